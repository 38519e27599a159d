/*
 * Exposes the thirteen id-bearing views of live_stream_popup_dialog as public final fields set
 * once in the constructor, with the root included as layoutParent. The constructor takes them in
 * alphabetical field order, not tree order, and the implementation supplies each one from its
 * mapped slot. The static inflate overloads create the tree from
 * R.layout.live_stream_popup_dialog, while the bind overloads wrap one that already exists. Every
 * route ends in ViewDataBinding's helpers, and the routes without a component use
 * DataBindingUtil's default.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.otaliastudios.cameraview.CameraView;
import com.torsaria.R;

/**
 * Views of live_stream_popup_dialog, the card shown before a live class starts: camera preview, video and audio switches, start.
 */
public abstract class LiveStreamPopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStart;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final CardView cardView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The root of the layout, the same view the base class returns as its root.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutProfilePic;

  @NonNull
  public final LabeledSwitch switchBlockAudio;

  @NonNull
  public final LabeledSwitch switchBlockVideo;

  @NonNull
  public final TextView txtAudioMsg;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtName;

  /**
   * The parameters are in alphabetical order by field name, and an implementation must pass each
   * view in that order. Swapping same-typed pairs, such as the two LabeledSwitch, the two
   * ImageView or the three TextView parameters, compiles without error but assigns the wrong
   * views.
   */
  protected LiveStreamPopupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStart, CameraView camera, CardView cardView, View emptyView, ImageView ivClose, ImageView ivProfile, RelativeLayout layoutParent, RelativeLayout layoutProfilePic, LabeledSwitch switchBlockAudio, LabeledSwitch switchBlockVideo, TextView txtAudioMsg, TextView txtDuration, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.camera = camera;
    this.cardView = cardView;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.ivProfile = ivProfile;
    this.layoutParent = layoutParent;
    this.layoutProfilePic = layoutProfilePic;
    this.switchBlockAudio = switchBlockAudio;
    this.switchBlockVideo = switchBlockVideo;
    this.txtAudioMsg = txtAudioMsg;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
  }

  @NonNull
  public static LiveStreamPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveStreamPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root, if present, only supplies
    // layout params.
    return ViewDataBinding.<LiveStreamPopupDialogBinding>inflateInternal(inflater, R.layout.live_stream_popup_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LiveStreamPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveStreamPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the tree with no parent, so no layout params from a container are applied.
    return ViewDataBinding.<LiveStreamPopupDialogBinding>inflateInternal(inflater, R.layout.live_stream_popup_dialog, null, false, component);
  }

  public static LiveStreamPopupDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveStreamPopupDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated tree into a binding; the view must be this layout's root for the
    // cast to hold.
    return (LiveStreamPopupDialogBinding)bind(component, view, R.layout.live_stream_popup_dialog);
  }
}
