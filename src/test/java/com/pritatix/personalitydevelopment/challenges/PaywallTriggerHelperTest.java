/*
 * Checks the rules PaywallTriggerHelper keeps in the default shared preferences: a cool-down
 * between paywall showings, a premium flag that blocks them, a streak-reset paywall at most once a
 * day, and a Day-21 paywall recorded per enrollment id. Tests move time by rewriting the stored
 * timestamp or date rather than by waiting.
 */
package com.pritatix.personalitydevelopment.challenges;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaywallTriggerHelperTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void coolDownAndPremium() {
        // Nothing is stored yet, so the first trigger may show; markShown records the current
        // time, which blocks the next trigger.
        assertTrue(PaywallTriggerHelper.shouldShow(ctx, "day7"));
        PaywallTriggerHelper.markShown(ctx);
        assertFalse(PaywallTriggerHelper.shouldShow(ctx, "day14"));
        // Once the cool-down has passed it may show again...
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong(PaywallTriggerHelper.PREF_LAST_SHOWN,
                System.currentTimeMillis() - PaywallTriggerHelper.COOL_DOWN_MS - 1).commit();
        // Backdating the last showing by COOL_DOWN_MS plus 1 ms puts it just outside the
        // cool-down.
        assertTrue(PaywallTriggerHelper.shouldShow(ctx, "day14"));
        // ...but never to a premium user.
        PaywallTriggerHelper.markPremium(ctx, true);
        assertTrue(PaywallTriggerHelper.isPremium(ctx));
        assertFalse(PaywallTriggerHelper.shouldShow(ctx, "day14"));
    }

    @Test
    public void streakResetOnceADayAndDay21OncePerEnrollment() {
        assertTrue(PaywallTriggerHelper.shouldShowStreakReset(ctx));
        PaywallTriggerHelper.markStreakResetShown(ctx);
        assertFalse(PaywallTriggerHelper.shouldShowStreakReset(ctx));
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(PaywallTriggerHelper.PREF_STREAK_RESET_DATE, "2000-01-01").commit();
        // An old stored date counts as another day, so the streak-reset paywall may show again.
        assertTrue(PaywallTriggerHelper.shouldShowStreakReset(ctx));

        // The Day-21 mark is keyed by enrollment id: marking 5 leaves 6 unmarked.
        assertFalse(PaywallTriggerHelper.hasShownDay21Paywall(ctx, 5));
        PaywallTriggerHelper.markDay21PaywallShown(ctx, 5);
        assertTrue(PaywallTriggerHelper.hasShownDay21Paywall(ctx, 5));
        assertFalse(PaywallTriggerHelper.hasShownDay21Paywall(ctx, 6));
    }
}
