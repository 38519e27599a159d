/*
 * Typed access to the item_search layout, whose root is a RelativeLayout exposed as layoutTag next
 * to the txtHobby text. The static inflate and bind factories all reach ViewDataBinding with
 * R.layout.item_search. The forms without a component use DataBindingUtil's default, so callers
 * normally need only the inflater, or the inflater, parent and attach flag.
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

/**
 * Typed views of item_search, one tag chip of the search screen.
 */
public abstract class ItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutTag;

  @NonNull
  public final TextView txtHobby;

  /**
   * Both references come from the subclass, which takes layoutTag from the root slot rather than
   * looking up an id.
   */
  protected ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutTag, TextView txtHobby) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTag = layoutTag;
    this.txtHobby = txtHobby;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form with a list parent and false, so the row gets that parent's layout parameters
    // without being attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate variant converges here or on the overload below, always with
    // R.layout.item_search as the layout.
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout parameters set on the root in the layout are not applied.
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, null, false, component);
  }

  public static ItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing row. The view must be that layout's root, because the lookup is keyed to
    // R.layout.item_search.
    return (ItemSearchBinding)bind(component, view, R.layout.item_search);
  }
}
