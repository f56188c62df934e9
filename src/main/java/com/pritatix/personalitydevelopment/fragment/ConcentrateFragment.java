/*
 * Offers the concentration areas as single choices and saves the chosen area's id. The list
 * travels in the fragment arguments and is read back when the view is built. One row is added per
 * entry, and onNext saves the first checked entry before moving to the daily time step.
 */
package com.pritatix.personalitydevelopment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritatix.personalitydevelopment.databinding.ItemConcentrateBinding;
import com.pritatix.personalitydevelopment.models.ConcentrateData;

import java.util.ArrayList;
import java.util.List;

/** Onboarding step 3: the one area to concentrate on. */
public class ConcentrateFragment extends OnboardingStepFragment {
    private List<ConcentrateData> concentrates;

    public static ConcentrateFragment newInstance(List<ConcentrateData> concentrates) {
        ConcentrateFragment f = new ConcentrateFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable value, which the
        // List interface is not.
        args.putSerializable("concentrates", new ArrayList<>(concentrates));
        f.setArguments(args);
        return f;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        concentrates = (List<ConcentrateData>) requireArguments().getSerializable("concentrates");
        View root = page("Where do you want to start?", "Pick one area to focus on first.", "Next", v -> onNext());
        // Only the first preselected entry is checked, as the activity keeps only that one.
        boolean found = false;
        for (ConcentrateData c : concentrates) {
            ItemConcentrateBinding row = ItemConcentrateBinding.inflate(inflater, body, false);
            // With flags [false, true, true], only the second entry starts checked, since found
            // turns true there and blocks the third.
            addChoice(row.getRoot(), row.cardGoal, row.rbSelect, row.txtName, c.getName(), c.isSelect() && !found, true);
            found |= c.isSelect();
        }
        updateNext();
        return root;
    }

    private void onNext() {
        // With nothing checked, the button does nothing.
        if (checkedPositions().isEmpty()) return;
        // Positions index into concentrates, which holds because the rows were added in list
        // order.
        host().saveSelectedConcentrate(concentrates.get(checkedPositions().get(0)).getId());
        host().navigateToDailyTimeScreen();
    }
}
