/*
 * Builds the reset-password binding. mapBindings walks the inflated tree into a four-slot array,
 * and the private constructor casts each slot into a typed field. A one-bit dirty flag, guarded by
 * the object's monitor, is set by invalidateAll and cleared by executeBindings. Because there are
 * no expressions to evaluate, a binding pass changes no view.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for activity_reset_password. It declares no variables; the views are found by id.
 */
public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a bindings[] slot: edtNewPassword is 1, edtConfirmPassword is 2 and
        // btnSave is 3. The root takes slot 0, which is why mapBindings is asked for 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtNewPassword, 1);
        sViewsWithIds.put(R.id.edtConfirmPassword, 2);
        sViewsWithIds.put(R.id.btnSave, 3);
    }
    // flag 0 (0x1L): rebind everything
    private long mDirtyFlags = -1L;
    public ActivityResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the table: bindings[3] goes to btnSave, [2] to the confirm field, [1] to
     * the new-password field and [0], the root, to parentLayout. If two EditText ids are swapped
     * in the table without changing these casts, the wrong box lands in each field with no error.
     */
    private ActivityResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // Clears the plain tag that mapBindings matched to find slot 0. setRootTag then stores
        // this binding on the root, and invalidateAll comes last so that the first pass is
        // requested on a complete object.
        this.parentLayout.setTag(null);
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    /**
     * No observable field is ever registered, so nothing outside can mark this binding dirty.
     */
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
}
