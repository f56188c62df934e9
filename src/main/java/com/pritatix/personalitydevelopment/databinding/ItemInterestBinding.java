/*
 * Provides typed final fields for the card, checkbox and text view of the item_interest layout,
 * along with static factories that inflate it or bind to a view already inflated from it. The
 * component-free overloads pull DataBindingUtil's default component and forward to the
 * component-taking ones, which pass R.layout.item_interest to ViewDataBinding. A concrete subclass
 * then delivers the three located views to the constructor.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public abstract class ItemInterestBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardGoal;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView txtName;

  /**
   * Stores the located views once; the fields are final, so they cannot be redirected after
   * construction.
   */
  protected ItemInterestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardGoal, CheckBox cbSelect, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardGoal = cardGoal;
    this.cbSelect = cbSelect;
    this.txtName = txtName;
  }

  @NonNull
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the item stays detached and root only sizes it; with true the item
    // is also added to root.
    return ViewDataBinding.<ItemInterestBinding>inflateInternal(inflater, R.layout.item_interest, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container layout parameters are applied to the item's top view.
    return ViewDataBinding.<ItemInterestBinding>inflateInternal(inflater, R.layout.item_interest, null, false, component);
  }

  public static ItemInterestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInterestBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from item_interest; any other binding type fails the cast.
    return (ItemInterestBinding)bind(component, view, R.layout.item_interest);
  }
}
