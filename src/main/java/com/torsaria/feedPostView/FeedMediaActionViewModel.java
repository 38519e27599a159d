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

/**
 * Fetches feed media data over Retrofit and publishes the results through the LiveData fields
 * below. Each public get or create entry point sets context and prefs before the request helpers
 * read them.
 */
public class FeedMediaActionViewModel extends ViewModel {

    private Context context;
    private SharedPrefsHandler prefs;

    /**
     * Item-type tags passed to FeedPost. This class builds only TYPE_POST items.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST = 2;
    private final int TYPE_COMMENT = 3;

    public MutableLiveData<String> statusMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> sessionExpired = new MutableLiveData<>();
    // Search Users List
    public MutableLiveData<List<GroupUser>> membersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<GroupUser>> groupMembersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> likedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> sharedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> taggedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<FeedPost>> postsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<Boolean> showSuggestionsLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPostAvailable = new MutableLiveData<>();
    // Feed Comments List
    public MutableLiveData<List<FeedPost>> commentsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<FeedPost> newCommentLiveData = new MutableLiveData<>();
    public MutableLiveData<Comment> newReplyLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> mediaDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> updatePostDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<Comment> updateCommentDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> mediaLikedLiveData = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> followUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> suggestionsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SocialContact>> socialFriendsLiveDataList = new MutableLiveData<>();

    private Call<ResponseBody> videoUploadCall;


    public FeedMediaActionViewModel() {
        super();
    }

    /**
     * Returns at once with the same LiveData the callback fills later. Offline, it shows a toast,
     * never touches dialogHandler, and leaves the current value as it is.
     */
    public MutableLiveData<List<GroupUser>> getSearchList(boolean isStudent, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        if (membersLiveDataList == null) {
            membersLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // The network check runs after context is set, because both the check and the toast need
        // it.
        if (CommonUtils.isNetworkAvailable(context)) {
            getUsersList(isStudent, dialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return membersLiveDataList;
    }

    /**
     * Returns mediaDetailLiveData right away. It only changes if the request succeeds and the
     * response holds a "post" object.
     */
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

    /**
     * offset and limit are passed through to the comments request unchanged.
     */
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

    public MutableLiveData<FeedPost> createComment(String mediaId, String mediaType, String comment, String url,
                                                   CustomProgressDialog.ProgressDialogHandler dialogHandler,
                                                   FeedPostActionViewModel.onResponseReceived responseReceived) {
        if (newCommentLiveData == null) {
            newCommentLiveData = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            createCommentForMedia(mediaId, mediaType, comment, url, dialogHandler, responseReceived);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return newCommentLiveData;
    }

    /**
     * Precondition: prefs and context must already be set, which getSearchList does. Called first
     * on its own, prefs.getToken() has no object to run on.
     */
    public void getUsersList(boolean isStudent, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The auth header is "Token " plus the stored token. The role filter is "student" when
        // isStudent is true, and "other" otherwise.
        Call<ResponseBody> userCall = apiService.getUsersList(("Token " + prefs.getToken()),
                (isStudent ? "student" : "other"));
        // Every path below calls onSuccess or onError so the progress indicator can be dismissed.
        // If parsing fails after onSuccess, onError is called as well.
        dialogHandler.onShowProgress();
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonData = response.body().string();
                        LogUtil.d(jsonData);
                        JSONObject respObj = new JSONObject(jsonData);
                        // getString throws when "statusType" is missing. The JSONException catch
                        // turns that into onError. The comparison with "success" ignores case.
                        String statusType = respObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess is signalled before "detail" is parsed. A success response
                            // without "detail" ends here and leaves membersLiveDataList unchanged.
                            dialogHandler.onSuccess();

                            // Get Response object
                            JSONObject responseObj = null;
                            if (respObj.has("detail")) {
                                responseObj = respObj.getJSONObject("detail");
                            }
                            if (responseObj != null) {
                                List<GroupUser> users = new ArrayList<>();
                                // Unlike the per-field lookups, a missing "user" array throws and
                                // ends in onError.
                                JSONArray memberArray = responseObj.getJSONArray("user");
                                for (int i = 0; i < memberArray.length(); i++) {
                                    JSONObject groupMember = memberArray.getJSONObject(i);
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
                                // setValue needs the main thread. Retrofit on Android delivers
                                // onResponse there.
                                membersLiveDataList.setValue(users);
                            }
                        } else {
                            String errMsg;
                            if (respObj.has("message")) {
                                errMsg = respObj.getString("message");
                            } else {
                                // Example: statusType "failed" with no "message" key gives "Error
                                // Code: failed".
                                errMsg = "Error Code: " + statusType;
                            }
                            dialogHandler.onError(errMsg);
                        }
                    } else if (response.code() == 401) {
                        dialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The HTTP code is appended to the localized prefix, e.g. a 500 gives the
                        // prefix followed by "500".
                        dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // getMessage() may be null, so onError can receive null here.
                    dialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // Retrofit reports I/O failures, such as no connection or a timeout, as
                // IOException. Any other throwable gets the generic error text.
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
     * The context parameter shadows the field, so the callback's toasts and the login redirect use
     * the caller's context.
     */
    public void getMediaDetailWithId(Context context, String mediaId, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // This method is public and may be called without getMediaDetail, so prefs is created here
        // if still unset.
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
                            if (respObj.has("detail")) {
                                responseObj = respObj.getJSONObject("detail");
                            }
                            if (responseObj != null) {
                                JSONObject postObj = null;
                                if (responseObj.has("post")) {
                                    postObj = responseObj.getJSONObject("post");
                                }
                                if (postObj != null) {
                                    // True only when media_type equals "image", ignoring case. Any
                                    // other value, or a missing key, takes the video_url branch.
                                    boolean videoType = CommonUtils.checkKeyStringExists(
                                            postObj, "media_type").equalsIgnoreCase("image");
                                    String mediaURL;
                                    boolean hasImage;
                                    // A blank or whitespace-only image_url falls back to "image".
                                    // Example: image_url "  " picks "image". Otherwise the
                                    // untrimmed image_url is used.
                                    if (videoType) {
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
                                    // The selected flag carries the media kind: true for an image,
                                    // false for a video.
                                    feedItem.setSelected(hasImage);
                                    // A missing or non-positive width falls back to 800, so layout
                                    // always gets a positive size.
                                    if (CommonUtils.checkKeyIntExists(postObj, "width") > 0) {
                                        feedItem.setImageWidth(CommonUtils.checkKeyIntExists(postObj, "width"));
                                    } else {
                                        feedItem.setImageWidth(800);
                                    }
                                    // The height falls back to 450 in the same way. With both
                                    // defaults the box is 800x450, a 16:9 ratio.
                                    if (CommonUtils.checkKeyIntExists(postObj, "height") > 0) {
                                        feedItem.setImageHeight(CommonUtils.checkKeyIntExists(postObj, "height"));
                                    } else {
                                        feedItem.setImageHeight(450);
                                    }
                                    feedItem.setCaption(CommonUtils.checkKeyStringExists(postObj, "caption"));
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

                                    // Tagged users are kept twice: as a list for display and as an
                                    // id-to-username map. A duplicate id appears twice in the list
                                    // but only once in the map, with the later username winning.
                                    List<GroupUser> users = new ArrayList<>();
                                    HashMap<String, String> taggedUsers = new HashMap<>();
                                    JSONArray taggedUserowners = null;
                                    // A missing "tagged_user" key leaves both collections empty
                                    // rather than null.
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

                                    // Only the media part of this FeedPost is filled. Its other
                                    // fields are empty strings, null, zero or false, so observers
                                    // must read the details from getMedia().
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
                            // Unlike getUsersList, a server-reported failure here is also shown as
                            // a toast.
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(errMsg);
                        }
                    } else if (response.code() == 401) {
                        dialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        // The same "prefix + HTTP code" text goes both to dialogHandler and to a
                        // toast.
                        Toast.makeText(context,
                                context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onError runs before the toast, so the dialog is closed whichever toast follows.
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

}
