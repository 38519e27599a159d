/*
 * Exposes the views of the item_download_classroom layout as typed, non-null fields and offers
 * static inflate and bind factories for it. Factories without a component argument forward to
 * their twins with DataBindingUtil.getDefaultComponent(). The twins pass
 * R.layout.item_download_classroom to ViewDataBinding, which returns the concrete subclass for
 * that layout. The subclass resolves every view once from the inflated tree and hands them all to
 * the constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.torsaria.R;

@SuppressWarnings("unused")
public abstract class ItemDownloadClassroomBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final CircleProgressBar circularProgress;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final LinearLayout layoutRequestAction;

  /**
   * The root view of the layout, which the subclass takes from slot 0 of the mapped views.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView txtDetail;

  @NonNull
  public final TextView txtUsername;

  /**
   * Views are assigned by position. Three parameters share the LinearLayout type and two share
   * TextView, so passing them in another order still compiles but fills the wrong fields.
   */
  protected ItemDownloadClassroomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRetry, CircleProgressBar circularProgress,
      LinearLayout layoutDetail, LinearLayout layoutRequestAction, LinearLayout parentLayout,
      TextView txtDetail, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.circularProgress = circularProgress;
    this.layoutDetail = layoutDetail;
    this.layoutRequestAction = layoutRequestAction;
    this.parentLayout = parentLayout;
    this.txtDetail = txtDetail;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemDownloadClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root at once, while false lets root supply only
    // layout parameters.
    return ViewDataBinding.<ItemDownloadClassroomBinding>inflateInternal(inflater, R.layout.item_download_classroom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadClassroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadClassroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the view comes back unattached with no parent layout parameters.
    return ViewDataBinding.<ItemDownloadClassroomBinding>inflateInternal(inflater, R.layout.item_download_classroom, null, false, component);
  }

  public static ItemDownloadClassroomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadClassroomBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_download_classroom tree, since the result is cast to
    // this type.
    return (ItemDownloadClassroomBinding)bind(component, view, R.layout.item_download_classroom);
  }
}
