/*
 * Picks the screen to show at launch and otherwise builds a home menu in code. The checks run in
 * order: without submitted preferences it goes to onboarding. If the one-time login prompt is
 * still due and nobody is signed in, it clears the prompt flag and shows login. Each of these
 * finishes and returns before any view is built; otherwise four buttons open the challenge list,
 * preference editing, the paywall and login, and onResume hides the login button once a user is
 * signed in.
 */
package com.pritatix.personalitydevelopment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SessionManager;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.challenges.PremiumPaywallActivity;

/**
 * The launcher and home, the screen every navigateHome() returns to. First launch goes to
 * onboarding; once the preferences are submitted the login screen is shown once; then home.
 */
public class MainActivity extends BaseActivity {
    /** True until onboarding's first preferences fetch clears it (that fetch shows the loader). */
    public static boolean allowLoader = true;

    /**
     * Null when onCreate left early for onboarding or login, which is why onResume checks it.
     */
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sp is set by super.onCreate, so that call must come first.
        if (!sp.getBoolean(Constants.IS_PREFERENCE_SUBMIT, false)) {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
            return;
        }
        // IS_LOGIN_DISPLAY defaults to true, so the prompt is due until cleared. It is cleared
        // with commit before leaving, so after a skip the next launch reaches home instead of
        // login. A signed-in user never sees the prompt, and the flag is left untouched.
        if (sp.getBoolean(Constants.IS_LOGIN_DISPLAY, true) && !SessionManager.isLoggedIn(this)) {
            editor.putBoolean(Constants.IS_LOGIN_DISPLAY, false).commit();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        getWindow().setBackgroundDrawableResource(R.color.backgroundColor);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dpToPx(24), dpToPx(48), dpToPx(24), dpToPx(24));

        TextView tvTitle = new TextView(this);
        tvTitle.setText(getString(R.string.app_name));
        tvTitle.setTextSize(24);
        tvTitle.setTextColor(Color.parseColor("#1B3A2C"));
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        tvTitle.setPadding(0, 0, 0, dpToPx(24));
        root.addView(tvTitle);

        addButton(root, "Challenges", v -> ChallengesListActivity.start(this));
        addButton(root, "Edit preferences", v -> {
            Intent i = new Intent(this, OnboardingActivity.class);
            // Opens onboarding with MODE set to ONBOARDING_EDIT, unlike the first-launch redirect
            // above, which passes no extras.
            i.putExtra("MODE", "ONBOARDING_EDIT");
            startActivity(i);
        });
        addButton(root, "Premium", v -> PremiumPaywallActivity.start(this, "home"));
        // The button is kept so onResume can show or hide it. It opens LoginActivity without
        // EXTRA_GUEST_DAY1_COMPLETE, so no UUID is sent from this path.
        btnLogin = addButton(root, "Log in", v -> startActivity(new Intent(this, LoginActivity.class)));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Log in is offered only while not signed in.
        if (btnLogin != null) btnLogin.setVisibility(SessionManager.isLoggedIn(this) ? View.GONE : View.VISIBLE);
    }

    private Button addButton(LinearLayout root, String text, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(text);
        b.setAllCaps(false);
        b.setTextColor(Color.WHITE);
        b.setBackgroundResource(R.drawable.rounded_rect_teal);
        b.setOnClickListener(onClick);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(52));
        lp.bottomMargin = dpToPx(12);
        root.addView(b, lp);
        return b;
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
