/*
 * Runs a search screen with a text field, a horizontal row of category tags and a results list
 * that loads more pages as the user scrolls. Typing waits one second after the last keystroke and
 * only searches once the trimmed text has at least three characters; picking a tag reruns the
 * search with that tag's code. Results come back through the view model's LiveData, and the
 * observer appends each batch to searchItemList, which backs the adapter. After the first page
 * succeeds, a Paginate binding asks for further pages by moving offset forward by limit, until a
 * batch arrives empty or null. Tapping a result opens a detail screen chosen from the item's type.
 */
package com.torsaria.searchView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.SearchViewFragmentBinding;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchViewFragment extends Fragment implements SearchViewAdapter.SearchViewQueryResultCallback, SearchTagsAdapter.SearchTagClickListener {
    private SearchViewFragmentBinding binding;
    /**
     * Shared with SearchViewAdapter by reference, so it is cleared and appended in place and the
     * adapter only sees changes after notifyDataSetChanged.
     */
    private List<SearchItem> searchItemList = new ArrayList<>();
    private SearchViewAdapter searchViewAdapter;
    private SearchViewModel viewModel;
    private List<RowItem> tagsList = new ArrayList<>();
    private SearchTagsAdapter searchTagsAdapter;
    private String TAG = getClass().getSimpleName();
    /**
     * Page size sent with every request; offset is the start index of the next page, reset to 0
     * for each new query and moved by limit per extra page.
     */
    private int limit = 20;
    private int offset = 0;
    private Paginate paginate;
    /**
     * Both flags are read by the Paginate callbacks: loadingInProgress blocks overlapping page
     * requests and hasLoadedAllItems stops them for the current query.
     */
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;
    /**
     * Category codes sent to the backend as the search code and compared, ignoring case, with a
     * result's type to pick the screen to open.
     */
    public static final String SEARCH_MENTOR = "mentor";
    public static final String SEARCH_STUDENT = "student";
    public static final String SEARCH_PARENT = "parent";
    public static final String SEARCH_COURSE = "course";
    public static final String SEARCH_SESSION = "session";
    public static final String SEARCH_GROUP = "group";
    public static final String SEARCH_FRIENDS = "friends";
    public static final String SEARCH_GLOBAL = "global";
    /**
     * Empty means no category is selected; set by tag clicks or by the group preselection in
     * getSearchTags.
     */
    private String searchTag = "";
    private RefreshPageListener refreshPageListener;
    private String createdFrom = "";


    /**
     * The origin is kept in the fragment arguments; the value "MyGroupsFragment" makes the group
     * tag start selected.
     */
    public static Fragment newInstance(String createdFrom) {
        Fragment fragment = new SearchViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createdFrom", createdFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.search_view_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            createdFrom = bundle.getString("createdFrom");
        } else {
            createdFrom = SEARCH_GLOBAL;
        }
        // Focus and keyboard are raised at once so the user can start typing without tapping the
        // field.
        binding.edtSearchMember.requestFocus();
        CommonUtils.showKeyboard(getActivity());
        // initView must run first, because the watcher and the observer use the view model and
        // adapters it creates.
        initView();
        setSearchTextWatcher();
        setSearchResultsObserver();
        return view;
    }

    @Override
    public void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground, such as when a result
        // screen is added on top.
        CommonUtils.hideKeyboard(getActivity());
        super.onPause();
    }

    public void setRefreshPageListener(RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    private void initView() {
        // The view model is scoped to this fragment, so its LiveData is the one the observer below
        // listens to.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        searchItemList.clear();
        searchViewAdapter = new SearchViewAdapter(getContext(), searchItemList, SearchViewFragment.this);
        binding.recyclerView.setAdapter(searchViewAdapter);
        binding.recyclerView.setHasFixedSize(true);

        searchTagsAdapter = new SearchTagsAdapter(getContext(), tagsList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerViewTags.setAdapter(searchTagsAdapter);
        binding.recyclerViewTags.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerViewTags.setLayoutManager(layoutManager);
        binding.recyclerViewTags.setHasFixedSize(true);

        // Called last because it notifies searchTagsAdapter, which must already exist.
        getSearchTags();
    }

    /**
     * Debounce delay between the last keystroke and the search request.
     */
    private final long DELAY = 1000; // 1 seconds in milliseconds
    /**
     * A cancelled java.util.Timer cannot schedule again, so afterTextChanged makes a new Timer
     * each time it schedules.
     */
    private Timer timer = new Timer();

    private void setSearchTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search, so only the last edit in a one-second
                // pause runs a query; typing "abc" then "abcd" within a second searches only
                // "abcd".
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Blank text empties the list right away and sends no request.
                if (editable.toString().trim().length() == 0) {
                    searchItemList.clear();
                    searchViewAdapter.notifyDataSetChanged();
                } else {
                    // One or two non-blank characters schedule nothing and leave the current
                    // results shown; "ab" does nothing, "abc" searches after 1000 ms.
                    if (editable.toString().trim().length() >= 3) {
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Hands over from the Timer's own thread to the main thread,
                                // which reads the editable when it runs, untrimmed.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Uses whatever tag is selected when the timer fires;
                                            // any exception is only logged.
                                            getSearchResults(searchTag, editable.toString());
                                        } catch (Exception e) {
                                            LogUtil.e(e.getMessage());
                                        }
                                    }
                                });
                            }
                        }, DELAY);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


        });

    }

    private void setSearchResultsObserver() {
        // Tied to the view lifecycle so the observer stops when the view is destroyed.
        viewModel.searchResultsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> searchItems) {
                if (searchItems != null) {
                    // Appends rather than replaces, because later pages add to earlier ones;
                    // getSearchResults clears the list before a new first page.
                    searchItemList.addAll(searchItems);
                    searchViewAdapter.notifyDataSetChanged();
                    // An empty or null batch marks the end, so Paginate stops calling onLoadMore.
                    if (searchItems.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                } else {
                    hasLoadedAllItems = true;
                }

            }
        });
    }

    /**
     * Starts a fresh query at offset 0 with clean paging state; pages after the first are fetched
     * by getPaginationList.
     */
    private void getSearchResults(String code, String searchQuery) {
        searchItemList.clear();
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        // Removes the old query's Paginate binding so it cannot request more pages for the
        // previous query.
        if (paginate != null) {
            paginate.unbind();
        }
        viewModel.getSearchList(code, searchQuery, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {
                // Builds the pagination binding one second after the first page succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Paginate calls onLoadMore when the user scrolls within two items of the list end, unless
     * isLoading or hasLoadedAllItems returns true; no loading row is appended.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // Moves to the next page before the request; after the first page offset goes 0 to
                // 20, then 40.
                offset += limit;
                // Reads the current tag and the untrimmed field text on each page, so later pages
                // follow edits made since the first page.
                viewModel.getSearchList(searchTag, binding.edtSearchMember.getText().toString(), limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // The view model calls onShowProgress before the request is queued, so
                        // Paginate sees the load as running at once.
                        loadingInProgress = true;
                    }

                    @Override
                    public void onSuccess() {
                        loadingInProgress = false;
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Steps offset back so the next scroll asks for the same page again.
                        offset -= limit;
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
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    /**
     * Fills six tags in a fixed order; the index of each tag is relied on below.
     */
    private void getSearchTags() {
        tagsList.clear();
        tagsList.add(new RowItem(getString(R.string.student), SEARCH_STUDENT));
        tagsList.add(new RowItem(getString(R.string.parent), SEARCH_PARENT));
        tagsList.add(new RowItem(getString(R.string.mentor), SEARCH_MENTOR));
        tagsList.add(new RowItem(getString(R.string.course), SEARCH_COURSE));
        tagsList.add(new RowItem(getString(R.string.session), SEARCH_SESSION));
        tagsList.add(new RowItem(getString(R.string.group), SEARCH_GROUP));
        searchTagsAdapter.notifyDataSetChanged();

        // Opened from the groups screen, the group tag (index 5 by the add order above) starts
        // selected and is scrolled into view; this alone runs no search.
        if (createdFrom.equalsIgnoreCase("MyGroupsFragment")) {
            searchTag = tagsList.get(5).getCode();
            tagsList.get(5).setSelected(true);
            searchTagsAdapter.notifyDataSetChanged();
            binding.recyclerViewTags.scrollToPosition(5);
        }
    }

    @Override
    public void onSearchItemClicked(SearchItem item, int pos) {
        CommonUtils.hideKeyboard(getActivity());
        CommonUtils.removeFocus(getActivity());
        searchViewAdapter.notifyDataSetChanged();

        Fragment fragment = null;
        if (item.getType().equalsIgnoreCase(SEARCH_GROUP)) {
            fragment = ViewGroupFragment.newInstance(item.getRedirectionId(), false);
        } else if (item.getType().equalsIgnoreCase(SEARCH_COURSE)) {
            fragment = ViewCourseFragment.newInstance(item.getRedirectionId());
        } else if (item.getType().equalsIgnoreCase(SEARCH_SESSION)) {
            fragment = ViewSessionFragment.newInstance(item.getRedirectionId());
        } else if (item.getType().equalsIgnoreCase(SEARCH_MENTOR) || item.getType().equalsIgnoreCase(SEARCH_STUDENT) || item.getType().equalsIgnoreCase(SEARCH_PARENT)) {
            fragment = ProfileFragment.newInstance(item.getRedirectionId(), item.getType());
        }

        if (fragment != null) {
            // The screen is added over this one rather than replacing it and goes on the back
            // stack, so Back returns to these results.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }

    }

    @Override
    public void onSearchTagClicked(RowItem rowItem, int pos) {
        // The adapter decides the tag's new state; a tag that ends up unselected clears searchTag,
        // so the next search has no category.
        RowItem tagsItem = searchTagsAdapter.setSelectedTag(rowItem, pos);
        if (tagsItem.isSelected()) {
            searchTag = tagsItem.getCode();
        } else {
            searchTag = "";
        }
        // Clears shown results at once, then searches again after 500 ms with trimmed text; unlike
        // typing, this path has no minimum length, so an empty query is sent too.
        searchItemList.clear();
        searchViewAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSearchResults(searchTag, binding.edtSearchMember.getText().toString().trim());
            }
        }, 500);
    }

    /**
     * Lets the screen that opened the search refresh itself once the search screen is destroyed.
     */
    public interface RefreshPageListener {
        void refreshPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notified only when a listener was set through setRefreshPageListener.
        if (refreshPageListener != null) {
            refreshPageListener.refreshPage();
        }
    }
}
