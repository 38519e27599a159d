/*
 * Holds typed references to the views of the item_profile_my_gallery layout. These are a heading,
 * a Spinner, and two RelativeLayout entries (photos and videos), each with an image and a title. A
 * subclass finds the views and hands them to the protected constructor, which keeps each one in a
 * final, non-null field. Every inflate and bind overload goes to ViewDataBinding with the fixed
 * item_profile_my_gallery resource. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemProfileMyGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  /**
   * Photos entry. Its image and title are ivImage1 and txtTitle1, going by the implementation's
   * slot order.
   */
  @NonNull
  public final RelativeLayout layoutPhotos;

  /**
   * Videos entry, paired with ivImage2 and txtTitle2.
   */
  @NonNull
  public final RelativeLayout layoutVideos;

  /**
   * Only the Spinner view is held here. Its adapter and selection handling must be set up by
   * whoever uses this binding.
   */
  @NonNull
  public final Spinner spnGallery;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  /**
   * Each argument is stored under the field of the same name, so the order is fixed for
   * subclasses.
   */
  protected ItemProfileMyGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage1, ImageView ivImage2, RelativeLayout layoutPhotos,
      RelativeLayout layoutVideos, Spinner spnGallery, TextView txtHeading, TextView txtTitle1,
      TextView txtTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.layoutPhotos = layoutPhotos;
    this.layoutVideos = layoutVideos;
    this.spnGallery = spnGallery;
    this.txtHeading = txtHeading;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  /**
   * Usual LayoutInflater rules apply: when root is given and attachToRoot is false, root only
   * supplies layout params.
   */
  @NonNull
  public static ItemProfileMyGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileMyGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileMyGalleryBinding>inflateInternal(inflater, R.layout.item_profile_my_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileMyGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileMyGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent, not attached. The caller must add getRoot() to a container.
    return ViewDataBinding.<ItemProfileMyGalleryBinding>inflateInternal(inflater, R.layout.item_profile_my_gallery, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_profile_my_gallery layout.
   */
  public static ItemProfileMyGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileMyGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is narrowed here. A view from another layout gives another binding
    // type, and this cast throws.
    return (ItemProfileMyGalleryBinding)bind(component, view, R.layout.item_profile_my_gallery);
  }
}
