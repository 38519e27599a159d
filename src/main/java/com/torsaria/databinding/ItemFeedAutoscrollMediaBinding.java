/*
 * Exposes the views of the item_feed_autoscroll_media layout as typed fields and offers static
 * inflate and bind factories for it. Four of the fields are not views but the bindings of included
 * layouts, so callers reach the included views through those bindings' own fields. Factories
 * without a component argument forward to their twins with DataBindingUtil.getDefaultComponent().
 * The twins pass R.layout.item_feed_autoscroll_media to ViewDataBinding, which returns the
 * concrete subclass.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torsaria.R;

@SuppressWarnings("unused")
public abstract class ItemFeedAutoscrollMediaBinding extends ViewDataBinding {
  /**
   * This is a child binding, not a View, and its own fields reach the views of the included
   * layout.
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
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView txtPostDescription;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass supplies views and child bindings by position, in the parameter order declared
   * here.
   */
  protected ItemFeedAutoscrollMediaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemFeedFooterBinding layoutFooter, ItemFeedHeaderBinding layoutHeader,
      RelativeLayout layoutMediaFiles, ItemScrapbookDetailBinding layoutScrapbook,
      ItemFeedShareHeaderBinding layoutShareHeader, LinearLayout parentLayout,
      TextView txtPostDescription, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.layoutMediaFiles = layoutMediaFiles;
    this.layoutScrapbook = layoutScrapbook;
    this.layoutShareHeader = layoutShareHeader;
    this.parentLayout = parentLayout;
    this.txtPostDescription = txtPostDescription;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ItemFeedAutoscrollMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedAutoscrollMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the caller adds the view.
    return ViewDataBinding.<ItemFeedAutoscrollMediaBinding>inflateInternal(inflater, R.layout.item_feed_autoscroll_media, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedAutoscrollMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFeedAutoscrollMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is returned unattached, with no parent layout
    // parameters.
    return ViewDataBinding.<ItemFeedAutoscrollMediaBinding>inflateInternal(inflater, R.layout.item_feed_autoscroll_media, null, false, component);
  }

  public static ItemFeedAutoscrollMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFeedAutoscrollMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of an item_feed_autoscroll_media tree.
    return (ItemFeedAutoscrollMediaBinding)bind(component, view, R.layout.item_feed_autoscroll_media);
  }
}
