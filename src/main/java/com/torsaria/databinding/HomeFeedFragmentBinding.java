/*
 * Holds typed references to six views of home_feed_fragment and the static inflate and bind entry
 * points that create a HomeFeedFragmentBinding. The inflate overloads without a component fill in
 * DataBindingUtil's default component and delegate to the overloads that take one. Those call
 * ViewDataBinding.inflateInternal with this layout id. HomeFeedFragmentBindingImpl finds the views
 * and passes them to the protected constructor, which stores each one once in a final field.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

/**
 * Typed views of home_feed_fragment, the plain list screen with a search header, pull to refresh
 * and a "new items" banner, used by several list screens.
 */
public abstract class HomeFeedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  /**
   * Filled from the view with id recycler_view; the Impl maps that id to slot 4.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextView txtNewDataAvailable;

  /**
   * Parameters are in alphabetical field order; the Impl must pass its slots in this order, for
   * example appBar from slot 1 and recyclerView from slot 4.
   */
  protected HomeFeedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, SearchHeaderLayout layoutHeader, RelativeLayout layoutNoInternet,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshView, TextView
      txtNewDataAvailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.layoutHeader = layoutHeader;
    this.layoutNoInternet = layoutNoInternet;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.txtNewDataAvailable = txtNewDataAvailable;
  }

  @NonNull
  public static HomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers only give the parent and the attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, as a fragment's onCreateView needs.
    return ViewDataBinding.<HomeFeedFragmentBinding>inflateInternal(inflater, R.layout.home_feed_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<HomeFeedFragmentBinding>inflateInternal(inflater, R.layout.home_feed_fragment, null, false, component);
  }

  public static HomeFeedFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from home_feed_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFeedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view belongs to home_feed_fragment; binding a view from another layout
    // cannot give this type.
    return (HomeFeedFragmentBinding)bind(component, view, R.layout.home_feed_fragment);
  }
}
