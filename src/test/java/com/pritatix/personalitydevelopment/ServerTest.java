package com.pritatix.personalitydevelopment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.airbnb.lottie.Lottie;
import com.airbnb.lottie.LottieConfig;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Screen tests: the stand-in API server on a free port of this machine, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        System.setProperty("base_url", "http://localhost:" + ApiServer.start(0) + "/");
        SharedPreferencesHelper.init(app);
        ApiConnection.init(app);
        // No test reaches outside this machine: animations named by URL fail to load at once.
        Lottie.initialize(new LottieConfig.Builder().setNetworkFetcher(url -> {
            throw new IOException("no network here: " + url);
        }).build());
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        ApiServer.setDayOffset(0);
        System.clearProperty("base_url");
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiConnection.getRetrofit().callFactory()).dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Starts the activity as the app would and lets its first requests answer. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity that this one started (fails when none). */
    protected static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return next;
    }

    /** The shown view whose text is this (null when none), found in the view tree under root. */
    protected static android.widget.TextView withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown()
                && text.contentEquals(((android.widget.TextView) root).getText())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The signed-in user's auth token. */
    protected String token() {
        return Constants.getUserData(app).getAuthentication_token();
    }

    /** Enrolls the signed-in user in a challenge through the app's own call; answers the enrollment id. */
    protected int enrollIn(int challengeId) throws Exception {
        return new JSONObject(ApiCallBack.enrollChallenge(BaseActivity.getKYC(), token(), false,
                Constants.getV6Value(), challengeId).execute().body().string()).getInt("enrollment_id");
    }

    /** Checks the signed-in user in on this day of the enrollment through the app's own call. */
    protected void checkinOnServer(int enrollmentId, int day) throws Exception {
        assertTrue(ApiCallBack.checkin(BaseActivity.getKYC(), token(), false, Constants.getV6Value(),
                enrollmentId, day, "", "").execute().isSuccessful());
    }

    /** Signs in through the app's own sign-in call and stores the user as the login screen does. */
    protected void signIn(String email, String firstName) throws Exception {
        String body = ApiCallBack.signIn(0, Constants.getV6Value(), email, firstName, "").execute().body().string();
        Constants.setUserData(app, body);
    }
}
