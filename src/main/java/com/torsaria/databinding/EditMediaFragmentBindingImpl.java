/*
 * Supplies the edit-media base binding with its views and runs an empty binding cycle, since the
 * layout has no variables or expressions. The public constructor has mapBindings fill a 25-slot
 * array from the root view using sViewsWithIds. The private constructor casts the slots in the
 * base constructor's parameter order and keeps the root itself in mboundView0. The dirty flag then
 * moves from all ones to 1 in invalidateAll and to 0 in executeBindings.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class EditMediaFragmentBindingImpl extends EditMediaFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for views that have ids, with slot 0 reserved for the root. For example,
     * R.id.player_view goes to slot 4 and becomes the playerView field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.layoutMedia, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.player_view, 4);
        sViewsWithIds.put(R.id.layoutTitle, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.txtTitle, 7);
        sViewsWithIds.put(R.id.layoutHeaderAction, 8);
        sViewsWithIds.put(R.id.txtCancel, 9);
        sViewsWithIds.put(R.id.layoutFilter, 10);
        sViewsWithIds.put(R.id.ivDownload, 11);
        sViewsWithIds.put(R.id.ivFilter, 12);
        sViewsWithIds.put(R.id.ivCrop, 13);
        sViewsWithIds.put(R.id.txtDone, 14);
        sViewsWithIds.put(R.id.layoutThumbnails, 15);
        sViewsWithIds.put(R.id.thumbnails, 16);
        sViewsWithIds.put(R.id.layoutCaptionSubmit, 17);
        sViewsWithIds.put(R.id.layoutCamera, 18);
        sViewsWithIds.put(R.id.ivCameraBg, 19);
        sViewsWithIds.put(R.id.ivCamera, 20);
        sViewsWithIds.put(R.id.edtCaption, 21);
        sViewsWithIds.put(R.id.layoutNext, 22);
        sViewsWithIds.put(R.id.ivNextBg, 23);
        sViewsWithIds.put(R.id.ivNext, 24);
    }
    /**
     * The root RelativeLayout from slot 0. The base class has no field for it, so it is kept here
     * only to clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EditMediaFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root plus the 24 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private EditMediaFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.EditText) bindings[21]
            , (com.torsaria.utility.customViews.TouchImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[4]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as pending so the first scheduled pass runs; until then
        // hasPendingBindings returns true.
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
        // Every variable id is accepted and ignored, because the layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the count passed to the constructor is 0), so no
        // change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push to the views; clearing the flags ends the pending state
            // that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
}
