/*
 * Concrete binding for a second variant of the live-stream header layout. This variant also
 * contains layoutSessionDetail and layoutStreamAction, so every field of the parent receives a
 * view. sViewsWithIds gives 29 view ids the indices 1 to 29, mapBindings fills a 30-slot array
 * from the inflated tree with the root in slot 0, and the private constructor casts each slot into
 * the parent's constructor. Beyond the views, the only state is the dirty flag, which
 * invalidateAll sets and executeBindings clears.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemLiveStreamHeaderBindingLandImpl extends ItemLiveStreamHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSessionDetail, 1);
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.txtName, 3);
        sViewsWithIds.put(R.id.txtDuration, 4);
        sViewsWithIds.put(R.id.layoutStreamAction, 5);
        sViewsWithIds.put(R.id.layoutStopVideo, 6);
        sViewsWithIds.put(R.id.switchStopVideo, 7);
        sViewsWithIds.put(R.id.layoutRaiseHand, 8);
        sViewsWithIds.put(R.id.viewRaiseHand, 9);
        sViewsWithIds.put(R.id.raiseHand, 10);
        sViewsWithIds.put(R.id.layoutMuteAll, 11);
        sViewsWithIds.put(R.id.viewMuteAll, 12);
        sViewsWithIds.put(R.id.mutaAll, 13);
        sViewsWithIds.put(R.id.layoutParticipants, 14);
        sViewsWithIds.put(R.id.viewParticipants, 15);
        sViewsWithIds.put(R.id.participants, 16);
        sViewsWithIds.put(R.id.layoutNotificationCount, 17);
        sViewsWithIds.put(R.id.ivParticipantCounterBG, 18);
        sViewsWithIds.put(R.id.ivParticipantCounter, 19);
        sViewsWithIds.put(R.id.txtParticipantCount, 20);
        sViewsWithIds.put(R.id.layoutChat, 21);
        sViewsWithIds.put(R.id.viewChat, 22);
        sViewsWithIds.put(R.id.chat, 23);
        sViewsWithIds.put(R.id.layoutChatCount, 24);
        sViewsWithIds.put(R.id.ivChatBG, 25);
        sViewsWithIds.put(R.id.txtUnreadCount, 26);
        sViewsWithIds.put(R.id.layoutMenu, 27);
        sViewsWithIds.put(R.id.viewMenu, 28);
        sViewsWithIds.put(R.id.menu, 29);
    }

    public ItemLiveStreamHeaderBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 30 slots, the highest index (29) plus one. The root goes to slot 0 and each
        // listed id goes to its table index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ItemLiveStreamHeaderBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in parameter order: slot 23 becomes chat, slot 1 becomes
        // layoutSessionDetail and slot 5 becomes layoutStreamAction, so neither nullable field is
        // null in this variant.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[0]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[9]
            );
        // Clears the tag on the root view (slot 0) so that setRootTag can then record this binding
        // on root.
        this.streamHeaderContainer.setTag(null);
        setRootTag(root);
        // Leaves the binding marked dirty with a rebind requested, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the instance lock that executeBindings also holds while clearing,
                // so a set and a clear cannot interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any dirty bit is set. The read is done under the same lock as the
            // writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so the value is dropped and true is returned for
        // every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no field is observed and there is
        // nothing to rebind on; false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since no views depend on expressions here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
