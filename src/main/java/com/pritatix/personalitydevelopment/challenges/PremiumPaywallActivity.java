/*
 * Shows a premium subscription paywall. It first asks the backend whether the user is already
 * premium, then fetches plan options (product IDs and display prices), then connects to Google
 * Play Billing to load product details and offers before it enables the purchase button. The
 * trigger extra picks the headline copy and is sent as the placement in analytics and impression
 * calls. A purchase, a restore or a recovered purchase gives a Play token that callVerifyPurchase
 * sends to the server, and only a success response marks the user premium and shows the success
 * overlay before returning to MainActivity. Plan selection, offer info and an offer type saved to
 * preferences at purchase time are shared as fields between the UI, purchase and verification
 * steps, and impression and outcome events are paired through paywallEventId.
 */
package com.pritatix.personalitydevelopment.challenges;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.Utils.Constants;
import com.pritatix.personalitydevelopment.activity.MainActivity;
import com.pritatix.personalitydevelopment.base.BaseActivity;
import com.pritatix.personalitydevelopment.connection.ApiCallBack;
import com.pritatix.personalitydevelopment.connection.ApiConnection;
import com.pritatix.personalitydevelopment.databinding.ActivityPremiumPaywallBinding;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Screen state lives in fields that the network and billing callbacks update as they arrive, and
 * view changes made from some billing callbacks are wrapped in runOnUiThread so they reach the
 * views on the main thread.
 */
public class PremiumPaywallActivity extends BaseActivity {

    private static final String EXTRA_TRIGGER      = "trigger";
    private static final String EXTRA_ACTIVE_COUNT = "active_count";
    /**
     * The product ID is appended to this prefix, so an offer type for product "premium_annual" is
     * stored under "offer_type_premium_annual" and is read back and removed when that product's
     * purchase is verified.
     */
    private static final String PREF_OFFER_TYPE_PREFIX = "offer_type_";

    /**
     * Bound to the main looper. Each place that clears it passes a null token, which drops every
     * pending callback and message on this handler: when products load or fail, when billing
     * cannot connect, when the active plan is shown, in retry mode, and in onDestroy.
     */
    private final Handler billingTimeoutHandler = new Handler(Looper.getMainLooper());

    private ActivityPremiumPaywallBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Kept as the fallback copy when the launching intent carries no trigger; onCreate restores it
     * if the extra is null, so the switch in applyCopy never sees null.
     */
    private String trigger = "day7";
    /**
     * Set once in onCreate and used only by dismiss to report how long the screen was open.
     */
    private long screenOpenMs;

    /**
     * Stays -1 until the impression response supplies an ID; recordOutcome only posts once this is
     * positive.
     */
    private int paywallEventId = -1;
    /**
     * Ensures at most one outcome post per screen visit, whether it is dismissed or upgraded.
     */
    private boolean outcomeSent = false;
    /**
     * Holds an outcome recorded before the impression ID arrived, so it can be flushed from the
     * impression response.
     */
    private String pendingOutcome = null;

    /**
     * Annual counts as selected before any selection method runs, so startPurchase and
     * applyPlanCopy read the annual fields by default.
     */
    private boolean annualSelected = true;
    /**
     * Filled from the options response. When both product IDs stay empty, initBillingAndLoad
     * switches the CTA to retry mode, and onResume and restorePurchase substitute fixed default
     * IDs.
     */
    private String monthlyProductId = "";
    private String annualProductId  = "";
    /**
     * The ID the CTA acts on; used for the purchase_started event and as the key for saving and
     * clearing the offer type.
     */
    private String selectedProductId = "";

    /**
     * Null until Play returns details whose product ID matches; a null entry for the selected plan
     * makes startPurchase reload billing instead of launching a purchase.
     */
    private com.android.billingclient.api.ProductDetails monthlyDetails = null;
    private com.android.billingclient.api.ProductDetails annualDetails  = null;

    private String authToken = "";
    /**
     * Token now being verified; a second call with the same token returns early, and failures
     * reset it to null so the same token can be verified again.
     */
    private String verifyingToken = null;

    private BillingManager billingManager;

    /**
     * Backend price strings; updateTrialClarity uses them when Play offer info is not yet usable
     * for the selected plan.
     */
    private String monthlyPriceDisplay = "";
    private String annualPriceDisplay  = "";

    /**
     * Offer data resolved from Play details; null until products load. Drives the card labels, the
     * free-trial row, the clarity line, the CTA text and the analytics price fields.
     */
    private PaywallOfferResolver.OfferInfo monthlyOfferInfo = null;
    private PaywallOfferResolver.OfferInfo annualOfferInfo  = null;

    /**
     * Limits paywall_billing_unavailable to one event per activity instance, whichever failure
     * reason comes first.
     */
    private boolean billingUnavailableLogged = false;
    /**
     * Set while a reload started from startPurchase is in progress and cleared by
     * setBillingReady(true), so repeated taps do not stack further reloads.
     */
    private boolean retryingBilling = false;

    /**
     * No count extra is added, so for trigger "second_challenge" applyCopy reads a count of 0 and
     * shows the "You're hooked." copy.
     */
    public static void start(Context ctx, String trigger) {
        Intent i = new Intent(ctx, PremiumPaywallActivity.class);
        i.putExtra(EXTRA_TRIGGER, trigger);
        ctx.startActivity(i);
    }

    /**
     * The count is read only for trigger "second_challenge"; a value of 5 or more puts the number
     * into the title, e.g. 6 gives "You're running 6 challenges. 🔥".
     */
    public static void startWithCount(Context ctx, String trigger, int activeChallengeCount) {
        Intent i = new Intent(ctx, PremiumPaywallActivity.class);
        i.putExtra(EXTRA_TRIGGER, trigger);
        i.putExtra(EXTRA_ACTIVE_COUNT, activeChallengeCount);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen decorations, so the
        // gradient set on the root layout can draw behind the system bars.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_paywall);
        // A missing extra yields null here, which the next line replaces with the default.
        trigger = getIntent().getStringExtra(EXTRA_TRIGGER);
        if (trigger == null) trigger = "day7";
        screenOpenMs = System.currentTimeMillis();

        analytics = FirebaseAnalytics.getInstance(this);

        // With no stored user the token stays "", and then logPaywallImpression and recordOutcome
        // return without any network call.
        if (Constants.getUserData(this) != null)
            authToken = Constants.getUserData(this).getAuthentication_token();

        applyGradient();
        // Marked as shown before any network result, so it is recorded even if the user leaves
        // before the status check returns.
        PaywallTriggerHelper.markShown(this);
        // Starts the chain status → options → billing. The headline copy is only set later, inside
        // loadOptions' callbacks, through applyCopy.
        checkStatusThenLoad();

        binding.btnClose.setOnClickListener(v -> dismiss());
        binding.tvRestore.setOnClickListener(v -> restorePurchase());
        binding.cardMonthly.setOnClickListener(v -> selectMonthly());
        binding.cardAnnual.setOnClickListener(v -> selectAnnual());
        // This listener is replaced in retry mode by initBillingAndLoad and put back when the
        // retry button is tapped.
        binding.btnStartTrial.setOnClickListener(v -> startPurchase());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A premium user has nothing to recover here, so the check is skipped.
        if (PaywallTriggerHelper.isPremium(this)) return;
        // Runs only once a manager exists and reports ready; before billing has connected, nothing
        // is recovered on resume.
        if (billingManager != null && billingManager.isReady()) {
            // Falls back to fixed IDs when options have not filled the fields; annual is listed
            // first here, while restorePurchase lists monthly first.
            List<String> pids = Arrays.asList(
                    annualProductId.isEmpty() ? "premium_annual" : annualProductId,
                    monthlyProductId.isEmpty() ? "premium_monthly" : monthlyProductId);
            // A purchase reported here goes through the same verification as a live purchase
            // (fromRestore false), so a saved offer type for that product is read and cleared, and
            // success leads to the overlay and purchase analytics.
            billingManager.recoverUnacknowledgedPurchase(pids, new BillingManager.PurchaseResultCallback() {
                @Override
                public void onPurchased(String token, String productId, String originalJson, String signature) {
                    callVerifyPurchase(token, productId, originalJson, signature, false);
                }
                // The other outcomes are ignored, so resuming never changes the CTA or shows a
                // toast.
                @Override public void onError(int code) {}
                @Override public void onPending(String productId) {}
                @Override public void onCancelled() {}
                @Override public void onLaunchFailed(int code) {}
            });
        }
    }

    /**
     * A fixed two-colour top-to-bottom gradient built in code and set as the root background.
     */
    private void applyGradient() {
        int bgTop    = 0xFF1D4E89;
        int bgBottom = 0xFF2D7985;
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{bgTop, bgBottom});
        binding.rootLayout.setBackground(gd);
    }

    // ── Status → Options → Billing ────────────────────────────────────────────

    private void checkStatusThenLoad() {
        // Only a true is_premium stops the chain. A false value, a parse error and each of the
        // four failure callbacks all go on to loadOptions, so a status outage still shows the
        // purchase options.
        ApiConnection.connectPost(this, null,
                ApiCallBack.getBillingStatus(getKYC(), authToken, false, Constants.getV6Value()),
                new ApiConnection.ConnectListener() {
                    @Override
                    public void onResponseSuccess(String response, Headers headers, int statusCode) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Fields may come wrapped in a "data" object or sit at the top level;
                            // the root object is used when "data" is absent.
                            JSONObject d = obj.optJSONObject("data");
                            if (d == null) d = obj;
                            if (d.optBoolean("is_premium", false)) {
                                PaywallTriggerHelper.markPremium(PremiumPaywallActivity.this, true);
                                // Missing fields default to "" and false, which showActivePlan
                                // renders as a Monthly Plan without a renewal part.
                                showActivePlan(d.optString("subscription_type", ""),
                                        d.optString("expires_at", ""),
                                        d.optBoolean("is_lifetime", false));
                                return;
                            }
                        } catch (Exception e) {}
                        loadOptions();
                    }
                    @Override public void onResponseFailure(ResponseBody body, Headers headers, int statusCode) { loadOptions(); }
                    @Override public void onFailure(Headers headers) { loadOptions(); }
                    @Override public void onConnectionFailure() { loadOptions(); }
                    @Override public void onException(Headers headers, int statusCode) { loadOptions(); }
                });
    }

    private void loadOptions() {
        // Options come from the backend; the user's auth token and the KYC and V6 values go with
        // every call in this file.
        ApiConnection.connectPost(this, null,
                ApiCallBack.getBillingOptions(getKYC(), authToken, false, Constants.getV6Value()),
                new ApiConnection.ConnectListener() {
                    @Override
                    public void onResponseSuccess(String response, Headers headers, int statusCode) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject d = obj.optJSONObject("data");
                            if (d == null) d = obj;
                            // Unlike the status check, a premium answer here closes the screen
                            // with finish() rather than showing the active plan.
                            if (d.optBoolean("is_premium", false)) {
                                PaywallTriggerHelper.markPremium(PremiumPaywallActivity.this, true);
                                finish();
                                return;
                            }
                            JSONObject monthly = d.optJSONObject("monthly");
                            JSONObject annual  = d.optJSONObject("annual");
                            // A missing plan object leaves its ID and price fields unchanged;
                            // optString without a default gives "" for a missing key, so a plan
                            // without product_id keeps an empty ID.
                            if (monthly != null) {
                                monthlyProductId = monthly.optString("product_id");
                                monthlyPriceDisplay = monthly.optString("price_display", "");
                                binding.tvMonthlyPrice.setText(monthlyPriceDisplay);
                            }
                            if (annual != null) {
                                annualProductId = annual.optString("product_id");
                                annualPriceDisplay = annual.optString("price_display", "");
                                binding.tvAnnualPrice.setText(annualPriceDisplay);
                                // These backend values seed the annual card; applyPlayPrices later
                                // overwrites or hides them once Play data arrives. A savings value
                                // of 40 shows "SAVE 40%", while 0 or a missing value leaves the
                                // badge text as it was.
                                String eq = annual.optString("monthly_eq", "");
                                if (!eq.isEmpty()) binding.tvAnnualMonthlyEq.setText(eq);
                                int sav = annual.optInt("savings", 0);
                                if (sav > 0) binding.tvBestValue.setText("SAVE " + sav + "%");
                            }
                        } catch (Exception e) {}
                        // Copy and billing setup run on every path, failures included. Each call
                        // of loadOptions therefore also logs paywall_shown and posts another
                        // impression, including calls made from the retry button.
                        applyCopy();
                        initBillingAndLoad();
                    }
                    @Override public void onResponseFailure(ResponseBody body, Headers headers, int statusCode) { applyCopy(); initBillingAndLoad(); }
                    @Override public void onFailure(Headers headers) { applyCopy(); initBillingAndLoad(); }
                    @Override public void onConnectionFailure() { applyCopy(); initBillingAndLoad(); }
                    @Override public void onException(Headers headers, int statusCode) { applyCopy(); initBillingAndLoad(); }
                });
    }

    private void applyCopy() {
        // Falls back to "" when there is no stored user or no first name, which picks the title
        // without a name for "day14".
        String name = (Constants.getUserData(this) != null
                && Constants.getUserData(this).getFirst_name() != null)
                ? Constants.getUserData(this).getFirst_name() : "";
        // Trigger is non-null here because onCreate replaces a missing extra with "day7"; unknown
        // triggers take the default copy.
        switch (trigger) {
            case "day7":
                binding.tvTitle.setText("You just hit Day 7.");
                binding.tvSubtitle.setText("Most people never get here.");
                break;
            case "day14":
                binding.tvTitle.setText(name.isEmpty() ? "Halfway there." : "Halfway there, " + name + ".");
                binding.tvSubtitle.setText("Don't stop now.");
                break;
            case "day21":
                binding.tvTitle.setText("21 days. You actually did it.");
                binding.tvSubtitle.setText("Keep the momentum going.");
                break;
            case "second_challenge":
                // Defaults to 0 when the activity was opened with start() rather than
                // startWithCount().
                int activeCount = getIntent().getIntExtra(EXTRA_ACTIVE_COUNT, 0);
                if (activeCount >= 5) {
                    binding.tvTitle.setText("You're running " + activeCount + " challenges. 🔥");
                    binding.tvSubtitle.setText("Unlock unlimited + premium.");
                } else {
                    binding.tvTitle.setText("You're hooked.");
                    binding.tvSubtitle.setText("Unlock all 44 challenges.");
                }
                break;
            default:
                binding.tvTitle.setText("Unlock Your Full Potential.");
                binding.tvSubtitle.setText("Everything you need to grow, in one place.");
        }
        // Logged only after the copy is set, and followed by the backend impression that supplies
        // paywallEventId.
        logAnalytics("paywall_shown", "trigger", trigger);
        logPaywallImpression();
    }

    private void initBillingAndLoad() {
        // Both IDs empty means neither plan can be loaded from Play. One non-empty ID is enough to
        // continue, with the empty one still placed in the product list.
        if (monthlyProductId.isEmpty() && annualProductId.isEmpty()) {
            // No product IDs from backend — show retry button rather than spinner.
            billingTimeoutHandler.removeCallbacksAndMessages(null);
            runOnUiThread(() -> {
                binding.pbBillingLoading.setVisibility(View.GONE);
                binding.btnStartTrial.setText("Tap to retry");
                binding.btnStartTrial.setVisibility(View.VISIBLE);
                binding.btnStartTrial.setEnabled(true);
                // The retry listener first puts startPurchase back as the click handler, so a
                // later tap buys rather than retrying, then shows the spinner and reloads options,
                // which runs this method again.
                binding.btnStartTrial.setOnClickListener(v -> {
                    setBillingReady(false);
                    binding.btnStartTrial.setOnClickListener(x -> startPurchase());
                    loadOptions();
                });
            });
            return;
        }
        // A manager from an earlier load or a restore is closed before it is replaced.
        if (billingManager != null) billingManager.destroy();
        // A new manager is made on every call, so repeated loads from retries each connect afresh.
        billingManager = new BillingManager(this);
        List<String> productIds = Arrays.asList(monthlyProductId, annualProductId);

        // connect takes a success runnable and a failure runnable; products are only queried after
        // a successful connection.
        billingManager.connect(() ->
                billingManager.loadProducts(productIds, new BillingManager.ProductsLoadedCallback() {
                    @Override public void onLoaded(List<com.android.billingclient.api.ProductDetails> products) {
                        // Cancel the timeout handler — products loaded, billing is ready.
                        billingTimeoutHandler.removeCallbacksAndMessages(null);
                        // Details are matched by product ID; entries matching neither ID are
                        // ignored, and the detail fields are not cleared first, so values from an
                        // earlier load stay when a product is absent this time.
                        for (com.android.billingclient.api.ProductDetails pd : products) {
                            if (pd.getProductId().equals(monthlyProductId)) monthlyDetails = pd;
                            if (pd.getProductId().equals(annualProductId))  annualDetails  = pd;
                        }
                        // Offer info is resolved only for products that returned details; the
                        // other plan's info keeps its earlier value or stays null.
                        if (monthlyDetails != null)
                            monthlyOfferInfo = billingManager.resolveOfferInfo(monthlyDetails);
                        if (annualDetails != null)
                            annualOfferInfo = billingManager.resolveOfferInfo(annualDetails);

                        // If this callback already runs on the main thread, runOnUiThread runs at
                        // once; otherwise it posts before setBillingReady does. Either way prices
                        // and selection are applied before the CTA is enabled. The selection is
                        // reset to annual, or to monthly when only monthly has details, and logs
                        // plan_selected, even if another plan was picked earlier.
                        runOnUiThread(() -> {
                            applyPlayPrices();
                            // Redraw the selected card with the Play offer data.
                            if (annualDetails == null && monthlyDetails != null) selectMonthly();
                            else selectAnnual();
                        });
                        // The CTA is enabled even when neither product matched; a tap then finds
                        // null details in startPurchase and reloads billing once more.
                        setBillingReady(true);
                    }
                    // A product query error still opens the CTA with annual selected, while the
                    // details stay null, so a tap leads to startPurchase's reload branch.
                    @Override public void onError() {
                        billingTimeoutHandler.removeCallbacksAndMessages(null);
                        logBillingUnavailable("products_error");
                        selectAnnual();
                        setBillingReady(true);
                    }
                }),
                () -> {
                    // Play Store not reachable at all — open CTA immediately so the user
                    // is never stuck on a frozen screen.
                    billingTimeoutHandler.removeCallbacksAndMessages(null);
                    // Reason "connect_error" marks a failed Play connection, as opposed to
                    // "products_error" for a failed query; only the first reason of the visit is
                    // logged.
                    logBillingUnavailable("connect_error");
                    runOnUiThread(() -> { selectAnnual(); setBillingReady(true); });
                });
    }

    // ── Plan selection ────────────────────────────────────────────────────────

    private void selectAnnual() {
        // Also used after loading to redraw the annual card, so plan_selected is logged for
        // programmatic selections as well as taps.
        annualSelected = true;
        // Becomes "" when options gave no annual ID, which then skips saving an offer type at
        // purchase time.
        selectedProductId = annualProductId;
        binding.cardAnnual.setBackgroundResource(R.drawable.bg_plan_card_selected);
        binding.cardMonthly.setBackgroundResource(R.drawable.bg_plan_card_outline);
        binding.tvAnnualLabel.setTextColor(0x992D7985);
        binding.tvAnnualPrice.setTextColor(0xFF1D4E89);
        binding.tvAnnualPer.setTextColor(0x882D7985);
        binding.tvAnnualMonthlyEq.setTextColor(0xFF2D7985);
        binding.tvAnnualTrial.setTextColor(0x662D7985);
        binding.tvMonthlyLabel.setTextColor(0xBBFFFFFF);
        binding.tvMonthlyPrice.setTextColor(0xFFFFFFFF);
        binding.tvMonthlyPer.setTextColor(0x88FFFFFF);
        binding.tvMonthlyTrial.setTextColor(0x66FFFFFF);
        // Refreshes the card labels, free-trial row, clarity line and CTA text for the new
        // selection.
        applyPlanCopy();
        logAnalytics("plan_selected", "plan", "annual");
    }

    private void selectMonthly() {
        annualSelected = false;
        // Mirrors selectAnnual with the colours swapped, so the selected card always takes the
        // selected background and the other card the outline.
        selectedProductId = monthlyProductId;
        binding.cardMonthly.setBackgroundResource(R.drawable.bg_plan_card_selected);
        binding.cardAnnual.setBackgroundResource(R.drawable.bg_plan_card_outline);
        binding.tvMonthlyLabel.setTextColor(0x991D4E89);
        binding.tvMonthlyPrice.setTextColor(0xFF1D4E89);
        binding.tvMonthlyPer.setTextColor(0x881D4E89);
        binding.tvMonthlyTrial.setTextColor(0x661D4E89);
        binding.tvAnnualLabel.setTextColor(0xBBFFFFFF);
        binding.tvAnnualPrice.setTextColor(0xFFFFFFFF);
        binding.tvAnnualPer.setTextColor(0x88FFFFFF);
        binding.tvAnnualMonthlyEq.setTextColor(0x88FFFFFF);
        binding.tvAnnualTrial.setTextColor(0x66FFFFFF);
        applyPlanCopy();
        logAnalytics("plan_selected", "plan", "monthly");
    }

    // ── Purchase ──────────────────────────────────────────────────────────────

    private void startPurchase() {
        // Details follow the selection flag, not selectedProductId.
        com.android.billingclient.api.ProductDetails pd = annualSelected ? annualDetails : monthlyDetails;
        if (pd == null) {
            // Billing not yet initialised — show feedback and retry loading
            android.widget.Toast.makeText(this, "Connecting to Google Play…",
                    android.widget.Toast.LENGTH_SHORT).show();
            // Only the first tap starts a reload; later taps show the toast and return until
            // setBillingReady(true) clears the flag.
            if (!retryingBilling) {
                retryingBilling = true;
                logAnalytics("paywall_billing_retry", "placement", trigger);
                // setBillingReady(false) already shows the spinner and disables the CTA
                setBillingReady(false);
                initBillingAndLoad();
            }
            return;
        }
        // Disable CTA while the Play sheet is open.
        binding.btnStartTrial.setEnabled(false);
        // The event carries selectedProductId, which can be "" if that plan came without an ID.
        logAnalytics("purchase_started", "product_id", selectedProductId);
        PaywallOfferResolver.OfferInfo selectedOfferInfo =
                annualSelected ? annualOfferInfo : monthlyOfferInfo;
        // The offer type is saved under the product ID before the Play sheet opens, so
        // callVerifyPurchase can name the resulting event; a null offer info saves nothing and
        // verification reports "unknown".
        persistOfferType(selectedProductId, selectedOfferInfo != null ? selectedOfferInfo.type : null);
        billingManager.launchPurchaseFlow(this, pd, new BillingManager.PurchaseResultCallback() {
            @Override public void onPurchased(String token, String productId, String originalJson, String signature) {
                // Keep CTA disabled until server verification completes — callVerifyPurchase handles re-enable on failure.
                callVerifyPurchase(token, productId, originalJson, signature, false);
            }
            @Override public void onPending(String productId) {
                // Payment is still processing; keep the CTA disabled.
                logAnalytics("purchase_pending", "product_id", productId);
                runOnUiThread(() -> {
                    binding.btnStartTrial.setEnabled(false);
                    binding.btnStartTrial.setText("Processing…");
                    android.widget.Toast.makeText(PremiumPaywallActivity.this,
                            "Payment is processing — we’ll confirm your subscription shortly.",
                            android.widget.Toast.LENGTH_LONG).show();
                });
            }
            // The saved offer type is removed so a later verification of this product does not
            // reuse it. selectedProductId is read when this callback runs, not when the flow
            // launched.
            @Override public void onCancelled() {
                clearPersistedOfferType(selectedProductId);
                logAnalytics("purchase_cancelled", null, null);
                binding.btnStartTrial.setEnabled(true);
            }
            // Same clean-up as a cancel, with the billing error code sent as the event's error
            // parameter.
            @Override public void onError(int code) {
                clearPersistedOfferType(selectedProductId);
                binding.btnStartTrial.setEnabled(true);
                logAnalytics("purchase_failed", "error", String.valueOf(code));
            }
            // Launch failures re-enable the CTA on the main thread and tell the user, after
            // clearing the saved offer type.
            @Override public void onLaunchFailed(int code) {
                clearPersistedOfferType(selectedProductId);
                // Show on UI thread.
                runOnUiThread(() -> {
                    binding.btnStartTrial.setEnabled(true);
                    logAnalytics("purchase_launch_failed", "error", String.valueOf(code));
                    android.widget.Toast.makeText(PremiumPaywallActivity.this,
                            "Could not open Play Store. Please try again.",
                            android.widget.Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void callVerifyPurchase(String purchaseToken, String productId,
                                    String originalJson, String signature, boolean fromRestore) {
        // A token already being verified is ignored, so duplicate deliveries from purchase and
        // recovery do not post twice; a null token skips this check.
        if (purchaseToken != null && purchaseToken.equals(verifyingToken)) return;
        verifyingToken = purchaseToken;

        // Read persisted offer type; only meaningful for the live purchase path.
        PaywallOfferResolver.OfferType persistedType = fromRestore
                ? null : readAndClearPersistedOfferType(productId);
        // Enum names are lower-cased with Locale.US, e.g. FREE_TRIAL becomes "free_trial" and
        // INTRO_PRICE becomes "intro_price".
        final String offerTypeParam = persistedType != null
                ? persistedType.name().toLowerCase(Locale.US) : "unknown";

        ApiConnection.connectPost(this, null,
                ApiCallBack.verifyPurchase(getKYC(), authToken, false, Constants.getV6Value(),
                        purchaseToken, productId, getPackageName(), originalJson, signature,
                        offerTypeParam),
                new ApiConnection.ConnectListener() {
                    @Override
                    public void onResponseSuccess(String response, Headers headers, int statusCode) {
                        // Drops the response when the screen is finishing or gone, so views are
                        // not touched after navigation.
                        if (isFinishing() || isDestroyed()) return;
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject d = obj.optJSONObject("data");
                            if (d == null) d = obj;
                            // Only data.success true counts; a false value, a missing field or a
                            // parse error falls through to the failure toast below.
                            if (d.optBoolean("success", false)) {
                                PaywallTriggerHelper.markPremium(PremiumPaywallActivity.this, true);

                                final PaywallOfferResolver.OfferType eventOfferType;
                                if (fromRestore) {
                                    eventOfferType = null;
                                    Bundle eb = new Bundle();
                                    eb.putString("product_id", productId);
                                    analytics.logEvent("restore_success", eb);
                                } else {
                                    // Always treated as a completed purchase. The persisted hint only
                                    // influences the event name and the offer_type analytics param.
                                    eventOfferType = persistedType;
                                    // Event name from the saved type: FREE_TRIAL gives
                                    // "trial_started", INTRO_PRICE gives "intro_started", and any
                                    // other or missing type gives "purchase_completed".
                                    final String finalEventToLog =
                                            eventOfferType == PaywallOfferResolver.OfferType.FREE_TRIAL
                                                    ? "trial_started"
                                                    : eventOfferType == PaywallOfferResolver.OfferType.INTRO_PRICE
                                                    ? "intro_started" : "purchase_completed";
                                    // Price and currency are added only when the product matches
                                    // one of the loaded offer infos.
                                    PaywallOfferResolver.OfferInfo oi = offerInfoForProduct(productId);
                                    Bundle eb = new Bundle();
                                    eb.putString("offer_type", offerTypeParam);
                                    eb.putString("product_id", productId);
                                    eb.putString("placement", trigger);
                                    if (oi != null) { eb.putLong("price_micros", oi.recurringPriceMicros); eb.putString("currency", oi.currencyCode); }
                                    analytics.logEvent(finalEventToLog, eb);
                                }
                                showSuccessAndNavigate(fromRestore, eventOfferType, productId);
                                return;
                            }
                        } catch (Exception e) {}
                        // Clearing the token allows the same purchase to be verified again, and
                        // the CTA is re-enabled for another attempt.
                        verifyingToken = null;
                        binding.btnStartTrial.setEnabled(true);
                        android.widget.Toast.makeText(PremiumPaywallActivity.this,
                                "Purchase verification failed. Please try again.",
                                android.widget.Toast.LENGTH_SHORT).show();
                        logAnalytics("purchase_failed", "error", "verify_failed");
                    }
                    @Override public void onResponseFailure(ResponseBody body, Headers headers, int statusCode) { onFail(); }
                    @Override public void onFailure(Headers headers) { onFail(); }
                    @Override public void onConnectionFailure() { onFail(); }
                    @Override public void onException(Headers headers, int statusCode) { onFail(); }
                    // Shared by all four transport failures; unlike a rejected verification it
                    // shows no toast and logs the reason "network".
                    private void onFail() {
                        if (isFinishing() || isDestroyed()) return;
                        verifyingToken = null;
                        binding.btnStartTrial.setEnabled(true);
                        logAnalytics("purchase_failed", "error", "network");
                    }
                });
    }

    private void showSuccessAndNavigate(boolean fromRestore,
                                        PaywallOfferResolver.OfferType completedType,
                                        String completedProductId) {
        // Skipped if an outcome was already sent this visit; queued as pending if the impression
        // ID has not arrived yet.
        recordOutcome("upgraded");

        // Build subtitle: restore → welcome back; free trial → specific trial text;
        // all other purchases → generic confirmation.
        final String subtitle;
        if (fromRestore) {
            subtitle = "Welcome back — your Premium is restored.";
        } else if (completedType == PaywallOfferResolver.OfferType.FREE_TRIAL) {
            PaywallOfferResolver.OfferInfo oi = offerInfoForProduct(completedProductId);
            subtitle = (oi != null && oi.trialDays > 0)
                    ? "Your " + oi.trialDays + "-day free trial has started."
                    : "Your free trial has started.";
        } else {
            subtitle = "You're Premium!";
        }
        binding.tvSuccessSubtitle.setText(subtitle);

        // Show overlay with fade-in and bounce on the emoji.
        binding.layoutSuccess.setVisibility(View.VISIBLE);
        // Starting at alpha 0 and scale 0.3 lets the animations below grow the overlay and emoji
        // to full size; the overshoot tension of 1.8 carries the emoji briefly past full size
        // before it settles.
        binding.layoutSuccess.setAlpha(0f);
        binding.tvSuccessEmoji.setScaleX(0.3f);
        binding.tvSuccessEmoji.setScaleY(0.3f);

        binding.layoutSuccess.animate()
                .alpha(1f)
                .setDuration(350)
                .start();

        binding.tvSuccessEmoji.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .setInterpolator(new android.view.animation.OvershootInterpolator(1.8f))
                .start();

        // Celebratory haptic
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            binding.layoutSuccess.performHapticFeedback(
                    HapticFeedbackConstants.CONFIRM);
        } else {
            binding.layoutSuccess.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY);
        }

        // After 2.5 s navigate to main screen (cleared back stack).
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isFinishing() && !isDestroyed()) navigateHome();
        }, 2500);
    }

    private void restorePurchase() {
        logAnalytics("restore_tapped", null, null);
        // Falls back to fixed IDs when options gave none; the order here is monthly first.
        List<String> pids = Arrays.asList(
                monthlyProductId.isEmpty() ? "premium_monthly" : monthlyProductId,
                annualProductId.isEmpty()  ? "premium_annual"  : annualProductId);
        BillingManager.ActivePurchaseCallback cb = new BillingManager.ActivePurchaseCallback() {
            @Override
            public void onFound(String token, String productId, String originalJson, String signature) {
                // Restores verify with fromRestore true, which logs restore_success and shows the
                // welcome-back subtitle instead of purchase events.
                callVerifyPurchase(token, productId, originalJson, signature, true);
            }
            @Override
            public void onPending(String productId) {
                logAnalytics("restore_pending", "product_id", productId);
                android.widget.Toast.makeText(PremiumPaywallActivity.this,
                        "Your payment is still processing. Your subscription will activate automatically once confirmed.",
                        android.widget.Toast.LENGTH_LONG).show();
            }
            @Override
            public void onNone() {
                logAnalytics("restore_none_found", null, null);
                android.widget.Toast.makeText(PremiumPaywallActivity.this,
                        "No active subscription found.",
                        android.widget.Toast.LENGTH_SHORT).show();
            }
        };
        // A restore tapped before billing setup creates the manager here; a later
        // initBillingAndLoad destroys and replaces it.
        if (billingManager == null)
            billingManager = new BillingManager(this);
        // When ready, the query runs at once; otherwise the query is deferred to the connect
        // success runnable and a failure shows a toast.
        if (billingManager.isReady()) {
            billingManager.queryActivePurchase(pids, cb);
        } else {
            android.widget.Toast.makeText(this, "Connecting to Play Store…",
                    android.widget.Toast.LENGTH_SHORT).show();
            billingManager.connect(() -> billingManager.queryActivePurchase(pids, cb),
                    () -> android.widget.Toast.makeText(this,
                            "Could not connect to Play Store. Please try again.",
                            android.widget.Toast.LENGTH_SHORT).show());
        }
    }

    private void showActivePlan(String subType, String expires, boolean lifetime) {
        // Stop the billing timeout.
        billingTimeoutHandler.removeCallbacksAndMessages(null);

        binding.pbBillingLoading.setVisibility(View.GONE);

        binding.planRow.setVisibility(View.GONE);
        binding.btnStartTrial.setVisibility(View.GONE);
        binding.tvRestore.setVisibility(View.GONE);
        binding.tvTrialClarity.setVisibility(View.GONE);
        binding.layoutActivePlan.setVisibility(View.VISIBLE);
        String planName = "";
        String expiry = "";
        // The lifetime flag wins over subscription type; the type is matched without regard to
        // case.
        if (lifetime || "lifetime".equalsIgnoreCase(subType)) {
            planName = "Lifetime Access";
            expiry = "  ·  Never expires";
        } else if (subType.contains("annual")) {
            planName = "Annual Plan";
            // Keeps at most the first 10 characters of the expiry string; a shorter string is
            // shown whole, and an empty one omits the renewal part.
            if (!expires.isEmpty()) expiry = "  ·  Renews " + expires.substring(0, Math.min(10, expires.length()));
        } else {
            planName = "Monthly Plan";
            if (!expires.isEmpty()) expiry = "  ·  Renews " + expires.substring(0, Math.min(10, expires.length()));
        }
        binding.tvActivePlanName.setText(planName + expiry);
        binding.tvTitle.setText("You're Premium!");
        binding.tvSubtitle.setText("Your subscription is active.");
        binding.tvTerms.setVisibility(View.GONE);
    }

    // ── Dismiss / navigate ────────────────────────────────────────────────────

    private void dismiss() {
        // Queued if the impression ID has not arrived, and ignored if an upgrade outcome was
        // already sent.
        recordOutcome("dismissed");
        // Whole seconds by integer division, e.g. 95,400 ms open gives 95.
        long seconds = (System.currentTimeMillis() - screenOpenMs) / 1000;
        Bundle b = new Bundle();
        b.putString("trigger", trigger);
        b.putLong("seconds_viewed", seconds);
        analytics.logEvent("paywall_dismissed", b);
        navigateHome();
    }

    private void navigateHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes the
        // activities above it; this one also finishes itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void logAnalytics(String event, String key, String value) {
        // A null key sends the event with an empty bundle.
        Bundle b = new Bundle();
        if (key != null) b.putString(key, value);
        analytics.logEvent(event, b);
    }

    // Logs once per screen visit.
    private void logBillingUnavailable(String reason) {
        // The first reason per activity instance is kept; later calls return without logging.
        if (billingUnavailableLogged) return;
        billingUnavailableLogged = true;
        Bundle b = new Bundle();
        b.putString("reason", reason);
        b.putString("placement", trigger);
        analytics.logEvent("paywall_billing_unavailable", b);
    }

    private void setBillingReady(boolean ready) {
        // Only a ready state ends a retry; setBillingReady(false) leaves the flag as it is.
        if (ready) retryingBilling = false;
        // The button is made visible in both states; the spinner shows only while not ready and
        // the CTA is enabled only when ready.
        runOnUiThread(() -> {
            binding.btnStartTrial.setEnabled(ready);
            binding.btnStartTrial.setVisibility(View.VISIBLE);
            binding.pbBillingLoading.setVisibility(ready ? View.GONE : View.VISIBLE);
        });
    }

    // ── Play product detail helpers ───────────────────────────────────────────

    private static boolean isUsable(PaywallOfferResolver.OfferInfo info) {
        // Usable means offer info exists and has a non-empty recurring price, the minimum the
        // card, label and clarity code need to show Play pricing.
        return info != null && !info.recurringPriceFormatted.isEmpty();
    }

    private void applyPlayPrices() {
        // Always update independent card prices the moment we have real Play data,
        // regardless of whether the other plan is available. A failure for one
        // product ID must not strand the other card on its API-seeded value.
        boolean monthlyOk = isUsable(monthlyOfferInfo);
        boolean annualOk  = isUsable(annualOfferInfo);

        if (monthlyOk) binding.tvMonthlyPrice.setText(monthlyOfferInfo.recurringPriceFormatted);
        if (annualOk)  binding.tvAnnualPrice.setText(annualOfferInfo.recurringPriceFormatted);

        // Monthly-equivalent on the annual card.
        // End-state: visible with a computed value when annual data is available;
        // otherwise invisible (INVISIBLE preserves card height and avoids layout shift).
        String eq = annualOk
                ? PaywallOfferResolver.computeMonthlyEquivalent(
                        annualOfferInfo.recurringPriceMicros, annualOfferInfo.currencyCode)
                : null;
        if (eq != null) {
            binding.tvAnnualMonthlyEq.setVisibility(View.VISIBLE);
            binding.tvAnnualMonthlyEq.setText(eq);
        } else {
            binding.tvAnnualMonthlyEq.setVisibility(View.INVISIBLE);
        }

        // Savings badge: SAVE N% when both prices are available and a saving is computed;
        // otherwise invisible.
        Integer pct = (monthlyOk && annualOk)
                ? PaywallOfferResolver.computeSavingsPercent(
                        monthlyOfferInfo.recurringPriceMicros, monthlyOfferInfo.currencyCode,
                        annualOfferInfo.recurringPriceMicros,  annualOfferInfo.currencyCode)
                : null;
        if (pct != null) {
            binding.tvBestValue.setVisibility(View.VISIBLE);
            // For example a computed 40 shows "SAVE 40%", replacing any backend-seeded badge text.
            binding.tvBestValue.setText("SAVE " + pct + "%");
        } else {
            binding.tvBestValue.setVisibility(View.INVISIBLE);
        }
    }

    // ── Plan-specific copy ────────────────────────────────────────────────────

    private void applyPlanCopy() {
        // Only the selected plan's info drives the clarity line and CTA text, while each card
        // label uses its own plan's info regardless of selection.
        PaywallOfferResolver.OfferInfo info = annualSelected ? annualOfferInfo : monthlyOfferInfo;

        updateCardLabel(binding.tvMonthlyTrial, monthlyOfferInfo);
        updateCardLabel(binding.tvAnnualTrial,  annualOfferInfo);
        updateFreeTrialFeatureRow();
        updateTrialClarity(info);
        updateCtaButtonText(info);
    }

    // Shows the free-trial or intro-price label on a plan card;
    // invisible (not gone) otherwise to preserve card height and avoid layout shift.
    private void updateCardLabel(@NonNull TextView label,
                                 @Nullable PaywallOfferResolver.OfferInfo info) {
        if (!isUsable(info)) {
            label.setVisibility(View.INVISIBLE);
            return;
        }
        // The label depends on offer type; a usable info that is neither trial nor intro hides it.
        switch (info.type) {
            case FREE_TRIAL:
                label.setText(info.trialDays + "-day free trial");
                label.setVisibility(View.VISIBLE);
                break;
            case INTRO_PRICE:
                // Built from Play's intro price and period label, joined with " for ".
                label.setText(info.introPriceFormatted + " for " + info.introPeriodLabel);
                label.setVisibility(View.VISIBLE);
                break;
            default:
                // INVISIBLE preserves card height so prices stay vertically aligned across cards.
                label.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // Shown only when Play confirms a free trial on either product.
    private void updateFreeTrialFeatureRow() {
        // Monthly is checked first, so when both plans offer trials the row shows the monthly
        // trial's day count.
        PaywallOfferResolver.OfferInfo trialInfo =
                isUsable(monthlyOfferInfo) && monthlyOfferInfo.type == PaywallOfferResolver.OfferType.FREE_TRIAL
                        ? monthlyOfferInfo
                        : isUsable(annualOfferInfo) && annualOfferInfo.type == PaywallOfferResolver.OfferType.FREE_TRIAL
                        ? annualOfferInfo : null;
        if (trialInfo != null) {
            binding.tvFreeTrialTitle.setText(trialInfo.trialDays + "-Day Free Trial");
            binding.rowFreeTrial.setVisibility(View.VISIBLE);
        } else {
            binding.rowFreeTrial.setVisibility(View.GONE);
        }
    }

    // ── Dynamic trial clarity ─────────────────────────────────────────────────

    // Renders the single clarity line beneath the plan row, adapting to the
    // selected plan and the type of offer Play returned for that plan.
    //
    // Three cases:
    //   FREE_TRIAL  → "Free until Jun 26, then ₹7,000/year. Cancel anytime."
    //   INTRO_PRICE → "₹90 for first month, then ₹120/month. Cancel anytime."
    //   otherwise   → "₹499.99/month. Cancel anytime."
    //
    // When not usable (null, error, or pre-Play-ready), uses the API price with
    // a "/month" or "/year" suffix so the line is never blank.
    private void updateTrialClarity(@Nullable PaywallOfferResolver.OfferInfo planInfo) {
        // The suffix follows the selected plan, both for the fallback and for the Play-based text.
        String per = annualSelected ? "/year" : "/month";

        if (!isUsable(planInfo)) {
            // With no usable offer info, e.g. an annual backend price "P" gives "P/year. Cancel
            // anytime."; with no backend price either, only "Cancel anytime." is shown.
            String price = annualSelected ? annualPriceDisplay : monthlyPriceDisplay;
            binding.tvTrialClarity.setText(
                    price.isEmpty()
                            ? "Cancel anytime."
                            : price + per + ". Cancel anytime.");
            binding.tvTrialClarity.setVisibility(View.VISIBLE);
            return;
        }

        String recurringFormatted = planInfo.recurringPriceFormatted;
        String clarity;

        switch (planInfo.type) {
            case FREE_TRIAL: {
                // The end date is today plus the trial days in the device calendar, formatted as
                // month abbreviation and day in the default locale.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, planInfo.trialDays);
                String date = new SimpleDateFormat("MMM d", Locale.getDefault()).format(cal.getTime());
                clarity = "Free until " + date + ", then " + recurringFormatted + per + ". Cancel anytime.";
                break;
            }
            case INTRO_PRICE:
                clarity = planInfo.introPriceFormatted
                        + " for " + planInfo.introPeriodLabel
                        + ", then " + recurringFormatted + per + ". Cancel anytime.";
                break;
            default:
                // Plans without a trial or intro offer show just the recurring price and period.
                clarity = recurringFormatted + per + ". Cancel anytime.";
        }

        binding.tvTrialClarity.setText(clarity);
        binding.tvTrialClarity.setVisibility(View.VISIBLE);
    }

    // ── Dynamic CTA button text ───────────────────────────────────────────────

    // Shows "START FREE TRIAL →" for FREE_TRIAL offers, "SUBSCRIBE →" for all others,
    // including until Play data resolves or on error.
    private void updateCtaButtonText(@Nullable PaywallOfferResolver.OfferInfo planInfo) {
        // A null or unusable info, or any type other than FREE_TRIAL, gives the subscribe wording.
        boolean isTrial = isUsable(planInfo)
                && planInfo.type == PaywallOfferResolver.OfferType.FREE_TRIAL;
        binding.btnStartTrial.setText(isTrial ? "START FREE TRIAL  →" : "SUBSCRIBE  →");
    }

    // ── Offer-type persistence & helpers ─────────────────────────────────────

    @Nullable
    private PaywallOfferResolver.OfferInfo offerInfoForProduct(@Nullable String productId) {
        // Matches only the currently loaded IDs; a product from another source returns null, which
        // drops price fields from analytics and the trial day count from the success text.
        if (productId == null) return null;
        if (productId.equals(monthlyProductId)) return monthlyOfferInfo;
        if (productId.equals(annualProductId))  return annualOfferInfo;
        return null;
    }

    // persistOfferType / clearPersistedOfferType use editor.apply() (async) for the
    // offer-type hint read back when the purchase is verified.

    private void persistOfferType(@Nullable String productId,
                                  @Nullable PaywallOfferResolver.OfferType type) {
        // Nothing is saved without a product ID or an offer type, so verification then reports
        // "unknown".
        if (productId == null || productId.isEmpty() || type == null) return;
        editor.putString(PREF_OFFER_TYPE_PREFIX + productId, type.name()).apply();
    }

    /**
     * Removes the hint after a cancel, error or failed launch, so a later purchase of the same
     * product starts without it.
     */
    private void clearPersistedOfferType(@Nullable String productId) {
        if (productId == null || productId.isEmpty()) return;
        editor.remove(PREF_OFFER_TYPE_PREFIX + productId).apply();
    }

    // Always removes the key; returns null if absent or the stored name is unrecognised.
    @Nullable
    private PaywallOfferResolver.OfferType readAndClearPersistedOfferType(@Nullable String productId) {
        if (productId == null) return null;
        // Same key scheme as persistOfferType, e.g. "offer_type_" followed by the product ID.
        String key = PREF_OFFER_TYPE_PREFIX + productId;
        // apply() updates the in-memory preferences at once, so a value saved in startPurchase is
        // visible here even before its disk write finishes.
        String stored = sp.getString(key, null);
        // The key is removed before the value is checked, so any stored hint is used at most once.
        editor.remove(key).apply();
        if (stored == null) return null;
        // valueOf throws for a name that no longer matches an enum constant, which is mapped to
        // null.
        try { return PaywallOfferResolver.OfferType.valueOf(stored); }
        catch (IllegalArgumentException e) { return null; }
    }

    // ── Paywall event tracking ────────────────────────────────────────────────

    private void logPaywallImpression() {
        // Without an auth token no impression is posted, paywallEventId stays -1, and outcomes can
        // only be queued.
        if (authToken.isEmpty()) return;
        ApiConnection.connectPost(this, null,
                ApiCallBack.paywallImpression(getKYC(), authToken, false, Constants.getV6Value(), trigger),
                new ApiConnection.ConnectListener() {
                    @Override public void onResponseSuccess(String response, Headers h, int statusCode) {
                        try {
                            JSONObject o = new JSONObject(response);
                            JSONObject d = o.optJSONObject("data"); if (d == null) d = o;
                            // A missing ID leaves -1, which keeps outcomes queued.
                            paywallEventId = d.optInt("paywall_event_id", -1);
                            // Flush any outcome recorded before the impression response arrived
                            if (pendingOutcome != null && paywallEventId > 0) {
                                recordOutcome(pendingOutcome);
                            }
                        } catch (Exception e) {}
                    }
                    @Override public void onResponseFailure(ResponseBody b, Headers h, int statusCode) {}
                    @Override public void onFailure(Headers h) {}
                    @Override public void onConnectionFailure() {}
                    @Override public void onException(Headers h, int statusCode) {}
                });
    }

    private void recordOutcome(String outcome) {
        // At most one outcome per visit, and none without an auth token.
        if (outcomeSent || authToken.isEmpty()) return;
        if (paywallEventId <= 0) {
            // Impression not yet recorded — queue outcome for when onResponseSuccess fires
            pendingOutcome = outcome;
            return;
        }
        // Marked sent before the request, so a failed post is not retried.
        outcomeSent = true;
        ApiConnection.connectPost(this, null,
                ApiCallBack.paywallOutcome(getKYC(), authToken, false, Constants.getV6Value(),
                        paywallEventId, outcome),
                new ApiConnection.ConnectListener() {
                    @Override public void onResponseSuccess(String r, Headers h, int statusCode) {}
                    @Override public void onResponseFailure(ResponseBody b, Headers h, int statusCode) {}
                    @Override public void onFailure(Headers h) {}
                    @Override public void onConnectionFailure() {}
                    @Override public void onException(Headers h, int statusCode) {}
                });
    }

    @Override
    public void onBackPressed() { dismiss(); }

    @Override
    protected void onDestroy() {
        // Releases the billing manager, whichever path created it, after clearing its callback,
        // and drops anything pending on the shared handler.
        billingTimeoutHandler.removeCallbacksAndMessages(null);
        if (billingManager != null) {
            billingManager.clearCallback();
            billingManager.destroy();
        }
        super.onDestroy();
    }
}
