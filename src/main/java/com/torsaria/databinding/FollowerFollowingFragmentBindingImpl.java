/*
 * Gives typed access to the views of one layout and binds no data expressions. The public
 * constructor has the data binding library collect the root and 23 id-bearing views into a 24-slot
 * array. The private constructor casts each slot and passes it to the superclass. Rebinding only
 * moves dirty-flag state: invalidateAll sets a bit and schedules a pass, executeBindings clears
 * it, and hasPendingBindings reports whether it is still set.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class FollowerFollowingFragmentBindingImpl extends FollowerFollowingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so
        // these ids fill slots 1 to 23, which is why the array size passed below is 24. Any layout
        // change must keep these slots and the casts in the private constructor in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layoutHeader, 3);
        sViewsWithIds.put(R.id.horizontalScrollView, 4);
        sViewsWithIds.put(R.id.layoutHeaderTags, 5);
        sViewsWithIds.put(R.id.txtMutualFriends, 6);
        sViewsWithIds.put(R.id.txtFollowing, 7);
        sViewsWithIds.put(R.id.txtFollower, 8);
        sViewsWithIds.put(R.id.txtRequests, 9);
        sViewsWithIds.put(R.id.txtSentRequests, 10);
        sViewsWithIds.put(R.id.layoutSearch, 11);
        sViewsWithIds.put(R.id.btnSearch, 12);
        sViewsWithIds.put(R.id.tilSearchMember, 13);
        sViewsWithIds.put(R.id.edtSearchMember, 14);
        sViewsWithIds.put(R.id.layoutNoInternet, 15);
        sViewsWithIds.put(R.id.ivNoWifi, 16);
        sViewsWithIds.put(R.id.txtNoInternetConnection, 17);
        sViewsWithIds.put(R.id.swipeRefreshView, 18);
        sViewsWithIds.put(R.id.recycler_view, 19);
        sViewsWithIds.put(R.id.layoutProgress, 20);
        sViewsWithIds.put(R.id.progressBar, 21);
        sViewsWithIds.put(R.id.btnCancel, 22);
        sViewsWithIds.put(R.id.txtNewDataAvailable, 23);
    }

    public FollowerFollowingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FollowerFollowingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 0 (the root)
        // sits deep in the list. Each cast must match the view class at that slot. The leading 0
        // registers no observable local fields, so onFieldChange has nothing to watch.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[21]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[19]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tag left on parentLayout once it is captured, and setRootTag then
        // records this binding on root so it can be found from the view.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first pass sees a complete binding. It
        // replaces the all-ones initial flags with the single bit 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class sets, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing. It returns true for any id and any value, null included.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a binding pass only clears the pending
            // flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but invalidateAll in the constructor overwrites it with 0x1
     * before construction ends.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
