/*
 * Holds typed references to the views of the item_profile_my_classroom layout. These are a
 * heading, plus two RelativeLayout entries (courses and sessions), each with an image and a title.
 * A subclass locates the views and passes them to the protected constructor, which stores each one
 * in a final field. All factory overloads funnel into ViewDataBinding with the fixed
 * item_profile_my_classroom resource. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemProfileMyClassroomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  /**
   * Courses entry: ivImage1 and txtTitle1 belong to this block, judging by their slots in the
   * implementation's id table.
   */
  @NonNull
  public final RelativeLayout layoutCourses;

  /**
   * Sessions entry, holding ivImage2 and txtTitle2.
   */
  @NonNull
  public final RelativeLayout layoutSessions;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  /**
   * Arguments are assigned by name, so a subclass must supply them in this parameter order.
   */
  protected ItemProfileMyClassroomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage1, ImageView ivImage2, RelativeLayout layoutCourses,
      RelativeLayout layoutSessions, TextView txtHeading, TextView txtTitle1, TextView txtTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.layoutCourses = layoutCourses;
    this.layoutSessions = layoutSessions;
    this.txtHeading = txtHeading;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  /**
   * With a non-null root and attachToRoot false, root only provides layout params, and the
   * returned tree is left unattached.
   */
  @NonNull
  public static ItemProfileMyClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileMyClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileMyClassroomBinding>inflateInternal(inflater, R.layout.item_profile_my_classroom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileMyClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileMyClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and is not attached. The caller adds getRoot() to a container.
    return ViewDataBinding.<ItemProfileMyClassroomBinding>inflateInternal(inflater, R.layout.item_profile_my_classroom, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_profile_my_classroom layout.
   */
  public static ItemProfileMyClassroomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileMyClassroomBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view comes from another layout, the library returns a different binding type and this
    // cast fails.
    return (ItemProfileMyClassroomBinding)bind(component, view, R.layout.item_profile_my_classroom);
  }
}
