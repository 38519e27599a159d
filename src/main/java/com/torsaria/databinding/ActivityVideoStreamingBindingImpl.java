/*
 * Builds the concrete binding for activity_video_streaming. A static table maps view ids to slots,
 * mapBindings fills an 18-slot array starting from the root, and the private constructor casts
 * each slot into the matching parent field. One dirty-flag word, read and written under the
 * instance lock, tracks pending work. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero. No variables
 * or observed fields are handled, so a rebind only resets the flag.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;

public class ActivityVideoStreamingBindingImpl extends ActivityVideoStreamingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings reads this id-to-slot table. It lists slots 1 to 17, and the size 18 passed
     * below leaves slot 0 for the root layout. Example: R.id.chronometer maps to 5, so bindings[5]
     * becomes the chronometer field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_container, 1);
        sViewsWithIds.put(R.id.reconnecting_progress_bar, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.video_status_textview, 4);
        sViewsWithIds.put(R.id.chronometer, 5);
        sViewsWithIds.put(R.id.connect_action_fab, 6);
        sViewsWithIds.put(R.id.layoutAction, 7);
        sViewsWithIds.put(R.id.switch_camera_action_fab, 8);
        sViewsWithIds.put(R.id.local_video_action_fab, 9);
        sViewsWithIds.put(R.id.mute_action_fab, 10);
        sViewsWithIds.put(R.id.layoutOnlineUsers, 11);
        sViewsWithIds.put(R.id.ivUsers, 12);
        sViewsWithIds.put(R.id.txtParticipantCount, 13);
        sViewsWithIds.put(R.id.layoutOnlineUsersList, 14);
        sViewsWithIds.put(R.id.txtJoinedUsers, 15);
        sViewsWithIds.put(R.id.onlineUsersView, 16);
        sViewsWithIds.put(R.id.recycler_view, 17);
    }

    public ActivityVideoStreamingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built inline because Java allows no statements before this(...).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityVideoStreamingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Chronometer) bindings[5]
            , (FloatingActionButton) bindings[6]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[14]
            , (FloatingActionButton) bindings[9]
            , (FloatingActionButton) bindings[10]
            , (View) bindings[16]
            , (ProgressBar) bindings[2]
            , (CustomRecyclerView) bindings[17]
            , (LinearLayout) bindings[3]
            , (FloatingActionButton) bindings[8]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[4]
            );
        // Clears the root view's own tag. setRootTag on the next line then attaches this binding
        // to root.
        this.enclosingLayout.setTag(null);
        setRootTag(root);
        // This runs last so the first rebind is requested only after every field is assigned. By
        // now the field initializer has set mDirtyFlags to all ones, and invalidateAll narrows it
        // to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that hasPendingBindings and executeBindings take, so
                // all three see a consistent value.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is not held while the base class
        // schedules the rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId and value, including null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to any view; clearing the flags is the whole pass. After this,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
