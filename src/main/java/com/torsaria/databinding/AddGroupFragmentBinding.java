/*
 * Exposes the views of the add_group_fragment layout as 17 typed, final fields, with static
 * helpers that inflate that layout or bind an existing view. Overloads without a component
 * argument look up DataBindingUtil.getDefaultComponent() and pass it to the deprecated overloads.
 * Those hand R.layout.add_group_fragment to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. A subclass finds the views and gives them to the protected constructor,
 * which assigns each field exactly once.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

/**
 * The class is abstract with a protected constructor, so every instance is a subclass. That
 * subclass must supply all 17 views in constructor order.
 */
public abstract class AddGroupFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final EditText edtGroupDescription;

  @NonNull
  public final EditText edtGroupName;

  /**
   * This is a Material TextInputEditText, an EditText subclass. Its surrounding TextInputLayout is
   * held separately in tilSearchMember.
   */
  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final ImageView ivImgProfile;

  @NonNull
  public final ImageView ivImgUpload;

  @NonNull
  public final LinearLayout layoutAddMember;

  @NonNull
  public final RelativeLayout layoutGroupMembers;

  /**
   * Typed as the app's SearchHeaderLayout, so the view bound here must be that class or a subclass
   * of it.
   */
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * Declared as a LinearLayout in this binding. Code that needs this field must use that type, not
   * the RelativeLayout used for parentLayout in AddCourseFragmentBinding.
   */
  @NonNull
  public final LinearLayout parentLayout;

  /**
   * Declared as CustomRecyclerView, so the subclass must supply a view of that type.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spnGroupType;

  /**
   * A Material TextInputLayout, kept next to edtSearchMember so both the container and the text
   * field are reachable.
   */
  @NonNull
  public final TextInputLayout tilSearchMember;

  @NonNull
  public final TextView txtGroupMembers;

  @NonNull
  public final TextView txtGroupTitle;

  /**
   * Fields are assigned by position only. Two EditText, two ImageView, two LinearLayout, two
   * RelativeLayout and two TextView parameters share types, so a swapped argument in the subclass
   * call would compile and bind the wrong view.
   */
  protected AddGroupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateGroup, EditText edtGroupDescription, EditText edtGroupName,
      TextInputEditText edtSearchMember, ImageView ivImgProfile, ImageView ivImgUpload,
      LinearLayout layoutAddMember, RelativeLayout layoutGroupMembers,
      SearchHeaderLayout layoutSearchBar, RelativeLayout layoutTitle, LinearLayout parentLayout,
      CustomRecyclerView recyclerView, ScrollView scrollView, Spinner spnGroupType,
      TextInputLayout tilSearchMember, TextView txtGroupMembers, TextView txtGroupTitle) {
    // Must come first in Java; the subclass chooses _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateGroup = btnCreateGroup;
    this.edtGroupDescription = edtGroupDescription;
    this.edtGroupName = edtGroupName;
    this.edtSearchMember = edtSearchMember;
    this.ivImgProfile = ivImgProfile;
    this.ivImgUpload = ivImgUpload;
    this.layoutAddMember = layoutAddMember;
    this.layoutGroupMembers = layoutGroupMembers;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.spnGroupType = spnGroupType;
    this.tilSearchMember = tilSearchMember;
    this.txtGroupMembers = txtGroupMembers;
    this.txtGroupTitle = txtGroupTitle;
  }

  /**
   * With a non-null root, the layout root's layout params come from that parent. attachToRoot
   * controls whether it is also added as a child.
   */
  @NonNull
  public static AddGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component; the deprecated overload performs the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.add_group_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AddGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding that the base class builds; the type argument only fixes the
    // declared return type.
    return ViewDataBinding.<AddGroupFragmentBinding>inflateInternal(inflater, R.layout.add_group_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout root receives no layout params from a container.
   */
  @NonNull
  public static AddGroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which passes null as root and false for
    // attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.add_group_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AddGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument overload except that the parent is fixed to null and attachment to
    // false.
    return ViewDataBinding.<AddGroupFragmentBinding>inflateInternal(inflater, R.layout.add_group_fragment, null, false, component);
  }

  /**
   * Use this for a view tree that already exists, such as a fragment view inflated elsewhere.
   */
  public static AddGroupFragmentBinding bind(@NonNull View view) {
    // Uses the default component, just as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AddGroupFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a binding chosen for R.layout.add_group_fragment, and this downcast
    // relies on that layout mapping to this class.
    return (AddGroupFragmentBinding)bind(component, view, R.layout.add_group_fragment);
  }
}
