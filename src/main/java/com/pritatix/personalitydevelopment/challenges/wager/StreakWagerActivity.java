/*
 * Shows a streak prompt after a challenge day and records whether the user commits to Day 7, and
 * every way out returns to MainActivity. onCreate reads the enrollment, streak and day from the
 * launching intent and leaves at once when the enrollment id is missing. It then binds the text
 * and wires the commit button, the skip link and the system back press. Committing posts to the
 * server through ApiConnection, and a server rejection or lost connection keeps the user here with
 * the button enabled again. Skip and back log the same skipped event.
 */
package com.pritatix.personalitydevelopment.challenges.wager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.activity.MainActivity;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.analytics.ChallengeAnalytics;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * Day 7 Streak Wager screen.
 *
 * <p>Acknowledges progress and asks the user to commit to Day 7. Committing or
 * skipping both return to the home screen.
 *
 * <p>Intent extras:
 * {@code EXTRA_ENROLLMENT_ID} (required), {@code EXTRA_STREAK} (current streak length),
 * {@code EXTRA_DAY} (that day's number).
 */
public class StreakWagerActivity extends BaseActivity {

    public static final String EXTRA_ENROLLMENT_ID = "enrollment_id";
    public static final String EXTRA_STREAK = "streak";
    public static final String EXTRA_DAY = "day_completed";
    public static final String EXTRA_NEXT_DAY_TITLE = "next_day_title";
    public static final String EXTRA_CHALLENGE_COLOR = "challenge_color";
    public static final String EXTRA_CHALLENGE_TITLE = "challenge_title";

    private int enrollmentId;
    private int streak;
    private int dayCompleted;
    /**
     * Stops a second tap from sending a duplicate commit while the first request is in flight; it
     * is cleared only on the two failure paths that keep the user on this screen.
     */
    private boolean isCommitting = false;

    private Button btnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.backgroundColor);
        setContentView(R.layout.activity_streak_wager);

        // A missing enrollment id falls back to 0, which the check below treats as invalid; streak
        // and day default to 1, so an intent without them shows the Day 1 text.
        enrollmentId  = getIntent().getIntExtra(EXTRA_ENROLLMENT_ID, 0);
        streak        = getIntent().getIntExtra(EXTRA_STREAK, 1);
        dayCompleted  = getIntent().getIntExtra(EXTRA_DAY, 1);

        // Returns before any view lookup or listener setup, so for an invalid enrollment no
        // analytics are logged and the layout is never bound.
        if (enrollmentId <= 0) {
            navigateHome();
            return;
        }

        btnCommit = findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(v -> onCommitTapped());
        findViewById(R.id.tvSkip).setOnClickListener(v -> onSkipTapped());

        bindViews();

        // Back button skips (same "No, skip" semantics — no commitment required)
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                ChallengeAnalytics.logStreakWagerSkipped(StreakWagerActivity.this, dayCompleted, streak);
                navigateHome();
            }
        });

        // Logged only after the guard above passes, so a screen that leaves because of a bad id is
        // never counted as shown.
        ChallengeAnalytics.logStreakWagerShown(this, dayCompleted, streak);
    }

    private void bindViews() {
        TextView flame = findViewById(R.id.tvFlameIcon);
        flame.setText("🔥");

        TextView day7Icon = findViewById(R.id.tvDay7Icon);
        day7Icon.setText("⭐");

        TextView tvHeadline = findViewById(R.id.tvHeadline);
        // With dayCompleted set to 3 the headline reads "You made it to Day 3."
        tvHeadline.setText("You made it to Day " + dayCompleted + ".");

        // Subtext varies by day completed
        TextView tvSubtext = findViewById(R.id.tvSubtext);
        tvSubtext.setText(subtextForDay(dayCompleted));
    }

    /** Contextual subtext per day completed (pure function) */
    private String subtextForDay(int day) {
        // Days 2 to 6 each get their own line; day 1, day 7 and any other number, including the
        // default of 1, fall through to the Day 7 pitch.
        switch (day) {
            case 2:  return "You\u2019re past the point most people quit. Keep going.";
            case 3:  return "Day 3 is where the pattern starts to form.";
            case 4:  return "Something is shifting. Day 5 gets more personal.";
            case 5:  return "Two days from a milestone most people never reach.";
            case 6:  return "People who reach Day 6 almost always finish Day 7.";
            default: return "Commit to Day 7 and you\u2019re 4\u00d7 more likely to finish all 21.";
        }
    }

    // ── Commit ──────────────────────────────────────────────────────────────

    private void onCommitTapped() {
        // The flag is set and the button disabled before the request starts, so further taps are
        // dropped until a failure callback resets them.
        if (isCommitting) return;
        isCommitting = true;
        btnCommit.setEnabled(false);

        // An empty token is sent when no user data is stored, instead of stopping before the
        // request.
        String authToken = Constants.getUserData(this) != null
                ? Constants.getUserData(this).getAuthentication_token() : "";
        ApiConnection.connectPost(this, null, ApiCallBack.commitToDay7(
                BaseActivity.getKYC(), authToken, false, Constants.getV6Value(), enrollmentId),
                new ApiConnection.ConnectListener() {
            // This is the only path that logs a committed event.
            @Override public void onResponseSuccess(String jsonStr, Headers header, int statusCode) {
                ChallengeAnalytics.logStreakWagerCommitted(StreakWagerActivity.this, dayCompleted, streak);
                navigateHome();
            }
            @Override public void onResponseFailure(ResponseBody errorBody, Headers header, int statusCode) {
                // Server rejected — show error, reset button
                Toast.makeText(StreakWagerActivity.this,
                        "Couldn't save commitment. Try again.", Toast.LENGTH_SHORT).show();
                isCommitting = false;
                btnCommit.setEnabled(true);
            }
            // Unlike a rejection or a lost connection, these two paths leave the screen without
            // logging anything or showing a message.
            @Override public void onFailure(Headers header) {
                navigateHome();
            }
            @Override public void onConnectionFailure() {
                Toast.makeText(StreakWagerActivity.this,
                        "No connection. Your commitment wasn't saved.", Toast.LENGTH_SHORT).show();
                isCommitting = false;
                btnCommit.setEnabled(true);
            }
            @Override public void onException(Headers header, int statusCode) {
                navigateHome();
            }
        });
    }

    private void onSkipTapped() {
        ChallengeAnalytics.logStreakWagerSkipped(this, dayCompleted, streak);
        navigateHome();
    }

    // ── Navigation ───────────────────────────────────────────────────────────

    private void navigateHome() {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops the
        // screens above it instead of stacking a new one; finish() then closes this screen either
        // way.
        Intent home = new Intent(this, MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        finish();
    }
}
