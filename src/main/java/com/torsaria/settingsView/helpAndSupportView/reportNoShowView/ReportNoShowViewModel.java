/*
 * Fetches the signed-in user's purchased sessions, group sessions and courses from one list
 * endpoint and publishes them through three LiveData lists. It keeps only entries whose session
 * day or purchase date passes a two-day test based on getDaysElapsed, and drops anything refunded
 * or already under a cancel or refund request. It also sends no-show reports for sessions, group
 * sessions and courses. Each public method fills the shared context and prefs fields if they are
 * empty, then enqueues a Retrofit call with the stored token. Each call reports through a
 * ProgressDialogHandler: onShowProgress first, then onSuccess or onError when the call settles.
 */
package com.torsaria.settingsView.helpAndSupportView.reportNoShowView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.profileView.NGO;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.CustomProgressDialog.ProgressDialogHandler;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.torsaria.utility.CommonUtils.changeDateFormat;
import static com.torsaria.utility.CommonUtils.checkKeyBooleanExists;
import static com.torsaria.utility.CommonUtils.checkKeyObjectExists;
import static com.torsaria.utility.CommonUtils.checkKeyStringExists;
import static com.torsaria.utility.CommonUtils.getDateFromString;
import static com.torsaria.utility.CommonUtils.getDaysElapsed;

/**
 * One instance serves the report-no-show screen. The context and prefs fields start empty and are
 * filled by whichever method runs first. The three LiveData fields are public so the screen can
 * observe them, and they are only written from the Retrofit response handlers below.
 */
public class ReportNoShowViewModel extends ViewModel {

    /**
     * Built from context the first time any method runs and reused after that. Its getToken value
     * is sent with every request, after the prefix "Token ".
     */
    private SharedPrefsHandler prefs;
    /**
     * Only ever assigned from MyApplication.get() in this class. The request methods use it for
     * toasts, string resources and the login redirect, so it must be set before any callback
     * fires; each method sets it before enqueueing.
     */
    private Context context;

    /**
     * Holds the filtered purchased courses from the last successful "course" fetch. It keeps its
     * old value when a fetch fails or when the response lacks "detail".
     */
    public MutableLiveData<List<Course>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Holds the filtered one-to-one sessions from the last successful "session" fetch. It is
     * replaced with a new list each time, and that list can be empty when nothing passes the
     * filters.
     */
    public MutableLiveData<List<MySession>> sessionsLiveDataList = new MutableLiveData<>();
    /**
     * Holds the filtered group sessions from the last successful "group_session" fetch. These are
     * parsed separately because their times come from different JSON keys than plain sessions.
     */
    public MutableLiveData<List<MySession>> groupSessionLiveDataList = new MutableLiveData<>();

    /**
     * Entry point for the plain-session list. It makes sure context and prefs exist, then hands
     * over to getMyPurchasedSessions, and the result arrives later in sessionsLiveDataList.
     */
    public void getSessionsList(CustomProgressDialog.ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // When CommonUtils reports no network, only a short toast is shown. The callback receives
        // no call at all in that case, so no progress is shown and neither onSuccess nor onError
        // fires.
        if (CommonUtils.isNetworkAvailable(context)) {
            getMyPurchasedSessions(callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as getSessionsList, but it leads to the group-session fetch, and the result lands
     * in groupSessionLiveDataList.
     */
    public void getGroupSessionsList(CustomProgressDialog.ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        if (CommonUtils.isNetworkAvailable(context)) {
            getMyPurchasedGroupSessions(callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as getSessionsList, but it leads to the course fetch, and the result lands in
     * coursesLiveDataList.
     */
    public void getCoursesList(CustomProgressDialog.ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        if (CommonUtils.isNetworkAvailable(context)) {
            getMyPurchasedCourses(callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the purchased list with type "session" and turns each JSON session into a
     * MySession. A session is kept only when it has a price object, is not refunded, and has at
     * least one purchased day that passed the day filter.
     */
    private void getMyPurchasedSessions(ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Progress is shown before the request is built, so every path after this point ends in
        // onSuccess or onError through onResponse, the catch block or onFailure.
        callback.onShowProgress();
        // The same endpoint serves all three lists; the second argument picks which kind of item
        // the server returns.
        Call<ResponseBody> requestResponse = ApiClient.getClient().create(ApiInterface.class).purchasedCourseSessionsList("Token " + prefs.getToken(), "session");
        requestResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses, so this branch only
                    // handles successful HTTP replies. A 401 or a server error falls through to
                    // the branches below.
                    if (response.body() != null) {
                        // An OkHttp ResponseBody can be read only once, so the text is kept in a
                        // local variable for both logging and parsing.
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);

                        JSONObject jsonObject = new JSONObject(stringResponse);
                        // A missing "statusType" key makes getString throw JSONException. The
                        // catch block below then reports the exception message through onError
                        // without a toast.
                        String statusCode = jsonObject.getString("statusType");

                        if (statusCode.equalsIgnoreCase("success")) {

                            JSONObject jsonDetails = null;
                            // When "detail" is absent the LiveData is left as it was, but
                            // onSuccess is still called below. Observers therefore keep seeing the
                            // previous list.
                            if (jsonObject.has("detail")) {
                                jsonDetails = jsonObject.getJSONObject("detail");
                            }

                            if (jsonDetails != null) {

                                List<MySession> sessionsList = new ArrayList<>();
                                // Any key read with getJSONArray or getJSONObject, such as
                                // "session" here, must be present. A missing one throws
                                // JSONException, which abandons the whole list and goes to
                                // onError.
                                JSONArray jsonSessionData = jsonDetails.getJSONArray("session");
                                for (int i = 0; i < jsonSessionData.length(); i++) {

                                    JSONObject jsonSession = jsonSessionData.getJSONObject(i);

                                    List<RowItem> imageList = new ArrayList<>();
                                    // Each image becomes a RowItem built from its URL and its id,
                                    // in that argument order.
                                    JSONArray jsonImageList = jsonSession.getJSONArray("session_images");
                                    for (int j = 0; j < jsonImageList.length(); j++) {
                                        JSONObject jsonImage = jsonImageList.getJSONObject(j);
                                        imageList.add(new RowItem(checkKeyStringExists(jsonImage, "session_image_url"), checkKeyStringExists(jsonImage, "id")));
                                    }

                                    // The pattern picks up seconds when "to_date" holds at least
                                    // two colons. For example, "14:05:00" splits into three pieces
                                    // and selects "yyyy-MM-dd HH:mm:ss", while "14:05" splits into
                                    // two and keeps "yyyy-MM-dd HH:mm".
                                    String timeFormat = "yyyy-MM-dd HH:mm";
                                    String toTime = checkKeyStringExists(jsonSession, "to_date");
                                    String[] timeArray = toTime.split(":");
                                    if (timeArray.length > 2) {
                                        timeFormat = "yyyy-MM-dd HH:mm:ss";
                                    }

                                    // Joins the "end_date" text with only the time part of
                                    // "to_date". The time is reformatted from the
                                    // "yyyy-MM-dd'T'HH:mm:ss" pattern to "HH:mm:ss", so the result
                                    // always carries seconds on the time side.
                                    String date = checkKeyStringExists(jsonSession, "end_date") + " " + changeDateFormat(checkKeyStringExists(jsonSession, "to_date"), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss");
                                    // Runs the joined end date and time through
                                    // convertGMTtoLocalDate, using the pattern chosen above for
                                    // both input and output.
                                    String dateOfLocal = CommonUtils.convertGMTtoLocalDate(date, timeFormat, timeFormat);
                                    // Keeps only the converted clock time in 12-hour form with an
                                    // AM/PM marker. For example, "18:30:00" becomes "06:30 PM".
                                    // This text is then appended to every session day's date.
                                    String localDate = changeDateFormat(dateOfLocal, timeFormat, "hh:mm aa");

                                    List<SessionDay> sessionDays = new ArrayList<>();
                                    JSONArray jsonDaysList = jsonSession.getJSONArray("session_days");
                                    for (int j = 0; j < jsonDaysList.length(); j++) {

                                        JSONObject jsonSessionDay = jsonDaysList.getJSONObject(j);
                                        long days;
                                        // Counts how far the day's "day_date" lies from now, as
                                        // reported by getDaysElapsed for the plain "yyyy-MM-dd"
                                        // pattern.
                                        days = CommonUtils.getDaysElapsed(checkKeyStringExists(jsonSessionDay, "day_date"), "yyyy-MM-dd");

                                        // A session day is listed only when that count is at most
                                        // 2 and no refund or cancel is already requested for it.
                                        // Counts of 0, 1 and 2 pass; 3 does not.
                                        if (days <= 2 && !checkKeyBooleanExists(jsonSessionDay, "refund_cancel_requested")) {

                                            SessionDay sessionDay = new SessionDay();
                                            sessionDay.setId(checkKeyStringExists(jsonSessionDay, "id"));
                                            sessionDay.setName(checkKeyStringExists(jsonSessionDay, "name"));
                                            // The stored date is the day's own date plus the
                                            // session's local end time computed above, for example
                                            // the day_date text followed by " 06:30 PM".
                                            sessionDay.setDate(checkKeyStringExists(jsonSessionDay, "day_date") + " " + localDate);
                                            sessionDay.setCancelRequested(checkKeyBooleanExists(jsonSessionDay, "refund_cancel_requested"));
                                            sessionDay.setPurchasedFromiOS(checkKeyBooleanExists(jsonSessionDay, "purchased_from_ios"));
                                            sessionDay.setPurchasedDate(checkKeyStringExists(jsonSessionDay, "purchased_on"));
                                            sessionDays.add(sessionDay);
                                        }
                                    }

                                    // Builds the subset of filtered session days that the user
                                    // bought. A purchased id whose day was dropped by the filter
                                    // above is silently left out.
                                    List<SessionDay> purchasedDays = new ArrayList<>();
                                    JSONArray jsonPurchasedDays = jsonSession.getJSONArray("purchased_days");
                                    for (int j = 0; j < jsonPurchasedDays.length(); j++) {
                                        for (int k = 0; k < sessionDays.size(); k++) {
                                            // Compares the integer id from "purchased_days" with
                                            // the day's string id. For example, purchased ids [12,
                                            // 15] against kept day ids "12" and "14" give only day
                                            // 12. A non-integer entry makes getInt throw
                                            // JSONException and ends the parse. A repeated
                                            // purchased id adds the same day twice.
                                            if (String.valueOf(jsonPurchasedDays.getInt(j)).equalsIgnoreCase(sessionDays.get(k).getId())) {
                                                purchasedDays.add(sessionDays.get(k));
                                            }
                                        }
                                    }

                                    // Each NGO is built from seven string fields in a fixed order:
                                    // id, first name, last name, username, email, phone and
                                    // profile type.
                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray jsonNgoList = jsonSession.getJSONArray("ngos_list");
                                    for (int j = 0; j < jsonNgoList.length(); j++) {
                                        JSONObject jsonNgo = jsonNgoList.getJSONObject(j);
                                        ngoList.add(new NGO(checkKeyStringExists(jsonNgo, "id"), checkKeyStringExists(jsonNgo, "first_name"), checkKeyStringExists(jsonNgo, "last_name"), checkKeyStringExists(jsonNgo, "username"), checkKeyStringExists(jsonNgo, "email"), checkKeyStringExists(jsonNgo, "phone"), checkKeyStringExists(jsonNgo, "profile_type")));
                                    }

                                    JSONObject jsonUser = jsonSession.getJSONObject("user");
                                    // The owner's display name is first and last name joined by a
                                    // single space.
                                    String fullname = checkKeyStringExists(jsonUser, "first_name") + " " + checkKeyStringExists(jsonUser, "last_name");

                                    // Sessions whose "session_price" object is missing, so that
                                    // checkKeyObjectExists yields null, are skipped entirely and
                                    // never reach the list.
                                    JSONObject jsonSessionPrice = checkKeyObjectExists(jsonSession, "session_price");
                                    if (jsonSessionPrice != null) {

                                        Currency currency = new Currency(checkKeyStringExists(jsonSessionPrice, "id"), checkKeyStringExists(jsonSessionPrice, "tier"), checkKeyStringExists(jsonSessionPrice, "inr_price"), checkKeyStringExists(jsonSessionPrice, "usd_price"), "");
                                        // Uses the raw "from_date" and "to_date" strings, not the
                                        // converted local time, together with "start_date" and
                                        // "end_date" and the owner fields taken from the nested
                                        // "user" object.
                                        MySession session = new MySession(imageList, sessionDays, ngoList, checkKeyStringExists(jsonSession, "id"), checkKeyStringExists(jsonSession, "session_type"), checkKeyStringExists(jsonSession, "session_title"), checkKeyStringExists(jsonSession, "profile_type"), checkKeyStringExists(jsonSession, "session_description"), currency, checkKeyBooleanExists(jsonSession, "status"), checkKeyStringExists(jsonSession, "session_duration"), checkKeyStringExists(jsonSession, "from_date"), checkKeyStringExists(jsonSession, "to_date"), checkKeyStringExists(jsonSession, "currency_symbol"), checkKeyStringExists(jsonSession, "currency"), checkKeyStringExists(jsonSession, "time_zone"), checkKeyBooleanExists(jsonSession, "free_for_ngos"), checkKeyBooleanExists(jsonSession, "activate"), checkKeyStringExists(jsonSession, "deactivation_note"), checkKeyBooleanExists(jsonSession, "deleted_by_user"), checkKeyStringExists(jsonSession, "added_on"), checkKeyStringExists(jsonUser, "id"), fullname, checkKeyStringExists(jsonUser, "username"), checkKeyStringExists(jsonUser, "email"), checkKeyStringExists(jsonUser, "phone"), checkKeyStringExists(jsonSession, "start_date"), checkKeyStringExists(jsonSession, "end_date"), checkKeyBooleanExists(jsonSession, "editable"));

                                        // Only the exact strings "true" or "false", in any letter
                                        // case, change the purchased flag. Any other value leaves
                                        // whatever the constructor set.
                                        String purchaseStatus = checkKeyStringExists(jsonSession, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            session.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            session.setPurchased(false);
                                        }

                                        session.setAddedToWishlist(checkKeyBooleanExists(jsonSession, "added_to_wishlist"));
                                        session.setRepurchaseAvailable(checkKeyBooleanExists(jsonSession, "for_repurchase"));
                                        session.setPurchasedDays(purchasedDays);
                                        // The session-level purchase date is cleared here;
                                        // purchase dates are kept on each SessionDay instead.
                                        session.setPurchasedDate("");

                                        // A refunded session, or one with no purchased day left
                                        // after filtering, is not offered for a no-show report.
                                        if (!checkKeyBooleanExists(jsonSession, "refunded") && purchasedDays.size() > 0) {
                                            sessionsList.add(session);
                                        }
                                    }
                                }

                                // Uses setValue, which must run on the main thread; Retrofit's
                                // Android callback executor delivers onResponse there.
                                sessionsLiveDataList.setValue(sessionsList);
                            }

                            callback.onSuccess();
                        } else {

                            String errorMsg;
                            // The server's "message" is shown when present. Otherwise the text
                            // falls back to "Error Code: " followed by the statusType value, for
                            // example "Error Code: fail".
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusCode;
                            }

                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            callback.onError(errorMsg);
                        }
                    } else if (response.code() == 401) {
                        // An unauthorised reply sends the user to the login screen, and the
                        // callback receives an empty error string so the caller can hide its
                        // progress.
                        CommonUtils.redirectToLogin(context);
                        callback.onError("");
                    } else {
                        // Any other HTTP failure shows the resource text with the numeric status
                        // appended, for example the text followed by 500, and passes the same text
                        // to onError.
                        LogUtil.d("INVALID RESPONSE");

                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException | IOException e) {
                    // Both malformed JSON and a failed body read end here with only the exception
                    // message. No toast is shown and the LiveData is left unchanged.
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport-level failures arrive here. An IOException, such as no connection or a
                // timeout, gets the connectivity message; any other throwable gets the generic
                // message.
                LogUtil.e(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }

                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Group-session version of getMyPurchasedSessions. It reads separate start and end date and
     * time keys, attaches no images or NGOs, and publishes to groupSessionLiveDataList.
     */
    private void getMyPurchasedGroupSessions(ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        callback.onShowProgress();
        // Differs from the session fetch only in the type argument "group_session".
        Call<ResponseBody> requestResponse = ApiClient.getClient().create(ApiInterface.class).purchasedCourseSessionsList("Token " + prefs.getToken(), "group_session");
        requestResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);

                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusCode = jsonObject.getString("statusType");

                        if (statusCode.equalsIgnoreCase("success")) {

                            JSONObject jsonDetails = null;
                            if (jsonObject.has("detail")) {
                                jsonDetails = jsonObject.getJSONObject("detail");
                            }

                            if (jsonDetails != null) {

                                List<MySession> sessionsList = new ArrayList<>();
                                JSONArray jsonSessionData = jsonDetails.getJSONArray("session");
                                for (int i = 0; i < jsonSessionData.length(); i++) {

                                    JSONObject jsonSession = jsonSessionData.getJSONObject(i);

                                    // Stays empty: images are not read for group sessions.
                                    List<RowItem> sessionImages = new ArrayList<>();

                                    // Same seconds detection as plain sessions, but it tests
                                    // "session_end_time". For example, "09:15:00" selects the
                                    // pattern with seconds.
                                    String timeFormat = "yyyy-MM-dd HH:mm";
                                    String toTime = checkKeyStringExists(jsonSession, "session_end_time");
                                    String[] timeArray = toTime.split(":");
                                    if (timeArray.length > 2) {
                                        timeFormat = "yyyy-MM-dd HH:mm:ss";
                                    }

                                    String startDate = CommonUtils.checkKeyStringExists(jsonSession, "session_start_date");
                                    String startTime = CommonUtils.checkKeyStringExists(jsonSession, "session_start_time");
                                    // Start and end are plain date and time strings joined by a
                                    // space. These joined values, not the local conversion, are
                                    // what MySession stores as its from and to values.
                                    String utcStartDateTime = startDate + " " + startTime;

                                    String endDate = CommonUtils.checkKeyStringExists(jsonSession, "session_end_date");
                                    String endTime = CommonUtils.checkKeyStringExists(jsonSession, "session_end_time");
                                    String utcEndDateTime = endDate + " " + endTime;
                                    // Only the end date and time are converted, and only to derive
                                    // the AM/PM end time shown on each session day.
                                    String endDateTime = CommonUtils.convertGMTtoLocalDate(utcEndDateTime, timeFormat, timeFormat);
                                    String localDate = CommonUtils.changeDateFormat(endDateTime, timeFormat, "hh:mm aa");

                                    List<SessionDay> sessionDays = new ArrayList<>();
                                    JSONArray jsonSessionDays = jsonSession.getJSONArray("session_days");
                                    for (int k = 0; k < jsonSessionDays.length(); k++) {

                                        JSONObject jsonSessionDay = jsonSessionDays.getJSONObject(k);
                                        long days;
                                        days = CommonUtils.getDaysElapsed(checkKeyStringExists(jsonSessionDay, "day_date"), "yyyy-MM-dd");

                                        // Same day filter as plain sessions: an elapsed count up
                                        // to 2 is kept unless a refund or cancel is already
                                        // requested.
                                        if (days <= 2 && !checkKeyBooleanExists(jsonSessionDay, "refund_cancel_requested")) {

                                            SessionDay sessionDay = new SessionDay();
                                            sessionDay.setId(CommonUtils.checkKeyStringExists(jsonSessionDay, "id"));
                                            sessionDay.setName(CommonUtils.checkKeyStringExists(jsonSessionDay, "name"));
                                            sessionDay.setDate(checkKeyStringExists(jsonSessionDay, "day_date") + " " + localDate);
                                            sessionDay.setCancelRequested(checkKeyBooleanExists(jsonSessionDay, "refund_cancel_requested"));
                                            sessionDay.setPurchasedFromiOS(checkKeyBooleanExists(jsonSessionDay, "purchased_from_ios"));
                                            sessionDay.setPurchasedDate(checkKeyStringExists(jsonSessionDay, "purchased_on"));
                                            sessionDays.add(sessionDay);
                                        }
                                    }

                                    List<SessionDay> purchasedDays = new ArrayList<>();
                                    JSONArray jsonPurchasedDays = jsonSession.getJSONArray("purchased_days");
                                    for (int j = 0; j < jsonPurchasedDays.length(); j++) {
                                        for (int k = 0; k < sessionDays.size(); k++) {
                                            if (String.valueOf(jsonPurchasedDays.getInt(j)).equalsIgnoreCase(sessionDays.get(k).getId())) {
                                                purchasedDays.add(sessionDays.get(k));
                                            }
                                        }
                                    }

                                    // Stays empty: the NGO list is not read for group sessions, so
                                    // every group MySession carries no NGOs.
                                    ArrayList<NGO> ngoList = new ArrayList<>();

                                    JSONObject jsonUser = jsonSession.getJSONObject("user");
                                    String fullname = CommonUtils.checkKeyStringExists(jsonUser, "first_name") + " " + CommonUtils.checkKeyStringExists(jsonUser, "last_name");

                                    JSONObject jsonSessionPrice = CommonUtils.checkKeyObjectExists(jsonSession, "session_price");
                                    if (jsonSessionPrice != null) {

                                        Currency currency = new Currency(CommonUtils.checkKeyStringExists(jsonSessionPrice, "id"), CommonUtils.checkKeyStringExists(jsonSessionPrice, "tier"), CommonUtils.checkKeyStringExists(jsonSessionPrice, "inr_price"), CommonUtils.checkKeyStringExists(jsonSessionPrice, "usd_price"), "");
                                        // Takes the same argument order as the plain-session
                                        // constructor. The from and to values are the joined start
                                        // and end strings, and the start and end date values are
                                        // the bare date parts.
                                        MySession session = new MySession(sessionImages, sessionDays, ngoList, CommonUtils.checkKeyStringExists(jsonSession, "id"), CommonUtils.checkKeyStringExists(jsonSession, "session_type"), CommonUtils.checkKeyStringExists(jsonSession, "session_title"), CommonUtils.checkKeyStringExists(jsonSession, "profile_type"), CommonUtils.checkKeyStringExists(jsonSession, "session_description"), currency, checkKeyBooleanExists(jsonSession, "status"), CommonUtils.checkKeyStringExists(jsonSession, "session_duration"), utcStartDateTime, utcEndDateTime, CommonUtils.checkKeyStringExists(jsonSession, "currency_symbol"), CommonUtils.checkKeyStringExists(jsonSession, "currency"), CommonUtils.checkKeyStringExists(jsonSession, "time_zone"), checkKeyBooleanExists(jsonSession, "free_for_ngos"), checkKeyBooleanExists(jsonSession, "activate"), CommonUtils.checkKeyStringExists(jsonSession, "deactivation_note"), checkKeyBooleanExists(jsonSession, "deleted_by_user"), CommonUtils.checkKeyStringExists(jsonSession, "added_on"), CommonUtils.checkKeyStringExists(jsonUser, "id"), fullname, CommonUtils.checkKeyStringExists(jsonUser, "username"), CommonUtils.checkKeyStringExists(jsonUser, "email"), CommonUtils.checkKeyStringExists(jsonUser, "phone"), startDate, endDate, checkKeyBooleanExists(jsonSession, "editable"));

                                        String purchaseStatus = CommonUtils.checkKeyStringExists(jsonSession, "purchase_status");
                                        if (purchaseStatus.equalsIgnoreCase("true")) {
                                            session.setPurchased(true);
                                        } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                            session.setPurchased(false);
                                        }

                                        session.setAddedToWishlist(checkKeyBooleanExists(jsonSession, "added_to_wishlist"));
                                        session.setRepurchaseAvailable(checkKeyBooleanExists(jsonSession, "for_repurchase"));
                                        session.setPurchasedDays(purchasedDays);
                                        session.setPurchasedDate("");

                                        // Same keep rule as plain sessions: not refunded and at
                                        // least one purchased day left after the day filter.
                                        if (!checkKeyBooleanExists(jsonSession, "refunded") && purchasedDays.size() > 0) {
                                            sessionsList.add(session);
                                        }
                                    }
                                }

                                // Replaces the group list even when it is empty, so observers can
                                // clear the screen when nothing qualifies.
                                groupSessionLiveDataList.setValue(sessionsList);
                            }

                            callback.onSuccess();
                        } else {

                            String errorMsg;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusCode;
                            }

                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

                            callback.onError(errorMsg);
                        }
                    } else if (response.code() == 401) {
                        CommonUtils.redirectToLogin(context);
                        callback.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");

                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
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

                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Requests the purchased list with type "course". It gathers the reportable modules, or a
     * single entry standing for the whole course, and then keeps each course only when its own
     * purchase date passes the same under-two-day test.
     */
    private void getMyPurchasedCourses(ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        callback.onShowProgress();
        // The same list endpoint as the session fetches, asked for "course" items.
        Call<ResponseBody> requestResponse = ApiClient.getClient().create(ApiInterface.class).purchasedCourseSessionsList("Token " + prefs.getToken(), "course");
        requestResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);

                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusCode = jsonObject.getString("statusType");

                        if (statusCode.equalsIgnoreCase("success")) {

                            JSONObject jsonDetails = null;
                            if (jsonObject.has("detail")) {
                                jsonDetails = jsonObject.getJSONObject("detail");
                            }

                            if (jsonDetails != null) {

                                List<Course> coursesList = new ArrayList<>();
                                // The course array sits under "detail" at "course". A missing
                                // array throws JSONException and the whole list is dropped through
                                // onError.
                                JSONArray jsonCoursesData = jsonDetails.getJSONArray("course");
                                for (int i = 0; i < jsonCoursesData.length(); i++) {

                                    JSONObject jsonCourse = jsonCoursesData.getJSONObject(i);

                                    List<RowItem> imageList = new ArrayList<>();
                                    JSONArray jsonImageList = jsonCourse.getJSONArray("course_images");
                                    for (int j = 0; j < jsonImageList.length(); j++) {
                                        JSONObject jsonImage = jsonImageList.getJSONObject(j);
                                        imageList.add(new RowItem(checkKeyStringExists(jsonImage, "course_image_url"), checkKeyStringExists(jsonImage, "id")));
                                    }

                                    JSONObject jsonPrice = jsonCourse.getJSONObject("price");
                                    // Course prices carry a single "price" value. It fills both
                                    // the third and fourth Currency arguments, the positions that
                                    // sessions fill from "inr_price" and "usd_price".
                                    Currency courseCurrency = new Currency(checkKeyStringExists(jsonPrice, "id"), checkKeyStringExists(jsonPrice, "tier"), checkKeyStringExists(jsonPrice, "price"), checkKeyStringExists(jsonPrice, "price"), "");

                                    List<Modules> modulesList = new ArrayList<>();
                                    // Two shapes: when only some modules were bought, each
                                    // qualifying module is listed; when the full course was
                                    // bought, one Modules entry stands for the whole course.
                                    if (!checkKeyBooleanExists(jsonCourse, "full_course_bought")) {
                                        JSONArray jsonModuleList = jsonCourse.getJSONArray("modules");
                                        for (int j = 0; j < jsonModuleList.length(); j++) {

                                            JSONObject jsonModule = jsonModuleList.getJSONObject(j);
                                            // A module counts only when it is purchased and has no
                                            // refund requested yet.
                                            if (checkKeyBooleanExists(jsonModule, "is_purchased") && !checkKeyBooleanExists(jsonModule, "refund_requested")) {

                                                // The purchase time goes through
                                                // convertGMTtoLocalDate using the same millisecond
                                                // pattern for input and output, and the result feeds
                                                // both the Date parse and the elapsed-day count.
                                                String utcDate = CommonUtils.convertGMTtoLocalDate(checkKeyStringExists(jsonModule, "purchased_on"), "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                                Date date = getDateFromString(utcDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                                long days = getDaysElapsed(utcDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");

                                                // The module is listed only when the converted text
                                                // parses to a Date and the elapsed count is below 2.
                                                // A count of 1 passes, while 2 fails here even
                                                // though session days accept 2.
                                                if (date != null) {
                                                    if (days < 2) {
                                                        Modules modules = new Modules(checkKeyStringExists(jsonModule, "id"), checkKeyStringExists(jsonModule, "module_name"), checkKeyStringExists(jsonModule, "module_price"), checkKeyStringExists(jsonModule, "currency"), checkKeyStringExists(jsonModule, "module_video"));

                                                        if (jsonModule.has("price") && !jsonModule.isNull("price")) {
                                                            JSONObject jsonModulePrice = jsonModule.getJSONObject("price");
                                                            modules.setModuleCurrency(new Currency(checkKeyStringExists(jsonModulePrice, "id"), checkKeyStringExists(jsonModulePrice, "tier"), checkKeyStringExists(jsonModulePrice, "price"), checkKeyStringExists(jsonModulePrice, "price"), ""));
                                                        }

                                                        modules.setPurchased(checkKeyBooleanExists(jsonModule, "is_purchased"));
                                                        modules.setCurrencySymbol(checkKeyStringExists(jsonModule, "currency_symbol"));
                                                        modules.setPurchasedFromiOS(checkKeyBooleanExists(jsonModule, "purchased_from_ios"));
                                                        modules.setPurchasedDate(checkKeyStringExists(jsonModule, "purchased_on"));
                                                        modulesList.add(modules);
                                                    }
                                                }
                                            }
                                        }
                                    } else {

                                        // For a full-course purchase, the refund flag and purchase
                                        // date are read from the first module only.
                                        JSONArray jsonModuleList = jsonCourse.getJSONArray("modules");

                                        boolean isRefundRequested = false;
                                        String dateOfPurchase = "";
                                        // With no modules, the refund flag stays false and the
                                        // purchase date stays blank. The date test below then
                                        // fails, so no entry is added.
                                        if (jsonModuleList.length() > 0) {
                                            JSONObject jsonModule = jsonModuleList.getJSONObject(0);
                                            isRefundRequested = checkKeyBooleanExists(jsonModule, "refund_requested");
                                            dateOfPurchase = checkKeyStringExists(jsonModule, "purchased_on");
                                        }

                                        Modules fullCourse = new Modules(checkKeyStringExists(jsonCourse, "id"), checkKeyStringExists(jsonCourse, "course_name"), "", checkKeyStringExists(jsonCourse, "currency"), "");
                                        fullCourse.setModuleCurrency(courseCurrency);
                                        // The purchased flag is true only for the string "true" in
                                        // any letter case; anything else, including "false", gives
                                        // false.
                                        fullCourse.setPurchased(checkKeyStringExists(jsonCourse, "purchase_status").equalsIgnoreCase("true"));
                                        fullCourse.setCurrencySymbol(checkKeyStringExists(jsonCourse, "currency_symbol"));
                                        fullCourse.setPurchasedFromiOS(checkKeyBooleanExists(jsonCourse, "purchased_from_ios"));
                                        fullCourse.setPurchasedDate(checkKeyStringExists(jsonCourse, "purchased_on"));

                                        // 999 is a starting count far above the two-day limit, so
                                        // if no purchase date can be read the full-course entry
                                        // cannot pass.
                                        long days = 999;
                                        Date date = null;
                                        if (dateOfPurchase.trim().length() > 0) {
                                            dateOfPurchase = CommonUtils.convertGMTtoLocalDate(dateOfPurchase, "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                            date = getDateFromString(dateOfPurchase, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                            days = getDaysElapsed(dateOfPurchase, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                        }

                                        // The whole-course entry is listed only when it has no
                                        // refund request, its purchase date parsed, and fewer than
                                        // 2 days have elapsed.
                                        if (!isRefundRequested && date != null && days < 2) {
                                            modulesList.add(fullCourse);
                                        }
                                    }

                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray jsonNgoList = jsonCourse.getJSONArray("ngos_list");
                                    for (int j = 0; j < jsonNgoList.length(); j++) {
                                        JSONObject jsonNgo = jsonNgoList.getJSONObject(j);
                                        ngoList.add(new NGO(checkKeyStringExists(jsonNgo, "id"), checkKeyStringExists(jsonNgo, "first_name"), checkKeyStringExists(jsonNgo, "last_name"), checkKeyStringExists(jsonNgo, "username"), checkKeyStringExists(jsonNgo, "email"), checkKeyStringExists(jsonNgo, "phone"), checkKeyStringExists(jsonNgo, "profile_type")));
                                    }

                                    ArrayList<RowItem> courseUsers = new ArrayList<>();

                                    JSONObject jsonUser = jsonCourse.getJSONObject("user");
                                    String fullname = checkKeyStringExists(jsonUser, "first_name") + " " + checkKeyStringExists(jsonUser, "last_name");

                                    // "editable" is read as a string and compared with "true",
                                    // unlike the sessions, which read it with
                                    // checkKeyBooleanExists.
                                    boolean isEditable = checkKeyStringExists(jsonCourse, "editable").equalsIgnoreCase("true");
                                    // courseUsers is passed as a new empty list, and the owner's
                                    // phone comes before username in this constructor's argument
                                    // order.
                                    Course course = new Course(checkKeyStringExists(jsonCourse, "id"), imageList, modulesList, ngoList, checkKeyStringExists(jsonCourse, "course_name"), checkKeyStringExists(jsonCourse, "course_description"), checkKeyStringExists(jsonCourse, "course_type"), checkKeyStringExists(jsonCourse, "email"), checkKeyStringExists(jsonCourse, "profile_type"), courseCurrency, checkKeyStringExists(jsonCourse, "currency"), checkKeyBooleanExists(jsonCourse, "status"), checkKeyStringExists(jsonCourse, "added_on"), checkKeyStringExists(jsonCourse, "currency_symbol"), checkKeyBooleanExists(jsonCourse, "free_for_ngos"), checkKeyBooleanExists(jsonCourse, "activate"), checkKeyStringExists(jsonCourse, "deactivation_note"), checkKeyBooleanExists(jsonCourse, "deleted_by_user"), checkKeyStringExists(jsonUser, "id"), fullname, checkKeyStringExists(jsonUser, "phone"), checkKeyStringExists(jsonUser, "username"), courseUsers, isEditable);

                                    String purchaseStatus = checkKeyStringExists(jsonCourse, "purchase_status");
                                    if (purchaseStatus.equalsIgnoreCase("true")) {
                                        course.setPurchased(true);
                                    } else if (purchaseStatus.equalsIgnoreCase("false")) {
                                        course.setPurchased(false);
                                    }

                                    course.setAddedToWishlist(checkKeyBooleanExists(jsonCourse, "added_to_wishlist"));
                                    course.setArchived(checkKeyBooleanExists(jsonCourse, "added_to_archive"));
                                    // Records whether the whole course was bought; the screen can
                                    // pass this to courseReportNoShow as isFullCourseBought.
                                    course.setFullCoursePurchased(checkKeyBooleanExists(jsonCourse, "full_course_bought"));
                                    String dateOfPurchase = checkKeyStringExists(jsonCourse, "purchased_on");
                                    course.setPurchasedDate(dateOfPurchase);

                                    // Even with reportable modules, the course is listed only when
                                    // it is not refunded and its own "purchased_on" converts,
                                    // parses and is under 2 days old.
                                    if (!checkKeyBooleanExists(jsonCourse, "refunded") && modulesList.size() > 0) {

                                        String utcDate = CommonUtils.convertGMTtoLocalDate(dateOfPurchase, "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                        Date date = getDateFromString(utcDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");
                                        long daysElapsed = getDaysElapsed(utcDate, "yyyy-MM-dd'T'HH:mm:ss.SSS");

                                        if (date != null) {
                                            if (daysElapsed < 2) {
                                                coursesList.add(course);
                                            }
                                        }
                                    }
                                }

                                // Replaces the course list on every successful parse, so it can be
                                // empty.
                                coursesLiveDataList.setValue(coursesList);
                            }

                            callback.onSuccess();
                        } else {

                            String errorMsg;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusCode;
                            }

                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

                            callback.onError(errorMsg);
                        }
                    } else if (response.code() == 401) {
                        CommonUtils.redirectToLogin(context);
                        callback.onError("");
                    } else {
                        LogUtil.d("INVALID RESPONSE");

                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();

                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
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

                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends a no-show report for one plain session. The id lists and reason go either as a
     * multipart form with an image or as a plain field map. imagePath must not be null, because
     * trim is called on it; pass an empty string when there is no image.
     */
    public void reportNoShow(String sessionID, String cancelId, String completedIds, String reason, String reasonText, String imagePath, ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String authToken = "Token " + prefs.getToken();

        callback.onShowProgress();

        Call<ResponseBody> requestResponse;

        // This plain map is used whenever no readable image file is sent. The multipart branch
        // rebuilds the same five fields as RequestBody parts instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", sessionID);
        params.put("session_cancel_ids", cancelId);
        params.put("session_refund_ids", completedIds);
        params.put("reason", reason);
        params.put("reason_text", reasonText);

        // A path of only spaces counts as no image. A path to a file that does not exist also
        // falls back to the plain request.
        if (imagePath.trim().length() > 0) {

            File file = new File(imagePath);
            if (file.exists()) {
                HashMap<String, RequestBody> partMap = new HashMap<>();
                partMap.put("session_id", CommonUtils.createPartFromString(sessionID));
                partMap.put("session_cancel_ids", CommonUtils.createPartFromString(cancelId));
                partMap.put("session_refund_ids", CommonUtils.createPartFromString(completedIds));
                partMap.put("reason", CommonUtils.createPartFromString(reason));
                partMap.put("reason_text", CommonUtils.createPartFromString(reasonText));

                MultipartBody.Part body = CommonUtils.prepareFilePart("image", imagePath);
                // The file goes in a multipart part named "image" through the reportNoShow
                // endpoint with type "session".
                requestResponse = api.reportNoShow(authToken, "session", partMap, CommonUtils.prepareFilePart("image", imagePath));
            } else {
                requestResponse = api.courseReportNoShow(authToken, "session", params);
            }
        } else {
            // Without an image, the same report goes through the courseReportNoShow endpoint with
            // type "session" and the form map.
            requestResponse = api.courseReportNoShow(authToken, "session", params);
        }

        requestResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);

                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusCode = jsonObject.getString("statusType");
                        // onSuccess is called as soon as statusType is "success"; nothing from
                        // "detail" changes the view model's state.
                        if (statusCode.equalsIgnoreCase("success")) {
                            callback.onSuccess();

                            JSONObject jsonData = null;
                            if (jsonObject.has("detail")) {
                                jsonData = jsonObject.getJSONObject("detail");
                            }

                        } else {

                            String errorMsg;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusCode;
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            callback.onError(errorMsg);
                        }
                    } else {
                        // For a 401, onError("Invalid") runs before the redirect to login, so the
                        // caller can dismiss its progress first.
                        if (response.code() == 401) {
                            callback.onError("Invalid");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());

                callback.onError(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same flow as reportNoShow, but every request is tagged "group_session", so the server
     * handles the report as a group session report.
     */
    public void groupReportNoShow(String sessionID, String cancelId, String completedIds, String reason, String reasonText, String imagePath, ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String authToken = "Token " + prefs.getToken();

        callback.onShowProgress();

        Call<ResponseBody> requestResponse;

        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", sessionID);
        params.put("session_cancel_ids", cancelId);
        params.put("session_refund_ids", completedIds);
        params.put("reason", reason);
        params.put("reason_text", reasonText);

        if (imagePath.trim().length() > 0) {

            File file = new File(imagePath);
            if (file.exists()) {
                HashMap<String, RequestBody> partMap = new HashMap<>();
                partMap.put("session_id", CommonUtils.createPartFromString(sessionID));
                partMap.put("session_cancel_ids", CommonUtils.createPartFromString(cancelId));
                partMap.put("session_refund_ids", CommonUtils.createPartFromString(completedIds));
                partMap.put("reason", CommonUtils.createPartFromString(reason));
                partMap.put("reason_text", CommonUtils.createPartFromString(reasonText));

                MultipartBody.Part body = CommonUtils.prepareFilePart("image", imagePath);
                // The multipart path for group sessions, with the image again sent in a part named
                // "image".
                requestResponse = api.reportNoShow(authToken, "group_session", partMap, CommonUtils.prepareFilePart("image", imagePath));
            } else {
                requestResponse = api.courseReportNoShow(authToken, "group_session", params);
            }
        } else {
            requestResponse = api.courseReportNoShow(authToken, "group_session", params);
        }

        requestResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);

                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusCode = jsonObject.getString("statusType");
                        if (statusCode.equalsIgnoreCase("success")) {
                            callback.onSuccess();

                            JSONObject jsonData = null;
                            if (jsonObject.has("detail")) {
                                jsonData = jsonObject.getJSONObject("detail");
                            }

                        } else {

                            String errorMsg;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusCode;
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            callback.onError(errorMsg);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError("Invalid");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());

                callback.onError(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reports a no-show for a course. The request names either the whole course or a list of
     * module ids, with the reason fields, and always uses the plain form endpoint because no image
     * is sent.
     */
    public void courseReportNoShow(String courseID, String modulesIDs, String reason, String reasonText, boolean isFullCourseBought, ProgressDialogHandler callback) {

        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String authToken = "Token " + prefs.getToken();
        Call<ResponseBody> requestResponse;
        callback.onShowProgress();

        HashMap<String, String> params = new HashMap<>();
        params.put("course_id", courseID);
        params.put("reason", reason);
        params.put("reason_text", reasonText);

        // A full-course report sends "full_course_bought" as "true" and leaves modulesIDs out
        // entirely. Otherwise only the module ids are sent.
        if (isFullCourseBought) {
            params.put("full_course_bought", "true");
        } else {
            params.put("module_ids", modulesIDs);
        }

        // The request uses type "course" and the field map built above.
        requestResponse = api.courseReportNoShow(authToken, "course", params);
        requestResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);

                        JSONObject jsonObject = new JSONObject(stringResponse);
                        String statusCode = jsonObject.getString("statusType");
                        if (statusCode.equalsIgnoreCase("success")) {
                            callback.onSuccess();

                            JSONObject jsonData = null;
                            if (jsonObject.has("detail")) {
                                jsonData = jsonObject.getJSONObject("detail");
                            }

                        } else {

                            String errorMsg;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            } else {
                                errorMsg = "Error Code: " + statusCode;
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            callback.onError(errorMsg);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError("Invalid");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());

                // The error callback runs before the toast here, as in the other report methods,
                // so progress is dismissed whatever kind of failure occurred.
                callback.onError(t.getMessage());

                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
