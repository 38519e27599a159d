/*
 * Loads one course's detail from the server, turns its JSON into a Course and posts it on
 * courseLiveData. It also sends the purchase, free-purchase, wishlist, delete, activation and
 * module-video requests. Each public method builds a Retrofit call whose header is "Token " plus
 * the stored token, then enqueues it. Every method except deleteCourse and
 * activateDeactivateCourse first sets up the shared context and prefs fields; those two read the
 * fields as already set. Each response body is parsed as a JSON object whose "statusType" decides
 * success, and the outcome goes to the caller's ProgressDialogHandler or, for module videos, to
 * onModuleVideoReceived. A successful purchase chains into a fresh course-detail request, so the
 * observed Course picks up the new purchase state.
 */
package com.torsaria.courseAndSessionView.courseView.viewCourse;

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
 * Extends ViewModel, so an instance outlives configuration changes of the screen that owns it and
 * keeps the last Course posted on courseLiveData across them.
 */
public class ViewCourseViewModel extends ViewModel {
    /**
     * Filled on first use from MyApplication.get() and then reused for toasts, string resources
     * and building prefs; nothing in this class clears it.
     */
    private Context context;
    /**
     * Created from context on first use; it supplies the auth token for every request, the user id
     * matched against the course's NGO list, and the name and phone sent with a free purchase.
     */
    private SharedPrefsHandler prefs;
    /**
     * Receives a new Course only when a course-detail response has statusType "success" and
     * contains both "detail" and "detail.course"; every error path leaves the previous value in
     * place.
     */
    public MutableLiveData<Course> courseLiveData = new MutableLiveData<>();

    /**
     * Entry point for loading a course. When CommonUtils reports no network, it shows only a short
     * toast and never calls the progress handler, so a caller must not wait for a callback in that
     * case.
     */
    public void getCourseDetail(String courseId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // The lazy setup is needed here because the network check below uses context before
        // courseDetail runs.
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        if (CommonUtils.isNetworkAvailable(context)) {
            courseDetail(courseId, progressDialogHandler);
        } else {
            // Offline, no request is made and courseLiveData keeps its previous value.
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by getCourseDetail and the purchase success path. It skips the network check, shows
     * progress, and does all parsing inside the callback below.
     */
    private void courseDetail(String courseId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Repeated so the method stands on its own whichever caller reaches it; prefs must exist
        // before prefs.getToken() runs below.
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // Each response branch and both caught exception types below end in one onSuccess or
        // onError call on this handler.
        progressDialogHandler.onShowProgress();
        // A service proxy is created from the shared client for each request; every request method
        // in this class repeats this step.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getCourseDetail("Token " + prefs.getToken(), courseId);
        // enqueue runs the request off the calling thread. Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which lets these callbacks show toasts and call
        // setValue.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx HTTP codes. This check separates
                    // server-level JSON statuses from the HTTP errors handled in the else branch.
                    if (response.body() != null) {
                        // string() reads the whole body and can be called only once; its
                        // IOException is caught at the bottom of this method.
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject resultJson = new JSONObject(res);
                        // getString throws JSONException when "statusType" is absent. That lands
                        // in the catch below, which reports the parser message to the handler
                        // without a toast.
                        String statusType = resultJson.getString("statusType");
                        // The comparison ignores case, so "Success" or "SUCCESS" also count; any
                        // other value, even an empty one, goes to the error branch.
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detail = null;
                            // A missing "detail" or "course" object is tolerated: nothing is
                            // posted, yet onSuccess still fires further down.
                            if (resultJson.has("detail")) {
                                detail = resultJson.getJSONObject("detail");
                            }
                            if (detail != null) {
                                JSONObject courseJson = null;
                                if (detail.has("course")) {
                                    courseJson = detail.getJSONObject("course");
                                }
                                if (courseJson != null) {
                                    // This one list carries both images and videos. The selected
                                    // flag tells them apart: true for images, false for videos.
                                    // Images come first, each group in response order.
                                    List<RowItem> courseImages = new ArrayList<>();
                                    // Unlike the optional keys read through CommonUtils,
                                    // getJSONArray requires "course_images" to exist as an array.
                                    // The same holds for "course_videos", "modules" and
                                    // "ngos_list", and getJSONObject does the same for "user" and
                                    // "price" below. A missing one throws JSONException and aborts
                                    // the parse before anything is posted.
                                    JSONArray imagesJsonArray = courseJson.getJSONArray("course_images");
                                    for (int i = 0; i < imagesJsonArray.length(); i++) {
                                        JSONObject imageJson = imagesJsonArray.getJSONObject(i);
                                        RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(imageJson, "course_image_url"),
                                                CommonUtils.checkKeyStringExists(imageJson, "id"));
                                        rowItem.setSelected(true);
                                        courseImages.add(rowItem);
                                    }
                                    JSONArray videosJsonArray = courseJson.getJSONArray("course_videos");
                                    for (int i = 0; i < videosJsonArray.length(); i++) {
                                        // get(i) returns the raw element, so a JSON null or a
                                        // non-object entry is skipped here instead of making
                                        // getJSONObject throw. For example, an array [null,
                                        // {"id":3}] adds only the second entry.
                                        Object video = videosJsonArray.get(i);
                                        if (video != null && !video.toString().trim().equalsIgnoreCase("null") && video instanceof JSONObject) {
                                            JSONObject videoJson = videosJsonArray.getJSONObject(i);
                                            RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(videoJson, "course_video_url"),
                                                    CommonUtils.checkKeyStringExists(videoJson, "id"));
                                            rowItem.setSelected(false);
                                            courseImages.add(rowItem);
                                        }
                                    }
                                    // Holds every module that has a price object, unless the
                                    // course is a purchase later deleted by its owner; then only
                                    // modules flagged is_purchased remain.
                                    List<Modules> purchasedModules = new ArrayList<>();
                                    JSONArray modulesJsonArray = courseJson.getJSONArray("modules");
                                    // The value is read through the string helper and compared
                                    // with "true" ignoring case; any other text counts as not
                                    // purchased.
                                    boolean coursePurchased = CommonUtils.checkKeyStringExists(courseJson, "purchase_status").equalsIgnoreCase("true");
                                    // deleted_by_user also feeds the Course constructor and
                                    // setDeletedByOwner further down; here it only picks which
                                    // module loop runs.
                                    boolean deletePurchase = CommonUtils.checkKeyBooleanExists(courseJson, "deleted_by_user");
                                    // A purchased course deleted by its owner only shows the modules the user bought
                                    if (coursePurchased && deletePurchase) {
                                        // Example: module A (is_purchased true), B (false) and C
                                        // (true, but no "price" object) yield only A. C is dropped
                                        // by the price check and B by the purchase check.
                                        for (int i = 0; i < modulesJsonArray.length(); i++) {
                                            JSONObject moduleJson = modulesJsonArray.getJSONObject(i);
                                            // In both loops, a null result from this lookup drops
                                            // the module from the course entirely.
                                            JSONObject priceJsonObject = CommonUtils.checkKeyObjectExists(moduleJson, "price");
                                            if (priceJsonObject != null) {
                                                // The price object's "price" fills both the third
                                                // and fourth Currency arguments and the fifth is
                                                // empty. The course-level Currency below uses the
                                                // same shape.
                                                Currency moduleCurrency = new Currency(CommonUtils.checkKeyStringExists(priceJsonObject, "id"),
                                                        CommonUtils.checkKeyStringExists(priceJsonObject, "tier"),
                                                        CommonUtils.checkKeyStringExists(priceJsonObject, "price"),
                                                        CommonUtils.checkKeyStringExists(priceJsonObject, "price"), "");
                                                // The module's own "price" and "currency" strings
                                                // are kept next to the nested Currency built from
                                                // its "price" object.
                                                Modules module = new Modules(CommonUtils.checkKeyStringExists(moduleJson, "id"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "module_name"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "price"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "currency"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "module_video"));
                                                module.setModuleCurrency(moduleCurrency);
                                                module.setPurchased(CommonUtils.checkKeyBooleanExists(moduleJson, "is_purchased"));
                                                module.setCurrencySymbol(CommonUtils.checkKeyStringExists(moduleJson, "currency_symbol"));
                                                // Reads is_purchased again for the filter; this is
                                                // the same value that setPurchased stored on the
                                                // module just above.
                                                if (CommonUtils.checkKeyBooleanExists(moduleJson, "is_purchased")) {
                                                    purchasedModules.add(module);
                                                }
                                            }
                                        }
                                    } else {
                                        // For any course that is not a deleted purchase, every
                                        // priced module is kept whether bought or not, and each
                                        // carries its own purchased flag.
                                        for (int i = 0; i < modulesJsonArray.length(); i++) {
                                            JSONObject moduleJson = modulesJsonArray.getJSONObject(i);
                                            JSONObject priceJsonObject = CommonUtils.checkKeyObjectExists(moduleJson, "price");
                                            if (priceJsonObject != null) {
                                                Currency moduleCurrency = new Currency(CommonUtils.checkKeyStringExists(priceJsonObject, "id"),
                                                        CommonUtils.checkKeyStringExists(priceJsonObject, "tier"),
                                                        CommonUtils.checkKeyStringExists(priceJsonObject, "price"),
                                                        CommonUtils.checkKeyStringExists(priceJsonObject, "price"), "");
                                                Modules module = new Modules(CommonUtils.checkKeyStringExists(moduleJson, "id"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "module_name"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "price"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "currency"),
                                                        CommonUtils.checkKeyStringExists(moduleJson, "module_video"));
                                                module.setModuleCurrency(moduleCurrency);
                                                module.setPurchased(CommonUtils.checkKeyBooleanExists(moduleJson, "is_purchased"));
                                                module.setCurrencySymbol(CommonUtils.checkKeyStringExists(moduleJson, "currency_symbol"));
                                                // Adding without checking is_purchased is the only
                                                // difference from the filtered loop above.
                                                purchasedModules.add(module);
                                            }
                                        }
                                    }
                                    // Every NGO entry is kept in response order. The flag turns
                                    // true once any NGO id equals the logged-in user's id,
                                    // ignoring case.
                                    List<NGO> ngoList = new ArrayList<>();
                                    boolean isFreeForLoggedInNGO = false;
                                    JSONArray ngosJsonArray = courseJson.getJSONArray("ngos_list");
                                    for (int i = 0; i < ngosJsonArray.length(); i++) {
                                        JSONObject ngoJson = ngosJsonArray.getJSONObject(i);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoJson, "id"),
                                                CommonUtils.checkKeyStringExists(ngoJson, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoJson, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoJson, "username"),
                                                CommonUtils.checkKeyStringExists(ngoJson, "email"),
                                                CommonUtils.checkKeyStringExists(ngoJson, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoJson, "profile_type"));
                                        ngoList.add(ngo);
                                        // After the first match the comparison is skipped for the
                                        // rest of the list, so a later non-matching NGO cannot
                                        // reset the flag. For example, user id "12" with NGO ids
                                        // "5", "12", "8" ends true.
                                        if (!isFreeForLoggedInNGO) {
                                            isFreeForLoggedInNGO = prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(ngoJson, "id"));
                                        }
                                    }
                                    // Passed to the Course constructor empty; the videos parsed
                                    // above live in courseImages instead.
                                    List<RowItem> courseVideos = new ArrayList<>();
                                    // "user" and "price" must be JSON objects here; a missing one
                                    // throws JSONException and nothing is posted.
                                    JSONObject userJson = courseJson.getJSONObject("user");
                                    JSONObject priceJsonObject = courseJson.getJSONObject("price");
                                    Currency currency = new Currency(CommonUtils.checkKeyStringExists(priceJsonObject, "id"),
                                            CommonUtils.checkKeyStringExists(priceJsonObject, "tier"),
                                            CommonUtils.checkKeyStringExists(priceJsonObject, "price"),
                                            CommonUtils.checkKeyStringExists(priceJsonObject, "price"), "");
                                    // The first and last names are joined with a single space, so
                                    // the result always contains that space even when either part
                                    // is empty.
                                    String uName = CommonUtils.checkKeyStringExists(userJson, "first_name") + " " + CommonUtils.checkKeyStringExists(userJson, "last_name");
                                    // The constructor's last argument comes from the "editable"
                                    // key, compared with "true" ignoring case.
                                    boolean futureScope = CommonUtils.checkKeyStringExists(courseJson, "editable").equalsIgnoreCase("true");
                                    // Arguments must follow the Course constructor's order
                                    // exactly. Many neighbours are plain strings or booleans, so a
                                    // swapped pair still compiles.
                                    Course course = new Course(CommonUtils.checkKeyStringExists(courseJson, "id"),
                                            courseImages,
                                            purchasedModules,
                                            ngoList,
                                            CommonUtils.checkKeyStringExists(courseJson, "course_name"),
                                            CommonUtils.checkKeyStringExists(courseJson, "course_description"),
                                            CommonUtils.checkKeyStringExists(courseJson, "course_type"),
                                            CommonUtils.checkKeyStringExists(courseJson, "email"),
                                            CommonUtils.checkKeyStringExists(courseJson, "profile_type"),
                                            currency,
                                            CommonUtils.checkKeyStringExists(courseJson, "currency"),
                                            CommonUtils.checkKeyBooleanExists(courseJson, "status"),
                                            CommonUtils.checkKeyStringExists(courseJson, "added_on"),
                                            CommonUtils.checkKeyStringExists(courseJson, "currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(courseJson, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(courseJson, "activate"),
                                            CommonUtils.checkKeyStringExists(courseJson, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(courseJson, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userJson, "id"),
                                            uName,
                                            CommonUtils.checkKeyStringExists(userJson, "phone"),
                                            CommonUtils.checkKeyStringExists(userJson, "username"),
                                            courseVideos,
                                            futureScope);
                                    // Recomputed with the same rule as coursePurchased above.
                                    course.setPurchased(CommonUtils.checkKeyStringExists(courseJson, "purchase_status").equalsIgnoreCase("true"));
                                    course.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(courseJson, "added_to_wishlist"));
                                    course.setArchived(CommonUtils.checkKeyBooleanExists(courseJson, "added_to_archive"));
                                    course.setFreeForLoggedInNGO(isFreeForLoggedInNGO);
                                    course.setLanguage(CommonUtils.checkKeyStringExists(courseJson, "language"));
                                    course.setToBePurchasedPrice(CommonUtils.checkKeyStringExists(courseJson, "to_be_purchased_price"));
                                    course.setDeletedByOwner(CommonUtils.checkKeyBooleanExists(courseJson, "deleted_by_user"));
                                    // Only a "state" of "draft", in any case, marks the course as
                                    // under review; any other value leaves it false.
                                    course.setUnderReview(CommonUtils.checkKeyStringExists(courseJson, "state").equalsIgnoreCase("draft"));
                                    // setValue must run on the main thread, which holds here
                                    // because Retrofit delivers this callback there. All the
                                    // setters above run first, so observers receive a complete
                                    // Course.
                                    courseLiveData.setValue(course);
                                }
                            }
                            // Fires after a success status whether or not a Course was posted.
                            progressDialogHandler.onSuccess();
                        } else {
                            // Prefers the server's "message". Otherwise the text is built from the
                            // status, e.g. statusType "fail" gives "Error Code: fail". The same
                            // text is shown as a long toast and passed to onError.
                            String message = null;
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        // Here the login redirect runs before onError("401"). The other request
                        // methods report the localized unauthorized text first and then redirect.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The text is the localized prefix followed directly by the numeric
                            // HTTP code. The same string goes to the toast and to onError.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    // JSON and body-read failures are reported only through onError; this path
                    // shows no toast.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers requests that produced no HTTP response at all.
                LogUtil.e(t.getMessage());
                // Retrofit reports network problems such as timeouts or a lost connection as
                // IOException, which gets the internet-check toast. Other throwables, such as
                // failures building the request, get the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // Throwable messages can be null, so the handler may receive no text at all.
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Buys a course or session by id and type. Unlike getCourseDetail it does not check
     * connectivity first, so offline it ends in onFailure.
     */
    public void purchaseCourseOrSession(String id, String type, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // On success the handler gets onSuccess, then onShowProgress again from courseDetail, then
        // that request's own onSuccess or onError. The handler must therefore cope with being
        // shown again after success.
        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.buyCourseOrSession("Token " + prefs.getToken(), id, type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject resultJson = new JSONObject(res);
                        String statusType = resultJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess is reported before the toast and before the refresh
                            // request starts.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            }
                            // Shows the server's message, or "Success" when the response has none.
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            // Reloads with the same id so courseLiveData gets the updated purchase
                            // state. The id goes to the course-detail endpoint whatever the type
                            // argument was.
                            courseDetail(id, progressDialogHandler);
                        } else {
                            String message = null;
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        // For a 401, the localized unauthorized text reaches the handler before
                        // the redirect to login.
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
     * Sends a wishlist change for one course. The item kind is fixed to "course", and value is
     * passed through unchanged ahead of the course id.
     */
    public void addToWishlist(String courseId, String value, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.addCourseToWishlist("Token " + prefs.getToken(), "course", value, courseId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject resultJson = new JSONObject(res);
                        String statusType = resultJson.getString("statusType");
                        // The default "Success" is used only when the response has no "message".
                        // An empty server message suppresses the toast, but onSuccess has already
                        // been called.
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            }
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            String message = null;
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            // An empty server message still reaches onError, just without a toast.
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                            progressDialogHandler.onError(message);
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
     * Records a zero-cost purchase of the given course without any payment step. The server is
     * told mode "free", status "success" and amount "0".
     */
    public void updateFreePurchaseStatus(Course course, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String accessToken = "Token " + prefs.getToken();
        // Joins module ids with commas and no spaces, in list order: ids "4", "7", "9" become
        // "4,7,9". The emptiness test looks at the builder itself, so if the first id is blank,
        // the next id is written without a leading comma.
        StringBuilder includedModules = new StringBuilder();
        // When the Course came from courseDetail, this list holds its priced modules, already
        // filtered to purchased ones for a deleted purchase.
        for (int i = 0; i < course.getModules().size(); i++) {
            if (includedModules.toString().trim().length() == 0) {
                includedModules.append(course.getModules().get(i).getId());
            } else {
                includedModules.append(",");
                includedModules.append(course.getModules().get(i).getId());
            }
        }
        // Sends a fixed set of form keys, most of them empty. Only mode, status, amount,
        // productinfo, firstname, phone, udf1, udf2, udf3 and request_from carry values.
        HashMap<String, String> map = new HashMap<>();
        map.put("mihpayid", "");
        map.put("mode", "free");
        map.put("status", "success");
        map.put("unmappedstatus", "");
        map.put("key", "");
        map.put("txnid", "");
        map.put("amount", "0");
        map.put("cardCategory", "");
        map.put("discount", "");
        map.put("net_amount_debit", "");
        map.put("addedon", "");
        map.put("productinfo", course.getCourseName());
        map.put("firstname", prefs.getFullName());
        map.put("lastname", "");
        map.put("address1", "");
        map.put("address2", "");
        map.put("city", "");
        map.put("state", "");
        map.put("country", "");
        map.put("zipcode", "");
        map.put("phone", prefs.getPhone());
        // udf1 to udf3 carry the item kind, the course id and the comma-joined module ids built
        // above.
        map.put("udf1", "course");
        map.put("udf2", course.getCourseId());
        map.put("udf3", includedModules.toString());
        map.put("udf4", "");
        map.put("udf5", "");
        map.put("udf6", "");
        map.put("udf7", "");
        map.put("udf8", "");
        map.put("udf9", "");
        map.put("udf10", "");
        map.put("hash", "");
        map.put("field1", "");
        map.put("field2", "");
        map.put("field3", "");
        map.put("field4", "");
        map.put("field5", "");
        map.put("field6", "");
        map.put("field7", "");
        map.put("field8", "");
        map.put("field9", "");
        map.put("payment_source", "");
        map.put("PG_TYPE", "");
        map.put("bank_ref_num", "");
        map.put("bankcode", "");
        map.put("error", "");
        map.put("error_Message", "");
        map.put("cardToken", "");
        map.put("name_on_card", "");
        map.put("cardnum", "");
        map.put("cardhash", "");
        map.put("device_type", "");
        map.put("request_from", "android");

        // Unlike the other requests, this one shows no toast on any outcome; results reach only
        // the handler.
        Call<ResponseBody> call = apiInterface.savePurchaseStatus(accessToken, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject resultJson = new JSONObject(res);
                        String statusType = resultJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            if (resultJson.has("detail")) {
                                resultJson.getJSONObject("detail");
                            }
                        } else {
                            String message = null;
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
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
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Single-method callback through which a listener learns that a course was deleted.
     */
    public interface RefreshCourseDataCallback {
        void onCourseDeleted();
    }

    /**
     * Deletes the course by its id. It does not set up context or prefs itself, so a method that
     * does, such as getCourseDetail, must have run on this instance first.
     */
    public void deleteCourse(Course course, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.deleteCourse("Token " + prefs.getToken(), course.getCourseId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject resultJson = new JSONObject(res);
                        String statusType = resultJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // courseLiveData is not changed here; the handler is the only signal
                            // that the deletion succeeded.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String message = null;
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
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
     * Sends the activate argument unchanged along with the course id. It needs the same earlier
     * setup of context and prefs as deleteCourse.
     */
    public void activateDeactivateCourse(Course course, String activate, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.activateDeactivateCourse("Token " + prefs.getToken(), course.getCourseId(), activate);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject resultJson = new JSONObject(res);
                        String statusType = resultJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // The Course on courseLiveData keeps its old activation flag;
                            // getCourseDetail fetches the new state.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String message = null;
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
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
     * Asks the server for an authenticated video URL for one module and hands it to the listener.
     * It shows no progress dialog and does not check connectivity first.
     */
    public void moduleAuthenticatedVideoUrl(String moduleId, onModuleVideoReceived moduleVideoReceived) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getModuleAuthenticatedVideo("Token " + prefs.getToken(), moduleId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();
                        LogUtil.d(res);
                        JSONObject resultJson = new JSONObject(res);
                        String statusType = resultJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // The URL is read from the top-level "url" key, not from a "detail"
                            // object as in the course response. No toast is shown on success.
                            String url = CommonUtils.checkKeyStringExists(resultJson, "url");
                            moduleVideoReceived.onAuthenticatedUrlReceived(url);
                        } else {
                            // Any non-success status maps to the fixed text "Error", whatever
                            // message the server sent.
                            moduleVideoReceived.onError("Error");
                        }
                    } else {
                        if (response.code() == 401) {
                            // As in courseDetail, the redirect runs before "401" is reported.
                            CommonUtils.redirectToLogin(context);
                            moduleVideoReceived.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            moduleVideoReceived.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    moduleVideoReceived.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    moduleVideoReceived.onError(e.getMessage());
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
                moduleVideoReceived.onError(t.getMessage());
            }
        });
    }

    /**
     * Each handled outcome of a moduleAuthenticatedVideoUrl request ends in one of these calls:
     * the URL on success, or a message on each error path.
     */
    public interface onModuleVideoReceived {
        void onAuthenticatedUrlReceived(String url);

        void onError(String message);
    }
}
