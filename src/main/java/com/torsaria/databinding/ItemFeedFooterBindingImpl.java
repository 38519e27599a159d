/*
 * Builds the post footer binding. A single mapBindings pass fills a fifteen-slot array: the root
 * LinearLayout in slot 0 and the fourteen id'd views at the slots set in the static block. The
 * private constructor then casts and passes those views up in the parent's parameter order.
 * Rebinding state is one dirty flag shared by invalidateAll, hasPendingBindings and
 * executeBindings under the object's lock.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Has no variables or expressions, so its only work is mapping views and clearing its single dirty flag.
 */
public class ItemFeedFooterBindingImpl extends ItemFeedFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the mapBindings array and must agree with the casts below; for
        // example, ivLike is put at 9, and bindings[9] is the first argument passed to super.
        sViewsWithIds.put(R.id.layoutFooterContainer, 1);
        sViewsWithIds.put(R.id.layoutLikeDetail, 2);
        sViewsWithIds.put(R.id.layoutLike, 3);
        sViewsWithIds.put(R.id.txtLikeCount, 4);
        sViewsWithIds.put(R.id.txtTotalCounts, 5);
        sViewsWithIds.put(R.id.txtTotalShareCounts, 6);
        sViewsWithIds.put(R.id.layoutPostActions, 7);
        sViewsWithIds.put(R.id.layoutLikeButton, 8);
        sViewsWithIds.put(R.id.ivLike, 9);
        sViewsWithIds.put(R.id.txtLike, 10);
        sViewsWithIds.put(R.id.layoutCommentsButton, 11);
        sViewsWithIds.put(R.id.layoutShareButton, 12);
        sViewsWithIds.put(R.id.layoutAdViewMore, 13);
        sViewsWithIds.put(R.id.txtViewMore, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: slot 0 for the root plus the 14 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemFeedFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
