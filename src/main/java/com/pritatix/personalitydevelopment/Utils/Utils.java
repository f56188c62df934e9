package com.pritatix.personalitydevelopment.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.preference.PreferenceManager;

/** The progress dialog and the push-token bookkeeping. */
public class Utils {
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String FCM_TOKEN_SYNCED = "FCM_TOKEN_SYNCED";

    /** One progress dialog at a time: a new one replaces the one showing. */
    private static Dialog dialog;

    public static void showDialog(Context context) {
        hideDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /** Safe when no dialog shows or its window is already gone. */
    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
        dialog = null;
    }

    public static void saveFcmToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FCM_TOKEN, token).apply();
    }

    public static void markFcmTokenSynced(Context context, boolean synced) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(FCM_TOKEN_SYNCED, synced).apply();
    }
}
