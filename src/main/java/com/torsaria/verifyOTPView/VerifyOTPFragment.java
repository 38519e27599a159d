/*
 * Runs the screen where a six-digit code is typed into six boxes and sent for checking.
 * onCreateView links an activity-scoped VerifyOTPViewModel to the layout, hands it a callback for
 * the verify, back and resend actions, and adds listeners that move focus forward as digits are
 * typed and backward, clearing later boxes, on delete. A complete code is joined into one string
 * and passed, with the address from the arguments, to a static VerifyOTPListener set by
 * newInstance or onAttach.
 */
package com.torsaria.verifyOTPView;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.ActivityVerifyOtpBinding;
import com.torsaria.utility.CommonUtils;

public class VerifyOTPFragment extends Fragment {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance and the code it holds.
     */
    public VerifyOTPViewModel otpViewModel;
    private String userType;
    /**
     * Static, set by newInstance or, in onAttach, by a host activity or target fragment that
     * listens. Each call replaces it for every instance, and it outlives any single fragment.
     */
    private static VerifyOTPListener otpListener;
    public ActivityVerifyOtpBinding binding;
    private String userMail;
    private VerifyOTPViewModel.VerifyOTPCallback callback;
    private UserOTP userOTP;

    /**
     * The second argument is stored under the key "email" and read back as userMail; the listener
     * goes into the static field before the fragment is even attached.
     */
    public static Fragment newInstance(String userType, String method,VerifyOTPListener verifyOTPListener) {

        Fragment verifyOTPFragment = new VerifyOTPFragment();
        Bundle args = new Bundle();
        args.putString("userType", userType);
        args.putString("email",method);
        verifyOTPFragment.setArguments(args);
        otpListener = verifyOTPListener;
        return verifyOTPFragment;
    }

    /**
     * A host activity that listens wins over a target fragment; if neither listens, the listener
     * from newInstance stays in place.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VerifyOTPListener) {
            otpListener = (VerifyOTPListener) context;
        } else if (getTargetFragment() instanceof VerifyOTPListener) {
            otpListener = (VerifyOTPListener) getTargetFragment();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        binding = DataBindingUtil.inflate(inflater, R.layout.activity_verify_otp, container, false);


        View v = binding.getRoot();


        otpViewModel = ViewModelProviders.of(getActivity()).get(VerifyOTPViewModel.class);
        // Lets LiveData expressions in the layout update while this fragment's lifecycle is
        // active.
        binding.setLifecycleOwner(this);
        binding.setVerifyOTPViewModel(otpViewModel);

        // Keeps the value the view model held before resetUserOTP is called on it.
        userOTP = otpViewModel.getUser().getValue();
        otpViewModel.resetUserOTP();

        // Without arguments userMail stays null and the listener calls receive null; with
        // arguments, missing keys fall back to "" and "student".
        if (getArguments() != null) {
            userMail = getArguments().getString("email", "");
            userType = getArguments().getString("userType", "student");
        }


        // Uses otpViewModel, so it must run after the view model lookup above.
        setButtonClickCallbacks();


        // moving focus
        moveFocus(binding.edtDigit1, binding.edtDigit2);
        moveFocus(binding.edtDigit2, binding.edtDigit3);
        moveFocus(binding.edtDigit3, binding.edtDigit4);
        moveFocus(binding.edtDigit4, binding.edtDigit5);
        // The chain ends here; box 6 has no box after it, so typing there keeps focus.
        moveFocus(binding.edtDigit5, binding.edtDigit6);

        moveFocusOnDelete();

        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Sets callbacks for various button clicks, such as verify OTP
    private void setButtonClickCallbacks() {

        callback = new VerifyOTPViewModel.VerifyOTPCallback() {
            // Checks boxes 1 to 6 in order and stops at the first empty one, focusing it and
            // showing a toast; e.g. "1","2","","4","5","6" focuses box 3. Only when all six are
            // filled are they joined, as in "123456", and sent. A null userOTP does nothing.
            @Override
            public void onVerifyClick(UserOTP userOTP) {


                // TextUtils.isEmpty treats null and "" alike, so both count as missing; a box with
                // more than one character is not rejected here.
                if (userOTP != null && TextUtils.isEmpty(userOTP.getStrOTPDigit1())) {
                    binding.edtDigit1.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();

                } else if (userOTP != null && TextUtils.isEmpty(userOTP.getStrOTPDigit2())) {

                    binding.edtDigit2.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();

                } else if (userOTP != null && TextUtils.isEmpty(userOTP.getStrOTPDigit3())) {

                    binding.edtDigit3.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();

                } else if (userOTP != null && TextUtils.isEmpty(userOTP.getStrOTPDigit4())) {

                    binding.edtDigit4.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();

                } else if (userOTP != null && TextUtils.isEmpty(userOTP.getStrOTPDigit5())) {

                    binding.edtDigit5.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();

                } else if (userOTP != null && TextUtils.isEmpty(userOTP.getStrOTPDigit6())) {

                    binding.edtDigit6.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();


                } else if (userOTP != null) {

                    String verificationCode = userOTP.getStrOTPDigit1() + userOTP.getStrOTPDigit2()
                            + userOTP.getStrOTPDigit3() + userOTP.getStrOTPDigit4()
                            + userOTP.getStrOTPDigit5() + userOTP.getStrOTPDigit6();


                    // otpListener is static, so this reaches whichever listener any instance set
                    // last.
                    otpListener.onVerifyOTPClick(userMail,verificationCode);

                }

            }

            @Override
            public void onBackClick() {

                // Pops the top back-stack entry, returning to the screen below.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onResendOTPClick() {


                otpListener.onResendOTPClick(userMail);

            }

            @Override
            public void onResendEmailClick() {

                otpListener.onResendEmailClick(userMail);
            }
        };

        // Registered on the activity-scoped view model shared with the layout binding.
        otpViewModel.setCallback(callback);
    }

    /**
     * When editText holds exactly one character after a change, focus moves to editText1 with its
     * cursor shown; if editText1 already holds one too, the keyboard is hidden. Length is read
     * after the change, so a delete that leaves one character also moves focus.
     */
    private void moveFocus(EditText editText, EditText editText1) {


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (editText.length() == 1) {
                    editText.clearFocus();
                    editText1.requestFocus();
                    editText1.setCursorVisible(true);
                }

                if (editText.length() == 1 && editText1.length() == 1) {
                    CommonUtils.hideKeyboard(getActivity());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * On DEL key down, box n empties boxes n through 6 and moves focus to box n-1; box 6 only
     * moves focus, and box 1 empties all six and keeps focus. Checking ACTION_DOWN keeps the
     * key-up event from acting a second time.
     */
    private void moveFocusOnDelete() {


        binding.edtDigit6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edtDigit6.clearFocus();
                    binding.edtDigit5.requestFocus();
                    binding.edtDigit5.setCursorVisible(true);
                }
                // Returning false leaves the key event unconsumed, so the box still applies the
                // delete itself.
                return false;
            }
        });

        binding.edtDigit5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Later boxes are emptied before focus moves back, so no digit remains to the
                    // right of the focused box.
                    binding.edtDigit6.setText("");
                    binding.edtDigit5.setText("");
                    binding.edtDigit5.clearFocus();
                    binding.edtDigit4.requestFocus();
                    binding.edtDigit4.setCursorVisible(true);
                }
                return false;
            }
        });

        binding.edtDigit4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edtDigit6.setText("");
                    binding.edtDigit5.setText("");
                    binding.edtDigit4.setText("");
                    binding.edtDigit4.clearFocus();
                    binding.edtDigit3.requestFocus();
                    binding.edtDigit3.setCursorVisible(true);
                }
                return false;
            }
        });

        binding.edtDigit3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edtDigit6.setText("");
                    binding.edtDigit5.setText("");
                    binding.edtDigit4.setText("");
                    binding.edtDigit3.setText("");
                    binding.edtDigit3.clearFocus();
                    binding.edtDigit2.requestFocus();
                    binding.edtDigit2.setCursorVisible(true);
                }
                return false;
            }
        });

        binding.edtDigit2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edtDigit6.setText("");
                    binding.edtDigit5.setText("");
                    binding.edtDigit4.setText("");
                    binding.edtDigit3.setText("");
                    binding.edtDigit2.setText("");
                    binding.edtDigit2.clearFocus();
                    binding.edtDigit1.requestFocus();
                    binding.edtDigit1.setCursorVisible(true);
                }
                return false;
            }
        });

        binding.edtDigit1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Box 1 has no box before it, so it only empties all six.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.edtDigit6.setText("");
                    binding.edtDigit5.setText("");
                    binding.edtDigit4.setText("");
                    binding.edtDigit3.setText("");
                    binding.edtDigit2.setText("");
                    binding.edtDigit1.setText("");

                }
                return false;
            }
        });
    }

    /**
     * Implemented by the host activity or target fragment; each action receives the address taken
     * from the arguments.
     */
    public interface VerifyOTPListener {
        void onVerifyOTPClick(String userMail,String verificationCode);

        void onBackToLoginClick(String userMail);

        void onResendOTPClick(String userMail);

        void onResendEmailClick(String userMail);
    }
}
