/*
 * Declares the abstract binding for the landscape two-media feed item. Public final fields hold
 * the layout's views and its five included child bindings; a generated subclass resolves these and
 * passes them to the constructor. Static inflate and bind methods create or attach a binding by
 * delegating to ViewDataBinding with the item_feed_two_media_land resource. Callers read views
 * from these fields instead of searching by id.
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

public abstract class ItemFeedTwoMediaLandBinding extends ViewDataBinding {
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
   * The included layouts are exposed as their own binding objects, and their views are reached
   * through those bindings' fields.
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
   * _localFieldCount sizes the observed-field table in ViewDataBinding; the subclass passes 5, one
   * per included binding. Every field is assigned once here and then stays fixed.
   */
  protected ItemFeedTwoMediaLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardMediaFiles, ImageView ivAdminPostMenu, ImageView ivPostImage,
      ImageView ivPostImage2, ImageView ivPostVideo1Play, ImageView ivPostVideo2Play,
      LinearLayout layoutAdminDescription, ItemFeedFooterBinding layoutFooter,
      ItemFeedHeaderBinding layoutHeader, LinearLayout layoutMediaFiles,
      ItemScrapbookDetailBinding layoutScrapbook, ItemFeedShareHeaderBinding layoutShareHeader,
      ItemFeedUnfollowBinding layoutUnfollowHeader, LinearLayout parentLayout,
      TextView txtAdminPostDescription, TextView txtPostDescription) {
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

  /**
   * Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ItemFeedTwoMediaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and inflates the landscape layout resource. The
   * two-argument overload below skips this method and calls inflateInternal itself.
   */
  @Deprecated
  @NonNull
  public static ItemFeedTwoMediaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFeedTwoMediaLandBinding>inflateInternal(inflater, R.layout.item_feed_two_media_land, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view receives no parent layout parameters and stays
   * detached.
   */
  @NonNull
  public static ItemFeedTwoMediaLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedTwoMediaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeedTwoMediaLandBinding>inflateInternal(inflater, R.layout.item_feed_two_media_land, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one, using the default
   * component.
   */
  @NonNull
  public static ItemFeedTwoMediaLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedTwoMediaLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_feed_two_media_land, so the returned binding is of
    // this type.
    return (ItemFeedTwoMediaLandBinding)bind(component, view, R.layout.item_feed_two_media_land);
  }
}
