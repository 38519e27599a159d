/*
 * Backs the settings, profile, blocking and notification screens by sending authenticated Retrofit
 * requests and turning each JSON reply into LiveData values, stored preferences or callbacks on a
 * ProgressDialogHandler. Every public method first makes sure the shared context and prefs fields
 * are filled, builds the request with an "Token " + stored token header (the country list request
 * aside), calls onShowProgress and enqueues it. Each callback reads the body as a JSON object
 * whose "statusType" decides between success handling and an error message. Results go to the
 * public LiveData fields or, for profile replies, through updateSharedPrefs. A 401 status sends
 * the user to login through CommonUtils.redirectToLogin.
 */
package com.torsaria.settingsView;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.Notifications;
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
 * Keeps its state in the public LiveData fields plus three private members; context and prefs are
 * filled on first use by whichever entry method runs first and then reused by every later request,
 * so the first call made on an instance decides which Context is stored.
 */
public class SettingsViewModel extends ViewModel {

    /**
     * Each list field is replaced whole by setValue with a list built inside one callback, never
     * appended to; for example a "codes" array of three strings makes getAvailableCountryCodes
     * emit a new three-item list, and observers must treat each emission as the full current set.
     */
    public MutableLiveData<List<RowItem>> countryCodeLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<RowItem>> countriesLiveDataList = new MutableLiveData<>();
    public MutableLiveData<List<RowItem>> statesLiveDataList = new MutableLiveData<>();
    /**
     * Written only by getBlockUserList; since that method builds a fresh list per call, after
     * loading page 2 this field holds only the users from page 2, not pages 1 and 2 together.
     */
    public MutableLiveData<List<GroupUser>> usersLiveDataList = new MutableLiveData<>();
    /**
     * Filled by getNotificationActivityList with one Notifications entry per item of the
     * "push_notification_options" array, in array order.
     */
    public MutableLiveData<List<Notifications>> notificationsLiveDataList = new MutableLiveData<>();
    /**
     * Carries the master push flag read from the user object's "push_notification" key; it is set
     * whenever the user object exists, even if the options array is absent.
     */
    public MutableLiveData<Boolean> notificationLiveData = new MutableLiveData<>();
    /**
     * Set only inside updateSharedPrefs, and only when its setOTPEmail argument is true; the value
     * comes from the "email" key of the detail object, not of the nested user object.
     */
    public MutableLiveData<String> otpVerificationEmail = new MutableLiveData<>();
    /**
     * countryLiveData and the next field are filled crosswise by getCountryAndCountryCode: a
     * country code sent as input yields a country here, and a country sent as input yields a code
     * in countryCodeLiveData.
     */
    public MutableLiveData<String> countryLiveData = new MutableLiveData<>();
    public MutableLiveData<String> countryCodeLiveData = new MutableLiveData<>();

    /**
     * Source of the auth token for every request header and the store that updateSharedPrefs
     * writes into; loadProfile and updateSharedPrefs use it without a null check, so one of the
     * entry methods must have created it first.
     */
    private SharedPrefsHandler prefs;
    /**
     * Holds the object returned by MyApplication.get(); it is used for toasts, string resources
     * and the login redirect, all of which run inside Retrofit callbacks after the request
     * returns.
     */
    private Context context;

    /**
     * Created lazily and shared by getSettings and getUserDetail, which return the same instance;
     * only the settings request writes a value into it.
     */
    private MutableLiveData<Setting> settingResultsLiveDataList;


    /**
     * Returns the LiveData at once, before any reply exists; the Setting arrives later through
     * setValue. With no network a short toast is shown, no request is made and the progress
     * handler is never called, so observers keep whatever value the LiveData already had.
     */
    public MutableLiveData<Setting> getSettings(String userId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (settingResultsLiveDataList == null) {
            settingResultsLiveDataList = new MutableLiveData<>();
        }
        // Unlike the other entry methods, this one reassigns context and prefs on every call
        // instead of only when they are null, so a new SharedPrefsHandler is built each time.
        this.context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);

        // The network check runs before getSettingsDetail, which is what first calls
        // onShowProgress; in the offline branch no progress indicator is ever shown or dismissed.
        if (CommonUtils.isNetworkAvailable(context)) {
            // Call the API
            getSettingsDetail(userId, progressDialogHandler);

        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

        return settingResultsLiveDataList;
    }


    /**
     * Returns the same shared LiveData as getSettings, but the profile request it starts writes
     * its results into prefs and, when setOTPEmail is true, into otpVerificationEmail, not into
     * the returned object.
     */
    public MutableLiveData<Setting> getUserDetail(String userId, boolean setOTPEmail, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (settingResultsLiveDataList == null) {
            settingResultsLiveDataList = new MutableLiveData<>();
        }
        this.context = MyApplication.get();
        // loadProfile reads prefs with no null check of its own, so creating prefs here is what
        // lets that request build its token header.
        prefs = new SharedPrefsHandler(context);

        if (CommonUtils.isNetworkAvailable(context)) {
            // Call the API
            loadProfile(userId, setOTPEmail, progressDialogHandler);

        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

        return settingResultsLiveDataList;
    }

    /**
     * Checks connectivity before forwarding the password unchanged to deleteMyAccountConfirmation;
     * the outcome reaches the caller only through the progress handler's onSuccess or onError.
     */
    public void deleteUserAccountConfirmation(String password, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        if (CommonUtils.isNetworkAvailable(context)) {
            // Call the API
            deleteMyAccountConfirmation(password, progressDialogHandler);

        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as the confirmation step but calls deleteMyAccount; offline, only a toast is shown
     * and the handler receives no callback at all.
     */
    public void deleteUserAccount(String password, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        if (CommonUtils.isNetworkAvailable(context)) {
            // Call the API
            deleteMyAccount(password, progressDialogHandler);

        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reached only through getSettings, which has already filled context and prefs; progress is
     * shown first, so every path below must end in onSuccess or onError to dismiss it, and the two
     * catch blocks do that for parse and read failures.
     */
    private void getSettingsDetail(String userId, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();

        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // The user id goes in as a separate argument beside the header; enqueue returns at once
        // and the anonymous Callback below runs when the reply or a failure arrives.
        ApiClient.getClient().create(ApiInterface.class).settingsDetail("Token " + prefs.getToken(), userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit supplies a body only for successful status codes, so a 401
                            // or other error status always lands in the else-if or else branch
                            // below.
                            if (response.body() != null) {
                                // string() reads the whole body stream once; a read error throws
                                // IOException, which the second catch reports to the handler with
                                // its message.
                                String jsonResponse = response.body().string();
                                LogUtil.d(jsonResponse);

                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                // getString throws JSONException when "statusType" is absent, so a
                                // reply without it ends in the first catch with onError, not in
                                // the else branch.
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // onSuccess runs before the nested objects are read, so if
                                    // "detail", "setting" or "user" is missing the progress ends
                                    // as a success but no Setting is emitted to observers.
                                    progressDialogHandler.onSuccess();
                                    JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                                    if (detailObject != null) {
                                        JSONObject profileObject = detailObject.has("setting") ? detailObject.getJSONObject("setting") : null;
                                        if (profileObject != null) {
                                            JSONObject userObject = profileObject.has("user") ? profileObject.getJSONObject("user") : null;
                                            if (userObject != null) {
                                                // The id and the four type fields come from the
                                                // "setting" object, while the nested "user" object
                                                // supplies everything passed to GroupUser.
                                                Setting setting = new Setting();
                                                setting.setId(CommonUtils.checkKeyStringExists(profileObject, "id"));
                                                setting.setProfileType(CommonUtils.checkKeyStringExists(profileObject, "profile"));
                                                setting.setPostType(CommonUtils.checkKeyStringExists(profileObject, "post"));
                                                setting.setChatType(CommonUtils.checkKeyStringExists(profileObject, "chat"));
                                                setting.setTaggedType(CommonUtils.checkKeyStringExists(profileObject, "tagged"));
                                                // The private flag is true only when
                                                // "profile_status" matches "private" ignoring case:
                                                // "Private" gives true, "public" gives false. The
                                                // helper's result has equalsIgnoreCase called on it,
                                                // so it must not be null.
                                                setting.setPrivate(CommonUtils.checkKeyStringExists(profileObject, "profile_status").equalsIgnoreCase("private"));

                                                // Prefers "profile_picture_url" unless it is blank
                                                // after trimming: a value of "  " trims to length 0,
                                                // so "profile_picture" is used; any non-blank URL is
                                                // kept as sent, untrimmed.
                                                String profilePicture = CommonUtils.checkKeyStringExists(userObject, "profile_picture_url").trim().length() > 0 ? CommonUtils.checkKeyStringExists(userObject, "profile_picture_url") : CommonUtils.checkKeyStringExists(userObject, "profile_picture");

                                                setting.setUser(new GroupUser(CommonUtils.checkKeyStringExists(userObject, "id"),
                                                        CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                                        CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                                        CommonUtils.checkKeyStringExists(userObject, "username"),
                                                        CommonUtils.checkKeyStringExists(userObject, "email"),
                                                        CommonUtils.checkKeyStringExists(userObject, "phone"),
                                                        CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                                        profilePicture,
                                                        CommonUtils.checkKeyStringExists(userObject, "group_status")));
                                                // setValue, not postValue, is used here, so this
                                                // callback has to be delivered on the main thread,
                                                // as LiveData requires for setValue.
                                                settingResultsLiveDataList.setValue(setting);
                                            }
                                        }
                                    }
                                } else {
                                    // Without a "message" key the text is built from the status
                                    // itself: a statusType of "error" gives "Error Code: error";
                                    // the same text is both toasted and handed to onError.
                                    String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                                    Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(toastMessage);
                                }
                            } else if (response.code() == 401) {
                                // For 401 this method passes the unauthorized string to onError
                                // before redirecting; most other methods here pass an empty string
                                // instead.
                                progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                                CommonUtils.redirectToLogin(context);
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                // The status code is appended straight after the resource text, so
                                // a 500 reply shows that text followed directly by 500, with no
                                // separator added in code.
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                                progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            }

                        } catch (JSONException e) {
                            // Both catch blocks report only the exception message; a JSONException
                            // thrown halfway through building the Setting means nothing is emitted
                            // even though onSuccess may already have run.
                            e.printStackTrace();
                            progressDialogHandler.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            progressDialogHandler.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        LogUtil.e(e.getMessage());
                        if (e instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        progressDialogHandler.onError(e.getMessage());
                    }
                });
    }

    /**
     * Each of the five strings must be non-null, since trim is called on each; blank ones are
     * simply left out of the request map.
     */
    public void updateSettings(String userId, String postStatus, String taggedStatus, String chatStatus, String profileStatus, String privateStatus, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        HashMap<String, String> params = new HashMap<>();
        // Only non-blank values are sent and they are sent untrimmed: postStatus "x " with every
        // other argument "" gives a map holding just post = "x ".
        if (postStatus.trim().length() > 0) {
            params.put("post", postStatus);
        }
        if (taggedStatus.trim().length() > 0) {
            params.put("tagged", taggedStatus);
        }

        if (chatStatus.trim().length() > 0) {
            params.put("chat", chatStatus);
        }

        if (profileStatus.trim().length() > 0) {
            params.put("profile", profileStatus);
        }

        if (privateStatus.trim().length() > 0) {
            params.put("profile_status", privateStatus);
        }
        // The call is created before progress is shown; on success only onSuccess is called and no
        // LiveData changes, so a screen wanting fresh values must request them again, for example
        // with getSettings.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updateSettings("Token " + prefs.getToken(), userId, params);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        // An empty message is passed to onError before the redirect, so the
                        // handler cannot tell this case from the other empty-message errors by its
                        // text.
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());

                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());

                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The countries request takes no token header, and this callback has no 401 branch and shows
     * no toasts; every problem is reported only through onError.
     */
    public void getDefaultStateAndCountry(CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Progress is shown before the call is even built, so a failure building it would leave
        // the indicator up with no callback to end it.
        progressDialogHandler.onShowProgress();
        ApiClient.getClient().create(ApiInterface.class)
                .getCountries()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonResponse = response.body().string();

                                LogUtil.d(jsonResponse);

                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // "countries" and "states" are both read from the same
                                    // "detail" object of one reply, so the two lists always come
                                    // from the same response.
                                    JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                                    if (detailObject != null) {
                                        List<RowItem> countriesList = new ArrayList<>();
                                        List<RowItem> statesList = new ArrayList<>();
                                        // getJSONArray throws if either "countries" or "states" is
                                        // absent, which jumps to the catch; in that case neither
                                        // list is emitted, even if the other array was present.
                                        JSONArray jsonArray = detailObject.getJSONArray("countries");
                                        JSONArray stateArray = detailObject.getJSONArray("states");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // Each string is used as both RowItem arguments, so
                                            // for country lists the shown text and the stored
                                            // value are the same; "X" becomes RowItem("X", "X").
                                            RowItem rowItem = new RowItem(jsonArray.getString(i), jsonArray.getString(i));
                                            countriesList.add(rowItem);
                                        }

                                        for (int i = 0; i < stateArray.length(); i++) {
                                            RowItem rowItem = new RowItem(stateArray.getString(i), stateArray.getString(i));
                                            statesList.add(rowItem);
                                        }

                                        // Countries are set before states, so an observer of both
                                        // sees the country list update first within the same
                                        // callback.
                                        countriesLiveDataList.setValue(countriesList);
                                        statesLiveDataList.setValue(statesList);
                                    } else {
                                        progressDialogHandler.onError("");
                                    }
                                    progressDialogHandler.onSuccess();
                                } else {
                                    progressDialogHandler.onError("");
                                }
                            } else {
                                // Any reply without a body, 401 included, ends here with the code
                                // appended and no redirect to login.
                                progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        LogUtil.e(e.toString());
                        progressDialogHandler.onError(e.getMessage());
                    }
                });

    }

    /**
     * Sends whichever of country and countryCode is non-blank and expects the reply to supply the
     * other; both must be non-null because trim is called on them here and again in the callback.
     */
    public void getCountryAndCountryCode(String country, String countryCode, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The header text is built once before the call and reused, and only the non-blank inputs
        // go into the request map.
        String token = "Token " + prefs.getToken();
        HashMap<String, String> params = new HashMap<>();
        if (countryCode.trim().length() > 0) {
            params.put("code", countryCode);
        }
        if (country.trim().length() > 0) {
            params.put("country", country);
        }
        apiInterface.getCountryAndCode(token, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // The branches follow the inputs, not the reply: country "X" with a
                            // blank code sets only countryCodeLiveData from "country_code"; with
                            // both non-blank both fields are set; with both blank neither is set,
                            // yet onSuccess still runs.
                            if (country.trim().length() > 0) {
                                countryCodeLiveData.setValue(CommonUtils.checkKeyStringExists(jsonObject, "country_code"));
                            }
                            if (countryCode.trim().length() > 0) {
                                countryLiveData.setValue(CommonUtils.checkKeyStringExists(jsonObject, "country"));
                            }

                            progressDialogHandler.onSuccess();
                        } else {
                            // A non-success status gives onError an empty string, with no toast
                            // and no use of any "message" key.
                            progressDialogHandler.onError("");

                        }
                    } else {
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                LogUtil.e(e.toString());
                progressDialogHandler.onError(e.getMessage());
            }
        });

    }

    /**
     * Loads the selectable country codes into countryCodeLiveDataList; unlike the countries
     * request this one needs the token, and it handles 401 by redirecting to login.
     */
    public void getAvailableCountryCodes(CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .getCountryCodes("Token " + prefs.getToken());
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {

                            JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            // A missing "detail" object skips the list update but still reaches
                            // onSuccess, so the previous list, if any, stays in the LiveData.
                            if (detailObject != null) {
                                List<RowItem> codesList = new ArrayList<>();
                                // "codes" must be an array of strings; a missing key throws and
                                // ends in the catch, and non-string items are turned into text by
                                // getString.
                                JSONArray jsonArray = detailObject.getJSONArray("codes");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RowItem rowItem = new RowItem(jsonArray.getString(i), jsonArray.getString(i));
                                    codesList.add(rowItem);
                                }
                                countryCodeLiveDataList.setValue(codesList);
                            }
                            // Here onSuccess comes after the list is emitted, so a handler that
                            // reads countryCodeLiveDataList's value in onSuccess already sees the
                            // new list.
                            progressDialogHandler.onSuccess();
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * The four strings are forwarded unchanged in the order given to ApiInterface.changePassword;
     * no matching or length check is done in this method, so any such rule is left to the caller
     * or the server.
     */
    public void changePassword(String password, String newPassword, String confirmNewPassword, String oldPassword, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).changePassword("Token " + prefs.getToken(), password, newPassword, confirmNewPassword, oldPassword);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            // The success toast uses the server's message only when it is present
                            // and non-blank: a missing key or "  " both give "Success".
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message").trim().length() > 0 ? jsonObject.getString("message") : "Success" : "Success";
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * search, pageNo and pageSize are sent as given, and the reply fills usersLiveDataList with
     * the users of just this request.
     */
    public void getBlockUserList(String search, int pageNo, int pageSize, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // The list is created once per call and captured by the callback, so every call starts
        // empty and two calls in flight never share a list.
        List<GroupUser> usersList = new ArrayList<>();

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .blockUserListSearch("Token " + prefs.getToken(), search, pageNo, pageSize);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess comes before parsing, so a reply lacking "detail" or
                            // "user" still ends the progress as a success but emits nothing.
                            progressDialogHandler.onSuccess();

                            JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (detailObject != null) {
                                // In this reply "user" is an array of users, while in the settings
                                // reply "user" is a single object; getJSONArray throws if the key
                                // holds anything other than an array.
                                JSONArray usersArray = detailObject.has("user") ? detailObject.getJSONArray("user") : null;
                                if (usersArray != null) {
                                    for (int i = 0; i < usersArray.length(); i++) {
                                        JSONObject jsonObject1 = usersArray.getJSONObject(i);
                                        // Same rule as in the settings reply: a blank
                                        // "profile_picture_url" falls back to "profile_picture".
                                        String profilePicture = CommonUtils.checkKeyStringExists(jsonObject1, "profile_picture_url").trim().length() > 0 ? CommonUtils.checkKeyStringExists(jsonObject1, "profile_picture_url") : CommonUtils.checkKeyStringExists(jsonObject1, "profile_picture");
                                        // The group status argument is always an empty string for
                                        // users in this list.
                                        GroupUser users = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject1, "id"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "first_name"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "last_name"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "username"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "email"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "phone"),
                                                CommonUtils.checkKeyStringExists(jsonObject1, "profile_type"),
                                                profilePicture,
                                                "");

                                        // The blocked flag is set after construction from
                                        // "blocked" so that each row's block state follows the
                                        // server.
                                        users.setBlocked(CommonUtils.checkKeyBooleanExists(jsonObject1, "blocked"));
                                        usersList.add(users);
                                    }
                                    // Emitted whenever the array exists; an empty array emits an
                                    // empty list, which lets observers clear a stale page.
                                    usersLiveDataList.setValue(usersList);
                                }
                            }
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends one block or unblock action for the user id given in senderId; the result reaches the
     * caller only as a handler callback and a toast, with no LiveData update.
     */
    public void blockUser(String senderId, boolean isBlocked, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // The boolean picks the action word sent to the server: isBlocked true sends "block",
        // false sends "unblock".
        String keyword = isBlocked ? "block" : "unblock";
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .blockUnblockUser("Token " + prefs.getToken(), senderId, keyword);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message").trim().length() > 0 ? jsonObject.getString("message") : "Success" : "Success";
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Reads the notification options from the path detail, then user, then
     * push_notification_options, filling both notificationsLiveDataList and notificationLiveData
     * from one reply.
     */
    public void getNotificationActivityList(CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Created per call and captured by the callback, so every load starts from an empty list.
        List<Notifications> notificationsList = new ArrayList<>();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .pushNotificationActivityList("Token " + prefs.getToken());
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();

                            JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (detailObject != null) {
                                JSONObject userObject = detailObject.has("user") ? detailObject.getJSONObject("user") : null;
                                if (userObject != null) {
                                    JSONArray usersArray = userObject.has("push_notification_options") ? userObject.getJSONArray("push_notification_options") : null;
                                    if (usersArray != null) {
                                        for (int i = 0; i < usersArray.length(); i++) {
                                            JSONObject jsonObject1 = usersArray.getJSONObject(i);
                                            Notifications notifications = new Notifications();
                                            // Each option maps "id" to the notification id,
                                            // "activity" to the title, "description" to the
                                            // message and the boolean "status" to the seen flag.
                                            notifications.setNotificationId(CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                            notifications.setTitle(CommonUtils.checkKeyStringExists(jsonObject1, "activity"));
                                            notifications.setMessage(CommonUtils.checkKeyStringExists(jsonObject1, "description"));
                                            notifications.setSeen(CommonUtils.checkKeyBooleanExists(jsonObject1, "status"));
                                            notificationsList.add(notifications);

                                            RowItem rowItem = new RowItem(CommonUtils.checkKeyStringExists(jsonObject1, "activity"), CommonUtils.checkKeyStringExists(jsonObject1, "id"));
                                            rowItem.setSelected(CommonUtils.checkKeyBooleanExists(jsonObject1, "status"));
                                        }
                                        // Set only when the options array exists; an empty array
                                        // emits an empty list.
                                        notificationsLiveDataList.setValue(notificationsList);
                                    }
                                    // Runs whenever the user object exists, even with no options
                                    // array, so the master flag can update while the list keeps
                                    // its previous value.
                                    notificationLiveData.setValue(CommonUtils.checkKeyBooleanExists(userObject, "push_notification"));
                                }
                            }
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Changes one notification option by id; the boolean is sent as text with a capital first
     * letter, so true sends "True" and false sends "False".
     */
    public void blockUnblockNotification(String notificationId, boolean isBlocked, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        String keyword = isBlocked ? "True" : "False";
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .blockUnblockPushNotification("Token " + prefs.getToken(), notificationId, keyword);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message").trim().length() > 0 ? jsonObject.getString("message") : "Success" : "Success";
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Both words come from the same boolean, so the two text arguments sent always match:
     * isBlocked true sends "True" twice.
     */
    public void blockUnblockAllNotification(boolean isBlocked, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        String keyword = isBlocked ? "True" : "False";
        String keyword1 = isBlocked ? "True" : "False";
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .blockUnblockAllPushNotification("Token " + prefs.getToken(), keyword, keyword1);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message").trim().length() > 0 ? jsonObject.getString("message") : "Success" : "Success";
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Like updateSettings, each field is sent only when non-blank after trimming and is sent
     * untrimmed; all six strings must be non-null.
     */
    public void updateProfile(String userId, String phone, String fullName, String email, String countryCode, String country, String state, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        HashMap<String, String> params = new HashMap<>();
        // Example: phone "123" and email "a@b" with the other four fields blank gives a map with
        // just phone and email.
        if (phone.trim().length() > 0) {
            params.put("phone", phone);
        }
        if (fullName.trim().length() > 0) {
            params.put("full_name", fullName);
        }
        if (email.trim().length() > 0) {
            params.put("email", email);
        }
        if (countryCode.trim().length() > 0) {
            params.put("code", countryCode);
        }
        if (country.trim().length() > 0) {
            params.put("country", country);
        }
        if (state.trim().length() > 0) {
            params.put("state", state);
        }
        // Progress is shown only after the map is complete, just before the request is sent.
        progressDialogHandler.onShowProgress();
        ApiClient.getClient().create(ApiInterface.class).updateProfile("Token " + prefs.getToken(), userId, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonResponse = response.body().string();
                                LogUtil.d(jsonResponse);

                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    progressDialogHandler.onSuccess();
                                    // A missing "message" key gives "Success", but a present empty
                                    // message gives "" and TextUtils.isEmpty then skips the toast
                                    // entirely.
                                    String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                                    if (!TextUtils.isEmpty(toastMessage)) {
                                        // Users whose stored type matches "student", ignoring
                                        // case, always see the toast; any other user sees it only
                                        // when this request sent a non-blank email.
                                        if (prefs.getUserType().equalsIgnoreCase("student"))
                                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                                        else {
                                            if (email.trim().length() > 0)
                                                Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();

                                        }

                                    }
                                    // The second argument is true only when a non-blank phone was
                                    // sent, so changing the phone number makes updateSharedPrefs
                                    // emit the reply's email to otpVerificationEmail.
                                    updateSharedPrefs(jsonObject, phone.trim().length() > 0);

                                } else {
                                    String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                                    Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                                    progressDialogHandler.onError(toastMessage);
                                }
                            } else if (response.code() == 401) {
                                // Here the redirect runs before onError, the reverse of most other
                                // methods.
                                CommonUtils.redirectToLogin(context);
                                progressDialogHandler.onError("");
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                                progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        progressDialogHandler.onError(e.getMessage());
                        LogUtil.e(e.getMessage());
                        if (e instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Reached only from getUserDetail, which has just set context and prefs; this method uses
     * prefs without any null check of its own.
     */
    private void loadProfile(String userId, boolean setOTPEmail, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiClient.getClient()
                .create(ApiInterface.class)
                .retrieveProfile("Token " + prefs.getToken(), userId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonResponse = response.body().string();
                                LogUtil.d(jsonResponse);

                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // Prefs are written before onSuccess so that code run from
                                    // onSuccess reads the updated profile; a failure inside
                                    // updateSharedPrefs is only logged and onSuccess still
                                    // follows.
                                    updateSharedPrefs(jsonObject, setOTPEmail);
                                    progressDialogHandler.onSuccess();
                                } else {
                                    String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                                    // A non-success status is logged and passed to onError with no
                                    // toast, unlike the other requests.
                                    LogUtil.d(toastMessage);
                                    progressDialogHandler.onError(toastMessage);
                                }
                            } else if (response.code() == 401) {
                                CommonUtils.redirectToLogin(context);
                                progressDialogHandler.onError("");
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                // This branch also covers codes other than 401 that carry no body,
                                // and shows no toast, only the handler message.
                                progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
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
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        progressDialogHandler.onError(e.getMessage());
                        LogUtil.e(e.getMessage());
                        if (e instanceof IOException)
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Public, and called by updateProfile and loadProfile after a success status; it needs prefs
     * to be set, returns quietly when "detail" is absent, and turns every exception into a log
     * line instead of passing it up.
     */
    public void updateSharedPrefs(JSONObject jsonObject, boolean setOTPEmail) {
        try {
            JSONObject detailObject = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
            if (detailObject == null)
                return;
            JSONObject userObject = detailObject.has("user") ? detailObject.getJSONObject("user") : null;
            // Without a "user" object the prefs write is skipped, but the OTP email step below
            // still runs.
            if (userObject != null) {
                String schoolName = "";

                try {
                    // The first key present wins: a user with both "qualification" and
                    // "occupation" but no "school_name" stores the qualification; with none of the
                    // three, an empty string is stored.
                    if (userObject.has("school_name")) {
                        schoolName = CommonUtils.checkKeyStringExists(userObject, "school_name");
                    } else if (userObject.has("qualification")) {
                        schoolName = CommonUtils.checkKeyStringExists(userObject, "qualification");
                    } else if (userObject.has("occupation")) {
                        schoolName = CommonUtils.checkKeyStringExists(userObject, "occupation");
                    }

                    // The stored user id comes from the "user" key of the user object, while the
                    // current user type and token are read back from prefs and passed in, not
                    // taken from the reply.
                    prefs.setUserPref(CommonUtils.checkKeyStringExists(userObject, "user"),
                            CommonUtils.checkKeyStringExists(userObject, "first_name"),
                            CommonUtils.checkKeyStringExists(userObject, "last_name"),
                            CommonUtils.checkKeyStringExists(userObject, "email"),
                            CommonUtils.checkKeyStringExists(userObject, "phone"),
                            CommonUtils.checkKeyStringExists(userObject, "dob"),
                            CommonUtils.checkKeyStringExists(userObject, "country"),
                            CommonUtils.checkKeyStringExists(userObject, "country_code"),
                            CommonUtils.checkKeyStringExists(userObject, "state"),
                            schoolName,
                            CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"), prefs.getUserType(),
                            false, prefs.getToken(),
                            CommonUtils.checkKeyStringExists(userObject, "scrapbook_wallpaper"));

                    // Joined with one space whatever the parts hold, so first name "A" and an
                    // empty last name give "A ".
                    String fullName = CommonUtils.checkKeyStringExists(userObject, "first_name") + " " + CommonUtils.checkKeyStringExists(userObject, "last_name");
                    JSONObject userInfoObject = new JSONObject();
                    userInfoObject.put("userId", CommonUtils.checkKeyStringExists(userObject, "user"));
                    userInfoObject.put("fullName", fullName);
                    userInfoObject.put("email", CommonUtils.checkKeyStringExists(userObject, "email"));
                    userInfoObject.put("phone", CommonUtils.checkKeyStringExists(userObject, "phone"));
                    // By the two patterns passed, a "dob" of 2001-02-03 would be rewritten as
                    // 03/02/2001.
                    userInfoObject.put("dob", CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(userObject, "dob"), "yyyy-MM-dd", "dd/MM/yyyy"));
                    userInfoObject.put("country", CommonUtils.checkKeyStringExists(userObject, "country"));
                    userInfoObject.put("countryCode", CommonUtils.checkKeyStringExists(userObject, "country_code"));
                    userInfoObject.put("state", CommonUtils.checkKeyStringExists(userObject, "state"));
                    userInfoObject.put("profilePicture", CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"));
                    userInfoObject.put("followerCount", CommonUtils.checkKeyIntExists(userObject, "followers_count"));
                    userInfoObject.put("followingCount", CommonUtils.checkKeyIntExists(userObject, "following_count"));
                    userInfoObject.put("mutualCount", CommonUtils.checkKeyIntExists(userObject, "mutual_count"));
                    userInfoObject.put("score", CommonUtils.checkKeyStringExists(detailObject, "score"));
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }


            if (setOTPEmail) {
                // The email is read from the detail object itself, not from the nested user object
                // used for the prefs write.
                otpVerificationEmail.setValue(CommonUtils.checkKeyStringExists(detailObject, "email"));
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }


    /**
     * Reached from deleteUserAccountConfirmation; a success reply only calls onSuccess, with no
     * toast, while a failure status shows the server message or an "Error Code: " text.
     */
    private void deleteMyAccountConfirmation(String password, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .deleteAccountConfirmation("Token " + prefs.getToken(), password);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reached from deleteUserAccount; the password is sent with the token header, and on success
     * the server message, or "Success" when it is missing or blank, is shown before nothing else
     * happens in this method.
     */
    private void deleteMyAccount(String password, CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (context == null) {
            this.context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class)
                .deleteAccount("Token " + prefs.getToken(), password);
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonResponse = response.body().string();
                        LogUtil.d(jsonResponse);

                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess runs before the toast, so the handler reacts first and the
                            // message is shown after it returns.
                            progressDialogHandler.onSuccess();
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message").trim().length() > 0 ? jsonObject.getString("message") : "Success" : "Success";
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();

                        } else {
                            String toastMessage = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(toastMessage);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                progressDialogHandler.onError(e.getMessage());
                LogUtil.e(e.getMessage());
                if (e instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
