/*
 * Declares typed handles for the activity_live_streaming layout. These are frame and relative
 * containers, two CustomRecyclerView lists, and three nested bindings for included layouts: a
 * header, a bottom action control and a movable container. The nested fields are binding objects
 * rather than views, so callers reach the included views through them. The static factories
 * inflate or bind that layout id, using DataBindingUtil's default component unless one is given.
 * The concrete subclass fills every field from its mapped slots.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class ActivityLiveStreamingBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout innerContainer;
    /**
     * Binding of the included item_live_stream_action_control layout; its views are reached
     * through this object, not directly.
     */
    @NonNull
    public final ItemLiveStreamActionControlBinding layoutBottomAction;
    /**
     * Binding of the included item_live_stream_header layout.
     */
    @NonNull
    public final ItemLiveStreamHeaderBinding layoutHeaderAction;
    @NonNull
    public final LinearLayout layoutMainContainer;
    @NonNull
    public final RelativeLayout layoutStream;
    @NonNull
    public final RelativeLayout mainContainer;
    /**
     * Binding of the included item_live_stream_movable layout, placed inside layoutStream.
     */
    @NonNull
    public final ItemLiveStreamMovableBinding movableContainer;
    @NonNull
    public final CustomRecyclerView participantRecyclerView;
    @NonNull
    public final CustomRecyclerView recyclerView;

    /**
     * Argument order must match the casts in the subclass constructor, which passes 3 local
     * fields, one for each nested binding.
     */
    protected ActivityLiveStreamingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout innerContainer, ItemLiveStreamActionControlBinding layoutBottomAction, ItemLiveStreamHeaderBinding layoutHeaderAction, LinearLayout layoutMainContainer, RelativeLayout layoutStream, RelativeLayout mainContainer, ItemLiveStreamMovableBinding movableContainer, CustomRecyclerView participantRecyclerView, CustomRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.innerContainer = innerContainer;
        this.layoutBottomAction = layoutBottomAction;
        this.layoutHeaderAction = layoutHeaderAction;
        this.layoutMainContainer = layoutMainContainer;
        this.layoutStream = layoutStream;
        this.mainContainer = mainContainer;
        this.movableContainer = movableContainer;
        this.participantRecyclerView = participantRecyclerView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityLiveStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLiveStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id decides which concrete binding class the data binding mapper builds.
        return (ActivityLiveStreamingBinding) ViewDataBinding.<ActivityLiveStreamingBinding>inflateInternal(inflater, R.layout.activity_live_streaming, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLiveStreamingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLiveStreamingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityLiveStreamingBinding) ViewDataBinding.<ActivityLiveStreamingBinding>inflateInternal(inflater, R.layout.activity_live_streaming, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from activity_live_streaming instead of inflating a new one.
     */
    public static ActivityLiveStreamingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLiveStreamingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityLiveStreamingBinding)bind(bindingComponent, view, R.layout.activity_live_streaming);
    }
}
