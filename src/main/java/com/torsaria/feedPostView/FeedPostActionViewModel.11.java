package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.searchView.SearchItem;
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
 * Runs the share and follow calls for posts and profiles, and sends each call's progress and
 * outcome to the given ProgressDialogHandler. Results go to the user as toasts and, for follow
 * lists, through the LiveData fields below.
 */
public class FeedPostActionViewModel extends ViewModel {
    private SharedPrefsHandler prefs;
    private Context context;


    public MutableLiveData<List<SearchItem>> followUsersLiveDataList;

    public MutableLiveData<Integer> followerCount;
    public MutableLiveData<Integer> followingCount;
    public MutableLiveData<Integer> requestCount;


    public interface onResponseReceived {
        void onResponse(String response);
    }

    public void sharePost(String postId, String sharedByText, String ids, String shared_with,
                          String share_in_groups, String why, String where, String when, String what,
                          String who, String users_to_share_with,
                          CustomProgressDialog.ProgressDialogHandler progressDialogHandler, onResponseReceived listener) {
        // When no context has been set, the application context is used. The callbacks later use
        // it for toasts and string resources.
        if (context == null)
            context = MyApplication.get();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Only sharePost creates prefs when it is missing. The follow methods read
        // prefs.getToken() directly, so prefs must already be set before they run.
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // The authorization header value is the literal "Token " followed by the stored token,
        // with one space between them.
        String token = "Token " + prefs.getToken();
        HashMap<String, String> params = new HashMap<>();
        // These two keys are always sent, even when their values are empty.
        params.put("shared_by_text", sharedByText);
        params.put("share_visibility", shared_with);

        // Each optional field is sent only when it is not blank after trimming, so a value of only
        // spaces counts as absent. Every optional argument must be non-null, because trim() is
        // called on it. Callers pass "" to leave a field out.
        if (share_in_groups.trim().length() > 0)
            params.put("share_in_groups", share_in_groups);

        if (why.trim().length() > 0)
            params.put("why", why);

        if (where.trim().length() > 0)
            params.put("where", where);

        if (what.trim().length() > 0)
            params.put("what", what);

        if (when.trim().length() > 0)
            params.put("when", when);

        if (who.trim().length() > 0)
            params.put("who", who);

        if (users_to_share_with.trim().length() > 0)
            params.put("users_to_share_with", users_to_share_with);

        // The ids argument goes out under the key "tag_ids".
        if (ids.trim().length() > 0)
            params.put("tag_ids", ids);

        Call<ResponseBody> call = apiInterface.sharePostWithFriends(token, postId, params);
        // The progress indicator is shown before the call is queued. Every path below must end in
        // onSuccess or onError so it can be dismissed. Retrofit on Android runs these callbacks on
        // the main thread, which Toast and LiveData.setValue require.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    // Retrofit gives a null body for non-2xx responses. The error body is never
                    // read here; only the status code is used.
                    if (response.body() != null) {
                        // string() uses up the one-shot OkHttp body, so the text is kept in
                        // jsonData and parsed from there.
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject responseJson = new JSONObject(jsonData);
                        // A missing "statusType" throws JSONException. That lands in the catch
                        // below and reports the parser message to onError.
                        String statusType = responseJson.getString("statusType");

                        // Any case of "success" is accepted. Every other value, including an empty
                        // one, takes the error branch.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess runs before "detail" is parsed. If "detail" or
                            // "shared_post" exists but is not an object, the JSONException reaches
                            // the catch, and the handler gets onError after onSuccess.
                            progressDialogHandler.onSuccess();
                            String statusMessage;
                            // A missing or blank message falls back to "Success". The error branch
                            // below has no blank check, so there an empty message is toasted as it
                            // is.
                            if (responseJson.has("message") && responseJson.getString("message").trim().length() > 0)
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Success";

                            Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();

                            JSONObject object = null;
                            if (responseJson.has("detail"))
                                object = responseJson.getJSONObject("detail");

                            if (object != null) {
                                JSONObject shared_post_details = null;
                                if (object.has("shared_post"))
                                    shared_post_details = object.getJSONObject("shared_post");

                                // The listener is optional. It is called only when the response
                                // holds detail.shared_post, and it gets that object serialized
                                // back to a JSON string.
                                if (shared_post_details != null && listener != null) {
                                    listener.onResponse(shared_post_details.toString());
                                }
                            }

                        } else {
                            String statusMessage;
                            if (responseJson.has("message"))
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Error Code: " + statusType;

                            Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(statusMessage);
                        }

                    } else {
                        // A 401 means the token was refused. The handler gets an empty message and
                        // the user is sent to login without a toast.
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            //Invalid Response
                            LogUtil.d("INVALID RESPONSE");
                            // The HTTP code is appended directly after the localized text. For
                            // example, a 500 adds "500" at the end of the message.
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    // Parse and read errors go only to the handler, with no toast. The message may
                    // be null.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // This is called when no HTTP response arrived at all. An IOException is shown as
                // a connectivity problem; any other throwable gets the generic message.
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
     * Sends a follow action of the given type for the user id. On success it only calls onSuccess
     * and shows no toast. Requires prefs to be set already.
     */
    public void followUserRequest(String type, String followerUserId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null)
            context = MyApplication.get();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = apiInterface.followUserRequest(token, type, followerUserId);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject responseJson = new JSONObject(jsonData);
                        String statusType = responseJson.getString("statusType");

                        // Success is silent here, unlike followUserRequestFromPost, which also
                        // toasts the server message.
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();

                        } else {
                            String statusMessage;
                            if (responseJson.has("message"))
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Error Code: " + statusType;

                            Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(statusMessage);
                        }

                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            //Invalid Response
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
     * This behaves like followUserRequest, except that it sends the fixed value "post" as an extra
     * argument and toasts the result on success.
     */
    public void followUserRequestFromPost(String type, String followerUserId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null)
            context = MyApplication.get();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = apiInterface.followUserRequestFromPost(token, type, followerUserId, "post");
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject responseJson = new JSONObject(jsonData);
                        String statusType = responseJson.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String statusMessage;
                            // A present but empty message is toasted as empty. Only a missing key
                            // falls back to "Success".
                            if (responseJson.has("message"))
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Success";

                            // Success uses the short toast duration, while errors keep the long
                            // one.
                            Toast.makeText(context, statusMessage, Toast.LENGTH_SHORT).show();

                        } else {
                            String statusMessage;
                            if (responseJson.has("message"))
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Error Code: " + statusType;

                            Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(statusMessage);
                        }

                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            //Invalid Response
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
     * Same flow as followUserRequest, against the followPublicUserRequest endpoint. Success is
     * silent.
     */
    public void followPublicUserRequest(String type, String followerUserId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null)
            context = MyApplication.get();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = apiInterface.followPublicUserRequest(token, type, followerUserId);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject responseJson = new JSONObject(jsonData);
                        String statusType = responseJson.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();

                        } else {
                            String statusMessage;
                            if (responseJson.has("message"))
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Error Code: " + statusType;

                            Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(statusMessage);
                        }

                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            //Invalid Response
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
     * Sends the accept or reject choice in type for the given follower. Success only calls
     * onSuccess.
     */
    public void followAcceptRejectRequest(String type, String followerUserId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null)
            context = MyApplication.get();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = apiInterface.acceptRejectFollowRequest(token, type, followerUserId);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject responseJson = new JSONObject(jsonData);
                        String statusType = responseJson.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();

                        } else {
                            String statusMessage;
                            if (responseJson.has("message"))
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Error Code: " + statusType;

                            Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(statusMessage);
                        }

                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            //Invalid Response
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
     * Loads one page of a user's follow list. The type, follow and page values are passed to the
     * server unchanged. A type of "requests" also reads each entry's request direction.
     */
    public void getFollowUsersList(String user_id, String type, int follow, int page,
                                   CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        if (context == null)
            context = MyApplication.get();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = apiInterface.followUsers(token, user_id, type, follow, page);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);

                        JSONObject responseJson = new JSONObject(jsonData);
                        String statusType = responseJson.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();

                            // A success response without "detail" ends with onSuccess only. In
                            // that case the list and the counts keep their old values.
                            JSONObject dataObject = null;
                            if (responseJson.has("detail"))
                                dataObject = responseJson.getJSONObject("detail");

                            if (dataObject != null) {

                                List<SearchItem> data = new ArrayList<>();
                                // "detail" must contain a "users" array. If it is missing, the
                                // JSONException reaches the catch after onSuccess has already run.
                                JSONArray usersArray = dataObject.getJSONArray("users");

                                for (int i = 0; i < usersArray.length(); i++) {
                                    JSONObject singleUserObject = usersArray.getJSONObject(i);
                                    SearchItem obj = new SearchItem(CommonUtils.checkKeyStringExists(singleUserObject, "title"),
                                            CommonUtils.checkKeyStringExists(singleUserObject, "typ"),
                                            CommonUtils.checkKeyStringExists(singleUserObject, "detail_uri"),
                                            CommonUtils.checkKeyStringExists(singleUserObject, "pic"),
                                            CommonUtils.checkKeyStringExists(singleUserObject, "result_type"),
                                            CommonUtils.checkKeyStringExists(singleUserObject, "id")
                                    );

                                    // In each entry, is_following drives the selected state.
                                    // is_request_sent marks a pending outgoing request.
                                    boolean isFollowing = CommonUtils.checkKeyBooleanExists(singleUserObject, "is_following");
                                    boolean isRequestSent = CommonUtils.checkKeyBooleanExists(singleUserObject, "is_request_sent");
                                    // Only a profile_status of "private", in any case, marks the
                                    // user private. Every other value, including an empty one, is
                                    // treated as public.
                                    boolean isProfilePrivate = CommonUtils.checkKeyStringExists(singleUserObject, "profile_status").equalsIgnoreCase("private");

                                    obj.setSelected(isFollowing);
                                    obj.setRequestSent(isRequestSent);
                                    obj.setPrivate(isProfilePrivate);
                                    // request_type is read only for the "requests" list. For other
                                    // types, setReceivedRequest is never called on the item.
                                    if (type.equalsIgnoreCase("requests")){
                                        String request_type = CommonUtils.checkKeyStringExists(singleUserObject, "request_type");
                                        // Any request_type other than "received_request" leaves
                                        // the item marked as not received.
                                        obj.setReceivedRequest(request_type.equalsIgnoreCase("received_request"));
                                    }
                                    data.add(obj);
                                }
                                // An empty page is not posted, so observers keep the previous
                                // list. An empty result therefore never clears a list that was
                                // shown before.
                                if (data.size() > 0)
                                    followUsersLiveDataList.setValue(data);


                                // The three counts are posted on every successful response that
                                // has "detail", including responses with an empty page.
                                followerCount.setValue(CommonUtils.checkKeyIntExists(dataObject, "follower_count"));
                                followingCount.setValue(CommonUtils.checkKeyIntExists(dataObject, "following_count"));
                                requestCount.setValue(CommonUtils.checkKeyIntExists(dataObject, "request_count"));

                            }


                        } else {
                            String statusMessage;
                            if (responseJson.has("message"))
                                statusMessage = responseJson.getString("message");
                            else
                                statusMessage = "Error Code: " + statusType;

                            Toast.makeText(context, statusMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(statusMessage);
                        }

                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            //Invalid Response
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
