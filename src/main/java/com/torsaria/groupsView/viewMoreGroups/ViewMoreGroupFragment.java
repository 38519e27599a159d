/*
 * Shows a swipe-refreshable, paged grid of groups in one of three modes picked by two launch
 * flags: created groups, joined groups or pending requests. Each mode's init method binds an
 * adapter over myGroupsList, requests the first page under a progress dialog and appends each
 * non-null LiveData batch to that list; once that first request succeeds, a Paginate helper
 * fetches later pages by stepping offset by limit. Row menu actions open detail, edit, report or
 * search screens, or run delete, leave, accept and reject requests. When shouldRefreshLastPage is
 * set, onDestroy asks the opener's refresh listener to reload.
 */
package com.torsaria.groupsView.viewMoreGroups;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.MyGroupsAdapter;
import com.torsaria.groupsView.editGroup.EditGroupFragment;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.groupsView.searchGroupView.SearchGroupsFragment;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the adapter's row callback and as the refresh listener handed to each child screen
 * it opens, so those screens can ask it to reload from the first page.
 */
public class ViewMoreGroupFragment extends Fragment implements MyGroupsAdapter.GroupAdapterCallback, SearchViewFragment.RefreshPageListener {
    /**
     * Binding of the follower/following layout; only its header, grid, swipe refresh view and
     * search button are used here, and the other search widgets are hidden in setClickListeners.
     */
    private FollowerFollowingFragmentBinding binding;
    /**
     * Set by the screen that opened this one; it is called from onDestroy only when
     * shouldRefreshLastPage is true, so changes made here reach the opening list.
     */
    private SearchViewFragment.RefreshPageListener refreshPageListener;
    private ViewMoreGroupAdapter adapter;
    private ViewMoreGroupsViewModel viewModel;
    private SharedPrefsHandler prefs;
    /**
     * Besides naming this class, it is passed to SearchGroupsFragment as the identifier of the
     * screen that launched it.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Passed to the adapter on each init; it is cleared and appended in place, and each change is
     * followed by notifyDataSetChanged.
     */
    List<MyGroup> myGroupsList = new ArrayList<>();
    private String groupMembers = "";
    /**
     * Mode flags read from the arguments: created when isCreated is true and isPending false,
     * pending whenever isPending is true whatever isCreated is, otherwise joined.
     */
    private boolean isCreated = false;
    private boolean isPending = false;
    /**
     * Page size and the start index of the most recently requested page: with limit 10, pages
     * start at offsets 0, 10, 20 and so on.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * Read by Paginate through isLoading and hasLoadedAllItems to decide whether another page may
     * be requested; hasLoadedAllItems turns true when a batch comes back shorter than limit.
     */
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;
    private Paginate paginate;
    /**
     * Set once something on this screen may have changed group data; checked in onDestroy to
     * decide whether the opener should reload.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * Stores the two mode flags under the keys onCreateView reads back; newInstance(false, true),
     * for example, opens the pending requests mode.
     */
    public static Fragment newInstance(boolean isCreated, boolean isPending) {
        Fragment fragment = new ViewMoreGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCreated", isCreated);
        bundle.putBoolean("isPending", isPending);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View rootView = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Without arguments both flags fall back to false, which selects the joined groups mode.
        if (getArguments() != null) {
            this.isCreated = getArguments().getBoolean("isCreated");
            this.isPending = getArguments().getBoolean("isPending");
        } else {
            isCreated = false;
            isPending = false;
        }
        prefs = new SharedPrefsHandler(getActivity());
        // Fields outlive the view, so paging state and the list are reset each time the view is
        // created, and any Paginate bound to an earlier RecyclerView is unbound first.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        myGroupsList.clear();
        if (paginate != null) {
            paginate.unbind();
        }
        // Same three-way choice as in refreshPage: isPending decides first, and isCreated only
        // matters when isPending is false.
        if (isCreated && !isPending) {
            initCreatedGroupRecyclerView();
        } else if (!isPending) {
            initJoinedGroupRecyclerView();
        } else {
            initPendingGroupRecyclerView();
        }
        setClickListeners();
        return rootView;
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener mListener) {
        this.refreshPageListener = mListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid layout so the column count follows the new orientation.
        setGridLayoutManager();
    }

    /*
   Joined Group Related Methods are below
    */
    private void initJoinedGroupRecyclerView() {
        // Joined mode passes 0 as the adapter mode; the created and pending setups below differ
        // only in title, adapter mode and the view model method they call.
        binding.layoutHeader.setTitle(getString(R.string.joined_groups));
        // ViewModelProviders returns the same view model instance for this fragment on each call,
        // so a later refreshPage reuses it.
        viewModel = ViewModelProviders.of(this).get(ViewMoreGroupsViewModel.class);
        adapter = new ViewMoreGroupAdapter(getContext(), myGroupsList, 0, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setGridLayoutManager();
        myGroupsList.clear();
        // First page at offset 0, after the reset in onCreateView or refreshPage. Only this
        // request shows the blocking progress dialog, and Paginate is attached only once it
        // succeeds, so a failed first load leaves the grid without paging.
        viewModel.getJoinedGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                getJoinedGroupPaginationList();
            }
        }).observe(getViewLifecycleOwner(), new Observer<List<MyGroup>>() {
            @Override
            public void onChanged(List<MyGroup> myGroupsList1) {
                if (myGroupsList1 != null) {
                    myGroupsList.addAll(myGroupsList1);
                    // A short batch means the server has no more rows: with limit 10, a batch of 7
                    // sets hasLoadedAllItems and Paginate stops calling onLoadMore.
                    if (myGroupsList1.size() < limit) hasLoadedAllItems = true;
                    adapter.notifyDataSetChanged();
                    // Resets the view model's list to null after a batch is consumed; a null value
                    // reaching this observer is skipped by the check above.
                    viewModel.coursesLiveDataList.setValue(null);
                }
            }
        });

        // Reloads page one without a progress dialog: offset and flags are reset and the list
        // emptied before the request, and the observer above refills it. The existing Paginate
        // keeps running and continues from offset 0; the spinner is stopped on both success and
        // error.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                myGroupsList.clear();
                adapter.notifyDataSetChanged();
                viewModel.getJoinedGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String error) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess() {
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Attaches Paginate to the grid with paging state reset, so the next request is page two at
     * offset limit. Paginate calls onLoadMore when the user scrolls within 2 items of the end, as
     * long as isLoading and hasLoadedAllItems both return false; addLoadingListItem(false) adds no
     * loading row to the grid.
     */
    private void getJoinedGroupPaginationList() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset is advanced before the request is sent, for example from 10 to 20 for
                // the third page.
                offset += limit; //increment the offset
                viewModel.getJoinedGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // Marks a request in flight so Paginate does not start another while this
                        // one runs.
                        loadingInProgress = true;

                    }

                    @Override
                    public void onError(String error) {
                        // Rolls the offset back, for example from 20 to 10, so the next scroll
                        // retries the same page instead of skipping it.
                        offset = offset - limit;
                        loadingInProgress = false;

                    }

                    @Override
                    public void onSuccess() {
                        // Clears the in-flight mark; the new rows themselves arrive through the
                        // LiveData observer set up in the init method.
                        loadingInProgress = false;

                    }
                });
            }

            @Override
            public boolean isLoading() {
                LogUtil.d("LOADING NOW");
                return loadingInProgress; // return true if loading, false otherwise
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                return hasLoadedAllItems; //Until last item
            }
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    /*
    Created Group Related Methods are below
     */
    private void initCreatedGroupRecyclerView() {
        // Created mode passes 1 as the adapter mode and otherwise follows the same first-page,
        // observer and swipe refresh flow as the joined mode.
        binding.layoutHeader.setTitle(getString(R.string.created_groups));
        viewModel = ViewModelProviders.of(this).get(ViewMoreGroupsViewModel.class);
        myGroupsList.clear();
        adapter = new ViewMoreGroupAdapter(getContext(), myGroupsList, 1, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setGridLayoutManager();
        viewModel.getCreatedGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                getCreatedGroupPaginationList();
            }
        }).observe(getViewLifecycleOwner(), new Observer<List<MyGroup>>() {
            @Override
            public void onChanged(List<MyGroup> myGroupsList1) {
                if (myGroupsList1 != null) {
                    myGroupsList.addAll(myGroupsList1);
                    // As in the joined mode, a batch shorter than limit ends paging for the
                    // created list.
                    if (myGroupsList1.size() < limit) hasLoadedAllItems = true;
                    adapter.notifyDataSetChanged();
                    viewModel.coursesLiveDataList.setValue(null);
                }
            }
        });

        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                myGroupsList.clear();
                adapter.notifyDataSetChanged();
                viewModel.getCreatedGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String error) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess() {
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Same paging setup as the joined mode, requesting created groups; here the offset is logged
     * after it has been advanced.
     */
    private void getCreatedGroupPaginationList() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                offset += limit; //increment the offset
                LogUtil.d("PAGINATION!!! " + offset);
                viewModel.getCreatedGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String error) {
                        // A failed page puts offset back where it was before onLoadMore advanced
                        // it.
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
                return loadingInProgress; // return true if loading, false otherwise
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                return hasLoadedAllItems; //Until last item
            }
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    /*
     Pending Group Related Methods are below
      */
    private void initPendingGroupRecyclerView() {
        // Pending mode passes 2 as the adapter mode and uses the group requests title; the load,
        // observe and refresh flow matches the other modes.
        binding.layoutHeader.setTitle(getString(R.string.group_requests));
        viewModel = ViewModelProviders.of(this).get(ViewMoreGroupsViewModel.class);
        myGroupsList.clear();
        adapter = new ViewMoreGroupAdapter(getContext(), myGroupsList, 2, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setGridLayoutManager();
        viewModel.getPendingGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                getPendingGroupPaginationList();
            }
        }).observe(getViewLifecycleOwner(), new Observer<List<MyGroup>>() {
            @Override
            public void onChanged(List<MyGroup> myGroupsList1) {
                if (myGroupsList1 != null) {
                    myGroupsList.addAll(myGroupsList1);
                    if (myGroupsList1.size() < limit) hasLoadedAllItems = true;
                    adapter.notifyDataSetChanged();
                    viewModel.coursesLiveDataList.setValue(null);
                }
            }
        });

        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                myGroupsList.clear();
                adapter.notifyDataSetChanged();
                viewModel.getPendingGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String error) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess() {
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Paging for pending requests, with the same offset, rollback and loading flag handling as the
     * other two modes.
     */
    private void getPendingGroupPaginationList() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                offset += limit; //increment the offset
                viewModel.getPendingGroupsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;

                    }

                    @Override
                    public void onError(String error) {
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
                return loadingInProgress; // return true if loading, false otherwise
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                return hasLoadedAllItems; //Until last item
            }
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    /**
     * Picks the column count from orientation and device type: 2 for a portrait phone, 3 for a
     * portrait tablet, and 4 in landscape on any device.
     */
    private void setGridLayoutManager() {
        GridLayoutManager gridLayoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);

            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        }
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Shows the search button and hides the member search widgets this screen does not use. The
     * search screen is added over this one on the back stack, receiving this fragment's TAG and
     * this fragment as its refresh listener.
     */
    private void setClickListeners() {
        binding.btnSearch.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.GONE);
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = SearchGroupsFragment.newInstance(TAG);
                ((SearchGroupsFragment) fragment).setRefreshPageListener(ViewMoreGroupFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        });
    }

    /**
     * Adds the group detail screen over this one on the back stack, registering this fragment so
     * the detail screen can ask it to reload.
     */
    @Override
    public void onViewGroupClick(MyGroup myGroups, int from, int position) {
        Fragment fragment = ViewGroupFragment.newInstance(myGroups.getId(), false);
        ((ViewGroupFragment) fragment).setRefreshPageListener(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Opens the edit screen for the group with this fragment as its refresh listener, so that
     * screen can trigger refreshPage.
     */
    @Override
    public void onGroupMenuEditClick(MyGroup myGroups, int from, int position) {
        Fragment fragment = EditGroupFragment.newInstance(myGroups.getId());
        ((EditGroupFragment) fragment).setRefreshPageListener(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Delete goes through the confirmation dialog with isReject false, which makes showActionAlert
     * call deleteGroup rather than acceptRejectGroupRequest.
     */
    @Override
    public void onGroupMenuDeleteClick(MyGroup myGroups, int from, int position) {
        showActionAlert(getString(R.string.delete), getString(R.string.delete_group_confirmation), myGroups, from, position, false, "");
    }

    /**
     * Accepts a pending request at once, without a confirmation dialog. The row stays in the grid;
     * success only sets shouldRefreshLastPage so the opening screen reloads when this one is
     * destroyed.
     */
    @Override
    public void onGroupMenuAcceptClick(MyGroup myGroups, int from, int position) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            viewModel.acceptRejectGroupRequest(myGroups.getId(), "accept", new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onSuccess() {
                    shouldRefreshLastPage = true;
                }
            });
        } else {
            // With no network nothing is sent and only a short toast is shown.
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGroupMenuRejectClick(MyGroup myGroups, int from, int position) {
        // Reject asks for confirmation and then sends the reject action; a successful request
        // removes the row from the adapter.
        showActionAlert(getString(R.string.reject), getString(R.string.reject_group_confirmation), myGroups, from, position, true, "reject");
    }

    @Override
    public void onGroupMenuLeaveClick(MyGroup myGroups, int from, int position) {
        // Leaving a joined group sends the remove action after confirmation and, on success, drops
        // the row just as reject does.
        showActionAlert(getString(R.string.leave), getString(R.string.leave_group_confirmation), myGroups, from, position, true, "remove");
    }

    @Override
    public void onGroupMenuReportClick(MyGroup myGroups, int from, int position) {
        // Opens the report screen with the group id, the group type and the row position; its
        // result callback does nothing, so reporting leaves this list unchanged.
        Fragment fragment = ReportAbuseFragment.newInstance(myGroups.getId(), "group", position, (mTo, mPosition, data) -> {
        });
        getFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onAddNewClick(int from) {

    }

    @Override
    public void onViewMoreClick(int from) {

    }

    /**
     * Shows an OK/Cancel dialog and, on OK with network, runs the chosen action: deleteGroup when
     * isReject is false, otherwise acceptRejectGroupRequest with actionType. Each successful
     * request removes the row at position from the adapter.
     */
    private void showActionAlert(String title, String description, MyGroup myGroups, int from, int position, boolean isReject, String actionType) {
        CustomDialog dialog = new CustomDialog(getActivity());
        // Transparent window background, so only the dialog's own layout drawable is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // The dialog is dismissed before the network check, so it closes on OK even when
                // no request can be sent.
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (!isReject) {
                        viewModel.deleteGroup(myGroups, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess() {
                                adapter.deleteGroup(position);
                            }
                        });
                    } else if (from == 1) {
                        viewModel.acceptRejectGroupRequest(myGroups.getId(), actionType, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess() {
                                adapter.deleteGroup(position);
                            }
                        });
                    } else {
                        viewModel.acceptRejectGroupRequest(myGroups.getId(), actionType, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess() {
                                adapter.deleteGroup(position);
                            }
                        });
                    }
                    // Set as soon as a request is sent, before its result arrives, so the opener
                    // reloads even if the request later fails.
                    shouldRefreshLastPage = true;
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

    /*
    Reloads the listing from the first page
     */
    @Override
    public void refreshPage() {
        // Setting the flag first means a reload requested by a child screen also reaches this
        // screen's own opener once this screen is destroyed.
        shouldRefreshLastPage = true;
        try {
            // Resets paging state, unbinds the old Paginate and reruns the current mode's init,
            // which builds a new adapter and observer over the emptied list; any exception is only
            // logged.
            offset = 0;
            loadingInProgress = false;
            hasLoadedAllItems = false;
            myGroupsList.clear();

            if (paginate != null) {
                paginate.unbind();
            }
            if (isCreated && !isPending) {
                initCreatedGroupRecyclerView();
            } else if (!isPending) {
                initJoinedGroupRecyclerView();
            } else {
                initPendingGroupRecyclerView();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes a refresh up the chain only when something here may have changed. It runs in
        // onDestroy, so it fires when this fragment is removed, not while it is merely covered by
        // a child screen added over it.
        if (shouldRefreshLastPage && refreshPageListener != null) {
            refreshPageListener.refreshPage();
        }
    }
}
