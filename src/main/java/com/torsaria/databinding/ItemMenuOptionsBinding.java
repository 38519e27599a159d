/*
 * Exposes the six views of item_menu_options as typed final fields and provides the static inflate
 * and bind entry points for that layout. Each public entry point without a component argument
 * reads DataBindingUtil's default component and forwards to a deprecated overload. That overload
 * passes R.layout.item_menu_options to the data binding library, so the matching concrete binding
 * is built. Callers use the fields directly; the class keeps no other state of its own.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed views of item_menu_options, one row of the side menu, settings, help and live stream
 * menus: an icon, a title, an arrow and the version line.
 */
public abstract class ItemMenuOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * The layout root, since ItemMenuOptionsBindingImpl passes slot 0 into this parameter.
   */
  @NonNull
  public final RelativeLayout layoutSideMenu;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final TextView txtTitle;

  protected ItemMenuOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, ImageView ivThumbnail, RelativeLayout layoutSideMenu, LinearLayout
      menuLayout, TextView txtAppVersion, TextView txtTitle) {
    // _localFieldCount sizes the superclass's table of observed fields. The concrete subclass
    // passes zero because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivThumbnail = ivThumbnail;
    this.layoutSideMenu = layoutSideMenu;
    this.menuLayout = menuLayout;
    this.txtAppVersion = txtAppVersion;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ItemMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set globally on DataBindingUtil, which is
    // null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding for the inflated tree.
    return ViewDataBinding.<ItemMenuOptionsBinding>inflateInternal(inflater, R.layout.item_menu_options, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMenuOptionsBinding>inflateInternal(inflater, R.layout.item_menu_options, null, false, component);
  }

  public static ItemMenuOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMenuOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id, so the cast holds when the view was
    // inflated from item_menu_options.
    return (ItemMenuOptionsBinding)bind(component, view, R.layout.item_menu_options);
  }
}
