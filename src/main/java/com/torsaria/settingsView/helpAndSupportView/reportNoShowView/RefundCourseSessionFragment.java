/*
 * Lets the user pick a purchased single session, group session or course and mark which days to
 * cancel or refund, or which course modules to refund, before going on to a screenshot upload
 * screen. Three purchased lists arrive from ReportNoShowViewModel through LiveData observers. The
 * radio group chooses which list feeds the spinner, and a spinner choice calls setSummaryText,
 * which refills the day or module list behind RefundCourseSessionAdapter and fills the summary
 * views. Row taps come back through the adapter callbacks and flip selection flags through the
 * adapter. The Next button reads the chosen ids back from the adapter, checks them and pushes
 * RefundScreenshotUploadFragment onto the back stack.
 */
package com.torsaria.settingsView.helpAndSupportView.reportNoShowView;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemTitleAdapter;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.RefundCourseSessionBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the adapter's row callback, so row taps, the select-all checkbox and the Next button all
 * change or read selection through the same adapter methods.
 */
public class RefundCourseSessionFragment extends Fragment implements RefundCourseSessionAdapter.PurchasedCourseSessionCallback {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Assigned in onCreateView; every listener and observer reaches its views through it, so none
     * of them may run before onCreateView has set it.
     */
    private RefundCourseSessionBinding binding;
    /**
     * Purchased courses as last delivered by the view model; in course mode, spinner row p maps to
     * index p - 1 of this list.
     */
    private List<Course> courseList = new ArrayList<>();
    /**
     * Purchased single sessions; spinner row p maps to index p - 1 when neither mode flag is set.
     */
    private List<MySession> sessionList = new ArrayList<>();
    /**
     * Purchased group sessions; spinner row p maps to index p - 1 when isGroupSession is true.
     */
    private List<MySession> groupSessionList = new ArrayList<>();
    /**
     * Purchased days of the chosen single session, kept as one list object and refilled in place
     * by setSummaryText before the adapter is notified.
     */
    private List<SessionDay> sessionDays = new ArrayList<>();
    /**
     * Purchased days of the chosen group session, refilled in place the same way as sessionDays.
     */
    private List<SessionDay> groupSessionDays = new ArrayList<>();
    /**
     * Modules of the chosen course, refilled in place by setSummaryText in course mode.
     */
    private List<Modules> courseModules = new ArrayList<>();
    private RefundCourseSessionAdapter mAdapter;
    /**
     * Spinner rows: every refill puts a placeholder with an empty id at index 0 and then one row
     * per item of the active list, so a size of 1 means the active list is empty.
     */
    private List<RowItem> myClassroomList = new ArrayList<>();
    private SpinnerRowItemTitleAdapter spinnerRowItemDropdownAdapter;
    /**
     * Source of the three purchased lists; created in initRecyclerView, so it is null until that
     * runs.
     */
    private ReportNoShowViewModel viewModel;
    /**
     * Id of the chosen course or session; an empty value means nothing is chosen, which the Next
     * button rejects with a toast.
     */
    private String courseSessionId = "";
    /**
     * Selections read from the adapter when Next is pressed; moduleIds is filled only for courses,
     * the other two only for sessions, and all three are reset to empty whenever the mode changes.
     */
    private String moduleIds = "", cancellationIds = "", refundIds = "";
    /**
     * Mode flags: both false means single sessions, and the radio listener only ever sets them as
     * a pair with at most one true; isFullCourse tells the next screen whether the chosen course
     * was bought whole.
     */
    private boolean isCourse = false, isGroupSession = false, isFullCourse = false;
    /**
     * Display price built by setSummaryText as the currency symbol, a space and the amount;
     * emptied in course mode and on each mode change.
     */
    private String sessionPrice = "";

    /**
     * Takes no arguments; everything shown is loaded through the view model once the view is
     * created.
     */
    public static Fragment newInstance() {
        return new RefundCourseSessionFragment();
    }

    /**
     * Inflates the layout and then sets up the spinner, the listeners and the data flow in that
     * order; the spinner adapter must exist first because the observers added in initRecyclerView
     * call it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.refund_course_session, container, false);
        View rootView = binding.getRoot();
        // Lets LiveData-backed expressions in the layout update while this fragment is alive.
        binding.setLifecycleOwner(this);
        // Drops any session days left in the field by an earlier view of this fragment instance
        // before the adapter is built over the list.
        sessionDays.clear();
        setCourseSessionSpinner();
        setClickListeners();
        initRecyclerView();
        return rootView;
    }

    /**
     * Builds the view model and adapter, hides the summary blocks until something is chosen,
     * attaches the three LiveData observers and then starts the three fetches, so the observers
     * are in place before any result can be posted.
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.refund));
        viewModel = ViewModelProviders.of(this).get(ReportNoShowViewModel.class);
        // The adapter gets the three row lists, the starting mode flags and the price as they are
        // now; later mode changes reach it through updateCourse.
        mAdapter = new RefundCourseSessionAdapter(getActivity(), sessionDays, courseModules, groupSessionDays, isCourse, isGroupSession, sessionPrice, this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Name, mentor, session detail and purchase date stay hidden until setSummaryText or the
        // radio listener shows them for a chosen item.
        binding.layoutName.setVisibility(View.GONE);
        binding.layoutMentor.setVisibility(View.GONE);
        binding.layoutSessionDetail.setVisibility(View.GONE);
        binding.layoutPurchaseDate.setVisibility(View.GONE);

        // observing my sessions list data changes
        viewModel.sessionsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MySession>>() {
            @Override
            public void onChanged(List<MySession> mySessions) {
                // Null values are skipped, including the null that this observer writes back
                // itself a few lines below.
                if (mySessions != null) {
                    sessionList.clear();
                    sessionList.addAll(mySessions);
                    mAdapter.notifyDataSetChanged();
                    // Clears the consumed value so a later observer, such as one attached when the
                    // view is created again, is not handed the same list twice; the null callback
                    // this causes is ignored by the check above.
                    viewModel.sessionsLiveDataList.setValue(null);

                    // Rebuilds the spinner from sessionList for the single-session mode the screen
                    // starts in, without checking which radio button is currently selected.
                    myClassroomList.clear();
                    myClassroomList.add(new RowItem(getResources().getString(R.string.select_session), ""));
                    for (int i = 0; i < sessionList.size(); i++) {
                        myClassroomList.add(new RowItem(sessionList.get(i).getName(), sessionList.get(i).getId()));
                    }
                    spinnerRowItemDropdownAdapter.notifyDataSetChanged();
                    isFullCourse = false;
                    // With at least one session, row 1 is selected so the spinner listener can
                    // show the first session through setSummaryText(1); with only the placeholder
                    // row, the no-session message replaces the whole detail area instead.
                    if (myClassroomList.size() > 1) {
                        binding.spnCourseSession.setSelection(1);
                    }
                    if (myClassroomList.size() == 1) {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_session_available));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutName.setVisibility(View.GONE);
                        binding.layoutMentor.setVisibility(View.GONE);
                        binding.layoutSessionDetail.setVisibility(View.GONE);
                        binding.layoutPurchaseDate.setVisibility(View.GONE);
                        binding.checkbox.setVisibility(View.GONE);
                        binding.btnNext.setVisibility(View.GONE);
                    }
                }
            }
        });

        // observing group session list data changes
        viewModel.groupSessionLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MySession>>() {
            @Override
            public void onChanged(List<MySession> mySessions) {
                // Stores the group sessions but leaves the spinner alone unless group mode is
                // already active.
                if (mySessions != null) {
                    groupSessionList.clear();
                    groupSessionList.addAll(mySessions);
                    mAdapter.notifyDataSetChanged();
                    viewModel.groupSessionLiveDataList.setValue(null);
                    // clearCheck followed by check re-runs the radio listener's group branch so
                    // the spinner is rebuilt from the fresh list; checking an id that is already
                    // checked would not notify the listener at all.
                    if (isGroupSession) {
                        binding.radioGroup.clearCheck();
                        binding.radioGroup.check(R.id.radioGroupSession);
                    }
                }
            }
        });
        // observing my courses list data changes
        viewModel.coursesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<Course>>() {
            @Override
            public void onChanged(List<Course> purchasedCourses) {
                if (purchasedCourses != null) {
                    courseList.clear();
                    courseList.addAll(purchasedCourses);
                    mAdapter.notifyDataSetChanged();
                    viewModel.coursesLiveDataList.setValue(null);
                    // Same re-check trick as for group sessions, so an open course mode picks up
                    // the newly arrived courses.
                    if (isCourse) {
                        binding.radioGroup.clearCheck();
                        binding.radioGroup.check(R.id.radioCourse);
                    }
                }
            }
        });

        //to get purchased sessions list
        getPurchasedSessionsList();
        //to get purchased courses list
        getPurchasedCoursesList();
        //to get purchased group sessions list
        getPurchasedGroupSessionsList();
    }

    /**
     * Binds myClassroomList to the spinner; the list object is never replaced, only cleared and
     * refilled, with notifyDataSetChanged after each refill.
     */
    private void setCourseSessionSpinner() {
        spinnerRowItemDropdownAdapter = new SpinnerRowItemTitleAdapter(getActivity(), R.layout.item_register_country_state, myClassroomList);
        binding.spnCourseSession.setAdapter(spinnerRowItemDropdownAdapter);
        // The selection listener is attached from a posted runnable, so it is registered after the
        // current setup pass rather than during onCreateView itself.
        binding.spnCourseSession.post(new Runnable() {
            @Override
            public void run() {
                binding.spnCourseSession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder and rows with a blank name are ignored; a
                        // real choice first unchecks the select-all box, which through its own
                        // listener unselects every row if it was checked, and then refills the
                        // rows for the new item.
                        if (position > 0 && ((RowItem) parent.getSelectedItem()).getName().trim().length() > 0) {
                            binding.checkbox.setChecked(false);
                            setSummaryText(position);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * Wires the info icon, the mode radio group, the select-all checkbox and the Next button.
     */
    private void setClickListeners() {
        //on click listeners
        binding.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                Toast.makeText(getActivity(), getResources().getString(R.string.course_session_available_for_refund_in_list), Toast.LENGTH_LONG).show();
            }
        });

        // Each branch sets the mode flags, shows the detail layouts, rebuilds the spinner rows
        // from the matching list, resets every selection and id, and then shows either the first
        // item or an empty-state message; an id outside the three buttons, such as the -1 sent by
        // clearCheck, skips every branch and only runs the common tail.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioSession) {
                    isCourse = false;
                    isGroupSession = false;
                    binding.layoutName.setVisibility(View.VISIBLE);
                    binding.layoutMentor.setVisibility(View.VISIBLE);
                    binding.layoutPurchaseDate.setVisibility(View.GONE);
                    binding.checkbox.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.VISIBLE);
                    binding.layoutSessionDetail.setVisibility(View.GONE);
                    binding.layoutItemDetail.setVisibility(View.VISIBLE);
                    // Spinner rows are rebuilt from sessionList with the placeholder first.
                    myClassroomList.clear();
                    myClassroomList.add(new RowItem(getResources().getString(R.string.select_session), ""));
                    for (int i = 0; i < sessionList.size(); i++) {
                        myClassroomList.add(new RowItem(sessionList.get(i).getName(), sessionList.get(i).getId()));
                    }
                    // Row flags are cleared before the lists are emptied, because deselectAllRows
                    // walks the current list sizes and would do nothing once they are empty.
                    deselectAllRows();
                    courseModules.clear();
                    sessionDays.clear();
                    groupSessionDays.clear();
                    sessionPrice = "";
                    courseSessionId = "";
                    isFullCourse = false;
                    moduleIds = "";
                    cancellationIds = "";
                    refundIds = "";
                    // Tells the adapter which kind of row it is drawing before it redraws.
                    mAdapter.updateCourse(isCourse, isGroupSession);
                    mAdapter.notifyDataSetChanged();
                    // setSummaryText(1) is called directly as well as selecting row 1, because the
                    // spinner reports no new selection when row 1 was already selected, for
                    // example when switching between two modes that both sat on row 1.
                    if (myClassroomList.size() > 1) {
                        setSummaryText(1);
                        binding.spnCourseSession.setSelection(1);
                    }
                    // sessionDays is filled only by the setSummaryText call above, so an empty
                    // list here means either no sessions or a first session with no purchased
                    // days.
                    if (sessionDays.size() > 0) {
                        binding.txtNotAvailable.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_session_days_available_for_refund));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutName.setVisibility(View.GONE);
                        binding.layoutMentor.setVisibility(View.GONE);
                        binding.layoutSessionDetail.setVisibility(View.GONE);
                        binding.layoutPurchaseDate.setVisibility(View.GONE);
                        binding.checkbox.setVisibility(View.GONE);
                        binding.btnNext.setVisibility(View.GONE);
                    }
                    // Checked last so that, with no sessions at all, its message overwrites the
                    // no-days message that may have been set just above.
                    if (myClassroomList.size() == 1) {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_session_available));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutName.setVisibility(View.GONE);
                        binding.layoutMentor.setVisibility(View.GONE);
                        binding.layoutSessionDetail.setVisibility(View.GONE);
                        binding.layoutPurchaseDate.setVisibility(View.GONE);
                        binding.checkbox.setVisibility(View.GONE);
                        binding.btnNext.setVisibility(View.GONE);
                    }
                } else if (checkedId == R.id.radioGroupSession) {
                    isCourse = false;
                    isGroupSession = true;
                    binding.layoutName.setVisibility(View.VISIBLE);
                    binding.layoutMentor.setVisibility(View.VISIBLE);
                    binding.layoutPurchaseDate.setVisibility(View.GONE);
                    binding.checkbox.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.VISIBLE);
                    binding.layoutSessionDetail.setVisibility(View.GONE);
                    binding.layoutItemDetail.setVisibility(View.VISIBLE);
                    myClassroomList.clear();
                    myClassroomList.add(new RowItem(getResources().getString(R.string.select_session), ""));
                    for (int i = 0; i < groupSessionList.size(); i++) {
                        myClassroomList.add(new RowItem(groupSessionList.get(i).getName(), groupSessionList.get(i).getId()));
                    }
                    deselectAllRows();
                    courseModules.clear();
                    sessionDays.clear();
                    groupSessionDays.clear();
                    sessionPrice = "";
                    courseSessionId = "";
                    isFullCourse = false;
                    moduleIds = "";
                    cancellationIds = "";
                    refundIds = "";
                    mAdapter.updateCourse(isCourse, isGroupSession);
                    mAdapter.notifyDataSetChanged();
                    if (myClassroomList.size() > 1) {
                        setSummaryText(1);
                        binding.spnCourseSession.setSelection(1);
                    }
                    if (groupSessionDays.size() > 0) {
                        binding.txtNotAvailable.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_session_days_available_for_refund));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutName.setVisibility(View.GONE);
                        binding.layoutMentor.setVisibility(View.GONE);
                        binding.layoutSessionDetail.setVisibility(View.GONE);
                        binding.layoutPurchaseDate.setVisibility(View.GONE);
                        binding.checkbox.setVisibility(View.GONE);
                        binding.btnNext.setVisibility(View.GONE);
                    }
                    if (myClassroomList.size() == 1) {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_session_available));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutName.setVisibility(View.GONE);
                        binding.layoutMentor.setVisibility(View.GONE);
                        binding.layoutSessionDetail.setVisibility(View.GONE);
                        binding.layoutPurchaseDate.setVisibility(View.GONE);
                        binding.checkbox.setVisibility(View.GONE);
                        binding.btnNext.setVisibility(View.GONE);
                    }
                } else if (checkedId == R.id.radioCourse) {
                    isCourse = true;
                    isGroupSession = false;
                    binding.layoutName.setVisibility(View.VISIBLE);
                    binding.layoutMentor.setVisibility(View.VISIBLE);
                    binding.layoutPurchaseDate.setVisibility(View.GONE);
                    binding.layoutSessionDetail.setVisibility(View.GONE);
                    binding.checkbox.setVisibility(View.VISIBLE);
                    binding.btnNext.setVisibility(View.VISIBLE);
                    binding.layoutItemDetail.setVisibility(View.VISIBLE);
                    myClassroomList.clear();
                    myClassroomList.add(new RowItem(getResources().getString(R.string.select_course), ""));
                    for (int i = 0; i < courseList.size(); i++) {
                        RowItem rowItem = new RowItem(courseList.get(i).getCourseName(), courseList.get(i).getCourseId());
                        // Each course row's selected flag carries whether the course was bought in
                        // full, so the flag can be read back from the spinner row.
                        rowItem.setSelected(courseList.get(i).isFullCoursePurchased());
                        myClassroomList.add(rowItem);
                    }
                    sessionPrice = "";
                    courseSessionId = "";
                    moduleIds = "";
                    cancellationIds = "";
                    refundIds = "";
                    // Called before the three lists are cleared, for the same reason as in the
                    // session branches.
                    deselectAllRows();
                    sessionDays.clear();
                    groupSessionDays.clear();
                    courseModules.clear();
                    mAdapter.updateCourse(isCourse, isGroupSession);
                    mAdapter.notifyDataSetChanged();
                    if (myClassroomList.size() > 1) {
                        setSummaryText(1);
                        binding.spnCourseSession.setSelection(1);
                        // Takes the full-course flag of the first real row; the size test repeats
                        // the enclosing check, so this is always a read of row 1.
                        isFullCourse = myClassroomList.size() > 1 ? myClassroomList.get(1).isSelected() : false;
                    }
                    // courseModules is filled only by setSummaryText(1) above, so an empty list
                    // means no courses or a first course without modules.
                    if (courseModules.size() > 0) {
                        binding.txtNotAvailable.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_course_modules_available_for_refund));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutName.setVisibility(View.GONE);
                        binding.layoutMentor.setVisibility(View.GONE);
                        binding.layoutSessionDetail.setVisibility(View.GONE);
                        binding.layoutPurchaseDate.setVisibility(View.GONE);
                        binding.checkbox.setVisibility(View.GONE);
                        binding.btnNext.setVisibility(View.GONE);
                    }
                    // Overrides the no-modules message when the placeholder is the only row.
                    if (myClassroomList.size() == 1) {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_course_available));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.layoutName.setVisibility(View.GONE);
                        binding.layoutMentor.setVisibility(View.GONE);
                        binding.layoutSessionDetail.setVisibility(View.GONE);
                        binding.layoutPurchaseDate.setVisibility(View.GONE);
                        binding.checkbox.setVisibility(View.GONE);
                        binding.btnNext.setVisibility(View.GONE);
                    }
                }
                // Runs for every checked id, including -1 from clearCheck: the spinner redraws its
                // rebuilt rows and the select-all box is cleared.
                spinnerRowItemDropdownAdapter.notifyDataSetChanged();
                binding.checkbox.setChecked(false);
            }
        });

        // Select-all: applies the new state to every row of the current mode's list; checking it
        // with three session days marks all three for both cancellation and refund.
        binding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In course mode only module flags change; day lists are left alone.
                if (isCourse) {
                    for (int i = 0; i < courseModules.size(); i++) {
                        mAdapter.setModuleSelected(isChecked, i);
                    }
                } else if (isGroupSession) {
                    // Group days get cancel and refund set together, through the group-specific
                    // setters.
                    for (int i = 0; i < groupSessionDays.size(); i++) {
                        mAdapter.setGroupSessionCancelSelected(isChecked, i);
                        mAdapter.setGroupSessionRefundSelected(isChecked, i);
                    }
                } else {
                    // Single-session days, the default when neither mode flag is set, also get
                    // both flags set together.
                    for (int i = 0; i < sessionDays.size(); i++) {
                        mAdapter.setSessionCancelSelected(isChecked, i);
                        mAdapter.setSessionRefundSelected(isChecked, i);
                    }
                }
            }
        });

        // Collects the chosen item and its selected rows, checks them and opens the upload screen.
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinner row p maps to index p - 1 of the active list: row 2 gives index 1, and
                // the placeholder gives -1, in which case the tap does nothing, not even a toast.
                int selectedPos = binding.spnCourseSession.getSelectedItemPosition() - 1;
                if (selectedPos > -1) {
                    // For courses the id and full-purchase flag are re-read from courseList, and
                    // only module ids are sent onward.
                    if (isCourse) {
                        if (courseList.size() > selectedPos) {
                            courseSessionId = courseList.get(selectedPos).getCourseId();
                            isFullCourse = courseList.get(selectedPos).isFullCoursePurchased();
                        }
                        // An empty string from the adapter means no module is selected, which the
                        // checks below reject.
                        moduleIds = mAdapter.getModuleSelected();
                        cancellationIds = "";
                        refundIds = "";
                    } else if (isGroupSession) {
                        if (groupSessionList.size() > selectedPos) {
                            courseSessionId = groupSessionList.get(selectedPos).getId();
                        }
                        isFullCourse = false;
                        moduleIds = "";
                        cancellationIds = mAdapter.getGroupSessionCancelSelected();
                        refundIds = mAdapter.getGroupSessionRefundSelected();
                    } else {
                        if (sessionList.size() > selectedPos) {
                            courseSessionId = sessionList.get(selectedPos).getId();
                        }
                        isFullCourse = false;
                        moduleIds = "";
                        cancellationIds = mAdapter.getSessionCancelSelected();
                        refundIds = mAdapter.getSessionRefundSelected();
                    }
                    // Checks run in order: nothing chosen, then a course with no module, then a
                    // session with neither a cancel nor a refund day; only the first failing one
                    // shows a toast, and one of the two id strings alone is enough for sessions.
                    if (courseSessionId.isEmpty()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_select_an_option), Toast.LENGTH_SHORT).show();
                    } else if (isCourse && moduleIds.isEmpty()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_select_atleast_one_module), Toast.LENGTH_SHORT).show();
                    } else if (!isCourse && refundIds.isEmpty() && cancellationIds.isEmpty()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.please_select_atleast_one_day), Toast.LENGTH_SHORT).show();
                    } else {
                        // add rather than replace keeps this fragment and its selections under the
                        // upload screen, and the back stack entry brings it back on Back.
                        Fragment fragment = RefundScreenshotUploadFragment.newInstance(courseSessionId, moduleIds, cancellationIds, refundIds, isCourse, isGroupSession, isFullCourse);
                        getFragmentManager()
                                .beginTransaction()
                                .add(R.id.container, fragment)
                                .addToBackStack(fragment.getClass().getSimpleName())
                                .commit();
                    }
                }
            }
        });
    }

    /**
     * Takes a spinner row position, looks up the item at position - 1 in the list for the current
     * mode, and fills the adapter's row list and the summary views from it; a position past the
     * end returns early, and any exception inside is only logged, leaving the views as far as they
     * had been updated.
     */
    private void setSummaryText(int courseOrSessionPosition) {
        try {
            // Callers only pass positions of 1 or more, so the index here is never negative and
            // only the upper bound needs the size checks below.
            int selectedPos = courseOrSessionPosition - 1;
            if (isCourse) {
                Course course = null;
                if (courseList.size() > selectedPos) {
                    course = courseList.get(selectedPos);
                }
                if (course == null) {
                    return;
                } else {
                    // Clears the selection of the modules currently shown before they are
                    // replaced, so no selection from the previous course is left set.
                    for (int i = 0; i < courseModules.size(); i++) {
                        mAdapter.setModuleSelected(false, i);
                    }
                    sessionPrice = "";
                    courseSessionId = course.getCourseId();
                    sessionDays.clear();
                    courseModules.clear();
                    courseModules.addAll(course.getModules());
                    mAdapter.updateCourse(isCourse, isGroupSession);
                    mAdapter.notifyDataSetChanged();
                    // The select-all checkbox is shown only when there is more than one module;
                    // with one module the single row serves the same purpose.
                    if (courseModules.size() > 1) {
                        binding.checkbox.setVisibility(View.VISIBLE);
                    } else {
                        binding.checkbox.setVisibility(View.GONE);
                    }
                    // An empty module list shows the no-modules message in place of the rows,
                    // while the course name and mentor stay visible.
                    if (courseModules.size() > 0) {
                        binding.txtNotAvailable.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_course_modules_available_for_refund));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                    binding.layoutName.setVisibility(View.VISIBLE);
                    binding.layoutMentor.setVisibility(View.VISIBLE);
                    binding.layoutSessionDetail.setVisibility(View.GONE);
                    binding.layoutPurchaseDate.setVisibility(View.GONE);
                    // Name and mentor are shown with the first letter of each word capitalised.
                    binding.txtCourseSessionName.setText(CommonUtils.capitalizeAllFirstLetters(course.getCourseName()));
                    binding.txtMentorName.setText(CommonUtils.capitalizeAllFirstLetters(course.getUserFullName()));
                }
            } else if (isGroupSession) {
                // Group-session branch; it builds the price, reloads the purchased days and shows
                // the session dates and times.
                MySession session = null;
                if (groupSessionList.size() > selectedPos) {
                    session = groupSessionList.get(selectedPos);
                }
                if (session == null) {
                    return;
                } else {
                    // The symbol is decoded as HTML, and the amount is appended from the currency
                    // table: with symbol "$", a non-INR currency and a USD amount of "20", the
                    // result is "$ 20".
                    sessionPrice = Html.fromHtml(session.getCurrencySymbol()) + " ";
                    // Looks up the price by its id; if no entry is found, sessionPrice stays as
                    // the symbol and a space only.
                    Currency currency = GlobalValues.getCurrencyWithId(getActivity(), session.getPrice().getId());
                    if (currency != null) {
                        // Any currency other than INR, compared case-insensitively, takes the USD
                        // amount.
                        if (session.getCurrency().equalsIgnoreCase("INR")) {
                            sessionPrice += currency.getInr();
                        } else {
                            sessionPrice += currency.getUsd();
                        }
                    }
                    // Clears cancel and refund flags on the days still shown, before the list is
                    // swapped for the new session's days.
                    for (int i = 0; i < groupSessionDays.size(); i++) {
                        mAdapter.setGroupSessionCancelSelected(false, i);
                        mAdapter.setGroupSessionRefundSelected(false, i);
                    }
                    courseSessionId = session.getId();
                    courseModules.clear();
                    groupSessionDays.clear();
                    // Only purchased days become rows, so days not bought cannot be selected.
                    groupSessionDays.addAll(session.getPurchasedDays());
                    if (groupSessionDays.size() > 0) {
                        try {
                            // Days are sorted oldest first by parsing yyyy-MM-dd; compare cannot
                            // throw the checked ParseException, so it is wrapped, and the catch
                            // around the sort logs it and keeps whatever order the list is in.
                            Collections.sort(groupSessionDays, new Comparator<SessionDay>() {
                                DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                @Override
                                public int compare(SessionDay lhs, SessionDay rhs) {
                                    try {
                                        return f.parse(lhs.getDate()).compareTo(f.parse(rhs.getDate()));
                                    } catch (ParseException e) {
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                    mAdapter.updateCourse(isCourse, isGroupSession);
                    mAdapter.notifyDataSetChanged();
                    // As with modules, select-all appears only for more than one day.
                    if (groupSessionDays.size() > 1) {
                        binding.checkbox.setVisibility(View.VISIBLE);
                    } else {
                        binding.checkbox.setVisibility(View.GONE);
                    }
                    if (groupSessionDays.size() > 0) {
                        binding.txtNotAvailable.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_session_days_available_for_refund));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                    binding.layoutName.setVisibility(View.VISIBLE);
                    binding.layoutMentor.setVisibility(View.VISIBLE);
                    // Sessions, unlike courses, also show the start date, end date and timing
                    // block.
                    binding.layoutSessionDetail.setVisibility(View.VISIBLE);
                    binding.layoutPurchaseDate.setVisibility(View.GONE);
                    binding.txtCourseSessionName.setText(CommonUtils.capitalizeAllFirstLetters(session.getName()));
                    binding.txtMentorName.setText(CommonUtils.capitalizeAllFirstLetters(session.getUserFullName()));
                    // Dates arrive as yyyy-MM-dd and are shown as day, short month name and year
                    // separated by dashes.
                    String dateStartString = CommonUtils.changeDateFormat(session.getStartDate(), "yyyy-MM-dd", "dd-MMM-yyyy");
                    binding.txtSessionStart.setText(dateStartString);
                    String dateEndString = CommonUtils.changeDateFormat(session.getEndDate(), "yyyy-MM-dd", "dd-MMM-yyyy");
                    binding.txtSessionEnd.setText(dateEndString);
                    // Group-session times are parsed with a space between date and time and shown
                    // as two 12-hour clock times joined by " - ".
                    binding.txtSessionTiming.setText(CommonUtils.convertGMTtoLocalDate(session.getFromTime(), "yyyy-MM-dd HH:mm:ss", "hh:mm aa") + " - "
                            + CommonUtils.convertGMTtoLocalDate(session.getToTime(), "yyyy-MM-dd HH:mm:ss", "hh:mm aa"));
                }
            } else {
                // Single-session branch; same steps as the group branch, but on sessionList and
                // sessionDays.
                MySession session = null;
                if (sessionList.size() > selectedPos) {
                    session = sessionList.get(selectedPos);
                }
                if (session == null) {
                    return;
                } else {
                    // Same price rule as the group branch: decoded symbol, a space, then the INR
                    // or USD amount from the currency table.
                    sessionPrice = Html.fromHtml(session.getCurrencySymbol()) + " ";
                    Currency currency = GlobalValues.getCurrencyWithId(getActivity(), session.getPrice().getId());
                    if (currency != null) {
                        if (session.getCurrency().equalsIgnoreCase("INR")) {
                            sessionPrice += currency.getInr();
                        } else {
                            sessionPrice += currency.getUsd();
                        }
                    }
                    // Clears cancel and refund flags on the days still shown, before they are
                    // replaced.
                    for (int i = 0; i < sessionDays.size(); i++) {
                        mAdapter.setSessionCancelSelected(false, i);
                        mAdapter.setSessionRefundSelected(false, i);
                    }
                    courseSessionId = session.getId();
                    courseModules.clear();
                    sessionDays.clear();
                    // Purchased days of the chosen session become the rows and are then sorted by
                    // date like the group days.
                    sessionDays.addAll(session.getPurchasedDays());
                    if (sessionDays.size() > 0) {
                        try {
                            Collections.sort(sessionDays, new Comparator<SessionDay>() {
                                DateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                @Override
                                public int compare(SessionDay lhs, SessionDay rhs) {
                                    try {
                                        return f.parse(lhs.getDate()).compareTo(f.parse(rhs.getDate()));
                                    } catch (ParseException e) {
                                        throw new IllegalArgumentException(e);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                    mAdapter.updateCourse(isCourse, isGroupSession);
                    mAdapter.notifyDataSetChanged();
                    // Select-all is shown only when the session has more than one purchased day.
                    if (sessionDays.size() > 1) {
                        binding.checkbox.setVisibility(View.VISIBLE);
                    } else {
                        binding.checkbox.setVisibility(View.GONE);
                    }
                    if (sessionDays.size() > 0) {
                        binding.txtNotAvailable.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        binding.txtNotAvailable.setText(getResources().getString(R.string.no_session_days_available_for_refund));
                        binding.txtNotAvailable.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                    binding.layoutName.setVisibility(View.VISIBLE);
                    binding.layoutMentor.setVisibility(View.VISIBLE);
                    binding.layoutSessionDetail.setVisibility(View.VISIBLE);
                    binding.layoutPurchaseDate.setVisibility(View.GONE);
                    binding.txtCourseSessionName.setText(CommonUtils.capitalizeAllFirstLetters(session.getName()));
                    binding.txtMentorName.setText(CommonUtils.capitalizeAllFirstLetters(session.getUserFullName()));
                    String dateStartString = CommonUtils.changeDateFormat(session.getStartDate(), "yyyy-MM-dd", "dd-MMM-yyyy");
                    binding.txtSessionStart.setText(dateStartString);
                    String dateEndString = CommonUtils.changeDateFormat(session.getEndDate(), "yyyy-MM-dd", "dd-MMM-yyyy");
                    binding.txtSessionEnd.setText(dateEndString);
                    // Single-session times are parsed with a 'T' between date and time, unlike the
                    // space used for group sessions above.
                    binding.txtSessionTiming.setText(CommonUtils.convertGMTtoLocalDate(session.getFromTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa") + " - "
                            + CommonUtils.convertGMTtoLocalDate(session.getToTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm aa"));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Clears every module flag and every day's cancel and refund flag through the adapter, across
     * all three lists whatever the mode; it relies on the lists still holding their rows, so it
     * must run before they are cleared.
     */
    private void deselectAllRows() {
        for (int i = 0; i < courseModules.size(); i++) {
            mAdapter.setModuleSelected(false, i);
        }
        for (int i = 0; i < groupSessionDays.size(); i++) {
            mAdapter.setGroupSessionCancelSelected(false, i);
            mAdapter.setGroupSessionRefundSelected(false, i);
        }
        for (int i = 0; i < sessionDays.size(); i++) {
            mAdapter.setSessionCancelSelected(false, i);
            mAdapter.setSessionRefundSelected(false, i);
        }
    }

    /**
     * Empties the local list and asks the view model for sessions; the list itself arrives through
     * sessionsLiveDataList, and this handler only shows and hides the progress dialog.
     */
    private void getPurchasedSessionsList() {
        sessionList.clear();
        viewModel.getSessionsList(new CustomProgressDialog.ProgressDialogHandler() {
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

    /**
     * Same as the session fetch but for group sessions, whose result arrives through
     * groupSessionLiveDataList.
     */
    private void getPurchasedGroupSessionsList() {
        groupSessionList.clear();
        viewModel.getGroupSessionsList(new CustomProgressDialog.ProgressDialogHandler() {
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

    /**
     * The course fetch passes a handler that does nothing, so no progress dialog is shown for it;
     * courses arrive through coursesLiveDataList.
     */
    private void getPurchasedCoursesList() {
        courseList.clear();
        viewModel.getCoursesList(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Inverts the tapped day's refund flag, reading the day's selected flag as its current refund
     * state; the group or single-session setter is chosen by the mode.
     */
    @Override
    public void onSessionRefundClicked(SessionDay sessionDay, int position) {
        if (isGroupSession) {
            mAdapter.setGroupSessionRefundSelected(!sessionDay.isSelected(), position);
        } else {
            mAdapter.setSessionRefundSelected(!sessionDay.isSelected(), position);
        }
    }

    /**
     * Inverts the tapped day's cancellation flag, reading isCancelRequested as its current state.
     */
    @Override
    public void onSessionCancellationClicked(SessionDay sessionDay, int position) {
        if (isGroupSession) {
            mAdapter.setGroupSessionCancelSelected(!sessionDay.isCancelRequested(), position);
        } else {
            mAdapter.setSessionCancelSelected(!sessionDay.isCancelRequested(), position);
        }
    }

    /**
     * Inverts the tapped module's refund selection, reading isAddedInCart as its current state.
     */
    @Override
    public void onCourseRefundClicked(Modules module, int position) {
        mAdapter.setModuleSelected(!module.isAddedInCart(), position);
    }
}
