/*
 * Builds the concrete binding for item_profile_my_classroom. mapBindings fills an 8-slot array
 * from the root using the id table, and each slot is cast and passed to the parent constructor.
 * The layout declares no variables or observables. The dirty flag is set by invalidateAll and
 * cleared by executeBindings, which updates no views, and hasPendingBindings reads that flag in
 * between.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemProfileMyClassroomBindingImpl extends ItemProfileMyClassroomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to array slot. Slot 0 is the root, and ids fill 1..7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The root LinearLayout from slot 0. The parent class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtHeading, 1);
        sViewsWithIds.put(R.id.layoutCourses, 2);
        sViewsWithIds.put(R.id.ivImage1, 3);
        sViewsWithIds.put(R.id.txtTitle1, 4);
        sViewsWithIds.put(R.id.layoutSessions, 5);
        sViewsWithIds.put(R.id.ivImage2, 6);
        sViewsWithIds.put(R.id.txtTitle2, 7);
    }

    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemProfileMyClassroomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 is the root plus the seven table entries. It must grow if an id is added
        // to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemProfileMyClassroomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the parent's parameter order. For example, bindings[3] is ivImage1 and
        // bindings[2] is layoutCourses. The 0 means there are no observable fields.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[6], (android.widget.RelativeLayout) bindings[2], (android.widget.RelativeLayout) bindings[5], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag. setRootTag then stores this binding on the root so lookups
        // from that view find it.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Schedules one executeBindings pass for the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind was requested and has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and returns true for every id, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, so hasPendingBindings turns false. No view is changed.
            mDirtyFlags = 0;
        }
    }
}
