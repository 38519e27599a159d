/*
 * Shows a group's members, or the users who can be added to it, in a grid, and lets the user
 * invite or remove them through AddDeleteMemberViewModel. The arguments choose the mode, and the
 * first page is requested from offset 0. Only after that request succeeds is a Paginate instance
 * bound, and it asks for each further page by advancing offset by limit. LiveData observers append
 * every delivered page to the shared membersList and notify the adapter; an empty page marks the
 * end. Search text is debounced with a Timer and runs one unpaginated request. Any invite or
 * remove sets a flag that makes onDestroy call the refresh listener.
 */
package com.torsaria.groupsView.addDeleteMembers;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.databinding.GroupMemberFragmentBinding;
import com.torsaria.groupsView.addGroup.AddGroupMemberAdapter;
import com.torsaria.groupsView.addGroup.AddGroupViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddDeleteMembersFragment extends Fragment implements AddGroupViewModel.AddGroupCallback, AddGroupMemberAdapter.AddMemberAdapterListener {
    private String TAG = getClass().getSimpleName();
    private GroupMemberFragmentBinding binding;
    private Paginate paginate;
    private AddDeleteMemberViewModel viewModel;
    private AddGroupMemberAdapter adapter;
    private SharedPrefsHandler prefs;
    /**
     * Backing list for the adapter; the code only mutates it in place (clear on reload, addAll in
     * the observers) and then notifies the adapter.
     */
    private List<GroupUser> membersList = new ArrayList<>();

    private String type = "";
    private String groupId = "";

    /**
     * Page size for normal loading; offset is the start index of the last requested page, e.g. 0,
     * then 50, then 100 after two load-mores.
     */
    private int limit = 50;
    private int offset = 0;
    /**
     * Reported to Paginate through isLoading(); set only by load-more requests, from
     * onShowProgress until success or error.
     */
    private boolean loadingInProgress = false;
    private boolean isAddMember;
    /**
     * Set by either observer when a delivered page is empty, which stops Paginate from calling
     * onLoadMore again; every reload or search resets it.
     */
    private boolean hasLoadedAllItems = false;
    private SearchViewFragment.RefreshPageListener refreshPageListener;

    private boolean isRemoveMember;

    /**
     * Becomes true once an invite or remove request has been sent or a group was created, whatever
     * the outcome; onDestroy reads it.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * The argument keys, including "isAddMemb", must match the ones read back in onCreate or the
     * flags silently default to false.
     */
    public static Fragment newInstance(String groupId, boolean isRemoveMember, boolean isAddMember) {
        Fragment fragment = new AddDeleteMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putBoolean("isRemoveMember", isRemoveMember);
        bundle.putBoolean("isAddMemb", isAddMember);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments it falls back to a fixed group id and both flags false, which selects
        // the member-list mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            isAddMember = bundle.getBoolean("isAddMemb");
            isRemoveMember = bundle.getBoolean("isRemoveMember");
        }else{
            groupId = "00";
            isAddMember = false;
            isRemoveMember = false;
        }
        prefs = new SharedPrefsHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before setObservers, because the observers use the view model and
        // adapter that initView creates.
        binding = DataBindingUtil.inflate(inflater, R.layout.group_member_fragment, container, false);
        binding.setLifecycleOwner(this);
        initView();
        setObservers();
        setTextWatcher();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return binding.getRoot();
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count follows the new orientation.
        setLayoutManagerAndPagination();
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    private void initView() {
        // Scoped to this fragment, so the view model and its LiveData outlive view recreation but
        // not the fragment.
        viewModel = ViewModelProviders.of(this).get(AddDeleteMemberViewModel.class);
        // Add mode loads candidate users through getGroupLiveDataList; otherwise current members
        // are loaded through searchGroupMembers.
        if (isAddMember) {
            binding.layoutSearchBar.setTitle(getResources().getString(R.string.add_members));
            getGroupDetailLiveData();
        } else {
            binding.layoutSearchBar.setTitle(getResources().getString(R.string.group_members));
            getGroupMemberList();
        }

        // The first load above runs before this line, which is why the loaders null-check the
        // adapter.
        adapter = new AddGroupMemberAdapter(getActivity(), membersList, isAddMember, isRemoveMember, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        binding.recyclerView.setHasFixedSize(true);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);

        setLayoutManagerAndPagination();
        // Pull-to-refresh clears the search text first; clearing also fires the text watcher,
        // whose empty-text branch schedules another reload after DELAY.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.edtSearchMember.setText("");
                // The spinner is stopped at once; progress is shown by the dialog the loaders open
                // instead.
                binding.swipeRefreshView.setRefreshing(false);
                if (isAddMember) {
                    getGroupDetailLiveData();
                } else {
                    getGroupMemberList();
                }

            }
        });
    }

    private void setObservers() {
        // Appends each non-null list to membersList; a null value is ignored, and an empty list
        // marks the end of the data.
        viewModel.groupMetaLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(@Nullable List<GroupUser> groupUsers) {
                if (groupUsers != null) {
                    membersList.addAll(groupUsers);
                    adapter.notifyDataSetChanged();
                    if (groupUsers.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                }
            }
        });

        viewModel.groupAddedMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(@Nullable List<GroupUser> groupUsers) {
                if (groupUsers != null) {
                    // The list is reversed only when this batch is the first one after a clear;
                    // e.g. a first page [A, B, C] shows as C, B, A, and a later page [D, E] is
                    // appended to give C, B, A, D, E.
                    boolean isFirstLoad = membersList.size() == 0 ? true : false;
                    membersList.addAll(groupUsers);
                    if (isFirstLoad) {
                        try {
                            Collections.reverse(membersList);
                        }catch (Exception e){
                            LogUtil.e(e.getMessage());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    viewModel.groupMembersLiveDataList.setValue(null);
                    if (groupUsers.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                }
            }
        });
    }

    /**
     * Resets all paging state and clears the list before asking for the first page of candidates
     * at offset 0.
     */
    private void getGroupDetailLiveData() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        membersList.clear();
        // Unbind pagination if already attached
        if (paginate != null) {
            paginate.unbind();
        }
        // Null on the first call from initView, which runs before the adapter is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        viewModel.getGroupLiveDataList(groupId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.hideProgressDialog();
            }

            // Pagination is bound only after a successful first page, so a failed first load
            // leaves no load-more behaviour attached; the bind runs 1000 ms later on the main
            // thread.
            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGroupDetailPaginationList();
                    }
                }, 1000);
            }
        });
    }

    private void getGroupDetailPaginationList() {
        // Binds load-more to the RecyclerView; with threshold 2 onLoadMore fires when the user
        // scrolls within two items of the end, and no loading row is added to the list.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset is advanced before the request and rolled back on error, e.g. 50
                // becomes 100 and returns to 50 on failure, so the next attempt asks for the same
                // page again.
                offset = offset + limit;
                viewModel.getGroupLiveDataList(groupId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String errorMsg) {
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

    /**
     * Search for candidates: one request for up to 500 matches from offset 0 with pagination
     * unbound, so no further pages are loaded; the callbacks do nothing, so no dialog is shown.
     */
    private void searchGroupDetail(String search) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        membersList.clear();
        if (paginate != null) {
            paginate.unbind();
        }
        viewModel.getGroupLiveDataList(groupId, search, 500, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Same reset and first-page flow as getGroupDetailLiveData, but it loads current members
     * through searchGroupMembers with an empty query.
     */
    private void getGroupMemberList() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        membersList.clear();
        // Unbind pagination if already attached
        if (paginate != null) {
            paginate.unbind();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        viewModel.searchGroupMembers(groupId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getGroupMemberPaginationList();
                    }
                }, 1000);
            }
        });
    }

    private void getGroupMemberPaginationList() {
        // Load-more for member mode; offset handling and rollback match
        // getGroupDetailPaginationList.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                offset = offset + limit;
                viewModel.searchGroupMembers(groupId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String errorMsg) {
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

    /**
     * Member search: one request for up to 500 matches with pagination unbound; unlike the
     * candidate search it shows and hides the progress dialog.
     */
    private void searchGroupMembers(String search) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        membersList.clear();
        if (paginate != null) {
            paginate.unbind();
        }
        viewModel.searchGroupMembers(groupId, search, 500, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Debounce interval: a search or reload runs only after typing has paused this long.
     */
    private final long DELAY = 1000; // Milliseconds
    /**
     * Holds the Timer of the pending debounced task, so the next keystroke can cancel it.
     */
    private Timer timer = new Timer();

    private void setTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke cancels the pending task; a cancelled Timer cannot take new
                // tasks, so afterTextChanged creates a fresh one.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed length decides the action: empty reloads the full list, 1 or 2
                // characters schedule nothing (the earlier task is already cancelled), and 3 or
                // more schedule a search; e.g. "ab" sends no request and "abc" searches one second
                // later.
                if (editable.toString().trim().length() == 0) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // TimerTask runs on the Timer's background thread, so the work is
                                // posted to the UI thread because it touches views and the
                                // adapter; if the fragment is detached getActivity() returns null,
                                // and the resulting exception is caught and logged.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAddMember) {
                                            getGroupDetailLiveData();
                                        } else {
                                            getGroupMemberList();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        }
                    }, DELAY);
                } else if (editable.toString().trim().length() >= 3) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAddMember) {
                                            // Editable is the field's live text, so the query is
                                            // read when the task runs, not when it was scheduled.
                                            searchGroupDetail(editable.toString());
                                        } else {
                                            searchGroupMembers(editable.toString());
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        }
                    }, DELAY);
                }

            }
        });
    }

    /**
     * Column count: portrait uses 3 on tablets and 2 otherwise, landscape always uses 4.
     */
    private void setLayoutManagerAndPagination() {
        GridLayoutManager layoutManager = null;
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

    @Override
    public void onMemberProfileClick(GroupUser groupUser) {
        // The profile is added on top of this fragment and put on the back stack, so back returns
        // to this list with its state intact.
        Fragment fragment = ProfileFragment.newInstance(groupUser.getId(), groupUser.getProfileType());
        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onSendInvitationClick(GroupUser groupUser, int position, String groupId) {
        LogUtil.d("Position : " + position + " Id: " + groupUser.getId());
        if (isAddMember) {
            // In add mode, an existing member is removed and a user neither invited nor a member
            // is invited; a user already invited but not yet a member falls through and nothing
            // happens.
            if (!groupUser.isInvited() || groupUser.isAlreadyMember()) {
                if (groupUser.isAlreadyMember()) {
                    // Each request is sent only when the network check passes; otherwise a toast
                    // is shown and nothing is sent.
                    if (CommonUtils.isNetworkAvailable(getActivity())) {
                        viewModel.removeGroupMembers(this.groupId, groupUser.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String errorMsg) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                // After a removal the whole candidate list is reloaded from offset
                                // 0.
                                getGroupDetailLiveData();
                            }
                        });

                        // Set right after sending, before the result arrives, so even a failed
                        // request triggers the refresh in onDestroy.
                        shouldRefreshLastPage = true;
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (CommonUtils.isNetworkAvailable(getActivity())) {
                        viewModel.inviteNewMembersToGroup(this.groupId, groupUser.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String errorMsg) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                // After a successful invite only the adapter's selection is
                                // updated, without reloading the list.
                                adapter.setSelectedMember(groupUser);
                            }
                        });

                        shouldRefreshLastPage = true;
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else {
            // Member mode: every click removes that member, then the member list reloads from the
            // first page on success.
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                viewModel.removeGroupMembers(this.groupId, groupUser.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        getGroupMemberList();
                    }
                });

                shouldRefreshLastPage = true;
            } else {
                Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGroupCreated() {
        shouldRefreshLastPage = true;
        CommonUtils.hideProgressDialog();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onErrorCreatingGroup() {
        CommonUtils.hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRefreshLastPage) {
            if (refreshPageListener != null) {
                refreshPageListener.refreshPage();
            }
        }
    }
}
