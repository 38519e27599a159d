/*
 * Typed handle for the autoplay image page layout, exposing its single ImageView. Inflate
 * overloads build it from R.layout.view_pager_autoplay_image_fragment, and bind overloads wrap an
 * existing view, with the no-component forms passing the default component on to the deprecated
 * ones.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ViewPagerAutoplayImageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * A subclass supplies the ImageView it found in the inflated tree, and the field is assigned
   * once here.
   */
  protected ViewPagerAutoplayImageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ViewPagerAutoplayImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then defers to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPagerAutoplayImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPagerAutoplayImageFragmentBinding>inflateInternal(inflater, R.layout.view_pager_autoplay_image_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPagerAutoplayImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Skips the parent and attach arguments by routing to the two-argument form, which inflates
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPagerAutoplayImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the root view unattached.
    return ViewDataBinding.<ViewPagerAutoplayImageFragmentBinding>inflateInternal(inflater, R.layout.view_pager_autoplay_image_fragment, null, false, component);
  }

  public static ViewPagerAutoplayImageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPagerAutoplayImageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the base bind returns for this layout id.
    return (ViewPagerAutoplayImageFragmentBinding)bind(component, view, R.layout.view_pager_autoplay_image_fragment);
  }
}
