/*
 * Loads a user's profile gallery one page at a time from the backend, publishes each page to
 * observers through LiveData, and sends requests that remove media from a gallery.
 * getProfileMediaLiveDataList picks one of four fetchers by tab index. Each fetcher queues the
 * same getProfileGallery call with a different gallery type, parses the JSON reply into RowItem
 * objects with their tagged users, wraps them in a MyGallery and posts it to that tab's LiveData.
 * removeMedia does the same network check and then queues a delete request. The public entry
 * points set the shared context and prefs fields before any request, and every request reports
 * progress through the ProgressDialogHandler the caller passes in, with most errors also shown as
 * toasts.
 */
package com.torsaria.profileView.myGalleryView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog.ProgressDialogHandler;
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
 * ViewModel holding one LiveData per gallery tab. Each emission replaces the previous value with a
 * single page, so observers that want a growing list must append the pages themselves.
 */
public class MyGalleryViewModel extends ViewModel {
    /**
     * Used for toasts, string resources and preferences. Each public entry point sets it from
     * MyApplication.get(), and the asynchronous callbacks read it later, after the entry point has
     * returned.
     */
    private Context context;
    /**
     * Receives tagged media pages for tab 0. It is public so views can observe it directly. The
     * three fields below work the same way for their own tabs.
     */
    public MutableLiveData<MyGallery> taggedMediaLiveDataList;
    /**
     * Receives uploaded media pages, posted for tab 3 and for any other tab index that is not 0, 1
     * or 2.
     */
    public MutableLiveData<MyGallery> uploadedMediaLiveDataList;
    /**
     * Receives scrapbook media pages for tab 2.
     */
    public MutableLiveData<MyGallery> scrapbookMediaLiveDataList;
    /**
     * Receives liked media pages for tab 1.
     */
    public MutableLiveData<MyGallery> likedMediaLiveDataList;
    private MutableLiveData<List<GroupUser>> searchedMembersLiveDataList;
    /**
     * Source of the auth token for every request. Each public call creates it again, and the
     * fetchers create it only when it is still null.
     */
    private SharedPrefsHandler prefs;

    /**
     * Gallery kinds sent to the server as the myGalleryType argument of getProfileGallery. The
     * media kind travels separately as the type argument.
     */
    public static final String TYPE_TAGGED = "tagged";
    public static final String TYPE_UPLOADED = "upload";
    public static final String TYPE_SCRAPBOOK = "scrapbook";
    public static final String TYPE_LIKED = "liked";
    /**
     * Media kinds the caller passes as type. Only TYPE_VIDEO is compared in this class, so any
     * other value, TYPE_IMAGE included, is treated as photos when titles and the selected flag are
     * chosen.
     */
    public static final String TYPE_IMAGE = "images";
    public static final String TYPE_VIDEO = "videos";

    /**
     * Creates the four tab LiveData holders with no value. Nothing is fetched until
     * getProfileMediaLiveDataList is called.
     */
    public MyGalleryViewModel() {
        taggedMediaLiveDataList = new MutableLiveData<>();
        uploadedMediaLiveDataList = new MutableLiveData<>();
        scrapbookMediaLiveDataList = new MutableLiveData<>();
        likedMediaLiveDataList = new MutableLiveData<>();
    }

    /**
     * Fetches one page of a profile gallery. type is the media kind, tabIndex picks the gallery,
     * offset and count page the results, and progressDialogHandler receives the progress events.
     * It returns at once, and the page arrives later on the LiveData for the chosen tab.
     */
    public void getProfileMediaLiveDataList(String user_id, String type, int tabIndex, int offset, int count, ProgressDialogHandler progressDialogHandler) {
        // Refreshed on every call, so the callbacks of the request queued below use this context
        // and this token source.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // Without a network no request is made and the handler gets no events, so a caller that
        // shows its own progress must not wait for one here.
        if (CommonUtils.isNetworkAvailable(context)) {
            // Example: tabIndex 2 fetches the scrapbook, while 3, 7 or -1 all fall through to the
            // uploaded gallery.
            if (tabIndex == 0) {
                getMyTaggedGallery(user_id, type, TYPE_TAGGED, offset, count, progressDialogHandler);
            } else if (tabIndex == 1) {
                getMyLikedGallery(user_id, type, TYPE_LIKED, offset, count, progressDialogHandler);
            } else if (tabIndex == 2) {
                getMyScrapbookGallery(user_id, type, TYPE_SCRAPBOOK, offset, count, progressDialogHandler);
            } else {
                getMyUploadedGallery(user_id, type, TYPE_UPLOADED, offset, count, progressDialogHandler);
            }
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to remove media. ids goes unchanged to deleteMediaFromGallery, so any
     * joining of several ids is the caller's job, and type and action pass through as given. No
     * LiveData is updated on success, so a tab shows the change only after it is fetched again.
     */
    public void removeMedia(String ids, String type, String action, ProgressDialogHandler progressDialogHandler) {
        context = MyApplication.get();
        // prefs must be set here because removeMediaFromGallery reads it without a null check.
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            removeMediaFromGallery(ids, type, action, progressDialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queues the request for the tagged gallery and parses its reply into a MyGallery with index 0
     * on taggedMediaLiveDataList. The dispatcher always passes TYPE_TAGGED as myGalleryType.
     */
    private void getMyTaggedGallery(String user_id, String type, String myGalleryType, int offset, int count, ProgressDialogHandler progressDialogHandler) {
        // Covers the case where the fields were never set. The public entry point normally sets
        // both just before this runs.
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // The stored token is prefixed with "Token " and passed as the first argument of
        // getProfileGallery.
        String auth = "Token " + prefs.getToken();
        // Progress starts before the request is queued. Every later path in the callbacks calls
        // onSuccess, onError or both.
        progressDialogHandler.onShowProgress();
        // Created per call and captured by the callback, so each response fills a list with only
        // the items of this page. Requests running at the same time never share a list.
        List<RowItem> mediaList = new ArrayList<>();

        // enqueue runs the call asynchronously and returns at once. The callback below decides
        // what the observers see.
        ApiClient.getClient().create(ApiInterface.class).getProfileGallery(auth,user_id, type, myGalleryType, offset, count).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // This outer try covers reading the body and the top-level fields. The
                        // media themselves are parsed under their own try further down.
                        try {
                            // Retrofit gives a null body for non-2xx HTTP replies, so those cases
                            // go to the error branch at the end.
                            if (response.body() != null) {
                                // string() reads the whole body and closes it. The body can only
                                // be read once, so the text is kept in responseStr for both
                                // logging and parsing.
                                String responseStr = response.body().string();
                                LogUtil.d(responseStr);
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // getString throws JSONException when statusType is missing. The
                                // outer catch turns that into onError without a toast.
                                String statusType = jsonObject.getString("statusType");
                                // The match ignores case, so "Success" and "SUCCESS" also count as
                                // success.
                                if (statusType.equalsIgnoreCase("success")) {
                                    // Success is reported before the media are parsed, so a parse
                                    // error below makes the handler see onError after onSuccess
                                    // has already fired.
                                    progressDialogHandler.onSuccess();
                                    List<RowItem> rowItemsList = new ArrayList<>();
                                    try {
                                        JSONArray mediaJsonArray = null;
                                        JSONObject detailObject = null;
                                        // If detail or media is missing, the callback returns here
                                        // without posting anything. Observers keep the previous
                                        // page, and the handler has seen only onSuccess.
                                        if (jsonObject.has("detail"))
                                            detailObject = jsonObject.getJSONObject("detail");
                                        if (detailObject == null) {
                                            return;
                                        }
                                        if (detailObject.has("media"))
                                            mediaJsonArray = detailObject.getJSONArray("media");
                                        if (mediaJsonArray == null) {
                                            return;
                                        }
                                        // Items are added to mediaList in the order the server
                                        // lists them. An empty media array still posts a MyGallery
                                        // with an empty list.
                                        for (int i = 0; i < mediaJsonArray.length(); i++) {
                                            JSONObject object = mediaJsonArray.getJSONObject(i);
                                            // Picks the picture path: the value of image when it
                                            // is non-blank after trimming, otherwise image_url.
                                            // Example: image "  " and image_url "a.jpg" give
                                            // "a.jpg", while image "b.jpg" gives "b.jpg"
                                            // untrimmed.
                                            String imgPath = CommonUtils.checkKeyStringExists(object, "image").trim().length() > 0 ? CommonUtils.checkKeyStringExists(object, "image") : CommonUtils.checkKeyStringExists(object, "image_url");
                                            // Whenever the item has a video_url key, its value
                                            // replaces the picture path, even in a photo request
                                            // and even when that value is empty.
                                            if (object.has("video_url")) {
                                                imgPath = CommonUtils.checkKeyStringExists(object, "video_url");
                                            }
                                            // The path and the item's id are the only values
                                            // passed to the constructor. Everything else is set
                                            // afterwards.
                                            RowItem rowItem = new RowItem(imgPath, CommonUtils.checkKeyStringExists(object, "id"));
                                            // Photo items start selected and video items start
                                            // unselected. The requested type decides this, not the
                                            // item's own keys.
                                            rowItem.setSelected(!type.equalsIgnoreCase(TYPE_VIDEO));
                                            // A width or height of zero or below falls back to
                                            // 100. Example: width 640 with height 0 gives a 640 by
                                            // 100 item, and an item with neither gives 100 by 100.
                                            if (CommonUtils.checkKeyIntExists(object, "width") > 0) {
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(object, "width"));
                                            } else {
                                                rowItem.setImageWidth(100);
                                            }
                                            if (CommonUtils.checkKeyIntExists(object, "height") > 0) {
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(object, "height"));
                                            } else {
                                                rowItem.setImageHeight(100);
                                            }
                                            // Caption, counts, liked flag and post fields are
                                            // copied through unchanged. Missing keys get whatever
                                            // the CommonUtils checkKey helpers return for absent
                                            // keys.
                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(object, "caption"));
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(object, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(object, "liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(object, "post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(object, "post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(object, "group_id"));
                                            // Tagged users are kept in two forms: full GroupUser
                                            // objects, and a map from id to username.
                                            List<GroupUser> taggedUserList = new ArrayList<>();
                                            HashMap<String, String> taggedUsersIdsMap = new HashMap<>();
                                            JSONArray taggedJsonArray = null;
                                            // A missing tagged_user key leaves both collections
                                            // empty rather than null, so the RowItem always
                                            // receives a list and a map.
                                            if (object.has("tagged_user"))
                                                taggedJsonArray = object.getJSONArray("tagged_user");
                                            if (taggedJsonArray != null) {
                                                for (int j = 0; j < taggedJsonArray.length(); j++) {
                                                    // getJSONObject throws for an element that is not an
                                                    // object. The inner catch then drops the whole page,
                                                    // not just this item.
                                                    if (taggedJsonArray.get(j) != null) {
                                                        JSONObject taggedObj = taggedJsonArray.getJSONObject(j);
                                                        // Fields are read from the tagged entry in the
                                                        // constructor's argument order, and the last
                                                        // argument is always an empty string here.
                                                        taggedUserList.add(new GroupUser(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "first_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "last_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "email"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "phone"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_picture_url"),
                                                                ""));
                                                        // Duplicate ids keep one map entry holding the later
                                                        // username, while the list keeps both users.
                                                        // Example: two entries with id 5 give a list of size
                                                        // 2 and a map of size 1.
                                                        taggedUsersIdsMap.put(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"));
                                                    }
                                                }
                                            }
                                            rowItem.setTaggedUsers(taggedUserList);
                                            rowItem.setTaggedUsersIds(taggedUsersIdsMap);
                                            mediaList.add(rowItem);
                                        }
                                        // The title comes from string resources: the videos title
                                        // when type is TYPE_VIDEO, otherwise the photos title.
                                        String nameStr = context.getResources().getString(R.string.tagged_photos);
                                        if (type.equalsIgnoreCase(TYPE_VIDEO))
                                            nameStr = context.getResources().getString(R.string.tagged_videos);
                                        // The index 0 matches this tab's index in the dispatcher.
                                        // All four fetchers pass false as the second argument.
                                        MyGallery myGallery = new MyGallery(nameStr, false, 0, mediaList);
                                        // setValue replaces the current value and notifies active
                                        // observers. LiveData allows it only on the main thread,
                                        // so this relies on the callback being delivered there.
                                        taggedMediaLiveDataList.setValue(myGallery);
                                    } catch (JSONException e) {
                                        LogUtil.e(e.getMessage());
                                        progressDialogHandler.onError(e.getMessage());
                                    }
                                } else {
                                    // The server's message is used when present, otherwise the
                                    // status is shown. Example: statusType "failed" with no
                                    // message gives "Error Code: failed".
                                    String errorMessage = "";
                                    if (jsonObject.has("message")) {
                                        errorMessage = jsonObject.getString("message");
                                    } else {
                                        errorMessage = "Error Code: " + statusType;
                                    }
                                    // The message is shown as a long toast and also passed to the
                                    // handler, so both the user and the caller learn of the
                                    // failure.
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(errorMessage);
                                }
                            } else {
                                // Reached for HTTP error replies. The status code is appended to
                                // the string resource, so a 500 reply shows that text followed by
                                // 500.
                                LogUtil.d("INVALID RESPONSE");
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(),
                                        Toast.LENGTH_LONG).show();
                                progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            }
                        } catch (JSONException e) {
                            // JSON and IO failures at this level reach only the log and the
                            // handler. No toast is shown.
                            e.printStackTrace();
                            progressDialogHandler.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            progressDialogHandler.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                        progressDialogHandler.onError(t.getMessage());
                        if (t instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Same flow as getMyTaggedGallery, for the liked gallery: index 1, the liked titles and
     * likedMediaLiveDataList. The four fetchers repeat the same parsing steps, so a change to one
     * usually has to be made in all four.
     */
    private void getMyLikedGallery(String user_id, String type, String myGalleryType, int offset, int count, ProgressDialogHandler progressDialogHandler) {
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // The token is read when the request is built, so a token changed later does not affect
        // this call.
        String auth = "Token " + prefs.getToken();
        progressDialogHandler.onShowProgress();
        List<RowItem> mediaList = new ArrayList<>();

        ApiClient.getClient().create(ApiInterface.class).getProfileGallery(auth,user_id, type, myGalleryType, offset, count).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Non-2xx replies have a null body and skip to the error branch below.
                            if (response.body() != null) {
                                String responseStr = response.body().string();
                                LogUtil.d(responseStr);
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String statusType = jsonObject.getString("statusType");
                                // Any status other than success, in any letter case, takes the
                                // error branch with its toast.
                                if (statusType.equalsIgnoreCase("success")) {
                                    // As in the tagged fetcher, onSuccess comes before parsing, so
                                    // a parse failure adds onError afterwards.
                                    progressDialogHandler.onSuccess();
                                    List<RowItem> rowItemsList = new ArrayList<>();
                                    try {
                                        JSONArray mediaJsonArray = null;
                                        JSONObject detailObject = null;
                                        if (jsonObject.has("detail"))
                                            detailObject = jsonObject.getJSONObject("detail");
                                        // A reply without detail or media ends here, and
                                        // likedMediaLiveDataList keeps its previous value.
                                        if (detailObject == null) {
                                            return;
                                        }
                                        if (detailObject.has("media"))
                                            mediaJsonArray = detailObject.getJSONArray("media");
                                        if (mediaJsonArray == null) {
                                            return;
                                        }
                                        for (int i = 0; i < mediaJsonArray.length(); i++) {
                                            JSONObject object = mediaJsonArray.getJSONObject(i);
                                            // Non-blank image wins over image_url, and the
                                            // video_url check right after overrides both.
                                            String imgPath = CommonUtils.checkKeyStringExists(object, "image").trim().length() > 0 ? CommonUtils.checkKeyStringExists(object, "image") : CommonUtils.checkKeyStringExists(object, "image_url");
                                            if (object.has("video_url")) {
                                                imgPath = CommonUtils.checkKeyStringExists(object, "video_url");
                                            }
                                            RowItem rowItem = new RowItem(imgPath, CommonUtils.checkKeyStringExists(object, "id"));
                                            // Liked videos start unselected and liked photos start
                                            // selected.
                                            rowItem.setSelected(!type.equalsIgnoreCase(TYPE_VIDEO));
                                            // Width and height fall back to 100 when the reported
                                            // value is zero or below.
                                            if (CommonUtils.checkKeyIntExists(object, "width") > 0) {
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(object, "width"));
                                            } else {
                                                rowItem.setImageWidth(100);
                                            }
                                            if (CommonUtils.checkKeyIntExists(object, "height") > 0) {
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(object, "height"));
                                            } else {
                                                rowItem.setImageHeight(100);
                                            }
                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(object, "caption"));
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(object, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(object, "liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(object, "post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(object, "post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(object, "group_id"));
                                            List<GroupUser> taggedUserList = new ArrayList<>();
                                            HashMap<String, String> taggedUsersIdsMap = new HashMap<>();
                                            JSONArray taggedJsonArray = null;
                                            // Items without tagged_user get an empty list and an
                                            // empty map.
                                            if (object.has("tagged_user"))
                                                taggedJsonArray = object.getJSONArray("tagged_user");
                                            if (taggedJsonArray != null) {
                                                for (int j = 0; j < taggedJsonArray.length(); j++) {
                                                    if (taggedJsonArray.get(j) != null) {
                                                        JSONObject taggedObj = taggedJsonArray.getJSONObject(j);
                                                        taggedUserList.add(new GroupUser(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "first_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "last_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "email"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "phone"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_picture_url"),
                                                                ""));
                                                        // Keyed by id, so a repeated id overwrites the
                                                        // earlier username in the map.
                                                        taggedUsersIdsMap.put(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"));
                                                    }
                                                }
                                            }
                                            rowItem.setTaggedUsers(taggedUserList);
                                            rowItem.setTaggedUsersIds(taggedUsersIdsMap);
                                            mediaList.add(rowItem);
                                        }
                                        // The liked videos title is used only when type is
                                        // TYPE_VIDEO. Any other type gets the liked photos title.
                                        String nameStr = context.getResources().getString(R.string.liked_photos);
                                        if (type.equalsIgnoreCase(TYPE_VIDEO))
                                            nameStr = context.getResources().getString(R.string.liked_videos);
                                        // Index 1 matches the liked tab in the dispatcher.
                                        MyGallery myGallery = new MyGallery(nameStr, false, 1, mediaList);
                                        // Replaces the liked tab's value with just this page.
                                        likedMediaLiveDataList.setValue(myGallery);
                                    } catch (JSONException e) {
                                        // Any JSONException while reading the media leaves
                                        // likedMediaLiveDataList unchanged.
                                        LogUtil.e(e.getMessage());
                                        progressDialogHandler.onError(e.getMessage());
                                    }
                                } else {
                                    // Uses the message key when present, else "Error Code: "
                                    // followed by the status.
                                    String errorMessage = "";
                                    if (jsonObject.has("message")) {
                                        errorMessage = jsonObject.getString("message");
                                    } else {
                                        errorMessage = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(errorMessage);
                                }
                            } else {
                                // The HTTP status code is appended to the error text shown and
                                // passed to the handler.
                                LogUtil.d("INVALID RESPONSE");
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(),
                                        Toast.LENGTH_LONG).show();
                                progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                        progressDialogHandler.onError(t.getMessage());
                        if (t instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Same flow as the other fetchers, for the scrapbook gallery: index 2, the scrapbook titles
     * and scrapbookMediaLiveDataList.
     */
    private void getMyScrapbookGallery(String user_id, String type, String myGalleryType, int offset, int count, ProgressDialogHandler progressDialogHandler) {
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // Token is prefixed with "Token " exactly as in the other fetchers.
        String auth = "Token " + prefs.getToken();
        progressDialogHandler.onShowProgress();
        // A fresh list per request, filled only by this request's callback.
        List<RowItem> mediaList = new ArrayList<>();

        ApiClient.getClient().create(ApiInterface.class).getProfileGallery(auth,user_id, type, myGalleryType, offset, count).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body means an HTTP error reply, handled in the else branch.
                            if (response.body() != null) {
                                String responseStr = response.body().string();
                                LogUtil.d(responseStr);
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // onSuccess fires before the media are read, so the handler
                                    // may later also receive onError from the inner catch.
                                    progressDialogHandler.onSuccess();
                                    try {
                                        JSONArray mediaJsonArray = null;
                                        JSONObject detailObject = null;
                                        if (jsonObject.has("detail"))
                                            detailObject = jsonObject.getJSONObject("detail");
                                        // A missing detail or media key posts nothing to
                                        // scrapbookMediaLiveDataList.
                                        if (detailObject == null) {
                                            return;
                                        }
                                        if (detailObject.has("media"))
                                            mediaJsonArray = detailObject.getJSONArray("media");
                                        if (mediaJsonArray == null) {
                                            return;
                                        }
                                        for (int i = 0; i < mediaJsonArray.length(); i++) {
                                            JSONObject object = mediaJsonArray.getJSONObject(i);
                                            // Example: image "" and image_url "c.jpg" give
                                            // "c.jpg". A video_url key, checked next, would
                                            // replace it.
                                            String imgPath = CommonUtils.checkKeyStringExists(object, "image").trim().length() > 0 ? CommonUtils.checkKeyStringExists(object, "image") : CommonUtils.checkKeyStringExists(object, "image_url");
                                            if (object.has("video_url")) {
                                                imgPath = CommonUtils.checkKeyStringExists(object, "video_url");
                                            }
                                            RowItem rowItem = new RowItem(imgPath, CommonUtils.checkKeyStringExists(object, "id"));
                                            // The selected flag depends only on the requested
                                            // type: false for TYPE_VIDEO, true otherwise.
                                            rowItem.setSelected(!type.equalsIgnoreCase(TYPE_VIDEO));
                                            // Example: width -1 becomes 100, and height 480 stays
                                            // 480.
                                            if (CommonUtils.checkKeyIntExists(object, "width") > 0) {
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(object, "width"));
                                            } else {
                                                rowItem.setImageWidth(100);
                                            }
                                            if (CommonUtils.checkKeyIntExists(object, "height") > 0) {
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(object, "height"));
                                            } else {
                                                rowItem.setImageHeight(100);
                                            }
                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(object, "caption"));
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(object, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(object, "liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(object, "post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(object, "post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(object, "group_id"));
                                            List<GroupUser> taggedUserList = new ArrayList<>();
                                            HashMap<String, String> taggedUsersIdsMap = new HashMap<>();
                                            JSONArray taggedJsonArray = null;
                                            // Tagged users are optional, and absent ones give
                                            // empty collections.
                                            if (object.has("tagged_user"))
                                                taggedJsonArray = object.getJSONArray("tagged_user");
                                            if (taggedJsonArray != null) {
                                                for (int j = 0; j < taggedJsonArray.length(); j++) {
                                                    // Each tagged element must be a JSON object, or the
                                                    // inner catch discards the page.
                                                    if (taggedJsonArray.get(j) != null) {
                                                        JSONObject taggedObj = taggedJsonArray.getJSONObject(j);
                                                        taggedUserList.add(new GroupUser(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "first_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "last_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "email"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "phone"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_picture_url"),
                                                                ""));
                                                        // The id to username map keeps the last username
                                                        // seen for each id.
                                                        taggedUsersIdsMap.put(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"));
                                                    }
                                                }
                                            }
                                            rowItem.setTaggedUsers(taggedUserList);
                                            rowItem.setTaggedUsersIds(taggedUsersIdsMap);
                                            mediaList.add(rowItem);
                                        }
                                        // The scrapbook videos title is used only for TYPE_VIDEO
                                        // requests.
                                        String nameStr = context.getResources().getString(R.string.scrapbook_photos);
                                        if (type.equalsIgnoreCase(TYPE_VIDEO))
                                            nameStr = context.getResources().getString(R.string.scrapbook_videos);
                                        // Index 2 matches the scrapbook tab in the dispatcher.
                                        MyGallery myGallery = new MyGallery(nameStr, false, 2, mediaList);
                                        // Observers of the scrapbook tab receive this page in
                                        // place of the previous one.
                                        scrapbookMediaLiveDataList.setValue(myGallery);
                                    } catch (JSONException e) {
                                        // A JSONException while reading the scrapbook media posts
                                        // nothing.
                                        LogUtil.e(e.getMessage());
                                        progressDialogHandler.onError(e.getMessage());
                                    }
                                } else {
                                    // A non-success status shows the server message, or "Error
                                    // Code: " plus the status when there is none.
                                    String errorMessage = "";
                                    if (jsonObject.has("message")) {
                                        errorMessage = jsonObject.getString("message");
                                    } else {
                                        errorMessage = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(errorMessage);
                                }
                            } else {
                                // Non-2xx replies show the error-code text with the HTTP status
                                // appended.
                                LogUtil.d("INVALID RESPONSE");
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(),
                                        Toast.LENGTH_LONG).show();
                                progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                        progressDialogHandler.onError(t.getMessage());
                        if (t instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Same flow as the other fetchers, for the uploaded gallery: index 3, the uploaded titles and
     * uploadedMediaLiveDataList. The dispatcher also sends any unrecognised tab index here.
     */
    private void getMyUploadedGallery(String user_id, String type, String myGalleryType, int offset, int count, ProgressDialogHandler progressDialogHandler) {
        if (context == null)
            context = MyApplication.get();
        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        // Token is prefixed with "Token " and passed as the first argument, as in the other
        // fetchers.
        String auth = "Token " + prefs.getToken();
        progressDialogHandler.onShowProgress();
        // Holds only this page's items, since each call creates its own list.
        List<RowItem> mediaList = new ArrayList<>();

        ApiClient.getClient().create(ApiInterface.class).getProfileGallery(auth,user_id, type, myGalleryType, offset, count).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A null body means a non-2xx reply and goes to the error branch.
                            if (response.body() != null) {
                                String responseStr = response.body().string();
                                LogUtil.d(responseStr);
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // onSuccess is called before the media are parsed, as in the
                                    // other three fetchers.
                                    progressDialogHandler.onSuccess();
                                    try {
                                        JSONArray mediaJsonArray = null;
                                        JSONObject detailObject = null;
                                        if (jsonObject.has("detail"))
                                            detailObject = jsonObject.getJSONObject("detail");
                                        // If detail or media is missing, uploadedMediaLiveDataList
                                        // is left unchanged.
                                        if (detailObject == null) {
                                            return;
                                        }
                                        if (detailObject.has("media"))
                                            mediaJsonArray = detailObject.getJSONArray("media");
                                        if (mediaJsonArray == null) {
                                            return;
                                        }
                                        for (int i = 0; i < mediaJsonArray.length(); i++) {
                                            JSONObject object = mediaJsonArray.getJSONObject(i);
                                            // Non-blank image is preferred over image_url, and
                                            // video_url then overrides both when the key exists.
                                            String imgPath = CommonUtils.checkKeyStringExists(object, "image").trim().length() > 0 ? CommonUtils.checkKeyStringExists(object, "image") : CommonUtils.checkKeyStringExists(object, "image_url");
                                            if (object.has("video_url")) {
                                                imgPath = CommonUtils.checkKeyStringExists(object, "video_url");
                                            }
                                            RowItem rowItem = new RowItem(imgPath, CommonUtils.checkKeyStringExists(object, "id"));
                                            // Uploaded photos start selected and uploaded videos
                                            // start unselected.
                                            rowItem.setSelected(!type.equalsIgnoreCase(TYPE_VIDEO));
                                            // Missing or non-positive sizes become 100 so the item
                                            // always has positive dimensions.
                                            if (CommonUtils.checkKeyIntExists(object, "width") > 0) {
                                                rowItem.setImageWidth(CommonUtils.checkKeyIntExists(object, "width"));
                                            } else {
                                                rowItem.setImageWidth(100);
                                            }
                                            if (CommonUtils.checkKeyIntExists(object, "height") > 0) {
                                                rowItem.setImageHeight(CommonUtils.checkKeyIntExists(object, "height"));
                                            } else {
                                                rowItem.setImageHeight(100);
                                            }
                                            rowItem.setCaption(CommonUtils.checkKeyStringExists(object, "caption"));
                                            rowItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                                            rowItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comments_count"));
                                            rowItem.setShareCount(CommonUtils.checkKeyIntExists(object, "shares_count"));
                                            rowItem.setLiked(CommonUtils.checkKeyBooleanExists(object, "liked_by_user"));
                                            rowItem.setPostId(CommonUtils.checkKeyStringExists(object, "post_id"));
                                            rowItem.setPostVisibility(CommonUtils.checkKeyStringExists(object, "post_visibility"));
                                            rowItem.setGroupId(CommonUtils.checkKeyStringExists(object, "group_id"));
                                            List<GroupUser> taggedUserList = new ArrayList<>();
                                            HashMap<String, String> taggedUsersIdsMap = new HashMap<>();
                                            JSONArray taggedJsonArray = null;
                                            // Missing tagged_user gives empty collections for this
                                            // item.
                                            if (object.has("tagged_user"))
                                                taggedJsonArray = object.getJSONArray("tagged_user");
                                            if (taggedJsonArray != null) {
                                                for (int j = 0; j < taggedJsonArray.length(); j++) {
                                                    if (taggedJsonArray.get(j) != null) {
                                                        JSONObject taggedObj = taggedJsonArray.getJSONObject(j);
                                                        taggedUserList.add(new GroupUser(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "first_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "last_name"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "email"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "phone"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "profile_picture_url"),
                                                                ""));
                                                        // A repeated id keeps only the later username in the
                                                        // map.
                                                        taggedUsersIdsMap.put(CommonUtils.checkKeyStringExists(taggedObj, "id"),
                                                                CommonUtils.checkKeyStringExists(taggedObj, "username"));
                                                    }
                                                }
                                            }
                                            rowItem.setTaggedUsers(taggedUserList);
                                            rowItem.setTaggedUsersIds(taggedUsersIdsMap);
                                            mediaList.add(rowItem);
                                        }
                                        // The uploaded videos title is used only for TYPE_VIDEO
                                        // requests.
                                        String nameStr = context.getResources().getString(R.string.uploaded_photos);
                                        if (type.equalsIgnoreCase(TYPE_VIDEO))
                                            nameStr = context.getResources().getString(R.string.uploaded_videos);
                                        // Index 3 matches the uploaded tab, although any
                                        // unrecognised tab index also lands here.
                                        MyGallery myGallery = new MyGallery(nameStr, false, 3, mediaList);
                                        // Replaces the uploaded tab's value with this page only.
                                        uploadedMediaLiveDataList.setValue(myGallery);
                                    } catch (JSONException e) {
                                        // A parse failure in the media posts nothing to the
                                        // uploaded tab.
                                        LogUtil.e(e.getMessage());
                                        progressDialogHandler.onError(e.getMessage());
                                    }
                                } else {
                                    // The error text comes from the message key when present, else
                                    // from the status.
                                    String errorMessage = "";
                                    if (jsonObject.has("message")) {
                                        errorMessage = jsonObject.getString("message");
                                    } else {
                                        errorMessage = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(errorMessage);
                                }
                            } else {
                                // The HTTP status code is appended to the error-code text.
                                LogUtil.d("INVALID RESPONSE");
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(),
                                        Toast.LENGTH_LONG).show();
                                progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                        progressDialogHandler.onError(t.getMessage());
                        if (t instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Queues the delete request and reports the outcome through toasts and the handler. Its
     * precondition is that prefs and context are set, which removeMedia does before calling it.
     */
    private void removeMediaFromGallery(String postIds, String type, String action, ProgressDialogHandler progressDialogHandler) {
        // Progress starts before the request, as in the fetchers.
        progressDialogHandler.onShowProgress();
        // The token is read without a null check on prefs, which relies on removeMedia having just
        // set it.
        ApiClient.getClient().create(ApiInterface.class).deleteMediaFromGallery("Token " + prefs.getToken(),
                postIds, type, action).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit gives a null body for non-2xx replies, which are handled in
                            // the else branch, with 401 treated apart.
                            if (response.body() != null) {
                                String responseStr = response.body().string();
                                LogUtil.d(responseStr);
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String statusType = jsonObject.getString("statusType");
                                // Success is matched ignoring case, as in the fetchers.
                                if (statusType.equalsIgnoreCase("success")) {
                                    // A successful delete calls onSuccess and shows a toast, but
                                    // no tab LiveData changes here.
                                    progressDialogHandler.onSuccess();
                                    JSONObject detailObject = null;
                                    // The server's message is shown when present, otherwise the
                                    // literal text "Success".
                                    String message = "";
                                    if (jsonObject.has("message"))
                                        message = jsonObject.getString("message");
                                    else
                                        message = "Success";
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    if (jsonObject.has("detail"))
                                        detailObject = jsonObject.getJSONObject("detail");
                                } else {
                                    // A non-success status shows the message or "Error Code: "
                                    // plus the status, and passes the same text to onError.
                                    String errorMessage = "";
                                    if (jsonObject.has("message")) {
                                        errorMessage = jsonObject.getString("message");
                                    } else {
                                        errorMessage = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(errorMessage);
                                }
                            } else {
                                // A 401 reply reports the unauthorized text and calls
                                // CommonUtils.redirectToLogin, with no toast on this path.
                                if (response.code() == 401) {
                                    progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                                    CommonUtils.redirectToLogin(context);
                                } else {
                                    // Other HTTP errors append the status code to the
                                    // something_went_wrong text, not to the error-code text the
                                    // fetchers use.
                                    LogUtil.d("INVALID RESPONSE");
                                    Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(),
                                            Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(context.getString(R.string.something_went_wrong) + response.code());
                                }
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
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.e(t.getMessage());
                        progressDialogHandler.onError(t.getMessage());
                        if (t instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
