package com.pritatix.personalitydevelopment.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GuestInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new GuestInterceptor()).build();

    @Before
    public void setUp() throws Exception {
        server.start();
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.putValue(Constants.GUEST_ID, "g 1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(RequestBody body, String isGuest) throws Exception {
        server.enqueue(new MockResponse());
        Request.Builder b = new Request.Builder().url(server.url("/api/x")).post(body);
        if (isGuest != null) b.header("is-guest", isGuest);
        client.newCall(b.build()).execute().close();
        RecordedRequest r = server.takeRequest();
        assertEquals("4.2.68", r.getHeader("X-App-Version"));
        assertEquals("99", r.getHeader("X-Build-Number"));
        return r;
    }

    @Test
    public void guestFormAndMultipartGetGuestIdLast() throws Exception {
        RecordedRequest form = send(new FormBody.Builder().add("a", "x y").build(), "TRUE");
        assertEquals("a=x%20y&guest_id=g%201", form.getBody().readUtf8());
        assertEquals("TRUE", form.getHeader("is-guest"));

        RecordedRequest multi = send(new MultipartBody.Builder().setType(MultipartBody.MIXED)
                .addFormDataPart("a", "1").build(), "true");
        assertTrue(multi.getHeader("Content-Type").startsWith("multipart/form-data"));
        String text = multi.getBody().readUtf8();
        assertTrue(text.indexOf("name=\"a\"") < text.indexOf("name=\"guest_id\""));
        assertTrue(text.contains("g 1"));
    }

    @Test
    public void emptyPostGetsGuestIdAndNonGuestRequestsKeepTheirBody() throws Exception {
        // Retrofit sends a call with no fields as an empty POST body.
        assertEquals("guest_id=g%201", send(RequestBody.create(null, new byte[0]), "true").getBody().readUtf8());

        assertEquals("a=1", send(new FormBody.Builder().add("a", "1").build(), "false").getBody().readUtf8());
        RecordedRequest unmarked = send(new FormBody.Builder().add("a", "1").build(), null);
        assertEquals("a=1", unmarked.getBody().readUtf8());
        assertNull(unmarked.getHeader("is-guest"));
    }
}
