/*
 * Builds the follower and following row binding: mapBindings fills ten slots, with the root in
 * slot 0 and the nine views with ids in slots 1 to 9. Because the root itself has the id
 * parentLayout, slot 0 is handed to the parent's parentLayout field and no separate root field is
 * kept. No includes or observed fields exist, so the dirty flag holds only the full-rebind bit.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemFollowerFollowingBindingImpl extends ItemFollowerFollowingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number here must equal the index cast for that field in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutProfile, 1);
        sViewsWithIds.put(R.id.ivProfile, 2);
        sViewsWithIds.put(R.id.ivProfileBg, 3);
        sViewsWithIds.put(R.id.layoutDetail, 4);
        sViewsWithIds.put(R.id.txtUsername, 5);
        sViewsWithIds.put(R.id.txtDetail, 6);
        sViewsWithIds.put(R.id.layoutRequestAction, 7);
        sViewsWithIds.put(R.id.btnAccept, 8);
        sViewsWithIds.put(R.id.btnReject, 9);
    }

    /**
     * All bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemFollowerFollowingBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 10 slots: the root plus nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemFollowerFollowingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; for example btnAccept
        // comes from slot 8 and parentLayout from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // parentLayout is the root, so this clears the tag the mapping pass left on it.
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit marks that a rebind is due.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so every call falls through and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; no view values are set here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
