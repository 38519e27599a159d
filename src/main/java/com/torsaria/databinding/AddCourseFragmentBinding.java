/*
 * Exposes the views of the add_course_fragment layout as 34 typed, final fields, with static
 * helpers that inflate that layout or bind an existing view. Overloads without a component
 * argument look up DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads.
 * Those pass R.layout.add_course_fragment to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. AddCourseFragmentBindingImpl collects the views and passes them to the
 * protected constructor, which assigns each field once.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.adapter.MultiSelectionNGOSpinner;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

/**
 * The class is abstract, so any instance is a subclass that locates the views.
 * AddCourseFragmentBindingImpl, shown below, fills all 34 constructor arguments from its mapped
 * view array.
 */
public abstract class AddCourseFragmentBinding extends ViewDataBinding {
  /**
   * Filled from slot 33, the highest slot in the subclass's id table, even though it is the first
   * constructor argument.
   */
  @NonNull
  public final Button btnCreateCourse;

  @NonNull
  public final Button btnSaveModule;

  @NonNull
  public final EditText edtCourseName;

  @NonNull
  public final EditText edtCourseOverview;

  @NonNull
  public final EditText edtModuleName;

  @NonNull
  public final ImageView ivCourseVideoUpload;

  @NonNull
  public final ImageView ivImgUpload;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideoUpload;

  @NonNull
  public final LinearLayout layoutModule;

  /**
   * Typed as the app's SearchHeaderLayout, so the view at R.id.layoutSearchBar must be that class
   * or a subclass of it for the subclass cast to succeed.
   */
  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final LinearLayout layoutUpload;

  /**
   * Filled from slot 31. The neighbouring ngoYes field comes from slot 30, so the constructor
   * order and the slot numbers do not run in parallel.
   */
  @NonNull
  public final RadioButton ngoNo;

  @NonNull
  public final RadioButton ngoYes;

  /**
   * The root of the layout, taken from bindings[0]. The subclass clears this view's tag before it
   * stores the binding on the root.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * The subclass maps this group to slot 3 and its buttons typeRegular and typeVocational to slots
   * 4 and 5.
   */
  @NonNull
  public final RadioGroup radioGrpCourseType;

  /**
   * The subclass maps this group to slot 29 and ngoYes and ngoNo to slots 30 and 31.
   */
  @NonNull
  public final RadioGroup radioGrpNgo;

  /**
   * Declared as CustomRecyclerView, so the view at R.id.recycler_view must be of that type.
   * Otherwise the cast in the subclass constructor throws ClassCastException.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spnCurrency;

  @NonNull
  public final Spinner spnFullPrice;

  @NonNull
  public final Spinner spnFullPriceCurrency;

  @NonNull
  public final Spinner spnLanguage;

  @NonNull
  public final Spinner spnModulePrice;

  /**
   * Typed as MultiSelectionNGOSpinner rather than Spinner. The view at R.id.spnMultiSelectNGO has
   * to be that class for the cast in the subclass to succeed.
   */
  @NonNull
  public final MultiSelectionNGOSpinner spnMultiSelectNGO;

  @NonNull
  public final TextView txtAddNewModule;

  @NonNull
  public final TextView txtModuleTitle;

  @NonNull
  public final TextView txtTitleFullPrice;

  @NonNull
  public final TextView txtTitleLang;

  @NonNull
  public final TextView txtTitlePrice;

  @NonNull
  public final TextView txtTitleUploadImg;

  /**
   * Filled from slot 16, which the subclass's id table assigns to R.id.txtVideoStatus.
   */
  @NonNull
  public final TextView txtVideoStatus;

  @NonNull
  public final RadioButton typeRegular;

  @NonNull
  public final RadioButton typeVocational;

  /**
   * Arguments bind to fields only by position. Many share a type: four RadioButton, five Spinner
   * and seven TextView. Reordering parameters of the same type would still compile but attach the
   * wrong view, so this order must stay in step with the subclass call.
   */
  protected AddCourseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateCourse, Button btnSaveModule, EditText edtCourseName,
      EditText edtCourseOverview, EditText edtModuleName, ImageView ivCourseVideoUpload,
      ImageView ivImgUpload, ImageView ivPlay, ImageView ivVideoUpload, LinearLayout layoutModule,
      SearchHeaderLayout layoutSearchBar, LinearLayout layoutUpload, RadioButton ngoNo,
      RadioButton ngoYes, RelativeLayout parentLayout, RadioGroup radioGrpCourseType,
      RadioGroup radioGrpNgo, CustomRecyclerView recyclerView, ScrollView scrollView,
      Spinner spnCurrency, Spinner spnFullPrice, Spinner spnFullPriceCurrency, Spinner spnLanguage,
      Spinner spnModulePrice, MultiSelectionNGOSpinner spnMultiSelectNGO, TextView txtAddNewModule,
      TextView txtModuleTitle, TextView txtTitleFullPrice, TextView txtTitleLang,
      TextView txtTitlePrice, TextView txtTitleUploadImg, TextView txtVideoStatus,
      RadioButton typeRegular, RadioButton typeVocational) {
    // This must come first in Java. The subclass passes 0 for _localFieldCount because it observes
    // no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateCourse = btnCreateCourse;
    this.btnSaveModule = btnSaveModule;
    this.edtCourseName = edtCourseName;
    this.edtCourseOverview = edtCourseOverview;
    this.edtModuleName = edtModuleName;
    this.ivCourseVideoUpload = ivCourseVideoUpload;
    this.ivImgUpload = ivImgUpload;
    this.ivPlay = ivPlay;
    this.ivVideoUpload = ivVideoUpload;
    this.layoutModule = layoutModule;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutUpload = layoutUpload;
    this.ngoNo = ngoNo;
    this.ngoYes = ngoYes;
    this.parentLayout = parentLayout;
    this.radioGrpCourseType = radioGrpCourseType;
    this.radioGrpNgo = radioGrpNgo;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.spnCurrency = spnCurrency;
    this.spnFullPrice = spnFullPrice;
    this.spnFullPriceCurrency = spnFullPriceCurrency;
    this.spnLanguage = spnLanguage;
    this.spnModulePrice = spnModulePrice;
    this.spnMultiSelectNGO = spnMultiSelectNGO;
    this.txtAddNewModule = txtAddNewModule;
    this.txtModuleTitle = txtModuleTitle;
    this.txtTitleFullPrice = txtTitleFullPrice;
    this.txtTitleLang = txtTitleLang;
    this.txtTitlePrice = txtTitlePrice;
    this.txtTitleUploadImg = txtTitleUploadImg;
    this.txtVideoStatus = txtVideoStatus;
    this.typeRegular = typeRegular;
    this.typeVocational = typeVocational;
  }

  /**
   * A non-null root lets the layout root take its layout params from that parent. attachToRoot
   * decides whether it is also added as a child.
   */
  @NonNull
  public static AddCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only the default component is added here; the deprecated overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.add_course_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AddCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding the base class builds; the type argument only fixes the
    // declared return type.
    return ViewDataBinding.<AddCourseFragmentBinding>inflateInternal(inflater, R.layout.add_course_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container contributes layout params to the layout root.
   */
  @NonNull
  public static AddCourseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which fixes the parent to null and attachToRoot to
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.add_course_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AddCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same delegation as the four-argument overload, with root set to null and
    // attachToRoot set to false.
    return ViewDataBinding.<AddCourseFragmentBinding>inflateInternal(inflater, R.layout.add_course_fragment, null, false, component);
  }

  /**
   * Use this for a view tree that has already been inflated, such as a fragment view created
   * elsewhere.
   */
  public static AddCourseFragmentBinding bind(@NonNull View view) {
    // Supplies the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AddCourseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks a binding for R.layout.add_course_fragment, and this downcast relies on
    // that layout mapping to this class.
    return (AddCourseFragmentBinding)bind(component, view, R.layout.add_course_fragment);
  }
}
