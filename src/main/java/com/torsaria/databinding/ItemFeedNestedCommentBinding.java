/*
 * Holds typed references to eleven views and one included footer binding of the
 * item_feed_nested_comment layout, plus static factories that inflate the layout or attach to an
 * existing view. The factories go through the ViewDataBinding helpers with
 * R.layout.item_feed_nested_comment, and those helpers call the protected constructor with the
 * views they find.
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

import com.torsaria.R;

public abstract class ItemFeedNestedCommentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLikeCount;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final LinearLayout layoutCommentDetail;

  /**
   * Holds the binding object for the included comment footer, not a View; its views are reached
   * through its own fields.
   */
  @NonNull
  public final ItemFeedCommentFooterBinding layoutCommentFooter;

  @NonNull
  public final RelativeLayout layoutLikeCount;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final TextView txtLikesCount;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtPostDescription;

  @NonNull
  public final TextView txtUsername;

  /**
   * Stores each reference as given. The implementation passes 1 for _localFieldCount, the single
   * observed slot used by the footer binding.
   */
  protected ItemFeedNestedCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLikeCount, ImageView ivMenu, ImageView ivProfile, ImageView ivProfileBg,
      LinearLayout layoutCommentDetail, ItemFeedCommentFooterBinding layoutCommentFooter,
      RelativeLayout layoutLikeCount, RelativeLayout layoutProfile, TextView txtLikesCount,
      TextView txtPostDateTime, TextView txtPostDescription, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLikeCount = ivLikeCount;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.layoutCommentDetail = layoutCommentDetail;
    this.layoutCommentFooter = layoutCommentFooter;
    this.layoutLikeCount = layoutLikeCount;
    this.layoutProfile = layoutProfile;
    this.txtLikesCount = txtLikesCount;
    this.txtPostDateTime = txtPostDateTime;
    this.txtPostDescription = txtPostDescription;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemFeedNestedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so callers need not use the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedNestedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned hierarchy
    // stays detached.
    return ViewDataBinding.<ItemFeedNestedCommentBinding>inflateInternal(inflater, R.layout.item_feed_nested_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedNestedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedNestedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters until a container adds it.
    return ViewDataBinding.<ItemFeedNestedCommentBinding>inflateInternal(inflater, R.layout.item_feed_nested_comment, null, false, component);
  }

  public static ItemFeedNestedCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedNestedCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from item_feed_nested_comment.
    return (ItemFeedNestedCommentBinding)bind(component, view, R.layout.item_feed_nested_comment);
  }
}
