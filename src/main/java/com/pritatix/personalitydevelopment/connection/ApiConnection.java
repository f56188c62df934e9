/*
 * Builds one shared Retrofit client and runs enqueued calls, reporting each outcome to a
 * ConnectListener. While the base_url property is unset, init must run before getRetrofit, since
 * the resource lookup goes through the stored static context. connectPost checks connectivity
 * first, then sorts each reply into non-2xx failure, unreadable body, transport failure or
 * success.
 */
package com.pritatix.personalitydevelopment.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pritatix.personalitydevelopment.R;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the calls of ApiCallBack against the app's server. The base URL is the base_url string
 * resource unless the base_url system property is set. Outcomes reach the listener on the main
 * thread.
 */
public class ApiConnection {
    private static Context appContext;
    /**
     * Built once and kept when Retrofit is rebuilt for a new base URL, so the interceptor and the
     * connection pool carry over.
     */
    private static OkHttpClient client;
    private static Retrofit retrofit;

    public interface ConnectListener {
        void onResponseSuccess(String body, Headers headers, int code);

        void onResponseFailure(ResponseBody errorBody, Headers headers, int code);

        void onFailure(Headers headers);

        void onConnectionFailure();

        void onException(Headers headers, int code);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** One Retrofit over one OkHttpClient; built again only when the base URL setting changes. */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = System.getProperty("base_url");
        if (baseUrl == null) baseUrl = appContext.getString(R.string.base_url);
        // Example: with the property unset, the first call builds from the resource and later
        // calls find an equal URL string and reuse it; setting base_url to another URL makes the
        // next call build a fresh Retrofit.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            if (client == null) {
                client = new OkHttpClient.Builder().addInterceptor(new GuestInterceptor()).build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /** Offline: onConnectionFailure and no request. The second argument is unused. */
    public static void connectPost(Context context, Object unused, Call<ResponseBody> call,
                                   final ConnectListener listener) {
        // The instance is thrown away; only the static connectivity check below decides whether
        // the call is sent.
        new ConnectionDetector(context);
        if (!ConnectionDetector.isConnectingToInternet()) {
            listener.onConnectionFailure();
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    listener.onResponseFailure(response.errorBody(), response.headers(), response.code());
                    return;
                }
                String body;
                try {
                    // A missing body becomes an empty string; string() reads the whole body and
                    // can throw on a broken stream, which lands in onException.
                    body = response.body() != null ? response.body().string() : "";
                } catch (Exception e) {
                    listener.onException(response.headers(), response.code());
                    return;
                }
                listener.onResponseSuccess(body, response.headers(), response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // There is no response here, so the listener gets empty headers and the Throwable
                // is dropped.
                listener.onFailure(Headers.of());
            }
        });
    }
}
