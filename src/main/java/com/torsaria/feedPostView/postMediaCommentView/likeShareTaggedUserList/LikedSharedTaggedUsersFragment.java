/*
 * Shows the users who liked, shared or were tagged in one post, choosing the data source from the
 * "type" argument. Liked, shared and tagged modes ask a view model for pages of users; the results
 * come back through LiveData observers, which append them to userList and refresh the adapter.
 * Once the first page succeeds, a Paginate binder is attached to the RecyclerView, and each
 * onLoadMore moves offset forward by limit. Post-tagged mode instead loads the post detail once
 * and filters that list locally. The search box, swipe-to-refresh and pagination all share offset,
 * loadingInProgress, hasLoadedAllItems, userList and paginate, and each of them resets these
 * before starting a new first page.
 */
package com.torsaria.feedPostView.postMediaCommentView.likeShareTaggedUserList;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.feedPostView.FeedMediaActionViewModel;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LikedSharedTaggedUsersFragment extends Fragment {

    /**
     * Type values are compared case-insensitively with the "type" argument. For loading, any value
     * that matches none of liked, shared or post_tagged, including an empty one, goes down the
     * tagged path. For the header title, any value other than shared, tagged or post_tagged gets
     * the liked-by title.
     */
    public static String TYPE_LIKED = "media";
    public static String TYPE_SHARED = "shared";
    public static String TYPE_TAGGED = "tagged";
    public static String TYPE_POST_TAGGED = "post_tagged";
    private final int TYPE_SEARCH = 1;
    private final int TYPE_SECTION = 2;
    private final int TYPE_ITEM = 3;
    /**
     * Rows currently shown, given to the adapter at construction. The list is changed in place and
     * then notifyDataSetChanged is called.
     */
    List<SearchItem> userList = new ArrayList<>();
    /**
     * Full tagged list built from the post detail in post-tagged mode. It is the unfiltered source
     * that getPostTaggedUsers copies or filters into userList.
     */
    List<SearchItem> postTaggedUserList = new ArrayList<>();
    private String TAG = getClass().getSimpleName();
    private FollowerFollowingFragmentBinding binding;
    private LikedSharedTaggedUsersAdapter usersAdapter;
    private String postId = "";
    private String type = "";
    /**
     * Page size for normal loads. offset is the start row of the last requested page, so pages are
     * asked for at 0, 10, 20 and so on.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * Reported to Paginate through isLoading so it does not start another onLoadMore while a page
     * request is still open.
     */
    private boolean loadingInProgress = false;
    /**
     * Set only when an observer receives an empty page. After that, Paginate's hasLoadedAllItems
     * check stops further loads until a reset clears it.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * Current pagination binder. It is unbound at every reset and rebuilt only after a first-page
     * request succeeds.
     */
    private Paginate paginate;
    private FeedMediaActionViewModel viewModel;
    private FeedPostActionViewModel feedPostActionViewModel;
    /**
     * Debounce timer for the search box. Every text change cancels it, and a fresh one is
     * scheduled only for queries of three or more characters.
     */
    private Timer timer = new Timer();
    private final long DELAY = 1000;

    /**
     * The arguments are read back in onCreateView under the same "postId" and "type" keys.
     */
    public static Fragment newInstance(String postId, String type) {
        Fragment fragment = new LikedSharedTaggedUsersFragment();

        Bundle args = new Bundle();
        args.putString("postId", postId);
        args.putString("type", type);
        fragment.setArguments(args);

        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        // Lets LiveData bound in the layout update while this fragment is alive.
        binding.setLifecycleOwner(this);

        // Without arguments both values become empty, which loads through the tagged path with an
        // empty post id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            postId = bundle.getString("postId");
            type = bundle.getString("type");

        } else {
            postId = "";
            type = "";

        }

        /* Lock phones to portrait */
        if (getActivity() instanceof MainActivity) {
            // Only phones are locked to portrait; tablets keep rotating. onDestroy hands
            // orientation back to the sensor.
            if (!CommonUtils.isTablet(getActivity())) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // initView must run before the watcher, because the watcher's callbacks use the adapter,
        // view models and type that initView sets up.
        initView();
        setSearchTextWatcher();

        return view;
    }

    /**
     * Sets up the header, view models, adapter and refresh handler, then starts the first load for
     * the current type. It resets the paging state first, so the first request always starts at
     * offset 0 with an empty list.
     */
    private void initView() {

        // Both tagged modes hide the search field. Liked, shared and any other type show it.
        if (type.equalsIgnoreCase(TYPE_SHARED)) {
            binding.layoutHeader.setTitle(getString(R.string.shared_by));
            binding.tilSearchMember.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase(TYPE_TAGGED) || type.equalsIgnoreCase(TYPE_POST_TAGGED)) {
            binding.layoutHeader.setTitle(getString(R.string.tagged_users));
            binding.tilSearchMember.setVisibility(View.GONE);
        } else {
            binding.layoutHeader.setTitle(getString(R.string.liked_by));
            binding.tilSearchMember.setVisibility(View.VISIBLE);
        }

        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.btnSearch.setVisibility(View.GONE);

        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        viewModel = ViewModelProviders.of(this).get(FeedMediaActionViewModel.class);
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;

        userList.clear();

        // paginate is null on first creation. If a binder is left from an earlier view, it is
        // unbound before a new adapter is attached.
        if (paginate != null) {
            paginate.unbind();
        }

        usersAdapter = new LikedSharedTaggedUsersAdapter(getContext(), userList);

        binding.recyclerView.setAdapter(usersAdapter);
        binding.recyclerView.setHasFixedSize(true);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // Pull-to-refresh clears the list and reloads the first page at offset 0. It plays start
        // and stop sounds instead of showing the progress dialog, and stops the spinner on both
        // error and success.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;

                userList.clear();
                usersAdapter.notifyDataSetChanged();

                if (paginate != null) {
                    paginate.unbind();
                }

                if (type.equalsIgnoreCase(TYPE_LIKED)) {

                    viewModel.likedByUsersList(postId, type, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                            // Pagination is rebound 1000 ms after the first page succeeds. Until
                            // then no onLoadMore can fire, because paginate was unbound above.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getLikedPaginationList();
                                }
                            }, 1000);
                        }
                    });

                } else if (type.equalsIgnoreCase(TYPE_SHARED)) {

                    viewModel.sharedByUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                                @Override
                                public void run() {
                                    getSharedPaginationList();
                                }
                            }, 1000);
                        }
                    });

                } else if (type.equalsIgnoreCase(TYPE_POST_TAGGED)) {

                    // Post-tagged refresh refetches the post detail. Its observer clears and
                    // rebuilds both lists, and no pagination is attached in this mode.
                    feedPostActionViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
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

                } else {

                    viewModel.taggedUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                                @Override
                                public void run() {
                                    getTaggeddPaginationList();
                                }
                            }, 1000);
                        }
                    });

                }

            }
        });


        // Registers the observer for the chosen type and fires its first request.
        if (type.equalsIgnoreCase(TYPE_LIKED)) {
            initLikedUsers();
        } else if (type.equalsIgnoreCase(TYPE_SHARED)) {
            initSharedUsers();
        } else if (type.equalsIgnoreCase(TYPE_POST_TAGGED)) {
            initPostTaggedUsers();
        } else {
            initTaggedUsers();
        }

    }


    /**
     * Attaches the debounced search. Clearing the box reloads the unfiltered first page, and
     * typing three or more characters runs a search after DELAY ms.
     */
    private void setSearchTextWatcher() {

        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels any pending search on each keystroke. timer is set when the fragment is
                // created, so it is not null on first use.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {

                // An empty or whitespace-only query resets paging, clears the list and reloads
                // after 500 ms. Post-tagged mode restores its full local list with an empty key,
                // and the other modes refetch the first unfiltered page.
                if (editable.toString().trim().length() == 0) {

                    offset = 0;
                    loadingInProgress = false;
                    hasLoadedAllItems = false;

                    userList.clear();

                    if (paginate != null) {
                        paginate.unbind();
                    }

                    usersAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (type.equalsIgnoreCase(TYPE_LIKED)) {
                                getLikedUsers();
                            } else if (type.equalsIgnoreCase(TYPE_SHARED)) {
                                getSharedUsers();
                            } else if (type.equalsIgnoreCase(TYPE_POST_TAGGED)) {
                                getPostTaggedUsers("");
                            } else {
                                getTaggedUsers();
                            }
                        }
                    }, 500);


                } else if (editable.toString().trim().length() >= 3) {

                    // Search only once typing has paused for DELAY ms
                    timer = new Timer();
                    // A cancelled java.util.Timer cannot schedule again, which is why a new Timer
                    // is made above. Queries of one or two characters after trimming schedule
                    // nothing, so the list keeps its current rows.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {

                                // TimerTask runs on the timer's background thread, so the search
                                // is posted to the UI thread. If the fragment is detached by then,
                                // getActivity() returns null and the resulting exception is caught
                                // and logged.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSearchResults(editable.toString());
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
     * Runs a filtered search from offset 0 with a fixed limit of 100 and does not rebind
     * pagination afterwards. Scrolling therefore loads no more rows, and at most 100 results are
     * shown per query. The list is cleared here, but the adapter is only notified when the
     * observer appends the results. Post-tagged mode filters locally instead.
     */
    private void getSearchResults(String searchText) {

        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;

        userList.clear();

        if (paginate != null) {
            paginate.unbind();
        }

        if (type.equalsIgnoreCase(TYPE_LIKED)) {

            viewModel.likedByUsersList(postId, type, searchText, 100, offset, new CustomProgressDialog.ProgressDialogHandler() {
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

        } else if (type.equalsIgnoreCase(TYPE_SHARED)) {

            viewModel.sharedByUsersList(postId, searchText, 100, offset, new CustomProgressDialog.ProgressDialogHandler() {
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

        } else if (type.equalsIgnoreCase(TYPE_POST_TAGGED)) {

            getPostTaggedUsers(searchText);

        } else {

            viewModel.taggedUsersList(postId, searchText, 100, offset, new CustomProgressDialog.ProgressDialogHandler() {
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

        }

    }

    /**
     * The observer appends each page and marks the end when a page is empty. Setting the LiveData
     * back to null after handling means a delivered page is not appended a second time, and the
     * null check makes that reset a no-op.
     */
    private void initLikedUsers() {

        viewModel.likedUsersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> users) {
                if (users != null) {

                    userList.addAll(users);

                    usersAdapter.notifyDataSetChanged();
                    if (users.size() == 0) {
                        hasLoadedAllItems = true;
                    }

                    viewModel.likedUsersLiveDataList.setValue(null);

                }
            }
        });

        getLikedUsers();

    }

    /**
     * Requests the liked page at the current offset with no search text. Once it succeeds,
     * pagination is bound 1000 ms later.
     */
    private void getLikedUsers() {

        viewModel.likedByUsersList(postId, type, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                    @Override
                    public void run() {
                        getLikedPaginationList();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Same flow as the liked list, fed by sharedUsersLiveDataList.
     */
    private void initSharedUsers() {

        viewModel.sharedUsersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> users) {
                if (users != null) {

                    userList.addAll(users);

                    usersAdapter.notifyDataSetChanged();
                    if (users.size() == 0) {
                        hasLoadedAllItems = true;
                    }

                    viewModel.sharedUsersLiveDataList.setValue(null);

                }
            }
        });

        getSharedUsers();

    }

    /**
     * Requests the shared page at the current offset with no search text, then binds shared
     * pagination 1000 ms after success.
     */
    private void getSharedUsers() {
        viewModel.sharedByUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                    @Override
                    public void run() {
                        getSharedPaginationList();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Same flow as the liked list, fed by taggedUsersLiveDataList. This is also the fallback for
     * unmatched types.
     */
    private void initTaggedUsers() {

        viewModel.taggedUsersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> users) {
                if (users != null) {

                    userList.addAll(users);

                    usersAdapter.notifyDataSetChanged();
                    if (users.size() == 0) {
                        hasLoadedAllItems = true;
                    }

                    viewModel.taggedUsersLiveDataList.setValue(null);

                }
            }
        });

        getTaggedUsers();

    }

    /**
     * Requests the tagged page at the current offset with no search text, then binds tagged
     * pagination 1000 ms after success.
     */
    private void getTaggedUsers() {

        viewModel.taggedUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                    @Override
                    public void run() {
                        getTaggeddPaginationList();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Builds the tagged list from the post detail instead of a paged endpoint. Both lists are
     * cleared first, so a refresh replaces the rows rather than appending to them. The whole list
     * arrives at once, so no pagination is used.
     */
    private void initPostTaggedUsers() {

        feedPostActionViewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost post) {

                if (post != null) {

                    userList.clear();
                    postTaggedUserList.clear();

                    for (int i = 0; i < post.getTaggedUsers().size(); i++) {

                        // Assumes every entry in getTaggedUsers() is a GroupUser; get(i) throws
                        // otherwise.
                        GroupUser user = post.getTaggedUsers().get(i);
                        // The display name joins the capitalized first and last names with one
                        // space. It becomes the item title that getPostTaggedUsers matches
                        // against.
                        String name = CommonUtils.capitalizeString(user.getFirstName()) + " " + CommonUtils.capitalizeString(user.getLastName());
                        SearchItem item = new SearchItem(name, user.getProfileType(), user.getProfileType(), user.getProfilePic(), user.getProfileType(), user.getId());

                        userList.add(item);
                        postTaggedUserList.add(item);

                    }

                    usersAdapter.notifyDataSetChanged();

                    // Resetting to null keeps the same post detail from rebuilding the lists
                    // again.
                    feedPostActionViewModel.postDetailLiveData.setValue(null);
                }

            }
        });

        // The first post-detail load plays the refresh sounds and also shows the progress dialog.
        feedPostActionViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.playRefreshStartSound(getActivity());
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String error) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.playRefreshStopSound(getActivity());
                CommonUtils.hideProgressDialog();

            }
        });

    }

    /**
     * Filters postTaggedUserList into userList with a case-insensitive substring match on the
     * trimmed key. For example, key " Ann " becomes "ann" and matches the title "Joanna Smith". An
     * empty key copies the whole list. The adapter is notified 1000 ms later, not right away.
     */
    private void getPostTaggedUsers(String searchKey) {

        userList.clear();

        if (searchKey.trim().length() == 0) {
            userList.addAll(postTaggedUserList);
        } else {
            for (int i = 0; i < postTaggedUserList.size(); i++) {
                SearchItem item = postTaggedUserList.get(i);
                if (item.getTitle().toLowerCase().contains(searchKey.trim().toLowerCase())) {
                    userList.add(item);
                }
            }
        }



        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                usersAdapter.notifyDataSetChanged();
            }
        }, 1000);


    }

    /**
     * Binds Paginate to the RecyclerView for liked users. A trigger threshold of 2 requests more
     * when the list is near its end, and no loading row is added.
     */
    private void getLikedPaginationList() {

        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");

                // Moves to the next page before requesting it, for example from 0 to 10 for the
                // second page. The rows arrive through the liked observer.
                offset += limit;

                viewModel.likedByUsersList(postId, type, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // isLoading becomes true only once the view model calls onShowProgress.
                        // Both outcomes clear it.
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String error) {
                        // Rolls the offset back, for example from 10 to 0, so the next onLoadMore
                        // asks for the failed page again.
                        offset -= limit;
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
                // Paginate stops calling onLoadMore once an empty page has set this flag.
                return hasLoadedAllItems;
            }
        })
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();

    }

    /**
     * Same pagination as the liked list, but for sharedByUsersList. It shares the same offset and
     * flags.
     */
    private void getSharedPaginationList() {

        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");

                // Advances to the next shared page before the request, and onError undoes this.
                offset += limit;

                viewModel.sharedByUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String error) {
                        offset -= limit;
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
     * Same pagination as the liked list, but for taggedUsersList. It shares the same offset and
     * flags.
     */
    private void getTaggeddPaginationList() {

        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");

                // Advances to the next tagged page before the request, and onError undoes this.
                offset += limit;

                viewModel.taggedUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String error) {
                        offset -= limit;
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
     * Hands orientation back to the sensor for any MainActivity host, including tablets that were
     * never locked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        /* Unlock the orientation */
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }


    }


}
