/*
 * Shows the scrapbook feed as a video-capable list and lets the user change the scrapbook
 * background wallpaper. On view creation it restores posts cached in
 * MyApplication.scrapbookScreenList and asks FeedPostActionViewModel for the first page. The
 * observer on postsLiveDataList either replaces or appends to homeFeedList, which the adapter and
 * the recycler share. One second after a successful first load or refresh, a Paginate instance is
 * built to fetch further pages in steps of limit. Post callbacks from the adapter either call the
 * view model and patch rows by position, or add child fragments to R.id.container. A back-stack
 * listener pauses or resumes video as this fragment leaves or returns to the top.
 */
package com.torsaria.scrapbookView;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.FeedPost;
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
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.VideoUtil;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The adapter and the child fragments opened here call back into this class through the three
 * implemented interfaces, always with the row position that was current when the action started.
 */
public class ScrapbookFragment extends Fragment implements FeedPostCallback, FeedPostUpdateCallback,
        CameraFragmentCallback {

    //region PRIVATE VARIABLES
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_SUGGESTION = 3;
    /**
     * TYPE_DEFAULT, TYPE_POST_UNFOLLOW and TYPE_POST are the row types handleFollowUnfollowAction
     * hands to changePosTypeAtPosition; TYPE_POST_UNFOLLOW is the one set on a row just unfollowed
     * from.
     */
    private final int TYPE_POST_UNFOLLOW = 10;
    private final int TYPE_POST = 111;
    /**
     * Page size and start index for the "scrapbook" feed request; onLoadMore adds limit before
     * each request, so pages start at 0, 10, 20 and so on.
     */
    private int limit = 10;
    private int offset = 0;
    private final String TAG = this.getClass().getSimpleName();
    private HomeFeedAutoplayFragmentBinding binding;
    private ScrapbookAdapter mAdapter;
    /**
     * The same list instance is given to the adapter and to recyclerView.setMediaObjects, so it is
     * mutated in place and never reassigned.
     */
    private List<FeedPost> homeFeedList = new ArrayList<>();
    private FeedPostActionViewModel feedPostActionViewModel;
    private SharedPrefsHandler prefs;
    /**
     * Request code for the gallery picker and the value onActivityResult compares against; CAMERA
     * is only compared there.
     */
    private int GALLERY = 2, CAMERA = 3;
    private String currentPhotoPath = "";
    private CustomDialog imagePickerDialog;
    private Paginate paginate;
    /**
     * These two flags are what the Paginate callbacks report from isLoading and hasLoadedAllItems,
     * so they decide whether another page may be requested.
     */
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that
     * setFragmentChangeListener added.
     */
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;
    /**
     * When the stored wallpaper path contains this file name, the viewBG overlay is hidden.
     */
    private final String defaultWallpaper = "default_scrpbook_wallpaper.png";
    /**
     * Raised by each showNewNotificationPopUp call and reset to 0 by hideNotificationPopUp.
     */
    private int notificationCount = 0;
    //endregion


    public ScrapbookFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is empty; nothing in this class reads arguments.
     */
    public static Fragment newInstance() {
        ScrapbookFragment fragment = new ScrapbookFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // prefs must be set before updateBackgroundWallpaper, which reads the wallpaper path from
        // it; initRecyclerView also runs before it and starts the first feed request.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_autoplay_fragment, container, false);
        binding.setLifecycleOwner(this);
        View view = binding.getRoot();
        prefs = new SharedPrefsHandler(getActivity());
        initRecyclerView();
        updateBackgroundWallpaper();
        setFragmentChangeListener();
        return view;
    }

    //region RECYCLER VIEW
    private void initRecyclerView() {

        binding.layoutHeader.setTitle(getString(R.string.scrapbook));
        binding.layoutHeader.showWallpaperIcon(true);
        binding.layoutHeader.setWallpaperClick(changeWallpaperClickListener());

        // The view model is scoped to this fragment, so the LiveData observed in setFeedObserver
        // comes from the same instance that the feed requests go through.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // Paging state is reset on every view creation, and any old paginator is unbound so it
        // can't keep firing onLoadMore against the new view.
        homeFeedList.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null) paginate.unbind();
        // Cached posts are moved into the list and the cache is emptied. The observer therefore
        // treats the next delivery as a first page: with 10 cached posts, the list starts at 10,
        // the cache at 0, and the fresh first page then replaces those 10.
        homeFeedList.addAll(MyApplication.get().scrapbookScreenList);
        MyApplication.get().scrapbookScreenList.clear();
        mAdapter = new ScrapbookAdapter(getContext(), TAG, homeFeedList,
                changeWallpaperClickListener(), this);
        // The recycler gets the same list object as the adapter, so both see each update.
        binding.recyclerView.setMediaObjects(homeFeedList);
        binding.recyclerView.setAdapter(mAdapter);
        // With no item animator, the adapter's per-row change and remove calls redraw rows without
        // animation.
        binding.recyclerView.setItemAnimator(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(mLayoutManager);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setFeedObserver();
        getHomeFeedPosts();

        // A pull gesture refreshes with sound.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh(true);
            }
        });

        // Tapping the new-post banner refreshes without sound; swipeRefresh shows the spinner
        // itself in that case, because no pull gesture has started it.
        binding.txtNewDataAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefresh(false);
            }
        });
    }

    private void setFeedObserver() {
        // When offline, the no-internet layout replaces the list and the background, and any
        // running refresh spinner is stopped.
        feedPostActionViewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAvailable) {
                binding.layoutNoInternet.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
                binding.recyclerView.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
                binding.layoutBackground.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
                if (!isAvailable)
                    binding.swipeRefreshView.setRefreshing(false);
            }
        });

        // Every non-null delivery is a page of posts. If the application cache is empty, the page
        // counts as the first page: it is cached and replaces the list. Otherwise it is appended
        // and not cached. An empty page marks the feed as fully loaded.
        feedPostActionViewModel.postsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<FeedPost>>() {
            @Override
            public void onChanged(List<FeedPost> feedPosts) {
                if (feedPosts != null) {
                    LogUtil.d("Offset: " + offset);
                    if (MyApplication.get().scrapbookScreenList.size() == 0) {
                        MyApplication.get().scrapbookScreenList.addAll(feedPosts);
                        homeFeedList.clear();
                        homeFeedList.addAll(feedPosts);
                    } else {
                        homeFeedList.addAll(feedPosts);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (feedPosts.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                    // Clearing the value to null stops the same page from being appended again
                    // when LiveData replays its last value to a later observer; the null check
                    // above skips it.
                    feedPostActionViewModel.postsLiveDataList.setValue(null);
                }
            }
        });
    }

    /**
     * Saves the paging position first so that a failed refresh can restore it and reattach
     * pagination at the old offset.
     */
    private void swipeRefresh(boolean playSound) {
        final int previousOffset = offset;
        final boolean previousAllLoaded = hasLoadedAllItems;
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        // Pagination is detached while the refresh runs, so no further page is requested against
        // the reset offset.
        if (paginate != null) paginate.unbind();
        hideNotificationPopUp();
        feedPostActionViewModel.getFeedsList("scrapbook", "",
                "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onError(String message) {
                        binding.swipeRefreshView.setRefreshing(false);
                        offset = previousOffset;
                        hasLoadedAllItems = previousAllLoaded;
                        getPaginationList();
                    }

                    @Override
                    public void onShowProgress() {
                        if (playSound) CommonUtils.playRefreshStartSound(getActivity());
                        else binding.swipeRefreshView.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess() {
                        // Emptying both the list and the cache makes the next postsLiveDataList
                        // delivery replace the list instead of appending to it.
                        homeFeedList.clear();
                        MyApplication.get().scrapbookScreenList.clear();
                        binding.swipeRefreshView.setRefreshing(false);
                        if (playSound) CommonUtils.playRefreshStopSound(getActivity());
                        // The new paginator is built one second after success, and scrolling
                        // requests no pages until then.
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
     * Loads the first page at offset 0. Pagination is attached only after success, so a failure
     * here leaves the list without paging until the user refreshes.
     */
    private void getHomeFeedPosts() {
        hideNotificationPopUp();
        offset = 0;
        feedPostActionViewModel.getFeedsList("scrapbook", "", "",
                limit, 0, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onError(String message) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onShowProgress() {
                        // The blocking progress dialog is shown only when no cached posts were
                        // restored.
                        if (homeFeedList.size() == 0)
                            CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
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
     * Each call builds a new paginator over the recycler. Callers unbind the previous one first or
     * rely on the delay after success.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset is advanced before the request and rolled back on error: for example,
                // offset 10 becomes 20, and if the request fails it returns to 10 for the next
                // try.
                offset = offset + limit;
                feedPostActionViewModel.getFeedsList("scrapbook", "", "",
                        limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onError(String message) {
                                offset = offset - limit;
                                loadingInProgress = false;
                            }

                            @Override
                            public void onShowProgress() {
                                loadingInProgress = true;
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
        })
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }
    //endregion

    //region BACKGROUND WALLPAPER
    private void updateBackgroundWallpaper() {
        binding.layoutBackground.setVisibility(View.VISIBLE);
        // A non-blank stored path is loaded with Glide, with ic_default_post shown if loading
        // fails. A blank path falls back to the built-in ic_scrapbook_bg drawable.
        if (prefs.getScrapbookWallpaper().trim().length() > 0) {
            if (prefs.getScrapbookWallpaper().trim().contains(defaultWallpaper)) {
                binding.viewBG.setVisibility(View.GONE);
            } else {
                binding.viewBG.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(prefs.getScrapbookWallpaper())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post))
                    .into(binding.ivBackgroundWallpaper);
        } else {
            binding.ivBackgroundWallpaper.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrapbook_bg));
        }
    }

    /**
     * Returns a new listener on each call; the header and the adapter each get their own.
     */
    private View.OnClickListener changeWallpaperClickListener() {
        return view -> showScrapbookOptionAlert();
    }

    /**
     * "Change" leads to the gallery or camera choice. "Reset" calls the view model, then redraws
     * from whatever path prefs hold after the call.
     */
    private void showScrapbookOptionAlert() {
        CustomDialog scrapbookDialog = new CustomDialog(getActivity());
        scrapbookDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        scrapbookDialog.setTitle(getResources().getString(R.string.scrapbook_wallpaper));
        scrapbookDialog.setDescription(getResources().getString(R.string.please_select_an_option));
        scrapbookDialog.setPositiveText(getResources().getString(R.string.change));
        scrapbookDialog.setNegativeText(getResources().getString(R.string.reset));
        scrapbookDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                scrapbookDialog.dismiss();
                showImageSelectAlert();
            }

            @Override
            public void onNegativeClick() {
                scrapbookDialog.dismiss();
                feedPostActionViewModel.resetScrapbookWallpaper(new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onError(String message) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        updateBackgroundWallpaper();
                    }
                });
            }
        });
        scrapbookDialog.show();
    }

    /**
     * The dialog is stored in a field because choosePhotoFromGallery and takePhotoFromCamera
     * dismiss it, including when they run later from onRequestPermissionsResult.
     */
    private void showImageSelectAlert() {
        imagePickerDialog = new CustomDialog(getActivity());
        imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imagePickerDialog.setTitle(getResources().getString(R.string.scrapbook_wallpaper));
        imagePickerDialog.setDescription(getResources().getString(R.string.upload_image_from));
        imagePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        imagePickerDialog.setNegativeText(getResources().getString(R.string.camera));
        imagePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    // Both buttons request the CAMERA_STORAGE permission set; request codes 100
                    // and 101 tell onRequestPermissionsResult which action to resume.
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 101);
                }
            }
        });
        imagePickerDialog.show();
    }

    public void scrollToTop() {
        // Does nothing before the view exists or while the list is empty; otherwise it also
        // expands the app bar so the header is visible at the top.
        if (binding != null && binding.recyclerView != null && homeFeedList.size() > 0) {
            binding.recyclerView.scrollToPosition(0);
            binding.appbar.setExpanded(true, true);
        }
    }

    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPicker.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The picked image comes back through onActivityResult under the GALLERY request code.
        startActivityForResult(photoPicker, GALLERY);
    }

    /**
     * The camera is a fragment added over the container, not an activity, so its result arrives
     * through onMediaSelected rather than onActivityResult. Any exception here, for example from a
     * missing fragment manager, is only logged.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment mFragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) mFragment).setCameraCallback(this);
            transaction.add(R.id.container, mFragment).addToBackStack(mFragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Only the first grant result is checked, and an empty result array counts as
                // denied.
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
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick returns early, and any result other than OK is ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    try {
                        // The picked image is read in full from the content URI's file descriptor
                        // into a byte array. It is written to a cache file so that compressImage
                        // can work on a real file path before the upload.
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(selectedImage, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        byte[] imageData = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));
                        File tmpImageFile = ImageUtil.createImageFileCache(getActivity());
                        boolean dataWritten = VideoUtil.writeImageVideoFile(tmpImageFile, imageData);
                        if (dataWritten) {
                            try {
                                String imagePath = ImageUtil.compressImage(getActivity(), tmpImageFile.getAbsolutePath());
                                uploadImageToServer(imagePath);
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        } else {
                            Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestCode == CAMERA) {
                try {
                    // The camera branch compresses and uploads the image at currentPhotoPath, and
                    // any failure is only printed.
                    Uri uri = Uri.parse(currentPhotoPath);
                    String imagePath = ImageUtil.compressImage(getActivity(), uri.toString());
                    uploadImageToServer(imagePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A blocking progress dialog covers the upload; on success the background is redrawn from
     * prefs.
     */
    private void uploadImageToServer(String imagePath) {
        feedPostActionViewModel.changeScrapbookWallpaper(imagePath, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                updateBackgroundWallpaper();
            }
        });
    }

    //endregion

    //region POST CALLBACKS
    @Override
    public void onPostAdvertisementClick(FeedPost post, int position) {

    }

    @Override
    public void onPostAdvertisementVisible(FeedPost post, int position) {

    }

    @Override
    public void onPostMenuButtonClick(FeedPost post, View view, int position) {
        // The popup menu reports its choice back through onPostMenuOptionClick with the same post
        // and position.
        CommonUtils.showPopupMenu(getActivity(), view, post, position, this);
    }

    @Override
    public void onPostMenuOptionClick(FeedPost post, int position, int menuOption) {
        // menuOption is the id of the chosen menu item. Every branch that changes a row uses the
        // position captured when the menu opened.
        switch (menuOption) {
            case R.id.action_hide:
                // The row is removed only after the server confirms the hide.
                feedPostActionViewModel.hidePostFromFeed(post.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onSuccess() {
                        mAdapter.removeItemAtPosition(position);
                    }
                });
                break;
            case R.id.action_untag:
                // Untagging has two callbacks: onSuccess marks the row untagged, and
                // onUserUntagged replaces the row with the post the view model returns.
                feedPostActionViewModel.untagUserFromPost(post.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onError(String message) {

                            }

                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onSuccess() {
                                mAdapter.untagItemAtPosition(position);

                            }
                        },
                        new FeedPostActionViewModel.UpdateUntagModelValue() {
                            @Override
                            public void onUserUntagged(FeedPost feedPost) {
                                mAdapter.updatePostItemAtPosition(position, feedPost);
                            }
                        });
                break;
            case R.id.action_delete:
                // Delete asks for confirmation first; shouldEdit false makes the dialog's positive
                // action a delete.
                showActionAlert(getString(R.string.delete), getString(R.string.delete_feed_post_confirmation), post, position, false);
                break;
            case R.id.action_report:
                // The report screen hands back the position it was given, and that row is removed
                // once the report completes.
                Fragment reportAbuseFragment = ReportAbuseFragment.newInstance(post.getId(), "status", position,
                        (id, type, reportPosition) -> mAdapter.removeItemAtPosition(reportPosition));
                getFragmentManager().beginTransaction().add(R.id.container, reportAbuseFragment)
                        .addToBackStack(reportAbuseFragment.getClass().getSimpleName()).commit();
                break;
            case R.id.action_edit:
                // A post with a sharer is edited through the shared-post screen, which also needs
                // the share target and group type. Both edit screens report back through
                // onPostUpdated.
                if (post.getSharedByUser() != null) {
                    Fragment fragment = EditSharedPostFragment.newInstance(TAG, post.getSharedGroupId(),
                            post.getSharedPostGroupType(), post.getShareWithId(), post.getId(), position);
                    ((EditSharedPostFragment) fragment).setPostUpdateCallback(this);
                    getFragmentManager().beginTransaction().add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName()).commit();
                } else {
                    Fragment fragment = EditFeedPostFragment.newInstance(TAG, post.getSharedGroupId(), post.getId(), position);
                    ((EditFeedPostFragment) fragment).setPostUpdateCallback(this);
                    getFragmentManager().beginTransaction().add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
                break;
            case R.id.action_unfollow:
                // The sharer, when present, takes precedence over the author as the user to
                // unfollow.
                if (post.getSharedByUser() != null) {
                    handleFollowUnfollowAction(post, post.getSharedByUser(), position);
                } else if (post.getUser() != null) {
                    handleFollowUnfollowAction(post, post.getUser(), position);
                }
                break;
            default:
        }
    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost post, View view, int position) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost post, int position, int menuOption) {

    }

    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost post, int position) {
        // handleFollowUnfollowAction flips the state based on isFollowing, so this undo path calls
        // it again to follow the same user back.
        if (post.getSharedByUser() != null) {
            handleFollowUnfollowAction(post, post.getSharedByUser(), position);
        } else if (post.getUser() != null) {
            handleFollowUnfollowAction(post, post.getUser(), position);
        }
    }

    @Override
    public void onPostMediaClick(FeedPost post, int mediaPosition, final int postPosition) {
        String tempTAG = TAG;
        if (post.isAdvertisement() || post.isAutoGenerated()) {
            tempTAG = "Admin";
        }
        // The current video progress is passed so the viewer can continue playback from the same
        // point. The callbacks copy likes, comments, shares and media edits back into the row, and
        // resume the feed video when the viewer closes.
        Fragment fragment = ViewPagerFragment.newInstance((post.isBirthdayPost() || post.isWelcomePost() ? "WelcomePost"
                        : tempTAG),
                post.getMediaFiles(),
                post.getId(), mediaPosition, binding.recyclerView.getVideoProgress(),
                true, post.isAdmin(), new ViewPagerFragment.MediaPostUpdateCallback() {
                    @Override
                    public void onMediaPostReported() {
                        mAdapter.removeItemAtPosition(postPosition);
                    }

                    @Override
                    public void updateFeedPostCounters(RowItem rowItem) {
                        if (rowItem != null) {
                            post.setPostLiked(rowItem.isLiked());
                            post.setLikeCount(rowItem.getLikeCount());
                            post.setCommentsCount(rowItem.getCommentCount());
                            post.setShareCount(rowItem.getShareCount());
                            mAdapter.updatePostItemAtPosition(postPosition, post);
                        }
                    }

                    @Override
                    public void updateMediaList(List<RowItem> rowItemList) {
                        mAdapter.updateMediaFiles(postPosition, rowItemList);
                    }

                    @Override
                    public void onMediaUnfollowClicked() {
                        if (post.getSharedByUser() != null) {
                            handleFollowUnfollowAction(post, post.getSharedByUser(), postPosition);
                        } else if (post.getUser() != null) {
                            handleFollowUnfollowAction(post, post.getUser(), postPosition);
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
    public void onPostLikeButtonClick(final FeedPost post, final int position) {

        // The row's like state is flipped before the request is sent; the value sent is read from
        // post after that call.
        mAdapter.changeLikeStatusAtPosition(position, !post.isPostLiked());
        // Video playback is resumed 100 ms after the row update.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerView.resumeVideo();
            }
        }, 100);

        feedPostActionViewModel.likePostFromFeed(post.getId(), post.isPostLiked(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {
                // A successful like is broadcast through MainActivity with event code 3.
                emitDataToSocket(3, post.getId(), "", "", "");
            }
        });
    }

    @Override
    public void onPostCommentButtonClick(FeedPost post, int position, boolean shouldShowKeypad) {
        // The comments screen gets the full post and this fragment as its update callback, so
        // count changes come back through onPostLikeCommentShareCountChanged.
        Fragment fragment = FeedPostCommentsFragment.newInstance(TAG,
                post.getId(), position, true, shouldShowKeypad);
        ((FeedPostCommentsFragment) fragment).setPostUpdateCallback(this);
        ((FeedPostCommentsFragment) fragment).setPostDetail(post);
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost post, int position, boolean isStatus) {
        Fragment fragment;
        // isStatus selects whether the liked-users list is for the post itself or for its share.
        if (isStatus) {
            fragment = LikedUsersFragment.newInstance(post.getId(), LikedUsersFragment.TYPE_STATUS, position);
        } else {
            fragment = LikedUsersFragment.newInstance(post.getId(), LikedUsersFragment.TYPE_SHARED, position);
        }
        ((LikedUsersFragment) fragment).setPostUpdateCallback(this);
        ((LikedUsersFragment) fragment).setPostDetail(post);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostShareButtonClick(FeedPost post, int position) {
        Fragment fragment = FeedPostShareFragment.newInstance(TAG,
                post.getId(), "");
        ((FeedPostShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    emitDataToSocket(9, CommonUtils.checkKeyStringExists(jsonObject, "id"), "", "", response);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostDescriptionClick(FeedPost post, int position) {

    }

    @Override
    public void onPostSharedGroupNameClick(FeedPost post, int position) {
        // For a shared post, the group opened is the share target from getShareWithId.
        String groupId = post.getShareWithId();
        Fragment fragment = ViewGroupFragment.newInstance(groupId, false);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostGroupNameClick(FeedPost post, int position) {
        // For a group post, the group opened is getSharedGroupId, trimmed of surrounding
        // whitespace.
        String groupID = post.getSharedGroupId().trim();
        Fragment fragment = ViewGroupFragment.newInstance(groupID, false);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost post, int position) {
        // The detail screen gets the post's what, when, where, who and why fields.
        Fragment fragment = ScrapbookDetailFragment.newInstance(post.getStrWhat(), post.getStrWhen(),
                post.getStrWhere(), post.getStrWho(), post.getStrWhy());
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onPostUpdated(FeedPost feedPost, int position) {
        // Child screens report changes by position, so the row at that index is replaced with the
        // post they pass back.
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

    @Override
    public void onViewMoreSuggestionClick(SearchItem searchItem, int position) {

    }

    /**
     * Here it is only called with shouldEdit false, for delete. Every positive action first checks
     * the network and shows a toast when offline. In edit mode, empty text keeps the dialog open.
     */
    private void showActionAlert(String title, String description, final FeedPost feedPost, final int position, final boolean shouldEdit) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        if (shouldEdit) {
            dialog.setPositiveText(getResources().getString(R.string.update));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.delete));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(shouldEdit);
        dialog.setEditTextDescription(feedPost.getSharedText());
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (shouldEdit) {
                        if (dialog.getEditTextDescription().length() == 0) {
                            Toast.makeText(getActivity(), R.string.please_enter_reason_to_report, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                        feedPostActionViewModel.deletePostFromFeed(feedPost.getId(),
                                new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onError(String message) {
                                    }

                                    @Override
                                    public void onShowProgress() {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // The adapter is checked for null because this runs
                                        // asynchronously, after the delete request returns.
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
     * Toggles following for the post's sharer or author. It patches the clicked row, then every
     * other row whose sharer or author id matches, ignoring case. It sends the follow request,
     * private or public, and finally decides whether the clicked row is hidden or changes type.
     */
    private void handleFollowUnfollowAction(FeedPost post, GroupUser groupUser, int position) {
        if (groupUser.isFollowing()) {
            if (post.getSharedByUser() != null) {
                mAdapter.changeSharedFollowStatusAtPosition(position, false);
                mAdapter.changeSharedRequestStatusAtPosition(position, false);
                mAdapter.changeSharedInviteStatusAtPosition(position, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(position, false);
                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.changeInviteStatusAtPosition(position, false);
            }
            // When unfollowing, matching rows lose their follow, request and invite flags. Rows
            // whose visibility is not "2", "3", "4" or "6" revert to TYPE_DEFAULT. For example,
            // another post by the same user with visibility "3" keeps its type and stays visible;
            // only the clicked row can be hidden.
            for (int i = 0; i < homeFeedList.size(); i++) {
                if (i != position) {
                    FeedPost postItem = homeFeedList.get(i);
                    if (postItem.getSharedByUser() != null &&
                            postItem.getSharedByUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, false);
                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        postItem.getSharedByUser().setShowFollowing(false);
                        if (!postItem.getPostVisibility().equalsIgnoreCase("3") &&
                                !postItem.getPostVisibility().equalsIgnoreCase("6") &&
                                !postItem.getPostVisibility().equalsIgnoreCase("2") &&
                                !postItem.getPostVisibility().equalsIgnoreCase("4")) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }
                    } else if (postItem.getUser() != null &&
                            postItem.getUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, false);
                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        postItem.getUser().setShowFollowing(false);
                        if (!postItem.getPostVisibility().equalsIgnoreCase("3") &&
                                !postItem.getPostVisibility().equalsIgnoreCase("6") &&
                                !postItem.getPostVisibility().equalsIgnoreCase("2") &&
                                !postItem.getPostVisibility().equalsIgnoreCase("4")) {
                            mAdapter.changePosTypeAtPosition(i, TYPE_DEFAULT);
                        }
                    }
                }
            }
            // Unfollowing a private user goes through followUserRequest, because handleRequest is
            // false.
            if (groupUser.isPrivate()) {
                handlePrivateFollowRequests(groupUser, "unfollow", false);
            } else {
                handlePublicFollowRequests(groupUser, "unfollow");
            }

            // A clicked row with visibility "2", "3", "4" or "6" is hidden. Any other clicked row
            // switches to TYPE_POST_UNFOLLOW so it can offer the undo button.
            if (post.getPostVisibility().equalsIgnoreCase("3") ||
                    post.getPostVisibility().equalsIgnoreCase("6") ||
                    post.getPostVisibility().equalsIgnoreCase("2") ||
                    post.getPostVisibility().equalsIgnoreCase("4")) {
                //Hide from feed
                mAdapter.shouldHidePostItemAtPosition(position, true);
            } else {
                // show unfollow button
                mAdapter.changePosTypeAtPosition(position, TYPE_POST_UNFOLLOW);
            }
        } else {
            // When following, the follow flag is set, any pending request or invite flag is
            // cleared, and matching rows are unhidden or set back to TYPE_POST.
            if (post.getSharedByUser() != null) {
                mAdapter.changeSharedFollowStatusAtPosition(position, true);
                mAdapter.changeSharedRequestStatusAtPosition(position, false);
                mAdapter.changeSharedInviteStatusAtPosition(position, false);
            } else {
                mAdapter.changeFollowStatusAtPosition(position, true);
                mAdapter.changeRequestStatusAtPosition(position, false);
                mAdapter.changeInviteStatusAtPosition(position, false);
            }
            for (int i = 0; i < homeFeedList.size(); i++) {
                if (i != position) {
                    FeedPost postItem = homeFeedList.get(i);
                    if (postItem.getSharedByUser() != null &&
                            postItem.getSharedByUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeSharedFollowStatusAtPosition(i, true);
                        mAdapter.changeSharedRequestStatusAtPosition(i, false);
                        mAdapter.changeSharedInviteStatusAtPosition(i, false);
                        postItem.getSharedByUser().setShowFollowing(true);
                        if (postItem.getPostVisibility().equalsIgnoreCase("3") ||
                                postItem.getPostVisibility().equalsIgnoreCase("6") ||
                                postItem.getPostVisibility().equalsIgnoreCase("2") ||
                                postItem.getPostVisibility().equalsIgnoreCase("4")) {
                            mAdapter.shouldHidePostItemAtPosition(i, false);
                        } else {
                            mAdapter.changePosTypeAtPosition(i, TYPE_POST);
                        }
                    } else if (postItem.getUser() != null &&
                            postItem.getUser().getId().equalsIgnoreCase(groupUser.getId())) {
                        mAdapter.changeFollowStatusAtPosition(i, true);
                        mAdapter.changeRequestStatusAtPosition(i, false);
                        mAdapter.changeInviteStatusAtPosition(i, false);
                        postItem.getUser().setShowFollowing(true);
                        if (postItem.getPostVisibility().equalsIgnoreCase("3") ||
                                postItem.getPostVisibility().equalsIgnoreCase("6") ||
                                postItem.getPostVisibility().equalsIgnoreCase("2") ||
                                postItem.getPostVisibility().equalsIgnoreCase("4")) {
                            mAdapter.shouldHidePostItemAtPosition(i, false);
                        } else {
                            mAdapter.changePosTypeAtPosition(i, TYPE_POST);
                        }
                    }
                }
            }
            // Following a private user goes through followUserRequestFromPost, because
            // handleRequest is true.
            if (groupUser.isPrivate()) {
                handlePrivateFollowRequests(groupUser, "follow", true);
            } else {
                handlePublicFollowRequests(groupUser, "follow");
            }

            if (post.getPostVisibility().equalsIgnoreCase("3") ||
                    post.getPostVisibility().equalsIgnoreCase("6") ||
                    post.getPostVisibility().equalsIgnoreCase("2") ||
                    post.getPostVisibility().equalsIgnoreCase("4")) {
                //Unhide from feed
                mAdapter.shouldHidePostItemAtPosition(position, false);
            } else {
                mAdapter.changePosTypeAtPosition(position, TYPE_POST);
            }
        }
    }

    /**
     * handleRequest chooses between the two view model calls. All callbacks are empty, so the row
     * states set before the call stay as they are whatever the server answers.
     */
    private void handlePrivateFollowRequests(GroupUser groupUser, String action, boolean handleRequest) {
        if(handleRequest) {
            feedPostActionViewModel.followUserRequestFromPost(groupUser.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {

                }
            });
        }else{
            feedPostActionViewModel.followUserRequest(groupUser.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Same pattern for public accounts: the action string is "follow" or "unfollow", and the
     * result is not handled.
     */
    private void handlePublicFollowRequests(GroupUser groupUser, String action) {
        feedPostActionViewModel.followPublicUserRequest(groupUser.getId(), action, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {

            }
        });
    }
    //endregion

    public void stopVideoPlayer() {
        // Safe to call before the view exists or after it is gone, because binding is checked
        // first.
        if (binding != null) {
            binding.recyclerView.onPausePlayer();
        }
    }

    public void playVideoPlayer() {
        if (binding != null)
            binding.recyclerView.resumeVideo();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener before the view goes away. The fragment manager is checked because
        // it may already be null if the fragment is detached.
        if (backStackChangedListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        }
        super.onDestroyView();
    }

    /**
     * On each back-stack change, looks at the fragment now in R.id.container. Video pauses when it
     * is anything other than this class, matched by simple class name, and resumes when this
     * fragment is back on top. The manager is captured once, when the listener is created.
     */
    private void setFragmentChangeListener() {
        try {
            final FragmentManager fragmentManager = getFragmentManager();
            backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    Fragment lastFragment = fragmentManager.findFragmentById(R.id.container);
                    if (lastFragment != null) {
                        String fragmentName = lastFragment.getClass().getSimpleName();
                        if (!fragmentName.equalsIgnoreCase("ScrapbookFragment")) {
                            stopVideoPlayer();
                        } else if (fragmentName.equalsIgnoreCase("ScrapbookFragment")) {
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
     * Events are emitted only when the host is MainActivity; this class uses code 3 for likes and
     * 9 for shares.
     */
    private void emitDataToSocket(int code, String id, String type, String accountId, String postData) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(code, id, type, accountId, postData);
        }
    }

    /**
     * Called from outside with server counts. Only the first post whose id matches, ignoring case,
     * is updated, and only that row is redrawn. If no id matches, start stays 0 and row 0 is
     * redrawn unchanged. Exceptions such as a null post id are only logged.
     */
    public void updatePostCounters(String postId, int likeCount, int commentCount, int shareCount) {
        if (binding != null && homeFeedList != null && homeFeedList.size() > 0) {
            int start = 0;
            try {
                for (int i = 0; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getId().equalsIgnoreCase(postId)) {
                        homeFeedList.get(i).setLikeCount(likeCount);
                        homeFeedList.get(i).setCommentsCount(commentCount);
                        homeFeedList.get(i).setShareCount(shareCount);
                        start = i;
                        break;
                    }
                }
                if (mAdapter != null)
                    mAdapter.notifyItemChanged(start);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Shows the new-post banner and counts calls. Tapping the banner runs swipeRefresh(false),
     * which hides it again through hideNotificationPopUp.
     */
    public void showNewNotificationPopUp() {
        if (binding != null) {
            notificationCount = notificationCount + 1;
            getResources().getString(R.string.new_post);

            binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_post));
            binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    public void hideNotificationPopUp(){
        if(binding != null){
            // Hiding the banner also resets the count, so a later popup starts counting from 1.
            binding.txtNewDataAvailable.setVisibility(View.GONE);
            notificationCount = 0;
        }
    }

    @Override
    public void onMediaSelected(String filePath, String type, boolean shouldDeleteMediaOnBack) {
        // The camera fragment is popped off the back stack before anything else. The media is
        // uploaded as the wallpaper only when shouldDeleteMediaOnBack is true, and the media type
        // is ignored.
        getFragmentManager().popBackStack();
        if (shouldDeleteMediaOnBack) {
            try {
                uploadImageToServer(filePath);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
