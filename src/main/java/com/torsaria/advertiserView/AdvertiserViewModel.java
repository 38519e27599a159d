/*
 * Fetches the advertiser page content from the server and exposes its title and body as LiveData
 * for AdvertiserFragment. The public entry point checks connectivity and then issues one
 * asynchronous Retrofit call. The caller's handler is told to show progress before the call and
 * later receives onSuccess or onError from the response paths. Context and prefs are created
 * lazily on first use and kept for later calls.
 */
package com.torsaria.advertiserView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertiserViewModel extends ViewModel {
    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public MutableLiveData<String> descriptionLiveData =new MutableLiveData<>();

    /**
     * Filled lazily from MyApplication.get() on first use rather than passed in, so every call
     * path checks it for null first.
     */
    private Context context;
    private SharedPrefsHandler prefs;
    /**
     * When offline, only a short toast is shown and the handler is never called, so no progress
     * dialog appears.
     */
    public void getAdvertiseWithDetail(final CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        if (CommonUtils.isNetworkAvailable(context)) {
            getAdvertiseWithUsDetails(callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Repeats the lazy context and prefs setup so this method does not depend on being reached
     * through getAdvertiseWithDetail.
     */
    private void getAdvertiseWithUsDetails(final CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // The token argument is "Token " followed by the stored token; for example, a stored token
        // abc gives "Token abc".
        Call<ResponseBody> call =
                ApiClient.getClient().create(ApiInterface.class).advertiseWithUs("Token "+prefs.getToken());
        // Progress is requested before enqueue, so the dialog is up before any callback can hide
        // it.
        callback.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves the body null for non-2xx responses, which sends control to
                    // the 401 and other-status branches.
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        String statusType;
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // getString throws JSONException when statusType is missing, which ends in
                        // the catch below and onError.
                        statusType = jsonObject.getString("statusType");

                        // The match ignores case, so "Success" and "SUCCESS" both count. onSuccess
                        // runs before the content is parsed, so the dialog hides before the text
                        // is posted.
                        if (statusType.equalsIgnoreCase("success")) {
                            callback.onSuccess();


                            // When detail or privacy_policy is missing, neither LiveData changes
                            // and the fragment keeps its current text.
                            JSONObject jsonDetails = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (jsonDetails != null) {
                                JSONObject advertisePrivacy = jsonDetails.has("privacy_policy") ? jsonDetails.getJSONObject("privacy_policy") : null;

                                if (advertisePrivacy!= null){

                                    titleLiveData.setValue(CommonUtils.checkKeyStringExists(advertisePrivacy,"banner_title"));
                                    descriptionLiveData.setValue(CommonUtils.checkKeyStringExists(advertisePrivacy,"content"));

                                }
                            }
                        } else {
                            // Without a message key, the text falls back to the status; for
                            // example, statusType "failed" gives "Error Code: failed".
                            String errorMsg = "Error Code: " + statusType;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            callback.onError(errorMsg);
                        }
                    } else if (response.code() == 401) {
                        // On 401 the handler gets an empty message, and control then passes to
                        // CommonUtils.redirectToLogin.
                        callback.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The status code is appended to the string resource; for example, a 500
                        // response ends the text with 500.
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // IOException covers network failures, so it gets the connectivity message; any
                // other throwable gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
