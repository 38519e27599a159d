/*
 * Concrete binding for the share-header layout. At construction it finds the root LinearLayout and
 * eleven views by id, hands the eleven to the abstract parent, and tags the root with itself. It
 * binds no expressions and observes no fields, so a rebind pass only clears its dirty mask.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFeedShareHeaderBindingImpl extends ItemFeedShareHeaderBinding {

    /**
     * There are no included layouts, so mapBindings looks only for tagged views and the ids below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 11, and slot 0 is the root, which gives the 12-slot array used in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torsaria.R.id.layoutShareContainer, 1);
        sViewsWithIds.put(com.torsaria.R.id.layoutShareProfile, 2);
        sViewsWithIds.put(com.torsaria.R.id.ivShareProfile, 3);
        sViewsWithIds.put(com.torsaria.R.id.ivShareProfileBg, 4);
        sViewsWithIds.put(com.torsaria.R.id.txtShareUsername, 5);
        sViewsWithIds.put(com.torsaria.R.id.layoutGroupShare, 6);
        sViewsWithIds.put(com.torsaria.R.id.txtShareArrow, 7);
        sViewsWithIds.put(com.torsaria.R.id.txtShareGroupName, 8);
        sViewsWithIds.put(com.torsaria.R.id.txtSharePostDateTime, 9);
        sViewsWithIds.put(com.torsaria.R.id.ivMenu, 10);
        sViewsWithIds.put(com.torsaria.R.id.txtShareDescription, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedShareHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemFeedShareHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observed fields. Slots are passed in the parent's
        // parameter order; for example, slot 10 (ivMenu) is the first view argument and slot 5
        // (txtShareUsername) the last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used on the root before setRootTag stores this binding on
        // that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1, marks that a pass is pending, and requestRebind schedules
                // that pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction or invalidateAll until executeBindings clears the mask.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because there are no local fields whose change could require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the mask, since there are no view values to set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
