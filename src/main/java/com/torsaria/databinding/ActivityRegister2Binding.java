/*
 * Base binding class for activity_register_2. It holds the located edit fields, password input
 * layouts, icon, parent layout and text views as final typed fields, along with one bindable
 * Registration2ViewModel. The concrete binding is reached through the static inflate and bind
 * methods: overloads without a component use DataBindingUtil's default component, and the others
 * call ViewDataBinding with this layout's resource id. The view model is stored in
 * mRegistration2ViewModel by setRegistration2ViewModel and read back by the getter.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.registrationView.Registration2ViewModel;

/**
 * Typed views of activity_register_2 plus one bindable Registration2ViewModel variable.
 */
public abstract class ActivityRegister2Binding extends ViewDataBinding {
  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtMobile;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final TextInputLayout etConfirmPasswordLayout;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final ImageView icLogin;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtCountryCode;

  @NonNull
  public final TextView txtTnCandPrivacy;

  /**
   * This field is protected so the concrete binding's setter can store the model; it stays null
   * until a model is set.
   */
  @Bindable
  protected Registration2ViewModel mRegistration2ViewModel;

  /**
   * Views are passed in already located; _localFieldCount tells the base class how many observable
   * fields it may register.
   */
  protected ActivityRegister2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtConfirmPassword, EditText edtEmail, EditText edtMobile, EditText edtPassword,
      TextInputLayout etConfirmPasswordLayout, TextInputLayout etPasswordLayout, ImageView icLogin,
      RelativeLayout parentLayout, TextView txtCountryCode, TextView txtTnCandPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtEmail = edtEmail;
    this.edtMobile = edtMobile;
    this.edtPassword = edtPassword;
    this.etConfirmPasswordLayout = etConfirmPasswordLayout;
    this.etPasswordLayout = etPasswordLayout;
    this.icLogin = icLogin;
    this.parentLayout = parentLayout;
    this.txtCountryCode = txtCountryCode;
    this.txtTnCandPrivacy = txtTnCandPrivacy;
  }

  /**
   * The getter returns whatever value this setter last stored in mRegistration2ViewModel.
   */
  public abstract void setRegistration2ViewModel(@Nullable Registration2ViewModel registration2ViewModel);

  @Nullable
  public Registration2ViewModel getRegistration2ViewModel() {
    // Returns null if no model has been set yet, or after null was set.
    return mRegistration2ViewModel;
  }

  @NonNull
  public static ActivityRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<ActivityRegister2Binding>inflateInternal(inflater, R.layout.activity_register_2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegister2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached.
    return ViewDataBinding.<ActivityRegister2Binding>inflateInternal(inflater, R.layout.activity_register_2, null, false, component);
  }

  public static ActivityRegister2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegister2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds for a view inflated from activity_register_2.
    return (ActivityRegister2Binding)bind(component, view, R.layout.activity_register_2);
  }
}
