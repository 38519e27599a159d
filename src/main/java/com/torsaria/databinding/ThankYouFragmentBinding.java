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
import com.torsaria.searchView.SearchHeaderLayout;

/**
 * Typed references to the eight id-bearing views of thank_you_fragment, with parentLayout as the
 * root.
 */
public abstract class ThankYouFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTick;

  /**
   * A custom header layout type. The XML must use that class for this id, or the cast on binding
   * fails.
   */
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final LinearLayout layoutTransaction;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView txtClickHere;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTransactionId;

  /**
   * Parameters follow field order. The four TextViews share a type, so swapping them compiles but
   * misassigns the views.
   */
  protected ThankYouFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTick, SearchHeaderLayout layoutSearchBar, LinearLayout layoutTransaction,
      RelativeLayout parentLayout, TextView txtClickHere, TextView txtDescription,
      TextView txtStatus, TextView txtTransactionId) {
    // The local field count is passed through to the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTick = ivTick;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutTransaction = layoutTransaction;
    this.parentLayout = parentLayout;
    this.txtClickHere = txtClickHere;
    this.txtDescription = txtDescription;
    this.txtStatus = txtStatus;
    this.txtTransactionId = txtTransactionId;
  }

  @NonNull
  public static ThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot has effect only with a non-null root; the root's layout params are resolved
    // against that parent.
    return ViewDataBinding.<ThankYouFragmentBinding>inflateInternal(inflater, R.layout.thank_you_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the returned view is never attached.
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
  public static ThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false explicitly, so no container's layout params are applied.
    return ViewDataBinding.<ThankYouFragmentBinding>inflateInternal(inflater, R.layout.thank_you_fragment, null, false, component);
  }

  public static ThankYouFragmentBinding bind(@NonNull View view) {
    // view must be the root of thank_you_fragment, since the layout id selects the binding built
    // for it.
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
  public static ThankYouFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (ThankYouFragmentBinding)bind(component, view, R.layout.thank_you_fragment);
  }
}
