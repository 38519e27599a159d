package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

/**
 * Typed references to the seven id-bearing views of tagging_settings_fragment, root included as
 * parentLayout.
 */
public abstract class TaggingSettingsFragmentBinding extends ViewDataBinding {
  /**
   * A custom header layout type. The cast into this field fails unless the XML uses that class for
   * layoutSearchBar.
   */
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final Spinner spnTagging;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtTitlePost;

  @NonNull
  public final TextView txtTitleTagging;

  /**
   * Parameters follow field order. Three TextViews and two RelativeLayouts share types, so
   * reordering them compiles and binds the wrong views.
   */
  protected TaggingSettingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchHeaderLayout layoutSearchBar, RelativeLayout layoutTitle,
      RelativeLayout parentLayout, Spinner spnTagging, TextView txtAppName, TextView txtTitlePost,
      TextView txtTitleTagging) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSearchBar = layoutSearchBar;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.spnTagging = spnTagging;
    this.txtAppName = txtAppName;
    this.txtTitlePost = txtTitlePost;
    this.txtTitleTagging = txtTitleTagging;
  }

  @NonNull
  public static TaggingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing course error when
   * {@link androidx.databinding} is not enabled in a module.
   *
   * This method is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static TaggingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has effect only when root is not null.
    return ViewDataBinding.<TaggingSettingsFragmentBinding>inflateInternal(inflater, R.layout.tagging_settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TaggingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing course error when
   * {@link androidx.databinding} is not enabled in a module.
   *
   * This method is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static TaggingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no container, the root's layout params are not resolved against a parent.
    return ViewDataBinding.<TaggingSettingsFragmentBinding>inflateInternal(inflater, R.layout.tagging_settings_fragment, null, false, component);
  }

  public static TaggingSettingsFragmentBinding bind(@NonNull View view) {
    // view must be the root of tagging_settings_fragment for the binding to be built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing course error when
   * {@link androidx.databinding} is not enabled in a module.
   *
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static TaggingSettingsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding, so the cast holds only for views from this layout.
    return (TaggingSettingsFragmentBinding)bind(component, view, R.layout.tagging_settings_fragment);
  }
}
