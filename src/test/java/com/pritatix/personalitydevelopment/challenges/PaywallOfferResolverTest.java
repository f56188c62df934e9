/*
 * Checks how PaywallOfferResolver turns a subscription product's offers into what the paywall
 * shows: the offer type, the offer chosen, trial length, intro price and period label, a monthly
 * equivalent and a savings percent. Products are built directly from pricing phases, each given as
 * micros, currency, formatted price, an ISO-8601 period and a last number, so no store is
 * involved.
 */
package com.pritatix.personalitydevelopment.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.pritatix.personalitydevelopment.challenges.PaywallOfferResolver.OfferInfo;
import com.pritatix.personalitydevelopment.challenges.PaywallOfferResolver.OfferType;

import java.util.Locale;

import org.junit.Test;

public class PaywallOfferResolverTest {

    /**
     * 99,990,000 micros is $99.99, billed every P1Y, one year.
     */
    private static final PricingPhase YEARLY = new PricingPhase(99_990_000L, "USD", "$99.99", "P1Y", 0);

    @Test
    public void offerTypes() {
        // Base plan alone: the plain subscription.
        OfferInfo plain = PaywallOfferResolver.resolve(new ProductDetails("annual",
                new SubscriptionOfferDetails("base", YEARLY)));
        assertEquals(OfferType.STANDARD, plain.type);
        assertEquals("$99.99", plain.recurringPriceFormatted);
        assertEquals(99_990_000L, plain.recurringPriceMicros);
        assertEquals("USD", plain.currencyCode);

        // A free-trial offer beside the base plan wins; its days come from the period.
        ProductDetails trial = new ProductDetails("annual",
                new SubscriptionOfferDetails("base", YEARLY),
                new SubscriptionOfferDetails("trial", new PricingPhase(0, "USD", "Free", "P1W", 1), YEARLY));
        // P1W is one week, hence 7 trial days, and selectOffer returns the trial offer's token
        // rather than the base offer's.
        assertEquals(OfferType.FREE_TRIAL, PaywallOfferResolver.resolve(trial).type);
        assertEquals(7, PaywallOfferResolver.resolve(trial).trialDays);
        assertEquals("trial", PaywallOfferResolver.selectOffer(trial).getOfferToken());

        // A paid intro phase: price and label.
        OfferInfo intro = PaywallOfferResolver.resolve(new ProductDetails("monthly",
                new SubscriptionOfferDetails("intro",
                        new PricingPhase(2_990_000L, "USD", "$2.99", "P1M", 3),
                        new PricingPhase(9_990_000L, "USD", "$9.99", "P1M", 0))));
        // A paid first phase of $2.99 over P1M, with 3 as its last number, gives the label first 3
        // months; the recurring price comes from the following $9.99 phase.
        assertEquals(OfferType.INTRO_PRICE, intro.type);
        assertEquals("$2.99", intro.introPriceFormatted);
        assertEquals("first 3 months", intro.introPeriodLabel);
        assertEquals("$9.99", intro.recurringPriceFormatted);

        // A product with no offers resolves to null.
        assertNull(PaywallOfferResolver.resolve(new ProductDetails("none")));
    }

    @Test
    public void monthlyEquivalentAndSavings() {
        // The default locale is pinned to US and restored in finally, because the formatted text
        // depends on it.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // 99.99 / 12 = 8.3325, shown to two places as $8.33; a zero price or the invalid
            // currency code XX gives null.
            assertEquals("$8.33/month", PaywallOfferResolver.computeMonthlyEquivalent(99_990_000L, "USD"));
            assertNull(PaywallOfferResolver.computeMonthlyEquivalent(0, "USD"));
            assertNull(PaywallOfferResolver.computeMonthlyEquivalent(99_990_000L, "XX"));
        } finally {
            Locale.setDefault(saved);
        }
        // 12 x 9.99 = 119.88 against 99.99: 16.6 % saved, rounded down.
        assertEquals(Integer.valueOf(16),
                PaywallOfferResolver.computeSavingsPercent(9_990_000L, "USD", 99_990_000L, "USD"));
        // Mismatched currencies give null, and an annual price equal to 12 monthly ones (12 × 9.99
        // = 119.88) saves 0 %, which also gives null.
        assertNull(PaywallOfferResolver.computeSavingsPercent(9_990_000L, "USD", 99_990_000L, "EUR"));
        assertNull(PaywallOfferResolver.computeSavingsPercent(9_990_000L, "USD", 119_880_000L, "USD"));
    }
}
