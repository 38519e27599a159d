/*
 * Holds the fourteen views of item_live_stream, one stream tile, and offers static factories to
 * inflate or bind that layout. The factories resolve through ViewDataBinding by layout id, and the
 * concrete subclass passes the found views to the protected constructor. The constructor stores
 * them in final fields that never change afterwards. The root itself is exposed as streamLayout
 * rather than held privately.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Views of item_live_stream, one stream tile: the stream, the user shown while there is no video, and the tile controls.
 */
public abstract class ItemLiveStreamBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order, which is also the constructor's parameter order.
   */
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivProfile;

  /**
   * layoutAudioToggle and layoutCancel are containers around the audio and cancel images, so each
   * control can be hidden or given a click target as a unit.
   */
  @NonNull
  public final RelativeLayout layoutAudioToggle;

  @NonNull
  public final RelativeLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final LinearLayout layoutUserDetail;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The FrameLayout container, kept separate from the user detail views.
   */
  @NonNull
  public final FrameLayout streamContainer;

  /**
   * In ItemLiveStreamBindingImpl this is slot 0, the layout's root view.
   */
  @NonNull
  public final RelativeLayout streamLayout;

  /**
   * Each toggle icon has a matching Bg image, so the icon and its background can be changed
   * independently.
   */
  @NonNull
  public final ImageView toggleAudio;

  @NonNull
  public final ImageView toggleAudioBg;

  @NonNull
  public final ImageView toggleVideo;

  @NonNull
  public final ImageView toggleVideoBg;

  @NonNull
  public final TextView txtUserName;

  /**
   * Receives the views already cast by the subclass. _localFieldCount is 0 from
   * ItemLiveStreamBindingImpl.
   */
  protected ItemLiveStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, ImageView ivProfile, RelativeLayout layoutAudioToggle, RelativeLayout layoutCancel, LinearLayout layoutControls, LinearLayout layoutUserDetail, ProgressBar progressBar, FrameLayout streamContainer, RelativeLayout streamLayout, ImageView toggleAudio, ImageView toggleAudioBg, ImageView toggleVideo, ImageView toggleVideoBg, TextView txtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.ivProfile = ivProfile;
    this.layoutAudioToggle = layoutAudioToggle;
    this.layoutCancel = layoutCancel;
    this.layoutControls = layoutControls;
    this.layoutUserDetail = layoutUserDetail;
    this.progressBar = progressBar;
    this.streamContainer = streamContainer;
    this.streamLayout = streamLayout;
    this.toggleAudio = toggleAudio;
    this.toggleAudioBg = toggleAudioBg;
    this.toggleVideo = toggleVideo;
    this.toggleVideoBg = toggleVideoBg;
    this.txtUserName = txtUserName;
  }

  @NonNull
  public static ItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the tile is returned unattached, and root only supplies layout
    // params.
    return ViewDataBinding.<ItemLiveStreamBinding>inflateInternal(inflater, R.layout.item_live_stream, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tile root's layout_ attributes are not resolved until it is added to a
    // container.
    return ViewDataBinding.<ItemLiveStreamBinding>inflateInternal(inflater, R.layout.item_live_stream, null, false, component);
  }

  public static ItemLiveStreamBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_live_stream, because the lookup uses the
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps R.layout.item_live_stream to its concrete binding, so this cast holds.
    return (ItemLiveStreamBinding)bind(component, view, R.layout.item_live_stream);
  }
}
