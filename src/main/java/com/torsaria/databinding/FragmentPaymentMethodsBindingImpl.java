/*
 * Concrete binding for fragment_payment_methods that only resolves views. One mapBindings pass
 * fills 47 slots: slot 0 is the LinearLayout root, and slots 1 to 46 come from the id table below.
 * There are no variables and no observable fields. The single dirty bit set by invalidateAll is
 * cleared by executeBindings without touching any view, and onFieldChange never reports a change.
 * A rebind therefore only resets the mask.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class FragmentPaymentMethodsBindingImpl extends FragmentPaymentMethodsBinding {

    /**
     * Null because the layout has no include tags, so mapBindings treats every child as a plain
     * view.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indices, numbered 1 to 46 in the order listed. The
        // constructor reads each slot at its index. Changing one number without the matching cast
        // yields the wrong view or a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is parentLayout, which sits inside the root that occupies slot 0.
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.layoutSearchBar, 2);
        sViewsWithIds.put(R.id.layoutSavedCardsTitle, 3);
        sViewsWithIds.put(R.id.viewSavedCards, 4);
        sViewsWithIds.put(R.id.txtSavedCards, 5);
        sViewsWithIds.put(R.id.layoutSavedCards, 6);
        sViewsWithIds.put(R.id.txtTitleSavedCards, 7);
        sViewsWithIds.put(R.id.rvCards, 8);
        sViewsWithIds.put(R.id.layoutAddNewCard, 9);
        sViewsWithIds.put(R.id.layoutOrCard, 10);
        sViewsWithIds.put(R.id.viewLeft, 11);
        sViewsWithIds.put(R.id.txtOr, 12);
        sViewsWithIds.put(R.id.viewRight, 13);
        sViewsWithIds.put(R.id.edtCardholderName, 14);
        sViewsWithIds.put(R.id.edtCardNumber, 15);
        sViewsWithIds.put(R.id.ivCard, 16);
        sViewsWithIds.put(R.id.spnMonth, 17);
        sViewsWithIds.put(R.id.spnYear, 18);
        sViewsWithIds.put(R.id.edtCVV, 19);
        sViewsWithIds.put(R.id.txtCvvHint, 20);
        sViewsWithIds.put(R.id.cbSaveCard, 21);
        sViewsWithIds.put(R.id.btnPayByCard, 22);
        sViewsWithIds.put(R.id.layoutNetBankingTitle, 23);
        sViewsWithIds.put(R.id.viewNetBanking, 24);
        sViewsWithIds.put(R.id.txtNetBanking, 25);
        sViewsWithIds.put(R.id.layoutNetBanking, 26);
        sViewsWithIds.put(R.id.spnBanks, 27);
        sViewsWithIds.put(R.id.btnPayByNetBank, 28);
        sViewsWithIds.put(R.id.layoutPaytmTitle, 29);
        sViewsWithIds.put(R.id.viewPaytm, 30);
        sViewsWithIds.put(R.id.txtPaytm, 31);
        sViewsWithIds.put(R.id.layoutPaytm, 32);
        sViewsWithIds.put(R.id.rvPaytm, 33);
        sViewsWithIds.put(R.id.layoutAddNewPaytm, 34);
        sViewsWithIds.put(R.id.edtPaytmNo, 35);
        sViewsWithIds.put(R.id.cbSavePaytm, 36);
        sViewsWithIds.put(R.id.btnPayByPaytm, 37);
        sViewsWithIds.put(R.id.layoutUPITitle, 38);
        sViewsWithIds.put(R.id.viewUPI, 39);
        sViewsWithIds.put(R.id.txtUPI, 40);
        sViewsWithIds.put(R.id.layoutUPI, 41);
        sViewsWithIds.put(R.id.rvUpi, 42);
        sViewsWithIds.put(R.id.layoutAddNewUPI, 43);
        sViewsWithIds.put(R.id.edtUPIId, 44);
        sViewsWithIds.put(R.id.cbSaveUpi, 45);
        sViewsWithIds.put(R.id.btnPayByUPI, 46);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPaymentMethodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 47 is the root plus the 46 ids. If an id is absent from the layout, its slot stays null
        // and is passed into a @NonNull field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentMethodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's sorted parameter order, which is why the slot indices look
        // scattered, for example 22, 28, 37 and 46 for the four buttons.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[46]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.CheckBox) bindings[36]
            , (android.widget.CheckBox) bindings[45]
            , (android.widget.EditText) bindings[19]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[44]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (android.widget.Spinner) bindings[27]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[39]
            );
        // The root is kept privately because it has no id, so the parent class has no field for
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag once mapping is done.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, and it stands for no variable; it just marks that a pass
                // is due.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The answer depends only on the mask, because no child bindings are contained.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, since no variable exists to receive it.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the mask changes, because no view carries a binding expression.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so any callback is ignored.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
