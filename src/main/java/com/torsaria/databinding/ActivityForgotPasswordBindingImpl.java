/*
 * Keeps an email text field and a submit button in step with a ForgotPasswordViewModel. Values in
 * the view model's strMail LiveData are pushed into the field, edits in the field are written back
 * into strMail, and a button click calls submitClick with the view model's own callback.
 * mDirtyFlags records what changed: 0x1 for strMail content, 0x2 for a replaced view model and 0x4
 * for a full refresh. Setters and change handlers set bits and request a rebind, and
 * executeBindings consumes them. The text watcher and click listener are installed only on a pass
 * that carries 0x4, which the constructor's invalidateAll sets.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsaria.BR;
import com.torsaria.R;
import com.torsaria.forgotPasswordView.ForgotPasswordViewModel;
import com.torsaria.generated.callback.OnClickListener;

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ic_login to slot 3 so the icon, which has no binding expression, still lands in the
     * bindings array; views with expressions are found through their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.Button mboundView2;
    /**
     * One listener object for the submit button; its clicks come back to _internalCallbackOnClick
     * with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Inverse half of the two-way binding on edtEmail: on each text change it copies the field's
     * text into strMail. If the view model or strMail is null the text is dropped, so nothing
     * typed before a view model is set reaches it.
     */
    private InverseBindingListener edtEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of forgotPasswordViewModel.strMail.get()
            //         is forgotPasswordViewModel.strMail.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtEmail);
            // localize variables for thread safety
            ForgotPasswordViewModel forgotPasswordViewModel = mForgotPasswordViewModel;
            // forgotPasswordViewModel != null
            boolean forgotPasswordViewModelJavaLangObjectNull = false;
            // forgotPasswordViewModel.strMail != null
            boolean forgotPasswordViewModelStrMailJavaLangObjectNull = false;
            // forgotPasswordViewModel.strMail
            androidx.lifecycle.MutableLiveData<java.lang.String> forgotPasswordViewModelStrMail = null;

            forgotPasswordViewModelJavaLangObjectNull = (forgotPasswordViewModel) != (null);
            if (forgotPasswordViewModelJavaLangObjectNull) {


                forgotPasswordViewModelStrMail = forgotPasswordViewModel.strMail;

                forgotPasswordViewModelStrMailJavaLangObjectNull = (forgotPasswordViewModelStrMail) != (null);
                if (forgotPasswordViewModelStrMailJavaLangObjectNull) {




                    // setValue stores the text synchronously on the thread running the text
                    // watcher, which for text changes is the UI thread.
                    forgotPasswordViewModelStrMail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_login, 3);
    }

    public ActivityForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns a 4-slot array: 0 the root layout, 1
        // edtEmail, 2 the button and 3 ic_login.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; strMail uses local field id 0.
        super(bindingComponent, root, 1
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // These tags served only to find the views during mapping, so they are cleared here. The
        // button has no public field and is kept as mboundView2.
        this.edtEmail.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.torsaria.generated.callback.OnClickListener(this, 1);
        // Marks a full refresh so the first binding pass sets the text and installs both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x4 alone is enough, because every check in
            // executeBindings includes that bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the same id this class passes to notifyPropertyChanged for the view model. Any
        // other id returns false, telling the caller the variable is not part of this layout.
        if (1 == variableId) {
            setForgotPasswordViewModel((com.torsaria.forgotPasswordView.ForgotPasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setForgotPasswordViewModel(@Nullable ForgotPasswordViewModel ForgotPasswordViewModel) {
        this.mForgotPasswordViewModel = ForgotPasswordViewModel;
        synchronized (this) {
            // 0x2 makes the next pass re-read strMail from the new view model and move the
            // LiveData observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is strMail, the only observed field.
                return onChangeForgotPasswordViewModelStrMail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeForgotPasswordViewModelStrMail(androidx.lifecycle.MutableLiveData<java.lang.String> ForgotPasswordViewModelStrMail, int fieldId) {
        // Only a BR._all notice counts. Returning true tells the base class to schedule a rebind,
        // and 0x1 makes that pass re-read the value.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change arriving during the pass sets a
            // fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String ForgotPasswordViewModelStrMailGet = null;
        // field references
        androidx.lifecycle.MutableLiveData<java.lang.String> ForgotPasswordViewModelStrMail = null;
        com.torsaria.forgotPasswordView.ForgotPasswordViewModel forgotPasswordViewModel = mForgotPasswordViewModel;

        // Mask 0x7 covers all three bits, so a content change, a new view model or a full refresh
        // each re-read strMail. For example, after setForgotPasswordViewModel the flags are 0x2,
        // and 0x2 & 0x7 = 0x2.
        if ((dirtyFlags & 0x7L) != 0) {
            if (forgotPasswordViewModel != null) {
                // field references
                ForgotPasswordViewModelStrMail = forgotPasswordViewModel.strMail;
            }
            // Points observer slot 0 at the current strMail, or drops the observation when it is
            // null, so later value changes arrive through onFieldChange.
            updateLiveDataRegistration(0, ForgotPasswordViewModelStrMail);


            if (ForgotPasswordViewModelStrMail != null) {
                // read forgotPasswordViewModel.strMail.get()
                ForgotPasswordViewModelStrMailGet = ForgotPasswordViewModelStrMail.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when there is no view model or strMail. TextViewBindingAdapter.setText
            // skips the update when the text is unchanged, which keeps the inverse listener from
            // looping back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtEmail, ForgotPasswordViewModelStrMailGet);
        }
        // Only a full refresh reaches here, so the listeners are set once per invalidateAll rather
        // than on every value change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtEmailandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }

    /**
     * sourceId is not checked because mCallback1, id 1, is the only callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ForgotPasswordViewModel forgotPasswordViewModel = mForgotPasswordViewModel;
        // forgotPasswordViewModel != null
        boolean forgotPasswordViewModelJavaLangObjectNull = false;



        forgotPasswordViewModelJavaLangObjectNull = (forgotPasswordViewModel) != (null);
        if (forgotPasswordViewModelJavaLangObjectNull) {


            // Nothing happens when no view model has been set.
            forgotPasswordViewModel.submitClick(forgotPasswordViewModel.getCallback());
        }
    }
}
