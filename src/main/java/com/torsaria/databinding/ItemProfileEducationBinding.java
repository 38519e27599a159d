/*
 * Holds typed references to the views of item_profile_education and offers static factories that
 * inflate that layout or attach to a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or bind, always with R.layout.item_profile_education, and that
 * call returns the layout's binding instance. The constructor only stores the views it is handed.
 * The non-deprecated overloads fill in DataBindingUtil's default component before delegating, so
 * callers choose only the inflater, the parent and the attach flag.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Views of item_profile_education: the heading, the edit icon, five text fields with their
 * titles and the date-of-birth button.
 */
public abstract class ItemProfileEducationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDOB;

  @NonNull
  public final EditText edtDetail1;

  @NonNull
  public final EditText edtDetail2;

  @NonNull
  public final EditText edtDetail3;

  @NonNull
  public final EditText edtDetail4;

  @NonNull
  public final EditText edtDetail5;

  @NonNull
  public final ImageView ivActionRight;

  @NonNull
  public final LinearLayout layoutDetail1;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  @NonNull
  public final TextView txtTitle3;

  @NonNull
  public final TextView txtTitle4;

  @NonNull
  public final TextView txtTitle5;

  /**
   * There are six titles, txtTitle1 to txtTitle6, but only five EditText fields.
   */
  @NonNull
  public final TextView txtTitle6;

  /**
   * Only assigns fields. The subclass resolves each view by id and passes it in this parameter
   * order, so adding or reordering a parameter needs the matching argument change there.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected ItemProfileEducationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDOB, EditText edtDetail1, EditText edtDetail2, EditText edtDetail3,
      EditText edtDetail4, EditText edtDetail5, ImageView ivActionRight, LinearLayout layoutDetail1,
      TextView txtHeading, TextView txtTitle1, TextView txtTitle2, TextView txtTitle3,
      TextView txtTitle4, TextView txtTitle5, TextView txtTitle6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDOB = btnDOB;
    this.edtDetail1 = edtDetail1;
    this.edtDetail2 = edtDetail2;
    this.edtDetail3 = edtDetail3;
    this.edtDetail4 = edtDetail4;
    this.edtDetail5 = edtDetail5;
    this.ivActionRight = ivActionRight;
    this.layoutDetail1 = layoutDetail1;
    this.txtHeading = txtHeading;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
    this.txtTitle3 = txtTitle3;
    this.txtTitle4 = txtTitle4;
    this.txtTitle5 = txtTitle5;
    this.txtTitle6 = txtTitle6;
  }

  /**
   * root supplies layout parameters for the new view. The view is added to root only when
   * attachToRoot is true, as with LayoutInflater.inflate.
   */
  @NonNull
  public static ItemProfileEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. The type argument fixes the
    // result type, so the layout id must map to a subclass of this class.
    return ViewDataBinding.<ItemProfileEducationBinding>inflateInternal(inflater, R.layout.item_profile_education, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and false, so the root gets no parent layout parameters and is not
   * attached.
   */
  @NonNull
  public static ItemProfileEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProfileEducationBinding>inflateInternal(inflater, R.layout.item_profile_education, null, false, component);
  }

  /**
   * view must be the root of an inflated item_profile_education layout. The layout id, not the
   * view, selects which binding is built.
   */
  public static ItemProfileEducationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileEducationBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the general ViewDataBinding type. The cast holds only when the
    // layout id maps to this class's subclass.
    return (ItemProfileEducationBinding)bind(component, view, R.layout.item_profile_education);
  }
}
