/*
 * Holds typed references to the views of the full_screen_videoview_item layout, so callers can
 * reach each one without looking it up by id. The inflate overloads build the view tree from that
 * layout and return its binding. The bind overloads wrap a tree that already exists. Both routes
 * end in the data binding library, which creates the concrete subclass that fills these fields
 * once in the constructor. The overloads without a component parameter supply the library's
 * default component and delegate to the deprecated overloads that take one.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Abstract because the library-created subclass supplies the rebinding logic; this type only
 * exposes the views, so callers should hold references of this type.
 */
public abstract class FullScreenVideoviewItemBinding extends ViewDataBinding {
  /**
   * Every public field is final and non-null. The constructor receives each view already located
   * in the inflated tree, so reading a field needs no findViewById call and no null check.
   */
  @NonNull
  public final ImageView ivComments;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivLikeCount;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPostImage;

  @NonNull
  public final ImageView ivPostImageBG;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTagLabel;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVolumeControl;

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
  public final RelativeLayout layoutLikeDetail;

  @NonNull
  public final RelativeLayout layoutMediaFiles;

  @NonNull
  public final LinearLayout layoutPostActions;

  @NonNull
  public final RelativeLayout layoutShareButton;

  @NonNull
  public final LinearLayout layoutSharedUsers;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtComments;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtPostOwner;

  @NonNull
  public final TextView txtShare;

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
   * Parameters after the first three follow the fields' alphabetical order, not their position in
   * the layout. A subclass must pass views in exactly this order. Eleven ImageView parameters sit
   * in a row, so swapping two would still compile but wire the wrong view to a field.
   */
  protected FullScreenVideoviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivComments, ImageView ivFullScreen, ImageView ivLike, ImageView ivLikeCount,
      ImageView ivMenu, ImageView ivPostImage, ImageView ivPostImageBG, ImageView ivShare,
      ImageView ivTagLabel, ImageView ivVideoPlay, ImageView ivVolumeControl,
      RelativeLayout layoutCommentsButton, RelativeLayout layoutLike,
      RelativeLayout layoutLikeButton, LinearLayout layoutLikeCommentAction,
      RelativeLayout layoutLikeCommentContainer, RelativeLayout layoutLikeDetail,
      RelativeLayout layoutMediaFiles, LinearLayout layoutPostActions,
      RelativeLayout layoutShareButton, LinearLayout layoutSharedUsers, FrameLayout mediaContainer,
      RelativeLayout parentLayout, ProgressBar progressBar, TextView txtCaption,
      TextView txtComments, TextView txtLike, TextView txtLikeCount, TextView txtPostDateTime,
      TextView txtPostOwner, TextView txtShare, TextView txtTaggedUser1, TextView txtTaggedUserAnd,
      TextView txtTaggedUserOthers, TextView txtTaggedUserWith, TextView txtTotalCounts,
      TextView txtTotalShareCounts) {
    // Hands the component, the root and the number of observed local fields to ViewDataBinding,
    // which keeps them for rebinding; the views themselves are only stored in the fields here.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivComments = ivComments;
    this.ivFullScreen = ivFullScreen;
    this.ivLike = ivLike;
    this.ivLikeCount = ivLikeCount;
    this.ivMenu = ivMenu;
    this.ivPostImage = ivPostImage;
    this.ivPostImageBG = ivPostImageBG;
    this.ivShare = ivShare;
    this.ivTagLabel = ivTagLabel;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVolumeControl = ivVolumeControl;
    this.layoutCommentsButton = layoutCommentsButton;
    this.layoutLike = layoutLike;
    this.layoutLikeButton = layoutLikeButton;
    this.layoutLikeCommentAction = layoutLikeCommentAction;
    this.layoutLikeCommentContainer = layoutLikeCommentContainer;
    this.layoutLikeDetail = layoutLikeDetail;
    this.layoutMediaFiles = layoutMediaFiles;
    this.layoutPostActions = layoutPostActions;
    this.layoutShareButton = layoutShareButton;
    this.layoutSharedUsers = layoutSharedUsers;
    this.mediaContainer = mediaContainer;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.txtCaption = txtCaption;
    this.txtComments = txtComments;
    this.txtLike = txtLike;
    this.txtLikeCount = txtLikeCount;
    this.txtPostDateTime = txtPostDateTime;
    this.txtPostOwner = txtPostOwner;
    this.txtShare = txtShare;
    this.txtTaggedUser1 = txtTaggedUser1;
    this.txtTaggedUserAnd = txtTaggedUserAnd;
    this.txtTaggedUserOthers = txtTaggedUserOthers;
    this.txtTaggedUserWith = txtTaggedUserWith;
    this.txtTotalCounts = txtTotalCounts;
    this.txtTotalShareCounts = txtTotalShareCounts;
  }

  /**
   * Uses the default component. When attachToRoot is false, the parent only supplies layout
   * parameters and the caller adds the returned root itself, as with LayoutInflater.inflate.
   */
  @NonNull
  public static FullScreenVideoviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the other deprecated overload. Both pass
   * R.layout.full_screen_videoview_item to inflateInternal, so the binding produced always belongs
   * to this layout.
   */
  @NonNull
  @Deprecated
  public static FullScreenVideoviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FullScreenVideoviewItemBinding>inflateInternal(inflater, R.layout.full_screen_videoview_item, root, attachToRoot, component);
  }

  /**
   * Same as passing a null parent and false. The root then gets no layout parameters from a
   * parent, which suits a tree that is added to a container later.
   */
  @NonNull
  public static FullScreenVideoviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FullScreenVideoviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root is not yet part of any
    // hierarchy.
    return ViewDataBinding.<FullScreenVideoviewItemBinding>inflateInternal(inflater, R.layout.full_screen_videoview_item, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated, using the default component.
   */
  public static FullScreenVideoviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FullScreenVideoviewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind works from the layout id and returns a general ViewDataBinding, so the
    // result is narrowed to this type.
    return (FullScreenVideoviewItemBinding)bind(component, view, R.layout.full_screen_videoview_item);
  }
}
