/*
 * Provides the typed entry points for item_nested_comment: inflate overloads that build the layout
 * with or without a parent, and bind overloads that wrap an existing root. Each one forwards to
 * the library with R.layout.item_nested_comment and either the default or the given component. The
 * library returns the concrete subclass.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for R.layout.item_nested_comment. No code reads its views, so only the root is exposed
 * through getRoot.
 */
@SuppressWarnings("unused")
public abstract class ItemNestedCommentBinding extends ViewDataBinding {
  /**
   * The count sizes the base class's observed-field table; the subclass passes 0.
   */
  protected ItemNestedCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemNestedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the view is inflated with the parent's layout
    // params, but adding it to the parent is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNestedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNestedCommentBinding>inflateInternal(inflater, R.layout.item_nested_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNestedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root's layout_width and layout_height stay unresolved until the
    // view is placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNestedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with a null parent and no attach.
    return ViewDataBinding.<ItemNestedCommentBinding>inflateInternal(inflater, R.layout.item_nested_comment, null, false, component);
  }

  public static ItemNestedCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNestedCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_nested_comment layout.
    return (ItemNestedCommentBinding)bind(component, view, R.layout.item_nested_comment);
  }
}
