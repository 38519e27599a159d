/*
 * Fetches one group's details from the backend and runs the group actions: picture change,
 * join-request accept or reject, purchase, session notification, and group or session deletion.
 * Each action is an asynchronous Retrofit call sent with a "Token " plus token authorization
 * header. groupDetail turns the response JSON into a MyGroup with its owner, members, invited
 * members, optional session, duration options and stream counts, and publishes it through
 * groupLiveData. Apart from sessionStartNotification, which sets prefs itself, the requests read
 * the context and prefs fields that getGroupDetail assigns, so getGroupDetail must run first.
 * Requests report through a CustomProgressDialog.ProgressDialogHandler: onShowProgress first, then
 * onSuccess or onError from the response callback, usually with a toast as well.
 */
package com.torsaria.groupsView.viewGroup;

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
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.groupsView.model.SessionStartEndTime;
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
 * Being a ViewModel, one instance and its LiveData outlive configuration changes of the screen;
 * the only other state is the shared context and prefs that every request method reads.
 */
public class ViewGroupViewModel extends ViewModel {

    /**
     * Set synchronously in getGroupDetail before any request starts: true when the network check
     * passed and a fetch was enqueued, false when nothing was sent.
     */
    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    /**
     * Receives the MyGroup built by groupDetail, set only after the whole response parsed, so
     * observers never get a partly built group; editGroupProfilePic also refreshes it through
     * groupDetail.
     */
    public MutableLiveData<MyGroup> groupLiveData = new MutableLiveData<>();
    /**
     * Filled by getSessionStartEndTime with the session_start and session_end strings exactly as
     * the server sent them, without any time-zone or format conversion.
     */
    public MutableLiveData<SessionStartEndTime> sessionStartEndTimeMutableLiveData = new MutableLiveData<>();

    /**
     * Application context from MyApplication.get(), used inside callbacks for toasts, string
     * resources and login redirects; it stays null until getGroupDetail assigns it.
     */
    private Context context;
    /**
     * Token source for every request header; a new handler is created on each getGroupDetail call,
     * and sessionStartNotification creates one only when this is still null.
     */
    private SharedPrefsHandler prefs;

    /**
     * Returns groupLiveData at once while the real value arrives later from the callback. When
     * offline no request starts and the handler gets no callback at all, so the caller has to
     * observe internetAvailable to react to that case.
     */
    public MutableLiveData<MyGroup> getGroupDetail(String id, CustomProgressDialog.ProgressDialogHandler handler) {
        // The field initializer already creates this LiveData; the check only matters if something
        // replaced the field with null.
        if (groupLiveData == null)
            groupLiveData = new MutableLiveData<>();

        // Reassigned on every call so the later request methods, which use these fields without
        // checks, find them set.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);

        // The network check decides between starting groupDetail and only flagging
        // internetAvailable false.
        if (CommonUtils.isNetworkAvailable(context)) {
            internetAvailable.setValue(true);
            groupDetail(id, handler);
        } else {
            internetAvailable.setValue(false);
        }

        return groupLiveData;
    }

    /**
     * Builds the request from the prefs token and parses the response into a MyGroup on the
     * callback. Called by getGroupDetail and again by editGroupProfilePic after a successful
     * picture update, each time with the caller's handler.
     */
    private void groupDetail(String id, CustomProgressDialog.ProgressDialogHandler handler) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The header value is the literal prefix "Token " followed by the stored token; the same
        // form is used by every request in this class.
        String auth_token = prefs.getToken();
        String auth = "Token " + auth_token;

        Call<ResponseBody> groupCall = apiInterface.getGroupDetail(auth, id);
        // Progress is shown before enqueue, so the handler always hears onShowProgress before any
        // onSuccess or onError.
        handler.onShowProgress();
        // Retrofit delivers enqueue callbacks on the Android main thread by default, which is what
        // lets setValue and Toast be called directly below.
        groupCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx HTTP statuses, so that case falls to
                    // the else branch, which checks the status code.
                    if (response.body() != null) {
                        // ResponseBody.string() reads and closes the stream and can throw
                        // IOException, which is caught at the end of this callback.
                        String body = response.body().string();

                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);

                        // getString throws JSONException when statusType is absent, so such a body
                        // ends in the JSONException handler and onError.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {

                            // Without a detail object the method returns without calling the
                            // handler, so neither onSuccess nor onError fires and groupLiveData
                            // keeps its earlier value.
                            JSONObject detail = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (detail == null) {
                                return;
                            }

                            // The group object and its owner, members, invited_members, duration
                            // and no_of_active_stream entries are read with getJSONObject or
                            // getJSONArray, which throw when absent and send the whole parse to
                            // onError.
                            JSONObject groupObj = detail.getJSONObject("group");

                            List<GroupUser> groupUsers = new ArrayList<>();
                            JSONObject owner = groupObj.getJSONObject("owner");
                            // The owner goes first in groupUsers with the role "owner"; regular
                            // members get an empty role, so the role string is what sets the owner
                            // apart in that list.
                            GroupUser admin = new GroupUser(
                                    CommonUtils.checkKeyStringExists(owner, "id"),
                                    CommonUtils.checkKeyStringExists(owner, "first_name"),
                                    CommonUtils.checkKeyStringExists(owner, "last_name"),
                                    CommonUtils.checkKeyStringExists(owner, "username"),
                                    CommonUtils.checkKeyStringExists(owner, "email"),
                                    CommonUtils.checkKeyStringExists(owner, "phone"),
                                    CommonUtils.checkKeyStringExists(owner, "profile_type"),
                                    CommonUtils.checkKeyStringExists(owner, "profile_picture_url"),
                                    "owner"
                            );
                            groupUsers.add(admin);

                            // Members follow the owner in server order; an empty members array
                            // leaves the owner as the only entry.
                            JSONArray usersArr = groupObj.getJSONArray("members");
                            for (int i = 0; i < usersArr.length(); i++) {
                                JSONObject jObj = usersArr.getJSONObject(i);
                                GroupUser groupUser = new GroupUser(
                                        CommonUtils.checkKeyStringExists(jObj, "id"),
                                        CommonUtils.checkKeyStringExists(jObj, "first_name"),
                                        CommonUtils.checkKeyStringExists(jObj, "last_name"),
                                        CommonUtils.checkKeyStringExists(jObj, "username"),
                                        CommonUtils.checkKeyStringExists(jObj, "email"),
                                        CommonUtils.checkKeyStringExists(jObj, "phone"),
                                        CommonUtils.checkKeyStringExists(jObj, "profile_type"),
                                        CommonUtils.checkKeyStringExists(jObj, "profile_picture_url"),
                                        ""
                                );
                                groupUsers.add(groupUser);
                            }

                            // Invited members are kept in their own list, apart from the confirmed
                            // members and the owner.
                            List<GroupUser> invitedGroupUsers = new ArrayList<>();
                            JSONArray invitedUserArr = groupObj.getJSONArray("invited_members");
                            for (int i = 0; i < invitedUserArr.length(); i++) {
                                JSONObject jObj = invitedUserArr.getJSONObject(i);
                                GroupUser groupUser = new GroupUser(
                                        CommonUtils.checkKeyStringExists(jObj, "id"),
                                        CommonUtils.checkKeyStringExists(jObj, "first_name"),
                                        CommonUtils.checkKeyStringExists(jObj, "last_name"),
                                        CommonUtils.checkKeyStringExists(jObj, "username"),
                                        CommonUtils.checkKeyStringExists(jObj, "email"),
                                        CommonUtils.checkKeyStringExists(jObj, "phone"),
                                        CommonUtils.checkKeyStringExists(jObj, "profile_type"),
                                        CommonUtils.checkKeyStringExists(jObj, "profile_picture_url"),
                                        ""
                                );
                                invitedGroupUsers.add(groupUser);
                            }

                            // The owner is built a second time with an empty role and passed to
                            // MyGroup on its own; this object is separate from the "owner" entry
                            // at the head of groupUsers.
                            GroupUser user = new GroupUser(
                                    CommonUtils.checkKeyStringExists(owner, "id"),
                                    CommonUtils.checkKeyStringExists(owner, "first_name"),
                                    CommonUtils.checkKeyStringExists(owner, "last_name"),
                                    CommonUtils.checkKeyStringExists(owner, "username"),
                                    CommonUtils.checkKeyStringExists(owner, "email"),
                                    CommonUtils.checkKeyStringExists(owner, "phone"),
                                    CommonUtils.checkKeyStringExists(owner, "profile_type"),
                                    CommonUtils.checkKeyStringExists(owner, "profile_picture_url"),
                                    ""
                            );
                            // Uses pic when it has visible text, otherwise falls back to pic_url;
                            // for example a pic of only spaces trims to length 0, so pic_url is
                            // used.
                            String image = CommonUtils.checkKeyStringExists(groupObj, "pic");
                            if (image.trim().length() == 0) {
                                image = CommonUtils.checkKeyStringExists(groupObj, "pic_url");
                            }

                            // status and request_count are read from detail, one level above the
                            // group object, while the other fields come from the group itself.
                            MyGroup myGroup = new MyGroup(
                                    CommonUtils.checkKeyStringExists(groupObj, "id"),
                                    CommonUtils.checkKeyStringExists(groupObj, "title"),
                                    CommonUtils.checkKeyStringExists(groupObj, "group_type"),
                                    CommonUtils.checkKeyStringExists(groupObj, "description"),
                                    image,
                                    user, groupUsers, invitedGroupUsers,
                                    CommonUtils.checkKeyStringExists(detail, "status"),
                                    CommonUtils.checkKeyStringExists(detail, "request_count")
                            );
                            myGroup.setHasSession(CommonUtils.checkKeyBooleanExists(groupObj, "has_session"));
                            myGroup.setCheckUserCreateSession(CommonUtils.checkKeyBooleanExists(groupObj, "check_user_create_session"));
                            myGroup.setGroupLogo(CommonUtils.checkKeyStringExists(groupObj, "logo_pic"));
                            // remaining_minutes_for_session is read as an int and stored as the
                            // group's remaining balance.
                            myGroup.setRemainingBalance(CommonUtils.checkKeyIntExists(groupObj, "remaining_minutes_for_session"));
                            // A group_type of "Closed", compared ignoring case, marks the group as
                            // created by an admin; the same test later chooses where the session's
                            // participant limit comes from.
                            myGroup.setCreatedByAdmin(CommonUtils.checkKeyStringExists(groupObj, "group_type").equalsIgnoreCase("Closed"));

                            // The session block runs only when has_session is true and
                            // group_session exists; otherwise the group gets no session and
                            // setHasPurchased is not called.
                            if (CommonUtils.checkKeyBooleanExists(groupObj, "has_session")) {
                                JSONObject groupSession = groupObj.has("group_session") ? groupObj.getJSONObject("group_session") : null;
                                if (groupSession != null) {

                                    // user and session_price are required inside group_session; if
                                    // either is absent the exception sends the whole parse to
                                    // onError and nothing is published.
                                    JSONObject userObj = groupSession.getJSONObject("user");
                                    // The session owner's display name is first and last name
                                    // joined by one space.
                                    String fullName = CommonUtils.checkKeyStringExists(userObj, "first_name") + " " +
                                            CommonUtils.checkKeyStringExists(userObj, "last_name");

                                    JSONObject sessionPrice = groupSession.getJSONObject("session_price");
                                    // Currency takes session_price's id, tier, inr_price and
                                    // usd_price, with an empty final argument.
                                    Currency currency = new Currency(
                                            CommonUtils.checkKeyStringExists(sessionPrice, "id"),
                                            CommonUtils.checkKeyStringExists(sessionPrice, "tier"),
                                            CommonUtils.checkKeyStringExists(sessionPrice, "inr_price"),
                                            CommonUtils.checkKeyStringExists(sessionPrice, "usd_price"), ""
                                    );

                                    // Falls back to 4 participants when no price tier matches the session duration
                                    int maxUsers = 4;
                                    // session_duration is parsed with pattern "hh:mm:ss" and
                                    // turned into a minutes string, so it can be compared with
                                    // each price tier's duration text below.
                                    String sessionDuration = CommonUtils.checkKeyStringExists(groupSession, "session_duration");
                                    sessionDuration = CommonUtils.getMinutesFromDate(CommonUtils.getDateFromString(sessionDuration, "hh:mm:ss"));
                                    // For Closed groups the limit is taken straight from the
                                    // session's own no_of_active_stream; other groups look it up
                                    // in the tiers under session_price.duration.
                                    if (CommonUtils.checkKeyStringExists(groupObj, "group_type").equalsIgnoreCase("Closed")) {
                                        maxUsers = CommonUtils.checkKeyIntExists(groupSession, "no_of_active_stream");
                                    } else {
                                        JSONArray activeStreamArr = sessionPrice.getJSONArray("duration");
                                        // The first tier whose duration equals the session's
                                        // minutes string, ignoring case, sets maxUsers and stops
                                        // the loop.
                                        for (int i = 0; i < activeStreamArr.length(); i++) {
                                            JSONObject obj = activeStreamArr.getJSONObject(i);

                                            String date = CommonUtils.checkKeyStringExists(obj, "duration");
                                            if (sessionDuration.equalsIgnoreCase(date)) {
                                                maxUsers = CommonUtils.checkKeyIntExists(obj, "no_of_active_stream");
                                                break;
                                            }
                                        }
                                    }


                                    // The format is chosen by counting colon-separated parts of
                                    // session_end_time: a value with hours, minutes and seconds
                                    // splits into three or more parts and gets the seconds
                                    // pattern, while "14:30" splits into two and gets the minutes
                                    // pattern. The chosen format is used for both the start and
                                    // the end strings below.
                                    String timeFormat;
                                    String time = CommonUtils.checkKeyStringExists(groupSession, "session_end_time");
                                    String[] sp = time.split(":");
                                    if (sp.length > 2) {
                                        timeFormat = "yyyy-MM-dd HH:mm:ss";
                                    } else {
                                        timeFormat = "yyyy-MM-dd HH:mm";
                                    }


                                    // The start is built by joining session_start_date and
                                    // session_start_time with a space, matching the
                                    // date-space-time layout of timeFormat.
                                    String sessionStartDate = CommonUtils.checkKeyStringExists(groupSession, "session_start_date");
                                    String sessionStartTime = CommonUtils.checkKeyStringExists(groupSession, "session_start_time");
                                    String timeDate = sessionStartDate + " " + sessionStartTime;

                                    // session_end_time is first cut from the
                                    // "yyyy-MM-dd'T'HH:mm:ss" form down to "HH:mm:ss" and then
                                    // prefixed with session_end_date, giving the same
                                    // date-space-time layout as the start.
                                    String endTime = CommonUtils.checkKeyStringExists(groupSession, "session_end_date") + " " +
                                            CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(groupSession, "session_end_time"),
                                                    "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss");

                                    // Both strings are treated as GMT and converted to the
                                    // device's local time, keeping the input format so the next
                                    // step can parse them.
                                    timeDate = CommonUtils.convertGMTtoLocalDate(timeDate, timeFormat, timeFormat);
                                    String sessionEndTime = CommonUtils.convertGMTtoLocalDate(endTime, timeFormat, timeFormat);

                                    // Only the local clock time is kept, in 12-hour "hh:mm aa"
                                    // form; these two strings are then reused for every session
                                    // day below.
                                    timeDate = CommonUtils.changeDateFormat(timeDate, timeFormat, "hh:mm aa");
                                    sessionEndTime = CommonUtils.changeDateFormat(sessionEndTime, timeFormat, "hh:mm aa");

                                    // Every entry of session_days goes into sessionDays, and it
                                    // also goes into refundableSessions when it passes the refund
                                    // test, as a separate SessionDay object.
                                    List<SessionDay> refundableSessions = new ArrayList<>();
                                    List<SessionDay> sessionDays = new ArrayList<>();
                                    JSONArray sessionArr = groupSession.getJSONArray("session_days");
                                    for (int i = 0; i < sessionArr.length(); i++) {
                                        JSONObject obj = sessionArr.getJSONObject(i);
                                        String date = CommonUtils.checkKeyStringExists(obj, "day_date");

                                        // getDaysElapsed measures how far the day's date is from
                                        // today; the refund test below requires a result below 1.
                                        long days = CommonUtils.getDaysElapsed(date, "yyyy-MM-dd");
                                        boolean isExpired = false;
                                        boolean canBeCanceled = false;

                                        // The local clock times are attached to each day's own
                                        // date and parsed back with "yyyy-MM-dd hh:mm aa" to get
                                        // that day's end and start instants.
                                        Date sessionEndedDate = CommonUtils.getDateFromString(date + " " + sessionEndTime, "yyyy-MM-dd hh:mm aa");
                                        Date sessionStartedDate = CommonUtils.getDateFromString(date + " " + timeDate, "yyyy-MM-dd hh:mm aa");

                                        // Expiry and the one-hour check run only when the end
                                        // instant parsed; otherwise both flags stay false, and the
                                        // start instant is not checked on its own.
                                        if (sessionEndedDate != null) {
                                            isExpired = CommonUtils.isSessionExpired(sessionEndedDate);
                                            canBeCanceled = CommonUtils.isLessThanOneHour(sessionStartedDate);
                                        }

                                        // A day counts as refundable only when all four hold:
                                        // getDaysElapsed gave less than 1, refund_cancel_requested
                                        // is true, the day's end has not passed, and
                                        // isLessThanOneHour is false for its start.
                                        if (days < 1 && CommonUtils.checkKeyBooleanExists(obj, "refund_cancel_requested") &&
                                                !isExpired && !canBeCanceled) {
                                            SessionDay day = new SessionDay();
                                            day.setId(CommonUtils.checkKeyStringExists(obj, "id"));
                                            day.setName(CommonUtils.checkKeyStringExists(obj, "name"));
                                            // The stored date is day_date followed by the local
                                            // end clock time, not the start time.
                                            day.setDate(CommonUtils.checkKeyStringExists(obj, "day_date") + " " + sessionEndTime);
                                            day.setCancelRequested(CommonUtils.checkKeyBooleanExists(obj, "refund_cancel_requested"));
                                            refundableSessions.add(day);
                                        }

                                        // This second SessionDay is added for every day whatever
                                        // the refund test gave, with the same fields as the
                                        // refundable copy.
                                        SessionDay day = new SessionDay();
                                        day.setId(CommonUtils.checkKeyStringExists(obj, "id"));
                                        day.setName(CommonUtils.checkKeyStringExists(obj, "name"));
                                        day.setDate(CommonUtils.checkKeyStringExists(obj, "day_date") + " " + sessionEndTime);
                                        day.setCancelRequested(CommonUtils.checkKeyBooleanExists(obj, "refund_cancel_requested"));
                                        sessionDays.add(day);
                                    }

                                    // purchased_days holds integer ids; each is turned into a
                                    // string and matched against every SessionDay id, so ids not
                                    // in session_days are dropped and a repeated id adds the day
                                    // again. For example an entry 12 adds the day whose id is
                                    // "12".
                                    List<SessionDay> purchasedSessions = new ArrayList<>();
                                    JSONArray purchasedSessionsArr = groupSession.getJSONArray("purchased_days");
                                    for (int i = 0; i < purchasedSessionsArr.length(); i++) {
                                        for (int j = 0; j < sessionDays.size(); j++) {
                                            // getInt throws JSONException for an entry that is not
                                            // a number, which aborts the parse through onError.
                                            if (String.valueOf(purchasedSessionsArr.getInt(i))
                                                    .equalsIgnoreCase(sessionDays.get(j).getId())) {
                                                purchasedSessions.add(sessionDays.get(j));
                                            }
                                        }
                                    }

                                    // The first and third lists are passed empty and
                                    // refundableSessions fills the second; session_start_time and
                                    // session_end_time are passed as received, not the converted
                                    // local times.
                                    MySession mySession = new MySession(
                                            new ArrayList<>(), refundableSessions, new ArrayList<>(),
                                            CommonUtils.checkKeyStringExists(groupSession, "id"),
                                            CommonUtils.checkKeyStringExists(groupSession, "session_type"),
                                            CommonUtils.checkKeyStringExists(groupSession, "session_title"),
                                            CommonUtils.checkKeyStringExists(groupSession, "profile_type"),
                                            CommonUtils.checkKeyStringExists(groupSession, "session_description"),
                                            currency,
                                            CommonUtils.checkKeyBooleanExists(groupSession, "status"),
                                            CommonUtils.checkKeyStringExists(groupSession, "session_duration"),
                                            CommonUtils.checkKeyStringExists(groupSession, "session_start_time"),
                                            CommonUtils.checkKeyStringExists(groupSession, "session_end_time"),
                                            CommonUtils.checkKeyStringExists(groupSession, "currency_symbol"),
                                            CommonUtils.checkKeyStringExists(groupSession, "currency"),
                                            CommonUtils.checkKeyStringExists(groupSession, "time_zone"),
                                            CommonUtils.checkKeyBooleanExists(groupSession, "free_for_ngos"),
                                            CommonUtils.checkKeyBooleanExists(groupSession, "activate"),
                                            CommonUtils.checkKeyStringExists(groupSession, "deactivation_note"),
                                            CommonUtils.checkKeyBooleanExists(groupSession, "deleted_by_user"),
                                            CommonUtils.checkKeyStringExists(groupSession, "added_on"),
                                            CommonUtils.checkKeyStringExists(userObj, "id"), fullName,
                                            CommonUtils.checkKeyStringExists(userObj, "username"),
                                            CommonUtils.checkKeyStringExists(userObj, "email"),
                                            CommonUtils.checkKeyStringExists(userObj, "phone"),
                                            sessionStartDate, CommonUtils.checkKeyStringExists(groupSession, "session_end_date"),
                                            CommonUtils.checkKeyBooleanExists(groupSession, "editable")
                                    );

                                    // is_purchased is written to both the session and the group so
                                    // that code reading either object sees it.
                                    boolean isPurchased = CommonUtils.checkKeyBooleanExists(groupSession, "is_purchased");
                                    mySession.setAddedToWishlist(CommonUtils.checkKeyBooleanExists(groupSession, "added_to_wishlist"));
                                    mySession.setRepurchaseAvailable(CommonUtils.checkKeyBooleanExists(groupSession, "for_repurchase"));
                                    // maxUsers holds the Closed-group value, the matched tier
                                    // value, or the default when no tier matched.
                                    mySession.setMaxParticipants(maxUsers);
                                    mySession.setPurchased(isPurchased);

                                    myGroup.setHasPurchased(isPurchased);
                                    // The purchased list holds the same SessionDay objects as the
                                    // full list, so a purchased day is shared by reference between
                                    // them.
                                    mySession.setAllSessionDays(sessionDays);
                                    mySession.setPurchasedDays(purchasedSessions);
                                    myGroup.setSession(mySession);
                                }

                            }

                            // Group-level duration options; a value without a colon gets ":00"
                            // appended, so "2" becomes "2:00" while "1:30" is kept as is.
                            List<SessionDuration> durationList = new ArrayList<>();
                            JSONArray durationArr = groupObj.getJSONArray("duration");
                            for (int i = 0; i < durationArr.length(); i++) {
                                JSONObject obj = durationArr.getJSONObject(i);
                                if (obj != null) {
                                    SessionDuration sessionDuration = new SessionDuration();
                                    sessionDuration.setId(CommonUtils.checkKeyStringExists(obj, "id"));

                                    String duration = CommonUtils.checkKeyStringExists(obj, "duration");
                                    String[] split = duration.split(":");
                                    if (split.length <= 1) {
                                        duration = duration + ":00";
                                    }
                                    sessionDuration.setDuration(duration);
                                    // Every duration option gets 4 active users; the stream counts
                                    // from no_of_active_stream are kept separately as RowItems.
                                    sessionDuration.setActiveUsers(4);
                                    durationList.add(sessionDuration);
                                }
                            }
                            myGroup.setSessionDuration(durationList);

                            // At group level no_of_active_stream is an array of objects with count
                            // and id; each becomes a RowItem with count first and id second.
                            JSONArray activeStreamArr = groupObj.getJSONArray("no_of_active_stream");
                            List<RowItem> activeStreamList = new ArrayList<>();
                            for (int i = 0; i < activeStreamArr.length(); i++) {
                                JSONObject obj = activeStreamArr.getJSONObject(i);
                                if (obj != null) {
                                    RowItem rowItem = new RowItem(
                                            CommonUtils.checkKeyStringExists(obj, "count"),
                                            CommonUtils.checkKeyStringExists(obj, "id")
                                    );
                                    activeStreamList.add(rowItem);
                                }
                            }
                            myGroup.setActiveStreams(activeStreamList);

                            // Published only after every section above parsed, followed by
                            // onSuccess; an exception anywhere earlier skips both.
                            groupLiveData.setValue(myGroup);

                            handler.onSuccess();
                        } else {
                            // A non-success status uses the server message, or "Error Code: " plus
                            // the statusType when there is none; the same text is toasted and
                            // passed to onError.
                            String errMsg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                            handler.onError(errMsg);
                        }
                    } else {
                        // On 401 the user is sent to login and onError gets an empty message, with
                        // no toast.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            handler.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Other statuses show the localized error-code prefix followed by the
                            // numeric HTTP code, for example 500, and pass the same text to
                            // onError.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                        }
                    }
                } catch (JSONException e) {
                    // Parse and read errors only report the exception message through onError,
                    // without a toast.
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failure: onError gets the throwable's message, which can be null; an
                // IOException such as no connection or a timeout shows the connectivity toast,
                // anything else the generic one.
                LogUtil.e(t.getMessage());
                handler.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches a session's start and end times for id and publishes them to
     * sessionStartEndTimeMutableLiveData; it uses the prefs and context set by getGroupDetail.
     */
    public void getSessionStartEndTime(String id, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String auth_token = prefs.getToken();
        String auth = "Token " + auth_token;

        // The id goes to the group metadata endpoint, whose response carries the times at the top
        // level.
        Call<ResponseBody> responseBodyCall = apiInterface.getGroupMetaDataForSession(auth, id);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();

                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);

                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // session_start and session_end are required at the top level; a
                            // missing one throws JSONException, reported through onError, and
                            // nothing is published.
                            String timeStart = jsonObject.getString("session_start");
                            String timeEnd = jsonObject.getString("session_end");

                            SessionStartEndTime time = new SessionStartEndTime();
                            time.setSessionStartTime(timeStart);
                            time.setSessionEndTime(timeEnd);
                            // setValue runs before onSuccess, so an observer already holds the new
                            // times when the callback fires.
                            sessionStartEndTimeMutableLiveData.setValue(time);
                            callback.onSuccess();
                        } else {
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            // An empty message still reaches onError but is not shown as a toast.
                            if (!TextUtils.isEmpty(msg))
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // On 401 the unauthorized text is reported first and then the login
                        // redirect runs, with no toast.
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                        }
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                // Unlike groupDetail, onError is called after the failure toast here.
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends an update whose only field is pic_url; on success the group is reloaded through
     * groupDetail so groupLiveData shows the new picture.
     */
    public void editGroupProfilePic(String id, String pic, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        // The map becomes the request body, so any other group field is left as the server has it.
        HashMap<String, String> map = new HashMap<>();
        map.put("pic_url", pic);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String auth_token = prefs.getToken();
        String auth = "Token " + auth_token;

        // updateGroupDetail receives the group id and the one-entry map together with the auth
        // header.
        Call<ResponseBody> call = apiInterface.updateGroupDetail(auth, id, map);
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
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            // onSuccess fires before the reload starts; the reload reuses the same
                            // callback, which then gets a second onShowProgress and its own
                            // onSuccess or onError.
                            callback.onSuccess();

                            JSONObject detail = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            // The group is reloaded only when the response carries a detail
                            // object; without it groupLiveData keeps the old picture.
                            if (detail != null) {
                                groupDetail(id, callback);
                            }
                        } else {
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // On 401 the redirect runs first and onError gets an empty message.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            callback.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // This branch uses the plain something_went_wrong text plus the HTTP
                            // code, not the error-code text the other methods use.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong) +
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong) +
                                    response.code());
                        }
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends groupStatus for group id to the accept or reject endpoint; the result only reaches
     * toasts and the callback, and no LiveData changes.
     */
    public void acceptRejectGroupRequest(String id, String groupStatus, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String auth_token = prefs.getToken();
        String auth = "Token " + auth_token;

        // groupStatus is passed through unchanged; this method does not check its value.
        Call<ResponseBody> responseBodyCall = apiInterface.acceptRejectGroup(auth, id, groupStatus);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();

                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);

                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                            // An empty success message is not toasted, but onSuccess still fires.
                            if (!TextUtils.isEmpty(msg))
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onSuccess();

                            JSONObject detail = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                        } else {
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            if (!TextUtils.isEmpty(msg))
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // On 401 the unauthorized text goes to onError before the login redirect.
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                        }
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Buys the item itemID, passing type unchanged to the endpoint; only toasts and the callback
     * report the result.
     */
    public void purchaseCourseOrSession(String itemID, String type, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String auth_token = prefs.getToken();
        String authToken = "Token " + auth_token;

        // The itemID and type strings are passed straight into buyCourseOrSession after the auth
        // header.
        Call<ResponseBody> responseBodyCall = apiInterface.buyCourseOrSession(authToken, itemID, type);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();

                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);

                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the success toast; the group is not reloaded
                            // here, so groupLiveData keeps its earlier purchase state.
                            callback.onSuccess();
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                        } else {
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                        }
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the session notification for sessionId without any toast in any branch; it can run
     * before getGroupDetail because it finds its own context and creates prefs when needed.
     */
    public void sessionStartNotification(String sessionId, CustomProgressDialog.ProgressDialogHandler callback) {
        // This local context shadows the field, so the 401 redirect and error text below use it
        // even when the field is still null.
        Context context = MyApplication.get();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // prefs is created only when no earlier call set it; an existing instance from
        // getGroupDetail is reused.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        String auth_token = prefs.getToken();
        String auth = "Token " + auth_token;

        Call<ResponseBody> responseBodyCall = apiInterface.sessionNotification(auth, sessionId);
        // Progress is shown after the call object is built and just before enqueue, as in
        // groupDetail.
        callback.onShowProgress();
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String body = response.body().string();

                        LogUtil.d(body);
                        JSONObject jsonObject = new JSONObject(body);

                        String statusType = jsonObject.getString("statusType");
                        // Only the callback hears the outcome: success maps to onSuccess, any
                        // other statusType to onError with the server message or "Error Code: "
                        // text.
                        if (statusType.equalsIgnoreCase("success")) {
                            callback.onSuccess();
                        } else {
                            String errorMsg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            callback.onError(errorMsg);
                        }
                    } else {
                        if (response.code() == 401) {
                            // On 401 onError gets an empty message before the redirect to login.
                            callback.onError("");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                        }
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
                // Failures are reported with the throwable's message only, with no IOException
                // check and no toast.
                callback.onError(t.getMessage());
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * Deletes the group with group.getId(); group must not be null since its id is read before the
     * request.
     */
    public void deleteGroup(MyGroup group, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String auth_token = prefs.getToken();
        String auth = "Token " + auth_token;

        // Only the id is sent; the other MyGroup fields are not used.
        Call<ResponseBody> call = apiInterface.deleteGroup(auth, group.getId());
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
                            // onSuccess fires before the toast, and groupLiveData still holds the
                            // deleted group afterwards.
                            callback.onSuccess();
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } else {
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                        }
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Deletes the session sessionId; the result reaches only toasts and the callback, and
     * groupLiveData is not reloaded.
     */
    public void deleteGroupSession(String sessionId, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String auth_token = prefs.getToken();
        String auth = "Token " + auth_token;

        Call<ResponseBody> call = apiInterface.deleteGroupSession(auth, sessionId);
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
                            // onSuccess fires first, then the server message or "Success" is
                            // toasted.
                            callback.onSuccess();
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject jObj = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                        } else {
                            String msg = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // On 401 the redirect runs first and onError gets an empty message.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            callback.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
                            // For other statuses onError gets the fixed text "INVALID RESPONSE"
                            // while the toast shows the localized message with the HTTP code.
                            callback.onError("INVALID RESPONSE");
                        }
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
