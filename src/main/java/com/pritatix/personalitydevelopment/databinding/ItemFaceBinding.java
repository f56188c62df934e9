/*
 * Holds a typed reference to the single CircleImageView of the item_face layout and provides
 * static factories that inflate item_face or wrap a view already inflated from it. The short
 * overloads supply DataBindingUtil's default component and forward to the overloads taking a
 * component. Those overloads pass R.layout.item_face to ViewDataBinding, and imgProfile is set
 * once in the constructor and never reassigned.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

import customview.CircleImageView;

public abstract class ItemFaceBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView imgProfile;

  /**
   * Takes the image view already found in the inflated tree and stores it as a final reference.
   */
  protected ItemFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView imgProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProfile = imgProfile;
  }

  @NonNull
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the item to root; false uses root only for layout parameters.
    return ViewDataBinding.<ItemFaceBinding>inflateInternal(inflater, R.layout.item_face, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the item's top view gets no container layout parameters.
    return ViewDataBinding.<ItemFaceBinding>inflateInternal(inflater, R.layout.item_face, null, false, component);
  }

  public static ItemFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_face.
    return (ItemFaceBinding)bind(component, view, R.layout.item_face);
  }
}
