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
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends edits of an existing shared feed post and publishes the parsed, updated post through
 * updatePostDetailLiveData. User feedback goes through toasts on context.
 */
public class FeedPostActionViewModel extends ViewModel {

    public MutableLiveData<FeedPost> updatePostDetailLiveData;

    private Context context;
    private SharedPrefsHandler prefs;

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

}
