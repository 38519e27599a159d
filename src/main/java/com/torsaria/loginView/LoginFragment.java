/*
 * Drives the login screen. It validates the form held by the activity-scoped view model, posts the
 * credentials with the user type, and branches on the server's JSON reply. A completed login
 * stores the returned profile and token in preferences and opens the main screen. Status 401 opens
 * password reset and 403 opens OTP verification, each pushed onto the back stack in the shared
 * container. The fragment also listens to the OTP screens, sending verify and resend requests, and
 * pops back to itself once verification succeeds. Every network callback hides the progress dialog
 * before it touches the activity.
 */
package com.torsaria.loginView;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.ActivityLoginBinding;
import com.torsaria.forgotPasswordView.ForgotPasswordFragment;
import com.torsaria.registrationView.RegistrationBaseActivity;
import com.torsaria.resetPasswordView.ResetPasswordFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.DatabaseHandler;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;
import com.torsaria.verifyOTPView.VerifyOTPFragment;
import com.torsaria.verifyOTPView.VerifyOTPSuccessFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment implements VerifyOTPFragment.VerifyOTPListener, VerifyOTPSuccessFragment.VerifyOTPSuccessListener {

    private String TAG = getClass().getSimpleName();

    private LoginViewModel loginViewModel;
    private LoginUser loginUser;
    private LoginViewModel.UserLoginCallback callback;

    private ActivityLoginBinding binding;
    private SharedPrefsHandler prefs;
    private DatabaseHandler databaseHandler;

    /**
     * Chosen once in onCreateView and reused for the subtitle, the login request, and every screen
     * this fragment opens.
     */
    private String userType;

    private RelativeLayout relativelayout;

    /**
     * Kept in arguments rather than a constructor, because the system rebuilds fragments through
     * the empty constructor and only the arguments survive.
     */
    public static Fragment newInstance(String userType) {
        Fragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("userType", userType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_login, container, false);
        View view = binding.getRoot();

        // Scoped to the activity, so a recreated login fragment in the same activity gets the same
        // instance and keeps the typed email and password.
        loginViewModel = ViewModelProviders.of(getActivity()).get(LoginViewModel.class);
        // Lets the layout observe the LiveData fields, so subtitle and form changes reach the
        // views.
        binding.setLifecycleOwner(this);
        binding.setLoginViewModel(loginViewModel);

        // The first call creates the LiveData that loginClick and resetInputFields write into; the
        // value read here is null until one of them has run.
        loginUser = loginViewModel.getUser().getValue();

        Bundle bundle = getArguments();
        if (bundle != null) {
            userType = bundle.getString("userType");
        } else {
            userType = "student";
        }

        // Must follow the view model lookup, because it writes the subtitle into it.
        changeFieldForUserType(userType);

        // The layout's button bindings call into the view model, which forwards them to the
        // callback built here.
        setButtonClickCallbacks();

        databaseHandler = new DatabaseHandler(getContext());
        // Used only when a login completes, to store the returned profile and token.
        prefs = new SharedPrefsHandler(getContext());

        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);

        return view;
    }

    private void setButtonClickCallbacks() {

        callback = new LoginViewModel.UserLoginCallback() {
            @Override
            public void onLoginClick(LoginUser loginUser) {
                // The checks run in order (empty email, malformed email, empty password) and the
                // first failure shows its toast and stops. A request goes out only when all three
                // pass and the network is available.
                if (loginUser != null && TextUtils.isEmpty(loginUser.getStrEmailAddress())) {
                    Toast.makeText(getActivity(), R.string.please_enter_email, Toast.LENGTH_LONG).show();
                } else if (!loginUser.isEmailValid()) {
                    Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(loginUser.getStrPassword())) {
                    Toast.makeText(getActivity(), R.string.please_enter_password, Toast.LENGTH_LONG).show();
                } else {
                    if (CommonUtils.isNetworkAvailable(getActivity())) {
                        // The dialog shown here is hidden by whichever doLogin callback runs,
                        // including the JSON-error path, because hiding happens before parsing.
                        CommonUtils.showProgressDialog(getActivity());
                        CommonUtils.hideKeyboard(getActivity());
                        doLogin(loginUser.getStrEmailAddress().trim(), loginUser.getStrPassword().trim());
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onForgotPasswordClick() {
                // Clears the password so that it is gone when the user comes back from the
                // forgot-password screen; the email stays.
                loginViewModel.resetInputFields();
                Fragment forgotPasswordFragment = ForgotPasswordFragment.newInstance(userType);
                // Added to the back stack so the activity's back arrow returns here instead of
                // finishing.
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, forgotPasswordFragment)
                        .addToBackStack("ForgotPasswordFragment")
                        .commit();
            }

            @Override
            public void onRegisterClick() {

                CommonUtils.removeFocus(getActivity());

                // Registration runs in its own activity on top of this one, carrying the same user
                // type, so finishing registration lands back on this login screen.
                Intent intent = new Intent(getActivity(), RegistrationBaseActivity.class);
                intent.putExtra("userType", userType);
                startActivity(intent);
            }
        };

        // Stored on the view model, which holds the reference that the layout's click bindings go
        // through.
        loginViewModel.setCallback(callback);
    }

    private void doLogin(String username, String password) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The same endpoint serves every user type; the type is passed as the third parameter.
        retrofit2.Call<ResponseBody> call = apiInterface.loginStudent(username,
                password,
                userType);
        // Runs off the main thread; Retrofit on Android delivers onResponse and onFailure back on
        // the main thread, so toasts and fragment transactions are allowed there.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                // Done before the detached check, so the dialog is cleared even when the reply is
                // then dropped.
                CommonUtils.hideProgressDialog();
                // A screen rotated or left since the request was sent is detached: the answer is dropped.
                if (getActivity() == null) {
                    return;
                }

                try {
                    // Retrofit leaves body null for non-2xx replies, so an HTTP error such as 500
                    // skips the JSON handling and reaches the toast with the code.
                    if (response.body() != null) {
                        // Reading the body consumes its stream, so the text is read once into a
                        // string and parsed from there.
                        String jsonResponse = response.body().string();
                        JSONObject jsonObjectMain = new JSONObject(jsonResponse);
                        // A reply without statusType throws JSONException here and ends in the
                        // catch below, with no toast after the dialog has closed.
                        String statusType = jsonObjectMain.getString("statusType");
                        // statusType decides success versus failure; inside a success reply, the
                        // separate status field then chooses between reset, OTP and completed
                        // login.
                        if (statusType.equalsIgnoreCase("success")) {
                            String message;
                            if (jsonObjectMain.has("message")) {
                                message = jsonObjectMain.getString("message");
                            } else {
                                message = "Success";
                            }

                            // An empty message from the server shows no toast; a missing one shows
                            // "Success".
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                            }

                            JSONObject detailObject;
                            JSONObject objUser;

                            // The status is compared as text; org.json coerces a number to a
                            // string, so both 401 and "401" match. Without this key, the reply
                            // throws into the catch below.
                            String strStatus = jsonObjectMain.getString("status");

                            // 401: the password has to be reset first
                            if (strStatus.equalsIgnoreCase("401")) {
                                if (jsonObjectMain.has("detail")) {
                                    detailObject = jsonObjectMain.getJSONObject("detail");
                                } else {
                                    detailObject = null;
                                }
                                // A 401 without a detail object shows only the toast and stays on
                                // the login screen.
                                if (detailObject != null) {
                                    // Reset needs the token and encrypted id from detail to
                                    // authorise the new password.
                                    Fragment resetPasswordFragment = ResetPasswordFragment.newInstance(userType,
                                            CommonUtils.checkKeyStringExists(detailObject, "token"),
                                            CommonUtils.checkKeyStringExists(detailObject, "encrypted_id"));
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.container, resetPasswordFragment)
                                            .addToBackStack(resetPasswordFragment.getClass().getSimpleName())
                                            .commit();
                                    // Runs after the transaction is queued, so the password is
                                    // cleared for when the user backs out of reset.
                                    loginViewModel.resetInputFields();
                                }
                            } else if (strStatus.equalsIgnoreCase("403")) {
                                // 403: the account still has to be verified by OTP
                                if (jsonObjectMain.has("detail")) {
                                    detailObject = jsonObjectMain.getJSONObject("detail");
                                } else {
                                    detailObject = null;
                                }

                                if (detailObject != null) {
                                    // Stays empty if detail has no email, and the OTP screen is
                                    // opened anyway.
                                    String userEmail = "";
                                    if (detailObject.has("email")) {
                                        userEmail = detailObject.getString("email");
                                    }
                                    showNumberVerificationScreen(userEmail);
                                }
                            } else {
                                // Any status other than 401 or 403 counts as a completed login,
                                // but only when detail carries a user object; otherwise nothing
                                // beyond the toast happens.
                                if (jsonObjectMain.has("detail")) {
                                    detailObject = jsonObjectMain.getJSONObject("detail");
                                } else {
                                    detailObject = null;
                                }

                                if (detailObject != null) {
                                    if (detailObject.has("user")) {
                                        objUser = detailObject.getJSONObject("user");
                                    } else {
                                        objUser = null;
                                    }

                                    if (objUser != null) {
                                        String schoolName = "";
                                        boolean isCreatedByAdmin = false;

                                        // The one free-text profile slot falls back in order:
                                        // school_name, then qualification, then occupation. The
                                        // first key present wins, e.g. a user with both
                                        // qualification and occupation stores the qualification.
                                        if (objUser.has("school_name")) {
                                            schoolName = CommonUtils.checkKeyStringExists(objUser, "school_name");
                                        } else if (objUser.has("qualification")) {
                                            schoolName = CommonUtils.checkKeyStringExists(objUser, "qualification");
                                        } else if (objUser.has("occupation")) {
                                            schoolName = CommonUtils.checkKeyStringExists(objUser, "occupation");
                                        }

                                        String strProfilePic = CommonUtils.checkKeyStringExists(objUser, "profile_picture_url");

                                        // The session token is read from detail, not from the user
                                        // object; everything else here comes from the user object,
                                        // plus the local user type.
                                        prefs.setUserPref(CommonUtils.checkKeyStringExists(objUser, "user"),
                                                CommonUtils.checkKeyStringExists(objUser, "first_name"),
                                                CommonUtils.checkKeyStringExists(objUser, "last_name"),
                                                CommonUtils.checkKeyStringExists(objUser, "email"),
                                                CommonUtils.checkKeyStringExists(objUser, "phone"),
                                                CommonUtils.checkKeyStringExists(objUser, "dob"),

                                                CommonUtils.checkKeyStringExists(objUser, "country"),
                                                CommonUtils.checkKeyStringExists(objUser, "country_code"),

                                                CommonUtils.checkKeyStringExists(objUser, "state"),
                                                schoolName,
                                                strProfilePic, userType,
                                                CommonUtils.checkKeyBooleanExists(objUser, "created_by_admin"),
                                                CommonUtils.checkKeyStringExists(detailObject, "token"), CommonUtils.checkKeyStringExists(objUser, "scrapbook_wallpaper"));

                                        // Stored separately from the profile so other screens can
                                        // check whether bank details are complete.
                                        prefs.setBankDetail(CommonUtils.checkKeyBooleanExists(objUser, "is_bank_detail_filled"));
                                        isCreatedByAdmin = CommonUtils.checkKeyBooleanExists(objUser, "created_by_admin");

                                        // Only accounts not created by an admin are marked logged
                                        // in and sent to the main screen. For admin-created ones
                                        // the profile is stored, but the login screen stays,
                                        // showing only the server message.
                                        if (!isCreatedByAdmin) {
                                            prefs.setLogin(true);
                                            // The login flag is set before MainActivity starts, so
                                            // the next launch sees the user as logged in.
                                            MyApplication.get().clearAllLists();
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            intent.putExtra("userType", userType);
                                            startActivity(intent);
                                            // Finishing the host removes the login activity from
                                            // the task, so back from the main screen does not
                                            // return here.
                                            getActivity().finish();
                                        }

                                    }
                                }
                            }
                        } else {
                            // The server message is shown if present, else the statusType, e.g. a
                            // reply with statusType "fail" and no message shows "Error Code:
                            // fail".
                            String strErrorCode;
                            if (jsonObjectMain.has("message")) {
                                strErrorCode = jsonObjectMain.getString("message");
                            } else {
                                strErrorCode = "Error Code: " + statusType;
                            }

                            Toast.makeText(getActivity(), strErrorCode, Toast.LENGTH_LONG).show();

                            // A failed reply with status 401 still routes to password reset, as in
                            // the success branch, when detail is present.
                            String strStatus = CommonUtils.checkKeyStringExists(jsonObjectMain, "status");
                            if (strStatus.equalsIgnoreCase("401")) {
                                JSONObject detailObject;
                                if (jsonObjectMain.has("detail")) {
                                    detailObject = jsonObjectMain.getJSONObject("detail");
                                } else {
                                    detailObject = null;
                                }

                                // Same reset navigation as the success branch: token and encrypted
                                // id from detail, pushed onto the back stack, password cleared.
                                if (detailObject != null) {
                                    Fragment resetPasswordFragment = ResetPasswordFragment.newInstance(userType,
                                            CommonUtils.checkKeyStringExists(detailObject, "token"),
                                            CommonUtils.checkKeyStringExists(detailObject, "encrypted_id"));
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.container, resetPasswordFragment)
                                            .addToBackStack(resetPasswordFragment.getClass().getSimpleName())
                                            .commit();
                                    loginViewModel.resetInputFields();
                                }
                            }
                        }

                    } else {
                        // For example, HTTP 500 shows the localized prefix followed by "500".
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Parse and read errors are only printed; the dialog is already hidden, so the
                    // user is left on the form to try again.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Reached for transport failures such as no connection or a timeout, not for HTTP
                // error codes, which arrive in onResponse.
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The match ignores case, so "Parent" counts as parent; any type other than student or parent,
     * including an unknown one, gets the mentor subtitle.
     */
    private void changeFieldForUserType(String userType) {
        if (userType.equalsIgnoreCase("student")) {
            loginViewModel.setLoginSubTitle(getString(R.string.login_to_student_acc));
        } else if (userType.equalsIgnoreCase("parent")) {
            loginViewModel.setLoginSubTitle(getString(R.string.login_to_parent_acc));
        } else {
            loginViewModel.setLoginSubTitle(getString(R.string.login_to_mentor_acc));
        }
    }

    /**
     * This fragment is passed as the OTP screen's listener, so that screen's verify and resend
     * taps arrive in the methods below.
     */
    private void showNumberVerificationScreen(String userEmail) {
        Fragment verifyOTPFragment = VerifyOTPFragment.newInstance(userType, userEmail, this);
        // Kept by the fragment manager, so a recreated OTP screen finds the recreated login screen.
        verifyOTPFragment.setTargetFragment(this, 0);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, verifyOTPFragment)
                .addToBackStack("VerifyOTPFragment")
                .commit();
    }

    /**
     * Called only through onVerifyOTPClick, which has already shown the progress dialog that the
     * callbacks here hide.
     */
    private void verifyOTP(String strMobileOrEmail, String strCode) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ResponseBody> call = apiInterface.verifyOTP(strMobileOrEmail, strCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }

                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject jsonObjectMain = new JSONObject(jsonResponse);
                        String statusType = jsonObjectMain.getString("statusType");

                        // A success reply can still carry a rejected code: the message is shown
                        // either way, and only a message other than "Invalid OTP." (in any case)
                        // moves on.
                        if (statusType.equalsIgnoreCase("success")) {
                            String message;
                            if (jsonObjectMain.has("message")) {
                                message = jsonObjectMain.getString("message");
                            } else {
                                message = "Success";
                            }

                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();

                            if (!message.equalsIgnoreCase("Invalid OTP.")) {
                                // Pushed on top of the OTP screen, with this fragment as listener
                                // and target for the same reason as the OTP screen; onLoginClick
                                // later pops both.
                                Fragment verifyOTPSuccessFragment = VerifyOTPSuccessFragment.newInstance(LoginFragment.this);
                                verifyOTPSuccessFragment.setTargetFragment(LoginFragment.this, 0);
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.container, verifyOTPSuccessFragment)
                                        .addToBackStack("VerifyOTPSuccessFragment")
                                        .commit();
                            }

                        } else {
                            // Same fallback as login: the server message, or "Error Code: "
                            // followed by the statusType.
                            String strErrorCode;
                            if (jsonObjectMain.has("message")) {
                                strErrorCode = jsonObjectMain.getString("message");
                            } else {
                                strErrorCode = "Error Code: " + statusType;
                            }

                            Toast.makeText(getActivity(), strErrorCode, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The network check comes before the dialog, so the dialog is shown only when a request is
     * actually sent, and its callbacks are then sure to hide it.
     */
    @Override
    public void onVerifyOTPClick(String strMobileOrEmail, String strOTP) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            CommonUtils.showProgressDialog(getActivity());
            verifyOTP(strMobileOrEmail, strOTP);
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as verify: check the network, show the dialog, and let resendOTP's callbacks
     * hide it.
     */
    @Override
    public void onResendOTPClick(String strMobileOrEmail) {
        LogUtil.d("onResendOTPClick: ");
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            CommonUtils.showProgressDialog(getActivity());
            resendOTP(strMobileOrEmail);
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as the other two: check the network, show the dialog, and let resendEmail's
     * callbacks hide it.
     */
    @Override
    public void onResendEmailClick(String strEmail) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            CommonUtils.showProgressDialog(getActivity());
            resendEmail(strEmail);
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports the outcome only by toast and stays on the OTP screen, whether it succeeds or fails.
     */
    private void resendOTP(String strMobileOrEmail) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ResponseBody> call = apiInterface.resendOTP(strMobileOrEmail);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }

                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject jsonObjectMain = new JSONObject(jsonResponse);
                        String statusType = jsonObjectMain.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            String message;
                            if (jsonObjectMain.has("message")) {
                                message = jsonObjectMain.getString("message");
                            } else {
                                message = "Success";
                            }

                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();

                        } else {
                            String strErrorCode;
                            if (jsonObjectMain.has("message")) {
                                strErrorCode = jsonObjectMain.getString("message");
                            } else {
                                strErrorCode = "Error Code: " + statusType;
                            }

                            Toast.makeText(getActivity(), strErrorCode, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Like resendOTP, it reports only by toast and never navigates.
     */
    private void resendEmail(String email) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ResponseBody> call = apiInterface.resendEmail(email, true);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }

                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject jsonObjectMain = new JSONObject(jsonResponse);
                        String statusType = jsonObjectMain.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            String message;
                            if (jsonObjectMain.has("message")) {
                                message = jsonObjectMain.getString("message");
                            } else {
                                message = "Success";
                            }

                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();

                        } else {
                            String strErrorCode;
                            if (jsonObjectMain.has("message")) {
                                strErrorCode = jsonObjectMain.getString("message");
                            } else {
                                strErrorCode = "Error Code: " + statusType;
                            }

                            Toast.makeText(getActivity(), strErrorCode, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The two pops undo the success screen and then the OTP screen, pushed in that order by
     * verifyOTP and showNumberVerificationScreen, which leaves this login screen on top. Both pops
     * are queued and run in order.
     */
    @Override
    public void onLoginClick() {
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onBackToLoginClick(String userType) {

    }
}
