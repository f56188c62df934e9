/*
 * Declares the server endpoints as a Retrofit interface and offers one static method per endpoint.
 * Each method builds the call but does not run it. Each wrapper creates a Service proxy from
 * ApiConnection's Retrofit and passes its arguments on unchanged, in the same order. kyc and v6
 * are always passed in by the caller and never filled here. Every answer is a raw ResponseBody, so
 * parsing is the caller's job. A returned Call must be enqueued or executed, and each Call runs
 * only once.
 */
package com.pritatix.personalitydevelopment.connection;

import com.pritatix.personalitydevelopment.models.SubmitPreferenceRequest;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The app's server calls: each one is a POST to api/<method name>. kyc, v6, Authorization and
 * is-guest travel as headers (GuestInterceptor reads is-guest and then appends guest_id to the
 * form); plain values as snake_case form fields (null values are left out); submitPreference
 * sends its request as a JSON body.
 */
public class ApiCallBack {

    interface Service {
        @FormUrlEncoded
        @POST("api/guestEntry")
        Call<ResponseBody> guestEntry(@Header("kyc") int kyc, @Header("v6") int v6,
                                      @FieldMap Map<String, Object> params);

        /**
         * Carries no Authorization header and identifies the device by uuid. Constants.setUserData
         * stores the user JSON this call answers.
         */
        @FormUrlEncoded
        @POST("api/signIn")
        Call<ResponseBody> signIn(@Header("kyc") int kyc, @Header("v6") int v6,
                                  @Field("email") String email, @Field("first_name") String firstName,
                                  @Field("uuid") String uuid);

        /**
         * Sends Authorization and is-guest as headers like the other signed-in calls, and also
         * guest_id as a form field.
         */
        @FormUrlEncoded
        @POST("api/getPreference")
        Call<ResponseBody> getPreference(@Header("kyc") int kyc, @Header("Authorization") String token,
                                         @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                         @Field("guest_id") String guestId);

        /**
         * Not form-encoded. The request object is written as the body by the converter on the
         * Retrofit instance, so its fields come from SubmitPreferenceRequest, not from this
         * signature.
         */
        @POST("api/submitPreference")
        Call<ResponseBody> submitPreference(@Header("kyc") int kyc, @Header("Authorization") String token,
                                            @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                            @Body SubmitPreferenceRequest request);

        /**
         * Headers only: the POST has no body fields.
         */
        @POST("api/getChallenges")
        Call<ResponseBody> getChallenges(@Header("kyc") int kyc, @Header("Authorization") String token,
                                         @Header("is-guest") boolean isGuest, @Header("v6") int v6);

        /**
         * challenge_id is sent as decimal text; for example, 12 becomes challenge_id=12.
         */
        @FormUrlEncoded
        @POST("api/getChallengeDetail")
        Call<ResponseBody> getChallengeDetail(@Header("kyc") int kyc, @Header("Authorization") String token,
                                              @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                              @Field("challenge_id") int challengeId);

        @POST("api/getMyEnrollments")
        Call<ResponseBody> getMyEnrollments(@Header("kyc") int kyc, @Header("Authorization") String token,
                                            @Header("is-guest") boolean isGuest, @Header("v6") int v6);

        /**
         * The form holds only challenge_id; the identity travels in the headers.
         */
        @FormUrlEncoded
        @POST("api/enrollChallenge")
        Call<ResponseBody> enrollChallenge(@Header("kyc") int kyc, @Header("Authorization") String token,
                                           @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                           @Field("challenge_id") int challengeId);

        /**
         * A guest call: there is no Authorization header, the device uuid goes in the form, and
         * completed is sent as "true" or "false".
         */
        @FormUrlEncoded
        @POST("api/saveGuestChallengeProgress")
        Call<ResponseBody> saveGuestChallengeProgress(@Header("kyc") int kyc, @Header("is-guest") boolean isGuest,
                                                      @Header("v6") int v6, @Field("uuid") String uuid,
                                                      @Field("challenge_id") int challengeId,
                                                      @Field("completed") boolean completed);

        /**
         * enrollment_id selects the enrollment. The same field keys getDayContent, checkin,
         * useFreeze, getProgress, grantStreakFreeze and commitToDay7.
         */
        @FormUrlEncoded
        @POST("api/getTodayCard")
        Call<ResponseBody> getTodayCard(@Header("kyc") int kyc, @Header("Authorization") String token,
                                        @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                        @Field("enrollment_id") int enrollmentId);

        /**
         * day_number picks one day within the enrollment, e.g. enrollment_id=40&day_number=3.
         */
        @FormUrlEncoded
        @POST("api/getDayContent")
        Call<ResponseBody> getDayContent(@Header("kyc") int kyc, @Header("Authorization") String token,
                                         @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                         @Field("enrollment_id") int enrollmentId,
                                         @Field("day_number") int dayNumber);

        /**
         * Takes the same enrollment and day pair as getDayContent, plus the user's note and mood
         * as free text.
         */
        @FormUrlEncoded
        @POST("api/checkin")
        Call<ResponseBody> checkin(@Header("kyc") int kyc, @Header("Authorization") String token,
                                   @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                   @Field("enrollment_id") int enrollmentId, @Field("day_number") int dayNumber,
                                   @Field("note") String note, @Field("mood") String mood);

        /**
         * Sends only enrollment_id, exactly like grantStreakFreeze. Only the endpoint path tells
         * spending a freeze apart from granting one.
         */
        @FormUrlEncoded
        @POST("api/useFreeze")
        Call<ResponseBody> useFreeze(@Header("kyc") int kyc, @Header("Authorization") String token,
                                     @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                     @Field("enrollment_id") int enrollmentId);

        @FormUrlEncoded
        @POST("api/getProgress")
        Call<ResponseBody> getProgress(@Header("kyc") int kyc, @Header("Authorization") String token,
                                       @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                       @Field("enrollment_id") int enrollmentId);

        /**
         * Same form as useFreeze; be careful not to swap the two wrappers.
         */
        @FormUrlEncoded
        @POST("api/grantStreakFreeze")
        Call<ResponseBody> grantStreakFreeze(@Header("kyc") int kyc, @Header("Authorization") String token,
                                             @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                             @Field("enrollment_id") int enrollmentId);

        /**
         * Sends the push token under device_token together with the device uuid.
         */
        @FormUrlEncoded
        @POST("api/updateToken")
        Call<ResponseBody> updateToken(@Header("kyc") int kyc, @Header("Authorization") String token,
                                       @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                       @Field("device_token") String deviceToken, @Field("uuid") String uuid);

        /**
         * time and timezone travel as plain strings, in whatever format the caller passes; nothing
         * here checks them.
         */
        @FormUrlEncoded
        @POST("api/updateNotificationTime")
        Call<ResponseBody> updateNotificationTime(@Header("kyc") int kyc, @Header("Authorization") String token,
                                                  @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                                  @Field("notification_time") String time,
                                                  @Field("timezone") String timezone);

        /**
         * The guest counterpart of updateNotificationTime. It has no Authorization header, and
         * uuid and device_token go in the same form.
         */
        @FormUrlEncoded
        @POST("api/saveGuestReminder")
        Call<ResponseBody> saveGuestReminder(@Header("kyc") int kyc, @Header("is-guest") boolean isGuest,
                                             @Header("v6") int v6, @Field("uuid") String uuid,
                                             @Field("notification_time") String time,
                                             @Field("timezone") String timezone,
                                             @Field("device_token") String deviceToken);

        /**
         * The form holds only enrollment_id.
         */
        @FormUrlEncoded
        @POST("api/commitToDay7")
        Call<ResponseBody> commitToDay7(@Header("kyc") int kyc, @Header("Authorization") String token,
                                        @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                        @Field("enrollment_id") int enrollmentId);

        /**
         * Headers only, like getChallenges and getBillingOptions.
         */
        @POST("api/getBillingStatus")
        Call<ResponseBody> getBillingStatus(@Header("kyc") int kyc, @Header("Authorization") String token,
                                            @Header("is-guest") boolean isGuest, @Header("v6") int v6);

        @POST("api/getBillingOptions")
        Call<ResponseBody> getBillingOptions(@Header("kyc") int kyc, @Header("Authorization") String token,
                                             @Header("is-guest") boolean isGuest, @Header("v6") int v6);

        /**
         * Sends the four values BillingManager hands to onPurchased (token, product id, original
         * JSON, signature), plus the package name and an offer type string. The whole purchase
         * JSON is URL-encoded into a single form field.
         */
        @FormUrlEncoded
        @POST("api/verifyPurchase")
        Call<ResponseBody> verifyPurchase(@Header("kyc") int kyc, @Header("Authorization") String token,
                                          @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                          @Field("purchase_token") String purchaseToken,
                                          @Field("product_id") String productId,
                                          @Field("package_name") String packageName,
                                          @Field("original_json") String originalJson,
                                          @Field("signature") String signature,
                                          @Field("offer_type") String offerType);

        /**
         * trigger is free text, such as the "streak_reset" that StreakResetBottomSheet passes to
         * the paywall.
         */
        @FormUrlEncoded
        @POST("api/paywallImpression")
        Call<ResponseBody> paywallImpression(@Header("kyc") int kyc, @Header("Authorization") String token,
                                             @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                             @Field("trigger") String trigger);

        /**
         * paywall_event_id is an int, so the caller must already hold the event's number when it
         * reports an outcome.
         */
        @FormUrlEncoded
        @POST("api/paywallOutcome")
        Call<ResponseBody> paywallOutcome(@Header("kyc") int kyc, @Header("Authorization") String token,
                                          @Header("is-guest") boolean isGuest, @Header("v6") int v6,
                                          @Field("paywall_event_id") int paywallEventId,
                                          @Field("outcome") String outcome);
    }

    /**
     * Builds a new proxy on every call from the Retrofit that ApiConnection returns. Relative
     * paths such as api/signIn resolve against that instance's base URL.
     */
    private static Service api() {
        return ApiConnection.getRetrofit().create(Service.class);
    }

    /**
     * Each wrapper below only forwards its arguments; the Call it returns has not been sent yet.
     */
    public static Call<ResponseBody> guestEntry(int kyc, int v6, Map<String, Object> params) {
        return api().guestEntry(kyc, v6, params);
    }

    public static Call<ResponseBody> signIn(int kyc, int v6, String email, String firstName, String uuid) {
        return api().signIn(kyc, v6, email, firstName, uuid);
    }

    public static Call<ResponseBody> getPreference(int kyc, String token, boolean isGuest, int v6, String guestId) {
        return api().getPreference(kyc, token, isGuest, v6, guestId);
    }

    public static Call<ResponseBody> submitPreference(int kyc, String token, boolean isGuest, int v6,
                                                      SubmitPreferenceRequest request) {
        return api().submitPreference(kyc, token, isGuest, v6, request);
    }

    public static Call<ResponseBody> getChallenges(int kyc, String token, boolean isGuest, int v6) {
        return api().getChallenges(kyc, token, isGuest, v6);
    }

    public static Call<ResponseBody> getChallengeDetail(int kyc, String token, boolean isGuest, int v6, int challengeId) {
        return api().getChallengeDetail(kyc, token, isGuest, v6, challengeId);
    }

    public static Call<ResponseBody> getMyEnrollments(int kyc, String token, boolean isGuest, int v6) {
        return api().getMyEnrollments(kyc, token, isGuest, v6);
    }

    public static Call<ResponseBody> enrollChallenge(int kyc, String token, boolean isGuest, int v6, int challengeId) {
        return api().enrollChallenge(kyc, token, isGuest, v6, challengeId);
    }

    /**
     * Takes no token because the endpoint sends no Authorization header. The same holds for
     * saveGuestReminder.
     */
    public static Call<ResponseBody> saveGuestChallengeProgress(int kyc, boolean isGuest, int v6, String uuid,
                                                                int challengeId, boolean completed) {
        return api().saveGuestChallengeProgress(kyc, isGuest, v6, uuid, challengeId, completed);
    }

    public static Call<ResponseBody> getTodayCard(int kyc, String token, boolean isGuest, int v6, int enrollmentId) {
        return api().getTodayCard(kyc, token, isGuest, v6, enrollmentId);
    }

    public static Call<ResponseBody> getDayContent(int kyc, String token, boolean isGuest, int v6,
                                                   int enrollmentId, int dayNumber) {
        return api().getDayContent(kyc, token, isGuest, v6, enrollmentId, dayNumber);
    }

    public static Call<ResponseBody> checkin(int kyc, String token, boolean isGuest, int v6,
                                             int enrollmentId, int dayNumber, String note, String mood) {
        // note and mood are both Strings next to each other, so swapping them compiles but sends
        // each value under the other's field name.
        return api().checkin(kyc, token, isGuest, v6, enrollmentId, dayNumber, note, mood);
    }

    public static Call<ResponseBody> useFreeze(int kyc, String token, boolean isGuest, int v6, int enrollmentId) {
        return api().useFreeze(kyc, token, isGuest, v6, enrollmentId);
    }

    public static Call<ResponseBody> getProgress(int kyc, String token, boolean isGuest, int v6, int enrollmentId) {
        return api().getProgress(kyc, token, isGuest, v6, enrollmentId);
    }

    public static Call<ResponseBody> grantStreakFreeze(int kyc, String token, boolean isGuest, int v6, int enrollmentId) {
        return api().grantStreakFreeze(kyc, token, isGuest, v6, enrollmentId);
    }

    public static Call<ResponseBody> updateToken(int kyc, String token, boolean isGuest, int v6,
                                                 String deviceToken, String uuid) {
        return api().updateToken(kyc, token, isGuest, v6, deviceToken, uuid);
    }

    public static Call<ResponseBody> updateNotificationTime(int kyc, String token, boolean isGuest, int v6,
                                                            String time, String timezone) {
        return api().updateNotificationTime(kyc, token, isGuest, v6, time, timezone);
    }

    public static Call<ResponseBody> saveGuestReminder(int kyc, boolean isGuest, int v6, String uuid,
                                                       String time, String timezone, String deviceToken) {
        return api().saveGuestReminder(kyc, isGuest, v6, uuid, time, timezone, deviceToken);
    }

    public static Call<ResponseBody> commitToDay7(int kyc, String token, boolean isGuest, int v6, int enrollmentId) {
        return api().commitToDay7(kyc, token, isGuest, v6, enrollmentId);
    }

    public static Call<ResponseBody> getBillingStatus(int kyc, String token, boolean isGuest, int v6) {
        return api().getBillingStatus(kyc, token, isGuest, v6);
    }

    public static Call<ResponseBody> getBillingOptions(int kyc, String token, boolean isGuest, int v6) {
        return api().getBillingOptions(kyc, token, isGuest, v6);
    }

    public static Call<ResponseBody> verifyPurchase(int kyc, String token, boolean isGuest, int v6,
                                                    String purchaseToken, String productId, String packageName,
                                                    String originalJson, String signature, String offerType) {
        // The ten arguments are passed in declaration order. Several are adjacent Strings, so a
        // swap compiles but sends values under the wrong field names.
        return api().verifyPurchase(kyc, token, isGuest, v6, purchaseToken, productId, packageName,
                originalJson, signature, offerType);
    }

    public static Call<ResponseBody> paywallImpression(int kyc, String token, boolean isGuest, int v6, String trigger) {
        return api().paywallImpression(kyc, token, isGuest, v6, trigger);
    }

    public static Call<ResponseBody> paywallOutcome(int kyc, String token, boolean isGuest, int v6,
                                                    int paywallEventId, String outcome) {
        // paywallEventId goes out as the paywall_event_id form field, and outcome as free text.
        return api().paywallOutcome(kyc, token, isGuest, v6, paywallEventId, outcome);
    }
}
