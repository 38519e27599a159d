/*
 * Holds the five views of the search_view_fragment layout: a TextInputEditText inside its
 * TextInputLayout, two CustomRecyclerView lists and the parent RelativeLayout. It also provides
 * static factories to inflate the layout or attach to an already inflated view. The protected
 * constructor stores each view once. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which delegate to ViewDataBinding
 * with R.layout.search_view_fragment.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class SearchViewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final CustomRecyclerView recyclerViewTags;

  @NonNull
  public final TextInputLayout tilSearchMember;

  /**
   * Views are taken in alphabetical order of field name and stored unchanged. Because recyclerView
   * and recyclerViewTags share a type, a subclass that swaps them would compile but bind the wrong
   * lists.
   */
  protected SearchViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText edtSearchMember, RelativeLayout parentLayout, CustomRecyclerView recyclerView,
      CustomRecyclerView recyclerViewTags, TextInputLayout tilSearchMember) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearchMember = edtSearchMember;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewTags = recyclerViewTags;
    this.tilSearchMember = tilSearchMember;
  }

  @NonNull
  public static SearchViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.search_view_fragment and returns its binding, typed as
    // this class.
    return ViewDataBinding.<SearchViewFragmentBinding>inflateInternal(inflater, R.layout.search_view_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SearchViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not resolved until the caller adds the
    // view to a container.
    return ViewDataBinding.<SearchViewFragmentBinding>inflateInternal(inflater, R.layout.search_view_fragment, null, false, component);
  }

  public static SearchViewFragmentBinding bind(@NonNull View view) {
    // Looks up the binding for an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchViewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from search_view_fragment.
    return (SearchViewFragmentBinding)bind(component, view, R.layout.search_view_fragment);
  }
}
