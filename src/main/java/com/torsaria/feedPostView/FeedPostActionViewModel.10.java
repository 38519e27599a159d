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
import java.util.List;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends create, delete and edit requests for post comments and replies, and publishes the parsed
 * results through LiveData. Each request shows progress before it is enqueued and reports the
 * outcome to the given ProgressDialogHandler. Retrofit on Android delivers these callbacks on the
 * main thread, which setValue requires.
 */
public class FeedPostActionViewModel extends ViewModel  {
    /**
     * Set by createCommentForPost with a FeedPost carrying only the new comment.
     */
    public MutableLiveData<FeedPost>  newCommentLiveData;
    /**
     * Set by editReplyOfComment with the edited reply.
     */
    public MutableLiveData<Comment> updateCommentDetailLiveData;
    /**
     * Set by editCommentOfPost with a FeedPost carrying the edited comment and its replies.
     */
    public MutableLiveData<FeedPost> updatePostDetailLiveData;
    private SharedPrefsHandler prefs;
    private Context context;

    /**
     * Receives the raw JSON text of the created or edited comment, before it is turned into model
     * objects.
     */
    public interface onResponseReceived{
        void onResponse(String detail);
    }

    /**
     * Precondition: context must already be set, since this method has no fallback to
     * MyApplication.get(). prefs and every Toast below depend on it.
     */
    public void createCommentForPost(String postId, String userId, String comment, CustomProgressDialog.ProgressDialogHandler progressDialogHandler,onResponseReceived responseHandler){
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // prefs is created on first use and reused by later calls on this ViewModel.
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        // The saved token is passed with a "Token " prefix.
        Call<ResponseBody> call = apiService.addPostComment("Token "+prefs.getToken(), postId, userId, comment);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit fills body() only for 2xx responses, so a 401 or any other failing
                    // status arrives with a null body and falls to the branches below. Whether the
                    // operation itself succeeded is read from statusType, not from the HTTP code.
                    if (response.body() != null) {
                        // string() consumes the body stream and can throw IOException, so it is
                        // read once and kept in resultString.
                        String resultString = response.body().string();
                        LogUtil.d(resultString);
                        JSONObject result = new JSONObject(resultString);
                        // getString throws JSONException when statusType is missing, which ends in
                        // the catch with onError.
                        String statusType = result.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the detail is parsed, so a JSONException
                            // further down reaches the catch and the handler can see onError after
                            // onSuccess.
                            progressDialogHandler.onSuccess();
                            JSONObject detail = null;
                            if (result.has("detail")){
                                detail = result.getJSONObject("detail");
                            }
                            if (detail!=null){
                                JSONObject commentJSON = null;
                                if (detail.has("comment")){
                                    commentJSON = detail.getJSONObject("comment");
                                }
                                if (commentJSON!=null){
                                    // The caller gets the raw comment JSON before any model is
                                    // built. If "user" is missing below, this has already run
                                    // while no LiveData value is set. responseHandler must be
                                    // non-null here, because this call has no null check.
                                    responseHandler.onResponse(commentJSON.toString());
                                    JSONObject userJSON = commentJSON.getJSONObject("user");
                                    GroupUser groupUser = new GroupUser(
                                            CommonUtils.checkKeyStringExists(userJSON, "id"),
                                            CommonUtils.checkKeyStringExists(userJSON, "first_name"),
                                            CommonUtils.checkKeyStringExists(userJSON, "last_name"),
                                            CommonUtils.checkKeyStringExists(userJSON, "username"),
                                            CommonUtils.checkKeyStringExists(userJSON, "email"),
                                            CommonUtils.checkKeyStringExists(userJSON, "phone"),
                                            CommonUtils.checkKeyStringExists(userJSON, "profile_type"),
                                            CommonUtils.checkKeyStringExists(userJSON, "profile_picture_url"),
                                            ""
                                    );
                                    Comment comment = new Comment(
                                            CommonUtils.checkKeyStringExists(commentJSON, "id"),
                                            groupUser,
                                            CommonUtils.checkKeyStringExists(commentJSON, "comment"),
                                            CommonUtils.checkKeyStringExists(commentJSON, "created_at"),
                                            CommonUtils.checkKeyStringExists(commentJSON, "updated_at")
                                    );
                                    // Ownership is a case-insensitive match between the stored
                                    // user id and the comment author's id.
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userJSON, "id")));
                                    // This FeedPost only carries the new comment; all its other
                                    // fields are empty or zero. Observers should read only the
                                    // comment set on the next line.
                                    FeedPost newCommentPost = new FeedPost("", null,"","","",0,0,0,"","","",false,"",new ArrayList<>(), false, false,false, 3);
                                    newCommentPost.setComment(comment);
                                    newCommentLiveData.setValue(newCommentPost);
                                }
                            }
                        } else {
                            // Fallback text when the server sends no message, e.g. statusType
                            // "fail" gives "Error Code: fail".
                            String message = "Error Code: " + statusType;
                            if (result.has("message")) {
                                message = result.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The HTTP code is appended to the localized text, so a 500 response ends
                        // the message with "500".
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
                // An IOException here means no response was received, e.g. no network or a
                // timeout, so the connectivity message is shown. Any other failure gets the
                // generic error.
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes a comment or a reply by id. Only the Toast and the progress handler report the
     * result.
     */
    public void deleteCommentOfPost(String id, boolean isCommentType, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Falls back to the application context when none has been set, so prefs and the Toasts
        // have one.
        if (context==null){
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        // The last argument tells the server what kind of item the id names: "comment" when
        // isCommentType is true, otherwise "reply".
        Call<ResponseBody> call = apiService.deleteCommentWithId("Token "+prefs.getToken(), id, isCommentType?"comment":"reply");
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String resultString = response.body().string();
                        LogUtil.d(resultString);
                        JSONObject result = new JSONObject(resultString);
                        String statusType = result.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // Delete publishes no LiveData value; onSuccess on the progress
                            // handler is the only signal the caller gets.
                            progressDialogHandler.onSuccess();
                            // A missing or whitespace-only server message falls back to "Success",
                            // e.g. a message of "  " shows "Success".
                            String message = "Success";
                            if (result.has("message")) {
                                String newMessage = result.getString("message");
                                if (newMessage.trim().length()>0){
                                    message = newMessage;
                                }
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            if (result.has("detail")) {
                                result.getJSONObject("detail");
                            }
                        } else {
                            String message = "Error Code: " + statusType;
                            if (result.has("message")) {
                                message = result.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Edits a top-level comment. On success it publishes the comment with its like state and all
     * replies rebuilt from the response.
     */
    public void editCommentOfPost(String comment, String id, String postId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler,onResponseReceived responseHandler) {
        if (context==null){
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        Call<ResponseBody> call = apiService.updateExistingPostComment("Token "+prefs.getToken(), id, comment, postId,"comment");
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String resultString = response.body().string();
                        LogUtil.d(resultString);
                        JSONObject result = new JSONObject(resultString);
                        String statusType = result.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (result.has("message")) {
                                String newMessage = result.getString("message");
                                if (newMessage.trim().length()>0){
                                    message = newMessage;
                                }
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detail = null;
                            if (result.has("detail")) {
                                detail = result.getJSONObject("detail");
                            }
                            if (detail!=null){
                                JSONObject detailObject = detail;
                                // responseHandler may be null here. It runs before parsing, so it
                                // has already fired even when the parsing below throws.
                                if (responseHandler!=null){
                                    responseHandler.onResponse(detail.toString());
                                }
                                JSONObject userObject = detail.getJSONObject("user");
                                GroupUser user = new GroupUser(
                                        CommonUtils.checkKeyStringExists(userObject, "id"),
                                        CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "username"),
                                        CommonUtils.checkKeyStringExists(userObject, "email"),
                                        CommonUtils.checkKeyStringExists(userObject, "phone"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"),
                                        ""
                                );
                                Comment commentObject = new Comment(
                                        CommonUtils.checkKeyStringExists(detailObject, "id"),
                                        user,
                                        CommonUtils.checkKeyStringExists(detailObject, "comment"),
                                        CommonUtils.checkKeyStringExists(detailObject, "created_at"),
                                        CommonUtils.checkKeyStringExists(detailObject, "updated_at")
                                );
                                commentObject.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                // Like count and liked state are read from the edit response.
                                // createCommentForPost does not read these keys.
                                commentObject.setLikeCount(CommonUtils.checkKeyIntExists(detailObject, "likes_count"));
                                commentObject.setLiked(CommonUtils.checkKeyBooleanExists(detailObject, "is_liked"));
                                List<Comment> replies = new ArrayList<>();
                                // getJSONArray throws if "comment_reply" is absent. That sends the
                                // whole update into the JSONException catch after responseHandler
                                // and the success Toast have already run. An empty array yields an
                                // empty reply list.
                                JSONArray replyJSONArray =  detail.getJSONArray("comment_reply");
                                for (int i=0;i<replyJSONArray.length();i++){
                                    JSONObject object = replyJSONArray.getJSONObject(i);
                                    JSONObject replyUserObject = object.getJSONObject("user");
                                    GroupUser replyUser = new GroupUser(
                                            CommonUtils.checkKeyStringExists(replyUserObject, "id"),
                                            CommonUtils.checkKeyStringExists(replyUserObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(replyUserObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(replyUserObject, "username"),
                                            CommonUtils.checkKeyStringExists(replyUserObject, "email"),
                                            CommonUtils.checkKeyStringExists(replyUserObject, "phone"),
                                            CommonUtils.checkKeyStringExists(replyUserObject, "profile_type"),
                                            CommonUtils.checkKeyStringExists(replyUserObject, "profile_picture_url"),
                                            ""
                                    );
                                    Comment replyComment = new Comment(
                                            CommonUtils.checkKeyStringExists(object, "id"),
                                            replyUser,
                                            CommonUtils.checkKeyStringExists(object, "comment"),
                                            CommonUtils.checkKeyStringExists(object, "created_at"),
                                            CommonUtils.checkKeyStringExists(object, "updated_at")
                                    );
                                    replyComment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(replyUserObject, "id")));
                                    replyComment.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                                    replyComment.setLiked(CommonUtils.checkKeyBooleanExists(object, "is_liked"));
                                    replies.add(replyComment);
                                }
                                commentObject.setReplies(replies);
                                FeedPost newCommentPost = new FeedPost("", null, "","","",0,0,0,"","","",false,"",new ArrayList<>(), false, false,false, 3);
                                // Same carrier FeedPost as in createCommentForPost, here holding
                                // the edited comment with its rebuilt replies.
                                newCommentPost.setComment(commentObject);
                                updatePostDetailLiveData.setValue(newCommentPost);
                            }
                        } else {
                            String message = "Error Code: " + statusType;
                            if (result.has("message")) {
                                message = result.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Edits a reply. The result goes to updateCommentDetailLiveData as a single Comment with no
     * replies.
     */
    public void editReplyOfComment(String commentReplyId, String commentId, String replyComment, CustomProgressDialog.ProgressDialogHandler progressDialogHandler,onResponseReceived responseHandler) {
        if (context==null){
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        // "reply" as the last argument sends this through the same update call that
        // editCommentOfPost uses with "comment".
        Call<ResponseBody> call = apiService.updateExistingPostComment("Token "+prefs.getToken(), commentId, commentReplyId, replyComment, "reply");
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String resultString = response.body().string();
                        LogUtil.d(resultString);
                        JSONObject result = new JSONObject(resultString);
                        String statusType = result.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (result.has("message")) {
                                String newMessage = result.getString("message");
                                if (newMessage.trim().length()>0){
                                    message = newMessage;
                                }
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detail = null;
                            if (result.has("detail")) {
                                detail = result.getJSONObject("detail");
                            }
                            if (detail!=null){
                                JSONObject detailObject = detail;
                                if (responseHandler!=null){
                                    responseHandler.onResponse(detail.toString());
                                }
                                JSONObject userObject = detail.getJSONObject("user");
                                GroupUser user = new GroupUser(
                                        CommonUtils.checkKeyStringExists(userObject, "id"),
                                        CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "username"),
                                        CommonUtils.checkKeyStringExists(userObject, "email"),
                                        CommonUtils.checkKeyStringExists(userObject, "phone"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"),
                                        ""
                                );
                                Comment commentObject = new Comment(
                                        CommonUtils.checkKeyStringExists(detailObject, "id"),
                                        user,
                                        CommonUtils.checkKeyStringExists(detailObject, "comment"),
                                        CommonUtils.checkKeyStringExists(detailObject, "created_at"),
                                        CommonUtils.checkKeyStringExists(detailObject, "updated_at")
                                );
                                commentObject.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                commentObject.setLikeCount(CommonUtils.checkKeyIntExists(detailObject, "likes_count"));
                                commentObject.setLiked(CommonUtils.checkKeyBooleanExists(detailObject, "is_liked"));
                                // Replies are stored with an empty reply list of their own.
                                commentObject.setReplies(new ArrayList<>());
                                updateCommentDetailLiveData.setValue(commentObject);
                            }
                        } else {
                            String message = "Error Code: " + statusType;
                            if (result.has("message")) {
                                message = result.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
