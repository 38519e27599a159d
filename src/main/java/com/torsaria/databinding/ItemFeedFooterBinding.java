/*
 * Holds typed references to the fourteen views of the post footer layout: like details and counts,
 * the like, comment and share buttons, and a view-more row. Instances come only from the static
 * inflate and bind methods. Each short overload fills in DataBindingUtil.getDefaultComponent(),
 * and the longer ones pass R.layout.item_feed_footer to ViewDataBinding, which builds the concrete
 * subclass and returns it cast to this type.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed views of R.layout.item_feed_footer, the like, comment and share row under a feed post.
 */
public abstract class ItemFeedFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout layoutAdViewMore;

  @NonNull
  public final LinearLayout layoutCommentsButton;

  @NonNull
  public final LinearLayout layoutFooterContainer;

  @NonNull
  public final LinearLayout layoutLike;

  @NonNull
  public final LinearLayout layoutLikeButton;

  @NonNull
  public final LinearLayout layoutLikeDetail;

  @NonNull
  public final LinearLayout layoutPostActions;

  @NonNull
  public final LinearLayout layoutShareButton;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtTotalCounts;

  @NonNull
  public final TextView txtTotalShareCounts;

  @NonNull
  public final TextView txtViewMore;

  /**
   * Parameters run in alphabetical order of field name, not layout order. A subclass must put each
   * cast view in the matching position, and swapping two LinearLayout or two TextView arguments
   * would still compile.
   */
  protected ItemFeedFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLike, LinearLayout layoutAdViewMore, LinearLayout layoutCommentsButton, LinearLayout layoutFooterContainer, LinearLayout layoutLike, LinearLayout layoutLikeButton, LinearLayout layoutLikeDetail, LinearLayout layoutPostActions, LinearLayout layoutShareButton, TextView txtLike, TextView txtLikeCount, TextView txtTotalCounts, TextView txtTotalShareCounts, TextView txtViewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLike = ivLike;
    this.layoutAdViewMore = layoutAdViewMore;
    this.layoutCommentsButton = layoutCommentsButton;
    this.layoutFooterContainer = layoutFooterContainer;
    this.layoutLike = layoutLike;
    this.layoutLikeButton = layoutLikeButton;
    this.layoutLikeDetail = layoutLikeDetail;
    this.layoutPostActions = layoutPostActions;
    this.layoutShareButton = layoutShareButton;
    this.txtLike = txtLike;
    this.txtLikeCount = txtLikeCount;
    this.txtTotalCounts = txtTotalCounts;
    this.txtTotalShareCounts = txtTotalShareCounts;
    this.txtViewMore = txtViewMore;
  }

  @NonNull
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root is used only to build
    // the layout params of the returned tree.
    return ViewDataBinding.<ItemFeedFooterBinding>inflateInternal(inflater, R.layout.item_feed_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeedFooterBinding>inflateInternal(inflater, R.layout.item_feed_footer, null, false, component);
  }

  public static ItemFeedFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which concrete class to build, which is why the result
    // is expected to be this type.
    return (ItemFeedFooterBinding)bind(component, view, R.layout.item_feed_footer);
  }
}
