/*
 * Connects the sw600dp layout's views to the ActivityLiveStreamingBinding fields and keeps three
 * included layout bindings in step with this one. The static tables tell mapBindings which slots
 * hold includes and which views are found by id, and the constructor casts those slots into the
 * base fields. After that, invalidation, pending checks, lifecycle owner and execution on this
 * binding also reach the header, movable and bottom-action bindings. mDirtyFlags only records
 * which of them reported a change.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.BR;
import com.torsaria.R;

/**
 * Tablet variant of activity_live_streaming, with the views of the default one. It has no
 * variables and forwards invalidation, pending checks, lifecycle owner and execution to the three
 * included bindings.
 */
public class ActivityLiveStreamingBindingSw600dpImpl extends ActivityLiveStreamingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bits: 0x1 bottom action, 0x2 header, 0x4 movable, and 0x8 from invalidateAll. The initial -1
     * sets every bit, so hasPendingBindings is true before the first bind.
     */
    private long mDirtyFlags = -1L;

    static {
        // 10 slots: slot 0 is the top RelativeLayout, slots 1 to 3 are include hosts, slots 4 to 6
        // are the included bindings, and slots 7 to 9 are views looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 1 hosts the header include (binding at slot 4), slot 2 hosts the action control
        // (slot 6) and slot 3 hosts the movable layout (slot 5).
        sIncludes.setIncludes(1
            , new String[] {"item_live_stream_header"}
            , new int[] {4}
            , new int[] {R.layout.item_live_stream_header});
        sIncludes.setIncludes(2
            , new String[] {"item_live_stream_action_control"}
            , new int[] {6}
            , new int[] {R.layout.item_live_stream_action_control});
        sIncludes.setIncludes(3
            , new String[] {"item_live_stream_movable"}
            , new int[] {5}
            , new int[] {R.layout.item_live_stream_movable});
        // Views without a binding tag are found by resource id and placed in slots 7 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.participant_recycler_view, 8);
        sViewsWithIds.put(R.id.inner_container, 9);
    }

    public ActivityLiveStreamingBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the view tree once and produces the slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityLiveStreamingBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields and matches cases 0 to 2 in onFieldChange. Each
        // cast expects the tablet layout to have that view type at that slot, or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 3
                , (android.widget.FrameLayout) bindings[9]
                , (com.torsaria.databinding.ItemLiveStreamActionControlBinding) bindings[6]
                , (com.torsaria.databinding.ItemLiveStreamHeaderBinding) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[2]
                , (com.torsaria.databinding.ItemLiveStreamMovableBinding) bindings[5]
                , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[8]
                , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[7]
        );
        // Registers each included binding as contained, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.layoutBottomAction);
        setContainedBinding(this.layoutHeaderAction);
        // Clears the tags used during mapping now that the views are assigned.
        this.layoutMainContainer.setTag(null);
        this.layoutStream.setTag(null);
        this.mainContainer.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.movableContainer);
        setRootTag(root);
        // Marks everything dirty and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x8 instead of OR-ing, discarding child bits. The children
            // are invalidated directly afterwards.
            mDirtyFlags = 0x8L;
        }
        layoutHeaderAction.invalidateAll();
        movableContainer.invalidateAll();
        layoutBottomAction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Its own flags are checked before any child; the first pending source found returns true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHeaderAction.hasPendingBindings()) {
            return true;
        }
        if (movableContainer.hasPendingBindings()) {
            return true;
        }
        if (layoutBottomAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children share this owner, so anything they observe follows the same lifecycle.
        layoutHeaderAction.setLifecycleOwner(lifecycleOwner);
        movableContainer.setLifecycleOwner(lifecycleOwner);
        layoutBottomAction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the arguments are never read.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is bottom action, 1 is header and 2 is movable; any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBottomAction((com.torsaria.databinding.ItemLiveStreamActionControlBinding) object, fieldId);
            case 1 :
                return onChangeLayoutHeaderAction((com.torsaria.databinding.ItemLiveStreamHeaderBinding) object, fieldId);
            case 2 :
                return onChangeMovableContainer((com.torsaria.databinding.ItemLiveStreamMovableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBottomAction(ItemLiveStreamActionControlBinding LayoutBottomAction, int fieldId) {
        // Only BR._all marks the binding dirty. Example: the movable binding reports _all, 0x4 is
        // OR-ed in, and hasPendingBindings stays true until executeBindings clears it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHeaderAction(ItemLiveStreamHeaderBinding LayoutHeaderAction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMovableContainer(ItemLiveStreamMovableBinding MovableContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are zeroed before the children run, so a change reported during their
            // execution sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the children in header, movable, bottom-action order. There is nothing of its own
        // to bind.
        executeBindingsOn(layoutHeaderAction);
        executeBindingsOn(movableContainer);
        executeBindingsOn(layoutBottomAction);
    }
}
