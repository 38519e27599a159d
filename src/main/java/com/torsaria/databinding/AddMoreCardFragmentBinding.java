/*
 * Exposes the four views of the add_more_card_fragment layout as public final fields, and offers
 * static factories that either inflate that layout or wrap a view that is already inflated. Every
 * factory ends in the data-binding library, which builds the generated subclass and hands it back
 * as this abstract type. The overloads that are not deprecated only fill in the default binding
 * component.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class AddMoreCardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * Takes the views the subclass has already looked up and stores each one once; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected AddMoreCardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, RelativeLayout layoutTitle, RelativeLayout parentLayout,
      CustomRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AddMoreCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the app-wide default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddMoreCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent; with false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<AddMoreCardFragmentBinding>inflateInternal(inflater, R.layout.add_more_card_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static AddMoreCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddMoreCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached to any container and the caller must
    // add it.
    return ViewDataBinding.<AddMoreCardFragmentBinding>inflateInternal(inflater, R.layout.add_more_card_fragment, null, false, component);
  }

  public static AddMoreCardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddMoreCardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout; the cast holds because the library
    // picks the subclass by layout id.
    return (AddMoreCardFragmentBinding)bind(component, view, R.layout.add_more_card_fragment);
  }
}
