package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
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
 * View model that loads a feed post by its id and publishes it to the post
 * detail live data, parsing the post, its media, tagged users and sharing details.
 */
public class FeedPostActionViewModel extends ViewModel {

    /**
     * Created lazily from the first caller's context and reused on every later call, so the token
     * and user id always come from that first context's preferences.
     */
    private SharedPrefsHandler prefs;

    /**
     * Never assigned in this class. The owner must set it before a response parses fully, or the
     * setValue call at the end of onResponse throws, and neither catch block handles that.
     */
    public MutableLiveData<FeedPost> postDetailLiveData;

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
}
