/*
 * Loads the data a screen needs to create or edit a group session, and sends create and edit
 * requests, using Retrofit calls whose JSON replies are parsed by hand. The two public getters set
 * the shared context and prefs, start a fetch and return a LiveData that the callback fills later,
 * so observers get data only after the reply arrives. Create and edit report progress through a
 * ProgressDialogHandler rather than LiveData. Every reply goes through the same checks: a null
 * body means an HTTP error and 401 sends the user to login; otherwise a statusType of "success"
 * selects the parse path and anything else shows the server message. On failure, setDefaultValues
 * posts empty lists so that observers can stop waiting.
 */
package com.torsaria.groupsView.startGroupSession;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionMeta;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.model.MyGroup;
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

public class StartGroupSessionViewModel extends ViewModel {

    /**
     * Set to MyApplication.get() by the public entry points and then read by every callback for
     * toasts, strings and the login redirect; it stays null until one of those entry points has
     * run.
     */
    private Context context;
    /**
     * Supplies the auth token for the "Token <token>" header and the user type used to filter
     * currencies. The two getters rebuild it on every call, while getAvailableSessionPrices builds
     * it only when it is still null.
     */
    private SharedPrefsHandler prefs;
    /**
     * Holds the form metadata built by getSessionData. setDefaultValues also overwrites it with an
     * empty SessionMeta, including when the price-tier request fails.
     */
    private MutableLiveData<SessionMeta> sessionMetaLiveDataList = new MutableLiveData<>();
    /**
     * Observed directly by callers, because no getter starts its load; only
     * getAvailableSessionPrices fills it, and setDefaultValues resets it to an empty list.
     */
    public MutableLiveData<List<SessionPrice>> sessionPriceMetaLiveData = new MutableLiveData<>();
    /**
     * Created lazily by getSessionDetails. groupAndSessionDetail writes to it, so that fetch must
     * be started through getSessionDetails, or setValue would run on a null field.
     */
    private MutableLiveData<MyGroup> sessionLiveData;

    /**
     * Starts a new metadata fetch on every call, even if a value is already held, and returns the
     * same LiveData instance each time. When offline it shows a toast and posts nothing, so
     * observers keep whatever value they had before.
     */
    public MutableLiveData<SessionMeta> getSessionLiveDataList() {
        if (sessionMetaLiveDataList == null) {
            sessionMetaLiveDataList = new MutableLiveData<>();
        }
        // Setting context and prefs here is what later lets createSessionForGroup and
        // editSessionForGroup read the token, because those methods do not initialise either field
        // themselves.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getSessionData();
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return sessionMetaLiveDataList;
    }

    /**
     * Fetches one group, its members and its first session for groupId, and returns the lazily
     * created LiveData that groupAndSessionDetail fills. Like getSessionLiveDataList, it refetches
     * on each call and shows only a toast when the network is down.
     */
    public MutableLiveData<MyGroup> getSessionDetails(String groupId) {
        if (sessionLiveData == null) {
            sessionLiveData = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            groupAndSessionDetail(groupId);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return sessionLiveData;
    }

    /**
     * Requests the dropdown metadata for the session form and turns the "detail" object into a
     * SessionMeta. On a success reply it posts that SessionMeta; on server errors, HTTP errors
     * other than 401, parse errors and network failure it posts empty defaults instead.
     */
    private void getSessionData() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The server expects the literal prefix "Token " followed by the stored token, so a stored
        // value "abc" is sent as "Token abc". The same format is used by every request in the
        // class.
        Call<ResponseBody> call = apiInterface.getGroupSessionsMetaData("Token " + prefs.getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies, so this check separates
                    // HTTP errors (handled in the else branch by status code) from replies whose
                    // JSON still has to be checked.
                    if (response.body() != null) {
                        // An OkHttp ResponseBody can be read only once, so the text is kept in
                        // responseStr for logging and parsing instead of calling string() again.
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // getString throws JSONException when "statusType" is absent. That
                        // exception lands in the catch below, which posts the empty defaults.
                        String statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject data = null;
                            // A success reply without "detail" leaves data null, so nothing is
                            // posted at all. Observers receive neither metadata nor defaults in
                            // that case.
                            if (jsonObject.has("detail")) {
                                data = jsonObject.getJSONObject("detail");
                            }
                            if (data != null) {
                                List<String> currencies = new ArrayList<>();
                                // Read once before the loop. The flag decides which single
                                // currency a mentor or parent keeps.
                                boolean is_indian = CommonUtils.checkKeyBooleanExists(data, "is_indian");
                                JSONArray currencyJson = data.getJSONArray("currency");
                                for (int i = 0; i < currencyJson.length(); i++) {
                                    // mentors and parents only get the currency of their region
                                    if (prefs.getUserType().equalsIgnoreCase("mentor") || prefs.getUserType().equalsIgnoreCase("parent")) {
                                        if (is_indian && currencyJson.getString(i).equalsIgnoreCase("INR")) {
                                            currencies.add(currencyJson.getString(i));
                                        } else if (!is_indian && currencyJson.getString(i).equalsIgnoreCase("USD")) {
                                            currencies.add(currencyJson.getString(i));
                                        }
                                    } else {
                                        currencies.add(currencyJson.getString(i));
                                    }
                                }

                                List<String> sessionTypes = new ArrayList<>();
                                JSONArray sessionTypeJson = data.getJSONArray("session_type");
                                for (int i = 0; i < sessionTypeJson.length(); i++) {
                                    sessionTypes.add(sessionTypeJson.getString(i));
                                }

                                List<RowItem> durations = new ArrayList<>();
                                JSONArray durationJson = data.getJSONArray("session_duration");
                                for (int i = 0; i < durationJson.length(); i++) {
                                    // Durations use the same server string as both fields of the
                                    // RowItem, so the value the picker shows is also the value
                                    // submitted.
                                    RowItem item = new RowItem(durationJson.getString(i), durationJson.getString(i));
                                    durations.add(item);
                                }

                                List<RowItem> days = new ArrayList<>();
                                JSONArray daysJson = data.getJSONArray("session_days");
                                for (int i = 0; i < daysJson.length(); i++) {
                                    // Days keep their array position as the value, so
                                    // ["Mon","Tue"] becomes ("Mon","0") and ("Tue","1"). The order
                                    // of the server array therefore fixes which index stands for
                                    // which day.
                                    RowItem item = new RowItem(daysJson.getString(i), String.valueOf(i));
                                    days.add(item);
                                }

                                List<String> timezones = new ArrayList<>();
                                JSONArray timezonesJson = data.getJSONArray("time_zone");
                                for (int i = 0; i < timezonesJson.length(); i++) {
                                    timezones.add(timezonesJson.getString(i));
                                }

                                List<NGO> ngosList = new ArrayList<>();
                                JSONArray ngosJson = data.getJSONArray("ngos_list");
                                for (int i = 0; i < ngosJson.length(); i++) {
                                    JSONObject object = ngosJson.getJSONObject(i);
                                    // Each NGO entry is a JSON object, so getJSONObject throws,
                                    // and the catch posts defaults, if an element is not an
                                    // object. Each field is read through checkKeyStringExists
                                    // rather than getString.
                                    NGO ngo = new NGO(CommonUtils.checkKeyStringExists(object, "id"),
                                            CommonUtils.checkKeyStringExists(object, "first_name"),
                                            CommonUtils.checkKeyStringExists(object, "last_name"),
                                            CommonUtils.checkKeyStringExists(object, "username"),
                                            CommonUtils.checkKeyStringExists(object, "email"),
                                            CommonUtils.checkKeyStringExists(object, "phone"),
                                            CommonUtils.checkKeyStringExists(object, "profile_type"));
                                    ngosList.add(ngo);
                                }

                                // The constructor takes five lists and no durations, so the
                                // duration list is attached afterwards with its own setter before
                                // the value is posted.
                                SessionMeta sessionMeta = new SessionMeta(currencies, sessionTypes, days, timezones, ngosList);
                                sessionMeta.setSessionDurationList(durations);
                                // setValue must run on the main thread. Retrofit's enqueue
                                // delivers callbacks there on Android, which is why setValue
                                // rather than postValue works in every callback here.
                                sessionMetaLiveDataList.setValue(sessionMeta);
                            }
                        } else {
                            // The server's "message" text is preferred. Without it the status
                            // itself is shown, so a statusType of "failed" gives "Error Code:
                            // failed".
                            String msg;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            setDefaultValues();
                        }
                    } else {
                        // A 401 only redirects to login and skips setDefaultValues, so observers
                        // get no value on that path, unlike other HTTP errors.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            setDefaultValues();
                        }
                    }
                } catch (JSONException je) {
                    // Malformed or incomplete JSON in any of the required arrays ends up here.
                    // Empty defaults are posted so that the screen is never left waiting.
                    je.printStackTrace();
                    setDefaultValues();
                } catch (IOException e) {
                    e.printStackTrace();
                    setDefaultValues();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // An IOException means the request never completed, such as no connection or a
                // timeout, so the connectivity message is shown; any other throwable gets the
                // generic message.
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                setDefaultValues();
            }
        });
    }

    /**
     * Sends the form fields as a string map to create a session attached to groupId. It reads
     * prefs without initialising it, so one of the two getters must have run first. activeUsers
     * must be non-null because trim() is called on it.
     */
    public void createSessionForGroup(String title, String type, String duration, String price, String currency,
                                      String sTime, String eTime, String sDate, String eDate, String groupId,
                                      String selectedDays, String activeUsers, final CustomProgressDialog.ProgressDialogHandler handler) {
        // Progress is shown before the request is built, so the handler's onSuccess or onError is
        // what must dismiss it.
        handler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("session_title", title);
        params.put("session_type", type);
        params.put("session_duration", duration);
        params.put("session_price", price);
        params.put("currency", currency);
        params.put("session_start_time", sTime);
        params.put("session_end_time", eTime);
        params.put("session_start_date", sDate);
        params.put("session_end_date", eDate);
        params.put("session_days", selectedDays);
        // The key is left out entirely when activeUsers is blank, so "  " sends no
        // "no_of_active_stream" rather than an empty value.
        if (activeUsers.trim().length() > 0) {
            params.put("no_of_active_stream", activeUsers);
        }
        params.put("group", groupId);

        Call<ResponseBody> call = apiInterface.createGroupSession(token, params);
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
                            // onSuccess runs before the message is read and the toast is shown. A
                            // JSONException thrown after this point therefore also reaches
                            // handler.onError through the catch.
                            handler.onSuccess();
                            String msg;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Success";
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonObject.has("detail")) {
                                jsonObject.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        // Besides redirecting, the handler is given the unauthorized message so
                        // that the progress dialog is closed on this path too.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            handler.onError(context.getResources().getString(R.string.unauthorized_invalid_session));
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            // The error code is appended to the resource string, so a 500 gives
                            // that text followed directly by "500", and the handler receives the
                            // same text that the toast shows.
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    // The exception message, not a resource string, is passed to the handler for
                    // parse and body-read errors.
                    handler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // After a network failure the handler gets the throwable's message, which is the
                // same text logged just above.
                handler.onError(t.getMessage());
            }
        });
    }

    /**
     * Same request shape and reply handling as createSessionForGroup, with "session_id" added so
     * the server knows which session to update. It has the same preconditions on prefs and on
     * activeUsers being non-null.
     */
    public void editSessionForGroup(String title, String type, String duration, String price, String currency,
                                      String sTime, String eTime, String sDate, String eDate, String groupId, String sessionId,
                                      String selectedDays, String activeUsers, final CustomProgressDialog.ProgressDialogHandler handler) {
        handler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("session_title", title);
        params.put("session_type", type);
        params.put("session_duration", duration);
        params.put("session_price", price);
        params.put("currency", currency);
        params.put("session_start_time", sTime);
        params.put("session_end_time", eTime);
        params.put("session_start_date", sDate);
        params.put("session_end_date", eDate);
        params.put("session_days", selectedDays);
        if (activeUsers.trim().length() > 0) {
            params.put("no_of_active_stream", activeUsers);
        }
        params.put("group", groupId);
        // The only key that differs from the create request. All other keys, including the
        // optional "no_of_active_stream", are built the same way.
        params.put("session_id", sessionId);

        Call<ResponseBody> call = apiInterface.editGroupSession(token, params);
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
                            handler.onSuccess();
                            String msg;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Success";
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (jsonObject.has("detail")) {
                                jsonObject.getJSONObject("detail");
                            }
                        } else {
                            String msg;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            handler.onError(context.getResources().getString(R.string.unauthorized_invalid_session));
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    handler.onError(je.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                handler.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches a group and builds a MyGroup from it with owner, members, invited users and at most
     * one session. The result is posted to sessionLiveData. Failures here only show toasts or
     * print stack traces and post no fallback value.
     */
    private void groupAndSessionDetail(String groupId) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getGroupDetail("Token " + prefs.getToken(), groupId);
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
                            JSONObject data = null;
                            if (jsonObject.has("detail")) {
                                data = jsonObject.getJSONObject("detail");
                            }
                            if (data != null) {
                                // "group" is required: getJSONObject throws if it is absent, and
                                // the catch only prints the stack trace, so observers get no
                                // update.
                                JSONObject groupJson = data.getJSONObject("group");

                                List<GroupUser> members = new ArrayList<>();
                                // The owner goes first in the members list and is the only entry
                                // tagged "owner", so the list is never empty when parsing
                                // succeeds.
                                JSONObject ownerJson = groupJson.getJSONObject("owner");
                                members.add(new GroupUser(CommonUtils.checkKeyStringExists(ownerJson, "id"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "first_name"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "last_name"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "username"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "email"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "phone"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "profile_type"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "profile_picture_url"),
                                        "owner"));
                                // Regular members get an empty role string, which sets them apart
                                // from the owner entry added above.
                                JSONArray membersJson = groupJson.getJSONArray("members");
                                for (int i = 0; i < membersJson.length(); i++) {
                                    JSONObject object = membersJson.getJSONObject(i);
                                    GroupUser object1 = new GroupUser(CommonUtils.checkKeyStringExists(object, "id"),
                                            CommonUtils.checkKeyStringExists(object, "first_name"),
                                            CommonUtils.checkKeyStringExists(object, "last_name"),
                                            CommonUtils.checkKeyStringExists(object, "username"),
                                            CommonUtils.checkKeyStringExists(object, "email"),
                                            CommonUtils.checkKeyStringExists(object, "phone"),
                                            CommonUtils.checkKeyStringExists(object, "profile_type"),
                                            CommonUtils.checkKeyStringExists(object, "profile_picture_url"),
                                            "");
                                    members.add(object1);
                                }

                                List<GroupUser> invitedUsers = new ArrayList<>();
                                // Invited members are kept in their own list and are not merged
                                // into members.
                                JSONArray invitedMembersJson = groupJson.getJSONArray("invited_members");
                                for (int i = 0; i < invitedMembersJson.length(); i++) {
                                    JSONObject object = invitedMembersJson.getJSONObject(i);
                                    GroupUser object1 = new GroupUser(CommonUtils.checkKeyStringExists(object, "id"),
                                            CommonUtils.checkKeyStringExists(object, "first_name"),
                                            CommonUtils.checkKeyStringExists(object, "last_name"),
                                            CommonUtils.checkKeyStringExists(object, "username"),
                                            CommonUtils.checkKeyStringExists(object, "email"),
                                            CommonUtils.checkKeyStringExists(object, "phone"),
                                            CommonUtils.checkKeyStringExists(object, "profile_type"),
                                            CommonUtils.checkKeyStringExists(object, "profile_picture_url"),
                                            "");
                                    invitedUsers.add(object1);
                                }

                                // The owner is built a second time, this time with an empty role,
                                // and passed to MyGroup as its user. That makes it a separate
                                // object from the tagged copy at the head of members.
                                GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(ownerJson, "id"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "first_name"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "last_name"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "username"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "email"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "phone"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "profile_type"),
                                        CommonUtils.checkKeyStringExists(ownerJson, "profile_picture_url"),
                                        "");

                                // status and request_count are read from the outer "detail"
                                // object, not from "group", while the other group fields come from
                                // groupJson.
                                MyGroup myGroup = new MyGroup(CommonUtils.checkKeyStringExists(groupJson, "id"),
                                        CommonUtils.checkKeyStringExists(groupJson, "title"),
                                        CommonUtils.checkKeyStringExists(groupJson, "group_type"),
                                        CommonUtils.checkKeyStringExists(groupJson, "description"),
                                        CommonUtils.checkKeyStringExists(groupJson, "pic"),
                                        user, members, invitedUsers,
                                        CommonUtils.checkKeyStringExists(data, "status"),
                                        CommonUtils.checkKeyStringExists(data, "request_count"));
                                // has_session is read here and again in the condition below. A
                                // group marked as having a session whose session array is missing
                                // or empty still reports hasSession true, with no session set.
                                myGroup.setHasSession(CommonUtils.checkKeyBooleanExists(groupJson, "has_session"));

                                if (CommonUtils.checkKeyBooleanExists(groupJson, "has_session")) {
                                    JSONArray sessionJsonArr = null;
                                    // A missing "group_session" key is tolerated and simply leaves
                                    // the session unset instead of throwing.
                                    if (data.has("group_session")) {
                                        sessionJsonArr = data.getJSONArray("group_session");
                                    }

                                    if (sessionJsonArr != null) {
                                        if (sessionJsonArr.length() > 0) {
                                            // Only the first element of the array is used. Any
                                            // further sessions in the reply are ignored.
                                            JSONObject sessionJson = sessionJsonArr.getJSONObject(0);
                                            if (sessionJson != null) {
                                                JSONObject userJson = sessionJson.getJSONObject("user");
                                                // The display name is first_name and last_name
                                                // joined by one space.
                                                String userName = CommonUtils.checkKeyStringExists(userJson, "first_name") + " "
                                                        + CommonUtils.checkKeyStringExists(userJson, "last_name");
                                                JSONObject sessionPriceJson = sessionJson.getJSONObject("session_price");
                                                // The price tier is turned into a Currency carrying
                                                // both INR and USD amounts, with an empty string as
                                                // the fifth argument.
                                                Currency sessionPrice = new Currency(CommonUtils.checkKeyStringExists(sessionPriceJson, "id"),
                                                        CommonUtils.checkKeyStringExists(sessionPriceJson, "tier"),
                                                        CommonUtils.checkKeyStringExists(sessionPriceJson, "inr_price"),
                                                        CommonUtils.checkKeyStringExists(sessionPriceJson, "usd_price"), "");
                                                // The three leading lists are passed in empty. The
                                                // user fields come from the nested "user" object,
                                                // while everything else comes from the session
                                                // object itself.
                                                MySession mySession = new MySession(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "id"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "session_type"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "session_title"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "session_description"),
                                                        sessionPrice,
                                                        CommonUtils.checkKeyBooleanExists(sessionJson, "status"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "session_duration"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "from_date"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "to_date"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "currency_symbol"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "currency"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "time_zone"),
                                                        CommonUtils.checkKeyBooleanExists(sessionJson, "free_for_ngos"),
                                                        CommonUtils.checkKeyBooleanExists(sessionJson, "activate"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "deactivation_note"),
                                                        CommonUtils.checkKeyBooleanExists(sessionJson, "deleted_by_user"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "added_on"),
                                                        CommonUtils.checkKeyStringExists(userJson, "id"),
                                                        userName,
                                                        CommonUtils.checkKeyStringExists(userJson, "username"),
                                                        CommonUtils.checkKeyStringExists(userJson, "email"),
                                                        CommonUtils.checkKeyStringExists(userJson, "phone"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "start_date"),
                                                        CommonUtils.checkKeyStringExists(sessionJson, "end_date"),
                                                        CommonUtils.checkKeyBooleanExists(sessionJson, "editable"));
                                                // purchase_status is treated as text with three
                                                // outcomes: "true" or "false", compared without
                                                // case, set the flag, and any other value leaves the
                                                // session's purchased state as it was after
                                                // construction.
                                                String isPurchased = CommonUtils.checkKeyStringExists(sessionJson, "purchase_status");
                                                if (isPurchased.equalsIgnoreCase("true"))
                                                    mySession.setPurchased(true);
                                                else if (isPurchased.equalsIgnoreCase("false"))
                                                    mySession.setPurchased(false);

                                                myGroup.setSession(mySession);
                                            }
                                        }
                                    }
                                }
                                // Posted whether or not a session was attached, so observers must
                                // check hasSession or the session itself.
                                sessionLiveData.setValue(myGroup);
                            }
                        } else {
                            // Unlike getSessionData, the server-error path only shows a toast and
                            // does not reset any LiveData.
                            String msg;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException je) {
                    // Parse and read errors are only printed, with no toast and no LiveData
                    // update, so the screen sees no change.
                    je.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Loads the price tiers, each with its allowed durations, into sessionPriceMetaLiveData. It is
     * the one request method that initialises context and prefs itself when they are null, so it
     * can run before either getter.
     */
    public void getAvailableSessionPrices(final CustomProgressDialog.ProgressDialogHandler handler) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        // As with create and edit, the handler's callbacks are what end this progress display.
        handler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getSessionCurrencyTiers("Token " + prefs.getToken());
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
                            // onSuccess runs before parsing. If the tier JSON is malformed
                            // afterwards, the catch also calls onError and resets both LiveData
                            // values.
                            handler.onSuccess();
                            JSONObject object = null;
                            // A success reply without "detail" calls onSuccess but posts no list,
                            // so sessionPriceMetaLiveData keeps its previous value.
                            if (jsonObject.has("detail")) {
                                object = jsonObject.getJSONObject("detail");
                            }
                            if (object != null) {
                                List<SessionPrice> sessionPriceList = new ArrayList<>();
                                // Each tier is an object with an id, an INR price and a nested
                                // "duration" array, giving two levels of loops. A tier with three
                                // durations produces one SessionPrice holding three
                                // SessionDuration items.
                                JSONArray array = object.getJSONArray("session_price");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject priceObject = array.getJSONObject(i);
                                    SessionPrice price = new SessionPrice();
                                    price.setId(CommonUtils.checkKeyStringExists(priceObject, "id"));
                                    price.setInrValue(CommonUtils.checkKeyStringExists(priceObject, "inr_price"));

                                    JSONArray durationArray = priceObject.getJSONArray("duration");
                                    List<SessionDuration> durationList = new ArrayList<>();
                                    for (int j = 0; j < durationArray.length(); j++) {
                                        JSONObject durationObject = durationArray.getJSONObject(j);
                                        SessionDuration duration = new SessionDuration();
                                        duration.setId(CommonUtils.checkKeyStringExists(durationObject, "id"));
                                        duration.setDuration(CommonUtils.checkKeyStringExists(durationObject, "duration"));
                                        // The number of active streams is read as an int, unlike
                                        // the other fields, which are strings.
                                        duration.setActiveUsers(CommonUtils.checkKeyIntExists(durationObject, "no_of_active_stream"));

                                        durationList.add(duration);
                                    }
                                    price.setDuration(durationList);

                                    sessionPriceList.add(price);
                                }

                                // Replaces the whole list, so observers always get the full set of
                                // tiers in server order.
                                sessionPriceMetaLiveData.setValue(sessionPriceList);
                            }
                        } else {
                            String msg;
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                            // setDefaultValues also clears the session metadata in
                            // sessionMetaLiveDataList, so a failed tier request empties the form
                            // dropdowns as well as the tier list.
                            setDefaultValues();
                        }
                    } else {
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            // The handler gets an empty message here and on every later failure
                            // path of this method. Only the toasts tell the user what went wrong.
                            handler.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            handler.onError("");
                            setDefaultValues();
                        }
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    handler.onError("");
                    setDefaultValues();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError("");
                    setDefaultValues();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                handler.onError("");
                setDefaultValues();
            }
        });
    }

    /**
     * Posts an empty SessionMeta with five empty lists and no duration list set, plus an empty
     * tier list. It uses setValue, so it must be called on the main thread, as every caller in
     * these callbacks is.
     */
    private void setDefaultValues() {
        sessionMetaLiveDataList.setValue(new SessionMeta(new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>()));
        sessionPriceMetaLiveData.setValue(new ArrayList<>());
    }
}
