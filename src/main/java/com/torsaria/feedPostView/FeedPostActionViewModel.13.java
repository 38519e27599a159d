package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Comment;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs feed post actions (share, reply, like, wallpaper) as Retrofit calls and reports each one
 * through a ProgressDialogHandler. Every call shows progress before it is queued.
 */
public class FeedPostActionViewModel extends ViewModel {

    /**
     * context and prefs are filled in on first use by every method except shareCourseSession.
     */
    private Context context;
    private SharedPrefsHandler prefs;
    /**
     * Receives each reply built from a successful replyOnComment response.
     */
    public MutableLiveData<Comment> newReplyLiveData;

    /**
     * Receives the raw JSON of a newly created reply, before it is turned into a Comment.
     */
    public interface onResponseReceived {
        void onResponse(String response);
    }

    /**
     * Needs context and prefs to be set already, because this method does not fill them in.
     */
    public void shareCourseSession(String id, String compId, String freeRole,
                                   String sharedByText, String shareVisibility,
                                   String taggedIds, String shareInGroups,
                                   CustomProgressDialog.ProgressDialogHandler handler) {

        HashMap<String, String> hmap = new HashMap<>();
        hmap.put("shared_by_text", sharedByText);
        hmap.put("share_visibility", shareVisibility);
        // Blank tag and group lists are left out of the request. A null one throws here, before
        // any progress is shown.
        if (taggedIds.trim().length() > 0) {
            hmap.put("tagged_ids", taggedIds);
        }
        if (shareInGroups.trim().length() > 0) {
            hmap.put("share_in_groups", shareInGroups);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.shareCourseSessionWithFriends("Token " + prefs.getToken(), id, compId, hmap);
        // Progress is shown before the call is queued, so onShowProgress always comes before
        // onSuccess or onError.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit gives a null body for non-2xx responses, so error statuses such as
                    // 401 are handled in the else branch.
                    if (response.body() != null) {

                        // The body can be read only once. A read failure lands in the IOException
                        // catch below.
                        String result = response.body().string();
                        LogUtil.d(result);

                        JSONObject responseObj = new JSONObject(result);
                        // A reply without statusType throws here and ends in the JSONException
                        // path.
                        String statusType = responseObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();

                            String message;
                            // A message that is missing or blank falls back to "Success".
                            message = responseObj.has("message") && responseObj.getString("message").trim().length() > 0 ? responseObj.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else {
                            String errorMessage;
                            // A message that is present is used even when blank. Without one, a
                            // statusType of "failed" gives "Error Code: failed".
                            if(responseObj.has("message")) {
                                errorMessage = responseObj.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            handler.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            // A 401 reports an empty message and sends the user to log in, with no
                            // toast.
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The status code is appended to the string resource, so a 500 ends in
                            // "...500".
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
                // IOException covers network failures, which get the connection message. Any other
                // Throwable gets the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Posts a reply to a comment. On success the raw reply goes to responseReceived and the built
     * Comment goes to newReplyLiveData.
     */
    public void replyOnComment(String postId, String commentId, String replyText,
                                                CustomProgressDialog.ProgressDialogHandler handler,
                                                onResponseReceived responseReceived) {
        // Fills in context and prefs on first use, so this call does not depend on an earlier one.
        if(context == null) context = MyApplication.get();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        Call<ResponseBody> call = apiInterface.replyOnComment("Token " + prefs.getToken(), postId, commentId, replyText);
            handler.onShowProgress();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response.body() != null) {

                            String result = response.body().string();
                            LogUtil.d(result);

                            JSONObject responseObj = new JSONObject(result);
                            String statusType = responseObj.getString("statusType");
                            if (statusType.equalsIgnoreCase("success")) {
                                handler.onSuccess();
                                String message = responseObj.has("message") && responseObj.getString("message").trim().length() > 0 ? responseObj.getString("message") : "Success";
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                                // If detail or comment is missing, only onSuccess and the toast
                                // happen. Neither the callback nor the LiveData gets a value.
                                JSONObject detailObj = responseObj.has("detail") ? responseObj.getJSONObject("detail") : null;
                                if(detailObj != null) {
                                    JSONObject commentObj = detailObj.has("comment") ? detailObj.getJSONObject("comment") : null;
                                    if(commentObj != null) {
                                        // The raw JSON is passed on before "user" is read. A reply
                                        // without "user" therefore throws after onSuccess and this
                                        // callback, and the handler then also gets onError.
                                        responseReceived.onResponse(commentObj.toString());

                                        JSONObject userObj = commentObj.getJSONObject("user");

                                        GroupUser user = new GroupUser(
                                                CommonUtils.checkKeyStringExists(userObj, "id"),
                                                CommonUtils.checkKeyStringExists(userObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(userObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(userObj, "username"),
                                                CommonUtils.checkKeyStringExists(userObj, "email"),
                                                CommonUtils.checkKeyStringExists(userObj, "phone"),
                                                CommonUtils.checkKeyStringExists(userObj, "profile_type"),
                                                CommonUtils.checkKeyStringExists(userObj,"profile_picture_url"), "");

                                        Comment comment = new Comment(
                                                CommonUtils.checkKeyStringExists(commentObj, "id"),
                                                user,
                                                CommonUtils.checkKeyStringExists(commentObj, "comment"),
                                                CommonUtils.checkKeyStringExists(commentObj, "created_at"),
                                                CommonUtils.checkKeyStringExists(commentObj, "updated_at")
                                        );
                                        // The reply is marked as the current user's when the ids
                                        // match, ignoring case.
                                        comment.setCommentOwner(
                                                prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObj, "id"))
                                        );
                                        comment.setLikeCount(CommonUtils.checkKeyIntExists(commentObj, "likes_count"));
                                            comment.setLiked(CommonUtils.checkKeyBooleanExists(commentObj,"is_liked"));
                                            // A new reply starts with an empty reply list.
                                            comment.setReplies(new ArrayList<>());
                                            // The reply limit flag comes from detail, not from the
                                            // comment object.
                                            comment.setHasLimit(CommonUtils.checkKeyBooleanExists(detailObj, "has_reply_limit"));
                                        // setValue must run on the main thread. Retrofit on
                                        // Android delivers these callbacks there.
                                        newReplyLiveData.setValue(comment);
                                    }
                                }

                            } else {
                                String errorMessage;
                                if(responseObj.has("message")) {
                                    errorMessage = responseObj.getString("message");
                                } else {
                                    errorMessage = "Error Code: " + statusType;
                                }
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                handler.onError(errorMessage);
                            }
                        } else {
                            if (response.code() == 401) {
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
     * Likes or unlikes a comment or a reply. No path here shows a toast, so all feedback goes
     * through the handler.
     */
    public void likeUnlikeComment(String commentId, boolean isLike,
                                   boolean isComment, CustomProgressDialog.ProgressDialogHandler handler) {
        if(context == null) context = MyApplication.get();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        // isComment picks "comment" or "reply", and isLike picks "like" or "dislike".
        Call<ResponseBody> call = apiInterface.likeUnlikeComment("Token " + prefs.getToken(),
                commentId, isComment ? "comment" : "reply", isLike ? "like" : "dislike");
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {

                        String result = response.body().string();
                        LogUtil.d(result);

                        JSONObject responseObj = new JSONObject(result);
                        String statusType = responseObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            // The detail is only read, so a malformed one still ends in the JSON error path
                            if (responseObj.has("detail")) {
                                responseObj.getJSONObject("detail");
                            }
                        } else {
                            String errorMessage;
                            if(responseObj.has("message")) {
                                errorMessage = responseObj.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }
                            handler.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
                // A failure shows no toast and is only reported to the handler and the log.
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());

            }
        });
    }

    /**
     * Uploads the image at path as the scrapbook wallpaper and stores the returned wallpaper in
     * prefs.
     */
    public void changeScrapbookWallpaper(String path, CustomProgressDialog.ProgressDialogHandler feedAdapterHandler) {
        if(context == null) context = MyApplication.get();
        if(prefs == null) prefs = new SharedPrefsHandler(context);
        // Progress is shown before the file is touched, so every later outcome must end in
        // onSuccess or onError.
        feedAdapterHandler.onShowProgress();

        File file = new File(path);
        // The file is read only when the request is written. A missing path therefore surfaces in
        // onFailure as an IOException and shows the connection message.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("wallpaper", file.getName(), requestFile);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The same endpoint takes "upload" here and "remove" in resetScrapbookWallpaper.
        apiInterface.scrapbookWallpaper("Token " + prefs.getToken(),
                body, CommonUtils.createPartFromString("upload")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtil.v("Upload success");
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);

                        JSONObject responseObj = new JSONObject(result);

                        String statusType = responseObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detail = responseObj.has("detail") ? responseObj.getJSONObject("detail") : null;
                            if (detail != null) {
                                // A failure while storing the wallpaper is only logged, so
                                // onSuccess still follows.
                                try {
                                    prefs.setScrapbookWallpaper(CommonUtils.checkKeyStringExists(detail, "scrapbook_wallpaper"));
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                            }

                            feedAdapterHandler.onSuccess();

                        } else {
                            String message;
                            if (responseObj.has("message")) {
                                message = responseObj.getString("message");
                            } else {
                                // Unlike the other calls, a reply without a message falls back to
                                // the plain text "Error".
                                message = "Error";
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            feedAdapterHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            // Here the login redirect runs before onError, the reverse of the
                            // order in the other calls.
                            CommonUtils.redirectToLogin(context);
                            feedAdapterHandler.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            feedAdapterHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(e.getMessage());
                    feedAdapterHandler.onError(e.getMessage());
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    feedAdapterHandler.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("Upload error: " + t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                feedAdapterHandler.onError(t.getMessage());

            }
        });
    }

    /**
     * Asks the server to remove the scrapbook wallpaper. It stores whatever wallpaper value detail
     * returns, using the same handling as changeScrapbookWallpaper.
     */
    public void resetScrapbookWallpaper(CustomProgressDialog.ProgressDialogHandler feedAdapterHandler) {
        if(context == null) context = MyApplication.get();
        if(prefs == null) prefs = new SharedPrefsHandler(context);

        feedAdapterHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.scrapbookWallpaper("Token " + prefs.getToken(),
                "remove").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogUtil.v("Upload success");
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);

                        JSONObject responseObj = new JSONObject(result);

                        String statusType = responseObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detail = responseObj.has("detail") ? responseObj.getJSONObject("detail") : null;
                            if (detail != null) {
                                // As in the upload, a storage failure is only logged and onSuccess
                                // still follows.
                                try {
                                    prefs.setScrapbookWallpaper(CommonUtils.checkKeyStringExists(detail, "scrapbook_wallpaper"));
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                            }

                            feedAdapterHandler.onSuccess();

                        } else {
                            String message;
                            if (responseObj.has("message")) {
                                message = responseObj.getString("message");
                            } else {
                                message = "Error";
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            feedAdapterHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            feedAdapterHandler.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            feedAdapterHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e(e.getMessage());
                    feedAdapterHandler.onError(e.getMessage());
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    feedAdapterHandler.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e("Upload error: " + t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                feedAdapterHandler.onError(t.getMessage());

            }
        });

    }

}
