/*
 * Runs the classroom page: a sectioned grid of courses and sessions with pull-to-refresh, search,
 * and menus on each cell. onCreateView registers LiveData observers, then initRecyclerView seeds
 * the grid from the application-wide classroomScreenList cache and asks the view model for fresh
 * data. Each non-null result replaces both the cache and the adapter's list, and is then reset to
 * null. Adapter and cell callbacks open add, view, edit, share, view-more and search screens by
 * adding them over R.id.container with a back-stack entry. Most of these screens receive this
 * fragment as UpdateClassroomPageCallback, so onPageRefresh can rebuild the page. Activate,
 * deactivate and delete actions pass through a confirmation dialog and a network check before the
 * view model is called.
 */
package com.torsaria.courseAndSessionView;

import android.content.res.Configuration;
import android.os.Bundle;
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

import com.torsaria.MyApplication;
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
import com.torsaria.courseAndSessionView.viewMoreCourseAndSession.ViewMoreCoursesAndSessionsFragment;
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
 * Add courses and session fragment
 */
public class MyCoursesFragment extends Fragment implements MyCoursesAdapter.CourseAdapterCallback, CourseDetailViewHolder.CourseMenuCallback,UpdateClassroomPageCallback {

    /**
     * Set in onCreateView; every view method here assumes it is non-null, except scrollToTop,
     * which checks first.
     */
    private FollowerFollowingFragmentBinding binding;
    private CoursesViewModel viewModel;
    private MyCoursesAdapter mAdapter;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_SECTION = 2;
    private final int TYPE_ITEM = 3;
    /**
     * The same list instance the adapter holds. It is only cleared and refilled, never reassigned,
     * so the adapter sees each update once notified.
     */
    List<MyCourses> myCoursesList = new ArrayList<>();
    /**
     * The simple class name, handed to the adapter, the header holders, and the search and share
     * screens.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MyCoursesFragment.
     */
    public static Fragment newInstance() {
        return new MyCoursesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.follower_following_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        viewModel = ViewModelProviders.of(this).get(CoursesViewModel.class);
        // Registered before initRecyclerView starts the first request. The coursesLiveDataList
        // observer uses mAdapter, which initRecyclerView creates right after.
        setObserver();
        initRecyclerView();
        return view;
    }

    /**
     * Initiate recyclerview list and load courses and sessions from api
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.class_room));
        binding.btnSearch.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.setVisibility(View.GONE);
        binding.tilSearchMember.setVisibility(View.GONE);
        // Seeds from the application-wide cache so the grid shows the last loaded data at once,
        // before the request below returns. onPageRefresh runs this again to reload.
        myCoursesList.clear();
        myCoursesList.addAll(MyApplication.get().classroomScreenList);
        // This fragment acts as both the header/footer callback and the cell menu callback.
        mAdapter = new MyCoursesAdapter(TAG, getContext(), myCoursesList, this, this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // Must follow adapter creation, since the span lookup is built from mAdapter.
        setGridLayoutManager();
        viewModel.getCoursesList(7, 0, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                // The progress dialog shows only when nothing is cached, so a page that already
                // has data reloads without blocking. The empty onError and onSuccess leave results
                // to the coursesLiveDataList observer.
                if (myCoursesList.size() == 0)
                    CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // Pull-to-refresh repeats the same request with start and stop sounds. The spinner is
        // switched off by the observers, when new data arrives or when the internet is reported
        // unavailable.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.getCoursesList(7, 0, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.playRefreshStartSound(getActivity());
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.playRefreshStopSound(getActivity());
                    }
                });
            }
        });

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the prefs handler on each tap to read the current user id for the search
                // screen. The search screen is given this fragment as its refresh callback.
                SharedPrefsHandler sharedPrefsHandler = new SharedPrefsHandler(getActivity());
                Fragment frag = SearchClassroomFragment.newInstance(TAG, sharedPrefsHandler.getUserId(), false);
                ((SearchClassroomFragment) frag).setUpdateClassroomPageCallback(MyCoursesFragment.this);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, frag)
                        .addToBackStack(frag.getClass().getSimpleName())
                        .commit();

            }
        });
    }

    /**
     * Initiate observer/listener to fetch response
     */
    private void setObserver() {
        viewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean internetAvailable) {
                // A null value is ignored. false hides the grid, shows the no-internet layout and
                // stops any pull-to-refresh spinner; true reverses the visibility.
                if (internetAvailable != null) {
                    binding.layoutNoInternet.setVisibility(internetAvailable ? View.GONE : View.VISIBLE);
                    binding.recyclerView.setVisibility(internetAvailable ? View.VISIBLE : View.GONE);
                    if (!internetAvailable)
                        binding.swipeRefreshView.setRefreshing(false);
                }
            }
        });

        viewModel.coursesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MyCourses>>() {
            @Override
            public void onChanged(List<MyCourses> courseViewModelList) {
                // Null is skipped because the value is reset to null after use. That reset stops a
                // later observer registration from receiving and re-applying the same list.
                if (courseViewModelList != null) {
                    // The cache is updated as well, so the next initRecyclerView starts from this
                    // data rather than older data.
                    MyApplication.get().classroomScreenList.clear();
                    MyApplication.get().classroomScreenList.addAll(courseViewModelList);
                    myCoursesList.clear();
                    myCoursesList.addAll(courseViewModelList);
                    //Reload recyclerview
                    mAdapter.notifyDataSetChanged();
                    binding.swipeRefreshView.setRefreshing(false);
                    viewModel.coursesLiveDataList.setValue(null);
                }
            }
        });
    }

    /**
     * Set grid layout manager in recyclerview
     */
    private void setGridLayoutManager() {
        // Uses 3 columns on portrait tablets, 2 on portrait phones and 4 in any landscape. Each
        // case attaches a SectionedSpanSizeLookup built from mAdapter, so mAdapter must already
        // exist.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                SectionedSpanSizeLookup sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
                layoutManager.setSpanSizeLookup(sectionedSpanSizeLookup);
                binding.recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                SectionedSpanSizeLookup sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
                layoutManager.setSpanSizeLookup(sectionedSpanSizeLookup);
                binding.recyclerView.setLayoutManager(layoutManager);
            }
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            SectionedSpanSizeLookup sectionedSpanSizeLookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
            layoutManager.setSpanSizeLookup(sectionedSpanSizeLookup);
            binding.recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Scroll to top
     */
    public void scrollToTop() {
        // Does nothing before the view exists or while the list is empty. Otherwise it jumps to
        // the first row and expands the app bar with animation.
        if (binding != null && binding.recyclerView != null && myCoursesList.size() > 0) {
            binding.recyclerView.scrollToPosition(0);
            binding.appBar.setExpanded(true, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout manager so the column count follows the new orientation.
        setGridLayoutManager();
    }

    @Override
    public void onAddNewClick(int position) {
        // Position 0 opens add-course and 1 opens add-session. Any other value leaves fragment
        // null, so nothing is opened.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = AddCourseFragment.newInstance();
                ((AddCourseFragment)fragment).setUpdateClassroomPageCallback(this);
                break;
            case 1:
                fragment = AddSessionFragment.newInstance();
                ((AddSessionFragment)fragment).setUpdateClassroomPageCallback(this);
                break;
        }

        SharedPrefsHandler sharedPrefsHandler = new SharedPrefsHandler(getActivity());
        // Creating requires saved bank details; without them the bank dialog shows instead. The
        // check runs before the null test, so even an unknown position can raise the dialog.
        if (sharedPrefsHandler.hasBankDetails()) {
            if (fragment != null)
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
        } else {
            showBankDetailAlert();
        }
    }

    @Override
    public void onViewMoreClick(int position) {
        // Position 0 opens the view-more screen with true for courses, and 1 with false for
        // sessions. Other values open nothing.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = ViewMoreCoursesAndSessionsFragment.newInstance(true);
                ((ViewMoreCoursesAndSessionsFragment)fragment).setUpdateClassroomPageCallback(this);
                break;
            case 1:
                fragment = ViewMoreCoursesAndSessionsFragment.newInstance(false);
                ((ViewMoreCoursesAndSessionsFragment)fragment).setUpdateClassroomPageCallback(this);
                break;
        }
        if (fragment != null)
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
    }

    @Override
    public void onCourseMenuEditClick(Course course, int position) {
        // Course edits open without any editable check, unlike session edits below.
        Fragment frag = EditCourseFragment.newInstance(course.getCourseId());
        ((EditCourseFragment)frag).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, frag)
                .addToBackStack(frag.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onCourseMenuDeactivateClick(Course course, int position) {
        // The flag order is isCourse, course, session, title, text, isDelete, isActive. Here it is
        // course, not delete and not active, which selects the deactivate call.
        showCourseActionAlert(true, course, null, getResources().getString(R.string.deactivate), getResources().getString(R.string.deactivate_course_confirmation), false, false);
    }

    @Override
    public void onCourseMenuActivateClick(Course course, int position) {
        showCourseActionAlert(true, course, null, getResources().getString(R.string.activate), getResources().getString(R.string.activate_course_confirmation), false, true);
    }

    @Override
    public void onCourseMenuDeleteClick(Course course, int position) {
        // isDelete true sends this to the delete branch; isActive is then never read.
        showCourseActionAlert(true, course, null, getResources().getString(R.string.delete), getResources().getString(R.string.delete_course_confirmation), true, false);
    }

    @Override
    public void onCourseClick(Course course, int position) {
        Fragment frag = ViewCourseFragment.newInstance(course.getCourseId());
        ((ViewCourseFragment) frag).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, frag)
                .addToBackStack(frag.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onSessionMenuEditClick(MySession session, int position) {
        // Only editable sessions open for editing. Otherwise a long toast reports that the item
        // was purchased.
        if (session.isEditable()) {
            Fragment frag = EditSessionFragment.newInstance(session.getId());
            ((EditSessionFragment) frag).setUpdateClassroomPageCallback(this);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, frag)
                    .addToBackStack(frag.getClass().getSimpleName())
                    .commit();
        } else {
            Toast.makeText(getActivity(), R.string.you_cannot_edit_course_as_purchased, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSessionMenuDeactivateClick(MySession session, int position) {
        // Unlike edit and delete, session deactivate and activate are not gated on isEditable.
        showCourseActionAlert(false, null, session, getResources().getString(R.string.deactivate), getResources().getString(R.string.deactivate_session_confirmation), false, false);
    }

    @Override
    public void onSessionMenuActivateClick(MySession session, int position) {
        showCourseActionAlert(false, null, session, getResources().getString(R.string.activate), getResources().getString(R.string.activate_session_confirmation), false, true);
    }

    @Override
    public void onSessionMenuDeleteClick(MySession session, int position) {
        // Deletion is offered only for editable sessions; the rest get a long toast instead of the
        // dialog.
        if (session.isEditable()) {
            showCourseActionAlert(false, null, session, getResources().getString(R.string.delete), getResources().getString(R.string.delete_session_confirmation), true, false);
        } else {
            Toast.makeText(getActivity(), R.string.you_cannot_delete_session_as_purchased, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSessionClick(MySession session, int position) {
        Fragment frag = ViewSessionFragment.newInstance(session.getId());
        ((ViewSessionFragment)frag).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, frag)
                .addToBackStack(frag.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onShareCourseSessionClick(boolean isCourse, Course course, MySession session, int position) {
        if (isCourse) {
            // The "course" or "session" string and the matching id tell the share screen what to
            // share. It is added through getFragmentManager and receives no refresh callback.
            Fragment sFrag = CourseSessionShareFragment.newInstance(TAG, "course", course.getCourseId());
            getFragmentManager().beginTransaction()
                    .add(R.id.container, sFrag)
                    .addToBackStack(sFrag.getClass().getSimpleName())
                    .commit();
        } else {
            Fragment sFrag = CourseSessionShareFragment.newInstance(TAG, "session", session.getId());
            getFragmentManager().beginTransaction()
                    .add(R.id.container, sFrag)
                    .addToBackStack(sFrag.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * Show course/session activate/deactivate/delete alert
     *
     * @param isCourse    boolean value used to check whether it is course or session
     * @param course      course object
     * @param session     session object
     * @param headerText  alert header title
     * @param description alert details
     * @param isDelete    boolean value used to check whether it is deletion process or not
     * @param isActive    boolean value used to check whether it is activate process or not
     */
    private void showCourseActionAlert(boolean isCourse, Course course, MySession session, String headerText, String description, boolean isDelete, boolean isActive) {
        // Positive dismisses the dialog and checks the network, then picks one of four view model
        // calls from isCourse and isDelete. course or session must be non-null to match isCourse.
        // Each call shows a progress dialog and hides it on error or success; negative only
        // dismisses.
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(headerText);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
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
                                public void onError(String message) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();
                                }
                            });
                        } else {
                            // Course toggles pass lowercase "true" or "false", while the session
                            // branch passes capitalised "True" or "False". Each string goes only
                            // to its own view model call.
                            String value = isActive ? "true" : "false";
                            viewModel.activateDeactivateCourse(course, value, new CustomProgressDialog.ProgressDialogHandler() {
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
                    } else {
                        if (isDelete) {
                            viewModel.deleteSession(session, new CustomProgressDialog.ProgressDialogHandler() {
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
                        } else {
                            String value = isActive ? "True" : "False";
                            viewModel.activateDeactivateSession(session, value, new CustomProgressDialog.ProgressDialogHandler() {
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
                } else {
                    // With no network nothing is sent and a short toast is shown.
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
     * Shows bank detail alert
     */
    private void showBankDetailAlert() {
        // OK opens the bank details screen with this fragment as its refresh callback; Cancel only
        // dismisses. Neither choice goes on to open the add screen that was tapped.
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.please_enter_bank_details));
        dialog.setDescription(getResources().getString(R.string.please_enter_bank_details_before_creating));
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                //Open bank detail page
                Fragment fragment = BankDetailsFragment.newInstance();
                ((BankDetailsFragment) fragment).setUpdateClassroomPageCallback(MyCoursesFragment.this);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onPageRefresh() {
        try {
            // Reruns the full setup: reseeds from the cache, builds a new adapter and layout
            // manager, refetches, and re-attaches the listeners. Any exception is logged by its
            // message only and otherwise ignored.
            initRecyclerView();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
}
