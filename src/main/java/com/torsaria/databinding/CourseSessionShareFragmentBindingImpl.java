/*
 * Concrete binding for course_session_share_fragment. A static table maps 26 view ids to array
 * slots 1 to 26, and mapBindings fills a 27-entry array with slot 0 holding the root. The private
 * constructor then casts each slot into its parent field. The layout declares no variables or
 * observed fields, so binding work is limited to the mDirtyFlags word. invalidateAll sets it and
 * schedules a rebind, hasPendingBindings reads it, and executeBindings clears it.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class CourseSessionShareFragmentBindingImpl extends CourseSessionShareFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the array from mapBindings, and each id must have a unique
        // slot. Reusing a number would drop one view from the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.layoutSearchBar, 2);
        sViewsWithIds.put(R.id.recyclerViewImages, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.txtName, 5);
        sViewsWithIds.put(R.id.txtFee, 6);
        sViewsWithIds.put(R.id.txtSummary, 7);
        sViewsWithIds.put(R.id.txtPostTitle, 8);
        sViewsWithIds.put(R.id.edtDescription, 9);
        sViewsWithIds.put(R.id.edtNormalDescription, 10);
        sViewsWithIds.put(R.id.recyclerViewMention, 11);
        sViewsWithIds.put(R.id.layoutAddMedia, 12);
        sViewsWithIds.put(R.id.txtTitleUpload, 13);
        sViewsWithIds.put(R.id.ivImgUpload, 14);
        sViewsWithIds.put(R.id.ivVideoUpload, 15);
        // The view's id is recycler_view, and its slot 16 is what feeds the parent's recyclerView
        // field.
        sViewsWithIds.put(R.id.recycler_view, 16);
        sViewsWithIds.put(R.id.txtTitleVisibility, 17);
        sViewsWithIds.put(R.id.spnPostVisibility, 18);
        sViewsWithIds.put(R.id.layoutScrapbookDetail, 19);
        sViewsWithIds.put(R.id.edtWhy, 20);
        sViewsWithIds.put(R.id.edtWhere, 21);
        sViewsWithIds.put(R.id.edtWhen, 22);
        sViewsWithIds.put(R.id.edtWhat, 23);
        sViewsWithIds.put(R.id.edtWho, 24);
        sViewsWithIds.put(R.id.btnShareWith, 25);
        sViewsWithIds.put(R.id.btnCreatePost, 26);
    }

    public CourseSessionShareFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the root slot 0 plus the 26 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private CourseSessionShareFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order rather than slot order. For example, edtWho is
        // bindings[24] and edtWhy is bindings[20], matching their entries in sViewsWithIds. If the
        // layout changes a view's type, its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.linkedin.android.spyglass.ui.MentionsEditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[19]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[16]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[3]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[11]
            , (android.widget.ScrollView) bindings[1]
            , (com.torsaria.utility.customViews.CustomSpinner) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the layout tag on the root; setRootTag then stores a link from the root back to
        // this binding.
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables whose changes need
                // separate tracking.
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
        // No variables are declared, yet any id is accepted and reported as set without storing
        // the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is ever observed and this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed into the views, so clearing the flag is the entire rebind. It
            // holds the same lock as invalidateAll so the two cannot interleave.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
