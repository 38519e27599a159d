/*
 * Exposes the seven views of the splash-video layout as final fields: three image views, a video
 * view and the three RelativeLayouts around them. Construction only stores what the subclass
 * passes. Every inflate and bind path resolves to R.layout.activity_splash_video through
 * ViewDataBinding, and the short overloads supply DataBindingUtil's default component. The fields
 * are marked @NonNull, so each mapped variant is expected to supply all seven views.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed views of activity_splash_video (both folder variants); the layout has no variables.
 */
public abstract class ActivitySplashVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final RelativeLayout layoutSplashImage;

  @NonNull
  public final RelativeLayout layoutVideoPlayer;

  /**
   * In the subclass shown, this field is the root view, slot 0 of the mapped array.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final VideoView videoView;

  /**
   * Parameters come in alphabetical order of field name, not in id-table order. For example,
   * ivBackground is the first view parameter but the subclass fills it from slot 5.
   */
  protected ActivitySplashVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackground, ImageView ivIcon, ImageView ivName, RelativeLayout layoutSplashImage,
      RelativeLayout layoutVideoPlayer, RelativeLayout videoContainer, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.ivIcon = ivIcon;
    this.ivName = ivName;
    this.layoutSplashImage = layoutSplashImage;
    this.layoutVideoPlayer = layoutVideoPlayer;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  /**
   * With a non-null root and attachToRoot true, the tree is added to root. Otherwise root at most
   * supplies layout params.
   */
  @NonNull
  public static ActivitySplashVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashVideoBinding>inflateInternal(inflater, R.layout.activity_splash_video, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and false, using the default component.
   */
  @NonNull
  public static ActivitySplashVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashVideoBinding>inflateInternal(inflater, R.layout.activity_splash_video, null, false, component);
  }

  public static ActivitySplashVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever ViewDataBinding.bind returns for this layout id.
   */
  @Deprecated
  public static ActivitySplashVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySplashVideoBinding)bind(component, view, R.layout.activity_splash_video);
  }
}
