/*
 * Wraps item_multiselect_rowitem, a row with a checkbox and a title inside a card, in typed fields
 * and gives static factories for it. The non-deprecated inflate and bind methods look up
 * DataBindingUtil's default component and delegate to the component-taking overloads. Those
 * overloads give the layout id to the library, which constructs the concrete binding. Callers
 * reach the whole row through the card field.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed references to the three id-bearing views of item_multiselect_rowitem, root included as
 * cardView.
 */
public abstract class ItemMultiselectRowitemBinding extends ViewDataBinding {
  /**
   * Same view as the binding root, because the subclass fills it from slot 0.
   */
  @NonNull
  public final CardView cardView;

  /**
   * No variable drives its checked state, so callers read and set it directly.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView txtTitle;

  protected ItemMultiselectRowitemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, CheckBox checkbox, TextView txtTitle) {
    // Runs before the assignments; the subclass passes zero observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.checkbox = checkbox;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ItemMultiselectRowitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Even when attachToRoot is false, the parent is still used to resolve the root's layout
    // parameters.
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
  public static ItemMultiselectRowitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the library builds ItemMultiselectRowitemBindingImpl for this tree.
    return ViewDataBinding.<ItemMultiselectRowitemBinding>inflateInternal(inflater, R.layout.item_multiselect_rowitem, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMultiselectRowitemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemMultiselectRowitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag leave the row unattached for the caller to add.
    return ViewDataBinding.<ItemMultiselectRowitemBinding>inflateInternal(inflater, R.layout.item_multiselect_rowitem, null, false, component);
  }

  public static ItemMultiselectRowitemBinding bind(@NonNull View view) {
    // The default component may be null when none was set on DataBindingUtil.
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
  public static ItemMultiselectRowitemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a ViewDataBinding; the cast narrows it to this layout's type.
    return (ItemMultiselectRowitemBinding)bind(component, view, R.layout.item_multiselect_rowitem);
  }
}
