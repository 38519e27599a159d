/*
 * Finds thirteen indexed views of item_feed_nested_comment in one walk of the hierarchy and links
 * the single included comment footer binding to itself. It has no variables of its own, so its
 * state is one dirty bitmask: bit 0 records a change reported by the footer, and bit 1 a requested
 * full refresh. Each binding pass clears the mask and then runs the footer's pending bindings.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemFeedNestedCommentBindingImpl extends ItemFeedNestedCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: index 0 is the root LinearLayout, the footer include declared under it
        // takes slot 1, and views with ids fill slots 2 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"item_feed_comment_footer"},
            new int[] {1},
            new int[] {R.layout.item_feed_comment_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutProfile, 2);
        sViewsWithIds.put(R.id.ivProfile, 3);
        sViewsWithIds.put(R.id.ivProfileBg, 4);
        sViewsWithIds.put(R.id.layoutCommentDetail, 5);
        sViewsWithIds.put(R.id.txtUsername, 6);
        sViewsWithIds.put(R.id.txtPostDateTime, 7);
        sViewsWithIds.put(R.id.txtPostDescription, 8);
        sViewsWithIds.put(R.id.layoutLikeCount, 9);
        sViewsWithIds.put(R.id.ivLikeCount, 10);
        sViewsWithIds.put(R.id.txtLikesCount, 11);
        sViewsWithIds.put(R.id.ivMenu, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedNestedCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemFeedNestedCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 sets one observed local field, which the footer uses as localFieldId 0. The casts
        // follow the slot tables above; for example, ivMenu comes from slot 12.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.torsaria.databinding.ItemFeedCommentFooterBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        setContainedBinding(this.layoutCommentFooter);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag the layout placed on the root view, so the tag is free afterwards.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; invalidateAll narrows it
        // to 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 maps to no child, so it only forces one pass; the footer is invalidated
                // separately on the next line.
                mDirtyFlags = 0x2L;
        }
        layoutCommentFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutCommentFooter.hasPendingBindings()) {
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
        layoutCommentFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCommentFooter((com.torsaria.databinding.ItemFeedCommentFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCommentFooter(com.torsaria.databinding.ItemFeedCommentFooterBinding LayoutCommentFooter, int fieldId) {
        // Only fieldId 0, a change to the whole footer object, sets bit 0 and asks for a rebind;
        // any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask before the footer runs lets a change reported during its pass set
            // a new bit and schedule another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutCommentFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCommentFooter
        flag 1 (0x2L): null
    flag mapping end*/
}
