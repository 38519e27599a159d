/*
 * Loads a group's pending requesters from the server and sends accept or reject actions,
 * publishing requesters through one MutableLiveData that the screen observes. getGroupLiveDataList
 * creates that LiveData once, resets context and prefs, starts a load only when the network is up,
 * and returns the same instance. Both requests send the stored token and report progress through a
 * ProgressDialogHandler. A successful accept or reject that carries a detail object starts a fresh
 * load, which replaces the published list.
 */
package com.torsaria.groupsView.pendingRequests;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupUser;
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

public class PendingRequestsViewModel extends ViewModel {

    /**
     * Created lazily and never replaced, so an observer attached once receives every later list.
     */
    private MutableLiveData<List<GroupUser>> groupLiveDataList;
    private Context context;
    private SharedPrefsHandler prefs;

    /**
     * Returns the LiveData even when offline; then only a toast appears, no callback method runs,
     * and the value stays whatever the last load set.
     */
    public MutableLiveData<List<GroupUser>> getGroupLiveDataList(String groupId, CustomProgressDialog.ProgressDialogHandler callback) {
        if (groupLiveDataList == null) {
            groupLiveDataList = new MutableLiveData<>();
        }
        // context and prefs are set on every call and are used afterwards by both network methods,
        // including acceptRejectGroupRequest.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getMyGroups(groupId, callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return groupLiveDataList;
    }

    private void getMyGroups(String groupId, CustomProgressDialog.ProgressDialogHandler callback) {
        // Progress is shown before queuing; it is hidden by the onSuccess or onError calls in the
        // response handling below.
        callback.onShowProgress();
        List<GroupUser> userList = new ArrayList<>();

        // The header is the word Token, a space, then the saved token; Retrofit on Android
        // delivers these callbacks on the main thread, so setValue and toasts are used directly.
        ApiClient.getClient().create(ApiInterface.class).groupMembersRequest("Token " + prefs.getToken(), groupId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);
                        JSONObject jsonObject = new JSONObject(strResponse);
                        String status = jsonObject.getString("statusType");
                        // Compared ignoring case, so "Success" also counts.
                        if (status.equalsIgnoreCase("success")) {
                            // onSuccess runs before the body is parsed, so a JSONException below
                            // can be followed by onError on the same callback.
                            callback.onSuccess();
                            // Without a detail object the LiveData is left unchanged and the
                            // screen keeps its current list.
                            JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (detailObject != null) {
                                List<GroupUser> resultList = new ArrayList<>();
                                // detail.user must be an array; a missing key throws
                                // JSONException, which is reported through onError.
                                JSONArray json_array = detailObject.getJSONArray("user");
                                for (int i = 0; i < json_array.length(); i++) {
                                    JSONObject obj = json_array.getJSONObject(i);
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(obj, "id"),
                                            CommonUtils.checkKeyStringExists(obj, "first_name"),
                                            CommonUtils.checkKeyStringExists(obj, "last_name"),
                                            CommonUtils.checkKeyStringExists(obj, "username"),
                                            CommonUtils.checkKeyStringExists(obj, "email"),
                                            CommonUtils.checkKeyStringExists(obj, "phone"),
                                            CommonUtils.checkKeyStringExists(obj, "profile_type"),
                                            CommonUtils.checkKeyStringExists(obj, "profile_picture_url"),
                                            "");
                                    resultList.add(user);
                                }
                                // An empty user array still publishes an empty list, which is how
                                // the screen learns that no requests remain.
                                groupLiveDataList.setValue(resultList);

                            }
                        } else {
                            String message = "";
                            // The server message is preferred; otherwise the text names the
                            // status, so statusType "failed" gives "Error Code: failed".
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + status;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else {
                        // Retrofit leaves the body null on error statuses; 401 sends the user to
                        // login, any other code is appended to the error text, e.g. 500 gives the
                        // error-code string followed by 500.
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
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
                // An IOException is shown as a connectivity problem; any other throwable gets the
                // generic message.
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * actionType is passed to the server as given; the screen sends owner_accept or owner_reject.
     * This relies on prefs and context set by an earlier getGroupLiveDataList call.
     */
    public void acceptRejectGroupRequest(String groupId, String inviteUserId, String actionType, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();

        ApiClient.getClient().create(ApiInterface.class).acceptRejectAsGroupOwner("Token " + prefs.getToken(), groupId, inviteUserId, actionType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);
                        JSONObject jsonObject = new JSONObject(strResponse);
                        String status = jsonObject.getString("statusType");
                        if (status.equalsIgnoreCase("success")) {
                            // onSuccess hides progress first; the reload below calls
                            // onShowProgress again on the same callback, so the dialog reappears
                            // until the list arrives.
                            callback.onSuccess();
                            JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (detailObject != null) {
                                String message = "";
                                if (jsonObject.has("message")) {
                                    message = jsonObject.getString("message");
                                }

                                // The reload publishes the updated requester list through the
                                // shared LiveData, which drives the screen's empty-list check; it
                                // runs only when detail is present.
                                getMyGroups(groupId, callback);
                            }
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + status;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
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
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                callback.onError(t.getMessage());
            }
        });

    }
}
