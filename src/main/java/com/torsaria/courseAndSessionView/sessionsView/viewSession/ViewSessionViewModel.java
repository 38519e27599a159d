/*
 * Fetches one session's detail from the backend through Retrofit, turns the JSON into a MySession
 * and publishes it on sessionLiveData. It also sends the follow-up actions on that session:
 * purchase, add to wishlist, recording a free purchase, delete, and activate or deactivate. Each
 * request method calls the ProgressDialogHandler's onShowProgress, enqueues an asynchronous call
 * whose auth header is "Token " plus the token from SharedPrefsHandler, and reports back through
 * onSuccess or onError; most also show a Toast. The context and prefs fields are shared state,
 * filled lazily only by getSessionDetail and updateFreePurchaseStatus, so one of those two must
 * run before the other request methods, which read prefs directly. A successful purchase chains
 * straight into a new detail fetch, so observers of sessionLiveData get the updated session.
 */
package com.torsaria.courseAndSessionView.sessionsView.viewSession;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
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
 * ViewModel that holds the parsed session for the screen and runs the session's network requests,
 * reporting progress and outcome through the caller's ProgressDialogHandler.
 */
public class ViewSessionViewModel extends ViewModel {

    /**
     * Observable holder of the parsed session; it is written only in the detail-fetch response,
     * and only when the response carries both a detail object and a session object inside it.
     */
    public MutableLiveData<MySession> sessionLiveData = new MutableLiveData<>();
    /**
     * Filled on first use from MyApplication.get(); the Toasts, string lookups and login redirects
     * in every response handler use it.
     */
    private Context context;
    /**
     * Filled on first use from context; it supplies the auth token for every request, plus the
     * user id, full name and phone used while parsing and building the free-purchase record.
     */
    private SharedPrefsHandler prefs;

    /**
     * Entry point for loading a session: it makes sure context and prefs exist, then starts the
     * request only when CommonUtils reports a network.
     */
    public void getSessionDetail(String sessionId, final CustomProgressDialog.ProgressDialogHandler callback) {
        // These null checks run only here and in updateFreePurchaseStatus, so this call also
        // prepares the shared fields that purchaseCourseOrSession, addToWishlist, deleteSession
        // and activateDeactivateSession rely on.
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);

        // With no network the user only sees a short Toast; the callback is not called at all, so
        // no progress is shown and no onSuccess or onError follows.
        if (CommonUtils.isNetworkAvailable(context))
            sessionDetail(sessionId, callback);
        else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Performs the detail request and parses the response. Every handled outcome ends in one
     * onSuccess or one onError call. The parsed MySession is pushed to sessionLiveData before
     * onSuccess is called.
     */
    private void sessionDetail(String sessionId, final CustomProgressDialog.ProgressDialogHandler callback) {
        // Progress is shown before the call is enqueued, so the caller's dialog is up while the
        // request is in flight.
        callback.onShowProgress();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The sessionId goes to the request unchanged, and the token is sent behind the "Token "
        // scheme prefix.
        Call<ResponseBody> call = api.getSessionDetail("Token " + prefs.getToken(), sessionId);
        // Retrofit runs enqueue callbacks on the Android main thread, which is what allows the
        // Toasts and the LiveData setValue below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A JSONException from any required key lookup in the outer parsing lands in the
                // catch at the end. This covers statusType and the images, videos, days,
                // purchased-days, NGO, user and price lookups. That catch reports onError and
                // leaves sessionLiveData untouched.
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the 401 and error-code
                    // branches further down handle failed HTTP statuses.
                    if (response.body() != null) {
                        // string() reads and consumes the whole body, so it is read once into
                        // data; a read failure raises the IOException caught at the end.
                        String data = response.body().string();
                        LogUtil.d(data);

                        JSONObject jsonObject = new JSONObject(data);

                        // getString throws when statusType is absent, which sends the whole
                        // response to the JSONException handler.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject jsonObjectDetail = null;
                            // A missing detail object or a missing session object is not treated
                            // as an error. The parsing is skipped, but onSuccess is still called
                            // further down.
                            if (jsonObject.has("detail")) {
                                jsonObjectDetail = jsonObject.getJSONObject("detail");
                            }

                            if (jsonObjectDetail != null) {
                                JSONObject jsonObjectSession = null;
                                if (jsonObjectDetail.has("session")) {
                                    jsonObjectSession = jsonObjectDetail.getJSONObject("session");
                                }

                                if (jsonObjectSession != null) {
                                    //session images
                                    List<RowItem> imagesList = new ArrayList<>();

                                    // getJSONArray throws if session_images is missing, unlike the
                                    // optional detail and session lookups above.
                                    JSONArray jsonArrayImages = jsonObjectSession.getJSONArray("session_images");
                                    for (int j = 0; j < jsonArrayImages.length(); j++) {
                                        JSONObject jsonObject1 = jsonArrayImages.getJSONObject(j);
                                        // Missing url or id keys are read through
                                        // checkKeyStringExists rather than getString, so an
                                        // incomplete image entry still produces a RowItem.
                                        RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(jsonObject1, "session_image_url")
                                                , CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                        // Images go into the shared list with the selected flag
                                        // set, and videos follow with it cleared. That flag is the
                                        // only per-entry difference between the two sources in
                                        // imagesList.
                                        rowItem.setSelected(true);
                                        imagesList.add(rowItem);
                                    }

                                    //session videos
                                    JSONArray jsonArrayVideos = jsonObjectSession.getJSONArray("session_videos");
                                    for (int j = 0; j < jsonArrayVideos.length(); j++) {
                                        // Video entries may be JSON null, whose string form is
                                        // "null", or may be values that are not objects; both are
                                        // skipped, so only object entries become RowItems.
                                        Object obj = jsonArrayVideos.get(j);
                                        if (obj != null) {
                                            if (!obj.toString().trim().equalsIgnoreCase("null")) {
                                                if (obj instanceof JSONObject) {
                                                    JSONObject jsonObject1 = jsonArrayVideos.getJSONObject(j);

                                                    RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(jsonObject1, "session_video_url")
                                                            , CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                                    rowItem.setSelected(false);

                                                    imagesList.add(rowItem);
                                                }
                                            }
                                        }
                                    }

                                    //session cancel days and all days
                                    List<SessionDay> list = new ArrayList<>();
                                    // allSessionDays gets one SessionDay for every entry of
                                    // session_days, while list gets only the days that pass the
                                    // cancellation checks below.
                                    List<SessionDay> allSessionDays = new ArrayList<>();
                                    JSONArray jsonArraySessionDays = jsonObjectSession.getJSONArray("session_days");

                                    // Pattern choice counts colons. For example, a duration of
                                    // "01:30:00" splits into three parts and uses "HH:mm:ss",
                                    // while "01:30" splits into two parts and uses "HH:mm".
                                    // to_date is checked the same way to pick seconds or no
                                    // seconds for toDateFormat.
                                    String sessionDuration = CommonUtils.checkKeyStringExists(jsonObjectSession, "session_duration")
                                            , durationFormat = sessionDuration.split(":").length > 2 ? "HH:mm:ss" : "HH:mm"
                                            , toDateData = CommonUtils.checkKeyStringExists(jsonObjectSession, "to_date")
                                            , toDateFormat = toDateData.split(":").length > 2 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
                                    // The duration is parsed as a time of day so it can later be
                                    // added to each day's start.
                                    Date durationDate = CommonUtils.getDateFromString(sessionDuration, durationFormat);

                                    // from_date arrives in "yyyy-MM-dd'T'HH:mm:ss" form. It is
                                    // first rewritten into toDateFormat, then converted from GMT
                                    // to local time in that same format.
                                    String sessionFromDateConverted = CommonUtils.convertGMTtoLocalDate(CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(jsonObjectSession, "from_date"), "yyyy-MM-dd'T'HH:mm:ss", toDateFormat), toDateFormat, toDateFormat);
                                    // Only the local start time is kept, on a 12-hour clock (for
                                    // example "06:30 PM"), because each day below supplies its own
                                    // date.
                                    String sessionStartDate = CommonUtils.changeDateFormat(sessionFromDateConverted, toDateFormat, "hh:mm aa");

                                    // For each session day, the date is combined with the shared
                                    // start time to get that day's start, the duration is added to
                                    // get an end time, and both are used for the expiry checks.
                                    for (int j = 0; j < jsonArraySessionDays.length(); j++) {
                                        JSONObject jsonObject1 = jsonArraySessionDays.getJSONObject(j);
                                        String dayDate = CommonUtils.checkKeyStringExists(jsonObject1, "day_date");

                                        //days elapsed since the day date
                                        long daysDiff = CommonUtils.getDaysElapsed(dayDate, "yyyy-MM-dd");

                                        // For example, a day_date in "yyyy-MM-dd" form joined with
                                        // " 06:30 PM" matches the "yyyy-MM-dd hh:mm aa" pattern
                                        // used on the next line.
                                        String data1 = dayDate + " " + sessionStartDate;
                                        Date sessionDateTime = CommonUtils.getDateFromString(data1, "yyyy-MM-dd hh:mm aa");
                                        // The result is checked for null before the expiry tests.
                                        // Its formatted time becomes the time part of each
                                        // SessionDay's date string.
                                        Date endTime = CommonUtils.addTimeToDate(durationDate, sessionDateTime);
                                        // The end instant is formatted in toDateFormat and then
                                        // cut down to its "hh:mm aa" time, so each day's date
                                        // string reads as the date followed by the end time.
                                        String endTimeFormatted = CommonUtils.changeDateFormat(CommonUtils.getDateStringWithFormat(endTime, toDateFormat), toDateFormat, "hh:mm aa");

                                        //check whether session is expired
                                        boolean isExpired = false;
                                        // Both flags start false, so when endTime is null the day
                                        // counts as neither expired nor within the hour.
                                        boolean isLessThanAnHour = false;
                                        if (endTime != null) {
                                            isExpired = CommonUtils.isSessionExpired(endTime);
                                            isLessThanAnHour = CommonUtils.isLessThanOneHour(sessionDateTime);
                                        }

                                        // A day enters the cancellation list only when all four
                                        // checks hold. The elapsed-days count must be below 1 and
                                        // refund_cancel_requested must be true. The day must also
                                        // not be expired, and it must not be within the one-hour
                                        // window that isLessThanOneHour tests on the start time.
                                        if (daysDiff < 1) {
                                            if (CommonUtils.checkKeyBooleanExists(jsonObject1, "refund_cancel_requested")) {
                                                if (!isExpired) {
                                                    if (!isLessThanAnHour) {
                                                        SessionDay sessionDay = new SessionDay();
                                                        sessionDay.setId(CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                                        sessionDay.setName(CommonUtils.checkKeyStringExists(jsonObject1, "name"));
                                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(jsonObject1, "day_date") + " " + endTimeFormatted);
                                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(jsonObject1, "refund_cancel_requested"));
                                                        list.add(sessionDay);
                                                    }
                                                }
                                            }
                                        }

                                        // Every day, eligible for cancellation or not, is also
                                        // recorded here as a separate SessionDay object with the
                                        // same field values.
                                        SessionDay sessionDay = new SessionDay();
                                        sessionDay.setId(CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                        sessionDay.setName(CommonUtils.checkKeyStringExists(jsonObject1, "name"));
                                        sessionDay.setDate(CommonUtils.checkKeyStringExists(jsonObject1, "day_date") + " " + endTimeFormatted);
                                        sessionDay.setCancelRequested(CommonUtils.checkKeyBooleanExists(jsonObject1, "refund_cancel_requested"));
                                        allSessionDays.add(sessionDay);
                                    }

                                    //purchased days
                                    List<SessionDay> purchasedDays = new ArrayList<>();
                                    // purchased_days holds integer ids; each one is matched
                                    // against the day ids collected above to pick out the
                                    // purchased SessionDay objects.
                                    JSONArray jsonArrayPurchaseDays = jsonObjectSession.getJSONArray("purchased_days");
                                    for (int i = 0; i < jsonArrayPurchaseDays.length(); i++) {
                                        for (int j = 0; j < allSessionDays.size(); j++) {
                                            // The integer is turned into a string for the
                                            // comparison, so "12" matches a day id of "12". A
                                            // repeated id in purchased_days adds the same day
                                            // twice, and an id with no matching day adds nothing.
                                            if (String.valueOf(jsonArrayPurchaseDays.getInt(i)).equalsIgnoreCase(allSessionDays.get(j).getId())) {
                                                purchasedDays.add(allSessionDays.get(j));
                                            }
                                        }
                                    }

                                    //ngos
                                    List<NGO> ngoList = new ArrayList<>();
                                    JSONArray jsonArrayNGOs = jsonObjectSession.getJSONArray("ngos_list");
                                    // Becomes true when any listed NGO id equals the logged-in
                                    // user's id from prefs, and stays true once set.
                                    boolean isFreeForLoggedInNGO = false;
                                    for (int j = 0; j < jsonArrayNGOs.length(); j++) {
                                        JSONObject jsonObject1 = jsonArrayNGOs.getJSONObject(j);
                                        NGO ngo = new NGO(CommonUtils.checkKeyStringExists(jsonObject1, "id"), CommonUtils.checkKeyStringExists(jsonObject1, "first_name")
                                                , CommonUtils.checkKeyStringExists(jsonObject1, "last_name"), CommonUtils.checkKeyStringExists(jsonObject1, "username")
                                                , CommonUtils.checkKeyStringExists(jsonObject1, "email"), CommonUtils.checkKeyStringExists(jsonObject1, "phone")
                                                , CommonUtils.checkKeyStringExists(jsonObject1, "profile_type"));
                                        ngoList.add(ngo);

                                        // The guard stops a later non-matching NGO from resetting
                                        // a match already found.
                                        if (!isFreeForLoggedInNGO) {
                                            isFreeForLoggedInNGO = prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                        }
                                    }

                                    //user
                                    JSONObject userObj = jsonObjectSession.getJSONObject("user");
                                    String fname = CommonUtils.checkKeyStringExists(userObj, "first_name");
                                    String lname = CommonUtils.checkKeyStringExists(userObj, "last_name");
                                    // With both name parts empty, fullName is a single space.
                                    String fullName = fname + " " + lname;

                                    //price
                                    JSONObject priceObj = jsonObjectSession.getJSONObject("session_price");
                                    // The fifth Currency argument is always an empty string here.
                                    Currency price = new Currency(CommonUtils.checkKeyStringExists(priceObj, "id"), CommonUtils.checkKeyStringExists(priceObj, "tier")
                                            , CommonUtils.checkKeyStringExists(priceObj, "inr_price"), CommonUtils.checkKeyStringExists(priceObj, "usd_price"), "");

                                    MySession mySession = null;
                                    // Read again so it can be shortened for the tier lookup
                                    // without changing the value passed to MySession.
                                    String duration = CommonUtils.checkKeyStringExists(jsonObjectSession, "session_duration");
                                    // JSONExceptions in this block are reported through onError
                                    // followed by a return. That skips both setValue and
                                    // onSuccess.
                                    try {
                                        if (duration.trim().length() > 0) {
                                            // A three-part duration keeps only its last two parts.
                                            // For example "00:45:00" becomes "45:00", and
                                            // "01:30:00" becomes "30:00". A two-part value is left
                                            // as it is.
                                            String[] dArray = duration.split(":");
                                            if (dArray.length > 2) {
                                                duration = dArray[1] + ":" + dArray[2];
                                            }
                                        }

                                        //no of participants
                                        JSONArray jsonArraySessionParticipants = priceObj.getJSONArray("duration");
                                        // Used when no price tier's duration matches the session's
                                        // shortened duration.
                                        int maxParticipants = 4;
                                        for (int i = 0; i < jsonArraySessionParticipants.length(); i++) {
                                            JSONObject jsonObject1 = jsonArraySessionParticipants.getJSONObject(i);

                                            // The comparison ignores case, and the first matching
                                            // tier wins because of the break.
                                            if (duration.equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject1, "duration"))) {
                                                maxParticipants = CommonUtils.checkKeyIntExists(jsonObject1, "no_of_active_stream");
                                                break;
                                            }
                                        }

                                        // The constructor gets the cancellation-eligible list, not
                                        // allSessionDays. The full day list and the purchased days
                                        // are attached afterwards through setters.
                                        mySession = new MySession(imagesList, list, ngoList, CommonUtils.checkKeyStringExists(jsonObjectSession, "id"), CommonUtils.checkKeyStringExists(jsonObjectSession, "session_type")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "session_title"), CommonUtils.checkKeyStringExists(jsonObjectSession, "profile_type")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "session_description"), price, CommonUtils.checkKeyBooleanExists(jsonObjectSession, "status")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "session_duration"), CommonUtils.checkKeyStringExists(jsonObjectSession, "from_date")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "to_date"), CommonUtils.checkKeyStringExists(jsonObjectSession, "currency_symbol")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "currency"), CommonUtils.checkKeyStringExists(jsonObjectSession, "time_zone")
                                                , CommonUtils.checkKeyBooleanExists(jsonObjectSession, "free_for_ngos"), CommonUtils.checkKeyBooleanExists(jsonObjectSession, "activate")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "deactivation_note"), CommonUtils.checkKeyBooleanExists(jsonObjectSession, "deleted_by_user")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "added_on"), CommonUtils.checkKeyStringExists(userObj, "id")
                                                , fullName, CommonUtils.checkKeyStringExists(userObj, "username"), CommonUtils.checkKeyStringExists(userObj, "email")
                                                , CommonUtils.checkKeyStringExists(userObj, "phone"), CommonUtils.checkKeyStringExists(jsonObjectSession, "start_date")
                                                , CommonUtils.checkKeyStringExists(jsonObjectSession, "end_date"), CommonUtils.checkKeyBooleanExists(jsonObjectSession, "editable"));
                                        // purchase_status is read as a string. Only "true" or
                                        // "false" (any case) changes the purchased flag; any other
                                        // value leaves whatever the constructor set.
                                        String purchase_status = CommonUtils.checkKeyStringExists(jsonObjectSession, "purchase_status");
                                        if (purchase_status.equalsIgnoreCase("true")) {
                                            mySession.setPurchased(true);
                                        } else if (purchase_status.equalsIgnoreCase("false")) {
                                            mySession.setPurchased(false);
                                        }
                                        mySession.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(jsonObjectSession, "added_to_wishlist"));
                                        mySession.setRepurchaseAvailable(CommonUtils.checkKeyBooleanExists(jsonObjectSession, "for_repurchase"));
                                        mySession.setPurchasedDays(purchasedDays);
                                        mySession.setAllSessionDays(allSessionDays);
                                        mySession.setFreeForLoggedInNGO(isFreeForLoggedInNGO);
                                        mySession.setLanguage(CommonUtils.checkKeyStringExists(jsonObjectSession, "language"));
                                        // The count comes from the matched price tier, or 4 when
                                        // none matched.
                                        mySession.setMaxParticipants(maxParticipants);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.onError(e.getMessage());
                                        return;
                                    }

                                    // Publishing happens before onSuccess, so an observer and the
                                    // success callback both see the new session.
                                    sessionLiveData.setValue(mySession);
                                }
                            }
                            // Called whenever statusType is success, even if detail or session was
                            // missing and nothing was published.
                            callback.onSuccess();
                        } else {
                            String message;

                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                // Used when the server gives no message. For example, a statusType
                                // of "fail" produces "Error Code: fail".
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // On 401 the user is sent to login, and the callback receives the literal
                        // "401" as its error.
                        CommonUtils.redirectToLogin(context);
                        callback.onError("401");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The shown and reported message is the string resource with the HTTP code
                        // appended, for example the text followed by 500.
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived at all, for example on a connection
                // failure; the throwable's message goes to the log and to onError.
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Buys a course or session. On success it refreshes the detail for productId, so productId
     * must be a session id that getSessionDetail's endpoint accepts. prefs must already be set by
     * an earlier getSessionDetail or updateFreePurchaseStatus call.
     */
    public void purchaseCourseOrSession(String productId, String activityType, final CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The activityType is passed to the purchase endpoint as given.
        Call<ResponseBody> call = api.buyCourseOrSession("Token " + prefs.getToken(), productId, activityType);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String data = response.body().string();
                        LogUtil.d(data);

                        JSONObject jsonObject = new JSONObject(data);

                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess comes before the Toast and the refresh, so the caller's
                            // dialog is closed first.
                            callback.onSuccess();

                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // The refresh calls onShowProgress again on the same callback, so
                            // after a purchase the caller sees a second progress cycle ending in
                            // its own onSuccess or onError.
                            sessionDetail(productId, callback);
                        } else {
                            String message;

                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else if (response.code() == 401) {
                        // Here onError comes before the login redirect, the reverse of the order
                        // in the detail request, and the message is the unauthorized string
                        // resource.
                        callback.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Adds a session to the wishlist; the item type sent is always the literal "session", with
     * bookingId and activityType passed through. prefs must already be set.
     */
    public void addToWishlist(String activityType, String bookingId, final CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = api.addSessionToWishlist("Token " + prefs.getToken(), "session", bookingId, activityType);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String data = response.body().string();
                        LogUtil.d(data);

                        JSONObject jsonObject = new JSONObject(data);

                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            callback.onSuccess();

                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }

                            // The server may send an empty message; in that case no Toast is
                            // shown, but onSuccess has already been called.
                            if (!TextUtils.isEmpty(message))
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else {
                            String message;

                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }

                            // An explicitly empty error message also skips the Toast, but it is
                            // still passed to onError.
                            if (!TextUtils.isEmpty(message))
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            callback.onError(message);
                        }
                    } else if (response.code() == 401) {
                        callback.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Records a zero-amount purchase of the whole session for the current user by posting a
     * payment-style record marked free and successful. It sets up context and prefs itself, so it
     * can be the first call made on this ViewModel.
     */
    public void updateFreePurchaseStatus(final MySession session, final CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null)
            context = MyApplication.get();

        if (prefs == null)
            prefs = new SharedPrefsHandler(context);

        callback.onShowProgress();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();

        // Joins every session day id with commas, for example ids 5, 7 and 9 become "5,7,9". The
        // separator check looks at the text built so far, so empty leading ids add no comma before
        // the first non-empty one.
        StringBuilder daysIds = new StringBuilder();
        for (int i = 0; i < session.getAllSessionDays().size(); i++) {
            if (daysIds.toString().trim().length() == 0) {
                daysIds.append(session.getAllSessionDays().get(i).getId());
            } else {
                daysIds.append(",");
                daysIds.append(session.getAllSessionDays().get(i).getId());
            }
        }

        // Every field is sent as a string, and most are left empty. The only values that carry
        // data are the free mode, the success status, the zero amount, the session name, the
        // user's name and phone, the three udf entries and request_from.
        HashMap<String, String> map = new HashMap<>();
        map.put("mihpayid", "");
        map.put("mode", "free");
        map.put("status", "success");
        map.put("unmappedstatus", "");
        map.put("key", "");
        map.put("txnid", "");
        // The amount is the string "0", matching the free mode set above.
        map.put("amount", "0");
        map.put("cardCategory", "");
        map.put("discount", "");
        map.put("net_amount_debit", "");
        map.put("addedon", "");
        // productinfo carries the session name, and firstname carries the user's full name from
        // prefs, while lastname stays empty.
        map.put("productinfo", session.getName());
        map.put("firstname", prefs.getFullName());
        map.put("lastname", "");
        map.put("address1", "");
        map.put("address2", "");
        map.put("city", "");
        map.put("state", "");
        map.put("country", "");
        map.put("zipcode", "");
        map.put("phone", prefs.getPhone());
        // udf1 to udf3 identify what was bought: the item type "session", the session id, and the
        // comma-separated day ids built above.
        map.put("udf1", "session");
        map.put("udf2", session.getId());
        map.put("udf3", daysIds.toString());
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

        // The map goes to savePurchaseStatus together with the same token header that the other
        // requests use.
        Call<ResponseBody> call = apiInterface.savePurchaseStatus(token, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);

                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // No Toast is shown by this method on any path; success and every
                            // failure are reported only through the callback.
                            callback.onSuccess();

                            if (jsonObject.has("detail")) {
                                JSONObject jsonObjectDetail = jsonObject.getJSONObject("detail");
                            }
                        } else {
                            String message;

                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            callback.onError(message);
                        }
                    } else if (response.code() == 401) {
                        callback.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Deletes the given session by id. On success it calls onSuccess first and then shows the
     * server's message, or "Success" if there is none. prefs must already be set.
     */
    public void deleteSession(final MySession session, final CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Only the session's id is sent; the rest of the MySession is not used.
        Call<ResponseBody> call = api.deleteSession("Token " + prefs.getToken(), session.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String data = response.body().string();
                        LogUtil.d(data);

                        JSONObject jsonObject = new JSONObject(data);

                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            callback.onSuccess();

                            String message = "Success";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String message;

                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                        }
                    } else if (response.code() == 401) {
                        callback.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the caller's message together with the session id to the activate/deactivate endpoint.
     * prefs must already be set.
     */
    public void activateDeactivateSession(MySession session, String message, final CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = api.activateDeactivateSession("Token " + prefs.getToken(), session.getId(), message);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String data = response.body().string();
                        LogUtil.d(data);

                        JSONObject jsonObject = new JSONObject(data);

                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {

                            String msg = "Success";
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            // Unlike the delete and wishlist handlers, the Toast is shown before
                            // onSuccess.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                            callback.onSuccess();
                        } else {
                            String msg;

                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else if (response.code() == 401) {
                        callback.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Nested listener type with a single notification for a course deletion; implementers decide
     * what happens when it fires.
     */
    public interface RefreshCourseDataCallback {
        void onCourseDeleted();
    }
}
