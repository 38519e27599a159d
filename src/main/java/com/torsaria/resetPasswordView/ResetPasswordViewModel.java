/*
 * Holds the password rules used by the reset screen and sends the reset request through the
 * Retrofit ApiInterface. The request runs asynchronously: resetPassword calls onShowProgress
 * first, and every path of the enqueued callback then ends in the handler's onSuccess or onError.
 * Any user-facing toasts are shown here through the application context.
 */
package com.torsaria.resetPasswordView;

import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordViewModel extends ViewModel {

    /**
     * Needs at least one lowercase letter and one digit anywhere, and 6 to 20 characters of any
     * kind; "abc123" matches, "ABC123" fails for lacking a lowercase letter, and any 21-character
     * text fails.
     */
    private final static String PASSWORD_PATTERN = "^(?=.*?[a-z])(?=.*?[0-9]).{6,20}$";

    public void resetPassword(String userToken,String encryptedId, String newPassword, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The same new password is passed for both of the last two parameters.
        Call<ResponseBody> call = apiService.resetPassword(userToken,encryptedId,newPassword,newPassword);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit leaves body() null for responses outside the 2xx range, so a server
                    // error such as 500 lands in the else branch below with only its status code.
                    if (response.body() != null) {
                        String respJson = response.body().string();
                        LogUtil.d(respJson);
                        JSONObject jsonRes = new JSONObject(respJson);
                        // A body without statusType makes getString throw a JSONException, which
                        // is caught below and reported through onError with no toast.
                        String status = jsonRes.getString("statusType");
                        // Any statusType other than "success", compared ignoring case, counts as
                        // an error; the server's message is used when present, otherwise "Error
                        // Code: " followed by the status.
                        if (status.equalsIgnoreCase("success")) {
                            String msg = "Success";
                            if(jsonRes.has("message"))
                                msg = jsonRes.getString("message");
                            Toast.makeText(MyApplication.get(), msg,
                                    Toast.LENGTH_LONG).show();
                            progressDialogHandler.onSuccess();
                        } else {
                            String msg = "Error Code: " + status;
                            if(jsonRes.has("message"))
                                msg = jsonRes.getString("message");
                            LogUtil.d(msg);
                            progressDialogHandler.onError(msg);
                            Toast.makeText(MyApplication.get(), msg,
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A 401 sends the user to login and calls onError with an empty message,
                        // with no toast.
                        if(response.code() == 401){
                            CommonUtils.redirectToLogin(MyApplication.get());
                            progressDialogHandler.onError("");
                        }else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(MyApplication.get(),
                                    MyApplication.get().getResources().getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(MyApplication.get().getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers requests that got no HTTP response; an IOException, such as a
                // lost connection, gets the internet-check message, and anything else gets the
                // generic one.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException ) {
                    Toast.makeText(MyApplication.get(),
                            MyApplication.get().getResources().getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyApplication.get(),
                            MyApplication.get().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * True for 6 or more characters after trimming, so "  abc12 " (trimmed length 5) is false; the
     * pattern check, by contrast, counts spaces.
     */
    public boolean isPasswordLengthGreaterThan6(String password) {
        return password.trim().length() >= 6;
    }

    public boolean isPasswordValid(String password) {
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    public boolean isConfirmPasswordLengthGreaterThan6(String password) {
        return password.trim().length() >= 6;
    }

    /**
     * An exact, case-sensitive comparison with no trimming.
     */
    public boolean doesBothPasswordMatch(String newPassword, String confirmPassword) {
        return newPassword.equals(confirmPassword);
    }
}
