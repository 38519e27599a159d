/*
 * Binds the one-media feed item layout. It finds the root, the media and description views and
 * five included sub-layouts (unfollow, share header, header, footer, scrapbook) in the inflated
 * view tree, and hands them to the abstract parent's fields. It sets no view values of its own, so
 * its rebind work is forwarding to the five child bindings. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each visit the children. A long bit mask guarded by
 * synchronized(this) records whether this binding itself still needs a pass.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.BR;

public class ItemFeedOneMediaBindingImpl extends ItemFeedOneMediaBinding {

    /**
     * Describes the included layouts for mapBindings; its capacity of 15 matches the binding array
     * size used in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The five includes sit under the view at binding index 1 and are stored, in order, at
        // indexes 2 through 6. For example, item_feed_header lands at index 4, which the
        // constructor casts to ItemFeedHeaderBinding for layoutHeader.
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_unfollow", "item_feed_share_header", "item_feed_header", "item_feed_footer", "item_scrapbook_detail"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {com.torsaria.R.layout.item_feed_unfollow, com.torsaria.R.layout.item_feed_share_header, com.torsaria.R.layout.item_feed_header, com.torsaria.R.layout.item_feed_footer, com.torsaria.R.layout.item_scrapbook_detail});
        // Maps view ids to binding indexes 7 to 14, so mapBindings can place views it finds by id
        // rather than by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torsaria.R.id.txtPostDescription, 7);
        sViewsWithIds.put(com.torsaria.R.id.cardMediaFiles, 8);
        sViewsWithIds.put(com.torsaria.R.id.layoutMediaFiles, 9);
        sViewsWithIds.put(com.torsaria.R.id.ivPostImage, 10);
        sViewsWithIds.put(com.torsaria.R.id.ivPostVideoPlay, 11);
        sViewsWithIds.put(com.torsaria.R.id.ivAdminPostMenu, 12);
        sViewsWithIds.put(com.torsaria.R.id.layoutAdminDescription, 13);
        sViewsWithIds.put(com.torsaria.R.id.txtAdminPostDescription, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills a 15-slot array, which the private constructor then
     * unpacks. Slot 0 is the root LinearLayout and slot 1 is the parent layout that holds the
     * includes.
     */
    public ItemFeedOneMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemFeedOneMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count, one per included binding, matching localFieldId 0 to 4
        // in onFieldChange. Each array index here must agree with sIncludes and sViewsWithIds, or
        // a cast throws ClassCastException.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (com.torsaria.databinding.ItemFeedFooterBinding) bindings[5]
            , (com.torsaria.databinding.ItemFeedHeaderBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.torsaria.databinding.ItemScrapbookDetailBinding) bindings[6]
            , (com.torsaria.databinding.ItemFeedShareHeaderBinding) bindings[3]
            , (com.torsaria.databinding.ItemFeedUnfollowBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            );
        // Marks each included binding as contained by this one, so a rebind request from a child
        // is routed through this binding.
        setContainedBinding(this.layoutFooter);
        setContainedBinding(this.layoutHeader);
        setContainedBinding(this.layoutScrapbook);
        setContainedBinding(this.layoutShareHeader);
        setContainedBinding(this.layoutUnfollowHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on the root and on parentLayout removes the markers mapBindings used
        // to find them.
        this.mboundView0.setTag(null);
        this.parentLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Replaces the all-ones initial mask with the single invalidate bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 5 (0x20) is set, and it belongs to no include; it marks this binding
                // itself dirty, while each child is invalidated on its own below.
                mDirtyFlags = 0x20L;
        }
        layoutUnfollowHeader.invalidateAll();
        layoutShareHeader.invalidateAll();
        layoutHeader.invalidateAll();
        layoutFooter.invalidateAll();
        layoutScrapbook.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own mask under the lock first, then each include in turn, returning at
            // the first one with pending work. It returns false only when all six are clean.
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
        // Every variableId is answered with true, and the passed value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner to each include, so their lifecycle-aware observation follows this
        // binding's owner.
        super.setLifecycleOwner(lifecycleOwner);
        layoutUnfollowHeader.setLifecycleOwner(lifecycleOwner);
        layoutShareHeader.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutFooter.setLifecycleOwner(lifecycleOwner);
        layoutScrapbook.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change notice for local field 0 to 4 to the handler for that include; any other
        // id returns false, meaning no rebind is needed.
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
    private boolean onChangeLayoutHeader(com.torsaria.databinding.ItemFeedHeaderBinding LayoutHeader, int fieldId) {
        // Only a BR._all notice, which covers every field of the child, sets this include's bit
        // (0x1 for the header); any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFooter(com.torsaria.databinding.ItemFeedFooterBinding LayoutFooter, int fieldId) {
        // Same pattern as the header handler, with bit 0x2 for the footer.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutScrapbook(com.torsaria.databinding.ItemScrapbookDetailBinding LayoutScrapbook, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutShareHeader(com.torsaria.databinding.ItemFeedShareHeaderBinding LayoutShareHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutUnfollowHeader(com.torsaria.databinding.ItemFeedUnfollowBinding LayoutUnfollowHeader, int fieldId) {
        // Same pattern, with bit 0x10 for the unfollow include.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives during the pass
            // leaves its bit set instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in a fixed order: unfollow, share header, header,
        // footer, scrapbook.
        executeBindingsOn(layoutUnfollowHeader);
        executeBindingsOn(layoutShareHeader);
        executeBindingsOn(layoutHeader);
        executeBindingsOn(layoutFooter);
        executeBindingsOn(layoutScrapbook);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHeader
        flag 1 (0x2L): layoutFooter
        flag 2 (0x4L): layoutScrapbook
        flag 3 (0x8L): layoutShareHeader
        flag 4 (0x10L): layoutUnfollowHeader
        flag 5 (0x20L): null
    flag mapping end*/
}
