/*
 * Runs a multi-step sign-up: two form fragments report their input through callbacks into the
 * shared registrationDetails array, and the second callback submits everything to a register
 * endpoint chosen by userType. A successful student registration opens a success screen, while any
 * other type opens OTP verification. That screen's verify and resend callbacks, and the success
 * screen's resend-email and login callbacks, come back here. Every network call shows the progress
 * dialog before it is enqueued and hides it first in both onResponse and onFailure. The userId
 * from one successful registration is sent with any later submission in the same activity
 * instance.
 */
package com.torsaria.registrationView;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torsaria.BaseActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;
import com.torsaria.verifyOTPView.VerifyOTPFragment;
import com.torsaria.verifyOTPView.VerifyOTPSuccessFragment;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationBaseActivity extends BaseActivity implements Registration1Fragment.RegistrationForm1Callback,
        Registration2Fragment.RegistrationForm2Callback, VerifyOTPFragment.VerifyOTPListener, VerifyOTPSuccessFragment.VerifyOTPSuccessListener {
    /**
     * Selects the register endpoint in registerNewUser and is passed to every fragment this
     * activity creates. It is read from the launching intent on each onCreate rather than saved in
     * the instance state.
     */
    String userType;
    private ImageView ivBack;
    /**
     * Eight slots filled in two stages: 0 full name, 1 date of birth as yyyy-MM-dd or "", 2
     * school, occupation or qualification, 3 country and 4 state from form 1; 5 email, 6 mobile or
     * "" and 7 password from form 2.
     */
    String[] registrationDetails = new String[8];
    /**
     * Used by the OTP verify, OTP resend and email resend calls; registerNewUser builds its own
     * ApiInterface instead.
     */
    private ApiInterface apiService;

    private String TAG = "RegistrationBaseActivity";
    /**
     * Empty until a registration response carries detail.user.user; once set, it is sent as
     * user_id on every later submission.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_top_layout);

        // Falls back to "student" only when the intent has no extras at all; extras without a
        // userType key leave the value null.
        Bundle userData = getIntent().getExtras();
        if (userData != null) {
            userType = userData.getString("userType");
        } else {
            userType = "student";
        }

        // A null bundle means a first launch, so form 1 is installed. On recreation the fragment
        // manager restores its own fragments, and adding form 1 again would stack a second copy
        // over the restored screen. Only the collected details are restored here.
        if (savedInstanceState == null) {
            // set default fragment when activity opens
            Fragment fragment = Registration1Fragment.newInstance(userType, this);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (savedInstanceState.getStringArray("registrationDetails") != null) {
            registrationDetails = savedInstanceState.getStringArray("registrationDetails");
        }

        apiService = ApiClient.getClient().create(ApiInterface.class);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the fragments added to the back stack (form 2, OTP, success)
                // and closes the activity only from the first form.
                if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });

    }


    @Override
    public void getForm1Details(UserRegistration user, String countryCode, String country, String state) {
        registrationDetails[0] = user.getFullName().trim();
        // Converts the picker's US-style date to ISO form, e.g. "03/15/2005" becomes "2005-03-15".
        // A missing date is stored as "", which registerNewUser then leaves out of the request.
        registrationDetails[1] = user.getDob() != null ? CommonUtils.changeDateFormat(user.getDob(), "MM/dd/yyyy", "yyyy-MM-dd") : "";
        registrationDetails[2] = user.getSchool().trim();
        registrationDetails[3] = country;
        registrationDetails[4] = state;

        // move on to the second registration form
        Fragment fragment = Registration2Fragment.newInstance(userType, countryCode, this);
        // Added to the back stack so the back arrow or the system back key returns to form 1 with
        // slots 0–4 still filled.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("Registration2Fragment").commit();
    }

    @Override
    public void getForm2Details(UserRegistration user, String code) {
        registrationDetails[5] = user.getEmail().trim();
        registrationDetails[6] = user.getMobile() != null ? user.getMobile().trim() : "";
        registrationDetails[7] = user.getPassword().trim();

        // Without a network, no dialog is shown and nothing is sent; the user stays on form 2 and
        // can retry.
        if (CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showProgressDialog(this);
            // The dial code is prefixed here, e.g. "91" is sent as "+91" in the country_code
            // parameter.
            registerNewUser(registrationDetails, userType, "+" + code);
        } else {
            Toast.makeText(this, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the form parameters from the eight slots and posts them to one of three endpoints.
     * The student branch sends slot 2 as schoolName, the parent branch as occupation and the
     * fallback branch as qualification. The responses are handled the same way, except that a
     * successful student registration opens the success screen and the other two open OTP
     * verification.
     */
    private void registerNewUser(String[] registrationDetails, String userType, String countryCode) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Compared case-insensitively, so "Student" and "STUDENT" also take this branch.
        if (userType.equalsIgnoreCase("student")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("full_name", registrationDetails[0]);
            // dob is omitted entirely, rather than sent empty, when no date was picked.
            if (registrationDetails[1].trim().length() > 0) {
                params.put("dob", registrationDetails[1]);
            }
            params.put("schoolName", registrationDetails[2]);
            params.put("country", registrationDetails[3]);
            params.put("state", registrationDetails[4]);
            params.put("email", registrationDetails[5]);
            params.put("phone", registrationDetails[6]);
            // The same password fills both password fields, so the confirmation check happens only
            // in the form, not through the request.
            params.put("password1", registrationDetails[7]);
            params.put("password2", registrationDetails[7]);
            params.put("userType", userType);
            params.put("country_code", countryCode);
            // Present only after an earlier successful registration in this activity instance,
            // e.g. when the user goes back and submits again.
            if (userId.trim().length() > 0) {
                params.put("user_id", userId);
            }

            Call<ResponseBody> call = apiService.registerNewStudent(params);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Hidden before any parsing, so the dialog also goes away when the parsing
                    // below throws.
                    CommonUtils.hideProgressDialog();
                    try {
                        // Retrofit returns a null body for non-2xx responses, so this branch
                        // reports the HTTP status, e.g. the error text followed by 500.
                        if (response.body() != null) {
                            String jsonData = response.body().string();
                            LogUtil.d(jsonData);

                            JSONObject result = new JSONObject(jsonData);

                            // A response without statusType throws JSONException here; the catch
                            // below only prints the trace, so the user sees no message.
                            String status_code = result.getString("statusType");

                            if (status_code.equalsIgnoreCase("success")) {
                                String message;
                                if (result.has("message")) {
                                    message = result.getString("message");
                                } else {
                                    message = "Success";
                                }

                                Toast.makeText(RegistrationBaseActivity.this, "" + message, Toast.LENGTH_LONG).show();
                                JSONObject student = null;
                                // The next screen opens only when a detail object is present. A
                                // success without detail shows just the toast and leaves the user
                                // on form 2.
                                JSONObject user = result.has("detail") ? result.getJSONObject("detail") : null;
                                if (user != null) {
                                    if (user.has("user")) {
                                        student = user.getJSONObject("user");
                                    }

                                    if (student != null) {
                                        // The id is read from the user key inside detail.user, not
                                        // from detail itself.
                                        userId = CommonUtils.checkKeyStringExists(student, "user");
                                    }

                                    String email;
                                    // The email shown on the next screen comes from the response,
                                    // not from slot 5.
                                    email = CommonUtils.checkKeyStringExists(user, "email");

                                    // Students get the success screen and skip OTP entry entirely.
                                    showRegistrationSuccessScreen(email);
                                }
                            } else {
                                String message;
                                if (result.has("message")) {
                                    message = result.getString("message");
                                } else {
                                    // Falls back to the raw status, e.g. statusType "error" with
                                    // no message toasts "Error Code: error".
                                    message = "Error Code: " + status_code;
                                }

                                Toast.makeText(RegistrationBaseActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Log error here since request failed
                    Log.e(TAG, t.toString());
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            });
        } else if (userType.equalsIgnoreCase("parent")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("full_name", registrationDetails[0]);
            if (registrationDetails[1].trim().length() > 0) {
                params.put("dob", registrationDetails[1]);
            }
            params.put("school_clg_institute_name", "");
            params.put("country", registrationDetails[3]);
            params.put("state", registrationDetails[4]);
            params.put("email", registrationDetails[5]);
            params.put("phone", registrationDetails[6]);
            params.put("password1", registrationDetails[7]);
            params.put("password2", registrationDetails[7]);
            params.put("occupation", registrationDetails[2]);
            params.put("userType", userType);
            params.put("country_code", countryCode);
            if (userId.trim().length() > 0) {
                params.put("user_id", userId);
            }

            Call<ResponseBody> call = apiService.registerNewParent(params);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonUtils.hideProgressDialog();
                    try {
                        if (response.body() != null) {
                            String jsonData = response.body().string();
                            LogUtil.d(jsonData);

                            JSONObject result = new JSONObject(jsonData);

                            String status_code = result.getString("statusType");

                            if (status_code.equalsIgnoreCase("success")) {
                                String message;
                                if (result.has("message")) {
                                    message = result.getString("message");
                                } else {
                                    message = "Success";
                                }

                                Toast.makeText(RegistrationBaseActivity.this, "" + message, Toast.LENGTH_LONG).show();
                                JSONObject parent = null;
                                JSONObject user = result.has("detail") ? result.getJSONObject("detail") : null;
                                if (user != null) {
                                    if (user.has("user")) {
                                        parent = user.getJSONObject("user");
                                    }

                                    if (parent != null) {
                                        userId = CommonUtils.checkKeyStringExists(parent, "user");
                                    }

                                    String email;
                                    email = CommonUtils.checkKeyStringExists(user, "email");

                                    // Parents continue to OTP verification with the email returned
                                    // by the server.
                                    showNumberVerificationScreen(email);
                                }
                            } else {
                                String message;
                                if (result.has("message")) {
                                    message = result.getString("message");
                                } else {
                                    message = "Error Code: " + status_code;
                                }

                                Toast.makeText(RegistrationBaseActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Log error here since request failed
                    Log.e(TAG, t.toString());
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("full_name", registrationDetails[0]);
            if (registrationDetails[1].trim().length() > 0) {
                params.put("dob", registrationDetails[1]);
            }
            params.put("school_clg_institute_name", "");
            params.put("country", registrationDetails[3]);
            params.put("state", registrationDetails[4]);
            params.put("email", registrationDetails[5]);
            params.put("phone", registrationDetails[6]);
            params.put("password1", registrationDetails[7]);
            params.put("password2", registrationDetails[7]);
            params.put("qualification", registrationDetails[2]);
            params.put("userType", userType);
            params.put("country_code", countryCode);
            if (userId.trim().length() > 0) {
                params.put("user_id", userId);
            }

            Call<ResponseBody> call = apiService.registerNewMentor(params);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonUtils.hideProgressDialog();
                    try {
                        if (response.body() != null) {
                            String jsonData = response.body().string();
                            LogUtil.d(jsonData);

                            JSONObject result = new JSONObject(jsonData);

                            String status_code = result.getString("statusType");

                            if (status_code.equalsIgnoreCase("success")) {
                                String message;
                                if (result.has("message")) {
                                    message = result.getString("message");
                                } else {
                                    message = "Success";
                                }

                                Toast.makeText(RegistrationBaseActivity.this, "" + message, Toast.LENGTH_LONG).show();

                                JSONObject mentor = null;
                                JSONObject user = result.has("detail") ? result.getJSONObject("detail") : null;
                                if (user != null) {
                                    if (user.has("user")) {
                                        mentor = user.getJSONObject("user");
                                    }

                                    if (mentor != null) {
                                        userId = CommonUtils.checkKeyStringExists(mentor, "user");
                                    }

                                    String email;
                                    email = CommonUtils.checkKeyStringExists(user, "email");

                                    // Mentors continue to OTP verification like parents.
                                    showNumberVerificationScreen(email);
                                }
                            } else {
                                String message;
                                if (result.has("message")) {
                                    message = result.getString("message");
                                } else {
                                    message = "Error Code: " + status_code;
                                }

                                Toast.makeText(RegistrationBaseActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Log error here since request failed
                    Log.e(TAG, t.toString());
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Opens OTP entry for the given email. commitAllowingStateLoss is used because this runs from
     * a network callback that can arrive after the activity has saved its state, where commit()
     * would throw IllegalStateException.
     */
    private void showNumberVerificationScreen(String email) {
        Fragment fragment = VerifyOTPFragment.newInstance(userType, email, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("VerifyOTPFragment").commitAllowingStateLoss();
    }

    /**
     * Reuses the "VerifyOTPFragment" back-stack name; back from here returns to form 2.
     */
    private void showRegistrationSuccessScreen(String email) {
        Fragment fragment = StudentRegistrationSuccessFragment.newInstance(userType, email, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("VerifyOTPFragment").commitAllowingStateLoss();
    }

    @Override
    public void onVerifyOTPClick(String email, String code) {
        if (CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showProgressDialog(this);
            verifyOTP(email, code);
        } else {
            Toast.makeText(this, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResendOTPClick(String email) {
        LogUtil.d("onResendOTPClick: ");
        if (CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showProgressDialog(this);
            resendOTP(email);
        } else {
            Toast.makeText(this, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackToLoginClick(String email) {
        finish();
    }

    @Override
    public void onResendEmailClick(String email) {
        if (CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showProgressDialog(this);
            resendEmail(email);
        } else {
            Toast.makeText(this, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginClick() {
        finish();
    }


    /**
     * Posts email and code. A success that carries the message "Invalid OTP." in any letter case
     * still counts as a failed attempt: the message is toasted and the user stays on the OTP
     * screen.
     */
    private void verifyOTP(String email, String code) {
        Call<ResponseBody> call = apiService.verifyOTP(email, code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonUtils.hideProgressDialog();
                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject result = new JSONObject(jsonData);

                        String status_code = result.getString("statusType");

                        if (status_code.equalsIgnoreCase("success")) {
                            String message;
                            if (result.has("message")) {
                                message = result.getString("message");
                            } else {
                                message = "Success";
                            }

                            Toast.makeText(RegistrationBaseActivity.this, "" + message, Toast.LENGTH_LONG).show();

                            if (!message.equalsIgnoreCase("Invalid OTP.")) {
                                //Go to verification success Fragment
                                Fragment fragment = VerifyOTPSuccessFragment.newInstance(RegistrationBaseActivity.this);
                                // Uses plain commit(), unlike the post-registration transitions,
                                // so a response that arrives after state has been saved throws
                                // IllegalStateException here.
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack("VerifyOTPSuccessFragment").commit();
                            }
                        } else {
                            String message;
                            if (result.has("message")) {
                                message = result.getString("message");
                            } else {
                                message = "Error Code: " + status_code;
                            }

                            Toast.makeText(RegistrationBaseActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only reports the server's message; the OTP screen stays as it is.
     */
    private void resendOTP(String email) {
        Call<ResponseBody> call = apiService.resendOTP(email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonUtils.hideProgressDialog();
                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject result = new JSONObject(jsonData);

                        String status_code = result.getString("statusType");

                        if (status_code.equalsIgnoreCase("success")) {
                            String message;
                            if (result.has("message")) {
                                message = result.getString("message");
                            } else {
                                message = "Success";
                            }

                            Toast.makeText(RegistrationBaseActivity.this, "" + message, Toast.LENGTH_LONG).show();
                        } else {
                            String message;
                            if (result.has("message")) {
                                message = result.getString("message");
                            } else {
                                message = "Error Code: " + status_code;
                            }

                            Toast.makeText(RegistrationBaseActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void resendEmail(String email) {
        Call<ResponseBody> call = apiService.resendEmail(email, true);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonUtils.hideProgressDialog();
                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject result = new JSONObject(jsonData);

                        String status_code = result.getString("statusType");

                        if (status_code.equalsIgnoreCase("success")) {
                            String message;
                            if (result.has("message")) {
                                message = result.getString("message");
                            } else {
                                message = "Success";
                            }

                            Toast.makeText(RegistrationBaseActivity.this, "" + message, Toast.LENGTH_LONG).show();
                        } else {
                            String message;
                            if (result.has("message")) {
                                message = result.getString("message");
                            } else {
                                message = "Error Code: " + status_code;
                            }

                            Toast.makeText(RegistrationBaseActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                Toast.makeText(RegistrationBaseActivity.this, RegistrationBaseActivity.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("registrationDetails", registrationDetails);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the app-wide current activity each time it returns to the
        // foreground.
        MyApplication.get().setCurrentActivity(this);
    }
}
