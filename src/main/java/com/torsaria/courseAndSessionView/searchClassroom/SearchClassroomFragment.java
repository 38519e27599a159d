/*
 * Runs a classroom search screen. Typed text feeds debounced queries to SearchClassroomViewModel,
 * and each page it publishes through one LiveData is appended to a list shown by
 * SearchViewAdapter. onCreateView reads the arguments, picks the search type and purchased filter,
 * then sets up the view, the text watcher and the single observer in that order. A new query
 * resets offset to zero and clears the list, while scrolling to the end raises offset by limit.
 * Tapping a result opens its course or session page, and a refresh reported by that page is passed
 * on when this fragment is destroyed.
 */
package com.torsaria.courseAndSessionView.searchClassroom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.GroupMemberFragmentBinding;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.searchView.SearchItem;
import com.torsaria.searchView.SearchViewAdapter;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchClassroomFragment extends Fragment implements SearchViewAdapter.SearchViewQueryResultCallback,
        UpdateClassroomPageCallback {

    private GroupMemberFragmentBinding binding;
    private SearchClassroomViewModel viewModel;
    private List<SearchItem> searchItemList = new ArrayList<>();
    private String TAG = getClass().getSimpleName();
    private SearchViewAdapter searchViewAdapter;
    /**
     * Page size and start index sent with every request. With limit 20, pages start at 0, 20, 40
     * and so on.
     */
    private int limit = 20;
    private int offset = 0;
    /**
     * Stays true until the first typed search, and while it is true the observer discards
     * delivered results, so rows from the empty-text request made in onCreateView are not shown.
     */
    private boolean isFirstLoad = true;
    private String userId = "";
    private String createdFrom = "";
    private String searchType = "";
    private boolean isCourse = false;
    private boolean showPurchased = false;
    /**
     * Debounce timer: each keystroke cancels it, and each query of three or more characters
     * replaces it with a new one that fires after DELAY milliseconds, which is one second.
     */
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    private UpdateClassroomPageCallback updateClassroomPageCallback;

    /**
     * Packs the three values that onCreateView reads back into the argument bundle, under the same
     * keys.
     */
    public static Fragment newInstance(String createdFrom, String userId, boolean isCourse) {
        Fragment fragment = new SearchClassroomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createdFrom", createdFrom);
        bundle.putString("userId", userId);
        bundle.putBoolean("isCourse", isCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    @Override
    public void onPause() {
        // Hides the keyboard that onCreateView opened when the screen leaves the foreground.
        CommonUtils.hideKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.group_member_fragment,
                container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        if (getArguments() != null) {
            createdFrom = getArguments().getString("createdFrom");
            userId = getArguments().getString("userId");
            isCourse = getArguments().getBoolean("isCourse");
        } else {
            // Without arguments the page uses these defaults, which lead to the branch that
            // searches both courses and sessions without the purchased filter.
            createdFrom = "course";
            userId = "00";
            isCourse = false;
        }
        binding.edtSearchMember.requestFocus();
        CommonUtils.showKeyboard(getActivity());
        // Only MyClassroomFragment narrows the search to one type and to purchased items; for
        // example, isCourse true gives searchType course with showPurchased true.
        if (createdFrom.equalsIgnoreCase("MyClassroomFragment")) {
            //Opening this page from MyClassroomFragment
            showPurchased = true;
            if (isCourse) {
                searchType = "course";
            } else {
                searchType = "session";
            }
        } else {
            //Opening this page from any other page: search both courses and sessions
            showPurchased = false;
            searchType = "course,session";
        }

        // initView must run first because it creates viewModel and searchViewAdapter, which the
        // text watcher and the observer both use.
        initView();
        setSearchTextWatcher();
        setSearchResultsObserver(searchType, "");
        return view;
    }

    private void initView() {
        viewModel = ViewModelProviders.of(this).get(SearchClassroomViewModel.class);
        searchItemList.clear();
        searchViewAdapter = new SearchViewAdapter(getContext(), searchItemList, this);
        binding.recyclerView.setAdapter(searchViewAdapter);
        binding.recyclerView.setHasFixedSize(true);
        // Next page request: its results arrive through the LiveData observed in
        // setSearchResultsObserver and are appended to the rows already shown.
        binding.recyclerView.enablePagination(() -> {
            //next page
            LogUtil.d("PAGINATION!!");
            // Offset advances before the request and onError steps it back, so a failed load at
            // offset 20 returns it to 0 and the next scroll asks for the same page again.
            offset += limit;
            viewModel.getSearchList(userId, searchType, binding.edtSearchMember.getText().toString().trim(),
                    showPurchased, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(String message) {
                            offset = offset - limit;
                        }
                    });
        });
    }

    private void setSearchTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // user is typing: reset already started timer
                if (timer != null) {
                    // Cancelling here means a query runs only after typing pauses for DELAY; a
                    // cancelled Timer cannot schedule again, so afterTextChanged creates a new
                    // one.
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank query clears the rows. One or two characters start no request,
                // and because the timer was already cancelled, no earlier query runs either.
                if (s.toString().trim().length() == 0) {
                    searchItemList.clear();
                    searchViewAdapter.notifyDataSetChanged();
                } else if (s.toString().trim().length() >= 3) {
                    // user typed: start a new timer using previously defined delay
                    timer = new Timer();
                    // run() executes on the Timer's own thread, so the search is posted to the
                    // main thread. Exceptions are caught and logged.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            binding.edtSearchMember.post(() -> {
                                try {
                                    getSearchResults(searchType, s.toString());
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                            });
                        }
                    }, DELAY);
                }
            }
        });
    }

    /**
     * Starts a fresh search. Offset goes back to 0 and the list is emptied before the request, and
     * isFirstLoad is turned off so the observer accepts this page and later ones.
     */
    private void getSearchResults(String searchType, String searchText) {
        offset = 0;
        searchItemList.clear();
        searchViewAdapter.notifyDataSetChanged();
        isFirstLoad = false;
        // No observer is added here; the ViewModel returns the LiveData already observed in
        // setSearchResultsObserver, which receives these results.
        viewModel.getSearchList(userId, searchType, searchText, showPurchased, limit,
                offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    /**
     * Set when an opened course or session page reports a change, and read in onDestroy.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * Makes the initial request with empty text and registers the only observer on the ViewModel's
     * LiveData, tied to the view lifecycle. Each delivered list is appended to searchItemList, and
     * this is how pages build up.
     */
    private void setSearchResultsObserver(String searchType, String searchText) {
        viewModel.getSearchList(userId, searchType, searchText, showPurchased, limit,
                offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String message) {

                    }
                }).observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> searchItems) {
                // Null results and anything delivered before the first typed search are skipped.
                if (null != searchItems && !isFirstLoad) {
                    searchItemList.addAll(searchItems);
                    searchViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onSearchItemClicked(SearchItem searchItem, int position) {
        CommonUtils.hideKeyboard(getActivity());
        Fragment fragment = null;
        // The type match ignores case. Any type other than course or session leaves fragment null,
        // and nothing opens.
        if (searchItem.getType().equalsIgnoreCase("course")) {
            fragment = ViewCourseFragment.newInstance(searchItem.getRedirectionId());
            //setting updateClassroomPageCallback
            ((ViewCourseFragment) fragment).setUpdateClassroomPageCallback(this);
        } else if (searchItem.getType().equalsIgnoreCase("session")) {
            fragment = ViewSessionFragment.newInstance(searchItem.getRedirectionId());
            //setting updateClassroomPageCallback
            ((ViewSessionFragment) fragment).setUpdateClassroomPageCallback(this);
        }
        if (fragment != null) {
            // The page is added on top of this one inside R.id.container and put on the back stack
            // under its class name, so pressing back returns to the search results.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * used to notify parent page to refresh
     */
    @Override
    public void onPageRefresh() {
        // Only records the request; the parent is told later, in onDestroy.
        shouldRefreshLastPage = true;
    }

    /**
     * called to notify parent when the Fragment is being removed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the refresh on only if a child page asked for it and a callback was set through
        // setUpdateClassroomPageCallback.
        if (shouldRefreshLastPage) {
            if (updateClassroomPageCallback != null) {
                updateClassroomPageCallback.onPageRefresh();
            }
        }
    }
}
