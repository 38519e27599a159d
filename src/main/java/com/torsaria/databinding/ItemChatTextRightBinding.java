/*
 * Holds typed references to the avatar, name, message text and time of item_chat_text_right,
 * matching the left variant view for view, with only the layout id differing. Static factories
 * inflate the layout or bind a view already inflated from it. The short overloads pass
 * DataBindingUtil's default component to the deprecated versions, which ask ViewDataBinding for
 * the subclass registered under R.layout.item_chat_text_right.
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
 * Views of item_chat_text_right, a live chat message on the right.
 */
public abstract class ItemChatTextRightBinding extends ViewDataBinding {
  /**
   * Filled by the subclass from the id'd slots of the message row; the row's root is not exposed.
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
   * Views come in alphabetical order of field name, and the subclass's casts must match that
   * order.
   */
  protected ItemChatTextRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfile, TextView txtMessage, TextView txtMessageTime, TextView txtUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.txtMessage = txtMessage;
    this.txtMessageTime = txtMessageTime;
    this.txtUserName = txtUserName;
  }

  @NonNull
  public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When a RecyclerView supplies root, attachToRoot must be false so the list can attach the row
    // itself.
    return ViewDataBinding.<ItemChatTextRightBinding>inflateInternal(inflater, R.layout.item_chat_text_right, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes unapplied until the row is placed.
    return ViewDataBinding.<ItemChatTextRightBinding>inflateInternal(inflater, R.layout.item_chat_text_right, null, false, component);
  }

  public static ItemChatTextRightBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_chat_text_right layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatTextRightBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library creating this subclass for this layout id.
    return (ItemChatTextRightBinding)bind(component, view, R.layout.item_chat_text_right);
  }
}
