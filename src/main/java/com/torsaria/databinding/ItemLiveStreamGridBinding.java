/*
 * Holds typed references to the two id-bearing views of item_live_stream_grid and offers static
 * factories that inflate or wrap that layout. The three-argument and one-argument inflate methods,
 * and bind(View), fill in DataBindingUtil's default component and pass to the deprecated
 * overloads. Those overloads hand R.layout.item_live_stream_grid to the data binding library,
 * which builds the concrete subclass and decides which view lands in each field.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Views of item_live_stream_grid, one grid layout option of the live menu, with the overlay that marks it unavailable.
 */
public abstract class ItemLiveStreamGridBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view the subclass found for the ivGridLayout id, and
   * never reassigned.
   */
  @NonNull
  public final ImageView ivGridLayout;

  @NonNull
  public final View ivGridLayoutView;

  protected ItemLiveStreamGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGridLayout, View ivGridLayoutView) {
    // The superclass must be set up before the view fields are assigned. _localFieldCount sizes
    // its table of observed fields, and ItemLiveStreamGridBindingImpl passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGridLayout = ivGridLayout;
    this.ivGridLayoutView = ivGridLayoutView;
  }

  @NonNull
  public static ItemLiveStreamGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveStreamGridBinding>inflateInternal(inflater, R.layout.item_live_stream_grid, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveStreamGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the tree unattached, so the caller must add
    // the root view itself.
    return ViewDataBinding.<ItemLiveStreamGridBinding>inflateInternal(inflater, R.layout.item_live_stream_grid, null, false, component);
  }

  public static ItemLiveStreamGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveStreamGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveStreamGridBinding)bind(component, view, R.layout.item_live_stream_grid);
  }
}
