/*
 * Shows the final onboarding step as one page whose button calls the host's submitOnboarding.
 */
package com.pritatix.personalitydevelopment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Onboarding step 6: the commitment, which submits the onboarding. */
public class CommitmentFragment extends OnboardingStepFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is recorded on this page; pressing the button submits the onboarding at once.
        return page("Commit to 21 days", "A few minutes a day, one card at a time. Ready?",
                "I commit", v -> host().submitOnboarding());
    }
}
