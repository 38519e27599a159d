/*
 * Holds app-wide constants (broadcast actions and event values, user roles, feed types, socket
 * event codes, and mention, hashtag and URL patterns) and static helpers shared across screens.
 * The helpers send in-process broadcasts, fetch the Firebase messaging token and post it to the
 * backend, and refresh the notification-option and currency-tier tables in the local database from
 * the API. Each network call is queued with Retrofit's enqueue, so the helper returns at once and
 * the response is parsed and stored later, in the callback. Currency lookups read a static list
 * that is filled from the database only while it is empty, so tiers stored by a later refresh do
 * not reach a list that is already loaded.
 */
package com.torsaria.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mixes static constants and helpers with one per-instance broadcast receiver, so only the
 * register and unregister pair needs an instance.
 */
public class GlobalValues {

    /**
     * Unlike the constants below these are not final, so any caller can reassign them.
     */
    public static String CONTACT_FETCH_COMPLETED = "contact_fetched";
    public static String CONTACT_LIST = "contacts_list";

    /**
     * Event values sent as the "event" extra under the ACTION_SCROLL action, e.g.
     * sendBroadcastMessage(ctx, ACTION_SCROLL, SCROLL_UP).
     */
    public static final String SCROLL_UP = "up";
    public static final String SCROLL_DOWN = "down";
    public static final String ACTION_SCROLL = "scrolling";

    /**
     * Event values sent under the ACTION_VIDEO action; the receiver below compares them ignoring
     * case.
     */
    public static final String VIDEO_STARTED = "video_started";
    public static final String VIDEO_FINISHED = "video_finished";
    public static final String VIDEO_ERROR = "video_error";
    public static final String ACTION_VIDEO = "video";

    /**
     * Role names as plain strings.
     */
    public static final String STUDENT = "student";
    public static final String PARENT = "parent";
    public static final String MENTOR = "mentor";

    /**
     * Notification channel id used for upload progress.
     */
    public static final String CHANNEL_ID_UPLOAD = "uploading";

    /**
     * Feed source keys.
     */
    public static final String FEED_HOME = "wall";
    public static final String FEED_PROFILE = "profile";
    public static final String FEED_GROUP = "group";
    public static final String FEED_SCRAPBOOK = "scrapbook";

    public static final boolean DEBUG_ENABLE = true;

    // mentioning and hashtag
    public static final Pattern mentionPattern = Pattern.compile("(@[A-Za-z0-9_-]+)");
    /**
     * Like the mention pattern, this matches the sign followed by one or more ASCII letters,
     * digits, underscores or hyphens, and group 1 holds the whole tag including the sign; e.g. in
     * "#fun_day!" it matches "#fun_day" and stops at the "!".
     */
    public static final Pattern hashtagPattern = Pattern.compile("(#[A-Za-z0-9_-]+)");
    /**
     * Android's built-in web URL matcher, kept here so link detection uses the same pattern as
     * mentions and hashtags.
     */
    public final static Pattern urlPattern = Patterns.WEB_URL;

    /**
     * Socket event codes cover each int from 0 to 19 exactly once across both groups, but they are
     * declared out of numeric order, so refer to them by name and check for clashes before adding
     * a value.
     */
    public static final int SOCKET_COMMENT_LIKE = 0;
    public static final int SOCKET_COMMENT_REPLY_LIKE = 1;
    public static final int SOCKET_COMMENT_REPLY_DELETE = 6;
    public static final int SOCKET_COMMENT_REPLY_EDIT = 8;
    public static final int SOCKET_COMMENT_DELETE = 5;
    public static final int SOCKET_POST_COMMENT = 4;
    public static final int SOCKET_POST_COMMENT_REPLY = 2;
    public static final int SOCKET_POST_LIKE = 3;
    public static final int SOCKET_COMMENT_UPDATE = 7;
    public static final int SOCKET_POST_SHARE = 9;

    public static final int SOCKET_MEDIA_LIKE = 10;
    public static final int SOCKET_MEDIA_COMMENT = 11;
    public static final int SOCKET_MEDIA_SHARE = 12;
    public static final int SOCKET_MEDIA_COMMENT_REPLY = 13;
    public static final int SOCKET_MEDIA_COMMENT_LIKE = 14;
    public static final int SOCKET_MEDIA_COMMENT_REPLY_LIKE = 15;
    public static final int SOCKET_MEDIA_COMMENT_UPDATE = 16;
    public static final int SOCKET_MEDIA_COMMENT_REPLY_EDIT = 17;
    public static final int SOCKET_MEDIA_COMMENT_DELETE = 18;
    public static final int SOCKET_MEDIA_COMMENT_REPLY_DELETE = 19;

    // cached currency tiers, loaded from the local db on first use
    private static List<Currency> priceList = new ArrayList<>();


    /**
     * Puts eventValue under the "event" extra of an Intent whose action is the given string, and
     * sends it through LocalBroadcastManager, so it reaches only receivers in this app that
     * registered for that exact action.
     */
    public static void sendBroadcastMessage(Context context, String action, String eventValue) {
        // A "broadcaster" object (of class LocalBroadcastManager) is used to send information
        //   to registered "receiver" objects
        LogUtil.d("sender Broadcasting message");
        Intent intent = new Intent(action);
        // You can also include some extra data.
        intent.putExtra("event", eventValue);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A field of each instance, so a receiver registered through one GlobalValues object can only
     * be removed through that same object. It reads the "event" extra, which may be null, and logs
     * it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("event");
            LogUtil.d("receiver Got message: " + message);
            if ((message != null && message.equalsIgnoreCase(GlobalValues.SCROLL_UP))
                    || (message != null && message.equalsIgnoreCase(GlobalValues.SCROLL_DOWN))
                    || (message != null && message.equalsIgnoreCase(GlobalValues.VIDEO_STARTED))
                    || (message != null && message.equalsIgnoreCase(GlobalValues.VIDEO_ERROR))
                    || (message != null && message.equalsIgnoreCase(GlobalValues.VIDEO_FINISHED))) {

            }
        }
    };

    /**
     * Registers for a single action per call; unregisterEventBroadcastReceiver must later be
     * called on this same instance.
     */
    public void registerEventBroadcastReceiver(Context context, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter(action));
    }

    /**
     * Removes this instance's receiver from every action it was registered for.
     */
    public void unregisterEventBroadcastReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    // ------------------Firebase push notification code---------------------------
    public static void getFirebaseDeviceToken(Context context) {
        // getToken runs asynchronously, so this method returns before the token exists; the
        // listener later forwards a successful, non-null token to sendRegistrationToServer.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On a failed task the token is never requested, so getResult is not
                        // reached; the error is only logged and nothing is retried.
                        if (!task.isSuccessful()) {
                            LogUtil.w("getInstanceId failed", task.getException());
                            return;
                        }

                        // Any exception from reading the result or starting the upload is logged
                        // by its message and dropped.
                        try {
                            // Get new Instance ID token
                            if (task.getResult() != null) {
                                String token = task.getResult();

                                sendRegistrationToServer(token, context);
                                LogUtil.d("FIREBASE TOKEN received");
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * A null or blank token is ignored. Otherwise the stored login token goes in the "Token " auth
     * header, together with the stored user id, the messaging token and the platform "android".
     */
    private static void sendRegistrationToServer(String token, Context context) {
        if (token != null && token.trim().length() != 0) {
            try {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                SharedPrefsHandler sharedPrefsHandler = new SharedPrefsHandler(context);
                Call<ResponseBody> call = apiInterface.registerFCMDeviceToken("Token " + sharedPrefsHandler.getToken(), sharedPrefsHandler.getUserId(), token, "android");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                // string() reads the whole body, which can be done only once per
                                // response.
                                String responseString = response.body().string();
                                LogUtil.d("Device Registration Response" + responseString);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        LogUtil.e(t.getMessage());
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }


    // ------------------Push Notification Settings-----------------------------------

    public static void shouldUpdateNotificationsInDB(Context context) {
        // The notification table is reloaded only when it already has rows; those rows are cleared
        // first, then refetched. An empty table is left empty and no request is made.
        SharedPrefsHandler sharedPrefsHandler = new SharedPrefsHandler(context);
        DatabaseHandler dbHandler = new DatabaseHandler(context);

        boolean notificationCount;
        notificationCount = dbHandler.getNotificationRowCount() > 0;

        if (notificationCount) {
            dbHandler.resetNotificationTable();

            // api call
            getNotificationActivityList(context, sharedPrefsHandler, dbHandler);
        }

        dbHandler.close();
    }

    /**
     * Fetches the user's push notification options and inserts one row per option into the local
     * table through dbHandler.
     */
    private static void getNotificationActivityList(Context context, final SharedPrefsHandler sHandler, final DatabaseHandler dbHandler) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.pushNotificationActivityList("Token " + sHandler.getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);

                        // getString throws JSONException when "statusType" is missing; the catch
                        // below only prints it.
                        JSONObject jObject = new JSONObject(responseString);
                        String status1 = jObject.getString("statusType");
                        if (status1.equalsIgnoreCase("success")) {
                            JSONObject detail = null;
                            // "detail", "user" and "push_notification_options" are each optional;
                            // a missing level skips the rest without error.
                            if (jObject.has("detail")) {
                                detail = jObject.getJSONObject("detail");
                            }

                            if (detail != null) {
                                JSONObject user = null;
                                if (detail.has("user")) {
                                    user = detail.getJSONObject("user");
                                }

                                if (user != null) {
                                    JSONArray push_notification_options = null;
                                    if (user.has("push_notification_options")) {
                                        push_notification_options = user.getJSONArray("push_notification_options");
                                    }
                                    if (push_notification_options != null) {
                                        for (int i = 0; i < push_notification_options.length(); i++) {
                                            JSONObject push_notification = push_notification_options.getJSONObject(i);
                                            // Each option maps "activity" to the title, "id" to
                                            // the id and "status" to the selected flag, read
                                            // through CommonUtils so that absent keys do not throw
                                            // here.
                                            String title = CommonUtils.checkKeyStringExists(push_notification, "activity");
                                            String id = CommonUtils.checkKeyStringExists(push_notification, "id");
                                            boolean isSelected = CommonUtils.checkKeyBooleanExists(push_notification, "status");

                                            RowItem rowItem = new RowItem(title, id);
                                            rowItem.setSelected(isSelected);
                                            // add in the local db as well
                                            try {
                                                // Each insert has its own try, so one failed row is
                                                // logged and the loop continues with the next
                                                // option.
                                                dbHandler.addNotification(rowItem);
                                            } catch (Exception ex) {
                                                LogUtil.e(ex.getMessage());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Retrofit gives a null body for non-2xx responses, so HTTP errors end up
                        // here.
                        LogUtil.d("INVALID RESPONSE");
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                } catch (IOException i) {
                    i.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.e(t.getMessage());
            }
        });
    }


    // ------------------Currency API calls-----------------------------------
    public static void shouldUpdateCurrencyInDB(Context context, SharedPrefsHandler sHandler, CustomProgressDialog.ProgressDialogHandler dhandler) {
        // Starts the currency refresh and returns right away; the tiers are stored later by the
        // callback inside updateCurrencyInDB.
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        updateCurrencyInDB(context, sHandler, dbHandler, dhandler);
        dbHandler.close();
    }

    private static void updateCurrencyInDB(Context context, final SharedPrefsHandler sHandler, final DatabaseHandler dbHandler, final CustomProgressDialog.ProgressDialogHandler dialog) {
        // The progress dialog is shown before the request; the JSON, IO, non-success status, HTTP
        // error and network failure paths each call onError.
        dialog.onShowProgress();

        // The date is taken when the request is made, not when the reply arrives, and every tier
        // stored from this reply gets it.
        String dateInString = CommonUtils.getCurrentDateInFormat("dd-MM-yyyy");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getCurrencyTiers("Token " + sHandler.getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);

                        JSONObject jObject = new JSONObject(responseString);
                        String status1 = jObject.getString("statusType");
                        if (status1.equalsIgnoreCase("success")) {
                            // Old tiers are cleared only once the server reports success, and
                            // onSuccess fires before the new rows are inserted.
                            dbHandler.resetCurrencyTable();

                            dialog.onSuccess();

                            JSONObject detail = null;
                            if (jObject.has("detail")) {
                                detail = jObject.getJSONObject("detail");
                            }

                            if (detail != null) {
                                // getJSONArray throws when "price_choices" is missing, which falls
                                // into the JSONException catch and calls onError after onSuccess
                                // has already fired.
                                JSONArray price_choices = detail.getJSONArray("price_choices");
                                for (int j = 0; j < price_choices.length(); j++) {
                                    JSONObject price = price_choices.getJSONObject(j);
                                    String tier = CommonUtils.checkKeyStringExists(price, "tier");
                                    String id = CommonUtils.checkKeyStringExists(price, "id");
                                    String inr = CommonUtils.checkKeyStringExists(price, "price");
                                    String usd = CommonUtils.checkKeyStringExists(price, "price");

                                    Currency mCurrency = new Currency(id, tier, inr, usd, dateInString);
                                    dbHandler.addCurrency(mCurrency);
                                }
                            }
                        } else {
                            // show the failed message
                            String errorMessage = "";
                            // The server's message is preferred; e.g. a statusType of "failed"
                            // with no message gives "Error Code: failed".
                            if (jObject.has("message")) {
                                errorMessage = jObject.getString("message");
                            } else {
                                errorMessage = "Error Code: " + status1;
                            }

                            dialog.onError(errorMessage);
                        }
                    } else {
                        // A 401 shows the unauthorized text and sends the user to login; any other
                        // code is appended to the generic error, e.g. a 500 gives that text
                        // followed by "500".
                        if (response.code() == 401) {
                            dialog.onError(context.getResources().getString(R.string.unauthorized));

                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            dialog.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                    dialog.onError(j.getMessage());
                } catch (IOException i) {
                    i.printStackTrace();
                    dialog.onError(i.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                LogUtil.e(t.getMessage());
                dialog.onError(t.getMessage());
            }
        });
    }

    /**
     * Maps each tier id to its index in priceList; e.g. tiers [A, B] give {A=0, B=1}, and a
     * repeated id keeps its last index.
     */
    public static HashMap<String, Integer> getCurrencyHashMapWithPosition(Context context) {
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        HashMap<String, Integer> curHashMap = new HashMap<String, Integer>();
        // The cache is filled from the database only while it is empty; if the table is also
        // empty, the read is tried again on every call.
        if (priceList.size() == 0) {
            priceList.addAll(dbHandler.getCurrencyList(false));
        }

        for (int i = 0; i < priceList.size(); i++) {
            curHashMap.put(priceList.get(i).getId(), i);
        }
        return curHashMap;
    }

    /**
     * Same caching as above, but each id maps to its Currency object; a repeated id keeps the last
     * one.
     */
    public static HashMap<String, Currency> getCurrencyHashMapWithCurrency(Context context) {
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        HashMap<String, Currency> curHashMap = new HashMap<>();

        if (priceList.size() == 0) {
            priceList.addAll(dbHandler.getCurrencyList(false));
        }

        for (int i = 0; i < priceList.size(); i++) {
            curHashMap.put(priceList.get(i).getId(), priceList.get(i));
        }
        return curHashMap;
    }

    /**
     * Returns 0 when the map is empty, the id is blank, or the id is unknown. An unknown id makes
     * get return null, and unboxing that into int throws the NullPointerException caught below; a
     * null currencyId throws at trim and also gives 0. A result of 0 therefore cannot be told
     * apart from the first tier.
     */
    public static Integer getCurrencyPositionForId(Context context, String currencyId) {
        int pos;
        HashMap<String, Integer> mCurrencyHashMap = GlobalValues.getCurrencyHashMapWithPosition(context);
        if(mCurrencyHashMap != null && mCurrencyHashMap.size() > 0) {
            try {
                pos = (currencyId.trim().length() > 0) ? mCurrencyHashMap.get(currencyId) : 0;
            } catch (NullPointerException ne) {
                LogUtil.e(ne.getMessage());
                pos = 0;
            }
        } else {
            pos = 0;
        }
        return pos;
    }

    /**
     * Same lookup as getCurrencyPositionForId but returns the Currency itself, with null in place
     * of 0 for an empty map, a blank, unknown or null id.
     */
    public static Currency getCurrencyWithId(Context context, String currencyId) {
        Currency currency;
        HashMap<String, Currency> mCurrencyHashMap = GlobalValues.getCurrencyHashMapWithCurrency(context);
        if(mCurrencyHashMap != null && mCurrencyHashMap.size() > 0) {
            try {
                currency = (currencyId.trim().length() > 0) ? mCurrencyHashMap.get(currencyId) : null;
            } catch (NullPointerException ne) {
                LogUtil.e(ne.getMessage());
                currency = null;
            }
        } else {
            currency = null;
        }
        return currency;
    }

    /**
     * Reads the database directly rather than the cache, and picks the id of a tier whose inr
     * value is "0" or "00". The loop does not stop at the first match, so the last such tier wins;
     * with none it returns "0".
     */
    public static String getCurrencyIdForFree(Context context) {
        String currencyId = "0";
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        List<Currency> currencyList = new ArrayList<>();
        currencyList.addAll(dbHandler.getCurrencyList(false));
        for(int i=0;i<currencyList.size();i++) {
            if(currencyList.get(i).getInr().equalsIgnoreCase("0") || currencyList.get(i).getInr().equalsIgnoreCase("00")) {
                currencyId = currencyList.get(i).getId();
            }
        }
        return currencyId;
    }

}
