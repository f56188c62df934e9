/*
 * Wraps one Play Billing client for the paywall. Calls on the client need a ready connection, so
 * connect comes before loadProducts, and launchPurchaseFlow takes a ProductDetails from that load.
 * Play reports the outcome to onPurchasesUpdated, which forwards it to the callback that
 * launchPurchaseFlow stored. recoverUnacknowledgedPurchase and queryActivePurchase both go through
 * queryPurchases. That method keeps only the owned subscriptions whose first product id is in the
 * given list. PaywallOfferResolver.selectOffer picks the offer for both resolveOfferInfo and the
 * purchase flow, so the offer described is the offer launched.
 */
package com.pritatix.personalitydevelopment.challenges;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The paywall's wrapper of Play Billing: connection, subscription products, the purchase flow and
 * the purchase queries behind restore and recovery. Purchases are verified and acknowledged by
 * the server, so nothing is acknowledged here. Play delivers every answer on the main thread.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Each load calls exactly one of these: onLoaded with Play's list on success, onError on any
     * failure.
     */
    public interface ProductsLoadedCallback {
        void onLoaded(List<ProductDetails> products);
        void onError();
    }

    /**
     * onLaunchFailed covers failures before the store sheet opens (no offer, or Play refused the
     * launch). onPurchased receives the purchase token, the first product id, the raw purchase
     * JSON and its signature.
     */
    public interface PurchaseResultCallback {
        void onPurchased(String token, String productId, String originalJson, String signature);
        void onPending(String productId);
        void onCancelled();
        void onError(int code);
        void onLaunchFailed(int code);
    }

    /**
     * queryActivePurchase calls exactly one of these for each query.
     */
    public interface ActivePurchaseCallback {
        void onFound(String token, String productId, String originalJson, String signature);
        void onPending(String productId);
        void onNone();
    }

    /**
     * Built with this object as its listener, so every purchase update from Play arrives in
     * onPurchasesUpdated.
     */
    private final BillingClient client;
    /** The callback of the purchase flow in progress; cleared when the paywall goes away. */
    private PurchaseResultCallback purchaseCallback;

    public BillingManager(Context context) {
        // enablePendingPurchases lets Play report purchases that still await payment. These come
        // back in a state other than PURCHASED and become onPending.
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    /**
     * False before connect succeeds, and after a disconnect or destroy.
     */
    public boolean isReady() {
        return client.isReady();
    }

    /** Exactly one of the two runs: onReady once connected, onUnavailable when the store cannot be reached. */
    public void connect(Runnable onReady, Runnable onUnavailable) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) onReady.run();
                else onUnavailable.run();
            }

            // A later drop leaves isReady() false; the paywall connects again when it needs to.
            @Override
            public void onBillingServiceDisconnected() {}
        });
    }

    /** Empty ids (a plan the server did not send) are skipped. */
    public void loadProducts(List<String> productIds, ProductsLoadedCallback callback) {
        // Example: ids ["monthly", "", null, "annual"] query two subscription products, monthly
        // and annual.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            if (id == null || id.isEmpty()) continue;
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        // With nothing to query, onError runs at once on the caller's thread, and Play is never
        // contacted.
        if (products.isEmpty()) {
            callback.onError();
            return;
        }
        client.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> {
                    // A non-OK response code and a null list both count as failure.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
                        callback.onLoaded(list);
                    else callback.onError();
                });
    }

    /**
     * Null when the product has no offers. Otherwise it describes the same offer that
     * launchPurchaseFlow would buy.
     */
    public PaywallOfferResolver.OfferInfo resolveOfferInfo(ProductDetails productDetails) {
        return PaywallOfferResolver.resolve(productDetails);
    }

    /** Launches the offer resolveOfferInfo describes; the outcome arrives in onPurchasesUpdated. */
    public void launchPurchaseFlow(Activity activity, ProductDetails productDetails,
                                   PurchaseResultCallback callback) {
        ProductDetails.SubscriptionOfferDetails offer = PaywallOfferResolver.selectOffer(productDetails);
        // Without an offer there is no offer token to buy with, so the launch fails with
        // ITEM_UNAVAILABLE before reaching Play.
        if (offer == null) {
            callback.onLaunchFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        // Stored before the launch so that the result Play posts to onPurchasesUpdated finds it.
        purchaseCallback = callback;
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offer.getOfferToken())
                                .build()))
                .build();
        // This code only tells whether the store sheet opened; the purchase result arrives later.
        int code = client.launchBillingFlow(activity, params).getResponseCode();
        if (code != BillingClient.BillingResponseCode.OK) {
            // Cleared on a refused launch so that a later update does not reach a callback already
            // told of the failure.
            purchaseCallback = null;
            callback.onLaunchFailed(code);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Updates with no stored callback are dropped. After an answer the callback stays set
        // until clearCallback runs or a later launch fails.
        PurchaseResultCallback cb = purchaseCallback;
        if (cb == null) return;
        int code = result.getResponseCode();
        // Only the first purchase and its first product id are read. An OK code with a null or
        // empty list falls through to onError with the OK code.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            Purchase p = purchases.get(0);
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                cb.onPurchased(p.getPurchaseToken(), p.getProducts().get(0), p.getOriginalJson(), p.getSignature());
            } else {
                cb.onPending(p.getProducts().get(0));
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            cb.onCancelled();
        } else {
            cb.onError(code);
        }
    }

    /** Hands a bought but not yet acknowledged subscription to callback.onPurchased, e.g. when the app died mid-flow. */
    public void recoverUnacknowledgedPurchase(List<String> productIds, PurchaseResultCallback callback) {
        // Only the first owned purchase that is PURCHASED and unacknowledged is handed over. If
        // there is none, or the query fails, no callback method runs.
        queryPurchases(productIds, owned -> {
            for (Purchase p : owned) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !p.isAcknowledged()) {
                    callback.onPurchased(p.getPurchaseToken(), p.getProducts().get(0),
                            p.getOriginalJson(), p.getSignature());
                    return;
                }
            }
        });
    }

    /** Restore: a bought subscription wins over a pending one; a failed query counts as none. */
    public void queryActivePurchase(List<String> productIds, ActivePurchaseCallback callback) {
        queryPurchases(productIds, owned -> {
            // Example: owned [pending A, bought B] calls onFound with B. Owned [pending A, pending
            // C] calls onPending with A, the first purchase that is not PURCHASED.
            Purchase pending = null;
            for (Purchase p : owned) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    callback.onFound(p.getPurchaseToken(), p.getProducts().get(0),
                            p.getOriginalJson(), p.getSignature());
                    return;
                }
                if (pending == null) pending = p;
            }
            if (pending != null) callback.onPending(pending.getProducts().get(0));
            else callback.onNone();
        });
    }

    private interface OwnedListener {
        void onOwned(List<Purchase> owned);
    }

    /** The owned subscriptions among productIds (none when the query fails). */
    private void queryPurchases(List<String> productIds, OwnedListener listener) {
        // Only subscriptions are queried. A purchase is kept when its first product id is in
        // productIds.
        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (result, purchases) -> {
                    List<Purchase> owned = new ArrayList<>();
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase p : purchases) {
                            if (productIds.contains(p.getProducts().get(0))) owned.add(p);
                        }
                    }
                    // Runs on every answer, with an empty list when the code is not OK or the list
                    // is null, so callers never check a result code.
                    listener.onOwned(owned);
                });
    }

    /**
     * Afterwards onPurchasesUpdated drops every update until launchPurchaseFlow stores a new
     * callback.
     */
    public void clearCallback() {
        purchaseCallback = null;
    }

    /**
     * Closes the Play connection, and isReady then reports false.
     */
    public void destroy() {
        client.endConnection();
    }
}
