/*
 * Lets a user set a new password. The Save button runs local checks on the two password fields,
 * and only when all of them pass does it ask the activity-scoped ResetPasswordViewModel to send
 * the reset with the token and id from the arguments. The view model reports progress through a
 * ProgressDialogHandler, which this fragment uses to show and hide the shared progress dialog and,
 * on success, to leave by popping the back stack. The view model shows any error toasts itself.
 */
package com.torsaria.resetPasswordView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.ActivityResetPasswordBinding;
import com.torsaria.loginView.LoginUser;
import com.torsaria.loginView.LoginViewModel;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.DatabaseHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;

public class ResetPasswordFragment extends Fragment {

    // Binding
    private ActivityResetPasswordBinding binding;
    private ResetPasswordViewModel viewModel;
    private RelativeLayout relativelayout;

    private LoginViewModel.UserLoginCallback callback;
    private LoginUser loginUser;

    private DatabaseHandler databaseHandler;
    private SharedPrefsHandler prefs;

    private String userType = "";
    private String userToken = "";
    private String encryptedId = "";
    private String TAG = getClass().getSimpleName();

    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * All three values travel in the arguments bundle, so they survive the fragment being
     * recreated.
     */
    public static Fragment newInstance(String userType, String userToken , String encryptedId) {
        Fragment fragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userType", userType);
        bundle.putString("userToken", userToken);
        bundle.putString("encryptedId", encryptedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_reset_password, container, false);
        View view = binding.getRoot();
        viewModel = ViewModelProviders.of(getActivity()).get(ResetPasswordViewModel.class);
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        // With a bundle present, a missing key makes getString return null and overrides the
        // empty-string defaults; only a missing bundle gives "student" and empty strings.
        if(bundle != null) {
            userType = bundle.getString("userType");
            userToken = bundle.getString("userToken");
            encryptedId = bundle.getString("encryptedId");
        }else {
            userType = "student";
            userToken = "";
            encryptedId = "";
        }

        setClickListeners();
        databaseHandler = new DatabaseHandler(getContext());
        prefs = new SharedPrefsHandler(getContext());
        CommonUtils.hideKeyboardOnStart(getActivity() , binding.parentLayout);
        return view;
    }

    private void setClickListeners()
    {
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, which puts an error and focus on that
     * field: empty new password, trimmed length under 6, pattern mismatch, empty confirmation,
     * then mismatch. For example, "abc12" fails the length check, "abcdef" passes it but fails the
     * pattern for lacking a digit, and "abc123" with the same confirmation reaches the request.
     */
    private void resetPassword() {

        if (TextUtils.isEmpty(binding.edtNewPassword.getText())) {
            binding.edtNewPassword.setError(getString(R.string.required_field));
            binding.edtNewPassword.requestFocus();
        } else if (!viewModel.isPasswordLengthGreaterThan6(binding.edtNewPassword.getText().toString())) {
            binding.edtNewPassword.setError(getString(R.string.invalid_password));
            binding.edtNewPassword.requestFocus();
            // Only the length and pattern failures show the password-rules toast; the empty and
            // mismatch cases rely on the field error alone.
            Toast.makeText(getActivity(), R.string.password_requirement,
                    Toast.LENGTH_LONG).show();
        } else if (!viewModel.isPasswordValid(binding.edtNewPassword.getText().toString())) {
            binding.edtNewPassword.setError(getString(R.string.invalid_password));
            binding.edtNewPassword.requestFocus();
            Toast.makeText(getActivity(), R.string.password_requirement,
                    Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(binding.edtConfirmPassword.getText())) {
            binding.edtConfirmPassword.setError(getString(R.string.required_field));
            binding.edtConfirmPassword.requestFocus();
        }  else if (!viewModel.doesBothPasswordMatch(binding.edtNewPassword.getText().toString(), binding.edtConfirmPassword.getText().toString())) {
            binding.edtConfirmPassword.setError(getString(R.string.password_does_not_match));
            binding.edtConfirmPassword.requestFocus();
        } else {
            // The raw new password is sent, not the trimmed text that the length check measured.
            viewModel.resetPassword(userToken,encryptedId,binding.edtNewPassword.getText().toString(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String errorMsg) {
                    // errorMsg is not shown here; in the cases where the view model shows a
                    // message, it toasts it itself.
                    CommonUtils.hideProgressDialog();
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                    // A screen left since the request was sent is off the stack already.
                    if (getActivity() == null) {
                        return;
                    }
                    getFragmentManager().popBackStack();
                }
            });
        }
    }

}
