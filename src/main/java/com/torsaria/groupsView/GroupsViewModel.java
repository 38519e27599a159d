/*
 * Loads the signed-in user's groups from the server into three titled sections (joined, created
 * and requested) and publishes them through LiveData, alongside delete and accept/reject actions
 * on single groups. getGroupsList is the entry point: it lazily sets the context and the
 * preferences handler, reports connectivity through internetAvailable, then starts an asynchronous
 * Retrofit request whose callback parses the JSON and pushes the sections through
 * setUpdatedValueToLiveData. deleteGroup and acceptRejectGroupRequest reuse the context and prefs
 * from that first call and, on success, reload the first page of groups through getMyGroups. Each
 * of the three requests calls onShowProgress on the supplied ProgressDialogHandler and later
 * reports onSuccess or onError to it. Failures of the groups load, except a 401, publish three
 * empty sections through setDefaultLayout so the screen keeps its headers.
 */
package com.torsaria.groupsView;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.model.Groups;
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
 * ViewModel behind the groups screen. The fields context and prefs are filled only by
 * getGroupsList, and deleteGroup and acceptRejectGroupRequest use both without null checks, so
 * getGroupsList has to run at least once before either of them is called.
 */
public class GroupsViewModel extends ViewModel {

    /**
     * Context from MyApplication.get(), set on the first getGroupsList call and null until then.
     * Every Toast, string lookup and login redirect in the callbacks below depends on it.
     */
    private Context context;
    /**
     * Set to true when getGroupsList found a network and started a request, and to false when it
     * skipped the request, so observers can tell whether a load is under way.
     */
    public MutableLiveData<Boolean> internetAvailable = new MutableLiveData<>();
    /**
     * Published sections. When this class sets it, the list always holds exactly three entries in
     * the order joined, created, requests: either the parsed groups or the empty placeholders from
     * setDefaultLayout.
     */
    public MutableLiveData<List<Groups>> coursesLiveDataList = new MutableLiveData<>();
    /**
     * Backing list that setUpdatedValueToLiveData refills in place and then posts, so successful
     * loads all publish this same instance. The local variable of the same name inside getMyGroups
     * shadows it.
     */
    private List<Groups> coursesAndSessionsList = new ArrayList<>();
    /**
     * Supplies the stored token for every request. It is created lazily in getGroupsList from the
     * context.
     */
    private SharedPrefsHandler prefs;

    /**
     * Loads one page of groups: perPageCount and pageOffset go unchanged into the getGroups API
     * call. Without a network the request is skipped, callback is never invoked and the published
     * list stays as it was.
     */
    public void getGroupsList(int perPageCount, int pageOffset, CustomProgressDialog.ProgressDialogHandler callback) {

        // Lazy initialisation lets the ViewModel work without a constructor argument; later calls
        // reuse the same context and preferences handler.
        if (context == null) {
            context = MyApplication.get();
        }

        if (prefs == null) {
            prefs = new SharedPrefsHandler(context);
        }

        // Connectivity is checked before any request is queued. setValue is synchronous and
        // LiveData requires it on the main thread, so this method has to be called from there.
        if (CommonUtils.isNetworkAvailable(context)) {
            internetAvailable.setValue(true);
            getMyGroups(perPageCount, pageOffset, callback);
        } else {
            internetAvailable.setValue(false);
        }
    }

    /**
     * Queues the asynchronous groups request and returns at once. The returned list is a fresh
     * local that is still empty on return and receives its three sections only later, inside
     * onResponse. The UI gets the results through coursesLiveDataList; getGroupsList does not use
     * this return value.
     */
    private List<Groups> getMyGroups(int perPageCount, int pageOffset, CustomProgressDialog.ProgressDialogHandler callback) {
        // Progress is shown before the request is queued. Every path through the callbacks below
        // then calls callback.onSuccess or callback.onError at least once.
        callback.onShowProgress();

        // Shadows the field. Sections are collected here first and copied into the field only by
        // setUpdatedValueToLiveData, after all three arrays have parsed.
        List<Groups> coursesAndSessionsList = new ArrayList<>();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The auth value is the stored token with a "Token " prefix. deleteGroup and
        // acceptRejectGroupRequest build it the same way.
        apiInterface.getGroups("Token " + prefs.getToken(), perPageCount, pageOffset).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Retrofit leaves body null for non-2xx responses, and also for 2xx responses
                    // with no content. Both cases go to the status-code handling in the else
                    // branch.
                    if (response.body() != null) {

                        // string() reads the whole body in one go and can throw IOException, which
                        // is caught below. The body cannot be read a second time after this.
                        String responseRcv = response.body().string();
                        LogUtil.d(responseRcv);

                        JSONObject responseJsonObject = new JSONObject(responseRcv);

                        // statusType is required: getString throws JSONException when it is
                        // missing, and that ends in the catch block and the empty default layout.
                        // Only the word success, in any letter case, counts as success; SUCCESS
                        // passes, while error goes to the else branch.
                        String statusType = responseJsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {

                            // onSuccess fires as soon as the server reports success, before any
                            // group is parsed. If parsing throws afterwards, the catch block also
                            // calls onError, so the handler can receive both for one request.
                            callback.onSuccess();

                            JSONObject detailJsonObject = null;
                            // detail is optional. When it is absent nothing is published and the
                            // previous list stays on screen, and the handler has received only
                            // onSuccess.
                            if (responseJsonObject.has("detail")) {
                                detailJsonObject = responseJsonObject.getJSONObject("detail");
                            }
                            if (detailJsonObject != null) {
                                // The joined and created lists are declared here. The requested
                                // list is declared further down and is filled the same way.
                                List<MyGroup> groupsListJoined = new ArrayList<>();
                                List<MyGroup> groupsListCreated = new ArrayList<>();

                                //joined groups
                                JSONArray joinedGroupsJson = detailJsonObject.getJSONArray("joined_group");
                                // Each entry of joined_group becomes one MyGroup, in array order.
                                // The key must exist and hold an array; otherwise the getJSONArray
                                // call above throws and the whole response falls back to the
                                // default layout.
                                for (int i = 0; i < joinedGroupsJson.length(); i++) {
                                    JSONObject groupJsonObj = joinedGroupsJson.getJSONObject(i);

                                    // Group Member Json
                                    JSONArray membersJsonArray = null;

                                    // members and invited_members are optional and give empty
                                    // lists when absent. owner is different: getJSONObject
                                    // requires it on every group, so a single group without it
                                    // aborts the whole parse.
                                    if (groupJsonObj.has("members")) {
                                        membersJsonArray = groupJsonObj.getJSONArray("members");
                                    }
                                    List<GroupUser> members = new ArrayList<>();
                                    if (membersJsonArray != null) {
                                        for (int maIt = 0; maIt < membersJsonArray.length(); maIt++) {
                                            JSONObject memberObj = membersJsonArray.getJSONObject(maIt);

                                            // Each user is mapped field by field through
                                            // checkKeyStringExists using the keys id, first_name,
                                            // last_name, username, email, phone, profile_type and
                                            // profile_picture_url. The ninth argument is always
                                            // the empty string in this class.
                                            GroupUser member = new GroupUser(CommonUtils.checkKeyStringExists(memberObj, "id"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "first_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "last_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "username"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "email"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "phone"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_picture_url"),
                                                    "");
                                            members.add(member);
                                        }
                                    }

                                    // Group Invited Member Json
                                    JSONArray invitedMembersJsonArray = null;

                                    // Invited members use exactly the same nine-argument mapping
                                    // as members.
                                    if (groupJsonObj.has("invited_members")) {
                                        invitedMembersJsonArray = groupJsonObj.getJSONArray("invited_members");
                                    }
                                    List<GroupUser> invitedMembers = new ArrayList<>();
                                    if (invitedMembersJsonArray != null) {
                                        for (int maIt = 0; maIt < invitedMembersJsonArray.length(); maIt++) {
                                            JSONObject memberObj = invitedMembersJsonArray.getJSONObject(maIt);

                                            GroupUser member = new GroupUser(CommonUtils.checkKeyStringExists(memberObj, "id"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "first_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "last_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "username"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "email"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "phone"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_picture_url"),
                                                    "");
                                            invitedMembers.add(member);
                                        }
                                    }

                                    // Owner Json
                                    JSONObject ownerJson = groupJsonObj.getJSONObject("owner");

                                    // The owner is built with the same mapping as members and
                                    // invited members.
                                    GroupUser owner = new GroupUser(CommonUtils.checkKeyStringExists(ownerJson, "id"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "first_name"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "last_name"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "username"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "email"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "phone"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "profile_type"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "profile_picture_url"),
                                            "");

                                    // The picture URL prefers pic and falls back to pic_url only
                                    // when pic is blank after trimming. For example, a pic of two
                                    // spaces with pic_url set uses pic_url, while a non-blank pic
                                    // is kept even when pic_url differs.
                                    String picUrl = CommonUtils.checkKeyStringExists(groupJsonObj, "pic");
                                    if (picUrl.trim().length() == 0) {
                                        picUrl = CommonUtils.checkKeyStringExists(groupJsonObj, "pic_url");
                                    }

                                    // status is read from detailJsonObject rather than
                                    // groupJsonObj, so every group parsed from one response gets
                                    // the same status value. The last argument is always the empty
                                    // string here.
                                    MyGroup group = new MyGroup(
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "id"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "title"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "group_type"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "description"),
                                            picUrl,
                                            owner, members, invitedMembers,
                                            CommonUtils.checkKeyStringExists(detailJsonObject, "status"),
                                            ""
                                    );
                                    // The flag passed to setCreatedByAdmin comes from comparing
                                    // group_type with Closed, ignoring case. closed or CLOSED give
                                    // true, and any other value, such as Open, gives false.
                                    group.setCreatedByAdmin(CommonUtils.checkKeyStringExists(groupJsonObj, "group_type").equalsIgnoreCase("Closed"));

                                    groupsListJoined.add(group);
                                }

                                //created groups
                                JSONArray createdGroupsJson = detailJsonObject.getJSONArray("created_group");
                                // created_group is parsed exactly like joined_group: the array is
                                // required, members and invited_members are optional and owner is
                                // required. Only the destination list differs.
                                for (int i = 0; i < createdGroupsJson.length(); i++) {
                                    JSONObject groupJsonObj = createdGroupsJson.getJSONObject(i);

                                    // Group Member Json
                                    JSONArray membersJsonArray = null;

                                    if (groupJsonObj.has("members")) {
                                        membersJsonArray = groupJsonObj.getJSONArray("members");
                                    }
                                    List<GroupUser> members = new ArrayList<>();
                                    if (membersJsonArray != null) {
                                        for (int maIt = 0; maIt < membersJsonArray.length(); maIt++) {
                                            JSONObject memberObj = membersJsonArray.getJSONObject(maIt);

                                            GroupUser member = new GroupUser(CommonUtils.checkKeyStringExists(memberObj, "id"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "first_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "last_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "username"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "email"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "phone"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_picture_url"),
                                                    "");
                                            members.add(member);
                                        }
                                    }

                                    // Group Invited Member Json
                                    JSONArray invitedMembersJsonArray = null;
                                    if (groupJsonObj.has("invited_members")) {
                                        invitedMembersJsonArray = groupJsonObj.getJSONArray("invited_members");
                                    }
                                    List<GroupUser> invitedMembers = new ArrayList<>();
                                    if (invitedMembersJsonArray != null) {
                                        for (int maIt = 0; maIt < invitedMembersJsonArray.length(); maIt++) {
                                            JSONObject memberObj = invitedMembersJsonArray.getJSONObject(maIt);

                                            GroupUser member = new GroupUser(CommonUtils.checkKeyStringExists(memberObj, "id"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "first_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "last_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "username"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "email"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "phone"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_picture_url"),
                                                    "");
                                            invitedMembers.add(member);
                                        }
                                    }

                                    // Owner Json
                                    JSONObject ownerJson = groupJsonObj.getJSONObject("owner");

                                    GroupUser owner = new GroupUser(CommonUtils.checkKeyStringExists(ownerJson, "id"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "first_name"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "last_name"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "username"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "email"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "phone"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "profile_type"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "profile_picture_url"),
                                            "");

                                    String picUrl = CommonUtils.checkKeyStringExists(groupJsonObj, "pic");
                                    if (picUrl.trim().length() == 0) {
                                        picUrl = CommonUtils.checkKeyStringExists(groupJsonObj, "pic_url");
                                    }

                                    MyGroup group = new MyGroup(
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "id"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "title"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "group_type"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "description"),
                                            picUrl,
                                            owner, members, invitedMembers,
                                            CommonUtils.checkKeyStringExists(detailJsonObject, "status"),
                                            ""
                                    );
                                    group.setCreatedByAdmin(CommonUtils.checkKeyStringExists(groupJsonObj, "group_type").equalsIgnoreCase("Closed"));

                                    // Groups added here end up in the created section, which is
                                    // built below with index 1.
                                    groupsListCreated.add(group);
                                }

                                //requested groups
                                List<MyGroup> groupsListRequested = new ArrayList<>();
                                // group_request is also required and is parsed with the same rules
                                // as the other two arrays. Its groups end up in the third section,
                                // index 2.
                                JSONArray requestedGroupsJson = detailJsonObject.getJSONArray("group_request");
                                for (int i = 0; i < requestedGroupsJson.length(); i++) {
                                    JSONObject groupJsonObj = requestedGroupsJson.getJSONObject(i);

                                    // Group Member Json
                                    JSONArray membersJsonArray = null;
                                    if (groupJsonObj.has("members")) {
                                        membersJsonArray = groupJsonObj.getJSONArray("members");
                                    }
                                    List<GroupUser> members = new ArrayList<>();
                                    if (membersJsonArray != null) {
                                        for (int maIt = 0; maIt < membersJsonArray.length(); maIt++) {
                                            JSONObject memberObj = membersJsonArray.getJSONObject(maIt);

                                            GroupUser member = new GroupUser(CommonUtils.checkKeyStringExists(memberObj, "id"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "first_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "last_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "username"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "email"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "phone"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_picture_url"),
                                                    "");
                                            members.add(member);
                                        }
                                    }

                                    // Group Invited Member Json
                                    JSONArray invitedMembersJsonArray = null;

                                    if (groupJsonObj.has("invited_members")) {
                                        invitedMembersJsonArray = groupJsonObj.getJSONArray("invited_members");
                                    }
                                    List<GroupUser> invitedMembers = new ArrayList<>();
                                    if (invitedMembersJsonArray != null) {
                                        for (int maIt = 0; maIt < invitedMembersJsonArray.length(); maIt++) {
                                            JSONObject memberObj = invitedMembersJsonArray.getJSONObject(maIt);

                                            GroupUser member = new GroupUser(CommonUtils.checkKeyStringExists(memberObj, "id"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "first_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "last_name"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "username"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "email"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "phone"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_type"),
                                                    CommonUtils.checkKeyStringExists(memberObj, "profile_picture_url"),
                                                    "");
                                            invitedMembers.add(member);
                                        }
                                    }

                                    // Owner Json
                                    JSONObject ownerJson = groupJsonObj.getJSONObject("owner");

                                    GroupUser owner = new GroupUser(CommonUtils.checkKeyStringExists(ownerJson, "id"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "first_name"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "last_name"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "username"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "email"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "phone"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "profile_type"),
                                            CommonUtils.checkKeyStringExists(ownerJson, "profile_picture_url"),
                                            "");

                                    String picUrl = CommonUtils.checkKeyStringExists(groupJsonObj, "pic");
                                    if (picUrl.trim().length() == 0) {
                                        picUrl = CommonUtils.checkKeyStringExists(groupJsonObj, "pic_url");
                                    }

                                    MyGroup group = new MyGroup(
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "id"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "title"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "group_type"),
                                            CommonUtils.checkKeyStringExists(groupJsonObj, "description"),
                                            picUrl,
                                            owner, members, invitedMembers,
                                            CommonUtils.checkKeyStringExists(detailJsonObject, "status"),
                                            ""
                                    );
                                    group.setCreatedByAdmin(CommonUtils.checkKeyStringExists(groupJsonObj, "group_type").equalsIgnoreCase("Closed"));

                                    groupsListRequested.add(group);
                                }

                                // Sections are appended in a fixed order, with titles from string
                                // resources and indices 0, 1 and 2. setDefaultLayout builds the
                                // same three headers with empty lists, so both paths keep one
                                // layout. The second constructor argument is false for every
                                // section this class builds.
                                String myJoinedGroupsTxt = context.getResources().getString(R.string.my_joined_groups);
                                Groups joinedGroupsHeaderObj = new Groups(myJoinedGroupsTxt, false, 0, groupsListJoined);
                                coursesAndSessionsList.add(joinedGroupsHeaderObj);

                                String myCreatedGroupsTxt = context.getResources().getString(R.string.my_created_groups);
                                Groups createdGroupsHeaderObj = new Groups(myCreatedGroupsTxt, false, 1, groupsListCreated);
                                coursesAndSessionsList.add(createdGroupsHeaderObj);

                                String pendingRequestsTxt = context.getResources().getString(R.string.group_requests);
                                Groups pendingRequestsHeaderObj = new Groups(pendingRequestsTxt, false, 2, groupsListRequested);
                                coursesAndSessionsList.add(pendingRequestsHeaderObj);

                                // Publishing happens only after all three arrays have parsed
                                // without error, so observers never see a partly parsed response.
                                setUpdatedValueToLiveData(coursesAndSessionsList);
                            }

                        } else {

                            // For a non-success status, the server message is shown when present.
                            // Otherwise a text is built from the status; a statusType of failed,
                            // for example, gives "Error Code: failed".
                            String message = "";
                            if (responseJsonObject.has("message")) {
                                message = responseJsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            // The list is reset to three empty sections before the handler hears
                            // of the error, so groups from an earlier load disappear from view.
                            setDefaultLayout();
                            callback.onError(message);
                        }

                    } else {
                        // A 401 is handled as an expired session: the handler gets the
                        // unauthorized text and the user is sent to login. Unlike the other
                        // failures in this method, the published list is not reset on this path.
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            // Any other status code is appended to the generic message; a 500, for
                            // example, shows the something_went_wrong_error_code text followed by
                            // 500. The same string goes to both the Toast and onError.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            setDefaultLayout();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing required key ends here. The handler receives the
                    // exception message and the screen falls back to empty sections; here onError
                    // runs before setDefaultLayout, the reverse of the non-success branch.
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                    setDefaultLayout();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                    setDefaultLayout();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP response arrived at all. An IOException, such as a timeout or
                // no connection, gets the internet check message and any other throwable gets the
                // generic one. The list is reset in both cases.
                LogUtil.e(t.getMessage());
                callback.onError(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                setDefaultLayout();
            }
        });

        // Returns the shadowing local list, which is filled only when onResponse parses a success
        // with detail.
        return coursesAndSessionsList;
    }

    /**
     * Deletes a group by its id and reloads the groups on success. It depends on prefs and context
     * from an earlier getGroupsList call. None of its failure paths call setDefaultLayout, so the
     * current list stays visible when deletion fails.
     */
    public void deleteGroup(MyGroup group, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.deleteGroup("Token " + prefs.getToken(), group.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {

                        String responseRcv = response.body().string();
                        LogUtil.d(responseRcv);

                        JSONObject responseJsonObject = new JSONObject(responseRcv);

                        String statusType = responseJsonObject.getString("statusType");

                        // Same success test as in getMyGroups: statusType must equal success,
                        // ignoring case.
                        if (statusType.equalsIgnoreCase("success")) {

                            // onSuccess is reported for the delete, then getMyGroups calls
                            // onShowProgress again on the same handler and reports its own
                            // outcome. One deleteGroup call can therefore produce two rounds of
                            // progress and result signals.
                            callback.onSuccess();

                            String message = "";

                            if (responseJsonObject.has("message")) {
                                message = responseJsonObject.getString("message");
                            } else {
                                // When the server sends no message, the Toast reads Success.
                                message = "Success";
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            // The reload always requests the first page with six items per page,
                            // whatever paging the screen used in its own getGroupsList call.
                            getMyGroups(6, 0, callback);

                        } else {

                            String message = "";
                            if (responseJsonObject.has("message")) {
                                message = responseJsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            callback.onError(message);
                        }

                    } else {
                        // A 401 is handled exactly as in getMyGroups: the unauthorized message
                        // goes to the handler, then the login redirect follows.
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                        }
                    }
                } catch (JSONException e) {
                    // JSON and read errors only notify the handler here; there is no Toast and no
                    // list reset.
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
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends status for groupId to the accept/reject endpoint; status is passed through unchanged.
     * Like deleteGroup, it needs prefs and context from getGroupsList and leaves the list
     * unchanged on any failure.
     */
    public void acceptRejectGroupRequest(String groupId, String status, CustomProgressDialog.ProgressDialogHandler callback) {
        callback.onShowProgress();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.acceptRejectGroup("Token " + prefs.getToken(), groupId, status).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {

                        String responseRcv = response.body().string();
                        LogUtil.d(responseRcv);

                        JSONObject responseJsonObject = new JSONObject(responseRcv);

                        String statusType = responseJsonObject.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")) {

                            // onSuccess comes before the reload, so the handler again sees this
                            // call's success first and then the outcome of getMyGroups.
                            callback.onSuccess();

                            JSONObject detailJsonObject = null;
                            if (responseJsonObject.has("detail")) {
                                detailJsonObject = responseJsonObject.getJSONObject("detail");
                            }
                            // The reload runs only when the success response carries a detail
                            // object; its contents are not read. Without detail the list is not
                            // refreshed, even though the request succeeded.
                            if (detailJsonObject != null) {
                                // Same fixed first page of six items as after a delete.
                                getMyGroups(6, 0, callback);
                            }

                        } else {

                            String message = "";
                            if (responseJsonObject.has("message")) {
                                message = responseJsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }

                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                            callback.onError(message);
                        }

                    } else {
                        if (response.code() == 401) {
                            callback.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                            callback.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                // Here the Toast is shown before onError, the reverse order of the other two
                // onFailure handlers; the messages chosen are the same.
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
     * Copies data into the field list in place instead of swapping the reference, then publishes
     * that field. data is the local list built in getMyGroups.
     */
    private void setUpdatedValueToLiveData(List<Groups> data) {
        // Clearing first keeps the field at exactly three sections after each load, instead of
        // appending them to the sections from an earlier load.
        this.coursesAndSessionsList.clear();
        this.coursesAndSessionsList.addAll(data);
        coursesLiveDataList.setValue(coursesAndSessionsList);
    }

    /**
     * Publishes three empty sections with the same titles and indices as a successful load. It
     * posts a new list directly and leaves the field coursesAndSessionsList untouched, so the
     * field still holds the last successful result.
     */
    private void setDefaultLayout() {

        List<Groups> groupsList = new ArrayList<>();

        String myJoinedGroupsTxt = context.getResources().getString(R.string.my_joined_groups);
        Groups joinedGroupsHeaderObj = new Groups(myJoinedGroupsTxt, false, 0, new ArrayList<MyGroup>());
        groupsList.add(joinedGroupsHeaderObj);

        String myCreatedGroupsTxt = context.getResources().getString(R.string.my_created_groups);
        Groups createdGroupsHeaderObj = new Groups(myCreatedGroupsTxt, false, 1, new ArrayList<MyGroup>());
        groupsList.add(createdGroupsHeaderObj);

        String pendingRequestsTxt = context.getResources().getString(R.string.group_requests);
        Groups pendingRequestsHeaderObj = new Groups(pendingRequestsTxt, false, 2, new ArrayList<MyGroup>());
        groupsList.add(pendingRequestsHeaderObj);

        // Like the other LiveData updates in this class, setValue here has to run on the main
        // thread.
        coursesLiveDataList.setValue(groupsList);
    }
}
