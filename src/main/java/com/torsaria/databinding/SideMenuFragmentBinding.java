package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;

/**
 * Typed view references for side_menu_fragment. Each field is set once by the constructor and
 * never reassigned.
 */
public abstract class SideMenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutSideMenu;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters follow the field order. A subclass must pass the views in exactly this sequence.
   */
  protected SideMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutSideMenu, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSideMenu = layoutSideMenu;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static SideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the global default component, which stays null unless one was set.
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
  public static SideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect when root is not null. With a parent given, the root's layout
    // params are resolved against it.
    return ViewDataBinding.<SideMenuFragmentBinding>inflateInternal(inflater, R.layout.side_menu_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the result is never attached.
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
  public static SideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned view is unattached and its XML layout params are not resolved
    // against a container.
    return ViewDataBinding.<SideMenuFragmentBinding>inflateInternal(inflater, R.layout.side_menu_fragment, null, false, component);
  }

  public static SideMenuFragmentBinding bind(@NonNull View view) {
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
  public static SideMenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is built. The view must be the root of
    // side_menu_fragment for this cast to hold.
    return (SideMenuFragmentBinding)bind(component, view, R.layout.side_menu_fragment);
  }
}
