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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Media-level comment, like and tag actions. Each method sends one request and reports the result
 * through the handler passed in, plus LiveData or a callback where noted.
 */
public class FeedMediaActionViewModel extends ViewModel {

    private Context context;
    private SharedPrefsHandler prefs;

    public MutableLiveData<Comment> newReplyLiveData;

    /**
     * Posts a reply to commentId on one media item of postId. On success the new reply is
     * published to newReplyLiveData as a Comment with no replies of its own.
     */
    public void replyOnComment(String commentString, String postId, String mediaId, String commentId,
                               CustomProgressDialog.ProgressDialogHandler handler,
                               FeedPostActionViewModel.onResponseReceived onResponseReceived) {
        // The application context is used because the ViewModel may outlive any Activity, and it
        // is enough for toasts and preferences.
        if (context == null) {
            context = MyApplication.get();
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Preferences are created lazily on first use and then reused by later calls.
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        //required data
        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = apiService.replyOnMediaComment(token, postId, mediaId, commentString, commentId);
        // Progress is shown before enqueue. Every path in the callbacks calls onSuccess or onError
        // so the dialog can be dismissed.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject;
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();

                        LogUtil.d(responseString);

                        jsonObject = new JSONObject(responseString);
                        // A missing "statusType" throws a JSONException, which ends in
                        // handler.onError. Any value other than "success", in any case, counts as
                        // a failure.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            // The server message replaces the default only when it is present and
                            // not blank. The error branch below takes "message" even if it is
                            // blank.
                            if (jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0) {
                                msg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if (detail != null) {
                                JSONObject comment = null;
                                if (detail.has("comment")) {
                                    comment = detail.getJSONObject("comment");
                                }

                                if (comment != null) {
                                    // The raw comment JSON is handed out before the Comment model
                                    // is built, so the callback still fires even if parsing the
                                    // user fails below.
                                    onResponseReceived.onResponse(comment.toString());
                                    // The reply must carry a "user" object. Without it a
                                    // JSONException reaches handler.onError after
                                    // handler.onSuccess and onResponseReceived have already run.
                                    JSONObject commentUser = comment.getJSONObject("user");
                                    GroupUser groupUser = new GroupUser(CommonUtils.checkKeyStringExists(commentUser, "id"),
                                            CommonUtils.checkKeyStringExists(commentUser, "first_name"),
                                            CommonUtils.checkKeyStringExists(commentUser, "last_name"),
                                            CommonUtils.checkKeyStringExists(commentUser, "username"),
                                            CommonUtils.checkKeyStringExists(commentUser, "email"),
                                            CommonUtils.checkKeyStringExists(commentUser, "phone"),
                                            CommonUtils.checkKeyStringExists(commentUser, "profile_type"), CommonUtils.checkKeyStringExists(commentUser, "profile_picture_url"), "");
                                    Comment newReply = new Comment(CommonUtils.checkKeyStringExists(comment, "id"),
                                            groupUser,
                                            CommonUtils.checkKeyStringExists(comment, "comment"),
                                            CommonUtils.checkKeyStringExists(comment, "created_at"),
                                            CommonUtils.checkKeyStringExists(comment, "updated_at"));
                                    // The reply is marked as the user's own when the stored user
                                    // id matches the author id, ignoring case.
                                    newReply.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(commentUser, "id")));
                                    newReply.setLikeCount(CommonUtils.checkKeyIntExists(comment, "likes_count"));
                                    newReply.setLiked(CommonUtils.checkKeyBooleanExists(comment, "is_liked"));
                                    // A new reply starts with an empty reply list so the view can
                                    // add to it without a null check.
                                    newReply.setReplies(new ArrayList<>());
                                    // The reply limit flag is read from "detail", not from the
                                    // comment object.
                                    newReply.setHasLimit(CommonUtils.checkKeyBooleanExists(detail, "has_reply_limit"));

                                    // setValue is only allowed on the main thread, and Retrofit on
                                    // Android runs enqueue callbacks there. newReplyLiveData must
                                    // be assigned before a successful reply arrives, because
                                    // nothing in this class creates it.
                                    newReplyLiveData.setValue(newReply);
                                }
                            }
                        } else {
                            String msg = "Error Code: " + statusType;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        // Retrofit leaves body() null for any non-2xx response, so an HTTP error
                        // never reaches the statusType branch. A 401 sends the user to login with
                        // an empty error, and other codes show the numeric code.
                        if (response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    handler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // An IOException here means the request never completed, such as no connection or
                // a timeout, so the connectivity message is shown. Every other failure gets the
                // generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Likes or unlikes a comment or reply by id. The response detail is not used beyond success or
     * error.
     */
    public void likeUnlikeComment(String id, boolean likeStatus, boolean isComment,
                                  CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) {
            context = MyApplication.get();
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        //required data
        String token = "Token " + prefs.getToken();

        // isComment selects the "comment" or "reply" target. likeStatus true sends "like", and
        // false sends "dislike".
        Call<ResponseBody> call = apiService.likeUnlikeMediaComment(token, id, isComment ? "comment" : "reply", likeStatus ? "like" : "dislike");
        // Unlike the other two calls, liking shows no toast on any path. Only the handler learns
        // the outcome.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject;
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();

                        LogUtil.d(responseString);

                        jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            if (jsonObject.has("detail")) {
                                jsonObject.getJSONObject("detail");
                            }
                        } else {
                            String msg = "Error Code: " + statusType;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            handler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code)
                                    + response.code());
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    handler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Tags or untags usersIds on one media item. On success the media returned by the server is
     * rebuilt and handed to updateUntagModelValue.
     */
    public void tagUnTagFromMedia(String mediaId, int position, boolean tag,
                                  String usersIds,
                                  CustomProgressDialog.ProgressDialogHandler handler,
                                  UpdateUntagModelValue updateUntagModelValue) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String token = "Token " + prefs.getToken();

        HashMap<String, String> postBody = new HashMap<>();
        // Tagging and untagging use different key names for the same id string, so the server
        // tells them apart by "type" plus the matching key.
        if (tag) {
            postBody.put("type", "tag");
            postBody.put("tag_ids", usersIds);
        } else {
            postBody.put("type", "untag");
            postBody.put("untag_ids", usersIds);
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.tagUntagFromMedia(token, mediaId, postBody);
        handler.onShowProgress();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject;
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();

                        LogUtil.d(responseString);

                        jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            if (jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0) {
                                msg = jsonObject.getString("message");
                            }
                            // The toast is skipped when usersIds is blank, so a call with no ids
                            // succeeds silently. The list refresh below still runs.
                            if (usersIds.trim().length() > 0) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            }

                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if (detail != null) {
                                JSONObject postDetail = null;
                                if (detail.has("post")) {
                                    postDetail = detail.getJSONObject("post");
                                }

                                if (postDetail != null) {

                                    RowItem mediaObj;
                                    boolean isImage = CommonUtils.checkKeyStringExists(postDetail, "media_type").equalsIgnoreCase("image");
                                    String mediaUrl;
                                    if (isImage) {
                                        // Image posts prefer "image_url" and fall back to "image"
                                        // when it is blank. Video posts only read "video_url".
                                        if (CommonUtils.checkKeyStringExists(postDetail, "image_url").trim().length()
                                                > 0) {
                                            mediaUrl = CommonUtils.checkKeyStringExists(postDetail, "image_url");
                                        } else mediaUrl = CommonUtils.checkKeyStringExists(postDetail, "image");
                                    } else {
                                        mediaUrl = CommonUtils.checkKeyStringExists(postDetail, "video_url");
                                    }
                                    mediaObj = new RowItem(mediaUrl, CommonUtils.checkKeyStringExists(postDetail, "id"));
                                    // The selected flag is reused to mark image media, so it is
                                    // false for video.
                                    mediaObj.setSelected(isImage);
                                    // The size is read twice, once for the check and once for the
                                    // value. Both reads come from the same JSON, so they agree.
                                    if (CommonUtils.checkKeyIntExists(postDetail, "width") > 0) {
                                        mediaObj.setImageWidth(CommonUtils.checkKeyIntExists(postDetail, "width"));
                                    } else {
                                        // A missing or non-positive width falls back to 800, and
                                        // height falls back to 450 below. The two together give
                                        // 800:450, a 16:9 box.
                                        mediaObj.setImageWidth(800);
                                    }
                                    if (CommonUtils.checkKeyIntExists(postDetail, "height") > 0) {
                                        mediaObj.setImageHeight(CommonUtils.checkKeyIntExists(postDetail, "height"));
                                    } else {
                                        mediaObj.setImageHeight(450);
                                    }

                                    mediaObj.setCaption(CommonUtils.checkKeyStringExists(postDetail, "caption"));
                                    mediaObj.setLikeCount(CommonUtils.checkKeyIntExists(postDetail, "likes_count"));
                                    mediaObj.setCommentCount(CommonUtils.checkKeyIntExists(postDetail, "comments_count"));
                                    mediaObj.setShareCount(CommonUtils.checkKeyIntExists(postDetail, "shares_count"));
                                    mediaObj.setLiked(CommonUtils.checkKeyBooleanExists(postDetail, "liked_by_user"));
                                    mediaObj.setPostId(CommonUtils.checkKeyStringExists(postDetail, "post_id"));
                                    mediaObj.setPostVisibility(CommonUtils.checkKeyStringExists(postDetail, "post_visibility"));
                                    mediaObj.setGroupId(CommonUtils.checkKeyStringExists(postDetail, "group_id"));
                                    mediaObj.setMediaOwner(CommonUtils.checkKeyBooleanExists(postDetail, "is_owner"));
                                    mediaObj.setPrivateGroup(CommonUtils.checkKeyBooleanExists(postDetail, "is_private_group"));
                                    mediaObj.setPostOwnerId(CommonUtils.checkKeyStringExists(postDetail, "owner_id"));
                                    mediaObj.setPostOwnerName(CommonUtils.checkKeyStringExists(postDetail, "owner_name"));
                                    mediaObj.setPostDate(CommonUtils.checkKeyStringExists(postDetail, "created_at"));
                                    mediaObj.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(postDetail, "multiple_media"));
                                    mediaObj.setFollowing(CommonUtils.checkKeyBooleanExists(postDetail, "following"));
                                    List<GroupUser> taggedUsers = new ArrayList<>();
                                    HashMap<String, String> taggedUserIds = new HashMap<>();
                                    JSONArray taggedUsersArray = null;
                                    if (postDetail.has("tagged_user")) {
                                        taggedUsersArray = postDetail.getJSONArray("tagged_user");
                                    }
                                    if (taggedUsersArray != null) {
                                        for (int i = 0; i < taggedUsersArray.length(); i++) {
                                            // Entries with no value are skipped before reading
                                            // each tagged user's fields.
                                            if (taggedUsersArray.get(i) == null) continue;
                                            JSONObject taggedUser = taggedUsersArray.getJSONObject(i);
                                            taggedUsers.add(new GroupUser(CommonUtils.checkKeyStringExists(taggedUser, "id"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "first_name"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "last_name"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "username"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "email"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "phone"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "profile_picture_url"), ""));
                                            // Tagged users are keyed by id. A duplicate id keeps
                                            // the last username in the map, while the list keeps
                                            // every entry.
                                            taggedUserIds.put(CommonUtils.checkKeyStringExists(taggedUser, "id"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "username"));
                                        }
                                    }
                                    mediaObj.setTaggedUsers(taggedUsers);
                                    mediaObj.setTaggedUsersIds(taggedUserIds);

                                    // This FeedPost is only a carrier for the rebuilt media. Every
                                    // other field is a blank or zero default, so onUserUntagged
                                    // should read only getMedia() and the position.
                                    FeedPost tempModel = new FeedPost("", null, "", "", "",
                                            0, 0, 0, "", "",
                                            "", false, "", new ArrayList<>(),
                                            false, false, false, 2);
                                    tempModel.setMedia(mediaObj);
                                    // The position is passed through unchanged so the caller can
                                    // replace the item at the same index.
                                    updateUntagModelValue.onUserUntagged(tempModel, position);
                                }
                            }

                        } else {
                            String msg = "Error Code: " + statusType;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code)
                                    + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    handler.onError(je.getMessage());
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
     * This callback fires after any successful tag or untag that returns post details, not only
     * after an untag.
     */
    public interface UpdateUntagModelValue {
        void onUserUntagged(FeedPost newPostModel, int position);
    }
}
