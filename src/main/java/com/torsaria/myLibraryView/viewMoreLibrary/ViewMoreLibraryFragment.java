/*
 * Shows one section of the user's library as a paged grid of either courses or sessions, chosen by
 * the arguments given to newInstance. onCreateView picks the course or session setup. That setup
 * fetches the first page through the view model and appends each non-empty page the view model's
 * LiveData delivers to the lists passed to the adapter. One second after that first page succeeds,
 * it attaches a Paginate scroll listener that fetches later pages. The offset, loading and
 * all-loaded fields are shared by the initial load, swipe-to-refresh, paging and onPageRefresh,
 * and each reset path clears them together. Item callbacks open detail, download or cart screens
 * or run view-model actions, and most changes set a flag that makes onDestroy ask the registered
 * parent callback to refresh.
 */
package com.torsaria.myLibraryView.viewMoreLibrary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.HomeFeedFragmentBinding;
import com.torsaria.myLibraryView.downloadView.DownloadClassroomFragment;
import com.torsaria.myLibraryView.libraryViewHolders.LibraryItemViewHolder;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's item-click callback and as the refresh callback handed to the child
 * screens it opens, so those screens can call onPageRefresh on this fragment.
 */
public class ViewMoreLibraryFragment extends Fragment implements LibraryItemViewHolder.MyLibraryItemCallback , UpdateClassroomPageCallback {

    /**
     * Binding for the shared home-feed layout; the header, the recycler view and the swipe-refresh
     * view used below all come from it.
     */
    private HomeFeedFragmentBinding binding;
    /**
     * Scroll pager, built only after a first page loads successfully; it is unbound before every
     * reset so an old listener does not keep requesting pages for a list that was just cleared.
     */
    private Paginate paginate;
    /**
     * Fixed when the view is created; it picks the course or the session setup and is also handed
     * to the adapter.
     */
    private boolean isCourse;
    private String libraryType;
    /**
     * Which list to show, as read from the switch statements below: 0 is the wishlist (courses or
     * sessions by isCourse), 1 purchased courses, 2 purchased sessions, 3 archived courses and 4
     * offline courses.
     */
    private int section;
    /**
     * Only the adapter that matches isCourse is created by the setup that runs, which is why the
     * removal callbacks check the adapter for null before removing a row.
     */
    private ViewMoreLibraryAdapter courseAdapter, sessionAdapter;
    private ViewMoreLibraryViewModel viewModel;
    /**
     * Parent page to notify from onDestroy when shouldRefreshLastPage is set; it may stay null,
     * which the check there allows.
     */
    private UpdateClassroomPageCallback updateClassroomPageCallback ;
    private final int TYPE_SEARCH = 0x01, TYPE_SECTION = 0x02, TYPE_ITEM = 0x03;

    /**
     * Backing lists given to the adapter; pages are appended here and the adapter is then
     * notified, so clearing these is how every reset empties the grid.
     */
    private List<Course> myCourseLibraryList = new ArrayList<>();
    private List<MySession> mySessionLibraryList = new ArrayList<>();

    private String TAG = getClass().getSimpleName();

    /**
     * Paging window: each request asks for limit items starting at offset, and onLoadMore advances
     * offset by limit before asking, giving offsets 0, 10, 20 and so on.
     */
    private int limit = 10, offset = 0;
    /**
     * True from a paging request's onShowProgress until its success or error; Paginate reads it
     * through isLoading and does not start another page while it is true.
     */
    private boolean loadingInProgress = false;
    /**
     * Set by the LiveData observers when an empty page arrives; once true, Paginate stops calling
     * onLoadMore until a reset clears it.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * Set after a change to the library (unarchive, delete, wishlist removal, offline delete or a
     * child's refresh request) and read in onDestroy to refresh the parent page.
     */
    private boolean shouldRefreshLastPage = false;

    // fragment types
    public static final String TYPE_COURSE_WISHLIST = "course_wishlist", TYPE_COURSE_PURCHASED = "purchased_course", TYPE_COURSE_ARCHIVED = "archived_course";
    public static final String TYPE_SESSION_WISHLIST = "session_wihslist", TYPE_SESSION_PURCHASED = "purchased_session";


    /**
     * Stores the three values in the arguments bundle under the keys onCreateView reads back, so
     * they survive the system recreating the fragment.
     */
    public static Fragment newInstance(String libraryType, boolean isCourse, int section) {
        Fragment fragment = new ViewMoreLibraryFragment();
        Bundle args = new Bundle();
        args.putString("libraryType", libraryType);
        args.putBoolean("isCourse", isCourse);
        args.putInt("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Without arguments the screen falls back to the course wishlist: courses, section 0.
        Bundle args = getArguments();
        if(args != null){
            libraryType = args.getString("libraryType");
            isCourse = args.getBoolean("isCourse");
            section = args.getInt("section");
        }
        else{
            libraryType = TYPE_COURSE_WISHLIST;
            isCourse = true;
            section = 0;
        }
        // Fields outlive the view, so a recreated view must not start with the previous offset,
        // flags or items; the init methods repeat this reset because onPageRefresh calls them
        // directly.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        myCourseLibraryList.clear();
        mySessionLibraryList.clear();
        // Only one setup path runs, and isCourse does not change for the life of this fragment
        // once read.
        if (isCourse) initCourseRecyclerView();
        else initSessionRecyclerView();
        return view;
    }

    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * initialize all the functions to display course recycler view
     */
    private void initCourseRecyclerView() {
        // Only the course path sets the header title; the session path leaves the header as the
        // layout defines it.
        binding.layoutHeader.setTitle(getString(R.string.my_library));
        // The view model is scoped to this fragment, so a repeated init from onPageRefresh gets
        // the same instance and the same LiveData.
        viewModel = ViewModelProviders.of(this).get(ViewMoreLibraryViewModel.class);
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        myCourseLibraryList.clear();
        mySessionLibraryList.clear();
        // Detaches any earlier pager so its onLoadMore cannot run against the lists cleared just
        // above.
        if (paginate != null) paginate.unbind();
        // The adapter gets both lists, the section and the type flag, with this fragment as its
        // click callback.
        courseAdapter = new ViewMoreLibraryAdapter(getActivity(), myCourseLibraryList, mySessionLibraryList, section, isCourse, this);
        binding.recyclerView.setAdapter(courseAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // Column count depends on orientation and device size; see setGridLayoutManager.
        setGridLayoutManager();
        // Bound to the view's lifecycle, so delivery stops when the view is destroyed and resumes
        // when it becomes active again.
        viewModel.coursesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<Course>>() {
            @Override
            public void onChanged(List<Course> courseList) {
                // A null value is the cleared state set after a page is consumed and is ignored; a
                // non-empty list is a new page; an empty list means the server has nothing more.
                if (courseList != null) {
                    // With limit 10 and 23 courses, pages of 10, 10 and 3 are appended; the
                    // request at offset 30 then returns an empty list, which sets
                    // hasLoadedAllItems and ends paging.
                    if (courseList.size() > 0) {
                        myCourseLibraryList.addAll(courseList);
                        courseAdapter.notifyDataSetChanged();
                        // LiveData redelivers its latest value to an observer that becomes active
                        // again, so the value is cleared after appending to keep the same page
                        // from being added twice.
                        viewModel.coursesLiveDataList.setValue(null);
                    } else hasLoadedAllItems = true;
                }
            }
        });
        // Pull-to-refresh restarts from offset 0, using the swipe spinner instead of the progress
        // dialog as the loading indicator.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                myCourseLibraryList.clear();
                mySessionLibraryList.clear();
                // Notifies the adapter right away so the grid empties while the new first page is
                // requested.
                courseAdapter.notifyDataSetChanged();
                // The old pager is dropped; a new one is built only after the refreshed first page
                // succeeds.
                if (paginate != null) paginate.unbind();
                // Same section dispatch as the initial load further down; sections other than 0,
                // 1, 3 and 4 request nothing here.
                switch (section) {
                    case 0:
                        if (isCourse) {
                            viewModel.getMyWishlistCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {

                                }

                                @Override
                                public void onError(String msg) {
                                    // On failure the spinner stops and no pager is built, so the
                                    // grid stays empty until the next refresh.
                                    binding.swipeRefreshView.setRefreshing(false);
                                }

                                @Override
                                public void onSuccess() {
                                    // The spinner stops, and one second later paging is attached
                                    // so further scrolling fetches from offset 10 onward.
                                    binding.swipeRefreshView.setRefreshing(false);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getCoursePaginationList();
                                        }
                                    }, 1000);
                                }
                            });
                        }
                        break;
                    case 1:
                        viewModel.getMyPurchasedCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onError(String msg) {
                                binding.swipeRefreshView.setRefreshing(false);
                            }

                            @Override
                            public void onSuccess() {
                                binding.swipeRefreshView.setRefreshing(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCoursePaginationList();
                                    }
                                }, 1000);
                            }
                        });
                        break;
                    case 3:
                        viewModel.getMyArchivedCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onError(String msg) {
                                binding.swipeRefreshView.setRefreshing(false);
                            }

                            @Override
                            public void onSuccess() {
                                binding.swipeRefreshView.setRefreshing(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCoursePaginationList();
                                    }
                                }, 1000);
                            }
                        });
                        break;
                    // Section 4 reads offline courses from local storage instead of the network
                    // and builds no pager, so the full list appears at once.
                    case 4:
                        // Without read-storage permission nothing is loaded and the grid stays
                        // empty.
                        if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                            myCourseLibraryList.clear();
                            myCourseLibraryList.addAll(CommonUtils.getAllOfflineCourses(getActivity()));
                            courseAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        // First load for the section, shown with the blocking progress dialog rather than the
        // swipe spinner.
        switch (section) {
            case 0:
                if (isCourse) {
                    viewModel.getMyWishlistCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String msg) {
                            CommonUtils.hideProgressDialog();
                        }

                        @Override
                        public void onSuccess() {
                            // After success the dialog closes and paging is attached one second
                            // later; on error no pager is attached, so only a refresh can load
                            // data.
                            CommonUtils.hideProgressDialog();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCoursePaginationList();
                                }
                            }, 1000);
                        }
                    });
                }
                break;
            case 1:
                viewModel.getMyPurchasedCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String msg) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCoursePaginationList();
                            }
                        }, 1000);
                    }
                });
                break;
            case 3:
                viewModel.getMyArchivedCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String msg) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCoursePaginationList();
                            }
                        }, 1000);
                    }
                });
                break;
            case 4:
                // Offline courses replace the list contents wholesale and need read-storage
                // permission.
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    myCourseLibraryList.clear();
                    myCourseLibraryList.addAll(CommonUtils.getAllOfflineCourses(getActivity()));
                    courseAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * initializes paginate to get more courses on scrolling down
     */
    private void getCoursePaginationList() {
        // Builds the pager over the recycler view: with a trigger threshold of 2, Paginate calls
        // onLoadMore as the user scrolls within two items of the end, but only while isLoading and
        // hasLoadedAllItems both return false; no loading row is added to the list.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset is advanced before the request, so it always names the page being
                // fetched; with limit 10 the first call moves 0 to 10 and asks for items 10 to 19.
                offset = offset + limit;
                // Section 4 never reaches this switch because no pager is built for offline
                // courses.
                switch (section) {
                    case 0:
                        // The page itself arrives through coursesLiveDataList and is appended by
                        // the observer set in initCourseRecyclerView, not in this handler.
                        viewModel.getMyWishlistCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                // Paging requests show no dialog; the start signal only marks the
                                // pager as busy.
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String msg) {
                                // Rolls the offset back on failure so the next scroll retries the
                                // same page: 10 goes back to 0, and the next onLoadMore moves it
                                // to 10 again.
                                offset = offset - limit;
                                loadingInProgress = false;
                            }

                            @Override
                            public void onSuccess() {
                                loadingInProgress = false;
                            }
                        });
                        break;
                    case 1:
                        viewModel.getMyPurchasedCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String msg) {
                                offset = offset - limit;
                                loadingInProgress = false;
                            }

                            @Override
                            public void onSuccess() {
                                loadingInProgress = false;
                            }
                        });
                        break;
                    case 3:
                        viewModel.getMyArchivedCourses(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String msg) {
                                offset = offset - limit;
                                loadingInProgress = false;
                            }

                            @Override
                            public void onSuccess() {
                                loadingInProgress = false;
                            }
                        });
                        break;
                }
            }

            @Override
            public boolean isLoading() {
                LogUtil.d("LOADING NOW");
                // Paginate polls this on scroll and skips onLoadMore while a page request is
                // running.
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                // Reports the flag the LiveData observer sets when an empty page arrives.
                return hasLoadedAllItems;
            }
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    /**
     * initialize all the functions to display session recycler view
     */
    private void initSessionRecyclerView() {
        // Same view-model instance as the course path; the session setup sets no header title.
        viewModel = ViewModelProviders.of(this).get(ViewMoreLibraryViewModel.class);
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        myCourseLibraryList.clear();
        mySessionLibraryList.clear();
        if (paginate != null) paginate.unbind();
        // Session adapter, built over the same two shared lists with this fragment as its click
        // callback.
        sessionAdapter = new ViewMoreLibraryAdapter(getActivity(), myCourseLibraryList, mySessionLibraryList, section, isCourse, this);
        binding.recyclerView.setAdapter(sessionAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        setGridLayoutManager();
        // Same append-then-clear handling as the course observer, reading sessionsLiveDataList
        // instead.
        viewModel.sessionsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MySession>>() {
            @Override
            public void onChanged(List<MySession> sessionList) {
                if (sessionList != null) {
                    if (sessionList.size() > 0) {
                        mySessionLibraryList.addAll(sessionList);
                        sessionAdapter.notifyDataSetChanged();
                        viewModel.sessionsLiveDataList.setValue(null);
                    } else hasLoadedAllItems = true;
                }
            }
        });
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the course refresh, the spinner is stopped at once and the progress
                // dialog shows the request instead.
                binding.swipeRefreshView.setRefreshing(false);
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                myCourseLibraryList.clear();
                mySessionLibraryList.clear();
                sessionAdapter.notifyDataSetChanged();
                if (paginate != null) paginate.unbind();
                // Section 0 loads the session wishlist and section 2 the purchased sessions; other
                // sections request nothing here.
                switch (section) {
                    case 0:
                        if (!isCourse) {
                            viewModel.getMyWishlistSessions(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    CommonUtils.showProgressDialog(getActivity());
                                }

                                @Override
                                public void onError(String msg) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Paging is attached one second after the refreshed
                                            // first page succeeds; on error nothing is attached.
                                            getSessionPaginationList();
                                        }
                                    }, 1000);
                                }
                            });
                        }
                        break;
                    case 2:
                        viewModel.getMyPurchasedSessions(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String msg) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getSessionPaginationList();
                                    }
                                }, 1000);
                            }
                        });
                        break;
                }
            }
        });
        // First load: section 0 reads the session wishlist and section 2 the purchased sessions,
        // each behind the progress dialog.
        switch (section) {
            case 0:
                if (!isCourse) {
                    viewModel.getMyWishlistSessions(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String msg) {
                            CommonUtils.hideProgressDialog();
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.hideProgressDialog();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getSessionPaginationList();
                                }
                            }, 1000);
                        }
                    });
                }
                break;
            case 2:
                viewModel.getMyPurchasedSessions(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String msg) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSessionPaginationList();
                            }
                        }, 1000);
                    }
                });
                break;
        }
    }

    /**
     * initializes paginate to get more sessions on scrolling down
     */
    private void getSessionPaginationList() {
        // Same pager setup as for courses, with the same threshold of 2 and no loading row, but
        // requesting session pages.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // As in the course pager, the offset becomes the start of the page being fetched;
                // with limit 10 the first call asks for items 10 to 19.
                offset = offset + limit;
                switch (section) {
                    case 0:
                        if (!isCourse) {
                            // The page arrives through sessionsLiveDataList and is appended by the
                            // observer in initSessionRecyclerView.
                            viewModel.getMyWishlistSessions(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    loadingInProgress = true;
                                }

                                @Override
                                public void onError(String msg) {
                                    loadingInProgress = false;
                                }

                                @Override
                                public void onSuccess() {
                                    loadingInProgress = false;
                                }
                            });
                        }
                        break;
                    case 2:
                        viewModel.getMyPurchasedSessions(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                loadingInProgress = true;
                            }

                            @Override
                            public void onError(String msg) {
                                loadingInProgress = false;
                            }

                            @Override
                            public void onSuccess() {
                                loadingInProgress = false;
                            }
                        });
                        break;
                }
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
     * sets the number of columns shown in the recycler view
     */
    private void setGridLayoutManager() {
        // Portrait uses 3 columns on tablets and 2 on phones; landscape uses 4 whatever the
        // device.
        GridLayoutManager gridLayoutManager = null;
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

    /**
     * called when the configuration, e.g. the orientation, changes
     *
     * @param newConfig the new configuration
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count follows the new orientation without reloading any
        // data.
        setGridLayoutManager();
    }

    @Override
    public void onCourseClick(Course course, int position) {
        // Opens the course detail on top of this screen with add, not replace, and registers this
        // fragment so the detail can call onPageRefresh.
        Fragment fragment = ViewCourseFragment.newInstance(course.getCourseId());
        ((ViewCourseFragment)fragment).setUpdateClassroomPageCallback(this);
        // Pushed onto the back stack under the fragment's class name so Back returns to this list.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();

    }

    @Override
    public void onCourseMenuDownloadClick(Course course, int position) {
        // The download screen gets the course and this fragment as its refresh callback.
        Fragment fragment = DownloadClassroomFragment.newInstance();
        ((DownloadClassroomFragment)fragment).setCourseDetail(course,this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onCourseMenuUnarchiveClick(Course course, int position, boolean isWishlist) {
        // On success the item stays in the list; only the flag is set, so the parent page
        // refreshes when this screen is destroyed.
        viewModel.archiveUnArchiveCourse(course, isWishlist, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String msg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                shouldRefreshLastPage = true;
            }
        });
    }

    @Override
    public void onCourseMenuReportClick(Course course, int position) {

    }

    @Override
    public void onCourseDeleteOfflineClick(Course course, int position) {
        // Deletes the local copy, then reloads the whole offline list from storage instead of
        // removing a single row; without permission nothing happens.
        if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
            CommonUtils.deleteOfflineCourse(getActivity(), course);
            myCourseLibraryList.clear();
            myCourseLibraryList.addAll(CommonUtils.getAllOfflineCourses(getActivity()));
            courseAdapter.notifyDataSetChanged();
            shouldRefreshLastPage = true;
        }
    }

    @Override
    public void onCourseMenuDeleteClick(Course course, int position, boolean isWishlist) {
        // Courses and sessions share the dialog flow in showActionAlert; isCourse selects which
        // object is used and the other is passed as null.
        showActionAlert(true, course, null, getResources().getString(R.string.delete_course),
                getResources().getString(R.string.delete_library_course_confirmation), isWishlist, position);
    }

    @Override
    public void onSessionClick(MySession mySession, int position) {
        // Opens the session detail on top of this list and registers this fragment so the detail
        // can call onPageRefresh.
        Fragment fragment = ViewSessionFragment.newInstance(mySession.getId());
        ((ViewSessionFragment)fragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onSessionMenuDeleteClick(MySession mySession, int position, boolean isWishlist) {
        // Uses the same two-step dialog flow as course deletion, with the session as the object
        // and the course passed as null.
        showActionAlert(false, null, mySession, getResources().getString(R.string.delete_session),
                getResources().getString(R.string.permanently_delete_session_confirmation), isWishlist, position);
    }

    @Override
    public void onSessionMenuUnarchiveClick(MySession mySession, int position, boolean isWishlist) {
        // As with courses, success leaves the list unchanged and only marks the parent page for a
        // refresh on destroy.
        viewModel.archiveUnArchiveSession(mySession,isWishlist, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String msg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                shouldRefreshLastPage = true;
            }
        });
    }

    @Override
    public void onSessionMenuReportClick(MySession mySession, int position) {

    }

    @Override
    public void onSessionMenuURepurchaseClick(MySession mySession, int position) {
        // Opens the cart for this session with its session days, registering this fragment as the
        // refresh callback before the transaction commits.
        Fragment fragment = ViewCartFragment.newInstance(true, false);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ((ViewCartFragment)fragment).setSessionDetail(mySession.getSessionDays(), mySession , this);
        ft.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onRemoveCourseFromWishlistClick(Course course, int position, boolean isWishlist) {
        // Same dialog as a delete, with wishlist texts; isWishlist then decides in showActionAlert
        // whether this is a wishlist removal or a delete.
        showActionAlert(true, course, null, getResources().getString(R.string.remove_from_wishlist),
                getResources().getString(R.string.remove_course_from_wishlist_confirmation), isWishlist, position);
    }

    @Override
    public void onRemoveSessionFromWishlistClick(MySession mySession, int position, boolean isWishlist) {
        // Session counterpart of the course wishlist removal, passing the session and a null
        // course.
        showActionAlert(false, null, mySession, getResources().getString(R.string.remove_from_wishlist),
                getResources().getString(R.string.remove_session_from_wishlist_confirmation), isWishlist, position);
    }

    /**
     * First confirmation for deletes and wishlist removals; its isCourse parameter shadows the
     * field, so the branch follows the caller rather than the screen type.
     */
    private void showActionAlert(boolean isCourse,Course course, MySession mySession, String title, String description, boolean isWishlist, int position) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // The dialog is dismissed before the network check; when offline, only a toast is
                // shown and nothing changes.
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    // On OK: a wishlist course is removed from the wishlist; any other course gets
                    // a second confirmation; a wishlist session is removed; any other session gets
                    // a second confirmation when its status is true and is deleted at once when
                    // false.
                    if(isCourse) {
                        if(isWishlist){
                            viewModel.removeCourseFromWishlist(course,"remove_from_wishlist", new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    CommonUtils.showProgressDialog(getActivity());
                                }

                                @Override
                                public void onError(String msg) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();
                                    // The row at the clicked position is removed only after the
                                    // server call succeeds; on error the list is left as it was.
                                    if (courseAdapter != null) courseAdapter.removeItemAtPosition(position);
                                }
                            });
                        }else {
                            showDeleteConfirmationAlert(true,course,null,getResources().getString(R.string.delete_course),
                                    getResources().getString(R.string.permanently_delete_course_confirmation),isWishlist , position);
                        }
                    }else{
                        if(isWishlist){
                            viewModel.removeSessionFromWishlist(mySession,"remove_from_wishlist", new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    CommonUtils.showProgressDialog(getActivity());
                                }

                                @Override
                                public void onError(String msg) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();
                                    if (sessionAdapter != null) sessionAdapter.removeItemAtPosition(position);
                                }
                            });
                        }else {
                            // A status of true leads to the second confirmation dialog; false
                            // deletes the session straight away with no second prompt.
                            if(mySession.getStatus()) {
                                showDeleteConfirmationAlert(false,null, mySession, getResources().getString(R.string.delete_session),
                                        getResources().getString(R.string.permanently_delete_session_confirmation), isWishlist, position);
                            }else{
                                viewModel.deletePurchasedCourseSession(mySession.getId() , false, new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {
                                        CommonUtils.showProgressDialog(getActivity());
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        CommonUtils.hideProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        CommonUtils.hideProgressDialog();
                                        if (sessionAdapter != null) sessionAdapter.removeItemAtPosition(position);
                                    }
                                });
                            }
                        }
                    }
                    // Set as soon as a request or second dialog is started, before its outcome is
                    // known, so the parent page refreshes even if the user later cancels the
                    // second dialog.
                    shouldRefreshLastPage = true;
                } else Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Second confirmation for permanent deletes; both branches call deletePurchasedCourseSession,
     * with true and a course id or false and a session id.
     */
    private void showDeleteConfirmationAlert(boolean isCourse,Course course, MySession mySession, String title, String description, boolean isWishlist, int position) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.confirm));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Network is checked again here, since it can drop between the two dialogs; when
                // offline, only the toast appears.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if(isCourse) {
                        viewModel.deletePurchasedCourseSession(course.getCourseId() , true, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String msg) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                // The course row at the original position is removed only after
                                // the delete succeeds.
                                if (courseAdapter != null) courseAdapter.removeItemAtPosition(position);
                            }
                        });
                    }else {
                        viewModel.deletePurchasedCourseSession(mySession.getId() , false, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String msg) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                if (sessionAdapter != null) sessionAdapter.removeItemAtPosition(position);
                            }
                        });
                    }
                    // Marks the parent page for refresh as soon as the delete is requested, before
                    // its result arrives.
                    shouldRefreshLastPage = true;
                } else Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Called by child screens opened from here; rebuilds the list from offset 0 and keeps the
     * parent-refresh flag set, so the refresh also reaches the parent later.
     */
    @Override
    public void onPageRefresh() {
        try {
            shouldRefreshLastPage = true;
            offset = 0 ;
            loadingInProgress = false ;
            hasLoadedAllItems = false ;
            myCourseLibraryList.clear();
            mySessionLibraryList.clear();
            if (paginate != null) paginate.unbind();
            // Re-runs the whole setup, creating a fresh adapter and requesting the first page
            // again.
            if (isCourse) {
                initCourseRecyclerView();
            }
            else {
                initSessionRecyclerView();
            }
        }catch (Exception e){
            // Exceptions from the rebuild are logged and dropped; for example
            // getViewLifecycleOwner throws IllegalStateException when this fragment has no view.
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The change is passed on to the parent page only if something changed here and a callback
        // was registered.
        if(shouldRefreshLastPage) {
            if(updateClassroomPageCallback != null){
                updateClassroomPageCallback.onPageRefresh();
            }
        }
    }
}
