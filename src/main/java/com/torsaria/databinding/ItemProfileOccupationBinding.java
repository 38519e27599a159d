/*
 * Holds typed references to the three views of the item_profile_occupation layout: a heading, an
 * editable detail field and an action icon. The protected constructor stores each view a subclass
 * passes in. The static inflate and bind overloads all delegate to ViewDataBinding with the fixed
 * item_profile_occupation resource. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemProfileOccupationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivActionRight1;

  /**
   * Despite the txt prefix, this is an EditText, so the user can edit its contents.
   */
  @NonNull
  public final EditText txtDetail;

  @NonNull
  public final TextView txtHeading;

  /**
   * Arguments are assigned to the fields of the same name, so subclasses must keep this order.
   */
  protected ItemProfileOccupationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivActionRight1, EditText txtDetail, TextView txtHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivActionRight1 = ivActionRight1;
    this.txtDetail = txtDetail;
    this.txtHeading = txtHeading;
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout params, and the tree is
   * not attached.
   */
  @NonNull
  public static ItemProfileOccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileOccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileOccupationBinding>inflateInternal(inflater, R.layout.item_profile_occupation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileOccupationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileOccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached. The caller adds getRoot() to a container.
    return ViewDataBinding.<ItemProfileOccupationBinding>inflateInternal(inflater, R.layout.item_profile_occupation, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_profile_occupation layout.
   */
  public static ItemProfileOccupationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileOccupationBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from a different layout produces a different binding type, which makes this cast
    // throw.
    return (ItemProfileOccupationBinding)bind(component, view, R.layout.item_profile_occupation);
  }
}
