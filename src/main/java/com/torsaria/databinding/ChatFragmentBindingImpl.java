/*
 * Connects the inflated chat_fragment view tree to the typed fields of ChatFragmentBinding. The
 * public constructor has mapBindings walk the tree into a 15-slot array: slot 0 holds the root and
 * slots 1 to 14 hold the views whose ids are listed in sViewsWithIds. The private constructor
 * casts each slot to its widget type and passes it to the base class. mDirtyFlags is the only
 * mutable state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. No view is written during a rebind.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the single layout variant of chat_fragment; it has no variables.
 */
public class ChatFragmentBindingImpl extends ChatFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and each slot must match the index the
     * private constructor casts. For example, R.id.circularProgress goes to 11, and bindings[11]
     * is cast to CircleProgressBar.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 1);
        sViewsWithIds.put(R.id.layoutTypingHeader, 2);
        sViewsWithIds.put(R.id.txtUsername, 3);
        sViewsWithIds.put(R.id.ivCancel, 4);
        sViewsWithIds.put(R.id.layoutTyping, 5);
        sViewsWithIds.put(R.id.layoutInput, 6);
        sViewsWithIds.put(R.id.ivAttachment, 7);
        sViewsWithIds.put(R.id.edtMessage, 8);
        sViewsWithIds.put(R.id.ivSend, 9);
        sViewsWithIds.put(R.id.layoutUploadFile, 10);
        sViewsWithIds.put(R.id.circularProgress, 11);
        sViewsWithIds.put(R.id.txtUpload, 12);
        sViewsWithIds.put(R.id.ivCancelUpload, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
    }

    public ChatFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is one more than the highest slot, 14, which leaves index 0 free for the
        // root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ChatFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[11]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag first, then setRootTag stores this binding on the root view so the
        // binding can be looked up from it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings returns true until the first
        // executeBindings call clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write and the read-and-clear in executeBindings from interleaving
        // when they run on different threads.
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
