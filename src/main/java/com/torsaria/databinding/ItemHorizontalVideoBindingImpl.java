/*
 * Builds the item_horizontal_video binding from a three-slot array: the root RelativeLayout in
 * slot 0 and the PlayerView and ProgressBar in slots 1 and 2. With no variables or observed
 * fields, rebinding only sets and clears a dirty flag.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.R;

public class ItemHorizontalVideoBindingImpl extends ItemHorizontalVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The lookup is by id, so the id player_view does not need to match the field name
        // playerView it fills.
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.spinnerVideoDetails, 2);
    }

    public ItemHorizontalVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHorizontalVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself, so it goes straight into layoutVideoPlayer and no separate
        // private root field is kept.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (PlayerView) bindings[1]
            , (ProgressBar) bindings[2]
            );
        // The tag is cleared through the inherited field because that field is the root;
        // setRootTag then attaches this binding there.
        this.layoutVideoPlayer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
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
            // Any variable id is accepted and nothing is kept.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only clears the flag, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
