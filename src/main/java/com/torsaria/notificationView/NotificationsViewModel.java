/*
 * Fetches, marks read and deletes the signed-in user's notifications through a REST API, for a
 * notifications screen. getNotificationsList checks connectivity, records the result in
 * internetAvailable, and only when online starts an asynchronous page request whose parsed entries
 * are later pushed into notificationsLiveDataList. Every request sends the stored token as an
 * "Token <value>" authorization header, reports progress through the caller's
 * ProgressDialogHandler (onShowProgress first, then onSuccess or onError), and reads a JSON body
 * whose "statusType" decides success. A missing body with HTTP 401 sends the user back to login.
 */
package com.torsaria.notificationView;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsViewModel extends ViewModel {

    /**
     * Set to true or false on each getNotificationsList call, before any request starts, so
     * observers learn about offline state synchronously.
     */
    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    /**
     * Receives a fresh list only when a page request succeeds with at least one entry; the same
     * instance is returned to every caller of getNotificationsList.
     */
    public MutableLiveData<List<Notifications>> notificationsLiveDataList = new MutableLiveData<>();
    /**
     * Created in getNotificationsList and lazily in the mark and delete methods, so whichever
     * method runs first supplies the token source.
     */
    private SharedPrefsHandler prefs;
    /**
     * Only assigned in getNotificationsList; the private fetch path uses it for toasts and
     * strings, which holds because that path is reached only after the assignment.
     */
    private Context context;

    /**
     * Returns the LiveData right away; the list itself arrives later from the callback, or never
     * if offline, in which case no request or progress callback is made.
     */
    public MutableLiveData<List<Notifications>> getNotificationsList(int page, int limit, CustomProgressDialog.ProgressDialogHandler progressDialogHandler){
       // The field is public and so can be nulled from outside; recreating it here keeps the
       // returned reference non-null.
       if (notificationsLiveDataList == null) {
            notificationsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(MyApplication.get());

        if(CommonUtils.isNetworkAvailable(MyApplication.get())){
            internetAvailable.setValue(true);
            getNotifications(page, limit,progressDialogHandler);
        }else{
            internetAvailable.setValue(false);
        }
        return notificationsLiveDataList;
    }

    /**
     * Shows progress before building the call, then parses the "detail.notification" array into
     * Notifications objects on a response.
     */
    private void getNotifications(int page, int limit,CustomProgressDialog.ProgressDialogHandler progressDialogHandler){
        progressDialogHandler.onShowProgress();
        List<Notifications> myList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The server expects the token behind a "Token " prefix, e.g. a stored "abc" is sent as
        // "Token abc".
        String authToken = "Token "+prefs.getToken();
        Call<ResponseBody> notificationsCall = apiInterface.getNotifications(authToken, page, limit);

        notificationsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the else branch
                    // handles HTTP errors such as 401.
                    if (response.body()!= null) {
                        // string() consumes the body and may throw IOException, which is caught
                        // below and sent to onError.
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // getString throws JSONException when "statusType" is absent, so a body
                        // without it ends in onError rather than success.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess is signalled before the notifications are parsed, so the
                            // dialog closes even if the list turns out empty.
                            progressDialogHandler.onSuccess();
                            JSONObject detail = null;
                            if(jsonObject.has("detail")){
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if(detail!=null){
                                // With "detail" present, a missing "notification" array throws
                                // JSONException and reaches the catch below.
                                JSONArray notifications = detail.getJSONArray("notification");
                                for(int i = 0; i<notifications.length(); i++){
                                    JSONObject notification = notifications.getJSONObject(i);
                                    String redirectionType = CommonUtils.checkKeyStringExists(notification, "redirection_type");
                                    // Both branches build the same fields; the "Group" and "Group
                                    // Post" branch reads "redirection_id" into a local first and
                                    // also calls checkKeyObjectExists on "group" without using its
                                    // result.
                                    if(redirectionType.equalsIgnoreCase("Group") || redirectionType.equalsIgnoreCase("Group Post")){
                                        CommonUtils.checkKeyObjectExists(notification, "group");
                                        String id = CommonUtils.checkKeyStringExists(notification, "redirection_id");
                                        Notifications notificationObject = new Notifications(CommonUtils.checkKeyStringExists(notification, "id"),
                                                CommonUtils.checkKeyStringExists(notification,"title"),
                                                CommonUtils.checkKeyStringExists(notification,"message"),
                                                CommonUtils.checkKeyStringExists(notification,"created_at"),
                                                CommonUtils.checkKeyStringExists(notification,"redirection_type"),
                                                CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(notification,"typ")),
                                                CommonUtils.checkKeyStringExists(notification,"pic"),
                                                CommonUtils.checkKeyBooleanExists(notification,"is_seen"), id);
                                        // The integer "comment_limit" is stored as the comment
                                        // position for later navigation.
                                        notificationObject.setCommentPosition(CommonUtils.checkKeyIntExists(notification, "comment_limit"));
                                        notificationObject.setMediaId(CommonUtils.checkKeyStringExists(notification, "media_id"));
                                        myList.add(notificationObject);
                                    }else{
                                        Notifications notificationObject = new Notifications(CommonUtils.checkKeyStringExists(notification, "id"),
                                                CommonUtils.checkKeyStringExists(notification,"title"),
                                                CommonUtils.checkKeyStringExists(notification,"message"),
                                                CommonUtils.checkKeyStringExists(notification,"created_at"),
                                                CommonUtils.checkKeyStringExists(notification,"redirection_type"),
                                                CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(notification,"typ")),
                                                CommonUtils.checkKeyStringExists(notification,"pic"),
                                                CommonUtils.checkKeyBooleanExists(notification,"is_seen"),
                                                CommonUtils.checkKeyStringExists(notification, "redirection_id"));
                                        notificationObject.setCommentPosition(CommonUtils.checkKeyIntExists(notification, "comment_limit"));
                                        notificationObject.setMediaId(CommonUtils.checkKeyStringExists(notification, "media_id"));
                                        myList.add(notificationObject);
                                    }
                                }

                                // An empty page publishes nothing, so observers keep the previous
                                // list and are not called.
                                if(myList.size()>0) {
                                    notificationsLiveDataList.setValue(myList);
                                }
                            }
                        }else{
                            // Message shown to the user comes from the server's "message" when
                            // present; otherwise a status of "failed" gives "Error Code: failed".
                            String msg = "";
                            if(jsonObject.has("message")){
                                msg = jsonObject.getString("message");
                            }else{
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
                        }
                    }else {
                        // A 401 means the token is no longer accepted, so the user is sent to
                        // login after the handler is told.
                        if(response.code()==401){
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        }else {
                            LogUtil.d("INVALID RESPONSE");
                            // The HTTP code is appended to the resource string, e.g. a 500 shows
                            // that text followed by "500".
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
                LogUtil.e(t.getMessage());
                // IOException here signals a transport problem such as no connection, so the user
                // is told to check the internet; any other throwable gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // onError receives the raw throwable message, which may be null.
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends a mark-as-read request for one notification id; unlike the list fetch it shows no
     * toast and leaves refreshing the list to the caller's onSuccess.
     */
    public void markNotificationRead(String id, CustomProgressDialog.ProgressDialogHandler progressDialogHandler){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // This method can run before getNotificationsList, so prefs may not yet exist and is
        // created here.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(MyApplication.get());
        }

        String authToken = "Token "+prefs.getToken();
        Call<ResponseBody> markNotificationRead = apiInterface.markNotificationAsRead(authToken, id);
        // Progress is shown only after the call object is built, just before it is queued.
        progressDialogHandler.onShowProgress();
        markNotificationRead.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body()!= null) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // Same success contract as the list fetch: "statusType" equal to
                        // "success", ignoring case.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                        }else{
                            String msg = "";
                            if(jsonObject.has("message")){
                                msg = jsonObject.getString("message");
                            }else{
                                msg = "Error Code: " + statusType;
                            }
                            progressDialogHandler.onError(msg);
                        }
                    }else {
                        if(response.code()==401){
                            // An empty message is passed for 401 so the handler closes its dialog
                            // while the login redirect takes over.
                            progressDialogHandler.onError("");
                            // The application context is used because the context field may still
                            // be unset when this method is called first.
                            CommonUtils.redirectToLogin(MyApplication.get());
                        }else {
                            LogUtil.d("INVALID RESPONSE");
                            // The failure text carries the HTTP code, e.g. a 404 ends with "404".
                            progressDialogHandler.onError(MyApplication.get().getString(R.string.something_went_wrong_error_code)+response.code());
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
                // Unlike the list fetch, no toast is shown here; the handler alone reports the
                // failure.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Sends a delete request for one notification id and, on success, toasts the server's message;
     * the list is not updated here.
     */
    public void deleteNotification(String id, CustomProgressDialog.ProgressDialogHandler progressDialogHandler){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Lazy creation for the same reason as in markNotificationRead: this may be the first
        // method called.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(MyApplication.get());
        }

        String authToken = "Token "+prefs.getToken();
        Call<ResponseBody> markNotificationRead = apiInterface.deleteNotification(authToken, id);
        progressDialogHandler.onShowProgress();
        markNotificationRead.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body()!= null) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            // The default "Success" is replaced only by a non-blank server
                            // message, e.g. a message of "  " keeps "Success".
                            String successMsg = "Success";
                            if(jsonObject.has("message")){
                                if(jsonObject.getString("message").trim().length()>0){
                                    successMsg = jsonObject.getString("message");
                                }
                            }
                            if(!TextUtils.isEmpty(successMsg)){
                                // Uses the application context, which is always available.
                                Toast.makeText(MyApplication.get(), successMsg, Toast.LENGTH_LONG).show();
                            }
                        }else{
                            // Failure text follows the same rule as the other calls: server
                            // "message" first, otherwise "Error Code: " plus the status.
                            String msg = "";
                            if(jsonObject.has("message")){
                                msg = jsonObject.getString("message");
                            }else{
                                msg = "Error Code: " + statusType;
                            }
                            progressDialogHandler.onError(msg);
                        }
                    }else {
                        // The 401 path mirrors markNotificationRead: empty error, then redirect to
                        // login using the application context.
                        if(response.code()==401){
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(MyApplication.get());
                        }else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(MyApplication.get().getString(R.string.something_went_wrong_error_code)+response.code());
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures, such as a missing "statusType", end here and pass the
                    // exception message to the handler.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport or other call failures go straight to the handler without a toast.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }
}
