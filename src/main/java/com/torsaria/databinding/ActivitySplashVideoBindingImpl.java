/*
 * Turns an inflated splash-video tree into typed fields. mapBindings fills seven slots using the
 * id table, the private constructor casts each slot into its field, and the root is tagged before
 * the first pass is requested. Between invalidateAll and executeBindings, the dirty flag is the
 * only state, and it is read and written under the object's monitor.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for this screen variant. It declares no variables, so binding never touches a view. Only
 * the dirty flag moves.
 */
public class ActivitySplashVideoBindingImpl extends ActivitySplashVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index here must equal the bindings[] slot the private constructor casts for that
        // view. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSplashImage, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.ivName, 3);
        sViewsWithIds.put(R.id.layoutVideoPlayer, 4);
        sViewsWithIds.put(R.id.ivBackground, 5);
        sViewsWithIds.put(R.id.videoView, 6);
    }
    // flag 0 (0x1L): rebind everything
    private long mDirtyFlags = -1L;
    public ActivitySplashVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover the root (index 0) plus the six views listed above (indices 1 to 6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Example of the slot mapping: ivBackground is registered at 5, so the first view argument is
     * bindings[5]. videoContainer has no entry in the table and takes the root from bindings[0].
     */
    private ActivitySplashVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (VideoView) bindings[6]
            );
        // The tag is cleared once mapBindings has read it. setRootTag then links the root to this
        // binding.
        this.videoContainer.setTag(null);
        setRootTag(root);
        // Runs last, so a pass is requested only once every field is assigned and the root is
        // tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It marks a pass as pending even though that pass has
                // nothing to write.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, with the flag already set for the pass it requests.
        requestRebind();
    }

    /**
     * The lock matters because a long is not guaranteed to be read atomically without
     * synchronization, so an unsynchronized read could see half of another thread's write.
     */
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
        // Accepts any variable id and stores nothing.
        return true;
    }

    /**
     * The local field count passed to super is 0, so no observable is ever watched and there is
     * never a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass. It is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
