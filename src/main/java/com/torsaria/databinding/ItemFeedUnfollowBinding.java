/*
 * Declares the abstract binding for the unfollow feed item. It exposes four views as public fields
 * filled by a generated subclass, plus static factories that inflate or bind the
 * item_feed_unfollow resource through ViewDataBinding. The two-media item bindings also embed it
 * as an included child binding.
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

import com.torsaria.R;

public abstract class ItemFeedUnfollowBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUndo;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView txtPostDetail;

  @NonNull
  public final TextView txtUsername;

  /**
   * Stores the four views handed up by the subclass. _localFieldCount sizes the observed-field
   * table, and the subclass passes 0 because this layout observes nothing.
   */
  protected ItemFeedUnfollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUndo, LinearLayout parentLayout, TextView txtPostDetail, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUndo = btnUndo;
    this.parentLayout = parentLayout;
    this.txtPostDetail = txtPostDetail;
    this.txtUsername = txtUsername;
  }

  /**
   * Uses the default component. Whether the new view is added to root depends on attachToRoot.
   */
  @NonNull
  public static ItemFeedUnfollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedUnfollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_feed_unfollow and returns the binding created for it, cast to this type.
    return ViewDataBinding.<ItemFeedUnfollowBinding>inflateInternal(inflater, R.layout.item_feed_unfollow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFeedUnfollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedUnfollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFeedUnfollowBinding>inflateInternal(inflater, R.layout.item_feed_unfollow, null, false, component);
  }

  @NonNull
  public static ItemFeedUnfollowBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFeedUnfollowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_feed_unfollow.
    return (ItemFeedUnfollowBinding)bind(component, view, R.layout.item_feed_unfollow);
  }
}
