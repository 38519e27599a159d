/*
 * Holds typed references to the ten views of the post header layout: profile picture and its
 * background, user name, group name, post time and a menu icon. Callers get an instance only
 * through the static methods. inflate builds a new tree from R.layout.item_feed_header, and bind
 * wraps an existing one; both route through ViewDataBinding with the default component unless one
 * is given.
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
 * Typed views of R.layout.item_feed_header, the poster's picture, name, group and date above a feed post.
 */
public abstract class ItemFeedHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final LinearLayout layoutGroup;

  @NonNull
  public final LinearLayout layoutHeaderContainer;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final LinearLayout layoutUserDetail;

  @NonNull
  public final TextView txtGroupName;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtUsername;

  /**
   * Parameters come in alphabetical order of field name; layoutProfile is the only RelativeLayout,
   * so a subclass must cast that argument to RelativeLayout.
   */
  protected ItemFeedHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMenu, ImageView ivProfile, ImageView ivProfileBg, LinearLayout layoutGroup, LinearLayout layoutHeaderContainer, RelativeLayout layoutProfile, LinearLayout layoutUserDetail, TextView txtGroupName, TextView txtPostDateTime, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.layoutGroup = layoutGroup;
    this.layoutHeaderContainer = layoutHeaderContainer;
    this.layoutProfile = layoutProfile;
    this.layoutUserDetail = layoutUserDetail;
    this.txtGroupName = txtGroupName;
    this.txtPostDateTime = txtPostDateTime;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot then has no parent to attach to, and the tree is returned on
    // its own.
    return ViewDataBinding.<ItemFeedHeaderBinding>inflateInternal(inflater, R.layout.item_feed_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same effect as inflate(inflater, null, false), because the component overload below passes a
    // null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeedHeaderBinding>inflateInternal(inflater, R.layout.item_feed_header, null, false, component);
  }

  public static ItemFeedHeaderBinding bind(@NonNull View view) {
    // Wraps an item_feed_header tree that already exists instead of creating one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedHeaderBinding)bind(component, view, R.layout.item_feed_header);
  }
}
