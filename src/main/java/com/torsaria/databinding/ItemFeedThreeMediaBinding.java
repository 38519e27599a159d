/*
 * Declares the view references of the three-media feed item layout and static factories to inflate
 * it or bind an existing view. Besides plain views, it holds five nested bindings for the included
 * unfollow, share header, header, footer and scrapbook sub-layouts. Callers reach the views inside
 * those includes through the nested objects. Each factory without a component argument adds
 * DataBindingUtil.getDefaultComponent() and forwards to an Object-typed overload. That overload
 * calls inflateInternal or bind with R.layout.item_feed_three_media and casts the result to this
 * type.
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

public abstract class ItemFeedThreeMediaBinding extends ViewDataBinding {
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
     * Nested bindings for included layouts; each one's own fields hold the views inside that
     * include.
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
     * Parameters arrive in alphabetical field order and are stored unchanged. A subclass must pass
     * them in exactly this order, because several share a type; swapping two ImageView or
     * LinearLayout arguments would compile but wire the wrong views.
     */
    protected ItemFeedThreeMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardMediaFiles, ImageView ivAdminPostMenu, ImageView ivPostImage,
        ImageView ivPostImage2, ImageView ivPostImage3, ImageView ivPostVideo1Play,
        ImageView ivPostVideo2Play, ImageView ivPostVideo3Play, LinearLayout layoutAdminDescription,
        ItemFeedFooterBinding layoutFooter, ItemFeedHeaderBinding layoutHeader,
        LinearLayout layoutMediaFiles, ItemScrapbookDetailBinding layoutScrapbook,
        ItemFeedShareHeaderBinding layoutShareHeader,
        ItemFeedUnfollowBinding layoutUnfollowHeader, LinearLayout parentLayout,
        TextView txtAdminPostDescription, TextView txtMoreFiles, TextView txtPostDescription) {
        // The base class sizes its observed-field tracking from _localFieldCount.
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

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static ItemFeedThreeMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedThreeMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemFeedThreeMediaBinding)inflateInternal(inflater, R.layout.item_feed_three_media, root, attachToRoot, component);
  }

  /**
   * Uses no parent and no attachment, so the root view gets no layout parameters from a container
   * until it is added elsewhere.
   */
  @NonNull
  public static ItemFeedThreeMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedThreeMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemFeedThreeMediaBinding)inflateInternal(inflater, R.layout.item_feed_three_media, null, false, component);
  }

  /**
   * Returns the binding for a view inflated from item_feed_three_media, using the default
   * component; the view must come from that layout, because its id is passed to the lookup.
   */
  public static ItemFeedThreeMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemFeedThreeMediaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedThreeMediaBinding)bind(component, view, R.layout.item_feed_three_media);
  }
}
