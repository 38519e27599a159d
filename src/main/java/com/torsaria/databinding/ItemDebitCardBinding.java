/*
 * Exposes the views of one saved-card row from item_debit_card as final fields, so code can fill
 * in the card details and read the CVV without id lookups. inflate creates the row and bind wraps
 * an existing root. Both end in ViewDataBinding with R.layout.item_debit_card, which returns the
 * subclass that passes the ten views to the protected constructor. The overloads without a
 * component add DataBindingUtil's default component and delegate. No variable is declared, so
 * values reach the views only through these fields.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for item_debit_card, one saved card: its selection mark, brand image, bank, masked number, name, expiry, the CVV field with the pay button, and the delete icon.
 */
public abstract class ItemDebitCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPayNow;

  /**
   * The typed text lives only in this EditText; the binding keeps no copy of it.
   */
  @NonNull
  public final EditText edtCVV;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivCardSelect;

  @NonNull
  public final ImageView ivDeleteCard;

  @NonNull
  public final LinearLayout layoutCVV;

  @NonNull
  public final TextView txtBankName;

  @NonNull
  public final TextView txtCardName;

  @NonNull
  public final TextView txtCardNo;

  @NonNull
  public final TextView txtExpiryDate;

  /**
   * The arguments follow the field order, and the subclass must pass each slot cast to the
   * matching type.
   */
  protected ItemDebitCardBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPayNow, EditText edtCVV, ImageView ivCard, ImageView ivCardSelect, ImageView ivDeleteCard, LinearLayout layoutCVV, TextView txtBankName, TextView txtCardName, TextView txtCardNo, TextView txtExpiryDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPayNow = btnPayNow;
    this.edtCVV = edtCVV;
    this.ivCard = ivCard;
    this.ivCardSelect = ivCardSelect;
    this.ivDeleteCard = ivDeleteCard;
    this.layoutCVV = layoutCVV;
    this.txtBankName = txtBankName;
    this.txtCardName = txtCardName;
    this.txtCardNo = txtCardNo;
    this.txtExpiryDate = txtExpiryDate;
  }

  @NonNull
  public static ItemDebitCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDebitCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters.
    return ViewDataBinding.<ItemDebitCardBinding>inflateInternal(inflater, R.layout.item_debit_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDebitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDebitCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row has no layout parameters until it is added to a container.
    return ViewDataBinding.<ItemDebitCardBinding>inflateInternal(inflater, R.layout.item_debit_card, null, false, component);
  }

  public static ItemDebitCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDebitCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of an item_debit_card layout.
    return (ItemDebitCardBinding)bind(component, view, R.layout.item_debit_card);
  }
}
