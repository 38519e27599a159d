/*
 * Concrete binding for the gallery view-all layout. One mapBindings pass fills a four-slot array:
 * slot 0 is the root, slot 1 the included header, and slots 2 and 3 two id'd views. These are
 * handed to the parent constructor. A 64-bit dirty mask records pending work. invalidateAll sets
 * it and asks for a rebind, and executeBindings clears it. No variables are bound, so a rebind
 * only forwards pending work to the header binding. Changes reported by the header come back
 * through onFieldChange into the same mask.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.BR;
import com.torsaria.R;

public class FragmentMygalleryViewallBindingImpl extends FragmentMygalleryViewallBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, carries a single include. That include is the header layout, and its
        // binding is stored in slot 1.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"item_mygallery_header"},
            new int[] {1},
            new int[] {R.layout.item_mygallery_header});
        // These views have ids but no expressions, so they are only looked up into slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshView, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMygalleryViewallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 4 entries, indexed by the slot numbers
        // given above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMygalleryViewallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0 for the header binding.
        super(bindingComponent, root, 1
            , (com.torsaria.databinding.ItemMygalleryHeaderBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        // Registers the header as a contained child, so its rebinds are driven from this binding.
        setContainedBinding(this.myGalleryHeader);
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, which has no variable behind it. Setting it forces one full
                // binding pass.
                mDirtyFlags = 0x2L;
        }
        // Without this call the header would keep stale bindings after a full invalidate of this
        // binding.
        myGalleryHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own mask is
        // 0.
        if (myGalleryHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that LiveData used in the header observes the same owner.
        myGalleryHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMyGalleryHeader((com.torsaria.databinding.ItemMygalleryHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMyGalleryHeader(com.torsaria.databinding.ItemMygalleryHeaderBinding MyGalleryHeader, int fieldId) {
        // Only a whole-binding change (BR._all) marks flag 0. Any other field id returns false and
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, yet the call reports success for any id.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The header runs after the mask is reset, so a change arriving during that call sets
        // fresh bits.
        executeBindingsOn(myGalleryHeader);
    }
    /* flag mapping
        flag 0 (0x1L): myGalleryHeader
        flag 1 (0x2L): null
        flag mapping end*/
}
