/*
 * Holds typed references to the avatar, name, message text and time of item_chat_text_left, and it
 * supplies static factories that inflate that layout or bind an inflated copy of it. The short
 * overloads fill in DataBindingUtil's default component and forward to the deprecated ones. Those
 * call ViewDataBinding, which creates the subclass registered for R.layout.item_chat_text_left.
 * The fields are final and set once.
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
 * Views of item_chat_text_left, a live chat message on the left.
 */
public abstract class ItemChatTextLeftBinding extends ViewDataBinding {
  /**
   * These four views are located by id in the message row; the row's root is held by the subclass,
   * not here.
   */
  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtMessageTime;

  @NonNull
  public final TextView txtUserName;

  /**
   * Parameters follow alphabetical order of field name, which the subclass must match when casting
   * its slots.
   */
  protected ItemChatTextLeftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfile, TextView txtMessage, TextView txtMessageTime, TextView txtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.txtMessage = txtMessage;
    this.txtMessageTime = txtMessageTime;
    this.txtUserName = txtUserName;
  }

  @NonNull
  public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null default component is allowed, since no binding adapters are needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Pass attachToRoot false when a list will attach the row itself.
    return ViewDataBinding.<ItemChatTextLeftBinding>inflateInternal(inflater, R.layout.item_chat_text_left, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout_ attributes on the root wait until the row is placed.
    return ViewDataBinding.<ItemChatTextLeftBinding>inflateInternal(inflater, R.layout.item_chat_text_left, null, false, component);
  }

  public static ItemChatTextLeftBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_chat_text_left layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatTextLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library maps this layout id to this subclass.
    return (ItemChatTextLeftBinding)bind(component, view, R.layout.item_chat_text_left);
  }
}
