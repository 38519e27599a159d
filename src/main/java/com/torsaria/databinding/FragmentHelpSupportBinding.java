/*
 * Abstract typed holder for fragment_help_support, exposing the help list, the spinner, the
 * explanation box, the submit button and the root LinearLayout itself as parentLayout. Instances
 * come from the inflate overloads, which pass R.layout.fragment_help_support to
 * ViewDataBinding.inflateInternal, or from bind on a view already inflated from that layout.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent(). A subclass
 * fills the fields through the protected constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;

/**
 * Typed views of fragment_help_support: the FAQ list and the query form, root included as parentLayout.
 */
public abstract class FragmentHelpSupportBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etGiveExplanation;

  /**
   * The subclass passes slot 0, the root, here, so this is the same view as getRoot() but already
   * typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView rvHelpSupport;

  @NonNull
  public final Spinner spinnerHelpSupport;

  /**
   * Parameters are positional and fixed in this order, and the subclass must match it exactly.
   * parentLayout sits third even though it is the root.
   */
  protected FragmentHelpSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, EditText etGiveExplanation, LinearLayout parentLayout,
      RecyclerView rvHelpSupport, Spinner spinnerHelpSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etGiveExplanation = etGiveExplanation;
    this.parentLayout = parentLayout;
    this.rvHelpSupport = rvHelpSupport;
    this.spinnerHelpSupport = spinnerHelpSupport;
  }

  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the view is added to root at once. When it is false, root only
    // supplies layout parameters, and the caller adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHelpSupportBinding>inflateInternal(inflater, R.layout.fragment_help_support, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is neither attached nor given parent layout parameters, so the
    // caller must place getRoot() itself.
    return ViewDataBinding.<FragmentHelpSupportBinding>inflateInternal(inflater, R.layout.fragment_help_support, null, false, component);
  }

  public static FragmentHelpSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpSupportBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHelpSupportBinding)bind(component, view, R.layout.fragment_help_support);
  }
}
