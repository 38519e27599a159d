/*
 * Keeps the login screen and its LoginViewModel in sync through a five-bit dirty mask. Setting the
 * view model, or a change in one of its three MutableLiveData fields, sets a bit and requests a
 * rebind. executeBindings then re-reads and re-observes only the LiveData those bits touch and
 * pushes the strings into the subtitle, email and password views. Text typed into the two
 * EditTexts flows back through inverse listeners into the LiveData. Clicks go through numbered
 * OnClickListener wrappers to _internalCallbackOnClick, which calls the view model.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torsaria.generated.callback.OnClickListener;
import com.torsaria.loginView.LoginViewModel;

/**
 * Binds activity_login to LoginViewModel: the subtitle is shown from txtLoginSubTitle, the email
 * and password boxes are two-way bound, and the forgot-password, login and register views call
 * the view model's click methods with its callback (source ids 1, 2 and 3).
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because every bound view carries a binding tag, so mapBindings finds all
        // seven slots by tag without an id table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final Button mboundView5;
    @NonNull
    private final TextView mboundView6;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.emailAddress.getValue()
            //         is loginViewModel.emailAddress.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            LoginViewModel loginViewModel = mLoginViewModel;
            if (loginViewModel != null && loginViewModel.emailAddress != null) {
                loginViewModel.emailAddress.setValue(callbackArg_0);
            }
        }
    };
    /**
     * Same path for the password box, writing into the password LiveData.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.password.getValue()
            //         is loginViewModel.password.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            LoginViewModel loginViewModel = mLoginViewModel;
            if (loginViewModel != null && loginViewModel.password != null) {
                loginViewModel.password.setValue(callbackArg_0);
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): loginViewModel.txtLoginSubTitle
        flag 1 (0x2L): loginViewModel.emailAddress
        flag 2 (0x4L): loginViewModel.password
        flag 3 (0x8L): loginViewModel
        flag 4 (0x10L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six bound views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed LiveData, numbered as in onFieldChange.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            );
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.parentLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this path sets 0x10, the bit that attaches the text watchers and click
                // listeners in executeBindings.
                mDirtyFlags = 0x10L;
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
        // 3 is the variable id this binding accepts for the login view model; any other id changes
        // nothing and returns false.
        if (3 == variableId) {
            setLoginViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable LoginViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x8 lies in all three masks of executeBindings, so a new view model makes every
            // LiveData be re-read and re-observed.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property observers of this binding that variable 3 changed before the rebind is
        // requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids match the registration slots used in executeBindings: 0
                // subtitle, 1 email, 2 password.
                return onChangeLoginViewModelTxtLoginSubTitle((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelEmailAddress((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeLoginViewModelPassword((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelTxtLoginSubTitle(MutableLiveData<String> LoginViewModelTxtLoginSubTitle, int fieldId) {
        // LiveData changes arrive with field id 0; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelEmailAddress(MutableLiveData<String> LoginViewModelEmailAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelPassword(MutableLiveData<String> LoginViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a change arriving during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String loginViewModelTxtLoginSubTitleGetValue = null;
        String loginViewModelEmailAddressGetValue = null;
        String loginViewModelPasswordGetValue = null;
        MutableLiveData<String> loginViewModelTxtLoginSubTitle = null;
        MutableLiveData<String> loginViewModelEmailAddress = null;
        MutableLiveData<String> loginViewModelPassword = null;
        LoginViewModel loginViewModel = mLoginViewModel;

        // 0x1f covers all five flags, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the subtitle, view model and full-pass bits. For example, after only
            // emailAddress changes the mask is 0x2: 0x2 & 0x19 and 0x2 & 0x1c are zero, while 0x2
            // & 0x1a is not, so only the email branch runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.txtLoginSubTitle
                        loginViewModelTxtLoginSubTitle = loginViewModel.txtLoginSubTitle;
                    }
                    // Re-registering slot 0 on the current LiveData, or on null, moves the
                    // observer to the latest object, so a replaced view model's LiveData no longer
                    // drives this view.
                    updateLiveDataRegistration(0, loginViewModelTxtLoginSubTitle);

                    if (loginViewModelTxtLoginSubTitle != null) {
                        loginViewModelTxtLoginSubTitleGetValue = loginViewModelTxtLoginSubTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.emailAddress
                        loginViewModelEmailAddress = loginViewModel.emailAddress;
                    }
                    updateLiveDataRegistration(1, loginViewModelEmailAddress);

                    if (loginViewModelEmailAddress != null) {
                        loginViewModelEmailAddressGetValue = loginViewModelEmailAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.password
                        loginViewModelPassword = loginViewModel.password;
                    }
                    updateLiveDataRegistration(2, loginViewModelPassword);

                    if (loginViewModelPassword != null) {
                        loginViewModelPasswordGetValue = loginViewModelPassword.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The value stays null when the view model or its LiveData is missing, so the view is
            // given null.
            TextViewBindingAdapter.setText(this.mboundView1, loginViewModelTxtLoginSubTitleGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // TextViewBindingAdapter skips the set when the text is unchanged, so echoing the
            // user's own edit back from emailAddress does not reset the cursor or loop through the
            // inverse listener.
            TextViewBindingAdapter.setText(this.mboundView2, loginViewModelEmailAddressGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, loginViewModelPasswordGetValue);
        }
        // Listeners are attached only on a full pass. They read mLoginViewModel when an event
        // happens, so swapping the view model needs no re-attachment.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LoginViewModel loginViewModel = mLoginViewModel;
        // Clicks that arrive before a view model is set are dropped.
        if (loginViewModel == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                // loginViewModel.forgotPasswordClick(loginViewModel.getCallback())
                loginViewModel.forgotPasswordClick(loginViewModel.getCallback());
                break;
            }
            case 2: {
                // loginViewModel.loginClick(loginViewModel.getCallback())
                loginViewModel.loginClick(loginViewModel.getCallback());
                break;
            }
            case 3: {
                // loginViewModel.registerClick(loginViewModel.getCallback())
                loginViewModel.registerClick(loginViewModel.getCallback());
                break;
            }
        }
    }
}
