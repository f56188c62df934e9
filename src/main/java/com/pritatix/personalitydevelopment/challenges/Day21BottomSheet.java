/*
 * Builds the premium offer sheet from CodeBottomSheet's helpers and reports the user's choice to a
 * Listener. The primary button calls onUpgrade; the secondary button or a cancel calls onDismiss.
 * Each path reaches the listener once.
 */
package com.pritatix.personalitydevelopment.challenges;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Offers premium after the 21st day of a challenge. */
public class Day21BottomSheet extends CodeBottomSheet {

    public interface Listener {
        void onUpgrade();
        void onDismiss();
    }

    /**
     * A plain field, not kept in the arguments. A sheet the system recreates has no listener, and
     * its buttons then only close it.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = column();
        addText(root, "🏆", 32, Color.BLACK, false);
        addText(root, "21 days. Challenge complete.", 18, Color.parseColor("#1B3A2C"), true);
        addText(root, "Keep the momentum going with Premium: every challenge unlocked and "
                + "3 streak freezes per week.", 14, Color.parseColor("#7A8C85"), false);
        // The null check covers a sheet whose listener was never set.
        addButton(root, "See Premium", true, () -> { if (listener != null) listener.onUpgrade(); });
        addButton(root, "Maybe later", false, () -> { if (listener != null) listener.onDismiss(); });
        return root;
    }

    /** Swiping the sheet away counts as "Maybe later". */
    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel also comes from the back button or a tap outside. Button taps dismiss instead,
        // so they never reach here.
        super.onCancel(dialog);
        if (listener != null) listener.onDismiss();
    }
}
