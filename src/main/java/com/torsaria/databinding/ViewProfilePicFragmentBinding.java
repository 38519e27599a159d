/*
 * Gives typed, final references to the views in the view_profile_pic_fragment layout: a zoomable
 * TouchImageView over an ImageView background and a plain View, a cancel icon and text, a
 * thumbnail list and an upload button. Callers get an instance only through the static inflate and
 * bind methods. Each short overload supplies DataBindingUtil's default component and passes the
 * call on to the longer one, which gives the layout id to ViewDataBinding.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.TouchImageView;

/**
 * Abstract. ViewProfilePicFragmentBindingImpl finds the nine views and passes them up through the
 * protected constructor.
 */
public abstract class ViewProfilePicFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpload;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ImageView imageViewBG;

  @NonNull
  public final RelativeLayout imageViewLayout;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RelativeLayout layoutThumbnails;

  @NonNull
  public final CustomRecyclerView thumbnails;

  @NonNull
  public final TextView txtCancel;

  /**
   * Typed only as View, so code that needs anything beyond the base View API must cast it.
   */
  @NonNull
  public final View viewBG;

  /**
   * Parameters are in field-name order, and a subclass must pass views in that same order.
   * Swapping the two ImageViews or the two RelativeLayouts still compiles but wires each field to
   * the wrong view.
   */
  protected ViewProfilePicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpload, TouchImageView imageView, ImageView imageViewBG,
      RelativeLayout imageViewLayout, ImageView ivCancel, RelativeLayout layoutThumbnails,
      CustomRecyclerView thumbnails, TextView txtCancel, View viewBG) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpload = btnUpload;
    this.imageView = imageView;
    this.imageViewBG = imageViewBG;
    this.imageViewLayout = imageViewLayout;
    this.ivCancel = ivCancel;
    this.layoutThumbnails = layoutThumbnails;
    this.thumbnails = thumbnails;
    this.txtCancel = txtCancel;
    this.viewBG = viewBG;
  }

  @NonNull
  public static ViewProfilePicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null, and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_profile_pic_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewProfilePicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_profile_pic_fragment under root, attaching only when attachToRoot is
    // true.
    return ViewDataBinding.<ViewProfilePicFragmentBinding>inflateInternal(inflater, R.layout.view_profile_pic_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewProfilePicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_profile_pic_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewProfilePicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewProfilePicFragmentBinding>inflateInternal(inflater, R.layout.view_profile_pic_fragment, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of creating a new tree.
   */
  public static ViewProfilePicFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewProfilePicFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewProfilePicFragmentBinding)bind(component, view, R.layout.view_profile_pic_fragment);
  }
}
