package com.torsaria.feedPostView;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.model.Currency;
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

/**
 * Loads follow lists and suggestion pages from the API and turns each reply into SearchItem lists.
 * Every request shows progress through the supplied handler. Each branch of the reply then reports
 * through onSuccess or onError, and some also show a Toast.
 */
public class FeedPostActionViewModel extends ViewModel {
    public MutableLiveData<List<SearchItem>> suggestionsLiveDataList;
    public MutableLiveData<List<SearchItem>> followUsersLiveDataList;

    private SharedPrefsHandler prefs;
    private Context context;

    /**
     * Receives a parsed page of suggestions directly, so a follow-up page does not replace the
     * list held in suggestionsLiveDataList.
     */
    public interface UpdateNewSuggestions {
        void onNewSuggestionsAvailable(List<SearchItem> newSuggestions);
    }

    /**
     * Fetches users for the given relation and profile type, one page at a time. The parsed result
     * is published to followUsersLiveDataList.
     */
    public void searchFollowUsersList(String keyword,
                                      String relation,
                                      String profileType,
                                      int page,
                                      int pageSize,
                                      CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        // Toasts and string lookups in the callbacks need a Context, so the application context is
        // used when none has been set.
        if (context == null) {
            context = MyApplication.get();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The stored token is sent with a "Token " prefix as the authorization value.
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call = apiService.searchFollowerFollowing(token, keyword, relation, profileType, page, pageSize);
        // Progress is shown before the request is queued, and every callback path below reports
        // back to the handler.
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // A ResponseBody can be read only once, and reading it may throw
                        // IOException, which is caught below.
                        String rspns = response.body().string();
                        LogUtil.d(rspns);
                        JSONObject jO = new JSONObject(rspns);
                        // getString throws when statusType is absent, so a reply without it ends
                        // in the JSONException handler.
                        String statusType = jO.getString("statusType");
                        // An HTTP success is still treated as an error unless statusType equals
                        // "success", ignoring case.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before the payload is parsed. If a later
                            // getJSONArray or getJSONObject throws, the handler gets onSuccess and
                            // then onError for the same request.
                            progressDialogHandler.onSuccess();
                            JSONObject dtls = null;
                            // Without "detail" nothing is published, although onSuccess has
                            // already been called.
                            if (jO.has("detail")) {
                                dtls = jO.getJSONObject("detail");
                            }
                            if (dtls != null) {
                                List<SearchItem> followUsers = new ArrayList<>();
                                JSONArray users = dtls.getJSONArray("users");
                                SearchItem searchItem;
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject jResult = users.getJSONObject(i);
                                    searchItem = new SearchItem(
                                            CommonUtils.checkKeyStringExists(jResult, "title"),
                                            CommonUtils.checkKeyStringExists(jResult, "typ"),
                                            CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                            CommonUtils.checkKeyStringExists(jResult, "pic"),
                                            CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                            CommonUtils.checkKeyStringExists(jResult, "id"));
                                    // is_following is stored as the item's selected state.
                                    searchItem.setSelected(CommonUtils.checkKeyBooleanExists(jResult, "is_following"));
                                    searchItem.setRequestSent(CommonUtils.checkKeyBooleanExists(jResult, "is_request_sent"));
                                    searchItem.setPrivate(CommonUtils.checkKeyStringExists(jResult, "profile_status").equalsIgnoreCase("private"));
                                    // request_type is read only for the "requests" relation. For
                                    // other relations the received-request flag keeps its default.
                                    if (relation.equalsIgnoreCase("requests")) {
                                        searchItem.setReceivedRequest(CommonUtils.checkKeyStringExists(jResult, "request_type").equalsIgnoreCase("received_request"));
                                    }
                                    followUsers.add(searchItem);
                                }
                                // setValue must run on the main thread. On Android, Retrofit
                                // delivers enqueue callbacks there by default. An empty users
                                // array publishes an empty list.
                                followUsersLiveDataList.setValue(followUsers);
                            }
                        } else {
                            String msg;
                            if (jO.has("message")) {
                                msg = jO.getString("message");
                            } else {
                                // With no "message" field the status is shown raw. For example, a
                                // statusType of "failed" gives "Error Code: failed".
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
                        }
                    } else if (response.code() == 401) {
                        progressDialogHandler.onError("");
                        CommonUtils.redirectToLogin(context);
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                        // The HTTP status is appended to the localized text, so a 500 reply ends
                        // with "500".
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                // Retrofit passes an IOException for network failures such as no connectivity or a
                // timeout. Any other Throwable gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches the first page of suggestions for typ and publishes it to suggestionsLiveDataList.
     */
    public void getSuggestionsList(String tagID,
                                   String typ,
                                   String keyword,
                                   String searchBy,
                                   int page,
                                   int pageSize,
                                   CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call;
        // Course and session suggestions use the overload without the keyword and searchBy
        // filters.
        if (typ.equalsIgnoreCase("course") || typ.equalsIgnoreCase("session")) {
            call = apiService.suggestionsList(token, typ, page, pageSize);
        } else {
            call = apiService.suggestionsList(token, typ, keyword, searchBy, page, pageSize);
        }
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String rspns = response.body().string();
                        LogUtil.d(rspns);
                        JSONObject jO = new JSONObject(rspns);
                        String statusType = jO.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            JSONObject dtls = null;
                            if (jO.has("detail")) {
                                dtls = jO.getJSONObject("detail");
                            }
                            if (dtls != null) {
                                List<SearchItem> followUsers = new ArrayList<>();
                                JSONArray users = dtls.getJSONArray("users");
                                SearchItem searchItem;
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject jResult = users.getJSONObject(i);
                                    // Friend and mentor entries are built from profile fields. The
                                    // display name joins the capitalized first and last names with
                                    // a space. mutual_count goes in the third constructor slot,
                                    // where other entries carry detail_uri. The item type is the
                                    // requested typ, not a field from the reply.
                                    if (typ.equalsIgnoreCase("friends") || typ.equalsIgnoreCase("mentor")) {
                                        String name = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "first_name")) + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "last_name"));
                                        searchItem = new SearchItem(
                                                name,
                                                CommonUtils.checkKeyStringExists(jResult, "profile_type"),
                                                CommonUtils.checkKeyStringExists(jResult, "mutual_count"),
                                                CommonUtils.checkKeyStringExists(jResult, "profile_picture_url"),
                                                typ,
                                                CommonUtils.checkKeyStringExists(jResult, "id")
                                        );
                                        searchItem.setPrivate(CommonUtils.checkKeyStringExists(jResult, "profile_status").equalsIgnoreCase("private"));
                                        followUsers.add(searchItem);
                                    } else {
                                        // For types other than friends and mentor, only entries
                                        // whose result_type is course or session become items. Any
                                        // other result_type is skipped, so the list can be shorter
                                        // than the users array.
                                        if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("course")) {
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            // buyer_count is read as an int, unlike the string
                                            // fields around it.
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            searchItem.setUserId(CommonUtils.checkKeyStringExists(jResult, "user_id"));
                                            // getJSONObject throws when "price" is missing. That
                                            // aborts the whole page through the JSONException
                                            // handler, not just this entry.
                                            JSONObject jsonObject = jResult.getJSONObject("price");
                                            // Course prices carry a single "price" field, so it
                                            // fills both amount slots. Sessions fill them from
                                            // inr_price and usd_price instead.
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        } else if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("session")) {
                                            // Session entries read their image from "pic_url",
                                            // while course entries use "pic".
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic_url"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            searchItem.setUserId(CommonUtils.checkKeyStringExists(jResult, "user_id"));
                                            // Session entries nest their price under
                                            // "session_price". A missing object fails the page
                                            // just as a missing "price" does for courses.
                                            JSONObject jsonObject = jResult.getJSONObject("session_price");
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "inr_price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "usd_price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        }
                                    }
                                }
                                // The suggestions list is replaced only when this page produced at
                                // least one item. A successful but empty reply leaves the previous
                                // list in place, unlike followUsersLiveDataList, which is always
                                // overwritten.
                                if (followUsers.size() > 0) {
                                    suggestionsLiveDataList.setValue(followUsers);
                                }
                            }
                        } else {
                            String msg;
                            if (jO.has("message")) {
                                msg = jO.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            // The same message goes both to a Toast and to the handler.
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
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
                    // Parse errors are reported only through the handler, with no Toast.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The parameter order differs from getSuggestionsList: typ comes before tagID. In the
     * non-course call, the third and fourth request arguments are tagID and keyword rather than
     * keyword and searchBy.
     */
    public void getNextSuggestionsList(String typ,
                                       String tagID,
                                       String keyword,
                                       int page,
                                       int pageSize,
                                       CustomProgressDialog.ProgressDialogHandler progressDialogHandler,
                                       UpdateNewSuggestions updateNewSuggestions) {
        // Builds the same request as getSuggestionsList, but the parsed page is handed to
        // updateNewSuggestions.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call;
        if (typ.equalsIgnoreCase("course") || typ.equalsIgnoreCase("session")) {
            call = apiService.suggestionsList(token, typ, page, pageSize);
        } else {
            call = apiService.suggestionsList(token, typ, tagID, keyword, page, pageSize);
        }
        progressDialogHandler.onShowProgress();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String rspns = response.body().string();
                        LogUtil.d(rspns);
                        JSONObject jO = new JSONObject(rspns);
                        String statusType = jO.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // As in the first-page request, onSuccess precedes parsing, so a
                            // malformed entry can still lead to onError afterwards.
                            progressDialogHandler.onSuccess();
                            JSONObject dtls = null;
                            if (jO.has("detail")) {
                                dtls = jO.getJSONObject("detail");
                            }
                            if (dtls != null) {
                                List<SearchItem> followUsers = new ArrayList<>();
                                JSONArray users = dtls.getJSONArray("users");
                                SearchItem searchItem;
                                for (int i = 0; i < users.length(); i++) {
                                    JSONObject jResult = users.getJSONObject(i);
                                    if (typ.equalsIgnoreCase("friends") || typ.equalsIgnoreCase("mentor")) {
                                        String name = CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "first_name")) + " " + CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(jResult, "last_name"));
                                        searchItem = new SearchItem(
                                                name,
                                                CommonUtils.checkKeyStringExists(jResult, "profile_type"),
                                                CommonUtils.checkKeyStringExists(jResult, "mutual_count"),
                                                CommonUtils.checkKeyStringExists(jResult, "profile_picture_url"),
                                                typ,
                                                CommonUtils.checkKeyStringExists(jResult, "id"));
                                        searchItem.setPrivate(CommonUtils.checkKeyStringExists(jResult, "profile_status").equalsIgnoreCase("private"));
                                        followUsers.add(searchItem);
                                    } else {
                                        if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("course")) {
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            // Unlike getSuggestionsList, items built for the next
                                            // page do not get a userId.
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            JSONObject jsonObject = jResult.getJSONObject("price");
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        } else if (CommonUtils.checkKeyStringExists(jResult, "result_type").equalsIgnoreCase("session")) {
                                            searchItem = new SearchItem(
                                                    CommonUtils.checkKeyStringExists(jResult, "title"),
                                                    CommonUtils.checkKeyStringExists(jResult, "typ"),
                                                    CommonUtils.checkKeyStringExists(jResult, "detail_uri"),
                                                    CommonUtils.checkKeyStringExists(jResult, "pic_url"),
                                                    CommonUtils.checkKeyStringExists(jResult, "result_type"),
                                                    CommonUtils.checkKeyStringExists(jResult, "id"));
                                            searchItem.setUsername(CommonUtils.checkKeyStringExists(jResult, "user_name"));
                                            searchItem.setBuyerCount(CommonUtils.checkKeyIntExists(jResult, "buyer_count"));
                                            JSONObject jsonObject = jResult.getJSONObject("session_price");
                                            Currency price = new Currency(
                                                    CommonUtils.checkKeyStringExists(jsonObject, "id"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "tier"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "inr_price"),
                                                    CommonUtils.checkKeyStringExists(jsonObject, "usd_price"),
                                                    "");
                                            searchItem.setPrice(price);
                                            searchItem.setCurrency(CommonUtils.checkKeyStringExists(jResult, "currency"));
                                            followUsers.add(searchItem);
                                        }
                                    }
                                }
                                // Later pages go to the caller's callback instead of
                                // suggestionsLiveDataList. The list is delivered even when empty,
                                // and only when "detail" is present.
                                updateNewSuggestions.onNewSuggestionsAvailable(followUsers);
                            }
                        } else {
                            String msg;
                            if (jO.has("message")) {
                                msg = jO.getString("message");
                            } else {
                                msg = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(msg);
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressDialogHandler.onError(t.getMessage());
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
