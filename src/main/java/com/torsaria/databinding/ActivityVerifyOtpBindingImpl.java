/*
 * Keeps six OTP digit fields in two-way sync with six String LiveData holders on a
 * VerifyOTPViewModel, and routes four clicks to that model. A long bitmask records what is stale:
 * 0x80 asks for full setup, 0x40 marks a new view model, and the low six bits mark single digit
 * holders whose value changed. Setting the model or a LiveData change sets bits and requests a
 * rebind. executeBindings later snapshots and clears the mask, re-registers observers, copies
 * values into the fields and, on full setup, attaches text watchers and click listeners. Text
 * watchers write edits back into the LiveData, and click wrappers funnel into
 * _internalCallbackOnClick by source id.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.torsaria.verifyOTPView.VerifyOTPViewModel;

/**
 * Serves as the listener for the four click wrappers, so each click arrives here tagged with its
 * wrapper's source id.
 */
public class ActivityVerifyOtpBindingImpl extends ActivityVerifyOtpBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 13 hold views with no bindings, found by id; slots 0 to 10 come from binding
        // tags in the layout, giving 14 slots in all.
        sViewsWithIds.put(R.id.ic_login, 11);
        sViewsWithIds.put(R.id.txtTitle, 12);
        sViewsWithIds.put(R.id.layoutDigits, 13);
    }
    // views
    @NonNull
    private final TextView mboundView10;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback17;
    /**
     * Each click wrapper is built in the constructor with a fixed source id and forwards clicks to
     * _internalCallbackOnClick with that id.
     */
    @NonNull
    private final View.OnClickListener mCallback15;
    @NonNull
    private final View.OnClickListener mCallback16;
    @NonNull
    private final View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtDigit1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when edtDigit1's text changes and copies the text into otpDigit1. The model is read
        // once into a local, and a null model or null otpDigit1 drops the edit without error.
        @Override
        public void onChange() {
            // Inverse of verifyOTPViewModel.otpDigit1.getValue()
            //         is verifyOTPViewModel.otpDigit1.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit1);
            // localize variables for thread safety
            // verifyOTPViewModel
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            // verifyOTPViewModel.otpDigit1
            MutableLiveData<String> verifyOTPViewModelOtpDigit1 = null;
            // verifyOTPViewModel != null
            boolean verifyOTPViewModelJavaLangObjectNull = false;
            // verifyOTPViewModel.otpDigit1 != null
            boolean verifyOTPViewModelotpDigit1JavaLangObjectNull = false;

            verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
            if (verifyOTPViewModelJavaLangObjectNull) {

                verifyOTPViewModelOtpDigit1 = verifyOTPViewModel.otpDigit1;

                verifyOTPViewModelotpDigit1JavaLangObjectNull = (verifyOTPViewModelOtpDigit1) != (null);
                if (verifyOTPViewModelotpDigit1JavaLangObjectNull) {

                    // setValue notifies this binding's own observer in slot 4, so the field is
                    // rebound with the same text; TextViewBindingAdapter.setText skips unchanged
                    // text, which ends the round trip.
                    verifyOTPViewModelOtpDigit1.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener edtDigit2androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for edtDigit2 and otpDigit2, whose observer sits in slot 5.
        @Override
        public void onChange() {
            // Inverse of verifyOTPViewModel.otpDigit2.getValue()
            //         is verifyOTPViewModel.otpDigit2.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit2);
            // localize variables for thread safety
            // verifyOTPViewModel
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            // verifyOTPViewModel.otpDigit2
            MutableLiveData<String> verifyOTPViewModelOtpDigit2 = null;
            // verifyOTPViewModel != null
            boolean verifyOTPViewModelJavaLangObjectNull = false;
            // verifyOTPViewModel.otpDigit2 != null
            boolean verifyOTPViewModelotpDigit2JavaLangObjectNull = false;

            verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
            if (verifyOTPViewModelJavaLangObjectNull) {

                verifyOTPViewModelOtpDigit2 = verifyOTPViewModel.otpDigit2;

                verifyOTPViewModelotpDigit2JavaLangObjectNull = (verifyOTPViewModelOtpDigit2) != (null);
                if (verifyOTPViewModelotpDigit2JavaLangObjectNull) {

                    verifyOTPViewModelOtpDigit2.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener edtDigit3androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for edtDigit3 and otpDigit3, observed in slot 2.
        @Override
        public void onChange() {
            // Inverse of verifyOTPViewModel.otpDigit3.getValue()
            //         is verifyOTPViewModel.otpDigit3.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit3);
            // localize variables for thread safety
            // verifyOTPViewModel
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            // verifyOTPViewModel.otpDigit3
            MutableLiveData<String> verifyOTPViewModelOtpDigit3 = null;
            // verifyOTPViewModel != null
            boolean verifyOTPViewModelJavaLangObjectNull = false;
            // verifyOTPViewModel.otpDigit3 != null
            boolean verifyOTPViewModelotpDigit3JavaLangObjectNull = false;

            verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
            if (verifyOTPViewModelJavaLangObjectNull) {

                verifyOTPViewModelOtpDigit3 = verifyOTPViewModel.otpDigit3;

                verifyOTPViewModelotpDigit3JavaLangObjectNull = (verifyOTPViewModelOtpDigit3) != (null);
                if (verifyOTPViewModelotpDigit3JavaLangObjectNull) {

                    verifyOTPViewModelOtpDigit3.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener edtDigit4androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for edtDigit4 and otpDigit4, observed in slot 3.
        @Override
        public void onChange() {
            // Inverse of verifyOTPViewModel.otpDigit4.getValue()
            //         is verifyOTPViewModel.otpDigit4.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit4);
            // localize variables for thread safety
            // verifyOTPViewModel
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            // verifyOTPViewModel.otpDigit4
            MutableLiveData<String> verifyOTPViewModelOtpDigit4 = null;
            // verifyOTPViewModel != null
            boolean verifyOTPViewModelJavaLangObjectNull = false;
            // verifyOTPViewModel.otpDigit4 != null
            boolean verifyOTPViewModelotpDigit4JavaLangObjectNull = false;

            verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
            if (verifyOTPViewModelJavaLangObjectNull) {

                verifyOTPViewModelOtpDigit4 = verifyOTPViewModel.otpDigit4;

                verifyOTPViewModelotpDigit4JavaLangObjectNull = (verifyOTPViewModelOtpDigit4) != (null);
                if (verifyOTPViewModelotpDigit4JavaLangObjectNull) {

                    verifyOTPViewModelOtpDigit4.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener edtDigit5androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for edtDigit5 and otpDigit5, observed in slot 0; the locals are declared in
        // a different order, which does not change the behaviour.
        @Override
        public void onChange() {
            // Inverse of verifyOTPViewModel.otpDigit5.getValue()
            //         is verifyOTPViewModel.otpDigit5.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit5);
            // localize variables for thread safety
            // verifyOTPViewModel != null
            boolean verifyOTPViewModelJavaLangObjectNull = false;
            // verifyOTPViewModel.otpDigit5 != null
            boolean verifyOTPViewModelotpDigit5JavaLangObjectNull = false;
            // verifyOTPViewModel
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            // verifyOTPViewModel.otpDigit5
            MutableLiveData<String> verifyOTPViewModelOtpDigit5 = null;

            verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
            if (verifyOTPViewModelJavaLangObjectNull) {

                verifyOTPViewModelOtpDigit5 = verifyOTPViewModel.otpDigit5;

                verifyOTPViewModelotpDigit5JavaLangObjectNull = (verifyOTPViewModelOtpDigit5) != (null);
                if (verifyOTPViewModelotpDigit5JavaLangObjectNull) {

                    verifyOTPViewModelOtpDigit5.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener edtDigit6androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for edtDigit6 and otpDigit6, observed in slot 1.
        @Override
        public void onChange() {
            // Inverse of verifyOTPViewModel.otpDigit6.getValue()
            //         is verifyOTPViewModel.otpDigit6.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDigit6);
            // localize variables for thread safety
            // verifyOTPViewModel != null
            boolean verifyOTPViewModelJavaLangObjectNull = false;
            // verifyOTPViewModel
            VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
            // verifyOTPViewModel.otpDigit6 != null
            boolean verifyOTPViewModelotpDigit6JavaLangObjectNull = false;
            // verifyOTPViewModel.otpDigit6
            MutableLiveData<String> verifyOTPViewModelOtpDigit6 = null;

            verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
            if (verifyOTPViewModelJavaLangObjectNull) {

                verifyOTPViewModelOtpDigit6 = verifyOTPViewModel.otpDigit6;

                verifyOTPViewModelotpDigit6JavaLangObjectNull = (verifyOTPViewModelOtpDigit6) != (null);
                if (verifyOTPViewModelotpDigit6JavaLangObjectNull) {

                    verifyOTPViewModelOtpDigit6.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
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
    private long mDirtyFlags = -1L;
    public ActivityVerifyOtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indexes 0 to 13: the tagged views at 0 to 10 plus the three
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityVerifyOtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields match the six LiveData registration slots 0 to 5 used by
        // executeBindings and onFieldChange. The casts assume the layout's tags and ids place
        // these view types at these indexes.
        super(bindingComponent, root, 6
            , (Button) bindings[7]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            );
        // Clears the binding tags that mapBindings read; the root instead records this binding
        // through setRootTag.
        this.btnVerify.setTag(null);
        this.edtDigit1.setTag(null);
        this.edtDigit2.setTag(null);
        this.edtDigit3.setTag(null);
        this.edtDigit4.setTag(null);
        this.edtDigit5.setTag(null);
        this.edtDigit6.setTag(null);
        // The view at slot 10 has no public field and is kept only to receive the click wrapper
        // with source id 4.
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.parentLayout.setTag(null);
        this.txtBack.setTag(null);
        this.txtResendOTP.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 3);
        // Source ids route as follows in _internalCallbackOnClick: 1 is verifyClick via btnVerify,
        // 2 is backClick via txtBack, 3 is resendClick via txtResendOTP, and 4 is resendEmailClick
        // via the slot 10 view.
        mCallback15 = new OnClickListener(this, 1);
        mCallback16 = new OnClickListener(this, 2);
        mCallback18 = new OnClickListener(this, 4);
        // Must come after the wrappers exist, because the first rebind, requested here, attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning only 0x80 still refreshes everything, since every digit mask in
                // executeBindings includes 0x80; any bits pending before are covered by that full
                // pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, that is, between a change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted and routed to setVerifyOTPViewModel; any other id stores nothing
        // and returns false. A value of another type fails the cast with ClassCastException.
        if (7 == variableId) {
            setVerifyOTPViewModel((VerifyOTPViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerifyOTPViewModel(@Nullable VerifyOTPViewModel verifyOTPViewModel) {
        // The field is written before the bit is set, so a rebind that sees 0x40 reads the new
        // model. Every digit mask includes 0x40, so a new model refreshes all six digits and moves
        // all six observers to the new model's LiveData.
        this.mVerifyOTPViewModel = verifyOTPViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies property callbacks on this binding for id 7, then schedules the rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is digit5, 1 is digit6,
        // 2 is digit3, 3 is digit4, 4 is digit1 and 5 is digit2. Returning true asks the base
        // class to schedule a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVerifyOTPViewModelOtpDigit5((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVerifyOTPViewModelOtpDigit6((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVerifyOTPViewModelOtpDigit3((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVerifyOTPViewModelOtpDigit4((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeVerifyOTPViewModelOtpDigit1((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeVerifyOTPViewModelOtpDigit2((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVerifyOTPViewModelOtpDigit5(MutableLiveData<String> VerifyOTPViewModelOtpDigit5, int fieldId) {
        // Only fieldId 0 sets the bit. For example, a digit5 change sets 0x1, and the next pass
        // runs the 0xc1 block and rewrites edtDigit5 only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyOTPViewModelOtpDigit6(MutableLiveData<String> VerifyOTPViewModelOtpDigit6, int fieldId) {
        // Sets bit 0x2, which selects the 0xc2 block for digit6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyOTPViewModelOtpDigit3(MutableLiveData<String> VerifyOTPViewModelOtpDigit3, int fieldId) {
        // Sets bit 0x4, which selects the 0xc4 block for digit3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyOTPViewModelOtpDigit4(MutableLiveData<String> VerifyOTPViewModelOtpDigit4, int fieldId) {
        // Sets bit 0x8, which selects the 0xc8 block for digit4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyOTPViewModelOtpDigit1(MutableLiveData<String> VerifyOTPViewModelOtpDigit1, int fieldId) {
        // Sets bit 0x10, which selects the 0xd0 block for digit1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyOTPViewModelOtpDigit2(MutableLiveData<String> VerifyOTPViewModelOtpDigit2, int fieldId) {
        // Sets bit 0x20, which selects the 0xe0 block for digit2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives during this pass
        // sets new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String verifyOTPViewModelOtpDigit4GetValue = null;
        MutableLiveData<String> verifyOTPViewModelOtpDigit6 = null;
        String verifyOTPViewModelOtpDigit2GetValue = null;
        String verifyOTPViewModelOtpDigit3GetValue = null;
        MutableLiveData<String> verifyOTPViewModelOtpDigit3 = null;
        MutableLiveData<String> verifyOTPViewModelOtpDigit5 = null;
        String verifyOTPViewModelOtpDigit1GetValue = null;
        MutableLiveData<String> verifyOTPViewModelOtpDigit4 = null;
        String verifyOTPViewModelOtpDigit5GetValue = null;
        String verifyOTPViewModelOtpDigit6GetValue = null;
        MutableLiveData<String> verifyOTPViewModelOtpDigit1 = null;
        // Read once, so every block below sees the same model even if the setter runs meanwhile.
        VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;
        MutableLiveData<String> verifyOTPViewModelOtpDigit2 = null;

        // 0xff covers all eight bits; each inner block then tests its own digit bit together with
        // 0x40 and 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80 plus 0x40 plus 0x1, so this block runs on full setup, on a new model,
            // or when otpDigit5 changes.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (verifyOTPViewModel != null) {
                        // read verifyOTPViewModel.otpDigit5
                        verifyOTPViewModelOtpDigit5 = verifyOTPViewModel.otpDigit5;
                    }
                    // Runs even when the model is null: registering null in slot 0 drops any
                    // observer on the previous model's otpDigit5, while a non-null holder is
                    // observed for later changes.
                    updateLiveDataRegistration(0, verifyOTPViewModelOtpDigit5);


                    // A null holder leaves the value null, and setting null text shows an empty
                    // field.
                    if (verifyOTPViewModelOtpDigit5 != null) {
                        // read verifyOTPViewModel.otpDigit5.getValue()
                        verifyOTPViewModelOtpDigit5GetValue = verifyOTPViewModelOtpDigit5.getValue();
                    }
            }
            // 0xc2 adds bit 0x2 for otpDigit6, which is observed in slot 1.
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
            // 0xc4 adds bit 0x4 for otpDigit3, which is observed in slot 2.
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
            // 0xc8 adds bit 0x8 for otpDigit4, which is observed in slot 3.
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
            // 0xd0 adds bit 0x10 for otpDigit1, which is observed in slot 4.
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
            // 0xe0 adds bit 0x20 for otpDigit2, which is observed in slot 5.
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
        // Only full setup attaches listeners, so they are set once per invalidateAll rather than
        // on every digit change.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnVerify.setOnClickListener(mCallback15);
            // Null before, on and after callbacks leave the inverse listener as the only work of
            // each watcher. Watchers are attached before the text below is set, so a first setText
            // with a different value echoes back into the LiveData with the value just read.
            TextViewBindingAdapter.setTextWatcher(this.edtDigit1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDigit1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtDigit2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDigit2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtDigit3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDigit3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtDigit4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDigit4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtDigit5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDigit5androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtDigit6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtDigit6androidTextAttrChanged);
            this.mboundView10.setOnClickListener(mCallback18);
            this.txtBack.setOnClickListener(mCallback16);
            this.txtResendOTP.setOnClickListener(mCallback17);
        }
        // Each field is written only when its own mask matches, so typing in one digit does not
        // rewrite the others.
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.edtDigit1, verifyOTPViewModelOtpDigit1GetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.edtDigit2, verifyOTPViewModelOtpDigit2GetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.edtDigit3, verifyOTPViewModelOtpDigit3GetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.edtDigit4, verifyOTPViewModelOtpDigit4GetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.edtDigit5, verifyOTPViewModelOtpDigit5GetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.edtDigit6, verifyOTPViewModelOtpDigit6GetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // verifyOTPViewModel != null
        boolean verifyOTPViewModelJavaLangObjectNull = false;
        // verifyOTPViewModel
        VerifyOTPViewModel verifyOTPViewModel = mVerifyOTPViewModel;



        // The model is read once; while it is null, every click does nothing. Each action receives
        // the model's own getCallback() result as its argument.
        switch(sourceId) {
            // Source id 1, from btnVerify.
            case 1: {
                // verifyOTPViewModel.verifyClick(verifyOTPViewModel.getCallback())
                verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
                if (verifyOTPViewModelJavaLangObjectNull) {

                    verifyOTPViewModel.verifyClick(verifyOTPViewModel.getCallback());
                }
                break;
            }
            // Source id 4, from the view at slot 10.
            case 4: {
                // verifyOTPViewModel.resendEmailClick(verifyOTPViewModel.getCallback())
                verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
                if (verifyOTPViewModelJavaLangObjectNull) {

                    verifyOTPViewModel.resendEmailClick(verifyOTPViewModel.getCallback());
                }
                break;
            }
            // Source id 2, from txtBack.
            case 2: {
                // verifyOTPViewModel.backClick(verifyOTPViewModel.getCallback())
                verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
                if (verifyOTPViewModelJavaLangObjectNull) {

                    verifyOTPViewModel.backClick(verifyOTPViewModel.getCallback());
                }
                break;
            }
            // Source id 3, from txtResendOTP.
            case 3: {
                // verifyOTPViewModel.resendClick(verifyOTPViewModel.getCallback())
                verifyOTPViewModelJavaLangObjectNull = (verifyOTPViewModel) != (null);
                if (verifyOTPViewModelJavaLangObjectNull) {

                    verifyOTPViewModel.resendClick(verifyOTPViewModel.getCallback());
                }
                break;
            }
        }
    }
}
