package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Landscape binding with the same includes and slot count as the portrait one. Only the slots of
 * the menu icon and the second image and play icon differ.
 */
public class ItemFeedTwoMediaLandBindingImpl extends ItemFeedTwoMediaLandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots: root 0, parentLayout 1, includes 2 to 6, id views 7 to 16. mapBindings must
        // receive the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Names, slots and layouts pair by position, and all five are nested in slot 1.
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_unfollow", "item_feed_share_header", "item_feed_header", "item_feed_footer", "item_scrapbook_detail"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.item_feed_unfollow, R.layout.item_feed_share_header, R.layout.item_feed_header,
                R.layout.item_feed_footer, R.layout.item_scrapbook_detail});
        // Here the menu icon is slot 12, the second image 13 and the second play icon 14, unlike
        // the portrait map. The constructor casts depend on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPostDescription, 7);
        sViewsWithIds.put(R.id.cardMediaFiles, 8);
        sViewsWithIds.put(R.id.layoutMediaFiles, 9);
        sViewsWithIds.put(R.id.ivPostImage, 10);
        sViewsWithIds.put(R.id.ivPostVideo1Play, 11);
        sViewsWithIds.put(R.id.ivAdminPostMenu, 12);
        sViewsWithIds.put(R.id.ivPostImage2, 13);
        sViewsWithIds.put(R.id.ivPostVideo2Play, 14);
        sViewsWithIds.put(R.id.layoutAdminDescription, 15);
        sViewsWithIds.put(R.id.txtAdminPostDescription, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedTwoMediaLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemFeedTwoMediaLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per include, with ids 0 to 4 as handled in onFieldChange. Each
        // cast reads the slot assigned in the map above.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.torsaria.databinding.ItemFeedFooterBinding) bindings[5]
            , (com.torsaria.databinding.ItemFeedHeaderBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (com.torsaria.databinding.ItemScrapbookDetailBinding) bindings[6]
            , (com.torsaria.databinding.ItemFeedShareHeaderBinding) bindings[3]
            , (com.torsaria.databinding.ItemFeedUnfollowBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            );
        // Links each included binding so its changes reach this one.
        setContainedBinding(this.layoutFooter);
        setContainedBinding(this.layoutHeader);
        setContainedBinding(this.layoutScrapbook);
        setContainedBinding(this.layoutShareHeader);
        setContainedBinding(this.layoutUnfollowHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the mapping tags left on these views.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // First pass covers this binding and all included ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 means full rebind. It overwrites any child bits already set.
                mDirtyFlags = 0x20L;
        }
        // The includes track their own dirty state and need their own invalidation.
        layoutUnfollowHeader.invalidateAll();
        layoutShareHeader.invalidateAll();
        layoutHeader.invalidateAll();
        layoutFooter.invalidateAll();
        layoutScrapbook.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True as soon as this binding or any include has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutUnfollowHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutShareHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        if (layoutFooter.hasPendingBindings()) {
            return true;
        }
        if (layoutScrapbook.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every include.
        super.setLifecycleOwner(lifecycleOwner);
        layoutUnfollowHeader.setLifecycleOwner(lifecycleOwner);
        layoutShareHeader.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutFooter.setLifecycleOwner(lifecycleOwner);
        layoutScrapbook.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 header, 1 footer, 2 scrapbook, 3 share header, 4 unfollow header. Anything else is not
        // a tracked field.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHeader((com.torsaria.databinding.ItemFeedHeaderBinding) object, fieldId);
            case 1 :
                return onChangeLayoutFooter((com.torsaria.databinding.ItemFeedFooterBinding) object, fieldId);
            case 2 :
                return onChangeLayoutScrapbook((com.torsaria.databinding.ItemScrapbookDetailBinding) object, fieldId);
            case 3 :
                return onChangeLayoutShareHeader((com.torsaria.databinding.ItemFeedShareHeaderBinding) object, fieldId);
            case 4 :
                return onChangeLayoutUnfollowHeader((com.torsaria.databinding.ItemFeedUnfollowBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1, set only for whole-object changes.
     */
    private boolean onChangeLayoutHeader(com.torsaria.databinding.ItemFeedHeaderBinding layoutHeader, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 for the footer.
     */
    private boolean onChangeLayoutFooter(com.torsaria.databinding.ItemFeedFooterBinding layoutFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutScrapbook(com.torsaria.databinding.ItemScrapbookDetailBinding layoutScrapbook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutShareHeader(com.torsaria.databinding.ItemFeedShareHeaderBinding layoutShareHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutUnfollowHeader(com.torsaria.databinding.ItemFeedUnfollowBinding layoutUnfollowHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so changes raised while the includes execute schedule a new pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutUnfollowHeader);
        executeBindingsOn(layoutShareHeader);
        executeBindingsOn(layoutHeader);
        executeBindingsOn(layoutFooter);
        executeBindingsOn(layoutScrapbook);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
