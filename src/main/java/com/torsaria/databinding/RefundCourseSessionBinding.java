/*
 * Exposes every id-tagged view of the refund course and session layout as a public final field,
 * set once through the protected constructor by the concrete subclass. The static inflate
 * overloads create a new tree from R.layout.refund_course_session, and bind wraps a tree already
 * inflated. The variants without a component fall back to DataBindingUtil's default one. The
 * fields cover a spinner, a group of radio buttons, a checkbox, the summary card's text rows, a
 * list and the next button.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

/**
 * Typed views of refund_course_session, the screen that picks a purchase and its days or modules for a refund.
 */
public abstract class RefundCourseSessionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutItemDetail;

  @NonNull
  public final LinearLayout layoutMentor;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutPurchaseDate;

  @NonNull
  public final LinearLayout layoutSession;

  @NonNull
  public final LinearLayout layoutSessionDetail;

  /**
   * Typed as an ImageView, so only image and general view methods are available on it.
   */
  @NonNull
  public final ImageView parentLayout;

  @NonNull
  public final RadioButton radioCourse;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioGroupSession;

  @NonNull
  public final RadioButton radioSession;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final Spinner spnCourseSession;

  @NonNull
  public final TextView txtCourseSession;

  @NonNull
  public final TextView txtCourseSessionName;

  @NonNull
  public final TextView txtMentorName;

  @NonNull
  public final TextView txtNotAvailable;

  @NonNull
  public final TextView txtPurchaseDate;

  @NonNull
  public final TextView txtSessionEnd;

  @NonNull
  public final TextView txtSessionStart;

  @NonNull
  public final TextView txtSessionTiming;

  /**
   * The parameters are in alphabetical order of field name, twenty-six views in all. Many share a
   * type (eight TextViews, five LinearLayouts, three RadioButtons), so a caller that swaps two of
   * the same type still compiles and binds the wrong view.
   */
  protected RefundCourseSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, CardView cardSummary, CheckBox checkbox, ImageView ivInfo,
      SearchHeaderLayout layoutHeader, RelativeLayout layoutItemDetail, LinearLayout layoutMentor,
      LinearLayout layoutName, LinearLayout layoutPurchaseDate, LinearLayout layoutSession,
      LinearLayout layoutSessionDetail, ImageView parentLayout, RadioButton radioCourse,
      RadioGroup radioGroup, RadioButton radioGroupSession, RadioButton radioSession,
      CustomRecyclerView recyclerView, Spinner spnCourseSession, TextView txtCourseSession,
      TextView txtCourseSessionName, TextView txtMentorName, TextView txtNotAvailable,
      TextView txtPurchaseDate, TextView txtSessionEnd, TextView txtSessionStart,
      TextView txtSessionTiming) {
    // The local field count is the number of observable fields the binding watches; it reaches
    // ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardSummary = cardSummary;
    this.checkbox = checkbox;
    this.ivInfo = ivInfo;
    this.layoutHeader = layoutHeader;
    this.layoutItemDetail = layoutItemDetail;
    this.layoutMentor = layoutMentor;
    this.layoutName = layoutName;
    this.layoutPurchaseDate = layoutPurchaseDate;
    this.layoutSession = layoutSession;
    this.layoutSessionDetail = layoutSessionDetail;
    this.parentLayout = parentLayout;
    this.radioCourse = radioCourse;
    this.radioGroup = radioGroup;
    this.radioGroupSession = radioGroupSession;
    this.radioSession = radioSession;
    this.recyclerView = recyclerView;
    this.spnCourseSession = spnCourseSession;
    this.txtCourseSession = txtCourseSession;
    this.txtCourseSessionName = txtCourseSessionName;
    this.txtMentorName = txtMentorName;
    this.txtNotAvailable = txtNotAvailable;
    this.txtPurchaseDate = txtPurchaseDate;
    this.txtSessionEnd = txtSessionEnd;
    this.txtSessionStart = txtSessionStart;
    this.txtSessionTiming = txtSessionTiming;
  }

  @NonNull
  public static RefundCourseSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true the inflated tree is added to
    // root; with false, root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundCourseSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as a plain Object and forward it unchanged to
    // inflateInternal.
    return ViewDataBinding.<RefundCourseSessionBinding>inflateInternal(inflater, R.layout.refund_course_session, root, attachToRoot, component);
  }

  @NonNull
  public static RefundCourseSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundCourseSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned root has no parent layout parameters until a caller adds it
    // to a container.
    return ViewDataBinding.<RefundCourseSessionBinding>inflateInternal(inflater, R.layout.refund_course_session, null, false, component);
  }

  public static RefundCourseSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundCourseSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views that already exist, such as a tree inflated elsewhere from
    // refund_course_session, instead of creating new ones.
    return (RefundCourseSessionBinding)bind(component, view, R.layout.refund_course_session);
  }
}
