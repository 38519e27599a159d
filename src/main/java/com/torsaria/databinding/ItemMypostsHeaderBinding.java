/*
 * Declares the item_myposts_header binding type, which has no child fields, along with the static
 * factories that produce it. The inflate overloads create a fresh view tree, and the bind
 * overloads wrap a root inflated elsewhere. Both end in the library with
 * R.layout.item_myposts_header, and the library builds the concrete subclass.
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
 * item_myposts_header holds no view that the code reads; only the root is bound.
 */
public abstract class ItemMypostsHeaderBinding extends ViewDataBinding {
  /**
   * Receives only the root and the observed-field count; the subclass passes 0.
   */
  protected ItemMypostsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMypostsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new root is added to root; when it is false and root is
    // non-null, root is used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMypostsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMypostsHeaderBinding>inflateInternal(inflater, R.layout.item_myposts_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMypostsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMypostsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMypostsHeaderBinding>inflateInternal(inflater, R.layout.item_myposts_header, null, false, component);
  }

  public static ItemMypostsHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMypostsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the cast assumes that the library returned a binding
    // for that layout id.
    return (ItemMypostsHeaderBinding)bind(component, view, R.layout.item_myposts_header);
  }
}
