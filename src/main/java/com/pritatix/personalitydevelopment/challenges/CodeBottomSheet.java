/*
 * Gives the challenge sheets a column builder, text and button helpers, and a dp converter. A
 * subclass builds its layout in onCreateView: it calls column, then adds texts and buttons to it
 * in display order. Every helper reads the fragment's context or resources, so it works only while
 * the fragment is attached.
 */
package com.pritatix.personalitydevelopment.challenges;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Base of the challenge sheets, whose views are built in code like the screens' sheets. */
abstract class CodeBottomSheet extends BottomSheetDialogFragment {

    LinearLayout column() {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp at the sides, 16dp above and 32dp below, converted to pixels by dp.
        root.setPadding(dp(24), dp(16), dp(24), dp(32));
        return root;
    }

    void addText(LinearLayout parent, String text, float sizeSp, int color, boolean bold) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        if (bold) tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        // Full width, so the centred gravity centres each line across the sheet. The 8dp bottom
        // margin separates stacked texts.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dp(8);
        parent.addView(tv, lp);
    }

    /** A primary (filled) or secondary (plain) button that closes the sheet, then runs action. */
    Button addButton(LinearLayout parent, String text, boolean primary, Runnable action) {
        Button b = new Button(requireContext());
        b.setText(text);
        b.setAllCaps(false);
        if (primary) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#2D7985"));
            bg.setCornerRadius(dp(24));
            b.setBackground(bg);
            b.setTextColor(Color.WHITE);
        } else {
            b.setBackground(null);
            b.setTextColor(Color.parseColor("#6B7280"));
        }
        // Primary buttons are 48dp tall with 16dp above them; secondary buttons are 40dp tall with
        // 8dp above.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(primary ? 48 : 40));
        lp.topMargin = dp(primary ? 16 : 8);
        parent.addView(b, lp);
        b.setOnClickListener(v -> {
            // dismiss closes the sheet without firing onCancel, so a subclass's onCancel handler
            // does not also run after a button tap.
            dismiss();
            action.run();
        });
        return b;
    }

    int dp(int dp) {
        // Rounds to the nearest pixel: 24dp at density 2.75 gives 66px, and 16dp at density 1.5
        // gives 24px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
