/*
 * Gives typed access to the views of the group_member_fragment layout. These include the project
 * views SearchHeaderLayout and CustomRecyclerView alongside Material text input views, a
 * SwipeRefreshLayout and a Button. Callers get an instance either by inflating the layout through
 * an inflate overload or by wrapping an existing tree with bind. The overloads without a component
 * fill in the library default and delegate to the deprecated ones. The library-created subclass
 * passes every view to the constructor once, and the final fields never change afterwards.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

/**
 * Holds nine view references, each final and non-null, so callers use them directly without
 * lookups.
 */
public abstract class GroupMemberFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final RelativeLayout layoutGroupMembers;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextInputLayout tilSearchMember;

  @NonNull
  public final TextView txtGroupMembers;

  /**
   * Views arrive in the fields' alphabetical order. A subclass must match it exactly, since the
   * two RelativeLayout parameters would still compile if swapped but fill the wrong fields.
   */
  protected GroupMemberFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAction, TextInputEditText edtSearchMember, RelativeLayout layoutGroupMembers,
      SearchHeaderLayout layoutSearchBar, RelativeLayout parentLayout,
      CustomRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshView,
      TextInputLayout tilSearchMember, TextView txtGroupMembers) {
    // Stores the component, root and observed-field count in ViewDataBinding before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.edtSearchMember = edtSearchMember;
    this.layoutGroupMembers = layoutGroupMembers;
    this.layoutSearchBar = layoutSearchBar;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.tilSearchMember = tilSearchMember;
    this.txtGroupMembers = txtGroupMembers;
  }

  /**
   * Uses the default component; the parent supplies layout parameters whether or not the root is
   * attached to it.
   */
  @NonNull
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads pass R.layout.group_member_fragment, so every path yields
    // a binding for this layout.
    return ViewDataBinding.<GroupMemberFragmentBinding>inflateInternal(inflater, R.layout.group_member_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GroupMemberFragmentBinding>inflateInternal(inflater, R.layout.group_member_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated tree, using the default component.
   */
  public static GroupMemberFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupMemberFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind returns a general ViewDataBinding for the layout id, so the result is
    // cast to this type.
    return (GroupMemberFragmentBinding)bind(component, view, R.layout.group_member_fragment);
  }
}
