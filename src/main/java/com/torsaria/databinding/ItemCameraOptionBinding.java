/*
 * Holds typed references to the root and label of the item_camera_option layout, and it offers
 * static factories that inflate that layout or bind an inflated copy of it. The short overloads
 * fill in DataBindingUtil's default component and forward to the deprecated component-taking ones.
 * Those ask ViewDataBinding for the subclass registered under R.layout.item_camera_option.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for R.layout.item_camera_option: one camera mode label. The root layout is the tap
 * target.
 */
@SuppressWarnings("unused")
public abstract class ItemCameraOptionBinding extends ViewDataBinding {
  /**
   * Filled from slot 0 of the mapped views, so this is the same view as getRoot().
   */
  @NonNull
  public final RelativeLayout layoutOption;

  @NonNull
  public final TextView txtOption;

  /**
   * The subclass passes 0 observed fields and supplies the two views in this order: the root, then
   * the label.
   */
  protected ItemCameraOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutOption,
      TextView txtOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutOption = layoutOption;
    this.txtOption = txtOption;
  }

  @NonNull
  public static ItemCameraOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes null as the component unless a default was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCameraOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is returned unattached, which is what list adapters need
    // when they supply the parent.
    return ViewDataBinding.<ItemCameraOptionBinding>inflateInternal(inflater, R.layout.item_camera_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so the root's layout_ attributes are ignored until the view
    // is placed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCameraOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCameraOptionBinding>inflateInternal(inflater, R.layout.item_camera_option, null, false, component);
  }

  public static ItemCameraOptionBinding bind(@NonNull View view) {
    // Forwards with the default component to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library returns a general ViewDataBinding, so the result is cast to this type.
   */
  @Deprecated
  public static ItemCameraOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_camera_option layout.
    return (ItemCameraOptionBinding)bind(component, view, R.layout.item_camera_option);
  }
}
