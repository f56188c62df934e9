/*
 * Gives typed access to the single ProgressBar of the load_more_view layout and offers static
 * factories that inflate that layout or bind to a view already inflated from it. Overloads without
 * a component fetch DataBindingUtil's default component and call their component-taking
 * counterpart. That counterpart passes R.layout.load_more_view to ViewDataBinding, and the
 * concrete subclass hands the bar to the constructor, which stores it in the final pB field.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public abstract class LoadMoreViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pB;

  /**
   * Receives the progress bar already found in the inflated tree and keeps it for the binding's
   * lifetime.
   */
  protected LoadMoreViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pB = pB;
  }

  @NonNull
  public static LoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return ViewDataBinding.<LoadMoreViewBinding>inflateInternal(inflater, R.layout.load_more_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoadMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoadMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the top view gets no container layout parameters.
    return ViewDataBinding.<LoadMoreViewBinding>inflateInternal(inflater, R.layout.load_more_view, null, false, component);
  }

  public static LoadMoreViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoadMoreViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from load_more_view; other bindings fail the cast.
    return (LoadMoreViewBinding)bind(component, view, R.layout.load_more_view);
  }
}
