/*
 * Loads the signed-in user's transactions from the server and hands them to the UI through
 * LiveData fields. The public getTransactions and getTransaction first check connectivity, then
 * pass the work to private methods that queue Retrofit calls sent with the stored token and user
 * id. enableEmailNotification sends a preference flag the same way. Each onResponse parses the
 * JSON body by hand and calls onSuccess on the caller's progress handler when statusType is
 * success, then publishes the parsed models. Other outcomes go to onError, with a toast on most
 * paths. The context and prefs fields are filled on first use and shared by all calls.
 */
package com.torsaria.myTransactionsView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.groupsView.model.GroupUser;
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
 * Besides the lazily resolved context and prefs, it keeps no request state. Each request is a
 * fresh Retrofit call whose results land in the LiveData fields below, so observers see the latest
 * response of each kind.
 */
public class TransactionViewModel extends ViewModel {

    /**
     * Only getTransactions sets this. It becomes true as soon as the connectivity check passes,
     * before the request is sent, so it reflects the device check and not whether the server
     * answered. getTransaction leaves it alone and shows a toast instead.
     */
    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    /**
     * Receives the parsed list after a success response that has a detail object. It gets an empty
     * list when detail has no transaction_list. It keeps its previous value when detail is missing
     * or parsing throws before the list is published.
     */
    public MutableLiveData<List<MyTransaction>> transactionsLiveDataList = new MutableLiveData<>();
    /**
     * Receives one fully parsed transaction from getTransactionDetail, with its refund entries and
     * its merged session-day and module lists.
     */
    public MutableLiveData<MyTransaction> transactionLiveData = new MutableLiveData<>();
    /**
     * Filled from the email_notification_receive flag of the list response detail, before any
     * transaction is parsed. enableEmailNotification never writes to it, so it changes only when a
     * list is loaded.
     */
    public MutableLiveData<Boolean> isEmailNotificationEnabled = new MutableLiveData<>();
    /**
     * Rows for the monthly-sheet picker: first a row with the download_monthly_detail label and
     * value -1, then one row per sheet with a date-range label and the sheet link as its value.
     */
    public MutableLiveData<List<RowItem>> monthlySheetLiveData = new MutableLiveData<>();
    /**
     * Resolved from MyApplication.get() on first use by any request method. The callbacks reuse it
     * for toasts, resource strings and the login redirect.
     */
    private Context context;
    /**
     * Created on first use by the private request methods and by enableEmailNotification. It
     * supplies the token, and for the transaction calls the user id, sent with the request.
     */
    private SharedPrefsHandler prefs;

    /**
     * Entry point for the paged list. Empty or blank fromDate and toDate mean no date filter, but
     * both must be non-null because getTransactionList trims them. Offline, only internetAvailable
     * is set to false and the progress handler is never called, so callers get neither
     * onShowProgress nor onError in that case.
     */
    public void getTransactions(final String fromDate, final String toDate, final boolean salesOnly, final int limit, final int offset, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (null == context) {
            context = MyApplication.get();
        }
        if (null == context) {
            prefs = new SharedPrefsHandler(context);
        }
        // The connectivity check gates the request. internetAvailable is set to true before the
        // call is made, so a later server or network failure still leaves it true.
        if(CommonUtils.isNetworkAvailable(context)) {
            internetAvailable.setValue(true);

            // getTransactionList shows progress itself and creates prefs if it is still null, so
            // it does not depend on the lines above having done so.
            getTransactionList(fromDate, toDate, salesOnly, limit, offset, progressDialogHandler);

        } else {
            internetAvailable.setValue(false);
        }
    }

    /**
     * Loads one transaction by id. Offline, it shows the internet_check_msg toast and returns
     * without calling the progress handler or touching any LiveData. Online, the work continues in
     * getTransactionDetail.
     */
    public void getTransaction(final String transactionID, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (null == context) {
            context = MyApplication.get();
        }
        if (null == context) {
            prefs = new SharedPrefsHandler(context);
        }
        if(CommonUtils.isNetworkAvailable(context)) {
            getTransactionDetail(transactionID, progressDialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the query map and queues the list request. Results arrive later in the callback,
     * which publishes to isEmailNotificationEnabled, transactionsLiveDataList and
     * monthlySheetLiveData in that order.
     */
    private void getTransactionList(String fromDate, String toDate, boolean salesOnly, int limit, int offset, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Progress is shown before the request is built. The callback paths below report back
        // through onSuccess or onError.
        progressDialogHandler.onShowProgress();
        if (null == context) {
            context = MyApplication.get();
        }
        // This check runs on its own, so prefs exists before the token and user id are read for
        // the call, whatever path led here.
        if (null == prefs) {
            prefs = new SharedPrefsHandler(context);
        }
        HashMap<String, String> params = new HashMap<>();
        // limit and offset are sent as decimal strings: limit 20 and offset 40 become "20" and
        // "40". The offset is used as given, so paging arithmetic belongs to the caller.
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        // Blank strings count as no filter. For example "  " trims to length 0 and the from key is
        // left out of the query; the same rule applies to to.
        if (fromDate.trim().length() > 0) {
            params.put("from", fromDate);
        }
        if (toDate.trim().length() > 0) {
            params.put("to", toDate);
        }
        // Only true adds type=sale. With false, no type key is sent at all.
        if (salesOnly) {
            params.put("type", "sale");
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The Authorization value is "Token " followed by the stored token, sent with the stored
        // user id and the query map.
        Call<ResponseBody> call = apiService.getMyTransactions("Token " + prefs.getToken(), prefs.getUserId(), params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for unsuccessful HTTP responses, so a null body
                    // drops through to the 401 check or the generic error branch.
                    if(null != response.body()) {
                        // string() consumes the body stream, so it is read once into a local and
                        // parsed from there. An IOException while reading goes to the catch at the
                        // end.
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jObjectResult = new JSONObject(responseBody);
                        // getString throws JSONException when statusType is absent. That jumps to
                        // the catch, which reports the exception message through onError without a
                        // toast.
                        String statusType = jObjectResult.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the detail is parsed. A JSONException raised
                            // further down therefore still reaches onError afterwards, and any
                            // LiveData already set before the failure keeps its new value.
                            progressDialogHandler.onSuccess();
                            JSONObject jDetail;
                            if (jObjectResult.has("detail")) {
                                jDetail = jObjectResult.getJSONObject("detail");
                            } else {
                                jDetail = null;
                            }
                            // Without a detail object the success path ends here and no LiveData
                            // is updated.
                            if (null != jDetail) {
                                List<MyTransaction> transactionList = new ArrayList<>();
                                // Set before the list is parsed, so it is published even if a
                                // later transaction entry fails to parse.
                                isEmailNotificationEnabled.setValue(CommonUtils.checkKeyBooleanExists(jDetail, "email_notification_receive"));
                                JSONArray jTransactionList;
                                if (jDetail.has("transaction_list")) {
                                    jTransactionList = jDetail.getJSONArray("transaction_list");
                                } else {
                                    jTransactionList = null;
                                }
                                if (null != jTransactionList) {
                                    // Entries keep server order. Skipped entries leave no gap in
                                    // the output list.
                                    for (int i = 0; i < jTransactionList.length(); i++) {
                                        JSONObject jTransaction = jTransactionList.getJSONObject(i);
                                        // Refunds still in progress are left out. A status of
                                        // refund_initiated or refund_requested in any letter case
                                        // is skipped; any other status is kept. For example
                                        // "Refund_Requested" is dropped and "refunded" becomes a
                                        // transaction.
                                        if (CommonUtils.checkKeyStringExists(jTransaction, "status").equalsIgnoreCase("refund_initiated") || CommonUtils.checkKeyStringExists(jTransaction, "status").equalsIgnoreCase("refund_requested")) {
                                            //skip
                                        } else {
                                            MyTransaction transaction = new MyTransaction();
                                            transaction.setTransactionId(CommonUtils.checkKeyStringExists(jTransaction, "id"));
                                            transaction.setRefundId(CommonUtils.checkKeyStringExists(jTransaction, "refund_transaction_reference_id"));
                                            transaction.setPurchaseType(CommonUtils.checkKeyStringExists(jTransaction, "purchase_type"));
                                            // getJSONObject throws when user is missing or not an
                                            // object. That aborts parsing of the whole response,
                                            // not just this entry.
                                            JSONObject juserobject = jTransaction.getJSONObject("user");
                                            // The last GroupUser argument is an empty string for
                                            // both the buyer and the author.
                                            GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(juserobject, "id"), CommonUtils.checkKeyStringExists(juserobject, "first_name"), CommonUtils.checkKeyStringExists(juserobject, "last_name"), CommonUtils.checkKeyStringExists(juserobject, "username"), CommonUtils.checkKeyStringExists(juserobject, "email"), CommonUtils.checkKeyStringExists(juserobject, "phone"), CommonUtils.checkKeyStringExists(juserobject, "profile_type"), CommonUtils.checkKeyStringExists(juserobject, "profile_picture_url"), "");
                                            // Author is optional. Any exception while reading it
                                            // is only logged, and the transaction is kept with no
                                            // author set.
                                            try {
                                                JSONObject jAuthor = CommonUtils.checkKeyObjectExists(jTransaction, "author");
                                                if (jAuthor != null) {
                                                    GroupUser author = new GroupUser(CommonUtils.checkKeyStringExists(jAuthor, "id"), CommonUtils.checkKeyStringExists(jAuthor, "first_name"), CommonUtils.checkKeyStringExists(jAuthor, "last_name"), CommonUtils.checkKeyStringExists(jAuthor, "username"), CommonUtils.checkKeyStringExists(jAuthor, "email"), CommonUtils.checkKeyStringExists(jAuthor, "phone"), CommonUtils.checkKeyStringExists(jAuthor, "profile_type"), CommonUtils.checkKeyStringExists(jAuthor, "profile_picture_url"), "");
                                                    transaction.setAuthor(author);
                                                }
                                            } catch (Exception e) {
                                                LogUtil.e(e.getMessage());
                                            }
                                            transaction.setPurchasedBy(user);
                                            transaction.setProductName(CommonUtils.checkKeyStringExists(jTransaction, "product_name"));
                                            transaction.setPrice(CommonUtils.checkKeyStringExists(jTransaction, "price"));
                                            transaction.setPurchaseAmount(CommonUtils.checkKeyStringExists(jTransaction, "amount"));
                                            transaction.setPurchaseCurrency(CommonUtils.checkKeyStringExists(jTransaction, "currency_symbol"));
                                            transaction.setPayUTransactionId(CommonUtils.checkKeyStringExists(jTransaction, "transaction_id"));
                                            transaction.setPaymentId(CommonUtils.checkKeyStringExists(jTransaction, "payment_id"));
                                            transaction.setStatus(CommonUtils.checkKeyStringExists(jTransaction, "status"));
                                            // True when the lowercased status contains refund
                                            // anywhere. For example "refunded" and
                                            // "partial_refund" give true and "paid" gives false.
                                            // The two in-progress refund statuses never reach this
                                            // line because they were skipped above.
                                            transaction.setRefundApplied(CommonUtils.checkKeyStringExists(jTransaction, "status").equalsIgnoreCase("refunded") || CommonUtils.checkKeyStringExists(jTransaction, "status").toLowerCase().contains("refund"));
                                            transaction.setPaymentDateTime(CommonUtils.checkKeyStringExists(jTransaction, "payment_date_time"));
                                            transaction.setRefundDateTime(CommonUtils.checkKeyStringExists(jTransaction, "refund_date_time"));
                                            transaction.setPaymentMode(CommonUtils.checkKeyStringExists(jTransaction, "payment_mode"));
                                            transaction.setProductType(CommonUtils.checkKeyStringExists(jTransaction, "product_type"));
                                            transaction.setProductId(CommonUtils.checkKeyStringExists(jTransaction, "product_id"));
                                            transaction.setPaymentResponse(CommonUtils.checkKeyStringExists(jTransaction, "payment_response"));
                                            transaction.setIgst(CommonUtils.checkKeyStringExists(jTransaction, "igst"));
                                            transaction.setCgst(CommonUtils.checkKeyStringExists(jTransaction, "cgst"));
                                            transaction.setSgst(CommonUtils.checkKeyStringExists(jTransaction, "sgst"));
                                            transaction.setTaxRate(CommonUtils.checkKeyStringExists(jTransaction, "tax_rate"));
                                            transaction.setCompanyName(CommonUtils.checkKeyStringExists(jTransaction, "company_name"));
                                            transaction.setGstState(CommonUtils.checkKeyStringExists(jTransaction, "gst_state"));
                                            transaction.setTaxAmount(CommonUtils.checkKeyStringExists(jTransaction, "tax_amount"));
                                            transaction.setBankCharges(CommonUtils.checkKeyStringExists(jTransaction, "bank_charges"));
                                            transaction.setInvoiceSent(CommonUtils.checkKeyBooleanExists(jTransaction, "is_invoice_sent"));
                                            // session_days and course_modules are required arrays.
                                            // If either is missing, the JSONException ends parsing
                                            // of the whole response.
                                            JSONArray jSessionDayList = jTransaction.getJSONArray("session_days");
                                            JSONArray jCourseModuleList = jTransaction.getJSONArray("course_modules");
                                            List<SessionDay> sessionDayList = new ArrayList<>();
                                            for (int j = 0; j < jSessionDayList.length(); j++) {
                                                JSONObject jSessionDay = jSessionDayList.getJSONObject(j);
                                                SessionDay day = new SessionDay();
                                                day.setId(CommonUtils.checkKeyStringExists(jSessionDay, "id"));
                                                day.setName(CommonUtils.checkKeyStringExists(jSessionDay, "name"));
                                                day.setDate(CommonUtils.checkKeyStringExists(jSessionDay, "day_date"));
                                                day.setCancelRequested(CommonUtils.checkKeyBooleanExists(jSessionDay, "refund_cancel_requested"));
                                                sessionDayList.add(day);
                                            }
                                            List<Modules> moduleList = new ArrayList<>();
                                            // Modules without a price object are dropped without
                                            // notice, so moduleList can be shorter than
                                            // course_modules.
                                            for (int j = 0; j < jCourseModuleList.length(); j++) {
                                                JSONObject jCourseModule = jCourseModuleList.getJSONObject(j);
                                                JSONObject jPrice = CommonUtils.checkKeyObjectExists(jCourseModule, "price");
                                                if (null != jPrice) {
                                                    Currency price = new Currency(CommonUtils.checkKeyStringExists(jPrice, "id"), CommonUtils.checkKeyStringExists(jPrice, "tier"), CommonUtils.checkKeyStringExists(jPrice, "price"), CommonUtils.checkKeyStringExists(jPrice, "price"), "");
                                                    Modules module = new Modules(CommonUtils.checkKeyStringExists(jCourseModule, "id"), CommonUtils.checkKeyStringExists(jCourseModule, "module_name"), CommonUtils.checkKeyStringExists(jCourseModule, "price"), CommonUtils.checkKeyStringExists(jCourseModule, "currency"), CommonUtils.checkKeyStringExists(jCourseModule, "module_video"));
                                                    module.setModuleCurrency(price);
                                                    module.setPurchased(CommonUtils.checkKeyBooleanExists(jCourseModule, "is_purchased"));
                                                    module.setCurrencySymbol(CommonUtils.checkKeyStringExists(jCourseModule, "currency_symbol"));
                                                    moduleList.add(module);
                                                }
                                            }
                                            transaction.setSessionDays(sessionDayList);
                                            transaction.setCourseModules(moduleList);
                                            transactionList.add(transaction);
                                        }
                                    }
                                }
                                // Published even when transaction_list is missing or every entry
                                // was skipped; observers then get an empty list.
                                transactionsLiveDataList.setValue(transactionList);

                                List<RowItem> sheetList = new ArrayList<>();
                                JSONArray jSheetList;
                                if (jDetail.has("monthly_sheets")) {
                                    jSheetList = jDetail.getJSONArray("monthly_sheets");
                                } else {
                                    jSheetList = null;
                                }
                                // The placeholder row is added first and always, with value -1, so
                                // after a successful response with detail the sheet list has at
                                // least one row.
                                sheetList.add(new RowItem(context.getResources().getString(R.string.download_monthly_detail), "-1"));
                                if (null != jSheetList) {
                                    for (int i = 0; i < jSheetList.length(); i++) {
                                        JSONObject jSheet = jSheetList.getJSONObject(i);

                                        // Each label is the from_date and to_date, both
                                        // reformatted from the yyyy-MM-dd'T'HH:mm:ss pattern to
                                        // dd-MMM-yyyy and joined by " to ". The row value is the
                                        // sheet_link string.
                                        RowItem sheet = new RowItem(CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(jSheet, "from_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy") + " to " + CommonUtils.changeDateFormat(CommonUtils.checkKeyStringExists(jSheet, "to_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy"), CommonUtils.checkKeyStringExists(jSheet, "sheet_link"));
                                        sheetList.add(sheet);
                                    }
                                }
                                monthlySheetLiveData.setValue(sheetList);
                            }
                        } else {
                            // A non-success statusType uses the server message when there is one.
                            // Otherwise the text is "Error Code: " plus the statusType, so a
                            // statusType of fail gives "Error Code: fail".
                            String message;
                            if (jObjectResult.has("message")) {
                                message = jObjectResult.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    }  else if(response.code() == 401) {
                        progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Any other response without a body shows the error-code string with the
                        // HTTP code appended, so a 500 gives that text followed by 500, and
                        // onError gets the same text.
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

            // Runs when no HTTP response was received. An IOException, such as a connection
            // failure or timeout, gets the internet-check toast and anything else gets the generic
            // message. t.getMessage() can be null, and onError then receives null.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                LogUtil.e(t.getMessage());
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches one transaction and builds a MyTransaction that holds its purchase data, its refund
     * entries as separate MyTransaction objects, and session-day and module lists that merge
     * purchased and refunded items.
     */
    private void getTransactionDetail(String transactionID, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        if (null == context) {
            context = MyApplication.get();
        }
        if (null == prefs) {
            prefs = new SharedPrefsHandler(context);
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Uses the same Token header and user id as the list call, with the transaction id added.
        Call<ResponseBody> call = apiService.getMyTransactionDetail("Token " + prefs.getToken(), prefs.getUserId(), transactionID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(null != response.body()) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jObjectResult = new JSONObject(responseBody);
                        String statusType = jObjectResult.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            JSONObject jDetail;
                            if (jObjectResult.has("detail")) {
                                jDetail = jObjectResult.getJSONObject("detail");
                            }else {
                                jDetail = null;
                            }
                            if (null != jDetail) {
                                // transaction_obj is required inside detail. Without it the
                                // JSONException reaches onError after onSuccess has already fired.
                                JSONObject jTransaction = jDetail.getJSONObject("transaction_obj");
                                MyTransaction transaction = new MyTransaction();
                                transaction.setTransactionId(CommonUtils.checkKeyStringExists(jTransaction, "id"));
                                transaction.setRefundId(CommonUtils.checkKeyStringExists(jTransaction, "refund_transaction_reference_id"));
                                transaction.setPurchaseType(CommonUtils.checkKeyStringExists(jTransaction, "purchase_type"));
                                // As in the list parse, a missing user object aborts the whole
                                // response, while the author below is optional and only logged on
                                // failure.
                                JSONObject juserobject = jTransaction.getJSONObject("user");
                                GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(juserobject, "id"), CommonUtils.checkKeyStringExists(juserobject, "first_name"), CommonUtils.checkKeyStringExists(juserobject, "last_name"), CommonUtils.checkKeyStringExists(juserobject, "username"), CommonUtils.checkKeyStringExists(juserobject, "email"), CommonUtils.checkKeyStringExists(juserobject, "phone"), CommonUtils.checkKeyStringExists(juserobject, "profile_type"), CommonUtils.checkKeyStringExists(juserobject, "profile_picture_url"), "");
                                try {
                                    JSONObject jAuthor = CommonUtils.checkKeyObjectExists(jTransaction, "author");
                                    if (jAuthor != null) {
                                        GroupUser author = new GroupUser(CommonUtils.checkKeyStringExists(jAuthor, "id"), CommonUtils.checkKeyStringExists(jAuthor, "first_name"), CommonUtils.checkKeyStringExists(jAuthor, "last_name"), CommonUtils.checkKeyStringExists(jAuthor, "username"), CommonUtils.checkKeyStringExists(jAuthor, "email"), CommonUtils.checkKeyStringExists(jAuthor, "phone"), CommonUtils.checkKeyStringExists(jAuthor, "profile_type"), CommonUtils.checkKeyStringExists(jAuthor, "profile_picture_url"), "");
                                        transaction.setAuthor(author);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                                transaction.setPurchasedBy(user);
                                transaction.setProductName(CommonUtils.checkKeyStringExists(jTransaction, "product_name"));
                                transaction.setPurchaseAmount(CommonUtils.checkKeyStringExists(jTransaction, "amount"));
                                transaction.setPrice(CommonUtils.checkKeyStringExists(jTransaction, "price"));
                                transaction.setPurchaseCurrency(CommonUtils.checkKeyStringExists(jTransaction, "currency_symbol"));
                                transaction.setPayUTransactionId(CommonUtils.checkKeyStringExists(jTransaction, "transaction_id"));
                                transaction.setPaymentId(CommonUtils.checkKeyStringExists(jTransaction, "payment_id"));
                                transaction.setStatus(CommonUtils.checkKeyStringExists(jTransaction, "status"));
                                transaction.setRefundApplied(CommonUtils.checkKeyStringExists(jTransaction, "status").equalsIgnoreCase("refunded") || CommonUtils.checkKeyStringExists(jTransaction, "status").toLowerCase().contains("refund"));
                                transaction.setPaymentDateTime(CommonUtils.checkKeyStringExists(jTransaction, "payment_date_time"));
                                transaction.setRefundDateTime(CommonUtils.checkKeyStringExists(jTransaction, "refund_date_time"));
                                transaction.setPaymentMode(CommonUtils.checkKeyStringExists(jTransaction, "payment_mode"));
                                transaction.setProductType(CommonUtils.checkKeyStringExists(jTransaction, "product_type"));
                                transaction.setProductId(CommonUtils.checkKeyStringExists(jTransaction, "product_id"));
                                transaction.setPaymentResponse(CommonUtils.checkKeyStringExists(jTransaction, "payment_response"));
                                // Beyond the list parse, the detail parse also reads
                                // session_price, the tax-applied flags, the invoice links and the
                                // penalty and refund amounts.
                                transaction.setSessionPrice(CommonUtils.checkKeyStringExists(jTransaction, "session_price"));
                                transaction.setIgst(CommonUtils.checkKeyStringExists(jTransaction, "igst"));
                                transaction.setCgst(CommonUtils.checkKeyStringExists(jTransaction, "cgst"));
                                transaction.setSgst(CommonUtils.checkKeyStringExists(jTransaction, "sgst"));
                                transaction.setTaxRate(CommonUtils.checkKeyStringExists(jTransaction, "tax_rate"));
                                transaction.setCompanyName(CommonUtils.checkKeyStringExists(jTransaction, "company_name"));
                                transaction.setGstState(CommonUtils.checkKeyStringExists(jTransaction, "gst_state"));
                                transaction.setTaxAmount(CommonUtils.checkKeyStringExists(jTransaction, "tax_amount"));
                                transaction.setBankCharges(CommonUtils.checkKeyStringExists(jTransaction, "bank_charges"));
                                transaction.setIgstApplied(CommonUtils.checkKeyBooleanExists(jTransaction, "igst_applied"));
                                transaction.setCgstSgstApplied(CommonUtils.checkKeyBooleanExists(jTransaction, "cgst_sgst_applied"));
                                transaction.setTaxApplied(CommonUtils.checkKeyBooleanExists(jTransaction, "tax_applied"));
                                transaction.setDownloadOwnerInvoice(CommonUtils.checkKeyStringExists(jTransaction, "owner_invoice"));
                                transaction.setDownloadUserInvoice(CommonUtils.checkKeyStringExists(jTransaction, "user_refund_invoice"));
                                transaction.setInvoiceSent(CommonUtils.checkKeyBooleanExists(jTransaction, "is_invoice_sent"));
                                transaction.setOwnerPenaltyInvoice(CommonUtils.checkKeyStringExists(jTransaction, "owner_penalty_invoice"));
                                transaction.setMentorPenaltyTransactionId(CommonUtils.checkKeyStringExists(jTransaction, "mentor_penalty_transaction_reference_id"));
                                transaction.setMentorTotalPenalty(CommonUtils.checkKeyStringExists(jTransaction, "mentor_total_with_penalty"));
                                transaction.setRefundValue(CommonUtils.checkKeyStringExists(jTransaction, "refund_value"));
                                transaction.setMentorRefundTaxAmount(CommonUtils.checkKeyStringExists(jTransaction, "mentor_refund_tax_amount"));
                                transaction.setMentorPenalty(CommonUtils.checkKeyStringExists(jTransaction, "mentor_penality"));
                                transaction.setFullCoursePurchase(CommonUtils.checkKeyBooleanExists(jTransaction, "is_full_course_purchase"));
                                transaction.setRefundPrice(CommonUtils.checkKeyStringExists(jTransaction, "refund_price"));
                                transaction.setRefundTaxAmount(CommonUtils.checkKeyStringExists(jTransaction, "refund_tax_amount"));
                                transaction.setTotalRefunded(CommonUtils.checkKeyStringExists(jTransaction, "total_refunded"));
                                transaction.setMentorPenaltyTax(CommonUtils.checkKeyStringExists(jTransaction, "mentor_penalty_tax"));
                                // session_days is required here as well; getJSONArray throws when
                                // it is absent.
                                JSONArray jSessionDayList = jTransaction.getJSONArray("session_days");
                                // Each session day id is stored as both key and value, so the map
                                // works only as a membership set for the refund merge below.
                                // Duplicate ids within session_days are all added to the list but
                                // collapse to one map entry.
                                Map<String, String> sessionDayIdMap = new HashMap<>();
                                List<SessionDay> sessionDayList = new ArrayList<>();
                                List<MyTransaction> refundedTransaction = new ArrayList<>();
                                for (int j = 0; j < jSessionDayList.length(); j++) {
                                    JSONObject jSessionDay = jSessionDayList.getJSONObject(j);
                                    SessionDay day = new SessionDay();
                                    day.setId(CommonUtils.checkKeyStringExists(jSessionDay, "id"));
                                    day.setName(CommonUtils.checkKeyStringExists(jSessionDay, "name"));
                                    day.setDate(CommonUtils.checkKeyStringExists(jSessionDay, "day_date"));
                                    day.setCancelRequested(CommonUtils.checkKeyBooleanExists(jSessionDay, "refund_cancel_requested"));
                                    sessionDayList.add(day);
                                    sessionDayIdMap.put(CommonUtils.checkKeyStringExists(jSessionDay, "id"), CommonUtils.checkKeyStringExists(jSessionDay, "id"));
                                }
                                // The refund key must be present, even as an empty array, or
                                // getJSONArray throws and the whole detail parse ends.
                                JSONArray jCourseModuleList = jTransaction.getJSONArray("course_modules");
                                JSONArray jRefundedTransactionList = jTransaction.getJSONArray("refund");
                                // Only ids of modules that had a price object go into this map. A
                                // module dropped for lacking a price therefore counts as missing
                                // when it appears in a refund entry.
                                Map<String, String> moduleIdMap = new HashMap<>();
                                List<Modules> moduleList = new ArrayList<>();
                                for (int j = 0; j < jCourseModuleList.length(); j++) {
                                    JSONObject jCourseModule = jCourseModuleList.getJSONObject(j);
                                    JSONObject jPrice = CommonUtils.checkKeyObjectExists(jCourseModule, "price");
                                    if (null != jPrice) {
                                        Currency price = new Currency(CommonUtils.checkKeyStringExists(jPrice, "id"), CommonUtils.checkKeyStringExists(jPrice, "tier"), CommonUtils.checkKeyStringExists(jPrice, "price"), CommonUtils.checkKeyStringExists(jPrice, "price"), "");
                                        Modules module = new Modules(CommonUtils.checkKeyStringExists(jCourseModule, "id"), CommonUtils.checkKeyStringExists(jCourseModule, "module_name"), CommonUtils.checkKeyStringExists(jCourseModule, "price"), CommonUtils.checkKeyStringExists(jCourseModule, "currency"), CommonUtils.checkKeyStringExists(jCourseModule, "module_video"));
                                        module.setModuleCurrency(price);
                                        module.setPurchased(CommonUtils.checkKeyBooleanExists(jCourseModule, "is_purchased"));
                                        module.setCurrencySymbol(CommonUtils.checkKeyStringExists(jCourseModule, "currency_symbol"));
                                        module.setPurchasedFromiOS(CommonUtils.checkKeyBooleanExists(jCourseModule, "purchased_from_ios"));
                                        // A single module flagged purchased_from_ios marks the
                                        // whole transaction. The flag is only ever set to true
                                        // here, never back to false.
                                        if (CommonUtils.checkKeyBooleanExists(jCourseModule, "purchased_from_ios")) {
                                            transaction.setPurchasedFromiOS(true);
                                        }
                                        moduleList.add(module);
                                        moduleIdMap.put(CommonUtils.checkKeyStringExists(jCourseModule, "id"), CommonUtils.checkKeyStringExists(jCourseModule, "id"));
                                    }
                                }
                                // Refunded modules and days missing from the purchase lists are appended to them
                                for (int j = 0; j < jRefundedTransactionList.length(); j++) {
                                    // Example: purchased modules A and B, and one refund entry
                                    // listing B and C. This entry's refundedModuleList becomes B,
                                    // C, while moduleList grows to A, B, C because only C is
                                    // absent from moduleIdMap.
                                    JSONObject jRefundedTransaction = jRefundedTransactionList.getJSONObject(j);
                                    List<Modules> refundedModuleList = new ArrayList<>();
                                    List<SessionDay> refundedSessionDayList = new ArrayList<>();
                                    // Both refund_modules and refund_or_cancel_days must exist in
                                    // every refund entry, possibly empty, or parsing of the whole
                                    // detail ends.
                                    JSONArray jRefundedModuleList = jRefundedTransaction.getJSONArray("refund_modules");
                                    JSONArray jRefundedSessionDayList = jRefundedTransaction.getJSONArray("refund_or_cancel_days");
                                    for (int k = 0; k < jRefundedModuleList.length(); k++) {
                                        JSONObject jRefundedModule = jRefundedModuleList.getJSONObject(k);
                                        // A refunded module, unlike a purchased one, must carry a
                                        // price object; getJSONObject throws when it is absent.
                                        JSONObject jPrice = jRefundedModule.getJSONObject("price");
                                        Currency price = new Currency(CommonUtils.checkKeyStringExists(jPrice, "id"), CommonUtils.checkKeyStringExists(jPrice, "tier"), CommonUtils.checkKeyStringExists(jPrice, "price"), CommonUtils.checkKeyStringExists(jPrice, "price"), "");
                                        Modules module = new Modules(CommonUtils.checkKeyStringExists(jRefundedModule, "id"), CommonUtils.checkKeyStringExists(jRefundedModule, "module_name"), CommonUtils.checkKeyStringExists(jRefundedModule, "price"), CommonUtils.checkKeyStringExists(jRefundedModule, "currency"), CommonUtils.checkKeyStringExists(jRefundedModule, "module_video"));
                                        module.setModuleCurrency(price);
                                        module.setPurchased(CommonUtils.checkKeyBooleanExists(jRefundedModule, "is_purchased"));
                                        module.setCurrencySymbol(CommonUtils.checkKeyStringExists(jRefundedModule, "currency_symbol"));
                                        module.setPurchasedFromiOS(CommonUtils.checkKeyBooleanExists(jRefundedModule, "purchased_from_ios"));
                                        // Refunded modules can also set the parent's iOS flag, by
                                        // the same true-only rule as purchased modules.
                                        if (CommonUtils.checkKeyBooleanExists(jRefundedModule, "purchased_from_ios")) {
                                            transaction.setPurchasedFromiOS(true);
                                        }
                                        refundedModuleList.add(module);
                                        // moduleIdMap is not updated when a module is appended. An
                                        // id missing from the purchase list that appears in two
                                        // refund entries is therefore appended once per entry.
                                        if (!moduleIdMap.containsKey(CommonUtils.checkKeyStringExists(jRefundedModule, "id"))) {
                                            moduleList.add(module);
                                        }
                                    }
                                    for (int k = 0; k < jRefundedSessionDayList.length(); k++) {
                                        JSONObject jRefundedSessionDay = jRefundedSessionDayList.getJSONObject(k);
                                        SessionDay day = new SessionDay();
                                        day.setId(CommonUtils.checkKeyStringExists(jRefundedSessionDay, "id"));
                                        day.setName(CommonUtils.checkKeyStringExists(jRefundedSessionDay, "name"));
                                        day.setDate(CommonUtils.checkKeyStringExists(jRefundedSessionDay, "day_date"));
                                        day.setCancelRequested(CommonUtils.checkKeyBooleanExists(jRefundedSessionDay, "refund_cancel_requested"));
                                        refundedSessionDayList.add(day);
                                        // Days follow the same membership rule. A refunded day
                                        // whose id was not among the purchased session_days is
                                        // appended to sessionDayList, and every refunded day goes
                                        // into this entry's refundedSessionDayList.
                                        if (!sessionDayIdMap.containsKey(CommonUtils.checkKeyStringExists(jRefundedSessionDay, "id"))) {
                                            sessionDayList.add(day);
                                        }
                                    }

                                    MyTransaction refTrans = new MyTransaction();
                                    refTrans.setTransactionId(CommonUtils.checkKeyStringExists(jRefundedTransaction, "id"));
                                    refTrans.setRefundId(CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_transaction_reference_id"));
                                    refTrans.setPurchaseType(CommonUtils.checkKeyStringExists(jRefundedTransaction, "purchase_type"));
                                    refTrans.setProductName(CommonUtils.checkKeyStringExists(jRefundedTransaction, "product_name"));
                                    refTrans.setPurchaseAmount(CommonUtils.checkKeyStringExists(jRefundedTransaction, "amount"));
                                    refTrans.setPrice(CommonUtils.checkKeyStringExists(jRefundedTransaction, "price"));
                                    // The currency symbol is read from the parent transaction
                                    // object, not from the refund entry, so each refund shows the
                                    // purchase currency.
                                    refTrans.setPurchaseCurrency(CommonUtils.checkKeyStringExists(jTransaction, "currency_symbol"));
                                    refTrans.setPayUTransactionId(CommonUtils.checkKeyStringExists(jRefundedTransaction, "transaction_id"));
                                    refTrans.setPaymentId(CommonUtils.checkKeyStringExists(jRefundedTransaction, "payment_id"));
                                    // A refund's status comes from refund_status and its refund
                                    // time from refund_approve_date_time, not from the status and
                                    // refund_date_time keys used for the parent.
                                    refTrans.setStatus(CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_status"));
                                    refTrans.setRefundApplied(CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_status").equalsIgnoreCase("refunded") || CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_status").toLowerCase().contains("refund"));
                                    refTrans.setPaymentDateTime(CommonUtils.checkKeyStringExists(jRefundedTransaction, "payment_date_time"));
                                    refTrans.setRefundDateTime(CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_approve_date_time"));
                                    refTrans.setPaymentMode(CommonUtils.checkKeyStringExists(jRefundedTransaction, "payment_mode"));
                                    refTrans.setProductType(CommonUtils.checkKeyStringExists(jRefundedTransaction, "product_type"));
                                    refTrans.setProductId(CommonUtils.checkKeyStringExists(jRefundedTransaction, "product_id"));
                                    refTrans.setPaymentResponse(CommonUtils.checkKeyStringExists(jRefundedTransaction, "payment_response"));
                                    refTrans.setSessionPrice(CommonUtils.checkKeyStringExists(jRefundedTransaction, "session_price"));
                                    refTrans.setIgst(CommonUtils.checkKeyStringExists(jRefundedTransaction, "igst"));
                                    refTrans.setCgst(CommonUtils.checkKeyStringExists(jRefundedTransaction, "cgst"));
                                    refTrans.setSgst(CommonUtils.checkKeyStringExists(jRefundedTransaction, "sgst"));
                                    refTrans.setTaxRate(CommonUtils.checkKeyStringExists(jRefundedTransaction, "tax_rate"));
                                    refTrans.setCompanyName(CommonUtils.checkKeyStringExists(jRefundedTransaction, "company_name"));
                                    refTrans.setGstState(CommonUtils.checkKeyStringExists(jRefundedTransaction, "gst_state"));
                                    refTrans.setTaxAmount(CommonUtils.checkKeyStringExists(jRefundedTransaction, "tax_amount"));
                                    refTrans.setBankCharges(CommonUtils.checkKeyStringExists(jRefundedTransaction, "bank_charges"));
                                    refTrans.setIgstApplied(CommonUtils.checkKeyBooleanExists(jRefundedTransaction, "igst_applied"));
                                    refTrans.setCgstSgstApplied(CommonUtils.checkKeyBooleanExists(jRefundedTransaction, "cgst_sgst_applied"));
                                    refTrans.setTaxApplied(CommonUtils.checkKeyBooleanExists(jRefundedTransaction, "tax_applied"));
                                    refTrans.setDownloadOwnerInvoice(CommonUtils.checkKeyStringExists(jRefundedTransaction, "owner_invoice"));
                                    refTrans.setDownloadUserInvoice(CommonUtils.checkKeyStringExists(jRefundedTransaction, "user_refund_invoice"));
                                    refTrans.setInvoiceSent(CommonUtils.checkKeyBooleanExists(jRefundedTransaction, "is_invoice_sent"));
                                    refTrans.setOwnerPenaltyInvoice(CommonUtils.checkKeyStringExists(jRefundedTransaction, "owner_penalty_invoice"));
                                    refTrans.setMentorPenaltyTransactionId(CommonUtils.checkKeyStringExists(jRefundedTransaction, "mentor_penalty_transaction_reference_id"));
                                    refTrans.setMentorTotalPenalty(CommonUtils.checkKeyStringExists(jRefundedTransaction, "mentor_total_with_penalty"));
                                    refTrans.setRefundValue(CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_value"));
                                    refTrans.setMentorRefundTaxAmount(CommonUtils.checkKeyStringExists(jRefundedTransaction, "mentor_refund_tax_amount"));
                                    refTrans.setMentorPenalty(CommonUtils.checkKeyStringExists(jRefundedTransaction, "mentor_penality"));
                                    refTrans.setFullCoursePurchase(CommonUtils.checkKeyBooleanExists(jRefundedTransaction, "is_full_course_purchase"));
                                    refTrans.setRefundPrice(CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_price"));
                                    refTrans.setRefundTaxAmount(CommonUtils.checkKeyStringExists(jRefundedTransaction, "refund_tax_amount"));
                                    refTrans.setTotalRefunded(CommonUtils.checkKeyStringExists(jRefundedTransaction, "total_refunded"));
                                    refTrans.setMentorPenaltyTax(CommonUtils.checkKeyStringExists(jRefundedTransaction, "mentor_penalty_tax"));
                                    // sessionDayList and moduleList are the same list objects the
                                    // parent receives below, not copies. Items appended while
                                    // later refund entries are processed also appear through
                                    // earlier refund objects, so every refund ends up seeing the
                                    // fully merged lists.
                                    refTrans.setSessionDays(sessionDayList);
                                    refTrans.setCourseModules(moduleList);
                                    refTrans.setRefundedSessionDays(refundedSessionDayList);
                                    refTrans.setRefundedCourseModules(refundedModuleList);
                                    refundedTransaction.add(refTrans);
                                }
                                // The parent gets the merged lists and the refund objects. Its own
                                // refunded lists are set to new empty lists because refunded items
                                // are kept per refund entry.
                                transaction.setSessionDays(sessionDayList);
                                transaction.setCourseModules(moduleList);
                                transaction.setRefundedTransaction(refundedTransaction);
                                transaction.setRefundedSessionDays(new ArrayList<SessionDay>());
                                transaction.setRefundedCourseModules(new ArrayList<Modules>());
                                // Reached only when every required key was present. A
                                // JSONException anywhere above leaves transactionLiveData
                                // unchanged.
                                transactionLiveData.setValue(transaction);
                            }
                        } else {
                            // Error reporting here and in the branches below matches
                            // getTransactionList: server message or "Error Code: " plus
                            // statusType, a login redirect on 401, and the HTTP code appended for
                            // other empty bodies.
                            String message;
                            if (jObjectResult.has("message")) {
                                message = jObjectResult.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    }  else if(response.code() == 401) {
                        progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                LogUtil.e(t.getMessage());
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the transaction email-notification preference with only the token; no user id is
     * passed. There is no connectivity check, so when offline the call ends in onFailure with the
     * internet toast.
     */
    public void enableEmailNotification(final boolean enableFlag, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        if (null == context) {
            context = MyApplication.get();
        }
        if (null == prefs) {
            prefs = new SharedPrefsHandler(context);
        }
        // The flag travels as the literal string "true" or "false".
        String enable = "true"; //default value
        if (!enableFlag) {
            enable = "false";
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.enableTransactionEmailNotification("Token " + prefs.getToken(), enable);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(null != response.body()) {
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject jObjectResult = new JSONObject(responseBody);
                        String statusType = jObjectResult.getString("statusType");
                        // On success only onSuccess is called. isEmailNotificationEnabled keeps
                        // its old value until the next list load reads the flag from the server.
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            if (jObjectResult.has("detail")) {
                                jObjectResult.getJSONObject("detail");
                            }
                        } else {
                            String message;
                            if (jObjectResult.has("message")) {
                                message = jObjectResult.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    }  else if(response.code() == 401) {
                        progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                        CommonUtils.redirectToLogin(context);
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

            // Network failures are handled as in the other requests. The preference change is not
            // retried, so the caller has to send it again after onError.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                LogUtil.e(t.getMessage());
                if(t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }
}
