/*
 * Resolves the 33 views of item_profile_summary by id in one pass and hands them to the parent
 * constructor, keeping the root LinearLayout for itself. mapBindings fills a 34-slot array using
 * the numbers in sViewsWithIds, and the constructor reads the slots in the parent's parameter
 * order. After construction the only state is a dirty flag. invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it; nothing else changes it, because there are no variables
 * or observed fields.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binds item_profile_summary. No variables are declared, so the views are only looked up by id.
 */
public class ItemProfileSummaryBindingImpl extends ItemProfileSummaryBinding  {

    /**
     * null means there are no included layouts, so every view is found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 33 with no gaps. Slot 0 is kept for the root, so the array
        // length passed to mapBindings is 34.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.ivProfile, 2);
        sViewsWithIds.put(R.id.ivEditProfilePic, 3);
        sViewsWithIds.put(R.id.ivMenu, 4);
        sViewsWithIds.put(R.id.txtUserName, 5);
        sViewsWithIds.put(R.id.txtUserType, 6);
        sViewsWithIds.put(R.id.txtEmail, 7);
        sViewsWithIds.put(R.id.layoutRating, 8);
        sViewsWithIds.put(R.id.ratingBar, 9);
        sViewsWithIds.put(R.id.txtRating, 10);
        sViewsWithIds.put(R.id.layoutProgress, 11);
        sViewsWithIds.put(R.id.txtCompletion, 12);
        sViewsWithIds.put(R.id.txtPercentage, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.layoutFollowers, 15);
        sViewsWithIds.put(R.id.txtFollowerCount, 16);
        sViewsWithIds.put(R.id.txtFollower, 17);
        // view1 and view2 are cast only to View, so any view type at these two ids is accepted.
        sViewsWithIds.put(R.id.view1, 18);
        sViewsWithIds.put(R.id.layoutFollowing, 19);
        sViewsWithIds.put(R.id.txtFollowingCount, 20);
        sViewsWithIds.put(R.id.txtFollowing, 21);
        sViewsWithIds.put(R.id.view2, 22);
        sViewsWithIds.put(R.id.layoutRequests, 23);
        sViewsWithIds.put(R.id.txtRequestCount, 24);
        sViewsWithIds.put(R.id.txtRequests, 25);
        sViewsWithIds.put(R.id.layoutMutual, 26);
        sViewsWithIds.put(R.id.ivMember1, 27);
        sViewsWithIds.put(R.id.ivMember2, 28);
        sViewsWithIds.put(R.id.ivMember3, 29);
        sViewsWithIds.put(R.id.txtMutualFriends, 30);
        sViewsWithIds.put(R.id.layoutButtonFollow, 31);
        sViewsWithIds.put(R.id.btnFollow, 32);
        // This is the last slot, 33. Adding a view means a new slot 34, raising the count below to
        // 35, and a new argument in the parent's parameter order.
        sViewsWithIds.put(R.id.progressProfile, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemProfileSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the 33 mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ItemProfileSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: btnFollow in slot 32 comes first, then
        // cardView in slot 1. Each cast is checked here, so a layout change that alters a view's
        // type fails at construction. For example, slots 31 and 11 (layoutButtonFollow and
        // layoutProgress) must be RelativeLayout, while the other layout slots must be
        // LinearLayout. The 0 is the observable field count.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ProgressBar) bindings[33]
            , (android.widget.RatingBar) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[22]
            );
        // Slot 0 is the root. Its layout tag is removed after mapping, and setRootTag then records
        // this binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, and that rebind only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. With no variables, this one bit means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so the value is dropped and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields nothing is registered, so this never has a field change to
        // handle.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind has no expressions to evaluate, so clearing the flag is all it does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
