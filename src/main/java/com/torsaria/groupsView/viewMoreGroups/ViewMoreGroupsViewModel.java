/*
 * Loads pages of groups from a REST service and runs delete and accept/reject actions on them. It
 * reports progress and outcome through a ProgressDialogHandler and through toasts. The three
 * public getters set the application context and preference handler, check connectivity, start an
 * asynchronous request and return the shared coursesLiveDataList at once. That list is filled
 * later, and only when a response parses into at least one group. getMyGroups and
 * getGroupsPendingRequests turn each JSON group into a MyGroup with an owner, members and invited
 * users, while deleteGroup and acceptRejectGroupRequest only report status. Every request method
 * reads the token from prefs, and prefs and context stay null until a getter has run, so a getter
 * must be called first on each instance.
 */
package com.torsaria.groupsView.viewMoreGroups;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.model.MyGroup;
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
 * Holds one LiveData that every list load overwrites, so the joined, created and pending lists all
 * share it; an observer sees whichever page was set last, whatever kind of list it came from.
 */
public class ViewMoreGroupsViewModel extends ViewModel {
    /**
     * The single output channel for all three list loads. Each successful non-empty page replaces
     * the value with a fresh list holding only that page's groups, so earlier pages are not kept
     * here.
     */
    public MutableLiveData<List<MyGroup>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Application context taken from MyApplication.get() and set again by each getter. The
     * callbacks use it for toasts, string resources and the login redirect. It is null until a
     * getter has run.
     */
    private Context context;
    /**
     * Built from context in each getter and read for the auth token by every request. deleteGroup,
     * acceptRejectGroupRequest and a direct call to getMyGroups rely on an earlier getter call to
     * have set it.
     */
    private SharedPrefsHandler prefs;
    private List<MyGroup> coursesAndSessionsList=new ArrayList<>();

    /**
     * Starts loading one page of groups the user joined and returns the LiveData right away,
     * before any data arrives. limit and offset go to the request unchanged.
     */
    public MutableLiveData<List<MyGroup>> getJoinedGroupsList(int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        // The field is initialized where it is declared, so this guard only acts if the public
        // field was set to null from outside.
        if (coursesLiveDataList == null) {
            coursesLiveDataList = new MutableLiveData<>();
        }
        // Context and prefs are refreshed on every call because the response callbacks and the
        // token header below read these fields.
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            // false selects the joined_group array when the response is parsed.
            getMyGroups(false, limit, offset, callback);
        } else {
            // Offline path: it shows only a toast, and the callback never receives onShowProgress
            // or onError, so whatever waits on the callback gets no signal that the load ended.
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        // Returned in every case; its value is set later by the response callback, or never if the
        // page is empty or the request fails.
        return coursesLiveDataList;
    }
    /**
     * Same flow as getJoinedGroupsList, but it passes true so the created_group array is parsed.
     * It writes into the same LiveData, so an observer of joined groups would receive these
     * results as well.
     */
    public MutableLiveData<List<MyGroup>> getCreatedGroupsList(int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        if (coursesLiveDataList == null) {
            coursesLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getMyGroups(true, limit, offset, callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return coursesLiveDataList;
    }
    /**
     * Same connectivity check and early return as the other getters, but it routes to
     * getGroupsPendingRequests, which reads the group_request array; the result lands in the same
     * shared LiveData.
     */
    public MutableLiveData<List<MyGroup>> getPendingGroupsList(int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        if (coursesLiveDataList == null) {
            coursesLiveDataList = new MutableLiveData<>();
        }
        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)) {
            getGroupsPendingRequests(limit, offset, callback);
        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return coursesLiveDataList;
    }
    /**
     * Requests one page (limit, offset) and parses either the created or the joined array,
     * depending on isCreatedGroup. It returns as soon as the call is enqueued, and the anonymous
     * callback handles the response later. It needs prefs and context from an earlier getter call.
     */
    public void getMyGroups(boolean isCreatedGroup,int limit,int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        // Progress is shown before the request. Every later path ends in onSuccess or onError, but
        // onSuccess fires before the groups are parsed, so a parsing exception afterward also
        // triggers onError.
        callback.onShowProgress();
        // A new list for each call, filled only inside this request's callback, so two requests in
        // flight never mix their groups.
        List<MyGroup> mainsList = new ArrayList<>();
        // The token is sent with a "Token " prefix. The joined, created and pending loads all call
        // the same getGroups endpoint and differ only in which array they read from the reply.
        ApiClient.getClient().create(ApiInterface.class).getGroups("Token " + prefs.getToken(), limit, offset)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit fills body() only for successful HTTP codes and leaves it
                            // null otherwise, which is why the 401 branch and the other-status
                            // branch hang off this check.
                            if (response.body() != null) {
                                // string() reads the whole body, and a ResponseBody can be
                                // consumed only once. A broken stream throws IOException, which
                                // the catch below handles.
                                String jsonString = response.body().string();
                                LogUtil.d(jsonString);
                                JSONObject jsonObject = new JSONObject(jsonString);
                                // getString throws JSONException when statusType is absent or
                                // null, which ends in the catch below with no toast.
                                String statusType = jsonObject.getString("statusType");
                                // The comparison ignores case, so "Success" and "SUCCESS" both
                                // count as success.
                                if (statusType.equalsIgnoreCase("success")) {
                                    callback.onSuccess();
                                    JSONObject detailObject;
                                    // A missing detail object is not treated as an error: the flow
                                    // stops after onSuccess and the LiveData is not updated.
                                    if (jsonObject.has("detail")) {
                                        detailObject = jsonObject.getJSONObject("detail");
                                    } else {
                                        detailObject = null;
                                    }
                                    if (detailObject != null) {
                                        if (isCreatedGroup) {
                                            JSONArray groupArray;
                                            // getJSONArray throws if created_group is absent, and
                                            // that aborts the whole page with onError after
                                            // onSuccess has already fired.
                                            groupArray = detailObject.getJSONArray("created_group");
                                            for (int i = 0; i < groupArray.length(); i++) {
                                                JSONObject groupObject = groupArray.getJSONObject(i);
                                                List<GroupUser> members = new ArrayList<>();
                                                JSONArray memberArray;
                                                // members is optional. When it is absent the group
                                                // keeps an empty list, so MyGroup receives a
                                                // non-null list.
                                                if (groupObject.has("members")) {
                                                    memberArray = groupObject.getJSONArray("members");
                                                } else {
                                                    memberArray = null;
                                                }
                                                if (memberArray != null) {
                                                    for (int j = 0; j < memberArray.length(); j++) {
                                                        JSONObject memberObject = memberArray.getJSONObject(j);
                                                        // Each field goes through checkKeyStringExists. In
                                                        // this file the ninth argument is an empty string
                                                        // for every GroupUser.
                                                        GroupUser groupUser = new GroupUser(
                                                                CommonUtils.checkKeyStringExists(memberObject, "id"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "first_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "last_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "username"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "email"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "phone"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_picture_url"),
                                                                "");
                                                        members.add(groupUser);
                                                    }
                                                }
                                                List<GroupUser> invitedMembers = new ArrayList<>();
                                                JSONArray invitedMembersArray;
                                                // invited_members is optional in the same way as
                                                // members, and a missing key yields an empty list.
                                                if (groupObject.has("invited_members")) {
                                                    invitedMembersArray = groupObject.getJSONArray("invited_members");
                                                } else {
                                                    invitedMembersArray = null;
                                                }
                                                if (invitedMembersArray != null) {
                                                    for (int j = 0; j < invitedMembersArray.length(); j++) {
                                                        JSONObject memberObject = invitedMembersArray.getJSONObject(j);
                                                        GroupUser groupUser = new GroupUser(
                                                                CommonUtils.checkKeyStringExists(memberObject, "id"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "first_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "last_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "username"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "email"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "phone"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_picture_url"),
                                                                "");
                                                        invitedMembers.add(groupUser);
                                                    }
                                                }
                                                // Unlike members, owner is required: getJSONObject
                                                // throws if it is missing or is not an object, and
                                                // that drops the whole page, not just this group.
                                                JSONObject ownerObject = groupObject.getJSONObject("owner");
                                                GroupUser ownerUser = new GroupUser(
                                                        CommonUtils.checkKeyStringExists(ownerObject, "id"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "first_name"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "last_name"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "username"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "email"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "phone"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "profile_picture_url"),
                                                        "");
                                                String image;
                                                // pic is used unless it is empty or only whitespace,
                                                // in which case pic_url is used. For example, pic "
                                                // " trims to length 0 and pic_url is taken, while
                                                // pic "a.png" is kept even when pic_url is set.
                                                image = CommonUtils.checkKeyStringExists(groupObject, "pic");
                                                if (image.trim().length() == 0) {
                                                    image = CommonUtils.checkKeyStringExists(groupObject, "pic_url");
                                                }
                                                // status is read from detailObject rather than from
                                                // the group, so every group in the page gets the
                                                // same status value. The last argument is an empty
                                                // string.
                                                MyGroup group = new MyGroup(
                                                        CommonUtils.checkKeyStringExists(groupObject, "id"),
                                                        CommonUtils.checkKeyStringExists(groupObject, "title"),
                                                        CommonUtils.checkKeyStringExists(groupObject, "group_type"),
                                                        CommonUtils.checkKeyStringExists(groupObject, "description"),
                                                        image,
                                                        ownerUser,
                                                        members,
                                                        invitedMembers,
                                                        CommonUtils.checkKeyStringExists(detailObject, "status"),
                                                        "");
                                                // createdByAdmin is true exactly when group_type
                                                // equals Closed, ignoring case: "closed" gives true
                                                // and "Open" gives false.
                                                group.setCreatedByAdmin(CommonUtils.checkKeyStringExists(groupObject, "group_type").equalsIgnoreCase("Closed"));
                                                mainsList.add(group);
                                            }
                                        } else {
                                            // Joined branch: it reads joined_group and builds each
                                            // group under the same rules as the created branch,
                                            // including the required owner and the pic/pic_url
                                            // fallback.
                                            JSONArray groupArray = detailObject.getJSONArray("joined_group");
                                            for (int i = 0; i < groupArray.length(); i++) {
                                                JSONObject groupObject = groupArray.getJSONObject(i);
                                                List<GroupUser> members = new ArrayList<>();
                                                JSONArray memberArray;
                                                if (groupObject.has("members")) {
                                                    memberArray = groupObject.getJSONArray("members");
                                                } else {
                                                    memberArray = null;
                                                }
                                                if (memberArray != null) {
                                                    for (int j = 0; j < memberArray.length(); j++) {
                                                        JSONObject memberObject = memberArray.getJSONObject(j);
                                                        GroupUser groupUser = new GroupUser(
                                                                CommonUtils.checkKeyStringExists(memberObject, "id"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "first_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "last_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "username"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "email"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "phone"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_picture_url"),
                                                                "");
                                                        members.add(groupUser);
                                                    }
                                                }
                                                List<GroupUser> invitedMembers = new ArrayList<>();
                                                JSONArray invitedMembersArray;
                                                if (groupObject.has("invited_members")) {
                                                    invitedMembersArray = groupObject.getJSONArray("invited_members");
                                                } else {
                                                    invitedMembersArray = null;
                                                }
                                                if (invitedMembersArray != null) {
                                                    for (int j = 0; j < invitedMembersArray.length(); j++) {
                                                        JSONObject memberObject = invitedMembersArray.getJSONObject(j);
                                                        GroupUser groupUser = new GroupUser(
                                                                CommonUtils.checkKeyStringExists(memberObject, "id"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "first_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "last_name"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "username"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "email"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "phone"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_type"),
                                                                CommonUtils.checkKeyStringExists(memberObject, "profile_picture_url"),
                                                                "");
                                                        invitedMembers.add(groupUser);
                                                    }
                                                }
                                                // Here too a missing owner throws and discards the
                                                // whole page of joined groups.
                                                JSONObject ownerObject = groupObject.getJSONObject("owner");
                                                GroupUser ownerUser = new GroupUser(
                                                        CommonUtils.checkKeyStringExists(ownerObject, "id"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "first_name"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "last_name"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "username"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "email"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "phone"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "profile_type"),
                                                        CommonUtils.checkKeyStringExists(ownerObject, "profile_picture_url"),
                                                        "");
                                                String image;
                                                // Same image fallback: a blank pic gives way to
                                                // pic_url.
                                                image = CommonUtils.checkKeyStringExists(groupObject, "pic");
                                                if (image.trim().length() == 0) {
                                                    image = CommonUtils.checkKeyStringExists(groupObject, "pic_url");
                                                }
                                                // As in the created branch, status comes from the
                                                // shared detail object and not from each group.
                                                MyGroup group = new MyGroup(
                                                        CommonUtils.checkKeyStringExists(groupObject, "id"),
                                                        CommonUtils.checkKeyStringExists(groupObject, "title"),
                                                        CommonUtils.checkKeyStringExists(groupObject, "group_type"),
                                                        CommonUtils.checkKeyStringExists(groupObject, "description"),
                                                        image,
                                                        ownerUser,
                                                        members,
                                                        invitedMembers,
                                                        CommonUtils.checkKeyStringExists(detailObject, "status"),
                                                        "");
                                                group.setCreatedByAdmin(CommonUtils.checkKeyStringExists(groupObject, "group_type").equalsIgnoreCase("Closed"));
                                                mainsList.add(group);
                                            }
                                        }
                                        // An empty page leaves the previous value in place, so
                                        // observers get no update when paging runs past the last
                                        // group.
                                        if (mainsList.size() > 0) {
                                            // setValue replaces the value instead of appending to
                                            // it, so observers receive only this page.
                                            coursesLiveDataList.setValue(mainsList);
                                        }
                                    }
                                } else {
                                    // Non-success status: the server message is used when present,
                                    // otherwise "Error Code: " plus the status, so statusType
                                    // "fail" gives "Error Code: fail". The same text is shown as a
                                    // toast and passed to onError.
                                    String msg = "";
                                    if (jsonObject.has("message")) {
                                        msg = jsonObject.getString("message");
                                    } else {
                                        msg = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    callback.onError(msg);
                                }
                            } else if (response.code() == 401) {
                                // Reached only when there is no body. A 401 reports the
                                // unauthorized string through onError without a toast, then sends
                                // the user to login.
                                callback.onError(context.getResources().getString(R.string.unauthorized));
                                CommonUtils.redirectToLogin(context);
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                // Any other bodiless response shows the error-code string followed
                                // by the HTTP code; a 500 gives that string ending in 500. The
                                // same text goes to onError.
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                                callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            }
                        } catch (JSONException e) {
                            // Parse and read failures report only through onError with the
                            // exception message, which may be null, and show no toast.
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // onFailure covers calls that produced no HTTP response at all.
                        LogUtil.e(t.getMessage());
                        // An IOException is treated as a connectivity problem and anything else as
                        // a generic error; both cases end in onError with the throwable's message.
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        callback.onError(t.getMessage());
                    }
                });
    }
    /**
     * Private loader behind getPendingGroupsList. It uses the same endpoint, token header and
     * parsing rules as getMyGroups but reads detail.group_request, with no created/joined switch.
     */
    private void getGroupsPendingRequests(int limit, int offset, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        // A fresh list per request, as in getMyGroups, so concurrent loads keep their groups
        // separate.
        List<MyGroup> mainsList = new ArrayList<>();
        ApiClient.getClient().create(ApiInterface.class).getGroups("Token " + prefs.getToken(), limit, offset)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonString = response.body().string();
                                LogUtil.d(jsonString);
                                JSONObject jsonObject = new JSONObject(jsonString);
                                String statusType = jsonObject.getString("statusType");
                                if (statusType.equalsIgnoreCase("success")) {
                                    // onSuccess fires before group_request is parsed, so a later
                                    // JSONException produces onError after onSuccess.
                                    callback.onSuccess();
                                    JSONObject detailObject;
                                    if (jsonObject.has("detail")) {
                                        detailObject = jsonObject.getJSONObject("detail");
                                    } else {
                                        detailObject = null;
                                    }
                                    if (detailObject != null) {
                                        // When detail exists, group_request must exist too;
                                        // otherwise getJSONArray throws and no pending group is
                                        // shown.
                                        JSONArray groupArray = detailObject.getJSONArray("group_request");
                                        for (int i = 0; i < groupArray.length(); i++) {
                                            JSONObject groupObject = groupArray.getJSONObject(i);
                                            List<GroupUser> members = new ArrayList<>();
                                            JSONArray memberArray;
                                            if (groupObject.has("members")) {
                                                memberArray = groupObject.getJSONArray("members");
                                            } else {
                                                memberArray = null;
                                            }
                                            if (memberArray != null) {
                                                for (int j = 0; j < memberArray.length(); j++) {
                                                    JSONObject memberObject = memberArray.getJSONObject(j);
                                                    GroupUser groupUser = new GroupUser(
                                                            CommonUtils.checkKeyStringExists(memberObject, "id"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "first_name"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "last_name"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "username"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "email"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "phone"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "profile_type"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "profile_picture_url"),
                                                            "");
                                                    members.add(groupUser);
                                                }
                                            }
                                            List<GroupUser> invitedMembers = new ArrayList<>();
                                            JSONArray invitedMembersArray;
                                            if (groupObject.has("invited_members")) {
                                                invitedMembersArray = groupObject.getJSONArray("invited_members");
                                            } else {
                                                invitedMembersArray = null;
                                            }
                                            if (invitedMembersArray != null) {
                                                for (int j = 0; j < invitedMembersArray.length(); j++) {
                                                    JSONObject memberObject = invitedMembersArray.getJSONObject(j);
                                                    GroupUser groupUser = new GroupUser(
                                                            CommonUtils.checkKeyStringExists(memberObject, "id"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "first_name"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "last_name"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "username"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "email"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "phone"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "profile_type"),
                                                            CommonUtils.checkKeyStringExists(memberObject, "profile_picture_url"),
                                                            "");
                                                    invitedMembers.add(groupUser);
                                                }
                                            }
                                            // owner is required here as well, and a missing owner
                                            // discards the whole page.
                                            JSONObject ownerObject = groupObject.getJSONObject("owner");
                                            GroupUser ownerUser = new GroupUser(
                                                    CommonUtils.checkKeyStringExists(ownerObject, "id"),
                                                    CommonUtils.checkKeyStringExists(ownerObject, "first_name"),
                                                    CommonUtils.checkKeyStringExists(ownerObject, "last_name"),
                                                    CommonUtils.checkKeyStringExists(ownerObject, "username"),
                                                    CommonUtils.checkKeyStringExists(ownerObject, "email"),
                                                    CommonUtils.checkKeyStringExists(ownerObject, "phone"),
                                                    CommonUtils.checkKeyStringExists(ownerObject, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(ownerObject, "profile_picture_url"),
                                                    "");
                                            String image;
                                            image = CommonUtils.checkKeyStringExists(groupObject, "pic");
                                            // The pic/pic_url fallback follows the same rule: a
                                            // pic of only whitespace counts as empty.
                                            if (image.trim().length() == 0) {
                                                image = CommonUtils.checkKeyStringExists(groupObject, "pic_url");
                                            }
                                            // status is taken from detailObject, so it is the same
                                            // for every pending group in the page.
                                            MyGroup group = new MyGroup(
                                                    CommonUtils.checkKeyStringExists(groupObject, "id"),
                                                    CommonUtils.checkKeyStringExists(groupObject, "title"),
                                                    CommonUtils.checkKeyStringExists(groupObject, "group_type"),
                                                    CommonUtils.checkKeyStringExists(groupObject, "description"),
                                                    image,
                                                    ownerUser,
                                                    members,
                                                    invitedMembers,
                                                    CommonUtils.checkKeyStringExists(detailObject, "status"),
                                                    "");
                                            // createdByAdmin is derived from group_type alone,
                                            // with "Closed" matched regardless of case.
                                            group.setCreatedByAdmin(CommonUtils.checkKeyStringExists(groupObject, "group_type").equalsIgnoreCase("Closed"));
                                            mainsList.add(group);
                                        }
                                        // As with the other lists, an empty page leaves the
                                        // previous LiveData value unchanged.
                                        if (mainsList.size() > 0) {
                                            coursesLiveDataList.setValue(mainsList);
                                        }
                                    }
                                } else {
                                    // Error text is the server message or "Error Code: " plus
                                    // statusType, shown as a toast and passed to onError.
                                    String msg = "";
                                    if (jsonObject.has("message")) {
                                        msg = jsonObject.getString("message");
                                    } else {
                                        msg = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    callback.onError(msg);
                                }
                            } else if (response.code() == 401) {
                                // A 401 with no body triggers the login redirect after onError.
                                callback.onError(context.getResources().getString(R.string.unauthorized));
                                CommonUtils.redirectToLogin(context);
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                // For other bodiless codes the HTTP code is appended to the
                                // localized error string.
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                                callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            }
                        } catch (JSONException e) {
                            // JSON and IO errors skip the toast and report only the exception
                            // message.
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures toast either the connectivity text (for an
                        // IOException) or the generic text, then call onError.
                        LogUtil.e(t.getMessage());
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        callback.onError(t.getMessage());
                    }
                });
    }
    /**
     * Deletes one group by group.getId() and reports the outcome through toasts and the callback.
     * It leaves coursesLiveDataList unchanged, and it depends on prefs and context set by an
     * earlier getter call.
     */
    public void deleteGroup(MyGroup group, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        // The path and HTTP method are defined by ApiInterface.deleteGroup; only the token and the
        // group id are passed.
        ApiClient.getClient().create(ApiInterface.class).deleteGroup("Token " + prefs.getToken(), group.getId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonString = response.body().string();
                                LogUtil.d(jsonString);
                                JSONObject jsonObject = new JSONObject(jsonString);
                                String statusType = jsonObject.getString("statusType");
                                // A success status is the only path that calls onSuccess; the body
                                // content beyond statusType and message is ignored.
                                if (statusType.equalsIgnoreCase("success")) {
                                    // On success the server message is shown, or "Success" when
                                    // there is none, and the toast appears before onSuccess runs.
                                    String msg = "";
                                    if (jsonObject.has("message")) {
                                        msg = jsonObject.getString("message");
                                    } else {
                                        msg = "Success";
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    callback.onSuccess();
                                } else {
                                    // Failure text follows the same rule as the list loads: the
                                    // server message, or "Error Code: " followed by the status.
                                    String msg = "";
                                    if (jsonObject.has("message")) {
                                        msg = jsonObject.getString("message");
                                    } else {
                                        msg = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    callback.onError(msg);
                                }
                            } else if (response.code() == 401) {
                                // A 401 with no body reports unauthorized and redirects to login,
                                // with no toast.
                                callback.onError(context.getResources().getString(R.string.unauthorized));
                                CommonUtils.redirectToLogin(context);
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                // Other bodiless codes are shown with the numeric HTTP code
                                // appended, both in the toast and in onError.
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                                callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a failed read reaches onError with the
                            // exception message and no toast.
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network-level failures pick their toast by exception type before calling
                        // onError.
                        LogUtil.e(t.getMessage());
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        callback.onError(t.getMessage());
                    }
                });
    }
    /**
     * Sends requestID and action unchanged to the accept/reject endpoint, so the caller decides
     * the values of action. The outcome goes only through the callback, with no toast on success
     * and no LiveData change.
     */
    public void acceptRejectGroupRequest(String requestID, String action, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();
        // Uses the token from prefs, so a getter must have run on this instance first.
        ApiClient.getClient().create(ApiInterface.class).acceptRejectGroup("Token " + prefs.getToken(), requestID, action)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() != null) {
                                String jsonString = response.body().string();
                                LogUtil.d(jsonString);
                                JSONObject jsonObject = new JSONObject(jsonString);
                                String statusType = jsonObject.getString("statusType");
                                // statusType is compared ignoring case, as in the other handlers.
                                if (statusType.equalsIgnoreCase("success")) {
                                    // onSuccess runs before detail is checked, so a detail value
                                    // that is not an object leads to onError after onSuccess.
                                    callback.onSuccess();
                                    // read only to validate that "detail" is an object
                                    if (jsonObject.has("detail")) {
                                        jsonObject.getJSONObject("detail");
                                    }
                                } else {
                                    // A non-success reply uses the server message or "Error Code:
                                    // " plus the status, and is toasted and passed to onError.
                                    String msg = "";
                                    if (jsonObject.has("message")) {
                                        msg = jsonObject.getString("message");
                                    } else {
                                        msg = "Error Code: " + statusType;
                                    }
                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    callback.onError(msg);
                                }
                            } else if (response.code() == 401) {
                                // An unauthorized reply with no body reports through onError and
                                // redirects to login.
                                callback.onError(context.getResources().getString(R.string.unauthorized));
                                CommonUtils.redirectToLogin(context);
                            } else {
                                LogUtil.d("INVALID RESPONSE");
                                // Other bodiless codes show the localized error text with the HTTP
                                // code appended.
                                Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                                callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                            }
                        } catch (JSONException e) {
                            // Exceptions from reading or parsing go to onError with their message
                            // only.
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure without a response toasts the connectivity text for an
                        // IOException and the generic text otherwise, then calls onError.
                        LogUtil.e(t.getMessage());
                        if (t instanceof IOException) {
                            Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                        callback.onError(t.getMessage());
                    }
                });
    }
}
