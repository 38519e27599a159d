/*
 * Shows a group's pending join requests in a grid and lets the owner open a requester's profile,
 * accept or reject. onCreateView reads the group id, builds the adapter over membersList, then
 * asks PendingRequestsViewModel to load and observes its LiveData, copying each non-null result
 * into that same list before notifying the adapter. Accept and reject send the action through the
 * view model and set shouldRefreshLastPage; once set, an emptied list pops this fragment off the
 * back stack and onDestroy asks the refresh listener to reload the previous page.
 */
package com.torsaria.groupsView.pendingRequests;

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
import com.torsaria.databinding.GroupMemberFragmentBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class PendingRequestFragment extends Fragment implements PendingRequestsAdapter.PendingRequestAdapterListener {

    private String TAG = getClass().getSimpleName();
    private PendingRequestsViewModel viewModel;
    private GroupMemberFragmentBinding binding;
    private PendingRequestsAdapter adapter;
    private SharedPrefsHandler prefs;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced; assigning a new list here would leave the adapter showing the old one.
     */
    private List<GroupUser> membersList = new ArrayList<>();
    private String groupMembers = "";
    private String groupId = "";
    /**
     * Supplied by the opening screen through setRefreshPageListener; it may stay null, which
     * onDestroy checks.
     */
    private SearchViewFragment.RefreshPageListener refreshPageListener;
    /**
     * Becomes true as soon as any accept or reject is queued; it drives both the auto-close on an
     * empty list and the refresh in onDestroy.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * Stores the id under the groupId key, the same key onCreateView reads back.
     */
    public static Fragment newInstance(String groupId) {
        Fragment fragment = new PendingRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.group_member_fragment, container, false);
        binding.setLifecycleOwner(this);

        // Without arguments the id falls back to the fixed value "00" and loading still runs with
        // it.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
        } else {
            groupId = "00";
        }

        prefs = new SharedPrefsHandler(getActivity());
        // initView must run before getLiveData because the observer notifies the adapter that
        // initView creates.
        initView();
        getLiveData();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return binding.getRoot();
    }

    /**
     * Rebuilds the layout manager so the column count follows the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayoutManagerAndPagination();
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    private void initView() {
        binding.tilSearchMember.setVisibility(View.GONE);
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.pending_requests));
        adapter = new PendingRequestsAdapter(getActivity(), membersList, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setLayoutManagerAndPagination();

        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before reloading; the observer refills it when new data is
                // published, and the callbacks only stop the swipe spinner.
                membersList.clear();
                adapter.notifyDataSetChanged();
                viewModel.getGroupLiveDataList(groupId, new CustomProgressDialog.ProgressDialogHandler() {
                    // Left empty because the swipe spinner already shows progress during a
                    // pull-to-refresh.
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
     * Columns depend on orientation and device: portrait tablet 3, portrait phone 2, landscape 4
     * on any device; rotating a phone from portrait to landscape goes from 2 columns to 4.
     */
    private void setLayoutManagerAndPagination() {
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

    private void getLiveData() {

        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // and its LiveData survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(PendingRequestsViewModel.class);
        // Each call starts a fresh load and returns the same LiveData; observing with the view
        // lifecycle owner detaches the observer when the view is destroyed.
        viewModel.getGroupLiveDataList(groupId, new CustomProgressDialog.ProgressDialogHandler() {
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
        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> myGroups) {
                if (myGroups != null) {
                    membersList.clear();
                    membersList.addAll(myGroups);
                    adapter.notifyDataSetChanged();
                    // After an accept or reject, an empty refreshed list means no requests remain,
                    // so the fragment closes itself; on first load an empty list just shows an
                    // empty grid.
                    if (shouldRefreshLastPage && membersList.size() == 0) {
                        getFragmentManager().popBackStack();
                    }
                }
            }
        });

    }

    @Override
    public void onMemberProfileClick(GroupUser user, int pos) {
        // The profile is added over this fragment in R.id.container and put on the back stack, so
        // Back returns here.
        Fragment fragment = ProfileFragment.newInstance(user.getId(), user.getProfileType());
        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onMemberAcceptClick(GroupUser user, int pos) {
        // Without a network only a toast is shown, and shouldRefreshLastPage stays unchanged.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            viewModel.acceptRejectGroupRequest(groupId, user.getId(), "owner_accept", new CustomProgressDialog.ProgressDialogHandler() {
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
            // Set right after the request is queued, before its result is known.
            shouldRefreshLastPage = true;
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMemberRejectClick(GroupUser user, int pos) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Same flow as accept, differing only in the action string sent.
            viewModel.acceptRejectGroupRequest(groupId, user.getId(), "owner_reject", new CustomProgressDialog.ProgressDialogHandler() {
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
            shouldRefreshLastPage = true;
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The previous page is asked to refresh only when at least one accept or reject was sent
        // from here.
        if (shouldRefreshLastPage) {
            if (refreshPageListener != null) {
                refreshPageListener.refreshPage();
            }
        }
    }

}
