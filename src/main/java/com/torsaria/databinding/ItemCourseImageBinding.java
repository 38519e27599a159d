/*
 * Exposes the six views of one item_course_image tile as final fields, so callers need no id
 * lookups. Static inflate creates the layout, and bind wraps a view already inflated from it. Both
 * end in ViewDataBinding with R.layout.item_course_image, which returns the subclass that feeds
 * the views to the protected constructor. No variable is declared, so all updates to the tile go
 * through these fields.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Holds the views of item_course_image: one media tile with its caption and delete and edit icons.
 */
public abstract class ItemCourseImageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCaption;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteCross;

  @NonNull
  public final ImageView ivImageEdit;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * The views arrive already found by the subclass, and the parameter order here is the order the
   * subclass must pass them in.
   */
  protected ItemCourseImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCaption, ImageView ivCourse, ImageView ivDelete, ImageView ivDeleteCross, ImageView ivImageEdit, ImageView ivVideoPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCaption = btnCaption;
    this.ivCourse = ivCourse;
    this.ivDelete = ivDelete;
    this.ivDeleteCross = ivDeleteCross;
    this.ivImageEdit = ivImageEdit;
    this.ivVideoPlay = ivVideoPlay;
  }

  @NonNull
  public static ItemCourseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tile is added to root during inflation.
    return ViewDataBinding.<ItemCourseImageBinding>inflateInternal(inflater, R.layout.item_course_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned root has no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ItemCourseImageBinding>inflateInternal(inflater, R.layout.item_course_image, null, false, component);
  }

  public static ItemCourseImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an item_course_image layout.
    return (ItemCourseImageBinding)bind(component, view, R.layout.item_course_image);
  }
}
