/*
 * Wraps item_view_pager in a binding type that exposes only the root held by ViewDataBinding. The
 * static inflate and bind overloads differ only in whether they take a parent, an attach flag and
 * a component. All of them pass R.layout.item_view_pager to the base helpers and use
 * DataBindingUtil's default component when none is given.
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
 * Binding of R.layout.item_view_pager. No code reads a view of it, so it holds only its root.
 */
public abstract class ItemViewPagerBinding extends ViewDataBinding {
  /**
   * The local field count goes straight to the base class, which sizes its observer slots from it.
   */
  protected ItemViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only takes its layout
    // params.
    return ViewDataBinding.<ItemViewPagerBinding>inflateInternal(inflater, R.layout.item_view_pager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is built detached.
    return ViewDataBinding.<ItemViewPagerBinding>inflateInternal(inflater, R.layout.item_view_pager, null, false, component);
  }

  public static ItemViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an existing view by this layout's id; the cast assumes the view is that layout's root.
    return (ItemViewPagerBinding)bind(component, view, R.layout.item_view_pager);
  }
}
