/*
 * Holds direct references to the views and five included bindings of the
 * item_feed_three_media_land layout and offers static ways to create or attach an instance. Every
 * inflate overload ends in inflateInternal with that layout id, while the bind overloads look up a
 * binding for a view that already holds the layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the one that takes it. The fields are final and set
 * once by the protected constructor, which a subclass calls with views it has already located.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemFeedThreeMediaLandBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardMediaFiles;

  @NonNull
  public final ImageView ivAdminPostMenu;

  @NonNull
  public final ImageView ivPostImage;

  @NonNull
  public final ImageView ivPostImage2;

  @NonNull
  public final ImageView ivPostImage3;

  @NonNull
  public final ImageView ivPostVideo1Play;

  @NonNull
  public final ImageView ivPostVideo2Play;

  @NonNull
  public final ImageView ivPostVideo3Play;

  @NonNull
  public final LinearLayout layoutAdminDescription;

  /**
   * An included layout is held as its own binding object rather than a view, so its inner views
   * are reached through that binding's fields.
   */
  @NonNull
  public final ItemFeedFooterBinding layoutFooter;

  @NonNull
  public final ItemFeedHeaderBinding layoutHeader;

  @NonNull
  public final LinearLayout layoutMediaFiles;

  @NonNull
  public final ItemScrapbookDetailBinding layoutScrapbook;

  @NonNull
  public final ItemFeedShareHeaderBinding layoutShareHeader;

  @NonNull
  public final ItemFeedUnfollowBinding layoutUnfollowHeader;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView txtAdminPostDescription;

  @NonNull
  public final TextView txtMoreFiles;

  @NonNull
  public final TextView txtPostDescription;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many fields the subclass can
   * observe; the view arguments follow in alphabetical order of field name.
   */
  protected ItemFeedThreeMediaLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardMediaFiles, ImageView ivAdminPostMenu, ImageView ivPostImage,
      ImageView ivPostImage2, ImageView ivPostImage3, ImageView ivPostVideo1Play,
      ImageView ivPostVideo2Play, ImageView ivPostVideo3Play, LinearLayout layoutAdminDescription,
      ItemFeedFooterBinding layoutFooter, ItemFeedHeaderBinding layoutHeader,
      LinearLayout layoutMediaFiles, ItemScrapbookDetailBinding layoutScrapbook,
      ItemFeedShareHeaderBinding layoutShareHeader, ItemFeedUnfollowBinding layoutUnfollowHeader,
      LinearLayout parentLayout, TextView txtAdminPostDescription, TextView txtMoreFiles,
      TextView txtPostDescription) {
    // The superclass call must come first, before any final field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMediaFiles = cardMediaFiles;
    this.ivAdminPostMenu = ivAdminPostMenu;
    this.ivPostImage = ivPostImage;
    this.ivPostImage2 = ivPostImage2;
    this.ivPostImage3 = ivPostImage3;
    this.ivPostVideo1Play = ivPostVideo1Play;
    this.ivPostVideo2Play = ivPostVideo2Play;
    this.ivPostVideo3Play = ivPostVideo3Play;
    this.layoutAdminDescription = layoutAdminDescription;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.layoutMediaFiles = layoutMediaFiles;
    this.layoutScrapbook = layoutScrapbook;
    this.layoutShareHeader = layoutShareHeader;
    this.layoutUnfollowHeader = layoutUnfollowHeader;
    this.parentLayout = parentLayout;
    this.txtAdminPostDescription = txtAdminPostDescription;
    this.txtMoreFiles = txtMoreFiles;
    this.txtPostDescription = txtPostDescription;
  }

  @NonNull
  public static ItemFeedThreeMediaLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedThreeMediaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overloads take the component object explicitly; the other overloads delegate here
    // with the default one.
    return ViewDataBinding.<ItemFeedThreeMediaLandBinding>inflateInternal(inflater, R.layout.item_feed_three_media_land, null, false, component);
  }

  @NonNull
  public static ItemFeedThreeMediaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedThreeMediaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedThreeMediaLandBinding>inflateInternal(inflater, R.layout.item_feed_three_media_land, root, attachToRoot, component);
  }

  /**
   * Binds to a view already inflated from item_feed_three_media_land instead of inflating a new
   * one.
   */
  public static ItemFeedThreeMediaLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedThreeMediaLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The looked-up binding is cast to this type, so the view must come from this layout.
    return (ItemFeedThreeMediaLandBinding)bind(component, view, R.layout.item_feed_three_media_land);
  }
}
