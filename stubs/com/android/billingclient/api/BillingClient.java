// Stand-in for Google Play Billing's BillingClient: there is no Play Store here, so it answers
// unpaid. By default the store cannot be reached (setup fails); only a test's own call to
// setTestStore makes it reachable with the products, purchase answer and owned purchases it is
// handed. Listeners run on the main thread, as Play's do. Only the members the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    private static boolean storeReachable = false;
    private static List<ProductDetails> storeProducts = Collections.emptyList();
    private static int flowResponse = BillingResponseCode.USER_CANCELED;
    private static Purchase flowPurchase = null;
    private static List<Purchase> ownedPurchases = Collections.emptyList();

    /** Test hook: a reachable store with these products; a purchase flow answers flowResponseCode
     *  (with flowPurchase when OK); owned is what a purchase query finds. */
    public static void setTestStore(List<ProductDetails> products, int flowResponseCode,
                                    Purchase purchase, List<Purchase> owned) {
        storeReachable = true;
        storeProducts = products;
        flowResponse = flowResponseCode;
        flowPurchase = purchase;
        ownedPurchases = owned;
    }

    /** Test hook: back to the default, unreachable store. */
    public static void resetTestStore() {
        storeReachable = false;
        storeProducts = Collections.emptyList();
        flowResponse = BillingResponseCode.USER_CANCELED;
        flowPurchase = null;
        ownedPurchases = Collections.emptyList();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean connected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            connected = storeReachable;
            listener.onBillingSetupFinished(new BillingResult(storeReachable
                    ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE));
        });
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails pd : storeProducts) {
            if (params.productIds().contains(pd.getProductId())) found.add(pd);
        }
        main.post(() -> listener.onProductDetailsResponse(result(), connected ? found : new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return result();
        List<Purchase> purchases = flowPurchase == null
                ? null : Collections.singletonList(flowPurchase);
        main.post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(flowResponse), purchases));
        return result();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned = connected ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
        main.post(() -> listener.onQueryPurchasesResponse(result(), owned));
    }

    private BillingResult result() {
        return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }
}
