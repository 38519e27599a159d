/*
 * Shows one user's profile as a single RecyclerView list of ProfileDetail rows: header and
 * sections first, then social grids, gallery and classroom thumbnails, then that user's feed
 * posts, which Paginate loads page by page. Loading runs as a chain. getProfileDetail fills the
 * profileList observer, which resets paging and calls getSocialGrid (own profile) or getMyGallery,
 * then getMyClassroom when permitted, then getUserPosts, and finally getPaginationList; every step
 * moves on in both its success and error callbacks. Each observer appends rows to the
 * profileDetail list that the adapter and recycler view also hold, so row order follows callback
 * order. The fragment also serves as the adapter and post callback for follow, edit, like, share,
 * report and profile picture actions, opening screens in R.id.container or calling the two view
 * models.
 */
package com.torsaria.profileView;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.ProfileFragmentBinding;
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
import com.torsaria.profileView.followerFollowingView.FollowerFollowingFragment;
import com.torsaria.profileView.hobbiesView.MultiSelectHobbies;
import com.torsaria.profileView.myClassroom.MyClassroomFragment;
import com.torsaria.profileView.myGalleryView.MyGalleryFragment;
import com.torsaria.profileView.socialSync.LinkedInWebViewFragment;
import com.torsaria.profileView.socialSync.SocialFriendsFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.scrapbookView.ScrapbookDetailFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CloudinaryUtils.CloudinaryImageListener;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements ProfileAdapter.ProfileAdapterCallback,
        ViewProfilePicFragment.ProfilePicClickListeners,
        FeedPostCallback, FeedPostUpdateCallback, SearchViewFragment.RefreshPageListener,
        CameraFragmentCallback {

    /**
     * Class simple name, passed to the adapter and to child screens as the caller tag;
     * onPostMediaClick also uses it as the screen type for ordinary posts.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Scoped to this fragment; supplies the profile sections, social grids, gallery, classroom,
     * block and profile update calls, and pushes results through LiveData fields observed in
     * setUserPostsObserver.
     */
    private ProfileViewModel viewModel;
    /**
     * Holds the gallery/camera chooser opened by onEditProfilePicClick so that
     * choosePhotoFromGallery and takePhotoFromCamera can dismiss it; showActionAlert uses its own
     * local dialog instead.
     */
    CustomDialog dialog;

    private ProfileFragmentBinding binding;

    private ProfileAdapter mAdapter;
    /**
     * The single backing list for the whole screen. The same instance is handed to the adapter and
     * to the recycler view's media tracking, so it is always changed in place with
     * clear/add/addAll and never reassigned. Index 0 is read as the profile header row: its extra
     * JSON and classroom permission flags.
     */
    private List<ProfileDetail> profileDetail = new ArrayList<>();
    private SharedPrefsHandler prefs;

    /**
     * Parsed as a Uri string in the CAMERA branch of onActivityResult before compressing and
     * cropping.
     */
    private String currentPhotoPath;
    /**
     * Request codes for startActivityForResult; they have to differ from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE because all three results arrive in the same
     * onActivityResult.
     */
    private int GALLERY = 1, CAMERA = 2;

    /**
     * Row type codes stored in ProfileDetail and passed to the adapter. A post's type comes from
     * its admin flag, media count and the orientation of its first media, and that rule is written
     * out both in the posts observer and in handleFollowUnfollowAction. Changing one copy without
     * the other makes a row switch layout after a follow.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SOCIAL_GRID = 8;
    private final int TYPE_GALLERY = 10;
    private final int TYPE_CLASSROOM = 11;
    private final int TYPE_POST_NO_MEDIA = 12;
    private final int TYPE_POST_ONE_MEDIA = 13;
    private final int TYPE_POST_TWO_MEDIA = 14;
    private final int TYPE_POST_TWO_MEDIA_LAND = 15;
    private final int TYPE_POST_THREE_MEDIA = 16;
    private final int TYPE_POST_THREE_MEDIA_LAND = 17;
    private final int TYPE_VIDEO_AUTOPLAY = 18;
    private final int TYPE_NO_POST_AVAILABLE = 19;
    /**
     * Set on the tapped post after an unfollow when its visibility is not "2", "3" or "6";
     * following again restores the media-based type.
     */
    private final int TYPE_POST_UNFOLLOW = 20;
    private final int TYPE_ADMIN_NO_MEDIA = 21;
    private final int TYPE_ADMIN_ONE_MEDIA = 22;
    private final int TYPE_ADMIN_TWO_MEDIA = 23;
    private final int TYPE_ADMIN_TWO_MEDIA_LAND = 24;
    private final int TYPE_ADMIN_THREE_MEDIA = 25;
    private final int TYPE_ADMIN_THREE_MEDIA_LAND = 26;
    private final int TYPE_ADMIN_VIDEO_AUTOPLAY = 27;
    private final int TYPE_MEDIA_AUTOSCROLL = 28;
    private final int TYPE_ADMIN_GROUP_SESSION = 29;

    /**
     * Created by getPaginationList once the first page of posts succeeds, and unbound when a new
     * profile list arrives so a fresh one can be attached.
     */
    private Paginate paginate;
    private FeedPostActionViewModel feedPostActionViewModel;
    /**
     * Paging state: limit is the page size, offset is the index of the first post of the next
     * request, and the two flags are read by Paginate's isLoading and hasLoadedAllItems callbacks.
     * Every full reload sets them back to 0/false.
     */
    private int limit = 10;
    private int offset = 0;
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;

    private String userId = "";
    /**
     * True from a swipe refresh or a new-data tap until the profile list arrives; onLoadMore does
     * nothing while it is set, so an old page is not requested against a list that is being
     * rebuilt.
     */
    private boolean isRefreshing = false;
    /**
     * Makes sure the posts header row is added at most once per load; reset to true on each reload
     * and cleared once the header is added.
     */
    private boolean showPostHeader = true;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Empty strings until getLastLocation returns a fix. The adapter receives the values at
     * construction and later updates through updateUserLocation.
     */
    private String latitude = "", longitude = "";
    /**
     * Counts new-post popups since the last hide; hideNotificationPopUp resets it to 0.
     */
    private int notificationCount = 0;
    /**
     * Set by showNewNotificationPopUp on the user's own profile; the posts observer then scrolls
     * to the last row once, after appending the next delivered post, and clears it.
     */
    private boolean shouldScrollToPosts = false;

    /**
     * Kept in a field so the same instance can be removed before a new one is registered and again
     * in onDestroyView.
     */
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;

    /**
     * Stores userId under "userId", the key onCreateView reads back; the returned fragment is
     * added over the current screen by callers such as onSocialGridUserClick.
     */
    public static Fragment newInstance(String userId, String tag) {
        Fragment fragment;
        fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment,
                container, false);
        View view = binding.getRoot();
        // Lets LiveData expressions in the layout binding update while this fragment is active.
        binding.setLifecycleOwner(this);

        Bundle bundle = this.getArguments();
        // Without arguments the profile id falls back to "00", and own-profile checks compare that
        // value with the logged-in id.
        if (bundle != null) {
            userId = bundle.getString("userId");
        } else {
            userId = "00";
        }
        CommonUtils.hideKeyboard(getActivity());
        // Order matters: initRecyclerView creates both view models and mAdapter,
        // setUserPostsObserver observes those view models and notifies that adapter, and the
        // observers have to be in place before getProfileDetail starts the load.
        initRecyclerView();
        setUserPostsObserver();
        setClickListeners();

        getProfileDetail(true);
        setFragmentChangeListener();
        // With location permission the last known location is fetched now; otherwise the request
        // uses code 104 and onRequestPermissionsResult fetches it after a grant.
        if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_COARSE_LOCATION)) {
            getUserLocation();
        } else {
            requestPermissions(PermissionHandler.LOCATION_PERMISSION, 104);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screens added on top may leave the soft keyboard open; it is closed whenever this
        // profile returns to the foreground.
        CommonUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the back-stack listener so later stack changes no longer call stopVideoPlayer or
        // playVideoPlayer on this fragment once its view is gone; the field is cleared so
        // setFragmentChangeListener starts fresh on the next onCreateView.
        FragmentManager fragmentManager = getFragmentManager();
        if (backStackChangedListener != null && fragmentManager != null) {
            fragmentManager.removeOnBackStackChangedListener(backStackChangedListener);
        }
        backStackChangedListener = null;
    }

    /**
     * Builds the list state from scratch: preferences, both view models, paging flags and a new
     * adapter. Runs from onCreateView and again from refreshPage. ViewModelProviders.of(this)
     * returns the same view model instances for the whole life of this fragment, so observers
     * already registered stay attached.
     */
    private void initRecyclerView() {
        prefs = new SharedPrefsHandler(getActivity());
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        profileDetail.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        isRefreshing = false;
        showPostHeader = true;

        String loginUserId = prefs.getUserId();
        // Own profile is detected by comparing the argument id with the logged-in id, ignoring
        // case; for example "AB12" matches "ab12".
        boolean amIMyProfile = userId.equalsIgnoreCase(loginUserId);
        if (amIMyProfile) {
            // Seeds the list from the app-wide profileScreenList cache so the user's own profile
            // shows its last content at once while the reload runs; other users' profiles start
            // empty.
            profileDetail.addAll(MyApplication.get().profileScreenList);
        }
        // The adapter receives the shared list, the location known at this moment (often still
        // empty), both view models, and this fragment twice, once as the profile callback and once
        // as the feed post callback.
        mAdapter = new ProfileAdapter(getContext(), TAG, prefs, userId, amIMyProfile, profileDetail,
                latitude, longitude, viewModel, feedPostActionViewModel, this,
                this);
        binding.recyclerView.setProfileMediaObjects(profileDetail);
        binding.recyclerView.setAdapter(mAdapter);
        // Turns off item animations, so type changes made through changePosTypeAtPosition and
        // single-row notifications redraw in place.
        binding.recyclerView.setItemAnimator(null);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(mLayoutManager);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Full reload: clears the rows and the own-profile cache, notifies the adapter right
            // after clearing so it does not bind removed rows, resets paging, and sets
            // isRefreshing until the new profile list arrives.
            @Override
            public void onRefresh() {
                CommonUtils.playRefreshStartSound(getActivity());
                profileDetail.clear();
                mAdapter.notifyDataSetChanged();
                MyApplication.get().profileScreenList.clear();
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                isRefreshing = true;
                showPostHeader = true;

                getProfileDetail(true);
                CommonUtils.playRefreshStopSound(getActivity());
            }
        });
    }

    /**
     * Registers every LiveData observer against the view lifecycle, so they detach in
     * onDestroyView and are registered again with the next view.
     */
    private void setUserPostsObserver() {
        // Swaps the list for the no-internet layout when the view model reports no connection, and
        // stops the refresh spinner so it does not keep turning.
        viewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean internetAvailable) {
                if (internetAvailable != null) {
                    binding.layoutNoInternet.setVisibility(internetAvailable ? View.GONE : View.VISIBLE);
                    binding.recyclerView.setVisibility(internetAvailable ? View.VISIBLE : View.GONE);
                    if (!internetAvailable) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                }
            }
        });

        // Replaces all rows with the profile sections. For the user's own profile the app-wide
        // cache is refreshed as well. The value is then set back to null, because LiveData sends
        // its latest value again to a newly active observer, and that would rebuild the list a
        // second time. Paging is reset and any earlier Paginate is unbound before the rest of the
        // load chain starts.
        viewModel.profileList.observe(getViewLifecycleOwner(), new Observer<List<ProfileDetail>>() {
            @Override
            public void onChanged(List<ProfileDetail> profileDetailModels) {
                if (profileDetailModels != null) {
                    profileDetail.clear();
                    profileDetail.addAll(profileDetailModels);

                    String loginUserId = prefs.getUserId();
                    boolean amIMyProfile = userId.equalsIgnoreCase(loginUserId);
                    if (amIMyProfile) {
                        MyApplication.get().profileScreenList.clear();
                        MyApplication.get().profileScreenList.addAll(profileDetailModels);
                    }

                    mAdapter.notifyDataSetChanged();
                    viewModel.profileList.setValue(null);

                    offset = 0;
                    loadingInProgress = false;
                    hasLoadedAllItems = false;
                    isRefreshing = false;
                    showPostHeader = true;

                    if (paginate != null) {
                        paginate.unbind();
                    }

                    LogUtil.d("Profile Detail Size: " + profileDetail.size());
                    // Continues the chain only when at least one row came back, because the
                    // gallery step reads the classroom permissions from row 0; own profiles load
                    // social grids first, others go straight to the gallery.
                    if (profileDetail.size() > 0) {
                        mAdapter.getSuggestionsList();
                        if (amIMyProfile) {
                            getSocialGrid();
                        } else {
                            getMyGallery();
                        }
                    }
                }
            }
        });

        // Appends a social grid row without notifying the adapter; it appears at the next
        // notifyDataSetChanged, such as the one after posts arrive. This observer and the next one
        // add a row each time their value changes.
        viewModel.socialGridMentorLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(@Nullable List<GroupUser> userList) {
                if (userList != null) {
                    ProfileDetail socialGrid1 = new ProfileDetail(getResources()
                            .getString(R.string.social_grids) + " " + getResources().getString(R.string.mutual),
                            "", TYPE_SOCIAL_GRID, "", "");
                    socialGrid1.setSocialUsers(userList);
                    profileDetail.add(socialGrid1);
                }
            }
        });

        // Same as the mutual grid above, but titled with the "following" string.
        viewModel.socialGridStudentLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(@Nullable List<GroupUser> userList) {
                if (userList != null) {
                    ProfileDetail socialGrid1 = new ProfileDetail(getResources()
                            .getString(R.string.social_grids) + " " + getResources().getString(R.string.following),
                            "", TYPE_SOCIAL_GRID, "", "");
                    socialGrid1.setSocialUsers(userList);
                    profileDetail.add(socialGrid1);
                }
            }
        });

        // Appends the gallery row; the RowItem's name becomes the photo thumbnail and its code the
        // video thumbnail.
        viewModel.mediaThumbnailLiveData.observe(getViewLifecycleOwner(), new Observer<RowItem>() {
            @Override
            public void onChanged(@Nullable RowItem media) {
                if (media != null) {
                    ProfileDetail gridMembers = new ProfileDetail(getResources()
                            .getString(R.string.social_grids) + " " + getResources().getString(R.string.student),
                            "", TYPE_GALLERY, "", "");
                    gridMembers.setPhotoThumbnail(media.getName());
                    gridMembers.setVideoThumbnail(media.getCode());
                    profileDetail.add(gridMembers);
                }
            }
        });

        // Appends the classroom row, mapping the RowItem fields the same way as the gallery row
        // but with TYPE_CLASSROOM.
        viewModel.classroomThumbnailLiveData.observe(getViewLifecycleOwner(), new Observer<RowItem>() {
            @Override
            public void onChanged(@Nullable RowItem media) {
                if (media != null) {
                    ProfileDetail gridMembers = new ProfileDetail(getResources()
                            .getString(R.string.social_grids) + " " + getResources().getString(R.string.student),
                            "", TYPE_CLASSROOM, "", "");
                    gridMembers.setPhotoThumbnail(media.getName());
                    gridMembers.setVideoThumbnail(media.getCode());
                    profileDetail.add(gridMembers);
                }
            }
        });

        // Any non-null value, true or false, adds the posts header row, and only the first one per
        // load because showPostHeader is then cleared. getResources throws when the fragment is no
        // longer attached, which the catch logs.
        feedPostActionViewModel.isPostAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean postAvailable) {
                if (postAvailable != null) {
                    if (showPostHeader) {
                        try {
                            ProfileDetail socialGrid1 = new ProfileDetail(getResources()
                                    .getString(R.string.my_posts),
                                    "", TYPE_NO_POST_AVAILABLE, "", "");
                            profileDetail.add(socialGrid1);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                        showPostHeader = false;
                    }
                }
            }
        });

        // Turns each delivered FeedPost into a post row and appends it after the rows already in
        // the list, so each page follows the previous one.
        feedPostActionViewModel.postsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<FeedPost>>() {
            @Override
            public void onChanged(@Nullable List<FeedPost> objects) {
                if (objects != null) {

                    for (int i = 0; i < objects.size(); i++) {
                        ProfileDetail postDetail = new ProfileDetail("POSTS", "",
                                TYPE_POST_NO_MEDIA, "", "");

                        // Admin posts are typed by media count alone. One media uses its
                        // isSelected flag to choose between the single-media and autoplay types.
                        // Two media, or three and more, compare the first item's height with its
                        // width: taller gives the plain type, wider gives the _LAND type, and
                        // equal sides fall back to the plain type. Example: two media, first 1080
                        // wide by 720 high, gives TYPE_ADMIN_TWO_MEDIA_LAND.
                        if (objects.get(i).isAdmin()) {
                            if (objects.get(i).getMediaFiles().size() == 0) {
                                postDetail.setType(TYPE_ADMIN_NO_MEDIA);
                            } else if (objects.get(i).getMediaFiles().size() == 1) {
                                if (objects.get(i).getMediaFiles().get(0).isSelected()) {
                                    postDetail.setType(TYPE_ADMIN_ONE_MEDIA);
                                } else {
                                    postDetail.setType(TYPE_ADMIN_VIDEO_AUTOPLAY);
                                }
                            } else if (objects.get(i).getMediaFiles().size() == 2) {
                                if (objects.get(i).getMediaFiles().get(0).getImageHeight() >
                                        objects.get(i).getMediaFiles().get(0).getImageWidth()) {
                                    postDetail.setType(TYPE_ADMIN_TWO_MEDIA);
                                } else if (objects.get(i).getMediaFiles().get(0).getImageWidth() >
                                        objects.get(i).getMediaFiles().get(0).getImageHeight()) {
                                    postDetail.setType(TYPE_ADMIN_TWO_MEDIA_LAND);
                                } else {
                                    postDetail.setType(TYPE_ADMIN_TWO_MEDIA);
                                }
                            } else if (objects.get(i).getMediaFiles().size() >= 3) {
                                if (objects.get(i).getMediaFiles().get(0).getImageHeight() >
                                        objects.get(i).getMediaFiles().get(0).getImageWidth()) {
                                    postDetail.setType(TYPE_ADMIN_THREE_MEDIA);
                                } else if (objects.get(i).getMediaFiles().get(0).getImageWidth() >
                                        objects.get(i).getMediaFiles().get(0).getImageHeight()) {
                                    postDetail.setType(TYPE_ADMIN_THREE_MEDIA_LAND);
                                } else {
                                    postDetail.setType(TYPE_ADMIN_THREE_MEDIA);
                                }
                            }
                        } else {
                            if (objects.get(i).getMediaFiles().size() == 0) {
                                postDetail.setType(TYPE_POST_NO_MEDIA);
                            } else if (objects.get(i).isAutoGenerated() && objects.get(i).getSharedByUser() != null
                                    && objects.get(i).getSharedCourseSessionName().trim().length() == 0) {
                                postDetail.setType(TYPE_ADMIN_GROUP_SESSION);
                            } else if (objects.get(i).getSharedCourseSessionName().trim().length() > 0) {
                                postDetail.setType(TYPE_MEDIA_AUTOSCROLL);
                            } else if (objects.get(i).getMediaFiles().size() == 1) {
                                if (objects.get(i).getMediaFiles().get(0).isSelected()) {
                                    postDetail.setType(TYPE_POST_ONE_MEDIA);
                                } else {
                                    postDetail.setType(TYPE_VIDEO_AUTOPLAY);
                                }
                            } else if (objects.get(i).getMediaFiles().size() == 2) {
                                if (objects.get(i).getMediaFiles().get(0).getImageHeight() >
                                        objects.get(i).getMediaFiles().get(0).getImageWidth()) {
                                    postDetail.setType(TYPE_POST_TWO_MEDIA);
                                } else if (objects.get(i).getMediaFiles().get(0).getImageWidth() >
                                        objects.get(i).getMediaFiles().get(0).getImageHeight()) {
                                    postDetail.setType(TYPE_POST_TWO_MEDIA_LAND);
                                } else {
                                    postDetail.setType(TYPE_POST_TWO_MEDIA);
                                }
                            } else if (objects.get(i).getMediaFiles().size() >= 3) {
                                if (objects.get(i).getMediaFiles().get(0).getImageHeight() >
                                        objects.get(i).getMediaFiles().get(0).getImageWidth()) {
                                    postDetail.setType(TYPE_POST_THREE_MEDIA);
                                } else if (objects.get(i).getMediaFiles().get(0).getImageWidth() >
                                        objects.get(i).getMediaFiles().get(0).getImageHeight()) {
                                    postDetail.setType(TYPE_POST_THREE_MEDIA_LAND);
                                } else {
                                    postDetail.setType(TYPE_POST_THREE_MEDIA);
                                }
                            }
                        }
                        postDetail.setFeedPost(objects.get(i));
                        profileDetail.add(postDetail);

                        // Runs after the first post of a delivery is appended: the adapter is
                        // notified, the list scrolls to the last row, and the flag is cleared so
                        // later posts in the same loop do not scroll again.
                        try {
                            if (shouldScrollToPosts) {
                                mAdapter.notifyDataSetChanged();
                                if (profileDetail.size() > 0) {
                                    binding.recyclerView.smoothScrollToPosition(profileDetail.size() - 1);
                                }
                                shouldScrollToPosts = false;
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }

                    // An empty page sets hasLoadedAllItems so Paginate stops calling onLoadMore.
                    // The value is reset to null so that redelivery to a re-attached observer does
                    // not append the same posts twice.
                    mAdapter.notifyDataSetChanged();
                    if (objects.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                    feedPostActionViewModel.postsLiveDataList.setValue(null);
                }
            }
        });
    }

    /**
     * Starts the load chain; the rows themselves arrive through the profileList observer, not
     * through this handler. The progress dialog appears only when resetRecords is false or the
     * list is empty. Example: reopening your own profile with cached rows and resetRecords true
     * shows no dialog, while a swipe refresh, which empties the list first, shows it. Both
     * outcomes stop the dialog and the refresh spinner.
     */
    private void getProfileDetail(boolean resetRecords) {
        hideNotificationPopUp();
        viewModel.getUserProfile(userId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                if (!resetRecords || profileDetail.size() == 0) {
                    CommonUtils.showProgressDialog(getActivity());
                }
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
                binding.swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                binding.swipeRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Grid results arrive through the two social grid observers. The gallery step runs whether
     * this call succeeds or fails, so a failed grid request does not stop the posts from loading.
     */
    private void getSocialGrid() {
        viewModel.getSocialGrids(userId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String message) {
                getMyGallery();
            }

            @Override
            public void onSuccess() {
                getMyGallery();
            }
        });
    }

    /**
     * Both outcomes check row 0's classroom permissions. If neither is granted the chain skips to
     * posts; otherwise the classroom loads first. If the list is empty, for example after a
     * refresh has cleared it in the meantime, get(0) throws, the catch logs it, and the chain ends
     * here.
     */
    private void getMyGallery() {
        viewModel.getMyGallery(userId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String message) {
                try {
                    boolean myClassroom = profileDetail.get(0).isMyClassroomPermission();
                    boolean purchasedClassroom = profileDetail.get(0).isPurchasedClassroomPermission();

                    if (!myClassroom && !purchasedClassroom) {
                        getUserPosts();
                    } else {
                        getMyClassroom();
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onSuccess() {
                try {
                    boolean myClassroom = profileDetail.get(0).isMyClassroomPermission();
                    boolean purchasedClassroom = profileDetail.get(0).isPurchasedClassroomPermission();

                    if (!myClassroom && !purchasedClassroom) {
                        getUserPosts();
                    } else {
                        getMyClassroom();
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * The classroom step always moves on to the posts, whatever its result.
     */
    private void getMyClassroom() {
        viewModel.getMyClassroom(userId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String message) {
                getUserPosts();
            }

            @Override
            public void onSuccess() {
                getUserPosts();
            }
        });
    }

    /**
     * Requests the first page of "profile" posts for this user; offset is 0 here because the
     * profileList observer has just reset it. The rows are added by postsLiveDataList; this
     * handler only resets paging. If the first page fails, no Paginate is attached and no further
     * pages load.
     */
    private void getUserPosts() {
        feedPostActionViewModel.getFeedsList("profile", "", userId,
                limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess() {
                        offset = 0;
                        loadingInProgress = false;
                        hasLoadedAllItems = false;
                        isRefreshing = false;

                        // new Handler() takes the looper of the thread it is created on, which is
                        // the main thread here, so getPaginationList runs on the UI thread about
                        // one second after the first page succeeds.
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPaginationList();
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Paginate calls onLoadMore when the list is scrolled to within 2 rows of its end, provided
     * isLoading and hasLoadedAllItems both return false. addLoadingListItem(false) keeps Paginate
     * from inserting its own loading row into the adapter, which would shift the positions this
     * fragment passes around.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                if (!isRefreshing) {
                    // The offset moves forward before the request: 0, then 10, then 20 with limit
                    // 10.
                    offset = offset + limit;
                    feedPostActionViewModel.getFeedsList("profile", "",
                            userId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    // Whether isLoading blocks repeat triggers depends on the view
                                    // model calling onShowProgress before the request goes out.
                                    loadingInProgress = true;
                                }

                                @Override
                                public void onError(String message) {
                                    // Rolls the offset back on failure, for example from 20 to 10,
                                    // so the next trigger asks for the same page again.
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
                return loadingInProgress;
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

        // Back pops the top entry of the fragment manager that holds this fragment;
        // preventMultipleClicks guards against a double tap popping twice.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                getFragmentManager().popBackStack();
            }
        });

        // The new-data banner runs the same full reload as a swipe refresh, without the refresh
        // sounds; getProfileDetail hides the banner again.
        binding.txtNewDataAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                profileDetail.clear();
                MyApplication.get().profileScreenList.clear();
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                isRefreshing = true;
                showPostHeader = true;

                mAdapter.notifyDataSetChanged();
                getProfileDetail(true);
            }
        });

        // The camera icon is handled by the host activity only when it is MainActivity; in any
        // other host the tap does nothing beyond the animation.
        binding.ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onCameraIconClick();
                }
            }
        });
    }

    /**
     * Opens the system picker for external images with request code GALLERY; onActivityResult then
     * sends the chosen Uri to the cropper. Also called after a storage permission grant (code
     * 100).
     */
    public void choosePhotoFromGallery() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * Adds the in-app CameraFragment over this screen with single selection and no auto-crop, with
     * this fragment as its callback; the chosen file comes back through onMediaSelected. A null
     * fragment manager or a failed commit is caught and logged.
     */
    private void takePhotoFromCamera() {
        if (dialog != null) {
            dialog.dismiss();
        }

        try {
            boolean multiSelectOption = false;
            boolean autoCrop = false;

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment cameraFragment = CameraFragment.newInstance(TAG, multiSelectOption, autoCrop);
            ((CameraFragment) cameraFragment).setCameraCallback(this);
            fragmentTransaction.add(R.id.container, cameraFragment)
                    .addToBackStack(cameraFragment.getClass().getSimpleName())
                    .commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The client is created once and reused. The method returns quietly when neither fine nor
     * coarse location is granted. getLastLocation can return null when the device has no cached
     * fix, which leaves latitude and longitude empty. Registering the listener with the activity
     * ties it to that activity's lifecycle.
     */
    private void getUserLocation() {
        try {
            if (fusedLocationClient == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());
                                mAdapter.updateUserLocation(latitude, longitude);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each code resumes the action that asked for the permission: 100 the gallery, 101 the
        // camera, 104 location and 105 local contacts (contact type 3). Only the first result is
        // checked, and a denial shows a toast.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getUserLocation();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_location_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 105:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int contactType = 3;
                    redirectToSocialContacts(contactType);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_contact_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result ends handling for every request code, including the crop screen, so
        // backing out of cropping leaves the profile picture unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // Gallery and camera results both feed the crop screen with rotation and flipping
        // disabled; start(getContext(), this) sends the crop result back to this fragment's
        // onActivityResult.
        if (requestCode == GALLERY) {
            if (data != null) {
                try {
                    Uri contentURI = data.getData();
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
                // The camera path is compressed before cropping, and the compressed file is passed
                // to the cropper as a file Uri.
                Uri photoURI = Uri.parse(currentPhotoPath);

                String filePath = ImageUtil.compressImage(getActivity(), photoURI.toString());
                Uri uri = Uri.fromFile(new File(filePath));

                CropImage.activity(uri)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped image is compressed again and shown in ViewProfilePicFragment as an
            // upload preview (GIF allowed, profile picture mode) with this fragment as listener;
            // the user's choice then comes back through onUploadProfilePicClick or
            // onCloseProfilePicClick.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                boolean isGifAllowed = true;
                boolean isProfilePic = true;

                Fragment fragment = ViewProfilePicFragment.newInstance(this,
                        ImageUtil.compressImage(getActivity(), resultUri.toString()),
                        isGifAllowed, isProfilePic);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged; the user stays on this screen without a message.
                Exception error = result.getError();
                LogUtil.e(error.getMessage());
            }
        }
    }

    /**
     * Pops the activity-level back stack, which removes the preview added by onActivityResult or
     * onViewProfileProfilePicClick.
     */
    @Override
    public void onCloseProfilePicClick(String bitmapPath) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Checks the network before anything else; without it only a toast is shown and the preview
     * stays open. Otherwise the preview is closed, the image is uploaded, and the returned URL is
     * saved as profile_picture_url through updateProfile. The adapter's uploading flag is set at
     * start and cleared on every final outcome: upload error, profile update error or success.
     */
    @Override
    public void onUploadProfilePicClick(String bitmapPath) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            getActivity().getSupportFragmentManager().popBackStack();
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_image_is_uploaded),
                    Toast.LENGTH_SHORT).show();
            new CloudinaryHelper().uploadImageResource(bitmapPath, "YOUR_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    mAdapter.uploadingImage(true);
                }

                @Override
                public void onFinish(final String imageUrl) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("profile_picture_url", imageUrl);

                    viewModel.updateProfile(userId, params, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            mAdapter.uploadingImage(true);
                        }

                        @Override
                        public void onError(String message) {
                            mAdapter.uploadingImage(false);
                        }

                        @Override
                        public void onSuccess() {
                            mAdapter.uploadingImage(false);
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    mAdapter.uploadingImage(false);
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooser for the profile picture source: the positive button is the gallery and the negative
     * one the camera. Each checks its permission first and otherwise requests it with code 100 or
     * 101, so onRequestPermissionsResult continues the same action after a grant.
     */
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
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, 101);
                }
            }
        });
        dialog.show();
    }

    /**
     * blockStatus is passed on unchanged; after a successful block or unblock the profile screen
     * is popped, and a failure does nothing visible.
     */
    @Override
    public void onProfileBlockUserClick(ProfileDetail profileDetail, boolean blockStatus) {
        viewModel.blockUser(userId, blockStatus, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess() {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Reports this profile with type "profile" and position 0; when the report finishes, its
     * callback pops the top back-stack entry.
     */
    @Override
    public void onProfileReportUserClick(ProfileDetail profileDetail) {
        Fragment fragment = ReportAbuseFragment.newInstance(userId, "profile", 0,
                (reportedId, reportType, reportedPosition) -> getFragmentManager().popBackStack());
        getFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Reads the "profilePicture" key from the header's extra JSON and opens it in view-only mode
     * (no GIF, not profile picture mode). A missing key throws JSONException, so nothing opens.
     */
    @Override
    public void onViewProfileProfilePicClick(ProfileDetail profileDetail) {
        String extra = profileDetail.getExtra();
        if (extra != null && extra.trim().length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                String img = jsonObject.getString("profilePicture");

                boolean isGifAllowed = false;
                boolean isProfilePic = false;

                Fragment fragment = ViewProfilePicFragment.newInstance(this, img,
                        isGifAllowed, isProfilePic);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Optimistic follow toggle on the header row, redrawn before the request is sent; a failed
     * request does not undo it. Following sends "unfollow" and clears both flags. A private
     * profile with a pending request sends "cancel_request" and clears both. Anything else sends
     * "follow": a private profile becomes request sent, a public one becomes following. Example: a
     * private profile with no pending request ends with requestSent true and
     * followUserRequest("follow").
     */
    @Override
    public void onUserFollowClick(ProfileDetail profileDetail) {

        String followAction = "follow";
        if (profileDetail.isFollowing()) {
            followAction = "unfollow";
            profileDetail.setFollowing(false);
            profileDetail.setRequestSent(false);
            mAdapter.notifyItemChanged(0);
        } else {
            if (profileDetail.isPrivate() && profileDetail.isRequestSent()) {
                followAction = "cancel_request";
                profileDetail.setFollowing(false);
                profileDetail.setRequestSent(false);
                mAdapter.notifyItemChanged(0);

            } else {
                if (profileDetail.isPrivate()) {
                    profileDetail.setFollowing(false);
                    profileDetail.setRequestSent(true);
                } else {
                    profileDetail.setFollowing(true);
                    profileDetail.setRequestSent(false);
                }
                mAdapter.notifyItemChanged(0);
            }
        }

        // The profile's privacy chooses the endpoint: private profiles go through
        // followUserRequest, public ones through followPublicUserRequest.
        if (profileDetail.isPrivate()) {
            feedPostActionViewModel.followUserRequest(userId, followAction, new CustomProgressDialog.ProgressDialogHandler() {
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
            feedPostActionViewModel.followPublicUserRequest(userId, followAction, new CustomProgressDialog.ProgressDialogHandler() {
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

    @Override
    public void onFollowCountClick(ProfileDetail profileDetail, String followType) {
        // On the user's own profile the counts in the header's extra JSON are copied into the
        // app-wide counters before the list opens; blank or missing values leave the stored
        // counters as they were.
        String loginUserId = prefs.getUserId();
        boolean amIMyProfile = userId.equalsIgnoreCase(loginUserId);

        if (amIMyProfile) {
            String extra = profileDetail.getExtra();
            if (extra != null && extra.trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    String requests = CommonUtils.checkKeyStringExists(jsonObject, "followRequests");
                    String followerCount = CommonUtils.checkKeyStringExists(jsonObject, "followerCount");
                    String followingCount = CommonUtils.checkKeyStringExists(jsonObject, "followingCount");

                    if (requests.trim().length() > 0) {
                        MyApplication.get().requests = Integer.parseInt(requests);
                    }

                    if (followerCount.trim().length() > 0) {
                        MyApplication.get().followers = Integer.parseInt(followerCount);
                    }

                    if (followingCount.trim().length() > 0) {
                        MyApplication.get().following = Integer.parseInt(followingCount);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // This fragment is the list's refresh listener, so the list can call refreshPage to
        // rebuild this profile.
        Fragment fragment = FollowerFollowingFragment.newInstance(TAG, userId, followType);
        ((FollowerFollowingFragment) fragment).setRefreshPageListener(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onAboutMeSaveClick(String postData) {
        try {
            // postData is expected to be a flat JSON object of string values; Gson turns it into
            // the map sent by updateProfileDetail, and a parse failure is only logged.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> hashMap = new Gson().fromJson(postData, type);
            updateProfileDetail(hashMap);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onEducationSaveClick(String postData) {
        try {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> hashMap = new Gson().fromJson(postData, type);

            // The date goes from the display pattern to the request pattern given here, for
            // example "05-Mar-2001" to "2001-03-05".
            if (hashMap.containsKey("dob")) {
                String selectedDate = hashMap.get("dob");
                String requestedDate = CommonUtils.changeDateFormat(selectedDate, "dd-MMM-yyyy",
                        "yyyy-MM-dd");
                hashMap.put("dob", requestedDate);
            }

            try {
                // A blank school name stops the save with a toast. A null value throws inside the
                // inner try, is logged, and the save still goes ahead.
                if (hashMap.containsKey("school_name")) {
                    String schoolName = hashMap.get("school_name");
                    if (schoolName.trim().length() == 0) {
                        Toast.makeText(getActivity(), R.string.school_name_cannot_be_empty,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (NullPointerException e) {
                LogUtil.e(e.getMessage());
            }

            updateProfileDetail(hashMap);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onParentOccupationSaveClick(String postData) {
        try {
            // Parent occupation fields are sent exactly as parsed, with no date or required-field
            // handling.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> hashMap = new Gson().fromJson(postData, type);
            updateProfileDetail(hashMap);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onMentorSaveClick(String postData) {
        try {
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> hashMap = new Gson().fromJson(postData, type);
            // Mentor details convert the date of birth like the education form but have no school
            // name check.
            if (hashMap.containsKey("dob")) {
                String selectedDate = hashMap.get("dob");
                String requestedDate = CommonUtils.changeDateFormat(selectedDate, "dd-MMM-yyyy",
                        "yyyy-MM-dd");
                hashMap.put("dob", requestedDate);
            }

            updateProfileDetail(hashMap);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Opens the hobby picker with the ids already chosen. The row's description holds a JSON array
     * of objects with an "id" key, and those ids are joined with commas, for example
     * [{"id":"4"},{"id":"9"}] gives "4,9". Without a network connection only a toast is shown.
     */
    @Override
    public void onHobbiesSpinnerSelection(ProfileDetail profileDetail, List<RowItem> hobbiesList, int position) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            try {
                JSONArray jsonArray = new JSONArray(profileDetail.getDescription());
                String selectedIds = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (selectedIds.trim().length() == 0) {
                        selectedIds = selectedIds + jsonArray.getJSONObject(i).getString("id");
                    } else {
                        selectedIds = selectedIds + "," + jsonArray.getJSONObject(i).getString("id");
                    }
                }

                Fragment fragment = MultiSelectHobbies.newInstance(TAG, selectedIds, new MultiSelectHobbies.MultiSelectPopUpListener() {
                    @Override
                    public void onMultiSelectPopupItemClick(String selectedIds, String extraValue1, List<RowItem> selectedValuesList,
                                                            int spinnerPosition, String extraValue2) {

                        // After the picker closes, the row's description is rebuilt as
                        // [{"title","id"}] objects so it can be read again the next time;
                        // ProfileFragment.this is needed because the parameter profileDetail hides
                        // the field. The server update runs even if building the JSON fails, and
                        // its callbacks are empty.
                        JSONArray jsonArray = new JSONArray();
                        try {
                            for (RowItem rowItem : selectedValuesList) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("title", rowItem.getName());
                                jsonObject.put("id", rowItem.getCode());
                                jsonArray.put(jsonObject);
                            }
                            ProfileFragment.this.profileDetail.get(position).setDescription(jsonArray.toString());
                            mAdapter.notifyItemChanged(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        viewModel.updateHobbies(userId, selectedIds, new CustomProgressDialog.ProgressDialogHandler() {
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
                });
                getFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stacks a new ProfileFragment for the tapped grid user on top of this one, using add so this
     * profile stays underneath.
     */
    @Override
    public void onSocialGridUserClick(GroupUser user, int position, boolean isFollowing) {
        Fragment fragment = ProfileFragment.newInstance(user.getId(), user.getProfileType());
        getFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * The gallery needs the "profileType" key from the header's extra JSON, capitalized; if the
     * key is missing a JSONException is thrown and nothing opens.
     */
    @Override
    public void onMyGalleryClick(ProfileDetail profileDetail, int position, boolean allowEditing) {
        if (this.profileDetail.size() > 0) {
            String extra = this.profileDetail.get(0).getExtra();
            if (extra != null && extra.trim().length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    String userType = CommonUtils.capitalizeString(jsonObject.getString("profileType"));
                    Fragment fragment = MyGalleryFragment.newInstance(userId, userType, allowEditing);
                    getFragmentManager().beginTransaction()
                            .add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMyClassroomClick(ProfileDetail profileDetail, int position, boolean allowEditing) {
        // Passes both classroom permissions from the header row (index 0), the same flags that
        // decided whether the classroom step loaded.
        Fragment fragment = MyClassroomFragment.newInstance(userId,
                this.profileDetail.get(0).isMyClassroomPermission(),
                this.profileDetail.get(0).isPurchasedClassroomPermission(),
                allowEditing);
        getFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onSyncContactsClick(ProfileDetail profileDetail, int position) {
        // 0: Facebook, 1: LinkedIn, 2: Google, 3: local contacts
        switch (position) {
            case 0:
            case 1:
            case 2:
                redirectToSocialContacts(position);
                break;

            // Local contacts need the contacts permission; without it ContactPermissionFragment is
            // shown, and the other three sources open directly.
            case 3:
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.READ_CONTACTS)) {
                    redirectToSocialContacts(position);
                } else {
                    Fragment fragment = ContactPermissionFragment.newInstance();
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commit();
                }
                break;
        }
    }

    /**
     * Only scrolls the list to the given row; the adapter is not notified here.
     */
    @Override
    public void notifyViewHolderDataChanged(int position) {
        binding.recyclerView.scrollToPosition(position);
    }

    /**
     * Sends the edited fields with this profile's id; the callbacks are empty, so the screen is
     * not reloaded and the user sees no result message. Without a network connection a toast is
     * shown and nothing is sent.
     */
    private void updateProfileDetail(HashMap<String, String> hashMap) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            try {
                LogUtil.d("HashMap: " + hashMap);
                viewModel.updateProfile(userId, hashMap, new CustomProgressDialog.ProgressDialogHandler() {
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
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPostAdvertisementClick(FeedPost advertisement, int position) {

    }

    @Override
    public void onPostAdvertisementVisible(FeedPost advertisement, int position) {

    }

    @Override
    public void onPostMenuButtonClick(FeedPost post, View view, int position) {
        // Shows the post's popup menu with this fragment as listener; the selected item comes back
        // through onPostMenuOptionClick together with the row position.
        CommonUtils.showProfilePopupMenu(getActivity(), view, post,
                position, this);
    }

    @Override
    public void onPostMenuOptionClick(FeedPost post, int menuPosition, int menuItemId) {
        switch (menuItemId) {
            // Delete goes through a confirmation dialog in delete mode (no text field); the row is
            // removed only after the server confirms.
            case R.id.action_delete:
                showActionAlert(getString(R.string.delete), getString(R.string.delete_feed_post_confirmation),
                        post, menuPosition, false);
                break;

            case R.id.action_edit:
                // fragment is declared inside this case, but its scope is the whole switch block,
                // so the report case below assigns and uses the same variable. Shared posts open
                // the shared-post editor and the rest open the normal editor; both get
                // menuPosition so onPostUpdated can refresh that row.
                Fragment fragment;
                if (post.getSharedByUser() != null) {
                    fragment = EditSharedPostFragment.newInstance(TAG, post.getSharedGroupId(),
                            post.getSharedPostGroupType(), post.getShareWithId(), post.getId(), menuPosition);
                    ((EditSharedPostFragment) fragment).setPostUpdateCallback(this);
                } else {
                    fragment = EditFeedPostFragment.newInstance(TAG, post.getSharedGroupId(), post.getId(), menuPosition);
                    ((EditFeedPostFragment) fragment).setPostUpdateCallback(this);
                }
                getFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
                break;

            case R.id.action_hide:
                feedPostActionViewModel.hidePostFromFeed(post.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    // The row disappears only after the server confirms the hide.
                    @Override
                    public void onSuccess() {
                        mAdapter.removeItemAtPosition(menuPosition);
                    }
                });
                break;

            case R.id.action_report:
                fragment = ReportAbuseFragment.newInstance(post.getId(), "status", menuPosition,
                        (reportedId, reportType, reportedPosition) -> mAdapter.removeItemAtPosition(reportedPosition));
                getFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
                break;

            case R.id.action_unfollow:
                // The target is the user who shared the post if there is one, otherwise its
                // author; a post with neither is ignored.
                if (post.getSharedByUser() != null) {
                    handleFollowUnfollowAction(post, post.getSharedByUser(), menuPosition);
                } else if (post.getUser() != null) {
                    handleFollowUnfollowAction(post, post.getUser(), menuPosition);
                }
                break;

            // Success clears the tag on the row, and the view model separately returns the updated
            // post to replace that row's data.
            case R.id.action_untag:
                feedPostActionViewModel.untagUserFromPost(post.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess() {
                        mAdapter.untagItemAtPosition(menuPosition);
                    }
                }, new FeedPostActionViewModel.UpdateUntagModelValue() {
                    @Override
                    public void onUserUntagged(FeedPost feedPost) {
                        mAdapter.updatePostItemAtPosition(menuPosition, feedPost);
                    }
                });
                break;
        }
    }

    /**
     * Uses the same sharer-or-author target as the menu; handleFollowUnfollowAction decides
     * between following and unfollowing from that user's current isFollowing flag.
     */
    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost post, int position) {
        if (post.getSharedByUser() != null) {
            handleFollowUnfollowAction(post, post.getSharedByUser(), position);
        } else if (post.getUser() != null) {
            handleFollowUnfollowAction(post, post.getUser(), position);
        }
    }

    @Override
    public void onPostDescriptionClick(FeedPost post, int position) {
        if (post.getShareType().equalsIgnoreCase("course")) {
            Fragment fragment = ViewCourseFragment.newInstance(post.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else if (post.getShareType().equalsIgnoreCase("session")) {
            Fragment fragment = ViewSessionFragment.newInstance(post.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else if (post.isAutoGenerated() && post.getRedirectionId().trim().length() > 0) {
            boolean shouldCloseScreen = true;
            Fragment fragment = ViewGroupFragment.newInstance(post.getRedirectionId(), shouldCloseScreen);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onPostMediaClick(FeedPost post, int selectedFilePosition, int position) {
        // The same condition that gives a row the group session type: such posts open the group
        // named by the trimmed sharedGroupId instead of a media viewer.
        if (post.isAutoGenerated() && post.getSharedByUser() != null
                && post.getSharedCourseSessionName().trim().length() == 0) {
            Fragment fragment = ViewGroupFragment.newInstance(post.getSharedGroupId().trim(), false);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else {
            String screenType = (post.isAdvertisement() || post.isAutoGenerated()) ? "Admin" : TAG;
            if (post.isBirthdayPost() || post.isWelcomePost()) {
                screenType = "WelcomePost";
            }
            // The current video progress is passed so the pager can continue from the same point.
            // Each callback works on the row position captured at tap time, which can be out of
            // date if rows above it were removed in the meantime.
            Fragment fragment = ViewPagerFragment.newInstance(screenType, post.getMediaFiles(), post.getId(),
                    selectedFilePosition, binding.recyclerView.getVideoProgress(), true, post.isAdmin(),
                    new ViewPagerFragment.MediaPostUpdateCallback() {
                        @Override
                        public void onMediaPostReported() {
                            mAdapter.removeItemAtPosition(position);
                        }

                        @Override
                        public void onMediaUnfollowClicked() {
                            if (post.getSharedByUser() != null) {
                                handleFollowUnfollowAction(post, post.getSharedByUser(), position);
                            } else if (post.getUser() != null) {
                                handleFollowUnfollowAction(post, post.getUser(), position);
                            }
                        }

                        @Override
                        public void updateFeedPostCounters(RowItem rowItem) {
                            // Copies like state and counts from the pager into the same post
                            // object, then redraws its row.
                            if (rowItem != null) {
                                post.setPostLiked(rowItem.isLiked());
                                post.setLikeCount(rowItem.getLikeCount());
                                post.setCommentsCount(rowItem.getCommentCount());
                                post.setShareCount(rowItem.getShareCount());
                                mAdapter.updatePostItemAtPosition(position, post);
                            }
                        }

                        @Override
                        public void updateMediaList(List<RowItem> mediaFiles) {
                            mAdapter.updateMediaFiles(position, mediaFiles);
                        }

                        @Override
                        public void onMediaScreenDismiss() {
                            // Video playback on this list resumes once the media screen closes.
                            binding.recyclerView.resumeVideo();
                        }
                    });
            getFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onPostLikeButtonClick(final FeedPost post, final int position) {
        boolean postLikedStatus = post.isPostLiked();
        // The like state is flipped in the adapter before the request, and a failure does not undo
        // it.
        mAdapter.changeLikeStatusAtPosition(position, !postLikedStatus);

        // Resumes video playback 100 ms after the row redraw.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        binding.recyclerView.resumeVideo();
                    }
                }, 100);

        feedPostActionViewModel.likePostFromFeed(post.getId(), post.isPostLiked(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess() {
                // Emits notification type 3 with the post id to other users through the activity.
                emitDataToSocket(3, post.getId(),
                        "", "", "");
            }
        });
    }

    @Override
    public void onPostCommentButtonClick(final FeedPost post, final int position, boolean inputKeyboard) {
        // The comments screen gets the post and its position, and this fragment as update
        // callback, so changed counts come back through onPostLikeCommentShareCountChanged.
        Fragment fragment = FeedPostCommentsFragment.newInstance(TAG, post.getId(), position,
                false, inputKeyboard);
        ((FeedPostCommentsFragment) fragment).setPostUpdateCallback(this);
        ((FeedPostCommentsFragment) fragment).setPostDetail(post);
        getFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost post, View view, int commentPosition) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost post, int commentPosition, int menuItemId) {

    }

    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost post, int position, boolean isClickedOnStatuses) {
        Fragment fragment;
        // isClickedOnStatuses chooses between the status likers list and the list of users who
        // shared.
        if (isClickedOnStatuses) {
            fragment = LikedUsersFragment.newInstance(post.getId(), LikedUsersFragment.TYPE_STATUS, position);
        } else {
            fragment = LikedUsersFragment.newInstance(post.getId(), LikedUsersFragment.TYPE_SHARED, position);
        }
        ((LikedUsersFragment) fragment).setPostUpdateCallback(this);
        ((LikedUsersFragment) fragment).setPostDetail(post);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostShareButtonClick(FeedPost post, int position) {
        Fragment fragment = FeedPostShareFragment.newInstance(TAG, post.getId(), "");
        ((FeedPostShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String postId = CommonUtils.checkKeyStringExists(jsonObject, "id");
                    emitDataToSocket(9, postId, "", "", response);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
        // Uses replace, not add like the other screens. Replace destroys this fragment's view, so
        // returning from the share screen runs onCreateView again and reloads the whole profile.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem searchItem, int position) {

    }

    @Override
    public void onPostSharedGroupNameClick(FeedPost post, int position) {
        // Opens the group the post was shared into, identified by shareWithId.
        Fragment fragment = ViewGroupFragment.newInstance(post.getShareWithId(), false);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostGroupNameClick(FeedPost post, int position) {
        // Opens the post's own group by its trimmed sharedGroupId.
        Fragment fragment = ViewGroupFragment.newInstance(post.getSharedGroupId().trim(), false);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost post, int position) {
        // Passes the post's five scrapbook text fields to the detail screen in order.
        Fragment fragment = ScrapbookDetailFragment.newInstance(post.getStrWhat(), post.getStrWhen(), post.getStrWhere(),
                post.getStrWho(), post.getStrWhy());
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Callbacks from the edit, comments and likers screens; each applies the change to the row at
     * the position that screen was opened with.
     */
    @Override
    public void onPostUpdated(FeedPost post, int position) {
        mAdapter.updatePostItemAtPosition(position, post);
    }

    @Override
    public void onPostDeleted(FeedPost post, int position) {
        mAdapter.removeItemAtPosition(position);
    }

    @Override
    public void onPostLikeCommentShareCountChanged(FeedPost post, int position) {
        mAdapter.updatePostItemAtPosition(position, post);
    }

    /**
     * Confirmation dialog for a post action. Callers here use only delete mode (showEditText
     * false), where the buttons read delete and cancel. Confirming needs a network connection; the
     * row at position is removed only after the delete succeeds, and mAdapter is checked for null
     * in case the screen was rebuilt in the meantime.
     */
    private void showActionAlert(String title, String description, final FeedPost post,
                                 final int position, final boolean showEditText) {
        final CustomDialog dialog = new CustomDialog(getActivity());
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
        dialog.setEditTextDescription(post.getSharedText());
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (showEditText) {
                        if (dialog.getEditTextDescription().length() == 0) {
                            Toast.makeText(getActivity(), R.string.please_enter_reason_to_report,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    } else {

                        dialog.dismiss();
                        if (post.getSharedByUser() != null) {
                            feedPostActionViewModel.deletePostFromFeed(post.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                }

                                @Override
                                public void onError(String message) {
                                }

                                @Override
                                public void onSuccess() {
                                    if (mAdapter != null) {
                                        mAdapter.removeItemAtPosition(position);
                                    }
                                }
                            });
                        } else {
                            feedPostActionViewModel.deletePostFromFeed(post.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                }

                                @Override
                                public void onError(String message) {
                                }

                                @Override
                                public void onSuccess() {
                                    if (mAdapter != null) {
                                        mAdapter.removeItemAtPosition(position);
                                    }
                                }
                            });
                        }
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
     * Follows or unfollows the post's author or sharer and updates every row by that user. The
     * direction comes from user.isFollowing(). List indexes are used directly as adapter
     * positions, so the list and the adapter have to hold the same rows in the same order.
     */
    private void handleFollowUnfollowAction(FeedPost post, GroupUser user, int selectedPostPosition) {
        // Unfollow: the tapped row's follow, request and invite flags are cleared, using the
        // shared variants when the post has a sharer.
        if (user.isFollowing()) {
            if (post.getSharedByUser() != null) {
                mAdapter.changeSharedFollowStatusAtPosition(selectedPostPosition, false);
                mAdapter.changeSharedRequestStatusAtPosition(selectedPostPosition, false);
                mAdapter.changeSharedInviteStatusAtPosition(selectedPostPosition, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(selectedPostPosition, false);
                mAdapter.changeRequestStatusAtPosition(selectedPostPosition, false);
                mAdapter.changeInviteStatusAtPosition(selectedPostPosition, false);
            }

            // Every other row whose sharer or author id matches, ignoring case, is cleared the
            // same way and its showFollowing set to false. Unless its visibility is "2", "3" or
            // "6", the row also switches to TYPE_DEFAULT. Example: rows 7 and 9 by the same author
            // with visibility "1" and "3": row 7 becomes TYPE_DEFAULT and row 9 keeps its type.
            for (int i = 0; i < profileDetail.size(); i++) {
                if (i != selectedPostPosition) {
                    ProfileDetail pDetail = profileDetail.get(i);
                    if (pDetail.getFeedPost() != null && pDetail.getFeedPost().getSharedByUser() != null &&
                            pDetail.getFeedPost().getSharedByUser().getId().equalsIgnoreCase(user.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, false);
                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        pDetail.getFeedPost().getSharedByUser().setShowFollowing(false);

                        if (pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("3") ||
                                pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("6") ||
                                pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("2")) {

                        } else {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }

                    } else if (pDetail.getFeedPost() != null && pDetail.getFeedPost().getUser() != null &&
                            pDetail.getFeedPost().getUser().getId().equalsIgnoreCase(user.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, false);
                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        pDetail.getFeedPost().getUser().setShowFollowing(false);

                        if (pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("3") ||
                                pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("6") ||
                                pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("2")) {

                        } else {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }
                    }
                }
            }

            // Private accounts are unfollowed through followUserRequest (makeCall false) and
            // public ones through followPublicUserRequest.
            if (user.isPrivate()) {
                handlePrivateFollowRequests(user, "unfollow", false);
            } else {
                handlePublicFollowRequests(user, "unfollow");
            }

            // The tapped post is hidden when its visibility is "2", "3" or "6"; otherwise it turns
            // into the TYPE_POST_UNFOLLOW row, which offers the undo.
            if (post.getPostVisibility().equalsIgnoreCase("3") ||
                    post.getPostVisibility().equalsIgnoreCase("6") ||
                    post.getPostVisibility().equalsIgnoreCase("2")) {
                mAdapter.shouldHidePostItemAtPosition(selectedPostPosition, true);
            } else {
                mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_UNFOLLOW);
            }

        } else {
            // Follow: the tapped row is marked as following, and its request and invite flags are
            // cleared.
            if (post.getSharedByUser() != null) {
                mAdapter.changeSharedFollowStatusAtPosition(selectedPostPosition, true);
                mAdapter.changeSharedRequestStatusAtPosition(selectedPostPosition, false);
                mAdapter.changeSharedInviteStatusAtPosition(selectedPostPosition, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(selectedPostPosition, true);
                mAdapter.changeRequestStatusAtPosition(selectedPostPosition, false);
                mAdapter.changeInviteStatusAtPosition(selectedPostPosition, false);
            }

            // Other rows by the same user are marked as following and get their media-based type
            // back. Rows matched by sharer always get their type back, whatever their visibility;
            // rows matched by author with visibility "2", "3" or "6" are shown again instead.
            for (int i = 0; i < profileDetail.size(); i++) {
                if (i != selectedPostPosition) {
                    ProfileDetail pDetail = profileDetail.get(i);
                    if (pDetail.getFeedPost() != null && pDetail.getFeedPost().getSharedByUser() != null &&
                            pDetail.getFeedPost().getSharedByUser().getId().equalsIgnoreCase(user.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, true);
                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        pDetail.getFeedPost().getSharedByUser().setShowFollowing(true);

                        // Same admin typing as in the posts observer: media count, the isSelected
                        // flag for a single item, and the first item's orientation for two or
                        // more.
                        if (pDetail.getFeedPost().isAdmin()) {
                            if (pDetail.getFeedPost().getMediaFiles().size() == 0) {
                                mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_NO_MEDIA);
                            } else if (pDetail.getFeedPost().getMediaFiles().size() == 1) {
                                if (pDetail.getFeedPost().getMediaFiles().get(0).isSelected()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_ONE_MEDIA);
                                } else {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_VIDEO_AUTOPLAY);
                                }
                            } else if (pDetail.getFeedPost().getMediaFiles().size() == 2) {
                                if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_TWO_MEDIA);
                                } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_TWO_MEDIA_LAND);
                                } else {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_TWO_MEDIA);
                                }
                            } else if (pDetail.getFeedPost().getMediaFiles().size() >= 3) {
                                if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_THREE_MEDIA);
                                } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_THREE_MEDIA_LAND);
                                } else {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_THREE_MEDIA);
                                }
                            }
                        } else {
                            // Same ordinary-post typing as in the posts observer, including the
                            // group session and autoscroll checks before the media count.
                            if (pDetail.getFeedPost().getMediaFiles().size() == 0) {
                                mAdapter.changePosTypeAtPosition(i, TYPE_POST_NO_MEDIA);
                            } else if (pDetail.getFeedPost().isAutoGenerated() && pDetail.getFeedPost().getSharedByUser() != null
                                    && pDetail.getFeedPost().getSharedCourseSessionName().trim().length() == 0) {
                                mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_GROUP_SESSION);
                            } else if (pDetail.getFeedPost().getSharedCourseSessionName().trim().length() > 0) {
                                mAdapter.changePosTypeAtPosition(i, TYPE_MEDIA_AUTOSCROLL);
                            } else if (pDetail.getFeedPost().getMediaFiles().size() == 1) {
                                if (pDetail.getFeedPost().getMediaFiles().get(0).isSelected()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_ONE_MEDIA);
                                } else {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_VIDEO_AUTOPLAY);
                                }
                            } else if (pDetail.getFeedPost().getMediaFiles().size() == 2) {
                                if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_TWO_MEDIA);
                                } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_TWO_MEDIA_LAND);
                                } else {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_TWO_MEDIA);
                                }
                            } else if (pDetail.getFeedPost().getMediaFiles().size() >= 3) {
                                if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_THREE_MEDIA);
                                } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                        pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_THREE_MEDIA_LAND);
                                } else {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_THREE_MEDIA);
                                }
                            }
                        }
                    } else if (pDetail.getFeedPost() != null && pDetail.getFeedPost().getUser() != null &&
                            pDetail.getFeedPost().getUser().getId().equalsIgnoreCase(user.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, true);
                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        pDetail.getFeedPost().getUser().setShowFollowing(true);

                        if (pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("3") ||
                                pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("6") ||
                                pDetail.getFeedPost().getPostVisibility().equalsIgnoreCase("2")) {
                            mAdapter.shouldHidePostItemAtPosition(i, false);
                        } else {
                            if (pDetail.getFeedPost().isAdmin()) {
                                if (pDetail.getFeedPost().getMediaFiles().size() == 0) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_NO_MEDIA);
                                } else if (pDetail.getFeedPost().getMediaFiles().size() == 1) {
                                    if (pDetail.getFeedPost().getMediaFiles().get(0).isSelected()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_ONE_MEDIA);
                                    } else {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_VIDEO_AUTOPLAY);
                                    }
                                } else if (pDetail.getFeedPost().getMediaFiles().size() == 2) {
                                    if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_TWO_MEDIA);
                                    } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_TWO_MEDIA_LAND);
                                    } else {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_TWO_MEDIA);
                                    }
                                } else if (pDetail.getFeedPost().getMediaFiles().size() >= 3) {
                                    if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_THREE_MEDIA);
                                    } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_THREE_MEDIA_LAND);
                                    } else {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_THREE_MEDIA);
                                    }
                                }
                            } else {
                                if (pDetail.getFeedPost().getMediaFiles().size() == 0) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_POST_NO_MEDIA);
                                } else if (pDetail.getFeedPost().isAutoGenerated() && pDetail.getFeedPost().getSharedByUser() != null
                                        && pDetail.getFeedPost().getSharedCourseSessionName().trim().length() == 0) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_ADMIN_GROUP_SESSION);
                                } else if (pDetail.getFeedPost().getSharedCourseSessionName().trim().length() > 0) {
                                    mAdapter.changePosTypeAtPosition(i, TYPE_MEDIA_AUTOSCROLL);
                                } else if (pDetail.getFeedPost().getMediaFiles().size() == 1) {
                                    if (pDetail.getFeedPost().getMediaFiles().get(0).isSelected()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_POST_ONE_MEDIA);
                                    } else {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_VIDEO_AUTOPLAY);
                                    }
                                } else if (pDetail.getFeedPost().getMediaFiles().size() == 2) {
                                    if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_POST_TWO_MEDIA);
                                    } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_POST_TWO_MEDIA_LAND);
                                    } else {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_POST_TWO_MEDIA);
                                    }
                                } else if (pDetail.getFeedPost().getMediaFiles().size() >= 3) {
                                    if (pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_POST_THREE_MEDIA);
                                    } else if (pDetail.getFeedPost().getMediaFiles().get(0).getImageWidth() >
                                            pDetail.getFeedPost().getMediaFiles().get(0).getImageHeight()) {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_POST_THREE_MEDIA_LAND);
                                    } else {
                                        mAdapter.changePosTypeAtPosition(i, TYPE_POST_THREE_MEDIA);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Private accounts are followed through followUserRequestFromPost (makeCall true),
            // public ones through followPublicUserRequest.
            if (user.isPrivate()) {
                handlePrivateFollowRequests(user, "follow", true);
            } else {
                handlePublicFollowRequests(user, "follow");
            }

            // The tapped row is shown again if it was hidden for visibility "2", "3" or "6";
            // otherwise its type is rebuilt from the same media rules as the posts observer.
            if (post.getPostVisibility().equalsIgnoreCase("3") ||
                    post.getPostVisibility().equalsIgnoreCase("6") ||
                    post.getPostVisibility().equalsIgnoreCase("2")) {
                mAdapter.shouldHidePostItemAtPosition(selectedPostPosition, false);
            } else {
                if (post.isAdmin()) {
                    if (post.getMediaFiles().size() == 0) {
                        mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_NO_MEDIA);
                    } else if (post.getMediaFiles().size() == 1) {
                        if (post.getMediaFiles().get(0).isSelected()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_ONE_MEDIA);
                        } else {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_VIDEO_AUTOPLAY);
                        }
                    } else if (post.getMediaFiles().size() == 2) {
                        if (post.getMediaFiles().get(0).getImageHeight() >
                                post.getMediaFiles().get(0).getImageWidth()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_TWO_MEDIA);
                        } else if (post.getMediaFiles().get(0).getImageWidth() >
                                post.getMediaFiles().get(0).getImageHeight()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_TWO_MEDIA_LAND);
                        } else {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_TWO_MEDIA);
                        }
                    } else if (post.getMediaFiles().size() >= 3) {
                        if (post.getMediaFiles().get(0).getImageHeight() >
                                post.getMediaFiles().get(0).getImageWidth()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_THREE_MEDIA);
                        } else if (post.getMediaFiles().get(0).getImageWidth() >
                                post.getMediaFiles().get(0).getImageHeight()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_THREE_MEDIA_LAND);
                        } else {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_THREE_MEDIA);
                        }
                    }
                } else {
                    if (post.getMediaFiles().size() == 0) {
                        mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_NO_MEDIA);
                    } else if (post.isAutoGenerated() && post.getSharedByUser() != null
                            && post.getSharedCourseSessionName().trim().length() == 0) {
                        mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_ADMIN_GROUP_SESSION);
                    } else if (post.getSharedCourseSessionName().trim().length() > 0) {
                        mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_MEDIA_AUTOSCROLL);
                    } else if (post.getMediaFiles().size() == 1) {
                        if (post.getMediaFiles().get(0).isSelected()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_ONE_MEDIA);
                        } else {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_VIDEO_AUTOPLAY);
                        }
                    } else if (post.getMediaFiles().size() == 2) {
                        if (post.getMediaFiles().get(0).getImageHeight() >
                                post.getMediaFiles().get(0).getImageWidth()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_TWO_MEDIA);
                        } else if (post.getMediaFiles().get(0).getImageWidth() >
                                post.getMediaFiles().get(0).getImageHeight()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_TWO_MEDIA_LAND);
                        } else {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_TWO_MEDIA);
                        }
                    } else if (post.getMediaFiles().size() >= 3) {
                        if (post.getMediaFiles().get(0).getImageHeight() >
                                post.getMediaFiles().get(0).getImageWidth()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_THREE_MEDIA);
                        } else if (post.getMediaFiles().get(0).getImageWidth() >
                                post.getMediaFiles().get(0).getImageHeight()) {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_THREE_MEDIA_LAND);
                        } else {
                            mAdapter.changePosTypeAtPosition(selectedPostPosition, TYPE_POST_THREE_MEDIA);
                        }
                    }
                }
            }
        }
    }

    /**
     * makeCall only selects the endpoint: true uses followUserRequestFromPost and false
     * followUserRequest. Both callbacks are empty, so failures are not shown.
     */
    private void handlePrivateFollowRequests(GroupUser user, String action, boolean makeCall) {
        if (makeCall) {
            feedPostActionViewModel.followUserRequestFromPost(user.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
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
            feedPostActionViewModel.followUserRequest(user.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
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
     * Same request as the three-argument form with makeCall false.
     */
    private void handlePrivateFollowRequests(GroupUser user, String action) {
        feedPostActionViewModel.followUserRequest(user.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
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
     * Follow or unfollow request for a public account; the result is not shown to the user.
     */
    private void handlePublicFollowRequests(GroupUser user, String action) {
        feedPostActionViewModel.followPublicUserRequest(user.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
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
     * Can be called by the host as well as the back-stack listener; the null check covers calls
     * made before onCreateView has created the binding.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lets the host push new follow counts. They apply only to the matching profile id, compared
     * ignoring case, and only when the header row exists. The counts are written into the header's
     * extra JSON as numbers and row 0 is redrawn; a missing or malformed extra throws inside the
     * try and is logged.
     */
    public void updateRequestCount(String userId, int requests, int followers, int following) {
        if (binding != null && profileDetail != null && profileDetail.size() > 0 && userId.equalsIgnoreCase(this.userId)) {
            try {
                JSONObject jsonObject = new JSONObject(profileDetail.get(0).getExtra());
                jsonObject.put("followRequests", requests);
                jsonObject.put("followerCount", followers);
                jsonObject.put("followingCount", following);
                profileDetail.get(0).setExtra(jsonObject.toString());
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(0);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    private void setFragmentChangeListener() {
        try {
            // The listener keeps the fragment manager from this call. getFragmentManager returns
            // null when the fragment is not attached, and the NullPointerException that follows is
            // caught and logged.
            final FragmentManager fragmentManager = getFragmentManager();
            if (backStackChangedListener != null) {
                fragmentManager.removeOnBackStackChangedListener(backStackChangedListener);
            }
            backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
                public void onBackStackChanged() {
                    // Checks which fragment is on top of R.id.container after each back-stack
                    // change. The comparison is by class simple name, so another ProfileFragment
                    // on top also resumes this list's video.
                    Fragment topFragment = fragmentManager.findFragmentById(R.id.container);
                    if (topFragment != null) {
                        String tag = topFragment.getClass().getSimpleName();

                        if (!tag.equalsIgnoreCase("ProfileFragment")) {
                            stopVideoPlayer();
                        } else if (tag.equalsIgnoreCase("ProfileFragment")) {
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
     * Notifications go out only when the host is MainActivity; in this class type 3 is sent for
     * likes and type 9 for shares.
     */
    private void emitDataToSocket(int notificationType, String postId, String receivingUserName,
                                  String receiverId, String extra) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(notificationType, postId,
                    receivingUserName, receiverId, extra);
        }
    }

    private void redirectToSocialContacts(int position) {
        Fragment fragment = null;
        // Positions 0 to 3 map to the social source screens in the order given in
        // onSyncContactsClick; any other value leaves fragment null and nothing opens.
        switch (position) {
            case 0:
                fragment = SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_FACEBOOK, "");
                break;

            case 1:
                fragment = LinkedInWebViewFragment.newInstance();
                break;

            case 2:
                fragment = SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_GOOGLE, "");
                break;

            case 3:
                fragment = SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_LOCAL, "");
                break;
        }

        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * Updates the counts of the first post whose id matches postId, ignoring case, stops searching
     * there, and redraws that row.
     */
    public void updatePostCounters(String postId, int likes, int comments, int shares) {
        if (binding != null && profileDetail != null && profileDetail.size() > 0) {
            int position = 0;
            try {
                for (int i = 0; i < profileDetail.size(); i++) {
                    if (profileDetail.get(i).getFeedPost() != null &&
                            profileDetail.get(i).getFeedPost().getId().equalsIgnoreCase(postId)) {
                        profileDetail.get(i).getFeedPost().setLikeCount(likes);
                        profileDetail.get(i).getFeedPost().setCommentsCount(comments);
                        profileDetail.get(i).getFeedPost().setShareCount(shares);
                        position = i;
                        break;
                    }
                }

                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    public void showNewNotificationPopUp(String[] notifications) {
        if (binding != null) {
            // prefs is normally created by initRecyclerView; it is built here if still missing so
            // the own-profile check does not fail.
            if (prefs == null) {
                prefs = new SharedPrefsHandler(getActivity());
            }
            String loginUserId = prefs.getUserId();
            boolean amIMyProfile = userId.equalsIgnoreCase(loginUserId);

            // Only the user's own profile shows the new-post banner. It also sets
            // shouldScrollToPosts, so the next post delivery scrolls to the end of the list.
            if (amIMyProfile) {
                notificationCount++;
                String notification = getResources().getString(R.string.new_post);
                binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_post));
                binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
                shouldScrollToPosts = true;
            }
        }
    }

    /**
     * Hides the banner and clears the counter; getProfileDetail calls this at the start of every
     * load.
     */
    public void hideNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setVisibility(View.GONE);
            notificationCount = 0;
        }
    }

    @Override
    public void refreshPage() {
        try {
            initRecyclerView();
            getProfileDetail(true);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Called by CameraFragment with the chosen file. The camera screen is popped first; when
     * cropping is requested, the cropper's result returns to onActivityResult and follows the same
     * upload preview path as gallery images. Otherwise the file is not used.
     */
    @Override
    public void onMediaSelected(String filePath, String mediaType, boolean requestCrop) {
        getFragmentManager().popBackStack();
        if (requestCrop) {
            try {
                Uri uri = Uri.fromFile(new File(filePath));
                CropImage.activity(uri)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
