/*
 * Exposes the views of the item_feed_comment layout as typed, non-null fields and offers static
 * inflate and bind factories for it. Alongside plain views, layoutCommentFooter is the binding of
 * an included layout, so its views are reached through that binding's own fields. The subclass
 * resolves every view once from the inflated tree and passes each one to the constructor.
 * Factories without a component argument forward to their twins with
 * DataBindingUtil.getDefaultComponent(), and the twins pass R.layout.item_feed_comment to
 * ViewDataBinding.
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

@SuppressWarnings("unused")
public abstract class ItemFeedCommentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommentReply;

  @NonNull
  public final ImageView ivLikeCount;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final ImageView ivReplyProfile;

  @NonNull
  public final ImageView ivReplyProfileBg;

  @NonNull
  public final LinearLayout layoutCommentDetail;

  /**
   * This is a child binding, not a View, so the subclass must supply it from the included layout
   * rather than from a view lookup.
   */
  @NonNull
  public final ItemFeedCommentFooterBinding layoutCommentFooter;

  @NonNull
  public final RelativeLayout layoutCommentReply;

  @NonNull
  public final RelativeLayout layoutLikeCount;

  @NonNull
  public final LinearLayout layoutNestedComments;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final RelativeLayout layoutReplyProfile;

  @NonNull
  public final TextView txtLikesCount;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtPostDescription;

  @NonNull
  public final TextView txtUsername;

  /**
   * Parameters are positional and many share a type: six ImageViews, four RelativeLayouts, four
   * TextViews and two LinearLayouts. Passing two of the same type in swapped order compiles but
   * fills the wrong fields, so any caller must keep this exact order.
   */
  protected ItemFeedCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCommentReply, ImageView ivLikeCount, ImageView ivMenu, ImageView ivProfile,
      ImageView ivProfileBg, ImageView ivReplyProfile, ImageView ivReplyProfileBg,
      LinearLayout layoutCommentDetail, ItemFeedCommentFooterBinding layoutCommentFooter,
      RelativeLayout layoutCommentReply, RelativeLayout layoutLikeCount,
      LinearLayout layoutNestedComments, RelativeLayout layoutProfile,
      RelativeLayout layoutReplyProfile, TextView txtLikesCount, TextView txtPostDateTime,
      TextView txtPostDescription, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommentReply = btnCommentReply;
    this.ivLikeCount = ivLikeCount;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.ivReplyProfile = ivReplyProfile;
    this.ivReplyProfileBg = ivReplyProfileBg;
    this.layoutCommentDetail = layoutCommentDetail;
    this.layoutCommentFooter = layoutCommentFooter;
    this.layoutCommentReply = layoutCommentReply;
    this.layoutLikeCount = layoutLikeCount;
    this.layoutNestedComments = layoutNestedComments;
    this.layoutProfile = layoutProfile;
    this.layoutReplyProfile = layoutReplyProfile;
    this.txtLikesCount = txtLikesCount;
    this.txtPostDateTime = txtPostDateTime;
    this.txtPostDescription = txtPostDescription;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so the deprecated four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ItemFeedCommentBinding>inflateInternal(inflater, R.layout.item_feed_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned root is unattached and has no parent layout parameters.
    return ViewDataBinding.<ItemFeedCommentBinding>inflateInternal(inflater, R.layout.item_feed_comment, null, false, component);
  }

  public static ItemFeedCommentBinding bind(@NonNull View view) {
    // Attaches to a tree already inflated from item_feed_comment rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of an item_feed_comment tree.
    return (ItemFeedCommentBinding)bind(component, view, R.layout.item_feed_comment);
  }
}
