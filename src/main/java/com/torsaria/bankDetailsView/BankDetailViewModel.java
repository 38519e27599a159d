/*
 * Loads and submits a user's bank details and supplies the pick lists the bank form needs,
 * publishing the results through LiveData fields. getStates checks connectivity and then fetches
 * countries and states. getBankDetails loads the bank list, the filled-in flag and the first saved
 * account, and updateBankDetails posts a map of form values. Each request calls the handler's
 * onShowProgress before enqueuing, then calls onSuccess or onError from the Retrofit callback. The
 * lazily created context and SharedPrefsHandler are shared by all methods, and both getBankDetails
 * and updateBankDetails record a saved account in prefs.
 */
package com.torsaria.bankDetailsView;

import android.content.Context;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankDetailViewModel extends ViewModel {

    /**
     * Each of these three lists is replaced whole with a newly built list on every successful
     * load, never appended to.
     */
    public MutableLiveData<List<RowItem>> stateLiveData = new MutableLiveData<>();
    public MutableLiveData<List<RowItem>> countryLiveData =new MutableLiveData<>();
    public MutableLiveData<List<RowItem>> banksLiveData =new MutableLiveData<>();
    /**
     * Holds the first entry of the bank_account array and is left unchanged when that array is
     * missing or empty.
     */
    public MutableLiveData<BankDetail> bankDetailLiveData = new MutableLiveData<>();
    /**
     * Set first from is_bank_detail_filled, then forced to true when a saved account comes back,
     * so a returned account wins over the flag.
     */
    public MutableLiveData<Boolean> hasBankDetailLiveData = new MutableLiveData<>();

    /**
     * Filled lazily from MyApplication.get() on first use, and shared with prefs by every request
     * method.
     */
    private Context context;
    private SharedPrefsHandler prefs;
    /**
     * Only this entry point checks connectivity. When offline it shows a toast and never calls the
     * handler, and calling getDefaultStateAndCountry directly skips the check.
     */
    public void getStates(CustomProgressDialog.ProgressDialogHandler callback) {
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        if (CommonUtils.isNetworkAvailable(context)) {
            getDefaultStateAndCountry(callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void getDefaultStateAndCountry(final CustomProgressDialog.ProgressDialogHandler callback){
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        callback.onShowProgress();
        // Unlike the two other requests, the countries call sends no token or user id.
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getCountries();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // An empty body or a non-success statusType reports an empty message, and this
                    // method shows no toast for it.
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        String statusType;
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {

                            JSONObject details = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (details != null) {

                                List<RowItem> countryList = new ArrayList<>();
                                List<RowItem> stateList = new ArrayList<>();

                                // getJSONArray throws when countries or states is missing, so the
                                // catch reports onError and neither list is published.
                                JSONArray countries = details.getJSONArray("countries");
                                JSONArray states = details.getJSONArray("states");

                                // Each name is used for both RowItem arguments; for example, a
                                // country "X" becomes new RowItem("X", "X").
                                for (int i = 0; i< countries.length(); i++){
                                    countryList.add(new RowItem(countries.getString(i),countries.getString(i)));
                                }
                                for (int j = 0; j<states.length(); j++){
                                    stateList.add(new RowItem(states.getString(j),states.getString(j)));
                                }
                                // Retrofit on Android runs this callback on the main thread, so
                                // setValue is allowed here.
                                countryLiveData.setValue(countryList);
                                stateLiveData.setValue(stateList);

                            } else {
                                callback.onError("");
                            }
                            callback.onSuccess();

                        } else {
                            callback.onError("");

                        }
                    } else {
                        callback.onError("");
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
                // Network failures are only logged and forwarded to the handler, with no toast.
                LogUtil.e(t.toString());
                callback.onError(t.getMessage());

            }
        });
    }

    public void getBankDetails(final CustomProgressDialog.ProgressDialogHandler callback){
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        callback.onShowProgress();
        // Built as "Token " plus the stored token, the same way as in updateBankDetails.
        String authToken = "Token "+prefs.getToken();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).getBankDetails(authToken,prefs.getUserId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        String statusType;
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {

                            List<RowItem> listBanks = new ArrayList<>();

                            JSONObject details = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (details != null) {
                                // Once detail is present, bank_lists is required; a missing key
                                // throws and ends in onError.
                                JSONArray bankLists = details.getJSONArray("bank_lists");

                                for (int j = 0; j<bankLists.length(); j++ ){
                                    // Each entry is a two-element array whose elements are swapped
                                    // into RowItem, so an entry [a, b] becomes new RowItem(b, a).
                                    JSONArray jsonArray = bankLists.getJSONArray(j);
                                    listBanks.add(new RowItem(jsonArray.getString(1),jsonArray.getString(0)));
                                }
                                hasBankDetailLiveData.setValue(CommonUtils.checkKeyBooleanExists(details,"is_bank_detail_filled"));
                                JSONArray bankDetailArray = details.has("bank_account") ? details.getJSONArray("bank_account") : null;

                                // Only the first account is read. A missing or empty array leaves
                                // bankDetailLiveData, the prefs flag and the filled-in value from
                                // the server as they were.
                                if (bankDetailArray!= null && bankDetailArray.length() >0){
                                    JSONObject bankDetailData = bankDetailArray.getJSONObject(0);
                                    BankDetail bankDetail = new BankDetail();
                                    // Each field is copied by its server key through the
                                    // CommonUtils helpers, so the setters receive whatever those
                                    // helpers return for absent keys.
                                    bankDetail.setId(CommonUtils.checkKeyStringExists(bankDetailData,"id"));
                                    bankDetail.setAccountHolder(CommonUtils.checkKeyStringExists(bankDetailData,"account_holder"));
                                    bankDetail.setAccountNo(CommonUtils.checkKeyStringExists(bankDetailData,"account_no"));
                                    bankDetail.setBankName(CommonUtils.checkKeyStringExists(bankDetailData,"bank_name"));
                                    bankDetail.setIfscCode(CommonUtils.checkKeyStringExists(bankDetailData,"ifsc_code"));
                                    bankDetail.setAccountType(CommonUtils.checkKeyStringExists(bankDetailData,"account_type"));
                                    bankDetail.setCountry(CommonUtils.checkKeyStringExists(bankDetailData,"country"));
                                    bankDetail.setState(CommonUtils.checkKeyStringExists(bankDetailData,"state"));
                                    bankDetail.setPanCard(CommonUtils.checkKeyStringExists(bankDetailData,"pan_card"));
                                    bankDetail.setAdharCard(CommonUtils.checkKeyStringExists(bankDetailData,"adhar_card"));
                                    bankDetail.setGstCard(CommonUtils.checkKeyStringExists(bankDetailData,"gst_card"));
                                    bankDetail.setAccountStatement(CommonUtils.checkKeyStringExists(bankDetailData,"account_statement"));
                                    bankDetail.setApproved(CommonUtils.checkKeyBooleanExists(bankDetailData,"approved"));
                                    // The prefs flag is written before the LiveData updates, so an
                                    // observer that reads prefs already sees it set.
                                    prefs.setBankDetail(true);
                                    bankDetailLiveData.setValue(bankDetail);
                                    // Overrides the is_bank_detail_filled value set above, because
                                    // an account was returned.
                                    hasBankDetailLiveData.setValue(true);
                                }

                            }
                            // Published even when detail is missing, in which case observers
                            // receive an empty list.
                            banksLiveData.setValue(listBanks);
                            callback.onSuccess();

                        } else {
                            // The fallback has no space after the colon; for example, statusType
                            // "failed" gives "Error Code:failed".
                            String errorMsg = "Error Code:" + statusType;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            callback.onError(errorMsg);

                        }
                    } else {
                        callback.onError("");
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
     * options goes unchanged to updateBankDetails on ApiInterface, together with the token and the
     * stored user id. No connectivity check is made here.
     */
    public void updateBankDetails(HashMap<String,String> options, final CustomProgressDialog.ProgressDialogHandler callback){
        if (context == null) {
            context = MyApplication.get();
        }
        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }
        callback.onShowProgress();
        String authToken = "Token "+prefs.getToken();
        Call<ResponseBody> call = ApiClient.getClient().create(ApiInterface.class).updateBankDetails(authToken,prefs.getUserId(),options);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        String statusType;
                        LogUtil.d(responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        statusType = jsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess runs first. The toast then shows the server's message, or
                            // the fixed text when message is absent.
                            callback.onSuccess();
                            String successMsg = jsonObject.has("message") ? jsonObject.getString("message") : "Your bank detail has been updated and submitted successfully";
                            Toast.makeText(context, successMsg, Toast.LENGTH_LONG).show();

                            JSONObject details = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            // Here bank_account is read as a single object, and the prefs flag is
                            // set only when detail and that object are both present.
                            JSONObject bankDetail = details!=null && details.has("bank_account") ? details.getJSONObject("bank_account") : null;
                            if (bankDetail!= null) {
                                prefs.setBankDetail(true);
                            }

                        } else {
                            String errorMsg = "Error Code:" + statusType;
                            if (jsonObject.has("message")) {
                                errorMsg = jsonObject.getString("message");
                            }
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            callback.onError(errorMsg);

                        }
                    } else {
                        // A null body, as Retrofit gives for non-2xx responses, reports an empty
                        // message with no toast.
                        callback.onError("");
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
                // Transport failures are logged and forwarded without a toast, unlike the server
                // error branch above.
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());

            }
        });
    }
}
