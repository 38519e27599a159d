/*
 * Holds typed references to the identified views of the live-stream header layout,
 * item_live_stream_header, and provides static factories that either inflate that layout or attach
 * to a view that is already inflated. The inflate and bind methods pass the layout id to
 * ViewDataBinding, which builds a concrete subclass. That subclass gathers the views and hands
 * them to the protected constructor, which stores each one in a final field. Two fields are
 * nullable because the subclasses do not all supply those views. The class declares no binding
 * variables, so callers work with the view fields directly.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.torsaria.R;

public abstract class ItemLiveStreamHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chat;

  @NonNull
  public final ImageView ivChatBG;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivParticipantCounter;

  @NonNull
  public final ImageView ivParticipantCounterBG;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final RelativeLayout layoutChatCount;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutMuteAll;

  @NonNull
  public final RelativeLayout layoutNotificationCount;

  @NonNull
  public final LinearLayout layoutParticipants;

  @NonNull
  public final LinearLayout layoutRaiseHand;

  // Only present in the landscape layout
  @Nullable
  public final RelativeLayout layoutSessionDetail;

  @NonNull
  public final LinearLayout layoutStopVideo;

  // Only present in the landscape layout
  @Nullable
  public final LinearLayout layoutStreamAction;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView mutaAll;

  @NonNull
  public final ImageView participants;

  @NonNull
  public final ImageView raiseHand;

  /**
   * The outermost view of the layout. Both subclasses pass slot 0 of their mapped array here,
   * which is the root, so it is typed only as View.
   */
  @NonNull
  public final View streamHeaderContainer;

  @NonNull
  public final LabeledSwitch switchStopVideo;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtParticipantCount;

  @NonNull
  public final TextView txtUnreadCount;

  @NonNull
  public final View viewChat;

  @NonNull
  public final View viewMenu;

  @NonNull
  public final View viewMuteAll;

  @NonNull
  public final View viewParticipants;

  @NonNull
  public final View viewRaiseHand;

  /**
   * Stores the views in the order received. Subclass calls must follow this parameter order
   * exactly: many neighbouring parameters share a type, such as the runs of ImageView and
   * LinearLayout, so a swapped argument still compiles but wires the wrong view to a field. Both
   * subclasses pass 0 for _localFieldCount, meaning no observed fields.
   */
  protected ItemLiveStreamHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chat, ImageView ivChatBG, ImageView ivLogo, ImageView ivParticipantCounter,
      ImageView ivParticipantCounterBG, LinearLayout layoutChat, RelativeLayout layoutChatCount,
      LinearLayout layoutMenu, LinearLayout layoutMuteAll,
      RelativeLayout layoutNotificationCount, LinearLayout layoutParticipants,
      LinearLayout layoutRaiseHand, RelativeLayout layoutSessionDetail,
      LinearLayout layoutStopVideo, LinearLayout layoutStreamAction, ImageView menu,
      ImageView mutaAll, ImageView participants, ImageView raiseHand, View streamHeaderContainer,
      LabeledSwitch switchStopVideo, TextView txtDuration, TextView txtName,
      TextView txtParticipantCount, TextView txtUnreadCount, View viewChat, View viewMenu,
      View viewMuteAll, View viewParticipants, View viewRaiseHand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chat = chat;
    this.ivChatBG = ivChatBG;
    this.ivLogo = ivLogo;
    this.ivParticipantCounter = ivParticipantCounter;
    this.ivParticipantCounterBG = ivParticipantCounterBG;
    this.layoutChat = layoutChat;
    this.layoutChatCount = layoutChatCount;
    this.layoutMenu = layoutMenu;
    this.layoutMuteAll = layoutMuteAll;
    this.layoutNotificationCount = layoutNotificationCount;
    this.layoutParticipants = layoutParticipants;
    this.layoutRaiseHand = layoutRaiseHand;
    // Like layoutStreamAction below, this can be null. One subclass passes null for both, so
    // callers must check before using either.
    this.layoutSessionDetail = layoutSessionDetail;
    this.layoutStopVideo = layoutStopVideo;
    this.layoutStreamAction = layoutStreamAction;
    this.menu = menu;
    this.mutaAll = mutaAll;
    this.participants = participants;
    this.raiseHand = raiseHand;
    this.streamHeaderContainer = streamHeaderContainer;
    this.switchStopVideo = switchStopVideo;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
    this.txtParticipantCount = txtParticipantCount;
    this.txtUnreadCount = txtUnreadCount;
    this.viewChat = viewChat;
    this.viewMenu = viewMenu;
    this.viewMuteAll = viewMuteAll;
    this.viewParticipants = viewParticipants;
    this.viewRaiseHand = viewRaiseHand;
  }

  /**
   * Inflates item_live_stream_header with the default DataBindingComponent from DataBindingUtil.
   * As with LayoutInflater, attachToRoot decides whether the new view is added to root or only
   * uses root for its layout params.
   */
  @NonNull
  public static ItemLiveStreamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding built for it; the component
    // given here is passed on to that binding.
    return ViewDataBinding.<ItemLiveStreamHeaderBinding>inflateInternal(inflater, R.layout.item_live_stream_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, with root null and attachToRoot false. Layout params from a parent
   * are therefore not applied, and the caller must add the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static ItemLiveStreamHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveStreamHeaderBinding>inflateInternal(inflater, R.layout.item_live_stream_header, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from item_live_stream_header, using the default
   * component.
   */
  public static ItemLiveStreamHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveStreamHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind obtains the binding for this view and layout id, and the cast narrows
    // its ViewDataBinding result to this abstract type.
    return (ItemLiveStreamHeaderBinding)bind(component, view, R.layout.item_live_stream_header);
  }
}
