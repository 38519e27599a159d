/*
 * Shows every photo or video of one gallery section for a user in a paged grid, with
 * pull-to-refresh, full-screen viewing, and multi-select delete for the owner. onCreate reads the
 * arguments. onCreateView then builds the adapter over the shared mediaList, sets the heading,
 * subscribes to the view model's live page list, and requests the first page. Each emitted page is
 * appended to mediaList, and a page shorter than limit marks the end. Pagination is attached one
 * second after the first page succeeds. Refresh and post-delete reload both reset offset and clear
 * the list before asking again from zero.
 */
package com.torsaria.profileView.myGalleryView.allGalleryMediaView;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.databinding.FragmentMygalleryViewallBinding;
import com.torsaria.profileView.myGalleryView.myGalleryViewHolders.MyGalleryViewHolder;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryViewAllFragment extends Fragment implements MyGalleryViewHolder.MyGalleryAdapterCallback {

    /**
     * Passed to FullScreenMediaViewFragment as this caller's tag.
     */
    private String TAG = getClass().getSimpleName();
    private FragmentMygalleryViewallBinding binding;
    private MyGalleryViewAllViewModel viewModel;
    private SharedPrefsHandler prefs;
    /**
     * The same list object the adapter displays. The live-data observer appends pages to it, and
     * the reset paths clear it.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    private MyGalleryViewAllAdapter adapter;
    private String userId = "";
    private String userType = "";
    private boolean isTypeVideo;
    private int sectionPosition = 0;
    private boolean isSameUser = false;
    /**
     * Page size. Each request asks for limit items starting at offset, so the second page starts
     * at offset 50.
     */
    private int limit = 50;
    private int offset = 0;
    /**
     * Returned from the pagination library's isLoading, so that no further page is requested while
     * one is pending.
     */
    private boolean loadingInProgress = false;
    /**
     * Set once an emitted page holds fewer than limit items, and reset to false whenever the list
     * is reloaded from zero.
     */
    private boolean hasLoadedAllItems = false;
    boolean showDelete = false;
    String title = "";

    /**
     * Packs the arguments that onCreate reads back; the bundle keys must match those used there.
     */
    public static Fragment newInstance(String userId, String userType, boolean isTypeVideo, int sectionPosition) {
        Fragment fragment = new MyGalleryViewAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("userType", userType);
        bundle.putBoolean("isTypeVideo", isTypeVideo);
        bundle.putInt("sectionPosition", sectionPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fragment falls back to an empty user and section 4, which
        // handleTitle maps to the generic gallery heading.
        if (bundle != null) {
            userId = bundle.getString("userId");
            userType = bundle.getString("userType");
            isTypeVideo = bundle.getBoolean("isTypeVideo");
            sectionPosition = bundle.getInt("sectionPosition");
        } else {
            userId = "";
            userType = "";
            sectionPosition = 4;
            isTypeVideo = false;
        }
        prefs = new SharedPrefsHandler(getActivity());
        // Owner check, compared ignoring case with the stored id, then passed to the adapter and
        // on to every bound row.
        isSameUser = userId.equalsIgnoreCase(prefs.getUserId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_mygallery_viewall, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // initView must run first: it creates the adapter that the observer registered in
        // getGroupMemberList notifies.
        initView();
        handleTitle();
        getGroupMemberList();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayoutManagerAndPagination();
    }

    private void handleTitle() {
        // Deletion is offered for students in section 4 and for every other user type in section
        // 3.
        if (userType.equalsIgnoreCase("student") && sectionPosition == 4) {
            showDelete = true;
        } else if (!userType.equalsIgnoreCase("student") && sectionPosition == 3) {
            showDelete = true;
        }
        // Maps the section index and media kind to a heading. Section 2 also depends on user type,
        // and any index outside 0 to 3, such as the fallback 4, gets the generic gallery heading.
        switch (sectionPosition) {
            case 0:
                if (isTypeVideo) {
                    title = getResources().getString(R.string.tagged_videos);
                } else {
                    title = getResources().getString(R.string.tagged_photos);
                }
                break;
            case 1:
                if (isTypeVideo) {
                    title = getResources().getString(R.string.liked_videos);
                } else {
                    title = getResources().getString(R.string.liked_photos);
                }
                break;
            case 2:
                if (userType.equalsIgnoreCase("student")) {
                    if (isTypeVideo) {
                        title = getResources().getString(R.string.scrapbook_videos);
                    } else {
                        title = getResources().getString(R.string.scrapbook_photos);
                    }
                } else {
                    if (isTypeVideo) {
                        title = getResources().getString(R.string.uploaded_videos);
                    } else {
                        title = getResources().getString(R.string.uploaded_photos);
                    }
                }
                break;
            case 3:
                if (isTypeVideo) {
                    title = getResources().getString(R.string.uploaded_videos);
                } else {
                    title = getResources().getString(R.string.uploaded_photos);
                }
                break;
            default:
                title = getResources().getString(R.string.gallery);
                break;
        }
        binding.myGalleryHeader.txtHeading.setText(title);
    }

    private void initView() {
        // The header delete icon stays hidden until the owner long-presses an item.
        binding.myGalleryHeader.ivDelete.setVisibility(View.GONE);
        binding.parentLayout.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
        adapter = new MyGalleryViewAllAdapter(getActivity(), mediaList, isTypeVideo,
                isSameUser, sectionPosition, showDelete, MyGalleryViewAllFragment.this);
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // animation.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setLayoutManagerAndPagination();
        //setting up swipe to refresh event
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and clears the list before asking for the first page again, so the
                // observer's append starts from empty. Delete mode is switched off as well.
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                mediaList.clear();
                binding.myGalleryHeader.ivDelete.setVisibility(View.GONE);
                adapter.setShowDelete(false);
                String type;
                if (isTypeVideo) {
                    type = "videos";
                } else {
                    type = "images";
                }
                viewModel.getProfileMediaLiveDataList(userId, type, sectionPosition,
                        limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                // The swipe layout shows its own spinner, so this path plays
                                // refresh sounds instead of opening the progress dialog.
                                CommonUtils.playRefreshStartSound(getActivity());
                            }

                            @Override
                            public void onError(String error) {
                                binding.swipeRefreshView.setRefreshing(false);
                                CommonUtils.playRefreshStopSound(getActivity());
                            }

                            @Override
                            public void onSuccess() {
                                binding.swipeRefreshView.setRefreshing(false);
                                CommonUtils.playRefreshStopSound(getActivity());
                            }
                        });
            }
        });
        binding.myGalleryHeader.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id string means no item is checked, so a toast is shown instead of the
                // confirmation dialog.
                if (adapter.getSelectedIds().trim().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_atleast_one_item),
                            Toast.LENGTH_SHORT).show();
                } else {
                    showActionAlert(getString(R.string.delete), getString(R.string.delete_confirmation));
                }
            }
        });
    }

    private void setLayoutManagerAndPagination() {
        //set layout manager
        GridLayoutManager layoutManager;
        // Uses 2 columns on a portrait phone, 3 on a portrait tablet and 4 in landscape. A new
        // manager is set on each call so the count follows the current orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity(), 3);
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 2);
            }
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 4);
        }
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    private void getGroupMemberList() {
        // The view model is scoped to this fragment and must exist before the observer and every
        // later request use it.
        viewModel = ViewModelProviders.of(this).get(MyGalleryViewAllViewModel.class);
        //set all default values
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        mediaList.clear();
        //add observer to get media list live data from viewmodel
        viewModel.profileMediaLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> rowItems) {
                if (rowItems != null) {
                    mediaList.addAll(rowItems);
                    // A short page means no more data. For example, 30 items with limit 50 stops
                    // further loading.
                    if (rowItems.size() < limit) hasLoadedAllItems = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //now call api to get media list information
        String type;
        if (isTypeVideo) {
            type = "videos";
        } else {
            type = "images";
        }
        viewModel.getProfileMediaLiveDataList(userId, type, sectionPosition,
                limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        //now initialize loading pagination data from server
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPaginationList();
                            }
                        }, 1000);
                    }
                });
    }

    private void getPaginationList() {
        // The library calls onLoadMore when the user scrolls within 2 items of the end, unless
        // isLoading or hasLoadedAllItems returns true. No loading placeholder row is added.
        Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset is advanced before the request, so 0 becomes 50 for the second page
                // and 100 for the third.
                offset = offset + limit;
                String type;
                if (isTypeVideo) {
                    type = "videos";
                } else {
                    type = "images";
                }
                viewModel.getProfileMediaLiveDataList(userId, type, sectionPosition,
                        limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                // loadingInProgress is set when the view model reports progress
                                // and cleared on both success and error.
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String error) {
                                // Rolls the offset back on failure so the next scroll retries the
                                // same page instead of skipping it.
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
        }).setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

    private void getGalleryMedia() {
        // Reloads from the first page after a delete, with the same resets as pull-to-refresh but
        // showing the progress dialog. The already-registered observer appends the result.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        mediaList.clear();
        binding.myGalleryHeader.ivDelete.setVisibility(View.GONE);
        adapter.setShowDelete(false);
        String type;
        if (isTypeVideo) {
            type = "videos";
        } else {
            type = "images";
        }
        viewModel.getProfileMediaLiveDataList(userId, type, sectionPosition,
                limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                    }
                });
    }

    @Override
    public void onDeleteMediaClicked(int selectedPosition) {

    }

    @Override
    public void onMediaLongPressed(RowItem rowItem, int selectedPosition, int sectionPosition) {
        // prefs is recreated if null before the stored user id is compared with this gallery's
        // owner.
        if (prefs == null) {
            prefs = new SharedPrefsHandler(getActivity());
        }
        // Only the owner enters delete mode: the adapter rebinds every row with delete mode on,
        // and the header delete icon appears.
        if (prefs.getUserId().equalsIgnoreCase(userId)) {
            adapter.setShowDelete(true);
            binding.myGalleryHeader.ivDelete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onMediaCheckboxClicked(RowItem rowItem, int selectedPosition, int sectionPosition) {
        // Toggles the selection in the adapter's list, which is this fragment's mediaList.
        adapter.onCheckboxClick(selectedPosition);
    }

    @Override
    public void onMediaClicked(RowItem rowItem, int selectedPosition, int sectionPosition) {
        // Photos open a full-screen pager over a copy of the whole list at the tapped index.
        // Videos open a separate activity, using the item's name as the video URI.
        if (!isTypeVideo) {
            List<RowItem> new_list = new ArrayList<>();
            // The tapped item is flagged before the copy is made. The copy holds the same RowItem
            // objects, so the flag is visible in both lists.
            rowItem.setSelected(true);
            new_list.addAll(mediaList);
            Fragment newFragment = FullScreenMediaViewFragment.newInstance(TAG, new_list, selectedPosition, false,
                    new FullScreenMediaViewFragment.MediaPostUpdateCallback() {
                        @Override
                        public void onMediaPostReported() {

                        }

                        @Override
                        public void updateFeedPostCounters(RowItem rowItem) {

                        }

                        @Override
                        public void onMediaScreenDismiss() {

                        }

                        @Override
                        public void updateMediaList(List<RowItem> rowItemList) {

                        }
                    });
            // The viewer is added over the container rather than replacing it, and put on the back
            // stack so Back returns to this grid.
            FragmentTransaction transactionForum = getFragmentManager().beginTransaction().
                    add(R.id.container, newFragment);
            transactionForum.addToBackStack(newFragment.getClass().getSimpleName());
            transactionForum.commit();
        } else {
            Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
            intent.putExtra("video_uri", rowItem.getName());
            startActivity(intent);
        }
    }

    private void onDeleteButtonClick() {
        String deleteIds = adapter.getSelectedIds();
        LogUtil.d("Deleting IDs: " + deleteIds);
        // Maps the section to the removal type sent to the view model: 0 is tagged, 1 is like, 2
        // and 3 are upload, and any other section keeps the upload default.
        String type = "upload";
        switch (sectionPosition) {
            case 0:
                type = "tagged";
                break;
            case 1:
                type = "like";
                break;
            case 2:
            case 3:
                type = "upload";
                break;
            default:
                title = getResources().getString(R.string.gallery);
                break;
        }
        LogUtil.d("user ID: " + userId + " type: " + type + " delete ID: " + deleteIds);
        // On success the gallery reloads from offset 0, which also clears the selection and leaves
        // delete mode.
        viewModel.removeMedia(userId, type, deleteIds, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String error) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                getGalleryMedia();
            }
        });
    }

    private void showActionAlert(String titleText, String description) {
        // Confirmation dialog for deleting the checked items; its positive button is labelled with
        // the delete text.
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(titleText);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.delete));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(false);
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                // Without a network the dialog stays open and a toast is shown, so the user can
                // confirm again later.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    dialog.dismiss();
                    onDeleteButtonClick();
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onViewMoreClick(int sectionPosition) {

    }
}
