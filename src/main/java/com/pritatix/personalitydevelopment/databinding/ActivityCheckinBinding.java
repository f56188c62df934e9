/*
 * Exposes the seven views of the activity_checkin layout as final fields: a CardView hold button,
 * a CircularProgressIndicator, a SparkView and four TextViews. The constructor assigns them once
 * and nothing replaces them. Callers obtain an instance through inflate, which creates the layout
 * from R.layout.activity_checkin, or through bind, which wraps a view tree that already contains
 * it. The overloads without a component argument supply DataBindingUtil.getDefaultComponent() and
 * call the deprecated overloads that take one.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pritatix.personalitydevelopment.R;
import com.pritatix.personalitydevelopment.customview.SparkView;

public abstract class ActivityCheckinBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvHoldButton;

  @NonNull
  public final CircularProgressIndicator pbHold;

  @NonNull
  public final SparkView sparkView;

  @NonNull
  public final TextView tvDayLabel;

  @NonNull
  public final TextView tvHoldLabel;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvStreakInfo;

  /**
   * Arguments arrive in field order, not in layout order. A subclass must match each view to the
   * parameter with the same role, since the four TextViews cannot be told apart by type and a swap
   * would still compile.
   */
  protected ActivityCheckinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvHoldButton, CircularProgressIndicator pbHold, SparkView sparkView,
      TextView tvDayLabel, TextView tvHoldLabel, TextView tvInstruction, TextView tvStreakInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvHoldButton = cvHoldButton;
    this.pbHold = pbHold;
    this.sparkView = sparkView;
    this.tvDayLabel = tvDayLabel;
    this.tvHoldLabel = tvHoldLabel;
    this.tvInstruction = tvInstruction;
    this.tvStreakInfo = tvStreakInfo;
  }

  @NonNull
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckinBinding>inflateInternal(inflater, R.layout.activity_checkin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityCheckinBinding>inflateInternal(inflater, R.layout.activity_checkin, null, false, component);
  }

  public static ActivityCheckinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckinBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the base bind with this layout's id and narrows the result to this type.
    return (ActivityCheckinBinding)bind(component, view, R.layout.activity_checkin);
  }
}
