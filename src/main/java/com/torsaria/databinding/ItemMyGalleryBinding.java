/*
 * Exposes four views of item_my_gallery as typed fields and gives the static inflate and bind
 * methods for that layout. Overloads without a component use DataBindingUtil's default one and
 * forward to deprecated overloads. Those pass R.layout.item_my_gallery to the data binding
 * library, which constructs the concrete binding. The fields are fixed at construction and read
 * directly by callers.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Views of item_my_gallery: the media tile, its thumbnail, the video play icon and the
 * selection checkbox.
 */
public abstract class ItemMyGalleryBinding extends ViewDataBinding {
  /**
   * Filled from slot 3 in ItemMyGalleryBindingImpl, though it is the first parameter.
   */
  @NonNull
  public final ImageView ivImageEdit;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * The root RelativeLayout, filled from slot 0.
   */
  @NonNull
  public final RelativeLayout layoutMedia;

  protected ItemMyGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImageEdit, ImageView ivThumbnail, ImageView ivVideoPlay,
      RelativeLayout layoutMedia) {
    // Runs before the fields are set; the concrete subclass passes zero observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImageEdit = ivImageEdit;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoPlay = ivVideoPlay;
    this.layoutMedia = layoutMedia;
  }

  @NonNull
  public static ItemMyGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemMyGalleryBinding>inflateInternal(inflater, R.layout.item_my_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyGalleryBinding>inflateInternal(inflater, R.layout.item_my_gallery, null, false, component);
  }

  public static ItemMyGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from item_my_gallery, cast to this type.
    return (ItemMyGalleryBinding)bind(component, view, R.layout.item_my_gallery);
  }
}
