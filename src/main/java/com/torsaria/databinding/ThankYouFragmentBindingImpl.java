/*
 * Binds the views of the thank-you layout to the fields of ThankYouFragmentBinding and tracks
 * whether a rebind is pending. mapBindings walks the inflated tree once, using the id-to-slot
 * table, and the constructor hands each slot to the parent. invalidateAll, hasPendingBindings and
 * executeBindings share the mDirtyFlags word under the instance lock.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ThankYouFragmentBindingImpl extends ThankYouFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is kept for the root, so the
        // seven ids fill slots 1 to 7 of the 8 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torsaria.R.id.layoutSearchBar, 1);
        sViewsWithIds.put(com.torsaria.R.id.ivTick, 2);
        sViewsWithIds.put(com.torsaria.R.id.txtStatus, 3);
        sViewsWithIds.put(com.torsaria.R.id.layoutTransaction, 4);
        sViewsWithIds.put(com.torsaria.R.id.txtTransactionId, 5);
        sViewsWithIds.put(com.torsaria.R.id.txtDescription, 6);
        sViewsWithIds.put(com.torsaria.R.id.txtClickHere, 7);
    }

    public ThankYouFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ThankYouFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // the ImageView in slot 2 is passed before the layout in slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty word to 1, so hasPendingBindings reports true until the first
        // executeBindings clears it.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
