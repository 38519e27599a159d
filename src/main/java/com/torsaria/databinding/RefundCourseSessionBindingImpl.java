/*
 * Connects the views of the refund course/session layout to the typed fields of
 * RefundCourseSessionBinding. The static table gives 26 view ids the slots 1–26. mapBindings walks
 * the inflated tree and fills a 27-slot array, and the private constructor casts each slot to its
 * view type and passes it to the base constructor, keeping slot 0 as rootLayout. The binding
 * declares no variables and observes no fields, so the dirty flag only records whether a rebind is
 * pending, and executeBindings just clears it.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class RefundCourseSessionBindingImpl extends RefundCourseSessionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are R.id values and values are slots in the array mapBindings returns. Each slot
        // must match the bindings[n] cast in the private constructor: for example, btnNext is
        // stored at 26 and read back as bindings[26] cast to Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parentLayout, 1);
        sViewsWithIds.put(R.id.layoutHeader, 2);
        sViewsWithIds.put(R.id.cardSummary, 3);
        sViewsWithIds.put(R.id.radioGroup, 4);
        sViewsWithIds.put(R.id.radioSession, 5);
        sViewsWithIds.put(R.id.radioCourse, 6);
        sViewsWithIds.put(R.id.radioGroupSession, 7);
        sViewsWithIds.put(R.id.ivInfo, 8);
        sViewsWithIds.put(R.id.spnCourseSession, 9);
        sViewsWithIds.put(R.id.layoutName, 10);
        sViewsWithIds.put(R.id.txtCourseSession, 11);
        sViewsWithIds.put(R.id.txtCourseSessionName, 12);
        sViewsWithIds.put(R.id.layoutMentor, 13);
        sViewsWithIds.put(R.id.txtMentorName, 14);
        sViewsWithIds.put(R.id.layoutSessionDetail, 15);
        sViewsWithIds.put(R.id.layoutSession, 16);
        sViewsWithIds.put(R.id.txtSessionStart, 17);
        sViewsWithIds.put(R.id.txtSessionEnd, 18);
        sViewsWithIds.put(R.id.txtSessionTiming, 19);
        sViewsWithIds.put(R.id.layoutPurchaseDate, 20);
        sViewsWithIds.put(R.id.txtPurchaseDate, 21);
        sViewsWithIds.put(R.id.layoutItemDetail, 22);
        sViewsWithIds.put(R.id.recycler_view, 23);
        sViewsWithIds.put(R.id.txtNotAvailable, 24);
        sViewsWithIds.put(R.id.checkbox, 25);
        sViewsWithIds.put(R.id.btnNext, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RefundCourseSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 27 is the highest slot in sViewsWithIds (26) plus one, since slot 0 is reserved
        // for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private RefundCourseSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which matches
        // onFieldChange returning false. Arguments follow the base constructor's parameter order
        // rather than slot order, so the first view argument comes from bindings[26] and the
        // second from bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (com.torsaria.searchView.SearchHeaderLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[23]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root layout and then tags the root with this binding through
        // setRootTag, so the binding can later be looked up from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, so the first pending bind sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. This also replaces the all-ones starting value of
                // mDirtyFlags, because the constructor calls this method.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored for any id, and the result is true whatever id is passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to evaluate, so a pass only resets the flags. After
            // that, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
