/*
 * Exposes the seven views of the advertiser_fragment layout as public final fields, and supplies
 * static factories that inflate the layout or wrap an existing view. Every factory hands off to
 * the data-binding library, which returns the generated subclass that fills the fields. Overloads
 * without a component argument pass the default component.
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

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

public abstract class AdvertiserFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtAdTitle;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtClickHere;

  @NonNull
  public final TextView txtDescription;

  /**
   * Parameter order matches the field order, and the subclass's casts rely on it. Since four of
   * the parameters are TextView, swapping two of them would still compile but would point the
   * fields at the wrong views.
   */
  protected AdvertiserFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchHeaderLayout layoutSearchBar, RelativeLayout layoutTitle, RelativeLayout parentLayout,
      TextView txtAdTitle, TextView txtAppName, TextView txtClickHere, TextView txtDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearchBar = layoutSearchBar;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.txtAdTitle = txtAdTitle;
    this.txtAppName = txtAppName;
    this.txtClickHere = txtClickHere;
    this.txtDescription = txtDescription;
  }

  @NonNull
  public static AdvertiserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdvertiserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root is added to parent; with false, parent is used only for
    // layout parameters.
    return ViewDataBinding.<AdvertiserFragmentBinding>inflateInternal(inflater, R.layout.advertiser_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static AdvertiserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdvertiserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root.
    return ViewDataBinding.<AdvertiserFragmentBinding>inflateInternal(inflater, R.layout.advertiser_fragment, null, false, component);
  }

  public static AdvertiserFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from advertiser_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdvertiserFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library creates the subclass for this layout id.
    return (AdvertiserFragmentBinding)bind(component, view, R.layout.advertiser_fragment);
  }
}
