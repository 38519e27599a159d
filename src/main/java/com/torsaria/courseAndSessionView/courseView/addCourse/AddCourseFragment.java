/*
 * Builds a new course on one screen: name, overview, type, language, currency, full price,
 * optional NGO targets, uploaded media and a list of priced modules, each with its own video.
 * Images and videos are uploaded to Cloudinary before they are added to the media list, and the
 * list then goes to the ViewModel in createCourse. A module is saved in several steps: its video
 * is picked into moduleVideoPath, compressed to a cache file, uploaded, and registered through the
 * ViewModel, and onNewModuleAdded then records its id and price. Module index 0 is the fixed form
 * in the binding, and indices from 1 up are rows inflated into layoutModule. All of these flows
 * share the currency, compression-flag and upload-dialog fields.
 */
package com.torsaria.courseAndSessionView.courseView.addCourse;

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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.adapters.SpinnerCurrencyDropdownAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.model.Currency;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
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

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback for the media adapter (deletions), the module layouts and ViewModel module
 * calls (save, add, currency, video) and the camera fragment (captured media). Every callback
 * feeds back into the shared lists and paths declared below.
 */
public class AddCourseFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback,
        AddModuleLayout.AddModuleCallback,
        CameraFragmentCallback {

    private AddCourseViewModel viewModel;
    private AddCourseFragmentBinding binding;
    private SpinnerStringDropdownAdapter spinnerStringDropdownAdapter;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult. Here only the
     * gallery pickers start activities, with codes 0 for a module video, 2 for an image and 4 for
     * a course video.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0, REQUEST_TAKE_CAMERA_VIDEO = 1, GALLERY = 2,
            CAMERA = 3, COURSE_GALLERY_VIDEO = 4, COURSE_CAMERA_VIDEO = 5;
    private DatabaseHandler dbHandler;
    private SharedPrefsHandler prefs;
    private SpinnerCurrencyDropdownAdapter spinnerFullPriceAdapter;
    /**
     * Parsed as a Uri in the CAMERA branch of onActivityResult, and stays empty unless something
     * else sets it.
     */
    private String currentPhotoPath = "";
    /**
     * Local file of the course video being prepared, set from the gallery copy, the pre-29 content
     * query, or the camera capture.
     */
    private String currentVideoPath;
    /**
     * The one pending module video, shared by every module row; whichever row saves next uploads
     * it. Empty means no video has been chosen. createModule refuses to run while it is empty, and
     * the compress flows reset it to empty once an upload has been started.
     */
    private String moduleVideoPath = "";
    private CustomDialog imagePickerDialog;
    private CustomDialog videoPickerDialog;
    private MediaFilesAdapter mediaFilesAdapter;
    /**
     * Course media rows, shared by reference with mediaFilesAdapter and sent whole to
     * createNewCourse. Images go in with selected true and videos with selected false, which is
     * why createCourse also checks that at least one entry is selected.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    /**
     * The default matches typeRegular being checked in initView; the radio listener overwrites it.
     */
    private String courseType = "Regular";
    private boolean isForNGO = false;
    /**
     * Reset to false before each FileUtil.encodeVideo call and set to true in its onError.
     * onSuccess reads it to choose between the compressed output and the original file. All three
     * compress flows share this flag.
     */
    private boolean isErrorOnCompress = false;
    /**
     * currency is written by the course currency spinner, the full-price currency spinner and
     * every module row's currency spinner, so the last selection wins. createCourse uses it to
     * pick INR or USD amounts, and the module upload calls send it along.
     */
    private String currency = "", language = "";
    /**
     * These hold the id of the selected Currency price entry, not an amount; createCourse resolves
     * fullPrice through GlobalValues.getCurrencyWithId. An empty string means nothing has been
     * picked.
     */
    private String modPrice = "", fullPrice = "";
    /**
     * Index into currenciesList. It is first set to the last entry matching INR, then follows the
     * course currency spinner. New module rows open their currency spinner at this index.
     */
    private int defaultSelectedCurrencyPosition = 0;
    private List<String> currenciesList = new ArrayList<>(), languagesList = new ArrayList<>();
    /**
     * Price choices behind spinnerFullPriceAdapter, which is shared by the full-price spinner, the
     * fixed module price spinner and every row price spinner. It is filled asynchronously in
     * updateCurrenciesTable.
     */
    private List<Currency> priceList = new ArrayList<>();
    private List<AddModuleLayout> addModuleLayouts = new ArrayList<>();
    /**
     * Numeric server ids of the saved modules, appended in onNewModuleAdded and sent with the
     * course in createNewCourse.
     */
    private List<Integer> moduleIds = new ArrayList<>();
    private SpinnerStringDropdownAdapter languageDropdownAdapter;
    private List<NGO> NGOIds = new ArrayList<>();
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    /**
     * Maps module id to its price Currency. The LinkedHashMap keeps insertion order, so the nth
     * key belongs to the nth module saved, and onSaveModuleClick relies on that to turn a row
     * index into a module id for editing.
     */
    private HashMap<String, Currency> totalAmount = new LinkedHashMap<>();
    /**
     * Server copies of saved modules, replaced in place when the same id comes back. The play
     * buttons read it by row index.
     */
    private List<Modules> uploadedModules = new ArrayList<>();
    /**
     * Incremented before each inflated row is tagged, so the first added row gets 1 and index 0
     * stays reserved for the fixed module form.
     */
    private int modCount = 0;
    private boolean isLocalMedia = true;
    /**
     * Id reported by Cloudinary in onStart. The cancel button of the progress dialog uses it and
     * then clears it.
     */
    private String videoUploadRequestId = "";
    /**
     * Non-null only while an upload dialog is showing. hideUploadProgressAlert sets it to null, so
     * the progress callbacks check it before use.
     */
    private CustomDialog videoUploadProgressDialog;
    /**
     * Set just before the create-course request is sent, whatever the outcome, and read in
     * onDestroy to decide whether to refresh the classroom page.
     */
    private boolean shouldRefreshLastPage = false;
    /**
     * Remembers whether the open camera capture is for the course video or a module video, because
     * onMediaSelected gets no such flag from the camera fragment.
     */
    boolean isCourse = false;

    /**
     * Takes no arguments. The refresh callback has to be supplied afterwards through
     * setUpdateClassroomPageCallback.
     */
    public static Fragment newInstance() {
        return new AddCourseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.add_course_fragment, container, false);
        View view = binding.getRoot();
        // Lets LiveData-backed expressions in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        // prefs and dbHandler must exist before initView, because setCurrencySpinner calls
        // updateCurrenciesTable, which passes prefs and later reads dbHandler.
        prefs = new SharedPrefsHandler(getActivity());
        dbHandler = new DatabaseHandler(getActivity());
        initView();
        //Hide keyboard on start
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * Stored, then fired once in onDestroy if a course creation was requested.
     */
    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * Wires every widget, then requests metadata last. The currency and language observers call
     * notifyDataSetChanged on adapters that are only built later in this method, so
     * getCourseMetaData has to stay after setCurrencySpinner and setLanguageSpinner.
     */
    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.add_course));
        // Scoped to this fragment, so the ViewModel lives only as long as this screen.
        viewModel = ViewModelProviders.of(this).get(AddCourseViewModel.class);
        // The add-module link stays disabled until onNewModuleAdded confirms a module was saved.
        enableAddNewModule(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // Receives mediaList by reference, so changing the list and then calling
        // notifyDataSetChanged is how media updates reach the UI.
        mediaFilesAdapter = new MediaFilesAdapter(getActivity(), isLocalMedia,
                mediaList, new ArrayList<>(), false,
                true, this);
        binding.recyclerView.setAdapter(mediaFilesAdapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        //Course Type
        binding.typeRegular.setChecked(true);
        binding.radioGrpCourseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves courseType unchanged.
                if (i == R.id.typeRegular) {
                    courseType = "Regular";
                } else if (i == R.id.typeVocational) {
                    courseType = "Vocational";
                }
            }
        });

        //NGO Selection
        binding.ngoNo.setChecked(true);
        binding.radioGrpNgo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching back to No hides the multi-select but leaves NGOIds as they were;
                // createCourse checks NGOIds only when isForNGO is true.
                if (i == R.id.ngoNo) {
                    isForNGO = false;
                    binding.spnMultiSelectNGO.setVisibility(View.GONE);
                } else if (i == R.id.ngoYes) {
                    isForNGO = true;
                    binding.spnMultiSelectNGO.setVisibility(View.VISIBLE);
                }
            }
        });
        // The fixed module's play icon appears only after its upload and module registration
        // succeed, in uploadAddVideoToCloudinary.
        binding.ivPlay.setVisibility(View.GONE);
        setObservers();
        setClickListeners();
        setTextWatcher();
        setLanguageSpinner();
        setCurrencySpinner();
        setNGOSpinner();
        // Loads currencies, NGOs and languages into the LiveData observed in setObservers.
        viewModel.getCourseMetaData();
    }

    /**
     * Each handler debounces through CommonUtils.preventMultipleClicks and plays the same tap
     * animation around its real action.
     */
    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(v -> {
            showImageSelectAlert();
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
        });

        binding.ivCourseVideoUpload.setOnClickListener(v -> {
            showVideoSelectAlert(true);
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
        });

        // Video button of the fixed module form (index 0). It makes the save button active again
        // so the new video can be saved, then opens the module video picker.
        binding.ivVideoUpload.setOnClickListener(v -> {
            updatedSaveButtonText(0, false);
            onModuleAddVideoClick(0);
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
        });

        // Plays the first uploaded module, which belongs to the fixed form. Nothing happens until
        // uploadedModules has an entry.
        binding.ivPlay.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            if (uploadedModules.size() > 0) {
                LogUtil.d("Uploaded Video: " + uploadedModules.get(0).getVideoUrl());
                Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                intent.putExtra("seekPosition", 0);
                intent.putExtra("video_uri", uploadedModules.get(0).getVideoUrl());
                startActivity(intent);
            }
        });
        // Checks the name first, then the price, and focuses the first missing field.
        binding.btnSaveModule.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            if (TextUtils.isEmpty(binding.edtModuleName.getText())) {
                binding.edtModuleName.setError(getString(R.string.required_field));
                binding.edtModuleName.requestFocus();
            } else if (TextUtils.isEmpty(modPrice)) {
                binding.spnModulePrice.requestFocus();
            } else {
                // Once a module is saved, the first key of totalAmount is taken as the fixed
                // form's module id, so saving again edits it instead of creating a duplicate. Rows
                // from index 1 use the same rule in onSaveModuleClick.
                if (totalAmount != null && totalAmount.size() > 0) {
                    List myKeyList = new ArrayList(totalAmount.keySet());
                    String moduleId = (String) myKeyList.get(0);
                    editExistingModule(0, true, moduleId,
                            binding.edtModuleName.getText().toString().trim(),
                            modPrice);
                } else {
                    createModule(binding.edtModuleName.getText().toString().trim(),
                            modPrice, 0);
                }
            }
        });
        binding.btnCreateCourse.setOnClickListener(v -> {
            createCourse();
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
        });

        // Disables the link again before adding a row. It is re-enabled only when a module save
        // succeeds, so at most one new unsaved row is added per save.
        binding.txtAddNewModule.setOnClickListener(v -> {
            enableAddNewModule(false);
            addNewModuleLayout();
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
        });

        // Stops the ScrollView from taking touches over the multi-line overview field so the field
        // can scroll its own text. Returning false lets the EditText still handle the event.
        binding.edtCourseOverview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed.
     */
    private void setObservers() {
        viewModel.currencyLiveDataList.observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                currenciesList.clear();
                currenciesList.addAll(list);
                spinnerStringDropdownAdapter.notifyDataSetChanged();
                // The loop does not stop early, so the last case-insensitive INR match wins. With
                // no match the position keeps its previous value, which is 0 at first.
                for (int i = 0; i < currenciesList.size(); i++) {
                    String currency = currenciesList.get(i);
                    if (currency.equalsIgnoreCase("INR")) {
                        defaultSelectedCurrencyPosition = i;
                    }
                }
                // Both spinners share one adapter and are kept on the same index.
                binding.spnCurrency.setSelection(defaultSelectedCurrencyPosition);
                binding.spnFullPriceCurrency.setSelection(defaultSelectedCurrencyPosition);
            }
        });

        viewModel.NGOsLiveDataList.observe(getViewLifecycleOwner(), ngoList -> {
            binding.spnMultiSelectNGO.setItems(ngoList);
        });

        // Defaults to English. If English is absent, index 0 is selected and language is set by
        // the spinner's own selection listener instead of here.
        viewModel.languageLiveDataList.observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                languagesList.clear();
                languagesList.addAll(list);
                languageDropdownAdapter.notifyDataSetChanged();
                if (languagesList.size() > 0) {
                    int defaultPosition = 0;
                    for (int i = 0; i < languagesList.size(); i++) {
                        String language = languagesList.get(i);
                        if (language.equalsIgnoreCase("English")) {
                            this.language = languagesList.get(i);
                            defaultPosition = i;
                        }
                    }
                    binding.spnLanguage.setSelection(defaultPosition);
                }
            }
        });
    }

    /**
     * Inflates one extra module row and gives it its own listeners. The row's index lives in its
     * save button's tag, and the chosen price lives in a one-element array, because the lambdas
     * below can only capture effectively final locals.
     */
    private void addNewModuleLayout() {
        final String[] price = {""};
        View newMod = View.inflate(getActivity(), R.layout.item_course_add_module, null);
        EditText edtModName = newMod.findViewById(R.id.edtModuleName);
        ImageView ivVideoUpload = newMod.findViewById(R.id.ivVideoUpload);
        ImageView ivPlay = newMod.findViewById(R.id.ivPlay);
        Spinner spnModulePrice = newMod.findViewById(R.id.spnModulePrice);
        Spinner spnCurrency = newMod.findViewById(R.id.spnCurrency);
        Button btnSave = newMod.findViewById(R.id.btnSaveModule);

        modCount++;
        LogUtil.d("modCount: " + modCount);
        // Any edit to the row's name switches its save button back to active so the change can be
        // saved.
        edtModName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatedSaveButtonText((Integer) btnSave.getTag(), false);
            }
        });

        // The listeners read the tag only when they fire later, so setting it here, after they are
        // attached, still gives every listener this row's index.
        btnSave.setTag(modCount);
        // The row's currency cannot be changed here; it opens at the course currency's position,
        // so every module price uses the course currency.
        spnCurrency.setEnabled(false);
        spnCurrency.setClickable(false);
        ivPlay.setVisibility(View.GONE);

        spnModulePrice.setAdapter(spinnerFullPriceAdapter);
        spnModulePrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Currency currency = (Currency) adapterView.getSelectedItem();
                // Entries whose id is blank leave the previous price in place.
                if (currency.getId().trim().length() > 0) {
                    price[0] = currency.getId();
                    updatedSaveButtonText((Integer) btnSave.getTag(), false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                price[0] = "";
            }
        });
        spnCurrency.setAdapter(spinnerStringDropdownAdapter);
        spnCurrency.setSelection(defaultSelectedCurrencyPosition);
        spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the shared currency field that the course spinners also write.
                String cur = (String) adapterView.getSelectedItem();
                if (cur.trim().length() > 0) {
                    currency = cur.trim();
                    onModuleCurrencyChanged(currency);
                    updatedSaveButtonText((Integer) btnSave.getTag(), false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                currency = "";
                onModuleCurrencyChanged(currency);
            }
        });
        // Validates in the same order as the fixed form, then lets onSaveModuleClick choose
        // between creating and editing by the row index.
        btnSave.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            if (TextUtils.isEmpty(edtModName.getText().toString().trim())) {
                edtModName.setError(getString(R.string.required_field));
                edtModName.requestFocus();
            } else if (TextUtils.isEmpty(price[0])) {
                spnModulePrice.requestFocus();
            } else {
                onSaveModuleClick(edtModName.getText().toString().trim(), price[0], (Integer) btnSave.getTag());
            }
        });

        // Opens the same picker as every other module. The chosen file goes into the shared
        // moduleVideoPath, not into a per-row field.
        ivVideoUpload.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            onModuleAddVideoClick((Integer) btnSave.getTag());
            updatedSaveButtonText((Integer) btnSave.getTag(), false);
        });

        ivPlay.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            // Reads uploadedModules by the row index. Example: with three saved modules and tag 2,
            // entry 2 is played; with two saved modules, nothing happens.
            if (uploadedModules.size() > (Integer) btnSave.getTag()) {
                LogUtil.d("Uploaded Video: " + uploadedModules.get((Integer) btnSave.getTag()).getVideoUrl());
                Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                intent.putExtra("seekPosition", 0);
                intent.putExtra("video_uri", uploadedModules.get((Integer) btnSave.getTag()).getVideoUrl());
                startActivity(intent);
            }
        });
        // Rows are appended in creation order, so the child position in layoutModule is what
        // updatedSaveButtonText and the upload success handler look up by index.
        binding.layoutModule.addView(newMod);
    }

    /**
     * Any edit to the fixed form's module name makes its save button active again.
     */
    private void setTextWatcher() {
        binding.edtModuleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatedSaveButtonText(0, false);
            }
        });
    }

    /**
     * spinnerStringDropdownAdapter is shared by the course currency, the full-price currency and
     * every module row currency spinner. The full-price currency spinner is disabled and only
     * mirrors the course currency.
     */
    private void setCurrencySpinner() {
        spinnerStringDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state,
                currenciesList);
        binding.spnCurrency.setAdapter(spinnerStringDropdownAdapter);
        binding.spnFullPriceCurrency.setEnabled(false);
        binding.spnFullPriceCurrency.setClickable(false);
        binding.spnFullPriceCurrency.setAdapter(spinnerStringDropdownAdapter);

        // One price adapter backs both the module price and the full-price spinners. Its
        // updateCurrency flag is set from whether the course currency is INR.
        spinnerFullPriceAdapter = new SpinnerCurrencyDropdownAdapter(getActivity(), R.layout.item_register_country_state,
                true, priceList);
        binding.spnModulePrice.setAdapter(spinnerFullPriceAdapter);
        binding.spnFullPrice.setAdapter(spinnerFullPriceAdapter);

        // Cleared here and refilled later by the delayed task in updateCurrenciesTable.
        priceList.clear();
        updateCurrenciesTable();
        binding.spnCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String cur = (String) adapterView.getSelectedItem();
                if (cur.trim().length() > 0) {
                    currency = cur.trim();
                    // Mirrors the selection onto the full-price currency spinner, whose listener
                    // selects the same index back. Selecting the index a spinner already holds
                    // does not fire its listener again, so the two do not loop.
                    binding.spnFullPriceCurrency.setSelection(i);
                    defaultSelectedCurrencyPosition = i;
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

        binding.spnFullPriceCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String cur = (String) adapterView.getSelectedItem();
                if (cur.trim().length() > 0) {
                    currency = cur.trim();
                    binding.spnCurrency.setSelection(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                currency = "";
            }
        });

        binding.spnModulePrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Currency currency = (Currency) adapterView.getSelectedItem();
                if (currency.getId().trim().length() > 0) {
                    // Stores the price entry's id, then re-enables the fixed form's save button.
                    modPrice = currency.getId();
                    updatedSaveButtonText(0, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                modPrice = "";
            }
        });

        binding.spnFullPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Currency currency = (Currency) adapterView.getSelectedItem();
                if (currency.getId().trim().length() > 0) {
                    fullPrice = currency.getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                fullPrice = "";
            }
        });
    }

    /**
     * Lets GlobalValues decide whether the stored currency table needs refreshing. Only onSuccess
     * fills priceList, after a one-second delay on the main looper, by appending the database list
     * and notifying the shared price adapter. The error and progress hooks do nothing, so on error
     * priceList stays as cleared.
     */
    private void updateCurrenciesTable() {
        GlobalValues.shouldUpdateCurrencyInDB(getActivity(), prefs,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("Success", "Success");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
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
     * Blank entries are ignored, so language keeps its previous value.
     */
    private void setLanguageSpinner() {
        languageDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(),
                R.layout.item_register_country_state, languagesList);
        binding.spnLanguage.setAdapter(languageDropdownAdapter);
        binding.spnLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String language = (String) adapterView.getSelectedItem();
                if (language.trim().length() > 0) {
                    AddCourseFragment.this.language = language.trim();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Each change replaces NGOIds with the multi-select's current selection; any exception is
     * logged and the previous list may remain.
     */
    private void setNGOSpinner() {
        binding.spnMultiSelectNGO.setSelectionCallback(() -> {
            try {
                LogUtil.d("Size: " + binding.spnMultiSelectNGO.getSelectedItems().size());
                NGOIds.clear();
                NGOIds.addAll(binding.spnMultiSelectNGO.getSelectedItems());
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        });
    }

    /**
     * Requires a pending module video. The row is marked saved and its button hidden before
     * compression starts. Compression writes output.mp4 in the cache directory. onSuccess uploads
     * that file if it exists and no error was flagged, and otherwise uploads the original. An
     * exception thrown by encodeVideo itself also falls back to the original. Upload starts only
     * from onSuccess or the catch blocks, and moduleVideoPath is cleared after either.
     */
    private void createModule(String moduleName, String modPrice, int moduleCount) {
        if (moduleVideoPath.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_module_video, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(),
                    getString(R.string.please_wait_while_the_video_is_compressed),
                    Toast.LENGTH_SHORT).show();
            updatedSaveButtonText(moduleCount, true);
            /////Encoding video to output.mp4
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), moduleVideoPath,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                                LogUtil.d("Starting Compression");
                            }

                            @Override
                            public void onError(String msg) {
                                CommonUtils.hideProgressDialog();
                                LogUtil.d("Compression Error: " + msg);
                                isErrorOnCompress = true;
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                LogUtil.d("Compression Complete! ");
                                try {
                                    // All compress flows use this same cache file name, so one
                                    // compression has to finish before another starts.
                                    File file = new File(getActivity().getCacheDir(), "output.mp4");
                                    if (file.exists() && !isErrorOnCompress) {
                                        uploadAddVideoToCloudinary(file.getAbsolutePath(),
                                                moduleName,
                                                modPrice,
                                                moduleCount);
                                    } else {
                                        uploadAddVideoToCloudinary(moduleVideoPath,
                                                moduleName,
                                                modPrice,
                                                moduleCount);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                    uploadAddVideoToCloudinary(moduleVideoPath,
                                            moduleName,
                                            modPrice,
                                            moduleCount);
                                }
                                moduleVideoPath = "";
                            }
                        });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadAddVideoToCloudinary(moduleVideoPath,
                        moduleName,
                        modPrice,
                        moduleCount);
                moduleVideoPath = "";
            }
        }
    }

    /**
     * Uploads the module video. On finish, the returned result string becomes the module's video
     * in viewModel.addNewModule, sent with the shared currency and this fragment as the module
     * callback. onStart stores the request id and opens the cancellable progress dialog.
     */
    private void uploadAddVideoToCloudinary(String moduleVideoPath, String moduleName,
                                            String modPrice,
                                            int moduleCount) {
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(moduleVideoPath, "YOUR_MODULE_UPLOAD_PRESET",
                new CloudinaryVideoListener() {
                    @Override
                    public void onStart(String id) {
                        videoUploadRequestId = id;
                        showUploadProgressAlert(moduleCount, false);
                    }

                    @Override
                    public void onProgressUpdate(double progress) {
                        if (videoUploadProgressDialog != null) {
                            // Cloudinary reports progress as a double, and it is truncated to an
                            // int for the dialog's bar.
                            videoUploadProgressDialog.setUploadProgress((int) progress);
                        }
                    }

                    @Override
                    public void onFinish(String result) {
                        hideUploadProgressAlert();
                        viewModel.addNewModule(moduleName, result,
                                modPrice,
                                AddCourseFragment.this.currency,
                                moduleCount,
                                AddCourseFragment.this,
                                new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {

                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        //Create module api success
                                        if (moduleCount == 0) {
                                            binding.ivPlay.setVisibility(View.VISIBLE);
                                        } else {
                                            View childView =
                                                    binding.layoutModule.getChildAt(moduleCount);
                                            ImageView ivPlay = childView.findViewById(R.id.ivPlay);
                                            ivPlay.setVisibility(View.VISIBLE);

                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(String error) {
                        hideUploadProgressAlert();
                        Toast.makeText(getActivity(), "Error: " + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Edits a module that already has a server id. If a new video was picked, it is compressed and
     * uploaded exactly as in createModule, and the update then uses the uploaded result. Otherwise
     * the update goes straight to the ViewModel with moduleVideoPath, which is empty in that
     * branch. The save button is marked saved first in both cases.
     */
    private void editExistingModule(int moduleCount, boolean isExisting,
                                    String moduleId,
                                    String moduleName,
                                    String modPrice) {
        updatedSaveButtonText(moduleCount, true);
        if (moduleVideoPath.trim().length() > 0) {
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            ///Encoding video to output.mp4
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), moduleVideoPath,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                                LogUtil.d("Starting Compression");
                            }

                            @Override
                            public void onError(String msg) {
                                CommonUtils.hideProgressDialog();
                                LogUtil.d("Compression Error: " + msg);
                                isErrorOnCompress = true;
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                LogUtil.d("Compression Complete! ");
                                try {
                                    File file = new File(getActivity().getCacheDir(), "output.mp4");
                                    if (file.exists() && !isErrorOnCompress) {
                                        uploadEditVideoToCloudinary(file.getAbsolutePath(),
                                                moduleCount,
                                                isExisting,
                                                moduleId,
                                                moduleName,
                                                modPrice);
                                    } else {
                                        uploadEditVideoToCloudinary(moduleVideoPath,
                                                moduleCount,
                                                isExisting,
                                                moduleId,
                                                moduleName,
                                                modPrice);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                    uploadEditVideoToCloudinary(moduleVideoPath,
                                            moduleCount,
                                            isExisting,
                                            moduleId,
                                            moduleName,
                                            modPrice);
                                }
                                moduleVideoPath = "";
                            }
                        });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadEditVideoToCloudinary(moduleVideoPath,
                        moduleCount,
                        isExisting,
                        moduleId,
                        moduleName,
                        modPrice);
                moduleVideoPath = "";
            }
        } else {
            // No new video in this branch, so the moduleVideoPath passed here is the empty string.
            viewModel.updateExistingModule(isExisting,
                    moduleId,
                    moduleName,
                    moduleVideoPath,
                    modPrice,
                    currency, moduleCount,
                    AddCourseFragment.this,
                    new CustomProgressDialog.ProgressDialogHandler() {

                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onSuccess() {

                        }

                    });
        }

    }

    /**
     * Same upload and cancel handling as uploadAddVideoToCloudinary, but the result updates the
     * existing module through updateExistingModule instead of adding a new one.
     */
    private void uploadEditVideoToCloudinary(String moduleVideoPath, int moduleCount,
                                             boolean isExisting, String moduleId,
                                             String moduleName, String modPrice) {
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(moduleVideoPath,
                "YOUR_MODULE_UPLOAD_PRESET",
                new CloudinaryVideoListener() {
                    @Override
                    public void onStart(String id) {
                        videoUploadRequestId = id;
                        showUploadProgressAlert(moduleCount, false);
                    }

                    @Override
                    public void onProgressUpdate(double progress) {
                        if (videoUploadProgressDialog != null) {
                            videoUploadProgressDialog.setUploadProgress((int) progress);
                        }
                    }

                    @Override
                    public void onFinish(String result) {
                        hideUploadProgressAlert();
                        viewModel.updateExistingModule(isExisting,
                                moduleId,
                                moduleName,
                                result,
                                modPrice,
                                AddCourseFragment.this.currency,
                                moduleCount, AddCourseFragment.this,
                                new CustomProgressDialog.ProgressDialogHandler() {

                                    @Override
                                    public void onShowProgress() {

                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                    }

                    @Override
                    public void onError(String error) {
                        hideUploadProgressAlert();
                        Toast.makeText(getActivity(), "Error: " + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Checks name, overview, full price, non-empty media and, when targeting NGOs, at least one
     * NGO, stopping at the first failure. It then requires the full price not to exceed the sum of
     * the module prices. Example: modules at 300 and 500 INR sum to 800, so a full price of 900 is
     * rejected and 700 passes. Finally it requires at least one selected media item, which in
     * practice means an image.
     */
    private void createCourse() {
        if (TextUtils.isEmpty(binding.edtCourseName.getText())) {
            binding.edtCourseName.setError(getString(R.string.required_field));
            binding.edtCourseName.requestFocus();
        } else if (TextUtils.isEmpty(binding.edtCourseOverview.getText())) {
            binding.edtCourseOverview.setError(getString(R.string.required_field));
            binding.edtCourseOverview.requestFocus();
        } else if (TextUtils.isEmpty(fullPrice)) {
            binding.spnFullPrice.requestFocus();
        } else if (mediaList.size() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_images, Toast.LENGTH_SHORT).show();
        } else if (isForNGO && NGOIds.size() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_ngo, Toast.LENGTH_SHORT).show();
        } else {
            double totalModuleSum = 0;
            for (Map.Entry<String, Currency> entry :
                    totalAmount.entrySet()) {
                Currency amount = entry.getValue();
                if (amount != null) {
                    try {
                        // Amounts are read in INR when the course currency is INR and in USD
                        // otherwise. A value that does not parse is logged and left out of the
                        // sum.
                        totalModuleSum += currency.equalsIgnoreCase("INR") ?
                                Double.parseDouble(amount.getInr())
                                : Double.parseDouble(amount.getUsd());
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
            Currency fullPriceCur = GlobalValues.getCurrencyWithId(getActivity(), fullPrice);
            double fullAmount = currency.equalsIgnoreCase("INR") ?
                    Double.parseDouble(fullPriceCur.getInr())
                    : Double.parseDouble(fullPriceCur.getUsd());

            // Equal amounts pass; only a full price strictly above the module total stops
            // creation.
            if (fullAmount > totalModuleSum) {
                Toast.makeText(getActivity(), getResources().getString(R.string.total_amount_less_than_module), Toast.LENGTH_LONG).show();

                return;

            }
            //Check atleast one image should be selected
            boolean isAnyImageSelected = false;
            // Videos are added unselected, so media made up only of videos fails this check.
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i).isSelected()) {
                    isAnyImageSelected = true;
                    break;
                }
            }
            if (!isAnyImageSelected) {
                Toast.makeText(getActivity(), R.string.please_select_images, Toast.LENGTH_SHORT).show();
            } else {
                // Set before the request, so the classroom page refreshes in onDestroy even if
                // creation fails.
                shouldRefreshLastPage = true;
                String NGOString = isForNGO ? "True" : "False";
                viewModel.createNewCourse(courseType,
                        binding.edtCourseName.getText().toString().trim(),
                        mediaList, binding.edtCourseOverview.getText().toString().trim(),
                        moduleIds, currency, NGOString, fullPrice, NGOIds, language, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                //Show Progress
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String msg) {
                                //On Error
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                //On Success
                                CommonUtils.hideProgressDialog();
                                // Leaving the back stack destroys this fragment, and onDestroy
                                // then fires the refresh callback.
                                getFragmentManager().popBackStack();
                            }
                        });
            }
        }
    }

    /**
     * Gallery is the positive button and camera the negative one. Missing permissions are
     * requested with codes 100 and 101, and onRequestPermissionsResult resumes the same action
     * when they are granted.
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
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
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
     * Course videos request permissions with codes 104 (gallery) and 105 (camera); module videos
     * use 102 and 103.
     */
    private void showVideoSelectAlert(boolean isCourseVideo) {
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
                        requestPermissions(PermissionHandler.STORAGE_PERMISSION, 104);
                    } else {
                        requestPermissions(PermissionHandler.STORAGE_PERMISSION, 102);
                    }

                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takeVideoFromCamera(isCourseVideo);
                } else {
                    if (isCourseVideo) {
                        requestPermissions(PermissionHandler.CAMERA_STORAGE, 105);
                    } else {
                        requestPermissions(PermissionHandler.CAMERA_STORAGE, 103);
                    }
                }
            }
        });
        videoPickerDialog.show();
    }

    /**
     * Dismisses imagePickerDialog, so it relies on showImageSelectAlert having created that
     * dialog, including when called again after a permission grant.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto, GALLERY);
    }

    /**
     * Opens CameraFragment over R.id.container on the back stack. The captured file arrives in
     * onMediaSelected, which pops it.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            Fragment frag = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) frag).setCameraCallback(this);
            ft.add(R.id.container, frag).addToBackStack(frag.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Uses a chooser over ACTION_GET_CONTENT for any video type. The request code tells
     * onActivityResult whether the result is the course video or a module video.
     */
    private void openVideoGallery(boolean isCourseVideo) {
        videoPickerDialog.dismiss();
        Intent galleryIntent = new Intent();
        galleryIntent.setType("video/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isCourseVideo) {
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Video"), COURSE_GALLERY_VIDEO);
        } else {
            startActivityForResult(Intent.createChooser(galleryIntent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
        }
    }

    /**
     * isCourse has to be set before the camera opens, because onMediaSelected decides course or
     * module by this field alone.
     */
    private void takeVideoFromCamera(boolean isCourseVideo) {
        videoPickerDialog.dismiss();
        if (isCourseVideo) {
            isCourse = true;
        } else {
            isCourse = false;
        }
        try {
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            Fragment frag = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) frag).setCameraCallback(this);
            ft.add(R.id.container, frag).addToBackStack(frag.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Only the first grant result is checked. Each code resumes the action that asked for it, and
     * a denial shows a toast.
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
                    openVideoGallery(false);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera(false);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery(true);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }

                break;
            case 105:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera(true);
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Only RESULT_OK is handled; cancellations and other result codes are ignored. Course video
     * results are checked for duration and uploaded through addMediaToList. Module video results
     * only store moduleVideoPath, and the upload waits until that module is saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The picked content is copied byte by byte into a cache file, so the compressor and
            // uploader get a real file path instead of a content Uri.
            if (requestCode == COURSE_GALLERY_VIDEO) {
                Uri selectedVideoUri = data.getData();
                // Course flows pass true to the duration check and module flows pass false; each
                // shows its own limit message on failure.
                if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(),
                        selectedVideoUri.toString(), true)) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(selectedVideoUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        byte[] imageInputData = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));
                        File imageFile = VideoUtil.createVideoFileCache(getActivity());
                        if (VideoUtil.writeImageVideoFile(imageFile, imageInputData)) {
                            currentVideoPath = imageFile.getAbsolutePath();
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
                    ///show message
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == COURSE_CAMERA_VIDEO) {
                // From API 29 the capture is read from the file at currentVideoPath, exposed
                // through the app's FileProvider for the duration check. Earlier versions resolve
                // the returned Uri to a path with getPath.
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri soundCardUri = Uri.fromFile(new File(currentVideoPath));
                    Uri outputuri = FileProvider.getUriForFile(getActivity(),
                            "com.torsaria.fileprovider", new File(currentVideoPath));
                    if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(),
                            outputuri, true)) {
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ///show message
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Uri selectedVideoUri = data.getData();
                    if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(),
                            selectedVideoUri.toString(), true)) {
                        currentVideoPath = getPath(getActivity(), selectedVideoUri);
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ///show message
                        Toast.makeText(getActivity(), R.string.promo_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri selectedVideoUri = data.getData();
                if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(),
                        selectedVideoUri.toString(), false)) {
                    try {
                        // Module videos are copied into internal storage under the given folder
                        // name and uploaded later, when the module is saved.
                        String selectedImagePath = VideoUtil.copyFileToInternalStorage(getActivity(),
                                selectedVideoUri, "Torsaria");
                        if (selectedImagePath != null) {
                            LogUtil.e("FILE PATH: " + selectedImagePath);
                            moduleVideoPath = selectedImagePath;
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
                    ///show message
                    Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri soundCardUri = Uri.fromFile(new File(moduleVideoPath));
                    Uri outputuri = FileProvider.getUriForFile(getActivity(),
                            "com.torsaria.fileprovider", new File(moduleVideoPath));
                    if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(),
                            outputuri, false)) {
                        if (moduleVideoPath != null) {
                            Toast.makeText(getActivity(), R.string.video_selected, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ///show message
                        Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri selectedVideoUri = data.getData();
                    if (CommonUtils.checkClassroomVideoUploadDuration(getActivity(),
                            selectedVideoUri.toString(), false)) {
                        moduleVideoPath = getPath(getActivity(), selectedVideoUri);
                        if (moduleVideoPath != null) {
                            Toast.makeText(getActivity(), R.string.video_selected, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ///show message
                        Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (requestCode == GALLERY) {
                // Images are copied to a cache file, then compressed, and the compressed file is
                // uploaded.
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    try {
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(selectedImageUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        byte[] imageInputData = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));
                        File imageFile = ImageUtil.createImageFileCache(getActivity());
                        if (VideoUtil.writeImageVideoFile(imageFile, imageInputData)) {
                            try {
                                String compressedFilePath =
                                        ImageUtil.compressImage(getActivity(), imageFile.getAbsolutePath());
                                addMediaToList(compressedFilePath, true);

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
                    Uri uri = Uri.parse(currentPhotoPath);
                    String compressedFilePath =
                            ImageUtil.compressImage(getActivity(), uri.toString());
                    addMediaToList(compressedFilePath, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Resolves a content Uri to a file path through the DATA column of the first row. It returns
     * null when the query gives no cursor or when anything throws.
     */
    public String getPath(Context context, Uri uri) {
        try {
            String result = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            }
            return result;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for a null Uri and when FileUtil throws.
     */
    private String getVideoPathFromGallery(Uri data) {
        if (data == null) {
            return null;
        }
        try {
            return FileUtil.getVideoPath(getActivity(), data);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Images are uploaded at once and added as selected rows, with their size read from the local
     * file. Videos are first compressed to the shared output.mp4, with the same fallback to the
     * original file as the module flows, and then uploaded by uploadVideoToCloudinary.
     */
    private void addMediaToList(String filePath, boolean isImage) {
        if (isImage) {
            CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
            cloudinaryHelper.uploadImageResource(filePath, "YOUR_MEDIA_UPLOAD_PRESET",
                    new CloudinaryImageListener() {
                        @Override
                        public void onStart() {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onFinish(String result) {
                            CommonUtils.hideProgressDialog();
                            LogUtil.d(result);
                            // The uploaded result string is used both as the row's path and as its
                            // display value.
                            RowItem rowItem = new RowItem(result, result);
                            rowItem.setSelected(true);
                            rowItem.setImageHeight(
                                    ImageUtil.getImageHeight(filePath));
                            rowItem.setImageWidth(
                                    ImageUtil.getImageWidth(filePath));
                            mediaList.add(rowItem);
                            mediaFilesAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String error) {
                            LogUtil.e(error);
                            CommonUtils.hideProgressDialog();
                            Toast.makeText(getActivity(), "Cloudinary Error: " + error,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getActivity(),
                    getString(R.string.please_wait_while_the_video_is_compressed),
                    Toast.LENGTH_SHORT).show();
            //Encoding video to output.mp4
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), filePath,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                                LogUtil.d("Starting Compression");
                            }

                            @Override
                            public void onError(String msg) {
                                CommonUtils.hideProgressDialog();
                                LogUtil.d("Compression Error: " + msg);
                                isErrorOnCompress = true;
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                LogUtil.d("Compression Complete! ");
                                try {
                                    File file = new File(getActivity().getCacheDir(), "output.mp4");
                                    if (file.exists() && !isErrorOnCompress) {
                                        uploadVideoToCloudinary(file.getAbsolutePath());
                                    } else {
                                        uploadVideoToCloudinary(filePath);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                    uploadVideoToCloudinary(filePath);
                                }
                            }
                        });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                uploadVideoToCloudinary(filePath);
            }
        }
    }

    /**
     * Uploads a course video and, when finished, adds it as an unselected media row, with its
     * dimensions read from the local file. The progress dialog is opened in course mode, so
     * cancelling does not touch any module save button.
     */
    private void uploadVideoToCloudinary(String videoPath) {
        Toast.makeText(getActivity(),
                getString(R.string.please_wait_while_the_video_is_uploaded),
                Toast.LENGTH_SHORT).show();
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(videoPath, "YOUR_MEDIA_UPLOAD_PRESET",
                new CloudinaryVideoListener() {
                    @Override
                    public void onStart(String id) {
                        videoUploadRequestId = id;
                        showUploadProgressAlert(0, true);
                    }

                    @Override
                    public void onProgressUpdate(double progress) {
                        if (videoUploadProgressDialog != null) {
                            videoUploadProgressDialog.setUploadProgress((int) progress);
                        }
                    }

                    @Override
                    public void onFinish(String result) {
                        RowItem rowItem = new RowItem(result, result);
                        rowItem.setImageHeight(
                                CommonUtils.getVideoDimensionFromPath(getActivity(),
                                        videoPath, true));
                        rowItem.setImageWidth(
                                CommonUtils.getVideoDimensionFromPath(getActivity(),
                                        videoPath, false));
                        rowItem.setSelected(false);
                        mediaList.add(rowItem);
                        mediaFilesAdapter.notifyDataSetChanged();
                        hideUploadProgressAlert();
                    }

                    @Override
                    public void onError(String error) {
                        hideUploadProgressAlert();
                        Toast.makeText(getActivity(), "Cloudinary Error: " + error,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Enabled means clickable with the active colour; disabled means not clickable and grey.
     */
    private void enableAddNewModule(boolean isEnabled) {
        if (isEnabled) {
            binding.txtAddNewModule.setEnabled(true);
            binding.txtAddNewModule.setClickable(true);
            binding.txtAddNewModule.setTextColor(getResources().getColor(R.color.colorMagenta));
        } else {
            binding.txtAddNewModule.setEnabled(false);
            binding.txtAddNewModule.setClickable(false);
            binding.txtAddNewModule.setTextColor(getResources().getColor(R.color.colorDarkGray));
        }
    }

    /**
     * Both delete callbacks remove by position. An out-of-range position is caught and logged, and
     * the list stays unchanged.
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

    /**
     * Runs after the server accepts a module. moduleId must parse as an int. Putting an id that is
     * already a key keeps its original place in the LinkedHashMap, so edits do not shift the index
     * mapping used by onSaveModuleClick. Once any module exists the course currency spinner is
     * locked, so all prices stay in one currency. uploadedModules is updated by id,
     * case-insensitively, or appended.
     */
    @Override
    public void onNewModuleAdded(String moduleId, int modCount, Modules modules) {
        moduleIds.add(Integer.parseInt(moduleId));
        enableAddNewModule(true);
        updatedSaveButtonText(modCount, true);
        if (modules.getModulePrice().trim().length() > 0) {
            Currency currency =
                    GlobalValues.getCurrencyWithId(getActivity(), modules.getModulePrice());
            totalAmount.put(moduleId, currency);
        }
        binding.spnCurrency.setEnabled(false);
        binding.spnCurrency.setClickable(false);
        binding.spnCurrency.setBackground(getResources().getDrawable(R.drawable.spinner_country));
        boolean isModuleAlreadyExist = false;
        for (int i = 0; i < uploadedModules.size(); i++) {
            Modules pvsModule = uploadedModules.get(i);
            if (moduleId.equalsIgnoreCase(pvsModule.getId())) {
                isModuleAlreadyExist = true;
                uploadedModules.set(i, modules);
                break;
            }
        }
        if (!isModuleAlreadyExist) {
            uploadedModules.add(modules);
        }
    }

    /**
     * Maps the row index to a module id by the order in which totalAmount was filled. Example:
     * after rows 0 and 1 are saved the keys are [id0, id1]; saving row 1 again sees size 2 > 1 and
     * edits id1, while a new row 2 sees size 2, not greater than 2, and creates a module.
     */
    @Override
    public void onSaveModuleClick(String modName,
                                  String modPrice, int moduleCount) {
        if (totalAmount != null && totalAmount.size() > moduleCount) {
            List myKeyList = new ArrayList(totalAmount.keySet());
            String moduleId = (String) myKeyList.get(moduleCount);
            editExistingModule(moduleCount, true, moduleId, modName, modPrice);
        } else {
            createModule(modName, modPrice, moduleCount);
        }
    }

    @Override
    public void onModuleLayoutDeleted(int modCount) {
    }

    @Override
    public void onModuleLayoutAdded(RelativeLayout relativeLayout) {
        binding.layoutModule.addView(relativeLayout);
    }

    @Override
    public void onModuleCurrencyChanged(String currency) {
    }

    /**
     * The row index is not used, because every module shares the one pending video path.
     */
    @Override
    public void onModuleAddVideoClick(int modCount) {
        showVideoSelectAlert(false);
    }

    /**
     * Index 0 updates the fixed form's button; any other index updates the save button inside that
     * child of layoutModule. Saved means disabled and INVISIBLE, which keeps its layout space. Any
     * failure to find the child or button is caught and logged.
     */
    private void updatedSaveButtonText(int modCount, boolean isSaved) {
        try {
            if (modCount == 0) {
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
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setText(getResources().getString(R.string.saved));
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule)).setEnabled(false);
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setClickable(false);
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setTextColor(getResources().getColor(R.color.colorBlack));
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setBackground(getResources().getDrawable(R.drawable.round_border_gray_white_bg));
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setVisibility(View.INVISIBLE);
                } else {
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setText(getResources().getString(R.string.save));
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setEnabled(true);
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setClickable(true);
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setTextColor(getResources().getColor(R.color.colorWhite));
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setBackground(getResources().getDrawable(R.drawable.round_corner_active));
                    ((Button) binding.layoutModule.getChildAt
                            (modCount).findViewById(R.id.btnSaveModule))
                            .setVisibility(View.VISIBLE);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the cancel button is the only
     * way out. Cancelling stops the upload through both the ViewModel and CloudinaryHelper, using
     * the stored request id. For module uploads it also makes the row's save button active again
     * so the save can be retried.
     */
    private void showUploadProgressAlert(int moduleCount, boolean isCourseVideo) {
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
                viewModel.cancelVideoUploadRequest();
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.dismiss();
                }
                if (!isCourseVideo) {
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
     * Setting the field to null makes later progress callbacks skip the update.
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
    public void onDestroy() {
        super.onDestroy();
        // Fires only if a create request was sent and a callback was supplied.
        if (shouldRefreshLastPage && updateClassroomPageCallback != null) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }

    /**
     * Pops the camera fragment first. A captured image goes straight to upload, with one retry if
     * the first attempt throws. A captured video is checked for duration and then either uploaded
     * as the course video or kept as the pending module video, depending on isCourse.
     */
    @Override
    public void onMediaSelected(String filePath, String croppedImagePath, boolean isImage) {
        getFragmentManager().popBackStack();
        if (isImage) {
            try {
                addMediaToList(filePath, isImage);

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addMediaToList(filePath, isImage);
            }
        } else {
            if (isCourse) {
                Uri outputuri1 = FileProvider.getUriForFile(getActivity(),
                        "com.torsaria.fileprovider", new File(filePath));
                if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(),
                        outputuri1, true)) {
                    currentVideoPath = filePath;
                    if (currentVideoPath != null) {
                        addMediaToList(currentVideoPath, false);
                    } else {
                        Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ///show message
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Uri outputuri1 = FileProvider.getUriForFile(getActivity(),
                        "com.torsaria.fileprovider", new File(filePath));
                if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(),
                        outputuri1, false)) {
                    moduleVideoPath = filePath;
                    if (moduleVideoPath != null) {
                        Toast.makeText(getActivity(), R.string.video_selected, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ///show message
                    Toast.makeText(getActivity(), R.string.module_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onMediaCaptionClicked(RowItem rowItem, int position) {

    }

    @Override
    public void onEditImageClicked(RowItem rowItem, int position) {

    }
}
