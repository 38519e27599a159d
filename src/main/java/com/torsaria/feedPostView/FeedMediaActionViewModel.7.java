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
 * View model that handles feed media actions, such as tagging and untagging
 * users on a single media item and applying the server response to the feed post.
 */
public class FeedMediaActionViewModel extends ViewModel {

  /**
   * Callback that receives the post rebuilt from the server response, with the position the caller
   * passed in. Despite its name, it is called after both tag and untag requests.
   */
  public interface UpdateUntagModelValue {
    void onUserUntagged(FeedPost newFeedPost, int position);
  }

  private Context context;

  private SharedPrefsHandler prefs;

  /**
   * Sends a tag or untag request for one post, then rebuilds the whole FeedPost from the server's
   * detail.post object. The progress dialog is shown before the call is queued. Every server or
   * network outcome then reaches dialogHandler through onSuccess, onError, or both.
   */
  public void tagUnTagFromSingleMedia(String postId, int position, boolean isTag, String tagUntagIds, final CustomProgressDialog.ProgressDialogHandler dialogHandler, final UpdateUntagModelValue updateUntagModelValue) {
    // The context and prefs are created lazily on the first call and then reused for later calls
    // on this view model.
    if (context == null) {
      context = MyApplication.get();
    }
    if (prefs == null) {
      prefs = new SharedPrefsHandler(context);
    }
    // The auth header is the word "Token", a space, then the stored token.
    String token = "Token " + prefs.getToken();
    HashMap<String, String> map = new HashMap<>();
    // isTag chooses both the type value and the key that carries the ids. tagUntagIds is sent
    // unchanged as one string.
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

        // Retrofit leaves the body null for non-2xx responses, so those responses are handled in
        // the else branch below.
        if (response.body() != null) {
          try {
            // The body stream can be read only once, so the text is kept here and reused.
            String stringResponse = response.body().string();
            LogUtil.d(stringResponse);

            JSONObject jsonObject = new JSONObject(stringResponse);

            // A missing statusType throws a JSONException, which is reported through onError.
            String errorCode = jsonObject.getString("statusType");
            if (errorCode.equalsIgnoreCase("success")) {
              // onSuccess fires before the post is parsed. A JSONException thrown later can
              // therefore still lead to onError after onSuccess.
              dialogHandler.onSuccess();
              // Falls back to "Success" when the message is missing or only whitespace.
              String message = jsonObject.has("message") && jsonObject.getString("message").trim().length() > 0 ? jsonObject.getString("message") : "Success";
              // No toast is shown when the id string is blank.
              if (tagUntagIds.trim().length() > 0) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
              }
              JSONObject result = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
              // A success response without detail or detail.post ends here without calling
              // updateUntagModelValue.
              if (result == null) {
                return;
              }
              JSONObject post = result.has("post") ? result.getJSONObject("post") : null;
              if (post == null) {
                return;
              }
              JSONArray mediaImages = null;
              List<RowItem> mediaList = new ArrayList<>();

              List<GroupUser> sharedPostTaggedUserList = new ArrayList<>();
              HashMap<String, String> sharedPostTaggedUserMap = new HashMap<>();
              List<String> sharedPostTaggedNamesList = new ArrayList<>();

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
              senderUser.setPrivate(CommonUtils.checkKeyStringExists(userObj, "profile_status").equalsIgnoreCase("private"));
              senderUser.setShowFollowing(CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
              senderUser.setFollowing(CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
              senderUser.setRequestSent(CommonUtils.checkKeyBooleanExists(userObj, "is_request_sent"));
              senderUser.setShowFollowBack(CommonUtils.checkKeyBooleanExists(userObj, "follow_back"));

              // Tagged users at post level. They are used by the post itself and by every item
              // that is not marked multiple_media.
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
                    // Maps id to username. A duplicate id keeps the username that appears last.
                    sharedPostTaggedUserMap.put(CommonUtils.checkKeyStringExists(taggedUserObj, "id"), CommonUtils.checkKeyStringExists(taggedUserObj, "username"));
                  }
                }
              }

              // mediaList is still empty here and is filled by the image and video loops below.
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

              // getJSONArray throws when "images" (or "videos" below) is absent, so both keys are
              // required for the callback to run.
              mediaImages = post.getJSONArray("images");
              for (int j = 0; j < mediaImages.length(); j++) {
                // Skips entries that are not JSON objects, including the literal text "null".
                if (mediaImages.get(j) != null && !mediaImages.get(j).toString().trim().equalsIgnoreCase("null") && (mediaImages.get(j) instanceof JSONObject)) {
                  JSONObject mediaObject = mediaImages.getJSONObject(j);
                  // The thumbnail uses image_url and falls back to image when image_url is blank.
                  String thumbImageUrl = CommonUtils.checkKeyStringExists(mediaObject, "image_url").trim().length() > 0 ? CommonUtils.checkKeyStringExists(mediaObject, "image_url") : CommonUtils.checkKeyStringExists(mediaObject, "image");
                  RowItem item = new RowItem(
                      thumbImageUrl,
                      CommonUtils.checkKeyStringExists(mediaObject, "id"));

                  // Image items are marked selected, while video items are not.
                  item.setSelected(true);
                  // A missing or non-positive size defaults to 800 by 450. For example, a width of
                  // 0 gives 800.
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
                    item.setPostOwnerId(CommonUtils.checkKeyStringExists(userObj, "id"));
                  }
                  if (item.getPostOwnerName().trim().length() == 0) {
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


                  // An item not marked multiple_media takes the post-level counts, liked state and
                  // tagged users. It also replaces any owner id and name set above with the
                  // sender's values. These owner names are not capitalized.
                  if (!CommonUtils.checkKeyBooleanExists(mediaObject, "multiple_media")) {
                    item.setLikeCount(CommonUtils.checkKeyIntExists(post, "likes_count"));
                    item.setCommentCount(CommonUtils.checkKeyIntExists(post, "comments_count"));
                    // Reads shares_count at post level, while the FeedPost constructor reads
                    // share_count.
                    item.setShareCount(CommonUtils.checkKeyIntExists(post, "shares_count"));
                    item.setLiked(CommonUtils.checkKeyBooleanExists(post, "liked_by_user"));
                    item.setTaggedUsers(sharedPostTaggedUserList);
                    item.setTaggedUsersIds(sharedPostTaggedUserMap);

                    // single media takes the post owner's values
                    item.setPostOwnerId(senderUser.getId());
                    item.setPostOwnerName(senderUser.getFirstName() + " " + senderUser.getLastName());
                  }

                  // applying advertisement
                  item.setAdvertisement(CommonUtils.checkKeyBooleanExists(post, "is_advertisement"));
                  // Must run after the single-media block, or the sender's name would replace the
                  // advertisement name.
                  if (CommonUtils.checkKeyBooleanExists(post, "is_advertisement")) {
                    item.setPostOwnerName(CommonUtils.checkKeyStringExists(post, "advertisement_name"));
                  }

                  // images in feed post
                  mediaList.add(item);
                  newFeedPost.setMedia(item);

                }
              }

              // Videos are appended after all images, so mediaList keeps images first and then
              // videos.
              mediaImages = post.getJSONArray("videos");
              for (int j = 0; j < mediaImages.length(); j++) {
                if (mediaImages.get(j) != null && !mediaImages.get(j).toString().trim().equalsIgnoreCase("null") && (mediaImages.get(j) instanceof JSONObject)) {
                  JSONObject mediaObject = mediaImages.getJSONObject(j);
                  RowItem item = new RowItem(
                      CommonUtils.checkKeyStringExists(mediaObject, "video_url"),
                      CommonUtils.checkKeyStringExists(mediaObject, "id"));

                  // Video items are left unselected, unlike image items.
                  item.setSelected(false);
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
                  // In the video loop the advertisement name is applied before the single-media
                  // block. That block does not touch the owner name, so the advertisement name
                  // stays.
                  if (CommonUtils.checkKeyBooleanExists(post, "is_advertisement")) {
                    item.setPostOwnerName(CommonUtils.checkKeyStringExists(post, "advertisement_name"));
                  }

                  // Unlike images, a single video keeps the owner resolved above and only takes
                  // the post-level counts and tagged users.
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
              newFeedPost.setSharedWithUsers(CommonUtils.checkKeyStringExists(post, "user_share_ids"));

              // The what/when/where/who/why fields are filled only when is_scrapbook is true and a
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
              // shared_by is optional. Without it, no shared-by user is set.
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
              newFeedPost.setSharedTextDate(CommonUtils.checkKeyStringExists(post, "share_date_time"));
              String sharedGroupId = CommonUtils.checkKeyStringExists(post, "share_in_group");
              // Keeps only the first group id. "12,34" gives "12", and "" gives "". "," splits
              // into an empty array, so the raw "," is kept.
              String[] strings = sharedGroupId.split(",");
              newFeedPost.setSharedGroupId(strings.length > 0 ? strings[0] : sharedGroupId);
              newFeedPost.setSharedGroupName(CommonUtils.checkKeyStringExists(post, "share_by_group_name"));
              // Replaces the share count the constructor set from share_count.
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

              // Reached only when the status is success and detail.post, images and videos all
              // parse.
              updateUntagModelValue.onUserUntagged(newFeedPost, position);
            } else {
              // The default message is "Error Code: " plus statusType. Any server message replaces
              // it, even a blank one.
              String message = "Error Code: " + errorCode;
              // The server message is shown both as a toast and through onError.
              if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
              }
              Toast.makeText(context, message, Toast.LENGTH_LONG).show();
              dialogHandler.onError(message);
            }
          } catch (JSONException e) {
            // Parse and read failures are only logged and reported through onError, with no toast.
            e.printStackTrace();
            dialogHandler.onError(e.getMessage());
          } catch (IOException e) {
            e.printStackTrace();
            dialogHandler.onError(e.getMessage());
          }
        } else {
          // A 401 response reports an empty error and sends the user to login, without a toast.
          if (response.code() == 401) {
            dialogHandler.onError("");
            CommonUtils.redirectToLogin(context);
            return;
          }
          LogUtil.d("INVALID RESPONSE");
          // For other codes the response code is appended to the message. For example, a 500
          // response gives the message text followed by 500.
          dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
          Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        dialogHandler.onError(t.getMessage());
        LogUtil.e(t.getMessage());
        // An IOException here is treated as a connectivity problem. Any other Throwable gets the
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
