/*
 * Holds typed, final references to the three views of the activity_challenges_list layout: an
 * AdView banner, a RecyclerView and a Toolbar. Callers reach these views without findViewById. The
 * inflate overloads create the layout, and the bind overloads attach to a view that is already
 * inflated. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, so all creation ends in
 * inflateInternal or the base bind with R.layout.activity_challenges_list.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pritatix.personalitydevelopment.R;

public abstract class ActivityChallengesListBinding extends ViewDataBinding {
  @NonNull
  public final AdView adViewBannerChallenges;

  @NonNull
  public final RecyclerView rvChallenges;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives views that a subclass has already looked up; _localFieldCount goes to the
   * ViewDataBinding base unchanged.
   */
  protected ActivityChallengesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adViewBannerChallenges, RecyclerView rvChallenges, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewBannerChallenges = adViewBannerChallenges;
    this.rvChallenges = rvChallenges;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityChallengesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChallengesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root; with false the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityChallengesListBinding>inflateInternal(inflater, R.layout.activity_challenges_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChallengesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChallengesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is created detached.
    return ViewDataBinding.<ActivityChallengesListBinding>inflateInternal(inflater, R.layout.activity_challenges_list, null, false, component);
  }

  public static ActivityChallengesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChallengesListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChallengesListBinding)bind(component, view, R.layout.activity_challenges_list);
  }
}
