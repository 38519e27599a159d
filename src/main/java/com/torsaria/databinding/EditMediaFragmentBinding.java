/*
 * Declares the typed view handles for the edit-media screen and the static entry points that
 * create them. Each field is final and non-null, and the protected constructor assigns it once
 * from views that a subclass such as EditMediaFragmentBindingImpl has already located. Callers
 * either inflate the edit_media_fragment layout through the inflate overloads or wrap a view that
 * is already inflated with bind. The overloads without a component argument fill in
 * DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.TouchImageView;

public abstract class EditMediaFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText edtCaption;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCameraBg;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNextBg;

  @NonNull
  public final RelativeLayout layoutCamera;

  @NonNull
  public final RelativeLayout layoutCaptionSubmit;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final RelativeLayout layoutHeaderAction;

  @NonNull
  public final RelativeLayout layoutMedia;

  @NonNull
  public final RelativeLayout layoutNext;

  @NonNull
  public final RelativeLayout layoutThumbnails;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final CustomRecyclerView thumbnails;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtDone;

  @NonNull
  public final TextView txtTitle;

  /**
   * _localFieldCount tells the parent how many observable fields to watch. The remaining arguments
   * go into the same-named fields in declaration order, so a subclass must pass the views in
   * exactly that order.
   */
  protected EditMediaFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, EditText edtCaption, TouchImageView imageView, ImageView ivBack,
      ImageView ivCamera, ImageView ivCameraBg, ImageView ivCrop, ImageView ivDownload,
      ImageView ivFilter, ImageView ivNext, ImageView ivNextBg, RelativeLayout layoutCamera,
      RelativeLayout layoutCaptionSubmit, LinearLayout layoutFilter,
      RelativeLayout layoutHeaderAction, RelativeLayout layoutMedia, RelativeLayout layoutNext,
      RelativeLayout layoutThumbnails, RelativeLayout layoutTitle, PlayerView playerView,
      CustomRecyclerView thumbnails, TextView txtCancel, TextView txtDone, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.edtCaption = edtCaption;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.ivCamera = ivCamera;
    this.ivCameraBg = ivCameraBg;
    this.ivCrop = ivCrop;
    this.ivDownload = ivDownload;
    this.ivFilter = ivFilter;
    this.ivNext = ivNext;
    this.ivNextBg = ivNextBg;
    this.layoutCamera = layoutCamera;
    this.layoutCaptionSubmit = layoutCaptionSubmit;
    this.layoutFilter = layoutFilter;
    this.layoutHeaderAction = layoutHeaderAction;
    this.layoutMedia = layoutMedia;
    this.layoutNext = layoutNext;
    this.layoutThumbnails = layoutThumbnails;
    this.layoutTitle = layoutTitle;
    this.playerView = playerView;
    this.thumbnails = thumbnails;
    this.txtCancel = txtCancel;
    this.txtDone = txtDone;
    this.txtTitle = txtTitle;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root; when it is false, root only
   * supplies layout params and the result stays detached.
   */
  @NonNull
  public static EditMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.edit_media_fragment and returns its binding cast to this type; a non-null
    // component supplies the binding adapters for the new binding.
    return ViewDataBinding.<EditMediaFragmentBinding>inflateInternal(inflater, R.layout.edit_media_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EditMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the returned root gets no
    // layout params from a parent.
    return ViewDataBinding.<EditMediaFragmentBinding>inflateInternal(inflater, R.layout.edit_media_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from edit_media_fragment, for instance one inflated without data
   * binding, using the default component.
   */
  public static EditMediaFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditMediaFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from edit_media_fragment, because the layout id passed to
    // bind selects which binding is built.
    return (EditMediaFragmentBinding)bind(component, view, R.layout.edit_media_fragment);
  }
}
