/*
 * Decides whether to ask for POST_NOTIFICATIONS, and launches the system request through a
 * launcher the activity registered. It returns without asking before Android 13, when the
 * permission is already granted, or once the prompt has been shown.
 */
package com.pritatix.personalitydevelopment.challenges.notification;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

/** The day-1 notification permission prompt: Android 13+ only, asked at most once per install. */
public class Day1NotifPromptHelper {

    private static final String PREF_ASKED = "day1_notif_permission_asked";

    public static void maybeShow(Activity activity, ActivityResultLauncher<String> launcher) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean(PREF_ASKED, false)) return;
        // The flag is written before the launch, so the prompt counts as asked even if the user
        // dismisses it or no result arrives. Clearing app data resets the flag.
        prefs.edit().putBoolean(PREF_ASKED, true).apply();
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }
}
