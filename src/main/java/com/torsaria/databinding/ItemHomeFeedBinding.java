/*
 * Exposes the 21 views of the item_home_feed layout as final fields: a profile header with two
 * images, a name, a date line and a menu icon; a row container; a like-count summary; and layout,
 * icon and text views for like, comment and share actions. Instances come only from the static
 * inflate and bind methods. The three-argument and one-argument inflate overloads and bind(View)
 * add DataBindingUtil's default component and forward to deprecated overloads that name
 * R.layout.item_home_feed. The concrete subclass locates each view and passes it to the protected
 * constructor, after which the fields are not reassigned.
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

public abstract class ItemHomeFeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivComments;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivLikeCount;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout layoutCommentsButton;

  @NonNull
  public final RelativeLayout layoutLikeButton;

  @NonNull
  public final RelativeLayout layoutLikeDetail;

  @NonNull
  public final RelativeLayout layoutPostActions;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final RelativeLayout layoutShareButton;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView txtComments;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final TextView txtTotalCounts;

  @NonNull
  public final TextView txtUsername;

  /**
   * Parameters follow the alphabetical order of the field names, not their order in the layout.
   * With seven ImageViews and seven TextViews among them, a subclass that swaps two views of the
   * same type still compiles but wires the wrong view.
   */
  protected ItemHomeFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivComments, ImageView ivLike, ImageView ivLikeCount, ImageView ivMenu,
      ImageView ivProfile, ImageView ivProfileBg, ImageView ivShare,
      RelativeLayout layoutCommentsButton, RelativeLayout layoutLikeButton,
      RelativeLayout layoutLikeDetail, RelativeLayout layoutPostActions,
      RelativeLayout layoutProfile, RelativeLayout layoutShareButton, LinearLayout rowContainer,
      TextView txtComments, TextView txtLike, TextView txtLikeCount, TextView txtPostDateTime,
      TextView txtShare, TextView txtTotalCounts, TextView txtUsername) {
    // The local field count goes straight to ViewDataBinding; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivComments = ivComments;
    this.ivLike = ivLike;
    this.ivLikeCount = ivLikeCount;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.ivShare = ivShare;
    this.layoutCommentsButton = layoutCommentsButton;
    this.layoutLikeButton = layoutLikeButton;
    this.layoutLikeDetail = layoutLikeDetail;
    this.layoutPostActions = layoutPostActions;
    this.layoutProfile = layoutProfile;
    this.layoutShareButton = layoutShareButton;
    this.rowContainer = rowContainer;
    this.txtComments = txtComments;
    this.txtLike = txtLike;
    this.txtLikeCount = txtLikeCount;
    this.txtPostDateTime = txtPostDateTime;
    this.txtShare = txtShare;
    this.txtTotalCounts = txtTotalCounts;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding's root is the root of item_home_feed; when attachToRoot is true it is
    // added to root, otherwise root only lends layout params.
    return ViewDataBinding.<ItemHomeFeedBinding>inflateInternal(inflater, R.layout.item_home_feed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false leaves the caller to add the view to a container.
    return ViewDataBinding.<ItemHomeFeedBinding>inflateInternal(inflater, R.layout.item_home_feed, null, false, component);
  }

  public static ItemHomeFeedBinding bind(@NonNull View view) {
    // Delegates with the default component; a view that already holds a binding gets that same
    // binding back.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemHomeFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_home_feed, the layout id passed here.
    return (ItemHomeFeedBinding)bind(component, view, R.layout.item_home_feed);
  }
}
