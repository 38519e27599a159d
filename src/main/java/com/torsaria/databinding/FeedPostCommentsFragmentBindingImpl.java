/*
 * Concrete binding for feed_post_comments_fragment that finds each view once and passes it to the
 * parent's final fields. The static table maps view ids to slots in an array, and mapBindings
 * fills that array by walking the root's view tree. The private constructor then casts each slot
 * to its view type. executeBindings applies nothing to the views, so the dirty-flag cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag, and
 * hasPendingBindings reports whether it is still set.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class FeedPostCommentsFragmentBindingImpl extends FeedPostCommentsFragmentBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the ids use
     * slots 1 to 16. For example, R.id.recycler_view maps to 5, and the private constructor reads
     * bindings[5] as recyclerView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layoutHeader, 3);
        sViewsWithIds.put(R.id.swipeRefreshView, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.txtNewDataAvailable, 6);
        sViewsWithIds.put(R.id.layoutReply, 7);
        sViewsWithIds.put(R.id.recyclerViewMention, 8);
        sViewsWithIds.put(R.id.layoutReplyDetail, 9);
        sViewsWithIds.put(R.id.txtReplyingTo, 10);
        sViewsWithIds.put(R.id.txtReplyName, 11);
        sViewsWithIds.put(R.id.ivCancel, 12);
        sViewsWithIds.put(R.id.layoutInput, 13);
        sViewsWithIds.put(R.id.edtMessage, 14);
        sViewsWithIds.put(R.id.edtTagMessage, 15);
        sViewsWithIds.put(R.id.ivSend, 16);
    }

    /**
     * 17 is the array size: the root plus the 16 ids in sViewsWithIds. It must stay one more than
     * the highest slot in that table.
     */
    public FeedPostCommentsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FeedPostCommentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are tracked, which is why
        // onFieldChange returns false. The arguments follow the parent constructor's order, not
        // slot order: appbar is slot 1, while edtMessage, the next argument, is slot 14.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.EditText) bindings[14]
            , (com.linkedin.android.spyglass.ui.MentionsEditText) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[5]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the root's tag before setRootTag records this binding on the root view, so the
        // binding can later be found from that view.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because executeBindings does not check individual bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a change made on another thread
        // is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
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
            // Clearing the flags is the whole rebind; no view property is changed here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
