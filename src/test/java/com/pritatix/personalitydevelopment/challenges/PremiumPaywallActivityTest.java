/*
 * Opens PremiumPaywallActivity for signed-in users, with or without a billing test store, and
 * checks the prices and labels, the card and button states, the toasts from purchase and restore,
 * and where closing leads. With no store set, the prices shown are the server's; with one set,
 * they come from the store's products. After each close, outcomeCode asks the server whether the
 * paywall's impression already has an outcome.
 */
package com.pritatix.personalitydevelopment.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.ServerTest;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.activity.MainActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The premium paywall against the server and the billing stand-in. */
public class PremiumPaywallActivityTest extends ServerTest {

    @After
    public void resetStore() {
        // Clears the store a test set, so the next test starts with none.
        BillingClient.resetTestStore();
    }

    private static String text(PremiumPaywallActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(PremiumPaywallActivity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** The outcome the server holds for the paywall's impression: the last event before a new one. */
    private int outcomeCode() throws Exception {
        // Logs a probe impression to learn the next event id; the event just before it is the
        // paywall's own impression, and posting a dismissed outcome for it returns the server's
        // status code.
        int next = new JSONObject(ApiCallBack.paywallImpression(0, token(), false, Constants.getV6Value(), "probe")
                .execute().body().string()).getJSONObject("data").getInt("paywall_event_id");
        return ApiCallBack.paywallOutcome(0, token(), false, Constants.getV6Value(), next - 1, "dismissed").execute().code();
    }

    private static void assertWentHome(PremiumPaywallActivity a) {
        // Home must be MainActivity with CLEAR_TOP set, and the paywall must be finishing.
        Intent home = started(a);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && a.isFinishing());
    }

    @Test
    public void premiumUserSeesTheActivePlan() throws Exception {
        signIn("pia@example.com", "Pia");
        // Premium is set on the server, so the paywall opens in its active-plan state.
        ApiServer.setPremium("pia@example.com", "premium_annual");
        PremiumPaywallActivity a = launch(PremiumPaywallActivity.class, new Intent().putExtra("trigger", "day14"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivePlan).getVisibility());
        // The annual plan renews 12 months from today, and the premium flag is also stored
        // locally.
        assertEquals("Annual Plan  ·  Renews " + LocalDate.now().plusMonths(12), text(a, R.id.tvActivePlanName));
        assertEquals("You're Premium!", text(a, R.id.tvTitle));
        assertEquals(View.GONE, a.findViewById(R.id.btnStartTrial).getVisibility());
        assertTrue(PaywallTriggerHelper.isPremium(app));
    }

    @Test
    public void unreachableStoreKeepsServerPricesAndCloseRecordsTheOutcome() throws Exception {
        signIn("uma@example.com", "Uma");
        PremiumPaywallActivity a = launch(PremiumPaywallActivity.class, new Intent().putExtra("trigger", "day14"));
        // The day14 trigger gives the halfway title with the user's name.
        assertEquals("Halfway there, Uma.", text(a, R.id.tvTitle));
        assertEquals("$4.99", text(a, R.id.tvMonthlyPrice));
        assertEquals("$29.99", text(a, R.id.tvAnnualPrice));
        assertEquals("SAVE 50%", text(a, R.id.tvBestValue));
        assertEquals("$29.99/year. Cancel anytime.", text(a, R.id.tvTrialClarity));
        // The unselected card is an outline: its white texts read on the gradient, not on white.
        assertTrue(((GradientDrawable) a.findViewById(R.id.cardMonthly).getBackground()).getColor().getDefaultColor() >>> 24 < 0x80);
        tap(a, R.id.cardMonthly);
        assertEquals("$4.99/month. Cancel anytime.", text(a, R.id.tvTrialClarity));
        // The store stays unreachable: a tap says so, retries and leaves the button usable.
        tap(a, R.id.btnStartTrial);
        assertEquals("Connecting to Google Play…", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btnStartTrial).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.pbBillingLoading).getVisibility());
        tap(a, R.id.tvRestore);
        assertEquals("Could not connect to Play Store. Please try again.", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.btnClose);
        assertWentHome(a);
        // A 409 (HTTP Conflict) here shows the server already held an outcome for the impression,
        // the one the close recorded.
        assertEquals(409, outcomeCode());
    }

    @Test
    public void testStorePricesPurchaseThatFailsVerificationRestoreAndBack() throws Exception {
        // Monthly is $4.99; annual has a free P7D phase before $29.99 a year.
        ProductDetails monthly = new ProductDetails("premium_monthly", new ProductDetails.SubscriptionOfferDetails("m",
                new ProductDetails.PricingPhase(4_990_000L, "USD", "$4.99", "P1M", 0)));
        ProductDetails annual = new ProductDetails("premium_annual", new ProductDetails.SubscriptionOfferDetails("a",
                new ProductDetails.PricingPhase(0, "USD", "Free", "P7D", 1),
                new ProductDetails.PricingPhase(29_990_000L, "USD", "$29.99", "P1Y", 0)));
        Purchase bought = new Purchase("{\"productId\":\"premium_annual\",\"purchaseToken\":\"tok\",\"purchaseState\":1,\"acknowledged\":false}", "sig");
        BillingClient.setTestStore(Arrays.asList(monthly, annual), BillingClient.BillingResponseCode.OK,
                bought, Collections.emptyList());
        signIn("tia@example.com", "Tia");
        PremiumPaywallActivity a = launch(PremiumPaywallActivity.class, new Intent().putExtra("trigger", "second_challenge"));
        assertEquals("You're hooked.", text(a, R.id.tvTitle));
        // 12 × 4.99 = 59.88 against 29.99 saves 49.9 %, shown as 49; 29.99 / 12 = 2.499, shown as
        // $2.50.
        assertEquals("SAVE 49%", text(a, R.id.tvBestValue));
        assertEquals("$2.50/month", text(a, R.id.tvAnnualMonthlyEq));
        assertEquals("7-day free trial", text(a, R.id.tvAnnualTrial));
        assertNotNull(withText(a.getWindow().getDecorView(), "7-Day Free Trial"));
        // The button names the trial for the annual card and plain subscribing for the monthly
        // card.
        assertEquals("START FREE TRIAL  →", text(a, R.id.btnStartTrial));
        tap(a, R.id.cardMonthly);
        assertEquals("SUBSCRIBE  →", text(a, R.id.btnStartTrial));
        tap(a, R.id.cardAnnual);

        // The store completes the purchase; the server cannot verify it, so no premium.
        tap(a, R.id.btnStartTrial);
        // A failed verification leaves the button enabled for another try and the local premium
        // flag unset.
        assertEquals("Purchase verification failed. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btnStartTrial).isEnabled());
        assertFalse(PaywallTriggerHelper.isPremium(app));

        tap(a, R.id.tvRestore);
        // The store has no active purchases, so restore finds none.
        assertEquals("No active subscription found.", ShadowToast.getTextOfLatestToast());

        // Back, pressed through onBackPressed directly, leads home like close and also records an
        // outcome.
        a.onBackPressed();
        settle();
        assertWentHome(a);
        assertEquals(409, outcomeCode());
    }
}
