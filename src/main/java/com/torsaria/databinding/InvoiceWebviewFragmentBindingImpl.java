/*
 * Concrete binding for invoice_webview_fragment. The public constructor has the library scan the
 * root for views with known ids and place them in an eight-slot array. The private constructor
 * then casts each slot into the parent's fields, and it keeps the root privately because the
 * parent has no field for it. With no variables or observed fields, the binding only tracks
 * whether a pass is pending.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsaria.R;

/**
 * Concrete binding for invoice_webview_fragment. The layout id circular_progress is exposed as
 * circularProgress.
 */
public class InvoiceWebviewFragmentBindingImpl extends InvoiceWebviewFragmentBinding {

    /**
     * Null because no bound layouts are included.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 belong to the views found by id; slot 0 is always the root.
        sViewsWithIds.put(R.id.layoutShowInvoice, 1);
        sViewsWithIds.put(R.id.btnDownload, 2);
        sViewsWithIds.put(R.id.ivShare, 3);
        sViewsWithIds.put(R.id.pdfRendererView, 4);
        sViewsWithIds.put(R.id.layoutProgress, 5);
        sViewsWithIds.put(R.id.circular_progress, 6);
        sViewsWithIds.put(R.id.layoutNoInternet, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public InvoiceWebviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 8 is the root plus the seven id slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InvoiceWebviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: btnDownload takes slot 2 and
        // pdfRendererView slot 4, and a slot in the wrong position would throw ClassCastException
        // on construction.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.webkit.WebView) bindings[4]
            );
        // The root RelativeLayout is held here because the parent declares no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout's identifying tag from the root; setRootTag then links this binding to
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is requested here, so the binding starts out pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings for a later frame instead of running it now, so several
        // invalidations collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, whether the all-ones start value or the 0x1 set by invalidateAll,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the local field count is 0), so no field change ever asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Holds the same lock as invalidateAll, so the reset cannot interleave with a concurrent
        // invalidation.
        synchronized(this) {
            // There are no expressions, so executing only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
