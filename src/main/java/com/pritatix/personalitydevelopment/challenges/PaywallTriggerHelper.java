package com.pritatix.personalitydevelopment.challenges;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When the paywall and its sheets may appear. The premium flag is only ever set from the
 * server's answers (status or verified purchase), through markPremium.
 */
public class PaywallTriggerHelper {

    static final String PREF_PREMIUM = "paywall_is_premium";
    static final String PREF_LAST_SHOWN = "paywall_last_shown_ms";
    static final String PREF_STREAK_RESET_DATE = "paywall_streak_reset_date";
    static final String PREF_DAY21_PREFIX = "paywall_day21_shown_";
    /** Cool-down: after any showing, a triggered paywall waits 24 hours. */
    static final long COOL_DOWN_MS = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isPremium(Context context) {
        return prefs(context).getBoolean(PREF_PREMIUM, false);
    }

    public static void markPremium(Context context, boolean premium) {
        prefs(context).edit().putBoolean(PREF_PREMIUM, premium).apply();
    }

    public static void markShown(Context context) {
        prefs(context).edit().putLong(PREF_LAST_SHOWN, System.currentTimeMillis()).apply();
    }

    /** The same cool-down applies to every trigger. */
    public static boolean shouldShow(Context context, String trigger) {
        if (isPremium(context)) return false;
        return System.currentTimeMillis() - prefs(context).getLong(PREF_LAST_SHOWN, 0) >= COOL_DOWN_MS;
    }

    /** At most once per local calendar day. */
    public static boolean shouldShowStreakReset(Context context) {
        return !today().equals(prefs(context).getString(PREF_STREAK_RESET_DATE, ""));
    }

    public static void markStreakResetShown(Context context) {
        prefs(context).edit().putString(PREF_STREAK_RESET_DATE, today()).apply();
    }

    public static boolean hasShownDay21Paywall(Context context, int enrollmentId) {
        return prefs(context).getBoolean(PREF_DAY21_PREFIX + enrollmentId, false);
    }

    public static void markDay21PaywallShown(Context context, int enrollmentId) {
        prefs(context).edit().putBoolean(PREF_DAY21_PREFIX + enrollmentId, true).apply();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
