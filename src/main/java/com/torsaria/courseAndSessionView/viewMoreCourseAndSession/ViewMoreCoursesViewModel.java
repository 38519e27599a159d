/*
 * Loads paged lists of courses and sessions from the backend, and deletes or activates/deactivates
 * single items. getCoursesList and getSessionsList capture the application context and a
 * SharedPrefsHandler, then enqueue an asynchronous Retrofit call. The result reaches the UI only
 * later, when the callback parses the JSON body and sets coursesLiveDataList or
 * sessionsLiveDataList. The four item actions reuse the context and prefs fields, so one of the
 * two list methods must run first. Every request reports progress through the caller's
 * ProgressDialogHandler: onShowProgress before the call, then onSuccess or onError, and many error
 * paths also show a Toast.
 */
package com.torsaria.courseAndSessionView.viewMoreCourseAndSession;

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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Course state and session state live in separate fields, and each public method touches only one
 * of them, so a course fetch never changes sessionsLiveDataList and a session fetch never changes
 * coursesLiveDataList.
 */
public class ViewMoreCoursesViewModel extends ViewModel {
    /**
     * Application context taken from MyApplication.get() on each list call. The callbacks and the
     * four item actions use it for Toasts and string resources, so it is null until getCoursesList
     * or getSessionsList has run.
     */
    private Context context;

    /**
     * Public holder that observers watch for the latest page of courses. Each successful parse
     * replaces its value with a fresh list holding only that page, so an observer paging with
     * offset must merge pages itself.
     */
    public MutableLiveData<List<Course>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Same contract as coursesLiveDataList, for the sessions parsed by getMySessions.
     */
    public MutableLiveData<List<MySession>> sessionsLiveDataList = new MutableLiveData<>();
    /**
     * Emptied by getCoursesAndSessions before every course fetch. The parsed courses are collected
     * in a local list, not in this one.
     */
    private List<MyCourses> coursesList = new ArrayList<>();
    /**
     * Emptied before every session fetch. Parsed sessions are collected as MySession objects in a
     * local list instead.
     */
    private List<MyCourses> sessionsList = new ArrayList<>();
    /**
     * Recreated on each list call and read for the auth token in every request. The item actions
     * read it without creating it, which is why a list call has to come first.
     */
    private SharedPrefsHandler prefs;


    /**
     * Starts an asynchronous fetch of one page of courses and returns the live data holder at
     * once, before any data arrives. limit and offset are forwarded unchanged to the courses
     * endpoint. With no network, the request is skipped, a short Toast is shown and dialogHandler
     * is never called, so the caller's progress UI is not opened in that case.
     */
    public MutableLiveData<List<Course>> getCoursesList(final int limit, final int offset, final CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        // The field is public and could have been set to null from outside, so it is rebuilt here
        // before being returned.
        if (coursesLiveDataList == null) {
            coursesLiveDataList = new MutableLiveData<List<Course>>();
        }
        // context and prefs are refreshed on each call so that later callbacks and the item
        // actions find them set.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // Checked before anything touches dialogHandler; onShowProgress only runs inside the fetch
        // methods, after this check passes.
        if (CommonUtils.isNetworkAvailable(context))
            getCoursesAndSessions(true, limit, offset, dialogHandler);

        else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        // Returned immediately. The value is set later from the Retrofit callback, so observers
        // see the page only when parsing finishes.
        return coursesLiveDataList;
    }

    /**
     * Session counterpart of getCoursesList: the same network check and the same early return of
     * the holder, with the page arriving later through getMySessions.
     */
    public MutableLiveData<List<MySession>> getSessionsList(final int limit, final int offset, final CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        if (sessionsLiveDataList == null) {
            sessionsLiveDataList = new MutableLiveData<List<MySession>>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context))
            getCoursesAndSessions(false, limit, offset, dialogHandler);

        else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        return sessionsLiveDataList;
    }

    /**
     * Routes to one fetch by the flag and clears only the matching cached list first: true picks
     * courses, false picks sessions. The list that the fetch methods return is not kept.
     */
    private void getCoursesAndSessions(boolean getCourses, int limit, int offset,
                                       CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        if (getCourses) {
            coursesList.clear();
            getMyCourses(limit, offset, dialogHandler);
        } else {
            sessionsList.clear();
            getMySessions(limit, offset, dialogHandler);
        }
    }

    /**
     * Sends one paged courses request and, on a success status, turns each entry of detail.course
     * into a Course. The returned list is the same object the callback fills, so at return time it
     * is still empty; callers receive the data through coursesLiveDataList. A missing required
     * key, meaning any key read with getString, getJSONObject or getJSONArray, throws
     * JSONException, which abandons the whole page and goes to onError.
     */
    private List<Course> getMyCourses(final int limit, final int offset,
                                      final CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        // Opens the caller's progress UI before the request is queued. Every path through both
        // callbacks calls either onSuccess or onError afterwards.
        dialogHandler.onShowProgress();
        final List<Course> courses = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The header value is the word Token, a space, then the stored token; a stored token of
        // abc gives "Token abc".
        apiInterface.getCourses("Token " + prefs.getToken(), limit, offset)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // JSONException covers malformed JSON and any missing required key.
                        // IOException covers failures while reading the body stream.
                        try {
                            // Retrofit leaves body() null for non-2xx responses and for 204 or
                            // 205. The else branch therefore handles error codes from the server.
                            if (response.body() != null) {
                                // string() consumes the body stream, so it is read once here and
                                // the text is reused for logging and parsing.
                                String jsonData = response.body().string();
                                LogUtil.d(jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // statusType is required: getString throws JSONException when it
                                // is absent, which jumps straight to the catch below. The
                                // comparison ignores case, so Success and SUCCESS also pass.
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // onSuccess is signalled before the course array is parsed. If
                                    // parsing then fails, the handler receives onError after
                                    // onSuccess.
                                    dialogHandler.onSuccess();
                                    JSONObject object;
                                    // detail is optional. Without it, nothing is parsed and the
                                    // live data keeps its earlier value.
                                    if (jsonObject.has("detail"))
                                        object = jsonObject.getJSONObject("detail");
                                    else
                                        object = null;

                                    if (object != null) {
                                        // Inside detail, course must be an array. A missing key
                                        // throws and abandons the page rather than yielding an
                                        // empty list.
                                        JSONArray jsonArray = object.getJSONArray("course");
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            // Each course entry is built from its nested
                                            // course_images, modules, ngos_list, user and price
                                            // values. Each of these must be present with the
                                            // expected JSON type, or the page is dropped.
                                            JSONObject courseObject = jsonArray.getJSONObject(j);
                                            List<RowItem> rowItems_course = new ArrayList<>();
                                            JSONArray courseImages = courseObject.getJSONArray("course_images");
                                            for (int i = 0; i < courseImages.length(); i++) {
                                                JSONObject courseImageObject = courseImages.getJSONObject(i);
                                                // RowItem takes the image URL first and the image id
                                                // second.
                                                RowItem item = new RowItem(CommonUtils.checkKeyStringExists(courseImageObject, "course_image_url"),
                                                        CommonUtils.checkKeyStringExists(courseImageObject, "id"));
                                                rowItems_course.add(item);
                                            }
                                            List<Modules> modulesList = new ArrayList<>();
                                            JSONArray modulesArray = courseObject.getJSONArray("modules");
                                            for (int k = 0; k < modulesArray.length(); k++) {
                                                JSONObject moduleObj = modulesArray.getJSONObject(k);
                                                // All module fields are read as strings, including
                                                // module_price and video, in the order the Modules
                                                // constructor expects.
                                                Modules module = new Modules(CommonUtils.checkKeyStringExists(moduleObj, "id"),
                                                        CommonUtils.checkKeyStringExists(moduleObj, "module_name"),
                                                        CommonUtils.checkKeyStringExists(moduleObj, "module_price"),
                                                        CommonUtils.checkKeyStringExists(moduleObj, "currency"),
                                                        CommonUtils.checkKeyStringExists(moduleObj, "video"));
                                                modulesList.add(module);
                                            }

                                            List<NGO> ngos = new ArrayList<>();
                                            JSONArray ngosArray = courseObject.getJSONArray("ngos_list");
                                            for (int k = 0; k < ngosArray.length(); k++) {
                                                JSONObject ngoObject = ngosArray.getJSONObject(k);
                                                // Each NGO is built from seven string fields taken
                                                // in this fixed order: id, first and last name,
                                                // username, email, phone, profile_type.
                                                ngos.add(new NGO(CommonUtils.checkKeyStringExists(ngoObject, "id"),
                                                        CommonUtils.checkKeyStringExists(ngoObject, "first_name"),
                                                        CommonUtils.checkKeyStringExists(ngoObject, "last_name"),
                                                        CommonUtils.checkKeyStringExists(ngoObject, "username"),
                                                        CommonUtils.checkKeyStringExists(ngoObject, "email"),
                                                        CommonUtils.checkKeyStringExists(ngoObject, "phone"),
                                                        CommonUtils.checkKeyStringExists(ngoObject, "profile_type")));

                                            }
                                            // Passed to Course as a fresh list; nothing is added
                                            // to it in this method.
                                            List<RowItem> rowItems = new ArrayList<>();
                                            JSONObject userObject = courseObject.getJSONObject("user");
                                            // The display name is first_name and last_name joined
                                            // by one space; for example, A and B give "A B".
                                            String name = CommonUtils.checkKeyStringExists(userObject, "first_name") + " "
                                                    + CommonUtils.checkKeyStringExists(userObject, "last_name");
                                            JSONObject priceObject = courseObject.getJSONObject("price");
                                            // Currency is built from the price object, with its
                                            // price value passed in both the third and fourth
                                            // positions and an empty string as the last argument.
                                            Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "price"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "price"), "");
                                            // editable is read as a string and compared to true
                                            // ignoring case, so a value of TRUE enables editing
                                            // and any other text does not.
                                            boolean canEdit = CommonUtils.checkKeyStringExists(courseObject, "editable").equalsIgnoreCase("true");
                                            // The Course constructor is positional and mixes
                                            // strings and booleans. The user object's id, the
                                            // joined name, phone and username follow the course
                                            // fields, then the row list and canEdit. Swapping two
                                            // arguments of the same type would still compile but
                                            // store the wrong value.
                                            Course course = new Course(CommonUtils.checkKeyStringExists(courseObject, "id"),
                                                    rowItems_course,
                                                    modulesList,
                                                    ngos,
                                                    CommonUtils.checkKeyStringExists(courseObject, "course_name"),
                                                    CommonUtils.checkKeyStringExists(courseObject, "course_description"),
                                                    CommonUtils.checkKeyStringExists(courseObject, "course_type"),
                                                    CommonUtils.checkKeyStringExists(courseObject, "email"),
                                                    CommonUtils.checkKeyStringExists(courseObject, "profile_type"),
                                                    currency,
                                                    CommonUtils.checkKeyStringExists(courseObject, "currency"),
                                                    CommonUtils.checkKeyBooleanExists(courseObject, "status"),
                                                    CommonUtils.checkKeyStringExists(courseObject, "added_on"),
                                                    CommonUtils.checkKeyStringExists(courseObject, "currency_symbol"),
                                                    CommonUtils.checkKeyBooleanExists(courseObject, "free_for_ngos"),
                                                    CommonUtils.checkKeyBooleanExists(courseObject, "activate"),
                                                    CommonUtils.checkKeyStringExists(courseObject, "deactivation_note"),
                                                    CommonUtils.checkKeyBooleanExists(courseObject, "deleted_by_user"),
                                                    CommonUtils.checkKeyStringExists(userObject, "id"),
                                                    name,
                                                    CommonUtils.checkKeyStringExists(userObject, "phone"),
                                                    CommonUtils.checkKeyStringExists(userObject, "username"),
                                                    rowItems,
                                                    canEdit);
                                            // A course whose state is draft, in any letter case,
                                            // is flagged as under review; any other state, such as
                                            // published, is not.
                                            course.setUnderReview(CommonUtils.checkKeyStringExists(courseObject, "state").equalsIgnoreCase("draft"));
                                            courses.add(course);

                                        }
                                        // setValue must run on the main thread, so this relies on
                                        // the callback being delivered there. It replaces the
                                        // previous page with the new list.
                                        coursesLiveDataList.setValue(courses);
                                    }
                                } else {
                                    // When the status is not success, the server's message is used
                                    // if present. Otherwise the status itself is shown, so a
                                    // status of failed gives "Error Code: failed".
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Error Code: " + statusType;
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(msg);
                                }
                            } else {
                                // A 401 closes the dialog with the unauthorized text and hands
                                // control to CommonUtils.redirectToLogin. No Toast is shown on
                                // this path.
                                if (response.code() == 401) {
                                    dialogHandler.onError(context.getResources().getString(R.string.unauthorized));

                                    CommonUtils.redirectToLogin(context);
                                } else {
                                    // Any other HTTP error shows the generic error text with the
                                    // numeric code appended, in both the Toast and onError; code
                                    // 500 gives that text followed by 500.
                                    LogUtil.d("INVALID RESPONSE");
                                    Toast.makeText(context,
                                            context.getString(R.string.something_went_wrong_error_code) +
                                                    response.code(), Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) +
                                            response.code());
                                }
                            }
                        } catch (JSONException e) {
                            // Parsing errors log the stack trace and pass only the exception
                            // message to onError. The live data is left unchanged because setValue
                            // comes after the loop.
                            e.printStackTrace();
                            dialogHandler.onError(e.getMessage());
                        } catch (IOException e) {
                            // A failure while reading the body ends the request the same way as a
                            // parse error.
                            e.printStackTrace();
                            dialogHandler.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Runs when no HTTP response was received or the call could not be
                        // processed, so neither success nor HTTP status handling applies.
                        LogUtil.e(t.getMessage());
                        // Retrofit reports network-level problems as IOException, which gets the
                        // connectivity message; any other throwable gets the generic one.
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        // t.getMessage() can be null, and it is passed to onError as is.
                        dialogHandler.onError(t.getMessage());
                    }
                });
        return courses;
    }

    /**
     * Asks the server to delete one course by its id and reports the result through dialogHandler
     * and a Toast. It needs prefs and context from an earlier list call. There is no network
     * check, so an offline call ends in onFailure. A successful delete does not touch
     * coursesLiveDataList, so any refresh of the shown list must start from the caller's
     * onSuccess.
     */
    public void deleteCourse(Course course, final CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        dialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Only the course id from the passed Course is sent; its other fields are not read.
        apiInterface.deleteCourse("Token " + prefs.getToken(), course.getCourseId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonData = response.body().string();
                                LogUtil.d(jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                String statusType = jsonObject.getString("statusType");
                                // On success, the server's message is shown, or the word Success
                                // when the body has no message, before onSuccess is called.
                                if (statusType.equalsIgnoreCase("success")) {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Success";
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onSuccess();
                                } else {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Error Code: " + statusType;
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(msg);
                                }
                            } else {
                                // HTTP error handling matches getMyCourses: a 401 goes to login,
                                // and other codes show the generic text with the code appended.
                                if (response.code() == 401) {
                                    dialogHandler.onError(context.getResources().getString(R.string.unauthorized));

                                    CommonUtils.redirectToLogin(context);
                                } else {
                                    LogUtil.d("INVALID RESPONSE");
                                    Toast.makeText(context,
                                            context.getString(R.string.something_went_wrong_error_code) +
                                                    response.code(), Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) +
                                            response.code());
                                }
                            }
                        } catch (JSONException e) {
                            // As in the list calls, a malformed body or a missing statusType ends
                            // in onError with the exception message.
                            e.printStackTrace();
                            dialogHandler.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogHandler.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The failure split is the same as in the list calls: IOException shows
                        // the connectivity message, anything else the generic one, followed by
                        // onError.
                        LogUtil.e(t.getMessage());
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        dialogHandler.onError(t.getMessage());
                    }
                });
    }

    /**
     * Sends the course id together with the caller's activate string, which is forwarded
     * unchanged; this method does not check its value. The outcome is reported exactly as in
     * deleteCourse, and the course list is not refreshed here.
     */
    public void activateDeactivateCourse(Course course, String activate, final CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        dialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.activateDeactivateCourse("Token " + prefs.getToken(), course.getCourseId(), activate)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonData = response.body().string();
                                LogUtil.d(jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                String statusType = jsonObject.getString("statusType");
                                // Success shows the server's message, or Success when there is
                                // none, then calls onSuccess.
                                if (statusType.equalsIgnoreCase("success")) {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Success";
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onSuccess();
                                } else {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Error Code: " + statusType;
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(msg);
                                }
                            } else {
                                // Unauthorized responses close the dialog and go to login, as in
                                // the other requests.
                                if (response.code() == 401) {
                                    dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                                    CommonUtils.redirectToLogin(context);
                                } else {
                                    LogUtil.d("INVALID RESPONSE");
                                    Toast.makeText(context,
                                            context.getString(R.string.something_went_wrong_error_code) +
                                                    response.code(), Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) +
                                            response.code());
                                }
                            }
                        } catch (JSONException e) {
                            // JSON problems in this response are reported only through onError,
                            // with no Toast.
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
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        dialogHandler.onError(t.getMessage());
                    }
                });
    }

    /**
     * Session counterpart of getMyCourses: one paged request whose detail.session entries become
     * MySession objects, delivered through sessionsLiveDataList. The returned list is filled later
     * by the callback. Required keys read with getJSONArray or getJSONObject, such as session_days
     * or session_price, throw when missing and drop the whole page.
     */
    private List<MySession> getMySessions(int limit, int offset, final CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        dialogHandler.onShowProgress();
        final List<MySession> sessionList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // limit and offset go to the sessions endpoint unchanged, with the same Token header as
        // the course request.
        apiInterface.getSessions("Token " + prefs.getToken(), limit, offset)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonData = response.body().string();
                                LogUtil.d(jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // As in the course fetch, onSuccess is called before parsing,
                                    // so a later parse error also produces onError.
                                    dialogHandler.onSuccess();

                                    JSONObject object;
                                    if (jsonObject.has("detail"))
                                        object = jsonObject.getJSONObject("detail");
                                    else
                                        object = null;

                                    if (object != null) {
                                        // The array key here is session, not course; a response
                                        // shaped for courses would throw at this line.
                                        JSONArray jsonArray = object.getJSONArray("session");
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject sessionObject = jsonArray.getJSONObject(j);
                                            // Session images use session_image_url for the URL and
                                            // id for the RowItem id.
                                            List<RowItem> roomImages = new ArrayList<>();
                                            JSONArray sessionImages = sessionObject.getJSONArray("session_images");
                                            for (int k = 0; k < sessionImages.length(); k++) {
                                                JSONObject imageObject = sessionImages.getJSONObject(k);
                                                RowItem item = new RowItem(CommonUtils.checkKeyStringExists(imageObject, "session_image_url"),
                                                        CommonUtils.checkKeyStringExists(imageObject, "id"));
                                                roomImages.add(item);
                                            }
                                            // Each day gets its id, name and day_date as strings
                                            // and refund_cancel_requested as a boolean, set
                                            // through setters rather than a constructor.
                                            List<SessionDay> sessionDays = new ArrayList<>();
                                            JSONArray daysArray = sessionObject.getJSONArray("session_days");
                                            for (int k = 0; k < daysArray.length(); k++) {
                                                JSONObject dayObject = daysArray.getJSONObject(k);
                                                SessionDay day = new SessionDay();
                                                day.setId(CommonUtils.checkKeyStringExists(dayObject, "id"));
                                                day.setName(CommonUtils.checkKeyStringExists(dayObject, "name"));
                                                day.setDate(CommonUtils.checkKeyStringExists(dayObject, "day_date"));
                                                day.setCancelRequested(CommonUtils.checkKeyBooleanExists(dayObject, "refund_cancel_requested"));
                                                sessionDays.add(day);
                                            }

                                            // NGO entries use the same seven keys, in the same
                                            // order, as the course parser.
                                            List<NGO> ngoList = new ArrayList<>();
                                            JSONArray ngosArray = sessionObject.getJSONArray("ngos_list");
                                            for (int i = 0; i < ngosArray.length(); i++) {
                                                JSONObject obj = ngosArray.getJSONObject(i);
                                                NGO ngo = new NGO(CommonUtils.checkKeyStringExists(obj, "id"),
                                                        CommonUtils.checkKeyStringExists(obj, "first_name"),
                                                        CommonUtils.checkKeyStringExists(obj, "last_name"),
                                                        CommonUtils.checkKeyStringExists(obj, "username"),
                                                        CommonUtils.checkKeyStringExists(obj, "email"),
                                                        CommonUtils.checkKeyStringExists(obj, "phone"),
                                                        CommonUtils.checkKeyStringExists(obj, "profile_type"));
                                                ngoList.add(ngo);
                                            }

                                            // The user object is required and supplies the owner's
                                            // id, joined name, username, email and phone.
                                            JSONObject userObject = sessionObject.getJSONObject("user");
                                            String name = CommonUtils.checkKeyStringExists(userObject, "first_name") + " "
                                                    + CommonUtils.checkKeyStringExists(userObject, "last_name");
                                            // The price comes from session_price rather than
                                            // price, and its inr_price value fills both price
                                            // positions of Currency.
                                            JSONObject priceObject = sessionObject.getJSONObject("session_price");
                                            Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "inr_price"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "inr_price"), "");
                                            // MySession is positional like Course. Unlike the
                                            // course parser, editable is read here as a boolean
                                            // through checkKeyBooleanExists, not by a string
                                            // compare. from_date, to_date, start_date and end_date
                                            // are kept as raw strings.
                                            MySession session = new MySession(roomImages, sessionDays, ngoList,
                                                    CommonUtils.checkKeyStringExists(sessionObject, "id"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "session_type"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "session_title"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "session_description"),
                                                    currency,
                                                    CommonUtils.checkKeyBooleanExists(sessionObject, "status"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "session_duration"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "from_date"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "to_date"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "currency_symbol"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "currency"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "time_zone"),
                                                    CommonUtils.checkKeyBooleanExists(sessionObject, "free_for_ngos"),
                                                    CommonUtils.checkKeyBooleanExists(sessionObject, "activate"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "deactivation_note"),
                                                    CommonUtils.checkKeyBooleanExists(sessionObject, "deleted_by_user"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "added_on"),
                                                    CommonUtils.checkKeyStringExists(userObject, "id"), name,
                                                    CommonUtils.checkKeyStringExists(userObject, "username"),
                                                    CommonUtils.checkKeyStringExists(userObject, "email"),
                                                    CommonUtils.checkKeyStringExists(userObject, "phone"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "start_date"),
                                                    CommonUtils.checkKeyStringExists(sessionObject, "end_date"),
                                                    CommonUtils.checkKeyBooleanExists(sessionObject, "editable"));
                                            sessionList.add(session);
                                        }
                                        // Replaces the previous session page with this one; like
                                        // the course setValue, it needs the main thread.
                                        sessionsLiveDataList.setValue(sessionList);
                                    }
                                } else {
                                    // A non-success status shows the server message, or Error Code
                                    // followed by the status, then calls onError.
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Error Code: " + statusType;
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(msg);
                                }
                            } else {
                                // A 401 on the session list goes to onError and then to login,
                                // with no Toast.
                                if (response.code() == 401) {
                                    dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                                    CommonUtils.redirectToLogin(context);
                                } else {
                                    LogUtil.d("INVALID RESPONSE");
                                    Toast.makeText(context,
                                            context.getString(R.string.something_went_wrong_error_code) +
                                                    response.code(), Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) +
                                            response.code());
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves sessionsLiveDataList at its previous value,
                            // because setValue is reached only after every entry parses.
                            e.printStackTrace();
                            dialogHandler.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialogHandler.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Same network-versus-other split as every other request in this class.
                        LogUtil.e(t.getMessage());
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        dialogHandler.onError(t.getMessage());
                    }
                });
        return sessionList;
    }

    /**
     * Deletes one session by id. Like deleteCourse, it skips the network check, needs prefs and
     * context from an earlier list call, and leaves sessionsLiveDataList unchanged, so the caller
     * must refresh after onSuccess.
     */
    public void deleteSession(MySession session, final CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        dialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The session's getId value is the only data sent besides the token.
        apiInterface.deleteSession("Token " + prefs.getToken(), session.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonData = response.body().string();
                                LogUtil.d(jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                String statusType = jsonObject.getString("statusType");
                                // Success shows the server message or Success, then calls
                                // onSuccess.
                                if (statusType.equalsIgnoreCase("success")) {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Success";
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onSuccess();
                                } else {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Error Code: " + statusType;
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(msg);
                                }
                            } else {
                                // Unauthorized responses here are handled as in the list calls:
                                // onError with the unauthorized text, then redirectToLogin.
                                if (response.code() == 401) {
                                    dialogHandler.onError(context.getResources().getString(R.string.unauthorized));

                                    CommonUtils.redirectToLogin(context);
                                } else {
                                    LogUtil.d("INVALID RESPONSE");
                                    Toast.makeText(context,
                                            context.getString(R.string.something_went_wrong_error_code) +
                                                    response.code(), Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) +
                                            response.code());
                                }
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
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        dialogHandler.onError(t.getMessage());
                    }
                });
    }

    /**
     * Sends the session id and the caller's activate string unchanged. The outcome handling is the
     * same as in deleteSession, with a Toast on success and on a non-success status.
     */
    public void activateDeactivateSession(MySession session, String activate, final CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        dialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The activate value reaches the endpoint exactly as passed in; no mapping to a boolean
        // happens here.
        apiInterface.activateDeactivateSession("Token " + prefs.getToken(), session.getId(), activate)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonData = response.body().string();
                                LogUtil.d(jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Success";
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    // onSuccess is called after the Toast, so the caller can
                                    // reload the session list from there.
                                    dialogHandler.onSuccess();
                                } else {
                                    String msg;
                                    if (jsonObject.has("message"))
                                        msg = jsonObject.getString("message");
                                    else
                                        msg = "Error Code: " + statusType;
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(msg);
                                }
                            } else {
                                if (response.code() == 401) {
                                    dialogHandler.onError(context.getResources().getString(R.string.unauthorized));

                                    // onError is called before redirectToLogin, in the same order
                                    // as every other request in this class.
                                    CommonUtils.redirectToLogin(context);
                                } else {
                                    LogUtil.d("INVALID RESPONSE");
                                    Toast.makeText(context,
                                            context.getString(R.string.something_went_wrong_error_code) +
                                                    response.code(), Toast.LENGTH_LONG).show();
                                    dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) +
                                            response.code());
                                }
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
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        // Last step of this failure path: the dialog handler always receives
                        // onError, even when the message is null.
                        dialogHandler.onError(t.getMessage());
                    }
                });
    }
}
