package com.pritatix.personalitydevelopment.models;

/** An onboarding interest choice as the server sends it. */
public class InterestData extends ChoiceData {
}
