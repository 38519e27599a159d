/*
 * Holds typed references to the seven views of invoice_webview_fragment and supplies static
 * factories that inflate that layout or bind a view already inflated from it. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated component-taking
 * versions. Those versions go through ViewDataBinding, which creates the subclass registered for
 * R.layout.invoice_webview_fragment. Callers reach the views only through the final fields, which
 * the constructor sets once.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.torsaria.R;

/**
 * Binding for invoice_webview_fragment: the invoice viewer with its download and share
 * controls, the download progress and the no-internet notice.
 */
public abstract class InvoiceWebviewFragmentBinding extends ViewDataBinding {
  /**
   * Each field is filled from one slot of the mapped view array; the slot numbers come from the
   * subclass's id table.
   */
  @NonNull
  public final Button btnDownload;

  @NonNull
  public final CircleProgressBar circularProgress;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final RelativeLayout layoutShowInvoice;

  @NonNull
  public final WebView pdfRendererView;

  /**
   * Views arrive in alphabetical order of field name, not in layout order, so the subclass must
   * cast its slots in exactly this order.
   */
  protected InvoiceWebviewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDownload, CircleProgressBar circularProgress,
      ImageView ivShare, RelativeLayout layoutNoInternet, RelativeLayout layoutProgress,
      RelativeLayout layoutShowInvoice, WebView pdfRendererView) {
    // Passes the observed-field count on to the base class, which uses it to size its listener
    // table.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownload = btnDownload;
    this.circularProgress = circularProgress;
    this.ivShare = ivShare;
    this.layoutNoInternet = layoutNoInternet;
    this.layoutProgress = layoutProgress;
    this.layoutShowInvoice = layoutShowInvoice;
    this.pdfRendererView = pdfRendererView;
  }

  @NonNull
  public static InvoiceWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvoiceWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added under root at once; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<InvoiceWebviewFragmentBinding>inflateInternal(inflater, R.layout.invoice_webview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InvoiceWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InvoiceWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means layout_ attributes on the root element are not applied until the view is
    // added somewhere.
    return ViewDataBinding.<InvoiceWebviewFragmentBinding>inflateInternal(inflater, R.layout.invoice_webview_fragment, null, false, component);
  }

  public static InvoiceWebviewFragmentBinding bind(@NonNull View view) {
    // The view passed in must be the root of an inflated invoice_webview_fragment layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvoiceWebviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the library builds this subclass for this layout id.
    return (InvoiceWebviewFragmentBinding)bind(component, view, R.layout.invoice_webview_fragment);
  }
}
