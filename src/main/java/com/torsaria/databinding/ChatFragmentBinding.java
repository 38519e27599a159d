/*
 * Stores final references to the fourteen views of the chat layout, so holders of the binding
 * reach them directly: a RecyclerView, an EditText, five ImageViews, two LinearLayouts, two
 * RelativeLayouts, two TextViews and a CircleProgressBar. Construction only copies the arguments.
 * inflate creates the layout and bind wraps an existing one, both through ViewDataBinding with
 * R.layout.chat_fragment, and the shorter overloads add DataBindingUtil's default component. No
 * values live in the binding itself.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.torsaria.R;

/**
 * Views of chat_fragment: the live chat list with its typing header, input row and upload row; the live menu shows its list alone.
 */
public abstract class ChatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressBar circularProgress;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCancelUpload;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final LinearLayout layoutTyping;

  @NonNull
  public final RelativeLayout layoutTypingHeader;

  @NonNull
  public final RelativeLayout layoutUploadFile;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtUpload;

  @NonNull
  public final TextView txtUsername;

  /**
   * Takes the fourteen views in alphabetical order of field name, from circularProgress to
   * txtUsername, and assigns each one once. A subclass must pass them in exactly this order,
   * because same-typed neighbours such as the five ImageViews would compile when swapped and end
   * up in the wrong fields.
   */
  protected ChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressBar circularProgress, EditText edtMessage, ImageView ivAttachment, ImageView ivBackground, ImageView ivCancel, ImageView ivCancelUpload, ImageView ivSend, LinearLayout layoutInput, LinearLayout layoutTyping, RelativeLayout layoutTypingHeader, RelativeLayout layoutUploadFile, RecyclerView recyclerView, TextView txtUpload, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgress = circularProgress;
    this.edtMessage = edtMessage;
    this.ivAttachment = ivAttachment;
    this.ivBackground = ivBackground;
    this.ivCancel = ivCancel;
    this.ivCancelUpload = ivCancelUpload;
    this.ivSend = ivSend;
    this.layoutInput = layoutInput;
    this.layoutTyping = layoutTyping;
    this.layoutTypingHeader = layoutTypingHeader;
    this.layoutUploadFile = layoutUploadFile;
    this.recyclerView = recyclerView;
    this.txtUpload = txtUpload;
    this.txtUsername = txtUsername;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root. Otherwise root
   * only supplies layout params, or nothing when it is null.
   */
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.chat_fragment, root, attachToRoot, component);
  }

  /**
   * Detached inflate, with a null parent, no attach and the default component.
   */
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.chat_fragment, null, false, component);
  }

  /**
   * Looks up the binding for an inflated chat_fragment root using the default component.
   */
  public static ChatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever ViewDataBinding.bind returns for this layout id to ChatFragmentBinding.
   */
  @Deprecated
  public static ChatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatFragmentBinding)bind(component, view, R.layout.chat_fragment);
  }
}
