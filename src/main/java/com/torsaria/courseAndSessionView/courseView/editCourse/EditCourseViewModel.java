/*
 * Loads one course and the lookup lists for its edit form from the server, then sends course and
 * module edits back. Every request builds an ApiInterface from ApiClient, prefixes the stored
 * token with "Token ", enqueues asynchronously, and treats a JSON "statusType" of "success" as the
 * only success. Loaded data reaches observers through the MutableLiveData fields, while save
 * results go to ProgressDialogHandler and EditModuleCallback callbacks plus Toasts. The context
 * and prefs fields are set only by getCourseDetail or getCourseMetaData, so one of them must run
 * before the update, add or cancel-related methods, which read prefs directly. The two module
 * calls are kept in fields so the cancel methods can abort an upload that is still in flight.
 */
package com.torsaria.courseAndSessionView.courseView.editCourse;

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

public class EditCourseViewModel extends ViewModel {

    /**
     * Filled by getCourseMeta with the currency codes the user may pick; for mentor and parent
     * users the list is narrowed to a single code.
     */
    public MutableLiveData<List<String>> currencyLiveDataList =  new MutableLiveData<>();
    /**
     * Created lazily by getCourseDetail and then reused, so observers of an earlier return value
     * also see data from later loads.
     */
    private MutableLiveData<Course> courseLiveData;
    /**
     * All NGOs offered by the metadata request, which is a separate list from the NGOs already
     * linked to the course in Course.
     */
    public MutableLiveData<List<NGO>> NGOsLiveDataList =  new MutableLiveData<>();
    /**
     * Language strings from the metadata request, copied in server order.
     */
    public MutableLiveData<List<String>> languageLiveDataList =  new MutableLiveData<>();
    /**
     * Application context from MyApplication; the callbacks use it for Toasts, string resources
     * and the login redirect, so it must be set before any response arrives.
     */
    private Context context;
    /**
     * Supplies the auth token for every request and the user type that decides currency filtering.
     */
    private SharedPrefsHandler prefs;
    /**
     * Holds the most recent edit-module call; each new edit overwrites it, so only the latest one
     * can be cancelled.
     */
    private Call<ResponseBody> editExistingModuleCall;
    /**
     * Holds the most recent add-module call for cancelAddModuleUploadRequest; a newer add
     * overwrites it.
     */
    private Call<ResponseBody> addNewModuleCall;

    /**
     * Returns the LiveData at once; its value is set later when courseDetail parses a successful
     * response. When offline, it shows a Toast, starts no request and returns the LiveData
     * unchanged, which may still hold no value.
     */
    public MutableLiveData<Course> getCourseDetail(String id) {
        if(courseLiveData == null){
            courseLiveData = new MutableLiveData<>();
        }
        // Unlike getCourseMetaData, this overwrites context and prefs on every call instead of
        // only when they are null.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(MyApplication.get());
        // The network check happens before enqueueing, so an offline user gets an immediate
        // message rather than waiting for an onFailure.
        if(CommonUtils.isNetworkAvailable(context)) {
            courseDetail(id);
        }else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

        return courseLiveData;
    }

    /**
     * Starts the metadata request and returns nothing; results arrive through the three public
     * list LiveData fields. It can run before or after getCourseDetail because it fills context
     * and prefs only if they are still missing.
     */
    public void getCourseMetaData() {

        if(context == null){
            context = MyApplication.get();
        }
        if(prefs == null){
            prefs = new SharedPrefsHandler(context);
        }
        if(CommonUtils.isNetworkAvailable(context)) {
            getCourseMeta();
        }else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one course by id and rebuilds it as a Course. The path is response body, then
     * "detail", then "course", then images, videos, modules, NGOs, owner and price, and finally
     * courseLiveData. Retrofit on Android runs these callbacks on the main thread, so setValue is
     * allowed there.
     */
    private void courseDetail(String id){

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The server expects the token in the form "Token <value>"; every request in this class
        // builds the header the same way.
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> detailCall = apiInterface.getCourseDetail(token, id);

        detailCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    // Retrofit leaves body() null for non-2xx responses, so this branch only
                    // handles bodies from successful HTTP codes, and the else branches handle 401
                    // and other codes.
                    if (response.body() != null){

                        // string() reads the whole stream and closes it, so it can only be called
                        // once; a read failure lands in the IOException catch.
                        String resp = response.body().string();
                        LogUtil.d(resp);

                        JSONObject respObj = new JSONObject(resp);
                        String statusType = respObj.getString("statusType");
                        // A body without "statusType" throws JSONException here, which is only
                        // printed, so the screen gets no message and no data.
                        if(statusType.equalsIgnoreCase("success")){

                            // A missing "detail" or "course" object is silently ignored and leaves
                            // courseLiveData as it was.
                            JSONObject detailObj = respObj.has("detail") ? respObj.getJSONObject("detail") : null;

                            if(detailObj != null){

                                JSONObject courseObj = detailObj.has("course") ? detailObj.getJSONObject("course") : null;

                                if(courseObj != null) {

                                    // Images and videos share one list and are told apart by the
                                    // selected flag: true for images, false for videos.
                                    // updateExistingCourse depends on this flag to split them
                                    // again.
                                    List<RowItem> courseImagesAndVideosList = new ArrayList<>();
                                    // getJSONArray throws if "course_images" is absent, which
                                    // aborts the whole parse, so no partial Course is ever
                                    // published.
                                    JSONArray courseImagesArray = courseObj.getJSONArray("course_images");
                                    for (int i = 0; i < courseImagesArray.length(); i++) {

                                        JSONObject courseImageObj = courseImagesArray.getJSONObject(i);

                                        // The RowItem name holds the media URL and the code holds
                                        // the server id. A non-empty code is what later marks this
                                        // item as already stored on the server.
                                        RowItem item = new RowItem(CommonUtils.checkKeyStringExists(courseImageObj, "course_image_url"), CommonUtils.checkKeyStringExists(courseImageObj, "id"));
                                        // Marks this entry as an image; see the split in
                                        // updateExistingCourse.
                                        item.setSelected(true);
                                        courseImagesAndVideosList.add(item);


                                    }
                                    
                                    JSONArray courseVideosArray = courseObj.getJSONArray("course_videos");
                                    for (int i = 0; i < courseVideosArray.length(); i++) {

                                        // Video entries may be Java null, JSON null (whose
                                        // toString is "null"), or a non-object value. Only
                                        // JSONObject entries become rows, so an array like [null,
                                        // {...}] yields one video row.
                                        Object videoObj = courseVideosArray.get(i);
                                        if(videoObj != null) {
                                            if(!videoObj.toString().trim().equalsIgnoreCase("null")){
                                                if(videoObj instanceof JSONObject){
                                                    JSONObject courseVideoObj = courseVideosArray.getJSONObject(i);
                                                    RowItem item = new RowItem(CommonUtils.checkKeyStringExists(courseVideoObj, "course_video_url"), CommonUtils.checkKeyStringExists(courseVideoObj,"id") );
                                                    // Marks this entry as a video, because videos are
                                                    // the unselected rows in the shared list.
                                                    item.setSelected(false);
                                                    courseImagesAndVideosList.add(item);
                                                }
                                            }
                                        }

                                    }

                                    List<Modules> moduleList = new ArrayList<>();
                                    JSONArray modulesArray = courseObj.getJSONArray("modules");
                                    for (int i = 0; i < modulesArray.length(); i++) {

                                        JSONObject moduleObj = modulesArray.getJSONObject(i);

                                        // Each module must carry a "price" object, or
                                        // getJSONObject throws and the whole course is dropped.
                                        JSONObject priceObj = moduleObj.getJSONObject("price");
                                        // The Currency receives the price object's id and tier,
                                        // the "price" value in both of the next two positions, and
                                        // an empty last argument.
                                        Currency moduleCurrency = new Currency(
                                                CommonUtils.checkKeyStringExists(priceObj,"id"),
                                                CommonUtils.checkKeyStringExists(priceObj,"tier"),
                                                CommonUtils.checkKeyStringExists(priceObj,"price"),
                                                CommonUtils.checkKeyStringExists(priceObj,"price"),""
                                        );

                                        // Here the third Modules argument is the module's own
                                        // "price" value. updateExistingModule and addNewModule
                                        // pass the price object's id in that position instead.
                                        Modules module = new Modules(CommonUtils.checkKeyStringExists(moduleObj, "id"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "module_name"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "price"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "currency"),
                                                CommonUtils.checkKeyStringExists(moduleObj, "module_video"));

                                        module.setModuleCurrency(moduleCurrency);
                                        moduleList.add(module);
                                    }

                                    List<NGO> ngos = new ArrayList<>();
                                    // These are the NGOs already attached to the course, as
                                    // opposed to the full NGO list loaded by getCourseMeta.
                                    JSONArray ngosArray = courseObj.getJSONArray("ngos_list");
                                    for (int i = 0; i < ngosArray.length(); i++) {

                                        JSONObject ngoObj = ngosArray.getJSONObject(i);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj, "id"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "last_name"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "username"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "email"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "phone"),
                                                CommonUtils.checkKeyStringExists(ngoObj, "profile_type") );
                                        ngos.add(ngo);

                                    }

                                    ArrayList<RowItem> courseLogoList = new ArrayList<>();

                                    JSONObject userObj = courseObj.getJSONObject("user");
                                    // First and last name joined with one space, for example "Ann"
                                    // and "Lee" become "Ann Lee".
                                    String userName = CommonUtils.checkKeyStringExists(userObj,"first_name") + " " + CommonUtils.checkKeyStringExists(userObj,"last_name");
                                    // The course-level price is required just like the module one;
                                    // a missing object throws and skips the whole course.
                                    JSONObject priceObj = courseObj.getJSONObject("price");
                                    Currency price = new Currency(
                                            CommonUtils.checkKeyStringExists(priceObj,"id"),
                                            CommonUtils.checkKeyStringExists(priceObj,"tier"),
                                            CommonUtils.checkKeyStringExists(priceObj,"price"),
                                            CommonUtils.checkKeyStringExists(priceObj,"price"),""
                                    );

                                    // True only when the key's string form equals "true" in any
                                    // letter case. Any other value, such as "false" or "1", gives
                                    // false.
                                    boolean editable = CommonUtils.checkKeyStringExists(courseObj,"editable").equalsIgnoreCase("true");

                                    // The arguments are positional and must keep the Course
                                    // constructor's order. Several neighbours are Strings, so a
                                    // swap would still compile.
                                    Course course = new Course(
                                            CommonUtils.checkKeyStringExists(courseObj,"id"),
                                            courseImagesAndVideosList,
                                            moduleList,
                                            ngos,
                                            CommonUtils.checkKeyStringExists(courseObj,"course_name"),
                                            CommonUtils.checkKeyStringExists(courseObj,"course_description"),
                                            CommonUtils.checkKeyStringExists(courseObj,"course_type"),
                                            CommonUtils.checkKeyStringExists(courseObj,"email"),
                                            CommonUtils.checkKeyStringExists(courseObj,"profile_type"),
                                            price,
                                            CommonUtils.checkKeyStringExists(courseObj,"currency"),
                                            CommonUtils.checkKeyBooleanExists(courseObj,"status"),
                                            CommonUtils.checkKeyStringExists(courseObj,"added_on"),
                                            CommonUtils.checkKeyStringExists(courseObj,"currency_symbol"),
                                            CommonUtils.checkKeyBooleanExists(courseObj,"free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(courseObj,"activate"),
                                            CommonUtils.checkKeyStringExists(courseObj,"deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(courseObj,"deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(userObj,"id"),
                                            userName,
                                            CommonUtils.checkKeyStringExists(userObj,"phone"),
                                            CommonUtils.checkKeyStringExists(userObj,"username"),
                                            courseLogoList,
                                            editable);

                                    // Language is not a constructor argument and is set after
                                    // construction, before the value is published.
                                    course.setLanguage(CommonUtils.checkKeyStringExists(courseObj,"language"));

                                    // Publishing last means observers only ever receive a fully
                                    // built Course.
                                    courseLiveData.setValue(course);


                                }

                            }


                        }else {

                            // Falls back to the status itself, for example a statusType of
                            // "failed" with no message shows "Error Code: failed".
                            String msg = respObj.has("message") ? respObj.getString("message") : "Error Code: "+statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        }

                    }
                    else if (response.code() == 401){
                        // A 401 means the stored token was rejected, so the user is sent to log in
                        // again rather than shown an error.
                        CommonUtils.redirectToLogin(context);
                    }else {
                        LogUtil.d("INVALID RESPONSE");
                        // The HTTP code is appended to the resource text, for example a 500 shows
                        // that text followed by "500".
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    // Parse and read errors are only printed, so the user sees nothing and
                    // courseLiveData keeps its old value.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                LogUtil.e(t.getMessage());
                // An IOException here means the request never completed, such as no connection or
                // a timeout, so the connectivity message is shown. Any other throwable gets the
                // generic message.
                if(t instanceof IOException){
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    /**
     * Sends new values for an existing server module identified by id. On success, it builds a
     * Modules from the returned "module" and passes it to onNewModuleAdded, echoing the existing
     * flag and position it was given. progressDialogHandler is shown first and then receives
     * onSuccess or onError depending on the path taken.
     */
    public void updateExistingModule(final boolean existing, String id, String name,
                                     String videoName, String price, String currency,
                                     int position, final EditModuleLayout.EditModuleCallback editModuleCallbackHandler,final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        HashMap<String, String> postMap = new HashMap<>();

        // Sent as a map of form fields; name, price and currency are always included even when
        // empty.
        postMap.put("module_name", name );
        postMap.put("price", price);
        postMap.put("currency", currency);

        // The video key is added only when videoName is non-blank, so a blank name leaves
        // module_video out of the request. videoName must not be null, or trim() throws before any
        // request starts.
        if(videoName.trim().length()> 0){
            postMap.put("module_video", videoName );
        }

        // Progress is shown before the call is created, so the failure paths below must all call
        // onError to dismiss it.
        progressDialogHandler.onShowProgress();

        // Stored before enqueueing so cancelEditModuleUploadRequest can abort it while the upload
        // runs.
        this.editExistingModuleCall = apiInterface.updateExistingModule(token, id, postMap);

        editExistingModuleCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null){

                        String resp = response.body().string();
                        LogUtil.d(resp);

                        JSONObject respObj = new JSONObject(resp);
                        String statusType = respObj.getString("statusType");
                        if(statusType.equalsIgnoreCase("success")){

                            // onSuccess fires before the detail is parsed, so a success response
                            // without a "module" object still counts as success but triggers no
                            // module callback.
                            progressDialogHandler.onSuccess();
                            String msg = respObj.has("message") ? respObj.getString("message") : "Success";
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                            JSONObject detailObj = respObj.has("detail") ? respObj.getJSONObject("detail") : null;

                            if(detailObj != null){

                                JSONObject moduleObj = detailObj.has("module") ? detailObj.getJSONObject("module") : null;

                                if(moduleObj != null){
                                    // Unlike courseDetail, the price object is optional here;
                                    // priceId stays "" when it is absent.
                                    JSONObject priceObj = moduleObj.has("price") ? moduleObj.getJSONObject("price") : null;
                                    String priceId = "";
                                    if(priceObj != null){
                                        priceId = CommonUtils.checkKeyStringExists(priceObj,"id");
                                    }

                                    Modules module = new Modules(CommonUtils.checkKeyStringExists(moduleObj,"id"),
                                            CommonUtils.checkKeyStringExists(moduleObj,"module_name"),
                                            priceId,
                                            CommonUtils.checkKeyStringExists(moduleObj,"currency"),
                                            CommonUtils.checkKeyStringExists(moduleObj,"module_video"));

                                    // The same callback method that addNewModule uses, so the
                                    // caller distinguishes edit from add only by the existing
                                    // flag.
                                    editModuleCallbackHandler.onNewModuleAdded(existing, module, position);

                                }

                            }

                        }else {

                            String msg = respObj.has("message") ? respObj.getString("message") : "Error Code: "+statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                            progressDialogHandler.onError(msg);

                        }

                    }
                    else if (response.code() == 401){
                        // Redirects to login first and then closes progress with the literal "401"
                        // as its message.
                        CommonUtils.redirectToLogin(context);
                        progressDialogHandler.onError("401");
                    }else {
                        LogUtil.d("INVALID RESPONSE");

                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
                        // The handler gets the same text as the Toast, for example the resource
                        // text followed by "404".
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());

                    }


                } catch (JSONException e) {
                    // Parse and read errors still dismiss progress, but the message passed is the
                    // exception text and no Toast is shown.
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                // A call cancelled through cancelEditModuleUploadRequest also ends here, and
                // isCanceled separates it from a real failure. Both paths still reach onError
                // below.
                if (call.isCanceled()) {
                    LogUtil.e( "request was cancelled");
                    Toast.makeText(context, context.getString(R.string.upload_cancelled), Toast.LENGTH_LONG).show();
                }else if(t instanceof IOException){
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // Runs on every failure path, including cancellation, so the progress dialog is
                // always closed.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Saves all edits to a course in one request. The media list is split by the selected flag
     * into images and videos, and each kind is split again by whether its code is set into ids the
     * server already has and names of newly added files. Module and NGO ids are comma-joined, and
     * the result is reported only through progressDialogHandler and Toasts; courseLiveData is not
     * refreshed.
     */
    public void updateExistingCourse(String courseId, String courseType, String courseName,
                                     List<RowItem> courseImagesAndVideos, String description,
                                     List<Modules> modules, String currency,
                                     String freeForNGO, String priceType,
                                     List<NGO> ngos, String language,
                                     final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        progressDialogHandler.onShowProgress();

        JSONObject coursePostImageJSON = new JSONObject();
        JSONObject coursePostVideoJSON = new JSONObject();
        // Four comma-separated accumulators: existing image ids, existing video ids, new image
        // names and new video names.
        StringBuilder courseImages_id = new StringBuilder();
        StringBuilder courseVideos_id = new StringBuilder();
        StringBuilder courseImages_new = new StringBuilder();
        StringBuilder courseVideos_new = new StringBuilder();

        for (int i = 0; i < courseImagesAndVideos.size(); i++) {

            // Selected rows are images and unselected rows are videos, matching how courseDetail
            // builds the list.
            if(courseImagesAndVideos.get(i).isSelected()){

                // A non-blank code means the image already exists on the server and is sent by id.
                // A blank code means it was newly added and is sent by its name.
                if(courseImagesAndVideos.get(i).getCode().trim().length()>0){
                    // The first id is appended alone and later ones get a leading comma, so codes
                    // "12" and "15" produce "12,15".
                    if(courseImages_id.toString().trim().length() == 0){
                        courseImages_id.append(courseImagesAndVideos.get(i).getCode());
                    }else {
                        courseImages_id.append(",");
                        courseImages_id.append(courseImagesAndVideos.get(i).getCode());
                    }
                }else {
                    try {
                        JSONObject image = new JSONObject();
                        image.put("url", courseImagesAndVideos.get(i).getName());
                        image.put("height", courseImagesAndVideos.get(i).getImageHeight());
                        image.put("width", courseImagesAndVideos.get(i).getImageWidth());
                        coursePostImageJSON.put(String.valueOf(i), image);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    // New names are joined the same way, for example "a.jpg" then "b.jpg" gives
                    // "a.jpg,b.jpg".
                    if (courseImages_new.toString().trim().length()==0) {
                        courseImages_new.append(courseImagesAndVideos.get(i).getName());
                    } else {
                        courseImages_new.append(",");
                        courseImages_new.append(courseImagesAndVideos.get(i).getName());
                    }
                }


            }else {

                // Videos use the same existing-versus-new rule as images, keyed on a non-blank
                // code.
                if(courseImagesAndVideos.get(i).getCode().trim().length()>0){
                    if(courseVideos_id.toString().trim().length() == 0){
                        courseVideos_id.append(courseImagesAndVideos.get(i).getCode());
                    }else {
                        courseVideos_id.append(",");
                        courseVideos_id.append(courseImagesAndVideos.get(i).getCode());
                    }
                }else {
                    try {
                        JSONObject video = new JSONObject();
                        video.put("url", courseImagesAndVideos.get(i).getName());
                        video.put("height", courseImagesAndVideos.get(i).getImageHeight());
                        video.put("width", courseImagesAndVideos.get(i).getImageWidth());
                        coursePostVideoJSON.put(String.valueOf(i), video);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    if (courseVideos_new.toString().trim().length()==0) {
                        courseVideos_new.append(courseImagesAndVideos.get(i).getName());
                    } else {
                        courseVideos_new.append(",");
                        courseVideos_new.append(courseImagesAndVideos.get(i).getName());
                    }
                }

            }

            // Logged once per row, whichever of the four groups it went into.
            LogUtil.d("Added: " + courseImagesAndVideos.get(i).getName());

        }


        String ngoId = "";
        String moduleId = "";

        // Joins module ids in list order; ids 3, 7 and 9 give "3,7,9", and an empty list sends "".
        for (int i = 0; i < modules.size(); i++) {

            if(moduleId.trim().length()==0){
                moduleId = moduleId + modules.get(i).getId();
            }else {
                moduleId = moduleId + "," +modules.get(i).getId();
            }

        }

        // NGO ids are joined the same way; an empty selection sends an empty "ngos_list".
        for (int i = 0; i < ngos.size(); i++) {

            if(ngoId.trim().length()==0){
                ngoId = ngoId + ngos.get(i).getId();
            }else {
                ngoId = ngoId + "," +ngos.get(i).getId();
            }

        }

        LogUtil.d("NGO Ids: " + ngoId);
        LogUtil.d("Existing Images: " + courseImages_id.toString());
        LogUtil.d("Module ID: " + moduleId);

        // Every value is sent as a string, so the booleans and lists above have already been
        // flattened by the caller or the joins.
        HashMap<String,String> validateDataMap = new HashMap<>();
        validateDataMap.put("course_name", courseName);
        validateDataMap.put("course_type", courseType);
        // Both "course_image_url" and "course_images_new" carry the same comma-joined list of new
        // image names.
        validateDataMap.put("course_image_url", courseImages_new.toString());
        validateDataMap.put("course_images_new", courseImages_new.toString());
        validateDataMap.put("course_videos_new", courseVideos_new.toString());
        validateDataMap.put("course_description", description);
        validateDataMap.put("currency", currency);
        // The server's "price" field receives the priceType argument.
        validateDataMap.put("price", priceType);
        validateDataMap.put("free_for_ngos", freeForNGO);
        validateDataMap.put("ngos_list", ngoId);
        validateDataMap.put("course_images_id", courseImages_id.toString());
        validateDataMap.put("course_videos_id", courseVideos_id.toString());
        validateDataMap.put("modules", moduleId);
        validateDataMap.put("language", language);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        // Kept in a local variable, so neither cancel method can abort this request.
        Call<ResponseBody> editCourseCall = apiInterface.updateExistingCourse(token, courseId, validateDataMap);

        editCourseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null){

                        String resp = response.body().string();
                        LogUtil.d(resp);

                        JSONObject respObj = new JSONObject(resp);
                        String statusType = respObj.getString("statusType");
                        if(statusType.equalsIgnoreCase("success")){

                            // Success only closes progress and shows the message; the caller must
                            // reload if it needs the saved state.
                            progressDialogHandler.onSuccess();

                            String msg = respObj.has("message") ? respObj.getString("message") : "Success";
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();


                        }else {

                            String msg = respObj.has("message") ? respObj.getString("message") : "Error Code: "+statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);

                        }

                    }
                    else if (response.code() == 401){
                        // Here onError runs before the redirect, the reverse of the order used by
                        // the module methods.
                        progressDialogHandler.onError("401");
                        CommonUtils.redirectToLogin(context);
                    }else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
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
                // No isCanceled check is needed because this call is never stored where it could
                // be cancelled.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if(t instanceof IOException){
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * One request returns currencies, NGOs and languages. Each LiveData is set as soon as its own
     * array is parsed, so a JSONException on a later array leaves earlier lists already published
     * and later ones unchanged.
     */
    private void getCourseMeta(){

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> detailCall = apiInterface.getCurrencyAndNGO(token);

        detailCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null){

                        String resp = response.body().string();
                        LogUtil.d(resp);

                        JSONObject respObj = new JSONObject(resp);
                        String statusType = respObj.getString("statusType");
                        if(statusType.equalsIgnoreCase("success")){

                            JSONObject detailObj = respObj.has("detail") ? respObj.getJSONObject("detail") : null;

                            if(detailObj != null){

                                List<String> currencyList = new ArrayList<>();

                                // Read once and used for every currency entry below.
                                boolean isIndian = CommonUtils.checkKeyBooleanExists(detailObj,"is_indian");

                                JSONArray curArray = detailObj.getJSONArray("currency");
                                for (int i = 0; i < curArray.length(); i++) {

                                    // Mentors and parents get only INR when is_indian is true and
                                    // only USD otherwise. Every other user type gets the full
                                    // list. For example, ["USD","INR","EUR"] for a mentor with
                                    // is_indian true gives ["INR"], and for a non-Indian parent
                                    // gives ["USD"].
                                    if(prefs.getUserType().equalsIgnoreCase("mentor") || prefs.getUserType().equalsIgnoreCase("parent")){

                                        if(isIndian && curArray.getString(i).equalsIgnoreCase("INR")){
                                            currencyList.add(curArray.getString(i));
                                        }else if(!isIndian && curArray.getString(i).equalsIgnoreCase("USD")){
                                            currencyList.add(curArray.getString(i));
                                        }

                                    }else {
                                        currencyList.add(curArray.getString(i));
                                    }

                                }
                                // May be an empty list if the allowed code is not present in the
                                // server array.
                                currencyLiveDataList.setValue(currencyList);


                                List<NGO> ngosList = new ArrayList<>();
                                // The full NGO list the user can choose from, built with the same
                                // fields as the course's own NGO list.
                                JSONArray ngoArray = detailObj.getJSONArray("ngos_list");
                                for (int i = 0; i < ngoArray.length(); i++) {

                                    JSONObject ngoObj = ngoArray.getJSONObject(i);

                                    NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoObj,"id"),
                                            CommonUtils.checkKeyStringExists(ngoObj,"first_name"),
                                            CommonUtils.checkKeyStringExists(ngoObj,"last_name"),
                                            CommonUtils.checkKeyStringExists(ngoObj,"username"),
                                            CommonUtils.checkKeyStringExists(ngoObj,"email"),
                                            CommonUtils.checkKeyStringExists(ngoObj,"phone"),
                                            CommonUtils.checkKeyStringExists(ngoObj,"profile_type"));

                                    ngosList.add(ngo);

                                }
                                NGOsLiveDataList.setValue(ngosList);

                                List<String> languages = new ArrayList<>();
                                // Languages are copied as plain strings in server order.
                                JSONArray languageArray = detailObj.getJSONArray("languages");
                                for (int i = 0; i < languageArray.length(); i++) {
                                    languages.add(languageArray.getString(i));
                                }
                                languageLiveDataList.setValue(languages);

                            }

                        }else {

                            // Same fallback as the other requests: the server message if present,
                            // otherwise "Error Code: " plus the status.
                            String msg = respObj.has("message") ? respObj.getString("message") : "Error Code: "+statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                        }

                    }
                    else if (response.code() == 401){
                        // The metadata request has no progress handler, so a 401 only redirects.
                        CommonUtils.redirectToLogin(context);
                    }else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    // Parse errors are only printed, leaving whichever lists were not yet set
                    // unchanged.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                LogUtil.e(t.getMessage());
                if(t instanceof IOException){
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Creates a new module on the server and reports it through the same onNewModuleAdded callback
     * used for edits. onStartingNewModuleUpload fires before the request exists so the caller can
     * mark the row at that position as uploading.
     */
    public void addNewModule(boolean existing, String name, String videoName,
                             String price, String currency, int position,
                             EditModuleLayout.EditModuleCallback editModuleCallback,
                             final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();

        editModuleCallback.onStartingNewModuleUpload(existing, position);
        // The values are passed as separate arguments rather than a map, and videoName is sent
        // even when blank. The call is stored so cancelAddModuleUploadRequest can abort it.
        addNewModuleCall = apiInterface.createNewModule(token, name, price, currency, videoName);
        // Progress is shown after the call is created but before it is enqueued.
        progressDialogHandler.onShowProgress();

        addNewModuleCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                try {
                    if (response.body() != null){

                        String resp = response.body().string();
                        LogUtil.d(resp);

                        JSONObject respObj = new JSONObject(resp);
                        String statusType = respObj.getString("statusType");
                        if(statusType.equalsIgnoreCase("success")){

                            // As in updateExistingModule, onSuccess fires even if the response
                            // then lacks a "module" object.
                            progressDialogHandler.onSuccess();
                            String msg = respObj.has("message") ? respObj.getString("message") : "Success";
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                            JSONObject detailObj = respObj.has("detail") ? respObj.getJSONObject("detail") : null;

                            if(detailObj != null){

                                JSONObject moduleObj = detailObj.has("module") ? detailObj.getJSONObject("module") : null;

                                if(moduleObj != null){
                                    // The price object is optional, and priceId stays "" when it
                                    // is missing.
                                    JSONObject priceObj = moduleObj.has("price") ? moduleObj.getJSONObject("price") : null;
                                    String priceId = "";
                                    if(priceObj != null){
                                        priceId = CommonUtils.checkKeyStringExists(priceObj,"id");
                                    }

                                    Modules module = new Modules(CommonUtils.checkKeyStringExists(moduleObj,"id"),
                                            CommonUtils.checkKeyStringExists(moduleObj,"module_name"),
                                            priceId,
                                            CommonUtils.checkKeyStringExists(moduleObj,"currency"),
                                            CommonUtils.checkKeyStringExists(moduleObj,"module_video"));

                                    // The existing flag and position passed in are returned
                                    // unchanged with the server-built module.
                                    editModuleCallback.onNewModuleAdded(existing, module, position);

                                }

                            }

                        }else {

                            String msg = respObj.has("message") ? respObj.getString("message") : "Error Code: "+statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                            progressDialogHandler.onError(msg);

                        }

                    }
                    else if (response.code() == 401){
                        // Redirects to login, then closes progress with the literal "401".
                        CommonUtils.redirectToLogin(context);
                        progressDialogHandler.onError("401");
                    }else {
                        LogUtil.d("INVALID RESPONSE");

                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(), Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());

                    }

                } catch (JSONException e) {
                    // Read and parse errors close progress with the exception text and show no
                    // Toast.
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

                // A cancel from cancelAddModuleUploadRequest arrives here with isCanceled true and
                // shows the cancelled message instead of a network error.
                if (call.isCanceled()) {
                    LogUtil.e( "request was cancelled");
                    Toast.makeText(context, context.getString(R.string.upload_cancelled), Toast.LENGTH_LONG).show();
                }else if(t instanceof IOException){
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

                // Runs after every failure branch, including cancellation, so progress never stays
                // open.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());

            }
        });

    }

    /**
     * Aborts the latest edit-module call, or does nothing if none was started. Cancelling an
     * in-flight call makes Retrofit invoke onFailure, which shows the cancelled Toast and calls
     * onError.
     */
    public void cancelEditModuleUploadRequest(){
        if(editExistingModuleCall != null){
            editExistingModuleCall.cancel();
        }
    }

    /**
     * Aborts the latest add-module call, or does nothing if none was started. Its onFailure then
     * reports the cancellation the same way as the edit path.
     */
    public void cancelAddModuleUploadRequest(){
        if(addNewModuleCall != null){
            addNewModuleCall.cancel();
        }
    }
}
