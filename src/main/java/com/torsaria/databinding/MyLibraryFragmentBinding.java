/*
 * Gives typed, non-null access to the views of the my_library_fragment layout: an app bar with
 * toolbar and search header, a no-internet panel and a swipe-to-refresh list. The static inflate
 * and bind methods hand the layout id to the data binding library, which builds the concrete
 * subclass and passes each located view to the protected constructor. Callers then read the public
 * final fields. Overloads without a component argument fill in DataBindingUtil's default
 * component, so every path ends in inflateInternal or the library's bind call.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

@SuppressWarnings("unchecked")
public abstract class MyLibraryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivNoWifi;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutHeaderTags;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNoInternetConnection;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final View viewBG;

  /**
   * Stores views that the subclass has already located. _localFieldCount is the number of
   * observable fields the binding watches, and it goes straight to the base class.
   */
  protected MyLibraryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView ivBackground, ImageView ivNoWifi,
      RelativeLayout layoutBackground, SearchHeaderLayout layoutHeader,
      LinearLayout layoutHeaderTags, RelativeLayout layoutNoInternet,
      CustomRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshView, Toolbar toolbar,
      TextView txtNoInternetConnection, TextView txtTitle1, TextView txtTitle2, View viewBG) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ivBackground = ivBackground;
    this.ivNoWifi = ivNoWifi;
    this.layoutBackground = layoutBackground;
    this.layoutHeader = layoutHeader;
    this.layoutHeaderTags = layoutHeaderTags;
    this.layoutNoInternet = layoutNoInternet;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.toolbar = toolbar;
    this.txtNoInternetConnection = txtNoInternetConnection;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.viewBG = viewBG;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller must add getRoot() to
   * a parent. With true, the inflated view is added to root at once.
   */
  @NonNull
  public static MyLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyLibraryFragmentBinding>inflateInternal(inflater, R.layout.my_library_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. Layout params declared on the layout's root element are therefore not
   * applied until the view is added to a parent.
   */
  @NonNull
  public static MyLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyLibraryFragmentBinding>inflateInternal(inflater, R.layout.my_library_fragment, null, false, component);
  }

  /**
   * Does not inflate anything. The view must already come from my_library_fragment, and the
   * component overload casts the library's result to this type.
   */
  public static MyLibraryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyLibraryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyLibraryFragmentBinding)bind(component, view, R.layout.my_library_fragment);
  }
}
