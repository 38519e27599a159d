/*
 * Exposes the views of the activity_video_streaming layout as typed, final fields and offers
 * static methods that either inflate that layout or wrap a view that already holds it. Each
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards
 * to its deprecated counterpart. That counterpart hands R.layout.activity_video_streaming to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. ActivityVideoStreamingBindingImpl finds
 * the views and passes them to the protected constructor, so the fields are fixed once
 * construction finishes.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

/**
 * The class is abstract, so callers see only the view fields and the factory methods. The concrete
 * subclass shown below supplies every constructor argument from its mapped view array.
 */
public abstract class ActivityVideoStreamingBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final FloatingActionButton connectActionFab;

  /**
   * The subclass fills this from bindings[0], the root of the layout. It is also the view whose
   * tag the subclass clears before calling setRootTag(root).
   */
  @NonNull
  public final RelativeLayout enclosingLayout;

  @NonNull
  public final ImageView ivUsers;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final RelativeLayout layoutOnlineUsers;

  @NonNull
  public final RelativeLayout layoutOnlineUsersList;

  @NonNull
  public final FloatingActionButton localVideoActionFab;

  @NonNull
  public final FloatingActionButton muteActionFab;

  @NonNull
  public final View onlineUsersView;

  @NonNull
  public final ProgressBar reconnectingProgressBar;

  /**
   * Declared as the app's CustomRecyclerView, so the view mapped to R.id.recycler_view must be
   * that class or a subclass of it. Otherwise the cast in the subclass constructor throws
   * ClassCastException.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final LinearLayout status;

  @NonNull
  public final FloatingActionButton switchCameraActionFab;

  @NonNull
  public final TextView txtJoinedUsers;

  @NonNull
  public final TextView txtParticipantCount;

  /**
   * The subclass fills this from slot 1, which its id table assigns to R.id.video_container.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final TextView videoStatusTextview;

  /**
   * Parameters are matched purely by position, and the subclass passes them in exactly this order.
   * Four are FloatingActionButton and four are RelativeLayout, so swapping two of the same type
   * would still compile but would bind the wrong view to a field.
   */
  protected ActivityVideoStreamingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chronometer chronometer, FloatingActionButton connectActionFab,
      RelativeLayout enclosingLayout, ImageView ivUsers, LinearLayout layoutAction,
      RelativeLayout layoutOnlineUsers, RelativeLayout layoutOnlineUsersList,
      FloatingActionButton localVideoActionFab, FloatingActionButton muteActionFab,
      View onlineUsersView, ProgressBar reconnectingProgressBar, CustomRecyclerView recyclerView,
      LinearLayout status, FloatingActionButton switchCameraActionFab, TextView txtJoinedUsers,
      TextView txtParticipantCount, RelativeLayout videoContainer, TextView videoStatusTextview) {
    // Java requires the base constructor to run first. The subclass passes 0 for _localFieldCount,
    // which matches its onFieldChange never reporting a change.
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometer = chronometer;
    this.connectActionFab = connectActionFab;
    this.enclosingLayout = enclosingLayout;
    this.ivUsers = ivUsers;
    this.layoutAction = layoutAction;
    this.layoutOnlineUsers = layoutOnlineUsers;
    this.layoutOnlineUsersList = layoutOnlineUsersList;
    this.localVideoActionFab = localVideoActionFab;
    this.muteActionFab = muteActionFab;
    this.onlineUsersView = onlineUsersView;
    this.reconnectingProgressBar = reconnectingProgressBar;
    this.recyclerView = recyclerView;
    this.status = status;
    this.switchCameraActionFab = switchCameraActionFab;
    this.txtJoinedUsers = txtJoinedUsers;
    this.txtParticipantCount = txtParticipantCount;
    this.videoContainer = videoContainer;
    this.videoStatusTextview = videoStatusTextview;
  }

  /**
   * With a non-null root, the layout root's layout params are built from that parent. attachToRoot
   * then decides whether the new view is also added to the parent.
   */
  @NonNull
  public static ActivityVideoStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that only the deprecated overload performs the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_video_streaming, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVideoStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument only sets the static return type; the layout id decides which
    // binding the base class builds.
    return ViewDataBinding.<ActivityVideoStreamingBinding>inflateInternal(inflater, R.layout.activity_video_streaming, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the layout root gets no layout params from
   * any container.
   */
  @NonNull
  public static ActivityVideoStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_video_streaming, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVideoStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same call as the three-argument overload, with root fixed to null and
    // attachToRoot fixed to false.
    return ViewDataBinding.<ActivityVideoStreamingBinding>inflateInternal(inflater, R.layout.activity_video_streaming, null, false, component);
  }

  /**
   * Use this when the view tree already exists, for example after setContentView or inflation
   * elsewhere. It binds with the default component, just as the inflate overloads do.
   */
  public static ActivityVideoStreamingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityVideoStreamingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen for R.layout.activity_video_streaming. The
    // downcast relies on that layout mapping to this class.
    return (ActivityVideoStreamingBinding)bind(component, view, R.layout.activity_video_streaming);
  }
}
