/*
 * Holds typed references to the views of the refund_screenshot_fragment layout, plus static
 * factories that inflate that layout or attach to an already inflated view. The protected
 * constructor sets every final field once, and a concrete subclass calls it after finding each
 * view. The overloads that take no component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, and those delegate to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.refund_screenshot_fragment.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;

public abstract class RefundScreenshotFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnViewScreenshot;

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final EditText edtCourseOverview;

  @NonNull
  public final ImageView ivClearScreenshot;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutUploadScreenshot;

  @NonNull
  public final LinearLayout layoutViewScreenshot;

  @NonNull
  public final ImageView parentLayout;

  @NonNull
  public final Spinner spnReason;

  @NonNull
  public final TextView txtRefundTitle;

  @NonNull
  public final TextView txtSelectImage;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks. Each
   * view parameter is stored unchanged in the field of the same name, so a subclass must pass the
   * views in exactly this parameter order, which is alphabetical by field name from btnBack to
   * txtSelectImage.
   */
  protected RefundScreenshotFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, Button btnSubmit, Button btnUpload,
      Button btnViewScreenshot, CardView cardSummary, EditText edtCourseOverview,
      ImageView ivClearScreenshot, ImageView ivInfo, LinearLayout layoutAction,
      SearchHeaderLayout layoutHeader, LinearLayout layoutUploadScreenshot,
      LinearLayout layoutViewScreenshot, ImageView parentLayout, Spinner spnReason,
      TextView txtRefundTitle, TextView txtSelectImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.btnUpload = btnUpload;
    this.btnViewScreenshot = btnViewScreenshot;
    this.cardSummary = cardSummary;
    this.edtCourseOverview = edtCourseOverview;
    this.ivClearScreenshot = ivClearScreenshot;
    this.ivInfo = ivInfo;
    this.layoutAction = layoutAction;
    this.layoutHeader = layoutHeader;
    this.layoutUploadScreenshot = layoutUploadScreenshot;
    this.layoutViewScreenshot = layoutViewScreenshot;
    this.parentLayout = parentLayout;
    this.spnReason = spnReason;
    this.txtRefundTitle = txtRefundTitle;
    this.txtSelectImage = txtSelectImage;
  }

  @NonNull
  public static RefundScreenshotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. With attachToRoot true, the inflated layout
    // is added to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundScreenshotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.refund_screenshot_fragment into the given parent and
    // returns the binding for the new root, typed as this class.
    return ViewDataBinding.<RefundScreenshotFragmentBinding>inflateInternal(inflater, R.layout.refund_screenshot_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RefundScreenshotFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RefundScreenshotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and attachToRoot false means the inflated root has no parent, so its
    // layout_ attributes are not resolved against a container.
    return ViewDataBinding.<RefundScreenshotFragmentBinding>inflateInternal(inflater, R.layout.refund_screenshot_fragment, null, false, component);
  }

  public static RefundScreenshotFragmentBinding bind(@NonNull View view) {
    // For a view that is already inflated, for example in a fragment's onViewCreated, this uses
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RefundScreenshotFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind(component, view, layoutId) returns the binding for a view inflated from this layout.
    // The cast assumes the view really came from refund_screenshot_fragment.
    return (RefundScreenshotFragmentBinding)bind(component, view, R.layout.refund_screenshot_fragment);
  }
}
