package com.pritatix.personalitydevelopment.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;


import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiConnectionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private String outcome;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("base_url", server.url("/").toString());
        ApiConnection.init(context);
        SharedPreferencesHelper.init(context);
        SharedPreferencesHelper.putValue(Constants.GUEST_ID, "g1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("base_url");
        server.shutdown();
    }

    /** Runs the detail call and waits (bounded) for the outcome on the main thread. */
    private String run() throws Exception {
        outcome = null;
        ApiConnection.connectPost(context, null, ApiCallBack.getChallengeDetail(7, "tok", true, 6, 42),
                new ApiConnection.ConnectListener() {
                    @Override public void onResponseSuccess(String body, Headers h, int code) {
                        record("success " + code + " " + body);
                    }
                    @Override public void onResponseFailure(ResponseBody errorBody, Headers h, int code) {
                        try {
                            record("failure " + code + " " + errorBody.string());
                        } catch (Exception e) {
                            record("unreadable");
                        }
                    }
                    @Override public void onFailure(Headers h) { record("failed"); }
                    @Override public void onConnectionFailure() { record("offline"); }
                    @Override public void onException(Headers h, int code) { record("exception"); }
                });
        for (int i = 0; i < 500 && outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    private void record(String s) {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        outcome = s;
    }

    @Test
    public void answersReachTheRightCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":42}"));
        assertEquals("success 200 {\"id\":42}", run());
        RecordedRequest r = server.takeRequest();
        assertEquals("/api/getChallengeDetail", r.getPath());
        assertEquals("7", r.getHeader("kyc"));
        assertEquals("6", r.getHeader("v6"));
        assertEquals("tok", r.getHeader("Authorization"));
        assertEquals("4.2.68", r.getHeader("X-App-Version"));
        assertEquals("challenge_id=42&guest_id=g1", r.getBody().readUtf8());

        server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"message\":\"no\"}"));
        assertEquals("failure 422 {\"message\":\"no\"}", run());

        server.shutdown();
        assertEquals("failed", run());
    }

    @Test
    public void offlineSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertEquals("offline", run());
        assertEquals(0, server.getRequestCount());
    }
}
