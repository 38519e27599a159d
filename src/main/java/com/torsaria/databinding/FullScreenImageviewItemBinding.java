/*
 * Holds typed references to the views of full_screen_imageview_item, one page of the full-screen
 * media pager, plus the static inflate and bind entry points. The inflate overloads without a
 * component add DataBindingUtil's default component and call the overloads that take one. Those
 * pass this layout's id to ViewDataBinding.inflateInternal. FullScreenImageviewItemBindingImpl
 * finds all 25 views and hands them to the protected constructor, which stores them once in final
 * fields. Callers such as a pager adapter can then set images, counts and click listeners through
 * these fields without calling findViewById.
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
import com.torsaria.utility.customViews.TouchImageView;

/**
 * Binding for R.layout.full_screen_imageview_item: one full-screen page with the sharp image over
 * its blurred copy, a video thumbnail with a play button, and the like/comment/share overlay.
 */
@SuppressWarnings("unused")
public abstract class FullScreenImageviewItemBinding extends ViewDataBinding {
  /**
   * The only field typed TouchImageView; the Impl casts its view to that class, so the view in the
   * layout must stay a TouchImageView.
   */
  @NonNull
  public final TouchImageView imageView;

  /**
   * A plain ImageView; the class comment describes it as the layer behind imageView that holds the
   * blurred copy.
   */
  @NonNull
  public final ImageView imageViewBG;

  @NonNull
  public final ImageView imageViewVideo;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivTagLabel;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Layout fields use two container types, RelativeLayout and LinearLayout; changing a container's
   * element in the XML also requires changing its field type here, or the cast in the Impl fails
   * when the binding is created.
   */
  @NonNull
  public final RelativeLayout layoutCommentsButton;

  @NonNull
  public final RelativeLayout layoutLike;

  @NonNull
  public final RelativeLayout layoutLikeButton;

  @NonNull
  public final LinearLayout layoutLikeCommentAction;

  @NonNull
  public final RelativeLayout layoutLikeCommentContainer;

  @NonNull
  public final LinearLayout layoutPostActions;

  @NonNull
  public final RelativeLayout layoutShareButton;

  @NonNull
  public final LinearLayout layoutSharedUsers;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtPostOwner;

  /**
   * Five text views form the owner and tagged-user line (txtPostOwner, txtTaggedUserWith,
   * txtTaggedUser1, txtTaggedUserAnd, txtTaggedUserOthers); the Impl maps them to slots 10 through
   * 14.
   */
  @NonNull
  public final TextView txtTaggedUser1;

  @NonNull
  public final TextView txtTaggedUserAnd;

  @NonNull
  public final TextView txtTaggedUserOthers;

  @NonNull
  public final TextView txtTaggedUserWith;

  @NonNull
  public final TextView txtTotalCounts;

  @NonNull
  public final TextView txtTotalShareCounts;

  /**
   * Parameters come in alphabetical order of the field names, not in layout order, so the Impl
   * must pass views in this order: imageView gets bindings[2] while imageViewBG, second, gets
   * bindings[1].
   */
  protected FullScreenImageviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchImageView imageView,
      ImageView imageViewBG,
      ImageView imageViewVideo,
      ImageView ivLike,
      ImageView ivMenu,
      ImageView ivTagLabel,
      ImageView ivVideoPlay,
      RelativeLayout layoutCommentsButton,
      RelativeLayout layoutLike,
      RelativeLayout layoutLikeButton,
      LinearLayout layoutLikeCommentAction,
      RelativeLayout layoutLikeCommentContainer,
      LinearLayout layoutPostActions,
      RelativeLayout layoutShareButton,
      LinearLayout layoutSharedUsers,
      TextView txtCaption,
      TextView txtLikeCount,
      TextView txtPostDateTime,
      TextView txtPostOwner,
      TextView txtTaggedUser1,
      TextView txtTaggedUserAnd,
      TextView txtTaggedUserOthers,
      TextView txtTaggedUserWith,
      TextView txtTotalCounts,
      TextView txtTotalShareCounts) {
    // The views are assigned after super so that every final field is set before the constructor
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.imageViewBG = imageViewBG;
    this.imageViewVideo = imageViewVideo;
    this.ivLike = ivLike;
    this.ivMenu = ivMenu;
    this.ivTagLabel = ivTagLabel;
    this.ivVideoPlay = ivVideoPlay;
    this.layoutCommentsButton = layoutCommentsButton;
    this.layoutLike = layoutLike;
    this.layoutLikeButton = layoutLikeButton;
    this.layoutLikeCommentAction = layoutLikeCommentAction;
    this.layoutLikeCommentContainer = layoutLikeCommentContainer;
    this.layoutPostActions = layoutPostActions;
    this.layoutShareButton = layoutShareButton;
    this.layoutSharedUsers = layoutSharedUsers;
    this.txtCaption = txtCaption;
    this.txtLikeCount = txtLikeCount;
    this.txtPostDateTime = txtPostDateTime;
    this.txtPostOwner = txtPostOwner;
    this.txtTaggedUser1 = txtTaggedUser1;
    this.txtTaggedUserAnd = txtTaggedUserAnd;
    this.txtTaggedUserOthers = txtTaggedUserOthers;
    this.txtTaggedUserWith = txtTaggedUserWith;
    this.txtTotalCounts = txtTotalCounts;
    this.txtTotalShareCounts = txtTotalShareCounts;
  }

  @NonNull
  public static FullScreenImageviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers only choose the parent and whether to attach to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FullScreenImageviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; a RecyclerView adapter
    // usually passes its parent and false.
    return ViewDataBinding.<FullScreenImageviewItemBinding>inflateInternal(inflater, R.layout.full_screen_imageview_item, root, attachToRoot, component);
  }

  @NonNull
  public static FullScreenImageviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FullScreenImageviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout parameters until the caller adds
    // it somewhere.
    return ViewDataBinding.<FullScreenImageviewItemBinding>inflateInternal(inflater, R.layout.full_screen_imageview_item, null, false, component);
  }

  public static FullScreenImageviewItemBinding bind(@NonNull View view) {
    // Wraps an item view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FullScreenImageviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated full_screen_imageview_item layout.
    return (FullScreenImageviewItemBinding)bind(component, view, R.layout.full_screen_imageview_item);
  }
}
