/*
 * Loads one page of a profile's gallery media from the server, turns each JSON media entry into a
 * RowItem and publishes the list through profileMediaLiveDataList; it can also ask the server to
 * delete a media item. The public entry points check connectivity first and only show a toast when
 * offline. getMyGallery and removeMediaFromGallery do the network work through Retrofit. They
 * drive a progress handler that gets onShowProgress before the call and onSuccess or onError after
 * it. The context and SharedPrefsHandler fields are set by the entry points and read by the async
 * callbacks for toasts and the token header.
 */
package com.torsaria.profileView.myGalleryView.allGalleryMediaView;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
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

public class MyGalleryViewAllViewModel extends ViewModel {
    /**
     * Created in the constructor and reused across calls. Each successful fetch replaces its value
     * with the items of the requested page only, so an observer that shows several pages has to
     * keep the earlier ones itself.
     */
    public MutableLiveData<List<RowItem>> profileMediaLiveDataList;

    private MutableLiveData<List<GroupUser>> searchedMembersLiveDataList;

    /**
     * Set by each entry point from MyApplication.get() and used inside the async callbacks for
     * toasts and string lookups.
     */
    private Context context;
    /**
     * Source of the stored token sent with every request. removeMediaFromGallery reads it without
     * a null check, so it must be set before that method runs.
     */
    private SharedPrefsHandler prefs;

    public MyGalleryViewAllViewModel() {
        profileMediaLiveDataList = new MutableLiveData<>();
    }

    /**
     * Starts the fetch and returns the LiveData at once; the list arrives later, when the response
     * has been parsed.
     */
    public MutableLiveData<List<RowItem>> getProfileMediaLiveDataList(String authToken,
                                                                      String mediaType,
                                                                      int galleryViewAllTab,
                                                                      int page,
                                                                      int limit,
                                                                      CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // The field is public and could have been set to null from outside, so it is recreated
        // here before it is returned.
        if (profileMediaLiveDataList == null) {
            profileMediaLiveDataList = new MutableLiveData<>();
        }

        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);

        // When offline, no request is made and the LiveData value is left unchanged.
        if (CommonUtils.isNetworkAvailable(context)) {
            // The tab index picks the server category: 0 is "tagged", 1 is "scrapbook", and any
            // other value, negative numbers included, is "upload".
            if (galleryViewAllTab == 0) {
                getMyGallery(authToken, mediaType, "tagged", page, limit, progressDialogHandler);
            } else if (galleryViewAllTab == 1) {
                getMyGallery(authToken, mediaType, "scrapbook", page, limit, progressDialogHandler);
            } else {
                getMyGallery(authToken, mediaType, "upload", page, limit, progressDialogHandler);
            }
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

        return profileMediaLiveDataList;
    }

    /**
     * Deletes one media item after the same connectivity check as the fetch. The result is
     * reported only through the progress handler and toasts; the gallery list is not refreshed
     * here.
     */
    public void removeMedia(String authToken,
                            String mediaType,
                            String mediaId,
                            CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);

        if (CommonUtils.isNetworkAvailable(context)) {
            removeMediaFromGallery(authToken, mediaType, mediaId, progressDialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public, so a caller can pass the category string directly, e.g. "upload". Because this path
     * can run without an entry point having set context and prefs, they are filled here if still
     * null.
     */
    public void getMyGallery(String authToken,
                             String mediaType,
                             String category,
                             int page,
                             int limit,
                             CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // The stored token is prefixed with "Token " for the first header value, while authToken
        // is passed on separately as its own parameter.
        String token = "Token " + prefs.getToken();
        progressDialogHandler.onShowProgress();

        // A new list for each call, filled inside the callback and published only after every
        // entry of the page has been parsed.
        List<RowItem> myUploadedMediaList = new ArrayList<>();

        ApiClient.getClient().create(ApiInterface.class).getProfileGallery(token, authToken, mediaType, category, page, limit).enqueue(new Callback<ResponseBody>() {
            // Retrofit on Android delivers these callbacks on the main thread, which is what
            // allows the setValue and Toast calls below.
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // string() reads and closes the OkHttp body, so the body can be consumed
                        // only once. The raw JSON is logged before parsing.
                        String s = response.body().string();
                        LogUtil.d(s);

                        JSONObject res = new JSONObject(s);

                        String statusType = res.getString("statusType");
                        // Only a case-insensitive "success" statusType counts as success. A
                        // missing statusType throws JSONException, which is handled by the outer
                        // catch.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the media are parsed, so a parse error in the
                            // inner try still calls onError afterwards.
                            progressDialogHandler.onSuccess();

                            List<GroupUser> taggedMembers = new ArrayList<>();

                            // A malformed entry stops parsing of the whole page and nothing is
                            // published. If detail or media is absent, nothing is published
                            // either.
                            try {
                                JSONObject detail = null;
                                if (res.has("detail")) {
                                    detail = res.getJSONObject("detail");
                                }

                                if (detail != null) {
                                    JSONArray media = null;
                                    if (detail.has("media")) {
                                        media = detail.getJSONArray("media");
                                    }
                                    if (media != null) {
                                        for (int i = 0; i < media.length(); i++) {
                                            JSONObject postObject = media.getJSONObject(i);

                                            String thumbnailUrl;
                                            // A non-blank "image" wins over "image_url", and a
                                            // present "video_url" key overrides both, even if its
                                            // value is empty. For example, {image: "a", video_url:
                                            // "v"} yields "v", and {image: " ", image_url: "b"}
                                            // yields "b".
                                            if (CommonUtils.checkKeyStringExists(postObject, "image").trim().length() > 0) {
                                                thumbnailUrl = CommonUtils.checkKeyStringExists(postObject, "image");
                                            } else {
                                                thumbnailUrl = CommonUtils.checkKeyStringExists(postObject, "image_url");
                                            }
                                            if (postObject.has("video_url")) {
                                                thumbnailUrl = CommonUtils.checkKeyStringExists(postObject, "video_url");
                                            }

                                            RowItem rowItem = new RowItem(thumbnailUrl,
                                                    CommonUtils.checkKeyStringExists(postObject, "id"));
                                            // mediaType "videos", in any case, marks items
                                            // unselected; every other media type marks them
                                            // selected.
                                            if (mediaType.equalsIgnoreCase("videos")) {
                                                rowItem.setSelected(false);
                                            } else {
                                                rowItem.setSelected(true);
                                            }

                                            // Missing or non-positive dimensions fall back to 100.
                                            // For example, width 0 gives 100, while width 640 is
                                            // kept.
                                            if (CommonUtils.checkKeyIntExists(postObject, "width") > 0) {
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(postObject, "width"));
                                            } else {
                                                rowItem.setImageWidth(100);
                                            }

                                            if (CommonUtils.checkKeyIntExists(postObject, "height") > 0) {
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(postObject, "height"));
                                            } else {
                                                rowItem.setImageHeight(100);
                                            }

                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(postObject, "caption"));

                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(postObject, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(postObject, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(postObject, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(postObject, "liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(postObject, "post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(postObject, "post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(postObject, "group_id"));

                                            // A fresh list and map for each post, so each RowItem
                                            // holds its own tagged users instead of sharing the
                                            // previous post's.
                                            taggedMembers = new ArrayList<>();
                                            HashMap<String, String> taggedUsersMap = new HashMap<>();

                                            JSONArray taggedUsers = null;
                                            if (postObject.has("tagged_user")) {
                                                taggedUsers = postObject.getJSONArray("tagged_user");
                                            }
                                            if (taggedUsers != null) {
                                                for (int j = 0; j < taggedUsers.length(); j++) {
                                                    if (taggedUsers.get(j) != null) {
                                                        JSONObject taggedUser = taggedUsers.getJSONObject(j);
                                                        GroupUser groupUser = new GroupUser(CommonUtils.checkKeyStringExists(taggedUser, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedUser, "first_name"),
                                                                CommonUtils.checkKeyStringExists(taggedUser, "last_name"),
                                                                CommonUtils.checkKeyStringExists(taggedUser, "username"),
                                                                CommonUtils.checkKeyStringExists(taggedUser, "email"),
                                                                CommonUtils.checkKeyStringExists(taggedUser, "phone"),
                                                                CommonUtils.checkKeyStringExists(taggedUser, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(taggedUser, "profile_picture_url"),
                                                                "");
                                                        taggedMembers.add(groupUser);

                                                        // The map is keyed by user id. If the same id
                                                        // appears twice, the later username replaces the
                                                        // earlier one, while the list keeps both entries.
                                                        taggedUsersMap.put(CommonUtils.checkKeyStringExists(taggedUser, "id"), CommonUtils.checkKeyStringExists(taggedUser, "username"));
                                                    }
                                                }
                                            }
                                            rowItem.setTaggedUsers(taggedMembers);
                                            rowItem.setTaggedUsersIds(taggedUsersMap);

                                            myUploadedMediaList.add(rowItem);
                                        }

                                        // Published only when detail.media exists; an empty array
                                        // still publishes an empty list.
                                        profileMediaLiveDataList.setValue(myUploadedMediaList);
                                    }
                                }
                            } catch (JSONException ex1) {
                                LogUtil.e(ex1.getMessage());
                                progressDialogHandler.onError(ex1.getMessage());
                            }

                        } else {
                            // Non-success status: the server's message is used if present.
                            // Otherwise, for example, statusType "fail" gives "Error Code: fail".
                            String message;
                            if (res.has("message")) {
                                message = res.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }

                    } else {
                        // Retrofit leaves body() null for non-2xx responses, so HTTP errors land
                        // here with the status code appended to the message; a 500 adds "500".
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    // A missing statusType or an unparsable body ends here. This path shows no
                    // toast and only calls onError.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            // Called for network failures or when the request could not be made.
            // Throwable.getMessage() may be null, so the handler can receive null.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.e(t.getMessage());
                progressDialogHandler.onError(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Relies on prefs having been set by removeMedia, its only caller in this class.
     */
    private void removeMediaFromGallery(String authToken,
                                        String mediaType,
                                        String mediaId,
                                        CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();

        // Uses the same header scheme as the fetch: the stored token prefixed with "Token ", then
        // authToken, mediaType and mediaId.
        ApiClient.getClient().create(ApiInterface.class).deleteMediaFromGallery("Token " + prefs.getToken(), authToken, mediaType, mediaId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);

                        JSONObject res = new JSONObject(s);

                        String statusType = res.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            // On success a toast shows the server's message, or "Success" if there
                            // is none. onSuccess is reported before the toast.
                            String message = res.has("message") ? res.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            if (res.has("detail")) {
                                res.getJSONObject("detail");
                            }
                        } else {
                            String message;
                            if (res.has("message")) {
                                message = res.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }

                    } else if (response.code() == 401) {
                        // A 401 ends the progress with the unauthorized text and sends the user to
                        // the login screen. This check is reached only when the body is null,
                        // which is how Retrofit reports a 401.
                        progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Other HTTP errors append the code to the generic text; for example, a
                        // 404 gives that text followed by "404".
                        Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong) + response.code());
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
                LogUtil.e(t.getMessage());
                progressDialogHandler.onError(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
