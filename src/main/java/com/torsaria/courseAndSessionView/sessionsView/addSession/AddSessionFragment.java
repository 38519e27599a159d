/*
 * Builds the screen for creating a new session. The user fills in name, overview, days, dates,
 * start time, price, duration, currency, type, language, NGO choice and media, and submits
 * everything through AddSessionViewModel. Price data is loaded first; once that request ends, the
 * session metadata fills the currency, session type, language and NGO pickers. Picked images and
 * videos are copied or compressed locally, then uploaded through CloudinaryHelper, and each
 * returned URL becomes a RowItem in mediaList, which the horizontal media adapter shows. The
 * picked start date decides which start hours and minutes are offered, and createCourse turns the
 * start time plus duration into start and end times converted with CommonUtils.convertDateToGMT.
 */
package com.torsaria.courseAndSessionView.sessionsView.addSession;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.torsaria.common.model.Currency;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.courseAndSessionView.courseView.adapter.MultiSelectionNGOSpinner;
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
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.VideoUtil;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ProgressRequestBody;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Acts as the callback target for four kinds of events: media row events from the media adapter,
 * upload progress, the result of the day and date picker, and photos or videos returned by the
 * in-app camera fragment.
 */
public class AddSessionFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback, ProgressRequestBody.UploadCallbacks, MultiSelectRowItemFragment.MultiSelectRowItemCallback, CameraFragmentCallback {
    /**
     * Passed to MultiSelectRowItemFragment and CameraFragment as the caller tag when they are
     * opened from this screen.
     */
    private String TAG = getClass().getSimpleName();
    private SharedPrefsHandler prefs;
    private DatabaseHandler dbHandler;
    private CustomDialog dialog;
    private AddSessionFragmentBinding binding;
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    private AddSessionViewModel viewModel;
    //Adapters
    private MediaFilesAdapter mediaFilesAdapter;
    private CustomDialog imagePickerDialog;
    private CustomDialog videoPickerDialog;
    private CustomDialog videoUploadProgressDialog;
    private String currentPhotoPath;
    private String currentVideoPath;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the four
     * values must stay distinct.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;
    private int REQUEST_TAKE_CAMERA_VIDEO = 1;
    private int GALLERY = 2, CAMERA = 3;

    /**
     * Holds one RowItem per uploaded image or video, built from the returned URL. The same list
     * instance is handed to MediaFilesAdapter, so it must be changed in place and never
     * reassigned.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    private List<SessionDuration> sessionDurationList = new ArrayList<>();

    /**
     * Follows the NGO radio group; when true, createCourse requires at least one entry in NGOIds
     * and sends "True" as the NGO flag.
     */
    private boolean isForNGO = false;
    private String currency = "";
    private String sessionType = "";
    private String language = "";
    private String timezone = "";
    /**
     * Two-digit hour and minute strings for the session start, taken from the from-hour and
     * from-minute spinners and joined as "HH:mm" in createCourse.
     */
    private String fromHour = "00";
    private String fromMin = "00";
    private String toHour = "00";
    private String toMin = "00";

    /**
     * Id of the chosen SessionPrice, not an amount; createCourse also uses it to look up the
     * Currency entry for the zero-price check.
     */
    private String sessionPrice = "";
    /**
     * Day string returned by the multi-select picker, sent unchanged with the new session and
     * shown on the days button.
     */
    private String selectedDays = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Current hour as "HH" when the chosen start date is today, otherwise empty. updateToHour
     * compares it with the chosen hour to decide whether minutes must stay restricted.
     */
    private String selectedHourValue = "";
    private String sessionDuration = "";
    private List<String> currenciesList = new ArrayList<>();
    private List<String> sessionTypeList = new ArrayList<>();
    private List<String> languagesList = new ArrayList<>();
    private List<String> timeZoneList = new ArrayList<>();
    /**
     * Full hour and minute lists from resources. Arrays.asList makes them fixed-size, so they are
     * only read and copied into the sorted lists.
     */
    private List<String> hour24List = new ArrayList<>();
    private List<String> min60List = new ArrayList<>();
    /**
     * Lists that back the from-hour and from-minute spinner adapters. They are cleared and
     * refilled in place so the adapters see every change after notifyDataSetChanged.
     */
    private List<String> sortedFromHour = new ArrayList<>();
    private List<String> sortedFromMin = new ArrayList<>();
    /**
     * Filled with hour entries greater than or equal to the chosen or earliest start hour.
     */
    private List<String> sortedHourList = new ArrayList<>();

    //Spinner Adapters
    private SpinnerStringDropdownAdapter spinnerStringDropdownAdapter;
    private SpinnerStringDropdownAdapter sessionTypeSpinnerAdapter;
    private SpinnerStringDropdownAdapter languageDropdownAdapter;
    private SpinnerStringDropdownAdapter timeZoneSpinnerAdapter;
    private SpinnerStringDropdownAdapter hourFromSpinnerAdapter;
    private SpinnerStringDropdownAdapter minFromSpinnerAdapter;
    private SpinnerStringDropdownAdapter hourToSpinnerAdapter;
    private SpinnerStringDropdownAdapter minToSpinnerAdapter;
    private SpinnerSessionPriceDropdownAdapter spinnerFullPriceAdapter;
    private SpinnerSessionDurationDropdownAdapter sessionDurationSpinnerAdapter;

    //Common Data
    private List<SessionPrice> priceList = new ArrayList<>();
    /**
     * NGO objects picked in the multi-select NGO spinner, replaced as a whole each time the
     * selection dialog confirms.
     */
    private List<NGO> NGOIds = new ArrayList<>();

    private List<RowItem> days = new ArrayList<>();
    /**
     * Index of the first "INR" entry in currenciesList, or 0 if there is none; selected once the
     * metadata arrives.
     */
    private int defaultCurrency = 0;
    private int defaultTimezone = 0;

    private boolean resetHour = false, resetMin = false, isFirstLoad = true, isMediaTypeImage = false, isLocalMedia = true;

    /**
     * Set when video compression reports an error, so a later success callback falls back to
     * uploading the original file.
     */
    private boolean isErrorOnCompress = false;

    /**
     * Id returned when a video upload starts, kept so the progress dialog's cancel button can
     * cancel that request.
     */
    private String videoUploadRequestId = "";
    /**
     * Set once a create request is sent, whether or not it succeeds; onDestroy then asks the
     * caller page to refresh.
     */
    private boolean shouldRefreshLastPage = false;


    public static Fragment newInstance() {
        return new AddSessionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initView runs, because every setup step below reads views
        // from it.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_session_fragment, container, false);
        final View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        prefs = new SharedPrefsHandler(getActivity());
        dbHandler = new DatabaseHandler(getActivity());

        // initView also calls getLiveData, which creates all spinner adapters and starts the price
        // request, so views and adapters are ready before the focus and click listeners are
        // attached.
        initView();
        setTextWatcher();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.add_session));

        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The adapter is given mediaList itself, so uploads and deletions only have to change the
        // list and call notifyDataSetChanged.
        mediaFilesAdapter = new MediaFilesAdapter(getActivity(), isLocalMedia, mediaList, new ArrayList<>(), false, true, this);
        binding.recyclerView.setAdapter(mediaFilesAdapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(horizontalLayoutManagaer);
        binding.recyclerView.setHasFixedSize(true);
        // "No" is checked before the listener is attached, so no callback fires here and the
        // initial isForNGO value of false matches the UI, with the NGO spinner left as the layout
        // defines it.
        binding.ngoNo.setChecked(true);
        binding.radioGrpNgo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGrp, int checkedRadioBtnId) {
                if (checkedRadioBtnId == R.id.ngoNo) {
                    isForNGO = false;
                    //Hide NGO List
                    binding.spnMultiSelectNGO.setVisibility(View.GONE);
                } else if (checkedRadioBtnId == R.id.ngoYes) {
                    isForNGO = true;
                    //Show NGO List
                    binding.spnMultiSelectNGO.setVisibility(View.VISIBLE);
                }

            }
        });
        // Loading data last means the RecyclerView and radio group are already set up when the
        // observers and spinners are created.
        getLiveData();


    }

    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                showImageSelectAlert();
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.ivVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoSelectAlert();
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            }
        });

        binding.btnAddSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));

                //Create Session
                createCourse();
                CommonUtils.preventMultipleClicks(v);
            }
        });

        binding.btnDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                // Current dates and days are passed in so the picker can show the earlier choice;
                // the result comes back through onMultiSelectButtonClick.
                Fragment multiSelectRowItemFragment = MultiSelectRowItemFragment.newInstance(TAG, startDate, endDate, selectedDays, false, AddSessionFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, multiSelectRowItemFragment).addToBackStack(multiSelectRowItemFragment.getClass().getSimpleName()).commit();

            }
        });

        binding.edtSessionOverview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the outer ScrollView from taking over touches, so a long overview can
                // scroll inside its own field. Returning false still lets the EditText handle the
                // event itself.
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    private void setTextWatcher() {
        // Pads a single digit to two, for example "7" becomes "07"; values with zero or two or
        // more characters are left as typed.
        NumberFormat formatter = new DecimalFormat("00");
        binding.edtHours.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Runs only when focus leaves the field, so typing is never reformatted
                    // mid-entry.
                    if (binding.edtHours.getText().toString().trim().length() == 1) {
                        int value = Integer.parseInt(binding.edtHours.getText().toString().trim());
                        binding.edtHours.setText(formatter.format(value));
                    }
                }
            }
        });
        binding.edtMinutes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (binding.edtMinutes.getText().toString().trim().length() == 1) {
                        int value = Integer.parseInt(binding.edtMinutes.getText().toString().trim());
                        binding.edtMinutes.setText(formatter.format(value));
                    }
                }
            }
        });
    }


    private void getLiveData() {
        // The ViewModel is scoped to this fragment, so its LiveData and requests belong to this
        // screen instance.
        viewModel = ViewModelProviders.of(this).get(AddSessionViewModel.class);
        // LiveData only delivers once the view lifecycle is at least started, which is after
        // onCreateView returns, so the adapters created further down already exist when this
        // observer first runs.
        viewModel.sessionPriceMetaLiveData.observe(getViewLifecycleOwner(), new Observer<List<SessionPrice>>() {
            @Override
            public void onChanged(@Nullable List<SessionPrice> priceList) {
                if (priceList != null) {
                    AddSessionFragment.this.priceList.clear();
                    AddSessionFragment.this.priceList.addAll(priceList);
                    // priceList is refilled in place because spinnerFullPriceAdapter holds this
                    // same list.
                    spinnerFullPriceAdapter.notifyDataSetChanged();

                    sessionDurationList.clear();
                    // The duration spinner first shows the durations of the first price, matching
                    // the spinner's default position 0. sessionDuration is also preset so a submit
                    // without touching the duration spinner still has a value.
                    if (AddSessionFragment.this.priceList.size() > 0) {
                        sessionDurationList.addAll(AddSessionFragment.this.priceList.get(0).getDuration());
                        sessionDurationSpinnerAdapter.notifyDataSetChanged();
                        if (sessionDurationList.size() > 0) {
                            sessionDuration = sessionDurationList.get(0).getDuration();
                        }
                    }

                }
            }
        });
        // Session metadata is requested only after the price request ends, on success or on error,
        // and only while a network connection is available; otherwise a connectivity toast is
        // shown.
        viewModel.getAvailableSessionPrices(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String msg) {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    getSessionMeta();
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    getSessionMeta();
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Set Currency Spinner
        setCurrencySpinner();

        //Set Session Type Spinner
        setSessionTypeSpinner();

        //Set Language Spinner
        setLanguageSpinner();

        //Set NGO Spinner
        setNGOSpinner();

        //Set Date and Time Spinners
        setDateTimeSpinners();

        setSessionDurationSpinner();


    }


    private void getSessionMeta() {
        // getSessionMeta runs after each finished price request, and every call adds another
        // observer for the same owner.
        viewModel.getSessionLiveDataList().observe(getViewLifecycleOwner(), new Observer<SessionMeta>() {
            @Override
            public void onChanged(@Nullable SessionMeta sessionMeta) {
                if (sessionMeta != null) {
                    //NGO List
                    binding.spnMultiSelectNGO.setItems(sessionMeta.getNGOsList());

                    //Currency
                    currenciesList.clear();
                    currenciesList.addAll(sessionMeta.getCurrencyList());
                    spinnerStringDropdownAdapter.notifyDataSetChanged();

                    //Session Type
                    sessionTypeList.clear();
                    sessionTypeList.addAll(sessionMeta.getSessionTypeList());
                    sessionTypeSpinnerAdapter.notifyDataSetChanged();

                    //Language
                    languagesList.clear();
                    languagesList.addAll(sessionMeta.getLanguageList());
                    languageDropdownAdapter.notifyDataSetChanged();
                    // The loop has no break, so with several "English" entries (case-insensitive)
                    // the last one wins; with none, index stays 0 and language keeps its earlier
                    // value until the spinner's selection listener sets it.
                    if (languagesList.size() > 0) {
                        int index = 0;
                        for (int i = 0; i < languagesList.size(); i++) {
                            if (languagesList.get(i).equalsIgnoreCase("English")) {
                                language = languagesList.get(i);
                                index = i;
                            }
                        }

                        // Setting the selection also fires the language listener, which stores the
                        // same trimmed value.
                        binding.spnLanguage.setSelection(index);
                    }

                    // Runs after currenciesList has been refilled above, because the default index
                    // is searched in that list.
                    setDefaultSpinnerValues();


                }
            }
        });
    }

    private void setDefaultSpinnerValues() {
        // Stops at the first case-insensitive "INR" match; for the list ["USD", "INR", "inr"]
        // defaultCurrency becomes 1.
        for (int i = 0; i < currenciesList.size(); i++) {
            if (currenciesList.get(i).equalsIgnoreCase("INR")) {
                defaultCurrency = i;
                break;
            }
        }


        // Any exception from the selection call is logged instead of crashing the screen.
        try {
            binding.spnCurrency.setSelection(defaultCurrency);
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void setCurrencySpinner() {
        // The price adapter is created here because the currency listener below switches its
        // display through updateCurrency.
        spinnerFullPriceAdapter = new SpinnerSessionPriceDropdownAdapter(getActivity(), R.layout.item_register_country_state, true, priceList);
        binding.spnPrice.setAdapter(spinnerFullPriceAdapter);

        spinnerStringDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, currenciesList);
        binding.spnCurrency.setAdapter(spinnerStringDropdownAdapter);
        binding.spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Android fires this listener for the initial position after the adapter is set,
                // so currency is filled even if the user never opens the spinner.
                String data = (String) adapterView.getSelectedItem();
                if (data.trim().length() > 0) {
                    currency = data.trim();
                    // Tells the price adapter whether INR is the chosen currency: true for "INR"
                    // in any letter case, false for every other non-empty currency.
                    if (currency.equalsIgnoreCase("INR")) {
                        spinnerFullPriceAdapter.updateCurrency(true);
                    } else {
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                SessionPrice data = (SessionPrice) adapterView.getSelectedItem();
                // A blank id leaves sessionPrice and the duration list as they were.
                if (data.getId().trim().length() > 0) {
                    sessionPrice = data.getId();

                    sessionDurationList.clear();
                    // The adapter is built on priceList, so the spinner position indexes the same
                    // list; the size check guards against a list shorter than the position.
                    if (priceList.size() > position) {
                        sessionDurationList.addAll(priceList.get(position).getDuration());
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

    private void setSessionTypeSpinner() {
        sessionTypeSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sessionTypeList);
        binding.spnSessionType.setAdapter(sessionTypeSpinnerAdapter);
        binding.spnSessionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A blank entry keeps the previous sessionType; only onNothingSelected clears it.
                String data = (String) adapterView.getSelectedItem();
                if (data.trim().length() > 0) {
                    sessionType = data.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                sessionType = "";
            }
        });
    }

    private void setLanguageSpinner() {
        languageDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, languagesList);
        binding.spnLanguage.setAdapter(languageDropdownAdapter);
        binding.spnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Unlike the other spinners, nothing resets language when no item is selected, so
                // the last chosen language stays.
                String data = (String) adapterView.getSelectedItem();
                if (data.trim().length() > 0) {
                    language = data.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void setTimezoneSpinner() {
        timeZoneSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, timeZoneList);
        binding.spnTimezone.setAdapter(timeZoneSpinnerAdapter);
        binding.spnTimezone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String data = (String) adapterView.getSelectedItem();
                if (data.trim().length() > 0) {
                    timezone = data.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                timezone = "";
            }
        });
    }

    private void setNGOSpinner() {
        // NGOIds is replaced with a copy of the current picks each time the selection dialog
        // reports a click; a failure is logged and leaves NGOIds as far as it got.
        binding.spnMultiSelectNGO.setSelectionCallback(new MultiSelectionNGOSpinner.OnDialogSelectionCallback() {
            @Override
            public void onSelectionClick() {
                try {
                    LogUtil.d("Size: " + binding.spnMultiSelectNGO.getSelectedItems().size());
                    NGOIds.clear();
                    NGOIds.addAll(binding.spnMultiSelectNGO.getSelectedItems());
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    private void setSessionDurationSpinner() {
        // Starts with an empty list, so the duration spinner shows nothing until a price list
        // arrives.
        sessionDurationList.clear();
        sessionDurationSpinnerAdapter = new SpinnerSessionDurationDropdownAdapter(getActivity(), R.layout.item_register_country_state, true, sessionDurationList);
        binding.spnDuration.setAdapter(sessionDurationSpinnerAdapter);
        binding.spnDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                SessionDuration data = (SessionDuration) adapterView.getSelectedItem();
                if (data.getDuration().trim().length() > 0) {
                    sessionDuration = data.getDuration().trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                sessionDuration = "";
            }
        });
    }

    private void setDateTimeSpinners() {
        //From
        hour24List = Arrays.asList(getResources().getStringArray(R.array.time_24_hours));
        min60List = Arrays.asList(getResources().getStringArray(R.array.time_60_min));
        // Copies go into the spinner-backed lists because those are later cleared and refilled,
        // which the fixed-size resource lists cannot be.
        sortedFromHour.clear();
        sortedFromMin.clear();
        sortedFromHour.addAll(hour24List);
        sortedFromMin.addAll(min60List);

        hourFromSpinnerAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, sortedFromHour);
        binding.spnFromHour.setAdapter(hourFromSpinnerAdapter);

        binding.spnFromHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String data = (String) adapterView.getSelectedItem();
                if (data.trim().length() > 0) {
                    //Update From and TO Spinner Values
                    fromHour = data.trim();
                    // Each hour choice refreshes the minute list and selection, so changing the
                    // hour resets the chosen minute.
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String data = (String) adapterView.getSelectedItem();
                if (data.trim().length() > 0) {
                    fromMin = data.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                fromMin = "00";
            }
        });
    }

    /**
     * Called whenever the picker returns new dates. If the start date is today, only times from
     * now on are offered; for any other date, or a date that fails to parse as yyyy-MM-dd, both
     * full lists come back with the first entries selected.
     */
    private void updateDateForSpinner(String startDate) {
        Date mDate = CommonUtils.getDateFromString(startDate, "yyyy-MM-dd");
        selectedHourValue = "";
        if (mDate != null) {
            // selectedHourValue has just been cleared and is set again inside updateFromSpinner,
            // so only the today case keeps a current hour.
            if (CommonUtils.isToday(mDate)) {
                updateFromSpinner();
            } else {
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
        } else {
            // Same reset as the non-today branch, so an unreadable date behaves like a future
            // date.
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
     * Runs when a from-hour is chosen. It decides whether the minute list must stay limited to
     * after the current time and rebuilds sortedHourList from that hour.
     */
    private void updateToHour() {
        sortedHourList.clear();
        // Only when the start date is today and the chosen hour equals the current hour are
        // minutes restricted again. Choosing a later hour on today's date restores all 60 minutes.
        if (selectedHourValue.trim().length() > 0 && fromHour.equalsIgnoreCase(selectedHourValue)) {
            updateFromSpinner();
        } else {
            sortedFromMin.clear();
            sortedFromMin.addAll(min60List);
            minFromSpinnerAdapter.notifyDataSetChanged();
            binding.spnFromMin.setSelection(0);
            fromMin = sortedFromMin.get(0);
        }
        // Compares as integers, so "09" and "9" are treated as the same hour; with fromHour "15"
        // only entries of 15 and above are kept.
        for (int i = 0; i < sortedFromHour.size(); i++) {
            if (Integer.parseInt(fromHour) <= Integer.parseInt(sortedFromHour.get(i))) {
                sortedHourList.add(sortedFromHour.get(i));
            }
        }
    }

    /**
     * Rebuilds the from-hour and from-minute lists to start after the current time when startDate
     * is today. For other dates it keeps every hour and minute above 00.
     */
    private void updateFromSpinner() {
        Date mDate = CommonUtils.getDateFromString(startDate, "yyyy-MM-dd");
        String hrs = "00", min = "00";
        // The current time is read as "HH:mm" and split; for 14:07 the hours from 14 and the
        // minutes above 07 remain.
        if (mDate != null && CommonUtils.isToday(mDate)) {
            Date currentDate = new Date();
            String mDateFormat = CommonUtils.getDateStringWithFormat(currentDate, "HH:mm");
            String[] splitTime = mDateFormat.split(":");
            hrs = splitTime[0];
            min = splitTime[1];
            // Remembered so updateToHour can tell whether the user's chosen hour is the current
            // hour.
            selectedHourValue = hrs;
        } else {
            min = "00";
            selectedHourValue = "";
        }
        int hour = 0, minute = 0;
        sortedFromHour.clear();
        sortedFromMin.clear();
        sortedHourList.clear();
        hour = Integer.parseInt(hrs);
        minute = Integer.parseInt(min);
        // At minute 59 no later minute exists in that hour, so the start moves to the next full
        // hour. For example 14:59 becomes hour 15, minute 0, and 23:59 wraps to hour 0, minute 0,
        // which keeps all hours.
        if (minute == 59) {
            if (hour == 23) {
                hour = 0;
                minute = 0;
            } else {
                hour = hour + 1;
                minute = 0;
            }
        }

        for (int i = 0; i < hour24List.size(); i++) {
            // Hours keep entries equal to the limit, while the minute filter below keeps only
            // entries strictly greater, so the current minute itself is excluded.
            if (Integer.parseInt(hour24List.get(i)) >= hour) {
                sortedFromHour.add(hour24List.get(i));
                sortedHourList.add(hour24List.get(i));
            }
        }
        for (int i = 0; i < min60List.size(); i++) {
            if (Integer.parseInt(min60List.get(i)) > minute) {
                sortedFromMin.add(min60List.get(i));
            }
        }
        hourFromSpinnerAdapter.notifyDataSetChanged();
        minFromSpinnerAdapter.notifyDataSetChanged();

        // The first remaining entries become the chosen start time, and the fields are set
        // directly as well, so they stay correct even if the spinner does not fire its listener
        // for an unchanged position.
        binding.spnFromHour.setSelection(0);
        binding.spnFromMin.setSelection(0);
        fromHour = sortedFromHour.get(0);
        fromMin = sortedFromMin.get(0);
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a field error or
     * toast. Only if all checks pass does it compute times and call the ViewModel to create the
     * session.
     */
    private void createCourse() {
        if (TextUtils.isEmpty(binding.edtSessionName.getText())) {
            binding.edtSessionName.setError(getString(R.string.required_field));
            binding.edtSessionName.requestFocus();
        } else if (TextUtils.isEmpty(binding.edtSessionOverview.getText())) {
            binding.edtSessionOverview.setError(getString(R.string.required_field));
            binding.edtSessionOverview.requestFocus();
        } else if (selectedDays.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_day, Toast.LENGTH_SHORT).show();
        } else if (startDate.isEmpty() || endDate.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_select_start_end_date, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(sessionPrice)) {
            Toast.makeText(getActivity(), R.string.please_select_price, Toast.LENGTH_SHORT).show();
        } else if (mediaList.size() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_session_images, Toast.LENGTH_SHORT).show();
        } else if (isForNGO && NGOIds.size() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_ngo, Toast.LENGTH_SHORT).show();
        } else if (selectedDays.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_a_day, Toast.LENGTH_SHORT).show();
        } else {
            //Validate price selected should be greater than zero
            Currency priceType = GlobalValues.getCurrencyWithId(getActivity(), sessionPrice);
            // A price whose INR amount is "0", "0.0" or "0.00" is refused for users of type mentor
            // and of type parent; other user types, or a missing Currency entry, pass this check.
            if (priceType != null && (priceType.getInr().equalsIgnoreCase("0") || priceType.getInr().equalsIgnoreCase("0.0") || priceType.getInr().equalsIgnoreCase("0.00")) && prefs.getUserType().equalsIgnoreCase("mentor")) {
                Toast.makeText(getActivity(), R.string.session_price_cannot_be_zero, Toast.LENGTH_SHORT).show();
            } else if (priceType != null && (priceType.getInr().equalsIgnoreCase("0") || priceType.getInr().equalsIgnoreCase("0.0") || priceType.getInr().equalsIgnoreCase("0.00")) && prefs.getUserType().equalsIgnoreCase("parent")) {
                Toast.makeText(getActivity(), R.string.session_price_cannot_be_zero, Toast.LENGTH_SHORT).show();
            } else {
                String mNGO = "";
                if (isForNGO) {
                    mNGO = "True";
                } else {
                    mNGO = "False";
                }
                // The local Date names startDate and endDate below hide the String fields of the
                // same names, which is why the field values are read later through this.startDate
                // and this.endDate.
                String startTime = fromHour + ":" + fromMin;
                Date startDate = CommonUtils.getDateFromString(startTime, "HH:mm");
                String duration = "";
                // Durations of the form "mm:ss" get an hour part, so "30:00" becomes "00:30:00",
                // while a three-part value like "01:30:00" is used as is; the result is parsed as
                // HH:mm:ss.
                if (sessionDuration.split(":").length > 2) {
                    duration = sessionDuration;
                } else {
                    duration = "00" + ":" + sessionDuration;
                }
                //Start Time + Duration = End Time
                Date durationDate = CommonUtils.getDateFromString(duration, "HH:mm:ss");
                // Following the comment above, a 10:15 start with duration "00:45:00" yields an
                // end time of "11:00".
                Date endDate = CommonUtils.addTimeToDate(durationDate, startDate);
                String endTime = CommonUtils.getDateStringWithFormat(endDate, "HH:mm");

                // The duration is also formatted as "HH:mm", which is the form sent to the
                // ViewModel.
                Date mDurationDate = CommonUtils.getDateFromString(duration, "HH:mm");
                String sessionDurationHrs = CommonUtils.getDateStringWithFormat(mDurationDate, "HH:mm");

                boolean isSelected = false;
                // Uploaded images are marked selected while uploaded videos are not, so a list
                // holding only videos fails this check and shows the select-images toast.
                for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i).isSelected()) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    Toast.makeText(getActivity(), R.string.please_select_session_images, Toast.LENGTH_SHORT).show();
                } else {
                    // Set before the request, so leaving the screen afterwards triggers the
                    // refresh callback even if the request fails.
                    shouldRefreshLastPage = true;

                    // Start time is combined with the start date and end time with the end date,
                    // both in yyyy-MM-dd HH:mm, and converted to time-only "HH:mm" strings.
                    String startTimeUTC = CommonUtils.convertDateToGMT(this.startDate + " " + startTime, "yyyy-MM-dd HH:mm","HH:mm");
                    String endTimeUTC = CommonUtils.convertDateToGMT(this.endDate + " " + endTime, "yyyy-MM-dd HH:mm","HH:mm");

                    // The argument order must match createNewSession's parameters exactly, since
                    // many of them are plain strings that the compiler cannot tell apart.
                    viewModel.createNewSession(binding.edtSessionName.getText().toString().trim(), binding.edtSessionOverview.getText().toString().trim(), sessionType, sessionDurationHrs, sessionPrice, currency, endTimeUTC, timezone, mNGO, selectedDays, startTimeUTC, mediaList, NGOIds, this.startDate, this.endDate, language, new CustomProgressDialog.ProgressDialogHandler() {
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
                            // On success the screen removes itself from the back stack, which
                            // leads to onDestroy and the refresh callback.
                            getFragmentManager().popBackStack();

                        }
                    });

                }

            }
        }
    }


    /**
     * The positive button opens the gallery and the negative button the camera. Each path first
     * checks its permission and otherwise requests the shared camera and storage set with its own
     * request code.
     */
    private void showImageSelectAlert() {
        imagePickerDialog = new CustomDialog(getActivity());
        imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        imagePickerDialog.setTitle(getResources().getString(R.string.session_image));
        imagePickerDialog.setDescription(getResources().getString(R.string.upload_image_from));
        imagePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        imagePickerDialog.setNegativeText(getResources().getString(R.string.camera));
        imagePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // Request codes 100 and 101 are matched in onRequestPermissionsResult, which
                // resumes the same action once permission is granted.
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 100);

                }

            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 101);

                }

            }
        });
        imagePickerDialog.show();

    }

    /**
     * The gallery result comes back in onActivityResult under GALLERY; the read-URI flag lets the
     * picked content be opened there.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();

        //take photo from gallery
        Intent dose_image_gallery_intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        dose_image_gallery_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(dose_image_gallery_intent, GALLERY);
    }

    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();

        try {
            // The camera is an in-app fragment added over the container and put on the back stack.
            // Its result arrives in onMediaSelected, which pops it again.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment cameraFragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) cameraFragment).setCameraCallback(this);
            transaction.add(R.id.container, cameraFragment).addToBackStack(cameraFragment.getClass().getSimpleName()).commit();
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
        // The chooser lets the user pick any app able to supply video content; the result returns
        // under REQUEST_TAKE_GALLERY_VIDEO.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }

    private void takeVideoFromCamera() {
        videoPickerDialog.dismiss();

        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The true flag asks CameraFragment for video recording, unlike the photo call above.
            Fragment cameraFragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) cameraFragment).setCameraCallback(this);
            transaction.add(R.id.container, cameraFragment).addToBackStack(cameraFragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Show Session Video Upload Dialog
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
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    openVideoGallery();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 102);

                }

            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takeVideoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 103);

                }

            }
        });
        videoPickerDialog.show();

    }

    /**
     * Maps each permission request code back to its action: 100 gallery image, 101 camera photo,
     * 102 gallery video and 103 camera video. Only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // An empty results array, which Android can deliver when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();

                } else {
                    //Permission denied
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();

                }

                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();

                } else {
                    //Permission denied
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();

                }

                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery();

                } else {
                    //Permission denied
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();

                }

                break;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera();

                } else {
                    //Permission denied
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns before data is read; after this, only RESULT_OK is handled.
        if (resultCode == Activity.RESULT_CANCELED)
            return;

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                // The picked video must pass the duration check before it is copied, otherwise a
                // size and length toast is shown.
                Uri selectedImageUri = data.getData();
                if (CommonUtils.checkVideoUploadDuration(getActivity(), selectedImageUri.toString())) {
                    try {

                        // The content is read through a file descriptor and copied into a cache
                        // file, so later steps work on a real file path instead of the content
                        // URI.
                        ParcelFileDescriptor mInputPFD = getActivity().getContentResolver().openFileDescriptor(selectedImageUri, "r");
                        FileDescriptor fd = mInputPFD.getFileDescriptor();

                        FileInputStream is = new FileInputStream(fd);
                        // The whole video is read into one byte array before writing, so memory
                        // use grows with the video's size.
                        byte[] imageBytes = VideoUtil.readImageVideoBinaryStream(is);
                        final File videoFile = VideoUtil.createVideoFileCache(getActivity());
                        boolean status = VideoUtil.writeImageVideoFile(videoFile, imageBytes);
                        if (status) {


                            currentVideoPath = videoFile.getAbsolutePath();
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
                // On Android 10 and later the recorded video is checked through a FileProvider URI
                // for currentVideoPath; on older versions the path is resolved from the returned
                // URI through MediaStore.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri.fromFile(new File(currentVideoPath));
                    // The authority string must match the FileProvider declared in the app
                    // manifest, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(currentVideoPath));
                    if (CommonUtils.checkVideoUploadDuration2(getActivity(), photoURI)) {

                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On older versions the result intent must carry a URI; getPath may return
                    // null, which leads to the not-able-to-select toast.
                    Uri selectedImageUri = data.getData();
                    if (CommonUtils.checkVideoUploadDuration(getActivity(), selectedImageUri.toString())) {
                        currentVideoPath = getPath(getActivity(), selectedImageUri);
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
                // A missing result intent is ignored silently for the gallery image case.
                if (data != null) {
                    Uri selectedImage = data.getData();

                    try {
                        ParcelFileDescriptor mInputPFD = getActivity().getContentResolver().openFileDescriptor(selectedImage, "r");
                        FileDescriptor fd = mInputPFD.getFileDescriptor();

                        FileInputStream is = new FileInputStream(fd);
                        byte[] imageBytes = VideoUtil.readImageVideoBinaryStream(is);
                        final File imageFile = ImageUtil.createImageFileCache(getActivity());

                        boolean status = VideoUtil.writeImageVideoFile(imageFile, imageBytes);
                        if (status) {
                            try {
                                // Images are compressed before upload; if compression or upload
                                // start fails, the error is only logged and no toast appears.
                                String compressedPath = ImageUtil.compressImage(getActivity(), imageFile.getAbsolutePath());
                                addMediaToList(compressedPath, true);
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
                    // currentPhotoPath is parsed as a URI and its string passed to compressImage,
                    // then uploaded like a gallery image.
                    Uri uri = Uri.parse(currentPhotoPath);
                    String compressedPath = ImageUtil.compressImage(getActivity(), uri.toString());
                    addMediaToList(compressedPath, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }
    }


    /**
     * Uploads an image straight away, while a video is compressed first and then handed to
     * uploadVideoToCloudinary. In both cases the item appears in mediaList only after the upload
     * returns a URL.
     */
    private void addMediaToList(String path, boolean isImage) {

        if (isImage) {
            new CloudinaryHelper().uploadImageResource(path, "YOUR_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    //Start Progress
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String url) {
                    CommonUtils.hideProgressDialog();
                    LogUtil.d(url);

                    // The URL fills both RowItem fields, and the size is measured from the local
                    // file, since the remote copy has no local dimensions.
                    RowItem rowItem = new RowItem(url, url);
                    // Marking images as selected is what lets createCourse pass its check for at
                    // least one selected image.
                    rowItem.setSelected(true);
                    rowItem.setImageHeight(ImageUtil.getImageHeight(path));
                    rowItem.setImageWidth(ImageUtil.getImageWidth(path));
                    mediaList.add(rowItem);
                    mediaFilesAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String msg) {
                    LogUtil.e(msg);
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + msg, Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();

            //Compress the video before uploading
            isErrorOnCompress = false;

            // If encodeVideo itself throws, the original, uncompressed file is uploaded instead.
            try {
                // Compressed output is expected as output.mp4 in the app cache directory; see the
                // success callback below.
                FileUtil.encodeVideo(getActivity(), path, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String msg) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + msg);

                        // This branch hides the progress and records the error, but starts no
                        // upload itself.
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");

                        try {
                            // Uses the compressed file only if it exists and no error was
                            // reported; otherwise, or if this check throws, the original path is
                            // uploaded.
                            File compressedVideo = new File(getActivity().getCacheDir(), "output.mp4");
                            if (compressedVideo.exists() && !isErrorOnCompress) {
                                uploadVideoToCloudinary(compressedVideo.getAbsolutePath());
                            } else {
                                uploadVideoToCloudinary(path);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            uploadVideoToCloudinary(path);
                        }

                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadVideoToCloudinary(path);
            }
        }


    }


    /**
     * Starts a cancellable video upload with a progress dialog. On success the returned URL is
     * added to mediaList as an unselected item whose size is read from the local file.
     */
    private void uploadVideoToCloudinary(String path) {
        Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded), Toast.LENGTH_SHORT).show();

        new CloudinaryHelper().uploadVideoResource(path, "YOUR_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestId) {
                // The id is stored before the dialog is shown, so Cancel can reach this request as
                // soon as it is visible.
                videoUploadRequestId = requestId;
                showUploadProgressAlert();
            }

            @Override
            public void onProgressUpdate(double progress) {
                // The dialog field is null after hideUploadProgressAlert, so progress events that
                // arrive after a cancel or finish are ignored.
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) progress);
                }

            }

            @Override
            public void onFinish(String url) {
                RowItem rowItem = new RowItem(url, url);
                rowItem.setImageHeight(CommonUtils.getVideoDimensionFromPath(getActivity(), path, true));
                rowItem.setImageWidth(CommonUtils.getVideoDimensionFromPath(getActivity(), path, false));
                // Videos are left unselected, so they never satisfy the image requirement in
                // createCourse on their own.
                rowItem.setSelected(false);
                mediaList.add(rowItem);
                mediaFilesAdapter.notifyDataSetChanged();

                hideUploadProgressAlert();
            }

            @Override
            public void onError(String msg) {
                hideUploadProgressAlert();

                Toast.makeText(getActivity(), "Cloudinary Error: " + msg, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Resolves a content URI to a file path through the MediaStore DATA column, reading the first
     * row. It returns null if the query gives no cursor or any step throws.
     */
    public String getPath(Context context, Uri uri) {

        try {
            // The images DATA column is used for video URIs too; the call returns whatever that
            // column holds for the row.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
            return null;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return null;
        }

    }

    /**
     * Returns null for a null URI or if FileUtil.getVideoPath throws, logging the exception.
     */
    private String getVideoPathFromGallery(Uri selectedImageUri) {
        if (selectedImageUri == null)
            return null;
        try {
            String videoPath = FileUtil.getVideoPath(getActivity(), selectedImageUri);
            return videoPath;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return null;
        }

    }


    /**
     * Uploads an image and only refreshes the adapter on success; it adds nothing to mediaList
     * itself.
     */
    private void addImageToList(String imagePath) {
        Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_image_is_uploaded), Toast.LENGTH_SHORT).show();

        //upload image
        new CloudinaryHelper().uploadImageResource(imagePath, "YOUR_UPLOAD_PRESET", new CloudinaryImageListener() {
            @Override
            public void onStart() {
                //Start Progress
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onFinish(String url) {
                CommonUtils.hideProgressDialog();
                mediaFilesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                CommonUtils.hideProgressDialog();
                Toast.makeText(getActivity(), "Error: " + msg, Toast.LENGTH_SHORT).show();

            }
        });


    }


    /**
     * Upload progress callbacks required by ProgressRequestBody.UploadCallbacks; this screen
     * reports progress through the upload listeners above instead.
     */
    @Override
    public void onProgressUpdate(int percentage) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Receives a photo or video from CameraFragment. The camera fragment is popped first so the
     * upload progress shows over this screen.
     */
    @Override
    public void onMediaSelected(String path, String title, boolean isPhotoSelction) {
        getFragmentManager().popBackStack();
        if (isPhotoSelction) {
            // If the first addMediaToList call throws, the error is logged and the same upload is
            // started once more; an exception from that second call is not caught here.
            try {
                addMediaToList(path, isPhotoSelction);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addMediaToList(path, isPhotoSelction);
            }
        } else {
            // Videos are checked against the classroom duration and size limits through a
            // FileProvider URI before compression and upload; images skip this check.
            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                    "com.torsaria.fileprovider",
                    new File(path));
            //Check if video length and size validation
            if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), photoURI, true)) {
                currentVideoPath = path;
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
     * Removes the row at the adapter position; an out-of-range position is logged instead of
     * crashing, and the list is left unchanged.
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

    @Override
    public void onEditImageClicked(RowItem item, int position) {

    }

    @Override
    public void onMediaCaptionClicked(RowItem item, int position) {

    }

    @Override
    public void onDeleteMediaClicked(RowItem item, int position) {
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
     * Result of the day and date picker. It stores the days and both dates, then rebuilds the
     * start-time spinners, because a start date of today limits the times offered.
     */
    @Override
    public void onMultiSelectButtonClick(String selectedWeekDates, int selectedWeekCount, String startDate, String endDate, String extraString) {
        LogUtil.d("Days: " + selectedWeekDates);
        selectedDays = selectedWeekDates;
        this.startDate = startDate;
        this.endDate = endDate;
        // Must run after this.startDate is set, because updateFromSpinner reads the field rather
        // than the parameter.
        updateDateForSpinner(startDate);
        // A count of seven or more shows the all-days label instead of the list of day names.
        if (selectedWeekCount >= 7) {
            binding.btnDays.setText(getResources().getText(R.string.all_days));
        } else {
            binding.btnDays.setText(selectedWeekDates);
        }

    }

    /**
     * Builds a progress dialog with only a Cancel button. It cannot be dismissed by back or an
     * outside touch, so Cancel or the end of the upload are the only ways out.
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
        // Blocking back and outside touches ensures the dialog is not closed while the upload
        // request keeps running.
        videoUploadProgressDialog.setCancelable(false);
        videoUploadProgressDialog.setCanceledOnTouchOutside(false);

        videoUploadProgressDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                hideUploadProgressAlert();
                // Cancelling without a stored request id only closes the dialog; the id is cleared
                // after use so a second cancel does nothing.
                if (videoUploadRequestId.trim().length() > 0) {
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }

            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * Safe to call more than once: the null check and the reset of the field below make later
     * calls do nothing.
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
     * Refreshes the calling classroom page after a create request was sent; it relies on
     * setUpdateClassroomPageCallback having been called, otherwise nothing happens.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRefreshLastPage && updateClassroomPageCallback != null) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }


}
