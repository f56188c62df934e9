/*
 * Gives typed access to the card, checkbox and text view of the item_goal layout, plus static
 * factories to inflate it or wrap an existing view. Every factory without a component argument
 * fetches DataBindingUtil's default component and calls its component-taking twin. That twin
 * passes R.layout.item_goal to ViewDataBinding, whose concrete subclass supplies the three views
 * to the constructor.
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

public abstract class ItemGoalBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardGoal;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView txtName;

  /**
   * The views arrive already located; the final fields are assigned once here and stay fixed for
   * the binding's life.
   */
  protected ItemGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardGoal, CheckBox cbSelect, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardGoal = cardGoal;
    this.cbSelect = cbSelect;
    this.txtName = txtName;
  }

  @NonNull
  public static ItemGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only shapes the item's layout parameters; when true, the
    // item also becomes a child of root.
    return ViewDataBinding.<ItemGoalBinding>inflateInternal(inflater, R.layout.item_goal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: null parent and false, so no container layout parameters reach the item.
    return ViewDataBinding.<ItemGoalBinding>inflateInternal(inflater, R.layout.item_goal, null, false, component);
  }

  public static ItemGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGoalBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_goal; the cast fails for any other binding type.
    return (ItemGoalBinding)bind(component, view, R.layout.item_goal);
  }
}
