package com.pritatix.personalitydevelopment.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatix.personalitydevelopment.models.UserData;

/** Who is using the app: a signed-in user (auth token) or a guest (guest id). */
public class SessionManager {

    public static String getGuestId(SharedPreferences sp) {
        return sp.getString(Constants.GUEST_ID, "");
    }

    public static boolean isLoggedIn(Context context) {
        return Constants.getUserData(context) != null;
    }

    /** The signed-in user's token; "" for a guest. */
    public static String getAuthToken(Context context) {
        UserData user = Constants.getUserData(context);
        return user != null ? user.getAuthentication_token() : "";
    }
}
