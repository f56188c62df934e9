package com.pritatix.personalitydevelopment.challenges;

import com.android.billingclient.api.ProductDetails;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads Play's ProductDetails into what the paywall shows: the offer type (free trial, intro
 * price or the plain subscription), the recurring price, and the annual plan's monthly
 * equivalent and savings.
 */
public class PaywallOfferResolver {

    public enum OfferType { FREE_TRIAL, INTRO_PRICE, STANDARD }

    public static class OfferInfo {
        public OfferType type = OfferType.STANDARD;
        public int trialDays = 0;
        public String introPriceFormatted = "";
        public String introPeriodLabel = "";
        public String recurringPriceFormatted = "";
        public long recurringPriceMicros = 0;
        public String currencyCode = "";
    }

    private static final Pattern PERIOD = Pattern.compile("P(\\d+)([DWMY])");

    /** The offer info of the offer the purchase flow launches, or null without any offer. */
    public static OfferInfo resolve(ProductDetails pd) {
        ProductDetails.SubscriptionOfferDetails offer = selectOffer(pd);
        return offer == null ? null : describe(offer);
    }

    /**
     * Play lists the base plan and every offer the user may take. A free trial is preferred, then
     * an intro price, then the first offer (the plain subscription).
     */
    public static ProductDetails.SubscriptionOfferDetails selectOffer(ProductDetails pd) {
        List<ProductDetails.SubscriptionOfferDetails> offers = pd.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) return null;
        ProductDetails.SubscriptionOfferDetails best = offers.get(0);
        for (ProductDetails.SubscriptionOfferDetails o : offers) {
            if (describe(o).type.ordinal() < describe(best).type.ordinal()) best = o;
        }
        return best;
    }

    /** The last phase is the recurring price; a free phase before it is a trial, a paid one an intro price. */
    private static OfferInfo describe(ProductDetails.SubscriptionOfferDetails offer) {
        OfferInfo info = new OfferInfo();
        List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
        if (phases.isEmpty()) return info;
        ProductDetails.PricingPhase recurring = phases.get(phases.size() - 1);
        info.recurringPriceFormatted = recurring.getFormattedPrice();
        info.recurringPriceMicros = recurring.getPriceAmountMicros();
        info.currencyCode = recurring.getPriceCurrencyCode();
        for (ProductDetails.PricingPhase p : phases.subList(0, phases.size() - 1)) {
            Matcher m = PERIOD.matcher(p.getBillingPeriod());
            int count = m.matches() ? Integer.parseInt(m.group(1)) * Math.max(1, p.getBillingCycleCount()) : 0;
            String unit = m.matches() ? m.group(2) : "D";
            if (p.getPriceAmountMicros() == 0) {
                info.type = OfferType.FREE_TRIAL;
                info.trialDays = count * ("W".equals(unit) ? 7 : "M".equals(unit) ? 30 : "Y".equals(unit) ? 365 : 1);
            } else if (info.type != OfferType.FREE_TRIAL) {
                info.type = OfferType.INTRO_PRICE;
                info.introPriceFormatted = p.getFormattedPrice();
                String name = "W".equals(unit) ? "week" : "M".equals(unit) ? "month" : "Y".equals(unit) ? "year" : "day";
                info.introPeriodLabel = count == 1 ? "first " + name : "first " + count + " " + name + "s";
            }
        }
        return info;
    }

    /** The annual price spread over 12 months, e.g. "$8.33/month"; null without a price or a known currency. */
    public static String computeMonthlyEquivalent(long annualMicros, String currency) {
        if (annualMicros <= 0 || currency == null) return null;
        try {
            NumberFormat fmt = NumberFormat.getCurrencyInstance(Locale.getDefault());
            fmt.setCurrency(Currency.getInstance(currency));
            return fmt.format(annualMicros / 12.0 / 1_000_000.0) + "/month";
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whole percent saved by annual over 12 monthly payments (rounded down); null if the currencies differ or nothing is saved. */
    public static Integer computeSavingsPercent(long monthlyMicros, String monthlyCurrency,
                                                long annualMicros, String annualCurrency) {
        if (monthlyCurrency == null || !monthlyCurrency.equals(annualCurrency)) return null;
        if (monthlyMicros <= 0 || annualMicros <= 0) return null;
        int pct = (int) Math.floor((1.0 - annualMicros / (monthlyMicros * 12.0)) * 100.0);
        return pct > 0 ? pct : null;
    }
}
