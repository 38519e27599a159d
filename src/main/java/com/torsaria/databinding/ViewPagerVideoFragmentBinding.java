/*
 * Gives typed, final references to the views that carry ids in the view_pager_video_fragment
 * layout, so callers can use fields instead of looking views up by id. Those views are a video
 * PlayerView with its play, position, time bar, duration, volume and fullscreen controls, text and
 * image views for a post and its like, comment and share actions, and a search field with a list
 * and a button. Callers get an instance only through the static inflate and bind methods. Each
 * short overload fills in DataBindingUtil's default component and passes the call on to its longer
 * twin, which hands the layout id to ViewDataBinding.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

/**
 * Abstract, so it holds views but binds nothing itself. ViewPagerVideoFragmentBindingImpl finds
 * each view in the inflated tree and passes it up through the protected constructor.
 */
public abstract class ViewPagerVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDoneTagging;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final ImageView ivCancelPopUp;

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
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTagLabel;

  @NonNull
  public final ImageView ivThumbnail;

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
  public final LinearLayout layoutPostActions;

  @NonNull
  public final RelativeLayout layoutShareButton;

  @NonNull
  public final LinearLayout layoutSharedUsers;

  @NonNull
  public final LinearLayout playerController;

  @NonNull
  public final TextView playerDuration;

  @NonNull
  public final ImageView playerFullscreen;

  @NonNull
  public final ImageView playerPlay;

  @NonNull
  public final TextView playerPosition;

  /**
   * This is an ExoPlayer DefaultTimeBar, not a SeekBar, so progress and scrubbing go through that
   * library's time-bar API.
   */
  @NonNull
  public final DefaultTimeBar playerProgress;

  @NonNull
  public final ImageView playerVolume;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the project's own CustomRecyclerView type, so code that uses this field relies on that
   * class rather than a plain RecyclerView.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextInputLayout tilSearchMember;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtComments;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtMediaCount;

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
   * This is an ExoPlayer PlayerView and is filled from slot 1 of the subclass's binding array.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Parameters follow field names in character order, with uppercase before lowercase, which is
   * why layoutShareButton comes before layoutSharedUsers. A subclass must pass views in exactly
   * this order. Swapping two arguments of the same type still compiles but wires each field to the
   * other view.
   */
  protected ViewPagerVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDoneTagging, CardView cardView, TextInputEditText edtSearchMember,
      ImageView ivCancelPopUp, ImageView ivComments, ImageView ivFullScreen, ImageView ivLike,
      ImageView ivLikeCount, ImageView ivMenu, ImageView ivShare, ImageView ivTagLabel,
      ImageView ivThumbnail, RelativeLayout layoutCommentsButton, RelativeLayout layoutLike,
      RelativeLayout layoutLikeButton, LinearLayout layoutLikeCommentAction,
      RelativeLayout layoutLikeCommentContainer, RelativeLayout layoutLikeDetail,
      LinearLayout layoutPostActions, RelativeLayout layoutShareButton,
      LinearLayout layoutSharedUsers, LinearLayout playerController, TextView playerDuration,
      ImageView playerFullscreen, ImageView playerPlay, TextView playerPosition,
      DefaultTimeBar playerProgress, ImageView playerVolume, ProgressBar progressBar,
      CustomRecyclerView recyclerView, TextInputLayout tilSearchMember, TextView txtCaption,
      TextView txtComments, TextView txtLike, TextView txtLikeCount, TextView txtMediaCount,
      TextView txtPostDateTime, TextView txtPostOwner, TextView txtShare, TextView txtTaggedUser1,
      TextView txtTaggedUserAnd, TextView txtTaggedUserOthers, TextView txtTaggedUserWith,
      TextView txtTotalCounts, TextView txtTotalShareCounts, PlayerView videoView) {
    // Hands the component, the root view and the number of observable local fields to
    // ViewDataBinding, which keeps them for rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoneTagging = btnDoneTagging;
    this.cardView = cardView;
    this.edtSearchMember = edtSearchMember;
    this.ivCancelPopUp = ivCancelPopUp;
    this.ivComments = ivComments;
    this.ivFullScreen = ivFullScreen;
    this.ivLike = ivLike;
    this.ivLikeCount = ivLikeCount;
    this.ivMenu = ivMenu;
    this.ivShare = ivShare;
    this.ivTagLabel = ivTagLabel;
    this.ivThumbnail = ivThumbnail;
    this.layoutCommentsButton = layoutCommentsButton;
    this.layoutLike = layoutLike;
    this.layoutLikeButton = layoutLikeButton;
    this.layoutLikeCommentAction = layoutLikeCommentAction;
    this.layoutLikeCommentContainer = layoutLikeCommentContainer;
    this.layoutLikeDetail = layoutLikeDetail;
    this.layoutPostActions = layoutPostActions;
    this.layoutShareButton = layoutShareButton;
    this.layoutSharedUsers = layoutSharedUsers;
    this.playerController = playerController;
    this.playerDuration = playerDuration;
    this.playerFullscreen = playerFullscreen;
    this.playerPlay = playerPlay;
    this.playerPosition = playerPosition;
    this.playerProgress = playerProgress;
    this.playerVolume = playerVolume;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tilSearchMember = tilSearchMember;
    this.txtCaption = txtCaption;
    this.txtComments = txtComments;
    this.txtLike = txtLike;
    this.txtLikeCount = txtLikeCount;
    this.txtMediaCount = txtMediaCount;
    this.txtPostDateTime = txtPostDateTime;
    this.txtPostOwner = txtPostOwner;
    this.txtShare = txtShare;
    this.txtTaggedUser1 = txtTaggedUser1;
    this.txtTaggedUserAnd = txtTaggedUserAnd;
    this.txtTaggedUserOthers = txtTaggedUserOthers;
    this.txtTaggedUserWith = txtTaggedUserWith;
    this.txtTotalCounts = txtTotalCounts;
    this.txtTotalShareCounts = txtTotalShareCounts;
    this.videoView = videoView;
  }

  /**
   * Convenience form that supplies DataBindingUtil.getDefaultComponent(), which may be null when
   * no default component was set.
   */
  @NonNull
  public static ViewPagerVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_pager_video_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewPagerVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_pager_video_fragment under root, attaching it only when attachToRoot
    // is true, and returns the binding typed for this layout.
    return ViewDataBinding.<ViewPagerVideoFragmentBinding>inflateInternal(inflater, R.layout.view_pager_video_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and never attaches. Without a parent, the root element's layout_
   * attributes are not resolved against any container.
   */
  @NonNull
  public static ViewPagerVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_pager_video_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewPagerVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the result is a detached tree that the caller must add to a parent
    // itself.
    return ViewDataBinding.<ViewPagerVideoFragmentBinding>inflateInternal(inflater, R.layout.view_pager_video_fragment, null, false, component);
  }

  public static ViewPagerVideoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewPagerVideoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so the right binding class is chosen for the view. The cast narrows the
    // result from ViewDataBinding to this type.
    return (ViewPagerVideoFragmentBinding)bind(component, view, R.layout.view_pager_video_fragment);
  }
}
