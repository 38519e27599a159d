/*
 * Concrete binding behind ItemLiveStreamBinding. The public constructor lets mapBindings fill
 * fourteen slots from the inflated tile: the root at 0 and the thirteen id'd views at 1 to 13. The
 * private constructor casts all of them, including the root, into superclass fields. There are no
 * variables or expressions, so the only runtime state is the dirty flag, set by invalidateAll and
 * cleared by executeBindings.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the single layout variant of item_live_stream; it has no variables.
 */
public class ItemLiveStreamBindingImpl extends ItemLiveStreamBinding {

    /**
     * Null because the layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // streamLayout has no entry because it is the root, which mapBindings finds by its tag and
        // places in slot 0.
        sViewsWithIds.put(R.id.streamContainer, 1);
        sViewsWithIds.put(R.id.layoutUserDetail, 2);
        sViewsWithIds.put(R.id.ivProfile, 3);
        sViewsWithIds.put(R.id.txtUserName, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.layoutControls, 6);
        sViewsWithIds.put(R.id.toggleVideoBg, 7);
        sViewsWithIds.put(R.id.toggleVideo, 8);
        sViewsWithIds.put(R.id.layoutAudioToggle, 9);
        sViewsWithIds.put(R.id.toggleAudioBg, 10);
        sViewsWithIds.put(R.id.toggleAudio, 11);
        sViewsWithIds.put(R.id.layoutCancel, 12);
        sViewsWithIds.put(R.id.ivCancel, 13);
    }

    public ItemLiveStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the thirteen ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemLiveStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] goes into streamLayout, so this class needs no private root field. The other
        // arguments follow the superclass's alphabetical order, which is why ivCancel (slot 13)
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The root's tag is cleared through the inherited field, because no separate root field
        // exists here.
        this.streamLayout.setTag(null);
        setRootTag(root);
        // The field initializer set every bit, and this call narrows the flags to 0x1 and
        // schedules the first pass.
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
            // Returns true for any id without storing it.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so nothing ever reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
