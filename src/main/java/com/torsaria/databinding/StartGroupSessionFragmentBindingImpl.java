/*
 * Fills the start group session binding from an inflated view tree. The public constructor has
 * mapBindings walk root into a 29-slot array, using the static table to place each view id in
 * slots 1 to 28 and the tagged root layout in slot 0. The private constructor then casts every
 * slot into the superclass constructor's parameters. No variables or observed fields exist, so a
 * rebind does no view work and only moves a dirty flag between set and clear, under the instance
 * lock.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class StartGroupSessionFragmentBindingImpl extends StartGroupSessionFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run without gaps from layoutSessionContainer at 1 to btnAddSession at 28, and each
        // new view needs a new slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSessionContainer, 1);
        sViewsWithIds.put(R.id.layoutSection, 2);
        sViewsWithIds.put(R.id.txtHeading, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.txtSessionTitle, 5);
        sViewsWithIds.put(R.id.edtSessionName, 6);
        sViewsWithIds.put(R.id.txtTypeTitle, 7);
        sViewsWithIds.put(R.id.spnSessionType, 8);
        sViewsWithIds.put(R.id.txtDate, 9);
        sViewsWithIds.put(R.id.btnDate, 10);
        sViewsWithIds.put(R.id.txtSelectTime, 11);
        sViewsWithIds.put(R.id.layoutFrom, 12);
        sViewsWithIds.put(R.id.txtHourTitle, 13);
        sViewsWithIds.put(R.id.spnFromHour, 14);
        sViewsWithIds.put(R.id.txtMinuteTitle, 15);
        sViewsWithIds.put(R.id.spnFromMin, 16);
        sViewsWithIds.put(R.id.txtDurationTitle, 17);
        sViewsWithIds.put(R.id.spnDuration, 18);
        sViewsWithIds.put(R.id.layoutSessionFees, 19);
        sViewsWithIds.put(R.id.txtSessionFee, 20);
        sViewsWithIds.put(R.id.edtAmount1, 21);
        sViewsWithIds.put(R.id.spnCurrency, 22);
        sViewsWithIds.put(R.id.spnPrice, 23);
        sViewsWithIds.put(R.id.layoutActiveStreams, 24);
        sViewsWithIds.put(R.id.txtActiveStreams, 25);
        sViewsWithIds.put(R.id.spnActiveStreams, 26);
        sViewsWithIds.put(R.id.txtTimezone, 27);
        sViewsWithIds.put(R.id.btnAddSession, 28);
    }

    public StartGroupSessionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // This count must stay one above the highest slot in the table, here 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private StartGroupSessionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, bindings[28]
        // goes first as btnAddSession, and bindings[0], the root, goes in as parentLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the plain tag that mapBindings read to place the root in slot 0.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so the first executeBindings run is scheduled right
        // after construction.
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
     * Accepts any id and value and returns true without storing anything, since this class holds
     * no variable fields.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
