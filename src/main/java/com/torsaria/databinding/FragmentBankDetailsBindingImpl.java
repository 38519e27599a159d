/*
 * Binds the fragment_bank_details view tree to FragmentBankDetailsBinding. mapBindings fills a
 * 55-slot array with the root at slot 0 and the 54 ids from sViewsWithIds at slots 1 to 54. The
 * private constructor casts every slot into the base constructor, including the root, which the
 * class then reaches as parentLayout. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the instance lock. A pass only reads and resets the flags, because no view
 * receives a bound value.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

/**
 * Keeps no private root field of its own; the root view goes to the base constructor from slot 0
 * together with the other 54 views.
 */
public class FragmentBankDetailsBindingImpl extends FragmentBankDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds slots 1 to 54, one per id, numbered in the order the ids are put. Nothing maps to 0,
     * which mapBindings fills with the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearchBar, 1);
        sViewsWithIds.put(R.id.layoutTitle, 2);
        sViewsWithIds.put(R.id.txtHeading1, 3);
        sViewsWithIds.put(R.id.ivInfo, 4);
        sViewsWithIds.put(R.id.ivBankDetail, 5);
        sViewsWithIds.put(R.id.txtAppName, 6);
        sViewsWithIds.put(R.id.txtTitleAccNo, 7);
        sViewsWithIds.put(R.id.edtAccNo, 8);
        sViewsWithIds.put(R.id.layoutAccountHolderName, 9);
        sViewsWithIds.put(R.id.txtTitleHolder, 10);
        sViewsWithIds.put(R.id.edtAccountHolder, 11);
        sViewsWithIds.put(R.id.txtTitleAccType, 12);
        sViewsWithIds.put(R.id.spnAccType, 13);
        sViewsWithIds.put(R.id.txtTitleBranchName, 14);
        sViewsWithIds.put(R.id.spnBanks, 15);
        sViewsWithIds.put(R.id.txtTitleIfscCode, 16);
        sViewsWithIds.put(R.id.ivIFSCInfo, 17);
        sViewsWithIds.put(R.id.edtIfscCode, 18);
        sViewsWithIds.put(R.id.txtTitleCountry, 19);
        sViewsWithIds.put(R.id.spnCountry, 20);
        sViewsWithIds.put(R.id.layoutState, 21);
        sViewsWithIds.put(R.id.txtTitleState, 22);
        sViewsWithIds.put(R.id.spnState, 23);
        sViewsWithIds.put(R.id.txtHeading2, 24);
        sViewsWithIds.put(R.id.ivOtherDetail, 25);
        sViewsWithIds.put(R.id.layoutAdhar, 26);
        sViewsWithIds.put(R.id.txtTitleAdharNo, 27);
        sViewsWithIds.put(R.id.ivAdharNo, 28);
        sViewsWithIds.put(R.id.btnViewAdhar, 29);
        sViewsWithIds.put(R.id.ivClearAadhar, 30);
        sViewsWithIds.put(R.id.layoutOr, 31);
        sViewsWithIds.put(R.id.viewLeft, 32);
        sViewsWithIds.put(R.id.txtOr, 33);
        sViewsWithIds.put(R.id.viewRight, 34);
        sViewsWithIds.put(R.id.layoutPan, 35);
        sViewsWithIds.put(R.id.txtTitlePanNo, 36);
        sViewsWithIds.put(R.id.ivPanNo, 37);
        sViewsWithIds.put(R.id.btnViewPan, 38);
        sViewsWithIds.put(R.id.ivClearPan, 39);
        sViewsWithIds.put(R.id.layoutGST, 40);
        sViewsWithIds.put(R.id.txtTitleGstNo, 41);
        sViewsWithIds.put(R.id.ivGstNo, 42);
        sViewsWithIds.put(R.id.btnViewGst, 43);
        sViewsWithIds.put(R.id.ivClearGst, 44);
        sViewsWithIds.put(R.id.layoutBankStatement, 45);
        sViewsWithIds.put(R.id.txtTitleBankStatement, 46);
        sViewsWithIds.put(R.id.ivBankStatement, 47);
        sViewsWithIds.put(R.id.btnViewBankStatement, 48);
        sViewsWithIds.put(R.id.ivClearBankStatement, 49);
        sViewsWithIds.put(R.id.cbTnC, 50);
        sViewsWithIds.put(R.id.txtTnCandPrivacy, 51);
        sViewsWithIds.put(R.id.checkbox2, 52);
        sViewsWithIds.put(R.id.txtCheckbox2, 53);
        sViewsWithIds.put(R.id.btnSubmit, 54);
    }

    public FragmentBankDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 55 slots are the root plus the 54 ids above; the count must exceed the largest slot
        // number, 54.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private FragmentBankDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order. The first
        // argument is slot 54 (R.id.btnSubmit, a Button), and the SearchHeaderLayout for
        // R.id.layoutSearchBar comes from slot 1. Many arguments share a type, so moving a slot
        // number still compiles but binds a field to the wrong view; giving a slot the wrong type
        // fails with a ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[54]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[48]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[38]
            , (android.widget.CheckBox) bindings[50]
            , (android.widget.CheckBox) bindings[52]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[18]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[51]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[34]
            );
        // parentLayout is inherited, so it can only be used after the super call above has
        // assigned it. Its tag is cleared before setRootTag stores this binding on the root.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1, the only flag listed in the mapping at the end of the class, so
        // one rebind is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones start value, or any earlier value, with the single flag bit. The
        // lock keeps this write from racing with executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind belongs to ViewDataBinding and defers the work to a later executeBindings
        // call instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Right after construction mDirtyFlags is 0x1, so this returns true. After executeBindings
        // runs, it is 0 and this returns false until invalidateAll runs again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and stores nothing, reporting true whatever id is passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 local fields, so no case exists and every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under a single lock, so an invalidateAll from another
        // thread during this call stays set for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
