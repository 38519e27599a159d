/*
 * Typed access to the item_search_view layout, whose only exposed view is the project's
 * SearchHeaderLayout, named searchView. Its static factories either inflate the layout or bind an
 * existing root. Each one delegates to ViewDataBinding with R.layout.item_search_view, using
 * DataBindingUtil's default component when none is passed. The subclass supplies searchView
 * through the protected constructor, and the root container stays private to that subclass.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

/**
 * Binding for R.layout.item_search_view: one row holding the search header.
 */
@SuppressWarnings("unused")
public abstract class ItemSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final SearchHeaderLayout searchView;

  /**
   * The binding holds only the header view; callers reach the root through the inherited getRoot.
   */
  protected ItemSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchHeaderLayout searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds the returned root to the parent later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here or in the parentless overload below, so the layout id is fixed
    // in two places.
    return ViewDataBinding.<ItemSearchViewBinding>inflateInternal(inflater, R.layout.item_search_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives a detached tree that has no parent layout parameters.
    return ViewDataBinding.<ItemSearchViewBinding>inflateInternal(inflater, R.layout.item_search_view, null, false, component);
  }

  public static ItemSearchViewBinding bind(@NonNull View view) {
    // Reuses the default component, so this matches a tree inflated with the default-component
    // factories.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_search_view layout.
    return (ItemSearchViewBinding)bind(component, view, R.layout.item_search_view);
  }
}
