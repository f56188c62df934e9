package com.pritatix.personalitydevelopment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.challenges.completion.DayCompletionActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;

/** The hold-to-confirm check-in, opened as the daily card opens it. */
public class CheckinActivityTest extends ServerTest {

    private int enrollmentId;

    /** Animation frames follow the looper's clock, so a hold lasts as long as the test holds. */
    @Before
    public void framesOnTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    private void enroll() throws Exception {
        signIn("ana@example.com", "Ana");
        enrollmentId = enrollIn(1);
    }

    /** The check-in of this day as the daily card starts it, with the server's clock on that day. */
    private CheckinActivity open(int day) {
        ApiServer.setDayOffset(day - 1);
        Intent i = new Intent(app, CheckinActivity.class);
        i.putExtra("enrollment_id", enrollmentId);
        i.putExtra("day_number", day);
        i.putExtra("challenge_title", "21 Days of Confidence");
        i.putExtra("challenge_color", "");
        i.putExtra("next_day_title", "");
        return launch(CheckinActivity.class, i);
    }

    /** Lets time pass in 100 ms steps (one animation frame each). */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(CheckinActivity a, int action) {
        long now = SystemClock.uptimeMillis();
        a.findViewById(R.id.cvHoldButton).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Holds the button for the given time and lets the check-in answer. */
    private static void hold(CheckinActivity a, long ms) {
        touch(a, MotionEvent.ACTION_DOWN);
        idle(ms);
        settle();
    }

    private static String text(CheckinActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Holds through the check-in of the day and returns the completion screen's intent. */
    private static Intent checkIn(CheckinActivity a, int day) {
        hold(a, 2500);
        idle(1600);
        settle();
        Intent next = started(a);
        assertEquals(DayCompletionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day, next.getIntExtra("day_completed", 0));
        return next;
    }

    @Test
    public void holdChecksInAndFailureResetsHold() throws Exception {
        enroll();
        CheckinActivity a = open(1);
        touch(a, MotionEvent.ACTION_DOWN);
        idle(1000);
        assertTrue(text(a, R.id.tvHoldLabel).matches("[1-9][0-9]%"));
        touch(a, MotionEvent.ACTION_UP);
        settle();
        assertEquals("HOLD", text(a, R.id.tvHoldLabel));
        assertEquals("Hold to complete today's task", text(a, R.id.tvInstruction));

        Intent done = checkIn(a, 1);
        assertEquals("🔥 1 day streak!", text(a, R.id.tvStreakInfo));
        assertEquals(1, done.getIntExtra("streak", 0));
        assertEquals(enrollmentId, done.getIntExtra("enrollment_id", 0));
        assertEquals("Stand tall", done.getStringExtra("next_day_title"));
        assertTrue(a.isFinishing());

        // The same day again: the server refuses, the hold is reset and may start again.
        CheckinActivity again = open(1);
        hold(again, 2500);
        assertEquals("You already checked in today", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, again.findViewById(R.id.cvHoldButton).getAlpha(), 0f);
        assertEquals("HOLD", text(again, R.id.tvHoldLabel));
        assertEquals("Hold to complete today's task", text(again, R.id.tvInstruction));
        touch(again, MotionEvent.ACTION_DOWN);
        assertEquals("Keep holding...", text(again, R.id.tvInstruction));
    }

    @Test
    public void reviewOnDay3InterstitialOnOtherDaysShareCardOnDay7() throws Exception {
        enroll();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        checkIn(open(1), 1);
        assertEquals("", prefs.getString("checkin_last_interstitial_date", ""));
        // Day 2: an interstitial (shown and dismissed by the ads stand-in), then completion.
        checkIn(open(2), 2);
        assertFalse(prefs.getString("checkin_last_interstitial_date", "").isEmpty());
        // Day 3: the review flow fails here and the app goes on.
        assertEquals(3, checkIn(open(3), 3).getIntExtra("streak", 0));
        assertTrue(prefs.getBoolean(Constants.PREF_REVIEW_PROMPTED, false));
        for (int d = 4; d <= 6; d++) checkIn(open(d), d);

        // Day 7: the share card, then completion as a milestone.
        CheckinActivity a = open(7);
        hold(a, 2500);
        // Frames are paused here, so the clock must run: a pending layout pass holds back the card's delivery.
        waitUntil(() -> {
            idle(100);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Continue").performClick();
        settle();
        Intent done = started(a);
        assertEquals(DayCompletionActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(7, done.getIntExtra("streak", 0));
        assertTrue(done.getBooleanExtra("is_milestone", false));
        assertEquals("Week One", done.getStringExtra("badge_label"));
    }

    @Test
    public void guestCheckinOpensGuestCompletion() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("UUID", "device-1").commit();
        android.app.Activity card = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CheckinActivity.startGuest(card, 1, "21 Days of Confidence");
        CheckinActivity a = launch(CheckinActivity.class, started(card));
        hold(a, 2500);
        idle(1300);
        Intent done = started(a);
        assertEquals(DayCompletionActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(done.getBooleanExtra("is_guest_mode", false));
        assertEquals("device-1", done.getStringExtra("guest_device_uuid"));
        String saved = ApiCallBack.saveGuestChallengeProgress(0, true, Constants.getV6Value(), "device-1", 1, false)
                .execute().body().string();
        assertTrue(new JSONObject(saved).getJSONObject("data").getBoolean("day1_completed"));
    }
}
