/*
 * Holds typed references to the views of the full_screen_imageview_fragment layout and the static
 * entry points that create them. The inflate overloads without a component fill in
 * DataBindingUtil's default component and delegate to the overloads that take one. Those call
 * ViewDataBinding.inflateInternal with this layout id, and bind does the same for a view that
 * already exists. FullScreenImageviewFragmentBindingImpl finds the views and passes them to the
 * protected constructor, which stores each one once in a final field, so a field points at the
 * same view for the binding's whole life.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

/**
 * Binding for R.layout.full_screen_imageview_fragment: the horizontal media pager (recyclerview)
 * with its arrows and counter, and the tagging card with its member search list (recyclerView).
 */
@SuppressWarnings("unused")
public abstract class FullScreenImageviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDoneTagging;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRightArrow;

  /**
   * This field and recyclerView below differ only in the case of one letter but hold different
   * views from different ids; the other one is typed CustomRecyclerView, so check which one you
   * mean when editing.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextView txtMediaCount;

  /**
   * The views arrive already found and cast by the subclass; _localFieldCount goes straight to
   * ViewDataBinding, and the subclass passes 0 because it observes no fields.
   */
  protected FullScreenImageviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDoneTagging,
      CardView cardView,
      TextInputEditText edtSearchMember,
      ImageView ivCancel,
      ImageView ivLeftArrow,
      ImageView ivRightArrow,
      RecyclerView recyclerview,
      CustomRecyclerView recyclerView,
      TextView txtMediaCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoneTagging = btnDoneTagging;
    this.cardView = cardView;
    this.edtSearchMember = edtSearchMember;
    this.ivCancel = ivCancel;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.recyclerview = recyclerview;
    this.recyclerView = recyclerView;
    this.txtMediaCount = txtMediaCount;
  }

  @NonNull
  public static FullScreenImageviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in, so callers need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FullScreenImageviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller adds the view later.
    return ViewDataBinding.<FullScreenImageviewFragmentBinding>inflateInternal(inflater, R.layout.full_screen_imageview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FullScreenImageviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FullScreenImageviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives the root no parent layout parameters; the caller
    // must attach binding.getRoot() itself.
    return ViewDataBinding.<FullScreenImageviewFragmentBinding>inflateInternal(inflater, R.layout.full_screen_imageview_fragment, null, false, component);
  }

  public static FullScreenImageviewFragmentBinding bind(@NonNull View view) {
    // For a view inflated without this class, such as a fragment view created by the platform,
    // wraps it in a binding using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FullScreenImageviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated full_screen_imageview_fragment layout.
    return (FullScreenImageviewFragmentBinding)bind(component, view, R.layout.full_screen_imageview_fragment);
  }
}
