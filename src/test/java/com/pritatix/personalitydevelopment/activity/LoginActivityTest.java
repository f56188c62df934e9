/*
 * Runs LoginActivity and related screens against the ApiServer. It covers sign-in validation and
 * saving the user, the skip path, a guest's finished day one carried into a real enrollment, the
 * no-network case, and when the push token is sent. Sign-in is driven through the form that holds
 * the "Sign in" button. Success is judged by the started MainActivity and the saved user data, and
 * server state is read back through ApiCallBack calls.
 */
package com.pritatix.personalitydevelopment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.Utils;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;

/** Login, push token sync and the offline sign-in. */
public class LoginActivityTest extends ServerTest {

    private static void signInWith(LoginActivity a, String email, String name) {
        View root = a.getWindow().getDecorView();
        // The form is the button's parent, with the email field at child 1 and the name at child
        // 2. Reordering the layout breaks this lookup.
        LinearLayout form = (LinearLayout) withText(root, "Sign in").getParent();
        ((EditText) form.getChildAt(1)).setText(email);
        ((EditText) form.getChildAt(2)).setText(name);
        withText(root, "Sign in").performClick();
        // settle lets the sign-in reply arrive before callers assert on the result.
        settle();
    }

    private static void assertHome(LoginActivity a) {
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void signInStoresTheUserAndSkipGoesHome() {
        LoginActivity a = launch(LoginActivity.class, new Intent());
        // A blank " " email gets the empty-email message and "ana" fails the format check. In
        // neither case is any user data saved.
        signInWith(a, " ", "Ana");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        signInWith(a, "ana", "Ana");
        assertEquals("A valid email is required", ShadowToast.getTextOfLatestToast());
        assertNull(Constants.getUserData(app));

        signInWith(a, "ana@example.com", "Ana");
        assertEquals("Ana", Constants.getUserData(app).getFirst_name());
        assertHome(a);

        LoginActivity guest = launch(LoginActivity.class, new Intent());
        withText(guest.getWindow().getDecorView(), "Skip for now").performClick();
        assertHome(guest);
    }

    @Test
    public void guestDayOneGoesAlongWithSignIn() throws Exception {
        // The extra marks a guest who finished day 1 before signing in.
        LoginActivity a = launch(LoginActivity.class, new Intent().putExtra(Constants.EXTRA_GUEST_DAY1_COMPLETE, true));
        String uuid = a.sp.getString("UUID", "");
        // Day 1 is saved as guest progress under the device UUID the activity keeps in its
        // preferences, so the later sign-in can pick it up.
        ApiCallBack.saveGuestChallengeProgress(0, true, 6, uuid, 1, true).execute();

        signInWith(a, "gus@example.com", "Gus");
        assertHome(a);
        String token = Constants.getUserData(app).getAuthentication_token();
        // After sign-in, the new user's first enrollment is challenge 1 with one completed day,
        // and the first day's status starts with "completed".
        JSONObject enrollment = new JSONObject(ApiCallBack.getMyEnrollments(0, token, false, 6).execute().body().string())
                .getJSONArray("enrollments").getJSONObject(0);
        assertEquals(1, enrollment.getInt("challenge_id"));
        JSONObject progress = new JSONObject(ApiCallBack.getProgress(0, token, false, 6,
                enrollment.getInt("enrollment_id")).execute().body().string());
        assertEquals(1, progress.getInt("days_completed"));
        assertTrue(progress.getJSONArray("days").getJSONObject(0).getString("status").startsWith("completed"));
    }

    @Test
    public void offlineSignInSaysNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are set disconnected, so no network remains for the sign-in.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            OnboardingActivityTest.network(cm, type, NetworkInfo.State.DISCONNECTED);
        }
        LoginActivity a = launch(LoginActivity.class, new Intent());
        signInWith(a, "off@example.com", "Off");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(Constants.getUserData(app));
        // Offline, no user is saved and no screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Enrolls in challenge 1 through the detail screen; answers the enrollment id. */
    private int enroll() {
        // Enrolls by tapping the detail screen's enroll button, then reads the enrollment id from
        // the screen it starts.
        ChallengeDetailActivity detail = launch(ChallengeDetailActivity.class, new Intent().putExtra("challenge_id", 1));
        detail.findViewById(R.id.btnEnroll).performClick();
        settle();
        return started(detail).getIntExtra("enrollment_id", 0);
    }

    @Test
    public void pushTokenReachesTheServerOnceAndAgainOnDayOne() throws Exception {
        // This token is the value the server should end up holding for each user.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        signIn("pia@example.com", "Pia");
        enroll();
        assertEquals(token, ApiServer.pushToken("pia@example.com"));
        // The synced flag set here stays true for the next user, which is why that user's
        // enrollment sends nothing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Utils.FCM_TOKEN_SYNCED, false));

        // Already synced: the next enrollment sends nothing; day 1's check-in sends it again.
        signIn("quinn@example.com", "Quinn");
        int enrollmentId = enroll();
        assertNull(ApiServer.pushToken("quinn@example.com"));

        // Day 1's check-in sends the token again despite the flag. The button is pressed and held
        // for 2.5 s, long enough to complete the check-in.
        CheckinActivity checkin = launch(CheckinActivity.class, new Intent()
                .putExtra("enrollment_id", enrollmentId).putExtra("day_number", 1));
        View hold = checkin.findViewById(R.id.cvHoldButton);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        settle();
        assertEquals(token, ApiServer.pushToken("quinn@example.com"));
    }
}
