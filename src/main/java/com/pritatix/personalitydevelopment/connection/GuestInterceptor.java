/*
 * Adds fixed app-version and build-number headers to every outgoing OkHttp request. For requests
 * marked as guest calls, it also appends the stored guest id as a guest_id form field. A request
 * counts as a guest call when its is-guest header equals "true", ignoring case, and that header
 * stays on the request. Form and multipart bodies are rebuilt with the extra field. A POST with no
 * body or a zero-length body gets a form body holding only guest_id, and any other body passes
 * through unchanged.
 */
package com.pritatix.personalitydevelopment.connection;

import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.Utils.SharedPreferencesHelper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GuestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request().newBuilder()
                .header("X-App-Version", "4.2.68")
                .header("X-Build-Number", String.valueOf(99))
                .build();

        String isGuest = req.header("is-guest");
        if (isGuest != null && isGuest.equalsIgnoreCase("true")) {
            Request.Builder requestBuilder = req.newBuilder();
            RequestBody body = req.body();
            // Falls back to an empty string when no guest id is saved, so the field is still sent.
            String guestId = SharedPreferencesHelper.getString(Constants.GUEST_ID, "");

            if (body instanceof FormBody) {
                FormBody oldBody = (FormBody) body;
                FormBody.Builder newFormBuilder = new FormBody.Builder();
                // Fields are copied in their original order and guest_id is added last, so a body
                // of a=1 becomes a=1 followed by guest_id.
                for (int i = 0; i < oldBody.size(); i++) {
                    newFormBuilder.add(oldBody.name(i), oldBody.value(i));
                }
                newFormBuilder.add("guest_id", String.valueOf(guestId));

                requestBuilder.method(req.method(), newFormBuilder.build());
            }
            else if (body instanceof MultipartBody) {
                MultipartBody oldBody = (MultipartBody) body;
                // The rebuilt body is always of FORM type with a new boundary; the original parts
                // are copied over as they are.
                MultipartBody.Builder newMultipartBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                for (MultipartBody.Part part : oldBody.parts()) {
                    newMultipartBuilder.addPart(part);
                }

                newMultipartBuilder.addFormDataPart("guest_id", String.valueOf(guestId));

                requestBuilder.method(req.method(), newMultipartBuilder.build());
            }
            else if ((body == null || body.contentLength() == 0) && req.method().equalsIgnoreCase("POST")) {
                // Handle requests with no body
                FormBody emptyBody = new FormBody.Builder()
                        .add("guest_id", String.valueOf(guestId))
                        .build();
                requestBuilder.method(req.method(), emptyBody);
            }

            return chain.proceed(requestBuilder.build());
        }

        return chain.proceed(req);
    }

}
