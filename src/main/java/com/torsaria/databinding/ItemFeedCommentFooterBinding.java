/*
 * Holds typed references to the two text views of the comment footer layout and gives the static
 * ways to get an instance. The inflate overloads build a new view tree from
 * R.layout.item_feed_comment_footer, while bind wraps a tree that already exists. Each short
 * overload forwards to its longer partner with DataBindingUtil.getDefaultComponent(), and the
 * longer one hands the layout id to ViewDataBinding, which builds the concrete subclass.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed views of R.layout.item_feed_comment_footer, the like and reply actions under a comment.
 */
public abstract class ItemFeedCommentFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtLikeReply;

  @NonNull
  public final TextView txtReply;

  /**
   * Called only by subclasses that have already found both views; the component, root and local
   * field count go to the base class before the two final fields are set.
   */
  protected ItemFeedCommentFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtLikeReply, TextView txtReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtLikeReply = txtLikeReply;
    this.txtReply = txtReply;
  }

  @NonNull
  public static ItemFeedCommentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedCommentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedCommentFooterBinding>inflateInternal(inflater, R.layout.item_feed_comment_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedCommentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedCommentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back detached and no layout params from a
    // parent are applied.
    return ViewDataBinding.<ItemFeedCommentFooterBinding>inflateInternal(inflater, R.layout.item_feed_comment_footer, null, false, component);
  }

  public static ItemFeedCommentFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedCommentFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedCommentFooterBinding)bind(component, view, R.layout.item_feed_comment_footer);
  }
}
