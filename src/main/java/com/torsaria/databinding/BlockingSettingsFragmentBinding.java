/*
 * Holds typed references to the seven views of the blocking-settings list screen: a search header,
 * a heading, a material text field with the member search box, a notification row with its
 * LabeledSwitch, and the RecyclerView. The constructor stores what the subclass passes and nothing
 * more. The static inflate and bind methods all end in ViewDataBinding with
 * R.layout.blocking_settings_fragment, and the shorter overloads add DataBindingUtil's default
 * component. The binding keeps no data of its own, so list contents, search text and switch state
 * stay in the views.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

/**
 * Typed views of blocking_settings_fragment, the list screen that blocking and push-notification settings share.
 */
public abstract class BlockingSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtSearchMember;

  @NonNull
  public final RelativeLayout layoutAllowNotifications;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LabeledSwitch switchNotification;

  @NonNull
  public final TextInputLayout tilSearchMember;

  @NonNull
  public final TextView txtHeading;

  /**
   * Parameters come in alphabetical order of field name. The subclass therefore passes bindings[4]
   * first, because edtSearchMember is at slot 4 of its id table. Two parameters of the same type
   * passed in swapped order would compile and silently mix up fields.
   */
  protected BlockingSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtSearchMember, RelativeLayout layoutAllowNotifications,
      SearchHeaderLayout layoutSearchBar, RecyclerView recyclerview,
      LabeledSwitch switchNotification, TextInputLayout tilSearchMember, TextView txtHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearchMember = edtSearchMember;
    this.layoutAllowNotifications = layoutAllowNotifications;
    this.layoutSearchBar = layoutSearchBar;
    this.recyclerview = recyclerview;
    this.switchNotification = switchNotification;
    this.tilSearchMember = tilSearchMember;
    this.txtHeading = txtHeading;
  }

  /**
   * With a non-null root, that root supplies layout params, and attachToRoot decides whether the
   * tree is also added to it.
   */
  @NonNull
  public static BlockingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlockingSettingsFragmentBinding>inflateInternal(inflater, R.layout.blocking_settings_fragment, root, attachToRoot, component);
  }

  /**
   * Neither a parent nor an attach flag is given, so the returned root is detached.
   */
  @NonNull
  public static BlockingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BlockingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BlockingSettingsFragmentBinding>inflateInternal(inflater, R.layout.blocking_settings_fragment, null, false, component);
  }

  public static BlockingSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout id and casts the result.
   */
  @Deprecated
  public static BlockingSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (BlockingSettingsFragmentBinding)bind(component, view, R.layout.blocking_settings_fragment);
  }
}
