/*
 * Shows the server's goal choices as multi-select rows and, on Next, hands the checked goal ids
 * and one goal name to the hosting onboarding activity, then moves on to the interest step.
 * newInstance stores a copy of the list in the fragment arguments, and onCreateView reads it back
 * and builds one row per goal through the base class's page and addChoice. onNext maps the base
 * class's checked row positions back into that same list by index, so row order must match list
 * order.
 */
package com.pritatix.personalitydevelopment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritatix.personalitydevelopment.databinding.ItemGoalBinding;
import com.pritatix.personalitydevelopment.models.GoalData;

import java.util.ArrayList;
import java.util.List;

/** Onboarding step 1: goals, several may be chosen; the first chosen is the biggest struggle. */
public class GoalFragment extends OnboardingStepFragment {
    private List<GoalData> goals;

    public static GoalFragment newInstance(List<GoalData> goals) {
        GoalFragment f = new GoalFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList so the Bundle gets a Serializable list that later changes to
        // the caller's list do not reach.
        args.putSerializable("goals", new ArrayList<>(goals));
        f.setArguments(args);
        return f;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        goals = (List<GoalData>) requireArguments().getSerializable("goals");
        View root = page("What do you want to work on?", "Choose as many as you like.", "Next", v -> onNext());
        for (GoalData g : goals) {
            ItemGoalBinding row = ItemGoalBinding.inflate(inflater, body, false);
            addChoice(row.getRoot(), row.cardGoal, row.cbSelect, row.txtName, g.getName(), g.isSelect(), false);
        }
        // Sets Next from the preselected rows: when no goal arrives marked is_select, Next starts
        // disabled.
        updateNext();
        return root;
    }

    private void onNext() {
        List<Integer> ids = new ArrayList<>();
        for (int i : checkedPositions()) ids.add(goals.get(i).getId());
        // Guards a click with nothing checked: nothing is saved and the step stays.
        if (ids.isEmpty()) return;
        host().saveSelectedGoals(ids);
        // Positions come back in list order, so this is the topmost checked goal, not the first
        // one tapped: checking row 3 and then row 1 saves row 1's name.
        host().saveBiggestStruggle(goals.get(checkedPositions().get(0)).getName());
        host().navigateToInterestScreen();
    }
}
