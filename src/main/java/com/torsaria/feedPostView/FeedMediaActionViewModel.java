/*
 * Backs the feed media and comment screens as an Android ViewModel. Each request method builds a
 * Retrofit call whose header is "Token " plus the saved token, shows progress through the caller's
 * ProgressDialogHandler, and parses the reply by hand with org.json. A body whose statusType
 * equals "success" is mapped into FeedPost, RowItem, Comment, GroupUser or SearchItem objects and
 * pushed into a MutableLiveData field or a caller callback; other outcomes become error messages,
 * a login redirect or a toast. All calls share the lazily filled context and prefs fields, so some
 * worker methods depend on a wrapper having set them first.
 */
package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.model.SocialContact;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;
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
import androidx.annotation.NonNull;
import static com.torsaria.utility.CommonUtils.capitalizeString;
import static com.torsaria.utility.CommonUtils.checkKeyBooleanExists;
import static com.torsaria.utility.CommonUtils.checkKeyIntExists;
import static com.torsaria.utility.CommonUtils.checkKeyStringExists;

/**
 * As a ViewModel this object survives configuration changes, and each MutableLiveData keeps its
 * last value, so a reply that lands during a rotation is still delivered to observers that attach
 * afterwards. The only other state is the shared context and prefs fields and one stored upload
 * call.
 */
public class FeedMediaActionViewModel extends ViewModel {

    /**
     * Shared by every request and its callbacks for toasts, string resources, SharedPrefsHandler
     * construction and redirectToLogin. The four public wrappers overwrite it with
     * MyApplication.get() on every call, while the other request methods assign it only when it is
     * still null, so they keep whatever an earlier call stored.
     */
    private Context context;
    /**
     * Supplies the auth token for every header and the current user id that decides comment
     * ownership and drops the user from tagging lists. The wrappers rebuild it on every call; the
     * other methods build it only when null, from the context field as it stands at that moment.
     */
    private SharedPrefsHandler prefs;

    /**
     * View-type codes passed as the last FeedPost constructor argument. getMediaDetailWithId
     * refers to TYPE_POST by name, while the other methods pass the literals 2 and 3, which equal
     * TYPE_POST and TYPE_COMMENT; editing a value here does not change those literal call sites.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST = 2;
    private final int TYPE_COMMENT = 3;

    public MutableLiveData<String> statusMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> sessionExpired = new MutableLiveData<>();
    // Search Users List
    public MutableLiveData<List<GroupUser>> membersLiveDataList = new MutableLiveData<>();
    /**
     * Filled only by taggingGroupMembers, and only when at least one member other than the current
     * user remains, so a result with nobody left produces no update and observers keep the
     * previous list.
     */
    public MutableLiveData<List<GroupUser>> groupMembersLiveDataList = new MutableLiveData<>();
    /**
     * Set by likedByUsersList with one page of users. Each reply replaces the whole value with
     * that page alone, so a caller paging with offset and limit receives page after page rather
     * than a growing list and must merge pages itself if it wants them all.
     */
    public MutableLiveData<List<SearchItem>> likedUsersLiveDataList = new MutableLiveData<>();
    /**
     * Set by sharedByUsersList with one page of sharers whose display names are built from
     * capitalized first and last names.
     */
    public MutableLiveData<List<SearchItem>> sharedUsersLiveDataList = new MutableLiveData<>();
    /**
     * Set by taggedUsersList with one page of users tagged in a media item, mapped the same way as
     * the sharers list.
     */
    public MutableLiveData<List<SearchItem>> taggedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<FeedPost>> postsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<Boolean> showSuggestionsLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPostAvailable = new MutableLiveData<>();
    // Feed Comments List
    public MutableLiveData<List<FeedPost>> commentsLiveDataList = new MutableLiveData<>();
    /**
     * Set by createComment through createCommentForMedia with the new comment wrapped in a
     * FeedPost of view type 3, the value of TYPE_COMMENT.
     */
    public MutableLiveData<FeedPost> newCommentLiveData = new MutableLiveData<>();
    /**
     * Set by replyOnComment with the new reply, which carries an empty reply list and the
     * has_reply_limit flag read from the reply's detail object.
     */
    public MutableLiveData<Comment> newReplyLiveData = new MutableLiveData<>();
    /**
     * Set by getMediaDetailWithId. getMediaDetailOnScroll calls the same endpoint but gives its
     * result to a callback, so observers of this field only see the non-scroll loads.
     */
    public MutableLiveData<FeedPost> mediaDetailLiveData = new MutableLiveData<>();
    /**
     * Set by editCommentOfMedia with the edited top-level comment, its replies rebuilt from
     * comment_reply, wrapped in a FeedPost of view type 3.
     */
    public MutableLiveData<FeedPost> updatePostDetailLiveData = new MutableLiveData<>();
    /**
     * Set by editReplyOfComment with the edited reply as a bare Comment whose reply list is empty;
     * edits of top-level comments go to updatePostDetailLiveData instead.
     */
    public MutableLiveData<Comment> updateCommentDetailLiveData = new MutableLiveData<>();
    /**
     * Set by likeMediaFromPost with the media item as the server returns it after the like or
     * dislike, so counts and the liked flag reflect the server state; the wrapper FeedPost comes
     * from the no-argument constructor.
     */
    public MutableLiveData<FeedPost> mediaLikedLiveData = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> followUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> suggestionsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SocialContact>> socialFriendsLiveDataList = new MutableLiveData<>();

    /**
     * Read only by cancelVideoUploadRequest, which acts on it only when it is non-null.
     */
    private Call<ResponseBody> videoUploadCall;


    /**
     * Only runs the ViewModel constructor; context and prefs stay null until the first request
     * method fills them.
     */
    public FeedMediaActionViewModel() {
        super();
    }

    /**
     * Refreshes the shared fields, then starts the user search only when CommonUtils reports a
     * network; without one a short toast appears and no request or progress starts. The LiveData
     * is returned at once, before any reply, so callers must observe it rather than read its
     * value. isStudent true sends "student", false sends "other".
     */
    public MutableLiveData<List<GroupUser>> getSearchList(boolean isStudent, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        // The field is initialized where it is declared, so this only runs if something set it to
        // null; a fresh instance has no observers, which is why callers should observe the
        // returned object.
        if (membersLiveDataList == null) {
            membersLiveDataList = new MutableLiveData<>();
        }
        // Setting both fields here is what allows getUsersList to read prefs and context without
        // its own null checks; this wrapper must run before that method.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getUsersList(isStudent, dialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return membersLiveDataList;
    }

    public MutableLiveData<FeedPost> getMediaDetail(String mediaId, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        if (mediaDetailLiveData == null) {
            mediaDetailLiveData = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getMediaDetailWithId(context, mediaId, dialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return mediaDetailLiveData;
    }

    public MutableLiveData<List<FeedPost>> getMediaComments(String mediaId, int offset, int limit,
                                                            CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        if (commentsLiveDataList == null) {
            commentsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getMediaCommentsList(mediaId, offset, limit, dialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return commentsLiveDataList;
    }

    public MutableLiveData<FeedPost> createComment(String postId, String mediaId, String comment, String taggedIds,
                                                   CustomProgressDialog.ProgressDialogHandler dialogHandler,
                                                   FeedPostActionViewModel.onResponseReceived responseReceived) {
        if (newCommentLiveData == null) {
            newCommentLiveData = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            createCommentForMedia(postId, mediaId, comment, taggedIds, dialogHandler, responseReceived);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return newCommentLiveData;
    }

    /**
     * Reads prefs.getToken() with no null check, so prefs must already be set, as getSearchList
     * does before calling; a null prefs throws NullPointerException before any request or progress
     * starts.
     */
    public void getUsersList(boolean isStudent, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> userCall = apiService.getUsersList(("Token " + prefs.getToken()),
                (isStudent ? "student" : "other"));
        // Progress starts right before enqueue; every branch of both callbacks below then reports
        // either onSuccess or onError, so the handler always learns how the call ended.
        dialogHandler.onShowProgress();
        // Retrofit on Android delivers these callbacks on the main thread, which is what allows
        // the setValue and Toast calls inside them.
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // An OkHttp body can be consumed only once, so it is read into a String
                        // and that String is reused for logging and parsing.
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);
                        JSONObject respObj = new JSONObject(jsonData);
                        // getString throws JSONException when statusType is missing or not
                        // readable as a string; that lands in the catch below and the handler gets
                        // the exception message.
                        String statusType = respObj.getString("statusType");
                        // The comparison ignores case, so "Success" or "SUCCESS" count too.
                        // onSuccess is reported before the detail is parsed, so a later parsing
                        // error can follow it with an onError for the same call.
                        if (statusType.equalsIgnoreCase("success")) {
                            dialogHandler.onSuccess();

                            // Get Response object
                            JSONObject responseObj = null;
                            // A success reply with no detail leaves membersLiveDataList untouched,
                            // so observers receive no update at all.
                            if (respObj.has("detail")) {
                                responseObj = respObj.getJSONObject("detail");
                            }
                            if (responseObj != null) {
                                List<GroupUser> users = new ArrayList<>();
                                // getJSONArray throws when "user" is missing or is not an array,
                                // so the whole page fails as a JSONException after success was
                                // already reported; an empty array yields an empty list.
                                JSONArray memberArray = responseObj.getJSONArray("user");
                                for (int i = 0; i < memberArray.length(); i++) {
                                    JSONObject groupMember = memberArray.getJSONObject(i);
                                    // The ninth constructor argument is an empty string here;
                                    // taggingGroupMembers passes "owner" in that slot for a
                                    // group's owner.
                                    GroupUser member = new GroupUser(
                                            CommonUtils.checkKeyStringExists(groupMember, "id"),
                                            CommonUtils.checkKeyStringExists(groupMember, "first_name"),
                                            CommonUtils.checkKeyStringExists(groupMember, "last_name"),
                                            CommonUtils.checkKeyStringExists(groupMember, "username"),
                                            CommonUtils.checkKeyStringExists(groupMember, "email"),
                                            CommonUtils.checkKeyStringExists(groupMember, "phone"),
                                            CommonUtils.checkKeyStringExists(groupMember, "profile_type"),
                                            CommonUtils.checkKeyStringExists(groupMember, "profile_picture_url"),
                                            "");
                                    users.add(member);
                                }
                                // The list replaces the previous value whole; a second search's
                                // reply overwrites the first one's.
                                membersLiveDataList.setValue(users);
                            }
                        } else {
                            // The server message is preferred; without one the text is "Error
                            // Code: " plus the statusType, for example "Error Code: failed" for a
                            // statusType of "failed".
                            String errMsg;
                            if (respObj.has("message")) {
                                errMsg = respObj.getString("message");
                            } else {
                                errMsg = "Error Code: " + statusType;
                            }
                            dialogHandler.onError(errMsg);
                        }
                    } else if (response.code() == 401) {
                        dialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                }
            }

            // Called for transport problems such as a lost connection or timeout, not for HTTP
            // error codes. An IOException gets the internet-check toast and any other Throwable
            // the generic one; the handler receives the throwable's message, which may be null.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context,
                            context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads one media item by id and posts it to mediaDetailLiveData inside a FeedPost of
     * TYPE_POST. The context parameter shadows the field throughout this method and its callback,
     * so toasts, strings and the 401 redirect use the passed value, while prefs is still the
     * shared field.
     */
    public void getMediaDetailWithId(Context context, String mediaId, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Callers that skip getMediaDetail can arrive with prefs still null; it is then built from
        // the passed context, which also serves later calls.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        Call<ResponseBody> feedPostCall =
                apiService.mediaDetailWithId(("Token " + prefs.getToken()), mediaId);
        dialogHandler.onShowProgress();
        feedPostCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);
                        JSONObject respObj = new JSONObject(jsonData);
                        String statusType = respObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            dialogHandler.onSuccess();

                            // Get Response object
                            JSONObject responseObj = null;
                            // The media sits at detail.post; a success reply missing either level
                            // is accepted without error and posts nothing, after onSuccess has
                            // run.
                            if (respObj.has("detail")) {
                                responseObj = respObj.getJSONObject("detail");
                            }
                            if (responseObj != null) {
                                JSONObject postObj = null;
                                if (responseObj.has("post")) {
                                    postObj = responseObj.getJSONObject("post");
                                }
                                if (postObj != null) {
                                    // videoType is true when media_type equals "image" ignoring
                                    // case; every other value, including "video" or an empty
                                    // string, takes the video branch.
                                    boolean videoType = CommonUtils.checkKeyStringExists(
                                            postObj, "media_type").equalsIgnoreCase("image");
                                    String mediaURL;
                                    boolean hasImage;
                                    if (videoType) {
                                        // image_url wins when it has non-blank text, otherwise the
                                        // image key is used. For example image_url "  " with image
                                        // "a.jpg" gives "a.jpg". The video branch reads video_url
                                        // with no fallback.
                                        mediaURL = CommonUtils.checkKeyStringExists(
                                                postObj, "image_url").trim().length() > 0 ?
                                                CommonUtils.checkKeyStringExists(postObj, "image_url") :
                                                CommonUtils.checkKeyStringExists(postObj, "image");
                                        hasImage = true;
                                    } else {
                                        mediaURL = CommonUtils.checkKeyStringExists(
                                                postObj, "video_url");
                                        hasImage = false;
                                    }
                                    RowItem feedItem = new RowItem(mediaURL,
                                            CommonUtils.checkKeyStringExists(postObj, "id"));
                                    // The RowItem's selected flag carries the media kind here:
                                    // true for an image, false for a video.
                                    feedItem.setSelected(hasImage);
                                    // Width and height fall back to 800 and 450 when
                                    // checkKeyIntExists gives zero or less; a reported width of
                                    // 1080 is kept, a width of 0 becomes 800.
                                    if (CommonUtils.checkKeyIntExists(postObj, "width") > 0) {
                                        feedItem.setImageWidth(CommonUtils.checkKeyIntExists(postObj, "width"));
                                    } else {
                                        feedItem.setImageWidth(800);
                                    }
                                    if (CommonUtils.checkKeyIntExists(postObj, "height") > 0) {
                                        feedItem.setImageHeight(CommonUtils.checkKeyIntExists(postObj, "height"));
                                    } else {
                                        feedItem.setImageHeight(450);
                                    }
                                    feedItem.setCaption(CommonUtils.checkKeyStringExists(postObj, "caption"));
                                    // Counts and flags are copied straight from the media JSON;
                                    // nothing is combined with post-level values in this method.
                                    feedItem.setLikeCount(CommonUtils.checkKeyIntExists(postObj, "likes_count"));
                                    feedItem.setCommentCount(CommonUtils.checkKeyIntExists(postObj, "comments_count"));
                                    feedItem.setShareCount(CommonUtils.checkKeyIntExists(postObj, "shares_count"));
                                    feedItem.setLiked(CommonUtils.checkKeyBooleanExists(postObj, "liked_by_user"));
                                    feedItem.setPostId(CommonUtils.checkKeyStringExists(postObj, "post_id"));
                                    feedItem.setPostVisibility(CommonUtils.checkKeyStringExists(postObj, "post_visibility"));
                                    feedItem.setGroupId(CommonUtils.checkKeyStringExists(postObj, "group_id"));
                                    feedItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(postObj, "is_owner"));
                                    feedItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(postObj, "is_private_group"));
                                    feedItem.setPostOwnerId(CommonUtils.checkKeyStringExists(postObj, "owner_id"));
                                    feedItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postObj, "owner_name"));
                                    feedItem.setPostDate(CommonUtils.checkKeyStringExists(postObj, "created_at"));
                                    feedItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(postObj, "multiple_media"));
                                    feedItem.setFollowing(CommonUtils.checkKeyBooleanExists(postObj, "following"));

                                    // Tagged users are kept in two forms: GroupUser objects for
                                    // display and an id-to-username map. A repeated id adds two
                                    // list entries but only one map entry, holding the last
                                    // username seen.
                                    List<GroupUser> users = new ArrayList<>();
                                    HashMap<String, String> taggedUsers = new HashMap<>();
                                    JSONArray taggedUserowners = null;
                                    if (postObj.has("tagged_user")) {
                                        taggedUserowners = postObj.getJSONArray("tagged_user");
                                    }
                                    if (taggedUserowners != null) {
                                        for (int i = 0; i < taggedUserowners.length(); i++) {
                                            if (taggedUserowners.get(i) != null) {
                                                JSONObject taggedUserObj = taggedUserowners.getJSONObject(i);
                                                GroupUser member = new GroupUser(
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "id"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "first_name"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "last_name"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "username"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "email"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "phone"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "profile_picture_url"),
                                                        "");
                                                users.add(member);
                                                taggedUsers.put(CommonUtils.checkKeyStringExists(taggedUserObj, "id"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObj, "username"));
                                            }
                                        }
                                    }
                                    feedItem.setTaggedUsers(users);
                                    feedItem.setTaggedUsersIds(taggedUsers);

                                    // The FeedPost carries only the media item set below; its
                                    // other constructor arguments are empty strings, null, zeros,
                                    // false and a new empty list, with TYPE_POST as the view type.
                                    FeedPost post = new FeedPost("",null,"","","",0,0,0,"","","",
                                            false,"",new ArrayList<>(),false,false,false, TYPE_POST);
                                    post.setMedia(feedItem);
                                    mediaDetailLiveData.setValue(post);
                                }
                            }
                        } else {
                            String errMsg;
                            if (respObj.has("message")) {
                                errMsg = respObj.getString("message");
                            } else {
                                errMsg = "Error Code: " + statusType;
                            }
                            // In this method a server error is both toasted and passed to the
                            // handler.
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(errMsg);
                        }
                    } else if (response.code() == 401) {
                        dialogHandler.onError("");
                        // The empty message keeps the handler from showing error text while the
                        // redirect happens.
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // For bodiless non-401 replies this method reports through the handler and
                        // also toasts the same text.
                        dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context,
                                context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a required key with the wrong type ends here; anything
                    // already posted before the exception stays posted.
                    dialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report the message to the handler and pick the toast by
                // exception type, as in getUsersList.
                dialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context,
                            context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Callback for getMediaDetailOnScroll. It receives the rebuilt media item together with the
     * position the caller passed, so a list can replace the right row directly; it is invoked only
     * for a success reply that contains detail.post.
     */
    public interface UpdateMediaDetail{
        void onNewMediaDetail(RowItem mediaDetail, int position);
    }

    /**
     * Calls the same endpoint as getMediaDetailWithId but returns the RowItem itself through the
     * callback, paired with position, instead of a FeedPost in LiveData. Each call has its own
     * callback and position, so several items can load at once without their results overwriting
     * one another, which a single LiveData value would do.
     */
    public void getMediaDetailOnScroll(String mediaId,
                                       int position,
                                       CustomProgressDialog.ProgressDialogHandler handler,
                                       UpdateMediaDetail mediaDetailCallback) {

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // context is filled only when null, so a value stored by an earlier wrapper is kept; prefs
        // is then built from it if still missing.
        if(context==null)
            context=MyApplication.get();
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // The header is built at call time from the current token; a token saved later does not
        // affect a request already made.
        Call<ResponseBody> call = api.mediaDetailWithId("Token " + prefs.getToken(), mediaId);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        // getString throws if statusType is absent, sending control to the
                        // JSONException branch with its message.
                        String status_type = object.getString("statusType");
                        if (status_type.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            JSONObject details = null,post_obj = null;
                            JSONArray taggedusers_array = null;
                            if (object.has("detail")) {
                                details = object.getJSONObject("detail");
                            }
                            if (details != null) {
                                if (details.has("post")) {
                                    post_obj = details.getJSONObject("post");
                                }
                                if (post_obj != null) {

                                    // mediaUrl starts as null, but both branches below assign it,
                                    // so the RowItem receives the URL from image_url, image or
                                    // video_url.
                                    String mediaType=CommonUtils.checkKeyStringExists(post_obj, "media_type"),
                                            mediaUrl=null;
                                    boolean isImage = true;
                                    // Only media_type "image", ignoring case, keeps isImage true;
                                    // the video branch clears it, and the flag becomes the
                                    // RowItem's selected value.
                                    if(mediaType.equalsIgnoreCase("image")) {
                                        if(CommonUtils.checkKeyStringExists(post_obj, "image_url").trim().length()>0){
                                            mediaUrl=CommonUtils.checkKeyStringExists(post_obj, "image_url");
                                        }else{
                                            mediaUrl=CommonUtils.checkKeyStringExists(post_obj, "image");
                                        }
                                    }else{
                                        mediaUrl=CommonUtils.checkKeyStringExists(post_obj, "video_url");
                                        isImage=false;
                                    }
                                    RowItem mediaRowItem = new RowItem(
                                            mediaUrl,
                                            CommonUtils.checkKeyStringExists(post_obj, "id"));
                                    mediaRowItem.setSelected(isImage);
                                    // Sizes of zero or less fall back to 800 by 450, as in
                                    // getMediaDetailWithId.
                                    if(CommonUtils.checkKeyIntExists(post_obj, "width")>0) {
                                        mediaRowItem.setImageWidth(CommonUtils.checkKeyIntExists(post_obj, "width"));
                                    }else{
                                        mediaRowItem.setImageWidth(800);
                                    }
                                    if(CommonUtils.checkKeyIntExists(post_obj, "height")>0) {
                                        mediaRowItem.setImageHeight(CommonUtils.checkKeyIntExists(post_obj, "height"));
                                    }else{
                                        mediaRowItem.setImageHeight(450);
                                    }
                                    mediaRowItem.setCaption(CommonUtils.checkKeyStringExists(post_obj, "caption"));
                                    mediaRowItem.setLikeCount(CommonUtils.checkKeyIntExists(post_obj, "likes_count"));
                                    mediaRowItem.setCommentCount(CommonUtils.checkKeyIntExists(post_obj, "comments_count"));
                                    mediaRowItem.setShareCount(CommonUtils.checkKeyIntExists(post_obj, "shares_count"));
                                    mediaRowItem.setLiked(CommonUtils.checkKeyBooleanExists(post_obj, "liked_by_user"));
                                    mediaRowItem.setPostId(CommonUtils.checkKeyStringExists(post_obj, "post_id"));
                                    mediaRowItem.setPostVisibility(CommonUtils.checkKeyStringExists(post_obj, "post_visibility"));
                                    mediaRowItem.setGroupId(CommonUtils.checkKeyStringExists(post_obj, "group_id"));
                                    mediaRowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(post_obj, "is_owner"));
                                    mediaRowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(post_obj, "is_private_group"));
                                    mediaRowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(post_obj, "owner_id"));
                                    mediaRowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(post_obj, "owner_name"));
                                    mediaRowItem.setPostDate(CommonUtils.checkKeyStringExists(post_obj, "created_at"));
                                    mediaRowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(post_obj, "multiple_media"));
                                    mediaRowItem.setFollowing(CommonUtils.checkKeyBooleanExists(post_obj, "following"));

                                    // The list and the id map are filled together per tagged user;
                                    // a duplicate id leaves two list entries but one map key.
                                    List<GroupUser> taggedusers = new ArrayList<>();
                                    HashMap<String, String> taggedusersIds = new HashMap<>();
                                    if (post_obj.has("tagged_user")) {
                                        taggedusers_array = post_obj.getJSONArray("tagged_user");
                                    }
                                    // This if has no braces, so its body is the whole for loop;
                                    // without a tagged_user key the loop is skipped and empty
                                    // collections are set.
                                    if (taggedusers_array != null)
                                        for (int j = 0; j < taggedusers_array.length(); j++) {
                                            if (taggedusers_array.get(j) != null) {
                                                JSONObject tagUser = taggedusers_array.getJSONObject(j);

                                                taggedusers.add(new GroupUser(
                                                        CommonUtils.checkKeyStringExists(tagUser, "id"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "first_name"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "last_name"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "username"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "email"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "phone"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "profile_picture_url"),
                                                        ""
                                                ));
                                                taggedusersIds.put(
                                                        CommonUtils.checkKeyStringExists(tagUser, "id"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "username")
                                                );
                                            }
                                        }

                                    mediaRowItem.setTaggedUsers(taggedusers);
                                    mediaRowItem.setTaggedUsersIds(taggedusersIds);

                                    // position is handed back exactly as received; nothing here
                                    // checks it against a list.
                                    mediaDetailCallback.onNewMediaDetail(mediaRowItem, position);
                                }
                            }
                        } else {
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            // Server errors are toasted and also reported to the handler.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        // A 401 gives the handler an empty message and goes through the login
                        // redirect.
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // The handler is told first, then the message is logged and a toast chosen by
                // exception type.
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
     * Asks the server to hide a post from the feed and only reports the outcome: a toast with the
     * server message, or "Success" when it is blank, plus onSuccess. No model is built from the
     * reply, so any removal from the displayed list is up to the caller.
     */
    public void hideMediaFromFeed(String postId, CustomProgressDialog.ProgressDialogHandler handler){

        // A local context shadows the field here: the callback toasts through this local value and
        // the field itself is not updated. prefs is the shared field and is built from this local
        // when null.
        Context context=MyApplication.get();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        if(prefs==null)
            prefs=new SharedPrefsHandler(context);
        // postId is sent as the only identifier; the user comes from the token.
        Call<ResponseBody> call = api.hidePostWithId("Token " + prefs.getToken(), postId);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        String status_type = object.getString("statusType");
                        if (status_type.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String message="Success";

                            // A message that is present but blank keeps the default; for example "
                            // " still shows "Success".
                            if(object.has("message") && object.getString("message").trim().length()>0)
                                message= object.getString("message");



                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            JSONObject details;
                            if (object.has("detail")) {
                                details = object.getJSONObject("detail");
                            }

                        } else {
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            // A non-success statusType is toasted and reported to the handler with
                            // the same text.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
     * Deletes the media identified by postId and reports only through the handler; success shows
     * no toast and builds nothing from the reply, so the caller updates its own view after
     * onSuccess.
     */
    public void deleteMediaFromPost(String postId,CustomProgressDialog.ProgressDialogHandler handler){
        if(context==null)
            context=MyApplication.get();
        if (prefs == null) {

            prefs = new SharedPrefsHandler(context);
        }
        // The header value is built once before the call is created.
        String auth_token = "Token " + prefs.getToken();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = api.deleteMedia(auth_token, postId);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        String status_type = object.getString("statusType");
                        if (status_type.equalsIgnoreCase("success")) {
                            // Success here means only that statusType matched; the reply body is
                            // otherwise ignored.
                            handler.onSuccess();
                        } else {
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            // Server-side errors are toasted and passed to the handler; bodiless
                            // replies below are handled as in the other methods.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
     * Reports a post for the current user. report_arr is always sent as given; report_reason is
     * added only when reason has non-blank text, so "" or "  " sends no reason key. reason must be
     * non-null because trim is called on it.
     */
    public void reportPostFromFeed(String postId, String postOwnerId, String reportTitleArray, String reason, CustomProgressDialog.ProgressDialogHandler handler){
        if(context==null)
            context=MyApplication.get();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {

            prefs = new SharedPrefsHandler(context);
        }
        String auth_token = "Token " + prefs.getToken();

        HashMap<String, String> params = new HashMap<>();
        params.put("report_arr", reportTitleArray);
        if(reason.trim().length()>0)
            params.put("report_reason", reason);

        // postId and postOwnerId travel as separate call arguments, while the two report fields go
        // in the params map.
        Call<ResponseBody> call = api.reportPost(
                auth_token,
                postId,
                postOwnerId, params);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        String status_type = object.getString("statusType");
                        if (status_type.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            // The success toast uses the server message when it is non-blank,
                            // otherwise "Success".
                            String message="Success";

                            if(object.has("message") && object.getString("message").trim().length()>0)
                                message= object.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            JSONObject details;
                            if (object.has("detail")) {
                                details = object.getJSONObject("detail");
                            }

                        } else {
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            // Errors are toasted and passed on with the same text.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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
     * Sends "like" when isLike is true and "dislike" otherwise, then posts the server's copy of
     * the media to mediaLikedLiveData, so the shown counts and liked flag come from the reply, not
     * from a local change.
     */
    public void likeMediaFromPost(String postId, String mediaId, boolean isLike,
                                  CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        // postId and mediaId are both sent; the action word is the fourth argument.
        Call<ResponseBody> call = service.likeMedia("Token " + prefs.getToken(),
                postId,mediaId, isLike ? "like" : "dislike");
        handler.onShowProgress();
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> originalCall, Response<ResponseBody> response) {
                        try
                        {
                            if(response.body() != null)
                            {
                                String s = response.body().string();
                                LogUtil.d(s);
                                JSONObject jsonResponse = new JSONObject(s);
                                String errorCode = jsonResponse.getString("statusType");

                                if(errorCode.equalsIgnoreCase("success"))
                                {
                                    // onSuccess fires before the detail is checked; the early
                                    // returns below then end the callback without posting
                                    // anything.
                                    handler.onSuccess();

                                    JSONObject jsonDetails = null;
                                    if(jsonResponse.has("detail"))
                                        jsonDetails = jsonResponse.getJSONObject("detail");
                                    // Returning here skips setValue after onSuccess has already
                                    // run, so a reply without detail or post ends the call
                                    // quietly.
                                    if (jsonDetails == null) return;
                                    JSONObject postObject = null, mediaObject = null;
                                    if(jsonDetails.has("post"))
                                        postObject = jsonDetails.getJSONObject("post");
                                    if (postObject == null) return;
                                    // true when the media is an image, false when it falls back to the video url
                                    boolean isLikedNow = true;
                                    String media;
                                    // This method does not read media_type; it decides by URL. If
                                    // both image_url and image are blank, video_url is used and
                                    // the flag below turns false. For example image_url "", image
                                    // "" and video_url "v.mp4" give "v.mp4" and false.
                                    if(CommonUtils.checkKeyStringExists(postObject, "image_url").trim().length() > 0)
                                        media = CommonUtils.checkKeyStringExists(postObject, "image_url");
                                    else
                                        media = CommonUtils.checkKeyStringExists(postObject, "image");
                                    if(media.trim().length() == 0)
                                    {
                                        isLikedNow = false;
                                        media = CommonUtils.checkKeyStringExists(postObject, "video_url");
                                    }
                                    // mediaObject is the same JSON object as postObject; the
                                    // remaining fields are read from it under this second name.
                                    mediaObject = postObject;
                                    RowItem item = new RowItem(media,
                                            CommonUtils.checkKeyStringExists(mediaObject, "id"));
                                    item.setSelected(isLikedNow);
                                    // Sizes of zero or less fall back to 800 by 450.
                                    if(CommonUtils.checkKeyIntExists(mediaObject, "width") > 0)
                                        item.setImageWidth(CommonUtils.checkKeyIntExists(mediaObject, "width"));
                                    else
                                        item.setImageWidth(800);
                                    if(CommonUtils.checkKeyIntExists(mediaObject, "height") > 0)
                                        item.setImageHeight(CommonUtils.checkKeyIntExists(mediaObject, "height"));
                                    else
                                        item.setImageHeight(450);
                                    item.setCaption(CommonUtils.checkKeyStringExists(mediaObject, "caption"));
                                    item.setLikeCount(CommonUtils.checkKeyIntExists(mediaObject, "likes_count"));
                                    item.setCommentCount(CommonUtils.checkKeyIntExists(mediaObject, "comments_count"));
                                    item.setShareCount(CommonUtils.checkKeyIntExists(mediaObject, "shares_count"));
                                    item.setLiked(CommonUtils.checkKeyBooleanExists(mediaObject, "liked_by_user"));

                                    item.setPostId(CommonUtils.checkKeyStringExists(mediaObject, "post_id"));
                                    item.setPostVisibility(
                                            CommonUtils.checkKeyStringExists(mediaObject, "post_visibility"));
                                    item.setGroupId(CommonUtils.checkKeyStringExists(mediaObject, "group_id"));
                                    item.setMediaOwner(CommonUtils.checkKeyBooleanExists(mediaObject, "is_owner"));
                                    item.setPrivateGroup(CommonUtils.checkKeyBooleanExists(mediaObject,
                                            "is_private_group"));
                                    item.setPostOwnerId(CommonUtils.checkKeyStringExists(mediaObject, "owner_id"));
                                    item.setPostOwnerName(CommonUtils.checkKeyStringExists(mediaObject, "owner_name"));
                                    item.setPostDate(CommonUtils.checkKeyStringExists(mediaObject, "created_at"));
                                    item.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(mediaObject, "multiple_media"));
                                    item.setFollowing(CommonUtils.checkKeyBooleanExists(mediaObject, "following"));
                                    List<GroupUser> taggedUserList = new ArrayList<>();
                                    HashMap<String, String> taggedUserIds = new HashMap<>();
                                    // The tagged_user array is optional; when present, each entry
                                    // fills both the list and the id map.
                                    JSONArray taggedUsers = mediaObject.has("tagged_user") ?
                                            mediaObject.getJSONArray("tagged_user") : null;
                                    if (taggedUsers != null)
                                        for (int index = 0; index < taggedUsers.length(); index++) {
                                            if (taggedUsers.get(index) != null) {
                                                JSONObject taggedUserObject = taggedUsers.getJSONObject(index);
                                                taggedUserList.add(new GroupUser(
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "id"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "first_name"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "last_name"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "username"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "email"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "phone"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "profile_picture_url"),
                                                        ""
                                                ));
                                                taggedUserIds.put(CommonUtils.checkKeyStringExists(taggedUserObject, "id"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "username"));
                                            }
                                        }
                                    item.setTaggedUsers(taggedUserList);
                                    item.setTaggedUsersIds(taggedUserIds);

                                    // Only the media is set on this FeedPost; the no-argument
                                    // constructor supplies the rest.
                                    FeedPost post = new FeedPost();
                                    post.setMedia(item);
                                    mediaLikedLiveData.setValue(post);
                                }
                                else
                                {
                                    String errorMsg;
                                    if(jsonResponse.has("message"))
                                        errorMsg = jsonResponse.getString("message");
                                    else
                                        errorMsg = "Error Code: "+errorCode;
                                    // Non-success replies go only to the handler; this method
                                    // shows no toast for them.
                                    handler.onError(errorMsg);
                                }
                            }
                            else if(response.code() == 401)
                            {
                                handler.onError("");
                                CommonUtils.redirectToLogin(context);
                            }
                            else
                            {
                                // Bodiless non-401 replies are reported to the handler without a
                                // toast.
                                LogUtil.d("INVALID RESPONSE");
                                handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.onError(e.getMessage());
                        }

                    }

                    // A transport failure here shows no toast; only the handler and the log see
                    // it.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        handler.onError(t.getMessage());
                        LogUtil.e(t.getMessage());
                    }
                });
    }

    /**
     * Loads one page of users who liked a media item; offset and limit go straight to the request,
     * along with groupId, which sharedByUsersList does not send. The page replaces
     * likedUsersLiveDataList.
     */
    public void likedByUsersList(String postId, String groupId, String mediaId,
                                 int offset, int limit, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call =
                apiService.mediaLikedByUsers("Token " + prefs.getToken(), postId, groupId, mediaId, offset, limit);
        handler.onShowProgress();
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> originalCall, Response<ResponseBody> response) {
                        try {
                            if(response.body() != null)
                            {
                                String s = response.body().string();
                                LogUtil.d(s);
                                JSONObject jsonResponse = new JSONObject(s);
                                String errorCode = jsonResponse.getString("statusType");
                                if(errorCode.equalsIgnoreCase("success"))
                                {
                                    // Success is reported before the detail is read; a missing
                                    // detail returns without touching the LiveData.
                                    handler.onSuccess();

                                    JSONObject jsonDetails = null;
                                    if(jsonResponse.has("detail"))
                                        jsonDetails = jsonResponse.getJSONObject("detail");
                                    if (jsonDetails == null) return;

                                    List<SearchItem> searchItems = new ArrayList<>();
                                    // This endpoint lists users under "user" and provides a ready
                                    // title per entry, so no name joining is needed. A missing
                                    // array throws JSONException after onSuccess and nothing is
                                    // posted.
                                    JSONArray jsonUsers = jsonDetails.getJSONArray("user");
                                    for(int index=0;index<jsonUsers.length();index++)
                                    {
                                        JSONObject jsonObject = jsonUsers.getJSONObject(index);
                                        String imgUrl;
                                        // The picture prefers pic_url and falls back to pic when
                                        // pic_url is blank.
                                        if(CommonUtils.checkKeyStringExists(jsonObject, "pic_url").trim().length() > 0)
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "pic_url");
                                        else
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "pic");
                                        // The SearchItem takes title, typ, profile_status, the
                                        // chosen picture, result_type and id in that order.
                                        searchItems.add(
                                                new SearchItem(
                                                        CommonUtils.checkKeyStringExists(jsonObject, "title"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "typ"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_status"),
                                                        imgUrl,
                                                        CommonUtils.checkKeyStringExists(jsonObject, "result_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "id"))
                                        );
                                    }
                                    likedUsersLiveDataList.setValue(searchItems);
                                }
                                else
                                {
                                    String errorMsg;
                                    if(jsonResponse.has("message"))
                                        errorMsg = jsonResponse.getString("message");
                                    else
                                        errorMsg = "Error Code: "+errorCode;
                                    // Server errors are toasted here as well as passed to the
                                    // handler.
                                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                                    handler.onError(errorMsg);
                                }
                            }
                            else if (response.code() == 401) {
                                handler.onError("");
                                CommonUtils.redirectToLogin(context);
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Loads one page of users who shared the media. Unlike likedByUsersList it reads the "users"
     * array, builds names from first and last names, and picks profile_picture_url with
     * profile_picture as fallback.
     */
    public void sharedByUsersList(String postId, String mediaId, int offset, int limit,
                                  CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call =
                apiService.mediaSharedByUsers("Token " + prefs.getToken(), postId, mediaId, offset, limit);
        handler.onShowProgress();
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> originalCall, Response<ResponseBody> response) {
                        try
                        {
                            if(response.body() != null)
                            {
                                String s = response.body().string();
                                LogUtil.d(s);
                                JSONObject jsonResponse = new JSONObject(s);
                                String errorCode = jsonResponse.getString("statusType");
                                if(errorCode.equalsIgnoreCase("success"))
                                {
                                    handler.onSuccess();

                                    JSONObject jsonDetails = null;
                                    if(jsonResponse.has("detail"))
                                        jsonDetails = jsonResponse.getJSONObject("detail");
                                    if (jsonDetails == null) return;
                                    List<SearchItem> searchItems = new ArrayList<>();
                                    // Note the plural key; a reply using "user" would throw
                                    // JSONException here after onSuccess.
                                    JSONArray jsonUsers = jsonDetails.getJSONArray("users");
                                    for(int index=0;index<jsonUsers.length();index++)
                                    {
                                        JSONObject jsonObject = jsonUsers.getJSONObject(index);
                                        String imgUrl;
                                        // A blank profile_picture_url falls back to
                                        // profile_picture.
                                        if(CommonUtils.checkKeyStringExists(jsonObject, "profile_picture_url").trim().length() > 0)
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "profile_picture_url");
                                        else
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "profile_picture");
                                        // Each half goes through capitalizeString on its own, and
                                        // the two are joined with a single space.
                                        String userName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jsonObject, "first_name")) + " " +
                                                CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jsonObject, "last_name"));
                                        // profile_type fills both the second and fifth SearchItem
                                        // arguments, where the liked list used typ and
                                        // result_type.
                                        searchItems.add(
                                                new SearchItem(
                                                        userName,
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_status"),
                                                        imgUrl,
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "id"))
                                        );
                                    }
                                    sharedUsersLiveDataList.setValue(searchItems);
                                }
                                else
                                {
                                    String errorMsg;
                                    if(jsonResponse.has("message"))
                                        errorMsg = jsonResponse.getString("message");
                                    else
                                        errorMsg = "Error Code: "+errorCode;
                                    // Error text is toasted and sent to the handler.
                                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                                    handler.onError(errorMsg);
                                }
                            }
                            else if(response.code() == 401)
                            {
                                handler.onError("");
                                CommonUtils.redirectToLogin(context);
                            }
                            else
                            {
                                LogUtil.d("INVALID RESPONSE");
                                handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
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
                        // A transport failure reports the message and shows a toast chosen by
                        // exception type.
                        handler.onError(t.getMessage());
                        LogUtil.e(t.getMessage());
                        if(t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg),Toast.LENGTH_LONG)
                                    .show();
                        }
                        else {

                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }

    /* This method calls API to get the list of users tagged in the media
     * with the specified 'post_id' and 'media_id', and set the list to 'taggedUsersLiveDataList' */
    public void taggedUsersList(final String post_id, final String media_id, int page,
                                int per_page, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // page and per_page are sent unchanged. The reply's "users" array is mapped like
        // sharedByUsersList and replaces taggedUsersLiveDataList; a non-success statusType goes
        // only to the handler, without a toast.
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .mediaTaggedByUsers("Token " + prefs.getToken(), post_id, media_id, page, per_page);
        progressDialogHandler.onShowProgress();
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
                            progressDialogHandler.onSuccess();
                            // A missing detail is allowed and leaves the LiveData unchanged, after
                            // onSuccess.
                            JSONObject detail = jObj.has("detail") ? jObj.getJSONObject("detail") : null;
                            if (detail != null) {
                                List<SearchItem> usersListTagged = new ArrayList<>();
                                JSONArray users = detail.getJSONArray("users");
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject userObj = users.getJSONObject(i);
                                    // profile_picture_url is used when it has non-blank text,
                                    // otherwise profile_picture.
                                    String profilePic = checkKeyStringExists(userObj, "profile_picture_url").trim().length() > 0 ? checkKeyStringExists(userObj, "profile_picture_url") : checkKeyStringExists(userObj, "profile_picture");
                                    // The display name joins the capitalized first and last names
                                    // with one space; profile_type is passed in two argument
                                    // slots.
                                    SearchItem user = new SearchItem(capitalizeString(checkKeyStringExists(userObj, "first_name")) + " " + capitalizeString(checkKeyStringExists(userObj, "last_name")),
                                            checkKeyStringExists(userObj, "profile_type"), checkKeyStringExists(userObj, "profile_status"),
                                            profilePic, checkKeyStringExists(userObj, "profile_type"), checkKeyStringExists(userObj, "id"));
                                    usersListTagged.add(user);
                                }
                                taggedUsersLiveDataList.setValue(usersListTagged);
                            }
                        } else {
                            String msg = jObj.has("message") ? jObj.getString("message") : "Error Code: " + statusType;
                            progressDialogHandler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            // A 401 clears the handler's message and hands control to the login
                            // redirect.
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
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
        // context is not assigned here, so when prefs is null it is built from whatever context
        // holds; getMediaComments sets both fields before calling. The literal "android" is sent
        // along with the media id and paging values.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);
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
                            // Without a detail object the page is skipped and observers get
                            // nothing.
                            JSONObject detail = jObj.has("detail") ? jObj.getJSONObject("detail") : null;
                            if (detail != null) {
                                List<FeedPost> commentsList = new ArrayList<>();
                                // Each element of comments becomes one FeedPost of view type 3
                                // holding a Comment, with that comment's replies nested inside the
                                // Comment rather than as separate rows.
                                JSONArray comments = detail.getJSONArray("comments");
                                for (int i = 0; i < comments.length(); i++) {
                                    JSONObject commentObj = comments.getJSONObject(i);
                                    // getJSONObject throws when a comment lacks a user object,
                                    // which abandons the whole page; nothing from it reaches the
                                    // LiveData.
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
                                    // Ownership compares the stored user id with the commenter's
                                    // id ignoring case; getUserId must return a non-null string
                                    // since equalsIgnoreCase is called on it.
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(checkKeyStringExists(userObj, "id")));
                                    comment.setLikeCount(checkKeyIntExists(commentObj, "likes_count"));
                                    comment.setLiked(checkKeyBooleanExists(commentObj, "is_liked"));
                                    List<Comment> replyList = new ArrayList<>();
                                    // comment_reply must be present on every comment, even as an
                                    // empty array; getJSONArray throws when it is missing.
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
                                        // Each reply gets its own ownership check, like count and
                                        // liked flag, read from the reply's keys.
                                        reply.setCommentOwner(prefs.getUserId().equalsIgnoreCase(checkKeyStringExists(userReplyObj, "id")));
                                        reply.setLikeCount(checkKeyIntExists(replyObj, "likes_count"));
                                        reply.setLiked(checkKeyBooleanExists(replyObj, "is_liked"));
                                        replyList.add(reply);
                                    }
                                    comment.setReplies(replyList);
                                    // 3 equals TYPE_COMMENT; only the Comment set below carries
                                    // data in this FeedPost.
                                    FeedPost feedPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, 3);
                                    feedPost.setComment(comment);
                                    commentsList.add(feedPost);
                                }
                                // The whole page is posted at once after the loop, so a parse
                                // failure midway posts nothing and observers never see a partial
                                // page.
                                commentsLiveDataList.setValue(commentsList);
                            }
                        } else {
                            String msg = jObj.has("message") ? jObj.getString("message") : "Error Code: " + statusType;
                            // Server errors are toasted and also reported to the handler.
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
     * to the media with the specified 'mediaId' of post 'postId', and set the comment to 'newCommentLiveData' */
    public void createCommentForMedia(final String postId, String mediaId, String comment, String taggedIds,
                                     final CustomProgressDialog.ProgressDialogHandler progressHandler,
                                     final FeedPostActionViewModel.onResponseReceived onResponseReceived) {
        // Like getMediaCommentsList this relies on the context field already being set, which
        // createComment does before calling.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // The text and the tagged ids are sent as given, with no encoding or trimming here.
        Call<ResponseBody> call = apiInterface.addMediaComment("Token " + prefs.getToken(), postId, mediaId, comment, taggedIds);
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
                                    // The raw comment JSON goes to the caller before it is parsed,
                                    // so the caller gets it even if reading the user object then
                                    // throws. onResponseReceived is called without a null check.
                                    onResponseReceived.onResponse(commentObj.toString());
                                    JSONObject userObj = commentObj.getJSONObject("user");
                                    GroupUser user = new GroupUser(checkKeyStringExists(userObj, "id"), checkKeyStringExists(userObj, "first_name"),
                                            checkKeyStringExists(userObj, "last_name"), checkKeyStringExists(userObj, "username"),
                                            checkKeyStringExists(userObj, "email"), checkKeyStringExists(userObj, "phone"),
                                            checkKeyStringExists(userObj, "profile_type"), checkKeyStringExists(userObj, "profile_picture_url"), "");
                                    // The text is stored as the server returns it, without the
                                    // replacements done by the list loader, and likes and replies
                                    // are not read for a new comment.
                                    Comment comment = new Comment(checkKeyStringExists(commentObj, "id"), user, checkKeyStringExists(commentObj, "comment"),
                                            checkKeyStringExists(commentObj, "created_at"), checkKeyStringExists(commentObj, "updated_at"));
                                    // Ownership is decided by comparing ids ignoring case, as for
                                    // listed comments.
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
        // isComment picks "comment" for a top-level comment and "reply" for a reply. Success shows
        // the server message or "Success" if it is blank, and no LiveData is set, so removing the
        // item from the list is the caller's job.
        if(context == null)
            context = MyApplication.get();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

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
                            // A present but blank message still shows "Success".
                            String message = jObj.has("message") && jObj.getString("message").trim().length() > 0 ? jObj.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            if (jObj.has("detail")) {
                                jObj.getJSONObject("detail");
                            }
                        } else {
                            String msg = jObj.has("message") ? jObj.getString("message") : "Error Code: " + statusType;
                            // Errors are toasted and passed to the handler.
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

    /**
     * Updates a top-level comment with the type "comment" and posts the edited comment, with
     * replies rebuilt from comment_reply, to updatePostDetailLiveData. responseReceived is
     * optional here: it is null-checked before receiving the raw detail JSON.
     */
    public void editCommentOfMedia(String commentId, String mediaId, String comment,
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
        // The API call takes mediaId before commentId, the reverse of this method's parameter
        // order.
        Call<ResponseBody> call = apiInterface.updateExistingMediaComment("Token " + prefs.getToken(), mediaId,
                commentId, comment, "comment");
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
                            // The success toast appears before the detail is parsed, so it shows
                            // even if parsing then fails.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detailObj = null;
                            if (jsonResp.has("detail")) {
                                detailObj = jsonResp.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                if (responseReceived != null) {
                                    responseReceived.onResponse(detailObj.toString());
                                }
                                // Here the comment is detail itself, not detail.comment as in
                                // createCommentForMedia, so its user, id and comment_reply are
                                // read from detail directly.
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

                                Comment comment = new Comment(CommonUtils.checkKeyStringExists(detailObj, "id"),
                                        groupUser,
                                        CommonUtils.checkKeyStringExists(detailObj, "comment"),
                                        CommonUtils.checkKeyStringExists(detailObj, "created_at"),
                                        CommonUtils.checkKeyStringExists(detailObj, "updated_at"));
                                comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(
                                        CommonUtils.checkKeyStringExists(userObj, "id")
                                ));
                                comment.setLikeCount(CommonUtils.checkKeyIntExists(detailObj, "likes_count"));
                                comment.setLiked(CommonUtils.checkKeyBooleanExists(detailObj, "is_liked"));

                                List<Comment> replies = new ArrayList<>();
                                // comment_reply must be present on the edited comment; its absence
                                // throws after the toast and onSuccess, and nothing is posted.
                                JSONArray repliesArr = detailObj.getJSONArray("comment_reply");
                                for (int i = 0; i < repliesArr.length(); i++) {
                                    // postObj holds one reply entry; its user, id, text, counts
                                    // and liked flag are read like a listed reply, but with no
                                    // text replacements.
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

                                // The FeedPost uses view type 3, equal to TYPE_COMMENT, with the
                                // edited comment as its only data.
                                FeedPost post =
                                        new FeedPost("", null, "", "",
                                                "", 0, 0, 0,
                                                "", "", "", false, "",
                                                new ArrayList<>(),
                                                false, false, false, 3);
                                post.setComment(comment);
                                updatePostDetailLiveData.setValue(post);
                            }
                        } else {
                            // The default is "Error Code: " plus statusType, replaced by the
                            // server message when one exists.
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

    /**
     * Sends the same update request as editCommentOfMedia but with the type "repliedcomment", so
     * commentId carries the reply's id. The result is a single Comment posted to
     * updateCommentDetailLiveData, so observers of updatePostDetailLiveData never see reply edits.
     */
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
        // mediaId again precedes commentId in the API call.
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
                                    // The raw detail JSON goes to the caller before parsing, when
                                    // a callback was given.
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

                                // A reply holds no nested replies, so an empty list is set instead
                                // of reading comment_reply; the returned Comment therefore has an
                                // empty, not missing, reply list.
                                List<Comment> replies = new ArrayList<>();
                                comment_.setReplies(replies);

                                updateCommentDetailLiveData.setValue(comment_);
                            }
                        } else {
                            String errorMsg = "Error Code: " + statusCode;
                            if (jsonResp.has("message")) {
                                errorMsg = jsonResp.getString("message");
                            }
                            // Errors are toasted and reported to the handler with the same text.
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

    /**
     * Shares a media item with text, visibility, optional why/where/when/what/who fields, other
     * users and tags. The result goes only to responseReceived as the raw shared_post JSON; no
     * LiveData is touched. Each optional String argument must be non-null because it is trimmed.
     */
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
        // shared_by_text and share_visibility are always sent, even when empty; every other field
        // is added only when its trimmed text is non-empty. For example why_ "  " and who_ "5,9"
        // send who but no why key.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("shared_by_text", userText);
        postData.put("share_visibility", toWhoPostVisibility);
        // groupPostVisibility is sent under share_in_groups only when it has non-blank text.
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
        // usersTagged travels under tag_ids, the same key the tagging methods use.
        if (usersTagged.trim().length() > 0) {
            postData.put("tag_ids", usersTagged);
        }

        // mediaId and postId are passed in that order; the map carries everything else.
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
                            if (jsonResp.has("message") && jsonResp.getString("message").trim().length() > 0) {
                                message = jsonResp.getString("message");
                            }
                            // The success toast shows before the detail is read.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detailObj = null;
                            if (jsonResp.has("detail")) {
                                detailObj = jsonResp.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                JSONObject sharedPostObj = null;
                                if (detailObj.has("shared_post")) {
                                    sharedPostObj = detailObj.getJSONObject("shared_post");
                                }
                                // A success reply without detail.shared_post gives the caller
                                // nothing beyond the toast and onSuccess; responseReceived is
                                // null-checked.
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
                            // Errors are toasted and reported with the same text.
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

    /**
     * Posts commentString as a reply to commentId on the given post and media. The raw reply JSON
     * goes to onResponseReceived, called without a null check, and the parsed reply goes to
     * newReplyLiveData.
     */
    public void replyOnComment(String commentString, String postId, String mediaId, String commentId,
                               CustomProgressDialog.ProgressDialogHandler handler,
                               FeedPostActionViewModel.onResponseReceived onResponseReceived) {
        if (context == null) {
            context = MyApplication.get();
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        //required data
        String token = "Token " + prefs.getToken();

        // The reply text comes before the parent comment id in the API call, following the post
        // and media ids.
        Call<ResponseBody> call = apiService.replyOnMediaComment(token, postId, mediaId, commentString, commentId);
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
                            // The success toast shows the server message, or "Success" when it is
                            // blank, before the reply is parsed.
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
                                    // The caller sees the raw reply JSON before parsing, so it
                                    // still receives it if the user object is missing and parsing
                                    // throws.
                                    onResponseReceived.onResponse(comment.toString());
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
                                    newReply.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(commentUser, "id")));
                                    newReply.setLikeCount(CommonUtils.checkKeyIntExists(comment, "likes_count"));
                                    newReply.setLiked(CommonUtils.checkKeyBooleanExists(comment, "is_liked"));
                                    newReply.setReplies(new ArrayList<>());
                                    // has_reply_limit is read from detail, one level above the
                                    // reply object, and stored on the new reply.
                                    newReply.setHasLimit(CommonUtils.checkKeyBooleanExists(detail, "has_reply_limit"));

                                    newReplyLiveData.setValue(newReply);
                                }
                            }
                        } else {
                            String msg = "Error Code: " + statusType;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            // Errors are toasted and passed to the handler.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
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
     * Sends like or dislike for a comment or a reply. Nothing is built into models or posted to
     * LiveData; the caller learns the outcome only through onSuccess or onError, and neither
     * server errors nor transport failures show a toast.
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

        // Two flags become two strings: isComment picks "comment" or "reply", likeStatus picks
        // "like" or "dislike". For example isComment false with likeStatus true sends "reply" and
        // "like".
        Call<ResponseBody> call = apiService.likeUnlikeMediaComment(token, id, isComment ? "comment" : "reply", likeStatus ? "like" : "dislike");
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
                            // Server errors reach only the handler here.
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
                // Transport failures are logged and reported without a toast.
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Tags or untags users on one media item. The rebuilt media comes back through
     * updateUntagModelValue wrapped in a FeedPost of view type 2, together with the position the
     * caller passed.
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

        // type is "tag" with the ids under tag_ids, or "untag" with them under untag_ids; usersIds
        // is sent as given, for example "4,7".
        HashMap<String, String> postBody = new HashMap<>();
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
                            // The success toast shows only when ids were sent; usersIds must be
                            // non-null since it is trimmed inside the callback.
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
                                    // As in getMediaDetailWithId, media_type "image" picks
                                    // image_url or image and anything else picks video_url; the
                                    // same flag becomes the selected value.
                                    boolean isImage = CommonUtils.checkKeyStringExists(postDetail, "media_type").equalsIgnoreCase("image");
                                    String mediaUrl;
                                    if (isImage) {
                                        if (CommonUtils.checkKeyStringExists(postDetail, "image_url").trim().length()
                                                > 0) {
                                            mediaUrl = CommonUtils.checkKeyStringExists(postDetail, "image_url");
                                        } else mediaUrl = CommonUtils.checkKeyStringExists(postDetail, "image");
                                    } else {
                                        mediaUrl = CommonUtils.checkKeyStringExists(postDetail, "video_url");
                                    }
                                    mediaObj = new RowItem(mediaUrl, CommonUtils.checkKeyStringExists(postDetail, "id"));
                                    mediaObj.setSelected(isImage);
                                    // Sizes of zero or less fall back to 800 by 450.
                                    if (CommonUtils.checkKeyIntExists(postDetail, "width") > 0) {
                                        mediaObj.setImageWidth(CommonUtils.checkKeyIntExists(postDetail, "width"));
                                    } else {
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
                                    // Tagged users fill both the list and the id map; a missing
                                    // tagged_user key leaves both empty.
                                    if (taggedUsersArray != null) {
                                        for (int i = 0; i < taggedUsersArray.length(); i++) {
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
                                            taggedUserIds.put(CommonUtils.checkKeyStringExists(taggedUser, "id"),
                                                    CommonUtils.checkKeyStringExists(taggedUser, "username"));
                                        }
                                    }
                                    mediaObj.setTaggedUsers(taggedUsers);
                                    mediaObj.setTaggedUsersIds(taggedUserIds);

                                    // 2 equals TYPE_POST; the callback receives only this FeedPost
                                    // with the media set.
                                    FeedPost tempModel = new FeedPost("", null, "", "", "",
                                            0, 0, 0, "", "",
                                            "", false, "", new ArrayList<>(),
                                            false, false, false, 2);
                                    tempModel.setMedia(mediaObj);
                                    // position is passed back unchanged so the caller can replace
                                    // the matching row.
                                    updateUntagModelValue.onUserUntagged(tempModel, position);
                                }
                            }

                        } else {
                            String msg = "Error Code: " + statusType;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            // Errors are toasted and reported with the same text.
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
     * Callback used by the three tagging methods to hand back a rebuilt FeedPost with the position
     * the caller supplied. tagUnTagFromMedia sends a FeedPost holding only the media, while
     * tagUnTagFromSingleMedia and untagUserFromPost send a fully rebuilt post.
     */
    public interface UpdateUntagModelValue {
        void onUserUntagged(FeedPost newPostModel, int position);
    }

  /**
   * Tags or untags users at post level and rebuilds the whole post from detail.post: author,
   * post-level tags, every image and video, scrapbook fields, share and advertisement data. The
   * result goes through updateUntagModelValue with the caller's position; a reply missing detail
   * or post returns after onSuccess without calling it.
   */
  public void tagUnTagFromSingleMedia(String postId, int position, boolean isTag, String tagUntagIds, final CustomProgressDialog.ProgressDialogHandler dialogHandler, final UpdateUntagModelValue updateUntagModelValue) {
    if (context == null) {
      context = MyApplication.get();
    }
    if (prefs == null) {
      prefs = new SharedPrefsHandler(context);
    }
    String token = "Token " + prefs.getToken();
    // The body carries type plus tag_ids or untag_ids, as in tagUnTagFromMedia, but goes to the
    // single-media endpoint with postId.
    HashMap<String, String> map = new HashMap<>();
    if (isTag) {
      map.put("type", "tag");
      map.put("tag_ids", tagUntagIds);
    } else {
      map.put("type", "untag");
      map.put("untag_ids", tagUntagIds);
    }
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Call<ResponseBody> apiCall = apiService.tagUntagFromSingleMedia(token, postId, map);
    dialogHandler.onShowProgress();
    apiCall.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // Here the body check wraps the try, so a 401 or other bodiless reply is handled outside
        // the JSON catch blocks.
        if (response.body() != null) {
          try {
            String stringResponse = response.body().string();
            LogUtil.d(stringResponse);

            JSONObject jsonObject = new JSONObject(stringResponse);

            String errorCode = jsonObject.getString("statusType");
            if (errorCode.equalsIgnoreCase("success")) {
              dialogHandler.onSuccess();
              String message = jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0 ? jsonObject.getString("message") : "Success";
              // The toast shows only when some ids were sent; tagUntagIds must be non-null because
              // it is trimmed.
              if (tagUntagIds.trim().length() > 0) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
              }
              JSONObject result = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
              // Early returns end the callback after onSuccess, with no callback to the caller.
              if (result == null) {
                return;
              }
              JSONObject post = result.has("post") ? result.getJSONObject("post") : null;
              if (post == null) {
                return;
              }
              JSONArray mediaImages = null;
              // mediaList is passed to the FeedPost constructor before any media is parsed; the
              // loops below add each item to it and also call setMedia with that item.
              List<RowItem> mediaList = new ArrayList<>();

              // Post-level tags are collected before the media loops because single-media items
              // copy them.
              List<GroupUser> sharedPostTaggedUserList = new ArrayList<>();
              HashMap<String, String> sharedPostTaggedUserMap = new HashMap<>();
              List<String> sharedPostTaggedNamesList = new ArrayList<>();

              // The user object fills senderUser, which then decides isPostByUser and serves as
              // the fallback owner for media items.
              JSONObject userObj = CommonUtils.checkKeyObjectExists(post, "user");
              GroupUser senderUser = new GroupUser(
                  CommonUtils.checkKeyStringExists(userObj, "id"),
                  CommonUtils.checkKeyStringExists(userObj, "first_name"),
                  CommonUtils.checkKeyStringExists(userObj, "last_name"),
                  CommonUtils.checkKeyStringExists(userObj, "username"),
                  CommonUtils.checkKeyStringExists(userObj, "email"),
                  CommonUtils.checkKeyStringExists(userObj, "phone"),
                  CommonUtils.checkKeyStringExists(userObj, "profile_type"),
                  CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"),
                  "");
              // A profile counts as private only when profile_status equals "private" ignoring
              // case. is_following feeds both setShowFollowing and setFollowing.
              senderUser.setPrivate(CommonUtils.checkKeyStringExists(userObj, "profile_status").equalsIgnoreCase("private"));
              senderUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
              senderUser.setFollowing(CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
              senderUser.setRequestSent(CommonUtils.checkKeyBooleanExists(userObj, "is_request_sent"));
              senderUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(userObj, "follow_back"));

              JSONArray taggedUSerList = post.has("tagged_user") ? post.getJSONArray("tagged_user") : null;
              if (taggedUSerList != null) {
                for (int i = 0; i < taggedUSerList.length(); i++) {
                  if (taggedUSerList.get(i) != null) {
                    JSONObject taggedUserObj = taggedUSerList.getJSONObject(i);
                    sharedPostTaggedUserList.add(new GroupUser(
                        CommonUtils.checkKeyStringExists(taggedUserObj, "id"),
                        CommonUtils.checkKeyStringExists(taggedUserObj, "first_name"),
                        CommonUtils.checkKeyStringExists(taggedUserObj, "last_name"),
                        CommonUtils.checkKeyStringExists(taggedUserObj, "username"),
                        CommonUtils.checkKeyStringExists(taggedUserObj, "email"),
                        CommonUtils.checkKeyStringExists(taggedUserObj, "phone"),
                        CommonUtils.checkKeyStringExists(taggedUserObj, "profile_type"),
                        CommonUtils.checkKeyStringExists(taggedUserObj, "profile_picture_url"),
                        ""));
                    sharedPostTaggedUserMap.put(CommonUtils.checkKeyStringExists(taggedUserObj, "id"), CommonUtils.checkKeyStringExists(taggedUserObj, "username"));
                  }
                }
              }

              // status_text gets the same replacements as comment text: <br> becomes a newline,
              // &nbsp; a space, <div> is dropped and </div> becomes a space; shared_by_text is
              // treated the same way further down. isPostByUser compares the author's id with the
              // stored user id ignoring case.
              FeedPost newFeedPost = new FeedPost(
                  CommonUtils.checkKeyStringExists(post, "id"),
                  senderUser,    // user
                  CommonUtils.checkKeyStringExists(post, "status_type"),
                  CommonUtils.checkKeyStringExists(post, "share_status_text"),
                  CommonUtils.checkKeyStringExists(post, "status_text").replace("<br>", "\n").replace("&nbsp;", " ").replace("<div>", "").replace("</div>", " "),
                  CommonUtils.checkKeyIntExists(post, "likes_count"),
                  CommonUtils.checkKeyIntExists(post, "comments_count"),
                  CommonUtils.checkKeyIntExists(post, "share_count"),
                  CommonUtils.checkKeyStringExists(post, "post_visibility"),
                  CommonUtils.checkKeyStringExists(post, "created_at"), // createdAt
                  CommonUtils.checkKeyStringExists(post, "updated_at"),
                  CommonUtils.checkKeyBooleanExists(post, "is_scrapbook"),
                  CommonUtils.checkKeyStringExists(post, "share_in_group"), // sharedGroupId
                  mediaList,    // media
                  senderUser.getId().equalsIgnoreCase(prefs.getUserId()),    // isPostByUser
                  CommonUtils.checkKeyBooleanExists(post, "is_advertisement"),    // isAdvertisement
                  CommonUtils.checkKeyBooleanExists(post, "liked_by_user"),    // isLiked
                  2    // viewType
              );

              // getJSONArray throws if images is missing, so the post must carry both images and
              // videos arrays, even empty ones; a throw here means the caller gets no post.
              mediaImages = post.getJSONArray("images");
              for (int j = 0; j < mediaImages.length(); j++) {
                // org.json returns JSONObject.NULL for null entries, which prints as "null"; with
                // the instanceof test this skips null entries and non-object entries such as a
                // bare string.
                if (mediaImages.get(j) != null && !mediaImages.get(j).toString().trim().equalsIgnoreCase("null") && (mediaImages.get(j) instanceof JSONObject)) {
                  JSONObject mediaObject = mediaImages.getJSONObject(j);
                  // image_url is preferred over image when it has non-blank text.
                  String thumbImageUrl = CommonUtils.checkKeyStringExists(mediaObject, "image_url").trim().length() > 0 ? CommonUtils.checkKeyStringExists(mediaObject, "image_url") : CommonUtils.checkKeyStringExists(mediaObject, "image");
                  RowItem item = new RowItem(
                      thumbImageUrl,
                      CommonUtils.checkKeyStringExists(mediaObject, "id"));

                  // true marks an image row; the video loop sets false.
                  item.setSelected(true);
                  // Zero or negative sizes fall back to 800 wide and 450 high; a width of 640
                  // stays 640.
                  item.setImageWidth(CommonUtils.checkKeyIntExists(mediaObject, "width") > 0 ? CommonUtils.checkKeyIntExists(mediaObject, "width") : 800);
                  item.setImageHeight(CommonUtils.checkKeyIntExists(mediaObject, "height") > 0 ? CommonUtils.checkKeyIntExists(mediaObject, "height") : 450);
                  item.setCaption(CommonUtils.checkKeyStringExists(mediaObject, "caption"));
                  item.setLikeCount(CommonUtils.checkKeyIntExists(mediaObject, "likes_count"));
                  item.setCommentCount(CommonUtils.checkKeyIntExists(mediaObject, "comments_count"));
                  item.setShareCount(CommonUtils.checkKeyIntExists(mediaObject, "shares_count"));
                  item.setLiked(CommonUtils.checkKeyBooleanExists(mediaObject, "liked_by_user"));
                  item.setPostId(CommonUtils.checkKeyStringExists(mediaObject, "post_id"));
                  item.setPostVisibility(CommonUtils.checkKeyStringExists(mediaObject, "post_visibility"));
                  item.setGroupId(CommonUtils.checkKeyStringExists(mediaObject, "group_id"));
                  item.setMediaOwner(CommonUtils.checkKeyBooleanExists(mediaObject, "is_owner"));
                  item.setPrivateGroup(CommonUtils.checkKeyBooleanExists(mediaObject, "is_private_group"));
                  // post owner id & name
                  item.setPostOwnerId(CommonUtils.checkKeyStringExists(post, "owner_id"));
                  item.setPostOwnerName(CommonUtils.checkKeyStringExists(post, "owner_name"));
                  item.setPostDate(CommonUtils.checkKeyStringExists(mediaObject, "created_at"));
                  item.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(mediaObject, "multiple_media"));
                  item.setFollowing(CommonUtils.checkKeyBooleanExists(mediaObject, "following"));

                  // setting default poster data
                  if (item.getPostOwnerId().trim().length() == 0) {
                    // Runs only when owner_id was blank; the id then comes from the post's user
                    // object.
                    item.setPostOwnerId(CommonUtils.checkKeyStringExists(userObj, "id"));
                  }
                  if (item.getPostOwnerName().trim().length() == 0) {
                    // The fallback name is the capitalized first and last names of the post's
                    // user, joined by one space.
                    item.setPostOwnerName(CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(userObj, "first_name")) + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(userObj, "last_name")));
                  }

                  // tagged users
                  List<GroupUser> mediaTaggedUserList = new ArrayList<>();
                  HashMap<String, String> mediaTaggedUserMap = new HashMap<>();

                  JSONArray mediaTaggedUSerList = mediaObject.has("tagged_user") ? mediaObject.getJSONArray("tagged_user") : null;
                  if (mediaTaggedUSerList != null) {
                    for (int n = 0; n < mediaTaggedUSerList.length(); n++) {
                      if (mediaTaggedUSerList.get(n) != null) {
                        JSONObject mediaTaggedUserObj = mediaTaggedUSerList.getJSONObject(n);
                        GroupUser mediaTaggedUser = new GroupUser(
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "id"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "first_name"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "last_name"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "username"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "email"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "phone"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "profile_type"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "profile_picture_url"),
                            ""
                        );
                        mediaTaggedUserList.add(mediaTaggedUser);
                        mediaTaggedUserMap.put(CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "id"), CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "username"));
                      }
                    }
                  }
                  item.setTaggedUsers(mediaTaggedUserList);
                  item.setTaggedUsersIds(mediaTaggedUserMap);


                  // For media that is not part of a multi-media post, the post-level counts, liked
                  // flag and tags replace the per-media values read above, and the owner becomes
                  // the author. For example a lone image with likes_count 0 on the media and 7 on
                  // the post shows 7.
                  if (!CommonUtils.checkKeyBooleanExists(mediaObject, "multiple_media")) {
                    item.setLikeCount(CommonUtils.checkKeyIntExists(post, "likes_count"));
                    item.setCommentCount(CommonUtils.checkKeyIntExists(post, "comments_count"));
                    item.setShareCount(CommonUtils.checkKeyIntExists(post, "shares_count"));
                    item.setLiked(CommonUtils.checkKeyBooleanExists(post, "liked_by_user"));
                    item.setTaggedUsers(sharedPostTaggedUserList);
                    item.setTaggedUsersIds(sharedPostTaggedUserMap);

                    // single media takes the post owner's values
                    item.setPostOwnerId(senderUser.getId());
                    // This owner name joins the author's first and last names as stored, without
                    // capitalizeString.
                    item.setPostOwnerName(senderUser.getFirstName() + " " + senderUser.getLastName());
                  }

                  // applying advertisement
                  item.setAdvertisement(CommonUtils.checkKeyBooleanExists(post, "is_advertisement"));
                  // The advertisement name is applied after the single-media override, so for an
                  // advertisement it replaces any owner name set above.
                  if (CommonUtils.checkKeyBooleanExists(post, "is_advertisement")) {
                    item.setPostOwnerName(CommonUtils.checkKeyStringExists(post, "advertisement_name"));
                  }

                  // images in feed post
                  mediaList.add(item);
                  newFeedPost.setMedia(item);

                }
              }

              // mediaImages is reused for the videos array; videos are appended after images, so
              // mediaList holds all images first.
              mediaImages = post.getJSONArray("videos");
              for (int j = 0; j < mediaImages.length(); j++) {
                if (mediaImages.get(j) != null && !mediaImages.get(j).toString().trim().equalsIgnoreCase("null") && (mediaImages.get(j) instanceof JSONObject)) {
                  JSONObject mediaObject = mediaImages.getJSONObject(j);
                  // A video row takes video_url directly, with no fallback key.
                  RowItem item = new RowItem(
                      CommonUtils.checkKeyStringExists(mediaObject, "video_url"),
                      CommonUtils.checkKeyStringExists(mediaObject, "id"));

                  item.setSelected(false);
                  // Sizes fall back to 800 by 450 as for images.
                  item.setImageWidth(CommonUtils.checkKeyIntExists(mediaObject, "width") > 0 ? CommonUtils.checkKeyIntExists(mediaObject, "width") : 800);
                  item.setImageHeight(CommonUtils.checkKeyIntExists(mediaObject, "height") > 0 ? CommonUtils.checkKeyIntExists(mediaObject, "height") : 450);
                  item.setCaption(CommonUtils.checkKeyStringExists(mediaObject, "caption"));
                  item.setLikeCount(CommonUtils.checkKeyIntExists(mediaObject, "likes_count"));
                  item.setCommentCount(CommonUtils.checkKeyIntExists(mediaObject, "comments_count"));
                  item.setShareCount(CommonUtils.checkKeyIntExists(mediaObject, "shares_count"));
                  item.setLiked(CommonUtils.checkKeyBooleanExists(mediaObject, "liked_by_user"));
                  item.setPostId(CommonUtils.checkKeyStringExists(mediaObject, "post_id"));
                  item.setPostVisibility(CommonUtils.checkKeyStringExists(mediaObject, "post_visibility"));
                  item.setGroupId(CommonUtils.checkKeyStringExists(mediaObject, "group_id"));
                  item.setMediaOwner(CommonUtils.checkKeyBooleanExists(mediaObject, "is_owner"));
                  item.setPrivateGroup(CommonUtils.checkKeyBooleanExists(mediaObject, "is_private_group"));
                  // post owner id & name
                  item.setPostOwnerId(CommonUtils.checkKeyStringExists(post, "owner_id"));
                  item.setPostOwnerName(CommonUtils.checkKeyStringExists(post, "owner_name"));

                  // setting default poster data
                  if (item.getPostOwnerId().trim().length() == 0) {
                    // For videos the owner fallback reads senderUser, built from the same user
                    // object that the image loop reads.
                    item.setPostOwnerId(senderUser.getId());
                  }
                  if (item.getPostOwnerName().trim().length() == 0) {
                    item.setPostOwnerName(CommonUtils.capitalizeString(senderUser.getFirstName()) + " " + CommonUtils.capitalizeString(senderUser.getLastName()));
                  }

                  item.setPostDate(CommonUtils.checkKeyStringExists(mediaObject, "created_at"));
                  item.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(mediaObject, "multiple_media"));
                  item.setFollowing(CommonUtils.checkKeyBooleanExists(mediaObject, "following"));

                  // tagged users
                  List<GroupUser> mediaTaggedUserList = new ArrayList<>();
                  HashMap<String, String> mediaTaggedUserMap = new HashMap<>();

                  JSONArray mediaTaggedUSerList = mediaObject.has("tagged_user") ? mediaObject.getJSONArray("tagged_user") : null;
                  if (mediaTaggedUSerList != null) {
                    for (int n = 0; n < mediaTaggedUSerList.length(); n++) {
                      if (mediaTaggedUSerList.get(n) != null) {
                        JSONObject mediaTaggedUserObj = mediaTaggedUSerList.getJSONObject(n);
                        GroupUser mediaTaggedUser = new GroupUser(
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "id"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "first_name"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "last_name"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "username"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "email"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "phone"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "profile_type"),
                            CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "profile_picture_url"),
                            ""
                        );
                        mediaTaggedUserList.add(mediaTaggedUser);
                        mediaTaggedUserMap.put(CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "id"), CommonUtils.checkKeyStringExists(mediaTaggedUserObj, "username"));
                      }
                    }
                  }
                  item.setTaggedUsers(mediaTaggedUserList);
                  item.setTaggedUsersIds(mediaTaggedUserMap);

                  // applying advertisement
                  item.setAdvertisement(CommonUtils.checkKeyBooleanExists(post, "is_advertisement"));
                  if (CommonUtils.checkKeyBooleanExists(post, "is_advertisement")) {
                    item.setPostOwnerName(CommonUtils.checkKeyStringExists(post, "advertisement_name"));
                  }

                  // Single-media videos take the post-level counts, liked flag and tags like
                  // images do, but keep the owner chosen above.
                  if (!CommonUtils.checkKeyBooleanExists(mediaObject, "multiple_media")) {
                    item.setLikeCount(CommonUtils.checkKeyIntExists(post, "likes_count"));
                    item.setCommentCount(CommonUtils.checkKeyIntExists(post, "comments_count"));
                    item.setShareCount(CommonUtils.checkKeyIntExists(post, "shares_count"));
                    item.setLiked(CommonUtils.checkKeyBooleanExists(post, "liked_by_user"));
                    item.setTaggedUsers(sharedPostTaggedUserList);
                    item.setTaggedUsersIds(sharedPostTaggedUserMap);
                  }

                  // videos in feed post
                  mediaList.add(item);
                  newFeedPost.setMedia(item);

                }
              }

              // tagged users
              newFeedPost.setTaggedUsers(sharedPostTaggedUserList);
              // user_share_ids is stored as the raw string from the server; the post-level tag
              // list is set just before it.
              newFeedPost.setSharedWithUsers(CommonUtils.checkKeyStringExists(post, "user_share_ids"));

              // Scrapbook fields are read only when is_scrapbook was true in the constructor and a
              // scrapbook object is present.
              if (newFeedPost.isScrapbook()) {
                JSONObject scrapbook = post.has("scrapbook") ? post.getJSONObject("scrapbook") : null;
                if (scrapbook != null) {
                  newFeedPost.setStrWhat(CommonUtils.checkKeyStringExists(scrapbook, "what"));
                  newFeedPost.setStrWhen(CommonUtils.checkKeyStringExists(scrapbook, "when"));
                  newFeedPost.setStrWhere(CommonUtils.checkKeyStringExists(scrapbook, "where"));
                  newFeedPost.setStrWho(CommonUtils.checkKeyStringExists(scrapbook, "who"));
                  newFeedPost.setStrWhy(CommonUtils.checkKeyStringExists(scrapbook, "why"));
                }
              }

              // setting shared user values
              JSONObject sharedUserObj = CommonUtils.checkKeyObjectExists(post, "shared_by");
              // Without a shared_by object no shared-by user is set on the post.
              if (sharedUserObj != null) {
                GroupUser sharedUser = new GroupUser(
                    CommonUtils.checkKeyStringExists(sharedUserObj, "id"),
                    CommonUtils.checkKeyStringExists(sharedUserObj, "first_name"),
                    CommonUtils.checkKeyStringExists(sharedUserObj, "last_name"),
                    CommonUtils.checkKeyStringExists(sharedUserObj, "username"),
                    CommonUtils.checkKeyStringExists(sharedUserObj, "email"),
                    CommonUtils.checkKeyStringExists(sharedUserObj, "phone"),
                    CommonUtils.checkKeyStringExists(sharedUserObj, "profile_type"),
                    CommonUtils.checkKeyStringExists(sharedUserObj, "profile_picture_url"), "");
                sharedUser.setPrivate(CommonUtils.checkKeyStringExists(sharedUserObj, "profile_status").equalsIgnoreCase("private"));
                sharedUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(sharedUserObj, "is_following"));
                sharedUser.setFollowing(CommonUtils.checkKeyBooleanExists(sharedUserObj, "is_following"));
                sharedUser.setRequestSent(CommonUtils.checkKeyBooleanExists(sharedUserObj, "is_request_sent"));
                sharedUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(sharedUserObj, "follow_back"));
                newFeedPost.setSharedByUser(sharedUser);
              }

              // shared & share details
              newFeedPost.setSharedText(CommonUtils.checkKeyStringExists(post, "shared_by_text").replace("<br>", "\n").replace("&nbsp;", " ").replace("<div>", "").replace("</div>", " "));
              // The share date is stored as the raw string from the server.
              newFeedPost.setSharedTextDate(CommonUtils.checkKeyStringExists(post, "share_date_time"));
              String sharedGroupId = CommonUtils.checkKeyStringExists(post, "share_in_group");
              // Only the first comma-separated group id is kept: "a,b" gives "a" and "" gives "".
              // The fallback to the full string applies only when split returns no elements, as
              // for ",".
              String[] strings = sharedGroupId.split(",");
              newFeedPost.setSharedGroupId(strings.length > 0 ? strings[0] : sharedGroupId);
              newFeedPost.setSharedGroupName(CommonUtils.checkKeyStringExists(post, "share_by_group_name"));
              newFeedPost.setShareCount(CommonUtils.checkKeyIntExists(post, "shares_count"));
              newFeedPost.setShareWith(CommonUtils.checkKeyStringExists(post, "group_name"));
              newFeedPost.setShareWithId(CommonUtils.checkKeyStringExists(post, "current_group_id"));
              newFeedPost.setShareType(CommonUtils.checkKeyStringExists(post, "share_type"));
              newFeedPost.setRedirectionId(CommonUtils.checkKeyStringExists(post, "obj_id"));
              newFeedPost.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(post, "share_by_course_session_name"));

              newFeedPost.setAdvertisementName(CommonUtils.checkKeyStringExists(post, "advertisement_name"));
              newFeedPost.setAdvertisementURL(CommonUtils.checkKeyStringExists(post, "url"));

              newFeedPost.setTagged(CommonUtils.checkKeyBooleanExists(post, "is_tagged"));
              newFeedPost.setAutoGenerated(CommonUtils.checkKeyBooleanExists(post, "auto_generated"));
              newFeedPost.setAdmin(CommonUtils.checkKeyBooleanExists(post, "is_admin"));
              newFeedPost.setBirthdayPost(CommonUtils.checkKeyBooleanExists(post, "birthday_post"));
              newFeedPost.setWelcomePost(CommonUtils.checkKeyBooleanExists(post, "welcome_post"));

              newFeedPost.setSharedPostGroupType(CommonUtils.checkKeyStringExists(post, "group_type"));

              // The callback runs after every field is set, so the caller receives the complete
              // post.
              updateUntagModelValue.onUserUntagged(newFeedPost, position);
            } else {
              String message = "Error Code: " + errorCode;
              if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
              }
              // Server errors are toasted and reported to the handler.
              Toast.makeText(context, message, Toast.LENGTH_LONG).show();
              dialogHandler.onError(message);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            dialogHandler.onError(e.getMessage());
          } catch (IOException e) {
            e.printStackTrace();
            dialogHandler.onError(e.getMessage());
          }
        } else {
          // A 401 returns right after the redirect, so the generic error below is not also
          // reported.
          if (response.code() == 401) {
            dialogHandler.onError("");
            CommonUtils.redirectToLogin(context);
            return;
          }
          LogUtil.d("INVALID RESPONSE");
          dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
          // Other bodiless replies report the error code text through the handler and a toast.
          Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        dialogHandler.onError(t.getMessage());
        LogUtil.e(t.getMessage());
        if (t instanceof IOException) {
          Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

    // Removes the current user's tag from a post, rebuilds the post from the server reply
    // and passes it back to the caller.
    public void untagUserFromPost(String postId,int position,CustomProgressDialog.ProgressDialogHandler customPHandler
    ,UpdateUntagModelValue untaggedValue) {

        if(context == null){
            context = MyApplication.get();
        }
        if(prefs == null){
            prefs = new SharedPrefsHandler(context);
        }
        String auth = "Token " + prefs.getToken();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The current user's id from prefs says who is untagged, so the caller supplies only the
        // post; prefs is built first by the lines above.
        Call<ResponseBody> call = apiService.untagFromPost(auth,prefs.getUserId(),postId);

        customPHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The bodiless cases are handled first with early returns, so the rest of the
                    // callback can assume a body.
                    if (response.body() == null) {
                        if (response.code() == 401) {
                            //redirect to login
                            customPHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                            return;
                        }
                        LogUtil.d("INVALID RESPONSE");
                        customPHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    final String responseString = response.body().string();
                    LogUtil.d(responseString);
                    JSONObject jsonObjectResult = new JSONObject(responseString);
                    String status = jsonObjectResult.getString("statusType");

                    if (status.equalsIgnoreCase("success")) {
                        customPHandler.onSuccess();
                        String msg;
                        if (jsonObjectResult.has("message") && jsonObjectResult.getString("message").trim().length() > 0) {
                            msg = jsonObjectResult.getString("message");
                        } else {
                            msg = "Success";
                        }
                        // The success toast shows the server message, or "Success" when it is
                        // blank.
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        JSONObject jobj_detail = null;
                        if (jsonObjectResult.has("detail"))
                            jobj_detail = jsonObjectResult.getJSONObject("detail");

                        if (jobj_detail != null) {
                            JSONObject jobj_post = null;
                            if (jobj_detail.has("post"))
                                jobj_post = jobj_detail.getJSONObject("post");

                            if (jobj_post != null) {
                                // rowItems is handed to the FeedPost constructor below and filled
                                // afterwards by the image and video loops.
                                List<RowItem> rowItems = new ArrayList<>();
                                //tagged users
                                List<GroupUser> usersList = new ArrayList<>();
                                HashMap<String, String> taggedUsers = new HashMap<>();
                                JSONObject jsonObject_user = CommonUtils.checkKeyObjectExists(jobj_post, "user");
                                GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject_user, "id"),
                                        CommonUtils.checkKeyStringExists(jsonObject_user, "first_name"),
                                        CommonUtils.checkKeyStringExists(jsonObject_user, "last_name"),
                                        CommonUtils.checkKeyStringExists(jsonObject_user, "username"),
                                        CommonUtils.checkKeyStringExists(jsonObject_user, "email"),
                                        CommonUtils.checkKeyStringExists(jsonObject_user, "phone"),
                                        CommonUtils.checkKeyStringExists(jsonObject_user, "profile_type"),
                                        CommonUtils.checkKeyStringExists(jsonObject_user, "profile_picture_url"), "");
                                // Private means profile_status equals "private" ignoring case;
                                // is_following sets both following flags.
                                user.setPrivate(CommonUtils.checkKeyStringExists(jsonObject_user, "profile_status").equalsIgnoreCase("private"));
                                user.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonObject_user, "is_following"));
                                user.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject_user, "is_following"));
                                user.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonObject_user, "is_request_sent"));
                                user.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonObject_user, "follow_back"));
                                // status_text is stored as sent, with no text replacement;
                                // isPostByUser compares the author's id with the stored user id
                                // ignoring case.
                                FeedPost feedPost = new FeedPost(CommonUtils.checkKeyStringExists(jobj_post, "id"),
                                        user,
                                        CommonUtils.checkKeyStringExists(jobj_post, "status_type"),
                                        CommonUtils.checkKeyStringExists(jobj_post, "share_status_text"),
                                        CommonUtils.checkKeyStringExists(jobj_post, "status_text"),
                                        CommonUtils.checkKeyIntExists(jobj_post, "likes_count"),
                                        CommonUtils.checkKeyIntExists(jobj_post, "comments_count"),//comments count
                                        CommonUtils.checkKeyIntExists(jobj_post, "share_count"),//share count
                                        CommonUtils.checkKeyStringExists(jobj_post, "post_visibility"),
                                        CommonUtils.checkKeyStringExists(jobj_post, "created_at"),
                                        CommonUtils.checkKeyStringExists(jobj_post, "updated_at"),
                                        CommonUtils.checkKeyBooleanExists(jobj_post, "is_scrapbook"),
                                        CommonUtils.checkKeyStringExists(jobj_post, "share_in_group"), rowItems,
                                        user.getId().equalsIgnoreCase(prefs.getUserId()),
                                        CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"),
                                        CommonUtils.checkKeyBooleanExists(jobj_post, "liked_by_user"), 2);

                                // Post-level tags are gathered first, since single-media rows copy
                                // them.
                                JSONArray jarr_taggedUser = null;
                                if (jobj_post.has("tagged_user"))
                                    jarr_taggedUser = jobj_post.getJSONArray("tagged_user");
                                if (jarr_taggedUser != null) {
                                    for (int i = 0; i < jarr_taggedUser.length(); i++) {
                                        if (jarr_taggedUser.get(i) == null)
                                            continue;

                                        JSONObject jsonObject = jarr_taggedUser.getJSONObject(i);
                                        GroupUser groupUser = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                CommonUtils.checkKeyStringExists(jsonObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(jsonObject, "last_name"),
                                                CommonUtils.checkKeyStringExists(jsonObject, "username"),
                                                CommonUtils.checkKeyStringExists(jsonObject, "email"),
                                                CommonUtils.checkKeyStringExists(jsonObject, "phone"),
                                                CommonUtils.checkKeyStringExists(jsonObject, "profile_type"),
                                                CommonUtils.checkKeyStringExists(jsonObject, "profile_picture_url"), "");
                                        usersList.add(groupUser);
                                        taggedUsers.put(CommonUtils.checkKeyStringExists(jsonObject, "id"), CommonUtils.checkKeyStringExists(jsonObject, "username"));
                                    }
                                }

                                // images must be present; getJSONArray throws otherwise and the
                                // callback is not called.
                                JSONArray jsonArray = jobj_post.getJSONArray("images");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (jsonArray.get(i) == null)
                                        continue;

                                    // JSONObject.NULL entries print as "null", so this test and
                                    // the instanceof check skip null and non-object entries.
                                    if (!jsonArray.get(i).toString().trim().equalsIgnoreCase("null") && jsonArray.get(i) instanceof JSONObject) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String imageItem = CommonUtils.checkKeyStringExists(jsonObject, "image_url").trim().length() > 0 ?
                                                CommonUtils.checkKeyStringExists(jsonObject, "image_url") :
                                                CommonUtils.checkKeyStringExists(jsonObject, "image");
                                        RowItem row = new RowItem(imageItem, CommonUtils.checkKeyStringExists(jsonObject, "id"));
                                        row.setSelected(true);
                                        if (CommonUtils.checkKeyIntExists(jsonObject, "width") > 0)
                                            row.setImageWidth(CommonUtils.checkKeyIntExists(jsonObject, "width"));
                                        else
                                            row.setImageWidth(800);
                                        if (CommonUtils.checkKeyIntExists(jsonObject, "height") > 0)
                                            row.setImageHeight(CommonUtils.checkKeyIntExists(jsonObject, "height"));
                                        else
                                            row.setImageHeight(450);

                                        row.setCaption(CommonUtils.checkKeyStringExists(jsonObject, "caption"));
                                        row.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                                        row.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject, "comments_count"));
                                        row.setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "shares_count"));
                                        row.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject, "liked_by_user"));
                                        row.setPostId(CommonUtils.checkKeyStringExists(jsonObject, "post_id"));
                                        row.setPostVisibility(CommonUtils.checkKeyStringExists(jsonObject, "post_visibility"));
                                        row.setGroupId(CommonUtils.checkKeyStringExists(jsonObject, "group_id"));
                                        row.setMediaOwner(CommonUtils.checkKeyBooleanExists(jsonObject, "is_owner"));
                                        row.setPrivateGroup(CommonUtils.checkKeyBooleanExists(jsonObject, "is_private_group"));
                                        // The owner comes from the post's owner_id and owner_name
                                        // and falls back to the post user when blank; unlike
                                        // tagUnTagFromSingleMedia, a single-media row keeps this
                                        // owner.
                                        row.setPostOwnerId(CommonUtils.checkKeyStringExists(jobj_post, "owner_id"));
                                        row.setPostOwnerName(CommonUtils.checkKeyStringExists(jobj_post, "owner_name"));
                                        if (row.getPostOwnerId().trim().length() == 0)
                                            row.setPostOwnerId(user.getId());
                                        if (row.getPostOwnerName().trim().length() == 0)
                                            row.setPostOwnerName(CommonUtils.capitalizeString(user.getFirstName()) + " " + CommonUtils.capitalizeString(user.getLastName()));
                                        row.setPostDate(CommonUtils.checkKeyStringExists(jsonObject, "created_at"));
                                        row.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media"));
                                        row.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject, "following"));

                                        // For a single-media row the post-level counts, liked flag
                                        // and tags are used; for a multi-media row the per-media
                                        // tags are applied below, and counts stay per media.
                                        if (!CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media")) {
                                            row.setLikeCount(CommonUtils.checkKeyIntExists(jobj_post, "likes_count"));
                                            row.setCommentCount(CommonUtils.checkKeyIntExists(jobj_post, "comments_count"));
                                            row.setShareCount(CommonUtils.checkKeyIntExists(jobj_post, "shares_count"));
                                            row.setLiked(CommonUtils.checkKeyBooleanExists(jobj_post, "liked_by_user"));
                                            row.setTaggedUsers(usersList);
                                            row.setTaggedUsersIds(taggedUsers);
                                        }
                                        List<GroupUser> mediaUsersList = new ArrayList<>();
                                        HashMap<String, String> mediaTaggedUsers = new HashMap<>();
                                        //tagged users of this media item
                                        JSONArray jarrTaggedUsers_child = null;
                                        if (jsonObject.has("tagged_user"))
                                            jarrTaggedUsers_child = jsonObject.getJSONArray("tagged_user");
                                        if (jarrTaggedUsers_child != null) {
                                            for (int k = 0; k < jarrTaggedUsers_child.length(); k++) {
                                                if (jarrTaggedUsers_child.get(k) == null)
                                                    continue;

                                                JSONObject jsonObject1 = jarrTaggedUsers_child.getJSONObject(k);
                                                GroupUser groupUser = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject1, "id"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "first_name"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "last_name"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "username"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "email"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "phone"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "profile_picture_url"), "");
                                                mediaUsersList.add(groupUser);
                                                mediaTaggedUsers.put(CommonUtils.checkKeyStringExists(jsonObject1, "id"), CommonUtils.checkKeyStringExists(jsonObject1, "username"));
                                            }
                                        }
                                        // Per-media tags are collected for every row but applied
                                        // only when multiple_media is true.
                                        if (CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media")) {
                                            row.setTaggedUsers(mediaUsersList);
                                            row.setTaggedUsersIds(mediaTaggedUsers);
                                        }
                                        // The advertisement name is applied last, so it replaces
                                        // the owner name for advertisements.
                                        row.setAdvertisement(CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"));
                                        if (CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"))
                                            row.setPostOwnerName(CommonUtils.checkKeyStringExists(jobj_post, "advertisement_name"));
                                        rowItems.add(row);
                                        feedPost.setMedia(row);
                                    }
                                }
                                // Videos follow images in rowItems, with selected false and
                                // video_url as the address; videos must be present or getJSONArray
                                // throws.
                                JSONArray jsonArray_1 = jobj_post.getJSONArray("videos");
                                for (int i = 0; i < jsonArray_1.length(); i++) {
                                    if (jsonArray_1.get(i) == null)
                                        continue;

                                    if (!jsonArray_1.get(i).toString().trim().equalsIgnoreCase("null") && jsonArray_1.get(i) instanceof JSONObject) {
                                        JSONObject jsonObject = jsonArray_1.getJSONObject(i);
                                        RowItem row = new RowItem(CommonUtils.checkKeyStringExists(jsonObject, "video_url"), CommonUtils.checkKeyStringExists(jsonObject, "id"));
                                        row.setSelected(false);
                                        if (CommonUtils.checkKeyIntExists(jsonObject, "width") > 0)
                                            row.setImageWidth(CommonUtils.checkKeyIntExists(jsonObject, "width"));
                                        else
                                            row.setImageWidth(800);
                                        if (CommonUtils.checkKeyIntExists(jsonObject, "height") > 0)
                                            row.setImageHeight(CommonUtils.checkKeyIntExists(jsonObject, "height"));
                                        else
                                            row.setImageHeight(450);

                                        row.setCaption(CommonUtils.checkKeyStringExists(jsonObject, "caption"));
                                        row.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                                        row.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject, "comments_count"));
                                        row.setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "shares_count"));
                                        row.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject, "liked_by_user"));
                                        row.setPostId(CommonUtils.checkKeyStringExists(jsonObject, "post_id"));
                                        row.setPostVisibility(CommonUtils.checkKeyStringExists(jsonObject, "post_visibility"));
                                        row.setGroupId(CommonUtils.checkKeyStringExists(jsonObject, "group_id"));
                                        row.setMediaOwner(CommonUtils.checkKeyBooleanExists(jsonObject, "is_owner"));
                                        row.setPrivateGroup(CommonUtils.checkKeyBooleanExists(jsonObject, "is_private_group"));
                                        row.setPostOwnerId(CommonUtils.checkKeyStringExists(jobj_post, "owner_id"));
                                        row.setPostOwnerName(CommonUtils.checkKeyStringExists(jobj_post, "owner_name"));
                                        if (row.getPostOwnerId().trim().length() == 0)
                                            row.setPostOwnerId(user.getId());
                                        if (row.getPostOwnerName().trim().length() == 0)
                                            row.setPostOwnerName(CommonUtils.capitalizeString(user.getFirstName()) + " " + CommonUtils.capitalizeString(user.getLastName()));
                                        row.setPostDate(CommonUtils.checkKeyStringExists(jsonObject, "created_at"));
                                        row.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media"));
                                        row.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject, "following"));

                                        // Single-media videos take the same post-level values as
                                        // single-media images.
                                        if (!CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media")) {
                                            row.setLikeCount(CommonUtils.checkKeyIntExists(jobj_post, "likes_count"));
                                            row.setCommentCount(CommonUtils.checkKeyIntExists(jobj_post, "comments_count"));
                                            row.setShareCount(CommonUtils.checkKeyIntExists(jobj_post, "shares_count"));
                                            row.setLiked(CommonUtils.checkKeyBooleanExists(jobj_post, "liked_by_user"));
                                            row.setTaggedUsers(usersList);
                                            row.setTaggedUsersIds(taggedUsers);
                                        }
                                        List<GroupUser> mediaUsersList = new ArrayList<>();
                                        HashMap<String, String> mediaTaggedUsers = new HashMap<>();
                                        //tagged users of this media item
                                        JSONArray jarrTaggedUsers_child = null;
                                        if (jsonObject.has("tagged_user"))
                                            jarrTaggedUsers_child = jsonObject.getJSONArray("tagged_user");
                                        if (jarrTaggedUsers_child != null) {
                                            for (int k = 0; k < jarrTaggedUsers_child.length(); k++) {
                                                if (jarrTaggedUsers_child.get(k) == null)
                                                    continue;

                                                JSONObject jsonObject1 = jarrTaggedUsers_child.getJSONObject(k);
                                                GroupUser groupUser = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject1, "id"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "first_name"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "last_name"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "username"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "email"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "phone"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject1, "profile_picture_url"), "");
                                                mediaUsersList.add(groupUser);
                                                mediaTaggedUsers.put(CommonUtils.checkKeyStringExists(jsonObject1, "id"), CommonUtils.checkKeyStringExists(jsonObject1, "username"));
                                            }
                                        }
                                        if (CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media")) {
                                            row.setTaggedUsers(mediaUsersList);
                                            row.setTaggedUsersIds(mediaTaggedUsers);
                                        }
                                        row.setAdvertisement(CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"));
                                        if (CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"))
                                            row.setPostOwnerName(CommonUtils.checkKeyStringExists(jobj_post, "advertisement_name"));
                                        rowItems.add(row);
                                        feedPost.setMedia(row);
                                    }
                                }

                                feedPost.setTaggedUsers(usersList);
                                feedPost.setSharedWithUsers(CommonUtils.checkKeyStringExists(jobj_post, "user_share_ids"));
                                // Scrapbook details are read only for scrapbook posts that include
                                // a scrapbook object.
                                if (feedPost.isScrapbook()) {
                                    JSONObject jobj = null;
                                    if (jobj_post.has("scrapbook"))
                                        jobj = jobj_post.getJSONObject("scrapbook");
                                    if (jobj != null) {
                                        feedPost.setStrWhat(CommonUtils.checkKeyStringExists(jobj, "what"));
                                        feedPost.setStrWhen(CommonUtils.checkKeyStringExists(jobj, "when"));
                                        feedPost.setStrWhere(CommonUtils.checkKeyStringExists(jobj, "where"));
                                        feedPost.setStrWho(CommonUtils.checkKeyStringExists(jobj, "who"));
                                        feedPost.setStrWhy(CommonUtils.checkKeyStringExists(jobj, "why"));
                                    }
                                }
                                //set shared values
                                JSONObject jsonObject = CommonUtils.checkKeyObjectExists(jobj_post, "shared_by");
                                if (jsonObject != null) {
                                    GroupUser sharedByUser = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                            CommonUtils.checkKeyStringExists(jsonObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject, "username"),
                                            CommonUtils.checkKeyStringExists(jsonObject, "email"),
                                            CommonUtils.checkKeyStringExists(jsonObject, "phone"),
                                            CommonUtils.checkKeyStringExists(jsonObject, "profile_type"),
                                            CommonUtils.checkKeyStringExists(jsonObject, "profile_picture_url"), "");
                                    sharedByUser.setPrivate(CommonUtils.checkKeyStringExists(jsonObject, "profile_status").equalsIgnoreCase("private"));
                                    sharedByUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonObject, "is_following"));
                                    sharedByUser.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject, "is_following"));
                                    sharedByUser.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonObject, "is_request_sent"));
                                    sharedByUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonObject, "follow_back"));
                                    feedPost.setSharedByUser(sharedByUser);
                                }
                                // shared_by_text is stored as sent, with no text replacement.
                                feedPost.setSharedText(CommonUtils.checkKeyStringExists(jobj_post, "shared_by_text"));
                                feedPost.setSharedTextDate(CommonUtils.checkKeyStringExists(jobj_post, "share_date_time"));
                                String sharedGroupId = CommonUtils.checkKeyStringExists(jobj_post, "share_in_group");
                                // Keeps only the first comma-separated group id; for "g1,g2" the
                                // stored id is "g1".
                                String[] sharedValues = sharedGroupId.split(",");
                                if (sharedValues.length > 0)
                                    sharedGroupId = sharedValues[0];
                                feedPost.setSharedGroupId(sharedGroupId);
                                feedPost.setSharedGroupName(CommonUtils.checkKeyStringExists(jobj_post, "share_by_group_name"));
                                feedPost.setShareCount(CommonUtils.checkKeyIntExists(jobj_post, "shares_count"));
                                feedPost.setShareWith(CommonUtils.checkKeyStringExists(jobj_post, "group_name"));
                                feedPost.setShareWithId(CommonUtils.checkKeyStringExists(jobj_post, "current_group_id"));
                                feedPost.setShareType(CommonUtils.checkKeyStringExists(jobj_post, "share_type"));
                                feedPost.setRedirectionId(CommonUtils.checkKeyStringExists(jobj_post, "obj_id"));
                                feedPost.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(jobj_post, "share_by_course_session_name"));
                                feedPost.setAdvertisementName(CommonUtils.checkKeyStringExists(jobj_post, "advertisement_name"));
                                feedPost.setAdvertisementURL(CommonUtils.checkKeyStringExists(jobj_post, "url"));
                                feedPost.setTagged(CommonUtils.checkKeyBooleanExists(jobj_post, "is_tagged"));
                                feedPost.setAutoGenerated(CommonUtils.checkKeyBooleanExists(jobj_post, "auto_generated"));
                                feedPost.setAdmin(CommonUtils.checkKeyBooleanExists(jobj_post, "is_admin"));
                                feedPost.setBirthdayPost(CommonUtils.checkKeyBooleanExists(jobj_post, "birthday_post"));
                                feedPost.setWelcomePost(CommonUtils.checkKeyBooleanExists(jobj_post, "welcome_post"));
                                feedPost.setSharedPostGroupType(CommonUtils.checkKeyStringExists(jobj_post, "group_type"));

                                // The caller gets the rebuilt post together with its original
                                // position.
                                untaggedValue.onUserUntagged(feedPost,position);
                            }
                        }
                    } else {
                        String msg = null;
                        if (jsonObjectResult.has("message"))
                            msg = jsonObjectResult.getString("message");
                        else
                            msg = "Error Code: " + status;

                        // Server errors are toasted and reported with the same text.
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        customPHandler.onError(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    customPHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    customPHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                customPHandler.onError(t.getMessage());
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
     * Loads the members of a group (owner included) for tagging, leaving out the current user.
     */
    public void taggingGroupMembers(String groupId, CustomProgressDialog.ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Progress is shown before the call is created, unlike the other methods, but ends the
        // same way through onSuccess or onError.
        callback.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The group detail endpoint supplies the member list; only owner and members are read from
        // its reply.
        Call<ResponseBody> call = apiService.getGroupDetail("Token " + prefs.getToken(), groupId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject responseObject = new JSONObject(responseBody);

                        String statusType = responseObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            callback.onSuccess();
                            JSONObject detailObj = null;
                            if (responseObject.has("detail")) {
                                detailObj = responseObject.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                // group, owner and members are required keys; a missing one throws
                                // JSONException after onSuccess and no list is posted.
                                JSONObject groupObj = detailObj.getJSONObject("group");
                                List<GroupUser> grpMembers = new ArrayList<>();
                                JSONObject userObj = groupObj.getJSONObject("owner");
                                // The owner is listed first with "owner" as the last GroupUser
                                // argument, members with an empty string. Anyone whose id equals
                                // the current user id, ignoring case, is left out.
                                if(!CommonUtils.checkKeyStringExists(userObj, "id").equalsIgnoreCase(prefs.getUserId()))
                                    grpMembers.add(new GroupUser(CommonUtils.checkKeyStringExists(userObj, "id"), CommonUtils.checkKeyStringExists(userObj, "first_name"), CommonUtils.checkKeyStringExists(userObj, "last_name"), CommonUtils.checkKeyStringExists(userObj, "username"), CommonUtils.checkKeyStringExists(userObj, "email"), CommonUtils.checkKeyStringExists(userObj, "phone"), CommonUtils.checkKeyStringExists(userObj, "profile_type"), CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"), "owner"));
                                JSONArray jsonArray = groupObj.getJSONArray("members");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject tempObj = jsonArray.getJSONObject(i);
                                    if(!CommonUtils.checkKeyStringExists(tempObj, "id").equalsIgnoreCase(prefs.getUserId()))
                                        grpMembers.add(new GroupUser(CommonUtils.checkKeyStringExists(tempObj, "id"), CommonUtils.checkKeyStringExists(tempObj, "first_name"), CommonUtils.checkKeyStringExists(tempObj, "last_name"), CommonUtils.checkKeyStringExists(tempObj, "username"), CommonUtils.checkKeyStringExists(tempObj, "email"), CommonUtils.checkKeyStringExists(tempObj, "phone"), CommonUtils.checkKeyStringExists(tempObj, "profile_type"), CommonUtils.checkKeyStringExists(tempObj, "profile_picture_url"),""));
                                }

                                // With the current user removed, a group containing only that user
                                // yields an empty list and no update, so observers keep their
                                // previous value.
                                if (grpMembers.size() > 0) {
                                    groupMembersLiveDataList.setValue(grpMembers);
                                }
                            }
                        } else {
                            String msg;
                            if (responseObject.has("message")) {
                                msg = responseObject.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            // Server errors go only to the handler here, without a toast.
                            callback.onError(msg);
                        }
                    } else if(response.code()==401){
                        // A 401 here reports the unauthorized string to the callback instead of an
                        // empty message.
                        callback.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Bodiless non-401 replies are reported without a toast.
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
                // The message is logged before the callback hears of it; a toast is then chosen by
                // exception type.
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Does nothing while videoUploadCall is null; otherwise it asks Retrofit to cancel that call.
     */
    public void cancelVideoUploadRequest() {
        if (videoUploadCall != null)
            videoUploadCall.cancel();
    }
}
