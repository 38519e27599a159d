/*
 * Holds typed references for the item_feed_one_media layout. These include a card view, admin
 * description views, and five included bindings for the unfollow header, share header, header,
 * footer and scrapbook detail. Static factories inflate R.layout.item_feed_one_media, or bind a
 * view already inflated from it, through the ViewDataBinding helpers, which pass the views they
 * find to the protected constructor. The included layouts appear as binding objects rather than
 * views.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemFeedOneMediaBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardMediaFiles;

  @NonNull
  public final ImageView ivAdminPostMenu;

  @NonNull
  public final ImageView ivPostImage;

  @NonNull
  public final ImageView ivPostVideoPlay;

  @NonNull
  public final LinearLayout layoutAdminDescription;

  /**
   * One of five fields that hold bindings of included layouts; its views are read through the
   * nested binding.
   */
  @NonNull
  public final ItemFeedFooterBinding layoutFooter;

  @NonNull
  public final ItemFeedHeaderBinding layoutHeader;

  @NonNull
  public final RelativeLayout layoutMediaFiles;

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
   * Stores each reference as given; _localFieldCount sets how many observed slots the base class
   * reserves for change tracking.
   */
  protected ItemFeedOneMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardMediaFiles, ImageView ivAdminPostMenu, ImageView ivPostImage,
      ImageView ivPostVideoPlay, LinearLayout layoutAdminDescription,
      ItemFeedFooterBinding layoutFooter, ItemFeedHeaderBinding layoutHeader,
      RelativeLayout layoutMediaFiles, ItemScrapbookDetailBinding layoutScrapbook,
      ItemFeedShareHeaderBinding layoutShareHeader, ItemFeedUnfollowBinding layoutUnfollowHeader,
      LinearLayout parentLayout, TextView txtAdminPostDescription, TextView txtPostDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMediaFiles = cardMediaFiles;
    this.ivAdminPostMenu = ivAdminPostMenu;
    this.ivPostImage = ivPostImage;
    this.ivPostVideoPlay = ivPostVideoPlay;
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
  public static ItemFeedOneMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and otherwise matches the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedOneMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated root is returned detached and root is used only for
    // its layout parameters; a null root supplies none.
    return ViewDataBinding.<ItemFeedOneMediaBinding>inflateInternal(inflater, R.layout.item_feed_one_media, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedOneMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedOneMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is involved, so the returned root view has no layout parameters until it is added
    // to a container.
    return ViewDataBinding.<ItemFeedOneMediaBinding>inflateInternal(inflater, R.layout.item_feed_one_media, null, false, component);
  }

  public static ItemFeedOneMediaBinding bind(@NonNull View view) {
    // Binds to a view inflated from item_feed_one_media without going through these inflate
    // factories.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedOneMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base helper creating a binding of this type for
    // R.layout.item_feed_one_media.
    return (ItemFeedOneMediaBinding)bind(component, view, R.layout.item_feed_one_media);
  }
}
