/*
 * Fills the fifty view fields of VideoPlayerFragmentBinding from an inflated video_player_fragment
 * tree and keeps the rebind bookkeeping that the binding library calls into. The public
 * constructor has mapBindings walk the tree once into a 51-slot array using the id table. The
 * private constructor casts each slot into the parent constructor, then tags the root and marks
 * the binding dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * the instance lock; no expression writes any view, so executeBindings only clears the flags.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoPlayerFragmentBindingImpl extends VideoPlayerFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 50, and slot 0 holds the root, which has no entry
        // here. Adding a view means a new id here, a larger array size, a new parent parameter and
        // a cast in the matching position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torsaria.R.id.video_view, 1);
        sViewsWithIds.put(com.torsaria.R.id.ivThumbnail, 2);
        sViewsWithIds.put(com.torsaria.R.id.progress_bar, 3);
        sViewsWithIds.put(com.torsaria.R.id.layoutLikeCommentContainer, 4);
        sViewsWithIds.put(com.torsaria.R.id.ivTagLabel, 5);
        sViewsWithIds.put(com.torsaria.R.id.ivMenu, 6);
        sViewsWithIds.put(com.torsaria.R.id.ivFullScreen, 7);
        sViewsWithIds.put(com.torsaria.R.id.playerController, 8);
        sViewsWithIds.put(com.torsaria.R.id.playerPlay, 9);
        sViewsWithIds.put(com.torsaria.R.id.playerPosition, 10);
        sViewsWithIds.put(com.torsaria.R.id.playerProgress, 11);
        sViewsWithIds.put(com.torsaria.R.id.playerDuration, 12);
        sViewsWithIds.put(com.torsaria.R.id.playerVolume, 13);
        sViewsWithIds.put(com.torsaria.R.id.playerFullscreen, 14);
        sViewsWithIds.put(com.torsaria.R.id.layoutLikeCommentAction, 15);
        sViewsWithIds.put(com.torsaria.R.id.layoutSharedUsers, 16);
        sViewsWithIds.put(com.torsaria.R.id.txtPostOwner, 17);
        sViewsWithIds.put(com.torsaria.R.id.txtTaggedUserWith, 18);
        sViewsWithIds.put(com.torsaria.R.id.txtTaggedUser1, 19);
        sViewsWithIds.put(com.torsaria.R.id.txtTaggedUserAnd, 20);
        sViewsWithIds.put(com.torsaria.R.id.txtTaggedUserOthers, 21);
        sViewsWithIds.put(com.torsaria.R.id.txtPostDateTime, 22);
        sViewsWithIds.put(com.torsaria.R.id.txtCaption, 23);
        sViewsWithIds.put(com.torsaria.R.id.layoutLikeDetail, 24);
        sViewsWithIds.put(com.torsaria.R.id.layoutLike, 25);
        sViewsWithIds.put(com.torsaria.R.id.ivLikeCount, 26);
        sViewsWithIds.put(com.torsaria.R.id.txtLikeCount, 27);
        sViewsWithIds.put(com.torsaria.R.id.txtTotalCounts, 28);
        sViewsWithIds.put(com.torsaria.R.id.txtTotalShareCounts, 29);
        sViewsWithIds.put(com.torsaria.R.id.layoutPostActions, 30);
        sViewsWithIds.put(com.torsaria.R.id.layoutLikeButton, 31);
        sViewsWithIds.put(com.torsaria.R.id.ivLike, 32);
        sViewsWithIds.put(com.torsaria.R.id.txtLike, 33);
        sViewsWithIds.put(com.torsaria.R.id.layoutCommentsButton, 34);
        sViewsWithIds.put(com.torsaria.R.id.ivComments, 35);
        sViewsWithIds.put(com.torsaria.R.id.txtComments, 36);
        sViewsWithIds.put(com.torsaria.R.id.layoutShareButton, 37);
        sViewsWithIds.put(com.torsaria.R.id.ivShare, 38);
        sViewsWithIds.put(com.torsaria.R.id.txtShare, 39);
        sViewsWithIds.put(com.torsaria.R.id.ivVideoPlay, 40);
        sViewsWithIds.put(com.torsaria.R.id.txtMediaCount, 41);
        sViewsWithIds.put(com.torsaria.R.id.ivCancel, 42);
        sViewsWithIds.put(com.torsaria.R.id.ivLeftArrow, 43);
        sViewsWithIds.put(com.torsaria.R.id.ivRightArrow, 44);
        sViewsWithIds.put(com.torsaria.R.id.cardView, 45);
        sViewsWithIds.put(com.torsaria.R.id.ivCancelPopUp, 46);
        sViewsWithIds.put(com.torsaria.R.id.tilSearchMember, 47);
        sViewsWithIds.put(com.torsaria.R.id.edtSearchMember, 48);
        sViewsWithIds.put(com.torsaria.R.id.recycler_view, 49);
        sViewsWithIds.put(com.torsaria.R.id.btnDoneTagging, 50);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VideoPlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is the 50 registered ids plus the root. sIncludes is null, so no included layouts are
        // bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private VideoPlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go in parameter order, not slot order: btnDoneTagging is the first argument but
        // slot 50, and videoView is the last argument but slot 1. A wrong index with the same
        // widget type compiles and runs, binding the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[50]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (com.google.android.material.textfield.TextInputEditText) bindings[48]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[3]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[49]
            , (com.google.android.material.textfield.TextInputLayout) bindings[47]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            );
        // The root RelativeLayout in slot 0 is kept in a private field, since none of the parent's
        // fields takes slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the view's tag once mapping has used it, before setRootTag stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, because it schedules a rebind of this
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with 1. Any nonzero value counts as pending,
                // so hasPendingBindings returns true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings hold when writing,
            // so a check from another thread sees the latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No value is stored, and true is returned for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so no field change can trigger a
        // rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. No view is written, so a rebind has no visible effect beyond
            // making hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
