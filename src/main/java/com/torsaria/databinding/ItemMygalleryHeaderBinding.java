/*
 * Holds a TextView and an ImageView of item_mygallery_header as final fields and offers static
 * factories that create the binding. The inflate overloads build a new view tree, and the bind
 * overloads wrap a root that already exists. Every path ends in the library with
 * R.layout.item_mygallery_header, and the library constructs the concrete subclass, which passes
 * the views it finds to this constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Views of item_mygallery_header: the section title and its delete icon.
 */
public abstract class ItemMygalleryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView txtHeading;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the concrete subclass
   * passes 0.
   */
  protected ItemMygalleryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, TextView txtHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.txtHeading = txtHeading;
  }

  @NonNull
  public static ItemMygalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or null
    // if it was never set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMygalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMygalleryHeaderBinding>inflateInternal(inflater, R.layout.item_mygallery_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMygalleryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height cannot be resolved until it is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMygalleryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMygalleryHeaderBinding>inflateInternal(inflater, R.layout.item_mygallery_header, null, false, component);
  }

  public static ItemMygalleryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMygalleryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMygalleryHeaderBinding)bind(component, view, R.layout.item_mygallery_header);
  }
}
