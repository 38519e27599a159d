/*
 * Loads a group's users and members from the server and sends invite and removal updates. It keeps
 * four LiveData lists that Retrofit callbacks fill by parsing JSON replies into GroupUser objects.
 * Each of the four entry methods (getGroupLiveDataList, getGroupMembersLiveDataList,
 * getSearchList, searchGroupMembers) resets the shared context and prefs fields, checks the
 * network and then starts an asynchronous request. Each reply callback replaces one list with
 * setValue and reports progress, success or failure through the ProgressDialogHandler it was
 * given. The invite and remove methods, and the two public result methods, read prefs and context
 * without setting them, so an entry method must have run first on the same instance.
 */
package com.torsaria.groupsView.addDeleteMembers;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog.ProgressDialogHandler;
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
 * The only state is the fields below. Each callback captures this instance, so a reply that
 * arrives late still writes to these lists and reads whatever context and prefs were set most
 * recently.
 */
public class AddDeleteMemberViewModel extends ViewModel {

    /**
     * Set by each of the four entry methods. The callbacks read it later for toasts and string
     * resources, so it must be non-null by the time any reply arrives.
     */
    private Context context;
    /**
     * Rebuilt from context on each entry call. Its token is prefixed with "Token " and passed as
     * the first argument of every request in this class.
     */
    private SharedPrefsHandler prefs;

    /**
     * Filled by getAllUsersData from getEditGroupsMetaData. Each successful reply replaces the
     * whole list, so with paging only the latest page is held.
     */
    public MutableLiveData<List<GroupUser>> groupMetaLiveDataList = new MutableLiveData<>();
    /**
     * Holds the owner first and then the members, from getGroupDetail. The same object is returned
     * to callers of getGroupMembersLiveDataList.
     */
    public MutableLiveData<List<GroupUser>> groupMembersLiveDataList = new MutableLiveData<>();
    /**
     * Filled by searchGroupMembers from getGroupsMembers. That reply uses the "users" and "status"
     * keys, not the "user" and "group_status" keys that the other listings use.
     */
    public MutableLiveData<List<GroupUser>> groupAddedMembersLiveDataList = new MutableLiveData<>();
    /**
     * Filled through getSearchList with the same endpoint and parsing as groupMetaLiveDataList.
     * Because it is a separate holder, a search reply never replaces groupMetaLiveDataList.
     */
    public MutableLiveData<List<GroupUser>> searchedMembersLiveDataList = new MutableLiveData<>();

    /**
     * Results arrive later in groupMetaLiveDataList, not as a return value. With no network, only
     * a toast is shown and progressDialogHandler receives no call at all.
     */
    public void getGroupLiveDataList(String group_id, String search, int limit, int offset, final ProgressDialogHandler progressDialogHandler) {

        // context and prefs are refreshed here because the callbacks, and the invite and remove
        // methods, read them later.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getAllUsersData(group_id, search, limit, offset, progressDialogHandler);
        } else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the holder at once, while its value is set later by the callback. Callers should
     * observe it rather than read getValue() immediately, which may still hold an older list or
     * null.
     */
    public MutableLiveData<List<GroupUser>> getGroupMembersLiveDataList(String group_id, final ProgressDialogHandler progressDialogHandler) {
        // The field is public, so outside code may have set it to null. Recreating it here keeps
        // the returned reference non-null.
        if(groupMembersLiveDataList == null){
            groupMembersLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            groupMembersDetail(group_id, progressDialogHandler);
        } else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        return groupMembersLiveDataList;
    }

    /**
     * The parameter order is offset before limit, the reverse of getGroupLiveDataList. For
     * example, getSearchList(id, "ann", 20, 10, h) reaches getEditGroupsMetaData with limit 10 and
     * offset 20.
     */
    public MutableLiveData<List<GroupUser>> getSearchList(String group_id, String mText, int offset, int limit, final ProgressDialogHandler progressDialogHandler) {
        if (searchedMembersLiveDataList == null){
            searchedMembersLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getSearchMemberResult(group_id, mText, offset, limit, progressDialogHandler);
        } else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        return searchedMembersLiveDataList;
    }

    /**
     * Searches the group's existing members through getSearchAddedMemberResult. Limit and offset
     * keep the same order all the way to getGroupsMembers.
     */
    public void searchGroupMembers(String group_id, String mText, int limit, int offset, final ProgressDialogHandler progressDialogHandler) {
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getSearchAddedMemberResult(group_id, mText, limit, offset, progressDialogHandler);
        } else
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows progress before the request starts. A success reply calls onSuccess before parsing, so
     * if "detail" is missing, onSuccess has fired but groupMetaLiveDataList is left as it was.
     */
    private void getAllUsersData(String group_id, String search, int limit, int offset, final ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        // A new service proxy is created for each request, which is why each method repeats this
        // line.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getEditGroupsMetaData("Token " + prefs.getToken(), group_id, limit, offset, search);
        // enqueue runs the request off the main thread. On Android, Retrofit posts these callbacks
        // to the main thread, which is what the setValue calls below require.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx replies, so this branch sees only
                    // 2xx replies. Error codes are handled in the else branch, keyed on
                    // response.code().
                    if (response.body() != null) {
                        // string() consumes the body, so it is read once and kept in
                        // responseString for both logging and parsing.
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject responseJSON = new JSONObject(responseString);
                        // getString throws JSONException when statusType is missing. The catch
                        // below turns that into onError with no toast.
                        String statusType = responseJSON.getString("statusType");
                        // Success is decided by the server's statusType, not by the HTTP code, so
                        // a 200 reply with any other statusType takes the error branch.
                        if (statusType.equalsIgnoreCase("success")) {
                            // onSuccess fires before detail is parsed. A JSONException thrown
                            // later from a malformed user entry is therefore followed by onError
                            // as well.
                            progressDialogHandler.onSuccess();
                            JSONObject detailObj = null;
                            if (responseJSON.has("detail"))
                                detailObj = responseJSON.getJSONObject("detail");
                            if (detailObj != null) {
                                List<GroupUser> groupUserList = new ArrayList<GroupUser>();
                                // getJSONArray throws if "user" is absent. An empty array produces
                                // an empty list, which still replaces the previous value.
                                JSONArray userArray = detailObj.getJSONArray("user");
                                for (int i = 0; i < userArray.length(); i++) {
                                    JSONObject userJsonObject = userArray.getJSONObject(i);
                                    // Uses profile_picture only when profile_picture_url is blank
                                    // after trimming. For example, a value of "  " selects
                                    // profile_picture, while any non-blank URL is kept untrimmed.
                                    String profilePicture = CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture_url").trim().length() > 0 ?
                                            CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture_url") : CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture");
                                    GroupUser groupUsers = new GroupUser(CommonUtils.checkKeyStringExists(userJsonObject, "id"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "username"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "email"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "phone"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "profile_type"),
                                            profilePicture,
                                            CommonUtils.checkKeyStringExists(userJsonObject, "group_status"));
                                    // joined_member sets alreadyMember. invited_member and
                                    // requested_member both set only the invited flag. Any other
                                    // status, compared case-insensitively, sets neither flag, but
                                    // the raw status is still stored through the constructor.
                                    if (CommonUtils.checkKeyStringExists(userJsonObject, "group_status").equalsIgnoreCase("joined_member")) {
                                        groupUsers.setAlreadyMember(true);
                                    } else if (CommonUtils.checkKeyStringExists(userJsonObject, "group_status").equalsIgnoreCase("invited_member")) {
                                        groupUsers.setInvited(true);
                                    } else if (CommonUtils.checkKeyStringExists(userJsonObject, "group_status").equalsIgnoreCase("requested_member")) {
                                        groupUsers.setInvited(true);
                                    }
                                    groupUserList.add(groupUsers);
                                }
                                // Replaces rather than appends, so loading offset 20 after offset
                                // 0 leaves only the second page in the list.
                                groupMetaLiveDataList.setValue(groupUserList);
                            }
                        } else {
                            String errorMessage;
                            // Example: {"statusType":"failed"} with no message gives "Error Code:
                            // failed". That text is both toasted and passed to onError.
                            if (responseJSON.has("message"))
                                errorMessage = responseJSON.getString("message");
                            else
                                errorMessage = "Error Code: " + statusType;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // A 401 reports the unauthorized string to the handler and then calls
                        // CommonUtils.redirectToLogin. Any other code, such as 404, appends the
                        // number to the something_went_wrong_error_code text.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures end with the exception message sent to onError. No toast is
                    // shown on this path.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }
            }

            // Covers transport failures and errors thrown while creating or converting the call.
            // An IOException shows the connectivity message and anything else shows a generic one.
            // The handler gets onError in both cases.
            @Override
            public void onFailure(Call<ResponseBody> responseBodyCall, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends mInvitedEmailIds unchanged as the invited_members field of updateGroupDetail, so its
     * format is whatever the caller built. It reads prefs and context without setting them, so an
     * entry method must have run earlier on this instance.
     */
    public void inviteNewMembersToGroup(String group_id, String mInvitedEmailIds, final ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        Map<String, String> map = new HashMap<>();
        map.put("invited_members", mInvitedEmailIds);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.updateGroupDetail("Token " + prefs.getToken(), group_id, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject responseJSON = new JSONObject(responseString);
                        String statusType = responseJSON.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // Only the presence of "detail" is checked. Its contents are not read,
                            // and no list is refreshed after an invite.
                            JSONObject detailObj = null;
                            if (responseJSON.has("detail"))
                                detailObj = responseJSON.getJSONObject("detail");
                            // onSuccess depends on a detail object being present. A success reply
                            // without one calls neither onSuccess nor onError.
                            if (detailObj != null) {
                                progressDialogHandler.onSuccess();
                            }
                        } else {
                            String errorMessage;
                            if (responseJSON.has("message"))
                                errorMessage = responseJSON.getString("message");
                            else
                                errorMessage = "Error Code: " + statusType;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // A 401 is handled the same way as in the fetch methods. Other codes use
                        // the something_went_wrong text with the numeric code appended.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong) + response.code());
                        }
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
            public void onFailure(Call<ResponseBody> responseBodyCall, Throwable t) {
                LogUtil.e(t.getMessage());
                // onError runs before the toast here. The order differs from getAllUsersData, but
                // both still happen.
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Builds the member list with the owner first. Only the owner gets the status "owner", members
     * get an empty status, and neither the alreadyMember nor the invited flag is set here.
     */
    private void groupMembersDetail(String group_id, final ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getGroupDetail("Token " + prefs.getToken(), group_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject responseJSON = new JSONObject(responseString);
                        String statusType = responseJSON.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // As in the listings, onSuccess is called before detail is parsed. A
                            // missing "group", "owner" or "members" key then also triggers onError
                            // through the catch.
                            progressDialogHandler.onSuccess();
                            JSONObject detailObj = null;
                            if (responseJSON.has("detail"))
                                detailObj = responseJSON.getJSONObject("detail");
                            if (detailObj != null) {
                                // getJSONObject throws when "group" is absent, so the whole reply
                                // falls to the JSONException handler.
                                JSONObject groupObj = detailObj.getJSONObject("group");

                                // Get Owner detail
                                List<GroupUser> groupUsers = new ArrayList<>();
                                JSONObject ownerJsonObject = groupObj.getJSONObject("owner");
                                String o_id = CommonUtils.checkKeyStringExists(ownerJsonObject, "id");
                                String o_first_name = CommonUtils.checkKeyStringExists(ownerJsonObject, "first_name");
                                String o_last_name = CommonUtils.checkKeyStringExists(ownerJsonObject, "last_name");
                                String o_username = CommonUtils.checkKeyStringExists(ownerJsonObject, "username");
                                String o_email = CommonUtils.checkKeyStringExists(ownerJsonObject, "email");
                                String o_phone = CommonUtils.checkKeyStringExists(ownerJsonObject, "phone");
                                String   o_profile_type = CommonUtils.checkKeyStringExists(ownerJsonObject, "profile_type");
                                // The owner reads only profile_picture_url, with no
                                // profile_picture fallback as used in the user listings.
                                String    o_profile_picture_url = CommonUtils.checkKeyStringExists(ownerJsonObject, "profile_picture_url");
                                GroupUser groupUserObj = new GroupUser(o_id, o_first_name, o_last_name, o_username, o_email, o_phone, o_profile_type, o_profile_picture_url, "owner");
                                groupUsers.add(groupUserObj);

                                // Get Members detail
                                JSONArray membersJsonArray = groupObj.getJSONArray("members");
                                for (int i = 0; i < membersJsonArray.length(); i++) {
                                    JSONObject membersJsonObject = membersJsonArray.getJSONObject(i);
                                    String m_id = CommonUtils.checkKeyStringExists(membersJsonObject, "id");
                                    String m_first_name = CommonUtils.checkKeyStringExists(membersJsonObject, "first_name");
                                    String m_last_name = CommonUtils.checkKeyStringExists(membersJsonObject, "last_name");
                                    String m_username = CommonUtils.checkKeyStringExists(membersJsonObject, "username");
                                    String m_email = CommonUtils.checkKeyStringExists(membersJsonObject, "email");
                                    String m_phone = CommonUtils.checkKeyStringExists(membersJsonObject, "phone");
                                    String   m_profile_type = CommonUtils.checkKeyStringExists(membersJsonObject, "profile_type");
                                    String    m_profile_picture_url = CommonUtils.checkKeyStringExists(membersJsonObject, "profile_picture_url");
                                    // Members get an empty status string, so only the owner entry
                                    // carries a non-empty status in this list.
                                    GroupUser groupII = new GroupUser(m_id, m_first_name, m_last_name, m_username,
                                            m_email, m_phone, m_profile_type, m_profile_picture_url, "");
                                    groupUsers.add(groupII);
                                }
                                // The owner is always added first, so this check holds whenever
                                // parsing gets this far. A group with no members still produces a
                                // one-entry list.
                                if (groupUsers.size() > 0) {
                                    groupMembersLiveDataList.setValue(groupUsers);
                                }
                            }
                        } else {
                            String errorMessage;
                            if (responseJSON.has("message"))
                                errorMessage = responseJSON.getString("message");
                            else
                                errorMessage = "Error Code: " + statusType;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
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
            public void onFailure(Call<ResponseBody> responseBodyCall, Throwable t) {
                LogUtil.e(t.getMessage());
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Public as well as reached through getSearchList. When called directly, it uses whatever
     * prefs and context an earlier entry call left behind.
     */
    public void getSearchMemberResult(final String group_id, String mText, final int currentCount, int number_of_records, final ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // currentCount receives the offset and number_of_records the limit as passed in by
        // getSearchList, and they go to getEditGroupsMetaData limit first, as in getAllUsersData,
        // followed by the search text.
        Call<ResponseBody> call = apiService.getEditGroupsMetaData("Token " + prefs.getToken(), group_id, number_of_records, currentCount, mText);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject responseJSON = new JSONObject(responseString);
                        String statusType = responseJSON.getString("statusType");
                        // The statusType, 401 and parse-error handling match getAllUsersData. Only
                        // the target list differs.
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            JSONObject detailObj = null;
                            if (responseJSON.has("detail"))
                                detailObj = responseJSON.getJSONObject("detail");
                            if (detailObj != null) {
                                List<GroupUser> groupUserList = new ArrayList<GroupUser>();
                                JSONArray userArray = detailObj.getJSONArray("user");
                                for (int i = 0; i < userArray.length(); i++) {
                                    JSONObject userJsonObject = userArray.getJSONObject(i);
                                    String profilePicture = CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture_url").trim().length() > 0 ?
                                            CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture_url") : CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture");
                                    GroupUser groupUsers = new GroupUser(CommonUtils.checkKeyStringExists(userJsonObject, "id"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "username"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "email"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "phone"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "profile_type"),
                                            profilePicture,
                                            CommonUtils.checkKeyStringExists(userJsonObject, "group_status"));
                                    if (CommonUtils.checkKeyStringExists(userJsonObject, "group_status").equalsIgnoreCase("joined_member")) {
                                        groupUsers.setAlreadyMember(true);
                                    } else if (CommonUtils.checkKeyStringExists(userJsonObject, "group_status").equalsIgnoreCase("invited_member")) {
                                        groupUsers.setInvited(true);
                                    } else if (CommonUtils.checkKeyStringExists(userJsonObject, "group_status").equalsIgnoreCase("requested_member")) {
                                        groupUsers.setInvited(true);
                                    }
                                    groupUserList.add(groupUsers);
                                }
                                // Written to searchedMembersLiveDataList, so groupMetaLiveDataList
                                // keeps the unfiltered page even though the endpoint and parsing
                                // are the same.
                                searchedMembersLiveDataList.setValue(groupUserList);
                            }
                        } else {
                            String errorMessage;
                            if (responseJSON.has("message"))
                                errorMessage = responseJSON.getString("message");
                            else
                                errorMessage = "Error Code: " + statusType;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // The error text here is fetched through getResources().getString, which
                        // yields the same string as context.getString.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                        }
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
            public void onFailure(Call<ResponseBody> responseBodyCall, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Queries getGroupsMembers with the fixed "members" argument. Unlike getSearchMemberResult,
     * limit comes before offset in both this signature and the request.
     */
    public void getSearchAddedMemberResult(final String groupID, String queryText, final int limit, int offset, final ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getGroupsMembers("Token " + prefs.getToken(), groupID, "members", limit, offset, queryText);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject responseJSON = new JSONObject(responseString);
                        String statusType = responseJSON.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            JSONObject detailObj = null;
                            if (responseJSON.has("detail"))
                                detailObj = responseJSON.getJSONObject("detail");
                            if (detailObj != null) {
                                List<GroupUser> groupUserList = new ArrayList<GroupUser>();
                                // This endpoint returns "users" rather than "user". Reading the
                                // wrong key throws JSONException, which ends in onError after
                                // onSuccess has already fired.
                                JSONArray userArray = detailObj.getJSONArray("users");
                                for (int i = 0; i < userArray.length(); i++) {
                                    JSONObject userJsonObject = userArray.getJSONObject(i);
                                    // The profile picture fallback works the same way as in the
                                    // other listings: blank profile_picture_url after trimming
                                    // selects profile_picture.
                                    String profilePicture = CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture_url").trim().length() > 0 ?
                                            CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture_url") : CommonUtils.checkKeyStringExists(userJsonObject, "profile_picture");
                                    GroupUser groupUsers = new GroupUser(CommonUtils.checkKeyStringExists(userJsonObject, "id"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "username"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "email"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "phone"),
                                            CommonUtils.checkKeyStringExists(userJsonObject, "profile_type"),
                                            profilePicture,
                                            CommonUtils.checkKeyStringExists(userJsonObject, "status"));
                                    // The status-to-flag mapping matches the other listings:
                                    // joined_member sets alreadyMember, and invited_member or
                                    // requested_member sets invited.
                                    if (CommonUtils.checkKeyStringExists(userJsonObject, "status").equalsIgnoreCase("joined_member")) {
                                        groupUsers.setAlreadyMember(true);
                                    } else if (CommonUtils.checkKeyStringExists(userJsonObject, "status").equalsIgnoreCase("invited_member")) {
                                        groupUsers.setInvited(true);
                                    } else if (CommonUtils.checkKeyStringExists(userJsonObject, "status").equalsIgnoreCase("requested_member")) {
                                        groupUsers.setInvited(true);
                                    }
                                    groupUserList.add(groupUsers);
                                }
                                // Replaces the whole list in groupAddedMembersLiveDataList, so
                                // each search or page overwrites the previous result.
                                groupAddedMembersLiveDataList.setValue(groupUserList);
                            }
                        } else {
                            String errorMessage;
                            if (responseJSON.has("message"))
                                errorMessage = responseJSON.getString("message");
                            else
                                errorMessage = "Error Code: " + statusType;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
                        }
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
            public void onFailure(Call<ResponseBody> responseBodyCall, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Uses the same updateGroupDetail call as inviteNewMembersToGroup, with the ids under
     * removed_members; the field key is the only difference in the request. Like inviting, it
     * relies on prefs and context set by an earlier entry call.
     */
    public void removeGroupMembers(String group_id, String removedIds, final ProgressDialogHandler progressDialogHandler) {
        progressDialogHandler.onShowProgress();
        Map<String, String> map = new HashMap<>();
        map.put("removed_members", removedIds);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.updateGroupDetail("Token " + prefs.getToken(), group_id, map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject responseJSON = new JSONObject(responseString);
                        String statusType = responseJSON.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            // Unlike the invite path, a success here toasts the server's message,
                            // or "Success" when there is none, before detail is checked.
                            String message = "Success";
                            if (responseJSON.has("message"))
                                message = responseJSON.getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            JSONObject detailObj = null;
                            if (responseJSON.has("detail"))
                                detailObj = responseJSON.getJSONObject("detail");
                            // The detail requirement for onSuccess is the same as in
                            // inviteNewMembersToGroup. No member list is refreshed after removal,
                            // so the caller must fetch it again to see the change.
                            if (detailObj != null) {
                                progressDialogHandler.onSuccess();
                            }
                        } else {
                            String errorMessage;
                            if (responseJSON.has("message"))
                                errorMessage = responseJSON.getString("message");
                            else
                                errorMessage = "Error Code: " + statusType;
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(errorMessage);
                        }
                    } else {
                        // The 401 and non-2xx handling match inviteNewMembersToGroup, including
                        // the something_went_wrong text with the code appended.
                        if (response.code() == 401) {
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getString(R.string.something_went_wrong) + response.code());
                        }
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
            public void onFailure(Call<ResponseBody> responseBodyCall, Throwable t) {
                LogUtil.e(t.getMessage());
                // onError is reported before the toast. An IOException again shows the
                // connectivity message, and any other Throwable shows the generic one.
                progressDialogHandler.onError(t.getMessage());
                if (t instanceof IOException)
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
