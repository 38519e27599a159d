/*
 * Fills the fields of RefundScreenshotFragmentBinding from the inflated refund screenshot layout.
 * The static table gives 16 view ids the slots 1–16, and mapBindings fills a 17-slot array from
 * the view tree. The private constructor casts each slot into the matching base-constructor
 * parameter and keeps slot 0 as the root RelativeLayout. With no variables or observable fields,
 * the dirty flag only marks whether a rebind is pending.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class RefundScreenshotFragmentBindingImpl extends RefundScreenshotFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot that the constructor later reads. For example, btnBack maps to 15
        // and is passed as bindings[15] in the first view position, which is the base's btnBack
        // parameter.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.layoutHeader, 2);
        sViewsWithIds.put(R.id.cardSummary, 3);
        sViewsWithIds.put(R.id.txtRefundTitle, 4);
        sViewsWithIds.put(R.id.layoutAction, 5);
        sViewsWithIds.put(R.id.layoutUploadScreenshot, 6);
        sViewsWithIds.put(R.id.btnUpload, 7);
        sViewsWithIds.put(R.id.txtSelectImage, 8);
        sViewsWithIds.put(R.id.layoutViewScreenshot, 9);
        sViewsWithIds.put(R.id.btnViewScreenshot, 10);
        sViewsWithIds.put(R.id.ivClearScreenshot, 11);
        sViewsWithIds.put(R.id.ivInfo, 12);
        sViewsWithIds.put(R.id.spnReason, 13);
        sViewsWithIds.put(R.id.edtCourseOverview, 14);
        sViewsWithIds.put(R.id.btnBack, 15);
        sViewsWithIds.put(R.id.btnSubmit, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RefundScreenshotFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots are the 16 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RefundScreenshotFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameters, not slot numbers: btnSubmit comes
        // from bindings[16], btnUpload from bindings[7], and the last one, txtSelectImage, from
        // bindings[8].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it. invalidateAll then
        // schedules the first pass once every field is set.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because no variables or fields can mark individual parts
                // dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept, and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flags is all a pass does. That makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
