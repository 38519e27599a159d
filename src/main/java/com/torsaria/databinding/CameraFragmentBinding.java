/*
 * Keeps final references to the camera screen's eight views, so code holding the binding reaches
 * them without lookups: the CameraView preview, a Chronometer, five ImageView controls and a
 * ViewPager2. The subclass fills them through the protected constructor. Callers get an instance
 * from inflate, which creates the layout, or from bind, which wraps a tree that is already built;
 * both resolve through ViewDataBinding with R.layout.camera_fragment.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.otaliastudios.cameraview.CameraView;
import com.torsaria.R;

/**
 * Binding for R.layout.camera_fragment: the camera preview, its controls and the photo/video mode
 * pager.
 */
@SuppressWarnings("unused")
public abstract class CameraFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CameraView camera;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCameraClick;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivFlipCamera;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters come in alphabetical order of field name, which differs from the id-table order.
   * CameraFragmentBindingImpl therefore passes bindings[1] for camera and bindings[5] for
   * viewPager, and five ImageView parameters in a row leave no type check to catch a swap.
   */
  protected CameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView camera,
      Chronometer chronometer,
      ImageView ivBack,
      ImageView ivCameraClick,
      ImageView ivFlash,
      ImageView ivFlipCamera,
      ImageView ivGallery,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.chronometer = chronometer;
    this.ivBack = ivBack;
    this.ivCameraClick = ivCameraClick;
    this.ivFlash = ivFlash;
    this.ivFlipCamera = ivFlipCamera;
    this.ivGallery = ivGallery;
    this.viewPager = viewPager;
  }

  /**
   * Uses the default component. With a non-null root and attachToRoot true, the inflated tree is
   * added to root.
   */
  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraFragmentBinding>inflateInternal(inflater, R.layout.camera_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached and the root's layout_ attributes stay
   * unresolved.
   */
  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CameraFragmentBinding>inflateInternal(inflater, R.layout.camera_fragment, null, false, component);
  }

  public static CameraFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated camera_fragment layout.
    return (CameraFragmentBinding)bind(component, view, R.layout.camera_fragment);
  }
}
