/*
 * Shows one day's card of a 21-day challenge and sends the user on to check in. onCreate reads the
 * mode from the launch intent and picks one of three loaders: guest content from intent extras, a
 * past day's content from the server, or today's card from the server. Each loader fills the
 * shared content fields and then calls bindContentCard to push them into the views. Today's card
 * and the guest card stay behind a tap-to-reveal overlay until flipCard runs, and the reveal is
 * remembered per enrollment or guest challenge and day in the inherited sp store, so later visits
 * show the content directly. The check-in button opens CheckinActivity, and this screen finishes
 * when that returns RESULT_OK; submitCheckin and showCelebrationDialog post a check-in and play an
 * animated celebration.
 */
package com.pritatix.personalitydevelopment.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.PaywallTriggerHelper;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;
import com.pritatix.personalitydevelopment.challenges.StreakResetBottomSheet;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.customview.SparkView;
import com.pritatix.personalitydevelopment.models.ChallengeModel;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * A single screen whose state lives in fields filled by whichever loader onCreate picks.
 * bindContentCard, flipCard and the check-in code all read those same fields, so a loader must set
 * them before binding.
 */
public class DailyCardActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start, startGuest and onCreate. The check-in intent in
     * setupListeners writes the same key strings as literals, so renaming a constant here does not
     * rename those.
     */
    private static final String EXTRA_ENROLLMENT_ID = "enrollment_id";
    private static final String EXTRA_DAY_NUMBER    = "day_number";
    private static final String EXTRA_CARD_MODE     = "card_mode";

    /**
     * Guest extras carry the day-1 preview content because guest mode makes no server call; any of
     * them may be absent when startGuest received a null preview.
     */
    private static final String EXTRA_GUEST_CHALLENGE_ID = "guest_challenge_id";
    private static final String EXTRA_GUEST_INSIGHT      = "guest_insight";
    private static final String EXTRA_GUEST_WHY          = "guest_why";
    private static final String EXTRA_GUEST_ACTION       = "guest_action";
    private static final String EXTRA_GUEST_READ_TIME    = "guest_read_time";
    private static final String EXTRA_GUEST_DIFFICULTY   = "guest_difficulty";
    private static final String EXTRA_GUEST_CATEGORY     = "guest_category";

    /**
     * onCreate treats READ_ONLY and READ_ONLY_MISSED as past-day views and GUEST as the preview.
     * REVEAL, SHOW_DIRECT or any other value loads today's card, and SHOW_DIRECT skips the reveal
     * overlay.
     */
    public static final String MODE_REVEAL              = "REVEAL";
    public static final String MODE_READ_ONLY           = "READ_ONLY";
    public static final String MODE_READ_ONLY_MISSED    = "READ_ONLY_MISSED";
    public static final String MODE_SHOW_DIRECT         = "SHOW_DIRECT";
    public static final String MODE_GUEST               = "GUEST";

    /**
     * Matched in onActivityResult, so only a successful CheckinActivity result closes this screen.
     */
    private static final int REQUEST_CHECKIN = 1001;

    /**
     * Launches a signed-in card. dayNumber matters for the read-only modes, which fetch that day,
     * while today's card replaces it with the server's day_number.
     */
    public static void start(Context context, int enrollmentId, String mode, int dayNumber) {
        Intent intent = new Intent(context, DailyCardActivity.class);
        intent.putExtra(EXTRA_ENROLLMENT_ID, enrollmentId);
        intent.putExtra(EXTRA_CARD_MODE, mode);
        intent.putExtra(EXTRA_DAY_NUMBER, dayNumber);
        context.startActivity(intent);
    }

    /**
     * Launches the guest preview for day 1. A null title or category becomes an empty string. When
     * day1 is null no content extras are written, so loadGuestDay1 reads nulls for the text fields
     * and falls back to a read time of 2.
     */
    public static void startGuest(Context context, int challengeId, String challengeTitle,
                                   String category, ChallengeModel.Day1Preview day1) {
        Intent intent = new Intent(context, DailyCardActivity.class);
        intent.putExtra(EXTRA_CARD_MODE, MODE_GUEST);
        intent.putExtra(EXTRA_DAY_NUMBER, 1);
        intent.putExtra(EXTRA_GUEST_CHALLENGE_ID, challengeId);
        intent.putExtra("challenge_title", challengeTitle != null ? challengeTitle : "");
        intent.putExtra(EXTRA_GUEST_CATEGORY, category != null ? category : "");
        if (day1 != null) {
            intent.putExtra(EXTRA_GUEST_INSIGHT,      day1.getInsight());
            intent.putExtra(EXTRA_GUEST_WHY,          day1.getWhyItWorks());
            intent.putExtra(EXTRA_GUEST_ACTION,       day1.getAction());
            intent.putExtra(EXTRA_GUEST_READ_TIME,    day1.getReadTime());
            intent.putExtra(EXTRA_GUEST_DIFFICULTY,   day1.getDifficulty());
        }
        context.startActivity(intent);
    }

    /**
     * Views bound once in bindViews; the streak and freeze views are null-checked wherever they
     * are used.
     */
    private TextView       tvToolbarTitle, tvToolbarSubtitle;
    private ImageView      ivProgress;
    private FrameLayout    flScratchOverlay;
    private LinearLayout   layoutScratchCard;
    private ScrollView     scrollContent;
    private TextView       tvCardHeader, tvReadTime, tvDifficulty;
    private TextView       tvInsight, tvWhyItWorks, tvAction, tvWhyChevron;
    private Button         btnDidIt;
    private TextView       tvSocialProof;
    private LinearLayout   layoutWhyHeader;
    private LottieAnimationView lottieConfetti;
    private TextView       tvStreakBadge, tvFreezeBadge, tvFreezeBanner, tvUseFreeze;

    /**
     * Enrollment state from the today-card response. bindContentCard reads freezesLeft,
     * freezeUsedRecently, isPremiumEnrollment and missedYesterday to decide which freeze views to
     * show.
     */
    private boolean isWhyExpanded    = false;
    private int     freezesLeft      = 0;
    private boolean freezeUsedRecently = false;
    private boolean isPremiumEnrollment = false;
    private boolean missedYesterday  = false;
    private String  challengeTitle  = "";
    private String  category        = "";

    /**
     * currentDay is the server's current day. dayNumber is the day whose content is shown, and it
     * drives the header, the toolbar and the reveal key.
     */
    private int     currentDay;
    private int     dayNumber        = 1;
    /**
     * cardRevealed blocks a second flip once set; alreadyCheckedIn and checkinInProgress make the
     * check-in click handler return early.
     */
    private boolean cardRevealed     = false;
    private boolean alreadyCheckedIn = false;
    private boolean checkinInProgress = false;
    private String  cardMode         = MODE_REVEAL;
    private String  checkinDate      = "";
    private String  socialProofText  = "";

    /**
     * Guest mode switches the reveal key to the guest challenge id and suppresses the freeze
     * badge.
     */
    private boolean isGuestMode      = false;
    private int     guestChallengeId = 0;

    /**
     * Day content fields, filled by whichever loader runs and pushed to the views by
     * bindContentCard.
     */
    private String  dayTitle = "";
    private String  insight    = "";
    private String  whyItWorks = "";
    private String  action    = "";
    private int     readTime  = 0;
    private String  difficulty = "";
    private int     enrollmentId;
    private int     streak = 0;
    /**
     * Title of the next day from the today-card response, handed on to CheckinActivity.
     */
    private String  nextDayTitle = "";

    /**
     * One line per day, 21 entries in all; showCelebrationDialog picks index day minus one,
     * clamped into range.
     */
    private static final String[] AFFIRMATIONS = {
            "Day 1 done. The hardest one. Most never even start.",         // Day 1
            "Two days in. You promised yourself. You kept it.",            // Day 2
            "Three days. Your brain is starting to wire this in.",         // Day 3
            "Four days. Consistency is building something invisible.",     // Day 4
            "Five days. Notice how showing up feels different now?",       // Day 5
            "Six days. One more and you hit your first milestone.",        // Day 6
            "One week. Most people quit before this. You didn't.",         // Day 7
            "Eight days. The second week is where it gets real.",          // Day 8
            "Nine days. Past the hump. Getting easier.",                   // Day 9
            "Ten days. Double digits. You're changing.",                   // Day 10
            "Eleven days. Halfway to halfway. Keep the rhythm.",           // Day 11
            "Twelve days. The habit is forming. Trust the process.",       // Day 12
            "Thirteen days. Tomorrow is the halfway mark. You're close.",  // Day 13
            "Halfway. Most people never get here. You're not most people.",// Day 14
            "Fifteen days. Six more to make it to Day 21.",                // Day 15
            "Sixteen days. You've built something real.",                  // Day 16
            "Seventeen days. Four more. Almost there.",                    // Day 17
            "Eighteen days. Three days left. Don't stop now.",             // Day 18
            "Nineteen days. Two more. You can feel the finish line.",      // Day 19
            "Twenty days. One more after this. Tomorrow is the last.",     // Day 20
            "Day 21. You did it. All of them. Every single one."           // Day 21
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up views, and the views must be bound
        // before any loader writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_card);

        // Missing extras fall back to enrollment 0, day 1 and REVEAL mode.
        enrollmentId = getIntent().getIntExtra(EXTRA_ENROLLMENT_ID, 0);
        dayNumber    = getIntent().getIntExtra(EXTRA_DAY_NUMBER, 1);
        cardMode     = getIntent().getStringExtra(EXTRA_CARD_MODE);
        if (cardMode == null) cardMode = MODE_REVEAL;

        bindViews();
        // The confetti view is attached to the window's decor view, so it covers the whole screen
        // and not only the card layout.
        addLottieOverlay();
        setupListeners();

        // Guest content comes from the intent, past days from the day-content endpoint, and every
        // other mode from the today-card endpoint.
        if (MODE_GUEST.equals(cardMode)) {
            loadGuestDay1();
        } else if (MODE_READ_ONLY.equals(cardMode) || MODE_READ_ONLY_MISSED.equals(cardMode)) {
            loadDayContent();
        } else {
            loadTodayCard();
        }
    }

    /**
     * isGuestMode is set first because cardRevealedKey, reached below through
     * isCardRevealedInPrefs, reads it along with guestChallengeId and dayNumber. Setting it later
     * would check the signed-in key instead.
     */
    private void loadGuestDay1() {
        isGuestMode      = true;
        guestChallengeId = getIntent().getIntExtra(EXTRA_GUEST_CHALLENGE_ID, 0);

        // Its click handler opens ChallengeProgressActivity with enrollmentId, which is 0 for a
        // guest launch.
        ivProgress.setVisibility(View.GONE);

        currentDay = 1;
        dayNumber  = 1;
        challengeTitle = getIntent().getStringExtra("challenge_title");
        if (challengeTitle == null) challengeTitle = "";
        category = getIntent().getStringExtra(EXTRA_GUEST_CATEGORY);
        if (category == null) category = "";

        insight  = getIntent().getStringExtra(EXTRA_GUEST_INSIGHT);
        whyItWorks     = getIntent().getStringExtra(EXTRA_GUEST_WHY);
        action     = getIntent().getStringExtra(EXTRA_GUEST_ACTION);
        // The read time defaults to 2 when the preview carried none.
        readTime   = getIntent().getIntExtra(EXTRA_GUEST_READ_TIME, 2);
        difficulty = getIntent().getStringExtra(EXTRA_GUEST_DIFFICULTY);

        tvToolbarTitle.setText("Day 1" + (challengeTitle.isEmpty() ? "" : " · " + challengeTitle));

        bindContentCard();

        // A guest who already flipped this card sees the content at once. Otherwise the overlay
        // waits for a tap, and the check-in button stays invisible while still taking space, until
        // flipCard shows it.
        if (isCardRevealedInPrefs()) {
            tvToolbarSubtitle.setVisibility(View.GONE);
            showContentDirectly();
            btnDidIt.setVisibility(View.VISIBLE);
        } else {
            btnDidIt.setVisibility(View.INVISIBLE);
            tvToolbarSubtitle.setText("Tap to reveal your card");
            flScratchOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view once. findViewById returns null for an id the layout lacks, and only the
     * streak and freeze views are guarded against that.
     */
    private void bindViews() {
        tvToolbarTitle        = findViewById(R.id.tvToolbarTitle);
        tvToolbarSubtitle     = findViewById(R.id.tvToolbarSubtitle);
        ivProgress            = findViewById(R.id.ivProgress);
        flScratchOverlay      = findViewById(R.id.flScratchOverlay);
        layoutScratchCard     = findViewById(R.id.layoutScratchCard);
        scrollContent         = findViewById(R.id.scrollContent);
        tvCardHeader          = findViewById(R.id.tvCardHeader);
        tvReadTime            = findViewById(R.id.tvReadTime);
        tvDifficulty          = findViewById(R.id.tvDifficulty);
        tvInsight             = findViewById(R.id.tvInsight);
        tvWhyItWorks          = findViewById(R.id.tvWhyItWorks);
        tvAction              = findViewById(R.id.tvAction);
        btnDidIt              = findViewById(R.id.btnDidIt);
        tvSocialProof         = findViewById(R.id.tvSocialProof);
        layoutWhyHeader       = findViewById(R.id.layoutWhyHeader);
        tvWhyChevron          = findViewById(R.id.tvWhyChevron);
        tvStreakBadge          = findViewById(R.id.tvStreakBadge);
        tvFreezeBadge          = findViewById(R.id.tvFreezeBadge);
        tvFreezeBanner         = findViewById(R.id.tvFreezeBanner);
        tvUseFreeze            = findViewById(R.id.tvUseFreeze);
    }

    /**
     * Adds a full-screen Lottie view on top of the window content, kept hidden until playConfetti
     * runs.
     */
    private void addLottieOverlay() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lottieConfetti = new LottieAnimationView(this);
        lottieConfetti.setVisibility(View.GONE);
        decorView.addView(lottieConfetti, params);
    }

    /**
     * Registered once at creation; parseTodayCard may later replace the check-in button's
     * listener.
     */
    private void setupListeners() {
        ivProgress.setOnClickListener(v ->
                ChallengeProgressActivity.start(this, enrollmentId, challengeTitle));
        // The overlay card flips only once. flipCard sets cardRevealed at its start, so taps
        // during the animation do nothing.
        layoutScratchCard.setOnClickListener(v -> {
            if (!cardRevealed) flipCard();
        });

        // Toggles the "why it works" section. beginDelayedTransition on its parent animates the
        // show or hide, and the chevron turns to 180 degrees when open and back to 0 when closed.
        layoutWhyHeader.setOnClickListener(v -> {
            isWhyExpanded = !isWhyExpanded;
            TransitionManager.beginDelayedTransition((ViewGroup) tvWhyItWorks.getParent());
            tvWhyItWorks.setVisibility(isWhyExpanded ? View.VISIBLE : View.GONE);
            tvWhyChevron.animate().rotation(isWhyExpanded ? 180f : 0f).setDuration(200).start();
        });

        // Ignores taps once the user has checked in or while a check-in request is running. The
        // button then grows 8% over 100 ms and shrinks back over 100 ms as tap feedback.
        btnDidIt.setOnClickListener(v -> {
            if (alreadyCheckedIn || checkinInProgress) return;
            btnDidIt.animate().scaleX(1.08f).scaleY(1.08f).setDuration(100)
                    .withEndAction(() ->
                            btnDidIt.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                    ).start();
            // Guests go to the guest check-in flow without waiting for a result. For signed-in
            // users the result returns to onActivityResult.
            if (isGuestMode) {
                CheckinActivity.startGuest(this, guestChallengeId, challengeTitle);
            } else {
                Intent intent = new Intent(this, CheckinActivity.class);
                intent.putExtra("enrollment_id",   enrollmentId);
                intent.putExtra("day_number",      dayNumber);
                intent.putExtra("challenge_title", challengeTitle != null ? challengeTitle : "");
                // challenge_color is always sent empty from here.
                intent.putExtra("challenge_color", "");
                intent.putExtra("next_day_title",  nextDayTitle);
                startActivityForResult(intent, REQUEST_CHECKIN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed check-in closes the card; a cancelled CheckinActivity leaves it open.
        if (requestCode == REQUEST_CHECKIN && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Hides both the overlay and the content while loading, so nothing shows before parseTodayCard
     * decides which of them to reveal.
     */
    private void loadTodayCard() {
        Utils.showDialog(this);
        flScratchOverlay.setVisibility(View.GONE);
        scrollContent.setVisibility(View.GONE);

        // When there is no user data, an empty token is sent.
        String token = Constants.getUserData(this) != null
                ? Constants.getUserData(this).getAuthentication_token() : "";

        ApiConnection.connectPost(this, null, ApiCallBack.getTodayCard(getKYC(),
                token, false, Constants.getV6Value(), enrollmentId), new ApiConnection.ConnectListener() {
            @Override
            public void onResponseSuccess(String responseData, Headers headers, int statusCode) {
                Utils.hideDialog();
                try {
                    JSONObject root = new JSONObject(responseData);
                    JSONObject data = root.optJSONObject("data");
                    // Accepts either a body wrapped in "data" or a flat body.
                    if (data == null) data = root;
                    parseTodayCard(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseFailure(ResponseBody responseData, Headers headers, int statusCode) {
                Utils.hideDialog();
                // Shows the server's message when the error body is JSON; otherwise the empty
                // catch shows nothing.
                try {
                    String responseStr = responseData.string();
                    JSONObject json = new JSONObject(responseStr);
                    String message = json.optString("message", "Could not load today's card");
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Headers headers) {
                Utils.hideDialog();
                Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConnectionFailure() {
                Utils.hideDialog();
                Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }

            // Only the progress dialog is dismissed; the card stays hidden and no message appears.
            @Override
            public void onException(Headers headers, int statusCode) {
                Utils.hideDialog();
            }
        });
    }

    /**
     * Reads the enrollment fields, may schedule the streak-reset sheet, fills the content fields
     * and binds them. It then picks one of three screens by status: already_checked_in, completed,
     * or any other value (default "ready"), which goes through the reveal flow.
     */
    private void parseTodayCard(JSONObject data) {
        String status = data.optString("status", "ready");
        // Falls back from current_day to day_number, and then to 1.
        currentDay     = data.optInt("current_day", data.optInt("day_number", 1));
        challengeTitle = data.optString("challenge_title", "");
        category       = data.optString("category", "");
        streak         = data.optInt("streak", 0);
        freezesLeft    = data.optInt("freezes_left", 0);
        freezeUsedRecently  = data.optBoolean("freeze_used_recently", false);
        isPremiumEnrollment = data.optBoolean("is_premium_enrollment", false);
        missedYesterday     = data.optBoolean("missed_yesterday", false);

        // The streak-reset sheet needs a non-premium user who missed yesterday with a live streak,
        // on day 3 or later, and the helper's permission. Example: a streak of 4 on day 5 after a
        // missed day shows it; the same on day 2 does not.
        if (missedYesterday
                && streak > 0
                && currentDay >= 3
                && !PaywallTriggerHelper.isPremium(this)
                && PaywallTriggerHelper.shouldShowStreakReset(this)) {
            // Marked as shown before the delay, so it counts even if the activity closes before
            // the sheet appears.
            PaywallTriggerHelper.markStreakResetShown(this);
            // A 600 ms delay on the main looper. The finishing and destroyed checks keep the sheet
            // off an activity that is closing.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    StreakResetBottomSheet.newInstance(streak)
                            .show(getSupportFragmentManager(), "streak_reset");
                }
            }, 600);
        }
        dayTitle       = data.optString("title", "");
        insight        = data.optString("insight", "");
        whyItWorks     = data.optString("why_it_works", "");
        action         = data.optString("action", "");
        readTime       = data.optInt("read_time", 2);
        difficulty     = data.optString("difficulty", "");
        // The shown day defaults to currentDay when day_number is absent.
        dayNumber      = data.optInt("day_number", currentDay);
        // A JSON null social_proof leaves the text empty.
        socialProofText = !data.isNull("social_proof") ? data.optString("social_proof", "") : "";
        JSONObject nextDayObj = data.optJSONObject("next_day");
        nextDayTitle   = nextDayObj != null ? nextDayObj.optString("title", "") : "";

        tvToolbarTitle.setText("Day " + dayNumber
                + (challengeTitle.isEmpty() ? "" : " · " + challengeTitle));

        // Binding happens before the status branches, so every branch shows filled views.
        bindContentCard();

        // Already checked in: the content shows directly, and the button's listener from
        // setupListeners is replaced by one that only shows a toast.
        if ("already_checked_in".equals(status)) {
            alreadyCheckedIn = true;
            tvToolbarSubtitle.setText("Completed today ✓");
            showContentDirectly();
            showSocialProofIfAvailable();
            btnDidIt.setText("I Did It Today! ✓");
            btnDidIt.setEnabled(true);
            btnDidIt.setAlpha(1f);
            btnDidIt.setVisibility(View.VISIBLE);
            btnDidIt.setOnClickListener(v ->
                    Toast.makeText(this, "Task already completed for today", Toast.LENGTH_SHORT).show());
        } else if ("completed".equals(status)) {
            // Completed challenge: the content shows without the check-in button, which stays
            // invisible.
            tvToolbarSubtitle.setText("Challenge complete!");
            showContentDirectly();
            btnDidIt.setVisibility(View.INVISIBLE);
        } else {
            // Any other status: the button stays hidden until the card is revealed. SHOW_DIRECT,
            // or an earlier reveal of this enrollment and day, skips the overlay.
            btnDidIt.setVisibility(View.INVISIBLE);
            boolean alreadyRevealed = isCardRevealedInPrefs();
            if (MODE_SHOW_DIRECT.equals(cardMode) || alreadyRevealed) {
                tvToolbarSubtitle.setVisibility(View.GONE);
                showContentDirectly();
                btnDidIt.setVisibility(View.VISIBLE);
                showSocialProofIfAvailable();
            } else {
                tvToolbarSubtitle.setText("Tap to reveal your card");
                flScratchOverlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same loading pattern as loadTodayCard, but for the past day given at launch. The response
     * body is parsed as it is, with no "data" unwrapping.
     */
    private void loadDayContent() {
        Utils.showDialog(this);
        flScratchOverlay.setVisibility(View.GONE);
        scrollContent.setVisibility(View.GONE);

        String token = Constants.getUserData(this) != null
                ? Constants.getUserData(this).getAuthentication_token() : "";

        ApiConnection.connectPost(this, null, ApiCallBack.getDayContent(getKYC(),
                token, false, Constants.getV6Value(), enrollmentId, dayNumber), new ApiConnection.ConnectListener() {
            @Override
            public void onResponseSuccess(String responseData, Headers headers, int statusCode) {
                Utils.hideDialog();
                try {
                    JSONObject root = new JSONObject(responseData);
                    parseDayContent(root);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseFailure(ResponseBody responseData, Headers headers, int statusCode) {
                Utils.hideDialog();
                // Any error response gives this fixed message; the body is not read.
                Toast.makeText(getBaseContext(), "Could not load day content", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Headers headers) {
                Utils.hideDialog();
                Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConnectionFailure() {
                Utils.hideDialog();
                Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Headers headers, int statusCode) {
                Utils.hideDialog();
            }
        });
    }

    /**
     * Only content fields are set here. Streak, freeze and premium fields keep their defaults, so
     * bindContentCard shows no streak badge; because freezesLeft is 0 and isPremiumEnrollment is
     * false, it shows the "No freezes" badge with its upgrade tap.
     */
    private void parseDayContent(JSONObject root) {
        challengeTitle = root.optString("challenge_title", "");
        category       = root.optString("category", "");
        dayTitle       = root.optString("title", "");
        insight        = root.optString("insight", "");
        whyItWorks     = root.optString("why_it_works", "");
        action         = root.optString("action", "");
        readTime       = root.optInt("read_time", 2);
        difficulty     = root.optString("difficulty", "");
        checkinDate    = root.optString("checkin_date", "");
        // Missed days get a subtitle in a separate color. Completed days append the check-in date
        // when the server sent one; with no date the subtitle reads, for example, "Day 4 ·
        // Completed".
        boolean isMissed = MODE_READ_ONLY_MISSED.equals(cardMode);

        tvToolbarTitle.setText("Day " + dayNumber + (challengeTitle.isEmpty() ? "" : " · " + challengeTitle));
        if (isMissed) {
            tvToolbarSubtitle.setText("Day " + dayNumber + " · Missed");
            tvToolbarSubtitle.setTextColor(Color.parseColor("#F59E0B"));
        } else {
            tvToolbarSubtitle.setText("Day " + dayNumber + " · " + (checkinDate.isEmpty() ? "Completed" : "Completed " + checkinDate));
        }
        bindContentCard();
        showContentDirectly();
        // Read-only days have no check-in, and GONE also frees the button's space.
        btnDidIt.setVisibility(View.GONE);
        // The status label is built in code and appended to the scroll view's inner layout. It is
        // added only when that first child is a ViewGroup.
        TextView tvDoneLabel = new TextView(this);
        if (isMissed) {
            tvDoneLabel.setText("You can still read this for value.\nYour progress continues from where you left off.");
            tvDoneLabel.setTextColor(Color.parseColor("#9CA3AF"));
        } else {
            tvDoneLabel.setText(checkinDate.isEmpty() ? "Completed" : "Completed " + checkinDate);
            tvDoneLabel.setTextColor(Color.parseColor("#1DB954"));
        }
        tvDoneLabel.setTextSize(14f);
        tvDoneLabel.setGravity(Gravity.CENTER);

        if (scrollContent.getChildAt(0) instanceof ViewGroup) {
            ViewGroup inner = (ViewGroup) scrollContent.getChildAt(0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 16 dp margins at the sides and top and 24 dp at the bottom, converted with dpToPx.
            lp.setMargins(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(24));
            inner.addView(tvDoneLabel, lp);
        }
    }

    /**
     * Pushes the current content fields into the card views and shows the streak and freeze extras
     * from the enrollment fields. Apart from the delayed hide of the freeze banner, it only makes
     * views visible. A view whose condition is false keeps whatever visibility it already had.
     */
    private void bindContentCard() {
        // Example: day 3 with category "focus" gives "Day 3 · Focus"; an empty category gives "Day
        // 3".
        String headerCategory = category.isEmpty() ? "" : " · " + capitalize(category);
        tvCardHeader.setText("Day " + dayNumber + headerCategory);
        // A read time of 0 or less shows "2 min".
        tvReadTime.setText(readTime > 0 ? readTime + " min" : "2 min");
        tvDifficulty.setText(capitalize(difficulty));
        tvInsight.setText(insight);
        tvWhyItWorks.setText(whyItWorks);
        tvAction.setText(action);
        if (tvStreakBadge != null) {
            if (streak > 0) {
                // Example: a streak of 1 gives "🔥 1 day streak", and a streak of 5 gives "🔥 5 days
                // streak".
                tvStreakBadge.setText("🔥 " + streak + (streak == 1 ? " day streak" : " days streak"));
                tvStreakBadge.setVisibility(View.VISIBLE);
            }
        }
        // Freeze badge rules: nothing in guest mode; a count with no tap action when freezes
        // remain; "No freezes" with an upgrade tap for non-premium enrollments; left as the layout
        // has it for premium enrollments with none left.
        if (tvFreezeBadge != null && !isGuestMode) {
            if (freezesLeft > 0) {
                tvFreezeBadge.setText("❄️ " + freezesLeft + (freezesLeft == 1 ? " freeze" : " freezes"));
                tvFreezeBadge.setVisibility(View.VISIBLE);
                // Clears any upgrade tap set by an earlier bind.
                tvFreezeBadge.setOnClickListener(null);
            } else if (!isPremiumEnrollment) {
                tvFreezeBadge.setText("❄️ No freezes");
                tvFreezeBadge.setVisibility(View.VISIBLE);
                tvFreezeBadge.setOnClickListener(v -> showUpgradeForFreezeDialog());
            }
        }
        // The freeze banner shows for 5 seconds after a recent freeze. The null check inside the
        // delayed task repeats the outer guard.
        if (tvFreezeBanner != null && freezeUsedRecently) {
            tvFreezeBanner.setVisibility(View.VISIBLE);
            tvFreezeBanner.postDelayed(() -> {
                if (tvFreezeBanner != null) tvFreezeBanner.setVisibility(View.GONE);
            }, 5000);
        }
        // The use-freeze offer needs a freeze left, no check-in yet and a missed yesterday.
        if (tvUseFreeze != null && freezesLeft > 0 && !alreadyCheckedIn && missedYesterday) {
            tvUseFreeze.setVisibility(View.VISIBLE);
            tvUseFreeze.setOnClickListener(v -> showUseFreezeConfirm());
        }
    }

    /**
     * Marks the card as revealed without animating or saving to sp; only flipCard records a
     * reveal.
     */
    private void showContentDirectly() {
        flScratchOverlay.setVisibility(View.GONE);
        scrollContent.setVisibility(View.VISIBLE);
        cardRevealed = true;
    }

    /**
     * Social proof stays hidden when the text is empty.
     */
    private void showSocialProofIfAvailable() {
        if (!socialProofText.isEmpty()) {
            tvSocialProof.setText(socialProofText);
            tvSocialProof.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCardRevealedInPrefs() {
        return sp.getBoolean(cardRevealedKey(), false);
    }

    /**
     * Keeps guest and signed-in reveals apart: enrollment 42 on day 3 gives "card_revealed_42_3",
     * and guest challenge 7 gives "card_revealed_guest_7_1".
     */
    private String cardRevealedKey() {
        return isGuestMode
                ? "card_revealed_guest_" + guestChallengeId + "_" + dayNumber
                : "card_revealed_" + enrollmentId + "_" + dayNumber;
    }

    /**
     * A two-step 3D flip. The overlay card turns from 0 to 90 degrees in 200 ms; then the content
     * starts at -90 and turns to 0 in 200 ms, so the swap happens while both are edge-on.
     */
    private void flipCard() {
        // Set at the start, so the overlay's click listener ignores taps during the 400 ms flip.
        cardRevealed = true;
        tvToolbarSubtitle.setVisibility(View.GONE);
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(layoutScratchCard, "rotationY", 0f, 90f);
        flipOut.setDuration(200);
        flipOut.setInterpolator(new AccelerateInterpolator());
        flipOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layoutScratchCard.setVisibility(View.GONE);
                flScratchOverlay.setVisibility(View.GONE);
                // The content is turned to -90 before it becomes visible, so its first frame is
                // edge-on rather than flat.
                scrollContent.setRotationY(-90f);
                scrollContent.setVisibility(View.VISIBLE);
                btnDidIt.setVisibility(View.VISIBLE);
                ObjectAnimator flipIn = ObjectAnimator.ofFloat(scrollContent, "rotationY", -90f, 0f);
                flipIn.setDuration(200);
                flipIn.setInterpolator(new DecelerateInterpolator());
                flipIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The reveal is saved only when the flip-in ends; if the screen closes
                        // mid-flip, the overlay shows again next time.
                        sp.edit().putBoolean(cardRevealedKey(), true).apply();
                        btnDidIt.setVisibility(View.VISIBLE);
                        showSocialProofIfAvailable();
                        playConfetti();
                    }
                });
                flipIn.start();
            }
        });
        flipOut.start();
    }

    /**
     * The failure listener is set before the asset loads, so a load error hides the view; the end
     * listener hides it after it has played.
     */
    private void playConfetti() {
        lottieConfetti.setFailureListener(error -> lottieConfetti.setVisibility(View.GONE));
        try {
            lottieConfetti.setVisibility(View.VISIBLE);
            lottieConfetti.setAnimation("confetti.json");
            lottieConfetti.playAnimation();
            lottieConfetti.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieConfetti.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts a check-in for enrollmentId and dayNumber with two empty trailing arguments.
     * checkinInProgress blocks repeat taps while the request runs, and every callback below clears
     * it.
     */
    private void submitCheckin() {
        checkinInProgress = true;
        btnDidIt.setEnabled(false);
        btnDidIt.setText("Checking in…");
        btnDidIt.setAlpha(0.7f);
        String token = Constants.getUserData(this) != null
                ? Constants.getUserData(this).getAuthentication_token() : "";
        Utils.showDialog(this);

        ApiConnection.connectPost(this, null, ApiCallBack.checkin(getKYC(),
                token, false, Constants.getV6Value(), enrollmentId, dayNumber, "", ""), new ApiConnection.ConnectListener() {
            @Override
            public void onResponseSuccess(String responseData, Headers headers, int statusCode) {
                Utils.hideDialog();
                checkinInProgress = false;
                alreadyCheckedIn  = true;
                try {
                    JSONObject root = new JSONObject(responseData);
                    JSONObject data = root.optJSONObject("data");
                    if (data == null) data = root;

                    // Without new_streak, the streak defaults to one more than the loaded streak.
                    // The challenge counts as completed only when enrollment_status is
                    // "completed".
                    int     newStreak             = data.optInt("new_streak", streak + 1);
                    boolean challengeCompleted    = "completed".equals(data.optString("enrollment_status", "active"));
                    JSONObject milestone          = data.optJSONObject("milestone");
                    String  milestoneMessage      = milestone != null
                            ? milestone.optString("message", "") : "";
                    // The dialog is shown first; the button is then locked with the done text
                    // behind it.
                    showCelebrationDialog(dayNumber, newStreak, challengeCompleted, milestoneMessage);
                    btnDidIt.setText("Already done today ✓");
                    btnDidIt.setEnabled(false);
                    btnDidIt.setAlpha(0.6f);
                } catch (Exception e) {
                    // A success body that fails to parse closes the screen.
                    e.printStackTrace();
                    finish();
                }
            }

            @Override
            public void onResponseFailure(ResponseBody responseData, Headers headers, int statusCode) {
                Utils.hideDialog();
                checkinInProgress = false;
                // Restores the same button state that resetCheckinButton sets, then shows the
                // server's message if the body is JSON.
                btnDidIt.setEnabled(true);
                btnDidIt.setText("I Did It Today! ✓");
                btnDidIt.setAlpha(1f);
                try {
                    String responseStr = responseData.string();
                    JSONObject json = new JSONObject(responseStr);
                    String message = json.optString("message", "Check-in failed");
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Headers headers) {
                Utils.hideDialog();
                checkinInProgress = false;
                resetCheckinButton();
                Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConnectionFailure() {
                Utils.hideDialog();
                checkinInProgress = false;
                resetCheckinButton();
                Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Headers headers, int statusCode) {
                Utils.hideDialog();
                checkinInProgress = false;
                resetCheckinButton();
            }
        });
    }

    /**
     * Puts the check-in button back in its ready state after a failed request.
     */
    private void resetCheckinButton() {
        btnDidIt.setEnabled(true);
        btnDidIt.setText("I Did It Today! ✓");
        btnDidIt.setAlpha(1f);
    }

    /**
     * Builds a full-screen, non-cancelable dialog in code. It holds a bottom-aligned card with the
     * day label, emoji, headline, streak counter, progress bar and affirmation, with spark views
     * layered on top. Animations are staged by delay: sparks at 200 ms, the card slides in from
     * 1800 ms, the emoji pops at 2200, progress fills from 2400, the streak counts from 2500, and
     * the affirmation fades in at 2900.
     */
    private void showCelebrationDialog(int justCompletedDay, int newStreak,
                                       boolean challengeCompleted, String milestoneMessage) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor("#B3000000")));
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Not cancelable, so back presses and outside taps do nothing; the continue button is the
        // only way out.
        dialog.setCancelable(false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity places the card at the bottom of the full-screen root.
        root.setGravity(Gravity.BOTTOM);
        root.setPadding(0, 0, 0, 0);

        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundResource(R.drawable.bg_celebration_card);
        card.setPadding(dpToPx(24), dpToPx(28), dpToPx(24), dpToPx(28));

        TextView tvDayLabel = new TextView(this);
        tvDayLabel.setText("DAY " + justCompletedDay + " OF 21");
        tvDayLabel.setTextSize(11);
        tvDayLabel.setTextColor(Color.parseColor("#7A8C85"));
        tvDayLabel.setGravity(Gravity.CENTER);
        tvDayLabel.setLetterSpacing(0.15f);
        card.addView(tvDayLabel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addSpacer(card, 12);

        // Completion takes precedence over the day checks. Days 14 and 7 each get their own emoji,
        // and every other day gets the default.
        String emoji;
        if (challengeCompleted) emoji = "🏆";
        else if (justCompletedDay == 14) emoji = "💪";
        else if (justCompletedDay == 7) emoji = "⭐";
        else emoji = "🎉";
        TextView tvEmoji = new TextView(this);
        tvEmoji.setText(emoji);
        tvEmoji.setTextSize(52);
        tvEmoji.setGravity(Gravity.CENTER);
        // Starts at zero scale, so the delayed pop-in can grow it to full size.
        tvEmoji.setScaleX(0f);
        tvEmoji.setScaleY(0f);
        card.addView(tvEmoji, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addSpacer(card, 10);

        // Headline priority: completion first, then the server's milestone message, then the
        // streak-based text. When a milestone message exists and the challenge is not complete,
        // the same text also appears below the headline.
        String headline = challengeCompleted
                ? "Challenge Complete!"
                : (!milestoneMessage.isEmpty() ? milestoneMessage : buildCelebrationMessage(justCompletedDay, newStreak));
        addCenteredText(card, headline, 18, Color.parseColor("#1B3A2C"), true);

        if (!challengeCompleted && !milestoneMessage.isEmpty()) {
            addSpacer(card, 4);
            addCenteredText(card,
                    milestoneMessage,
                    13, Color.parseColor("#7A8C85"), false);
        }
        addSpacer(card, 14);
        // The counter starts one below the new streak and counts up. A new streak of 5 first shows
        // 4 and then counts to 5, while a new streak of 0 or 1 starts at 0.
        int fromStreak = Math.max(0, newStreak - 1);
        TextView tvStreakBig = new TextView(this);
        tvStreakBig.setGravity(Gravity.CENTER);
        tvStreakBig.setTextSize(40);
        tvStreakBig.setTextColor(Color.parseColor("#F5A623"));
        tvStreakBig.setTypeface(tvStreakBig.getTypeface(), Typeface.BOLD);
        tvStreakBig.setText("🔥 " + fromStreak);
        card.addView(tvStreakBig, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        addCenteredText(card, "day streak", 12,
                Color.parseColor("#888888"), false);
        addSpacer(card, 16);
        addCenteredText(card,
                justCompletedDay + " of 21 days complete",
                12, Color.parseColor("#7A8C85"), false);
        addSpacer(card, 6);
        ProgressBar pb = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // The bar has 21 steps. It starts at the previous day and animates to this one; for
        // example, day 5 fills from 4 to 5.
        pb.setMax(21);
        pb.setProgress(Math.max(0, justCompletedDay - 1));
        pb.setProgressTintList(
                ColorStateList.valueOf(Color.parseColor("#2D7985")));
        pb.setProgressBackgroundTintList(
                ColorStateList.valueOf(Color.parseColor("#E0E0E0")));
        card.addView(pb, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(8)));
        addSpacer(card, 18);
        // The clamp keeps the index within 0..20: day 1 gives 0, day 21 gives 20, day 0 or below
        // gives 0, and day 25 gives 20.
        int aIdx = Math.max(0, Math.min(justCompletedDay - 1, AFFIRMATIONS.length - 1));
        TextView tvAffirmation = new TextView(this);
        tvAffirmation.setText("\u201c" + AFFIRMATIONS[aIdx] + "\u201d");
        tvAffirmation.setTextSize(13);
        tvAffirmation.setTextColor(Color.parseColor("#1B3A2C"));
        tvAffirmation.setGravity(Gravity.CENTER);
        tvAffirmation.setTypeface(tvAffirmation.getTypeface(), Typeface.ITALIC);
        // Hidden until the fade-in at 2900 ms.
        tvAffirmation.setAlpha(0f);
        card.addView(tvAffirmation, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addSpacer(card, 24);
        // No share button once the challenge is complete. The shared text uses the new streak, not
        // the starting value of the counter.
        if (!challengeCompleted) {
            Button btnShare = new Button(this);
            btnShare.setText("Share My Win");
            btnShare.setTextColor(Color.parseColor("#2D7985"));
            btnShare.setBackgroundResource(R.drawable.bg_btn_outlined);
            btnShare.setAllCaps(false);
            LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(48));
            shareParams.bottomMargin = dpToPx(12);
            card.addView(btnShare, shareParams);
            btnShare.setOnClickListener(v -> {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Day " + justCompletedDay + " of 21 done! 🔥 "
                                + newStreak + " day streak on #BestifyMe");
                startActivity(Intent.createChooser(shareIntent, "Share your win"));
            });
        }
        Button btnContinue = new Button(this);
        btnContinue.setText(challengeCompleted ? "View More Challenges 🏆" : "Keep Going ✓");
        btnContinue.setTextColor(Color.WHITE);
        btnContinue.setBackgroundResource(R.drawable.rounded_rect_teal);
        btnContinue.setAllCaps(false);
        card.addView(btnContinue, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(52)));
        // Dismisses before finishing; a completed challenge opens the challenges list first.
        btnContinue.setOnClickListener(v -> {
            dialog.dismiss();
            if (challengeCompleted) ChallengesListActivity.start(this);
            finish();
        });
        root.addView(card, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The wrapper stacks the card root beneath four full-size spark views, so the sparks draw
        // over the card.
        FrameLayout wrapper = new FrameLayout(this);
        wrapper.addView(root, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        SparkView sparks1 = new SparkView(this);
        SparkView sparks2 = new SparkView(this);
        SparkView sparks3 = new SparkView(this);
        SparkView sparks4 = new SparkView(this);
        // All four spark views burst from the same point: half the screen width and 40% of its
        // height.
        wrapper.addView(sparks1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        wrapper.addView(sparks2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        wrapper.addView(sparks3, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        wrapper.addView(sparks4, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(wrapper);
        dialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Set after show() so the card starts one full screen height below its final place; the
        // slide-in below brings it to 0.
        root.setTranslationY(dm.heightPixels);
        // Example: on a 1080×2400 screen the burst centre is (540, 960).
        float cx = dm.widthPixels / 2f, cy = dm.heightPixels * 0.40f;
        // All four bursts fire together 200 ms after showing, posted through the first spark view.
        sparks1.postDelayed(() -> {
            sparks1.burst(cx, cy);
            sparks2.burst(cx, cy);
            sparks3.burst(cx, cy);
            sparks4.burst(cx, cy);
        }, 200);
        // The slide-in waits 1800 ms, so the sparks play over an empty overlay while the card is
        // still off screen, and then takes 700 ms.
        root.animate().translationY(0f)
                .setDuration(700).setStartDelay(1800)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .start();
        tvEmoji.postDelayed(() -> {
            tvEmoji.animate().scaleX(1f).scaleY(1f).setDuration(450)
                    .setInterpolator(new OvershootInterpolator(2f))
                    .start();
        }, 2200);

        // Progress animates for 700 ms from 2400 ms, finishing at 3100 ms.
        ValueAnimator progAnim = ValueAnimator.ofInt(
                Math.max(0, justCompletedDay - 1), justCompletedDay);
        progAnim.setDuration(700);
        progAnim.setStartDelay(2400);
        progAnim.setInterpolator(new DecelerateInterpolator());
        progAnim.addUpdateListener(a -> pb.setProgress((int) a.getAnimatedValue()));
        progAnim.start();
        // The streak counts up for 1000 ms starting at 2500 ms.
        ValueAnimator streakAnim = ValueAnimator.ofInt(fromStreak, newStreak);
        streakAnim.setDuration(1000);
        streakAnim.setStartDelay(2500);
        streakAnim.addUpdateListener(a ->
                tvStreakBig.setText("🔥 " + a.getAnimatedValue()));
        streakAnim.start();
        tvAffirmation.postDelayed(() ->
                tvAffirmation.animate().alpha(1f).setDuration(600).start(), 2900);
    }

    /**
     * Chosen by the new streak, not the day. A streak of 7 gives the one-week line even on day 9,
     * and a streak of 3 on day 3 gives "Day 3 done. Keep going."
     */
    private String buildCelebrationMessage(int completedDay, int newStreak) {
        switch (newStreak) {
            case 1:  return "Day 1 done. The hardest one.";
            case 7:  return "One week. Most people quit here.";
            case 14: return "Two weeks. You're different now.";
            case 21: return "You did it. All 21 days.";
            default: return "Day " + completedDay + " done. Keep going.";
        }
    }

    /**
     * Adds a centered, wrapping text view with a 6 dp top margin; the size is in sp.
     */
    private void addCenteredText(LinearLayout parent, String text,
                                  int sizeSp, int color, boolean bold) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        if (bold) tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dpToPx(6);
        parent.addView(tv, lp);
    }

    /**
     * The spacer is 1 px wide, so it adds only vertical space in the vertical card.
     */
    private void addSpacer(LinearLayout parent, int heightDp) {
        View spacer = new View(this);
        parent.addView(spacer, new LinearLayout.LayoutParams(
                1, dpToPx(heightDp)));
    }

    /**
     * Rounds dp times density; for example, 16 dp at density 2.75 gives 44 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Uppercases only the first character: "medium" gives "Medium" and "hARD" gives "HARD"; null
     * or empty gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.isEmpty()) return "";
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Asks before spending a freeze. The message uses the current freezesLeft; a value of 1 reads
     * "1 freeze left".
     */
    private void showUseFreezeConfirm() {
        new AlertDialog.Builder(this)
                .setTitle("Use a Streak Freeze?")
                .setMessage("This will protect your streak for today. You have "
                        + freezesLeft + (freezesLeft == 1 ? " freeze" : " freezes") + " left.")
                .setPositiveButton("Use Freeze", (d, w) -> callUseFreeze())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Posts the freeze use with the guest_entry flag from sp, where the other requests here pass
     * false. On success it updates the local count without reloading the card.
     */
    private void callUseFreeze() {
        String token = Constants.getUserData(this) != null
                ? Constants.getUserData(this).getAuthentication_token() : "";
        Utils.showDialog(this);
        boolean guestEntry = sp.getBoolean("guest_entry", false);
        ApiConnection.connectPost(this, null, ApiCallBack.useFreeze(
                getKYC(), token, guestEntry, Constants.getV6Value(), enrollmentId), new ApiConnection.ConnectListener() {
            @Override
            public void onResponseSuccess(String responseData, Headers headers, int statusCode) {
                Utils.hideDialog();
                // The count is clamped at 0. For example, 2 becomes 1 and the badge reads "1
                // freeze", while 1 becomes 0 and the badge is hidden.
                freezesLeft = Math.max(0, freezesLeft - 1);
                if (tvUseFreeze != null) tvUseFreeze.setVisibility(View.GONE);
                if (tvFreezeBadge != null && freezesLeft > 0) {
                    tvFreezeBadge.setText("❄️ " + freezesLeft
                            + (freezesLeft == 1 ? " freeze" : " freezes"));
                } else if (tvFreezeBadge != null) {
                    tvFreezeBadge.setVisibility(View.GONE);
                }
                Toast.makeText(DailyCardActivity.this,
                        "Streak protected! ❄️", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponseFailure(ResponseBody responseData, Headers headers, int statusCode) {
                // The server's message is shown only when the error body is JSON.
                Utils.hideDialog();
                try {
                    JSONObject json = new JSONObject(responseData.string());
                    Toast.makeText(DailyCardActivity.this,
                            json.optString("message", "Could not apply freeze"),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {}
            }
            // The other failures only dismiss the progress dialog, without any message.
            @Override public void onFailure(Headers headers) { Utils.hideDialog(); }
            @Override public void onConnectionFailure() { Utils.hideDialog(); }
            @Override public void onException(Headers headers, int statusCode) { Utils.hideDialog(); }
        });
    }

    /**
     * Paywall prompt reached from the "No freezes" badge; its positive button opens
     * PremiumPaywallActivity.
     */
    private void showUpgradeForFreezeDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Get Streak Freezes")
                .setMessage("Premium members get 3 streak freezes per week to protect their streak. Upgrade to keep your progress safe.")
                .setPositiveButton("See Premium", (d, w) ->
                        startActivity(new Intent(this, PremiumPaywallActivity.class)))
                .setNegativeButton("Not Now", null)
                .show();
    }
}
