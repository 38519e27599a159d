/*
 * Builds the concrete binding for item_profile_my_gallery. mapBindings fills a 9-slot array from
 * the root with the id table, and the constructor passes each slot, cast, into the parent. The
 * layout has no variables or observable fields, so the only state is the dirty flag. invalidateAll
 * sets that flag and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemProfileMyGalleryBindingImpl extends ItemProfileMyGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot index. The root takes slot 0, and the ids below fill 1..8.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The root LinearLayout from slot 0, held only here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtHeading, 1);
        sViewsWithIds.put(R.id.spnGallery, 2);
        sViewsWithIds.put(R.id.layoutPhotos, 3);
        sViewsWithIds.put(R.id.ivImage1, 4);
        sViewsWithIds.put(R.id.txtTitle1, 5);
        sViewsWithIds.put(R.id.layoutVideos, 6);
        sViewsWithIds.put(R.id.ivImage2, 7);
        sViewsWithIds.put(R.id.txtTitle2, 8);
    }

    /**
     * All bits set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemProfileMyGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 covers the root plus eight table entries. It must grow if an id is added
        // to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemProfileMyGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the parent's parameters. For example, bindings[2] (spnGallery)
        // fills the Spinner argument and bindings[1] is txtHeading. The 0 means no observable
        // fields.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[7], (android.widget.RelativeLayout) bindings[3], (android.widget.RelativeLayout) bindings[6], (android.widget.Spinner) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag. setRootTag below then records this binding on the root.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Makes sure the first frame runs one executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means invalidateAll ran and executeBindings has not yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Uses neither argument and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, so hasPendingBindings becomes false. No view is updated.
            mDirtyFlags = 0;
        }
    }
}
