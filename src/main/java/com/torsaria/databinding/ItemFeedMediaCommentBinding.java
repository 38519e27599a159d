/*
 * Holds typed references to the views of the item_feed_media_comment layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * factory passes R.layout.item_feed_media_comment to the ViewDataBinding helpers, which find the
 * views and hand them to the protected constructor. Five fields are bindings of included layouts,
 * so their views are reached through those nested objects rather than directly.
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

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class ItemFeedMediaCommentBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivLayoutTagClose;

  @NonNull
  public final ImageView ivPostClose;

  @NonNull
  public final ImageView ivPostExpand;

  @NonNull
  public final ImageView ivPostImage;

  @NonNull
  public final ImageView ivPostTag;

  @NonNull
  public final ImageView ivPostVideoPlay;

  /**
   * Holds the binding object for an included layout, not a View; the footer's views are read
   * through this binding's own fields, and ItemFeedMediaCommentBindingImpl runs its pending work.
   */
  @NonNull
  public final ItemFeedFooterBinding layoutFooter;

  @NonNull
  public final ItemFeedHeaderBinding layoutHeader;

  @NonNull
  public final RelativeLayout layoutMediaFiles;

  @NonNull
  public final ItemScrapbookDetailBinding layoutScrapbook;

  @NonNull
  public final ItemFeedShareHeaderBinding layoutShareHeader;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final ItemFeedUnfollowBinding layoutUnfollowHeader;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerViewMention;

  @NonNull
  public final TextView txtPostDescription;

  /**
   * Only stores the references it is given. _localFieldCount tells the base class how many
   * observed slots to reserve; ItemFeedMediaCommentBindingImpl passes 5, one for each included
   * binding.
   */
  protected ItemFeedMediaCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearch, ImageView ivLayoutTagClose, ImageView ivPostClose, ImageView ivPostExpand,
      ImageView ivPostImage, ImageView ivPostTag, ImageView ivPostVideoPlay,
      ItemFeedFooterBinding layoutFooter, ItemFeedHeaderBinding layoutHeader,
      RelativeLayout layoutMediaFiles, ItemScrapbookDetailBinding layoutScrapbook,
      ItemFeedShareHeaderBinding layoutShareHeader, LinearLayout layoutTag,
      ItemFeedUnfollowBinding layoutUnfollowHeader, LinearLayout parentLayout,
      CustomRecyclerView recyclerViewMention, TextView txtPostDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.ivLayoutTagClose = ivLayoutTagClose;
    this.ivPostClose = ivPostClose;
    this.ivPostExpand = ivPostExpand;
    this.ivPostImage = ivPostImage;
    this.ivPostTag = ivPostTag;
    this.ivPostVideoPlay = ivPostVideoPlay;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.layoutMediaFiles = layoutMediaFiles;
    this.layoutScrapbook = layoutScrapbook;
    this.layoutShareHeader = layoutShareHeader;
    this.layoutTag = layoutTag;
    this.layoutUnfollowHeader = layoutUnfollowHeader;
    this.parentLayout = parentLayout;
    this.recyclerViewMention = recyclerViewMention;
    this.txtPostDescription = txtPostDescription;
  }

  /**
   * Fills in the app-wide default binding component, so callers that need no custom component can
   * avoid the deprecated overload.
   */
  @NonNull
  public static ItemFeedMediaCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMediaCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides what is inflated. When attachToRoot is true, the new hierarchy is
    // added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<ItemFeedMediaCommentBinding>inflateInternal(inflater, R.layout.item_feed_media_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedMediaCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedMediaCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the views are not attached, and the root view gets no layout
    // parameters until a container adds it.
    return ViewDataBinding.<ItemFeedMediaCommentBinding>inflateInternal(inflater, R.layout.item_feed_media_comment, null, false, component);
  }

  public static ItemFeedMediaCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedMediaCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base helper creating a binding of this type for a view inflated from
    // R.layout.item_feed_media_comment.
    return (ItemFeedMediaCommentBinding)bind(component, view, R.layout.item_feed_media_comment);
  }
}
