/*
 * Shows the detail screen for one challenge and lets a logged-in user or a guest enroll in it.
 * onCreate reads the challenge id from the intent and calls loadDetail. When loadDetail succeeds,
 * it binds the parsed ChallengeModel, picks between the enroll and start-today buttons based on
 * enrollment_id, and then calls loadMyEnrollments to count the user's active enrollments.
 * checkEnableEnroll enables the enroll button only once both detailLoaded and enrollmentsLoaded
 * are true. A tap goes through doEnroll, which sends guests to callGuestEnrollApi and logged-in
 * users either to the premium paywall or to callEnrollmentApi. A successful enrollment opens
 * DailyCardActivity and finishes this screen.
 */
package com.pritatix.personalitydevelopment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.PaywallTriggerHelper;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.models.ChallengeModel;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChallengeDetailActivity extends BaseActivity {

    /**
     * These intent extra keys are shared by start and onCreate. If one side changes without the
     * other, onCreate silently falls back to its defaults.
     */
    private static final String EXTRA_ID    = "challenge_id";
    private static final String EXTRA_TITLE = "challenge_title";

    /**
     * enrollmentId stays -1 until the detail response or a successful enroll supplies one.
     * activeEnrollmentCount stays 0 for guests and whenever the enrollments request fails, so in
     * those cases the local paywall check in doEnroll never fires.
     */
    private int    challengeId;
    private int    enrollmentId         = -1;
    private int    activeEnrollmentCount = 0;
    private boolean detailLoaded        = false;
    private boolean enrollmentsLoaded   = false;

    private TextView tvTitle, tvCategory, tvDescription, tvEnrolled;
    private View     layoutHeader;
    private Button   btnEnroll, btnStartToday;
    private LinearLayout layoutActions;
    private ChallengeModel challenge;

    /**
     * Launch helper that puts the id and title extras that onCreate expects into the intent.
     */
    public static void start(Context ctx, int id, String title) {
        Intent i = new Intent(ctx, ChallengeDetailActivity.class);
        i.putExtra(EXTRA_ID, id);
        i.putExtra(EXTRA_TITLE, title);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_detail);

        // If the extra is missing, the id defaults to 0 and the detail request is made for
        // challenge 0.
        challengeId = getIntent().getIntExtra(EXTRA_ID, 0);
        String passedTitle = getIntent().getStringExtra(EXTRA_TITLE);

        tvTitle        = findViewById(R.id.tvTitle);
        tvCategory     = findViewById(R.id.tvCategory);
        tvDescription  = findViewById(R.id.tvDescription);
        tvEnrolled     = findViewById(R.id.tvEnrolled);
        layoutHeader   = findViewById(R.id.layoutHeader);
        btnEnroll      = findViewById(R.id.btnEnroll);
        btnStartToday  = findViewById(R.id.btnStartToday);
        layoutActions  = findViewById(R.id.layoutActions);

        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());

        // The passed title fills the header right away, so it is not blank while loading;
        // bindChallenge later overwrites it with the server's title.
        if (passedTitle != null) tvTitle.setText(passedTitle);

        // disabled until both the detail and the enrollments have loaded
        btnEnroll.setEnabled(false);
        btnEnroll.setOnClickListener(v -> doEnroll());

        // The enrollmentId check makes this button do nothing before an enrollment id is known,
        // since the field starts at -1.
        btnStartToday.setOnClickListener(v -> {
            if (enrollmentId > 0)
                DailyCardActivity.start(this, enrollmentId, "REVEAL", 1);
        });

        // Starts the load chain: loadDetail, then loadMyEnrollments, then checkEnableEnroll.
        // Nothing else enables the enroll button at startup.
        loadDetail();
    }

    // ── API: load detail ─────────────────────────────────────────────────────
    private void loadDetail() {
        // The progress dialog opened here is hidden in every callback of this request.
        Utils.showDialog(this);
        // A user counts as a guest when no stored user data exists; guests send an empty token
        // together with the isGuest flag.
        boolean isGuest = Constants.getUserData(this) == null;

        String token = "";

        if (!isGuest) {
            token = Constants
                    .getUserData(this)
                    .getAuthentication_token();
        }

        ApiConnection.connectPost(this, null, ApiCallBack.getChallengeDetail(
                getKYC(), token, isGuest,
                Constants.getV6Value(), challengeId), new ApiConnection.ConnectListener() {

            @Override
            public void onResponseSuccess(String response, Headers header, int StatusCode) {
                Utils.hideDialog();
                try {
                    JSONObject json = new JSONObject(response);

                    // The same JSON is parsed twice: Gson builds the model for binding, and the
                    // raw JSONObject is kept to read enrollment_id below.
                    challenge = new Gson().fromJson(json.toString(), ChallengeModel.class);
                    bindChallenge();

                    // Set only after parsing and binding succeed. If parsing fails (a message is
                    // shown), or any failure callback below runs, the enroll button stays
                    // disabled, because loadMyEnrollments is never called.
                    detailLoaded = true;
                    // For logged-in users this call does nothing yet, because enrollmentsLoaded is
                    // still false. For guests, loadMyEnrollments sets the flag synchronously, so
                    // the button is enabled on the next line.
                    checkEnableEnroll();

                    // fetch enrollment count separately
                    loadMyEnrollments();

                    // if already enrolled, show Start Today button
                    if (json.has("enrollment_id") && !json.isNull("enrollment_id")) {
                        enrollmentId = json.getInt("enrollment_id");
                        btnEnroll.setVisibility(View.GONE);
                        btnStartToday.setVisibility(View.VISIBLE);
                    } else {
                        btnEnroll.setVisibility(View.VISIBLE);
                        btnStartToday.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // onResponseFailure and onException only hide the dialog, with no message. onFailure
            // and onConnectionFailure also show a toast.
            @Override public void onResponseFailure(ResponseBody body, Headers h, int code) { Utils.hideDialog(); }
            @Override public void onFailure(Headers h)    { Utils.hideDialog(); Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show(); }
            @Override public void onConnectionFailure()   { Utils.hideDialog(); Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show(); }
            @Override public void onException(Headers h, int code) { Utils.hideDialog(); }
        });
    }

    // ── Bind ChallengeModel to views ─────────────────────────────────────────
    private void bindChallenge() {
        // Needs challenge to be non-null, which holds because the only caller runs it right after
        // the Gson parse.
        tvTitle.setText(challenge.getTitle());
        tvCategory.setText(challenge.getCategory());
        tvDescription.setText(challenge.getDescription());
        // For example, an enrolled count of 12 shows as "12 people enrolled".
        tvEnrolled.setText(challenge.getEnrolledCount() + " people enrolled");
        try {
            // Color.parseColor throws on a cover colour it cannot parse. The exception is
            // swallowed, so the header keeps its layout background.
            layoutHeader.setBackgroundColor(Color.parseColor(challenge.getCoverColor()));
        } catch (Exception ignored) {}
    }

    // ── API: load the user's active enrollment count ──────────────────────────
    private void loadMyEnrollments() {
        // Guests have no enrollments to fetch, so the flag is set without a request.
        if (Constants.getUserData(this) == null) {
            enrollmentsLoaded = true;
            checkEnableEnroll();
            
            return;
        }
        String token = Constants
                .getUserData(this)
                .getAuthentication_token();

        ApiConnection.connectPost(this, null, ApiCallBack.getMyEnrollments(
                getKYC(), token, false, Constants.getV6Value()), new ApiConnection.ConnectListener() {

            @Override
            public void onResponseSuccess(String response, Headers header, int StatusCode) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing "enrollments" array throws into the catch, which leaves
                    // activeEnrollmentCount at its previous value.
                    JSONArray arr = json.getJSONArray("enrollments");
                    int count = 0;
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        // Only entries whose status is exactly "active" are counted; optString
                        // gives an empty string when status is absent. For example, statuses
                        // active, completed and active give a count of 2.
                        if ("active".equals(o.optString("status"))) count++;
                    }
                    activeEnrollmentCount = count;
                } catch (Exception e) { e.printStackTrace(); }
                // This is set outside the try, and all four failure callbacks do the same. So the
                // enroll button is enabled even when the count could not be read, in which case
                // the count stays 0.
                enrollmentsLoaded = true;
                checkEnableEnroll();
            }

            @Override public void onResponseFailure(ResponseBody body, Headers h, int code) { enrollmentsLoaded = true; checkEnableEnroll(); }
            @Override public void onFailure(Headers h)                                       { enrollmentsLoaded = true; checkEnableEnroll(); }
            @Override public void onConnectionFailure()                                      { enrollmentsLoaded = true; checkEnableEnroll(); }
            @Override public void onException(Headers h, int code)                           { enrollmentsLoaded = true; checkEnableEnroll(); }
        });
    }

    // ── Enroll tapped ─────────────────────────────────────────────────────────
    private void doEnroll() {
        // Guest status is checked again at tap time, because the stored user data may have changed
        // since the screen loaded.
        if (Constants.getUserData(this) == null) {
            // guest enroll — uses the challenge model loaded from the detail API
            callGuestEnrollApi();
            return;
        }
        // Non-premium users who already have an active challenge go to the paywall and no request
        // is sent. For example, a count of 1 opens the paywall with 1. The server can still refuse
        // later, which is handled through upgrade_prompt in callEnrollmentApi.
        if (!PaywallTriggerHelper.isPremium(this) && activeEnrollmentCount >= 1) {
            PaywallTriggerHelper.markShown(this);
            PremiumPaywallActivity.startWithCount(this, "second_challenge", activeEnrollmentCount);
            return;
        }
        callEnrollmentApi(challengeId);
    }

    // ── API: enroll ───────────────────────────────────────────────────────────
    private void callEnrollmentApi(int challengeId) {
        // Without user data there is no token. The method returns before touching the button,
        // which keeps its current state.
        if (Constants.getUserData(this) == null) return;
        String token = Constants.getUserData(this).getAuthentication_token();

        // Disabling the button blocks repeat taps while the request runs. Every failure path
        // re-enables it through resetEnrollButton.
        btnEnroll.setEnabled(false);
        btnEnroll.setText("Enrolling...");
        Utils.showDialog(this);

        ApiConnection.connectPost(this, null, ApiCallBack.enrollChallenge(
                getKYC(), token, false, Constants.getV6Value(), challengeId), new ApiConnection.ConnectListener() {

            @Override
            public void onResponseSuccess(String response, Headers header, int StatusCode) {
                Utils.hideDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing or non-integer enrollment_id throws into the catch, which resets
                    // the button. In that case the count is not incremented and the screen does
                    // not navigate.
                    enrollmentId          = json.getInt("enrollment_id");
                    activeEnrollmentCount += 1;

                    // sync FCM token now that user is enrolled
                    syncFcmTokenIfNeeded();

                    btnEnroll.setVisibility(View.GONE);
                    btnStartToday.setVisibility(View.VISIBLE);
                    DailyCardActivity.start(ChallengeDetailActivity.this, enrollmentId, "REVEAL", 1);
                    // Finishing means back navigation from the daily card skips this screen.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    resetEnrollButton();
                }
            }

            @Override
            public void onResponseFailure(ResponseBody body, Headers h, int code) {
                Utils.hideDialog();
                resetEnrollButton();
                try {
                    // The error body is read once here. A body that is not JSON, or an empty one,
                    // falls through to the generic "Enrollment failed" toast.
                    String raw = body.string();
                    JSONObject json = new JSONObject(raw);
                    JSONObject data = json.optJSONObject("data");

                    if (data != null && data.optBoolean("upgrade_prompt", false)) {
                        // When the server asks for an upgrade but leaves out the count, 1 is
                        // passed to the paywall.
                        int count = data.optInt("active_challenge_count", 1);
                        PremiumPaywallActivity.startWithCount(
                                ChallengeDetailActivity.this,
                                "second_challenge",
                                count);
                    } else {
                        // The server's message is shown if present; otherwise the fixed fallback
                        // text is used.
                        String msg = json.optString("message", "Enrollment failed");
                        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), "Enrollment failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Headers h) {
                Utils.hideDialog();
                resetEnrollButton();
            }
            @Override
            public void onConnectionFailure() {
                Utils.hideDialog();
                resetEnrollButton();
                Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            }
            @Override public void onException(Headers h, int code) { Utils.hideDialog(); resetEnrollButton(); }
        });
    }

    // guest enroll — only free challenges with a day 1 preview can be started
    private void callGuestEnrollApi() {
        // Guests can only start non-premium challenges, and challenge is null when the detail
        // response failed to parse.
        if (challenge == null || challenge.isPremium()) {
            Toast.makeText(this, "Please login to enroll", Toast.LENGTH_SHORT).show();
            return;
        }
        if (challenge.getDay1Preview() == null ||
                challenge.getDay1Preview().getInsight() == null ||
                challenge.getDay1Preview().getInsight().isEmpty()) {
            Toast.makeText(this, "This challenge isn't ready yet — please check back soon", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reads the stored guest UUID; getString returns an empty string when none has been saved.
        String uuid = sp.getString("UUID", "");

        btnEnroll.setEnabled(false);
        btnEnroll.setText("Starting...");
        Utils.showDialog(this);

        ApiConnection.connectPost(this, null,
                ApiCallBack.saveGuestChallengeProgress(getKYC(), true, Constants.getV6Value(),
                        uuid, challengeId, false),
                new ApiConnection.ConnectListener() {
                    @Override
                    public void onResponseSuccess(String response, Headers header, int StatusCode) {
                        Utils.hideDialog();
                        // Passes the already-loaded title, category and day 1 preview. The checks
                        // above guarantee the preview has a non-empty insight.
                        DailyCardActivity.startGuest(
                                ChallengeDetailActivity.this,
                                challengeId,
                                challenge.getTitle(),
                                challenge.getCategory(),
                                challenge.getDay1Preview());
                        finish();
                    }

                    @Override
                    public void onResponseFailure(ResponseBody body, Headers h, int code) {
                        Utils.hideDialog();
                        resetEnrollButton();
                        Toast.makeText(getBaseContext(), "Could not start — please try again", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Headers h) {
                        Utils.hideDialog(); resetEnrollButton();
                    }

                    @Override
                    public void onConnectionFailure() {
                        Utils.hideDialog(); resetEnrollButton();
                        Toast.makeText(getBaseContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Headers h, int code) {
                        Utils.hideDialog(); resetEnrollButton();
                    }
                });
    }

    /**
     * Builds a dialog sized to 85% of the screen width. "Unlock" dismisses it and then enrolls in
     * the given challenge, while "Not now" only dismisses it. Taps outside the dialog do not close
     * it.
     */
    private void showFreeAccessDialog(final int challengeId) {
        try {
            Dialog freeAccessDialog = new Dialog(this);
            freeAccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            freeAccessDialog.getWindow().setBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.drawable.rounded_rectangle_white_big_no_stroke)
            );
            freeAccessDialog.setContentView(R.layout.dialog_free_access);
            freeAccessDialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(freeAccessDialog.getWindow().getAttributes());
            // For example, a screen 1080 pixels wide gives a dialog 918 pixels wide; the cast
            // drops any fraction.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            freeAccessDialog.getWindow().setAttributes(lp);

            TextView btnUnlock = freeAccessDialog.findViewById(R.id.btn_unlock_free_access);
            TextView btnNotNow = freeAccessDialog.findViewById(R.id.btn_not_now);

            btnUnlock.setOnClickListener(v -> {
                freeAccessDialog.dismiss();
                // If the activity is finishing by the time of the tap, no enrollment request is
                // started.
                if (!ChallengeDetailActivity.this.isFinishing())
                    callEnrollmentApi(challengeId);
            });
            btnNotNow.setOnClickListener(v -> freeAccessDialog.dismiss());
            freeAccessDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // if the dialog fails, enroll directly
            callEnrollmentApi(challengeId);
        }
    }

    /**
     * Both loaders call this method, so whichever finishes last enables the button. The null check
     * covers a call made before onCreate has looked up the views.
     */
    private void checkEnableEnroll() {
        if (detailLoaded && enrollmentsLoaded && btnEnroll != null)
            btnEnroll.setEnabled(true);
    }

    /**
     * Enables the button regardless of the load flags. Its callers only run after an enroll
     * attempt, which starts from an enabled button, and it also restores the label that the guest
     * path changed to "Starting...".
     */
    private void resetEnrollButton() {
        btnEnroll.setEnabled(true);
        btnEnroll.setText("Start Challenge");
    }
}
