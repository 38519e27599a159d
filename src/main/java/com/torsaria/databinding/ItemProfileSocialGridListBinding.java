package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;

/**
 * Views of item_profile_social_grid_list. layoutSocial is the layout root itself, not a child, so
 * it has no separate root field.
 */
public abstract class ItemProfileSocialGridListBinding extends ViewDataBinding {

  @SuppressWarnings("unchecked")
  @NonNull
  public final LinearLayout layoutSocial;

  @SuppressWarnings("unchecked")
  @NonNull
  public final RecyclerView socialRecyclerView;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtHeading;

  /**
   * Parameters come in alphabetical order, and the subclass passes its casts in that same order.
   * The types differ, so a swap fails at the cast instead of binding silently.
   */
  protected ItemProfileSocialGridListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutSocial, RecyclerView socialRecyclerView,
      TextView txtHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSocial = layoutSocial;
    this.socialRecyclerView = socialRecyclerView;
    this.txtHeading = txtHeading;
  }

  @NonNull
  public static ItemProfileSocialGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSocialGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast depends on R.layout.item_profile_social_grid_list being mapped to this binding
    // class. Another layout id would produce a different binding and throw ClassCastException.
    return (ItemProfileSocialGridListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_social_grid_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemProfileSocialGridListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #inflate(LayoutInflater)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSocialGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so layout params from the XML root are not applied until the caller adds
    // the view to a parent.
    return (ItemProfileSocialGridListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_social_grid_list, null, false, bindingComponent);
  }

  @NonNull
  public static ItemProfileSocialGridListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #bind(View)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSocialGridListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of this layout. Binding a child or a view from another layout does
    // not yield this type.
    return (ItemProfileSocialGridListBinding)bind(bindingComponent, view, R.layout.item_profile_social_grid_list);
  }
}
