/*
 * Lets the user pick 5, 10, 15 or 20 minutes a day and saves the choice through the host. Each
 * radio button's id is its own minute value, so the checked id is saved directly. In edit mode the
 * step submits; otherwise it moves on to the preview.
 */
package com.pritatix.personalitydevelopment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pritatix.personalitydevelopment.Utils.Constants;

/** Onboarding step 4: minutes a day (the last step in edit mode, which then submits). */
public class DailyTimeFragment extends OnboardingStepFragment {
    private static final int[] MINUTES = {5, 10, 15, 20};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean edit = host().isEditMode();
        // No listener yet, because the handler needs the RadioGroup created below.
        View root = page("How much time a day?", "You can change it later.", edit ? "Save" : "Next", null);
        RadioGroup group = new RadioGroup(requireContext());
        for (int m : MINUTES) {
            RadioButton rb = new RadioButton(requireContext());
            // Picking "15 minutes a day" makes getCheckedRadioButtonId return 15, the value that
            // is saved.
            rb.setId(m);
            rb.setText(m + " minutes a day");
            rb.setTextSize(16);
            rb.setPadding(dpToPx(8), dpToPx(12), 0, dpToPx(12));
            group.addView(rb);
        }
        // The last saved time (or the activity's 5-minute default) is preselected.
        group.check(Integer.parseInt(host().sp.getString(Constants.DAILY_TIME_PREFERENCE, "5")));
        body.addView(group);
        btnNext.setOnClickListener(v -> {
            host().saveSelectedDailyTime(group.getCheckedRadioButtonId());
            if (edit) host().submitOnboarding();
            else host().navigateToPreviewScreen();
        });
        return root;
    }
}
