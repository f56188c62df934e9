/*
 * Builds its sign-in form in code, with no layout file: a title, email and first-name fields, a
 * sign-in button and a skip link stacked vertically. signIn checks the email, shows a progress
 * dialog and posts the request, and every result callback first hides that dialog. On success the
 * raw response body is stored as the user JSON before navigateHome runs. A server error shows the
 * server's message when it can be read, and the other three failure callbacks show a generic or
 * no-connection message.
 */
package com.pritatix.personalitydevelopment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Stand-in for the app's sign-in service, which cannot be had here: email and first name are
 * signed in against the app's server (signIn), the answered user is stored (Constants.setUserData)
 * and home opens. With EXTRA_GUEST_DAY1_COMPLETE the device UUID goes along, so the server keeps
 * the guest's day 1. A guest may skip to home.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Set once in onCreate and read in signIn, which can only run after onCreate has built the
     * fields.
     */
    private EditText etEmail, etFirstName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.backgroundColor);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in dp and converted to pixels for the screen density.
        root.setPadding(dpToPx(24), dpToPx(48), dpToPx(24), dpToPx(24));

        TextView tvTitle = new TextView(this);
        tvTitle.setText("Sign in to keep your progress");
        tvTitle.setTextSize(22);
        tvTitle.setTextColor(Color.parseColor("#1B3A2C"));
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        root.addView(tvTitle);

        // addField creates, adds and returns each field, so the fields appear in call order below
        // the title.
        etEmail = addField(root, "Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etFirstName = addField(root, "First name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        Button btnSignIn = new Button(this);
        btnSignIn.setText("Sign in");
        btnSignIn.setAllCaps(false);
        btnSignIn.setTextColor(Color.WHITE);
        btnSignIn.setBackgroundResource(R.drawable.rounded_rect_teal);
        btnSignIn.setOnClickListener(v -> signIn());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(52));
        lp.topMargin = dpToPx(24);
        root.addView(btnSignIn, lp);

        TextView tvSkip = new TextView(this);
        tvSkip.setText("Skip for now");
        tvSkip.setTextColor(Color.parseColor("#6B7280"));
        tvSkip.setPadding(0, dpToPx(16), 0, dpToPx(16));
        // Skipping goes home without storing a user, so the session stays a guest.
        tvSkip.setOnClickListener(v -> navigateHome());
        root.addView(tvSkip);
        setContentView(root);
    }

    /**
     * Each field fills the width, stays on one line and sits 16 dp below the view before it.
     */
    private EditText addField(LinearLayout root, String hint, int inputType) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setInputType(inputType);
        et.setSingleLine(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dpToPx(16);
        root.addView(et, lp);
        return et;
    }

    private void signIn() {
        // Only the email is required. The first name may be blank and is sent trimmed, possibly as
        // "".
        String email = etEmail.getText().toString().trim();
        if (email.isEmpty()) {
            Toast.makeText(this, "Please enter your email", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a guest who finished day 1 sends the device UUID; null leaves the field out.
        String uuid = getIntent().getBooleanExtra(Constants.EXTRA_GUEST_DAY1_COMPLETE, false)
                ? sp.getString("UUID", "") : null;
        // The "UUID" read above exists because BaseActivity.onCreate writes it before this
        // screen's onCreate goes on.
        Utils.showDialog(this);
        ApiConnection.connectPost(this, null, ApiCallBack.signIn(getKYC(), Constants.getV6Value(),
                email, etFirstName.getText().toString().trim(), uuid), new ApiConnection.ConnectListener() {
            @Override
            public void onResponseSuccess(String data, Headers headers, int StatusCode) {
                Utils.hideDialog();
                // The whole response body is stored as-is. Constants.userFrom treats it as a
                // signed-in user only if it parses and has a non-null authentication token, so an
                // answer without one still leaves a guest.
                Constants.setUserData(LoginActivity.this, data);
                navigateHome();
            }

            @Override
            public void onResponseFailure(ResponseBody body, Headers headers, int StatusCode) {
                Utils.hideDialog();
                String msg = getString(R.string.somehing_want_wrong);
                try {
                    // A JSON body with a "message" field shows that text. A non-JSON or unreadable
                    // body, or one without the field, keeps the generic message.
                    msg = new JSONObject(body.string()).optString("message", msg);
                } catch (Exception ignored) {}
                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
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
            public void onException(Headers headers, int StatusCode) {
                Utils.hideDialog();
                Toast.makeText(getBaseContext(), getString(R.string.somehing_want_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops the screens
     * above it. In that case its onResume, not onCreate, runs and updates the Log in button.
     * finish then closes this screen.
     */
    private void navigateHome() {
        Intent home = new Intent(this, MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        finish();
    }

    /**
     * Example: 24 dp at density 2.75 gives 66 px; Math.round rounds to the nearest pixel.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
