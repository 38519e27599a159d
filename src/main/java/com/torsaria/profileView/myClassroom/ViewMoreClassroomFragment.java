/*
 * Shows one user's courses or sessions in a paged grid and lets the viewer open, edit, share,
 * activate, deactivate or delete each item. onCreateView reads the arguments and calls
 * initRecyclerView, which builds the adapter over two shared lists, observes the view model's
 * LiveData and requests the first page. Once that first request succeeds, getPaginationList
 * attaches Paginate, which asks for later pages by moving offset forward by limit. Each page
 * arrives through the observers, which append it to the lists; an empty page sets
 * hasLoadedAllItems and ends paging. Child fragments report changes through onPageRefresh, and
 * onDestroy passes a refresh on to the parent's callback when something changed here.
 */
package com.torsaria.profileView.myClassroom;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseSessionShareView.CourseSessionShareFragment;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.editCourse.EditCourseFragment;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.editSession.EditSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.HomeFeedFragmentBinding;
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
 * Acts as the listener for adapter item clicks, for course and session menu actions, and for
 * refresh requests coming back from the edit, view and share screens it opens.
 */
public class ViewMoreClassroomFragment extends Fragment implements
        MyClassroomAdapter.MyClassroomAdapterCallback, CourseDetailViewHolder.CourseMenuCallback,
        UpdateClassroomPageCallback {

    private HomeFeedFragmentBinding binding;
    private ViewMoreClassroomViewModel viewModel;

    private ViewMoreClassroomAdapter mAdapter;
    private final int TYPE_SEARCH = 1, TYPE_SECTION = 2, TYPE_ITEM = 3;
    /**
     * Both lists are handed to the adapter at construction, and this class only clears and appends
     * them in place and never assigns new list objects. This is why a notifyDataSetChanged call
     * after addAll or clear is enough to update the grid.
     */
    private List<Course> myCourseLibraryList = new ArrayList<>();
    private List<MySession> mySessionLibraryList = new ArrayList<>();

    private String TAG = getClass().getSimpleName();
    private SharedPrefsHandler prefs;
    /**
     * The page size is fixed at 10, and offset is the index of the next page's first item, so
     * requests go out at offsets 0, 10, 20 and so on.
     */
    private int limit = 10, offset = 0;
    private Paginate paginate;
    /**
     * Paginate reads both flags through isLoading and hasLoadedAllItems. Every reload sets both
     * back to false.
     */
    private boolean loadingInProgress = false, hasLoadedAllItems = false;

    /**
     * Replaced from the arguments. The adapter compares it with the signed-in user's id to decide
     * whether the viewer owns this list.
     */
    private String userId = "";
    /**
     * Set by the fragment that opens this one, and used only in onDestroy.
     */
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    private int section = 0;
    private boolean isCourse = false;
    /**
     * Both permission flags are passed unchanged to the view model's delete and
     * activate/deactivate calls.
     */
    private boolean classroomPermission = false;
    private boolean purchasedPermission = false;
    /**
     * Becomes true after an action is confirmed here or after a child screen reports a change.
     * onDestroy reads it to decide whether the parent page must reload.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * Stores the five values under string keys that onCreateView reads back, so the keys in both
     * places must stay identical.
     */
    public static Fragment newInstance(String userId, int section, boolean classroomPermission, boolean purchasedPermission, boolean isCourse) {
        Fragment fragment = new ViewMoreClassroomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putInt("section", section);
        bundle.putBoolean("classroomPermission", classroomPermission);
        bundle.putBoolean("purchasedPermission", purchasedPermission);
        bundle.putBoolean("isCourse", isCourse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_fragment, container, false);
        View view = binding.getRoot();
        // Makes the binding a lifecycle owner so any LiveData used in the layout's binding
        // expressions is observed.
        binding.setLifecycleOwner(this);

        Bundle bundle = this.getArguments();
        // With no arguments it falls back to user "00" and all flags false. A false isCourse means
        // the sessions list is shown.
        if (bundle != null) {
            userId = bundle.getString("userId");
            section = bundle.getInt("section");
            classroomPermission = bundle.getBoolean("classroomPermission");
            purchasedPermission = bundle.getBoolean("purchasedPermission");
            isCourse = bundle.getBoolean("isCourse");
        } else {
            userId = "00";
            section = 0;
            classroomPermission = false;
            purchasedPermission = false;
            isCourse = false;
        }

        initRecyclerView();
        return view;
    }

    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * Puts the screen into its first-page state: it resets the paging fields, creates the adapter
     * and layout, registers the LiveData observers and swipe listener, and requests page one with
     * the progress dialog. It runs on view creation and again from onPageRefresh.
     */
    private void initRecyclerView() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        myCourseLibraryList.clear();
        mySessionLibraryList.clear();

        // Detaches any earlier Paginate so it stops calling onLoadMore on this RecyclerView before
        // a new one is attached.
        if (paginate != null)
            paginate.unbind();

        prefs = new SharedPrefsHandler(getActivity());

        if (isCourse)
            binding.layoutHeader.setTitle(getString(R.string.courses));
        else
            binding.layoutHeader.setTitle(getString(R.string.sessions));

        // ViewModelProviders.of(this) returns the same view model for as long as this fragment's
        // ViewModelStore lives, so a reload works with the existing LiveData objects.
        viewModel = ViewModelProviders.of(this).get(ViewMoreClassroomViewModel.class);
        myCourseLibraryList.clear();
        mySessionLibraryList.clear();
        // The owner flag ignores case when comparing ids, so the stored id "AB12" and the argument
        // "ab12" give true.
        mAdapter = new ViewMoreClassroomAdapter(getActivity(), myCourseLibraryList, mySessionLibraryList, section, isCourse, prefs.getUserId().equalsIgnoreCase(userId), this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // The column count depends on orientation and on whether the device is a tablet.
        setGridLayoutManager();

        // Puts the paging state back to page one just before the observers are attached. This
        // means the first delivered page is appended to empty lists starting from offset 0.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        myCourseLibraryList.clear();
        mySessionLibraryList.clear();
        if (paginate != null)
            paginate.unbind();

        // Each non-empty page is appended to the grid. Null values are ignored, and an empty list
        // means the server has no further items.
        viewModel.coursesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<Course>>() {
            @Override
            public void onChanged(List<Course> courses) {
                if (courses != null) {
                    if (courses.size() > 0) {
                        myCourseLibraryList.addAll(courses);
                        mAdapter.notifyDataSetChanged();
                        // After the page is consumed, the LiveData is cleared to null. LiveData
                        // hands its latest value to an observer each time it becomes active again,
                        // so without this reset the same page could be appended twice. The null
                        // that this setValue delivers passes through the null check without any
                        // effect.
                        viewModel.coursesLiveDataList.setValue(null);
                    } else {
                        // For example, if the request at offset 20 returns an empty list,
                        // hasLoadedAllItems becomes true and Paginate makes no more onLoadMore
                        // calls until a reload resets the flag.
                        hasLoadedAllItems = true;
                    }
                }
            }
        });

        // Handles session pages the same way the course observer handles course pages, including
        // the null reset and the end-of-list flag.
        viewModel.sessionsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MySession>>() {
            @Override
            public void onChanged(List<MySession> mySessions) {
                if (mySessions != null) {
                    if (mySessions.size() > 0) {
                        mySessionLibraryList.addAll(mySessions);
                        mAdapter.notifyDataSetChanged();
                        viewModel.sessionsLiveDataList.setValue(null);
                    } else {
                        hasLoadedAllItems = true;
                    }
                }
            }
        });

        // A swipe empties the grid at once, drops the current Paginate and requests page one
        // again. It skips the progress dialog because the swipe spinner is already showing.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                myCourseLibraryList.clear();
                mySessionLibraryList.clear();
                mAdapter.notifyDataSetChanged();
                if (paginate != null)
                    paginate.unbind();

                getMyClassroom(false);
            }
        });
        getMyClassroom(true);
    }

    /**
     * Requests the page at the current offset, which is 0 from every caller here, for courses or
     * for sessions. The items themselves arrive through the LiveData observers, and the handler
     * only drives the dialog, the spinner and the start of paging.
     */
    private void getMyClassroom(boolean showLoader) {
        if (isCourse) {
            viewModel.getCoursesList(userId, false, limit, offset,
                    new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            if (showLoader)
                                CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String error) {
                            CommonUtils.hideProgressDialog();
                            // Stops the swipe spinner whether the request failed or succeeded.
                            binding.swipeRefreshView.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.hideProgressDialog();
                            binding.swipeRefreshView.setRefreshing(false);
                            // Paginate is attached only after the first page succeeds, and only
                            // 1000 ms later. If the first request fails, no Paginate exists, and
                            // only a swipe refresh can load the list again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getPaginationList();
                                }
                            }, 1000);
                        }
                    });
        } else {
            viewModel.getMySessions(userId, false, limit, offset,
                    new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            if (showLoader)
                                CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String error) {
                            CommonUtils.hideProgressDialog();
                            binding.swipeRefreshView.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.hideProgressDialog();
                            binding.swipeRefreshView.setRefreshing(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getPaginationList();
                                }
                            }, 1000);
                        }
                    });
        }
    }

    /**
     * Attaches Paginate to the grid. When the user scrolls to within 2 items of the end and
     * neither isLoading nor hasLoadedAllItems is true, Paginate calls onLoadMore.
     * addLoadingListItem(false) means Paginate adds no loading row to the adapter.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset moves forward before the request is sent, so the first onLoadMore
                // after page one asks for offset 10 and the next asks for offset 20.
                offset += limit;

                // Later pages show no progress dialog, and their handlers only track the loading
                // flag.
                if (isCourse) {
                    viewModel.getCoursesList(userId, false, limit, offset,
                            new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    // Marks a request as in flight so that Paginate's isLoading
                                    // check holds off further onLoadMore calls until onError or
                                    // onSuccess clears the flag.
                                    loadingInProgress = true;
                                }

                                @Override
                                public void onError(String error) {
                                    loadingInProgress = false;
                                }

                                @Override
                                public void onSuccess() {
                                    loadingInProgress = false;
                                }
                            });
                } else {
                    // Session pages are fetched the same way as course pages, at the same limit
                    // and offset.
                    viewModel.getMySessions(userId, false, limit, offset,
                            new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    loadingInProgress = true;
                                }

                                @Override
                                public void onError(String error) {
                                    loadingInProgress = false;
                                }

                                @Override
                                public void onSuccess() {
                                    loadingInProgress = false;
                                }
                            });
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
        })
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

    /**
     * Chooses the number of columns: 3 for a tablet in portrait, 2 for a phone in portrait, and 4
     * for any device in landscape. It replaces the RecyclerView's layout manager each time it
     * runs.
     */
    private void setGridLayoutManager() {
        GridLayoutManager layoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity(), 3);//Number of columns
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 2);//Number of columns
            }
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 4);//Number of columns
        }
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Runs when the configuration changes while the fragment stays alive, and rebuilds the grid
     * with the column count for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setGridLayoutManager();
    }

    @Override
    public void onAddNewClick(int position) {
    }

    @Override
    public void onViewMoreClick(int position) {
    }

    /**
     * Adds the edit screen on top of R.id.container and places it on the back stack under its
     * class name. Because add is used rather than replace, this fragment stays underneath.
     * Registering this fragment as the callback lets a saved edit trigger onPageRefresh here.
     */
    @Override
    public void onCourseMenuEditClick(Course course, int position) {
        Fragment fragment = EditCourseFragment.newInstance(course.getCourseId());
        ((EditCourseFragment) fragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass()
                .getSimpleName()).commit();
    }

    /**
     * Sends isDelete false and isActive false, so confirming the dialog sends the deactivate
     * request.
     */
    @Override
    public void onCourseMenuDeactivateClick(Course course, int position) {
        showCourseActionAlert(true, course, null, getResources().getString(R.string.deactivate),
                getResources().getString(R.string.deactivate_course_confirmation), false, false, position);
    }

    /**
     * Sends isActive true, so confirming the dialog sends the activate request.
     */
    @Override
    public void onCourseMenuActivateClick(Course course, int position) {
        showCourseActionAlert(true, course, null, getResources().getString(R.string.activate),
                getResources().getString(R.string.activate_course_confirmation), false, true, position);
    }

    /**
     * Sends isDelete true, so confirming the dialog deletes the course and removes its grid cell.
     */
    @Override
    public void onCourseMenuDeleteClick(Course course, int position) {
        showCourseActionAlert(true, course, null, getResources().getString(R.string.delete),
                getResources().getString(R.string.delete_course_confirmation), true, false, position);
    }

    /**
     * Opens the course detail screen over this one. That screen can ask for a refresh through
     * onPageRefresh.
     */
    @Override
    public void onCourseClick(Course course, int position) {
        Fragment fragment = ViewCourseFragment.newInstance(course.getCourseId());
        ((ViewCourseFragment) fragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass()
                .getSimpleName()).commit();
    }

    /**
     * Only editable sessions open the editor. For any other session, a toast says it cannot be
     * edited because it has been purchased.
     */
    @Override
    public void onSessionMenuEditClick(MySession session, int position) {
        if (session.isEditable()) {
            Fragment fragment = EditSessionFragment.newInstance(session.getId());
            ((EditSessionFragment) fragment).setUpdateClassroomPageCallback(this);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).addToBackStack(fragment.getClass()
                    .getSimpleName()).commit();
        } else
            Toast.makeText(getActivity(), R.string.you_cannot_edit_session_as_purchased, Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the session branch of the alert, with the course argument left null.
     */
    @Override
    public void onSessionMenuDeactivateClick(MySession session, int position) {
        showCourseActionAlert(false, null, session, getResources().getString(R.string.deactivate),
                getResources().getString(R.string.deactivate_session_confirmation), false, false, position);
    }

    @Override
    public void onSessionMenuActivateClick(MySession session, int position) {
        showCourseActionAlert(false, null, session, getResources().getString(R.string.activate),
                getResources().getString(R.string.activate_session_confirmation), false, true, position);
    }

    /**
     * Non-editable sessions get a purchased-session toast instead of the delete confirmation
     * dialog.
     */
    @Override
    public void onSessionMenuDeleteClick(MySession session, int position) {
        if (session.isEditable()) {
            showCourseActionAlert(false, null, session, getResources().getString(R.string.delete),
                    getResources().getString(R.string.delete_session_confirmation), true, false, position);
        } else
            Toast.makeText(getActivity(), R.string.you_cannot_delete_session_as_purchased, Toast.LENGTH_LONG).show();

    }

    /**
     * Opens the session detail screen over this one, registered for refresh callbacks in the same
     * way as the course screen.
     */
    @Override
    public void onSessionClick(MySession session, int position) {
        Fragment fragment = ViewSessionFragment.newInstance(session.getId());
        ((ViewSessionFragment) fragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass()
                .getSimpleName()).commit();
    }

    /**
     * The isCourse parameter hides the field of the same name, so the adapter decides whether a
     * course or a session is shared. Only the matching object, course or session, is read.
     */
    @Override
    public void onShareCourseSessionClick(boolean isCourse, Course course, MySession session, int position) {
        if (isCourse) {
            // Passes this class's simple name, the item type "course" or "session", and the item's
            // id. The share screen gets no refresh callback.
            Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "course", course.getCourseId());
            getFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else {
            Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "session", session.getId());
            getFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Shows a confirmation dialog. OK routes to one of four view model calls, chosen by isCourse
     * and isDelete. Exactly one of course and session is non-null. For example, deactivating a
     * session passes isCourse false, isDelete false and isActive false, which leads to
     * activateDeactivateSession with "False".
     */
    private void showCourseActionAlert(boolean isCourse, Course course, MySession session, String title,
                                       String description, boolean isDelete, boolean isActive, int position) {
        CustomDialog dialog = new CustomDialog(getActivity());
        // Clears the window background so only the dialog's own layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // The dialog closes first, so the progress dialog or the no-network toast appears
                // without it.
                dialog.dismiss();
                // When there is no network, nothing is sent and shouldRefreshLastPage stays
                // unchanged.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isCourse) {
                        if (isDelete) {
                            viewModel.deleteCourse(userId, course, classroomPermission, purchasedPermission, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    // Removes the deleted item at the adapter position captured
                                    // when the menu was opened, without reloading the page.
                                    mAdapter.removeItemAtPosition(position);
                                }
                            });
                        } else {
                            // Course status is sent as lowercase "true" or "false".
                            String active = "false";
                            if (isActive)
                                active = "true";

                            viewModel.activateDeactivateCourse(userId, course, active, classroomPermission, purchasedPermission, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    // Changes the item's active state in the adapter in place
                                    // instead of reloading the list.
                                    mAdapter.updateStatusAtPosition(isActive, position);
                                }
                            });
                        }
                    } else {
                        if (isDelete) {
                            viewModel.deleteSession(userId, session, classroomPermission, purchasedPermission, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    mAdapter.removeItemAtPosition(position);
                                }
                            });
                        } else {
                            // Session status is sent capitalized, as "True" or "False", unlike the
                            // lowercase course values.
                            String active = "False";
                            if (isActive)
                                active = "True";

                            viewModel.activateDeactivateSession(userId, session, active, classroomPermission, purchasedPermission, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    mAdapter.updateStatusAtPosition(isActive, position);
                                }
                            });
                        }
                    }
                    // Set as soon as a request has been sent, before its result comes back. From
                    // then on, onDestroy always asks the parent to refresh.
                    shouldRefreshLastPage = true;
                } else {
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
     * Called by child screens after they change data. It marks the parent for refresh and rebuilds
     * this list from page one. Any exception thrown during the rebuild is logged and not passed
     * on.
     */
    @Override
    public void onPageRefresh() {
        try {
            shouldRefreshLastPage = true;
            initRecyclerView();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Passes a refresh on to the parent's callback once, and only if a callback was set and
     * something changed while this screen was open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRefreshLastPage && updateClassroomPageCallback != null) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }
}
