/*
 * Connects the search screen's inflated view tree to the typed fields of
 * SearchViewFragmentBinding. The public constructor has mapBindings walk root into a five-slot
 * array, with the static table choosing each view id's slot and the tagged root layout in slot 0,
 * and the private constructor casts every slot into the superclass. No variables or observed
 * fields exist, so the only state is a dirty flag that invalidateAll sets before requesting a
 * rebind, executeBindings clears and hasPendingBindings reports.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class SearchViewFragmentBindingImpl extends SearchViewFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots 1 to 4, so the count of 5 passed to mapBindings must stay
        // one above the highest slot. For example, tilSearchMember maps to 1, so bindings[1] is
        // cast to TextInputLayout and passed last to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tilSearchMember, 1);
        sViewsWithIds.put(R.id.edtSearchMember, 2);
        sViewsWithIds.put(R.id.recycler_view_tags, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public SearchViewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[4]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            );
        this.parentLayout.setTag(null);
        setRootTag(root);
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
