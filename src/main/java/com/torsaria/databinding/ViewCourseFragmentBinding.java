/*
 * Declares the typed handle for the course screen layout, with one final field per view that
 * carries an id. The protected constructor assigns every field once, from views that a concrete
 * subclass looks up. Static inflate overloads create the binding from
 * R.layout.view_course_fragment, and bind overloads attach it to an already inflated view. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts, which call into ViewDataBinding.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class ViewCourseFragmentBinding extends ViewDataBinding {
  /**
   * Every view field is final, so the references set in the constructor never change for the life
   * of the binding.
   */
  @NonNull
  public final Button btnBuyNow;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnWishlist;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCourseMenu;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final LinearLayout layoutSelectedDetail;

  @NonNull
  public final RelativeLayout layoutSelectedItem;

  @NonNull
  public final CustomRecyclerView recyclerViewModules;

  @NonNull
  public final TextView txtBuyModule;

  @NonNull
  public final TextView txtCountType;

  @NonNull
  public final TextView txtCourseDescription;

  @NonNull
  public final TextView txtCourseFee;

  @NonNull
  public final TextView txtCourseName;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtLanguage;

  @NonNull
  public final TextView txtMentorName;

  @NonNull
  public final TextView txtNoModule;

  @NonNull
  public final TextView txtReportCourse;

  @NonNull
  public final TextView txtSelectedItems;

  @NonNull
  public final TextView txtTotalItems;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters after _localFieldCount are in alphabetical order of field name, and a subclass must
   * pass views in exactly this order; _localFieldCount tells the base class how many observable
   * fields to track.
   */
  protected ViewCourseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBuyNow, Button btnProceed, Button btnShare, Button btnWishlist, CardView cardView,
      ImageView ivCourseMenu, ImageView ivPlaceholder, LinearLayout layoutAction,
      LinearLayout layoutPrice, SearchHeaderLayout layoutSearchBar, LinearLayout layoutSelectedDetail,
      RelativeLayout layoutSelectedItem, CustomRecyclerView recyclerViewModules,
      TextView txtBuyModule, TextView txtCountType, TextView txtCourseDescription,
      TextView txtCourseFee, TextView txtCourseName, TextView txtDescription, TextView txtLanguage,
      TextView txtMentorName, TextView txtNoModule, TextView txtReportCourse,
      TextView txtSelectedItems, TextView txtTotalItems, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyNow = btnBuyNow;
    this.btnProceed = btnProceed;
    this.btnShare = btnShare;
    this.btnWishlist = btnWishlist;
    this.cardView = cardView;
    this.ivCourseMenu = ivCourseMenu;
    this.ivPlaceholder = ivPlaceholder;
    this.layoutAction = layoutAction;
    this.layoutPrice = layoutPrice;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutSelectedDetail = layoutSelectedDetail;
    this.layoutSelectedItem = layoutSelectedItem;
    this.recyclerViewModules = recyclerViewModules;
    this.txtBuyModule = txtBuyModule;
    this.txtCountType = txtCountType;
    this.txtCourseDescription = txtCourseDescription;
    this.txtCourseFee = txtCourseFee;
    this.txtCourseName = txtCourseName;
    this.txtDescription = txtDescription;
    this.txtLanguage = txtLanguage;
    this.txtMentorName = txtMentorName;
    this.txtNoModule = txtNoModule;
    this.txtReportCourse = txtReportCourse;
    this.txtSelectedItems = txtSelectedItems;
    this.txtTotalItems = txtTotalItems;
    this.viewPager = viewPager;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, and uses the process-wide
   * default component.
   */
  @NonNull
  public static ViewCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets a caller supply the binding component explicitly; the
   * three-argument form routes through it.
   */
  @NonNull
  @Deprecated
  public static ViewCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewCourseFragmentBinding>inflateInternal(inflater, R.layout.view_course_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view comes back detached for the caller
   * to place.
   */
  @NonNull
  public static ViewCourseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<ViewCourseFragmentBinding>inflateInternal(inflater, R.layout.view_course_fragment, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from view_course_fragment rather than inflating a new
   * one.
   */
  public static ViewCourseFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCourseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, so the result is cast to this
    // type.
    return (ViewCourseFragmentBinding)bind(component, view, R.layout.view_course_fragment);
  }
}
