/*
 * Shows the screen a user sees right after finishing a day of a 21-day challenge, built entirely
 * from Intent extras. readExtras fills the fields, and configureScreen uses them to pick the
 * animation, texts, cards and CTA label. onCtaTapped then decides where to go next: the wager
 * screen, a paywall, the Day 21 sheet, the guest login ask or home. The back button reaches the
 * same method on Day 1. On Day 1 only, a reminder-time picker stores a time locally and posts it
 * to the server, with guest users on a separate endpoint; guests also send a messaging token once
 * notification permission is granted.
 */
package com.pritatix.personalitydevelopment.challenges.completion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.activity.ChallengeProgressActivity;
import com.pritatix.personalitydevelopment.activity.LoginActivity;
import com.pritatix.personalitydevelopment.activity.MainActivity;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.Day21BottomSheet;
import com.pritatix.personalitydevelopment.challenges.GuestLoginAskBottomSheet;
import com.pritatix.personalitydevelopment.challenges.PaywallTriggerHelper;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;
import com.pritatix.personalitydevelopment.challenges.analytics.ChallengeAnalytics;
import com.pritatix.personalitydevelopment.challenges.notification.Day1NotifPromptHelper;
import com.pritatix.personalitydevelopment.challenges.wager.StreakWagerActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.connection.ApiConnection.ConnectListener;

import java.util.Locale;

import okhttp3.Headers;
import okhttp3.ResponseBody;

public class DayCompletionActivity extends BaseActivity {

    /**
     * Intent keys for this screen; onCtaTapped reuses several of them when it forwards values to
     * StreakWagerActivity, so any reader of those extras must use these same strings.
     */
    public static final String EXTRA_ENROLLMENT_ID      = "enrollment_id";
    public static final String EXTRA_STREAK             = "streak";
    public static final String EXTRA_DAY_COMPLETED      = "day_completed";
    public static final String EXTRA_IS_MILESTONE       = "is_milestone";
    public static final String EXTRA_NEXT_DAY_TITLE     = "next_day_title";
    public static final String EXTRA_BADGE_LABEL        = "badge_label";
    public static final String EXTRA_MILESTONE_MSG      = "milestone_message";
    public static final String EXTRA_SOCIAL_PROOF       = "social_proof";
    public static final String EXTRA_CHALLENGE_TITLE    = "challenge_title";
    public static final String EXTRA_CHALLENGE_COLOR    = "challenge_color";
    /**
     * When true, Day 1 skips the wager branch in onCtaTapped, and subtextForDay switches to its
     * commitment messages.
     */
    public static final String EXTRA_COMMITTED          = "committed_to_day7";
    // ── Guest-mode extras ─────────────────────────────────────────────────────────
    public static final String EXTRA_IS_GUEST_MODE      = "is_guest_mode";
    /**
     * Identifies the guest to the guest reminder endpoint in both saveGuestReminderTime and
     * sendGuestFcmToken.
     */
    public static final String EXTRA_GUEST_DEVICE_UUID  = "guest_device_uuid";

    /**
     * The confetti animation is a bundled asset path, and the checkmark is fetched by URL;
     * configureScreen hides the view if either fails to load.
     */
    private static final String LOTTIE_CONFETTI  = "lottie/confetti.json";
    private static final String LOTTIE_CHECKMARK =
            "https://assets9.lottiefiles.com/packages/lf20_jqk0vyqg.json";

    /** Chip time values — must parallel the chip ids in setupTimePicker(). */
    private static final String[] CHIP_TIMES =
            { "07:00", "07:30", "08:00", "08:30", "09:00" };

    /**
     * Filled once by readExtras: day and streak default to 1, and an enrollmentId of 0 or less
     * means there is no enrollment, which onCtaTapped treats as a separate Day 1 case.
     */
    private int     enrollmentId, streak, dayCompleted;
    private boolean isMilestone, committedToDay7;
    private String  nextDayTitle, badgeLabel, milestoneMsg, socialProof;
    private String  challengeTitle, challengeColor;
    // ── Guest mode ────────────────────────────────────────────────────────────────
    private boolean isGuestMode;
    private String  guestDeviceUuid;

    /** Reminder time chosen via chips or full picker. Format "HH:MM". */
    private String selectedTime = "08:00";

    // ── Runnable declared as field so onDestroy() can cancel it ──────────────────
    private Runnable notifPromptRunnable;

    // ── Notification permission request ───────────────────────────────────────────
    private final androidx.activity.result.ActivityResultLauncher<String> notifPermLauncher =
            registerForActivityResult(
                    new androidx.activity.result.contract.ActivityResultContracts
                            .RequestPermission(),
                    granted -> {
                        // Only enroll guest in reminders if permission was granted
                        if (granted && isGuestMode) sendGuestFcmToken(true);
                    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The back callback is registered before readExtras runs, but it only reads the fields
        // when back is pressed, by which time they are populated; configureScreen must follow
        // readExtras because every decision it makes reads those fields.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.backgroundColor);
        setContentView(R.layout.activity_day_completion);

        getOnBackPressedDispatcher().addCallback(this,
                new androidx.activity.OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Day 1 back goes through onCtaTapped for enrolled users who have not
                        // committed and for guests. Every other case logs a skip and goes home,
                        // for example a non-guest Day 1 with enrollmentId 0, which leaves only the
                        // locally stored default time and sends nothing to the server.
                        if (dayCompleted == 1 && !committedToDay7 && enrollmentId > 0) {
                            // Same path as the CTA so back doesn't skip the Day 7 commitment
                            onCtaTapped();
                        } else if (dayCompleted == 1 && isGuestMode) {
                            // Guest Day 1 back → same path as the CTA
                            onCtaTapped();
                        } else {
                            ChallengeAnalytics.logDayCompletionSkipped(
                                    DayCompletionActivity.this, dayCompleted, streak);
                            navigateHome();
                            // navigateHome() already finishes this activity
                        }
                    }
                });

        readExtras();
        configureScreen();

        ChallengeAnalytics.logDayCompletionShown(this, dayCompleted, streak);
    }

    /**
     * Missing extras fall back to day 1, streak 1, enrollment 0 and false flags; the string extras
     * other than the guest UUID may stay null, and every later use checks them for null or empty.
     */
    private void readExtras() {
        Intent i          = getIntent();
        dayCompleted       = i.getIntExtra(EXTRA_DAY_COMPLETED,   1);
        streak             = i.getIntExtra(EXTRA_STREAK,          1);
        isMilestone        = i.getBooleanExtra(EXTRA_IS_MILESTONE,      false);
        committedToDay7    = i.getBooleanExtra(EXTRA_COMMITTED,         false);
        enrollmentId       = i.getIntExtra(EXTRA_ENROLLMENT_ID,   0);
        isGuestMode        = i.getBooleanExtra(EXTRA_IS_GUEST_MODE, false);
        guestDeviceUuid    = i.getStringExtra(EXTRA_GUEST_DEVICE_UUID);
        // The null guest UUID is replaced with an empty string so the guest requests always
        // receive a non-null value.
        if (guestDeviceUuid == null) guestDeviceUuid = "";
        challengeTitle     = i.getStringExtra(EXTRA_CHALLENGE_TITLE);
        challengeColor     = i.getStringExtra(EXTRA_CHALLENGE_COLOR);
        nextDayTitle       = i.getStringExtra(EXTRA_NEXT_DAY_TITLE);
        milestoneMsg       = i.getStringExtra(EXTRA_MILESTONE_MSG);
        socialProof        = i.getStringExtra(EXTRA_SOCIAL_PROOF);
        badgeLabel         = i.getStringExtra(EXTRA_BADGE_LABEL);
    }

    /**
     * Each optional section here is only ever switched to VISIBLE, never hidden, so when its
     * condition is false it keeps whatever visibility the layout gives it.
     */
    private void configureScreen() {
        // Bind all views
        LinearLayout layoutHeader      = findViewById(R.id.layoutHeader);
        com.airbnb.lottie.LottieAnimationView lottie = findViewById(R.id.lottieAnim);
        TextView tvHeadline            = findViewById(R.id.tvHeadline);
        TextView tvSubtext             = findViewById(R.id.tvSubtext);
        TextView tvBadgeLabel          = findViewById(R.id.tvBadgeLabel);
        LinearLayout cardStreak        = findViewById(R.id.cardStreak);
        TextView tvStreakCount         = findViewById(R.id.tvStreakCount);
        View viewStreakDivider         = findViewById(R.id.viewStreakDivider);
        LinearLayout layoutProgress    = findViewById(R.id.layoutProgress);
        TextView tvDayProgress         = findViewById(R.id.tvDayProgress);
        TextView tvDaysLeft            = findViewById(R.id.tvDaysLeft);
        android.widget.ProgressBar pb  = findViewById(R.id.progressBarDays);
        CardView cardNextDay           = findViewById(R.id.cardNextDay);
        TextView tvNextDayLabel        = findViewById(R.id.tvNextDayLabel);
        TextView tvNextDayTitle        = findViewById(R.id.tvNextDayTitle);
        TextView tvSocialProof         = findViewById(R.id.tvSocialProof);
        CardView layoutTimePicker      = findViewById(R.id.layoutTimePicker);
        Button   btnCta                = findViewById(R.id.btnCta);

        // Header color
        if (isMilestone)
            layoutHeader.setBackgroundColor(Color.parseColor("#D97706"));

        // Lottie
        lottie.setFailureListener(error -> lottie.setVisibility(View.GONE));
        // Day 1 and every milestone get the bundled confetti; every other day loads the checkmark
        // over the network, and a load failure hides the view through the failure listener set
        // just above.
        if (!isMilestone && dayCompleted != 1) {
            lottie.setAnimationFromUrl(LOTTIE_CHECKMARK);
        } else {
            lottie.setAnimation(LOTTIE_CONFETTI);
        }
        lottie.setRepeatCount(0);
        lottie.playAnimation();

        // Headline + subtext
        tvHeadline.setText(headlineForDay(dayCompleted, isMilestone));
        // A server-supplied milestone message wins only when this is a milestone and the message
        // is non-empty; otherwise the built-in text from subtextForDay is used.
        tvSubtext.setText(isMilestone && milestoneMsg != null && !milestoneMsg.isEmpty()
                ? milestoneMsg : subtextForDay(dayCompleted, isMilestone));

        // Badge label
        if (badgeLabel != null && !badgeLabel.isEmpty()) {
            tvBadgeLabel.setText("🏅 " + badgeLabel);
            tvBadgeLabel.setVisibility(View.VISIBLE);
        }

        // Streak card — always visible — ensure minimum shows 1
        int displayStreak = Math.max(streak, 1);
        // The count never drops below one: streak 0 shows "🔥  1 day", and streak 3 shows "🔥  3
        // days".
        tvStreakCount.setText("🔥  " + displayStreak + (displayStreak == 1 ? " day" : " days"));
        cardStreak.setVisibility(View.VISIBLE);

        // Progress bar — only for non-milestone days below 21
        if (!isMilestone && dayCompleted < 21) {
            // For example, day 5 shows "5 / 21" and "16 days left", while day 20 shows "1 day
            // left"; milestone days and day 21 skip this block.
            tvDayProgress.setText(dayCompleted + " / 21");
            int daysLeft = 21 - dayCompleted;
            tvDaysLeft.setText(daysLeft + (daysLeft == 1 ? " day left" : " days left"));
            pb.setProgress(dayCompleted);
            // Make sure progress section is visible
            viewStreakDivider.setVisibility(View.VISIBLE);
            layoutProgress.setVisibility(View.VISIBLE);
            pb.setVisibility(View.VISIBLE);
        }

        // Tomorrow card — days 1-6
        if (!isMilestone && dayCompleted <= 6) {
            // Shown only on non-milestone days 1 to 6; day 6 labels the card "TOMORROW  ·  DAY 7",
            // and a missing next-day title falls back to a generic line.
            String title = (nextDayTitle != null && !nextDayTitle.isEmpty())
                    ? nextDayTitle : "Your next challenge awaits";
            tvNextDayLabel.setText("TOMORROW  ·  DAY " + (dayCompleted + 1));
            tvNextDayTitle.setText(title);
            // Unlock text + accent color from the challenge color
            TextView tvUnlock = cardNextDay.findViewById(R.id.tvNextDayUnlock);
            if (tvUnlock != null) tvUnlock.setText("Unlocks tomorrow morning →");
            View accent = cardNextDay.findViewById(R.id.viewCardAccent);
            if (accent != null && challengeColor != null && !challengeColor.isEmpty()) {
                // A malformed colour string makes parseColor throw, which is swallowed so the
                // accent keeps its layout colour instead of crashing the screen.
                try { accent.setBackgroundColor(Color.parseColor(challengeColor)); }
                catch (Exception ignored) {}
            }
            cardNextDay.setVisibility(View.VISIBLE);
        }

        // Social proof
        if (socialProof != null && !socialProof.isEmpty()) {
            tvSocialProof.setText("👥  " + socialProof);
            tvSocialProof.setVisibility(View.VISIBLE);
        }

        // Milestone progress card
        View cardMilestone = findViewById(R.id.cardMilestoneProgress);
        // The milestone card reads its child views from cardMilestone, so those ids must exist
        // inside that card in the layout.
        if (isMilestone) {
            TextView tvMilestoneWeek   = cardMilestone.findViewById(R.id.tvMilestoneWeek);
            android.widget.ProgressBar pbMilestone = cardMilestone.findViewById(R.id.progressMilestone);
            TextView tvDone            = cardMilestone.findViewById(R.id.tvMilestoneDone);
            TextView tvLeft            = cardMilestone.findViewById(R.id.tvMilestoneLeft);

            String weekLabel;
            // The week label depends only on the day: day 7 or lower is week 1, days 8 to 14 are
            // week 2, and anything later counts as all three weeks. For example, day 14 gives
            // "WEEK 2 OF 3 COMPLETE" with "7 days to go", and day 21 gives daysLeft 0, so it shows
            // "Challenge done!".
            if (dayCompleted <= 7)
                weekLabel = "WEEK 1 OF 3 COMPLETE";
            else if (dayCompleted <= 14)
                weekLabel = "WEEK 2 OF 3 COMPLETE";
            else
                weekLabel = "ALL 3 WEEKS COMPLETE";

            tvMilestoneWeek.setText(weekLabel);
            pbMilestone.setProgress(dayCompleted);
            tvDone.setText(dayCompleted + " of 21 days");
            int daysLeft = 21 - dayCompleted;
            tvLeft.setText(daysLeft > 0 ? daysLeft + " days to go" : "Challenge done!");
            cardMilestone.setVisibility(View.VISIBLE);
        }

        // Time picker — Day 1 only
        if (dayCompleted == 1) {
            // The picker depends only on the day being 1, not on the milestone flag.
            setupTimePicker(layoutTimePicker);
            layoutTimePicker.setVisibility(View.VISIBLE);
        }

        // CTA
        String ctaLabel = ctaTextForDay(dayCompleted, isMilestone);
        btnCta.setText(ctaLabel);
        // The CTA starts disabled and dimmed, and is enabled after 800 ms, so a tap in the first
        // moment after the screen opens does nothing.
        btnCta.setEnabled(false);
        btnCta.setAlpha(0.6f);
        btnCta.postDelayed(() -> {
            btnCta.setEnabled(true);
            btnCta.setAlpha(1f);
        }, 800);
        btnCta.setOnClickListener(v -> onCtaTapped());

        // View journey link
        TextView tvViewJourney = findViewById(R.id.tvViewJourney);
        // The journey link passes enrollmentId as it stands, including 0 when there is no
        // enrollment.
        tvViewJourney.setOnClickListener(v ->
                ChallengeProgressActivity.start(this, enrollmentId, challengeTitle, challengeColor));
    }

    /**
     * Sets up the inline time picker card.
     * Two tap paths:
     *   1. Chips (700/730/800/830/900) → updates selectedTime and saves it
     *   2. "Choose a different time" → opens TimePickerDialog
     *
     * Also schedules the notification permission prompt 1.5s later.
     */
    private void setupTimePicker(CardView cardView) {
        // The ids looked up here are null-checked where used, except the chip group, which must
        // exist in the card.
        TextView  tvReminderSet = cardView.findViewById(R.id.tvReminderSet);
        TextView  tvChooseDiff  = cardView.findViewById(R.id.tvChooseDifferentTime);
        ChipGroup chips         = cardView.findViewById(R.id.chipGroupTimes);

        // Pre-select the default chip (8:00 AM) + save default immediately
        Chip defaultChip = cardView.findViewById(R.id.chip800);
        // The default chip is checked before the listener below is registered, so this check does
        // not trigger a save or a server call.
        if (defaultChip != null) defaultChip.setChecked(true);

        // Store default immediately so even a fast CTA tap keeps 8:00
        sp.edit()
                .putInt("notification_time_hour", 8)
                .putInt("notification_time_minute", 0)
                .apply();

        // Chip → update time + save
        int[] chipIds = {
                R.id.chip700, R.id.chip730, R.id.chip800, R.id.chip830, R.id.chip900
        };
        // Only the first checked id is used, and its index in chipIds picks the matching entry of
        // CHIP_TIMES; for example, chip830 is index 3, giving "08:30". An empty list from
        // unchecking is ignored, so selectedTime keeps its last value.
        chips.setOnCheckedStateChangeListener((group, checkedIds) -> {
            if (checkedIds.isEmpty()) return;
            for (int i = 0; i < chipIds.length; i++) {
                if (chipIds[i] == checkedIds.get(0)) {
                    selectedTime = CHIP_TIMES[i];
                    saveNotificationTime(selectedTime, tvReminderSet);
                    break;
                }
            }
        });

        // "Choose a different time" → full TimePickerDialog
        if (tvChooseDiff != null) {
            tvChooseDiff.setOnClickListener(v -> showFullTimePicker(tvReminderSet));
        }

        // Show the notification prompt after 1.5s
        notifPromptRunnable = () -> {
            // The runnable rechecks the activity state because it fires 1.5 s later, when the
            // activity may already be closing.
            if (!isFinishing() && !isDestroyed())
                Day1NotifPromptHelper.maybeShow(DayCompletionActivity.this, notifPermLauncher);
        };
        // Posted on mainHandler so onDestroy can remove exactly this runnable.
        mainHandler.postDelayed(notifPromptRunnable, 1500);
    }

    /**
     * Opens a full TimePickerDialog when the user taps "Choose a different time".
     * On confirm, saves the chosen time.
     */
    private void showFullTimePicker(TextView tvReminderSet) {
        // Parse current selectedTime for initial picker values
        int hour = 8, minute = 0;
        // selectedTime seeds the dialog; for example, "08:30" opens at 8 and 30, and an
        // unparseable value leaves the 8:00 fallback.
        try {
            String[] parts = selectedTime.split(":");
            hour   = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
        } catch (Exception ignored) {}

        android.app.TimePickerDialog dialog = new android.app.TimePickerDialog(
                this,
                (TimePicker view, int h, int m) -> {
                    // The time is zero-padded with Locale.ROOT so digits stay ASCII and match the
                    // chip format; for example, 7 and 5 become "07:05".
                    selectedTime = String.format(Locale.ROOT, "%02d:%02d", h, m);
                    saveNotificationTime(selectedTime, tvReminderSet);
                },
                hour, minute,
                true   // 24-hour format
        );
        dialog.show();
    }

    /**
     * Saves the reminder time to SharedPreferences and sends it to the server.
     */
    private void saveNotificationTime(String time, TextView tvReminderSet) {
        // The flag is set first so that onCtaTapped will not send the time a second time on Day 1.
        reminderTimeSaveAttempted = true;
        if (tvReminderSet != null) tvReminderSet.setVisibility(View.VISIBLE);

        ChallengeAnalytics.logReminderTimeSet(this, time);

        // A parse failure leaves the previously stored hour and minute untouched, but the time
        // string is still sent to the server below.
        try {
            String[] parts = time.split(":");
            int h = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            sp.edit()
                    .putInt("notification_time_hour",   h)
                    .putInt("notification_time_minute", m)
                    .apply();
        } catch (Exception ignored) {}

        // Permission prompt once the user has saved a time
        Day1NotifPromptHelper.maybeShow(this, notifPermLauncher);

        // Send reminder time to server
        String timezone = java.util.TimeZone.getDefault().getID();
        // The device's default time-zone ID goes out with the "HH:MM" time on both the guest and
        // the signed-in paths.
        if (isGuestMode) {
            // Guest path: save time via guest endpoint
            saveGuestReminderTime(time, timezone);
        } else {
            // Without stored user data the request is still sent, with an empty token.
            String token = Constants.getUserData(this) != null
                    ? Constants.getUserData(this).getAuthentication_token() : "";
            ApiConnection.connectPost(DayCompletionActivity.this, null,
                    ApiCallBack.updateNotificationTime(
                            getKYC(), token, false,
                            Constants.getV6Value(), time, timezone),
                    new ConnectListener() {
                        @Override public void onResponseSuccess(String r, Headers h, int c) {}
                        // Only a server error response shows a toast; network failures and
                        // exceptions are silent.
                        @Override public void onResponseFailure(ResponseBody b, Headers h, int c) {
                            android.widget.Toast.makeText(DayCompletionActivity.this,
                                    "Couldn't save reminder time. Try again.",
                                    android.widget.Toast.LENGTH_SHORT).show();
                        }
                        @Override public void onFailure(Headers h) {}
                        @Override public void onException(Headers h, int c) {}
                        @Override public void onConnectionFailure() {}
                    });
        }
    }

    /**
     * Sends the time and zone with a null token, the reverse of sendGuestFcmToken, which sends the
     * token with null time and zone to the same endpoint.
     */
    private void saveGuestReminderTime(String time, String timezone) {
        ApiConnection.connectPost(DayCompletionActivity.this, null,
                ApiCallBack.saveGuestReminder(
                        getKYC(), true,
                        Constants.getV6Value(),
                        guestDeviceUuid, time, timezone, null),
                new ConnectListener() {
                    @Override public void onResponseSuccess(String r, Headers h, int c) {}
                    @Override public void onResponseFailure(ResponseBody b, Headers h, int c) {}
                    @Override public void onFailure(Headers h) {}
                    @Override public void onException(Headers h, int c) {}
                    @Override public void onConnectionFailure() {}
                });
    }

    // ── FCM token enrollment — guest users only ──────────────────────────────
    private void sendGuestFcmToken(boolean allowRetryOnNullToken) {
        // The retry flag limits this to two attempts: the first call passes true, and a null or
        // empty token schedules one more call 2000 ms later with false.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // If the activity is finishing by the time the token arrives, no request is sent.
            if (isFinishing() || isDestroyed()) return;
            if (token == null || token.isEmpty()) {
                // Retry once after 2s if no token yet
                if (allowRetryOnNullToken) {
                    mainHandler.postDelayed(() -> sendGuestFcmToken(false), 2000);
                }
                return;
            }
            ApiConnection.connectPost(DayCompletionActivity.this, null,
                    ApiCallBack.saveGuestReminder(
                            getKYC(), true,
                            Constants.getV6Value(),
                            guestDeviceUuid, null, null, token),
                    new ConnectListener() {
                        @Override public void onResponseSuccess(String r, Headers h, int c) {}
                        @Override public void onResponseFailure(ResponseBody b, Headers h, int c) {}
                        @Override public void onFailure(Headers h) {}
                        @Override public void onException(Headers h, int c) {}
                        @Override public void onConnectionFailure() {}
                    });
        });
    }

    /**
     * Set only by saveNotificationTime, and read by onCtaTapped to decide whether Day 1 still
     * needs a save.
     */
    private boolean reminderTimeSaveAttempted = false;

    // ── Guest flow state ──────────────────────────────────────────────────────────

    /** Main-thread handler for the delayed prompt and token retry */
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Guards showLoginAsk so that back and the CTA together cannot open two sheets.
     */
    private boolean loginAskShown = false;

    /**
     * The branches are checked in order and the first match wins; a Day 1 user who already
     * committed falls through all of them to navigateHome.
     */
    private void onCtaTapped() {
        ChallengeAnalytics.logDayCompletionTapped(this, dayCompleted, streak);

        // Day 1: persist the reminder time even if the picker was never touched
        if (dayCompleted == 1 && !reminderTimeSaveAttempted) saveNotificationTime(selectedTime, null);

        // For example, a guest on Day 1 with enrollmentId 0 gets the login ask, a non-guest with
        // enrollmentId 0 goes home, and enrollmentId 12 without a commitment opens the wager
        // screen.
        if (dayCompleted == 1 && !committedToDay7) {
            // No enrollment yet: guests get the login ask, others go home
            if (enrollmentId <= 0) {
                if (isGuestMode) {
                    showLoginAsk();
                } else {
                    navigateHome();
                }
                return;
            }
            // Day 1 → show wager
            Intent intent = new Intent(this, StreakWagerActivity.class);
            // Forwards the challenge context under this class's keys, then finishes so back from
            // the wager screen does not return here.
            intent.putExtra(EXTRA_ENROLLMENT_ID,   enrollmentId);
            intent.putExtra(EXTRA_CHALLENGE_TITLE, challengeTitle);
            intent.putExtra(EXTRA_CHALLENGE_COLOR, challengeColor);
            intent.putExtra(EXTRA_NEXT_DAY_TITLE,  nextDayTitle);
            intent.putExtra(EXTRA_STREAK,          streak);
            intent.putExtra(EXTRA_DAY_COMPLETED,   dayCompleted);
            startActivity(intent);
            finish();
        } else if (isMilestone && dayCompleted == 7
                && !PaywallTriggerHelper.isPremium(this)
                && PaywallTriggerHelper.shouldShow(this, "day7")) {
            // The showing is recorded before the paywall starts; the Day 7 and Day 14 paywalls
            // need the milestone flag, and when the checks fail the user goes home instead.
            PaywallTriggerHelper.markShown(this);
            PremiumPaywallActivity.start(this, "day7");
            finish();
        } else if (isMilestone && dayCompleted == 14
                && !PaywallTriggerHelper.isPremium(this)
                && PaywallTriggerHelper.shouldShow(this, "day14")) {
            PaywallTriggerHelper.markShown(this);
            PremiumPaywallActivity.start(this, "day14");
            finish();
        } else if (dayCompleted == 21
                && !PaywallTriggerHelper.isPremium(this)
                && !PaywallTriggerHelper.hasShownDay21Paywall(this, enrollmentId)) {
            // Day 21 does not require the milestone flag. The per-enrollment record is written
            // before the 2-second delay, so it is kept even if the activity is gone when the sheet
            // would appear.
            PaywallTriggerHelper.markDay21PaywallShown(this, enrollmentId);
            // This uses a new handler rather than mainHandler, so onDestroy does not remove it;
            // the isFinishing and isDestroyed check stops the sheet from showing on a closed
            // activity.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    Day21BottomSheet sheet = new Day21BottomSheet();
                    // The activity stays open while the sheet is up; the sheet's upgrade or
                    // dismiss callback is what finishes it.
                    sheet.setListener(new Day21BottomSheet.Listener() {
                        @Override public void onUpgrade() {
                            PremiumPaywallActivity.start(DayCompletionActivity.this, "day21");
                            finish();
                        }
                        @Override public void onDismiss() {
                            navigateHome();
                        }
                    });
                    sheet.show(getSupportFragmentManager(), "day21");
                }
            }, 2000);
        } else {
            navigateHome();
        }
    }

    /** Cancels the pending notification prompt */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the notification prompt runnable is removed; the token retry and the Day 21 sheet
        // post check the activity state themselves instead.
        if (notifPromptRunnable != null) mainHandler.removeCallbacks(notifPromptRunnable);
    }

    private void navigateHome() {
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance and removes the
        // activities stacked above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    /** Shows GuestLoginAskBottomSheet once after guest Day 1 completes. */
    private void showLoginAsk() {
        // The flag is set before the sheet is shown, so even a fast second call returns early.
        if (loginAskShown) return;
        loginAskShown = true;
        GuestLoginAskBottomSheet sheet = new GuestLoginAskBottomSheet();
        sheet.setListener(new GuestLoginAskBottomSheet.Listener() {
            @Override public void onLogin() {
                Intent login = new Intent(DayCompletionActivity.this, LoginActivity.class);
                // The login screen receives flags saying it was opened from challenge onboarding
                // after a guest finished Day 1.
                login.putExtra(Constants.EXTRA_FROM_CHALLENGE_ONBOARDING, true);
                login.putExtra(Constants.EXTRA_GUEST_DAY1_COMPLETE, true);
                startActivity(login);
                finish();
            }
            @Override public void onNotNow() {
                // finishAffinity() closes the activities below this one as well
                android.widget.Toast.makeText(DayCompletionActivity.this,
                        "Your reminder is saved on this device.",
                        android.widget.Toast.LENGTH_SHORT).show();
                finishAffinity();
            }
        });
        sheet.show(getSupportFragmentManager(), "guest_login_ask");
    }

    /**
     * Milestone text exists only for days 7, 14 and 21; any other milestone day falls into the
     * switch, and days above 6 there give, for example, "Day 10 done.".
     */
    private String headlineForDay(int day, boolean milestone) {
        if (milestone) {
            if (day == 7)  return "Day 7. You made it.";
            if (day == 14) return "Halfway. Day 14.";
            if (day == 21) return "Day 21. Done.";
        }
        switch (day) {
            case 1:  return "Day 1 done.";
            case 2:  return "2 days.";
            case 3:  return "3 days in.";
            case 4:  return "Halfway to Day 7.";
            case 5:  return "5 days.";
            case 6:  return "One day away.";
            default: return "Day " + day + " done.";
        }
    }

    private String subtextForDay(int day, boolean milestone) {
        // These milestone lines are used only when the milestone extra carried no message, as
        // configureScreen prefers that message.
        if (milestone) {
            if (day == 7)  return "Top 15% of everyone who started this challenge.";
            if (day == 14) return "Most people quit at Day 3. You're still here.";
            if (day == 21) return "You finished something most people never start.";
        }

        // Commitment-aware subtext for users who made the Day 7 commitment
        if (committedToDay7) {
            // Committed users get countdown lines up to Day 7; any other day uses the default, for
            // example day 9 gives "9 days. Commitment holding.".
            switch (day) {
                case 2:  return "Day 2 done. You committed to Day 7. 5 more days.";
                case 3:  return "Day 3 done. You committed to Day 7. 4 more days.";
                case 4:  return "Halfway to Day 7. You made a promise on Day 1. Keep it.";
                case 5:  return "Day 5. 2 days from the commitment you made.";
                case 6:  return "Day 6 done. Tomorrow is the Day 7 you committed to.";
                case 7:  return "You said you'd be here. You are. Day 7 done.";
                default: return day + " days. Commitment holding.";
            }
        } else {
            // Users without a commitment get fixed lines for days 1 to 6 and "Keep going." for
            // every later non-milestone day.
            switch (day) {
                case 1:  return "You just did something most people only think about.";
                case 2:  return "You're past the point most people quit.";
                case 3:  return "Day 3 is where the pattern starts to form.";
                case 4:  return "Something is shifting. Day 5 gets more personal.";
                case 5:  return "Two days from a milestone most people never reach.";
                case 6:  return "People who reach Day 6 almost always finish Day 7.";
                default: return "Keep going.";
            }
        }
    }

    /**
     * CTA text. Milestones say "Keep going"; Day 6 has a special message;
     * other days point to tomorrow.
     */
    private String ctaTextForDay(int day, boolean milestone) {
        // The label ignores the routing in onCtaTapped, so Day 1 still reads "See you tomorrow →"
        // even when the tap leads to the wager screen.
        if (milestone) return "Keep going →";
        if (day == 6) return "Day 7 is tomorrow →";
        return "See you tomorrow →";
    }
}
