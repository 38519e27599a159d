/*
 * Shows one group as a single scrolling list: row 0 is built from the group itself and each later
 * row wraps one feed post. All rows live in groupDetailsList, which the adapter and the recycler
 * view share. Loading runs as a chain. getGroupDetail fills groupLiveData, whose observer stores
 * myGroup. Its success callback calls getGroupPosts, which resets the list to the header row,
 * requests the first page and then binds Paginate to fetch later pages by offset. Pages arrive
 * through postsLiveDataList. Adapter and child-screen callbacks push other fragments into the
 * container and set shouldRefreshLastPage, which onDestroy reads to refresh the opener.
 */
package com.torsaria.groupsView.viewGroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.Currency;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.courseAndSessionView.sessionsView.selectDays.MultiSelectSessionDays;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.ProfileFragmentBinding;
import com.torsaria.feedPostView.CreateFeedPostFragment;
import com.torsaria.feedPostView.EditFeedPostFragment;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.editSharedPostView.EditSharedPostFragment;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
import com.torsaria.feedPostView.postCommentsView.FeedPostCommentsFragment;
import com.torsaria.feedPostView.postShareView.FeedPostShareFragment;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMembersFragment;
import com.torsaria.groupsView.editGroup.EditGroupFragment;
import com.torsaria.groupsView.model.GroupDetail;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.groupsView.pendingRequests.PendingRequestFragment;
import com.torsaria.groupsView.startGroupSession.EditGroupSessionFragment;
import com.torsaria.groupsView.startGroupSession.StartGroupSessionFragment;
import com.torsaria.liveStreaming.liveStreamPopUp.LiveStreamPopUpFragment;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CloudinaryUtils.CloudinaryImageListener;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

/**
 * Acts as the callback target for the group adapter, the post view holders, child screens that
 * report changes, the cart and the custom camera. Many public methods here are therefore called by
 * other fragments or the adapter, not by the Android lifecycle.
 */
public class ViewGroupFragment extends Fragment implements ViewProfilePicFragment.ProfilePicClickListeners,
        ViewGroupAdapter.ViewGroupAdapterCallback,
        FeedPostCallback, FeedPostUpdateCallback, UpdateClassroomPageCallback,
        SearchViewFragment.RefreshPageListener, CameraFragmentCallback {

    /**
     * Null until onCreateView runs. stopVideoPlayer, playVideoPlayer, updatePostCounters and the
     * notification pop-up methods check it because other components can call them before the view
     * exists.
     */
    private ProfileFragmentBinding binding;
    private ViewGroupViewModel viewModel;
    private Paginate paginate;
    private ViewGroupAdapter mAdapter;
    private FeedPostActionViewModel feedPostActionViewModel;

    private SharedPrefsHandler prefs;
    CustomDialog dialog;
    /**
     * These three row-type values are passed to changePosTypeAtPosition in
     * handleFollowUnfollowAction. TYPE_POST_UNFOLLOW marks the clicked row after an unfollow,
     * TYPE_POST marks rows after a follow, and TYPE_DEFAULT marks the other rows by the same
     * person after an unfollow.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_POST_UNFOLLOW = 10;
    private final int TYPE_POST = 111;
    private String TAG = getClass().getSimpleName();
    /**
     * Shared with the adapter and with the recycler view (through setGroupMediaObjects), so any
     * change to this list must be followed by an adapter notify. Index 0 holds the group header
     * row and posts start at index 1, which is why scrolling to the first post targets position 1.
     */
    private List<GroupDetail> groupDetailsList = new ArrayList<>();
    /**
     * Holds the session days the user has purchased, copied from the group's session in the
     * groupLiveData observer. The adapter receives the same list, and it is also what the cart
     * receives when a priced session is bought from onWatchLiveSessionClick.
     */
    private List<SessionDay> selectedDaysList = new ArrayList<>();
    private Uri selectedPhotoUri;
    private String currentPhotoPath;
    /**
     * Request codes matched in onActivityResult. GALLERY is the code used by
     * choosePhotoFromGallery; camera capture in this class goes through CameraFragment and
     * onMediaSelected instead of an activity result.
     */
    private int GALLERY = 1, CAMERA = 2;
    /**
     * limit is the page size sent to getFeedsList and offset is the index of the first post to
     * request. For example, the second page asks for offset 10 with limit 10, and any page shorter
     * than limit marks the end of the feed.
     */
    private int limit = 10, offset = 0;
    /**
     * loadingInProgress and hasLoadedAllItems are the values Paginate reads through isLoading and
     * hasLoadedAllItems. isRefreshing is set only by swipeRefresh and makes onLoadMore do nothing
     * until getGroupPosts clears it for the new first page.
     */
    private boolean loadingInProgress = false, hasLoadedAllItems = false, isRefreshing = false;
    private String groupId = "";
    private boolean checkSessionAvailable = false;
    private MyGroup myGroup;
    private boolean isOberserverCreated = false;
    private SearchViewFragment.RefreshPageListener refreshPageListener;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set after any change that the screen which opened this one should see, such as joins, edits,
     * deletions, shares or uploads. onDestroy reads it and calls refreshPageListener.refreshPage
     * only when it is true.
     */
    private boolean shouldRefreshLastPage = false;
    private int notificationCount = 0;
    /**
     * Set by showNewNotificationPopUp and consumed once by the posts observer. The next page that
     * arrives then scrolls the list to the first post, and the flag is cleared.
     */
    private boolean shouldScrollToPosts = false;
    /**
     * Set by the broadcast receiver and consumed in onResume, so the reload happens when the
     * screen is visible again rather than while another screen is in front.
     */
    private boolean isLiveStreamingStopped = false;
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;

    /**
     * The arguments are read back in onCreateView; checkSessionAvailable controls the
     * session-expired toast described on its field.
     */
    public static Fragment newInstance(String groupId, boolean checkSessionAvailable) {
        Fragment fragment = new ViewGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putBoolean("checkSessionAvailable", checkSessionAvailable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // With no arguments the fragment falls back to the fixed group id below and turns off the
        // session check, so loading still proceeds with a non-null groupId.
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getString("groupId");
            checkSessionAvailable = arguments.getBoolean("checkSessionAvailable");
        } else {
            groupId = "00";
            checkSessionAvailable = false;
        }
        // Both logos start hidden; getGroupPosts shows exactly one of them once the group type is
        // known.
        binding.ivGroupLogo.setVisibility(View.GONE);
        binding.ivTorsariaHeaderLogo.setVisibility(View.GONE);
        CommonUtils.hideKeyboard(getActivity());
        // initRecyclerView must run first: it creates the view models and the adapter, and it
        // starts the first load through setGroupDetailsObserver. The click listeners and other
        // setup added after it can then rely on those objects.
        initRecyclerView();
        setClickListeners();
        setFragmentChangeListener();
        // The receiver is registered on the activity here but unregistered only in onDestroy. If
        // the view is recreated without the fragment being destroyed, this runs again and replaces
        // the reference kept in broadcastReceiver.
        registerBroadcastReceiver();
        return view;
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    private void initRecyclerView() {
        prefs = new SharedPrefsHandler(getActivity());
        prefs.getUserType();
        viewModel = ViewModelProviders.of(this).get(ViewGroupViewModel.class);
        // The adapter is given the same list instances held in the fields. Later clear, add and
        // remove calls on groupDetailsList and selectedDaysList are seen by the adapter without
        // passing new lists.
        mAdapter = new ViewGroupAdapter(getContext(), TAG, groupDetailsList, selectedDaysList, this, this);
        binding.recyclerView.setGroupMediaObjects(groupDetailsList);
        binding.recyclerView.setAdapter(mAdapter);
        // With no item animator, notifyItemChanged and notifyDataSetChanged redraw rows in place
        // without change animations.
        binding.recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // A pull by the user already shows the spinner, so swipeRefresh is called with true to
        // play the start and stop sounds instead of turning the spinner on itself.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh(true);
            }
        });
        setGroupDetailsObserver();
    }

    private void setGroupDetailsObserver() {
        // Toggles between the no-internet layout and the list. Going offline also stops any
        // spinner, because the refresh callbacks may not reach onSuccess to stop it.
        viewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInternet) {
                binding.layoutNoInternet.setVisibility(isInternet ? View.GONE : View.VISIBLE);
                binding.recyclerView.setVisibility(isInternet ? View.VISIBLE : View.GONE);
                if (!isInternet) {
                    binding.swipeRefreshView.setRefreshing(false);
                }
            }
        });

        // Resets paging state and drops any previous Paginate binding before observers are
        // attached. A recreated view therefore starts again from offset 0 with an empty list.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        isRefreshing = false;
        groupDetailsList.clear();
        if (paginate != null) {
            paginate.unbind();
        }
        // Scoped to this fragment like viewModel, so both survive configuration changes together.
        // The LiveData observers below are bound to the view lifecycle and are removed when the
        // view is destroyed.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // Stores the latest group in myGroup, which getGroupPosts, the posts observer and most
        // click handlers read. It also refreshes the purchased-day list the adapter shows when the
        // group has a session.
        viewModel.groupLiveData.observe(getViewLifecycleOwner(), groupLiveData -> {
            if (groupLiveData != null) {
                myGroup = groupLiveData;
                if (myGroup.getSession() != null) {
                    selectedDaysList.clear();
                    selectedDaysList.addAll(myGroup.getSession().getPurchasedDays());
                    mAdapter.updateSelectedDays(selectedDaysList);
                }
                if (prefs == null) {
                    prefs = new SharedPrefsHandler(getActivity());
                }
                try {
                    // The owner id is compared case-insensitively with the logged-in user id. Any
                    // exception from missing owner data is logged, so a bad group payload cannot
                    // stop the observer.
                    if (!prefs.getUserId().equalsIgnoreCase(myGroup.getOwner().getId())) {
                        if (checkSessionAvailable && myGroup.getSession() == null) {
                            Toast.makeText(getActivity(), R.string.session_expired, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
        // Each page from getFeedsList arrives here and is appended rather than replacing rows. A
        // page of 10 with limit 10 leaves hasLoadedAllItems false; a page of 7 sets it true and
        // Paginate stops asking for more.
        feedPostActionViewModel.postsLiveDataList.observe(getViewLifecycleOwner(), hasPosts -> {
            if (hasPosts != null) {
                hasLoadedAllItems = hasPosts.size() < limit;
                // Posts become rows only when the viewer's status is joined or owner. For other
                // statuses the list keeps only the header row, and the adapter is still notified.
                if (myGroup.getStatus().equalsIgnoreCase("joined") || myGroup.getStatus().equalsIgnoreCase("owner")) {

                    for (int i = 0; i < hasPosts.size(); i++) {
                        groupDetailsList.add(new GroupDetail(myGroup, hasPosts.get(i)));
                    }
                    mAdapter.updatePostAvailability(true);
                    if (shouldScrollToPosts) {
                        if (groupDetailsList.size() > 1) {
                            binding.recyclerView.smoothScrollToPosition(1);
                        }
                        shouldScrollToPosts = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The value is cleared after use because LiveData hands its last value to any new
                // observer. Without this, a recreated view would append the same page again; the
                // null check above skips the cleared value.
                feedPostActionViewModel.postsLiveDataList.setValue(null);

            }
        });

        // This flag only affects the header's empty-state display while no post rows exist (list
        // size 0 or 1). A late false value cannot override posts that are already shown.
        feedPostActionViewModel.isGroupPostAvailable.observe(getViewLifecycleOwner(), hasPosts -> {
            if (hasPosts != null) {
                if (groupDetailsList.size() <= 1) {
                    mAdapter.updatePostAvailability(hasPosts);
                }
            }
        });
        // Starts the load chain: group detail first, then the first page of posts.
        getGroupDetails();
    }
    // Broadcast Receiver

    private void registerBroadcastReceiver() {
        // The receiver does no work beyond setting a flag; the actual reload waits until onResume.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isLiveStreamingStopped = true;
            }
        };
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("refresh_view_group"));
    }

    private void unregisterBroadcastReceiver() {
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Reloads without clearing the rows first: the list is rebuilt only when getGroupPosts runs,
     * so old rows stay visible until fresh data arrives. isRefreshing blocks onLoadMore in between
     * so an old page cannot be appended to the new list.
     */
    private void swipeRefresh(boolean isSoundPlay) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        isRefreshing = true;
        if (paginate != null) {
            paginate.unbind();
        }
        hideNotificationPopUp();
        viewModel.getGroupDetail(groupId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onError(String msg) {
                binding.swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onShowProgress() {
                // A pull-to-refresh already shows the spinner, so only the sound is played. Other
                // callers, such as the new-post banner and onResume, turn the spinner on here
                // instead.
                if (isSoundPlay) {
                    CommonUtils.playRefreshStartSound(getActivity());
                } else {
                    binding.swipeRefreshView.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess() {
                // myGroup is filled by the groupLiveData observer. If it is still null, no posts
                // are requested, and the spinner is still stopped below.
                if (myGroup != null) {
                    getGroupPosts();
                }
                if (isSoundPlay) {
                    CommonUtils.playRefreshStopSound(getActivity());
                }
                binding.swipeRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Unlike swipeRefresh, this clears the rows at once and notifies, so stale posts vanish before
     * the reload. It shows no progress and ignores errors; child screens and actions use it after
     * they change the group.
     */
    private void getGroupDetails() {
        groupDetailsList.clear();
        mAdapter.notifyDataSetChanged();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        isRefreshing = false;
        if (paginate != null) {
            paginate.unbind();
        }
        hideNotificationPopUp();
        viewModel.getGroupDetail(groupId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {
                if (myGroup != null) {
                    getGroupPosts();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds the list from scratch with the header row at index 0. Posts are appended later by
     * the posts observer when the page request returns.
     */
    private void getGroupPosts() {
        groupDetailsList.clear();
        groupDetailsList.add(new GroupDetail(myGroup));
        // A closed group shows its own logo in the header; any other group type shows the app's
        // header logo instead.
        if (myGroup.getGroupType().equalsIgnoreCase("closed")) {
            binding.ivGroupLogo.setVisibility(View.VISIBLE);
            binding.ivTorsariaHeaderLogo.setVisibility(View.GONE);
        } else {
            binding.ivGroupLogo.setVisibility(View.GONE);
            binding.ivTorsariaHeaderLogo.setVisibility(View.VISIBLE);
        }
        Glide.with(getActivity())
                .load(myGroup.getGroupLogo())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivGroupLogo);
        // Paging state is reset again here because both refresh paths end in this method. The old
        // Paginate binding must be removed before a new one is built after the first page.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        isRefreshing = false;
        if (paginate != null) {
            paginate.unbind();
        }

        try {
            // The first page is always requested at offset 0. The group type string "group" and
            // the id select this group's feed, and the empty string is passed as the third
            // argument.
            feedPostActionViewModel.getFeedsList("group", groupId, "", limit,
                    offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onError(String msg) {
                        }

                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onSuccess() {
                            // Paginate is bound only after the first page succeeds, and then after
                            // a one-second delay. Until then no scroll can trigger onLoadMore, so
                            // the offset stays at 0. If the first request fails, no pagination is
                            // bound until the next refresh.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getPaginationList();
                                }
                            }, 1000);
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    // Pagination
    private void getPaginationList() {
        // Paginate calls onLoadMore while the user scrolls near the end of the list, as long as
        // isLoading and hasLoadedAllItems both return false. The offset is advanced before the
        // request. For example, offset 0 becomes 10 for the second page; on error it goes back to
        // 0, so the next trigger asks for offset 10 again.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                if (!isRefreshing) {
                    offset = offset + limit;
                    feedPostActionViewModel.getFeedsList("group", groupId, "", limit,
                            offset, new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    loadingInProgress = true;
                                }

                                @Override
                                public void onError(String msg) {
                                    offset = offset - limit;
                                    loadingInProgress = false;
                                }

                                @Override
                                public void onSuccess() {
                                    loadingInProgress = false;
                                }
                            });
                }
            }

            @Override
            public boolean isLoading() {
                LogUtil.d("LOADING NOW");
                return loadingInProgress; // Return true if loading is in progress, false otherwise.
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                return hasLoadedAllItems;
            }
        }).setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

    private void setClickListeners() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // The back icon pops this fragment's own back-stack entry; the rest of the cleanup
                // happens in onDestroyView and onDestroy.
                getFragmentManager().popBackStack();
                CommonUtils.preventMultipleClicks(v);
            }
        });
        binding.txtNewDataAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // Passing false turns the spinner on without sounds. swipeRefresh also hides the
                // banner that was just tapped.
                swipeRefresh(false);
            }
        });
        binding.ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // The camera icon is handled by the host activity, and only when the host is
                // MainActivity; any other host ignores the tap.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onCameraIconClick();
                }
            }
        });
    }


    /**
     * Closes the picker dialog if it is open, then starts the system image picker with GALLERY as
     * the request code. The chosen image is handled in onActivityResult.
     */
    public void choosePhotoFromGallery() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, GALLERY);

    }

    /**
     * Opens the app's own CameraFragment on top of this screen with this fragment as its callback.
     * The captured file comes back through onMediaSelected, not through onActivityResult.
     */
    private void takePhotoFromCamera() {

        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            ft.add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Codes 100 and 101 are the ones used by the picture dialog for storage and camera permission.
     * An empty grantResults array, as when the request is interrupted, is treated like a denial
     * and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;

            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result stops here, including a cancelled crop, so the branches below only
        // see completed results.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // A picked gallery image goes straight to the cropper with rotation and flipping disabled.
        // The crop result comes back to this method under CROP_IMAGE_ACTIVITY_REQUEST_CODE. A null
        // intent is ignored.
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    CropImage.activity(contentURI)
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .start(getContext(), this);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

        } else if (requestCode == CAMERA) {

            try {
                Uri contentURI = Uri.parse(currentPhotoPath);

                String imagePath = ImageUtil.compressImage(getActivity(), contentURI.toString());

                CropImage.activity(Uri.fromFile(new File(imagePath)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped image is compressed and shown in a preview fragment with this fragment
            // as its listener. Tapping upload there calls onUploadProfilePicClick; tapping close
            // calls onCloseProfilePicClick.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Fragment fragment = ViewProfilePicFragment.newInstance(
                        this,
                        ImageUtil.compressImage(getActivity(), resultUri.toString()), true, true);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName()).commit();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception e = result.getError();
                LogUtil.e(e.getMessage());
            }
        }
    }


    @Override
    public void onCloseProfilePicClick(String picPath) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onUploadProfilePicClick(String picPath) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            getFragmentManager().popBackStack();
            CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
            cloudinaryHelper.uploadImageResource(picPath, "YOUR_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    // The progress dialog opened here is closed on each ending path: the
                    // Cloudinary error, the save error, or the save success.
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String profilePic) {
                    LogUtil.d(profilePic);
                    viewModel.editGroupProfilePic(groupId, profilePic,
                            new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onError(String msg) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onShowProgress() {

                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();
                                    getGroupDetails();
                                    shouldRefreshLastPage = true;
                                }
                            });

                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.e(errorMsg);
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNewGroupSessionCreated() {
        shouldRefreshLastPage = true;
        getGroupDetails();
    }

    @Override
    public void onEditProfilePicClick() {
        dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.profile_pic));
        dialog.setDescription(getResources().getString(R.string.upload_image_from));
        dialog.setPositiveText(getResources().getString(R.string.gallery));
        dialog.setNegativeText(getResources().getString(R.string.camera));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    // Without the permission, the request code decides which action
                    // onRequestPermissionsResult runs once access is granted.
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, 101);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onViewProfileProfilePicClick() {
        if (myGroup != null) {
            Fragment fragment = ViewProfilePicFragment.newInstance(
                    this,
                    myGroup.getProfilePic(), false, false);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onAddNewMemberClick() {
        Fragment fragment = AddDeleteMembersFragment.newInstance(groupId,
                false, true);
        (((AddDeleteMembersFragment) fragment)).setRefreshPageListener(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onSelectSessionDaysClick() {

        if (myGroup.getSession() == null) {
            return;
        }
        List<SessionDay> sessionDaysList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (SessionDay sessionDay : selectedDaysList) {
            // The separator is added only once the builder holds text, so the first id gets no
            // leading comma.
            if (sb.toString().trim().length() == 0) {
                sb.append(sessionDay.getId().trim());
            } else {
                sb.append(", ");
                sb.append(sessionDay.getId().trim());
            }
        }
        try {
            // Only a joined member of a group not created by an admin is offered days they have
            // not bought. For example, session days A, B, C with B purchased gives A, C. For any
            // other viewer the offered list stays empty. Ids are compared case-insensitively, and
            // errors are logged and leave whatever was collected so far.
            if (myGroup.getStatus().equalsIgnoreCase("joined") && !myGroup.isCreatedByAdmin()) {
                for (int j = 0; j < myGroup.getSession().getSessionDays().size(); j++) {
                    boolean isSelected = false;
                    for (int i = 0; i < myGroup.getSession().getPurchasedDays().size(); i++) {
                        if (myGroup.getSession().getSessionDays().get(j).getId().equalsIgnoreCase(
                                myGroup.getSession().getPurchasedDays().get(i).getId()
                        )) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected) {
                        sessionDaysList.add(myGroup.getSession().getSessionDays().get(j));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        Fragment fragment = MultiSelectSessionDays.newInstance(TAG, sb.toString(),
                new MultiSelectSessionDays.MultiSelectSessionDaysListener() {

                    @Override
                    public void onMultiSelectSessionDayClick(String sessionType, String type, List<SessionDay> selectedDays, int price, String selectedPrice) {
                        Fragment fragment = ViewCartFragment.newInstance(false, true);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ((ViewCartFragment) fragment).setGroupSessionDetail(selectedDays, myGroup.getSession(),
                                ViewGroupFragment.this);
                        ft.add(R.id.container, fragment)
                                .addToBackStack(fragment.getClass().getSimpleName()).commit();
                    }
                });
        ((MultiSelectSessionDays) fragment).setSessionDays(sessionDaysList);
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onJoinGroupClick(MyGroup myGroup, int position, String status) {
        handleGroupRequestAction(myGroup, status, false);
    }

    @Override
    public void onReportGroupClick(MyGroup myGroup, int position) {
        Fragment fragment = ReportAbuseFragment.newInstance(myGroup.getId(),
                "group", position,
                (reportType, description, reportedPosition) -> getFragmentManager().popBackStack());
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onRejectGroupClick(MyGroup myGroup, int position, String status) {
        handleGroupRequestAction(myGroup, status, true);
    }

    @Override
    public void onEditGroupClick(MyGroup myGroup, int position) {
        Fragment fragment = EditGroupFragment.newInstance(myGroup.getId());
        (((EditGroupFragment) fragment)).setRefreshPageListener(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onDeleteGroupClick(MyGroup myGroup, int position) {
        showActionAlert(getString(R.string.delete),
                getString(R.string.delete_group_confirmation), myGroup);
    }


    @Override
    public void onEditGroupSessionClick(MyGroup myGroup, int position) {
        if (myGroup == null || myGroup.getSession() == null) {
            return;
        }
        Fragment fragment = EditGroupSessionFragment.newInstance(
                myGroup.getId(), myGroup.getSession().getId());
        (((EditGroupSessionFragment) fragment))
                .setViewGroupCallback(this);
        (((EditGroupSessionFragment) fragment)).setSessionDetail(myGroup);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }


    @Override
    public void onDeleteGroupSessionClick(MyGroup myGroup, int position) {
        if (myGroup == null || myGroup.getSession() == null) {
            return;
        }
        showDeleteActionAlert(getResources().getString(R.string.delete),
                getResources().getString(R.string.delete_session_confirmation), myGroup);
    }

    @Override
    public void onRemoveGroupClick(MyGroup myGroup, int position, String status) {
        handleGroupRequestAction(myGroup, status, true);
    }

    @Override
    public void onWatchLiveSessionClick(MyGroup myGroup, int position, boolean shouldStartSession) {
        // Builds an id from title and group id with spaces turned into underscores. For example,
        // title "Math Club" with id 42 gives "Math_Club_42".
        String uniqueId = (myGroup.getTitle() + " " + myGroup.getId()).replace(" ", "_");
        Log.e("Hello", "Hello");
        // The date pattern follows how many parts fromTime has. "10:30" splits into 2 parts and
        // switches to "yyyy-MM-dd HH:mm"; "10:30:00" has 3 parts and keeps seconds. The same
        // pattern is then used to read both the start and end strings.
        String sgt = "yyyy-MM-dd HH:mm:ss";
        if (shouldStartSession) {
            if (myGroup.isCreatedByAdmin()) {
                if (myGroup.isHasSession()) {
                    if (myGroup.getSession() != null) {
                        String startTime = myGroup.getSession().getFromTime();
                        if (startTime.split(":").length <= 2) {
                            sgt = "yyyy-MM-dd HH:mm";
                        }
                        // Server date and time are joined with a space and converted from GMT to
                        // local time, keeping the same pattern.
                        // CommonUtils.shouldStartLiveStreaming then decides from the local start
                        // and end whether streaming may begin now.
                        String serverStartTime = myGroup.getSession().getStartDate() + " " + myGroup.getSession().getFromTime();
                        String serverEndTime = myGroup.getSession().getEndDate() + " " + myGroup.getSession().getToTime();
                        String sessionStartDateTime = CommonUtils.convertGMTtoLocalDate(serverStartTime,
                                sgt, sgt);
                        String sessionEndDateTime = CommonUtils.convertGMTtoLocalDate(serverEndTime,
                                sgt, sgt);
                        boolean canStartStreaming = CommonUtils.shouldStartLiveStreaming(sessionStartDateTime, sessionEndDateTime, sgt);
                        boolean hasPurchased = false;
                        if (shouldStartSession) {
                            hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                        } else {
                            if (myGroup.isCreatedByAdmin()) {
                                hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                            } else {
                                hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getPurchasedDays());
                            }
                        }
                        // Both the time window and the day check must pass. A failure of either
                        // one shows the same "cannot start ahead of time" toast.
                        if (canStartStreaming && hasPurchased) {
                            startLiveStreaming(myGroup, shouldStartSession);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.cannot_start_session_ahead_of_time), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // With no session yet, only parent and mentor user types may start one; any
                    // other type gets the no-session toast.
                    if (prefs.getUserType().equalsIgnoreCase("parent") ||
                            prefs.getUserType().equalsIgnoreCase("mentor")) {
                        if (myGroup.getGroupType().equalsIgnoreCase("closed")) {
                            // A closed group needs a remaining balance strictly above 15 to start.
                            // A balance of exactly 15 shows the recharge toast instead. Open
                            // groups skip this check but still pass their duration, stream and
                            // balance values on.
                            if (myGroup.getRemainingBalance() > 15) {
                                // This fragment is passed as the start screen's callback, and the
                                // closed-group duration, active stream count and balance are set
                                // before the fragment is committed.
                                Fragment fragment = StartGroupSessionFragment.newInstance(
                                        myGroup.getId(), uniqueId, shouldStartSession, myGroup.isCreatedByAdmin(), this);
                                ((StartGroupSessionFragment) fragment).setClosedGroupDuration( myGroup.getSessionDuration(),
                                        myGroup.getActiveStreams(),
                                        myGroup.getRemainingBalance());
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.container, fragment)
                                        .addToBackStack(fragment.getClass().getSimpleName()).commit();
                            } else {
                                Toast.makeText(getActivity(), "Recharge Required", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Fragment fragment = StartGroupSessionFragment.newInstance(
                                    myGroup.getId(), uniqueId, shouldStartSession, myGroup.isCreatedByAdmin(), this);
                            ((StartGroupSessionFragment) fragment).setClosedGroupDuration(myGroup.getSessionDuration(),
                                    myGroup.getActiveStreams(),
                                    myGroup.getRemainingBalance());
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.container, fragment)
                                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.no_session_available,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (myGroup.isHasSession()) {
                    if (myGroup.getSession() != null) {
                        String startTime = myGroup.getSession().getFromTime();
                        if (startTime.split(":").length <= 2) {
                            sgt = "yyyy-MM-dd HH:mm";
                        }
                        String serverStartTime = myGroup.getSession().getStartDate() + " " + myGroup.getSession().getFromTime();
                        String serverEndTime = myGroup.getSession().getEndDate() + " " + myGroup.getSession().getToTime();
                        String sessionStartDateTime = CommonUtils.convertGMTtoLocalDate(serverStartTime,
                                sgt, sgt);
                        String sessionEndDateTime = CommonUtils.convertGMTtoLocalDate(serverEndTime,
                                sgt, sgt);
                        boolean canStartStreaming = CommonUtils.shouldStartLiveStreaming(sessionStartDateTime, sessionEndDateTime, sgt);
                        boolean hasPurchased = false;
                        if (shouldStartSession) {
                            hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                        } else {
                            if (myGroup.isCreatedByAdmin()) {
                                hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                            } else {
                                hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getPurchasedDays());
                            }
                        }
                        if (canStartStreaming && hasPurchased) {
                            startLiveStreaming(myGroup, shouldStartSession);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.cannot_start_session_ahead_of_time), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (prefs.getUserType().equalsIgnoreCase("parent") ||
                            prefs.getUserType().equalsIgnoreCase("mentor")) {
                        if (myGroup.getGroupType().equalsIgnoreCase("closed")) {
                            if (myGroup.getRemainingBalance() > 15) {
                                Fragment fragment = StartGroupSessionFragment.newInstance(
                                        myGroup.getId(), uniqueId, shouldStartSession, myGroup.isCreatedByAdmin(), this);
                                ((StartGroupSessionFragment) fragment).setClosedGroupDuration( myGroup.getSessionDuration(),
                                        myGroup.getActiveStreams(),
                                        myGroup.getRemainingBalance());
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.container, fragment)
                                        .addToBackStack(fragment.getClass().getSimpleName()).commit();
                            } else {
                                Toast.makeText(getActivity(), "Recharge Required", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Fragment fragment = StartGroupSessionFragment.newInstance(
                                    myGroup.getId(), uniqueId, shouldStartSession, myGroup.isCreatedByAdmin(), this);
                            ((StartGroupSessionFragment) fragment).setClosedGroupDuration(
                                    myGroup.getSessionDuration(),
                                    myGroup.getActiveStreams(),
                                    myGroup.getRemainingBalance());
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.container, fragment)
                                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.no_session_available,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // Watching a session in an admin-created group: the day check below uses all session
            // days, because nothing is bought per day here.
            if (myGroup.isCreatedByAdmin()) {
                if (myGroup.isHasSession()) {
                    if (myGroup.getSession() != null) {
                        String startTime = myGroup.getSession().getFromTime();
                        if (startTime.split(":").length <= 2) {
                            sgt = "yyyy-MM-dd HH:mm";
                        }
                        String serverStartTime = myGroup.getSession().getStartDate() + " " + myGroup.getSession().getFromTime();
                        String serverEndTime = myGroup.getSession().getEndDate() + " " + myGroup.getSession().getToTime();
                        String sessionStartDateTime = CommonUtils.convertGMTtoLocalDate(serverStartTime,
                                sgt, sgt);
                        String sessionEndDateTime = CommonUtils.convertGMTtoLocalDate(serverEndTime,
                                sgt, sgt);
                        boolean canStartStreaming = CommonUtils.shouldStartLiveStreaming(sessionStartDateTime, sessionEndDateTime, sgt);
                        boolean hasPurchased = false;
                        if (shouldStartSession) {
                            hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                        } else {
                            if (myGroup.isCreatedByAdmin()) {
                                hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                            } else {
                                hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getPurchasedDays());
                            }
                        }
                        if (canStartStreaming && hasPurchased) {
                            startLiveStreaming(myGroup, shouldStartSession);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.cannot_start_session_ahead_of_time), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_session_available,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Watching in a member-created group depends on purchase. A buyer is checked
                // against purchased days, a free session against all days, and a priced unbought
                // session opens the cart.
                if (myGroup.isHasSession()) {
                    if (myGroup.getSession() != null) {
                        if (myGroup.isHasPurchased()) {
                            String startTime = myGroup.getSession().getFromTime();
                            if (startTime.split(":").length <= 2) {
                                sgt = "yyyy-MM-dd HH:mm";
                            }
                            String serverStartTime = myGroup.getSession().getStartDate() + " " + myGroup.getSession().getFromTime();
                            String serverEndTime = myGroup.getSession().getEndDate() + " " + myGroup.getSession().getToTime();
                            String sessionStartDateTime = CommonUtils.convertGMTtoLocalDate(serverStartTime,
                                    sgt, sgt);
                            String sessionEndDateTime = CommonUtils.convertGMTtoLocalDate(serverEndTime,
                                    sgt, sgt);
                            boolean canStartStreaming = CommonUtils.shouldStartLiveStreaming(sessionStartDateTime, sessionEndDateTime, sgt);
                            boolean hasPurchased = false;
                            if (shouldStartSession) {
                                hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                            } else {
                                if (myGroup.isCreatedByAdmin()) {
                                    hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                                } else {
                                    hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getPurchasedDays());
                                }
                            }
                            if (canStartStreaming && hasPurchased) {
                                startLiveStreaming(myGroup, shouldStartSession);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.cannot_start_session_ahead_of_time), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A session counts as free only when its INR price string is exactly
                            // "0" (compared ignoring case).
                            if (myGroup.getSession().getPrice().getInr().equalsIgnoreCase("0")) {
                                // Join free session
                                String startTime = myGroup.getSession().getFromTime();
                                if (startTime.split(":").length <= 2) {
                                    sgt = "yyyy-MM-dd HH:mm";
                                }
                                String serverStartTime = myGroup.getSession().getStartDate() + " " + myGroup.getSession().getFromTime();
                                String serverEndTime = myGroup.getSession().getEndDate() + " " + myGroup.getSession().getToTime();
                                String sessionStartDateTime = CommonUtils.convertGMTtoLocalDate(serverStartTime,
                                        sgt, sgt);
                                String sessionEndDateTime = CommonUtils.convertGMTtoLocalDate(serverEndTime,
                                        sgt, sgt);
                                boolean canStartStreaming = CommonUtils.shouldStartLiveStreaming(sessionStartDateTime, sessionEndDateTime, sgt);
                                boolean hasPurchased = false;
                                if (shouldStartSession) {
                                    hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                                } else {
                                    hasPurchased = CommonUtils.checkIfCurrentDayIsInList(myGroup.getSession().getAllSessionDays());
                                }
                                if (canStartStreaming && hasPurchased) {
                                    startLiveStreaming(myGroup, shouldStartSession);
                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.cannot_start_session_ahead_of_time), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // show buy popup
                                Fragment fragment = ViewCartFragment.newInstance(false, true);
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ((ViewCartFragment) fragment).setGroupSessionDetail(selectedDaysList,
                                        myGroup.getSession(), ViewGroupFragment.this);
                                ft.add(R.id.container, fragment)
                                        .addToBackStack(fragment.getClass().getSimpleName()).commit();
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.no_session_available,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPendingRequestsClick(MyGroup myGroup, int position) {
        Fragment fragment = PendingRequestFragment.newInstance(groupId);
        (((PendingRequestFragment) fragment)).setRefreshPageListener(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onViewMembersClick(MyGroup myGroup, int position, boolean canManageMembers) {
        canManageMembers = myGroup.isCreatedByAdmin() ? false : canManageMembers;
        Fragment fragment = AddDeleteMembersFragment.newInstance(groupId,
                canManageMembers, false);
        (((AddDeleteMembersFragment) fragment)).setRefreshPageListener(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();

    }

    @Override
    public void onCreateGroupPostClick(MyGroup myGroup, int position) {
        Fragment fragment = CreateFeedPostFragment.newInstance(TAG, "",
                true, true, myGroup.getId());
        (((CreateFeedPostFragment) fragment)).setRefreshPageListener(this);
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Sends the status string for this screen's groupId. A progress dialog is shown only for
     * "remove", while hideProgressDialog is called on every ending. isFinish true pops the screen
     * after success; false reloads it. Both paths mark the opener for refresh.
     */
    private void handleGroupRequestAction(MyGroup myGroup,
                                          String status, boolean isFinish) {
        viewModel.acceptRejectGroupRequest(groupId, status,
                new CustomProgressDialog.ProgressDialogHandler() {

                    @Override
                    public void onShowProgress() {
                        if (status.equalsIgnoreCase("remove")) {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        if (isFinish) {
                            shouldRefreshLastPage = true;
                            try {
                                getFragmentManager().popBackStack();
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        } else {
                            shouldRefreshLastPage = true;
                            getGroupDetails();
                        }
                    }
                });
    }


    private void showSessionDetails(MyGroup myGroup, boolean canStartSession) {
        MySession mySession = myGroup.getSession();
        String message = "";

        String[] durationArr;
        String price;
        try {
            durationArr = mySession.getDuration().split(":");
            String sessionHour = durationArr.length > 0 ? durationArr[0] + " Hour " : "00 Hour ";
            String sessionMinute = durationArr.length > 1 ? durationArr[1] + " Min " : "00 Min ";

            String duration = sessionHour + sessionMinute;

            String symbol = String.valueOf(Html.fromHtml(mySession.getCurrencySymbol()));
            price = symbol + " ";
            Currency currency = GlobalValues.getCurrencyWithId(getActivity(),
                    mySession.getPrice().getId());

            if (currency != null) {
                if (mySession.getCurrency().equalsIgnoreCase("INR")) {
                    price = price + currency.getInr();
                } else {
                    price = price + currency.getUsd();
                }
            }
            message = getResources().getString(R.string.session_type) + ": " +
                    mySession.getType() + "\n" +
                    getResources().getString(R.string.duration) + ": " + duration + "\n" +
                    getResources().getString(R.string.timing) + ": " +
                    CommonUtils.convertGMTtoLocalDate(mySession.getFromTime(), "HH:mm:ss", "hh:mm aa") +
                    " to " + CommonUtils.convertGMTtoLocalDate(mySession.getToTime(), "HH:mm:ss", "hh:mm aa") + "\n" +
                    getResources().getString(R.string.created_on) + ": " +
                    CommonUtils.changeDateFormat(mySession.getAddedOn(), "yyyy-MM-dd'T'hh:mm:ssZ", "dd-MMM-yyyy") + "\n" +
                    getResources().getString(R.string.start_date) + ": " +
                    CommonUtils.changeDateFormat(mySession.getStartDate(), "yyyy-MM-dd", "dd-MMM-yyyy") + "\n" +
                    getResources().getString(R.string.price) + ": " + price;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            message = "";
        }
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.session_details));
        dialog.setDescription(message);
        dialog.setDescriptionAlignment(Gravity.START);
        if (canStartSession) {
            dialog.setPositiveText(getResources().getString(R.string.start_session));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.buy_session));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (canStartSession) {
                    // Start Streaming
                    if (myGroup.isHasSession() && myGroup.getSession() != null) {
                        startLiveStreaming(myGroup, canStartSession);
                    }
                } else {
                    viewModel.purchaseCourseOrSession(myGroup.getSession().getId(), "group_session",
                            new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onError(String msg) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onShowProgress() {
                                    CommonUtils.showProgressDialog(getActivity());

                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();

                                }
                            });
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
     * Opens the live-stream pop-up. For a closed group viewed by someone other than the owner, the
     * server's start and end times are fetched first. The pop-up opens only when a start time
     * exists and no end time does, that is, while the owner's stream is running. Owners and open
     * groups go straight to the pop-up.
     */
    private void startLiveStreaming(MyGroup myGroup, boolean canStartSession) {
        if (myGroup == null) {
            return;
        }
        if (myGroup.getGroupType().equalsIgnoreCase("closed") &&
                !myGroup.getOwner().getId().equalsIgnoreCase(prefs.getUserId())) {
            viewModel.getSessionStartEndTime(myGroup.getSession().getId(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onError(String msg) {
                    CommonUtils.hideProgressDialog();
                }

                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                    // After success the view model is expected to hold a value; getValue is read
                    // without a null check.
                    String startTime = viewModel.sessionStartEndTimeMutableLiveData.getValue().getSessionStartTime();
                    String endTime = viewModel.sessionStartEndTimeMutableLiveData.getValue().getSessionEndTime();

                    // A start time that is null, empty or the text "null" counts as not started.
                    // An end time with real content counts as already finished; both cases show
                    // the same toast.
                    if (startTime == null || TextUtils.isEmpty(startTime) || startTime.equalsIgnoreCase("null")) {
                        Toast.makeText(getActivity(), "Owner of the group didn't started the session", Toast.LENGTH_SHORT).show();
                    } else if (endTime != null && !TextUtils.isEmpty(endTime) && !endTime.equalsIgnoreCase("null")) {
                        Toast.makeText(getActivity(), "Owner of the group didn't started the session", Toast.LENGTH_SHORT).show();
                    } else {
                        String serverTime = null;
                        String startDateTime, endDateTime;
                        // Here the pattern follows toTime rather than fromTime. "18:00" gives
                        // "yyyy-MM-dd HH:mm" and "18:00:00" keeps seconds. The output is always
                        // converted to local time with seconds.
                        if (myGroup.getSession().getToTime().split(":").length > 2) {
                            serverTime = "yyyy-MM-dd HH:mm:ss";
                        } else {
                            serverTime = "yyyy-MM-dd HH:mm";
                        }
                        startDateTime = myGroup.getSession().getStartDate() + " " + myGroup.getSession().getFromTime();
                        endDateTime = myGroup.getSession().getEndDate() + " " + myGroup.getSession().getToTime();
                        startDateTime = CommonUtils.convertGMTtoLocalDate(startDateTime,
                                serverTime, "yyyy-MM-dd HH:mm:ss");
                        endDateTime = CommonUtils.convertGMTtoLocalDate(endDateTime,
                                serverTime, "yyyy-MM-dd HH:mm:ss");
                        // The pop-up gets the session, owner and group ids, name, duration and
                        // local start and end. A video flag is true only when the session type is
                        // "Video", ignoring case.
                        Fragment fragment = LiveStreamPopUpFragment.newInstance(
                                myGroup.getSession().getId(),
                                myGroup.getOwner().getId(),
                                groupId,
                                myGroup.getSession().getName(),
                                myGroup.getSession().getDuration(),
                                startDateTime,
                                endDateTime, true, canStartSession,
                                myGroup.getSession().getType().equalsIgnoreCase("Video") ? true : false,
                                myGroup.getSession().getMaxParticipants());
                        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                                .addToBackStack(fragment.getClass().getSimpleName()).commit();
                    }
                }
            });
        } else {
            String serverTime = null;
            String startDateTime, endDateTime;
            if (myGroup.getSession().getToTime().split(":").length > 2) {
                serverTime = "yyyy-MM-dd HH:mm:ss";
            } else {
                serverTime = "yyyy-MM-dd HH:mm";
            }
            startDateTime = myGroup.getSession().getStartDate() + " " + myGroup.getSession().getFromTime();
            endDateTime = myGroup.getSession().getEndDate() + " " + myGroup.getSession().getToTime();
            startDateTime = CommonUtils.convertGMTtoLocalDate(startDateTime,
                    serverTime, "yyyy-MM-dd HH:mm:ss");
            endDateTime = CommonUtils.convertGMTtoLocalDate(endDateTime,
                    serverTime, "yyyy-MM-dd HH:mm:ss");
            Fragment fragment = LiveStreamPopUpFragment.newInstance(
                    myGroup.getSession().getId(),
                    myGroup.getOwner().getId(),
                    groupId,
                    myGroup.getSession().getName(),
                    myGroup.getSession().getDuration(),
                    startDateTime,
                    endDateTime, true, canStartSession,
                    myGroup.getSession().getType().equalsIgnoreCase("Video") ? true : false,
                    myGroup.getSession().getMaxParticipants());
            getFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        }


    }

    // Post Action
    @Override
    public void onPostMenuButtonClick(FeedPost feedPost, View view, int position) {
        // Shows the post's option menu; the option chosen comes back through onPostMenuOptionClick
        // with the same post and position.
        CommonUtils.showPopupMenu(getActivity(), view, feedPost, position, this);
    }

    @Override
    public void onPostMenuOptionClick(FeedPost feedPost, int position, int actionMenu) {
        switch (actionMenu) {
            case R.id.action_delete:
                // Passing isEditable false makes showActionAlert a delete confirmation rather than
                // a report form.
                showActionAlert(getString(R.string.delete),
                        getString(R.string.delete_feed_post_confirmation),
                        feedPost, position, false);
                break;

            case R.id.action_edit:
                // Shared posts open the shared-post editor. The group type comes from the loaded
                // group, or from the post when myGroup is still null. Both editors report back
                // through onPostUpdated with the same position.
                if (feedPost.getSharedByUser() != null) {
                    String groupType = null;
                    if (myGroup != null) {
                        groupType = myGroup.getGroupType();
                    } else {
                        groupType = feedPost.getSharedPostGroupType();
                    }
                    Fragment fragment = EditSharedPostFragment.newInstance(
                            TAG, groupId, groupType, feedPost.getShareWithId(),
                            feedPost.getId(), position);
                    (((EditSharedPostFragment) fragment)).setPostUpdateCallback(this);
                    getFragmentManager().beginTransaction().add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName()).commit();
                } else {
                    Fragment fragment = EditFeedPostFragment.newInstance(
                            TAG, groupId, feedPost.getId(), position);
                    (((EditFeedPostFragment) fragment)).setPostUpdateCallback(this);
                    getFragmentManager().beginTransaction().add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
                break;

            case R.id.action_hide:
                // The row is removed only after the server confirms the hide; errors leave it in
                // place.
                feedPostActionViewModel.hidePostFromFeed(feedPost.getId(),
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onError(String msg) {


                            }

                            @Override
                            public void onSuccess() {
                                mAdapter.removeItemAtPosition(position);
                            }
                        });
                break;

            case R.id.action_report:
                // Removal uses the position the report screen hands back, not the position
                // captured when the menu opened.
                Fragment fragment = ReportAbuseFragment.newInstance(feedPost.getId(),
                        "status", position,
                        (reportType, description, reportedPosition) -> mAdapter.removeItemAtPosition(reportedPosition));
                getFragmentManager().beginTransaction().add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName()).commit();
                break;

            case R.id.action_unfollow:
                // For a shared post the sharer is followed or unfollowed; otherwise the author is.
                // A post with neither does nothing.
                if (feedPost.getSharedByUser() != null) {
                    handleFollowUnfollowAction(feedPost, feedPost.getSharedByUser(), position);
                } else if (feedPost.getUser() != null) {
                    handleFollowUnfollowAction(feedPost, feedPost.getUser(), position);
                }
                break;

            case R.id.action_untag:
                feedPostActionViewModel.untagUserFromPost(feedPost.getId(),
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onError(String msg) {

                            }

                            @Override
                            public void onSuccess() {
                                mAdapter.untagItemAtPosition(position);
                            }
                        }, new FeedPostActionViewModel.UpdateUntagModelValue() {
                            @Override
                            public void onUserUntagged(FeedPost untaggedPost) {
                                mAdapter.updatePostItemAtPosition(position, untaggedPost);
                            }
                        });
                break;

        }
    }

    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost feedPost, int position) {
        if (feedPost.getSharedByUser() != null) {
            handleFollowUnfollowAction(feedPost, feedPost.getSharedByUser(), position);
        } else if (feedPost.getUser() != null) {
            handleFollowUnfollowAction(feedPost, feedPost.getUser(), position);
        }
    }

    @Override
    public void onPostDescriptionClick(FeedPost feedPost, int position) {

        if (feedPost.getShareType().equalsIgnoreCase("course")) {
            Fragment fragment = ViewCourseFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else if (feedPost.getShareType().equalsIgnoreCase("session")) {
            Fragment fragment = ViewSessionFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else if (feedPost.isAutoGenerated() && feedPost.getRedirectionId().trim().length() > 0) {
            Fragment fragment = newInstance(feedPost.getRedirectionId(), true);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onPostMediaClick(FeedPost feedPost, int position, int postPosition) {

        if (feedPost.isAutoGenerated() && feedPost.getSharedByUser() != null) {
            if (feedPost.getSharedCourseSessionName().trim().length() == 0) {
                return;
            }
        }
        // advertisements and auto-generated posts are opened as "Admin"
        String fragTag = feedPost.isAdvertisement() || feedPost.isAutoGenerated() ? "Admin" : TAG;
        // Birthday and welcome posts override the tag chosen above; the tag tells the viewer which
        // kind of post it shows.
        if (feedPost.isBirthdayPost() || feedPost.isWelcomePost()) {
            fragTag = "WelcomePost";
        }
        // The current video progress is passed so playback can continue in the viewer. Its
        // callbacks update this list at postPosition, the row index, while position is the media
        // index within the post.
        Fragment fragment = ViewPagerFragment.newInstance(fragTag, feedPost.getMediaFiles(),
                feedPost.getId(), position, binding.recyclerView.getVideoProgress(), true,
                feedPost.isAdmin(), new ViewPagerFragment.MediaPostUpdateCallback() {
                    @Override
                    public void onMediaPostReported() {
                        mAdapter.removeItemAtPosition(postPosition);
                    }

                    @Override
                    public void updateFeedPostCounters(RowItem item) {
                        if (item != null) {
                            feedPost.setPostLiked(item.isLiked());
                            feedPost.setLikeCount(item.getLikeCount());
                            feedPost.setCommentsCount(item.getCommentCount());
                            feedPost.setShareCount(item.getShareCount());
                            mAdapter.updatePostItemAtPosition(postPosition, feedPost);
                        }
                    }

                    @Override
                    public void updateMediaList(List<RowItem> mediaFilesList) {
                        mAdapter.updateMediaFiles(postPosition, mediaFilesList);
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
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostLikeButtonClick(FeedPost feedPost, int position) {
        // The like state in the row is flipped before the server answers. Video playback resumes
        // after 100 ms so the redraw does not leave the player paused.
        mAdapter.changeLikeStatusAtPosition(position, !feedPost.isPostLiked());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.resumeVideo();
            }
        }, 100);
        feedPostActionViewModel.likePostFromFeed(feedPost.getId(),
                feedPost.isPostLiked(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess() {
                        // After a successful like, type 3 and the post id are sent to MainActivity
                        // for its socket.
                        emitDataToSocket(3, feedPost.getId(), "", "", "");
                    }
                });
    }

    @Override
    public void onPostCommentButtonClick(FeedPost feedPost, int position, boolean shouldOpenKeyboard) {
        // The comments screen receives the post itself plus this fragment as update callback.
        // Count changes come back through onPostLikeCommentShareCountChanged.
        Fragment fragment = FeedPostCommentsFragment.newInstance(TAG, feedPost.getId(), position, true, shouldOpenKeyboard);
        (((FeedPostCommentsFragment) fragment)).setPostUpdateCallback(this);
        (((FeedPostCommentsFragment) fragment)).setPostDetail(feedPost);
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();

    }

    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost feedPost, int position, boolean isLikedUser) {
        Fragment fragment;
        if (isLikedUser) {
            fragment = LikedUsersFragment.newInstance(feedPost.getId(),
                    LikedUsersFragment.TYPE_STATUS, position);
        } else {
            fragment = LikedUsersFragment.newInstance(feedPost.getId(),
                    LikedUsersFragment.TYPE_SHARED, position);
        }
        (((LikedUsersFragment) fragment)).setPostUpdateCallback(this);
        (((LikedUsersFragment) fragment)).setPostDetail(feedPost);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostShareButtonClick(FeedPost feedPost, int position) {
        Log.e("FeedPost3", "fEEDPOST3");
        Log.e("FeedPost3", feedPost.getShareWithId());
        Log.e("FeedPost4", feedPost.getId());
        Fragment fragment = FeedPostShareFragment.newInstance(TAG, feedPost.getId(), groupId);
        (((FeedPostShareFragment) fragment)).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
            @Override
            public void onResponse(String response) {
                // The share response is parsed as JSON, and its "id" value plus the whole response
                // go to the socket as type 9. A parse failure is only logged, and the page reload
                // below still runs.
                try {
                    JSONObject data = new JSONObject(response);
                    emitDataToSocket(9,
                            CommonUtils.checkKeyStringExists(data, "id"),
                            "", "", response);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                shouldRefreshLastPage = true;
                getGroupDetails();
            }
        });
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLiveStreamingStopped) {
            isLiveStreamingStopped = false;
            swipeRefresh(false);
        }
    }

    @Override
    public void onPostSharedGroupNameClick(FeedPost feedPost, int position) {
        Fragment fragment = newInstance(feedPost.getShareWithId(), false);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostGroupNameClick(FeedPost feedPost, int position) {
        Fragment fragment = newInstance(feedPost.getSharedGroupId().trim(), false);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostAdvertisementClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostAdvertisementVisible(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost feedPost, View view, int position) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost feedPost, int position, int actionMenu) {

    }

    // Update Post Callback
    @Override
    public void onPostUpdated(FeedPost feedPost, int position) {
        mAdapter.updatePostItemAtPosition(position, feedPost);
    }

    @Override
    public void onPostDeleted(FeedPost feedPost, int position) {
        mAdapter.removeItemAtPosition(position);
    }

    @Override
    public void onPostLikeCommentShareCountChanged(FeedPost feedPost, int position) {
        mAdapter.updatePostItemAtPosition(position, feedPost);
    }


    /**
     * Used for post deletion from the menu; isEditable turns it into a report form whose reason
     * must not be empty. Deleting needs the network, closes the dialog first and removes the row
     * only after the server confirms.
     */
    private void showActionAlert(String title, String message,
                                 FeedPost myFriend, int position, boolean isEditable) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(message);
        if (isEditable) {
            dialog.setPositiveText(getResources().getString(R.string.report));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.delete));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(isEditable);
        dialog.setEditTextDescription(myFriend.getSharedText());
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isEditable) {
                        if (dialog.getEditTextDescription().length() == 0) {
                            Toast.makeText(getActivity(), R.string.please_enter_reason_to_report, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                        feedPostActionViewModel.deletePostFromFeed(myFriend.getId(),
                                new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {

                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (mAdapter != null) {
                                            mAdapter.removeItemAtPosition(position);
                                        }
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
     * Toggles follow state for the user shown on a post, deciding from that user's current
     * isFollowing flag. The clicked row and every other row by the same person are updated before
     * the request is sent, so all their posts agree. Private accounts use the request endpoints
     * and public ones the public endpoint. Results are ignored.
     */
    private void handleFollowUnfollowAction(FeedPost feedPost, GroupUser myFriend, int position) {
        if (myFriend.isFollowing()) {
            if (feedPost.getSharedByUser() != null) {
                mAdapter.changeSharedFollowStatusAtPosition(position, false);
                mAdapter.changeSharedRequestStatusAtPosition(position, false);
                mAdapter.changeSharedInviteStatusAtPosition(position, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(position, false);
                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.changeInviteStatusAtPosition(position, false);
            }
            // The clicked row was already updated above, so it is skipped. Sharer ids are checked
            // before author ids, so a row matched as sharer is not also changed as author.
            for (int i = 0; i < groupDetailsList.size(); i++) {
                if (i != position) {
                    GroupDetail groupDetail = groupDetailsList.get(i);
                    if (groupDetail.getGroupPost() != null &&
                            groupDetail.getGroupPost().getSharedByUser() != null &&
                            groupDetail.getGroupPost().getSharedByUser().getId().equalsIgnoreCase(myFriend.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, false);
                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        // The flag is set on the model as well as the row so the state survives
                        // when the row is rebound.
                        groupDetail.getGroupPost().getSharedByUser().setShowFollowing(false);
                        if (!groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("3")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("6")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("2")
                        ) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }
                    } else if (groupDetail.getGroupPost() != null &&
                            groupDetail.getGroupPost().getUser() != null &&
                            groupDetail.getGroupPost().getUser().getId().equalsIgnoreCase(myFriend.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, false);
                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        groupDetail.getGroupPost().getUser().setShowFollowing(false);
                        if (!groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("3")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("6")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("2")
                        ) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }
                    }
                }
            }

            if (myFriend.isPrivate()) {
                handlePrivateFollowRequests(myFriend, "unfollow", false);
            } else {
                handlePublicFollowRequests(myFriend, "unfollow");
            }
            // For posts whose visibility is "3", "6" or "2" the clicked row is hidden. Any other
            // post stays visible and switches to TYPE_POST_UNFOLLOW.
            if (feedPost.getPostVisibility().equalsIgnoreCase("3") ||
                    feedPost.getPostVisibility().equalsIgnoreCase("6") ||
                    feedPost.getPostVisibility().equalsIgnoreCase("2")) {
                mAdapter.shouldHidePostItemAtPosition(position, true);
            } else {
                mAdapter.changePosTypeAtPosition(position, TYPE_POST_UNFOLLOW);
            }
        } else {
            if (feedPost.getSharedByUser() != null) {
                mAdapter.changeSharedFollowStatusAtPosition(position, true);
                mAdapter.changeSharedRequestStatusAtPosition(position, false);
                mAdapter.changeSharedInviteStatusAtPosition(position, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(position, true);
                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.changeInviteStatusAtPosition(position, false);
            }

            // The follow branch mirrors the unfollow one. Matching rows get TYPE_POST, or are
            // un-hidden when their visibility is "3", "6" or "2".
            for (int i = 0; i < groupDetailsList.size(); i++) {
                if (i != position) {
                    GroupDetail groupDetail = groupDetailsList.get(i);
                    if (groupDetail.getGroupPost() != null &&
                            groupDetail.getGroupPost().getSharedByUser() != null &&
                            groupDetail.getGroupPost().getSharedByUser().getId().equalsIgnoreCase(myFriend.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, true);
                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        groupDetail.getGroupPost().getSharedByUser().setShowFollowing(true);
                        if (!groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("3")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("6")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("2")
                        ) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_POST);
                        } else {
                            mAdapter.shouldHidePostItemAtPosition(i, false);
                        }
                    } else if (groupDetail.getGroupPost() != null &&
                            groupDetail.getGroupPost().getUser() != null &&
                            groupDetail.getGroupPost().getUser().getId().equalsIgnoreCase(myFriend.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, true);
                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        groupDetail.getGroupPost().getUser().setShowFollowing(true);
                        if (!groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("3")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("6")
                                && !groupDetail.getGroupPost().getPostVisibility().equalsIgnoreCase("2")
                        ) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_POST);
                        } else {
                            mAdapter.shouldHidePostItemAtPosition(i, false);
                        }
                    }
                }
            }
            if (myFriend.isPrivate()) {
                handlePrivateFollowRequests(myFriend, "follow", true);
            } else {
                handlePublicFollowRequests(myFriend, "follow");
            }
            // The clicked row returns to TYPE_POST, or is un-hidden for the same three visibility
            // values.
            if (feedPost.getPostVisibility().equalsIgnoreCase("3") ||
                    feedPost.getPostVisibility().equalsIgnoreCase("6") ||
                    feedPost.getPostVisibility().equalsIgnoreCase("2")) {
                mAdapter.shouldHidePostItemAtPosition(position, false);
            } else {
                mAdapter.changePosTypeAtPosition(position, TYPE_POST);
            }
        }
    }


    /**
     * A follow of a private user goes through followUserRequestFromPost, and an unfollow through
     * followUserRequest. Both callbacks are empty, so the adapter state set earlier stays whatever
     * the server replies.
     */
    private void handlePrivateFollowRequests(GroupUser myFriend, String action, boolean isFollow) {
        if (isFollow) {
            feedPostActionViewModel.followUserRequestFromPost(myFriend.getId(),
                    action, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onError(String msg) {


                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
        } else {
            feedPostActionViewModel.followUserRequest(myFriend.getId(),
                    action, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onError(String msg) {


                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
        }
    }

    /**
     * Public users use one endpoint for both actions, with the action string "follow" or
     * "unfollow".
     */
    private void handlePublicFollowRequests(GroupUser myFriend, String action) {
        feedPostActionViewModel.followPublicUserRequest(myFriend.getId(),
                action, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }


    /**
     * Both methods are safe to call before the view exists because they check binding; the
     * back-stack listener and the host activity use them to pause and resume video.
     */
    public void stopVideoPlayer() {
        if (binding != null) {
            binding.recyclerView.onPausePlayer();
        }
    }


    public void playVideoPlayer() {
        if (binding != null) {
            binding.recyclerView.resumeVideo();
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * On every back-stack change, the fragment now in the container is checked by simple class
     * name. Any other screen pauses this list's video, and a ViewGroupFragment on top resumes it.
     * Another group's ViewGroupFragment also matches that name. The listener is removed in
     * onDestroyView.
     */
    private void setFragmentChangeListener() {
        try {
            final FragmentManager fragmentManager = getFragmentManager();
            backStackChangedListener =
                    new FragmentManager.OnBackStackChangedListener() {
                        public void onBackStackChanged() {
                            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
                            if (currentFragment != null) {
                                String tag = currentFragment.getClass().getSimpleName();
                                if (!tag.equalsIgnoreCase("ViewGroupFragment")) {
                                    stopVideoPlayer();
                                } else if (tag.equalsIgnoreCase("ViewGroupFragment")) {
                                    playVideoPlayer();
                                }
                            }
                        }
                    };
            fragmentManager.addOnBackStackChangedListener(backStackChangedListener);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Notifications are forwarded only when the host is MainActivity; with any other host the call
     * does nothing.
     */
    private void emitDataToSocket(int type, String postId, String comment, String commentId, String data) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(
                    type,
                    postId,
                    comment,
                    commentId,
                    data);
        }
    }

    /**
     * Finds the first row whose post id matches, ignoring case, writes the three counts into that
     * post and redraws the row. Rows without a post, such as the header, are skipped.
     */
    public void updatePostCounters(String postId, int likeCount, int commentCount, int shareCount) {
        if (binding != null) {
            if (groupDetailsList != null && groupDetailsList.size() > 0) {
                int pos = 0;
                try {
                    for (int i = 0; i < groupDetailsList.size(); i++) {
                        if (groupDetailsList.get(i).getGroupPost() != null &&
                                groupDetailsList.get(i).getGroupPost().getId().equalsIgnoreCase(postId)) {
                            groupDetailsList.get(i).getGroupPost().setLikeCount(likeCount);
                            groupDetailsList.get(i).getGroupPost().setCommentsCount(commentCount);
                            groupDetailsList.get(i).getGroupPost().setShareCount(shareCount);
                            pos = i;
                            break;
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(pos);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Entries from index 2 onward are compared with this group's id; earlier entries are not read.
     * On the first match the new-post banner is shown and shouldScrollToPosts is set. For example,
     * {x, y, "g7"} matches a screen for group "g7".
     */
    public void showNewNotificationPopUp(String[] data) {
        if (binding != null) {
            if (data.length > 2) {
                for (int i = 2; i < data.length; i++) {
                    if (data[i].equalsIgnoreCase(groupId)) {
                        notificationCount += 1;
                        getResources().getString(R.string.new_post);

                        binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_post));
                        binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
                        shouldScrollToPosts = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Called at the start of each reload, so the banner and the counter reset whenever the group
     * is fetched again.
     */
    public void hideNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setVisibility(View.GONE);
            notificationCount = 0;
        }
    }


    /**
     * Confirmation for deleting the whole group. The dialog closes before the network check; on
     * success the screen is popped.
     */
    private void showActionAlert(String title, String message,
                                 MyGroup myGroup) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(message);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    viewModel.deleteGroup(myGroup,
                            new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {

                                }

                                @Override
                                public void onError(String msg) {
                                }

                                @Override
                                public void onSuccess() {
                                    getFragmentManager().popBackStack();
                                }
                            });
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
     * Deletes only the session. The dialog stays open when offline; success marks the opener for
     * refresh and reloads the group here.
     */
    private void showDeleteActionAlert(String title, String message,
                                       MyGroup myGroup) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(message);
        dialog.setPositiveText(getResources().getString(R.string.delete));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    dialog.dismiss();
                    viewModel.deleteGroupSession(myGroup.getSession().getId(),
                            new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {

                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onSuccess() {
                                    shouldRefreshLastPage = true;
                                    getGroupDetails();
                                }
                            });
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

    @Override
    public void onPageRefresh() {
        shouldRefreshLastPage = true;
        getGroupDetails();
    }

    @Override
    public void refreshPage() {
        shouldRefreshLastPage = true;
        getGroupDetails();
    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem model, int position) {

    }

    @Override
    public void onDestroyView() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && backStackChangedListener != null) {
            fragmentManager.removeOnBackStackChangedListener(backStackChangedListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        if (shouldRefreshLastPage) {
            if (refreshPageListener != null) {
                refreshPageListener.refreshPage();
            }
        }
    }

    @Override
    public void onMediaSelected(@NonNull String mediaPath,
                                @NonNull String mediaType, boolean isCaptured) {
        // Pops CameraFragment first so the cropper's result returns to this screen. Only captured
        // media is cropped; media chosen inside the camera screen is ignored. The crop result
        // continues in onActivityResult like a gallery pick.
        getFragmentManager().popBackStack();
        if (isCaptured) {
            try {
                CropImage.activity(Uri.fromFile(new File(mediaPath)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
