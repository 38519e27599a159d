/*
 * Turns an inflated live_stream_popup_dialog tree into the typed binding by collecting views into
 * a thirteen-slot array. The root goes to slot 0 and each id to the slot listed in sViewsWithIds,
 * and each slot is then cast into the matching parent constructor parameter. The constructor then
 * clears the root's tag, records the binding on the root and invalidates. With no variables or
 * expressions, the update cycle only sets and clears bit 0x1.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the single layout variant of live_stream_popup_dialog; it has no variables.
 */
public class LiveStreamPopupDialogBindingImpl extends LiveStreamPopupDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers are the indexes the constructor reads, so adding, removing or
        // renumbering an id needs the same change there and in the array size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.txtName, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.txtDuration, 4);
        sViewsWithIds.put(R.id.camera, 5);
        sViewsWithIds.put(R.id.emptyView, 6);
        sViewsWithIds.put(R.id.layoutProfilePic, 7);
        sViewsWithIds.put(R.id.ivProfile, 8);
        sViewsWithIds.put(R.id.switchBlockVideo, 9);
        sViewsWithIds.put(R.id.switchBlockAudio, 10);
        sViewsWithIds.put(R.id.txtAudioMsg, 11);
        sViewsWithIds.put(R.id.btnStart, 12);
    }

    public LiveStreamPopupDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve ids above; with a smaller size the higher slots would not
        // be collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LiveStreamPopupDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's alphabetical parameter order, so the slot indexes jump
        // around: btnStart comes first but lives in slot 12, and layoutParent takes slot 0 because
        // it is the root.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (com.otaliastudios.cameraview.CameraView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[10]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root is the public layoutParent field, so its tag is cleared through that field
        // rather than a private one.
        this.layoutParent.setTag(null);
        setRootTag(root);
        // After this, hasPendingBindings stays true until a rebind runs executeBindings.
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
        // Returns true for any id and keeps nothing, since no variable exists to set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
