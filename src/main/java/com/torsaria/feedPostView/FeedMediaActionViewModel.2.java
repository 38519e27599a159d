package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;
import androidx.annotation.NonNull;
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

/**
 * Runs network actions on a single feed post: loading its media detail, hiding it, deleting its
 * media and reporting it. Each action shows progress on the given handler, enqueues one call and
 * ends in onSuccess or onError. The context and preferences are filled lazily and reused across
 * calls.
 */
public class FeedMediaActionViewModel extends ViewModel {


    private Context context;
    private SharedPrefsHandler prefs;



    /**
     * Receives a parsed media item together with the list position it was requested for, so the
     * caller can replace that row.
     */
    public interface UpdateMediaDetail{
        void onNewMediaDetail(RowItem mediaDetail, int position);
    }
    /**
     * Loads the detail of one media item and builds a RowItem from it. The position is not used in
     * the request; it is passed back unchanged to the callback.
     */
    public void getMediaDetailOnScroll(String mediaId,
                                       int position,
                                       CustomProgressDialog.ProgressDialogHandler handler,
                                       UpdateMediaDetail mediaDetailCallback) {

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The callbacks read the context field, so it must be set before enqueue. The application
        // context outlives the screen that started the request.
        if(context==null)
            context=MyApplication.get();
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // The API expects the header as "Token " followed by the stored token.
        Call<ResponseBody> call = api.mediaDetailWithId("Token " + prefs.getToken(), mediaId);
        handler.onShowProgress();
        // On Android, Retrofit delivers these callbacks on the main thread, which is why Toast and
        // the handler are called directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for any non-2xx response, so 401 and other error
                    // codes fall through to the branches below. Their content would be in
                    // errorBody(), which is not read here.
                    if (response.body() != null) {

                        // string() consumes and closes the body, so it is read once into a local
                        // and both logged and parsed from that copy.
                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        String status_type = object.getString("statusType");
                        // A reply without "statusType" throws JSONException and reaches the
                        // handler as onError. The comparison ignores letter case.
                        if (status_type.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            // onSuccess has already fired at this point. If a JSONException is
                            // thrown while parsing detail, post or tagged_user, the handler then
                            // also gets onError.
                            JSONObject details = null,post_obj = null;
                            JSONArray taggedusers_array = null;
                            if (object.has("detail")) {
                                details = object.getJSONObject("detail");
                            }
                            if (details != null) {
                                if (details.has("post")) {
                                    post_obj = details.getJSONObject("post");
                                }
                                if (post_obj != null) {

                                    String mediaType=CommonUtils.checkKeyStringExists(post_obj, "media_type"),
                                            mediaUrl=null;
                                    boolean isImage = true;
                                    // Only "image" (any letter case) counts as an image. Any other
                                    // media_type, including an empty one, is treated as a video
                                    // and read from video_url.
                                    if(mediaType.equalsIgnoreCase("image")) {
                                        // A blank image_url, after trimming, falls back to the
                                        // "image" key.
                                        if(CommonUtils.checkKeyStringExists(post_obj, "image_url").trim().length()>0){
                                            mediaUrl=CommonUtils.checkKeyStringExists(post_obj, "image_url");
                                        }else{
                                            mediaUrl=CommonUtils.checkKeyStringExists(post_obj, "image");
                                        }
                                    }else{
                                        mediaUrl=CommonUtils.checkKeyStringExists(post_obj, "video_url");
                                        isImage=false;
                                    }
                                    RowItem mediaRowItem = new RowItem(
                                            mediaUrl,
                                            CommonUtils.checkKeyStringExists(post_obj, "id"));
                                    // The selected flag carries the media kind: true for an image,
                                    // false for anything else.
                                    mediaRowItem.setSelected(isImage);
                                    // A missing or non-positive width or height becomes 800 x 450,
                                    // a 16:9 box. Each side is defaulted on its own, so a reply
                                    // with only width 1080 gives 1080 x 450.
                                    if(CommonUtils.checkKeyIntExists(post_obj, "width")>0) {
                                        mediaRowItem.setImageWidth(CommonUtils.checkKeyIntExists(post_obj, "width"));
                                    }else{
                                        mediaRowItem.setImageWidth(800);
                                    }
                                    if(CommonUtils.checkKeyIntExists(post_obj, "height")>0) {
                                        mediaRowItem.setImageHeight(CommonUtils.checkKeyIntExists(post_obj, "height"));
                                    }else{
                                        mediaRowItem.setImageHeight(450);
                                    }
                                    mediaRowItem.setCaption(CommonUtils.checkKeyStringExists(post_obj, "caption"));
                                    mediaRowItem.setLikeCount(CommonUtils.checkKeyIntExists(post_obj, "likes_count"));
                                    mediaRowItem.setCommentCount(CommonUtils.checkKeyIntExists(post_obj, "comments_count"));
                                    mediaRowItem.setShareCount(CommonUtils.checkKeyIntExists(post_obj, "shares_count"));
                                    mediaRowItem.setLiked(CommonUtils.checkKeyBooleanExists(post_obj, "liked_by_user"));
                                    mediaRowItem.setPostId(CommonUtils.checkKeyStringExists(post_obj, "post_id"));
                                    mediaRowItem.setPostVisibility(CommonUtils.checkKeyStringExists(post_obj, "post_visibility"));
                                    mediaRowItem.setGroupId(CommonUtils.checkKeyStringExists(post_obj, "group_id"));
                                    mediaRowItem.setMediaOwner(CommonUtils.checkKeyBooleanExists(post_obj, "is_owner"));
                                    mediaRowItem.setPrivateGroup(CommonUtils.checkKeyBooleanExists(post_obj, "is_private_group"));
                                    mediaRowItem.setPostOwnerId(CommonUtils.checkKeyStringExists(post_obj, "owner_id"));
                                    mediaRowItem.setPostOwnerName(CommonUtils.checkKeyStringExists(post_obj, "owner_name"));
                                    mediaRowItem.setPostDate(CommonUtils.checkKeyStringExists(post_obj, "created_at"));
                                    mediaRowItem.setHasMultipleMedia(CommonUtils.checkKeyBooleanExists(post_obj, "multiple_media"));
                                    mediaRowItem.setFollowing(CommonUtils.checkKeyBooleanExists(post_obj, "following"));

                                    List<GroupUser> taggedusers = new ArrayList<>();
                                    HashMap<String, String> taggedusersIds = new HashMap<>();
                                    if (post_obj.has("tagged_user")) {
                                        taggedusers_array = post_obj.getJSONArray("tagged_user");
                                    }
                                    // With no "tagged_user" key, the row item gets an empty list
                                    // and an empty map rather than null.
                                    if (taggedusers_array != null)
                                        for (int j = 0; j < taggedusers_array.length(); j++) {
                                            // An entry that is not a JSON object makes
                                            // getJSONObject throw. That ends parsing, and the
                                            // handler receives onError.
                                            if (taggedusers_array.get(j) != null) {
                                                JSONObject tagUser = taggedusers_array.getJSONObject(j);

                                                taggedusers.add(new GroupUser(
                                                        CommonUtils.checkKeyStringExists(tagUser, "id"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "first_name"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "last_name"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "username"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "email"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "phone"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "profile_picture_url"),
                                                        ""
                                                ));
                                                // The map is keyed by id, so two tagged users with
                                                // the same id keep only the last username, while the
                                                // list keeps both entries.
                                                taggedusersIds.put(
                                                        CommonUtils.checkKeyStringExists(tagUser, "id"),
                                                        CommonUtils.checkKeyStringExists(tagUser, "username")
                                                );
                                            }
                                        }

                                    mediaRowItem.setTaggedUsers(taggedusers);
                                    mediaRowItem.setTaggedUsersIds(taggedusersIds);

                                    // The callback fires only when both "detail" and "detail.post"
                                    // are present. A success reply without them ends in onSuccess
                                    // alone, and no row item is delivered.
                                    mediaDetailCallback.onNewMediaDetail(mediaRowItem, position);
                                }
                            }
                        } else {
                            // Without a "message" key the text is built from the status, e.g.
                            // statusType "failed" shows "Error Code: failed".
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        // The text is the resource string with the HTTP code appended, e.g. a 500
                        // reply ends in "500".
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // Retrofit reports network trouble as IOException, so only those failures get the
                // connectivity message. Other throwables get the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Asks the server to hide a post from the feed and toasts the server's message on success.
     */
    public void hideMediaFromFeed(String postId, CustomProgressDialog.ProgressDialogHandler handler){

        // This local shadows the field, and the callbacks below capture the local. This method
        // never sets the field.
        Context context=MyApplication.get();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        if(prefs==null)
            prefs=new SharedPrefsHandler(context);
        Call<ResponseBody> call = api.hidePostWithId("Token " + prefs.getToken(), postId);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        String status_type = object.getString("statusType");
                        if (status_type.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String message="Success";

                            // The toast defaults to "Success" unless the server sends a non-blank
                            // message.
                            if(object.has("message") && object.getString("message").trim().length()>0)
                                message= object.getString("message");



                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            JSONObject details;
                            if (object.has("detail")) {
                                details = object.getJSONObject("detail");
                            }

                        } else {
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Deletes the media of a post. Errors are toasted, and success is reported only to the
     * handler.
     */
    public void deleteMediaFromPost(String postId,CustomProgressDialog.ProgressDialogHandler handler){
        if(context==null)
            context=MyApplication.get();
        if (prefs == null) {

            prefs = new SharedPrefsHandler(context);
        }
        String auth_token = "Token " + prefs.getToken();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> call = api.deleteMedia(auth_token, postId);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        String status_type = object.getString("statusType");
                        // Unlike hide and report, a successful delete shows no toast. The caller
                        // only learns of it through onSuccess.
                        if (status_type.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                        } else {
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Reports a post, sending the post id, the owner id and the report fields as parameters.
     */
    public void reportPostFromFeed(String postId, String postOwnerId, String reportTitleArray, String reason, CustomProgressDialog.ProgressDialogHandler handler){
        if(context==null)
            context=MyApplication.get();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        if (prefs == null) {

            prefs = new SharedPrefsHandler(context);
        }
        String auth_token = "Token " + prefs.getToken();

        HashMap<String, String> params = new HashMap<>();
        // The report titles go up as one string under report_arr, in whatever form the caller
        // built.
        params.put("report_arr", reportTitleArray);
        // report_reason is sent only when it is non-blank. reason itself must not be null, since
        // trim() is called on it.
        if(reason.trim().length()>0)
            params.put("report_reason", reason);

        Call<ResponseBody> call = api.reportPost(
                auth_token,
                postId,
                postOwnerId, params);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {

                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject object = new JSONObject(body);

                        String status_type = object.getString("statusType");
                        if (status_type.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            String message="Success";

                            if(object.has("message") && object.getString("message").trim().length()>0)
                                message= object.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            JSONObject details;
                            if (object.has("detail")) {
                                details = object.getJSONObject("detail");
                            }

                        } else {
                            String message="";
                            if(object.has("message"))
                                message=object.getString("message");
                            else
                                message="Error Code: "+status_type;
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if(response.code()==401){
                        handler.onError("");
                        CommonUtils.redirectToLogin(context);
                    }
                    else {
                        LogUtil.d("INVALID RESPONSE");
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }





}
