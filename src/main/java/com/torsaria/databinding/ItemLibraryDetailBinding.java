/*
 * Typed holder for the ten id'd views of item_library_detail, plus static factories for inflating
 * or binding that layout. The factories resolve through ViewDataBinding by layout id, which
 * creates the concrete subclass. That subclass passes the found views to the protected
 * constructor, which stores them in final fields. The component-less overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for item_library_detail, the row of the library lists. Each public field is a view
 * with an id in that layout and is fixed at construction.
 */
public abstract class ItemLibraryDetailBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order, and the constructor takes its parameters in that same order.
   */
  @NonNull
  public final Button btnUnArchive;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The three containers group the date, status and time rows so each can be shown or hidden
   * through one reference.
   */
  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitleName;

  /**
   * The subclass supplies views already cast to these types. _localFieldCount is the number of
   * observable fields the binding may track, and ItemLibraryDetailBindingImpl passes 0.
   */
  protected ItemLibraryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUnArchive, ImageView ivDownload, ImageView ivMenu, ImageView ivProfile,
      LinearLayout layoutDate, LinearLayout layoutStatus, LinearLayout layoutTime,
      TextView txtPrice, TextView txtStatus, TextView txtTitleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUnArchive = btnUnArchive;
    this.ivDownload = ivDownload;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.layoutDate = layoutDate;
    this.layoutStatus = layoutStatus;
    this.layoutTime = layoutTime;
    this.txtPrice = txtPrice;
    this.txtStatus = txtStatus;
    this.txtTitleName = txtTitleName;
  }

  @NonNull
  public static ItemLibraryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so the result matches what DataBindingUtil would return for this
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLibraryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params for the row's root view.
    return ViewDataBinding.<ItemLibraryDetailBinding>inflateInternal(inflater, R.layout.item_library_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLibraryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLibraryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the row root's layout_ attributes are not applied until the view is added
    // to a container.
    return ViewDataBinding.<ItemLibraryDetailBinding>inflateInternal(inflater, R.layout.item_library_detail, null, false, component);
  }

  /**
   * Expects the root view of an item_library_detail, because the lookup is done by that layout id.
   */
  public static ItemLibraryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLibraryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps R.layout.item_library_detail to its concrete binding, which is why this
    // cast succeeds.
    return (ItemLibraryDetailBinding)bind(component, view, R.layout.item_library_detail);
  }
}
