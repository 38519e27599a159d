/*
 * Holds typed, final references to the views of the video_player_fragment layout, one field per
 * view, and provides static entry points that create or attach such a binding. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, all with the same layout resource id, so the library builds the concrete
 * subclass that fills the fields. The fields are set once in the constructor and never reassigned,
 * so callers read them directly after inflating. The class itself sets no text, listeners or
 * player state.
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
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class VideoPlayerFragmentBinding extends ViewDataBinding {

    /**
     * Takes the fifty views in alphabetical order of field name, which is not their slot order in
     * the subclass's bindings array. A subclass must pass each view in the matching position,
     * because two ImageView parameters side by side accept each other's view without any type
     * error.
     */
    protected VideoPlayerFragmentBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount,
                                         Button btnDoneTagging,
                                         CardView cardView,
                                         TextInputEditText edtSearchMember,
                                         ImageView ivCancel,
                                         ImageView ivCancelPopUp,
                                         ImageView ivComments,
                                         ImageView ivFullScreen,
                                         ImageView ivLeftArrow,
                                         ImageView ivLike,
                                         ImageView ivLikeCount,
                                         ImageView ivMenu,
                                         ImageView ivRightArrow,
                                         ImageView ivShare,
                                         ImageView ivTagLabel,
                                         ImageView ivThumbnail,
                                         ImageView ivVideoPlay,
                                         RelativeLayout layoutCommentsButton,
                                         RelativeLayout layoutLike,
                                         RelativeLayout layoutLikeButton,
                                         LinearLayout layoutLikeCommentAction,
                                         RelativeLayout layoutLikeCommentContainer,
                                         RelativeLayout layoutLikeDetail,
                                         LinearLayout layoutPostActions,
                                         RelativeLayout layoutShareButton,
                                         LinearLayout layoutSharedUsers,
                                         LinearLayout playerController,
                                         TextView playerDuration,
                                         ImageView playerFullscreen,
                                         ImageView playerPlay,
                                         TextView playerPosition,
                                         DefaultTimeBar playerProgress,
                                         ImageView playerVolume,
                                         ProgressBar progressBar,
                                         CustomRecyclerView recyclerView,
                                         TextInputLayout tilSearchMember,
                                         TextView txtCaption,
                                         TextView txtComments,
                                         TextView txtLike,
                                         TextView txtLikeCount,
                                         TextView txtMediaCount,
                                         TextView txtPostDateTime,
                                         TextView txtPostOwner,
                                         TextView txtShare,
                                         TextView txtTaggedUser1,
                                         TextView txtTaggedUserAnd,
                                         TextView txtTaggedUserOthers,
                                         TextView txtTaggedUserWith,
                                         TextView txtTotalCounts,
                                         TextView txtTotalShareCounts,
                                         PlayerView videoView) {
        // _localFieldCount sizes the base class's table of observed fields. The subclass shown
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDoneTagging = btnDoneTagging;
        this.cardView = cardView;
        this.edtSearchMember = edtSearchMember;
        this.ivCancel = ivCancel;
        this.ivCancelPopUp = ivCancelPopUp;
        this.ivComments = ivComments;
        this.ivFullScreen = ivFullScreen;
        this.ivLeftArrow = ivLeftArrow;
        this.ivLike = ivLike;
        this.ivLikeCount = ivLikeCount;
        this.ivMenu = ivMenu;
        this.ivRightArrow = ivRightArrow;
        this.ivShare = ivShare;
        this.ivTagLabel = ivTagLabel;
        this.ivThumbnail = ivThumbnail;
        this.ivVideoPlay = ivVideoPlay;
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
     * NonNull is a compile-time promise only. The value is whatever the subclass cast from its
     * bindings array, and the annotation adds no runtime check.
     */
    @NonNull
    public final Button btnDoneTagging;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextInputEditText edtSearchMember;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivCancelPopUp;

    @NonNull
    public final ImageView ivComments;

    @NonNull
    public final ImageView ivFullScreen;

    @NonNull
    public final ImageView ivLeftArrow;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final ImageView ivLikeCount;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ImageView ivRightArrow;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivTagLabel;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final ImageView ivVideoPlay;

    /**
     * Layout fields are declared as the concrete RelativeLayout or LinearLayout type. Changing a
     * container's type in the XML means changing this field type and the matching cast in the
     * subclass; otherwise the cast throws ClassCastException when the binding is built.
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
    public final RelativeLayout layoutLikeDetail;

    @NonNull
    public final LinearLayout layoutPostActions;

    @NonNull
    public final RelativeLayout layoutShareButton;

    @NonNull
    public final LinearLayout layoutSharedUsers;

    /**
     * Most player fields are typed as plain Android widgets. In this class only playerProgress and
     * videoView use ExoPlayer UI types, so the other player fields offer no player-specific API.
     */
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
     * DefaultTimeBar comes from the ExoPlayer UI module, so this class needs that dependency on
     * the compile classpath.
     */
    @NonNull
    public final DefaultTimeBar playerProgress;

    @NonNull
    public final ImageView playerVolume;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as the app's CustomRecyclerView rather than RecyclerView, so the layout must declare
     * that class for the subclass's cast to succeed.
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
     * The PlayerView is the last constructor parameter but occupies slot 1 in the subclass's
     * array, the first id it registers.
     */
    @NonNull
    public final PlayerView videoView;

    /**
     * Passes the library's default component, which is null unless the app set one through
     * DataBindingUtil.setDefaultComponent. When attachToRoot is true, the inflated tree is added
     * to root, as with LayoutInflater.
     */
    @NonNull
    public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding the library maps to that
        // layout id, typed to this class through the generic argument.
        return ViewDataBinding.<VideoPlayerFragmentBinding>inflateInternal(inflater, com.torsaria.R.layout.video_player_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot false, using the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater builds no LayoutParams from the root element's
        // layout_ attributes. Those attributes take effect only if the caller supplies params when
        // adding the view.
        return ViewDataBinding.<VideoPlayerFragmentBinding>inflateInternal(inflater, com.torsaria.R.layout.video_player_fragment, null, false, component);
    }

    public static VideoPlayerFragmentBinding bind(@NonNull View view) {
        // For a view tree already inflated from video_player_fragment. Uses the default component,
        // as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoPlayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The library chooses the binding class from the layout id passed here, and the result is
        // cast back to this type.
        return (VideoPlayerFragmentBinding)bind(component, view, com.torsaria.R.layout.video_player_fragment);
    }

}
