/*
 * Concrete binding for one variant of the live-stream header layout. It collects 27 identified
 * child views plus the root into a 28-slot array and feeds them into the abstract parent's
 * constructor. The static sViewsWithIds table gives each view id an array index, mapBindings fills
 * the array from the inflated view tree, and the private constructor casts each slot to its
 * field's type. The layout has no variables or observed fields, so the only state kept here is the
 * dirty flag: invalidateAll sets it and executeBindings clears it without writing to any view.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemLiveStreamHeaderBindingImpl extends ItemLiveStreamHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * indices run from 1 to 27.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 1);
        sViewsWithIds.put(R.id.txtName, 2);
        sViewsWithIds.put(R.id.txtDuration, 3);
        sViewsWithIds.put(R.id.layoutStopVideo, 4);
        sViewsWithIds.put(R.id.switchStopVideo, 5);
        sViewsWithIds.put(R.id.layoutRaiseHand, 6);
        sViewsWithIds.put(R.id.viewRaiseHand, 7);
        sViewsWithIds.put(R.id.raiseHand, 8);
        sViewsWithIds.put(R.id.layoutMuteAll, 9);
        sViewsWithIds.put(R.id.viewMuteAll, 10);
        sViewsWithIds.put(R.id.mutaAll, 11);
        sViewsWithIds.put(R.id.layoutParticipants, 12);
        sViewsWithIds.put(R.id.viewParticipants, 13);
        sViewsWithIds.put(R.id.participants, 14);
        sViewsWithIds.put(R.id.layoutNotificationCount, 15);
        sViewsWithIds.put(R.id.ivParticipantCounterBG, 16);
        sViewsWithIds.put(R.id.ivParticipantCounter, 17);
        sViewsWithIds.put(R.id.txtParticipantCount, 18);
        sViewsWithIds.put(R.id.layoutChat, 19);
        sViewsWithIds.put(R.id.viewChat, 20);
        sViewsWithIds.put(R.id.chat, 21);
        sViewsWithIds.put(R.id.layoutChatCount, 22);
        sViewsWithIds.put(R.id.ivChatBG, 23);
        sViewsWithIds.put(R.id.txtUnreadCount, 24);
        sViewsWithIds.put(R.id.layoutMenu, 25);
        sViewsWithIds.put(R.id.viewMenu, 26);
        sViewsWithIds.put(R.id.menu, 27);
    }

    public ItemLiveStreamHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 28 slots, the highest index (27) plus
        // one. Each view whose id is in sViewsWithIds lands in its listed slot; for example,
        // R.id.txtName goes to slot 2. The root view goes to slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemLiveStreamHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in parameter order, not index order: slot 21 becomes chat and slot 1
        // becomes ivLogo. The two nulls fill layoutSessionDetail and layoutStreamAction, which
        // have no entry in this id table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , null
            , (android.widget.LinearLayout) bindings[4]
            , null
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[0]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            );
        // Clears the tag on the root view, which is slot 0, before setRootTag records this binding
        // on root.
        this.streamHeaderContainer.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write is made under the instance lock, the same lock executeBindings uses to
                // clear the flag, so the two cannot interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending. Reading under the lock sees the latest write
            // from invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and true is returned for any
        // variableId and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no registered observable fields (the local field count is 0), so there is no
        // change to react to and false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag to 0 is all a rebind does here, because no binding expressions exist
        // to update views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
