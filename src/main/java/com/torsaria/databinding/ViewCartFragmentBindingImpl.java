/*
 * Wires the inflated cart layout to its binding: a static table gives each of 38 view ids a slot
 * number, and the constructor has mapBindings fill a 39-slot array with the root RelativeLayout at
 * slot 0. The typed views are then handed to the base class constructor. No variables or
 * observable fields are bound, so the dirty-flag methods only schedule and clear a single rebind
 * bit, and executeBindings writes nothing to the views.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ViewCartFragmentBindingImpl extends ViewCartFragmentBinding {

    /**
     * Null because the layout pulls in no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to the slot in the bindings array where mapBindings stores that view;
        // slots run from 1 to 38 with no repeats, so each view lands in its own slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.layoutHeader, 2);
        sViewsWithIds.put(R.id.cardSummary, 3);
        sViewsWithIds.put(R.id.layoutName, 4);
        sViewsWithIds.put(R.id.txtCartTitle, 5);
        sViewsWithIds.put(R.id.txtCourseSessionName, 6);
        sViewsWithIds.put(R.id.layoutMentor, 7);
        sViewsWithIds.put(R.id.txtMentorName, 8);
        sViewsWithIds.put(R.id.layoutSelectedItem, 9);
        sViewsWithIds.put(R.id.layoutSelectedDetail, 10);
        sViewsWithIds.put(R.id.txtSelectedCount, 11);
        sViewsWithIds.put(R.id.btnAddMore, 12);
        sViewsWithIds.put(R.id.layoutSessionDetail, 13);
        sViewsWithIds.put(R.id.layoutSession, 14);
        sViewsWithIds.put(R.id.txtSessionStart, 15);
        sViewsWithIds.put(R.id.txtSessionEnd, 16);
        sViewsWithIds.put(R.id.txtSessionTiming, 17);
        sViewsWithIds.put(R.id.layoutItemDetail, 18);
        sViewsWithIds.put(R.id.txtCartItemTitle, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.layoutBuyCourse, 21);
        sViewsWithIds.put(R.id.btnBuyCourse, 22);
        sViewsWithIds.put(R.id.cardGST, 23);
        sViewsWithIds.put(R.id.cbGST, 24);
        sViewsWithIds.put(R.id.layoutGST, 25);
        sViewsWithIds.put(R.id.edtCompanyName, 26);
        sViewsWithIds.put(R.id.edtRegistrationNumber, 27);
        sViewsWithIds.put(R.id.spnState, 28);
        sViewsWithIds.put(R.id.cardTotalPrice, 29);
        sViewsWithIds.put(R.id.layoutPrice, 30);
        sViewsWithIds.put(R.id.txtPrice, 31);
        sViewsWithIds.put(R.id.layoutTax, 32);
        sViewsWithIds.put(R.id.txtTax, 33);
        sViewsWithIds.put(R.id.viewTaxes, 34);
        sViewsWithIds.put(R.id.layoutTotalPrice, 35);
        sViewsWithIds.put(R.id.txtTotalPrice, 36);
        sViewsWithIds.put(R.id.btnBack, 37);
        sViewsWithIds.put(R.id.btnProceedPay, 38);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ViewCartFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 39 is the 38 id slots plus slot 0 for the root; it must stay one past the
        // largest slot number, 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ViewCartFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order: for example, the
        // first Button is slot 12 (btnAddMore) and the final View is slot 34 (viewTaxes), so each
        // cast must match the view type for that id. The 0 is the count of observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[38]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[27]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.ImageView) bindings[1]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[20]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.view.View) bindings[34]
            );
        // Slot 0 holds the root RelativeLayout, which has no entry in the id table above.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read to place this view.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because nothing here is bound; any nonzero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id without storing the value, as this binding declares no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the rebind does; afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
