/*
 * Builds the AddSessionFragmentBinding for an inflated add_session_fragment tree; the layout has
 * no variables or binding expressions. mapBindings uses the static id table to place 38 views in
 * slots 1 to 38 and the root in slot 0. The private constructor then casts each slot to the type
 * the superclass expects. After construction only a dirty-flag word changes: invalidateAll sets it
 * and requests a rebind, hasPendingBindings reads it, and executeBindings resets it.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class AddSessionFragmentBindingImpl extends AddSessionFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to one slot index from 1 to 38. The index is where mapBindings stores the view
     * with that id, and the constructor below reads the same indices back.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.layoutSearchBar, 2);
        sViewsWithIds.put(R.id.edtSessionName, 3);
        sViewsWithIds.put(R.id.txtTitleUploadImg, 4);
        sViewsWithIds.put(R.id.txtImgPath, 5);
        sViewsWithIds.put(R.id.ivImgUpload, 6);
        sViewsWithIds.put(R.id.ivVideoUpload, 7);
        // recycler_view is stored in slot 8 and becomes the recyclerView field.
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.edtSessionOverview, 9);
        sViewsWithIds.put(R.id.txtTypeTitle, 10);
        sViewsWithIds.put(R.id.spnSessionType, 11);
        sViewsWithIds.put(R.id.txtTitleLang, 12);
        sViewsWithIds.put(R.id.spnLanguage, 13);
        sViewsWithIds.put(R.id.txtSessionDays, 14);
        sViewsWithIds.put(R.id.btnDays, 15);
        sViewsWithIds.put(R.id.txtSelectTime, 16);
        sViewsWithIds.put(R.id.layoutFrom, 17);
        sViewsWithIds.put(R.id.txtHourTitle, 18);
        sViewsWithIds.put(R.id.spnFromHour, 19);
        sViewsWithIds.put(R.id.txtMinuteTitle, 20);
        sViewsWithIds.put(R.id.spnFromMin, 21);
        sViewsWithIds.put(R.id.txtDurationTitle, 22);
        sViewsWithIds.put(R.id.spnDuration, 23);
        sViewsWithIds.put(R.id.txtTitleDuration, 24);
        sViewsWithIds.put(R.id.edtHours, 25);
        sViewsWithIds.put(R.id.edtMinutes, 26);
        sViewsWithIds.put(R.id.txtSessionFee, 27);
        sViewsWithIds.put(R.id.edtAmount1, 28);
        sViewsWithIds.put(R.id.spnCurrency, 29);
        sViewsWithIds.put(R.id.spnPrice, 30);
        sViewsWithIds.put(R.id.spnDays, 31);
        sViewsWithIds.put(R.id.txtTimezone, 32);
        sViewsWithIds.put(R.id.spnTimezone, 33);
        sViewsWithIds.put(R.id.radioGrpNgo, 34);
        sViewsWithIds.put(R.id.ngoYes, 35);
        sViewsWithIds.put(R.id.ngoNo, 36);
        sViewsWithIds.put(R.id.spnMultiSelectNGO, 37);
        sViewsWithIds.put(R.id.btnAddSession, 38);
    }

    public AddSessionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 = root slot 0 plus the 38 mapped ids. A new id in the table needs this count raised
        // so that its index stays inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private AddSessionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked. The casts run in the superclass's parameter
        // order, so slot numbers jump: bindings[38] (btnAddSession) comes first, bindings[0] goes
        // to parentLayout and bindings[1] to scrollView. The root must therefore be a
        // RelativeLayout, and slots 25 and 26 are cast to TextView to match the field types.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioGroup) bindings[34]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[8]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.Spinner) bindings[29]
            , (com.torsaria.courseAndSessionView.sessionsView.DaysMultiSelectionSpinner) bindings[31]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.Spinner) bindings[13]
            , (com.torsaria.courseAndSessionView.courseView.adapter.MultiSelectionNGOSpinner) bindings[37]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[33]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the root's view tag before setRootTag stores this binding on the root, so the
        // binding can be found from the view; invalidateAll then schedules the first pass.
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is ever set; with no variables, no other bits are needed to mark a pending
        // pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Right after construction this returns true, because the constructor's invalidateAll sets
        // the flag. Afterwards it is true only between an invalidateAll and the next pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // No variables exist in this layout, so any id is accepted and ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never ask for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Only the flags are reset; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
