/*
 * Typed access to the item_settings_notification layout: a name text, a type text and a
 * LabeledSwitch from the angads25 toggle library. The static factories inflate
 * R.layout.item_settings_notification or bind an existing root, and each delegates to
 * ViewDataBinding, using DataBindingUtil's default component when none is given. The subclass
 * passes the three views in alphabetical field order. The RelativeLayout root is not exposed as a
 * field.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.torsaria.R;

/**
 * Typed views of item_settings_notification, one push-notification activity with its on/off switch.
 */
public abstract class ItemSettingsNotificationBinding extends ViewDataBinding {
  /**
   * The field names match item_settings_block, so row code can set up the name, type and switch in
   * the same way for both layouts.
   */
  @NonNull
  public final LabeledSwitch switchBlock;

  @NonNull
  public final TextView txtUserType;

  @NonNull
  public final TextView txtUsername;

  /**
   * The two TextViews share a type, so passing them in reverse order compiles but swaps the name
   * and type fields.
   */
  protected ItemSettingsNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LabeledSwitch switchBlock, TextView txtUserType, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchBlock = switchBlock;
    this.txtUserType = txtUserType;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The usual list-row call passes the parent with false, leaving attachment to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here or in the parentless overload, always with
    // R.layout.item_settings_notification.
    return ViewDataBinding.<ItemSettingsNotificationBinding>inflateInternal(inflater, R.layout.item_settings_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root gets no parent-derived layout parameters.
    return ViewDataBinding.<ItemSettingsNotificationBinding>inflateInternal(inflater, R.layout.item_settings_notification, null, false, component);
  }

  public static ItemSettingsNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingsNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Accepts only the root of an inflated item_settings_notification tree; other views make the
    // layout-keyed lookup fail.
    return (ItemSettingsNotificationBinding)bind(component, view, R.layout.item_settings_notification);
  }
}
