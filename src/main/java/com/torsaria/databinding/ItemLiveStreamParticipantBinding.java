/*
 * Holds typed references to the twelve identified views of item_live_stream_participant, a row
 * with a profile image, a user name, a detail text, audio, video and raise-hand toggles and an
 * invite button. The static inflate methods pass the layout id to ViewDataBinding, which inflates
 * it and builds a concrete subclass. bind wraps a view that is already inflated. That subclass
 * calls the protected constructor, which stores each view in a final field. The class declares no
 * variables, so callers reach the views through these fields.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemLiveStreamParticipantBinding extends ViewDataBinding {
  /**
   * The only Button in this binding; the other controls are ImageView toggles.
   */
  @NonNull
  public final Button btnInvite;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView toggleAudio;

  @NonNull
  public final ImageView toggleRaiseHand;

  @NonNull
  public final ImageView toggleVideo;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtUsername;

  /**
   * Stores the views in parameter order. Neighbouring parameters often share a type, for example
   * the three ImageView toggles, so a subclass that passes them out of order compiles but binds
   * the wrong views.
   */
  protected ItemLiveStreamParticipantBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnInvite, ImageView ivProfile, ImageView ivProfileBg,
      LinearLayout layoutAction, LinearLayout layoutDetail, RelativeLayout layoutProfile,
      LinearLayout parentLayout, ImageView toggleAudio, ImageView toggleRaiseHand,
      ImageView toggleVideo, TextView txtDetail, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInvite = btnInvite;
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.layoutAction = layoutAction;
    this.layoutDetail = layoutDetail;
    this.layoutProfile = layoutProfile;
    this.parentLayout = parentLayout;
    this.toggleAudio = toggleAudio;
    this.toggleRaiseHand = toggleRaiseHand;
    this.toggleVideo = toggleVideo;
    this.txtDetail = txtDetail;
    this.txtUsername = txtUsername;
  }

  /**
   * Inflates the layout with the default DataBindingComponent; attachToRoot decides whether the
   * new view joins root.
   */
  @NonNull
  public static ItemLiveStreamParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_live_stream_participant and returns its binding, handing on
    // the given component.
    return ViewDataBinding.<ItemLiveStreamParticipantBinding>inflateInternal(inflater, R.layout.item_live_stream_participant, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the caller must attach the returned root
   * view, for example as a list row.
   */
  @NonNull
  public static ItemLiveStreamParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveStreamParticipantBinding>inflateInternal(inflater, R.layout.item_live_stream_participant, null, false, component);
  }

  /**
   * Wraps an already inflated participant view using the default component.
   */
  public static ItemLiveStreamParticipantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveStreamParticipantBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for this view and layout id, and the cast narrows
    // it to this abstract type.
    return (ItemLiveStreamParticipantBinding)bind(component, view, R.layout.item_live_stream_participant);
  }
}
