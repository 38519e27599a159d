/*
 * A six-box one-time-code entry screen that reports its result to a host listener. newInstance
 * puts the user type and email in the arguments and stores the listener in a static field.
 * onCreateView binds the activity-scoped VerifyOTPViewModel, resets its OTP, registers the click
 * callback and wires focus movement between the digit boxes. Typing a digit moves focus forward
 * and backspace clears boxes and moves back. Verify checks the boxes in order and hands the email
 * plus the six joined digits to the listener. Destroying the view calls the listener's
 * onBackPress.
 */
package com.torsaria.settingsView;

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
import com.torsaria.databinding.FragmentVerifyMobileBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.verifyOTPView.UserOTP;
import com.torsaria.verifyOTPView.VerifyOTPViewModel;

public class VerifyMobile extends Fragment {

    private String TAG = getClass().getSimpleName();
    private String userMail;
    private String userType;
    /**
     * Static, so it is shared by every instance and set by the most recent newInstance call, not
     * saved in the arguments.
     */
    private static VerifyOTPListener otpListener;
    public FragmentVerifyMobileBinding binding;
    public VerifyOTPViewModel otpViewModel;
    private VerifyOTPViewModel.VerifyOTPCallback callback;
    private UserOTP userOTP;


    public static Fragment newInstance(String strUserType, String strEmail, VerifyOTPListener listener) {
        Fragment fragment = new VerifyMobile();
        Bundle bundle = new Bundle();
        bundle.putString("userType", strUserType);
        bundle.putString("email", strEmail);
        fragment.setArguments(bundle);
        // An instance recreated by the system without newInstance still uses whichever listener
        // was stored last.
        VerifyMobile.otpListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify_mobile, container, false);
        View view = binding.getRoot();
        // Scoped to the activity, so the view model and its callback are shared with other
        // fragments of the same activity.
        otpViewModel = ViewModelProviders.of(getActivity()).get(VerifyOTPViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setVerifyOTPViewModel(otpViewModel);

        // Reads the current OTP value before resetUserOTP runs on each view creation.
        userOTP = otpViewModel.getUser().getValue();
        otpViewModel.resetUserOTP();

        if (getArguments() != null) {
            // If a key is missing, email defaults to "" and user type to "student". With no
            // arguments at all, both fields stay null.
            userMail = getArguments().getString("email", "");
            userType = getArguments().getString("userType", "student");
        }

        setButtonClickCallbacks();

        // Forward watchers form the chain 1→2→3→4→5→6. Box 6 has none, so filling it does not move
        // focus.
        moveFocus(binding.edtDigit1, binding.edtDigit2);
        moveFocus(binding.edtDigit2, binding.edtDigit3);
        moveFocus(binding.edtDigit3, binding.edtDigit4);
        moveFocus(binding.edtDigit4, binding.edtDigit5);
        moveFocus(binding.edtDigit5, binding.edtDigit6);
        moveFocusOnDelete();

        CommonUtils.hideKeyboardOnStart(getActivity(), binding.llParentLayout);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setButtonClickCallbacks() {
        callback = new VerifyOTPViewModel.VerifyOTPCallback() {
            @Override
            public void onBackClick() {
                // Back pops the fragment back stack and does nothing else here.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onVerifyClick(UserOTP user) {

                // Each box is checked in order, and only the first empty one gets focus and the
                // toast. For example, with boxes 1–3 filled and 4 and 6 empty, focus goes to box
                // 4. A null user does nothing at all.
                if (user != null && TextUtils.isEmpty(user.getStrOTPDigit1())) {
                    binding.edtDigit1.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();
                } else if (user != null && TextUtils.isEmpty(user.getStrOTPDigit2())) {
                    binding.edtDigit2.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();
                } else if (user != null && TextUtils.isEmpty(user.getStrOTPDigit3())) {
                    binding.edtDigit3.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();
                } else if (user != null && TextUtils.isEmpty(user.getStrOTPDigit4())) {
                    binding.edtDigit4.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();
                } else if (user != null && TextUtils.isEmpty(user.getStrOTPDigit5())) {
                    binding.edtDigit5.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();
                } else if (user != null && TextUtils.isEmpty(user.getStrOTPDigit6())) {
                    binding.edtDigit6.requestFocus();
                    Toast.makeText(getActivity(), R.string.please_enter_6_digit_otp, Toast.LENGTH_LONG).show();
                } else if (user != null) {
                    // Joins the digits in box order; for example "1","2","3","4","5","6" becomes
                    // "123456". It is sent with the email taken from the arguments.
                    String otp = user.getStrOTPDigit1() + user.getStrOTPDigit2() + user.getStrOTPDigit3()
                            + user.getStrOTPDigit4() + user.getStrOTPDigit5() + user.getStrOTPDigit6();
                    otpListener.onVerifyOTPClick(userMail, otp);
                }

            }

            @Override
            public void onResendOTPClick() {
                // Resend passes only the email from the arguments to the static listener.
                otpListener.onResendOTPClick(userMail);
            }

            @Override
            public void onResendEmailClick() {
            }
        };
        otpViewModel.setCallback(callback);
        // An empty click listener makes the parent layout clickable, so taps on it are consumed
        // with no action.
        binding.llParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void moveFocus(EditText current, EditText next) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When a change leaves exactly one character, focus moves to the next box. If that
                // box already holds a character too, the keyboard is hidden. For example, editing
                // box 3 while box 4 is filled hides it.
                if (current.length() == 1) {
                    current.clearFocus();
                    next.requestFocus();
                    next.setCursorVisible(true);
                }
                if (current.length() == 1 && next.length() == 1) {
                    CommonUtils.hideKeyboard(getActivity());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onBackPress is reported whenever the view is destroyed, not only on a back action.
        if (otpListener != null)
            otpListener.onBackPress();
    }

    /**
     * Backspace in a box clears that box and every later one, then moves focus one box back. In
     * edtDigit1 all boxes are cleared and focus stays. In edtDigit6 nothing is cleared. Each
     * block runs only for the down event. Returning
     * false lets the EditText process the key as well.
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
                return false;
            }
        });
        binding.edtDigit5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Setting a box to "" fires its moveFocus watcher, but with length 0 that
                    // watcher moves nothing. Focus therefore ends on box 4 as set below.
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

                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Box 1 has no earlier box, so focus is not moved.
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
     * Implemented by the host: verify receives the email and the joined six-digit code, and resend
     * receives only the email.
     */
    public interface VerifyOTPListener {
        void onBackPress();

        void onResendOTPClick(String strEmail);

        void onVerifyOTPClick(String strEmail, String strOTP);
    }


}
