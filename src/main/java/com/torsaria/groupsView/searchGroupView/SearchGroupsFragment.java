/*
 * A group search screen: typing three or more characters into the search field starts a query
 * through SearchViewModel once a one-second pause has passed, and scrolling to the end of the list
 * loads the next page. Results reach the screen only through the observer set up in
 * setSearchResultsObserver, which appends them to searchItemList, the list the adapter shows.
 * Tapping a result opens a group, course, session or profile screen on top of this one. A refresh
 * request from an opened group screen is remembered and passed on to refreshPageListener when this
 * fragment is destroyed.
 */
package com.torsaria.groupsView.searchGroupView;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.GroupMemberFragmentBinding;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.searchView.SearchTagsAdapter;
import com.torsaria.searchView.SearchViewAdapter;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.searchView.SearchViewModel;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchGroupsFragment extends Fragment implements SearchViewAdapter.SearchViewQueryResultCallback, SearchViewFragment.RefreshPageListener
{
    private GroupMemberFragmentBinding binding;
    private SearchViewModel viewModel;
    /**
     * The adapter is built around this same list object, so it is cleared and appended in place
     * and the adapter is then told to redraw.
     */
    private List<SearchItem> searchItemList = new ArrayList<>();
    private SearchViewAdapter searchViewAdapter;
    private SearchTagsAdapter searchTagsAdapter;
    private List<RowItem> tagsList = new ArrayList<>();
    private String TAG = getClass().getSimpleName();
    /**
     * limit is the page size and offset the first row requested, so successive pages start at 0,
     * 20, 40 and so on.
     */
    private int limit = 20;
    private int offset = 0;
    private String searchTag = "";
    /**
     * Stays true until the first typed search, so the observer ignores results from the empty-text
     * load made in onCreateView.
     */
    private boolean isFirstLoad = true;
    private SearchViewFragment.RefreshPageListener refreshPageListener;
    private String createdFrom = "";
    /**
     * A new Timer is made for every scheduled search, because a Timer cannot schedule again once
     * cancel has been called on it.
     */
    private Timer timer = new Timer();
    private final long DELAY = 1000; // milliseconds
    /**
     * Set by refreshPage and read only in onDestroy, so the refresh request is held until this
     * screen closes.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * createdFrom is stored only in the arguments Bundle and is not read anywhere in this class.
     */
    public static Fragment newInstance(String createdFrom){
        Fragment searchGroupsFragment = new SearchGroupsFragment();
        Bundle args = new Bundle();
        args.putString("createdFrom", createdFrom);
        searchGroupsFragment.setArguments(args);
        return searchGroupsFragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.group_member_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        searchTag = "group";
        initView();
        setSearchTextWatcher();
        // The observer is registered here with empty text at offset 0. Its results are dropped
        // because isFirstLoad is still true.
        setSearchResultsObserver("group", "");
        return view;
    }

    @Override
    public void onPause() {
        // The keyboard is hidden whenever the screen pauses, for example when a result screen is
        // added on top.
        CommonUtils.hideKeyboard(getActivity());
        super.onPause();
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener listener){
        this.refreshPageListener = listener;
    }

    private void initView()
    {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.search));
        binding.layoutSearchBar.setVisibility(View.VISIBLE);

        binding.edtSearchMember.setVisibility(View.VISIBLE);
        binding.edtSearchMember.requestFocus();
        CommonUtils.showKeyboard(getActivity());

        // The ViewModel is scoped to this fragment, so each search screen has its own.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        searchItemList.clear();
        searchViewAdapter = new SearchViewAdapter(getContext(), searchItemList, this);
        binding.recyclerView.setAdapter(searchViewAdapter);
        binding.recyclerView.setHasFixedSize(true);

        // Each time the end of the list is reached, offset moves forward by one page and the
        // current trimmed text is searched again. The new rows are appended by the observer.
        binding.recyclerView.enablePagination(() -> {
            LogUtil.d("PAGINATION!!");
            offset = offset+limit;
            viewModel.getMyGroupSearchList(searchTag, binding.edtSearchMember.getText().toString().trim(), limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress()
                {

                }

                @Override
                public void onSuccess()
                {

                }

                @Override
                public void onError(String errorMsg)
                {
                    // A failed page puts offset back, for example from 40 to 20, so the next
                    // scroll asks for the same page again.
                    offset = offset-limit;
                }
            });
        });
    }

    private void setSearchTextWatcher()
    {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the search that is waiting, so only the last pause in
                // typing starts a query.
                if(timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text clears the results at once. One or two characters start no search and
                // leave the old results showing.
                if(editable.toString().trim().length() == 0 )
                {
                    searchItemList.clear();
                    searchViewAdapter.notifyDataSetChanged();
                }
                else if(editable.toString().trim().length() >= 3)
                {
                    // Search only once typing has paused for DELAY
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // run() executes on the Timer's own thread, not the UI thread, so the
                            // search is posted to the UI thread. Any exception is logged and dropped.
                            binding.edtSearchMember.post(() -> {
                                try
                                {
                                    getSearchResults(searchTag, editable.toString());
                                }
                                catch (Exception e)
                                {
                                    LogUtil.e(e.getMessage());
                                }
                            });
                        }
                    }, DELAY);
                }
            }
        });
    }


    private void getSearchResults(String tag, String text){
        // A new query starts again from the first page and clears the old rows first, so the
        // observer's append does not mix old and new results.
        offset = 0;
        searchItemList.clear();
        isFirstLoad = false;
        viewModel.getMyGroupSearchList(tag, text, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void setSearchResultsObserver(String tag, String text){
        viewModel.getMyGroupSearchList(tag, text, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String errorMsg) {

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> searchItems) {
                // A null list and any results that arrive before the first typed search are
                // skipped. All others are added after the rows already shown.
                if(searchItems != null && !isFirstLoad) {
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
        // The type is compared without regard to case. A type that matches no branch leaves
        // fragment null, and nothing opens.
        if(searchItem.getType().equalsIgnoreCase("group")){
            // Only the group screen gets this fragment as its refresh listener, which is how
            // refreshPage gets called.
            fragment = ViewGroupFragment.newInstance(searchItem.getRedirectionId(), false);
            ((ViewGroupFragment)fragment).setRefreshPageListener(this);
        }
        else if(searchItem.getType().equalsIgnoreCase("course")){
            fragment = ViewCourseFragment.newInstance(searchItem.getRedirectionId());
        }
        else if(searchItem.getType().equalsIgnoreCase("session")){
            fragment = ViewSessionFragment.newInstance(searchItem.getRedirectionId());
        }
        else if(searchItem.getType().equalsIgnoreCase("mentor") ||
                searchItem.getType().equalsIgnoreCase("student") ||
                searchItem.getType().equalsIgnoreCase("parent")) {
            fragment = ProfileFragment.newInstance(searchItem.getRedirectionId(), searchItem.getType());
        }

        if (fragment != null) {
            // The fragment is added, not replaced, so this search screen and its results stay
            // underneath. Back removes the added screen.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container,
                    fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void refreshPage() {
        // The refresh is only recorded here and is carried out later by onDestroy.
        shouldRefreshLastPage = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh is passed on only if a listener was set with setRefreshPageListener.
        if(shouldRefreshLastPage && refreshPageListener != null){
            refreshPageListener.refreshPage();
        }
    }
}
