/*
 * Loads a user's classroom courses and sessions from the backend into LiveData for a screen to
 * observe, and sends delete and activate/deactivate requests for single items. Each request
 * carries a token from shared preferences, is sent with Retrofit's enqueue, and has its JSON body
 * parsed by hand in the callback, with progress and outcome reported through the caller's
 * ProgressDialogHandler and Toasts. On request, a classroom list call chains into the matching
 * purchased-items call, whose result then replaces the list it just published. The loading methods
 * fill context and prefs lazily; the delete and activate methods only read them, so a loading
 * method must run first.
 */
package com.torsaria.profileView.myClassroom;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.courseView.model.MyCourses;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.profileView.NGO;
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
 * Holds no lifecycle-bound objects of its own: the context comes from the application object, so
 * it can outlive an activity. All network work is asynchronous, and results reach the UI only
 * through the two public LiveData fields and the handler callbacks passed to each method.
 */
public class ViewMoreClassroomViewModel extends ViewModel {

    /**
     * Application-wide context, set on first use by any of the loading methods and then reused for
     * Toasts, resource strings, the preference helper and the login redirect inside callbacks.
     */
    private Context context;
    /**
     * Preference helper that supplies the auth token for every request. It is created from the
     * context above only by the loading methods, so deleteCourse, activateDeactivateCourse,
     * deleteSession and activateDeactivateSession depend on one of those having run earlier on
     * this instance.
     */
    private SharedPrefsHandler prefs;

    /**
     * Receives both the plain classroom course list and, when chained or called directly, the
     * purchased course list; each successful parse replaces the whole value instead of appending,
     * so with offset paging the observer gets one page at a time.
     */
    public MutableLiveData<List<Course>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Session counterpart of the course LiveData: written by getMySessions and
     * getMyPurchasedSessions, each replacing the previous value with the freshly parsed page.
     */
    public MutableLiveData<List<MySession>> sessionsLiveDataList = new MutableLiveData<>();

    private List<MyCourses> coursesAndSessionsList = new ArrayList<>();

    /**
     * Public entry point for the course list. It makes sure context and prefs exist, then checks
     * connectivity before any request is built, so when offline the handler gets no callback at
     * all, not even onShowProgress, and only a short Toast is shown.
     */
    public void getCoursesList(String userId, boolean needToCallCoursesAndSessions, int limit, int offset, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        // The same null-check-then-fill pattern appears in each loading method, because any of
        // them may be the first call made on this ViewModel.
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Only this course path checks connectivity up front; getMySessions and the purchased
        // methods go straight to the request and rely on onFailure for network errors.
        if (CommonUtils.isNetworkAvailable(context)) {
            getMyCourses(userId, needToCallCoursesAndSessions, limit, offset, dialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void getCoursesAndSessions(int limit, int offset, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        coursesAndSessionsList.clear();
    }

    /**
     * Requests one page of the user's own classroom courses, parses each entry into a Course and
     * publishes the list on coursesLiveDataList. The work finishes later in the callback, so
     * callers must observe the LiveData for results rather than use the returned value.
     */
    private List<MyCourses> getMyCourses(String userId, boolean needToCallCoursesAndSessions, int limit, int offset, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        // Progress is shown before the context and prefs setup so the dialog appears even when
        // this method is reached directly; every later branch of the callback ends in onSuccess or
        // onError to close it.
        dialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // Query parameters are all strings: list_type selects courses on the shared classroom
        // endpoint, and limit and offset become text, so limit 10 with offset 20 is sent as "10"
        // and "20" for the third page of ten.
        HashMap<String, String> params = new HashMap<>();
        params.put("list_type", "course");
        params.put("user_id", userId);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));


        // Created before the request and handed back right away; the callback builds its own
        // courseList, so results travel only through coursesLiveDataList.
        List<MyCourses> myCoursesList = new ArrayList<>();
        // The Authorization value is the literal prefix "Token " followed by the stored token; a
        // fresh ApiInterface proxy is built from the shared client on every call.
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).getClassroomList("Token " + prefs.getToken(), params);
        // enqueue runs the request off the main thread and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which is why setValue and Toast can be called directly
        // inside them.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so a null body here leads
                    // to the 401 check or the generic error branch below rather than to parsing.
                    if (response.body() != null) {
                        // string() reads and consumes the whole stream in one go; a read failure
                        // surfaces as the IOException caught at the bottom of this callback.
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        // statusType is required: if the key is missing getString throws
                        // JSONException, which skips every branch below and reports the parser's
                        // message to onError.
                        String statusType = jsonObject.getString("statusType");
                        // The comparison ignores case, so "SUCCESS" and "Success" both count as
                        // success; any other text falls to the error branch with the server
                        // message.
                        if (statusType.equalsIgnoreCase("success")) {

                            // onSuccess is fired before parsing, so if a later getJSONArray or
                            // getJSONObject throws, the handler sees onSuccess followed by onError
                            // for the same request.
                            dialogHandler.onSuccess();

                            JSONObject detailObject = null;
                            // A success response without a detail object is accepted silently:
                            // nothing is published, no chained call is made, and the handler has
                            // already had onSuccess.
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }

                            if (detailObject != null) {
                                List<Course> courseList = new ArrayList<>();
                                // queryset must be present inside detail; if it is absent the
                                // whole page is abandoned through JSONException and the LiveData
                                // keeps its previous value.
                                JSONArray detailObjectJSONArray = detailObject.getJSONArray("queryset");

                                // Entries are parsed in server order and added at the end of
                                // courseList, so the observer sees the same order; one malformed
                                // entry aborts the whole page, not just that item.
                                for (int i = 0; i < detailObjectJSONArray.length(); i++) {
                                    JSONObject object = detailObjectJSONArray.getJSONObject(i);

                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    // course_images, modules, ngos_list, user and price are read
                                    // with the throwing getters, so each is required on every
                                    // entry, while the scalar fields go through the CommonUtils
                                    // helpers.
                                    JSONArray imagesJSONArray = object.getJSONArray("course_images");
                                    for (int j = 0; j < imagesJSONArray.length(); j++) {
                                        JSONObject imageObject = imagesJSONArray.getJSONObject(j);
                                        // Each image becomes a RowItem with the image URL first
                                        // and the image id second.
                                        courseImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(imageObject, "course_image_url"), CommonUtils.checkKeyStringExists(imageObject, "id")));
                                    }

                                    // Modules keep their id, name, price, currency and video
                                    // fields as strings, in the order the server lists them.
                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray modulesJSONArray = object.getJSONArray("modules");
                                    for (int j = 0; j < modulesJSONArray.length(); j++) {
                                        JSONObject modulesObject = modulesJSONArray.getJSONObject(j);

                                        modulesList.add(new Modules(
                                                CommonUtils.checkKeyStringExists(modulesObject, "id"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_name"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_price"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "currency"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_video")));
                                    }

                                    List<NGO> ngoList = new ArrayList<>();
                                    // Each NGO entry is copied field by field into an NGO holding
                                    // id, first and last name, username, email, phone and profile
                                    // type.
                                    JSONArray ngoJSONArray = object.getJSONArray("ngos_list");
                                    for (int j = 0; j < ngoJSONArray.length(); j++) {
                                        JSONObject ngoObject = ngoJSONArray.getJSONObject(j);

                                        ngoList.add(new NGO(
                                                CommonUtils.checkKeyStringExists(ngoObject, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "profile_type")));
                                    }

                                    // Passed to Course as an empty list; nothing from the response
                                    // is parsed into it.
                                    List<RowItem> userImages = new ArrayList<>();

                                    // The nested user object describes the owner of the course;
                                    // its id, phone and username feed the Course constructor along
                                    // with the composed name below.
                                    JSONObject userObject = object.getJSONObject("user");

                                    // The display name joins first and last name with one space,
                                    // so first_name "first" and last_name "last" give "first
                                    // last".
                                    String userName = CommonUtils.checkKeyStringExists(userObject, "first_name") + " " +
                                            CommonUtils.checkKeyStringExists(userObject, "last_name");

                                    // price is read as an object with the throwing getter, so an
                                    // entry whose price is missing or not an object aborts the
                                    // page.
                                    JSONObject priceObject = object.getJSONObject("price");

                                    // The third and fourth Currency arguments are both filled from
                                    // the same price key, and the last argument is passed as an
                                    // empty string.
                                    Currency currencyInfo = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                            CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"),
                                            "");

                                    // editable is read as text and compared to "true" ignoring
                                    // case, so "TRUE" gives true and any other text gives false.
                                    boolean isEditable = CommonUtils.checkKeyStringExists(object, "editable").equalsIgnoreCase("true");

                                    // Argument order must match the Course constructor exactly:
                                    // id, images, modules, NGOs, the course scalars and price,
                                    // then the owner's id, name, phone and username, the empty
                                    // image list and the editable flag.
                                    Course courseInfo = new Course(CommonUtils.checkKeyStringExists(object, "id"), courseImagesList, modulesList, ngoList,
                                            CommonUtils.checkKeyStringExists(object, "course_name"),
                                            CommonUtils.checkKeyStringExists(object, "course_description"),
                                            CommonUtils.checkKeyStringExists(object, "course_type"),
                                            CommonUtils.checkKeyStringExists(object, "email"),
                                            CommonUtils.checkKeyStringExists(object, "profile_type"),
                                            currencyInfo,
                                            CommonUtils.checkKeyStringExists(object, "currency"),
                                            CommonUtils.checkKeyBooleanExists(object, "status"),
                                            CommonUtils.checkKeyStringExists(object, "added_on"),
                                            CommonUtils.checkKeyStringExists(object, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(object, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(object, "activate"),
                                            CommonUtils.checkKeyStringExists(object, "deactivation_note"), CommonUtils.checkKeyBooleanExists(object,"deleted_by_user"), CommonUtils.checkKeyStringExists(userObject, "id"),
                                            userName, CommonUtils.checkKeyStringExists(userObject, "phone"), CommonUtils.checkKeyStringExists(userObject, "username"), userImages, isEditable);

                                    // Only the texts "true" and "false", in any case, change the
                                    // purchased flag; any other value leaves it as the Course
                                    // constructor set it.
                                    String purchaseStatus = CommonUtils.checkKeyStringExists(object, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true"))
                                        courseInfo.setPurchased(true);
                                    else if(purchaseStatus.equalsIgnoreCase("false"))
                                        courseInfo.setPurchased(false);

                                    courseList.add(courseInfo);

                                }
                                // The page replaces the previous list in one setValue, so an
                                // observer receives a single update per response.
                                coursesLiveDataList.setValue(courseList);
                                // Follow up with the purchased courses when all sections are shown
                                if (needToCallCoursesAndSessions) {
                                    // The chained purchased call runs only after this page is
                                    // published, and calls onShowProgress again on the same
                                    // handler; its result then overwrites coursesLiveDataList.
                                    getMyPurchasedCourses(userId, limit, offset, dialogHandler);
                                }
                            }
                        } else {
                            // The server message wins when present; otherwise the status text is
                            // shown, so a statusType of "failed" produces "Error Code: failed".
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            // The same text goes both to a long Toast and to onError, so the
                            // handler can show it in its own UI as well.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // For 401 the handler is told first, then the login screen is opened
                        // through the shared redirect helper.
                        dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        // Reached for any non-401 response with a null body, including error codes
                        // such as 500 and bodiless success codes such as 204.
                        LogUtil.d("INVALID RESPONSE");
                        // The resource string is followed directly by the numeric status, so a 500
                        // response yields that text ending in "500".
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    // Thrown by any required-key getter or by malformed JSON; the handler gets the
                    // parser's message and no LiveData is touched for this response.
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    // Raised while reading the body stream in string(); handled the same way as a
                    // parse error.
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP response was received at all, or when the call was
                // cancelled.
                LogUtil.e(t.getMessage());
                // An IOException here usually means a network problem, so the connectivity message
                // is shown; any other Throwable gets the generic failure text.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // t.getMessage() may be null, so the handler has to accept a null message.
                dialogHandler.onError(t.getMessage());
            }
        });


        // Returned before the response arrives and not filled by the callback.
        return myCoursesList;
    }


    /**
     * Fetches one page of purchased courses for the given user and publishes them on
     * coursesLiveDataList, replacing whatever the classroom course call placed there. It can be
     * called on its own or chained from getMyCourses.
     */
    public void getMyPurchasedCourses(String userId, int limit, int offset, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        // Progress is raised again even when chained, so the handler should tolerate repeated
        // onShowProgress calls.
        dialogHandler.onShowProgress();

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        List<Course> purchasedCoursesLiveDataList = new ArrayList<>();

        // Unlike the classroom call, userId, limit and offset are passed as separate arguments to
        // the purchasedCourses endpoint instead of a string map.
        Call<ResponseBody> responseBodyCall =
                ApiClient.getClient().create(ApiInterface.class).purchasedCourses("Token " + prefs.getToken(), userId, limit, offset);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String statusType = jsonObject.getString("statusType");
                        // Here onSuccess waits until parsing and publishing are done, so a parse
                        // error leads to onError alone.
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObject = null;
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }

                            if (detailObject != null) {
                                List<Course> purchasedCourseList = new ArrayList<>();
                                // Purchased courses sit under detail.course rather than
                                // detail.queryset; a missing key aborts the page through
                                // JSONException.
                                JSONArray detailObjectJSONArray = detailObject.getJSONArray("course");

                                for (int i = 0; i < detailObjectJSONArray.length(); i++) {
                                    JSONObject object = detailObjectJSONArray.getJSONObject(i);

                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    JSONArray imagesJSONArray = object.getJSONArray("course_images");
                                    for (int j = 0; j < imagesJSONArray.length(); j++) {
                                        JSONObject imageObject = imagesJSONArray.getJSONObject(j);
                                        // Per-entry parsing mirrors getMyCourses field for field,
                                        // so a change to the Course layout has to be made in both
                                        // places.
                                        courseImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(imageObject, "course_image_url"), CommonUtils.checkKeyStringExists(imageObject, "id")));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray modulesJSONArray = object.getJSONArray("modules");
                                    for (int j = 0; j < modulesJSONArray.length(); j++) {
                                        JSONObject modulesObject = modulesJSONArray.getJSONObject(j);

                                        modulesList.add(new Modules(
                                                CommonUtils.checkKeyStringExists(modulesObject, "id"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_name"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_price"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "currency"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_video")));
                                    }

                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray ngoJSONArray = object.getJSONArray("ngos_list");
                                    for (int j = 0; j < ngoJSONArray.length(); j++) {
                                        JSONObject ngoObject = ngoJSONArray.getJSONObject(j);

                                        ngoList.add(new NGO(
                                                CommonUtils.checkKeyStringExists(ngoObject, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "profile_type")));
                                    }

                                    List<RowItem> userImages = new ArrayList<>();

                                    JSONObject userObject = object.getJSONObject("user");

                                    String userName = CommonUtils.checkKeyStringExists(userObject, "first_name") + " " +
                                            CommonUtils.checkKeyStringExists(userObject, "last_name");

                                    JSONObject priceObject = object.getJSONObject("price");

                                    // As in the classroom parser, both price slots come from the
                                    // price key and the last Currency argument is empty.
                                    Currency currencyInfo = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                            CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"),
                                            "");

                                    boolean isEditable = CommonUtils.checkKeyStringExists(object, "editable").equalsIgnoreCase("true");

                                    Course courseInfo = new Course(CommonUtils.checkKeyStringExists(object, "id"), courseImagesList, modulesList, ngoList,
                                            CommonUtils.checkKeyStringExists(object, "course_name"),
                                            CommonUtils.checkKeyStringExists(object, "course_description"),
                                            CommonUtils.checkKeyStringExists(object, "course_type"),
                                            CommonUtils.checkKeyStringExists(object, "email"),
                                            CommonUtils.checkKeyStringExists(object, "profile_type"),
                                            currencyInfo,
                                            CommonUtils.checkKeyStringExists(object, "currency"),
                                            CommonUtils.checkKeyBooleanExists(object, "status"),
                                            CommonUtils.checkKeyStringExists(object, "added_on"),
                                            CommonUtils.checkKeyStringExists(object, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(object, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(object, "activate"),
                                            CommonUtils.checkKeyStringExists(object, "deactivation_note"), CommonUtils.checkKeyBooleanExists(object,"deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userObject, "id"),
                                            userName, CommonUtils.checkKeyStringExists(userObject, "phone"), CommonUtils.checkKeyStringExists(userObject, "username"), userImages, isEditable);

                                    // Same true/false handling as the classroom list: other values
                                    // leave the purchased flag untouched.
                                    String purchaseStatus = CommonUtils.checkKeyStringExists(object, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true"))
                                        courseInfo.setPurchased(true);
                                    else if(purchaseStatus.equalsIgnoreCase("false"))
                                        courseInfo.setPurchased(false);

                                    // Purchased entries also carry wishlist and archive flags, set
                                    // after construction because the Course constructor has no
                                    // slots for them.
                                    courseInfo.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(object, "added_to_wishlist"));
                                    courseInfo.setArchived(CommonUtils.checkKeyBooleanExists(object, "added_to_archive"));
                                    purchasedCourseList.add(courseInfo);

                                }
                                // Writes into the course LiveData, not a separate purchased list,
                                // so observers cannot tell which call produced the current value.
                                coursesLiveDataList.setValue(purchasedCourseList);
                            }
                            // Called on success whether or not detail was present, so an empty
                            // success response still closes the progress dialog.
                            dialogHandler.onSuccess();
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // In this method the redirect runs before the handler is told, and the
                        // handler receives the literal text "401" instead of the unauthorized
                        // string resource.
                        CommonUtils.redirectToLogin(context);
                        dialogHandler.onError("401");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The handler hears about the failure before the Toast is shown, the reverse of
                // the order used in getMyCourses.
                LogUtil.e(t.getMessage());
                dialogHandler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks the backend to delete one course by its id and reports the outcome through the handler
     * and a Toast. It does not reload any list; only course and handler are read, so the caller
     * refreshes data after onSuccess.
     */
    public void deleteCourse(String userId, Course course, boolean myCoursesLiveDataSchedulingEmpty, boolean myPurchasedCoursesLiveDataEmpty, CustomProgressDialog.ProgressDialogHandler handler) {
        // No context or prefs setup happens here, so this relies on an earlier loading call having
        // filled both fields on this instance.
        handler.onShowProgress();

        // Only the course id and the stored token are sent; the same "Token " prefix as the list
        // calls is used.
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).deleteCourse("Token " + prefs.getToken(), course.getCourseId());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess is signalled before the Toast; the default message
                            // "Success" is shown when the server supplies none.
                            handler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            // Any statusType other than success, compared ignoring case, falls to
                            // the branch below with the server message or an "Error Code: "
                            // fallback.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // Same 401 handling as getMyCourses: the unauthorized string goes to the
                        // handler, then the login redirect follows.
                        handler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The generic branch appends the HTTP status code to the resource string
                        // for both the Toast and the handler.
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures and other throwables are told apart with the same IOException
                // test used by the loading methods.
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                handler.onError(t.getMessage());
            }
        });

    }

    /**
     * Sends the given status text for one course to the activate/deactivate endpoint and reports
     * the result. The status string is passed through unchanged, so its allowed values are set by
     * the server; no list is refreshed here.
     */
    public void activateDeactivateCourse(String userId, Course course, String status, boolean myCoursesLiveDataSchedulingEmpty, boolean myPurchasedCoursesLiveDataEmpty, CustomProgressDialog.ProgressDialogHandler handler) {
        // Like deleteCourse, this depends on context and prefs already being set by a loading
        // method.
        handler.onShowProgress();

        // Course id and status travel together in one request with the stored token.
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).activateDeactivateCourse("Token " + prefs.getToken(), course.getCourseId(), status);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // Success is reported before the message Toast, matching deleteCourse.
                            handler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // Unauthorized responses notify the handler first and then redirect to
                        // login.
                        handler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure handling matches the other single-item calls: log, choose the Toast by
                // exception type, then onError.
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                handler.onError(t.getMessage());
            }
        });

    }

    /**
     * Requests one page of the user's classroom sessions from the same endpoint as courses, parses
     * each entry into a MySession and publishes the page on sessionsLiveDataList, chaining into
     * purchased sessions when asked.
     */
    public List<MyCourses> getMySessions(String userId, boolean needToCallCoursesAndSessions, int limit, int offset, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        // No connectivity check is made before sending; offline cases reach onFailure.
        dialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        HashMap<String, String> params = new HashMap<>();
        // list_type switches the shared classroom endpoint from courses to sessions; the other
        // parameters match the course call.
        params.put("list_type", "session");
        params.put("user_id", userId);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));

        // As with getMyCourses, this list is returned immediately and is not filled by the
        // callback.
        List<MyCourses> myCoursesList = new ArrayList<>();
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).getClassroomList("Token " + prefs.getToken(), params);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before parsing, so a later JSONException produces
                            // onError after it for the same request.
                            dialogHandler.onSuccess();
                            JSONObject detailObject = null;
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }

                            if (detailObject != null) {
                                List<MySession> sessionsList = new ArrayList<>();

                                // Sessions are read from detail.queryset, the same key the course
                                // list uses.
                                JSONArray jsonArray = detailObject.getJSONArray("queryset");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    List<RowItem> sessionImagesList = new ArrayList<>();
                                    // Session images use session_image_url rather than
                                    // course_image_url, with the id as the second RowItem value.
                                    JSONArray imagesJSONArray = object.getJSONArray("session_images");
                                    for (int j = 0; j < imagesJSONArray.length(); j++) {
                                        JSONObject imageObject = imagesJSONArray.getJSONObject(j);
                                        sessionImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(imageObject, "session_image_url"), CommonUtils.checkKeyStringExists(imageObject, "id")));
                                    }

                                    // Every entry must carry a session_days array; each day
                                    // becomes a SessionDay filled through setters in the server's
                                    // order.
                                    List<SessionDay> sessionDaysList = new ArrayList<>();
                                    JSONArray sessionDayMainJSONArray = object.getJSONArray("session_days");
                                    for (int j = 0; j < sessionDayMainJSONArray.length(); j++) {
                                        JSONObject sessionDayObject = sessionDayMainJSONArray.getJSONObject(j);
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDayObject, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDayObject, "name"));
                                        // The day's date comes from day_date, kept as the server's
                                        // string without any parsing.
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDayObject, "day_date"));
                                        // Tracks whether a refund or cancellation was requested
                                        // for that single day.
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDayObject, "refund_cancel_requested"));
                                        sessionDaysList.add(sessionDay);
                                    }

                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray ngoJSONArray = object.getJSONArray("ngos_list");
                                    for (int j = 0; j < ngoJSONArray.length(); j++) {
                                        JSONObject ngoObject = ngoJSONArray.getJSONObject(j);
                                        NGO ngo= new NGO(CommonUtils.checkKeyStringExists(ngoObject, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "profile_type"));
                                        ngoList.add(ngo);
                                    }

                                    JSONObject userObject = object.getJSONObject("user");

                                    String userName = CommonUtils.checkKeyStringExists(userObject, "first_name") + " " +
                                            CommonUtils.checkKeyStringExists(userObject, "last_name");

                                    // session_price is optional here: the helper returns an object
                                    // or null, and the null case is handled just below.
                                    JSONObject priceObject = CommonUtils.checkKeyObjectExists(object, "session_price");
                                    MySession mySession = null;
                                    // An entry without a price object is left out of the list
                                    // entirely, so the page can hold fewer sessions than the
                                    // server returned.
                                    if (priceObject != null) {
                                        // Sessions store separate INR and USD prices in the third
                                        // and fourth Currency slots, with an empty last argument.
                                        Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"), CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                                CommonUtils.checkKeyStringExists(priceObject, "inr_price"), CommonUtils.checkKeyStringExists(priceObject, "usd_price"),
                                                "");
                                        // The MySession argument order is long and positional;
                                        // editable is read as a boolean here, unlike the string
                                        // comparison used for courses.
                                        mySession = new MySession(sessionImagesList, sessionDaysList, ngoList,
                                                CommonUtils.checkKeyStringExists(object, "id"),
                                                CommonUtils.checkKeyStringExists(object, "session_type"),
                                                CommonUtils.checkKeyStringExists(object, "session_title"),
                                                CommonUtils.checkKeyStringExists(object, "profile_type"),
                                                CommonUtils.checkKeyStringExists(object, "session_description"),
                                                currency,
                                                CommonUtils.checkKeyBooleanExists(object, "status"),
                                                CommonUtils.checkKeyStringExists(object, "session_duration"),
                                                CommonUtils.checkKeyStringExists(object, "from_date"),
                                                CommonUtils.checkKeyStringExists(object, "to_date"),
                                                CommonUtils.checkKeyStringExists(object, "currency_symbol"),
                                                CommonUtils.checkKeyStringExists(object, "currency"),
                                                CommonUtils.checkKeyStringExists(object, "time_zone"),
                                                CommonUtils.checkKeyBooleanExists(object, "free_for_ngos"), CommonUtils.checkKeyBooleanExists(object, "activate"),
                                                CommonUtils.checkKeyStringExists(object, "deactivation_note"), CommonUtils.checkKeyBooleanExists(object, "deleted_by_user"),
                                                CommonUtils.checkKeyStringExists(object, "added_on"),
                                                CommonUtils.checkKeyStringExists(userObject, "id"),
                                                userName,
                                                CommonUtils.checkKeyStringExists(userObject, "username"),
                                                CommonUtils.checkKeyStringExists(userObject, "email"),
                                                CommonUtils.checkKeyStringExists(userObject, "phone"),
                                                CommonUtils.checkKeyStringExists(object, "start_date"),
                                                CommonUtils.checkKeyStringExists(object, "end_date"), CommonUtils.checkKeyBooleanExists(object, "editable"));

                                        // Only the texts "true" and "false", in any case, change
                                        // the purchased flag on the session.
                                        String purchaseStatus = CommonUtils.checkKeyStringExists(object, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true"))
                                            mySession.setPurchased(true);
                                        else if(purchaseStatus.equalsIgnoreCase("false"))
                                            mySession.setPurchased(false);

                                        sessionsList.add(mySession);
                                    }
                                }
                                // Publishes the page even when every entry was skipped for lacking
                                // a price, giving observers an empty list.
                                sessionsLiveDataList.setValue(sessionsList);
                                // Follow up with the purchased sessions when all sections are shown
                                if (needToCallCoursesAndSessions) {
                                    // Chaining happens after the classroom page is published, and
                                    // the purchased result then replaces it on the same LiveData.
                                    getMyPurchasedSessions(userId, limit, offset, dialogHandler);
                                }
                            }

                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // Redirect first, then onError with the literal "401", matching the
                        // purchased-course handling.
                        CommonUtils.redirectToLogin(context);
                        dialogHandler.onError("401");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    dialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // onError is sent before the Toast, the same order used by the purchased methods.
                dialogHandler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Returned at once; the session results are delivered through sessionsLiveDataList
        // instead.
        return myCoursesList;
    }

    /**
     * Fetches one page of purchased sessions and publishes them on sessionsLiveDataList,
     * overwriting the classroom session page. Can be called directly or chained from
     * getMySessions.
     */
    public void getMyPurchasedSessions(String userId, int limit, int offset, CustomProgressDialog.ProgressDialogHandler handler) {

        // Raises progress again, so a chained run shows it twice on the same handler.
        handler.onShowProgress();

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        List<MySession> purchasedSessionsLiveDataList = new ArrayList<>();

        // The purchasedSessions endpoint takes userId, limit and offset as separate arguments
        // rather than a string map.
        Call<ResponseBody> responseBodyCall =
                ApiClient.getClient().create(ApiInterface.class).purchasedSessions("Token " + prefs.getToken(), userId, limit, offset);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObject = null;
                            if (jsonObject.has("detail")) {
                                detailObject = jsonObject.getJSONObject("detail");
                            }

                            if (detailObject != null) {
                                List<MySession> purchasedSessionList = new ArrayList<>();
                                // Purchased sessions sit under detail.session; if that key is
                                // missing the whole page fails through JSONException.
                                JSONArray detailObjectJSONArray = detailObject.getJSONArray("session");

                                for (int i = 0; i < detailObjectJSONArray.length(); i++) {
                                    JSONObject object = detailObjectJSONArray.getJSONObject(i);

                                    // Per-entry parsing repeats getMySessions, so changes to the
                                    // MySession layout must be made in both parsers.
                                    List<RowItem> sessionImagesList = new ArrayList<>();
                                    JSONArray imagesJSONArray = object.getJSONArray("session_images");
                                    for (int j = 0; j < imagesJSONArray.length(); j++) {
                                        JSONObject imageObject = imagesJSONArray.getJSONObject(j);
                                        sessionImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(imageObject, "session_image_url"), CommonUtils.checkKeyStringExists(imageObject, "id")));
                                    }

                                    List<SessionDay> sessionDaysList = new ArrayList<>();
                                    JSONArray sessionDayMainJSONArray = object.getJSONArray("session_days");
                                    for (int j = 0; j < sessionDayMainJSONArray.length(); j++) {
                                        JSONObject sessionDayObject = sessionDayMainJSONArray.getJSONObject(j);
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDayObject, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDayObject, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDayObject, "day_date"));
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDayObject, "refund_cancel_requested"));
                                        sessionDaysList.add(sessionDay);
                                    }

                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray ngoJSONArray = object.getJSONArray("ngos_list");
                                    for (int j = 0; j < ngoJSONArray.length(); j++) {
                                        JSONObject ngoObject = ngoJSONArray.getJSONObject(j);
                                        NGO ngo= new NGO(CommonUtils.checkKeyStringExists(ngoObject, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObject, "profile_type"));
                                        ngoList.add(ngo);
                                    }

                                    JSONObject userObject = object.getJSONObject("user");

                                    String userName = CommonUtils.checkKeyStringExists(userObject, "first_name") + " " +
                                            CommonUtils.checkKeyStringExists(userObject, "last_name");

                                    // A missing or non-object session_price gives null, and that
                                    // entry is dropped from the page.
                                    JSONObject priceObject = CommonUtils.checkKeyObjectExists(object, "session_price");

                                    MySession mySessionsInfo = null;
                                    if (priceObject != null) {
                                        Currency currencyInfo = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                                CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                                CommonUtils.checkKeyStringExists(priceObject, "inr_price"),
                                                CommonUtils.checkKeyStringExists(priceObject, "usd_price"),
                                                "");
                                        mySessionsInfo = new MySession(sessionImagesList, sessionDaysList, ngoList,
                                                CommonUtils.checkKeyStringExists(object, "id"),
                                                CommonUtils.checkKeyStringExists(object, "session_type"),
                                                CommonUtils.checkKeyStringExists(object, "session_title"),
                                                CommonUtils.checkKeyStringExists(object, "profile_type"),
                                                CommonUtils.checkKeyStringExists(object, "session_description"),
                                                currencyInfo,
                                                CommonUtils.checkKeyBooleanExists(object, "status"),
                                                CommonUtils.checkKeyStringExists(object, "session_duration"),
                                                CommonUtils.checkKeyStringExists(object, "from_date"),
                                                CommonUtils.checkKeyStringExists(object, "to_date"),
                                                CommonUtils.checkKeyStringExists(object, "currency_symbol"),
                                                CommonUtils.checkKeyStringExists(object, "currency"),
                                                CommonUtils.checkKeyStringExists(object, "time_zone"),
                                                CommonUtils.checkKeyBooleanExists(object, "free_for_ngos"), CommonUtils.checkKeyBooleanExists(object, "activate"),
                                                CommonUtils.checkKeyStringExists(object, "deactivation_note"), CommonUtils.checkKeyBooleanExists(object, "deleted_by_user"),
                                                CommonUtils.checkKeyStringExists(object, "added_on"),
                                                CommonUtils.checkKeyStringExists(userObject, "id"),
                                                userName,
                                                CommonUtils.checkKeyStringExists(userObject, "username"),
                                                CommonUtils.checkKeyStringExists(userObject, "email"),
                                                CommonUtils.checkKeyStringExists(userObject, "phone"),
                                                CommonUtils.checkKeyStringExists(object, "start_date"),
                                                CommonUtils.checkKeyStringExists(object, "end_date"), CommonUtils.checkKeyBooleanExists(object, "editable"));

                                        // Same true/false handling as the classroom session list.
                                        String purchaseStatus = CommonUtils.checkKeyStringExists(object, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true"))
                                            mySessionsInfo.setPurchased(true);
                                        else if(purchaseStatus.equalsIgnoreCase("false"))
                                            mySessionsInfo.setPurchased(false);

                                        // The wishlist flag and repurchase availability from
                                        // for_repurchase are set after construction because the
                                        // MySession constructor has no slots for them.
                                        mySessionsInfo.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(object, "added_to_wishlist"));
                                        mySessionsInfo.setRepurchaseAvailable(CommonUtils.checkKeyBooleanExists(object, "for_repurchase"));

                                        purchasedSessionList.add(mySessionsInfo);
                                    }
                                }
                                // Replaces the session LiveData value with this purchased page,
                                // even when it is empty.
                                sessionsLiveDataList.setValue(purchasedSessionList);
                            }
                            // onSuccess comes after publishing and also runs when detail is
                            // absent, closing the progress dialog in both cases.
                            handler.onSuccess();
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // Redirects to login before telling the handler with the literal "401".
                        CommonUtils.redirectToLogin(context);
                        handler.onError("401");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // The handler is notified before the Toast is chosen by exception type.
                handler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks the backend to delete one session by its id and reports through the handler and a
     * Toast. Only session and handler are read; no list is reloaded here.
     */
    public void deleteSession(String userId, MySession session, boolean showAllSections, boolean limit, CustomProgressDialog.ProgressDialogHandler handler) {
        // Depends on context and prefs having been set by an earlier loading call on this
        // instance.
        handler.onShowProgress();

        // Only the session id and the stored token go to the delete endpoint.
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).deleteSession("Token " + prefs.getToken(), session.getId());
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess precedes the Toast, and "Success" is shown when the server
                            // sends no message.
                            handler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // For 401 the unauthorized string goes to the handler before the login
                        // redirect.
                        handler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are logged, shown as either a connectivity or a generic Toast, then
                // passed to onError.
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                handler.onError(t.getMessage());
            }
        });

    }

    /**
     * Sends a status text for one session to the activate/deactivate endpoint and reports the
     * outcome. The status passes through unchanged, so its valid values come from the server.
     */
    public void activateDeactivateSession(String userId, MySession session, String status, boolean showAllSections, boolean limit, CustomProgressDialog.ProgressDialogHandler handler) {
        // Like the other single-item calls, this expects context and prefs to be set already.
        handler.onShowProgress();

        // Session id and status are sent together with the stored token.
        Call<ResponseBody> responseBodyCall = ApiClient.getClient().create(ApiInterface.class).activateDeactivateSession("Token " + prefs.getToken(), session.getId(), status);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject jsonObject = new JSONObject(result);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            // Here the Toast is shown before onSuccess, the reverse of the course
                            // and delete calls, so a handler that closes the screen on success
                            // still lets the message appear.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onSuccess();
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            handler.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // Unauthorized responses notify the handler, then redirect to login.
                        handler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same failure handling as the other calls: log, pick the Toast by IOException,
                // then onError.
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                handler.onError(t.getMessage());
            }
        });

    }

}
