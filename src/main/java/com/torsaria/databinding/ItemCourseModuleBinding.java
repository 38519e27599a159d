/*
 * Gives typed access to the six views of an item_course_module row: the name, the price, the play,
 * download and buy controls, and the row's own RelativeLayout. The inflate and bind overloads all
 * end in ViewDataBinding with R.layout.item_course_module, which returns the subclass that hands
 * the views to the protected constructor. The overloads without a component use DataBindingUtil's
 * default one.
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

/**
 * Holds the views of item_course_module: a module name and price with play, download and buy controls.
 */
public abstract class ItemCourseModuleBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBuyNow;

  @NonNull
  public final Button btnDownloadMod;

  @NonNull
  public final ImageView btnPlay;

  /**
   * This is the layout's root view itself, so a listener or state set here applies to the whole
   * row.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtModuleName;

  @NonNull
  public final TextView txtModulePrice;

  /**
   * The argument order is fixed, and the subclass passes its slot values in exactly this sequence.
   */
  protected ItemCourseModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBuyNow, Button btnDownloadMod, ImageView btnPlay, RelativeLayout parentLayout, TextView txtModuleName, TextView txtModulePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyNow = btnBuyNow;
    this.btnDownloadMod = btnDownloadMod;
    this.btnPlay = btnPlay;
    this.parentLayout = parentLayout;
    this.txtModuleName = txtModuleName;
    this.txtModulePrice = txtModulePrice;
  }

  @NonNull
  public static ItemCourseModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseModuleBinding>inflateInternal(inflater, R.layout.item_course_module, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row has no layout parameters until it is added to a container.
    return ViewDataBinding.<ItemCourseModuleBinding>inflateInternal(inflater, R.layout.item_course_module, null, false, component);
  }

  public static ItemCourseModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseModuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an item_course_module layout.
    return (ItemCourseModuleBinding)bind(component, view, R.layout.item_course_module);
  }
}
