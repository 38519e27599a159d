/*
 * Wraps item_default_empty, a row with no views of its own beyond the root. inflate creates it and
 * bind wraps an existing root. Both pass R.layout.item_default_empty to ViewDataBinding, which
 * returns the subclass that calls the protected constructor. The overloads without a component
 * supply DataBindingUtil's default component and delegate.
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
 * Binding for R.layout.item_default_empty, an empty row. The layout has no views with ids, so only
 * the root is exposed through getRoot.
 */
@SuppressWarnings("unused")
public abstract class ItemDefaultEmptyBinding extends ViewDataBinding {
  /**
   * Only the base state is set, because there are no view fields to fill.
   */
  protected ItemDefaultEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the empty row is added to root during inflation.
    return ViewDataBinding.<ItemDefaultEmptyBinding>inflateInternal(inflater, R.layout.item_default_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root has no layout parameters until it is attached.
    return ViewDataBinding.<ItemDefaultEmptyBinding>inflateInternal(inflater, R.layout.item_default_empty, null, false, component);
  }

  public static ItemDefaultEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDefaultEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_default_empty layout.
    return (ItemDefaultEmptyBinding)bind(component, view, R.layout.item_default_empty);
  }
}
