/*
 * Runs the home feed screen, where posts are loaded a page at a time into a recycler list that
 * plays videos as it scrolls. The screen first shows any posts cached on the application object,
 * then asks the view model for the first page of ten. Results arrive through LiveData observers
 * that add posts and suggestion cards to one list shared with the adapter, and each observer sets
 * its LiveData back to null once it has handled a value. Paging is attached one second after the
 * first page succeeds and moves the offset ten items at a time. Row callbacks either open screens
 * in R.id.container, call the view model, or flip follow state on every post by the same user.
 */
package com.torsaria.homeFeedView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.HomeFeedAutoplayFragmentBinding;
import com.torsaria.feedPostView.EditFeedPostFragment;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.editSharedPostView.EditSharedPostFragment;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
import com.torsaria.feedPostView.postCommentsView.FeedPostCommentsFragment;
import com.torsaria.feedPostView.postShareView.FeedPostShareFragment;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.profileView.ContactPermissionFragment;
import com.torsaria.profileView.socialSync.SocialFriendsFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.BackstackHandler;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Serves as the adapter's row callback and as the update callback given to the edit, comments and
 * liked-users screens. Those screens report changes back by list position, and that position is
 * applied straight to the adapter.
 */
public class HomeFeedFragment extends Fragment implements FeedPostCallback, FeedPostUpdateCallback {

    /**
     * Null until onCreateView runs, which is why the public methods called from outside check it
     * before touching views.
     */
    private HomeFeedAutoplayFragmentBinding binding;

    /**
     * Built in initRecyclerView over the same homeFeedList instance, so changes made to that list
     * show up once the adapter is notified.
     */
    private HomeFeedAdapter mAdapter;
    /**
     * Rebuilt by getPaginationList after each successful first-page load. It is unbound before
     * each reset so that only one load-more listener stays on the recycler view.
     */
    private Paginate paginate;
    private LinearLayoutManager mLayoutManager;

    /**
     * Scoped to this fragment by ViewModelProviders.of(this), so it outlives view recreation.
     * Every network call and every LiveData observed here comes from it.
     */
    private FeedPostActionViewModel feedPostActionViewModel;
    private SharedPrefsHandler prefs;


    /**
     * Type codes written into FeedPost items. TYPE_SUGGESTION marks inserted suggestion cards,
     * TYPE_POST_UNFOLLOW marks a clicked post after unfollowing, TYPE_POST marks posts after
     * following, and TYPE_DEFAULT marks the other posts of a user who was unfollowed.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_SUGGESTION = 8;
    private final int TYPE_POST_UNFOLLOW = 11;
    private final int TYPE_POST = 111;

    /**
     * Page size and start index for "wall" requests. onLoadMore adds limit before it sends a
     * request and takes it off again on error, so the third page is requested with offset 20.
     */
    private int limit = 10;
    private int offset = 0;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Posts and suggestion cards in display order. The same list is handed to the adapter and to
     * the recycler view as its media objects, so every change here affects both.
     */
    private List<FeedPost> homeFeedList = new ArrayList<>();
    /**
     * Holds ids of advertisements whose view count was reported successfully. It is cleared in
     * onResume and on refresh, so each ad is counted at most once between those points.
     */
    private HashMap<String, FeedPost> advertisementViewMap = new HashMap<>();

    private Timer timer = new Timer();
    private final long DELAY = 1000;

    private boolean showSuggestions = true;

    /**
     * Read by the Paginate callbacks. loadingInProgress is true while a later page is being
     * fetched, and hasLoadedAllItems becomes true once a page comes back empty.
     */
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Empty strings until a last known location arrives, then decimal degrees as text. The adapter
     * gets the values current when initRecyclerView runs, while the suggestion requests read these
     * fields each time they are made.
     */
    private String latitude = "";
    private String longitude = "";

    private int notificationCount = 0;
    /**
     * Rotation state for getRandomSuggestionType. Refresh sets it back to "session", so the first
     * suggestion request after a refresh asks for "friends".
     */
    private String lastVisibleSuggestion = "session";
    /**
     * Registered in setFragmentChangeListener and removed again in onDestroyView.
     */
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;

    /**
     * Stores the user type in the argument bundle under the key "userType".
     */
    public static Fragment newInstance(String userType) {
        Fragment fragment = new HomeFeedFragment();
        Bundle args = new Bundle();
        args.putString("userType", userType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with the container and false leaves attachment to the fragment manager.
        // Setting the lifecycle owner lets the layout's bound LiveData values update the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_autoplay_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Must run after the binding exists, because it sets up the header, the view model, the
        // adapter and the first request.
        initRecyclerView();

        // Adds the back-stack listener that pauses feed video while another fragment covers the
        // container.
        setFragmentChangeListener();


        // If coarse location is already granted, the location is fetched now and the one-time
        // contact sync prompt may appear. Otherwise permission is requested with code 104, and
        // onRequestPermissionsResult runs the same two steps whether or not it is granted.
        if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_COARSE_LOCATION)) {
            getUserLocation();
            if (prefs == null) {
                prefs = new SharedPrefsHandler(getActivity());
            }

            if (prefs.showSyncPopup()) {
                syncLocalContactAlert();

                // The flag is cleared straight after the prompt appears, so the check above does
                // not show it again while the stored value stays false.
                prefs.setSyncPopup(false);
            }
        } else {
            // Asking through the fragment rather than the activity sends the result to this
            // fragment's onRequestPermissionsResult, under request code 104.
            requestPermissions(PermissionHandler.LOCATION_PERMISSION, 104);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.hideKeyboard(getActivity());

        // Emptying the map lets each advertisement be reported as viewed once more after every
        // resume.
        if (advertisementViewMap != null) {
            advertisementViewMap.clear();
        }
    }


    private void initRecyclerView() {
        // If the host is not a MainActivity, the cast throws and the exception is caught and
        // logged. The header, footer and back-button calls are then skipped, and the rest of the
        // setup still runs.
        try {
            ((MainActivity) getActivity()).hideDefaultHeader(false);
            ((MainActivity) getActivity()).hideDefaultFooter(false);
            ((MainActivity) getActivity()).hideDefaultBackButton(true);
            ((MainActivity) getActivity()).changeFooterSelectedItem(0);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        binding.layoutHeader.setTitle(getString(R.string.home));
        binding.layoutHeader.setProfilePic();

        // Fetched before the list is filled, because setFeedObserver and getHomeFeedPosts both use
        // it.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        // Resets the paging state for a fresh view. The old Paginate is unbound so it stops
        // calling onLoadMore on a recycler view that is being replaced.
        homeFeedList.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null) {
            paginate.unbind();
        }

        prefs = new SharedPrefsHandler(getActivity());

        // Moves the cached first page out of the application object and clears the cache. When the
        // next first page arrives, the postsLiveDataList observer finds the cache empty, refills
        // it and replaces the list. Cached posts are therefore shown only until page 0 returns.
        homeFeedList.addAll(MyApplication.get().homeScreenList);
        MyApplication.get().homeScreenList.clear();

        // The adapter receives this fragment as its row callback, and the view model it gets is
        // the same one the observers use.
        mAdapter = new HomeFeedAdapter(getContext(), TAG, homeFeedList, latitude, longitude, feedPostActionViewModel, this);
        binding.recyclerView.setMediaObjects(homeFeedList);
        binding.recyclerView.setAdapter(mAdapter);
        // With no item animator, the notifyItemChanged and notifyDataSetChanged calls used here
        // rebind rows without change animations.
        binding.recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        binding.layoutBackground.setVisibility(View.GONE);


        // Observers are attached before the first request. Each one ignores null, so its reset to
        // null after handling does not feed the list again.
        setFeedObserver();
        getHomeFeedPosts();

        // A pull gesture refreshes with sounds. SwipeRefreshLayout already shows its spinner for
        // the gesture, so the spinner is not started by hand here.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh(true);
            }
        });

        // Tapping the new-posts banner refreshes without sound. swipeRefresh(false) turns the
        // spinner on by hand in its onShowProgress.
        binding.txtNewDataAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefresh(false);
            }
        });
    }

    /**
     * Wires up four observers tied to the view lifecycle. They track connectivity, pages of posts,
     * the request for suggestions on a single-post feed, and lists of suggestions to insert as
     * cards.
     */
    private void setFeedObserver() {

        feedPostActionViewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean internetAvailable) {

                // Offline shows the no-internet layout in place of the list, and online does the
                // reverse.
                binding.layoutNoInternet.setVisibility((internetAvailable) ? View.GONE : View.VISIBLE);
                binding.recyclerView.setVisibility((internetAvailable) ? View.VISIBLE : View.GONE);

                if (!internetAvailable) {
                    // Turns off the refresh spinner while there is no connection.
                    binding.swipeRefreshView.setRefreshing(false);
                }
            }
        });
        feedPostActionViewModel.postsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<FeedPost>>() {
            @Override
            public void onChanged(List<FeedPost> feedPostList) {
                if (feedPostList != null) {
                    LogUtil.d("Offset: " + offset);
                    // An empty application cache means this page is a first page, so it fills the
                    // cache and replaces the list. Otherwise the page is appended. For example,
                    // after initRecyclerView has used up the cache, page 0 replaces the restored
                    // posts, and the pages at offsets 10 and 20 are added after it.
                    if (MyApplication.get().homeScreenList.size() == 0) {
                        MyApplication.get().homeScreenList.addAll(feedPostList);
                        homeFeedList.clear();
                        homeFeedList.addAll(feedPostList);
                    } else {
                        homeFeedList.addAll(feedPostList);
                    }
                    // Rebinds the whole list, because a page may either replace items or add them.
                    mAdapter.notifyDataSetChanged();

                    // Each page with posts sets off one request for six suggestions at offset 0.
                    // Their type rotates, so three pages in a row ask for friends, then course,
                    // then session.
                    if (feedPostList.size() > 0) {
                        // get suggestions list
                        feedPostActionViewModel.getUserSuggestionsList("", getRandomSuggestionType(), latitude, longitude, 6, 0, new CustomProgressDialog.ProgressDialogHandler() {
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
                    } else {
                        // An empty page marks the end of the feed, so Paginate's hasLoadedAllItems
                        // returns true and no more pages are asked for.
                        hasLoadedAllItems = true;
                    }

                    // Resetting to null means a value that is delivered again, for example to an
                    // observer registered on a recreated view, is ignored by the null check and
                    // not added twice.
                    feedPostActionViewModel.postsLiveDataList.setValue(null);
                }
            }
        });

        feedPostActionViewModel.showSuggestionsLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show != null) {
                    // Suggestions are requested only when the list holds exactly one item when
                    // this signal arrives. A null signal does nothing.
                    if (homeFeedList.size() == 1) {
                        // get suggestions list
                        feedPostActionViewModel.getUserSuggestionsList("", getRandomSuggestionType(), latitude, longitude, 6, 0, new CustomProgressDialog.ProgressDialogHandler() {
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

                    // Cleared so the same signal is not handled again.
                    feedPostActionViewModel.showSuggestionsLiveData.setValue(null);
                }
            }
        });

        feedPostActionViewModel.suggestionsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> suggestionsList) {
                if (suggestionsList != null) {
                    if (suggestionsList.size() > 0) {
                        // The card is a placeholder FeedPost with empty fields and type
                        // TYPE_SUGGESTION, carrying the suggestion list. It is added at the end of
                        // the list, after whatever pages have arrived by then.
                        FeedPost suggestionPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, TYPE_SUGGESTION);
                        suggestionPost.setSuggestions(suggestionsList);
                        homeFeedList.add(suggestionPost);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Reset on both paths, so an empty suggestion list is also consumed without
                    // adding a card.
                    feedPostActionViewModel.suggestionsLiveDataList.setValue(null);
                }
            }
        });


    }

    /**
     * Reloads the feed from offset 0. It first resets the paging flags and the ad view map, and
     * unbinds Paginate so no load-more can fire while the first page is reloading. playSound picks
     * between the pull gesture with sounds and the banner tap with a spinner shown by hand.
     */
    private void swipeRefresh(boolean playSound) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        advertisementViewMap.clear();
        if (paginate != null) {
            paginate.unbind();
        }


        // The next suggestion request after a refresh asks for "friends".
        lastVisibleSuggestion = "session";

        // Hides the new-posts banner and resets its counter.
        hideNotificationPopUp();

        feedPostActionViewModel.getFeedsList("wall", "", "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                if (playSound) {
                    CommonUtils.playRefreshStartSound(getActivity());
                } else {
                    binding.swipeRefreshView.setRefreshing(true);
                }
            }

            @Override
            public void onError(String message) {
                binding.swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess() {
                // Both the local list and the application cache are emptied when the call
                // succeeds. With the cache empty, the postsLiveDataList observer treats the
                // delivered page as a first page and replaces the list.
                homeFeedList.clear();
                MyApplication.get().homeScreenList.clear();
                binding.swipeRefreshView.setRefreshing(false);
                if (playSound) {
                    CommonUtils.playRefreshStopSound(getActivity());
                }

                // Paginate is bound again only 1000 ms after success, so load-more cannot start
                // until then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Loads the first page when the view is created. Unlike swipeRefresh, it leaves the list and
     * the cache alone, so restored cached posts stay visible until the observer replaces them.
     */
    private void getHomeFeedPosts() {
        hideNotificationPopUp();
        offset = 0;
        feedPostActionViewModel.getFeedsList("wall", "", "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                // A blocking progress dialog appears only when nothing was restored from the
                // cache. Cached content is left visible without one.
                if (homeFeedList.size() == 0) {
                    CommonUtils.showProgressDialog(getActivity());
                }

            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                // Same one-second delay before pagination is attached as in swipeRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);

            }
        });
    }


    /**
     * Attaches load-more paging to the recycler view. onLoadMore moves the offset forward first
     * and sends the request. onShowProgress sets loadingInProgress so isLoading blocks repeat
     * triggers while a page is pending. If the request fails, the offset goes back so the same
     * page is asked for next time: offset 10 becomes 20, a failure makes it 10 again, and the next
     * trigger asks for 20 once more.
     */
    private void getPaginationList() {
        Paginate.Callbacks callbacks = new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                offset = offset + limit;

                feedPostActionViewModel.getFeedsList("wall", "", "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String message) {
                        offset = offset - limit;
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
                LogUtil.d("LOADING NOW");
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                return hasLoadedAllItems;
            }
        };

        // A trigger threshold of 2 asks for more when the end of the list is within two items of
        // the visible area. With addLoadingListItem(false), no loading row is added to the
        // adapter.
        paginate = Paginate.with(binding.recyclerView, callbacks)
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }


    /**
     * Makes the location client only once and reads the last known location. It returns early
     * unless fine or coarse permission is granted. A null location keeps the previous strings,
     * which start out empty, and any exception is logged.
     */
    private void getUserLocation() {
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        }

        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Passing the activity to addOnSuccessListener ties the listener to that activity's
            // lifecycle.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {

                                // Stored as decimal text, for example a latitude of 12.5 becomes
                                // "12.5".
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Only logs the description and the position when a post is given. Neither the list nor the
     * adapter is changed.
     */
    public void updateItemAtPosition(FeedPost feedPost, int position) {
        if (feedPost != null) {
            LogUtil.d("Post: " + feedPost.getDescription());
            LogUtil.d("Position: " + position);
        }
    }

    /**
     * Does nothing before the view exists or while the list is empty. Otherwise it jumps to the
     * first row and expands the app bar with animation.
     */
    public void scrollToTop() {
        if (binding != null && binding.recyclerView != null && homeFeedList.size() > 0) {
            binding.recyclerView.scrollToPosition(0);
            binding.appbar.setExpanded(true, true);
        }
    }

    /**
     * Lets outside callers redraw the header profile picture once the view exists.
     */
    public void updateProfilePic() {
        if (binding != null && binding.layoutHeader != null) {
            binding.layoutHeader.setProfilePic();
        }
    }

    /**
     * Counts that are all zero are treated as a signal to hide the new-posts banner, and no post
     * is changed. Otherwise it finds the first post whose id matches postId, ignoring case, writes
     * the three counters and rebinds that row. An exception during the scan, such as a post
     * without an id, is logged and the update is dropped.
     */
    public void updatePostCounters(String postId, int likeCount, int commentCount, int shareCount) {
        if (binding != null) {
            if (likeCount == 0 && commentCount == 0 && shareCount == 0) {
                hideNotificationPopUp();
            } else {

                if (homeFeedList != null && homeFeedList.size() > 0) {
                    int changedPosition = 0;
                    try {
                        for (int i = 0; i < homeFeedList.size(); i++) {

                            if (homeFeedList.get(i).getId().equalsIgnoreCase(postId)) {

                                homeFeedList.get(i).setLikeCount(likeCount);
                                homeFeedList.get(i).setCommentsCount(commentCount);
                                homeFeedList.get(i).setShareCount(shareCount);
                                changedPosition = i;
                                break;
                            }
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyItemChanged(changedPosition);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Shows the new-posts banner and counts how many times it was raised. hideNotificationPopUp
     * sets the count back to zero.
     */
    public void showNewNotificationPopUp() {
        if (binding != null) {
            notificationCount = notificationCount + 1;
            String msg = getResources().getString(R.string.new_post);
            binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_post));
            binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    public void hideNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setVisibility(View.GONE);
            notificationCount = 0;
        }
    }

    /**
     * Video is paused on both onPause and onStop, so playback stops whether the fragment is only
     * covered or fully hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.recyclerView.onPausePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.recyclerView.onPausePlayer();
    }

    /**
     * Removing the listener here matches the add in onCreateView, so repeated view creation does
     * not pile up back-stack listeners.
     */
    @Override
    public void onDestroyView() {
        if (backStackChangedListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 104 is the location request made in onCreateView. Whether it is granted or denied,
        // the contact sync prompt check then runs, just as on the granted path there. Code 105 is
        // the contacts permission and leads to the local contacts screen only when it is granted.
        switch (requestCode) {
            case 104: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUserLocation();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_location_permission, Toast.LENGTH_SHORT).show();
                }

                if (prefs == null) {
                    prefs = new SharedPrefsHandler(getActivity());
                }

                if (prefs.showSyncPopup()) {
                    syncLocalContactAlert();
                    prefs.setSyncPopup(false);
                }
            }
            break;

            case 105: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    redirectToSocialContacts();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_contact_permission, Toast.LENGTH_SHORT).show();
                }

            }
            break;
        }
    }

    /**
     * called from adapter if any post is visible
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostAdvertisementVisible(FeedPost feedPost, int position) {
        // Reports a view only for an advertisement id not yet recorded. The id is recorded only on
        // success, so a failed report is tried again the next time the post becomes visible.
        if (!advertisementViewMap.containsKey(feedPost.getId())) {
            // update advertisement view count
            feedPostActionViewModel.userAdvertisementViewCount(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess() {
                    advertisementViewMap.put(feedPost.getId(), feedPost);
                }
            });
        }
    }

    /**
     * called from adapter if any post dropdown menu is clicked
     *
     * @param feedPost
     * @param view
     * @param position
     */
    @Override
    public void onPostMenuButtonClick(FeedPost feedPost, View view, int position) {
        // Passes this fragment to the popup so the chosen item comes back through
        // onPostMenuOptionClick with the same post and position.
        CommonUtils.showPopupMenu(getActivity(), view, feedPost, position, HomeFeedFragment.this);
    }

    /**
     * called from CommonUtils.showPopupMenu if post dropdown option is selected
     *
     * @param feedPost
     * @param position
     * @param menuOption
     */
    @Override
    public void onPostMenuOptionClick(FeedPost feedPost, int position, int menuOption) {
        switch (menuOption) {
            case R.id.action_delete:
                // show delete confirmation alert
                showActionAlert(getString(R.string.delete), getString(R.string.delete_feed_post_confirmation), feedPost, position, false);
                break;


            case R.id.action_edit:
                // A post that has a sharing user is edited with the shared-post editor, which also
                // gets the group type and share target. Other posts use the plain editor. Both
                // editors report back through onPostUpdated at this position.
                if (feedPost.getSharedByUser() != null) {
                    Fragment editSharedPostFragment = EditSharedPostFragment.newInstance(TAG, feedPost.getSharedGroupId(), feedPost.getSharedPostGroupType(), feedPost.getShareWithId(), feedPost.getId(), position);
                    ((EditSharedPostFragment) editSharedPostFragment).setPostUpdateCallback(HomeFeedFragment.this);
                    BackstackHandler.addFragment(getActivity(), editSharedPostFragment);
                } else {
                    Fragment editPostFragment = EditFeedPostFragment.newInstance(TAG, feedPost.getSharedGroupId(), feedPost.getId(), position);
                    ((EditFeedPostFragment) editPostFragment).setPostUpdateCallback(HomeFeedFragment.this);
                    BackstackHandler.addFragment(getActivity(), editPostFragment);
                }

                break;

            case R.id.action_hide:
                // The row is removed only after the server confirms the hide, and a failure leaves
                // it in place.
                feedPostActionViewModel.hidePostFromFeed(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess() {
                        mAdapter.removeItemAtPosition(position);
                    }
                });
                break;
            case R.id.action_report:
                // The report screen hands back the position to remove, and the row is taken out
                // when that callback runs. The screen is added to R.id.container and put on the
                // back stack under its class name.
                Fragment reportFragment = ReportAbuseFragment.newInstance(feedPost.getId(), "status", position, (reportedId, type, position1) -> mAdapter.removeItemAtPosition(position1));
                getFragmentManager().beginTransaction().add(R.id.container, reportFragment).addToBackStack(reportFragment.getClass().getSimpleName()).commit();

                break;

            case R.id.action_unfollow:
                // The unfollow target is the user who shared the post, if there is one, otherwise
                // its author. If there is neither, nothing happens.
                if (feedPost.getSharedByUser() != null) {
                    handleFollowUnfollowAction(feedPost, feedPost.getSharedByUser(), position);
                } else if (feedPost.getUser() != null) {
                    handleFollowUnfollowAction(feedPost, feedPost.getUser(), position);
                }

                break;

            case R.id.action_untag:
                // untagUserFromPost takes two callbacks. onSuccess updates the row's tag state,
                // and onUserUntagged replaces the row with the post model it returns.
                feedPostActionViewModel.untagUserFromPost(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess() {
                        mAdapter.untagItemAtPosition(position);
                    }
                }, new FeedPostActionViewModel.UpdateUntagModelValue() {
                    @Override
                    public void onUserUntagged(FeedPost updatedFeedPost) {
                        mAdapter.updatePostItemAtPosition(position, updatedFeedPost);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * called from adapter if undo follow button is clicked
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost feedPost, int position) {
        // Picks the target the same way as the unfollow menu option. handleFollowUnfollowAction
        // reads that user's isFollowing flag to decide which way to switch.
        if (feedPost.getSharedByUser() != null) {
            handleFollowUnfollowAction(feedPost, feedPost.getSharedByUser(), position);
        } else if (feedPost.getUser() != null) {
            handleFollowUnfollowAction(feedPost, feedPost.getUser(), position);
        }
    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost feedPost, int position) {

    }

    /**
     * called from adapter if description is clicked
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostDescriptionClick(FeedPost feedPost, int position) {

        if (feedPost.getShareType().equalsIgnoreCase("course")) {
            // open view course screen
            Fragment viewCourseFragment = ViewCourseFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewCourseFragment).addToBackStack(viewCourseFragment.getClass().getSimpleName()).commit();
        } else if (feedPost.getShareType().equalsIgnoreCase("session")) {
            //open view session screen
            Fragment viewSessionFragment = ViewSessionFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewSessionFragment).addToBackStack(viewSessionFragment.getClass().getSimpleName()).commit();
        } else if (feedPost.isAutoGenerated() && feedPost.getRedirectionId().trim().length() > 0) {
            Fragment viewCommunityFragment = ViewGroupFragment.newInstance(feedPost.getRedirectionId(), true);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewCommunityFragment).addToBackStack(viewCommunityFragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * called from adapter if any media is clicked
     *
     * @param feedPost
     * @param mediaPosition
     * @param postPosition
     */
    @Override
    public void onPostMediaClick(FeedPost feedPost, int mediaPosition, int postPosition) {
        // auto generated post shared by a user without course or session name opens the group view
        if (feedPost.isAutoGenerated() && feedPost.getSharedByUser() != null && feedPost.getSharedCourseSessionName().trim().length() == 0) {
            Fragment viewCommunityFragment = ViewGroupFragment.newInstance(feedPost.getSharedGroupId().trim(), false);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewCommunityFragment).addToBackStack(viewCommunityFragment.getClass().getSimpleName()).commit();
        } else {
            String postFrom = feedPost.isAdvertisement() || feedPost.isAutoGenerated() ? "Admin" : TAG;
            List<RowItem> mediaList = feedPost.getMediaFiles();
            if (feedPost.isBirthdayPost() || feedPost.isWelcomePost()) {
                postFrom = "WelcomePost";
            }
            Log.e("Clicked", "Clicked");
            // The viewer gets the feed player's current video progress and reports back through
            // the callbacks below. A report removes the row, counters are copied into the post
            // before the row is rebound, media edits replace the row's files, unfollow works as in
            // the menu, and dismissal resumes feed video.
            Fragment mediaFragment = ViewPagerFragment.newInstance(postFrom, feedPost.getMediaFiles(), feedPost.getId(), mediaPosition, binding.recyclerView.getVideoProgress(), true, feedPost.isAdmin(), new ViewPagerFragment.MediaPostUpdateCallback() {
                @Override
                public void onMediaPostReported() {
                    mAdapter.removeItemAtPosition(postPosition);
                }

                @Override
                public void updateFeedPostCounters(RowItem rowItem) {
                    if (rowItem != null) {
                        feedPost.setPostLiked(rowItem.isLiked());
                        feedPost.setLikeCount(rowItem.getLikeCount());
                        feedPost.setCommentsCount(rowItem.getCommentCount());
                        feedPost.setShareCount(rowItem.getShareCount());

                        mAdapter.updatePostItemAtPosition(postPosition, feedPost);
                    }
                }

                @Override
                public void updateMediaList(List<RowItem> mediaList) {
                    mAdapter.updateMediaFiles(postPosition, mediaList);
                }

                @Override
                public void onMediaUnfollowClicked() {
                    if (feedPost.getSharedByUser() != null) {
                        handleFollowUnfollowAction(feedPost, feedPost.getSharedByUser(), postPosition);
                    } else if (feedPost.getUser() != null) {
                        handleFollowUnfollowAction(feedPost, feedPost.getUser(), postPosition);
                    }
                }

                @Override
                public void onMediaScreenDismiss() {
                    binding.recyclerView.resumeVideo();
                }
            });
            getFragmentManager().beginTransaction().add(R.id.container, mediaFragment).addToBackStack(mediaFragment.getClass().getSimpleName()).commit();
        }

    }

    /**
     * called from adapter if any post is liked
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostLikeButtonClick(FeedPost feedPost, int position) {

        // Flips the row's like state at once, before the server call is made.
        mAdapter.changeLikeStatusAtPosition(position, !feedPost.isPostLiked());

        // Playback is resumed 100 ms after the row change has been posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.resumeVideo();
            }
        }, 100);

        feedPostActionViewModel.likePostFromFeed(feedPost.getId(), feedPost.isPostLiked(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {
                // send data to server for update values to others
                emitDataToSocket(3, feedPost.getId(), "", "", "");
            }
        });
    }


    @Override
    public void onPostCommentMenuButtonClick(FeedPost feedPost, View view, int position) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost comment, int position, int option) {

    }

    /**
     * called from adapter if any post is commented
     *
     * @param feedPost
     * @param position
     * @param showKeyboard
     */
    @Override
    public void onPostCommentButtonClick(FeedPost feedPost, int position, boolean showKeyboard) {
        // The update callback and the post detail are set on the comments screen before it is
        // committed. showKeyboard is passed through so the screen can open with the keyboard up.
        Fragment feedPostCommentFragment = FeedPostCommentsFragment.newInstance(TAG, feedPost.getId(), position, false, showKeyboard);
        ((FeedPostCommentsFragment) feedPostCommentFragment).setPostUpdateCallback(HomeFeedFragment.this);
        ((FeedPostCommentsFragment) feedPostCommentFragment).setPostDetail(feedPost);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, feedPostCommentFragment).addToBackStack(feedPostCommentFragment.getClass().getSimpleName()).commit();
    }

    /**
     * called from adapter if liked, shared users is clicked
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost feedPost, int position, boolean isStatusType) {
        Fragment likedUsersFragment;
        // isStatusType picks which list the screen loads: TYPE_STATUS for the post's own users,
        // TYPE_SHARED for the shared entry.
        if (isStatusType) {
            likedUsersFragment = LikedUsersFragment.newInstance(feedPost.getId(), LikedUsersFragment.TYPE_STATUS, position);
        } else {
            likedUsersFragment = LikedUsersFragment.newInstance(feedPost.getId(), LikedUsersFragment.TYPE_SHARED, position);
        }
        ((LikedUsersFragment) likedUsersFragment).setPostUpdateCallback(HomeFeedFragment.this);
        ((LikedUsersFragment) likedUsersFragment).setPostDetail(feedPost);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, likedUsersFragment).addToBackStack(likedUsersFragment.getClass().getSimpleName()).commit();
    }

    /**
     * called from adapter if post is shared
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostShareButtonClick(FeedPost feedPost, int position) {
        Fragment feedPostShareFragment = FeedPostShareFragment.newInstance(TAG, feedPost.getId(), "");
        ((FeedPostShareFragment) feedPostShareFragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    emitDataToSocket(9, CommonUtils.checkKeyStringExists(data, "id"), "", "", response);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, feedPostShareFragment).addToBackStack(feedPostShareFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem searchItem, int position) {
    }

    @Override
    public void onPostSharedGroupNameClick(FeedPost feedPost, int position) {
        // open view group screen with details
        Fragment viewGroupFragment = ViewGroupFragment.newInstance(feedPost.getShareWithId(), false);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewGroupFragment).addToBackStack(viewGroupFragment.getClass().getSimpleName()).commit();
    }

    /**
     * called from adapter if group name is clicked
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostGroupNameClick(FeedPost feedPost, int position) {
        // open view group screen with details
        Fragment viewGroupPostFragment = ViewGroupFragment.newInstance(feedPost.getSharedGroupId().trim(), false);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewGroupPostFragment).addToBackStack(viewGroupPostFragment.getClass().getSimpleName()).commit();
    }

    /**
     * called from adapter if advertisement post is clicked
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostAdvertisementClick(FeedPost feedPost, int position) {
        String url = feedPost.getAdvertisementURL().trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The browser is started only if some app can handle the intent, which avoids
        // ActivityNotFoundException.
        if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(browserIntent);
        }

        // The click is reported whether or not a browser could be opened.
        feedPostActionViewModel.userAdvertisementClick(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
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

    /**
     * called when a post is updated
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostUpdated(FeedPost feedPost, int position) {
        // Child screens report the position they were opened with, and the row at that index is
        // replaced with the updated post.
        mAdapter.updatePostItemAtPosition(position, feedPost);
    }

    /**
     * called when a post is deleted
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostDeleted(FeedPost feedPost, int position) {
        // Removes the row at the position reported by the child screen.
        mAdapter.removeItemAtPosition(position);
    }

    /**
     * called when like, comment or share count is changed
     *
     * @param feedPost
     * @param position
     */
    @Override
    public void onPostLikeCommentShareCountChanged(FeedPost feedPost, int position) {
        // Applies new counters from a child screen by replacing the row's post.
        mAdapter.updatePostItemAtPosition(position, feedPost);
    }

    /**
     * called from onPostMenuOptionClick() to confirm post deletion
     *
     * @param title
     * @param description
     * @param feedPost
     * @param position
     * @param showEditText
     */
    private void showActionAlert(String title, String description, FeedPost feedPost, int position, boolean showEditText) {

        // create dialog without custom theme
        CustomDialog dialog = new CustomDialog(getActivity());
        // A transparent window background means only the dialog's own layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        if (showEditText) {
            dialog.setPositiveText(getResources().getString(R.string.update));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.delete));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(showEditText);
        dialog.setEditTextDescription(feedPost.getSharedText());
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (showEditText) {
                        if (dialog.getEditTextDescription().length() == 0) {
                            Toast.makeText(getActivity(), R.string.please_enter_reason_to_report, Toast.LENGTH_SHORT).show();
                        } else {

                            dialog.dismiss();

                        }
                    } else {
                        // The dialog closes before the request is sent. The row is removed only
                        // after the server confirms, and only if the adapter exists.
                        dialog.dismiss();
                        feedPostActionViewModel.deletePostFromFeed(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onError(String message) {

                            }

                            @Override
                            public void onSuccess() {
                                if (mAdapter != null)
                                    mAdapter.removeItemAtPosition(position);
                            }
                        });
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * handles follow and unfollow of the post owner and updates all posts of the same user
     *
     * @param feedPost
     * @param groupUser
     * @param position
     */
    private void handleFollowUnfollowAction(FeedPost feedPost, GroupUser groupUser, int position) {
        if (groupUser.isFollowing()) {
            if (feedPost.getSharedByUser() != null) {
                // A shared post keeps its sharer's follow, request and invite state in separate
                // fields. The shared-status setters change those, while the plain setters change
                // the author's state.
                mAdapter.changeSharedFollowStatusAtPosition(position, false);

                mAdapter.changeSharedRequestStatusAtPosition(position, false);
                mAdapter.changeSharedInviteStatusAtPosition(position, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(position, false);

                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.changeInviteStatusAtPosition(position, false);
            }

            // update other data in list if same user
            for (int i = 0; i < homeFeedList.size(); i++) {
                // skip position of recently selected item
                if (i != position) {
                    FeedPost feedPost1 = homeFeedList.get(i);
                    // Matching on the sharer is checked first. Because of the else-if, a row
                    // matched through its sharer is not also checked against its author.
                    if (feedPost1.getSharedByUser() != null && feedPost1.getSharedByUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, false);

                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        feedPost1.getSharedByUser().setShowFollowing(false);

                        // posts with visibility 3, 6 or 2 keep their type
                        if (!feedPost1.getPostVisibility().equalsIgnoreCase("3") && !feedPost1.getPostVisibility().equalsIgnoreCase("6") && !feedPost1.getPostVisibility().equalsIgnoreCase("2")) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }


                    } else if (feedPost1.getUser() != null && feedPost1.getUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, false);

                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        feedPost1.getUser().setShowFollowing(false);

                        // posts with visibility 3, 6 or 2 keep their type
                        if (!feedPost1.getPostVisibility().equalsIgnoreCase("3") && !feedPost1.getPostVisibility().equalsIgnoreCase("6") && !feedPost1.getPostVisibility().equalsIgnoreCase("2")) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }


                    }
                }
            }

            // Private and public profiles go through different view-model calls. The private call
            // is told this is an unfollow.
            if (groupUser.isPrivate()) {
                // requested user has private profile
                handlePrivateFollowRequests(groupUser, "unfollow", false);
            } else {
                handlePublicFollowRequests(groupUser, "unfollow");
            }

            // user has unfollowed then handle post visibility
            // posts with visibility 3, 6 or 2 are hidden
            if (feedPost.getPostVisibility().equalsIgnoreCase("3") || feedPost.getPostVisibility().equalsIgnoreCase("6") || feedPost.getPostVisibility().equalsIgnoreCase("2")) {
                // Only the clicked post is hidden on unfollow. Other posts with the same
                // visibility values only keep their type.
                mAdapter.shouldHidePostItemAtPosition(position, true);
            } else {
                mAdapter.changePosTypeAtPosition(position, TYPE_POST_UNFOLLOW);
            }
        } else {
            // The follow branch mirrors the one above. Follow flags go to true, request and invite
            // flags stay false, and matching rows are either shown again or given TYPE_POST.
            if (feedPost.getSharedByUser() != null) {
                mAdapter.changeSharedFollowStatusAtPosition(position, true);

                mAdapter.changeSharedRequestStatusAtPosition(position, false);
                mAdapter.changeSharedInviteStatusAtPosition(position, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(position, true);

                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.changeInviteStatusAtPosition(position, false);
            }

            // update other data in list if same user
            for (int i = 0; i < homeFeedList.size(); i++) {
                // skip position of recently selected item
                if (i != position) {
                    FeedPost feedPost1 = homeFeedList.get(i);
                    if (feedPost1.getSharedByUser() != null && feedPost1.getSharedByUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, true);

                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        feedPost1.getSharedByUser().setShowFollowing(true);

                        // handle post visibility
                        // posts with visibility 3, 6 or 2 are shown again
                        if (feedPost1.getPostVisibility().equalsIgnoreCase("3") || feedPost1.getPostVisibility().equalsIgnoreCase("6") || feedPost1.getPostVisibility().equalsIgnoreCase("2")) {
                            mAdapter.shouldHidePostItemAtPosition(i, false);
                        } else {
                            mAdapter.changePosTypeAtPosition(i, TYPE_POST);
                        }


                    } else if (feedPost1.getUser() != null && feedPost1.getUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, true);

                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        feedPost1.getUser().setShowFollowing(true);

                        // handle post visibility
                        // posts with visibility 3, 6 or 2 are shown again
                        if (feedPost1.getPostVisibility().equalsIgnoreCase("3") || feedPost1.getPostVisibility().equalsIgnoreCase("6") || feedPost1.getPostVisibility().equalsIgnoreCase("2")) {
                            mAdapter.shouldHidePostItemAtPosition(i, false);
                        } else {
                            mAdapter.changePosTypeAtPosition(i, TYPE_POST);
                        }


                    }
                }
            }

            // A private follow goes through followUserRequestFromPost with is_follow true, unlike
            // the unfollow path.
            if (groupUser.isPrivate()) {
                // requested user has private profile
                handlePrivateFollowRequests(groupUser, "follow", true);
            } else {
                handlePublicFollowRequests(groupUser, "follow");
            }

            // user has followed then handle post visibility
            // posts with visibility 3, 6 or 2 are shown again
            if (feedPost.getPostVisibility().equalsIgnoreCase("3") || feedPost.getPostVisibility().equalsIgnoreCase("6") || feedPost.getPostVisibility().equalsIgnoreCase("2")) {
                mAdapter.shouldHidePostItemAtPosition(position, false);
            } else {
                mAdapter.changePosTypeAtPosition(position, TYPE_POST);
            }
        }
    }

    /**
     * called from handleFollowUnfollowAction() for users with a private profile
     *
     * @param groupUser
     * @param action
     * @param is_follow
     */
    private void handlePrivateFollowRequests(GroupUser groupUser, String action, boolean is_follow) {
        if (is_follow) {
            feedPostActionViewModel.followUserRequestFromPost(groupUser.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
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
        } else {
            feedPostActionViewModel.followUserRequest(groupUser.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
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
    }

    /**
     * Sends a follow or unfollow for a public profile with the given action text, and ignores the
     * outcome.
     */
    private void handlePublicFollowRequests(GroupUser groupUser, String action) {
        feedPostActionViewModel.followPublicUserRequest(groupUser.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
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


    /**
     * Despite the name, the returned type follows a fixed cycle: session, then friends, then
     * course, then session. From the starting value "session", the first call returns "friends". A
     * stored value outside the cycle is returned unchanged.
     */
    private String getRandomSuggestionType() {

        int random_number = new Random().nextInt(3);

        // rotate through session, friends and course suggestions
        if (lastVisibleSuggestion.equalsIgnoreCase("session")) {
            lastVisibleSuggestion = "friends";
        } else if (lastVisibleSuggestion.equalsIgnoreCase("friends")) {
            lastVisibleSuggestion = "course";
        } else if (lastVisibleSuggestion.equalsIgnoreCase("course")) {
            lastVisibleSuggestion = "session";
        }

        return lastVisibleSuggestion;
    }


    /**
     * Public so the host can pause feed video when it shows another screen. Does nothing before
     * the view exists.
     */
    public void stopVideoPlayer() {
        // need to call stop if open any other fragment except home, this fragment's video view
        if (binding != null)
            binding.recyclerView.onPausePlayer();
    }

    /**
     * Resumes feed video once the view exists, and is called when this fragment is back on top of
     * the container.
     */
    public void playVideoPlayer() {
        if (binding != null)
            binding.recyclerView.resumeVideo();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    /**
     * After each back-stack change, looks at the fragment in R.id.container and compares its
     * simple class name with "HomeFeedFragment". Feed video pauses when another screen is on top
     * and resumes when this one is. If registration throws, the exception is logged and the feed
     * runs without this automatic pause.
     */
    private void setFragmentChangeListener() {
        try {
            final FragmentManager fm = getFragmentManager();

            backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    Fragment fragment = fm.findFragmentById(R.id.container);
                    if (fragment != null) {
                        String className = fragment.getClass().getSimpleName();

                        if (!className.equalsIgnoreCase("HomeFeedFragment")) {
                            stopVideoPlayer();
                        } else if (className.equalsIgnoreCase("HomeFeedFragment")) {
                            playVideoPlayer();
                        }
                    }
                }
            };
            fm.addOnBackStackChangedListener(backStackChangedListener);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Sends only when the host is a MainActivity. This class uses type 3 for likes and 9 for
     * shares, and the other fields are empty when they do not apply.
     */
    private void emitDataToSocket(int type, String postId, String comment, String commentId, String share) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(type, postId, comment, commentId, share);
        }
    }

    /**
     * Finds the first post whose id matches, ignoring case, and replaces that row. If there is no
     * match, the position stays -1 and only a log line is written. Any exception during the scan
     * is logged.
     */
    public void updateFeedPost(FeedPost updatedPost) {
        try {
            if (homeFeedList != null && mAdapter != null) {
                int position = -1;

                for (int i = 0; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getId().equalsIgnoreCase(updatedPost.getId())) {
                        position = i;
                        break;
                    }
                }

                if (position > -1 && mAdapter != null) {
                    mAdapter.updatePostItemAtPosition(position, updatedPost);
                } else {
                    LogUtil.e("UPDATE POST: adapter null & position: " + position);
                }
            } else {
                LogUtil.e("UPDATE POST: list or adapter null");
            }
        } catch (Exception e) {
            LogUtil.e("UPDATE POST: " + e.getMessage());
        }
    }

    /**
     * Offers to sync device contacts. Accepting closes the dialog, then goes straight to the local
     * contacts screen if READ_CONTACTS is already granted, or opens the contact permission screen
     * if not. Cancel only closes the dialog.
     */
    private void syncLocalContactAlert() {

        // create dialog without custom theme
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.sync_contacts));
        dialog.showDescriptionText(true);
        dialog.setDescription(getString(R.string.would_you_like_to_sync_contacts));
        dialog.setPositiveText(getResources().getString(R.string.sync_now));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();

                // redirect to local social contacts screen
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_CONTACTS)) {
                    redirectToSocialContacts();
                } else {
                    Fragment contactPermissionFragment = ContactPermissionFragment.newInstance();
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, contactPermissionFragment).addToBackStack(contactPermissionFragment.getClass().getSimpleName()).commit();
                }

            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens the friends screen in local-contacts mode with an empty second argument, added to
     * R.id.container and the back stack.
     */
    private void redirectToSocialContacts() {
        Fragment socialContactFragment = SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_LOCAL, "");
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, socialContactFragment).addToBackStack(socialContactFragment.getClass().getSimpleName()).commit();
    }


}
