/*
 * Keeps a registration screen's views and a Registration2ViewModel, held in
 * mRegistration2ViewModel, in step in both directions through the androidx data binding runtime.
 * When one of the five LiveData fields (acceptTnC, mobile, email, confirmPassword, password)
 * changes, onFieldChange sets its bit in mDirtyFlags and schedules a rebind. executeBindings then
 * reads those bits and writes only the affected values into the EditTexts and the CheckBox. In the
 * other direction, the five InverseBindingListener fields copy what the user types or checks back
 * into the same LiveData. Clicks on the sign-up button and the login layout reach the view model
 * through _internalCallbackOnClick, keyed by the ids given to the two click callbacks.
 */
package com.torsaria.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torsaria.R;

/**
 * Implements the callback listener interface so both click callbacks can route back into this
 * object, each with its own numeric id.
 */
public class ActivityRegister2BindingImpl extends ActivityRegister2Binding implements com.torsaria.generated.callback.OnClickListener.Listener {

    /**
     * Set to null in the static block, so no included layouts are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the array that mapBindings builds; these views have ids but
     * no bound expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Runs when the confirm-password text changes and stores the current text in the view model's
     * confirmPassword LiveData.
     */
    private InverseBindingListener confirmPasswordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registration2ViewModel.confirmPassword.getValue()
            String registration2ViewModelConfirmPasswordGetValue = TextViewBindingAdapter.getTextString(edtConfirmPassword);
            // registration2ViewModel != null
            boolean registration2ViewModelJavaLangObjectNull = false;
            // registration2ViewModel.confirmPassword != null
            boolean registration2ViewModelConfirmPasswordJavaLangObjectNull = false;
            // registration2ViewModel
            com.torsaria.registrationView.Registration2ViewModel registration2ViewModel = mRegistration2ViewModel;
            // registration2ViewModel.confirmPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelConfirmPassword = null;



            // Both null checks must pass before the write; with no view model, or no
            // confirmPassword LiveData, the typed text stays only in the view.
            registration2ViewModelJavaLangObjectNull = (registration2ViewModel) != (null);
            if (registration2ViewModelJavaLangObjectNull) {


                registration2ViewModelConfirmPassword = registration2ViewModel.confirmPassword;

                registration2ViewModelConfirmPasswordJavaLangObjectNull = (registration2ViewModelConfirmPassword) != (null);
                if (registration2ViewModelConfirmPasswordJavaLangObjectNull) {




                    // Writing the LiveData notifies its observers, including this binding's slot 3
                    // registration, which sets bit 0x8 and schedules a rebind.
                    registration2ViewModelConfirmPassword.setValue(((String) (registration2ViewModelConfirmPasswordGetValue)));
                }
            }
        }
    };
    /**
     * Same pattern as confirmPasswordAttrChanged, copying edtEmail's text into the email LiveData
     * when both the view model and that LiveData are non-null.
     */
    private InverseBindingListener emailAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registration2ViewModel.email.getValue()
            String registration2ViewModelEmailGetValue = TextViewBindingAdapter.getTextString(edtEmail);
            // registration2ViewModel != null
            boolean registration2ViewModelJavaLangObjectNull = false;
            // registration2ViewModel.email != null
            boolean registration2ViewModelEmailJavaLangObjectNull = false;
            // registration2ViewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelEmail = null;
            // registration2ViewModel
            com.torsaria.registrationView.Registration2ViewModel registration2ViewModel = mRegistration2ViewModel;



            registration2ViewModelJavaLangObjectNull = (registration2ViewModel) != (null);
            if (registration2ViewModelJavaLangObjectNull) {




                registration2ViewModelEmail = registration2ViewModel.email;

                registration2ViewModelEmailJavaLangObjectNull = (registration2ViewModelEmail) != (null);
                if (registration2ViewModelEmailJavaLangObjectNull) {




                    registration2ViewModelEmail.setValue(((String) (registration2ViewModelEmailGetValue)));
                }
            }
        }
    };
    /**
     * Same pattern for edtMobile and the mobile LiveData; a write here sets bit 0x2 through slot
     * 1.
     */
    private InverseBindingListener mobileAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registration2ViewModel.mobile.getValue()
            String registration2ViewModelMobileGetValue = TextViewBindingAdapter.getTextString(edtMobile);
            // registration2ViewModel != null
            boolean registration2ViewModelJavaLangObjectNull = false;
            // registration2ViewModel.mobile != null
            boolean registration2ViewModelMobileJavaLangObjectNull = false;
            // registration2ViewModel
            com.torsaria.registrationView.Registration2ViewModel registration2ViewModel = mRegistration2ViewModel;
            // registration2ViewModel.mobile
            androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelMobile = null;



            registration2ViewModelJavaLangObjectNull = (registration2ViewModel) != (null);
            if (registration2ViewModelJavaLangObjectNull) {




                registration2ViewModelMobile = registration2ViewModel.mobile;

                registration2ViewModelMobileJavaLangObjectNull = (registration2ViewModelMobile) != (null);
                if (registration2ViewModelMobileJavaLangObjectNull) {




                    registration2ViewModelMobile.setValue(((String) (registration2ViewModelMobileGetValue)));
                }
            }
        }
    };
    /**
     * Same pattern for edtPassword and the password LiveData; a write here sets bit 0x10 through
     * slot 4.
     */
    private InverseBindingListener passwordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registration2ViewModel.password.getValue()
            String registration2ViewModelPasswordGetValue = TextViewBindingAdapter.getTextString(edtPassword);
            // registration2ViewModel != null
            boolean registration2ViewModelJavaLangObjectNull = false;
            // registration2ViewModel.password != null
            boolean registration2ViewModelPasswordJavaLangObjectNull = false;
            // registration2ViewModel
            com.torsaria.registrationView.Registration2ViewModel registration2ViewModel = mRegistration2ViewModel;
            // registration2ViewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelPassword = null;



            registration2ViewModelJavaLangObjectNull = (registration2ViewModel) != (null);
            if (registration2ViewModelJavaLangObjectNull) {




                registration2ViewModelPassword = registration2ViewModel.password;

                registration2ViewModelPasswordJavaLangObjectNull = (registration2ViewModelPassword) != (null);
                if (registration2ViewModelPasswordJavaLangObjectNull) {




                    registration2ViewModelPassword.setValue(((String) (registration2ViewModelPasswordGetValue)));
                }
            }
        }
    };
    /**
     * Reads isChecked as a primitive boolean, so unlike the text fields there is never a null to
     * store; the write autoboxes it into the Boolean LiveData.
     */
    private InverseBindingListener acceptTnCAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registration2ViewModel.acceptTnC.getValue()
            boolean registration2ViewModelAcceptTnCGetValue = checkBoxAcceptTnC.isChecked();
            // registration2ViewModel != null
            boolean registration2ViewModelJavaLangObjectNull = false;
            // registration2ViewModel.acceptTnC != null
            boolean registration2ViewModelAcceptTnCJavaLangObjectNull = false;
            // registration2ViewModel
            com.torsaria.registrationView.Registration2ViewModel registration2ViewModel = mRegistration2ViewModel;
            // registration2ViewModel.acceptTnC
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> registration2ViewModelAcceptTnC = null;



            registration2ViewModelJavaLangObjectNull = (registration2ViewModel) != (null);
            if (registration2ViewModelJavaLangObjectNull) {




                registration2ViewModelAcceptTnC = registration2ViewModel.acceptTnC;

                registration2ViewModelAcceptTnCJavaLangObjectNull = (registration2ViewModelAcceptTnC) != (null);
                if (registration2ViewModelAcceptTnCJavaLangObjectNull) {




                    registration2ViewModelAcceptTnC.setValue(((boolean) (registration2ViewModelAcceptTnCGetValue)));
                }
            }
        }
    };

    /**
     * Taken from slots 5, 6 and 7 of the bindings array in the constructor; they are held here
     * rather than passed to the parent constructor.
     */
    private final CheckBox checkBoxAcceptTnC;
    private final Button btnSignUp;
    private final LinearLayout layoutLogin;
    /**
     * Both callbacks are built once in the constructor and attached during the first full binding
     * pass; their ids, 2 for login and 1 for sign-up, pick the branch in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener loginCallback;
    private final android.view.View.OnClickListener signUpCallback;

    // status bits
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): registration2ViewModel.acceptTnC
        flag 1 (0x2L): registration2ViewModel.mobile
        flag 2 (0x4L): registration2ViewModel.email
        flag 3 (0x8L): registration2ViewModel.confirmPassword
        flag 4 (0x10L): registration2ViewModel.password
        flag 5 (0x20L): registration2ViewModel
        flag 6 (0x40L): null
    flag mapping end*/

    static {
        sIncludes = null;
        // Slots 8 to 12 come after slots 0 to 7 used by the bound views, which gives the 13 slots
        // the constructor asks mapBindings for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_login, 8);
        sViewsWithIds.put(R.id.txtCountryCode, 9);
        sViewsWithIds.put(R.id.etPasswordLayout, 10);
        sViewsWithIds.put(R.id.etConfirmPasswordLayout, 11);
        sViewsWithIds.put(R.id.txtTnCandPrivacy, 12);
    }

    /**
     * Maps the root view into a 13-element array and hands it to the private constructor, which
     * casts each slot to its view type.
     */
    public ActivityRegister2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked", "deprecation"})
    private ActivityRegister2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed-field slots, matching the five
        // updateLiveDataRegistration ids 0 to 4 in executeBindings; each array index must match
        // the position mapBindings gave that view.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Tags are cleared once the views have been mapped, so the views keep no leftover tag
        // value.
        this.edtConfirmPassword.setTag(null);
        this.edtEmail.setTag(null);
        this.edtMobile.setTag(null);
        this.edtPassword.setTag(null);
        this.checkBoxAcceptTnC = (android.widget.CheckBox) bindings[5];
        this.checkBoxAcceptTnC.setTag(null);
        this.btnSignUp = (android.widget.Button) bindings[6];
        this.btnSignUp.setTag(null);
        this.layoutLogin = (android.widget.LinearLayout) bindings[7];
        this.layoutLogin.setTag(null);
        this.parentLayout.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        this.loginCallback = new com.torsaria.generated.callback.OnClickListener(this, 2);
        this.signUpCallback = new com.torsaria.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit, so the first executeBindings pass writes every value and
        // attaches every listener; the field starts at -1L, but this call replaces it with 0x40L.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of OR-ing it in; that is enough because 0x40 is part of every mask
     * tested in executeBindings, so every block runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; the bits are read under the same lock
     * that executeBindings uses to clear them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 5 is the only one accepted, the same id passed to notifyPropertyChanged; any
     * other id returns false and changes nothing. The cast throws ClassCastException if id 5
     * arrives with an object of another type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setRegistration2ViewModel((com.torsaria.registrationView.Registration2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model first, then sets bit 0x20, which is in every per-field mask, so the
     * next pass re-reads all five LiveData fields and re-points every observer slot. With null,
     * every text is set to null and the checkbox to unchecked.
     */
    @Override
    public void setRegistration2ViewModel(@Nullable com.torsaria.registrationView.Registration2ViewModel Registration2ViewModel) {
        this.mRegistration2ViewModel = Registration2ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration, so for example slot 2
     * goes to the email handler; an unknown slot returns false, and no bit is set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRegistration2ViewModelAcceptTnC((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeRegistration2ViewModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRegistration2ViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeRegistration2ViewModelConfirmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeRegistration2ViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it sets bit 0x1 and returns true, and any other fieldId
     * returns false with no bit set.
     */
    private boolean onChangeRegistration2ViewModelAcceptTnC(androidx.lifecycle.MutableLiveData<java.lang.Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for acceptTnC, setting bit 0x2 for mobile.
     */
    private boolean onChangeRegistration2ViewModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 0x4 for email.
     */
    private boolean onChangeRegistration2ViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 0x8 for confirmPassword.
     */
    private boolean onChangeRegistration2ViewModelConfirmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 0x10 for password.
     */
    private boolean onChangeRegistration2ViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty bits and zeroes them under the lock, so a change that arrives mid-pass sets
     * a new bit and gets its own later pass instead of being lost. Example: after the user edits
     * only the mobile number, mDirtyFlags is 0x2. The value 0x2 & 0x7f is non-zero, but only the
     * 0x62 read block runs, so only edtMobile gets setText and the other views are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean registration2ViewModelAcceptTnCSafeUnbox = false;
        java.lang.Boolean registration2ViewModelAcceptTnCGetValue = null;
        java.lang.String registration2ViewModelMobileGetValue = null;
        java.lang.String registration2ViewModelEmailGetValue = null;
        java.lang.String registration2ViewModelConfirmPasswordGetValue = null;
        java.lang.String registration2ViewModelPasswordGetValue = null;
        com.torsaria.registrationView.Registration2ViewModel registration2ViewModel = mRegistration2ViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> registration2ViewModelAcceptTnC = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelMobile = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelConfirmPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registration2ViewModelPassword = null;

        // 0x7f covers all seven flag bits, so the read phase is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 joins acceptTnC (0x1) with the view model (0x20) and full invalidation (0x40);
            // each later mask pairs one field bit with the same 0x60.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (registration2ViewModel != null) {
                        // read registration2ViewModel.acceptTnC
                        registration2ViewModelAcceptTnC = registration2ViewModel.acceptTnC;
                    }
                    // Points observer slot 0 at the current acceptTnC LiveData, so later changes
                    // to it reach onFieldChange with localFieldId 0, even after the view model has
                    // been swapped.
                    updateLiveDataRegistration(0, registration2ViewModelAcceptTnC);


                    // If the LiveData or its value is null, the Boolean stays null, and safeUnbox
                    // then turns it into false, so the checkbox shows unchecked.
                    if (registration2ViewModelAcceptTnC != null) {
                        // read registration2ViewModel.acceptTnC.getValue()
                        registration2ViewModelAcceptTnCGetValue = registration2ViewModelAcceptTnC.getValue();
                    }


                    // read safeUnbox(registration2ViewModel.acceptTnC.getValue())
                    registration2ViewModelAcceptTnCSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(registration2ViewModelAcceptTnCGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (registration2ViewModel != null) {
                        // read registration2ViewModel.mobile
                        registration2ViewModelMobile = registration2ViewModel.mobile;
                    }
                    // Slot 1 follows the current mobile LiveData; a null view model leaves both
                    // the LiveData and its value null.
                    updateLiveDataRegistration(1, registration2ViewModelMobile);


                    if (registration2ViewModelMobile != null) {
                        // read registration2ViewModel.mobile.getValue()
                        registration2ViewModelMobileGetValue = registration2ViewModelMobile.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (registration2ViewModel != null) {
                        // read registration2ViewModel.email
                        registration2ViewModelEmail = registration2ViewModel.email;
                    }
                    // Slot 2 follows the current email LiveData.
                    updateLiveDataRegistration(2, registration2ViewModelEmail);


                    if (registration2ViewModelEmail != null) {
                        // read registration2ViewModel.email.getValue()
                        registration2ViewModelEmailGetValue = registration2ViewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (registration2ViewModel != null) {
                        // read registration2ViewModel.confirmPassword
                        registration2ViewModelConfirmPassword = registration2ViewModel.confirmPassword;
                    }
                    // Slot 3 follows the current confirmPassword LiveData.
                    updateLiveDataRegistration(3, registration2ViewModelConfirmPassword);


                    if (registration2ViewModelConfirmPassword != null) {
                        // read registration2ViewModel.confirmPassword.getValue()
                        registration2ViewModelConfirmPasswordGetValue = registration2ViewModelConfirmPassword.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (registration2ViewModel != null) {
                        // read registration2ViewModel.password
                        registration2ViewModelPassword = registration2ViewModel.password;
                    }
                    // Slot 4 follows the current password LiveData.
                    updateLiveDataRegistration(4, registration2ViewModelPassword);


                    if (registration2ViewModelPassword != null) {
                        // read registration2ViewModel.password.getValue()
                        registration2ViewModelPasswordGetValue = registration2ViewModelPassword.getValue();
                    }
            }
        }
        // Each write mask equals the read mask for the same field, so a value is only written when
        // it was read in this pass and is never written as an unread null.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtConfirmPassword, registration2ViewModelConfirmPasswordGetValue);
        }
        // Listeners are attached only on full invalidation, not on a view model swap; each
        // listener reads mRegistration2ViewModel when it fires, so a new view model needs no
        // reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtConfirmPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxAcceptTnC, (android.widget.CompoundButton.OnCheckedChangeListener)null, acceptTnCAttrChanged);
            this.btnSignUp.setOnClickListener(this.signUpCallback);
            this.layoutLogin.setOnClickListener(this.loginCallback);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtEmail, registration2ViewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtMobile, registration2ViewModelMobileGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPassword, registration2ViewModelPasswordGetValue);
        }
        // Uses the value already unboxed above, so a null LiveData value shows as unchecked.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxAcceptTnC, registration2ViewModelAcceptTnCSafeUnbox);
        }
    }

    /**
     * sourceId 1 comes from signUpCallback on btnSignUp and 2 from loginCallback on layoutLogin.
     * The view model is read once into a local. If it is null the click does nothing, and any
     * other sourceId is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // registration2ViewModel != null
        boolean registration2ViewModelJavaLangObjectNull = false;
        // registration2ViewModel != null
        boolean registration2ViewModelJavaLangObjectNull1 = false;
        // registration2ViewModel
        com.torsaria.registrationView.Registration2ViewModel registration2ViewModel = mRegistration2ViewModel;



        switch(sourceId) {
            case 1: {

                registration2ViewModelJavaLangObjectNull = (registration2ViewModel) != (null);
                if (registration2ViewModelJavaLangObjectNull) {


                    // The view model receives its own getCallback2() result as the argument.
                    registration2ViewModel.signUpClick(registration2ViewModel.getCallback2());
                }
                break;
            }
            case 2: {

                registration2ViewModelJavaLangObjectNull1 = (registration2ViewModel) != (null);
                if (registration2ViewModelJavaLangObjectNull1) {


                    registration2ViewModel.loginNowClick(registration2ViewModel.getCallback2());
                }
                break;
            }
        }
    }
}
