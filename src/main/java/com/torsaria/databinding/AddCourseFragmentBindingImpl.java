/*
 * Builds the concrete binding for add_course_fragment. A static table maps 33 view ids to slots 1
 * to 33, mapBindings fills a 34-slot array from the root, and the private constructor casts each
 * slot into the parent's fields in parameter order. One dirty-flag word, guarded by the instance
 * lock, tracks pending work. invalidateAll sets it and requests a rebind, executeBindings clears
 * it, and hasPendingBindings tests it for non-zero. There are no variables or observed fields, so
 * rebinding changes no view.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.adapter.MultiSelectionNGOSpinner;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

public class AddCourseFragmentBindingImpl extends AddCourseFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings uses this table to place each id's view in its slot. Slot 0 is not listed; the
     * constructor reads it as the root. Example: R.id.btnCreateCourse maps to 33, and bindings[33]
     * becomes btnCreateCourse.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.layoutSearchBar, 2);
        sViewsWithIds.put(R.id.radioGrpCourseType, 3);
        sViewsWithIds.put(R.id.typeRegular, 4);
        sViewsWithIds.put(R.id.typeVocational, 5);
        sViewsWithIds.put(R.id.edtCourseName, 6);
        sViewsWithIds.put(R.id.txtTitleUploadImg, 7);
        sViewsWithIds.put(R.id.ivImgUpload, 8);
        sViewsWithIds.put(R.id.ivCourseVideoUpload, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.edtCourseOverview, 11);
        sViewsWithIds.put(R.id.txtTitleLang, 12);
        sViewsWithIds.put(R.id.spnLanguage, 13);
        sViewsWithIds.put(R.id.layoutModule, 14);
        sViewsWithIds.put(R.id.txtModuleTitle, 15);
        sViewsWithIds.put(R.id.txtVideoStatus, 16);
        sViewsWithIds.put(R.id.edtModuleName, 17);
        sViewsWithIds.put(R.id.layoutUpload, 18);
        sViewsWithIds.put(R.id.ivVideoUpload, 19);
        sViewsWithIds.put(R.id.ivPlay, 20);
        sViewsWithIds.put(R.id.txtTitlePrice, 21);
        sViewsWithIds.put(R.id.spnModulePrice, 22);
        sViewsWithIds.put(R.id.spnCurrency, 23);
        sViewsWithIds.put(R.id.btnSaveModule, 24);
        sViewsWithIds.put(R.id.txtAddNewModule, 25);
        sViewsWithIds.put(R.id.txtTitleFullPrice, 26);
        sViewsWithIds.put(R.id.spnFullPrice, 27);
        sViewsWithIds.put(R.id.spnFullPriceCurrency, 28);
        sViewsWithIds.put(R.id.radioGrpNgo, 29);
        sViewsWithIds.put(R.id.ngoYes, 30);
        sViewsWithIds.put(R.id.ngoNo, 31);
        sViewsWithIds.put(R.id.spnMultiSelectNGO, 32);
        sViewsWithIds.put(R.id.btnCreateCourse, 33);
    }

    public AddCourseFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 34 is the 33 listed slots plus slot 0 for the root. The array has to be built
        // inline because nothing may run before this(...).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private AddCourseFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout. A mismatch throws
        // ClassCastException at construction. Example: bindings[32] must be a
        // MultiSelectionNGOSpinner.
        super(bindingComponent, root, 0
            , (Button) bindings[33]
            , (Button) bindings[24]
            , (EditText) bindings[6]
            , (EditText) bindings[11]
            , (EditText) bindings[17]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[20]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[14]
            , (SearchHeaderLayout) bindings[2]
            , (LinearLayout) bindings[18]
            , (RadioButton) bindings[31]
            , (RadioButton) bindings[30]
            , (RelativeLayout) bindings[0]
            , (RadioGroup) bindings[3]
            , (RadioGroup) bindings[29]
            , (CustomRecyclerView) bindings[10]
            , (ScrollView) bindings[1]
            , (Spinner) bindings[23]
            , (Spinner) bindings[27]
            , (Spinner) bindings[28]
            , (Spinner) bindings[13]
            , (Spinner) bindings[22]
            , (MultiSelectionNGOSpinner) bindings[32]
            , (TextView) bindings[25]
            , (TextView) bindings[15]
            , (TextView) bindings[26]
            , (TextView) bindings[12]
            , (TextView) bindings[21]
            , (TextView) bindings[7]
            , (TextView) bindings[16]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            );
        // Clears the tag on the root layout. setRootTag then records this binding on root.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Called after every field is set. At this point the field initializer has left
        // mDirtyFlags all ones, and invalidateAll resets it to 0x1 before requesting the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Takes the lock shared with hasPendingBindings and executeBindings, so the flag
                // reads consistently across threads.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so the base class schedules the rebind without this
        // monitor held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it is 0x1 from invalidateAll or the all-ones
            // initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps no state and returns true for any variableId and any value, null included.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is updated here. Zeroing the flags is the entire pass, and hasPendingBindings
        // stays false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
