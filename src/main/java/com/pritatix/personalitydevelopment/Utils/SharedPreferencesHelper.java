package com.pritatix.personalitydevelopment.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences, for code without a Context (such as
 * GuestInterceptor on OkHttp's thread). BaseActivity.onCreate initialises it.
 */
public class SharedPreferencesHelper {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
