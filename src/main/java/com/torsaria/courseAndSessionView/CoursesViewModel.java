/*
 * Loads the user's own courses and sessions from the server and publishes them to observers of
 * coursesLiveDataList as a two-section list: section 0 holds courses and section 1 holds sessions.
 * getCoursesList records connectivity in internetAvailable and starts the courses request. The
 * courses callback fills section 0 of the shared coursesAndSessionsList and then starts the
 * sessions request, whose callback fills section 1 and publishes the list. The delete and
 * activate/deactivate methods send one request each and, on success, reload both sections with
 * page size 6 and page 0. Every request reads the token from prefs, and the callbacks use context;
 * both fields are set only in getCoursesList, so it must run before any other public method.
 */
package com.torsaria.courseAndSessionView;

import android.content.Context;
import android.text.TextUtils;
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
 * Holds one shared list that the chained course and session callbacks fill in turn, so only one
 * load should be running at a time; a second load's clear() would empty the list the first load is
 * still writing into.
 */
public class CoursesViewModel extends ViewModel {
    /**
     * Set to true or false on every getCoursesList call before any request is made; false means no
     * request was sent and the published list was left as it was.
     */
    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    /**
     * Usually receives the coursesAndSessionsList field object itself, not a copy. A later clear()
     * in getCoursesAndSessions therefore also empties the list that observers already hold.
     * setDefaultLayout is the exception and publishes a fresh list.
     */
    public MutableLiveData<List<MyCourses>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Application context taken from MyApplication.get() in getCoursesList. It is used for toasts,
     * string resources and login redirects inside the callbacks.
     */
    private Context context;
    /**
     * Shared result list: index 0 is the courses section and index 1 is the sessions section once
     * both have been added. The course callback, the session callback and the publish steps all
     * read and write this same object.
     */
    private List<MyCourses> coursesAndSessionsList = new ArrayList<>();
    /**
     * Created in getCoursesList. Its token is sent as the "Token <token>" authorization value on
     * every request in this class.
     */
    private SharedPrefsHandler prefs;

    /**
     * count is the page size and pageNo the page index; both are passed unchanged to the courses
     * request and then to the sessions request. The context and prefs are refreshed on every call.
     */
    public void getCoursesList(int count, int pageNo, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // When offline, only the flag changes: no progress is shown and coursesLiveDataList keeps
        // its last value.
        if (CommonUtils.isNetworkAvailable(context)) {
            internetAvailable.setValue(true);
            getCoursesAndSessions(count, pageNo, dialogHandler);
        } else internetAvailable.setValue(false);
    }

    /**
     * Starts a full reload. Clearing first makes the courses callback take its size()==0 branch,
     * which rebuilds both sections, instead of replacing the courses inside old sections.
     */
    private void getCoursesAndSessions(int count, int pageNo, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        // Observers holding the published list see it empty until the next setValue, because the
        // same object is shared.
        coursesAndSessionsList.clear();
        // The request is asynchronous, so this returns right away. Results arrive later through
        // the callbacks, and the returned list is ignored.
        getMyCourses(count, pageNo, dialogHandler);

    }

    /**
     * Returns a list that stays empty, because the real result is written to the shared field
     * inside the callback after this method has returned.
     */
    private List<MyCourses> getMyCourses(int count, int pageNo, CustomProgressDialog.ProgressDialogHandler dialogHandler) {
        // The progress shown here is closed by dialogHandler.onSuccess or onError, or later by
        // CommonUtils.hideProgressDialog in the session step.
        dialogHandler.onShowProgress();
        List<MyCourses> coursesAndSessions = new ArrayList<>();

        // A new service proxy is created for each call from the client that ApiClient provides.
        ApiInterface RestService = ApiClient.getClient().create(ApiInterface.class);
        // count and pageNo are sent as the paging parameters. For example, getCoursesList(6, 0, h)
        // asks for the first page of up to 6 courses.
        Call<ResponseBody> call = RestService.getCourses("Token " + prefs.getToken(), count, pageNo);
        // enqueue runs the request off the main thread. The callbacks call setValue and show
        // toasts, so they depend on Retrofit's default Android executor delivering them on the
        // main thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the else branch
                    // handles HTTP errors by their status code.
                    if (response.body() != null) {
                        // string() reads the whole body and can be called only once; a read
                        // failure throws IOException, which is caught below.
                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);
                        // getString throws JSONException if statusType is missing, which skips to
                        // the catch block and falls back to loading sessions only.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {

                            // Success is reported before parsing. If parsing then throws, the
                            // catch block also calls onError, so a handler can receive both calls.
                            dialogHandler.onSuccess();

                            JSONObject detailObj = null;
                            // detail is optional. Without it, nothing further happens: sessions
                            // are not fetched and no list is published.
                            if (jsonObject.has("detail")) {
                                detailObj = jsonObject.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                List<Course> myCourses = new ArrayList<>();
                                // course and each nested array and object read with getJSONArray
                                // or getJSONObject are required. One missing key throws, and the
                                // whole page is dropped, not just that course.
                                JSONArray courseArr = detailObj.getJSONArray("course");
                                for (int i = 0; i < courseArr.length(); i++) {
                                    JSONObject courseObj = courseArr.getJSONObject(i);
                                    List<RowItem> courseImagesList = new ArrayList<>();

                                    JSONArray courseImages = courseObj.getJSONArray("course_images");
                                    for (int j = 0; j < courseImages.length(); j++) {
                                        JSONObject courseImagesObj = courseImages.getJSONObject(j);
                                        // Each image becomes a RowItem with the image URL first
                                        // and the image id second.
                                        RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(courseImagesObj, "course_image_url"), CommonUtils.checkKeyStringExists(courseImagesObj, "id"));
                                        courseImagesList.add(rowItem);
                                    }

                                    List<Modules> modulesList = new ArrayList<>();

                                    JSONArray modules = courseObj.getJSONArray("modules");
                                    for (int j = 0; j < modules.length(); j++) {
                                        JSONObject moduleObj = modules.getJSONObject(j);
                                        // The module's price and currency are kept as strings from
                                        // the server, with no number parsing here.
                                        Modules modules1 = new Modules(CommonUtils.checkKeyStringExists(moduleObj, "id"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "module_name"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "module_price"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "currency"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "module_video"));
                                        modulesList.add(modules1);
                                    }

                                    List<NGO> NGOList = new ArrayList<>();

                                    // The NGO list for each course is rebuilt from its own
                                    // ngos_list array. An empty array gives an empty list.
                                    JSONArray ngo_list = courseObj.getJSONArray("ngos_list");
                                    for (int j = 0; j < ngo_list.length(); j++) {
                                        JSONObject ngoObj = ngo_list.getJSONObject(j);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type"));
                                        NGOList.add(ngo);
                                    }

                                    // Stays empty; the Course is built with an empty
                                    // approximate-time list.
                                    List<RowItem> approxTimeList = new ArrayList<>();

                                    JSONObject userObj = courseObj.getJSONObject("user");
                                    // The owner's full name is first and last name joined by one
                                    // space, e.g. "Ana" and "Ruiz" give "Ana Ruiz".
                                    String fullName = CommonUtils.checkKeyStringExists(userObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userObj, "last_name");

                                    JSONObject priceObj = courseObj.getJSONObject("price");
                                    // The price value fills both the third and fourth Currency
                                    // arguments, and the fifth is an empty string.
                                    Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObj, "id"),
                                            CommonUtils.checkKeyStringExists(priceObj, "tier"),
                                            CommonUtils.checkKeyStringExists(priceObj, "price"),
                                            CommonUtils.checkKeyStringExists(priceObj, "price"), "");

                                    String editable = CommonUtils.checkKeyStringExists(courseObj, "editable");
                                    // Only "true" in any letter case makes the course editable,
                                    // e.g. "TRUE" gives true while "1" or "yes" gives false.
                                    boolean isEditable = editable.equalsIgnoreCase("true");

                                    Course course = new Course(
                                            CommonUtils.checkKeyStringExists(courseObj, "id"),
                                            courseImagesList,
                                            modulesList,
                                            NGOList,
                                            CommonUtils.checkKeyStringExists(courseObj, "course_name"),
                                            CommonUtils.checkKeyStringExists(courseObj, "course_description"),
                                            CommonUtils.checkKeyStringExists(courseObj, "course_type"),
                                            CommonUtils.checkKeyStringExists(courseObj, "email"),
                                            CommonUtils.checkKeyStringExists(courseObj, "profile_type"),
                                            currency,
                                            CommonUtils.checkKeyStringExists(courseObj, "currency"),
                                            CommonUtils.checkKeyBooleanExists(courseObj, "status"),
                                            CommonUtils.checkKeyStringExists(courseObj, "added_on"),
                                            CommonUtils.checkKeyStringExists(courseObj, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(courseObj, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(courseObj, "activate"),
                                            CommonUtils.checkKeyStringExists(courseObj, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(courseObj, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userObj, "id"),
                                            fullName,
                                            CommonUtils.checkKeyStringExists(userObj, "phone"),
                                            CommonUtils.checkKeyStringExists(userObj, "username"),
                                            approxTimeList, isEditable);

                                    // Only "true" or "false" (any case) changes the purchased
                                    // flag. Any other value leaves whatever default Course has.
                                    String purchase_status = CommonUtils.checkKeyStringExists(courseObj, "purchase_status");
                                    if (purchase_status.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchase_status.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }

                                    String state = CommonUtils.checkKeyStringExists(courseObj, "state");
                                    // A state of "draft" marks the course as under review; every
                                    // other state clears the flag.
                                    boolean underReview = state.equalsIgnoreCase("draft");
                                    course.setUnderReview(underReview);

                                    myCourses.add(course);
                                }

                                // After the clear in getCoursesAndSessions this branch runs on a
                                // normal load. It creates the courses section with these courses
                                // and an empty sessions section for getMySessions to fill. The
                                // else branch only swaps in the new courses when sections already
                                // exist.
                                if (coursesAndSessionsList.size() == 0) {
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.created_courses),
                                            false, 0, myCourses));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.created_sessions),
                                            1,
                                            new ArrayList<MySession>()));
                                } else {
                                    MyCourses myCourses1 = coursesAndSessionsList.get(0);
                                    myCourses1.setCourses(myCourses);
                                }

                                // Sessions are requested only after the courses have been parsed
                                // and placed, with the same count and pageNo. This ordering lets
                                // the session step publish both sections together.
                                getMySessions(count, pageNo);
                            }
                        } else {

                            // The fallback text includes the status, e.g. "Error Code: fail",
                            // unless the response carries a message field.
                            String message = "Error Code: " + statusType;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            // The sessions are still loaded, with page size 6 and page 0 rather
                            // than the caller's paging.
                            setDefaultCoursesLayout();
                            dialogHandler.onError(message);
                        }
                    } else {
                        // On 401 the handler is told and the user is sent to login. Sessions are
                        // not fetched and no list is published.
                        if (response.code() == 401) {
                            dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The toast text is the resource string followed directly by the
                            // status code, e.g. the string then "500".
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            setDefaultCoursesLayout();
                        }
                    }
                } catch (JSONException | IOException e) {
                    // A read or parse failure takes the same fallback as a server error: the
                    // sessions load continues and the handler gets the exception message.
                    e.printStackTrace();
                    setDefaultCoursesLayout();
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
                // Sessions are still attempted after a transport failure, so the sessions section
                // can load even when courses fail.
                setDefaultCoursesLayout();
                dialogHandler.onError(t.getMessage());
            }
        });
        // Always the empty local list; see the method comment.
        return coursesAndSessions;
    }

    /**
     * Needs context and prefs from an earlier getCoursesList call. On success it reloads both
     * sections with the same dialogHandler, so progress is shown again for the reload.
     */
    public void deleteCourse(Course course, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        dialogHandler.onShowProgress();

        ApiInterface RestService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = RestService.deleteCourse("Token " + prefs.getToken(), course.getCourseId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As in the courses call, a null body means an HTTP error, which is handled by
                    // status code below.
                    if (response.body() != null) {
                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);
                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            dialogHandler.onSuccess();

                            // "Success" is the default toast text when the response carries no
                            // message.
                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            // A message present but empty skips the toast instead of showing a
                            // blank one.
                            if (!TextUtils.isEmpty(message))
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // The reload always uses page size 6 and page 0, whatever page was
                            // shown before the delete.
                            getCoursesAndSessions(6, 0, dialogHandler);

                        } else {
                            String message = "Error Code: " + statusType;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            if (!TextUtils.isEmpty(message))
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException | IOException e) {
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
     * activate is sent to the server unchanged as the requested state, and its values are not
     * checked here.
     */
    public void activateDeactivateCourse(Course course, String activate, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        dialogHandler.onShowProgress();

        ApiInterface RestService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = RestService.activateDeactivateCourse("Token " + prefs.getToken(), course.getCourseId(), activate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);
                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            dialogHandler.onSuccess();

                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            // Unlike delete, the toast is shown even when the message is an empty
                            // string.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // On success both sections are reloaded with page size 6 and page 0.
                            getCoursesAndSessions(6, 0, dialogHandler);

                        } else {
                            String message = "Error Code: " + statusType;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException | IOException e) {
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
                // Only a transport failure here replaces the screen with empty sections; server
                // errors in onResponse leave the list alone.
                setDefaultLayout();
                dialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Takes no dialog handler, so it closes progress through CommonUtils.hideProgressDialog and
     * publishes the shared list itself. It is reached from the courses callback or from
     * setDefaultCoursesLayout.
     */
    private List<MyCourses> getMySessions(int count, int pageNo) {

        List<MyCourses> coursesAndSessions = new ArrayList<>();

        ApiInterface RestService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = RestService.getSessions("Token " + prefs.getToken(), count, pageNo);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);
                        String statusType = jsonObject.getString("statusType");
                        // dialogHandler.onSuccess is not called here; the courses step has already
                        // reported success.
                        if (statusType.equalsIgnoreCase("success")) {

                            JSONObject detailObj = null;
                            if (jsonObject.has("detail")) {
                                detailObj = jsonObject.getJSONObject("detail");
                            }

                            // Without detail nothing is published and progress is not hidden here.
                            if (detailObj != null) {

                                List<MySession> mySessions = new ArrayList<>();

                                JSONArray sessionArr = detailObj.getJSONArray("session");
                                for (int i = 0; i < sessionArr.length(); i++) {
                                    JSONObject sessionObj = sessionArr.getJSONObject(i);

                                    List<RowItem> sessionImagesList = new ArrayList<>();
                                    // session_images, session_days, ngos_list and user are
                                    // required; if any one is missing, the whole response goes to
                                    // the catch block.
                                    JSONArray session_images = sessionObj.getJSONArray("session_images");
                                    for (int j = 0; j < session_images.length(); j++) {
                                        JSONObject courseImagesObj = session_images.getJSONObject(j);
                                        RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(courseImagesObj,
                                                "session_image_url"),
                                                CommonUtils.checkKeyStringExists(courseImagesObj, "id"));
                                        sessionImagesList.add(rowItem);
                                    }

                                    List<SessionDay> sessionDaysList = new ArrayList<>();
                                    JSONArray sessionDays = sessionObj.getJSONArray("session_days");
                                    for (int j = 0; j < sessionDays.length(); j++) {
                                        JSONObject sessionDayObj = sessionDays.getJSONObject(j);

                                        // SessionDay is filled through setters, with day_date
                                        // stored as its date and refund_cancel_requested as its
                                        // cancel flag.
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDayObj, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDayObj, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDayObj, "day_date"));
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDayObj, "refund_cancel_requested"));
                                        sessionDaysList.add(sessionDay);
                                    }

                                    List<NGO> NGOList = new ArrayList<>();

                                    JSONArray ngo_list = sessionObj.getJSONArray("ngos_list");
                                    for (int j = 0; j < ngo_list.length(); j++) {
                                        JSONObject ngoObj = ngo_list.getJSONObject(j);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type"));
                                        NGOList.add(ngo);
                                    }
                                    JSONObject userObj = sessionObj.getJSONObject("user");
                                    String fullName = CommonUtils.checkKeyStringExists(userObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userObj, "last_name");

                                    // session_price is read with an existence check, so it may be
                                    // absent. A session without it gets no MySession and is left
                                    // out of the list entirely.
                                    JSONObject priceObj = CommonUtils.checkKeyObjectExists(sessionObj, "session_price");
                                    if (priceObj != null) {
                                        // inr_price fills both price arguments of Currency, and
                                        // the fifth argument is an empty string.
                                        Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObj, "id"),
                                                CommonUtils.checkKeyStringExists(priceObj, "tier"),
                                                CommonUtils.checkKeyStringExists(priceObj, "inr_price"),
                                                CommonUtils.checkKeyStringExists(priceObj, "inr_price"), "");

                                        MySession mySession = new MySession(sessionImagesList, sessionDaysList,
                                                NGOList,
                                                CommonUtils.checkKeyStringExists(sessionObj, "id"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "session_type"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "session_title"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "profile_type"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "session_description"),
                                                currency,
                                                CommonUtils.checkKeyBooleanExists(sessionObj, "status"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "session_duration"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "from_date"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "to_date"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "currency_symbol"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "currency"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "time_zone"),
                                                CommonUtils.checkKeyBooleanExists(sessionObj, "free_for_ngos"),
                                                CommonUtils.checkKeyBooleanExists(sessionObj, "activate"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "deactivation_note"),
                                                CommonUtils.checkKeyBooleanExists(sessionObj, "deleted_by_user"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "added_on"),
                                                CommonUtils.checkKeyStringExists(userObj, "id"),
                                                fullName,
                                                CommonUtils.checkKeyStringExists(userObj, "username"),
                                                CommonUtils.checkKeyStringExists(userObj, "email"),
                                                CommonUtils.checkKeyStringExists(userObj, "phone"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "start_date"),
                                                CommonUtils.checkKeyStringExists(sessionObj, "end_date"),
                                                CommonUtils.checkKeyBooleanExists(sessionObj, "editable"));

                                        // Same rule as for courses: only "true" or "false" in any
                                        // case sets the purchased flag.
                                        String purchase_status = CommonUtils.checkKeyStringExists(sessionObj, "purchase_status");
                                        if (purchase_status.equalsIgnoreCase("true")) {
                                            mySession.setPurchased(true);
                                        } else if (purchase_status.equalsIgnoreCase("false")) {
                                            mySession.setPurchased(false);
                                        }

                                        mySessions.add(mySession);
                                    }
                                }

                                // Runs when the courses step never added sections. For example, if
                                // courses fail after the clear, this adds an empty courses section
                                // so the sessions still land at index 1.
                                if (coursesAndSessionsList.size() == 0) {
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.created_courses),
                                            false, 0, new ArrayList<Course>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.created_sessions),
                                            1,
                                            new ArrayList<MySession>()));
                                }

                                // Guards the index-1 access; the sessions found on this page
                                // replace that section's sessions.
                                if (coursesAndSessionsList.size() > 1) {
                                    MyCourses myCourses1 = coursesAndSessionsList.get(1);
                                    myCourses1.setSessions(mySessions);
                                }

                                // Progress is hidden before publishing. The published object is
                                // the shared field itself, holding both sections.
                                CommonUtils.hideProgressDialog();
                                coursesLiveDataList.setValue(coursesAndSessionsList);
                            }
                        } else {

                            // The fallback message includes the status, e.g. "Error Code: fail",
                            // unless a message field is present.
                            String message = "Error Code: " + statusType;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            // Publishes whatever the shared list holds, e.g. the new courses with
                            // the sessions section still empty.
                            setDefaultSessionsLayout();
                        }
                    } else {
                        // On 401 the only action is the login redirect: no toast, no publish and
                        // no hideProgressDialog here.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            setDefaultSessionsLayout();
                        }
                    }
                } catch (JSONException | IOException e) {
                    // A read or parse failure publishes the list as it stands and hides progress.
                    e.printStackTrace();
                    setDefaultSessionsLayout();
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
                // After a transport failure the list is published as it stands; if courses also
                // failed after the clear, observers get an empty list.
                setDefaultSessionsLayout();
            }
        });
        return coursesAndSessions;
    }

    /**
     * Same flow as deleteCourse, keyed by the session id. It depends on prefs and context from
     * getCoursesList.
     */
    public void deleteSession(MySession mySession, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        dialogHandler.onShowProgress();

        ApiInterface RestService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = RestService.deleteSession("Token " + prefs.getToken(), mySession.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            dialogHandler.onSuccess();

                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            // An empty server message skips the toast.
                            if (!TextUtils.isEmpty(message))
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // A successful delete reloads courses and sessions with page size 6
                            // and page 0.
                            getCoursesAndSessions(6, 0, dialogHandler);

                        } else {
                            String message = "Error Code: " + statusType;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            if (!TextUtils.isEmpty(message))
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException | IOException e) {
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
     * activate is passed through as given; success reloads both sections, and a transport failure
     * shows the empty default layout.
     */
    public void activateDeactivateSession(MySession session, String activate, CustomProgressDialog.ProgressDialogHandler dialogHandler) {

        dialogHandler.onShowProgress();

        ApiInterface RestService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = RestService.activateDeactivateSession("Token " + prefs.getToken(), session.getId(), activate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();
                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);
                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {

                            String message = "Success";
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            // Here the toast comes before onSuccess, and it is shown even when the
                            // message is an empty string.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onSuccess();

                            // The same dialogHandler drives the progress for the reload.
                            getCoursesAndSessions(6, 0, dialogHandler);

                        } else {
                            String message = "Error Code: " + statusType;
                            if (jsonObject.has("message"))
                                message = jsonObject.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            dialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            dialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            dialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException | IOException e) {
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
                // Replaces the published value with a fresh list of two empty sections; the shared
                // field is not changed.
                setDefaultLayout();
                dialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Appends the given sections to the shared list without calling setValue, so observers see the
     * change only at the next publish.
     */
    private void setUpdatedValueToLiveData(List<MyCourses> coursesAndSessionsList) {
        this.coursesAndSessionsList.addAll(coursesAndSessionsList);
    }

    // Courses could not be loaded; still fetch the sessions with the default page
    private void setDefaultCoursesLayout() {
        // If the courses failed after the clear, the shared list is empty, so getMySessions builds
        // an empty courses section before adding the sessions.
        getMySessions(6, 0);
    }

    /**
     * Publishes the shared list unchanged and closes progress. An empty list reaches observers
     * when both requests fail after a clear.
     */
    private void setDefaultSessionsLayout() {
        coursesLiveDataList.setValue(coursesAndSessionsList);
        CommonUtils.hideProgressDialog();
    }

    /**
     * Builds a local list that shadows the field, so coursesAndSessionsList keeps its contents
     * while observers get two empty sections. The section constructors get 1 and 2 here, unlike
     * the 0 and 1 used in the loading callbacks.
     */
    private void setDefaultLayout() {
        List<MyCourses> coursesAndSessionsList = new ArrayList<>();
        coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.created_courses),
                false, 1, new ArrayList<>()));
        coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.created_sessions),
                2,
                new ArrayList<>()));

        // Progress is closed before the empty layout is published.
        CommonUtils.hideProgressDialog();
        coursesLiveDataList.setValue(coursesAndSessionsList);
    }
}
