/*
 * Sets up in onCreate the shared state every screen relies on: sp and editor on the default
 * preferences, the static preference helper, ApiConnection, and a random device UUID written only
 * when none is stored. Subclasses must call super.onCreate first, because their own checks and
 * requests read sp, the UUID and the static helpers. getKYC and syncFcmTokenIfNeeded then build
 * request values from that state.
 */
package com.pritatix.personalitydevelopment.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SessionManager;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.models.UserData;

import java.util.UUID;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * Base of the app's screens: the default preferences as sp/editor, the device UUID (made once),
 * the static helpers' initialisation and the push-token sync.
 */
public class BaseActivity extends AppCompatActivity {
    public SharedPreferences sp;
    /**
     * One editor is made in onCreate and reused by subclasses for their writes.
     */
    public SharedPreferences.Editor editor;
    /** The store's subscription state once restored; null means not known. */
    public Boolean restored_Issubscribed = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // Initialised before any request, because getKYC reads through SharedPreferencesHelper.
        SharedPreferencesHelper.init(this);
        ApiConnection.init(this);
        if (sp.getString("UUID", "").isEmpty()) {
            // commit stores the UUID before onCreate returns, so subclass code later in the same
            // onCreate can read it.
            editor.putString("UUID", UUID.randomUUID().toString()).commit();
        }
    }

    /** The kyc header: the signed-in user's id, 0 for a guest. */
    public static int getKYC() {
        // Needs no Context because it reads through SharedPreferencesHelper, so init must have
        // run. A stored user without a token counts as a guest and gives 0.
        UserData user = Constants.userFrom(SharedPreferencesHelper.getString(Constants.USER_DATA, ""));
        return user != null ? user.getId() : 0;
    }

    /** Sends the push token to the server unless it is already synced. */
    public void syncFcmTokenIfNeeded() {
        // After one successful sync the flag stops all later calls. A failure leaves it false, so
        // the next call tries again.
        if (sp.getBoolean(Utils.FCM_TOKEN_SYNCED, false)) return;
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            if (token == null || token.isEmpty()) return;
            // The token is saved before the request, so it is kept even if sending fails.
            Utils.saveFcmToken(this, token);
            // The guest flag is always false here, whether or not a user is signed in.
            ApiConnection.connectPost(this, null,
                    ApiCallBack.updateToken(getKYC(), SessionManager.getAuthToken(this), false,
                            Constants.getV6Value(), token, sp.getString("UUID", "")),
                    new ApiConnection.ConnectListener() {
                        @Override public void onResponseSuccess(String r, Headers h, int c) {
                            Utils.markFcmTokenSynced(BaseActivity.this, true);
                        }
                        @Override public void onResponseFailure(ResponseBody b, Headers h, int c) {}
                        @Override public void onFailure(Headers h) {}
                        @Override public void onConnectionFailure() {}
                        @Override public void onException(Headers h, int c) {}
                    });
        });
    }
}
