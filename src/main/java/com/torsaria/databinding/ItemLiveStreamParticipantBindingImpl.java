/*
 * Connects the twelve views of item_live_stream_participant, the root plus eleven ids, to the
 * fields of ItemLiveStreamParticipantBinding. mapBindings fills a twelve-slot array in one walk of
 * the inflated tree. The private constructor then casts each slot to the type the superclass
 * constructor expects, in that constructor's parameter order. invalidateAll schedules the first
 * binding pass, and that pass, executeBindings, only resets the flags because the layout binds no
 * expressions.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the single layout variant of item_live_stream_participant; it has no variables.
 */
public class ItemLiveStreamParticipantBindingImpl extends ItemLiveStreamParticipantBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 11 in the order listed here. The casts in the private constructor must
        // use the same numbers, or a view lands in the wrong field or fails its cast with a
        // ClassCastException.
        sViewsWithIds.put(R.id.layoutDetail, 1);
        sViewsWithIds.put(R.id.layoutProfile, 2);
        sViewsWithIds.put(R.id.ivProfileBg, 3);
        sViewsWithIds.put(R.id.ivProfile, 4);
        sViewsWithIds.put(R.id.txtUsername, 5);
        sViewsWithIds.put(R.id.txtDetail, 6);
        sViewsWithIds.put(R.id.layoutAction, 7);
        sViewsWithIds.put(R.id.toggleAudio, 8);
        sViewsWithIds.put(R.id.toggleVideo, 9);
        sViewsWithIds.put(R.id.toggleRaiseHand, 10);
        sViewsWithIds.put(R.id.btnInvite, 11);
    }

    public ItemLiveStreamParticipantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: one more than the highest slot, leaving room for the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemLiveStreamParticipantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. For example,
        // btnInvite is slot 11 yet comes first, and the root LinearLayout from slot 0 is the
        // seventh argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Runs last, so every field is assigned before a rebind can be requested.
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
            // Any set bit counts as pending, including the initial all-ones value.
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
            // The same lock guards invalidateAll and hasPendingBindings, so other threads see this
            // 64-bit write whole.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
