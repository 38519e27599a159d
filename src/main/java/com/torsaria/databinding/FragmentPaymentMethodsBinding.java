/*
 * Exposes the 46 id'd views of the fragment_payment_methods layout as typed, final fields:
 * buttons, checkboxes, text inputs, spinners, lists, titles and plain divider-type Views. The
 * layout holds no bindable variable, so this class is purely a typed view lookup. Static inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and bind overloads wrap an
 * existing root. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 * The concrete subclass reads each view from a numbered slot and passes them to the constructor
 * below in a fixed order.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

public abstract class FragmentPaymentMethodsBinding extends ViewDataBinding {
  /**
   * Each pay button is read from its own slot: btnPayByCard from 22, btnPayByNetBank from 28,
   * btnPayByPaytm from 37 and btnPayByUPI from 46.
   */
  @NonNull
  public final Button btnPayByCard;

  @NonNull
  public final Button btnPayByNetBank;

  @NonNull
  public final Button btnPayByPaytm;

  @NonNull
  public final Button btnPayByUPI;

  /**
   * The three save checkboxes come from slots 21, 36 and 45.
   */
  @NonNull
  public final CheckBox cbSaveCard;

  @NonNull
  public final CheckBox cbSavePaytm;

  @NonNull
  public final CheckBox cbSaveUpi;

  /**
   * edtCVV is declared first here but sits at slot 19, after edtCardNumber at 15, because fields
   * are ordered by character code.
   */
  @NonNull
  public final EditText edtCVV;

  @NonNull
  public final EditText edtCardNumber;

  @NonNull
  public final EditText edtCardholderName;

  @NonNull
  public final EditText edtPaytmNo;

  @NonNull
  public final EditText edtUPIId;

  /**
   * ivCard is the only ImageView and is read from slot 16.
   */
  @NonNull
  public final ImageView ivCard;

  /**
   * The three add-new containers are LinearLayouts from slots 9, 34 and 43.
   */
  @NonNull
  public final LinearLayout layoutAddNewCard;

  @NonNull
  public final LinearLayout layoutAddNewPaytm;

  @NonNull
  public final LinearLayout layoutAddNewUPI;

  @NonNull
  public final LinearLayout layoutNetBanking;

  @NonNull
  public final LinearLayout layoutNetBankingTitle;

  /**
   * layoutOrCard is a RelativeLayout, while every other layout-prefixed field except
   * layoutSearchBar is a LinearLayout. If the tag type in the XML changes, the cast in the
   * subclass throws ClassCastException unless this type changes too.
   */
  @NonNull
  public final RelativeLayout layoutOrCard;

  @NonNull
  public final LinearLayout layoutPaytm;

  @NonNull
  public final LinearLayout layoutPaytmTitle;

  @NonNull
  public final LinearLayout layoutSavedCards;

  @NonNull
  public final LinearLayout layoutSavedCardsTitle;

  /**
   * This field uses a custom view class, so the layout must use that same class for this id or the
   * cast fails.
   */
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final LinearLayout layoutUPI;

  @NonNull
  public final LinearLayout layoutUPITitle;

  /**
   * parentLayout comes from slot 1. It is a RelativeLayout nested under the LinearLayout root, not
   * the root itself.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * The three RecyclerViews come from slots 8, 33 and 42, and nothing in this class sets an
   * adapter on them.
   */
  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final RecyclerView rvPaytm;

  @NonNull
  public final RecyclerView rvUpi;

  /**
   * The spinners are spnBanks from slot 27, spnMonth from 17 and spnYear from 18.
   */
  @NonNull
  public final Spinner spnBanks;

  @NonNull
  public final Spinner spnMonth;

  @NonNull
  public final Spinner spnYear;

  /**
   * The seven TextViews are read from slots 20, 25, 12, 31, 5, 7 and 40, following the constructor
   * order.
   */
  @NonNull
  public final TextView txtCvvHint;

  @NonNull
  public final TextView txtNetBanking;

  @NonNull
  public final TextView txtOr;

  @NonNull
  public final TextView txtPaytm;

  @NonNull
  public final TextView txtSavedCards;

  @NonNull
  public final TextView txtTitleSavedCards;

  @NonNull
  public final TextView txtUPI;

  /**
   * These six plain Views come from slots 11, 24, 30, 13, 4 and 39.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewNetBanking;

  @NonNull
  public final View viewPaytm;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewSavedCards;

  @NonNull
  public final View viewUPI;

  /**
   * Parameters are sorted by character code of the field name, not by layout order, so uppercase
   * letters sort first; for example, edtCVV comes before edtCardNumber. The subclass passes its
   * casts in exactly this order, so adding or renaming a view means updating both lists together.
   */
  protected FragmentPaymentMethodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPayByCard, Button btnPayByNetBank, Button btnPayByPaytm, Button btnPayByUPI,
      CheckBox cbSaveCard, CheckBox cbSavePaytm, CheckBox cbSaveUpi, EditText edtCVV,
      EditText edtCardNumber, EditText edtCardholderName, EditText edtPaytmNo, EditText edtUPIId,
      ImageView ivCard, LinearLayout layoutAddNewCard, LinearLayout layoutAddNewPaytm,
      LinearLayout layoutAddNewUPI, LinearLayout layoutNetBanking, LinearLayout layoutNetBankingTitle,
      RelativeLayout layoutOrCard, LinearLayout layoutPaytm, LinearLayout layoutPaytmTitle,
      LinearLayout layoutSavedCards, LinearLayout layoutSavedCardsTitle,
      SearchHeaderLayout layoutSearchBar, LinearLayout layoutUPI, LinearLayout layoutUPITitle,
      RelativeLayout parentLayout, RecyclerView rvCards, RecyclerView rvPaytm, RecyclerView rvUpi,
      Spinner spnBanks, Spinner spnMonth, Spinner spnYear, TextView txtCvvHint,
      TextView txtNetBanking, TextView txtOr, TextView txtPaytm, TextView txtSavedCards,
      TextView txtTitleSavedCards, TextView txtUPI, View viewLeft, View viewNetBanking,
      View viewPaytm, View viewRight, View viewSavedCards, View viewUPI) {
    // The local field count from the subclass is 0, because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPayByCard = btnPayByCard;
    this.btnPayByNetBank = btnPayByNetBank;
    this.btnPayByPaytm = btnPayByPaytm;
    this.btnPayByUPI = btnPayByUPI;
    this.cbSaveCard = cbSaveCard;
    this.cbSavePaytm = cbSavePaytm;
    this.cbSaveUpi = cbSaveUpi;
    this.edtCVV = edtCVV;
    this.edtCardNumber = edtCardNumber;
    this.edtCardholderName = edtCardholderName;
    this.edtPaytmNo = edtPaytmNo;
    this.edtUPIId = edtUPIId;
    this.ivCard = ivCard;
    this.layoutAddNewCard = layoutAddNewCard;
    this.layoutAddNewPaytm = layoutAddNewPaytm;
    this.layoutAddNewUPI = layoutAddNewUPI;
    this.layoutNetBanking = layoutNetBanking;
    this.layoutNetBankingTitle = layoutNetBankingTitle;
    this.layoutOrCard = layoutOrCard;
    this.layoutPaytm = layoutPaytm;
    this.layoutPaytmTitle = layoutPaytmTitle;
    this.layoutSavedCards = layoutSavedCards;
    this.layoutSavedCardsTitle = layoutSavedCardsTitle;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutUPI = layoutUPI;
    this.layoutUPITitle = layoutUPITitle;
    this.parentLayout = parentLayout;
    this.rvCards = rvCards;
    this.rvPaytm = rvPaytm;
    this.rvUpi = rvUpi;
    this.spnBanks = spnBanks;
    this.spnMonth = spnMonth;
    this.spnYear = spnYear;
    this.txtCvvHint = txtCvvHint;
    this.txtNetBanking = txtNetBanking;
    this.txtOr = txtOr;
    this.txtPaytm = txtPaytm;
    this.txtSavedCards = txtSavedCards;
    this.txtTitleSavedCards = txtTitleSavedCards;
    this.txtUPI = txtUPI;
    this.viewLeft = viewLeft;
    this.viewNetBanking = viewNetBanking;
    this.viewPaytm = viewPaytm;
    this.viewRight = viewRight;
    this.viewSavedCards = viewSavedCards;
    this.viewUPI = viewUPI;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the inflated root view.
   */
  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentMethodsBinding>inflateInternal(inflater, R.layout.fragment_payment_methods, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no container layout params until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentMethodsBinding>inflateInternal(inflater, R.layout.fragment_payment_methods, null, false, component);
  }

  /**
   * The view must be the root of fragment_payment_methods, or the cast in the overload below
   * fails.
   */
  public static FragmentPaymentMethodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentMethodsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPaymentMethodsBinding)bind(component, view, R.layout.fragment_payment_methods);
  }
}
