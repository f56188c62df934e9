package com.pritatix.personalitydevelopment.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.activity.OnboardingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the onboarding steps: a page built in code (title, subtitle, a scrolling body and a
 * Next button at the bottom) and the choice rows of the list steps.
 */
abstract class OnboardingStepFragment extends Fragment {
    protected LinearLayout body;
    protected Button btnNext;
    /** The check box or radio button of each choice row, in list order. */
    private final List<CompoundButton> boxes = new ArrayList<>();

    protected OnboardingActivity host() {
        return (OnboardingActivity) requireActivity();
    }

    protected View page(String title, String subtitle, String nextText, View.OnClickListener onNext) {
        boxes.clear();
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dpToPx(20), dpToPx(16), dpToPx(20), dpToPx(20));
        root.addView(text(title, 24, Color.parseColor("#1B3A2C"), true));
        root.addView(text(subtitle, 15, Color.parseColor("#7A8C85"), false));

        ScrollView scroll = new ScrollView(requireContext());
        body = new LinearLayout(requireContext());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(0, dpToPx(16), 0, dpToPx(16));
        scroll.addView(body);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        btnNext = new Button(requireContext());
        btnNext.setText(nextText);
        btnNext.setAllCaps(false);
        btnNext.setTextColor(Color.WHITE);
        btnNext.setBackgroundResource(R.drawable.rounded_rect_teal);
        btnNext.setOnClickListener(onNext);
        root.addView(btnNext, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(52)));
        return root;
    }

    protected TextView text(String s, float sizeSp, int color, boolean bold) {
        TextView tv = new TextView(requireContext());
        tv.setText(s);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        if (bold) tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setPadding(0, dpToPx(8), 0, 0);
        return tv;
    }

    /**
     * Adds one choice row to the body. A tap on the row toggles it (multi-select) or checks only
     * it (single-select); the box itself only shows the state.
     */
    protected void addChoice(View row, View card, CompoundButton box, TextView name, String label,
                             boolean checked, boolean single) {
        name.setText(label);
        box.setChecked(checked);
        box.setClickable(false);
        card.setOnClickListener(v -> {
            if (single) {
                for (CompoundButton b : boxes) b.setChecked(b == box);
            } else {
                box.setChecked(!box.isChecked());
            }
            updateNext();
        });
        boxes.add(box);
        body.addView(row);
    }

    /** Positions of the checked rows, in list order. */
    protected List<Integer> checkedPositions() {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) if (boxes.get(i).isChecked()) out.add(i);
        return out;
    }

    /** Next stays disabled while nothing is chosen. */
    protected void updateNext() {
        boolean on = !checkedPositions().isEmpty();
        btnNext.setEnabled(on);
        btnNext.setAlpha(on ? 1f : 0.5f);
    }

    protected int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
