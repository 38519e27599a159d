/*
 * Holds the three buttons of item_live_stream_action_control and offers static factories to
 * inflate or bind that layout. Each factory ends in ViewDataBinding, which creates the concrete
 * subclass for the layout id. That subclass passes the found buttons to the protected constructor,
 * which stores them in final fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Views of item_live_stream_action_control, the live class action bar: share the screen, the whiteboard, end or leave.
 */
public abstract class ItemLiveStreamActionControlBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters are in alphabetical order, so btnEndSession comes first even
   * though the subclass finds it last.
   */
  @NonNull
  public final Button btnEndSession;

  @NonNull
  public final Button btnScreenShare;

  @NonNull
  public final Button btnWhiteboard;

  /**
   * Takes buttons already cast by the subclass. _localFieldCount is 0 from
   * ItemLiveStreamActionControlBindingImpl, because nothing is observed.
   */
  protected ItemLiveStreamActionControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEndSession, Button btnScreenShare, Button btnWhiteboard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndSession = btnEndSession;
    this.btnScreenShare = btnScreenShare;
    this.btnWhiteboard = btnWhiteboard;
  }

  @NonNull
  public static ItemLiveStreamActionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamActionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the bar is returned unattached, and root only supplies its layout
    // params.
    return ViewDataBinding.<ItemLiveStreamActionControlBinding>inflateInternal(inflater, R.layout.item_live_stream_action_control, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveStreamActionControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveStreamActionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the bar's root layout_ attributes are not resolved until the view is added
    // somewhere.
    return ViewDataBinding.<ItemLiveStreamActionControlBinding>inflateInternal(inflater, R.layout.item_live_stream_action_control, null, false, component);
  }

  public static ItemLiveStreamActionControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveStreamActionControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for the root view of this layout, because the lookup uses the layout id.
    return (ItemLiveStreamActionControlBinding)bind(component, view, R.layout.item_live_stream_action_control);
  }
}
