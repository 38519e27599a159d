/*
 * Declares typed, public final references to the 39 views of the add_session_fragment layout,
 * along with the static factories that produce them. A caller either inflates the layout through
 * an inflate overload or wraps an existing view with bind. Both paths go through the data-binding
 * library, which returns the generated subclass that fills these fields in its constructor. The
 * overloads without a component argument pass the library's default component, and the deprecated
 * ones take it explicitly.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torsaria.courseAndSessionView.sessionsView.DaysMultiSelectionSpinner;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class AddSessionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddSession;

  @NonNull
  public final Button btnDays;

  @NonNull
  public final EditText edtAmount1;

  /**
   * edtHours and edtMinutes are typed TextView, not EditText, so only TextView methods are
   * reachable through them without a cast.
   */
  @NonNull
  public final TextView edtHours;

  @NonNull
  public final TextView edtMinutes;

  @NonNull
  public final EditText edtSessionName;

  @NonNull
  public final EditText edtSessionOverview;

  @NonNull
  public final ImageView ivImgUpload;

  @NonNull
  public final ImageView ivVideoUpload;

  @NonNull
  public final RelativeLayout layoutFrom;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  /**
   * ngoYes and ngoNo are exposed separately from radioGrpNgo, so a caller may query either button
   * or the group as a whole.
   */
  @NonNull
  public final RadioButton ngoNo;

  @NonNull
  public final RadioButton ngoYes;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RadioGroup radioGrpNgo;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spnCurrency;

  /**
   * spnDays and spnMultiSelectNGO use the app's own spinner classes rather than Spinner, so their
   * extra methods are available without a cast.
   */
  @NonNull
  public final DaysMultiSelectionSpinner spnDays;

  @NonNull
  public final Spinner spnDuration;

  @NonNull
  public final Spinner spnFromHour;

  @NonNull
  public final Spinner spnFromMin;

  @NonNull
  public final Spinner spnLanguage;

  @NonNull
  public final MultiSelectionNGOSpinner spnMultiSelectNGO;

  @NonNull
  public final Spinner spnPrice;

  @NonNull
  public final Spinner spnSessionType;

  @NonNull
  public final Spinner spnTimezone;

  @NonNull
  public final TextView txtDurationTitle;

  @NonNull
  public final TextView txtHourTitle;

  @NonNull
  public final TextView txtImgPath;

  @NonNull
  public final TextView txtMinuteTitle;

  @NonNull
  public final TextView txtSelectTime;

  @NonNull
  public final TextView txtSessionDays;

  @NonNull
  public final TextView txtSessionFee;

  @NonNull
  public final TextView txtTimezone;

  @NonNull
  public final TextView txtTitleDuration;

  @NonNull
  public final TextView txtTitleLang;

  @NonNull
  public final TextView txtTitleUploadImg;

  @NonNull
  public final TextView txtTypeTitle;

  /**
   * Parameters come in alphabetical field order, which is the order the generated subclass passes
   * its casts in. Swapping two parameters of the same type would still compile but would point the
   * fields at the wrong views.
   */
  protected AddSessionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddSession, Button btnDays, EditText edtAmount1, TextView edtHours,
      TextView edtMinutes, EditText edtSessionName, EditText edtSessionOverview, ImageView ivImgUpload,
      ImageView ivVideoUpload, RelativeLayout layoutFrom, SearchHeaderLayout layoutSearchBar,
      RadioButton ngoNo, RadioButton ngoYes, RelativeLayout parentLayout, RadioGroup radioGrpNgo,
      CustomRecyclerView recyclerView, ScrollView scrollView, Spinner spnCurrency,
      DaysMultiSelectionSpinner spnDays, Spinner spnDuration, Spinner spnFromHour, Spinner spnFromMin,
      Spinner spnLanguage, MultiSelectionNGOSpinner spnMultiSelectNGO, Spinner spnPrice,
      Spinner spnSessionType, Spinner spnTimezone, TextView txtDurationTitle, TextView txtHourTitle,
      TextView txtImgPath, TextView txtMinuteTitle, TextView txtSelectTime, TextView txtSessionDays,
      TextView txtSessionFee, TextView txtTimezone, TextView txtTitleDuration, TextView txtTitleLang,
      TextView txtTitleUploadImg, TextView txtTypeTitle) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass in this
    // package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddSession = btnAddSession;
    this.btnDays = btnDays;
    this.edtAmount1 = edtAmount1;
    this.edtHours = edtHours;
    this.edtMinutes = edtMinutes;
    this.edtSessionName = edtSessionName;
    this.edtSessionOverview = edtSessionOverview;
    this.ivImgUpload = ivImgUpload;
    this.ivVideoUpload = ivVideoUpload;
    this.layoutFrom = layoutFrom;
    this.layoutSearchBar = layoutSearchBar;
    this.ngoNo = ngoNo;
    this.ngoYes = ngoYes;
    this.parentLayout = parentLayout;
    this.radioGrpNgo = radioGrpNgo;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.spnCurrency = spnCurrency;
    this.spnDays = spnDays;
    this.spnDuration = spnDuration;
    this.spnFromHour = spnFromHour;
    this.spnFromMin = spnFromMin;
    this.spnLanguage = spnLanguage;
    this.spnMultiSelectNGO = spnMultiSelectNGO;
    this.spnPrice = spnPrice;
    this.spnSessionType = spnSessionType;
    this.spnTimezone = spnTimezone;
    this.txtDurationTitle = txtDurationTitle;
    this.txtHourTitle = txtHourTitle;
    this.txtImgPath = txtImgPath;
    this.txtMinuteTitle = txtMinuteTitle;
    this.txtSelectTime = txtSelectTime;
    this.txtSessionDays = txtSessionDays;
    this.txtSessionFee = txtSessionFee;
    this.txtTimezone = txtTimezone;
    this.txtTitleDuration = txtTitleDuration;
    this.txtTitleLang = txtTitleLang;
    this.txtTitleUploadImg = txtTitleUploadImg;
    this.txtTypeTitle = txtTypeTitle;
  }

  @NonNull
  public static AddSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the process-wide default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates add_session_fragment and returns its binding. With attachToParent
    // true the root is added to parent; with false, parent is used only for layout parameters.
    return ViewDataBinding.<AddSessionFragmentBinding>inflateInternal(inflater, R.layout.add_session_fragment, parent, attachToParent, component);
  }

  @NonNull
  public static AddSessionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the returned root stands alone, for callers that add it to a
    // container themselves.
    return ViewDataBinding.<AddSessionFragmentBinding>inflateInternal(inflater, R.layout.add_session_fragment, null, false, component);
  }

  public static AddSessionFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddSessionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library chooses the subclass by layout id.
    return (AddSessionFragmentBinding)bind(component, view, R.layout.add_session_fragment);
  }
}
