package com.torsaria.feedPostView;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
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
import java.util.HashMap;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Issues the hide, delete and report calls for a feed post. All three share the same response
 * handling: the outcome goes to the handler, and the user sees a toast. Retrofit on Android
 * delivers enqueue callbacks on the main thread, so the toasts and handler calls can touch the UI
 * directly.
 */
public class FeedPostActionViewModel extends ViewModel {

    private Context context;
    private SharedPrefsHandler prefs;

    /**
     * Hides the post for the current user. The callback uses the local context declared here, and
     * this method never sets the context field.
     */
    public void hidePostFromFeed(String postId, CustomProgressDialog.ProgressDialogHandler handler) {
        Context context = MyApplication.get();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The prefs handler is created on first use and then reused by every call on this
        // ViewModel.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // The server expects the "Token " scheme prefix before the stored token.
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call = apiService.hidePostWithId(token, postId);
        // Progress is shown before enqueueing. Every path in the callback then calls onSuccess or
        // onError, so the caller can always dismiss it.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a body only for 2xx responses. Any other status, including
                    // 401, arrives here with a null body and is handled by the else branch.
                    if (response.body() != null) {
                        // string() consumes and closes the body, so it is read once into
                        // paramsString and never read again.
                        String paramsString = response.body().string();
                        LogUtil.d(paramsString);

                        JSONObject jsonResponse = new JSONObject(paramsString);
                        // If statusType is missing, getString throws. The JSONException catch then
                        // reports the exception message and shows no toast.
                        String statusType = jsonResponse.getString("statusType");
                        // The match ignores case, so "SUCCESS" also counts as success.
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            // A missing or blank message falls back to "Success".
                            if (jsonResponse.has("message") && jsonResponse.getString("message").trim().length() > 0){
                                msg = jsonResponse.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonResponse.has("detail")) {
                                jsonResponse.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            // Unlike the success branch, a present message is used as is, even
                            // when blank.
                            if(jsonResponse.has("message")){
                                msg = jsonResponse.getString("message");
                            } else {
                                // For example, statusType "failed" gives "Error Code: failed".
                                msg = "Error Code: "+statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if(response.code() == 401) {
                            // The empty message lets the handler end its progress, and no toast is
                            // shown before the redirect to login.
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The resource text is followed by the status code, so a 500 response
                            // ends with "500".
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // Retrofit reports connection and timeout problems as IOException, which gets the
                // connectivity message. Other throwables get the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes the post. The context field is filled on first use and kept for later calls and for
     * the callback.
     */
    public void deletePostFromFeed(String postId, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call = apiService.deletePostWithId(token, postId);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String paramsString = response.body().string();
                        LogUtil.d(paramsString);

                        JSONObject jsonResponse = new JSONObject(paramsString);
                        String statusType = jsonResponse.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            if (jsonResponse.has("message") && jsonResponse.getString("message").trim().length() > 0){
                                msg = jsonResponse.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonResponse.has("detail")) {
                                jsonResponse.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            if(jsonResponse.has("message")){
                                msg = jsonResponse.getString("message");
                            } else {
                                msg = "Error Code: "+statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if(response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reports the post with the given type. The report value is always sent as report_arr.
     */
    public void reportPostFromFeed(String postId, String type, String report, String reason, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String token = "Token " + prefs.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("report_arr", report);
        // reason must not be null, because trim() is called on it. A reason that is empty after
        // trimming leaves out report_reason entirely.
        if(reason.trim().length() > 0){
            params.put("report_reason", reason);
        }

        Log.e("PostId",postId);
        Log.e("Type",type);
        Log.e("Param",params.toString());
        Call<ResponseBody> call = apiService.reportPost(token, postId, type,params);
        handler.onShowProgress();
        Log.e("Reported","Reported4");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Log.e("Reported","Reported5");
                    if (response.body() != null) {
                        String paramsString = response.body().string();
                        LogUtil.d(paramsString);

                        JSONObject jsonResponse = new JSONObject(paramsString);
                        String statusType = jsonResponse.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            if (jsonResponse.has("message") && jsonResponse.getString("message").trim().length() > 0){
                                msg = jsonResponse.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonResponse.has("detail")) {
                                jsonResponse.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            if(jsonResponse.has("message")){
                                msg = jsonResponse.getString("message");
                            } else {
                                msg = "Error Code: "+statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if(response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Reported","Reported7");
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    Log.e("Reported","Reported8");
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Reported","Reported6");
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
