/*
 * Abstract binding for the course list header layout. It exposes as public final fields a
 * SearchHeaderLayout search bar, a section row with heading and add-new text, a tag container and
 * two title texts. Static factories inflate item_course_header or attach to an existing view, and
 * return the concrete binding.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

public abstract class ItemCourseHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutHeaderTags;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout layoutSection;

  @NonNull
  public final TextView txtAddNew;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  /**
   * Views arrive in name order, and the subclass must pass its array slots in this same order.
   * layoutSearchBar is typed as the project's SearchHeaderLayout, not as a platform view.
   */
  protected ItemCourseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutHeaderTags, SearchHeaderLayout layoutSearchBar,
      RelativeLayout layoutSection, TextView txtAddNew, TextView txtHeading, TextView txtTitle1,
      TextView txtTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeaderTags = layoutHeaderTags;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutSection = layoutSection;
    this.txtAddNew = txtAddNew;
    this.txtHeading = txtHeading;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  @NonNull
  public static ItemCourseHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The forms with the default component delegate to the deprecated forms that take a component,
    // which call inflateInternal with item_course_header.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemCourseHeaderBinding>inflateInternal(inflater, R.layout.item_course_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCourseHeaderBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and attach false, the row comes back detached.
    return ViewDataBinding.<ItemCourseHeaderBinding>inflateInternal(inflater, R.layout.item_course_header, null, false, component);
  }

  public static ItemCourseHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCourseHeaderBinding bind(@NonNull View view, Object component) {
    // Casts the base lookup result for an existing view to this type.
    return (ItemCourseHeaderBinding)bind(component, view, R.layout.item_course_header);
  }
}
