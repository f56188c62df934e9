package com.pritatix.personalitydevelopment.models;

/** An onboarding concentrate choice as the server sends it. */
public class ConcentrateData extends ChoiceData {
}
