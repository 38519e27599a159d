/*
 * Wires the view_pager_video_fragment layout to the fields of ViewPagerVideoFragmentBinding and
 * runs a rebind cycle that has no variables or expressions to evaluate. A static table gives each
 * view id a fixed slot. The public constructor has mapBindings fill a 47-slot array from the view
 * tree, and the private constructor casts each slot to its field. The only rebind state is a long
 * of dirty flags, which invalidateAll, hasPendingBindings and executeBindings read and write under
 * the object's lock.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ViewPagerVideoFragmentBindingImpl extends ViewPagerVideoFragmentBinding  {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view id to array slot, from 1 to 46. Slot 0 has no entry here and is read below as
        // the root RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.ivThumbnail, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.layoutLikeCommentContainer, 4);
        sViewsWithIds.put(R.id.ivTagLabel, 5);
        sViewsWithIds.put(R.id.ivMenu, 6);
        sViewsWithIds.put(R.id.ivFullScreen, 7);
        sViewsWithIds.put(R.id.playerController, 8);
        sViewsWithIds.put(R.id.playerPlay, 9);
        sViewsWithIds.put(R.id.playerPosition, 10);
        sViewsWithIds.put(R.id.playerProgress, 11);
        sViewsWithIds.put(R.id.playerDuration, 12);
        sViewsWithIds.put(R.id.playerVolume, 13);
        sViewsWithIds.put(R.id.playerFullscreen, 14);
        sViewsWithIds.put(R.id.layoutLikeCommentAction, 15);
        sViewsWithIds.put(R.id.layoutSharedUsers, 16);
        sViewsWithIds.put(R.id.txtPostOwner, 17);
        sViewsWithIds.put(R.id.txtTaggedUserWith, 18);
        sViewsWithIds.put(R.id.txtTaggedUser1, 19);
        sViewsWithIds.put(R.id.txtTaggedUserAnd, 20);
        sViewsWithIds.put(R.id.txtTaggedUserOthers, 21);
        sViewsWithIds.put(R.id.txtPostDateTime, 22);
        sViewsWithIds.put(R.id.txtCaption, 23);
        sViewsWithIds.put(R.id.layoutLikeDetail, 24);
        sViewsWithIds.put(R.id.layoutLike, 25);
        sViewsWithIds.put(R.id.ivLikeCount, 26);
        sViewsWithIds.put(R.id.txtLikeCount, 27);
        sViewsWithIds.put(R.id.txtTotalCounts, 28);
        sViewsWithIds.put(R.id.txtTotalShareCounts, 29);
        sViewsWithIds.put(R.id.layoutPostActions, 30);
        sViewsWithIds.put(R.id.layoutLikeButton, 31);
        sViewsWithIds.put(R.id.ivLike, 32);
        sViewsWithIds.put(R.id.txtLike, 33);
        sViewsWithIds.put(R.id.layoutCommentsButton, 34);
        sViewsWithIds.put(R.id.ivComments, 35);
        sViewsWithIds.put(R.id.txtComments, 36);
        sViewsWithIds.put(R.id.layoutShareButton, 37);
        sViewsWithIds.put(R.id.ivShare, 38);
        sViewsWithIds.put(R.id.txtShare, 39);
        sViewsWithIds.put(R.id.txtMediaCount, 40);
        sViewsWithIds.put(R.id.cardView, 41);
        sViewsWithIds.put(R.id.ivCancelPopUp, 42);
        sViewsWithIds.put(R.id.tilSearchMember, 43);
        sViewsWithIds.put(R.id.edtSearchMember, 44);
        sViewsWithIds.put(R.id.recycler_view, 45);
        sViewsWithIds.put(R.id.btnDoneTagging, 46);
    }
    /**
     * Root of the layout, taken from slot 0. It has no public field because the base class exposes
     * the root through getRoot().
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewPagerVideoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is slot 0 for the root plus the 46 id slots. Giving a new view slot 47 without
        // raising this count would push its index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private ViewPagerVideoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot follows the table above. For example, btnDoneTagging, the first
        // parameter, takes bindings[46] because R.id.btnDoneTagging maps to 46, and videoView, the
        // last, takes bindings[1]. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[46]
            , (androidx.cardview.widget.CardView) bindings[41]
            , (com.google.android.material.textfield.TextInputEditText) bindings[44]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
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
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[45]
            , (com.google.android.material.textfield.TextInputLayout) bindings[43]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[40]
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
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 1 and schedules the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read in hasPendingBindings or the
        // reset in executeBindings when those run on different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it now, so several
        // invalidations in a row cause only one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This returns true from construction until the first
            // executeBindings clears the flags.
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
