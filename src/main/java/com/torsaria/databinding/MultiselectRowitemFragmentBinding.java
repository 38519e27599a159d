/*
 * Holds the picker screen's views as public final fields filled once by the constructor and offers
 * factories for R.layout.multiselect_rowitem_fragment. The inflate overloads create a new tree,
 * with or without a parent and attach flag, and the bind overloads wrap a tree already inflated.
 * Each non-deprecated form supplies DataBindingUtil's default component and forwards to a
 * deprecated form, which calls ViewDataBinding's helpers. Callers read fields such as recyclerView
 * or edtSearchMember directly, and the binding adds no behaviour beyond these lookups.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

/**
 * Typed references to the ten id-bearing views of multiselect_rowitem_fragment, root included as
 * parentLayout. The pickers that share this layout show or hide the header, search field and date
 * range they use.
 */
public abstract class MultiselectRowitemFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnEndDate;

  @NonNull
  public final Button btnStartDate;

  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout tilSearchMember;

  /**
   * The ten views arrive in alphabetical field order; swapping same-typed ones, such as the three
   * Buttons or the two RelativeLayouts, would compile but bind the wrong views.
   */
  protected MultiselectRowitemFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAction, Button btnEndDate, Button btnStartDate,
      TextInputEditText edtSearchMember, LinearLayout layoutDate, RelativeLayout layoutHeader,
      SearchHeaderLayout layoutSearchBar, RelativeLayout parentLayout, RecyclerView recyclerView,
      TextInputLayout tilSearchMember) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.edtSearchMember = edtSearchMember;
    this.layoutDate = layoutDate;
    this.layoutHeader = layoutHeader;
    this.layoutSearchBar = layoutSearchBar;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.tilSearchMember = tilSearchMember;
  }

  @NonNull
  public static MultiselectRowitemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the deprecated overload below.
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
  public static MultiselectRowitemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates multiselect_rowitem_fragment into root when attachToRoot is true; otherwise root
    // only supplies layout params, and it may be null.
    return ViewDataBinding.<MultiselectRowitemFragmentBinding>inflateInternal(inflater, R.layout.multiselect_rowitem_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MultiselectRowitemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the form with a null parent and attachToRoot false.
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
  public static MultiselectRowitemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is built without container layout params and stays detached.
    return ViewDataBinding.<MultiselectRowitemFragmentBinding>inflateInternal(inflater, R.layout.multiselect_rowitem_fragment, null, false, component);
  }

  public static MultiselectRowitemFragmentBinding bind(@NonNull View view) {
    // Wraps a tree that is already inflated instead of creating a new one.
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
  public static MultiselectRowitemFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of multiselect_rowitem_fragment, because the lookup is keyed by
    // that layout id and the result is cast to this type.
    return (MultiselectRowitemFragmentBinding)bind(component, view, R.layout.multiselect_rowitem_fragment);
  }
}
