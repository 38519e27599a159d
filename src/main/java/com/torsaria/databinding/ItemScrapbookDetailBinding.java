/*
 * Gives typed access to item_scrapbook_detail's LinearLayout and RecyclerView, plus the inflate
 * and bind factories for that layout. Every factory reaches ViewDataBinding.inflateInternal or
 * bind with R.layout.item_scrapbook_detail. The non-deprecated overloads supply DataBindingUtil's
 * default component first. Here bind is marked @NonNull, unlike the bind factories of the other
 * item bindings above.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;

/**
 * Views of item_scrapbook_detail, the who/what/where/when/why grid that the feed post layouts
 * include as layoutScrapbook.
 */
public abstract class ItemScrapbookDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutScrapbookDetail;

  /**
   * The binding only holds this RecyclerView; no code here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView scrapbookWRecyclerView;

  /**
   * Stores the two views in the order the subclass passes them, slot 1 then slot 2.
   */
  protected ItemScrapbookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutScrapbookDetail, RecyclerView scrapbookWRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutScrapbookDetail = layoutScrapbookDetail;
    this.scrapbookWRecyclerView = scrapbookWRecyclerView;
  }

  /**
   * root supplies layout parameters, and the view is attached only when attachToRoot is true.
   */
  @NonNull
  public static ItemScrapbookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScrapbookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScrapbookDetailBinding>inflateInternal(inflater, R.layout.item_scrapbook_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and false, so the view starts detached.
   */
  @NonNull
  public static ItemScrapbookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScrapbookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScrapbookDetailBinding>inflateInternal(inflater, R.layout.item_scrapbook_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated item_scrapbook_detail layout; the layout id decides which
   * binding is built.
   */
  @NonNull
  public static ItemScrapbookDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScrapbookDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the general type. The cast holds only when the layout id maps to
    // this class's subclass.
    return (ItemScrapbookDetailBinding)bind(component, view, R.layout.item_scrapbook_detail);
  }
}
