/*
 * Builds the guest login prompt from CodeBottomSheet's helpers and reports the choice to a
 * Listener. The primary button calls onLogin; the secondary button or any cancel calls onNotNow.
 * The sheet itself neither logs in nor stores anything; everything that follows is up to the
 * listener.
 */
package com.pritatix.personalitydevelopment.challenges;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Asks a guest who finished day 1 to log in so their progress is kept. */
public class GuestLoginAskBottomSheet extends CodeBottomSheet {

    public interface Listener {
        void onLogin();
        void onNotNow();
    }

    /**
     * Held only in memory. After the system recreates the sheet it is null, and the buttons just
     * close the sheet.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = column();
        addText(root, "🔐", 32, Color.BLACK, false);
        addText(root, "Keep your progress", 18, Color.parseColor("#1B3A2C"), true);
        addText(root, "You're using the app as a guest. Log in to save Day 1 and your streak "
                + "to your account, so they're safe on any device.", 14, Color.parseColor("#7A8C85"), false);
        addButton(root, "Log in", true, () -> { if (listener != null) listener.onLogin(); });
        addButton(root, "Not now", false, () -> { if (listener != null) listener.onNotNow(); });
        return root;
    }

    /** Swiping the sheet away counts as "Not now". */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Back presses and taps outside also cancel. Button taps dismiss instead, so onNotNow is
        // not called twice.
        super.onCancel(dialog);
        if (listener != null) listener.onNotNow();
    }
}
