/*
 * Gives typed access to the one TextView of the item_default_footer layout and offers static
 * factories that inflate that layout or attach to a view already inflated from it. Each overload
 * without a component argument forwards to its twin with DataBindingUtil.getDefaultComponent().
 * The twins pass R.layout.item_default_footer to ViewDataBinding, whose lookup returns the
 * concrete subclass that the cast and the generic type expect.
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

@SuppressWarnings("unused")
public abstract class ItemDefaultFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtViewMore;

  /**
   * The subclass supplies the view it has already located in the tree, and _localFieldCount is how
   * many observed slots the base class reserves.
   */
  protected ItemDefaultFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtViewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtViewMore = txtViewMore;
  }

  @NonNull
  public static ItemDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDefaultFooterBinding>inflateInternal(inflater, R.layout.item_default_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDefaultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and carries no parent layout
    // parameters.
    return ViewDataBinding.<ItemDefaultFooterBinding>inflateInternal(inflater, R.layout.item_default_footer, null, false, component);
  }

  public static ItemDefaultFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDefaultFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDefaultFooterBinding)bind(component, view, R.layout.item_default_footer);
  }
}
