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

/**
 * Loads who liked or shared a post, a post's comments with their replies, and single comment
 * details. List results are published through LiveData, and progress and errors go to the caller's
 * ProgressDialogHandler.
 */
public class FeedPostActionViewModel extends ViewModel {

    public MutableLiveData<List<FeedPost>> commentsLiveDataList;
    public MutableLiveData<List<SearchItem>> likedUsersLiveDataList;
    public MutableLiveData<List<SearchItem>> sharedUsersLiveDataList;
    public MutableLiveData<Integer> postLikeCount;

    private Context context;

    private SharedPrefsHandler prefs;

    /**
     * Receives the JSON of a successful response as a string.
     */
    public interface onResponseReceived {
        void onResponse(String response);
    }

    /**
     * Requests one page of users who liked a post and publishes them and the total like count.
     * Context and prefs are resolved lazily on first use.
     */
    public void likedByUsersList(String searchId, String keyword, String profileType, int pageNumber, int pageLimit, final CustomProgressDialog.ProgressDialogHandler progressDialogListener) {
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The auth header is the stored token prefixed with "Token ".
        Call<ResponseBody> call = apiService.likedByUsers("Token " + prefs.getToken(), searchId, keyword, profileType, pageNumber, pageLimit);
        // Progress is shown before enqueue, so any callback can close it. Every outcome ends in
        // onSuccess or onError.
        progressDialogListener.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the else branch is the
                    // HTTP-error path. A 2xx response can still be a logical failure, which is
                    // decided by "statusType" below.
                    if (response.body() != null) {
                        // string() reads and consumes the body, so it can only be called once per
                        // response. A read failure lands in the IOException handler.
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // A missing "statusType" throws JSONException, which is reported through
                        // onError with no toast.
                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the LiveData updates. A success without
                            // "detail" still closes the progress as successful and leaves the
                            // previous list in place.
                            progressDialogListener.onSuccess();
                            // The count is published even when "detail" is absent.
                            postLikeCount.setValue(CommonUtils.checkKeyIntExists(jsonObject, "count"));
                            JSONObject detail = jsonObject.has("detail")? jsonObject.getJSONObject("detail"):null;
                            if (detail != null) {
                                List<SearchItem> list = new ArrayList<>();
                                // This endpoint uses the key "user", while the shared-by endpoint
                                // uses "users". A missing array throws and discards the whole
                                // page.
                                JSONArray userList = detail.getJSONArray("user");
                                for (int i = 0; i < userList.length(); i++) {
                                    JSONObject user = userList.getJSONObject(i);
                                    // A blank or whitespace-only "pic_url" falls back to "pic".
                                    String profilePicUrl = CommonUtils.checkKeyStringExists(user, "pic_url").trim().length() > 0 ? CommonUtils.checkKeyStringExists(user, "pic_url") : CommonUtils.checkKeyStringExists(user, "pic");
                                    // The SearchItem argument order is title, typ, profile_status,
                                    // picture, result_type, id.
                                    list.add(new SearchItem(CommonUtils.checkKeyStringExists(user, "title"), CommonUtils.checkKeyStringExists(user, "typ"), CommonUtils.checkKeyStringExists(user, "profile_status"), profilePicUrl, CommonUtils.checkKeyStringExists(user, "result_type"), CommonUtils.checkKeyStringExists(user, "id")));
                                }
                                // setValue must run on the main thread. Retrofit on Android
                                // delivers enqueue callbacks there by default.
                                likedUsersLiveDataList.setValue(list);
                            }
                        } else {
                            // When the server gives no message, the text is built from the status.
                            // For example, statusType "fail" gives "Error Code: fail".
                            String message;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            else
                                message = "Error Code: " + statusType;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogListener.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            // An empty message closes the progress without error text, because the
                            // login redirect replaces the screen.
                            progressDialogListener.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The HTTP code is appended directly to the resource text. For
                            // example, a 500 gives the resource string followed by "500".
                            progressDialogListener.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    progressDialogListener.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogListener.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                progressDialogListener.onError(t.getMessage());
                LogUtil.e(t.getMessage());

                // Retrofit reports network and I/O problems as IOException, which gets the
                // connectivity message. Any other failure gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Requests one page of users who shared a post. Unlike the liked-by request, there is no
     * keyword filter.
     */
    public void sharedByUsersList(String searchId, String profileType, int pageNumber, int pageLimit, final CustomProgressDialog.ProgressDialogHandler progressDialogListener) {
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.sharedByUsers("Token " + prefs.getToken(), searchId, profileType, pageNumber, pageLimit);
        progressDialogListener.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogListener.onSuccess();
                            JSONObject detail = jsonObject.has("detail")? jsonObject.getJSONObject("detail"):null;
                            if (detail != null) {
                                List<SearchItem> list = new ArrayList<>();
                                JSONArray userList = detail.getJSONArray("users");
                                for (int i = 0; i < userList.length(); i++) {
                                    JSONObject user = userList.getJSONObject(i);
                                    // A blank "profile_picture_url" falls back to
                                    // "profile_picture".
                                    String profilePicUrl = CommonUtils.checkKeyStringExists(user, "profile_picture_url").trim().length() > 0 ? CommonUtils.checkKeyStringExists(user, "profile_picture_url") : CommonUtils.checkKeyStringExists(user, "profile_picture");
                                    // The title is the capitalized first and last names joined by
                                    // a space. When both are missing it is a single space.
                                    String title = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(user, "first_name")) + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(user, "last_name"));
                                    // "profile_type" fills both the type and the result-type
                                    // positions.
                                    list.add(new SearchItem(title, CommonUtils.checkKeyStringExists(user, "profile_type"), CommonUtils.checkKeyStringExists(user, "profile_status"), profilePicUrl, CommonUtils.checkKeyStringExists(user, "profile_type"), CommonUtils.checkKeyStringExists(user, "id")));
                                }
                                sharedUsersLiveDataList.setValue(list);
                            }
                        } else {
                            String message;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            else
                                message = "Error Code: " + statusType;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogListener.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogListener.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogListener.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    progressDialogListener.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogListener.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                progressDialogListener.onError(t.getMessage());
                LogUtil.e(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Requests one page of comments for a post, each with its replies, and publishes them as
     * FeedPost wrappers.
     */
    public void getPostCommentsList(String postId, int pageNo, int perPage, final CustomProgressDialog.ProgressDialogHandler progressDialogListener) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // "android" is sent as a fixed request parameter.
        Call<ResponseBody> call = apiService.getCommentsList("Token "+prefs.getToken(),postId,"android",pageNo,perPage);
        progressDialogListener.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body()!=null){
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject jsonObject = new JSONObject(res);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")){
                            progressDialogListener.onSuccess();
                            JSONObject jsonObjectDetail = jsonObject.has("detail")?jsonObject.getJSONObject("detail"):null;
                            if (jsonObjectDetail!=null){
                                List<FeedPost> comments = new ArrayList<>();
                                JSONArray commentsArray = jsonObjectDetail.getJSONArray("comments");
                                for (int i = 0 ; i< commentsArray.length();i++){
                                    JSONObject jsonCommentObj = commentsArray.getJSONObject(i);
                                    // Each comment must carry a "user" object. Without one,
                                    // JSONException aborts the whole page.
                                    JSONObject commentOwnerObj = jsonCommentObj.getJSONObject("user");
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(commentOwnerObj,"id")
                                            , CommonUtils.checkKeyStringExists(commentOwnerObj,"first_name")
                                            , CommonUtils.checkKeyStringExists(commentOwnerObj,"last_name")
                                            , CommonUtils.checkKeyStringExists(commentOwnerObj,"username")
                                            , CommonUtils.checkKeyStringExists(commentOwnerObj,"email")
                                            , CommonUtils.checkKeyStringExists(commentOwnerObj,"phone")
                                            , CommonUtils.checkKeyStringExists(commentOwnerObj,"profile_type")
                                            , CommonUtils.checkKeyStringExists(commentOwnerObj,"profile_picture_url"),""
                                    );
                                    // Converts the server's HTML fragment to plain text: "<br>"
                                    // becomes a newline, "&nbsp;" a space, "<div>" is dropped and
                                    // "</div>" becomes a space. For example, "a<div>b</div>c"
                                    // becomes "ab c". Other tags pass through unchanged. The
                                    // patterns cannot overlap, so the order of the replacements
                                    // does not matter.
                                    String commentStr = CommonUtils.checkKeyStringExists(jsonCommentObj,"comment").
                                            replace("<br>", "\n").
                                            replace("&nbsp;"," ")
                                            .replace("<div>","")
                                            .replace("</div>"," ");
                                    Comment comment = new Comment(CommonUtils.checkKeyStringExists(jsonCommentObj,"id"),
                                            user,
                                            commentStr,
                                            CommonUtils.checkKeyStringExists(jsonCommentObj,"created_at"),
                                            CommonUtils.checkKeyStringExists(jsonCommentObj,"updated_at"));
                                    // Ownership is a case-insensitive match between the stored
                                    // user id and the comment author's id.
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(commentOwnerObj, "id")));
                                    comment.setLikeCount(CommonUtils.checkKeyIntExists(jsonCommentObj, "likes_count"));
                                    comment.setLiked(CommonUtils.checkKeyBooleanExists(jsonCommentObj, "is_liked"));

                                    List<Comment> replies = new ArrayList<>();
                                    // Each comment must carry a "comment_reply" array, even if
                                    // empty. Only one level of replies is read.
                                    JSONArray commentReplyArr = jsonCommentObj.getJSONArray("comment_reply");
                                    for (int j = 0 ; j< commentReplyArr.length(); j++){
                                        JSONObject commentReplyObj = commentReplyArr.getJSONObject(j);
                                        JSONObject commentReplyOwnerObj = commentReplyObj.getJSONObject("user");
                                        GroupUser replyUser = new GroupUser(CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"id")
                                                , CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"first_name")
                                                , CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"last_name")
                                                , CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"username")
                                                , CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"email")
                                                , CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"phone")
                                                , CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"profile_type")
                                                , CommonUtils.checkKeyStringExists(commentReplyOwnerObj,"profile_picture_url"),""
                                        );
                                        // Uses the same HTML-to-text conversion as top-level
                                        // comments.
                                        String replyStr = CommonUtils.checkKeyStringExists(commentReplyObj,"comment").
                                                replace("<br>", "\n").
                                                replace("&nbsp;"," ")
                                                .replace("<div>","")
                                                .replace("</div>"," ");
                                        Comment reply = new Comment(CommonUtils.checkKeyStringExists(commentReplyObj,"id"),
                                                replyUser,
                                                replyStr,
                                                CommonUtils.checkKeyStringExists(commentReplyObj,"created_at"),
                                                CommonUtils.checkKeyStringExists(commentReplyObj,"updated_at"));
                                        // Reply ownership uses the same case-insensitive id match
                                        // as comments.
                                        reply.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(commentReplyOwnerObj, "id")));
                                        reply.setLikeCount(CommonUtils.checkKeyIntExists(commentReplyObj, "likes_count"));
                                        reply.setLiked(CommonUtils.checkKeyBooleanExists(commentReplyObj, "is_liked"));
                                        replies.add(reply);
                                    }
                                    comment.setReplies(replies);

                                    // Each comment travels inside an otherwise empty FeedPost so
                                    // the list can share the FeedPost type. The final argument is
                                    // 3.
                                    FeedPost feedPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false,false,false, 3);
                                    feedPost.setComment(comment);
                                    comments.add(feedPost);
                                }
                                // The list is replaced only when "detail" is present. An empty
                                // comments array publishes an empty list.
                                commentsLiveDataList.setValue(comments);
                            }
                        }else{
                            String message;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            else
                                message = "Error Code: " + statusType;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogListener.onError(message);
                        }
                    }else {
                        if (response.code() == 401) {
                            progressDialogListener.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogListener.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    progressDialogListener.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogListener.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                progressDialogListener.onError(t.getMessage());
                LogUtil.e(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Fetches a single comment or reply and hands the raw JSON to the caller instead of parsing
     * it. Unlike the other requests, errors here reach the progress listener only, with no toasts.
     */
    public void getCommentReplyWithId(String id, boolean isComment, final CustomProgressDialog.ProgressDialogHandler progressDialogListener, onResponseReceived onResponseReceived) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // isComment selects the type sent to the server: "comment" when true, "reply" otherwise.
        Call<ResponseBody> call = apiService.getCommentReplyDetail("Token "+prefs.getToken(),id,isComment ? "comment" : "reply");
        progressDialogListener.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body()!=null){
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject jsonObject = new JSONObject(res);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")){
                            progressDialogListener.onSuccess();
                            // The callback receives the re-serialized success object. Key order
                            // and spacing may differ from the raw body.
                            onResponseReceived.onResponse(jsonObject.toString());
                        }else{
                            String message;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            else
                                message = "Error Code: " + statusType;
                            progressDialogListener.onError(message);
                        }
                    }else {
                        if (response.code() == 401) {
                            progressDialogListener.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogListener.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    progressDialogListener.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogListener.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                progressDialogListener.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }
}
