/*
 * Fetches search results from the backend with Retrofit and publishes each batch through
 * searchResultsLiveDataList. The two public entry points share one flow: check the network, then
 * queue a call whose JSON response is turned into SearchItem objects; the group variant sends an
 * extra true argument to the API. The caller learns the outcome through ProgressDialogHandler:
 * onShowProgress before the call is queued, onSuccess when statusType is "success", and onError
 * for other statuses, an HTTP response with no body, parse or read errors, and failed calls. Only
 * batches with at least one item are posted, and the fragment appends them. When offline, a toast
 * is shown and the handler is never called.
 */
package com.torsaria.searchView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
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

public class SearchViewModel extends ViewModel {
    /**
     * Application context, so toasts and resources outlive any screen; refreshed on every request.
     */
    private Context context;
    private SharedPrefsHandler prefs;
    /**
     * Public so the fragment observes it directly; each posted value is one page, not the full
     * result list.
     */
    public MutableLiveData<List<SearchItem>> searchResultsLiveDataList = new MutableLiveData<>();

    /**
     * Returns the same LiveData that results will be posted to; the request itself runs
     * asynchronously.
     */
    public MutableLiveData<List<SearchItem>> getSearchList(final String code, final String searchQuery, final int limit, final int offset, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Recreates the LiveData if it was set to null, so callers always receive a usable
        // instance.
        if (searchResultsLiveDataList == null) {
            searchResultsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        // prefs supplies the auth token used in the request header.
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getSearchResult(code, searchQuery, limit, offset, progressDialogHandler);
        } else {
            // Offline, the handler is not called, so any loading state the caller set stays as it
            // was.
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return searchResultsLiveDataList;
    }

    /**
     * Same flow as getSearchList, but queues getMyGroupSearchResult.
     */
    public MutableLiveData<List<SearchItem>> getMyGroupSearchList(final String code, final String searchQuery, final int limit, final int offset, final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        if (searchResultsLiveDataList == null) {
            searchResultsLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getMyGroupSearchResult(code, searchQuery, limit, offset, progressDialogHandler);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return searchResultsLiveDataList;
    }


    private void getSearchResult(String code, String searchQuery, int limit, int offset, final CustomProgressDialog.ProgressDialogHandler progressDialog) {
        // Runs synchronously before the call is queued, which lets the fragment's pagination flag
        // turn true at once.
        progressDialog.onShowProgress();
        // A new list for each call, so every posted value is its own object and earlier batches
        // are not changed.
        final List<SearchItem> myGroupsItemList = new ArrayList<>();
        // Sends the token in the "Token <value>" form with category code, query, page size and
        // offset, and reads the raw body to parse by hand.
        ApiClient.getClient().create(ApiInterface.class).getSearchResult("Token " + prefs.getToken(), code, searchQuery, limit, offset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses, which leads to the
                    // status-code branch below.
                    if (response.body() != null) {
                        // string() reads the whole body and can throw IOException, handled by the
                        // catch below.
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject mainObject = new JSONObject(result);
                        // A response without statusType throws JSONException and ends in onError.
                        String statusType = mainObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // Reported before items are parsed and posted; in the fragment this
                            // schedules the pagination setup.
                            progressDialog.onSuccess();
                            JSONArray resultsArray = null;
                            // Without a "result" key nothing is posted, although onSuccess has
                            // already been called.
                            if (mainObject.has("result")) {
                                resultsArray = mainObject.getJSONArray("result");
                            }
                            if (resultsArray != null) {
                                for (int i = 0; i < resultsArray.length(); i++) {
                                    JSONObject item = resultsArray.getJSONObject(i);
                                    // Prefers pic_url when it has non-blank text, otherwise falls
                                    // back to pic; a pic_url of "  " gives the pic value.
                                    String url =
                                            CommonUtils.checkKeyStringExists(item, "pic_url").trim().length() > 0 ?
                                                    CommonUtils.checkKeyStringExists(item, "pic_url") : CommonUtils.checkKeyStringExists(item, "pic");

                                    // Argument order is title, typ, detail_uri, url, result_type,
                                    // id, matching the SearchItem constructor.
                                    SearchItem searchItem = new SearchItem(
                                            CommonUtils.checkKeyStringExists(item, "title"),
                                            CommonUtils.checkKeyStringExists(item, "typ"),
                                            CommonUtils.checkKeyStringExists(item, "detail_uri"),
                                            url,
                                            CommonUtils.checkKeyStringExists(item, "result_type"),
                                            CommonUtils.checkKeyStringExists(item, "id")
                                    );
                                    myGroupsItemList.add(searchItem);
                                }
                                // An empty first page with a non-blank query shows a "no result"
                                // toast; an empty later page or a blank query posts nothing and
                                // stays silent.
                                if (myGroupsItemList.size() == 0 && offset == 0) {
                                    if (searchQuery.trim().length() != 0)
                                        Toast.makeText(context, R.string.no_result_found, Toast.LENGTH_SHORT).show();
                                } else if (myGroupsItemList.size() > 0) {
                                    // setValue must run on the main thread; Retrofit delivers
                                    // enqueue callbacks there on Android.
                                    searchResultsLiveDataList.setValue(myGroupsItemList);
                                }
                            }
                        } else {
                            // A non-success status shows the server's "message", or "Error Code: "
                            // followed by statusType when there is none, then reports it.
                            String message;
                            if (mainObject.has("message")) {
                                message = mainObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            String finalMessage = message;
                            progressDialog.onError(finalMessage);
                        }
                    } else {
                        // A 401 reports "unauthorized" first and then sends the user to the login
                        // screen.
                        if (response.code() == 401) {
                            progressDialog.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Other codes add the numeric code to the message text, so 500 ends
                            // with "500".
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialog.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    // Parse and read errors reach only the handler and the stack trace; no toast
                    // is shown.
                    e.printStackTrace();
                    progressDialog.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // An IOException from the call is treated as a connectivity problem; any other
                // throwable gets the generic error toast.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
                progressDialog.onError(t.getMessage());
            }
        });
    }

    /**
     * Same parsing, posting and error handling as getSearchResult; only the request differs.
     */
    private void getMyGroupSearchResult(String code, String searchQuery, int limit, int offset, final CustomProgressDialog.ProgressDialogHandler progressDialog) {
        progressDialog.onShowProgress();
        final List<SearchItem> myGroupsItemList = new ArrayList<>();
        // The extra true argument before limit is the only difference from the general search
        // request.
        ApiClient.getClient().create(ApiInterface.class).getSearchResult("Token " + prefs.getToken(), code, searchQuery, true, limit, offset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        LogUtil.d(result);
                        JSONObject mainObject = new JSONObject(result);
                        String statusType = mainObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialog.onSuccess();
                            JSONArray resultsArray = null;
                            if (mainObject.has("result")) {
                                resultsArray = mainObject.getJSONArray("result");
                            }
                            if (resultsArray != null) {
                                for (int i = 0; i < resultsArray.length(); i++) {
                                    JSONObject item = resultsArray.getJSONObject(i);
                                    // pic_url is used when it has non-blank text, otherwise pic,
                                    // as in getSearchResult.
                                    String url =
                                            CommonUtils.checkKeyStringExists(item, "pic_url").trim().length() > 0 ?
                                                    CommonUtils.checkKeyStringExists(item, "pic_url") : CommonUtils.checkKeyStringExists(item, "pic");

                                    SearchItem searchItem = new SearchItem(
                                            CommonUtils.checkKeyStringExists(item, "title"),
                                            CommonUtils.checkKeyStringExists(item, "typ"),
                                            CommonUtils.checkKeyStringExists(item, "detail_uri"),
                                            url,
                                            CommonUtils.checkKeyStringExists(item, "result_type"),
                                            CommonUtils.checkKeyStringExists(item, "id")
                                    );
                                    myGroupsItemList.add(searchItem);
                                }
                                // Empty first pages with a non-blank query show the "no result"
                                // toast; non-empty batches are posted for the fragment to append.
                                if (myGroupsItemList.size() == 0 && offset == 0) {
                                    if (searchQuery.trim().length() != 0)
                                        Toast.makeText(context, R.string.no_result_found, Toast.LENGTH_SHORT).show();
                                } else if (myGroupsItemList.size() > 0) {
                                    searchResultsLiveDataList.setValue(myGroupsItemList);
                                }
                            }
                        } else {
                            String message;
                            if (mainObject.has("message")) {
                                message = mainObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            String finalMessage = message;
                            progressDialog.onError(finalMessage);
                        }
                    } else {
                        // Unauthorized responses report the error, then redirect to login, just
                        // like the general search.
                        if (response.code() == 401) {
                            progressDialog.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialog.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialog.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // Network-type failures and other throwables get different toasts before the error
                // is reported.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG).show();
                }
                progressDialog.onError(t.getMessage());

            }
        });
    }
}
