/*
 * A form for scheduling a live session inside a group, shown as a fragment that pops itself off
 * the back stack when it is done or dismissed. Spinner adapters are built over field lists, and
 * the view model fills those lists: first the available prices, then the currencies and session
 * types. Spinner listeners and the multi-select day/date picker write the user's choices into
 * string fields. createCourse checks those fields, works out start and end times, converts them to
 * GMT and hands everything to the view model. Closed groups show an active-streams picker instead
 * of fees, and their durations come from setClosedGroupDuration.
 */
package com.torsaria.groupsView.startGroupSession;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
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

public class StartGroupSessionFragment extends Fragment implements AddSessionViewModel.SessionAddCallback, MultiSelectRowItemFragment.MultiSelectRowItemCallback {

    /**
     * Passed to MultiSelectRowItemFragment as the caller's identifier when the day/date picker is
     * opened.
     */
    private String TAG = getClass().getSimpleName();


    private StartGroupSessionFragmentBinding binding;
    private StartGroupSessionViewModel viewModel;

    private int GALLERY = 2, CAMERA = 3;

    private String currentPhotoPath;
    private AddEditImagesAdapter adapter;

    private List<String> imagesList = new ArrayList<>();

    /**
     * Current form choices kept as plain strings. The spinner listeners and picker callbacks
     * overwrite them, and createCourse reads them when the form is submitted.
     */
    private String currency = "";
    private String sessionType = "";
    private String sessionPrice = "";
    /**
     * Two-digit hour and minute strings. updateToHour and updateFromSpinner parse them with
     * Integer.parseInt, so they must stay numeric.
     */
    private String fromHour = "00";
    private String fromMin = "00";

    private String toHour = "00";
    private String toMin = "00";

    /**
     * Dates in yyyy-MM-dd form as returned by the multi-select picker. An empty value means
     * nothing was picked, and createCourse then refuses to submit.
     */
    private String startDate = "";
    private String endDate = "";
    private String selectedDays = "";
    private String sessionDuration = "";
    private String activeStreams = "";

    /**
     * Of the two ids, only groupId is sent to createSessionForGroup. Both fall back to "00" when
     * the fragment has no arguments.
     */
    private String groupId = "";
    private String groupUniqueId = "";
    private boolean isGroupOwner = false;
    /**
     * Chooses between the active-streams and fees layouts. When false, the earliest start time for
     * today is pushed one hour past now.
     */
    private boolean isClosedGroup = false;

    private DatabaseHandler dbHandler;
    private SharedPrefsHandler prefs;
    /**
     * Static, so it is shared by every instance and holds whatever the most recent newInstance
     * call passed in. It is kept outside the Bundle and is only notified after a session is
     * created successfully.
     */
    private static ViewGroupAdapter.ViewGroupAdapterCallback viewGroupAdapterCallback;

    /**
     * Each list is handed to its spinner adapter once, at construction. After that the code clears
     * and refills the list in place and then calls notifyDataSetChanged; it never reassigns the
     * field.
     */
    private List<String> currenciesList = new ArrayList<>();
    private List<String> sessionTypeList = new ArrayList<>();
    private List<SessionDuration> sessionDurationList = new ArrayList<>();
    private List<RowItem> activeStreamsList = new ArrayList<>();
    private List<SessionPrice> priceList = new ArrayList<>();

    private SpinnerStringDropdownAdapter spinnerStringDropdownAdapter;
    private SpinnerStringDropdownAdapter sessionTypeSpinnerAdapter;

    private SpinnerRowItemDropdownAdapter sessionActiveStreamSpinnerAdapter;
    private SpinnerSessionDurationDropdownAdapter sessionDurationSpinnerAdapter;
    private SpinnerStringDropdownAdapter hourFromSpinnerAdapter;
    private SpinnerStringDropdownAdapter minFromSpinnerAdapter;
    private SpinnerSessionPriceDropdownAdapter spinnerFullPriceAdapter;

    /**
     * Full hour and minute lists loaded from resources in setDateTimeSpinners. They are only read
     * afterwards, as the source for rebuilding the filtered lists.
     */
    private List<String> hour24List = new ArrayList<>();
    private List<String> min60List = new ArrayList<>();

    /**
     * sortedFromHour and sortedFromMin back the from-hour and from-minute spinners and are trimmed
     * when the start date is today. sortedHourList collects the hours at or after the chosen start
     * hour.
     */
    private List<String> sortedFromHour = new ArrayList<>();
    private List<String> sortedFromMin = new ArrayList<>();
    private List<String> sortedHourList = new ArrayList<>();

    private CustomDialog dialog;
    /**
     * The first hour allowed today, as set by updateFromSpinner. It is empty when the start date
     * is not today. updateToHour compares against it to decide whether the minutes must also be
     * restricted.
     */
    private String selectedHourValue = "";

    /**
     * Index of "INR" in currenciesList. It stays 0 when that currency is missing.
     */
    private int defaultCurrency = 0;
    private boolean resetHour = false, resetMin = false;

    /**
     * Group data travels in the argument Bundle so it can be read in onCreateView. The callback
     * cannot go in a Bundle, so it is stored in the static field.
     */
    public static Fragment newInstance(String groupId,
                                       String groupUniqueId,
                                       boolean isGroupOwner,
                                       boolean isClosedGroup,
                                       ViewGroupAdapter.ViewGroupAdapterCallback viewGroupAdapterCallback) {
        Fragment fragment = new StartGroupSessionFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("groupUniqueId", groupUniqueId);
        args.putBoolean("isGroupOwner", isGroupOwner);
        args.putBoolean("isClosedGroup", isClosedGroup);
        fragment.setArguments(args);

        StartGroupSessionFragment.viewGroupAdapterCallback = viewGroupAdapterCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.start_group_session_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // With no arguments, the fragment falls back to "00" ids and to an open group where the
        // user is not the owner.
        Bundle bundle = getArguments();

        if(bundle!=null){
            groupUniqueId = bundle.getString("groupUniqueId");
            groupId = bundle.getString("groupId");
            isGroupOwner = bundle.getBoolean("isGroupOwner");
            isClosedGroup = bundle.getBoolean("isClosedGroup");
        }else{
            groupUniqueId = "00";
            groupId = "00";
            isGroupOwner = false;
            isClosedGroup = false;
        }

        prefs = new SharedPrefsHandler(getActivity());
        dbHandler = new DatabaseHandler(getActivity());

        // initView goes through getLiveData, which creates the view model and every spinner
        // adapter. Those must exist before any listener or observer touches them.
        initView();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * Called from outside to supply the durations and streams for a closed group. It keeps each
     * duration whose number before the first ":" is no greater than totalMins; for example, "2:00"
     * has a leading value of 2 and is kept when totalMins is 2 or more. A duration with no ":"
     * makes substring(0, -1) throw.
     */
    public void setClosedGroupDuration(List<SessionDuration> sessionDurations, List<RowItem> activeStreams, int totalMins){

        sessionDurationList.clear();

        List<SessionDuration> temp = new ArrayList<>();

        for(int i=0;i<sessionDurations.size(); i++){
            int index = sessionDurations.get(i).getDuration().indexOf(":");
            int hours = Integer.parseInt(sessionDurations.get(i).getDuration().substring(0, index));

            if(hours<=totalMins){
                temp.add(sessionDurations.get(i));
            }
        }

        // No adapter is notified here. The closed-group branch of the price observer calls
        // notifyDataSetChanged on both the duration and stream adapters.
        sessionDurationList.addAll(temp);
        activeStreamsList.clear();
        activeStreamsList.addAll(activeStreams);

        // The first surviving entries become the defaults, so the form has a duration and a stream
        // before the user touches either spinner.
        if(sessionDurationList.size()>0){
            sessionDuration = sessionDurationList.get(0).getDuration().trim();
        }

        if(activeStreamsList.size()>0){
            this.activeStreams = activeStreamsList.get(0).getName().trim();
        }
    }

    private void initView(){
        binding.txtHeading.setText(getResources().getString(R.string.start_live_session));
        // The mandatory-field strings end in a marker character that setTextHintColor paints red.
        setTextHintColor(binding.txtSessionTitle,getResources().getString(R.string.enter_session_title_mandatory));
        setTextHintColor(binding.txtTypeTitle,getResources().getString(R.string.select_session_type_mandatory));
        setTextHintColor(binding.txtHourTitle,getResources().getString(R.string.from_mandatory));

        if(isClosedGroup){
            binding.layoutActiveStreams.setVisibility(View.VISIBLE);
            binding.layoutSessionFees.setVisibility(View.GONE);
        }else{
            binding.layoutActiveStreams.setVisibility(View.GONE);
            binding.layoutSessionFees.setVisibility(View.VISIBLE);
        }

        getLiveData();
    }

    private void setClickListeners(){
        binding.btnAddSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                createCourse();
            }
        });

        // A tap on the outer layout closes the form. The inner container's own listener stops taps
        // inside the form from reaching this one.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Consumes clicks so they don't reach the dismissing parent layout
        binding.layoutSessionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        binding.btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // Opens the multi-select picker with the current days and dates so it shows the
                // earlier selection. The picker returns its result through
                // onMultiSelectButtonClick.
                Fragment fragment = MultiSelectRowItemFragment.newInstance(TAG, startDate, endDate, selectedDays, false, StartGroupSessionFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

    }

    private void getLiveData(){

        viewModel = ViewModelProviders.of(this).get(StartGroupSessionViewModel.class);
        // LiveData delivers only while the view lifecycle is started, which happens after this
        // method has created all the adapters the observer uses.
        viewModel.sessionPriceMetaLiveData.observe(getViewLifecycleOwner(), new Observer<List<SessionPrice>>() {
            @Override
            public void onChanged(List<SessionPrice> sessionPrices) {
                if(sessionPrices!=null){

                    priceList.clear();
                    priceList.addAll(sessionPrices);

                    spinnerFullPriceAdapter.notifyDataSetChanged();

                    // For open groups, the durations come from the first price, and its first
                    // duration becomes the default. For closed groups, the durations come from
                    // setClosedGroupDuration, so only the price id is defaulted and the adapters
                    // are refreshed.
                    if(!isClosedGroup){
                        sessionDurationList.clear();
                        if(priceList.size()>0){
                            sessionPrice = priceList.get(0).getId();
                            sessionDurationList.addAll(priceList.get(0).getDuration());
                            sessionDurationSpinnerAdapter.notifyDataSetChanged();

                            if(sessionDurationList.size()>0){
                                sessionDuration = sessionDurationList.get(0).getDuration().trim();
                            }
                        }
                    }else{
                        if(priceList.size()>0){
                            sessionPrice = priceList.get(0).getId();
                        }
                        sessionDurationSpinnerAdapter.notifyDataSetChanged();
                        sessionActiveStreamSpinnerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Prices are requested first. Both the error and the success path go on to getSessionMeta,
        // so currencies and session types still load when the price request fails.
        viewModel.getAvailableSessionPrices(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String errorMessage) {
                getSessionMeta();
            }

            @Override
            public void onSuccess() {
                getSessionMeta();
            }
        });

        // The spinners are wired right after the request is issued. The observers above rely on
        // the adapters created by these calls.
        setCurrencySpinner();
        setSessionTypeSpinner();
        setSessionDurationSpinner();
        setDateTimeSpinners();
        setActiveStreams();
    }

    private void getSessionMeta(){

        // Each call adds another observer. getSessionMeta runs once per price request, from
        // whichever of its callbacks fires.
        viewModel.getSessionLiveDataList().observe(getViewLifecycleOwner(), new Observer<SessionMeta>() {
            @Override
            public void onChanged(SessionMeta course) {

                if(course!=null){

                    currenciesList.clear();
                    currenciesList.addAll(course.getCurrencyList());
                    spinnerStringDropdownAdapter.notifyDataSetChanged();

                    sessionTypeList.clear();
                    sessionTypeList.addAll(course.getSessionTypeList());
                    sessionTypeSpinnerAdapter.notifyDataSetChanged();

                    // Called only after both lists are refilled, so the INR search sees the new
                    // currencies.
                    setDefaultSpinnerValues();

                }

            }

        });

    }

    private void setDefaultSpinnerValues(){

        //Currency
        for(int i=0;i<currenciesList.size(); i++){
            // The comparison ignores case, and the first match wins. With no match, the selection
            // stays at index 0.
            if(currenciesList.get(i).equalsIgnoreCase("INR")){
                defaultCurrency = i;
                break;
            }
        }

        // setSelection on an out-of-range index may throw. Any exception here is logged so that
        // loading the data does not crash the form.
        try{
            binding.spnCurrency.setSelection(defaultCurrency);
        }catch (ArrayIndexOutOfBoundsException e){
            LogUtil.e(e.getMessage());
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    private void setCurrencySpinner(){

        // The price adapter is built here along with the currency one, because the currency
        // listener calls updateCurrency on it.
        spinnerFullPriceAdapter = new SpinnerSessionPriceDropdownAdapter(getActivity(), R.layout.item_register_country_state, true, priceList);
        binding.spnPrice.setAdapter(spinnerFullPriceAdapter);

        spinnerStringDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, currenciesList);
        binding.spnCurrency.setAdapter(spinnerStringDropdownAdapter);
        // A Spinner also reports its initial selection, so this listener fills currency once the
        // list has items, not only when the user picks one.
        binding.spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String val = (String) adapterView.getSelectedItem();
                if(val.trim().length()>0){
                    currency = val.trim();

                    // Tells the price adapter whether the chosen currency is INR, matching
                    // case-insensitively.
                    if(currency.equalsIgnoreCase("INR")){
                        spinnerFullPriceAdapter.updateCurrency(true);
                    }else{
                        spinnerFullPriceAdapter.updateCurrency(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                currency = "";
            }
        });

        binding.spnPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Picking a price reloads the duration list from the price at the same position.
                // The first duration of that price then becomes the new default.
                SessionPrice val = (SessionPrice) adapterView.getSelectedItem();
                if(val.getId().trim().length()>0){
                    sessionPrice = val.getId();

                    sessionDurationList.clear();

                    // The position can run past priceList if the adapter and the list are out of
                    // step. In that case the duration list is left empty.
                    if(priceList.size()>i){
                        sessionDurationList.addAll(priceList.get(i).getDuration());
                        sessionDurationSpinnerAdapter.notifyDataSetChanged();

                        if(sessionDurationList.size()>0){
                            sessionDuration = sessionDurationList.get(0).getDuration().trim();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                sessionPrice = "";
            }
        });
    }

    private void setSessionTypeSpinner(){

        sessionTypeSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sessionTypeList);
        binding.spnSessionType.setAdapter(sessionTypeSpinnerAdapter);
        binding.spnSessionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String val = (String) adapterView.getSelectedItem();
                if(val.trim().length()>0){
                    sessionType = val.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                sessionType = "";
            }
        });
    }

    private void setSessionDurationSpinner(){

        sessionDurationSpinnerAdapter = new SpinnerSessionDurationDropdownAdapter(getActivity(), R.layout.item_register_country_state, true, sessionDurationList);
        binding.spnDuration.setAdapter(sessionDurationSpinnerAdapter);
        binding.spnDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SessionDuration val = (SessionDuration) adapterView.getSelectedItem();
                if(val.getDuration().trim().length()>0){
                    sessionDuration = val.getDuration().trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                sessionDuration = "";
            }
        });
    }

    /**
     * Unlike the other listeners, the stream name is stored without trim. setClosedGroupDuration
     * trims the default it sets.
     */
    private void setActiveStreams(){

        sessionActiveStreamSpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, activeStreamsList);
        binding.spnActiveStreams.setAdapter(sessionActiveStreamSpinnerAdapter);
        binding.spnActiveStreams.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RowItem val = (RowItem) adapterView.getSelectedItem();
                if(val.getName().trim().length()>0){
                    activeStreams = val.getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                activeStreams = "";
            }
        });
    }

    private void setDateTimeSpinners(){

        // Arrays.asList gives fixed-size lists. They are only read afterwards, when the filtered
        // spinner lists are rebuilt from them.
        hour24List = Arrays.asList(getResources().getStringArray(R.array.time_24_hours));
        min60List = Arrays.asList(getResources().getStringArray(R.array.time_60_min));

        sortedFromHour.clear();
        sortedFromMin.clear();

        sortedFromHour.addAll(hour24List);
        sortedFromMin.addAll(min60List);

        hourFromSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sortedFromHour);
        binding.spnFromHour.setAdapter(hourFromSpinnerAdapter);
        binding.spnFromHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String val = (String) adapterView.getSelectedItem();
                if(val.trim().length()>0){
                    fromHour = val.trim();

                    // Every change of start hour recalculates which minutes may be offered for
                    // that hour.
                    updateToHour();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                fromHour = "00";
            }
        });

        minFromSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sortedFromMin);
        binding.spnFromMin.setAdapter(minFromSpinnerAdapter);
        binding.spnFromMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String val = (String) adapterView.getSelectedItem();
                if(val.trim().length()>0){
                    fromMin = val.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                fromMin = "00";
            }
        });
    }

    /**
     * When the date is today, the hour and minute choices are cut back to times still ahead. For
     * any other date, or one that fails to parse as yyyy-MM-dd, both spinners get the full lists
     * again and reset to their first entries.
     */
    private void updateDateForSpinner(String dateString){
        Date date = CommonUtils.getDateFromString(dateString, "yyyy-MM-dd");
        if(date!=null && CommonUtils.isToday(date)){
            updateFromSpinner();
        }else{
            // Clearing this makes updateToHour stop restricting minutes for a date that is not
            // today.
            selectedHourValue = "";
            sortedFromHour.clear();
            sortedFromMin.clear();

            sortedFromHour.addAll(hour24List);
            sortedFromMin.addAll(min60List);

            hourFromSpinnerAdapter.notifyDataSetChanged();
            minFromSpinnerAdapter.notifyDataSetChanged();

            binding.spnFromHour.setSelection(0);
            binding.spnFromMin.setSelection(0);

            fromHour = sortedFromHour.get(0);
            fromMin = sortedFromMin.get(0);
        }

    }

    /**
     * If the new start hour is today's earliest allowed hour, updateFromSpinner rebuilds the
     * restricted lists. Otherwise the full minute list comes back and the selection resets to its
     * first minute.
     */
    private void updateToHour(){

        sortedHourList.clear();

        if(selectedHourValue.trim().length()>0 && fromHour.equalsIgnoreCase(selectedHourValue)){
            updateFromSpinner();
        }else{
            sortedFromMin.clear();
            sortedFromMin.addAll(min60List);
            minFromSpinnerAdapter.notifyDataSetChanged();

            binding.spnFromMin.setSelection(0);
            fromMin = sortedFromMin.get(0);
        }

        // Collects every from-hour at or after the chosen hour. For example, with fromHour "15"
        // over hours 15 to 23, all nine are kept.
        for(int i=0;i<sortedFromHour.size(); i++){
            if(Integer.parseInt(fromHour)<=Integer.parseInt(sortedFromHour.get(i))){
                sortedHourList.add(sortedFromHour.get(i));
            }
        }
    }

    /**
     * Reads the startDate field, not a parameter. If that date is today, the start floor is the
     * current time, plus one hour for open groups. Otherwise the floor is 00:00 and
     * selectedHourValue is cleared.
     */
    private void updateFromSpinner(){

        String hour = "00";
        String min = "00";

        Date date = CommonUtils.getDateFromString(startDate, "yyyy-MM-dd");
        if(date!=null && CommonUtils.isToday(date)){

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(new Date());
            if(!isClosedGroup){
                // Adding an hour at 23:xx moves the floor to 00:xx. That hour is at or below every
                // entry, so every hour is then offered.
                startCalendar.add(Calendar.HOUR_OF_DAY,1);
            }

            String dateString = CommonUtils.getDateStringWithFormat(startCalendar.getTime(), "HH:mm");
            String[] dateArray = dateString.split(":");
            hour = dateArray[0];
            min = dateArray[1];

            selectedHourValue = hour;
        }else{
            selectedHourValue = "";
        }

        sortedFromHour.clear();
        sortedFromMin.clear();
        sortedHourList.clear();

        int tempHour = Integer.parseInt(hour);
        int tempMin = Integer.parseInt(min);

        // At minute 59 roll over to the start of the next hour
        if(tempMin==59){
            if(tempHour==23){
                tempHour = 0;
                tempMin = 0;
            }else{
                tempHour = tempHour+1;
                tempMin = 0;
            }
        }

        // Hours at or after the floor are kept. For example, a floor of 15:20 keeps hours 15 to
        // 23.
        for(int i=0;i<hour24List.size(); i++){
            if(Integer.parseInt(hour24List.get(i))>=tempHour){
                sortedFromHour.add(hour24List.get(i));
                sortedHourList.add(hour24List.get(i));
            }
        }

        // Minutes must be strictly greater than the floor. With a floor of 15:20, minutes from 21
        // up are kept, and at a floor of 00 the 00 entry is left out. These minutes apply to the
        // first offered hour, which is selected below.
        for(int i=0;i<min60List.size(); i++){
            if(Integer.parseInt(min60List.get(i))>tempMin){
                sortedFromMin.add(min60List.get(i));
            }
        }

        hourFromSpinnerAdapter.notifyDataSetChanged();
        minFromSpinnerAdapter.notifyDataSetChanged();

        binding.spnFromHour.setSelection(0);
        binding.spnFromMin.setSelection(0);

        // The fields are set directly because a setSelection that does not change the position may
        // not fire the listeners.
        fromHour = sortedFromHour.get(0);
        fromMin = sortedFromMin.get(0);
    }

    private void createCourse(){

        // Checks run in order, and only the first failure is reported. A price is required even
        // for closed groups; there the price observer sets it from the first price.
        if(TextUtils.isEmpty(binding.edtSessionName.getText())){
            binding.edtSessionName.setError(getString(R.string.required_field));
            binding.edtSessionName.requestFocus();
        }else if(selectedDays.isEmpty()){
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_day, Toast.LENGTH_SHORT).show();
        }else if(startDate.isEmpty() || endDate.isEmpty()){
            Toast.makeText(getActivity(), R.string.please_select_start_end_date, Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(sessionPrice)){
            Toast.makeText(getActivity(), R.string.please_select_price, Toast.LENGTH_SHORT).show();
        }else{

            String startTime = fromHour + ":" + fromMin;

            // This local startDate holds the parsed start time of day. The yyyy-MM-dd field is
            // reached through this.startDate below.
            Date startDate = CommonUtils.getDateFromString(startTime, "HH:mm");

            String sessionDurationParam = "";

            String[] sessionTimeList = sessionDuration.split(":");

            // A duration with fewer than three colon parts gets "00:" in front so it parses as
            // HH:mm:ss. For example, "45:00" becomes "00:45:00".
            if(sessionTimeList.length>2){
                sessionDurationParam = sessionDuration;
            }else{
                sessionDurationParam = "00:"+sessionDuration;
            }

            Date sessionDate = CommonUtils.getDateFromString(sessionDurationParam, "HH:mm:ss");
            // The end time is the start time plus the duration. For example, 10:15 plus "00:45:00"
            // gives 11:00.
            Date newDate = CommonUtils.addTimeToDate(sessionDate, startDate);

            String endTime = CommonUtils.getDateStringWithFormat(newDate, "HH:mm");
            CommonUtils.getDateFromString(sessionDurationParam, "HH:mm");

            String minute = sessionDuration;

            // The part before the first colon is sent as the minute value, so "45:00" sends "45".
            // A value with no colon is sent whole.
            if(sessionTimeList.length>1){
                minute = sessionTimeList[0];
            }

            // The start timestamp joins the first date with the start time. The end timestamp
            // joins the last date with the end time.
            String startTimeStamp = CommonUtils.convertDateToGMT(this.startDate + " " + startTime, "yyyy-MM-dd HH:mm", "HH:mm");
            String endTimeStamp = CommonUtils.convertDateToGMT(this.endDate + " " + endTime, "yyyy-MM-dd HH:mm", "HH:mm");

            viewModel.createSessionForGroup(binding.edtSessionName.getText().toString().trim(), sessionType, minute, sessionPrice,
                    currency, startTimeStamp, endTimeStamp, this.startDate, this.endDate, groupId, selectedDays, activeStreams, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                        // An error also closes the form, but only success notifies the group view
                        // through the static callback.
                        @Override
                        public void onError(String errorMessage) {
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
     * The picker allows dates from today up to seven days ahead. The lenient Calendar carries a
     * day-of-month overflow into the next month.
     */
    private void setStartDatePicker(){

        Calendar cal = Calendar.getInstance();
        Calendar nextWeek = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MyDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear+1, dayOfMonth);

                        // DatePicker months are zero-based, hence the +1. The built strings are
                        // not zero-padded.
                        String date_time = dayOfMonth + "-" + (monthOfYear+1) + "-" + year;
                        binding.btnDate.setText(date_time);
                        startDate = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;

                        updateDateForSpinner(startDate);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));


        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        nextWeek.set(nextWeek.get(Calendar.YEAR), nextWeek.get(Calendar.MONTH), nextWeek.get(Calendar.DAY_OF_MONTH)+7);
        datePickerDialog.getDatePicker().setMaxDate(nextWeek.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());

        datePickerDialog.show();
    }

    @Override
    public void onSessionAdded() {
        CommonUtils.hideProgressDialog();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onErrorAddingSession() {
        CommonUtils.hideProgressDialog();
    }

    @Override
    public void onMultiSelectButtonClick(String selectedText, int totalDays, String startDate, String endDate, String extra) {
        LogUtil.d("Days: " + selectedText);
        this.selectedDays = selectedText;
        this.startDate = startDate;
        this.endDate = endDate;

        updateDateForSpinner(startDate);

        // Seven or more days shows the "all days" label instead of listing each day.
        if(totalDays >= 7){
            binding.btnDate.setText(getResources().getText(R.string.all_days));
        }else{
            binding.btnDate.setText(selectedText);
        }

    }

    // Colors the last character (the mandatory marker) red
    private void setTextHintColor(TextView textView, String text){

        Spannable spannable = new SpannableString(text);
        // An empty string would give a span start of -1 and make setSpan throw, so each caller
        // passes a string ending in its marker.
        spannable.setSpan(new ForegroundColorSpan(Color.RED),text.length()-1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);

    }

}
