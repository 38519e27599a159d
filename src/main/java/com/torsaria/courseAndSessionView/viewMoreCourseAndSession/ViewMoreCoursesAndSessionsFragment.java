/*
 * Shows a paginated grid of either the user's courses or the user's sessions, picked by a boolean
 * argument, and sends taps on the grid to screens for adding, viewing, editing, sharing and
 * searching. Each page is requested from the view model with a limit and an offset. The rows
 * arrive through an observed LiveData list, which the fragment appends to its own list and then
 * sets to null. Once the first page succeeds, a Paginate instance is bound to the recycler view
 * one second later and fetches further pages by advancing the offset. Swipe refresh, onPageRefresh
 * and view recreation all reset the offset, the flags and the lists before reloading. Activate,
 * deactivate and delete actions update the adapter in place and set shouldRefreshLastPage, which
 * makes onDestroy notify the registered parent callback.
 */
package com.torsaria.courseAndSessionView.viewMoreCourseAndSession;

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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.bankDetailsView.BankDetailsFragment;
import com.torsaria.courseAndSessionView.MyCoursesAdapter;
import com.torsaria.courseAndSessionView.courseSessionShareView.CourseSessionShareFragment;
import com.torsaria.courseAndSessionView.courseView.addCourse.AddCourseFragment;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.editCourse.EditCourseFragment;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.searchClassroom.SearchClassroomFragment;
import com.torsaria.courseAndSessionView.sessionsView.addSession.AddSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.editSession.EditSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.FollowerFollowingFragmentBinding;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter and view holder callbacks for item taps and menu actions. It also
 * implements UpdateClassroomPageCallback, so each child screen it opens can ask it to reload
 * through onPageRefresh.
 */
public class ViewMoreCoursesAndSessionsFragment extends Fragment implements MyCoursesAdapter.CourseAdapterCallback, CourseDetailViewHolder.CourseMenuCallback, UpdateClassroomPageCallback {

    /**
     * Uses the follower/following layout; the member search field and the horizontal scroll view
     * are hidden in both course and session mode.
     */
    private FollowerFollowingFragmentBinding binding;
    private ViewMoreCoursesViewModel viewModel;
    /**
     * Parent listener, called at most once, from onDestroy; while it is null, no refresh is passed
     * upward.
     */
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    /**
     * Current pagination binding on the recycler view; every reload path unbinds it before a new
     * one is built after the next successful first page.
     */
    private Paginate paginate;

    private ViewMoreCourseAdapter courseAdapter;
    private ViewMoreSessionAdapter sessionAdapter;

    /**
     * Type codes compared in onAddNewClick: 1 opens the add-course screen, 2 opens the add-session
     * screen, and 3 opens nothing.
     */
    private final int TYPE_SEARCH = 1;
    private final int TYPE_SECTION = 2;
    private final int TYPE_ITEM = 3;

    /**
     * Backing lists passed to the adapters' constructors; each addAll or clear in the load and
     * refresh paths is followed by notifyDataSetChanged on the matching adapter.
     */
    List<Course> myCoursesList = new ArrayList<>();
    List<MySession> sessionList = new ArrayList<>();

    /**
     * Passed as the source tag when opening the search and share screens.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Read from the arguments in onCreateView; decides which list, adapter, load call and refresh
     * listener are used.
     */
    private boolean isCourse = false;

    /**
     * Page size and start index of the latest page requested. Example: the first load uses offset
     * 0, the first onLoadMore raises it to 10 and the second to 20; a failed load moves it back by
     * 10.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * Reported to Paginate through isLoading. It is set true when a load-more request shows
     * progress and false when that request succeeds or fails.
     */
    private boolean loadingInProgress = false;
    /**
     * Set true when the observer receives an empty page; Paginate then stops calling onLoadMore
     * until a reset clears it.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * Set when an action is sent while online, or when a child screen calls onPageRefresh; it is
     * read only in onDestroy.
     */
    private boolean shouldRefreshLastPage = false;


    /**
     * Stores the mode under the key "isCourse", which onCreateView reads back; without arguments
     * the fragment falls back to session mode.
     */
    public static Fragment newInstance(boolean isCourse) {
        Fragment fragment = new ViewMoreCoursesAndSessionsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCourse", isCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = (FollowerFollowingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isCourse = bundle.getBoolean("isCourse");
        }else{
            isCourse = false;
        }

        // The fields outlive the view, for example when the fragment's view is rebuilt, so the
        // paging state and both lists start over before the first page is fetched and appended
        // again.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        myCoursesList.clear();
        sessionList.clear();

        // Detaches any Paginate left from an earlier view, so it cannot trigger onLoadMore while
        // the first page reloads.
        if (paginate != null) {
            paginate.unbind();
        }

        if (isCourse) {

            initCourseRecyclerView();
        } else {

            initSessionRecyclerView();
        }

        setClickListener();

        return view;
    }


    /**
     * Registered by whoever opens this fragment; it receives onPageRefresh from onDestroy when
     * shouldRefreshLastPage is set.
     */
    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * Sets up course mode: header and search button, a course adapter over myCoursesList, the
     * first page request at the current offset, the observer that appends pages, and the
     * swipe-refresh listener. Runs from onCreateView and from onPageRefresh, both of which reset
     * offset to 0 first.
     */
    private void initCourseRecyclerView() {

        binding.layoutHeader.setTitle(getString(R.string.course));
        binding.btnSearch.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.GONE);

        // ViewModelProviders.of(this) returns the same view model instance for this fragment on
        // every call, so repeated setup reuses it.
        viewModel = ViewModelProviders.of(this).get(ViewMoreCoursesViewModel.class);

        myCoursesList.clear();
        courseAdapter = new ViewMoreCourseAdapter(getContext(), myCoursesList, this, this);

        binding.recyclerView.setAdapter(courseAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);

        // Besides choosing the span count, this sets the course adapter on the recycler view
        // again.
        setGridLayoutManager();

        // The first page shows the shared blocking progress dialog; later pages and swipe
        // refreshes do not.
        viewModel.getCoursesList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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

                // Paginate is attached only after the first page succeeds, with a one-second
                // delay. If the first request fails, no further pages are requested until the user
                // refreshes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getCoursePaginationList();

                    }
                }, 1000);

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<Course>>() {
            @Override
            public void onChanged(List<Course> list) {

                // The observer itself sets the LiveData back to null below, which delivers a null
                // value; this check ignores that delivery.
                if (list != null) {

                    // Only an empty page ends paging; a short page does not. Example: with 25
                    // courses, the pages at offsets 0, 10 and 20 return 10, 10 and 5 rows, and the
                    // request at offset 30 returns an empty list, which stops further loads.
                    if (list.isEmpty()) {
                        hasLoadedAllItems = true;
                    }
                    myCoursesList.addAll(list);
                    courseAdapter.notifyDataSetChanged();

                    // Leaves null as the latest value, so any observer registering later receives
                    // null, which is skipped, rather than a page already appended.
                    viewModel.coursesLiveDataList.setValue(null);

                }

            }
        });


        // Swipe refresh repeats the reset done in onCreateView. It empties the grid at once,
        // detaches Paginate, and fetches offset 0 without the blocking dialog. The spinner stops
        // on both success and error, and pagination is attached again one second after success.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                myCoursesList.clear();
                courseAdapter.notifyDataSetChanged();

                if (paginate != null) {
                    paginate.unbind();
                }

                viewModel.getCoursesList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {


                    }

                    @Override
                    public void onError(String error) {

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


            }
        });

    }

    /**
     * Binds Paginate to the recycler view. Paginate checks isLoading and hasLoadedAllItems and
     * calls onLoadMore when the user scrolls within two items of the end. No loading row is added,
     * so adapter positions stay equal to list indexes.
     */
    private void getCoursePaginationList() {

        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {

                LogUtil.d("PAGINATION!!! " + offset);
                // The offset moves forward before the request, and the rows of that page arrive
                // through the LiveData observer, not through this handler.
                offset = offset + limit;

                viewModel.getCoursesList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                        // The busy flag is raised only when the view model reports progress; until
                        // then, isLoading still returns false.
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String error) {

                        // Rolls the offset back so that the next onLoadMore requests the same page
                        // again. Example: 10 becomes 20, the request fails, the offset returns to
                        // 10, and the retry asks for 20 again.
                        offset = offset - limit;
                        loadingInProgress = false;

                    }

                    @Override
                    public void onSuccess() {
                        // Success only lowers the flag; the observer appends the rows.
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
     * Session-mode counterpart of initCourseRecyclerView, working over sessionList, sessionAdapter
     * and getSessionsList with the same offset and flag handling.
     */
    private void initSessionRecyclerView() {

        binding.layoutHeader.setTitle(getString(R.string.session));
        binding.btnSearch.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.GONE);

        viewModel = ViewModelProviders.of(this).get(ViewMoreCoursesViewModel.class);

        sessionList.clear();
        sessionAdapter = new ViewMoreSessionAdapter(getContext(), sessionList,
                this, this);

        binding.recyclerView.setAdapter(sessionAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);

        setGridLayoutManager();

        // Only the first session page shows the blocking progress dialog, and only its success
        // schedules pagination, one second later.
        viewModel.getSessionsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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

                        getSessionPaginationList();

                    }
                }, 1000);

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<MySession>>() {
            @Override
            public void onChanged(List<MySession> list) {

                if (list != null) {

                    // As in course mode, only an empty page sets hasLoadedAllItems; after the rows
                    // are appended, the LiveData is set to null, and that null delivery is
                    // skipped.
                    if (list.isEmpty()) {
                        hasLoadedAllItems = true;
                    }
                    sessionList.addAll(list);
                    sessionAdapter.notifyDataSetChanged();
                    viewModel.sessionsLiveDataList.setValue(null);
                }

            }
        });


        // Same reset and reload sequence as the course swipe refresh, applied to the session list
        // and adapter.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                sessionList.clear();
                sessionAdapter.notifyDataSetChanged();

                if (paginate != null) {
                    paginate.unbind();
                }

                viewModel.getSessionsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {


                    }

                    @Override
                    public void onError(String error) {

                        binding.swipeRefreshView.setRefreshing(false);

                    }

                    @Override
                    public void onSuccess() {

                        binding.swipeRefreshView.setRefreshing(false);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                getSessionPaginationList();

                            }
                        }, 1000);

                    }
                });


            }
        });

    }

    /**
     * Session-mode pagination with the same threshold, offset rollback on error and shared busy
     * and end flags as getCoursePaginationList.
     */
    private void getSessionPaginationList() {

        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {

                LogUtil.d("PAGINATION!!! " + offset);
                offset = offset + limit;

                viewModel.getSessionsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String error) {

                        // A failed page moves the offset back by one page, so the next scroll
                        // retries that offset.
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
     * The search button opens the classroom search for the stored user id and registers this
     * fragment as its callback, so the search screen can trigger onPageRefresh.
     */
    private void setClickListener() {

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPrefsHandler sharedPrefsHandler = new SharedPrefsHandler(getActivity());

                Fragment searchClassroomFragment = SearchClassroomFragment.newInstance(TAG,
                        sharedPrefsHandler.getUserId(), false);

                ((SearchClassroomFragment) searchClassroomFragment).setUpdateClassroomPageCallback(ViewMoreCoursesAndSessionsFragment.this);
                // The search screen is added over this one and pushed on the back stack, so going
                // back returns to this grid.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, searchClassroomFragment).addToBackStack(searchClassroomFragment.getClass().getSimpleName()).commit();
            }
        });

    }


    /**
     * Picks the span count: portrait gives 3 columns on tablets and 2 on phones, and landscape
     * gives 4 on any device. It reassigns the adapter for the current mode together with the new
     * layout manager.
     */
    private void setGridLayoutManager() {

        GridLayoutManager gridLayoutManager;
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {

            if (CommonUtils.isTablet(getActivity())) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            }

        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        }

        if (isCourse) {

            binding.recyclerView.setAdapter(courseAdapter);
        } else {

            binding.recyclerView.setAdapter(sessionAdapter);
        }

        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        binding.recyclerView.setHasFixedSize(true);


    }

    /**
     * Called when a configuration change reaches this fragment without the activity being
     * recreated; only the grid layout is rebuilt, and no data is reloaded.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setGridLayoutManager();

    }

    @Override
    public void onViewMoreClick(int type) {

    }


    /**
     * Picks the add screen from the type, then checks bank details. If no bank details are stored,
     * the bank alert appears even for type 3, where no screen was chosen. Example: type 2 with
     * bank details pushes the add-session screen; without them, the alert opens instead.
     */
    @Override
    public void onAddNewClick(int type) {

        Fragment fragment = null;
        switch (type) {

            case TYPE_SEARCH:
                fragment = AddCourseFragment.newInstance();
                ((AddCourseFragment) fragment).setUpdateClassroomPageCallback(this);
                break;

            case TYPE_SECTION:
                fragment = AddSessionFragment.newInstance();
                ((AddSessionFragment) fragment).setUpdateClassroomPageCallback(this);
                break;

            case TYPE_ITEM:

                break;


        }

        SharedPrefsHandler sharedPrefsHandler = new SharedPrefsHandler(getActivity());
        if (sharedPrefsHandler.hasBankDetails()) {

            // Type 3 leaves fragment null, so nothing is pushed even when bank details exist.
            if (fragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        } else {

            showBankDetailAlert();

        }

    }

    /**
     * Opens the edit screen for this course id, with this fragment as its refresh callback.
     */
    @Override
    public void onCourseMenuEditClick(Course course, int position) {

        Fragment editCourseFragment = EditCourseFragment.newInstance(course.getCourseId());
        ((EditCourseFragment) editCourseFragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, editCourseFragment).addToBackStack(editCourseFragment.getClass().getSimpleName()).commit();

    }

    /**
     * Activate, deactivate and delete all go through showCourseActionAlert; isDelete and isActive
     * pick the request. Deactivate passes isDelete false and isActive false.
     */
    @Override
    public void onCourseMenuDeactivateClick(Course course, int position) {

        showCourseActionAlert(true, course, null, getResources().getString(R.string.deactivate), getResources().getString(R.string.deactivate_course_confirmation), false, false, position);

    }

    @Override
    public void onCourseMenuActivateClick(Course course, int position) {

        showCourseActionAlert(true, course, null, getResources().getString(R.string.activate), getResources().getString(R.string.activate_course_confirmation), false, true, position);

    }

    @Override
    public void onCourseMenuDeleteClick(Course course, int position) {

        showCourseActionAlert(true, course, null, getResources().getString(R.string.delete), getResources().getString(R.string.delete_course_confirmation), true, false, position);

    }

    /**
     * Opens the course detail screen by id; the position is not used here.
     */
    @Override
    public void onCourseClick(Course course, int position) {

        Fragment viewCourseFragment = ViewCourseFragment.newInstance(course.getCourseId());
        ((ViewCourseFragment) viewCourseFragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewCourseFragment).addToBackStack(viewCourseFragment.getClass().getSimpleName()).commit();

    }


    /**
     * Empties the session list and then opens the edit screen for this session id, with this
     * fragment as its refresh callback.
     */
    @Override
    public void onSessionMenuEditClick(MySession session, int position) {

        sessionList.clear();
        Fragment editSessionFragment = EditSessionFragment.newInstance(session.getId());
        ((EditSessionFragment) editSessionFragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, editSessionFragment).addToBackStack(editSessionFragment.getClass().getSimpleName()).commit();

    }

    /**
     * Session menu actions reuse the confirmation dialog with isCourse false and a null course.
     */
    @Override
    public void onSessionMenuDeactivateClick(MySession session, int position) {

        showCourseActionAlert(false, null, session, getResources().getString(R.string.deactivate), getResources().getString(R.string.deactivate_session_confirmation), false, false, position);

    }

    @Override
    public void onSessionMenuActivateClick(MySession session, int position) {

        showCourseActionAlert(false, null, session, getResources().getString(R.string.activate), getResources().getString(R.string.activate_session_confirmation), false, true, position);

    }

    @Override
    public void onSessionMenuDeleteClick(MySession session, int position) {

        showCourseActionAlert(false, null, session, getResources().getString(R.string.delete), getResources().getString(R.string.delete_session_confirmation), true, false, position);

    }

    @Override
    public void onSessionClick(MySession session, int position) {

        Fragment viewSessionFragment = ViewSessionFragment.newInstance(session.getId());
        ((ViewSessionFragment) viewSessionFragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewSessionFragment).addToBackStack(viewSessionFragment.getClass().getSimpleName()).commit();

    }

    /**
     * The isCourse parameter, not the field, decides whether the course id or the session id is
     * shared, under the type text "course" or "session". The share screen is added through the
     * fragment manager that owns this fragment.
     */
    @Override
    public void onShareCourseSessionClick(boolean isCourse, Course course, MySession session, int position) {

        if (isCourse) {

            Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "course", course.getCourseId());
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();

        } else {

            Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "session", session.getId());
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();

        }
    }

    /**
     * Shows a confirmation dialog. On OK, if the network is available, it sends one of four
     * view-model requests chosen by isCourse and isDelete. On success it updates the row at
     * position through the matching adapter. Only the item matching isCourse is read; the other
     * argument is passed as null.
     */
    private void showCourseActionAlert(boolean isCourse, Course course, MySession session, String title, String description, boolean isDelete, boolean isActive, int position) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // The dialog closes before the request, so the progress dialog shown by
                // onShowProgress is not covered by it.
                dialog.dismiss();

                if (CommonUtils.isNetworkAvailable(getActivity())) {

                    if (isCourse) {

                        if (isDelete) {

                            viewModel.deleteCourse(course, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    courseAdapter.deleteCourse(position);

                                }
                            });

                        } else {

                            // Course status is sent as the lowercase text "true" or "false".
                            String activeString;
                            if (isActive) {

                                activeString = "true";
                            } else {

                                activeString = "false";
                            }

                            viewModel.activateDeactivateCourse(course, activeString,
                                    new CustomProgressDialog.ProgressDialogHandler() {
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
                                            // The adapter row is changed only after the server
                                            // call succeeds; on error, the grid keeps its old
                                            // state.
                                            courseAdapter.activateDeactivateCourse(position, isActive);
                                        }
                                    });

                        }
                    } else {

                        if (isDelete) {

                            viewModel.deleteSession(session, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    // Removes the session row at position through the session
                                    // adapter's deleteCourse method.
                                    sessionAdapter.deleteCourse(position);

                                }
                            });

                        } else {

                            // Session status is sent as the text "True" or "False", capitalized,
                            // unlike in the course branch.
                            String activeString;
                            if (isActive) {
                                activeString = "True";
                            } else {
                                activeString = "False";
                            }

                            viewModel.activateDeactivateSession(session, activeString, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    sessionAdapter.activateDeactivateCourse(position, isActive);
                                }
                            });

                        }
                    }

                    // The flag is set as soon as a request is sent, not when it succeeds, so
                    // onDestroy notifies the parent even after a failed action.
                    shouldRefreshLastPage = true;
                } else {
                    // When offline, nothing is sent and shouldRefreshLastPage is not changed.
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

    /**
     * Shown when an add action is attempted without stored bank details. OK opens the bank details
     * screen with this fragment as its callback, which lets that screen call onPageRefresh; Cancel
     * only closes the dialog.
     */
    private void showBankDetailAlert() {

        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.please_enter_bank_details));
        dialog.setDescription(getResources().getString(R.string.please_enter_bank_details_before_creating));
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {

                dialog.dismiss();

                Fragment bankDetailsFragment = BankDetailsFragment.newInstance();
                ((BankDetailsFragment) bankDetailsFragment).setUpdateClassroomPageCallback(ViewMoreCoursesAndSessionsFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, bankDetailsFragment).addToBackStack(bankDetailsFragment.getClass().getSimpleName()).commit();

            }

            @Override
            public void onNegativeClick() {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called by the child screens opened from here. It resets the paging state and both lists,
     * detaches Paginate, and reruns the setup for the current mode, which builds a new adapter,
     * requests offset 0 and installs new listeners. It also sets shouldRefreshLastPage, so the
     * parent is refreshed later as well.
     */
    @Override
    public void onPageRefresh() {

        try {

            shouldRefreshLastPage = true;
            offset = 0;
            loadingInProgress = false;
            hasLoadedAllItems = false;
            myCoursesList.clear();
            sessionList.clear();

            if (paginate != null) {
                paginate.unbind();
            }

            if (isCourse) {

                initCourseRecyclerView();
            } else {

                initSessionRecyclerView();
            }
        } catch (Exception e) {

            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Passes a refresh to the parent only when an action or a child refresh happened here and a
     * callback was registered. Running in onDestroy rather than onDestroyView means that only the
     * fragment's final teardown triggers it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (shouldRefreshLastPage && updateClassroomPageCallback != null) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }
}
