/*
 * Builds ItemMultiselectRowitemBinding's three fields from an inflated item_multiselect_rowitem
 * tree. mapBindings fills a three-slot array, the constructor casts the slots into place and then
 * requests a first binding pass. The pass only clears mDirtyFlags, and invalidateAll,
 * executeBindings and hasPendingBindings all touch that field under the same lock.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for one row of the multi-select picker. It has no variables or observed fields.
 */
public class ItemMultiselectRowitemBindingImpl extends ItemMultiselectRowitemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two ids take slots 1 and 2, and the root cardView takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor casts this slot to CheckBox, so a view with this id of another type
        // fails construction with a ClassCastException.
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(R.id.txtTitle, 2);
    }

    public ItemMultiselectRowitemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, checkbox and title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMultiselectRowitemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the superclass order matches the slot order: root 0, checkbox 1, title 2.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root tag after mapping; setRootTag then links this binding to the root.
        this.cardView.setTag(null);
        setRootTag(root);
        // Must follow the field assignments so a scheduled pass sees a complete object.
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

    /**
     * Accepts and ignores every id, returning true.
     */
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
            // The only work in a pass; no views take bound values.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
