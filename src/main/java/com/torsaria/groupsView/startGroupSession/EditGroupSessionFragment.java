/*
 * Edits an existing group session: the group and session ids arrive as fragment arguments, the
 * MyGroup passed to setSessionDetail supplies the current values, and StartGroupSessionViewModel
 * loads the price list and session meta that fill the spinners. Each spinner is backed by a list
 * field that is cleared and refilled in place, so adapters created once in getLiveData see later
 * data after notifyDataSetChanged. Spinner listeners copy each choice into a string field, and
 * createCourse validates those fields, converts the times to GMT and sends them to
 * editSessionForGroup. Several selections are posted with a 200 or 500 ms delay so that they land
 * after listeners triggered by earlier selections have reset dependent spinners.
 */
package com.torsaria.groupsView.startGroupSession;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.common.MultiSelectRowItemFragment;
import com.torsaria.common.adapters.AddEditImagesAdapter;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.adapters.SpinnerSessionDurationDropdownAdapter;
import com.torsaria.common.adapters.SpinnerSessionPriceDropdownAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.courseAndSessionView.sessionsView.addSession.AddSessionViewModel;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionMeta;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;
import com.torsaria.databinding.StartGroupSessionFragmentBinding;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.groupsView.viewGroup.ViewGroupAdapter;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.DatabaseHandler;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditGroupSessionFragment extends Fragment implements AddSessionViewModel.SessionAddCallback, MultiSelectRowItemFragment.MultiSelectRowItemCallback {

    /**
     * Passed as the tag argument when the day and date picker sheet is opened from btnDate.
     */
    private String TAG = getClass().getSimpleName();

    private StartGroupSessionFragmentBinding binding;
    private SharedPrefsHandler prefs;

    private AddEditImagesAdapter adapter;
    private int GALLERY = 2, CAMERA = 3;
    private String currentPhotoPath;
    private List<String> imagesList = new ArrayList<>();
    /**
     * Current spinner choices kept as strings; fromHour and fromMin start at "00", and their
     * listeners put "00" back when nothing is selected, so the start time is never empty.
     */
    private String currency = "",sessionType = "",sessionPrice = "",  fromHour = "00",fromMin = "00",toHour = "00", toMin = "00";

    private StartGroupSessionViewModel viewModel;
    /**
     * startDate and endDate are parsed as yyyy-MM-dd elsewhere in this class, and selectedDays is
     * a comma-separated string; all three come from setSessionData or onMultiSelectButtonClick,
     * and createCourse refuses to submit while any is empty.
     */
    private String startDate = "",endDate = "",selectedDays = "";
    /**
     * Compared with SessionDuration.getDuration() to pick the duration spinner position, and split
     * on ":" in createCourse to build the end time.
     */
    private String sessionDuration = "";
    /**
     * Read from the arguments in onCreateView and sent unchanged with the edit request.
     */
    private String groupId = "", groupSessionId = "";

    /**
     * Holds the name of the selected RowItem, or the session's max participants as text while the
     * form is being prefilled.
     */
    private String activeStreams = "";

    /**
     * These lists are the backing data of the spinner adapters; they are only ever cleared and
     * refilled, never reassigned, so every adapter keeps pointing at the live list.
     */
    private List<String> currenciesList = new ArrayList<>();
    private List<String> sessionTypeList = new ArrayList<>();
    private List<SessionDuration> sessionDurationList = new ArrayList<>();
    private List<RowItem> activeStreamsList = new ArrayList<RowItem>();
    private List<SessionPrice> priceList = new ArrayList<>();

    private SpinnerStringDropdownAdapter spinnerStringDropdownAdapter;
    private SpinnerStringDropdownAdapter sessionTypeSpinnerAdapter;
    private SpinnerRowItemDropdownAdapter sessionActiveStreamSpinnerAdapter;
    private SpinnerSessionDurationDropdownAdapter sessionDurationSpinnerAdapter;
    private SpinnerSessionPriceDropdownAdapter spinnerFullPriceAdapter;

    private CustomDialog dialog;
    private MyGroup groupDetail;
    private DatabaseHandler dbHandler;

    private ViewGroupAdapter.ViewGroupAdapterCallback viewGroupAdapterCallback;

    /**
     * hour24List and min60List are replaced in setDateTimeSpinners by the full hour and minute
     * arrays from resources and serve as reference lists; the spinners display sortedFromHour and
     * sortedFromMin, which are rebuilt from them.
     */
    private List<String> hour24List = new ArrayList<>();
    private List<String> min60List = new ArrayList<>();
    private List<String> sortedFromHour = new ArrayList<>();
    private List<String> sortedFromMin = new ArrayList<>();
    private List<String> sortedHourList = new ArrayList<>();
    /**
     * Earliest hour allowed when the start date is today, otherwise empty; updateToHour compares
     * fromHour with it to decide whether the minute list must stay trimmed.
     */
    private String selectedHourValue = "";
    /**
     * Index of "INR" in currenciesList; it stays 0 when the list has no such entry.
     */
    private int defaultCurrency = 0;

    private SpinnerStringDropdownAdapter hourFromSpinnerAdapter;
    private SpinnerStringDropdownAdapter minFromSpinnerAdapter;

    private boolean resetHour = false, resetMin = false;

    /**
     * The two ids are stored as arguments so that onCreateView can read them back.
     */
    public static Fragment newInstance(String groupId, String groupSessionId) {

        Fragment frag = new EditGroupSessionFragment();

        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("groupSessionId", groupSessionId);

        frag.setArguments(bundle);

        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Setting this fragment as lifecycle owner lets bound LiveData expressions in the layout
        // update while the view exists.
        binding = DataBindingUtil.inflate(inflater, R.layout.start_group_session_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            groupSessionId = bundle.getString("groupSessionId");
        }else {
            // Without arguments both ids fall back to "00", and that value is what an edit request
            // would send.
            groupId = "00";
            groupSessionId = "00";
        }

        prefs = new SharedPrefsHandler(getActivity());
        dbHandler = new DatabaseHandler(getActivity());

        // initView reads groupDetail, so setSessionDetail has to run before the view is created
        // for the session name and the admin or fee layout choice to take effect here.
        initView();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * The stored callback is invoked by createCourse after a successful edit, so it has to be set
     * before the user submits.
     */
    public void setViewGroupCallback(ViewGroupAdapter.ViewGroupAdapterCallback callback) {
        this.viewGroupAdapterCallback = callback;
    }

    /**
     * For admin-created groups the duration and active-stream choices come from the group itself;
     * for other groups the durations are taken later from the selected price. The lists are
     * refilled in place without notifying, and the admin branch of the price observer calls
     * notifyDataSetChanged later.
     */
    public void setSessionDetail(MyGroup data) {
        this.groupDetail = data;
        if (groupDetail != null && groupDetail.isCreatedByAdmin()) {
            // Set Session Duration Data
            sessionDurationList.clear();
            sessionDurationList.addAll(groupDetail.getSessionDuration());

            // Set Active Stream
            activeStreamsList.clear();
            activeStreamsList.addAll(groupDetail.getActiveStreams());

        }
    }

    private void initView() {
        // The layout is shared with session creation, so the heading and button texts are switched
        // to the edit wording.
        binding.txtHeading.setText(getResources().getString(R.string.edit_live_session));
        binding.btnAddSession.setText(getResources().getString(R.string.edit_session));

        // Each of these strings ends with a marker character that setTextHintColor turns red.
        setTextHintColor(binding.txtSessionTitle, getResources().getString(R.string.enter_session_title_mandatory));
        setTextHintColor(binding.txtTypeTitle, getResources().getString(R.string.select_session_type_mandatory));
        setTextHintColor(binding.txtHourTitle, getResources().getString(R.string.from_mandatory));

        if (groupDetail != null) {
            if (groupDetail.getSession() != null) {
                binding.edtSessionName.setText(groupDetail.getSession().getName());
            }

            // Admin-created groups show the active stream selector and hide the fee section; all
            // other groups show fees and hide streams.
            if (groupDetail.isCreatedByAdmin()) {
                binding.layoutActiveStreams.setVisibility(View.VISIBLE);
                binding.layoutSessionFees.setVisibility(View.GONE);
            }else {
                binding.layoutActiveStreams.setVisibility(View.GONE);
                binding.layoutSessionFees.setVisibility(View.VISIBLE);
            }
        }

        // Starts the data loading and builds every spinner; the views must already be bound at
        // this point.
        getLiveData();
    }

    private void setClickListeners() {
        // Each tap plays the button animation and then validates and submits the form through
        // createCourse.
        binding.btnAddSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                createCourse();
            }
        });

        // A tap on the area around the form closes this screen by popping the back stack; the
        // container listener below keeps taps inside the form from reaching this handler.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        // Consume clicks on the container so they don't reach the parent layout
        binding.layoutSessionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Opens the multi-select sheet with the current dates and days and this fragment as
        // callback, so the result comes back through onMultiSelectButtonClick;
        // preventMultipleClicks keeps a quick double tap from adding the sheet twice.
        binding.btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);

                Fragment bottomSheetFragment = MultiSelectRowItemFragment.newInstance(TAG,
                        startDate,
                        endDate,
                        selectedDays,
                        false,
                        EditGroupSessionFragment.this);
                // The sheet goes into the activity's R.id.container with a back stack entry, so
                // Back or popBackStack removes it and leaves this fragment in place.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, bottomSheetFragment)
                        .addToBackStack(bottomSheetFragment.getClass().getSimpleName())
                        .commit();
            }
        });
    }

    private void getLiveData() {
        // The ViewModel is scoped to this fragment, so it survives configuration changes while the
        // fragment stays alive.
        viewModel = ViewModelProviders.of(this).get(StartGroupSessionViewModel.class);

        // Runs whenever the price list changes. It refreshes priceList and then prefills price,
        // duration and stream spinners from groupDetail, with a separate path for admin-created
        // groups.
        viewModel.sessionPriceMetaLiveData.observe(getViewLifecycleOwner(), new Observer<List<SessionPrice>>() {
            @Override
            public void onChanged(List<SessionPrice> sessionPrices) {
                if (sessionPrices != null) {
                    priceList.clear();
                    priceList.addAll(sessionPrices);
                    spinnerFullPriceAdapter.notifyDataSetChanged();

                    if (groupDetail != null) {
                        if (!groupDetail.isCreatedByAdmin()) {
                            if (groupDetail.getSession() != null) {

                                // The stored duration is parsed as hh:mm:ss and reduced by
                                // getMinutesFromDate to the string form that the SessionDuration
                                // entries are compared against.
                                Date date = CommonUtils.getDateFromString(groupDetail.getSession().getDuration(), "hh:mm:ss");
                                sessionDuration = CommonUtils.getMinutesFromDate(date);

                                // Both positions default to 0, so an empty price list, an unknown
                                // price id or an unmatched duration all select the first entry.
                                int selectedPosition = 0;
                                int selectedDurationPos = 0;

                                if (priceList.size() > 0) {
                                    sessionDurationList.clear();
                                    for (int i = 0; i < priceList.size(); i++) {
                                        // The session's price id is matched case-insensitively; on
                                        // a match the durations of that price become the duration
                                        // choices, and with no match sessionDurationList stays
                                        // empty after the clear above.
                                        if (groupDetail.getSession().getPrice().getId().equalsIgnoreCase(priceList.get(i).getId())) {
                                            selectedPosition = i;
                                            sessionDurationList.addAll(priceList.get(i).getDuration());
                                            break;
                                        }
                                    }

                                    // An empty duration skips the search and leaves the duration
                                    // position at 0.
                                    if (sessionDuration.trim().length() > 0) {
                                        for (int i = 0; i < sessionDurationList.size(); i++) {
                                            if (sessionDuration.equalsIgnoreCase(sessionDurationList.get(i).getDuration())) {
                                                selectedDurationPos = i;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Selecting the price fires the price listener, which refills
                                // sessionDurationList and resets sessionDuration to its first
                                // entry; the duration selection is posted 200 ms later so it lands
                                // after that reset.
                                binding.spnPrice.setSelection(selectedPosition);
                                int finalSelectedDurationPos = selectedDurationPos;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.spnDuration.setSelection(finalSelectedDurationPos);
                                    }
                                }, 200);
                            }
                        }else if (groupDetail.getSession() != null){
                            // Admin groups already filled these lists in setSessionDetail, so the
                            // adapters only need a refresh before the positions are chosen.
                            sessionDurationSpinnerAdapter.notifyDataSetChanged();
                            sessionActiveStreamSpinnerAdapter.notifyDataSetChanged();

                            // Defaults to the first price and the first duration; these values
                            // stay if the delayed matching below finds nothing or throws.
                            if (priceList.size() > 0) {
                                sessionPrice = priceList.get(0).getId();
                            }

                            if(sessionDurationList.size() > 0) {
                                sessionDuration = sessionDurationList.get(0).getDuration().trim();
                            }

                            // Deferred so the selection is applied after the adapters update.
                            // Any exception is logged and the defaults chosen above remain.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Max participants is turned into text so that it can be
                                        // compared with the RowItem names in the stream list.
                                        activeStreams = groupDetail.getSession().getMaxParticipants() + "";
                                        Date date = CommonUtils.getDateFromString(groupDetail.getSession().getDuration(), "hh:mm:ss");
                                        sessionDuration = CommonUtils.getMinutesFromDate(date);

                                        for (int i = 0; i < sessionDurationList.size(); i++) {
                                            if (sessionDuration.equalsIgnoreCase(sessionDurationList.get(i).getDuration())) {
                                                binding.spnDuration.setSelection(i);
                                                break;
                                            }
                                        }

                                        for (int i = 0; i < activeStreamsList.size(); i++) {
                                            if (activeStreams.equalsIgnoreCase(activeStreamsList.get(i).getName())) {
                                                binding.spnActiveStreams.setSelection(i);
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(e.getMessage());
                                    }
                                }
                            }, 200);
                        }
                    }
                }
            }
        });

        // getSessionMeta runs on success and on error alike, so the currency and type spinners and
        // the session prefill do not depend on prices loading.
        viewModel.getAvailableSessionPrices(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {}

            @Override
            public void onError(String msg) {
                getSessionMeta();
            }

            @Override
            public void onSuccess() {
                getSessionMeta();
            }
        });

        // The adapters are created here, right after the price request is started; the observers
        // above use them once data arrives.
        setCurrencySpinner();
        setSessionTypeSpinner();
        setSessionDurationSpinner();
        setDateTimeSpinners();
        setActiveStreams();
    }

    /**
     * Each meta update refills currencies and session types, then selects the default currency and
     * prefills the form; setSessionData needs sessionTypeList filled because it picks the type by
     * position.
     */
    private void getSessionMeta() {
        viewModel.getSessionLiveDataList().observe(getViewLifecycleOwner(), new Observer<SessionMeta>() {
            @Override
            public void onChanged(SessionMeta sessionMeta) {
                if (sessionMeta != null) {

                    currenciesList.clear();
                    currenciesList.addAll(sessionMeta.getCurrencyList());
                    spinnerStringDropdownAdapter.notifyDataSetChanged();

                    sessionTypeList.clear();
                    sessionTypeList.addAll(sessionMeta.getSessionTypeList());
                    sessionTypeSpinnerAdapter.notifyDataSetChanged();

                    setDefaultSpinnerValues();
                    setSessionData();
                }
            }
        });
    }

    /**
     * Searches case-insensitively for "INR" and keeps its index and name; if none is found,
     * defaultCurrency and currency keep their previous values.
     */
    private void setDefaultSpinnerValues() {
        // Set default currency as INR
        for (int i = 0; i < currenciesList.size(); i ++) {
            if (currenciesList.get(i).equalsIgnoreCase("INR")) {
                defaultCurrency = i;
                currency = currenciesList.get(i);
                break;
            }
        }

        // A position outside the adapter's range is caught and logged instead of stopping the
        // prefill.
        try {
            binding.spnCurrency.setSelection(defaultCurrency);
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Copies name, days, dates, type and start time from the group's session into the form and the
     * matching fields.
     */
    private void setSessionData() {
        if (groupDetail != null && groupDetail.getSession() != null) {
            // Set Session Name
            binding.edtSessionName.setText(groupDetail.getSession().getName());

            // Set Session Days
            if (groupDetail.getSession().getAllSessionDays() != null) {
                // Seven or more comma-separated entries are shown as the all-days label; for
                // example two days are shown as the joined list itself.
                selectedDays = CommonUtils.getCommaSeparatedStringFromList(groupDetail.getSession().getAllSessionDays());
                if (selectedDays.split(",").length >= 7) {
                    binding.btnDate.setText(getResources().getString(R.string.all_days));
                }else {
                    binding.btnDate.setText(selectedDays);
                }
            }

            // Set Start and End Date
            startDate = groupDetail.getSession().getStartDate();
            endDate = groupDetail.getSession().getEndDate();

            // Set Session Type
            if (groupDetail.getSession().getType().equalsIgnoreCase("Audio")) {
                binding.spnSessionType.setSelection(0);
            }else {
                binding.spnSessionType.setSelection(1);
            }

            // Set Session Start Time
            String dateFormat = "yyyy-MM-dd HH:mm";
            // A fromTime with three parts, such as "10:30:00", switches the parse format to
            // include seconds; "10:30" keeps HH:mm.
            if (groupDetail.getSession().getFromTime().split(":").length > 2) {
                dateFormat = "yyyy-MM-dd HH:mm:ss";
            }
            // Start date plus fromTime is converted from GMT to local time and then reduced to
            // HH:mm, so a result of "16:05" yields fromHour "16" and fromMin "05".
            String localStartDate = CommonUtils.convertGMTtoLocalDate(groupDetail.getSession().getStartDate() + " " + groupDetail.getSession().getFromTime(), dateFormat, dateFormat);
            localStartDate = CommonUtils.changeDateFormat(localStartDate, dateFormat, "HH:mm");
            String[] localTimeArray = localStartDate.split(":");

            int selectedHourPos = 0;
            int selectedMinuntePos = 0;

            if (localTimeArray.length > 1) {
                this.fromHour = localTimeArray[0];
                this.fromMin = localTimeArray[1];

                // Hour and minute are found by exact string equality with the HH and mm output, so
                // an entry written differently in the resource arrays is not found and position 0
                // is kept.
                for (int i = 0; i < hour24List.size(); i++) {
                    if (hour24List.get(i).equals(localTimeArray[0])) {
                        selectedHourPos = i;
                        break;
                    }
                }

                for (int i = 0; i < min60List.size(); i++) {
                    if (min60List.get(i).equals(localTimeArray[1])) {
                        selectedMinuntePos = i;
                        break;
                    }
                }
            }

            // Selecting the hour fires its listener, which calls updateToHour and may reset the
            // minute spinner to position 0; the minute selection is posted 500 ms later so it is
            // applied after that reset.
            binding.spnFromHour.setSelection(selectedHourPos);

            int finalSelectedMinuntePos = selectedMinuntePos;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.spnFromMin.setSelection(finalSelectedMinuntePos);
                }
            }, 500);
        }
    }

    private void setCurrencySpinner() {
        // The price adapter is created here because it belongs with currency: the currency
        // listener switches its display through updateCurrency.
        spinnerFullPriceAdapter = new SpinnerSessionPriceDropdownAdapter(getActivity(), R.layout.item_register_country_state, true, priceList);
        binding.spnPrice.setAdapter(spinnerFullPriceAdapter);

        spinnerStringDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, currenciesList);
        binding.spnCurrency.setAdapter(spinnerStringDropdownAdapter);

        // An INR selection makes the price adapter show its INR form and any other currency its
        // non-INR form; an empty entry leaves currency unchanged.
        binding.spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedCurrency = (String) parent.getSelectedItem();
                if (selectedCurrency.trim().length() > 0) {
                    currency = selectedCurrency.trim();

                    if (currency.equalsIgnoreCase("INR")) {
                        spinnerFullPriceAdapter.updateCurrency(true);
                    }else {
                        spinnerFullPriceAdapter.updateCurrency(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                currency = "";
            }
        });

        // sessionPrice holds the id of the selected price, and createCourse will not submit while
        // it is empty.
        binding.spnPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // For groups not created by an admin, changing the price replaces the duration
                // choices with that price's durations and defaults sessionDuration to the first
                // one. When the list is empty, sessionDuration keeps its old value.
                SessionPrice selectedCurrency = (SessionPrice) parent.getSelectedItem();
                if (selectedCurrency.getId().trim().length() > 0) {
                    sessionPrice = selectedCurrency.getId();

                    // Admin groups keep the durations taken from the group, so only the price id
                    // is recorded.
                    if (groupDetail != null && groupDetail.isCreatedByAdmin()) {
                        return;
                    }

                    sessionDurationList.clear();

                    // The guard covers a position beyond the current price list, in which case the
                    // duration list is left empty.
                    if (priceList.size() > pos) {
                        sessionDurationList.addAll(priceList.get(pos).getDuration());
                        sessionDurationSpinnerAdapter.notifyDataSetChanged();

                        if(sessionDurationList.size() > 0) {
                            sessionDuration = sessionDurationList.get(0).getDuration().trim();
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                sessionPrice = "";
            }
        });
    }

    /**
     * The trimmed type name is sent as sessionType; empty entries are ignored and a cleared
     * selection stores "".
     */
    private void setSessionTypeSpinner() {
        sessionTypeSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sessionTypeList);
        binding.spnSessionType.setAdapter(sessionTypeSpinnerAdapter);

        binding.spnSessionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedCurrency = (String) parent.getSelectedItem();
                if (selectedCurrency.trim().length() > 0) {
                    sessionType = selectedCurrency.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                sessionType = "";
            }
        });
    }

    /**
     * sessionDuration takes the trimmed duration string of the chosen entry; the list behind this
     * adapter is replaced by the price listener or by the group data.
     */
    private void setSessionDurationSpinner() {
        sessionDurationSpinnerAdapter = new SpinnerSessionDurationDropdownAdapter(getActivity(), R.layout.item_register_country_state, true, sessionDurationList);
        binding.spnDuration.setAdapter(sessionDurationSpinnerAdapter);

        binding.spnDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                SessionDuration selectedCurrency = (SessionDuration) parent.getSelectedItem();
                if (selectedCurrency.getDuration().trim().length() > 0) {
                    sessionDuration = selectedCurrency.getDuration().trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                sessionDuration = "";
            }
        });
    }

    /**
     * Stores the RowItem name untrimmed, although the emptiness check trims it; the value is sent
     * as activeStreams with the edit.
     */
    private void setActiveStreams() {
        sessionActiveStreamSpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, activeStreamsList);
        binding.spnActiveStreams.setAdapter(sessionActiveStreamSpinnerAdapter);

        binding.spnActiveStreams.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                RowItem selectedCurrency = (RowItem) parent.getSelectedItem();
                if (selectedCurrency.getName().trim().length() > 0) {
                    activeStreams = selectedCurrency.getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                activeStreams = "";
            }
        });
    }

    /**
     * Loads the full hour and minute arrays from resources and copies them into the lists the
     * spinners show, so those lists can later be trimmed for today and restored without reloading.
     */
    private void setDateTimeSpinners() {
        hour24List = Arrays.asList(getResources().getStringArray(R.array.time_24_hours));
        min60List = Arrays.asList(getResources().getStringArray(R.array.time_60_min));

        sortedFromHour.clear();
        sortedFromMin.clear();
        sortedFromHour.addAll(hour24List);
        sortedFromMin.addAll(min60List);

        hourFromSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sortedFromHour);
        binding.spnFromHour.setAdapter(hourFromSpinnerAdapter);

        // A new hour updates fromHour and then calls updateToHour, which decides whether the
        // minute choices stay limited.
        binding.spnFromHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedCurrency = (String) parent.getSelectedItem();
                if (selectedCurrency.trim().length() > 0) {
                    fromHour = selectedCurrency.trim();
                    updateToHour();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                fromHour = "00";
            }
        });

        minFromSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sortedFromMin);
        binding.spnFromMin.setAdapter(minFromSpinnerAdapter);

        binding.spnFromMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedCurrency = (String) parent.getSelectedItem();
                if (selectedCurrency.trim().length() > 0) {
                    fromMin = selectedCurrency.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                fromMin = "00";
            }
        });
    }

    /**
     * A start date of today limits the choices to times at least an hour ahead; any other date, or
     * one that cannot be parsed, restores the full hour and minute lists and selects their first
     * entries.
     */
    private void updateDateForSpinner(String date) {
        Date selectedDate = CommonUtils.getDateFromString(date, "yyyy-MM-dd");

        if (selectedDate != null && CommonUtils.isToday(selectedDate)) {
            updateFromSpinner();
        }else {
            selectedHourValue = "";
            sortedFromHour.clear();
            sortedFromMin.clear();
            sortedFromHour.addAll(hour24List);
            sortedFromMin.addAll(min60List);

            hourFromSpinnerAdapter.notifyDataSetChanged();
            minFromSpinnerAdapter.notifyDataSetChanged();

            binding.spnFromHour.setSelection(0);

            binding.spnFromMin.setSelection(0);

            // The fields are set directly because the selection listeners run later and the fields
            // must already match the lists.
            fromHour = sortedFromHour.get(0);
            fromMin = sortedFromMin.get(0);
        }
    }

    /**
     * When the start date is today and the chosen hour equals the earliest allowed hour, the
     * trimmed lists are rebuilt; for a later hour every minute is allowed, so the full minute list
     * returns with its first entry selected.
     */
    private void updateToHour() {
        sortedHourList.clear();
        if (selectedHourValue.trim().length() > 0 && fromHour.equalsIgnoreCase(selectedHourValue)) {
            updateFromSpinner();
        }else {
            sortedFromMin.clear();
            sortedFromMin.addAll(min60List);

            minFromSpinnerAdapter.notifyDataSetChanged();

            binding.spnFromMin.setSelection(0);

            fromMin = sortedFromMin.get(0);
        }

        // sortedHourList collects every displayed hour not earlier than fromHour; for fromHour
        // "14" it keeps "14" and all later hours in sortedFromHour.
        for (int i = 0; i < sortedFromHour.size(); i ++) {
            if (Integer.parseInt(fromHour) <= Integer.parseInt(sortedFromHour.get(i))) {
                sortedHourList.add(sortedFromHour.get(i));
            }
        }
    }

    /**
     * The earliest start is now plus one hour when startDate is today, and 00:00 otherwise. Hours
     * at or after that hour and minutes strictly after that minute are kept; for example 13:40 now
     * gives 14:40, so hours from 14 and minutes from 41 are shown.
     */
    private void updateFromSpinner() {
        Date selectedDate = CommonUtils.getDateFromString(startDate, "yyyy-MM-dd");
        String selectedHour = "00";
        String selectedMin = "00";
        if (selectedDate != null && CommonUtils.isToday(selectedDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Adding an hour after 23:00 moves the time to the next day, for example 23:30 becomes
            // 00:30, so every hour is kept.
            calendar.add(Calendar.HOUR_OF_DAY, 1);

            String selectedTime = CommonUtils.getDateStringWithFormat(calendar.getTime(), "HH:mm");
            String[] strings = selectedTime.split(":");

            selectedHour = strings[0];
            selectedMin = strings[1];

            selectedHourValue = selectedHour;
        }else {
            selectedHourValue = "";
        }

        sortedFromHour.clear();
        sortedFromMin.clear();
        sortedHourList.clear();

        int selectedHourInt = Integer.parseInt(selectedHour);
        int selectedHourMin = Integer.parseInt(selectedMin);

        // Minute 59 would leave no later minute, so the cutoff moves to minute 0 of the next hour:
        // 15:59 becomes 16:00, and 23:59 wraps to 00:00.
        if (selectedHourMin == 59) {
            if (selectedHourInt == 23) {
                selectedHourInt = 0;
                selectedHourMin = 0;
            }else {
                selectedHourInt = selectedHourInt + 1;
                selectedHourMin = 0;
            }
        }

        for (int i = 0; i < hour24List.size(); i ++) {
            if (Integer.parseInt(hour24List.get(i)) >= selectedHourInt) {
                sortedFromHour.add(hour24List.get(i));
                sortedHourList.add(hour24List.get(i));
            }
        }

        for (int j = 0; j < min60List.size(); j ++) {
            // The comparison is strict, so the cutoff minute itself is excluded, and with a 00:00
            // cutoff only minutes above 0 remain.
            if (Integer.parseInt(min60List.get(j)) > selectedHourMin) {
                sortedFromMin.add(min60List.get(j));
            }
        }

        hourFromSpinnerAdapter.notifyDataSetChanged();
        minFromSpinnerAdapter.notifyDataSetChanged();

        binding.spnFromHour.setSelection(0);

        binding.spnFromMin.setSelection(0);

        // Reads the first entries of the trimmed lists and stores them as the current start time,
        // matching the selections made just above.
        fromHour = sortedFromHour.get(0);
        fromMin = sortedFromMin.get(0);
    }

    /**
     * Checks run in order and stop at the first failure: name, days, date range, then price. Only
     * when all pass are the start and end times built and the edit request sent.
     */
    private void createCourse() {
        if (TextUtils.isEmpty(binding.edtSessionName.getText())) {
            binding.edtSessionName.setError(getString(R.string.required_field));
            binding.edtSessionName.requestFocus();
        } else if (selectedDays.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_day, Toast.LENGTH_SHORT).show();
        } else if (startDate.isEmpty() || endDate.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_select_start_end_date, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(sessionPrice)) {
            Toast.makeText(getActivity(), R.string.please_select_price, Toast.LENGTH_SHORT).show();
        }else{

            // The start time is built from the spinner fields, for example "09" and "30" give
            // "09:30".
            String formattedStarttime = fromHour +":"+ fromMin;
            Date strDate = CommonUtils.getDateFromString(formattedStarttime, "HH:mm");

            // A duration with fewer than three parts gets an "00:" hour prefix before being parsed
            // as HH:mm:ss, so "45:00" becomes "00:45:00" and "01:00:00" is used unchanged.
            String[] durationTimeArray = sessionDuration.split(":");
            String formattedEndTime = sessionDuration;
            if (durationTimeArray.length > 2) {
                formattedEndTime = sessionDuration;
            }else {
                formattedEndTime = "00:" + sessionDuration;
            }

            Date endDate = CommonUtils.getDateFromString(formattedEndTime, "HH:mm:ss");
            // The end time is the duration combined with the start time through addTimeToDate and
            // formatted as HH:mm.
            Date date = CommonUtils.addTimeToDate(endDate, strDate);
            String endTime = CommonUtils.getDateStringWithFormat(date, "HH:mm");

            CommonUtils.getDateFromString(formattedEndTime, "HH:mm");

            // The value sent as duration is the first colon-separated part when there are several:
            // "45:00" sends "45" and "01:00:00" sends "01"; a value without a colon is sent whole.
            String duration = sessionDuration;

            if (durationTimeArray.length > 1) {
                duration = durationTimeArray[0];
            }

            // The local Date named endDate hides the field, so this.endDate is written out here.
            // The start time is paired with the start date, the end time with the end date, and
            // each is converted to GMT as HH:mm.
            String convertFromDate = CommonUtils.convertDateToGMT(this.startDate + " " + formattedStarttime, "yyyy-MM-dd HH:mm","HH:mm");
            String convertToDate = CommonUtils.convertDateToGMT(this.endDate +" " + endTime, "yyyy-MM-dd HH:mm","HH:mm");

            // Edit group session Api Call
            viewModel.editSessionForGroup(binding.edtSessionName.getText().toString().trim(),
                    sessionType,
                    duration,
                    sessionPrice,
                    currency,
                    convertFromDate,
                    convertToDate,
                    this.startDate,
                    this.endDate,
                    groupId,
                    groupSessionId,
                    selectedDays,
                    activeStreams,
                    new CustomProgressDialog.ProgressDialogHandler() {
                        // Both outcomes close the progress dialog and leave the screen; only
                        // success notifies the group callback, so the list can reload.
                        @Override
                        public void onShowProgress() {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String msg) {
                            CommonUtils.hideProgressDialog();
                            getFragmentManager().popBackStack();
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.hideProgressDialog();
                            getFragmentManager().popBackStack();
                            viewGroupAdapterCallback.onNewGroupSessionCreated();
                        }
                    });
        }
    }

    /**
     * Limits the choice to today up to seven days ahead. DatePicker months are zero-based, hence
     * the +1, and the text is not zero-padded, so the fifth day of the third month gives "5-3-"
     * followed by the year.
     */
    private void setStartDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear + 1, dayOfMonth);
                String dateDisplay = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                binding.btnDate.setText(dateDisplay);
                startDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                // Picking a start date re-filters the time spinners, since a date of today removes
                // times less than an hour away.
                updateDateForSpinner(startDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        newCalendar.set(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH) + 7);
        datePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();

    }

    //====================================================================
    // SESSION ADD CALLBACK
    //====================================================================
    @Override
    public void onSessionAdded() {
        // Callback from AddSessionViewModel.SessionAddCallback; it closes the progress dialog and
        // this screen.
        CommonUtils.hideProgressDialog();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onErrorAddingSession() {
        // On failure only the progress dialog closes, so the form stays open with the user's
        // values.
        CommonUtils.hideProgressDialog();
    }

    @Override
    public void onMultiSelectButtonClick(String days, int count, String from, String to, String recyclerViewTag) {
        LogUtil.d("Days: "+days);
        selectedDays = days;
        startDate = from;
        endDate = to;

        updateDateForSpinner(startDate);

        if (count >= 7) {
            binding.btnDate.setText(getResources().getText(R.string.all_days));
        }else {
            binding.btnDate.setText(days);
        }
    }

    /**
     * Colors only the last character red to mark the field as mandatory; str must not be empty,
     * because the span begins at str.length() - 1.
     */
    private void setTextHintColor(TextView textView, String str) {
        Spannable spannable = new SpannableString(str);
        spannable.setSpan(
                new ForegroundColorSpan(Color.RED),
                str.length() - 1,
                str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        textView.setText(spannable);
    }
}
