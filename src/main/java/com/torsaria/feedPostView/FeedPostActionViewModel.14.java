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
 * Sends untag requests and turns the server's post JSON back into a FeedPost for the caller.
 */
public class FeedPostActionViewModel extends ViewModel {
    /**
     * Receives the post as rebuilt from the untag response. It is not called on any error or when
     * the reply carries no post.
     */
    public interface UpdateUntagModelValue {
        void onUserUntagged(FeedPost post);
    }

    private SharedPrefsHandler prefs;
    private Context context;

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
}
