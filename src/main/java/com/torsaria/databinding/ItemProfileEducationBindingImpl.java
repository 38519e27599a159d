/*
 * Concrete binding for item_profile_education. It resolves the layout's views by id once, hands
 * them to the parent constructor, and then runs a rebind cycle that has nothing to set.
 * Construction goes through mapBindings, which fills an array indexed by the numbers in
 * sViewsWithIds, with the root at index 0. The dirty-flag long is the only mutable state:
 * invalidateAll raises it, hasPendingBindings reads it and executeBindings clears it, each under
 * the object's lock.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binds item_profile_education. No variables are declared, so the views are only looked up by id.
 */
public class ItemProfileEducationBindingImpl extends ItemProfileEducationBinding  {

    /**
     * There are no included layouts, so mapBindings gets null and finds views by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
        // slots run from 1 to 15 and the array needs 16 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtHeading, 1);
        sViewsWithIds.put(R.id.ivActionRight, 2);
        sViewsWithIds.put(R.id.layoutDetail1, 3);
        sViewsWithIds.put(R.id.txtTitle1, 4);
        sViewsWithIds.put(R.id.edtDetail1, 5);
        sViewsWithIds.put(R.id.txtTitle2, 6);
        sViewsWithIds.put(R.id.edtDetail2, 7);
        sViewsWithIds.put(R.id.txtTitle3, 8);
        sViewsWithIds.put(R.id.edtDetail3, 9);
        sViewsWithIds.put(R.id.txtTitle4, 10);
        sViewsWithIds.put(R.id.edtDetail4, 11);
        sViewsWithIds.put(R.id.txtTitle5, 12);
        sViewsWithIds.put(R.id.edtDetail5, 13);
        sViewsWithIds.put(R.id.txtTitle6, 14);
        sViewsWithIds.put(R.id.btnDOB, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemProfileEducationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one slot for each of the 15 entries in sViewsWithIds plus the root at index 0. A
        // view added to the map without raising this count gets an index outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemProfileEducationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not the slot order. btnDOB is
        // the first parameter and sits in slot 15, so bindings[15] comes first. Each cast is
        // checked here, so a layout that puts a different view type at an id fails at
        // construction. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        // Slot 0 is the root. Its layout tag is removed now that mapping is done, and setRootTag
        // then records this binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a first rebind pending, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables exist. It replaces the all-ones starting
                // value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which for this layout only clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or any invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since there are no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observable field count is 0, so nothing is registered and there is never a change to
        // handle.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
