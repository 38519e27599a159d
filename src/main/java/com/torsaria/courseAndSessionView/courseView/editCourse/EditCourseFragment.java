/*
 * Lets a user edit an existing course: its name, overview, type, NGO choice, language, currency,
 * full price, cover media and a list of priced modules that each carry a video. Setup runs in a
 * fixed order: the view model publishes currencies, and only then is the course fetched and copied
 * into the widgets, so positions can be matched against lists that are already loaded. Picked
 * media and module videos are compressed to a cache file and uploaded to Cloudinary, and the
 * returned URLs go into mediaList or to the view model. savedModuleIds, existingModules and
 * totalAmount follow module saves, and updateCourse sums totalAmount to check the course price
 * before it submits.
 */
package com.torsaria.courseAndSessionView.courseView.editCourse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.adapters.SpinnerCurrencyDropdownAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.model.Currency;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.courseAndSessionView.courseView.adapter.MultiSelectionNGOSpinner;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.databinding.AddCourseFragmentBinding;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the callback target for media list rows, module layouts, request-body upload
 * progress and the in-app camera. Those callbacks and the Cloudinary listeners below all work on
 * the same fields, so the upload dialog, the module maps and the save-button states are shared
 * across every flow.
 */
public class EditCourseFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback, EditModuleLayout.EditModuleCallback, ProgressRequestBody.UploadCallbacks, CameraFragmentCallback{
    private AddCourseFragmentBinding binding;
    private EditCourseViewModel viewModel;
    private SharedPrefsHandler prefs;
    private DatabaseHandler dbHandler;
    private MediaFilesAdapter mediaFilesAdapter;
    private SpinnerCurrencyDropdownAdapter spinnerFullPriceAdapter;
    private SpinnerStringDropdownAdapter languageDropdownAdapter;
    private SpinnerStringDropdownAdapter spinnerStringDropdownAdapter;
    /**
     * Both picker dialogs are kept as fields so the action chosen in them (gallery, camera or
     * video picker) can dismiss the dialog before it launches the next screen.
     */
    private CustomDialog imagePickerDialog, videoPickerDialog;
    private UpdateClassroomPageCallback updateClassroomPageCallback;

    /**
     * Set in onCreateView from the fragment arguments, or to "00" when there are none, and passed
     * to getCourseDetail to load the course.
     */
    String courseId = "";
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the progress dialog while a video upload runs and is null otherwise. Every progress
     * callback checks for null, so updates that arrive after hideUploadProgressAlert are dropped.
     */
    private CustomDialog videoUploadProgressDialog;
    /**
     * Request id reported by the latest Cloudinary onStart. The dialog's cancel button uses it to
     * cancel that upload and then resets it to empty.
     */
    private String videoUploadRequestId = "";

    /**
     * Base code for permission requests. 100 is the gallery image, 101 the camera photo, 102 the
     * module gallery video, 103 the module camera video, 104 the course gallery video and 105 the
     * course camera video, matching the cases in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 100;
    /**
     * Request codes 0 to 5 for startActivityForResult. They are distinct so onActivityResult can
     * tell module videos, course videos and images apart.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;
    private int REQUEST_TAKE_CAMERA_VIDEO = 1;
    private int GALLERY = 2;
    private int CAMERA = 3;
    private int COURSE_GALLERY_VIDEO = 4;
    private int COURSE_CAMERA_VIDEO = 5;
    /**
     * Set just before the camera intent is launched, so the CAMERA result can find the photo file.
     */
    private String currentPhotoPath = "";
    private String currentVideoPath;
    /**
     * Pending module video. An empty value means no new video has been chosen. createModule
     * refuses a new module without one, editExistingModule skips the upload, and both clear it
     * once the upload is dispatched.
     */
    private String moduleVideoPath = "";
    /**
     * Cover media as uploaded URLs. The list is handed to mediaFilesAdapter, and every change here
     * is followed by notifyDataSetChanged.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    /**
     * The default matches typeRegular, which initView checks before it registers the radio
     * listener.
     */
    private String courseType = "Regular";
    private boolean isForNGO = false;

    /**
     * Stores the course id under "courseId", the key that onCreateView reads back.
     */
    public static Fragment newInstance(String courseID) {
        Fragment fragment = new EditCourseFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by the three compression flows. Each flow resets it before encoding, the encoder's
     * onError sets it, and onSuccess reads it to choose between the compressed file and the
     * original.
     */
    private boolean isErrorOnCompress = false;
    /**
     * Course currency code. It comes from the loaded course or the currency spinners, is sent with
     * module and course saves, and decides whether updateCourse reads the INR or the USD amount of
     * each price.
     */
    private String currency = "INR";
    private String language = "English";
    /**
     * modPrice is the Currency id chosen for the first module, and fullPrice the Currency id
     * chosen as the course price. Empty means nothing is selected yet, which both save paths
     * reject.
     */
    private String modPrice = "";
    private String fullPrice = "";
    /**
     * Index of the course currency in currenciesList. Each newly added module layout selects this
     * position in its currency spinner.
     */
    private int defaultSelectedCurrencyPosition = 0;
    /**
     * Counts dynamic module layouts. Each new layout stores the incremented value as its save
     * button's tag, so the first added layout is 1, the next 2, and 0 stays for the static first
     * module.
     */
    private int modCount = 0;
    /**
     * Module layout views, indexed as moduleCount - 1 by onStartingNewModuleUpload and
     * onModuleLayoutDeleted.
     */
    private List<EditModuleLayout> addModuleLayouts = new ArrayList<>();
    private List<Currency> priceList = new ArrayList<>();
    private List<String> languagesList = new ArrayList<>();
    private List<Modules> existingModules = new ArrayList<>();
    /**
     * NGOs sent with the course. Filled from the loaded course and replaced whenever the
     * multi-select spinner reports a choice.
     */
    private List<NGO> NGOIds = new ArrayList<>();
    private List<String> currenciesList = new ArrayList<>();
    private Course mCourse;
    /**
     * Module id to module price. A module saved again replaces its entry, so each module is
     * counted once in the total that updateCourse checks.
     */
    private HashMap<String, Currency> totalAmount = new HashMap<>();
    /**
     * Maps a module's tag to the id it was saved under on this screen.
     */
    private HashMap<Integer, String> savedModuleIds = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding gets this fragment as lifecycle owner so LiveData used by the layout updates
        // while the fragment is active.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_course_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        Bundle bundle = getArguments();
        // A missing argument bundle leaves courseId as "00" rather than null.
        if (bundle != null) {
            courseId = bundle.getString("courseId");
        } else {
            courseId = "00";
        }
        prefs = new SharedPrefsHandler(getActivity());
        dbHandler = new DatabaseHandler(getActivity());

        // initView has to run before setClickListeners: it creates the view model and the
        // adapters, and it starts the data loads that the listeners and observers rely on.
        initView();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);

        return view;
    }

    /**
     * The callback is stored here and fired from onDestroy, but only once updateCourse has
     * submitted a change.
     */
    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.edit_course));
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(EditCourseViewModel.class);

        binding.btnCreateCourse.setText(getResources().getString(R.string.update_course));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // isLocalMedia is declared further down, but field initializers run at construction, so it
        // is already false here.
        mediaFilesAdapter = new MediaFilesAdapter(getActivity(), isLocalMedia, new ArrayList<>(), mediaList, false, true, this);
        binding.recyclerView.setAdapter(mediaFilesAdapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setHasFixedSize(true);

        // The default is checked before the listener is attached, so the listener does not fire
        // for it. courseType already holds "Regular".
        binding.typeRegular.setChecked(true);
        binding.radioGrpCourseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.typeRegular) {
                    courseType = "Regular";
                } else if(checkedId == R.id.typeVocational){
                    courseType = "Vocational";
                }
            }
        });

        // As with course type, the default "No" is set before the listener, and it matches
        // isForNGO being false.
        binding.ngoNo.setChecked(true);
        binding.radioGrpNgo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.ngoNo) {
                    isForNGO = false;
                    binding.spnMultiSelectNGO.setVisibility(View.GONE);
                } else if(checkedId == R.id.ngoYes){
                    isForNGO = true;
                    binding.spnMultiSelectNGO.setVisibility(View.VISIBLE);
                }
            }
        });

        // One string adapter over currenciesList is shared by both course currency spinners and,
        // in addNewModuleLayout, by every module currency spinner. A single notifyDataSetChanged
        // therefore refreshes them all.
        spinnerStringDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, currenciesList);
        binding.spnCurrency.setAdapter(spinnerStringDropdownAdapter);
        binding.spnFullPriceCurrency.setAdapter(spinnerStringDropdownAdapter);

        // The spinner adapters must exist before setObservers, because the observers call
        // notifyDataSetChanged on them. getCourseMetaData comes last so its emissions find
        // everything in place.
        setLanguageSpinner();
        setCurrencySpinner();
        setNGOSpinner();
        setObservers();
        viewModel.getCourseMetaData();

        binding.edtModuleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the first module's name puts its button back to the active "Save"
                // state.
                updatedSaveButtonText(0, false);
            }
        });

    }


    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
                showImageSelectAlert();
                CommonUtils.preventMultipleClicks(v);
            }
        });

        binding.ivCourseVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks this as the course video, so the dialog uses the course request codes
                // and the result ends up in mediaList.
                showVideoSelectAlert(true);
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
            }
        });

        binding.ivVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                // When the course already has modules, the first one counts as existing, so
                // onModuleAddVideoClick shows the warning that the previous video will be
                // replaced. Index 0 is the static first module.
                if (mCourse != null && mCourse.getModules().size() > 0) {
                    onModuleAddVideoClick(true, mCourse.getModules().get(0), 0);
                } else {
                    onModuleAddVideoClick(false, null, 0);
                }
                updatedSaveButtonText(0, false);
            }
        });

        binding.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));

                // Plays the first module's stored video URL in the full-screen player from the
                // start. Nothing happens when there are no modules.
                if(existingModules.size() > 0) {
                    LogUtil.d("Uploaded Video: " + existingModules.get(0).getVideoUrl());
                    Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                    intent.putExtra("seekPosition", 0);
                    intent.putExtra("video_uri", existingModules.get(0).getVideoUrl());
                    startActivity(intent);
                }
            }
        });

        binding.btnSaveModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                // Module name and price are required. The first module is edited when the course
                // already has one or it was saved on this screen, and created otherwise.
                if (TextUtils.isEmpty(binding.edtModuleName.getText())) {
                    binding.edtModuleName.setError(getString(R.string.required_field));
                    binding.edtModuleName.requestFocus();
                } else if (TextUtils.isEmpty(modPrice)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_price), Toast.LENGTH_SHORT).show();
                } else {
                    if (mCourse != null && mCourse.getModules().size() > 0) {
                        editExistingModule(0, true, mCourse.getModules().get(0).getId(), binding.edtModuleName.getText().toString().trim(), modPrice);
                    } else if (savedModuleIds.containsKey(0)) {
                        editExistingModule(0, true, savedModuleIds.get(0), binding.edtModuleName.getText().toString().trim(), modPrice);
                    } else {
                        createModule(0, false, binding.edtModuleName.getText().toString().trim(), modPrice);
                    }
                    updatedSaveButtonText(0, false);
                }
            }
        });

        binding.btnCreateCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
                updateCourse();
                CommonUtils.preventMultipleClicks(v);
            }
        });

        binding.txtAddNewModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is disabled while the new layout is unsaved. onNewModuleAdded enables
                // it again once the module is saved, unless the course is not editable.
                enableAddNewModule(false);
                addNewModuleLayout(null, false);
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
            }
        });

        binding.edtCourseOverview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scroll view from taking the gesture, so the multi-line overview can
                // scroll its own text. Returning false lets the EditText handle the touch as
                // usual.
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void setObservers() {
        viewModel.currencyLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                if (strings != null) {
                    currenciesList.clear();
                    currenciesList.addAll(strings);
                    spinnerStringDropdownAdapter.notifyDataSetChanged();

                    // The course is fetched only after currencies arrive, so setCourseDetails can
                    // match the course currency to a position in currenciesList. Each non-null
                    // emission calls this again.
                    getCourseDetails();
                }
            }
        });

        viewModel.NGOsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<NGO>>() {
            @Override
            public void onChanged(List<NGO> ngos) {
                binding.spnMultiSelectNGO.setItems(ngos);
            }
        });

        viewModel.languageLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                if (strings != null) {
                    languagesList.clear();
                    languagesList.addAll(strings);
                    languageDropdownAdapter.notifyDataSetChanged();

                    // Preselects English, ignoring case. The loop has no break, so if the list
                    // held two matches, the later index would be selected.
                    if (languagesList.size() > 0) {
                        int defaultSelectedLanguagesPosition = 0;
                        for(int i = 0; i < languagesList.size(); i++){
                            if(languagesList.get(i).equalsIgnoreCase("English")){
                                language = languagesList.get(i);
                                defaultSelectedLanguagesPosition = i;
                            }
                        }
                        binding.spnLanguage.setSelection(defaultSelectedLanguagesPosition);
                    }
                }
            }
        });
    }

    private void getCourseDetails() {
        // Observed with the view lifecycle, so updates stop once the view is destroyed. A null
        // course is ignored.
        viewModel.getCourseDetail(courseId).observe(getViewLifecycleOwner(), new Observer<Course>() {
            @Override
            public void onChanged(Course course) {
                if(course != null){
                    setCourseDetails(course);
                }
            }
        });
    }

    /**
     * Copies a loaded course into the form and the module state. It relies on currenciesList being
     * filled and on spinnerFullPriceAdapter existing, both of which the observer order and
     * initView guarantee.
     */
    private void setCourseDetails(Course course){
        mCourse = course;
        binding.edtCourseName.setText(course.getCourseName());
        binding.edtCourseOverview.setText(course.getCourseDescription());
        // GlobalValues turns the price id into an adapter position for the full-price spinner, and
        // fullPrice keeps the id itself for validation and submit.
        int position = GlobalValues.getCurrencyPositionForId(getActivity(), course.getTotalPrice().getId());
        fullPrice = course.getTotalPrice().getId();
        binding.spnFullPrice.setSelection(position);

        // Any course type other than "Regular", ignoring case, is shown as vocational.
        if(course.getCourseType().equalsIgnoreCase("Regular")){
            binding.typeRegular.setChecked(true);
        } else {
            binding.typeVocational.setChecked(true);
        }

        // isFree drives the NGO radios. Checking a radio fires the group listener from initView,
        // which sets isForNGO and the spinner visibility to match.
        if(course.isFree() == false){
            binding.ngoNo.setChecked(true);
            binding.spnMultiSelectNGO.setVisibility(View.GONE);
        } else {
            binding.ngoYes.setChecked(true);
            binding.spnMultiSelectNGO.setSelection(course.getNgoList());
        }

        mediaList.clear();
        mediaList.addAll(course.getCourseImages());
        mediaFilesAdapter.notifyDataSetChanged();

        // The course's NGOs are copied into NGOIds so updateCourse's NGO check passes without the
        // user opening the multi-select again.
        for(int i = 0; i < course.getNgoList().size(); i++){
            NGOIds.add(new NGO(course.getNgoList().get(i).getId(), course.getNgoList().get(i).getFirstName(),
                    course.getNgoList().get(i).getLastName(), course.getNgoList().get(i).getUsername(),
                    course.getNgoList().get(i).getEmail(), course.getNgoList().get(i).getPhone(),
                    course.getNgoList().get(i).getProfileType()));
        }
        existingModules.addAll(course.getModules());

        // The first module fills the static module fields. Its price goes into totalAmount under
        // its id, which updateCourse later sums.
        if(existingModules.size() > 0){
            Modules module = course.getModules().get(0);
            binding.edtModuleName.setText(module.getModuleName());
            int modulePosition = GlobalValues.getCurrencyPositionForId(getActivity(), module.getModulePrice());
            binding.spnModulePrice.setSelection(modulePosition);
            modPrice = module.getModuleCurrency().getId();
            totalAmount.put(module.getId(), module.getModuleCurrency());

            // Falls back to the first price when the module price is not in the list
            int modulePricePosition = 0;
            try {
                // Looks up the module's price id in priceList, ignoring case. If priceList is not
                // loaded yet or has no match, position 0 is selected.
                for (int i = 0; i < priceList.size(); i++) {
                    if (priceList.get(i).getId().equalsIgnoreCase(module.getModuleCurrency().getId())) {
                        modulePricePosition = i;
                        break;
                    }
                }
                binding.spnModulePrice.setSelection(modulePricePosition);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }

        // Each later module gets a dynamic layout. With modCount starting at 0, the module at
        // index 1 gets tag 1, index 2 gets tag 2, and so on, so a tag doubles as its index in
        // existingModules for the play button.
        if(existingModules.size() > 1){
            for (int count = 1; count <= course.getModules().size() - 1; count++){
                Modules module = course.getModules().get(count);
                addNewModuleLayout(module, true);
                totalAmount.put(module.getId(), module.getModuleCurrency());
            }
        }

        currency = mCourse.getCurrency();
        // The currency position loop has no break, so the last case-insensitive match wins. For
        // example, with ["INR", "USD"] and "usd", the position becomes 1.
        for(int i = 0; i < currenciesList.size(); i++){
            if(currenciesList.get(i).equalsIgnoreCase(currency)){
                defaultSelectedCurrencyPosition = i;
            }
        }

        // Switches the shared price adapter between INR amounts and the other currency.
        if(currency.equalsIgnoreCase("INR")){
            spinnerFullPriceAdapter.updateCurrency(true);
        } else {
            spinnerFullPriceAdapter.updateCurrency(false);
        }
        binding.spnCurrency.setSelection(defaultSelectedCurrencyPosition);
        binding.spnFullPriceCurrency.setSelection(defaultSelectedCurrencyPosition);
        // Pushes the course currency position into the module layouts and their currency spinners.
        updateCurrencyInModules(currency, defaultSelectedCurrencyPosition);

        language = mCourse.getLanguage();
        // Selects the first entry of languagesList equal to the course language, ignoring case.
        for(int i = 0; i < languagesList.size(); i++){
            if(languagesList.get(i).equalsIgnoreCase(language)){
                binding.spnLanguage.setSelection(i);
                break;
            }
        }

        // Setting the module name and the spinner selections above fires listeners that call
        // updatedSaveButtonText(0, false). The 500 ms delay lets those run first, and then the
        // first module's button is marked saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(existingModules.size() > 0) {
                    updatedSaveButtonText(0, true);
                }
            }
        }, 500);

        setCourseEditable();
    }

    /**
     * Inflates one module row, wires its listeners, and appends it to layoutModule. isExisting
     * prefills the row from module and shows it as saved; otherwise module is null and the row
     * starts empty. The row's save button tag identifies it in every later callback.
     */
    private void addNewModuleLayout(Modules module, boolean isExisting){
        ImageView ivVideoUpload, ivPlay;
        Button btnSave;
        Spinner spnModulePrice, spnModuleCurrency;
        final EditText edtModName;
        // A one-element array, because the anonymous listeners below may only capture effectively
        // final locals, yet they need to update the chosen price id.
        String[] price = {""};

        View view = View.inflate(getActivity(), R.layout.item_course_add_module, null);
        edtModName = view.findViewById(R.id.edtModuleName);
        ivVideoUpload = view.findViewById(R.id.ivVideoUpload);
        ivPlay = view.findViewById(R.id.ivPlay);
        spnModulePrice = view.findViewById(R.id.spnModulePrice);
        spnModuleCurrency = view.findViewById(R.id.spnCurrency);
        btnSave = view.findViewById(R.id.btnSaveModule);

        // The first call gives tag 1. Later callbacks cast the tag back to int and use it as the
        // module index.
        modCount++;
        LogUtil.d("modCount: " + modCount);
        btnSave.setTag(modCount);
        // The module currency cannot be picked here. It follows the course currency through
        // updateCurrencyInModules.
        spnModuleCurrency.setEnabled(false);
        spnModuleCurrency.setClickable(false);

        edtModName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatedSaveButtonText((int)btnSave.getTag(), false);
            }
        });

        //Price and Currency
        spnModulePrice.setAdapter(spinnerFullPriceAdapter);

        // Seeds price[0] from the initial selection. With an empty priceList nothing is selected
        // and price[0] stays empty, which the save click rejects.
        try {
            Currency currency = (Currency) spnModulePrice.getSelectedItem();
            if(currency != null) {
                price[0] = currency.getId();
            }
        } catch (Exception e){
            LogUtil.e(e.getMessage());
        }

        // Registration is posted to the spinner's queue, so it happens after this setup code
        // returns. A blank id is ignored in the listener.
        spnModulePrice.post(new Runnable() {
            @Override
            public void run() {
                spnModulePrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Currency moduleCurrency = (Currency) adapterView.getSelectedItem();
                        if (moduleCurrency.getId().trim().length() > 0) {
                            price[0] = moduleCurrency.getId();
                            updatedSaveButtonText((int)btnSave.getTag(), false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        spnModuleCurrency.setAdapter(spinnerStringDropdownAdapter);
        // New rows start on the course currency position that updateCurrencyInModules last stored.
        spnModuleCurrency.setSelection(defaultSelectedCurrencyPosition);
        spnModuleCurrency.post(new Runnable() {
            @Override
            public void run() {
                spnModuleCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String moduleCurrency = (String) adapterView.getSelectedItem();
                        if (moduleCurrency.trim().length() > 0) {
                            currency = moduleCurrency.trim();
                            onModuleCurrencyChanged(currency);
                            updatedSaveButtonText((int) btnSave.getTag(), false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        // Existing rows are prefilled from the module and shown as saved with the button hidden.
        // Editing the name or price later calls updatedSaveButtonText with this row's tag, which
        // shows the button again.
        if(isExisting){
            int position = GlobalValues.getCurrencyPositionForId(getActivity(), module.getModuleCurrency().getId());
            edtModName.setText(module.getModuleName());
            spnModulePrice.setSelection(position);
            price[0] = module.getModuleCurrency().getId();
            spnModuleCurrency.setSelection(position);
            ivPlay.setVisibility(View.VISIBLE);
            btnSave.setText(getResources().getString(R.string.saved));
            btnSave.setEnabled(false);
            btnSave.setClickable(false);
            btnSave.setTextColor(getResources().getColor(R.color.colorBlack));
            btnSave.setBackground(getResources().getDrawable(R.drawable.round_border_gray_white_bg));
            btnSave.setVisibility(View.INVISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // Rejects an empty trimmed name or an empty price id. Otherwise it hands the row tag,
        // existence flag and module to onSaveModuleClick, which chooses between edit and create.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));

                if (TextUtils.isEmpty(edtModName.getText().toString().trim())) {
                    edtModName.setError(getString(R.string.required_field));
                    edtModName.requestFocus();
                } else if (TextUtils.isEmpty(price[0])) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_price), Toast.LENGTH_SHORT).show();
                } else {
                    onSaveModuleClick((int)btnSave.getTag(), isExisting, module, edtModName.getText().toString().trim(), price[0]);
                    updatedSaveButtonText((int)btnSave.getTag(), false);
                }
            }
        });

        ivVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
                // The row tag is passed as moduleCount, so the button reset and later uploads
                // refer to this row.
                onModuleAddVideoClick(isExisting, module, (int) btnSave.getTag());

            }

        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.image_animation));
                // Plays existingModules at the row's tag index only if that index exists. For
                // example, tag 2 needs at least three modules.
                if(existingModules.size() > (int) btnSave.getTag()){
                    LogUtil.d("Uploaded Video: " + existingModules.get((int) btnSave.getTag()).getVideoUrl());
                    Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                    intent.putExtra("seekPosition", 0);
                    intent.putExtra("video_uri", existingModules.get((int) btnSave.getTag()).getVideoUrl());
                    startActivity(intent);
                }
            }
        });

        binding.layoutModule.addView(view);
    }

    /**
     * Both branches lock the two course currency spinners, so the currency always stays as loaded.
     * Courses not flagged editable also lock the type radios, course and first-module names,
     * first-module video and the add-module link.
     */
    private void setCourseEditable(){
        if(mCourse != null && !mCourse.isEditable()){
            binding.typeRegular.setClickable(false);
            binding.typeRegular.setEnabled(false);
            binding.typeVocational.setClickable(false);
            binding.typeVocational.setEnabled(false);

            CommonUtils.makeEditable(binding.edtCourseName, false);
            CommonUtils.makeEditable(binding.edtModuleName, false);
            binding.spnCurrency.setEnabled(false);
            binding.spnCurrency.setClickable(false);
            binding.spnCurrency.setBackground(getResources().getDrawable(R.drawable.spinner_country));
            binding.ivVideoUpload.setEnabled(false);
            binding.ivVideoUpload.setClickable(false);
            enableAddNewModule(false);
            binding.spnFullPriceCurrency.setEnabled(false);
            binding.spnFullPriceCurrency.setClickable(false);
        } else {
            binding.spnCurrency.setEnabled(false);
            binding.spnCurrency.setClickable(false);
            binding.spnCurrency.setBackground(getResources().getDrawable(R.drawable.spinner_country));
            binding.spnFullPriceCurrency.setEnabled(false);
            binding.spnFullPriceCurrency.setClickable(false);
            enableAddNewModule(true);
        }
    }

    /**
     * Asks GlobalValues to refresh the stored currency table. On success, one second later on the
     * main looper, it appends the stored currency list to priceList and refreshes the shared price
     * adapter. The other handler methods do nothing.
     */
    private void updateCurrenciesTable(){
        GlobalValues.shouldUpdateCurrencyInDB(getActivity(), prefs, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String response) {

            }

            @Override
            public void onSuccess() {
                Log.e("Success", "Success");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Instantiate the Handler
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        // Run the runnable after one second
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // setCurrencySpinner cleared priceList before calling here. The
                                // runnable is posted, so spinnerFullPriceAdapter has already been
                                // assigned further down in setCurrencySpinner by the time this
                                // runs.
                                priceList.addAll(dbHandler.getCurrencyList(false));
                                spinnerFullPriceAdapter.notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                });
            }
        });
    }

    /**
     * Sets up the two course currency spinners and the shared price adapter for the first-module
     * and full-price spinners. The listeners are posted, so they attach after this method returns.
     */
    private void setCurrencySpinner() {
        priceList.clear();
        updateCurrenciesTable();

        binding.spnCurrency.post(new Runnable() {
            @Override
            public void run() {
                binding.spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String moduleCurrency = (String) adapterView.getSelectedItem();
                        if (moduleCurrency.trim().length() > 0) {
                            currency = moduleCurrency.trim();
                            // Keeps the full-price currency spinner on the same index. Any
                            // currency other than INR is passed to the modules as "USD".
                            binding.spnFullPriceCurrency.setSelection(i);
                            if(currency.equalsIgnoreCase("INR")){
                                spinnerFullPriceAdapter.updateCurrency(true);
                                updateCurrencyInModules("INR", i);
                            } else {
                                spinnerFullPriceAdapter.updateCurrency(false);
                                updateCurrencyInModules("USD", i);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        binding.spnFullPriceCurrency.post(new Runnable() {
            @Override
            public void run() {
                binding.spnFullPriceCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String moduleCurrency = (String) adapterView.getSelectedItem();
                        if (moduleCurrency.trim().length() > 0) {
                            currency = moduleCurrency.trim();
                            // The reverse mirror, so the two course currency spinners always show
                            // the same index.
                            binding.spnCurrency.setSelection(i);
                            updatedSaveButtonText(0,false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        // Created after the posted listener runnables are queued but before they run, so those
        // listeners see this adapter.
        spinnerFullPriceAdapter = new SpinnerCurrencyDropdownAdapter(getActivity(), R.layout.item_register_country_state, true, priceList);
        binding.spnModulePrice.setAdapter(spinnerFullPriceAdapter);
        binding.spnFullPrice.setAdapter(spinnerFullPriceAdapter);

        binding.spnModulePrice.post(new Runnable() {
            @Override
            public void run() {
                binding.spnModulePrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Currency moduleCurrency = (Currency) adapterView.getSelectedItem();
                        if (moduleCurrency.getId().trim().length() > 0) {
                            // The first module's price id, checked by btnSaveModule.
                            modPrice = moduleCurrency.getId();
                            updatedSaveButtonText(0, false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        binding.spnFullPrice.post(new Runnable() {
            @Override
            public void run() {
                binding.spnFullPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Currency moduleCurrency = (Currency) adapterView.getSelectedItem();
                        if (moduleCurrency.getId().trim().length() > 0) {
                            // The course price id used by updateCourse. A blank id leaves the
                            // previous value.
                            fullPrice = moduleCurrency.getId();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });
    }

    private void setLanguageSpinner(){
        // One string adapter over languagesList. The language observer fills the list later and
        // notifies this adapter.
        languageDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, languagesList);
        binding.spnLanguage.setAdapter(languageDropdownAdapter);
        binding.spnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedLanguage = (String) adapterView.getSelectedItem();
                if (selectedLanguage.trim().length() > 0) {
                    language = selectedLanguage.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setNGOSpinner(){
        binding.spnMultiSelectNGO.setSelectionCallback(new MultiSelectionNGOSpinner.OnDialogSelectionCallback() {
            @Override
            public void onSelectionClick() {
                // Replaces NGOIds with the spinner's current selection. On an exception, the error
                // is logged and NGOIds may be left cleared.
                try {
                    LogUtil.d("Size: " + binding.spnMultiSelectNGO.getSelectedItems().size());
                    NGOIds.clear();
                    NGOIds.addAll(binding.spnMultiSelectNGO.getSelectedItems());
                } catch (Exception e){
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Creates a module from the pending module video: compress it, upload it to Cloudinary, then
     * register the module with its URL. A new module (isExisting false) must have a chosen video.
     * Otherwise a toast is shown and nothing is sent.
     */
    private void createModule(int moduleCount, boolean isExisting, final String moduleName, final String modPrice){
        if(isExisting == false && moduleVideoPath.trim().length() == 0){
            Toast.makeText(getActivity(), R.string.please_select_module_video, Toast.LENGTH_SHORT).show();
        } else {
            updatedSaveButtonText(moduleCount,false);

            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            isErrorOnCompress = false;
            try {
                // The success handler looks for output.mp4 in the cache directory as the
                // compressed result. If that file is missing, compression reported an error, or
                // anything throws, the original path is uploaded instead.
                FileUtil.encodeVideo(getActivity(), moduleVideoPath, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String response) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + response);
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");

                        try {
                            File f = new File(getActivity().getCacheDir(), "output.mp4");
                            if (f.exists() && !isErrorOnCompress) {
                                uploadAddVideoToCloudinary(f.getAbsolutePath(), moduleCount, isExisting, moduleName, modPrice);
                            } else {
                                uploadAddVideoToCloudinary(moduleVideoPath, moduleCount, isExisting, moduleName, modPrice);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            uploadAddVideoToCloudinary(moduleVideoPath, moduleCount, isExisting, moduleName, modPrice);
                        }
                        // The pending path is cleared once the upload has been started, so the
                        // next save needs a new video.
                        moduleVideoPath = "";
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadAddVideoToCloudinary(moduleVideoPath, moduleCount, isExisting, moduleName, modPrice);
                moduleVideoPath = "";
            }
        }
    }

    /**
     * Uploads a module video with the module preset. onStart opens the cancellable progress
     * dialog, and onFinish closes it and sends the URL to addNewModule together with the current
     * course currency, passing this fragment as a callback target.
     */
    private void uploadAddVideoToCloudinary(String videoPath, int moduleCount, boolean isExisting, String moduleName, String modPrice){
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(videoPath, "YOUR_MODULE_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestId) {
                videoUploadRequestId = requestId;
                showUploadProgressAlert(moduleCount, false);
            }

            @Override
            public void onProgressUpdate(double uploadProgress) {
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) uploadProgress);
                }
            }

            @Override
            public void onFinish(String videoUrl) {
                hideUploadProgressAlert();

                viewModel.addNewModule(isExisting, moduleName, videoUrl, modPrice, currency, moduleCount, EditCourseFragment.this, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String response) {

                    }

                    @Override
                    public void onSuccess() {
                        // After success the play icon appears: the static one for index 0, or the
                        // one inside the layoutModule child at moduleCount.
                        if(moduleCount == 0){
                            binding.ivPlay.setVisibility(View.VISIBLE);
                        } else {
                            ImageView modPlay = binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.ivPlay);
                            modPlay.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                hideUploadProgressAlert();
                Toast.makeText(getActivity(), "Cloudinary Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Updates an existing module by id. With a pending video, that video is compressed and
     * uploaded first, as in createModule, and the new URL is sent. With none, the module is
     * updated right away and the video argument is the empty moduleVideoPath.
     */
    private void editExistingModule(int moduleCount, boolean isExisting, String moduleId, final String moduleName, final String modPrice){
        updatedSaveButtonText(moduleCount, false);
        if(moduleVideoPath.trim().length() > 0){
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), moduleVideoPath, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String response) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + response);
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");

                        try {
                            File f = new File(getActivity().getCacheDir(), "output.mp4");
                            if (f.exists() && !isErrorOnCompress) {
                                uploadEditVideoToCloudinary(f.getAbsolutePath(), moduleCount, isExisting, moduleId, moduleName, modPrice);
                            } else {
                                uploadEditVideoToCloudinary(moduleVideoPath, moduleCount, isExisting, moduleId, moduleName, modPrice);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            uploadEditVideoToCloudinary(moduleVideoPath, moduleCount, isExisting, moduleId, moduleName, modPrice);
                        }
                        moduleVideoPath = "";
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadEditVideoToCloudinary(moduleVideoPath, moduleCount, isExisting, moduleId, moduleName, modPrice);
                moduleVideoPath = "";
            }

        } else {
            // No new video is pending, so the empty moduleVideoPath is passed as the video.
            viewModel.updateExistingModule(isExisting, moduleId, moduleName, moduleVideoPath, modPrice, currency, moduleCount, EditCourseFragment.this, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String response) {

                }

                @Override
                public void onSuccess() {
                    moduleVideoPath = "";
                }
            });
        }
    }

    /**
     * Same upload path as uploadAddVideoToCloudinary, but the finished URL goes to
     * updateExistingModule with the module id. The success handler does nothing.
     */
    private void uploadEditVideoToCloudinary(String videoPath, int moduleCount, final boolean isExisting, final String moduleId, final String moduleName, final String modPrice){
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(videoPath, "YOUR_MODULE_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestId) {
                videoUploadRequestId = requestId;
                showUploadProgressAlert(moduleCount, false);
            }

            @Override
            public void onProgressUpdate(double uploadProgress) {
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) uploadProgress);
                }
            }

            @Override
            public void onFinish(String videoUrl) {
                hideUploadProgressAlert();

                viewModel.updateExistingModule(isExisting, moduleId, moduleName, videoUrl, modPrice, currency, moduleCount, EditCourseFragment.this, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String response) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                hideUploadProgressAlert();
                Toast.makeText(getActivity(), "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores position as the default for new rows, notifies every tracked module layout, switches
     * the price adapters for "INR" or "USD", and selects position in every row's currency spinner.
     * Any other currency string leaves the adapters unchanged.
     */
    private void updateCurrencyInModules(String newCurrency, int position){

        defaultSelectedCurrencyPosition = position;
        for(int moduleCount = 0; moduleCount < addModuleLayouts.size(); moduleCount++){
            addModuleLayouts.get(moduleCount).notifyCurrencyChanged(position);
        }

        if(newCurrency.equalsIgnoreCase("INR")){
            for(int moduleCount = 0; moduleCount < addModuleLayouts.size(); moduleCount++){
                spinnerFullPriceAdapter.updateCurrency(true);
                ((SpinnerCurrencyDropdownAdapter)addModuleLayouts.get(moduleCount).edtPrice.getAdapter()).updateCurrency(true);
                updatedSaveButtonText(moduleCount,false);
            }
        } else if(newCurrency.equalsIgnoreCase("USD")){
            for(int moduleCount = 0; moduleCount < addModuleLayouts.size(); moduleCount++){
                spinnerFullPriceAdapter.updateCurrency(false);
                ((SpinnerCurrencyDropdownAdapter)addModuleLayouts.get(moduleCount).edtPrice.getAdapter()).updateCurrency(false);
                updatedSaveButtonText(moduleCount,false);
            }
        }

        // Walks every child of layoutModule and looks up its currency spinner by id.
        for(int i = 0; i < binding.layoutModule.getChildCount(); i++){
            Spinner spnCurrency = binding.layoutModule.getChildAt(i).findViewById(R.id.spnCurrency);
            spnCurrency.setSelection(position);
        }
    }

    /**
     * Checks the form in order: name, overview, full price (skipped when for NGOs), at least one
     * media item, and NGOs (only when for NGOs). The first failure shows an error or toast and
     * stops.
     */
    private void updateCourse(){
        if (TextUtils.isEmpty(binding.edtCourseName.getText())) {
            binding.edtCourseName.setError(getString(R.string.required_field));
            binding.edtCourseName.requestFocus();
        } else if (TextUtils.isEmpty(binding.edtCourseOverview.getText())) {
            binding.edtCourseOverview.setError(getString(R.string.required_field));
            binding.edtCourseOverview.requestFocus();
        } else if (isForNGO == false && TextUtils.isEmpty(fullPrice)) {
            Toast.makeText(getActivity(), R.string.please_select_full_price, Toast.LENGTH_SHORT).show();
        } else if (mediaList.size() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_images, Toast.LENGTH_SHORT).show();
        } else if(isForNGO == true && NGOIds.size() == 0){
            Toast.makeText(getActivity(), R.string.please_select_ngo, Toast.LENGTH_SHORT).show();
        } else {
            // Sums every module price in the course currency. A value that fails to parse is
            // logged and skipped. For example, INR entries of "500" and "300" give 800.
            double totalModulePrice = 0;
            for(Map.Entry<String, Currency> entry : totalAmount.entrySet()){
                Currency moduleCurrency = entry.getValue();
                if(moduleCurrency != null){
                    try{
                        if(currency.equalsIgnoreCase("INR")) {
                            totalModulePrice = totalModulePrice + Double.parseDouble(moduleCurrency.getInr());
                        } else {
                            totalModulePrice = totalModulePrice + Double.parseDouble(moduleCurrency.getUsd());
                        }
                    } catch (Exception e){
                        LogUtil.e(e.getMessage());
                    }
                }
            }

            double currentCoursePrice = 0;
            // The full price is looked up from its id and read in the same currency as the module
            // total.
            Currency selectedFullPrice = GlobalValues.getCurrencyWithId(getActivity(), fullPrice);
            if(currency.equalsIgnoreCase("INR")){
                currentCoursePrice = Double.parseDouble(selectedFullPrice.getInr());
            } else {
                currentCoursePrice = Double.parseDouble(selectedFullPrice.getUsd());
            }

            // The full price may not exceed the module total. With modules at 800, a full price of
            // 1000 is rejected, while 800 or 700 goes through.
            if(currentCoursePrice > totalModulePrice){
                Toast.makeText(getActivity(), getResources().getString(R.string.total_amount_less_than_module), Toast.LENGTH_LONG).show();
            } else {
                // At least one media item must be selected. Uploaded images are added as selected
                // and videos as not selected, so media holding only videos fails this check.
                boolean isImageSelected = false;
                for(int i = 0; i < mediaList.size(); i++){
                    if(mediaList.get(i).isSelected()){
                        isImageSelected = true;
                        break;
                    }
                }
                if (isImageSelected == false) {
                    Toast.makeText(getActivity(), R.string.please_select_images, Toast.LENGTH_SHORT).show();
                } else {
                    // Set before the request, so onDestroy asks the classroom page to refresh.
                    shouldRefreshLastPage = true;
                    String isNgoSelected = isForNGO ? "True" : "False";
                    viewModel.updateExistingCourse(mCourse.getCourseId(), courseType, binding.edtCourseName.getText().toString().trim(), mediaList,
                            binding.edtCourseOverview.getText().toString().trim(), existingModules, currency,
                            isNgoSelected, fullPrice, NGOIds, language, new CustomProgressDialog.ProgressDialogHandler() {
                                @Override
                                public void onShowProgress() {
                                    CommonUtils.showProgressDialog(getActivity());

                                }

                                @Override
                                public void onError(String response) {
                                    CommonUtils.hideProgressDialog();
                                }

                                @Override
                                public void onSuccess() {
                                    CommonUtils.hideProgressDialog();
                                    // On success, the fragment leaves the back stack. On error,
                                    // only the progress dialog is hidden.
                                    getFragmentManager().popBackStack();
                                }
                            });
                }
            }
        }
    }

    /**
     * Gallery is the positive button and camera the negative one. Each acts at once if its
     * permission is already held, and otherwise requests it with code 100 or 101;
     * onRequestPermissionsResult then resumes the action.
     */
    private void showImageSelectAlert() {
        imagePickerDialog = new CustomDialog(getActivity());
        imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imagePickerDialog.setTitle(getResources().getString(R.string.course_image));
        imagePickerDialog.setDescription(getResources().getString(R.string.upload_image_from));
        imagePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        imagePickerDialog.setNegativeText(getResources().getString(R.string.camera));
        imagePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, REQUEST_PERMISSION);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, REQUEST_PERMISSION + 1);
                }
            }
        });
        imagePickerDialog.show();
    }

    /**
     * isCourseVideo picks the title and the permission codes: 104 and 105 for the course video,
     * 102 and 103 for a module video. The same flag later routes the picked file.
     */
    private void showVideoSelectAlert(final boolean isCourseVideo) {
        videoPickerDialog = new CustomDialog(getActivity());
        videoPickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (isCourseVideo) {
            videoPickerDialog.setTitle(getResources().getString(R.string.upload_video));
        } else {
            videoPickerDialog.setTitle(getResources().getString(R.string.module_video));
        }
        videoPickerDialog.setDescription(getResources().getString(R.string.upload_video_from));
        videoPickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        videoPickerDialog.setNegativeText(getResources().getString(R.string.camera));
        videoPickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    openVideoGallery(isCourseVideo);
                } else {
                    if (isCourseVideo) {
                        requestPermissions(PermissionHandler.STORAGE_PERMISSION, REQUEST_PERMISSION + 4);
                    } else {
                        requestPermissions(PermissionHandler.STORAGE_PERMISSION, REQUEST_PERMISSION + 2);
                    }

                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takeVideoFromCamera(isCourseVideo);
                } else {
                    if (isCourseVideo) {
                        requestPermissions(PermissionHandler.CAMERA_STORAGE, REQUEST_PERMISSION + 5);
                    } else {
                        requestPermissions(PermissionHandler.CAMERA_STORAGE, REQUEST_PERMISSION + 3);
                    }
                }
            }
        });
        videoPickerDialog.show();
    }

    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        // ACTION_PICK on external images. The result comes back as GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only if some app can handle image capture. The output file is created first and its
        // path saved in currentPhotoPath. If creating it throws, nothing is launched.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = ImageUtil.createImageFile(getActivity());
                currentPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The file is shared through this app's FileProvider authority, so the camera app
                // can write to it.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.torsaria.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, CAMERA);
            }
        }
    }

    private void openVideoGallery(boolean isCourseVideo) {
        videoPickerDialog.dismiss();
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opens a chooser for any video type. Course and module picks use separate request codes
        // so onActivityResult can route them.
        if (isCourseVideo) {
            startActivityForResult(Intent.createChooser(intent, "Select Video"), COURSE_GALLERY_VIDEO);
        } else {
            startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
        }
    }

    /**
     * Remembers whether the current camera capture is for the course video. onMediaSelected reads
     * it when the camera fragment returns a file.
     */
    boolean isCourse = false;
    private void takeVideoFromCamera(boolean isCourseVideo) {
        videoPickerDialog.dismiss();
        if (isCourseVideo) {
            isCourse = true;
        } else {
            isCourse = false;
        }

        try {

            // The in-app camera is added over R.id.container and pushed onto the back stack. It
            // reports back to onMediaSelected, which pops it. Failures are only logged.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment)fragment).setCameraCallback(this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first grant result is checked. A grant resumes the same action that
                // requested it, and a denial shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSION + 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSION + 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery(false);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSION + 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera(false);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSION + 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery(true);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_PERMISSION + 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera(true);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A cancelled result returns early. Other codes are dispatched only on RESULT_OK, to the
     * course video, module video, gallery image or camera photo handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COURSE_GALLERY_VIDEO) {
                // The course video's bytes are copied from the content URI into a cache file, and
                // that local path is compressed and uploaded as cover media. The true flag applies
                // the course-video duration check.
                Uri uri = data.getData();

                if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(), uri.toString(), true)) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(uri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        byte[] imageVideoBytes = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));

                        File videoFile = VideoUtil.createVideoFileCache(getActivity());
                        boolean isWritten = VideoUtil.writeImageVideoFile(videoFile, imageVideoBytes);

                        if (isWritten) {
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
            } else if (requestCode == COURSE_CAMERA_VIDEO) {
                // From Android Q on, the duration is checked through a FileProvider URI for
                // currentVideoPath. Earlier versions resolve a file path from the returned URI
                // with getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File file = new File(currentVideoPath);
                    Uri imageUri = Uri.fromFile(file);
                    imageUri = FileProvider.getUriForFile(getActivity(),
                            "com.torsaria.fileprovider",
                            new File(currentVideoPath));

                    if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), imageUri, true)) {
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
                    if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(), uri.toString(), true)) {
                        currentVideoPath = getPath(getActivity(), uri);
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.promo_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri uri = data.getData();
                if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(), uri.toString(), false)) {
                    try {
                        // A picked module video is copied into internal storage and stored as
                        // moduleVideoPath. It is uploaded only when the module is saved.
                        String newFilePath = VideoUtil.copyFileToInternalStorage(getActivity(), uri, "Torsaria");
                        if (newFilePath != null) {
                            LogUtil.e("FILE PATH: " + newFilePath);
                            moduleVideoPath = newFilePath;
                            Toast.makeText(getActivity(), R.string.video_selected, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                            LogUtil.e("FILE NULL !!!!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
                // Same version split as the course camera result, but the file is kept as the
                // pending module video and not uploaded here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File file = new File(moduleVideoPath);
                    Uri imageUri = Uri.fromFile(file);
                    imageUri = FileProvider.getUriForFile(getActivity(),
                            "com.torsaria.fileprovider",
                            new File(moduleVideoPath));
                    if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), imageUri, false)) {
                        if (moduleVideoPath != null) {
                            Toast.makeText(getActivity(), R.string.video_selected, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri uri = data.getData();
                    if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(), uri.toString(), false)) {
                        moduleVideoPath = getPath(getActivity(), uri);
                        if (moduleVideoPath != null) {
                            Toast.makeText(getActivity(), R.string.video_selected, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == GALLERY) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    try {
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(contentURI, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        // The picked image is copied into a cache file, compressed, and uploaded
                        // as selected cover media. Any failure shows a toast.
                        byte[] imageVideoBytes = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));

                        File videoFile = ImageUtil.createImageFileCache(getActivity());
                        boolean isWritten = VideoUtil.writeImageVideoFile(videoFile, imageVideoBytes);

                        if (isWritten) {
                            try {
                                String path = ImageUtil.compressImage(getActivity(), videoFile.getAbsolutePath());
                                addMediaToList(path, true);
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
                    // Compresses the photo at currentPhotoPath, which was set before the camera
                    // launched, and uploads it.
                    Uri uri = Uri.parse(currentPhotoPath);
                    String path = ImageUtil.compressImage(getActivity(), uri.toString());
                    addMediaToList(path, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row for the URI. Returns null if the query
     * gives no cursor or anything throws.
     */
    private String getPath(Context context, Uri uri) {
        try {
            String result = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            } else {
                return null;
            }
            return result;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }


    /**
     * Returns null for a null URI or when FileUtil throws. Otherwise it returns FileUtil's
     * resolved path.
     */
    private String getVideoPathFromGallery(Uri uri) {
        if (uri == null) {
            return null;
        }

        try {
            String yourRealPath = FileUtil.getVideoPath(getActivity(), uri);
            return yourRealPath;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    // ===========================================================
    // Callback
    // ===========================================================
    @Override
    public void onMediaCaptionClicked(RowItem mediaItem, int position) {

    }

    /**
     * Set only by updateCourse. It controls whether onDestroy refreshes the classroom page.
     */
    private boolean shouldRefreshLastPage = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh runs only if an update was submitted and a callback was set.
        if (shouldRefreshLastPage && updateClassroomPageCallback != null) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }

    /**
     * Images are uploaded straight away. Videos are compressed first, and the compressed cache
     * file is uploaded if it exists without error, otherwise the original. Both paths add the
     * returned URL to mediaList.
     */
    private void addMediaToList(final String mediaUri, boolean isImage) {
        if (isImage) {
            CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
            cloudinaryHelper.uploadImageResource(mediaUri, "YOUR_MEDIA_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String mediaURL) {
                    CommonUtils.hideProgressDialog();
                    LogUtil.d(mediaURL);
                    RowItem imageItem = new RowItem(mediaURL, "");
                    imageItem.setSelected(true);

                    // Height and width are read from the local file rather than from the uploaded
                    // URL.
                    imageItem.setImageHeight(ImageUtil.getImageHeight(mediaUri));
                    imageItem.setImageWidth(ImageUtil.getImageWidth(mediaUri));

                    mediaList.add(imageItem);
                    mediaFilesAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), mediaUri, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String response) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + response);
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");

                        try {
                            File f = new File(getActivity().getCacheDir(), "output.mp4");
                            if (f.exists() && !isErrorOnCompress) {
                                uploadVideoToCloudinary(f.getAbsolutePath());
                            } else {
                                uploadVideoToCloudinary(mediaUri);
                            }

                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            uploadVideoToCloudinary(mediaUri);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadVideoToCloudinary(mediaUri);
            }
        }
    }

    /**
     * Uploads cover video with the media preset, showing the cancellable dialog with isCourseVideo
     * true so cancelling leaves the module buttons as they are.
     */
    private void uploadVideoToCloudinary(final String mediaUri) {
        Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded), Toast.LENGTH_SHORT).show();
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(mediaUri, "YOUR_MEDIA_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestId) {
                videoUploadRequestId = requestId;
                showUploadProgressAlert(0, true);
            }

            @Override
            public void onProgressUpdate(double uploadProgress) {
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) uploadProgress);
                }
            }

            @Override
            public void onFinish(String videoUrl) {
                RowItem videoItem = new RowItem(videoUrl, "");
                videoItem.setImageHeight(CommonUtils.getVideoDimensionFromPath(getActivity(), mediaUri, true));
                videoItem.setImageWidth(CommonUtils.getVideoDimensionFromPath(getActivity(), mediaUri, false));
                // Videos are added unselected, which is why updateCourse still needs at least one
                // selected image.
                videoItem.setSelected(false);
                mediaList.add(videoItem);
                mediaFilesAdapter.notifyDataSetChanged();

                hideUploadProgressAlert();
            }

            @Override
            public void onError(String errorMessage) {
                hideUploadProgressAlert();
                Toast.makeText(getActivity(), "Cloudinary Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Besides toggling enabled and clickable, the link is colored magenta when active and dark
     * gray when disabled.
     */
    private void enableAddNewModule(boolean isEnable) {
        if (isEnable) {
            binding.txtAddNewModule.setEnabled(true);
            binding.txtAddNewModule.setClickable(true);
            binding.txtAddNewModule.setTextColor(getResources().getColor(R.color.colorMagenta));
        } else {
            binding.txtAddNewModule.setEnabled(false);
            binding.txtAddNewModule.setClickable(false);
            binding.txtAddNewModule.setTextColor(getResources().getColor(R.color.colorDarkGray));
        }
    }

    // ===========================================================
    // Add Course Callback
    // ===========================================================
    @Override
    public void onModuleCurrencyChanged(final String currency) {
    }

    @Override
    public void onStartingNewModuleUpload(boolean isEditModule, int moduleCount) {
        // Index 0 resets the static button. A higher index resets the tracked layout at
        // moduleCount - 1 if it exists; for example moduleCount 2 needs at least two layouts and
        // uses index 1.
        if (moduleCount == 0) {
            updatedSaveButtonText(0, false);
        } else if (moduleCount > 0) {
            if (addModuleLayouts.size() > moduleCount - 1) {
                LogUtil.d("Updating ModCount: " + moduleCount + " ListSize: " + addModuleLayouts.size());
                addModuleLayouts.get(moduleCount - 1).updateButtonText(getResources().getString(R.string.save));
            }
        }
    }

    @Override
    public void onNewModuleAdded(boolean isEditModule, Modules module, int moduleCount) {
        // Recording the saved id makes a later save on the same row an edit instead of a second
        // create.
        savedModuleIds.put(moduleCount, module.getId());
        // A blank price leaves the module's old totalAmount entry in place. Otherwise the entry is
        // replaced with the price looked up by id.
        if(module.getModulePrice().trim().length() > 0) {
            Currency moduleCurrencyVal =  GlobalValues.getCurrencyWithId(getActivity(), module.getModulePrice());
            totalAmount.put(module.getId(), moduleCurrencyVal);
        }

        boolean isModExist = false;
        // A module with a matching id (ignoring case) replaces its entry, so play buttons and
        // submit get the new video. A new id is appended.
        for(int i = 0; i < existingModules.size(); i++){
            if(module.getId().equalsIgnoreCase(existingModules.get(i).getId())){
                existingModules.set(i, module);
                isModExist = true;
                break;
            }

        }

        if(isModExist == false){
            existingModules.add(module);
        }

        if(mCourse != null && !mCourse.isEditable()){
            enableAddNewModule(false);
        } else {
            enableAddNewModule(true);
        }

        // Marks the row that was saved, by index, as saved.
        updatedSaveButtonText(moduleCount, true);
    }

    @Override
    public void onSaveModuleClick(int moduleCount, boolean isEditModule, Modules module, String modName, String modPrice) {
        // Rows flagged existing edit by the module's own id. The other rows are routed by
        // savedModuleIds.
        if (isEditModule) {
            editExistingModule(moduleCount, isEditModule, module.getId(), modName, modPrice);
        } else {
            // When this layout's module was already saved on this screen, a layout not flagged
            // as existing is sent as an edit of that module's id, instead of being created again.
            if(savedModuleIds.containsKey(moduleCount)){
                editExistingModule(moduleCount, true, savedModuleIds.get(moduleCount), modName, modPrice);
            } else {
                createModule(moduleCount, isEditModule, modName, modPrice);
            }
        }
    }

    @Override
    public void onModuleLayoutAdded(RelativeLayout layout) {
        // Adds a layout supplied by a module layout view to the module container.
        binding.layoutModule.addView(layout);
    }

    private boolean isLocalMedia = false;
    @Override
    public void onModuleAddVideoClick(boolean isExistingModule, Modules modules, int moduleCount) {
        // For an existing module, a long toast warns that the old video will be replaced. The
        // row's button returns to "Save" because a new video is pending.
        if(isExistingModule) {
            Toast.makeText(getActivity(), R.string.will_delete_previous_video, Toast.LENGTH_LONG).show();
        }
        showVideoSelectAlert(false);
        updatedSaveButtonText(moduleCount, false);
    }

    @Override
    public void onModuleLayoutDeleted(int moduleCount, Modules modules, boolean isExisting) {
        try {
            // Uses moduleCount - 1 both to find the view and to remove it from addModuleLayouts.
            // Out-of-range indexes are logged rather than thrown.
            binding.layoutModule.removeView(addModuleLayouts.get(moduleCount - 1));
            binding.layoutModule.invalidate();
            addModuleLayouts.remove(moduleCount - 1);
            LogUtil.d("Module Size" + addModuleLayouts.size());
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onEditImageClicked(RowItem mediaItem, int position) {

    }

    @Override
    public void onDeleteMediaClicked(int position) {
        try {
            // Removes by position and refreshes. An out-of-range position is caught and logged.
            mediaList.remove(position);
            mediaFilesAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onDeleteMediaClicked(RowItem mediaData, int position) {
        try {
            // Same removal as the other overload. The row item itself is not used.
            mediaList.remove(position);
            mediaFilesAdapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    // ===========================================================
    // Progress
    // ===========================================================
    @Override
    public void onProgressUpdate(int percentage) {
        // Request-body progress drives the same dialog as the Cloudinary progress, and is ignored
        // when no dialog is shown.
        if (videoUploadProgressDialog != null) {
            videoUploadProgressDialog.setUploadProgress(percentage);
        }
    }

    @Override
    public void onError() {
        // Both outcomes just close the progress dialog.
        hideUploadProgressAlert();
    }

    @Override
    public void onFinish() {
        hideUploadProgressAlert();
    }

    /**
     * Toggles a module save button between active "Save" (white text, filled, visible) and "Saved"
     * (black text, bordered, disabled, invisible). Index 0 is the static button, and any other
     * index is the layoutModule child at that index. Lookup errors are logged.
     */
    private void updatedSaveButtonText(int moduleCount, boolean isSaved) {
        try {
            if (moduleCount == 0) {
                if (isSaved) {
                    binding.btnSaveModule.setText(getResources().getString(R.string.saved));
                    binding.btnSaveModule.setEnabled(false);
                    binding.btnSaveModule.setClickable(false);
                    binding.btnSaveModule.setTextColor(getResources().getColor(R.color.colorBlack));
                    binding.btnSaveModule.setBackground(getResources().getDrawable(R.drawable.round_border_gray_white_bg));
                    binding.btnSaveModule.setVisibility(View.INVISIBLE);
                } else {
                    binding.btnSaveModule.setText(getResources().getString(R.string.save));
                    binding.btnSaveModule.setEnabled(true);
                    binding.btnSaveModule.setClickable(true);
                    binding.btnSaveModule.setTextColor(getResources().getColor(R.color.colorWhite));
                    binding.btnSaveModule.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
                    binding.btnSaveModule.setVisibility(View.VISIBLE);
                }
            } else {
                if (isSaved) {
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setText(getResources().getString(R.string.saved));
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setEnabled(false);
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setClickable(false);
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setTextColor(getResources().getColor(R.color.colorBlack));
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setBackground(getResources().getDrawable(R.drawable.round_border_gray_white_bg));
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setVisibility(View.INVISIBLE);
                } else {
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setText(getResources().getString(R.string.save));
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setEnabled(true);
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setClickable(true);
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setTextColor(getResources().getColor(R.color.colorWhite));
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setBackground(getResources().getDrawable(R.drawable.round_corner_active));
                    ((Button) binding.layoutModule.getChildAt(moduleCount).findViewById(R.id.btnSaveModule)).setVisibility(View.VISIBLE);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    // ===========================================================
    // Progress Dialog
    // ===========================================================
    private void showUploadProgressAlert(final int moduleCount, final boolean isCourseVideo) {
        // A new non-cancellable dialog replaces the field on each upload. It shows a progress bar
        // and only a cancel button, so it can be closed only through cancel or
        // hideUploadProgressAlert.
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
                // Cancel cancels both view model module requests and the Cloudinary upload by its
                // stored id. For module videos it also resets that row's save button so the save
                // can be retried.
                hideUploadProgressAlert();
                viewModel.cancelAddModuleUploadRequest();
                viewModel.cancelEditModuleUploadRequest();
                if(!isCourseVideo){
                    updatedSaveButtonText(moduleCount, false);
                }
                LogUtil.d("ModCount: " + moduleCount + " ListSize: " + addModuleLayouts.size());

                if (videoUploadRequestId.trim().length() > 0) {
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }
            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * Null-safe. The field is cleared so later progress callbacks find no dialog.
     */
    private void hideUploadProgressAlert() {
        if (videoUploadProgressDialog != null) {
            videoUploadProgressDialog.setUploadProgress(0);
            videoUploadProgressDialog.dismiss();
            videoUploadProgressDialog.cancel();
            videoUploadProgressDialog = null;
        }
    }

    @Override
    public void onMediaSelected(String selectedMediaPath, String mediaType, boolean isImage) {
        // First pops the camera fragment off the back stack, then routes the captured file.
        getFragmentManager().popBackStack();
        if(isImage) {
            try {
                addMediaToList(selectedMediaPath, isImage);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                // If adding the image throws, the add is tried once more.
                addMediaToList(selectedMediaPath, isImage);
            }
        } else {
            // isCourse, set by takeVideoFromCamera, decides whether the clip goes into cover media
            // right away or is kept as the pending module video. Each path checks its own duration
            // limit.
            if (isCourse) {
                Uri uri = FileProvider.getUriForFile(getActivity(),
                        "com.torsaria.fileprovider",
                        new File(selectedMediaPath));
                if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), uri, true)) {
                    currentVideoPath = selectedMediaPath;
                    if (currentVideoPath != null) {
                        addMediaToList(currentVideoPath, false);
                    } else {
                        Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Uri uri = FileProvider.getUriForFile(getActivity(),
                        "com.torsaria.fileprovider",
                        new File(selectedMediaPath));
                if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), uri, false)) {
                    moduleVideoPath = selectedMediaPath;
                    if (moduleVideoPath != null) {
                        Toast.makeText(getActivity(), R.string.video_selected, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
