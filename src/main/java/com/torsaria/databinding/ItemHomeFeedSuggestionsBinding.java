/*
 * Exposes seven views of the item_home_feed_suggestions layout: a follow button, a close icon, two
 * profile images and text views for a name, an occupation line and a mutual-friends line.
 * Instances come only from the static inflate and bind methods, which forward to deprecated
 * overloads naming R.layout.item_home_feed_suggestions. The concrete subclass finds the views and
 * passes them to the protected constructor, which assigns each final field once.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemHomeFeedSuggestionsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFollow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileBg;

  @NonNull
  public final TextView txtMutualFriends;

  @NonNull
  public final TextView txtUserOccupation;

  @NonNull
  public final TextView txtUsername;

  /**
   * Order is alphabetical by field name; the three TextViews sit next to each other, so mixing
   * them up compiles and shows text in the wrong view.
   */
  protected ItemHomeFeedSuggestionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnFollow, ImageView ivClose, ImageView ivProfile,
      ImageView ivProfileBg, TextView txtMutualFriends, TextView txtUserOccupation,
      TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.ivClose = ivClose;
    this.ivProfile = ivProfile;
    this.ivProfileBg = ivProfileBg;
    this.txtMutualFriends = txtMutualFriends;
    this.txtUserOccupation = txtUserOccupation;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemHomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemHomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemHomeFeedSuggestionsBinding>inflateInternal(inflater, R.layout.item_home_feed_suggestions, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemHomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout_ attributes on the layout's root element are not applied at
    // inflation.
    return ViewDataBinding.<ItemHomeFeedSuggestionsBinding>inflateInternal(inflater, R.layout.item_home_feed_suggestions, null, false, component);
  }

  public static ItemHomeFeedSuggestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemHomeFeedSuggestionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // An existing binding on the view is returned as is; the cast assumes it belongs to
    // item_home_feed_suggestions.
    return (ItemHomeFeedSuggestionsBinding)bind(component, view, R.layout.item_home_feed_suggestions);
  }
}
