/*
 * Concrete binding for the movable live-stream panel. sViewsWithIds gives eleven view ids the
 * indices 1 to 11, mapBindings fills a 12-slot array from the inflated tree with the root in slot
 * 0, and the private constructor casts each slot into the parent's constructor. Beyond the views,
 * the only state is a dirty flag, which invalidateAll sets and executeBindings clears, with no
 * view updates in between.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemLiveStreamMovableBindingImpl extends ItemLiveStreamMovableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.movableRelativeLayout, 1);
        sViewsWithIds.put(R.id.movableStreamContainer, 2);
        sViewsWithIds.put(R.id.layoutMovableUserDetail, 3);
        sViewsWithIds.put(R.id.ivMovableProfile, 4);
        sViewsWithIds.put(R.id.layoutMovableControls, 5);
        sViewsWithIds.put(R.id.movableToggleVideo, 6);
        sViewsWithIds.put(R.id.movableToggleAudio, 7);
        sViewsWithIds.put(R.id.layoutMovableCancel, 8);
        sViewsWithIds.put(R.id.ivMovableCancelBg, 9);
        sViewsWithIds.put(R.id.ivMovableCancel, 10);
        sViewsWithIds.put(R.id.movableTxtUserName, 11);
    }

    public ItemLiveStreamMovableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 12 slots, the highest index (11) plus one. For example, R.id.movableTxtUserName
        // fills slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemLiveStreamMovableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in parameter order: slot 0 becomes container, slot 10 ivMovableCancel and
        // slot 7 movableToggleAudio.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the root view's tag so that setRootTag can record this binding on root.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the instance lock that executeBindings also uses, so setting and
                // clearing the flag never overlap.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any bit of the flag is non-zero, read under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the value is discarded and true is returned for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so false is
        // returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A rebind only clears the flag, because there are no binding expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
