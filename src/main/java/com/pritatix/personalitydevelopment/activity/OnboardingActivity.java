/*
 * Runs a multi-step onboarding flow that collects goals, interests, one concentration area and a
 * daily time, then posts them to the server. On creation it chooses an identity. Logged-in users
 * and known guests fetch their stored preferences directly, while a guest with no stored id first
 * registers for one and then fetches. The fetched OnBoardData supplies the Goal, Interest and
 * Concentrate steps. The public save* methods keep choices in this activity's fields, and the
 * navigate* methods swap the visible step fragment. submitOnboarding sends the collected ids and,
 * on success, either closes in edit mode or opens the login screen.
 */
package com.pritatix.personalitydevelopment.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SessionManager;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.databinding.ActivityOnboardingBinding;
import com.pritatix.personalitydevelopment.fragment.CommitmentFragment;
import com.pritatix.personalitydevelopment.fragment.ConcentrateFragment;
import com.pritatix.personalitydevelopment.fragment.DailyTimeFragment;
import com.pritatix.personalitydevelopment.fragment.GoalFragment;
import com.pritatix.personalitydevelopment.fragment.InterestFragment;
import com.pritatix.personalitydevelopment.fragment.PreviewCardFragment;
import com.pritatix.personalitydevelopment.fragment.WelcomeFragment;
import com.pritatix.personalitydevelopment.models.ConcentrateData;
import com.pritatix.personalitydevelopment.models.GoalData;
import com.pritatix.personalitydevelopment.models.InterestData;
import com.pritatix.personalitydevelopment.models.OnBoardResponse;
import com.pritatix.personalitydevelopment.models.SubmitPreferenceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingActivity extends BaseActivity {
    private ActivityOnboardingBinding binding;
    private boolean isLoading = false;
    /**
     * Either the default "ONBOARDING" or "ONBOARDING_EDIT". Edit mode shows the edit header, hides
     * the progress bar, makes back close the activity, starts at the goal step with prior choices
     * and closes after saving.
     */
    private String mode;
    /**
     * Stays null until a fetch succeeds, and a successful submit replaces it with the parsed
     * response. The goal, interest and concentrate navigate methods dereference it, so they work
     * only after a successful fetch.
     */
    private OnBoardResponse.OnBoardData onBoardData;

    private List<Integer> selectedGoalIds = new ArrayList<>();
    private List<Integer> selectedInterestIds = new ArrayList<>();
    /**
     * -1 means no concentration area chosen yet, and submitOnboarding refuses to send while it is
     * -1.
     */
    private int selectedConcentrateId = -1;
    /**
     * Sent as 5 minutes when saveSelectedDailyTime is never called.
     */
    private int selectedDailyTime = 5;
    private List<String> selectedInterestValues = new ArrayList<>();
    private String biggestStruggle = "";

    /**
     * These values only pick the progress-bar percentage in updateProgress. The forward order of
     * the screens follows the numbering from welcome to commitment.
     */
    public static final int STEP_WELCOME = 0;
    public static final int STEP_GOAL = 1;
    public static final int STEP_INTEREST = 2;
    public static final int STEP_CONCENTRATE = 3;
    public static final int STEP_DAILY_TIME = 4;
    public static final int STEP_PREVIEW = 5;
    public static final int STEP_COMMITMENT = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

        // Top padding becomes the status-bar inset plus 10dp, and the other sides keep their
        // current padding. For example, a 24px inset at density 2.0 gives 24 + 20 = 44px. The
        // padding is recomputed each time rather than added to, so repeated inset passes don't
        // stack. Returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.topContainer), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int extraPaddingDp = 10;
            int extraPaddingPx = (int) android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP, extraPaddingDp, getResources().getDisplayMetrics()
            );
            v.setPadding(
                    v.getPaddingLeft(),
                    systemBars.top + extraPaddingPx,
                    v.getPaddingRight(),
                    v.getPaddingBottom()
            );
            return insets;
        });
        // A missing extra falls back to the normal first-launch mode.
        mode = getIntent().getStringExtra("MODE");
        if (mode == null) {
            mode = "ONBOARDING";
        }

        if ("ONBOARDING_EDIT".equals(mode)) {
            binding.editHeader.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }

        // An empty guest id means no guest has been registered on this device yet.
        String uid = SessionManager.getGuestId(sp);

        // A logged-in user fetches with an empty guest id, so the auth token read in
        // fetchPreferences identifies them.
        if (SessionManager.isLoggedIn(this)) {
            fetchPreferences("");
        } else {
            if (uid.isEmpty()) {
                onGuestEntry();
            } else {
                fetchPreferences(uid);
            }
        }

        setColorData();

        // Step fragments are swapped with replace and never added to the back stack, so this
        // callback rebuilds the previous step by hand. It mirrors the forward order: Commitment
        // goes to Preview, Preview to DailyTime, and so on back to Goal, which goes to Welcome.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // In edit mode, always close the activity
                if ("ONBOARDING_EDIT".equals(mode)) {
                    finish();
                    return;
                }

                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                if (currentFragment instanceof GoalFragment) {
                    openWelcomeScreen();
                }else if (currentFragment instanceof InterestFragment) {
                    navigateToGoalScreen();
                }else if (currentFragment instanceof CommitmentFragment){
                    navigateToPreviewScreen();
                }else if (currentFragment instanceof PreviewCardFragment){
                    navigateToDailyTimeScreen();
                }else if (currentFragment instanceof DailyTimeFragment){
                    navigateToConcentrateScreen();
                }else if(currentFragment instanceof ConcentrateFragment){
                    navigateToInterestScreen();
                }else {
                    // Disabling first stops the re-dispatched back press from reaching this
                    // callback again. Otherwise it would loop instead of running the default back
                    // behaviour on the welcome screen or when no fragment is shown.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    // Animates the progress bar to match the current step.
    // Step 0 (STEP_WELCOME) and edit mode, which shows its own header, hide the bar entirely.
    // Step 1→25%, Step 2→50%, Step 3→75%, Steps 4-6→100%.
    private void updateProgress(int step) {
        if (step == STEP_WELCOME || isEditMode()) {
            binding.progressBar.setVisibility(View.GONE);
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);

        int target;
        switch (step) {
            case STEP_GOAL:     target = 25; break;
            case STEP_INTEREST: target = 50; break;
            case STEP_CONCENTRATE: target = 75; break;
            case STEP_DAILY_TIME:
            case STEP_PREVIEW:
            case STEP_COMMITMENT: target = 100; break;
            default: target = 0; break;
        }

        ProgressBar bar = binding.progressBar;
        // The animation starts from the bar's current value, so going back from the concentrate
        // step moves it from 75 down to 50 over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), target);
        animator.setDuration(300);
        animator.start();
    }

    public boolean isEditMode() {
        return "ONBOARDING_EDIT".equals(mode);
    }

    /**
     * Registers a guest with platform, device token and uuid. Whether it succeeds or fails, it
     * continues with fetchPreferences, so the flow always tries to load data.
     */
    void onGuestEntry() {
        try {
            Utils.showDialog(OnboardingActivity.this);
            Map<String, Object> param = new HashMap<>();
            param.put("platform", "android");
            try {
                sp = PreferenceManager.getDefaultSharedPreferences(this);
                String deviceToken = sp.getString("FCM_TOKEN", "");
                if (!deviceToken.isEmpty()) {
                    param.put("device_token", deviceToken);
                } else {
                    // The literal "test" is sent whenever no FCM token is stored, so the request
                    // always carries a device_token key.
                    param.put("device_token", "test");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.put("uuid", sp.getString("UUID", ""));

            // On success the returned guest_id is saved in two stores, along with the guest_entry
            // flag, and then used for the fetch. Every failure path fetches with an empty id
            // instead.
            ApiConnection.connectPost(OnboardingActivity.this, null, ApiCallBack.guestEntry(getKYC(), Constants.getV6Value(), param), new ApiConnection.ConnectListener() {
                @Override
                public void onResponseSuccess(String data, Headers headers, int StatusCode) {
                    Utils.hideDialog();
                    try {
                        JSONObject json = new JSONObject(data);
                        String guestID = json.getString("guest_id");

                        editor.putBoolean("guest_entry", true);
                        editor.putString(Constants.GUEST_ID, guestID);
                        // commit writes synchronously, so the guest id and flag are stored before
                        // the fetch below starts.
                        editor.commit();
                        SharedPreferencesHelper.putValue(Constants.GUEST_ID,guestID);

                        fetchPreferences(guestID);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseFailure(ResponseBody data, Headers headers, int StatusCode) {
                    Utils.hideDialog();
                    fetchPreferences("");
                }

                @Override
                public void onFailure(Headers headers) {
                    Utils.hideDialog();
                    fetchPreferences("");
                }

                @Override
                public void onConnectionFailure() {
                    Utils.hideDialog();
                    fetchPreferences("");
                }

                @Override
                public void onException(Headers headers, int StatusCode) {
                    Utils.hideDialog();
                    fetchPreferences("");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            fetchPreferences("");
        }
    }

    void fetchPreferences(String guestID) {
        // MainActivity.allowLoader is a static flag shared with MainActivity. Every outcome of
        // this fetch and of submit sets it to false, so only a fetch made while it is true shows
        // the dialog.
        if (MainActivity.allowLoader) {
            Utils.showDialog(OnboardingActivity.this);
        }
        try {
            isLoading = true;
            String authToken = SessionManager.getAuthToken(OnboardingActivity.this);
            // The guest_entry flag defaults to true when it was never stored.
            ApiConnection.connectPost(OnboardingActivity.this, null, ApiCallBack.getPreference(getKYC(), authToken, sp.getBoolean("guest_entry", true), Constants.getV6Value(), guestID), new ApiConnection.ConnectListener() {
                @Override
                public void onResponseSuccess(String data, Headers headers, int StatusCode) {
                    MainActivity.allowLoader = false;
                    Gson gson = new Gson();
                    // The whole response body is parsed straight into OnBoardData, replacing any
                    // earlier data.
                    onBoardData = gson.fromJson(data, OnBoardResponse.OnBoardData.class);
                    isLoading = false;
                    Utils.hideDialog();

                    // In edit mode, open GoalFragment with existing selections
                    if ("ONBOARDING_EDIT".equals(mode)) {
                        // Pre-populate selections from API response
                        for (GoalData g : onBoardData.getGoalsDataList()) {
                            // For example, goals with ids 3 and 7 marked selected give
                            // selectedGoalIds [3, 7], so the edit flow can submit unchanged
                            // choices.
                            if (g.isSelect()) selectedGoalIds.add(g.getId());
                        }
                        for (InterestData i : onBoardData.getInterestDataList()) {
                            if (i.isSelect()) selectedInterestIds.add(i.getId());
                        }
                        // Only the first selected concentration area is kept, which matches the
                        // single id that submitOnboarding sends.
                        for (ConcentrateData c : onBoardData.getConcentratesDataList()) {
                            if (c.isSelect()) {
                                selectedConcentrateId = c.getId();
                                break;
                            }
                        }
                        navigateToGoalScreen();
                    } else {
                        // First launch always starts at the welcome step, even if the server
                        // returned earlier selections.
                        openWelcomeScreen();
                    }
                }

                @Override
                public void onResponseFailure(ResponseBody data, Headers headers, int StatusCode) {
                    MainActivity.allowLoader = false;
                    isLoading = false;
                    Utils.hideDialog();
                    // The four failure callbacks and the exception path all end at the same retry
                    // dialog, so a failed fetch never leaves the user on an empty screen without a
                    // prompt.
                    showFetchError();
                }

                @Override
                public void onFailure(Headers headers) {
                    MainActivity.allowLoader = false;
                    isLoading = false;
                    Utils.hideDialog();
                    showFetchError();
                }

                @Override
                public void onConnectionFailure() {
                    MainActivity.allowLoader = false;
                    isLoading = false;
                    Utils.hideDialog();
                    showFetchError();
                }

                @Override
                public void onException(Headers headers, int StatusCode) {
                    MainActivity.allowLoader = false;
                    isLoading = false;
                    Utils.hideDialog();
                    showFetchError();
                }
            });
        } catch (Exception e) {
            MainActivity.allowLoader = false;
            e.printStackTrace();
            Utils.hideDialog();
            showFetchError();
        }
    }

    private void showFetchError() {
        // Showing a dialog on a finishing or destroyed activity would fail, so this returns early,
        // and the catch below handles the window disappearing in between.
        if (isFinishing() || isDestroyed()) return;
        try {
            new AlertDialog.Builder(this)
                    .setTitle("Connection Error")
                    .setMessage("Could not load data. Please check your connection and try again.")
                    .setCancelable(false)
                    .setPositiveButton("Retry", (dialog, which) -> {
                        // Retry repeats the identity decision from onCreate and re-reads the guest
                        // id, so an id stored by an earlier successful guest entry is reused
                        // rather than registered again.
                        String uid = SessionManager.getGuestId(sp);
                        if (SessionManager.isLoggedIn(this)) {
                            fetchPreferences("");
                        } else if (uid.isEmpty()) {
                            onGuestEntry();
                        } else {
                            fetchPreferences(uid);
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException e) {
            // Activity window removed before dialog could show
        }
    }

    private void openWelcomeScreen() {
        openFragment(new WelcomeFragment(), STEP_WELCOME);
    }

    public void navigateToGoalScreen() {
        // Needs onBoardData to be non-null. The back callback also calls this from the interest
        // step.
        openFragment(GoalFragment.newInstance(onBoardData.getGoalsDataList()), STEP_GOAL);
    }

    public void navigateToInterestScreen() {
        openFragment(InterestFragment.newInstance(onBoardData.getInterestDataList()), STEP_INTEREST);
    }

    public void navigateToConcentrateScreen() {
        openFragment(ConcentrateFragment.newInstance(onBoardData.getConcentratesDataList()), STEP_CONCENTRATE);
    }

    public void navigateToDailyTimeScreen() {
        openFragment(new DailyTimeFragment(), STEP_DAILY_TIME);
    }

    public void navigateToPreviewScreen(){
        openFragment(new PreviewCardFragment(), STEP_PREVIEW);
    }
    public void navigateToCommitmentScreen(){
        openFragment(new CommitmentFragment(), STEP_COMMITMENT);
    }

    /**
     * Progress is updated before the transaction. Because replace is used without a back stack
     * entry, each step fully replaces the previous one in fragment_container.
     */
    public void openFragment(Fragment fragment, int step) {
        updateProgress(step);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    /**
     * Clearing and copying keeps this activity's own list instance. Later changes to the caller's
     * list don't affect the stored ids.
     */
    public void saveSelectedGoals(List<Integer> ids) {
        selectedGoalIds.clear();
        selectedGoalIds.addAll(ids);
    }

    public void saveBiggestStruggle(String struggle) {
        this.biggestStruggle = struggle;
    }

    public void saveSelectedInterestValues(List<String> values) {
        selectedInterestValues.clear();
        selectedInterestValues.addAll(values);
    }

    public void saveSelectedInterests(List<Integer> ids) {
        selectedInterestIds.clear();
        selectedInterestIds.addAll(ids);
    }

    public void saveSelectedConcentrate(int id) {
        selectedConcentrateId = id;
    }

    /**
     * The minutes are also written to SharedPreferencesHelper under DAILY_TIME_PREFERENCE as a
     * string, so they persist beyond this activity.
     */
    public void saveSelectedDailyTime(int minutes) {
        selectedDailyTime = minutes;
        SharedPreferencesHelper.putValue(Constants.DAILY_TIME_PREFERENCE,String.valueOf(minutes));
    }

    /**
     * Checks that goal, interest and concentrate choices exist, then posts them with the guest id
     * and daily time. The same request is used in both modes.
     */
    public void submitOnboarding() {
        Utils.showDialog(OnboardingActivity.this);
        try {
            isLoading = true;

            // Do not submit while any required selection is missing
            if (selectedConcentrateId == -1 || selectedGoalIds.isEmpty() || selectedInterestIds.isEmpty()) {
                isLoading = false;
                Utils.hideDialog();
                android.util.Log.e("SUBMIT_PREF", "Invalid state: goal=" + selectedGoalIds
                        + ", interest=" + selectedInterestIds + ", concentrate=" + selectedConcentrateId);
                return;
            }

            // The single concentrate id is wrapped as a one-element list, so 4 is sent as [4]. The
            // guest id is read even for logged-in users and can be empty.
            SubmitPreferenceRequest request = new SubmitPreferenceRequest(
                    Collections.singletonList(selectedConcentrateId),
                    selectedGoalIds,
                    selectedInterestIds,
                    SessionManager.getGuestId(sp),
                    selectedDailyTime
            );

            String authToken  = SessionManager.getAuthToken(OnboardingActivity.this);
            ApiConnection.connectPost(OnboardingActivity.this, null,
                    ApiCallBack.submitPreference(getKYC(), authToken, sp.getBoolean("guest_entry", true), Constants.getV6Value(), request),
                    new ApiConnection.ConnectListener() {
                        @Override
                        public void onResponseSuccess(String data, Headers headers, int StatusCode) {
                            MainActivity.allowLoader = false;
                            Gson gson = new Gson();
                            onBoardData = gson.fromJson(data, OnBoardResponse.OnBoardData.class);
                            isLoading = false;
                            Utils.hideDialog();
                            // IS_PREFERENCE_SUBMIT is set to true in both modes before the
                            // activity closes.
                            SharedPreferencesHelper.putValue(Constants.IS_PREFERENCE_SUBMIT,true);
                            if ("ONBOARDING_EDIT".equals(mode)) {
                                // In edit mode, just close the activity after saving
                                finish();
                            } else {
                                // In first-launch mode, show login screen
                                SharedPreferencesHelper.putValue(Constants.IS_LOGIN_DISPLAY,false);
                                Intent intent = new Intent(OnboardingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Passing zero disables the transition animation. finish removes
                                // this activity so back from the login screen doesn't return to
                                // onboarding.
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        }

                        @Override
                        public void onResponseFailure(ResponseBody data, Headers headers, int StatusCode) {
                            MainActivity.allowLoader = false;
                            isLoading = false;
                            Utils.hideDialog();
                            // On any failure the user stays on the current step and can submit
                            // again. Only a connection failure gets its own message.
                            Toast.makeText(OnboardingActivity.this, getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onFailure(Headers headers) {
                            MainActivity.allowLoader = false;
                            isLoading = false;
                            Utils.hideDialog();
                            Toast.makeText(OnboardingActivity.this, getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onConnectionFailure() {
                            MainActivity.allowLoader = false;
                            isLoading = false;
                            Utils.hideDialog();
                            Toast.makeText(OnboardingActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onException(Headers headers, int StatusCode) {
                            MainActivity.allowLoader = false;
                            isLoading = false;
                            Utils.hideDialog();
                            Toast.makeText(OnboardingActivity.this, getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            // An exception here hides the dialog without showing any message to the user.
            MainActivity.allowLoader = false;
            e.printStackTrace();
            Utils.hideDialog();
        }
    }

    void setColorData() {
    }

}
