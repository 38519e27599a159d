/*
 * Supplies the concrete binding for view_session_fragment: the constructor collects the layout's
 * views into an index-addressed array, hands each to the parent's typed fields and keeps the root
 * ScrollView for itself. This class binds no variables and watches no fields, so the rebind cycle
 * only toggles a dirty flag: invalidateAll marks it, requestRebind schedules a pass, and
 * executeBindings clears it without touching any view. mDirtyFlags is the shared state, guarded by
 * the instance lock in every method that uses it.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ViewSessionFragmentBindingImpl extends ViewSessionFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are handled, so mapBindings receives null for them.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // 24 ids use 1 to 24 and mapBindings is asked for 25 slots; a new id needs an unused
        // index, and that count must grow with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearchBar, 1);
        sViewsWithIds.put(R.id.ivPlaceholder, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.recyclerViewImages, 4);
        sViewsWithIds.put(R.id.ivShare, 5);
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.txtCourseName, 7);
        sViewsWithIds.put(R.id.layoutPrice, 8);
        sViewsWithIds.put(R.id.txtCourseFee, 9);
        sViewsWithIds.put(R.id.ivCourseMenu, 10);
        sViewsWithIds.put(R.id.txtSessionSummary, 11);
        sViewsWithIds.put(R.id.txtReportCourse, 12);
        sViewsWithIds.put(R.id.spnMultiSelectDays, 13);
        sViewsWithIds.put(R.id.btnMultiSelectDays, 14);
        sViewsWithIds.put(R.id.txtSelectedDays, 15);
        sViewsWithIds.put(R.id.layoutAction, 16);
        sViewsWithIds.put(R.id.btnWishlist, 17);
        sViewsWithIds.put(R.id.btnBuyNow, 18);
        sViewsWithIds.put(R.id.btnShare, 19);
        sViewsWithIds.put(R.id.txtDescription, 20);
        sViewsWithIds.put(R.id.txtCourseDescription, 21);
        sViewsWithIds.put(R.id.layoutPurchasedDays, 22);
        sViewsWithIds.put(R.id.txtPurchaseTitle, 23);
        sViewsWithIds.put(R.id.txtDays, 24);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * mapBindings walks the root's tree once and fills an Object array indexed as sViewsWithIds
     * says, which the private constructor then consumes.
     */
    public ViewSessionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ViewSessionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot registered for that id, in the parent's alphabetical parameter
        // order: btnBuyNow is registered as 18, so bindings[18] goes first as a Button. Passing 0
        // local fields means nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[1]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[4]
            , (com.torsaria.courseAndSessionView.sessionsView.DaysMultiSelectionSpinner) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view, so a
        // later lookup of the binding for that view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; the all-ones value from the field initializer has already been
        // set by now and is replaced with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; 0x1 is the only bit this class ever sets.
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
        // Every variable id is accepted and reported as set, yet nothing is stored and no rebind
        // is requested.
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
            // Clearing the flag is the whole pass, so hasPendingBindings returns false after each
            // run until invalidateAll marks it again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
