/*
 * Shows a profile's followers, following, mutual, request and sent-request lists in one screen
 * with tabs, paging, search and follow actions. Each tab change or reload clears userList and the
 * paging state, asks FeedPostActionViewModel for the first page, and binds Paginate a second after
 * that page succeeds. Pages come back through the followUsersLiveDataList observer, which appends
 * them to userList and notifies the adapter. Follow, remove, accept and reject taps come back from
 * the adapter through its callback interface and call the view model. The host can show a new-data
 * bubble through showNewNotificationPopUp; tapping it opens the tab it points at.
 */
package com.torsaria.profileView.followerFollowingView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.searchView.SearchItem;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FollowerFollowingFragment extends Fragment implements FollowerFollowingAdapter.FollowerFollowingAdapterCallback {

    /**
     * Simple class name, passed to the adapter when it is built.
     */
    private final String TAG = getClass().getSimpleName();
    private FollowerFollowingFragmentBinding binding;
    private FollowerFollowingAdapter mAdapter;
    private FeedPostActionViewModel feedPostActionViewModel;
    private SharedPrefsHandler prefs;
    /**
     * Page size and start row of the next request; each extra page moves offset by limit, so the
     * pages start at 0, 20, 40 and so on.
     */
    private int limit = 20, offset = 0;
    /**
     * Read by Paginate through isLoading(), so no second page request starts while one is running.
     */
    private boolean loadingInProgress = false;
    /**
     * Set once a page comes back shorter than limit; Paginate then stops asking for more pages.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * Rows shown by the adapter; each change made here is followed, directly or through
     * getUserList, by an adapter notify call.
     */
    private List<SearchItem> userList = new ArrayList<>();
    /**
     * Bound only after a first page has loaded and unbound before every reload or search, so it
     * never pages through a list that is being replaced.
     */
    private Paginate paginate;
    /**
     * Copied from the arguments in onCreateView; followType then changes with the selected tab and
     * is what every request sends.
     */
    private String createPostFrom = "", userId = "", followType = "";
    /**
     * Set by a tab tap just before the search box is cleared, so the empty-text branch of the
     * watcher skips its delayed reload; handleTagChange is already loading that tab.
     */
    private boolean didTapHeaderTag = false;

    // search timer
    private Timer timer = new Timer();
    /**
     * Idle time in milliseconds after the last keystroke before a search runs.
     */
    private final long DELAY = 1000;
    /**
     * Set after any follow, remove, accept or reject action; onDestroy then asks
     * refreshPageListener to refresh the page below.
     */
    private boolean shouldRefreshLastPage = false;

    // refresh page
    private SearchViewFragment.RefreshPageListener refreshPageListener;
    /**
     * Tab index the new-data bubble points at (1 followers, 2 following, 3 requests), or -1 when
     * the bubble is hidden.
     */
    private int bubbleSection = -1;

    /*follow types*/
    public static final String REQUESTS = "requests";
    public static final String SENT_REQUESTS = "sent_requests";
    public static final String FOLLOW_REQUESTS = "follow_requests";
    public static final String FOLLOWING = "following";
    public static final String FOLLOWER = "followers";
    public static final String MUTUAL = "mutual";
    public static final String MUTUAL_ONLY = "mutual_only";

    /**
     * Action names sent to the follow, public follow and accept/reject calls of the view model.
     */
    public static final String ACTION_FOLLOW = "follow";
    public static final String ACTION_UNFOLLOW = "unfollow";
    public static final String ACTION_REMOVE = "remove";
    public static final String ACTION_ACCEPT = "accept";
    public static final String ACTION_REJECT = "reject";
    public static final String ACTION_CANCEL_REQUEST = "cancel_request";

    /**
     * The keys written here are the ones onCreateView reads back, so a renamed key must change in
     * both places.
     */
    public static Fragment newInstance(String createPostFrom, String userId, String followType) {
        FollowerFollowingFragment fragment = new FollowerFollowingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createPostFrom", createPostFrom);
        bundle.putString("userId", userId);
        bundle.putString("followType", followType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            createPostFrom = bundle.getString("createPostFrom");
            userId = bundle.getString("userId");
            followType = bundle.getString("followType");
        } else {
            createPostFrom = "";
            userId = "";
            followType = "";
        }

        // prefs must exist before the comparison below and before initRecyclerView, which passes
        // the signed-in id to the adapter.
        prefs = new SharedPrefsHandler(getActivity());

        // On your own profile the requests tab is shown and the mutual tab hidden; on another
        // user's profile it is the other way round.
        if (userId.equalsIgnoreCase(prefs.getUserId())) {
            // my followers
            binding.txtRequests.setVisibility(View.VISIBLE);
            binding.txtMutualFriends.setVisibility(View.GONE);
        } else {
            // other user's followers
            binding.txtRequests.setVisibility(View.GONE);
            binding.txtMutualFriends.setVisibility(View.VISIBLE);
        }

        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;

        // Order matters: initRecyclerView creates the view model and the adapter that the
        // observers and handleTagChange use.
        initRecyclerView();
        setClickListeners();
        setSearchTextWatcher();
        setViewModelObserver();

        // Each known type picks a tab index for handleTagChange. For example, FOLLOWING gives
        // index 2. Types not matched here, REQUESTS among them, fall back to index 1.
        if (followType.equalsIgnoreCase(MUTUAL)) {
            handleTagChange(0);
        } else if (followType.equalsIgnoreCase(MUTUAL_ONLY)) {
            // MUTUAL_ONLY loads the mutual list and hides every other tab, so the mutual list is
            // the only one reachable.
            followType = MUTUAL;
            binding.txtFollower.setVisibility(View.GONE);
            binding.txtFollowing.setVisibility(View.GONE);
            binding.txtRequests.setVisibility(View.GONE);
            binding.txtSentRequests.setVisibility(View.GONE);
            handleTagChange(0);
        } else if (followType.equalsIgnoreCase(FOLLOWER)) {
            handleTagChange(1);
        } else if (followType.equalsIgnoreCase(FOLLOWING)) {
            handleTagChange(2);
        } else if (followType.equalsIgnoreCase(SENT_REQUESTS)) {
            handleTagChange(3);
        } else {
            handleTagChange(1);
        }

        return view;
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }


    // Initializations
    private void initRecyclerView() {
        // Scoped to this fragment, so it lives as long as the fragment and not only as long as its
        // view.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        userList.clear();
        // The adapter gets the signed-in id and whether this is that user's own profile, along
        // with the capitalized list type.
        mAdapter = new FollowerFollowingAdapter(getContext(), TAG, userList, CommonUtils.capitalizeString(followType), prefs.getUserId(), userId.equalsIgnoreCase(prefs.getUserId()), FollowerFollowingFragment.this);
        binding.recyclerView.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged calls after a follow tap redraw the row
        // without an animation.
        binding.recyclerView.setItemAnimator(null);

        // swipe refresh
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh();
            }
        });

    }

    /**
     * Tab indices used by handleTagChange: 0 mutual, 1 followers, 2 following, 3 requests, 4 sent
     * requests.
     */
    private void setClickListeners() {

        // mutual friends click
        binding.txtMutualFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before setText(""), because clearing the text runs the watcher's
                // empty-text branch, which reads and then resets this flag.
                didTapHeaderTag = true;
                binding.edtSearchMember.setText("");
                handleTagChange(0);
            }
        });

        // follower click
        binding.txtFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didTapHeaderTag = true;
                binding.edtSearchMember.setText("");
                handleTagChange(1);
            }
        });

        // following user
        binding.txtFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didTapHeaderTag = true;
                binding.edtSearchMember.setText("");
                handleTagChange(2);
            }
        });

        // follow requests
        binding.txtRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didTapHeaderTag = true;
                binding.edtSearchMember.setText("");
                handleTagChange(3);
            }
        });

        // sent requests
        binding.txtSentRequests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didTapHeaderTag = true;
                binding.edtSearchMember.setText("");
                handleTagChange(4);
            }
        });

        // new data
        binding.txtNewDataAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bubble shown by showNewNotificationPopUp jumps to the tab with the new
                // entries; with no target it reloads the current tab.
                if (bubbleSection != -1) {
                    handleTagChange(bubbleSection);
                } else {
                    swipeRefresh();
                }
            }
        });

    }

    /**
     * Count observers copy the totals into application-wide fields, which showNewNotificationPopUp
     * uses as the baseline for its new-entry count.
     */
    private void setViewModelObserver() {
        // user list observer
        feedPostActionViewModel.followUsersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(final List<SearchItem> newUserList) {
                // A null value is skipped; it is what this observer and handleTagChange write to
                // mark the page as used.
                if (newUserList != null) {
                    userList.addAll(newUserList);
                    // A short page means the end of the list. For example, 13 rows with limit 20
                    // set hasLoadedAllItems, so Paginate asks for no more.
                    if (newUserList.size() < limit) {
                        hasLoadedAllItems = true;
                    }
                    mAdapter.notifyDataSetChanged();

                    // Clearing the value after appending means the same page is not appended twice
                    // if it is delivered again.
                    feedPostActionViewModel.followUsersLiveDataList.setValue(null);
                }
            }
        });

        // followers count observer
        feedPostActionViewModel.followerCount.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(final Integer followerCount) {
                LogUtil.d("followers: " + followerCount);
                MyApplication.get().followers = followerCount;
            }
        });

        // following count observer
        feedPostActionViewModel.followingCount.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(final Integer followingCount) {
                LogUtil.d("following: " + followingCount);
                MyApplication.get().following = followingCount;
            }
        });

        // request count observer
        feedPostActionViewModel.requestCount.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(final Integer requestCount) {
                LogUtil.d("requests: " + requestCount);
                MyApplication.get().requests = requestCount;
            }
        });

    }

    // intiate swipe refresh
    private void swipeRefresh() {
        // Same reset as getUserList, plus the refresh sounds and hiding the new-data bubble.
        userList.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        mAdapter.notifyDataSetChanged();

        // Unbinding first stops Paginate from firing onLoadMore for the old list while offset is
        // back at 0.
        if (paginate != null) {
            paginate.unbind();
        }

        hideNotificationPopUp();
        feedPostActionViewModel.getFollowUsersData(userId, followType, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.playRefreshStartSound(getActivity());
                binding.swipeRefreshView.setRefreshing(true);
            }

            @Override
            public void onError(String message) {
                // On error the spinner stops and pagination stays unbound, so only page one is
                // shown until the next reload.
                binding.swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess() {
                CommonUtils.playRefreshStopSound(getActivity());
                binding.swipeRefreshView.setRefreshing(false);

                // Pagination is bound one second after the first page succeeds; the rows
                // themselves arrive through the list observer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }
        });
    }

    // get the user list for the current follow type
    private void getUserList(String listType) {
        userList.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        mAdapter.notifyDataSetChanged();

        if (paginate != null) {
            paginate.unbind();
        }

        feedPostActionViewModel.getFollowUsersData(userId, followType, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                binding.swipeRefreshView.setRefreshing(true);
            }

            @Override
            public void onError(String message) {
                binding.swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess() {
                binding.swipeRefreshView.setRefreshing(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }
        });
    }

    // get pagination list
    private void getPaginationList() {
        // Any earlier binding is dropped so only one set of callbacks watches the RecyclerView.
        if (paginate != null) {
            paginate.unbind();
        }
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");
                // The offset moves forward before the call, so a page that fails must move it
                // back, as onError does.
                offset += limit;
                feedPostActionViewModel.getFollowUsersData(userId, followType, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // isLoading() stays true from here until success or error, which blocks
                        // repeated triggers while scrolling.
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String message) {
                        // Rolls the offset back so the next scroll to the end asks for the same
                        // page again; for example, 40 becomes 20 again.
                        offset -= limit;
                        loadingInProgress = false;
                    }

                    @Override
                    public void onSuccess() {
                        loadingInProgress = false;
                    }
                });
            }

            @Override
            public boolean isLoading() {
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return hasLoadedAllItems;
            }
        }).setLoadingTriggerThreshold(2)
                .addLoadingListItem(false).build();
    }

    /*
     * set timer for search
     * */
    private void setSearchTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, final int count) {
                // Each keystroke cancels the pending search, so only the last text typed before
                // DELAY passes is searched.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

                // Emptying the box clears the list and, unless a tab tap caused it, reloads the
                // current tab after 500 ms.
                if (s.toString().trim().length() == 0) {
                    userList.clear();
                    mAdapter.notifyDataSetChanged();

                    if (!didTapHeaderTag) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUserList(followType);
                            }
                        }, 500);
                    }

                    didTapHeaderTag = false;

                } else if (s.toString().trim().length() >= 3) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // This runs on the Timer's thread, so the search is handed to the
                            // main thread. The exception is caught so a failed call ends nothing.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // s is the live Editable, so the text is read when the
                                        // timer fires, not when it was set.
                                        getSearchResults(s.toString());
                                    } catch (Exception e) {
                                        LogUtil.e(e.getMessage());
                                    }
                                }
                            });
                        }
                    }, DELAY);

                }

            }
        });
    }

    // get search results
    private void getSearchResults(String search) {
        // Unbinds pagination and does not bind it again, so a search shows one result set of up to
        // 100 rows from offset 0.
        userList.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        mAdapter.notifyDataSetChanged();
        if (paginate != null) {
            paginate.unbind();
        }
        // Results come through the same list observer as paged loads; these callbacks show no
        // spinner.
        feedPostActionViewModel.searchFollowUsersList(userId, followType, search, 100, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    // list adapter callback
    @Override
    public void onFollowButtonClick(SearchItem searchItem, int position) {
        // A selected item is treated as followed: it becomes remove on your own followers tab and
        // unfollow everywhere else. An unselected item becomes cancel if a request is pending,
        // otherwise follow.
        String action = ACTION_FOLLOW;

        if (searchItem.isSelected()) {
            if (followType.equalsIgnoreCase(FOLLOWER) && userId.equalsIgnoreCase(prefs.getUserId())) {
                // remove follower
                action = ACTION_REMOVE;
            } else {
                // unfollow
                action = ACTION_UNFOLLOW;
            }

            // Remove waits for the confirmation dialog, which sends the request itself; unfollow
            // updates the row at once.
            if (action.equalsIgnoreCase(ACTION_REMOVE)) {
                showRemoveUserConfirmation(searchItem, action, position);
            } else {
                mAdapter.changeFollowStatusAtPosition(position, false);
                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.notifyItemChanged(position);
            }

        } else {
            // follow or cancel request
            if (searchItem.isRequestSent()) {
                // cancel request
                if (!followType.equalsIgnoreCase(REQUESTS)) {
                    mAdapter.changeFollowStatusAtPosition(position, false);
                    mAdapter.changeRequestStatusAtPosition(position, false);
                }

                action = ACTION_CANCEL_REQUEST;
            } else {
                // follow
                if (searchItem.isPrivate()) {
                    mAdapter.changeFollowStatusAtPosition(position, false);
                    mAdapter.changeRequestStatusAtPosition(position, true);
                } else {
                    mAdapter.changeFollowStatusAtPosition(position, true);
                    mAdapter.changeRequestStatusAtPosition(position, false);
                }
                mAdapter.notifyItemChanged(position);

                action = ACTION_FOLLOW;
            }
        }

        // call api
        if (!action.equalsIgnoreCase(ACTION_REMOVE)) {
            if (action.equalsIgnoreCase(ACTION_FOLLOW) || action.equalsIgnoreCase(ACTION_UNFOLLOW)) {
                if (searchItem.isPrivate()) {
                    handlePrivateFollowRequests(searchItem, action);
                } else {
                    handlePublicFollowRequests(searchItem, action);
                }
            } else {
                // private api
                handlePrivateFollowRequests(searchItem, action);
            }
        }

        shouldRefreshLastPage = true;
    }

    @Override
    public void onFollowerRemoveButtonClick(SearchItem searchItem, int position) {
        showRemoveUserConfirmation(searchItem, ACTION_REMOVE, position);
    }

    /**
     * The item's redirection id names the request; after success the list is fetched again, so the
     * answered request leaves the screen. On error nothing changes.
     */
    @Override
    public void onRequestAcceptButtonClick(final SearchItem searchItem, int position) {
        feedPostActionViewModel.followAcceptRejectRequest(searchItem.getRedirectionId(), ACTION_ACCEPT, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {
                userList.clear();
                // getUserList loads by followType, which is REQUESTS while this tab's accept and
                // reject buttons are shown.
                getUserList(REQUESTS);
                shouldRefreshLastPage = true;
            }
        });
    }

    @Override
    public void onRequestRejectButtonClick(final SearchItem searchItem, int position) {
        // api call
        feedPostActionViewModel.followAcceptRejectRequest(searchItem.getRedirectionId(), ACTION_REJECT, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {
                userList.clear();
                getUserList(REQUESTS);
                shouldRefreshLastPage = true;
            }
        });
    }

    /*
     * PRIVATE REQUESTS
     * */
    private void handlePrivateFollowRequests(SearchItem searchItem, final String action) {
        feedPostActionViewModel.followUserRequest(searchItem.getRedirectionId(), action, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {
                if ((action.equalsIgnoreCase(ACTION_CANCEL_REQUEST) && followType.equalsIgnoreCase(REQUESTS)) || (action.equalsIgnoreCase(ACTION_REMOVE) && followType.equalsIgnoreCase(FOLLOWER))) {
                    userList.clear();
                    getUserList(REQUESTS);
                }
                shouldRefreshLastPage = true;
            }
        });

    }

    /*
     * PUBLIC REQUESTS
     * */
    private void handlePublicFollowRequests(SearchItem searchItem, final String action) {
        feedPostActionViewModel.followPublicUserRequest(searchItem.getRedirectionId(), action, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {
                if ((action.equalsIgnoreCase(ACTION_REMOVE) && followType.equalsIgnoreCase(FOLLOWER)) || (action.equalsIgnoreCase(ACTION_UNFOLLOW) && followType.equalsIgnoreCase(MUTUAL))) {
                    userList.clear();
                    getUserList(REQUESTS);
                }
                shouldRefreshLastPage = true;
            }
        });

    }

    /*REMOVE USER CONFIRMATION*/
    private void showRemoveUserConfirmation(final SearchItem searchItem, final String action, final int position) {
        // The message places the capitalized title between the two confirmation strings.
        String message = getResources().getString(R.string.remove_user_confirmation_one)
                + " " + CommonUtils.capitalizeString(searchItem.getTitle()) + " " + getResources().getString(R.string.remove_user_confirmation_two);

        final CustomDialog dialog = new CustomDialog(getActivity());
        // A transparent window background leaves only the dialog's own layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.remove_user));
        dialog.setDescription(message);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Sends the remove action on confirm and marks the row as neither followed nor
                // requested; cancel leaves the row unchanged.
                handlePrivateFollowRequests(searchItem, action);
                mAdapter.changeFollowStatusAtPosition(position, false);
                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    // title view change follow type view layout
    private void handleTagChange(int action) {
        userList.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        mAdapter.notifyDataSetChanged();
        // Any page still held in the LiveData is dropped here; a reply still on its way for the
        // previous tab is dropped by the view model once the new tab's request replaces it.
        feedPostActionViewModel.followUsersLiveDataList.setValue(null);

        switch (action) {
            case 0:
                // mutual button selected
                binding.layoutHeader.setTitle(getString(R.string.mutual));
                followType = MUTUAL;
                mAdapter.changeToRequestViewLayout(false);
                mAdapter.changeFollowTypeViewLayout(followType);
                getUserList(followType);
                hideNotificationPopUp();

                binding.txtMutualFriends.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtMutualFriends.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.txtFollower.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollower.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollowing.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollowing.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtSentRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtSentRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                break;
            case 1:
                // follower button selected
                binding.layoutHeader.setTitle(getString(R.string.followers));
                followType = FOLLOWER;
                mAdapter.changeToRequestViewLayout(false);
                mAdapter.changeFollowTypeViewLayout(followType);
                getUserList(followType);
                hideNotificationPopUp();

                binding.txtMutualFriends.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtMutualFriends.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollower.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtFollower.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.txtFollowing.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollowing.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtSentRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtSentRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                break;
            case 2:
                // following button selected
                binding.layoutHeader.setTitle(getString(R.string.following));
                followType = FOLLOWING;
                mAdapter.changeToRequestViewLayout(false);
                mAdapter.changeFollowTypeViewLayout(followType);
                getUserList(followType);
                hideNotificationPopUp();

                binding.txtMutualFriends.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtMutualFriends.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollower.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollower.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollowing.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtFollowing.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.txtRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtSentRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtSentRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                break;
            case 3:
                // follow request button selected
                binding.layoutHeader.setTitle(getString(R.string.requests));
                followType = REQUESTS;
                mAdapter.changeToRequestViewLayout(true);
                mAdapter.changeFollowTypeViewLayout(followType);
                getUserList(followType);
                hideNotificationPopUp();

                binding.txtMutualFriends.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtMutualFriends.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollower.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollower.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollowing.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollowing.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtRequests.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtRequests.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.txtSentRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtSentRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                break;
            case 4:
                // sent follow request button selected
                binding.layoutHeader.setTitle(getString(R.string.sent_requests));
                followType = SENT_REQUESTS;
                mAdapter.changeToRequestViewLayout(false);
                mAdapter.changeFollowTypeViewLayout(followType);
                getUserList(followType);
                hideNotificationPopUp();

                binding.txtMutualFriends.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtMutualFriends.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollower.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollower.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtFollowing.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtFollowing.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtRequests.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtRequests.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtSentRequests.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtSentRequests.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
        }
    }

    // hide header
    private void hideDefaultHeader(boolean showHeader) {
        View header = getActivity().findViewById(R.id.layoutTitle);
        if (header != null) {
            if (showHeader) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
            }
        }
    }

    // show new data available popup
    public void showNewNotificationPopUp(String message, int requests, int followers, int following) {
        if (binding != null) {
            if (prefs == null) {
                prefs = new SharedPrefsHandler(getActivity());
            }

            if (prefs.getUserId().equalsIgnoreCase(userId)) {
                // All-zero totals hide the bubble and leave the stored baselines alone.
                if (requests == 0 && followers == 0 && following == 0) {
                    hideNotificationPopUp();
                } else {
                    // show popup
                    String newCountStr = "";
                    // Only increases count, checked in the order followers, following, requests;
                    // the first one that grew sets the text and bubbleSection. For example, a
                    // stored 40 followers and 43 now give "3" and bubbleSection 1.
                    if (MyApplication.get().followers != followers && (followers - MyApplication.get().followers > 0)) {
                        newCountStr = "" + (followers - MyApplication.get().followers > 0 ? followers - MyApplication.get().followers : "");
                        bubbleSection = 1;
                    } else if (MyApplication.get().following != following && (following - MyApplication.get().following > 0)) {
                        newCountStr = "" + (following - MyApplication.get().following > 0 ? following - MyApplication.get().following : "");
                        bubbleSection = 2;
                    } else if (MyApplication.get().requests != requests && (requests - MyApplication.get().requests > 0)) {
                        newCountStr = "" + (requests - MyApplication.get().requests > 0 ? requests - MyApplication.get().requests : "");
                        bubbleSection = 3;
                    }

                    if (newCountStr.trim().length() > 0) {
                        try {
                            // More than ten new entries show as "10+"; for example, 55 against a
                            // stored 40 gives 15, shown as "10+".
                            if (Integer.parseInt(newCountStr) > 10) {
                                newCountStr = "10+";
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                        newCountStr = newCountStr + " " + getResources().getString(R.string.new_count);
                        binding.txtNewDataAvailable.setText(newCountStr);
                        binding.txtNewDataAvailable.setVisibility(View.VISIBLE);

                        // Baselines move to the new totals only when the bubble is shown, so later
                        // counts are measured from what was last shown.
                        MyApplication.get().followers = followers;
                        MyApplication.get().following = following;
                        MyApplication.get().requests = requests;
                    }
                }
            }
        }
    }

    // hide new data available popup
    public void hideNotificationPopUp() {
        // Guarded because the host can call this before the view exists or after it is gone.
        if (binding != null) {
            binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_count));
            binding.txtNewDataAvailable.setVisibility(View.GONE);

            // With -1, a tap on the bubble reloads the current tab instead of switching tabs.
            bubbleSection = -1;
        }
    }

    /*
     * Lifecycle methods
     * */
    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step here shows the activity's default header.
        hideDefaultHeader(false);
    }

    @Override
    public void onPause() {
        hideDefaultHeader(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDefaultHeader(false);
        CommonUtils.hideKeyboard(getActivity());

        // Tells the page below to refresh only if a follow action happened here and a listener was
        // set.
        if (shouldRefreshLastPage && refreshPageListener != null) {
            refreshPageListener.refreshPage();
        }
    }
}
