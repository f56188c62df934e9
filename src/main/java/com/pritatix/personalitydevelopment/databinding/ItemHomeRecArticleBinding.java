/*
 * Exposes the article image and two text views of the item_home_rec_article layout as typed final
 * fields, and offers static factories to inflate the layout or wrap a view already inflated from
 * it. The overloads without a component look up DataBindingUtil's default component and delegate
 * to the ones that take it. Those pass R.layout.item_home_rec_article to ViewDataBinding, and a
 * concrete subclass hands the located views to the constructor.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritatix.personalitydevelopment.R;

public abstract class ItemHomeRecArticleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArticlePhoto;

  @NonNull
  public final TextView tvArticleTopic;

  @NonNull
  public final TextView tvLocked;

  /**
   * The two TextView parameters share a type, so swapping tvArticleTopic and tvLocked at a call
   * site would compile yet bind the wrong views.
   */
  protected ItemHomeRecArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArticlePhoto, TextView tvArticleTopic, TextView tvLocked) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArticlePhoto = ivArticlePhoto;
    this.tvArticleTopic = tvArticleTopic;
    this.tvLocked = tvLocked;
  }

  @NonNull
  public static ItemHomeRecArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeRecArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the item is added to root; if false, root only provides layout
    // parameters.
    return ViewDataBinding.<ItemHomeRecArticleBinding>inflateInternal(inflater, R.layout.item_home_rec_article, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeRecArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeRecArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no container layout parameters are
    // applied.
    return ViewDataBinding.<ItemHomeRecArticleBinding>inflateInternal(inflater, R.layout.item_home_rec_article, null, false, component);
  }

  public static ItemHomeRecArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeRecArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view coming from item_home_rec_article; other views fail the cast.
    return (ItemHomeRecArticleBinding)bind(component, view, R.layout.item_home_rec_article);
  }
}
