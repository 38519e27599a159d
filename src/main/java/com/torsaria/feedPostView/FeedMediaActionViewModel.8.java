package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;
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
 * Sends the untag request for the signed-in user and turns the server reply into a fresh FeedPost
 * for the list row that asked for it.
 */
public class FeedMediaActionViewModel extends ViewModel {
    private Context context;
    private SharedPrefsHandler prefs;
    /**
     * Receives the rebuilt post together with the same position the caller passed in, so the
     * caller can replace that row.
     */
    public interface UpdateUntagModelValue{
        void onUserUntagged(FeedPost obj, int position);
    }

    // Removes the current user's tag from a post, rebuilds the post from the server reply
    // and passes it back to the caller.
    public void untagUserFromPost(String postId,int position,CustomProgressDialog.ProgressDialogHandler customPHandler
    ,UpdateUntagModelValue untaggedValue) {

        // Context and prefs are filled on the first call only and reused afterwards, so the
        // ViewModel does not depend on any screen passed in by the caller.
        if(context == null){
            context = MyApplication.get();
        }
        if(prefs == null){
            prefs = new SharedPrefsHandler(context);
        }
        // The server expects the stored token with a "Token " prefix in the authorization header.
        String auth = "Token " + prefs.getToken();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.untagFromPost(auth,prefs.getUserId(),postId);

        // Progress is shown before the request starts. The callbacks below end it through
        // onSuccess or onError on every path that returns.
        customPHandler.onShowProgress();
        // Retrofit on Android runs these callbacks on the main thread, which the Toast calls here
        // rely on.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies, so the status code is the
                    // only thing checked here.
                    if (response.body() == null) {
                        // A 401 sends the user to login. It passes an empty message to onError so
                        // the caller can close progress without showing text.
                        if (response.code() == 401) {
                            //redirect to login
                            customPHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                            return;
                        }
                        LogUtil.d("INVALID RESPONSE");
                        // Both the caller and the toast get the HTTP code appended to the generic
                        // message, for example "...500".
                        customPHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The OkHttp body can be read only once, so the text is kept here and every
                    // later step uses this string.
                    final String responseString = response.body().string();
                    LogUtil.d(responseString);
                    JSONObject jsonObjectResult = new JSONObject(responseString);
                    // A reply without statusType throws here and ends in the JSONException handler
                    // below.
                    String status = jsonObjectResult.getString("statusType");

                    // Any casing of "success" counts as success.
                    if (status.equalsIgnoreCase("success")) {
                        // onSuccess fires before the post is parsed. If parsing below fails, the
                        // caller also receives onError after this call.
                        customPHandler.onSuccess();
                        String msg;
                        // A missing or blank message falls back to the fixed text "Success".
                        if (jsonObjectResult.has("message") && jsonObjectResult.getString("message").trim().length() > 0) {
                            msg = jsonObjectResult.getString("message");
                        } else {
                            msg = "Success";
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        // When detail or detail.post is absent, the success toast still shows but
                        // onUserUntagged is never called.
                        JSONObject jobj_detail = null;
                        if (jsonObjectResult.has("detail"))
                            jobj_detail = jsonObjectResult.getJSONObject("detail");

                        if (jobj_detail != null) {
                            JSONObject jobj_post = null;
                            if (jobj_detail.has("post"))
                                jobj_post = jobj_detail.getJSONObject("post");

                            if (jobj_post != null) {
                                // Rows are appended to this list after it is handed to the
                                // FeedPost constructor below: images first, then videos, each in
                                // server order.
                                List<RowItem> rowItems = new ArrayList<>();
                                //tagged users
                                List<GroupUser> usersList = new ArrayList<>();
                                // Maps each tagged user's id to their username. If an id repeats,
                                // the last username wins, while usersList keeps every entry.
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
                                // Any profile_status other than "private", in any casing, counts
                                // as public.
                                user.setPrivate(CommonUtils.checkKeyStringExists(jsonObject_user, "profile_status").equalsIgnoreCase("private"));
                                // Both the show-following flag and the following flag come from
                                // the same is_following key.
                                user.setShowFollowing(CommonUtils.checkKeyBooleanExists(jsonObject_user, "is_following"));
                                user.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject_user, "is_following"));
                                user.setRequestSent(CommonUtils.checkKeyBooleanExists(jsonObject_user, "is_request_sent"));
                                user.setShowFollowBack(CommonUtils.checkKeyBooleanExists(jsonObject_user, "follow_back"));
                                // The ownership flag compares the post author's id with the stored
                                // user id, ignoring case.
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

                                // Post-level tags are optional. They go into usersList and
                                // taggedUsers and are later set on the post itself.
                                JSONArray jarr_taggedUser = null;
                                if (jobj_post.has("tagged_user"))
                                    jarr_taggedUser = jobj_post.getJSONArray("tagged_user");
                                if (jarr_taggedUser != null) {
                                    for (int i = 0; i < jarr_taggedUser.length(); i++) {
                                        if (jarr_taggedUser.get(i) == null)
                                            continue;

                                        // An element that is not an object throws here and aborts
                                        // the whole parse, unlike the media loops, which skip such
                                        // entries.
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

                                // "images" is required. If it is missing, getJSONArray throws, the
                                // reply is treated as an error, and no updated post reaches the
                                // caller.
                                JSONArray jsonArray = jobj_post.getJSONArray("images");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (jsonArray.get(i) == null)
                                        continue;

                                    // JSON null entries print as "null" and are skipped, as is any
                                    // entry that is not an object.
                                    if (!jsonArray.get(i).toString().trim().equalsIgnoreCase("null") && jsonArray.get(i) instanceof JSONObject) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // image_url is preferred. The older "image" key is used
                                        // only when image_url is blank or missing.
                                        String imageItem = CommonUtils.checkKeyStringExists(jsonObject, "image_url").trim().length() > 0 ?
                                                CommonUtils.checkKeyStringExists(jsonObject, "image_url") :
                                                CommonUtils.checkKeyStringExists(jsonObject, "image");
                                        RowItem row = new RowItem(imageItem, CommonUtils.checkKeyStringExists(jsonObject, "id"));
                                        // Image rows are marked selected, while video rows below
                                        // are not. Keep the two loops apart on this point.
                                        row.setSelected(true);
                                        // Width and height fall back to 800 x 450 when they are
                                        // missing, zero or negative. Each side falls back on its
                                        // own, so width 1080 with no height gives 1080 x 450.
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
                                        // Owner id and name come from the post. When blank, they
                                        // fall back to the post author: the id, and first and last
                                        // name joined by one space.
                                        row.setPostOwnerId(CommonUtils.checkKeyStringExists(jobj_post, "owner_id"));
                                        row.setPostOwnerName(CommonUtils.checkKeyStringExists(jobj_post, "owner_name"));
                                        if (row.getPostOwnerId().trim().length() == 0)
                                            row.setPostOwnerId(user.getId());
                                        if (row.getPostOwnerName().trim().length() == 0)
                                            row.setPostOwnerName(CommonUtils.capitalizeString(user.getFirstName()) + " " + CommonUtils.capitalizeString(user.getLastName()));
                                        row.setPostDate(CommonUtils.checkKeyStringExists(jsonObject, "created_at"));
                                        row.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media"));
                                        row.setFollowing(CommonUtils.checkKeyBooleanExists(jsonObject, "following"));

                                        // A row that is the post's only media shows the post-level
                                        // counts, liked state and tags instead of its own.
                                        if (!CommonUtils.checkKeyBooleanExists(jsonObject, "multiple_media")) {
                                            row.setLikeCount(CommonUtils.checkKeyIntExists(jobj_post, "likes_count"));
                                            row.setCommentCount(CommonUtils.checkKeyIntExists(jobj_post, "comments_count"));
                                            row.setShareCount(CommonUtils.checkKeyIntExists(jobj_post, "shares_count"));
                                            row.setLiked(CommonUtils.checkKeyBooleanExists(jobj_post, "liked_by_user"));
                                            row.setTaggedUsers(usersList);
                                            row.setTaggedUsersIds(taggedUsers);
                                        }
                                        // Tags on this media item are collected apart from the
                                        // post-level tags, with the same rule for repeated ids.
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
                                        row.setTaggedUsers(mediaUsersList);
                                        row.setTaggedUsersIds(mediaTaggedUsers);
                                        // This runs after the owner-name fallback, so for an
                                        // advertisement the advertisement_name always replaces the
                                        // owner name.
                                        row.setAdvertisement(CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"));
                                        if (CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"))
                                            row.setPostOwnerName(CommonUtils.checkKeyStringExists(jobj_post, "advertisement_name"));
                                        // The row goes both into the post's row list and to
                                        // setMedia. Both calls are needed for each row.
                                        rowItems.add(row);
                                        feedPost.setMedia(row);
                                    }
                                }
                                // "videos" is required just like "images". If it is missing, the
                                // reply fails parsing after the images were already built.
                                JSONArray jsonArray_1 = jobj_post.getJSONArray("videos");
                                for (int i = 0; i < jsonArray_1.length(); i++) {
                                    if (jsonArray_1.get(i) == null)
                                        continue;

                                    if (!jsonArray_1.get(i).toString().trim().equalsIgnoreCase("null") && jsonArray_1.get(i) instanceof JSONObject) {
                                        JSONObject jsonObject = jsonArray_1.getJSONObject(i);
                                        // Video rows take video_url with no fallback key. A
                                        // missing url gives whatever checkKeyStringExists returns
                                        // for an absent key.
                                        RowItem row = new RowItem(CommonUtils.checkKeyStringExists(jsonObject, "video_url"), CommonUtils.checkKeyStringExists(jsonObject, "id"));
                                        // Videos are not marked selected, unlike images.
                                        row.setSelected(false);
                                        // Videos use the same 800 x 450 fallback size as images.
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

                                        // A single video takes the post-level counts and tags in
                                        // the same way as a single image.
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
                                        row.setTaggedUsers(mediaUsersList);
                                        row.setTaggedUsersIds(mediaTaggedUsers);
                                        // For advertisements, advertisement_name replaces the
                                        // owner name here as well, set last so it wins.
                                        row.setAdvertisement(CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"));
                                        if (CommonUtils.checkKeyBooleanExists(jobj_post, "is_advertisement"))
                                            row.setPostOwnerName(CommonUtils.checkKeyStringExists(jobj_post, "advertisement_name"));
                                        rowItems.add(row);
                                        feedPost.setMedia(row);
                                    }
                                }

                                // The post keeps the post-level tag list, apart from the per-media
                                // lists stored on each row.
                                feedPost.setTaggedUsers(usersList);
                                feedPost.setSharedWithUsers(CommonUtils.checkKeyStringExists(jobj_post, "user_share_ids"));
                                // Scrapbook fields are read only when is_scrapbook is true and a
                                // scrapbook object is present. Otherwise they stay unset.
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
                                // shared_by appears only on shared posts. When it is absent, no
                                // shared-by user is set.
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
                                feedPost.setSharedText(CommonUtils.checkKeyStringExists(jobj_post, "shared_by_text"));
                                feedPost.setSharedTextDate(CommonUtils.checkKeyStringExists(jobj_post, "share_date_time"));
                                // share_in_group can hold several comma-separated ids, and only
                                // the first is kept. For example, "12,34" gives "12", and "" stays
                                // "". The value "," splits into no parts and is kept unchanged.
                                String sharedGroupId = CommonUtils.checkKeyStringExists(jobj_post, "share_in_group");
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

                                // This is reached only when detail.post parsed fully, so the
                                // caller never receives a half-built post.
                                untaggedValue.onUserUntagged(feedPost,position);
                            }
                        }
                    } else {
                        // A non-success status shows the server message if there is one, otherwise
                        // "Error Code: " followed by the status, for example "Error Code: failed".
                        String msg = null;
                        if (jsonObjectResult.has("message"))
                            msg = jsonObjectResult.getString("message");
                        else
                            msg = "Error Code: " + status;

                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        customPHandler.onError(msg);
                    }

                } catch (JSONException e) {
                    // Parse errors reach the caller as onError with the exception text. No toast
                    // is shown on this path.
                    e.printStackTrace();
                    customPHandler.onError(e.getMessage());
                } catch (IOException e) {
                    // Reading the body can fail with an IOException. It is reported the same way
                    // as a parse error.
                    e.printStackTrace();
                    customPHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onError is called first so progress ends before the toast is shown.
                customPHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // An IOException here means the request did not complete, so the user sees the
                // connection-check message. Any other failure gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
