/*
 * Shows the length of the streak that was reset and offers two buttons. The primary button opens
 * PremiumPaywallActivity with the trigger "streak_reset"; the other only closes the sheet. It has
 * no listener, so the caller learns nothing of the choice.
 */
package com.pritatix.personalitydevelopment.challenges;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Tells the user a missed day cost their streak and that premium freezes protect it; leads to the paywall. */
public class StreakResetBottomSheet extends CodeBottomSheet {

    private static final String ARG_STREAK = "streak";

    /**
     * The streak travels in the arguments Bundle, so it survives the system recreating the
     * fragment. Create the sheet only through this factory.
     */
    public static StreakResetBottomSheet newInstance(int streak) {
        StreakResetBottomSheet sheet = new StreakResetBottomSheet();
        Bundle args = new Bundle();
        args.putInt(ARG_STREAK, streak);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A sheet built without newInstance has no arguments, and requireArguments throws. A
        // missing key shows 0.
        int streak = requireArguments().getInt(ARG_STREAK, 0);
        LinearLayout root = column();
        addText(root, "💔", 32, Color.BLACK, false);
        addText(root, "Your " + streak + "-day streak was reset", 18, Color.parseColor("#1B3A2C"), true);
        addText(root, "You missed a day, so your streak started over.\n"
                + "Premium members get 3 streak freezes per week: a freeze covers a missed day "
                + "and keeps the streak alive.", 14, Color.parseColor("#7A8C85"), false);
        addButton(root, "Protect my streak", true,
                () -> PremiumPaywallActivity.start(requireContext(), "streak_reset"));
        // The action is empty because addButton already dismisses the sheet.
        addButton(root, "Not now", false, () -> {});
        return root;
    }
}
