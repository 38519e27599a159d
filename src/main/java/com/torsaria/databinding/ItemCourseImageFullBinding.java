/*
 * Exposes the two views of item_course_image_full, the image and its play mark, as final fields.
 * inflate builds the layout and bind wraps an existing root. Both pass
 * R.layout.item_course_image_full to ViewDataBinding, which returns the subclass that calls the
 * protected constructor with the views found in the tree. The overloads without a component add
 * DataBindingUtil's default component and delegate.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Holds the views of item_course_image_full: one full-width image with a play mark for videos.
 */
public abstract class ItemCourseImageFullBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * ivCourse comes before ivVideoPlay, and a subclass must pass them in this order.
   */
  protected ItemCourseImageFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCourse, ImageView ivVideoPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCourse = ivCourse;
    this.ivVideoPlay = ivVideoPlay;
  }

  @NonNull
  public static ItemCourseImageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseImageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the view is added to root during inflation.
    return ViewDataBinding.<ItemCourseImageFullBinding>inflateInternal(inflater, R.layout.item_course_image_full, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseImageFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseImageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the image has no layout parameters until it is attached.
    return ViewDataBinding.<ItemCourseImageFullBinding>inflateInternal(inflater, R.layout.item_course_image_full, null, false, component);
  }

  public static ItemCourseImageFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseImageFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of an item_course_image_full layout.
    return (ItemCourseImageFullBinding)bind(component, view, R.layout.item_course_image_full);
  }
}
