/*
 * Concrete binding for the my_transaction_fragment variant without a scroll view. mapBindings
 * walks the inflated tree into a 22-slot array, using the static id table for slots 1 to 21 and
 * slot 0 for the root. The private constructor casts each slot to the field the base class expects
 * and passes null for scrollView, and the root itself becomes parentLayout. With no variables or
 * observed fields, the rebind cycle only sets and clears a dirty flag.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class MyTransactionFragmentBindingImpl extends MyTransactionFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Example: R.id.checkbox maps to 21, the highest slot, so bindings[21] becomes checkbox.
        // The size 22 passed to mapBindings is that highest index plus one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeaderContainer, 1);
        sViewsWithIds.put(R.id.layoutSearchBar, 2);
        sViewsWithIds.put(R.id.layoutTxtTitle, 3);
        sViewsWithIds.put(R.id.btnStartDate, 4);
        sViewsWithIds.put(R.id.btnEndDate, 5);
        sViewsWithIds.put(R.id.ivSearch, 6);
        sViewsWithIds.put(R.id.spnDownloadMonthly, 7);
        sViewsWithIds.put(R.id.layoutHeaderTags, 8);
        sViewsWithIds.put(R.id.txtPurchase, 9);
        sViewsWithIds.put(R.id.txtSale, 10);
        sViewsWithIds.put(R.id.layoutTitle, 11);
        sViewsWithIds.put(R.id.layoutHeader, 12);
        sViewsWithIds.put(R.id.txtName, 13);
        sViewsWithIds.put(R.id.txtAmount, 14);
        sViewsWithIds.put(R.id.txtDate, 15);
        sViewsWithIds.put(R.id.layoutNoInternet, 16);
        sViewsWithIds.put(R.id.ivNoWifi, 17);
        sViewsWithIds.put(R.id.txtNoInternetConnection, 18);
        sViewsWithIds.put(R.id.swipeRefreshView, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.checkbox, 21);
    }

    public MyTransactionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private MyTransactionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // this layout has no scroll view
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[20]
            , null
            , (android.widget.Spinner) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // parentLayout is the root from slot 0. Clearing its tag drops the layout marker that
        // mapBindings consumed, and setRootTag then stores this binding on the root so it can be
        // found from the view.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind. executeBindings writes no views, so the
        // only visible effect is that hasPendingBindings returns true until it runs.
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

    /**
     * Accepts any id and stores nothing, since this class has no variable fields to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * No observable fields are registered, because the base was given a count of 0. No field
     * change can therefore mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
