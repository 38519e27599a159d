/*
 * Binds the two-media feed item layout by mapping the inflated view tree into a 17-slot array,
 * passing typed references to the abstract base class, and coordinating five included child
 * bindings. The layout has no expressions of its own. Its dirty flags therefore only record that
 * the whole item or one include needs rebinding, and executeBindings just clears them and runs
 * each child. The constructor ends with invalidateAll so that the first bind pass reaches every
 * include.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemFeedTwoMediaBindingImpl extends ItemFeedTwoMediaBinding {

    /**
     * Describes the five included layouts, which all sit inside the view at slot 1, and the slots
     * 2 to 6 that their bindings fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 17 matches the count given to mapBindings: slot 0 is the root, 1 the include
        // container, 2 to 6 the includes and 7 to 16 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_unfollow", "item_feed_share_header", "item_feed_header", "item_feed_footer", "item_scrapbook_detail"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.item_feed_unfollow, R.layout.item_feed_share_header, R.layout.item_feed_header,
                R.layout.item_feed_footer, R.layout.item_scrapbook_detail});
        // Views are located by resource id and stored at slots 7 to 16. Each number here must
        // equal the index the private constructor reads for that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPostDescription, 7);
        sViewsWithIds.put(R.id.cardMediaFiles, 8);
        sViewsWithIds.put(R.id.layoutMediaFiles, 9);
        sViewsWithIds.put(R.id.ivPostImage, 10);
        sViewsWithIds.put(R.id.ivPostVideo1Play, 11);
        sViewsWithIds.put(R.id.ivPostImage2, 12);
        sViewsWithIds.put(R.id.ivPostVideo2Play, 13);
        sViewsWithIds.put(R.id.ivAdminPostMenu, 14);
        sViewsWithIds.put(R.id.layoutAdminDescription, 15);
        sViewsWithIds.put(R.id.txtAdminPostDescription, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedTwoMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemFeedTwoMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // ivAdminPostMenu is read from bindings[14] because sViewsWithIds put it at 14. The 5
        // reserves one observed-field slot per included binding.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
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
        // Marking each include as contained routes its rebind requests through this parent binding
        // instead of letting it schedule on its own.
        setContainedBinding(this.layoutFooter);
        setContainedBinding(this.layoutHeader);
        setContainedBinding(this.layoutScrapbook);
        setContainedBinding(this.layoutShareHeader);
        setContainedBinding(this.layoutUnfollowHeader);
        // Slot 0 always holds the root view itself.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tags that data binding used to locate these views while mapping.
        this.mboundView0.setTag(null);
        this.parentLayout.setTag(null);
        // Stores this binding on the root view so that a later bind or lookup on that view returns
        // this instance.
        setRootTag(root);
        // Overwrites the all-ones field default with 0x20 and invalidates the children, so the
        // first pass rebinds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the bit just above the five include bits 0x1 to 0x10, and it stands for
                // a full invalidation.
                mDirtyFlags = 0x20L;
        }
        // Children are invalidated too, so that executeBindingsOn finds pending work in each of
        // them.
        layoutUnfollowHeader.invalidateAll();
        layoutShareHeader.invalidateAll();
        layoutHeader.invalidateAll();
        layoutFooter.invalidateAll();
        layoutScrapbook.invalidateAll();
        // Schedules executeBindings for a later frame instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first. Then each include is asked in turn, and
            // the first one with pending work ends the search with true.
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
        // Stores nothing and answers true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner down to all five includes so that their lifecycle-aware observation
        // follows this item.
        super.setLifecycleOwner(lifecycleOwner);
        layoutUnfollowHeader.setLifecycleOwner(lifecycleOwner);
        layoutShareHeader.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutFooter.setLifecycleOwner(lifecycleOwner);
        layoutScrapbook.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed slot: 0 is the header, 1 the footer, 2 the scrapbook,
        // 3 the share header and 4 unfollow. This order is separate from the include slot numbers
        // 2 to 6. Any other id returns false, which schedules no rebind.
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
    private boolean onChangeLayoutHeader(com.torsaria.databinding.ItemFeedHeaderBinding layoutHeader, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            // Sets bit 0x1 under the lock. Returning true asks the framework to rebind. A change
            // to a single property, meaning any nonzero fieldId, is ignored.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFooter(com.torsaria.databinding.ItemFeedFooterBinding layoutFooter, int fieldId) {
        // Same rule as the header, but for the footer on bit 0x2. For example, a footer change
        // with fieldId 0 arrives as localFieldId 1 and ORs in 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutScrapbook(com.torsaria.databinding.ItemScrapbookDetailBinding layoutScrapbook, int fieldId) {
        // The scrapbook uses bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutShareHeader(com.torsaria.databinding.ItemFeedShareHeaderBinding layoutShareHeader, int fieldId) {
        // The share header uses bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutUnfollowHeader(com.torsaria.databinding.ItemFeedUnfollowBinding layoutUnfollowHeader, int fieldId) {
        // The unfollow header uses bit 0x10, the highest of the five per-include bits.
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
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised during this pass sets
            // new bits and triggers a later pass.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings in the same order that invalidateAll and
        // hasPendingBindings visit them.
        executeBindingsOn(layoutUnfollowHeader);
        executeBindingsOn(layoutShareHeader);
        executeBindingsOn(layoutHeader);
        executeBindingsOn(layoutFooter);
        executeBindingsOn(layoutScrapbook);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
