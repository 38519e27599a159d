/*
 * Shows a user's classroom as a sectioned grid of either courses or sessions, chosen by the
 * isCourse argument, and routes every add, view-more, menu and click action from the rows to other
 * screens or to the view model. Loading goes through MyClassroomViewModel. The fragment asks for
 * the list, the view model publishes it on coursesLiveDataList, and the observer copies it into
 * the list the adapter was built with. Status changes and deletes ask for confirmation first and
 * then update only the affected adapter row. Screens opened from here get this fragment as their
 * UpdateClassroomPageCallback, and onPageRefresh rebuilds the adapter and reloads.
 */
package com.torsaria.profileView.myClassroom;

import android.content.res.Configuration;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.bankDetailsView.BankDetailsFragment;
import com.torsaria.courseAndSessionView.courseSessionShareView.CourseSessionShareFragment;
import com.torsaria.courseAndSessionView.courseView.addCourse.AddCourseFragment;
import com.torsaria.courseAndSessionView.courseView.courseViewHolders.CourseDetailViewHolder;
import com.torsaria.courseAndSessionView.courseView.editCourse.EditCourseFragment;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.MyCourses;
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
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own adapter callback, course-menu callback and page-refresh callback, so row
 * actions from MyClassroomAdapter and refresh requests from child screens land in the overrides
 * below.
 */
public class MyClassroomFragment extends Fragment implements MyClassroomAdapter.MyClassroomAdapterCallback, CourseDetailViewHolder.CourseMenuCallback,UpdateClassroomPageCallback {

    private MyClassroomViewModel viewModel;
    private FollowerFollowingFragmentBinding binding;
    private MyClassroomAdapter mAdapter;
    /**
     * Passed to the adapter when it is built and refilled in place by the observer, never
     * reassigned. Its size also tells initRecyclerView whether the first load needs a loader.
     */
    private List<MyCourses> myCoursesList = new ArrayList<>();
    /**
     * Simple class name, handed to the adapter and to the search and share screens.
     */
    private String TAG = getClass().getSimpleName();
    private String userId = "";
    /**
     * Not sent with the list requests. It is passed on to the view-more screen and to each
     * activate, deactivate and delete request.
     */
    private boolean classroomPermission = false;
    /**
     * Sent with the list requests, and also passed to the view-more screen and each status or
     * delete request.
     */
    private boolean purchasedPermission = false;
    /**
     * Picks courses (true) or sessions (false) for loading, the add screen, the view-more screen
     * and the adapter.
     */
    private boolean isCourse = false;


    public MyClassroomFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the four values in the arguments Bundle so onCreateView can read them back. The
     * Bundle survives the system recreating the fragment, which plain fields do not.
     */
    public static Fragment newInstance(String userId, boolean classroomPermission, boolean purchasedPermission, boolean isCourse) {
        Fragment fragment = new MyClassroomFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("classroomPermission", classroomPermission);
        args.putBoolean("purchasedPermission", purchasedPermission);
        args.putBoolean("isCourse", isCourse);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments on every view creation and then wires the list. Data binding gets this
     * fragment as lifecycle owner so LiveData-bound views in the layout update while it is active.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
            classroomPermission = bundle.getBoolean("classroomPermission");
            purchasedPermission = bundle.getBoolean("purchasedPermission");
            isCourse = bundle.getBoolean("isCourse");
        } else {
            // Without arguments the screen uses the id "00", with every permission off and session
            // mode.
            userId = "00";
            classroomPermission = false;
            purchasedPermission = false;
            isCourse = false;
        }
        // Must run after the fields are set, because the adapter and the first request read userId
        // and isCourse.
        initRecyclerView();
        return view;
    }

    /**
     * Builds the adapter, layout manager and listeners, then starts a load. onPageRefresh calls it
     * again, so each call creates a fresh adapter over the same myCoursesList and registers
     * another observer on the view lifecycle.
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.classroom));
        // The reused follower/following layout has a search button, a horizontal scroll view and a
        // search field; all three are hidden, and only the title is changed.
        binding.btnSearch.setVisibility(View.GONE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.GONE);
        // Scoped to this fragment, so a rebuild from onPageRefresh gets the same view model and
        // the same LiveData back.
        viewModel = ViewModelProviders.of(this).get(MyClassroomViewModel.class);
        // This fragment is passed twice, once as adapter callback and once as course-menu
        // callback.
        mAdapter = new MyClassroomAdapter(TAG, getContext(), myCoursesList, isCourse, userId, this, this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // Needs mAdapter to exist already, since the span lookup is built from it.
        setGridLayoutManager();

        viewModel.coursesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MyCourses>>() {
            @Override
            public void onChanged(@Nullable List<MyCourses> courseList) {
                // Null is skipped. The value is reset to null after each copy, and that reset
                // itself triggers this observer once more.
                if (courseList != null) {
                    myCoursesList.clear();
                    myCoursesList.addAll(courseList);
                    mAdapter.notifyDataSetChanged();
                    // Clearing the LiveData stops a later observer, such as one added by
                    // onPageRefresh, from receiving this already-applied list again. LiveData
                    // hands its current value to each new observer.
                    viewModel.coursesLiveDataList.setValue(null);
                }
            }
        });

        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the grid at once. The swipe spinner is already showing, so no dialog
                // loader is requested, and onSuccess or onError stops the spinner.
                myCoursesList.clear();
                mAdapter.notifyDataSetChanged();
                getMyClassroom(false);
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen over the container on the back stack, with this fragment
                // as its refresh callback.
                Fragment fragment = SearchClassroomFragment.newInstance(TAG, userId, isCourse);
                ((SearchClassroomFragment) fragment).setUpdateClassroomPageCallback(MyClassroomFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        // The dialog loader shows only when nothing is on screen yet. For example, on first open
        // the list has size 0 and showLoader is true. After onPageRefresh with rows already
        // loaded, the reload runs without it.
        getMyClassroom(myCoursesList.size() == 0);
    }

    /**
     * Asks for the courses or sessions of userId. The rows arrive through coursesLiveDataList, not
     * through the handler, whose callbacks only drive the dialog loader and the swipe spinner.
     */
    private void getMyClassroom(boolean showLoader) {
        if (isCourse) {
            viewModel.getCoursesList(userId, purchasedPermission, 7, 0, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    // showLoader is captured from the call, so a swipe refresh never opens the
                    // dialog over the spinner.
                    if (showLoader)
                        CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String message) {
                    // Both outcomes hide the dialog and stop the spinner. On error the list keeps
                    // whatever it held, which after a swipe refresh is nothing.
                    CommonUtils.hideProgressDialog();
                    binding.swipeRefreshView.setRefreshing(false);
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                    binding.swipeRefreshView.setRefreshing(false);
                }
            });
        } else {
            // Same flow for sessions; the observer fills the same list in either mode.
            viewModel.getMySessions(userId, purchasedPermission, 7, 0, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    if (showLoader)
                        CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String message) {
                    CommonUtils.hideProgressDialog();
                    binding.swipeRefreshView.setRefreshing(false);
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                    binding.swipeRefreshView.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Picks the column count from orientation and device: 3 for a portrait tablet, 2 for a
     * portrait phone and 4 in landscape on either. The SectionedSpanSizeLookup built from the
     * adapter and the manager tells the grid how many of those columns each row takes.
     */
    private void setGridLayoutManager() {

        GridLayoutManager gridLayoutManager;
        SectionedSpanSizeLookup customSpanSizeLookup;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                customSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, gridLayoutManager);
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                customSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, gridLayoutManager);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            customSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, gridLayoutManager);
        }
        gridLayoutManager.setSpanSizeLookup(customSpanSizeLookup);
        // Setting a new layout manager makes the RecyclerView lay out again with the new column
        // count.
        binding.recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Public so a host can call it. It does nothing before the view exists or while the list is
     * empty. Otherwise it scrolls to the first row and expands the app bar with animation.
     */
    public void scrollToTop() {
        if (binding != null) {
            if (binding.recyclerView != null) {
                if (myCoursesList.size() > 0) {
                    binding.recyclerView.smoothScrollToPosition(0);
                    binding.appBar.setExpanded(true, true);
                }
            }
        }
    }

    /**
     * Called only when the host activity handles configuration changes itself. The grid is then
     * rebuilt for the new orientation without recreating the view.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setGridLayoutManager();
    }

    /**
     * The add screen is built first but shown only if bank details are saved. Otherwise the
     * bank-details dialog opens and the built screen is dropped.
     */
    @Override
    public void onAddNewClick(int position) {
        Fragment fragment;
        if (isCourse) {
            fragment = AddCourseFragment.newInstance();
            ((AddCourseFragment) fragment).setUpdateClassroomPageCallback(this);
        } else {
            fragment = AddSessionFragment.newInstance();
            ((AddSessionFragment) fragment).setUpdateClassroomPageCallback(this);
        }


        SharedPrefsHandler prefs = new SharedPrefsHandler(getActivity());
        if (prefs.hasBankDetails()) {
            // Like every screen opened here, it is added over R.id.container and put on the back
            // stack, so back returns to this grid.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else {
            showBankDetailAlert();
        }
    }

    /**
     * position is the section index. Values 0 and 1 open the view-more screen for that section in
     * the current mode, and any other value opens nothing.
     */
    @Override
    public void onViewMoreClick(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                if (isCourse)
                    fragment = ViewMoreClassroomFragment.newInstance(userId, 0, classroomPermission, purchasedPermission, true);
                else
                    fragment = ViewMoreClassroomFragment.newInstance(userId, 0, classroomPermission, purchasedPermission, false);
                break;
            case 1:
                if (isCourse)
                    fragment = ViewMoreClassroomFragment.newInstance(userId, 1, classroomPermission, purchasedPermission, true);
                else
                    fragment = ViewMoreClassroomFragment.newInstance(userId, 1, classroomPermission, purchasedPermission, false);
                break;
        }
        if (fragment != null) {
            ((ViewMoreClassroomFragment) fragment).setUpdateClassroomPageCallback(this);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onCourseMenuEditClick(Course course, int position) {
        // Course edits open without an editability check; the session handlers below check it.
        Fragment editCourseFragment = EditCourseFragment.newInstance(course.getCourseId());
        ((EditCourseFragment) editCourseFragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, editCourseFragment).addToBackStack(editCourseFragment.getClass().getSimpleName()).commit();
    }

    /**
     * Deactivate, activate and delete all go through showCourseActionAlert, and two flags pick the
     * action. If isDelete is true, the item is deleted. Otherwise isActive is the status to set,
     * which is false here.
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


    @Override
    public void onCourseClick(Course course, int position) {
        // The view screens get no refresh callback.
        Fragment viewCourseFragment = ViewCourseFragment.newInstance(course.getCourseId());
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewCourseFragment).addToBackStack(viewCourseFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onSessionMenuEditClick(MySession session, int position) {

        // A session for which isEditable() is false gets a long toast instead of the edit screen.
        if (session.isEditable()) {
            Fragment editSessionFragment = EditSessionFragment.newInstance(session.getId());
            ((EditSessionFragment) editSessionFragment).setUpdateClassroomPageCallback(this);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, editSessionFragment).addToBackStack(editSessionFragment.getClass().getSimpleName()).commit();
        } else {
            Toast.makeText(getActivity(), R.string.you_cannot_edit_session_as_purchased, Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onSessionMenuDeactivateClick(MySession session, int position) {
        // Status changes for sessions have no editability check; only edit and delete check it.
        showCourseActionAlert(false, null, session, getResources().getString(R.string.deactivate), getResources().getString(R.string.deactivate_session_confirmation), false, false, position);
    }

    @Override
    public void onSessionMenuActivateClick(MySession session, int position) {
        showCourseActionAlert(false, null, session, getResources().getString(R.string.activate), getResources().getString(R.string.activate_session_confirmation), false, true, position);
    }

    @Override
    public void onSessionMenuDeleteClick(MySession session, int position) {
        // Same guard as edit: a non-editable session is not deleted, and only a toast is shown.
        if (session.isEditable()) {
            showCourseActionAlert(false, null, session, getResources().getString(R.string.delete), getResources().getString(R.string.delete_session_confirmation), true, false, position);
        } else {
            Toast.makeText(getActivity(), R.string.you_cannot_delete_session_as_purchased, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onSessionClick(MySession session, int position) {
        Fragment viewSessionFragment = ViewSessionFragment.newInstance(session.getId());
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewSessionFragment).addToBackStack(viewSessionFragment.getClass().getSimpleName()).commit();
    }


    @Override
    public void onShareCourseSessionClick(boolean isCourse, Course course, MySession session, int position) {
        // The isCourse parameter shadows the field and comes from the tapped row. The share screen
        // gets "course" with the course id or "session" with the session id, and the object of the
        // other type is not read. The share screen is added through getFragmentManager(), the
        // manager that holds this fragment.
        if (isCourse) {
            Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "course", course.getCourseId());
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else {
            Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "session", session.getId());
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }


    /**
     * Asks for confirmation, then runs one of four requests: delete, or set status, for a course
     * or a session. The choice comes from isCourse (which shadows the field), isDelete and
     * isActive. position is captured for the success callback, so only that adapter row changes
     * and the list is not reloaded. Example: deleting the course at position 3 calls deleteCourse,
     * and on success calls removeItemAtPosition(3).
     */
    private void showCourseActionAlert(boolean isCourse, Course course, MySession session, String title, String description, boolean isDelete, boolean isActive, int position) {

        CustomDialog dialog = new CustomDialog(getActivity());
        // A transparent window background leaves only the dialog's own layout visible.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // The dialog is dismissed before the request, so it never stays on top of the
                // loader.
                dialog.dismiss();
                // With no network, no request is sent and only a short toast is shown.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isCourse) {
                        if (isDelete) {
                            viewModel.deleteCourse(userId, course, classroomPermission, purchasedPermission, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    // The row is removed only after the request succeeds; on error
                                    // nothing on screen changes.
                                    mAdapter.removeItemAtPosition(position);
                                }
                            });
                        } else {
                            // Course status is sent as lowercase text, "true" or "false".
                            String status = isActive ? "true" : "false";
                            viewModel.activateDeactivateCourse(userId, course, status, classroomPermission, purchasedPermission, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    // Sets the local row to the requested status instead of
                                    // fetching the list again.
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
                                public void onError(String message) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();
                                    mAdapter.removeItemAtPosition(position);
                                }
                            });
                        } else {
                            // Session status is sent capitalised, "True" or "False", unlike the
                            // course request above.
                            String status = isActive ? "True" : "False";
                            viewModel.activateDeactivateSession(userId, session, status, classroomPermission, purchasedPermission, new CustomProgressDialog.ProgressDialogHandler() {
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
                                    mAdapter.updateStatusAtPosition(isActive, position);
                                }
                            });
                        }
                    }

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
     * Shown when no bank details are saved. OK opens the bank-details screen with this fragment as
     * callback so that screen can call onPageRefresh. Cancel only closes the dialog.
     */
    private void showBankDetailAlert() {

        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent
        );
        dialog.setTitle(getResources().getString(R.string.please_enter_bank_details));
        dialog.setDescription(getResources().getString(R.string.please_enter_bank_details_before_creating));
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                Fragment fragment = BankDetailsFragment.newInstance();
                ((BankDetailsFragment) fragment).setUpdateClassroomPageCallback(MyClassroomFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called by screens opened from here. initRecyclerView rebuilds the adapter and reloads, and
     * any exception it throws is caught and only its message is logged.
     */
    @Override
    public void onPageRefresh() {
        try{
            initRecyclerView();
        } catch (Exception ex){
            LogUtil.e(ex.getMessage());
        }

    }
}
