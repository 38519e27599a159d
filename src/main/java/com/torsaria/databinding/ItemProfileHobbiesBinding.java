/*
 * Wraps the single view of item_profile_hobbies, txtHobby, and offers inflate and bind factories
 * for that layout. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_profile_hobbies. The non-deprecated overloads first add DataBindingUtil's default
 * component.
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

import com.torsaria.R;

/**
 * View of item_profile_hobbies: one hobby label.
 */
public abstract class ItemProfileHobbiesBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtHobby;

  /**
   * The subclass passes in the view it found by id, and this constructor only stores it.
   */
  protected ItemProfileHobbiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtHobby) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtHobby = txtHobby;
  }

  /**
   * root supplies layout parameters. The view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static ItemProfileHobbiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileHobbiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileHobbiesBinding>inflateInternal(inflater, R.layout.item_profile_hobbies, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and false, so the caller must attach the view and set
   * its layout parameters.
   */
  @NonNull
  public static ItemProfileHobbiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileHobbiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProfileHobbiesBinding>inflateInternal(inflater, R.layout.item_profile_hobbies, null, false, component);
  }

  /**
   * view must be the root of an inflated item_profile_hobbies layout, because the layout id
   * chooses the binding class that the cast expects.
   */
  public static ItemProfileHobbiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileHobbiesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemProfileHobbiesBinding)bind(component, view, R.layout.item_profile_hobbies);
  }
}
