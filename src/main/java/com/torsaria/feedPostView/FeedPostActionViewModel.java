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
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog.ProgressDialogHandler;
import java.util.List;
import okhttp3.ResponseBody;

import retrofit2.Call;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import android.util.Log;
import androidx.annotation.NonNull;
import com.torsaria.common.model.Currency;
import java.io.File;
import okhttp3.MediaType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Holds the LiveData for feed, post, comment and follow actions. Each public getter follows the
 * same pattern: re-create its LiveData if null, refresh context and prefs, check the network,
 * start the request, and return the LiveData so the caller observes the result when it arrives.
 */
public class FeedPostActionViewModel extends ViewModel {

    //callback interface for request responses
    public interface onResponseReceived {
        /**
         * Passed to createComment so the caller is notified once that request gets a response.
         */
        void onResponse(String type);
    }

    private Context context;
    private SharedPrefsHandler prefs;
    private Call<ResponseBody> videoUploadCall;
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_POST = 2;
    private final int TYPE_COMMENT = 3;

    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    public MutableLiveData<String> statusMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> sessionExpired = new MutableLiveData<>();
    public MutableLiveData<List<GroupUser>> membersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<GroupUser>> groupMembersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> likedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> sharedUsersLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<FeedPost>> postsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<Boolean> showSuggestionsLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPostAvailable = new MutableLiveData<>();
    public MutableLiveData<Boolean> isGroupPostAvailable = new MutableLiveData<>();
    public MutableLiveData<List<FeedPost>> commentsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<FeedPost> newCommentLiveData = new MutableLiveData<>();
    public MutableLiveData<Comment> newReplyLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> postDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> updatePostDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<Comment> updateCommentDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<FeedPost> postLikedLiveData = new MutableLiveData<>();
    public MutableLiveData<List<SearchItem>> followUsersLiveDataList = new MutableLiveData<>();
    // The latest follow-list or follow-search request; only its reply reaches followUsersLiveDataList.
    private Call<ResponseBody> followUsersCall;
    public MutableLiveData<List<SearchItem>> suggestionsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<SocialContact>> socialFriendsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<Integer> postLikeCount = new MutableLiveData<>();
    public MutableLiveData<Integer> followerCount = new MutableLiveData<>();
    public MutableLiveData<Integer> followingCount = new MutableLiveData<>();
    public MutableLiveData<Integer> requestCount = new MutableLiveData<>();

    public FeedPostActionViewModel() { }

    //get search user list
    public MutableLiveData<List<GroupUser>> getSearchList(boolean showMembers, ProgressDialogHandler progressDialogHandler) {
        // Fields are initialised at declaration, so this only matters if a field was set to null.
        // Re-creating it would leave existing observers on the old instance.
        if (membersLiveDataList == null) {
            membersLiveDataList = new MutableLiveData<>();
        }
        // Context and prefs are reassigned on every call rather than in the constructor, so the
        // request started below sees freshly set values.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // When offline, this method and the other Toast-showing getters only show a message. No
        // value is posted, so observers keep whatever they last received.
        if (CommonUtils.isNetworkAvailable(context)) {
            getUsersList(showMembers, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        // The request completes after this returns. Until then, observers still see the previous
        // value, if any.
        return membersLiveDataList;
    }

    //get content feeds list
    public MutableLiveData<List<FeedPost>> getFeedsList(String paramAction, String paramDataID, String noDataTitle, int pageIndex, int pageSize,
                             ProgressDialogHandler progressDialogHandler) {
        if (postsLiveDataList == null) {
            postsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            // setValue must run on the main thread, so getFeedsList has to be called from there.
            // The Toast calls in the other getters carry the same requirement.
            internetAvailable.setValue(true);
            getMyFeedsPost(paramAction, paramDataID, noDataTitle, pageIndex, pageSize, progressDialogHandler);
        }else{ internetAvailable.setValue(false); }
        return postsLiveDataList;
    }

    //get post detail
    public MutableLiveData<FeedPost> getPostDetail(String postId, ProgressDialogHandler progressDialogHandler) {
        if (postDetailLiveData == null) {
            postDetailLiveData = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getPostDetailForId(context, postId, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        return postDetailLiveData;
    }

    //get comments list for post
    public MutableLiveData<List<FeedPost>> getPostComments(String postId, int pageIndex, int pageSize, ProgressDialogHandler progressDialogHandler) {
        if (commentsLiveDataList == null) {
            commentsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getPostCommentsList(postId, pageIndex, pageSize, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        return commentsLiveDataList;
    }

    //method to create comment
    public MutableLiveData<FeedPost> createComment(String postId, String comment, String parentId, ProgressDialogHandler progressDialogHandler, onResponseReceived responseReceived) {
        if (newCommentLiveData == null) { newCommentLiveData = new MutableLiveData<>(); }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            createCommentForPost(postId, comment, parentId, progressDialogHandler, responseReceived);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show(); }
        return newCommentLiveData;
    }

    public MutableLiveData<List<SearchItem>> getFollowUsersData(String userId, String listTag, int pageIndex, int pageSize, ProgressDialogHandler progressDialogHandler) {
        if (followUsersLiveDataList == null) { followUsersLiveDataList = new MutableLiveData<>(); }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getFollowUsersList(userId, listTag, pageIndex, pageSize, progressDialogHandler);
        } else { Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return followUsersLiveDataList;
    }

    public MutableLiveData<List<SearchItem>> getUserSuggestionsList(String userId, String listType, String currentUserId,
                                                                    String searchText, int pageIndex, int pageSize, ProgressDialogHandler progressDialogHandler) {
        if (suggestionsLiveDataList == null) {
            suggestionsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // When offline, nothing is shown or posted here. The caller gets the unchanged LiveData
        // back silently.
        if (CommonUtils.isNetworkAvailable(context)) {
            getSuggestionsList(userId, listType, currentUserId, searchText, pageIndex, pageSize, progressDialogHandler);
        }
        return suggestionsLiveDataList;
    }


    /**
     * Fetches one page of feed posts and converts each into a FeedPost with media rows. Results
     * reach the UI only through LiveData and the progress handler. Retrofit delivers these
     * callbacks on the Android main thread, which setValue requires.
     */
    private void getMyFeedsPost(String postType, String groupId, String filter, int pageNo, int pageSize, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Progress is shown before any setup, so every path through the callbacks ends in
        // onSuccess or onError.
        progressDialogHandler.onShowProgress();
        // Falls back to the application context. Context is later needed for toasts and the login
        // redirect.
        if (context == null) {
            context = MyApplication.get();
        }

        // Initialize Shared Prefs
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        final List<FeedPost> feedPostList = new ArrayList<>();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The token is sent with the "Token " prefix in the auth header.
        String auth = "Token " + prefs.getToken();
        Map<String, String> params = new HashMap<>();
        params.put("post_type",postType);
        // groupId must be non-null because trim is called on it. A blank or whitespace-only id
        // omits group_id, so the request is not scoped to a group.
        if(groupId.trim().length()>0){
            params.put("group_id",groupId);
        }

        Call<ResponseBody> call = apiService.getFeedPosts(auth, pageNo, pageSize,filter,params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    if (response.body() != null) {
                        // The body stream can be read only once. A read failure lands in the
                        // IOException handler.
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);

                        JSONObject responseJsonObject = new JSONObject(responseStr);
                        // A missing statusType throws JSONException and is reported through
                        // onError.
                        String statusType = responseJsonObject.getString("statusType");

                        // Any statusType other than "success", compared case-insensitively, is
                        // treated as an error.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before any post is parsed. A JSONException later in
                            // the loop still reaches onError, so the handler can receive both
                            // calls for one response.
                            progressDialogHandler.onSuccess();

                            JSONObject jsonObjectMain = null;

                            if (responseJsonObject.has("detail")) {
                                jsonObjectMain = responseJsonObject.getJSONObject("detail");
                            }

                            // If "detail" or "posts" is missing, the method returns after
                            // onSuccess without setting any LiveData. Observers then see neither
                            // posts nor suggestions.
                            if (jsonObjectMain == null) {
                                return;
                            }

                            JSONArray jsonArray = null;
                            if (jsonObjectMain.has("posts")) {
                                jsonArray = jsonObjectMain.getJSONArray("posts");
                            }

                            if (jsonArray == null) {
                                return;
                            }
                            // Each entry in "posts" yields exactly one FeedPost, in server order.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject postJSONObject = CommonUtils.checkKeyObjectExists(jsonArray.getJSONObject(i));
                                // This holds the rows for one post, images first, then videos.
                                List<RowItem> rowItems = new ArrayList<>();
                                JSONObject userObject = CommonUtils.checkKeyObjectExists(postJSONObject, "user");

                                String userId = CommonUtils.checkKeyStringExists(userObject, "id");
                                String firstName = CommonUtils.checkKeyStringExists(userObject, "first_name");
                                String lastName = CommonUtils.checkKeyStringExists(userObject, "last_name");
                                String username = CommonUtils.checkKeyStringExists(userObject, "username");
                                String email = CommonUtils.checkKeyStringExists(userObject, "email");
                                String phone = CommonUtils.checkKeyStringExists(userObject, "phone");
                                String profileType = CommonUtils.checkKeyStringExists(userObject, "profile_type");
                                String profilePictureUrl = CommonUtils.checkKeyStringExists(userObject, "profile_picture_url");

                                GroupUser groupUser = new GroupUser(userId, firstName, lastName, username, email,
                                        phone, profileType, profilePictureUrl, "");

                                // checking for profile status
                                String profileStatus = CommonUtils.checkKeyStringExists(userObject, "profile_status");


                                // Any profile_status other than "private", compared
                                // case-insensitively, marks the user as public.
                                groupUser.setPrivate(profileStatus.equalsIgnoreCase("private"));
                                // The same is_following key drives both showFollowing and
                                // following.
                                groupUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(userObject, "is_following"));
                                groupUser.setFollowing(CommonUtils.checkKeyBooleanExists(userObject, "is_following"));
                                groupUser.setRequestSent(CommonUtils.checkKeyBooleanExists(userObject, "is_request_sent"));
                                groupUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(userObject, "follow_back"));


                                // Get Image Array
                                JSONArray imagesArray = postJSONObject.getJSONArray("images");

                                // "images" is required. getJSONArray throws when the key is absent
                                // or not an array, and that ends parsing of the entire page
                                // through the JSONException handler.
                                for (int j = 0; j < imagesArray.length(); j++) {

                                    // This skips JSON nulls and literal "null" strings. Entries
                                    // that are not objects are skipped silently rather than
                                    // failing the post.
                                    if (imagesArray.get(j) != null && !imagesArray.get(j).toString().trim().equalsIgnoreCase("null")) {
                                        if (imagesArray.get(j) instanceof JSONObject) {
                                            JSONObject imageObject = imagesArray.getJSONObject(j);

                                            // image_url is preferred. image is used only when
                                            // image_url is blank after trimming.
                                            String img = CommonUtils.checkKeyStringExists(imageObject, "image_url").trim().length() > 0 ?

                                                    CommonUtils.checkKeyStringExists(imageObject, "image_url")
                                                    :
                                                    CommonUtils.checkKeyStringExists(imageObject, "image")
                                                    ;

                                            String imageId = CommonUtils.checkKeyStringExists(imageObject, "id");

                                            // Image rows are created selected. Video rows are
                                            // created unselected.
                                            RowItem rowItem = new RowItem(img, imageId);
                                            rowItem.setSelected(true);

                                            // Width and height default independently to 800 and
                                            // 450. A 16:9 box is used only when both are missing
                                            // or not positive, so width 1200 with no height gives
                                            // 1200x450.
                                            if(CommonUtils.checkKeyIntExists(imageObject, "width") > 0) {
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(imageObject, "width"));
                                            }else{
                                                rowItem.setImageWidth(800);
                                            }

                                            if(CommonUtils.checkKeyIntExists(imageObject, "height") > 0) {
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(imageObject, "height"));
                                            }else{
                                                rowItem.setImageHeight(450);
                                            }


                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(imageObject, "caption"));
                                            // These per-image values may be replaced by post-level
                                            // values further down.
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(imageObject, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(imageObject, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(imageObject, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(imageObject, "liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(imageObject, "post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(imageObject, "post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(imageObject, "group_id"));
                                            rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(imageObject, "is_owner"));
                                            rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(imageObject, "is_private_group"));

                                            // Get post owner id
                                            rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(postJSONObject, "owner_id"));
                                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postJSONObject, "owner_name"));

                                            // if post owner id or name is empty, fall back to the response user object
                                            if (rowItem.getPostOwnerId().trim().length() == 0) {
                                                rowItem.setPostOwnerId(groupUser.getId());
                                            }

                                            if (rowItem.getPostOwnerName().trim().length() == 0) {
                                                // With both names blank, this yields a single space,
                                                // which counts as non-empty in later trim checks.
                                                rowItem.setPostOwnerName(CommonUtils.capitalizeString(groupUser.getFirstName()) + " " + CommonUtils.capitalizeString(groupUser.getLastName()));
                                            }

                                            // The row's date comes from the media entry, not the
                                            // post.
                                            rowItem.setPostDate(CommonUtils.checkKeyStringExists(imageObject, "created_at"));
                                            rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(imageObject, "multiple_media"));
                                            rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(imageObject, "following"));

                                            // For single-media posts, the post-level counts and
                                            // liked flag overwrite the per-image values set above.
                                            // Multi-media rows keep their per-image values.
                                            if (!CommonUtils.checkKeyBooleanExists(imageObject, "multiple_media")) {
                                                rowItem.setLikeCount(CommonUtils.checkKeyIntExists(postJSONObject, "likes_count"));
                                                rowItem.setCommentCount(CommonUtils.checkKeyIntExists(postJSONObject, "comments_count"));
                                                rowItem.setShareCount(CommonUtils.checkKeyIntExists(postJSONObject, "shares_count"));
                                                rowItem.setLiked(CommonUtils.checkKeyBooleanExists(postJSONObject, "liked_by_user"));
                                            }

                                            List<GroupUser> taggedUsersList = new ArrayList<>();
                                            HashMap<String, String> listHashMap = new HashMap<>();

                                            // Tagged users
                                            JSONArray arrayUser = null;
                                            if (imageObject.has("tagged_user")) {
                                                arrayUser = imageObject.getJSONArray("tagged_user");
                                            }

                                            if (arrayUser != null) {
                                                for (int k = 0; k < arrayUser.length(); k++) {
                                                    if (arrayUser.get(k) == null) {
                                                        continue;
                                                    }

                                                    // A tagged_user entry that is not an object throws
                                                    // here and abandons the page.
                                                    JSONObject objectUsers = arrayUser.getJSONObject(k);

                                                    String userID = CommonUtils.checkKeyStringExists(objectUsers, "id");
                                                    String userName = CommonUtils.checkKeyStringExists(objectUsers, "first_name");
                                                    String lastName1 = CommonUtils.checkKeyStringExists(objectUsers, "last_name");
                                                    String username1 = CommonUtils.checkKeyStringExists(objectUsers, "username");
                                                    String emailUser = CommonUtils.checkKeyStringExists(objectUsers, "email");
                                                    String phoneUser = CommonUtils.checkKeyStringExists(objectUsers, "phone");
                                                    String profileTypeUser = CommonUtils.checkKeyStringExists(objectUsers, "profile_type");
                                                    String profilePictureUrlUser = CommonUtils.checkKeyStringExists(objectUsers, "profile_picture_url");


                                                    taggedUsersList.add(new GroupUser(userID, userName, lastName1, username1,
                                                            emailUser, phoneUser, profileTypeUser, profilePictureUrlUser, ""));

                                                    // The map is keyed by id, so a duplicated tagged id
                                                    // keeps only the last username. The list keeps every
                                                    // entry, so the two can differ in size.
                                                    listHashMap.put(CommonUtils.checkKeyStringExists(objectUsers, "id"),
                                                            CommonUtils.checkKeyStringExists(objectUsers, "username"));
                                                }

                                            }
                                            rowItem.setTaggedUsers(taggedUsersList);
                                            rowItem.setTaggedUsersIds(listHashMap);


                                            rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(postJSONObject, "is_advertisement"));
                                            // This runs after the owner-name fallback, so an
                                            // advertisement always shows advertisement_name, even
                                            // when that value is blank.
                                            if (CommonUtils.checkKeyBooleanExists(postJSONObject, "is_advertisement")) {
                                                rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postJSONObject, "advertisement_name"));
                                            }


                                            rowItems.add(rowItem);
                                        }
                                    }

                                }

                                // Get Video Array
                                JSONArray videosArray = postJSONObject.getJSONArray("videos");

                                // "videos" is also required. Its rows are appended after the
                                // images, so rowItems keeps all images first, then all videos.
                                for (int j = 0; j < videosArray.length(); j++) {
                                    // Same filter as images: null entries and entries that are not
                                    // objects produce no row.
                                    if (videosArray.get(j) != null && !videosArray.get(j).toString().trim().equalsIgnoreCase("null")) {
                                        if (videosArray.get(j) instanceof JSONObject) {
                                            // Despite its name, imageObject holds a video entry
                                            // here.
                                            JSONObject imageObject = videosArray.getJSONObject(j);

                                            // The video URL comes only from video_url, with no
                                            // fallback key.
                                            String videoUrl = CommonUtils.checkKeyStringExists(imageObject, "video_url");
                                            String id = CommonUtils.checkKeyStringExists(imageObject, "id");

                                            RowItem rowItem = new RowItem(videoUrl, id);
                                            rowItem.setSelected(false);

                                            // Videos use the same independent 800 and 450 defaults
                                            // as images.
                                            if(CommonUtils.checkKeyIntExists(imageObject, "width") > 0) {
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(imageObject, "width"));
                                            }else{
                                                rowItem.setImageWidth(800);
                                            }

                                            if(CommonUtils.checkKeyIntExists(imageObject, "height") > 0) {
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(imageObject, "height"));
                                            }else{
                                                rowItem.setImageHeight(450);
                                            }

                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(imageObject, "caption"));
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(imageObject, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(imageObject, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(imageObject, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(imageObject, "liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(imageObject, "post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(imageObject, "post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(imageObject, "group_id"));
                                            rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(imageObject, "is_owner"));
                                            rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(imageObject, "is_private_group"));
                                            // Get post owner id
                                            rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(postJSONObject, "owner_id"));
                                            // The owner id and name follow the same fallback to
                                            // the post user as the image rows.
                                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postJSONObject, "owner_name"));

                                            // if post owner id or name is empty, fall back to the response user object
                                            if (rowItem.getPostOwnerId().trim().length() == 0) {
                                                rowItem.setPostOwnerId(groupUser.getId());
                                            }

                                            if (rowItem.getPostOwnerName().trim().length() == 0) {
                                                rowItem.setPostOwnerName(CommonUtils.capitalizeString(groupUser.getFirstName()) + " " + CommonUtils.capitalizeString(groupUser.getLastName()));
                                            }

                                            rowItem.setPostDate(CommonUtils.checkKeyStringExists(imageObject, "created_at"));
                                            rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(imageObject, "multiple_media"));
                                            rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(imageObject, "following"));

                                            // Same rule as for images: a single-media post takes
                                            // its counts and liked flag from the post object.
                                            if (!CommonUtils.checkKeyBooleanExists(imageObject, "multiple_media")) {
                                                rowItem.setLikeCount(CommonUtils.checkKeyIntExists(postJSONObject, "likes_count"));
                                                rowItem.setCommentCount(CommonUtils.checkKeyIntExists(postJSONObject, "comments_count"));
                                                rowItem.setShareCount(CommonUtils.checkKeyIntExists(postJSONObject, "shares_count"));
                                                rowItem.setLiked(CommonUtils.checkKeyBooleanExists(postJSONObject, "liked_by_user"));
                                            }

                                            List<GroupUser> taggedUsersList = new ArrayList<>();
                                            HashMap<String, String> listHashMap = new HashMap<>();

                                            // Tagged users
                                            JSONArray arrayUser = null;
                                            if (imageObject.has("tagged_user")) {
                                                arrayUser = imageObject.getJSONArray("tagged_user");
                                            }

                                            if (arrayUser != null) {
                                                for (int k = 0; k < arrayUser.length(); k++) {
                                                    if (arrayUser.get(k) == null) {
                                                        continue;
                                                    }

                                                    JSONObject objectUsers = arrayUser.getJSONObject(k);

                                                    String userID = CommonUtils.checkKeyStringExists(objectUsers, "id");
                                                    String userName = CommonUtils.checkKeyStringExists(objectUsers, "first_name");
                                                    String lastName1 = CommonUtils.checkKeyStringExists(objectUsers, "last_name");
                                                    String username1 = CommonUtils.checkKeyStringExists(objectUsers, "username");
                                                    String emailUser = CommonUtils.checkKeyStringExists(objectUsers, "email");
                                                    String phoneUser = CommonUtils.checkKeyStringExists(objectUsers, "phone");
                                                    String profileTypeUser = CommonUtils.checkKeyStringExists(objectUsers, "profile_type");
                                                    String profilePictureUrlUser = CommonUtils.checkKeyStringExists(objectUsers, "profile_picture_url");

                                                    taggedUsersList.add(new GroupUser(userID, userName, lastName1, username1,
                                                            emailUser, phoneUser, profileTypeUser, profilePictureUrlUser, ""));

                                                    listHashMap.put(CommonUtils.checkKeyStringExists(objectUsers, "id"),
                                                            CommonUtils.checkKeyStringExists(objectUsers, "username"));
                                                }
                                            }

                                            rowItem.setTaggedUsers(taggedUsersList);
                                            rowItem.setTaggedUsersIds(listHashMap);


                                            rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(postJSONObject, "is_advertisement"));
                                            // The advertisement name overrides the owner name here
                                            // too, after the fallback.
                                            if (CommonUtils.checkKeyBooleanExists(postJSONObject, "is_advertisement")) {
                                                rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postJSONObject, "advertisement_name"));
                                            }

                                            rowItems.add(rowItem);
                                        }
                                    }
                                }

                                 /* -----------------------------------------  FeedPost -------------------------*/

                                String id = CommonUtils.checkKeyStringExists(postJSONObject, "id");

                                // Everything read from postJSONObject below is post-level.
                                // Media-level values were already stored on each row.
                                String postStatusType = CommonUtils.checkKeyStringExists(postJSONObject, "status_type");
                                String share_status_text = CommonUtils.checkKeyStringExists(postJSONObject, "share_status_text");
                                String statusText = CommonUtils.checkKeyStringExists(postJSONObject, "status_text");
                                int likesCount = CommonUtils.checkKeyIntExists(postJSONObject, "likes_count");

                                int commentsCount = CommonUtils.checkKeyIntExists(postJSONObject, "comments_count");
                                int shareCount = CommonUtils.checkKeyIntExists(postJSONObject, "share_count");
                                String postVisibility = CommonUtils.checkKeyStringExists(postJSONObject, "post_visibility");
                                String createdAt = CommonUtils.checkKeyStringExists(postJSONObject, "created_at");
                                String updatedAt = CommonUtils.checkKeyStringExists(postJSONObject, "updated_at");
                                boolean isScrapbook = CommonUtils.checkKeyBooleanExists(postJSONObject, "is_scrapbook");
                                String shareInGroup = CommonUtils.checkKeyStringExists(postJSONObject, "share_in_group");

                                // Ownership is a case-insensitive match between the post user's id
                                // and the stored user id. It does not come from the post's
                                // owner_id field.
                                boolean isOwner = groupUser.getId().equalsIgnoreCase(prefs.getUserId());
                                boolean advertisement = CommonUtils.checkKeyBooleanExists(postJSONObject, "is_advertisement");

                                boolean isLiked = CommonUtils.checkKeyBooleanExists(postJSONObject, "liked_by_user");
                                FeedPost feedPost = new FeedPost(id, groupUser, postStatusType, share_status_text, statusText, likesCount, commentsCount, shareCount,
                                        postVisibility, createdAt, updatedAt, isScrapbook, shareInGroup, rowItems, isOwner, advertisement, isLiked, 2);


                                // Scrapbook fields are filled only when is_scrapbook is true and a
                                // "scrapbook" key exists. getJSONObject throws if that key holds
                                // something other than an object.
                                if (feedPost.isScrapbook()) {

                                    JSONObject scrapbookObject = null;
                                    if(postJSONObject.has("scrapbook")){
                                        scrapbookObject = postJSONObject.getJSONObject("scrapbook");
                                    }

                                    if (scrapbookObject != null) {

                                        feedPost.setStrWhat(CommonUtils.checkKeyStringExists(scrapbookObject, "what"));
                                        feedPost.setStrWhen(CommonUtils.checkKeyStringExists(scrapbookObject, "when"));
                                        feedPost.setStrWhere(CommonUtils.checkKeyStringExists(scrapbookObject, "where"));
                                        feedPost.setStrWho(CommonUtils.checkKeyStringExists(scrapbookObject, "who"));
                                        feedPost.setStrWhy(CommonUtils.checkKeyStringExists(scrapbookObject, "why"));

                                    }
                                }

                                /*---------------------------Shared headers values-----------------------------*/

                                JSONObject sharedObj = CommonUtils.checkKeyObjectExists(postJSONObject, "shared_by");
                                // Without shared_by, the post keeps no sharer, while the shared
                                // text and date below are still set.
                                if (sharedObj != null) {

                                    String id1 = CommonUtils.checkKeyStringExists(sharedObj, "id");
                                    String firstName1 = CommonUtils.checkKeyStringExists(sharedObj, "first_name");
                                    String lastName1 = CommonUtils.checkKeyStringExists(sharedObj, "last_name");
                                    String username1 = CommonUtils.checkKeyStringExists(sharedObj, "username");
                                    String emailUser = CommonUtils.checkKeyStringExists(sharedObj, "email");
                                    String phoneUser = CommonUtils.checkKeyStringExists(sharedObj, "phone");
                                    String profileTypeUser = CommonUtils.checkKeyStringExists(sharedObj, "profile_type");
                                    String profilePictureUrlUser = CommonUtils.checkKeyStringExists(sharedObj, "profile_picture_url");
                                    GroupUser sharedByUsers = new GroupUser(id1, firstName1, lastName1, username1, emailUser, phoneUser, profileTypeUser, profilePictureUrlUser, "");

                                    // checking for profile status
                                    String profileStatusSharedUser = CommonUtils.checkKeyStringExists(sharedObj, "profile_status");

                                    // Same privacy rule as the post author: only "private" marks
                                    // the sharer private.
                                    sharedByUsers.setPrivate(profileStatusSharedUser.equalsIgnoreCase("private"));
                                    // showFollowing and following are both taken from
                                    // is_following.
                                    sharedByUsers.setShowFollowing(CommonUtils.checkKeyBooleanExists(sharedObj, "is_following"));
                                    sharedByUsers.setFollowing(CommonUtils.checkKeyBooleanExists(sharedObj, "is_following"));
                                    sharedByUsers.setRequestSent(CommonUtils.checkKeyBooleanExists(sharedObj, "is_request_sent"));
                                    sharedByUsers.setShowFollowBack(CommonUtils.checkKeyBooleanExists(sharedObj, "follow_back"));


                                    feedPost.setSharedByUser(sharedByUsers);
                                }


                                feedPost.setSharedText(CommonUtils.checkKeyStringExists(postJSONObject, "shared_by_text"));
                                feedPost.setSharedTextDate(CommonUtils.checkKeyStringExists(postJSONObject, "share_date_time"));

                                // The constructor received the full share_in_group string. Only
                                // the sharedGroupId below is trimmed to the first id.
                                String strGroup = CommonUtils.checkKeyStringExists(postJSONObject, "share_in_group");

                                String []stringGroup = strGroup.split(",");
                                // split drops trailing empty strings, so "," yields a zero-length
                                // array and strGroup keeps the full "," text. "12,34" gives "12",
                                // and an empty value gives [""], which stays empty.
                                if(stringGroup.length>0){
                                    strGroup = stringGroup[0];
                                }

                                feedPost.setSharedGroupId(strGroup);

                                // share_by_group_name is stored as given, independent of the id
                                // trimmed above.
                                feedPost.setSharedGroupName(CommonUtils.checkKeyStringExists(postJSONObject, "share_by_group_name"));
                                // This replaces the count passed to the constructor, which came
                                // from "share_count". The final share count therefore comes from
                                // "shares_count".
                                feedPost.setShareCount(CommonUtils.checkKeyIntExists(postJSONObject, "shares_count"));

                                feedPost.setShareWith(CommonUtils.checkKeyStringExists(postJSONObject, "group_name"));
                                feedPost.setShareWithId(CommonUtils.checkKeyStringExists(postJSONObject, "current_group_id"));

                                feedPost.setShareType(CommonUtils.checkKeyStringExists(postJSONObject, "share_type"));
                                feedPost.setRedirectionId(CommonUtils.checkKeyStringExists(postJSONObject, "obj_id"));

                                feedPost.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(postJSONObject, "share_by_course_session_name"));
                                feedPost.setAdvertisementName(CommonUtils.checkKeyStringExists(postJSONObject, "advertisement_name"));
                                feedPost.setAdvertisementURL(CommonUtils.checkKeyStringExists(postJSONObject, "url"));
                                feedPost.setTagged(CommonUtils.checkKeyBooleanExists(postJSONObject, "is_tagged"));
                                feedPost.setAutoGenerated(CommonUtils.checkKeyBooleanExists(postJSONObject, "auto_generated"));

                                feedPost.setAdmin(CommonUtils.checkKeyBooleanExists(postJSONObject, "is_admin"));
                                feedPost.setBirthdayPost(CommonUtils.checkKeyBooleanExists(postJSONObject, "birthday_post"));
                                feedPost.setWelcomePost(CommonUtils.checkKeyBooleanExists(postJSONObject, "welcome_post"));

                                feedPost.setSharedPostGroupType(CommonUtils.checkKeyStringExists(postJSONObject, "group_type"));

                                feedPostList.add(feedPost);

                            }// Rows Ends

                            // The logged count equals the number of posts in "posts", because
                            // every post is added.
                            LogUtil.d("Posts: " + feedPostList.size());

                            // An empty page publishes no list, so observers of postsLiveDataList
                            // keep the previous list. isPostAvailable is left unchanged, and only
                            // the suggestions and group flags move.
                            if (feedPostList.size() > 0) {
                                isPostAvailable.setValue(true);
                                isGroupPostAvailable.setValue(true);
                                postsLiveDataList.setValue(feedPostList);
                            }else{
                                showSuggestionsLiveData.setValue(true);
                                isGroupPostAvailable.setValue(false);
                            }

                        } else {

                            // The server's message is preferred. Otherwise the statusType itself
                            // is reported after "Error Code: ".
                            if (responseJsonObject.has("message")) {
                                String message = responseJsonObject.getString("message");
                                statusMessage.setValue(message);
                                progressDialogHandler.onError(message);
                            } else {
                                statusMessage.setValue("Error Code: " + statusType);
                                progressDialogHandler.onError("Error Code: " + statusType);
                            }

                        }
                    } else {

                        // A null body here means Retrofit treated the response as unsuccessful.
                        // 401 sends the user to login and returns before the generic toast.
                        if (response.code() == 401) {

                            // The string comes from the application's resources, so it does not
                            // depend on the field context.
                            progressDialogHandler.onError(MyApplication.get().getResources().getString(R.string.unauthorized));
                            // Redirect to login.
                            CommonUtils.redirectToLogin(context);
                            // sessionExpired is set only on 401.
                            sessionExpired.setValue(true);
                            return;
                        }

                        LogUtil.d("INVALID RESPONSE");
                        // The HTTP code is appended to the message, so a 500 shows the resource
                        // text followed by "500".
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(MyApplication.get().getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    // Read failures of the body are reported with the exception's message.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // onError runs before the toast for every failure.
                progressDialogHandler.onError(t.getMessage());

                // An IOException from Retrofit signals a transport failure, so the connectivity
                // message is shown. Other throwables get the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requests the user list for one category, "student" or "other". The result is delivered by
     * setting membersLiveDataList.
     */
    public void getUsersList(boolean isStudent, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String type = "";
        if (isStudent) {
            type = "student";
        } else {
            type = "other";
        }
        // The auth header is the stored token with a "Token " prefix.
        Call<ResponseBody> call = api.getUsersList("Token " + prefs.getToken(), type);
        // Progress is shown before the call is queued, so every path in both callbacks ends in
        // onSuccess or onError to close it.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // The body stream can be read only once, so the text is held in result for
                        // logging and parsing.
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String marks_statusType = jsonObject.getString("statusType");
                        // Case-insensitive match: "SUCCESS" and "Success" are also accepted.
                        if (marks_statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            JSONObject jsonObject_userDetail = null;
                            // Without "detail" the LiveData is left unchanged, even though
                            // onSuccess has already been signalled.
                            if (jsonObject.has("detail")) {
                                jsonObject_userDetail = jsonObject.getJSONObject("detail");
                            }
                            if (jsonObject_userDetail != null) {
                                List<GroupUser> members = new ArrayList<>();
                                JSONArray array_users = jsonObject_userDetail.getJSONArray("user");
                                for (int i = 0; i < array_users.length(); i++) {
                                    JSONObject jsonObject_user = array_users.getJSONObject(i);
                                    // Missing keys go through checkKeyStringExists. The last
                                    // GroupUser argument is always an empty string here.
                                    members.add(new GroupUser(CommonUtils.checkKeyStringExists(jsonObject_user, "id"), CommonUtils.checkKeyStringExists(jsonObject_user, "first_name"), CommonUtils.checkKeyStringExists(jsonObject_user, "last_name"), CommonUtils.checkKeyStringExists(jsonObject_user, "username"), CommonUtils.checkKeyStringExists(jsonObject_user, "email"), CommonUtils.checkKeyStringExists(jsonObject_user, "phone"), CommonUtils.checkKeyStringExists(jsonObject_user, "profile_type"), CommonUtils.checkKeyStringExists(jsonObject_user, "profile_picture_url"), ""));
                                }
                                // setValue needs the main thread. Retrofit on Android delivers
                                // enqueue callbacks there.
                                membersLiveDataList.setValue(members);
                            }
                        } else {
                            String msg = "";
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                // A failed status with no "message" reports the status value
                                // itself, e.g. "Error Code: failed".
                                msg = "Error Code: " + marks_statusType;
                            }
                            progressDialogHandler.onError(msg);
                        }
                    } else {
                        // Retrofit leaves body() null for non-2xx replies. A 401 closes the dialog
                        // with an empty message and sends the user back to login.
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // An IOException here means the request never got a reply, so the user is asked to
                // check the connection.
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
     * taggeUserIds, selectedGroupIds and userIdsToShareWith must be non-null because they are
     * trimmed. Pass empty strings to leave them out.
     */
    public void createNewFeedPost(String shareCustomTxt, String customTxt, String visibility, List<RowItem> selectedImageIds, String taggeUserIds,
                                  String selectedGroupIds,String why,String where,String when,String what,String who,String userIdsToShareWith,
                                  CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {


        List<MultipartBody.Part> files = new ArrayList<>();
        JSONObject obj_images = new JSONObject();
        JSONObject obj_videos = new JSONObject();
        StringBuilder selectedImageString = new StringBuilder();
        StringBuilder selectedVideoString = new StringBuilder();

        // Items with isSelected() true go into "image" and all others into "video". The JSON keys
        // are each item's index in the full list, so they are not contiguous. For example, with
        // three items where 0 and 2 are selected, image is {"0":…,"2":…} and video is {"1":…}.
        for (int i = 0; i < selectedImageIds.size(); i++) {
            if (selectedImageIds.get(i).isSelected()) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("url", selectedImageIds.get(i).getName());
                    obj.put("height", selectedImageIds.get(i).getImageHeight());
                    obj.put("width", selectedImageIds.get(i).getImageWidth());
                    obj.put("caption", selectedImageIds.get(i).getCaption());
                    obj_images.put(String.valueOf(i), obj);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                // The joined names serve only to decide whether the "image" or "video" part is
                // sent. If every name is blank, the part is dropped even when obj_images has
                // entries.
                if (selectedImageString.toString().trim().length() == 0) {
                    selectedImageString.append(selectedImageIds.get(i).getName());
                } else {
                    selectedImageString.append(",");
                    selectedImageString.append(selectedImageIds.get(i).getName());
                }
            } else {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("url", selectedImageIds.get(i).getName());
                    obj.put("height", selectedImageIds.get(i).getImageHeight());
                    obj.put("width", selectedImageIds.get(i).getImageWidth());
                    obj.put("caption", selectedImageIds.get(i).getCaption());
                    obj_videos.put(String.valueOf(i), obj);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                if (selectedVideoString.toString().trim().length() == 0) {
                    selectedVideoString.append(selectedImageIds.get(i).getName());
                } else {
                    selectedVideoString.append(",");
                    selectedVideoString.append(selectedImageIds.get(i).getName());
                }
            }
            LogUtil.d("Added: " + selectedImageIds.get(i).getName());
        }
        // Optional parts are added only when their text is non-blank after trimming.
        // share_status_text, status_text, post_visibility and the five why/where/what/when/who
        // parts are always sent.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("share_status_text", CommonUtils.createPartFromString(shareCustomTxt));
        map.put("status_text", CommonUtils.createPartFromString(customTxt));
        map.put("post_visibility", CommonUtils.createPartFromString(visibility));
        if (selectedVideoString.toString().trim().length() > 0) {
            map.put("video", CommonUtils.createPartFromString(obj_videos.toString()));
        }
        if (selectedImageString.toString().trim().length() > 0) {
            map.put("image", CommonUtils.createPartFromString(obj_images.toString()));
        }
        if (taggeUserIds.trim().length() > 0) {
            map.put("tagged_ids", CommonUtils.createPartFromString(taggeUserIds));
        }
        if (selectedGroupIds.trim().length() > 0) {
            map.put("share_in_groups", CommonUtils.createPartFromString(selectedGroupIds));
        }
        map.put("why", CommonUtils.createPartFromString(why));
        map.put("where", CommonUtils.createPartFromString(where));
        map.put("what", CommonUtils.createPartFromString(what));
        map.put("when", CommonUtils.createPartFromString(when));
        map.put("who", CommonUtils.createPartFromString(who));
        if (userIdsToShareWith.trim().length() > 0) {
            map.put("users_to_share_with", CommonUtils.createPartFromString(userIdsToShareWith));
        }

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // files is always empty here. The media travel only as the JSON in the "image" and "video"
        // parts.
        Call<ResponseBody> call = api.createFeedPost("Token " + prefs.getToken(), "web", map, files);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String marks_statusType = jsonObject.getString("statusType");
                        if (marks_statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String showMsg = "Success";
                            // Falls back to "Success" when the server message is missing or blank.
                            if (jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0) {
                                showMsg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, showMsg, Toast.LENGTH_LONG).show();
                        } else {
                            String msg = "";
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + marks_statusType;
                            }
                            // Unlike getUsersList, a failed status here is also shown as a toast.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
                        }

                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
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

            public void onFailure(Call<ResponseBody> call, Throwable t) {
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
     * Sends edits to an existing post as multipart text parts and, on success, publishes the
     * server's rebuilt post through updatePostDetailLiveData. list, taggedUsersIds, groupID and
     * shareWithPeopleIds must be non-null. Blank id strings are left out of the request, and an
     * empty list sends no media parts.
     */
    public void updateExistingFeedPost(final String id, String shareWithText, final String strText, final String postVisibility,
                                   final List<RowItem> list,  String taggedUsersIds, String groupID, String why, String where, String when, String what, String who, String shareWithPeopleIds, final CustomProgressDialog.ProgressDialogHandler handler) {


        // no file parts are attached; media is sent as json text parts
        List<MultipartBody.Part> multipartBodyList = new ArrayList<>();

        //creates json object for data
        JSONObject imageObject = new JSONObject();
        JSONObject videoObject = new JSONObject();

        // Comma-joined lists built below, e.g. existing ids "12,15". The blank check on each
        // builder decides whether a leading comma is needed.
        StringBuilder exist_ids_builder = new StringBuilder();
        StringBuilder exist_videos_ids_builder = new StringBuilder();
        StringBuilder new_images_names_builder = new StringBuilder();
        StringBuilder new_videos_names_builder = new StringBuilder();

        // One list for both images and videos, pairing existing ids with their captions, e.g.
        // "12=Beach,7=Sunset". Captions of new media go into the JSON instead.
        StringBuilder caption_ids_builder = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {

            // isSelected separates the two media kinds: selected rows are images and unselected
            // rows are videos. The response parser below marks images selected and videos
            // unselected, so a list rebuilt from updatePostDetailLiveData sorts the same way when
            // passed back here.
            if (list.get(i).isSelected()) {
                // A non-blank code marks media already stored on the server. A blank code marks a
                // newly added item, which is sent by name with its size and caption.
                if (list.get(i).getCode().trim().length() > 0) {

                    if (exist_ids_builder.toString().trim().length() == 0) {

                        exist_ids_builder.append(list.get(i).getCode());
                    } else {

                        exist_ids_builder.append(",").append(list.get(i).getCode());
                    }

                    //common builder for captions for both images and videos
                    if (caption_ids_builder.toString().trim().length() == 0) {

                        caption_ids_builder.append(list.get(i).getCode());
                        caption_ids_builder.append("=");
                        caption_ids_builder.append(list.get(i).getCaption());
                    } else {

                        caption_ids_builder.append(",").append(list.get(i).getCode()).append("=").append(list.get(i).getCaption());
                    }

                } else {

                    try {
                        JSONObject object = new JSONObject();
                        object.put("url", list.get(i).getName());
                        object.put("height", list.get(i).getImageHeight());
                        object.put("width", list.get(i).getImageWidth());
                        object.put("caption", list.get(i).getCaption());
                        // The key is the row's position in the whole list, not a count of new
                        // images, so keys can skip numbers. For a list of [new image, existing
                        // video, new image], the image JSON gets keys "0" and "2".
                        imageObject.put(String.valueOf(i), object);

                    }catch (Exception e){
                        // A failed put is logged and the row is left out of the JSON, but its name
                        // is still added to the names builder below.
                        LogUtil.e(e.getMessage());
                    }



                    //To calculate names of newly added images
                    if (new_images_names_builder.toString().trim().length() == 0) {

                        new_images_names_builder.append(list.get(i).getName());

                    } else {

                        new_images_names_builder.append(",").append(list.get(i).getName());
                    }
                }

            } else {

                if (list.get(i).getCode().trim().length() > 0) {

                    if (exist_videos_ids_builder.toString().trim().length() == 0) {

                        exist_videos_ids_builder.append(list.get(i).getCode());
                    } else {

                        exist_videos_ids_builder.append(",").append(list.get(i).getCode());
                    }

                    //common builder for captions for both images and videos
                    if (caption_ids_builder.toString().trim().length() == 0) {

                        caption_ids_builder.append(list.get(i).getCode());
                        caption_ids_builder.append("=");
                        caption_ids_builder.append(list.get(i).getCaption());
                    } else {

                        caption_ids_builder.append(",").append(list.get(i).getCode()).append("=").append(list.get(i).getCaption());
                    }

                } else {

                    try{
                        JSONObject object = new JSONObject();
                        object.put("url",list.get(i).getName());
                        object.put("height", list.get(i).getImageHeight());
                        object.put("width",list.get(i).getImageWidth());
                        object.put("caption",list.get(i).getCaption());
                        // Keys here share the image JSON's index space. With [new image, new
                        // video], the video JSON holds only key "1".
                        videoObject.put(String.valueOf(i),object);

                    }catch (Exception e){
                        LogUtil.e(e.getMessage());
                    }

//To calculate names of newly added videos
                    if (new_videos_names_builder.toString().trim().length() == 0) {

                        new_videos_names_builder.append(list.get(i).getName());
                    } else {

                        new_videos_names_builder.append(",").append(list.get(i).getName());
                    }

                }
            }

            LogUtil.d("Added: " + list.get(i).getName());
        }

        Map<String, RequestBody> bodyMap = new HashMap<>();

        // These three parts and the five scrapbook fields below are always sent, even when empty.
        bodyMap.put("share_status_text", CommonUtils.createPartFromString(shareWithText));
        bodyMap.put("status_text", CommonUtils.createPartFromString(strText));
        bodyMap.put("post_visibility", CommonUtils.createPartFromString(postVisibility));


        // Optional parts are added only when non-blank, so the request omits them entirely
        // otherwise.
        if (exist_ids_builder.toString().trim().length() > 0) {

            bodyMap.put("exist_images_id", CommonUtils.createPartFromString(exist_ids_builder.toString()));
        }

        // The image part depends on the names builder, not on imageObject. If every new row has a
        // blank name, no image part is sent even though the JSON holds entries. A row whose JSON
        // put failed still counts here.
        if (new_images_names_builder.toString().trim().length() > 0) {

            bodyMap.put("image", CommonUtils.createPartFromString(imageObject.toString()));
        }

        if (exist_videos_ids_builder.toString().trim().length() > 0) {

            bodyMap.put("exist_videos_id", CommonUtils.createPartFromString(exist_videos_ids_builder.toString()));
        }

        if (new_videos_names_builder.toString().trim().length() > 0) {

            bodyMap.put("video", CommonUtils.createPartFromString(videoObject.toString()));
        }

        if (caption_ids_builder.toString().trim().length() > 0) {

            bodyMap.put("edited_caption", CommonUtils.createPartFromString(caption_ids_builder.toString()));

        }


        if (taggedUsersIds.trim().length() > 0) {

            bodyMap.put("tagged_ids", CommonUtils.createPartFromString(taggedUsersIds));
        }

        if (groupID.trim().length() > 0) {

            bodyMap.put("share_in_groups", CommonUtils.createPartFromString(groupID));
        }

        bodyMap.put("why", CommonUtils.createPartFromString(why));
        bodyMap.put("where", CommonUtils.createPartFromString(where));
        bodyMap.put("what", CommonUtils.createPartFromString(what));
        bodyMap.put("when", CommonUtils.createPartFromString(when));
        bodyMap.put("who", CommonUtils.createPartFromString(who));

        if (shareWithPeopleIds.trim().length() > 0) {

            bodyMap.put("users_to_share_with", CommonUtils.createPartFromString(shareWithPeopleIds));
        }


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The token is sent with a "Token " prefix. Progress is shown before enqueue, and the
        // callbacks close it through onSuccess or onError.
        Call<ResponseBody> call = apiInterface.updateExistingFeedPost("Token " + prefs.getToken(), id, "web", bodyMap, multipartBodyList);
        handler.onShowProgress();

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors such as
                    // 401 reach the else branch below rather than the JSON checks.
                    if (response.body() != null) {

                        // string() consumes the body, so it can be read only once. A read failure
                        // surfaces as the IOException caught at the end.
                        String responseString = response.body().string();

                        LogUtil.d(responseString);

                        JSONObject jsonObject = new JSONObject(responseString); // Convert String response into JsonObject

                        String strError = "";
                        // getString throws when "statusType" is missing; that skips the toast and
                        // reports only through the JSONException catch. Any value other than
                        // "success", in any case, counts as a failure.
                        String strStatus = jsonObject.getString("statusType");
                        if (!strStatus.equalsIgnoreCase("success")) { // Error or Failure

                            if (jsonObject.has("message")) {

                                strError = jsonObject.getString("message");
                            } else {
                                // With no "message", the user sees the raw status, e.g. "Error
                                // Code: failed".
                                strError = "Error Code: " + strStatus;
                            }

                            Toast.makeText(context, strError, Toast.LENGTH_LONG).show();
                            handler.onError(strError);

                            return;
                        }

                        // onSuccess is reported before the post is parsed. If parsing then throws,
                        // the catch below also calls onError, so the handler can see both. If
                        // "detail" or "post" is absent, the method returns with
                        // updatePostDetailLiveData unchanged.
                        handler.onSuccess();

                        String strMessage = "Success";
                        if (jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0) {

                            strMessage = jsonObject.getString("message");
                        }

                        Toast.makeText(context, strMessage, Toast.LENGTH_LONG).show();

                        JSONObject detailObj = null;
                        if (jsonObject.has("detail")) {

                            detailObj = jsonObject.getJSONObject("detail");
                        }

                        if (detailObj == null) {
                            return;
                        }

                        JSONObject postObj = null;
                        if (detailObj.has("post")) {

                            postObj = detailObj.getJSONObject("post");
                        }

                        if (postObj == null) {
                            return;
                        }


                        List<RowItem> mediaList = new ArrayList<>();

                        List<GroupUser> postTaggedUserList = new ArrayList<>();

                        JSONObject jsonCurrentGroupUser = CommonUtils.checkKeyObjectExists(postObj, "user");

                        String _id = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "id");
                        String first_name = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "first_name");
                        String last_name = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "last_name");
                        String username = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "username");
                        String email = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "email");
                        String mobile = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "phone");
                        String profile_type = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "profile_type");
                        String image_url = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "profile_picture_url");
                        String group_id = "";
                        GroupUser currentGroupUser = new GroupUser(_id, first_name, last_name, username, email, mobile, profile_type, image_url, group_id);

                        String profile_status = CommonUtils.checkKeyStringExists(jsonCurrentGroupUser, "profile_status");

                        // Only the word "private", in any case, marks the profile private.
                        currentGroupUser.setPrivate(profile_status.equalsIgnoreCase("private"));

                        // Both the show-following flag and the following state come from
                        // "is_following".
                        currentGroupUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonCurrentGroupUser, "is_following"));

                        currentGroupUser.setFollowing(CommonUtils.checkKeyBooleanExists(jsonCurrentGroupUser, "is_following"));
                        currentGroupUser.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonCurrentGroupUser, "is_request_sent"));

                        currentGroupUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonCurrentGroupUser, "follow_back"));

                        JSONArray tagged_user = null;
                        if (postObj.has("tagged_user")) {


                            tagged_user = postObj.getJSONArray("tagged_user");

                        }

                        if (tagged_user != null) {

                            for (int i = 0; i < tagged_user.length(); i++) {

                                Object obj = tagged_user.get(i);
                                if (obj != null) {

                                    // getJSONObject throws for an entry that is not an object,
                                    // which sends the whole parse into the JSONException catch.
                                    JSONObject jsonObjectTaggedUser = tagged_user.getJSONObject(i);

                                    String taggedUserid = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "id");
                                    String taggedUserfirst_name = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "first_name");
                                    String taggedUserlast_name = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "last_name");
                                    String taggedUserusername = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "username");
                                    String taggedUseremail = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "email");
                                    String taggedUsermobile = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "phone");
                                    String taggedUserprofile_type = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "profile_type");
                                    String taggedUserimage_url = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "profile_picture_url");
                                    String taggedUsergroup_id = "";
                                    GroupUser taggedUser = new GroupUser(taggedUserid, taggedUserfirst_name, taggedUserlast_name, taggedUserusername, taggedUseremail, taggedUsermobile, taggedUserprofile_type, taggedUserimage_url, taggedUsergroup_id);

                                    postTaggedUserList.add(taggedUser);
                                }
                            }
                        }


                        // "images" and "videos" are required keys. getJSONArray throws when either
                        // is absent, and the whole update is then reported as an error.
                        JSONArray jsonArray = postObj.getJSONArray("images");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            Object object = jsonArray.get(i);
                            if (object != null) {

                                // JSONObject.NULL prints as "null", so null entries are skipped
                                // here. Any other non-object entry is skipped by the instanceof
                                // test.
                                if (object.toString().trim().equalsIgnoreCase("null")) {

                                    continue;
                                }

                                if (object instanceof JSONObject) {

                                    JSONObject imageObj = jsonArray.getJSONObject(i);

                                    String url = "";
                                    // "image_url" wins when non-blank; otherwise "image" is used.
                                    // Videos below read only "video_url", with no fallback.
                                    if (CommonUtils.checkKeyStringExists(imageObj, "image_url").trim().length() > 0) {

                                        url = CommonUtils.checkKeyStringExists(imageObj, "image_url");
                                    } else {

                                        url = CommonUtils.checkKeyStringExists(imageObj, "image");
                                    }
                                    String code = CommonUtils.checkKeyStringExists(imageObj, "id");

                                    RowItem rowItem = new RowItem(url, code);

                                    rowItem.setSelected(true);

                                    // A missing or non-positive size falls back to 800x450, a 16:9
                                    // box.
                                    if (CommonUtils.checkKeyIntExists(imageObj, "width") > 0) {

                                        rowItem.setImageWidth(CommonUtils.checkKeyIntExists(imageObj, "width"));
                                    } else {
                                        rowItem.setImageWidth(800);
                                    }

                                    if (CommonUtils.checkKeyIntExists(imageObj, "height") > 0) {

                                        rowItem.setImageHeight(CommonUtils.checkKeyIntExists(imageObj, "height"));
                                    } else {
                                        rowItem.setImageHeight(450);
                                    }

                                    rowItem.setCaption(CommonUtils.checkKeyStringExists(imageObj, "caption"));

                                    rowItem.setLikeCount(CommonUtils.checkKeyIntExists(imageObj, "likes_count"));
                                    rowItem.setCommentCount(CommonUtils.checkKeyIntExists(imageObj, "comments_count"));
                                    rowItem.setShareCount(CommonUtils.checkKeyIntExists(imageObj, "shares_count"));
                                    rowItem.setLiked(CommonUtils.checkKeyBooleanExists(imageObj, "liked_by_user"));

                                    rowItem.setPostId(CommonUtils.checkKeyStringExists(imageObj, "post_id"));
                                    rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(imageObj, "post_visibility"));

                                    rowItem.setGroupId(CommonUtils.checkKeyStringExists(imageObj, "group_id"));

                                    rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(imageObj, "is_owner"));
                                    rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(imageObj, "is_private_group"));

                                    rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(postObj, "owner_id"));
                                    rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postObj, "owner_name"));


                                    // Owner id and name fall back to the post's "user" when the
                                    // post omits them. The name then becomes the capitalized first
                                    // and last names joined by a space.
                                    if (rowItem.getPostOwnerId().trim().length() == 0) {

                                        rowItem.setPostOwnerId(currentGroupUser.getId());
                                    }

                                    if (rowItem.getPostOwnerName().trim().length() == 0) {

                                        rowItem.setPostOwnerName(CommonUtils.capitalizeString(currentGroupUser.getFirstName()) + " " + CommonUtils.capitalizeString(currentGroupUser.getLastName()));
                                    }

                                    rowItem.setPostDate(CommonUtils.checkKeyStringExists(imageObj, "created_at"));

                                    rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(imageObj, "multiple_media"));

                                    rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(imageObj, "following"));

                                    // For single-media posts, the per-media counts set above are
                                    // replaced with the post totals. With multiple media, each
                                    // item keeps its own counts.
                                    if (!CommonUtils.checkKeyBooleanExists(imageObj, "multiple_media")) {

                                        rowItem.setLikeCount(CommonUtils.checkKeyIntExists(postObj, "likes_count"));
                                        rowItem.setCommentCount(CommonUtils.checkKeyIntExists(postObj, "comments_count"));
                                        rowItem.setShareCount(CommonUtils.checkKeyIntExists(postObj, "shares_count"));
                                        rowItem.setLiked(CommonUtils.checkKeyBooleanExists(postObj, "liked_by_user"));
                                    }

                                    List<GroupUser> fdUsers = new ArrayList<>();
                                    HashMap<String, String> tagged_ids = new HashMap<>();
                                    //prepare list of tagged users of images
                                    JSONArray tagged_image_user = null;
                                    if (imageObj.has("tagged_user")) {
                                        tagged_image_user = imageObj.getJSONArray("tagged_user");

                                    }

                                    if (tagged_image_user != null) {

                                        for (int j = 0; j < tagged_image_user.length(); j++) {

                                            Object obj = tagged_image_user.get(j);
                                            if (obj != null) {

                                                JSONObject jsonObjectTaggedUser = tagged_image_user.getJSONObject(j);

                                                String taggedUserid = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "id");
                                                String taggedUserfirst_name = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "first_name");
                                                String taggedUserlast_name = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "last_name");
                                                String taggedUserusername = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "username");
                                                String taggedUseremail = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "email");
                                                String taggedUsermobile = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "phone");
                                                String taggedUserprofile_type = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "profile_type");
                                                String taggedUserimage_url = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "profile_picture_url");
                                                String taggedUsergroup_id = "";
                                                GroupUser taggedUser = new GroupUser(taggedUserid, taggedUserfirst_name, taggedUserlast_name, taggedUserusername, taggedUseremail, taggedUsermobile, taggedUserprofile_type, taggedUserimage_url, taggedUsergroup_id);

                                                fdUsers.add(taggedUser);

                                                // The map is keyed by id, so a user tagged twice
                                                // keeps one entry with the last username, while
                                                // fdUsers keeps both.
                                                tagged_ids.put(CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "id"), CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "username"));
                                            }
                                        }
                                    }

                                    rowItem.setTaggedUsers(fdUsers);

                                    rowItem.setTaggedUsersIds(tagged_ids);


                                    rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(postObj, "is_advertisement"));

                                    // Advertisements show the advertisement name as owner. This
                                    // replaces any fallback above, even when that name is blank.
                                    if (CommonUtils.checkKeyBooleanExists(postObj, "is_advertisement")) {

                                        rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postObj, "advertisement_name"));

                                    }

                                    mediaList.add(rowItem);
                                }
                            }
                        }

                        JSONArray jsonArrayvideos = postObj.getJSONArray("videos");
                        for (int i = 0; i < jsonArrayvideos.length(); i++) {

                            Object object = jsonArrayvideos.get(i);
                            if (object != null) {

                                if (object.toString().trim().equalsIgnoreCase("null")) {

                                    continue;
                                }

                                if (object instanceof JSONObject) {

                                    JSONObject imageObj = jsonArrayvideos.getJSONObject(i);

                                    String url = CommonUtils.checkKeyStringExists(imageObj, "video_url");
                                    String code = CommonUtils.checkKeyStringExists(imageObj, "id");

                                    RowItem rowItem = new RowItem(url, code);

                                    // Unselected marks this row as a video, matching how the
                                    // request loop sorts rows.
                                    rowItem.setSelected(false);

                                    if (CommonUtils.checkKeyIntExists(imageObj, "width") > 0) {

                                        rowItem.setImageWidth(CommonUtils.checkKeyIntExists(imageObj, "width"));
                                    } else {
                                        rowItem.setImageWidth(800);
                                    }

                                    if (CommonUtils.checkKeyIntExists(imageObj, "height") > 0) {

                                        rowItem.setImageHeight(CommonUtils.checkKeyIntExists(imageObj, "height"));
                                    } else {
                                        rowItem.setImageHeight(450);
                                    }

                                    rowItem.setCaption(CommonUtils.checkKeyStringExists(imageObj, "caption"));

                                    rowItem.setLikeCount(CommonUtils.checkKeyIntExists(imageObj, "likes_count"));
                                    rowItem.setCommentCount(CommonUtils.checkKeyIntExists(imageObj, "comments_count"));
                                    rowItem.setShareCount(CommonUtils.checkKeyIntExists(imageObj, "shares_count"));
                                    rowItem.setLiked(CommonUtils.checkKeyBooleanExists(imageObj, "liked_by_user"));

                                    rowItem.setPostId(CommonUtils.checkKeyStringExists(imageObj, "post_id"));
                                    rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(imageObj, "post_visibility"));
                                    rowItem.setGroupId(CommonUtils.checkKeyStringExists(imageObj, "group_id"));

                                    rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(imageObj, "is_owner"));
                                    rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(imageObj, "is_private_group"));

                                    rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(postObj, "owner_id"));
                                    rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postObj, "owner_name"));

                                    if (rowItem.getPostOwnerId().trim().length() == 0) {

                                        rowItem.setPostOwnerId(currentGroupUser.getId());
                                    }

                                    if (rowItem.getPostOwnerName().trim().length() == 0) {

                                        rowItem.setPostOwnerName(CommonUtils.capitalizeString(currentGroupUser.getFirstName()) + " " + CommonUtils.capitalizeString(currentGroupUser.getLastName()));
                                    }

                                    rowItem.setPostDate(CommonUtils.checkKeyStringExists(imageObj, "created_at"));

                                    rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(imageObj, "multiple_media"));

                                    rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(imageObj, "following"));

                                    if (!CommonUtils.checkKeyBooleanExists(imageObj, "multiple_media")) {

                                        rowItem.setLikeCount(CommonUtils.checkKeyIntExists(postObj, "likes_count"));
                                        rowItem.setCommentCount(CommonUtils.checkKeyIntExists(postObj, "comments_count"));
                                        rowItem.setShareCount(CommonUtils.checkKeyIntExists(postObj, "shares_count"));
                                        rowItem.setLiked(CommonUtils.checkKeyBooleanExists(postObj, "liked_by_user"));
                                    }

                                    List<GroupUser> fdUsers = new ArrayList<>();
                                    HashMap<String, String> tagged_ids = new HashMap<>();
                                    JSONArray tagged_image_user = null;
                                    if (imageObj.has("tagged_user")) {

                                        tagged_image_user = imageObj.getJSONArray("tagged_user");

                                    }

                                    if (tagged_image_user != null) {

                                        for (int j = 0; j < tagged_image_user.length(); j++) {

                                            Object obj = tagged_image_user.get(j);
                                            if (obj != null) {

                                                JSONObject jsonObjectTaggedUser = tagged_image_user.getJSONObject(j);

                                                String taggedUserid = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "id");
                                                String taggedUserfirst_name = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "first_name");
                                                String taggedUserlast_name = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "last_name");
                                                String taggedUserusername = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "username");
                                                String taggedUseremail = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "email");
                                                String taggedUsermobile = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "phone");
                                                String taggedUserprofile_type = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "profile_type");
                                                String taggedUserimage_url = CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "profile_picture_url");
                                                String taggedUsergroup_id = "";
                                                GroupUser taggedUser = new GroupUser(taggedUserid, taggedUserfirst_name, taggedUserlast_name, taggedUserusername, taggedUseremail, taggedUsermobile, taggedUserprofile_type, taggedUserimage_url, taggedUsergroup_id);

                                                fdUsers.add(taggedUser);

                                                tagged_ids.put(CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "id"), CommonUtils.checkKeyStringExists(jsonObjectTaggedUser, "username"));
                                            }
                                        }
                                    }

                                    rowItem.setTaggedUsers(fdUsers);

                                    rowItem.setTaggedUsersIds(tagged_ids);

                                    rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(postObj, "is_advertisement"));

                                    if (CommonUtils.checkKeyBooleanExists(postObj, "is_advertisement")) {

                                        rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(postObj, "advertisement_name"));

                                    }

                                    mediaList.add(rowItem);
                                }
                            }
                        }

                        // This is the id returned by the server. It hides the outer id parameter
                        // inside this callback.
                        String id = CommonUtils.checkKeyStringExists(postObj, "id");
                        String status_type = CommonUtils.checkKeyStringExists(postObj, "status_type");
                        String share_status_text = CommonUtils.checkKeyStringExists(postObj, "share_status_text");
                        String status_text = CommonUtils.checkKeyStringExists(postObj, "status_text");

                        int likes_count = CommonUtils.checkKeyIntExists(postObj, "likes_count");
                        int comments_count = CommonUtils.checkKeyIntExists(postObj, "comments_count");
                        int shares_count = CommonUtils.checkKeyIntExists(postObj, "share_count");

                        String post_visibility = CommonUtils.checkKeyStringExists(postObj, "post_visibility");
                        String created_at = CommonUtils.checkKeyStringExists(postObj, "created_at");
                        String updated_at = CommonUtils.checkKeyStringExists(postObj, "updated_at");

                        boolean is_scrapbook = CommonUtils.checkKeyBooleanExists(postObj, "is_scrapbook");
                        String share_in_group = CommonUtils.checkKeyStringExists(postObj, "share_in_group");


                        boolean is_my_post = false;
                        // The post counts as the caller's own when its user id matches the stored
                        // user id, ignoring case.
                        if (currentGroupUser.getId().equalsIgnoreCase(prefs.getUserId())) {

                            is_my_post = true;
                        }
                        boolean is_advertisement = CommonUtils.checkKeyBooleanExists(postObj, "is_advertisement");
                        boolean liked_by_user = CommonUtils.checkKeyBooleanExists(postObj, "liked_by_user");

                        FeedPost feedPost = new FeedPost(id, currentGroupUser, status_type, share_status_text, status_text, likes_count, comments_count, shares_count, post_visibility, created_at, updated_at, is_scrapbook, share_in_group, mediaList, is_my_post, is_advertisement, liked_by_user, 2);

                        feedPost.setTaggedUsers(postTaggedUserList);

                        feedPost.setSharedWithUsers(CommonUtils.checkKeyStringExists(postObj, "user_share_ids"));

                        // Scrapbook fields are set only when the post is flagged and also carries
                        // a "scrapbook" object.
                        if (feedPost.isScrapbook()) {

                            JSONObject sObj = null;
                            if (postObj.has("scrapbook")) {


                                sObj = postObj.getJSONObject("scrapbook");

                            }

                            if (sObj != null) {

                                feedPost.setStrWhat(CommonUtils.checkKeyStringExists(sObj, "what"));
                                feedPost.setStrWhen(CommonUtils.checkKeyStringExists(sObj, "when"));
                                feedPost.setStrWhere(CommonUtils.checkKeyStringExists(sObj, "where"));
                                feedPost.setStrWho(CommonUtils.checkKeyStringExists(sObj, "who"));
                                feedPost.setStrWhy(CommonUtils.checkKeyStringExists(sObj, "why"));
                            }
                        }


                        //if feed is shared one
                        JSONObject jsonCurrentShared = CommonUtils.checkKeyObjectExists(postObj, "shared_by");

                        // Only reshared posts carry "shared_by". Its user is built the same way as
                        // the post's author.
                        if (jsonCurrentShared != null) {
                            String _idShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "id");
                            String first_nameShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "first_name");
                            String last_nameShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "last_name");
                            String usernameShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "username");
                            String emailShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "email");
                            String mobileShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "phone");
                            String profile_typeShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "profile_type");
                            String image_urlShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "profile_picture_url");
                            String group_idShared = "";
                            GroupUser currentSharedUser = new GroupUser(_idShared, first_nameShared, last_nameShared, usernameShared, emailShared, mobileShared, profile_typeShared, image_urlShared, group_idShared);

                            String profile_statusShared = CommonUtils.checkKeyStringExists(jsonCurrentShared, "profile_status");

                            currentSharedUser.setPrivate(profile_statusShared.equalsIgnoreCase("private"));

                            currentSharedUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonCurrentShared, "is_following"));

                            currentSharedUser.setFollowing(CommonUtils.checkKeyBooleanExists(jsonCurrentShared, "is_following"));
                            currentSharedUser.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonCurrentShared, "is_request_sent"));

                            currentSharedUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonCurrentShared, "follow_back"));

                            feedPost.setSharedByUser(currentSharedUser);

                        }


                        feedPost.setSharedText(CommonUtils.checkKeyStringExists(postObj, "shared_by_text"));

                        feedPost.setSharedTextDate(CommonUtils.checkKeyStringExists(postObj, "share_date_time"));

                        String sharedInGroup = CommonUtils.checkKeyStringExists(postObj, "share_in_group");
                        // split drops trailing empty strings. "" gives [""], "12,15" gives "12",
                        // and "," gives an empty array, so the else branch keeps the raw ",".
                        String[] sharedInGroupArr = sharedInGroup.split(",");
                        if (sharedInGroupArr.length > 0) {

                            feedPost.setSharedGroupId(sharedInGroupArr[0]);
                        } else {

                            feedPost.setSharedGroupId(sharedInGroup);
                        }

                        feedPost.setSharedGroupName(CommonUtils.checkKeyStringExists(postObj, "share_by_group_name"));

                        // This reads "shares_count", a different key from the "share_count" passed
                        // to the constructor.
                        feedPost.setShareCount(CommonUtils.checkKeyIntExists(postObj, "shares_count"));

                        feedPost.setShareWith(CommonUtils.checkKeyStringExists(postObj, "group_name"));

                        feedPost.setShareWithId(CommonUtils.checkKeyStringExists(postObj, "current_group_id"));

                        feedPost.setShareType(CommonUtils.checkKeyStringExists(postObj, "share_type"));
                        feedPost.setRedirectionId(CommonUtils.checkKeyStringExists(postObj, "obj_id"));

                        feedPost.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(postObj, "share_by_course_session_name"));
                        //if ads post
                        feedPost.setAdvertisementName(CommonUtils.checkKeyStringExists(postObj, "advertisement_name"));
                        feedPost.setAdvertisementURL(CommonUtils.checkKeyStringExists(postObj, "url"));

                        feedPost.setTagged(CommonUtils.checkKeyBooleanExists(postObj, "is_tagged"));

                        feedPost.setAutoGenerated(CommonUtils.checkKeyBooleanExists(postObj, "auto_generated"));

                        feedPost.setAdmin(CommonUtils.checkKeyBooleanExists(postObj, "is_admin"));

                        feedPost.setBirthdayPost(CommonUtils.checkKeyBooleanExists(postObj, "birthday_post"));
                        feedPost.setWelcomePost(CommonUtils.checkKeyBooleanExists(postObj, "welcome_post"));

                        feedPost.setSharedPostGroupType(CommonUtils.checkKeyStringExists(postObj, "group_type"));

                        // setValue must run on the main thread; Retrofit on Android delivers
                        // onResponse there.
                        updatePostDetailLiveData.setValue(feedPost);

                    } else {

                        // If data is not valid or invalid data came from server
                        if (response.code() == 401) {

                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                            return;
                        }

                        LogUtil.d("INVALID RESPONSE");
                        // The message is the resource text followed by the HTTP code, e.g. ending
                        // in "500".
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
                // An IOException means no usable response arrived, such as no connection or a
                // timeout, so the connectivity message is shown. Any other throwable gets the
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
     * Rebuilds the post's media and metadata as a multipart update, then parses the returned post.
     * rowItems, videoIds and all String arguments must be non-null. Every path ends in onSuccess
     * or onError on the handler, and a late parse failure can trigger both.
     */
    public void updateExistingSharedPost(String postId, String strSharedByPostComment,  String postPrivacyValue, List<RowItem> rowItems, List<String> videoIds,
                                         String userTagIds, String shareInGroupIds, String why, String where, String when, String what, String who, String usersToShareWith, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        List<MultipartBody.Part> imageFilePart = new ArrayList<>();
        StringBuilder imagesId = new StringBuilder();
        StringBuilder removedImageIds = new StringBuilder();

        // Sorts rows three ways. Selected rows with a code are kept existing media. Selected rows
        // without a code are new uploads. Unselected rows with a code are removals. Unselected
        // rows without a code are dropped. Example: A(selected,"7"), B(selected,""),
        // C(unselected,"9"), D(selected,"11") gives exist_images_id "7,11", one file part for B,
        // and removed ids "9".
        for (int i = 0; i < rowItems.size(); i++) {
            if (rowItems.get(i).isSelected()) {
                if (rowItems.get(i).getCode().trim().length() > 0) {
                    // The comma goes in only once the builder already holds text. An item that is
                    // blank or only whitespace never leaves a leading comma, but it can leave a
                    // doubled one after earlier ids.
                    if (imagesId.toString().trim().length() == 0) {
                        imagesId.append(rowItems.get(i).getCode());
                    } else {
                        imagesId.append(",").append(rowItems.get(i).getCode());
                    }
                } else {
                    // New images have no server code yet, so they are sent as multipart file parts
                    // named "image", built from the row's name.
                    imageFilePart.add(CommonUtils.prepareFilePart("image", rowItems.get(i).getName()));
                }
            }else{
                if (rowItems.get(i).getCode().trim().length() > 0) {
                    if (removedImageIds.toString().trim().length() == 0) {
                        removedImageIds.append(rowItems.get(i).getCode());
                    } else {
                        removedImageIds.append(",").append(rowItems.get(i).getCode());
                    }
                }
            }
            // Logs every row, including ones that are not sent.
            LogUtil.d("Added: " + rowItems.get(i).getName());
        }
        StringBuilder videoIDs = new StringBuilder();
        for (int k = 0; k < videoIds.size(); k++) {
            // Same join rule as the image ids: ["3","8"] gives "3,8", and an empty list leaves the
            // "video" part out.
            if (videoIDs.toString().trim().length() == 0) {
                videoIDs.append(videoIds.get(k));
            } else {
                videoIDs.append(",").append(videoIds.get(k));
            }
        }
        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("shared_by_text", CommonUtils.createPartFromString(strSharedByPostComment));
        partMap.put("post_visibility", CommonUtils.createPartFromString(postPrivacyValue));
        // Blank optional values are left out of the request entirely, not sent as empty parts.
        // shared_by_text and post_visibility are always sent, even when empty.
        if (imagesId.toString().trim().length() > 0) {
            partMap.put("exist_images_id", CommonUtils.createPartFromString(imagesId.toString()));
        }
        if (removedImageIds.toString().trim().length() > 0) {
            // Codes of existing items the user deselected go out under this key, joined with
            // commas like the kept ones.
            partMap.put("exist_videos_id", CommonUtils.createPartFromString(removedImageIds.toString()));
        }
        if (videoIDs.toString().trim().length() > 0) {
            partMap.put("video", CommonUtils.createPartFromString(videoIDs.toString()));
        }

        // Every String argument is trimmed here or above, so none of them may be null.
        if (userTagIds.trim().length() > 0) {
            partMap.put("tag_ids", CommonUtils.createPartFromString(userTagIds));
        }
        if (shareInGroupIds.trim().length() > 0) {
            partMap.put("share_in_groups", CommonUtils.createPartFromString(shareInGroupIds));
        }
        if (why.trim().length() > 0) {
            partMap.put("why", CommonUtils.createPartFromString(why));
        }
        if (where.trim().length() > 0) {
            partMap.put("where", CommonUtils.createPartFromString(where));
        }
        if (what.trim().length() > 0) {
            partMap.put("what", CommonUtils.createPartFromString(what));
        }
        if (when.trim().length() > 0) {
            partMap.put("when", CommonUtils.createPartFromString(when));
        }
        if (who.trim().length() > 0) {
            partMap.put("who", CommonUtils.createPartFromString(who));
        }
        if (usersToShareWith.trim().length() > 0) {
            partMap.put("users_to_share_with", CommonUtils.createPartFromString(usersToShareWith));
        }

        // A new service proxy is created on every call.
        ApiInterface client = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = null;

        // The auth header is the stored token prefixed with "Token ".
        call = client.updateExistingFeedPost("Token " + prefs.getToken(), postId, "web", partMap, imageFilePart);

        // onSuccess fires before the post is parsed, so a JSONException later in parsing also
        // calls onError after onSuccess has already run.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for any non-2xx status, so the 401 and
                    // error-code branches below are reached only when there is no body.
                    if (response.body() != null) {
                        // The body stream can be read only once, so the text is kept in responseV2
                        // and parsed from there.
                        String responseV2 = response.body().string();
                        LogUtil.d(responseV2);
                        JSONObject responseObj = new JSONObject(responseV2);
                        // A response without statusType throws here and ends in the JSONException
                        // handler.
                        String statusType = responseObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String successMsg = "Success";
                            if (responseObj.has("message")) {
                                // A blank success message keeps the "Success" default. The error
                                // branch below uses the message even when it is blank.
                                if (responseObj.getString("message").trim().length() > 0) {
                                    successMsg = responseObj.getString("message");
                                }
                            }
                            Toast.makeText(context, successMsg, Toast.LENGTH_LONG).show();

                            JSONObject detail = null;
                            // Missing keys are tested with has first because getJSONObject throws
                            // on an absent key.
                            if (responseObj.has("detail")) {
                                detail = responseObj.getJSONObject("detail");
                            }
                            // A success response without detail or detail.post still shows the
                            // toast but never updates the LiveData.
                            if (detail == null) {
                                return;
                            }
                            JSONObject jsonObject = null;
                            if (detail.has("post")) {
                                jsonObject = detail.getJSONObject("post");
                            }
                            if (jsonObject == null) {
                                return;
                            }

                            List<RowItem> postSliderImages = new ArrayList<>();
                            List<GroupUser> taggedUsers = new ArrayList<>();

                            //For Created By -->
                            JSONObject objUser = CommonUtils.checkKeyObjectExists(jsonObject,"user");

                            // checkKeyStringExists and the related helpers read optional fields,
                            // so absent user fields do not end the parse.
                            String userId = CommonUtils.checkKeyStringExists(objUser,"id");
                            String userFirst = CommonUtils.checkKeyStringExists(objUser,"first_name");
                            String userLast = CommonUtils.checkKeyStringExists(objUser,"last_name");
                            String userName = CommonUtils.checkKeyStringExists(objUser,"username");
                            String userEmail = CommonUtils.checkKeyStringExists(objUser,"email");
                            String userPhone = CommonUtils.checkKeyStringExists(objUser,"phone");
                            String userType = CommonUtils.checkKeyStringExists(objUser,"profile_type");
                            String userProfilePic = CommonUtils.checkKeyStringExists(objUser,"profile_picture_url");
                            GroupUser groupUser = new GroupUser(userId,userFirst,userLast,userName,userEmail,userPhone,userType,userProfilePic,"");
                            // Only a profile_status of "private" (any case) marks the creator
                            // private. is_following feeds both showFollowing and following.
                            groupUser.setPrivate(CommonUtils.checkKeyStringExists(objUser,"profile_status").equalsIgnoreCase("private"));
                            groupUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(objUser,"is_following"));
                            groupUser.setFollowing(CommonUtils.checkKeyBooleanExists(objUser,"is_following"));
                            groupUser.setRequestSent(CommonUtils.checkKeyBooleanExists(objUser,"is_request_sent"));
                            groupUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(objUser,"follow_back"));
                            //<-- For Created By ends


                            // For Tagged users -->

                            JSONArray jsonTaggedUser =null;
                            // An absent tagged_user key leaves taggedUsers empty, not null.
                            if(jsonObject.has("tagged_user")){
                                jsonTaggedUser = jsonObject.getJSONArray("tagged_user");
                            }

                            if(jsonTaggedUser!=null){
                                for(int k=0; k<jsonTaggedUser.length(); k++){
                                    // A JSON null or non-object entry makes getJSONObject below
                                    // throw, which abandons the whole parse in the JSONException
                                    // handler.
                                    if(jsonTaggedUser.get(k)!=null){
                                        JSONObject taggedUser = jsonTaggedUser.getJSONObject(k);
                                        String userId2 = CommonUtils.checkKeyStringExists(taggedUser,"id");
                                        String userFirst2 = CommonUtils.checkKeyStringExists(taggedUser,"first_name");
                                        String userLast2 = CommonUtils.checkKeyStringExists(taggedUser,"last_name");
                                        String userName2 = CommonUtils.checkKeyStringExists(taggedUser,"username");
                                        String userEmail2 = CommonUtils.checkKeyStringExists(taggedUser,"email");
                                        String userPhone2 = CommonUtils.checkKeyStringExists(taggedUser,"phone");
                                        String userType2 = CommonUtils.checkKeyStringExists(taggedUser,"profile_type");
                                        String userProfilePic2 = CommonUtils.checkKeyStringExists(taggedUser,"profile_picture_url");
                                        taggedUsers.add(new GroupUser(userId2,userFirst2,userLast2,userName2,userEmail2,userPhone2,userType2,userProfilePic2,""));
                                    }
                                }
                            }

                            // <-- For Tagged users ends

                            // For Images -->

                            JSONArray jsonArray = jsonObject.getJSONArray("images");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries that are JSON null (which prints as "null") or are not
                                // objects are skipped here, unlike the tagged-user arrays.
                                Object chkNull = jsonArray.get(i);
                                if (chkNull != null) {
                                    if (!chkNull.toString().trim().equalsIgnoreCase("null")) {
                                        if (chkNull instanceof JSONObject) {
                                            JSONObject resObj = jsonArray.getJSONObject(i);
                                            // Prefers image_url and falls back to the image key
                                            // when image_url is blank.
                                            String imgVal = CommonUtils.checkKeyStringExists(resObj,"image_url").trim().length() > 0? CommonUtils.checkKeyStringExists(resObj,"image_url") : CommonUtils.checkKeyStringExists(resObj,"image");
                                            String imgCode = CommonUtils.checkKeyStringExists(resObj, "id");
                                            RowItem rowItem = new RowItem(imgVal,imgCode);
                                            rowItem.setSelected(true);
                                            // A missing or non-positive width falls back to 800,
                                            // and height to 450 below, so layout always gets
                                            // positive dimensions.
                                            if(CommonUtils.checkKeyIntExists(resObj,"width")>0){
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(resObj,"width"));
                                            }else{
                                                rowItem.setImageWidth(800);
                                            }
                                            if(CommonUtils.checkKeyIntExists(resObj,"height")>0){
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(resObj,"height"));
                                            }else{
                                                rowItem.setImageHeight(450);
                                            }
                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(resObj,"caption"));
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(resObj,"likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(resObj,"comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(resObj,"shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(resObj,"liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(resObj,"post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(resObj,"post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(resObj,"group_id"));
                                            rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(resObj,"is_owner"));
                                            rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(resObj,"is_private_group"));

                                            // Owner id and name come from the post and fall back
                                            // to the creating user when blank. The fallback name
                                            // is the capitalized first and last names joined with
                                            // one space.
                                            rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(jsonObject,"owner_id"));
                                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObject,"owner_name"));
                                            if(rowItem.getPostOwnerId().trim().length() ==0){
                                                rowItem.setPostOwnerId(groupUser.getId());
                                            }
                                            if(rowItem.getPostOwnerName().trim().length() ==0){
                                                rowItem.setPostOwnerName(CommonUtils.capitalizeString(groupUser.getFirstName())+" "+CommonUtils.capitalizeString(groupUser.getLastName()));
                                            }
                                            rowItem.setPostDate(CommonUtils.checkKeyStringExists(resObj,"created_at"));
                                            rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(resObj,"multiple_media"));
                                            rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(resObj,"following"));
                                            // Single-media items show the post's counts and like
                                            // state, replacing the per-item values set above.
                                            if(!CommonUtils.checkKeyBooleanExists(resObj,"multiple_media")){
                                                rowItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject,"likes_count"));
                                                rowItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject,"comments_count"));
                                                rowItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObject,"shares_count"));
                                                rowItem.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject,"liked_by_user"));
                                            }
                                            // Each media item gets its own tag list and id map,
                                            // built from the item's tagged_user array, not the
                                            // post's.
                                            List<GroupUser> postTaggedUsers = new ArrayList<>();
                                            HashMap<String, String> taggedUsersId = new HashMap<>();
                                            JSONArray jsonTaggedUser2 = null;
                                            if (resObj.has("tagged_user")) {
                                                jsonTaggedUser2 = resObj.getJSONArray("tagged_user");
                                            }

                                            if (jsonTaggedUser2 != null) {
                                                for (int j = 0; j < jsonTaggedUser2.length(); j++) {
                                                    if (jsonTaggedUser2.get(j) != null) {
                                                        JSONObject taggedUser = jsonTaggedUser2.getJSONObject(j);
                                                        String userId2 = CommonUtils.checkKeyStringExists(taggedUser, "id");
                                                        String userFirst2 = CommonUtils.checkKeyStringExists(taggedUser, "first_name");
                                                        String userLast2 = CommonUtils.checkKeyStringExists(taggedUser, "last_name");
                                                        String userName2 = CommonUtils.checkKeyStringExists(taggedUser, "username");
                                                        String userEmail2 = CommonUtils.checkKeyStringExists(taggedUser, "email");
                                                        String userPhone2 = CommonUtils.checkKeyStringExists(taggedUser, "phone");
                                                        String userType2 = CommonUtils.checkKeyStringExists(taggedUser, "profile_type");
                                                        String userProfilePic2 = CommonUtils.checkKeyStringExists(taggedUser, "profile_picture_url");
                                                        postTaggedUsers.add(new GroupUser(userId2, userFirst2, userLast2, userName2, userEmail2, userPhone2, userType2, userProfilePic2, ""));
                                                        // Keyed by id, so a user tagged twice appears twice
                                                        // in postTaggedUsers but once here, keeping the last
                                                        // username.
                                                        taggedUsersId.put(CommonUtils.checkKeyStringExists(taggedUser, "id"), CommonUtils.checkKeyStringExists(taggedUser, "username"));
                                                    }
                                                }
                                            }
                                            rowItem.setTaggedUsers(postTaggedUsers);
                                            rowItem.setTaggedUsersIds(taggedUsersId);

                                            // For advertisements, advertisement_name replaces the
                                            // owner name chosen above, including the fallback.
                                            rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(jsonObject,"is_advertisement"));
                                            if(CommonUtils.checkKeyBooleanExists(jsonObject,"is_advertisement")){
                                                rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObject,"advertisement_name"));
                                            }

                                            // Images are added before videos, so the slider shows
                                            // all images first, each in server order.
                                            postSliderImages.add(rowItem);

                                        }
                                    }
                                }
                            }
                            //<-- For Images ends

                            // For Videos -->

                            JSONArray jsonArray2 = jsonObject.getJSONArray("videos");
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                Object chkNull = jsonArray2.get(i);
                                if (chkNull != null) {
                                    if (!chkNull.toString().trim().equalsIgnoreCase("null")) {
                                        if (chkNull instanceof JSONObject) {
                                            JSONObject videoObj = jsonArray2.getJSONObject(i);
                                            String videoVal = CommonUtils.checkKeyStringExists(videoObj,"video_url");
                                            String videoCode = CommonUtils.checkKeyStringExists(videoObj,"id");
                                            RowItem rowItem = new RowItem(videoVal,videoCode);
                                            // Videos are marked unselected while images are marked
                                            // selected. Code that reads isSelected on these rows
                                            // can tell the two kinds apart this way.
                                            rowItem.setSelected(false);
                                            if(CommonUtils.checkKeyIntExists(videoObj,"width")>0){
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(videoObj,"width"));
                                            }else{
                                                rowItem.setImageWidth(800);
                                            }
                                            if(CommonUtils.checkKeyIntExists(videoObj,"height")>0){
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(videoObj,"height"));
                                            }else{
                                                rowItem.setImageHeight(450);
                                            }
                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(videoObj,"caption"));
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(videoObj,"likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(videoObj,"comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(videoObj,"shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(videoObj,"liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(videoObj,"post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(videoObj,"post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(videoObj,"group_id"));
                                            rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(videoObj,"is_owner"));
                                            rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(videoObj,"is_private_group"));

                                            rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(jsonObject,"owner_id"));
                                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObject,"owner_name"));
                                            if(rowItem.getPostOwnerId().trim().length() ==0){
                                                rowItem.setPostOwnerId(groupUser.getId());
                                            }
                                            if(rowItem.getPostOwnerName().trim().length() ==0){
                                                rowItem.setPostOwnerName(CommonUtils.capitalizeString(groupUser.getFirstName())+" "+CommonUtils.capitalizeString(groupUser.getLastName()));
                                            }
                                            rowItem.setPostDate(CommonUtils.checkKeyStringExists(videoObj,"created_at"));
                                            rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(videoObj,"multiple_media"));
                                            rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(videoObj,"following"));
                                            // Same rule as for images: single-media videos take
                                            // the post-level counts and like state.
                                            if(!CommonUtils.checkKeyBooleanExists(videoObj,"multiple_media")){
                                                rowItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject,"likes_count"));
                                                rowItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject,"comments_count"));
                                                rowItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObject,"shares_count"));
                                                rowItem.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject,"liked_by_user"));
                                            }
                                            List<GroupUser> postTaggedUsers = new ArrayList<>();
                                            HashMap<String, String> taggedUsersId = new HashMap<>();
                                            JSONArray jsonTaggedUser2 = null;
                                            if (videoObj.has("tagged_user")) {
                                                jsonTaggedUser2 = videoObj.getJSONArray("tagged_user");
                                            }

                                            if (jsonTaggedUser2 != null) {
                                                for (int j = 0; j < jsonTaggedUser2.length(); j++) {
                                                    if (jsonTaggedUser2.get(j) != null) {
                                                        JSONObject taggedUser = jsonTaggedUser2.getJSONObject(j);
                                                        String userId2 = CommonUtils.checkKeyStringExists(taggedUser, "id");
                                                        String userFirst2 = CommonUtils.checkKeyStringExists(taggedUser, "first_name");
                                                        String userLast2 = CommonUtils.checkKeyStringExists(taggedUser, "last_name");
                                                        String userName2 = CommonUtils.checkKeyStringExists(taggedUser, "username");
                                                        String userEmail2 = CommonUtils.checkKeyStringExists(taggedUser, "email");
                                                        String userPhone2 = CommonUtils.checkKeyStringExists(taggedUser, "phone");
                                                        String userType2 = CommonUtils.checkKeyStringExists(taggedUser, "profile_type");
                                                        String userProfilePic2 = CommonUtils.checkKeyStringExists(taggedUser, "profile_picture_url");
                                                        postTaggedUsers.add(new GroupUser(userId2, userFirst2, userLast2, userName2, userEmail2, userPhone2, userType2, userProfilePic2, ""));
                                                        taggedUsersId.put(CommonUtils.checkKeyStringExists(taggedUser, "id"), CommonUtils.checkKeyStringExists(taggedUser, "username"));
                                                    }
                                                }
                                            }
                                            rowItem.setTaggedUsers(postTaggedUsers);
                                            rowItem.setTaggedUsersIds(taggedUsersId);

                                            rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(jsonObject,"is_advertisement"));
                                            if(CommonUtils.checkKeyBooleanExists(jsonObject,"is_advertisement")){
                                                rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObject,"advertisement_name"));
                                            }

                                            postSliderImages.add(rowItem);

                                        }
                                    }
                                }
                            }
                            //<-- For Videos ends

                            String pstId = CommonUtils.checkKeyStringExists(jsonObject,"id");
                            String postStatusType = CommonUtils.checkKeyStringExists(jsonObject,"status_type");
                            String sharedByText = CommonUtils.checkKeyStringExists(jsonObject,"share_status_text");
                            String statusText = CommonUtils.checkKeyStringExists(jsonObject,"status_text");
                            int likesCount = CommonUtils.checkKeyIntExists(jsonObject,"likes_count");
                            int commentsCount = CommonUtils.checkKeyIntExists(jsonObject,"comments_count");
                            int shareCount = CommonUtils.checkKeyIntExists(jsonObject,"share_count");
                            String postVisibility = CommonUtils.checkKeyStringExists(jsonObject,"post_visibility");
                            String createdAt = CommonUtils.checkKeyStringExists(jsonObject,"created_at");
                            String updatedAt = CommonUtils.checkKeyStringExists(jsonObject,"updated_at");
                            boolean isScrapbook = CommonUtils.checkKeyBooleanExists(jsonObject,"is_scrapbook");
                            String shareInGroup = CommonUtils.checkKeyStringExists(jsonObject,"share_in_group");
                            // Ownership compares the creator id with the stored user id, ignoring
                            // case.
                            boolean isOwner = groupUser.getId().equalsIgnoreCase(prefs.getUserId());
                            boolean isAdvertise = CommonUtils.checkKeyBooleanExists(jsonObject,"is_advertisement");
                            boolean likedByUser = CommonUtils.checkKeyBooleanExists(jsonObject,"liked_by_user");
                            FeedPost feedPost = new FeedPost(pstId, groupUser, postStatusType, sharedByText, statusText, likesCount, commentsCount, shareCount, postVisibility, createdAt, updatedAt, isScrapbook, shareInGroup, postSliderImages,isOwner,isAdvertise,likedByUser,2);
                            feedPost.setTaggedUsers(taggedUsers);
                            feedPost.setSharedWithUsers(CommonUtils.checkKeyStringExists(jsonObject,"user_share_ids"));
                            // Scrapbook fields are read only when is_scrapbook is true and a
                            // scrapbook object is present. Otherwise they keep whatever FeedPost
                            // starts with.
                            if(feedPost.isScrapbook()){
                                JSONObject scrapbook = null;
                                if(jsonObject.has("scrapbook")){
                                    scrapbook = jsonObject.getJSONObject("scrapbook");
                                }
                                if(scrapbook!=null){
                                    feedPost.setStrWhat(CommonUtils.checkKeyStringExists(scrapbook,"what"));
                                    feedPost.setStrWhen(CommonUtils.checkKeyStringExists(scrapbook,"when"));
                                    feedPost.setStrWhere(CommonUtils.checkKeyStringExists(scrapbook,"where"));
                                    feedPost.setStrWho(CommonUtils.checkKeyStringExists(scrapbook,"who"));
                                    feedPost.setStrWhy(CommonUtils.checkKeyStringExists(scrapbook,"why"));
                                }
                            }

                            // for Shared by check -->

                            JSONObject objSharedBy = CommonUtils.checkKeyObjectExists(jsonObject,"shared_by");

                            // shared_by is optional. Without it no shared-by user is set on the
                            // post.
                            if(objSharedBy!=null){
                                String sharedById = CommonUtils.checkKeyStringExists(objSharedBy,"id");
                                String sharedByFirst = CommonUtils.checkKeyStringExists(objSharedBy,"first_name");
                                String sharedByLast = CommonUtils.checkKeyStringExists(objSharedBy,"last_name");
                                String sharedByName = CommonUtils.checkKeyStringExists(objSharedBy,"username");
                                String sharedByEmail = CommonUtils.checkKeyStringExists(objSharedBy,"email");
                                String sharedByPhone = CommonUtils.checkKeyStringExists(objSharedBy,"phone");
                                String sharedByType = CommonUtils.checkKeyStringExists(objSharedBy,"profile_type");
                                String sharedByProfilePic = CommonUtils.checkKeyStringExists(objSharedBy,"profile_picture_url");
                                GroupUser groupSharedByUser = new GroupUser(sharedById,sharedByFirst,sharedByLast,sharedByName,sharedByEmail,sharedByPhone,sharedByType,sharedByProfilePic,"");
                                groupSharedByUser.setPrivate(CommonUtils.checkKeyStringExists(objSharedBy,"profile_status").equalsIgnoreCase("private"));
                                groupSharedByUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(objSharedBy,"is_following"));
                                groupSharedByUser.setFollowing(CommonUtils.checkKeyBooleanExists(objSharedBy,"is_following"));
                                groupSharedByUser.setRequestSent(CommonUtils.checkKeyBooleanExists(objSharedBy,"is_request_sent"));
                                groupSharedByUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(objSharedBy,"follow_back"));
                                feedPost.setSharedByUser(groupSharedByUser);
                            }
                            //<-- For Shared by check ends

                            feedPost.setSharedText(CommonUtils.checkKeyStringExists(jsonObject,"shared_by_text"));
                            feedPost.setSharedTextDate(CommonUtils.checkKeyStringExists(jsonObject,"share_date_time"));

                            // for Shared in group -->

                            String groupId = CommonUtils.checkKeyStringExists(jsonObject,"share_in_group");
                            // split always returns at least one element, so the first id is kept:
                            // "4,9" gives "4", and an empty value stays "".
                            String[] strGroups = groupId.split(",");
                            if(strGroups.length>0){
                                groupId = strGroups[0];
                            }
                            feedPost.setSharedGroupId(groupId);
                            feedPost.setSharedGroupName(CommonUtils.checkKeyStringExists(jsonObject,"share_by_group_name"));
                            //<-- For Shared in group checks ends

                            feedPost.setShareCount(CommonUtils.checkKeyIntExists(jsonObject,"shares_count"));

                            // for Share With check -->

                            feedPost.setShareWith(CommonUtils.checkKeyStringExists(jsonObject,"group_name"));
                            feedPost.setShareWithId(CommonUtils.checkKeyStringExists(jsonObject,"current_group_id"));
                            feedPost.setShareType(CommonUtils.checkKeyStringExists(jsonObject,"share_type"));
                            feedPost.setRedirectionId(CommonUtils.checkKeyStringExists(jsonObject,"obj_id"));
                            feedPost.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(jsonObject,"share_by_course_session_name"));

                            // <-- For Share With checks ends

                            feedPost.setAdvertisementName(CommonUtils.checkKeyStringExists(jsonObject,"advertisement_name"));
                            feedPost.setAdvertisementURL(CommonUtils.checkKeyStringExists(jsonObject,"url"));
                            feedPost.setTagged(CommonUtils.checkKeyBooleanExists(jsonObject,"is_tagged"));
                            feedPost.setAutoGenerated(CommonUtils.checkKeyBooleanExists(jsonObject,"auto_generated"));
                            feedPost.setAdmin(CommonUtils.checkKeyBooleanExists(jsonObject,"is_admin"));
                            feedPost.setBirthdayPost(CommonUtils.checkKeyBooleanExists(jsonObject,"birthday_post"));
                            feedPost.setWelcomePost(CommonUtils.checkKeyBooleanExists(jsonObject,"welcome_post"));
                            feedPost.setSharedPostGroupType(CommonUtils.checkKeyStringExists(jsonObject,"group_type"));

                            // Retrofit delivers callbacks on the Android main thread, so setValue
                            // is allowed here.
                            updatePostDetailLiveData.setValue(feedPost);

                        } else {
                            String errorMsg;
                            if (responseObj.has("message")) {
                                errorMsg = responseObj.getString("message");
                            } else {
                                // Without a message the status itself is shown, e.g. "Error Code:
                                // failure".
                                errorMsg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMsg);
                        }

                    } else if (response.code() == 401) {
                        // A 401 clears the progress state with an empty message before sending the
                        // user to login.
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // Parse and read errors go to the handler without a toast, unlike the
                    // status-based errors above.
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
                // IOException in onFailure means the request never completed over the network. Any
                // other throwable gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches one post by id and, on a full parse, publishes it to postDetailLiveData. The
     * progress handler is shown first. On an HTTP error or a non-success status it gets onError.
     * On a success status it gets onSuccess before parsing, so a later parse failure can still
     * reach onError.
     */
    public void getPostDetailForId(Context context, String postId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // The header is the literal prefix "Token " followed by the stored token.
        Call<ResponseBody> callGetDetail = apiInterface.postDetailWithId("Token " + prefs.getToken(), postId);
        progressDialogHandler.onShowProgress();
        callGetDetail.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for responses that are not 2xx. The error body
                    // is not read, so only the status code reaches the user.
                    if (response.body() == null) {
                        // 401: session expired, send the user back to login
                        if (response.code() == 401) {
                            // The empty message only closes the progress handler. The login
                            // redirect follows, and no toast is shown.
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                            return;
                        }
                        LogUtil.d("INVALID RESPONSE");
                        // The code is appended to the localized text, for example a 500 gives that
                        // text plus "500". The same string goes to both the handler and the toast.
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // An OkHttp body can be read only once, so the text is kept in resp for
                    // logging and parsing. A read failure lands in the IOException catch.
                    String resp = response.body().string();
                    LogUtil.d(resp);
                    JSONObject jsonObject = new JSONObject(resp);
                    // A missing statusType throws JSONException, which is caught below and
                    // reported through onError. Any value other than "success" (in any case) is
                    // treated as a failure.
                    String status = jsonObject.getString("statusType");
                    if (!status.equalsIgnoreCase("success")) {
                        String msg;
                        if (jsonObject.has("message")) {
                            msg = jsonObject.getString("message");
                        } else {
                            // With no message field, the status itself is shown, for example
                            // "Error Code: failed".
                            msg = "Error Code: " + status;
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(msg);
                        return;
                    }
                    // The handler is told of success before the payload is checked. A missing
                    // detail or post after this point returns silently, and postDetailLiveData
                    // keeps its previous value.
                    progressDialogHandler.onSuccess();
                    JSONObject jsonObjectDetail = null;
                    if (jsonObject.has("detail")) {
                        jsonObjectDetail = jsonObject.getJSONObject("detail");
                    }

                    if (jsonObjectDetail == null) {
                        return;
                    }

                    JSONObject jsonObjectPost = null;
                    if (jsonObjectDetail.has("post")) {
                        jsonObjectPost = jsonObjectDetail.getJSONObject("post");
                    }

                    if (jsonObjectPost == null) {
                        return;
                    }

                    List<RowItem> rowItems = new ArrayList<>();

                    // Set Tagged Users
                    List<GroupUser> taggedUsers = new ArrayList<>();
                    HashMap<String, String> taggedUsersIds = new HashMap<>();

                    new ArrayList<>();

                    // Set User
                    JSONObject jsonObjectSetting = CommonUtils.checkKeyObjectExists(jsonObjectPost, "user");
                    String userId = CommonUtils.checkKeyStringExists(jsonObjectSetting, "id");
                    String firstName = CommonUtils.checkKeyStringExists(jsonObjectSetting, "first_name");
                    String lastName = CommonUtils.checkKeyStringExists(jsonObjectSetting, "last_name");
                    String username = CommonUtils.checkKeyStringExists(jsonObjectSetting, "username");
                    String email = CommonUtils.checkKeyStringExists(jsonObjectSetting, "email");
                    String phone = CommonUtils.checkKeyStringExists(jsonObjectSetting, "phone");
                    String profileType = CommonUtils.checkKeyStringExists(jsonObjectSetting, "profile_type");
                    String profilePictureUrl = CommonUtils.checkKeyStringExists(jsonObjectSetting, "profile_picture_url");

                    GroupUser postUser = new GroupUser(userId, firstName, lastName, username, email, phone, profileType, profilePictureUrl, "");
                    // A user counts as private only when profile_status equals "private", ignoring
                    // case. Any other value, or an absent one, means not private.
                    postUser.setPrivate(CommonUtils.checkKeyStringExists(jsonObjectSetting, "profile_status").equalsIgnoreCase("private"));
                    postUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonObjectSetting, "is_following"));
                    // is_following feeds both the show-following flag and the following flag, so
                    // the two always match for this user.
                    postUser.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObjectSetting, "is_following"));
                    postUser.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonObjectSetting, "is_request_sent"));
                    postUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonObjectSetting, "follow_back"));

                    JSONArray purchaseHistoryJSONArr = null;
                    // These are the post-level tags. The same list and map instances are later
                    // handed to every single-media row and to the FeedPost, so changing one
                    // changes all of them.
                    if (jsonObjectPost.has("tagged_user")) {
                        purchaseHistoryJSONArr = jsonObjectPost.getJSONArray("tagged_user");
                    }

                    if (purchaseHistoryJSONArr != null) {
                        for (int i = 0; i < purchaseHistoryJSONArr.length(); i++) {
                            if (purchaseHistoryJSONArr.get(i) == null) {
                                continue;
                            }
                            JSONObject jsonObject1 = purchaseHistoryJSONArr.getJSONObject(i);

                            String uId = CommonUtils.checkKeyStringExists(jsonObject1, "id");
                            String fName = CommonUtils.checkKeyStringExists(jsonObject1, "first_name");
                            String lName = CommonUtils.checkKeyStringExists(jsonObject1, "last_name");
                            String uName = CommonUtils.checkKeyStringExists(jsonObject1, "username");
                            String mail = CommonUtils.checkKeyStringExists(jsonObject1, "email");
                            String mobile = CommonUtils.checkKeyStringExists(jsonObject1, "phone");
                            String profileT = CommonUtils.checkKeyStringExists(jsonObject1, "profile_type");
                            String profilePhotoUrl = CommonUtils.checkKeyStringExists(jsonObject1, "profile_picture_url");

                            taggedUsers.add(new GroupUser(uId, fName, lName, uName, mail, mobile, profileT, profilePhotoUrl, ""));
                            // Keyed by id, so a repeated id keeps only the last username, while
                            // taggedUsers keeps every entry.
                            taggedUsersIds.put(CommonUtils.checkKeyStringExists(jsonObject1, "id"), CommonUtils.checkKeyStringExists(jsonObject1, "username"));
                        }

                    }

                    // images is required. If it is absent or not an array, JSONException ends the
                    // parse with onError, and nothing is posted.
                    JSONArray jsonArrayImages = jsonObjectPost.getJSONArray("images");

                    for (int i = 0; i < jsonArrayImages.length(); i++) {
                        // The instanceof test skips JSON null and any non-object entry, so
                        // getJSONObject below cannot fail on those.
                        if (jsonArrayImages.get(i) == null || jsonArrayImages.get(i).toString().trim().equalsIgnoreCase("null") || !(jsonArrayImages.get(i) instanceof JSONObject))
                            continue;
                        JSONObject jsonObject1 = jsonArrayImages.getJSONObject(i);

                        // image_url is preferred. When it is blank after trimming, the image key
                        // is used instead.
                        String tmUrl = CommonUtils.checkKeyStringExists(jsonObject1, "image_url");
                        if(tmUrl.trim().length() > 0){
                            tmUrl = CommonUtils.checkKeyStringExists(jsonObject1, "image_url");
                        }else{
                            tmUrl = CommonUtils.checkKeyStringExists(jsonObject1, "image");
                        }

                        RowItem rowItem = new RowItem(tmUrl, CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                        // Images are marked selected and videos are not. Apart from where the URL
                        // comes from, this is the only setting that differs between the two loops.
                        rowItem.setSelected(true);
                        // A missing or non-positive size falls back to 800 x 450, a 16:9 box (800
                        // / 450 = 1.78).
                        if (CommonUtils.checkKeyIntExists(jsonObject1, "width") > 0) {
                            rowItem.setImageWidth(CommonUtils.checkKeyIntExists(jsonObject1, "width"));
                        } else {
                            rowItem.setImageWidth(800);
                        }
                        if (CommonUtils.checkKeyIntExists(jsonObject1, "height") > 0) {
                            rowItem.setImageHeight(CommonUtils.checkKeyIntExists(jsonObject1, "height"));
                        } else {
                            rowItem.setImageHeight(450);
                        }
                        rowItem.setCaption(CommonUtils.checkKeyStringExists(jsonObject1, "caption"));
                        // These are the per-media counts. For a row whose multiple_media is false,
                        // they are replaced by the post-level values further down.
                        rowItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject1, "likes_count"));
                        rowItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject1, "comments_count"));
                        rowItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObject1, "shares_count"));
                        rowItem.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject1, "liked_by_user"));
                        rowItem.setPostId(CommonUtils.checkKeyStringExists(jsonObject1, "post_id"));
                        rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(jsonObject1, "post_visibility"));
                        rowItem.setGroupId(CommonUtils.checkKeyStringExists(jsonObject1, "group_id"));
                        rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_owner"));
                        rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_private_group"));
                        // Owner id and name come from the post. If they are blank, the post user's
                        // id and first and last name joined by a space are used. When both names
                        // are empty, that join yields a single space.
                        rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(jsonObjectPost, "owner_id"));
                        rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObjectPost, "owner_name"));
                        if (rowItem.getPostOwnerId().trim().length() == 0)
                            rowItem.setPostOwnerId(postUser.getId());
                        if (rowItem.getPostOwnerName().trim().length() == 0)
                            rowItem.setPostOwnerName(CommonUtils.capitalizeString(postUser.getFirstName()) + " " + CommonUtils.capitalizeString(postUser.getLastName()));
                        rowItem.setPostDate(CommonUtils.checkKeyStringExists(jsonObject1, "created_at"));
                        rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(jsonObject1, "multiple_media"));
                        rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject1, "following"));

                        // Media Tagged User
                        List<GroupUser> taggedUsersMedia = new ArrayList<>();
                        HashMap<String, String> taggedUsersIdsMedia = new HashMap<>();

                        // These are per-media tags, built fresh for each row so that rows never
                        // share a list.
                        JSONArray purchaseHistoryJSONArrMedia = null;
                        if (jsonObject1.has("tagged_user")) {
                            purchaseHistoryJSONArrMedia = jsonObject1.getJSONArray("tagged_user");
                        }

                        if (purchaseHistoryJSONArrMedia != null) {
                            for (int k = 0; k < purchaseHistoryJSONArrMedia.length(); k++) {
                                if (purchaseHistoryJSONArrMedia.get(k) == null) {
                                    continue;
                                }
                                JSONObject jsonObject1Media = purchaseHistoryJSONArrMedia.getJSONObject(k);

                                String uId = CommonUtils.checkKeyStringExists(jsonObject1Media, "id");
                                String fName = CommonUtils.checkKeyStringExists(jsonObject1Media, "first_name");
                                String lName = CommonUtils.checkKeyStringExists(jsonObject1Media, "last_name");
                                String uName = CommonUtils.checkKeyStringExists(jsonObject1Media, "username");
                                String mail = CommonUtils.checkKeyStringExists(jsonObject1Media, "email");
                                String mobile = CommonUtils.checkKeyStringExists(jsonObject1Media, "phone");
                                String profileT = CommonUtils.checkKeyStringExists(jsonObject1Media, "profile_type");
                                String profilePhotoUrl = CommonUtils.checkKeyStringExists(jsonObject1Media, "profile_picture_url");

                                taggedUsersMedia.add(new GroupUser(uId, fName, lName, uName, mail, mobile, profileT, profilePhotoUrl, ""));
                                taggedUsersIdsMedia.put(CommonUtils.checkKeyStringExists(jsonObject1Media, "id"), CommonUtils.checkKeyStringExists(jsonObject1Media, "username"));
                            }

                        }
                        rowItem.setTaggedUsers(taggedUsersMedia);
                        rowItem.setTaggedUsersIds(taggedUsersIdsMedia);

                        // A single-media row stands for the whole post. Its counts, liked flag and
                        // tagged users are taken from the post and overwrite the per-media values
                        // set above.
                        if (!CommonUtils.checkKeyBooleanExists(jsonObject1, "multiple_media")) {
                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObjectPost, "likes_count"));
                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObjectPost, "comments_count"));
                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObjectPost, "shares_count"));
                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "liked_by_user"));
                            rowItem.setTaggedUsers(taggedUsers);
                            rowItem.setTaggedUsersIds(taggedUsersIds);
                        }
                        // This must stay after the owner-name fallback. For an advertisement, the
                        // row shows advertisement_name even when it is blank.
                        rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_advertisement"));
                        if (CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_advertisement")) {
                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObjectPost, "advertisement_name"));
                        }

                        rowItems.add(rowItem);
                    }


                    // videos is required just like images. Video rows are appended after all image
                    // rows, so rowItems holds every image first and then every video.
                    JSONArray jsonArrayVideos = jsonObjectPost.getJSONArray("videos");

                    for (int i = 0; i < jsonArrayVideos.length(); i++) {
                        if (jsonArrayVideos.get(i) == null || jsonArrayVideos.get(i).toString().trim().equalsIgnoreCase("null") || !(jsonArrayVideos.get(i) instanceof JSONObject))
                            continue;
                        JSONObject jsonObject1 = jsonArrayVideos.getJSONObject(i);

                        String tmUrl = CommonUtils.checkKeyStringExists(jsonObject1, "video_url");

                        RowItem rowItem = new RowItem(tmUrl, CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                        // Videos are the unselected rows. Everything else mirrors the image loop.
                        rowItem.setSelected(false);
                        if (CommonUtils.checkKeyIntExists(jsonObject1, "width") > 0) {
                            rowItem.setImageWidth(CommonUtils.checkKeyIntExists(jsonObject1, "width"));
                        } else {
                            rowItem.setImageWidth(800);
                        }
                        if (CommonUtils.checkKeyIntExists(jsonObject1, "height") > 0) {
                            rowItem.setImageHeight(CommonUtils.checkKeyIntExists(jsonObject1, "height"));
                        } else {
                            rowItem.setImageHeight(450);
                        }
                        rowItem.setCaption(CommonUtils.checkKeyStringExists(jsonObject1, "caption"));
                        rowItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject1, "likes_count"));
                        rowItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject1, "comments_count"));
                        rowItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObject1, "shares_count"));
                        rowItem.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject1, "liked_by_user"));
                        rowItem.setPostId(CommonUtils.checkKeyStringExists(jsonObject1, "post_id"));
                        rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(jsonObject1, "post_visibility"));
                        rowItem.setGroupId(CommonUtils.checkKeyStringExists(jsonObject1, "group_id"));
                        rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_owner"));
                        rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_private_group"));
                        rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(jsonObjectPost, "owner_id"));
                        rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObjectPost, "owner_name"));
                        if (rowItem.getPostOwnerId().trim().length() == 0)
                            rowItem.setPostOwnerId(postUser.getId());
                        if (rowItem.getPostOwnerName().trim().length() == 0)
                            rowItem.setPostOwnerName(CommonUtils.capitalizeString(postUser.getFirstName()) + " " + CommonUtils.capitalizeString(postUser.getLastName()));
                        rowItem.setPostDate(CommonUtils.checkKeyStringExists(jsonObject1, "created_at"));
                        rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(jsonObject1, "multiple_media"));
                        rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject1, "following"));

                        // Media Tagged User
                        List<GroupUser> taggedUsersMedia = new ArrayList<>();
                        HashMap<String, String> taggedUsersIdsMedia = new HashMap<>();

                        JSONArray purchaseHistoryJSONArrMedia = null;
                        if (jsonObject1.has("tagged_user")) {
                            purchaseHistoryJSONArrMedia = jsonObject1.getJSONArray("tagged_user");
                        }

                        if (purchaseHistoryJSONArrMedia != null) {
                            for (int k = 0; k < purchaseHistoryJSONArrMedia.length(); k++) {
                                if (purchaseHistoryJSONArrMedia.get(k) == null) {
                                    continue;
                                }
                                JSONObject jsonObject1Media = purchaseHistoryJSONArrMedia.getJSONObject(k);

                                String uId = CommonUtils.checkKeyStringExists(jsonObject1Media, "id");
                                String fName = CommonUtils.checkKeyStringExists(jsonObject1Media, "first_name");
                                String lName = CommonUtils.checkKeyStringExists(jsonObject1Media, "last_name");
                                String uName = CommonUtils.checkKeyStringExists(jsonObject1Media, "username");
                                String mail = CommonUtils.checkKeyStringExists(jsonObject1Media, "email");
                                String mobile = CommonUtils.checkKeyStringExists(jsonObject1Media, "phone");
                                String profileT = CommonUtils.checkKeyStringExists(jsonObject1Media, "profile_type");
                                String profilePhotoUrl = CommonUtils.checkKeyStringExists(jsonObject1Media, "profile_picture_url");

                                taggedUsersMedia.add(new GroupUser(uId, fName, lName, uName, mail, mobile, profileT, profilePhotoUrl, ""));
                                taggedUsersIdsMedia.put(CommonUtils.checkKeyStringExists(jsonObject1Media, "id"), CommonUtils.checkKeyStringExists(jsonObject1Media, "username"));
                            }

                        }
                        rowItem.setTaggedUsers(taggedUsersMedia);
                        rowItem.setTaggedUsersIds(taggedUsersIdsMedia);

                        // As with images, a single-media video row takes its counts and tags from
                        // the post level.
                        if (!CommonUtils.checkKeyBooleanExists(jsonObject1, "multiple_media")) {
                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObjectPost, "likes_count"));
                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObjectPost, "comments_count"));
                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObjectPost, "shares_count"));
                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "liked_by_user"));
                            rowItem.setTaggedUsers(taggedUsers);
                            rowItem.setTaggedUsersIds(taggedUsersIds);
                        }
                        rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_advertisement"));
                        if (CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_advertisement")) {
                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(jsonObjectPost, "advertisement_name"));
                        }
                        rowItems.add(rowItem);
                    }

                    // Only these exact lowercase fragments are rewritten. For example
                    // "Hi<br>there<div>x</div>" becomes "Hi\nTherex " with a newline after "Hi",
                    // and any other markup is left as it is.
                    String postTxt = CommonUtils.checkKeyStringExists(jsonObjectPost, "status_text").replace("<br>", "\n").replace("&nbsp;", " ").replace("<div>", "").replace("</div>", " ");

                    String postID = CommonUtils.checkKeyStringExists(jsonObjectPost, "id");
                    String postType = CommonUtils.checkKeyStringExists(jsonObjectPost, "status_type");
                    String postShareType = CommonUtils.checkKeyStringExists(jsonObjectPost, "share_status_text");
                    int postLike = CommonUtils.checkKeyIntExists(jsonObjectPost, "likes_count");
                    int postComment = CommonUtils.checkKeyIntExists(jsonObjectPost, "comments_count");
                    // The constructor's share count is read from share_count, while rows and
                    // setShareCount below read shares_count.
                    int postShare = CommonUtils.checkKeyIntExists(jsonObjectPost, "share_count");
                    String postVisibility = CommonUtils.checkKeyStringExists(jsonObjectPost, "post_visibility");
                    String createdDate = CommonUtils.checkKeyStringExists(jsonObjectPost, "created_at");
                    String modifiedDate = CommonUtils.checkKeyStringExists(jsonObjectPost, "updated_at");
                    boolean isScrapBooked = CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_scrapbook");

                    // This is the raw share_in_group value, which may list several ids. Only the
                    // first id is split out further down.
                    String sharedWithUser = CommonUtils.checkKeyStringExists(jsonObjectPost, "share_in_group");
                    // The post belongs to the current user when the post user's id matches the
                    // stored user id, ignoring case.
                    boolean isCurrentUserPost = postUser.getId().equalsIgnoreCase(prefs.getUserId());
                    boolean isAdv = CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_advertisement");
                    boolean isLiked = CommonUtils.checkKeyBooleanExists(jsonObjectPost, "liked_by_user");
                    FeedPost posts = new FeedPost(postID, postUser, postType, postShareType, postTxt, postLike, postComment, postShare, postVisibility, createdDate, modifiedDate, isScrapBooked, sharedWithUser, rowItems, isCurrentUserPost, isAdv, isLiked, 2);

                    // This is the same list instance given to the single-media rows.
                    posts.setTaggedUsers(taggedUsers);
                    String shareId = CommonUtils.checkKeyStringExists(jsonObjectPost, "user_share_ids");
                    posts.setSharedWithUsers(shareId);
                    // Scrapbook fields are read only when the post is flagged as a scrapbook. If
                    // that flag is set but the scrapbook object is missing, they are left unset.
                    if (posts.isScrapbook()) {
                        JSONObject jsonObjectScrapbook = null;
                        if (jsonObjectPost.has("scrapbook")) {
                            jsonObjectScrapbook = jsonObjectPost.getJSONObject("scrapbook");
                        }
                        if (jsonObjectScrapbook != null) {
                            posts.setStrWhat(CommonUtils.checkKeyStringExists(jsonObjectScrapbook, "what"));
                            posts.setStrWhen(CommonUtils.checkKeyStringExists(jsonObjectScrapbook, "when"));
                            posts.setStrWhere(CommonUtils.checkKeyStringExists(jsonObjectScrapbook, "where"));
                            posts.setStrWho(CommonUtils.checkKeyStringExists(jsonObjectScrapbook, "who"));
                            posts.setStrWhy(CommonUtils.checkKeyStringExists(jsonObjectScrapbook, "why"));
                        }
                    }

                    // Set Shared User
                    JSONObject jsonObjectShared = CommonUtils.checkKeyObjectExists(jsonObjectPost, "shared_by");
                    if (jsonObjectShared != null) {
                        String sUserId = CommonUtils.checkKeyStringExists(jsonObjectShared, "id");
                        String sFirstName = CommonUtils.checkKeyStringExists(jsonObjectShared, "first_name");
                        String sLastName = CommonUtils.checkKeyStringExists(jsonObjectShared, "last_name");
                        String sUsername = CommonUtils.checkKeyStringExists(jsonObjectShared, "username");
                        String sEmail = CommonUtils.checkKeyStringExists(jsonObjectShared, "email");
                        String sPhone = CommonUtils.checkKeyStringExists(jsonObjectShared, "phone");
                        String sProfileType = CommonUtils.checkKeyStringExists(jsonObjectShared, "profile_type");
                        String sProfilePictureUrl = CommonUtils.checkKeyStringExists(jsonObjectShared, "profile_picture_url");

                        GroupUser shareUser = new GroupUser(sUserId, sFirstName, sLastName, sUsername, sEmail, sPhone, sProfileType, sProfilePictureUrl, "");
                        shareUser.setPrivate(CommonUtils.checkKeyStringExists(jsonObjectShared, "profile_status").equalsIgnoreCase("private"));
                        shareUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonObjectShared, "is_following"));
                        shareUser.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObjectShared, "is_following"));
                        shareUser.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonObjectShared, "is_request_sent"));
                        shareUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonObjectShared, "follow_back"));

                        posts.setSharedByUser(shareUser);
                    }

                    // Cleaned the same way as the status text.
                    String shareTxt = CommonUtils.checkKeyStringExists(jsonObjectPost, "shared_by_text").replace("<br>", "\n").replace("&nbsp;", " ").replace("<div>", "").replace("</div>", " ");
                    posts.setSharedText(shareTxt);

                    String sharedTxtDate = CommonUtils.checkKeyStringExists(jsonObjectPost, "share_date_time");
                    posts.setSharedTextDate(sharedTxtDate);
                    String shareGroupId = CommonUtils.checkKeyStringExists(jsonObjectPost, "share_in_group");
                    // With "12,34" only "12" is kept. An empty value splits to one empty entry,
                    // giving "". A value made only of commas splits to nothing, so the whole raw
                    // string is used.
                    String arr[] = shareGroupId.split(",");
                    posts.setSharedGroupId(arr != null && arr.length > 0 ? arr[0] : shareGroupId);
                    String shareGroupName = CommonUtils.checkKeyStringExists(jsonObjectPost, "share_by_group_name");
                    posts.setSharedGroupName(shareGroupName);

                    // This is set after construction, so shares_count takes effect here regardless
                    // of the share_count passed to the constructor.
                    posts.setShareCount(CommonUtils.checkKeyIntExists(jsonObjectPost, "shares_count"));
                    posts.setShareWith(CommonUtils.checkKeyStringExists(jsonObjectPost, "group_name"));
                    posts.setShareWithId(CommonUtils.checkKeyStringExists(jsonObjectPost, "current_group_id"));
                    posts.setShareType(CommonUtils.checkKeyStringExists(jsonObjectPost, "share_type"));

                    posts.setRedirectionId(CommonUtils.checkKeyStringExists(jsonObjectPost, "obj_id"));
                    posts.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(jsonObjectPost, "share_by_course_session_name"));
                    posts.setAdvertisementName(CommonUtils.checkKeyStringExists(jsonObjectPost, "advertisement_name"));
                    posts.setAdvertisementURL(CommonUtils.checkKeyStringExists(jsonObjectPost, "url"));
                    posts.setTagged(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_tagged"));

                    posts.setAutoGenerated(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "auto_generated"));
                    posts.setAdmin(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "is_admin"));
                    posts.setBirthdayPost(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "birthday_post"));
                    posts.setWelcomePost(CommonUtils.checkKeyBooleanExists(jsonObjectPost, "welcome_post"));
                    posts.setSharedPostGroupType(CommonUtils.checkKeyStringExists(jsonObjectPost, "group_type"));

                    // Retrofit on Android delivers callbacks on the main thread, which setValue
                    // requires. This line is reached only when every step above succeeded.
                    postDetailLiveData.setValue(posts);

                } catch (JSONException e) {
                    // Malformed or mistyped JSON ends up here. Nothing is posted, and the handler
                    // receives the parser's message.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    // Reached when reading the body text fails.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This runs when no HTTP response arrived at all, or when the request could not be
                // created or its response could not be processed. The handler always gets the raw
                // message.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // IOException covers network and connection failures, so the user is asked to
                // check the connection. Any other throwable gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Hides the post for the current user. The callback uses the local context declared here, and
     * this method never sets the context field.
     */
    public void hidePostFromFeed(String postId, CustomProgressDialog.ProgressDialogHandler handler) {
        Context context = MyApplication.get();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The prefs handler is created on first use and then reused by every call on this
        // ViewModel.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // The server expects the "Token " scheme prefix before the stored token.
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call = apiService.hidePostWithId(token, postId);
        // Progress is shown before enqueueing. Every path in the callback then calls onSuccess or
        // onError, so the caller can always dismiss it.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a body only for 2xx responses. Any other status, including
                    // 401, arrives here with a null body and is handled by the else branch.
                    if (response.body() != null) {
                        // string() consumes and closes the body, so it is read once into
                        // paramsString and never read again.
                        String paramsString = response.body().string();
                        LogUtil.d(paramsString);

                        JSONObject jsonResponse = new JSONObject(paramsString);
                        // If statusType is missing, getString throws. The JSONException catch then
                        // reports the exception message and shows no toast.
                        String statusType = jsonResponse.getString("statusType");
                        // The match ignores case, so "SUCCESS" also counts as success.
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            // A missing or blank message falls back to "Success".
                            if (jsonResponse.has("message") && jsonResponse.getString("message").trim().length() > 0){
                                msg = jsonResponse.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonResponse.has("detail")) {
                                jsonResponse.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            // Unlike the success branch, a present message is used as is, even
                            // when blank.
                            if(jsonResponse.has("message")){
                                msg = jsonResponse.getString("message");
                            } else {
                                // For example, statusType "failed" gives "Error Code: failed".
                                msg = "Error Code: "+statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if(response.code() == 401) {
                            // The empty message lets the handler end its progress, and no toast is
                            // shown before the redirect to login.
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The resource text is followed by the status code, so a 500 response
                            // ends with "500".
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
                // Retrofit reports connection and timeout problems as IOException, which gets the
                // connectivity message. Other throwables get the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes the post. The context field is filled on first use and kept for later calls and for
     * the callback.
     */
    public void deletePostFromFeed(String postId, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call = apiService.deletePostWithId(token, postId);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String paramsString = response.body().string();
                        LogUtil.d(paramsString);

                        JSONObject jsonResponse = new JSONObject(paramsString);
                        String statusType = jsonResponse.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            if (jsonResponse.has("message") && jsonResponse.getString("message").trim().length() > 0){
                                msg = jsonResponse.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonResponse.has("detail")) {
                                jsonResponse.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            if(jsonResponse.has("message")){
                                msg = jsonResponse.getString("message");
                            } else {
                                msg = "Error Code: "+statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if(response.code() == 401) {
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
     * Reports the post with the given type. The report value is always sent as report_arr.
     */
    public void reportPostFromFeed(String postId, String type, String report, String reason, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String token = "Token " + prefs.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("report_arr", report);
        // reason must not be null, because trim() is called on it. A reason that is empty after
        // trimming leaves out report_reason entirely.
        if(reason.trim().length() > 0){
            params.put("report_reason", reason);
        }

        Log.e("PostId",postId);
        Log.e("Type",type);
        Log.e("Param",params.toString());
        Call<ResponseBody> call = apiService.reportPost(token, postId, type,params);
        handler.onShowProgress();
        Log.e("Reported","Reported4");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Log.e("Reported","Reported5");
                    if (response.body() != null) {
                        String paramsString = response.body().string();
                        LogUtil.d(paramsString);

                        JSONObject jsonResponse = new JSONObject(paramsString);
                        String statusType = jsonResponse.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String msg = "Success";
                            if (jsonResponse.has("message") && jsonResponse.getString("message").trim().length() > 0){
                                msg = jsonResponse.getString("message");
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonResponse.has("detail")) {
                                jsonResponse.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            if(jsonResponse.has("message")){
                                msg = jsonResponse.getString("message");
                            } else {
                                msg = "Error Code: "+statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if(response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("Reported","Reported7");
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    Log.e("Reported","Reported8");
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Reported","Reported6");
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
     * isLike true sends "like" and false sends "dislike". onShowProgress is called before the
     * request is queued, and each outcome later ends it through onSuccess or onError. A success
     * reply without "detail" or "post" still calls onSuccess, but nothing is published.
     */
    public void likePostFromFeed(String postId, boolean isLike, CustomProgressDialog.ProgressDialogHandler progressDialogHandler){
        // This is the only place the field is assigned, so it always holds the application
        // context. The ViewModel never keeps an Activity alive through it.
        if (context == null)
            context = MyApplication.get();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // The header value is the literal prefix "Token " followed by the stored token, so a token
        // "abc" is sent as "Token abc".
        Call<ResponseBody> call = apiService.likePost("Token " + prefs.getToken(), postId,
                isLike ? "like" : "dislike");
        // Progress is shown before enqueue so that the onError or onSuccess below always has a
        // shown dialog to close.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit returns a null body for non-2xx replies. A 401 clears the dialog
                    // with an empty message and then sends the user to login. Any other code is
                    // appended to the error text, so a 500 reads as the string resource followed
                    // by "500".
                    if (response.body() == null) {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                            return;
                        }

                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        return;
                    }

                    // string() consumes the body stream. It can be read only once, so the text is
                    // kept in strResponse for logging and parsing.
                    String strResponse = response.body().string();
                    LogUtil.d(strResponse);

                    JSONObject jsonObject = new JSONObject(strResponse);

                    // getString throws when "statusType" is absent. The catch below then reports
                    // it through onError.
                    String statusType = jsonObject.getString("statusType");

                    // The comparison ignores case, so "Success" and "SUCCESS" also count as
                    // success.
                    if (statusType.equalsIgnoreCase("success")) {
                        // onSuccess fires before the post is parsed. A JSON error further down
                        // therefore calls onError after onSuccess has already been called.
                        progressDialogHandler.onSuccess();

                        JSONObject baseObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                        if (baseObject == null)
                            return;

                        JSONObject postObject = baseObject.has("post") ? baseObject.getJSONObject("post") : null;
                        if (postObject == null)
                            return;

                        FeedPost post = null;

                        List<GroupUser> taggedUserList = new ArrayList<>();
                        HashMap<String, String> taggedUserMap = new HashMap<>();

                        List<RowItem> mediaList = new ArrayList<>();

                        GroupUser userObject = null;
                        String id, statusTypeFeed, statusText, shareStatusText, postScope;
                        int likesCount, commentsCount, shareCount;
                        String createdAt, sharedByUserId;
                        String updatedAt;
                        boolean isUserPostScrapbookPost, isOwnPost, isAdvertisement, isLikedByUser;

                        JSONObject userObj = CommonUtils.checkKeyObjectExists(postObject, "user");

                        String strId = CommonUtils.checkKeyStringExists(userObj, "id");
                        String strFirstName = CommonUtils.checkKeyStringExists(userObj, "first_name");
                        String strLastName = CommonUtils.checkKeyStringExists(userObj, "last_name");
                        String strUsername = CommonUtils.checkKeyStringExists(userObj, "username");
                        String strEmail = CommonUtils.checkKeyStringExists(userObj, "email");
                        String strPhone = CommonUtils.checkKeyStringExists(userObj, "phone");
                        String userType = CommonUtils.checkKeyStringExists(userObj, "profile_type");
                        String strProfilePic = CommonUtils.checkKeyStringExists(userObj, "profile_picture_url");

                        userObject =
                                new GroupUser(strId, strFirstName, strLastName, strUsername, strEmail, strPhone,
                                        userType, strProfilePic, "");

                        // The profile_status comparison ignores case. Any value other than
                        // "private", including an empty one, leaves the user public.
                        boolean isPrivate = CommonUtils.checkKeyStringExists(userObj, "profile_status").equalsIgnoreCase("private");
                        userObject.setPrivate(isPrivate);
                        // Both showFollowing and following are driven by the same "is_following"
                        // key.
                        userObject.setShowFollowing(CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
                        userObject.setFollowing(CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
                        userObject.setRequestSent(CommonUtils.checkKeyBooleanExists(userObj, "is_request_sent"));
                        userObject.setShowFollowBack(CommonUtils.checkKeyBooleanExists(userObj, "follow_back"));

                        // "tagged_user" is optional. Unlike the media loops below, these tag loops
                        // do not skip non-object entries, so such an entry makes getJSONObject
                        // throw and the whole reply goes to onError.
                        JSONArray taggedUserArray = postObject.has("tagged_user") ? postObject.getJSONArray("tagged_user") : null;
                        if (taggedUserArray != null) {
                            JSONObject taggedUserObj;

                            for (int i = 0; i < taggedUserArray.length(); i++) {
                                if (taggedUserArray.get(i) != null) {
                                    taggedUserObj = taggedUserArray.getJSONObject(i);
                                    GroupUser taggedUserInfo;

                                    String _strId = CommonUtils.checkKeyStringExists(taggedUserObj, "id");
                                    String _strFirstName = CommonUtils.checkKeyStringExists(taggedUserObj, "first_name");
                                    String _strLastName = CommonUtils.checkKeyStringExists(taggedUserObj, "last_name");
                                    String _strUsername = CommonUtils.checkKeyStringExists(taggedUserObj, "username");
                                    String _strEmail = CommonUtils.checkKeyStringExists(taggedUserObj, "email");
                                    String _strPhone = CommonUtils.checkKeyStringExists(taggedUserObj, "phone");
                                    String _strUserType = CommonUtils.checkKeyStringExists(taggedUserObj, "profile_type");
                                    String _strProfilePicUrl = CommonUtils.checkKeyStringExists(taggedUserObj, "profile_picture_url");

                                    taggedUserInfo =
                                            new GroupUser(_strId, _strFirstName, _strLastName,
                                                    _strUsername, _strEmail, _strPhone, _strUserType,
                                                    _strProfilePicUrl, "");
                                    taggedUserList.add(taggedUserInfo);

                                    // The map is keyed by id. With duplicate ids the list keeps
                                    // every entry, but the map keeps only the last username.
                                    taggedUserMap.put(CommonUtils.checkKeyStringExists(taggedUserObj, "id"),
                                            CommonUtils.checkKeyStringExists(taggedUserObj, "username"));
                                }
                            }
                        }

                        // "images" and "videos" are required arrays. getJSONArray throws if either
                        // is missing, which turns the whole reply into onError.
                        JSONArray imagesArray = postObject.getJSONArray("images");
                        JSONObject imageObj;

                        /* Media Inside Media Array */
                        for (int i = 0; i < imagesArray.length(); i++) {
                            // JSON nulls, the text "null" and any non-object entries are skipped
                            // rather than failing the whole post.
                            if (imagesArray.get(i) == null || imagesArray.get(i).toString().trim().equalsIgnoreCase("null") ||
                                    !(imagesArray.get(i) instanceof JSONObject))
                                continue;

                            imageObj = imagesArray.getJSONObject(i);
                            RowItem mediaInfo;

                            // image_url wins when it has any non-blank text. Otherwise the "image"
                            // key is used. Videos below read only video_url and have no fallback.
                            String imageUrl = CommonUtils.checkKeyStringExists(imageObj, "image_url").trim().length() > 0 ?
                                    CommonUtils.checkKeyStringExists(imageObj, "image_url") :
                                    CommonUtils.checkKeyStringExists(imageObj, "image");

                            String imageId = CommonUtils.checkKeyStringExists(imageObj, "id");
                            // 800x450 is used for each side that is missing or not positive. For
                            // example, width 0 and height 600 give 800x600.
                            int width = 800;
                            int height = 450;
                            mediaInfo = new RowItem(imageUrl, imageId);
                            // Images are marked selected and videos are not. This flag is the only
                            // setter value that differs by media type between the two loops.
                            mediaInfo.setSelected(true);

                            if (CommonUtils.checkKeyIntExists(imageObj, "width") > 0)
                                width = CommonUtils.checkKeyIntExists(imageObj, "width");

                            if (CommonUtils.checkKeyIntExists(imageObj, "height") > 0)
                                height = CommonUtils.checkKeyIntExists(imageObj, "height");

                            mediaInfo.setImageWidth(width);
                            mediaInfo.setImageHeight(height);

                            mediaInfo.setCaption(CommonUtils.checkKeyStringExists(imageObj, "caption"));
                            mediaInfo.setLikeCount(CommonUtils.checkKeyIntExists(imageObj, "likes_count"));
                            mediaInfo.setCommentCount(CommonUtils.checkKeyIntExists(imageObj, "comments_count"));
                            mediaInfo.setShareCount(CommonUtils.checkKeyIntExists(imageObj, "shares_count"));
                            mediaInfo.setLiked(CommonUtils.checkKeyBooleanExists(imageObj, "liked_by_user"));
                            mediaInfo.setPostId(CommonUtils.checkKeyStringExists(imageObj, "post_id"));
                            mediaInfo.setPostVisibility(CommonUtils.checkKeyStringExists(imageObj, "post_visibility"));
                            mediaInfo.setGroupId(CommonUtils.checkKeyStringExists(imageObj, "group_id"));
                            mediaInfo.setMediaOwner(CommonUtils.checkKeyBooleanExists(imageObj, "is_owner"));
                            mediaInfo.setPrivateGroup(CommonUtils.checkKeyBooleanExists(imageObj, "is_private_group"));

                            // The owner comes from the post. If owner_id or owner_name is blank,
                            // the post author's id and the capitalised "First Last" name are used
                            // instead.
                            mediaInfo.setPostOwnerId(CommonUtils.checkKeyStringExists(postObject, "owner_id"));
                            mediaInfo.setPostOwnerName(CommonUtils.checkKeyStringExists(postObject, "owner_name"));

                            if (mediaInfo.getPostOwnerId().trim().length() == 0)
                                mediaInfo.setPostOwnerId(userObject.getId());

                            if (mediaInfo.getPostOwnerName().trim().length() == 0)
                                mediaInfo.setPostOwnerName(CommonUtils.capitalizeString(userObject.getFirstName()) + " " +
                                        CommonUtils.capitalizeString(userObject.getLastName()));

                            mediaInfo.setPostDate(CommonUtils.checkKeyStringExists(imageObj, "created_at"));
                            mediaInfo.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(imageObj, "multiple_media"));
                            mediaInfo.setFollowing(CommonUtils.checkKeyBooleanExists(imageObj, "following"));

                            // Per-media tags are set first. For single-media posts they are
                            // replaced by the post-level tags just below.
                            JSONArray imgTaggedUserArray = imageObj.has("tagged_user") ? imageObj.getJSONArray("tagged_user") : null;
                            List<GroupUser> imgTaggedUserList = new ArrayList<>();
                            HashMap<String, String> imgTaggedUserMap = new HashMap<>();

                            if (imgTaggedUserArray != null) {
                                JSONObject taggedUserObj;

                                for (int a = 0; a < imgTaggedUserArray.length(); a++) {
                                    if (imgTaggedUserArray.get(a) != null) {
                                        taggedUserObj = imgTaggedUserArray.getJSONObject(a);
                                        GroupUser taggedUserInfo;

                                        String _strId = CommonUtils.checkKeyStringExists(taggedUserObj, "id");
                                        String _strFirstName = CommonUtils.checkKeyStringExists(taggedUserObj, "first_name");
                                        String _strLastName = CommonUtils.checkKeyStringExists(taggedUserObj, "last_name");
                                        String _strUsername = CommonUtils.checkKeyStringExists(taggedUserObj, "username");
                                        String _strEmail = CommonUtils.checkKeyStringExists(taggedUserObj, "email");
                                        String _strPhone = CommonUtils.checkKeyStringExists(taggedUserObj, "phone");
                                        String _strUserType = CommonUtils.checkKeyStringExists(taggedUserObj, "profile_type");
                                        String _strProfilePicUrl = CommonUtils.checkKeyStringExists(taggedUserObj, "profile_picture_url");

                                        taggedUserInfo =
                                                new GroupUser(_strId, _strFirstName, _strLastName,
                                                        _strUsername, _strEmail, _strPhone, _strUserType,
                                                        _strProfilePicUrl, "");
                                        imgTaggedUserList.add(taggedUserInfo);

                                        imgTaggedUserMap.put(CommonUtils.checkKeyStringExists(taggedUserObj, "id"),
                                                CommonUtils.checkKeyStringExists(taggedUserObj, "username"));
                                    }
                                }
                            }

                            mediaInfo.setTaggedUsers(imgTaggedUserList);
                            mediaInfo.setTaggedUsersIds(imgTaggedUserMap);

                            // When multiple_media is false, counts, liked state and tags are taken
                            // from the post and overwrite the per-media values set above. This
                            // block must stay after those setters. The post-level list and map are
                            // the same objects given to the FeedPost, not copies.
                            if (!CommonUtils.checkKeyBooleanExists(imageObj, "multiple_media")) {
                                mediaInfo.setLikeCount(CommonUtils.checkKeyIntExists(postObject, "likes_count"));
                                mediaInfo.setCommentCount(CommonUtils.checkKeyIntExists(postObject, "comments_count"));
                                mediaInfo.setShareCount(CommonUtils.checkKeyIntExists(postObject, "shares_count"));
                                mediaInfo.setLiked(CommonUtils.checkKeyBooleanExists(postObject, "liked_by_user"));
                                mediaInfo.setTaggedUsers(taggedUserList);
                                mediaInfo.setTaggedUsersIds(taggedUserMap);
                            }

                            // For advertisements, advertisement_name replaces the owner name,
                            // including any fallback name set above. It must therefore stay after
                            // the owner-name fallback.
                            mediaInfo.setAdvertisement(CommonUtils.checkKeyBooleanExists(postObject, "is_advertisement"));
                            if (CommonUtils.checkKeyBooleanExists(postObject, "is_advertisement"))
                                mediaInfo.setPostOwnerName(CommonUtils.checkKeyStringExists(postObject, "advertisement_name"));

                            mediaList.add(mediaInfo);
                        }

                        // The images variable is reused to hold the "videos" array. From here on
                        // it refers only to videos.
                        imagesArray = postObject.getJSONArray("videos");
                        JSONObject videoObj;

                        for (int i = 0; i < imagesArray.length(); i++) {
                            if (imagesArray.get(i) == null || imagesArray.get(i).toString().trim().equalsIgnoreCase("null") ||
                                    !(imagesArray.get(i) instanceof JSONObject))
                                continue;

                            videoObj = imagesArray.getJSONObject(i);
                            RowItem mediaInfo;

                            String imageUrl = CommonUtils.checkKeyStringExists(videoObj, "video_url");
                            String imageId = CommonUtils.checkKeyStringExists(videoObj, "id");
                            int width = 800;
                            int height = 450;
                            mediaInfo = new RowItem(imageUrl, imageId);
                            mediaInfo.setSelected(false);

                            if (CommonUtils.checkKeyIntExists(videoObj, "width") > 0)
                                width = CommonUtils.checkKeyIntExists(videoObj, "width");

                            if (CommonUtils.checkKeyIntExists(videoObj, "height") > 0)
                                height = CommonUtils.checkKeyIntExists(videoObj, "height");

                            mediaInfo.setImageWidth(width);
                            mediaInfo.setImageHeight(height);

                            mediaInfo.setCaption(CommonUtils.checkKeyStringExists(videoObj, "caption"));
                            mediaInfo.setLikeCount(CommonUtils.checkKeyIntExists(videoObj, "likes_count"));
                            mediaInfo.setCommentCount(CommonUtils.checkKeyIntExists(videoObj, "comments_count"));
                            mediaInfo.setShareCount(CommonUtils.checkKeyIntExists(videoObj, "shares_count"));
                            mediaInfo.setLiked(CommonUtils.checkKeyBooleanExists(videoObj, "liked_by_user"));
                            mediaInfo.setPostId(CommonUtils.checkKeyStringExists(videoObj, "post_id"));
                            mediaInfo.setPostVisibility(CommonUtils.checkKeyStringExists(videoObj, "post_visibility"));
                            mediaInfo.setGroupId(CommonUtils.checkKeyStringExists(videoObj, "group_id"));
                            mediaInfo.setMediaOwner(CommonUtils.checkKeyBooleanExists(videoObj, "is_owner"));
                            mediaInfo.setPrivateGroup(CommonUtils.checkKeyBooleanExists(videoObj, "is_private_group"));
                            mediaInfo.setPostOwnerId(CommonUtils.checkKeyStringExists(postObject, "owner_id"));
                            mediaInfo.setPostOwnerName(CommonUtils.checkKeyStringExists(postObject, "owner_name"));

                            if (mediaInfo.getPostOwnerId().trim().length() == 0)
                                mediaInfo.setPostOwnerId(userObject.getId());

                            if (mediaInfo.getPostOwnerName().trim().length() == 0)
                                mediaInfo.setPostOwnerName(CommonUtils.capitalizeString(userObject.getFirstName()) + " " +
                                        CommonUtils.capitalizeString(userObject.getLastName()));

                            mediaInfo.setPostDate(CommonUtils.checkKeyStringExists(videoObj, "created_at"));
                            mediaInfo.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(videoObj, "multiple_media"));
                            mediaInfo.setFollowing(CommonUtils.checkKeyBooleanExists(videoObj, "following"));

                            JSONArray videoTaggedUserArray = videoObj.has("tagged_user") ? videoObj.getJSONArray("tagged_user") : null;
                            List<GroupUser> videoTaggedUserList = new ArrayList<>();
                            HashMap<String, String> videoTaggedUserMap = new HashMap<>();

                            if (videoTaggedUserArray != null) {
                                JSONObject taggedUserObj;

                                for (int a = 0; a < videoTaggedUserArray.length(); a++) {
                                    if (videoTaggedUserArray.get(a) != null) {
                                        taggedUserObj = videoTaggedUserArray.getJSONObject(a);
                                        GroupUser taggedUserInfo;

                                        String _strId = CommonUtils.checkKeyStringExists(taggedUserObj, "id");
                                        String _strFirstName = CommonUtils.checkKeyStringExists(taggedUserObj, "first_name");
                                        String _strLastName = CommonUtils.checkKeyStringExists(taggedUserObj, "last_name");
                                        String _strUsername = CommonUtils.checkKeyStringExists(taggedUserObj, "username");
                                        String _strEmail = CommonUtils.checkKeyStringExists(taggedUserObj, "email");
                                        String _strPhone = CommonUtils.checkKeyStringExists(taggedUserObj, "phone");
                                        String _strUserType = CommonUtils.checkKeyStringExists(taggedUserObj, "profile_type");
                                        String _strProfilePicUrl = CommonUtils.checkKeyStringExists(taggedUserObj, "profile_picture_url");

                                        taggedUserInfo =
                                                new GroupUser(_strId, _strFirstName, _strLastName,
                                                        _strUsername, _strEmail, _strPhone, _strUserType,
                                                        _strProfilePicUrl, "");
                                        videoTaggedUserList.add(taggedUserInfo);

                                        videoTaggedUserMap.put(CommonUtils.checkKeyStringExists(taggedUserObj, "id"),
                                                CommonUtils.checkKeyStringExists(taggedUserObj, "username"));
                                    }
                                }
                            }

                            mediaInfo.setTaggedUsers(videoTaggedUserList);
                            mediaInfo.setTaggedUsersIds(videoTaggedUserMap);

                            // This mirrors the image loop: single-media videos take their counts,
                            // liked state and tags from the post.
                            if (!CommonUtils.checkKeyBooleanExists(videoObj, "multiple_media")) {
                                mediaInfo.setLikeCount(CommonUtils.checkKeyIntExists(postObject, "likes_count"));
                                mediaInfo.setCommentCount(CommonUtils.checkKeyIntExists(postObject, "comments_count"));
                                mediaInfo.setShareCount(CommonUtils.checkKeyIntExists(postObject, "shares_count"));
                                mediaInfo.setLiked(CommonUtils.checkKeyBooleanExists(postObject, "liked_by_user"));
                                mediaInfo.setTaggedUsers(taggedUserList);
                                mediaInfo.setTaggedUsersIds(taggedUserMap);
                            }

                            mediaInfo.setAdvertisement(CommonUtils.checkKeyBooleanExists(postObject, "is_advertisement"));
                            if (CommonUtils.checkKeyBooleanExists(postObject, "is_advertisement"))
                                mediaInfo.setPostOwnerName(CommonUtils.checkKeyStringExists(postObject, "advertisement_name"));

                            mediaList.add(mediaInfo);
                        }

                        // These are the post-level fields passed to the FeedPost constructor.
                        // Missing keys fall back to whatever defaults CommonUtils returns.
                        id = CommonUtils.checkKeyStringExists(postObject, "id");
                        statusTypeFeed = CommonUtils.checkKeyStringExists(postObject, "status_type");
                        shareStatusText = CommonUtils.checkKeyStringExists(postObject, "share_status_text");
                        statusText = CommonUtils.checkKeyStringExists(postObject, "status_text");
                        likesCount = CommonUtils.checkKeyIntExists(postObject, "likes_count");
                        commentsCount = CommonUtils.checkKeyIntExists(postObject, "comments_count");
                        // The constructor receives "share_count". setShareCount further down is
                        // later given "shares_count", so both keys are read.
                        shareCount = CommonUtils.checkKeyIntExists(postObject, "share_count");
                        postScope = CommonUtils.checkKeyStringExists(postObject, "post_visibility");
                        createdAt = CommonUtils.checkKeyStringExists(postObject, "created_at");
                        updatedAt = CommonUtils.checkKeyStringExists(postObject, "updated_at");
                        isUserPostScrapbookPost = CommonUtils.checkKeyBooleanExists(postObject, "is_scrapbook");
                        String strShareInGroup = CommonUtils.checkKeyStringExists(postObject, "share_in_group");
                        // This must be read before the shared_by block reassigns userObject.
                        // Otherwise ownership would be judged against the sharer instead of the
                        // author.
                        sharedByUserId = userObject.getId();
                        // Ownership compares the author id with the stored user id, ignoring case.
                        isOwnPost = sharedByUserId.equalsIgnoreCase(prefs.getUserId());
                        isAdvertisement = CommonUtils.checkKeyBooleanExists(postObject, "is_advertisement");
                        isLikedByUser = CommonUtils.checkKeyBooleanExists(postObject, "liked_by_user");

                        post = new FeedPost(id, userObject, statusTypeFeed,
                                shareStatusText, statusText, likesCount, commentsCount,
                                shareCount, postScope, createdAt, updatedAt,
                                isUserPostScrapbookPost, strShareInGroup, mediaList, isOwnPost,
                                isAdvertisement, isLikedByUser, 2);
                        // The post and every single-media item hold the same tagged-user list
                        // object.
                        post.setTaggedUsers(taggedUserList);
                        post.setSharedWithUsers(CommonUtils.checkKeyStringExists(postObject, "user_share_ids"));

                        // Scrapbook details are read only when the post reports itself as a
                        // scrapbook and the "scrapbook" object is present. Otherwise the five
                        // fields are left unset.
                        if (post.isScrapbook()) {
                            JSONObject scrapbookObj = postObject.has("scrapbook") ? postObject.getJSONObject("scrapbook") : null;

                            if (scrapbookObj != null) {
                                post.setStrWhat(CommonUtils.checkKeyStringExists(scrapbookObj, "what"));
                                post.setStrWhen(CommonUtils.checkKeyStringExists(scrapbookObj, "when"));
                                post.setStrWhere(CommonUtils.checkKeyStringExists(scrapbookObj, "where"));
                                post.setStrWho(CommonUtils.checkKeyStringExists(scrapbookObj, "who"));
                                post.setStrWhy(CommonUtils.checkKeyStringExists(scrapbookObj, "why"));
                            }
                        }

                        // shared_by is optional. When present, it becomes the sharing user, while
                        // the author already passed to the constructor stays unchanged.
                        JSONObject sharedByObj = CommonUtils.checkKeyObjectExists(postObject, "shared_by");

                        if (sharedByObj != null) {
                            strId = CommonUtils.checkKeyStringExists(sharedByObj, "id");
                            strFirstName = CommonUtils.checkKeyStringExists(sharedByObj, "first_name");
                            strLastName = CommonUtils.checkKeyStringExists(sharedByObj, "last_name");
                            strUsername = CommonUtils.checkKeyStringExists(sharedByObj, "username");
                            strEmail = CommonUtils.checkKeyStringExists(sharedByObj, "email");
                            strPhone = CommonUtils.checkKeyStringExists(sharedByObj, "phone");
                            userType = CommonUtils.checkKeyStringExists(sharedByObj, "profile_type");
                            strProfilePic = CommonUtils.checkKeyStringExists(sharedByObj, "profile_picture_url");

                            // userObject is reused here for the sharer. Code after this block that
                            // reads userObject sees the sharer, not the author.
                            userObject =
                                    new GroupUser(strId, strFirstName, strLastName, strUsername, strEmail, strPhone,
                                            userType, strProfilePic, "");

                            isPrivate = CommonUtils.checkKeyStringExists(sharedByObj, "profile_status").equalsIgnoreCase("private");
                            userObject.setPrivate(isPrivate);
                            userObject.setShowFollowing(CommonUtils.checkKeyBooleanExists(sharedByObj, "is_following"));
                            userObject.setFollowing(CommonUtils.checkKeyBooleanExists(sharedByObj, "is_following"));
                            userObject.setRequestSent(CommonUtils.checkKeyBooleanExists(sharedByObj, "is_request_sent"));
                            userObject.setShowFollowBack(CommonUtils.checkKeyBooleanExists(sharedByObj, "follow_back"));
                            post.setSharedByUser(userObject);
                        }

                        String[] strSplitGroupId;

                        post.setSharedText(CommonUtils.checkKeyStringExists(postObject, "shared_by_text"));
                        post.setSharedTextDate(CommonUtils.checkKeyStringExists(postObject, "share_date_time"));
                        // Only the first id of a comma list is kept, so "12,15" becomes "12". An
                        // empty value splits to one empty string. A value made only of commas,
                        // such as ",", splits to an empty array, and then the raw value is used.
                        strSplitGroupId = CommonUtils.checkKeyStringExists(postObject, "share_in_group").split(",");
                        post.setSharedGroupId(strSplitGroupId.length > 0 ? strSplitGroupId[0] : CommonUtils.checkKeyStringExists(postObject, "share_in_group"));
                        post.setSharedGroupName(CommonUtils.checkKeyStringExists(postObject, "share_by_group_name"));
                        post.setShareCount(CommonUtils.checkKeyIntExists(postObject, "shares_count"));
                        post.setShareWith(CommonUtils.checkKeyStringExists(postObject, "group_name"));
                        post.setShareWithId(CommonUtils.checkKeyStringExists(postObject, "current_group_id"));
                        post.setShareType(CommonUtils.checkKeyStringExists(postObject, "share_type"));
                        post.setRedirectionId(CommonUtils.checkKeyStringExists(postObject, "obj_id"));
                        post.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(postObject, "share_by_course_session_name"));

                        post.setAdvertisementName(CommonUtils.checkKeyStringExists(postObject, "advertisement_name"));
                        post.setAdvertisementURL(CommonUtils.checkKeyStringExists(postObject, "url"));
                        post.setTagged(CommonUtils.checkKeyBooleanExists(postObject, "is_tagged"));
                        post.setAutoGenerated(CommonUtils.checkKeyBooleanExists(postObject, "auto_generated"));
                        post.setAdmin(CommonUtils.checkKeyBooleanExists(postObject, "is_admin"));
                        post.setBirthdayPost(CommonUtils.checkKeyBooleanExists(postObject, "birthday_post"));
                        post.setWelcomePost(CommonUtils.checkKeyBooleanExists(postObject, "welcome_post"));
                        post.setSharedPostGroupType(CommonUtils.checkKeyStringExists(postObject, "group_type"));

                        // setValue is valid here because Retrofit's Android callbacks run on the
                        // main thread. Moving this work off that thread would require postValue.
                        postLikedLiveData.setValue(post);
                    } else {
                        // Without a "message" key, the status itself is shown, so a status of
                        // "failure" is reported as "Error Code: failure".
                        String strMsg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                        progressDialogHandler.onError(strMsg);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This covers transport failures and cancellation. No HTTP code exists here, so
                // only the throwable's message is passed on.
                progressDialogHandler.onError(t.getMessage());

                LogUtil.e(t.getMessage());
            }
        });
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
        followUsersCall = call;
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
                                // shown before. Nor is the page of a request that a later one
                                // replaced, such as the previous tab's.
                                if (data.size() > 0 && call == followUsersCall)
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

    /**
     * Receives a parsed page of suggestions directly, so a follow-up page does not replace the
     * list held in suggestionsLiveDataList.
     */
    public interface UpdateNewSuggestions {
        void onNewSuggestionsAvailable(List<SearchItem> newSuggestions);
    }

    /**
     * Fetches users for the given relation and profile type, one page at a time. The parsed result
     * is published to followUsersLiveDataList.
     */
    public void searchFollowUsersList(String keyword,
                                      String relation,
                                      String profileType,
                                      int page,
                                      int pageSize,
                                      CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Toasts and string lookups in the callbacks need a Context, so the application context is
        // used when none has been set.
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The stored token is sent with a "Token " prefix as the authorization value.
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call = apiService.searchFollowerFollowing(token, keyword, relation, profileType, page, pageSize);
        followUsersCall = call;
        // Progress is shown before the request is queued, and every callback path below reports
        // back to the handler.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // A ResponseBody can be read only once, and reading it may throw
                        // IOException, which is caught below.
                        String rspns = response.body().string();
                        LogUtil.d(rspns);
                        JSONObject jO = new JSONObject(rspns);
                        // getString throws when statusType is absent, so a reply without it ends
                        // in the JSONException handler.
                        String statusType = jO.getString("statusType");
                        // An HTTP success is still treated as an error unless statusType equals
                        // "success", ignoring case.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the payload is parsed. If a later
                            // getJSONArray or getJSONObject throws, the handler gets onSuccess and
                            // then onError for the same request.
                            progressDialogHandler.onSuccess();
                            JSONObject dtls = null;
                            // Without "detail", or when a later request replaced this one,
                            // nothing is published, although onSuccess has already been called.
                            if (jO.has("detail") && call == followUsersCall) {
                                dtls = jO.getJSONObject("detail");
                            }
                            if (dtls != null) {
                                List<SearchItem> followUsers = new ArrayList<>();
                                JSONArray users = dtls.getJSONArray("users");
                                SearchItem searchItem;
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject jResult = users.getJSONObject(i);
                                    searchItem = new SearchItem(
                                            CommonUtils.checkKeyStringExists(jResult, "title"),
                                            CommonUtils.checkKeyStringExists(jResult, "typ"),
                                            CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                            CommonUtils.checkKeyStringExists(jResult, "pic"),
                                            CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                            CommonUtils.checkKeyStringExists(jResult, "id"));
                                    // is_following is stored as the item's selected state.
                                    searchItem.setSelected(CommonUtils.checkKeyBooleanExists(jResult, "is_following"));
                                    searchItem.setRequestSent(CommonUtils.checkKeyBooleanExists(jResult, "is_request_sent"));
                                    searchItem.setPrivate(CommonUtils.checkKeyStringExists(jResult, "profile_status").equalsIgnoreCase("private"));
                                    // request_type is read only for the "requests" relation. For
                                    // other relations the received-request flag keeps its default.
                                    if (relation.equalsIgnoreCase("requests")) {
                                        searchItem.setReceivedRequest(CommonUtils.checkKeyStringExists(jResult, "request_type").equalsIgnoreCase("received_request"));
                                    }
                                    followUsers.add(searchItem);
                                }
                                // setValue must run on the main thread. On Android, Retrofit
                                // delivers enqueue callbacks there by default. An empty users
                                // array publishes an empty list.
                                followUsersLiveDataList.setValue(followUsers);
                            }
                        } else {
                            String msg;
                            if (jO.has("message")) {
                                msg = jO.getString("message");
                            } else {
                                // With no "message" field the status is shown raw. For example, a
                                // statusType of "failed" gives "Error Code: failed".
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The HTTP status is appended to the localized text, so a 500 reply ends
                        // with "500".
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // Retrofit passes an IOException for network failures such as no connectivity or a
                // timeout. Any other Throwable gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the first page of suggestions for typ and publishes it to suggestionsLiveDataList.
     */
    public void getSuggestionsList(String tagID,
                                   String typ,
                                   String keyword,
                                   String searchBy,
                                   int page,
                                   int pageSize,
                                   CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call;
        // Course and session suggestions use the overload without the keyword and searchBy
        // filters.
        if (typ.equalsIgnoreCase("course") || typ.equalsIgnoreCase("session")) {
            call = apiService.suggestionsList(token, typ, page, pageSize);
        } else {
            call = apiService.suggestionsList(token, typ, keyword, searchBy, page, pageSize);
        }
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String rspns = response.body().string();
                        LogUtil.d(rspns);
                        JSONObject jO = new JSONObject(rspns);
                        String statusType = jO.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            JSONObject dtls = null;
                            if (jO.has("detail")) {
                                dtls = jO.getJSONObject("detail");
                            }
                            if (dtls != null) {
                                List<SearchItem> followUsers = new ArrayList<>();
                                JSONArray users = dtls.getJSONArray("users");
                                SearchItem searchItem;
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject jResult = users.getJSONObject(i);
                                    // Friend and mentor entries are built from profile fields. The
                                    // display name joins the capitalized first and last names with
                                    // a space. mutual_count goes in the third constructor slot,
                                    // where other entries carry detail_uri. The item type is the
                                    // requested typ, not a field from the reply.
                                    if (typ.equalsIgnoreCase("friends") || typ.equalsIgnoreCase("mentor")) {
                                        String name = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "first_name")) + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "last_name"));
                                        searchItem = new SearchItem(
                                                name,
                                                CommonUtils.checkKeyStringExists(jResult, "profile_type"),
                                                CommonUtils.checkKeyStringExists(jResult, "mutual_count"),
                                                CommonUtils.checkKeyStringExists(jResult, "profile_picture_url"),
                                                typ,
                                                CommonUtils.checkKeyStringExists(jResult, "id")
                                        );
                                        searchItem.setPrivate(CommonUtils.checkKeyStringExists(jResult, "profile_status").equalsIgnoreCase("private"));
                                        followUsers.add(searchItem);
                                    } else {
                                        // For types other than friends and mentor, only entries
                                        // whose result_type is course or session become items. Any
                                        // other result_type is skipped, so the list can be shorter
                                        // than the users array.
                                        if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("course")) {
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            // buyer_count is read as an int, unlike the string
                                            // fields around it.
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            searchItem.setUserId(CommonUtils.checkKeyStringExists(jResult, "user_id"));
                                            // getJSONObject throws when "price" is missing. That
                                            // aborts the whole page through the JSONException
                                            // handler, not just this entry.
                                            JSONObject jsonObject = jResult.getJSONObject("price");
                                            // Course prices carry a single "price" field, so it
                                            // fills both amount slots. Sessions fill them from
                                            // inr_price and usd_price instead.
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        } else if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("session")) {
                                            // Session entries read their image from "pic_url",
                                            // while course entries use "pic".
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic_url"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            searchItem.setUserId(CommonUtils.checkKeyStringExists(jResult, "user_id"));
                                            // Session entries nest their price under
                                            // "session_price". A missing object fails the page
                                            // just as a missing "price" does for courses.
                                            JSONObject jsonObject = jResult.getJSONObject("session_price");
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "inr_price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "usd_price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        }
                                    }
                                }
                                // The suggestions list is replaced only when this page produced at
                                // least one item. A successful but empty reply leaves the previous
                                // list in place, unlike followUsersLiveDataList, which the latest
                                // search always overwrites.
                                if (followUsers.size() > 0) {
                                    suggestionsLiveDataList.setValue(followUsers);
                                }
                            }
                        } else {
                            String msg;
                            if (jO.has("message")) {
                                msg = jO.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            // The same message goes both to a Toast and to the handler.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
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
                    // Parse errors are reported only through the handler, with no Toast.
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
     * The parameter order differs from getSuggestionsList: typ comes before tagID. In the
     * non-course call, the third and fourth request arguments are tagID and keyword rather than
     * keyword and searchBy.
     */
    public void getNextSuggestionsList(String typ,
                                       String tagID,
                                       String keyword,
                                       int page,
                                       int pageSize,
                                       CustomProgressDialog.ProgressDialogHandler progressDialogHandler,
                                       UpdateNewSuggestions updateNewSuggestions) {
        // Builds the same request as getSuggestionsList, but the parsed page is handed to
        // updateNewSuggestions.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call;
        if (typ.equalsIgnoreCase("course") || typ.equalsIgnoreCase("session")) {
            call = apiService.suggestionsList(token, typ, page, pageSize);
        } else {
            call = apiService.suggestionsList(token, typ, tagID, keyword, page, pageSize);
        }
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String rspns = response.body().string();
                        LogUtil.d(rspns);
                        JSONObject jO = new JSONObject(rspns);
                        String statusType = jO.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // As in the first-page request, onSuccess precedes parsing, so a
                            // malformed entry can still lead to onError afterwards.
                            progressDialogHandler.onSuccess();
                            JSONObject dtls = null;
                            if (jO.has("detail")) {
                                dtls = jO.getJSONObject("detail");
                            }
                            if (dtls != null) {
                                List<SearchItem> followUsers = new ArrayList<>();
                                JSONArray users = dtls.getJSONArray("users");
                                SearchItem searchItem;
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject jResult = users.getJSONObject(i);
                                    if (typ.equalsIgnoreCase("friends") || typ.equalsIgnoreCase("mentor")) {
                                        String name = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "first_name")) + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "last_name"));
                                        searchItem = new SearchItem(
                                                name,
                                                CommonUtils.checkKeyStringExists(jResult, "profile_type"),
                                                CommonUtils.checkKeyStringExists(jResult, "mutual_count"),
                                                CommonUtils.checkKeyStringExists(jResult, "profile_picture_url"),
                                                typ,
                                                CommonUtils.checkKeyStringExists(jResult, "id"));
                                        searchItem.setPrivate(CommonUtils.checkKeyStringExists(jResult, "profile_status").equalsIgnoreCase("private"));
                                        followUsers.add(searchItem);
                                    } else {
                                        if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("course")) {
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            // Unlike getSuggestionsList, items built for the next
                                            // page do not get a userId.
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            JSONObject jsonObject = jResult.getJSONObject("price");
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        } else if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("session")) {
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic_url"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            JSONObject jsonObject = jResult.getJSONObject("session_price");
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "inr_price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "usd_price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        }
                                    }
                                }
                                // Later pages go to the caller's callback instead of
                                // suggestionsLiveDataList. The list is delivered even when empty,
                                // and only when "detail" is present.
                                updateNewSuggestions.onNewSuggestionsAvailable(followUsers);
                            }
                        } else {
                            String msg;
                            if (jO.has("message")) {
                                msg = jO.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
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
     * Needs context and prefs to be set already, because this method does not fill them in.
     */
    public void shareCourseSession(String id, String compId, String freeRole,
                                   String sharedByText, String shareVisibility,
                                   String taggedIds, String shareInGroups, String usersToShareWith,
                                   CustomProgressDialog.ProgressDialogHandler handler) {

        HashMap<String, String> hmap = new HashMap<>();
        hmap.put("shared_by_text", sharedByText);
        hmap.put("share_visibility", shareVisibility);
        // Blank tag, group and recipient lists are left out of the request. A null one throws
        // here, before any progress is shown.
        if (taggedIds.trim().length() > 0) {
            hmap.put("tagged_ids", taggedIds);
        }
        if (shareInGroups.trim().length() > 0) {
            hmap.put("share_in_groups", shareInGroups);
        }
        if (usersToShareWith.trim().length() > 0) {
            hmap.put("users_to_share_with", usersToShareWith);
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

    /**
     * Receives the post as rebuilt from the untag response. It is not called on any error or when
     * the reply carries no post.
     */
    public interface UpdateUntagModelValue {
        void onUserUntagged(FeedPost post);
    }

    /**
     * Sends an untag request for the stored user on the given post. The handler sees progress and
     * then the outcome, and the listener receives the post rebuilt from the server's reply.
     */
    public void untagUserFromPost(String postId, CustomProgressDialog.ProgressDialogHandler handler, UpdateUntagModelValue untagModelValue){
        // The context is taken from MyApplication on first use and kept for later calls and for
        // the Toasts in the callback.
        if (context == null){
            context = MyApplication.get();
        }
        // The prefs handler is built once from that context and reused for the token and user id.
        if (prefs == null){
            prefs = new SharedPrefsHandler(context);
        }

        // The server expects the header in the form "Token <token>".
        String userToken = "Token " + prefs.getToken();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.untagFromPost(userToken, prefs.getUserId(), postId);

        // The progress indicator is shown before the call is queued, so every path in the callback
        // ends it with onSuccess or onError.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses, so this branch covers
                    // successful HTTP replies only. HTTP errors fall to the else branch below.
                    if (response.body() != null) {
                        // string() reads the whole body and can be called only once. Every later
                        // step works from this copy.
                        String responseContent = response.body().string();
                        LogUtil.d(responseContent);

                        JSONObject jsonObject = new JSONObject(responseContent);
                        // getString throws when "statusType" is missing, so a reply without it
                        // goes to onError through the catch.
                        String statusType = jsonObject.getString("statusType");
                        // "success" is matched ignoring case. Any other value is treated as an
                        // error status.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the post is parsed. A JSONException thrown
                            // later in this block still reaches the catch, so the handler can get
                            // onError after onSuccess, and onUserUntagged is then never called.
                            handler.onSuccess();

                            String strMsg;
                            // A missing or blank message falls back to "Success".
                            if (jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0){
                                strMsg = jsonObject.getString("message");
                            }else {
                                strMsg = "Success";
                            }

                            Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();

                            JSONObject dataObject;
                            if (jsonObject.has("detail")){
                                dataObject = jsonObject.getJSONObject("detail");
                            }else{
                                dataObject = null;
                            }
                            // A success response without "detail" or "detail.post" ends here. The
                            // handler has already had onSuccess and the Toast, but onUserUntagged
                            // is not called.
                            if (dataObject != null){

                                JSONObject object;
                                if (dataObject.has("post")){
                                    object = dataObject.getJSONObject("post");
                                }else {
                                    object = null;
                                }
                                if (object != null){

                                    List<RowItem> rowItems = new ArrayList<>();
                                    // Post-level tagged users. These are separate from the
                                    // per-media tagged users built inside the loops.
                                    List<GroupUser> taggedUserModels = new ArrayList<>();
                                    List<String> taggedUsersIds = new ArrayList<>();

                                    JSONObject object3 = CommonUtils.checkKeyObjectExists(object, "user");
                                    GroupUser userModel = new GroupUser(CommonUtils.checkKeyStringExists(object3, "id"),
                                            CommonUtils.checkKeyStringExists(object3, "first_name"),
                                            CommonUtils.checkKeyStringExists(object3, "last_name"),
                                            CommonUtils.checkKeyStringExists(object3, "username"),
                                            CommonUtils.checkKeyStringExists(object3, "email"),
                                            CommonUtils.checkKeyStringExists(object3, "phone"),
                                            CommonUtils.checkKeyStringExists(object3, "profile_type"),
                                            CommonUtils.checkKeyStringExists(object3, "profile_picture_url"), "");
                                    // "is_following" feeds both the show-following flag and the
                                    // following flag.
                                    userModel.setPrivate(CommonUtils.checkKeyStringExists(object3, "profile_status").equalsIgnoreCase("private"));
                                    userModel.setShowFollowing(CommonUtils.checkKeyBooleanExists(object3, "is_following"));
                                    userModel.setFollowing(CommonUtils.checkKeyBooleanExists(object3, "is_following"));
                                    userModel.setRequestSent(CommonUtils.checkKeyBooleanExists(object3, "is_request_sent"));
                                    userModel.setShowFollowBack(CommonUtils.checkKeyBooleanExists(object3, "follow_back"));

                                    JSONArray array3;
                                    if (object.has("tagged_user")){
                                        array3 = object.getJSONArray("tagged_user");
                                    }else {
                                        array3 = null;
                                    }
                                    if (array3 != null){
                                        for (int i = 0; i < array3.length(); i++){
                                            // Each tagged user at post level becomes a GroupUser
                                            // in the post's tagged list, in server order.
                                            if (array3.get(i) != null) {
                                                JSONObject object4 = array3.getJSONObject(i);
                                                GroupUser taggedUsers = new GroupUser(CommonUtils.checkKeyStringExists(object4, "id"),
                                                        CommonUtils.checkKeyStringExists(object4, "first_name"),
                                                        CommonUtils.checkKeyStringExists(object4, "last_name"),
                                                        CommonUtils.checkKeyStringExists(object4, "username"),
                                                        CommonUtils.checkKeyStringExists(object4, "email"),
                                                        CommonUtils.checkKeyStringExists(object4, "phone"),
                                                        CommonUtils.checkKeyStringExists(object4, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(object4, "profile_picture_url"), "");

                                                taggedUserModels.add(taggedUsers);
                                            }
                                        }
                                    }

                                    // "images" is required. getJSONArray throws when the key is
                                    // missing, and the catch below turns that into handler.onError
                                    // even though onSuccess has already run.
                                    JSONArray array = object.getJSONArray("images");
                                    for (int i = 0; i < array.length(); i++) {

                                        // A JSON null entry is held as JSONObject.NULL, whose text
                                        // is "null", so this test skips it along with any
                                        // non-object entry. One bad entry is dropped instead of
                                        // aborting the whole parse.
                                        if (array.get(i) == null || array.get(i).toString().trim().equalsIgnoreCase("null") || !(array.get(i) instanceof JSONObject))
                                            continue;

                                        JSONObject object1 = array.getJSONObject(i);

                                        String imageUrl;
                                        // image_url is preferred. The "image" key is used only
                                        // when image_url is blank after trimming.
                                        if (CommonUtils.checkKeyStringExists(object1, "image_url").trim().length() > 0){
                                            imageUrl = CommonUtils.checkKeyStringExists(object1, "image_url");
                                        }else {
                                            imageUrl = CommonUtils.checkKeyStringExists(object1, "image");
                                        }
                                        RowItem rowItem = new RowItem(imageUrl, CommonUtils.checkKeyStringExists(object1, "id"));
                                        // Image rows are marked selected and video rows are not.
                                        // Keep this split if new media kinds are added.
                                        rowItem.setSelected(true);

                                        // A missing or non-positive width or height falls back to
                                        // 800 x 450. That is a 16:9 box, e.g. 800 / 450 = 1.78.
                                        if (CommonUtils.checkKeyIntExists(object1, "width") > 0) {
                                            rowItem.setImageWidth(CommonUtils.checkKeyIntExists(object1, "width"));
                                        }else {
                                            rowItem.setImageWidth(800);
                                        }

                                        if (CommonUtils.checkKeyIntExists(object1, "height") > 0) {
                                            rowItem.setImageHeight(CommonUtils.checkKeyIntExists(object1, "height"));
                                        }else {
                                            rowItem.setImageHeight(450);
                                        }
                                        rowItem.setCaption(CommonUtils.checkKeyStringExists(object1, "caption"));
                                        rowItem.setLikeCount(CommonUtils.checkKeyIntExists(object1, "likes_count"));
                                        rowItem.setCommentCount(CommonUtils.checkKeyIntExists(object1, "comments_count"));
                                        rowItem.setShareCount(CommonUtils.checkKeyIntExists(object1, "shares_count"));
                                        rowItem.setLiked(CommonUtils.checkKeyBooleanExists(object1, "liked_by_user"));

                                        rowItem.setPostId(CommonUtils.checkKeyStringExists(object1, "post_id"));
                                        rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(object1, "post_visibility"));
                                        rowItem.setGroupId(CommonUtils.checkKeyStringExists(object1, "group_id"));
                                        rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(object1, "is_owner"));
                                        rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(object1, "is_private_group"));
                                        // Owner id and name come from the post object, not the
                                        // media item. When they are blank, the posting user's id
                                        // and capitalised first and last name are used, e.g. "ann"
                                        // and "lee" give "Ann Lee".
                                        rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(object, "owner_id"));
                                        rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(object, "owner_name"));

                                        if (rowItem.getPostOwnerId().trim().length() == 0){
                                            rowItem.setPostOwnerId(userModel.getId());
                                        }
                                        if (rowItem.getPostOwnerName().trim().length() == 0){
                                            rowItem.setPostOwnerName(CommonUtils.capitalizeString(userModel.getFirstName()) + " " + CommonUtils.capitalizeString(userModel.getLastName()));
                                        }

                                        rowItem.setPostDate(CommonUtils.checkKeyStringExists(object1, "created_at"));
                                        rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(object1, "multiple_media"));
                                        rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(object1, "following"));

                                        // A post with a single media item takes its counts and
                                        // liked flag from the post object, replacing the per-item
                                        // values read above. Multi-media items keep their own
                                        // per-item counts.
                                        if (!CommonUtils.checkKeyBooleanExists(object1, "multiple_media")){
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(object, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(object, "liked_by_user"));
                                        }

                                        List<GroupUser> taggedUsersModels2 = new ArrayList<>();
                                        // The map is keyed by user id, so a duplicate id keeps
                                        // only the last username, while the list above keeps every
                                        // entry.
                                        HashMap<String, String> taggedUsersIds2 = new HashMap<>();

                                        JSONArray array2;
                                        if (object1.has("tagged_user")){
                                            array2 = object1.getJSONArray("tagged_user");
                                        }else {
                                            array2 = null;
                                        }
                                        if (array2 != null){
                                            for (int h = 0; h < array2.length(); h++){
                                                if (array2.get(h) != null) {
                                                    JSONObject object2 = array2.getJSONObject(h);

                                                    GroupUser taggedUsersModel;
                                                    taggedUsersModel = new GroupUser(CommonUtils.checkKeyStringExists(object2, "id"),
                                                            CommonUtils.checkKeyStringExists(object2, "first_name"),
                                                            CommonUtils.checkKeyStringExists(object2, "last_name"),
                                                            CommonUtils.checkKeyStringExists(object2, "username"),
                                                            CommonUtils.checkKeyStringExists(object2, "email"),
                                                            CommonUtils.checkKeyStringExists(object2, "phone"),
                                                            CommonUtils.checkKeyStringExists(object2, "profile_type"),
                                                            CommonUtils.checkKeyStringExists(object2, "profile_picture_url"), "");

                                                    taggedUsersModels2.add(taggedUsersModel);
                                                    taggedUsersIds2.put(CommonUtils.checkKeyStringExists(object2, "id"), CommonUtils.checkKeyStringExists(object2, "username"));
                                                }
                                            }
                                        }
                                        rowItem.setTaggedUsers(taggedUsersModels2);
                                        rowItem.setTaggedUsersIds(taggedUsersIds2);

                                        // This runs after the owner-name fallback, so an
                                        // advertisement always shows advertisement_name as its
                                        // owner name, even when that value is empty.
                                        rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(object, "is_advertisement"));
                                        if (CommonUtils.checkKeyBooleanExists(object, "is_advertisement")){
                                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(object, "advertisement_name"));
                                        }

                                        rowItems.add(rowItem);
                                    }

                                    // "videos" is required in the same way as "images". Video rows
                                    // are appended after all image rows, so rowItems always lists
                                    // images first and then videos, each in server order.
                                    JSONArray array4 = object.getJSONArray("videos");
                                    for (int j = 0; j < array4.length(); j++) {

                                        if (array4.get(j) == null || array4.get(j).toString().trim().equalsIgnoreCase("null") || !(array4.get(j) instanceof JSONObject))
                                            continue;

                                        JSONObject jsonObject1 = array4.getJSONObject(j);
                                        // Video rows take their URL from video_url only, with no
                                        // fallback key.
                                        RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(jsonObject1, "video_url"), CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                        rowItem.setSelected(false);

                                        // Videos use the same 800 x 450 fallback size as images.
                                        if (CommonUtils.checkKeyIntExists(jsonObject1, "width") > 0) {
                                            rowItem.setImageWidth(CommonUtils.checkKeyIntExists(jsonObject1, "width"));
                                        }else {
                                            rowItem.setImageWidth(800);
                                        }

                                        if (CommonUtils.checkKeyIntExists(jsonObject1, "height") > 0) {
                                            rowItem.setImageHeight(CommonUtils.checkKeyIntExists(jsonObject1, "height"));
                                        }else {
                                            rowItem.setImageHeight(450);
                                        }
                                        rowItem.setCaption(CommonUtils.checkKeyStringExists(jsonObject1, "caption"));
                                        rowItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject1, "likes_count"));
                                        rowItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject1, "comments_count"));
                                        rowItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObject1, "shares_count"));
                                        rowItem.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject1, "liked_by_user"));

                                        rowItem.setPostId(CommonUtils.checkKeyStringExists(jsonObject1, "post_id"));
                                        rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(jsonObject1, "post_visibility"));
                                        rowItem.setGroupId(CommonUtils.checkKeyStringExists(jsonObject1, "group_id"));
                                        rowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_owner"));
                                        rowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_private_group"));
                                        rowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(object, "owner_id"));
                                        rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(object, "owner_name"));

                                        if (rowItem.getPostOwnerId().trim().length() == 0){
                                            rowItem.setPostOwnerId(userModel.getId());
                                        }
                                        if (rowItem.getPostOwnerName().trim().length() == 0){
                                            rowItem.setPostOwnerName(CommonUtils.capitalizeString(userModel.getFirstName()) + " " + CommonUtils.capitalizeString(userModel.getLastName()));
                                        }

                                        rowItem.setPostDate(CommonUtils.checkKeyStringExists(jsonObject1, "created_at"));
                                        rowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(jsonObject1, "multiple_media"));
                                        rowItem.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject1, "following"));

                                        // Same rule as for images: single-media posts use the
                                        // post-level counts and liked flag instead of the video's
                                        // own values.
                                        if (!CommonUtils.checkKeyBooleanExists(jsonObject1, "multiple_media")){
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(object, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(object, "liked_by_user"));
                                        }

                                        List<GroupUser> taggedUsersModels2 = new ArrayList<>();
                                        HashMap<String, String> taggedUsersIds2 = new HashMap<>();

                                        JSONArray array5;
                                        if (jsonObject1.has("tagged_user")){
                                            array5 = jsonObject1.getJSONArray("tagged_user");
                                        }else {
                                            array5 = null;
                                        }
                                        if (array5 != null){
                                            for (int i = 0; i < array5.length(); i++){
                                                if (array5.get(i) != null) {
                                                    JSONObject object2 = array5.getJSONObject(i);

                                                    GroupUser taggedUsersModel;
                                                    taggedUsersModel = new GroupUser(CommonUtils.checkKeyStringExists(object2, "id"),
                                                            CommonUtils.checkKeyStringExists(object2, "first_name"),
                                                            CommonUtils.checkKeyStringExists(object2, "last_name"),
                                                            CommonUtils.checkKeyStringExists(object2, "username"),
                                                            CommonUtils.checkKeyStringExists(object2, "email"),
                                                            CommonUtils.checkKeyStringExists(object2, "phone"),
                                                            CommonUtils.checkKeyStringExists(object2, "profile_type"),
                                                            CommonUtils.checkKeyStringExists(object2, "profile_picture_url"), "");

                                                    taggedUsersModels2.add(taggedUsersModel);
                                                    taggedUsersIds2.put(CommonUtils.checkKeyStringExists(object2, "id"), CommonUtils.checkKeyStringExists(object2, "username"));
                                                }
                                            }
                                        }
                                        rowItem.setTaggedUsers(taggedUsersModels2);
                                        rowItem.setTaggedUsersIds(taggedUsersIds2);

                                        // As for images, the advertisement name overrides the
                                        // owner name after the fallback has already run.
                                        rowItem.setAdvertisement(CommonUtils.checkKeyBooleanExists(object, "is_advertisement"));
                                        if (CommonUtils.checkKeyBooleanExists(object, "is_advertisement")){
                                            rowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(object, "advertisement_name"));
                                        }

                                        rowItems.add(rowItem);
                                    }

                                    String postID = CommonUtils.checkKeyStringExists(object, "id");
                                    String statusType1 = CommonUtils.checkKeyStringExists(object, "status_type");
                                    String shareStatusText = CommonUtils.checkKeyStringExists(object, "share_status_text");
                                    String statusText = CommonUtils.checkKeyStringExists(object, "status_text");
                                    int likesCount = CommonUtils.checkKeyIntExists(object, "likes_count");
                                    int commentsCount = CommonUtils.checkKeyIntExists(object, "comments_count");
                                    int sharesCount = CommonUtils.checkKeyIntExists(object, "share_count");
                                    String postVisibility = CommonUtils.checkKeyStringExists(object, "post_visibility");
                                    String createdAt = CommonUtils.checkKeyStringExists(object, "created_at");
                                    String updatedAt = CommonUtils.checkKeyStringExists(object, "updated_at");
                                    boolean isScrapBook = CommonUtils.checkKeyBooleanExists(object, "is_scrapbook");
                                    // The group id passed to the constructor is the whole
                                    // share_in_group value, including any commas.
                                    String groupId = CommonUtils.checkKeyStringExists(object, "share_in_group");

                                    String userId = userModel.getId();
                                    // Ownership is decided by comparing the post author's id with
                                    // the stored user id, ignoring case.
                                    boolean isOwner = userId.equalsIgnoreCase(prefs.getUserId());
                                    boolean isAdvertisement = CommonUtils.checkKeyBooleanExists(object, "is_advertisement");
                                    boolean isLiked = CommonUtils.checkKeyBooleanExists(object, "liked_by_user");

                                    FeedPost post = new FeedPost(postID, userModel, statusType1, shareStatusText, statusText, likesCount, commentsCount, sharesCount, postVisibility, createdAt, updatedAt, isScrapBook, groupId, rowItems, isOwner, isAdvertisement, isLiked, 2);
                                    post.setTaggedUsers(taggedUserModels);
                                    post.setSharedWithUsers(CommonUtils.checkKeyStringExists(object, "user_share_ids"));

                                    // Scrapbook details are read only for scrapbook posts. A
                                    // scrapbook post without a "scrapbook" object leaves them
                                    // unset.
                                    if (post.isScrapbook()){
                                        JSONObject jsonObject1;
                                        if (object.has("scrapbook")){
                                            jsonObject1 = object.getJSONObject("scrapbook");
                                        }else {
                                            jsonObject1 = null;
                                        }
                                        if (jsonObject1 != null){
                                            post.setStrWhat(CommonUtils.checkKeyStringExists(jsonObject1, "what"));
                                            post.setStrWhen(CommonUtils.checkKeyStringExists(jsonObject1, "when"));
                                            post.setStrWhere(CommonUtils.checkKeyStringExists(jsonObject1, "where"));
                                            post.setStrWho(CommonUtils.checkKeyStringExists(jsonObject1, "who"));
                                            post.setStrWhy(CommonUtils.checkKeyStringExists(jsonObject1, "why"));
                                        }
                                    }

                                    // "shared_by" is optional. Without it, no shared-by user is
                                    // set on the post.
                                    JSONObject jsonObject1 = CommonUtils.checkKeyObjectExists(object, "shared_by");
                                    if (jsonObject1 != null){
                                        GroupUser sharedByUser = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject1, "id"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "first_name"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "last_name"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "username"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "email"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "phone"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "profile_type"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "profile_picture_url"), "");
                                        // The shared-by user is filled with the same fields and
                                        // flags as the post author above.
                                        sharedByUser.setPrivate(CommonUtils.checkKeyStringExists(jsonObject1, "profile_status").equalsIgnoreCase("private"));
                                        sharedByUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_following"));
                                        sharedByUser.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_following"));
                                        sharedByUser.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonObject1, "is_request_sent"));
                                        sharedByUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonObject1, "follow_back"));
                                        post.setSharedByUser(sharedByUser);
                                    }

                                    // Shared text and share date are set whether or not a
                                    // shared-by user was present.
                                    post.setSharedText(CommonUtils.checkKeyStringExists(object, "shared_by_text"));
                                    post.setSharedTextDate(CommonUtils.checkKeyStringExists(object, "share_date_time"));

                                    String sharedInGroupId = CommonUtils.checkKeyStringExists(object, "share_in_group");
                                    // Only the first id of a comma-separated list is kept, e.g.
                                    // "12,34" gives "12". Java's split drops trailing empty
                                    // strings, so the array is empty only when the value is
                                    // nothing but commas, e.g. ",,", and then the raw string is
                                    // kept.
                                    String[] sharedGroupId = sharedInGroupId.split(",");
                                    String sharedGroupIdsFirst;
                                    if (sharedGroupId.length > 0){
                                        sharedGroupIdsFirst = sharedGroupId[0];
                                    }else{
                                        sharedGroupIdsFirst = sharedInGroupId;
                                    }
                                    post.setSharedGroupId(sharedGroupIdsFirst);

                                    post.setSharedGroupName(CommonUtils.checkKeyStringExists(object, "share_by_group_name"));

                                    // The constructor took its share count from "share_count",
                                    // while this reads "shares_count". Both keys feed the post's
                                    // share count, and this setter runs after the constructor.
                                    post.setShareCount(CommonUtils.checkKeyIntExists(object, "shares_count"));
                                    // The share-with fields come from group_name and
                                    // current_group_id, not from the shared-group fields above.
                                    post.setShareWith(CommonUtils.checkKeyStringExists(object, "group_name"));
                                    post.setShareWithId(CommonUtils.checkKeyStringExists(object, "current_group_id"));
                                    post.setShareType(CommonUtils.checkKeyStringExists(object, "share_type"));
                                    post.setRedirectionId(CommonUtils.checkKeyStringExists(object, "obj_id"));
                                    post.setSharedCourseSessionName(CommonUtils.checkKeyStringExists(object, "share_by_course_session_name"));
                                    post.setAdvertisementName(CommonUtils.checkKeyStringExists(object, "advertisement_name"));
                                    post.setAdvertisementURL(CommonUtils.checkKeyStringExists(object, "url"));
                                    post.setTagged(CommonUtils.checkKeyBooleanExists(object, "is_tagged"));
                                    post.setAutoGenerated(CommonUtils.checkKeyBooleanExists(object, "auto_generated"));
                                    post.setAdmin(CommonUtils.checkKeyBooleanExists(object, "is_admin"));
                                    post.setBirthdayPost(CommonUtils.checkKeyBooleanExists(object, "birthday_post"));
                                    post.setWelcomePost(CommonUtils.checkKeyBooleanExists(object, "welcome_post"));
                                    post.setSharedPostGroupType(CommonUtils.checkKeyStringExists(object, "group_type"));

                                    // The listener gets the rebuilt post only when every step of
                                    // the parse succeeded.
                                    untagModelValue.onUserUntagged(post);
                                }
                            }

                        }else {
                            String msg;
                            // Unlike the success path, a present but blank message is shown as is.
                            // Only a missing key falls back, e.g. "Error Code: failed".
                            if (jsonObject.has("message")){
                                msg = jsonObject.getString("message");
                            }else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    }else {
                        // A 401 reports an empty error to the handler and sends the user to login,
                        // with no Toast.
                        if (response.code() == 401) {
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Any other HTTP status is shown with its code appended to the
                            // message, e.g. a trailing "500".
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                }catch (JSONException | IOException e){
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The handler is told first, then a Toast is chosen. Retrofit reports network
                // problems as IOException, which gets the connectivity message; anything else gets
                // the generic one.
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException){
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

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

    /**
     * Fetches one page of synced contacts for the given type. Followed users and the logged-in
     * user are dropped before the list is posted to socialFriendsLiveDataList.
     */
    public void getGoogleSyncUsers(String type, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // Read once when the request starts, so the self-filter below compares against the user
        // who sent the request.
        final String loggedInUser = prefs.getUserId();
        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        // The auth header takes the form "Token " followed by the stored token. Every request in
        // this class builds it the same way.
        String headerToken = "Token " + prefs.getToken();
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("type", type);
        // This is a single fixed page: limit 1000 at offset 0. Contacts beyond the first 1000 are
        // not fetched by this call.
        queryMap.put("limit", String.valueOf(1000));
        queryMap.put("offset", String.valueOf(0));
        Call<ResponseBody> responseBodyCall = retrofit.getSocialUserSync(headerToken, queryMap);
        // Progress is shown before enqueue. Each path in the callback then ends in onSuccess or
        // onError so the dialog can be closed.
        progressDialogHandler.onShowProgress();
        // Retrofit delivers these callbacks on the Android main thread, which setValue on the
        // LiveData requires.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so HTTP error codes are
                    // handled in the else branch.
                    if (response.body() != null) {
                        // string() consumes the body and can only be read once; a read failure
                        // lands in the IOException handler.
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing statusType throws JSONException, which is reported through
                        // onError with the parser's message.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObject = null;
                            // Without a detail object nothing is posted, yet onSuccess still
                            // fires. Observers keep whatever list they had before.
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }
                            if (detailObject != null) {
                                List<SocialContact> tempSharedUsers = new ArrayList<>();
                                // A missing contacts array throws JSONException. An empty array
                                // posts an empty list.
                                JSONArray jsonArray = detailObject.getJSONArray("contacts");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    SocialContact socialContact = new SocialContact();
                                    // These contact-level values are defaults. For registered
                                    // users the user object below overwrites name and picture with
                                    // its title and pic.
                                    socialContact.setName(CommonUtils.checkKeyStringExists(object, "name"));
                                    socialContact.setProfilePic(CommonUtils.checkKeyStringExists(object, "profile_pic"));
                                    socialContact.setStringEmails(CommonUtils.checkKeyStringExists(object, "email"));
                                    socialContact.setStringPhoneNumbers(CommonUtils.checkKeyStringExists(object, "phone"));
                                    socialContact.setPreviouslyInvited(CommonUtils.checkKeyBooleanExists(object, "invited"));
                                    JSONObject userObject = CommonUtils.checkKeyObjectExists(object, "user");
                                    if (userObject != null) {
                                        // Skip registered users already followed and the logged-in user itself
                                        boolean isFollowing = CommonUtils.checkKeyBooleanExists(userObject, "is_following");
                                        if (isFollowing || loggedInUser.equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")))
                                            continue;
                                        // Contacts without a user object stay unregistered and
                                        // keep only the contact-level fields.
                                        socialContact.setRegisteredUser(true);
                                        socialContact.setUserId(CommonUtils.checkKeyStringExists(userObject, "id"));
                                        socialContact.setName(CommonUtils.checkKeyStringExists(userObject, "title"));
                                        socialContact.setUserType(CommonUtils.checkKeyStringExists(userObject, "typ"));
                                        socialContact.setProfilePic(CommonUtils.checkKeyStringExists(userObject, "pic"));
                                        // Only a profile_status equal to "private", ignoring case,
                                        // marks the contact private. Any other value counts as not
                                        // private.
                                        socialContact.setPrivate(CommonUtils.checkKeyStringExists(userObject, "profile_status").equalsIgnoreCase("private"));
                                        socialContact.setRequestSent(CommonUtils.checkKeyBooleanExists(userObject, "is_request_sent"));
                                        // Followed users were skipped above, so this always stores
                                        // false here.
                                        socialContact.setFollowing(CommonUtils.checkKeyBooleanExists(userObject, "is_following"));
                                        socialContact.setShowFollowBack(CommonUtils.checkKeyBooleanExists(userObject, "follow_back"));
                                    }
                                    tempSharedUsers.add(socialContact);
                                }
                                // Replaces the whole list rather than appending to it.
                                socialFriendsLiveDataList.setValue(tempSharedUsers);
                            }
                            progressDialogHandler.onSuccess();
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                // When the server gives no message, the statusType itself is
                                // shown, e.g. "Error Code: failed".
                                message = "Error Code: " + statusType;
                            }
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        // A 401 clears the progress with an empty message and then sends the user
                        // back to login.
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The message is the string resource with the HTTP code appended, e.g.
                            // ending in "500".
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    // The exception message may be null, and it is passed on as is.
                    progressDialogHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP response was received. IOException covers connectivity
                // problems and gets the internet-check toast. Anything else gets the generic one.
                progressDialogHandler.onError(t.getMessage());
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
     * Records or sends an invite for one contact. When sendInvite is false, the request still goes
     * out but carries not_send_invite=true.
     */
    public void sendSocialUserInvite(String email, String number, boolean sendInvite, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        String headerToken = "Token " + prefs.getToken();
        HashMap<String, String> queryMap = new HashMap<>();
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("email", email);
        bodyMap.put("phone", number);
        // The invite carries the logged-in user's full name with each word's first letter
        // capitalized.
        bodyMap.put("username", CommonUtils.capitalizeAllFirstLetters(prefs.getFullName()));
        // When sendInvite is true, no query parameter is added at all.
        if (!sendInvite) {
            queryMap.put("not_send_invite", String.valueOf(true));
        }
        Call<ResponseBody> responseBodyCall = retrofit.sendSocialInvite(headerToken, queryMap, bodyMap);
        progressDialogHandler.onShowProgress();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message;
                            // A missing or blank server message falls back to "Success".
                            if ((jsonObject.has("message")) &&
                                    (jsonObject.getString("message").trim().length() > 0)) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Success";
                            }
                            // The success toast appears only when an invite was actually sent.
                            // With not_send_invite the call completes silently.
                            if (sendInvite) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            // Unlike the contact sync, errors here are shown as a toast as well as
                            // reported to the handler.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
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
     * Loads one page of buyers for a course session into sharedUsersLiveDataList. page and
     * pageSize are passed through unchanged.
     */
    public void courseSessionBuyersList(String courseId, String sessionId, int page, int pageSize, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        String headerToken = "Token " + prefs.getToken();
        Call<ResponseBody> responseBodyCall = retrofit.courseSessionBuyers(headerToken, courseId, sessionId, page, pageSize);
        progressDialogHandler.onShowProgress();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the users are parsed. A JSONException from
                            // the parsing below then also reaches onError.
                            progressDialogHandler.onSuccess();
                            JSONObject detailObject = null;
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }
                            if (detailObject != null) {
                                List<SearchItem> courseBuyers = new ArrayList<>();
                                JSONArray jsonArray = detailObject.getJSONArray("users");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String profilePicture, fullName, profileStatus, userType, userID;
                                    // profile_picture_url wins when it is non-blank; otherwise
                                    // profile_picture is used.
                                    profilePicture = CommonUtils.checkKeyStringExists(object, "profile_picture_url").trim().length() > 0 ?
                                            CommonUtils.checkKeyStringExists(object, "profile_picture_url") : CommonUtils.checkKeyStringExists(object, "profile_picture");
                                    // The space is always inserted, so an empty first or last name
                                    // leaves a leading or trailing space.
                                    fullName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "first_name")) + " "
                                            + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "last_name"));
                                    profileStatus = CommonUtils.checkKeyStringExists(object, "profile_type");
                                    userType = CommonUtils.checkKeyStringExists(object, "profile_status");
                                    userID = CommonUtils.checkKeyStringExists(object, "id");
                                    courseBuyers.add(new SearchItem(fullName, profileStatus, userType, profilePicture, profileStatus, userID));
                                }
                                // Each page replaces the posted list; earlier pages are not kept.
                                sharedUsersLiveDataList.setValue(courseBuyers);
                            }
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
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
     * Same parsing as courseSessionBuyersList, but the request carries a search query. Results go
     * to the same LiveData, so whichever of the two responses arrives last is what observers see.
     */
    public void searchBuyersList(String courseId, String sessionId, String query, int page, int pageSize, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        String headerToken = "Token " + prefs.getToken();
        Call<ResponseBody> responseBodyCall = retrofit.courseSessionBuyers(headerToken, courseId, sessionId, query, page, pageSize);
        progressDialogHandler.onShowProgress();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // As in courseSessionBuyersList, onSuccess precedes parsing, so a
                            // later parse error also reports onError.
                            progressDialogHandler.onSuccess();
                            JSONObject detailObject = null;
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }
                            if (detailObject != null) {
                                List<SearchItem> courseBuyers = new ArrayList<>();
                                JSONArray jsonArray = detailObject.getJSONArray("users");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String profilePicture, fullName, profileStatus, userType, userID;
                                    profilePicture = CommonUtils.checkKeyStringExists(object, "profile_picture_url").trim().length() > 0 ?
                                            CommonUtils.checkKeyStringExists(object, "profile_picture_url") : CommonUtils.checkKeyStringExists(object, "profile_picture");
                                    fullName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "first_name")) + " "
                                            + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "last_name"));
                                    profileStatus = CommonUtils.checkKeyStringExists(object, "profile_type");
                                    userType = CommonUtils.checkKeyStringExists(object, "profile_status");
                                    userID = CommonUtils.checkKeyStringExists(object, "id");
                                    courseBuyers.add(new SearchItem(fullName, profileStatus, userType, profilePicture, profileStatus, userID));
                                }
                                // Replaces any unfiltered or earlier search results already
                                // posted.
                                sharedUsersLiveDataList.setValue(courseBuyers);
                            }
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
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
     * Does nothing while videoUploadCall is null.
     */
    public void cancelVideoUploadRequest() {
        if (videoUploadCall != null) {
            videoUploadCall.cancel();
        }
    }
}
