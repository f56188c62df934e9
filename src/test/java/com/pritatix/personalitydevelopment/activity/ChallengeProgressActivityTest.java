/*
 * Drives the Your Journey screen against the ApiServer the way the day-completion screen starts
 * it. Each test signs a user in, sets a plan or none, enrolls in challenge 1, then opens the
 * screen through ChallengeProgressActivity.start and launches the intent that start issued. Day
 * tiles are tapped by their "D" text. Each result is read either from the DailyCardActivity intent
 * the screen starts, with its mode and day, or from the latest dialog. Between openings the tests
 * change shared preferences and the server's day offset to put the screen into each case.
 */
package com.pritatix.personalitydevelopment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;
import com.pritatix.personalitydevelopment.customview.CircularArcView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import server.ApiServer;

/** Your Journey, opened as the day-completion screen opens it. */
public class ChallengeProgressActivityTest extends ServerTest {

    /**
     * Set by enrollAna and read by openJourney and by the reveal-flag key, so enrollAna must run
     * before either of them.
     */
    private int enrollmentId;

    /**
     * With a null plan the enrollment starts with no streak freezes, as the first test asserts.
     * With "premium_monthly" it starts with 3.
     */
    private void enrollAna(String plan) throws Exception {
        signIn("ana@example.com", "Ana");
        ApiServer.setPremium("ana@example.com", plan);
        // Keeping the id lets every later openJourney reopen the same enrollment.
        enrollmentId = enrollIn(1);
    }

    private ChallengeProgressActivity openJourney() {
        // A plain, set-up Activity acts as the caller so start() has something to launch from. The
        // intent it issued is then opened by launch.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChallengeProgressActivity.start(from, enrollmentId, "21 Days of Confidence", "#2D7985");
        ChallengeProgressActivity a = launch(ChallengeProgressActivity.class, started(from));
        // Without this idle time the done, to-go and freeze counters could still be mid-animation
        // when the assertions read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // stat animations
        return a;
    }

    /** Taps day n's tile and checks its sub-label. */
    private static void tap(Activity a, int n, String label) {
        // The tile is found by its "D"+n text, and its parent is taken as the cell. Child 1 of
        // that cell is the status sub-label, such as "TODAY", "🌙", "🔒", "✓" or "×".
        ViewGroup cell = (ViewGroup) withText(a.findViewById(R.id.gridDays), "D" + n).getParent();
        // The label is checked before the click, so a tile in the wrong state fails here rather
        // than at a later intent or sheet assertion.
        assertEquals(label, ((TextView) cell.getChildAt(1)).getText().toString());
        cell.performClick();
    }

    private static void assertCard(Activity a, String mode, int day) {
        Intent card = started(a);
        assertEquals(DailyCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(mode, card.getStringExtra("card_mode"));
        // The default of 0 makes a missing extra fail against any real day number.
        assertEquals(day, card.getIntExtra("day_number", 0));
    }

    private static View sheet() {
        // Taps that open no card show a dialog. Its decor view is the tree that withText searches
        // for the sheet's text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void firstDayTodayTileFreezeRowRewardedAdAndUpsell() throws Exception {
        enrollAna(null);
        ChallengeProgressActivity a = openJourney();
        assertNotNull(withText(a.getWindow().getDecorView(), "21 Days of Confidence"));
        assertNotNull(withText(a.getWindow().getDecorView(), "Your Journey"));
        // There is one cell per day, and with nothing checked in, to-go equals all 21 days.
        assertEquals(21, ((ViewGroup) a.findViewById(R.id.gridDays)).getChildCount());
        assertEquals("0", text(a, R.id.tvDone));
        assertEquals("21", text(a, R.id.tvToGo));

        // Today's tile: reveal first, then direct once revealed; a new day clears the flag.
        tap(a, 1, "TODAY");
        assertCard(a, "REVEAL", 1);
        // The key has the form card_revealed_<enrollment>_<day>. Setting it by hand is what makes
        // the next tap open SHOW_DIRECT instead of REVEAL.
        String key = "card_revealed_" + enrollmentId + "_1";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, true).apply();
        tap(a, 1, "TODAY");
        assertCard(a, "SHOW_DIRECT", 1);
        // A clear date far in the past makes the reopened screen treat the visit as a new day and
        // remove the reveal flag, which the next assertion checks.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("last_prefs_clear_date", "2000-01-01").apply();
        a = openJourney();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(key));
        tap(a, 1, "TODAY");
        assertCard(a, "REVEAL", 1);

        // With day 1 as today, day 2 shows the moon and day 3 is locked. The locked sheet counts
        // from today: day 3 minus day 1 gives 2 days to go.
        tap(a, 2, "🌙");
        assertNotNull(withText(sheet(), "Day 2 is ready tomorrow"));
        tap(a, 3, "🔒");
        assertNotNull(withText(sheet(), "Day 3 is locked"));
        assertNotNull(withText(sheet(), "You're on Day 1. 2 days to go."));

        // No freezes: the upsell opens the paywall; the rewarded ad earns one from the server.
        assertEquals("❄️ 0 streak freezes", text(a, R.id.tvFreezeCount));
        a.findViewById(R.id.tvFreezeUpsell).performClick();
        Intent paywall = started(a);
        assertEquals(PremiumPaywallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("freeze_empty", paywall.getStringExtra("trigger"));
        // The ad button earns the freeze through the server. settle lets that reply arrive before
        // the dialog and the count are read.
        a.findViewById(R.id.btnWatchAdForFreeze).performClick();
        settle();
        Dialog earned = ShadowDialog.getLatestDialog();
        assertTrue(earned.isShowing());
        assertNotNull(withText(earned.getWindow().getDecorView(), "❄️ Streak Freeze Earned!"));
        assertEquals("❄️ 1 streak freeze", text(a, R.id.tvFreezeCount));
        // Reopening reads the count anew, so "1 streak freeze" (singular for one) shows that the
        // server kept it.
        assertEquals("❄️ 1 streak freeze", text(openJourney(), R.id.tvFreezeCount));
    }

    @Test
    public void premiumWalkedDaysShowDoneMissedTomorrowAndTheirTaps() throws Exception {
        enrollAna("premium_monthly"); // a premium enrollment starts with 3 freezes: no ad, no upsell
        checkinOnServer(enrollmentId, 1);
        // An offset of 2 puts the server on day 3, so day 2 stays unchecked and the next check-in
        // lands on day 3.
        ApiServer.setDayOffset(2); // day 2 missed, day 3 done today
        checkinOnServer(enrollmentId, 3);
        ChallengeProgressActivity a = openJourney();
        // Two of 21 days is 9.52 percent, which the arc shows as 10.
        assertEquals(10, ((CircularArcView) a.findViewById(R.id.arcProgress)).getProgress());
        assertEquals("2", text(a, R.id.tvDone));
        // The streak is 1, not 2, because the missed day 2 breaks the run before day 3. To-go is
        // 21 minus 2 done, which is 19.
        assertEquals("1", text(a, R.id.tvStreak));
        assertEquals("19", text(a, R.id.tvToGo));
        assertEquals("❄️ 3 streak freezes", text(a, R.id.tvFreezeCount));
        // With freezes in hand, the ad button and the upsell are both hidden.
        assertFalse(a.findViewById(R.id.btnWatchAdForFreeze).isShown());
        assertFalse(a.findViewById(R.id.tvFreezeUpsell).isShown());

        tap(a, 1, "✓");
        assertNotNull(withText(sheet(), "Day 1 complete ✓"));
        assertNotNull(withText(sheet(), "Completed on " + LocalDate.now()));
        assertNotNull(withText(sheet(), "Notice your inner voice"));
        withText(sheet(), "Read Again").performClick();
        assertCard(a, "READ_ONLY", 1);

        // A missed day opens the card directly in READ_ONLY_MISSED mode, with no sheet in between.
        tap(a, 2, "×");
        assertCard(a, "READ_ONLY_MISSED", 2);
        // Day 3 is today, so its sheet says "done" and shows the current streak instead of a
        // completion date.
        tap(a, 3, "✓");
        assertNotNull(withText(sheet(), "Day 3 done ✓"));
        assertNotNull(withText(sheet(), "🔥 1 day streak"));
        tap(a, 4, "🌙");
        assertNotNull(withText(sheet(), "You completed 2 of 21 days.\nKeep the momentum going."));
        tap(a, 5, "🔒");
        // Day 5 is locked. Counting from today's day 3, 5 minus 3 gives 2 days to go.
        assertNotNull(withText(sheet(), "You're on Day 3. 2 days to go."));
    }
}
