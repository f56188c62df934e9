/*
 * Builds a fixed sample of the daily card inside the shared onboarding page and sends the user on
 * to the commitment step from Next. There are no choices here and updateNext is never called, so
 * Next stays enabled.
 */
package com.pritatix.personalitydevelopment.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pritatix.personalitydevelopment.R;

/** Onboarding step 5: a sample of the daily card. */
public class PreviewCardFragment extends OnboardingStepFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = page("Your daily card", "Each day you reveal one short card like this.",
                "Next", v -> host().navigateToCommitmentScreen());
        // A vertical stack of four text lines on the outlined teal background, padded 20 dp at the
        // sides, 12 dp on top and 20 dp at the bottom.
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.rounded_rect_teal_outline);
        card.setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(20));
        card.addView(text("DAY 1 · 2 MIN READ", 12, Color.parseColor("#2D7985"), true));
        card.addView(text("Small wins build big habits.", 18, Color.parseColor("#1B3A2C"), true));
        card.addView(text("Why it works: each finished step makes the next one easier.", 14,
                Color.parseColor("#7A8C85"), false));
        card.addView(text("Today's action: do one small thing you have been putting off.", 14,
                Color.parseColor("#1B3A2C"), false));
        // Placed in the scrolling body that page built, so a tall card scrolls while Next stays
        // below it.
        body.addView(card);
        return root;
    }
}
