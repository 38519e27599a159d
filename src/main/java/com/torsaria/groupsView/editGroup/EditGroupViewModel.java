/*
 * Loads and edits a group over Retrofit for a group-editing screen, and publishes the results
 * through LiveData. The three public getters create their LiveData on first use, reset the shared
 * context and prefs, check the network, and then start an asynchronous call. Each callback reads a
 * JSON envelope of statusType, message and detail, reports progress through the
 * ProgressDialogHandler or EditGroupCallback, and on most failures shows a toast.
 * editExistingGroup, handleInviteGroupMembers and getSearchMemberResult read prefs, which only the
 * getters assign, so one of the getters must run first.
 */
package com.torsaria.groupsView.editGroup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.groupsView.model.GroupMetaData;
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
 * Holds one LiveData per query and shares context and prefs across all calls; every network
 * callback writes LiveData with setValue, which works because Retrofit delivers enqueue callbacks
 * on the Android main thread.
 */
public class EditGroupViewModel extends ViewModel {
  /**
   * Group types plus candidate users from the metadata call; any failure inside getGroupData
   * replaces it with an empty GroupMetaData through setDefaultValues.
   */
  private MutableLiveData<GroupMetaData> groupMetaLiveDataList;
  /**
   * Parsed group detail; it is only written on a fully parsed success, so on failure observers
   * keep whatever value they had before.
   */
  private MutableLiveData<MyGroup> groupLiveData;
  /**
   * Member search results; most failure paths in getSearchMemberResult overwrite it with an empty
   * list, but the 401 and onFailure paths leave the old results in place.
   */
  private MutableLiveData<List<GroupUser>> searchedMembersLiveDataList;
  /**
   * Application context, assigned in each getter; callbacks use it for toasts, string resources
   * and redirectToLogin after the request returns.
   */
  private Context context;
  /**
   * Supplies the auth token; only the three getters assign it.
   */
  private SharedPrefsHandler prefs;
  /**
   * Returns the same LiveData instance on repeat calls, so observers stay attached while each call
   * triggers a new fetch; the value arrives later, and when offline only a toast is shown and the
   * LiveData keeps its previous value.
   */
  public MutableLiveData<GroupMetaData> getGroupLiveDataList(String groupId,int limit,int offset,
                                                             CustomProgressDialog.ProgressDialogHandler progressDia) {
    if (groupMetaLiveDataList == null)
      groupMetaLiveDataList = new MutableLiveData<>();
    // Both fields are reassigned on every call because the private request methods and the later
    // public actions read them.
    context = MyApplication.get();
    prefs = new SharedPrefsHandler(context);
    if (CommonUtils.isNetworkAvailable(context)) {
      getGroupData(groupId, limit, offset, progressDia);
    } else
      Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    return groupMetaLiveDataList;
  }


  /**
   * Works like getGroupLiveDataList but fetches one group's full detail into groupLiveData; when
   * offline nothing is fetched and the last detail stays published.
   */
  public MutableLiveData<MyGroup> getGroupDetail(String groupId,
                                                             CustomProgressDialog.ProgressDialogHandler progressDia) {
    if (groupLiveData == null)
      groupLiveData = new MutableLiveData<>();
    context = MyApplication.get();
    prefs = new SharedPrefsHandler(context);
    if (CommonUtils.isNetworkAvailable(context)) {
      groupDetail(groupId, progressDia);
    } else
      Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    return groupLiveData;
  }

  /**
   * Runs a member search for the group, paged by limit and offset, and returns the LiveData that
   * receives the results.
   */
  public MutableLiveData<List<GroupUser>> getSearchList(String groupId,
      String searchString,
      int limit,
      int offset,
      CustomProgressDialog.ProgressDialogHandler progressDia) {
    if (searchedMembersLiveDataList == null)
      searchedMembersLiveDataList = new MutableLiveData<>();
    context = MyApplication.get();
    prefs = new SharedPrefsHandler(context);
    // Offline searches do not clear earlier results; the old list stays in the LiveData.
    if (CommonUtils.isNetworkAvailable(context)) {
      getSearchMemberResult(groupId,searchString, limit, offset, progressDia);
    } else
      Toast.makeText(context, R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    return searchedMembersLiveDataList;
  }



  /**
   * Calls the same metadata endpoint as getSearchMemberResult with an empty search string, and
   * additionally reads the group_type array so the result can be wrapped in GroupMetaData.
   */
  private void getGroupData(String groupId,int limit, int offset, CustomProgressDialog.ProgressDialogHandler
      progressDia) {
    progressDia.onShowProgress();
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    // The header value is the literal prefix "Token " followed by the stored token.
    String token = "Token "+prefs.getToken();
    Call<ResponseBody> call = apiService.getEditGroupsMetaData(token, groupId, limit, offset, "");
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            // The body can be read only once; an IOException here falls into the catch below and
            // resets to defaults.
            String resoponse = response.body().string();
            LogUtil.d(resoponse);
            JSONObject root = new JSONObject(resoponse);
            // getString throws JSONException when statusType is absent, which routes to the catch
            // block rather than the else branch.
            String statusCode = root.getString("statusType");
            if (statusCode.equalsIgnoreCase("success")) {
              // onSuccess fires before parsing, so a JSONException later in this branch causes
              // onError to follow a success that was already reported.
              progressDia.onSuccess();
              JSONObject detail = null;
              if (root.has("detail")) detail = root.getJSONObject("detail");
              // A success response without detail publishes nothing and does not reset defaults,
              // so observers keep the previous value.
              if (detail != null) {
                List<String>  groupTypes = new ArrayList<>();
                // getJSONArray throws if group_type is missing, so the whole response is treated
                // as an error, not as an empty type list.
                JSONArray groupTypArr = detail.getJSONArray("group_type");
                for(int i=0; i<groupTypArr.length();i++){
                  groupTypes.add(groupTypArr.getString(i));
                }

                List<GroupUser>  groupUsers = new ArrayList<>();
                JSONArray userArr = detail.getJSONArray("user");
                for(int i=0; i<userArr.length();i++){
                  JSONObject user = userArr.getJSONObject(i);
                  GroupUser groupUser = new GroupUser(
                      CommonUtils.checkKeyStringExists(user,"id"),
                      CommonUtils.checkKeyStringExists(user,"first_name"),
                      CommonUtils.checkKeyStringExists(user,"last_name"),
                      CommonUtils.checkKeyStringExists(user,"username"),
                      CommonUtils.checkKeyStringExists(user,"email"),
                      CommonUtils.checkKeyStringExists(user,"phone"),
                      CommonUtils.checkKeyStringExists(user,"profile_type"),
                      CommonUtils.checkKeyStringExists(user,"profile_picture_url"),
                      CommonUtils.checkKeyStringExists(user,"group_status")
                      );
                  // Maps group_status case-insensitively: joined_member sets alreadyMember, while
                  // both invited_member and requested_member set invited. Any other value leaves
                  // both flags as constructed. For example, "Requested_Member" marks the user
                  // invited.
                  if(CommonUtils.checkKeyStringExists(user,"group_status").equalsIgnoreCase("joined_member")){
                    groupUser.setAlreadyMember(true);
                  }else  if(CommonUtils.checkKeyStringExists(user,"group_status").equalsIgnoreCase("invited_member")){
                    groupUser.setInvited(true);
                  }else  if(CommonUtils.checkKeyStringExists(user,"group_status").equalsIgnoreCase("requested_member")){
                    groupUser.setInvited(true);
                  }
                  groupUsers.add(groupUser);
                }

                // One setValue after the loop, so observers receive the complete list rather than
                // partial updates.
                groupMetaLiveDataList.setValue(new GroupMetaData(groupTypes,groupUsers));

              }
            } else {
              // Falls back to the status text, e.g. statusType "fail" with no message yields
              // "Error Code: fail".
              String msg;
              if (root.has("message"))
                msg = root.getString("message");
              else
                msg = "Error Code: " + statusCode;
              Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
              progressDia.onError(msg);
              setDefaultValues();
            }
          } else {
            // Retrofit leaves body() null for non-2xx responses. A 401 reports unauthorized and
            // redirects to login without resetting defaults; other codes append the number, e.g.
            // 500, to the error string.
            if (response.code() == 401) {
              progressDia.onError(context.getResources().getString(R.string.unauthorized));
              CommonUtils.redirectToLogin(context);
            } else {
              LogUtil.d("INVALID RESPONSE");
              Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
              progressDia.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
              setDefaultValues();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          progressDia.onError(e.getMessage());
          setDefaultValues();
        } catch (IOException e) {
          e.printStackTrace();
          progressDia.onError(e.getMessage());
          setDefaultValues();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.e(t.getMessage());
        progressDia.onError(t.getMessage());
        if (t instanceof IOException) {
          Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
        setDefaultValues();
      }
    });
  }

  /**
   * Builds a MyGroup from detail.group: members, invited members and owner each become GroupUser
   * objects with an empty group_status. Unlike getGroupData, error paths here publish nothing.
   */
  private void groupDetail(String groupId, CustomProgressDialog.ProgressDialogHandler progressDia) {
    progressDia.onShowProgress();
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    String token = "Token "+prefs.getToken();
    Call<ResponseBody> call = apiService.getGroupDetail(token,groupId);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            String resoponse = response.body().string();
            LogUtil.d(resoponse);
            JSONObject root = new JSONObject(resoponse);
            String statusCode = root.getString("statusType");
            if (statusCode.equalsIgnoreCase("success")) {
              progressDia.onSuccess();
              JSONObject detail = null;
              if (root.has("detail")) detail = root.getJSONObject("detail");
              // Returns after onSuccess has already fired, so a success without detail leaves
              // groupLiveData unchanged and reports no error.
              if (detail == null) return;
              MyGroup myGroup;
              // group, members, invited_members and owner are all required; if any is missing,
              // getJSON* throws, onError is called, and no partial group is published.
              JSONObject group = detail.getJSONObject("group");

                List<GroupUser> members = new ArrayList<>();
                JSONArray memArr = group.getJSONArray("members");
                for(int i=0; i<memArr.length();i++){
                  JSONObject member = memArr.getJSONObject(i);
                  members.add(new GroupUser(
                      CommonUtils.checkKeyStringExists(member,"id"),
                      CommonUtils.checkKeyStringExists(member,"first_name"),
                      CommonUtils.checkKeyStringExists(member,"last_name"),
                      CommonUtils.checkKeyStringExists(member,"username"),
                      CommonUtils.checkKeyStringExists(member,"email"),
                      CommonUtils.checkKeyStringExists(member,"phone"),
                      CommonUtils.checkKeyStringExists(member,"profile_type"),
                      CommonUtils.checkKeyStringExists(member,"profile_picture_url"),"")
                  );
                }

                List<GroupUser>  invitedList = new ArrayList<>();

                JSONArray invArr = group.getJSONArray("invited_members");
                for(int i=0; i<invArr.length();i++){
                  JSONObject inv = invArr.getJSONObject(i);
                  invitedList.add(new GroupUser(
                      CommonUtils.checkKeyStringExists(inv,"id"),
                      CommonUtils.checkKeyStringExists(inv,"first_name"),
                      CommonUtils.checkKeyStringExists(inv,"last_name"),
                      CommonUtils.checkKeyStringExists(inv,"username"),
                      CommonUtils.checkKeyStringExists(inv,"email"),
                      CommonUtils.checkKeyStringExists(inv,"phone"),
                      CommonUtils.checkKeyStringExists(inv,"profile_type"),
                      CommonUtils.checkKeyStringExists(inv,"profile_picture_url"),"")
                  );
                }
                JSONObject owner = group.getJSONObject("owner");
                GroupUser ownerObj = new GroupUser(CommonUtils.checkKeyStringExists(owner, "id"),
                    CommonUtils.checkKeyStringExists(owner, "first_name"),
                    CommonUtils.checkKeyStringExists(owner, "last_name"),
                    CommonUtils.checkKeyStringExists(owner, "username"),
                    CommonUtils.checkKeyStringExists(owner, "email"),
                    CommonUtils.checkKeyStringExists(owner, "phone"),
                    CommonUtils.checkKeyStringExists(owner, "profile_type"),
                    CommonUtils.checkKeyStringExists(owner, "profile_picture_url"),
                    "")
                ;
                // A pic that is empty or only whitespace falls back to pic_url; e.g. pic "  "
                // trims to length 0, so pic_url is used.
                String pic = CommonUtils.checkKeyStringExists(group, "pic");
                if(pic.trim().length() == 0){
                  pic = CommonUtils.checkKeyStringExists(group, "pic_url");
                }
               // The status argument comes from detail, not from group, while every other field is
               // read from group.
               myGroup =  new MyGroup(CommonUtils.checkKeyStringExists(group, "id"),
                    CommonUtils.checkKeyStringExists(group, "title"),
                    CommonUtils.checkKeyStringExists(group, "group_type"),
                    CommonUtils.checkKeyStringExists(group, "description"),
                    pic,
                    ownerObj,
                    members,
                    invitedList,
                    CommonUtils.checkKeyStringExists(detail, "status"),
                    ""
              );
                // Marks the group as created by an admin only when group_type equals "Closed",
                // ignoring case; any other type, including an empty one, gives false.
                myGroup.setCreatedByAdmin(CommonUtils.checkKeyStringExists(group, "group_type").equalsIgnoreCase("Closed"));
                groupLiveData.setValue(myGroup);

            } else {
              String msg;
              if (root.has("message"))
                msg = root.getString("message");
              else
                msg = "Error Code: " + statusCode;
              Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
              progressDia.onError(msg);
            }
          } else {
            if (response.code() == 401) {
              progressDia.onError(context.getResources().getString(R.string.unauthorized));
              CommonUtils.redirectToLogin(context);
            } else {
              LogUtil.d("INVALID RESPONSE");
              Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
              progressDia.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          progressDia.onError(e.getMessage());
        } catch (IOException e) {
          e.printStackTrace();
          progressDia.onError(e.getMessage());
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.e(t.getMessage());
        progressDia.onError(t.getMessage());
        if (t instanceof IOException) {
          Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  /**
   * Sends title, group type and description to the update endpoint and reports the outcome through
   * EditGroupCallback instead of a progress dialog. groupImgUrl must be non-null because it is
   * trimmed, and prefs must already be set by a getter.
   */
  public void editExistingGroup(String groupId, String groupName,
                                    String selectedGroupType,String descriptionGroup,
                                    String groupImgUrl,
                                    final EditGroupCallback editGroupCallback) {

    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    String token = "Token "+prefs.getToken();
    Map<String,String> requestData = new HashMap<>();
    // An empty or blank image URL leaves pic_url out of the map, so only the text fields are sent.
    if(groupImgUrl.trim().length() > 0)
      requestData.put("pic_url",groupImgUrl);
    requestData.put("title",groupName);
    requestData.put("group_type",selectedGroupType);
    requestData.put("description",descriptionGroup);
    Call<ResponseBody> call = apiService.updateGroupDetail(token,groupId,requestData);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            String resoponse = response.body().string();
            LogUtil.d(resoponse);
            JSONObject root = new JSONObject(resoponse);
            String statusCode = root.getString("statusType");
            if (statusCode.equalsIgnoreCase("success")) {
              String msg;
              if (root.has("message"))
                msg = root.getString("message");
              else
                msg = "Success";
              // A success message that is present but empty shows no toast; a missing message
              // shows "Success".
              if (!TextUtils.isEmpty(msg))
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
              JSONObject detail = null;
              if (root.has("detail")) detail = root.getJSONObject("detail");
              // onGroupUpdated fires only when detail is present; a success without detail
              // triggers neither callback method.
              if (detail != null) {
                editGroupCallback.onGroupUpdated();
              }
            } else {
              String msg;
              if (root.has("message"))
                msg = root.getString("message");
              else
                msg = "Error Code: " + statusCode;
              Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
              editGroupCallback.onErrorUpdatingGroup();
            }
          } else {
            if (response.code() == 401) {
              editGroupCallback.onErrorUpdatingGroup();
              CommonUtils.redirectToLogin(context);
            } else {
              LogUtil.d("INVALID RESPONSE");
              editGroupCallback.onErrorUpdatingGroup();
              // This path appends the HTTP code to something_went_wrong, not to
              // something_went_wrong_error_code as the fetch methods do.
              Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          editGroupCallback.onErrorUpdatingGroup();
        } catch (IOException e) {
          e.printStackTrace();
          editGroupCallback.onErrorUpdatingGroup();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.e(t.getMessage());
        editGroupCallback.onErrorUpdatingGroup();
        if (t instanceof IOException) {
          Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
      }
    });

  }


  /**
   * Reuses the group update endpoint with a single key: invited_members when inviting,
   * removed_members when removing. membersIds is passed through as one string, so its format is
   * set by the caller.
   */
  public void handleInviteGroupMembers(String groupId,
      String membersIds,
      boolean isInvite,
      CustomProgressDialog.ProgressDialogHandler progressDia) {
    progressDia.onShowProgress();
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    String token = "Token " + prefs.getToken();
    Map<String, String> requestData = new HashMap<>();

    // Only one of the two keys is ever sent, so one call cannot both invite and remove.
    if(isInvite){
      requestData.put("invited_members",membersIds);
    } else {
      requestData.put("removed_members",membersIds);
    }

    Call<ResponseBody> call = apiService.updateGroupDetail(token, groupId, requestData);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if(response.body() != null) {
            String resoponse = response.body().string();
            LogUtil.d(resoponse);
            JSONObject root = new JSONObject(resoponse);
            String statusCode = root.getString("statusType");
            if(statusCode.equalsIgnoreCase("success")) {
              String msg;
              if(root.has("message"))
                msg = root.getString("message");
              else
                msg = "Success";
				// Only removals show the success toast; invitations succeed silently apart from
				// onSuccess.
				if(!isInvite)
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
              JSONObject detail = null;
              if(root.has("detail")) detail = root.getJSONObject("detail");
              // Without detail, neither onSuccess nor onError is called for a success status.
              if(detail != null) {
                progressDia.onSuccess();
              }
            } else {
              String msg;
              if(root.has("message"))
                msg = root.getString("message");
              else
                msg = "Error Code: " + statusCode;
              Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
              progressDia.onError(msg);
            }
          } else {
            // Same 401 handling as the fetch methods: unauthorized is reported and the user is
            // sent to login.
            if(response.code() == 401) {
              progressDia.onError(context.getResources().getString(R.string.unauthorized));
              CommonUtils.redirectToLogin(context);
            } else {
              LogUtil.d("INVALID RESPONSE");
              Toast.makeText(context, context.getString(R.string.something_went_wrong) + response.code(), Toast.LENGTH_LONG).show();
              progressDia.onError(context.getString(R.string.something_went_wrong) + response.code());
            }
          }
        } catch(JSONException e) {
          e.printStackTrace();
          progressDia.onError(e.getMessage());
        } catch(IOException e) {
          e.printStackTrace();
          progressDia.onError(e.getMessage());
        }
      }
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.e(t.getMessage());
        progressDia.onError(t.getMessage());
        if(t instanceof IOException) {
          Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  /**
   * Queries the metadata endpoint with searchText, limit and offset, and publishes only the user
   * list, ignoring group_type. It writes to searchedMembersLiveDataList and reads prefs, so
   * getSearchList must have run first or both are still null.
   */
  public void getSearchMemberResult(String groupId,
      String searchText,
      int limit,
      int offset,
      CustomProgressDialog.ProgressDialogHandler progressDia) {
    progressDia.onShowProgress();
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    String token = "Token "+prefs.getToken();
    Call<ResponseBody> call = apiService.getEditGroupsMetaData(token, groupId, limit, offset, searchText);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.body() != null) {
            String resoponse = response.body().string();
            LogUtil.d(resoponse);
            JSONObject root = new JSONObject(resoponse);
            String statusCode = root.getString("statusType");
            if (statusCode.equalsIgnoreCase("success")) {
              progressDia.onSuccess();
              JSONObject detail = null;
              if (root.has("detail")) detail = root.getJSONObject("detail");
              // Each result replaces the list rather than appending, so paging by offset shows
              // only the current page unless the observer accumulates pages.
              if (detail != null) {
                List<GroupUser>  groupUsers = new ArrayList<>();
                JSONArray userArr = detail.getJSONArray("user");
                for(int i=0; i<userArr.length();i++){
                  JSONObject user = userArr.getJSONObject(i);
                  GroupUser groupUser = new GroupUser(
                      CommonUtils.checkKeyStringExists(user,"id"),
                      CommonUtils.checkKeyStringExists(user,"first_name"),
                      CommonUtils.checkKeyStringExists(user,"last_name"),
                      CommonUtils.checkKeyStringExists(user,"username"),
                      CommonUtils.checkKeyStringExists(user,"email"),
                      CommonUtils.checkKeyStringExists(user,"phone"),
                      CommonUtils.checkKeyStringExists(user,"profile_type"),
                      CommonUtils.checkKeyStringExists(user,"profile_picture_url"),
                      CommonUtils.checkKeyStringExists(user,"group_status")
                  );
                  // Same case-insensitive status mapping as getGroupData: joined_member marks a
                  // member, while invited_member and requested_member both mark invited.
                  if(CommonUtils.checkKeyStringExists(user,"group_status").equalsIgnoreCase("joined_member")){
                    groupUser.setAlreadyMember(true);
                  }else  if(CommonUtils.checkKeyStringExists(user,"group_status").equalsIgnoreCase("invited_member")){
                    groupUser.setInvited(true);
                  }else  if(CommonUtils.checkKeyStringExists(user,"group_status").equalsIgnoreCase("requested_member")){
                    groupUser.setInvited(true);
                  }
                  groupUsers.add(groupUser);
                }

                searchedMembersLiveDataList.setValue(groupUsers);

              }
            } else {
              String msg;
              if (root.has("message"))
                msg = root.getString("message");
              else
                msg = "Error Code: " + statusCode;
              Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
              progressDia.onError(msg);
              // Publishes an empty list so observers drop the previous search results.
              searchedMembersLiveDataList.setValue(new ArrayList<>());
            }
          } else {
            // The 401 branch redirects to login without clearing the previous results, unlike the
            // other error branches here.
            if (response.code() == 401) {
              progressDia.onError(context.getResources().getString(R.string.unauthorized));
              CommonUtils.redirectToLogin(context);
            } else {
              LogUtil.d("INVALID RESPONSE");
              Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
              progressDia.onError(context.getResources().getString(R.string.something_went_wrong_error_code) + response.code());
              searchedMembersLiveDataList.setValue(new ArrayList<>());
            }
          }
        } catch (JSONException e) {
          // Parse and read failures clear the results so a broken response does not leave a stale
          // list on screen.
          e.printStackTrace();
          progressDia.onError(e.getMessage());
          searchedMembersLiveDataList.setValue(new ArrayList<>());
        } catch (IOException e) {
          e.printStackTrace();
          progressDia.onError(e.getMessage());
          searchedMembersLiveDataList.setValue(new ArrayList<>());
        }
      }

      // Unlike the other error paths in this method, a transport failure shows the toast before
      // onError and keeps the earlier search results.
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.e(t.getMessage());
        if (t instanceof IOException) {
          Toast.makeText(context, context.getString(R.string.internet_check_msg), Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
        progressDia.onError(t.getMessage());
      }
    });
  }



  /**
   * Publishes empty type and user lists so observers of groupMetaLiveDataList can leave loading
   * state; only getGroupData's error paths call it, and it must run on the main thread because it
   * uses setValue.
   */
  private void setDefaultValues() {
    groupMetaLiveDataList.setValue(new GroupMetaData(new ArrayList<>(),new ArrayList<>()));
  }

  /**
   * Receives editExistingGroup's outcome: onErrorUpdatingGroup for error statuses, HTTP errors,
   * parse failures and transport failures, and onGroupUpdated for a success that carries detail.
   */
  public interface EditGroupCallback{
    void onGroupUpdated();
    void onErrorUpdatingGroup();
  }
}
