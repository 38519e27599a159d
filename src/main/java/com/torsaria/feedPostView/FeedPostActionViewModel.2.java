package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.torsaria.MyApplication;
import com.torsaria.R;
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
import java.util.Map;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads feed pages and exposes the outcome through public LiveData fields. Those fields must be
 * non-null before a response arrives, because the callbacks call setValue on them directly.
 */
public class FeedPostActionViewModel extends ViewModel {

    private Context context;
    private SharedPrefsHandler prefs;

    public MutableLiveData<Boolean> isGroupPostAvailable;
    public MutableLiveData<List<FeedPost>> postsLiveDataList;
    public MutableLiveData<Boolean> isPostAvailable;
    public MutableLiveData<Boolean> sessionExpired;
    public MutableLiveData<String> statusMessage;
    public MutableLiveData<Boolean> showSuggestionsLiveData;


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

}
