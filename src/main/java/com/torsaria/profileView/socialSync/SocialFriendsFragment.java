/*
 * Shows the user's contacts from one source (Facebook friends, Google contacts or the phone's own
 * contacts, chosen by the socialType argument) and lets the user follow contacts who already have
 * accounts or invite those who don't. getSocialContacts fills allSocialContacts through a Graph
 * request, a People API background task or a broadcast from FetchLocalContactService, sorts it by
 * name, and prepareForPagination posts it to the server through FeedPostActionViewModel. Matched
 * users come back through the view model's socialFriendsLiveDataList, whose observer appends them
 * to filteredSocialContacts and to socialContactsList, the list the adapter draws. For Google and
 * local contacts a repeating timer asks the server for synced users every five seconds until rows
 * appear or the user types a search. The search box then filters filteredSocialContacts into
 * socialContactsList after a one-second pause in typing.
 */
package com.torsaria.profileView.socialSync;

import android.accounts.Account;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.people.v1.People;
import com.google.api.services.people.v1.model.EmailAddress;
import com.google.api.services.people.v1.model.ListConnectionsResponse;
import com.google.api.services.people.v1.model.Name;
import com.google.api.services.people.v1.model.Person;
import com.google.api.services.people.v1.model.PhoneNumber;
import com.google.api.services.people.v1.model.Photo;
import com.torsaria.R;
import com.torsaria.common.model.SocialContact;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter callback, so a tap on a row's follow or invite control comes back to
 * onInviteContactClicked with the contact and its adapter position.
 */
public class SocialFriendsFragment extends Fragment implements SocialFriendsAdapter.SocialFriendsAdapterCallback {

    /**
     * Read-only Google contacts scope, used both in the sign-in permission check in
     * getGoogleContact and in the People API credential in GetContactsTask, so the two stay in
     * step.
     */
    private static final String CONTACTS_SCOPE = "https://www.googleapis.com/auth/contacts.readonly";
    /**
     * Request codes for the two Google prompts: 4 for the first permission request from
     * getGoogleContact, 5 for the consent screen launched when the People call throws
     * UserRecoverableAuthIOException. onActivityResult treats both the same way.
     */
    private static final int RC_AUTHORIZE_CONTACTS = 4;
    private static final int RC_REAUTHORIZE = 5;
    private FollowerFollowingFragmentBinding binding;

    /**
     * Static, so every instance shares one transport; GetContactsTask builds its People service on
     * it together with the JSON factory below.
     */
    private static HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    private FeedPostActionViewModel viewModel;
    /**
     * Every contact read from the chosen source, sorted by name. Only this list is turned into a
     * request and sent to the server in prepareForPagination.
     */
    public ArrayList<SocialContact> allSocialContacts = new ArrayList<>();
    /**
     * Contacts the server returned through the live data, added up across emissions. The search
     * filter reads from here, so clearing the box shows all of them again.
     */
    public ArrayList<SocialContact> filteredSocialContacts = new ArrayList<>();
    /**
     * The adapter holds this list by reference. The code changes its contents in place and then
     * notifies the adapter, so replacing it with a new list would leave the adapter showing the
     * old one.
     */
    public ArrayList<SocialContact> socialContactsList = new ArrayList<>();
    public SocialFriendsAdapter socialFriendsAdapter;

    /**
     * Source codes passed to newInstance. Code 0 is the phone's own contacts, which is also what
     * onCreateView falls back to when no arguments are set.
     */
    public static int SOCIAL_TYPE_FACEBOOK = 1;
    public static int SOCIAL_TYPE_GOOGLE = 2;
    public static int SOCIAL_TYPE_LINKEDIN = 3;
    public static int SOCIAL_TYPE_LOCAL = 0;//will be used to fetch local numbers saved

    /**
     * Selected source, read from the arguments in onCreateView. It decides which fetch runs, which
     * server call maps the contacts and which invite path an unregistered contact takes.
     */
    private int whichSocialType = 0;
    private String accessToken = "";

    private final String TYPE_FACEBOOK = "facebook";
    private final String TYPE_GOOGLE = "google";

    /**
     * Paging state sent with each mapping request, a limit of 10 from offset 0. Every reset in
     * this class puts offset and currentIndex back to 0 and clears both flags together.
     */
    private Paginate paginate;
    private boolean loadingInProgress;
    private boolean hasLoadedAllItems;
    private int currentIndex = 0;
    private int limit = 10;
    private int offset = 0;

    private SharedPrefsHandler prefs;

    //For facebook
    private CallbackManager callbackManager;
    private boolean isShowingFilteredList = false;

    /**
     * Created only for the local source in getSocialContacts, so the registration in onResume and
     * onPause does nothing for Facebook or Google.
     */
    private BroadcastReceiver contactReceiver;

    /**
     * Debounce timer for the search box. A cancelled Timer cannot schedule again, so
     * afterTextChanged creates a new one each time it schedules.
     */
    private Timer timer = new Timer();
    /**
     * Pause in milliseconds after the last keystroke before the search filter runs.
     */
    private final long DELAY = 1000;

    /**
     * Repeating poll started once Google or local contacts have been posted. It is cancelled by
     * the poll itself, by the cancel button and by onDestroy.
     */
    private Timer fetchTimer;

    public SocialFriendsFragment() {
    }

    /**
     * Stores the source type and access key under the keys onCreateView reads back, so a key
     * renamed here must be renamed there as well.
     */
    public static SocialFriendsFragment newInstance(int socialType, String accessKey) {
        SocialFriendsFragment fragment = new SocialFriendsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("socialType", socialType);
        bundle.putString("accessKey", accessKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        // Registered here and removed in onPause, so a completion broadcast sent while the
        // fragment is paused is missed. onCreateView has already created the receiver by the first
        // onResume, so the local fetch is listened for from the start.
        if (contactReceiver != null)
            LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(contactReceiver,
                    new IntentFilter(GlobalValues.CONTACT_FETCH_COMPLETED));
        super.onResume();
    }

    @Override
    public void onPause() {
        if (contactReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contactReceiver);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);

        // Missing arguments fall back to the local source with an empty token.
        Bundle bundle = getArguments();
        if (bundle != null) {
            whichSocialType = bundle.getInt("socialType");
            accessToken = bundle.getString("accessKey");
        } else {
            whichSocialType = 0;
            accessToken = "";
        }

        prefs = new SharedPrefsHandler(getActivity());

        // initView must run first because it creates viewModel, which setSocialObserver and
        // getSocialContacts both use. The observer is attached before getSocialContacts, so
        // results from the first server reply are not lost.
        initView();
        setClickListener();
        setSocialObserver();
        getSocialContacts();
        setTextWatcher();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return binding.getRoot();
    }

    private void initView() {
        // Clears all three lists and the paging state so a recreated view starts empty. The
        // adapter built below holds socialContactsList itself.
        socialContactsList.clear();
        filteredSocialContacts.clear();
        allSocialContacts.clear();
        offset = 0;
        currentIndex = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null) {
            paginate.unbind();
        }
        binding.layoutHeader.setTitle(getString(R.string.sync_contacts));
        binding.horizontalScrollView.setVisibility(View.GONE);
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        socialFriendsAdapter = new SocialFriendsAdapter(getActivity(), socialContactsList, this);
        binding.recyclerView.setAdapter(socialFriendsAdapter);
        binding.recyclerView.setHasFixedSize(true);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // Pulling to refresh only stops the spinner; no data is fetched again.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipeRefreshView.setRefreshing(false);
            }
        });
    }

    private void setClickListener() {
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the server poll before leaving, so its timer thread does not keep calling
                // the view model after the fragment has been popped.
                if (fetchTimer != null)
                    fetchTimer.cancel();
                binding.layoutProgress.setVisibility(View.GONE);
                getFragmentManager().popBackStack();
            }
        });

        // The empty listener makes the progress overlay take the taps, so rows underneath cannot
        // be clicked while the poll runs.
        binding.layoutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels any pending search, so only the last pause in a burst of
                // typing runs the filter.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Three cases: an empty box restores the full result list at once, one or two
                // characters schedule nothing, and three or more start the delayed filter. For
                // example, typing "anna" quickly schedules a filter at "ann", cancels it on the
                // next key, and runs a single filter for "anna" 1000 ms after the last key.
                if (s.toString().trim().length() == 0) {
                    prepareForPagination(true, true, "");
                } else if (s.toString().trim().length() >= 3) {
                    timer = new Timer();
                    // This task runs on the Timer's own thread, not the UI thread, so it hands
                    // the filter over to the UI thread through runOnUiThread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // The text is read when the timer fires, so the query is whatever
                                // the box holds after the pause.
                                final String query = s.toString();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        prepareForPagination(false, true, query);
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        }
                    }, DELAY);
                }
            }
        });
    }

    /**
     * With isFiltering set, it rebuilds the on-screen list from filteredSocialContacts and makes
     * no network call. Otherwise it sends allSocialContacts to the server for the current source.
     * addPagination matters only on the server path, where it is handed to the mapping call.
     */
    private void prepareForPagination(boolean addPagination, boolean isFiltering, String searchText) {
        StringBuilder facebookFriendIds = new StringBuilder();
        JSONArray requestBodyArray = new JSONArray();
        if (isFiltering) {
            // Filtering restarts paging from the first page and drops the current rows before
            // refilling them.
            offset = 0;
            currentIndex = 0;
            loadingInProgress = false;
            hasLoadedAllItems = false;
            if (paginate != null) {
                paginate.unbind();
            }
            socialContactsList.clear();

            if (searchText.trim().length() == 0) {
                socialContactsList.addAll(filteredSocialContacts);
            } else {
                // Case-insensitive substring match on the trimmed query. For example, "ann"
                // matches "Joanna Smith" because "joanna smith" contains "ann".
                for (SocialContact socialContact : filteredSocialContacts) {
                    if (socialContact.getName().toLowerCase().contains(searchText.trim().toLowerCase())) {
                        socialContactsList.add(socialContact);
                    }
                }
            }

            try {
                // If the fragment is detached, getActivity() is null and the exception is only
                // logged.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-result toast shows whenever nothing matched, which includes the
                        // case where filteredSocialContacts itself is empty.
                        socialFriendsAdapter.notifyDataSetChanged();

                        if (socialContactsList.size() == 0) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_result_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        } else {
            // Builds both request shapes from the same list in one pass: a comma-separated
            // Facebook id string for the Facebook mapping, and a JSON array of contacts for the
            // other sources.
            for (int i = 0; i < allSocialContacts.size(); i++) {
                // The separator depends on whether the builder is still blank, so ids "11", "22"
                // and "33" give "11,22,33" with no leading comma.
                if (facebookFriendIds.toString().trim().length() == 0) {
                    facebookFriendIds.append(allSocialContacts.get(i).getFacebookId());
                } else {
                    facebookFriendIds.append(",").append(allSocialContacts.get(i).getFacebookId());
                }

                try {
                    JSONObject contact = new JSONObject();
                    contact.put("name", allSocialContacts.get(i).getName());
                    contact.put("profile_pic", allSocialContacts.get(i).getProfilePic());
                    contact.put("email", allSocialContacts.get(i).getEmailAsString());
                    // Parentheses, dashes and spaces are dropped and other characters are kept, so
                    // "(555) 123-4567" is sent as "5551234567" and a leading plus sign stays in
                    // place.
                    contact.put("phone", allSocialContacts.get(i).getPhoneNumberAsString().trim()
                            .replace("(", "").replace(")", "")
                            .replace("-", "").replace(" ", ""));
                    requestBodyArray.put(contact);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

            if (whichSocialType == SOCIAL_TYPE_FACEBOOK) {
                // Without a current Facebook token nothing is sent to the server.
                if (AccessToken.getCurrentAccessToken() != null) {
                    mapFBUsersToTorsaria(AccessToken.getCurrentAccessToken().getUserId(), facebookFriendIds.toString(),
                            TYPE_FACEBOOK, addPagination);
                }
            } else if (whichSocialType == SOCIAL_TYPE_LOCAL) {
                // The local type goes through mapGoogleUsersToTorsaria and the Google type through
                // mapLocalUsersToTorsaria. Both methods post the same TYPE_GOOGLE request with the
                // same limit and offset, and both poll the same way, so the two types reach the
                // server identically.
                try {
                    JSONObject mainObject = new JSONObject();
                    // Both the Google and the local request wrap the array as an object with a
                    // single "contacts" key.
                    mainObject.put("contacts", requestBodyArray);
                    mapGoogleUsersToTorsaria(mainObject, addPagination);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            } else if (whichSocialType == SOCIAL_TYPE_GOOGLE) {
                try {
                    JSONObject mainObject = new JSONObject();
                    mainObject.put("contacts", requestBodyArray);
                    mapLocalUsersToTorsaria(mainObject, addPagination);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
    }

    private void setSocialObserver() {
        // Each emission is appended rather than replacing the lists, so results from several
        // server replies build up in both the on-screen and the searchable list.
        viewModel.socialFriendsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SocialContact>>() {
            @Override
            public void onChanged(List<SocialContact> socialContacts) {
                // A null emission is ignored. The toast shows when, after this emission, nothing
                // has been matched at all.
                if (socialContacts != null) {
                    if (socialContacts.size() > 0) {
                        socialContactsList.addAll(socialContacts);
                        filteredSocialContacts.addAll(socialContacts);
                        socialFriendsAdapter.notifyDataSetChanged();
                    }

                    if (filteredSocialContacts.size() == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_result_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Starts the fetch for the selected source. Facebook and Google fill allSocialContacts from
     * their own callbacks; the local source starts FetchLocalContactService and shows a progress
     * dialog, then waits for the service's completion broadcast.
     */
    private void getSocialContacts() {
        if (whichSocialType == SOCIAL_TYPE_FACEBOOK) {
            // Clears any existing Facebook session before reading the current token.
            LoginManager.getInstance().logOut();

            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

            // With a valid token the friend list is read at once; otherwise the login flow runs
            // first and reads friends when it succeeds.
            if (isLoggedIn) {
                if (callbackManager == null)
                    callbackManager = CallbackManager.Factory.create();

                getFacebookFriends();
            } else {
                facebookButtonClicked();
            }
        } else if (whichSocialType == SOCIAL_TYPE_GOOGLE) {
            getGoogleContact();
        } else if (whichSocialType == SOCIAL_TYPE_LOCAL) {
            contactReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the completion action is handled. Any other intent, or a null or empty
                    // list, just hides the progress dialog.
                    if (intent != null && intent.getAction() != null &&
                            intent.getAction().equals(GlobalValues.CONTACT_FETCH_COMPLETED)) {
                        // The service sends the list as a Serializable extra under
                        // GlobalValues.CONTACT_LIST.
                        ArrayList<SocialContact> contactList = (ArrayList<SocialContact>) intent.getSerializableExtra(GlobalValues.CONTACT_LIST);
                        if (contactList != null && contactList.size() > 0) {
                            allSocialContacts.clear();
                            allSocialContacts.addAll(contactList);

                            try {
                                // Sorts by name, ignoring case. If the comparator throws, for
                                // example on a null name, the exception is logged and the list is
                                // still sent.
                                Collections.sort(allSocialContacts, new Comparator<SocialContact>() {
                                    @Override
                                    public int compare(final SocialContact object1, final SocialContact object2) {
                                        return object1.getName().compareToIgnoreCase(object2.getName());
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                            // Sends the sorted contacts to the server and asks for a paging reset
                            // once it answers.
                            prepareForPagination(true, false, "");
                        } else {
                            CommonUtils.hideProgressDialog();
                        }
                    } else {
                        CommonUtils.hideProgressDialog();
                    }
                }
            };

            Intent intent = new Intent(getActivity(), FetchLocalContactService.class);
            getActivity().startService(intent);
            CommonUtils.showProgressDialog(getActivity());
        }
    }

    @Override
    public void onInviteContactClicked(SocialContact socialContact, int position) {
        if (socialContact.isRegisteredUser()) {
            handleRegisteredUsersFollowClick(socialContact, position);
        } else {
            if (socialContact.getPrimaryPhoneNumber().trim().length() > 0 && whichSocialType == SOCIAL_TYPE_LOCAL) {
                sendInviteByWhatsApp(socialContact);
                socialFriendsAdapter.changeFollowStatusAtPosition(position, false);
                socialFriendsAdapter.changeRequestStatusAtPosition(position, false);
                socialFriendsAdapter.changePreviouslyInviteStatusAtPosition(position, false);
                socialFriendsAdapter.changeInviteStatusAtPosition(position, true);
            } else {
                sendSocialUserInvite(socialContact, true);
                socialFriendsAdapter.changeFollowStatusAtPosition(position, false);
                socialFriendsAdapter.changeRequestStatusAtPosition(position, false);
                socialFriendsAdapter.changePreviouslyInviteStatusAtPosition(position, false);
                socialFriendsAdapter.changeInviteStatusAtPosition(position, true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (whichSocialType == SOCIAL_TYPE_FACEBOOK) {
            if (callbackManager != null && resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } else {
                getFragmentManager().popBackStack();
            }
        } else if (whichSocialType == SOCIAL_TYPE_GOOGLE) {
            if ((requestCode == RC_AUTHORIZE_CONTACTS || requestCode == RC_REAUTHORIZE) &&
                    resultCode == Activity.RESULT_OK) {
                getContacts();
            } else if ((requestCode == RC_AUTHORIZE_CONTACTS || requestCode == RC_REAUTHORIZE) &&
                    resultCode == Activity.RESULT_CANCELED) {
                CommonUtils.hideProgressDialog();
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Updates the row first and sends the request afterwards. Following or a sent request is
     * undone with "unfollow" or "cancel_request". Otherwise a follow starts, shown as a pending
     * request for a private account and as following for a public one. For example, tapping a
     * private user not yet followed marks the row as requested and sends "follow" through
     * handlePrivateFollowRequests.
     */
    private void handleRegisteredUsersFollowClick(SocialContact socialContact, int position) {
        String requestType;
        if (socialContact.isFollowing()) {
            socialFriendsAdapter.changeFollowStatusAtPosition(position, false);
            socialFriendsAdapter.changeRequestStatusAtPosition(position, false);
            socialFriendsAdapter.changeInviteStatusAtPosition(position, false);
            requestType = "unfollow";
        } else if (socialContact.isRequestSent()) {
            socialFriendsAdapter.changeFollowStatusAtPosition(position, false);
            socialFriendsAdapter.changeRequestStatusAtPosition(position, false);
            socialFriendsAdapter.changeInviteStatusAtPosition(position, false);
            requestType = "cancel_request";
        } else {
            if (socialContact.isPrivate()) {
                socialFriendsAdapter.changeFollowStatusAtPosition(position, false);
                socialFriendsAdapter.changeRequestStatusAtPosition(position, true);
                socialFriendsAdapter.changeInviteStatusAtPosition(position, false);
            } else {
                socialFriendsAdapter.changeFollowStatusAtPosition(position, true);
                socialFriendsAdapter.changeRequestStatusAtPosition(position, false);
                socialFriendsAdapter.changeInviteStatusAtPosition(position, false);
            }
            socialFriendsAdapter.notifyItemChanged(position);
            requestType = "follow";
        }

        // Follow and unfollow choose the endpoint by the account's privacy, while cancel_request
        // always goes through the private endpoint.
        if (requestType.equalsIgnoreCase("follow") || requestType.equalsIgnoreCase("unfollow")) {
            if (socialContact.isPrivate()) {
                handlePrivateFollowRequests(socialContact, requestType);
            } else {
                handlePublicFollowRequests(socialContact, requestType);
            }
        } else {
            handlePrivateFollowRequests(socialContact, requestType);
        }
    }   //end of handleRegisteredUsersFollowClick()

    /**
     * The handler's callbacks do nothing, so the row state set before the call is not changed
     * again when the reply arrives.
     */
    private void handlePrivateFollowRequests(SocialContact socialContact, String requestType) {
        viewModel.followUserRequest(socialContact.getUserId(), requestType,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    /**
     * Same pattern as the private path, but sent through followPublicUserRequest.
     */
    private void handlePublicFollowRequests(SocialContact socialContact, String requestType) {
        viewModel.followPublicUserRequest(socialContact.getUserId(), requestType,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
    }

    /**
     * Sends the user's own Facebook id and the comma-joined friend ids with provider "facebook"
     * and the current limit and offset. Matched users arrive through socialFriendsLiveDataList,
     * not through this handler, which only shows and hides the progress dialog and, when
     * addPagination is set, resets paging.
     */
    private void mapFBUsersToTorsaria(String myFBId, String friendsFBId, String provider, boolean addPagination) {
        LogUtil.d("My Facebook Id: " + myFBId);
        LogUtil.d("Friend Facebook Id: " + friendsFBId);
        viewModel.getFBSyncUsers(myFBId, friendsFBId, provider, limit, offset,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();

                        if (addPagination) {
                            offset = 0;
                            currentIndex = 0;
                            loadingInProgress = false;
                            hasLoadedAllItems = false;

                            if (paginate != null) {
                                paginate.unbind();
                            }

                            // The paging state is reset first, and getPaginationList is then
                            // posted to run one second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getPaginationList();
                                }
                            }, 1000);
                        }
                    }
                });
    }

    /**
     * Posts the contacts under the Google provider, then starts polling: the overlay is shown and
     * the timer fires at once and every 5000 ms after that. Each tick asks the server for synced
     * users while the list is empty and the search box is blank. The first tick that finds rows on
     * screen or text in the box cancels the timer and hides the overlay.
     */
    private void mapGoogleUsersToTorsaria(JSONObject jsonObject, boolean addPagination) {
        viewModel.getGoogleSyncUsers(jsonObject, TYPE_GOOGLE, limit, offset,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        binding.layoutProgress.setVisibility(View.VISIBLE);
                        try {
                            // The timer is created once and kept for later polls.
                            if (fetchTimer == null)
                                fetchTimer = new Timer();

                            fetchTimer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    // Example: with no rows and a blank box, the ticks at 0, 5 and
                                    // 10 seconds each call getGoogleSyncedUsers. If the observer
                                    // adds rows before the 15-second tick, that tick stops the
                                    // poll.
                                    if (socialContactsList.size() == 0 &&
                                            binding.edtSearchMember.getText().toString().isEmpty()) {
                                        getGoogleSyncedUsers(addPagination);
                                    } else {
                                        if (fetchTimer != null)
                                            fetchTimer.cancel();

                                        // Ticks run on the timer's own thread, so the dialog and
                                        // overlay are hidden through runOnUiThread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonUtils.hideProgressDialog();
                                                binding.layoutProgress.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            }, 0, 5000);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same request and polling as mapGoogleUsersToTorsaria, ended by the same two conditions.
     */
    private void mapLocalUsersToTorsaria(JSONObject jsonObject, boolean addPagination) {
        viewModel.getGoogleSyncUsers(jsonObject, TYPE_GOOGLE, limit, offset,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        binding.layoutProgress.setVisibility(View.VISIBLE);
                        try {
                            if (fetchTimer == null)
                                fetchTimer = new Timer();

                            fetchTimer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    if (socialContactsList.size() == 0 &&
                                            binding.edtSearchMember.getText().toString().isEmpty()) {
                                        getGoogleSyncedUsers(addPagination);
                                    } else {
                                        if (fetchTimer != null)
                                            fetchTimer.cancel();

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                CommonUtils.hideProgressDialog();
                                                binding.layoutProgress.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            }, 0, 5000);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the server for the users already synced under the Google provider. The users themselves
     * arrive through the live data observer, and that is what ends the poll. An error hides the
     * overlay on the UI thread, and the timer keeps running, so the next tick asks again.
     */
    private void getGoogleSyncedUsers(boolean addPagination) {
        viewModel.getGoogleSyncUsers(TYPE_GOOGLE, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String errorMessage) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.hideProgressDialog();
                            binding.layoutProgress.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onSuccess() {
                // On success with addPagination, paging is reset and getPaginationList is posted
                // one second later, as in the Facebook path.
                if (addPagination) {
                    offset = 0;
                    currentIndex = 0;
                    loadingInProgress = false;
                    hasLoadedAllItems = false;

                    if (paginate != null) {
                        paginate.unbind();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPaginationList();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Sends an invite request only when the contact has a phone number or an email; with both
     * blank nothing happens. The phone is formatted using the stored preferences. shouldSendInvite
     * is passed to the server call and also decides whether the progress dialog is shown and
     * hidden.
     */
    private void sendSocialUserInvite(SocialContact contact, boolean shouldSendInvite) {
        if (prefs == null)
            prefs = new SharedPrefsHandler(getActivity());

        String contactNo = contact.getPhoneNumberAsFormattedString(prefs).trim();
        if (contactNo.trim().length() == 0 &&
                contact.getEmailAsString().trim().length() == 0) {

        } else {
            viewModel.sendSocialUserInvite(contact.getEmailAsString(), contactNo, shouldSendInvite,
                    new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            if (shouldSendInvite)
                                CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String errorMessage) {
                            if (shouldSendInvite)
                                CommonUtils.hideProgressDialog();
                        }

                        @Override
                        public void onSuccess() {
                            if (shouldSendInvite)
                                CommonUtils.hideProgressDialog();
                        }
                    });
        }
    }

    /**
     * Shows progress, then either asks for the contacts and email scopes, with the answer handled
     * in onActivityResult under RC_AUTHORIZE_CONTACTS, or reads the contacts at once when both
     * scopes are already granted.
     */
    public void getGoogleContact() {
        CommonUtils.showProgressDialog(getActivity());

        final Scope CONTACT = new Scope(CONTACTS_SCOPE);
        final Scope EMAIL = new Scope(Scopes.EMAIL);

        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getActivity()),
                CONTACT, EMAIL)) {
            GoogleSignIn.requestPermissions(
                    this,
                    RC_AUTHORIZE_CONTACTS,
                    GoogleSignIn.getLastSignedInAccount(getActivity()),
                    CONTACT, EMAIL);
        } else {
            getContacts();
        }
    }

    /**
     * Starts a fresh Facebook login that asks for the friends permission. The callback is
     * registered on the new callbackManager, which onActivityResult feeds; a successful login
     * reads the friend list, while cancel and error only log.
     */
    public void facebookButtonClicked() {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        callbackManager = CallbackManager.Factory.create();
        LoginManager fbLoginManager = LoginManager.getInstance();
        fbLoginManager.logInWithReadPermissions(this, Arrays.asList("user_friends"));
        fbLoginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("onSuccess", "onSuccess: ");
                getFacebookFriends();
            }

            @Override
            public void onCancel() {
                Log.i("onCancel", "onCancel: ");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.i("onError", "onError: ");
            }
        });
    }

    /**
     * Requests the signed-in user with the friends field, up to 2000 entries, and builds one
     * contact per friend with name, email and Facebook id. A non-empty list replaces
     * allSocialContacts, is sorted by name and sent to the server. An empty list, a missing body
     * or a parse error logs the user out of Facebook instead.
     */
    private void getFacebookFriends() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> {
                    Log.i("GetFriends: ", response.toString());
                    JSONObject returnedObject = response.getJSONObject();
                    try {
                        ArrayList<SocialContact> socialContacts = new ArrayList<>();
                        if (returnedObject != null) {
                            // Expects the friends entries in a "data" array inside a "friends"
                            // object. A missing key throws JSONException, which leads to the
                            // logout below.
                            JSONArray dataArray = returnedObject.getJSONObject("friends").getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObject = dataArray.getJSONObject(i);
                                SocialContact userModel = new SocialContact();
                                userModel.setName(CommonUtils.checkKeyStringExists(dataObject, "name"));
                                userModel.setPrimaryEmail(CommonUtils.checkKeyStringExists(dataObject, "email"));
                                userModel.setFacebookId(CommonUtils.checkKeyStringExists(dataObject, "id"));
                                socialContacts.add(userModel);
                            }

                            if (socialContacts.size() > 0) {
                                allSocialContacts.clear();
                                allSocialContacts.addAll(socialContacts);

                                try {
                                    Collections.sort(allSocialContacts, new Comparator<SocialContact>() {
                                        @Override
                                        public int compare(final SocialContact object1, final SocialContact object2) {
                                            return object1.getName().compareToIgnoreCase(object2.getName());
                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                                prepareForPagination(true, false, "");
                            } else {
                                LoginManager.getInstance().logOut();
                            }
                        } else {
                            LoginManager.getInstance().logOut();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoginManager.getInstance().logOut();
                    }
                });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "friends");
        parameters.putInt("limit", 2000);
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void graphAPIWithPagination() {
        GraphRequest.Callback callback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    JSONObject jsonObject = response.getJSONObject();

                    StringBuilder friendsFBId = new StringBuilder();
                    ArrayList<SocialContact> socialContacts = new ArrayList<>();
                    JSONArray dataArray = jsonObject.getJSONObject("friends").getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        SocialContact userModel = new SocialContact();
                        userModel.setName(CommonUtils.checkKeyStringExists(dataObject, "name"));
                        userModel.setPrimaryEmail(CommonUtils.checkKeyStringExists(dataObject, "email"));
                        userModel.setFacebookId(CommonUtils.checkKeyStringExists(dataObject, "id"));
                        socialContacts.add(userModel);

                        if (friendsFBId.toString().trim().length() == 0) {
                            friendsFBId.append(CommonUtils.checkKeyStringExists(dataObject, "id"));
                        } else {
                            friendsFBId.append(",").append(CommonUtils.checkKeyStringExists(dataObject, "id"));
                        }
                    }


                    GraphRequest nextRequest = response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                    if (nextRequest != null) {
                        nextRequest.setCallback(this);
                        nextRequest.executeAndWait();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Bundle parameters = new Bundle();
        parameters.putString("fields", "friends");
        parameters.putInt("limit", 100);
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/friends",
                parameters, HttpMethod.GET, callback).executeAndWait();
    }

    /**
     * Runs the People API read in a background task for the last signed-in Google account. Without
     * such an account, it only hides the progress dialog.
     */
    private void getContacts() {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
        if (signInAccount != null) {
            new GetContactsTask(signInAccount.getAccount()).execute();
        } else {
            CommonUtils.hideProgressDialog();
        }
    }

    /**
     * Copies the phone numbers of the connection at index i. The first value becomes the primary
     * number, then every value, the first included, is added to the contact's list. If the first
     * entry or its value is null, nothing is copied.
     */
    private void getPhone(List<Person> connections, int i, SocialContact socialContact) {
        List<PhoneNumber> phoneNumbers = connections.get(i).getPhoneNumbers();
        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            if (phoneNumbers.get(0) != null && phoneNumbers.get(0).getValue() != null) {
                socialContact.setPrimaryPhoneNumber(phoneNumbers.get(0).getValue());
                for (int count = 0; count < phoneNumbers.size(); count++) {
                    socialContact.addNewPhoneNumber(phoneNumbers.get(count).getValue());
                }
            }
        }
    }

    /**
     * Only the first photo's URL is used, as the profile picture.
     */
    private void getImage(List<Person> connections, int i, SocialContact socialContact) {
        List<Photo> profileImages = connections.get(i).getPhotos();
        if (profileImages != null && profileImages.size() > 0) {
            if (profileImages.get(0) != null && profileImages.get(0).getUrl() != null) {
                socialContact.setProfilePic(profileImages.get(0).getUrl());
            }
        }
    }

    /**
     * Same rule as for phones: the first value becomes the primary email and all values are added,
     * and nothing is copied when the first entry or its value is null.
     */
    private void getEmail(List<Person> connections, int i, SocialContact socialContact) {
        List<EmailAddress> emailAddressList = connections.get(i).getEmailAddresses();
        if (emailAddressList != null && emailAddressList.size() > 0) {
            if (emailAddressList.get(0) != null && emailAddressList.get(0).getValue() != null) {
                socialContact.setPrimaryEmail(emailAddressList.get(0).getValue());
                for (int count = 0; count < emailAddressList.size(); count++) {
                    socialContact.addNewEmail(emailAddressList.get(count).getValue());
                }
            }
        }
    }

    /**
     * The display name of the first name entry becomes the contact's name.
     */
    private void getName(List<Person> connections, int i, SocialContact contact) {
        List<Name> names = connections.get(i).getNames();
        if (names != null && names.size() > 0) {
            if (names.get(0) != null && names.get(0).getDisplayName() != null) {
                contact.setName(names.get(0).getDisplayName());
            }
        }
    }

    /**
     * Needs a primary phone number. Without a leading plus sign, the stored country code is put in
     * front exactly as stored; for example, code "44" and number "7700900123" give "447700900123".
     */
    private void sendInviteByWhatsApp(SocialContact contact) {
        if (contact.getPrimaryPhoneNumber().trim().length() == 0) {
            return;
        }

        String contactNo = contact.getPrimaryPhoneNumber();
        if (!contactNo.startsWith("+")) {
            if (prefs == null)
                prefs = new SharedPrefsHandler(getActivity());
            contactNo = prefs.getCountryCode() + contactNo;
        }

        try {
            SharedPrefsHandler handler = new SharedPrefsHandler(getActivity());
            // The greeting is built from the contact's name and the sender's full name, each with
            // every word capitalised, plus the app name.
            String text = "Hello " + CommonUtils.capitalizeAllFirstLetters(contact.getName()) + ", \n" + CommonUtils.capitalizeAllFirstLetters(handler.getFullName()) + " has invited you to join " +
                    getResources().getString(R.string.app_name) + "\n" +
                    "Click on the link to register: \n" +
                    "https://www.sample-site.example/\n\n" +
                    "Download App:\nAndroid: https://play.google.com/store/apps/details?id=com.sample.app\n" +
                    "iOS: https://apps.apple.com/in/app/sample-app/id0000000000";
            // Encoded as UTF-8 URL text, so spaces and line breaks survive as a query parameter.
            text = URLEncoder.encode(text, "UTF-8");

            // Throws NameNotFoundException when WhatsApp is not installed
            getActivity().getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            String url = "https://api.whatsapp.com/send?phone=" + contactNo + "&text=" + text;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            // After WhatsApp is opened the server is also told, with shouldSendInvite false so no
            // progress dialog shows.
            sendSocialUserInvite(contact, false);
        } catch (PackageManager.NameNotFoundException e) {
            // Without WhatsApp, the invite goes through the server with the dialog shown, and a
            // toast tells the user why.
            sendSocialUserInvite(contact, true);
            Toast.makeText(getActivity(), R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void sendInviteByMail(SocialContact contact) {
        Uri uri = Uri.parse("mailto:" + contact.getPrimaryEmail())
                .buildUpon()
                .appendQueryParameter("subject", "")
                .appendQueryParameter("body", "")
                .build();

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_mail_using)));
    }

    /**
     * Reads Google contacts off the UI thread. doInBackground builds a People service for the
     * given account, lists the user's connections with names, emails, phone numbers and photos,
     * keeps each one that has a name and at least an email or a phone, and sorts them by name.
     * onPostExecute hands a non-empty result to the server path.
     */
    private class GetContactsTask extends AsyncTask<Void, Void, List<SocialContact>> {
        Account mAccount;

        public GetContactsTask(Account account) {
            mAccount = account;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUtils.showProgressDialog(getActivity());
            Toast.makeText(getActivity(), R.string.fetching_google_contacts, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected List<SocialContact> doInBackground(Void... params) {
            ArrayList<SocialContact> socialContacts = new ArrayList<>();
            try {
                // The credential uses the same contacts scope that getGoogleContact checked for.
                GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                        getActivity(), Collections.singleton(CONTACTS_SCOPE));
                credential.setSelectedAccount(mAccount);

                People peopleService = new People.Builder(HTTP_TRANSPORT, JSON_FACTORY, credential)
                        .setApplicationName("com.torsaria")
                        .build();

                // A single request with a page size of 2000 and a field mask naming the four parts
                // that the helper methods read.
                ListConnectionsResponse response = peopleService.people().connections()
                        .list("people/me")
                        .setPageSize(2000)
                        .setRequestMaskIncludeField("person.names,person.emailAddresses,person.phoneNumbers,person.photos")
                        .execute();

                List<Person> connections = response.getConnections();
                if (connections != null && connections.size() > 0) {
                    for (int i = 0; i < connections.size(); i++) {
                        SocialContact socialContact = new SocialContact();
                        getEmail(connections, i, socialContact);
                        getName(connections, i, socialContact);
                        getImage(connections, i, socialContact);
                        getPhone(connections, i, socialContact);

                        // Example: a connection with a display name and only a phone number is
                        // kept, while one with an email but no name is dropped.
                        if ((!socialContact.getEmailAsString().isEmpty() || !socialContact.getPhoneNumberAsString().isEmpty()) &&
                                !socialContact.getName().isEmpty()) {
                            socialContacts.add(socialContact);
                        }
                    }
                }

                if (socialContacts.size() > 0) {
                    Collections.sort(socialContacts, new Comparator<SocialContact>() {
                        @Override
                        public int compare(final SocialContact object1, final SocialContact object2) {
                            return object1.getName().compareToIgnoreCase(object2.getName());
                        }
                    });
                }
            } catch (UserRecoverableAuthIOException e) {
                startActivityForResult(e.getIntent(), RC_REAUTHORIZE);
                CommonUtils.hideProgressDialog();
            } catch (IOException e) {
                // Any other I/O failure is logged and also ends with an empty list.
                Log.i("exception", "" + e);
            }
            return socialContacts;
        }

        @Override
        protected void onCancelled() {
            CommonUtils.hideProgressDialog();
        }

        @Override
        protected void onPostExecute(List<SocialContact> socialContacts) {
            // A non-empty result replaces allSocialContacts, which is already sorted, and is sent
            // to the server; an empty one only hides the dialog.
            if (socialContacts != null && socialContacts.size() > 0) {
                allSocialContacts.clear();
                allSocialContacts.addAll(socialContacts);
                prepareForPagination(true, false, "");
            } else {
                CommonUtils.hideProgressDialog();
            }
        }
    }   //end of GetContactsTask

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the server poll so no further ticks run after the fragment is destroyed.
        if (fetchTimer != null)
            fetchTimer.cancel();
    }

    private void getPaginationList() {

    }
}   //end of SocialFriendsFragment
