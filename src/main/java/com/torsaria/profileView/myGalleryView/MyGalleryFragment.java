/*
 * Shows a profile's image or video gallery as a sectioned grid, with a Fragment bound to a view
 * model and the adapter above. The profile's user id, user type and media kind come from the
 * arguments; sections are fetched by a chain of view-model requests (tagged, then scrapbook for
 * students only, then uploaded), where each step moves on after success or error. LiveData
 * observers append every non-null section to the list the adapter shares, in the order they
 * arrive. The owner can long-press to enter delete mode, tick items, confirm, and remove them on
 * the server, after which the whole gallery reloads.
 */
package com.torsaria.profileView.myGalleryView;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.databinding.HomeFeedFragmentBinding;
import com.torsaria.profileView.myGalleryView.allGalleryMediaView.MyGalleryViewAllFragment;
import com.torsaria.profileView.myGalleryView.myGalleryViewHolders.MyGalleryViewHolder;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryFragment extends Fragment implements
        MyGalleryViewHolder.MyGalleryAdapterCallback {

    /**
     * Inflated in onCreateView; initRecyclerView and every request callback need it to exist.
     */
    private HomeFeedFragmentBinding             binding;
    private MyGalleryAdapter                    mAdapter;
    private SharedPrefsHandler                  prefs;
    private MyGalleryViewModel                  viewModel;
    private final int                           TYPE_SEARCH  = 1;
    private final int                           TYPE_SECTION = 2;
    private final int                           TYPE_ITEM    = 3;
    /**
     * The same instance is handed to the adapter, so it must be cleared and refilled rather than
     * replaced.
     */
    private List<MyGallery>                     mediaList    = new ArrayList<>();
    private String                              TAG          = getClass().getSimpleName();
    private String                              userId       = "";
    private String                              userType     = "";
    private boolean                             isSameUser   = false;
    private boolean                             isTypeVideo;
    /**
     * Page size sent with every request. If a section returns seven files, the adapter shows six
     * and its more-than-six check turns on View more.
     */
    private int                                 limit        = 7;
    /**
     * Only ever set to 0 in this class, so each request asks for the first page.
     */
    private int                                 offset       = 0;

    public MyGalleryFragment() {
        // Required empty public constructor
    }

    /**
     * The three argument keys here must match the ones onCreate reads back.
     */
    public static Fragment newInstance(String userId, String userType, boolean isTypeVideo) {
        Fragment fragment = new MyGalleryFragment();
        Bundle   args     = new Bundle();
        args.putString("userId", userId);
        args.putString("userType", userType);
        args.putBoolean("isTypeVideo", isTypeVideo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Falls back to empty ids and images when no arguments were set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            userType = getArguments().getString("userType");
            isTypeVideo = getArguments().getBoolean("isTypeVideo");
        } else {
            userId = "";
            userType = "";
            isTypeVideo = false;
        }
        prefs = new SharedPrefsHandler(getActivity());
        // Case-insensitive match against the stored login id, passed to the adapter to mark the
        // viewer as the profile's owner.
        isSameUser = userId.equalsIgnoreCase(prefs.getUserId());

    }

    /**
     * initRecyclerView runs here, after the binding exists, because it sets up views reached
     * through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        initRecyclerView();
        return view;
    }


    /**
     * The adapter is built before setGridLayoutManager, because the span lookup is built from
     * mAdapter; observers are registered before the first request.
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.gallery));
        viewModel = ViewModelProviders.of(this).get(MyGalleryViewModel.class);
        mediaList.clear();
        mAdapter = new MyGalleryAdapter(getContext(), mediaList, isTypeVideo, isSameUser, userType, this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(null);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);

        // Picks the span count for the current orientation and device size.
        setGridLayoutManager();

        viewModel = ViewModelProviders.of(this).get(MyGalleryViewModel.class);

        // Pull-to-refresh reloads without the progress dialog, since the swipe indicator already
        // shows; getUploadedMedia stops that indicator.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGalleryMedia(false);
            }
        });

        setMediaObserver();
        getGalleryMedia(true);
    }

    /**
     * Clears previous sections and attaches one observer per section stream, each appending
     * non-null values to the shared list.
     */
    private void setMediaObserver() {
        offset = 0;
        mediaList.clear();
        mAdapter.notifyDataSetChanged();
        viewModel.taggedMediaLiveDataList.observe(getViewLifecycleOwner(), new Observer<MyGallery>() {
            @Override
            public void onChanged(MyGallery myGallery) {
                if (myGallery != null) {
                    mediaList.add(myGallery);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.likedMediaLiveDataList.observe(getViewLifecycleOwner(), new Observer<MyGallery>() {
            @Override
            public void onChanged(MyGallery myGallery) {
                if (myGallery != null) {
                    mediaList.add(myGallery);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.uploadedMediaLiveDataList.observe(getViewLifecycleOwner(), new Observer<MyGallery>() {
            @Override
            public void onChanged(MyGallery myGallery) {
                if (myGallery != null) {
                    mediaList.add(myGallery);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The scrapbook stream is observed only for students, the same condition under which
        // getScrapbookMedia is requested.
        if (userType.equalsIgnoreCase("student")) {

            viewModel.scrapbookMediaLiveDataList.observe(getViewLifecycleOwner(), new Observer<MyGallery>() {
                @Override
                public void onChanged(MyGallery myGallery) {
                    if (myGallery != null) {
                        mediaList.add(myGallery);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Empties the grid and turns off delete mode before requesting, so a reload never shows stale
     * sections or selections.
     */
    private void getGalleryMedia(boolean showLoader) {

        mediaList.clear();
        mAdapter.setShowDelete(false);
        mAdapter.notifyDataSetChanged();
        // The kind name sent with each request is derived from isTypeVideo.
        String mediaType;
        if (isTypeVideo) {
            mediaType = "videos";
        } else {
            mediaType = "images";
        }
        getTaggedMedia(mediaType, showLoader);

    }

    /**
     * First link of the load chain, category 0, and the only one that may show the progress
     * dialog.
     */
    private void getTaggedMedia(String mediaType, boolean showLoader) {
        viewModel.getProfileMediaLiveDataList(userId, mediaType, 0, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                if (showLoader) {
                    CommonUtils.showProgressDialog(getActivity());
                }
            }

            // Errors continue the chain like success, so one failed section does not stop the
            // rest.
            @Override
            public void onError(String massage) {
                if (userType.equalsIgnoreCase("student"))
                    getScrapbookMedia(mediaType);
                else
                    getUploadedMedia(mediaType);
            }

            @Override
            public void onSuccess() {
                if (userType.equalsIgnoreCase("student"))
                    getScrapbookMedia(mediaType);
                else
                    getUploadedMedia(mediaType);
            }
        });
    }

    /**
     * Category 2, requested only for students; either outcome moves on to the uploaded section.
     */
    private void getScrapbookMedia(String mediaType) {
        viewModel.getProfileMediaLiveDataList(userId, mediaType, 2, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String massage) {
                getUploadedMedia(mediaType);
            }

            @Override
            public void onSuccess() {
                getUploadedMedia(mediaType);
            }
        });
    }

    /**
     * Category 1; on either outcome it continues to scrapbook for students or uploaded otherwise.
     */
    private void getLikedMedia(String mediaType) {
        viewModel.getProfileMediaLiveDataList(userId, mediaType, 1, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String massage) {

                if (userType.equalsIgnoreCase("student"))
                    getScrapbookMedia(mediaType);
                else
                    getUploadedMedia(mediaType);
            }

            @Override
            public void onSuccess() {
                if (userType.equalsIgnoreCase("student"))
                    getScrapbookMedia(mediaType);
                else
                    getUploadedMedia(mediaType);
            }
        });
    }

    /**
     * Category 3, last link of every chain: it closes the dialog and the refresh indicator whether
     * or not it succeeds.
     */
    private void getUploadedMedia(String mediaType) {
        viewModel.getProfileMediaLiveDataList(userId, mediaType, 3, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            // Runs even if no dialog was shown, as after a swipe refresh.
            @Override
            public void onError(String massage) {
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
     * Three columns in portrait on tablets, two in portrait on phones, four in landscape; the
     * sectioned lookup is attached each time.
     */
    private void setGridLayoutManager() {
        GridLayoutManager         glm;
        SectionedSpanSizeLookup   sectionedSpanSizeLookup;
        RecyclerView.LayoutManager layoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {

                glm = new GridLayoutManager(getActivity(), 3);
                sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter,
                        glm);
                glm.setSpanSizeLookup(sectionedSpanSizeLookup);

            } else {
                glm = new GridLayoutManager(getActivity(), 2);
                sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter,
                        glm);
                glm.setSpanSizeLookup(sectionedSpanSizeLookup);

            }
        } else {
            glm = new GridLayoutManager(getActivity(), 4);
            sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter,
                    glm);
            glm.setSpanSizeLookup(sectionedSpanSizeLookup);


        }
        layoutManager = glm;

        binding.recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Rebuilds the layout manager so the column count follows the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setGridLayoutManager();

    }


    /**
     * Delete mode can only be turned on when the logged-in id matches the profile id, the same
     * test used for isSameUser; prefs is recreated if missing.
     */
    @Override
    public void onMediaLongPressed(RowItem mediaObject, int relativePosition, int catPosition) {
        if (prefs == null) prefs = new SharedPrefsHandler(getActivity());

        if (prefs.getUserId().equalsIgnoreCase(userId))
            mAdapter.setShowDelete(true);
    }

    /**
     * The adapter toggles the row by section and index, not by the passed object.
     */
    @Override
    public void onMediaCheckboxClicked(RowItem mediaObject, int relativePosition, int catPosition) {
        mAdapter.onCheckboxClick(mediaObject, relativePosition, catPosition);
    }

    /**
     * An empty selection in this section only shows a toast; otherwise a confirmation dialog is
     * shown before anything is deleted.
     */
    @Override
    public void onDeleteMediaClicked(int catPosition) {

        if (mAdapter.getSelectedIds(catPosition).trim().length() == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_select_atleast_one_item),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        showActionAlert(getString(R.string.delete), getString(R.string.delete_confirmation), catPosition);
    }

    /**
     * Images open a full-screen viewer over this section's whole list, starting at the tapped
     * index; videos start a separate player activity.
     */
    @Override
    public void onMediaClicked(RowItem mediaObject, int relativePosition, int catPosition) {
        if (!isTypeVideo) {
            // This local list shadows the field, which is why the section data is read through
            // this.mediaList.
            List<RowItem> mediaList = new ArrayList<>();
            mediaObject.setSelected(true);
            // If the section index is past the loaded sections, only the tapped item is shown and
            // the start index is reset to 0.
            if (this.mediaList.size() > catPosition) {
                mediaList.addAll(this.mediaList.get(catPosition).getMediaFiles());
            } else {
                mediaList.add(mediaObject);
                relativePosition = 0;
            }
            Fragment fragment = FullScreenMediaViewFragment.newInstance(TAG,
                    mediaList,
                    relativePosition,
                    false,
                    new FullScreenMediaViewFragment.MediaPostUpdateCallback() {
                        @Override
                        public void onMediaPostReported() {

                        }

                        @Override
                        public void onMediaScreenDismiss() {

                        }

                        @Override
                        public void updateFeedPostCounters(RowItem mediaObject) {

                        }

                        @Override
                        public void updateMediaList(List<RowItem> mediaList) {

                        }
                    });
            // Added to the container and the back stack, so Back returns to the gallery.
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();

        } else {
            // The row's name is sent as the video_uri extra.
            Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
            intent.putExtra("video_uri", mediaObject.getName());
            startActivity(intent);
        }
    }

    /**
     * Maps a section index to the category opened in full: 0 to 0; 1 to 2 for students, else 3; 2
     * to 3. For a student, a View more in section 1 opens category 2. Any other index leaves
     * fragment null and nothing opens.
     */
    @Override
    public void onViewMoreClick(int catPosition) {
        Fragment fragment = null;
        switch (catPosition) {
            case 0:
                fragment = MyGalleryViewAllFragment.newInstance(userId, userType, isTypeVideo, 0);
                break;
            case 1:
                if (userType.equalsIgnoreCase("student"))
                    fragment = MyGalleryViewAllFragment.newInstance(userId, userType, isTypeVideo, 2);
                else
                    fragment = MyGalleryViewAllFragment.newInstance(userId, userType, isTypeVideo, 3);
                break;
            case 2:
                fragment = MyGalleryViewAllFragment.newInstance(userId, userType, isTypeVideo, 3);
                break;
        }
        if (fragment != null)
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Sends the comma-joined codes chosen in the section; a successful removal reloads the
     * gallery, which also leaves delete mode.
     */
    private void onDeleteButtonClick(int catPosition) {
        String deleteID = mAdapter.getSelectedIds(catPosition);

        LogUtil.d("Deleting IDs: " + deleteID);
        String type = "upload";
        // Section 0 is sent as tagged; every other section is sent as upload.
        if (catPosition == 0) {
            type = "tagged";
        }
        LogUtil.d("user ID: " + userId + " type: " + type + " delete ID: " + deleteID);
        viewModel.removeMedia(userId, type, deleteID, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String massage) {
                CommonUtils.hideProgressDialog();
            }

            // On error only the dialog closes, so the selection and delete mode stay as they were.
            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                getGalleryMedia(false);
            }
        });
    }

    /**
     * Confirmation dialog for deletion; Cancel just closes it.
     */
    private void showActionAlert(String title, String message, int catPosition) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(message);
        dialog.setPositiveText(getResources().getString(R.string.delete));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(false);
        CustomDialog finalDialog = dialog;
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // When offline, the dialog stays open and only a toast is shown, so the user can
                // retry.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    finalDialog.dismiss();
                    onDeleteButtonClick(catPosition);
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegativeClick() {
                finalDialog.dismiss();
            }
        });

        dialog.show();
    }


}
