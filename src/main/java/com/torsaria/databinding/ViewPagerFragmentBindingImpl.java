/*
 * Implements the binding for the view_pager_fragment layout, which has no bound expressions. A
 * static id table places each named view in a slot. The constructor maps the inflated tree into a
 * 12-slot array, passes the typed views to the parent, and keeps the root RelativeLayout in a
 * private field. A dirty flag guarded by the instance lock records whether a rebind is pending,
 * and executeBindings only clears it.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ViewPagerFragmentBindingImpl extends ViewPagerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 11 come from this table; slot 0 is the root, which has no entry here, so the
        // array size used below is 12.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.txtMediaCount, 2);
        sViewsWithIds.put(R.id.ivCancel, 3);
        sViewsWithIds.put(R.id.ivLeftArrow, 4);
        sViewsWithIds.put(R.id.ivRightArrow, 5);
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.ivCancelPopUp, 7);
        sViewsWithIds.put(R.id.tilSearchMember, 8);
        sViewsWithIds.put(R.id.edtSearchMember, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.btnDoneTagging, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewPagerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewPagerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parent's alphabetical field order, so slot 11, the done button,
        // goes first and slot 1, the pager, goes last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The parent declares no handle for the root, so it is stored here; its layout tag is
        // cleared after mapping has used it.
        this.mboundView0.setTag(null);


        setRootTag(root);
        // Requests a first rebind. Because executeBindings writes no views, that pass only resets
        // the flag to 0.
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
