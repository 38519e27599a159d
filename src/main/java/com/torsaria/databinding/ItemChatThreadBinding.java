/*
 * Gives typed access to the views of the item_chat_thread row and holds the one ChatThread that
 * the row can be bound to. Callers get an instance from inflate or bind. Every one of those paths
 * ends in ViewDataBinding with R.layout.item_chat_thread, which returns a concrete subclass that
 * hands the views to the protected constructor. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the ones that take it. The bound ChatThread
 * goes in through the abstract setChatThread and comes back out through getChatThread.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.chatThread.ChatThread;

/**
 * Typed views of item_chat_thread plus its one bindable ChatThread variable.
 */
public abstract class ItemChatThreadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layoutChatCount;

  @NonNull
  public final LinearLayout layoutChatDescription;

  @NonNull
  public final RelativeLayout layoutPostHeader;

  @NonNull
  public final LinearLayout layoutThread;

  @NonNull
  public final TextView txtChatCount;

  @NonNull
  public final TextView txtChatTime;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtUsername;

  /**
   * getChatThread returns this field. Nothing in this class writes it, so only a subclass can
   * store a value, and it stays null until one does.
   */
  @Bindable
  protected ChatThread mChatThread;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots that the binding
   * tracks. Each view is stored once in a final field and is never replaced.
   */
  protected ItemChatThreadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfile, LinearLayout layoutChatCount, LinearLayout layoutChatDescription,
      RelativeLayout layoutPostHeader, LinearLayout layoutThread, TextView txtChatCount,
      TextView txtChatTime, TextView txtPostDateTime, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.layoutChatCount = layoutChatCount;
    this.layoutChatDescription = layoutChatDescription;
    this.layoutPostHeader = layoutPostHeader;
    this.layoutThread = layoutThread;
    this.txtChatCount = txtChatCount;
    this.txtChatTime = txtChatTime;
    this.txtPostDateTime = txtPostDateTime;
    this.txtUsername = txtUsername;
  }

  public abstract void setChatThread(@Nullable ChatThread chatThread);

  @Nullable
  public ChatThread getChatThread() {
    return mChatThread;
  }

  @NonNull
  public static ItemChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view
    // itself later.
    return ViewDataBinding.<ItemChatThreadBinding>inflateInternal(inflater, R.layout.item_chat_thread, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated row has no layout parameters until it is added to a container.
    return ViewDataBinding.<ItemChatThreadBinding>inflateInternal(inflater, R.layout.item_chat_thread, null, false, component);
  }

  public static ItemChatThreadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatThreadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_chat_thread layout.
    return (ItemChatThreadBinding)bind(component, view, R.layout.item_chat_thread);
  }
}
