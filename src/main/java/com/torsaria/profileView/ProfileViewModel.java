/*
 * Loads a user profile from the server and turns it into a list of typed ProfileDetail rows for
 * the screen, with extra requests for the social grids, the first gallery and classroom
 * thumbnails, the hobby choices, profile edits, picture upload and block or unblock. Each request
 * follows the same path: show progress on the caller's handler, send an authorised request, read
 * the JSON "statusType", then publish results into one of the LiveData holders and report success
 * or an error message. The context and prefs fields are shared by every callback, and only some
 * methods set them. After a successful edit or upload, updateSharedPrefs stores the returned user
 * fields and reloads the whole profile through loadProfile, so each edit ends by rebuilding the
 * row list.
 */
package com.torsaria.profileView;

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
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A ViewModel, so its LiveData holders outlive configuration changes of the observing screen.
 * Results reach observers only through those holders or through the ProgressDialogHandler passed
 * into each call.
 */
public class ProfileViewModel extends ViewModel {

    /**
     * Every LiveData holder is created up front, so observers can attach before any request is
     * made. All of them start without a value, and observers are not called until a request
     * publishes something.
     */
    public ProfileViewModel() {
        internetAvailable = new MutableLiveData<>();
        profileList = new MutableLiveData<>();
        socialGridMentorLiveDataList = new MutableLiveData<>();
        socialGridStudentLiveDataList = new MutableLiveData<>();
        mediaThumbnailLiveData = new MutableLiveData<>();
        classroomThumbnailLiveData = new MutableLiveData<>();
    }

    /**
     * Shared by every callback below. getUserProfile always resets both fields, while
     * getSocialGrids, getMyGallery, getMyClassroom and blockUser fill them only when null.
     * updateProfile with a parameter map, updateHobbies, uploadNewProfilePic, getHobbiesList and
     * updateSharedPrefs read them as they are, so one of the setting methods must run first.
     */
    private Context context;
    private SharedPrefsHandler prefs;

    /**
     * Row kinds stored in each ProfileDetail. updateLiveData emits HEADING, FRIENDS, ABOUT_ME,
     * OCCUPATION, SECTION_EDUCATION, SECTION_MENTOR, SPINNER and SYNC_CONTACT rows.
     * getDefaultDetail also emits SOCIAL_GRID, GALLERY and CLASSROOM rows. The values must stay
     * distinct, because a row is told apart only by this number.
     */
    private final int TYPE_DEFAULT = 0, TYPE_HEADING = 1, TYPE_FRIENDS = 2,
            TYPE_ABOUT_ME = 3, TYPE_OCCUPATION = 4, TYPE_SECTION_EDUCATION = 5,
            TYPE_SECTION_MENTOR = 6, TYPE_SPINNER = 7, TYPE_SOCIAL_GRID = 8,
            TYPE_SYNC_CONTACT = 9, TYPE_GALLERY = 10, TYPE_CLASSROOM = 11,
            TYPE_POST_NO_MEDIA = 12, TYPE_POST_ONE_MEDIA = 13, TYPE_POST_TWO_MEDIA = 14,
            TYPE_POST_THREE_MEDIA = 15, TYPE_POST_THREE_MEDIA_LAND = 16;

    /**
     * Set to true when getUserProfile finds a network and sends the request, and to false when it
     * finds none. In the false case no request is made and the handler is never called.
     */
    public MutableLiveData<Boolean> internetAvailable;
    /**
     * The ordered rows of the profile screen. updateLiveData replaces the value only with a fully
     * built list, and the updateProfile overload that takes a list replaces it directly.
     */
    public MutableLiveData<List<ProfileDetail>> profileList = null;
    /**
     * The mentor list is filled from the response's "mutual_grid" array and the student list from
     * "following_grid". A holder keeps its old value when its key is missing from a response.
     */
    public MutableLiveData<List<GroupUser>> socialGridMentorLiveDataList;
    public MutableLiveData<List<GroupUser>> socialGridStudentLiveDataList;
    /**
     * The gallery holder gets a RowItem of (first image URL, first video URL). The classroom
     * holder gets (first course URL, first session URL). The order of the pair differs between the
     * two, so observers must read them differently.
     */
    public MutableLiveData<RowItem> mediaThumbnailLiveData;
    public MutableLiveData<RowItem> classroomThumbnailLiveData;


    /**
     * Returns the profileList holder at once. Rows arrive later, when loadProfile's response is
     * parsed. Calling this again sends a new request, and the new rows replace the old ones in the
     * same holder.
     */
    public MutableLiveData<List<ProfileDetail>> getUserProfile(String profileId, CustomProgressDialog.ProgressDialogHandler handler) {
        if (profileList == null) {
            profileList = new MutableLiveData<>();
        }

        // Both fields are refreshed here on every call. The later calls that never initialise them
        // rely on this step.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);

        // Only this method checks connectivity before sending. Without a network it flags false
        // and returns the holder unchanged, and handler.onShowProgress is never called.
        if (CommonUtils.isNetworkAvailable(context)) {
            internetAvailable.setValue(true);
            loadProfile(profileId, handler);
        } else {
            internetAvailable.setValue(false);
        }

        // Returning the holder, not a list, lets the caller observe it. Its value may still be
        // empty or stale when this returns.
        return profileList;
    }

    /**
     * Replaces the rows synchronously with the caller's list and sends no request.
     * LiveData.setValue must be called on the main thread, so callers have to be on it.
     */
    public void updateProfile(List<ProfileDetail> details) {
        if (profileList == null) {
            profileList = new MutableLiveData<>();
        }
        profileList.setValue(details);
    }

    /**
     * Every path through the callbacks below ends in exactly one call to handler.onSuccess or
     * handler.onError. This holds for success, a server-reported error, 401, other HTTP codes,
     * parse errors and transport failure, so the progress shown here can always be closed.
     */
    private void loadProfile(String profileId, CustomProgressDialog.ProgressDialogHandler handler) {
        handler.onShowProgress();
        // The server expects the stored token behind a "Token " prefix, so a stored token abc is
        // sent as "Token abc".
        String token = "Token " + prefs.getToken();
        // enqueue runs the request off the main thread. Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which lets the callbacks call setValue and show Toasts
        // directly.
        ApiClient.getClient().create(ApiInterface.class).retrieveProfile(token, profileId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    // Retrofit gives a body only for 2xx responses. Error codes such as 401 or 500
                    // fall through to the branches below with a null body.
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject rootJObj = new JSONObject(jsonResponse);
                        // getString throws JSONException when "statusType" is absent. The catch
                        // below turns that into handler.onError with the parser's message, and no
                        // rows are published.
                        String statusType = rootJObj.getString("statusType");

                        // On success the rows are published before onSuccess, so an observer sees
                        // the new list before the handler reacts.
                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code

                            updateLiveData(rootJObj);
                            handler.onSuccess();

                        } else {
                            // The server's "message" is used when present. Otherwise the raw
                            // status is shown, so a statusType of "failed" without a message
                            // becomes "Error Code: failed".
                            String errorMsg;
                            if (rootJObj.has("message")) {
                                errorMsg = rootJObj.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusType;
                            }

                            LogUtil.d(errorMsg);
                            handler.onError(errorMsg);
                            // The same error text goes to the handler and to a long Toast. This
                            // needs context, which getUserProfile has set.
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                        }

                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        /* 401 Unauthorized*/
                        CommonUtils.redirectToLogin(context);
                        // A 401 redirects to login and reports an empty error string, so a handler
                        // that displays the text shows nothing.
                        handler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Any other status shows the resource text followed by the numeric code. A
                        // 500 response gives that text with "500" appended, and the same string
                        // goes to the handler.
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_error_code) + response.code(),
                                Toast.LENGTH_LONG).show();

                        handler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                    }

                } catch (JSONException e) {
                    // Covers a malformed body and a missing "statusType". Both end in onError with
                    // the parser's message.
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    // Thrown while reading the body stream with string(). It is reported like a
                    // parse error.
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // onFailure means no HTTP response arrived. Retrofit reports network and IO
                // problems as IOException, which picks the connectivity Toast. Any other throwable
                // gets the generic one.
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
     * Builds the full row list from a successful profile response and publishes it in one
     * setValue. It returns early without publishing when "detail" or "detail.user" is missing.
     * When the current user views their own profile, it also rewrites the stored user preferences.
     * Public, so a caller holding an already parsed response can reuse it.
     */
    public void updateLiveData(JSONObject rootJObj) {

        List<ProfileDetail> detailList = new ArrayList<>();

        try {
            JSONObject detailObj = null;
            JSONArray blockedByUser;
            // A missing "detail" or "user" object stops the build before any row exists.
            // profileList then keeps its previous value.
            if (rootJObj.has("detail")) {
                detailObj = rootJObj.getJSONObject("detail");
            }
            if (detailObj == null) return;

            JSONObject userObj = null;
            if (detailObj.has("user")) {
                userObj = detailObj.getJSONObject("user");
            }
            if (userObj == null) return;

            // Profile Details
            {
                // Profile type comes from the detail object, not from the user object. It chooses
                // which optional sections are added below.
                String schoolOrQualification = "";
                String profileType = CommonUtils.checkKeyStringExists(detailObj, "profile_type");
                try {
                    // Joined with one space even when a part is empty. A user with only a first
                    // name "Ana" gets "Ana " as the full name.
                    String fullName = CommonUtils.checkKeyStringExists(userObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userObj, "last_name");

                    // The choice depends on which key is present, not on its value. A user with
                    // "school_name": "" and "qualification": "MSc" stores an empty string, because
                    // school_name wins the first test.
                    if (userObj.has("school_name")) {
                        schoolOrQualification = CommonUtils.checkKeyStringExists(userObj, "school_name");
                    } else if (userObj.has("qualification")) {
                        schoolOrQualification = CommonUtils.checkKeyStringExists(userObj, "qualification");
                    } else if (userObj.has("occupation")) {
                        schoolOrQualification = CommonUtils.checkKeyStringExists(userObj, "occupation");
                    }

                    // JSON payload of the heading row. The adapter side receives it as a string
                    // through ProfileDetail, so its key names are a contract with that code.
                    JSONObject dataObject = new JSONObject();
                    dataObject.put("userId", CommonUtils.checkKeyStringExists(userObj, "user"));
                    dataObject.put("fullName", fullName);
                    dataObject.put("email", CommonUtils.checkKeyStringExists(userObj, "email"));
                    dataObject.put("phone", CommonUtils.checkKeyStringExists(userObj, "phone"));
                    // The two patterns turn a server date like 2005-03-14 into 14-Mar-2005 for
                    // display. The converted value is reused in the education payloads below.
                    String dob = CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(userObj, "dob"), "yyyy-MM-dd", "dd-MMM-yyyy");

                    dataObject.put("dob", dob);
                    dataObject.put("country", CommonUtils.checkKeyStringExists(userObj, "country"));
                    dataObject.put("state", CommonUtils.checkKeyStringExists(userObj, "state"));
                    dataObject.put("profilePicture", CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"));
                    dataObject.put("rating", CommonUtils.checkKeyDoubleExists(userObj, "ratings"));
                    // Starts as false and is only ever switched to true by the search below.
                    dataObject.put("isBlocked", false);

                    dataObject.put("showParentRating", CommonUtils.checkKeyBooleanExists(userObj, "show_parent_rating"));

                    try {
                        blockedByUser = null;
                        // Checks whether this viewer's id appears in the profile's
                        // "blocked_by_user" list, ignoring case. For ["12","45"] and a stored id
                        // "45", the loop sets true at index 1 and stops.
                        if (userObj.has("blocked_by_user")) {
                            blockedByUser = userObj.getJSONArray("blocked_by_user");
                        }
                        if (blockedByUser != null) {
                            String myId = prefs.getUserId();
                            for (int i = 0; i < blockedByUser.length(); i++) {
                                String uId = blockedByUser.getString(i);
                                if (myId.equalsIgnoreCase(uId)) {
                                    dataObject.put("isBlocked", true);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }

                    // Update userPref
                    if (prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObj, "user"))) {
                        prefs.setUserPref(CommonUtils.checkKeyStringExists(userObj, "user"), CommonUtils.checkKeyStringExists(userObj, "first_name"),
                                CommonUtils.checkKeyStringExists(userObj, "last_name"), CommonUtils.checkKeyStringExists(userObj, "email"),
                                CommonUtils.checkKeyStringExists(userObj, "phone"), CommonUtils.checkKeyStringExists(userObj, "dob"),
                                CommonUtils.checkKeyStringExists(userObj, "country"), CommonUtils.checkKeyStringExists(userObj, "country_code"),
                                CommonUtils.checkKeyStringExists(userObj, "state"), schoolOrQualification, CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"),
                                profileType, false, prefs.getToken(), CommonUtils.checkKeyStringExists(userObj, "scrapbook_wallpaper"));
                    }

                    dataObject.put("followerCount", CommonUtils.checkKeyIntExists(userObj, "followers_count"));
                    dataObject.put("followingCount", CommonUtils.checkKeyIntExists(userObj, "following_count"));
                    dataObject.put("mutualCount", CommonUtils.checkKeyIntExists(userObj, "mutual_count"));
                    dataObject.put("followRequests", CommonUtils.checkKeyIntExists(userObj, "follow_requests"));
                    dataObject.put("isFollowing", CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
                    dataObject.put("isRequestSent", CommonUtils.checkKeyBooleanExists(userObj, "is_request_sent"));

                    // Score and profile type are read from the detail object, next to "user", not
                    // from inside it.
                    dataObject.put("score", CommonUtils.checkKeyStringExists(detailObj, "score"));
                    dataObject.put("profileType", CommonUtils.checkKeyStringExists(detailObj, "profile_type"));

                    // The key is written only when the server sent the array, so readers of the
                    // payload must handle its absence.
                    JSONArray mutualImages = null;
                    if (userObj.has("mutual_images")) {
                        mutualImages = userObj.getJSONArray("mutual_images");
                    }
                    if (mutualImages != null) {
                        dataObject.put("mutualImages", mutualImages);
                    }

                    // The heading row carries both the JSON payload and typed flags. Follow state,
                    // privacy and the three permissions are set on the object so they can be read
                    // without parsing the JSON.
                    ProfileDetail detail = new ProfileDetail("Profile", "", TYPE_HEADING, dataObject.toString(), "");
                    detail.setFollowing(CommonUtils.checkKeyBooleanExists(userObj, "is_following"));
                    detail.setRequestSent(CommonUtils.checkKeyBooleanExists(userObj, "is_request_sent"));
                    // The profile counts as private only when "profile_status" equals "private"
                    // with case ignored. Any other value, including an empty one, means public.
                    detail.setPrivate(CommonUtils.checkKeyStringExists(userObj, "profile_status").equalsIgnoreCase("private"));


                    // All three permission flags come from the detail object, beside "user", not
                    // from the user fields.
                    detail.setHasPermission(CommonUtils.checkKeyBooleanExists(detailObj, "permission"));
                    detail.setMyClassroomPermission(CommonUtils.checkKeyBooleanExists(detailObj, "own_classroom_perm"));
                    detail.setPurchasedClassroomPermission(CommonUtils.checkKeyBooleanExists(detailObj, "purchase_classroom_perm"));

                    detailList.add(detail);

                    // Add Friends section
                    detailList.add(new ProfileDetail("Friends", "", TYPE_FRIENDS, "", ""));


                    // Add About me section
                    JSONObject aboutMeObject = new JSONObject();
                    // The profile type is copied into this payload as well, so the About Me row
                    // can vary by type without seeing the heading row.
                    aboutMeObject.put("about_me", CommonUtils.checkKeyStringExists(userObj, "about_me"));
                    aboutMeObject.put("profileType", CommonUtils.checkKeyStringExists(detailObj, "profile_type"));

                    ProfileDetail aboutMeDetail = new ProfileDetail("About Me", "", TYPE_ABOUT_ME, aboutMeObject.toString(), "");
                    detailList.add(aboutMeDetail);

                    // Add Occupation if profile type is parent
                    // ------------------------------------------------- Parent occupation field
                    if (profileType.equalsIgnoreCase("parent")) {
                        // Only parent profiles get this row. The occupation appears both as the
                        // row's value and inside its JSON, and the row's last argument is
                        // "occupation".
                        JSONObject occObject = new JSONObject();
                        occObject.put("occupation", CommonUtils.checkKeyStringExists(userObj, "occupation"));

                        ProfileDetail occDetail = new ProfileDetail("Occupation", CommonUtils.checkKeyStringExists(userObj, "occupation"), TYPE_OCCUPATION,
                                occObject.toString(), "occupation");
                        detailList.add(occDetail);
                    }

                    // A single payload object that the student, parent and mentor branches each
                    // fill with their own keys. A profile of any other type leaves it unused.
                    JSONObject dataObj = new JSONObject();

                    // Add Educational Details section
                    // -------------------------------------------------
                    if (profileType.equalsIgnoreCase("student") || profileType.equalsIgnoreCase("parent")) {
                        // Parents get "child_name" first. Both parents and students then get the
                        // school fields and the converted dob.
                        if (profileType.equalsIgnoreCase("parent")) {
                            dataObj.put("child_name", CommonUtils.checkKeyStringExists(userObj, "child_name"));
                        }

                        dataObj.put("school_name", CommonUtils.checkKeyStringExists(userObj, "school_name"));
                        dataObj.put("grade", CommonUtils.checkKeyStringExists(userObj, "grade"));
                        dataObj.put("stream", CommonUtils.checkKeyStringExists(userObj, "stream"));
                        dataObj.put("school_id", CommonUtils.checkKeyStringExists(userObj, "school_id"));
                        dataObj.put("dob", dob);
                        dataObj.put("profileType", CommonUtils.checkKeyStringExists(detailObj, "profile_type"));

                        // Same row type and payload for both, with a different title. Parents see
                        // the child details text, students the educational details text.
                        if (profileType.equalsIgnoreCase("parent")) {
                            ProfileDetail childDetail = new ProfileDetail(context.getResources().getString(R.string.child_details), "", TYPE_SECTION_EDUCATION,
                                    dataObj.toString(), "");
                            detailList.add(childDetail);
                        } else {
                            ProfileDetail eduDetail = new ProfileDetail(context.getResources().getString(R.string.educational_details), "", TYPE_SECTION_EDUCATION,
                                    dataObj.toString(), "");
                            detailList.add(eduDetail);
                        }

                        // ------------------------------------------------- Hobbies
                        JSONArray hobbiesList = new JSONArray();
                        // Defaults to an empty array, so a profile without hobbies still gets a
                        // spinner row whose value is "[]".
                        if (userObj.has("hobbies")) {
                            hobbiesList = userObj.getJSONArray("hobbies");
                        }

                        // Add hobbies section
                        if (profileType.equalsIgnoreCase("parent")) {
                            // The interests row carries the hobbies array text as its value and
                            // the heading's payload as its data. It does not use the education
                            // payload.
                            ProfileDetail hobbiesDetail = new ProfileDetail(context.getResources().getString(R.string.child_academic_and_vocational_interests), hobbiesList.toString(),
                                    TYPE_SPINNER, dataObject.toString(), "");
                            detailList.add(hobbiesDetail);
                        } else {
                            ProfileDetail hobbiesDetail = new ProfileDetail(context.getResources().getString(R.string.academic_and_vocational_interests), hobbiesList.toString(),
                                    TYPE_SPINNER, dataObject.toString(), "");
                            detailList.add(hobbiesDetail);
                        }
                    } else if (profileType.equalsIgnoreCase("mentor")) {

                        // Add Educational Details section
                        // -------------------------------------------------
                        dataObj.put("qualification", CommonUtils.checkKeyStringExists(userObj, "qualification"));
                        // Mentors get qualification, university, specialization, dob, profile,
                        // experience and achievement fields. They get no interests row.
                        dataObj.put("university", CommonUtils.checkKeyStringExists(userObj, "university"));
                        dataObj.put("specialization", CommonUtils.checkKeyStringExists(userObj, "specialization"));
                        dataObj.put("dob", dob);
                        dataObj.put("profile", CommonUtils.checkKeyStringExists(userObj, "profile"));
                        dataObj.put("experience", CommonUtils.checkKeyStringExists(userObj, "experience"));
                        dataObj.put("achievement_title", CommonUtils.checkKeyStringExists(userObj, "achievement_title"));
                        dataObj.put("achievement_year", CommonUtils.checkKeyStringExists(userObj, "achievement_year"));
                        dataObj.put("profileType", CommonUtils.checkKeyStringExists(detailObj, "profile_type"));

                        // Uses TYPE_SECTION_MENTOR, not the education type, so it gets a mentor
                        // layout under the same title.
                        ProfileDetail educationalDetail = new ProfileDetail(context.getResources().getString(R.string.educational_details), "",
                                TYPE_SECTION_MENTOR, dataObj.toString(), "");
                        detailList.add(educationalDetail);
                    }

                    // Sync Contact with your..
                    {
                        // -------------------------------------------------
                        if (prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObj, "user"))) {
                            // The sync-contacts row is added only on the viewer's own profile,
                            // using the same id test as the prefs update.
                            ProfileDetail contactDetail = new ProfileDetail(context.getResources().getString(R.string.sync_contact_with), "", TYPE_SYNC_CONTACT, "", "");
                            detailList.add(contactDetail);
                        }
                    }

                    // Rows are published together at the end. A student viewing someone else gets
                    // 5 rows: heading, friends, about me, education and interests. A parent on
                    // their own profile gets 7: those with the child titles, plus occupation and
                    // sync contacts.
                    if (detailList.size() > 0) {
                        profileList.setValue(detailList);
                    }

                } catch (Exception e) {
                    // Any exception while building, including a failing string lookup, drops the
                    // whole list and only logs. profileList keeps its previous value and no
                    // handler is told.
                    LogUtil.e(e.getMessage());
                }

            }
        } catch (JSONException e) {
            // Reached only for errors while reading "detail" or "user" themselves.
            LogUtil.e(e.getMessage());
        }
    }

    // Load Social Grids
    public void getSocialGrids(String profileId, CustomProgressDialog.ProgressDialogHandler handler) {
        // Filled only when null, unlike getUserProfile, so values set by an earlier call are
        // reused.
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        String token = "Token " + prefs.getToken();

        handler.onShowProgress();

        // Fresh lists for each call, captured by the callback. Each response therefore publishes
        // new list objects rather than changing ones already delivered.
        List<GroupUser> mentorList = new ArrayList<>();
        List<GroupUser> studentList = new ArrayList<>();

        // No network check here. With no connectivity the request fails and onFailure reports the
        // error to the handler.
        ApiClient.getClient().create(ApiInterface.class).getProfileSocialGrid(token, profileId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject rootJObj = new JSONObject(jsonResponse);
                        String statusType = rootJObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code

                            handler.onSuccess();

                            // onSuccess is called before parsing, so the progress ends even when
                            // the detail is missing and nothing is published. A JSON error in this
                            // block then also reaches handler.onError.
                            try {
                                JSONObject detailObj = null;
                                if (rootJObj.has("detail")) {
                                    detailObj = rootJObj.getJSONObject("detail");
                                }
                                // A missing "detail" leaves both grid holders untouched.
                                if (detailObj == null) return;

                                // Mentor Grid
                                JSONArray mentorUserArr = null;
                                if (detailObj.has("mutual_grid")) {
                                    mentorUserArr = detailObj.getJSONArray("mutual_grid");
                                }
                                if (mentorUserArr != null) {
                                    // One GroupUser per array entry, in server order.
                                    for (int i = 0; i < mentorUserArr.length(); i++) {
                                        JSONObject userObj1 = mentorUserArr.getJSONObject(i);

                                        String imgUrl = "";
                                        // Uses "profile_picture_url" when it has non-blank text,
                                        // otherwise falls back to "profile_picture". A value of "
                                        // " trims to length 0, so the fallback is taken.
                                        if (CommonUtils.checkKeyStringExists(userObj1, "profile_picture_url").trim().length() > 0) {
                                            imgUrl = CommonUtils.checkKeyStringExists(userObj1, "profile_picture_url");
                                        } else {
                                            imgUrl = CommonUtils.checkKeyStringExists(userObj1, "profile_picture");
                                        }

                                        GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObj1, "id"), CommonUtils.checkKeyStringExists(userObj1, "first_name"),
                                                CommonUtils.checkKeyStringExists(userObj1, "last_name"), CommonUtils.checkKeyStringExists(userObj1, "username"),
                                                CommonUtils.checkKeyStringExists(userObj1, "email"), CommonUtils.checkKeyStringExists(userObj1, "phone"),
                                                CommonUtils.checkKeyStringExists(userObj1, "profile_type"),
                                                imgUrl, CommonUtils.checkKeyStringExists(userObj1, "group_status"));

                                        mentorList.add(user);
                                    }
                                    // Published whenever the key exists, even as an empty list. A
                                    // missing "mutual_grid" key leaves the previous mentor list in
                                    // place.
                                    socialGridMentorLiveDataList.setValue(mentorList);
                                }

                                // Student Grid
                                // -------------------------------------------------
                                JSONArray studentUserArr = null;
                                if (detailObj.has("following_grid")) {
                                    studentUserArr = detailObj.getJSONArray("following_grid");
                                }
                                if (studentUserArr != null) {
                                    for (int i = 0; i < studentUserArr.length(); i++) {
                                        JSONObject userObj1 = studentUserArr.getJSONObject(i);

                                        String imgUrl = "";
                                        if (CommonUtils.checkKeyStringExists(userObj1, "profile_picture_url").trim().length() > 0) {
                                            imgUrl = CommonUtils.checkKeyStringExists(userObj1, "profile_picture_url");
                                        } else {
                                            imgUrl = CommonUtils.checkKeyStringExists(userObj1, "profile_picture");
                                        }

                                        GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObj1, "id"), CommonUtils.checkKeyStringExists(userObj1, "first_name"),
                                                CommonUtils.checkKeyStringExists(userObj1, "last_name"), CommonUtils.checkKeyStringExists(userObj1, "username"),
                                                CommonUtils.checkKeyStringExists(userObj1, "email"), CommonUtils.checkKeyStringExists(userObj1, "phone"),
                                                CommonUtils.checkKeyStringExists(userObj1, "profile_type"),
                                                imgUrl, CommonUtils.checkKeyStringExists(userObj1, "group_status"));

                                        studentList.add(user);
                                    }

                                    // Same rule for the student grid. An empty "following_grid"
                                    // array publishes an empty list, and an absent key keeps the
                                    // old one.
                                    socialGridStudentLiveDataList.setValue(studentList);
                                }

                            } catch (JSONException e) {
                                // A bad grid entry aborts both loops. A mentor list already
                                // published stays in place, and the student list is not updated.
                                LogUtil.e(e.getMessage());
                                handler.onError(e.getMessage());
                            }

                        } else {
                            // Server-reported errors reach only the handler here. Unlike
                            // loadProfile, this method shows no Toast.
                            String errorMsg;
                            if (rootJObj.has("message")) {
                                errorMsg = rootJObj.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusType;
                            }

                            handler.onError(errorMsg);
                        }
                    } else {
                        // Every non-2xx response, including 401, ends here with the generic text
                        // plus the status code. There is no login redirect and no Toast.
                        String errorMsg = "";
                        LogUtil.d("INVALID RESPONSE");

                        errorMsg = context.getString(R.string.something_went_wrong_error_code)
                                + response.code();

                        handler.onError(errorMsg);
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // Transport failures are logged and passed to the handler without a Toast.
                LogUtil.e(t.getMessage());
                handler.onError(t.getMessage());
            }
        });

    }

    /**
     * Fetches the gallery summary and publishes only the first image URL and the first video URL
     * as one RowItem.
     */
    public void getMyGallery(String profileId, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        String token = "Token " + prefs.getToken();

        handler.onShowProgress();

        new ArrayList<>();

        ApiClient.getClient().create(ApiInterface.class).getProfileGalleryList(token, profileId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject rootObj = new JSONObject(jsonResponse);
                        String statusType = rootObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code
                            handler.onSuccess();

                            // onSuccess is already called, so missing "detail" or "media" objects
                            // end quietly. mediaThumbnailLiveData then keeps its old value.
                            try {
                                JSONObject detailObj = null;
                                if (rootObj.has("detail")) {
                                    detailObj = rootObj.getJSONObject("detail");
                                }
                                if (detailObj == null) return;

                                JSONObject mediaObj = null;
                                if (detailObj.has("media")) {
                                    mediaObj = detailObj.getJSONObject("media");
                                }
                                if(mediaObj == null) return;

                                JSONArray imagesArr = null;
                                if(mediaObj.has("images")){
                                    imagesArr = mediaObj.getJSONArray("images");
                                }

                                JSONArray videosArr = null;
                                String imgURL = "";
                                // Only index 0 is used. With images ["a.jpg","b.jpg"] and no
                                // videos, the published item is ("a.jpg", ""), because a missing
                                // or empty array leaves its URL as "".
                                if(imagesArr != null && imagesArr.length() > 0){
                                    imgURL =  imagesArr.getString(0);
                                }
                                String videoURL = "";
                                if(mediaObj.has("videos")){
                                    videosArr = mediaObj.getJSONArray("videos");
                                }
                                if(videosArr != null && videosArr.length() > 0){
                                    videoURL = videosArr.getString(0);
                                }

                                // Both strings may be empty. Observers must treat "" as no
                                // thumbnail.
                                RowItem item = new RowItem(imgURL, videoURL);
                                mediaThumbnailLiveData.setValue(item);
                            } catch (JSONException e) {
                                // Only logged. The handler has already received onSuccess, so it
                                // hears nothing about this failure.
                                LogUtil.e(e.getMessage());
                            }


                        } else {
                            String errorMsg;
                            if (rootObj.has("message")) {
                                errorMsg = rootObj.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusType;
                            }

                            // As in the social grid call, server errors go only to the handler,
                            // with no Toast.
                            handler.onError(errorMsg);
                        }

                    } else {
                        String errorMsg = "";
                        LogUtil.d("INVALID RESPONSE");

                        errorMsg = context.getString(R.string.something_went_wrong_error_code)
                                + response.code();

                        handler.onError(errorMsg);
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                handler.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches classroom thumbnails and publishes the first course and first session URLs as one
     * RowItem.
     */
    public void getMyClassroom(String profileId, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        String token = "Token " + prefs.getToken();

        handler.onShowProgress();

        new ArrayList<>();

        ApiClient.getClient().create(ApiInterface.class).getProfileClassroom(token, profileId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject rootObj = new JSONObject(jsonResponse);
                        String statusType = rootObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code
                            handler.onSuccess();

                            try {
                                JSONObject detailObj = null;
                                if (rootObj.has("detail")) {
                                    detailObj = rootObj.getJSONObject("detail");
                                }
                                // A missing "detail" keeps the previous classroom value, and no
                                // error reaches the handler.
                                if (detailObj == null) return;

                                JSONArray sessionThumbArr = null;
                                if(detailObj.has("session_thumbnails")){
                                    sessionThumbArr = detailObj.getJSONArray("session_thumbnails");
                                }

                                JSONArray courseThumbArr = null;
                                String sessionURL =  "";
                                // As in the gallery, only the first entry of each array counts,
                                // and a missing or empty array gives "".
                                if(sessionThumbArr != null && sessionThumbArr.length() > 0){
                                    sessionURL = sessionThumbArr.getString(0);
                                }
                                String courseURL = "";
                                if(detailObj.has("course_thumbnails")){
                                    courseThumbArr = detailObj.getJSONArray("course_thumbnails");
                                }
                                if(courseThumbArr != null && courseThumbArr.length() > 0){
                                    courseURL = courseThumbArr.getString(0);
                                }

                                // The course URL is passed first and the session URL second, which
                                // is the reverse of the order the values were read in.
                                RowItem item = new RowItem(courseURL, sessionURL);
                                classroomThumbnailLiveData.setValue(item);
                            } catch (JSONException e) {
                                // Only logged, after onSuccess, so the handler is not told.
                                LogUtil.e(e.getMessage());
                            }

                        } else {
                            String errorMsg;
                            if (rootObj.has("message")) {
                                errorMsg = rootObj.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusType;
                            }

                            handler.onError(errorMsg);
                        }

                    } else {
                        String errorMsg = "";
                        LogUtil.d("INVALID RESPONSE");

                        errorMsg = context.getString(R.string.something_went_wrong_error_code)
                                + response.code();

                        handler.onError(errorMsg);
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                handler.onError(t.getMessage());
            }
        });
    }

    /**
     * Builds placeholder rows with empty payloads for a user type, without any request. It needs
     * context set because titles come from resources. Student, parent and mentor types get 10
     * rows, and any other type gets 9, because the education section is then left out.
     */
    private List<ProfileDetail> getDefaultDetail(String userType) {

        List<ProfileDetail> detailList = new ArrayList<>();

        // Add Profile section
        ProfileDetail profileDetail = new ProfileDetail("Profile", "", TYPE_HEADING, "", "");
        detailList.add(profileDetail);

        // Add Friends section
        ProfileDetail friendsDetail = new ProfileDetail("Friends", "", TYPE_FRIENDS, "", "");
        detailList.add(friendsDetail);

        // Add About me section
        ProfileDetail aboutMeDetail = new ProfileDetail("About Me", "", TYPE_ABOUT_ME, "", "");
        detailList.add(aboutMeDetail);

        // Add Educational Details section
        // -------------------------------------------------
        if (userType.equalsIgnoreCase("student") || userType.equalsIgnoreCase("parent")) {
            // Students and parents both get TYPE_SECTION_EDUCATION under the educational details
            // title. Their payloads hold empty school fields.
            try {
                JSONObject dataObj = new JSONObject();
                if (userType.equalsIgnoreCase("parent")) {
                    dataObj.put("child_name", "");
                }

                dataObj.put("child_name", "");
                dataObj.put("school_name", "");
                dataObj.put("grade", "");
                dataObj.put("stream", "");
                dataObj.put("school_id", "");
                dataObj.put("child_name", "");
                dataObj.put("child_name", "");
                dataObj.put("child_name", "");

                // The title is the same for students and parents here, unlike updateLiveData,
                // which uses the child details title for parents.
                ProfileDetail eduDetail = new ProfileDetail(context.getResources().getString(R.string.educational_details), "", TYPE_SECTION_EDUCATION,
                        dataObj.toString(), "");
                detailList.add(eduDetail);
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }

        } else if (userType.equalsIgnoreCase("mentor")) {
            // Mentor placeholders use the key "degree_course" where updateLiveData writes
            // "qualification". The two payloads therefore carry different keys for the same
            // section.
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("degree_course", "");
                dataObj.put("university", "");
                dataObj.put("specialization", "");
                dataObj.put("dob", "");
                dataObj.put("profile", "");
                dataObj.put("experience", "");
                dataObj.put("achievement_title", "");
                dataObj.put("achievement_year", "");

                ProfileDetail educationalDetail = new ProfileDetail(context.getResources().getString(R.string.educational_details), "", TYPE_SECTION_MENTOR,
                        dataObj.toString(), "");
                detailList.add(educationalDetail);
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
        }

        // ------------------------------------------------- Hobbies
        ProfileDetail hobbiesDetail = new ProfileDetail(context.getResources().getString(R.string.hobbies_and_interests), "", TYPE_SPINNER, "", "");
        // The interests row is added for every user type, with an empty value and empty data.
        detailList.add(hobbiesDetail);

        // Student Grid
        // -------------------------------------------------
        ProfileDetail studentGridDetail = new ProfileDetail(context.getResources().getString(R.string.social_grids) +
                context.getResources().getString(R.string.student), "", TYPE_SOCIAL_GRID, "", "");
        // The title is the social grids text joined directly with the student text, with no
        // separator added here.
        detailList.add(studentGridDetail);

        // Mentor Grid
        // -------------------------------------------------
        ProfileDetail mentorGridDetail = new ProfileDetail(context.getResources().getString(R.string.social_grids) +
                context.getResources().getString(R.string.mentor), "", TYPE_SOCIAL_GRID, "", "");
        // The mentor grid uses the same TYPE_SOCIAL_GRID as the student grid. The two rows differ
        // only in title.
        detailList.add(mentorGridDetail);

        // -------------------------------------------------
        ProfileDetail contactDetail = new ProfileDetail(context.getResources().getString(R.string.sync_contact_with), "", TYPE_SYNC_CONTACT, "", "");
        detailList.add(contactDetail);

        // -------------------------------------------------
        ProfileDetail galleryDetail = new ProfileDetail(context.getResources().getString(R.string.my_gallery), "", TYPE_GALLERY, "", "");
        detailList.add(galleryDetail);

        // -------------------------------------------------
        ProfileDetail classroomDetail = new ProfileDetail(context.getResources().getString(R.string.my_classroom), "", TYPE_CLASSROOM, "", "");
        detailList.add(classroomDetail);

        return detailList;
    }

    /**
     * Returns the list object at once, before any response. Entries are appended later, on the
     * main thread, when the callback runs. Callers that read it right away see it empty. There is
     * no handler, so errors only log or show a Toast, which uses the shared context.
     */
    public List<RowItem> getHobbiesList() {
        List<RowItem> hobbiesList = new ArrayList<>();

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getHobbies();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                try {

                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject rootJObj = new JSONObject(jsonResponse);
                        String statusType = rootJObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {

                            new ArrayList<>();

                            try {
                                JSONObject detailObj = null;
                                if (rootJObj.has("detail")) {
                                    detailObj = rootJObj.getJSONObject("detail");
                                }
                                // A missing "detail" leaves the returned list empty, with no
                                // message.
                                if (detailObj == null) return;

                                JSONArray hobbiesArr = null;
                                if (detailObj.has("hobbies")) {
                                    hobbiesArr = detailObj.getJSONArray("hobbies");
                                }

                                if (hobbiesArr != null) {
                                    for (int i = 0; i < hobbiesArr.length(); i++) {
                                        JSONObject jsonObject = hobbiesArr.getJSONObject(i);

                                        // Each hobby becomes RowItem(title, id). getString throws
                                        // when either key is missing. The catch then logs and
                                        // stops, and entries added before the bad one stay in the
                                        // list.
                                        hobbiesList.add(new RowItem(jsonObject.getString("title"), jsonObject.getString("id")));
                                    }
                                }

                            } catch (JSONException e) {
                                LogUtil.e(e.getMessage());
                            }

                        } else {

                            String errMessage;
                            if (rootJObj.has("message")) {
                                errMessage = rootJObj.getString("message");
                            } else {
                                errMessage = "Error Code: " + statusType;
                            }
                            // Server-side errors show a Toast only. The caller is never told.
                            Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                + response.code(), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    // Parse and read errors are printed only. No Toast or callback follows.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
            }
        });

        return hobbiesList;
    }

    /**
     * Sends edited fields as a map for the given profile type. It reads prefs and context without
     * initialising them, so getUserProfile or another setting call must run first.
     */
    public void updateProfile(String profileType, HashMap<String, String> paramMap, CustomProgressDialog.ProgressDialogHandler handler) {
        handler.onShowProgress();
        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updateProfile(token, profileType, paramMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                try {

                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject rootObj = new JSONObject(jsonResponse);
                        String statusType = rootObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code
                            handler.onSuccess();
                            // After onSuccess and a Toast, updateSharedPrefs stores the returned
                            // user and calls loadProfile. The handler then sees another
                            // onShowProgress and a second onSuccess or onError for the reload.
                            String message = "Success";
                            if (rootObj.has("message")) {
                                message = rootObj.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // Update prefs
                            updateSharedPrefs(rootObj, false, handler);

                        } else {
                            String errMessage;
                            if (rootObj.has("message")) {
                                errMessage = rootObj.getString("message");
                            } else {
                                errMessage = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
                            handler.onError(errMessage);
                        }

                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        /* 401 Unauthorized*/
                        CommonUtils.redirectToLogin(context);
                        // A 401 redirects to login and reports an empty error, like loadProfile.
                        handler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                + response.code(), Toast.LENGTH_LONG).show();

                        // Other statuses show the generic text with the code, both as a Toast and
                        // to the handler.
                        handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // Same split as loadProfile. IOException shows the connectivity text, and anything
                // else shows the generic text.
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
     * Sends the chosen hobbies as one string for the profile type. The success path, prefs update,
     * reload and error handling match the map-based updateProfile.
     */
    public void updateHobbies(String profileType, String hobbies, CustomProgressDialog.ProgressDialogHandler handler) {
        handler.onShowProgress();
        String token = "Token " + prefs.getToken();

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updateProfileHobbies(token, profileType, hobbies);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                try {

                    if (response.body() != null) {
                        String jsonResponse = response.body().string();

                        LogUtil.d(jsonResponse);
                        JSONObject rootObj = new JSONObject(jsonResponse);
                        String statusType = rootObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code
                            handler.onSuccess();
                            // "Success" is shown unless the server sends a "message", which is
                            // used even when empty.
                            String message = "Success";
                            if (rootObj.has("message")) {
                                message = rootObj.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // Update prefs
                            updateSharedPrefs(rootObj, false, handler);

                        } else {
                            String errMessage;
                            if (rootObj.has("message")) {
                                errMessage = rootObj.getString("message");
                            } else {
                                errMessage = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
                            handler.onError(errMessage);
                        }

                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        /* 401 Unauthorized*/
                        CommonUtils.redirectToLogin(context);
                        // A 401 redirects and reports an empty error.
                        handler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                + response.code(), Toast.LENGTH_LONG).show();

                        handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // Reported to the handler before the Toast is shown.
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
     * Uploads the image at imgPath as a multipart file. It marks the adapter busy for the whole
     * request and refreshes prefs and the profile on success. It reads prefs and context without
     * initialising them.
     */
    public void uploadNewProfilePic(String imgPath, ProfileAdapter mAdapter, CustomProgressDialog.ProgressDialogHandler handler) {
        handler.onShowProgress();
        // The busy flag is set before the request and cleared in both onResponse and onFailure.
        // The adapter therefore leaves the uploading state however the call ends.
        mAdapter.uploadingImage(true);

        // The upload is addressed with the stored user id, so it always targets the signed-in
        // user's own profile.
        String userId = prefs.getUserId();

        File file = new File(imgPath);

        // The whole file becomes the request body with the multipart/form-data media type. Nothing
        // here checks that the path exists before sending.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The server reads the part from the form field "profile_picture". The file name sent is
        // only the last path segment, so "/storage/pics/me.jpg" is sent as "me.jpg".
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_picture", file.getName(), requestBody);

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updateProfilePic("Token " + prefs.getToken(),
                userId, body);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                // onResponse runs for any HTTP status, so this log line also appears for error
                // responses. The busy flag is cleared first, before any parsing that could fail.
                LogUtil.v("Upload success");

                mAdapter.uploadingImage(false);

                try {

                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject rootObj = new JSONObject(jsonResponse);
                        String statusType = rootObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code

                            handler.onSuccess();
                            String message = "Success";
                            if (rootObj.has("message")) {
                                message = rootObj.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // Update prefs
                            updateSharedPrefs(rootObj, true, handler);

                        } else {
                            String errMessage;
                            if (rootObj.has("message")) {
                                errMessage = rootObj.getString("message");
                            } else {
                                // Without a server message the fallback is just "Error", not the
                                // "Error Code:" form used by the other calls.
                                errMessage = "Error";
                            }
                            Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
                            handler.onError(errMessage);
                        }

                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        /* 401 Unauthorized*/
                        CommonUtils.redirectToLogin(context);
                        // A 401 redirects to login and reports an empty error.
                        handler.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_error_code)
                                + response.code(), Toast.LENGTH_LONG).show();
                        handler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                    }


                } catch (JSONException e) {
                    LogUtil.e(e.getMessage());
                    handler.onError(e.getMessage());
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // The image is not uploaded in this case, and the Toast reflects whether the
                // failure was an IOException.
                LogUtil.e("Upload error: " + t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

                // Clears the busy flag only after the Toast, then reports the error to the
                // handler.
                mAdapter.uploadingImage(false);
                handler.onError(t.getMessage());
            }
        });
    }

    /**
     * Stores the user returned by an edit or upload into shared preferences, then reloads the
     * profile. A response without "detail" or "detail.user" stores nothing and skips the reload.
     * The handler then gets no further call beyond the one already made. The isUpdatePic argument
     * is not read in the code shown.
     */
    public void updateSharedPrefs(JSONObject rootObj, boolean isUpdatePic, CustomProgressDialog.ProgressDialogHandler handler) {
        try {
            JSONObject detailObj = null;
            if (rootObj.has("detail")) {
                detailObj = rootObj.getJSONObject("detail");
            }
            if (detailObj == null) return;

            JSONObject userObj = null;
            if (detailObj.has("user")) {
                userObj = detailObj.getJSONObject("user");
            }
            if (userObj == null) return;

            try {

                // Update userPref
                String schoolOrQualification = "";
                // Same key priority as in updateLiveData. school_name wins when present, then
                // qualification, then occupation.
                if (userObj.has("school_name")) {
                    schoolOrQualification = CommonUtils.checkKeyStringExists(userObj, "school_name");
                } else if (userObj.has("qualification")) {
                    schoolOrQualification = CommonUtils.checkKeyStringExists(userObj, "qualification");
                } else if (userObj.has("occupation")) {
                    schoolOrQualification = CommonUtils.checkKeyStringExists(userObj, "occupation");
                }


                // Unlike updateLiveData, the user type passed here is the stored one, not a value
                // from the response. The stored token is also kept, so the session continues.
                prefs.setUserPref(CommonUtils.checkKeyStringExists(userObj, "user"), CommonUtils.checkKeyStringExists(userObj, "first_name"),
                        CommonUtils.checkKeyStringExists(userObj, "last_name"), CommonUtils.checkKeyStringExists(userObj, "email"),
                        CommonUtils.checkKeyStringExists(userObj, "phone"), CommonUtils.checkKeyStringExists(userObj, "dob"),
                        CommonUtils.checkKeyStringExists(userObj, "country"), CommonUtils.checkKeyStringExists(userObj, "country_code"),
                        CommonUtils.checkKeyStringExists(userObj, "state"), schoolOrQualification, CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"),
                        prefs.getUserType(), false, prefs.getToken(), CommonUtils.checkKeyStringExists(userObj, "scrapbook_wallpaper"));

                String fullName = CommonUtils.checkKeyStringExists(userObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userObj, "last_name");
                JSONObject dataObject = new JSONObject();
                dataObject.put("userId", CommonUtils.checkKeyStringExists(userObj, "user"));
                dataObject.put("fullName", fullName);
                dataObject.put("email", CommonUtils.checkKeyStringExists(userObj, "email"));
                dataObject.put("phone", CommonUtils.checkKeyStringExists(userObj, "phone"));
                String dob = CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(userObj, "dob"),
                        "yyyy-MM-dd", "dd/MM/yyyy");

                dataObject.put("dob", dob);
                dataObject.put("country", CommonUtils.checkKeyStringExists(userObj, "country"));
                dataObject.put("state", CommonUtils.checkKeyStringExists(userObj, "state"));
                dataObject.put("profilePicture", CommonUtils.checkKeyStringExists(userObj, "profile_picture_url"));
                dataObject.put("followerCount", CommonUtils.checkKeyIntExists(userObj, "followers_count"));
                dataObject.put("followingCount", CommonUtils.checkKeyIntExists(userObj, "following_count"));
                dataObject.put("mutualCount", CommonUtils.checkKeyIntExists(userObj, "mutual_count"));
                dataObject.put("score", CommonUtils.checkKeyStringExists(detailObj, "score"));

                // Reloads the signed-in user's profile with the caller's handler. It shows
                // progress again and finishes with its own onSuccess or onError, which rebuilds
                // profileList from fresh data.
                loadProfile(prefs.getUserId(), handler);

            } catch (Exception e) {
                // Any error while storing or building is logged, and the reload is skipped. The
                // handler has already had onSuccess.
                LogUtil.e(e.getMessage());
            }

        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Blocks or unblocks the given profile. Only the server call, a Toast and the handler
     * callbacks follow; profileList is not reloaded, so the heading row's isBlocked stays as it
     * was until the next load.
     */
    public void blockUser(String profileId, boolean isBlock, CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        // The flag becomes the action word sent to the server: true sends "block" and false sends
        // "unblock".
        String action = "unblock";
        if (isBlock) action = "block";
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).blockUnblockUser("Token " + prefs.getToken(), profileId, action);
        // Unlike the other calls, progress is shown after the request object is built but still
        // before it is enqueued.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call,
                                   @NotNull Response<ResponseBody> response) {
                try {

                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        JSONObject rootObj = new JSONObject(jsonResponse);
                        String statusType = rootObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // Success code
                            handler.onSuccess();
                            String message = "Success";
                            // The server text replaces "Success" only when it is non-blank. A
                            // message of "   " trims to length 0, so "Success" is shown.
                            if (rootObj.has("message") && rootObj.getString("message").trim().length() > 0) {
                                message = rootObj.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else {
                            String errMessage;
                            if (rootObj.has("message")) {
                                errMessage = rootObj.getString("message");
                            } else {
                                errMessage = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, errMessage, Toast.LENGTH_LONG).show();
                            // The error text is shown in a Toast and also passed to the handler.
                            handler.onError(errMessage);
                        }

                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        /* 401 Unauthorized*/
                        handler.onError("");
                        // Here the empty error is reported before redirecting to login, the
                        // reverse of the order in the other methods.
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The handler receives the generic text with the status code before the
                        // same text is shown as a Toast.
                        handler.onError(context.getString(R.string.something_went_wrong_error_code)
                                + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                + response.code(), Toast.LENGTH_LONG).show();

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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // Reported to the handler, then logged. The Toast type depends on whether the
                // failure is an IOException.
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
