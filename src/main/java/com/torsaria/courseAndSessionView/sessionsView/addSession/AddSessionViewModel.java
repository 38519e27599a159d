/*
 * Backs the add-session screen: it loads form metadata (currencies, session types, languages,
 * durations, days, time zones, NGOs) and price tiers into LiveData, and submits a new session as a
 * form map. getSessionLiveDataList sets the shared context and prefs fields and starts the
 * metadata fetch. getAvailableSessionPrices sets those fields only if they are null and fills
 * sessionPriceMetaLiveData. createNewSession reads both fields without setting them, so one of the
 * other two calls must run first. Every request sends "Token " plus the stored token and parses a
 * JSON envelope with statusType, message and detail.
 */
package com.torsaria.courseAndSessionView.sessionsView.addSession;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSessionViewModel extends ViewModel {
    /**
     * Holds the latest form metadata; getSessionData posts parsed values here, and
     * setDefaultValues posts an empty SessionMeta on failure.
     */
    private MutableLiveData<SessionMeta> sessionMetaLiveDataList = new MutableLiveData<>();
    /**
     * Application context from MyApplication.get(), used for toasts, string resources, prefs and
     * the login redirect; it stays null until getSessionLiveDataList or getAvailableSessionPrices
     * runs.
     */
    private Context context;
    /**
     * Supplies the auth token for every request and the user type that getSessionData uses to
     * filter currencies.
     */
    private SharedPrefsHandler prefs;

    /**
     * A no-argument constructor lets the default ViewModelProvider factory create this class; all
     * setup is deferred to the getters.
     */
    public AddSessionViewModel() {

    }

    /**
     * Each call refreshes context and prefs and starts a new metadata request, then returns the
     * same LiveData at once; observers get the value later, when the async response arrives. With
     * no network it only shows a toast, so the LiveData keeps whatever it last held.
     */
    public MutableLiveData<SessionMeta> getSessionLiveDataList() {
        // The field is already initialised at declaration, so this branch only guards against it
        // being cleared.
        if(sessionMetaLiveDataList == null) {
            sessionMetaLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if(CommonUtils.isNetworkAvailable(context))
            getSessionData();
        else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        return sessionMetaLiveDataList;
    }

    /**
     * Splits the media list into selected and other files, joins NGO ids, builds the form map and
     * posts it. The progress callback always gets onShowProgress first, and then onSuccess or
     * onError when the request finishes. sessionReservedValue and the JSON objects built below do
     * not go into the request map.
     */
    public void createNewSession(String sessionTitle, String sessionDesc, String sessionTypeValue, String
            sessionDurationValue, String sessionPriceValue, String sessionCurrencyValue,
                                 String sessionToDate, String sessionReservedValue, String sessionFreeForValue,
                                 String sessionDaysValue, String sessionFromDate, final List<RowItem>
                                         sessionMediaList, List<NGO> allNgosList, String startDate, String
                                         endDate, String languageValue,
                                 final CustomProgressDialog.ProgressDialogHandler callback) {
        List<RowItem> sessionImages = new ArrayList<>();
        JSONObject selectedImages = new JSONObject();
        JSONObject otherImages = new JSONObject();
        StringBuilder images = new StringBuilder();
        StringBuilder otherFiles = new StringBuilder();

        // Each item goes to exactly one side by isSelected(). For example, A (selected), B (not),
        // C (selected) gives images "A,C" and otherFiles "B".
        for(int i=0;i<sessionMediaList.size();i++) {
            if(sessionMediaList.get(i).isSelected()) {
                try {
                    JSONObject urlObj = new JSONObject();
                    urlObj.put("url", sessionMediaList.get(i).getName());
                    urlObj.put("height", sessionMediaList.get(i).getImageHeight());
                    urlObj.put("width", sessionMediaList.get(i).getImageWidth());
                    // The key is the item's position in the full list, so for the same example the
                    // keys here are "0" and "2", not "0" and "1".
                    selectedImages.put(String.valueOf(i), urlObj);
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }

                // A comma is added only once the builder holds non-blank text. If the first name
                // is empty or blank, the next name is appended without a leading comma.
                if(images.toString().trim().length() == 0) {
                    images.append(sessionMediaList.get(i).getName());
                } else {
                    images.append(",");
                    images.append(sessionMediaList.get(i).getName());
                }
            } else {
                try {
                    JSONObject urlObj = new JSONObject();
                    urlObj.put("url", sessionMediaList.get(i).getName());
                    urlObj.put("height", sessionMediaList.get(i).getImageHeight());
                    urlObj.put("width", sessionMediaList.get(i).getImageWidth());
                    otherImages.put(String.valueOf(i), urlObj);
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
                if(otherFiles.toString().trim().length() == 0) {
                    otherFiles.append(sessionMediaList.get(i).getName());
                } else {
                    otherFiles.append(",");
                    otherFiles.append(sessionMediaList.get(i).getName());
                }
            }
            LogUtil.d("Added: "+sessionMediaList.get(i).getName());
        }

        // Joins NGO ids into a comma string, for example ids 3, 7 and 12 give "3,7,12". An empty
        // list gives "", and that is still sent under ngos_list.
        String ngosList = "";
        for(int i=0;i<allNgosList.size();i++) {
            if(ngosList.trim().length() == 0)
                ngosList = ngosList+allNgosList.get(i).getId();
            else
                ngosList = ngosList+","+allNgosList.get(i).getId();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("session_title", sessionTitle);
        map.put("session_description", sessionDesc);
        // session_images is always sent, as "" when nothing is selected, while session_videos
        // below is sent only when at least one unselected item exists.
        map.put("session_images", images.toString());
        if(otherFiles.toString().trim().length() > 0)
            map.put("session_videos", otherFiles.toString());

        map.put("session_type", sessionTypeValue);
        map.put("session_duration", sessionDurationValue);
        map.put("session_price", sessionPriceValue);
        map.put("currency", sessionCurrencyValue);
        map.put("to_date", sessionToDate);
        map.put("free_for_ngos", sessionFreeForValue);
        map.put("session_days", sessionDaysValue);
        map.put("from_date", sessionFromDate);

        map.put("start_date", startDate);
        map.put("end_date", endDate);
        map.put("ngos_list", ngosList);
        map.put("language", languageValue);

        // A new ApiInterface is created from ApiClient on every call. prefs must already be set
        // here, or the getToken call fails.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).createNewSession(
                "Token " + prefs.getToken(), map
        );
        // Progress is shown before enqueue so that the dialog is up before any callback can
        // dismiss it.
        callback.onShowProgress();
        // Retrofit on Android delivers these callbacks on the main thread, which the Toast calls
        // and LiveData.setValue in this class rely on.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx HTTP responses, so the else branch
                    // below handles server errors such as 401.
                    if(response.body() != null) {
                        // string() reads and closes the body, so it can be read only once; the
                        // result is kept in responseString for both logging and parsing.
                        String responseString = response.body().string();
                        LogUtil.d(responseString);

                        JSONObject responseObj = new JSONObject(responseString);
                        // getString throws JSONException if statusType is missing; the catch below
                        // turns that into onError with the exception message.
                        String type = responseObj.getString("statusType");
                        if(type.equalsIgnoreCase("success")) {
                            // The caller is told of success before the message toast; the message
                            // falls back to "Success" when the server omits it.
                            callback.onSuccess();
                            String message = "Success";
                            if(responseObj.has("message")) {
                                message = responseObj.getString("message");
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            JSONObject details = null;
                            if(responseObj.has("detail")) {
                                details = responseObj.getJSONObject("detail");
                            }

                        } else {
                            String response_message;
                            if(responseObj.has("message")) {
                                response_message = responseObj.getString("message");
                            } else {
                                // Without a server message the error text is built from the status
                                // value, for example "Error Code: failed".
                                response_message = "Error Code: "+type;
                            }
                            Toast.makeText(context, response_message, Toast.LENGTH_LONG).show();
                            callback.onError(response_message);
                        }
                    } else {
                        if(response.code() == 401) {
                            // The literal "401" is handed to the caller as the error text before
                            // the app redirects to login.
                            callback.onError("401");
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // The HTTP code is appended directly to the resource string, for
                            // example the text followed by 500.
                            callback.onError(context.getString(R.string.something_went_wrong)+response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong)+response.code()
                                    , Toast.LENGTH_LONG).show();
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
                // onFailure covers transport problems rather than HTTP status. An IOException is
                // reported as a connectivity problem, and any other throwable as a generic error.
                callback.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the form metadata and posts one SessionMeta on success. This method has no progress
     * callback, so the screen learns of the outcome only through the LiveData and toasts.
     */
    private void getSessionData() {
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getSessionsMetaData(
                "Token " + prefs.getToken()
        );

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);

                        JSONObject responseObj = new JSONObject(responseString);
                        String type = responseObj.getString("statusType");
                        if(type.equalsIgnoreCase("success")) {
                            // detail is optional; when it is absent, nothing is posted and no
                            // defaults are set, so observers keep the previous value.
                            JSONObject details = null;
                            if(responseObj.has("detail")) {
                                details = responseObj.getJSONObject("detail");
                            }

                            if(details != null) {
                                List<String> sessionCurrencyList = new ArrayList<>();
                                boolean is_indian = CommonUtils.checkKeyBooleanExists(details, "is_indian");
                                // Each getJSONArray below throws if its key is missing, and the
                                // JSONException catch then resets both LiveData to empty. So one
                                // absent array discards the whole response.
                                JSONArray currencyList = details.getJSONArray("currency");
                                for(int i=0;i<currencyList.length();i++) {
                                    // Mentors and parents see a single currency chosen by
                                    // is_indian, while every other user type gets the full list.
                                    // For example, ["INR","USD","EUR"] gives ["INR"] when
                                    // is_indian is true, ["USD"] when it is false, and all three
                                    // otherwise.
                                    if(prefs.getUserType().equalsIgnoreCase("mentor") || prefs.getUserType()
                                            .equalsIgnoreCase("parent")) {
                                        if (is_indian && currencyList.getString(i).equalsIgnoreCase("INR")) {
                                            sessionCurrencyList.add(currencyList.getString(i));
                                        } else if (!is_indian && currencyList.getString(i).equalsIgnoreCase("USD")) {
                                            sessionCurrencyList.add(currencyList.getString(i));
                                        }
                                    } else {
                                        sessionCurrencyList.add(currencyList.getString(i));
                                    }
                                }

                                List<String> sessionTypes = new ArrayList<>();
                                JSONArray typesList = details.getJSONArray("session_type");
                                for(int i=0;i<typesList.length();i++) {
                                    sessionTypes.add(typesList.getString(i));
                                }

                                List<String> languageNameList = new ArrayList<>();
                                JSONArray languagesList = details.getJSONArray("languages");
                                for(int i=0;i<languagesList.length();i++) {
                                    languageNameList.add(languagesList.getString(i));
                                }

                                List<RowItem> sessionDurations = new ArrayList<>();
                                JSONArray durationList = details.getJSONArray("session_duration");
                                for(int i=0;i<durationList.length();i++) {
                                    // Duration rows use the server string for both RowItem
                                    // arguments, so what is shown and what is sent are the same
                                    // text.
                                    sessionDurations.add(new RowItem(durationList.getString(i),
                                            durationList.getString(i)));
                                }

                                List<RowItem> sessionDays = new ArrayList<>();
                                JSONArray daysList = details.getJSONArray("session_days");
                                for(int i=0;i<daysList.length();i++) {
                                    // Day rows pair the day text with its index as a string, for
                                    // example the first entry becomes (name, "0"); the index
                                    // follows server order.
                                    sessionDays.add(new RowItem(daysList.getString(i), String.valueOf(i)));
                                }

                                List<String> timeZones = new ArrayList<>();
                                JSONArray zoneList = details.getJSONArray("time_zone");
                                for(int i=0;i<zoneList.length();i++) {
                                    timeZones.add(zoneList.getString(i));
                                }

                                List<NGO> allNgosList = new ArrayList<>();
                                JSONArray ngosList = details.getJSONArray("ngos_list");
                                for(int i=0;i<ngosList.length();i++) {
                                    // Each NGO field is read through checkKeyStringExists rather
                                    // than getString, so a missing key here does not take the
                                    // JSONException path.
                                    JSONObject c = ngosList.getJSONObject(i);
                                    NGO ngo = new NGO(CommonUtils.checkKeyStringExists(c, "id"),
                                            CommonUtils.checkKeyStringExists(c, "first_name"),
                                            CommonUtils.checkKeyStringExists(c, "last_name"),
                                            CommonUtils.checkKeyStringExists(c, "username"),
                                            CommonUtils.checkKeyStringExists(c, "email"),
                                            CommonUtils.checkKeyStringExists(c, "phone"),
                                            CommonUtils.checkKeyStringExists(c, "profile_type"));
                                    allNgosList.add(ngo);
                                }

                                SessionMeta sessionMeta = new SessionMeta(sessionCurrencyList, sessionTypes,
                                        sessionDays, timeZones, allNgosList);
                                // Durations and languages are set after construction because the
                                // SessionMeta constructor takes only the other five lists.
                                sessionMeta.setSessionDurationList(sessionDurations);
                                sessionMeta.setLanguageList(languageNameList);

                                // A single setValue delivers the fully built object, so observers
                                // never see a partial SessionMeta.
                                sessionMetaLiveDataList.setValue(sessionMeta);
                            }

                        } else {
                            String message;
                            if(responseObj.has("message")) {
                                message = responseObj.getString("message");
                            } else {
                                message = "Error Code: "+type;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // A non-success status still posts empty lists, so that observers
                            // waiting for data receive a value.
                            setDefaultValues();
                        }
                    } else {
                        if(response.code() == 401) {
                            // For a 401 the app redirects to login without posting defaults.
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                    +response.code(), Toast.LENGTH_LONG).show();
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
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                // Transport failures also post defaults after the toast, so the form receives
                // empty lists.
                setDefaultValues();
            }
        });

    }

    /**
     * Loads the price tiers into sessionPriceMetaLiveData, setting context and prefs only when
     * they are null, so it can run before or after getSessionLiveDataList. Every path ends in
     * onSuccess or onError on the callback.
     */
    public void getAvailableSessionPrices(final CustomProgressDialog.ProgressDialogHandler callback) {
        if(context == null) {
            context = MyApplication.get();
        }

        if(prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        callback.onShowProgress();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getSessionCurrencyTiers(
                "Token " + prefs.getToken()
        );

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);

                        JSONObject responseObj = new JSONObject(responseString);
                        String type = responseObj.getString("statusType");
                        if(type.equalsIgnoreCase("success")) {
                            // onSuccess is called as soon as the status is success, before the
                            // detail is parsed.
                            callback.onSuccess();
                            JSONObject details = null;
                            if(responseObj.has("detail")) {
                                details = responseObj.getJSONObject("detail");
                            }

                            if(details != null) {
                                List<SessionPrice> sessionPriceList = new ArrayList<>();
                                // Each tier holds an id, an INR price and a nested duration array.
                                // A missing duration array throws JSONException, which clears the
                                // whole price list through the catch below.
                                JSONArray priceList = details.getJSONArray("session_price");
                                for(int i=0;i<priceList.length();i++) {
                                    JSONObject c = priceList.getJSONObject(i);
                                    SessionPrice sessionPrice = new SessionPrice();
                                    sessionPrice.setId(CommonUtils.checkKeyStringExists(c, "id"));
                                    sessionPrice.setInrValue(CommonUtils.checkKeyStringExists(c, "inr_price"));

                                    JSONArray durationList = c.getJSONArray("duration");
                                    List<SessionDuration> sessionDurationList = new ArrayList<>();
                                    for(int j=0;j<durationList.length();j++) {
                                        JSONObject d = durationList.getJSONObject(j);
                                        SessionDuration sessionDuration = new SessionDuration();
                                        sessionDuration.setId(CommonUtils.checkKeyStringExists(d, "id"));
                                        sessionDuration.setDuration(CommonUtils.checkKeyStringExists(d, "duration"));
                                        // no_of_active_stream is read as an int through
                                        // checkKeyIntExists, while the other tier fields stay
                                        // strings.
                                        sessionDuration.setActiveUsers(CommonUtils.checkKeyIntExists(d, "no_of_active_stream"));
                                        sessionDurationList.add(sessionDuration);
                                    }

                                    sessionPrice.setDuration(sessionDurationList);
                                    sessionPriceList.add(sessionPrice);
                                }

                                // The whole parsed list replaces the previous value in one
                                // setValue; an empty session_price array posts an empty list.
                                sessionPriceMetaLiveData.setValue(sessionPriceList);
                            }

                        } else {
                            String message;
                            if(responseObj.has("message")) {
                                message = responseObj.getString("message");
                            } else {
                                message = "Error Code: "+type;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            callback.onError(message);
                            // setDefaultValues clears the metadata LiveData as well as prices, so
                            // a failed price request also empties the form options.
                            setDefaultValues();
                        }
                    } else {
                        if(response.code() == 401) {
                            CommonUtils.redirectToLogin(context);
                            // For the 401 and error paths the callback gets an empty message,
                            // since the toast has already told the user.
                            callback.onError("");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)
                                    +response.code(), Toast.LENGTH_LONG).show();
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
                if(t instanceof IOException) {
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
     * Posts an empty SessionMeta (empty currency, type, day, zone, NGO and duration lists) and an
     * empty price list, so observers get non-null, empty values after a failure instead of
     * waiting.
     */
    private void setDefaultValues() {
        SessionMeta sessionMeta = new SessionMeta(new ArrayList<String>(), new ArrayList<String>(), new
                ArrayList<RowItem>(), new ArrayList<String>(), new ArrayList<NGO>());
        sessionMeta.setSessionDurationList(new ArrayList<RowItem>());
        sessionMetaLiveDataList.setValue(sessionMeta);

        sessionPriceMetaLiveData.setValue(new ArrayList<SessionPrice>());
    }

    public interface SessionAddCallback{
        void onErrorAddingSession();
        void onSessionAdded();
    }

    /**
     * Field initialisers run before the constructor body regardless of position, so this LiveData
     * exists before any request callback calls setValue on it.
     */
    public MutableLiveData<List<SessionPrice>> sessionPriceMetaLiveData = new MutableLiveData<>();
}
