/*
 * Concrete binding for group_member_fragment. It maps eight view ids to slots 1 through 8, leaves
 * slot 0 for the root parentLayout, and passes the cast views to the parent constructor in its
 * parameter order. No variables or observed fields are held, so its rebind cycle only sets a dirty
 * flag at construction and clears it in executeBindings.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class GroupMemberFragmentBindingImpl extends GroupMemberFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearchBar, 1);
        sViewsWithIds.put(R.id.layoutGroupMembers, 2);
        sViewsWithIds.put(R.id.txtGroupMembers, 3);
        sViewsWithIds.put(R.id.tilSearchMember, 4);
        sViewsWithIds.put(R.id.edtSearchMember, 5);
        sViewsWithIds.put(R.id.swipeRefreshView, 6);
        // The id here is recycler_view while the field it fills is recyclerView. The link between
        // them is only this slot number, 7, which the constructor casts to CustomRecyclerView.
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.btnAction, 8);
    }

    public GroupMemberFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GroupMemberFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes parentLayout. Slot 7 must hold a CustomRecyclerView and slot 1 a
        // SearchHeaderLayout, or the cast fails at construction.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's plain tag after mapping, then ties the binding to the root under its
        // own key so later lookups from that view find it.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; hasPendingBindings stays true until executeBindings clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from overlapping the read in hasPendingBindings and
                // the clear in executeBindings.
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
        // Stores nothing and returns true whatever variable id is passed.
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
