/*
 * Typed handle for the autoplay video page layout, exposing ExoPlayer's PlayerView and
 * DefaultTimeBar alongside the image, text, progress and layout views around them. The protected
 * constructor assigns each final field once, from views a subclass supplies. Static inflate and
 * bind overloads build or wrap the binding for R.layout.view_pager_autoplay_video_fragment, and
 * the no-component forms pass DataBindingUtil's default component to the deprecated ones.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.R;

public abstract class ViewPagerAutoplayVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final RelativeLayout layoutControls;

  @NonNull
  public final RelativeLayout layoutVideoContainer;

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
   * This type comes from the ExoPlayer UI library, so the layout needs that library on the
   * classpath.
   */
  @NonNull
  public final DefaultTimeBar playerProgress;

  @NonNull
  public final ImageView playerVolume;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * ExoPlayer UI view that displays a player's output.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Parameters after _localFieldCount follow the field names alphabetically, and a subclass must
   * pass its views in this order.
   */
  protected ViewPagerAutoplayVideoFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivThumbnail, ImageView ivVideoPlay, ImageView ivVolume,
      RelativeLayout layoutControls, RelativeLayout layoutVideoContainer,
      LinearLayout playerController, TextView playerDuration, ImageView playerFullscreen,
      ImageView playerPlay, TextView playerPosition, DefaultTimeBar playerProgress,
      ImageView playerVolume, ProgressBar progressBar, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumbnail = ivThumbnail;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVolume = ivVolume;
    this.layoutControls = layoutControls;
    this.layoutVideoContainer = layoutVideoContainer;
    this.playerController = playerController;
    this.playerDuration = playerDuration;
    this.playerFullscreen = playerFullscreen;
    this.playerPlay = playerPlay;
    this.playerPosition = playerPosition;
    this.playerProgress = playerProgress;
    this.playerVolume = playerVolume;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @NonNull
  public static ViewPagerAutoplayVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPagerAutoplayVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true; otherwise root, if given, only supplies
    // layout parameters.
    return ViewDataBinding.<ViewPagerAutoplayVideoFragmentBinding>inflateInternal(inflater, R.layout.view_pager_autoplay_video_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPagerAutoplayVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPagerAutoplayVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's layout parameters are not resolved against any container.
    return ViewDataBinding.<ViewPagerAutoplayVideoFragmentBinding>inflateInternal(inflater, R.layout.view_pager_autoplay_video_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating it again.
   */
  public static ViewPagerAutoplayVideoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPagerAutoplayVideoFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base bind result for this layout id to this type.
    return (ViewPagerAutoplayVideoFragmentBinding)bind(component, view, R.layout.view_pager_autoplay_video_fragment);
  }
}
