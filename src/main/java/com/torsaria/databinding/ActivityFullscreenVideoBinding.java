/*
 * Declares typed handles for the views of the activity_fullscreen_video layout as public final
 * fields. These are a player view with its cast control view, a media route button, a thumbnail, a
 * progress spinner, and a title bar with a back button and app name. Every inflate and bind
 * factory ends in ViewDataBinding.inflateInternal or bind with that layout id, using
 * DataBindingUtil's default component unless one is passed in. A concrete subclass supplies the
 * views from its mapped slots. The layout declares no variables, so the class only gives typed
 * access to views.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.R;

public abstract class ActivityFullscreenVideoBinding extends ViewDataBinding {

    @NonNull
    public final PlayerControlView castControlView;
    @NonNull
    public final RelativeLayout enclosingLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final RelativeLayout layoutTitle;
    @NonNull
    public final MediaRouteButton mediaRouteButton;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final ProgressBar spinnerVideoDetails;
    @NonNull
    public final TextView txtAppName;

    /**
     * _localFieldCount sizes the base class's observer table. The view arguments must arrive in
     * this order, because the subclass casts them from its slot array in the same sequence.
     */
    protected ActivityFullscreenVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PlayerControlView castControlView, RelativeLayout enclosingLayout, ImageView ivBack, ImageView ivThumbnail, RelativeLayout layoutTitle, MediaRouteButton mediaRouteButton, PlayerView playerView, ProgressBar spinnerVideoDetails, TextView txtAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.castControlView = castControlView;
        this.enclosingLayout = enclosingLayout;
        this.ivBack = ivBack;
        this.ivThumbnail = ivThumbnail;
        this.layoutTitle = layoutTitle;
        this.mediaRouteButton = mediaRouteButton;
        this.playerView = playerView;
        this.spinnerVideoDetails = spinnerVideoDetails;
        this.txtAppName = txtAppName;
    }

    @NonNull
    public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id decides which concrete binding class the data binding mapper builds.
        return (ActivityFullscreenVideoBinding) ViewDataBinding.<ActivityFullscreenVideoBinding>inflateInternal(inflater, R.layout.activity_fullscreen_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityFullscreenVideoBinding) ViewDataBinding.<ActivityFullscreenVideoBinding>inflateInternal(inflater, R.layout.activity_fullscreen_video, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_fullscreen_video instead of inflating a new one.
     */
    public static ActivityFullscreenVideoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFullscreenVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityFullscreenVideoBinding)bind(bindingComponent, view, R.layout.activity_fullscreen_video);
    }
}
