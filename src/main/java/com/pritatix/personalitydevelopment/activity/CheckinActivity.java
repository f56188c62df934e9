/*
 * Runs one day's check-in for a challenge. The user presses and holds a button for two seconds,
 * which fills a progress ring, and then the result is posted to the server before the screen moves
 * on. Signed-in users post through the check-in call, and the streak, milestone, badge and
 * next-day data are parsed from the reply. Guest mode posts a guest progress save instead and goes
 * straight to the completion screen. After a signed-in check-in, days 7, 14 and 21 show a
 * share-card dialog, day 3 may ask for a Play review, and other days wait briefly; these paths
 * normally lead to launchDayCompletionOrHome, which may show at most one interstitial per calendar
 * day before navigateAfterCheckin opens the completion screen or simply finishes. The
 * isCheckinDone flag ties the flow together: it blocks touches and repeat submits once set, and
 * each failure callback clears it so the hold can be retried.
 */
package com.pritatix.personalitydevelopment.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.ShareCardHelper;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.PaywallTriggerHelper;
import com.pritatix.personalitydevelopment.challenges.completion.DayCompletionActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.customview.SparkView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckinActivity extends BaseActivity {

    /**
     * Intent keys read back in onCreate; the guest starter adds its own literal keys is_guest and
     * guest_challenge_id alongside the day and title keys.
     */
    private static final String EXTRA_ENROLLMENT_ID  = "enrollment_id";
    private static final String EXTRA_DAY_NUMBER     = "day_number";
    private static final String EXTRA_CHALLENGE_TITLE = "challenge_title";
    private static final String EXTRA_CHALLENGE_COLOR = "challenge_color";

    /**
     * Length of the hold animation from 0 to 100 percent. The check-in fires only when the
     * animator reaches 100, so releasing earlier cancels it.
     */
    private static final long HOLD_DURATION_MS = 2000L;

    /**
     * Preference key holding the formatted date of the last interstitial shown;
     * canShowInterstitialToday compares it with today's date to cap ads at one per calendar day.
     */
    private static final String PREF_LAST_INTERSTITIAL_DATE = "checkin_last_interstitial_date";
    // Days 7/14/21 show a personal share card; these days and day 1 never show an interstitial.
    private static final Set<Integer> SHARE_CARD_DAYS = new HashSet<>(Arrays.asList(7, 14, 21));
    /**
     * Checked twice: loadInterstitialIfNeeded skips loading on these days and
     * launchDayCompletionOrHome skips showing.
     */
    private static final Set<Integer> NO_AD_DAYS      = new HashSet<>(Arrays.asList(1, 7, 14, 21));
    /**
     * Day-precision format. Because SimpleDateFormat uses the device's default time zone, "today"
     * rolls over at local midnight.
     */
    private static final SimpleDateFormat DATE_FMT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // ── State ──────────────────────────────────────────────────────────────
    private int enrollmentId;
    /**
     * Day being checked in. It defaults to 1 when the intent has no day extra, and it later
     * selects the share-card, review, ad and navigation branches.
     */
    private int dayNumber;
    private String challengeTitle = "";
    private String challengeColor = "";
    /**
     * Set by the ad load callback at some later time. It stays null until an ad loads, when
     * loading fails, or when loading was skipped, and in each of those cases navigation proceeds
     * without an ad.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Streak shown on screen and forwarded to the completion screen; after parsing it is never
     * below 1.
     */
    private int newStreak;


    // From checkin response
    private String nextDayTitle = "", milestoneMsg = "", badgeLabel = "", socialProof = "";
    /**
     * Parsed response values that navigateAfterCheckin forwards to the completion screen; until a
     * response sets them they keep these defaults.
     */
    private boolean isMilestoneDay = false, committedToDay7 = false;

    /**
     * One-check-in guard: it is set when the hold completes, makes the touch listener swallow all
     * further input, and is reset by each failure path so the user can hold again.
     */
    private boolean isCheckinDone = false;
    /**
     * Read from the is_guest extra. When true, onHoldComplete posts guestChallengeId instead of
     * enrollmentId and skips the login check.
     */
    private boolean isGuestMode = false;
    private int guestChallengeId = 0;

    // ── Hold interaction ───────────────────────────────────────────────────
    private Handler holdHandler = new Handler(Looper.getMainLooper());
    /**
     * Recreated on each press and cancelled on release or destroy.
     */
    private ValueAnimator holdAnimator;
    private ValueAnimator pulseAnimator;
    private long holdStartTime = 0;

    // ── Views ──────────────────────────────────────────────────────────────
    private TextView tvInstruction, tvDayLabel, tvStreakInfo, tvHoldLabel;
    private CardView cvHoldButton;
    private CircularProgressIndicator pbHold;
    private SparkView sparkView;

    // ─────────────────────────────────────────────────────────────────────
    public static void start(Context ctx, int enrollmentId, int dayNumber,
                             String challengeTitle, String challengeColor) {
        // A null title or colour becomes an empty string, so the extras always carry a string.
        Intent i = new Intent(ctx, CheckinActivity.class);
        i.putExtra(EXTRA_ENROLLMENT_ID,    enrollmentId);
        i.putExtra(EXTRA_DAY_NUMBER,       dayNumber);
        i.putExtra(EXTRA_CHALLENGE_TITLE,  challengeTitle  != null ? challengeTitle  : "");
        i.putExtra(EXTRA_CHALLENGE_COLOR,  challengeColor  != null ? challengeColor  : "");
        ctx.startActivity(i);
    }

    /** Overload without a challenge colour. */
    public static void start(Context ctx, int enrollmentId, int dayNumber, String challengeTitle) {
        start(ctx, enrollmentId, dayNumber, challengeTitle, null);
    }

    /** Start guest-mode check-in for a guest journey challenge. */
    public static void startGuest(Context ctx, int challengeId, String challengeTitle) {
        // The guest flow is fixed at day 1 and carries no enrollment id, so onCreate leaves
        // enrollmentId at 0.
        Intent i = new Intent(ctx, CheckinActivity.class);
        i.putExtra("is_guest", true);
        i.putExtra("guest_challenge_id", challengeId);
        i.putExtra(EXTRA_DAY_NUMBER, 1);
        i.putExtra(EXTRA_CHALLENGE_TITLE, challengeTitle != null ? challengeTitle : "");
        ctx.startActivity(i);
    }

    // ─────────────────────────────────────────────────────────────────────
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        // Defaults are enrollment 0, day 1 and not guest; string extras missing from the intent
        // are normalised to empty strings below.
        enrollmentId      = getIntent().getIntExtra(EXTRA_ENROLLMENT_ID, 0);
        dayNumber         = getIntent().getIntExtra(EXTRA_DAY_NUMBER, 1);
        isGuestMode       = getIntent().getBooleanExtra("is_guest", false);
        guestChallengeId  = getIntent().getIntExtra("guest_challenge_id", 0);
        challengeTitle    = getIntent().getStringExtra(EXTRA_CHALLENGE_TITLE);
        if (challengeTitle == null) challengeTitle = "";
        challengeColor    = getIntent().getStringExtra(EXTRA_CHALLENGE_COLOR);
        if (challengeColor == null) challengeColor = "";
        // Neither starter puts this extra. When an intent does supply a non-empty value, it wins
        // over next_day_info from the check-in response, which is only read while nextDayTitle is
        // still empty.
        String extraNextDay = getIntent().getStringExtra("next_day_title");
        if (extraNextDay != null && !extraNextDay.isEmpty()) nextDayTitle = extraNextDay;

        tvInstruction = findViewById(R.id.tvInstruction);
        tvDayLabel    = findViewById(R.id.tvDayLabel);
        tvStreakInfo  = findViewById(R.id.tvStreakInfo);
        tvHoldLabel   = findViewById(R.id.tvHoldLabel);
        cvHoldButton  = findViewById(R.id.cvHoldButton);
        pbHold        = findViewById(R.id.pbHold);
        // Starts the ring at zero without animating.
        pbHold.setProgressCompat(0, false);
        sparkView     = findViewById(R.id.sparkView);

        tvDayLabel.setText("Day " + dayNumber);

        // Starts loading the ad early, so the hold time and the network round trip give it time to
        // finish before it is needed.
        loadInterstitialIfNeeded();

        // ── Hold interaction ────────────────────────────────────────────
        cvHoldButton.setOnTouchListener((v, event) -> {
            // Once a check-in has started, every touch is consumed and ignored, so a second hold
            // cannot fire another submit.
            if (isCheckinDone) return true;
            switch (event.getAction()) {
                // Returning true on ACTION_DOWN keeps the following UP or CANCEL events coming to
                // this listener; other actions, such as moves, return false.
                case MotionEvent.ACTION_DOWN:
                    startHold();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    cancelHold();
                    return true;
            }
            return false;
        });
    }

    // ── Hold logic ─────────────────────────────────────────────────────────

    private void startHold() {
        holdStartTime = System.currentTimeMillis();
        tvInstruction.setText("Keep holding...");

        // A fresh animator on each press goes from 0 to 100 over HOLD_DURATION_MS on a
        // decelerating curve, so the ring fills fast and then slows. For example, releasing after
        // 1000 ms shows 75%, since the curve maps half the time to 1 - (1 - 0.5)^2 = 0.75.
        holdAnimator = ValueAnimator.ofInt(0, 100);
        holdAnimator.setDuration(HOLD_DURATION_MS);
        holdAnimator.setInterpolator(new DecelerateInterpolator());
        holdAnimator.addUpdateListener(anim -> {
            int progress = (int) anim.getAnimatedValue();
            pbHold.setProgressCompat(progress, true);
            tvHoldLabel.setText(progress + "%");
            // The final frame delivers 100, which triggers the check-in; onHoldComplete guards
            // against a second call.
            if (progress >= 100) {
                onHoldComplete();
            }
        });
        holdAnimator.start();

        // Pulse scale animation (oscillates while holding)
        startPulse();

        // Haptic: light
        vibrateLight();
    }

    private void startPulse() {
        // Scales the button between 1.0 and 1.12 over 400 ms, reversing each time. One
        // grow-and-shrink cycle takes 800 ms and repeats until stopPulse cancels it.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.12f);
        pulseAnimator.setDuration(400);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(anim -> {
            float scale = (float) anim.getAnimatedValue();
            cvHoldButton.setScaleX(scale);
            cvHoldButton.setScaleY(scale);
        });
        pulseAnimator.start();
    }

    private void stopPulse() {
        if (pulseAnimator != null) {
            // Cancelling leaves the last animated scale on the view, so the scale is set back to 1
            // explicitly below.
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        cvHoldButton.setScaleX(1f);
        cvHoldButton.setScaleY(1f);
    }

    private void cancelHold() {
        // Only a running animator is cancelled. Cancelling stops further update callbacks, so
        // onHoldComplete cannot fire for this press.
        if (holdAnimator != null && holdAnimator.isRunning()) {
            holdAnimator.cancel();
        }
        stopPulse();
        // Animates the ring back to zero and restores the idle texts, the same ones resetButton
        // writes.
        pbHold.setProgressCompat(0, true);
        tvHoldLabel.setText("HOLD");
        tvInstruction.setText("Hold to complete today's task");
    }

    private void onHoldComplete() {
        // Guards against a repeat call for the same hold.
        if (isCheckinDone) return;
        isCheckinDone = true;

        stopPulse();
        vibrateSuccess();
        launchSparks();
        tvHoldLabel.setText("✓");
        tvInstruction.setText("Done! Saving...");
        // Half alpha marks the button as used while the request is in flight; resetButton restores
        // full alpha if the request fails.
        cvHoldButton.setAlpha(0.5f);

        // Guest mode posts without a login, while signed-in mode needs the stored user data.
        if (isGuestMode) submitGuestCheckin();
        else submitCheckin();
    }

    private void submitGuestCheckin() {
        // Shows the shared progress dialog; each callback below hides it again.
        Utils.showDialog(this);
        // Device id read under the UUID key. It is sent in the request and also passed on to the
        // completion screen.
        final String deviceUuid = sp.getString("UUID", "");
        ApiConnection.connectPost(this, null,
                ApiCallBack.saveGuestChallengeProgress(
                        getKYC(), true, Constants.getV6Value(), deviceUuid,
                        guestChallengeId, true
                ), new ApiConnection.ConnectListener() {
                    @Override public void onResponseSuccess(String r, Headers h, int s) {
                        Utils.hideDialog();
                        tvInstruction.setText("Today's task complete ✓");
                        // Waits 1.2 s so the completion text is visible, then opens the completion
                        // screen with day and streak fixed at 1. This skips the share, review and
                        // ad steps used for signed-in users.
                        holdHandler.postDelayed(() -> {
                            setResult(RESULT_OK);
                            Intent i = new Intent(CheckinActivity.this, DayCompletionActivity.class);
                            i.putExtra("day_completed", 1);
                            i.putExtra("streak", 1);
                            i.putExtra("challenge_title", challengeTitle);
                            i.putExtra("challenge_color", challengeColor);
                            i.putExtra("is_guest_mode", true);
                            i.putExtra("guest_device_uuid", deviceUuid);
                            startActivity(i);
                            finish();
                        }, 1200);
                    }
                    @Override public void onResponseFailure(ResponseBody b, Headers h, int s) {
                        // Each failure path clears isCheckinDone and restores the button so the
                        // user can hold again; only this path and the connection failure show a
                        // toast.
                        Utils.hideDialog(); isCheckinDone = false; resetButton();
                        Toast.makeText(getBaseContext(), "Check-in failed", Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onFailure(Headers h) { Utils.hideDialog(); isCheckinDone = false; resetButton(); }
                    @Override public void onConnectionFailure() { Utils.hideDialog(); isCheckinDone = false; resetButton(); Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show(); }
                    @Override public void onException(Headers h, int s) { Utils.hideDialog(); isCheckinDone = false; resetButton(); }
                });
    }

    /** Launch spark burst from the button center. */
    private void launchSparks() {
        // Converts the button centre into the spark view's own coordinates by subtracting the two
        // screen positions. For example, a 200 px button at screen (300, 900) over a spark view at
        // (0, 200) gives cx = 300 - 0 + 100 = 400 and cy = 900 - 200 + 100 = 800.
        int[] buttonLoc = new int[2];
        int[] sparkLoc  = new int[2];
        cvHoldButton.getLocationOnScreen(buttonLoc);
        sparkView.getLocationOnScreen(sparkLoc);

        float cx = buttonLoc[0] - sparkLoc[0] + cvHoldButton.getWidth()  / 2f;
        float cy = buttonLoc[1] - sparkLoc[1] + cvHoldButton.getHeight() / 2f;
        sparkView.burst(cx, cy);

        // Scale bounce on the button surface
        cvHoldButton.animate()
                .scaleX(1.25f).scaleY(1.25f)
                .setDuration(150)
                .withEndAction(() ->
                        cvHoldButton.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
    }

    // ── API call ───────────────────────────────────────────────────────────

    private void submitCheckin() {
        // Without stored user data there is no auth token, so the check-in is refused and the
        // button is reset before any request is sent.
        if (Constants.getUserData(this) == null) {
            Toast.makeText(this, "Please login to check in", Toast.LENGTH_SHORT).show();
            isCheckinDone = false; resetButton();
            return;
        }

        Utils.showDialog(this);
        String token = Constants.getUserData(this).getAuthentication_token();

        ApiConnection.connectPost(this, null,
                ApiCallBack.checkin(
                        getKYC(), token, false, Constants.getV6Value(),
                        enrollmentId, dayNumber, null, null
                ),
                new ApiConnection.ConnectListener() {

                    @Override
                    public void onResponseSuccess(String response, Headers headers, int code) {
                        Utils.hideDialog();
                        try {
                            JSONObject json = new JSONObject(response);
                            // Streak choice: a non-negative global_streak wins, otherwise
                            // new_streak is used, and the result is then raised to at least 1. For
                            // example, global_streak 5 gives 5, while a missing global_streak with
                            // new_streak 0 gives 0, which is raised to 1.
                            int globalStreak = json.optInt("global_streak", -1);
                            newStreak = globalStreak >= 0 ? globalStreak : json.optInt("new_streak", 0);
                            if (newStreak < 1) newStreak = 1;

                            // Parse new response fields
                            socialProof = json.optString("social_proof", "");
                            // Any milestone object marks the day as a milestone, even without a
                            // message, in which case milestoneMsg is empty.
                            JSONObject milestoneObj = json.optJSONObject("milestone");
                            isMilestoneDay = milestoneObj != null;
                            milestoneMsg = isMilestoneDay ? milestoneObj.optString("message", "") : "";
                            committedToDay7 = json.optBoolean("committed_to_day7", false);

                            // Only the day-1 check-in refreshes the messaging token; that request
                            // runs independently of the navigation below.
                            if (dayNumber == 1) refreshAndSyncFcmToken();

                            // Try next_day_info as fallback for next title
                            if (nextDayTitle.isEmpty()) {
                                JSONObject nextDayObj = json.optJSONObject("next_day_info");
                                nextDayTitle = nextDayObj != null ? nextDayObj.optString("title", "") : "";
                            }
                            // Parse first new badge label
                            JSONArray newBadges = json.optJSONArray("new_badges");
                            // Only the first entry of new_badges is kept; an empty or missing
                            // array leaves badgeLabel unchanged.
                            if (newBadges != null && newBadges.length() > 0) {
                                JSONObject badge = newBadges.optJSONObject(0);
                                badgeLabel = badge != null ? badge.optString("label", "") : "";
                            }

                            // Used only on the share-card path, where it is handed to the share
                            // intent along with the card.
                            String shareableText = json.optString("shareable_text", "");

                            // ── Update UI inline (no blocking dialog) ──
                            tvStreakInfo.setVisibility(View.VISIBLE);
                            tvStreakInfo.setText("🔥 " + newStreak + " day streak!");
                            tvInstruction.setText("Today's task complete ✓");

                            // Days 7/14/21 → full-screen personal card
                            if (SHARE_CARD_DAYS.contains(dayNumber)) {
                                // The first name stays empty when the user data or its first name
                                // is missing.
                                String firstName = "";
                                if (Constants.getUserData(CheckinActivity.this) != null
                                        && Constants.getUserData(CheckinActivity.this).getFirst_name() != null) {
                                    firstName = Constants.getUserData(CheckinActivity.this).getFirst_name();
                                }
                                ShareCardHelper.buildAsync(CheckinActivity.this, dayNumber, newStreak,
                                        challengeTitle, firstName, new ShareCardHelper.Callback() {
                                            @Override
                                            public void onReady(Bitmap bitmap, Uri cardUri) {
                                                // The card is built asynchronously. If the activity
                                                // is already closing, the bitmap is freed and no
                                                // dialog or navigation follows.
                                                if (isFinishing() || isDestroyed()) {
                                                    bitmap.recycle();
                                                    return;
                                                }
                                                showShareSheet(bitmap, cardUri, shareableText);
                                            }
                                            @Override
                                            public void onError() {
                                                // Card generation failed — skip gracefully
                                                setResult(RESULT_OK);
                                                launchDayCompletionOrHome();
                                            }
                                        });
                            } else if (dayNumber == 3) {
                                // Day 3: Play in-app review (once per install)
                                maybeRequestReview(() -> {
                                    // Runs once the review attempt ends, whether it was skipped,
                                    // failed or completed.
                                    setResult(RESULT_OK);
                                    launchDayCompletionOrHome();
                                });
                            } else {
                                // Other days → auto-navigate after a short delay
                                holdHandler.postDelayed(() -> {
                                    // The 1.5 s delay leaves the streak text on screen; onDestroy
                                    // removes this callback if the activity goes away first.
                                    setResult(RESULT_OK);
                                    launchDayCompletionOrHome();
                                }, 1500);
                            }

                        } catch (Exception e) {
                            // A parse error ends the activity without setting a result and without
                            // resetting isCheckinDone.
                            e.printStackTrace();
                            finish();
                        }
                    }

                    @Override
                    public void onResponseFailure(ResponseBody r, Headers h, int c) {
                        Utils.hideDialog();
                        isCheckinDone = false;
                        resetButton();
                        try {
                            // If the body cannot be read or is not JSON, the exception is
                            // swallowed and no toast appears; a JSON body without a message field
                            // shows the default text.
                            String errBody = r.string();
                            JSONObject err = new JSONObject(errBody);
                            String msg = err.optString("message", "Check-in failed");
                            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                        }
                    }
                    @Override public void onFailure(Headers h) {
                        Utils.hideDialog(); isCheckinDone = false; resetButton();
                    }
                    @Override public void onConnectionFailure() {
                        Utils.hideDialog(); isCheckinDone = false; resetButton();
                        Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onException(Headers h, int c) {
                        Utils.hideDialog(); isCheckinDone = false; resetButton();
                    }
                });
    }

    // ── Share dialog — Share CTA + Continue, both fire navigation ─────

    private void showShareSheet(Bitmap bitmap, Uri cardUri, String shareableText) {
        // A full-screen, untitled dialog with a transparent background, so only the card and the
        // buttons are drawn over the activity.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(false);
        // Together with setCancelable(false), swallowing the back key leaves the two buttons as
        // the only way to close the dialog, and both of them navigate.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        // Root frame
        FrameLayout root = new FrameLayout(this);

        // Content column — image centered, buttons below
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // Side padding keeps the card and buttons 24 dp from the screen edges.
        column.setPadding(dpToPx(24), 0, dpToPx(24), 0);

        // Card image — 85% of screen width
        int imgSize = Math.round(getResources().getDisplayMetrics().widthPixels * 0.85f);
        ImageView imgCard = new ImageView(this);
        imgCard.setImageBitmap(bitmap);
        imgCard.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgCard.setClipToOutline(true);
        imgCard.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View v, Outline outline) {
                // Clips the image to 12 dp rounded corners, computed from the view's current size.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), dpToPx(12));
            }
        });
        // The square side comes from imgSize: a 1080 px wide screen gives round(1080 × 0.85) = 918
        // px, with a 20 dp gap before the buttons.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgSize, imgSize);
        imgParams.bottomMargin = dpToPx(20);
        column.addView(imgCard, imgParams);

        // Button row
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        // Share your win → (primary)
        Button btnPrimary = new Button(this);
        btnPrimary.setText("Share your win →");
        btnPrimary.setAllCaps(false);
        btnPrimary.setTextColor(Color.WHITE);
        btnPrimary.setBackgroundResource(R.drawable.rounded_rect_teal);
        // Zero width with weight 1 splits the row evenly between the two buttons.
        LinearLayout.LayoutParams p1 =
                new LinearLayout.LayoutParams(0, dpToPx(48), 1f);
        p1.setMarginEnd(dpToPx(8));
        buttonRow.addView(btnPrimary, p1);

        // Continue (outline secondary)
        Button btnSecondary = new Button(this);
        btnSecondary.setText("Continue");
        btnSecondary.setAllCaps(false);
        btnSecondary.setTextColor(Color.parseColor("#2D7985"));
        btnSecondary.setBackgroundResource(R.drawable.rounded_rect_teal_outline);
        LinearLayout.LayoutParams p2 =
                new LinearLayout.LayoutParams(0, dpToPx(48), 1f);
        buttonRow.addView(btnSecondary, p2);

        column.addView(buttonRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams colParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Centres the column vertically in the full-screen frame.
        colParams.gravity = Gravity.CENTER_VERTICAL;
        root.addView(column, colParams);

        btnPrimary.setOnClickListener(v -> {
            // The dialog is dismissed before the bitmap is recycled, so the image view no longer
            // draws it. Both buttons then navigate the same way; the primary one first fires the
            // share intent.
            dialog.dismiss();
            bitmap.recycle();
            ShareCardHelper.fireIntent(this, cardUri, shareableText);
            setResult(RESULT_OK);
            launchDayCompletionOrHome();
        });
        btnSecondary.setOnClickListener(v -> {
            dialog.dismiss();
            bitmap.recycle();
            setResult(RESULT_OK);
            launchDayCompletionOrHome();
        });

        dialog.setContentView(root);
        dialog.show();
    }

    private void refreshAndSyncFcmToken() {
        // The token callback may arrive after the user has left, so it returns early when the
        // activity is closing or the token is empty.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(freshToken -> {
            if (isFinishing() || isDestroyed()) return;
            if (freshToken == null || freshToken.isEmpty()) return;
            Utils.saveFcmToken(this, freshToken);
            // The token is stored as unsynced first and marked synced only after a successful
            // upload; every other outcome leaves it unsynced.
            Utils.markFcmTokenSynced(this, false);
            // Falls back to an empty auth token when no user data is stored.
            String auth = Constants.getUserData(this) != null
                    ? Constants.getUserData(this).getAuthentication_token()
                    : "";
            ApiConnection.connectPost(this, null,
                    ApiCallBack.updateToken(
                            getKYC(), auth, false, Constants.getV6Value(),
                            freshToken, sp.getString("UUID", "")),
                    new ApiConnection.ConnectListener() {
                        @Override public void onResponseSuccess(String r, Headers h, int c) {
                            Utils.markFcmTokenSynced(CheckinActivity.this, true);
                        }
                        @Override public void onResponseFailure(ResponseBody b, Headers h, int c) {}
                        @Override public void onFailure(Headers h) {}
                        @Override public void onConnectionFailure() {}
                        @Override public void onException(Headers h, int c) {}
                    });
        });
    }

    private void launchDayCompletionOrHome() {
        // Premium comes from PaywallTriggerHelper or the restored_Issubscribed flag; through
        // Boolean.TRUE.equals, a null flag counts as not subscribed.
        boolean isPremium = PaywallTriggerHelper.isPremium(this) || Boolean.TRUE.equals(restored_Issubscribed);
        // An ad is shown only when all four conditions hold: the user is not premium, the day is
        // not a no-ad day, no ad has been shown yet today, and an ad has finished loading.
        // Otherwise navigation happens at once.
        if (!isPremium && !NO_AD_DAYS.contains(dayNumber) && canShowInterstitialToday() && mInterstitialAd != null) {
            // The date is marked before the ad is shown, so a failed show still uses up today's
            // slot.
            markInterstitialShownToday();
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                // Navigation waits until the ad is closed or fails to show.
                @Override public void onAdDismissedFullScreenContent() { navigateAfterCheckin(); }
                @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
                    navigateAfterCheckin();
                }
            });
            mInterstitialAd.show(this);
        } else {
            navigateAfterCheckin();
        }
    }

    private void navigateAfterCheckin() {
        // Days after 6, other than 7, 14 and 21, just close the screen. For example, day 8
        // finishes, day 14 opens the completion screen, and days 1 to 6 always open it.
        if (dayNumber > 6 && !SHARE_CARD_DAYS.contains(dayNumber)) {
            finish();
            return;
        }
        // Forwards all the parsed response data; any field the response did not set keeps its
        // initial empty or false value.
        Intent i = new Intent(this, DayCompletionActivity.class);
        i.putExtra("day_completed", dayNumber);
        i.putExtra("streak", newStreak);
        i.putExtra("is_milestone", isMilestoneDay);
        i.putExtra("next_day_title", nextDayTitle);
        i.putExtra("milestone_message", milestoneMsg);
        i.putExtra("badge_label", badgeLabel);
        i.putExtra("social_proof", socialProof);
        i.putExtra("enrollment_id", enrollmentId);
        i.putExtra("challenge_title", challengeTitle);
        i.putExtra("challenge_color", challengeColor);
        i.putExtra("committed_to_day7", committedToDay7);
        startActivity(i);
        finish();
    }

    private void loadInterstitialIfNeeded() {
        // Uses the same premium and no-ad-day checks as at show time, so no ad is requested when
        // it could never be shown.
        if (PaywallTriggerHelper.isPremium(this) || Boolean.TRUE.equals(restored_Issubscribed)) return;
        if (NO_AD_DAYS.contains(dayNumber)) return;
        // Loading starts after SDK initialisation and completes at some later time, so
        // mInterstitialAd may still be null when the check-in ends.
        MobileAds.initialize(this, initializationStatus -> {
            InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override public void onAdLoaded(@NonNull InterstitialAd ad) { mInterstitialAd = ad; }
                        @Override public void onAdFailedToLoad(@NonNull LoadAdError e) { mInterstitialAd = null; }
                    });
        });
    }

    private boolean canShowInterstitialToday() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lastDate = prefs.getString(PREF_LAST_INTERSTITIAL_DATE, "");
        // True unless the stored date equals today's formatted date, so the first check on each
        // new local day passes.
        return !DATE_FMT.format(new Date()).equals(lastDate);
    }

    /**
     * apply() writes to disk asynchronously, but the in-memory preferences see the new date at
     * once.
     */
    private void markInterstitialShownToday() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putString(PREF_LAST_INTERSTITIAL_DATE, DATE_FMT.format(new Date())).apply();
    }

    private int dpToPx(int dp) {
        // Multiplies dp by the screen density and rounds; for example, 24 dp at density 2.75 gives
        // 66 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    // ── Review ─────────────────────────────────────────────────────────────

    private void maybeRequestReview(Runnable onDone) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is set before the flow is requested, so the review is tried at most once per
        // install, even if the request fails; onDone runs on every path.
        if (prefs.getBoolean(Constants.PREF_REVIEW_PROMPTED, false)) {
            onDone.run();
            return;
        }
        prefs.edit().putBoolean(Constants.PREF_REVIEW_PROMPTED, true).apply();
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            // If fetching the review info fails, the flow is skipped; otherwise onDone waits for
            // the launch task to complete, whatever its outcome.
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(this, task.getResult())
                        .addOnCompleteListener(t -> onDone.run());
            } else {
                onDone.run();
            }
        });
    }

    // ── UI helpers ─────────────────────────────────────────────────────────

    private void resetButton() {
        // Restores the idle look after a failed check-in, including the alpha that onHoldComplete
        // lowered.
        cvHoldButton.setAlpha(1f);
        pbHold.setProgress(0);
        tvHoldLabel.setText("HOLD");
        tvInstruction.setText("Hold to complete today's task");
    }

    // ── Haptics ────────────────────────────────────────────────────────────

    /** Short tap pulse when hold begins. */
    private void vibrateLight() {
        try {
            // Any failure to vibrate is ignored, and devices without a vibrator return early.
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (v == null || !v.hasVibrator()) return;
            // API 26 and later use a 30 ms one-shot VibrationEffect; older versions use the
            // deprecated millisecond overload.
            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createOneShot(30,
                        VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(30);
            }
        } catch (Exception ignored) {}
    }

    /** Success vibration pattern on completion. */
    private void vibrateSuccess() {
        try {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (v == null || !v.hasVibrator()) return;
            // Waveform timings alternate off and on, starting with the delay: a 0 ms wait, then 80
            // on, 60 off, 80 on, 60 off and 200 on, about 480 ms in all; -1 means no repeat.
            long[] pattern = {0, 80, 60, 80, 60, 200};
            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                v.vibrate(pattern, -1);
            }
        } catch (Exception ignored) {}
    }

    // ─────────────────────────────────────────────────────────────────────
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed navigations so they cannot start activities after this one is
        // destroyed, then stops both animators.
        holdHandler.removeCallbacksAndMessages(null);
        if (holdAnimator != null) holdAnimator.cancel();
        if (pulseAnimator != null) pulseAnimator.cancel();
    }
}
