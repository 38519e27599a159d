/*
 * Loads the signed-in user's wishlist, purchased and archived courses and sessions from the server
 * and publishes each page through two LiveData lists. It also sends single-item requests: wishlist
 * removal, archive or unarchive, and deletion of a purchased course or session. Each public method
 * fills the shared context and prefs fields if they are still null, enqueues one Retrofit call
 * carrying "Token " plus the stored token, and parses the raw body with org.json inside the
 * callback. Each callback path ends in the caller's ProgressDialogHandler with onSuccess or
 * onError, and an HTTP 401 also sends the user to login. Loaders replace the LiveData value with
 * the parsed page, while action methods change no LiveData, so the screen has to reload after
 * their onSuccess.
 */
package com.torsaria.myLibraryView.viewMoreLibrary;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.torsaria.utility.CommonUtils.addTimeToDate;
import static com.torsaria.utility.CommonUtils.changeDateFormat;
import static com.torsaria.utility.CommonUtils.checkKeyBooleanExists;
import static com.torsaria.utility.CommonUtils.checkKeyObjectExists;
import static com.torsaria.utility.CommonUtils.checkKeyStringExists;
import static com.torsaria.utility.CommonUtils.convertGMTtoLocalDate;
import static com.torsaria.utility.CommonUtils.getDateFromString;
import static com.torsaria.utility.CommonUtils.getDateStringWithFormat;
import static com.torsaria.utility.CommonUtils.getDaysElapsed;
import static com.torsaria.utility.CommonUtils.isLessThanOneHour;
import static com.torsaria.utility.CommonUtils.isNetworkAvailable;
import static com.torsaria.utility.CommonUtils.isSessionExpired;

/**
 * Has no constructor and no set-up method. context and prefs start null and are filled by
 * whichever public method runs first, so any method can be the first one called on a new instance.
 */
public class ViewMoreLibraryViewModel extends ViewModel {

    /**
     * Shared by getMyWishlistCourses, getMyPurchasedCourses and getMyArchivedCourses. Each
     * successful load replaces the value with only the page it parsed instead of appending, so
     * after a call with a non-zero offset observers see just that page. If two of these loads
     * overlap, the reply that arrives last decides what is shown.
     */
    public MutableLiveData<List<Course>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Shared by getMyWishlistSessions and getMyPurchasedSessions. As with the course list, each
     * load replaces the whole value with its own page, and the later of two overlapping replies
     * wins.
     */
    public MutableLiveData<List<MySession>> sessionsLiveDataList = new MutableLiveData<>();
    /**
     * Nothing in this class adds to this list; its only use is the clear() call in
     * getCoursesAndSessions.
     */
    private List<MyCourses> coursesAndSessionsList = new ArrayList<>();

    /**
     * Filled with MyApplication.get() on first use. The callbacks read it for toasts, string
     * resources and the login redirect, and getCoursesList also uses it for the network check.
     */
    private Context context;
    /**
     * Built once from context. Every request reads the token from it, and the purchased loaders
     * plus the NGO match in getMyPurchasedSessions also read the stored user id.
     */
    private SharedPrefsHandler prefs;

    /**
     * The only method here that checks connectivity first. When offline it shows a short toast and
     * never touches the handler, so no progress indicator appears and neither onSuccess nor
     * onError is called in that case.
     */
    public void getCoursesList(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // This set-up is needed here because isNetworkAvailable runs before any loader has had a
        // chance to fill context.
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // When the network is up, this always leads to the wishlist-course load, whatever limit
        // and offset the caller passed for.
        if (isNetworkAvailable(context))
            getCoursesAndSessions(limit, offset, progressDialogHandler);
        else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    }

    /*
     * Clear the cached list and reload wishlist courses
     * */
    private void getCoursesAndSessions(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // The reload always fetches wishlist courses, whatever list the screen was showing.
        coursesAndSessionsList.clear();
        getMyWishlistCourses(limit, offset, progressDialogHandler);
    }

    /*
     * Get wishlist courses
     * */
    public void getMyWishlistCourses(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Called before the request is built. Every path in the callback below later answers with
        // onSuccess or onError, so the caller can rely on one closing call per request.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        List<Course> courses = new ArrayList<>();
        // A new ApiInterface proxy is created from ApiClient.getClient() on every call; nothing is
        // cached in this class.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The same list endpoint serves wishlist sessions and archived courses too. Only the key
        // differs, "wishlist_courses" here, and limit and offset are passed through unchanged for
        // paging.
        Call<ResponseBody> call = apiService.archiveWishlistCourseSession("Token " + prefs.getToken(), "wishlist_courses", limit, offset);
        // enqueue returns at once. Results arrive only through this callback, so the method itself
        // gives the caller nothing to wait on or return value to check.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    // Retrofit leaves body() null for non-2xx replies. This branch therefore
                    // handles only successful HTTP codes, and the else branch further down handles
                    // statuses such as 401.
                    if (response.body() != null) {
                        // An OkHttp body can be read only once, so it is read into a String here
                        // and that String is both logged and parsed.
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        // A JSONException here or in any required read below is caught at the end
                        // of onResponse. The whole page is dropped, the LiveData keeps its old
                        // value, and the handler gets the exception message with no toast.
                        JSONObject jsonObject = new JSONObject(strResponse);
                        // getString throws when statusType is absent, which sends the reply to the
                        // JSONException path. The comparison ignores case, so "SUCCESS" counts as
                        // success as well.
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {
                            JSONObject detail = null;
                            // A success reply without a detail object leaves detail null. The
                            // LiveData update is then skipped, yet onSuccess is still called, so
                            // observers keep showing the previous list.
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if (detail != null) {
                                List<Course> courses = new ArrayList<>();
                                // The getJSONArray and getJSONObject calls for course,
                                // course_images, modules, ngos_list, user and price throw when
                                // their key is missing. A single course missing one of them aborts
                                // the parse of the whole page.
                                JSONArray jsonArrayCourses = detail.getJSONArray("course");
                                for (int i = 0; i < jsonArrayCourses.length(); i++) {
                                    JSONObject jsonCourse = jsonArrayCourses.getJSONObject(i);

                                    // Each image becomes a RowItem of url and id, kept in the
                                    // order the server sent them.
                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    JSONArray jsonArrayCourseImages = jsonCourse.getJSONArray("course_images");
                                    for (int index = 0; index < jsonArrayCourseImages.length(); index++) {
                                        JSONObject objImage = jsonArrayCourseImages.getJSONObject(index);
                                        String img = checkKeyStringExists(objImage, "course_image_url");
                                        String id = checkKeyStringExists(objImage, "id");
                                        courseImagesList.add(new RowItem(img, id));
                                    }

                                    // Modules are copied in server order. Price and currency stay
                                    // strings exactly as received, with no number parsing.
                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray jsonArrayModules = jsonCourse.getJSONArray("modules");
                                    for (int index = 0; index < jsonArrayModules.length(); index++) {
                                        JSONObject objModule = jsonArrayModules.getJSONObject(index);
                                        Modules module = new Modules(
                                                checkKeyStringExists(objModule, "id"),
                                                checkKeyStringExists(objModule, "module_name"),
                                                checkKeyStringExists(objModule, "module_price"),
                                                checkKeyStringExists(objModule, "currency"),
                                                checkKeyStringExists(objModule, "module_video"));
                                        modulesList.add(module);
                                    }

                                    // NGO fields go to the constructor in this order: id, first
                                    // name, last name, username, email, phone, profile type.
                                    List<NGO> objNgos = new ArrayList<>();
                                    JSONArray ngosList = jsonCourse.getJSONArray("ngos_list");
                                    for (int index = 0; index < ngosList.length(); index++) {
                                        JSONObject objNGO = ngosList.getJSONObject(index);
                                        NGO ngo = new NGO(checkKeyStringExists(objNGO, "id"),
                                                checkKeyStringExists(objNGO, "first_name"),
                                                checkKeyStringExists(objNGO, "last_name"),
                                                checkKeyStringExists(objNGO, "username"),
                                                checkKeyStringExists(objNGO, "email"),
                                                checkKeyStringExists(objNGO, "phone"),
                                                checkKeyStringExists(objNGO, "profile_type"));
                                        objNgos.add(ngo);
                                    }

                                    // Nothing in this parser fills course times, so every Course
                                    // built here receives an empty times list.
                                    ArrayList<RowItem> courseTimesList = new ArrayList<>();

                                    JSONObject objUser = jsonCourse.getJSONObject("user");
                                    // The display name is the first name and last name joined by a
                                    // single space.
                                    String userName = checkKeyStringExists(objUser, "first_name") + " " + checkKeyStringExists(objUser, "last_name");

                                    JSONObject objPrice = jsonCourse.getJSONObject("price");
                                    // Courses read one "price" value and pass it in both price
                                    // positions of Currency, whereas the session parsers read
                                    // inr_price and usd_price separately. The last argument is an
                                    // empty string.
                                    Currency currency = new Currency(checkKeyStringExists(objPrice, "id"), checkKeyStringExists(objPrice, "tier"), checkKeyStringExists(objPrice, "price"), checkKeyStringExists(objPrice, "price"), "");

                                    // editable arrives as text and only "true" in any case makes
                                    // the course editable; "false" or any other text gives false.
                                    // The session parsers read editable with checkKeyBooleanExists
                                    // instead.
                                    boolean isEditable = checkKeyStringExists(jsonCourse, "editable").equalsIgnoreCase("true");

                                    // The constructor takes 24 arguments in a fixed order. The
                                    // course's email and profile_type come from the course object
                                    // itself, while the user id, display name, phone and username
                                    // come from the nested user object.
                                    Course course = new Course(
                                            checkKeyStringExists(jsonCourse, "id"),
                                            courseImagesList,
                                            modulesList,
                                            objNgos,
                                            checkKeyStringExists(jsonCourse, "course_name"),
                                            checkKeyStringExists(jsonCourse, "course_description"),
                                            checkKeyStringExists(jsonCourse, "course_type"),
                                            checkKeyStringExists(jsonCourse, "email"),
                                            checkKeyStringExists(jsonCourse, "profile_type"),
                                            currency,
                                            checkKeyStringExists(jsonCourse, "currency"),
                                            checkKeyBooleanExists(jsonCourse, "status"),
                                            checkKeyStringExists(jsonCourse, "added_on"),
                                            checkKeyStringExists(jsonCourse, "currency_symbol"),
                                            checkKeyBooleanExists(jsonCourse, "free_for_ngos"),
                                            checkKeyBooleanExists(jsonCourse, "activate"),
                                            checkKeyStringExists(jsonCourse, "deactivation_note"),
                                            checkKeyBooleanExists(jsonCourse, "deleted_by_user"),
                                            checkKeyStringExists(objUser, "id"),
                                            userName,
                                            checkKeyStringExists(objUser, "phone"),
                                            checkKeyStringExists(objUser, "username"),
                                            courseTimesList,
                                            isEditable
                                    );
                                    // purchase_status is treated as three-way. "true" or "false"
                                    // in any case set the flag, while any other text skips both
                                    // calls and leaves Course's own default in place.
                                    String purchaseStatus = checkKeyStringExists(jsonCourse, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }
                                    // Wishlist and archive flags are set after construction
                                    // because the constructor has no parameters for them.
                                    course.setAddedToWishlist(checkKeyBooleanExists(jsonCourse, "added_to_wishlist"));
                                    course.setArchived(checkKeyBooleanExists(jsonCourse, "added_to_archive"));
                                    courses.add(course);
                                }
                                // Replaces the course list with this page, and an empty course
                                // array publishes an empty list. setValue must be called on the
                                // main thread, so this line depends on the callback being
                                // delivered there.
                                coursesLiveDataList.setValue(courses);
                            }
                            // Reached for every success status, including the case where detail
                            // was missing and nothing was published.
                            progressDialogHandler.onSuccess();
                        } else {
                            // For a non-success status the server's message is preferred. Without
                            // one the text becomes "Error Code: " followed by the statusType, so a
                            // statusType of "failed" yields "Error Code: failed".
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            // The same text is shown as a long toast and then passed to onError.
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }

                    } else {
                        // 401 is HTTP Unauthorized. Here the handler gets the localized
                        // unauthorized string first and only then is the login redirect started,
                        // with no toast; the purchased and archived loaders reverse this order and
                        // pass the literal "401".
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Other HTTP errors append the numeric status to a localized prefix,
                            // so a 500 reply shows that prefix followed by 500. The identical
                            // string is built again for onError.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    // The stack trace goes to standard error, and the handler receives only the
                    // exception message, which can be null.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // onFailure runs when the request could not complete at all. The throwable's
                // message is logged and later passed to onError even when it is null.
                LogUtil.e(t.getMessage());
                // IOException covers network-level problems and gets the connectivity message; any
                // other throwable gets the generic error text.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // Here onError comes after the toast. The purchased loaders, the archived-course
                // loader and the wishlist-session loader call onError first and toast afterwards.
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /*
     * Get purchased courses
     * */
    public void getMyPurchasedCourses(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Same flow and parsing as getMyWishlistCourses. The differences are the endpoint, which
        // is keyed by user id instead of a list name, and the order of steps on a 401.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ArrayList<RowItem> courseImagesList = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Purchased courses come from their own endpoint, which takes the stored user id together
        // with limit and offset.
        Call<ResponseBody> call = apiService.purchasedCourses("Token " + prefs.getToken(), prefs.getUserId(), limit, offset);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        // From here on the parsing matches getMyWishlistCourses field for field.
                        // Any change to the course JSON layout has to be made there, here and in
                        // getMyArchivedCourses alike.
                        if (type.equalsIgnoreCase("success")) {
                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if (detail != null) {
                                List<Course> courses = new ArrayList<>();
                                // As in the wishlist parser, one course missing a required array
                                // or object throws and discards every course already parsed on
                                // this page.
                                JSONArray jsonArrayCourses = detail.getJSONArray("course");
                                for (int i = 0; i < jsonArrayCourses.length(); i++) {
                                    JSONObject jsonCourse = jsonArrayCourses.getJSONObject(i);

                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    JSONArray jsonArrayCourseImages = jsonCourse.getJSONArray("course_images");
                                    for (int index = 0; index < jsonArrayCourseImages.length(); index++) {
                                        JSONObject objImage = jsonArrayCourseImages.getJSONObject(index);
                                        String img = checkKeyStringExists(objImage, "course_image_url");
                                        String id = checkKeyStringExists(objImage, "id");
                                        courseImagesList.add(new RowItem(img, id));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray jsonArrayModules = jsonCourse.getJSONArray("modules");
                                    for (int index = 0; index < jsonArrayModules.length(); index++) {
                                        JSONObject objModule = jsonArrayModules.getJSONObject(index);
                                        Modules module = new Modules(
                                                checkKeyStringExists(objModule, "id"),
                                                checkKeyStringExists(objModule, "module_name"),
                                                checkKeyStringExists(objModule, "module_price"),
                                                checkKeyStringExists(objModule, "currency"),
                                                checkKeyStringExists(objModule, "module_video"));
                                        modulesList.add(module);
                                    }

                                    List<NGO> objNgos = new ArrayList<>();
                                    JSONArray ngosList = jsonCourse.getJSONArray("ngos_list");
                                    for (int index = 0; index < ngosList.length(); index++) {
                                        JSONObject objNGO = ngosList.getJSONObject(index);
                                        NGO ngo = new NGO(checkKeyStringExists(objNGO, "id"),
                                                checkKeyStringExists(objNGO, "first_name"),
                                                checkKeyStringExists(objNGO, "last_name"),
                                                checkKeyStringExists(objNGO, "username"),
                                                checkKeyStringExists(objNGO, "email"),
                                                checkKeyStringExists(objNGO, "phone"),
                                                checkKeyStringExists(objNGO, "profile_type"));
                                        objNgos.add(ngo);
                                    }

                                    ArrayList<RowItem> courseTimesList = new ArrayList<>();

                                    JSONObject objUser = jsonCourse.getJSONObject("user");
                                    String userName = checkKeyStringExists(objUser, "first_name") + " " + checkKeyStringExists(objUser, "last_name");

                                    JSONObject objPrice = jsonCourse.getJSONObject("price");
                                    // Again both price positions of Currency are filled from the
                                    // single "price" value.
                                    Currency currency = new Currency(checkKeyStringExists(objPrice, "id"), checkKeyStringExists(objPrice, "tier"), checkKeyStringExists(objPrice, "price"), checkKeyStringExists(objPrice, "price"), "");

                                    boolean isEditable = checkKeyStringExists(jsonCourse, "editable").equalsIgnoreCase("true");

                                    Course course = new Course(
                                            checkKeyStringExists(jsonCourse, "id"),
                                            courseImagesList,
                                            modulesList,
                                            objNgos,
                                            checkKeyStringExists(jsonCourse, "course_name"),
                                            checkKeyStringExists(jsonCourse, "course_description"),
                                            checkKeyStringExists(jsonCourse, "course_type"),
                                            checkKeyStringExists(jsonCourse, "email"),
                                            checkKeyStringExists(jsonCourse, "profile_type"),
                                            currency,
                                            checkKeyStringExists(jsonCourse, "currency"),
                                            checkKeyBooleanExists(jsonCourse, "status"),
                                            checkKeyStringExists(jsonCourse, "added_on"),
                                            checkKeyStringExists(jsonCourse, "currency_symbol"),
                                            checkKeyBooleanExists(jsonCourse, "free_for_ngos"),
                                            checkKeyBooleanExists(jsonCourse, "activate"),
                                            checkKeyStringExists(jsonCourse, "deactivation_note"),
                                            checkKeyBooleanExists(jsonCourse, "deleted_by_user"),
                                            checkKeyStringExists(objUser, "id"),
                                            userName,
                                            checkKeyStringExists(objUser, "phone"),
                                            checkKeyStringExists(objUser, "username"),
                                            courseTimesList,
                                            isEditable
                                    );
                                    // Even on the purchased list the flag is taken from the reply;
                                    // a value other than "true" or "false" leaves the Course
                                    // default untouched.
                                    String purchaseStatus = checkKeyStringExists(jsonCourse, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }
                                    // Wishlist and archive flags are copied here too, so a
                                    // purchased course can also show as wishlisted or archived.
                                    course.setAddedToWishlist(checkKeyBooleanExists(jsonCourse, "added_to_wishlist"));
                                    course.setArchived(checkKeyBooleanExists(jsonCourse, "added_to_archive"));
                                    courses.add(course);
                                }
                                // Writes to the same LiveData as the wishlist and archived course
                                // loaders, so it overwrites whatever those last published.
                                coursesLiveDataList.setValue(courses);
                            }
                            progressDialogHandler.onSuccess();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }

                    } else {
                        // In this loader the redirect starts before onError, and the handler
                        // receives the literal "401" instead of the localized unauthorized text.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.e(t.getMessage());
                // In this callback onError is called before the toast is shown.
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*
     * Remove course from wishlist
     * */
    public void removeCourseFromWishlist(Course course, String action, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Sends one wishlist change for a single course. The action string is passed through
        // untouched, so the caller chooses the verb that the server expects.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Uses addCourseToWishlist with type "course". Whether the course is removed or added
        // depends only on action, and the id comes from course.getCourseId().
        Call<ResponseBody> call = apiService.addCourseToWishlist("Token " + prefs.getToken(), "course", action, course.getCourseId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    // As in the loaders, a null body means a non-2xx HTTP reply, which is handled
                    // in the else branch below.
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {
                            // onSuccess is called before the toast. No LiveData changes here, so
                            // the list only reflects the removal once the caller reloads it.
                            progressDialogHandler.onSuccess();
                            // Fallback text used when a success reply carries no message.
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            // Failure text follows the same rule as the loaders: the server
                            // message if present, otherwise "Error Code: " followed by the
                            // statusType.
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // The 401 handling matches the wishlist loader: localized unauthorized
                        // text to onError, then the login redirect.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Network failures show the connectivity message, anything else the generic one,
                // and onError follows the toast.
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

    /*
     * Archive/Unarchive course
     * */
    public void archiveUnArchiveCourse(Course course, boolean isArchived, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // isArchived names the state to move to. true sends "archive" and false sends "unarchive",
        // so passing true for a course that is not yet archived archives it.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Archive toggling goes through the same addCourseToWishlist call as wishlist removal and
        // differs only in the action string.
        Call<ResponseBody> call = apiService.addCourseToWishlist("Token " + prefs.getToken(), "course", !isArchived ? "unarchive" : "archive", course.getCourseId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {
                            // onSuccess fires before the server's message is toasted. The course
                            // list is not updated here; the caller has to reload to see the
                            // change.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // Same 401 order as the other actions: onError with the unauthorized text,
                        // then the redirect.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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

    /*
     * Get wishlist sessions
     * */
    public void getMyWishlistSessions(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Loads one page of wishlist sessions from the shared list endpoint with the key
        // "wishlist_sessions" and publishes it to sessionsLiveDataList.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        List<RowItem> images = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Only the list key differs from the course calls; limit and offset page the results the
        // same way.
        Call<ResponseBody> call = apiService.archiveWishlistCourseSession("Token " + prefs.getToken(), "wishlist_sessions", limit, offset);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        // Success handling mirrors the course loaders, but the items are sessions
                        // and are published to the sessions LiveData.
                        if (type.equalsIgnoreCase("success")) {

                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if (detail != null) {
                                List<MySession> sessions = new ArrayList<>();
                                // Sessions sit under detail's "session" array, whereas courses use
                                // "course". A missing array throws and drops the page.
                                JSONArray jsonArray = detail.getJSONArray("session");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    /* Session images */
                                    List<RowItem> sessionImagesList = new ArrayList<>();
                                    // Session image urls come from session_image_url rather than
                                    // course_image_url.
                                    JSONArray jsonArraySessionImages = object.getJSONArray("session_images");
                                    for (int index = 0; index < jsonArraySessionImages.length(); index++) {
                                        JSONObject objImage = jsonArraySessionImages.getJSONObject(index);
                                        String img = checkKeyStringExists(objImage, "session_image_url");
                                        String id = checkKeyStringExists(objImage, "id");
                                        sessionImagesList.add(new RowItem(img, id));
                                    }

                                    /* Session days */
                                    List<SessionDay> daysList = new ArrayList<>();
                                    // In this list every day is kept and its day_date is stored as
                                    // received. getMyPurchasedSessions instead rewrites each date
                                    // and filters the days.
                                    JSONArray jsonArraySessionDays = object.getJSONArray("session_days");
                                    for (int index = 0; index < jsonArraySessionDays.length(); index++) {
                                        JSONObject objSessionDay = jsonArraySessionDays.getJSONObject(index);
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(checkKeyStringExists(objSessionDay, "id"));
                                        sessionDay.setName(checkKeyStringExists(objSessionDay, "name"));
                                        sessionDay.setDate(checkKeyStringExists(objSessionDay, "day_date"));
                                        // refund_cancel_requested becomes the day's cancel flag.
                                        sessionDay.setCancelRequested(checkKeyBooleanExists(objSessionDay, "refund_cancel_requested"));
                                        daysList.add(sessionDay);
                                    }

                                    /* NGOs */
                                    List<NGO> objNgos = new ArrayList<>();
                                    // A missing ngos_list array throws and discards the page, as
                                    // for courses.
                                    JSONArray ngosList = object.getJSONArray("ngos_list");
                                    for (int index = 0; index < ngosList.length(); index++) {
                                        JSONObject objNGO = ngosList.getJSONObject(index);
                                        NGO ngo = new NGO(checkKeyStringExists(objNGO, "id"),
                                                checkKeyStringExists(objNGO, "first_name"),
                                                checkKeyStringExists(objNGO, "last_name"),
                                                checkKeyStringExists(objNGO, "username"),
                                                checkKeyStringExists(objNGO, "email"),
                                                checkKeyStringExists(objNGO, "phone"),
                                                checkKeyStringExists(objNGO, "profile_type"));
                                        objNgos.add(ngo);
                                    }

                                    /* User */
                                    JSONObject objUser = object.getJSONObject("user");
                                    String userName = checkKeyStringExists(objUser, "first_name") + " " + checkKeyStringExists(objUser, "last_name");

                                    MySession session;

                                    /* Price */
                                    JSONObject objPrice = checkKeyObjectExists(object, "session_price");
                                    if (objPrice != null) {
                                        // Sessions carry two price strings, inr_price and
                                        // usd_price, passed in that order, and the last argument
                                        // is an empty string.
                                        Currency currency = new Currency(checkKeyStringExists(objPrice, "id"), checkKeyStringExists(objPrice, "tier"), checkKeyStringExists(objPrice, "inr_price"), checkKeyStringExists(objPrice, "usd_price"), "");

                                        // The constructor takes 29 arguments in a fixed order.
                                        // Unlike Course, editable is read as a boolean, and the
                                        // user's email comes from the nested user object.
                                        session = new MySession(
                                                sessionImagesList,
                                                daysList,
                                                objNgos,
                                                checkKeyStringExists(object, "id"),
                                                checkKeyStringExists(object, "session_type"),
                                                checkKeyStringExists(object, "session_title"),
                                                checkKeyStringExists(object, "profile_type"),
                                                checkKeyStringExists(object, "session_description"),
                                                currency,
                                                checkKeyBooleanExists(object, "status"),
                                                checkKeyStringExists(object, "session_duration"),
                                                checkKeyStringExists(object, "from_date"),
                                                checkKeyStringExists(object, "to_date"),
                                                checkKeyStringExists(object, "currency_symbol"),
                                                checkKeyStringExists(object, "currency"),
                                                checkKeyStringExists(object, "time_zone"),
                                                checkKeyBooleanExists(object, "free_for_ngos"),
                                                checkKeyBooleanExists(object, "activate"),
                                                checkKeyStringExists(object, "deactivation_note"),
                                                checkKeyBooleanExists(object, "deleted_by_user"),
                                                checkKeyStringExists(object, "added_on"),
                                                checkKeyStringExists(objUser, "id"),
                                                userName,
                                                checkKeyStringExists(objUser, "username"),
                                                checkKeyStringExists(objUser, "email"),
                                                checkKeyStringExists(objUser, "phone"),
                                                checkKeyStringExists(object, "start_date"),
                                                checkKeyStringExists(object, "end_date"),
                                                checkKeyBooleanExists(object, "editable")
                                        );
                                        // The same three-way reading of purchase_status as for
                                        // courses: only "true" or "false" change the flag.
                                        String purchaseStatus = checkKeyStringExists(object, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            session.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            session.setPurchased(false);
                                        }
                                        // Only the wishlist flag is set afterwards; this loader
                                        // does not read any archive flag for sessions.
                                        session.setAddedToWishlist(checkKeyBooleanExists(object, "added_to_wishlist"));
                                        sessions.add(session);
                                    }
                                }
                                // Replaces the session list with this page; getMyPurchasedSessions
                                // writes to the same LiveData.
                                sessionsLiveDataList.setValue(sessions);
                            }
                            progressDialogHandler.onSuccess();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // For 401 this loader redirects first and passes the literal "401" to
                        // onError.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.e(t.getMessage());
                // onError is called before the toast in this callback.
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /*
     * Get purchased sessions
     * */
    public void getMyPurchasedSessions(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // The most involved loader. Besides the common session fields it works out each day's end
        // time on a 12-hour clock, which days pass a cancellation filter, which days the user
        // bought, and whether the stored user id matches one of the session's NGOs.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        List<RowItem> images = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Keyed by the stored user id, like getMyPurchasedCourses.
        Call<ResponseBody> call = apiService.purchasedSessions("Token " + prefs.getToken(), prefs.getUserId(), limit, offset);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {

                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if (detail != null) {
                                List<MySession> sessions = new ArrayList<>();
                                JSONArray jsonArray = detail.getJSONArray("session");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    /* Session images */
                                    List<RowItem> sessionImagesList = new ArrayList<>();
                                    JSONArray jsonArraySessionImages = object.getJSONArray("session_images");
                                    for (int index = 0; index < jsonArraySessionImages.length(); index++) {
                                        JSONObject objImage = jsonArraySessionImages.getJSONObject(index);
                                        String img = checkKeyStringExists(objImage, "session_image_url");
                                        String id = checkKeyStringExists(objImage, "id");
                                        sessionImagesList.add(new RowItem(img, id));
                                    }

                                    /* Session days */
                                    List<SessionDay> daysList = new ArrayList<>();
                                    // daysList receives only the days that pass the filter below.
                                    // allSessionDaysList receives every day and is the pool from
                                    // which the purchased days are picked.
                                    List<SessionDay> allSessionDaysList = new ArrayList<>();

                                    String dateFormat, timeFormat, localDateStr, toDateFormat;
                                    Date sessionDuration, sessionDaysArrayListToDate, sessionEndDate;
                                    String sessionTime, sessionDateStr, sessionDaysToDate, sessionEndTime;
                                    long daysElapsedCount;
                                    // Pattern of day_date, used only for the elapsed-days count.
                                    dateFormat = "yyyy-MM-dd";

                                    timeFormat = "HH:mm";
                                    // The duration pattern depends on how many colon-separated
                                    // parts the value has. "01:30" splits into two parts and keeps
                                    // "HH:mm", while "01:30:00" splits into three and selects
                                    // "HH:mm:ss".
                                    if (checkKeyStringExists(object, "session_duration").split(":").length > 2) {
                                        timeFormat = "HH:mm:ss";
                                    }

                                    // The date-time pattern is chosen from to_date in the same
                                    // way: a time part such as "10:00:00" produces three parts and
                                    // selects the seconds variant. That pattern is then reused for
                                    // from_date and for each day's end time.
                                    toDateFormat = "yyyy-MM-dd HH:mm";
                                    String toDate = checkKeyStringExists(object, "to_date");
                                    if (toDate.split(":").length > 2) {
                                        toDateFormat = "yyyy-MM-dd HH:mm:ss";
                                    }
                                    // The duration is parsed as a time of day and later added to
                                    // each day's start by addTimeToDate.
                                    sessionDuration = getDateFromString(checkKeyStringExists(object, "session_duration"), timeFormat);

                                    /* Local start time of the session */
                                    localDateStr = checkKeyStringExists(object, "from_date");
                                    // from_date is first rewritten from the
                                    // "yyyy-MM-dd'T'HH:mm:ss" pattern into toDateFormat, so that
                                    // convertGMTtoLocalDate on the next line receives the pattern
                                    // it is given.
                                    localDateStr = changeDateFormat(localDateStr, "yyyy-MM-dd'T'HH:mm:ss", toDateFormat);
                                    localDateStr = convertGMTtoLocalDate(localDateStr, toDateFormat, toDateFormat);
                                    // The result is reduced to a 12-hour clock with AM/PM. If the
                                    // conversion adds five and a half hours, a "10:00:00" start
                                    // becomes "03:30 PM".
                                    localDateStr = changeDateFormat(localDateStr, toDateFormat, "hh:mm aa");
                                    // Only the clock time survives; the calendar date of from_date
                                    // is dropped, and each session day supplies its own date
                                    // below.
                                    sessionTime = localDateStr;

                                    // The time calculation above runs once per session, and every
                                    // day below reuses the same start time and duration.
                                    JSONArray jsonArraySessionDays = object.getJSONArray("session_days");
                                    for (int index = 0; index < jsonArraySessionDays.length(); index++) {
                                        JSONObject objSessionDay = jsonArraySessionDays.getJSONObject(index);

                                        // The raw date of this day drives both the elapsed check
                                        // and the start timestamp.
                                        sessionDateStr = checkKeyStringExists(objSessionDay, "day_date");

                                        // Elapsed days for this date; the day filter below needs
                                        // this to be less than 1.
                                        daysElapsedCount = getDaysElapsed(sessionDateStr, dateFormat);
                                        // The day's date plus the shared start time, for example a
                                        // day_date followed by " 03:30 PM", parsed back with the
                                        // matching "yyyy-MM-dd hh:mm aa" pattern.
                                        sessionDaysToDate = sessionDateStr + " " + sessionTime;
                                        sessionDaysArrayListToDate = getDateFromString(sessionDaysToDate, "yyyy-MM-dd hh:mm aa");

                                        /* End of the session on this day */
                                        sessionEndDate = addTimeToDate(sessionDuration, sessionDaysArrayListToDate);

                                        // End time on a 12-hour clock: the end Date is formatted
                                        // with toDateFormat and then turned into "hh:mm aa". If
                                        // addTimeToDate adds a "01:30" duration to a 03:30 PM
                                        // start, this gives "05:00 PM".
                                        sessionEndTime = changeDateFormat(getDateStringWithFormat(sessionEndDate, toDateFormat), toDateFormat, "hh:mm aa");

                                        // Both checks start false and only run when an end date
                                        // could be built, so a date or duration that fails to
                                        // parse lets the day pass these two conditions.
                                        boolean isSessionExpired = false, isLessThanOneHour = false;
                                        if (sessionEndDate != null) {
                                            isSessionExpired = isSessionExpired(sessionEndDate);
                                            isLessThanOneHour = isLessThanOneHour(sessionDaysArrayListToDate);
                                        }

                                        // A day goes into daysList only when all four hold: less
                                        // than one day elapsed, refund_cancel_requested true,
                                        // isSessionExpired false for the end, and
                                        // isLessThanOneHour false for the start. A day without a
                                        // cancel request therefore never appears in this list.
                                        if (daysElapsedCount < 1 && checkKeyBooleanExists(objSessionDay, "refund_cancel_requested") && !isSessionExpired && !isLessThanOneHour) {
                                            SessionDay sessionDay = new SessionDay();
                                            sessionDay.setId(checkKeyStringExists(objSessionDay, "id"));
                                            sessionDay.setName(checkKeyStringExists(objSessionDay, "name"));
                                            // The stored date is day_date followed by the end
                                            // time, not the start time.
                                            sessionDay.setDate(checkKeyStringExists(objSessionDay, "day_date") + " " + sessionEndTime);
                                            sessionDay.setCancelRequested(checkKeyBooleanExists(objSessionDay, "refund_cancel_requested"));
                                            daysList.add(sessionDay);
                                        }

                                        // Every day, whether it passed the filter or not, goes
                                        // into allSessionDaysList with the same fields.
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(checkKeyStringExists(objSessionDay, "id"));
                                        sessionDay.setName(checkKeyStringExists(objSessionDay, "name"));
                                        sessionDay.setDate(checkKeyStringExists(objSessionDay, "day_date") + " " + sessionEndTime);
                                        sessionDay.setCancelRequested(checkKeyBooleanExists(objSessionDay, "refund_cancel_requested"));
                                        allSessionDaysList.add(sessionDay);
                                    }

                                    /* Purchased days */
                                    List<SessionDay> purchasedDaysList = new ArrayList<>();
                                    // purchased_days holds numeric day ids. getInt throws
                                    // JSONException for an entry that cannot be read as a number,
                                    // which drops the whole page.
                                    JSONArray jsonArrayPurchasedSessionDays = object.getJSONArray("purchased_days");
                                    for (int index = 0; index < jsonArrayPurchasedSessionDays.length(); index++) {
                                        // Each purchased id is compared as text, ignoring case,
                                        // against every day id, so the work is purchased count
                                        // times day count. An id listed twice adds the same
                                        // SessionDay twice, and an id with no matching day adds
                                        // nothing.
                                        for (int j = 0; j < allSessionDaysList.size(); j++) {
                                            if (String.valueOf(jsonArrayPurchasedSessionDays.getInt(index)).equalsIgnoreCase(allSessionDaysList.get(j).getId())) {
                                                purchasedDaysList.add(allSessionDaysList.get(j));
                                            }
                                        }
                                    }

                                    /* NGOs */
                                    List<NGO> objNgos = new ArrayList<>();
                                    JSONArray ngosList = object.getJSONArray("ngos_list");
                                    // Starts false and latches: once one NGO id equals the stored
                                    // user id, later NGOs cannot reset it.
                                    boolean isFreeForLoggedInNGO = false;
                                    for (int index = 0; index < ngosList.length(); index++) {
                                        JSONObject objNGO = ngosList.getJSONObject(index);
                                        NGO ngo = new NGO(checkKeyStringExists(objNGO, "id"),
                                                checkKeyStringExists(objNGO, "first_name"),
                                                checkKeyStringExists(objNGO, "last_name"),
                                                checkKeyStringExists(objNGO, "username"),
                                                checkKeyStringExists(objNGO, "email"),
                                                checkKeyStringExists(objNGO, "phone"),
                                                checkKeyStringExists(objNGO, "profile_type"));
                                        objNgos.add(ngo);
                                        if (!isFreeForLoggedInNGO) {
                                            // Case-insensitive text comparison of the stored user
                                            // id with this NGO's id.
                                            isFreeForLoggedInNGO = prefs.getUserId().equalsIgnoreCase(checkKeyStringExists(objNGO, "id"));
                                        }
                                    }

                                    /* User */
                                    JSONObject objUser = object.getJSONObject("user");
                                    String userName = checkKeyStringExists(objUser, "first_name") + " " + checkKeyStringExists(objUser, "last_name");

                                    MySession session;

                                    /* Price */
                                    JSONObject objPrice = checkKeyObjectExists(object, "session_price");
                                    // As in the wishlist loader, a session without session_price
                                    // is dropped together with all the day lists computed for it.
                                    if (objPrice != null) {
                                        // The two price strings are read in the same order as in
                                        // getMyWishlistSessions.
                                        Currency currency = new Currency(checkKeyStringExists(objPrice, "id"), checkKeyStringExists(objPrice, "tier"), checkKeyStringExists(objPrice, "inr_price"), checkKeyStringExists(objPrice, "usd_price"), "");

                                        session = new MySession(
                                                sessionImagesList,
                                                daysList,
                                                objNgos,
                                                checkKeyStringExists(object, "id"),
                                                checkKeyStringExists(object, "session_type"),
                                                checkKeyStringExists(object, "session_title"),
                                                checkKeyStringExists(object, "profile_type"),
                                                checkKeyStringExists(object, "session_description"),
                                                currency,
                                                checkKeyBooleanExists(object, "status"),
                                                checkKeyStringExists(object, "session_duration"),
                                                checkKeyStringExists(object, "from_date"),
                                                checkKeyStringExists(object, "to_date"),
                                                checkKeyStringExists(object, "currency_symbol"),
                                                checkKeyStringExists(object, "currency"),
                                                checkKeyStringExists(object, "time_zone"),
                                                checkKeyBooleanExists(object, "free_for_ngos"),
                                                checkKeyBooleanExists(object, "activate"),
                                                checkKeyStringExists(object, "deactivation_note"),
                                                checkKeyBooleanExists(object, "deleted_by_user"),
                                                checkKeyStringExists(object, "added_on"),
                                                checkKeyStringExists(objUser, "id"),
                                                userName,
                                                checkKeyStringExists(objUser, "username"),
                                                checkKeyStringExists(objUser, "email"),
                                                checkKeyStringExists(objUser, "phone"),
                                                checkKeyStringExists(object, "start_date"),
                                                checkKeyStringExists(object, "end_date"),
                                                checkKeyBooleanExists(object, "editable")
                                        );
                                        // The same three-way purchase_status rule as in the other
                                        // parsers.
                                        String purchaseStatus = checkKeyStringExists(object, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            session.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            session.setPurchased(false);
                                        }
                                        session.setAddedToWishlist(checkKeyBooleanExists(object, "added_to_wishlist"));
                                        // These setters carry the purchased-only data: the
                                        // for_repurchase flag, the matched purchased days, the
                                        // full day list, the NGO match and the language string.
                                        session.setRepurchaseAvailable(checkKeyBooleanExists(object, "for_repurchase"));
                                        session.setPurchasedDays(purchasedDaysList);
                                        session.setAllSessionDays(allSessionDaysList);
                                        session.setFreeForLoggedInNGO(isFreeForLoggedInNGO);
                                        session.setLanguage(checkKeyStringExists(object, "language"));
                                        sessions.add(session);
                                    }
                                }
                                // Replaces the session list; getMyWishlistSessions publishes to
                                // the same LiveData.
                                sessionsLiveDataList.setValue(sessions);
                            }
                            progressDialogHandler.onSuccess();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            // Redirect first, then onError with the literal "401", matching the
                            // other purchased loader.
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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

    /*
     * Remove session from wishlist
     * */
    public void removeSessionFromWishlist(MySession session, String action, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Session counterpart of removeCourseFromWishlist: the caller's action is passed through
        // unchanged.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Uses addSessionToWishlist with type "session" and the id from session.getId().
        Call<ResponseBody> call = apiService.addSessionToWishlist("Token " + prefs.getToken(), "session", action, session.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {
                            // onSuccess comes before the toast, and the session list is not
                            // refreshed here.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // 401 handling: the unauthorized text goes to onError, then the login
                        // redirect starts.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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

    /*
     * Archive/Unarchive session
     * */
    public void archiveUnArchiveSession(MySession session, boolean isArchived, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // isArchived is the target state: true sends "archive" and false sends "unarchive", the
        // same mapping as archiveUnArchiveCourse.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Archive toggling for sessions shares addSessionToWishlist with wishlist removal and
        // differs only in the action string.
        Call<ResponseBody> call = apiService.addSessionToWishlist("Token " + prefs.getToken(), "session", !isArchived ? "unarchive" : "archive", session.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            // Here the toast comes before onSuccess, unlike the other actions.
                            progressDialogHandler.onSuccess();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // Same 401 order as the other actions.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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

    /*
     * Get archived courses
     * */
    public void getMyArchivedCourses(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Third course loader, using the list key "archived_courses". Parsing follows
        // getMyWishlistCourses except for what is set after construction.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        List<RowItem> courseImagesList = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Same shared list endpoint as the wishlist loaders, with the archived key.
        Call<ResponseBody> call = apiService.archiveWishlistCourseSession("Token " + prefs.getToken(), "archived_courses", limit, offset);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {
                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            // A missing detail still ends in onSuccess without publishing
                            // anything.
                            if (detail != null) {
                                List<Course> courses = new ArrayList<>();
                                JSONArray jsonArrayCourses = detail.getJSONArray("course");
                                for (int i = 0; i < jsonArrayCourses.length(); i++) {
                                    JSONObject jsonCourse = jsonArrayCourses.getJSONObject(i);

                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    JSONArray jsonArrayCourseImages = jsonCourse.getJSONArray("course_images");
                                    for (int index = 0; index < jsonArrayCourseImages.length(); index++) {
                                        JSONObject objImage = jsonArrayCourseImages.getJSONObject(index);
                                        String img = checkKeyStringExists(objImage, "course_image_url");
                                        String id = checkKeyStringExists(objImage, "id");
                                        courseImagesList.add(new RowItem(img, id));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray jsonArrayModules = jsonCourse.getJSONArray("modules");
                                    for (int index = 0; index < jsonArrayModules.length(); index++) {
                                        JSONObject objModule = jsonArrayModules.getJSONObject(index);
                                        Modules module = new Modules(
                                                checkKeyStringExists(objModule, "id"),
                                                checkKeyStringExists(objModule, "module_name"),
                                                checkKeyStringExists(objModule, "module_price"),
                                                checkKeyStringExists(objModule, "currency"),
                                                checkKeyStringExists(objModule, "module_video"));
                                        modulesList.add(module);
                                    }

                                    List<NGO> objNgos = new ArrayList<>();
                                    JSONArray ngosList = jsonCourse.getJSONArray("ngos_list");
                                    for (int index = 0; index < ngosList.length(); index++) {
                                        JSONObject objNGO = ngosList.getJSONObject(index);
                                        NGO ngo = new NGO(checkKeyStringExists(objNGO, "id"),
                                                checkKeyStringExists(objNGO, "first_name"),
                                                checkKeyStringExists(objNGO, "last_name"),
                                                checkKeyStringExists(objNGO, "username"),
                                                checkKeyStringExists(objNGO, "email"),
                                                checkKeyStringExists(objNGO, "phone"),
                                                checkKeyStringExists(objNGO, "profile_type"));
                                        objNgos.add(ngo);
                                    }

                                    ArrayList<RowItem> courseTimesList = new ArrayList<>();

                                    JSONObject objUser = jsonCourse.getJSONObject("user");
                                    String userName = checkKeyStringExists(objUser, "first_name") + " " + checkKeyStringExists(objUser, "last_name");

                                    JSONObject objPrice = jsonCourse.getJSONObject("price");
                                    // Like the other course parsers, both price positions are
                                    // filled from the single "price" value.
                                    Currency currency = new Currency(checkKeyStringExists(objPrice, "id"), checkKeyStringExists(objPrice, "tier"), checkKeyStringExists(objPrice, "price"), checkKeyStringExists(objPrice, "price"), "");

                                    boolean isEditable = checkKeyStringExists(jsonCourse, "editable").equalsIgnoreCase("true");

                                    Course course = new Course(
                                            checkKeyStringExists(jsonCourse, "id"),
                                            courseImagesList,
                                            modulesList,
                                            objNgos,
                                            checkKeyStringExists(jsonCourse, "course_name"),
                                            checkKeyStringExists(jsonCourse, "course_description"),
                                            checkKeyStringExists(jsonCourse, "course_type"),
                                            checkKeyStringExists(jsonCourse, "email"),
                                            checkKeyStringExists(jsonCourse, "profile_type"),
                                            currency,
                                            checkKeyStringExists(jsonCourse, "currency"),
                                            checkKeyBooleanExists(jsonCourse, "status"),
                                            checkKeyStringExists(jsonCourse, "added_on"),
                                            checkKeyStringExists(jsonCourse, "currency_symbol"),
                                            checkKeyBooleanExists(jsonCourse, "free_for_ngos"),
                                            checkKeyBooleanExists(jsonCourse, "activate"),
                                            checkKeyStringExists(jsonCourse, "deactivation_note"),
                                            checkKeyBooleanExists(jsonCourse, "deleted_by_user"),
                                            checkKeyStringExists(objUser, "id"),
                                            userName,
                                            checkKeyStringExists(objUser, "phone"),
                                            checkKeyStringExists(objUser, "username"),
                                            courseTimesList,
                                            isEditable
                                    );
                                    // Only purchase status is applied after construction here. The
                                    // wishlist and archived flags stay at Course's defaults even
                                    // though every course on this page came from the archived
                                    // list.
                                    String purchaseStatus = checkKeyStringExists(jsonCourse, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }
                                    courses.add(course);
                                }
                                // Overwrites whatever the wishlist or purchased course loader last
                                // published to the shared course LiveData.
                                coursesLiveDataList.setValue(courses);
                            }
                            progressDialogHandler.onSuccess();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            // Redirect first, then onError with the literal "401".
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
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

    /*
     * Delete course/session from purchased list
     * */
    public void deletePurchasedCourseSession(String id, boolean isCourse, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Deletes one purchased item by id. isCourse selects the type string, "course" or
        // "session", and the id is sent exactly as given.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // A single endpoint handles both kinds of item; only the type string tells them apart.
        Call<ResponseBody> call = apiService.deletePurchasedCourseSession("Token " + prefs.getToken(), isCourse ? "course" : "session", id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String strResponse = response.body().string();
                        LogUtil.d(strResponse);

                        JSONObject jsonObject = new JSONObject(strResponse);
                        String type = jsonObject.getString("statusType");
                        if (type.equalsIgnoreCase("success")) {
                            // onSuccess comes before the toast. Neither LiveData is changed, so
                            // the deleted item stays visible until the caller reloads.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + type;
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // 401 handling matches the other actions: the unauthorized text goes to
                        // onError, then the login redirect.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.e(t.getMessage());
                // Network failures show the connectivity message and other throwables the generic
                // one, and onError follows with the throwable's message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }
}
