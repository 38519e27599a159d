/*
 * Concrete binding behind ItemGroupSummaryBinding. The public constructor lets mapBindings walk
 * the inflated header once and fill 32 slots, with the root at 0 and the 31 id'd views at 1 to 31.
 * The private constructor casts them into the superclass fields and keeps the root itself. The
 * layout has no expressions, so the only runtime state is mDirtyFlags: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binds item_group_summary. No variables are declared, so the views are only looked up by id.
 */
public class ItemGroupSummaryBindingImpl extends ItemGroupSummaryBinding  {

    /**
     * No include layouts are bound, so mapBindings is given null and treats every slot as a plain
     * view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root RelativeLayout, which has no entry here because mapBindings finds it
        // by its tag, not by id.
        sViewsWithIds.put(R.id.ivProfile, 1);
        sViewsWithIds.put(R.id.ivEditProfilePic, 2);
        sViewsWithIds.put(R.id.ivMenu, 3);
        sViewsWithIds.put(R.id.txtGroupName, 4);
        sViewsWithIds.put(R.id.txtUserName, 5);
        sViewsWithIds.put(R.id.txtUserType, 6);
        sViewsWithIds.put(R.id.txtGroupType, 7);
        sViewsWithIds.put(R.id.txtRemainingBalance, 8);
        sViewsWithIds.put(R.id.txtDescription, 9);
        sViewsWithIds.put(R.id.layoutMutual, 10);
        sViewsWithIds.put(R.id.ivMember1, 11);
        sViewsWithIds.put(R.id.ivMember2, 12);
        sViewsWithIds.put(R.id.ivMember3, 13);
        sViewsWithIds.put(R.id.txtMutualFriends, 14);
        sViewsWithIds.put(R.id.layoutPurchasedDays, 15);
        sViewsWithIds.put(R.id.txtDays, 16);
        sViewsWithIds.put(R.id.txtSelectedDays, 17);
        sViewsWithIds.put(R.id.btnMultiSelectDays, 18);
        sViewsWithIds.put(R.id.txtReportGroup, 19);
        sViewsWithIds.put(R.id.layoutActionButton, 20);
        sViewsWithIds.put(R.id.btnJoinGroup, 21);
        sViewsWithIds.put(R.id.btnLiveSessions, 22);
        sViewsWithIds.put(R.id.layoutSessionButton, 23);
        sViewsWithIds.put(R.id.btnEditSession, 24);
        sViewsWithIds.put(R.id.btnDeleteSession, 25);
        sViewsWithIds.put(R.id.layoutAddMember, 26);
        sViewsWithIds.put(R.id.btnAddNewMember, 27);
        sViewsWithIds.put(R.id.layoutCreatePost, 28);
        sViewsWithIds.put(R.id.btnCreatePost, 29);
        sViewsWithIds.put(R.id.txtGroupPost, 30);
        sViewsWithIds.put(R.id.txtNoAvailable, 31);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemGroupSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: the root plus the 31 ids above. Adding an id'd view needs a new entry in
        // sViewsWithIds and a higher count, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ItemGroupSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order: btnAddNewMember (slot
        // 27) comes first and txtUserType (slot 6) comes last. A view whose type changes in the
        // layout causes a ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Only this class keeps the root, typed as a RelativeLayout, and a different root type in
        // the layout fails this cast.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must come last. The field initializer set all flag bits just before this body ran,
        // and this narrows them to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later instead of running it now.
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
        // Returns true for any id without keeping the value, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered in the constructor, no observable can ever report a
        // change here.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings
            // consistent across threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
