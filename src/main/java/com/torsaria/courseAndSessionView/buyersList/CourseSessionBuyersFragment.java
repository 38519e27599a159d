/*
 * Lists the buyers of a course or session, identified by postId and type, with paging on scroll,
 * swipe-to-refresh and a text search. onCreateView reads the arguments, and initView resets the
 * paging state, attaches the adapter and refresh listener, then starts observing
 * viewModel.sharedUsersLiveDataList before requesting the first page. Rows only enter userList
 * through that observer; the request callbacks just manage dialogs, spinners and flags. After a
 * first page succeeds, a one-second delay attaches a Paginate instance that requests the next page
 * whenever the user scrolls near the end. offset, loadingInProgress, hasLoadedAllItems, userList
 * and paginate are shared by all of these paths, and each reset path clears them together.
 */
package com.torsaria.courseAndSessionView.buyersList;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersAdapter;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CourseSessionBuyersFragment extends Fragment {

    private FollowerFollowingFragmentBinding binding;

    public static String TYPE_COURSE = "course";
    public static String TYPE_SESSION = "session";

    /**
     * This list is shared by reference with the adapter, so it is cleared and appended in place
     * rather than replaced; a new list object would leave the adapter showing the old one.
     */
    List<SearchItem> userList = new ArrayList<>();
    private LikedUsersAdapter usersAdapter;
    private FeedPostActionViewModel viewModel;
    private Paginate paginate;

    private String TAG = getClass().getSimpleName();
    private String postId = "";
    private String type = "";
    /**
     * limit is the page size and offset the index of the first row to request. For example, two
     * scroll loads move offset from 0 to 10 to 20.
     */
    private int limit = 10;
    private int offset = 0;
    private boolean loadingInProgress = false;
    /**
     * Set true once an empty page arrives and reported to Paginate, which then stops calling
     * onLoadMore.
     */
    private boolean hasLoadedAllItems = false;
    private boolean didTapHeaderTag = false;

    private final int TYPE_SEARCH = 1;
    private final int TYPE_SECTION = 2;
    private final int TYPE_ITEM = 3;


    /**
     * The two values travel in the arguments bundle under the keys "postId" and "type", which
     * onCreateView reads back.
     */
    public static Fragment newInstance(String postId, String type) {
        Fragment fragment = new CourseSessionBuyersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        // Without a bundle, both fields become empty strings. With a bundle, a missing key makes
        // getString return null.
        if (bundle != null) {
            postId = bundle.getString("postId");
            type = bundle.getString("type");
        } else {
            postId = "";
            type = "";
        }

        // initView must run first because the search watcher's callbacks use the viewModel and
        // adapter it creates.
        initView();
        setSearchTextWatcher();

        return view;
    }

    private void initView() {
        binding.layoutHeader.setTitle(getString(R.string.purchased_by));
        binding.tilSearchMember.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.btnSearch.setVisibility(View.GONE);

        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        // Fields outlive the view, so a recreated view starts from page one with an empty list
        // rather than keeping old rows and offsets.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        userList.clear();

        // Detaches any previous Paginate so an old scroll listener cannot keep firing onLoadMore
        // against the reset state.
        if (paginate != null) paginate.unbind();
        usersAdapter = new LikedUsersAdapter(getContext(), userList);
        binding.recyclerView.setAdapter(usersAdapter);
        binding.recyclerView.setHasFixedSize(true);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                userList.clear();
                usersAdapter.notifyDataSetChanged();

                if (paginate != null) paginate.unbind();

                // Refresh reloads page one with the swipe spinner and start/stop sounds instead of
                // the progress dialog. Paging is reattached one second after success.
                viewModel.courseSessionBuyersList(postId, type, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                getLikedPaginationList();
                            }
                        }, 1000);
                    }
                });
            }
        });

        initLikedUsers();
    }

    private void initLikedUsers() {
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed.
        // Resetting the value to null after consuming it keeps LiveData from redelivering the same
        // page to a new observer, and the null check skips that reset.
        viewModel.sharedUsersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> sharedUsersList) {
                if (sharedUsersList != null) {
                    userList.addAll(sharedUsersList);
                    usersAdapter.notifyDataSetChanged();
                    // Only a page with zero items ends paging. A short page, such as 7 of 10,
                    // still allows another load.
                    if (sharedUsersList.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                    viewModel.sharedUsersLiveDataList.setValue(null);
                }
            }
        });
        getUserList();
    }

    private void getUserList() {
        // This first-page request shows a blocking progress dialog, and the dialog is hidden on
        // both success and error.
        viewModel.courseSessionBuyersList(postId, type, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getLikedPaginationList();
                    }
                }, 1000);
            }
        });
    }

    private void getLikedPaginationList() {
        // With a threshold of 2, onLoadMore fires when the list scrolls within two items of its
        // end, unless isLoading or hasLoadedAllItems returns true. No extra loading row is added
        // to the list.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");
                // The offset advances before the request. On error, it is rolled back so that the
                // next trigger asks for the same page again, for example 10 back to 0.
                offset = offset + limit;
                viewModel.courseSessionBuyersList(postId, type, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // The flag is raised only when the request reports progress, and it is
                        // cleared on both outcomes, so an error does not block later loads.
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

    /**
     * Debounces search input. Each keystroke cancels the pending timer, so a search runs only
     * after typing pauses for DELAY, which is 1000 ms.
     */
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    private void setSearchTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cancelled Timer cannot schedule again, which is why afterTextChanged creates a
                // new one before scheduling.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is empty or only spaces restores the full list, reloading page one
                // after 500 ms. One or two characters change nothing, while three or more, such as
                // "abc", schedule a search.
                if (s.toString().trim().length() == 0) {
                    offset = 0;
                    loadingInProgress = false;
                    hasLoadedAllItems = false;
                    userList.clear();
                    if (paginate != null) paginate.unbind();
                    usersAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getUserList();
                        }
                    }, 500);
                } else if (s.toString().trim().length() >= 3) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The task hands the search from the Timer's own thread to the main
                            // thread. Exceptions are caught and logged so a failure does not crash.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    try {
                                        // s is the live Editable, so this reads the text as it
                                        // stands when the task runs, not when it was scheduled.
                                        getSearchResults(s.toString());
                                    } catch (Exception e) {
                                        LogUtil.e(e.getMessage());
                                    }
                                }
                            });
                        }
                    }, DELAY);
                }
            }
        });
    }

    /**
     * A search replaces the list with up to 100 matches from offset 0. Paginate is unbound, so
     * scrolling requests no further pages, and results arrive only through the LiveData observer
     * because every callback here is empty.
     */
    private void getSearchResults(String searchString) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        userList.clear();
        usersAdapter.notifyDataSetChanged();

        if (paginate != null) paginate.unbind();

        viewModel.searchBuyersList(postId, type, searchString, 100, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

}
