/*
 * Fills the fields of ScrapbookDetailFragmentBinding from the inflated scrapbook detail layout.
 * The static table gives 24 view ids the slots 1–24, and mapBindings fills a 25-slot array. The
 * private constructor casts each slot into the matching base parameter. Unlike the refund
 * bindings, slot 0, the root, is passed to the base as parentLayout, so there is no separate
 * rootLayout field. The dirty flag only tracks whether a rebind is pending, because there are no
 * variables or observable fields.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ScrapbookDetailFragmentBindingImpl extends ScrapbookDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers pair each id with a bindings[n] cast in the constructor. For example,
        // layoutWho is slot 4 and reaches the base as the sixth view argument, layoutWho, after
        // btnOk, layoutScrapbookDetail, layoutWhat, layoutWhen and layoutWhere.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.txtPostTitle, 2);
        sViewsWithIds.put(R.id.layoutScrapbookDetail, 3);
        sViewsWithIds.put(R.id.layoutWho, 4);
        sViewsWithIds.put(R.id.txtWhoTitle, 5);
        sViewsWithIds.put(R.id.txtWho, 6);
        sViewsWithIds.put(R.id.txtWhoDescription, 7);
        sViewsWithIds.put(R.id.layoutWhat, 8);
        sViewsWithIds.put(R.id.txtWhatTitle, 9);
        sViewsWithIds.put(R.id.txtWhat, 10);
        sViewsWithIds.put(R.id.txtWhatDescription, 11);
        sViewsWithIds.put(R.id.layoutWhere, 12);
        sViewsWithIds.put(R.id.txtWhereTitle, 13);
        sViewsWithIds.put(R.id.txtWhere, 14);
        sViewsWithIds.put(R.id.txtWhereDescription, 15);
        sViewsWithIds.put(R.id.layoutWhen, 16);
        sViewsWithIds.put(R.id.txtWhenTitle, 17);
        sViewsWithIds.put(R.id.txtWhen, 18);
        sViewsWithIds.put(R.id.txtWhenDescription, 19);
        sViewsWithIds.put(R.id.layoutWhy, 20);
        sViewsWithIds.put(R.id.txtWhyTitle, 21);
        sViewsWithIds.put(R.id.txtWhy, 22);
        sViewsWithIds.put(R.id.txtWhyDescription, 23);
        sViewsWithIds.put(R.id.btnOk, 24);
    }

    public ScrapbookDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots are the 24 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ScrapbookDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root RelativeLayout, is the eighth view argument and becomes
        // parentLayout. That is why the tag below is cleared through parentLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[21]
            );
        // parentLayout is the root, so this clears the root's tag before setRootTag attaches this
        // binding to the root view.
        this.parentLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the first scheduled pass runs on a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit this binding uses and replaces the field's all-ones starting
                // value the first time the constructor runs it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored, and the result is true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so a pass only clears the flags, and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
