/*
 * Creates the concrete binding for the social grid list item. Unlike the sibling bindings, it
 * keeps no separate root field: bindings[0] is passed up as layoutSocial, so the root LinearLayout
 * is exposed through that public field. Construction collects the views, clears the root tag,
 * registers the binding on the root and marks it dirty. The dirty flag is then cleared by
 * executeBindings, which performs no view updates.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemProfileSocialGridListBindingImpl extends ItemProfileSocialGridListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is txtHeading and slot 2 is the view with id social_recycler_view. The root is
        // implicitly slot 0.
        sViewsWithIds.put(R.id.txtHeading, 1);
        sViewsWithIds.put(R.id.social_recycler_view, 2);
    }

    public ItemProfileSocialGridListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 means one root slot plus two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProfileSocialGridListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters: root slot 0 as the LinearLayout,
        // slot 2 as the RecyclerView, and slot 1 as the TextView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is reached through the inherited layoutSocial field, because the root and
        // layoutSocial are the same view.
        this.layoutSocial.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 marks a rebind as pending, and requestRebind then schedules the
                // pass that calls executeBindings.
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
            // No variable is kept; the method always reports success.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the pass, and no view contents change.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
