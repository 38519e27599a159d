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
 * Sends the like or dislike for one media item and loads the users who liked or shared it. Results
 * go out through the public LiveData fields, and request state goes to the caller's progress
 * handler.
 */
public class FeedMediaActionViewModel extends ViewModel {
    private SharedPrefsHandler prefs;
    private Context context;
    /**
     * None of the three LiveData fields is created in this class. Each must be assigned before its
     * request succeeds, because the callbacks call setValue on it directly.
     */
    public MutableLiveData<FeedPost> mediaLikedLiveData;
    public MutableLiveData<List<SearchItem>> likedUsersLiveDataList;
    public MutableLiveData<List<SearchItem>> sharedUsersLiveDataList;

    public void likeMediaFromPost(String postId, String mediaId, boolean isLike,
                                  CustomProgressDialog.ProgressDialogHandler handler) {
        // context comes from the application and prefs is built on first use. Both are then reused
        // by every later call on this ViewModel.
        if (context == null) context = MyApplication.get();
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        // The stored token goes in with a "Token " prefix. isLike maps to the action string "like"
        // or "dislike".
        Call<ResponseBody> call = service.likeMedia("Token " + prefs.getToken(),
                postId,mediaId, isLike ? "like" : "dislike");
        // Progress shows once the call is built and before it is queued. Every path below ends in
        // onSuccess or onError, except the early returns after onSuccess.
        handler.onShowProgress();
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> originalCall, Response<ResponseBody> response) {
                        try
                        {
                            // Retrofit leaves body() null for non-2xx replies. A 401 and other
                            // error codes are handled in the branches below, not through
                            // statusType.
                            if(response.body() != null)
                            {
                                // string() consumes the body, which can be read only once. The
                                // text is kept in s for both logging and parsing.
                                String s = response.body().string();
                                LogUtil.d(s);
                                JSONObject jsonResponse = new JSONObject(s);
                                // getString throws when statusType is missing, and that is
                                // reported through the JSONException branch. The match below
                                // ignores case.
                                String errorCode = jsonResponse.getString("statusType");

                                if(errorCode.equalsIgnoreCase("success"))
                                {
                                    // onSuccess fires before the body is parsed. A JSONException
                                    // while building the item then also triggers onError, so the
                                    // handler can get both calls for one request.
                                    handler.onSuccess();

                                    JSONObject jsonDetails = null;
                                    if(jsonResponse.has("detail"))
                                        jsonDetails = jsonResponse.getJSONObject("detail");
                                    // Returning here, or at the post check below, leaves
                                    // mediaLikedLiveData untouched even though onSuccess already
                                    // fired. A reply without detail or post gives observers no
                                    // update.
                                    if (jsonDetails == null) return;
                                    JSONObject postObject = null, mediaObject = null;
                                    if(jsonDetails.has("post"))
                                        postObject = jsonDetails.getJSONObject("post");
                                    if (postObject == null) return;
                                    // true when the media is an image, false when it falls back to the video url
                                    boolean isLikedNow = true;
                                    String media;
                                    // The source order is image_url, then image, then video_url. A
                                    // blank value at each step moves on to the next one.
                                    if(CommonUtils.checkKeyStringExists(postObject, "image_url").trim().length() > 0)
                                        media = CommonUtils.checkKeyStringExists(postObject, "image_url");
                                    else
                                        media = CommonUtils.checkKeyStringExists(postObject, "image");
                                    if(media.trim().length() == 0)
                                    {
                                        isLikedNow = false;
                                        media = CommonUtils.checkKeyStringExists(postObject, "video_url");
                                    }
                                    // mediaObject is only an alias of postObject. Keys such as
                                    // width, caption, likes_count and tagged_user must therefore
                                    // sit on "post" itself.
                                    mediaObject = postObject;
                                    RowItem item = new RowItem(media,
                                            CommonUtils.checkKeyStringExists(mediaObject, "id"));
                                    item.setSelected(isLikedNow);
                                    // A missing or non-positive width falls back to 800, and
                                    // height falls back to 450. A post without sizes is laid out
                                    // as an 800x450 (16:9) box.
                                    if(CommonUtils.checkKeyIntExists(mediaObject, "width") > 0)
                                        item.setImageWidth(CommonUtils.checkKeyIntExists(mediaObject, "width"));
                                    else
                                        item.setImageWidth(800);
                                    if(CommonUtils.checkKeyIntExists(mediaObject, "height") > 0)
                                        item.setImageHeight(CommonUtils.checkKeyIntExists(mediaObject, "height"));
                                    else
                                        item.setImageHeight(450);
                                    item.setCaption(CommonUtils.checkKeyStringExists(mediaObject, "caption"));
                                    item.setLikeCount(CommonUtils.checkKeyIntExists(mediaObject, "likes_count"));
                                    item.setCommentCount(CommonUtils.checkKeyIntExists(mediaObject, "comments_count"));
                                    item.setShareCount(CommonUtils.checkKeyIntExists(mediaObject, "shares_count"));
                                    // liked_by_user sets the liked flag. setSelected above
                                    // reflects only whether the media is an image.
                                    item.setLiked(CommonUtils.checkKeyBooleanExists(mediaObject, "liked_by_user"));

                                    item.setPostId(CommonUtils.checkKeyStringExists(mediaObject, "post_id"));
                                    item.setPostVisibility(
                                            CommonUtils.checkKeyStringExists(mediaObject, "post_visibility"));
                                    item.setGroupId(CommonUtils.checkKeyStringExists(mediaObject, "group_id"));
                                    item.setMediaOwner(CommonUtils.checkKeyBooleanExists(mediaObject, "is_owner"));
                                    item.setPrivateGroup(CommonUtils.checkKeyBooleanExists(mediaObject,
                                            "is_private_group"));
                                    item.setPostOwnerId(CommonUtils.checkKeyStringExists(mediaObject, "owner_id"));
                                    item.setPostOwnerName(CommonUtils.checkKeyStringExists(mediaObject, "owner_name"));
                                    item.setPostDate(CommonUtils.checkKeyStringExists(mediaObject, "created_at"));
                                    item.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(mediaObject, "multiple_media"));
                                    item.setFollowing(CommonUtils.checkKeyBooleanExists(mediaObject, "following"));
                                    List<GroupUser> taggedUserList = new ArrayList<>();
                                    HashMap<String, String> taggedUserIds = new HashMap<>();
                                    JSONArray taggedUsers = mediaObject.has("tagged_user") ?
                                            mediaObject.getJSONArray("tagged_user") : null;
                                    if (taggedUsers != null)
                                        for (int index = 0; index < taggedUsers.length(); index++) {
                                            // getJSONObject throws when an element is not an
                                            // object. That aborts the whole item through the
                                            // JSONException branch instead of skipping the entry.
                                            if (taggedUsers.get(index) != null) {
                                                JSONObject taggedUserObject = taggedUsers.getJSONObject(index);
                                                taggedUserList.add(new GroupUser(
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "id"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "first_name"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "last_name"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "username"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "email"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "phone"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "profile_picture_url"),
                                                        ""
                                                ));
                                                // The map is keyed by id. Two tagged entries with
                                                // the same id both stay in taggedUserList, but the
                                                // map keeps only the later username.
                                                taggedUserIds.put(CommonUtils.checkKeyStringExists(taggedUserObject, "id"),
                                                        CommonUtils.checkKeyStringExists(taggedUserObject, "username"));
                                            }
                                        }
                                    item.setTaggedUsers(taggedUserList);
                                    item.setTaggedUsersIds(taggedUserIds);

                                    FeedPost post = new FeedPost();
                                    post.setMedia(item);
                                    // setValue is valid here only because Retrofit on Android runs
                                    // enqueue callbacks on the main thread. Parsing on a
                                    // background thread would need postValue.
                                    mediaLikedLiveData.setValue(post);
                                }
                                else
                                {
                                    // Without a message field, the fallback shows the raw status.
                                    // A statusType of "failed" yields "Error Code: failed".
                                    String errorMsg;
                                    if(jsonResponse.has("message"))
                                        errorMsg = jsonResponse.getString("message");
                                    else
                                        errorMsg = "Error Code: "+errorCode;
                                    handler.onError(errorMsg);
                                }
                            }
                            else if(response.code() == 401)
                            {
                                // An empty message still closes out the request on the handler
                                // before the redirect to login.
                                handler.onError("");
                                CommonUtils.redirectToLogin(context);
                            }
                            else
                            {
                                LogUtil.d("INVALID RESPONSE");
                                // The HTTP status is appended to the resource text. A 500 reply
                                // ends in "500".
                                handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
                        // Unlike the two list requests, a failed like shows no Toast. Only the
                        // handler and the log see the message.
                        handler.onError(t.getMessage());
                        LogUtil.e(t.getMessage());
                    }
                });
    }

    /**
     * offset and limit are passed to the server unchanged for paging. Each success replaces
     * likedUsersLiveDataList with only the page just received.
     */
    public void likedByUsersList(String postId, String groupId, String mediaId,
                                 int offset, int limit, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call =
                apiService.mediaLikedByUsers("Token " + prefs.getToken(), postId, groupId, mediaId, offset, limit);
        handler.onShowProgress();
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> originalCall, Response<ResponseBody> response) {
                        try {
                            if(response.body() != null)
                            {
                                String s = response.body().string();
                                LogUtil.d(s);
                                JSONObject jsonResponse = new JSONObject(s);
                                String errorCode = jsonResponse.getString("statusType");
                                if(errorCode.equalsIgnoreCase("success"))
                                {
                                    handler.onSuccess();

                                    JSONObject jsonDetails = null;
                                    if(jsonResponse.has("detail"))
                                        jsonDetails = jsonResponse.getJSONObject("detail");
                                    if (jsonDetails == null) return;

                                    List<SearchItem> searchItems = new ArrayList<>();
                                    // getJSONArray throws when "user" is absent, so that reply
                                    // ends in the JSONException branch after onSuccess. The shared
                                    // list reads "users" instead, so the key differs per endpoint.
                                    JSONArray jsonUsers = jsonDetails.getJSONArray("user");
                                    for(int index=0;index<jsonUsers.length();index++)
                                    {
                                        JSONObject jsonObject = jsonUsers.getJSONObject(index);
                                        String imgUrl;
                                        if(CommonUtils.checkKeyStringExists(jsonObject, "pic_url").trim().length() > 0)
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "pic_url");
                                        else
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "pic");
                                        searchItems.add(
                                                new SearchItem(
                                                        CommonUtils.checkKeyStringExists(jsonObject, "title"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "typ"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_status"),
                                                        imgUrl,
                                                        CommonUtils.checkKeyStringExists(jsonObject, "result_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "id"))
                                        );
                                    }
                                    likedUsersLiveDataList.setValue(searchItems);
                                }
                                else
                                {
                                    String errorMsg;
                                    if(jsonResponse.has("message"))
                                        errorMsg = jsonResponse.getString("message");
                                    else
                                        errorMsg = "Error Code: "+errorCode;
                                    // This request shows a Toast as well as passing the message to
                                    // the handler. The like request only passes it to the handler.
                                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                                    handler.onError(errorMsg);
                                }
                            }
                            else if (response.code() == 401) {
                                handler.onError("");
                                CommonUtils.redirectToLogin(context);
                            } else {
                                LogUtil.d("INVALID RESPONSE");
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
                        // Retrofit reports network problems such as no connection or a timeout as
                        // IOException. Any other Throwable gets the generic message.
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Each success replaces sharedUsersLiveDataList with just the fetched page. Earlier pages are
     * not merged here.
     */
    public void sharedByUsersList(String postId, String mediaId, int offset, int limit,
                                  CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call =
                apiService.mediaSharedByUsers("Token " + prefs.getToken(), postId, mediaId, offset, limit);
        handler.onShowProgress();
        call.enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> originalCall, Response<ResponseBody> response) {
                        try
                        {
                            if(response.body() != null)
                            {
                                String s = response.body().string();
                                LogUtil.d(s);
                                JSONObject jsonResponse = new JSONObject(s);
                                String errorCode = jsonResponse.getString("statusType");
                                if(errorCode.equalsIgnoreCase("success"))
                                {
                                    handler.onSuccess();

                                    JSONObject jsonDetails = null;
                                    if(jsonResponse.has("detail"))
                                        jsonDetails = jsonResponse.getJSONObject("detail");
                                    if (jsonDetails == null) return;
                                    List<SearchItem> searchItems = new ArrayList<>();
                                    // A missing "users" array throws, so onError runs after
                                    // onSuccess already fired.
                                    JSONArray jsonUsers = jsonDetails.getJSONArray("users");
                                    for(int index=0;index<jsonUsers.length();index++)
                                    {
                                        JSONObject jsonObject = jsonUsers.getJSONObject(index);
                                        String imgUrl;
                                        if(CommonUtils.checkKeyStringExists(jsonObject, "profile_picture_url").trim().length() > 0)
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "profile_picture_url");
                                        else
                                            imgUrl = CommonUtils.checkKeyStringExists(jsonObject, "profile_picture");
                                        // The two capitalized names are always joined by one
                                        // space, even when either one is empty.
                                        String userName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jsonObject, "first_name")) + " " +
                                                CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jsonObject, "last_name"));
                                        // profile_type fills both the type slot and the
                                        // result-type slot here. The liked list reads "typ" and
                                        // "result_type" separately.
                                        searchItems.add(
                                                new SearchItem(
                                                        userName,
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_status"),
                                                        imgUrl,
                                                        CommonUtils.checkKeyStringExists(jsonObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(jsonObject, "id"))
                                        );
                                    }
                                    sharedUsersLiveDataList.setValue(searchItems);
                                }
                                else
                                {
                                    String errorMsg;
                                    if(jsonResponse.has("message"))
                                        errorMsg = jsonResponse.getString("message");
                                    else
                                        errorMsg = "Error Code: "+errorCode;
                                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                                    handler.onError(errorMsg);
                                }
                            }
                            else if(response.code() == 401)
                            {
                                handler.onError("");
                                CommonUtils.redirectToLogin(context);
                            }
                            else
                            {
                                LogUtil.d("INVALID RESPONSE");
                                handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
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
                        // IOException means a network failure, and anything else counts as an
                        // unexpected error, as in the liked-by list.
                        if(t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg),Toast.LENGTH_LONG)
                                    .show();
                        }
                        else {

                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });
    }

}
