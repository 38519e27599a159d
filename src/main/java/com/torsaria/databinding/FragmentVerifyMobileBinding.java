/*
 * Exposes the fragment_verify_mobile views as final fields and holds one bindable
 * VerifyOTPViewModel variable. The getter reads the protected field directly. The setter is
 * abstract, so storing the model and scheduling a rebind are left to the concrete binding. Static
 * inflate and bind factories create the binding or attach it to an existing root, using the
 * default component when none is given. The six EditText fields edtDigit1 to edtDigit6 sit
 * alongside one button, one ImageView, one LinearLayout and two TextViews.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.verifyOTPView.VerifyOTPViewModel;

public abstract class FragmentVerifyMobileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnVerify;

  /**
   * The six entry fields are separate views, and nothing in this class links their focus or text.
   */
  @NonNull
  public final EditText edtDigit1;

  @NonNull
  public final EditText edtDigit2;

  @NonNull
  public final EditText edtDigit3;

  @NonNull
  public final EditText edtDigit4;

  @NonNull
  public final EditText edtDigit5;

  @NonNull
  public final EditText edtDigit6;

  @NonNull
  public final ImageView icLogin;

  @NonNull
  public final LinearLayout llParentLayout;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtResendOTP;

  @Bindable
  protected VerifyOTPViewModel mVerifyOTPViewModel;

  /**
   * The constructor takes no view model; the variable is set only through the setter after
   * construction.
   */
  protected FragmentVerifyMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnVerify, EditText edtDigit1, EditText edtDigit2, EditText edtDigit3,
      EditText edtDigit4, EditText edtDigit5, EditText edtDigit6, ImageView icLogin,
      LinearLayout llParentLayout, TextView txtBack, TextView txtResendOTP) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerify = btnVerify;
    this.edtDigit1 = edtDigit1;
    this.edtDigit2 = edtDigit2;
    this.edtDigit3 = edtDigit3;
    this.edtDigit4 = edtDigit4;
    this.edtDigit5 = edtDigit5;
    this.edtDigit6 = edtDigit6;
    this.icLogin = icLogin;
    this.llParentLayout = llParentLayout;
    this.txtBack = txtBack;
    this.txtResendOTP = txtResendOTP;
  }

  /**
   * Abstract here, so any logic for storing the model or requesting a rebind is left to the
   * concrete binding.
   */
  public abstract void setVerifyOTPViewModel(@Nullable VerifyOTPViewModel verifyOTPViewModel);

  @Nullable
  public VerifyOTPViewModel getVerifyOTPViewModel() {
    return mVerifyOTPViewModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyMobileBinding>inflateInternal(inflater, R.layout.fragment_verify_mobile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no container layout params.
   */
  @NonNull
  public static FragmentVerifyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyMobileBinding>inflateInternal(inflater, R.layout.fragment_verify_mobile, null, false, component);
  }

  /**
   * The view must be the root of fragment_verify_mobile, or the cast in the overload below fails.
   */
  public static FragmentVerifyMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyMobileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVerifyMobileBinding)bind(component, view, R.layout.fragment_verify_mobile);
  }
}
