/*
 * Concrete binding for the account settings layout that finds each view with an id once and passes
 * it to the parent constructor. The static table maps each view id to a slot, and mapBindings
 * walks the root view to fill an array of 35 entries, with slot 0 holding the root itself. The
 * private constructor then casts each slot into the matching parent field. The class handles no
 * variables and observes no fields, so the dirty flags only record whether a pass is pending, and
 * executeBindings writes nothing to the views.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class AccountSettingsFragmentBindingImpl extends AccountSettingsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so there is no include table.
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root, which the constructor casts to
        // parentLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearchBar, 1);
        sViewsWithIds.put(R.id.layoutTitle, 2);
        sViewsWithIds.put(R.id.txtAppName, 3);
        sViewsWithIds.put(R.id.txtHeading1, 4);
        sViewsWithIds.put(R.id.txtTitleHolder, 5);
        sViewsWithIds.put(R.id.edtAccountHolder, 6);
        sViewsWithIds.put(R.id.ivEditHolder, 7);
        sViewsWithIds.put(R.id.txtTitleEmail, 8);
        sViewsWithIds.put(R.id.edtAccountEmail, 9);
        sViewsWithIds.put(R.id.ivEditEmail, 10);
        sViewsWithIds.put(R.id.txtTitleCountry, 11);
        sViewsWithIds.put(R.id.spnCountry, 12);
        sViewsWithIds.put(R.id.spnState, 13);
        sViewsWithIds.put(R.id.ivEditCountry, 14);
        sViewsWithIds.put(R.id.txtTitlePhoneNo, 15);
        sViewsWithIds.put(R.id.txtCountryCode, 16);
        sViewsWithIds.put(R.id.spnCountryCode, 17);
        sViewsWithIds.put(R.id.edtPhoneNo, 18);
        sViewsWithIds.put(R.id.ivEditPhoneNo, 19);
        sViewsWithIds.put(R.id.txtTitleLanguage, 20);
        sViewsWithIds.put(R.id.spnLanguage, 21);
        sViewsWithIds.put(R.id.txtHeading2, 22);
        sViewsWithIds.put(R.id.ivEditPassword, 23);
        sViewsWithIds.put(R.id.txtTitleOldPassword, 24);
        sViewsWithIds.put(R.id.etOldPasswordLayout, 25);
        sViewsWithIds.put(R.id.edtOldPassword, 26);
        sViewsWithIds.put(R.id.txtTitlePassword, 27);
        sViewsWithIds.put(R.id.etPasswordLayout, 28);
        sViewsWithIds.put(R.id.edtPassword, 29);
        sViewsWithIds.put(R.id.txtTitleConfirmPass, 30);
        sViewsWithIds.put(R.id.etConfirmPassword, 31);
        sViewsWithIds.put(R.id.edtConfirmPassword, 32);
        sViewsWithIds.put(R.id.btnSave, 33);
        sViewsWithIds.put(R.id.btnDeleteAccount, 34);
    }

    public AccountSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the array size: the root in slot 0 plus the 34 ids listed above, the highest slot
        // being 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument picks the slot recorded for its view's id, e.g. btnDeleteAccount was put at 34
     * above and so comes from bindings[34].
     */
    private AccountSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[33]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[32]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[31]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[28]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[19]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            );
        // The root view's tag is cleared, then setRootTag marks the root as belonging to this
        // binding.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind, replacing the all-ones starting
        // flag value with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are written and read under the lock on this object, as in hasPendingBindings and
        // executeBindings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored; the method always reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never cause a rebind, since none are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags so hasPendingBindings returns false; no view is updated here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all 64 bits set; the constructor's invalidateAll call then sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
