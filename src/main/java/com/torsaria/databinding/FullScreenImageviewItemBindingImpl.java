/*
 * Links the full_screen_imageview_item views to the abstract binding's 25 fields and runs a
 * rebinding cycle that has nothing to bind. The public constructor calls mapBindings with a
 * 26-slot array: slot 0 is the root RelativeLayout and slots 1 to 25 come from the ids in
 * sViewsWithIds. The private constructor casts the slots into the superclass constructor's
 * parameter order. mDirtyFlags is the only state, always guarded by this: invalidateAll sets bit 0
 * and requests a rebind, and executeBindings clears it again.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class FullScreenImageviewItemBindingImpl extends FullScreenImageviewItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order of the views in the layout, and the private constructor
        // reads the same numbers; for example R.id.ivLike goes to slot 23, which fills ivLike.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBG, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.imageViewVideo, 3);
        sViewsWithIds.put(R.id.ivVideoPlay, 4);
        sViewsWithIds.put(R.id.layoutLikeCommentContainer, 5);
        sViewsWithIds.put(R.id.ivTagLabel, 6);
        sViewsWithIds.put(R.id.ivMenu, 7);
        sViewsWithIds.put(R.id.layoutLikeCommentAction, 8);
        sViewsWithIds.put(R.id.layoutSharedUsers, 9);
        sViewsWithIds.put(R.id.txtPostOwner, 10);
        sViewsWithIds.put(R.id.txtTaggedUserWith, 11);
        sViewsWithIds.put(R.id.txtTaggedUser1, 12);
        sViewsWithIds.put(R.id.txtTaggedUserAnd, 13);
        sViewsWithIds.put(R.id.txtTaggedUserOthers, 14);
        sViewsWithIds.put(R.id.txtPostDateTime, 15);
        sViewsWithIds.put(R.id.txtCaption, 16);
        sViewsWithIds.put(R.id.layoutLike, 17);
        sViewsWithIds.put(R.id.txtLikeCount, 18);
        sViewsWithIds.put(R.id.txtTotalCounts, 19);
        sViewsWithIds.put(R.id.txtTotalShareCounts, 20);
        sViewsWithIds.put(R.id.layoutPostActions, 21);
        sViewsWithIds.put(R.id.layoutLikeButton, 22);
        sViewsWithIds.put(R.id.ivLike, 23);
        sViewsWithIds.put(R.id.layoutCommentsButton, 24);
        sViewsWithIds.put(R.id.layoutShareButton, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FullScreenImageviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 26 is one root slot plus the 25 mapped ids; it must grow with every new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FullScreenImageviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass parameter order, not the slot order: the fourth argument,
        // ivLike, comes from slot 23, and the fifth, ivMenu, from slot 7.
        super(bindingComponent, root, 0
            , (com.torsaria.utility.customViews.TouchImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 0 is the root RelativeLayout, kept privately because it has no id and so no public
        // field.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones value from the field initializer becomes 0x1, and a first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is made under the same lock as the writes, so a concurrent invalidateAll
            // or executeBindings is never half seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as set.
        boolean variableSet = true;
        // Any id is reported as accepted even though the layout has no variables to store it in.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields this always returns false, so no rebind is ever caused by a
        // field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; clearing the flag is all that running the bindings does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
