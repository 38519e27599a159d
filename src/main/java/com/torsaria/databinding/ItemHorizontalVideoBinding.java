/*
 * Exposes three views of the item_horizontal_video layout: a RelativeLayout that is the layout's
 * own root, an ExoPlayer PlayerView and a ProgressBar. Instances come from the static inflate and
 * bind methods, which add DataBindingUtil's default component where it is omitted and pass
 * R.layout.item_horizontal_video to ViewDataBinding. The concrete subclass supplies the views to
 * the protected constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.R;

public abstract class ItemHorizontalVideoBinding extends ViewDataBinding {
  /**
   * Refers to the same view as getRoot(), because the concrete subclass fills it from the root
   * slot.
   */
  @NonNull
  public final RelativeLayout layoutVideoPlayer;

  /**
   * Only gives access to the view; attaching a player to it is left to the caller.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar spinnerVideoDetails;

  /**
   * A subclass must pass the root first, then the player view and the progress bar; each has a
   * distinct type, so a misordered call does not compile.
   */
  protected ItemHorizontalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutVideoPlayer, PlayerView playerView, ProgressBar spinnerVideoDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutVideoPlayer = layoutVideoPlayer;
    this.playerView = playerView;
    this.spinnerVideoDetails = spinnerVideoDetails;
  }

  @NonNull
  public static ItemHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root, which only supplies layout
    // params.
    return ViewDataBinding.<ItemHorizontalVideoBinding>inflateInternal(inflater, R.layout.item_horizontal_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemHorizontalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout_ attributes unapplied until the view is added to a
    // container.
    return ViewDataBinding.<ItemHorizontalVideoBinding>inflateInternal(inflater, R.layout.item_horizontal_video, null, false, component);
  }

  public static ItemHorizontalVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemHorizontalVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // A view that already carries a binding gets that binding back instead of a new one.
    return (ItemHorizontalVideoBinding)bind(component, view, R.layout.item_horizontal_video);
  }
}
