/*
 * Gives access to the views of the item_help_support layout: a heading row with a title and a
 * dropdown icon, and a separate answer text. Callers get an instance only through the static
 * inflate and bind methods. Each short overload adds DataBindingUtil's default component and
 * forwards to a deprecated overload, which passes R.layout.item_help_support to ViewDataBinding so
 * that the concrete subclass is created and assigns the final fields once.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemHelpSupportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final RelativeLayout layoutHeading;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvHeadingTitle;

  /**
   * A subclass must resolve each view before calling this and pass the views in this parameter
   * order; the two TextViews share a type, so swapping them still compiles but wires the title and
   * answer the wrong way round.
   */
  protected ItemHelpSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDropdown, RelativeLayout layoutHeading, TextView tvAnswer,
      TextView tvHeadingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDropdown = ivDropdown;
    this.layoutHeading = layoutHeading;
    this.tvAnswer = tvAnswer;
    this.tvHeadingTitle = tvHeadingTitle;
  }

  @NonNull
  public static ItemHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the process-wide one held by DataBindingUtil, which is null unless
    // one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ItemHelpSupportBinding>inflateInternal(inflater, R.layout.item_help_support, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout_ attributes on the layout's root element are not applied
    // until some container adds the view.
    return ViewDataBinding.<ItemHelpSupportBinding>inflateInternal(inflater, R.layout.item_help_support, null, false, component);
  }

  public static ItemHelpSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemHelpSupportBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view already carries a binding, DataBindingUtil returns that instance instead of
    // building a second one.
    return (ItemHelpSupportBinding)bind(component, view, R.layout.item_help_support);
  }
}
