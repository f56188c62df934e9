/*
 * Gives typed access to the six views of the activity_create_post layout: a RichEditor for the
 * post text, the main LinearLayout, a RecyclerView, a Toolbar and two TextViews. Instances come
 * from the inflate overloads, which build R.layout.activity_create_post, or from the bind
 * overloads, which wrap an existing view. Overloads lacking a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, so only those deprecated overloads
 * call into ViewDataBinding.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pritatix.personalitydevelopment.R;

import customview.richeditor.RichEditor;

public abstract class ActivityCreatePostBinding extends ViewDataBinding {
  /**
   * RichEditor comes from the customview.richeditor package, outside this app's own package.
   */
  @NonNull
  public final RichEditor edtPost;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound to the view whose id is txt_ch_count; the field name drops the underscores.
   */
  @NonNull
  public final TextView txtChCount;

  @NonNull
  public final TextView txtSubmit;

  protected ActivityCreatePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RichEditor edtPost, LinearLayout llMain, RecyclerView recyclerView, Toolbar toolbar,
      TextView txtChCount, TextView txtSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtPost = edtPost;
    this.llMain = llMain;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.txtChCount = txtChCount;
    this.txtSubmit = txtSubmit;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise the caller adds it.
    return ViewDataBinding.<ActivityCreatePostBinding>inflateInternal(inflater, R.layout.activity_create_post, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, leaving the new root detached.
    return ViewDataBinding.<ActivityCreatePostBinding>inflateInternal(inflater, R.layout.activity_create_post, null, false, component);
  }

  public static ActivityCreatePostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreatePostBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCreatePostBinding)bind(component, view, R.layout.activity_create_post);
  }
}
