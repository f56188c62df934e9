/*
 * Holds final references to the eight views of the activity_create_todo_note layout. Among them
 * are an AppBarLayout with a CollapsingToolbarLayout and Toolbar, a RecyclerView, a title
 * TextInputEditText, a save Button, an empty-state TextView and a FrameLayout. The constructor
 * stores each view once. Callers get an instance from inflate, which builds
 * R.layout.activity_create_todo_note, or from bind, which wraps an existing view. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, and only those reach ViewDataBinding.inflateInternal or the base bind.
 */
package com.pritatix.personalitydevelopment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.pritatix.personalitydevelopment.R;

public abstract class ActivityCreateTodoNoteBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addNoteRecyclerView;

  /**
   * Typed as a FrameLayout rather than an image view, so only FrameLayout and ViewGroup methods
   * are available on this field.
   */
  @NonNull
  public final FrameLayout addTodoImage;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView emptyMessageTextView;

  @NonNull
  public final Button saveNoteButton;

  @NonNull
  public final TextInputEditText todoTitleEditText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters run in alphabetical order of field name, matching the field list; _localFieldCount
   * passes straight to ViewDataBinding.
   */
  protected ActivityCreateTodoNoteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView addNoteRecyclerView, FrameLayout addTodoImage,
      AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar,
      TextView emptyMessageTextView, Button saveNoteButton, TextInputEditText todoTitleEditText,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addNoteRecyclerView = addNoteRecyclerView;
    this.addTodoImage = addTodoImage;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.emptyMessageTextView = emptyMessageTextView;
    this.saveNoteButton = saveNoteButton;
    this.todoTitleEditText = todoTitleEditText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCreateTodoNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateTodoNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false leaves adding it to the caller.
    return ViewDataBinding.<ActivityCreateTodoNoteBinding>inflateInternal(inflater, R.layout.activity_create_todo_note, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateTodoNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateTodoNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached.
    return ViewDataBinding.<ActivityCreateTodoNoteBinding>inflateInternal(inflater, R.layout.activity_create_todo_note, null, false, component);
  }

  public static ActivityCreateTodoNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateTodoNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base bind result to this type for this layout id.
    return (ActivityCreateTodoNoteBinding)bind(component, view, R.layout.activity_create_todo_note);
  }
}
