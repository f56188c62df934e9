/*
 * Opens DayCompletionActivity with the extras a check-in passes, after signing in and enrolling or
 * as a registered guest, and checks its texts, the reminder chips and where its main button leads.
 * Time-based behaviour is driven by advancing the main looper's clock: the button is tapped after
 * 800 ms, and the Day-21 sheet is awaited for 2 s more. Results are read from the started intents
 * and from the server, for the reminder time, the Day-7 commitment and the guest reminder. The
 * Day-1 test also follows into StreakWagerActivity and its three exits.
 */
package com.pritatix.personalitydevelopment.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.activity.ChallengeProgressActivity;
import com.pritatix.personalitydevelopment.activity.LoginActivity;
import com.pritatix.personalitydevelopment.activity.MainActivity;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.completion.DayCompletionActivity;
import com.pritatix.personalitydevelopment.challenges.wager.StreakWagerActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** The day-completion screen as the check-in opens it, and the Day-7 wager it leads to. */
public class DayCompletionActivityTest extends ServerTest {

    /**
     * The action of the system permission-request intent, which shows that a reminder chip asked
     * for a runtime permission; enrollmentId holds the id from enroll, used in the extras and in
     * server reads.
     */
    private static final String PERMISSION_PROMPT = "android.content.pm.action.REQUEST_PERMISSIONS";    private int enrollmentId;

    /**
     * Must run before completion, so the extras carry a real enrollment id for a signed-in user.
     */
    private void enroll() throws Exception {
        signIn("ana@example.com", "Ana");
        enrollmentId = enrollIn(1);
    }

    /** The extras CheckinActivity hands on after a check-in of this day (guest: its guest extras). */
    private DayCompletionActivity completion(int day, boolean milestone, boolean guest) {
        // The streak always equals the day here, and the colour extra is empty.
        Intent i = new Intent(app, DayCompletionActivity.class).putExtra("day_completed", day).putExtra("streak", day)
                .putExtra("challenge_title", "21 Days of Confidence").putExtra("challenge_color", "");
        // A guest gets only the guest flag and the device id, with no milestone, next-day,
        // social-proof or enrollment extras.
        if (guest) {
            i.putExtra("is_guest_mode", true).putExtra("guest_device_uuid", "device-1");
        } else {
            i.putExtra("is_milestone", milestone).putExtra("next_day_title", "Stand tall")
                    .putExtra("milestone_message", milestone ? "One full week. Your first milestone!" : "")
                    .putExtra("badge_label", milestone ? "Week One" : "")
                    .putExtra("social_proof", "1 other person completed Day " + day)
                    .putExtra("enrollment_id", enrollmentId).putExtra("committed_to_day7", false);
        }
        return launch(DayCompletionActivity.class, i);
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks due in that time, which releases
     * delayed steps.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the CTA once it is enabled and returns the screen it opened (null when none). */
    private static Intent cta(Activity a) {
        // 800 ms pass before the tap; a null result means the tap opened nothing, as on Day 21 and
        // for a guest.
        idle(800);
        a.findViewById(R.id.btnCta).performClick();
        settle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    private static final String HOME = MainActivity.class.getName();

    /**
     * Settles first so a just-shown sheet is committed, finds it by tag (failing with the tag as
     * the message if absent), then searches its dialog window for the label.
     */
    private static View sheetButton(Activity a, String tag, String label) {
        settle();
        DialogFragment sheet = (DialogFragment) ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, sheet);
        return withText(sheet.getDialog().getWindow().getDecorView(), label);
    }

    @Test
    public void day1ShowsProgressSavesReminderThenWager() throws Exception {
        enroll();
        DayCompletionActivity a = completion(1, false, false);
        assertEquals("Day 1 done.", text(a, R.id.tvHeadline));
        // Day 1 of 21 leaves 20; the two progress texts are joined with a space only for this
        // comparison.
        assertEquals("🔥  1 day", text(a, R.id.tvStreakCount));
        assertEquals("1 / 21 20 days left", text(a, R.id.tvDayProgress) + " " + text(a, R.id.tvDaysLeft));
        assertEquals("TOMORROW  ·  DAY 2", text(a, R.id.tvNextDayLabel));
        assertEquals("Stand tall", text(a, R.id.tvNextDayTitle));
        assertEquals("👥  1 other person completed Day 1", text(a, R.id.tvSocialProof));

        // The 7:30 chip asks for permission and saves the time both locally, as hour 7 and minute
        // 30 read back as 7*100+30 = 730, and on the server as 07:30.
        a.findViewById(R.id.chip730).performClick();
        settle();
        assertEquals(PERMISSION_PROMPT, started(a).getAction());
        assertEquals(730, a.sp.getInt("notification_time_hour", 0) * 100 + a.sp.getInt("notification_time_minute", 0));
        assertEquals("07:30", server.ApiServer.reminderTime("ana@example.com"));

        // View journey opens the progress screen for this same enrollment.
        a.findViewById(R.id.tvViewJourney).performClick();
        Intent journey = shadowOf(a).getNextStartedActivity();
        assertEquals(ChallengeProgressActivity.class.getName(), target(journey));
        assertEquals(enrollmentId, journey.getIntExtra("enrollment_id", 0));

        // The Day-1 CTA leads to the wager with the enrollment id and closes the completion
        // screen.
        Intent wager = cta(a);
        assertEquals(StreakWagerActivity.class.getName(), target(wager));
        assertEquals(enrollmentId, wager.getIntExtra("enrollment_id", 0));
        assertTrue(a.isFinishing());

        // The wager: "No, skip" and back go home; a commitment is saved on the server, then home.
        StreakWagerActivity skip = launch(StreakWagerActivity.class, wager);
        assertEquals("You made it to Day 1.", text(skip, R.id.tvHeadline));
        skip.findViewById(R.id.tvSkip).performClick();
        assertEquals(HOME, target(started(skip)));
        StreakWagerActivity back = launch(StreakWagerActivity.class, wager);
        back.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(HOME, target(started(back)));

        StreakWagerActivity commit = launch(StreakWagerActivity.class, wager);
        commit.findViewById(R.id.btnCommit).performClick();
        settle();
        assertEquals(HOME, target(started(commit)));
        // The commitment is checked by reading the enrollment's progress back from the server.
        String progress = ApiCallBack.getProgress(BaseActivity.getKYC(), token(), false, Constants.getV6Value(),
                enrollmentId).execute().body().string();
        assertTrue(new JSONObject(progress).getJSONObject("data").getBoolean("committed_to_day7"));
    }

    @Test
    public void ctaRoutesByDay() throws Exception {
        enroll();
        // Day 7: milestone card and badge, then the paywall; day 14 within the paywall's cool-down goes home.
        DayCompletionActivity day7 = completion(7, true, false);
        assertEquals("Day 7. You made it.", text(day7, R.id.tvHeadline));
        assertEquals("One full week. Your first milestone!", text(day7, R.id.tvSubtext));
        assertEquals("🏅 Week One", text(day7, R.id.tvBadgeLabel));
        assertEquals("WEEK 1 OF 3 COMPLETE", text(day7, R.id.tvMilestoneWeek));
        // The paywall opens with the trigger day7; this showing is what the Day-14 case right
        // after runs into.
        Intent paywall = cta(day7);
        assertEquals(PremiumPaywallActivity.class.getName(), target(paywall));
        assertEquals("day7", paywall.getStringExtra("trigger"));
        assertEquals(HOME, target(cta(completion(14, true, false))));

        // Day 21: after 2 s the sheet; "Maybe later" goes home, and the sheet comes once per enrollment.
        DayCompletionActivity day21 = completion(21, true, false);
        // The CTA tap itself opens nothing, so cta returns null; the sheet arrives during the
        // extra idle.
        assertNull(cta(day21));
        idle(2000);
        sheetButton(day21, "day21", "Maybe later").performClick();
        assertEquals(HOME, target(started(day21)));
        assertEquals(HOME, target(cta(completion(21, true, false))));

        // An ordinary day goes home.
        assertEquals(HOME, target(cta(completion(3, false, false))));
    }

    @Test
    public void guestDay1SavesReminderOnGuestEndpointThenAsksToLogIn() throws Exception {
        // A guest registered from this device, as onboarding registers one.
        ApiCallBack.guestEntry(0, Constants.getV6Value(), Map.<String, Object>of("uuid", "device-1")).execute();

        // The completion uses the device id the guest was registered with, so the reminder calls
        // reach that guest.
        DayCompletionActivity a = completion(1, false, true);
        // The 9:00 chip also asks for permission; the saveGuestReminder call below answers with
        // the time the chip stored.
        a.findViewById(R.id.chip900).performClick();
        settle();
        assertEquals(PERMISSION_PROMPT, started(a).getAction());
        String saved = ApiCallBack.saveGuestReminder(0, true, Constants.getV6Value(), "device-1", null, null, "t")
                .execute().body().string();
        assertEquals("09:00", new JSONObject(saved).getJSONObject("data").getString("notification_time"));

        // For a guest the CTA opens nothing and shows the login sheet; Log in opens login flagged
        // as a finished guest Day 1 and closes this screen.
        assertNull(cta(a));
        sheetButton(a, "guest_login_ask", "Log in").performClick();
        Intent login = started(a);
        assertEquals(LoginActivity.class.getName(), target(login));
        assertTrue(login.getBooleanExtra(Constants.EXTRA_GUEST_DAY1_COMPLETE, false));
        assertTrue(a.isFinishing());
    }
}
