/*
 * Backs a course-creation screen: it loads currency, NGO and language options into LiveData,
 * creates or edits course modules, and submits a new course, each through an asynchronous Retrofit
 * call that sends a "Token <token>" header. The context and prefs fields are shared by every
 * method but are assigned only in getCourseMetaData and getCourseMeta, so one of those must run
 * before addNewModule, updateExistingModule or createNewCourse. Each callback reads the body as a
 * JSON string and treats a case-insensitive "success" statusType as success. A null body is
 * treated as an HTTP error, with 401 sending the user to login. The module and course calls report
 * their outcome through the ProgressDialogHandler passed in by the caller.
 */
package com.torsaria.courseAndSessionView.courseView.addCourse;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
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
 * Holds no UI reference beyond an application context, so the screen can keep one instance across
 * its own recreation while these requests run.
 */
public class AddCourseViewModel extends ViewModel {

    /**
     * Application context from MyApplication.get(), set lazily; every Toast and string lookup in
     * the callbacks below uses it, so it must be set before any response arrives.
     */
    private Context context;
    /**
     * Source of the auth token for every request and of the user type that filters currencies in
     * getCourseMeta.
     */
    private SharedPrefsHandler prefs;
    /**
     * The module-creation call is kept in a field so cancelVideoUploadRequest can cancel it from
     * outside while the request is in flight.
     */
    private Call<ResponseBody> videoUploadCall, editExistingModuleCall;

    /**
     * Filled only by getCourseMeta; the screen observes these three lists to populate its
     * currency, NGO and language pickers.
     */
    public MutableLiveData<List<String>> currencyLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<NGO>> NGOsLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<String>> languageLiveDataList = new MutableLiveData<>();

    /**
     * Public entry point that sets context and prefs before it checks connectivity, so prefs is
     * ready for the other requests even when the device is offline and no request is sent.
     */
    public void getCourseMetaData() {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // Offline means no request at all, so the LiveData lists keep their previous values, or
        // stay unset on first load.
        if (CommonUtils.isNetworkAvailable(context)) {
            getCourseMeta();
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a module under courseId with an already uploaded video URL. On success, the parsed
     * module is handed to addModuleCallback together with modPosition, so the caller can place it
     * in the slot it started from.
     */
    public void addNewModule(String name, String courseId, String videoUrl, String price, int modPosition, AddModuleLayout.AddModuleCallback addModuleCallback, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Needs prefs to be non-null, which holds only after getCourseMetaData or getCourseMeta
        // has run.
        String authToken = "Token " + prefs.getToken();
        videoUploadCall = apiInterface.createNewModule(authToken, name, videoUrl, price, courseId);
        // The progress dialog is shown before enqueue; each handled branch of both callbacks then
        // ends with onSuccess or onError, so the dialog is always resolved.
        progressDialogHandler.onShowProgress();
        videoUploadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // The body stream can be read only once; a read failure throws
                        // IOException, which is reported through onError in the catch below.
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject mainJson = new JSONObject(responseString);
                        // A missing statusType key throws JSONException here, so a reply without
                        // it reaches onError and not the success or error branch.
                        String statusType = mainJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the detail object is parsed, so a malformed
                            // detail that throws afterwards also triggers onError through the
                            // catch.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (mainJson.has("message")) {
                                message = mainJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            String moduleId;
                            JSONObject json = null;
                            // detail and module are both optional; if either is absent, the user
                            // still sees the success toast but addModuleCallback is never called.
                            if (mainJson.has("detail")) {
                                json = mainJson.getJSONObject("detail");
                            }
                            if (json != null) {
                                JSONObject moduleJson = null;
                                if (json.has("module")) {
                                    moduleJson = json.getJSONObject("module");
                                }
                                if (moduleJson != null) {
                                    // getString throws JSONException when the module has no id, so
                                    // a success reply without one ends in onError instead of a
                                    // callback.
                                    moduleId = moduleJson.getString("id");
                                    String priceId = "";
                                    JSONObject priceJson = null;
                                    // priceId stays the empty string unless the module carries a
                                    // nested price object with an id.
                                    if (moduleJson.has("price")) {
                                        priceJson = moduleJson.getJSONObject("price");
                                    }
                                    if (priceJson != null) {
                                        priceId = CommonUtils.checkKeyStringExists(priceJson, "id");
                                    }
                                    // Example: module
                                    // {"id":"12","module_name":"Intro","price":{"id":"3"},"currency":"USD","module_video":"v.mp4"}
                                    // yields Modules("12","Intro","3","USD","v.mp4").
                                    Modules modules = new Modules(CommonUtils.checkKeyStringExists(moduleJson, "id"), CommonUtils.checkKeyStringExists(moduleJson, "module_name"), priceId, CommonUtils.checkKeyStringExists(moduleJson, "currency"), CommonUtils.checkKeyStringExists(moduleJson, "module_video"));
                                    addModuleCallback.onNewModuleAdded(moduleId, modPosition, modules);
                                }
                            }

                        } else {
                            // The raw statusType is the fallback text; a server message, when
                            // present, replaces it.
                            String message = "Error Code: " + statusType;
                            if (mainJson.has("message")) {
                                message = mainJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        // Retrofit leaves body() null for non-2xx replies, so this branch handles
                        // HTTP errors; a 401 is taken to mean the token is no longer valid, and
                        // the user is sent back to login.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            progressDialogHandler.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The same text goes to the toast and to onError: the error-code
                            // string resource followed by the status, for example with 500
                            // appended.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancel from cancelVideoUploadRequest arrives here as a failure, so it is
                // checked first to show the cancelled message in place of a network error.
                if (call.isCanceled()) {
                    LogUtil.e("request was cancelled");
                    Toast.makeText(context, context.getString(R.string.upload_cancelled), Toast.LENGTH_LONG).show();
                }
                else if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // onError runs for every failure kind, including cancellation, so the dialog is
                // dismissed either way.
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }


    /**
     * Sends a partial update for moduleId as a field map, then parses the reply exactly like
     * addNewModule and reports it through the same onNewModuleAdded callback with modulePosition.
     */
    public void updateExistingModule(boolean isVideoChanged,String moduleId, String name, String videoUrl, String price, String currency, int modulePosition, AddModuleLayout.AddModuleCallback addModuleCallback, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String authToken = "Token " + prefs.getToken();
        // module_name, price and currency are always sent, even when they did not change.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("module_name",name);
        hashMap.put("price",price);
        hashMap.put("currency",currency);
        // A blank or whitespace-only videoUrl leaves module_video out of the map; videoUrl must
        // not be null, since trim() is called on it.
        if (videoUrl.trim().length()>0){
            hashMap.put("module_video",videoUrl);
        }
        // Progress is shown before the call is built, so the dialog is up before enqueue.
        progressDialogHandler.onShowProgress();
        editExistingModuleCall = apiInterface.updateExistingModule(authToken, moduleId, hashMap);
        editExistingModuleCall.enqueue(new Callback <ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject mainJson = new JSONObject(responseString);
                        String statusType = mainJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (mainJson.has("message")) {
                                message = mainJson.getString("message");
                            }
                            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                            JSONObject json = null;
                            if (mainJson.has("detail")){
                                json = mainJson.getJSONObject("detail");
                            }
                            if (json != null) {
                                JSONObject moduleJson = null;
                                if (json.has("module")) {
                                    moduleJson = json.getJSONObject("module");
                                }
                                if (moduleJson != null) {
                                    // This shadows the moduleId parameter with the id returned by
                                    // the server, and that returned value is what the callback
                                    // receives.
                                    String moduleId = moduleJson.getString("id");
                                    String priceId = "";
                                    JSONObject priceJson = null;
                                    if (moduleJson.has("price")){
                                        priceJson = moduleJson.getJSONObject("price");
                                    }
                                    if (priceJson != null) {
                                        priceId = CommonUtils.checkKeyStringExists(priceJson, "id");
                                    }
                                    Modules modules = new Modules(CommonUtils.checkKeyStringExists(moduleJson, "id"), CommonUtils.checkKeyStringExists(moduleJson, "module_name"), priceId, CommonUtils.checkKeyStringExists(moduleJson, "currency"), CommonUtils.checkKeyStringExists(moduleJson, "module_video"));
                                    // The edit path reuses the creation callback, so the receiver
                                    // must handle being called for a module that already occupies
                                    // modulePosition.
                                    addModuleCallback.onNewModuleAdded(moduleId, modulePosition, modules);
                                }
                            }

                        } else {
                            String message = "Error Code: " + statusType;
                            if (mainJson.has("message")) {
                                message = mainJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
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
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    progressDialogHandler.onError(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call.isCanceled()) {
                    LogUtil.e("request was cancelled");
                    Toast.makeText(context, context.getString(R.string.upload_cancelled), Toast.LENGTH_LONG).show();
                }
                else if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Only the module-creation call is cancelled; its onFailure then sees isCanceled() and shows
     * the cancelled message.
     */
    public void cancelVideoUploadRequest(){
        if (videoUploadCall!= null){
            videoUploadCall.cancel();
        }
    }

    /**
     * Builds a form map for a new course from the screen's inputs and posts it. The outcome goes
     * only to progressDialogHandler and toasts; no LiveData is changed.
     */
    public void createNewCourse(String courseType, String courseName, List<RowItem> imageList, String description, List<Integer> moduleIDList, String currency, String ngoAccess, String price, List<NGO> ngoSelectList, String language, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        JSONObject thumbNaiImage = new JSONObject();
        JSONObject courseImages = new JSONObject();
        StringBuilder selectedImageToUpload = new StringBuilder(), courseImageToUpload = new StringBuilder();
        // Images split by isSelected: selected ones go into selectedImageToUpload, the rest into
        // courseImageToUpload, each as a comma-separated list of names in list order.
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).isSelected()) {
                try {
                    JSONObject image = new JSONObject();
                    image.put("url", imageList.get(i).getName());
                    image.put("height", imageList.get(i).getImageHeight());
                    image.put("width", imageList.get(i).getImageWidth());
                    thumbNaiImage.put(String.valueOf(i), image);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                // The first name goes in bare and later names get a leading comma; for example,
                // selected "a.jpg" and "b.jpg" give "a.jpg,b.jpg". Because the check trims, a
                // blank first name lets the next name follow with no comma.
                if (selectedImageToUpload.toString().trim().length() == 0) {
                    selectedImageToUpload.append(imageList.get(i).getName());
                } else {
                    selectedImageToUpload.append(",").append(imageList.get(i).getName());
                }
            } else {
                try {
                    JSONObject image = new JSONObject();
                    image.put("url", imageList.get(i).getName());
                    image.put("height", imageList.get(i).getImageHeight());
                    image.put("width", imageList.get(i).getImageWidth());
                    courseImages.put(String.valueOf(i), image);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                if (courseImageToUpload.toString().trim().length() == 0) {
                    courseImageToUpload.append(imageList.get(i).getName());
                } else {
                    courseImageToUpload.append(",").append(imageList.get(i).getName());
                }
            }
            LogUtil.d("Added: " + imageList.get(i).getName());
        }
        String moduleIdString = "";
        // Same joining for module ids: for example, [4, 7, 9] becomes "4,7,9", and an empty list
        // gives "", which is still sent.
        for (int i = 0; i < moduleIDList.size(); i++) {
            if (moduleIdString.trim().length() == 0) {
                moduleIdString += String.valueOf(moduleIDList.get(i));
            } else {
                moduleIdString += "," + String.valueOf(moduleIDList.get(i));
            }
        }
        String NGOsId = "";
        // NGO ids are joined the same way; with no NGOs selected, ngos_list is sent as an empty
        // string.
        for (int i=0;i<ngoSelectList.size();i++) {
            if (NGOsId.trim().length() == 0) {
                NGOsId += ngoSelectList.get(i).getId();
            } else {
                NGOsId += "," + ngoSelectList.get(i).getId();
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("course_name", courseName);
        map.put("course_type", courseType);
        // The selected-image list is sent under both course_image_url and course_images, and both
        // keys are omitted when nothing is selected.
        if (selectedImageToUpload.toString().trim().length() > 0) {
            map.put("course_image_url", selectedImageToUpload.toString());
            map.put("course_images", selectedImageToUpload.toString());
        }
        // Unselected image names are sent under course_videos, and only when at least one exists.
        if (courseImageToUpload.toString().trim().length() > 0) {
            map.put("course_videos", courseImageToUpload.toString());
        }
        map.put("course_description", description);
        map.put("currency", currency);
        map.put("price", price);
        map.put("free_for_ngos", ngoAccess);
        map.put("modules", moduleIdString);
        map.put("ngos_list", NGOsId);
        map.put("language", language);
        // Uses prefs directly, so getCourseMetaData must have run first; the call is local and
        // cannot be cancelled through this class.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).createNewCourse("Token " + prefs.getToken(), map);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject mainJson = new JSONObject(responseString);
                        String statusType = mainJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // Success only dismisses progress and shows the server message; the
                            // created course is not parsed from the reply.
                            progressDialogHandler.onSuccess();
                            String message = "Success";
                            if (mainJson.has("message")) {
                                message = mainJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                            for (int i = 0; i < 2; i++) {
                                toast.show();
                            }
                        } else {
                            String message = "Error Code: " + statusType;
                            if (mainJson.has("message")) {
                                message = mainJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        // Here onError fires before the login redirect, the reverse of the module
                        // methods; either way both happen.
                        if (response.code() == 401) {
                            progressDialogHandler.onError("401");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches currencies, NGOs and languages in one request and publishes each as a list. It runs
     * no progress dialog, so failures show only as toasts or logs.
     */
    private void getCourseMeta() {
        // Repeats the lazy setup from getCourseMetaData so this method also works if it is reached
        // without context or prefs set.
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String authToken = "Token " + prefs.getToken();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getCurrencyAndNGO(authToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject mainJson = new JSONObject(responseString);
                        String statusType = mainJson.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject json = null;
                            if (mainJson.has("detail")) {
                                json = mainJson.getJSONObject("detail");
                            }
                            if (json != null) {
                                List<String> currencyList = new ArrayList<>();
                                JSONArray currencyArray;
                                // The is_indian flag from detail picks the one currency that
                                // mentor and parent users may see.
                                boolean isIndian = CommonUtils.checkKeyBooleanExists(json, "is_indian");
                                // getJSONArray throws if currency, ngos_list or languages is
                                // missing; the lists are published in order, so a missing later
                                // key leaves the earlier lists set and the later ones unchanged.
                                currencyArray = json.getJSONArray("currency");
                                for (int i = 0; i < currencyArray.length(); i++) {
                                    // Mentor and parent users get only INR when isIndian and only
                                    // USD otherwise; every other user type gets the full list.
                                    // Example: ["INR","USD","EUR"] for a non-Indian mentor gives
                                    // ["USD"], and for any other user type it gives all three.
                                    if (prefs.getUserType().equalsIgnoreCase("mentor") || prefs.getUserType().equalsIgnoreCase("parent")) {
                                        if (isIndian && currencyArray.getString(i).equalsIgnoreCase("INR"))
                                            currencyList.add(currencyArray.getString(i));
                                        else if (!isIndian && currencyArray.getString(i).equalsIgnoreCase("USD"))
                                            currencyList.add(currencyArray.getString(i));
                                    } else {
                                        currencyList.add(currencyArray.getString(i));
                                    }
                                }
                                // setValue needs the main thread; Retrofit on Android delivers
                                // enqueue callbacks there.
                                currencyLiveDataList.setValue(currencyList);

                                JSONArray ngoArray;
                                List<NGO> NGOList = new ArrayList<>();
                                ngoArray = json.getJSONArray("ngos_list");
                                for (int i = 0; i < ngoArray.length(); i++) {
                                    JSONObject ngoJson = ngoArray.getJSONObject(i);
                                    // Each NGO entry becomes an NGO built from seven fields read
                                    // with checkKeyStringExists, in the order id, first_name,
                                    // last_name, username, email, phone, profile_type.
                                    NGO ngo = new NGO(CommonUtils.checkKeyStringExists(ngoJson, "id"), CommonUtils.checkKeyStringExists(ngoJson, "first_name"), CommonUtils.checkKeyStringExists(ngoJson, "last_name"), CommonUtils.checkKeyStringExists(ngoJson, "username"), CommonUtils.checkKeyStringExists(ngoJson, "email"), CommonUtils.checkKeyStringExists(ngoJson, "phone"), CommonUtils.checkKeyStringExists(ngoJson, "profile_type"));
                                    NGOList.add(ngo);
                                }
                                NGOsLiveDataList.setValue(NGOList);


                                List<String> languageList = new ArrayList<>();
                                JSONArray languageArray = json.getJSONArray("languages");
                                // Language strings are copied in server order, with no filtering.
                                for (int i=0;i<languageArray.length();i++){
                                    languageList.add(languageArray.getString(i));
                                }
                                languageLiveDataList.setValue(languageList);
                            }
                        } else {
                            // A non-success status only shows a toast; all three LiveData lists
                            // keep their previous values.
                            String message = "Error Code: " + statusType;
                            if (mainJson.has("message")) {
                                message = mainJson.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Same 401 handling as the other requests, without an error callback
                        // because this method has no dialog.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // Network failures and other errors get different toasts, and the lists are left
                // untouched.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
