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
 * Updates an existing feed post and republishes the result. context and prefs are read inside the
 * network callbacks, for toasts, strings, the token and the user id.
 */
public class FeedPostActionViewModel extends ViewModel {

    private Context context;
    private SharedPrefsHandler prefs;

    /**
     * Receives the post rebuilt from the update response. It is not set on errors or when the
     * response lacks "detail" or "post".
     */
    public MutableLiveData<FeedPost> updatePostDetailLiveData;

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


}
