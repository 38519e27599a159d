/*
 * Holds final, typed references to the views of the item_feed_video_player layout, so callers
 * reach each view through a field. Five of the fields are nested bindings for the unfollow header,
 * share header, header, footer and scrapbook sections rather than plain views. The inflate
 * overloads build the layout, and the bind overloads wrap a view that is already inflated; both
 * return the binding object that ViewDataBinding pairs with R.layout.item_feed_video_player. Each
 * overload without a component passes DataBindingUtil's default component to the deprecated
 * overload that takes one. The constructor sets every field once, so a field keeps the same view
 * for the binding's whole life.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Abstract base: the concrete subclass below fills these fields from its mapped bindings array and
 * does the rebind bookkeeping.
 */
public abstract class ItemFeedVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardMediaFiles;

    @NonNull
    public final ImageView ivAdminPostMenu;

    @NonNull
    public final ImageView ivFullScreen;

    @NonNull
    public final ImageView ivPostImage;

    @NonNull
    public final ImageView ivPostImageBG;

    @NonNull
    public final ImageView ivVideoPlay;

    @NonNull
    public final ImageView ivVolumeControl;

    @NonNull
    public final LinearLayout layoutAdminDescription;

    /**
     * These five section fields are bindings, not views, so a section's own views are reached one
     * level down, for example layoutFooter's fields.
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
    public final ItemFeedUnfollowBinding layoutUnfollowHeader;

    /**
     * mediaContainer is the FrameLayout inside layoutMediaFiles that the concrete class maps to
     * slot 12, next to the progress bar and the play, volume and full-screen icons.
     */
    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final LinearLayout parentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView txtAdminPostDescription;

    @NonNull
    public final TextView txtPostDescription;

    /**
     * _localFieldCount tells ViewDataBinding how many observed local fields to track; the concrete
     * subclass passes 5, one for each nested section binding.
     */
    protected ItemFeedVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardMediaFiles, ImageView ivAdminPostMenu, ImageView ivFullScreen, ImageView ivPostImage,
            ImageView ivPostImageBG, ImageView ivVideoPlay, ImageView ivVolumeControl,
            LinearLayout layoutAdminDescription, ItemFeedFooterBinding layoutFooter,
            ItemFeedHeaderBinding layoutHeader, RelativeLayout layoutMediaFiles,
            ItemScrapbookDetailBinding layoutScrapbook, ItemFeedShareHeaderBinding layoutShareHeader,
            ItemFeedUnfollowBinding layoutUnfollowHeader, FrameLayout mediaContainer, LinearLayout parentLayout,
            ProgressBar progressBar, TextView txtAdminPostDescription, TextView txtPostDescription) {
        // The base class must be set up with the component, the root and the field count before
        // any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardMediaFiles = cardMediaFiles;
        this.ivAdminPostMenu = ivAdminPostMenu;
        this.ivFullScreen = ivFullScreen;
        this.ivPostImage = ivPostImage;
        this.ivPostImageBG = ivPostImageBG;
        this.ivVideoPlay = ivVideoPlay;
        this.ivVolumeControl = ivVolumeControl;
        this.layoutAdminDescription = layoutAdminDescription;
        this.layoutFooter = layoutFooter;
        this.layoutHeader = layoutHeader;
        this.layoutMediaFiles = layoutMediaFiles;
        this.layoutScrapbook = layoutScrapbook;
        this.layoutShareHeader = layoutShareHeader;
        this.layoutUnfollowHeader = layoutUnfollowHeader;
        this.mediaContainer = mediaContainer;
        this.parentLayout = parentLayout;
        this.progressBar = progressBar;
        this.txtAdminPostDescription = txtAdminPostDescription;
        this.txtPostDescription = txtPostDescription;
    }

    @NonNull
    public static ItemFeedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFeedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, a non-null root with attachToRoot false only supplies layout
        // parameters, while attachToRoot true also adds the new view to root.
        return ViewDataBinding.<ItemFeedVideoPlayerBinding>inflateInternal(inflater, R.layout.item_feed_video_player, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFeedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated view gets no parent here, so it carries no layout parameters from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFeedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false inflates a detached tree, so the caller must add
        // binding.getRoot() to a parent.
        return ViewDataBinding.<ItemFeedVideoPlayerBinding>inflateInternal(inflater, R.layout.item_feed_video_player, null, false, component);
    }

    public static ItemFeedVideoPlayerBinding bind(@NonNull View view) {
        // For a view that was inflated from item_feed_video_player without this binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFeedVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds when the view was inflated from item_feed_video_player, because the
        // base bind call looks up the binding paired with that layout id.
        return (ItemFeedVideoPlayerBinding)bind(component, view, R.layout.item_feed_video_player);
    }
}
