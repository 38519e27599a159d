/*
 * Loads the user's own and purchased courses and sessions from the backend and publishes them to
 * observers through coursesLiveDataList. It also sends delete and activate/deactivate requests for
 * single courses or sessions. Each request method shows progress through the caller's
 * ProgressDialogHandler and enqueues an asynchronous Retrofit call with a "Token " authorization
 * header. Its callback then either parses the JSON into Course or MySession models wrapped in a
 * one-entry MyCourses list, or reports the failure by Toast and onError. The fetch methods fill
 * the context and prefs fields lazily; the delete and activate methods read those fields without
 * filling them, so a fetch has to run first on the same instance.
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
 * An androidx ViewModel, so one instance can outlive the screen that created it and keep
 * coursesLiveDataList between configuration changes. Every network method follows the same
 * response shape. A non-null body is parsed and its statusType checked. A null body is split into
 * 401 (send to login) and any other HTTP code. A transport error goes to onFailure.
 */
public class MyClassroomViewModel extends ViewModel {

    /**
     * Observable output of the four fetch methods. Each fetch calls setValue with a fresh
     * one-entry list, so the newest response replaces what observers held rather than adding to
     * it. setValue is only allowed on the main thread, and Retrofit on Android delivers callbacks
     * there, which is why the callbacks can call it directly.
     */
    public MutableLiveData<List<MyCourses>> coursesLiveDataList;
    /**
     * Accumulator that setUpdatedValueToLiveData appends to and getCoursesAndSessions empties. The
     * field is created once and never reassigned, so every publish from setUpdatedValueToLiveData
     * hands observers this same list object.
     */
    private List<MyCourses> coursesAndSessionsList;
    /**
     * Set lazily from MyApplication.get() by getCoursesList and the four fetch methods. Every
     * callback uses it for Toasts, string resources and the login redirect, including the
     * callbacks of the delete and activate methods, which read it without setting it.
     */
    private Context context;
    /**
     * Created on first use right after context, and then reused for the life of the ViewModel. It
     * supplies the token for every request's Authorization header. The delete and activate methods
     * call prefs.getToken() directly, so on an instance where no fetch has run yet prefs is still
     * null and that call throws NullPointerException.
     */
    private SharedPrefsHandler prefs;

    /**
     * No Context is passed in, so only the LiveData and the accumulator can be created here.
     * context and prefs stay null until a request method fills them.
     */
    public MyClassroomViewModel() {
        coursesLiveDataList = new MutableLiveData<>();
        coursesAndSessionsList = new ArrayList<>();
    }

    /**
     * Entry point for the user's course list. It checks connectivity before spending a request and
     * then hands off to getMyCourses, passing notifyUser into that method's isPublic slot. With no
     * network it only shows a short Toast. The progress handler is never called on that path, so
     * no dialog appears and none has to be dismissed.
     */
    public void getCoursesList(String userId, boolean notifyUser, int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // The context is needed before the network check and the offline Toast, so it has to be
        // resolved first.
        if (context == null) {
            context = MyApplication.get();
        }

        // SharedPrefsHandler is built from context, so this check must follow the one above;
        // reversing them would pass a null context on the first call.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        if (CommonUtils.isNetworkAvailable(context)) {
            getMyCourses(userId, notifyUser, limit, offset, progressDialogHandler);
        } else {
            // Uses the short Toast duration, unlike the long Toasts raised from the response
            // callbacks.
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the accumulator that setUpdatedValueToLiveData appends to, so the next append starts
     * from an empty list instead of stacking duplicates of earlier entries.
     */
    private void getCoursesAndSessions(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        coursesAndSessionsList.clear();
    }

    /**
     * Requests one page of the user's courses and returns at once with a list that the callback
     * fills later. Because enqueue is asynchronous, the list is still empty when the caller gets
     * it, and the parsed data reaches callers through coursesLiveDataList. The isPublic argument
     * is accepted but the request is built from userId, limit and offset alone.
     */
    private List<MyCourses> getMyCourses(String userId, boolean isPublic, int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Progress starts before anything else. The callback later closes it through onSuccess or
        // onError, depending on which branch the response takes.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Parameters for getClassroomList, an endpoint that getMySessions also uses; list_type is
        // the only request difference between the two. limit and offset go in as decimal strings,
        // so a limit of 10 is sent as "10".
        HashMap<String, String> params = new HashMap<>();
        params.put("list_type", "course");
        params.put("user_id", userId);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        // The callback captures this list and adds the MyCourses entry to it, after the method has
        // already returned it.
        List<MyCourses> myCourses = new ArrayList<>();
        // A fresh service proxy is created from ApiClient's client on every call rather than kept
        // in a field.
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The header value is the literal "Token " followed by whatever prefs holds, with one
        // space between them.
        Call<ResponseBody> call = apiService.getClassroomList("Token " + prefs.getToken(), params);
        // enqueue returns immediately. Retrofit runs the callbacks below later on the Android main
        // thread, which is what lets them raise Toasts and call LiveData.setValue without
        // switching threads.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for any non-2xx HTTP code. This branch therefore
                    // sees only successful HTTP responses, and the else branch below works from
                    // response.code().
                    if (response.body() != null) {
                        // string() reads the whole body into memory and can throw IOException,
                        // which the last catch handles. It can be read only once, so later code
                        // works from stringResponse.
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        // getString throws JSONException when statusType is absent. That jumps to
                        // the catch, so the handler gets the parser's message and the user sees no
                        // Toast.
                        String statusType = jsonObject.getString("statusType");
                        // The comparison ignores case, so "Success" or "SUCCESS" both pass; any
                        // other text, including an empty one, goes to the error branch.
                        if (statusType.equalsIgnoreCase("success")) {
                            // Success is signalled before parsing. If parsing then throws, the
                            // handler receives onError after onSuccess. The purchased variants
                            // wait until parsing is done before signalling.
                            progressDialogHandler.onSuccess();
                            JSONObject detailsJsonObj = null;
                            // A success reply without detail leaves detailsJsonObj null and skips
                            // both parsing and the LiveData update, so observers keep their
                            // previous value.
                            if (jsonObject.has("detail")) {
                                detailsJsonObj = jsonObject.getJSONObject("detail");
                            }

                            if (detailsJsonObj != null) {
                                List<Course> courseList = new ArrayList<>();
                                // getJSONArray throws if queryset is missing or not an array. That
                                // abandons the whole page, and any courses already built into
                                // courseList are dropped with it.
                                JSONArray queryset = detailsJsonObj.getJSONArray("queryset");
                                for (int i = 0; i < queryset.length(); i++) {
                                    JSONObject singleJsonObj = queryset.getJSONObject(i);
                                    List<RowItem> courseImages = new ArrayList<>();
                                    // course_images, modules and ngos_list are read with
                                    // getJSONArray, so each must be present on every course or the
                                    // whole page fails. Fields inside them go through the
                                    // CommonUtils helpers instead, which is where per-key
                                    // tolerance lives.
                                    JSONArray courseImagesJsonArr = singleJsonObj.getJSONArray("course_images");
                                    for (int j = 0; j < courseImagesJsonArr.length(); j++) {
                                        JSONObject courseImagesObj = courseImagesJsonArr.getJSONObject(j);
                                        // Each image becomes a RowItem holding the URL first and
                                        // the image id second; the session parsers build their
                                        // image rows in the same order.
                                        courseImages.add(new RowItem(CommonUtils.checkKeyStringExists(courseImagesObj,
                                                "course_image_url"),
                                                CommonUtils.checkKeyStringExists(courseImagesObj, "id")));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray modulesJsonArr = singleJsonObj.getJSONArray("modules");
                                    for (int k = 0; k < modulesJsonArr.length(); k++) {
                                        JSONObject courseModulesObj = modulesJsonArr.getJSONObject(k);
                                        // Arguments run id, name, price, currency, video, all as
                                        // strings; module_price is kept as text, not parsed into a
                                        // number.
                                        Modules modules = new Modules(CommonUtils.checkKeyStringExists(courseModulesObj, "id"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "module_name"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "module_price"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "currency"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "module_video"));
                                        modulesList.add(modules);
                                    }

                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray ngosListJsonArr = singleJsonObj.getJSONArray("ngos_list");
                                    for (int l = 0; l < ngosListJsonArr.length(); l++) {
                                        JSONObject ngoJsonObj = ngosListJsonArr.getJSONObject(l);
                                        NGO ngo;
                                        // The same seven keys build an NGO in all four fetch
                                        // methods. A change to the NGO payload or constructor has
                                        // to be repeated in each.
                                        ngo = new NGO(CommonUtils.checkKeyStringExists(ngoJsonObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "profile_type"));
                                        ngoList.add(ngo);
                                    }

                                    // Passed to Course empty, because nothing in this loop adds to
                                    // it.
                                    ArrayList<RowItem> courseUserImagesList = new ArrayList<>();
                                    // user and price are both required. getJSONObject throws when
                                    // either is missing or not an object, and that aborts the page
                                    // rather than just this course.
                                    JSONObject userJsonObj = singleJsonObj.getJSONObject("user");
                                    // Joined with a single space, so first_name Ana and last_name
                                    // Ruiz give "Ana Ruiz".
                                    String firstAndLastName = CommonUtils.checkKeyStringExists(userJsonObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userJsonObj, "last_name");
                                    JSONObject priceJsonObj = singleJsonObj.getJSONObject("price");
                                    // The same price value fills both the third and the fourth
                                    // Currency arguments, and the fifth is an empty string. The
                                    // session parsers instead take inr_price and usd_price for
                                    // those two slots.
                                    Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceJsonObj, "id"),
                                            CommonUtils.checkKeyStringExists(priceJsonObj, "tier"),
                                            CommonUtils.checkKeyStringExists(priceJsonObj, "price"),
                                            CommonUtils.checkKeyStringExists(priceJsonObj, "price"),
                                            "");
                                    // editable is read as a string, and only a case-insensitive
                                    // "true" sets the flag: "TRUE" gives true, while "1" or "yes"
                                    // give false. The session parsers read the same key through
                                    // the boolean helper instead.
                                    String editable = CommonUtils.checkKeyStringExists(singleJsonObj, "editable");
                                    boolean isCourseEditable = false;
                                    if (editable.equalsIgnoreCase("true")) {
                                        isCourseEditable = true;
                                    }
                                    // The constructor is positional, with long runs of String
                                    // arguments, so swapping two keys still compiles. Keep this
                                    // order in step with Course's parameters and with the matching
                                    // call in getMyPurchasedCourses. The user's phone comes before
                                    // username here, whereas MySession takes username, email, then
                                    // phone.
                                    Course course = new Course(CommonUtils.checkKeyStringExists(singleJsonObj, "id"),
                                            courseImages,
                                            modulesList,
                                            ngoList,
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "course_name"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "course_description"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "course_type"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "email"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "profile_type"),
                                            currency,
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "currency"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "status"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "added_on"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "activate"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userJsonObj, "id"),
                                            firstAndLastName,
                                            CommonUtils.checkKeyStringExists(userJsonObj, "phone"),
                                            CommonUtils.checkKeyStringExists(userJsonObj, "username"),
                                            courseUserImagesList,
                                            isCourseEditable);

                                    // Handled three ways. "true" and "false" in any case set the
                                    // flag; any other value leaves Course's own default untouched
                                    // instead of forcing false.
                                    String purchaseStatus = CommonUtils.checkKeyStringExists(singleJsonObj, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }

                                    // Courses are added in the server's order, so the displayed
                                    // order is the order of queryset.
                                    courseList.add(course);
                                }
                                // The whole page is wrapped in one MyCourses entry titled from
                                // R.string.courses, with false and 0 as its other arguments.
                                // getMyPurchasedCourses passes 1 in the numeric slot, so the two
                                // lists stay distinguishable by that value.
                                myCourses.add(new MyCourses(context.getResources().getString(R.string.courses), false, 0, courseList));
                                // This replaces any earlier value, so loading another page here
                                // publishes only that page and not the pages before it.
                                coursesLiveDataList.setValue(myCourses);
                            }
                        } else {
                            // A server-reported failure. The server's message is preferred;
                            // otherwise a text is built from statusType, so statusType failed
                            // gives "Error Code: failed".
                            String errorMessage = "";
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }
                            // The same text goes to the Toast and to onError, so the handler can
                            // show or log exactly what the user saw.
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // HTTP 401 means the token was not accepted. The handler is told with the
                        // localized unauthorized text first, and then the user is sent to login.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            // Any other non-2xx code is appended to the localized text without a
                            // separator, so a 500 produces that string immediately followed by
                            // "500".
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                    + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)
                                    + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    // Every required key above ends up here when it is missing. The handler
                    // receives the raw exception text, not a localized string, and no Toast is
                    // shown on this path.
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    // This IOException comes from reading the body with string(); network-level
                    // errors arrive in onFailure instead.
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP response was obtained. IOException covers things such as
                // lost connections and timeouts and gets the connectivity message; any other
                // throwable gets the generic one.
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // Throwable.getMessage() can be null, so the handler may receive null here.
                progressDialogHandler.onError(t.getMessage());
            }
        });
        return myCourses;
    }

    /**
     * Fetches one page of courses the user has bought. The purchasedCourses endpoint takes userId,
     * limit and offset as separate arguments instead of the parameter map used by
     * getClassroomList. Unlike getMyCourses it returns nothing, so results reach callers only
     * through coursesLiveDataList, and no connectivity check happens before the request.
     */
    public void getMyPurchasedCourses(String userId, int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // A local list the callback fills and publishes. It is not returned, because the method is
        // void.
        List<MyCourses> myCourses = new ArrayList<>();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // limit and offset go in as ints here, whereas the classroom-list methods convert them to
        // strings for their map.
        Call<ResponseBody> call = apiService.purchasedCourses("Token " + prefs.getToken(), userId, limit, offset);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusType = jsonObject.getString("statusType");
                        // No early onSuccess on this path. The handler hears success only at the
                        // end of this branch, after the page has been parsed or skipped.
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailsJsonObj = null;
                            if (jsonObject.has("detail")) {
                                detailsJsonObj = jsonObject.getJSONObject("detail");
                            }

                            if (detailsJsonObj != null) {
                                List<Course> courseList = new ArrayList<>();
                                // Purchased courses arrive under detail.course, not
                                // detail.queryset. From here the per-item parse matches
                                // getMyCourses field for field, up to the extra flags after
                                // purchase_status.
                                JSONArray queryset = detailsJsonObj.getJSONArray("course");
                                for (int i = 0; i < queryset.length(); i++) {
                                    JSONObject singleJsonObj = queryset.getJSONObject(i);
                                    List<RowItem> courseImages = new ArrayList<>();
                                    JSONArray courseImagesJsonArr = singleJsonObj.getJSONArray("course_images");
                                    for (int j = 0; j < courseImagesJsonArr.length(); j++) {
                                        JSONObject courseImagesObj = courseImagesJsonArr.getJSONObject(j);
                                        courseImages.add(new RowItem(CommonUtils.checkKeyStringExists(courseImagesObj,
                                                "course_image_url"),
                                                CommonUtils.checkKeyStringExists(courseImagesObj, "id")));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray modulesJsonArr = singleJsonObj.getJSONArray("modules");
                                    for (int k = 0; k < modulesJsonArr.length(); k++) {
                                        JSONObject courseModulesObj = modulesJsonArr.getJSONObject(k);
                                        Modules modules = new Modules(CommonUtils.checkKeyStringExists(courseModulesObj, "id"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "module_name"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "module_price"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "currency"),
                                                CommonUtils.checkKeyStringExists(courseModulesObj, "module_video"));
                                        modulesList.add(modules);
                                    }

                                    // The NGO list for each course is rebuilt from ngos_list. An
                                    // empty array gives an empty list, not null.
                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray ngosListJsonArr = singleJsonObj.getJSONArray("ngos_list");
                                    for (int l = 0; l < ngosListJsonArr.length(); l++) {
                                        JSONObject ngoJsonObj = ngosListJsonArr.getJSONObject(l);
                                        NGO ngo;
                                        ngo = new NGO(CommonUtils.checkKeyStringExists(ngoJsonObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "profile_type"));
                                        ngoList.add(ngo);
                                    }

                                    ArrayList<RowItem> courseUserImagesList = new ArrayList<>();
                                    JSONObject userJsonObj = singleJsonObj.getJSONObject("user");
                                    String firstAndLastName = CommonUtils.checkKeyStringExists(userJsonObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userJsonObj, "last_name");
                                    // As in getMyCourses, a course without a price object throws
                                    // and aborts the whole purchased page.
                                    JSONObject priceJsonObj = singleJsonObj.getJSONObject("price");
                                    Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceJsonObj, "id"),
                                            CommonUtils.checkKeyStringExists(priceJsonObj, "tier"),
                                            CommonUtils.checkKeyStringExists(priceJsonObj, "price"),
                                            CommonUtils.checkKeyStringExists(priceJsonObj, "price"),
                                            "");
                                    String editable = CommonUtils.checkKeyStringExists(singleJsonObj, "editable");
                                    boolean isCourseEditable = false;
                                    if (editable.equalsIgnoreCase("true")) {
                                        isCourseEditable = true;
                                    }
                                    Course course = new Course(CommonUtils.checkKeyStringExists(singleJsonObj, "id"),
                                            courseImages,
                                            modulesList,
                                            ngoList,
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "course_name"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "course_description"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "course_type"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "email"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "profile_type"),
                                            currency,
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "currency"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "status"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "added_on"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "activate"),
                                            CommonUtils.checkKeyStringExists(singleJsonObj, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(singleJsonObj, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userJsonObj, "id"),
                                            firstAndLastName,
                                            CommonUtils.checkKeyStringExists(userJsonObj, "phone"),
                                            CommonUtils.checkKeyStringExists(userJsonObj, "username"),
                                            courseUserImagesList,
                                            isCourseEditable);

                                    // The same three-way handling as in getMyCourses. Any value
                                    // other than "true" or "false" leaves the default set by
                                    // Course.
                                    String purchaseStatus = CommonUtils.checkKeyStringExists(singleJsonObj, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }
                                    // Only this purchased parse reads added_to_wishlist and
                                    // added_to_archive. Courses from getMyCourses keep whatever
                                    // defaults Course gives these two flags.
                                    course.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(singleJsonObj, "added_to_wishlist"));
                                    course.setArchived(CommonUtils.checkKeyBooleanExists(singleJsonObj, "added_to_archive"));
                                    courseList.add(course);
                                }
                                // Titled from R.string.purchased_courses, with 1 in the numeric
                                // slot where the plain course list uses 0.
                                myCourses.add(new MyCourses(context.getResources().getString(R.string.purchased_courses), false, 1, courseList));
                                coursesLiveDataList.setValue(myCourses);
                            }
                            // Reached whether or not detail was present, so a success reply with
                            // no detail still closes the progress dialog, just without updating
                            // coursesLiveDataList.
                            progressDialogHandler.onSuccess();
                        } else {
                            // Left unassigned on purpose: both branches below assign it, and the
                            // compiler checks that.
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // On this path the login redirect runs before onError. The handler
                        // receives only the text "401" rather than the localized unauthorized
                        // string that getMyCourses sends.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError(response.code() + "");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Same code-suffixed message as getMyCourses; the handler and the
                            // Toast get identical text.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    // Missing course, user or price structures in the purchased payload land here,
                    // and no Toast is shown.
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // In this method onError fires before the Toast, the reverse of getMyCourses. Both
                // still happen for every failure.
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks the server to delete one course by its id and reports only a message. It does not touch
     * coursesLiveDataList, so callers have to refresh or edit their own list after onSuccess. It
     * depends on context and prefs set by an earlier fetch on this instance.
     */
    public void deleteCourse(String token, Course course, boolean isPublicEmbedLink, boolean notifyUser, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The Authorization value is built from prefs rather than from the token argument; the
        // target is identified by course.getCourseId().
        Call<ResponseBody> call = apiService.deleteCourse("Token " + prefs.getToken(), course.getCourseId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Same body and status handling as the fetch methods, but nothing is parsed
                    // beyond statusType and message.
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusType = jsonObject.getString("statusType");
                        // On success the handler is told first, then the Toast shows the server's
                        // message, or the literal "Success" when the reply has none.
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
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
                        // A 401 here, as in getMyCourses, sends the localized unauthorized text to
                        // the handler before the login redirect.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                    + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)
                                    + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    // A reply that is not JSON or lacks statusType ends here. The deletion may
                    // still have happened on the server, since only the reply failed to parse.
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // Connectivity failures are told apart from other throwables only for the Toast;
                // the handler gets the raw message either way.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends only the course id and noteMessage, with no target state, so whether the course ends
     * up active or inactive is decided by the server. Like deleteCourse, it needs context and
     * prefs from an earlier fetch and leaves coursesLiveDataList alone.
     */
    public void activateDeactivateCourse(String token, Course course, String noteMessage, boolean isPublicEmbedLink, boolean notifyUser, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // noteMessage is sent exactly as given, with no check for null or empty text.
        Call<ResponseBody> call = apiService.activateDeactivateCourse("Token " + prefs.getToken(), course.getCourseId(), noteMessage);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusType = jsonObject.getString("statusType");
                        // The success flow matches deleteCourse: the handler first, then the
                        // server's message or "Success".
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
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
                        // The 401 ordering matches deleteCourse: unauthorized text to the handler,
                        // then the redirect.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                    + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)
                                    + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    // As in the other mutation methods, a parse failure means the server's
                    // decision is unknown to the app; the handler gets the exception text.
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // Same Toast choice as the other methods, with onError after it.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Session counterpart of getMyCourses. It uses the same endpoint and map with list_type set to
     * session, the same early onSuccess, and the same immediately returned, still-empty list. It
     * has no connectivity check of its own, because getCoursesList routes only to the course
     * fetch.
     */
    public List<MyCourses> getMySessions(String userId, boolean notifyUser, int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        HashMap<String, String> params = new HashMap<>();
        // Only this value changes the request compared with getMyCourses; the other three
        // parameters are filled the same way.
        params.put("list_type", "session");
        params.put("user_id", userId);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        List<MyCourses> myCourses = new ArrayList<>();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getClassroomList("Token " + prefs.getToken(), params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // Success is signalled before parsing, so a parse failure gives
                            // onSuccess followed by onError.
                            progressDialogHandler.onSuccess();
                            JSONObject detailsJsonObj = null;
                            if (jsonObject.has("detail")) {
                                detailsJsonObj = jsonObject.getJSONObject("detail");
                            }

                            if (detailsJsonObj != null) {
                                List<MySession> mySessionsList = new ArrayList<>();
                                // Sessions come from detail.queryset, the same key the course list
                                // uses on this shared endpoint.
                                JSONArray queryset = detailsJsonObj.getJSONArray("queryset");
                                for (int i = 0; i < queryset.length(); i++) {
                                    JSONObject singleJsonObj = queryset.getJSONObject(i);
                                    List<RowItem> sessionImages = new ArrayList<>();
                                    // Images come from session_images with the session_image_url
                                    // key; the rows still hold the URL first and the id second.
                                    JSONArray sessionImagesJsonArr = singleJsonObj.getJSONArray("session_images");
                                    for (int j = 0; j < sessionImagesJsonArr.length(); j++) {
                                        JSONObject sessionImagesObj = sessionImagesJsonArr.getJSONObject(j);
                                        sessionImages.add(new RowItem(CommonUtils.checkKeyStringExists(sessionImagesObj,
                                                "session_image_url"),
                                                CommonUtils.checkKeyStringExists(sessionImagesObj, "id")));
                                    }

                                    List<SessionDay> sessionDaysList = new ArrayList<>();
                                    // session_days is required on every session, and each entry
                                    // becomes a SessionDay through setters rather than a
                                    // constructor.
                                    JSONArray sessionDaysJsonArr = singleJsonObj.getJSONArray("session_days");
                                    for (int l = 0; l < sessionDaysJsonArr.length(); l++) {
                                        JSONObject sessionDaysJsonObj = sessionDaysJsonArr.getJSONObject(l);
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDaysJsonObj, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDaysJsonObj, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDaysJsonObj, "day_date"));
                                        // refund_cancel_requested goes through the boolean helper
                                        // into setCancelRequested, so the helper decides how
                                        // missing or non-boolean values are treated.
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDaysJsonObj, "refund_cancel_requested"));
                                        sessionDaysList.add(sessionDay);
                                    }

                                    // Same NGO shape as the course parsers, with m as the loop
                                    // index.
                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray ngosListJsonArr = singleJsonObj.getJSONArray("ngos_list");
                                    for (int m = 0; m < ngosListJsonArr.length(); m++) {
                                        JSONObject ngoJsonObj = ngosListJsonArr.getJSONObject(m);
                                        NGO ngo;
                                        ngo = new NGO(CommonUtils.checkKeyStringExists(ngoJsonObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "profile_type"));
                                        ngoList.add(ngo);
                                    }

                                    // user must be an object on every session; unlike
                                    // session_price, it has no optional handling.
                                    JSONObject userJsonObj = singleJsonObj.getJSONObject("user");
                                    String firstAndLastName = CommonUtils.checkKeyStringExists(userJsonObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userJsonObj, "last_name");
                                    // session_price is optional. It goes through
                                    // checkKeyObjectExists, and when that yields null the whole
                                    // session is skipped rather than added with an empty price. So
                                    // a page of three sessions where one lacks session_price
                                    // publishes two.
                                    JSONObject sessionPrice = CommonUtils.checkKeyObjectExists(singleJsonObj, "session_price");
                                    if (sessionPrice != null) {
                                        // Here the third and fourth Currency slots take inr_price
                                        // and usd_price separately, and the fifth is again an
                                        // empty string.
                                        Currency currency = new Currency(CommonUtils.checkKeyStringExists(sessionPrice, "id"),
                                                CommonUtils.checkKeyStringExists(sessionPrice, "tier"),
                                                CommonUtils.checkKeyStringExists(sessionPrice, "inr_price"),
                                                CommonUtils.checkKeyStringExists(sessionPrice, "usd_price"),
                                                "");
                                        MySession mySession;
                                        // Positional again, and in a different order from Course:
                                        // the list arguments come first, then the session id. The
                                        // user fields run id, name, username, email, phone, and
                                        // editable is read through the boolean helper as the last
                                        // argument.
                                        mySession = new MySession(sessionImages,
                                                sessionDaysList,
                                                ngoList,
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "id"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_type"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_title"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "profile_type"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_description"),
                                                currency,
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "status"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_duration"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "from_date"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "to_date"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "currency_symbol"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "currency"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "time_zone"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "free_for_ngos"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "activate"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "deactivation_note"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "deleted_by_user"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "added_on"),
                                                CommonUtils.checkKeyStringExists(userJsonObj, "id"),
                                                firstAndLastName,
                                                CommonUtils.checkKeyStringExists(userJsonObj, "username"),
                                                CommonUtils.checkKeyStringExists(userJsonObj, "email"),
                                                CommonUtils.checkKeyStringExists(userJsonObj, "phone"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "start_date"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "end_date"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "editable"));
                                        // Three-way purchase handling, as for courses, applied to
                                        // MySession; other values keep MySession's default.
                                        String purchaseStatus = CommonUtils.checkKeyStringExists(singleJsonObj, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            mySession.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            mySession.setPurchased(false);
                                        }
                                        // Only sessions that had a price reach the list, in server
                                        // order.
                                        mySessionsList.add(mySession);
                                    }
                                }
                                // Sessions use the three-argument MyCourses constructor, with no
                                // boolean and 0 in the numeric slot; getMyPurchasedSessions passes
                                // 1.
                                myCourses.add(new MyCourses(context.getResources().getString(R.string.sessions), 0, mySessionsList));
                                coursesLiveDataList.setValue(myCourses);
                            }
                        } else {
                            // Same fallback text as elsewhere: the server's message when present,
                            // otherwise "Error Code: " followed by statusType.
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
                        // Like the purchased methods, this path redirects before telling the
                        // handler and passes only the text "401".
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError(response.code() + "");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    // A missing session_images, session_days, ngos_list or user on any session
                    // ends here, and the page is lost.
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // onError comes before the Toast here, matching getMyPurchasedCourses.
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
        return myCourses;
    }

    /**
     * Fetches a page of purchased sessions from purchasedSessions and publishes them under
     * R.string.purchased_sessions with 1. Like getMyPurchasedCourses, it returns nothing, calls
     * onSuccess only after parsing, and reads two flags that the general session list does not.
     */
    public void getMyPurchasedSessions(String userId, int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        List<MyCourses> myCourses = new ArrayList<>();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Same argument layout as purchasedCourses: token header, userId, then int limit and
        // offset.
        Call<ResponseBody> call = apiService.purchasedSessions("Token " + prefs.getToken(), userId, limit, offset);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusType = jsonObject.getString("statusType");
                        // No early onSuccess; success is signalled at the end of this branch.
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailsJsonObj = null;
                            if (jsonObject.has("detail")) {
                                detailsJsonObj = jsonObject.getJSONObject("detail");
                            }

                            if (detailsJsonObj != null) {
                                List<MySession> mySessionsList = new ArrayList<>();
                                // The array key is session here, where getMySessions reads
                                // queryset.
                                JSONArray queryset = detailsJsonObj.getJSONArray("session");
                                for (int i = 0; i < queryset.length(); i++) {
                                    JSONObject singleJsonObj = queryset.getJSONObject(i);
                                    List<RowItem> sessionImages = new ArrayList<>();
                                    JSONArray sessionImagesJsonArr = singleJsonObj.getJSONArray("session_images");
                                    for (int j = 0; j < sessionImagesJsonArr.length(); j++) {
                                        JSONObject sessionImagesObj = sessionImagesJsonArr.getJSONObject(j);
                                        sessionImages.add(new RowItem(CommonUtils.checkKeyStringExists(sessionImagesObj,
                                                "session_image_url"),
                                                CommonUtils.checkKeyStringExists(sessionImagesObj, "id")));
                                    }

                                    // Day parsing is identical to getMySessions, including the
                                    // refund_cancel_requested flag.
                                    List<SessionDay> sessionDaysList = new ArrayList<>();
                                    JSONArray sessionDaysJsonArr = singleJsonObj.getJSONArray("session_days");
                                    for (int l = 0; l < sessionDaysJsonArr.length(); l++) {
                                        JSONObject sessionDaysJsonObj = sessionDaysJsonArr.getJSONObject(l);
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDaysJsonObj, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDaysJsonObj, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDaysJsonObj, "day_date"));
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDaysJsonObj, "refund_cancel_requested"));
                                        sessionDaysList.add(sessionDay);
                                    }

                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray ngosListJsonArr = singleJsonObj.getJSONArray("ngos_list");
                                    for (int m = 0; m < ngosListJsonArr.length(); m++) {
                                        JSONObject ngoJsonObj = ngosListJsonArr.getJSONObject(m);
                                        NGO ngo;
                                        ngo = new NGO(CommonUtils.checkKeyStringExists(ngoJsonObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoJsonObj, "profile_type"));
                                        ngoList.add(ngo);
                                    }

                                    JSONObject userJsonObj = singleJsonObj.getJSONObject("user");
                                    String firstAndLastName = CommonUtils.checkKeyStringExists(userJsonObj, "first_name") + " " + CommonUtils.checkKeyStringExists(userJsonObj, "last_name");
                                    // A purchased session without session_price is skipped
                                    // silently, just as in getMySessions.
                                    JSONObject sessionPrice = CommonUtils.checkKeyObjectExists(singleJsonObj, "session_price");
                                    if (sessionPrice != null) {
                                        Currency currency = new Currency(CommonUtils.checkKeyStringExists(sessionPrice, "id"),
                                                CommonUtils.checkKeyStringExists(sessionPrice, "tier"),
                                                CommonUtils.checkKeyStringExists(sessionPrice, "inr_price"),
                                                CommonUtils.checkKeyStringExists(sessionPrice, "usd_price"),
                                                "");
                                        MySession mySession;
                                        mySession = new MySession(sessionImages,
                                                sessionDaysList,
                                                ngoList,
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "id"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_type"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_title"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "profile_type"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_description"),
                                                currency,
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "status"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "session_duration"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "from_date"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "to_date"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "currency_symbol"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "currency"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "time_zone"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "free_for_ngos"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "activate"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "deactivation_note"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "deleted_by_user"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "added_on"),
                                                CommonUtils.checkKeyStringExists(userJsonObj, "id"),
                                                firstAndLastName,
                                                CommonUtils.checkKeyStringExists(userJsonObj, "username"),
                                                CommonUtils.checkKeyStringExists(userJsonObj, "email"),
                                                CommonUtils.checkKeyStringExists(userJsonObj, "phone"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "start_date"),
                                                CommonUtils.checkKeyStringExists(singleJsonObj, "end_date"),
                                                CommonUtils.checkKeyBooleanExists(singleJsonObj, "editable"));
                                        String purchaseStatus = CommonUtils.checkKeyStringExists(singleJsonObj, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            mySession.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            mySession.setPurchased(false);
                                        }
                                        // added_to_wishlist and for_repurchase are read only for
                                        // purchased sessions; for_repurchase sets
                                        // setRepurchaseAvailable.
                                        mySession.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(singleJsonObj, "added_to_wishlist"));
                                        mySession.setRepurchaseAvailable(CommonUtils.checkKeyBooleanExists(singleJsonObj, "for_repurchase"));
                                        mySessionsList.add(mySession);
                                    }
                                }
                                myCourses.add(new MyCourses(context.getResources().getString(R.string.purchased_sessions), 1, mySessionsList));
                                coursesLiveDataList.setValue(myCourses);
                            }
                            // Reached even when detail is absent, so the dialog closes without new
                            // data being published.
                            progressDialogHandler.onSuccess();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            // The handler receives only the code text "401", after the redirect
                            // has started.
                            progressDialogHandler.onError(response.code() + "");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    // A failed parse discards the whole purchased-session page, and no Toast is
                    // shown.
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Deletes one session identified by session.getId(). The flow mirrors deleteCourse, including
     * its need for context and prefs from an earlier fetch and its leaving coursesLiveDataList
     * unchanged.
     */
    public void deleteSession(String token, MySession session, boolean isPublicEmbedLink, boolean notifyUser, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The header comes from prefs, as in deleteCourse, and throws NullPointerException if no
        // fetch has run on this instance yet.
        Call<ResponseBody> call = apiService.deleteSession("Token " + prefs.getToken(), session.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // The handler is told before the Toast, in the same order as
                            // deleteCourse.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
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
                        // Same 401 handling as deleteCourse: unauthorized text first, then the
                        // redirect.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                    + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)
                                    + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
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
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Session counterpart of activateDeactivateCourse: it sends session.getId() and noteMessage,
     * and the server decides the resulting state.
     */
    public void activateDeactivateSession(String token, MySession session, String noteMessage, boolean isPublicEmbedLink, boolean notifyUser, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // noteMessage is sent unchanged, as in the course version.
        Call<ResponseBody> call = apiService.activateDeactivateSession("Token " + prefs.getToken(), session.getId(), noteMessage);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusType = jsonObject.getString("statusType");
                        // Here the message Toast is raised before onSuccess, the reverse of the
                        // other three mutation methods; the Toast is queued either way.
                        if (statusType.equalsIgnoreCase("success")) {
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onSuccess();
                        } else {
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
                        // Unauthorized text to the handler, then the redirect, as in the course
                        // version.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                    + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)
                                    + response.code());
                        }
                    }
                } catch (JSONException jsonException) {
                    // Parse failures report only the exception text; the server-side state change
                    // may or may not have happened.
                    jsonException.printStackTrace();
                    progressDialogHandler.onError(jsonException.getMessage());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    progressDialogHandler.onError(ioException.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // Connectivity versus generic message, then the raw throwable text to the handler.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Appends a batch to the accumulator and republishes that same list object, so observers see
     * every batch added since the last clear in getCoursesAndSessions. Because the object never
     * changes, an observer comparing old and new references will find them equal. LiveData itself
     * still dispatches on every setValue.
     */
    private void setUpdatedValueToLiveData(List<MyCourses> myCoursesList) {
        coursesAndSessionsList.addAll(myCoursesList);
        coursesLiveDataList.setValue(coursesAndSessionsList);
    }
}
