/*
 * Concrete binding for the course screen: a static table assigns 26 view ids to slots 1 to 26, and
 * mapBindings fills a 27-entry array with the root RelativeLayout at slot 0. The private
 * constructor passes the typed views up in the base class's alphabetical parameter order. Nothing
 * is bound, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty bit.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ViewCourseFragmentBindingImpl extends ViewCourseFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here decide where each view lands in the bindings array; changing one means
        // changing the matching index in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearchBar, 1);
        sViewsWithIds.put(R.id.ivPlaceholder, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.txtCourseName, 5);
        sViewsWithIds.put(R.id.layoutPrice, 6);
        sViewsWithIds.put(R.id.txtCourseFee, 7);
        sViewsWithIds.put(R.id.ivCourseMenu, 8);
        sViewsWithIds.put(R.id.txtMentorName, 9);
        sViewsWithIds.put(R.id.txtLanguage, 10);
        sViewsWithIds.put(R.id.txtNoModule, 11);
        sViewsWithIds.put(R.id.txtReportCourse, 12);
        sViewsWithIds.put(R.id.layoutAction, 13);
        sViewsWithIds.put(R.id.btnWishlist, 14);
        sViewsWithIds.put(R.id.btnBuyNow, 15);
        sViewsWithIds.put(R.id.btnShare, 16);
        sViewsWithIds.put(R.id.txtDescription, 17);
        sViewsWithIds.put(R.id.txtCourseDescription, 18);
        sViewsWithIds.put(R.id.txtBuyModule, 19);
        sViewsWithIds.put(R.id.recyclerViewModules, 20);
        sViewsWithIds.put(R.id.layoutSelectedItem, 21);
        sViewsWithIds.put(R.id.layoutSelectedDetail, 22);
        sViewsWithIds.put(R.id.txtSelectedItems, 23);
        sViewsWithIds.put(R.id.txtTotalItems, 24);
        sViewsWithIds.put(R.id.txtCountType, 25);
        sViewsWithIds.put(R.id.btnProceed, 26);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ViewCourseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one past the highest slot, 26, leaving room for the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ViewCourseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btnBuyNow comes first from slot 15 and viewPager comes last from slot 3,
        // matching the order of the base constructor's parameters rather than the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root that mapBindings used to find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind so that executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because one bit is the only flag this binding uses.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, even though no value is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the count passed up was 0), so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; the views are left as the layout inflated them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
