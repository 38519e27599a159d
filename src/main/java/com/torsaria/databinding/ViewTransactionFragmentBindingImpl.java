/*
 * Connects the transaction-detail layout to its typed binding. The static table gives 56 view ids
 * their slots, mapBindings walks the inflated tree into a 57-entry array, and the private
 * constructor casts each entry and hands it to the superclass. After that the binding only tracks
 * one dirty bit, set by invalidateAll and cleared by executeBindings, because the layout has no
 * expressions to evaluate. Callers therefore read and change the views directly through the
 * superclass fields.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

/**
 * Concrete binding for view_transaction_fragment. The layout declares no variables; the slots
 * follow the order of the views in the layout, with the root in slot 0.
 */
public class ViewTransactionFragmentBindingImpl extends ViewTransactionFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 56 in the order of this table. The root takes slot 0 without an id
        // entry, which is why 57 is passed to mapBindings. A new id needs a new slot number, a
        // larger count and a matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.layoutHeader, 2);
        sViewsWithIds.put(R.id.layoutHeaderTags, 3);
        sViewsWithIds.put(R.id.txtSuccess, 4);
        sViewsWithIds.put(R.id.txtRefund, 5);
        sViewsWithIds.put(R.id.spnRefundItem, 6);
        sViewsWithIds.put(R.id.cardSummary, 7);
        sViewsWithIds.put(R.id.txtOrderSummary, 8);
        sViewsWithIds.put(R.id.layoutRefund, 9);
        sViewsWithIds.put(R.id.txtRefundTitle, 10);
        sViewsWithIds.put(R.id.txtRefundId, 11);
        sViewsWithIds.put(R.id.layoutId, 12);
        sViewsWithIds.put(R.id.txtTransactionId, 13);
        sViewsWithIds.put(R.id.layoutName, 14);
        sViewsWithIds.put(R.id.txtCourseSession, 15);
        sViewsWithIds.put(R.id.txtSessionName, 16);
        sViewsWithIds.put(R.id.layoutMentorName, 17);
        sViewsWithIds.put(R.id.txtMentorNameTitle, 18);
        sViewsWithIds.put(R.id.txtMentorName, 19);
        sViewsWithIds.put(R.id.layoutTransactionDate, 20);
        sViewsWithIds.put(R.id.txtTransactionDateTitle, 21);
        sViewsWithIds.put(R.id.txtTransactionDate, 22);
        sViewsWithIds.put(R.id.layoutPurchaseType, 23);
        sViewsWithIds.put(R.id.txtPurchaseTypeTitle, 24);
        sViewsWithIds.put(R.id.txtPurchaseType, 25);
        sViewsWithIds.put(R.id.layoutPurchaseStatus, 26);
        sViewsWithIds.put(R.id.txtPurchaseStatus, 27);
        sViewsWithIds.put(R.id.layoutSessionDetail, 28);
        sViewsWithIds.put(R.id.layoutSession, 29);
        sViewsWithIds.put(R.id.layoutSessionName, 30);
        sViewsWithIds.put(R.id.txtSessionTiming, 31);
        sViewsWithIds.put(R.id.layoutSessionDateTime, 32);
        sViewsWithIds.put(R.id.txtSessionStart, 33);
        sViewsWithIds.put(R.id.txtSessionEnd, 34);
        sViewsWithIds.put(R.id.layoutItemDetail, 35);
        sViewsWithIds.put(R.id.txtCartItemTitle, 36);
        sViewsWithIds.put(R.id.recycler_view, 37);
        sViewsWithIds.put(R.id.cardTotalPrice, 38);
        sViewsWithIds.put(R.id.txtCartTitle, 39);
        sViewsWithIds.put(R.id.layoutPrice, 40);
        sViewsWithIds.put(R.id.txtPriceTitle, 41);
        sViewsWithIds.put(R.id.txtPrice, 42);
        sViewsWithIds.put(R.id.layoutCGST, 43);
        sViewsWithIds.put(R.id.txtCgstIgst, 44);
        sViewsWithIds.put(R.id.txtCGST, 45);
        sViewsWithIds.put(R.id.layoutSGST, 46);
        sViewsWithIds.put(R.id.txtSGST, 47);
        sViewsWithIds.put(R.id.layoutTotalPrice, 48);
        sViewsWithIds.put(R.id.txtTotalPriceTitle, 49);
        sViewsWithIds.put(R.id.txtTotalPrice, 50);
        sViewsWithIds.put(R.id.layoutDownloadInvoice, 51);
        sViewsWithIds.put(R.id.txtDownloadInvoice, 52);
        sViewsWithIds.put(R.id.txtNoteOne, 53);
        sViewsWithIds.put(R.id.txtDownloadInvoiceNote, 54);
        sViewsWithIds.put(R.id.txtHelpAndSupport, 55);
        sViewsWithIds.put(R.id.txtClickHere, 56);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewTransactionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) call because Java allows no statements before it.
        // Its array can then be passed straight to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    private ViewTransactionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order. Each position must line up with the matching
        // parameter of the ViewTransactionFragmentBinding constructor, and each cast with the
        // view's class in the layout, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[38]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[51]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[37]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 is the root, which has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag from the root now that mapping is done. Then setRootTag records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the single bit 0x1, which marks
        // one pending bind. hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit, because 0x1 is the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a rebind. The flag is set first, inside the lock, so the
        // scheduled pass sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial all-ones value and 0x1 report pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value and reports them as set, but stores nothing, because the layout
        // declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field since nothing is observed, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the same lock as invalidateAll and hasPendingBindings, so this reset and a
        // concurrent set of the flag never interleave.
        synchronized(this) {
            // There are no expressions, so executing only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
