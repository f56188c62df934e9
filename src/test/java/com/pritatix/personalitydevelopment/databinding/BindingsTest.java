package com.pritatix.personalitydevelopment.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.DataBinderMapperImpl;
import com.pritatix.personalitydevelopment.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    private void assertBinds(int layoutId, Class<? extends ViewDataBinding> type, int views) throws Exception {
        ViewDataBinding b = DataBindingUtil.inflate(inflater, layoutId, null, false);
        assertTrue(type.getSimpleName(), type.isInstance(b));
        assertSame(b, DataBindingUtil.getBinding(b.getRoot()));
        int n = 0;
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
                assertNotNull(type.getSimpleName() + "." + f.getName(), f.get(b));
                n++;
            }
        }
        assertEquals(type.getSimpleName(), views, n);
    }

    @Test
    public void everyBindingInflatesWithItsViews() throws Exception {
        assertBinds(R.layout.activity_challenges_list, ActivityChallengesListBinding.class, 3);
        assertBinds(R.layout.activity_checkin, ActivityCheckinBinding.class, 7);
        assertBinds(R.layout.activity_create_post, ActivityCreatePostBinding.class, 6);
        assertBinds(R.layout.activity_create_todo_note, ActivityCreateTodoNoteBinding.class, 8);
        assertBinds(R.layout.activity_daily_card, ActivityDailyCardBinding.class, 22);
        assertBinds(R.layout.activity_onboarding, ActivityOnboardingBinding.class, 4);
        assertBinds(R.layout.activity_premium_paywall, ActivityPremiumPaywallBinding.class, 29);
        assertBinds(R.layout.item_concentrate, ItemConcentrateBinding.class, 3);
        assertBinds(R.layout.item_face, ItemFaceBinding.class, 1);
        assertBinds(R.layout.item_goal, ItemGoalBinding.class, 3);
        assertBinds(R.layout.item_home_rec_article, ItemHomeRecArticleBinding.class, 3);
        assertBinds(R.layout.item_home_rec_challenge, ItemHomeRecChallengeBinding.class, 2);
        assertBinds(R.layout.item_interest, ItemInterestBinding.class, 3);
        assertBinds(R.layout.load_more_view, LoadMoreViewBinding.class, 1);
        assertBinds(R.layout.profile_cell_post_list, ProfileCellPostListBinding.class, 13);

        // The generated statics go the same way; a root with an id is itself a field.
        ActivityPremiumPaywallBinding paywall = ActivityPremiumPaywallBinding.inflate(inflater);
        assertSame(paywall.getRoot(), paywall.rootLayout);
        ItemGoalBinding goal = ItemGoalBinding.inflate(inflater, new FrameLayout(inflater.getContext()), false);
        assertSame(goal.getRoot(), goal.cardGoal);
    }

    @Test
    public void plainlyInflatedLayoutIsFoundByItsRootTag() {
        // The check-in and daily-card screens inflate their layout without data binding.
        View root = inflater.inflate(R.layout.activity_checkin, null);
        ActivityCheckinBinding b = ActivityCheckinBinding.bind(root);
        assertSame(root.findViewById(R.id.sparkView), b.sparkView);
        assertSame(b, DataBindingUtil.getBinding(root));
    }

    @Test
    public void mapperRejectsForeignLayoutsAndWrongTags() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View goalRoot = inflater.inflate(R.layout.item_goal, null);
        assertNull(mapper.getDataBinder(null, goalRoot, android.R.layout.simple_list_item_1));
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, goalRoot, R.layout.item_face));
        assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, new View(inflater.getContext()), R.layout.item_face));
        assertEquals(R.layout.item_goal, mapper.getLayoutId("layout/item_goal_0"));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
    }
}
