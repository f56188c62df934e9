/*
 * Checks BillingManager's callbacks against the billing library's test store. Each test sets the
 * products, a response code, the purchase a flow returns and the active purchases, then connects
 * and drains the main looper so the queued callbacks run. Every callback appends one entry to a
 * shared log, and each test compares the log, so both the outcomes and their order are checked.
 * The store is reset after each test, so the next test has none unless it sets one.
 */
package com.pritatix.personalitydevelopment.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * A real, fully set-up activity is needed because launchPurchaseFlow takes one.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit builds a new test instance per test, so the log starts empty in every test.
     */
    private final List<String> log = new ArrayList<>();
    private final List<String> ids = Arrays.asList("premium_monthly", "premium_annual");
    /**
     * One base offer with a single yearly phase priced at 99,990,000 micros, shown as $99.99.
     */
    private final ProductDetails annual = new ProductDetails("premium_annual",
            new ProductDetails.SubscriptionOfferDetails("base",
                    new ProductDetails.PricingPhase(99_990_000L, "USD", "$99.99", "P1Y", 0)));

    /**
     * Each outcome becomes one log line; onPurchased records the token, product and signature but
     * not the JSON.
     */
    private final BillingManager.PurchaseResultCallback purchaseLog = new BillingManager.PurchaseResultCallback() {
        @Override public void onPurchased(String token, String productId, String json, String sig) { log.add("purchased " + token + " " + productId + " " + sig); }
        @Override public void onPending(String productId) { log.add("pending " + productId); }
        @Override public void onCancelled() { log.add("cancelled"); }
        @Override public void onError(int code) { log.add("error " + code); }
        @Override public void onLaunchFailed(int code) { log.add("launchFailed " + code); }
    };

    /**
     * Only the token of a found purchase is logged, which is enough to tell the owned purchase
     * from the pending one.
     */
    private final BillingManager.ActivePurchaseCallback restoreLog = new BillingManager.ActivePurchaseCallback() {
        @Override public void onFound(String token, String productId, String json, String sig) { log.add("found " + token); }
        @Override public void onPending(String productId) { log.add("restorePending " + productId); }
        @Override public void onNone() { log.add("none"); }
    };

    @After
    public void reset() {
        BillingClient.resetTestStore();
    }

    /**
     * Builds an unacknowledged premium_annual purchase with the given token and state and the
     * signature sig; in these tests state 0 ends as a purchase and state 4 as pending.
     */
    private static Purchase purchase(String token, int state) throws Exception {
        return new Purchase("{\"productId\":\"premium_annual\",\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "sig");
    }

    /**
     * Connects and idles, so the ready or unavailable callback has run and logged before the test
     * goes on.
     */
    private BillingManager connected() {
        BillingManager bm = new BillingManager(activity);
        bm.connect(() -> log.add("ready"), () -> log.add("unavailable"));
        idle();
        return bm;
    }

    /**
     * Runs the tasks queued on the main looper; callbacks are checked only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unreachableStore() {
        // With no store set, connecting reports unavailable and the manager is not ready.
        BillingManager bm = connected();
        assertEquals(Collections.singletonList("unavailable"), log);
        assertFalse(bm.isReady());
        // A purchase attempt then fails through onLaunchFailed with SERVICE_DISCONNECTED as the
        // second log entry, with no idle needed.
        bm.launchPurchaseFlow(activity, annual, purchaseLog);
        assertEquals("launchFailed " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, log.get(1));
    }

    @Test
    public void productsAndPurchaseOutcomes() throws Exception {
        BillingClient.setTestStore(Collections.singletonList(annual),
                BillingClient.BillingResponseCode.OK, purchase("tok1", 0), Collections.emptyList());
        BillingManager bm = connected();
        assertTrue(bm.isReady());
        // The blank id sits beside the real one; the one product returned is premium_annual,
        // logged from the first element.
        bm.loadProducts(Arrays.asList("", "premium_annual"), new BillingManager.ProductsLoadedCallback() {
            @Override public void onLoaded(List<ProductDetails> products) { log.add("loaded " + products.get(0).getProductId()); }
            @Override public void onError() { log.add("productsError"); }
        });
        idle();
        bm.launchPurchaseFlow(activity, annual, purchaseLog);
        idle();

        // Swapping the store between flows changes only what the next flow returns, here a pending
        // purchase with token tok2.
        BillingClient.setTestStore(Collections.singletonList(annual),
                BillingClient.BillingResponseCode.OK, purchase("tok2", 4), Collections.emptyList());
        bm.launchPurchaseFlow(activity, annual, purchaseLog);
        idle();

        // A USER_CANCELED response with no purchase maps to onCancelled.
        BillingClient.setTestStore(Collections.singletonList(annual),
                BillingClient.BillingResponseCode.USER_CANCELED, null, Collections.emptyList());
        bm.launchPurchaseFlow(activity, annual, purchaseLog);
        idle();
        assertEquals(Arrays.asList("ready", "loaded premium_annual", "purchased tok1 premium_annual sig",
                "pending premium_annual", "cancelled"), log);
    }

    @Test
    public void restoreFoundAndNone() throws Exception {
        // No purchase flow is launched here, so only the active list matters: one pending purchase
        // and one owned purchase.
        BillingClient.setTestStore(Collections.emptyList(), BillingClient.BillingResponseCode.USER_CANCELED,
                null, Arrays.asList(purchase("pend", 4), purchase("owned", 0)));
        BillingManager bm = connected();
        // Both queries are queued before a single idle; the log shows the owned purchase found
        // first, then recovery passing the same owned purchase to onPurchased, and the pending one
        // logs nothing.
        bm.queryActivePurchase(ids, restoreLog);
        bm.recoverUnacknowledgedPurchase(ids, purchaseLog);
        idle();
        // With no active purchases, the query reports onNone.
        BillingClient.setTestStore(Collections.emptyList(), BillingClient.BillingResponseCode.USER_CANCELED,
                null, Collections.emptyList());
        bm.queryActivePurchase(ids, restoreLog);
        idle();
        assertEquals(Arrays.asList("ready", "found owned", "purchased owned premium_annual sig", "none"), log);
    }
}
