/*
 * Holds the two views of item_report_abuse, a LinearLayout and a TextView, along with the inflate
 * and bind factories for that layout. Each factory reaches ViewDataBinding.inflateInternal or bind
 * with R.layout.item_report_abuse. The non-deprecated ones supply DataBindingUtil's default
 * component.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * View of item_report_abuse: one report reason chip, its label inside a frame.
 */
public abstract class ItemReportAbuseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutTag;

  /**
   * Shares its name with the field in ItemProfileHobbiesBinding but holds this layout's own view;
   * the two bindings share no views.
   */
  @NonNull
  public final TextView txtHobby;

  /**
   * Stores the views in the order the subclass passes them, layoutTag then txtHobby.
   */
  protected ItemReportAbuseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutTag, TextView txtHobby) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTag = layoutTag;
    this.txtHobby = txtHobby;
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the view is added to it.
   */
  @NonNull
  public static ItemReportAbuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportAbuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReportAbuseBinding>inflateInternal(inflater, R.layout.item_report_abuse, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the view.
   */
  @NonNull
  public static ItemReportAbuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReportAbuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReportAbuseBinding>inflateInternal(inflater, R.layout.item_report_abuse, null, false, component);
  }

  /**
   * view must be the root of an inflated item_report_abuse layout, because the layout id picks the
   * binding that the cast expects.
   */
  public static ItemReportAbuseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReportAbuseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReportAbuseBinding)bind(component, view, R.layout.item_report_abuse);
  }
}
