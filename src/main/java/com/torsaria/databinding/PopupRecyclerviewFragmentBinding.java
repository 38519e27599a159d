/*
 * Gives typed access to the views of the popup_recyclerview_fragment layout: an action button, an
 * EditText, title and description text, a title container and a list. The static inflate and bind
 * methods pass that layout id to the data binding library, which creates the concrete subclass and
 * hands the located views to the protected constructor. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

@SuppressWarnings("unchecked")
public abstract class PopupRecyclerviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final EditText edtReportReason;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * Parameter order decides which view lands in which field, so a subclass must pass its views in
   * exactly this order.
   */
  protected PopupRecyclerviewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAction, EditText edtReportReason, LinearLayout layoutTitle,
      RelativeLayout parentLayout, CustomRecyclerView recyclerView, TextView txtDescription,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.edtReportReason = edtReportReason;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds getRoot()
   * itself. With true, the view is added to root immediately.
   */
  @NonNull
  public static PopupRecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupRecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupRecyclerviewFragmentBinding>inflateInternal(inflater, R.layout.popup_recyclerview_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout params on the layout's root element are not applied until
   * the view is added somewhere.
   */
  @NonNull
  public static PopupRecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupRecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupRecyclerviewFragmentBinding>inflateInternal(inflater, R.layout.popup_recyclerview_fragment, null, false, component);
  }

  public static PopupRecyclerviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this type, so the view must have been inflated from
   * popup_recyclerview_fragment.
   */
  @Deprecated
  public static PopupRecyclerviewFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PopupRecyclerviewFragmentBinding)bind(component, view, R.layout.popup_recyclerview_fragment);
  }
}
