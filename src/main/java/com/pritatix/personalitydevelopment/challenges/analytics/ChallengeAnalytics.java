/*
 * Logs Firebase Analytics events for the day-completion and streak-wager screens, plus the
 * reminder time the user picks. The six screen events all go through logDay, so each carries two
 * integer parameters, day and streak. The reminder event carries one string parameter, time.
 */
package com.pritatix.personalitydevelopment.challenges.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Firebase Analytics events of the day-completion and streak-wager screens. */
public class ChallengeAnalytics {

    public static void logDayCompletionShown(Context context, int day, int streak) {
        logDay(context, "day_completion_shown", day, streak);
    }

    public static void logDayCompletionSkipped(Context context, int day, int streak) {
        logDay(context, "day_completion_skipped", day, streak);
    }

    public static void logDayCompletionTapped(Context context, int day, int streak) {
        logDay(context, "day_completion_cta_tapped", day, streak);
    }

    /**
     * The time string is logged as given, with no format check.
     */
    public static void logReminderTimeSet(Context context, String time) {
        Bundle b = new Bundle();
        b.putString("time", time);
        FirebaseAnalytics.getInstance(context).logEvent("reminder_time_set", b);
    }

    public static void logStreakWagerShown(Context context, int day, int streak) {
        logDay(context, "streak_wager_shown", day, streak);
    }

    public static void logStreakWagerSkipped(Context context, int day, int streak) {
        logDay(context, "streak_wager_skipped", day, streak);
    }

    public static void logStreakWagerCommitted(Context context, int day, int streak) {
        logDay(context, "streak_wager_committed", day, streak);
    }

    /**
     * Renaming a parameter or changing its type here changes it for all six screen events at once.
     */
    private static void logDay(Context context, String event, int day, int streak) {
        Bundle b = new Bundle();
        b.putInt("day", day);
        b.putInt("streak", streak);
        FirebaseAnalytics.getInstance(context).logEvent(event, b);
    }
}
