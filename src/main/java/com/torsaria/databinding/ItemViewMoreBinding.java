/*
 * Holds the button and progress bar of item_view_more as public final fields and creates bindings
 * for that layout. Every inflate and bind overload funnels into ViewDataBinding's helpers with
 * R.layout.item_view_more, and the simpler ones add DataBindingUtil's default component. The
 * fields are set once in the constructor from views the implementation finds by id, so they never
 * change for the life of the binding.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for R.layout.item_view_more: a view-more button with a progress bar in its place while
 * more items load.
 */
@SuppressWarnings("unused")
public abstract class ItemViewMoreBinding extends ViewDataBinding {
  @NonNull
  public final Button btnViewMore;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called by the implementation with views already found in the inflated tree; the two views must
   * be passed in the order of the declared parameters.
   */
  protected ItemViewMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnViewMore,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnViewMore = btnViewMore;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ItemViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_view_more and binds it; the new view is added to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ItemViewMoreBinding>inflateInternal(inflater, R.layout.item_view_more, root, attachToRoot, component);
  }

  @NonNull
  public static ItemViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is created detached and without a container's layout
    // params.
    return ViewDataBinding.<ItemViewMoreBinding>inflateInternal(inflater, R.layout.item_view_more, null, false, component);
  }

  public static ItemViewMoreBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of building a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemViewMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_view_more layout.
    return (ItemViewMoreBinding)bind(component, view, R.layout.item_view_more);
  }
}
