package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;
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

public class FeedMediaActionViewModel extends ViewModel {

    public MutableLiveData<List<GroupUser>> groupMembersLiveDataList;

    private Context context;
    private SharedPrefsHandler prefs;

    private Call<ResponseBody> videoUploadCall;

    /**
     * Loads the members of a group (owner included) for tagging, leaving out the current user.
     */
    public void taggingGroupMembers(String groupId, CustomProgressDialog.ProgressDialogHandler callback) {

        // The application context is used here, so strings and toasts work without an Activity.
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        callback.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getGroupDetail("Token " + prefs.getToken(), groupId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit leaves the body null for non-2xx responses, so the 401 and
                    // error-code branches are reached only then.
                    if (response.body() != null) {
                        // The body stream can be read only once; its text is kept for logging and
                        // parsing.
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject responseObject = new JSONObject(responseBody);

                        String statusType = responseObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the group is parsed, so a missing "group",
                            // "owner" or "members" key afterwards also reports onError.
                            callback.onSuccess();
                            JSONObject detailObj = null;
                            if (responseObject.has("detail")) {
                                detailObj = responseObject.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                JSONObject groupObj = detailObj.getJSONObject("group");
                                List<GroupUser> grpMembers = new ArrayList<>();
                                JSONObject userObj = groupObj.getJSONObject("owner");
                                // The owner is compared with the current user id ignoring case,
                                // and when kept is the only entry given the "owner" role; members
                                // get an empty role.
                                if(!CommonUtils.checkKeyStringExists(userObj, "id").equalsIgnoreCase(prefs.getUserId()))
                                    grpMembers.add(new GroupUser(CommonUtils.checkKeyStringExists(userObj, "id"), CommonUtils.checkKeyStringExists(userObj, "first_name"), CommonUtils.checkKeyStringExists(userObj, "last_name"), CommonUtils.checkKeyStringExists(userObj, "username"), CommonUtils.checkKeyStringExists(userObj, "email"), CommonUtils.checkKeyStringExists(userObj, "phone"), CommonUtils.checkKeyStringExists(userObj, "profile_type"), CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"), "owner"));
                                // A missing "members" array throws here and discards the owner
                                // already collected.
                                JSONArray jsonArray = groupObj.getJSONArray("members");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempObj = jsonArray.getJSONObject(i);
                                    if(!CommonUtils.checkKeyStringExists(tempObj, "id").equalsIgnoreCase(prefs.getUserId()))
                                        grpMembers.add(new GroupUser(CommonUtils.checkKeyStringExists(tempObj, "id"), CommonUtils.checkKeyStringExists(tempObj, "first_name"), CommonUtils.checkKeyStringExists(tempObj, "last_name"), CommonUtils.checkKeyStringExists(tempObj, "username"), CommonUtils.checkKeyStringExists(tempObj, "email"), CommonUtils.checkKeyStringExists(tempObj, "phone"), CommonUtils.checkKeyStringExists(tempObj, "profile_type"), CommonUtils.checkKeyStringExists(tempObj, "profile_picture_url"),""));
                                }

                                // An empty list is never posted, so observers keep whatever list
                                // they had before. A group holding only the current user therefore
                                // leaves the old value in place.
                                if (grpMembers.size() > 0) {
                                    groupMembersLiveDataList.setValue(grpMembers);
                                }
                            }
                        } else {
                            String msg;
                            if (responseObject.has("message")) {
                                msg = responseObject.getString("message");
                            } else {
                                // With no message, a status of "fail" gives "Error Code: fail".
                                msg = "Error Code: " + statusType;
                            }
                            callback.onError(msg);
                        }
                    } else if(response.code()==401){
                        // The error is reported before the redirect to login starts.
                        callback.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The HTTP code is appended to the text, e.g. a 500 response ends with
                        // "500".
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
                callback.onError(t.getMessage());
                // IOException covers network failures; any other throwable gets the generic
                // message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    public interface UpdateMediaDetail {
        void onNewMediaDetail(RowItem rowItem, int position);
    }

    public interface UpdateUntagModelValue {
        void onUserUntagged(FeedPost feedPost, int tagIndex);
    }

    public void cancelVideoUploadRequest() {
        // This does nothing until a video upload call has been stored.
        if (videoUploadCall != null)
            videoUploadCall.cancel();
    }
}
