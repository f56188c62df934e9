/*
 * Follows where MainActivity routes the launcher as preferences and sign-in change: first
 * onboarding, then login once IS_PREFERENCE_SUBMIT is set, then the guest home, then the signed-in
 * home. Each launch depends on the state left by the steps before it, so their order matters.
 */
package com.pritatix.personalitydevelopment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;

import org.junit.Test;

/** Where the launcher goes. */
public class MainActivityTest extends ServerTest {

    @Test
    public void firstLaunchOnboardsThenLoginOnceThenHome() throws Exception {
        MainActivity first = launch(MainActivity.class, new Intent());
        assertEquals(OnboardingActivity.class.getName(), started(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Marking the preferences as submitted sends the next launch to login instead of
        // onboarding.
        SharedPreferencesHelper.putValue(Constants.IS_PREFERENCE_SUBMIT, true);
        MainActivity second = launch(MainActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), started(second).getComponent().getClassName());

        // The launch after the login redirect stays on a guest home that offers Log in.
        View guestHome = launch(MainActivity.class, new Intent()).getWindow().getDecorView();
        assertNotNull(withText(guestHome, "Challenges"));
        assertNotNull(withText(guestHome, "Log in"));

        signIn("ana@example.com", "Ana");
        MainActivity home = launch(MainActivity.class, new Intent());
        assertFalse(home.isFinishing());
        // Once signed in, the Log in entry is gone, and Challenges opens the challenge list.
        assertNull(withText(home.getWindow().getDecorView(), "Log in"));
        withText(home.getWindow().getDecorView(), "Challenges").performClick();
        assertEquals(ChallengesListActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
