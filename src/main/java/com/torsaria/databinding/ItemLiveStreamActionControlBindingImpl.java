/*
 * Concrete binding behind ItemLiveStreamActionControlBinding. The public constructor lets
 * mapBindings fill four slots from the inflated bar: the root LinearLayout at 0 and the three
 * buttons at 1 to 3. The private constructor casts them into the superclass. With no variables or
 * expressions, the dirty flag is the only state: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the single layout variant of item_live_stream_action_control; it has no variables.
 */
public class ItemLiveStreamActionControlBindingImpl extends ItemLiveStreamActionControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root LinearLayout, kept only by this class. Its declaration before the static block does
     * not matter, since static initialization runs before any instance field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, found by its tag, so the ids start at 1.
        sViewsWithIds.put(R.id.btnScreenShare, 1);
        sViewsWithIds.put(R.id.btnWhiteboard, 2);
        sViewsWithIds.put(R.id.btnEndSession, 3);
    }

    public ItemLiveStreamActionControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the three button ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLiveStreamActionControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes buttons in alphabetical order, so btnEndSession (slot 3) goes
        // first, followed by btnScreenShare (slot 1) and btnWhiteboard (slot 2).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After the initializer set all bits, this leaves 0x1 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without keeping the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pass only clears the flag and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
