/*
 * Binds the create-feed-post layout's views to typed fields; the layout has no data variables or
 * expressions. The public constructor asks mapBindings to walk the root view and fill a 37-slot
 * array, using sViewsWithIds to put each view that has an id in its slot. The private constructor
 * then casts each slot and passes it by position to the superclass. After construction the dirty
 * flag is the only state: invalidateAll sets it, requestRebind schedules executeBindings, and
 * executeBindings clears it without touching any view.
 */
package com.torsaria.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.CustomSpinner;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public class CreateFeedPostFragmentBindingImpl extends CreateFeedPostFragmentBinding  {

    /**
     * Null because the layout has no included sub-layouts whose bindings would need to be nested
     * here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; index 0 is kept for the root, so the
     * ids take 1 through 36. For example, R.id.edtDescription lands in slot 5, which the
     * constructor casts to MentionsEditText. A new view in the layout needs an entry here, a
     * larger slot count for mapBindings and a matching cast in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.layoutSearchBar, 2);
        sViewsWithIds.put(R.id.txtPostTitle, 3);
        sViewsWithIds.put(R.id.spnPostType, 4);
        sViewsWithIds.put(R.id.edtDescription, 5);
        sViewsWithIds.put(R.id.edtNormalDescription, 6);
        sViewsWithIds.put(R.id.recyclerViewMention, 7);
        sViewsWithIds.put(R.id.layoutAddMedia, 8);
        sViewsWithIds.put(R.id.txtTitleUpload, 9);
        sViewsWithIds.put(R.id.layoutScrapbookW, 10);
        sViewsWithIds.put(R.id.txtScrapbookW, 11);
        sViewsWithIds.put(R.id.ivW, 12);
        sViewsWithIds.put(R.id.ivImgUpload, 13);
        sViewsWithIds.put(R.id.ivVideoUpload, 14);
        sViewsWithIds.put(R.id.recycler_view, 15);
        sViewsWithIds.put(R.id.txtTitleVisibility, 16);
        sViewsWithIds.put(R.id.spnPostVisibility, 17);
        sViewsWithIds.put(R.id.layoutScrapbookDetail, 18);
        sViewsWithIds.put(R.id.ivWhoW, 19);
        sViewsWithIds.put(R.id.txtWho, 20);
        sViewsWithIds.put(R.id.edtWho, 21);
        sViewsWithIds.put(R.id.ivWhatW, 22);
        sViewsWithIds.put(R.id.txtWhat, 23);
        sViewsWithIds.put(R.id.edtWhat, 24);
        sViewsWithIds.put(R.id.ivWhereW, 25);
        sViewsWithIds.put(R.id.txtWhere, 26);
        sViewsWithIds.put(R.id.edtWhere, 27);
        sViewsWithIds.put(R.id.ivWhenW, 28);
        sViewsWithIds.put(R.id.txtWhen, 29);
        sViewsWithIds.put(R.id.edtWhen, 30);
        sViewsWithIds.put(R.id.ivWhyW, 31);
        sViewsWithIds.put(R.id.txtWhy, 32);
        sViewsWithIds.put(R.id.edtWhy, 33);
        sViewsWithIds.put(R.id.txtShareWith, 34);
        sViewsWithIds.put(R.id.btnShareWith, 35);
        sViewsWithIds.put(R.id.btnCreatePost, 36);
    }
    /**
     * Bit flags of pending rebinds. The all-ones start value counts as pending until the
     * constructor's invalidateAll narrows it to 1 and the first executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CreateFeedPostFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is one slot for the root plus the 36 mapped ids; the count must cover every index
        // used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private CreateFeedPostFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched by position, so each cast must line up with the superclass
        // constructor's parameter order. The 0 means no observable fields are tracked, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (Button) bindings[36]
            , (Button) bindings[35]
            , (MentionsEditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[24]
            , (EditText) bindings[30]
            , (EditText) bindings[27]
            , (EditText) bindings[21]
            , (EditText) bindings[33]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[12]
            , (ImageView) bindings[22]
            , (ImageView) bindings[28]
            , (ImageView) bindings[25]
            , (ImageView) bindings[19]
            , (ImageView) bindings[31]
            , (RelativeLayout) bindings[8]
            , (LinearLayout) bindings[18]
            , (RelativeLayout) bindings[10]
            , (SearchHeaderLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            , (CustomRecyclerView) bindings[15]
            , (CustomRecyclerView) bindings[7]
            , (ScrollView) bindings[1]
            , (CustomSpinner) bindings[4]
            , (CustomSpinner) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[34]
            , (TextView) bindings[9]
            , (TextView) bindings[16]
            , (TextView) bindings[23]
            , (TextView) bindings[29]
            , (TextView) bindings[26]
            , (TextView) bindings[20]
            , (TextView) bindings[32]
            );
        // Clears parentLayout's tag once mapping has read the tags; setRootTag then stores this
        // binding on the root, so a later lookup from the same view returns it.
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
        // No variables are declared, so every id is accepted, the value is dropped, and the caller
        // gets true whatever it passes.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions there is no view to update, so clearing the flags is the whole
        // rebind; afterwards hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
