/*
 * Connects six tappable views of the footer layout to a PlusMenuViewModel. The constructor creates
 * one click listener per view, each built with this binding and a source id. The first binding
 * pass after invalidateAll attaches them, and each tap comes back through
 * _internalCallbackOnClick, which switches on that id. The view model is read at tap time rather
 * than at bind time, so replacing it takes effect on the next tap without reattaching listeners.
 * While it is null, taps do nothing.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class FooterAddFragmentBindingImpl extends FooterAddFragmentBinding implements com.torsaria.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only the seven views without click bindings. Slots 0 to 5 hold the root and the
        // five other clickable views, which the library finds by their binding tags, giving 13
        // slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivShare, 6);
        sViewsWithIds.put(R.id.ivShareBg, 7);
        sViewsWithIds.put(R.id.layoutbottom, 8);
        sViewsWithIds.put(R.id.ivVideoUpload, 9);
        sViewsWithIds.put(R.id.ivVideoBg, 10);
        sViewsWithIds.put(R.id.ivGalleryUpload, 11);
        sViewsWithIds.put(R.id.ivGalleryBg, 12);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FooterAddFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FooterAddFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These slot-to-field pairs drive the listener wiring below. Slot 0 is
        // layoutFooterContainer, 1 layoutFooter, 2 layoutShare, 3 layoutVideoUpload, 4 ivPlus and
        // 5 layoutGalleryUpload.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the binding tags on the six clickable views once they are captured.
        this.ivPlus.setTag(null);
        this.layoutFooter.setTag(null);
        this.layoutFooterContainer.setTag(null);
        this.layoutGalleryUpload.setTag(null);
        this.layoutShare.setTag(null);
        this.layoutVideoUpload.setTag(null);
        setRootTag(root);
        // Source ids: 1 is the container, 2 the footer, 3 share, 4 video upload, 5 plus and 6
        // gallery upload. They match the setOnClickListener calls in executeBindings and the cases
        // in _internalCallbackOnClick.
        mCallback5 = new com.torsaria.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.torsaria.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.torsaria.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.torsaria.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.torsaria.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.torsaria.generated.callback.OnClickListener(this, 2);
        // Called last, so bit 0x2 is set only after the listeners exist and the pass it schedules
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means rebind everything and is the only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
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
        boolean variableSet = true;
        // 4 is the id for the plus-menu view model, the same id sent by notifyPropertyChanged. Any
        // other id returns false so the caller knows it was not taken. A non-null value of another
        // type fails the cast.
        if (4 == variableId) {
            setPlusMenuViewModel((com.torsaria.footerPlusView.PlusMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlusMenuViewModel(@Nullable com.torsaria.footerPlusView.PlusMenuViewModel PlusMenuViewModel) {
        // Sets bit 0x1 and notifies observers of property 4. The pass it requests leaves the
        // listeners alone, because each tap fetches mPlusMenuViewModel afresh.
        this.mPlusMenuViewModel = PlusMenuViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change made during this pass sets a new
        // bit and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torsaria.footerPlusView.PlusMenuViewModel plusMenuViewModel = mPlusMenuViewModel;
        // Listeners are attached only after a full invalidation, not when the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivPlus.setOnClickListener(mCallback5);
            this.layoutFooter.setOnClickListener(mCallback2);
            this.layoutFooterContainer.setOnClickListener(mCallback1);
            this.layoutGalleryUpload.setOnClickListener(mCallback6);
            this.layoutShare.setOnClickListener(mCallback3);
            this.layoutVideoUpload.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // read the view model once so every branch sees the same instance
        com.torsaria.footerPlusView.PlusMenuViewModel plusMenuViewModel = mPlusMenuViewModel;

        // Ids 3 to 6 pass the tapped view to menuItemClick, while ids 1 and 2 call cancelClick
        // with the model's own getCallback result. For example, tapping layoutShare fires source 3
        // and calls menuItemClick with layoutShare.
        switch(sourceId) {
            case 5: {
                boolean plusMenuViewModelJavaLangObjectNull2 = false;
                plusMenuViewModelJavaLangObjectNull2 = (plusMenuViewModel) != (null);
                // A null model drops the tap silently.
                if (plusMenuViewModelJavaLangObjectNull2) {
                    plusMenuViewModel.menuItemClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                boolean plusMenuViewModelJavaLangObjectNull6 = false;
                plusMenuViewModelJavaLangObjectNull6 = (plusMenuViewModel) != (null);
                if (plusMenuViewModelJavaLangObjectNull6) {
                    plusMenuViewModel.menuItemClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                boolean plusMenuViewModelJavaLangObjectNull3 = false;
                plusMenuViewModelJavaLangObjectNull3 = (plusMenuViewModel) != (null);
                if (plusMenuViewModelJavaLangObjectNull3) {
                    plusMenuViewModel.menuItemClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                boolean plusMenuViewModelJavaLangObjectNull4 = false;
                plusMenuViewModelJavaLangObjectNull4 = (plusMenuViewModel) != (null);
                if (plusMenuViewModelJavaLangObjectNull4) {
                    plusMenuViewModel.menuItemClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                boolean plusMenuViewModelJavaLangObjectNull1 = false;
                plusMenuViewModelJavaLangObjectNull1 = (plusMenuViewModel) != (null);
                if (plusMenuViewModelJavaLangObjectNull1) {
                    // getCallback and cancelClick are called on the same instance read at the top.
                    plusMenuViewModel.cancelClick(plusMenuViewModel.getCallback());
                }
                break;
            }
            case 2: {
                boolean plusMenuViewModelJavaLangObjectNull5 = false;
                plusMenuViewModelJavaLangObjectNull5 = (plusMenuViewModel) != (null);
                if (plusMenuViewModelJavaLangObjectNull5) {
                    plusMenuViewModel.cancelClick(plusMenuViewModel.getCallback());
                }
                break;
            }
        }
    }
    /**
     * Starts as all ones, and invalidateAll in the constructor overwrites it with 0x2. Bit 0x1
     * marks a new view model and 0x2 a full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
