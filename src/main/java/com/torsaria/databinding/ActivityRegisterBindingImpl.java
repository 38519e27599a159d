/*
 * Keeps activity_register and a RegistrationViewModel in sync in both directions. executeBindings
 * reads the model's txtRegisterTitle, fullName, dob and school LiveData, registers them under
 * local field ids 0 to 3, and writes their values into the views. When one of those LiveData
 * changes, onFieldChange sets that field's dirty bit, and only that view is rebound. Inverse
 * listeners, attached on the first full pass, write user edits back into the same LiveData. The
 * proceed button's single click listener calls proceedClick. All pending work is recorded in
 * mDirtyFlags under the object lock.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torsaria.R;
import com.torsaria.generated.callback.OnClickListener;
import com.torsaria.registrationView.RegistrationViewModel;

/**
 * Binds activity_register to RegistrationViewModel: the title is shown from txtRegisterTitle,
 * name, date of birth and school are two-way bound, and the proceed button calls proceedClick
 * with the view model's callback.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 9 hold views with no expressions, found by id; the bound views occupy the
        // lower slots.
        sViewsWithIds.put(R.id.ic_login, 6);
        sViewsWithIds.put(R.id.ivInfo, 7);
        sViewsWithIds.put(R.id.spnCountry, 8);
        sViewsWithIds.put(R.id.spnState, 9);
    }
    // views
    @NonNull
    private final Button mboundView5;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtFullNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.fullName.getValue()
            //         is registrationViewModel.fullName.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtFullName);
            // The model is read into a local once, so it cannot become null between the null check
            // and the write; if the model or its fullName is null, the edit is discarded.
            RegistrationViewModel registrationViewModel = mRegistrationViewModel;
            if (registrationViewModel != null && registrationViewModel.fullName != null) {
                // Writing back triggers onFieldChange (bit 0x2) and a rebind that sets the same
                // string again; TextViewBindingAdapter.setText skips unchanged text, so the loop
                // stops there.
                registrationViewModel.fullName.setValue(callbackArg_0);
            }
        }
    };
    /**
     * Works the same way as the full-name listener but for edtDOB and dob; its write-back leads to
     * bit 0x4.
     */
    private InverseBindingListener edtDOBandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.dob.getValue()
            //         is registrationViewModel.dob.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDOB);
            RegistrationViewModel registrationViewModel = mRegistrationViewModel;
            if (registrationViewModel != null && registrationViewModel.dob != null) {
                registrationViewModel.dob.setValue(callbackArg_0);
            }
        }
    };
    /**
     * The school equivalent; its write-back leads to bit 0x8.
     */
    private InverseBindingListener edtSchoolandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.school.getValue()
            //         is registrationViewModel.school.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtSchool);
            RegistrationViewModel registrationViewModel = mRegistrationViewModel;
            if (registrationViewModel != null && registrationViewModel.school != null) {
                registrationViewModel.school.setValue(callbackArg_0);
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): registrationViewModel.txtRegisterTitle
        flag 1 (0x2L): registrationViewModel.fullName
        flag 2 (0x4L): registrationViewModel.dob
        flag 3 (0x8L): registrationViewModel.school
        flag 4 (0x10L): registrationViewModel
        flag 5 (0x20L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indices 0 to 9, the highest being spnState.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData; their local ids 0 to 3 are the same ones used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (Button) bindings[3]
            , (EditText) bindings[2]
            , (EditText) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[0]
            , (Spinner) bindings[8]
            , (Spinner) bindings[9]
            , (TextView) bindings[1]
            );
        this.edtDOB.setTag(null);
        this.edtFullName.setTag(null);
        this.edtSchool.setTag(null);
        // The button in slot 5 is held only by this class; it receives mCallback1.
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.parentLayout.setTag(null);
        this.txtRegisterTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings (0x31, 0x32, 0x34, 0x38 and 0x20),
                // so a full invalidation re-reads all four values and also attaches the watchers
                // and the click listener.
                mDirtyFlags = 0x20L;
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
        // 6 is the registrationViewModel variable id; any other id returns false.
        if (6 == variableId) {
            setRegistrationViewModel((RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegistrationViewModel(@Nullable RegistrationViewModel RegistrationViewModel) {
        this.mRegistrationViewModel = RegistrationViewModel;
        synchronized(this) {
            // 0x10 is contained in each per-field mask, so a new model causes all four LiveData to
            // be re-read and re-registered, but the watchers are not attached again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 is the title, 1 fullName,
        // 2 dob and 3 school; returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRegistrationViewModelTxtRegisterTitle((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeRegistrationViewModelFullName((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeRegistrationViewModelDob((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeRegistrationViewModelSchool((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegistrationViewModelTxtRegisterTitle(MutableLiveData<String> RegistrationViewModelTxtRegisterTitle, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id leaves the flags unchanged and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationViewModelFullName(MutableLiveData<String> RegistrationViewModelFullName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 selects only the fullName blocks, which use mask 0x32.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationViewModelDob(MutableLiveData<String> RegistrationViewModelDob, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects only the dob blocks, which use mask 0x34.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationViewModelSchool(MutableLiveData<String> RegistrationViewModelSchool, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 selects only the school blocks, which use mask 0x38.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared together, so changes that arrive during this pass
            // set new bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String registrationViewModelTxtRegisterTitleGetValue = null;
        String registrationViewModelFullNameGetValue = null;
        String registrationViewModelDobGetValue = null;
        String registrationViewModelSchoolGetValue = null;
        MutableLiveData<String> registrationViewModelTxtRegisterTitle = null;
        MutableLiveData<String> registrationViewModelFullName = null;
        MutableLiveData<String> registrationViewModelDob = null;
        MutableLiveData<String> registrationViewModelSchool = null;
        RegistrationViewModel registrationViewModel = mRegistrationViewModel;

        // 0x3f covers all six flags, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a title change sets 0x1, and 0x1 & 0x31 is nonzero, so the title is
            // re-read; 0x1 & 0x32 = 0, so fullName is skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (registrationViewModel != null) {
                        // read registrationViewModel.txtRegisterTitle
                        registrationViewModelTxtRegisterTitle = registrationViewModel.txtRegisterTitle;
                    }
                    // This runs even when the value is null, which drops the observation of a
                    // previous model's LiveData in slot 0 so that LiveData stops triggering
                    // rebinds.
                    updateLiveDataRegistration(0, registrationViewModelTxtRegisterTitle);

                    if (registrationViewModelTxtRegisterTitle != null) {
                        // getValue can be null before any value is set; the text view then shows
                        // empty text.
                        registrationViewModelTxtRegisterTitleGetValue = registrationViewModelTxtRegisterTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (registrationViewModel != null) {
                        // read registrationViewModel.fullName
                        registrationViewModelFullName = registrationViewModel.fullName;
                    }
                    updateLiveDataRegistration(1, registrationViewModelFullName);

                    if (registrationViewModelFullName != null) {
                        registrationViewModelFullNameGetValue = registrationViewModelFullName.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (registrationViewModel != null) {
                        // read registrationViewModel.dob
                        registrationViewModelDob = registrationViewModel.dob;
                    }
                    updateLiveDataRegistration(2, registrationViewModelDob);

                    if (registrationViewModelDob != null) {
                        registrationViewModelDobGetValue = registrationViewModelDob.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (registrationViewModel != null) {
                        // read registrationViewModel.school
                        registrationViewModelSchool = registrationViewModel.school;
                    }
                    updateLiveDataRegistration(3, registrationViewModelSchool);

                    if (registrationViewModelSchool != null) {
                        registrationViewModelSchoolGetValue = registrationViewModelSchool.getValue();
                    }
            }
        }
        // The write phase uses the same masks as the read phase, so a view is only updated when
        // its value was just read.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.txtRegisterTitle, registrationViewModelTxtRegisterTitleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.edtFullName, registrationViewModelFullNameGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.edtDOB, registrationViewModelDobGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.edtSchool, registrationViewModelSchoolGetValue);
        }
        // Only invalidateAll sets 0x20, so the watchers and the click listener are attached once
        // per full invalidation, not on every model change.
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the inverse listener is non-null, so every text change calls that listener's
            // onChange and writes the value to the model.
            TextViewBindingAdapter.setTextWatcher(this.edtFullName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtFullNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtDOB, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDOBandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtSchool, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtSchoolandroidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        RegistrationViewModel registrationViewModel = mRegistrationViewModel;
        // mCallback1 is the only click source, so sourceId goes unchecked; a click without a model
        // does nothing.
        if (registrationViewModel != null) {
            // registrationViewModel.proceedClick(registrationViewModel.getCallback())
            registrationViewModel.proceedClick(registrationViewModel.getCallback());
        }
    }
}
