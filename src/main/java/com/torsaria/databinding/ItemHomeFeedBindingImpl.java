/*
 * Builds the binding for item_home_feed. It collects 22 views, the root plus 21 with ids, from the
 * inflated tree into one array and passes each to the parent constructor, cast to its type. No
 * variables or observed fields exist, so binding work reduces to a dirty flag that the constructor
 * and invalidateAll set to 1 and executeBindings clears.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemHomeFeedBindingImpl extends ItemHomeFeedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the view's slot in the bindings array, from 1 to 21; slot 0 stays for the
        // root, which is why the array size below is 22.
        sViewsWithIds.put(R.id.layoutProfile, 1);
        sViewsWithIds.put(R.id.ivProfile, 2);
        sViewsWithIds.put(R.id.ivProfileBg, 3);
        sViewsWithIds.put(R.id.txtUsername, 4);
        sViewsWithIds.put(R.id.txtPostDateTime, 5);
        sViewsWithIds.put(R.id.ivMenu, 6);
        sViewsWithIds.put(R.id.rowContainer, 7);
        sViewsWithIds.put(R.id.layoutLikeDetail, 8);
        sViewsWithIds.put(R.id.ivLikeCount, 9);
        sViewsWithIds.put(R.id.txtLikeCount, 10);
        sViewsWithIds.put(R.id.txtTotalCounts, 11);
        sViewsWithIds.put(R.id.layoutPostActions, 12);
        sViewsWithIds.put(R.id.layoutLikeButton, 13);
        sViewsWithIds.put(R.id.ivLike, 14);
        sViewsWithIds.put(R.id.txtLike, 15);
        sViewsWithIds.put(R.id.layoutCommentsButton, 16);
        sViewsWithIds.put(R.id.ivComments, 17);
        sViewsWithIds.put(R.id.txtComments, 18);
        sViewsWithIds.put(R.id.layoutShareButton, 19);
        sViewsWithIds.put(R.id.ivShare, 20);
        sViewsWithIds.put(R.id.txtShare, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemHomeFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the 21 id slots plus the root; with a smaller size, slot 21 (txtShare) would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemHomeFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's alphabetical parameters: the first
        // argument, ivComments, is slot 17, and the last, txtUsername, is slot 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[17]
            , (ImageView) bindings[14]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[20]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[19]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[18]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[21]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            );
        // The root LinearLayout is kept here rather than in a public field; rowContainer, slot 7,
        // is a different LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves this binding attached to the
        // root view, where bind(view) looks for it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first rebind; until executeBindings runs, hasPendingBindings keeps returning
        // true.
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
                // Any nonzero value counts as pending, including the all-ones value the flag
                // starts with.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id and keeps nothing.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a binding pass does here, since no view takes a bound
            // value.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can require a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
