/*
 * Shows and edits a user's bank account and identity documents. The view model fetches states and
 * then the saved bank detail, and LiveData observers copy each result into the spinners, text
 * fields and the selected* fields. Two edit toggles unlock the bank fields and the document
 * pickers, and each disables Submit while it is in edit mode. Submit validates the form, sends a
 * form1 map through the view model and, on success, a form2 map of uploaded document URLs.
 * Documents come from the gallery or an in-app camera fragment, are uploaded to Cloudinary and
 * stored according to documentType; a flag set after a successful save makes onDestroy ask the
 * host page to refresh.
 */
package com.torsaria.bankDetailsView;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.databinding.FragmentBankDetailsBinding;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CloudinaryUtils.CloudinaryImageListener;
import com.torsaria.utility.CommonUtils;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/**
 * Fragment behind the bank-details screen. It implements CameraFragmentCallback so the camera
 * fragment it pushes in takePhotoFromCamera can hand the captured photo back through
 * onMediaSelected.
 */
public class BankDetailsFragment extends Fragment implements CameraFragmentCallback {

    /**
     * Assigned in onCreateView before initView and setListeners run; every helper below reads
     * views through it, so none may be called before inflation.
     */
    private FragmentBankDetailsBinding binding;
    private BankDetailViewModel viewModel;
    /**
     * Passed as the caller tag to CameraFragment and FullScreenMediaViewFragment when they are
     * opened from here.
     */
    private String TAG = getClass().getSimpleName();
    private SpinnerRowItemDropdownAdapter accountSpinnerAdapter, stateSpinnerAdapter, countrySpinnerAdapter,banksSpinnerAdapter;
    private SharedPrefsHandler prefs;
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    /**
     * Last non-null BankDetail from the view model, null until the first one arrives; the banks
     * observer reads it to re-select the saved bank when the bank list arrives after the details.
     */
    private BankDetail bankDetails;
    /**
     * hasBankDetails mirrors hasBankDetailLiveData and decides whether both consent boxes are
     * pre-checked; enableOtherDetail is the on/off state of the document edit toggle, flipped on
     * each tap.
     */
    private Boolean hasBankDetails = false, enableOtherDetail = false;
    /**
     * Backing lists shared by reference with the spinner adapters, so observers refill them in
     * place with clear and addAll and then notify the adapter instead of replacing the list.
     */
    private List<RowItem> accountList = new ArrayList<>(), stateList = new ArrayList<>()
            , countryList = new ArrayList<>(), banksList = new ArrayList<>();
    /**
     * accountNumber holds the real, unmasked number while the text field usually shows the masked
     * form; the selected* spinner fields hold item codes, and the four document fields hold
     * uploaded URLs, where an empty string means no document.
     */
    private String accountNumber = "", selectedAccount = "", selectedState = "", selectedCountry = "", selectedBank = ""
            , selectedPAN = "", selectedStatement = "",selectedAadhar = "",selectedGst = "";
    private CustomDialog imagePickerDialog;
    private String currentPhotoPath = "";
    /**
     * Request code passed to startActivityForResult for the gallery pick and matched again in
     * onActivityResult.
     */
    private int GALLERY = 2, CAMERA = 3;
    /**
     * Values for documentType; a picker tap sets one of them, and the upload callback reads it to
     * decide which document field receives the returned URL.
     */
    private final String TYPE_PAN = "pan", TYPE_AADHAR = "aadhar", TYPE_STATEMENT = "statement", TYPE_GST = "gst";
    private String documentType = "";
    /**
     * True while the account-number field shows masked text; typed text is copied into
     * accountNumber only while this is false, so the mask is never stored as the number.
     */
    private boolean isAccountNoMasked = true;
    /**
     * Debounce timer for the account-number watcher: each keystroke cancels the pending task and
     * afterTextChanged schedules a new one DELAY (500 ms) later, so only the last edit in a burst
     * is copied.
     */
    private Timer timer = new Timer();
    private final long DELAY = 500; // Milliseconds
    /**
     * Set only after a successful form1 save; onDestroy uses it to decide whether to ask the host
     * page to refresh.
     */
    private boolean shouldRefreshLastPage = false;

    public BankDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; the host must attach the refresh callback separately through
     * setUpdateClassroomPageCallback.
     */
    public static Fragment newInstance() {
        return new BankDetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist before initView and setListeners, because both reach every view
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bank_details, container, false);
        View view = binding.getRoot();
        // Lets data-bound expressions in the layout follow LiveData with this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this);
        initView();
        setListeners();
        return view;
    }

    /**
     * Optional host hook; when it is null, onDestroy skips the refresh request.
     */
    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * Builds the screen in a fixed order: title, view model, prefs and terms text, then observers,
     * then the four spinner adapters, then the network calls. The observers use the adapters
     * created just after them, and LiveData does not deliver to an observer until its owner is
     * started, which happens after this method.
     */
    private void initView() {
        binding.layoutSearchBar.setTitle(getString(R.string.payment_details));
        viewModel = ViewModelProviders.of(this).get(BankDetailViewModel.class);
        prefs = new SharedPrefsHandler(getActivity());
        setTermsNConditionsText();
        setObserver();
        stateSpinnerAdapter();
        countrySpinnerAdapter();
        accountSpinnerAdapter();
        bankSpinnerAdapter();
        // Country starts locked, with the spinner_country background marking the read-only look;
        // the bank edit toggle is the only code here that unlocks it.
        binding.spnCountry.setEnabled(false);
        binding.spnCountry.setClickable(false);
        binding.spnCountry.setBackground(getResources().getDrawable(R.drawable.spinner_country));
        // Bank details are requested only from the states success callback, so the state list is
        // fetched before the bank-detail observer looks up the saved state by name. A failed
        // states call, whose error is ignored, leaves the bank details unloaded.
        viewModel.getStates(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess() {

                // This fetch wraps its own show and hide calls around the shared progress dialog;
                // the result reaches the screen through bankDetailLiveData and
                // hasBankDetailLiveData, not through this callback.
                viewModel.getBankDetails(new CustomProgressDialog.ProgressDialogHandler() {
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
                    }
                });
            }
        });
    }

    private void setListeners() {

        // Opens the account-holder info popup with an animation on the icon.
        binding.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a burst of taps opening several popups.
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                String string = getString(R.string.bank_detail_account_holder_info);
                SpannableString spannable = new SpannableString(string);
                spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, string.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                showInfoPopUp();
            }
        });

        // Bank edit toggle. Each of the three text fields is flipped on its own, so they stay in
        // step only if they start with the same enabled state; the account-number field alone then
        // chooses between edit mode and locked mode.
        binding.ivBankDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                binding.edtAccNo.setEnabled(!binding.edtAccNo.isEnabled());
                binding.edtAccountHolder.setEnabled(!binding.edtAccountHolder.isEnabled());
                binding.edtIfscCode.setEnabled(!binding.edtIfscCode.isEnabled());

                // Edit mode: the icon becomes save, the four spinners unlock, and Submit is
                // disabled with a gray background so half-edited values cannot be sent.
                if (binding.edtAccNo.isEnabled()) {
                    binding.ivBankDetail.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    binding.edtAccNo.requestFocus();
                    binding.spnAccType.setEnabled(true);
                    binding.spnAccType.setClickable(true);
                    binding.spnAccType.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
                    binding.spnCountry.setEnabled(true);
                    binding.spnCountry.setClickable(true);
                    binding.spnCountry.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
                    binding.spnBanks.setEnabled(true);
                    binding.spnBanks.setClickable(true);
                    binding.spnBanks.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
                    binding.spnState.setEnabled(true);
                    binding.spnState.setClickable(true);
                    binding.spnState.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
                    binding.btnSubmit.setEnabled(false);
                    binding.btnSubmit.setClickable(false);
                    binding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                    CommonUtils.showKeyboard(getActivity(), binding.edtAccNo);
                } else {
                    binding.ivBankDetail.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    binding.edtAccNo.clearFocus();
                    binding.edtAccountHolder.clearFocus();
                    binding.edtIfscCode.clearFocus();
                    binding.spnAccType.setEnabled(false);
                    binding.spnAccType.setClickable(false);
                    binding.spnAccType.setBackground(getResources().getDrawable(R.drawable.spinner_country));
                    binding.spnCountry.setEnabled(false);
                    binding.spnCountry.setClickable(false);
                    binding.spnCountry.setBackground(getResources().getDrawable(R.drawable.spinner_country));
                    binding.spnBanks.setEnabled(false);
                    binding.spnBanks.setClickable(false);
                    binding.spnBanks.setBackground(getResources().getDrawable(R.drawable.spinner_country));
                    binding.spnState.setEnabled(false);
                    binding.spnState.setClickable(false);
                    binding.spnState.setBackground(getResources().getDrawable(R.drawable.spinner_country));
                    binding.btnSubmit.setEnabled(true);
                    binding.btnSubmit.setClickable(true);
                    binding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.round_corner_theme));
                    CommonUtils.hideKeyboard(getActivity());
                }
            }
        });

        // Document edit toggle. Unlike the bank toggle it keeps its own state in enableOtherDetail
        // instead of reading a view, and it enables the four upload icons while disabling Submit
        // until the user toggles back.
        binding.ivOtherDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableOtherDetail = !enableOtherDetail;
                if (enableOtherDetail) {
                    binding.ivOtherDetail.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    binding.ivAdharNo.setEnabled(true);
                    binding.ivAdharNo.setClickable(true);
                    binding.ivPanNo.setEnabled(true);
                    binding.ivPanNo.setClickable(true);
                    binding.ivGstNo.setEnabled(true);
                    binding.ivGstNo.setClickable(true);
                    binding.ivBankStatement.setEnabled(true);
                    binding.ivBankStatement.setClickable(true);
                    binding.btnSubmit.setEnabled(false);
                    binding.btnSubmit.setClickable(false);
                    binding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                } else {
                    binding.ivOtherDetail.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    binding.ivAdharNo.setEnabled(false);
                    binding.ivAdharNo.setClickable(false);
                    binding.ivPanNo.setEnabled(false);
                    binding.ivPanNo.setClickable(false);
                    binding.ivGstNo.setEnabled(false);
                    binding.ivGstNo.setClickable(false);
                    binding.ivBankStatement.setEnabled(false);
                    binding.ivBankStatement.setClickable(false);
                    binding.btnSubmit.setEnabled(true);
                    binding.btnSubmit.setClickable(true);
                    binding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.round_corner_theme));
                }
            }
        });

        // Upload picker for Aadhaar. The network check comes first because the picked image is
        // uploaded right away. The stored URL is cleared before the dialog opens, so backing out
        // of the picker leaves this document empty.
        binding.ivAdharNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                documentType = TYPE_AADHAR;
                selectedAadhar = "";
                showImageSelectAlert();
            }
        });

        // Same flow as the Aadhaar picker, routing the upload into selectedPAN through
        // documentType.
        binding.ivPanNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                documentType = TYPE_PAN;
                selectedPAN = "";
                showImageSelectAlert();
            }
        });

        // Same flow as the Aadhaar picker, routing the upload into selectedStatement.
        binding.ivBankStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                documentType = TYPE_STATEMENT;
                selectedStatement = "";
                showImageSelectAlert();
            }
        });

        // Same flow as the Aadhaar picker, routing the upload into selectedGst.
        binding.ivGstNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                documentType = TYPE_GST;
                selectedGst = "";
                showImageSelectAlert();
            }
        });

        // Opens the stored Aadhaar image full screen; a blank URL does nothing, and the network
        // check runs first because the image is loaded remotely.
        binding.btnViewAdhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedAadhar.trim().length() > 0) {
                    openDocumentImage(selectedAadhar);
                }
            }
        });

        // Same viewer flow for the PAN image.
        binding.btnViewPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedPAN.trim().length() > 0) {
                    openDocumentImage(selectedPAN);
                }
            }
        });

        // Same viewer flow for the bank statement image.
        binding.btnViewBankStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedStatement.trim().length() > 0) {
                    openDocumentImage(selectedStatement);
                }
            }
        });

        // Same viewer flow for the GST image.
        binding.btnViewGst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedGst.trim().length() > 0) {
                    openDocumentImage(selectedGst);
                }
            }
        });

        // Clears the Aadhaar URL locally and swaps the view and clear icons back to the upload
        // icon. Nothing is sent here: the empty value reaches the server only in the form2 map,
        // which updateBankDetails sends only when at least one document URL is non-empty.
        binding.ivClearAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAadhar = "";
                binding.ivAdharNo.setVisibility(View.VISIBLE);
                binding.ivClearAadhar.setVisibility(View.GONE);
                binding.btnViewAdhar.setVisibility(View.GONE);
            }
        });

        // Local clear for PAN, with the same rule as the Aadhaar clear.
        binding.ivClearPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPAN = "";
                binding.ivPanNo.setVisibility(View.VISIBLE);
                binding.ivClearPan.setVisibility(View.GONE);
                binding.btnViewPan.setVisibility(View.GONE);
            }
        });

        // Local clear for the bank statement, with the same rule as the Aadhaar clear.
        binding.ivClearBankStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedStatement = "";
                binding.ivBankStatement.setVisibility(View.VISIBLE);
                binding.ivClearBankStatement.setVisibility(View.GONE);
                binding.btnViewBankStatement.setVisibility(View.GONE);
            }
        });

        // Local clear for GST, with the same rule as the Aadhaar clear.
        binding.ivClearGst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGst = "";
                binding.ivGstNo.setVisibility(View.VISIBLE);
                binding.ivClearGst.setVisibility(View.GONE);
                binding.btnViewGst.setVisibility(View.GONE);
            }
        });

        // Opens an external IFSC lookup page in the browser helper.
        binding.ivIFSCInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openWebPage(getActivity(),"https://www.ifsccodebank.com/");
            }
        });

        // Submit checks, in this order, network, account number, holder, IFSC and both consent
        // boxes, stopping with a toast at the first failure.
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reads accountNumber rather than the text field, because the field may hold the
                // masked text instead of the real number.
                if (accountNumber.trim().length() == 0) {
                    Toast.makeText(getActivity(), R.string.enter_account_number, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (binding.edtAccountHolder.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), R.string.enter_account_holder
                            , Toast.LENGTH_SHORT).show();
                    return;
                }

                if (binding.edtIfscCode.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), R.string.enter_ifsc_code, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both checkboxes must be ticked; for users with saved details the observers tick
                // them automatically.
                if (!(binding.cbTnC.isChecked() && binding.checkbox2.isChecked())) {
                    Toast.makeText(getActivity(), R.string.please_accept_tnc_to_proceed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Clearing focus here fires the account-number focus listener, which copies the
                // latest typed digits into accountNumber before the params below read it.
                clearAllFocus();
                // The country is compared case-insensitively with the literal "India". Only that
                // branch requires an Aadhaar or PAN URL first; both branches then build the same
                // form1 map.
                if (selectedCountry.equalsIgnoreCase("India")) {
                    if (selectedAadhar.trim().length() == 0 && selectedPAN.trim().length() == 0) {
                        Toast.makeText(getActivity(), R.string.please_update_aadhaar_or_pan, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // form1 carries only the bank fields; the document URLs follow separately as
                    // form2 after this save succeeds.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("account_no", accountNumber);
                    params.put("account_holder", binding.edtAccountHolder.getText().toString().trim());
                    params.put("bank_name", selectedBank);
                    params.put("ifsc_code", binding.edtIfscCode.getText().toString().trim());
                    params.put("account_type", selectedAccount);
                    params.put("country", selectedCountry);
                    params.put("states", selectedState);
                    params.put("form_type", "form1");
                    updateBankDetails(params);

                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("account_no", accountNumber);
                    params.put("account_holder", binding.edtAccountHolder.getText().toString().trim());
                    params.put("bank_name", selectedBank);
                    params.put("ifsc_code", binding.edtIfscCode.getText().toString().trim());
                    params.put("account_type", selectedAccount);
                    params.put("country", selectedCountry);
                    params.put("states", selectedState);
                    params.put("form_type", "form1");
                    updateBankDetails(params);
                }
            }
        });
    }

    /**
     * Registers the five view-model observers against the view lifecycle, so they stop when the
     * view is destroyed.
     */
    private void setObserver() {

        // Fills the whole form from a saved BankDetail; null emissions are ignored. The getters
        // are trimmed and compared without null checks, so the BankDetail is expected to carry
        // non-null strings.
        viewModel.bankDetailLiveData.observe(getViewLifecycleOwner(), new Observer<BankDetail>() {
            @Override
            public void onChanged(BankDetail bankDetail) {
                if (bankDetail == null) {
                    return;
                }
                bankDetails = bankDetail;
                accountNumber = bankDetails.getAccountNo();
                // The raw number is written first and then replaced by the masked form. Because
                // isAccountNoMasked is still true, the debounce watcher does not copy the masked
                // text back into accountNumber.
                binding.edtAccNo.setText(accountNumber);
                binding.edtAccountHolder.setText(CommonUtils.capitalizeString(bankDetails.getAccountHolder()));
                binding.edtIfscCode.setText(bankDetails.getIfscCode());
                binding.edtAccNo.setText(CommonUtils.maskText(accountNumber));
                // Installs the mask listeners only after a saved detail arrives; new users get
                // them from the hasBankDetail observer instead.
                setAccountNumberMask();

                // The indexes follow accountList, where Savings is 0 and Current is 1; any other
                // value, including Savings, falls back to index 0.
                if (bankDetails.getAccountType().equalsIgnoreCase("Current")) {
                    binding.spnAccType.setSelection(1);
                } else {
                    binding.spnAccType.setSelection(0);
                }

                // Finds the saved state by name, ignoring case, and falls back to index 0 when no
                // row matches. For example, "kerala" matches a row named "Kerala" at index 11,
                // while a name missing from the list selects the first row.
                int state = 0;
                for (int i = 0; i < stateList.size(); i++) {
                    if (stateList.get(i).getName().equalsIgnoreCase(bankDetails.getState())) {
                        state = i;
                        break;
                    }
                }

                binding.spnState.setSelection(state);

                // Same name lookup for country, with the same fallback to index 0.
                int count = 0;
                for (int i = 0; i < countryList.size(); i++) {
                    if (countryList.get(i).getName().equalsIgnoreCase(bankDetails.getCountry())) {
                        count = i;
                        break;
                    }
                }
                binding.spnCountry.setSelection(count);

                // Banks are matched by code, not name, because form1 sends selectedBank, which
                // holds the code. If the bank list has not arrived yet, the banks observer repeats
                // this lookup later.
                int bankName = 0;
                for (int i = 0; i < banksList.size(); i++) {
                    if (banksList.get(i).getCode().equalsIgnoreCase(bankDetails.getBankName())) {
                        bankName = i;
                        break;
                    }
                }
                binding.spnBanks.setSelection(bankName);

                // The selected fields are set straight from the saved detail, so Submit resends
                // these values even if the user never touches the spinners.
                selectedCountry = bankDetails.getCountry();
                selectedState = bankDetails.getState();
                selectedAadhar = bankDetails.getAdharCard();
                selectedPAN = bankDetails.getPanCard();
                selectedGst = bankDetails.getGstCard();
                selectedStatement = bankDetails.getAccountStatement();

                //update images
                binding.ivAdharNo.setVisibility(View.GONE);
                binding.btnViewAdhar.setVisibility(View.VISIBLE);
                binding.ivClearAadhar.setVisibility(View.VISIBLE);
                binding.ivPanNo.setVisibility(View.GONE);
                binding.btnViewPan.setVisibility(View.VISIBLE);
                binding.ivClearPan.setVisibility(View.VISIBLE);
                binding.ivGstNo.setVisibility(View.GONE);
                binding.btnViewGst.setVisibility(View.VISIBLE);
                binding.ivClearGst.setVisibility(View.VISIBLE);
                binding.ivBankStatement.setVisibility(View.GONE);
                binding.btnViewBankStatement.setVisibility(View.VISIBLE);
                binding.ivClearBankStatement.setVisibility(View.VISIBLE);

                if (bankDetails.getAdharCard().trim().length() == 0) {
                    binding.ivAdharNo.setVisibility(View.VISIBLE);
                    binding.btnViewAdhar.setVisibility(View.GONE);
                    binding.ivClearAadhar.setVisibility(View.GONE);
                }

                if (bankDetails.getPanCard().trim().length() == 0) {
                    binding.ivPanNo.setVisibility(View.VISIBLE);
                    binding.btnViewPan.setVisibility(View.GONE);
                    binding.ivClearPan.setVisibility(View.GONE);
                }

                if (bankDetails.getGstCard().trim().length() == 0) {
                    binding.ivGstNo.setVisibility(View.VISIBLE);
                    binding.btnViewGst.setVisibility(View.GONE);
                    binding.ivClearGst.setVisibility(View.GONE);
                }

                if (bankDetails.getAccountStatement().trim().length() == 0) {
                    binding.ivBankStatement.setVisibility(View.VISIBLE);
                    binding.btnViewBankStatement.setVisibility(View.GONE);
                    binding.ivClearBankStatement.setVisibility(View.GONE);
                }

                // Both this observer and the hasBankDetail observer tick the boxes, so they end up
                // ticked whichever of the two emissions arrives first.
                if (hasBankDetails) {
                    binding.cbTnC.setChecked(true);
                    binding.checkbox2.setChecked(true);
                }

                // Same country rule as the country spinner listener: India shows Aadhaar, PAN, GST
                // and state and hides the bank statement, while other countries reverse this. The
                // two places must be kept in step.
                if (bankDetails.getCountry().equalsIgnoreCase("India")) {
                    binding.layoutAdhar.setVisibility(View.VISIBLE);
                    binding.layoutPan.setVisibility(View.VISIBLE);
                    binding.layoutGST.setVisibility(View.VISIBLE);
                    binding.layoutBankStatement.setVisibility(View.GONE);
                    binding.layoutState.setVisibility(View.VISIBLE);

                } else {
                    binding.layoutAdhar.setVisibility(View.GONE);
                    binding.layoutPan.setVisibility(View.GONE);
                    binding.layoutGST.setVisibility(View.GONE);
                    binding.layoutBankStatement.setVisibility(View.VISIBLE);
                    binding.layoutState.setVisibility(View.GONE);
                }

            }
        });

        // Refills the shared state list in place and defaults selectedState to the first row's
        // code; an empty list leaves the previous selection unchanged.
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> list) {
                if (list == null) {
                    return;
                }
                stateList.clear();
                stateList.addAll(list);
                stateSpinnerAdapter.notifyDataSetChanged();
                if (stateList.size() > 0) {
                    selectedState = stateList.get(0).getCode();
                }
            }
        });

        // Refills the country list in place and defaults selectedCountry to the first row's code;
        // the country layouts are only switched by the spinner listener and the bank-detail
        // observer.
        viewModel.countryLiveData.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> list) {
                if (list == null) {
                    return;
                }
                countryList.clear();
                countryList.addAll(list);
                countrySpinnerAdapter.notifyDataSetChanged();
                if (countryList.size() > 0) {
                    selectedCountry = countryList.get(0).getCode();
                }
            }
        });

        // When a saved record exists, the consent boxes are ticked. Otherwise state and country
        // are preselected from the names stored in prefs, using the same name lookup with a
        // fallback to index 0, and the mask listeners are installed because no bank-detail
        // emission will do it.
        viewModel.hasBankDetailLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean yes) {
                if (yes == null) {
                    return;
                }
                hasBankDetails = yes;
                if (hasBankDetails) {
                    binding.cbTnC.setChecked(true);
                    binding.checkbox2.setChecked(true);
                } else {
                    String state = prefs.getState();
                    if (state.trim().length() > 0) {
                        int st = 0;
                        for (int i = 0; i < stateList.size(); i++) {
                            if (stateList.get(i).getName().equalsIgnoreCase(state)) {
                                st = i;
                                break;
                            }
                        }
                        binding.spnState.setSelection(st);
                    }

                    String country = prefs.getCountry();
                    if (country.trim().length() > 0) {
                        int count = 0;
                        for (int i = 0; i < countryList.size(); i++) {
                            if (countryList.get(i).getName().equalsIgnoreCase(country)) {
                                count = i;
                                break;
                            }
                        }
                        binding.spnCountry.setSelection(count);
                    }
                    setAccountNumberMask();
                }
            }
        });

        // Refills the bank list, defaults selectedBank to the first code, and re-selects the saved
        // bank by code when the details are already loaded, which covers banks arriving after the
        // details.
        viewModel.banksLiveData.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> list) {
                if (list == null) {
                    return;
                }
                banksList.clear();
                banksList.addAll(list);
                banksSpinnerAdapter.notifyDataSetChanged();
                if (banksList.size() > 0) {
                    selectedBank = banksList.get(0).getCode();
                }

                if (bankDetails != null) {
                    int bankName = 0;
                    for (int i = 0; i < banksList.size(); i++) {
                        if (banksList.get(i).getCode().equalsIgnoreCase(bankDetails.getBankName())) {
                            bankName = i;
                            break;
                        }
                    }
                    binding.spnBanks.setSelection(bankName);

                }
                // Resetting the LiveData to null consumes the list: this observer runs again with
                // null and returns at the guard, and a later observer does not replay the old
                // list.
                viewModel.banksLiveData.setValue(null);
            }
        });
    }

    /**
     * Switches the account-number field between raw and masked text. On focus gain it shows
     * accountNumber as it is. On focus loss it first copies the typed text into accountNumber if
     * the field was unmasked, then writes the mask. For example, typing 9876543210 and leaving the
     * field stores 9876543210 and shows its masked form.
     */
    private void setAccountNumberMask() {
        binding.edtAccNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    binding.edtAccNo.setText(accountNumber);
                }else {
                    if (!isAccountNoMasked) {
                        accountNumber = binding.edtAccNo.getText().toString();
                    }
                    binding.edtAccNo.setText(CommonUtils.maskText(accountNumber));
                }
                // Set after the text is written; the delayed watcher task reads this flag when it
                // runs, not when the text changed.
                isAccountNoMasked = !b;
            }
        });

        // Debounced copy of typed text into accountNumber. The masked text written on focus loss
        // does not leak in, because by the time the 500 ms task runs isAccountNoMasked is already
        // true again.
        binding.edtAccNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A cancelled Timer cannot schedule again, which is why afterTextChanged creates a
                // fresh Timer for every change.
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The task runs on the Timer's background thread and reads the live Editable when
                // it fires, so it copies the text as it is 500 ms after the last change.
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    if (!isAccountNoMasked) {
                                        accountNumber = s.toString();
                                    }
                                    LogUtil.d("accountNumber updated");
                                } catch (Exception ex) {
                                    LogUtil.e(ex.getMessage());
                                }
                            }
                        },
                        DELAY
                );
            }
        });
    }

    /**
     * Fixed two-row account type list whose codes equal its names; Savings at index 0 is the
     * default, matching the index mapping in the bank-detail observer.
     */
    private void accountSpinnerAdapter() {
        accountList.clear();
        accountList.add(new RowItem("Savings", "Savings"));
        accountList.add(new RowItem("Current", "Current"));
        selectedAccount = accountList.get(0).getCode();
        accountSpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, accountList);
        binding.spnAccType.setAdapter(accountSpinnerAdapter);
        binding.spnAccType.post(new Runnable() {
            public void run() {
                // delay load spinner to avoid wrong autoselect
                binding.spnAccType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        RowItem item = ((RowItem) adapterView.getSelectedItem());
                        // Rows with a blank name leave the current selection unchanged.
                        if (item.getName().trim().length() > 0) {
                            selectedAccount = item.getCode();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        });
    }

    /**
     * Attaches the adapter to the shared stateList, which the state observer refills later;
     * selectedState changes only on a row with a non-blank name.
     */
    private void stateSpinnerAdapter() {
        stateSpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, stateList);
        binding.spnState.setAdapter(stateSpinnerAdapter);
        binding.spnState.post(new Runnable() {
            public void run() {
                // delay load spinner to avoid wrong autoselect
                binding.spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        RowItem item = ((RowItem) adapterView.getSelectedItem());
                        if (item.getName().trim().length() > 0) {
                            selectedState = item.getCode();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        });
    }

    /**
     * The country listener, besides storing the code, switches the document and state layouts
     * between the India and non-India sets.
     */
    private void countrySpinnerAdapter() {
        countrySpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, countryList);
        binding.spnCountry.setAdapter(countrySpinnerAdapter);
        binding.spnCountry.post(new Runnable() {
            public void run() {
                // delay load spinner to avoid wrong autoselect
                binding.spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        RowItem item = ((RowItem) adapterView.getSelectedItem());
                        if (item.getName().trim().length() > 0) {
                            selectedCountry = item.getCode();
                            if (selectedCountry.equalsIgnoreCase("India")) {
                                binding.layoutAdhar.setVisibility(View.VISIBLE);
                                binding.layoutPan.setVisibility(View.VISIBLE);
                                binding.layoutGST.setVisibility(View.VISIBLE);
                                binding.layoutBankStatement.setVisibility(View.GONE);
                                binding.layoutState.setVisibility(View.VISIBLE);

                            } else {
                                binding.layoutAdhar.setVisibility(View.GONE);
                                binding.layoutPan.setVisibility(View.GONE);
                                binding.layoutGST.setVisibility(View.GONE);
                                binding.layoutBankStatement.setVisibility(View.VISIBLE);
                                binding.layoutState.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        });
    }

    /**
     * Attaches the adapter to the shared banksList; the stored value is the bank code, which form1
     * sends as bank_name.
     */
    private void bankSpinnerAdapter() {
        banksSpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, banksList);
        binding.spnBanks.setAdapter(banksSpinnerAdapter);
        binding.spnBanks.post(new Runnable() {
            public void run() {
                // delay load spinner to avoid wrong autoselect
                binding.spnBanks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        RowItem item = ((RowItem) adapterView.getSelectedItem());
                        if (item.getName().trim().length() > 0) {
                            selectedBank = item.getCode();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        });
    }

    /**
     * Builds the consent text as HTML with one link and strips its underlines. The href inside the
     * HTML is ignored: both the tap and long-press handlers open the fixed mentor policy page and
     * return true to mark the click handled.
     */
    private void setTermsNConditionsText() {
        String text = getResources().getString(R.string.i_accept_torsaria) + " " + "<a href=terms>" + getResources().getString(R.string.mentor_policy) + "</a>";
        binding.txtTnCandPrivacy.setLinkTextColor(getResources().getColor(R.color.colorMagenta));
        binding.txtTnCandPrivacy.setText(R.string.accept_terms_and_conditions);
        Spannable spannable = (Spannable) Html.fromHtml(text);
        binding.txtTnCandPrivacy.setText(CommonUtils.removeUnderlines(spannable), TextView.BufferType.SPANNABLE);

        BetterLinkMovementMethod linkTextView = BetterLinkMovementMethod.linkifyHtml(binding.txtTnCandPrivacy);

        linkTextView.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(final TextView textView, String url) {
                LogUtil.d("Clicked URL: " + url);

                CommonUtils.openWebPage(getActivity(),"https://www.app-host.example/privacy-policy/Mentor-Policy/?key=True");
                return true;
            }
        });
        linkTextView.setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
            @Override
            public boolean onLongClick(final TextView textView, String url) {
                LogUtil.d("Long clicked URL: " + url);

                CommonUtils.openWebPage(getActivity(),"https://www.app-host.example/privacy-policy/Mentor-Policy/?key=True");
                return true;
            }
        });
    }

    /**
     * Sends form1 through the view model. On success it marks the host for refresh, then sends
     * form2 with all four document keys, blank ones included, when at least one URL is non-empty.
     * For example, with only PAN uploaded, form2 carries pan_card set to the URL and the other
     * three keys empty.
     */
    private void updateBankDetails(HashMap<String, String> params) {
        viewModel.updateBankDetails(params, new CustomProgressDialog.ProgressDialogHandler() {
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
                shouldRefreshLastPage = true;
                if (selectedAadhar.trim().length() > 0 || selectedPAN.trim().length() > 0 || selectedStatement.trim().length() >0 || selectedGst.trim().length() > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("adhar_card", selectedAadhar);
                    params.put("pan_card", selectedPAN);
                    params.put("gst_card", selectedGst);
                    params.put("bank_statement", selectedStatement);
                    params.put("form_type", "form2");
                    updateDocuments(params);
                }
            }
        });
    }

    /**
     * Posts the form2 document map through the same view-model call; its outcome only hides the
     * progress dialog and does not affect shouldRefreshLastPage.
     */
    private void updateDocuments(HashMap<String, String> params) {
        viewModel.updateBankDetails(params, new CustomProgressDialog.ProgressDialogHandler() {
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
            }
        });
    }

    /**
     * The positive button is the gallery and the negative button the camera. Each checks its
     * permission and otherwise requests it with code 100 or 101, which onRequestPermissionsResult
     * maps back. The dialog is kept in a field because both pick paths dismiss it, including when
     * they run later from the permission result.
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
                // Gallery
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    // access granted
                    choosePhotoFromGallery();
                } else {
                    // ask for storage permission
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                // Camera
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    // access granted
                    takePhotoFromCamera();
                } else {
                    // ask for camera permission
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 101);
                }
            }
        });
        imagePickerDialog.show();
    }

    /**
     * Picks from the shared image collection; the result returns to onActivityResult under the
     * GALLERY request code.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * Pushes the camera fragment onto the back stack over R.id.container; the photo comes back
     * through onMediaSelected, which pops it again. A failed transaction is only logged.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Only the first grant result is checked; an empty array, as from an interrupted request,
     * counts as denied and shows the matching toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // gallery
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // access granted
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                // camera
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // access granted
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Cancelled results return at once; for a gallery pick, a null Intent is skipped without a
     * message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    try {
                        // The picked content URI is read through a file descriptor and copied into
                        // a cache file, because the compression step takes a file path rather than
                        // a URI.
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(contentURI, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        byte[] imgBytes = VideoUtil.readImageVideoBinaryStream(
                                new FileInputStream(fileDescriptor));
                        File imageFile = ImageUtil.createImageFileCache(getActivity());

                        if (VideoUtil.writeImageVideoFile(imageFile, imgBytes)) {
                            try {
                                addMediaToList(ImageUtil.compressImage(getActivity(), imageFile.getAbsolutePath()));
                            } catch (Exception ex) {
                                LogUtil.e(ex.getMessage());
                            }
                        } else {
                            // Reached when writing the bytes to the cache file reports failure;
                            // exceptions from opening or reading the URI land in the outer catch
                            // with the same toast.
                            Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
                    }
                }

            } else if (requestCode == CAMERA) {
                try {
                    // Handles results under the CAMERA request code by compressing the path held
                    // in currentPhotoPath and uploading it.
                    Uri uri = Uri.parse(currentPhotoPath);
                    addMediaToList(ImageUtil.compressImage(getActivity(), uri.toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads one image to Cloudinary and stores the returned URL in the document chosen by
     * documentType. documentType is read when the upload finishes, so it is whatever the most
     * recent picker tap set.
     */
    private void addMediaToList(final String uri) {

        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadImageResource(uri, "UPLOAD_PRESET_PLACEHOLDER", new CloudinaryImageListener() {
            @Override
            public void onStart() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onFinish(String path) {
                CommonUtils.hideProgressDialog();
                LogUtil.d(path);

                // An unknown documentType stores nothing, but the icon refresh below still runs.
                if (documentType.equalsIgnoreCase(TYPE_AADHAR)) {
                    selectedAadhar = path;
                } else if (documentType.equalsIgnoreCase(TYPE_PAN)) {
                    selectedPAN = path;
                }else if (documentType.equalsIgnoreCase(TYPE_GST)) {
                    selectedGst = path;
                }else if (documentType.equalsIgnoreCase(TYPE_STATEMENT)) {
                    selectedStatement = path;
                }


                // Each document with a non-empty URL is switched to its view and clear icons;
                // these checks only show icons and never hide them, so documents uploaded earlier
                // keep their state.
                if (selectedAadhar.trim().length() > 0) {
                    binding.ivAdharNo.setVisibility(View.GONE);
                    binding.btnViewAdhar.setVisibility(View.VISIBLE);
                    binding.ivClearAadhar.setVisibility(View.VISIBLE);
                }
                if (selectedPAN.trim().length() > 0) {
                    binding.ivPanNo.setVisibility(View.GONE);
                    binding.btnViewPan.setVisibility(View.VISIBLE);
                    binding.ivClearPan.setVisibility(View.VISIBLE);
                }
                if (selectedGst.trim().length() > 0) {
                    binding.ivGstNo.setVisibility(View.GONE);
                    binding.btnViewGst.setVisibility(View.VISIBLE);
                    binding.ivClearGst.setVisibility(View.VISIBLE);
                }
                if (selectedStatement.trim().length() > 0) {
                    binding.ivBankStatement.setVisibility(View.GONE);
                    binding.btnViewBankStatement.setVisibility(View.VISIBLE);
                    binding.ivClearBankStatement.setVisibility(View.VISIBLE);
                }
                Toast.makeText(getActivity(), R.string.document_selected, Toast.LENGTH_SHORT).show();
            }

            // An upload error hides the progress dialog and shows the error text; the document
            // field keeps the empty value set when the picker opened.
            @Override
            public void onError(String error) {
                LogUtil.e(error);
                CommonUtils.hideProgressDialog();
                Toast.makeText(getActivity(), "Cloudinary Error: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Enabling focuses the keyboard on the field; disabling hides the keyboard for the whole
     * activity.
     */
    private void enableEditTextOnClick(EditText editText, boolean isEnable) {
        editText.setEnabled(isEnable);
        if (isEnable) {
            CommonUtils.showKeyboard(getActivity(), editText);
        } else {
            CommonUtils.hideKeyboard(getActivity());
        }
    }

    /**
     * Shows one document image in the full-screen viewer. If the thumbnail conversion throws, the
     * original URL is shown instead.
     */
    private void openDocumentImage(String path) {
        List<RowItem> rowItemList = new ArrayList<>();
        try {
            path = CloudinaryHelper.getCroppedThumbnailUrl(path);
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
        // The viewer takes a list, so the single image is wrapped with its path as both fields and
        // opened at index 0.
        RowItem rowItem = new RowItem(path, path);
        rowItem.setSelected(true);
        rowItemList.add(rowItem);

        // The viewer's callbacks are empty because a document view changes no state here.
        Fragment fragment = FullScreenMediaViewFragment.newInstance(TAG, rowItemList, 0, false,
                new FullScreenMediaViewFragment.MediaPostUpdateCallback() {
                    @Override
                    public void onMediaScreenDismiss() {
                    }

                    @Override
                    public void updateMediaList(List<RowItem> updatedMediaList) {
                    }

                    @Override
                    public void updateFeedPostCounters(RowItem item) {
                    }

                    @Override
                    public void onMediaPostReported() {
                    }
                });

        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Hides the keyboard and clears focus from the three text fields; clearing focus from the
     * account-number field also commits and masks its text through the focus listener.
     */
    private void clearAllFocus() {
        CommonUtils.hideKeyboard(getActivity());
        binding.edtAccNo.clearFocus();
        binding.edtAccountHolder.clearFocus();
        binding.edtIfscCode.clearFocus();
    }

    /**
     * Single-button info dialog; both callbacks only dismiss it, and the negative one is hidden.
     */
    private void showInfoPopUp() {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle("Info");
        dialog.setDescription(getResources().getString(R.string.bank_detail_account_holder_info));
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.showNegativeButton(false);
        dialog.setDescriptionAlignment(Gravity.START);
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The host refresh runs only if form1 saved successfully during this fragment's life and a
     * callback was attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRefreshLastPage) {
            if (updateClassroomPageCallback != null)
                updateClassroomPageCallback.onPageRefresh();
        }
    }

    /**
     * Pops the camera fragment first, then uploads the photo only when isExit is true; mediaType
     * is ignored, and the upload is routed by documentType like a gallery pick.
     */
    @Override
    public void onMediaSelected(String photoPath, String mediaType, boolean isExit) {
        getFragmentManager().popBackStack();
        if (isExit) {
            try {
                addMediaToList(photoPath);
            } catch (Exception ex) {

                LogUtil.e(ex.getMessage());
                addMediaToList(photoPath);
            }
        }
    }
}
