/*
 * Edits an existing session: it loads price tiers first, then session meta (NGOs, days,
 * currencies, session types, languages), then the session's own details, and fills the form from
 * them in that order, because each later step looks up indices in lists filled by the earlier
 * ones. The user changes fields, picks days and a date range in a MultiSelectRowItemFragment, and
 * adds images or videos that are uploaded through CloudinaryHelper and appended to mediaList as
 * RowItems holding the returned URL. updateSession checks the form, converts the start and end
 * times to GMT and hands everything to EditSessionViewModel.updateExistingSession, which reports
 * back through onSessionUpdated or onErrorUpdatingSession. Selected values such as fromHour,
 * fromMin, sessionPrice and sessionDuration live in fields shared by the spinner listeners, so a
 * selection the code sets runs the same listener a user's pick would.
 */
package com.torsaria.courseAndSessionView.sessionsView.editSession;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.common.MultiSelectRowItemFragment;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.adapters.SpinnerSessionDurationDropdownAdapter;
import com.torsaria.common.adapters.SpinnerSessionPriceDropdownAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.courseAndSessionView.courseView.adapter.MultiSelectionNGOSpinner;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionMeta;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;
import com.torsaria.databinding.AddSessionFragmentBinding;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.profileView.NGO;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CloudinaryUtils.CloudinaryImageListener;
import com.torsaria.utility.CloudinaryUtils.CloudinaryVideoListener;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.DatabaseHandler;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.VideoUtil;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

/**
 * Implements four callbacks: update results from the view model, row deletions from the media
 * adapter, day and date picks from MultiSelectRowItemFragment, and captured photos or videos from
 * CameraFragment.
 */
public class EditSessionFragment extends Fragment
        implements EditSessionViewModel.SessionUpdateCallback,
        MediaFilesViewHolder.MediaFileAdapterCallback,
        MultiSelectRowItemFragment.MultiSelectRowItemCallback, CameraFragmentCallback {


    /**
     * Assigned in onCreateView and read by nearly every method below, so none of them may run
     * before the view is inflated.
     */
    private AddSessionFragmentBinding binding;
    private String TAG = getClass().getSimpleName();
    private MySession mySession;

    private EditSessionViewModel viewModel;
    private SpinnerStringDropdownAdapter spinnerStringDropdownAdapter;
    private SpinnerSessionPriceDropdownAdapter spinnerFullPriceAdapter;
    private CustomDialog imagePickerDialog;
    private CustomDialog videoPickerDialog;
    private CustomDialog videoUploadProgressDialog;
    private String currentPhotoPath, currentVideoPath;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the permission
     * requests use the separate literal codes 100 to 103 instead.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;
    private int REQUEST_TAKE_CAMERA_VIDEO = 1;
    private int GALLERY = 2;
    private int CAMERA = 3;
    private MediaFilesAdapter mediaFilesAdapter;
    /**
     * The same list object is handed to MediaFilesAdapter in initView, so every add or remove here
     * is followed by notifyDataSetChanged, and the list is also what updateSession sends to the
     * server.
     */
    private List<RowItem> mediaList = new ArrayList();

    private SharedPrefsHandler prefs;
    private DatabaseHandler dbHandler;
    /**
     * Mirrors the NGO radio group; true makes the update send the session as free ("True") and
     * requires at least one entry in NGOIds.
     */
    private boolean isForNGO = false;
    /**
     * Filled from the fragment arguments in onCreateView, or set to "00" when there are no
     * arguments, and passed to both getSessionDetail and updateExistingSession.
     */
    private String sessionId = "";
    private String sessionType = "", language = "";
    /**
     * These three flags are switched to true just before setDefaultSpinnerValues selects the
     * loaded values.
     */
    private boolean isDefaultHourSetFinished = false;
    private boolean isDefaultMinSetFinished = false;
    private boolean isDefaultValue = false;
    private int count=0;
    /**
     * Holds the duration string of the chosen SessionDuration; it is seeded from the first price
     * tier, replaced by the loaded session's duration, then by each duration pick, and
     * updateSession derives the end time from it.
     */
    private String sessionDuration = "";
    /**
     * Set by the host screen; onDestroy calls it only when an update has been submitted from this
     * fragment.
     */
    private UpdateClassroomPageCallback updateClassroomPageCallback;



    /**
     * Puts the id into the arguments bundle under "sessionId", the key onCreateView reads, so the
     * id survives the framework recreating the fragment.
     */
    public static Fragment newInstance(String sessionId) {

        Fragment fragment = new EditSessionFragment();
        Bundle data = new Bundle();
        data.putString("sessionId", sessionId);
        fragment.setArguments(data);

        return fragment;

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself; setting the lifecycle owner lets data-bound LiveData in the layout update the
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_session_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // With no arguments the id falls back to "00", so getSessionDetail is still called with a
        // non-null id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sessionId = bundle.getString("sessionId");
        } else {
            sessionId = "00";
        }
        prefs = new SharedPrefsHandler(getActivity());
        dbHandler = new DatabaseHandler(getActivity());
        // initView creates the adapters and starts the data observers before the click listeners
        // are wired, so no listener can reach an adapter that does not exist yet.
        initView();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * Must be called by the host before this fragment is destroyed for the classroom page to be
     * told to refresh.
     */
    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * Sets the edit-mode title and button text on the shared add-session layout, builds the
     * horizontal media strip, defaults the NGO choice to No and starts loading data through
     * getLiveData.
     */
    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.edit_session));
        binding.btnAddSession.setText(getResources().getString(R.string.update_session));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Receives isLocalMedia, which is still false here, and the shared mediaList; this
        // fragment is passed as the callback for deletions and caption or edit clicks.
        mediaFilesAdapter = new MediaFilesAdapter(getActivity(),
                isLocalMedia, new ArrayList(), mediaList, false, true, this);
        binding.recyclerView.setAdapter(mediaFilesAdapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Checked before the group listener is attached, so this default does not run the
        // listener; isForNGO is already false and the NGO spinner's visibility is left as the
        // layout sets it.
        binding.ngoNo.setChecked(true);
        // This listener also fires when getSessionDetails checks a button from code, so loading a
        // free session sets isForNGO to true and shows the NGO spinner.
        binding.radioGrpNgo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.ngoNo) {
                    isForNGO = false;
                    binding.spnMultiSelectNGO.setVisibility(View.GONE);
                } else if (id == R.id.ngoYes) {
                    isForNGO = true;
                    binding.spnMultiSelectNGO.setVisibility(View.VISIBLE);
                }
            }
        });
        getLiveData();
    }

    /**
     * Wires the image and video pickers, the update button, the day picker and overview scrolling;
     * all of them open dialogs or fragments and none of them changes data directly.
     */
    private void setClickListeners(){
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
                CommonUtils.removeFocus(getActivity());
                showImageSelectAlert();
            }
        });

        binding.ivVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoSelectAlert();
                CommonUtils.preventMultipleClicks(view);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
            }
        });

        binding.btnAddSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
                CommonUtils.removeFocus(getActivity());
                CommonUtils.preventMultipleClicks(view);
                updateSession();
            }
        });

        // The day picker starts from the current startDate, endDate and selectedDays so it reopens
        // with the loaded or last chosen values; its result returns through
        // onMultiSelectButtonClick.
        binding.btnDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.removeFocus(getActivity());
                Fragment fragment = MultiSelectRowItemFragment.newInstance(TAG,
                        startDate, endDate, selectedDays, false, EditSessionFragment.this);
                // Added over R.id.container and put on the back stack, so pressing back returns to
                // this form with its state intact.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).
                        addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        // Asking the scroll view not to intercept lets the multi-line overview field scroll its
        // own text; returning false leaves the touch to the EditText's normal handling.
        binding.edtSessionOverview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * LiveData observers here only deliver once the view lifecycle is started, which is after the
     * spinner setup calls at the end of this method have created the adapters the observers
     * notify.
     */
    private void getLiveData() {
        viewModel = ViewModelProviders.of(this).get(EditSessionViewModel.class);
        // Replaces priceList with the fetched tiers and fills the duration list from the first
        // tier, so the duration spinner has options before any price is picked.
        viewModel.sessionPriceMetaLiveData.observe(getViewLifecycleOwner(), new Observer<List<SessionPrice>>() {
            @Override
            public void onChanged(List<SessionPrice> sessionPriceList) {
                if (sessionPriceList != null) {
                    priceList.clear();
                    priceList.addAll(sessionPriceList);
                    spinnerFullPriceAdapter.notifyDataSetChanged();

                    sessionDurationList.clear();
                    if (priceList.size() > 0) {
                        sessionDurationList.addAll(priceList.get(0).getDuration());
                        sessionDurationSpinnerAdapter.notifyDataSetChanged();
                        if (sessionDurationList.size() > 0) {
                            // Defaults sessionDuration to the first duration of the first tier;
                            // setDefaultSpinnerValues later replaces it with the loaded session's
                            // duration.
                            sessionDuration = sessionDurationList.get(0).getDuration();
                        }
                    }

                }
            }
        });

        // Both the error and the success path go on to getSessionMeta, so the meta and session
        // details still load when the price request fails.
        viewModel.getAvailableSessionPrices(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String error) {
                getSessionMeta();
            }

            @Override
            public void onSuccess() {
                getSessionMeta();
            }
        });

        setCurrencySpinner();
        setSessionTypeSpinner();
        setLanguageSpinner();
        setNGOSpinner();
        setDateTimeSpinners();
        setSessionDurationSpinner();
    }

    /**
     * When meta arrives it fills the NGO and day multi-selects and the currency, session type and
     * language lists, then fetches the session itself, so the detail step can match values against
     * filled lists.
     */
    private void getSessionMeta(){
        viewModel.getSessionLiveData().observe(getViewLifecycleOwner(), new Observer<SessionMeta>() {
            @Override
            public void onChanged(SessionMeta sessionMeta) {
                if (sessionMeta != null) {

                    binding.spnMultiSelectNGO.setItems(sessionMeta.getNGOsList());
                    binding.spnDays.setItems(sessionMeta.getSessionDayList(), true, true);

                    currenciesList.clear();
                    currenciesList.addAll(sessionMeta.getCurrencyList());
                    spinnerStringDropdownAdapter.notifyDataSetChanged();

                    sessionTypeList.clear();
                    sessionTypeList.addAll(sessionMeta.getSessionTypeList());
                    sessionTypeSpinnerAdapter.notifyDataSetChanged();


                    languagesList.clear();
                    languagesList.addAll(sessionMeta.getLanguageList());
                    languageDropdownAdapter.notifyDataSetChanged();

                    // Defaults the language spinner to English; the loop has no break, so the last
                    // case-insensitive match wins, e.g. ["Hindi", "English"] selects index 1, and
                    // with no match index 0 is selected while language keeps its previous value.
                    if (languagesList.size() > 0) {
                        int defaultLanguageIndex = 0;
                        for (int i = 0; i < languagesList.size(); i++) {
                            if (languagesList.get(i).equalsIgnoreCase("English")) {
                                language = languagesList.get(i);
                                defaultLanguageIndex = i;
                            }
                        }
                        binding.spnLanguage.setSelection(defaultLanguageIndex);
                    }
                    // The session details are requested only here, after every lookup list has
                    // been refilled.
                    getSessionDetails();
                }
            }
        });
    }

    /**
     * Copies the loaded MySession into the text fields, day button, dates, type, NGO choice, media
     * list, hour and minute fields, spinners and language.
     */
    private void getSessionDetails() {
        viewModel.getSessionDetail(sessionId).observe(getViewLifecycleOwner(), new Observer<MySession>() {
            @Override
            public void onChanged(MySession mySessionLiveData) {
                if (mySessionLiveData != null) {
                    mySession = mySessionLiveData;
                    binding.edtSessionName.setText(mySession.getName());
                    binding.edtSessionOverview.setText(mySession.getDescription());


                    if (mySession.getSessionDays() != null) {
                        // Days are joined into one comma-separated string; seven or more entries
                        // show the all-days label, e.g. "Mon,Tue,Wed" is shown as is but a full
                        // week shows the label.
                        selectedDays = CommonUtils.getCommaSeparatedStringFromList(mySession.getSessionDays());
                        if (selectedDays.split(",").length >= 7) {
                            binding.btnDays.setText(getResources().getString(R.string.all_days));
                        } else {
                            binding.btnDays.setText(selectedDays);
                        }
                    }
                    startDate = mySession.getStartDate();
                    endDate = mySession.getEndDate();

                    // A type of "Audio" in any letter case selects position 0 of the session type
                    // spinner, and every other type selects position 1.
                    if (mySession.getType().equalsIgnoreCase("Audio")){
                        binding.spnSessionType.setSelection(0);
                    }else{
                        binding.spnSessionType.setSelection(1);
                    }

                    // A session that is not free checks No and hides the NGO spinner; a free one
                    // checks Yes, which through the radio listener sets isForNGO, and preselects
                    // the session's NGOs in the spinner.
                    if (!mySession.isFree()) {
                        binding.ngoNo.setChecked(true);
                        binding.spnMultiSelectNGO.setVisibility(View.GONE);
                    } else {
                        binding.ngoYes.setChecked(true);
                        binding.spnMultiSelectNGO.setSelection(mySession.getNgoList());
                    }

                    // The session's existing images replace whatever was in the strip, so rows
                    // uploaded before the details arrived are dropped.
                    mediaList.clear();
                    mediaList.addAll(mySession.getSessionImages());
                    mediaFilesAdapter.notifyDataSetChanged();



                    // Copies every NGO of the session into NGOIds, the list sent on update, so the
                    // saved NGOs carry over without the user reopening the spinner.
                    for (int i = 0; i < mySession.getNgoList().size(); i++) {
                        NGOIds.add(new NGO(mySession.getNgoList().get(i).getId(),
                                mySession.getNgoList().get(i).getFirstName(),
                                mySession.getNgoList().get(i).getLastName(),
                                mySession.getNgoList().get(i).getUsername(),
                                mySession.getNgoList().get(i).getEmail(),
                                mySession.getNgoList().get(i).getPhone(),
                                mySession.getNgoList().get(i).getProfileType()));
                    }

                    String duration = "";
                    duration = mySession.getDuration();
                    // A duration such as "01:30" puts "01" in the hours field and "30" in the
                    // minutes field; a value without a colon leaves both fields untouched.
                    String[] durArr = duration.split(":");

                    if (durArr.length > 1) {
                        binding.edtHours.setText(durArr[0]);
                        binding.edtMinutes.setText(durArr[1]);
                    }

                    // From and to times arrive as GMT timestamps and are converted to local
                    // "HH:mm" so they can be matched against the hour and minute option lists.
                    setDefaultSpinnerValues(mySession.getCurrency(),
                            mySession.getPrice().getId(),
                            CommonUtils.convertGMTtoLocalDate(mySession.getFromTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"),
                            CommonUtils.convertGMTtoLocalDate(mySession.getToTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));

                    // "English" in any letter case selects position 0 and any other language
                    // position 1, which overrides the English default picked in getSessionMeta.
                    language = mySession.getLanguage();
                    if (language.equalsIgnoreCase("English")){
                        binding.spnLanguage.setSelection(0);
                    }else{
                        binding.spnLanguage.setSelection(1);
                    }

                    setSessionEditable();
                }
            }
        });
    }

    /**
     * mySession is null until getSessionDetails delivers, and the check keeps this method harmless
     * if it runs earlier.
     */
    private void setSessionEditable(){
        if (mySession != null){
            mySession.isEditable();
        }
    }

    /**
     * Works out spinner indices for the loaded currency, price tier, duration and start time, then
     * selects them; any value that cannot be matched falls back to index 0.
     */
    private void setDefaultSpinnerValues(String currency, String priceIdToSelect, String fromTime, String toTime) {
        // The loaded session's duration replaces the default taken from the first tier, so the
        // duration lookup below searches for the saved value.
        sessionDuration = mySession.getDuration();
        try {
            // Takes the first case-insensitive match, e.g. "usd" matches "USD"; an unknown
            // currency keeps index 0.
            int currencyIndex = 0;
            for (int i = 0; i < currenciesList.size(); i++) {
                if (currenciesList.get(i).equalsIgnoreCase(currency)) {
                    currencyIndex = i;
                    break;
                }
            }


            int sessionDurationIndex = 0;
            int fullPriceIndex = 0;
            // Only the tier whose id equals priceIdToSelect fills sessionDurationList; when no
            // tier matches, the list stays empty and the price and duration indices stay 0.
            if (priceList.size() > 0) {
                sessionDurationList.clear();
                for (int i = 0; i < priceList.size(); i++) {
                    if (priceIdToSelect.equalsIgnoreCase(priceList.get(i).getId())) {
                        fullPriceIndex = i;
                        sessionDurationList.addAll(priceList.get(i).getDuration());
                        break;
                    }
                }
                // The duration is brought to three fields before parsing, e.g. "01:30" becomes
                // "00:01:30" while "01:30:00" is used as is, and the parsed value is converted by
                // getMinutesFromDate and compared with each tier duration.
                if (sessionDuration.trim().length() > 0) {
                    String sessionDurationWithSec = sessionDuration;
                    String[] sessionDurationArr = sessionDuration.split(":");
                    if (sessionDurationArr.length > 2) {
                        sessionDurationWithSec = sessionDuration;
                    } else {
                        sessionDurationWithSec = "00:" + sessionDuration;
                    }
                    String date = CommonUtils.getMinutesFromDate(CommonUtils.getDateFromString(sessionDurationWithSec, "HH:mm:ss"));
                    for (int i = 0; i < sessionDurationList.size(); i++) {
                        if (date.equalsIgnoreCase(sessionDurationList.get(i).getDuration())) {
                            sessionDurationIndex = i;
                            break;
                        }
                    }
                }
            }

            int fromHourIndex = 0;
            int fromMinIndex = 0;
            // For a local from time of "09:15" this stores fromHour "09" and fromMin "15" and
            // looks up exact string matches, so the values must be padded the same way as the hour
            // and minute resource arrays.
            String[] fromTimeArray = fromTime.split(":");
            if (fromTimeArray.length > 1){
                fromHour = fromTimeArray[0];
                fromMin = fromTimeArray[1];

                for (int i = 0; i < hour24List.size(); i++){
                    if (hour24List.get(i).equals(fromTimeArray[0])){
                        fromHourIndex = i;
                        break;
                    }
                }

                for (int i = 0; i < min60List.size(); i++){
                    if (min60List.get(i).equals(fromTimeArray[1])){
                        fromMinIndex = i;
                        break;
                    }
                }
            }


            isDefaultHourSetFinished = true;
            isDefaultMinSetFinished = true;
            isDefaultValue = true;


            // Each selection runs its listener: the currency listener switches the price adapter's
            // currency display, the price listener refills durations and resets sessionDuration to
            // the first, and the hour listener resets the minute spinner to its first entry.
            binding.spnCurrency.setSelection(currencyIndex);
            binding.spnPrice.setSelection(fullPriceIndex);
            binding.spnFromHour.setSelection(fromHourIndex);

            // The price and hour listeners refill the duration and minute lists, so select those later
            int finalSessionDurationIndex = sessionDurationIndex;
            int finalFromMinIndex = fromMinIndex;
            // The Handler uses the main thread's looper, so the duration and minute selections run
            // half a second later on the UI thread, after the resets described above; the delay is
            // fixed and not tied to those listeners finishing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.spnDuration.setSelection(finalSessionDurationIndex);
                    binding.spnFromMin.setSelection(finalFromMinIndex);
                }
            }, 500);

        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Sets up the price spinner together with the currency spinner because the price adapter's
     * display depends on the chosen currency.
     */
    private void setCurrencySpinner() {
        spinnerFullPriceAdapter = new SpinnerSessionPriceDropdownAdapter(
                getActivity(), R.layout.item_register_country_state, true, priceList);
        binding.spnPrice.setAdapter(spinnerFullPriceAdapter);

        spinnerStringDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, currenciesList);
        binding.spnCurrency.setAdapter(spinnerStringDropdownAdapter);
        binding.spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "INR" in any letter case switches the price adapter's currency display to true
                // and anything else to false; a blank item leaves currency unchanged.
                String currencyValue = (String) adapterView.getSelectedItem();
                if (currencyValue.trim().length() > 0) {
                    currency = currencyValue.trim();
                    if (currency.equalsIgnoreCase("INR")){
                        spinnerFullPriceAdapter.updateCurrency(true);
                    }else{
                        spinnerFullPriceAdapter.updateCurrency(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Clearing currency here sends an empty currency unless a later pick sets it
                // again.
                currency = "";
            }
        });


        binding.spnPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position i indexes priceList directly because the adapter is built
                // on that same list; the chosen tier's durations replace the duration list and
                // sessionDuration falls back to its first entry.
                SessionPrice selectedPrice = (SessionPrice) adapterView.getSelectedItem();
                if (selectedPrice.getId().trim().length() > 0) {
                    sessionPrice = selectedPrice.getId();
                    sessionDurationList.clear();
                    // The size check keeps a stale position from reading past the end of priceList
                    // after the list was refilled.
                    if (priceList.size() > i) {
                        sessionDurationList.addAll(priceList.get(i).getDuration());
                        sessionDurationSpinnerAdapter.notifyDataSetChanged();

                        if (sessionDurationList.size() > 0) {
                            sessionDuration = sessionDurationList.get(0).getDuration();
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

    /**
     * Keeps sessionType equal to the trimmed selected type; a blank item leaves the previous
     * value, and losing the selection clears it.
     */
    private void setSessionTypeSpinner() {
        sessionTypeSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sessionTypeList);
        binding.spnSessionType.setAdapter(sessionTypeSpinnerAdapter);
        binding.spnSessionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String sessionTypeValue = (String) adapterView.getSelectedItem();
                if (sessionTypeValue.trim().length() > 0) {
                    sessionType = sessionTypeValue.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                sessionType = "";
            }
        });
    }

    /**
     * Keeps language equal to the trimmed selected language; unlike the other spinners, losing the
     * selection keeps the previous language.
     */
    private void setLanguageSpinner() {
        languageDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, languagesList);
        binding.spnLanguage.setAdapter(languageDropdownAdapter);
        binding.spnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String languageValue = (String) adapterView.getSelectedItem();
                if (languageValue.trim().length() > 0) {
                    language = languageValue.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Binds timeZoneList to spnTimezone and keeps timezone equal to the trimmed selection;
     * timezone is sent unchanged in updateSession.
     */
    private void setTimezoneSpinner() {
        timeZoneSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, timeZoneList);
        binding.spnTimezone.setAdapter(timeZoneSpinnerAdapter);
        binding.spnTimezone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String timezoneValue = (String) adapterView.getSelectedItem();
                if (timezoneValue.trim().length() > 0) {
                    timezone = timezoneValue.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                timezone = "";
            }
        });
    }

    /**
     * Each confirmation in the NGO dialog replaces NGOIds with the spinner's current selection, so
     * a user pick overrides the NGOs copied from the loaded session.
     */
    private void setNGOSpinner() {
        binding.spnMultiSelectNGO.setSelectionCallback(new MultiSelectionNGOSpinner.OnDialogSelectionCallback() {
            @Override
            public void onSelectionClick() {
                try {
                    LogUtil.d("Size: " + binding.spnMultiSelectNGO.getSelectedItems().size());
                    NGOIds.clear();
                    NGOIds.addAll(binding.spnMultiSelectNGO.getSelectedItems());
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }
        });

    }

    /**
     * Durations of the currently selected price tier, rebuilt whenever a tier is chosen or loaded.
     */
    private SpinnerSessionDurationDropdownAdapter sessionDurationSpinnerAdapter;
    private List<SessionDuration> sessionDurationList = new ArrayList<>();

    private void setSessionDurationSpinner() {
        sessionDurationSpinnerAdapter = new SpinnerSessionDurationDropdownAdapter(getActivity(),
                R.layout.item_register_country_state, true, sessionDurationList);
        binding.spnDuration.setAdapter(sessionDurationSpinnerAdapter);
        binding.spnDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SessionDuration selectedDuration = (SessionDuration) adapterView.getSelectedItem();
                if (selectedDuration.getDuration().trim().length() > 0) {
                    sessionDuration = selectedDuration.getDuration().trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                sessionDuration = "";
            }
        });
    }

    /**
     * hour24List and min60List hold the full option sets from resources and are only copied, never
     * changed; sortedFromHour and sortedFromMin back the spinners and are filtered copies of them.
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
        binding.spnFromHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each hour pick stores fromHour and runs updateToHour, which may reset the minute
                // spinner and fromMin.
                String hour = (String) adapterView.getSelectedItem();
                if (hour.trim().length() > 0) {
                    fromHour = hour.trim();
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
                String min = (String) adapterView.getSelectedItem();
                if (min.trim().length() > 0) {
                    fromMin = min.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                fromMin = "00";
            }
        });
    }

    /**
     * Runs after a new date range is picked: a start date of today limits the time spinners to
     * times after now, while any other date, or one that fails to parse, restores the full lists
     * and selects the first hour and minute.
     */
    private void updateDateForSpinner(String sessionDate) {

        Date date = CommonUtils.getDateFromString(sessionDate, "yyyy-MM-dd");
        if (date != null && CommonUtils.isToday(date)) {
            updateFromSpinner();
        } else {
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
     * If the chosen hour equals the hour saved when today's lists were trimmed, the trimmed lists
     * are rebuilt; otherwise all minutes come back and the first is selected, and sortedHourList
     * then gets every hour not before fromHour, e.g. "10" keeps "10" through "23".
     */
    private void updateToHour() {
        sortedHourList.clear();
        if (selectedHourValue.trim().length() > 0 && fromHour.equalsIgnoreCase(selectedHourValue)) {
            updateFromSpinner();
        } else {
            sortedFromMin.clear();
            sortedFromMin.addAll(min60List);
            minFromSpinnerAdapter.notifyDataSetChanged();
            binding.spnFromMin.setSelection(0);
            fromMin = sortedFromMin.get(0);
        }

        for (int i = 0; i < sortedFromHour.size(); i++) {
            // Integer.parseInt throws on a value that is not a plain number, so the hour strings
            // must be numeric.
            if (Integer.parseInt(fromHour) <= Integer.parseInt(sortedFromHour.get(i))) {
                sortedHourList.add(sortedFromHour.get(i));
            }
        }
    }

    /**
     * For a start date of today it reads the local time and keeps hours at or after the current
     * hour and minutes strictly after the current minute, e.g. at 14:20 hours 14 to 23 and minutes
     * 21 to 59; otherwise both start from 00, so the minute list begins after 00.
     */
    private void updateFromSpinner() {
        Date date = CommonUtils.getDateFromString(startDate, "yyyy-MM-dd");
        String hour = "00", min = "00";
        if (date != null && CommonUtils.isToday(date)) {
            String todayDate = CommonUtils.getDateStringWithFormat(new Date(), "HH:mm");
            String[] splitArray = todayDate.split(":");
            hour = splitArray[0];
            min = splitArray[1];
            selectedHourValue = hour;
        } else {
            selectedHourValue = "";
        }

        sortedFromHour.clear();
        sortedFromMin.clear();
        sortedHourList.clear();
        int startHour = Integer.parseInt(hour), startMin = Integer.parseInt(min);

        // At minute 59 the start rolls to the next hour with minute 0, e.g. 14:59 becomes 15:00
        // and 23:59 becomes 00:00, so the minute filter always has later minutes and the get(0)
        // calls below find an element.
        if (startMin == 59) {
            if (startHour == 23) {
                startHour = 0;
                startMin = 0;
            } else {
                startHour = startHour + 1;
                startMin = 0;
            }
        }
        for (int i = 0; i < hour24List.size(); i++) {
            if (Integer.parseInt(hour24List.get(i)) >= startHour) {
                sortedFromHour.add(hour24List.get(i));
                sortedHourList.add(hour24List.get(i));
            }
        }
        for (int i = 0; i < min60List.size(); i++) {
            if (Integer.parseInt(min60List.get(i)) > startMin) {
                sortedFromMin.add(min60List.get(i));
            }
        }
        hourFromSpinnerAdapter.notifyDataSetChanged();
        minFromSpinnerAdapter.notifyDataSetChanged();
        binding.spnFromHour.setSelection(0);
        binding.spnFromMin.setSelection(0);
        // Selecting index 0 from code is followed by setting fromHour and fromMin directly, so the
        // fields match the spinners even before the listeners run.
        fromHour = sortedFromHour.get(0);
        fromMin = sortedFromMin.get(0);
    }

    /**
     * selectedDays is the comma-separated day string; startDate and endDate are "yyyy-MM-dd"
     * strings from the day picker or the loaded session; selectedHourValue holds the hour used
     * when today's time lists were trimmed and is empty otherwise.
     */
    private String selectedDays = "", startDate = "", endDate = "", selectedHourValue = "";
    private List<String> currenciesList = new ArrayList();
    private List<String> sessionTypeList = new ArrayList();
    private List<String> languagesList = new ArrayList();
    private List<String> timeZoneList = new ArrayList();



    private SpinnerStringDropdownAdapter languageDropdownAdapter;
    private SpinnerStringDropdownAdapter sessionTypeSpinnerAdapter;
    private SpinnerStringDropdownAdapter timeZoneSpinnerAdapter;
    private SpinnerStringDropdownAdapter hourFromSpinnerAdapter;
    private SpinnerStringDropdownAdapter minFromSpinnerAdapter;


    /**
     * Current picks sent by updateSession; fromHour and fromMin start at "00" and are reset to
     * "00" when their spinners lose the selection.
     */
    private String sessionPrice = "", currency = "", fromHour = "00", fromMin = "00", toHour = "00", toMin = "00", timezone = "";
    private List<String> hour24List = new ArrayList<>();
    private List<String> min60List = new ArrayList<>();
    private List<String> sortedFromHour = new ArrayList();
    private List<String> sortedFromMin = new ArrayList();
    /**
     * Hours not before the chosen start hour, rebuilt by updateToHour and updateFromSpinner.
     */
    private List<String> sortedHourList = new ArrayList();
    /**
     * NGOs sent with the update, filled from the loaded session and replaced by picks in the NGO
     * dialog.
     */
    private List<NGO> NGOIds = new ArrayList();
    private List<SessionPrice> priceList = new ArrayList<>();

    /**
     * Checks run in a fixed order and the first failing one shows its message and stops, e.g. a
     * blank name is reported before missing days; only when all pass is the request built and
     * sent.
     */
    private void updateSession() {
        if (TextUtils.isEmpty(binding.edtSessionName.getText())){
            binding.edtSessionName.setError(getString(R.string.required_field));
            binding.edtSessionName.requestFocus();
        }else if (TextUtils.isEmpty(binding.edtSessionOverview.getText())) {
            binding.edtSessionOverview.setError(getString(R.string.required_field));
            binding.edtSessionOverview.requestFocus();
        }else if (selectedDays.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_day, Toast.LENGTH_SHORT).show();
        }else if (startDate.isEmpty() || endDate.isEmpty()){
            Toast.makeText(getActivity(), R.string.please_select_start_end_date, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(sessionPrice)){
            Toast.makeText(getActivity(), R.string.please_select_price, Toast.LENGTH_SHORT).show();
        }else if (mediaList.size() == 0){
            Toast.makeText(getActivity(), R.string.please_select_session_images, Toast.LENGTH_SHORT).show();
        }else if (isForNGO && NGOIds.size() == 0){
            Toast.makeText(getActivity(), R.string.please_select_ngo, Toast.LENGTH_SHORT).show();
        }else if (selectedDays.trim().length() == 0){
            Toast.makeText(getActivity(), R.string.please_select_a_day, Toast.LENGTH_SHORT).show();
        }else{
            String isFreeSession = "";
            if (isForNGO) {
                isFreeSession = "True";
            } else {
                isFreeSession = "False";
            }

            // The end time comes from the start time and the duration, e.g. a duration of "30:00"
            // is padded to "00:30:00", parsed, and combined with the from time by
            // CommonUtils.addTimeToDate before formatting as "HH:mm".
            String timeForApi = fromHour + ":" + fromMin;
            Date fromDate = CommonUtils.getDateFromString(timeForApi, "HH:mm");
            String sessionDurationWithSec = sessionDuration;
            String[] sessionDurationArr = sessionDuration.split(":");
            if (sessionDurationArr.length > 2){
                sessionDurationWithSec = sessionDuration;
            }else{
                sessionDurationWithSec = "00:" + sessionDuration;
            }
            Date sessionDurationDate = CommonUtils.getDateFromString(sessionDurationWithSec, "HH:mm:ss");
            Date endDateTime = CommonUtils.addTimeToDate(sessionDurationDate, fromDate);
            String endTime = CommonUtils.getDateStringWithFormat(endDateTime, "HH:mm");



            // The duration sent to the server is the padded duration passed through an "HH:mm"
            // parse and format by CommonUtils.
            String durationStr = CommonUtils.getDateStringWithFormat(CommonUtils.getDateFromString(sessionDurationWithSec, "HH:mm"), "HH:mm");

            // At least one row must be selected; uploaded images are added as selected and
            // uploaded videos as not selected, so a list holding only videos fails this check.
            boolean isImageSelected = false;
            for (int i = 0; i < mediaList.size(); i++){
                if (mediaList.get(i).isSelected()){
                    isImageSelected = true;
                    break;
                }
            }

            if (!isImageSelected){
                Toast.makeText(getActivity(), R.string.please_select_session_images, Toast.LENGTH_SHORT).show();
            }else {
                CommonUtils.showProgressDialog(getActivity());
                // Set as soon as the request is sent, so onDestroy asks the classroom page to
                // refresh whether the update succeeds or fails.
                shouldRefreshLastPage = true;
                // Start and end times are sent in GMT
                String fromTimeGmt = CommonUtils.convertDateToGMT(startDate + " " + timeForApi, "yyyy-MM-dd HH:mm", "HH:mm");
                // The end time is paired with endDate rather than startDate, so for a date range
                // the GMT conversion of the end time uses the last day of the range.
                String endTimeGmt = CommonUtils.convertDateToGMT(endDate + " " + endTime, "yyyy-MM-dd HH:mm", "HH:mm");
                // The result returns through onSessionUpdated or onErrorUpdatingSession on this
                // fragment.
                viewModel.updateExistingSession(sessionId,
                        binding.edtSessionName.getText().toString().trim(),
                        binding.edtSessionOverview.getText().toString().trim(),
                        sessionType,
                        durationStr,
                        sessionPrice,
                        currency,
                        endTimeGmt,
                        timezone,
                        isFreeSession,
                        selectedDays,
                        fromTimeGmt,
                        mediaList,
                        NGOIds,
                        startDate,
                        endDate,
                        language,
                        EditSessionFragment.this);
            }

        }
    }

    // region Gallery

    private void showImageSelectAlert() {
        // The positive button opens the gallery and the negative button the camera; when the
        // checked permission is missing, each branch requests the CAMERA_STORAGE group with its
        // own code, handled in onRequestPermissionsResult.
        imagePickerDialog = new CustomDialog(getActivity());
        imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imagePickerDialog.setTitle(getResources().getString(R.string.session_image));
        imagePickerDialog.setDescription(getResources().getString(R.string.upload_image_from));
        imagePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        imagePickerDialog.setNegativeText(getResources().getString(R.string.camera));
        imagePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 100);

                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 101);

                }
            }
        });
        imagePickerDialog.show();
    }

    /**
     * Dismisses the chooser dialog, then picks from external images; the result comes back in
     * onActivityResult under GALLERY.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(i, GALLERY);

    }

    /**
     * Opens CameraFragment for a photo over the form; the captured file returns through
     * onMediaSelected, not through onActivityResult.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(EditSessionFragment.this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }


    }

    private void openVideoGallery() {
        videoPickerDialog.dismiss();
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }

    /**
     * Same as takePhotoFromCamera except for the true argument to CameraFragment.newInstance; the
     * captured file returns through onMediaSelected.
     */
    private void takeVideoFromCamera() {
        videoPickerDialog.dismiss();
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) fragment).setCameraCallback(EditSessionFragment.this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Mirrors the image chooser, with codes 102 for the video gallery and 103 for the video
     * camera.
     */
    private void showVideoSelectAlert() {
        videoPickerDialog = new CustomDialog(getActivity());
        videoPickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        videoPickerDialog.setTitle(getResources().getString(R.string.session_video));
        videoPickerDialog.setDescription(getResources().getString(R.string.upload_video_from));
        videoPickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        videoPickerDialog.setNegativeText(getResources().getString(R.string.camera));
        videoPickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.READ_STORAGE)) {
                    openVideoGallery();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 102);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.CAMERA)) {
                    takeVideoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 103);

                }
            }
        });
        videoPickerDialog.show();
    }

    /**
     * Only the first grant result is checked; when it is granted, the action that asked for the
     * permission is retried, and otherwise a permission message is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * A cancelled result returns at once; otherwise the request code decides whether a gallery
     * video, camera video, gallery image or camera image is copied or resolved and passed to
     * addMediaToList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED)
            return;

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {

                // The picked video is checked for length, then its bytes are read through a file
                // descriptor into a new cache file, so later steps work on a local path rather
                // than the content URI.
                Uri uri = data.getData();
                boolean isVideoDurationValid = CommonUtils.checkVideoUploadDuration(getActivity(), uri.toString());
                if (isVideoDurationValid) {
                    try {
                        FileDescriptor fileDescriptor = getActivity().getContentResolver().
                                openFileDescriptor(uri, "r").getFileDescriptor();
                        InputStream inputStream = new FileInputStream(fileDescriptor);
                        byte[] bytes = VideoUtil.readImageVideoBinaryStream(inputStream);
                        File file = VideoUtil.createVideoFileCache(getActivity());
                        boolean isWriteSuccessful = VideoUtil.writeImageVideoFile(file, bytes);
                        if (isWriteSuccessful) {
                            currentVideoPath = file.getAbsolutePath();
                            if (currentVideoPath != null) {
                                addMediaToList(currentVideoPath, false);
                            } else {
                                Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
                // From API level 29 the camera video is checked through a FileProvider content URI
                // for currentVideoPath; on older versions the returned URI is resolved to a file
                // path with getPath.
                if (Build.VERSION.SDK_INT >= 29) {

                    Uri.fromFile(new File(currentVideoPath));
                    Uri content_uri = FileProvider.getUriForFile(
                            getActivity(),
                            "com.torsaria.fileprovider",
                            new File(currentVideoPath));
                    boolean isVideoDurationValid = CommonUtils.checkVideoUploadDuration2(getActivity(), content_uri);
                    if (isVideoDurationValid) {
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Uri uri = data.getData();
                    boolean isVideoDurationValid = CommonUtils.checkVideoUploadDuration(getActivity(), uri.toString());
                    if (isVideoDurationValid) {
                        currentVideoPath = getPath(getActivity(), uri);
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (requestCode == GALLERY) {
                // The picked image is copied into a cache file, compressed by ImageUtil, and the
                // compressed path is uploaded; a failed write or copy shows an error toast.
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        FileDescriptor fileDescriptor = getActivity().getContentResolver().
                                openFileDescriptor(uri, "r").getFileDescriptor();
                        InputStream inputStream = new FileInputStream(fileDescriptor);
                        byte[] bytes = VideoUtil.readImageVideoBinaryStream(inputStream);
                        File file = ImageUtil.createImageFileCache(getActivity());
                        boolean isWriteSuccessful = VideoUtil.writeImageVideoFile(file, bytes);
                        if (isWriteSuccessful) {
                            try {
                                addMediaToList(ImageUtil.compressImage(getActivity(), file.getAbsolutePath()), true);
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        } else {
                            Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                    }

                }
            } else if (requestCode == CAMERA) {
                try {
                    // currentPhotoPath must already be set, since a null path makes Uri.parse
                    // throw and the result is only logged.
                    Uri uri = Uri.parse(currentPhotoPath);
                    addMediaToList(ImageUtil.compressImage(getActivity(), uri.toString()), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Id of the video upload in progress, set when the upload starts and used by the progress
     * dialog's cancel button; an empty string means there is nothing to cancel.
     */
    private String videoUploadRequestId = "";
    /**
     * Images are uploaded right away and added as selected rows sized from the local file; videos
     * are first compressed into the cache file "output.mp4" and then uploaded, with the original
     * file as the fallback.
     */
    private void addMediaToList(String mediaPath, boolean isImage) {
        if (isImage) {
            CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
            cloudinaryHelper.uploadImageResource(mediaPath, "YOUR_CLOUDINARY_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String imageUrl) {
                    CommonUtils.hideProgressDialog();
                    LogUtil.d(imageUrl);
                    RowItem rowItem = new RowItem(imageUrl, "");
                    rowItem.setSelected(true);
                    rowItem.setImageHeight(ImageUtil.getImageHeight(mediaPath));
                    rowItem.setImageWidth(ImageUtil.getImageWidth(mediaPath));
                    mediaList.add(rowItem);
                    mediaFilesAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            // Reset before each compression so an error from an earlier video does not affect this
            // one.
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), mediaPath, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + error);
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");
                        try {
                            // If output.mp4 exists and no error was reported it is uploaded; if
                            // onError ran during this compression, or the file is missing or
                            // checking it throws, the original path is uploaded instead.
                            File file = new File(getActivity().getCacheDir(), "output.mp4");
                            if (file.exists()) {
                                if (isErrorOnCompress) {
                                    uploadVideoToCloudinary(mediaPath);
                                } else {
                                    uploadVideoToCloudinary(file.getAbsolutePath());
                                }
                            } else {
                                uploadVideoToCloudinary(mediaPath);
                            }
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                            uploadVideoToCloudinary(mediaPath);
                        }
                    }
                });

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadVideoToCloudinary(mediaPath);
            }
        }
    }

    /**
     * Shows a progress dialog when the upload starts, updates it with the reported percentage, and
     * on finish appends a row whose size is read from the local video before closing the dialog.
     */
    private void uploadVideoToCloudinary(String mediaPath) {
        Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded), Toast.LENGTH_SHORT).show();
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(mediaPath, "YOUR_CLOUDINARY_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestId) {
                videoUploadRequestId = requestId;
                showUploadProgressAlert();
            }

            @Override
            public void onProgressUpdate(double progress) {
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) progress);
                }
            }

            @Override
            public void onFinish(String imageUrl) {
                RowItem rowItem = new RowItem(imageUrl, "");
                rowItem.setImageHeight(CommonUtils.getVideoDimensionFromPath(getActivity(), mediaPath, true));
                rowItem.setImageWidth(CommonUtils.getVideoDimensionFromPath(getActivity(), mediaPath, false));
                // Video rows are added unselected, which is why they do not satisfy the
                // selected-image check in updateSession.
                rowItem.setSelected(false);
                mediaList.add(rowItem);
                mediaFilesAdapter.notifyDataSetChanged();
                hideUploadProgressAlert();
            }

            @Override
            public void onError(String error) {
                hideUploadProgressAlert();
                Toast.makeText(getActivity(), "Cloudinary Error: " + error, Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Set by the compression error callback and read in its success callback to choose between the
     * compressed file and the original.
     */
    private boolean isErrorOnCompress = false;

    /**
     * Reads the MediaStore DATA column of the first row for the URI; a query returning no cursor
     * or any exception gives null, which the caller turns into an error toast.
     */
    public String getPath(Context context, Uri uri) {
        try {
            String[] projection = {MediaStore.Video.Media.DATA};
            Cursor mediaCursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (mediaCursor != null) {
                int column_index = mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                mediaCursor.moveToFirst();
                String mPath = mediaCursor.getString(column_index);
                return mPath;
            } else
                return null;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * A null URI gives null; otherwise the path comes from FileUtil.getVideoPath, and any
     * exception from it is logged and gives null.
     */
    private String getVideoPathFromGallery(Uri data) {
        if (data == null) {
            return null;
        } else {
            try {
                return FileUtil.getVideoPath(getActivity(), data);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Removes the row at the adapter position; an out-of-range position throws
     * IndexOutOfBoundsException from List.remove, which the general catch logs.
     */
    @Override
    public void onDeleteMediaClicked(int position) {
        try {
            mediaList.remove(position);
            mediaFilesAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Same removal as the position-only variant; the row object is not used.
     */
    @Override
    public void onDeleteMediaClicked(RowItem rowItem, int position) {
        try {
            mediaList.remove(position);
            mediaFilesAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    //endregion


    @Override
    public void onSessionUpdated() {
        // Hides the progress dialog and pops the back stack to leave the form; the classroom
        // refresh happens later in onDestroy.
        CommonUtils.hideProgressDialog();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onErrorUpdatingSession() {
        CommonUtils.hideProgressDialog();
    }

    @Override
    public void onMultiSelectButtonClick(String selectedDays, int totalSelectedDays, String startDate, String endDate, String sessionDate) {
        LogUtil.d("Days: " + selectedDays);
        this.selectedDays = selectedDays;
        this.startDate = startDate;
        this.endDate = endDate;
        updateDateForSpinner(startDate);
        if (totalSelectedDays >= 7) {
            binding.btnDays.setText(getResources().getText(R.string.all_days));
        } else {
            binding.btnDays.setText(selectedDays);
        }
    }

    private CustomDialog progressDialog;

    /**
     * The dialog cannot be dismissed by back or an outside touch, so its cancel button is the only
     * way to close it before the upload ends; cancel also aborts the upload by its request id.
     */
    private void showUploadProgressAlert() {
        videoUploadProgressDialog = new CustomDialog(getActivity());
        videoUploadProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        videoUploadProgressDialog.setTitle(getResources().getString(R.string.uploading_video));
        videoUploadProgressDialog.setDescription(getResources().getString(R.string.please_wait_while_the_video_is_uploaded));
        videoUploadProgressDialog.showPositiveButton(false);
        videoUploadProgressDialog.setNegativeText(getResources().getString(R.string.cancel));
        videoUploadProgressDialog.showProgressBar(true);
        videoUploadProgressDialog.setUploadProgress(0);
        videoUploadProgressDialog.setCancelable(false);
        videoUploadProgressDialog.setCanceledOnTouchOutside(false);
        videoUploadProgressDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                hideUploadProgressAlert();

                if (videoUploadRequestId.trim().length() > 0) {
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }
            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * The null check makes repeated calls harmless, and clearing the field makes later progress
     * updates skip the closed dialog.
     */
    private void hideUploadProgressAlert() {
        if (videoUploadProgressDialog != null) {
            videoUploadProgressDialog.setUploadProgress(0);
            videoUploadProgressDialog.dismiss();
            videoUploadProgressDialog.cancel();
            videoUploadProgressDialog = null;
        }
    }

    /**
     * Set when an update request is sent and read in onDestroy.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * Runs the refresh callback when an update was submitted and a callback was set, so the
     * classroom page reloads after leaving this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRefreshLastPage && updateClassroomPageCallback != null) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }

    /**
     * Passed to MediaFilesAdapter when initView builds it.
     */
    private boolean isLocalMedia = false;

    /**
     * Pops CameraFragment off the back stack first, then uploads a captured image; a video is
     * checked for length through a FileProvider content URI before being compressed and uploaded.
     */
    @Override
    public void onMediaSelected(String mediaPath, String mediaType, boolean isImage) {
        getFragmentManager().popBackStack();

        if (isImage) {
            // If adding the image throws, the error is logged and the same call is tried once
            // more.
            try {
                addMediaToList(mediaPath, isImage);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addMediaToList(mediaPath, isImage);
            }
        } else {
            Uri content_uri = FileProvider.getUriForFile(
                    getActivity(),
                    "com.torsaria.fileprovider",
                    new File(mediaPath));
            boolean isVideoDurationValid = CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), content_uri, true);
            if (isVideoDurationValid) {
                currentVideoPath = mediaPath;
                if (currentVideoPath != null) {
                    addMediaToList(currentVideoPath, false);
                } else {
                    Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Editing an image does nothing on this screen.
     */
    @Override
    public void onEditImageClicked(RowItem rowItem, int position) {

    }

    /**
     * Tapping a media caption does nothing on this screen.
     */
    @Override
    public void onMediaCaptionClicked(RowItem rowItem, int position) {

    }
}
