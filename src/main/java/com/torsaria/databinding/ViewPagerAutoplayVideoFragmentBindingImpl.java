/*
 * Implements the binding for a video page layout whose views are only looked up, never filled from
 * expressions. A static table gives each view id a slot. The constructor has the library walk the
 * inflated tree into an array of those slots, hands the typed views to the parent class, and then
 * marks the binding dirty. The dirty flag is the only state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ViewPagerAutoplayVideoFragmentBindingImpl extends ViewPagerAutoplayVideoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots start at 1 because slot 0 holds the root container; the highest slot, 13, is why
        // the array below is sized 14.
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.ivThumbnail, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.layoutControls, 4);
        sViewsWithIds.put(R.id.playerController, 5);
        sViewsWithIds.put(R.id.playerPlay, 6);
        sViewsWithIds.put(R.id.playerPosition, 7);
        sViewsWithIds.put(R.id.playerProgress, 8);
        sViewsWithIds.put(R.id.playerDuration, 9);
        sViewsWithIds.put(R.id.playerVolume, 10);
        sViewsWithIds.put(R.id.playerFullscreen, 11);
        sViewsWithIds.put(R.id.ivVideoPlay, 12);
        sViewsWithIds.put(R.id.ivVolume, 13);
    }

    public ViewPagerAutoplayVideoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewPagerAutoplayVideoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so the
        // thumbnail image in slot 2 comes first and the container in slot 0 is fifth. A local
        // field count of 0 means no observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            );
        // Clears the layout tag left on the root container once mapping has read it; setRootTag
        // then attaches this binding to the root view so it can be found from the view later.
        this.layoutVideoContainer.setTag(null);


        setRootTag(root);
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
