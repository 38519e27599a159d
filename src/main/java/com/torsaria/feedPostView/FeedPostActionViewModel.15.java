package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.SocialContact;
import com.torsaria.groupsView.model.GroupUser;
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
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each call fills context and prefs lazily and sends the stored token as "Token <token>". It
 * reports through the given ProgressDialogHandler. A response with a body is judged by its
 * "statusType" field, and only "success" (in any case) counts as success.
 */
public class FeedPostActionViewModel extends ViewModel {

    private Context context;
    public MutableLiveData<List<GroupUser>> groupMembersLiveDataList;
    public MutableLiveData<List<SocialContact>> socialFriendsLiveDataList;
    private SharedPrefsHandler prefs;

    // call handler for user Advertisement Click event
    public void userAdvertisementClick(String advertisementId, CustomProgressDialog.ProgressDialogHandler callback) {
        // This falls back to the application context, so Toasts and string lookups do not depend
        // on any screen still being alive.
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The header is "Token " plus the stored token; a token "abc" is sent as "Token abc".
        Call<ResponseBody> call2 = apiInterface.advertisementClick("Token " + prefs.getToken(), advertisementId);

        // Progress is shown before the request is queued. Every path in both callbacks then ends
        // in onSuccess or onError, so the handler can always hide it.
        callback.onShowProgress();
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the else branch
                    // handles HTTP failures by status code.
                    if (response.body() != null) {
                        // The body can be read only once, and reading it may throw IOException,
                        // which the catch below turns into onError.
                        String Jsonresponse = response.body().string();
                        LogUtil.d(Jsonresponse);
                        JSONObject jObj = new JSONObject(Jsonresponse);
                        // getString throws JSONException when "statusType" is missing. The catch
                        // below then reports the parser's message.
                        String statusType = jObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            callback.onSuccess();
                        } else {
                            // When the server sends no "message", the status is shown instead; a
                            // statusType of "failed" becomes "Error Code: failed".
                            String errorMessage = "";
                            if (jObj.has("message")) {
                                errorMessage = jObj.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }

                            callback.onError(errorMessage);
                        }
                    } else {
                        // A 401 means the token was rejected. The handler gets an empty message,
                        // and the user is sent to login.
                        if (response.code() == 401) {
                            callback.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Other codes append the number to a string resource, so a 500 gives
                            // that text followed by "500".
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException ie) {
                    ie.printStackTrace();
                    callback.onError(ie.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The Throwable's message may be null, and it is passed to onError as it is.
                callback.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    // call handler for user Advertisement View Count event
    public void userAdvertisementViewCount(String advertisementId, CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call2 = apiInterface.advertisementViewCount("Token " + prefs.getToken(), advertisementId);

        callback.onShowProgress();
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String Jsonresponse = response.body().string();
                        LogUtil.d(Jsonresponse);
                        JSONObject jObj = new JSONObject(Jsonresponse);
                        String statusType = jObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            callback.onSuccess();
                        } else {
                            String errorMessage = "";
                            if (jObj.has("message")) {
                                errorMessage = jObj.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }

                            callback.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException ie) {
                    ie.printStackTrace();
                    callback.onError(ie.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    // call handler for getting GroupDetail (TaggingGroupMembers via GroupDetail)
    public void taggingGroupMembers(String groupId, CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        callback.onShowProgress();
        ApiClient.getClient().create(ApiInterface.class).getGroupDetail("Token " + prefs.getToken(), groupId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String Jsonresponse = response.body().string();
                                LogUtil.d(Jsonresponse);
                                JSONObject jObj = new JSONObject(Jsonresponse);
                                String statusType = jObj.getString("statusType");

                                if (statusType.equalsIgnoreCase("success")) {
                                    // onSuccess fires before the group is parsed. If "group",
                                    // "owner" or "members" is missing, the JSONException catch
                                    // then calls onError as well, so the handler can receive both.
                                    callback.onSuccess();
                                    JSONObject jsonObject = null;
                                    if (jObj.has("detail")) {
                                        jsonObject = jObj.getJSONObject("detail");
                                    }

                                    if (jsonObject != null) {
                                        // "detail" must hold a "group" object, or getJSONObject
                                        // throws and onError runs.
                                        jsonObject = jsonObject.getJSONObject("group");
                                        List<GroupUser> groupMembers = new ArrayList<>();
                                        JSONObject jsonObjectUser = jsonObject.getJSONObject("owner");
                                        String user_id = CommonUtils.checkKeyStringExists(jsonObjectUser,"id");
                                        // The owner is left out of the tagging list when the owner
                                        // is the current user, with IDs compared ignoring case.
                                        // The owner is tagged with role "owner", and members get
                                        // an empty role.
                                        if(!user_id.equalsIgnoreCase(prefs.getUserId())) {
                                            groupMembers.add(new GroupUser(
                                                    user_id,
                                                    CommonUtils.checkKeyStringExists(jsonObjectUser, "first_name"),
                                                    CommonUtils.checkKeyStringExists(jsonObjectUser, "last_name"),
                                                    CommonUtils.checkKeyStringExists(jsonObjectUser, "username"),
                                                    CommonUtils.checkKeyStringExists(jsonObjectUser, "email"),
                                                    CommonUtils.checkKeyStringExists(jsonObjectUser, "phone"),
                                                    CommonUtils.checkKeyStringExists(jsonObjectUser, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(jsonObjectUser, "profile_picture_url"),
                                                    "owner"
                                            ));
                                        }

                                        JSONArray jsonArr = jsonObject.getJSONArray("members");
                                        for (int i = 0; i < jsonArr.length(); i++) {
                                            JSONObject endObj = jsonArr.getJSONObject(i);
                                            // user_id is reused for each member after holding the
                                            // owner's ID.
                                            user_id = CommonUtils.checkKeyStringExists(endObj,"id");
                                            // remove current user from group members list for tagging
                                            if(!user_id.equalsIgnoreCase(prefs.getUserId())) {
                                                groupMembers.add(new GroupUser(
                                                        user_id,
                                                        CommonUtils.checkKeyStringExists(endObj, "first_name"),
                                                        CommonUtils.checkKeyStringExists(endObj, "last_name"),
                                                        CommonUtils.checkKeyStringExists(endObj, "username"),
                                                        CommonUtils.checkKeyStringExists(endObj, "email"),
                                                        CommonUtils.checkKeyStringExists(endObj, "phone"),
                                                        CommonUtils.checkKeyStringExists(endObj, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(endObj, "profile_picture_url"),
                                                        ""
                                                ));
                                            }
                                        }

                                        // The LiveData only changes when at least one other user
                                        // remains. If the current user is the group's only member,
                                        // the previous value stays in place.
                                        if (groupMembers.size() > 0) {
                                            // setValue needs the main thread. Retrofit on Android
                                            // delivers enqueue callbacks there by default.
                                            groupMembersLiveDataList.setValue(groupMembers);
                                        }
                                    }
                                } else {
                                    String errorMessage;
                                    if (jObj.has("message")) {
                                        errorMessage = jObj.getString("message");
                                    } else {
                                        errorMessage = "Error Code: " + statusType;
                                    }

                                    // Server-side failures here show a Toast as well as calling
                                    // onError, unlike the advertisement calls.
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    callback.onError(errorMessage);
                                }
                            } else {
                                if (response.code() == 401) {
                                    // For a 401, this call passes the "unauthorized" string
                                    // resource instead of an empty message.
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
                        } catch (IOException ie) {
                            ie.printStackTrace();
                            callback.onError(ie.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                        callback.onError(t.getMessage());
                        // An IOException in onFailure means the request could not reach the
                        // server, so the connectivity message is shown. Any other Throwable gets
                        // the generic error.
                        if (t instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
    }

    // call handler for sync social contacts/friends (Facebook data type)
    public void getFBSyncUsers(String userId, String socialType, String type, int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String authorization = "Token " + prefs.getToken();
        // limit and offset go as query strings for paging; limit 20 with offset 40 sends "20" and
        // "40".
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("limit", String.valueOf(limit));
        param.put("offset", String.valueOf(offset));

        // userId and socialType are passed separately from the query map.
        Call<ResponseBody> call2 = apiInterface.socialUserSync(authorization, param, userId, socialType);
        callback.onShowProgress();
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String Jsonresponse = response.body().string();
                        LogUtil.d(Jsonresponse);
                        JSONObject jObj = new JSONObject(Jsonresponse);
                        String statusType = jObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject jsonObject = null;
                            if (jObj.has("detail")) {
                                jsonObject = jObj.getJSONObject("detail");
                            }
                            if (jsonObject != null) {
                                List<SocialContact> contactsList = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("users");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject endObj = jsonArray.getJSONObject(i);
                                    // Only users the current user does not already follow are
                                    // kept. Everyone else in the page is dropped before the list
                                    // is built.
                                    if (!CommonUtils.checkKeyBooleanExists(endObj, "is_following")) {
                                        SocialContact contact = new SocialContact();
                                        contact.setUserId(CommonUtils.checkKeyStringExists(endObj, "id"));
                                        contact.setName(CommonUtils.checkKeyStringExists(endObj, "title"));
                                        contact.setUserType(CommonUtils.checkKeyStringExists(endObj, "typ"));
                                        contact.setProfilePic(CommonUtils.checkKeyStringExists(endObj, "pic"));
                                        // A profile counts as private only when "profile_status"
                                        // equals "private", ignoring case.
                                        contact.setPrivate(CommonUtils.checkKeyStringExists(endObj, "profile_status").equalsIgnoreCase("private"));
                                        contact.setRequestSent(CommonUtils.checkKeyBooleanExists(endObj, "is_request_sent"));
                                        // This is always false here, because the filter above only
                                        // keeps users whose "is_following" is not true.
                                        contact.setFollowing(CommonUtils.checkKeyBooleanExists(endObj, "is_following"));
                                        contact.setShowFollowBack(CommonUtils.checkKeyBooleanExists(endObj, "follow_back"));
                                        // Every user returned by this sync is marked as
                                        // registered.
                                        contact.setRegisteredUser(true);

                                        contactsList.add(contact);
                                    }
                                }

                                // Unlike the group member list, this is set even when empty. If
                                // every user in the page is already followed, observers receive an
                                // empty list.
                                socialFriendsLiveDataList.setValue(contactsList);
                            }

                            // This runs after the LiveData update, so observers already hold the
                            // new list when the handler hears of success. It also runs when
                            // "detail" is absent, and then the list stays unchanged.
                            callback.onSuccess();
                        } else {
                            String errorMessage;
                            if (jObj.has("message")) {
                                errorMessage = jObj.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }

                            // Failure messages from the server are toasted here too, while the
                            // Google sync only calls onError.
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            callback.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException ie) {
                    ie.printStackTrace();
                    callback.onError(ie.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    // call handler for sync social contacts/friends (Google data type)
    public void getGoogleSyncUsers(JSONObject googleSyncUsersData, String socialType, int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String authorization = "Token " + prefs.getToken();
        HashMap<String, String> param = new HashMap<>();
        // The "type" query value here comes from socialType, not from a separate type argument as
        // in the Facebook sync.
        param.put("type", socialType);
        param.put("limit", String.valueOf(limit));
        param.put("offset", String.valueOf(offset));

        JsonObject postData = new JsonObject();
        // The org.json object is converted to a Gson JsonObject by serializing it and parsing it
        // again. The cast holds only if the data's top level is a JSON object.
        postData = (JsonObject) new JsonParser().parse(googleSyncUsersData.toString());

        Call<ResponseBody> call2 = apiInterface.socialUserSync(authorization, param, postData);
        callback.onShowProgress();
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String Jsonresponse = response.body().string();
                        LogUtil.d(Jsonresponse);
                        JSONObject jObj = new JSONObject(Jsonresponse);
                        String statusType = jObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject jsonObject = null;
                            if (jObj.has("detail")) {
                                jsonObject = jObj.getJSONObject("detail");
                            }

                            // Success is reported without touching any LiveData. Callers get no
                            // user list from this sync.
                            callback.onSuccess();
                        } else {
                            String errorMessage;
                            if (jObj.has("message")) {
                                errorMessage = jObj.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }

                            callback.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException ie) {
                    ie.printStackTrace();
                    callback.onError(ie.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
