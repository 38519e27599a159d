/*
 * Exposes the views of the fragment_mygallery_viewall layout as typed, final fields, and offers
 * static factories that either inflate that layout or wrap a view that was already inflated. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the same layout resource, and
 * every bind overload ends in ViewDataBinding.bind. The overloads without a component argument
 * fill it in from DataBindingUtil.getDefaultComponent(). The concrete subclass resolves the views
 * from its binding map, so this class only stores what it is handed.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class FragmentMygalleryViewallBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included header layout rather than a plain View, so the header's own
   * views are reached through this object.
   */
  @NonNull
  public final ItemMygalleryHeaderBinding myGalleryHeader;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  /**
   * The views arrive already resolved by the subclass. _localFieldCount tells the base class how
   * many observable slots to track, and the subclass passes 1 so it can follow the header.
   */
  protected FragmentMygalleryViewallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemMygalleryHeaderBinding myGalleryHeader, RelativeLayout parentLayout,
      CustomRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myGalleryHeader = myGalleryHeader;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the returned root view
   * is not added to it.
   */
  @NonNull
  public static FragmentMygalleryViewallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMygalleryViewallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMygalleryViewallBinding>inflateInternal(inflater, R.layout.fragment_mygallery_viewall, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets layout params only once some container adds it.
   */
  @NonNull
  public static FragmentMygalleryViewallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMygalleryViewallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMygalleryViewallBinding>inflateInternal(inflater, R.layout.fragment_mygallery_viewall, null, false, component);
  }

  /**
   * The view must be the root of this same layout, because the cast in the overload below assumes
   * that layout's binding type.
   */
  public static FragmentMygalleryViewallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMygalleryViewallBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMygalleryViewallBinding)bind(component, view, R.layout.fragment_mygallery_viewall);
  }
}
