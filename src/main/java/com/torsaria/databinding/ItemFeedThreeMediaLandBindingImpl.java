/*
 * Connects an inflated landscape three-media feed item layout to the view arguments of the
 * ItemFeedThreeMediaLandBinding constructor and keeps five included sub-layout bindings in step
 * with it. At class load, two static tables say which slot of a 20-entry array each included
 * layout and each id-bearing view fills. The constructor lets mapBindings fill that array, unpacks
 * the slots into the superclass, links the included bindings, tags the root and marks everything
 * dirty. After that, mDirtyFlags, guarded by synchronizing on this object, records that a rebind
 * is due, and executeBindings clears it and rebinds each included binding in turn.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemFeedThreeMediaLandBindingImpl extends ItemFeedThreeMediaLandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots in all: index 0 is the outer LinearLayout kept as mboundView0, 1 is the
        // container of the includes, 2 to 6 are the included bindings and 7 to 19 are the views
        // found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The three arrays line up by position, so item_feed_footer goes to slot 5 with
        // R.layout.item_feed_footer; editing one array without the others would put a binding of
        // the wrong type in a slot.
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_unfollow", "item_feed_share_header", "item_feed_header", "item_feed_footer", "item_scrapbook_detail"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.item_feed_unfollow, R.layout.item_feed_share_header,
                R.layout.item_feed_header, R.layout.item_feed_footer, R.layout.item_scrapbook_detail});
        // Here ivAdminPostMenu takes slot 12, ahead of the second image and its play icon at 13
        // and 14, and the constructor reads those slots in the same way; changing a slot number
        // here means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPostDescription, 7);
        sViewsWithIds.put(R.id.cardMediaFiles, 8);
        sViewsWithIds.put(R.id.layoutMediaFiles, 9);
        sViewsWithIds.put(R.id.ivPostImage, 10);
        sViewsWithIds.put(R.id.ivPostVideo1Play, 11);
        sViewsWithIds.put(R.id.ivAdminPostMenu, 12);
        sViewsWithIds.put(R.id.ivPostImage2, 13);
        sViewsWithIds.put(R.id.ivPostVideo2Play, 14);
        sViewsWithIds.put(R.id.ivPostImage3, 15);
        sViewsWithIds.put(R.id.ivPostVideo3Play, 16);
        sViewsWithIds.put(R.id.txtMoreFiles, 17);
        sViewsWithIds.put(R.id.layoutAdminDescription, 18);
        sViewsWithIds.put(R.id.txtAdminPostDescription, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root once and returns the filled 20-slot array, which the private
     * constructor then unpacks.
     */
    public ItemFeedThreeMediaLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemFeedThreeMediaLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one per included binding, matching cases 0
        // to 4 of onFieldChange; the slots that follow are in the superclass's parameter order,
        // not slot order.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (com.torsaria.databinding.ItemFeedFooterBinding) bindings[5]
            , (com.torsaria.databinding.ItemFeedHeaderBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (com.torsaria.databinding.ItemScrapbookDetailBinding) bindings[6]
            , (com.torsaria.databinding.ItemFeedShareHeaderBinding) bindings[3]
            , (com.torsaria.databinding.ItemFeedUnfollowBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            );
        // Links each included binding to this one, so that a rebind requested by an included
        // binding is requested on this binding instead.
        setContainedBinding(this.layoutFooter);
        setContainedBinding(this.layoutHeader);
        setContainedBinding(this.layoutScrapbook);
        setContainedBinding(this.layoutShareHeader);
        setContainedBinding(this.layoutUnfollowHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these two views, which have no entry in
        // sViewsWithIds.
        this.mboundView0.setTag(null);
        this.parentLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same view finds this
        // instance.
        setRootTag(root);
        // Must come after every field is set, because invalidateAll reaches each included binding;
        // it also replaces the all-ones starting value of mDirtyFlags with 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any single-binding bits: hasPendingBindings
                // only tests for nonzero, and executeBindings rebinds every included binding
                // whichever bits are set.
                mDirtyFlags = 0x20L;
        }
        layoutUnfollowHeader.invalidateAll();
        layoutShareHeader.invalidateAll();
        layoutHeader.invalidateAll();
        layoutFooter.invalidateAll();
        layoutScrapbook.invalidateAll();
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    /**
     * Returns true on the first hit: this binding's own flags first, then each included binding in
     * the order that executeBindings uses. Example: with mDirtyFlags at 0 after a rebind, a
     * scrapbook change with fieldId 0 sets 0x4, so this returns true at once without asking the
     * included bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only the own flags need the lock; each included binding guards its own state.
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

    /**
     * The superclass stores the owner for this binding, then the owner is forwarded to all five
     * included bindings so every part of the item observes under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutUnfollowHeader.setLifecycleOwner(lifecycleOwner);
        layoutShareHeader.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutFooter.setLifecycleOwner(lifecycleOwner);
        layoutScrapbook.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId indexes the observed field: 0 header, 1 footer, 2 scrapbook, 3 share header, 4
     * unfollow header, each handler setting its bit from the flag mapping below. Any other id
     * returns false, meaning no change was recorded.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
     * Only fieldId 0 counts, which data binding uses for a change to the whole object; for
     * example, fieldId 0 ORs 0x1 into the flags and returns true, while any other fieldId leaves
     * them untouched and returns false.
     */
    private boolean onChangeLayoutHeader(com.torsaria.databinding.ItemFeedHeaderBinding LayoutHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFooter(com.torsaria.databinding.ItemFeedFooterBinding LayoutFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutScrapbook(com.torsaria.databinding.ItemScrapbookDetailBinding LayoutScrapbook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutShareHeader(com.torsaria.databinding.ItemFeedShareHeaderBinding LayoutShareHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutUnfollowHeader(com.torsaria.databinding.ItemFeedUnfollowBinding LayoutUnfollowHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared before the included bindings run, so a change that arrives during the
     * rebind sets a bit again and is not lost; the included bindings then run their pending work
     * in the same order as invalidateAll.
     */
    @Override
    protected void executeBindings() {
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
    /* flag mapping
        flag 0 (0x1L): layoutHeader
        flag 1 (0x2L): layoutFooter
        flag 2 (0x4L): layoutScrapbook
        flag 3 (0x8L): layoutShareHeader
        flag 4 (0x10L): layoutUnfollowHeader
        flag 5 (0x20L): null
    flag mapping end*/
}
