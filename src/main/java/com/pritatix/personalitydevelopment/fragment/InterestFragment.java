/*
 * Lists the server's interest choices as multi-select rows and, on Next, passes both the ids and
 * the names of the checked interests to the hosting activity, then moves on to the concentrate
 * step. newInstance puts the list into the fragment arguments and onCreateView reads it back.
 * onNext maps the base class's checked row positions into that same list by index, so rows are
 * added in list order.
 */
package com.pritatix.personalitydevelopment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritatix.personalitydevelopment.databinding.ItemInterestBinding;
import com.pritatix.personalitydevelopment.models.InterestData;

import java.util.ArrayList;
import java.util.List;

/** Onboarding step 2: interests, several may be chosen. */
public class InterestFragment extends OnboardingStepFragment {
    private List<InterestData> interests;

    public static InterestFragment newInstance(List<InterestData> interests) {
        InterestFragment f = new InterestFragment();
        Bundle args = new Bundle();
        args.putSerializable("interests", new ArrayList<>(interests));
        f.setArguments(args);
        return f;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interests = (List<InterestData>) requireArguments().getSerializable("interests");
        View root = page("What interests you?", "Choose as many as you like.", "Next", v -> onNext());
        for (InterestData d : interests) {
            ItemInterestBinding row = ItemInterestBinding.inflate(inflater, body, false);
            // The interest rows reuse the goal row's view ids; the final false makes a tap toggle
            // only its own row instead of clearing the others.
            addChoice(row.getRoot(), row.cardGoal, row.cbSelect, row.txtName, d.getName(), d.isSelect(), false);
        }
        updateNext();
        return root;
    }

    private void onNext() {
        List<Integer> ids = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Ids and names are filled in one pass, so values.get(k) always names the interest at
        // ids.get(k).
        for (int i : checkedPositions()) {
            ids.add(interests.get(i).getId());
            values.add(interests.get(i).getName());
        }
        if (ids.isEmpty()) return;
        // Both lists are saved before navigating, names first and then ids.
        host().saveSelectedInterestValues(values);
        host().saveSelectedInterests(ids);
        host().navigateToConcentrateScreen();
    }
}
