/*
 * Holds typed references to the card, radio button and text view of the item_concentrate layout,
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each short factory fills in DataBindingUtil's default component and forwards to the
 * overload that takes a component. That overload hands R.layout.item_concentrate to
 * ViewDataBinding, and a concrete subclass then fills the three final fields once, in the
 * constructor.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public abstract class ItemConcentrateBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardGoal;

  @NonNull
  public final RadioButton rbSelect;

  @NonNull
  public final TextView txtName;

  /**
   * Receives views already located in the inflated tree, so no lookups happen later;
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ItemConcentrateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardGoal, RadioButton rbSelect, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardGoal = cardGoal;
    this.rbSelect = rbSelect;
    this.txtName = txtName;
  }

  @NonNull
  public static ItemConcentrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConcentrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated item is added to root; with false, root only supplies
    // layout parameters for the item's top view.
    return ViewDataBinding.<ItemConcentrateBinding>inflateInternal(inflater, R.layout.item_concentrate, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConcentrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConcentrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean no container layout parameters are applied to the item's
    // top view.
    return ViewDataBinding.<ItemConcentrateBinding>inflateInternal(inflater, R.layout.item_concentrate, null, false, component);
  }

  public static ItemConcentrateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConcentrateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_concentrate, whose layout id is
    // passed along for the lookup.
    return (ItemConcentrateBinding)bind(component, view, R.layout.item_concentrate);
  }
}
