/*
 * Holds typed references to the views of the account_settings_fragment layout. These cover account
 * holder, email, country and state, phone number with country code, language, the old, new and
 * confirm password fields, and the save and delete buttons. Instances come from the static inflate
 * and bind methods, which hand the layout resource to ViewDataBinding, and a concrete subclass
 * supplies the view objects to the protected constructor. The fields are final and set once, so
 * code reads them directly instead of searching the view tree by id.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

public abstract class AccountSettingsFragmentBinding extends ViewDataBinding {
  /**
   * Each field below is assigned in the constructor and marked non-null, so callers can use it
   * without lookups or null checks.
   */
  @NonNull
  public final Button btnDeleteAccount;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtAccountEmail;

  @NonNull
  public final EditText edtAccountHolder;

  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtOldPassword;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPhoneNo;

  @NonNull
  public final TextInputLayout etConfirmPassword;

  @NonNull
  public final TextInputLayout etOldPasswordLayout;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final ImageView ivEditCountry;

  @NonNull
  public final ImageView ivEditEmail;

  @NonNull
  public final ImageView ivEditHolder;

  @NonNull
  public final ImageView ivEditPassword;

  @NonNull
  public final ImageView ivEditPhoneNo;

  /**
   * The search header is a custom view type from the app's search package, not a platform widget.
   */
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final Spinner spnCountry;

  @NonNull
  public final Spinner spnCountryCode;

  @NonNull
  public final Spinner spnLanguage;

  @NonNull
  public final Spinner spnState;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtCountryCode;

  @NonNull
  public final TextView txtHeading1;

  @NonNull
  public final TextView txtHeading2;

  @NonNull
  public final TextView txtTitleConfirmPass;

  @NonNull
  public final TextView txtTitleCountry;

  @NonNull
  public final TextView txtTitleEmail;

  @NonNull
  public final TextView txtTitleHolder;

  @NonNull
  public final TextView txtTitleLanguage;

  @NonNull
  public final TextView txtTitleOldPassword;

  @NonNull
  public final TextView txtTitlePassword;

  @NonNull
  public final TextView txtTitlePhoneNo;

  /**
   * Takes the binding component, the root view and the count of observed local fields, which go to
   * ViewDataBinding, then one argument per view field in alphabetical order. The caller must pass
   * them in exactly this order, since many share a type and a swapped pair would still compile.
   */
  protected AccountSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDeleteAccount, Button btnSave, EditText edtAccountEmail, EditText edtAccountHolder,
      EditText edtConfirmPassword, EditText edtOldPassword, EditText edtPassword,
      EditText edtPhoneNo, TextInputLayout etConfirmPassword, TextInputLayout etOldPasswordLayout,
      TextInputLayout etPasswordLayout, ImageView ivEditCountry, ImageView ivEditEmail,
      ImageView ivEditHolder, ImageView ivEditPassword, ImageView ivEditPhoneNo,
      SearchHeaderLayout layoutSearchBar, RelativeLayout layoutTitle, RelativeLayout parentLayout,
      Spinner spnCountry, Spinner spnCountryCode, Spinner spnLanguage, Spinner spnState,
      TextView txtAppName, TextView txtCountryCode, TextView txtHeading1, TextView txtHeading2,
      TextView txtTitleConfirmPass, TextView txtTitleCountry, TextView txtTitleEmail,
      TextView txtTitleHolder, TextView txtTitleLanguage, TextView txtTitleOldPassword,
      TextView txtTitlePassword, TextView txtTitlePhoneNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnSave = btnSave;
    this.edtAccountEmail = edtAccountEmail;
    this.edtAccountHolder = edtAccountHolder;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtOldPassword = edtOldPassword;
    this.edtPassword = edtPassword;
    this.edtPhoneNo = edtPhoneNo;
    this.etConfirmPassword = etConfirmPassword;
    this.etOldPasswordLayout = etOldPasswordLayout;
    this.etPasswordLayout = etPasswordLayout;
    this.ivEditCountry = ivEditCountry;
    this.ivEditEmail = ivEditEmail;
    this.ivEditHolder = ivEditHolder;
    this.ivEditPassword = ivEditPassword;
    this.ivEditPhoneNo = ivEditPhoneNo;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.spnCountry = spnCountry;
    this.spnCountryCode = spnCountryCode;
    this.spnLanguage = spnLanguage;
    this.spnState = spnState;
    this.txtAppName = txtAppName;
    this.txtCountryCode = txtCountryCode;
    this.txtHeading1 = txtHeading1;
    this.txtHeading2 = txtHeading2;
    this.txtTitleConfirmPass = txtTitleConfirmPass;
    this.txtTitleCountry = txtTitleCountry;
    this.txtTitleEmail = txtTitleEmail;
    this.txtTitleHolder = txtTitleHolder;
    this.txtTitleLanguage = txtTitleLanguage;
    this.txtTitleOldPassword = txtTitleOldPassword;
    this.txtTitlePassword = txtTitlePassword;
    this.txtTitlePhoneNo = txtTitlePhoneNo;
  }

  /**
   * Inflates with the default component from DataBindingUtil; attachToRoot decides whether the new
   * view is added to root, as with LayoutInflater.
   */
  @NonNull
  public static AccountSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes an explicit component; the three-argument inflate delegates here,
   * and this call passes the account settings layout resource to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static AccountSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountSettingsFragmentBinding>inflateInternal(inflater, R.layout.account_settings_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view hierarchy itself.
   */
  @NonNull
  public static AccountSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching mean no layout parameters from a parent are applied to
    // the root.
    return ViewDataBinding.<AccountSettingsFragmentBinding>inflateInternal(inflater, R.layout.account_settings_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating a new one.
   */
  public static AccountSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountSettingsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for the account settings
    // layout resource.
    return (AccountSettingsFragmentBinding)bind(component, view, R.layout.account_settings_fragment);
  }
}
