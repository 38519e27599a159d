/*
 * Loads the signed-in user's library from the server as a chain of asynchronous Retrofit requests
 * and publishes it through LiveData as one list of five sections. A load runs wishlisted courses,
 * purchased courses, wishlisted sessions, purchased sessions and archived courses in that fixed
 * order. Each callback parses its JSON into Course or MySession objects, stores them at a fixed
 * section index and starts the next request. The sections live in one shared list field that the
 * steps fill in place. The archived step, or its fallback, adds offline courses and sets the
 * LiveData. The wishlist, archive and delete actions post one change, and all but course archiving
 * then reload the whole chain on success.
 */
package com.torsaria.myLibraryView;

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
import com.torsaria.utility.PermissionHandler;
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

/**
 * The section positions are fixed by convention across every method here: 0 is the wishlist (its
 * courses and its sessions), 1 is purchased courses, 2 is purchased sessions, 3 is archived
 * courses and 4 is courses stored on the device. The loaders write by index, so any change to this
 * order must be made in every section-creation block and every get(n) call together.
 */
public class MyLibraryViewModel extends ViewModel {
    /**
     * Set to true or false by getCoursesList from the network check before any request is sent, so
     * observers learn about connectivity even though the course data arrives later.
     */
    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    /**
     * The one LiveData instance handed to the screen. It is set only at the end of a chain, by the
     * archived-course step or one of the two default-layout methods, so observers see the full
     * five-section list rather than partial results.
     */
    public MutableLiveData<List<MyCourses>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Working list that every load step mutates in place and that is published as the LiveData
     * value. Because the same list object is set each time, observers hold a reference to it and
     * see any later in-place changes as well.
     */
    private List<MyCourses> coursesAndSessionsList;
    /**
     * Taken from MyApplication.get(). It is used for resources, toasts, permission checks and
     * login redirects, and each request method fills it lazily in case an action runs before
     * getCoursesList.
     */
    private Context context;
    /**
     * Supplies the auth token sent as "Token <value>" and the user id used by the purchased-item
     * requests and the logged-in NGO check. It is created lazily from the context.
     */
    private SharedPrefsHandler prefs;

    /**
     * Only the working list is created here. The context and prefs are filled on first use because
     * no Context is passed to this ViewModel.
     */
    public MyLibraryViewModel() {
        coursesAndSessionsList = new ArrayList<>();
    }


    /**
     * Entry point for the screen. It reports connectivity, then either starts the five-step
     * network chain or builds the offline layout. It returns the LiveData at once, before any
     * response arrives, so callers must observe it rather than read its value right away. The
     * limit and offset reach only the first step and whatever the chain passes on from it.
     */
    public MutableLiveData<List<MyCourses>> getCoursesList(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // The field is initialised at declaration. This guard only keeps the returned object
        // non-null if the field was ever cleared.
        if (coursesLiveDataList == null) {
            coursesLiveDataList = new MutableLiveData<>();
        }
        // The context and prefs are refreshed on every load, unlike the lazy checks elsewhere, so
        // the token read by the requests reflects the current stored login.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        // With no network the chain is skipped entirely. setDefaultLayout then publishes whatever
        // sections exist, plus offline courses when storage permission is granted.
        if (CommonUtils.isNetworkAvailable(context)) {
            internetAvailable.setValue(true);
            // The network path: the list is cleared and the first request is queued. Results
            // arrive later on the callbacks.
            getCoursesAndSessions(limit, offset, progressDialogHandler);
        } else {
            internetAvailable.setValue(false);
            // Offline path. The list is not cleared here, so sections filled by an earlier online
            // load stay visible.
            setDefaultLayout();
        }
        // The same instance every time. Repeated calls do not create new observers' targets.
        return coursesLiveDataList;
    }

    /**
     * Clearing first means the next step to finish finds an empty list and builds the five empty
     * sections. Without it, sections from a previous load would remain and new results would only
     * overwrite the slots a step reaches.
     */
    private void getCoursesAndSessions(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        coursesAndSessionsList.clear();
        getMyWishlistCourses(limit, offset, progressDialogHandler);
    }

    /**
     * First step of the chain. It is the only list step that drives the caller's progress handler:
     * onShowProgress here, then onSuccess or onError from the callback. Later steps report nothing
     * to the handler and close progress through CommonUtils.hideProgressDialog at the very end.
     */
    private void getMyWishlistCourses(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Shown before the request is queued. Every outcome below calls onSuccess or onError so
        // the caller can end it.
        progressDialogHandler.onShowProgress();
        // Lazy fallback for callers that reach here without getCoursesList, for example the reload
        // after a wishlist change.
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        final List<MyCourses> coursesList = new ArrayList<>();
        // The shared list endpoint is selected by the kind string; "wishlist_courses" is used
        // here, and later steps ask the same endpoint for "wishlist_sessions" and
        // "archived_courses". The limit and offset are passed through unchanged.
        ApiClient.getClient().create(ApiInterface.class).archiveWishlistCourseSession("Token " + prefs.getToken(), "wishlist_courses", limit, offset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses, so this branch separates
                    // server-level errors, handled by HTTP code below, from application errors
                    // reported inside a 2xx JSON body.
                    if (response.body() != null) {
                        // The body stream can be read only once, so the text is kept in a local
                        // variable for logging and parsing.
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        // getString throws JSONException when statusType is absent. The catch
                        // block then treats the response like a failure and moves on to the next
                        // step.
                        String statusType = jsonObject.getString("statusType");
                        // Matched ignoring case, so "Success" and "SUCCESS" are accepted.
                        if (statusType.equalsIgnoreCase("success")) {
                            // Reported before parsing. If parsing below throws, the catch also
                            // calls onError, so the handler can receive both calls for one
                            // response.
                            progressDialogHandler.onSuccess();
                            JSONObject dataObject = null;
                            // When there is no detail object nothing further runs in this
                            // callback: no list is updated and no next step is started.
                            if (jsonObject.has("detail"))
                                dataObject = jsonObject.getJSONObject("detail");
                            if (dataObject != null) {
                                List<Course> coursesList1 = new ArrayList<>();
                                // The course array and the nested arrays read with getJSONArray
                                // are required. A missing one throws JSONException, and the catch
                                // abandons this whole page and continues the chain with the
                                // fallback.
                                JSONArray coursesArray = dataObject.getJSONArray("course");
                                for (int i = 0; i < coursesArray.length(); i++) {
                                    JSONObject coursesObject = coursesArray.getJSONObject(i);
                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    JSONArray coursesImagesArray = coursesObject.getJSONArray("course_images");
                                    for (int j = 0; j < coursesImagesArray.length(); j++) {
                                        JSONObject courseImagesObject = coursesImagesArray.getJSONObject(j);
                                        // Each image becomes a RowItem of URL and id, read through
                                        // checkKeyStringExists so an absent key does not throw as
                                        // getString would.
                                        courseImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(courseImagesObject, "course_image_url"), CommonUtils.checkKeyStringExists(courseImagesObject, "id")));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray modulesArray = coursesObject.getJSONArray("modules");
                                    for (int j = 0; j < modulesArray.length(); j++) {
                                        JSONObject modulesObject = modulesArray.getJSONObject(j);
                                        // In the wishlist response, modules carry no price object,
                                        // so only the five plain fields are read and every module
                                        // is kept. Compare the purchased step, which reads a price
                                        // object per module.
                                        Modules modules = new Modules(CommonUtils.checkKeyStringExists(modulesObject, "id"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_name"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_price"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "currency"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_video"));

                                        modulesList.add(modules);
                                    }

                                    List<NGO> selectedNgosList = new ArrayList<>();
                                    JSONArray ngosArr = coursesObject.getJSONArray("ngos_list");
                                    for (int z = 0; z < ngosArr.length(); z++) {
                                        JSONObject ngoObj = ngosArr.getJSONObject(z);
                                        // NGO entries are copied field by field in array order. An
                                        // empty ngos_list gives an empty list, not null.
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type"));
                                        selectedNgosList.add(ngo);
                                    }
                                    ArrayList<RowItem> reviewList = new ArrayList<>();
                                    JSONObject userJson = coursesObject.getJSONObject("user");
                                    // The owner's display name is first name, one space, then last
                                    // name, built from the nested user object that getJSONObject
                                    // requires.
                                    String userName = CommonUtils.checkKeyStringExists(userJson, "first_name") + " "
                                            + CommonUtils.checkKeyStringExists(userJson, "last_name");
                                    // Unlike the session loaders, a course without a price object
                                    // fails the whole page through JSONException.
                                    JSONObject priceObject = coursesObject.getJSONObject("price");

                                    // The same price value fills both the third and the fourth
                                    // Currency arguments, while the session loaders fill those two
                                    // positions from inr_price and usd_price.
                                    Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                            CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"), "");
                                    // True only when the text equals "true" ignoring case, so any
                                    // other value, including an absent key, gives false.
                                    boolean isEditable = CommonUtils.checkKeyStringExists(coursesObject, "editable").equalsIgnoreCase("true");
                                    // The review list is passed empty because this response
                                    // carries no reviews.
                                    Course course = new Course(CommonUtils.checkKeyStringExists(coursesObject, "id"), courseImagesList,
                                            modulesList, selectedNgosList,
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_name"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_description"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_type"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "email"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "profile_type"),
                                            currency,
                                            CommonUtils.checkKeyStringExists(coursesObject, "currency"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "status"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "added_on"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "activate"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userJson, "id"),
                                            userName,
                                            CommonUtils.checkKeyStringExists(userJson, "phone"),
                                            CommonUtils.checkKeyStringExists(userJson, "username"),
                                            reviewList, isEditable);
                                    // Purchase Status
                                    String purchaseStatus = CommonUtils.checkKeyStringExists(coursesObject, "purchase_status");
                                    // A three-way check: "true" or "false" in any case set the
                                    // flag, and any other text leaves whatever value the Course
                                    // constructor chose.
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }
                                    // Added to Wishlist
                                    course.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(coursesObject, "added_to_wishlist"));
                                    // Added to Archive
                                    course.setArchived(CommonUtils.checkKeyBooleanExists(coursesObject, "added_to_archive"));

                                    // Courses keep server order, which is also the order the
                                    // screen receives them in section 0.
                                    coursesList1.add(course);
                                }
                                // Whichever step finishes first on an empty list creates all five
                                // sections. This lets every step write by index without knowing
                                // the order the earlier ones ran in. The last number in each
                                // constructor call is the section's own position, 0 to 4.
                                if (coursesAndSessionsList.size() == 0) {
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.wishlist), false, 0, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.courses), false, 1, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.sessions), 2, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.archived_courses), 3, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.downloaded_courses), false, 4, new ArrayList<>()));
                                }

                                // Wishlist courses go in section 0. The wishlist-sessions step
                                // later fills the same section's session list.
                                if (coursesAndSessionsList.size() > 0)
                                    coursesAndSessionsList.get(0).setCourses(coursesList1);

                                // Chains on only after a parsed success, with the same limit and
                                // offset. The fallbacks below continue with 7 and 0 instead.
                                getMyPurchasedCourses(limit, offset);
                            }
                        } else {
                            // The message shown is the server's message when present; otherwise it
                            // is "Error Code: " followed by the status text, so a status of
                            // "failed" with no message becomes "Error Code: failed".
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();

                            // A failed step does not stop the load. The next step still runs so
                            // the other sections can fill, and the chain ends with a published
                            // list.
                            setDefaultWishlistCourseLayout();
                            // Called after the fallback has only queued the next request, so the
                            // caller's progress ends while later steps may still be loading.
                            progressDialogHandler.onError(errMsg);
                        }
                    } else {
                        // On 401 the chain stops here: no later section loads and the LiveData is
                        // not set. The user is sent to log in.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            // Any other HTTP error shows the code appended to a generic message
                            // and continues the chain.
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());

                            setDefaultWishlistCourseLayout();
                        }
                    }
                } catch (JSONException e) {
                    // JSON problems, such as a missing required key or an array holding a
                    // non-object, skip this step's results but continue the chain.
                    e.printStackTrace();
                    setDefaultWishlistCourseLayout();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    setDefaultWishlistCourseLayout();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            // Retrofit calls this when no HTTP response was produced, such as a network error or a
            // failure to build the request.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // IOException here usually means connectivity trouble, so the internet-check
                // message is shown; anything else gets the generic message. Either way the chain
                // continues.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                setDefaultWishlistCourseLayout();
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Second step. It is like the wishlist step, but it is keyed by the stored user id, reads a
     * price per module, fills section 1 and reports nothing to the caller's progress handler.
     */
    private void getMyPurchasedCourses(int limit, int offset) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        final List<MyCourses> coursesList = new ArrayList<>();
        // Sends both the token and prefs.getUserId(), so a missing stored user id affects only
        // this request and the purchased-sessions one.
        ApiClient.getClient().create(ApiInterface.class).purchasedCourses("Token " + prefs.getToken(), prefs.getUserId(), limit, offset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        // No progress callback here: the first step has already reported, and the
                        // final step hides progress through CommonUtils.
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject dataObject = null;
                            if (jsonObject.has("detail"))
                                dataObject = jsonObject.getJSONObject("detail");
                            if (dataObject != null) {
                                List<Course> coursesList1 = new ArrayList<>();
                                JSONArray coursesArray = dataObject.getJSONArray("course");
                                for (int i = 0; i < coursesArray.length(); i++) {
                                    JSONObject coursesObject = coursesArray.getJSONObject(i);
                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    JSONArray coursesImagesArray = coursesObject.getJSONArray("course_images");
                                    for (int j = 0; j < coursesImagesArray.length(); j++) {
                                        JSONObject courseImagesObject = coursesImagesArray.getJSONObject(j);
                                        courseImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(courseImagesObject, "course_image_url"), CommonUtils.checkKeyStringExists(courseImagesObject, "id")));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray modulesArray = coursesObject.getJSONArray("modules");
                                    for (int j = 0; j < modulesArray.length(); j++) {
                                        JSONObject modulesObject = modulesArray.getJSONObject(j);
                                        // checkKeyObjectExists is used instead of getJSONObject so
                                        // a module without a price does not throw. Such a module
                                        // is left out of the list entirely rather than kept
                                        // without a price.
                                        JSONObject priceObject = CommonUtils.checkKeyObjectExists(modulesObject, "price");
                                        if (priceObject != null) {
                                            Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "price"),
                                                    CommonUtils.checkKeyStringExists(priceObject, "price"), "");

                                            Modules modules = new Modules(CommonUtils.checkKeyStringExists(modulesObject, "id"),
                                                    CommonUtils.checkKeyStringExists(modulesObject, "module_name"),
                                                    CommonUtils.checkKeyStringExists(modulesObject, "module_price"),
                                                    CommonUtils.checkKeyStringExists(modulesObject, "currency"),
                                                    CommonUtils.checkKeyStringExists(modulesObject, "module_video"));
                                            // Purchased modules also carry their own Currency, a
                                            // per-module purchased flag and a currency symbol. The
                                            // wishlist and archived steps do not set these.
                                            modules.setModuleCurrency(currency);
                                            modules.setPurchased(CommonUtils.checkKeyBooleanExists(modulesObject, "is_purchased"));
                                            modules.setCurrencySymbol(CommonUtils.checkKeyStringExists(modulesObject, "currency_symbol"));
                                            modulesList.add(modules);
                                        }
                                    }

                                    List<NGO> selectedNgosList = new ArrayList<>();
                                    JSONArray ngosArr = coursesObject.getJSONArray("ngos_list");
                                    for (int z = 0; z < ngosArr.length(); z++) {
                                        JSONObject ngoObj = ngosArr.getJSONObject(z);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type"));
                                        selectedNgosList.add(ngo);
                                    }
                                    ArrayList<RowItem> reviewList = new ArrayList<>();
                                    JSONObject userJson = coursesObject.getJSONObject("user");
                                    String userName = CommonUtils.checkKeyStringExists(userJson, "first_name") + " "
                                            + CommonUtils.checkKeyStringExists(userJson, "last_name");
                                    // A course-level price object is still required here. Only
                                    // module prices are optional.
                                    JSONObject priceObject = coursesObject.getJSONObject("price");

                                    Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                            CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"), "");
                                    boolean isEditable = CommonUtils.checkKeyStringExists(coursesObject, "editable").equalsIgnoreCase("true");
                                    Course course = new Course(CommonUtils.checkKeyStringExists(coursesObject, "id"), courseImagesList,
                                            modulesList, selectedNgosList,
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_name"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_description"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_type"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "email"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "profile_type"),
                                            currency,
                                            CommonUtils.checkKeyStringExists(coursesObject, "currency"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "status"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "added_on"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "activate"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userJson, "id"),
                                            userName,
                                            CommonUtils.checkKeyStringExists(userJson, "phone"),
                                            CommonUtils.checkKeyStringExists(userJson, "username"),
                                            reviewList, isEditable);
                                    // Purchase Status
                                    String purchaseStatus = CommonUtils.checkKeyStringExists(coursesObject, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }

                                    // Added to Wishlist
                                    course.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(coursesObject, "added_to_wishlist"));
                                    // Added to Archive
                                    course.setArchived(CommonUtils.checkKeyBooleanExists(coursesObject, "added_to_archive"));

                                    coursesList1.add(course);
                                }
                                // The same creation block as in every step, needed because the
                                // first step to finish may fail and leave the list empty.
                                if (coursesAndSessionsList.size() == 0) {
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.wishlist), false, 0, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.courses), false, 1, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.sessions), 2, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.archived_courses), 3, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.downloaded_courses), false, 4, new ArrayList<>()));
                                }
                                // Section 1 holds purchased courses. The size check keeps the
                                // index valid, though after the block above the list always has at
                                // least five entries.
                                if (coursesAndSessionsList.size() > 1)
                                    coursesAndSessionsList.get(1).setCourses(coursesList1);

                                // Moves on to wishlisted sessions with the same paging values.
                                getMyWishlistSessions(limit, offset);
                            }
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();

                            // On an error status the next step still runs.
                            setDefaultPurchasedCoursesLayout();
                        }
                    } else {
                        if (response.code() == 401) {
                            // Unlike the first step, no progress error is reported here. The
                            // redirect ends the chain.
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();

                            setDefaultPurchasedCoursesLayout();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // Parsing errors fall through to wishlisted sessions, so section 1 keeps
                    // whatever it held, which is empty after a fresh clear.
                    setDefaultPurchasedCoursesLayout();
                } catch (IOException e) {
                    e.printStackTrace();

                    setDefaultPurchasedCoursesLayout();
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

                // A transport failure also continues to wishlisted sessions.
                setDefaultPurchasedCoursesLayout();
            }
        });
    }

    /**
     * Posts a wishlist change for one course. The type string is passed through as the action, so
     * the caller decides what change is made, and the endpoint is the same one used for adding.
     * Nothing is removed locally: on success the whole library is reloaded from the server.
     */
    public void removeCourseFromWishlist(Course course, String type, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        progressDialogHandler.onShowProgress();
        // The item kind is fixed to "course" and the id comes from course.getCourseId().
        ApiClient.getClient().create(ApiInterface.class).addCourseToWishlist("Token " + prefs.getToken(), "course", type, course.getCourseId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String errMsg = "Success";
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            // TextUtils.isEmpty is true for null or "", so a server that sends an
                            // empty message shows no toast.
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }
                            // The reload always uses limit 7 and offset 0, not the paging of the
                            // load that filled the screen. It passes the same progress handler,
                            // which is shown again by the first step.
                            getCoursesAndSessions(7, 0, progressDialogHandler);
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }

                            // On a status error nothing is reloaded, so the screen keeps its
                            // current lists.
                            progressDialogHandler.onError(errMsg);
                        }
                    } else {
                        if (response.code() == 401) {
                            // The unauthorized error is reported to the handler before the
                            // redirect so its progress ends.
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
     * Archives or unarchives one course through the same action endpoint used for wishlists. On
     * success it only shows the message and reports success; unlike the session version, it does
     * not reload the lists.
     */
    public void archiveUnArchiveCourse(Course course, boolean isArchived, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Progress is shown before the lazy context setup here; the other action methods set up
        // first. The order has no effect on the request.
        progressDialogHandler.onShowProgress();
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // isArchived picks the action: true sends "archive", false sends "unarchive".
        ApiClient.getClient().create(ApiInterface.class).addCourseToWishlist("Token " + prefs.getToken(), "course", isArchived ? "archive" : "unarchive", course.getCourseId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // The handler is told of success, but the library is not refreshed, so
                            // sections 0 to 3 keep their earlier contents until the next load.
                            progressDialogHandler.onSuccess();
                            String errMsg = "Success";
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }

                            // A server-side refusal reaches the handler as onError with the same
                            // message the toast shows.
                            progressDialogHandler.onError(errMsg);
                        }
                    } else {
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
     * Third step. It loads wishlisted sessions into section 0's session list, next to the wishlist
     * courses from the first step, then starts the purchased-sessions step.
     */
    private void getMyWishlistSessions(int limit, int offset) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        final List<MyCourses> coursesList = new ArrayList<>();
        // The same list endpoint as the first step, with kind "wishlist_sessions".
        ApiClient.getClient().create(ApiInterface.class).archiveWishlistCourseSession("Token " + prefs.getToken(), "wishlist_sessions", limit, offset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject dataObject = null;
                            if (jsonObject.has("detail"))
                                dataObject = jsonObject.getJSONObject("detail");
                            if (dataObject != null) {
                                List<MySession> sessionList = new ArrayList<>();
                                JSONArray sessionsArray = dataObject.getJSONArray("session");
                                for (int i = 0; i < sessionsArray.length(); i++) {
                                    JSONObject sessionsObject = sessionsArray.getJSONObject(i);
                                    List<RowItem> sessionImagesList = new ArrayList<>();
                                    JSONArray sessionImagesArray = sessionsObject.getJSONArray("session_images");
                                    for (int j = 0; j < sessionImagesArray.length(); j++) {
                                        JSONObject sessionImagesObject = sessionImagesArray.getJSONObject(j);
                                        // Session images use session_image_url instead of the
                                        // course key, read the same way into RowItem.
                                        sessionImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(sessionImagesObject, "session_image_url"), CommonUtils.checkKeyStringExists(sessionImagesObject, "id")));
                                    }

                                    List<SessionDay> sessionDaysList = new ArrayList<>();
                                    JSONArray sessionDaysArray = sessionsObject.getJSONArray("session_days");
                                    for (int j = 0; j < sessionDaysArray.length(); j++) {
                                        JSONObject sessionDaysObject = sessionDaysArray.getJSONObject(j);
                                        // Wishlist days keep the raw day_date text, without the
                                        // local time added by the purchased-sessions step.
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDaysObject, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDaysObject, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDaysObject, "day_date"));
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDaysObject, "refund_cancel_requested"));
                                        sessionDaysList.add(sessionDay);
                                    }

                                    List<NGO> selectedNgosList = new ArrayList<>();
                                    JSONArray ngosArr = sessionsObject.getJSONArray("ngos_list");
                                    for (int z = 0; z < ngosArr.length(); z++) {
                                        JSONObject ngoObj = ngosArr.getJSONObject(z);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type"));
                                        selectedNgosList.add(ngo);
                                    }

                                    JSONObject userJson = sessionsObject.getJSONObject("user");
                                    String userName = CommonUtils.checkKeyStringExists(userJson, "first_name") + " "
                                            + CommonUtils.checkKeyStringExists(userJson, "last_name");
                                    // Optional here: a session with no session_price object is
                                    // skipped entirely, so section 0 can hold fewer sessions than
                                    // the response.
                                    JSONObject priceObject = CommonUtils.checkKeyObjectExists(sessionsObject, "session_price");
                                    if (priceObject != null) {
                                        // The third and fourth Currency arguments take two
                                        // separate price fields here, unlike the course loaders,
                                        // which repeat one price.
                                        Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                                CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                                CommonUtils.checkKeyStringExists(priceObject, "inr_price"),
                                                CommonUtils.checkKeyStringExists(priceObject, "usd_price"), "");

                                        // Most fields pass through as raw strings. Dates and
                                        // duration are not parsed in this step.
                                        MySession session = new MySession(sessionImagesList, sessionDaysList, selectedNgosList,
                                                CommonUtils.checkKeyStringExists(sessionsObject, "id"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_type"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_title"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "profile_type"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_description"),
                                                currency,
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "status"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_duration"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "from_date"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "to_date"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "currency_symbol"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "currency"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "time_zone"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "free_for_ngos"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "activate"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "deactivation_note"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "deleted_by_user"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "added_on"),
                                                CommonUtils.checkKeyStringExists(userJson, "id"),
                                                userName,
                                                CommonUtils.checkKeyStringExists(userJson, "username"),
                                                CommonUtils.checkKeyStringExists(userJson, "email"),
                                                CommonUtils.checkKeyStringExists(userJson, "phone"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "start_date"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "end_date"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "editable"));
                                        // Purchase Status
                                        String purchaseStatus = CommonUtils.checkKeyStringExists(sessionsObject, "purchase_status");
                                        // Same three-way handling as for courses: text other than
                                        // "true" or "false" leaves the constructor's default.
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            session.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            session.setPurchased(false);
                                        }
                                        // Added to Wishlist
                                        session.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(sessionsObject, "added_to_wishlist"));

                                        sessionList.add(session);
                                    }
                                }
                                if (coursesAndSessionsList.size() == 0) {
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.wishlist), false, 0, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.courses), false, 1, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.sessions), 2, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.archived_courses), 3, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.downloaded_courses), false, 4, new ArrayList<>()));
                                }
                                // Sessions go into section 0 together with the wishlist courses;
                                // setSessions leaves that section's course list as the first step
                                // set it.
                                if (coursesAndSessionsList.size() > 0)
                                    coursesAndSessionsList.get(0).setSessions(sessionList);

                                // Chained before the update call below. The next request runs on a
                                // later callback, so this order does not change the result.
                                getMyPurchasedSessions(limit, offset);

                                setUpdatedValueToLiveData(coursesList);
                            }
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();

                            // On an error status the chain goes on to purchased sessions with 7
                            // and 0.
                            setDefaultWishlistSessionLayout();
                        }
                    } else {
                        if (response.code() == 401) {
                            // On 401 the chain stops, so purchased sessions and archived courses
                            // are not loaded and no list is published.
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();

                            setDefaultWishlistSessionLayout();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // Bad JSON leaves section 0's sessions empty after a fresh clear and continues
                    // the chain.
                    setDefaultWishlistSessionLayout();
                } catch (IOException e) {
                    e.printStackTrace();

                    setDefaultWishlistSessionLayout();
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

                // A transport failure also continues to the purchased-sessions step.
                setDefaultWishlistSessionLayout();
            }
        });
    }

    /**
     * Fourth step and the most involved parse. For each purchased session it works out a local
     * start time, the end time of each day and which days can still be cancelled. It matches the
     * purchased day ids to those days and checks whether the signed-in user is one of the listed
     * NGOs. Results go into section 2.
     */
    private void getMyPurchasedSessions(int limit, int offset) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        final List<MyCourses> coursesList = new ArrayList<>();
        // Keyed by user id like purchased courses.
        ApiClient.getClient().create(ApiInterface.class).purchasedSessions("Token " + prefs.getToken(), prefs.getUserId(), limit, offset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject dataObject = null;
                            if (jsonObject.has("detail"))
                                dataObject = jsonObject.getJSONObject("detail");
                            if (dataObject != null) {
                                List<MySession> sessionList = new ArrayList<>();
                                JSONArray sessionsArray = dataObject.getJSONArray("session");
                                for (int i = 0; i < sessionsArray.length(); i++) {
                                    JSONObject sessionsObject = sessionsArray.getJSONObject(i);
                                    List<RowItem> sessionImagesList = new ArrayList<>();
                                    JSONArray sessionImagesArray = sessionsObject.getJSONArray("session_images");
                                    for (int j = 0; j < sessionImagesArray.length(); j++) {
                                        JSONObject sessionImagesObject = sessionImagesArray.getJSONObject(j);
                                        sessionImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(sessionImagesObject, "session_image_url"), CommonUtils.checkKeyStringExists(sessionImagesObject, "id")));
                                    }
                                    // The duration pattern is chosen by counting colon-separated
                                    // parts: "01:30:00" splits into 3 parts and uses "HH:mm:ss",
                                    // while "01:30" splits into 2 and uses "HH:mm".
                                    boolean is24Format = CommonUtils.checkKeyStringExists(sessionsObject, "session_duration").split(":").length > 2;
                                    String hourFormat;
                                    if (is24Format) {
                                        hourFormat = "HH:mm:ss";
                                    } else {
                                        hourFormat = "HH:mm";
                                    }

                                    String timeFormat;
                                    // to_date decides the date-time pattern used for from_date in
                                    // the steps below. A value with seconds, two colons, selects
                                    // the pattern with ":ss"; otherwise minutes only.
                                    if (CommonUtils.checkKeyStringExists(sessionsObject, "to_date").split(":").length > 2) {
                                        timeFormat = "yyyy-MM-dd HH:mm:ss";
                                    } else {
                                        timeFormat = "yyyy-MM-dd HH:mm";
                                    }
                                    // The duration string is parsed as a time of day so it can be
                                    // added to each day's start below.
                                    Date sessionDuration = CommonUtils.getDateFromString(CommonUtils.checkKeyStringExists(sessionsObject, "session_duration"), hourFormat);
                                    // from_date arrives in the pattern "yyyy-MM-dd'T'HH:mm:ss" and
                                    // is reformatted into timeFormat so the GMT conversion can
                                    // read it.
                                    String sessionFromDate = CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(sessionsObject, "from_date"),
                                            "yyyy-MM-dd'T'HH:mm:ss", timeFormat);
                                    // The server time is treated as GMT and shifted to the
                                    // device's zone, keeping the same pattern on input and output.
                                    String localFromTime = CommonUtils.convertGMTtoLocalDate(sessionFromDate, timeFormat, timeFormat);
                                    // Only the local clock time is kept, as 12-hour text: a local
                                    // time of 14:05 becomes "02:05 PM". Every day of the session
                                    // reuses this start time.
                                    String sessionTime = CommonUtils.changeDateFormat(localFromTime, timeFormat, "hh:mm aa");

                                    List<SessionDay> sessionDaysList = new ArrayList<>();
                                    List<SessionDay> sessionDaysListComplete = new ArrayList<>();
                                    JSONArray sessionDaysArray = sessionsObject.getJSONArray("session_days");
                                    for (int j = 0; j < sessionDaysArray.length(); j++) {
                                        JSONObject sessionDaysObject = sessionDaysArray.getJSONObject(j);
                                        String date = CommonUtils.checkKeyStringExists(sessionDaysObject, "day_date");
                                        // Days elapsed for this day's date. The cancellable check
                                        // below requires a value under 1.
                                        long diff = CommonUtils.getDaysElapsed(date, "yyyy-MM-dd");
                                        boolean isSessionExpired = false;
                                        boolean isLessThanOneHour = false;
                                        // Each day's start is its own date joined with the shared
                                        // local start time and parsed with the 12-hour pattern, so
                                        // "02:05 PM" on a given date gives that date at 14:05.
                                        Date sessionStartTime = CommonUtils.getDateFromString(date + " " + sessionTime,
                                                "yyyy-MM-dd hh:mm aa");
                                        // End of the day's slot: start plus duration. A start of
                                        // 02:05 PM with a duration of "01:30" ends at 03:35 PM.
                                        Date sessionExpiryTime = CommonUtils.addTimeToDate(sessionDuration, sessionStartTime);
                                        // The time appended to each day's date below is this end
                                        // time, not the start, formatted as "hh:mm aa", so the day
                                        // in the example above is shown with "03:35 PM".
                                        String teacherTime = CommonUtils.changeDateFormat(CommonUtils.getDateStringWithFormat(sessionExpiryTime, timeFormat), timeFormat,
                                                "hh:mm aa");
                                        // If the end time could not be built, both flags stay
                                        // false and only the day-count and refund flag decide the
                                        // cancellable list.
                                        if (sessionExpiryTime != null) {
                                            isSessionExpired = CommonUtils.isSessionExpired(sessionExpiryTime);
                                            isLessThanOneHour = CommonUtils.isLessThanOneHour(sessionStartTime);
                                        }
                                        // Only days that can still be cancelled go into the selectable list
                                        if (diff < 1 && CommonUtils.checkKeyBooleanExists(sessionDaysObject, "refund_cancel_requested")
                                                && !isSessionExpired && !isLessThanOneHour) {
                                            SessionDay sessionDay = new SessionDay();
                                            sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDaysObject, "id"));
                                            sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDaysObject, "name"));
                                            sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDaysObject, "day_date") + " " + teacherTime);
                                            sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDaysObject, "refund_cancel_requested"));
                                            sessionDaysList.add(sessionDay);
                                        }
                                        // Every day, cancellable or not, also goes into the
                                        // complete list, which later supplies both the purchased
                                        // days and the all-days list.
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(sessionDaysObject, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(sessionDaysObject, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(sessionDaysObject, "day_date") + " " + teacherTime);
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(sessionDaysObject, "refund_cancel_requested"));
                                        sessionDaysListComplete.add(sessionDay);
                                    }
                                    List<SessionDay> sessionDaysList1 = new ArrayList<>();
                                    // purchased_days is read as integers and compared with the day
                                    // ids as text, ignoring case.
                                    JSONArray purchasedDaysArr = sessionsObject.getJSONArray("purchased_days");
                                    for (int j = 0; j < purchasedDaysArr.length(); j++) {
                                        for (int k = 0; k < sessionDaysListComplete.size(); k++) {
                                            // A nested scan: for ids [12, 15] against days "12",
                                            // "13", "15", the result is days 12 and 15 in
                                            // purchased_days order. An id with no matching day is
                                            // skipped, and a repeated id adds the day twice.
                                            if (String.valueOf(purchasedDaysArr.getInt(j)).equalsIgnoreCase(sessionDaysListComplete.get(k).getId())) {
                                                sessionDaysList1.add(sessionDaysListComplete.get(k));
                                            }
                                        }
                                    }
                                    List<NGO> selectedNgosList = new ArrayList<>();
                                    JSONArray ngosArr = sessionsObject.getJSONArray("ngos_list");
                                    // Becomes true once any listed NGO id equals the stored user
                                    // id ignoring case, and then stays true for this session.
                                    boolean isFreeForLoggedInNgo = false;
                                    for (int z = 0; z < ngosArr.length(); z++) {
                                        JSONObject ngoObj = ngosArr.getJSONObject(z);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type"));
                                        selectedNgosList.add(ngo);
                                        // Once a match is found the comparison is skipped for the
                                        // remaining NGOs, though they are still added to the list.
                                        if (!isFreeForLoggedInNgo) {
                                            isFreeForLoggedInNgo = prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(ngoObj, "id"));
                                        }
                                    }

                                    JSONObject userJson = sessionsObject.getJSONObject("user");
                                    String userName = CommonUtils.checkKeyStringExists(userJson, "first_name") + " "
                                            + CommonUtils.checkKeyStringExists(userJson, "last_name");
                                    // As with wishlist sessions, a session without session_price
                                    // is dropped from section 2.
                                    JSONObject priceObject = CommonUtils.checkKeyObjectExists(sessionsObject, "session_price");
                                    if (priceObject != null) {
                                        Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                                CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                                CommonUtils.checkKeyStringExists(priceObject, "inr_price"),
                                                CommonUtils.checkKeyStringExists(priceObject, "usd_price"), "");

                                        // The constructor receives only the cancellable days. The
                                        // purchased days and the complete day list are attached
                                        // separately below.
                                        MySession session = new MySession(sessionImagesList, sessionDaysList, selectedNgosList,
                                                CommonUtils.checkKeyStringExists(sessionsObject, "id"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_type"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_title"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "profile_type"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_description"),
                                                currency,
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "status"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "session_duration"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "from_date"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "to_date"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "currency_symbol"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "currency"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "time_zone"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "free_for_ngos"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "activate"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "deactivation_note"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "deleted_by_user"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "added_on"),
                                                CommonUtils.checkKeyStringExists(userJson, "id"),
                                                userName,
                                                CommonUtils.checkKeyStringExists(userJson, "username"),
                                                CommonUtils.checkKeyStringExists(userJson, "email"),
                                                CommonUtils.checkKeyStringExists(userJson, "phone"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "start_date"),
                                                CommonUtils.checkKeyStringExists(sessionsObject, "end_date"),
                                                CommonUtils.checkKeyBooleanExists(sessionsObject, "editable"));
                                        // Purchase Status
                                        String purchaseStatus = CommonUtils.checkKeyStringExists(sessionsObject, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            session.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            session.setPurchased(false);
                                        }
                                        // Added to Wishlist
                                        session.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(sessionsObject, "added_to_wishlist"));
                                        // Repurchase
                                        session.setRepurchaseAvailable(CommonUtils.checkKeyBooleanExists(sessionsObject, "for_repurchase"));
                                        // Purchased Days List
                                        session.setPurchasedDays(sessionDaysList1);
                                        // All Days List
                                        session.setAllSessionDays(sessionDaysListComplete);
                                        // Is Free for Logged in NGO
                                        session.setFreeForLoggedInNGO(isFreeForLoggedInNgo);
                                        // Language
                                        session.setLanguage(CommonUtils.checkKeyStringExists(sessionsObject, "language"));
                                        // Only sessions that passed the price check reach section
                                        // 2.
                                        sessionList.add(session);
                                    }
                                }
                                if (coursesAndSessionsList.size() == 0) {
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.wishlist), false, 0, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.courses), false, 1, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.sessions), 2, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.archived_courses), 3, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.downloaded_courses), false, 4, new ArrayList<>()));
                                }

                                // Section 2 holds purchased sessions, set as a whole so it
                                // replaces any earlier list.
                                if (coursesAndSessionsList.size() > 2)
                                    coursesAndSessionsList.get(2).setSessions(sessionList);

                                // Moves to the last step with the same paging values.
                                getMyArchivedCourses(limit, offset);
                            }
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();

                            // On an error status the archived-course step still runs, so the chain
                            // can still publish.
                            setDefaultPurchasedSessionsLayout();
                        }
                    } else {
                        if (response.code() == 401) {
                            // On 401 the chain ends without the archived step, so the LiveData is
                            // not set on this path.
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();

                            setDefaultPurchasedSessionsLayout();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // Parse errors skip purchased sessions and continue to archived courses.
                    setDefaultPurchasedSessionsLayout();
                } catch (IOException e) {
                    e.printStackTrace();

                    setDefaultPurchasedSessionsLayout();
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

                // A transport failure also continues to the archived-course step.
                setDefaultPurchasedSessionsLayout();
            }
        });
    }

    /**
     * Session counterpart of removeCourseFromWishlist. It sends the caller's action type for one
     * session and, on success, reloads the library from the first step with limit 7 and offset 0.
     */
    public void removeSessionFromWishlist(MySession session, String type, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        progressDialogHandler.onShowProgress();
        // The kind is "session" and the id comes from session.getId(). The endpoint name says add,
        // but the action is whatever type the caller passes.
        ApiClient.getClient().create(ApiInterface.class).addSessionToWishlist("Token " + prefs.getToken(), "session", type, session.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String errMsg = "Success";
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }
                            // Same fixed reload as the course version, showing progress again
                            // through the same handler.
                            getCoursesAndSessions(7, 0, progressDialogHandler);
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }

                            // On failure no reload happens and the handler receives the shown
                            // message.
                            progressDialogHandler.onError(errMsg);
                        }
                    } else {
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
     * Archives or unarchives a session. Unlike archiveUnArchiveCourse, a success here reloads the
     * whole library.
     */
    public void archiveUnArchiveSession(MySession session, boolean isArchived, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        progressDialogHandler.onShowProgress();
        // true sends "archive", false sends "unarchive", with kind "session".
        ApiClient.getClient().create(ApiInterface.class).addSessionToWishlist("Token " + prefs.getToken(), "session", isArchived ? "archive" : "unarchive", session.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            String errMsg = "Success";
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            // No empty check here, unlike the other actions, so an empty server
                            // message still produces an empty toast.
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onSuccess();
                            // Reload after success so that sections 0 to 4 reflect the new archive
                            // state.
                            getCoursesAndSessions(7, 0, progressDialogHandler);
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errMsg);
                        }
                    } else {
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
     * Final step of the chain. It loads archived courses into section 3, fills section 4 from
     * device storage and publishes the completed list. Archived courses are parsed like wishlist
     * courses, but only the purchase flag is applied.
     */
    private void getMyArchivedCourses(int limit, int offset) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        final List<MyCourses> coursesList = new ArrayList<>();
        // The same list endpoint with kind "archived_courses".
        ApiClient.getClient().create(ApiInterface.class).archiveWishlistCourseSession("Token " + prefs.getToken(), "archived_courses", limit, offset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject dataObject = null;
                            if (jsonObject.has("detail"))
                                dataObject = jsonObject.getJSONObject("detail");
                            if (dataObject != null) {
                                List<Course> coursesList1 = new ArrayList<>();
                                JSONArray coursesArray = dataObject.getJSONArray("course");
                                for (int i = 0; i < coursesArray.length(); i++) {
                                    JSONObject coursesObject = coursesArray.getJSONObject(i);
                                    List<RowItem> courseImagesList = new ArrayList<>();
                                    JSONArray coursesImagesArray = coursesObject.getJSONArray("course_images");
                                    for (int j = 0; j < coursesImagesArray.length(); j++) {
                                        JSONObject courseImagesObject = coursesImagesArray.getJSONObject(j);
                                        courseImagesList.add(new RowItem(CommonUtils.checkKeyStringExists(courseImagesObject, "course_image_url"), CommonUtils.checkKeyStringExists(courseImagesObject, "id")));
                                    }

                                    List<Modules> modulesList = new ArrayList<>();
                                    JSONArray modulesArray = coursesObject.getJSONArray("modules");
                                    for (int j = 0; j < modulesArray.length(); j++) {
                                        JSONObject modulesObject = modulesArray.getJSONObject(j);
                                        Modules modules = new Modules(CommonUtils.checkKeyStringExists(modulesObject, "id"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_name"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_price"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "currency"),
                                                CommonUtils.checkKeyStringExists(modulesObject, "module_video"));

                                        modulesList.add(modules);
                                    }

                                    List<NGO> selectedNgosList = new ArrayList<>();
                                    JSONArray ngosArr = coursesObject.getJSONArray("ngos_list");
                                    for (int z = 0; z < ngosArr.length(); z++) {
                                        JSONObject ngoObj = ngosArr.getJSONObject(z);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type"));
                                        selectedNgosList.add(ngo);
                                    }
                                    ArrayList<RowItem> reviewList = new ArrayList<>();
                                    JSONObject userJson = coursesObject.getJSONObject("user");
                                    String userName = CommonUtils.checkKeyStringExists(userJson, "first_name") + " "
                                            + CommonUtils.checkKeyStringExists(userJson, "last_name");
                                    JSONObject priceObject = coursesObject.getJSONObject("price");

                                    Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceObject, "id"),
                                            CommonUtils.checkKeyStringExists(priceObject, "tier"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"),
                                            CommonUtils.checkKeyStringExists(priceObject, "price"), "");
                                    // Same rule as the other course loaders: only the text "true"
                                    // in any case counts as editable.
                                    boolean isEditable = CommonUtils.checkKeyStringExists(coursesObject, "editable").equalsIgnoreCase("true");
                                    Course course = new Course(CommonUtils.checkKeyStringExists(coursesObject, "id"), courseImagesList,
                                            modulesList, selectedNgosList,
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_name"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_description"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "course_type"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "email"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "profile_type"),
                                            currency,
                                            CommonUtils.checkKeyStringExists(coursesObject, "currency"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "status"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "added_on"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "activate"),
                                            CommonUtils.checkKeyStringExists(coursesObject, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(coursesObject, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userJson, "id"),
                                            userName,
                                            CommonUtils.checkKeyStringExists(userJson, "phone"),
                                            CommonUtils.checkKeyStringExists(userJson, "username"),
                                            reviewList, isEditable);
                                    // Purchase Status
                                    String purchaseStatus = CommonUtils.checkKeyStringExists(coursesObject, "purchase_status");
                                    // Only purchase status is applied here; the wishlist and
                                    // archive flags are left at the Course defaults.
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }
                                    coursesList1.add(course);
                                }
                                if (coursesAndSessionsList.size() == 0) {
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.wishlist), false, 0, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.courses), false, 1, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.sessions), 2, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.archived_courses), 3, new ArrayList<>()));
                                    coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.downloaded_courses), false, 4, new ArrayList<>()));
                                }
                                // Archived courses go into section 3.
                                if (coursesAndSessionsList.size() > 3)
                                    coursesAndSessionsList.get(3).setCourses(coursesList1);
                                // Section 4 is filled from CommonUtils.getAllOfflineCourses, and
                                // only when read-storage permission is already granted. Without
                                // it, section 4 keeps whatever it held, which is empty after a
                                // fresh clear.
                                if (coursesAndSessionsList.size() >= 4 && PermissionHandler.checkIfAlreadyhavePermission(context, PermissionHandler.READ_STORAGE)) {
                                    coursesAndSessionsList.get(4).setCourses(CommonUtils.getAllOfflineCourses(context));
                                }
                                // Closes the progress dialog through CommonUtils; the caller's
                                // handler was already told of success or error by the first step.
                                CommonUtils.hideProgressDialog();
                                setUpdatedValueToLiveData(coursesList);
                                // setValue must run on the main thread. Retrofit on Android runs
                                // enqueue callbacks there, so this call is allowed.
                                coursesLiveDataList.setValue(coursesAndSessionsList);
                            }
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();

                            // An error status publishes through the default layout so the screen
                            // still receives the sections already filled.
                            setDefaultArchivedCourseLayout();
                        }
                    } else {
                        if (response.code() == 401) {
                            // On 401 the chain ends without publishing and the user is redirected.
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();

                            setDefaultArchivedCourseLayout();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    // Bad JSON still ends in a published list through the fallback.
                    setDefaultArchivedCourseLayout();
                } catch (IOException e) {
                    e.printStackTrace();

                    setDefaultArchivedCourseLayout();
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

                // A transport failure also ends the chain by publishing the existing sections.
                setDefaultArchivedCourseLayout();
            }
        });
    }

    /**
     * Deletes one purchased course or session by id. On success it reloads the whole library with
     * limit 7 and offset 0; on failure it only reports through toasts and the handler.
     */
    public void deletePurchasedCourseSession(String id, boolean isCourse, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        progressDialogHandler.onShowProgress();
        // isCourse picks the kind: true sends "course", false sends "session".
        ApiClient.getClient().create(ApiInterface.class).deletePurchasedCourseSession("Token " + prefs.getToken(), isCourse ? "course" : "session", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String errMsg = "Success";
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }
                            // The reload shows progress again through the same handler that has
                            // just received onSuccess.
                            getCoursesAndSessions(7, 0, progressDialogHandler);
                        } else {
                            String errMsg = statusType;
                            if (jsonObject.has("message"))
                                errMsg = jsonObject.getString("message");
                            else errMsg = "Error Code: " + errMsg;
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            }

                            // The handler receives the same message the toast shows.
                            progressDialogHandler.onError(errMsg);
                        }
                    } else {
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
     * Appends the given entries after whatever sections the shared list already holds.
     */
    private void setUpdatedValueToLiveData(List<MyCourses> coursesList) {
        coursesAndSessionsList.addAll(coursesList);
    }

    // Each load step moves on to the next one even when it fails
    private void setDefaultWishlistCourseLayout() {
        // Fallback when the wishlist-course step fails; it starts purchased courses with 7 and 0
        // rather than the caller's paging.
        getMyPurchasedCourses(7, 0);
    }

    /**
     * Fallback when purchased courses fail; it continues with wishlisted sessions.
     */
    private void setDefaultPurchasedCoursesLayout() {
        getMyWishlistSessions(7, 0);
    }

    /**
     * Fallback when wishlisted sessions fail; it continues with purchased sessions.
     */
    private void setDefaultWishlistSessionLayout() {
        getMyPurchasedSessions(7, 0);
    }

    /**
     * Fallback when purchased sessions fail; it continues with the archived-course step, which
     * publishes the list.
     */
    private void setDefaultPurchasedSessionsLayout() {
        getMyArchivedCourses(7, 0);
    }

    /**
     * Last fallback: it closes the chain without archived results by making sure the five sections
     * exist, adding offline courses if permitted and publishing the list.
     */
    private void setDefaultArchivedCourseLayout() {
        // Built here too, because when every earlier step failed no one has created the sections
        // yet.
        if (coursesAndSessionsList.size() == 0) {
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.wishlist), false, 0, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.courses), false, 1, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.sessions), 2, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.archived_courses), 3, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.downloaded_courses), false, 4, new ArrayList<>()));
        }
        if (context == null) {
            context = MyApplication.get();
        }
        // Any exception from the permission check or the offline read is logged and ignored, so
        // publishing below still happens.
        try {
            if (coursesAndSessionsList.size() >= 4 && PermissionHandler.checkIfAlreadyhavePermission(context, PermissionHandler.READ_STORAGE)) {
                coursesAndSessionsList.get(4).setCourses(CommonUtils.getAllOfflineCourses(context));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // The progress dialog is closed on this path as well, so an end without archived data
        // still hides it.
        CommonUtils.hideProgressDialog();
        // Publishes the same shared list object as the normal path, with any sections the earlier
        // steps managed to fill.
        coursesLiveDataList.setValue(coursesAndSessionsList);
    }

    /**
     * Offline layout used by getCoursesList when there is no network. Only the on-device section
     * can gain data here.
     */
    private void setDefaultLayout() {
        // Sections are created only when the list is empty; an earlier online load's contents are
        // kept and published again.
        if (coursesAndSessionsList.size() == 0) {
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.wishlist), false, 0, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.courses), false, 1, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.sessions), 2, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.archived_courses), 3, new ArrayList<>()));
            coursesAndSessionsList.add(new MyCourses(context.getResources().getString(R.string.downloaded_courses), false, 4, new ArrayList<>()));
        }
        if (context == null) {
            context = MyApplication.get();
        }
        try {
            // With storage permission, section 4 is refreshed from the device even while offline;
            // any error during the read is logged and skipped.
            if (coursesAndSessionsList.size() >= 4 && PermissionHandler.checkIfAlreadyhavePermission(context, PermissionHandler.READ_STORAGE)) {
                coursesAndSessionsList.get(4).setCourses(CommonUtils.getAllOfflineCourses(context));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // Closes any progress dialog left open, although no request was made on this path.
        CommonUtils.hideProgressDialog();
        // Setting the value here lets the screen show the empty or earlier sections at once,
        // without waiting for a network result.
        coursesLiveDataList.setValue(coursesAndSessionsList);
    }
}
