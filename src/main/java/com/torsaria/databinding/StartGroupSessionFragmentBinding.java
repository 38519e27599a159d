/*
 * Declares the typed view references for the start group session screen and the static entry
 * points that create them. inflate and bind hand the layout resource start_group_session_fragment
 * to the data binding library, which maps the views and calls the protected constructor with them.
 * The constructor stores each view once in a final field. The non-deprecated overloads pass
 * DataBindingUtil's default component to the Object-typed overloads, so every path ends in
 * inflateInternal or ViewDataBinding.bind. Callers then read views straight from the binding's
 * fields instead of looking them up by id.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class StartGroupSessionFragmentBinding extends ViewDataBinding {
  /**
   * All 29 view fields are final and assigned only in the constructor, so each keeps the view
   * found when the layout was mapped for the whole life of the binding.
   */
  @NonNull
  public final Button btnAddSession;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final EditText edtAmount1;

  @NonNull
  public final EditText edtSessionName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutActiveStreams;

  @NonNull
  public final RelativeLayout layoutFrom;

  @NonNull
  public final RelativeLayout layoutSection;

  @NonNull
  public final RelativeLayout layoutSessionContainer;

  @NonNull
  public final RelativeLayout layoutSessionFees;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final Spinner spnActiveStreams;

  @NonNull
  public final Spinner spnCurrency;

  @NonNull
  public final Spinner spnDuration;

  @NonNull
  public final Spinner spnFromHour;

  @NonNull
  public final Spinner spnFromMin;

  @NonNull
  public final Spinner spnPrice;

  @NonNull
  public final Spinner spnSessionType;

  @NonNull
  public final TextView txtActiveStreams;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDurationTitle;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtHourTitle;

  @NonNull
  public final TextView txtMinuteTitle;

  @NonNull
  public final TextView txtSelectTime;

  @NonNull
  public final TextView txtSessionFee;

  @NonNull
  public final TextView txtSessionTitle;

  @NonNull
  public final TextView txtTimezone;

  @NonNull
  public final TextView txtTypeTitle;

  /**
   * Parameters are ordered by view class name and then by field name, from Button through
   * TextView, and the subclass passes its casts in exactly this order. Adding a view means
   * changing both signatures together, because swapping two parameters of the same type would
   * still compile.
   */
  protected StartGroupSessionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAddSession, Button btnDate, EditText edtAmount1,
      EditText edtSessionName, ImageView ivClose, LinearLayout layoutActiveStreams,
      RelativeLayout layoutFrom, RelativeLayout layoutSection,
      RelativeLayout layoutSessionContainer, RelativeLayout layoutSessionFees,
      RelativeLayout parentLayout, Spinner spnActiveStreams, Spinner spnCurrency,
      Spinner spnDuration, Spinner spnFromHour, Spinner spnFromMin, Spinner spnPrice,
      Spinner spnSessionType, TextView txtActiveStreams, TextView txtDate, TextView txtDurationTitle,
      TextView txtHeading, TextView txtHourTitle, TextView txtMinuteTitle, TextView txtSelectTime,
      TextView txtSessionFee, TextView txtSessionTitle, TextView txtTimezone, TextView txtTypeTitle) {
    // _localFieldCount sizes the superclass's table of observed fields, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddSession = btnAddSession;
    this.btnDate = btnDate;
    this.edtAmount1 = edtAmount1;
    this.edtSessionName = edtSessionName;
    this.ivClose = ivClose;
    this.layoutActiveStreams = layoutActiveStreams;
    this.layoutFrom = layoutFrom;
    this.layoutSection = layoutSection;
    this.layoutSessionContainer = layoutSessionContainer;
    this.layoutSessionFees = layoutSessionFees;
    this.parentLayout = parentLayout;
    this.spnActiveStreams = spnActiveStreams;
    this.spnCurrency = spnCurrency;
    this.spnDuration = spnDuration;
    this.spnFromHour = spnFromHour;
    this.spnFromMin = spnFromMin;
    this.spnPrice = spnPrice;
    this.spnSessionType = spnSessionType;
    this.txtActiveStreams = txtActiveStreams;
    this.txtDate = txtDate;
    this.txtDurationTitle = txtDurationTitle;
    this.txtHeading = txtHeading;
    this.txtHourTitle = txtHourTitle;
    this.txtMinuteTitle = txtMinuteTitle;
    this.txtSelectTime = txtSelectTime;
    this.txtSessionFee = txtSessionFee;
    this.txtSessionTitle = txtSessionTitle;
    this.txtTimezone = txtTimezone;
    this.txtTypeTitle = txtTypeTitle;
  }

  /**
   * root only supplies layout parameters unless attachToRoot is true, in which case the inflated
   * view is also added to it.
   */
  @NonNull
  public static StartGroupSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing course error when
   * {@link androidx.databinding} is not enabled in a module.
   *
   * This method is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static StartGroupSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding, and the explicit type argument
    // returns the result typed as this class.
    return ViewDataBinding.<StartGroupSessionFragmentBinding>inflateInternal(inflater, R.layout.start_group_session_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StartGroupSessionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing course error when
   * {@link androidx.databinding} is not enabled in a module.
   *
   * This method is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static StartGroupSessionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and an attachToRoot of false mean the returned root is detached and has no
    // layout parameters from a parent, so the caller must add it to a container.
    return ViewDataBinding.<StartGroupSessionFragmentBinding>inflateInternal(inflater, R.layout.start_group_session_fragment, null, false, component);
  }

  /**
   * Binds a view that was already inflated from start_group_session_fragment, using the default
   * component.
   */
  public static StartGroupSessionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing course error when
   * {@link androidx.databinding} is not enabled in a module.
   *
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static StartGroupSessionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create, so the cast holds only when view
    // comes from this layout.
    return (StartGroupSessionFragmentBinding)bind(component, view, R.layout.start_group_session_fragment);
  }
}
