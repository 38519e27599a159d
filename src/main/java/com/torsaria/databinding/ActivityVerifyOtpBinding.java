/*
 * Declares the view handles and the view-model slot for the OTP verification layout, and offers
 * static factories that inflate that layout or attach to a view that is already inflated. Every
 * factory passes R.layout.activity_verify_otp to the data binding library, which produces the
 * concrete binding. The overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it receives, so the
 * subclass decides which views fill which parameters and implements the abstract setter that fills
 * mVerifyOTPViewModel.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.verifyOTPView.VerifyOTPViewModel;

public abstract class ActivityVerifyOtpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnVerify;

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
  public final LinearLayout layoutDigits;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtResendOTP;

  @NonNull
  public final TextView txtTitle;

  /**
   * Written only through the subclass's setter; the getter returns it unchanged, so it is null
   * until a view model is set.
   */
  @Bindable
  protected VerifyOTPViewModel mVerifyOTPViewModel;

  protected ActivityVerifyOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnVerify, EditText edtDigit1, EditText edtDigit2, EditText edtDigit3,
      EditText edtDigit4, EditText edtDigit5, EditText edtDigit6, ImageView icLogin,
      LinearLayout layoutDigits, RelativeLayout parentLayout, TextView txtBack,
      TextView txtResendOTP, TextView txtTitle) {
    // _localFieldCount tells the base class how many observed fields to track; the subclass
    // supplies that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerify = btnVerify;
    this.edtDigit1 = edtDigit1;
    this.edtDigit2 = edtDigit2;
    this.edtDigit3 = edtDigit3;
    this.edtDigit4 = edtDigit4;
    this.edtDigit5 = edtDigit5;
    this.edtDigit6 = edtDigit6;
    this.icLogin = icLogin;
    this.layoutDigits = layoutDigits;
    this.parentLayout = parentLayout;
    this.txtBack = txtBack;
    this.txtResendOTP = txtResendOTP;
    this.txtTitle = txtTitle;
  }

  public abstract void setVerifyOTPViewModel(@Nullable VerifyOTPViewModel verifyOTPViewModel);

  @Nullable
  public VerifyOTPViewModel getVerifyOTPViewModel() {
    return mVerifyOTPViewModel;
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVerifyOtpBinding>inflateInternal(inflater, R.layout.activity_verify_otp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so no parent layout params are applied to the root
    // view.
    return ViewDataBinding.<ActivityVerifyOtpBinding>inflateInternal(inflater, R.layout.activity_verify_otp, null, false, component);
  }

  public static ActivityVerifyOtpBinding bind(@NonNull View view) {
    // Binds an existing view hierarchy using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerifyOtpBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, which is looked up for the activity_verify_otp layout.
    return (ActivityVerifyOtpBinding)bind(component, view, R.layout.activity_verify_otp);
  }
}
