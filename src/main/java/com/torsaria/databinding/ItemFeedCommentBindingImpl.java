/*
 * Binds a comment row whose footer is a nested item_feed_comment_footer binding. The constructor
 * maps nineteen slots (the root, the footer in slot 1 and seventeen id views), casts them into the
 * base fields and registers the footer as a contained binding. From then on, invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to the footer as
 * well. mDirtyFlags holds two bits: 0x1 for a footer change and 0x2 for a full invalidation.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Concrete binding for a comment row. It only forwards refresh work to the included footer.
 */
public class ItemFeedCommentBindingImpl extends ItemFeedCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 matches the slot count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Declares an include inside slot 0, the root. Its binding goes into slot 1 and is created
        // from R.layout.item_feed_comment_footer.
        sIncludes.setIncludes(0, 
            new String[] {"item_feed_comment_footer"},
            new int[] {1},
            new int[] {R.layout.item_feed_comment_footer});
        // Ids start at slot 2, because slots 0 and 1 hold the root and the included footer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutProfile, 2);
        sViewsWithIds.put(R.id.ivProfile, 3);
        sViewsWithIds.put(R.id.ivProfileBg, 4);
        sViewsWithIds.put(R.id.layoutCommentDetail, 5);
        sViewsWithIds.put(R.id.txtUsername, 6);
        sViewsWithIds.put(R.id.txtPostDateTime, 7);
        sViewsWithIds.put(R.id.txtPostDescription, 8);
        sViewsWithIds.put(R.id.layoutLikeCount, 9);
        sViewsWithIds.put(R.id.ivLikeCount, 10);
        sViewsWithIds.put(R.id.txtLikesCount, 11);
        sViewsWithIds.put(R.id.ivMenu, 12);
        sViewsWithIds.put(R.id.layoutNestedComments, 13);
        sViewsWithIds.put(R.id.layoutCommentReply, 14);
        sViewsWithIds.put(R.id.layoutReplyProfile, 15);
        sViewsWithIds.put(R.id.ivReplyProfile, 16);
        sViewsWithIds.put(R.id.ivReplyProfileBg, 17);
        sViewsWithIds.put(R.id.btnCommentReply, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemFeedCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root, the footer and the seventeen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemFeedCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the footer observable slot 0, which is the slot
        // onFieldChange switches on. The arguments follow the base order, not slot order:
        // btnCommentReply is slot 18, yet it comes first.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (com.torsaria.databinding.ItemFeedCommentFooterBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Makes the footer send its rebind requests to this binding instead of scheduling its own.
        setContainedBinding(this.layoutCommentFooter);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, the full-invalidation bit; bit 0 is kept for footer changes.
                mDirtyFlags = 0x2L;
        }
        // The footer is invalidated too, so both rebind on the next pass.
        layoutCommentFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending footer counts as pending for the whole row, even when this binding's own flags
        // are clear.
        if (layoutCommentFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the footer observes with the row's lifecycle.
        layoutCommentFooter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the footer; any other slot is ignored.
                return onChangeLayoutCommentFooter((com.torsaria.databinding.ItemFeedCommentFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCommentFooter(com.torsaria.databinding.ItemFeedCommentFooterBinding LayoutCommentFooter, int fieldId) {
        // fieldId 0 stands for a change to the footer as a whole. It sets bit 0 and returns true
        // so that a rebind follows; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are reset under the lock before the footer runs, so a change raised during the
        // footer's pass sets them again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the footer's pending bindings now, after this binding's own.
        executeBindingsOn(layoutCommentFooter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCommentFooter
        flag 1 (0x2L): null
    flag mapping end*/
}
