/*
 * Holds typed references to the five views of the item_cart row, and it offers static factories
 * that inflate item_cart or bind a view already inflated from it. The overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated versions. Those
 * go through ViewDataBinding, which creates the subclass registered for R.layout.item_cart. The
 * fields are final and set once in the constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for item_cart, one row of the cart, of the add-more list or of the refund list: the item's name, its date, its price, the info icon and the remove, add or refund button.
 */
public abstract class ItemCartBinding extends ViewDataBinding {
  /**
   * Each of these views is found by id in the row and cast into its slot by the subclass; the
   * row's root is not exposed here.
   */
  @NonNull
  public final Button btnRemove;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtItemName;

  @NonNull
  public final TextView txtItemValue;

  /**
   * Views are taken in alphabetical order of field name, so the subclass's casts must follow this
   * order rather than slot numbers.
   */
  protected ItemCartBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRemove, ImageView ivInfo, TextView txtDate, TextView txtItemName, TextView txtItemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.ivInfo = ivInfo;
    this.txtDate = txtDate;
    this.txtItemName = txtItemName;
    this.txtItemValue = txtItemValue;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // In a RecyclerView adapter, root is the list and attachToRoot must be false, since the list
    // attaches rows itself.
    return ViewDataBinding.<ItemCartBinding>inflateInternal(inflater, R.layout.item_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent leaves the row's layout_ attributes unresolved until it is placed in a
    // container.
    return ViewDataBinding.<ItemCartBinding>inflateInternal(inflater, R.layout.item_cart, null, false, component);
  }

  public static ItemCartBinding bind(@NonNull View view) {
    // Uses the default component when binding an existing row view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCartBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_cart layout; the cast relies on the library
    // creating this subclass for that id.
    return (ItemCartBinding)bind(component, view, R.layout.item_cart);
  }
}
