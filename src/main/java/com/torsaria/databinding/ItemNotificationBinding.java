/*
 * Exposes eleven views of item_notification as final, non-null fields and provides the usual
 * static factories for the layout. The inflate overloads build a new tree, and the bind overloads
 * wrap an existing root. Both pass R.layout.item_notification to the library, which constructs the
 * concrete subclass, and that subclass feeds the views it finds into this constructor in parameter
 * order.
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

import com.torsaria.R;

/**
 * Typed views of item_notification, the person row shared by notification, search, liked-user,
 * multi-select and mention lists.
 */
public abstract class ItemNotificationBinding extends ViewDataBinding {
  /**
   * Each field holds the view found in the layout, with a matching type; if a view's type changes
   * in the layout, it must also change here and in the subclass casts.
   */
  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final RelativeLayout layoutPostHeader;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final LinearLayout notificationContainer;

  /**
   * This is the layout's root view itself, the same object that getRoot returns, not a child.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtMutualFriends;

  @NonNull
  public final TextView txtNotificationDescription;

  @NonNull
  public final TextView txtUserType;

  @NonNull
  public final TextView txtUsername;

  /**
   * Parameters are in alphabetical order of the field names, and the subclass passes its slots in
   * this same order, for example ivCheckbox from slot 9 first.
   */
  protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheckbox, ImageView ivMenu, ImageView ivProfile, RelativeLayout
      layoutPostHeader, RelativeLayout layoutProfile, LinearLayout notificationContainer,
      RelativeLayout parentLayout, TextView txtMutualFriends, TextView
      txtNotificationDescription, TextView txtUserType, TextView txtUsername) {
    // The fields are assigned only after super returns, so the base constructor cannot see them.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheckbox = ivCheckbox;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.layoutPostHeader = layoutPostHeader;
    this.layoutProfile = layoutProfile;
    this.notificationContainer = notificationContainer;
    this.parentLayout = parentLayout;
    this.txtMutualFriends = txtMutualFriends;
    this.txtNotificationDescription = txtNotificationDescription;
    this.txtUserType = txtUserType;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, null, false, component);
  }

  public static ItemNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be this layout's root; the library resolves the binding from the layout id,
    // and the cast assumes that it matches.
    return (ItemNotificationBinding)bind(component, view, R.layout.item_notification);
  }
}
