/*
 * Holds typed, final references to the views of fragment_bank_details: buttons, two checkboxes,
 * three text fields, icons, section containers, four spinners, labels and two plain views. No
 * bindable variable is declared, so the class only gives view access, and a concrete subclass
 * supplies every view through the protected constructor. The static inflate methods create the
 * layout through the data binding library, and bind wraps an already inflated view. The shorter
 * forms fill in the default component before delegating.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

public abstract class FragmentBankDetailsBinding extends ViewDataBinding {
  @NonNull
    public final Button btnSubmit;

  @NonNull
    public final Button btnViewAdhar;

  @NonNull
    public final Button btnViewBankStatement;

  @NonNull
    public final Button btnViewGst;

  @NonNull
    public final Button btnViewPan;

  /**
   * This class binds no values, so check state is read and set on these CheckBox views directly.
   */
  @NonNull
    public final CheckBox cbTnC;

  @NonNull
    public final CheckBox checkbox2;

  /**
   * Text in the three EditText fields is read and written through the fields themselves, as
   * nothing here binds it.
   */
  @NonNull
    public final EditText edtAccNo;

  @NonNull
    public final EditText edtAccountHolder;

  @NonNull
    public final EditText edtIfscCode;

  @NonNull
    public final ImageView ivAdharNo;

  @NonNull
    public final ImageView ivBankDetail;

  @NonNull
    public final ImageView ivBankStatement;

  @NonNull
    public final ImageView ivClearAadhar;

  @NonNull
    public final ImageView ivClearBankStatement;

  @NonNull
    public final ImageView ivClearGst;

  @NonNull
    public final ImageView ivClearPan;

  @NonNull
    public final ImageView ivGstNo;

  @NonNull
    public final ImageView ivIFSCInfo;

  @NonNull
    public final ImageView ivInfo;

  @NonNull
    public final ImageView ivOtherDetail;

  @NonNull
    public final ImageView ivPanNo;

  @NonNull
    public final RelativeLayout layoutAccountHolderName;

  @NonNull
    public final RelativeLayout layoutAdhar;

  @NonNull
    public final RelativeLayout layoutBankStatement;

  @NonNull
    public final RelativeLayout layoutGST;

  @NonNull
    public final RelativeLayout layoutOr;

  @NonNull
    public final RelativeLayout layoutPan;

  /**
   * The only field typed as a project class rather than a platform widget.
   */
  @NonNull
    public final SearchHeaderLayout layoutSearchBar;

  @NonNull
    public final RelativeLayout layoutState;

  @NonNull
    public final RelativeLayout layoutTitle;

  @NonNull
    public final RelativeLayout parentLayout;

  /**
   * This class sets no adapter or selection on the four spinners, so whoever holds the binding
   * must supply them.
   */
  @NonNull
    public final Spinner spnAccType;

  @NonNull
    public final Spinner spnBanks;

  @NonNull
    public final Spinner spnCountry;

  @NonNull
    public final Spinner spnState;

  @NonNull
    public final TextView txtAppName;

  @NonNull
    public final TextView txtCheckbox2;

  @NonNull
    public final TextView txtHeading1;

  @NonNull
    public final TextView txtHeading2;

  @NonNull
    public final TextView txtOr;

  @NonNull
    public final TextView txtTitleAccNo;

  @NonNull
    public final TextView txtTitleAccType;

  @NonNull
    public final TextView txtTitleAdharNo;

  @NonNull
    public final TextView txtTitleBankStatement;

  @NonNull
    public final TextView txtTitleBranchName;

  @NonNull
    public final TextView txtTitleCountry;

  @NonNull
    public final TextView txtTitleGstNo;

  @NonNull
    public final TextView txtTitleHolder;

  @NonNull
    public final TextView txtTitleIfscCode;

  @NonNull
    public final TextView txtTitlePanNo;

  @NonNull
    public final TextView txtTitleState;

  @NonNull
    public final TextView txtTnCandPrivacy;

  /**
   * viewLeft and viewRight are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
    public final View viewLeft;

  @NonNull
    public final View viewRight;

  /**
   * Views are positional, so the subclass must pass them in exactly this order. Many neighbours
   * share a type (five Buttons, twelve ImageViews, seventeen TextViews), so a swap would compile
   * and bind the wrong widget without any error.
   */
  protected FragmentBankDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, Button btnViewAdhar, Button btnViewBankStatement, Button btnViewGst,
      Button btnViewPan, CheckBox cbTnC, CheckBox checkbox2, EditText edtAccNo,
      EditText edtAccountHolder, EditText edtIfscCode, ImageView ivAdharNo, ImageView ivBankDetail,
      ImageView ivBankStatement, ImageView ivClearAadhar, ImageView ivClearBankStatement,
      ImageView ivClearGst, ImageView ivClearPan, ImageView ivGstNo, ImageView ivIFSCInfo,
      ImageView ivInfo, ImageView ivOtherDetail, ImageView ivPanNo,
      RelativeLayout layoutAccountHolderName, RelativeLayout layoutAdhar,
      RelativeLayout layoutBankStatement, RelativeLayout layoutGST, RelativeLayout layoutOr,
      RelativeLayout layoutPan, SearchHeaderLayout layoutSearchBar, RelativeLayout layoutState,
      RelativeLayout layoutTitle, RelativeLayout parentLayout, Spinner spnAccType, Spinner spnBanks,
      Spinner spnCountry, Spinner spnState, TextView txtAppName, TextView txtCheckbox2,
      TextView txtHeading1, TextView txtHeading2, TextView txtOr, TextView txtTitleAccNo,
      TextView txtTitleAccType, TextView txtTitleAdharNo, TextView txtTitleBankStatement,
      TextView txtTitleBranchName, TextView txtTitleCountry, TextView txtTitleGstNo,
      TextView txtTitleHolder, TextView txtTitleIfscCode, TextView txtTitlePanNo,
      TextView txtTitleState, TextView txtTnCandPrivacy, View viewLeft, View viewRight) {
    // The base class is set up first. Every field below is final, so each must be assigned here
    // exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.btnViewAdhar = btnViewAdhar;
    this.btnViewBankStatement = btnViewBankStatement;
    this.btnViewGst = btnViewGst;
    this.btnViewPan = btnViewPan;
    this.cbTnC = cbTnC;
    this.checkbox2 = checkbox2;
    this.edtAccNo = edtAccNo;
    this.edtAccountHolder = edtAccountHolder;
    this.edtIfscCode = edtIfscCode;
    this.ivAdharNo = ivAdharNo;
    this.ivBankDetail = ivBankDetail;
    this.ivBankStatement = ivBankStatement;
    this.ivClearAadhar = ivClearAadhar;
    this.ivClearBankStatement = ivClearBankStatement;
    this.ivClearGst = ivClearGst;
    this.ivClearPan = ivClearPan;
    this.ivGstNo = ivGstNo;
    this.ivIFSCInfo = ivIFSCInfo;
    this.ivInfo = ivInfo;
    this.ivOtherDetail = ivOtherDetail;
    this.ivPanNo = ivPanNo;
    this.layoutAccountHolderName = layoutAccountHolderName;
    this.layoutAdhar = layoutAdhar;
    this.layoutBankStatement = layoutBankStatement;
    this.layoutGST = layoutGST;
    this.layoutOr = layoutOr;
    this.layoutPan = layoutPan;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutState = layoutState;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.spnAccType = spnAccType;
    this.spnBanks = spnBanks;
    this.spnCountry = spnCountry;
    this.spnState = spnState;
    this.txtAppName = txtAppName;
    this.txtCheckbox2 = txtCheckbox2;
    this.txtHeading1 = txtHeading1;
    this.txtHeading2 = txtHeading2;
    this.txtOr = txtOr;
    this.txtTitleAccNo = txtTitleAccNo;
    this.txtTitleAccType = txtTitleAccType;
    this.txtTitleAdharNo = txtTitleAdharNo;
    this.txtTitleBankStatement = txtTitleBankStatement;
    this.txtTitleBranchName = txtTitleBranchName;
    this.txtTitleCountry = txtTitleCountry;
    this.txtTitleGstNo = txtTitleGstNo;
    this.txtTitleHolder = txtTitleHolder;
    this.txtTitleIfscCode = txtTitleIfscCode;
    this.txtTitlePanNo = txtTitlePanNo;
    this.txtTitleState = txtTitleState;
    this.txtTnCandPrivacy = txtTnCandPrivacy;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @NonNull
  public static FragmentBankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root. With false, root only shapes its
    // layout parameters.
    return ViewDataBinding.<FragmentBankDetailsBinding>inflateInternal(inflater, R.layout.fragment_bank_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentBankDetailsBinding>inflateInternal(inflater, R.layout.fragment_bank_details, null, false, component);
  }

  public static FragmentBankDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBankDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the lookup returns the base binding type. The view should be the
    // root of fragment_bank_details.
    return (FragmentBankDetailsBinding)bind(component, view, R.layout.fragment_bank_details);
  }
}
