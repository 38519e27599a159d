/*
 * Shows the user's groups as a sectioned grid and routes each card, header and footer action
 * either to another screen or to the view model. Creating the view runs initRecyclerView, which
 * seeds the list from the application-wide cache, binds the adapter, sizes the grid, observes
 * connectivity and the groups LiveData, then asks the view model for a fresh list;
 * swipe-to-refresh repeats that request. Fresh results are written both to the application cache
 * and to the list the adapter shares. Child screens opened from here receive this fragment as
 * their RefreshPageListener and call refreshPage, which runs the whole setup again.
 */
package com.torsaria.groupsView;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.addGroup.AddGroupFragment;
import com.torsaria.groupsView.editGroup.EditGroupFragment;
import com.torsaria.groupsView.model.Groups;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.groupsView.searchGroupView.SearchGroupsFragment;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.groupsView.viewMoreGroups.ViewMoreGroupFragment;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsFragment extends Fragment implements MyGroupsAdapter.GroupAdapterCallback, 
        SearchViewFragment.RefreshPageListener {
    private FollowerFollowingFragmentBinding binding;
    private GroupsViewModel viewModel;
    private MyGroupsAdapter mAdapter;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_SECTION = 2;
    private final int TYPE_ITEM = 3;
    /**
     * Shared by reference with the adapter, so it must be changed in place with clear and addAll
     * followed by a notify, never reassigned.
     */
    List<Groups> myGroupsList = new ArrayList<>();

    /**
     * Simple class name, handed to the adapter and to the search screen as a tag.
     */
    private String TAG = getClass().getSimpleName();
    private int currentPage = 0;

    public static Fragment newInstance() {
        return new MyGroupsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        // Lets data-binding expressions in the layout observe LiveData against this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.my_groups));
        binding.btnSearch.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.GONE);
        viewModel = ViewModelProviders.of(this).get(GroupsViewModel.class);
        // Reuses the list kept on the application object only when nothing is loaded yet, so the
        // grid appears at once while the network request runs; on a repeat call through
        // refreshPage the current list is kept.
        if (myGroupsList.size() == 0) {
            myGroupsList.addAll(MyApplication.get().groupScreenList);
        }
        // The adapter has to exist before setGridLayoutManager runs, because the span lookup is
        // built from it.
        mAdapter = new MyGroupsAdapter(TAG, getContext(), myGroupsList, this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setGridLayoutManager();
        viewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInternetAvailable) {
                // A null value is ignored; false hides the grid, shows the no-internet layout and
                // stops a pending swipe spinner, since no refresh result will end it.
                if (isInternetAvailable != null) {
                    binding.layoutNoInternet.setVisibility(isInternetAvailable ? View.GONE : View.VISIBLE);
                    binding.recyclerView.setVisibility(isInternetAvailable ? View.VISIBLE : View.GONE);
                    if (!isInternetAvailable) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                }
            }
        });
        viewModel.coursesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<Groups>>() {
            @Override
            public void onChanged(List<Groups> courses) {
                // Null is skipped because this observer resets the value to null after consuming
                // it, which fires this callback again.
                if (courses != null) {
                    // The application-wide copy is refreshed first so that the next creation of
                    // this screen can start from it.
                    MyApplication.get().groupScreenList.clear();
                    MyApplication.get().groupScreenList.addAll(courses);
                    myGroupsList.clear();
                    myGroupsList.addAll(courses);
                    mAdapter.notifyDataSetChanged();
                    // Clearing the value after use stops a later observer, such as one added when
                    // initRecyclerView runs again, from applying the same list a second time.
                    viewModel.coursesLiveDataList.setValue(null);
                }
            }
        });
        // The first load and the swipe refresh pass the same arguments; the resulting list arrives
        // through coursesLiveDataList, and this handler only drives the progress UI.
        viewModel.getGroupsList(7, 0, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                // The blocking dialog appears only when there is no cached list to show, e.g. on
                // the very first launch.
                if (myGroupsList.size() == 0) {
                    CommonUtils.showProgressDialog(getActivity());
                }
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
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe layout shows its own spinner, so this handler only plays the start and
                // stop sounds and turns the spinner off; on error no stop sound is played.
                viewModel.getGroupsList(7, 0, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.playRefreshStartSound(getActivity());
                    }

                    @Override
                    public void onError(String error) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.playRefreshStopSound(getActivity());
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                });
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen is added over this one on the shared container with a
                // back-stack entry, so back returns here without recreating this view.
                Fragment fragment = SearchGroupsFragment.newInstance(TAG);
                ((SearchGroupsFragment) fragment).setRefreshPageListener(MyGroupsFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });
    }

    private void setGridLayoutManager() {
        GridLayoutManager gridLayoutManager;
        SectionedSpanSizeLookup sectionedSpanSizeLookup;
        // Columns are 3 on a tablet in portrait, 2 on a phone in portrait and 4 in any landscape
        // layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, gridLayoutManager);
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, gridLayoutManager);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, gridLayoutManager);
        }
        gridLayoutManager.setSpanSizeLookup(sectionedSpanSizeLookup);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid for the new orientation; this callback runs only when the host handles
        // the configuration change itself instead of recreating the fragment.
        setGridLayoutManager();
    }

    @Override
    public void onAddNewClick(int section) {
        Fragment fragment = null;
        // Only section 1 has an add screen; taps from any other section do nothing.
        switch (section) {
            case 1:
                fragment = AddGroupFragment.newInstance();
                break;
        }
        if (fragment != null) {
            ((AddGroupFragment) fragment).setRefreshPageListener(MyGroupsFragment.this);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass()
                            .getSimpleName()).commit();
        }
    }

    @Override
    public void onViewMoreClick(int section) {
        Fragment fragment = null;
        // Each of the first three sections maps to a different pair of flags for the more screen,
        // e.g. section 1 passes true and false; section 3 or beyond opens nothing.
        switch (section) {
            case 0:
                fragment = ViewMoreGroupFragment.newInstance(false, false);
                break;
            case 1:
                fragment = ViewMoreGroupFragment.newInstance(true, false);
                break;
            case 2:
                fragment = ViewMoreGroupFragment.newInstance(false, true);
                break;
        }
        if (fragment != null) {
            ((ViewMoreGroupFragment) fragment).setRefreshPageListener(MyGroupsFragment.this);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onViewGroupClick(MyGroup myGroup, int section, int position) {
        // The group is identified by its id alone, and this path always passes false as the second
        // argument.
        Fragment fragment = ViewGroupFragment.newInstance(myGroup.getId(), false);
        ((ViewGroupFragment) fragment).setRefreshPageListener(MyGroupsFragment.this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass()
                        .getSimpleName()).commit();
    }

    @Override
    public void onGroupMenuEditClick(MyGroup myGroup, int section, int position) {
        Fragment fragment = EditGroupFragment.newInstance(myGroup.getId());
        ((EditGroupFragment) fragment).setRefreshPageListener(MyGroupsFragment.this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onGroupMenuDeleteClick(MyGroup myGroup, int section, int position) {
        // Deletion goes through a confirmation dialog; with isRejectRequest false, confirming
        // calls deleteGroup.
        showActionAlert(getString(R.string.delete),
                getString(R.string.delete_group_confirmation), myGroup, section, false, "");
    }

    @Override
    public void onGroupMenuAcceptClick(MyGroup myGroup, int section, int position) {
        // Accept, reject and leave share one pattern: check the network, then send the group id
        // with a status word to the view model; offline, only a toast is shown.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            handleGroupRequestAction(myGroup, "accept");
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGroupMenuRejectClick(MyGroup myGroup, int section, int position) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            handleGroupRequestAction(myGroup, "reject");
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGroupMenuLeaveClick(MyGroup myGroup, int section, int position) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            handleGroupRequestAction(myGroup, "remove");
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGroupMenuReportClick(MyGroup myGroup, int section, int position) {
        // Opens the report screen for this group with the type "group" and the card's position;
        // its completion callback is empty, so nothing here changes after a report.
        Fragment fragment = ReportAbuseFragment.newInstance(myGroup.getId(), "group", position
                , (startSection, endSection, positionParam) -> {

                });
        getFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    private void handleGroupRequestAction(MyGroup myGroup, String status) {
        // The progress handler is empty, so no dialog or list change follows here; any update to
        // the grid has to arrive through the view model's LiveData.
        viewModel.acceptRejectGroupRequest(myGroup.getId(), status, new CustomProgressDialog.ProgressDialogHandler() {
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

    private void showActionAlert(String title, String description, MyGroup myGroup, int section, boolean isRejectRequest, String reason) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // The dialog closes before the network check, so an offline tap leaves only the
                // toast on screen.
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (!isRejectRequest) {
                        viewModel.deleteGroup(myGroup, new CustomProgressDialog.ProgressDialogHandler() {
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
                        // Both branches issue the same call with the reason as the status; the
                        // section only chooses which branch runs.
                        if (section == 1) {
                            viewModel.acceptRejectGroupRequest(myGroup.getId(),
                                    reason, new CustomProgressDialog.ProgressDialogHandler() {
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
                            viewModel.acceptRejectGroupRequest(myGroup.getId(),
                                    reason, new CustomProgressDialog.ProgressDialogHandler() {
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
    public void refreshPage() {
        try {
            initRecyclerView();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
}
