/*
 * Shows the registration-success screen by reusing the OTP verification layout, with the digit
 * boxes and the verify button hidden and the resend link relabelled as login. The view model comes
 * from the activity scope, so it is shared with the activity's other screens, and this fragment
 * registers its own click callback on it. Clicks arrive through that callback and go to a
 * VerifyOTPListener along with the email from the arguments. The back click is the exception: it
 * pops the fragment manager's back stack.
 */
package com.torsaria.registrationView;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.ActivityVerifyOtpBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.verifyOTPView.UserOTP;
import com.torsaria.verifyOTPView.VerifyOTPFragment;
import com.torsaria.verifyOTPView.VerifyOTPViewModel;

public class StudentRegistrationSuccessFragment extends Fragment {

    public ActivityVerifyOtpBinding binding;
    public VerifyOTPViewModel otpViewModel;
    private UserOTP userOTP;
    private String userType;
    private VerifyOTPViewModel.VerifyOTPCallback callback;
    private String userMail;
    private String TAG = getClass().getSimpleName();
    private VerifyOTPFragment.VerifyOTPListener otpListener;

    /**
     * The framework recreates fragments through this public no-argument constructor, so the
     * arguments set in newInstance are the state that survives recreation.
     */
    public StudentRegistrationSuccessFragment()
    {

    }

    /**
     * The userName parameter is stored under the key "email", which is the key onCreateView reads
     * back into userMail.
     */
    public static Fragment newInstance(String userType, String userName, VerifyOTPFragment.VerifyOTPListener onVerifyListener) {
        StudentRegistrationSuccessFragment fragment = new StudentRegistrationSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userType", userType);
        bundle.putString("email", userName);

        fragment.setArguments(bundle);

        // The listener is kept in a field of this instance, not in the bundle. After recreation it
        // is taken from the host in onAttach.
        fragment.otpListener = onVerifyListener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills in only a listener that newInstance did not set, checking the parent fragment
        // first and then the host activity; if neither implements the interface, the field stays
        // null.
        if (otpListener == null) {
            if (getParentFragment() instanceof VerifyOTPFragment.VerifyOTPListener) {
                otpListener = (VerifyOTPFragment.VerifyOTPListener) getParentFragment();
            } else if (context instanceof VerifyOTPFragment.VerifyOTPListener) {
                otpListener = (VerifyOTPFragment.VerifyOTPListener) context;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_verify_otp, container, false);
        View view = binding.getRoot();
        // Activity scope means every fragment of this activity that asks for this class gets the
        // same instance; setButtonClickCallbacks needs this field set before it runs.
        otpViewModel = ViewModelProviders.of(getActivity()).get(VerifyOTPViewModel.class);
        binding.setLifecycleOwner(this);

        binding.setVerifyOTPViewModel(otpViewModel);
        userOTP = otpViewModel.getUser().getValue();
        otpViewModel.resetUserOTP();

        // Without arguments both fields stay null; with arguments, a missing key gives an empty
        // email or the "student" type.
        if (getArguments() != null) {
            userMail = getArguments().getString("email", "");
            userType = getArguments().getString("userType", "student");
        }

        setButtonClickCallbacks();
        // INVISIBLE keeps the digit row's space in the layout, while GONE takes the verify
        // button's space away entirely.
        binding.layoutDigits.setVisibility(View.INVISIBLE);
        binding.btnVerify.setVisibility(View.GONE);
        binding.txtTitle.setText(getResources().getString(R.string.registered_successfully));
        binding.txtResendOTP.setText(getResources().getString(R.string.login_small));
        CommonUtils.hideKeyboardOnStart(getActivity() , binding.parentLayout);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one callback whose methods read userMail and otpListener at click time, not when it
     * is created, and hands it to the shared view model.
     */
    private void setButtonClickCallbacks() {

        callback = new VerifyOTPViewModel.VerifyOTPCallback() {
            @Override
            public void onVerifyClick(UserOTP userOTP) {
                // Digits are checked in order from 1 to 6, and the first empty one takes focus
                // with a toast, so one click reports only one gap; with a null userOTP no branch
                // runs and the click does nothing.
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
                    // Joins the six digit strings in order, so "4","0","7","1","9","2" becomes
                    // "407192", which is passed on with the stored email.
                    String fullOTP = (userOTP.getStrOTPDigit1() + userOTP.getStrOTPDigit2() + userOTP.getStrOTPDigit3() +
                            userOTP.getStrOTPDigit4() + userOTP.getStrOTPDigit5() + userOTP.getStrOTPDigit6());
                    otpListener.onVerifyOTPClick(userMail, fullOTP);
                }
            }

            @Override
            public void onBackClick() {
                getFragmentManager().popBackStack();
            }

            @Override
            public void onResendOTPClick() {
                // onCreateView relabelled the resend text as login, so this click returns to login
                // with the email instead of resending a code.
                otpListener.onBackToLoginClick(userMail);
            }

            @Override
            public void onResendEmailClick() {
                otpListener.onResendEmailClick(userMail);
            }
        };
        otpViewModel.setCallback(callback);
    }
}
