/*
 * Concrete binding for feed_post_share_fragment. It resolves the 16 views through one tree walk
 * and hands them to the parent's final fields. mapBindings fills a 16-slot array using the static
 * id-to-slot table, and the private constructor casts each slot to the type the parent expects.
 * executeBindings sets no view values, so the dirty-flag cycle only tracks whether a rebind is
 * still pending.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class FeedPostShareFragmentBindingImpl extends FeedPostShareFragmentBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root, and the 15 ids use slots 1 to 15. For example, R.id.btnShare maps to 15,
     * which becomes btnShare.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.edtDescription, 3);
        sViewsWithIds.put(R.id.recyclerViewMention, 4);
        sViewsWithIds.put(R.id.txtShareWithTitle, 5);
        sViewsWithIds.put(R.id.spnShareWith, 6);
        sViewsWithIds.put(R.id.layoutScrapbookDetail, 7);
        sViewsWithIds.put(R.id.edtWhy, 8);
        sViewsWithIds.put(R.id.edtWhere, 9);
        sViewsWithIds.put(R.id.edtWhen, 10);
        sViewsWithIds.put(R.id.edtWhat, 11);
        sViewsWithIds.put(R.id.edtWho, 12);
        sViewsWithIds.put(R.id.txtShareWith, 13);
        sViewsWithIds.put(R.id.btnShareWith, 14);
        sViewsWithIds.put(R.id.btnShare, 15);
    }

    /**
     * 16 equals the root plus 15 mapped ids; it must stay one past the highest slot in
     * sViewsWithIds.
     */
    public FeedPostShareFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FeedPostShareFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. btnShare comes first
        // but reads bindings[15], and edtWhat reads bindings[11] though it is slot-mapped after
        // edtWhy at 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (com.linkedin.android.spyglass.ui.MentionsEditText) bindings[3]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[2]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[4]
            , (android.widget.ScrollView) bindings[1]
            , (com.torsaria.utility.customViews.CustomSpinner) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's tag, then setRootTag records this binding on the root view so the
        // binding can be found from it again.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass of executeBindings by setting a dirty bit and scheduling a rebind.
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
        // Checks the flags under the lock shared with invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId, keeps nothing, and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, given the local field count of 0 passed to the parent, so no
        // change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags to 0 makes hasPendingBindings return false; nothing else is
            // updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
