/*
 * Gives typed access to the five views of item_menu_profile and the static ways to obtain a
 * binding for it. The inflate overloads differ only in whether a parent and attach flag are given
 * and whether the caller supplies a component. All of them end in inflateInternal with
 * R.layout.item_menu_profile, while bind wraps a tree inflated earlier from the same layout. The
 * concrete subclass fixes the field values at construction, mapping each view id to a constructor
 * argument.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed views of item_menu_profile, the side menu header with the user's picture, name and type.
 */
public abstract class ItemMenuProfileBinding extends ViewDataBinding {
  /**
   * Filled from the view with the ivCancel id; nothing in this class attaches a listener to it.
   */
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivUserProfile;

  /**
   * Filled from slot 0 in the concrete subclass, so this is the same view as the binding root.
   */
  @NonNull
  public final RelativeLayout layoutSideMenu;

  @NonNull
  public final TextView txtUserOccupation;

  @NonNull
  public final TextView txtUsername;

  protected ItemMenuProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, ImageView ivUserProfile, RelativeLayout layoutSideMenu, TextView
      txtUserOccupation, TextView txtUsername) {
    // Must come before the field assignments; the subclass passes zero observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.ivUserProfile = ivUserProfile;
    this.layoutSideMenu = layoutSideMenu;
    this.txtUserOccupation = txtUserOccupation;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMenuProfileBinding>inflateInternal(inflater, R.layout.item_menu_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the XML root's layout parameters are not resolved against a container, so
    // the caller supplies them when adding the view.
    return ViewDataBinding.<ItemMenuProfileBinding>inflateInternal(inflater, R.layout.item_menu_profile, null, false, component);
  }

  public static ItemMenuProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Forwards to the library with the layout id so it builds the concrete binding for this
    // layout.
    return (ItemMenuProfileBinding)bind(component, view, R.layout.item_menu_profile);
  }
}
