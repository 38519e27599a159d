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
import com.torsaria.searchView.SearchItem;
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

import static com.torsaria.utility.CommonUtils.capitalizeString;
import static com.torsaria.utility.CommonUtils.checkKeyBooleanExists;
import static com.torsaria.utility.CommonUtils.checkKeyIntExists;
import static com.torsaria.utility.CommonUtils.checkKeyStringExists;

/**
 * Runs the media actions of a feed post: tagged users, comment listing, comment creation and
 * deletion. Each call shows progress through the given handler and ends it with onSuccess or
 * onError. Results go to the LiveData fields below.
 */
public class FeedMediaActionViewModel extends ViewModel {

    /**
     * Observers subscribe to these fields; each successful response replaces the previous value
     * rather than merging into it.
     */
    public MutableLiveData<List<SearchItem>> taggedUsersLiveDataList;
    public MutableLiveData<List<FeedPost>> commentsLiveDataList;
    public MutableLiveData<FeedPost> newCommentLiveData;

    private Context context;
    private SharedPrefsHandler prefs;

    /* This method calls API to get the list of users tagged in the media
     * with the specified 'post_id' and 'media_id', and set the list to 'taggedUsersLiveDataList' */
    public void taggedUsersList(final String post_id, final String media_id, int page,
                                int per_page, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // The context is taken from the application on first use and kept for later calls and for
        // the toasts shown in callbacks.
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);
        // The auth header is "Token " followed by the stored token, read fresh on every call.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .mediaTaggedByUsers("Token " + prefs.getToken(), post_id, media_id, page, per_page);
        // Progress is shown before enqueue, so every path in the callback must end it with
        // onSuccess or onError.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so this else branch
                    // handles HTTP errors by status code only. The error body is never read.
                    if (response.body() != null) {
                        // string() reads and closes the stream, so it can be called only once per
                        // response. The result is kept in a local for that reason.
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jObj = new JSONObject(responseBody);
                        // A missing statusType throws JSONException, which the catch below turns
                        // into onError.
                        String statusType = jObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the body is parsed, so if a later key is
                            // missing the handler gets onError after onSuccess. It should expect
                            // both calls for one request.
                            progressDialogHandler.onSuccess();
                            // A success response without "detail" ends the progress but leaves the
                            // LiveData untouched, so observers see no change.
                            JSONObject detail = jObj.has("detail") ? jObj.getJSONObject("detail") : null;
                            if (detail != null) {
                                List<SearchItem> usersListTagged = new ArrayList<>();
                                // A missing "users" key throws and is reported through onError. An
                                // empty array posts an empty list.
                                JSONArray users = detail.getJSONArray("users");
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject userObj = users.getJSONObject(i);
                                    // profile_picture_url is preferred when it is non-blank after
                                    // trimming; otherwise profile_picture is used.
                                    String profilePic = checkKeyStringExists(userObj, "profile_picture_url").trim().length() > 0 ? checkKeyStringExists(userObj, "profile_picture_url") : checkKeyStringExists(userObj, "profile_picture");
                                    SearchItem user = new SearchItem(capitalizeString(checkKeyStringExists(userObj, "first_name")) + " " + capitalizeString(checkKeyStringExists(userObj, "last_name")),
                                            checkKeyStringExists(userObj, "profile_type"), checkKeyStringExists(userObj, "profile_status"),
                                            profilePic, checkKeyStringExists(userObj, "profile_type"), checkKeyStringExists(userObj, "id"));
                                    usersListTagged.add(user);
                                }
                                // setValue replaces the whole list with this page; earlier pages
                                // are not appended. It must run on the main thread, which holds
                                // because Retrofit on Android delivers enqueue callbacks there by
                                // default.
                                taggedUsersLiveDataList.setValue(usersListTagged);
                            }
                        } else {
                            // Falls back to the status itself when no message is sent, e.g. "Error
                            // Code: failed".
                            String msg = jObj.has("message") ? jObj.getString("message") : "Error Code: " + statusType;
                            progressDialogHandler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            // On 401 the handler gets an empty message so the dialog closes
                            // without error text, then the user is sent to login.
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The message is the resource text followed by the HTTP code, e.g. the
                            // code 500 appended directly. The same text is also shown as a toast.
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
                    // Parse and read errors reach only the handler; no toast is shown for them.
                    je.printStackTrace();
                    progressDialogHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // Retrofit reports network and I/O problems as IOException, so those get the
                // connectivity message. Any other throwable gets the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /* This method calls API to get the list of comments of the media
     * with the specified 'media_id', and set the list to 'commentsLiveDataList' */
    public void getMediaCommentsList(final String media_id, int page, int per_page, final CustomProgressDialog.ProgressDialogHandler progressHandler) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);
        // The platform is sent as the fixed value "android"; page and per_page are passed through
        // unchanged.
        Call<ResponseBody> call = apiInterface.getMediaCommentsList("Token " + prefs.getToken(), media_id, "android", page, per_page);
        progressHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jObj = new JSONObject(responseBody);
                        String statusType = jObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressHandler.onSuccess();
                            JSONObject detail = jObj.has("detail") ? jObj.getJSONObject("detail") : null;
                            if (detail != null) {
                                List<FeedPost> commentsList = new ArrayList<>();
                                JSONArray comments = detail.getJSONArray("comments");
                                for (int i = 0; i < comments.length(); i++) {
                                    JSONObject commentObj = comments.getJSONObject(i);
                                    JSONObject userObj = commentObj.getJSONObject("user");
                                    GroupUser user = new GroupUser(checkKeyStringExists(userObj, "id"), checkKeyStringExists(userObj, "first_name"),
                                            checkKeyStringExists(userObj, "last_name"), checkKeyStringExists(userObj, "username"),
                                            checkKeyStringExists(userObj, "email"), checkKeyStringExists(userObj, "phone"),
                                            checkKeyStringExists(userObj, "profile_type"), checkKeyStringExists(userObj, "profile_picture_url"), "");
                                    // Only these exact lowercase tokens are replaced: <br> becomes
                                    // a newline, &nbsp; a space, <div> is dropped and </div>
                                    // becomes a space. For example, "hi<br>there<div>ok</div>"
                                    // gives "hi\nthere" + "ok ". Other tags stay as literal text.
                                    String commentText = checkKeyStringExists(commentObj, "comment").replace("<br>", "\n").replace("&nbsp;", " ").replace("<div>", "").replace("</div>", " ");
                                    Comment comment = new Comment(checkKeyStringExists(commentObj, "id"), user, commentText,
                                            checkKeyStringExists(commentObj, "created_at"), checkKeyStringExists(commentObj, "updated_at"));
                                    // Ownership is a case-insensitive match between the comment
                                    // author's id and the stored user id.
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(checkKeyStringExists(userObj, "id")));
                                    comment.setLikeCount(checkKeyIntExists(commentObj, "likes_count"));
                                    comment.setLiked(checkKeyBooleanExists(commentObj, "is_liked"));
                                    List<Comment> replyList = new ArrayList<>();
                                    // comment_reply must be present, even if empty. getJSONArray
                                    // throws on a missing key, which drops the whole page into the
                                    // JSONException branch.
                                    JSONArray replies = commentObj.getJSONArray("comment_reply");
                                    for (int j = 0; j < replies.length(); j++) {
                                        JSONObject replyObj = replies.getJSONObject(j);
                                        JSONObject userReplyObj = replyObj.getJSONObject("user");
                                        GroupUser userReply = new GroupUser(checkKeyStringExists(userReplyObj, "id"), checkKeyStringExists(userReplyObj, "first_name"),
                                                checkKeyStringExists(userReplyObj, "last_name"), checkKeyStringExists(userReplyObj, "username"),
                                                checkKeyStringExists(userReplyObj, "email"), checkKeyStringExists(userReplyObj, "phone"),
                                                checkKeyStringExists(userReplyObj, "profile_type"), checkKeyStringExists(userReplyObj, "profile_picture_url"), "");
                                        String replyCommentText = checkKeyStringExists(replyObj, "comment").replace("<br>", "\n").replace("&nbsp;", " ").replace("<div>", "").replace("</div>", " ");
                                        Comment reply = new Comment(checkKeyStringExists(replyObj, "id"), userReply, replyCommentText,
                                                checkKeyStringExists(replyObj, "created_at"), checkKeyStringExists(replyObj, "updated_at"));
                                        // Replies use the same ownership, like count and liked
                                        // rules as top-level comments.
                                        reply.setCommentOwner(prefs.getUserId().equalsIgnoreCase(checkKeyStringExists(userReplyObj, "id")));
                                        reply.setLikeCount(checkKeyIntExists(replyObj, "likes_count"));
                                        reply.setLiked(checkKeyBooleanExists(replyObj, "is_liked"));
                                        replyList.add(reply);
                                    }
                                    comment.setReplies(replyList);
                                    // Each comment travels inside an otherwise blank FeedPost;
                                    // only the Comment set below carries data.
                                    FeedPost feedPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, 3);
                                    feedPost.setComment(comment);
                                    commentsList.add(feedPost);
                                }
                                commentsLiveDataList.setValue(commentsList);
                            }
                        } else {
                            String msg = jObj.has("message") ? jObj.getString("message") : "Error Code: " + statusType;
                            // Unlike the tagged-users call, a non-success status here is shown as
                            // a toast as well as passed to the handler.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressHandler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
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
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /* This method calls API to create comment of user
     * to the media with the specified 'media_id', and set the comment to 'newCommentLiveData' */
    public void createCommentForMedia(final String media_id, String comment, String reply_to, String comment_type,
                                     final CustomProgressDialog.ProgressDialogHandler progressHandler,
                                     final FeedPostActionViewModel.onResponseReceived onResponseReceived) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        Call<ResponseBody> call = apiInterface.addMediaComment("Token " + prefs.getToken(), media_id, comment, reply_to, comment_type);
        progressHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jObj = new JSONObject(responseBody);
                        String statusType = jObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressHandler.onSuccess();
                            JSONObject detail = jObj.has("detail") ? jObj.getJSONObject("detail") : null;
                            if (detail != null) {
                                JSONObject commentObj = detail.has("comment") ? detail.getJSONObject("comment") : null;
                                if (commentObj != null) {
                                    // The raw comment JSON reaches the callback before the model
                                    // is built. The callback has already fired if reading "user"
                                    // then throws and the handler gets onError.
                                    onResponseReceived.onResponse(commentObj.toString());
                                    JSONObject userObj = commentObj.getJSONObject("user");
                                    GroupUser user = new GroupUser(checkKeyStringExists(userObj, "id"), checkKeyStringExists(userObj, "first_name"),
                                            checkKeyStringExists(userObj, "last_name"), checkKeyStringExists(userObj, "username"),
                                            checkKeyStringExists(userObj, "email"), checkKeyStringExists(userObj, "phone"),
                                            checkKeyStringExists(userObj, "profile_type"), checkKeyStringExists(userObj, "profile_picture_url"), "");
                                    // The comment text is used as the server returned it. The tag
                                    // replacement done when listing comments is not applied here,
                                    // and like count and liked state are left at their defaults.
                                    Comment comment = new Comment(checkKeyStringExists(commentObj, "id"), user, checkKeyStringExists(commentObj, "comment"),
                                            checkKeyStringExists(commentObj, "created_at"), checkKeyStringExists(commentObj, "updated_at"));
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(checkKeyStringExists(userObj, "id")));
                                    FeedPost feedPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, 3);
                                    feedPost.setComment(comment);
                                    newCommentLiveData.setValue(feedPost);
                                }
                            }
                        } else {
                            String msg = jObj.has("message") ? jObj.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressHandler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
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
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /* This method calls API to delete the comment of user
     * with the specified 'comment_id' */
    public void deleteCommentOfMedia(String comment_id, boolean isComment, final CustomProgressDialog.ProgressDialogHandler progressHandler) {
        if(context == null)
            context = MyApplication.get();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // isComment true sends the type "comment", false sends "reply", so the flag must match the
        // kind of item being deleted.
        Call<ResponseBody> call = apiInterface.deleteMediaCommentWithId("Token " + prefs.getToken(), comment_id, isComment ? "comment" : "reply");
        progressHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jObj = new JSONObject(responseBody);
                        String statusType = jObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressHandler.onSuccess();
                            // The server message is used only when present and non-blank;
                            // otherwise "Success" is shown.
                            String message = jObj.has("message") && jObj.getString("message").trim().length() > 0 ? jObj.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            if (jObj.has("detail")) {
                                jObj.getJSONObject("detail");
                            }
                        } else {
                            String msg = jObj.has("message") ? jObj.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressHandler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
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
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

}
