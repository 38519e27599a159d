package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.model.SocialContact;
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
 * Runs social-contact and course-buyer requests and reports each one through a
 * ProgressDialogHandler. Parsed lists go to the public LiveData fields. This class never creates
 * those fields, so a caller must assign them before a success response arrives.
 */
public class FeedPostActionViewModel extends ViewModel {

    /**
     * Filled lazily from the application context, because the callbacks use it for toasts and
     * strings after the request has returned.
     */
    private Context context;
    private SharedPrefsHandler prefs;
    public MutableLiveData<List<SocialContact>> socialFriendsLiveDataList;
    public MutableLiveData<List<SearchItem>> sharedUsersLiveDataList;

    private Call<ResponseBody> videoUploadCall;

    /**
     * Fetches one page of synced contacts for the given type. Followed users and the logged-in
     * user are dropped before the list is posted to socialFriendsLiveDataList.
     */
    public void getGoogleSyncUsers(String type, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // Read once when the request starts, so the self-filter below compares against the user
        // who sent the request.
        final String loggedInUser = prefs.getUserId();
        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        // The auth header takes the form "Token " followed by the stored token. Every request in
        // this class builds it the same way.
        String headerToken = "Token " + prefs.getToken();
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("type", type);
        // This is a single fixed page: limit 1000 at offset 0. Contacts beyond the first 1000 are
        // not fetched by this call.
        queryMap.put("limit", String.valueOf(1000));
        queryMap.put("offset", String.valueOf(0));
        Call<ResponseBody> responseBodyCall = retrofit.getSocialUserSync(headerToken, queryMap);
        // Progress is shown before enqueue. Each path in the callback then ends in onSuccess or
        // onError so the dialog can be closed.
        progressDialogHandler.onShowProgress();
        // Retrofit delivers these callbacks on the Android main thread, which setValue on the
        // LiveData requires.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so HTTP error codes are
                    // handled in the else branch.
                    if (response.body() != null) {
                        // string() consumes the body and can only be read once; a read failure
                        // lands in the IOException handler.
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // A missing statusType throws JSONException, which is reported through
                        // onError with the parser's message.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObject = null;
                            // Without a detail object nothing is posted, yet onSuccess still
                            // fires. Observers keep whatever list they had before.
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }
                            if (detailObject != null) {
                                List<SocialContact> tempSharedUsers = new ArrayList<>();
                                // A missing contacts array throws JSONException. An empty array
                                // posts an empty list.
                                JSONArray jsonArray = detailObject.getJSONArray("contacts");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    SocialContact socialContact = new SocialContact();
                                    // These contact-level values are defaults. For registered
                                    // users the user object below overwrites name and picture with
                                    // its title and pic.
                                    socialContact.setName(CommonUtils.checkKeyStringExists(object, "name"));
                                    socialContact.setProfilePic(CommonUtils.checkKeyStringExists(object, "profile_pic"));
                                    socialContact.setStringEmails(CommonUtils.checkKeyStringExists(object, "email"));
                                    socialContact.setStringPhoneNumbers(CommonUtils.checkKeyStringExists(object, "phone"));
                                    socialContact.setPreviouslyInvited(CommonUtils.checkKeyBooleanExists(object, "invited"));
                                    JSONObject userObject = CommonUtils.checkKeyObjectExists(object, "user");
                                    if (userObject != null) {
                                        // Skip registered users already followed and the logged-in user itself
                                        boolean isFollowing = CommonUtils.checkKeyBooleanExists(userObject, "is_following");
                                        if (isFollowing || loggedInUser.equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")))
                                            continue;
                                        // Contacts without a user object stay unregistered and
                                        // keep only the contact-level fields.
                                        socialContact.setRegisteredUser(true);
                                        socialContact.setUserId(CommonUtils.checkKeyStringExists(userObject, "id"));
                                        socialContact.setName(CommonUtils.checkKeyStringExists(userObject, "title"));
                                        socialContact.setUserType(CommonUtils.checkKeyStringExists(userObject, "typ"));
                                        socialContact.setProfilePic(CommonUtils.checkKeyStringExists(userObject, "pic"));
                                        // Only a profile_status equal to "private", ignoring case,
                                        // marks the contact private. Any other value counts as not
                                        // private.
                                        socialContact.setPrivate(CommonUtils.checkKeyStringExists(userObject, "profile_status").equalsIgnoreCase("private"));
                                        socialContact.setRequestSent(CommonUtils.checkKeyBooleanExists(userObject, "is_request_sent"));
                                        // Followed users were skipped above, so this always stores
                                        // false here.
                                        socialContact.setFollowing(CommonUtils.checkKeyBooleanExists(userObject, "is_following"));
                                        socialContact.setShowFollowBack(CommonUtils.checkKeyBooleanExists(userObject, "follow_back"));
                                    }
                                    tempSharedUsers.add(socialContact);
                                }
                                // Replaces the whole list rather than appending to it.
                                socialFriendsLiveDataList.setValue(tempSharedUsers);
                            }
                            progressDialogHandler.onSuccess();
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                // When the server gives no message, the statusType itself is
                                // shown, e.g. "Error Code: failed".
                                message = "Error Code: " + statusType;
                            }
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        // A 401 clears the progress with an empty message and then sends the user
                        // back to login.
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The message is the string resource with the HTTP code appended, e.g.
                            // ending in "500".
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    // The exception message may be null, and it is passed on as is.
                    progressDialogHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP response was received. IOException covers connectivity
                // problems and gets the internet-check toast. Anything else gets the generic one.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Records or sends an invite for one contact. When sendInvite is false, the request still goes
     * out but carries not_send_invite=true.
     */
    public void sendSocialUserInvite(String email, String number, boolean sendInvite, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        String headerToken = "Token " + prefs.getToken();
        HashMap<String, String> queryMap = new HashMap<>();
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("email", email);
        bodyMap.put("phone", number);
        // The invite carries the logged-in user's full name with each word's first letter
        // capitalized.
        bodyMap.put("username", CommonUtils.capitalizeAllFirstLetters(prefs.getFullName()));
        // When sendInvite is true, no query parameter is added at all.
        if (!sendInvite) {
            queryMap.put("not_send_invite", String.valueOf(true));
        }
        Call<ResponseBody> responseBodyCall = retrofit.sendSocialInvite(headerToken, queryMap, bodyMap);
        progressDialogHandler.onShowProgress();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message;
                            // A missing or blank server message falls back to "Success".
                            if ((jsonObject.has("message")) &&
                                    (jsonObject.getString("message").trim().length() > 0)) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Success";
                            }
                            // The success toast appears only when an invite was actually sent.
                            // With not_send_invite the call completes silently.
                            if (sendInvite) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            // Unlike the contact sync, errors here are shown as a toast as well as
                            // reported to the handler.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    progressDialogHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads one page of buyers for a course session into sharedUsersLiveDataList. page and
     * pageSize are passed through unchanged.
     */
    public void courseSessionBuyersList(String courseId, String sessionId, int page, int pageSize, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        String headerToken = "Token " + prefs.getToken();
        Call<ResponseBody> responseBodyCall = retrofit.courseSessionBuyers(headerToken, courseId, sessionId, page, pageSize);
        progressDialogHandler.onShowProgress();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the users are parsed. A JSONException from
                            // the parsing below then also reaches onError.
                            progressDialogHandler.onSuccess();
                            JSONObject detailObject = null;
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }
                            if (detailObject != null) {
                                List<SearchItem> courseBuyers = new ArrayList<>();
                                JSONArray jsonArray = detailObject.getJSONArray("users");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String profilePicture, fullName, profileStatus, userType, userID;
                                    // profile_picture_url wins when it is non-blank; otherwise
                                    // profile_picture is used.
                                    profilePicture = CommonUtils.checkKeyStringExists(object, "profile_picture_url").trim().length() > 0 ?
                                            CommonUtils.checkKeyStringExists(object, "profile_picture_url") : CommonUtils.checkKeyStringExists(object, "profile_picture");
                                    // The space is always inserted, so an empty first or last name
                                    // leaves a leading or trailing space.
                                    fullName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "first_name")) + " "
                                            + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "last_name"));
                                    profileStatus = CommonUtils.checkKeyStringExists(object, "profile_type");
                                    userType = CommonUtils.checkKeyStringExists(object, "profile_status");
                                    userID = CommonUtils.checkKeyStringExists(object, "id");
                                    courseBuyers.add(new SearchItem(fullName, profileStatus, userType, profilePicture, profileStatus, userID));
                                }
                                // Each page replaces the posted list; earlier pages are not kept.
                                sharedUsersLiveDataList.setValue(courseBuyers);
                            }
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    progressDialogHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same parsing as courseSessionBuyersList, but the request carries a search query. Results go
     * to the same LiveData, so whichever of the two responses arrives last is what observers see.
     */
    public void searchBuyersList(String courseId, String sessionId, String query, int page, int pageSize, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface retrofit = ApiClient.getClient().create(ApiInterface.class);
        String headerToken = "Token " + prefs.getToken();
        Call<ResponseBody> responseBodyCall = retrofit.courseSessionBuyers(headerToken, courseId, sessionId, query, page, pageSize);
        progressDialogHandler.onShowProgress();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // As in courseSessionBuyersList, onSuccess precedes parsing, so a
                            // later parse error also reports onError.
                            progressDialogHandler.onSuccess();
                            JSONObject detailObject = null;
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }
                            if (detailObject != null) {
                                List<SearchItem> courseBuyers = new ArrayList<>();
                                JSONArray jsonArray = detailObject.getJSONArray("users");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String profilePicture, fullName, profileStatus, userType, userID;
                                    profilePicture = CommonUtils.checkKeyStringExists(object, "profile_picture_url").trim().length() > 0 ?
                                            CommonUtils.checkKeyStringExists(object, "profile_picture_url") : CommonUtils.checkKeyStringExists(object, "profile_picture");
                                    fullName = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "first_name")) + " "
                                            + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(object, "last_name"));
                                    profileStatus = CommonUtils.checkKeyStringExists(object, "profile_type");
                                    userType = CommonUtils.checkKeyStringExists(object, "profile_status");
                                    userID = CommonUtils.checkKeyStringExists(object, "id");
                                    courseBuyers.add(new SearchItem(fullName, profileStatus, userType, profilePicture, profileStatus, userID));
                                }
                                // Replaces any unfiltered or earlier search results already
                                // posted.
                                sharedUsersLiveDataList.setValue(courseBuyers);
                            }
                        } else {
                            String message;
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                    progressDialogHandler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Does nothing while videoUploadCall is null.
     */
    public void cancelVideoUploadRequest() {
        if (videoUploadCall != null) {
            videoUploadCall.cancel();
        }
    }

    /**
     * Callback carrying a raw JSON response string.
     */
    public interface onResponseReceived {
        void onResponse(String json);
    }

    /**
     * Callback carrying a new list of suggested users.
     */
    public interface UpdateNewSuggestions {
        void onNewSuggestionsAvailable(List<SearchItem> newSuggestions);
    }

    /**
     * Callback carrying the FeedPost after a user has been untagged.
     */
    public interface UpdateUntagModelValue {
        void onUserUntagged(FeedPost addedUsersToTag);
    }

}
