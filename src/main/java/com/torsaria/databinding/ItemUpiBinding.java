/*
 * Gives typed access to the item_upi layout through static factories that all end in
 * ViewDataBinding's inflate or bind helpers with the layout id fixed. The two-argument inflate and
 * the one-argument bind fill in DataBindingUtil's default component, and the deprecated overloads
 * take that component as a plain Object. No view fields are exposed, so callers reach the layout
 * through the root held by the base class.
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
 * Binding for item_upi. The code looks up no view of this layout, so it has no fields.
 */
public abstract class ItemUpiBinding extends ViewDataBinding {
  /**
   * Only a subclass can create one; the local field count tells the base class how many observed
   * fields to track.
   */
  protected ItemUpiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemUpiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_upi against root; when attachToRoot is false, root only supplies
    // layout params and the returned view is not added to it.
    return ViewDataBinding.<ItemUpiBinding>inflateInternal(inflater, R.layout.item_upi, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the inflated view stays detached and gets no layout params from
    // a container.
    return ViewDataBinding.<ItemUpiBinding>inflateInternal(inflater, R.layout.item_upi, null, false, component);
  }

  public static ItemUpiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpiBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the lookup is keyed by item_upi's layout id, so the
    // view must be that layout's root for the cast to hold.
    return (ItemUpiBinding)bind(component, view, R.layout.item_upi);
  }
}
