/*
 * Declares the base binding type for the interests item layout, which includes a spinner and a
 * multi-selection spinner. Seven public final fields expose the views. They are filled once by a
 * subclass through the protected constructor and never reassigned. The static inflate and bind
 * overloads end in ViewDataBinding.inflateInternal or ViewDataBinding.bind, with
 * R.layout.item_profile_spinner_interests as the layout id, and cast the result to this type. The
 * non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the binding component,
 * and the deprecated ones take the component directly as an Object.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.utility.customViews.MultiSelectionSpinner;

/**
 * This class is abstract, so instances come from the inflate and bind factories, which return a
 * concrete subclass chosen for this layout id.
 */
public abstract class ItemProfileSpinnerInterestsBinding extends ViewDataBinding {

  @SuppressWarnings("unchecked")
  @NonNull
  public final RecyclerView hobbiesRecyclerView;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivHobbies;

  @SuppressWarnings("unchecked")
  @NonNull
  public final RelativeLayout layoutHeader;

  @SuppressWarnings("unchecked")
  @NonNull
  public final Spinner spnCareer;

  /**
   * This view is typed as the custom MultiSelectionSpinner, unlike spnCareer, which is a plain
   * Spinner.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public final MultiSelectionSpinner spnHobbies;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtCareer;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtHeading;

  /**
   * The parameters are in alphabetical order by field name. Three of them are different types of
   * layout, but txtCareer and txtHeading are both TextView, so passing those two the wrong way
   * round would compile and bind the wrong views.
   */
  protected ItemProfileSpinnerInterestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView hobbiesRecyclerView, ImageView ivHobbies,
      RelativeLayout layoutHeader, Spinner spnCareer, MultiSelectionSpinner spnHobbies,
      TextView txtCareer, TextView txtHeading) {
    // The superclass takes the number of observable local fields to watch. The shown subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.hobbiesRecyclerView = hobbiesRecyclerView;
    this.ivHobbies = ivHobbies;
    this.layoutHeader = layoutHeader;
    this.spnCareer = spnCareer;
    this.spnHobbies = spnHobbies;
    this.txtCareer = txtCareer;
    this.txtHeading = txtHeading;
  }

  @NonNull
  public static ItemProfileSpinnerInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. The parent and
    // attachToRoot are passed through unchanged.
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
  public static ItemProfileSpinnerInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is false, the inflated view is not added to root, but root can still
    // supply its layout parameters.
    return (ItemProfileSpinnerInterestsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_spinner_interests, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemProfileSpinnerInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, and the two-argument overload then inflates with no
    // parent.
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
  public static ItemProfileSpinnerInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot set to false, the view is inflated standalone, so the
    // root element gets no layout parameters from a parent.
    return (ItemProfileSpinnerInterestsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_spinner_interests, null, false, bindingComponent);
  }

  @NonNull
  public static ItemProfileSpinnerInterestsBinding bind(@NonNull View view) {
    // Use this overload for a view that already exists. It builds or looks up the binding for that
    // view instead of inflating a new one.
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
  public static ItemProfileSpinnerInterestsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only if the view was inflated from item_profile_spinner_interests, because
    // the layout id passed here selects which binding class is built.
    return (ItemProfileSpinnerInterestsBinding)bind(bindingComponent, view, R.layout.item_profile_spinner_interests);
  }
}
