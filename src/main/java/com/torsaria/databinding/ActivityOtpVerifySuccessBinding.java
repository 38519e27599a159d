/*
 * Exposes the success screen's login button as a typed field and provides the static inflate and
 * bind entry points for activity_otp_verify_success. The non-deprecated overloads pass
 * DataBindingUtil's default component to the deprecated ones. Those overloads call ViewDataBinding
 * with this layout's resource id and return the concrete binding as this base type.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed views of activity_otp_verify_success; the layout has no variables.
 */
public abstract class ActivityOtpVerifySuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  /**
   * The button is located by the concrete binding and passed in; _localFieldCount is the number of
   * observed fields.
   */
  protected ActivityOtpVerifySuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static ActivityOtpVerifySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so the result matches the deprecated overload with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtpVerifySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; the returned binding still
    // wraps the layout's own root view.
    return ViewDataBinding.<ActivityOtpVerifySuccessBinding>inflateInternal(inflater, R.layout.activity_otp_verify_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtpVerifySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtpVerifySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the view is inflated standalone and left for the caller
    // to place.
    return ViewDataBinding.<ActivityOtpVerifySuccessBinding>inflateInternal(inflater, R.layout.activity_otp_verify_success, null, false, component);
  }

  public static ActivityOtpVerifySuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtpVerifySuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from activity_otp_verify_success.
    return (ActivityOtpVerifySuccessBinding)bind(component, view, R.layout.activity_otp_verify_success);
  }
}
