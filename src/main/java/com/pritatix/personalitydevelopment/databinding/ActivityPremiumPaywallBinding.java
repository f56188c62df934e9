/*
 * Declares the paywall layout's binding as 29 view fields, one per id in the layout, with the root
 * among them as rootLayout. The inflate overloads inflate R.layout.activity_premium_paywall
 * through ViewDataBinding.inflateInternal. The bind overloads wrap a view that is already
 * inflated. Every path ends in a concrete subclass whose constructor maps the views and passes
 * them to the protected constructor here, which only stores them.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

/**
 * Holds the id-carrying views of the paywall layout. rootLayout is the root view itself; the
 * plan cards are LinearLayouts whose backgrounds the screen swaps on selection.
 */
public abstract class ActivityPremiumPaywallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnStartTrial;

  @NonNull
  public final LinearLayout cardAnnual;

  @NonNull
  public final LinearLayout cardMonthly;

  @NonNull
  public final LinearLayout layoutActivePlan;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final ProgressBar pbBillingLoading;

  @NonNull
  public final LinearLayout planRow;

  /**
   * Same view as getRoot(): the subclass passes slot 0, the root, for this parameter.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout rowFreeTrial;

  @NonNull
  public final TextView tvActivePlanName;

  @NonNull
  public final TextView tvAnnualLabel;

  @NonNull
  public final TextView tvAnnualMonthlyEq;

  @NonNull
  public final TextView tvAnnualPer;

  @NonNull
  public final TextView tvAnnualPrice;

  @NonNull
  public final TextView tvAnnualTrial;

  @NonNull
  public final TextView tvBestValue;

  @NonNull
  public final TextView tvFreeTrialTitle;

  @NonNull
  public final TextView tvMonthlyLabel;

  @NonNull
  public final TextView tvMonthlyPer;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvMonthlyTrial;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSuccessEmoji;

  @NonNull
  public final TextView tvSuccessSubtitle;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrialClarity;

  /**
   * Parameters follow field-name order, not layout order.
   */
  protected ActivityPremiumPaywallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, Button btnStartTrial, LinearLayout cardAnnual, LinearLayout cardMonthly,
      LinearLayout layoutActivePlan, LinearLayout layoutSuccess, ProgressBar pbBillingLoading,
      LinearLayout planRow, FrameLayout rootLayout, LinearLayout rowFreeTrial,
      TextView tvActivePlanName, TextView tvAnnualLabel, TextView tvAnnualMonthlyEq,
      TextView tvAnnualPer, TextView tvAnnualPrice, TextView tvAnnualTrial, TextView tvBestValue,
      TextView tvFreeTrialTitle, TextView tvMonthlyLabel, TextView tvMonthlyPer,
      TextView tvMonthlyPrice, TextView tvMonthlyTrial, TextView tvRestore, TextView tvSubtitle,
      TextView tvSuccessEmoji, TextView tvSuccessSubtitle, TextView tvTerms, TextView tvTitle,
      TextView tvTrialClarity) {
    // Passes the local field count on to ViewDataBinding. The concrete subclass passes 0 because
    // the layout has no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored as given. The subclass casts the mapped views before this call, so a
    // view of the wrong type fails there with a ClassCastException and never reaches these fields.
    this.btnClose = btnClose;
    this.btnStartTrial = btnStartTrial;
    this.cardAnnual = cardAnnual;
    this.cardMonthly = cardMonthly;
    this.layoutActivePlan = layoutActivePlan;
    this.layoutSuccess = layoutSuccess;
    this.pbBillingLoading = pbBillingLoading;
    this.planRow = planRow;
    this.rootLayout = rootLayout;
    this.rowFreeTrial = rowFreeTrial;
    this.tvActivePlanName = tvActivePlanName;
    this.tvAnnualLabel = tvAnnualLabel;
    this.tvAnnualMonthlyEq = tvAnnualMonthlyEq;
    this.tvAnnualPer = tvAnnualPer;
    this.tvAnnualPrice = tvAnnualPrice;
    this.tvAnnualTrial = tvAnnualTrial;
    this.tvBestValue = tvBestValue;
    this.tvFreeTrialTitle = tvFreeTrialTitle;
    this.tvMonthlyLabel = tvMonthlyLabel;
    this.tvMonthlyPer = tvMonthlyPer;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlyTrial = tvMonthlyTrial;
    this.tvRestore = tvRestore;
    this.tvSubtitle = tvSubtitle;
    this.tvSuccessEmoji = tvSuccessEmoji;
    this.tvSuccessSubtitle = tvSuccessSubtitle;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.tvTrialClarity = tvTrialClarity;
  }

  @NonNull
  public static ActivityPremiumPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is true, the inflated layout is
    // added to root; when it is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return the binding typed for this layout,
    // so no cast is needed at the call site.
    return ViewDataBinding.<ActivityPremiumPaywallBinding>inflateInternal(inflater, R.layout.activity_premium_paywall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPremiumPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached; the caller must add
    // it to a view hierarchy itself.
    return ViewDataBinding.<ActivityPremiumPaywallBinding>inflateInternal(inflater, R.layout.activity_premium_paywall, null, false, component);
  }

  /**
   * Delegates to the component overload with DataBindingUtil's default component.
   */
  public static ActivityPremiumPaywallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPremiumPaywallBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_premium_paywall.
    return (ActivityPremiumPaywallBinding)bind(component, view, R.layout.activity_premium_paywall);
  }
}
