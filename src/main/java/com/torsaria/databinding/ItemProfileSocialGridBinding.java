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

/**
 * Holds the two image views of item_profile_social_grid. Instances come only from the static
 * inflate and bind methods, which pick the concrete subclass by layout id.
 */
public abstract class ItemProfileSocialGridBinding extends ViewDataBinding {

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivProfile;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivProfileBg;

  /**
   * _localFieldCount is the number of observed fields. The subclass passes 0 because nothing here
   * is observed.
   */
  protected ItemProfileSocialGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfile, ImageView ivProfileBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
  }

  @NonNull
  public static ItemProfileSocialGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSocialGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only while R.layout.item_profile_social_grid is mapped to this binding type.
    // Pointing it at another layout throws ClassCastException.
    return (ItemProfileSocialGridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_social_grid, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemProfileSocialGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #inflate(LayoutInflater)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSocialGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent with attachToRoot false, so the view is not added anywhere. The caller
    // must attach binding.getRoot() itself.
    return (ItemProfileSocialGridBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_social_grid, null, false, bindingComponent);
  }

  @NonNull
  public static ItemProfileSocialGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #bind(View)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSocialGridBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of an inflated item_profile_social_grid. A view from another
    // layout fails the cast or the id lookup.
    return (ItemProfileSocialGridBinding)bind(bindingComponent, view, R.layout.item_profile_social_grid);
  }
}
