/*
 * Wraps the two text views of the item_home_rec_challenge layout in typed final fields, with
 * static factories to inflate the layout or bind a view already inflated from it. Each factory
 * lacking a component argument takes DataBindingUtil's default component and calls the overload
 * that accepts one. That overload supplies R.layout.item_home_rec_challenge to ViewDataBinding,
 * which leaves the concrete subclass to pass the located views to the constructor.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public abstract class ItemHomeRecChallengeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvChallengeTitle;

  /**
   * Both view parameters are TextViews, so passing tvChallengeTitle where tvCategory is expected
   * would compile but bind each field to the other view.
   */
  protected ItemHomeRecChallengeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCategory, TextView tvChallengeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
    this.tvChallengeTitle = tvChallengeTitle;
  }

  @NonNull
  public static ItemHomeRecChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeRecChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true makes the item a child of root; false keeps it detached, and root only
    // provides layout parameters.
    return ViewDataBinding.<ItemHomeRecChallengeBinding>inflateInternal(inflater, R.layout.item_home_rec_challenge, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeRecChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeRecChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means the item's top view gets no container layout parameters.
    return ViewDataBinding.<ItemHomeRecChallengeBinding>inflateInternal(inflater, R.layout.item_home_rec_challenge, null, false, component);
  }

  public static ItemHomeRecChallengeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeRecChallengeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_home_rec_challenge.
    return (ItemHomeRecChallengeBinding)bind(component, view, R.layout.item_home_rec_challenge);
  }
}
