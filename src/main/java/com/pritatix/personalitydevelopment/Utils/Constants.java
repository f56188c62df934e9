package com.pritatix.personalitydevelopment.Utils;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.pritatix.personalitydevelopment.models.UserData;

/** Preference keys, intent extras and the signed-in user. */
public class Constants {
    public static final String GUEST_ID = "guest_id";
    public static final String DAILY_TIME_PREFERENCE = "daily_time_preference";
    public static final String IS_PREFERENCE_SUBMIT = "is_preference_submit";
    public static final String IS_LOGIN_DISPLAY = "is_login_display";
    public static final String PREF_REVIEW_PROMPTED = "pref_review_prompted";
    public static final String USER_DATA = "user_data";
    public static final String EXTRA_FROM_CHALLENGE_ONBOARDING = "from_challenge_onboarding";
    public static final String EXTRA_GUEST_DAY1_COMPLETE = "guest_day1_complete";

    /** The stored signed-in user, or null for a guest. */
    public static UserData getUserData(Context context) {
        return userFrom(PreferenceManager.getDefaultSharedPreferences(context).getString(USER_DATA, ""));
    }

    /** Stores the user JSON that signIn answers. */
    public static void setUserData(Context context, String userJson) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_DATA, userJson).commit();
    }

    public static UserData userFrom(String json) {
        UserData user = json == null || json.isEmpty() ? null : new Gson().fromJson(json, UserData.class);
        return user != null && user.getAuthentication_token() != null ? user : null;
    }

    /** Sent as the v6 header on every request. */
    public static int getV6Value() {
        return 6;
    }
}
