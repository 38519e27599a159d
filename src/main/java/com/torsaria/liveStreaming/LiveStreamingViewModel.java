/*
 * Backs the live-stream screen with authenticated REST calls: fetching session credentials,
 * looking up a participant's profile, marking a session expired, posting the session end time, and
 * disconnecting a participant. Each request sends a "Token " header built from the stored token
 * and is enqueued asynchronously. Progress is reported to a ProgressDialogHandler: onShowProgress
 * first, then onSuccess or onError. Apart from the disconnect call, responses are JSON whose
 * statusType must equal "success" ignoring case. Credentials reach observers through three
 * LiveData fields, while a profile result goes to an AddNewStreamUser callback together with the
 * originating Subscriber.
 */
package com.torsaria.liveStreaming;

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
import com.opentok.android.Subscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveStreamingViewModel extends ViewModel {

    /**
     * These three are filled together from the "detail" object of a successful token response.
     * They use setValue, so the callback must run on the main thread.
     */
    public MutableLiveData<String> apiKeyLiveData = new MutableLiveData<>();
    public MutableLiveData<String> sessionIdLiveData = new MutableLiveData<>();
    public MutableLiveData<String> tokenLiveData = new MutableLiveData<>();

    public MutableLiveData<StreamUser> streamUsersLiveData = new MutableLiveData<>();

    /**
     * Both are created lazily from the application context. Every public method repeats the null
     * checks, so any of them can be called first.
     */
    private SharedPrefsHandler prefs;
    private Context context;

    public LiveStreamingViewModel() {

    }

    /**
     * Checks connectivity before sending. When offline it only shows a toast, so
     * progressDialogHandler gets no callback at all and the LiveData keep their previous values.
     */
    public void getSessionToken(String sessionId, boolean isGroupSession, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getSessionAndToken(sessionId, isGroupSession, progressDialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the request without its own connectivity check; it is called only from
     * getSessionToken.
     */
    private void getSessionAndToken(String sessionId, boolean isGroupSession, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        progressDialogHandler.onShowProgress();
        new ArrayList<>();
        // A new ApiInterface proxy is created from ApiClient.getClient() on every call; nothing is
        // cached in the ViewModel.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Builds the Authorization value as "Token " followed by the stored token; every request
        // in this class uses the same format.
        String token = "Token " + prefs.getToken();

        HashMap<String, String> hashMap = new HashMap<>();

        // The body carries group_session=true only for group sessions; otherwise the map is sent
        // empty.
        if (isGroupSession) {
            hashMap.put("group_session", "true");
        }

        // enqueue runs the request off the calling thread. On every path below, the handler ends
        // with onSuccess or onError.
        apiInterface.createSessionToken(token, sessionId, hashMap).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the 401 branch and the
                    // generic error branch are reached only on HTTP errors.
                    if (response.body() != null) {
                        // The body stream can be read only once, so its text is captured here
                        // before parsing.
                        String responseStr = response.body().string();

                        JSONObject baseJsonObject = new JSONObject(responseStr);
                        // getString throws if statusType is missing, and that JSONException is
                        // reported through onError below.
                        String statusType = baseJsonObject.getString("statusType");

                        // The comparison ignores case, so "SUCCESS" passes as well.
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailJsonObject = null;

                            if (baseJsonObject.has("detail")) {
                                detailJsonObject = baseJsonObject.getJSONObject("detail");
                            }

                            // When "detail" is missing, no LiveData is updated but onSuccess is
                            // still called.
                            if (detailJsonObject != null) {
                                apiKeyLiveData.setValue(CommonUtils.checkKeyStringExists(detailJsonObject, "api_key"));
                                sessionIdLiveData.setValue(CommonUtils.checkKeyStringExists(detailJsonObject, "session_id"));
                                tokenLiveData.setValue(CommonUtils.checkKeyStringExists(detailJsonObject, "token"));
                            }

                            progressDialogHandler.onSuccess();
                        } else {
                            String errorMessage = "";

                            if (baseJsonObject.has("message")) {
                                errorMessage = baseJsonObject.getString("message");
                            } else {
                                // Fallback when the server sends no message; for example,
                                // statusType "failed" produces "Error Code: failed".
                                errorMessage = "Error Code: " + statusType;
                            }

                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }

                    } else if (response.code() == 401) {
                        // HTTP 401 tells the handler first and then sends the user to the login
                        // screen.
                        progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");

                        // The numeric HTTP status is appended to the localized text, so a 500
                        // shows that text followed by 500.
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    // Malformed JSON, a missing statusType and a failed body read all end up in
                    // these handlers and reach onError with the exception message.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP response arrived. An IOException is shown as a connectivity
                // problem; any other Throwable gets the generic message.
                LogUtil.e(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Looks up one participant's profile and turns it into a StreamUser. The Subscriber is not
     * used here; it is handed back with the result so the caller can pair the profile with its
     * stream.
     */
    public void getProfileDetailForId(final String userId, Subscriber subscriber,
                                      CustomProgressDialog.ProgressDialogHandler progressDialogHandler,
                                      AddNewStreamUser addNewStreamUser) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();

        apiInterface.retrieveProfile(token, userId).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseStr = response.body().string();
                        // The raw response, profile fields included, is written to the debug log.
                        LogUtil.d(responseStr);

                        JSONObject baseJsonObject = new JSONObject(responseStr);
                        String statusType = baseJsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before parsing. A missing "detail" or "user" object
                            // therefore ends without calling addNewStreamUser, and a JSONException
                            // after this point also triggers onError.
                            progressDialogHandler.onSuccess();

                            JSONObject detailJsonObject = null;

                            if (baseJsonObject.has("detail")) {
                                detailJsonObject = baseJsonObject.getJSONObject("detail");
                            }

                            if (detailJsonObject != null) {
                                JSONObject userDetailJsonObject = null;
                                if (detailJsonObject.has("user")) {
                                    userDetailJsonObject = detailJsonObject.getJSONObject("user");
                                }

                                if (userDetailJsonObject != null) {
                                    // Joins first and last name with a single space; for example,
                                    // "A" and "B" give "A B".
                                    String userFullName = CommonUtils.checkKeyStringExists(userDetailJsonObject, "first_name") + " " +
                                            CommonUtils.checkKeyStringExists(userDetailJsonObject, "last_name");

                                    StreamUser streamUser = new StreamUser();
                                    // The id comes from the "user" key inside the nested "user"
                                    // object, not from the userId argument.
                                    streamUser.setUserId(CommonUtils.checkKeyStringExists(userDetailJsonObject, "user"));
                                    streamUser.setProfilePic(CommonUtils.checkKeyStringExists(userDetailJsonObject, "profile_picture_url"));
                                    streamUser.setUserName(userFullName);

                                    addNewStreamUser.onNewUserReceived(streamUser, subscriber);
                                }
                            }
                        } else {
                            String errorMessage = "";

                            if (baseJsonObject.has("message")) {
                                errorMessage = baseJsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }

                            // The error is logged, passed to the handler, and then shown as a long
                            // toast.
                            LogUtil.d(errorMessage);
                            progressDialogHandler.onError(errorMessage);
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        }

                    } else if (response.code() == 401) {
                        // Here the login redirect comes before onError, which receives an empty
                        // message.
                        CommonUtils.redirectToLogin(context);
                        progressDialogHandler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();

                        progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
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
                // onError is called before the toast here, the reverse of the order in the session
                // token request.
                progressDialogHandler.onError(t.getMessage());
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
     * Asks the server to expire the session. isGroupSession picks the group or normal endpoint,
     * and both are sent the session id with a true flag.
     */
    public void markSessionAsExpired(String sessionId, boolean isGroupSession, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call;

        String token = "Token " + prefs.getToken();

        if (isGroupSession) {
            call = apiInterface.groupSessionExpire(token, true, sessionId);
        } else {
            call = apiInterface.normalSessionExpire(token, true, sessionId);
        }

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);

                        JSONObject baseJsonObject = new JSONObject(responseStr);
                        String statusType = baseJsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Nothing from the response body is passed back; the handler only
                            // learns whether the call succeeded or failed.
                            progressDialogHandler.onSuccess();

                            JSONObject detailJsonObject = null;

                            if (baseJsonObject.has("detail")) {
                                detailJsonObject = baseJsonObject.getJSONObject("detail");
                            }
                        } else {
                            String errorMessage = "";

                            if (baseJsonObject.has("message")) {
                                errorMessage = baseJsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }

                            LogUtil.d(errorMessage);
                            progressDialogHandler.onError(errorMessage);
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        }

                    } else if (response.code() == 401) {
                        CommonUtils.redirectToLogin(context);
                        progressDialogHandler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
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
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*Post the session end timing*/
    public void sessionStartEndTiming(String sessionId, boolean isGroupSession, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Only end_time is sent, so the call reports when the session ended, not when it started.
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        String token = "Token " + prefs.getToken();

        // Form fields are session_id, session_type ("group_session" or "session") and end_time.
        // end_time is the current device time formatted to the minute as yyyy-MM-dd HH:mm, with no
        // seconds or zone.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("session_id", sessionId);

        if (isGroupSession) {
            hashMap.put("session_type", "group_session");
        } else {
            hashMap.put("session_type", "session");
        }

        hashMap.put("end_time", CommonUtils.changeDateFormat(new Date(), "yyyy-MM-dd HH:mm"));

        Call<ResponseBody> call = apiInterface.sessionStartEndTiming(token, hashMap);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);

                        JSONObject baseJsonObject = new JSONObject(responseStr);
                        String statusType = baseJsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {

                            progressDialogHandler.onSuccess();

                            JSONObject detailJsonObject = null;

                            if (baseJsonObject.has("detail")) {
                                detailJsonObject = baseJsonObject.getJSONObject("detail");
                            }
                        } else {
                            String errorMessage = "";

                            if (baseJsonObject.has("message")) {
                                errorMessage = baseJsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }

                            LogUtil.d(errorMessage);
                            // Unlike the other requests, errors here show no toast; the caller
                            // learns of them only through onError.
                            progressDialogHandler.onError(errorMessage);
                        }

                    } else if (response.code() == 401) {
                        CommonUtils.redirectToLogin(context);
                        progressDialogHandler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Only the status code reaches the caller; nothing is shown on screen.
                        progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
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
                // Transport failures are only logged and passed on, again without a toast.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    /*Disconnect a user from the session*/
    public void removeUserFromSession(String subscriberSessionId, String connectionId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        progressDialogHandler.onShowProgress();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        String token = "Token " + prefs.getToken();

        // The session id and connection id together identify which participant connection the
        // server should drop.
        Call<ResponseBody> call = apiInterface.disconnectUserFromSession(token, subscriberSessionId, connectionId);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any non-null body counts as success. Its content is logged but never checked
                    // for statusType.
                    if (response.body() != null) {
                        //For removing this subscriber, this api call is successful
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);

                        progressDialogHandler.onSuccess();
                    } else if (response.code() == 401) {
                        CommonUtils.redirectToLogin(context);
                        progressDialogHandler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();

                        progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (Exception e) {
                    // Catches every Exception, not just read errors, and reports its message
                    // through onError.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Passes the localized generic message to onError rather than the Throwable's own
                // message.
                progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong));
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
     * Receives the StreamUser built by getProfileDetailForId together with the Subscriber given to
     * it. It is called only when the response carries both the "detail" and "user" objects.
     */
    public interface AddNewStreamUser {
        void onNewUserReceived(StreamUser streamUser, Subscriber subscriber);
    }
}
