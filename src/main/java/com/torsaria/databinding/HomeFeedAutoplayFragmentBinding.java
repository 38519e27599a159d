/*
 * Exposes the views of the home_feed_autoplay_fragment layout as final, non-null typed fields.
 * These include an AppBarLayout, a Toolbar, a SwipeRefreshLayout and the project's
 * ExoPlayerRecyclerView and SearchHeaderLayout. The inflate overloads build the tree from that
 * layout, and bind wraps a tree that already exists. The overloads without a component add the
 * library default and delegate to the deprecated ones, which are the only places that name the
 * layout. The library-created subclass supplies every view to the constructor exactly once.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.ExoPlayerRecyclerView;

/**
 * Twelve view references, set once in the constructor and read directly by callers.
 */
public abstract class HomeFeedAutoplayFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivBackgroundWallpaper;

  @NonNull
  public final ImageView ivNoWifi;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final ExoPlayerRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNewDataAvailable;

  @NonNull
  public final TextView txtNoInternetConnection;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBG;

  /**
   * The twelve views follow the fields' alphabetical order. Two ImageView and two TextView
   * parameters sit next to each other, so a swapped argument would compile but attach the wrong
   * view to a field.
   */
  protected HomeFeedAutoplayFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, ImageView ivBackgroundWallpaper,
      ImageView ivNoWifi, RelativeLayout layoutBackground, SearchHeaderLayout layoutHeader,
      RelativeLayout layoutNoInternet, ExoPlayerRecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshView, Toolbar toolbar, TextView txtNewDataAvailable,
      TextView txtNoInternetConnection, View viewBG) {
    // ViewDataBinding keeps the component, root and observed-field count for rebinding; only the
    // views are stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.ivBackgroundWallpaper = ivBackgroundWallpaper;
    this.ivNoWifi = ivNoWifi;
    this.layoutBackground = layoutBackground;
    this.layoutHeader = layoutHeader;
    this.layoutNoInternet = layoutNoInternet;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.toolbar = toolbar;
    this.txtNewDataAvailable = txtNewDataAvailable;
    this.txtNoInternetConnection = txtNoInternetConnection;
    this.viewBG = viewBG;
  }

  /**
   * Uses the default component. When attachToRoot is false, the parent only provides layout
   * parameters and the caller attaches the root.
   */
  @NonNull
  public static HomeFeedAutoplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedAutoplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing R.layout.home_feed_autoplay_fragment here ties every inflate path to this one
    // layout.
    return ViewDataBinding.<HomeFeedAutoplayFragmentBinding>inflateInternal(inflater, R.layout.home_feed_autoplay_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFeedAutoplayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach, so the root gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedAutoplayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root is outside any hierarchy until a caller adds it.
    return ViewDataBinding.<HomeFeedAutoplayFragmentBinding>inflateInternal(inflater, R.layout.home_feed_autoplay_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated tree, using the default component.
   */
  public static HomeFeedAutoplayFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFeedAutoplayFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind returns a general ViewDataBinding for the layout id, so the result is
    // narrowed to this type.
    return (HomeFeedAutoplayFragmentBinding)bind(component, view, R.layout.home_feed_autoplay_fragment);
  }
}
