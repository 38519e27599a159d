/*
 * Locates the comments layout's views and hands them to FeedMediaCommentsFragmentBinding; there
 * are no variables or expressions to evaluate. mapBindings walks the root, putting the root in
 * slot 0 and each id in sViewsWithIds in its listed slot of an 18-slot array. The private
 * constructor then casts those slots in the base constructor's order. After that only the dirty
 * flag changes: invalidateAll sets it, requestRebind schedules executeBindings, and
 * executeBindings clears it.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

public class FeedMediaCommentsFragmentBindingImpl extends FeedMediaCommentsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 17 hold the views that have ids. For example, R.id.recycler_view sits in slot 6
     * and becomes recyclerView, while R.id.recyclerViewMention in slot 9 becomes
     * recyclerViewMention.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.layoutTitle, 2);
        sViewsWithIds.put(R.id.txtTitle, 3);
        sViewsWithIds.put(R.id.txtDone, 4);
        sViewsWithIds.put(R.id.viewBottom, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.txtNewDataAvailable, 7);
        sViewsWithIds.put(R.id.layoutReply, 8);
        sViewsWithIds.put(R.id.recyclerViewMention, 9);
        sViewsWithIds.put(R.id.layoutReplyDetail, 10);
        sViewsWithIds.put(R.id.txtReplyingTo, 11);
        sViewsWithIds.put(R.id.txtReplyName, 12);
        sViewsWithIds.put(R.id.ivCancel, 13);
        sViewsWithIds.put(R.id.layoutInput, 14);
        sViewsWithIds.put(R.id.edtMessage, 15);
        sViewsWithIds.put(R.id.edtTagMessage, 16);
        sViewsWithIds.put(R.id.ivSend, 17);
    }
    /**
     * A nonzero value means a rebind is pending; it stays all ones only until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FeedMediaCommentsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 covers the root plus the 17 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FeedMediaCommentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[15]
            , (com.linkedin.android.spyglass.ui.MentionsEditText) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.torsaria.utility.customViews.PullDismissLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[6]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // The root in slot 0 is the PullDismissLayout. Its tag is cleared after mapping, and
        // setRootTag records this binding on the root view.
        this.pullDismissLayout.setTag(null);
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
        // The layout declares no variables, so any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
