/*
 * Fetches classroom search results from the server and publishes each page of parsed SearchItem
 * objects through one MutableLiveData that lives as long as the ViewModel. getSearchList checks
 * connectivity and hands off to getSearchResult. getSearchResult sends the request asynchronously
 * with Retrofit and reports progress, success and errors through the caller's
 * ProgressDialogHandler. Every call returns the same LiveData, so an observer registered once
 * receives the first page and every later page. Problems the user should see are shown as toasts
 * from here.
 */
package com.torsaria.courseAndSessionView.searchClassroom;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchClassroomViewModel extends ViewModel {

    /**
     * Created on the first getSearchList call and reused after that. It only ever receives
     * non-empty pages.
     */
    private MutableLiveData<List<SearchItem>> searchResultsLiveDataList;
    private Context context;
    private SharedPrefsHandler prefs;

    /**
     * get courses and sessions on searching
     * @param searchType (course, session, or both)
     * @return searchResultsLiveDataList
     */
    public MutableLiveData<List<SearchItem>> getSearchList(String userId, String searchType,
                              String searchText, boolean showPub, int limit, int offset,
                              CustomProgressDialog.ProgressDialogHandler caller) {
        // Lazy creation keeps one LiveData across calls, which lets the fragment observe it once.
        if (searchResultsLiveDataList == null) {
            searchResultsLiveDataList = new MutableLiveData<>();
        }
        // Context and prefs are set again on every call, and the response callbacks below use them
        // for toasts, strings and the token.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(context);
        if (isNetworkAvailable) {
            getSearchResult(userId, searchType, searchText, showPub, limit, offset, caller);
        } else {
            // When offline, only a toast is shown: no request is sent, none of the caller's
            // handler methods are called, and the unchanged LiveData is still returned.
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return searchResultsLiveDataList;
    }

    /**
     * Requests search results and parses the returned json
     */
    private void getSearchResult(String userId, String searchType, String searchText,
                                 boolean showPub, int limit, int offset,
                                 CustomProgressDialog.ProgressDialogHandler caller) {
        // onShowProgress is called before the request is built.
        caller.onShowProgress();
        // A new list is made for each request, so each page is published as its own list and the
        // observer appends it.
        List<SearchItem> searchItemList = new ArrayList<>();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The stored token is sent with a Token prefix, followed by the search filters and the
        // limit and offset of the page wanted.
        Call<ResponseBody> call = apiInterface.getClassroomSearchResult("Token " +
                prefs.getToken(), userId, searchType, searchText, showPub, limit, offset);
        // Retrofit runs the request in the background and delivers these callbacks on the Android
        // main thread, where setValue and the toasts must run.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves the body null for unsuccessful responses, so those fall
                    // through to the status code checks below.
                    if (null != response.body()) {
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);
                        JSONObject jObj = new JSONObject(responseStr);
                        String statusType = jObj.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess is reported as soon as the status is success, before the
                            // items are parsed; a JSONException while parsing still ends in
                            // onError.
                            caller.onSuccess();
                            //json success
                            JSONArray resultArray = null;
                            // A success reply without a result key publishes nothing.
                            if (jObj.has("result")) {
                                resultArray = jObj.getJSONArray("result");
                            }

                            if(null != resultArray) {
                                SearchItem searchItem;
                                JSONObject searchObject;
                                for (int loop = 0; loop < resultArray.length(); loop++) {
                                    searchObject = resultArray.getJSONObject(loop);
                                    //fetching details of all the parameters received at resultArray
                                    String imageUrl = "";
                                    // pic_url is used when it is non-blank; otherwise the value
                                    // under pic is used as it stands.
                                    if (CommonUtils.checkKeyStringExists(searchObject, "pic_url").trim().length() > 0) {
                                        imageUrl = CommonUtils.checkKeyStringExists(searchObject, "pic_url");
                                    } else {
                                        imageUrl = CommonUtils.checkKeyStringExists(searchObject, "pic");
                                    }

                                    // SearchItem takes its arguments in this order: title, typ,
                                    // detail_uri, the chosen image, result_type and id.
                                    searchItem = new SearchItem(CommonUtils.checkKeyStringExists(searchObject, "title"),
                                            CommonUtils.checkKeyStringExists(searchObject, "typ"),
                                            CommonUtils.checkKeyStringExists(searchObject, "detail_uri"),
                                            imageUrl,
                                            CommonUtils.checkKeyStringExists(searchObject, "result_type"),
                                            CommonUtils.checkKeyStringExists(searchObject, "id"));
                                    searchItemList.add(searchItem);
                                }

                                // An empty first page for a non-blank query shows the no-result
                                // toast. An empty later page, or an empty page for blank text,
                                // publishes nothing, so an empty reply at offset 20 leaves the
                                // screen unchanged.
                                if (searchItemList.size() == 0 && offset == 0 && searchText.trim().length() != 0) {
                                    Toast.makeText(context, R.string.no_result_found, Toast.LENGTH_SHORT).show();
                                } else if (searchItemList.size() > 0) {
                                    searchResultsLiveDataList.setValue(searchItemList);
                                }
                            }
                        } else {
                            //cases when json has status type as other than success
                            String errorMessage = "Error Code: " + statusType;
                            // The error text defaults to the status value and is replaced by the
                            // server's message when one is present.
                            if (jObj.has("message")) {
                                errorMessage = jObj.getString("message");
                            }
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            caller.onError(errorMessage);
                        }
                    } else if (response.code() == 401) {
                        //for token expired it will logout user back to login screen
                        String errorMessage = context.getResources().getString(R.string.unauthorized);
                        // An empty 401 reply reports the unauthorized text to the caller and then
                        // sends the user to the login screen.
                        caller.onError(errorMessage);
                        //since error code is 401 redirect user back to login page
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // Any other empty reply shows and reports the generic error text with the
                        // numeric status code appended.
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        caller.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    //json handled
                    e.printStackTrace();
                    caller.onError(e.getMessage());
                } catch (IOException e) {
                    //reading the response body failed
                    e.printStackTrace();
                    caller.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //api call failed
                LogUtil.e(t.getMessage());
                // Network and connection failures come as IOException and get the connectivity
                // message; any other throwable gets the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                caller.onError(t.getMessage());
            }
        });
    }
}
