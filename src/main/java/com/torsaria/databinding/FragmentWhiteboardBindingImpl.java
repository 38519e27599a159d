/*
 * Connects the inflated fragment_whiteboard tree to FragmentWhiteboardBinding. mapBindings fills a
 * 35-slot array with the RelativeLayout root at 0 and the 34 ids from sViewsWithIds at slots 1 to
 * 34. The private constructor casts those slots into the base constructor's arguments and keeps
 * the root privately as mboundView0. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the instance lock. A pass only clears the flag.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Binding for the single layout variant of fragment_whiteboard; it has no variables.
 */
public class FragmentWhiteboardBindingImpl extends FragmentWhiteboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the root RelativeLayout from slot 0; the constructor uses it only to clear the root's
     * tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    static {
        // Most tools take three consecutive slots in the order container, background, icon. For
        // example, the pencil uses 8, 9 and 10. layoutWhiteboardControl at 7 comes before the
        // tools, and the last group, R.id.layoutRemoveWhiteboard, ends at 34.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainDrawingView, 1);
        sViewsWithIds.put(R.id.movableTextContainer, 2);
        sViewsWithIds.put(R.id.edtMovableText, 3);
        sViewsWithIds.put(R.id.layoutCancel, 4);
        sViewsWithIds.put(R.id.ivCancelBg, 5);
        sViewsWithIds.put(R.id.ivCancel, 6);
        sViewsWithIds.put(R.id.layoutWhiteboardControl, 7);
        sViewsWithIds.put(R.id.layoutPencil, 8);
        sViewsWithIds.put(R.id.ivPencilBg, 9);
        sViewsWithIds.put(R.id.ivPencil, 10);
        sViewsWithIds.put(R.id.layoutEraser, 11);
        sViewsWithIds.put(R.id.ivEraserBg, 12);
        sViewsWithIds.put(R.id.ivEraser, 13);
        sViewsWithIds.put(R.id.layoutText, 14);
        sViewsWithIds.put(R.id.ivTextBg, 15);
        sViewsWithIds.put(R.id.ivText, 16);
        sViewsWithIds.put(R.id.layoutColor, 17);
        sViewsWithIds.put(R.id.ivColorBG, 18);
        sViewsWithIds.put(R.id.ivColor, 19);
        sViewsWithIds.put(R.id.layoutStroke, 20);
        sViewsWithIds.put(R.id.ivStrokeBG, 21);
        sViewsWithIds.put(R.id.ivStroke, 22);
        sViewsWithIds.put(R.id.layoutUndo, 23);
        sViewsWithIds.put(R.id.ivUndoBg, 24);
        sViewsWithIds.put(R.id.ivUndo, 25);
        sViewsWithIds.put(R.id.layoutRedo, 26);
        sViewsWithIds.put(R.id.ivRedoBg, 27);
        sViewsWithIds.put(R.id.ivRedo, 28);
        sViewsWithIds.put(R.id.layoutDelete, 29);
        sViewsWithIds.put(R.id.ivDeleteBg, 30);
        sViewsWithIds.put(R.id.ivDelete, 31);
        sViewsWithIds.put(R.id.layoutRemoveWhiteboard, 32);
        sViewsWithIds.put(R.id.ivRemoveWhiteboardBg, 33);
        sViewsWithIds.put(R.id.ivRemoveWhiteboard, 34);
    }

    public FragmentWhiteboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 35 slots are the root at 0 plus ids 1 to 34, where 34 is the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentWhiteboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameters, not the slots. Each icon's ImageView comes before
        // its background, such as slot 6 (R.id.ivCancel) before slot 5 (R.id.ivCancelBg), and the
        // DrawingView from slot 1 and the container from slot 2 come last. The 20 ImageView casts
        // and 11 RelativeLayout casts each accept any slot of their type, so a wrong number
        // compiles but binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.torsaria.utility.customViews.whiteboard.DrawingView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 so that one rebind pass is pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock stops this write from racing with the clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, and again after each
            // later invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variableId without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view receives a bound value, so resetting the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
