/*
 * Keeps the six digit EditTexts of the OTP screen in two-way sync with six MutableLiveData strings
 * on VerifyOTPViewModel, and sends three clicks to that model. A change from either side only sets
 * bits in mDirtyFlags. executeBindings later takes those bits, re-observes whichever LiveData
 * objects the model now holds, and refreshes just the affected fields. Typed text goes the other
 * way, through six InverseBindingListeners that write into the LiveData, which then flags its own
 * digit. Each path reads mVerifyOTPViewModel afresh: with a null model, typing and clicks are
 * ignored and a rebind sets the fields from null values.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torsaria.R;
import com.torsaria.verifyOTPView.VerifyOTPViewModel;

public class FragmentVerifyMobileBindingImpl extends FragmentVerifyMobileBinding implements com.torsaria.generated.callback.OnClickListener.Listener {

    /**
     * Null because no included layouts have to be resolved by mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions, each mapped to the bindings-array slot
     * mapBindings should fill.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 and 11 come after slots 0–9, which hold the bound views, so the array size
        // passed to mapBindings is 12.
        sViewsWithIds.put(R.id.llParentLayout, 10);
        sViewsWithIds.put(R.id.ic_login, 11);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // click listeners
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback12;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtDigit1androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of edtDigit1 and pushes the text into otpDigit1. If the model
        // or the LiveData is null, the text stays only in the view until a rebind overwrites it.
        @Override
        public void onChange() {
            // edtDigit1 text -> verifyOTPViewModel.otpDigit1
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit1);
            // Read once into a local, so a concurrent setVerifyOTPViewModel cannot swap the model
            // between the null check and its use.
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            if (verifyOTPViewModel != null) {
                MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit1 = verifyOTPViewModel.otpDigit1;
                if (verifyOTPViewModelOtpDigit1 != null) {
                    // setValue notifies the observer registered for slot 4, which sets flag 0x10
                    // and requests a rebind. That rebind writes the same string back, and
                    // TextViewBindingAdapter.setText skips text equal to the current contents, so
                    // the round trip ends there.
                    verifyOTPViewModelOtpDigit1.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path as the digit 1 listener, for edtDigit2 into otpDigit2 (slot 5, flag 0x20).
     */
    private InverseBindingListener edtDigit2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // edtDigit2 text -> verifyOTPViewModel.otpDigit2
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit2);
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            if (verifyOTPViewModel != null) {
                MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit2 = verifyOTPViewModel.otpDigit2;
                if (verifyOTPViewModelOtpDigit2 != null) {
                    verifyOTPViewModelOtpDigit2.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path, for edtDigit3 into otpDigit3 (slot 2, flag 0x4).
     */
    private InverseBindingListener edtDigit3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // edtDigit3 text -> verifyOTPViewModel.otpDigit3
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit3);
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            if (verifyOTPViewModel != null) {
                MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit3 = verifyOTPViewModel.otpDigit3;
                if (verifyOTPViewModelOtpDigit3 != null) {
                    verifyOTPViewModelOtpDigit3.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path, for edtDigit4 into otpDigit4 (slot 3, flag 0x8).
     */
    private InverseBindingListener edtDigit4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // edtDigit4 text -> verifyOTPViewModel.otpDigit4
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit4);
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            if (verifyOTPViewModel != null) {
                MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit4 = verifyOTPViewModel.otpDigit4;
                if (verifyOTPViewModelOtpDigit4 != null) {
                    verifyOTPViewModelOtpDigit4.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path, for edtDigit5 into otpDigit5 (slot 0, flag 0x1).
     */
    private InverseBindingListener edtDigit5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // edtDigit5 text -> verifyOTPViewModel.otpDigit5
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit5);
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            if (verifyOTPViewModel != null) {
                MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit5 = verifyOTPViewModel.otpDigit5;
                if (verifyOTPViewModelOtpDigit5 != null) {
                    verifyOTPViewModelOtpDigit5.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same path, for edtDigit6 into otpDigit6 (slot 1, flag 0x2).
     */
    private InverseBindingListener edtDigit6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // edtDigit6 text -> verifyOTPViewModel.otpDigit6
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit6);
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            if (verifyOTPViewModel != null) {
                MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit6 = verifyOTPViewModel.otpDigit6;
                if (verifyOTPViewModelOtpDigit6 != null) {
                    verifyOTPViewModelOtpDigit6.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a 12-slot array, with slots 10 and 11
     * coming from sViewsWithIds. The private constructor then unpacks that array.
     */
    public FragmentVerifyMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData observation slots, matching localFieldId 0–5 in
        // onFieldChange and updateLiveDataRegistration. Each cast must match the view type mapped
        // to its slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags on the views mapBindings has just located, leaving each view's tag
        // unset.
        this.btnVerify.setTag(null);
        this.edtDigit1.setTag(null);
        this.edtDigit2.setTag(null);
        this.edtDigit3.setTag(null);
        this.edtDigit4.setTag(null);
        this.edtDigit5.setTag(null);
        this.edtDigit6.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtBack.setTag(null);
        this.txtResendOTP.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback14 = new com.torsaria.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.torsaria.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.torsaria.generated.callback.OnClickListener(this, 1);
        // Must run last. It replaces the all-ones initial mDirtyFlags with 0x80 and requests the
        // first executeBindings, whose listener wiring uses the callbacks created above.
        invalidateAll();
    }

    /**
     * Flag 7 (0x80) alone forces a full refresh, because every mask tested in executeBindings
     * contains it: for digit 5, 0xc1 & 0x80 = 0x80. It is also the only flag that attaches the
     * click and text listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings to take and clear it.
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
     * Only variable id 7 is accepted, the same id setVerifyOTPViewModel passes to
     * notifyPropertyChanged. Any other id returns false and changes nothing. A
     * non-VerifyOTPViewModel object under id 7 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setVerifyOTPViewModel((com.torsaria.verifyOTPView.VerifyOTPViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 6 (0x40) appears in all six digit masks. The next pass therefore re-reads every
     * otpDigit LiveData from the new model, moves the observers to them and refreshes all six
     * fields, while the 0x80 listener wiring is not repeated.
     */
    @Override
    public void setVerifyOTPViewModel(@Nullable VerifyOTPViewModel verifyOTPViewModel) {
        this.mVerifyOTPViewModel = verifyOTPViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 digit5, 1 digit6, 2 digit3,
     * 3 digit4, 4 digit1 and 5 digit2, which is not digit order. Both sides must change together.
     * An unknown slot returns false, meaning nothing became dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVerifyOTPViewModelOtpDigit5((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVerifyOTPViewModelOtpDigit6((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVerifyOTPViewModelOtpDigit3((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVerifyOTPViewModelOtpDigit4((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVerifyOTPViewModelOtpDigit1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVerifyOTPViewModelOtpDigit2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1 and returns true so a rebind follows. Any other field id leaves
     * the flags alone and returns false.
     */
    private boolean onChangeVerifyOTPViewModelOtpDigit5(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyOTPViewModelOtpDigit5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting flag 0x2 for otpDigit6.
     */
    private boolean onChangeVerifyOTPViewModelOtpDigit6(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyOTPViewModelOtpDigit6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting flag 0x4 for otpDigit3.
     */
    private boolean onChangeVerifyOTPViewModelOtpDigit3(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyOTPViewModelOtpDigit3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting flag 0x8 for otpDigit4.
     */
    private boolean onChangeVerifyOTPViewModelOtpDigit4(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyOTPViewModelOtpDigit4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting flag 0x10 for otpDigit1.
     */
    private boolean onChangeVerifyOTPViewModelOtpDigit1(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyOTPViewModelOtpDigit1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting flag 0x20 for otpDigit2.
     */
    private boolean onChangeVerifyOTPViewModelOtpDigit2(androidx.lifecycle.MutableLiveData<java.lang.String> VerifyOTPViewModelOtpDigit2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a change that arrives while this runs
     * sets a fresh bit and causes another pass instead of being lost. For example, when otpDigit3
     * emits, flag 0x4 is set. Only the 0xc4 blocks then match: they re-read otpDigit3, re-register
     * slot 2 and set edtDigit3. Blocks such as 0xc1 test 0x4 & 0xc1 = 0 and are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String verifyOTPViewModelOtpDigit5GetValue = null;
        java.lang.String verifyOTPViewModelOtpDigit6GetValue = null;
        java.lang.String verifyOTPViewModelOtpDigit3GetValue = null;
        java.lang.String verifyOTPViewModelOtpDigit4GetValue = null;
        com.torsaria.verifyOTPView.VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
        java.lang.String verifyOTPViewModelOtpDigit1GetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit5 = null;
        java.lang.String verifyOTPViewModelOtpDigit2GetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit6 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit3 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit4 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> verifyOTPViewModelOtpDigit2 = null;

        // 0xff covers all eight flags, and each block below also checks its own mask.
        if ((dirtyFlags & 0xffL) != 0) {


            // Runs for flag 0 (otpDigit5), 6 (model) or 7 (full refresh). The LiveData is read
            // from the model again, so a replaced LiveData object gets observed.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (verifyOTPViewModel != null) {
                        // read verifyOTPViewModel.otpDigit5
                        verifyOTPViewModelOtpDigit5 = verifyOTPViewModel.otpDigit5;
                    }
                    // Moves slot 0's observation to the current LiveData. A null here, from a null
                    // model or field, stops observing slot 0. Without this call, later emissions
                    // would never reach onFieldChange.
                    updateLiveDataRegistration(0, verifyOTPViewModelOtpDigit5);


                    // getValue can be null, and that null goes to setText unchanged.
                    if (verifyOTPViewModelOtpDigit5 != null) {
                        // read verifyOTPViewModel.otpDigit5.getValue()
                        verifyOTPViewModelOtpDigit5GetValue = verifyOTPViewModelOtpDigit5.getValue();
                    }
            }
            // Same steps for otpDigit6 on slot 1, under mask 0xc2.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (verifyOTPViewModel != null) {
                        // read verifyOTPViewModel.otpDigit6
                        verifyOTPViewModelOtpDigit6 = verifyOTPViewModel.otpDigit6;
                    }
                    updateLiveDataRegistration(1, verifyOTPViewModelOtpDigit6);


                    if (verifyOTPViewModelOtpDigit6 != null) {
                        // read verifyOTPViewModel.otpDigit6.getValue()
                        verifyOTPViewModelOtpDigit6GetValue = verifyOTPViewModelOtpDigit6.getValue();
                    }
            }
            // Same steps for otpDigit3 on slot 2, under mask 0xc4.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (verifyOTPViewModel != null) {
                        // read verifyOTPViewModel.otpDigit3
                        verifyOTPViewModelOtpDigit3 = verifyOTPViewModel.otpDigit3;
                    }
                    updateLiveDataRegistration(2, verifyOTPViewModelOtpDigit3);


                    if (verifyOTPViewModelOtpDigit3 != null) {
                        // read verifyOTPViewModel.otpDigit3.getValue()
                        verifyOTPViewModelOtpDigit3GetValue = verifyOTPViewModelOtpDigit3.getValue();
                    }
            }
            // Same steps for otpDigit4 on slot 3, under mask 0xc8.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (verifyOTPViewModel != null) {
                        // read verifyOTPViewModel.otpDigit4
                        verifyOTPViewModelOtpDigit4 = verifyOTPViewModel.otpDigit4;
                    }
                    updateLiveDataRegistration(3, verifyOTPViewModelOtpDigit4);


                    if (verifyOTPViewModelOtpDigit4 != null) {
                        // read verifyOTPViewModel.otpDigit4.getValue()
                        verifyOTPViewModelOtpDigit4GetValue = verifyOTPViewModelOtpDigit4.getValue();
                    }
            }
            // Same steps for otpDigit1 on slot 4, under mask 0xd0.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (verifyOTPViewModel != null) {
                        // read verifyOTPViewModel.otpDigit1
                        verifyOTPViewModelOtpDigit1 = verifyOTPViewModel.otpDigit1;
                    }
                    updateLiveDataRegistration(4, verifyOTPViewModelOtpDigit1);


                    if (verifyOTPViewModelOtpDigit1 != null) {
                        // read verifyOTPViewModel.otpDigit1.getValue()
                        verifyOTPViewModelOtpDigit1GetValue = verifyOTPViewModelOtpDigit1.getValue();
                    }
            }
            // Same steps for otpDigit2 on slot 5, under mask 0xe0.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (verifyOTPViewModel != null) {
                        // read verifyOTPViewModel.otpDigit2
                        verifyOTPViewModelOtpDigit2 = verifyOTPViewModel.otpDigit2;
                    }
                    updateLiveDataRegistration(5, verifyOTPViewModelOtpDigit2);


                    if (verifyOTPViewModelOtpDigit2 != null) {
                        // read verifyOTPViewModel.otpDigit2.getValue()
                        verifyOTPViewModelOtpDigit2GetValue = verifyOTPViewModelOtpDigit2.getValue();
                    }
            }
        }
        // Listeners are attached only when flag 7 is set, that is on the first pass after
        // construction and after any later invalidateAll. The listener objects themselves never
        // change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnVerify.setOnClickListener(mCallback12);
            // Only the inverse listener is given, and the before, on and after hooks are null, so
            // text changes do nothing here except feed the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtDigit1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtDigit1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtDigit2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtDigit2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtDigit3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtDigit3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtDigit4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtDigit4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtDigit5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtDigit5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtDigit6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtDigit6androidTextAttrChanged);
            this.txtBack.setOnClickListener(mCallback13);
            this.txtResendOTP.setOnClickListener(mCallback14);
        }
        // Each EditText is written only when its own digit bit, the model bit or the full-refresh
        // bit is set. This runs in digit order 1 to 6, even though the slots are numbered
        // differently.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtDigit1, verifyOTPViewModelOtpDigit1GetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtDigit2, verifyOTPViewModelOtpDigit2GetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtDigit3, verifyOTPViewModelOtpDigit3GetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtDigit4, verifyOTPViewModelOtpDigit4GetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtDigit5, verifyOTPViewModelOtpDigit5GetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtDigit6, verifyOTPViewModelOtpDigit6GetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // verifyOTPViewModel != null
        boolean verifyOTPViewModelJavaLangObjectNull = false;
        // verifyOTPViewModel
        com.torsaria.verifyOTPView.VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;



        // sourceId 1 is verify from btnVerify, 2 is back from txtBack and 3 is resend from
        // txtResendOTP. Each case passes the model's getCallback() result to its click method.
        // With a null model or any other id, the click does nothing.
        switch(sourceId) {
            case 1: {
                // verifyOTPViewModel != null
                verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
                if (verifyOTPViewModelJavaLangObjectNull) {


                    verifyOTPViewModel.verifyClick(verifyOTPViewModel.getCallback());
                }
                break;
            }
            case 2: {
                // verifyOTPViewModel != null
                verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
                if (verifyOTPViewModelJavaLangObjectNull) {


                    verifyOTPViewModel.backClick(verifyOTPViewModel.getCallback());
                }
                break;
            }
            case 3: {
                // verifyOTPViewModel != null
                verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
                if (verifyOTPViewModelJavaLangObjectNull) {


                    verifyOTPViewModel.resendClick(verifyOTPViewModel.getCallback());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): verifyOTPViewModel.otpDigit5
        flag 1 (0x2L): verifyOTPViewModel.otpDigit6
        flag 2 (0x4L): verifyOTPViewModel.otpDigit3
        flag 3 (0x8L): verifyOTPViewModel.otpDigit4
        flag 4 (0x10L): verifyOTPViewModel.otpDigit1
        flag 5 (0x20L): verifyOTPViewModel.otpDigit2
        flag 6 (0x40L): verifyOTPViewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
