/*
 * Shows a paged grid of user suggestions of one type, using device coordinates and
 * pull-to-refresh. onCreateView wires the adapter and starts the location lookup or the permission
 * request. It then registers the LiveData observer and sends the first request for 50 items. One
 * second after that request succeeds, pagination is attached and loads further pages of 50 by
 * advancing the offset. The observer fills the list the adapter displays and sets the end-of-data
 * flag that pagination reads.
 */
package com.torsaria.homeFeedView.suggestionsView;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.torsaria.R;
import com.torsaria.databinding.GroupMemberFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsViewMoreFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    private GroupMemberFragmentBinding binding;
    /**
     * The adapter holds this same list object; the observer and pull-to-refresh are what change
     * its contents.
     */
    private List<SearchItem> suggestionsList = new ArrayList<>();
    private SuggestionsViewMoreAdapter adapter;
    private FeedPostActionViewModel feedPostActionViewModel;
    private String suggestionsType = "";
    /**
     * Pagination reads this through isLoading. It is set when a page request shows progress and
     * cleared when that request ends.
     */
    private boolean loadingInProgress = false;
    /**
     * Becomes true once a response holds fewer than limit items, and pagination asks for no more
     * pages while it is set.
     */
    private boolean hasLoadedAllItems = false;
    private Paginate paginate;
    /**
     * Page size for every suggestions request; offset moves in steps of this value.
     */
    private int limit = 50;
    private int offset = 0;
    private SharedPrefsHandler prefs;
    /**
     * These stay empty strings until the last known location arrives, so any request sent before
     * then carries empty coordinates.
     */
    private String latitude = "";
    private String longitude = "";
    private FusedLocationProviderClient fusedLocationClient;

    public static Fragment newInstance(String suggestionsType) {
        Fragment fragment = new SuggestionsViewMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("suggestionsType", suggestionsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the screen falls back to the "friends" type.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            suggestionsType = bundle.getString("suggestionsType");
        } else {
            suggestionsType = "friends";
        }

        prefs = new SharedPrefsHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.group_member_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        initView();
        // If coarse location is already granted, location is fetched now. Otherwise request code
        // 104 asks for permission and onRequestPermissionsResult continues from there.
        if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_COARSE_LOCATION)) {
            getUserLocation();
        } else {
            requestPermissions(PermissionHandler.LOCATION_PERMISSION, 104);
        }
        // The first load starts right away and does not wait for the location lookup above, which
        // completes asynchronously.
        getGroupMemberList();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count for the new orientation.
        setLayoutManagerAndPagination();
    }

    private void initView() {
        // The adapter needs the view model for follow actions, so obtain it before creating the adapter
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // The adapter gets the fragment's own list, so later changes to suggestionsList appear
        // once the adapter is notified.
        adapter = new SuggestionsViewMoreAdapter(getActivity(), suggestionsList, feedPostActionViewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setLayoutManagerAndPagination();

        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once, and the progress dialog takes its place
                // while the request runs.
                binding.swipeRefreshView.setRefreshing(false);

                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                suggestionsList.clear();
                adapter.notifyDataSetChanged();

                // Unbinding stops the old pagination, so onLoadMore cannot fire against the
                // emptied list. A new pagination is built after the refresh succeeds.
                if (paginate != null) {
                    paginate.unbind();
                }

                feedPostActionViewModel.getUserSuggestionsList("",
                        suggestionsType, latitude, longitude, limit, offset,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.playRefreshStartSound(getActivity());
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String message) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.playRefreshStopSound(getActivity());
                                CommonUtils.hideProgressDialog();
                                // Pagination is rebuilt one second after success and starts again
                                // from offset 0.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getPaginationList();
                                    }
                                }, 1000);
                            }
                        });
            }
        });
    }

    private void setLayoutManagerAndPagination() {
        RecyclerView.LayoutManager layoutManager;
        // Portrait gives 2 columns on phones and 3 on tablets; landscape always gives 4.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            boolean tabletSize = CommonUtils.isTablet(getActivity());
            if (tabletSize) {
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
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.suggestions));
        binding.layoutSearchBar.setVisibility(View.VISIBLE);
        binding.edtSearchMember.setVisibility(View.GONE);

        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // Each non-null emission replaces the whole list. For example, asking for 50 and getting
        // 32 sets hasLoadedAllItems, while getting exactly 50 lets paging continue.
        feedPostActionViewModel.suggestionsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> searchItems) {
                if (searchItems != null) {
                    suggestionsList.clear();
                    suggestionsList.addAll(searchItems);
                    adapter.notifyDataSetChanged();
                    hasLoadedAllItems = searchItems.size() < limit;
                    // Resetting the LiveData to null means each value is applied only once. A
                    // later re-observation gets null, and the check above skips it.
                    feedPostActionViewModel.suggestionsLiveDataList.setValue(null);
                }
            }
        });


        // Offset is still 0 here, so the first request asks for items 0 to 49.
        feedPostActionViewModel.getUserSuggestionsList("",
                suggestionsType, latitude, longitude, limit, offset,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String message) {
                        CommonUtils.hideProgressDialog();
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

    private void getPaginationList() {
        // Paginate calls onLoadMore when the user scrolls within two items of the end, as long as
        // isLoading and hasLoadedAllItems are both false. No loading row is added to the list.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // Offset advances before the request, from 0 to 50 after the first page and then
                // to 100.
                offset += limit;

                //Load more data for reyclerview
                feedPostActionViewModel.getUserSuggestionsList("",
                        suggestionsType, latitude, longitude, limit, offset,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String message) {
                                // On error the offset goes back one page, so the next scroll asks
                                // for the same page again.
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
        })
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code 104 matches the request made in onCreateView. Only the first result is checked,
        // and a denial leaves the coordinates empty.
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getUserLocation();
            } else {
                Toast.makeText(getActivity(), R.string.torsaria_requires_location_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void getUserLocation() {
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        }
        // Uses the last known location rather than asking for a new fix. The listener is tied to
        // the activity, and the coordinates only affect requests sent after it runs.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());
                        }
                    }
                });
    }

}
