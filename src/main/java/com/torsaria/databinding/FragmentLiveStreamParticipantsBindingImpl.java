/*
 * Connects the inflated fragment_live_stream_participants tree to
 * FragmentLiveStreamParticipantsBinding. mapBindings fills a 10-slot array with the root at 0 and
 * the nine ids at 1 to 9. The private constructor casts those slots into the base fields, sending
 * the root to parentLayout. mDirtyFlags holds the only rebind state and is read and written under
 * the instance lock by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the single layout variant of fragment_live_stream_participants; it has no variables.
 */
public class FragmentLiveStreamParticipantsBindingImpl extends FragmentLiveStreamParticipantsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order the ids are put here: the search box takes 1, the
        // participants group 2 to 5, and the raise-hand group 6 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtSearchParticipants, 1);
        sViewsWithIds.put(R.id.layoutParticipants, 2);
        sViewsWithIds.put(R.id.txtParticipantCount, 3);
        sViewsWithIds.put(R.id.txtExpandParticipants, 4);
        sViewsWithIds.put(R.id.rvParticipants, 5);
        sViewsWithIds.put(R.id.layoutRaiseHand, 6);
        sViewsWithIds.put(R.id.txtRaiseHandCount, 7);
        sViewsWithIds.put(R.id.txtExpandRaiseHands, 8);
        sViewsWithIds.put(R.id.rvRaiseHands, 9);
    }

    public FragmentLiveStreamParticipantsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots are the root at 0 and the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLiveStreamParticipantsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the seventh argument comes from slot 4, R.id.txtExpandParticipants. The
        // four TextView casts accept any TextView slot, so only these slot numbers keep the count
        // and expand views from trading places.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // parentLayout is the root from slot 0. Its tag is cleared before setRootTag stores this
        // binding on it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass writes no view, so it only resets the flag, which makes hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
