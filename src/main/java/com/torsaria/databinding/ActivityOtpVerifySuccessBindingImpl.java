/*
 * Concrete binding for the OTP success layout. It has no variables or expressions, so its only
 * work is to locate btnLogin by id in a 2-slot bindings array and hand it to the base class. The
 * dirty-flag methods still follow the usual protocol: invalidateAll sets a flag and requests a
 * rebind, and executeBindings just clears the flag so hasPendingBindings turns false.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for activity_otp_verify_success. It declares no variables; btnLogin is found by id.
 */
public class ActivityOtpVerifySuccessBindingImpl extends ActivityOtpVerifySuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btnLogin has no expression, so it is found by id and stored in slot 1.
        sViewsWithIds.put(R.id.btnLogin, 1);
    }
    // flag 0 (0x1L): rebind everything
    private long mDirtyFlags = -1L;
    public ActivityOtpVerifySuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: slot 0 plus btnLogin in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityOtpVerifySuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 0: nothing is observed, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag only marks that a pass is pending; no view depends on it.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so there are never changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into views; clearing the flags is the whole pass and makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
