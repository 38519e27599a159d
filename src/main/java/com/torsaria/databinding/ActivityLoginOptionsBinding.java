/*
 * Declares the typed handle shared by every folder variant of the login options layout: three
 * background ImageViews, a bindable LoginOptionsViewModel slot, and static factories. The
 * factories inflate R.layout.activity_login_options or attach to an existing view, and a subclass
 * supplies the wiring.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.logionOptionsView.LoginOptionsViewModel;

/**
 * Typed views of activity_login_options (all three folder variants) plus one bindable
 * LoginOptionsViewModel variable.
 */
public abstract class ActivityLoginOptionsBinding extends ViewDataBinding {
  /**
   * Filled by the subclass from slot 6 of the mapped views; the parent and student backgrounds
   * come from slots 5 and 4.
   */
  @NonNull
  public final ImageView ivMentorBg;

  @NonNull
  public final ImageView ivParentBg;

  @NonNull
  public final ImageView ivStudentBg;

  /**
   * Written by the subclass's setLoginOptionsViewModel and read there when a click is dispatched.
   */
  @Bindable
  protected LoginOptionsViewModel mLoginOptionsViewModel;

  protected ActivityLoginOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMentorBg, ImageView ivParentBg, ImageView ivStudentBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMentorBg = ivMentorBg;
    this.ivParentBg = ivParentBg;
    this.ivStudentBg = ivStudentBg;
  }

  public abstract void setLoginOptionsViewModel(@Nullable LoginOptionsViewModel loginOptionsViewModel);

  @Nullable
  public LoginOptionsViewModel getLoginOptionsViewModel() {
    return mLoginOptionsViewModel;
  }

  @NonNull
  public static ActivityLoginOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginOptionsBinding>inflateInternal(inflater, R.layout.activity_login_options, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is returned unattached.
    return ViewDataBinding.<ActivityLoginOptionsBinding>inflateInternal(inflater, R.layout.activity_login_options, null, false, component);
  }

  public static ActivityLoginOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of an activity_login_options layout, since the result
    // is cast to this type.
    return (ActivityLoginOptionsBinding)bind(component, view, R.layout.activity_login_options);
  }
}
