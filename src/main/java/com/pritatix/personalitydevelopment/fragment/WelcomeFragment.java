/*
 * Shows the welcome page, which has no choices: only a title, a subtitle and a Get started button
 * that moves the hosting activity to the goal step.
 */
package com.pritatix.personalitydevelopment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Onboarding step 0: the welcome page. */
public class WelcomeFragment extends OnboardingStepFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page("Welcome", "Grow a little every day with 21-day challenges made for you.",
                "Get started", v -> host().navigateToGoalScreen());
    }
}
