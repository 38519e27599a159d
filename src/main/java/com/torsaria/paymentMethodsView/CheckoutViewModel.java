/*
 * Drives the backend calls behind a checkout screen: it loads saved UPI and Paytm entries, saves,
 * edits and deletes them, fetches a Paytm transaction token, PayU hashes and a PayU transaction
 * id, reports payment results and loads a cart's price breakdown. Each public method fills the
 * shared context and prefs fields if needed, calls onShowProgress on the given handler and
 * enqueues a Retrofit call that sends the stored token as a "Token " header. Each response
 * callback reads a JSON envelope with statusType, optional detail and optional message. Results go
 * to the public LiveData fields or to a PayUHashListener, and the handler then gets onSuccess or
 * onError. An HTTP 401 sends the user to login through CommonUtils.redirectToLogin. The three
 * private fetch methods read context and prefs directly, so only their public wrappers, which fill
 * those fields first, may call them.
 */
package com.torsaria.paymentMethodsView;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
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

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the Jetpack ViewModel, so one instance and its LiveData values outlive an activity being
 * recreated; observers that attach again get the last value set.
 */
public class CheckoutViewModel extends ViewModel {

    /**
     * Holds the saved Paytm entries as RowItems built from paytm_number then id. Both
     * getSavedPaytm and a successful deleteSavedPaymentMethod replace the whole list. A response
     * with no detail or no paytm_wallet leaves the previous list in place.
     */
    public MutableLiveData<List<RowItem>> paytmLiveData = new MutableLiveData<>();
    /**
     * Receives detail.body.txnToken from getPaytmToken. It is not set when the success response
     * lacks detail or body, so observers see nothing new in that case, while the handler still
     * gets onSuccess.
     */
    public MutableLiveData<String> paytmTransactionToken = new MutableLiveData<>();
    /**
     * Holds saved UPI entries as RowItems built from the upi value then the id, replaced wholesale
     * by each successful getSavedUPI response that carries detail.upi.
     */
    public MutableLiveData<List<RowItem>> upiLiveData = new MutableLiveData<>();
    public MutableLiveData<String> payUHashLiveData = new MutableLiveData<>();
    /**
     * Along with the two fields below, set only by getCheckOutCartDetails, from detail.tax,
     * detail.price and detail.total_price in one success response. The values stay strings,
     * exactly as CommonUtils.checkKeyStringExists returns them.
     */
    public MutableLiveData<String> taxLiveData = new MutableLiveData<>();
    public MutableLiveData<String> priceLiveData = new MutableLiveData<>();
    public MutableLiveData<String> totalLiveData = new MutableLiveData<>();

    /**
     * Filled lazily from MyApplication.get() by the first public call and never reset. The
     * response callbacks use it for toasts, string resources and the login redirect, so it has to
     * be set before any request is enqueued.
     */
    private Context context;
    /**
     * Created lazily from context, so it must be assigned after context. Every request reads its
     * token for the header and, for the saved-method endpoints, its user id.
     */
    private SharedPrefsHandler prefs;

    /**
     * Only this method and the two wrappers below check connectivity first. When offline they show
     * a short toast and return without touching the handler, so no onShowProgress and no onError
     * reach the caller.
     */
    public void getSaveUpiIds(CustomProgressDialog.ProgressDialogHandler callback){
        // The ViewModel has no constructor that takes a context, so each entry point falls back to
        // the application object here.
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        // Checked before the private call because getSavedUPI starts the progress indicator at
        // once and expects a response or failure callback to end it.
        if(CommonUtils.isNetworkAvailable(context)){
            getSavedUPI(callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps getPaytmToken. The body map goes to the server unchanged, so the caller must put in
     * whatever fields the token endpoint expects.
     */
    public void getPaytmTxnToken(HashMap<String, String> body,  CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        if(CommonUtils.isNetworkAvailable(context)){
            getPaytmToken(body, callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps getSavedPaytm with the same lazy setup and offline toast as getSaveUpiIds.
     */
    public void getSavedPaytmNumbers(CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        if(CommonUtils.isNetworkAvailable(context)){
            getSavedPaytm(callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches saved UPI ids for the stored user. It uses prefs and context without setting them,
     * so it must only run after getSaveUpiIds has done so.
     */
    private void getSavedUPI(CustomProgressDialog.ProgressDialogHandler callback){
        // Progress is started before the call is built. Every response path below ends in
        // onSuccess or onError so the caller can dismiss it.
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        // Uses the same getSavedPaymentMethods endpoint as getSavedPaytm, told apart only by the
        // type argument "upi" versus "paytm".
        apiService.getSavedPaymentMethods("Token "+prefs.getToken(),prefs.getUserId(),"upi").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses, so this branch handles
                    // parsed server replies and the else branch handles HTTP error codes.
                    if (response.body() != null) {
                        // An OkHttp ResponseBody can be read only once, so the text is kept in s
                        // for logging and parsing.
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        // getString throws JSONException when statusType is missing. That lands in
                        // the catch below and becomes onError with the parser's message.
                        String statusText = object.getString("statusType");
                        // The comparison ignores case, so "SUCCESS" or "Success" count the same as
                        // "success".
                        if(statusText.equalsIgnoreCase("success")){
                            // In this method onSuccess runs before detail is parsed, so the
                            // handler is told of success before upiLiveData changes. getSavedPaytm
                            // uses the opposite order.
                            callback.onSuccess();
                            JSONObject detail = null;
                            // detail and its upi array are both optional. If either is missing,
                            // the request still counts as successful and upiLiveData keeps its old
                            // value.
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                JSONArray upi = null;
                                if(detail.has("upi"))
                                    upi = detail.getJSONArray("upi");
                                if(upi!=null) {
                                    List<RowItem> rowItemsUpi = new ArrayList<>();
                                    // Each array element becomes one RowItem. For example,
                                    // [{"upi":"a@bank","id":"7"},{"upi":"c@bank","id":"9"}] gives
                                    // a two-item list, and an empty array publishes an empty list
                                    // rather than leaving the old one.
                                    for (int i = 0; i < upi.length(); i++) {
                                        JSONObject upiObj = upi.getJSONObject(i);
                                        rowItemsUpi.add(new RowItem(CommonUtils.checkKeyStringExists(upiObj,"upi"),
                                                CommonUtils.checkKeyStringExists(upiObj,"id")));
                                    }
                                    // setValue must run on the main thread. On Android, Retrofit
                                    // delivers enqueue callbacks there, which is why setValue is
                                    // used rather than postValue.
                                    upiLiveData.setValue(rowItemsUpi);
                                }
                            }
                        } else {
                            // A failed statusType prefers the server's message. Without one the
                            // text is built from the status, so {"statusType":"failed"} yields
                            // "Error Code: failed". The same text is shown as a toast and passed
                            // to onError.
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            CommonUtils.redirectToLogin(context);
                            callback.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Any other code shows the something-went-wrong text with the numeric
                            // code appended, for example the text followed by 500, and sends the
                            // same string to onError.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, a missing statusType, or a detail that is not an object all
                    // end here. They reach the handler only as onError, with no toast.
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                // Retrofit reports connection and timeout failures as IOException, so those get
                // the check-internet text. Anything else, such as a conversion or unexpected
                // error, gets the generic message.
                if(t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Same flow as getSavedUPI but for Paytm numbers, and with the same precondition that
     * getSavedPaytmNumbers has set context and prefs.
     */
    private void getSavedPaytm(CustomProgressDialog.ProgressDialogHandler callback){
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        apiService.getSavedPaymentMethods("Token "+prefs.getToken(), prefs.getUserId(),"paytm").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            JSONObject detail = null;
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                JSONArray pay = null;
                                // The server key is paytm_wallet. Each element must hold
                                // paytm_number and id for the RowItem.
                                if(detail.has("paytm_wallet"))
                                    pay = detail.getJSONArray("paytm_wallet");
                                if(pay!=null) {
                                    List<RowItem> rowItems = new ArrayList<>();
                                    for (int i = 0; i < pay.length(); i++) {
                                        JSONObject payObj = pay.getJSONObject(i);
                                        rowItems.add(new RowItem(CommonUtils.checkKeyStringExists(payObj,"paytm_number"),
                                                CommonUtils.checkKeyStringExists(payObj,"id")));
                                    }
                                    // Replaces the whole Paytm list. An empty array clears it,
                                    // while a missing key leaves it as it was.
                                    paytmLiveData.setValue(rowItems);
                                }
                            }
                            // Called after the LiveData update, so observers already hold the new
                            // list by the time the handler reacts to success.
                            callback.onSuccess();
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            CommonUtils.redirectToLogin(context);
                            callback.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());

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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                if(t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());

            }
        });

    }


    /**
     * Requests a Paytm transaction token using the caller's body map. Like the other private
     * fetches, it relies on getPaytmTxnToken having set context and prefs.
     */
    private void getPaytmToken(HashMap<String, String> body, CustomProgressDialog.ProgressDialogHandler callback){
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        // Only the auth header and the caller's map are sent. Unlike the saved-method calls, no
        // user id is passed separately.
        apiService.paytmTransactionToken("Token "+prefs.getToken(), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            JSONObject detail = null;
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                // This local body is the response's detail.body object and shadows
                                // the request map parameter inside the callback. The token sits
                                // two levels down, at detail.body.txnToken.
                                JSONObject body = null;
                                if(detail.has("body"))
                                    body = detail.getJSONObject("body");
                                if(body!=null) {
                                    paytmTransactionToken.setValue(CommonUtils.checkKeyStringExists(body, "txnToken"));
                                }
                            }
                            // onSuccess fires even when detail or body was missing and no token
                            // was published, so a caller that needs the token should watch
                            // paytmTransactionToken rather than rely on onSuccess alone.
                            callback.onSuccess();
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            CommonUtils.redirectToLogin(context);
                            callback.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                if(t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Adds a new saved UPI id or Paytm number. There is no connectivity check, and no path in this
     * method shows a toast, so the caller's handler is the only place the outcome surfaces.
     */
    public void savePaymentMethod(String data, boolean isUpi, CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token "+prefs.getToken();
        java.util.HashMap<String, String> body = new java.util.HashMap<>();
        String type;
        // The type path value and the body key change together. For example, isUpi=true with
        // "a@bank" sends type "upi" and {"upi":"a@bank"}, while isUpi=false with a phone number
        // sends type "paytm" and {"paytm_number":...}.
        if(isUpi) {type = "upi"; body.put("upi",  data);}
        else {type = "paytm"; body.put("paytm_number",  data);}
        // The response is not parsed for a new list. To see the saved entry, the caller has to
        // fetch the list again through getSaveUpiIds or getSavedPaytmNumbers.
        apiService.saveNewPaymentMethod(token, prefs.getUserId(), type , body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            callback.onSuccess();
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            // The server message, or the "Error Code: " fallback, goes only to
                            // onError, without a toast.
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            // Here onError gets the unauthorized string resource before the
                            // redirect, unlike the list fetches, which redirect first and pass
                            // "401".
                            callback.onError(context.getResources().getString(R.string.unauthorized));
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // Network and other failures are only logged and forwarded. No toast is shown, so
                // the caller decides what to display.
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());

            }
        });
    }

    /**
     * Updates an existing saved entry identified by id. Like savePaymentMethod, it neither checks
     * connectivity first nor refreshes any LiveData.
     */
    public void editPaymentMethod(String id, String data, boolean isUpi, CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token "+prefs.getToken();
        java.util.HashMap<String, String> body = new java.util.HashMap<>();
        String type;
        // Same key choice as savePaymentMethod, plus the id in the body. For example, isUpi=false
        // with id "9" and number n sends type "paytm" with {"paytm_number": n, "id": "9"}.
        if(isUpi) {type = "upi"; body.put("upi",  data); body.put("id", id);}
        else {type = "paytm"; body.put("paytm_number",  data); body.put("id", id);}
        apiService.updatePaymentMethod(token, prefs.getUserId(), type , body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            // Success is reported first, then a toast shows the server's message
                            // or "Success" when the response has none.
                            callback.onSuccess();
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Success";
                            // A server message that is an empty string suppresses the success
                            // toast, while onSuccess has already been called.
                            if(!TextUtils.isEmpty(msg))
                                Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                            // In this error path the handler is told before the toast is shown,
                            // the reverse of the list fetches. The visible result is the same.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                // All transport failures here show the error-code text with no code appended,
                // whether or not they were IOExceptions.
                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());

            }
        });
    }

    /**
     * Deletes a saved entry by id. isUpi only picks the type path value, "upi" or "paytm", and no
     * request body is built.
     */
    public void deleteSavedPaymentMethod(String id, boolean isUpi, CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token "+prefs.getToken();
        String type;
        if(isUpi)
            type = "upi";
        else type = "paytm";
        // The id goes to the server exactly as given, and this method does not check whether it
        // matches an entry in either LiveData list.
        apiService.deleteSavedPaymentMethod(token, prefs.getUserId(), type  , id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            JSONObject detail = null;
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                JSONArray pay = null;
                                // A success response is read for a paytm_wallet array whatever
                                // isUpi was. When present it replaces paytmLiveData, and
                                // upiLiveData is never touched here.
                                if(detail.has("paytm_wallet"))
                                    pay = detail.getJSONArray("paytm_wallet");
                                if(pay!=null) {
                                    List<RowItem> rowItems = new ArrayList<>();
                                    for (int i = 0; i < pay.length(); i++) {
                                        JSONObject payObj = pay.getJSONObject(i);
                                        rowItems.add(new RowItem(CommonUtils.checkKeyStringExists(payObj,"paytm_number"),
                                                CommonUtils.checkKeyStringExists(payObj,"id")));
                                    }
                                    paytmLiveData.setValue(rowItems);
                                }
                            }
                            // Reached on any success, whether or not a list came back, so the
                            // caller may need to refetch to refresh the display.
                            callback.onSuccess();
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            CommonUtils.redirectToLogin(context);
                            callback.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());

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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                if(t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());

            }
        });
    }

    /**
     * Requests a PayU hash with the "hash" action and the caller's map, then hands detail.hash to
     * the listener rather than to a LiveData field.
     */
    public void getPayUHash(HashMap<String, String> body, CustomProgressDialog.ProgressDialogHandler callback, PayUHashListener listener){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        // Shares the generateOtherPayUHashes endpoint with getOtherPayUHashes, and only this
        // second argument differs, "hash" here versus "webservice" there.
        apiService.generateOtherPayUHashes("Token "+prefs.getToken(), "hash", body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            // onSuccess runs before the listener. If detail is missing, the
                            // listener is never called even though success was reported.
                            callback.onSuccess();
                            JSONObject detail = null;
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                // The listener gets whatever checkKeyStringExists returns for the
                                // hash key, and this code does not check that value for emptiness.
                                listener.onPayuHashReceived(CommonUtils.checkKeyStringExists(detail, "hash"));
                            }
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code)+
                                    response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());

            }
        });
    }

    /**
     * Same request and parsing as getPayUHash but with the "webservice" action, so the server
     * decides which hash comes back under detail.hash.
     */
    public void getOtherPayUHashes(HashMap<String, String> body, CustomProgressDialog.ProgressDialogHandler callback,
                                   PayUHashListener listener){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();

        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        // The caller's body map is sent unchanged, so every field the hash needs must already be
        // in it.
        apiService.generateOtherPayUHashes("Token "+prefs.getToken(), "webservice", body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            callback.onSuccess();

                            JSONObject detail = null;
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                // The same PayUHashListener callback is reused, so a caller that
                                // runs both hash requests must keep track of which request a given
                                // call answers.
                                listener.onPayuHashReceived(CommonUtils.checkKeyStringExists(detail, "hash"));
                            }
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());

            }
        });
    }



    /**
     * Asks the server for a PayU transaction id. The result arrives through
     * PayUHashListener.onPayuHashReceived even though it is not a hash.
     */
    public void getPayUTransactionId(HashMap<String, String> body, CustomProgressDialog.ProgressDialogHandler callback,
                                   PayUHashListener listener){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();

        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        // Sends the action "transaction_id" and the source "android" as separate arguments next to
        // the caller's map.
        apiService.generateTransactionId("Token "+prefs.getToken(), "transaction_id",
                "android",body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            callback.onSuccess();

                            JSONObject detail = null;
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                // The id is read from detail.txnid. A missing detail means
                                // onSuccess without any listener call.
                                listener.onPayuHashReceived(CommonUtils.checkKeyStringExists(detail,"txnid"));
                            }
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());

            }
        });

    }

    /**
     * Reports a payment as failed. The body is built here from tId and isPaytm, so the caller
     * supplies no map.
     */
    public void markTransactionAsFailed(String tId, boolean isPaytm,CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token "+prefs.getToken();
        java.util.HashMap<String, String> body = new java.util.HashMap<>();
        // tId is sent as given, so it should be the id the gateway flow used, such as one from
        // getPayUTransactionId for PayU.
        body.put("transaction_id" , tId);
        // isPaytm picks the gateway name: true sends "paytm" and false sends "payu". No other
        // gateway value can be produced.
        if(isPaytm) body.put("payment_gateway" , "paytm");
        else body.put("payment_gateway" , "payu");
        // Tags the request source as "android", the same value getCheckOutCartDetails sends.
        body.put("request_from" , "android");

        apiService.failedPurchaseStatus( token, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            callback.onSuccess();
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) +
                                    response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) +
                                    response.code(), Toast.LENGTH_LONG).show();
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());

            }
        });
    }

    /**
     * Posts a purchase result with the caller's map. No path here shows a toast, so the handler
     * must present any error.
     */
    public void updatePurchaseStatus(HashMap<String, String> body, CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        // The body goes to savePurchaseStatus as given. Its required fields are set by the caller,
        // not here.
        apiService.savePurchaseStatus("Token "+prefs.getToken(), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            // The caller learns only success or failure, since nothing from the
                            // response is stored or forwarded.
                            callback.onSuccess();
                            if(object.has("detail"))
                                object.getJSONObject("detail");
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            callback.onError(context.getResources().getString(R.string.unauthorized));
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());

            }
        });
    }

    /**
     * Same flow as updatePurchaseStatus but posts to the Paytm status endpoint, again without
     * toasts.
     */
    public void updatePaytmStatus(HashMap<String, String> body, CustomProgressDialog.ProgressDialogHandler callback){
        if(context==null) context = MyApplication.get();
        if (prefs==null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService  = ApiClient.getClient().create(ApiInterface.class);
        // The caller's map is forwarded unchanged to savePaytmStatus.
        apiService.savePaytmStatus("Token "+prefs.getToken(), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            callback.onSuccess();
                            if(object.has("detail"))
                                object.getJSONObject("detail");
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            callback.onError(context.getResources().getString(R.string.unauthorized));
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());

            }
        });
    }

    /**
     * Loads price, tax and total for one product and publishes them to the three string LiveData
     * fields.
     */
    public void getCheckOutCartDetails(boolean isSession, boolean isGroupSession, String prodId, String buyData,
                                       CustomProgressDialog.ProgressDialogHandler callback ) {
        if (context == null) context = MyApplication.get();
        if (prefs == null) prefs = new SharedPrefsHandler(context);
        callback.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        java.util.HashMap<String, String> body = new java.util.HashMap<>();
        body.put("prod_id", prodId);
        body.put("buy_data", buyData);
        // isSession wins over isGroupSession. For example, (true, true) sends "session", (false,
        // true) sends "group_session", and (false, false) sends "course".
        if(isSession) body.put("prod_type", "session");
        else if(isGroupSession) body.put("prod_type", "group_session");
        else body.put("prod_type", "course");
        // prod_id and buy_data are passed through as given, with null values possible if the
        // caller supplies them.
        body.put("request_from", "android");

        apiService.cartCheckoutDetail(token, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String s = response.body().string();
                        LogUtil.d(s);
                        JSONObject object = new JSONObject(s);
                        String statusText = object.getString("statusType");
                        if(statusText.equalsIgnoreCase("success")){
                            // onSuccess fires before the three prices are set, so a handler that
                            // reads the LiveData values at once may still see the previous cart.
                            callback.onSuccess();
                            JSONObject detail = null;
                            if(object.has("detail")) detail = object.getJSONObject("detail");
                            if(detail!=null){
                                // The three fields are set one after another from the same detail
                                // object, so each observer sees its own value arrive separately.
                                priceLiveData.setValue(CommonUtils.checkKeyStringExists(detail, "price"));
                                taxLiveData.setValue(CommonUtils.checkKeyStringExists(detail, "tax"));
                                totalLiveData.setValue(CommonUtils.checkKeyStringExists(detail, "total_price"));
                            }
                        } else {
                            String msg;
                            if(object.has("message"))
                                msg = object.getString("message");
                            else msg = "Error Code: "+ statusText;
                            Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                            callback.onError(msg);
                        }
                    } else {
                        // error case
                        if(response.code() == 401){
                            CommonUtils.redirectToLogin(context);
                            callback.onError("401");
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+
                                    response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                LogUtil.e(t.getMessage());
                if(t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Single-method callback for values returned by the PayU requests: getPayUHash and
     * getOtherPayUHashes pass a hash, and getPayUTransactionId passes the transaction id.
     */
    public interface PayUHashListener {
        /**
         * Called on the main thread from the Retrofit callback, and only after onSuccess on the
         * same request.
         */
        void onPayuHashReceived(String hash);
    }
}
