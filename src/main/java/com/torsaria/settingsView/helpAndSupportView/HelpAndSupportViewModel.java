/*
 * Loads help and support content from the server into LiveData fields that a screen observes, and
 * sends a user's help query. Each public entry method fills in context and prefs when they are
 * needed and checks connectivity. It then starts the matching private Retrofit call, or shows a
 * toast if there is no network. The three private calls share one pattern: show progress through
 * the handler, enqueue the request, parse the JSON body, then report onSuccess or onError to that
 * same handler. Each request sends the token from prefs as a "Token ..." value, so prefs must be
 * set before any request is built.
 */
package com.torsaria.settingsView.helpAndSupportView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Obtained through a ViewModelProvider, so the LiveData fields below outlive configuration changes
 * of the observing fragment and keep their last posted value.
 */
public class HelpAndSupportViewModel extends ViewModel {

    /**
     * Filled from MyApplication.get(). Every toast, string lookup and login redirect in the
     * callbacks uses it, so it must be set before a request is enqueued.
     */
    private Context context;
    /**
     * Source of the auth token. It is built from context, so it is only created after context is
     * set.
     */
    private SharedPrefsHandler prefs;
    /**
     * FAQ entries, one per category key, each with an HTML description. Set only when at least one
     * category has a non-blank description.
     */
    public MutableLiveData<List<SearchItem>> faqLiveDataList = new MutableLiveData<>();
    /**
     * Query categories for the dropdown, taken from select_options_list. Set only when the parsed
     * list is non-empty, so an empty server list leaves the previous value.
     */
    public MutableLiveData<List<RowItem>> faqOptionsLiveDataList = new MutableLiveData<>();
    /**
     * Contact details built from the first support email and the first address. It stays unset
     * when the address array is absent or empty.
     */
    public MutableLiveData<ContactUs> contactUsLiveDataList = new MutableLiveData<>();

    /**
     * Entry point for contact details. It starts the request only when the network is reported
     * available. Otherwise it only toasts, and the handler is never called, so no progress dialog
     * appears.
     */
    public void getContactUsDetail(CustomProgressDialog.ProgressDialogHandler handler){
        if(context==null){
            context = MyApplication.get();
        }
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        if(CommonUtils.isNetworkAvailable(context)){
            getContactUsDetails(handler);
        }else{
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Unlike the other entry points, this replaces context and prefs on every call. The returned
     * object is the same public faqLiveDataList field, which is filled later by the asynchronous
     * callback, not before this returns.
     */
    public MutableLiveData<List<SearchItem>> getFAQ(CustomProgressDialog.ProgressDialogHandler handler){
        if(faqLiveDataList == null){
            faqLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if(CommonUtils.isNetworkAvailable(context)){
            getFAQDetails(handler);
        }else{
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return faqLiveDataList;
    }

    /**
     * Sets prefs here because submitUserQuery reads prefs.getToken() without a null check of its
     * own.
     */
    public void submitQuery(String category, String description, CustomProgressDialog.ProgressDialogHandler handler){
        if(context==null){
            context = MyApplication.get();
        }
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        if(CommonUtils.isNetworkAvailable(context)){
            submitUserQuery(category, description, handler);
        }else{
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the contact details and the query category list in one response: detail.contact
     * gives the ContactUs value and detail.select_options_list gives the dropdown rows.
     */
    private void getContactUsDetails(CustomProgressDialog.ProgressDialogHandler handler) {
        if(context==null){
            context = MyApplication.get();
        }
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        List<SearchItem> faqList = new ArrayList<>();
        List<RowItem> faqOptionsList = new ArrayList<>();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = api.contactUsDetail("Token " + prefs.getToken());
        // Progress is shown before enqueueing so that the onSuccess or onError call from the
        // callback can dismiss it.
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseString;
                try {
                    // Retrofit gives a null body for non-2xx responses, so this branch sees only
                    // successful HTTP codes. Other codes fall to the else below.
                    if (response.body() != null) {
                        responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jObj = new JSONObject(responseString);
                        // getString throws JSONException if statusType is missing, which lands in
                        // the catch and reports onError.
                        String statusType = jObj.getString("statusType");
                        // The comparison ignores case, so "Success" or "SUCCESS" also count.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the detail is parsed. If a later field
                            // throws, the catch then also calls onError on the same handler.
                            handler.onSuccess();
                            JSONObject dataObject = null;
                            if (jObj.has("detail") ) {
                                dataObject = jObj.getJSONObject("detail");
                            }
                            if (dataObject != null) {
                                JSONObject contact = null;
                                if (dataObject.has("contact")) {
                                    contact = dataObject.getJSONObject("contact");
                                }
                                if(contact != null){
                                    JSONArray support_email = null;
                                    String email = "";
                                    if(contact.has("support_email")){
                                        support_email = contact.getJSONArray("support_email");
                                    }
                                    // Only the first email entry is read. An absent or empty array
                                    // keeps email as the empty string.
                                    if(support_email != null && support_email.length() > 0){
                                        email = CommonUtils.checkKeyStringExists(support_email.getJSONObject(0),"email");
                                    }
                                    JSONArray address = null;
                                    if(contact.has("address")){
                                        address = contact.getJSONArray("address");
                                    }
                                    // Only the first address is read. The image comes from the
                                    // contact object rather than from the address object.
                                    if(address != null && address.length() > 0){
                                        JSONObject addressObject = address.getJSONObject(0);
                                        ContactUs contactUs = new ContactUs(email,
                                                CommonUtils.checkKeyStringExists(addressObject,"title"),
                                                CommonUtils.checkKeyStringExists(addressObject,"address"),
                                                CommonUtils.checkKeyStringExists(addressObject,"pin"),
                                                CommonUtils.checkKeyStringExists(addressObject,"contact"),
                                                CommonUtils.checkKeyStringExists(contact,"image"),
                                                CommonUtils.checkKeyDoubleExists(addressObject,"latitude"),
                                                CommonUtils.checkKeyDoubleExists(addressObject,"longitude"),
                                                CommonUtils.checkKeyBooleanExists(addressObject,"enable"));
                                        // Calling setValue is allowed here because Retrofit on
                                        // Android delivers callbacks on the main thread.
                                        contactUsLiveDataList.setValue(contactUs);
                                    }
                                    if (faqList.size() > 0) {
                                        faqLiveDataList.setValue(faqList);
                                    }
                                }
                                JSONArray question_answer_list = null;
                                if (dataObject.has("select_options_list")) {
                                    question_answer_list = dataObject.getJSONArray("select_options_list");
                                }
                                if (question_answer_list != null) {
                                    // Each option becomes a row whose label is the capitalised
                                    // category and whose code is the id. For example, {category:
                                    // "billing", id: "3"} gives a row coded "3".
                                    for (int i = 0; i < question_answer_list.length(); i++) {
                                        JSONObject optionObject = question_answer_list.getJSONObject(i);
                                        RowItem item = new RowItem(
                                                CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(optionObject,"category")),
                                                CommonUtils.checkKeyStringExists(optionObject,"id"));
                                        faqOptionsList.add(item);
                                    }
                                    if (faqOptionsList.size() > 0) {
                                        faqOptionsLiveDataList.setValue(faqOptionsList);
                                    }
                                }
                            }
                        } else {
                            // Falls back to the status text, so {statusType: "fail"} with no
                            // message shows "Error Code: fail".
                            String msg = jObj.has("message")? jObj.getString("message"):"Error Code: "+statusType;
                            Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        // A 401 means the token was refused. The handler gets an empty error so it
                        // can dismiss progress, and the user is sent to login.
                        if(response.code()==401){
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        }else{
                            LogUtil.d("INVALID RESPONSE");
                            // Any other code is appended to the generic message. For example, code
                            // 500 gives that message followed by 500.
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures and body read failures only report to the handler; no toast
                    // is shown for them.
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // Retrofit reports transport problems as IOException, so those get the
                // connectivity message. Anything else gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches FAQ content: detail.faq is an object whose keys are category names and whose values
     * are arrays of question/answer objects.
     */
    private void getFAQDetails(CustomProgressDialog.ProgressDialogHandler handler) {
        if(context==null){
            context = MyApplication.get();
        }
        if(prefs==null){
            prefs = new SharedPrefsHandler(context);
        }
        List<SearchItem> faqList = new ArrayList<>();
        List<RowItem> faqOptionsList = new ArrayList<>();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = api.getFAQList("Token " + prefs.getToken());
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseString;
                try {
                    if (response.body() != null) {
                        responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jObj = new JSONObject(responseString);
                        String statusType = jObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            handler.onSuccess();
                            JSONObject dataObject = null;
                            if (jObj.has("detail") ) {
                                dataObject = jObj.getJSONObject("detail");
                            }
                            if (dataObject != null) {
                                JSONObject question_answer_list = null;
                                if (dataObject.has("faq")) {
                                    question_answer_list = dataObject.getJSONObject("faq");
                                }
                                if (question_answer_list != null) {
                                    // Each key yields at most one SearchItem. A key whose value is
                                    // not an array throws JSONException, which ends the whole
                                    // parse.
                                    Iterator<String> keys = question_answer_list.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        JSONArray array = question_answer_list.getJSONArray(key);
                                        // Joins the category's question/answer pairs into one HTML text
                                        String description = "";
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            String question = CommonUtils.checkKeyStringExists(object,"question");
                                            String answer = CommonUtils.checkKeyStringExists(object,"answer");
                                            // Pairs with a blank question or answer are skipped.
                                            // For example, [{question "Q1", answer "A1"},
                                            // {question "", answer "A2"}] gives
                                            // "<b>Q1</b><br>A1<br><br>".
                                            if(question.trim().length()>0 && answer.trim().length()>0){
                                                description += "<b>" + question + "</b>" + "<br>" + answer + "<br>" + "<br>";
                                            }
                                        }
                                        // A category whose pairs were all skipped produces no
                                        // entry.
                                        if (description.toString().trim().length() > 0) {
                                            SearchItem searchItem = new SearchItem();
                                            searchItem.setTitle(CommonUtils.capitalizeString(key));
                                            searchItem.setDescription(description.toString());
                                            searchItem.setSelected(false);
                                            faqList.add(searchItem);
                                        }
                                    }
                                    // An empty result leaves any earlier list in faqLiveDataList
                                    // unchanged.
                                    if (faqList.size() > 0) {
                                        faqLiveDataList.setValue(faqList);
                                    }
                                }
                                JSONArray dataArray = null;
                                if (dataObject.has("select_options_list")) {
                                    dataArray = dataObject.getJSONArray("select_options_list");
                                }
                                if (dataArray != null) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject object = dataArray.getJSONObject(i);
                                        // Unlike the contact-us call, the category text is used
                                        // exactly as sent, without capitalising.
                                        RowItem item = new RowItem(CommonUtils.checkKeyStringExists(object,"category"),
                                                CommonUtils.checkKeyStringExists(object,"id"));
                                        faqOptionsList.add(item);
                                    }
                                    if (faqOptionsList.size() > 0) {
                                        faqOptionsLiveDataList.setValue(faqOptionsList);
                                    }
                                }
                            }
                        } else {
                            String msg = jObj.has("message")? jObj.getString("message"):"Error Code: "+statusType;
                            Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        // Uses the same 401 handling as the contact-us call: the handler gets an
                        // empty error, then the user is redirected to login.
                        if(response.code()==401){
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        }else{
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends the category code and description chosen in the fragment. It relies on submitQuery
     * having set context and prefs first.
     */
    private void submitUserQuery(String category, String description, CustomProgressDialog.ProgressDialogHandler handler) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // The description is passed before the category here, the reverse of this method's
        // parameter order.
        Call<ResponseBody> call = api.submitHelpQuery("Token " + prefs.getToken(),
                description, category);
        handler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseString;
                try {
                    if (response.body() != null) {
                        responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jObj = new JSONObject(responseString);
                        String statusType = jObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // A successful submit carries no data to parse, so onSuccess is the
                            // caller's signal to reset its input.
                            handler.onSuccess();
                            // A missing or blank message falls back to the text "Success" for the
                            // toast.
                            String message = jObj.has("message") && jObj.getString("message").trim().length()>0 ?
                                    jObj.getString("message") : "Success";
                            Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                        } else {
                            String msg = jObj.has("message")? jObj.getString("message"):"Error Code: "+statusType;
                            Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                            handler.onError(msg);
                        }
                    } else {
                        if(response.code()==401){
                            handler.onError("");
                            CommonUtils.redirectToLogin(context);
                        }else{
                            LogUtil.d("INVALID RESPONSE");
                            handler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onError(e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures follow the fetch calls: the handler is told first, then a connectivity
                // or generic toast is shown depending on the exception type.
                handler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
