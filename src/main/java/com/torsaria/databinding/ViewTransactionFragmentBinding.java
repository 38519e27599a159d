/*
 * Holds typed references to the views of the view_transaction_fragment layout, such as summary and
 * price cards, row layouts, a search header, a list, a spinner and many text labels, and creates
 * or attaches instances through static inflate and bind methods. All of those hand the fixed
 * layout id to ViewDataBinding helpers, which build or look up the tree and yield an instance
 * whose constructor stores each view once in a final field. Fragment code then reads the fields
 * directly. The overloads without a component argument forward DataBindingUtil's default
 * component, so callers that never set one get the same result from either overload.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public abstract class ViewTransactionFragmentBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final CardView cardTotalPrice;

  /**
   * The CGST and SGST rows are RelativeLayouts, unlike most rows here, so LinearLayout calls such
   * as setOrientation do not apply to them.
   */
  @NonNull
  public final RelativeLayout layoutCGST;

  @NonNull
  public final LinearLayout layoutDownloadInvoice;

  /**
   * The same SearchHeaderLayout type as the session screen's search bar field, so header behaviour
   * lives in that class rather than here.
   */
  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutHeaderTags;

  @NonNull
  public final LinearLayout layoutId;

  @NonNull
  public final LinearLayout layoutItemDetail;

  @NonNull
  public final LinearLayout layoutMentorName;

  @NonNull
  public final LinearLayout layoutName;

  /**
   * layoutPrice and layoutTotalPrice are RelativeLayouts too, while the payment rows around them
   * are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout layoutPrice;

  @NonNull
  public final LinearLayout layoutPurchaseStatus;

  @NonNull
  public final LinearLayout layoutPurchaseType;

  @NonNull
  public final LinearLayout layoutRefund;

  @NonNull
  public final RelativeLayout layoutSGST;

  @NonNull
  public final LinearLayout layoutSession;

  @NonNull
  public final LinearLayout layoutSessionDateTime;

  @NonNull
  public final LinearLayout layoutSessionDetail;

  @NonNull
  public final LinearLayout layoutSessionName;

  @NonNull
  public final RelativeLayout layoutTotalPrice;

  @NonNull
  public final LinearLayout layoutTransactionDate;

  /**
   * Typed as ImageView although named like a container, so it has no child views and cannot be
   * used where a ViewGroup is needed.
   */
  @NonNull
  public final ImageView parentLayout;

  /**
   * This class sets neither an adapter nor a layout manager on the list; the caller must supply
   * both.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * A plain Spinner, unlike the custom days spinner in the session layout; its adapter and
   * selection handling are also left to the caller.
   */
  @NonNull
  public final Spinner spnRefundItem;

  @NonNull
  public final TextView txtCGST;

  @NonNull
  public final TextView txtCartItemTitle;

  @NonNull
  public final TextView txtCartTitle;

  @NonNull
  public final TextView txtCgstIgst;

  @NonNull
  public final TextView txtClickHere;

  @NonNull
  public final TextView txtCourseSession;

  @NonNull
  public final TextView txtDownloadInvoice;

  @NonNull
  public final TextView txtDownloadInvoiceNote;

  @NonNull
  public final TextView txtHelpAndSupport;

  @NonNull
  public final TextView txtMentorName;

  @NonNull
  public final TextView txtMentorNameTitle;

  /**
   * Typed as LinearLayout, not TextView, so setText is not available on this field.
   */
  @NonNull
  public final LinearLayout txtNoteOne;

  @NonNull
  public final TextView txtOrderSummary;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtPriceTitle;

  @NonNull
  public final TextView txtPurchaseStatus;

  @NonNull
  public final TextView txtPurchaseType;

  @NonNull
  public final TextView txtPurchaseTypeTitle;

  @NonNull
  public final TextView txtRefund;

  @NonNull
  public final TextView txtRefundId;

  @NonNull
  public final TextView txtRefundTitle;

  @NonNull
  public final TextView txtSGST;

  @NonNull
  public final TextView txtSessionEnd;

  @NonNull
  public final TextView txtSessionName;

  @NonNull
  public final TextView txtSessionStart;

  @NonNull
  public final TextView txtSessionTiming;

  @NonNull
  public final TextView txtSuccess;

  @NonNull
  public final TextView txtTotalPrice;

  @NonNull
  public final TextView txtTotalPriceTitle;

  @NonNull
  public final TextView txtTransactionDate;

  @NonNull
  public final TextView txtTransactionDateTitle;

  @NonNull
  public final TextView txtTransactionId;

  /**
   * Arguments follow the fields' alphabetical order, and that order is case-sensitive: layoutSGST
   * precedes layoutSession and txtSGST precedes txtSessionEnd, because uppercase letters sort
   * before lowercase ones. A subclass must match this order exactly; long runs share a type, such
   * as the TextViews, so a swap compiles and silently binds the wrong view.
   */
  protected ViewTransactionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardSummary, CardView cardTotalPrice,
      RelativeLayout layoutCGST, LinearLayout layoutDownloadInvoice,
      SearchHeaderLayout layoutHeader, LinearLayout layoutHeaderTags, LinearLayout layoutId,
      LinearLayout layoutItemDetail, LinearLayout layoutMentorName, LinearLayout layoutName,
      RelativeLayout layoutPrice, LinearLayout layoutPurchaseStatus,
      LinearLayout layoutPurchaseType, LinearLayout layoutRefund, RelativeLayout layoutSGST,
      LinearLayout layoutSession, LinearLayout layoutSessionDateTime,
      LinearLayout layoutSessionDetail, LinearLayout layoutSessionName,
      RelativeLayout layoutTotalPrice, LinearLayout layoutTransactionDate, ImageView parentLayout,
      CustomRecyclerView recyclerView, Spinner spnRefundItem, TextView txtCGST,
      TextView txtCartItemTitle, TextView txtCartTitle, TextView txtCgstIgst, TextView txtClickHere,
      TextView txtCourseSession, TextView txtDownloadInvoice, TextView txtDownloadInvoiceNote,
      TextView txtHelpAndSupport, TextView txtMentorName, TextView txtMentorNameTitle,
      LinearLayout txtNoteOne, TextView txtOrderSummary, TextView txtPrice, TextView txtPriceTitle,
      TextView txtPurchaseStatus, TextView txtPurchaseType, TextView txtPurchaseTypeTitle,
      TextView txtRefund, TextView txtRefundId, TextView txtRefundTitle, TextView txtSGST,
      TextView txtSessionEnd, TextView txtSessionName, TextView txtSessionStart,
      TextView txtSessionTiming, TextView txtSuccess, TextView txtTotalPrice,
      TextView txtTotalPriceTitle, TextView txtTransactionDate, TextView txtTransactionDateTitle,
      TextView txtTransactionId) {
    // Runs before any view reference is stored, passing the observable-field count to the base
    // class.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSummary = cardSummary;
    this.cardTotalPrice = cardTotalPrice;
    this.layoutCGST = layoutCGST;
    this.layoutDownloadInvoice = layoutDownloadInvoice;
    this.layoutHeader = layoutHeader;
    this.layoutHeaderTags = layoutHeaderTags;
    this.layoutId = layoutId;
    this.layoutItemDetail = layoutItemDetail;
    this.layoutMentorName = layoutMentorName;
    this.layoutName = layoutName;
    this.layoutPrice = layoutPrice;
    this.layoutPurchaseStatus = layoutPurchaseStatus;
    this.layoutPurchaseType = layoutPurchaseType;
    this.layoutRefund = layoutRefund;
    this.layoutSGST = layoutSGST;
    this.layoutSession = layoutSession;
    this.layoutSessionDateTime = layoutSessionDateTime;
    this.layoutSessionDetail = layoutSessionDetail;
    this.layoutSessionName = layoutSessionName;
    this.layoutTotalPrice = layoutTotalPrice;
    this.layoutTransactionDate = layoutTransactionDate;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.spnRefundItem = spnRefundItem;
    this.txtCGST = txtCGST;
    this.txtCartItemTitle = txtCartItemTitle;
    this.txtCartTitle = txtCartTitle;
    this.txtCgstIgst = txtCgstIgst;
    this.txtClickHere = txtClickHere;
    this.txtCourseSession = txtCourseSession;
    this.txtDownloadInvoice = txtDownloadInvoice;
    this.txtDownloadInvoiceNote = txtDownloadInvoiceNote;
    this.txtHelpAndSupport = txtHelpAndSupport;
    this.txtMentorName = txtMentorName;
    this.txtMentorNameTitle = txtMentorNameTitle;
    this.txtNoteOne = txtNoteOne;
    this.txtOrderSummary = txtOrderSummary;
    this.txtPrice = txtPrice;
    this.txtPriceTitle = txtPriceTitle;
    this.txtPurchaseStatus = txtPurchaseStatus;
    this.txtPurchaseType = txtPurchaseType;
    this.txtPurchaseTypeTitle = txtPurchaseTypeTitle;
    this.txtRefund = txtRefund;
    this.txtRefundId = txtRefundId;
    this.txtRefundTitle = txtRefundTitle;
    this.txtSGST = txtSGST;
    this.txtSessionEnd = txtSessionEnd;
    this.txtSessionName = txtSessionName;
    this.txtSessionStart = txtSessionStart;
    this.txtSessionTiming = txtSessionTiming;
    this.txtSuccess = txtSuccess;
    this.txtTotalPrice = txtTotalPrice;
    this.txtTotalPriceTitle = txtTotalPriceTitle;
    this.txtTransactionDate = txtTransactionDate;
    this.txtTransactionDateTitle = txtTransactionDateTitle;
    this.txtTransactionId = txtTransactionId;
  }

  /**
   * root may be null; when present it supplies layout parameters and, with attachToRoot true, also
   * receives the inflated tree as a child.
   */
  @NonNull
  public static ViewTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object; the layout id stays fixed, so only the component used
   * for binding adapters differs.
   */
  @NonNull
  @Deprecated
  public static ViewTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewTransactionFragmentBinding>inflateInternal(inflater, R.layout.view_transaction_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the tree is inflated detached and without container layout parameters;
   * the caller adds it to a parent itself.
   */
  @NonNull
  public static ViewTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false match the one-argument overload: there is nothing to take layout parameters
    // from or attach to.
    return ViewDataBinding.<ViewTransactionFragmentBinding>inflateInternal(inflater, R.layout.view_transaction_fragment, null, false, component);
  }

  /**
   * For a view already inflated from view_transaction_fragment, for example one created directly
   * by LayoutInflater; the lookup is keyed by that layout id, so the view should be that layout's
   * root.
   */
  public static ViewTransactionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTransactionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper returns a general ViewDataBinding, and the cast narrows it to this type.
    return (ViewTransactionFragmentBinding)bind(component, view, R.layout.view_transaction_fragment);
  }
}
