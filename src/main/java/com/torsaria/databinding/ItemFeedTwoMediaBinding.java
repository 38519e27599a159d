/*
 * Holds direct references to the views and five included bindings of the item_feed_two_media
 * layout and offers static ways to create or attach an instance. It has fields for two images,
 * each with its own play icon, and, unlike the three-media bindings, no third image and no
 * txtMoreFiles. Every inflate overload ends in inflateInternal with that layout id, while the bind
 * overloads look up a binding for a view that already holds the layout. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The final fields are set once by
 * the protected constructor.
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

public abstract class ItemFeedTwoMediaBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardMediaFiles;

  @NonNull
  public final ImageView ivAdminPostMenu;

  @NonNull
  public final ImageView ivPostImage;

  @NonNull
  public final ImageView ivPostImage2;

  @NonNull
  public final ImageView ivPostVideo1Play;

  @NonNull
  public final ImageView ivPostVideo2Play;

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
  public final TextView txtPostDescription;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many fields the subclass can
   * observe; the view arguments follow in alphabetical order of field name.
   */
  protected ItemFeedTwoMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardMediaFiles, ImageView ivAdminPostMenu, ImageView ivPostImage,
      ImageView ivPostImage2, ImageView ivPostVideo1Play, ImageView ivPostVideo2Play,
      LinearLayout layoutAdminDescription, ItemFeedFooterBinding layoutFooter,
      ItemFeedHeaderBinding layoutHeader, LinearLayout layoutMediaFiles,
      ItemScrapbookDetailBinding layoutScrapbook, ItemFeedShareHeaderBinding layoutShareHeader,
      ItemFeedUnfollowBinding layoutUnfollowHeader, LinearLayout parentLayout,
      TextView txtAdminPostDescription, TextView txtPostDescription) {
    // The superclass call must come first, before any final field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMediaFiles = cardMediaFiles;
    this.ivAdminPostMenu = ivAdminPostMenu;
    this.ivPostImage = ivPostImage;
    this.ivPostImage2 = ivPostImage2;
    this.ivPostVideo1Play = ivPostVideo1Play;
    this.ivPostVideo2Play = ivPostVideo2Play;
    this.layoutAdminDescription = layoutAdminDescription;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.layoutMediaFiles = layoutMediaFiles;
    this.layoutScrapbook = layoutScrapbook;
    this.layoutShareHeader = layoutShareHeader;
    this.layoutUnfollowHeader = layoutUnfollowHeader;
    this.parentLayout = parentLayout;
    this.txtAdminPostDescription = txtAdminPostDescription;
    this.txtPostDescription = txtPostDescription;
  }

  @NonNull
  public static ItemFeedTwoMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached instance with no parent, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedTwoMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Deprecated overloads take the component object explicitly; the other overloads delegate here
    // with the default one.
    return ViewDataBinding.<ItemFeedTwoMediaBinding>inflateInternal(inflater, R.layout.item_feed_two_media, null, false, component);
  }

  @NonNull
  public static ItemFeedTwoMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedTwoMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedTwoMediaBinding>inflateInternal(inflater, R.layout.item_feed_two_media, root, attachToRoot, component);
  }

  /**
   * Binds to a view already inflated from item_feed_two_media instead of inflating a new one.
   */
  public static ItemFeedTwoMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedTwoMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The looked-up binding is cast to this type, so the view must come from this layout.
    return (ItemFeedTwoMediaBinding)bind(component, view, R.layout.item_feed_two_media);
  }
}
