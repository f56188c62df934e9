package com.pritatix.personalitydevelopment.models;

/** An onboarding goal choice as the server sends it. */
public class GoalData extends ChoiceData {
}
