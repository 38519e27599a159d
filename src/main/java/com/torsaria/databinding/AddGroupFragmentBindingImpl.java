/*
 * Connects the views of the group-creation layout to the typed fields of AddGroupFragmentBinding;
 * the layout has no bound variables or expressions. The static id table tells mapBindings which
 * view goes into which array slot, and the private constructor casts each slot into the matching
 * superclass parameter. A single dirty-flag word is the only state that changes: invalidateAll
 * sets it and schedules a rebind, hasPendingBindings reports it, and executeBindings clears it
 * without touching any view.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class AddGroupFragmentBindingImpl extends AddGroupFragmentBinding  {

    /**
     * No include tags exist in this layout, so mapBindings gets null here and has no included
     * bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root view, which
     * needs no entry, so the 16 ids fill slots 1 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.layoutSearchBar, 2);
        sViewsWithIds.put(R.id.layoutTitle, 3);
        sViewsWithIds.put(R.id.txtGroupTitle, 4);
        sViewsWithIds.put(R.id.edtGroupName, 5);
        sViewsWithIds.put(R.id.spnGroupType, 6);
        sViewsWithIds.put(R.id.ivImgUpload, 7);
        sViewsWithIds.put(R.id.ivImgProfile, 8);
        sViewsWithIds.put(R.id.edtGroupDescription, 9);
        sViewsWithIds.put(R.id.layoutAddMember, 10);
        sViewsWithIds.put(R.id.layoutGroupMembers, 11);
        sViewsWithIds.put(R.id.txtGroupMembers, 12);
        sViewsWithIds.put(R.id.tilSearchMember, 13);
        sViewsWithIds.put(R.id.edtSearchMember, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.btnCreateGroup, 16);
    }

    public AddGroupFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root in slot 0 plus the 16 mapped ids. Adding a view id to the
        // table means raising this count and adding a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AddGroupFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order:
        // bindings[16] (btnCreateGroup) comes first, and bindings[0], the root, is passed as the
        // ScrollView. The 0 is the count of observed local fields, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[15]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Spinner) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's view tag before setRootTag stores this binding on it; invalidateAll
        // then schedules the first, empty binding pass.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this object's lock, so a call from another
        // thread cannot interleave with a pending executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // The binding declares no variables, so any id and value are accepted and ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so the pass only resets the flags, and
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
