/*
 * Collects the thirteen views of the profile_cell_post_list layout, including the card, profile
 * picture, like and comment controls, name, details and relative date, as typed final fields.
 * Static factories inflate that layout or bind to a view already inflated from it. The overloads
 * without a component use DataBindingUtil's default component and forward to those that take one,
 * which pass R.layout.profile_cell_post_list to ViewDataBinding. A concrete subclass supplies
 * every located view to the constructor, which assigns each field once.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.pritatix.personalitydevelopment.R;

import customview.CircleImageView;

public abstract class ProfileCellPostListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewPost;

  @NonNull
  public final ImageView commentImageV;

  @NonNull
  public final ImageView imgOption;

  @NonNull
  public final CircleImageView imgProfilePic;

  @NonNull
  public final CheckedTextView likeIcon;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearComment;

  @NonNull
  public final LinearLayout linearLike;

  @NonNull
  public final RelativeTimeTextView postDate;

  @NonNull
  public final TextView postDetails;

  @NonNull
  public final TextView postName;

  @NonNull
  public final TextView txtComments;

  @NonNull
  public final TextView txtLikes;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout's order; callers
   * must keep it exactly. Several share a type, so slips compile silently: postDetails, postName,
   * txtComments and txtLikes are all TextViews, and commentImageV and imgOption are both
   * ImageViews, so putting txtLikes where txtComments belongs would show like counts in the
   * comment view.
   */
  protected ProfileCellPostListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewPost, ImageView commentImageV, ImageView imgOption,
      CircleImageView imgProfilePic, CheckedTextView likeIcon, View line, LinearLayout linearComment,
      LinearLayout linearLike, RelativeTimeTextView postDate, TextView postDetails,
      TextView postName, TextView txtComments, TextView txtLikes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewPost = cardViewPost;
    this.commentImageV = commentImageV;
    this.imgOption = imgOption;
    this.imgProfilePic = imgProfilePic;
    this.likeIcon = likeIcon;
    this.line = line;
    this.linearComment = linearComment;
    this.linearLike = linearLike;
    this.postDate = postDate;
    this.postDetails = postDetails;
    this.postName = postName;
    this.txtComments = txtComments;
    this.txtLikes = txtLikes;
  }

  @NonNull
  public static ProfileCellPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCellPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the cell is added to root; if false, root only supplies layout
    // parameters for the cell.
    return ViewDataBinding.<ProfileCellPostListBinding>inflateInternal(inflater, R.layout.profile_cell_post_list, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileCellPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCellPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the cell's top view gets no container layout parameters and stays
    // detached.
    return ViewDataBinding.<ProfileCellPostListBinding>inflateInternal(inflater, R.layout.profile_cell_post_list, null, false, component);
  }

  public static ProfileCellPostListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileCellPostListBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from profile_cell_post_list; the cast rejects other binding
    // types.
    return (ProfileCellPostListBinding)bind(component, view, R.layout.profile_cell_post_list);
  }
}
