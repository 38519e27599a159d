/*
 * Loads one session's details, the option lists for the session form, and the price tiers, then
 * sends edits of a session back to the server. Every request goes through Retrofit with a "Token "
 * authorization header. Each request's callback parses the raw JSON body into the model classes
 * and publishes the result through a MutableLiveData, except the update, which reports to a
 * SessionUpdateCallback. The public getters, and getAvailableSessionPrices, first set the shared
 * context and prefs fields; the private request methods and updateExistingSession read those
 * fields and need them set beforehand. On failure the methods show a toast, open the login screen
 * for HTTP 401, and for the metadata and price requests publish empty lists through
 * setDefaultValues.
 */
package com.torsaria.courseAndSessionView.sessionsView.editSession;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionMeta;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;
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
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A ViewModel, so one instance and its LiveData outlive configuration changes of the screen that
 * observes it; each fetch method refills the same LiveData objects instead of creating new ones.
 */
public class EditSessionViewModel extends ViewModel {
    /**
     * Price tiers built by getAvailableSessionPrices. setDefaultValues resets it to an empty list
     * when the price or metadata requests fail. Observers can tell an empty reset from a
     * successful fetch only by the list size.
     */
    public MutableLiveData<List<SessionPrice>> sessionPriceMetaLiveData = new MutableLiveData<>();
    /**
     * Created lazily in getSessionDetail. The sessionDetail callback writes to it with no null
     * check, so sessionDetail must only run after getSessionDetail has created it.
     */
    private MutableLiveData<MySession> sessionLiveData;
    /**
     * Form option lists (currencies, session types, days, time zones, NGOs, durations, languages)
     * from getSessionData, or empty lists from setDefaultValues after a failure.
     */
    private MutableLiveData<SessionMeta> sessionMetaLiveDataList = new MutableLiveData<>();
    /**
     * Supplies the auth token for every request header; it is set by getSessionLiveData,
     * getSessionDetail or getAvailableSessionPrices, and updateExistingSession relies on one of
     * those having run first.
     */
    private SharedPrefsHandler prefs;
    /**
     * Used for toasts, string resources and the login redirect, both before the requests and
     * inside their callbacks, so it must be set before any request is enqueued.
     */
    private Context context;

    /**
     * Starts a fresh metadata request on every call and returns the same LiveData each time, so
     * observers registered earlier also receive the new result.
     */
    public MutableLiveData<SessionMeta> getSessionLiveData() {
        if (sessionMetaLiveDataList == null) {
            sessionMetaLiveDataList = new MutableLiveData<>();
        }
        this.context = MyApplication.get();
        this.prefs = new SharedPrefsHandler(this.context);
        // When offline, no request is made and the returned LiveData keeps whatever value it
        // already had, possibly none, so observers get no new value, not even the empty defaults.
        if (CommonUtils.isNetworkAvailable(context)) {
            getSessionData();
        } else {
            Toast.makeText(this.context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return sessionMetaLiveDataList;
    }

    /**
     * Lazily creates the detail LiveData, refreshes context and prefs, then starts a detail
     * request for session_id when online. Repeated calls share one LiveData, and each call issues
     * a new request.
     */
    public MutableLiveData<MySession> getSessionDetail(String session_id) {
        if (sessionLiveData == null) {
            sessionLiveData = new MutableLiveData<>();
        }
        this.context = MyApplication.get();
        prefs = new SharedPrefsHandler(this.context);
        if (CommonUtils.isNetworkAvailable(this.context)) {
            sessionDetail(session_id);
        } else {
            Toast.makeText(this.context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return sessionLiveData;
    }

    /**
     * Fetches one session by id and turns the "detail.session" JSON object into a MySession. It
     * gathers the images, videos, days, NGO list, owner, price tier and scalar fields, then posts
     * the result to sessionLiveData.
     */
    private void sessionDetail(String session_id) {
        Call<ResponseBody> call;
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        call = api.getSessionDetail(
                "Token " + prefs.getToken(), session_id
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // These holders start as null so that a missing "detail" or "session" key can be
                // detected below by null checks, without an exception.
                JSONObject detailObj = null;
                JSONObject sessionObj = null;
                JSONObject userObj = null;
                JSONObject sessionPriceObj = null;
                JSONArray session_images_array = null;
                JSONArray session_videos_array = null;
                JSONArray session_days_array = null;
                JSONArray ngos_list_array = null;
                JSONObject tempObj = null;

                try {
                    // Retrofit returns a null body for non-2xx responses, so the else branch below
                    // handles HTTP-level errors, and this branch handles only 2xx replies that
                    // carry their own statusType.
                    if (response.body() != null) {
                        // string() reads the response stream once; the text is kept in msg so it
                        // can be both logged and parsed.
                        String msg = response.body().string();
                        LogUtil.d(msg);
                        JSONObject jsonObject = new JSONObject(msg);
                        // getString throws JSONException when "statusType" is absent; the catch
                        // below then only prints the stack trace, and no value or toast reaches
                        // the user.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // When "detail" or its "session" object is absent, nothing is posted
                            // and no message is shown, so the observer keeps any earlier session.
                            if (jsonObject.has("detail")) {
                                detailObj = jsonObject.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                if (detailObj.has("session")) {
                                    sessionObj = detailObj.getJSONObject("session");
                                }
                                if(sessionObj!=null){
                                    // Scalar fields start as empty strings or false and are
                                    // overwritten below from the session object.
                                    String session_id = "", session_type = "", session_title = "", created_by = "", session_description = "";
                                    String duration = "";
                                    String symbol = "", currency = "", time_zone = "", from_date = "", to_date = "";
                                    String deactivation_note = "";
                                    String start_date = "", end_date = "";
                                    boolean status = false, free_for_ngos = false, activate = false, deleted_by_user = false;
                                    boolean editable = false;
                                    String user_id = "", added_on = "", first_name = "", last_name = "", username = "", email = "",
                                            phone_no = "";
                                    JSONObject sessionDetailObj = sessionObj;
                                    //getting the values for the current session
                                    //getting all the session images
                                    List<RowItem> session_images = new ArrayList<>();
                                    RowItem tempImage;
                                    // getJSONArray throws when "session_images" is missing, which
                                    // abandons the whole parse; the same holds for the videos,
                                    // days and NGO arrays and the user and price objects read
                                    // below.
                                    session_images_array = sessionDetailObj.getJSONArray("session_images");
                                    for (int j = 0; j < session_images_array.length(); j++) {
                                        tempObj = session_images_array.getJSONObject(j);
                                        // Each image becomes RowItem(url, id). setSelected(true)
                                        // marks it as an image, and updateExistingSession later
                                        // uses that flag to tell images from videos in the shared
                                        // list.
                                        tempImage = new RowItem(CommonUtils.checkKeyStringExists(tempObj, "session_image_url"),
                                                CommonUtils.checkKeyStringExists(tempObj, "id"));
                                        tempImage.setSelected(true);
                                        session_images.add(tempImage);
                                    }
                                    //getting all the session videos
                                    session_videos_array = sessionDetailObj.getJSONArray("session_videos");
                                    Object tempObject = null;
                                    for (int j = 0; j < session_videos_array.length(); j++) {
                                        tempObject = session_videos_array.get(j);
                                        // Entries that are JSON null stringify to "null" and are
                                        // skipped, as are entries that are not objects. For
                                        // example, [null, {"id":"3", ...}] yields a single video
                                        // row.
                                        if (tempObject != null && !(tempObject.toString().trim().equalsIgnoreCase("null"))) {
                                            if (tempObject instanceof JSONObject) {
                                                tempObj = session_videos_array.getJSONObject(j);
                                                tempImage = new RowItem(CommonUtils.checkKeyStringExists(tempObj, "session_video_url"),
                                                        CommonUtils.checkKeyStringExists(tempObj, "id"));
                                                // Videos go into the same session_images list as
                                                // images but with selected set to false; that flag
                                                // is the only marker that sends them to the video
                                                // fields when the session is saved.
                                                tempImage.setSelected(false);
                                                session_images.add(tempImage);
                                            }
                                        }
                                    }
                                    //getting all the session days
                                    List<SessionDay> session_days = new ArrayList<>();
                                    SessionDay sessionDay;
                                    // Each day keeps its id, name and date string, plus whether a
                                    // refund or cancel was requested for that day.
                                    session_days_array = sessionDetailObj.getJSONArray("session_days");
                                    for (int j = 0; j < session_days_array.length(); j++) {
                                        tempObj = session_days_array.getJSONObject(j);
                                        sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(tempObj, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(tempObj, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(tempObj, "day_date"));
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(tempObj, "refund_cancel_requested"));
                                        session_days.add(sessionDay);
                                    }
                                    List<NGO> ngo_list = new ArrayList<>();
                                    NGO tempNgo = null;
                                    // NGOs are parsed with the same seven fields, in the same
                                    // order, as the NGO list in getSessionData, so the two lists
                                    // can be compared by id.
                                    ngos_list_array = sessionDetailObj.getJSONArray("ngos_list");
                                    for (int x = 0; x < ngos_list_array.length(); x++) {
                                        tempObj = ngos_list_array.getJSONObject(x);
                                        tempNgo = new NGO(CommonUtils.checkKeyStringExists(tempObj, "id"), CommonUtils.checkKeyStringExists(tempObj, "first_name"),
                                                CommonUtils.checkKeyStringExists(tempObj, "last_name"), CommonUtils.checkKeyStringExists(tempObj, "username")
                                                , CommonUtils.checkKeyStringExists(tempObj, "email"),
                                                CommonUtils.checkKeyStringExists(tempObj, "phone"), CommonUtils.checkKeyStringExists(tempObj, "profile_type"));
                                        ngo_list.add(tempNgo);
                                    }
                                    //user starts here.......
                                    userObj = sessionDetailObj.getJSONObject("user");
                                    user_id = CommonUtils.checkKeyStringExists(userObj, "id");
                                    first_name = CommonUtils.checkKeyStringExists(userObj, "first_name");
                                    last_name = CommonUtils.checkKeyStringExists(userObj, "last_name");
                                    username = CommonUtils.checkKeyStringExists(userObj, "username");
                                    email = CommonUtils.checkKeyStringExists(userObj, "email");
                                    phone_no = CommonUtils.checkKeyStringExists(userObj, "phone");
                                    // Joined with one space even if a part is empty: first "Ana"
                                    // and last "" give "Ana ".
                                    String created_by_name = first_name + " " + last_name;
                                    //session price meta starts here
                                    sessionPriceObj = sessionDetailObj.getJSONObject("session_price");
                                    Currency sessionPriceMeta = new Currency(
                                            CommonUtils.checkKeyStringExists(sessionPriceObj, "id"),
                                            CommonUtils.checkKeyStringExists(sessionPriceObj, "tier"),
                                            CommonUtils.checkKeyStringExists(sessionPriceObj, "inr_price"),
                                            CommonUtils.checkKeyStringExists(sessionPriceObj, "usd_price"), ""
                                    );
                                    //sessiondata starts here
                                    session_id = CommonUtils.checkKeyStringExists(sessionObj, "id");
                                    session_type = CommonUtils.checkKeyStringExists(sessionObj, "session_type");
                                    session_title = CommonUtils.checkKeyStringExists(sessionObj, "session_title");
                                    // created_by is read from the session's "profile_type" key,
                                    // not from the user object.
                                    created_by = CommonUtils.checkKeyStringExists(sessionObj, "profile_type");
                                    session_description = CommonUtils.checkKeyStringExists(sessionObj, "session_description");
                                    status = CommonUtils.checkKeyBooleanExists(sessionObj, "status");
                                    duration = CommonUtils.checkKeyStringExists(sessionObj, "session_duration");
                                    from_date = CommonUtils.checkKeyStringExists(sessionObj, "from_date");
                                    to_date = CommonUtils.checkKeyStringExists(sessionObj, "to_date");
                                    symbol = CommonUtils.checkKeyStringExists(sessionObj, "currency_symbol");
                                    currency = CommonUtils.checkKeyStringExists(sessionObj, "currency");
                                    time_zone = CommonUtils.checkKeyStringExists(sessionObj, "time_zone");
                                    free_for_ngos = CommonUtils.checkKeyBooleanExists(sessionObj, "free_for_ngos");
                                    activate = CommonUtils.checkKeyBooleanExists(sessionObj, "activate");
                                    deactivation_note = CommonUtils.checkKeyStringExists(sessionObj, "deactivation_note");
                                    deleted_by_user = CommonUtils.checkKeyBooleanExists(sessionObj, "deleted_by_user");
                                    added_on = CommonUtils.checkKeyStringExists(sessionObj, "added_on");
                                    start_date = CommonUtils.checkKeyStringExists(sessionObj, "start_date");
                                    end_date = CommonUtils.checkKeyStringExists(sessionObj, "end_date");
                                    editable = CommonUtils.checkKeyBooleanExists(sessionObj, "editable");
                                    //creating new session object
                                    MySession mySession = new MySession(session_images, session_days, ngo_list, session_id,
                                            session_type, session_title, created_by,
                                            session_description, sessionPriceMeta, status, duration,
                                            from_date, to_date, symbol, currency,
                                            time_zone, free_for_ngos, activate, deactivation_note,
                                            deleted_by_user, added_on, user_id, created_by_name, username, email, phone_no,
                                            start_date, end_date, editable);
                                    // Language is not a constructor argument, so it is set after
                                    // construction and before the value is published.
                                    mySession.setLanguage(CommonUtils.checkKeyStringExists(sessionObj, "language"));
                                    // Retrofit's Android callbacks run on the main thread, which
                                    // is why setValue can be used here instead of postValue.
                                    sessionLiveData.setValue(mySession);
                                }
                            }
                        } else {
                            // A non-success statusType shows the server's "message" when present,
                            // otherwise the status itself, for example "Error Code: failure".
                            String msg1 = "";
                            if (jsonObject.has("message")) {
                                msg1 = jsonObject.getString("message");
                            } else {
                                msg1 = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg1, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // HTTP 401 sends the user to the login screen without a toast; any other
                        // code shows the generic error text followed by the code, for example
                        // "...404".
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    // Parse and read errors are only printed; sessionLiveData keeps its previous
                    // value and the user sees no message.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // IOException covers connectivity failures and timeouts, which get the internet
                // message; any other throwable gets the generic error message.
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
     * Builds a form map from the edited values and PUTs it for session_id, then reports through
     * callback. course_images mixes images and videos: selected items are images and unselected
     * ones are videos. A non-blank code marks an existing upload, and a blank code marks a new one
     * whose name holds the URL.
     */
    public void updateExistingSession(String session_id, String session_title, String session_desc,
                                      String booking_type, String duration,
                                      String session_price, String currency, String toDate,
                                      String timezone, String freeForNgos, String days,
                                      String fromDate, List<RowItem> course_images, List<NGO> ngo_rec_list,
                                      String startDate, String endDate, String language,
                                      SessionUpdateCallback callback) {
        // The two "current" builders collect ids of kept uploads; the two "new" builders collect
        // URLs of added ones. Each is a comma-separated list with no trailing comma.
        StringBuilder images_new, images_current, videos_new, videos_current;
        images_current = new StringBuilder();
        videos_current = new StringBuilder();
        JSONObject newImagesJsonObject = new JSONObject();
        JSONObject newVideosJsonObject = new JSONObject();
        images_new = new StringBuilder();
        videos_new = new StringBuilder();
        //first set all the images data properly
        for (int i = 0; i < course_images.size(); i++) {
            // The selected flag set in sessionDetail decides the bucket: true goes to the image
            // fields and false to the video fields.
            if (course_images.get(i).isSelected()) {
                // A non-blank code is the server id of an image that already exists, so only its
                // id is sent to keep it.
                if (course_images.get(i).getCode().trim().length() > 0) {
                    // The first value is appended bare and later ones with a leading comma. For
                    // example, images with codes "5", "" and "7" give images_current "5,7", while
                    // the middle one goes to images_new.
                    if (images_current.toString().trim().length() == 0) {
                        images_current.append(course_images.get(i).getCode());
                    } else {
                        images_current.append(",");
                        images_current.append(course_images.get(i).getCode());
                    }
                } else {
                    //add to new images
                    try {
                        // Each new item's URL and size are stored under its position in
                        // course_images, so an item at index 2 is stored under the key "2".
                        JSONObject tempJsonObject = new JSONObject();
                        tempJsonObject.put("url", course_images.get(i).getName());
                        tempJsonObject.put("height", course_images.get(i).getImageHeight());
                        tempJsonObject.put("width", course_images.get(i).getImageWidth());
                        newImagesJsonObject.put(String.valueOf(i), tempJsonObject);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    if (images_new.toString().trim().length() == 0) {
                        images_new.append(course_images.get(i).getName());
                    } else {
                        images_new.append(",");
                        images_new.append(course_images.get(i).getName());
                    }
                }
            } else {
                // Unselected items follow the same existing-or-new split, but feed the video id
                // and video URL lists.
                if (course_images.get(i).getCode().trim().length() > 0) {
                    if (videos_current.toString().trim().length() == 0) {
                        videos_current.append(course_images.get(i).getCode());
                    } else {
                        videos_current.append(",");
                        videos_current.append(course_images.get(i).getCode());
                    }
                } else {
                    //add to new videos
                    try {
                        JSONObject tempJsonObject = new JSONObject();
                        tempJsonObject.put("url", course_images.get(i).getName());
                        tempJsonObject.put("height", course_images.get(i).getImageHeight());
                        tempJsonObject.put("width", course_images.get(i).getImageWidth());
                        newVideosJsonObject.put(String.valueOf(i), tempJsonObject);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                    if (videos_new.toString().trim().length() == 0) {
                        videos_new.append(course_images.get(i).getName());
                    } else {
                        videos_new.append(",");
                        videos_new.append(course_images.get(i).getName());
                    }
                }

            }
            LogUtil.d("Added: " + course_images.get(i).getName());
        }
        //now setting the list of ngo ids
        String ngo_ids_list = "";
        // NGO ids are joined the same way as the image ids, giving for example "4,9" for two
        // recipients, or "" when none are chosen.
        for (int i = 0; i < ngo_rec_list.size(); i++) {
            if (ngo_ids_list.trim().length() == 0) {
                ngo_ids_list += ngo_rec_list.get(i).getId();
            } else {
                ngo_ids_list += "," + ngo_rec_list.get(i).getId();
            }
        }
        LogUtil.d("NGO Ids: " + ngo_ids_list);
        LogUtil.d("Existing Images: " + images_current.toString());
        LogUtil.d("days ID: " + days);
        //add the session details
        Map<String, String> map = new HashMap<>();
        map.put("session_title", session_title);
        map.put("session_description", session_desc);
        // session_images_new and session_images_id are always sent, even when empty, while the two
        // video fields are sent only when they have content.
        map.put("session_images_new", images_new.toString());
        if (videos_new.toString().trim().length() > 0) {
            map.put("session_videos_new", videos_new.toString());
        }
        map.put("session_type", booking_type);
        map.put("session_duration", duration);
        map.put("session_price", session_price);
        map.put("currency", currency);
        map.put("to_date", toDate);
        map.put("free_for_ngos", freeForNgos);
        map.put("session_days", days);
        map.put("from_date", fromDate);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("session_images_id", images_current.toString());
        if (videos_current.toString().trim().length() > 0) {
            map.put("session_videos_id", videos_current.toString());
        }
        map.put("ngos_list", ngo_ids_list);
        map.put("language", language);
        Call<ResponseBody> call;
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The token comes from prefs, which is set only by the other entry points; this method
        // does not set prefs or context itself.
        call = api.updateExistingSession("Token " + prefs.getToken(), session_id, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String msg = response.body().string();
                        LogUtil.d(msg);
                        JSONObject jsonObject = new JSONObject(msg);
                        String statusType = jsonObject.getString("statusType");
                        // On success the server's message, or "Success", is toasted before
                        // onSessionUpdated is called.
                        if (statusType.equalsIgnoreCase("success")) {
                            String msg1 = "";
                            if (jsonObject.has("message")) {
                                msg1 = jsonObject.getString("message");
                            } else {
                                msg1 = "Success";
                            }
                            Toast.makeText(context, msg1, Toast.LENGTH_LONG).show();
                            callback.onSessionUpdated();
                        } else {
                            String msg1 = "";
                            if (jsonObject.has("message")) {
                                msg1 = jsonObject.getString("message");
                            } else {
                                msg1 = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg1, Toast.LENGTH_LONG).show();
                            // A server-side failure toasts its message and then calls
                            // onErrorUpdatingSession, so the caller can stop any progress shown.
                            callback.onErrorUpdatingSession();
                        }
                    } else {
                        // For 401, the error callback runs before the login redirect, so the
                        // caller can clean up before the screen changes.
                        if (response.code() == 401) {
                            callback.onErrorUpdatingSession();
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onErrorUpdatingSession();
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    // Parse and read errors still call onErrorUpdatingSession, so every path
                    // through this callback ends in exactly one callback method.
                    e.printStackTrace();
                    callback.onErrorUpdatingSession();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onErrorUpdatingSession();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The caller is notified before the message is logged and the toast is shown.
                callback.onErrorUpdatingSession();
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
     * Fetches the option lists for the session form and posts them as one SessionMeta; most
     * failure paths post empty lists through setDefaultValues instead.
     */
    private void getSessionData() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = api.getSessionsMetaData(
                "Token " + prefs.getToken()
        );
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    if (response.body() != null) {
                        String msg = response.body().string();
                        LogUtil.d(msg);
                        JSONObject jsonObject = new JSONObject(msg);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            // A success reply without "detail" posts nothing, not even the empty
                            // defaults.
                            if (detail != null) {
                                List<String> currencies = new ArrayList<>();
                                // All seven arrays are required. If one is missing, getJSONArray
                                // throws, and the catch below posts the empty defaults instead of
                                // a partial SessionMeta.
                                JSONArray currencies_array = detail.getJSONArray("currency");
                                for (int x = 0; x < currencies_array.length(); x++) {
                                    currencies.add(currencies_array.getString(x));
                                }
                                List<String> session_types = new ArrayList<>();
                                JSONArray session_types_array = detail.getJSONArray("session_type");
                                for (int x = 0; x < session_types_array.length(); x++) {
                                    session_types.add(session_types_array.getString(x));
                                }
                                //now setting the rec language list
                                List<String> lang_list = new ArrayList<>();
                                JSONArray languages_array = detail.getJSONArray("languages");
                                for (int x = 0; x < languages_array.length(); x++) {
                                    lang_list.add(languages_array.getString(x));
                                }
                                //now setting the rec duration list
                                List<RowItem> sessionDurationList = new ArrayList<>();
                                JSONArray session_durations_array = detail.getJSONArray("session_duration");
                                for (int x = 0; x < session_durations_array.length(); x++) {
                                    // Each duration uses the same string as both the name and the
                                    // code of its RowItem.
                                    sessionDurationList.add(new RowItem(session_durations_array.getString(x), session_durations_array.getString(x)));
                                }
                                //now setting the availability list
                                List<RowItem> session_days = new ArrayList<>();
                                JSONArray session_days_array = detail.getJSONArray("session_days");
                                for (int x = 0; x < session_days_array.length(); x++) {
                                    // Each day's code is its position in the array, so the third
                                    // day gets the code "2". Saved selections therefore refer to
                                    // positions in this list.
                                    session_days.add(new RowItem(session_days_array.getString(x), String.valueOf(x)));
                                }
                                List<String> time_zones = new ArrayList<>();
                                JSONArray time_zones_array = detail.getJSONArray("time_zone");
                                for (int x = 0; x < time_zones_array.length(); x++) {
                                    time_zones.add(time_zones_array.getString(x));
                                }
                                List<NGO> ngosList = new ArrayList<>();
                                JSONArray ngos_array = detail.getJSONArray("ngos_list");
                                for (int x = 0; x < ngos_array.length(); x++) {
                                    JSONObject jsonObject1 = ngos_array.getJSONObject(x);
                                    NGO ngo = new NGO(
                                            CommonUtils.checkKeyStringExists(jsonObject1, "id"),
                                            CommonUtils.checkKeyStringExists(jsonObject1, "first_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject1, "last_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject1, "username"),
                                            CommonUtils.checkKeyStringExists(jsonObject1, "email"),
                                            CommonUtils.checkKeyStringExists(jsonObject1, "phone"),
                                            CommonUtils.checkKeyStringExists(jsonObject1, "profile_type")
                                    );
                                    ngosList.add(ngo);
                                }
                                // The constructor takes currencies, session types, days, time
                                // zones and NGOs in that order; durations and languages are
                                // attached through setters afterwards.
                                SessionMeta sessionMeta = new SessionMeta(currencies, session_types, session_days, time_zones, ngosList);
                                sessionMeta.setSessionDurationList(sessionDurationList);
                                sessionMeta.setLanguageList(lang_list);
                                sessionMetaLiveDataList.setValue(sessionMeta);
                            }
                        } else {
                            String msg1 = "";
                            if (jsonObject.has("message")) {
                                msg1 = jsonObject.getString("message");
                            } else {
                                msg1 = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg1, Toast.LENGTH_LONG).show();
                            // A failed status still posts empty lists, so observers waiting on the
                            // metadata always get a value and can stop loading.
                            setDefaultValues();
                        }
                    } else {
                        // For 401 the user is redirected to login and no default value is posted.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            setDefaultValues();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    setDefaultValues();
                } catch (IOException e) {
                    e.printStackTrace();
                    setDefaultValues();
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
                // Network and other failures also post the empty defaults, after the toast.
                setDefaultValues();
            }
        });
    }

    /**
     * Fetches the price tiers and their allowed durations into sessionPriceMetaLiveData. Unlike
     * the getters, it sets context and prefs only if they are still null, so it works with or
     * without an earlier call.
     */
    public void getAvailableSessionPrices(CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            this.prefs = new SharedPrefsHandler(this.context);
        }
        // Progress is shown before the request; each outcome later calls onSuccess or onError on
        // the same handler to end it.
        callback.onShowProgress();
        ApiClient.getClient().create(ApiInterface.class).getSessionCurrencyTiers("Token " + prefs.getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String msg = response.body().string();
                        LogUtil.d(msg);
                        JSONObject jsonObject = new JSONObject(msg);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess is called before parsing, so if parsing then throws, the
                            // catch also calls onError, and the handler receives both calls.
                            callback.onSuccess();
                            JSONObject detail = null;
                            if (jsonObject.has("detail")) {
                                detail = jsonObject.getJSONObject("detail");
                            }
                            if (detail != null) {
                                List<SessionPrice> priceList = new ArrayList<>();
                                JSONArray session_price_array = detail.getJSONArray("session_price");
                                for (int x = 0; x < session_price_array.length(); x++) {
                                    JSONObject sessionPriceObj = session_price_array.getJSONObject(x);
                                    SessionPrice price = new SessionPrice();
                                    price.setId(CommonUtils.checkKeyStringExists(sessionPriceObj, "id"));
                                    price.setInrValue(CommonUtils.checkKeyStringExists(sessionPriceObj, "inr_price"));
                                    // Each price tier carries its own nested list of durations,
                                    // and each duration has the count of active streams read from
                                    // "no_of_active_stream".
                                    JSONArray duration_array = sessionPriceObj.getJSONArray("duration");
                                    List<SessionDuration> durations = new ArrayList<>();
                                    for (int y = 0; y < duration_array.length(); y++) {
                                        JSONObject tempObj = duration_array.getJSONObject(y);
                                        SessionDuration sessionDuration = new SessionDuration();
                                        sessionDuration.setId(CommonUtils.checkKeyStringExists(tempObj, "id"));
                                        sessionDuration.setDuration(CommonUtils.checkKeyStringExists(tempObj, "duration"));
                                        sessionDuration.setActiveUsers(CommonUtils.checkKeyIntExists(tempObj, "no_of_active_stream"));
                                        durations.add(sessionDuration);
                                    }
                                    price.setDuration(durations);
                                    priceList.add(price);
                                }
                                // The list replaces any earlier value whole, in the order the
                                // server sent the tiers.
                                sessionPriceMetaLiveData.setValue(priceList);
                            }
                        } else {
                            String msg1 = "";
                            if (jsonObject.has("message")) {
                                msg1 = jsonObject.getString("message");
                            } else {
                                msg1 = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg1, Toast.LENGTH_LONG).show();
                            // The message passed to onError is the same text shown in the toast;
                            // the non-status failure paths below pass "".
                            callback.onError(msg1);
                            setDefaultValues();
                        }
                    } else {
                        // For 401 the handler gets onError("") and the LiveData values are left as
                        // they were, unlike the other failures, which reset them.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            callback.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError("");
                            setDefaultValues();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("");
                    setDefaultValues();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError("");
                    setDefaultValues();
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
                callback.onError("");
                setDefaultValues();
            }
        });
    }

    /**
     * Posts empty lists to both the metadata and the price LiveData. A failed price request
     * therefore also clears the form options, and a failed metadata request clears the prices.
     */
    private void setDefaultValues() {
        SessionMeta sessionMeta = new SessionMeta(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>());
        sessionMeta.setSessionDurationList(new ArrayList<>());
        sessionMetaLiveDataList.setValue(sessionMeta);
        sessionPriceMetaLiveData.setValue(new ArrayList<>());
    }

    /**
     * Implemented by the caller of updateExistingSession. Exactly one of these methods is called
     * per request, and it runs on the main thread with the Retrofit callback.
     */
    public interface SessionUpdateCallback {
        void onSessionUpdated();

        void onErrorUpdatingSession();
    }
}
