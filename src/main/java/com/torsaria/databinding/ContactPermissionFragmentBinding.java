/*
 * Holds typed references to the seven views of the contact_permission_fragment layout and provides
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * factory without a component argument passes in DataBindingUtil's default component and delegates
 * to its deprecated twin. The four-argument inflate form hands the layout id to
 * ViewDataBinding.inflateInternal, and the bind pair goes through ViewDataBinding.bind in the same
 * way. The constructor is protected, so callers get instances only through these factories, which
 * return a concrete subclass.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ContactPermissionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtAdTitle;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtContactDescription;

  /**
   * Subclasses must pass the views in exactly this order. The three TextViews share a type, so
   * swapping txtAdTitle and txtAppName would still compile but would point each field at the wrong
   * view. The fields are final, so these references are fixed for the life of the binding and are
   * never looked up again.
   */
  protected ContactPermissionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGetStarted, ImageView ivBack, ImageView ivLogo, RelativeLayout parentLayout,
      TextView txtAdTitle, TextView txtAppName, TextView txtContactDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetStarted = btnGetStarted;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.parentLayout = parentLayout;
    this.txtAdTitle = txtAdTitle;
    this.txtAppName = txtAppName;
    this.txtContactDescription = txtContactDescription;
  }

  @NonNull
  public static ContactPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was last set through DataBindingUtil.setDefaultComponent, which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the inflated view has no parent. A
    // non-null root still supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<ContactPermissionFragmentBinding>inflateInternal(inflater, R.layout.contact_permission_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ContactPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the four-argument form with no parent and no attaching, so the caller must add
    // the returned root view to a hierarchy itself.
    return ViewDataBinding.<ContactPermissionFragmentBinding>inflateInternal(inflater, R.layout.contact_permission_fragment, null, false, component);
  }

  public static ContactPermissionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactPermissionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding lookup which concrete binding to build for the given view.
    // The cast assumes that view came from contact_permission_fragment.
    return (ContactPermissionFragmentBinding)bind(component, view, R.layout.contact_permission_fragment);
  }
}
