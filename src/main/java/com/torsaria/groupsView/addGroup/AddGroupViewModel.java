/*
 * Loads the data an add-group screen needs, runs member searches and submits new groups through
 * Retrofit calls that all send the stored token as a "Token ..." header. The two public getters
 * lazily create their LiveData, refresh the shared context and prefs fields, and start a fetch
 * only when the network is up; results arrive later through setValue on the same LiveData instance
 * they returned. Group metadata and member searches use the same getGroupsMetaData endpoint, the
 * first with an empty search term. Each response is parsed by hand as JSON carrying a statusType
 * field, and each outcome is reported through a progress handler, a toast or AddGroupCallback.
 * Because context and prefs are set only by the getters, one of them must run before
 * createNewGroup or getSearchMemberResult.
 */
package com.torsaria.groupsView.addGroup;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupMetaData;
import com.torsaria.groupsView.model.GroupUser;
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

/**
 * As a ViewModel it survives configuration changes, so both LiveData fields keep their last
 * published value across them.
 */
public class AddGroupViewModel extends ViewModel {

    /**
     * Created on the first getGroupLiveDataList call and reused after that; holds group types plus
     * users, and setDefaultValues resets it to empty lists on failures.
     */
    private MutableLiveData<GroupMetaData> groupMetaLiveDataList;
    /**
     * Created on the first getSearchList call; most failure paths publish an empty list here, but
     * the 401 and onFailure paths leave it untouched.
     */
    private MutableLiveData<List<GroupUser>> searchedMembersLiveDataList;
    /**
     * Assigned from MyApplication.get() by both getters and used for toasts, string lookups and
     * the login redirect inside every callback.
     */
    private Context context;
    /**
     * Rebuilt on each getter call; the token is read when each request is built, so a changed
     * token is picked up by the next request.
     */
    private SharedPrefsHandler prefs;
    /**
     * Returns the same LiveData instance on every call; each call with the network up starts a
     * fresh request whose result later replaces the held value. With no network it only shows a
     * toast and returns the LiveData with whatever it held before, possibly no value yet.
     */
    public MutableLiveData<GroupMetaData> getGroupLiveDataList(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressListener) {
        if (groupMetaLiveDataList == null) {
            groupMetaLiveDataList = new MutableLiveData<>();
        }

        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)){
            getGroupData(limit, offset, progressListener);

        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

        // Returned before the asynchronous request completes, so callers must observe it rather
        // than read its value immediately.
        return groupMetaLiveDataList;
    }

    /**
     * Same pattern as getGroupLiveDataList, but for member search; searchString, limit and offset
     * are forwarded unchanged to getSearchMemberResult.
     */
    public MutableLiveData<List<GroupUser>> getSearchList(String searchString, int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler){
        if (searchedMembersLiveDataList == null) {
            searchedMembersLiveDataList = new MutableLiveData<>();
        }

        context = MyApplication.get();
        prefs = new SharedPrefsHandler(context);
        if (CommonUtils.isNetworkAvailable(context)){
            getSearchMemberResult(searchString, limit, offset, progressDialogHandler);

        } else {
            Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return searchedMembersLiveDataList;
    }

    /**
     * Sends the new group as a map body; invitedMembers goes out as a single string exactly as the
     * caller formatted it. prefs must already be set by an earlier getter call, because it is
     * dereferenced here.
     */
    public void createNewGroup(String title, String groupType, String description, String invitedMembers,
                               String pic_url, AddGroupCallback callback){
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> request;

        String apiKey = "Token " + prefs.getToken();

        HashMap<String, String> body = new HashMap<>();
        body.put("pic_url", pic_url);
        body.put("title", title);
        body.put("group_type", groupType);
        body.put("description", description);
        body.put("invited_members", invitedMembers);

        request =  apiService.createNewGroup(apiKey, body);

        // Retrofit delivers onResponse and onFailure on the Android main thread, so toasts and
        // callbacks run directly from here.
        request.enqueue(new Callback<ResponseBody>(){

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody>response){
                try {
                    // Retrofit leaves body() null for non-2xx status codes, so HTTP errors fall to
                    // the else branch, while failures the server reports inside a 2xx response
                    // arrive here with a statusType other than success.
                    if (response.body()!=null){
                        // string() reads the whole body and can throw IOException, which is caught
                        // below and reported as a creation error.
                        String responseStr = response.body().string();
                        LogUtil.d(responseStr);

                        JSONObject responseObj = new JSONObject(responseStr);
                        // getString throws JSONException when statusType is missing, which ends in
                        // onErrorCreatingGroup.
                        String statusType = responseObj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")){
                            String serverMessage = "Success";
                            if (responseObj.has("message")){
                                serverMessage = responseObj.getString("message");
                            }
                            Toast.makeText(context, serverMessage, Toast.LENGTH_LONG).show();

                            JSONObject detailObj = null;

                            if (responseObj.has("detail")){ detailObj = responseObj.getJSONObject("detail"); }

                            // A success response without detail shows the toast but calls neither
                            // callback method.
                            if (detailObj != null) {
                                callback.onGroupCreated();
                            }
                        } else {
                            // For example, statusType "failed" with no message field produces the
                            // toast "Error Code: failed".
                            String serverMessage = "Error Code: " + statusType;
                            if (responseObj.has("message")){
                                serverMessage = responseObj.getString("message");
                            }
                            Toast.makeText(context, serverMessage, Toast.LENGTH_LONG).show();
                            callback.onErrorCreatingGroup();
                        }
                    } else {
                        // A 401 tells the caller creation failed first, then sends the user to the
                        // login screen.
                        if (response.code()==401){
                            callback.onErrorCreatingGroup();
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            callback.onErrorCreatingGroup();
                            // The status code is appended to the generic message, e.g. a 500
                            // yields that message followed by "500".
                            Toast.makeText(context, context.getString(R.string.something_went_wrong)+response.code(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onErrorCreatingGroup();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onErrorCreatingGroup();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                callback.onErrorCreatingGroup();
                // An IOException marks a network-level failure and gets the connectivity message;
                // any other throwable gets the generic message.
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Fetches group types and users; every path after onShowProgress reaches onSuccess or onError,
     * and every failure publishes empty metadata through setDefaultValues before onError.
     */
    private void getGroupData(int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressListener) {
        progressListener.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> request;

        String apiKey =  "Token " + prefs.getToken();

       // The empty search term is what separates this call from getSearchMemberResult, which uses
       // the same endpoint with the user's text.
       request =  apiService.getGroupsMetaData(apiKey, limit, offset, "");


        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body()!=null){
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject base_obj = new JSONObject(responseBody);
                        String statusType = base_obj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")){
                            // onSuccess fires before detail is parsed, so a malformed detail leads
                            // to onError after onSuccess has already run.
                            progressListener.onSuccess();

                            JSONObject detailObj = null;

                            if (base_obj.has("detail")){
                                detailObj = base_obj.getJSONObject("detail");
                            }

                            // When detail is absent nothing is published, and the LiveData keeps
                            // its previous value.
                            if (detailObj != null) {
                                List<String> groupTypeList = new ArrayList<>();
                                // getJSONArray throws when group_type or user is missing, sending
                                // the whole response to the JSONException branch and the empty
                                // defaults.
                                JSONArray groupArray = detailObj.getJSONArray("group_type");
                                for (int i = 0; i < groupArray.length(); i++){
                                    String group = groupArray.getString(i);
                                    groupTypeList.add(group);
                                }

                                // user list
                                List<GroupUser> userList = new ArrayList<>();
                                JSONArray userArray = detailObj.getJSONArray("user");
                                for (int i=0; i<userArray.length(); i++){
                                    JSONObject user_obj = userArray.getJSONObject(i);
                                    // Each field is read through checkKeyStringExists; the last
                                    // constructor argument, filled from group_status in search
                                    // results, is an empty string here.
                                    userList.add(new GroupUser(
                                            CommonUtils.checkKeyStringExists(user_obj, "id"),
                                            CommonUtils.checkKeyStringExists(user_obj, "first_name"),
                                            CommonUtils.checkKeyStringExists(user_obj, "last_name"),
                                            CommonUtils.checkKeyStringExists(user_obj, "username"),
                                            CommonUtils.checkKeyStringExists(user_obj, "email"),
                                            CommonUtils.checkKeyStringExists(user_obj, "phone"),
                                            CommonUtils.checkKeyStringExists(user_obj, "profile_type"),
                                            CommonUtils.checkKeyStringExists(user_obj, "profile_picture_url"),
                                            ""));
                                }

                                // Publishes one GroupMetaData pairing the type list with the user
                                // list, both in the order the server sent them.
                                groupMetaLiveDataList.setValue(new GroupMetaData(groupTypeList,userList));

                            }
                        } else {
                            String serverMessage = "Error Code: " + statusType;
                            if (base_obj.has("message")){
                                serverMessage = base_obj.getString("message");
                            }
                            Toast.makeText(context, serverMessage, Toast.LENGTH_LONG).show();
                            // Resetting before onError means observers see empty lists rather than
                            // the last successful metadata.
                            setDefaultValues();
                            progressListener.onError(serverMessage);
                        }
                    } else {
                        // On 401 the metadata is cleared and the handler told before the redirect
                        // to login.
                        if (response.code()==401){
                            setDefaultValues();
                            progressListener.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(),
                                    Toast.LENGTH_LONG).show();
                            setDefaultValues();
                            // The same status-coded message is shown as a toast and passed to
                            // onError.
                            progressListener.onError(context.getString(R.string.something_went_wrong_error_code)+response.code());

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setDefaultValues();
                    progressListener.onError(e.getMessage());

                } catch (IOException e) {
                    e.printStackTrace();
                    setDefaultValues();
                    progressListener.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                setDefaultValues();
                progressListener.onError(t.getMessage());
            }
        });
    }

    /**
     * Public, but it relies on getSearchList having created searchedMembersLiveDataList and set
     * prefs and context first; called directly beforehand it dereferences null fields.
     */
    public void getSearchMemberResult(String searchString, int limit, int offset, CustomProgressDialog.ProgressDialogHandler progressDialogHandler){
        progressDialogHandler.onShowProgress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> request;

        String apiKey =  "Token " + prefs.getToken();

        request =  apiService.getGroupsMetaData(apiKey, limit, offset, searchString);


        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body()!=null){
                        String responseBody = response.body().string();
                        LogUtil.d(responseBody);
                        JSONObject base_obj = new JSONObject(responseBody);
                        String statusType = base_obj.getString("statusType");

                        if (statusType.equalsIgnoreCase("success")){
                            // As in getGroupData, onSuccess runs before parsing, so a parse
                            // failure afterwards also reaches onError.
                            progressDialogHandler.onSuccess();

                            JSONObject detailObj = null;

                            if (base_obj.has("detail")){
                                detailObj = base_obj.getJSONObject("detail");
                            }

                            if (detailObj != null) {
                                // user list
                                List<GroupUser> userList = new ArrayList<>();
                                // Only the user array is read; a search with no matches still
                                // publishes, giving observers an empty list.
                                JSONArray userArray = detailObj.getJSONArray("user");
                                for (int i=0; i<userArray.length(); i++){
                                    JSONObject user_obj = userArray.getJSONObject(i);
                                     // group_status is stored on the user as a string and also
                                     // mapped to boolean flags below.
                                     GroupUser user = new GroupUser(
                                            CommonUtils.checkKeyStringExists(user_obj, "id"),
                                            CommonUtils.checkKeyStringExists(user_obj, "first_name"),
                                            CommonUtils.checkKeyStringExists(user_obj, "last_name"),
                                            CommonUtils.checkKeyStringExists(user_obj, "username"),
                                            CommonUtils.checkKeyStringExists(user_obj, "email"),
                                            CommonUtils.checkKeyStringExists(user_obj, "phone"),
                                            CommonUtils.checkKeyStringExists(user_obj, "profile_type"),
                                            CommonUtils.checkKeyStringExists(user_obj, "profile_picture_url"),
                                             CommonUtils.checkKeyStringExists(user_obj, "group_status"));
                                     // joined_member sets alreadyMember; invited_member and
                                     // requested_member both set invited; any other value sets
                                     // neither flag.
                                     if (CommonUtils.checkKeyStringExists(user_obj, "group_status").equalsIgnoreCase("joined_member")){
                                         user.setAlreadyMember(true);
                                     } else if (CommonUtils.checkKeyStringExists(user_obj, "group_status").equalsIgnoreCase("invited_member")){
                                         user.setInvited(true);
                                     } else if (CommonUtils.checkKeyStringExists(user_obj, "group_status").equalsIgnoreCase("requested_member")){
                                         user.setInvited(true);
                                     }
                                    userList.add(user);
                                }

                                // Replaces the previous search result wholesale; pages fetched
                                // with a larger offset are not merged with earlier ones here.
                                searchedMembersLiveDataList.setValue(userList);
                            }
                        } else {
                            String serverMessage = "Error Code: " + statusType;
                            if (base_obj.has("message")){
                                serverMessage = base_obj.getString("message");
                            }
                            Toast.makeText(context, serverMessage, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(serverMessage);
                            // Failed searches publish an empty result, leaving the group metadata
                            // as it is.
                            searchedMembersLiveDataList.setValue(new ArrayList<>());
                        }
                    } else {
                        // This 401 path redirects to login without resetting the search
                        // results, unlike the other failure paths.
                        if (response.code()==401){
                            progressDialogHandler.onError(context.getResources().getString(R.string.unauthorized));
                            CommonUtils.redirectToLogin(context);
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code)+response.code(),
                                    Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(context.getResources().getString(R.string.something_went_wrong_error_code)+ response.code());
                            searchedMembersLiveDataList.setValue(new ArrayList<>());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                    searchedMembersLiveDataList.setValue(new ArrayList<>());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                    searchedMembersLiveDataList.setValue(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This transport-failure path publishes no empty list, so observers keep the
                // previous search result while the handler receives the error.
                LogUtil.e(t.getMessage());
                if (t instanceof IOException) {
                    Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    /**
     * Publishes empty type and user lists so observers get a non-null value; groupMetaLiveDataList
     * exists here because getGroupData, its only caller, is started from getGroupLiveDataList
     * after the field is created.
     */
    private void setDefaultValues(){
        groupMetaLiveDataList.setValue(new GroupMetaData(new ArrayList<String>(),
                new ArrayList<GroupUser>()));
    }
    /**
     * Reports createNewGroup outcomes: one method fires per request, except for a success response
     * lacking detail, where neither does.
     */
    public interface AddGroupCallback {
        void onGroupCreated();

        void onErrorCreatingGroup();

    }
}
