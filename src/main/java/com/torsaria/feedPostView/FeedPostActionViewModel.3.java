package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.torsaria.R;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches users and creates feed posts over the API, reporting progress through a
 * ProgressDialogHandler. The user list is published through membersLiveDataList.
 */
public class FeedPostActionViewModel extends ViewModel {
    private Context context;
    private SharedPrefsHandler prefs;
    public MutableLiveData<List<GroupUser>> membersLiveDataList;

    /**
     * Requests the user list for one category, "student" or "other". The result is delivered by
     * setting membersLiveDataList.
     */
    public void getUsersList(boolean isStudent, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String type = "";
        if (isStudent) {
            type = "student";
        } else {
            type = "other";
        }
        // The auth header is the stored token with a "Token " prefix.
        Call<ResponseBody> call = api.getUsersList("Token " + prefs.getToken(), type);
        // Progress is shown before the call is queued, so every path in both callbacks ends in
        // onSuccess or onError to close it.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // The body stream can be read only once, so the text is held in result for
                        // logging and parsing.
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String marks_statusType = jsonObject.getString("statusType");
                        // Case-insensitive match: "SUCCESS" and "Success" are also accepted.
                        if (marks_statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            JSONObject jsonObject_userDetail = null;
                            // Without "detail" the LiveData is left unchanged, even though
                            // onSuccess has already been signalled.
                            if (jsonObject.has("detail")) {
                                jsonObject_userDetail = jsonObject.getJSONObject("detail");
                            }
                            if (jsonObject_userDetail != null) {
                                List<GroupUser> members = new ArrayList<>();
                                JSONArray array_users = jsonObject_userDetail.getJSONArray("user");
                                for (int i = 0; i < array_users.length(); i++) {
                                    JSONObject jsonObject_user = array_users.getJSONObject(i);
                                    // Missing keys go through checkKeyStringExists. The last
                                    // GroupUser argument is always an empty string here.
                                    members.add(new GroupUser(CommonUtils.checkKeyStringExists(jsonObject_user, "id"), CommonUtils.checkKeyStringExists(jsonObject_user, "first_name"), CommonUtils.checkKeyStringExists(jsonObject_user, "last_name"), CommonUtils.checkKeyStringExists(jsonObject_user, "username"), CommonUtils.checkKeyStringExists(jsonObject_user, "email"), CommonUtils.checkKeyStringExists(jsonObject_user, "phone"), CommonUtils.checkKeyStringExists(jsonObject_user, "profile_type"), CommonUtils.checkKeyStringExists(jsonObject_user, "profile_picture_url"), ""));
                                }
                                // setValue needs the main thread. Retrofit on Android delivers
                                // enqueue callbacks there.
                                membersLiveDataList.setValue(members);
                            }
                        } else {
                            String msg = "";
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                // A failed status with no "message" reports the status value
                                // itself, e.g. "Error Code: failed".
                                msg = "Error Code: " + marks_statusType;
                            }
                            progressDialogHandler.onError(msg);
                        }
                    } else {
                        // Retrofit leaves body() null for non-2xx replies. A 401 closes the dialog
                        // with an empty message and sends the user back to login.
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
                // An IOException here means the request never got a reply, so the user is asked to
                // check the connection.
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
     * taggeUserIds, selectedGroupIds and userIdsToShareWith must be non-null because they are
     * trimmed. Pass empty strings to leave them out.
     */
    public void createNewFeedPost(String shareCustomTxt, String customTxt, String visibility, List<RowItem> selectedImageIds, String taggeUserIds,
                                  String selectedGroupIds,String why,String where,String when,String what,String who,String userIdsToShareWith,
                                  CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {


        List<MultipartBody.Part> files = new ArrayList<>();
        JSONObject obj_images = new JSONObject();
        JSONObject obj_videos = new JSONObject();
        StringBuilder selectedImageString = new StringBuilder();
        StringBuilder selectedVideoString = new StringBuilder();

        // Items with isSelected() true go into "image" and all others into "video". The JSON keys
        // are each item's index in the full list, so they are not contiguous. For example, with
        // three items where 0 and 2 are selected, image is {"0":…,"2":…} and video is {"1":…}.
        for (int i = 0; i < selectedImageIds.size(); i++) {
            if (selectedImageIds.get(i).isSelected()) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("url", selectedImageIds.get(i).getName());
                    obj.put("height", selectedImageIds.get(i).getImageHeight());
                    obj.put("width", selectedImageIds.get(i).getImageWidth());
                    obj.put("caption", selectedImageIds.get(i).getCaption());
                    obj_images.put(String.valueOf(i), obj);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                // The joined names serve only to decide whether the "image" or "video" part is
                // sent. If every name is blank, the part is dropped even when obj_images has
                // entries.
                if (selectedImageString.toString().trim().length() == 0) {
                    selectedImageString.append(selectedImageIds.get(i).getName());
                } else {
                    selectedImageString.append(",");
                    selectedImageString.append(selectedImageIds.get(i).getName());
                }
            } else {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("url", selectedImageIds.get(i).getName());
                    obj.put("height", selectedImageIds.get(i).getImageHeight());
                    obj.put("width", selectedImageIds.get(i).getImageWidth());
                    obj.put("caption", selectedImageIds.get(i).getCaption());
                    obj_videos.put(String.valueOf(i), obj);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                if (selectedVideoString.toString().trim().length() == 0) {
                    selectedVideoString.append(selectedImageIds.get(i).getName());
                } else {
                    selectedVideoString.append(",");
                    selectedVideoString.append(selectedImageIds.get(i).getName());
                }
            }
            LogUtil.d("Added: " + selectedImageIds.get(i).getName());
        }
        // Optional parts are added only when their text is non-blank after trimming.
        // share_status_text, status_text, post_visibility and the five why/where/what/when/who
        // parts are always sent.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("share_status_text", CommonUtils.createPartFromString(shareCustomTxt));
        map.put("status_text", CommonUtils.createPartFromString(customTxt));
        map.put("post_visibility", CommonUtils.createPartFromString(visibility));
        if (selectedVideoString.toString().trim().length() > 0) {
            map.put("video", CommonUtils.createPartFromString(obj_videos.toString()));
        }
        if (selectedImageString.toString().trim().length() > 0) {
            map.put("image", CommonUtils.createPartFromString(obj_images.toString()));
        }
        if (taggeUserIds.trim().length() > 0) {
            map.put("tagged_ids", CommonUtils.createPartFromString(taggeUserIds));
        }
        if (selectedGroupIds.trim().length() > 0) {
            map.put("share_in_groups", CommonUtils.createPartFromString(selectedGroupIds));
        }
        map.put("why", CommonUtils.createPartFromString(why));
        map.put("where", CommonUtils.createPartFromString(where));
        map.put("what", CommonUtils.createPartFromString(what));
        map.put("when", CommonUtils.createPartFromString(when));
        map.put("who", CommonUtils.createPartFromString(who));
        if (userIdsToShareWith.trim().length() > 0) {
            map.put("users_to_share_with", CommonUtils.createPartFromString(userIdsToShareWith));
        }

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // files is always empty here. The media travel only as the JSON in the "image" and "video"
        // parts.
        Call<ResponseBody> call = api.createFeedPost("Token " + prefs.getToken(), "web", map, files);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String marks_statusType = jsonObject.getString("statusType");
                        if (marks_statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String showMsg = "Success";
                            // Falls back to "Success" when the server message is missing or blank.
                            if (jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0) {
                                showMsg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, showMsg, Toast.LENGTH_LONG).show();
                        } else {
                            String msg = "";
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + marks_statusType;
                            }
                            // Unlike getUsersList, a failed status here is also shown as a toast.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
                        }

                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
}
