package com.torsaria.settingsView.blockingView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.torsaria.R;
import com.torsaria.databinding.BlockingSettingsFragmentBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.Notifications;
import com.torsaria.settingsView.SettingsViewModel;
import com.torsaria.settingsView.settingsViewHolders.BlockingItemViewHolder;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists users who can be blocked or unblocked. The list is filtered by the search bar text and
 * loaded in pages of limit rows.
 */
public class BlockingFragment extends Fragment implements BlockingItemViewHolder.BlockingAdapterListener {

    private String TAG = getClass().getSimpleName();
    private BlockingSettingsFragmentBinding binding;
    private BlockingAdapter mAdapter;
    private SettingsViewModel viewModel;

    /**
     * This is the page size. Offset moves by this much per page, so the third page is requested
     * with offset 40.
     */
    private int limit = 20;
    private int offset = 0;
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;
    private boolean isFirstLoad = true;
    // Numbers the searches started. A page that an earlier search asked for is a stale answer,
    // which the observer drops.
    private int searchCount = 0;
    private boolean staleAnswer = false;
    private Paginate paginate;

    private List<GroupUser> searchItemList = new ArrayList<>();

    private Timer timer = new Timer();
    private final long DELAY = 1000;

    public static Fragment newInstance() {
        return new BlockingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.blocking_settings_fragment, container, false);
        View root = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without a connection nothing is set up, so mAdapter and viewModel stay null and no list
        // is shown.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            initRecyclerView();
            setSearchTextWatcher();
            // This needs viewModel, so it must run after initRecyclerView.
            setSearchResultsObserver("", "");
        } else
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        return root;
    }

    private void initRecyclerView() {
/*
    Functionality :
    Initializes the RecyclerView, assigns the adapter and calls the API to fetch the list

    Inputs :
    None

    Outputs :
    None

    Notes :
    None
*/
        binding.layoutSearchBar.setTitle(getString(R.string.account_settings));
        binding.edtSearchMember.requestFocus();
        CommonUtils.showKeyboard(getActivity(), binding.edtSearchMember);

        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);

        mAdapter = new BlockingAdapter(getActivity(), searchItemList, this);
        binding.recyclerview.setAdapter(mAdapter);
        // The first page is loaded as soon as the adapter is attached.
        getSearchResults("");
    }

    private void setSearchTextWatcher() {
/*
    Functionality :
    Implements TextWatcher to the Search Bar which calls API after a fixed period of inactivity

    Inputs :
    None

    Outputs :
    None

    Notes :
    None
*/
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any keystroke cancels the pending delayed search, so only the last edit in a
                // burst of typing can fire.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Clearing the box reloads the unfiltered list at once, without the delay.
                if (s.toString().trim().length() == 0) {
                    searchItemList.clear();
                    mAdapter.notifyDataSetChanged();
                    getSearchResults("");
                } else if (s.toString().trim().length() >= 3) {
                    // A cancelled Timer cannot be scheduled again, so each search gets a new one.
                    timer = new java.util.Timer();
                    timer.schedule(
                            new java.util.TimerTask() {
                                @Override
                                public void run() {
                                    // This runs on the Timer's background thread, so the
                                    // search is posted to the UI thread. Any exception is only
                                    // logged, and that search is dropped.
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        try {
                                            getSearchResults(s.toString());
                                        } catch (Exception e) {
                                            LogUtil.e(e.getMessage());
                                        }
                                    });
                                }
                            },
                            DELAY
                    );
                }
            }
        });
    }

    private void getSearchResults(final String query) {
/*
    Functionality :
    Reset Variables and call getBlockUserList API

    Inputs :
    query

    Outputs :
    None

    Notes :
    None
*/
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        searchItemList.clear();
        // The previous search's pagination is unbound, so only this search's loads more pages.
        if (paginate != null) {
            paginate.unbind();
        }
        // The flag is cleared before the request because the observer ignores every emission while
        // it is true.
        isFirstLoad = false;
        final int search = ++searchCount;
        // The query is read again from the search box at call time, not taken from the query
        // argument. A new search always starts at offset 0.
        viewModel.getBlockUserList(binding.edtSearchMember.getText().toString().trim(), limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @SuppressWarnings("NullableProblems")
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {
                // The view model posts the page right after onSuccess, so staleAnswer tells the
                // observer whether to drop it. Pagination is set up only after the first page of
                // the current search succeeds. After an error no further pages are requested.
                staleAnswer = search != searchCount;
                if (!staleAnswer) getPaginationList(query);
            }
        });
    }

    private void getPaginationList(final String query) {
/*
    Functionality :
    Initializes paginate library to load more items when user reaches end of the list and calls getBlockUserList API accordingly

    Inputs :
    query

    Outputs :
    None

    Notes :
    None
*/
        paginate = Paginate.with(binding.recyclerview, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");
                final int search = searchCount;
                // Offset advances before the call. On error it is rolled back, so the same page is
                // requested next time.
                offset = offset + limit;
                viewModel.getBlockUserList(binding.edtSearchMember.getText().toString().trim(), limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // loadingInProgress becomes true only when the view model reports
                        // progress. isLoading reads it to hold back duplicate page requests.
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String message) {
                        // A page of an earlier search leaves the current search's state alone.
                        if (search != searchCount) return;
                        offset = offset - limit;
                        loadingInProgress = false;
                    }

                    @Override
                    public void onSuccess() {
                        staleAnswer = search != searchCount;
                        if (!staleAnswer) loadingInProgress = false;
                    }
                });
            }

            @Override
            public boolean isLoading() {
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return hasLoadedAllItems;
            }
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    private void setSearchResultsObserver(String query, String networkError) {
/*
    Functionality :
    Parse the API response to fetch paginated data and notify the Adapter accordingly

    Inputs :
    query, networkError

    Outputs :
    None

    Notes :
    None
*/
        viewModel.usersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(@Nullable List<GroupUser> dynamicSearchList) {
                if (dynamicSearchList != null) {
                    if (!isFirstLoad && !staleAnswer) {
                        // Emissions are appended, not replaced. The first page fills the list
                        // cleared by getSearchResults, and later pages extend it. A page of an
                        // earlier search is dropped.
                        searchItemList.addAll(dynamicSearchList);
                        if (dynamicSearchList.size() < limit) hasLoadedAllItems = true;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        // The keyboard was shown during setup, so it is hidden when leaving.
        CommonUtils.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onBlockItemClick(GroupUser groupUser, final int position) {
/*
    Functionality :
    Handles the click action on the button displayed alongside every item on the list

    Inputs :
    groupUser, position

    Outputs :
    None

    Notes :
    None
*/
        mAdapter.handleUserBlock(groupUser, position);
        // The list entry is flipped first. blockUser then receives groupUser.isBlocked() as read
        // after that flip.
        viewModel.blockUser(groupUser.getId(),groupUser.isBlocked(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {
                // The request failed, so the entry and its switch go back to the state before the tap.
                groupUser.setBlocked(!groupUser.isBlocked());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess() {

            }
        });

    }

    /**
     * Required by the listener interface; this screen binds only GroupUser rows.
     */
    @Override
    public void onBlockItemClick(Notifications notifications, int position) {

    }

}
