/*
 * Concrete binding for the my_transaction_fragment variant whose view tree includes a ScrollView.
 * It follows the same steps as MyTransactionFragmentBindingImpl: map the views into an array, cast
 * the slots into the base constructor, tag the root, then invalidate. Its id table is numbered
 * differently, though: the scroll view takes slot 1, most other views shift up by one, and the
 * no-internet views come after the list. The array therefore has 23 slots.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class MyTransactionFragmentBindingSw600dpImpl extends MyTransactionFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These indices must match the casts in this class's private constructor, not those of the
        // other subclass. For example, btnEndDate is slot 6 here but 5 there, and layoutNoInternet
        // is 19 here but 16 there.
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.layoutHeaderContainer, 2);
        sViewsWithIds.put(R.id.layoutSearchBar, 3);
        sViewsWithIds.put(R.id.layoutTxtTitle, 4);
        sViewsWithIds.put(R.id.btnStartDate, 5);
        sViewsWithIds.put(R.id.btnEndDate, 6);
        sViewsWithIds.put(R.id.ivSearch, 7);
        sViewsWithIds.put(R.id.spnDownloadMonthly, 8);
        sViewsWithIds.put(R.id.layoutHeaderTags, 9);
        sViewsWithIds.put(R.id.txtPurchase, 10);
        sViewsWithIds.put(R.id.txtSale, 11);
        sViewsWithIds.put(R.id.layoutTitle, 12);
        sViewsWithIds.put(R.id.layoutHeader, 13);
        sViewsWithIds.put(R.id.txtName, 14);
        sViewsWithIds.put(R.id.txtAmount, 15);
        sViewsWithIds.put(R.id.txtDate, 16);
        sViewsWithIds.put(R.id.swipeRefreshView, 17);
        sViewsWithIds.put(R.id.recycler_view, 18);
        sViewsWithIds.put(R.id.layoutNoInternet, 19);
        sViewsWithIds.put(R.id.ivNoWifi, 20);
        sViewsWithIds.put(R.id.txtNoInternetConnection, 21);
        sViewsWithIds.put(R.id.checkbox, 22);
    }

    public MyTransactionFragmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private MyTransactionFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other subclass, scrollView receives a real ScrollView from slot 1, while
        // parentLayout is again the root at slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[18]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.Spinner) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the root's layout marker after mapping, then stores this binding on the root
        // view.
        this.parentLayout.setTag(null);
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
        // Returns true from construction until executeBindings first runs. invalidateAll leaves
        // the flag at 1, and only executeBindings resets it to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Writes no views and only clears the flag, so a rebind request changes nothing on screen.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
