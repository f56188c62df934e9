/*
 * Exercises the daily card against the ApiServer for each way it opens. These are reveal mode for
 * today, the two read-only modes for past days, a finished challenge, another user's enrollment,
 * and the guest path with a local day-one preview. Tests enroll, move the server's day with
 * setDayOffset and check in on the server before opening, so the card's subtitle, badges and
 * buttons reflect that server state. After taps, looper time is advanced so flip, sheet and banner
 * delays run out. The next step is then read from the intent the card starts or from the latest
 * dialog or toast.
 */
package com.pritatix.personalitydevelopment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;
import com.pritatix.personalitydevelopment.models.ChallengeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import server.ApiServer;

/** The daily card, opened through DailyCardActivity.start / startGuest. */
public class DailyCardActivityTest extends ServerTest {

    /**
     * Set by enroll and read by open. The last part of checkedInCompletedAndPastDays overwrites it
     * to open an enrollment that belongs to someone else.
     */
    private int enrollmentId;

    /** Signs Ana in (premium on the monthly plan when asked) and enrolls her in the free challenge. */
    private void enroll(boolean premium) throws Exception {
        signIn("ana@example.com", "Ana");
        // The monthly plan gives the enrollment freezes (3, as premiumEnrollmentUsesAFreeze
        // shows). Without it the badge reads no freezes.
        if (premium) ApiServer.setPremium("ana@example.com", "premium_monthly");
        enrollmentId = enrollIn(1);
    }

    private void checkin(int day) throws Exception {
        // Day n sits n-1 days after enrollment: day 1 needs offset 0 and day 3 needs offset 2.
        // This way the server accepts the check-in as today's.
        ApiServer.setDayOffset(day - 1);
        checkinOnServer(enrollmentId, day);
    }

    private DailyCardActivity open(String mode, int day) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DailyCardActivity.start(from, enrollmentId, mode, day);
        return launch(DailyCardActivity.class, started(from));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the view's own visibility, so a view inside a hidden parent still counts as
     * shown, unlike View.isShown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void idle(long ms) {
        // One idleFor jump. With 0 ms it runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static LottieAnimationView confetti(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The confetti is looked for only among the decor view's direct children, so it must be
        // added there and not inside the layout. The AssertionError makes a missing view fail the
        // test.
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof LottieAnimationView) return (LottieAnimationView) decor.getChildAt(i);
        throw new AssertionError("no confetti view");
    }

    @Test
    public void todayCardFlipsWithConfettiThenChecksIn() throws Exception {
        enroll(false);
        DailyCardActivity a = open(DailyCardActivity.MODE_REVEAL, 1);
        assertEquals("Day 1 · 21 Days of Confidence", text(a, R.id.tvToolbarTitle));
        assertEquals("Tap to reveal your card", text(a, R.id.tvToolbarSubtitle));
        // Before the reveal, the scratch overlay covers the card and the check-in button is
        // hidden.
        assertTrue(shown(a, R.id.flScratchOverlay));
        assertFalse(shown(a, R.id.btnDidIt));

        a.findViewById(R.id.layoutScratchCard).performClick();
        // 450 ms lets the flip finish. After it the overlay is gone and the content, button and
        // confetti are visible.
        idle(450);
        assertFalse(shown(a, R.id.flScratchOverlay));
        assertTrue(shown(a, R.id.scrollContent));
        assertTrue(shown(a, R.id.btnDidIt));
        assertNotNull(withText(a.getWindow().getDecorView(), "Confidence starts with how you talk to yourself."));
        assertTrue(confetti(a).isShown());

        // "Why it works" opens and closes.
        a.findViewById(R.id.layoutWhyHeader).performClick();
        assertTrue(shown(a, R.id.tvWhyItWorks));
        a.findViewById(R.id.layoutWhyHeader).performClick();
        assertFalse(shown(a, R.id.tvWhyItWorks));

        // No freezes on a free enrollment: the badge offers premium.
        assertEquals("❄️ No freezes", text(a, R.id.tvFreezeBadge));
        // With no freezes, the badge opens an upgrade dialog. After its positive button, idle(0)
        // runs whatever the click queued before the paywall intent is read.
        a.findViewById(R.id.tvFreezeBadge).performClick();
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get Streak Freezes", shadowOf(upgrade).getTitle().toString());
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(PremiumPaywallActivity.class.getName(), started(a).getComponent().getClassName());

        // The check-in intent carries the enrollment, the day, the challenge title and the next
        // day's title.
        a.findViewById(R.id.btnDidIt).performClick();
        Intent checkin = started(a);
        assertEquals(CheckinActivity.class.getName(), checkin.getComponent().getClassName());
        assertEquals(enrollmentId, checkin.getIntExtra("enrollment_id", 0));
        assertEquals(1, checkin.getIntExtra("day_number", 0));
        assertEquals("21 Days of Confidence", checkin.getStringExtra("challenge_title"));
        assertEquals("Stand tall", checkin.getStringExtra("next_day_title"));
        // Returning RESULT_OK from the check-in is what finishes the card.
        shadowOf(a).receiveResult(checkin, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        // Revealed once: the card opens straight to its content.
        DailyCardActivity again = open(DailyCardActivity.MODE_REVEAL, 1);
        assertTrue(shown(again, R.id.scrollContent));
        assertTrue(shown(again, R.id.btnDidIt));
    }

    @Test
    public void checkedInCompletedAndPastDays() throws Exception {
        enroll(false);
        checkin(1);
        // After a check-in, REVEAL mode shows the completed subtitle and a 1-day streak. The
        // button then only answers with a toast.
        DailyCardActivity a = open(DailyCardActivity.MODE_REVEAL, 1);
        assertEquals("Completed today ✓", text(a, R.id.tvToolbarSubtitle));
        assertEquals("🔥 1 day streak", text(a, R.id.tvStreakBadge));
        assertTrue(shown(a, R.id.tvSocialProof)); // seed members did day 1 too
        a.findViewById(R.id.btnDidIt).performClick();
        assertEquals("Task already completed for today", ShadowToast.getTextOfLatestToast());

        // Day 3 with day 2 missed: read-only past days.
        ApiServer.setDayOffset(2);
        // With the clock on day 3, day 1 in READ_ONLY shows its completion date, both in the
        // subtitle and in the card, and drops the button entirely (GONE).
        DailyCardActivity done = open(DailyCardActivity.MODE_READ_ONLY, 1);
        String date = LocalDate.now().toString();
        assertEquals("Day 1 · Completed " + date, text(done, R.id.tvToolbarSubtitle));
        assertEquals(View.GONE, done.findViewById(R.id.btnDidIt).getVisibility());
        assertNotNull(withText(done.getWindow().getDecorView(), "Completed " + date));
        // Day 2 was never checked in. READ_ONLY_MISSED labels it Missed but still shows the day's
        // header and insight.
        DailyCardActivity missed = open(DailyCardActivity.MODE_READ_ONLY_MISSED, 2);
        assertEquals("Day 2 · Missed", text(missed, R.id.tvToolbarSubtitle));
        assertEquals("Day 2 · Confidence", text(missed, R.id.tvCardHeader));
        assertEquals("Your posture sends signals to others and to yourself.", text(missed, R.id.tvInsight));

        // A missed yesterday with a streak kept from day 3 on: the streak-reset sheet, once a day.
        DailyCardActivity today = open(DailyCardActivity.MODE_REVEAL, 3);
        // 700 ms lets the delayed streak-reset sheet be added before the fragment is looked up.
        // The second open on the same day finds none.
        idle(700);
        assertNotNull(today.getSupportFragmentManager().findFragmentByTag("streak_reset"));
        DailyCardActivity later = open(DailyCardActivity.MODE_REVEAL, 3);
        idle(700);
        assertEquals(null, later.getSupportFragmentManager().findFragmentByTag("streak_reset"));

        // After day 21 by the server's clock: the challenge is complete.
        ApiServer.setDayOffset(21);
        DailyCardActivity complete = open(DailyCardActivity.MODE_REVEAL, 21);
        assertEquals("Challenge complete!", text(complete, R.id.tvToolbarSubtitle));
        assertTrue(shown(complete, R.id.scrollContent));
        assertFalse(shown(complete, R.id.btnDidIt));

        // Someone else's enrollment: the server's message.
        enrollmentId = 2;
        open(DailyCardActivity.MODE_REVEAL, 1);
        assertEquals("Enrollment not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumEnrollmentUsesAFreeze() throws Exception {
        enroll(true);
        // Signed in after onboarding as a guest: the freeze call goes out marked as a guest entry.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("guest_entry", true).apply();
        // Day 1 is checked in, then the clock moves to day 3, so the missed day 2 is what the
        // freeze can cover.
        checkin(1);
        ApiServer.setDayOffset(2);
        DailyCardActivity a = open(DailyCardActivity.MODE_REVEAL, 3);
        assertEquals("❄️ 3 freezes", text(a, R.id.tvFreezeBadge));
        assertFalse(shown(a, R.id.tvFreezeBanner));
        a.findViewById(R.id.tvUseFreeze).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Use a Streak Freeze?", shadowOf(confirm).getTitle().toString());
        // Confirming spends one freeze, 3 becoming 2, and hides the use-freeze link. settle lets
        // the server reply before the toast is read.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Streak protected! ❄️", ShadowToast.getTextOfLatestToast());
        assertEquals("❄️ 2 freezes", text(a, R.id.tvFreezeBadge));
        assertFalse(shown(a, R.id.tvUseFreeze));

        // Reopened: the freeze banner, which hides itself after 5 s; no use-freeze any more.
        DailyCardActivity after = open(DailyCardActivity.MODE_REVEAL, 3);
        // After a freeze was used, reopening shows the banner, and the streak stays at 1.
        assertTrue(shown(after, R.id.tvFreezeBanner));
        assertFalse(shown(after, R.id.tvUseFreeze));
        assertEquals("🔥 1 day streak", text(after, R.id.tvStreakBadge));
        // 5100 ms is just past the banner's 5-second timeout.
        idle(5100);
        assertFalse(shown(after, R.id.tvFreezeBanner));
    }

    @Test
    public void guestDayOneCard() {
        // Gson maps the JSON names onto the preview model. read_time 3 is what becomes "3 min" on
        // the card.
        ChallengeModel.Day1Preview day1 = new Gson().fromJson("{\"insight\":\"Confidence starts here.\","
                + "\"why_it_works\":\"Naming helps.\",\"action\":\"Write three things.\",\"read_time\":3,"
                + "\"difficulty\":\"easy\"}", ChallengeModel.Day1Preview.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A guest card gets the challenge id, title, category and preview instead of an enrollment
        // id.
        DailyCardActivity.startGuest(from, 1, "21 Days of Confidence", "confidence", day1);
        DailyCardActivity a = launch(DailyCardActivity.class, started(from));
        assertEquals("Day 1 · 21 Days of Confidence", text(a, R.id.tvToolbarTitle));
        assertEquals("Day 1 · Confidence", text(a, R.id.tvCardHeader));
        assertEquals("3 min", text(a, R.id.tvReadTime));
        // The guest card hides the progress image and the freeze badge.
        assertEquals(View.GONE, a.findViewById(R.id.ivProgress).getVisibility());
        assertFalse(shown(a, R.id.tvFreezeBadge));
        assertTrue(shown(a, R.id.flScratchOverlay));
        a.findViewById(R.id.layoutScratchCard).performClick();
        idle(450);
        assertTrue(shown(a, R.id.btnDidIt));
        a.findViewById(R.id.btnDidIt).performClick();
        Intent checkin = started(a);
        assertEquals(CheckinActivity.class.getName(), checkin.getComponent().getClassName());
        assertTrue(checkin.getBooleanExtra("is_guest", false));
        assertEquals(1, checkin.getIntExtra("guest_challenge_id", 0));
        // Unlike the enrolled card, which finishes on the check-in result, the guest card is still
        // open right after it starts the check-in.
        assertFalse(a.isFinishing());
    }
}
