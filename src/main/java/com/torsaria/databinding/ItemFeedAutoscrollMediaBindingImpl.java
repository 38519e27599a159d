/*
 * Binds the item_feed_autoscroll_media tree and keeps four included child bindings in step with
 * it. The constructor maps nine slots, registers each child as contained, marks itself dirty and
 * schedules a rebind. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each fan out to all four children. A child that reports a change reaches onFieldChange under its
 * local field id, which sets that child's bit in mDirtyFlags so the next pass runs again.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class ItemFeedAutoscrollMediaBindingImpl extends ItemFeedAutoscrollMediaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: root 0, parentLayout 1, the four includes 2 to 5, and three views
        // with ids in 6 to 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The includes are children of the view in slot 1, and their roots land in slots 2 to 5 in
        // the order the layout names are listed.
        sIncludes.setIncludes(1, 
            new String[] {"item_feed_share_header", "item_feed_header", "item_feed_footer", "item_scrapbook_detail"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.item_feed_share_header, R.layout.item_feed_header, R.layout.item_feed_footer, R.layout.item_scrapbook_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtPostDescription, 6);
        sViewsWithIds.put(R.id.layoutMediaFiles, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedAutoscrollMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slots 0, 1 and 6 to 8 with views and slots 2 to 5 with child bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemFeedAutoscrollMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 reserves one observed slot per child binding, matching the field ids 0 to 3
        // handled in onFieldChange.
        super(bindingComponent, root, 4
            , (com.torsaria.databinding.ItemFeedFooterBinding) bindings[4]
            , (com.torsaria.databinding.ItemFeedHeaderBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.torsaria.databinding.ItemScrapbookDetailBinding) bindings[5]
            , (com.torsaria.databinding.ItemFeedShareHeaderBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Registering each child as contained routes that child's own rebind requests through this
        // binding.
        setContainedBinding(this.layoutFooter);
        setContainedBinding(this.layoutHeader);
        setContainedBinding(this.layoutScrapbook);
        setContainedBinding(this.layoutShareHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the catch-all bit. The children are invalidated separately
                // because this flag does not reach them.
                mDirtyFlags = 0x10L;
        }
        layoutShareHeader.invalidateAll();
        layoutHeader.invalidateAll();
        layoutFooter.invalidateAll();
        layoutScrapbook.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending here, and the check stops at the first child
        // that has some.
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
        // Each child gets the same owner, so observers inside the includes follow this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutShareHeader.setLifecycleOwner(lifecycleOwner);
        layoutHeader.setLifecycleOwner(lifecycleOwner);
        layoutFooter.setLifecycleOwner(lifecycleOwner);
        layoutScrapbook.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to a child: 0 is the header, 1 the share header, 2 the footer
        // and 3 the scrapbook. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHeader((com.torsaria.databinding.ItemFeedHeaderBinding) object, fieldId);
            case 1 :
                return onChangeLayoutShareHeader((com.torsaria.databinding.ItemFeedShareHeaderBinding) object, fieldId);
            case 2 :
                return onChangeLayoutFooter((com.torsaria.databinding.ItemFeedFooterBinding) object, fieldId);
            case 3 :
                return onChangeLayoutScrapbook((com.torsaria.databinding.ItemScrapbookDetailBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all fields changed"
    private boolean onChangeLayoutHeader(com.torsaria.databinding.ItemFeedHeaderBinding LayoutHeader, int fieldId) {
        // Any other fieldId leaves the flags unchanged. For example, with 0x10 still pending, a
        // header change makes the flags 0x11.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutShareHeader(com.torsaria.databinding.ItemFeedShareHeaderBinding LayoutShareHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFooter(com.torsaria.databinding.ItemFeedFooterBinding LayoutFooter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutScrapbook(com.torsaria.databinding.ItemScrapbookDetailBinding LayoutScrapbook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run. Each child then executes its pending
            // work in the fixed order share header, header, footer, scrapbook.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutShareHeader);
        executeBindingsOn(layoutHeader);
        executeBindingsOn(layoutFooter);
        executeBindingsOn(layoutScrapbook);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHeader
        flag 1 (0x2L): layoutShareHeader
        flag 2 (0x4L): layoutFooter
        flag 3 (0x8L): layoutScrapbook
        flag 4 (0x10L): null
    flag mapping end*/
}
