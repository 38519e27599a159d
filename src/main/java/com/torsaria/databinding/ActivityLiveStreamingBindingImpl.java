/*
 * Nests three included layouts in activity_live_streaming and keeps them in step with this
 * binding. The static sIncludes table tells mapBindings which included binding sits inside which
 * container slot. Each nested binding is an observed local field: 0 is the bottom action, 1 the
 * header and 2 the movable container. A BR._all change in any of them sets a dirty bit here and
 * requests a rebind. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to all three children. The layout declares no variables, so this class holds no data of
 * its own.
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

public class ActivityLiveStreamingBindingImpl extends ActivityLiveStreamingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // 10 slots in all: the root at 0, containers at 1–3, included bindings at 4–6 and plain id
        // views at 7–9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include inside slot 1 (layoutMainContainer) is the header, bound into slot 4.
        sIncludes.setIncludes(1
            , new String[] {"item_live_stream_header"}
            , new int[] {4}
            , new int[] {R.layout.item_live_stream_header});
        // Slot 2 (mainContainer) holds the bottom action control at slot 6.
        sIncludes.setIncludes(2
            , new String[] {"item_live_stream_action_control"}
            , new int[] {6}
            , new int[] {R.layout.item_live_stream_action_control});
        // Slot 3 (layoutStream) holds the movable container at slot 5.
        sIncludes.setIncludes(3
            , new String[] {"item_live_stream_movable"}
            , new int[] {5}
            , new int[] {R.layout.item_live_stream_movable});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.participant_recycler_view, 8);
        sViewsWithIds.put(R.id.inner_container, 9);
    }

    public ActivityLiveStreamingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots, resolving includes through sIncludes and plain ids through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityLiveStreamingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one per nested binding, with ids 0–2 matching the cases in
        // onFieldChange.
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
        // Makes this binding the container of each child, so rebind requests from a child are
        // routed through this binding.
        setContainedBinding(this.layoutBottomAction);
        setContainedBinding(this.layoutHeaderAction);
        this.layoutMainContainer.setTag(null);
        this.layoutStream.setTag(null);
        this.mainContainer.setTag(null);
        // The root has no public field, so it is kept here as mboundView0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.movableContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full refresh. Bits 0x1, 0x2 and 0x4 record changes in the bottom action,
            // header and movable bindings.
            mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so their own expressions run again on the next pass.
        layoutHeaderAction.invalidateAll();
        movableContainer.invalidateAll();
        layoutBottomAction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each child keeps its own pending state, so each one must be asked in turn.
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
        // Children get the same owner, so any LiveData in their expressions is observed under this
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutHeaderAction.setLifecycleOwner(lifecycleOwner);
        movableContainer.setLifecycleOwner(lifecycleOwner);
        layoutBottomAction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, and every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local ids follow the registration order of the nested bindings: 0 bottom action, 1
            // header, 2 movable.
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
        // Only BR._all sets the bit; returning true asks the base class to schedule a rebind.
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
            // All bits are cleared without being read, because this layout has no expressions of
            // its own; the children run on every pass, whatever bit was set.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings, in header, movable, bottom order.
        executeBindingsOn(layoutHeaderAction);
        executeBindingsOn(movableContainer);
        executeBindingsOn(layoutBottomAction);
    }
}
