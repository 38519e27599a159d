/*
 * Exposes the two views of the item_scrapbook_w layout as typed final fields, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind variant ends in ViewDataBinding's inflateInternal or bind with the same layout
 * id. The shorter forms fill in DataBindingUtil's default component and delegate to the
 * @Deprecated explicit-component forms. A concrete subclass locates the views and hands them in
 * through the protected constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Typed views of R.layout.item_scrapbook_w, one "W" entry of a scrapbook post.
 */
public abstract class ItemScrapbookWBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutW;

  @NonNull
  public final TextView txtW;

  /**
   * Subclasses pass views already found in the inflated tree. The fields are final, so they are
   * set once here and never reassigned afterwards.
   */
  protected ItemScrapbookWBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutW, TextView txtW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutW = layoutW;
    this.txtW = txtW;
  }

  @NonNull
  public static ItemScrapbookWBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last registered with DataBindingUtil, and it may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScrapbookWBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // parameters for the inflated root.
    return ViewDataBinding.<ItemScrapbookWBinding>inflateInternal(inflater, R.layout.item_scrapbook_w, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScrapbookWBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScrapbookWBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the returned root has no container layout parameters and
    // is attached nowhere.
    return ViewDataBinding.<ItemScrapbookWBinding>inflateInternal(inflater, R.layout.item_scrapbook_w, null, false, component);
  }

  public static ItemScrapbookWBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScrapbookWBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated item_scrapbook_w tree. A view from
    // any other layout makes the lookup fail before any cast.
    return (ItemScrapbookWBinding)bind(component, view, R.layout.item_scrapbook_w);
  }
}
