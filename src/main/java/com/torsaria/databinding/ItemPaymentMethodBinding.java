/*
 * Declares the item_payment_method binding, with three ImageViews and a TextView as final fields,
 * and the static factories that create it. The inflate overloads create a view tree, and the bind
 * overloads wrap one. Both give R.layout.item_payment_method to the library, which builds the
 * concrete subclass that casts the found views into this constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for item_payment_method, one saved UPI id or Paytm number with its selection mark and the edit and delete icons.
 */
public abstract class ItemPaymentMethodBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCardSelect;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView txtBankName;

  /**
   * The parameter order, ivCardSelect, ivDelete, ivEdit, txtBankName, is the order in which the
   * subclass passes its slots: 1, 4, 3 and 2.
   */
  protected ItemPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCardSelect, ImageView ivDelete, ImageView ivEdit, TextView txtBankName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCardSelect = ivCardSelect;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.txtBankName = txtBankName;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new root is added to root, or whether root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPaymentMethodBinding>inflateInternal(inflater, R.layout.item_payment_method, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemPaymentMethodBinding>inflateInternal(inflater, R.layout.item_payment_method, null, false, component);
  }

  public static ItemPaymentMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPaymentMethodBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes that view is this layout's root; the cast relies on the library's lookup by layout
    // id.
    return (ItemPaymentMethodBinding)bind(component, view, R.layout.item_payment_method);
  }
}
