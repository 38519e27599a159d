/*
 * Holds typed references to the three views of the home_feed_suggestions layout and supplies
 * static factories that return a binding, either by inflating that layout or by attaching to a
 * view already inflated from it. Each overload without a component fills in DataBindingUtil's
 * default component and forwards to its component-taking twin. That twin calls ViewDataBinding,
 * which picks the concrete subclass registered for R.layout.home_feed_suggestions. The view fields
 * are final and set once in the constructor, so they stay valid for the binding's whole life.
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
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;

/**
 * Typed views of home_feed_suggestions: a title over a horizontal strip of suggestion cards.
 */
public abstract class HomeFeedSuggestionsBinding extends ViewDataBinding {
  /**
   * The root of the layout, which the subclass takes from slot 0 of the mapped views, so it is the
   * same object as getRoot().
   */
  @NonNull
  public final LinearLayout layoutSuggestions;

  @NonNull
  public final RecyclerView suggestionRecyclerView;

  @NonNull
  public final TextView txtTitle;

  /**
   * _localFieldCount is the number of observed fields the library tracks; the subclass passes 0
   * because this layout observes nothing.
   */
  protected HomeFeedSuggestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutSuggestions, RecyclerView suggestionRecyclerView, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSuggestions = layoutSuggestions;
    this.suggestionRecyclerView = suggestionRecyclerView;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static HomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, but the binding returned is
    // still for the inflated layout's own root.
    return ViewDataBinding.<HomeFeedSuggestionsBinding>inflateInternal(inflater, R.layout.home_feed_suggestions, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved until the caller adds
    // the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFeedSuggestionsBinding>inflateInternal(inflater, R.layout.home_feed_suggestions, null, false, component);
  }

  /**
   * The view must be the root of an inflated home_feed_suggestions layout, or the library rejects
   * it.
   */
  public static HomeFeedSuggestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFeedSuggestionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFeedSuggestionsBinding)bind(component, view, R.layout.home_feed_suggestions);
  }
}
