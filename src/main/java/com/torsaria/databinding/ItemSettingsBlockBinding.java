/*
 * Typed access to the item_settings_block layout: a profile picture with its background, a name
 * and type text pair, and a LabeledSwitch from the angads25 toggle library. The static factories
 * inflate R.layout.item_settings_block or bind an existing root, and each delegates to
 * ViewDataBinding, using DataBindingUtil's default component when none is passed. The subclass
 * supplies all eight views through the protected constructor. The parameters follow the
 * alphabetical order of the field names, not the order of the views in the layout.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.torsaria.R;

/**
 * Typed views of item_settings_block, one user (or push notification) row with its on/off switch.
 */
public abstract class ItemSettingsBlockBinding extends ViewDataBinding {
  /**
   * The picture itself, layered above ivProfileBg inside layoutProfileImage.
   */
  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout layoutProfileImage;

  @NonNull
  public final LinearLayout layoutUserInfo;

  /**
   * A third-party switch widget rather than a platform Switch, so listeners and state come from
   * that library's API.
   */
  @NonNull
  public final LabeledSwitch switchBlock;

  @NonNull
  public final TextView txtUserType;

  @NonNull
  public final TextView txtUsername;

  /**
   * Several parameters share a type: two ImageViews, two RelativeLayouts and two TextViews.
   * Swapping a pair still compiles but wires the wrong view into a field, so callers must keep
   * this exact order.
   */
  protected ItemSettingsBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProfile, ImageView ivProfileBg, RelativeLayout layoutContainer,
      RelativeLayout layoutProfileImage, LinearLayout layoutUserInfo, LabeledSwitch switchBlock,
      TextView txtUserType, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.layoutContainer = layoutContainer;
    this.layoutProfileImage = layoutProfileImage;
    this.layoutUserInfo = layoutUserInfo;
    this.switchBlock = switchBlock;
    this.txtUserType = txtUserType;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemSettingsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Typical list use passes the parent and false, so the row gets the parent's layout parameters
    // but is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless overload, always with
    // R.layout.item_settings_block.
    return ViewDataBinding.<ItemSettingsBlockBinding>inflateInternal(inflater, R.layout.item_settings_block, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Gives a detached tree, and the root's layout parameters are not resolved against any parent.
    return ViewDataBinding.<ItemSettingsBlockBinding>inflateInternal(inflater, R.layout.item_settings_block, null, false, component);
  }

  public static ItemSettingsBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingsBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, or the lookup keyed to
    // R.layout.item_settings_block fails.
    return (ItemSettingsBlockBinding)bind(component, view, R.layout.item_settings_block);
  }
}
