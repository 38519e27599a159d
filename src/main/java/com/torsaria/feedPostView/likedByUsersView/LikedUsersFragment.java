/*
 * Shows the users who liked a post, comment or reply, or who shared a post, in a searchable list
 * that loads page by page. onCreateView reads the arguments set in newInstance, builds the view
 * and then picks the liked or shared branch. Each branch observes a view model LiveData whose
 * pages are appended to userList and then cleared. Requests go through the view model with a limit
 * and an offset. After the first page succeeds, a Paginate instance is bound to the RecyclerView
 * to fetch more pages. The initial load, swipe refresh, clearing the search box and search all
 * share offset, loadingInProgress, hasLoadedAllItems and userList, and each of them zeroes that
 * state before it reloads.
 */
package com.torsaria.feedPostView.likedByUsersView;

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
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LikedUsersFragment extends Fragment {
    /**
     * Post kinds passed in as the type argument. Only TYPE_SHARED is compared here: it selects the
     * shared list and title, and any other value goes to likedByUsersList as the type.
     */
    public static String TYPE_STATUS = "status";
    public static String TYPE_COMMENT = "comment";
    public static String TYPE_REPLY = "reply";
    public static String TYPE_SHARED = "shared";

    private final int TYPE_SEARCH = 1;
    private final int TYPE_SECTION = 2;
    private final int TYPE_ITEM = 3;

    private FollowerFollowingFragmentBinding binding;
    private FeedPostActionViewModel viewModel;

    private FeedPost feedPost;
    /**
     * Backing list for the adapter, which receives this same instance. It is only cleared and
     * appended to in place, never reassigned, so notifyDataSetChanged reflects every change.
     */
    List<SearchItem> userList = new ArrayList<>();
    private LikedUsersAdapter usersAdapter;
    private FeedPostUpdateCallback postUpdateCallback;

    private String TAG = getClass().getSimpleName();
    private String postId = "";
    private String type = "";
    private int postPosition = 0;

    /**
     * Paging window: offset starts at 0 and grows by limit for each extra page, so with limit 10
     * the requests use offsets 0, 10, 20 and so on.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * Paginate reads these through isLoading and hasLoadedAllItems. The first is true only while a
     * pagination request is out, and the second turns true once a delivered page is empty.
     */
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;
    private Paginate paginate;

    /**
     * Search debounce timer: each edit cancels it, and text of three or more characters starts a
     * new one that fires after DELAY milliseconds.
     */
    private Timer timer = new Timer();
    private final long DELAY = 1000;

    /**
     * The keys written here must match the ones read back in onCreateView.
     */
    public static Fragment newInstance(String postId, String type, int postPosition) {
        Fragment fragment = new LikedUsersFragment();
        Bundle args = new Bundle();
        args.putString("postId", postId);
        args.putString("type", type);
        args.putInt("position", postPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        // Lets the data-bound views follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            postId = bundle.getString("postId");
            type = bundle.getString("type");
            postPosition = bundle.getInt("position");
        } else {
            postId = "";
            type = "";
            postPosition = 0;
        }

        // initView reads type, so the arguments must be loaded first. The watcher is attached
        // afterwards because afterTextChanged uses usersAdapter, which initView creates.
        initView();
        setSearchTextWatcher();
        return view;
    }

    /**
     * This callback and setPostDetail must both be set for like-count changes to reach the caller;
     * if either is null, postLikeCount updates are ignored.
     */
    public void setPostUpdateCallback(FeedPostUpdateCallback postUpdateCallback) {
        this.postUpdateCallback = postUpdateCallback;
    }

    public void setPostDetail(FeedPost feedPost) {
        this.feedPost = feedPost;
    }

    private void initView() {
        if (type.equalsIgnoreCase(TYPE_SHARED)) {
            binding.layoutHeader.setTitle(getString(R.string.shared_by));
        } else {
            binding.layoutHeader.setTitle(getString(R.string.liked_by));
        }

        binding.tilSearchMember.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.btnSearch.setVisibility(View.GONE);
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        // Resets the paging state so a recreated view starts again from the first page with an
        // empty list and no paginator.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        userList.clear();
        if (paginate != null) {
            paginate.unbind();
        }

        usersAdapter = new LikedUsersAdapter(getContext(), userList);
        binding.recyclerView.setAdapter(usersAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from offset 0 with an empty list and no paginator. A new
                // paginator is bound one second after the first page succeeds.
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                userList.clear();
                usersAdapter.notifyDataSetChanged();
                if (paginate != null) {
                    paginate.unbind();
                }

                if (!type.equalsIgnoreCase(TYPE_SHARED)) {
                    viewModel.likedByUsersList(postId, type, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            // The start and stop sounds bracket the refresh request, in place of
                            // the progress dialog used by the other loads.
                            CommonUtils.playRefreshStartSound(getActivity());
                        }

                        @Override
                        public void onError(String message) {
                            // On failure only the spinner stops; the list stays empty and no
                            // paginator is bound until another refresh or reload.
                            binding.swipeRefreshView.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.playRefreshStopSound(getActivity());
                            binding.swipeRefreshView.setRefreshing(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getLikedPaginationList();
                                }
                            }, 1000);
                        }
                    });
                } else {
                    // Same refresh flow as above for the shared list, which takes no type
                    // argument.
                    viewModel.sharedByUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            CommonUtils.playRefreshStartSound(getActivity());
                        }

                        @Override
                        public void onError(String message) {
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
                }
            }
        });

        // Only the chosen branch registers its observers, so only the liked branch reacts to
        // postLikeCount.
        if (!type.equalsIgnoreCase(TYPE_SHARED)) {
            initLikedUsers();
        } else {
            initSharedUsers();
        }
    }

    private void setSearchTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling on every change means a pending search fires only if no further edit
                // comes within DELAY. A cancelled Timer cannot be reused, so a new one is created
                // below.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the unfiltered first page after 500 ms, and that load
                // binds pagination again through getLikedUsers or getSharedUsers. Text of one or
                // two characters only cancels the pending search, so the list keeps its last
                // content.
                if (s.toString().trim().length() == 0) {
                    offset = 0;
                    loadingInProgress = false;
                    hasLoadedAllItems = false;
                    userList.clear();
                    if (paginate != null) {
                        paginate.unbind();
                    }

                    usersAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!type.equalsIgnoreCase(TYPE_SHARED)) {
                                getLikedUsers();
                            } else {
                                getSharedUsers();
                            }
                        }
                    }, 500);
                } else if (s.toString().trim().length() >= 3) {
                    // Debounce the search until typing pauses
                    timer = new Timer();
                    // Runs once, DELAY ms after the last edit, on the Timer's own background
                    // thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The Timer's thread hands the search over to the main thread. Any
                            // exception is only logged.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The query is read from the Editable when the task runs,
                                        // so it holds the text at that moment.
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
     * Runs a filtered search. The state is reset and the paginator is unbound but not rebuilt, so
     * the results come from one request with limit 100 at offset 0, and scrolling loads no more.
     */
    private void getSearchResults(String query) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        userList.clear();
        usersAdapter.notifyDataSetChanged();
        if (paginate != null) {
            paginate.unbind();
        }

        if (!type.equalsIgnoreCase(TYPE_SHARED)) {
            viewModel.likedByUsersList(postId, type, query, 100, offset, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String message) {
                    // On error the dialog closes and the list stays empty, since it was cleared
                    // before the request.
                    CommonUtils.hideProgressDialog();
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                }
            });
        } else {
            viewModel.sharedByUsersList(postId, query, 100, offset, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String message) {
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
     * Liked branch: appends each delivered page and forwards like-count changes, then requests the
     * first page.
     */
    private void initLikedUsers() {
        viewModel.likedUsersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> list) {
                if (list != null) {
                    userList.addAll(list);
                    usersAdapter.notifyDataSetChanged();
                    // Only an empty page ends pagination. With 25 likers and limit 10, pages of
                    // 10, 10 and 5 all keep it going, and loading stops only once a later request
                    // delivers an empty list.
                    if (list.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                    // Clearing the value after use stops LiveData from redelivering the same page,
                    // for example to an observer registered on a recreated view, which would
                    // append it twice.
                    viewModel.likedUsersLiveDataList.setValue(null);
                }
            }
        });

        viewModel.postLikeCount.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Writes the new count into the shared FeedPost and reports it with postPosition
                // so the caller can update that item.
                if (postUpdateCallback != null && feedPost != null) {
                    feedPost.setLikeCount(integer);
                    postUpdateCallback.onPostLikeCommentShareCountChanged(feedPost, postPosition);
                }
            }
        });

        // The observers are registered before this request, so its result is not missed.
        getLikedUsers();
    }

    /**
     * Loads one page at the current offset with a progress dialog. On success it binds the
     * paginator one second later; on error no paginator is bound, so no further pages load.
     */
    private void getLikedUsers() {
        viewModel.likedByUsersList(postId, type, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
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

    private void initSharedUsers() {
        // Same append, end-of-list and clear rules as the liked branch, without the like-count
        // observer.
        viewModel.sharedUsersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<SearchItem>>() {
            @Override
            public void onChanged(List<SearchItem> list) {
                if (list != null) {
                    userList.addAll(list);
                    usersAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        hasLoadedAllItems = true;
                    }
                    viewModel.sharedUsersLiveDataList.setValue(null);
                }
            }
        });

        getSharedUsers();
    }

    /**
     * Shared counterpart of getLikedUsers, with the same dialog and delayed paginator binding.
     */
    private void getSharedUsers() {
        viewModel.sharedByUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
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
     * Binds Paginate to the RecyclerView, which triggers a load when the list is within 2 items of
     * its end and adds no loading row. The instance is kept so the reset paths can unbind it
     * before a new one is built.
     */
    private void getLikedPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");
                // The offset moves forward before the request and steps back on error. With limit
                // 10, a failed load from offset 20 returns it to 10, so the next trigger asks for
                // the same page again.
                offset = offset + limit;
                viewModel.likedByUsersList(postId, type, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // Set when the request starts so Paginate triggers no second load while
                        // this one is pending.
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String message) {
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
                // Paginate polls this and hasLoadedAllItems to decide whether to call onLoadMore.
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
     * Shared counterpart of getLikedPaginationList: it calls sharedByUsersList with the same
     * offset stepping, rollback on error and loading flag.
     */
    private void getSharedPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");
                offset = offset + limit;
                viewModel.sharedByUsersList(postId, "", limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String message) {
                        // Rolls back the advance made above so the failed page is asked for again.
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
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }
}
