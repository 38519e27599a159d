/*
 * Declares typed handles for the named views of the view_pager_fragment layout, and the static
 * ways to obtain them. A generated subclass casts views from the inflated tree and passes them to
 * the protected constructor, which fixes each public field once. The inflate overloads create the
 * layout and return its binding, while the bind overloads wrap a view tree that already exists.
 * The short forms pass the library's default component to the longer, deprecated forms that take
 * it explicitly.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class ViewPagerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDoneTagging;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCancelPopUp;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextInputLayout tilSearchMember;

  @NonNull
  public final TextView txtMediaCount;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters are in alphabetical order of field name, and the subclass must pass views in
   * exactly this order. Each one is assigned unchanged, and _localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected ViewPagerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDoneTagging, CardView cardView, TextInputEditText edtSearchMember, ImageView ivCancel,
      ImageView ivCancelPopUp, ImageView ivLeftArrow, ImageView ivRightArrow,
      CustomRecyclerView recyclerView, TextInputLayout tilSearchMember, TextView txtMediaCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoneTagging = btnDoneTagging;
    this.cardView = cardView;
    this.edtSearchMember = edtSearchMember;
    this.ivCancel = ivCancel;
    this.ivCancelPopUp = ivCancelPopUp;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.recyclerView = recyclerView;
    this.tilSearchMember = tilSearchMember;
    this.txtMediaCount = txtMediaCount;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // detached; with true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal returns the base binding type, so this cast relies on the layout id
    // selecting this binding class; otherwise it throws ClassCastException.
    return (ViewPagerFragmentBinding)inflateInternal(inflater, R.layout.view_pager_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with no parent and no attaching, so the root view is
    // returned unattached and without parent layout parameters.
    return (ViewPagerFragmentBinding)inflateInternal(inflater, R.layout.view_pager_fragment, null, false, component);
  }

  @NonNull
  public static ViewPagerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated view_pager_fragment layout; passing the layout id lets
    // the library pick the matching binding class.
    return (ViewPagerFragmentBinding)bind(component, view, R.layout.view_pager_fragment);
  }
}
