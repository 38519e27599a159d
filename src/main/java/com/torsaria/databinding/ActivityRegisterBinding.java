/*
 * Declares the binding type for the activity_register layout: it holds that layout's views as
 * final fields and a bindable RegistrationViewModel. Because setRegistrationViewModel is abstract,
 * a subclass must supply it and the binding logic. All the static inflate and bind overloads end
 * in ViewDataBinding calls with R.layout.activity_register, and they use DataBindingUtil's default
 * component when none is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.registrationView.RegistrationViewModel;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button edtDOB;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final EditText edtSchool;

  @NonNull
  public final ImageView icLogin;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final Spinner spnCountry;

  @NonNull
  public final Spinner spnState;

  @NonNull
  public final TextView txtRegisterTitle;

  /**
   * Protected so that an implementing subclass can store it; it holds null until a view model is
   * set.
   */
  @Bindable
  protected RegistrationViewModel mRegistrationViewModel;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding as the number of observed-field slots; the
   * views are stored as given.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button edtDOB, EditText edtFullName, EditText edtSchool, ImageView icLogin,
      ImageView ivInfo, RelativeLayout parentLayout, Spinner spnCountry, Spinner spnState,
      TextView txtRegisterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtDOB = edtDOB;
    this.edtFullName = edtFullName;
    this.edtSchool = edtSchool;
    this.icLogin = icLogin;
    this.ivInfo = ivInfo;
    this.parentLayout = parentLayout;
    this.spnCountry = spnCountry;
    this.spnState = spnState;
    this.txtRegisterTitle = txtRegisterTitle;
  }

  public abstract void setRegistrationViewModel(@Nullable RegistrationViewModel registrationViewModel);

  /**
   * Returns whatever was last stored, or null if no view model has been set.
   */
  @Nullable
  public RegistrationViewModel getRegistrationViewModel() {
    return mRegistrationViewModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the Object-typed overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_register into root, or alone if root is null, and
    // returns the binding for it.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached to
    // any parent.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_register, the layout id passed to bind.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
