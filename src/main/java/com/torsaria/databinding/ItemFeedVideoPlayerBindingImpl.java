/*
 * Builds the feed video item binding. The public constructor asks mapBindings to walk the inflated
 * tree into a 20-slot array. sIncludes places the five included section layouts, all under the
 * view in slot 1, into slots 2 to 6, and sViewsWithIds places the id-bearing views into slots 7 to
 * 19. The private constructor casts those slots into the parent's fields and registers the five
 * section bindings as children. mDirtyFlags keeps one bit per section plus 0x20 for a full rebind;
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each reach all five
 * sections as well as this binding.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.torsaria.BR;
import com.torsaria.R;

public class ItemFeedVideoPlayerBindingImpl extends ItemFeedVideoPlayerBinding {
    /**
     * Describes the includes of slot 1: the included layout names, their target slots and their
     * layout ids, given as three parallel arrays in matching order.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 20 slots in total: slot 0 is the root LinearLayout, slot 1 is parentLayout, slots 2 to 6
        // are the includes and slots 7 to 19 are the thirteen views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Order matters here: item_feed_unfollow goes to slot 2 and item_scrapbook_detail to slot
        // 6, and the private constructor casts those same slots to ItemFeedUnfollowBinding and
        // ItemScrapbookDetailBinding.
        sIncludes.setIncludes(1,
                new String[]{"item_feed_unfollow", "item_feed_share_header", "item_feed_header", "item_feed_footer",
                "item_scrapbook_detail"}, new int[]{2, 3, 4, 5, 6},
                new int[]{R.layout.item_feed_unfollow, R.layout.item_feed_share_header, R.layout.item_feed_header,
                R.layout.item_feed_footer, R.layout.item_scrapbook_detail});
        // Maps a view id to its slot in the bindings array; each number here must match the index
        // the private constructor casts for that field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtPostDescription, 7);
        sViewsWithIds.put(R.id.cardMediaFiles, 8);
        sViewsWithIds.put(R.id.layoutMediaFiles, 9);
        sViewsWithIds.put(R.id.ivPostImageBG, 10);
        sViewsWithIds.put(R.id.ivPostImage, 11);
        sViewsWithIds.put(R.id.mediaContainer, 12);
        sViewsWithIds.put(R.id.progressBar, 13);
        sViewsWithIds.put(R.id.ivVideoPlay, 14);
        sViewsWithIds.put(R.id.ivVolumeControl, 15);
        sViewsWithIds.put(R.id.ivFullScreen, 16);
        sViewsWithIds.put(R.id.ivAdminPostMenu, 17);
        sViewsWithIds.put(R.id.layoutAdminDescription, 18);
        sViewsWithIds.put(R.id.txtAdminPostDescription, 19);
    }

    /**
     * The root LinearLayout in slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bits 0x1 header, 0x2 footer, 0x4 scrapbook, 0x8 share header, 0x10 unfollow header, 0x20
     * full rebind; it starts as all bits set until the constructor's invalidateAll replaces it
     * with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 20 passed here must equal the number of slots described by sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ItemFeedVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 5 matches the cases 0 to 4 in onFieldChange. Arguments follow the parent
        // constructor's order, not slot order; for example cardMediaFiles comes from slot 8 and
        // txtPostDescription from slot 7.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (com.torsaria.databinding.ItemFeedFooterBinding) bindings[5]
            , (com.torsaria.databinding.ItemFeedHeaderBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.torsaria.databinding.ItemScrapbookDetailBinding) bindings[6]
            , (com.torsaria.databinding.ItemFeedShareHeaderBinding) bindings[3]
            , (com.torsaria.databinding.ItemFeedUnfollowBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            );
        // Registers each section binding as contained in this one, so rebinds of the sections are
        // tied to this binding rather than run on their own.
        setContainedBinding(this.layoutFooter);
        setContainedBinding(this.layoutHeader);
        setContainedBinding(this.layoutScrapbook);
        setContainedBinding(this.layoutShareHeader);
        setContainedBinding(this.layoutUnfollowHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags left on the root and on parentLayout by the mapping pass, so app code
        // finds a null tag on those views.
        this.mboundView0.setTag(null);
        this.parentLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: a full rebind covers every section, so any earlier section
                // bits are replaced.
                mDirtyFlags = 0x20L;
        }
        // The sections are invalidated too, so their own views refresh on the next pass.
        layoutUnfollowHeader.invalidateAll();
        layoutShareHeader.invalidateAll();
        layoutHeader.invalidateAll();
        layoutFooter.invalidateAll();
        layoutScrapbook.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are read under the lock; the sections are then checked
            // in turn, and the first one with pending work returns true.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The base class gets the owner first, then each section, so nested layouts observe the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutUnfollowHeader.setLifecycleOwner(lifecycleOwner);
        layoutShareHeader.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutFooter.setLifecycleOwner(lifecycleOwner);
        layoutScrapbook.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId maps 0 to header, 1 to footer, 2 to scrapbook, 3 to share header and 4 to
        // unfollow header; any other id marks nothing and returns false.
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
        // Only BR._all, meaning the whole section changed, sets a bit. For example, flags at 0x0
        // followed by a footer _all change become 0x2; a narrower field id returns false and sets
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFooter(com.torsaria.databinding.ItemFeedFooterBinding LayoutFooter, int fieldId) {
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
            // Flags are cleared before the sections run, so a change that arrives during their
            // pass sets a fresh bit instead of being wiped afterwards.
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own; the work is to run each section's pending
        // bindings, in the same order used by invalidateAll.
        executeBindingsOn(layoutUnfollowHeader);
        executeBindingsOn(layoutShareHeader);
        executeBindingsOn(layoutHeader);
        executeBindingsOn(layoutFooter);
        executeBindingsOn(layoutScrapbook);
    }
}
