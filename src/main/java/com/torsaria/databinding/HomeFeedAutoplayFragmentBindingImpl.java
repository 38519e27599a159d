/*
 * Links the views of the autoplaying feed layout to the fields of HomeFeedAutoplayFragmentBinding
 * and runs a rebinding cycle that has no variables to bind. The public constructor has mapBindings
 * fill a 13-slot array from the root, with slot 0 the root and slots 1 to 12 from sViewsWithIds.
 * The private constructor casts the slots into the superclass constructor's parameter order.
 * mDirtyFlags is guarded by this: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the autoplaying feed screens (home feed and scrapbook). It has no variables; the
 * root CoordinatorLayout has no id and is kept as mboundView0.
 */
public class HomeFeedAutoplayFragmentBindingImpl extends HomeFeedAutoplayFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order of the views in the layout; note the list id is recycler_view
        // with an underscore, mapped to slot 8.
        sViewsWithIds.put(R.id.layoutBackground, 1);
        sViewsWithIds.put(R.id.ivBackgroundWallpaper, 2);
        sViewsWithIds.put(R.id.viewBG, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.layoutHeader, 6);
        sViewsWithIds.put(R.id.swipeRefreshView, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.layoutNoInternet, 9);
        sViewsWithIds.put(R.id.ivNoWifi, 10);
        sViewsWithIds.put(R.id.txtNoInternetConnection, 11);
        sViewsWithIds.put(R.id.txtNewDataAvailable, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public HomeFeedAutoplayFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is the root's slot 0 plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HomeFeedAutoplayFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout: slot 8 must be an
        // ExoPlayerRecyclerView and slot 6 a SearchHeaderLayout, or binding creation fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.torsaria.utility.customViews.ExoPlayerRecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer's all-ones value becomes 0x1 and the first rebind is scheduled.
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
            // Any nonzero flag, including the initial all-ones value, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overrides ViewDataBinding.setVariable and reports every id as set, though the layout has no
     * variables and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views; only the dirty flag is reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
