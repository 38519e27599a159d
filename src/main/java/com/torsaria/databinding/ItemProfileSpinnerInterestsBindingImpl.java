/*
 * Creates the concrete binding for the interests item. Its root is a RelativeLayout, and seven
 * id-tagged views sit under it. Construction maps each id to an array slot, then passes the views
 * to ItemProfileSpinnerInterestsBinding in that class's alphabetical parameter order, which
 * differs from the slot order. After that it clears the root tag, registers the binding and
 * requests a rebind. One dirty flag records whether a rebind is pending, and executeBindings
 * clears it without binding data.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemProfileSpinnerInterestsBindingImpl extends ItemProfileSpinnerInterestsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slots run from 1 to 7 in the order listed, from layoutHeader to spnCareer. Slot 0 is
        // left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeader, 1);
        sViewsWithIds.put(R.id.txtHeading, 2);
        sViewsWithIds.put(R.id.spnHobbies, 3);
        sViewsWithIds.put(R.id.ivHobbies, 4);
        sViewsWithIds.put(R.id.hobbies_recycler_view, 5);
        sViewsWithIds.put(R.id.txtCareer, 6);
        sViewsWithIds.put(R.id.spnCareer, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemProfileSpinnerInterestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 8 is one root slot plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemProfileSpinnerInterestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order and the argument order differ. For example, the first argument is
        // hobbies_recycler_view from slot 5, and the last is txtHeading from slot 2. Each index
        // must match both the cast and the parameter position in the superclass.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Spinner) bindings[7]
            , (com.torsaria.utility.customViews.MultiSelectionSpinner) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag once the views are collected, before this binding is
        // attached to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one pending bit, replacing the all-ones starting value.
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
            // Accepts every id and value without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the pending state only; none of the seven views is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
