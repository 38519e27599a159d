/*
 * Takes an email address, validates it and sends a forgot-password request through Retrofit, then
 * shows the server's answer as a toast. The layout's submit binding calls
 * ForgotPasswordViewModel.submitClick, which wraps the typed text in a UserMail, stores it in
 * LiveData and then calls the callback set here. That callback reads the stored value back to
 * validate it. On a success status the fragment pops itself off the back stack; any other outcome
 * leaves the screen open.
 */
package com.torsaria.forgotPasswordView;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.ActivityForgotPasswordBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    private ActivityForgotPasswordBinding binding;
    private String userType;
    private ForgotPasswordViewModel passwordViewModel;
    private ForgotPasswordViewModel.ForgotPasswordCallback callback;

    /**
     * Puts userType in the fragment arguments, but onCreateView reads userType from the host
     * activity's intent extras instead.
     */
    public static Fragment newInstance(String userType) {
        Fragment fragment = new ForgotPasswordFragment();
        Bundle bdl = new Bundle();
        bdl.putString("userType", userType);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_forgot_password, container, false);
        passwordViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        binding.setForgotPasswordViewModel(passwordViewModel);
        View v = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Falls back to "student" only when the intent has no extras at all; extras that lack the
        // key leave userType null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            userType = extras.getString("userType");
        } else {
            userType = "student";
        }
        setSubmitClick();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return v;
    }

    private void setSubmitClick() {
        callback = new ForgotPasswordViewModel.ForgotPasswordCallback() {
            @Override
            public void onSubmitClick() {
                // Reads the UserMail that submitClick stored just before it called this callback.
                UserMail mail = passwordViewModel.getUserEmail().getValue();
                // Checks run in order: empty address, then format through isEmailValid, then
                // network. A failing email check sets an error on the field, moves focus there and
                // stops.
                if (mail != null && TextUtils.isEmpty(mail.getEmail())) {
                    binding.edtEmail.setError(getString(R.string.required_field));
                    binding.edtEmail.requestFocus();
                } else if (!mail.isEmailValid()) {
                    binding.edtEmail.setError(getString(R.string.invalid_email));
                    binding.edtEmail.requestFocus();
                } else {
                    // Without a network only a toast is shown and no request is sent; the progress
                    // dialog appears only on the path that sends.
                    if (CommonUtils.isNetworkAvailable(getActivity())) {
                        CommonUtils.showProgressDialog(getActivity());
                        CommonUtils.hideKeyboard(getActivity());
                        forgotPass(mail.getEmail());
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        passwordViewModel.setCallback(callback);
    }

    private void forgotPass(String email) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = apiInterface.forgotPassword(email);

        // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread, so toasts and fragment transactions are allowed here.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Hidden before the detach check, so the dialog closes even when the result is
                // dropped.
                CommonUtils.hideProgressDialog();
                // A screen left since the request was sent is detached: the answer is dropped.
                if (getActivity() == null) {
                    return;
                }

                try {
                    if (response.body() != null) {
                        // The body is read once as a string and parsed as a JSON object with a
                        // required statusType and an optional message.
                        String responseString = response.body().string();
                        LogUtil.d(responseString);

                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString throws a JSONException when statusType is absent; the catch
                        // below only prints it, so no toast appears.
                        String statusType = jsonObject.getString("statusType");
                        String message = "";

                        // Matching ignores case. Example: {"statusType":"success"} with no message
                        // shows "Success" and closes the screen, while {"statusType":"failed"}
                        // shows "Error Code: failed".
                        if (statusType.equalsIgnoreCase("success")) {
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            else
                                message = "Success";
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            else
                                message = "Error Code: " + statusType;
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A null body, as with a non-2xx response, shows the generic message
                        // followed by the HTTP code, for example 500.
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures such as no connection or a timeout end up here.
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
