package com.torsaria.feedPostView;

import android.content.Context;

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
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a like or dislike for one post and publishes the post rebuilt from the server reply
 * through postLikedLiveData. The context and prefs are created lazily on the first call and reused
 * afterwards.
 */
public class FeedPostActionViewModel extends ViewModel {

    private SharedPrefsHandler prefs;
    private Context context;
    public MutableLiveData<FeedPost> postLikedLiveData;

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

}
