/*
 * Exposes the search header and the two spinners of privacy_settings_fragment as public final
 * fields and builds bindings for that layout. The inflate overloads create the tree and the bind
 * overloads wrap an existing one. Every path reaches ViewDataBinding's helpers with
 * R.layout.privacy_settings_fragment, using DataBindingUtil's default component unless one is
 * passed. The root is not a field here; it comes from the base class.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

/**
 * Typed views of privacy_settings_fragment: the account type and profile visibility spinners.
 */
public abstract class PrivacySettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final Spinner spnProfile;

  @NonNull
  public final Spinner spnProfileType;

  /**
   * The views must arrive in field order: the header first, then spnProfile, then spnProfileType;
   * swapping the two Spinners compiles but crosses them.
   */
  protected PrivacySettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchHeaderLayout layoutSearchBar, Spinner spnProfile, Spinner spnProfileType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearchBar = layoutSearchBar;
    this.spnProfile = spnProfile;
    this.spnProfileType = spnProfileType;
  }

  @NonNull
  public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the tree to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<PrivacySettingsFragmentBinding>inflateInternal(inflater, R.layout.privacy_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent, so no container layout params are applied.
    return ViewDataBinding.<PrivacySettingsFragmentBinding>inflateInternal(inflater, R.layout.privacy_settings_fragment, null, false, component);
  }

  public static PrivacySettingsFragmentBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacySettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, since the lookup is keyed by its layout id and the
    // result is cast to this type.
    return (PrivacySettingsFragmentBinding)bind(component, view, R.layout.privacy_settings_fragment);
  }
}
