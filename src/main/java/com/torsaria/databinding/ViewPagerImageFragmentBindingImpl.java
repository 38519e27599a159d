/*
 * Implements the binding for the view_pager_image_fragment layout, with no expression bindings.
 * The static table assigns the named views slots 1 to 39. The constructor has the library fill a
 * 40-slot array from the inflated tree, casts each entry to its declared type for the parent
 * constructor, and keeps the root RelativeLayout from slot 0 in a private field. After that only a
 * dirty flag changes: invalidateAll sets it and schedules a rebind, hasPendingBindings reports it
 * and executeBindings clears it, each inside a lock on the instance.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ViewPagerImageFragmentBindingImpl extends ViewPagerImageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number must stay below the array size of 40 passed to mapBindings, or mapping
        // would index past the end of the array.
        sViewsWithIds.put(R.id.imageViewBG, 1);
        sViewsWithIds.put(R.id.viewBG, 2);
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.zoomableImageView, 4);
        sViewsWithIds.put(R.id.layoutLikeCommentContainer, 5);
        sViewsWithIds.put(R.id.ivTagLabel, 6);
        sViewsWithIds.put(R.id.ivMenu, 7);
        sViewsWithIds.put(R.id.ivFullScreen, 8);
        sViewsWithIds.put(R.id.layoutLikeCommentAction, 9);
        sViewsWithIds.put(R.id.layoutSharedUsers, 10);
        sViewsWithIds.put(R.id.txtPostOwner, 11);
        sViewsWithIds.put(R.id.txtTaggedUserWith, 12);
        sViewsWithIds.put(R.id.txtTaggedUser1, 13);
        sViewsWithIds.put(R.id.txtTaggedUserAnd, 14);
        sViewsWithIds.put(R.id.txtTaggedUserOthers, 15);
        sViewsWithIds.put(R.id.txtPostDateTime, 16);
        sViewsWithIds.put(R.id.txtCaption, 17);
        sViewsWithIds.put(R.id.layoutLikeDetail, 18);
        sViewsWithIds.put(R.id.layoutLike, 19);
        sViewsWithIds.put(R.id.ivLikeCount, 20);
        sViewsWithIds.put(R.id.txtLikeCount, 21);
        sViewsWithIds.put(R.id.txtTotalCounts, 22);
        sViewsWithIds.put(R.id.txtTotalShareCounts, 23);
        sViewsWithIds.put(R.id.layoutPostActions, 24);
        sViewsWithIds.put(R.id.layoutLikeButton, 25);
        sViewsWithIds.put(R.id.ivLike, 26);
        sViewsWithIds.put(R.id.txtLike, 27);
        sViewsWithIds.put(R.id.layoutCommentsButton, 28);
        sViewsWithIds.put(R.id.ivComments, 29);
        sViewsWithIds.put(R.id.txtComments, 30);
        sViewsWithIds.put(R.id.layoutShareButton, 31);
        sViewsWithIds.put(R.id.ivShare, 32);
        sViewsWithIds.put(R.id.txtShare, 33);
        sViewsWithIds.put(R.id.cardView, 34);
        sViewsWithIds.put(R.id.ivCancelPopUp, 35);
        sViewsWithIds.put(R.id.tilSearchMember, 36);
        sViewsWithIds.put(R.id.edtSearchMember, 37);
        sViewsWithIds.put(R.id.recycler_view, 38);
        sViewsWithIds.put(R.id.btnDoneTagging, 39);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ViewPagerImageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the highest slot, 39, plus one, so adding a view to the table means raising this
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ViewPagerImageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter list, not slot order: the done
        // button in slot 39 comes first, imageView in slot 3 fourth and the zoomable view in slot
        // 4 last. A wrong index here throws ClassCastException when the types differ, or silently
        // binds the wrong view when they match.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[39]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (com.google.android.material.textfield.TextInputEditText) bindings[37]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[10]
            , (com.torsaria.utility.customViews.CustomRecyclerView) bindings[38]
            , (com.google.android.material.textfield.TextInputLayout) bindings[36]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[2]
            , (com.torsaria.utility.customViews.TouchImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The parent has no field for the root, so it is kept here; clearing its tag removes the
        // marker the library used to find it during mapping.
        this.mboundView0.setTag(null);


        setRootTag(root);
        // The mDirtyFlags initializer has already run before this body, so this call replaces its
        // all-ones value with 1, and that value stays until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers hold, so a concurrent invalidateAll or
            // executeBindings is seen either wholly before or wholly after this check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, because the local field count is 0, so no change can
        // ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written from data, so a rebind only resets the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
