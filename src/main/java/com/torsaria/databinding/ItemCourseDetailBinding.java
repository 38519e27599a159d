/*
 * Abstract binding for the course detail row layout. It holds two image views, a title text, and
 * label and value text views for price, status, date and time, each group with its own
 * LinearLayout, under a RelativeLayout parent. Every view is a public final field set once by the
 * constructor. The static inflate and bind factories create the concrete binding for
 * item_course_detail or attach it to an existing view.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemCourseDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSeparator;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitleDate;

  @NonNull
  public final TextView txtTitleName;

  @NonNull
  public final TextView txtTitlePrice;

  @NonNull
  public final TextView txtTitleStatus;

  @NonNull
  public final TextView txtTitleTime;

  /**
   * Parameters come in alphabetical order of field name, not in layout order. The subclass passes
   * its array slots in this same order, so adding or renaming a view means changing both sides
   * together.
   */
  protected ItemCourseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenu, ImageView ivProfile, LinearLayout layoutDate, LinearLayout layoutPrice,
      LinearLayout layoutStatus, LinearLayout layoutTime, RelativeLayout parentLayout,
      TextView txtDate, TextView txtPrice, TextView txtSeparator, TextView txtStatus,
      TextView txtTime, TextView txtTitleDate, TextView txtTitleName, TextView txtTitlePrice,
      TextView txtTitleStatus, TextView txtTitleTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.layoutDate = layoutDate;
    this.layoutPrice = layoutPrice;
    this.layoutStatus = layoutStatus;
    this.layoutTime = layoutTime;
    this.parentLayout = parentLayout;
    this.txtDate = txtDate;
    this.txtPrice = txtPrice;
    this.txtSeparator = txtSeparator;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
    this.txtTitleDate = txtTitleDate;
    this.txtTitleName = txtTitleName;
    this.txtTitlePrice = txtTitlePrice;
    this.txtTitleStatus = txtTitleStatus;
    this.txtTitleTime = txtTitleTime;
  }

  @NonNull
  public static ItemCourseDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Overloads with the default component delegate to the forms that take a component; the
    // deprecated forms go straight to inflateInternal with the layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemCourseDetailBinding>inflateInternal(inflater, R.layout.item_course_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseDetailBinding inflate(LayoutInflater inflater, Object component) {
    // Without a parent, the inflated view is not attached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemCourseDetailBinding>inflateInternal(inflater, R.layout.item_course_detail, null, false, component);
  }

  public static ItemCourseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseDetailBinding bind(@NonNull View view, Object component) {
    // Looks up the binding for an existing view under item_course_detail and casts it to this
    // type.
    return (ItemCourseDetailBinding)bind(component, view, R.layout.item_course_detail);
  }
}
