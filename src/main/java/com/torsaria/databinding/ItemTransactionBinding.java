/*
 * Typed access to the item_transaction layout. The root LinearLayout itself is exposed as
 * parentLayout, alongside six TextViews for amount, author, date, purchase type, status and
 * transaction id. The static factories inflate R.layout.item_transaction or bind an existing root,
 * and each delegates to ViewDataBinding, using DataBindingUtil's default component when none is
 * given. The subclass supplies all seven views in alphabetical field order.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for item_transaction, one row of the transaction list. parentLayout is the root.
 */
public abstract class ItemTransactionBinding extends ViewDataBinding {
  /**
   * The same object as getRoot(), so listeners or padding set here apply to the whole row.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtAuthor;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtPurchaseType;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTransactionId;

  /**
   * All six TextViews share a type, so swapping two arguments compiles but shows values in the
   * wrong field; only the alphabetical order is correct.
   */
  protected ItemTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout parentLayout, TextView txtAmount, TextView txtAuthor, TextView txtDate,
      TextView txtPurchaseType, TextView txtStatus, TextView txtTransactionId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
    this.txtAmount = txtAmount;
    this.txtAuthor = txtAuthor;
    this.txtDate = txtDate;
    this.txtPurchaseType = txtPurchaseType;
    this.txtStatus = txtStatus;
    this.txtTransactionId = txtTransactionId;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Lists normally call this with the parent and false, so the row takes the parent's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless overload, always with
    // R.layout.item_transaction.
    return ViewDataBinding.<ItemTransactionBinding>inflateInternal(inflater, R.layout.item_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Produces a detached row whose root has no parent layout parameters.
    return ViewDataBinding.<ItemTransactionBinding>inflateInternal(inflater, R.layout.item_transaction, null, false, component);
  }

  public static ItemTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for the root of an item_transaction tree; the layout-keyed lookup
    // fails on other views.
    return (ItemTransactionBinding)bind(component, view, R.layout.item_transaction);
  }
}
