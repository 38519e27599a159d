/*
 * Holds typed references to the twelve identified views of item_live_stream_movable, a small panel
 * with a stream container, a profile image, a user name, audio and video toggles and a cancel
 * control. The static inflate and bind methods pass that layout id to ViewDataBinding, which
 * builds a concrete subclass. That subclass collects the views and calls the protected
 * constructor, which stores each view in a final field. All fields are declared non-null, and no
 * binding variables exist, so callers use the fields directly.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemLiveStreamMovableBinding extends ViewDataBinding {
  /**
   * The root of the layout; the subclass passes slot 0 of its mapped array here.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivMovableCancel;

  @NonNull
  public final ImageView ivMovableCancelBg;

  @NonNull
  public final ImageView ivMovableProfile;

  @NonNull
  public final RelativeLayout layoutMovableCancel;

  @NonNull
  public final LinearLayout layoutMovableControls;

  @NonNull
  public final RelativeLayout layoutMovableUserDetail;

  @NonNull
  public final RelativeLayout movableRelativeLayout;

  /**
   * A FrameLayout, the only one in this binding, which is the view where stream content can be
   * placed.
   */
  @NonNull
  public final FrameLayout movableStreamContainer;

  @NonNull
  public final ImageView movableToggleAudio;

  @NonNull
  public final ImageView movableToggleVideo;

  @NonNull
  public final TextView movableTxtUserName;

  /**
   * Assigns each view in the order received. Several neighbouring parameters share a type
   * (RelativeLayout, ImageView), so a subclass that swaps two arguments still compiles but wires
   * the wrong view to a field.
   */
  protected ItemLiveStreamMovableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, ImageView ivMovableCancel,
      ImageView ivMovableCancelBg, ImageView ivMovableProfile, RelativeLayout layoutMovableCancel,
      LinearLayout layoutMovableControls, RelativeLayout layoutMovableUserDetail,
      RelativeLayout movableRelativeLayout, FrameLayout movableStreamContainer,
      ImageView movableToggleAudio, ImageView movableToggleVideo, TextView movableTxtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivMovableCancel = ivMovableCancel;
    this.ivMovableCancelBg = ivMovableCancelBg;
    this.ivMovableProfile = ivMovableProfile;
    this.layoutMovableCancel = layoutMovableCancel;
    this.layoutMovableControls = layoutMovableControls;
    this.layoutMovableUserDetail = layoutMovableUserDetail;
    this.movableRelativeLayout = movableRelativeLayout;
    this.movableStreamContainer = movableStreamContainer;
    this.movableToggleAudio = movableToggleAudio;
    this.movableToggleVideo = movableToggleVideo;
    this.movableTxtUserName = movableTxtUserName;
  }

  /**
   * Inflates the layout with the default DataBindingComponent; attachToRoot decides whether the
   * result is added to root or root only supplies layout params.
   */
  @NonNull
  public static ItemLiveStreamMovableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamMovableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_live_stream_movable and returns the binding made for it,
    // passing the given component on.
    return ViewDataBinding.<ItemLiveStreamMovableBinding>inflateInternal(inflater, R.layout.item_live_stream_movable, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the caller has to add the returned root
   * view to a parent.
   */
  @NonNull
  public static ItemLiveStreamMovableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamMovableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveStreamMovableBinding>inflateInternal(inflater, R.layout.item_live_stream_movable, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout using the default component.
   */
  public static ItemLiveStreamMovableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveStreamMovableBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a ViewDataBinding for this view and layout id, and the cast
    // narrows it to this abstract type.
    return (ItemLiveStreamMovableBinding)bind(component, view, R.layout.item_live_stream_movable);
  }
}
