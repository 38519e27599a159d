package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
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
 * Sends edits of media comments and replies, and shares of media posts. Results go to LiveData, a
 * progress handler and an optional raw-JSON callback.
 */
public class FeedMediaActionViewModel extends ViewModel {
    private Context context;
    private SharedPrefsHandler prefs;

    public MutableLiveData<Comment> updateCommentDetailLiveData;

    public MutableLiveData<FeedPost> updatePostDetailLiveData;

    public void editCommentOfMedia(String commentId, String mediaId, String comment,
                                   CustomProgressDialog.ProgressDialogHandler progressHandler,
                                   FeedPostActionViewModel.onResponseReceived responseReceived) {
        // Context and prefs are filled lazily from the application on the first call. Callbacks
        // later use them for toasts, strings and the login redirect.
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiInterface = ApiClient.getClient()
                .create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // The server expects the auth token with a "Token " prefix. The last argument tells it a
        // top-level comment is being edited.
        Call<ResponseBody> call = apiInterface.updateExistingMediaComment("Token " + prefs.getToken(), mediaId,
                commentId, comment, "comment");
        // Progress starts before enqueue. Each branch of both callbacks then ends in onSuccess or
        // onError, so the dialog can close.
        progressHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for any non-2xx status, so the 401 and
                    // error-code branches below are reached only in that case. Every 2xx reply is
                    // parsed as JSON, whatever its content.
                    if (response.body() != null) {
                        // string() consumes the body and can be read only once. An IOException
                        // while reading lands in the catch below.
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonResp = new JSONObject(responseString);
                        // getString throws JSONException when "statusType" is absent. The catch
                        // below then reports the parser message through onError, and no toast is
                        // shown.
                        String statusCode = jsonResp.getString("statusType");
                        if (statusCode.equalsIgnoreCase("success")) {
                            progressHandler.onSuccess();
                            String message = "Success";
                            // A missing or blank server message falls back to "Success".
                            if (jsonResp.has("message") && jsonResp.getString("message").trim().length() > 0) {
                                message = jsonResp.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detailObj = null;
                            if (jsonResp.has("detail")) {
                                detailObj = jsonResp.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                // The raw detail JSON goes to the caller before the model is
                                // built. The caller still receives it if a later required key is
                                // missing and parsing throws.
                                if (responseReceived != null) {
                                    responseReceived.onResponse(detailObj.toString());
                                }
                                // "user" is required in detail, or getJSONObject throws. The user
                                // fields below use checkKeyStringExists, so absent keys do not
                                // throw.
                                JSONObject userObj = detailObj.getJSONObject("user");
                                GroupUser groupUser = new GroupUser(CommonUtils.checkKeyStringExists(userObj, "id"),
                                        CommonUtils.checkKeyStringExists(userObj, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObj, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObj, "username"),
                                        CommonUtils.checkKeyStringExists(userObj, "email"),
                                        CommonUtils.checkKeyStringExists(userObj, "phone"),
                                        CommonUtils.checkKeyStringExists(userObj, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"),
                                        "");

                                // Inside this callback "comment" is the parsed Comment, not the
                                // edited text passed to editCommentOfMedia.
                                Comment comment = new Comment(CommonUtils.checkKeyStringExists(detailObj, "id"),
                                        groupUser,
                                        CommonUtils.checkKeyStringExists(detailObj, "comment"),
                                        CommonUtils.checkKeyStringExists(detailObj, "created_at"),
                                        CommonUtils.checkKeyStringExists(detailObj, "updated_at"));
                                // Ownership is a case-insensitive match of the logged-in user id
                                // against the comment author's id.
                                comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(
                                        CommonUtils.checkKeyStringExists(userObj, "id")
                                ));
                                comment.setLikeCount(CommonUtils.checkKeyIntExists(detailObj, "likes_count"));
                                comment.setLiked(CommonUtils.checkKeyBooleanExists(detailObj, "is_liked"));

                                List<Comment> replies = new ArrayList<>();
                                // "comment_reply" must be present as an array, or getJSONArray
                                // throws. An empty array gives an empty reply list, not null.
                                JSONArray repliesArr = detailObj.getJSONArray("comment_reply");
                                for (int i = 0; i < repliesArr.length(); i++) {
                                    JSONObject postObj = repliesArr.getJSONObject(i);
                                    JSONObject replyUserObj = postObj.getJSONObject("user");
                                    GroupUser replyUser = new GroupUser(CommonUtils.checkKeyStringExists(replyUserObj, "id"),
                                            CommonUtils.checkKeyStringExists(replyUserObj, "first_name"),
                                            CommonUtils.checkKeyStringExists(replyUserObj, "last_name"),
                                            CommonUtils.checkKeyStringExists(replyUserObj, "username"),
                                            CommonUtils.checkKeyStringExists(replyUserObj, "email"),
                                            CommonUtils.checkKeyStringExists(replyUserObj, "phone"),
                                            CommonUtils.checkKeyStringExists(replyUserObj, "profile_type"),
                                            CommonUtils.checkKeyStringExists(replyUserObj, "profile_picture_url"), "");
                                    Comment replyComment = new Comment(CommonUtils.checkKeyStringExists(postObj, "id"),
                                            replyUser,
                                            CommonUtils.checkKeyStringExists(postObj, "comment"),
                                            CommonUtils.checkKeyStringExists(postObj, "created_at"),
                                            CommonUtils.checkKeyStringExists(postObj, "updated_at"));
                                    // Each reply gets its own ownership flag from its author,
                                    // independent of the parent comment.
                                    replyComment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(
                                            CommonUtils.checkKeyStringExists(replyUserObj, "id")
                                    ));
                                    replyComment.setLikeCount(CommonUtils.checkKeyIntExists(postObj, "likes_count"));
                                    replyComment.setLiked(CommonUtils.checkKeyBooleanExists(postObj, "is_liked"));
                                    replies.add(
                                            replyComment
                                    );
                                }
                                comment.setReplies(replies);

                                // Observers of updatePostDetailLiveData get the edited comment
                                // through this post's comment. Every other field here is empty,
                                // zero, false or an empty list.
                                FeedPost post =
                                        new FeedPost("", null, "", "",
                                                "", 0, 0, 0,
                                                "", "", "", false, "",
                                                new ArrayList<>(),
                                                false, false, false, 3);
                                post.setComment(comment);
                                // setValue needs the main thread. Retrofit on Android runs enqueue
                                // callbacks there, so no postValue is needed.
                                updatePostDetailLiveData.setValue(post);
                            }
                        } else {
                            String errorMsg = "Error Code: " + statusCode;
                            // Here any "message" key wins, even a blank one. The success path
                            // instead falls back to "Success" when the message is blank.
                            if (jsonResp.has("message")) {
                                errorMsg = jsonResp.getString("message");
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            progressHandler.onError(errorMsg);
                        }
                    } else if (response.code() == 401) {
                        // An empty error text on 401 pairs with the redirect to login instead of a
                        // toast.
                        progressHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Other failures show the HTTP status appended to the generic message, for
                        // example 500.
                        progressHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(),
                                Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    progressHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // An IOException here means the request never completed, such as no network, so
                // the connectivity message is shown. Other throwables get the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void editReplyOfComment(String commentId, String mediaId, String comment,
                                   CustomProgressDialog.ProgressDialogHandler progressHandler,
                                   FeedPostActionViewModel.onResponseReceived responseReceived) {
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiInterface = ApiClient.getClient()
                .create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        Call<ResponseBody> call = apiInterface.updateExistingMediaComment("Token " + prefs.getToken(), mediaId,
                commentId, comment, "repliedcomment");
        progressHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonResp = new JSONObject(responseString);
                        String statusCode = jsonResp.getString("statusType");
                        if (statusCode.equalsIgnoreCase("success")) {
                            progressHandler.onSuccess();
                            String message = "Success";
                            if (jsonResp.has("message") && jsonResp.getString("message").trim().length() > 0) {
                                message = jsonResp.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detailObj = null;
                            if (jsonResp.has("detail")) {
                                detailObj = jsonResp.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                if (responseReceived != null) {
                                    responseReceived.onResponse(detailObj.toString());
                                }
                                JSONObject userObj = detailObj.getJSONObject("user");
                                GroupUser groupUser = new GroupUser(CommonUtils.checkKeyStringExists(userObj, "id"),
                                        CommonUtils.checkKeyStringExists(userObj, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObj, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObj, "username"),
                                        CommonUtils.checkKeyStringExists(userObj, "email"),
                                        CommonUtils.checkKeyStringExists(userObj, "phone"),
                                        CommonUtils.checkKeyStringExists(userObj, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"),
                                        "");

                                Comment comment_ = new Comment(CommonUtils.checkKeyStringExists(detailObj, "id"),
                                        groupUser,
                                        CommonUtils.checkKeyStringExists(detailObj, "comment"),
                                        CommonUtils.checkKeyStringExists(detailObj, "created_at"),
                                        CommonUtils.checkKeyStringExists(detailObj, "updated_at"));
                                comment_.setCommentOwner(prefs.getUserId().equalsIgnoreCase(
                                        CommonUtils.checkKeyStringExists(userObj, "id")
                                ));
                                comment_.setLikeCount(CommonUtils.checkKeyIntExists(detailObj, "likes_count"));
                                comment_.setLiked(CommonUtils.checkKeyBooleanExists(detailObj, "is_liked"));

                                List<Comment> replies = new ArrayList<>();
                                // A reply carries no nested replies in this response, so an empty
                                // list is set rather than leaving replies unset.
                                comment_.setReplies(replies);

                                // Reply edits publish the Comment itself on
                                // updateCommentDetailLiveData. Comment edits instead publish it on
                                // updatePostDetailLiveData, wrapped in a FeedPost.
                                updateCommentDetailLiveData.setValue(comment_);
                            }
                        } else {
                            String errorMsg = "Error Code: " + statusCode;
                            if (jsonResp.has("message")) {
                                errorMsg = jsonResp.getString("message");
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            progressHandler.onError(errorMsg);
                        }
                    } else if (response.code() == 401) {
                        progressHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(),
                                Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    progressHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void shareMediaPost(String mediaId,
                               String postId,
                               String userText,
                               String usersTagged,
                               String toWhoPostVisibility,
                               String groupPostVisibility,
                               String why_,
                               String where_,
                               String when_,
                               String what_,
                               String who_,
                               String shareWithUsers,
                               CustomProgressDialog.ProgressDialogHandler progressHandler,
                               FeedPostActionViewModel.onResponseReceived responseReceived) {
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiInterface = ApiClient.getClient()
                .create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String tokenString = "Token " + prefs.getToken();
        HashMap<String, String> postData = new HashMap<>();
        // Text and visibility are always sent, even when empty, unlike the optional fields below.
        postData.put("shared_by_text", userText);
        postData.put("share_visibility", toWhoPostVisibility);
        // Optional share fields are sent only when non-blank after trim. Every String parameter
        // must be non-null, because trim() is called on it.
        if (groupPostVisibility.trim().length() > 0) {
            postData.put("share_in_groups", groupPostVisibility);
        }
        if (why_.trim().length() > 0) {
            postData.put("why", why_);
        }
        if (where_.trim().length() > 0) {
            postData.put("where", where_);
        }
        if (what_.trim().length() > 0) {
            postData.put("what", what_);
        }
        if (when_.trim().length() > 0) {
            postData.put("when", when_);
        }
        if (who_.trim().length() > 0) {
            postData.put("who", who_);
        }
        if (shareWithUsers.trim().length() > 0) {
            postData.put("users_to_share_with", shareWithUsers);
        }
        if (usersTagged.trim().length() > 0) {
            postData.put("tag_ids", usersTagged);
        }

        // mediaId and postId both go to the share endpoint. postData holds only the fields chosen
        // above.
        Call<ResponseBody> call = apiInterface.shareMediaWithFriends(tokenString, mediaId, postId, postData);
        progressHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonResp = new JSONObject(responseString);
                        String statusCode = jsonResp.getString("statusType");
                        if (statusCode.equalsIgnoreCase("success")) {
                            progressHandler.onSuccess();
                            String message = "Success";
                            // Same blank-message rule as the edit calls: a blank or absent message
                            // shows "Success".
                            if (jsonResp.has("message") && jsonResp.getString("message").trim().length() > 0) {
                                message = jsonResp.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detailObj = null;
                            if (jsonResp.has("detail")) {
                                detailObj = jsonResp.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                // A share updates no LiveData. The caller hears back only when
                                // detail.shared_post is present, and a success without it only
                                // shows the toast.
                                JSONObject sharedPostObj = null;
                                if (detailObj.has("shared_post")) {
                                    sharedPostObj = detailObj.getJSONObject("shared_post");
                                }
                                if (sharedPostObj != null) {
                                    if (responseReceived != null) {
                                        responseReceived.onResponse(sharedPostObj.toString());
                                    }
                                }
                            }

                        } else {
                            String errorMsg = "Error Code: " + statusCode;
                            if (jsonResp.has("message")) {
                                errorMsg = jsonResp.getString("message");
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            progressHandler.onError(errorMsg);
                        }
                    } else if (response.code() == 401) {
                        // As with the edits, a 401 clears progress with an empty message and sends
                        // the user to login.
                        progressHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(),
                                Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    progressHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
