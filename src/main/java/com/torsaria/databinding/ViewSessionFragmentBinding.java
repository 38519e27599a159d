/*
 * Holds typed references to the views of the view_session_fragment layout and offers static ways
 * to obtain them: the inflate overloads build the view tree from that layout, while bind wraps a
 * tree that already exists. Every path ends in a ViewDataBinding helper keyed by the layout id,
 * which yields an instance whose protected constructor fills each final field once. Callers then
 * read widgets straight from the fields instead of looking them up by id. The overloads without a
 * component pass DataBindingUtil's default component, so both families behave alike when no custom
 * component was set.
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
import com.torsaria.courseAndSessionView.sessionsView.DaysMultiSelectionSpinner;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class ViewSessionFragmentBinding extends ViewDataBinding {

  @NonNull
  public final Button btnBuyNow;

  @NonNull
  public final Button btnMultiSelectDays;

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
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final RelativeLayout layoutPurchasedDays;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final CustomRecyclerView recyclerViewImages;

  @NonNull
  public final DaysMultiSelectionSpinner spnMultiSelectDays;

  @NonNull
  public final TextView txtCourseDescription;

  @NonNull
  public final TextView txtCourseFee;

  @NonNull
  public final TextView txtCourseName;

  @NonNull
  public final TextView txtDays;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtPurchaseTitle;

  @NonNull
  public final TextView txtReportCourse;

  @NonNull
  public final TextView txtSelectedDays;

  @NonNull
  public final TextView txtSessionSummary;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters follow the fields' alphabetical order, not their order in the layout, so a subclass
   * must pass each view in the slot of its field. Several neighbours share a type, such as the
   * four Buttons, so swapping two of them still compiles but wires the wrong widget.
   */
  protected ViewSessionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBuyNow, Button btnMultiSelectDays, Button btnShare, Button btnWishlist,
      CardView cardView, ImageView ivCourseMenu, ImageView ivPlaceholder, ImageView ivShare,
      LinearLayout layoutAction, LinearLayout layoutPrice, RelativeLayout layoutPurchasedDays,
      SearchHeaderLayout layoutSearchBar, CustomRecyclerView recyclerViewImages,
      DaysMultiSelectionSpinner spnMultiSelectDays, TextView txtCourseDescription,
      TextView txtCourseFee, TextView txtCourseName, TextView txtDays, TextView txtDescription,
      TextView txtPurchaseTitle, TextView txtReportCourse, TextView txtSelectedDays,
      TextView txtSessionSummary, ViewPager2 viewPager) {
    // The base class is set up before any view is stored; _localFieldCount tells it how many
    // observable fields to track, and the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyNow = btnBuyNow;
    this.btnMultiSelectDays = btnMultiSelectDays;
    this.btnShare = btnShare;
    this.btnWishlist = btnWishlist;
    this.cardView = cardView;
    this.ivCourseMenu = ivCourseMenu;
    this.ivPlaceholder = ivPlaceholder;
    this.ivShare = ivShare;
    this.layoutAction = layoutAction;
    this.layoutPrice = layoutPrice;
    this.layoutPurchasedDays = layoutPurchasedDays;
    this.layoutSearchBar = layoutSearchBar;
    this.recyclerViewImages = recyclerViewImages;
    this.spnMultiSelectDays = spnMultiSelectDays;
    this.txtCourseDescription = txtCourseDescription;
    this.txtCourseFee = txtCourseFee;
    this.txtCourseName = txtCourseName;
    this.txtDays = txtDays;
    this.txtDescription = txtDescription;
    this.txtPurchaseTitle = txtPurchaseTitle;
    this.txtReportCourse = txtReportCourse;
    this.txtSelectedDays = txtSelectedDays;
    this.txtSessionSummary = txtSessionSummary;
    this.viewPager = viewPager;
  }

  /**
   * root may be null; when given, it supplies layout parameters, and attachToRoot decides whether
   * the inflated tree is also added to it, as LayoutInflater does.
   */
  @NonNull
  public static ViewSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate families end here or in the two-argument variant; the layout id is fixed, so a
   * different component changes only how binding adapters are resolved, not which views are
   * created.
   */
  @NonNull
  @Deprecated
  public static ViewSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSessionFragmentBinding>inflateInternal(inflater, R.layout.view_session_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the tree is inflated detached, without layout parameters from a
   * container, and the caller must add it somewhere.
   */
  @NonNull
  public static ViewSessionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewSessionFragmentBinding>inflateInternal(inflater, R.layout.view_session_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from view_session_fragment; the lookup is keyed by that layout
   * id, so the view should be that layout's root.
   */
  public static ViewSessionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSessionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper returns a general ViewDataBinding, hence the cast to this type.
    return (ViewSessionFragmentBinding)bind(component, view, R.layout.view_session_fragment);
  }
}
