/*
 * Keeps a Material TextInputEditText, a Material TextInputLayout and an ImageView from
 * item_profile_about_me as final fields, and offers static factories for the binding. The inflate
 * overloads create the tree, and the bind overloads wrap an existing root. All of them forward
 * R.layout.item_profile_about_me to the library, which builds the concrete subclass and fills
 * these fields.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.torsaria.R;

/**
 * Views of item_profile_about_me: the about-me text field, its input layout and the edit icon.
 */
public abstract class ItemProfileAboutMeBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtDescription;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextInputLayout layoutInput;

  /**
   * The parameter order, edtDescription, ivMenu, layoutInput, matches the subclass, which passes
   * slots 3, 1 and 2.
   */
  protected ItemProfileAboutMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText edtDescription, ImageView ivMenu, TextInputLayout layoutInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtDescription = edtDescription;
    this.ivMenu = ivMenu;
    this.layoutInput = layoutInput;
  }

  @NonNull
  public static ItemProfileAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The new root is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileAboutMeBinding>inflateInternal(inflater, R.layout.item_profile_about_me, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's own layout params are not resolved against a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProfileAboutMeBinding>inflateInternal(inflater, R.layout.item_profile_about_me, null, false, component);
  }

  public static ItemProfileAboutMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileAboutMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view being this layout's root, because the library looks up the
    // binding by layout id.
    return (ItemProfileAboutMeBinding)bind(component, view, R.layout.item_profile_about_me);
  }
}
