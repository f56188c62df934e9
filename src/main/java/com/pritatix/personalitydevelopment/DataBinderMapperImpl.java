/*
 * Maps the app's fifteen bound layouts to their binding classes in both directions: from a layout
 * id to a new binding for an inflated view, and from a root view tag back to a layout id. Two
 * parallel arrays hold the table and are matched by index. indexOf turns a layout id into that
 * index, and getDataBinder checks the view's tag against the name at the same index before it
 * picks the class by that index.
 */
package com.pritatix.personalitydevelopment;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.databinding.ActivityChallengesListBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ActivityCheckinBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ActivityCreatePostBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ActivityCreateTodoNoteBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ActivityDailyCardBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ActivityOnboardingBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ActivityPremiumPaywallBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ItemConcentrateBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ItemFaceBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ItemGoalBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ItemHomeRecArticleBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ItemHomeRecChallengeBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ItemInterestBindingImpl;
import com.pritatix.personalitydevelopment.databinding.LoadMoreViewBindingImpl;
import com.pritatix.personalitydevelopment.databinding.ProfileCellPostListBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * What the data-binding compiler would generate for the app: each bound layout, found by its id or
 * by its root tag "layout/<name>_0", mapped to its binding Impl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout ids in a fixed order: position i here, position i in LAYOUT_NAMES and case i of the
     * switch in getDataBinder must all name the same layout, so adding or reordering a layout
     * means editing all three together.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_challenges_list, R.layout.activity_checkin,
            R.layout.activity_create_post, R.layout.activity_create_todo_note,
            R.layout.activity_daily_card, R.layout.activity_onboarding,
            R.layout.activity_premium_paywall, R.layout.item_concentrate, R.layout.item_face,
            R.layout.item_goal, R.layout.item_home_rec_article, R.layout.item_home_rec_challenge,
            R.layout.item_interest, R.layout.load_more_view, R.layout.profile_cell_post_list};
    // Same order as LAYOUT_IDS.
    private static final String[] LAYOUT_NAMES = {
            "activity_challenges_list", "activity_checkin",
            "activity_create_post", "activity_create_todo_note",
            "activity_daily_card", "activity_onboarding",
            "activity_premium_paywall", "item_concentrate", "item_face",
            "item_goal", "item_home_rec_article", "item_home_rec_challenge",
            "item_interest", "load_more_view", "profile_cell_post_list"};

    /**
     * A layout id that is not in the table gives null. For a known id, the view's tag must equal
     * the expected root tag exactly, or the method throws instead of binding a view inflated from
     * another layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.item_face sits at index 8, so i is 8, the expected tag is
        // "layout/item_face_0" and case 8 builds ItemFaceBindingImpl.
        int i = indexOf(layoutId);
        if (i < 0) return null;
        Object tag = view.getTag();
        // A missing tag gets its own error. A tag from another layout, such as
        // "layout/item_goal_0" on an item_face view, fails the equals check below.
        if (tag == null) throw new RuntimeException("view must have a tag");
        if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
        }
        // i is already known to lie in 0..14, so default covers only index 14,
        // profile_cell_post_list.
        switch (i) {
            case 0: return new ActivityChallengesListBindingImpl(component, view);
            case 1: return new ActivityCheckinBindingImpl(component, view);
            case 2: return new ActivityCreatePostBindingImpl(component, view);
            case 3: return new ActivityCreateTodoNoteBindingImpl(component, view);
            case 4: return new ActivityDailyCardBindingImpl(component, view);
            case 5: return new ActivityOnboardingBindingImpl(component, view);
            case 6: return new ActivityPremiumPaywallBindingImpl(component, view);
            case 7: return new ItemConcentrateBindingImpl(component, view);
            case 8: return new ItemFaceBindingImpl(component, view);
            case 9: return new ItemGoalBindingImpl(component, view);
            case 10: return new ItemHomeRecArticleBindingImpl(component, view);
            case 11: return new ItemHomeRecChallengeBindingImpl(component, view);
            case 12: return new ItemInterestBindingImpl(component, view);
            case 13: return new LoadMoreViewBindingImpl(component, view);
            default: return new ProfileCellPostListBindingImpl(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only layouts with a <merge> root bind several views; none of the app's layouts has one.
        return null;
    }

    /**
     * Reverse lookup by a linear scan of the names: "layout/item_goal_0" matches index 9 and
     * returns R.layout.item_goal. A null or unknown tag matches nothing and returns 0 as the
     * not-found value.
     */
    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) return LAYOUT_IDS[i];
        }
        return 0;
    }

    /**
     * Id 0 maps to "_all"; every other id has no name and gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The layouts declare no variables: BR holds only _all.
        return localId == 0 ? "_all" : null;
    }

    /**
     * Reports no dependent mappers: each call returns a new, empty list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }

    /**
     * Linear search over the fifteen ids. It returns the first matching index, or -1, which
     * getDataBinder turns into a null result.
     */
    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId) return i;
        }
        return -1;
    }
}
