/*
 * Exposes the twenty-two views of the activity_daily_card layout as final fields. They range from
 * the Button btnDidIt, the FrameLayouts flCenter and flScratchOverlay and the ScrollView to a
 * RelativeLayout toolbar and fourteen TextViews for header, badges, banner, insight and
 * why-it-works text. The constructor stores each view once, and nothing here changes them
 * afterwards. Instances come from inflate, which builds R.layout.activity_daily_card, or from
 * bind, which wraps a view that already holds it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that do the work.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public abstract class ActivityDailyCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDidIt;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final FrameLayout flScratchOverlay;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final LinearLayout layoutScratchCard;

  @NonNull
  public final LinearLayout layoutWhyHeader;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * The toolbar is a plain RelativeLayout here, not an appcompat Toolbar as in the other screens'
   * bindings, so Toolbar methods such as setting it as the support action bar do not apply to this
   * field.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCardHeader;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvFreezeBadge;

  @NonNull
  public final TextView tvFreezeBanner;

  @NonNull
  public final TextView tvInsight;

  @NonNull
  public final TextView tvReadTime;

  @NonNull
  public final TextView tvSocialProof;

  @NonNull
  public final TextView tvStreakBadge;

  @NonNull
  public final TextView tvToolbarSubtitle;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvUseFreeze;

  @NonNull
  public final TextView tvWhyChevron;

  @NonNull
  public final TextView tvWhyItWorks;

  /**
   * The twenty-two views follow the first three arguments in alphabetical order of field name. A
   * subclass that passes two TextViews in swapped positions still compiles but binds the wrong
   * view to each field, since fourteen of the parameters share the TextView type.
   */
  protected ActivityDailyCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDidIt, FrameLayout flCenter, FrameLayout flScratchOverlay, ImageView ivProgress,
      LinearLayout layoutScratchCard, LinearLayout layoutWhyHeader, ScrollView scrollContent,
      RelativeLayout toolbar, TextView tvAction, TextView tvCardHeader, TextView tvDifficulty,
      TextView tvFreezeBadge, TextView tvFreezeBanner, TextView tvInsight, TextView tvReadTime,
      TextView tvSocialProof, TextView tvStreakBadge, TextView tvToolbarSubtitle,
      TextView tvToolbarTitle, TextView tvUseFreeze, TextView tvWhyChevron, TextView tvWhyItWorks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDidIt = btnDidIt;
    this.flCenter = flCenter;
    this.flScratchOverlay = flScratchOverlay;
    this.ivProgress = ivProgress;
    this.layoutScratchCard = layoutScratchCard;
    this.layoutWhyHeader = layoutWhyHeader;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
    this.tvAction = tvAction;
    this.tvCardHeader = tvCardHeader;
    this.tvDifficulty = tvDifficulty;
    this.tvFreezeBadge = tvFreezeBadge;
    this.tvFreezeBanner = tvFreezeBanner;
    this.tvInsight = tvInsight;
    this.tvReadTime = tvReadTime;
    this.tvSocialProof = tvSocialProof;
    this.tvStreakBadge = tvStreakBadge;
    this.tvToolbarSubtitle = tvToolbarSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvUseFreeze = tvUseFreeze;
    this.tvWhyChevron = tvWhyChevron;
    this.tvWhyItWorks = tvWhyItWorks;
  }

  @NonNull
  public static ActivityDailyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false returns it unattached.
    return ViewDataBinding.<ActivityDailyCardBinding>inflateInternal(inflater, R.layout.activity_daily_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller must attach the returned root itself.
    return ViewDataBinding.<ActivityDailyCardBinding>inflateInternal(inflater, R.layout.activity_daily_card, null, false, component);
  }

  public static ActivityDailyCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDailyCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result to this type; the layout id ties the view to
    // activity_daily_card.
    return (ActivityDailyCardBinding)bind(component, view, R.layout.activity_daily_card);
  }
}
