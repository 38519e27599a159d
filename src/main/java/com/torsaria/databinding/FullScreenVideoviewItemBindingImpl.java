/*
 * Concrete binding for full_screen_videoview_item: it finds the layout's views once and hands them
 * to the abstract parent's fields. A static table maps each view id to a slot in an array. The
 * public constructor has mapBindings walk the tree and fill that array, and the private
 * constructor casts each slot in the parent's parameter order. No variables or observed fields are
 * held, so the rebind cycle only sets and clears a dirty flag. Construction and invalidateAll set
 * the flag, requestRebind schedules executeBindings, and executeBindings clears it without
 * touching any view.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class FullScreenVideoviewItemBindingImpl extends FullScreenVideoviewItemBinding {

    /**
     * Null, so mapBindings receives no table of included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the bindings array. Slots run from 1 to 36; slot
     * 0 is not in the table and, as the private constructor shows, holds parentLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMediaFiles, 1);
        sViewsWithIds.put(R.id.ivPostImageBG, 2);
        sViewsWithIds.put(R.id.mediaContainer, 3);
        sViewsWithIds.put(R.id.ivPostImage, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.ivVideoPlay, 6);
        sViewsWithIds.put(R.id.ivVolumeControl, 7);
        sViewsWithIds.put(R.id.ivFullScreen, 8);
        sViewsWithIds.put(R.id.layoutLikeCommentContainer, 9);
        sViewsWithIds.put(R.id.ivTagLabel, 10);
        sViewsWithIds.put(R.id.ivMenu, 11);
        sViewsWithIds.put(R.id.layoutLikeCommentAction, 12);
        sViewsWithIds.put(R.id.layoutSharedUsers, 13);
        sViewsWithIds.put(R.id.txtPostOwner, 14);
        sViewsWithIds.put(R.id.txtTaggedUserWith, 15);
        sViewsWithIds.put(R.id.txtTaggedUser1, 16);
        sViewsWithIds.put(R.id.txtTaggedUserAnd, 17);
        sViewsWithIds.put(R.id.txtTaggedUserOthers, 18);
        sViewsWithIds.put(R.id.txtPostDateTime, 19);
        sViewsWithIds.put(R.id.txtCaption, 20);
        sViewsWithIds.put(R.id.layoutLikeDetail, 21);
        sViewsWithIds.put(R.id.layoutLike, 22);
        sViewsWithIds.put(R.id.ivLikeCount, 23);
        sViewsWithIds.put(R.id.txtLikeCount, 24);
        sViewsWithIds.put(R.id.txtTotalCounts, 25);
        sViewsWithIds.put(R.id.txtTotalShareCounts, 26);
        sViewsWithIds.put(R.id.layoutPostActions, 27);
        sViewsWithIds.put(R.id.layoutLikeButton, 28);
        sViewsWithIds.put(R.id.ivLike, 29);
        sViewsWithIds.put(R.id.txtLike, 30);
        sViewsWithIds.put(R.id.layoutCommentsButton, 31);
        sViewsWithIds.put(R.id.ivComments, 32);
        sViewsWithIds.put(R.id.txtComments, 33);
        sViewsWithIds.put(R.id.layoutShareButton, 34);
        sViewsWithIds.put(R.id.ivShare, 35);
        sViewsWithIds.put(R.id.txtShare, 36);
    }

    public FullScreenVideoviewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 37 covers slots 0 through 36: the root plus the 36 ids in the table. A
        // view that gets a new slot needs this size raised with it, or its index falls outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the parent expects at that position. For example,
     * bindings[32], which the table gives to ivComments, goes first because ivComments is the
     * parent's first view parameter. The order follows the parent's parameters, not the slot
     * numbers. The local field count of 0 matches onFieldChange never observing anything.
     */
    private FullScreenVideoviewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            );
        // Empties the root's plain tag once mapping is done. setRootTag then links the binding to
        // the root under its own key, which lets later lookups from that view find this binding.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Starts with everything dirty and schedules the first binding pass, so hasPendingBindings
        // reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones starting value with bit 0 alone. The lock keeps this write from
        // overlapping the reads and clears in the other synchronized methods.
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
}
