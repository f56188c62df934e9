// Stand-in for Google Play Billing's ProductDetails (see BillingClient): plain data a test builds
// with the public constructors, e.g. new ProductDetails("premium_annual",
// new SubscriptionOfferDetails("token", new PricingPhase(0, "USD", "Free", "P7D", 1), ...)).
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    public ProductDetails(String productId, SubscriptionOfferDetails... offers) {
        this.productId = productId;
        this.offers = Arrays.asList(offers);
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Never null in this stub, even for a product built with no offers, which gives an empty list;
     * Play's returns null for products that are not subscriptions.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhase... phases) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Arrays.asList(phases));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static class PricingPhase {
        private final long priceMicros;
        private final String currencyCode;
        private final String formattedPrice;
        private final String billingPeriod;
        private final int billingCycleCount;

        public PricingPhase(long priceMicros, String currencyCode, String formattedPrice,
                            String billingPeriod, int billingCycleCount) {
            this.priceMicros = priceMicros;
            this.currencyCode = currencyCode;
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
            this.billingCycleCount = billingCycleCount;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        /** ISO 8601 period, e.g. "P7D", "P1M", "P1Y". */
        public String getBillingPeriod() {
            return billingPeriod;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }
    }
}
