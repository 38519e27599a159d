/*
 * Abstract binding for the classroom section row layout. It exposes the heading and add-new text
 * views as final fields and offers static factories that inflate the layout or attach to an
 * existing view. The concrete subclass supplies the views.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemClassroomSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtAddNew;

  @NonNull
  public final TextView txtHeading;

  protected ItemClassroomSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtAddNew, TextView txtHeading) {
    // The base constructor receives the binding component, root and observable field count from
    // the subclass before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtAddNew = txtAddNew;
    this.txtHeading = txtHeading;
  }

  @NonNull
  public static ItemClassroomSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClassroomSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemClassroomSectionBinding>inflateInternal(inflater, R.layout.item_classroom_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemClassroomSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemClassroomSectionBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is given here, so the inflated view is not attached to anything.
    return ViewDataBinding.<ItemClassroomSectionBinding>inflateInternal(inflater, R.layout.item_classroom_section, null, false, component);
  }

  public static ItemClassroomSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClassroomSectionBinding bind(@NonNull View view, Object component) {
    // The result of the base bind for item_classroom_section is cast to this type.
    return (ItemClassroomSectionBinding)bind(component, view, R.layout.item_classroom_section);
  }
}
