/*
 * Finds all eighteen indexed views of item_feed_media_comment in one pass, stores them through the
 * parent constructor, and keeps five included bindings in step with itself. It has no variables of
 * its own, so its dirty bits only record that an included binding changed or that a full refresh
 * was asked for. When a child reports a change, onFieldChange sets that child's bit and the base
 * class schedules a rebind. executeBindings then clears the bits and runs each child's pending
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each reach all five children,
 * so the group acts as one unit.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemFeedMediaCommentBindingImpl extends ItemFeedMediaCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen is the size of the array that mapBindings fills: index 0 is the root, 1 the
        // parent layout, 2 to 6 the includes, and 7 to 17 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The includes are declared under the view at index 1, so their bindings fill slots 2 to 6
        // in the listed order; for example, item_feed_header lands in slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_unfollow", "item_feed_share_header", "item_feed_header", "item_feed_footer", "item_scrapbook_detail"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.item_feed_unfollow, R.layout.item_feed_share_header, R.layout.item_feed_header, R.layout.item_feed_footer, R.layout.item_scrapbook_detail});
        // Maps each view id to its slot, so mapBindings can place views that have an id but no
        // binding expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMediaFiles, 7);
        sViewsWithIds.put(R.id.ivPostImage, 8);
        sViewsWithIds.put(R.id.ivPostVideoPlay, 9);
        sViewsWithIds.put(R.id.ivPostClose, 10);
        sViewsWithIds.put(R.id.ivPostTag, 11);
        sViewsWithIds.put(R.id.ivPostExpand, 12);
        sViewsWithIds.put(R.id.layoutTag, 13);
        sViewsWithIds.put(R.id.ivLayoutTagClose, 14);
        sViewsWithIds.put(R.id.edtSearch, 15);
        sViewsWithIds.put(R.id.recyclerViewMention, 16);
        sViewsWithIds.put(R.id.txtPostDescription, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedMediaCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy once and returns the filled array, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemFeedMediaCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one per included binding, matching cases 0
        // to 4 in onFieldChange. Each cast reads the slot given in the static tables, so changing
        // an index there but not here would hand the wrong view to a field.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.torsaria.databinding.ItemFeedFooterBinding) bindings[5]
            , (com.torsaria.databinding.ItemFeedHeaderBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.torsaria.databinding.ItemScrapbookDetailBinding) bindings[6]
            , (com.torsaria.databinding.ItemFeedShareHeaderBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (com.torsaria.databinding.ItemFeedUnfollowBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Links each included binding to this one as its container.
        setContainedBinding(this.layoutFooter);
        setContainedBinding(this.layoutHeader);
        setContainedBinding(this.layoutScrapbook);
        setContainedBinding(this.layoutShareHeader);
        setContainedBinding(this.layoutUnfollowHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the inflated layout used to mark this view for binding lookup, which
        // frees the tag for other uses; parentLayout is treated the same way.
        this.mboundView0.setTag(null);
        this.parentLayout.setTag(null);
        // Marks the root view with this binding, so a later DataBindingUtil lookup on the root
        // returns this instance.
        setRootTag(root);
        // This runs after every field is assigned. The field initializer has just set mDirtyFlags
        // to all ones, and invalidateAll narrows it to 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 belongs to no included binding, so setting only that bit forces one
                // binding pass without claiming that any child changed.
                mDirtyFlags = 0x20L;
        }
        layoutUnfollowHeader.invalidateAll();
        layoutShareHeader.invalidateAll();
        layoutHeader.invalidateAll();
        layoutFooter.invalidateAll();
        layoutScrapbook.invalidateAll();
        // Asks the base class to schedule a binding pass instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        super.setLifecycleOwner(lifecycleOwner);
        layoutUnfollowHeader.setLifecycleOwner(lifecycleOwner);
        layoutShareHeader.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutFooter.setLifecycleOwner(lifecycleOwner);
        layoutScrapbook.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child by the numbering in the flag table. For example,
        // localFieldId 2 with fieldId 0 sets bit 0x4 for layoutScrapbook. Returning true tells the
        // base class a rebind is needed.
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
        // fieldId 0 stands for a change to the whole object, and only that case marks the header
        // dirty; any other field id is reported as unhandled.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared under the lock before the children run. A change reported
            // during their pass then sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so a pass only runs each included binding's
        // pending work, in the same order as invalidateAll.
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
