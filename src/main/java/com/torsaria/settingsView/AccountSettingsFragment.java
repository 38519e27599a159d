/*
 * Shows the signed-in user's account details and lets each one be edited in place: name, email,
 * phone with country code, country and state, and password, plus deleting the account.
 * onCreateView builds everything only when a network is available. initView then loads the profile
 * through SettingsViewModel and fills the fields from SharedPrefsHandler, setObserver feeds
 * LiveData lists into three spinner adapters, and each edit icon toggles its field between view
 * and edit mode, sending the change on the second click through updatePersonalInformation or
 * updateSettingsDetail. A changed email starts a repeating Timer that re-fetches the profile until
 * the stored email differs from oldEmail, then signs the user out locally and on the server. Phone
 * changes by non-student users open a VerifyMobile fragment whose OTP actions come back here as
 * direct Retrofit calls.
 */
package com.torsaria.settingsView;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.databinding.AccountSettingsFragmentBinding;
import com.torsaria.logionOptionsView.LoginOptionsActivity;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.DatabaseHandler;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields hold the binding, the spinner data and the edit-mode flags that the listeners share.
 * The three RowItem lists are the same objects handed to the adapters, so they are refilled in
 * place rather than replaced; replacing them would disconnect the adapters.
 */
public class AccountSettingsFragment extends Fragment {

    /**
     * Used as the log tag in the Retrofit failure callbacks.
     */
    private String TAG = getClass().getSimpleName();
    private SettingsViewModel viewModel;
    private AccountSettingsFragmentBinding binding;
    private SharedPrefsHandler prefs;
    /**
     * Set from otpVerificationEmail and passed to VerifyMobile when that screen is opened.
     */
    private String email = "";
    /**
     * At most one poller is kept here. It is cancelled before a new one starts, once the email
     * change is detected, and in onDestroy.
     */
    private Timer fetchTimer;
    /**
     * Set by updatePersonalInformation to whether the last profile update carried a mobile number.
     * The otpVerificationEmail observer reads it to decide whether to open VerifyMobile.
     */
    private boolean isMobile = false;
    /**
     * True only while country edit mode is on. The country spinner listener requests a lookup only
     * while it is set, and getAccountDetail resets it to false.
     */
    private boolean editCountry = false;

    /**
     * The lists start empty, so spinner positions stay invalid until setObserver fills them.
     */
    private List<RowItem> countryCodeList = new ArrayList<>();
    private List<RowItem> countriesList = new ArrayList<>();
    private List<RowItem> statesList = new ArrayList<>();

    private SpinnerRowItemDropdownAdapter countryCodeAdapter;
    private SpinnerRowItemDropdownAdapter countriesAdapter;
    private SpinnerRowItemDropdownAdapter statesAdapter;

    /**
     * Takes no arguments; everything the fragment shows is read from prefs and the view model.
     */
    public static Fragment newInstance() {
        return new AccountSettingsFragment();
    }

    /**
     * Requires at least one ASCII letter and one digit, with 6 to 20 characters in total. For
     * example, "pass12" matches, while "password" has no digit and fails.
     */
    private static final String PASSWORD_PATTERN = "^(?=.*[a-zA-Z])(?=.*[0-9]).{6,20}$";
    /**
     * In milliseconds; checkIfEmailIsVerified polls every DELAY * 3, which is 3000 ms.
     */
    private final long DELAY = 1000;//1 Sec delay
    /**
     * The email as last loaded from prefs. The poller compares prefs against it to see when a new
     * address has taken effect, and updatePersonalInformation uses it to tell whether an email was
     * actually changed.
     */
    private String oldEmail = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.account_settings_fragment, container, false);
        View view = binding.getRoot();
        // Lets LiveData expressions in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        // When offline, only the inflated layout is returned, with no listeners, observers, prefs
        // or view model. The screen is then inert rather than half-wired.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Order matters here. prefs must exist before initView reads the user id, and the
            // three spinner methods must create the adapters before setObserver's observers call
            // notifyDataSetChanged on them.
            prefs = new SharedPrefsHandler(getActivity());
            initView();
            setCountriesSpinner();
            setStatesSpinner();
            setCountryCodeSpinner();
            setClickListeners();
            setObserver();
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void initView() {
        // The ViewModel is scoped to this fragment, so its LiveData survives configuration changes
        // along with it.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        binding.layoutSearchBar.setTitle(getString(R.string.account_settings));
        // All six text fields start locked. Each edit icon later toggles the enabled state, and
        // that state is what the listeners treat as edit mode.
        enableEditTextOnClick(binding.edtAccountHolder, false);
        enableEditTextOnClick(binding.edtAccountEmail, false);
        enableEditTextOnClick(binding.edtPhoneNo, false);
        enableEditTextOnClick(binding.edtOldPassword, false);
        enableEditTextOnClick(binding.edtPassword, false);
        enableEditTextOnClick(binding.edtConfirmPassword, false);
        // The save button starts hidden and disabled. The password toggle later changes whether it
        // is enabled and clickable, but nothing here changes its visibility.
        binding.btnSave.setVisibility(View.GONE);
        binding.btnSave.setEnabled(false);
        binding.btnSave.setClickable(false);

        // Each locked spinner uses the spinner_country background; the edit modes switch it to
        // spinner_border_gray and back.
        binding.spnCountryCode.setEnabled(false);
        binding.spnCountryCode.setClickable(false);
        binding.spnCountryCode.setBackground(getResources().getDrawable(R.drawable.spinner_country));

        binding.spnCountry.setEnabled(false);
        binding.spnCountry.setClickable(false);
        binding.spnCountry.setBackground(getResources().getDrawable(R.drawable.spinner_country));

        binding.spnState.setEnabled(false);
        binding.spnState.setClickable(false);
        binding.spnState.setBackground(getResources().getDrawable(R.drawable.spinner_country));

        // Both callbacks fill the fields from prefs rather than from a response, so on error the
        // previously stored values are shown. Both also capture oldEmail as the baseline for
        // email-change detection.
        viewModel.getUserDetail(prefs.getUserId(), true, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String msg) {
                CommonUtils.hideProgressDialog();
                binding.edtAccountHolder.setText(prefs.getFullName());
                binding.edtAccountEmail.setText(prefs.getEmail());
                binding.edtPhoneNo.setText(prefs.getPhone());
                binding.txtCountryCode.setText(prefs.getCountryCode());
                oldEmail = prefs.getEmail();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                binding.edtAccountHolder.setText(prefs.getFullName());
                binding.edtAccountEmail.setText(prefs.getEmail());
                binding.edtPhoneNo.setText(prefs.getPhone());
                binding.txtCountryCode.setText(prefs.getCountryCode());
                oldEmail = prefs.getEmail();
            }
        });

        // Acts only on a non-null email. VerifyMobile is opened only when the last update included
        // a mobile number and the user type is not "student" (compared ignoring case).
        viewModel.otpVerificationEmail.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String email) {
                if (email != null) {
                    AccountSettingsFragment.this.email = email;
                    if (isMobile && !prefs.getUserType().equalsIgnoreCase("student")) {
                        // The listener routes verify and resend back to this fragment. Each path
                        // first checks the network and shows the progress dialog, which the
                        // Retrofit response handlers hide.
                        Fragment verifyMobile = VerifyMobile.newInstance(prefs.getUserType(), AccountSettingsFragment.this.email, new VerifyMobile.VerifyOTPListener() {
                            @Override
                            public void onVerifyOTPClick(String otp, String mobile) {
                                if (CommonUtils.isNetworkAvailable(getActivity())) {
                                    CommonUtils.showProgressDialog(getActivity());
                                    verifyOTP(otp, mobile);
                                } else {
                                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onResendOTPClick(String contact) {
                                if (CommonUtils.isNetworkAvailable(getActivity())) {
                                    CommonUtils.showProgressDialog(getActivity());
                                    resendOTP(contact);
                                } else {
                                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onBackPress() {
                                // After a 1000 ms delay, the fields are refilled from prefs on
                                // returning from VerifyMobile, so an unverified phone edit is
                                // replaced by the stored number.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAccountDetail();
                                    }
                                }, 1000);
                            }
                        });
                        // Uses add, not replace, into R.id.container and pushes onto the back
                        // stack under the class name. This is what lets verifyOTP's popBackStack
                        // remove it and reveal this screen again.
                        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, verifyMobile)
                                .addToBackStack(verifyMobile.getClass().getSimpleName()).commit();
                    }
                }
            }
        });
    }

    /**
     * Refills the text fields from prefs and turns country edit mode off. It then selects the
     * first country code row whose name equals the stored code, ignoring case, falling back to
     * index 0 when there is no match or the list is empty.
     */
    private void getAccountDetail() {
        binding.edtAccountHolder.setText(prefs.getFullName());
        binding.edtAccountEmail.setText(prefs.getEmail());
        binding.edtPhoneNo.setText(prefs.getPhone());
        binding.txtCountryCode.setText(prefs.getCountryCode());
        editCountry = false;
        int index = 0;
        String countryCode = prefs.getCountryCode();
        for (int i = 0; i < countryCodeList.size(); i++) {
            if (countryCode.equalsIgnoreCase(countryCodeList.get(i).getName())) {
                index = i;
                break;
            }
        }
        binding.spnCountryCode.setSelection(index);
    }

    /**
     * Re-fetches the profile without a progress dialog, because onShowProgress is empty. With
     * isMobile true, the phone field is refreshed from prefs on both success and error. With false
     * nothing on screen changes; the email poller uses that form and then reads prefs.getEmail()
     * itself.
     */
    private void fetchUpdatedAccountDetail(final boolean isMobile) {
        try {
            viewModel.getUserDetail(prefs.getUserId(), false, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String msg) {
                    if (isMobile) {
                        binding.edtPhoneNo.setText(prefs.getPhone());
                    }
                }

                @Override
                public void onSuccess() {
                    if (isMobile) {
                        binding.edtPhoneNo.setText(prefs.getPhone());
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Any earlier timer is cancelled and purged first, so repeated email saves never stack several
     * pollers.
     */
    private void checkIfEmailIsVerified() {
        try {
            if (fetchTimer != null) {
                fetchTimer.cancel();
                fetchTimer.purge();
            }
            fetchTimer = new Timer();
            // The task runs on the Timer's own thread, first at once and then every 3000 ms. While
            // prefs still holds oldEmail it only triggers another fetch; once the address differs
            // it signs out locally, opens LoginOptionsActivity and logs out on the server.
            fetchTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (oldEmail.equalsIgnoreCase(prefs.getEmail())) {
                        fetchUpdatedAccountDetail(false);
                    } else {
                        // A Toast has to be shown from the UI thread, and this task is running on
                        // the timer thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getString(R.string.new_email_verified_login_again), Toast.LENGTH_LONG).show();
                            }
                        });
                        // cancel stops future runs; the current run still completes the sign-out
                        // below.
                        if (fetchTimer != null) {
                            fetchTimer.cancel();
                        }
                        // This is the same local sign-out sequence used after account deletion:
                        // login flag off, currency and notification tables reset, cookies cleared,
                        // and Facebook and Google sessions signed out.
                        try {
                            prefs.setLogin(false);
                            DatabaseHandler db = new DatabaseHandler(getActivity());
                            db.resetCurrencyTable();
                            db.resetNotificationTable();
                            CommonUtils.clearCookies(getActivity());
                            LoginManager.getInstance().logOut();
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                            GoogleSignIn.getClient(getActivity(), gso).signOut();

                            // This has its own try block so that a failure to clear notifications
                            // still lets the navigation to the login screen happen.
                            try {
                                NotificationManager manager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                manager.cancelAll();
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                            startActivity(new Intent(getActivity(), LoginOptionsActivity.class));
                            getActivity().finish();
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                        // This sits outside the try, so the server logout is requested even if a
                        // local sign-out step threw.
                        logoutCurrentUser();
                    }
                }
            }, 0, DELAY * 3);
        } catch (Exception e) {
            // If scheduling itself fails, the timer is cancelled so no half-started poller is left
            // behind.
            LogUtil.e(e.getMessage());
            if (fetchTimer != null) {
                fetchTimer.cancel();
                fetchTimer.purge();
            }
        }
    }

    private void setObserver() {
        // Each list observer copies the new rows into the adapter's own list and refreshes it,
        // then resets the LiveData to null so the same list is not applied again when observation
        // restarts. The null check makes the observer ignore that reset.
        viewModel.countryCodeLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> rowItemList) {
                if (rowItemList != null) {
                    countryCodeList.clear();
                    countryCodeList.addAll(rowItemList);
                    countryCodeAdapter.notifyDataSetChanged();
                    viewModel.countryCodeLiveDataList.setValue(null);
                }
            }
        });

        viewModel.countriesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> rowItemList) {
                if (rowItemList != null) {
                    countriesList.clear();
                    countriesList.addAll(rowItemList);
                    countriesAdapter.notifyDataSetChanged();
                    viewModel.countriesLiveDataList.setValue(null);
                }
            }
        });

        viewModel.statesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> rowItemList) {
                if (rowItemList != null) {
                    statesList.clear();
                    statesList.addAll(rowItemList);
                    statesAdapter.notifyDataSetChanged();
                    viewModel.statesLiveDataList.setValue(null);
                }
            }
        });

        // Selects the first country row whose name matches ignoring case. If nothing matches, the
        // current selection stays as it is. The value is then cleared.
        viewModel.countryLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String countryName) {
                if (countryName != null) {
                    for (int i = 0; i < countriesList.size(); i++) {
                        if (countryName.equalsIgnoreCase(countriesList.get(i).getName())) {
                            binding.spnCountry.setSelection(i);
                            break;
                        }
                    }
                    viewModel.countryLiveData.setValue(null);
                }
            }
        });

        // Row names are compared with every "+" removed, so an incoming code without a plus still
        // matches. For example, "44" selects a row named "+44".
        viewModel.countryCodeLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String countryCode) {
                if (countryCode != null) {
                    for (int i = 0; i < countryCodeList.size(); i++) {
                        if (countryCode.equalsIgnoreCase(countryCodeList.get(i).getName().replace("+", ""))) {
                            binding.spnCountryCode.setSelection(i);
                            break;
                        }
                    }
                    viewModel.countryCodeLiveData.setValue(null);
                }
            }
        });

        // Once the codes have loaded, this selects the row equal to the stored code, ignoring case
        // but without stripping "+", and falls back to index 0. Empty error and progress callbacks
        // leave the spinner as it is.
        viewModel.getAvailableCountryCodes(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess() {
                String countryCode = prefs.getCountryCode();
                int countryCodeIndex = 0;
                for (int i = 0; i < countryCodeList.size(); i++) {
                    if (countryCode.equalsIgnoreCase(countryCodeList.get(i).getName())) {
                        countryCodeIndex = i;
                        break;
                    }
                }
                binding.spnCountryCode.setSelection(countryCodeIndex);
            }
        });

        // On success this shows the state spinner only when the stored country is India. It
        // selects the stored country and state rows, each falling back to index 0 when there is no
        // match.
        viewModel.getDefaultStateAndCountry(new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess() {
                String country = prefs.getCountry();
                String state = prefs.getState();

                if (country.equalsIgnoreCase("India")) {
                    binding.spnState.setVisibility(View.VISIBLE);
                } else {
                    binding.spnState.setVisibility(View.GONE);
                }

                int countryIndex = 0;
                for (int i = 0; i < countriesList.size(); i++) {
                    if (country.equalsIgnoreCase(countriesList.get(i).getName())) {
                        countryIndex = i;
                        break;
                    }
                }
                binding.spnCountry.setSelection(countryIndex);

                int stateIndex = 0;
                for (int i = 0; i < statesList.size(); i++) {
                    if (state.equalsIgnoreCase(statesList.get(i).getName())) {
                        stateIndex = i;
                        break;
                    }
                }
                binding.spnState.setSelection(stateIndex);
            }
        });
    }

    private void setCountryCodeSpinner() {
        countryCodeAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, countryCodeList);
        binding.spnCountryCode.setAdapter(countryCodeAdapter);
        // The listener is attached on a later main-thread pass rather than straight after
        // setAdapter. Selections made after that, including setSelection calls from the observers,
        // still reach it.
        binding.spnCountryCode.post(new Runnable() {
            @Override
            public void run() {
                binding.spnCountryCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
                        // Rows with blank names are skipped. A chosen code asks the view model for
                        // the matching country, passing an empty country. Unlike the country
                        // spinner, this one is not gated by an edit flag.
                        RowItem rowItem = (RowItem) adapterView.getSelectedItem();
                        if (rowItem.getName().trim().length() > 0) {
                            updateCountryAndCountryCode("", rowItem.getName());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        });
    }

    private void setCountriesSpinner() {
        countriesAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, countriesList);
        binding.spnCountry.setAdapter(countriesAdapter);
        binding.spnCountry.post(new Runnable() {
            @Override
            public void run() {
                binding.spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
                        // The state spinner is visible only for India. A lookup is sent only in
                        // country edit mode, so selections made by setObserver or getAccountDetail
                        // outside that mode send nothing.
                        RowItem rowItem = (RowItem) adapterView.getSelectedItem();
                        if (rowItem.getName().trim().length() > 0) {
                            if (rowItem.getName().equalsIgnoreCase("India")) {
                                binding.spnState.setVisibility(View.VISIBLE);
                            } else {
                                binding.spnState.setVisibility(View.GONE);
                            }
                            if (editCountry) {
                                updateCountryAndCountryCode(rowItem.getName(), "");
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

    private void setStatesSpinner() {
        statesAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, statesList);
        binding.spnState.setAdapter(statesAdapter);
        binding.spnState.post(new Runnable() {
            @Override
            public void run() {
                binding.spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
                        RowItem rowItem = (RowItem) adapterView.getSelectedItem();
                        if (rowItem.getName().trim().length() > 0) {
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
     * Exactly one of the two arguments is non-empty at each call site in this class. All three
     * callbacks are empty, so nothing here reacts to the outcome of the call.
     */
    private void updateCountryAndCountryCode(String country, String countryCode) {
        viewModel.getCountryAndCountryCode(country, countryCode, new CustomProgressDialog.ProgressDialogHandler() {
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

    private void setClickListeners() {
        // Each edit icon works as a toggle. The first click unlocks the field, shows the save icon
        // and opens the keyboard. The second click locks the field again, restores the edit icon
        // and submits the value.
        binding.ivEditHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                binding.edtAccountHolder.setEnabled(!binding.edtAccountHolder.isEnabled());
                if (binding.edtAccountHolder.isEnabled()) {
                    binding.ivEditHolder.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    binding.edtAccountHolder.requestFocus();
                    binding.edtAccountHolder.setSelection(binding.edtAccountHolder.getText().length());
                    CommonUtils.showKeyboard(getActivity(), binding.edtAccountHolder);
                } else {
                    binding.ivEditHolder.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    binding.edtAccountHolder.clearFocus();
                    CommonUtils.hideKeyboard(getActivity());
                    // Only the name argument is filled; the empty strings stand for fields that
                    // are not being changed.
                    updatePersonalInformation("", binding.edtAccountHolder.getText().toString().trim(), "", "", "", "");
                }
            }
        });

        binding.ivEditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                binding.edtAccountEmail.setEnabled(!binding.edtAccountEmail.isEnabled());
                if (binding.edtAccountEmail.isEnabled()) {
                    binding.ivEditEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    binding.edtAccountEmail.requestFocus();
                    binding.edtAccountEmail.setSelection(binding.edtAccountEmail.getText().length());
                    CommonUtils.showKeyboard(getActivity(), binding.edtAccountEmail);
                } else {
                    binding.ivEditEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    binding.edtAccountEmail.clearFocus();
                    CommonUtils.hideKeyboard(getActivity());
                    // The email is checked with Android's Patterns.EMAIL_ADDRESS. An invalid
                    // address leaves the typed text locked in the field and sends nothing.
                    if (isEmailValid()) {
                        updatePersonalInformation("", "", binding.edtAccountEmail.getText().toString().trim(), "", "", "");
                    } else {
                        Toast.makeText(getActivity(), R.string.please_enter_valid_email, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        binding.ivEditCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Country mode is tracked by editCountry rather than a view's enabled state,
                // because the country spinner listener reads the same flag.
                editCountry = !editCountry;
                if (editCountry) {
                    binding.ivEditCountry.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    binding.spnCountry.setEnabled(true);
                    binding.spnCountry.setClickable(true);
                    binding.spnCountry.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
                    binding.spnState.setEnabled(true);
                    binding.spnState.setClickable(true);
                    binding.spnState.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
                } else {
                    binding.ivEditCountry.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    binding.spnCountry.setEnabled(false);
                    binding.spnCountry.setClickable(false);
                    binding.spnCountry.setBackground(getResources().getDrawable(R.drawable.spinner_country));
                    binding.spnState.setEnabled(false);
                    binding.spnState.setClickable(false);
                    binding.spnState.setBackground(getResources().getDrawable(R.drawable.spinner_country));
                    CommonUtils.hideKeyboard(getActivity());
                    // The state is sent only when the selected country is India, matching the only
                    // case where the state spinner is shown. Nothing is sent until all three lists
                    // have loaded.
                    if (areSpinnersLoaded()) {
                        String state = countriesList.get(binding.spnCountry.getSelectedItemPosition()).getName().equalsIgnoreCase("India") ? statesList.get(binding.spnState.getSelectedItemPosition()).getName() : "";
                        // The arguments are mobile, name, email, countryCode, country and state in
                        // that order. The country code is sent along with the country, and its row
                        // is read by the position of the country code spinner.
                        updatePersonalInformation("", "", "", countryCodeList.get(binding.spnCountryCode.getSelectedItemPosition()).getName(), countriesList.get(binding.spnCountry.getSelectedItemPosition()).getName(), state);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        binding.ivEditPhoneNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Phone edit mode also unlocks the country code spinner, since the number is saved
                // together with its code.
                binding.edtPhoneNo.setEnabled(!binding.edtPhoneNo.isEnabled());

                if (binding.edtPhoneNo.isEnabled()) {
                    binding.spnCountryCode.setEnabled(true);
                    binding.spnCountryCode.setClickable(true);
                    binding.spnCountryCode.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
                    binding.ivEditPhoneNo.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    binding.edtPhoneNo.requestFocus();
                    binding.edtPhoneNo.setSelection(binding.edtPhoneNo.getText().length());
                    CommonUtils.showKeyboard(getActivity(), binding.edtPhoneNo);
                } else {
                    binding.spnCountryCode.setEnabled(false);
                    binding.spnCountryCode.setClickable(false);
                    binding.spnCountryCode.setBackground(getResources().getDrawable(R.drawable.spinner_country));
                    binding.ivEditPhoneNo.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    binding.edtPhoneNo.clearFocus();
                    CommonUtils.hideKeyboard(getActivity());
                    // For a student who cleared the field, the stored phone is put back and
                    // nothing is sent.
                    if (prefs.getUserType().equalsIgnoreCase("student") && TextUtils.isEmpty(binding.edtPhoneNo.getText().toString())) {
                        binding.edtPhoneNo.setText(prefs.getPhone());
                    } else {
                        // The field must hold 8 to 12 characters inclusive, counted without
                        // trimming. For example, "12345678" passes and "1234567" fails.
                        if (isMobileLengthValid()) {
                            if (areSpinnersLoaded()) {
                                String state = countriesList.get(binding.spnCountry.getSelectedItemPosition()).getName().equalsIgnoreCase("India") ? statesList.get(binding.spnState.getSelectedItemPosition()).getName() : "";
                                // A non-empty mobile argument makes updatePersonalInformation set
                                // isMobile, which allows the otpVerificationEmail observer to open
                                // VerifyMobile.
                                updatePersonalInformation(binding.edtPhoneNo.getText().toString().trim(), "", "", countryCodeList.get(binding.spnCountryCode.getSelectedItemPosition()).getName(), countriesList.get(binding.spnCountry.getSelectedItemPosition()).getName(), state);
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.invalid_mobile_length_other, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        binding.ivEditPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // All three password fields flip together, and edtOldPassword's enabled state is
                // read as the mode flag.
                binding.edtOldPassword.setEnabled(!binding.edtOldPassword.isEnabled());
                binding.edtPassword.setEnabled(!binding.edtPassword.isEnabled());
                binding.edtConfirmPassword.setEnabled(!binding.edtConfirmPassword.isEnabled());

                if (binding.edtOldPassword.isEnabled()) {
                    binding.ivEditPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_save));
                    binding.edtOldPassword.requestFocus();
                    binding.btnSave.setEnabled(true);
                    binding.btnSave.setClickable(true);
                    CommonUtils.showKeyboard(getActivity(), binding.edtOldPassword);
                } else {
                    // The checks run in order and stop at the first failure, which shows its
                    // toast. Whatever the outcome, the icon, focus and save button are reset
                    // below, because the fields have already been locked above.
                    if (TextUtils.isEmpty(binding.edtOldPassword.getText())) {
                        Toast.makeText(getActivity(), R.string.enter_old_password, Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(binding.edtPassword.getText())) {
                        Toast.makeText(getActivity(), R.string.please_enter_password, Toast.LENGTH_LONG).show();
                    } else if (!isPasswordLengthGreaterThan6()) {
                        Toast.makeText(getActivity(), R.string.password_requirement, Toast.LENGTH_LONG).show();
                    } else if (!isPasswordValid()) {
                        Toast.makeText(getActivity(), R.string.password_requirement, Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(binding.edtConfirmPassword.getText())) {
                        Toast.makeText(getActivity(), R.string.please_enter_password, Toast.LENGTH_LONG).show();
                    } else if (!doesBothPasswordMatch()) {
                        Toast.makeText(getActivity(), R.string.password_does_not_match, Toast.LENGTH_LONG).show();
                    } else {
                        updateSettingsDetail();
                    }
                    binding.ivEditPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                    binding.edtOldPassword.clearFocus();
                    binding.btnSave.setEnabled(false);
                    binding.btnSave.setClickable(false);
                    CommonUtils.hideKeyboard(getActivity());
                }
            }
        });

        // The save button runs the same validation as the password toggle, but without leaving
        // edit mode.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                if (TextUtils.isEmpty(binding.edtOldPassword.getText())) {
                    Toast.makeText(getActivity(), R.string.enter_old_password, Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(binding.edtPassword.getText())) {
                    Toast.makeText(getActivity(), R.string.please_enter_password, Toast.LENGTH_LONG).show();
                } else if (!isPasswordLengthGreaterThan6()) {
                    Toast.makeText(getActivity(), R.string.password_requirement, Toast.LENGTH_LONG).show();
                } else if (!isPasswordValid()) {
                    Toast.makeText(getActivity(), R.string.password_requirement, Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(binding.edtConfirmPassword.getText())) {
                    Toast.makeText(getActivity(), R.string.please_enter_password, Toast.LENGTH_LONG).show();
                } else if (!doesBothPasswordMatch()) {
                    Toast.makeText(getActivity(), R.string.password_does_not_match, Toast.LENGTH_LONG).show();
                } else {
                    updateSettingsDetail();
                }
            }
        });

        binding.btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // The server confirmation request comes first, and the two-step dialog appears
                // only if it succeeds.
                viewModel.deleteUserAccountConfirmation(prefs.getUserId(), new CustomProgressDialog.ProgressDialogHandler() {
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
                        showActionAlert(getResources().getString(R.string.delete_account), getResources().getString(R.string.do_you_want_to_delete_account));
                    }
                });
            }
        });
    }

    /**
     * Sends an update only if at least one argument has non-blank text. Callers pass empty strings
     * for the fields they are not changing. isMobile is recorded before the request so the OTP
     * observer can read it.
     */
    private void updatePersonalInformation(String mobile, String name, String email, String countryCode, String country, String state) {
        if (mobile.trim().length() > 0 || name.trim().length() > 0 || email.trim().length() > 0 || countryCode.trim().length() > 0 || country.trim().length() > 0 || state.trim().length() > 0) {
            isMobile = mobile.trim().length() > 0;
            viewModel.updateProfile(prefs.getUserId(), mobile, name, email, countryCode, country, state, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String msg) {
                }

                @Override
                public void onSuccess() {
                    if (email.trim().length() > 0 && !oldEmail.equalsIgnoreCase(email)) {
                        checkIfEmailIsVerified();
                    }
                }
            });
        }
    }

    /**
     * The values are sent trimmed. On success, CommonUtils.redirectToLogin is called with the
     * password-changed messages; on error only the progress dialog is hidden.
     */
    private void updateSettingsDetail() {
        viewModel.changePassword(prefs.getUserId(),
                binding.edtOldPassword.getText().toString().trim(),
                binding.edtPassword.getText().toString().trim(),
                binding.edtConfirmPassword.getText().toString().trim(),
                new CustomProgressDialog.ProgressDialogHandler() {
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
                        CommonUtils.redirectToLogin(getActivity(), getString(R.string.password_changed), getString(R.string.please_login_again));
                    }
                }
        );
    }

    /**
     * Sets the field's enabled state and shows or hides the keyboard to match. initView calls it
     * with false for all six text fields.
     */
    private void enableEditTextOnClick(EditText editText, boolean enable) {
        editText.setEnabled(enable);
        if (enable) {
            CommonUtils.showKeyboard(getActivity(), editText);
        } else {
            CommonUtils.hideKeyboard(getActivity());
        }
    }

    /**
     * The progress dialog was opened by the VerifyMobile listener and is hidden first in both
     * callbacks. A success status whose message equals "Invalid OTP." (ignoring case) is still
     * treated as a failed verification and only shows that message.
     */
    private void verifyOTP(String otp, String mobile) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = service.verifyOTP(otp, mobile);
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(@NonNull Call<ResponseBody> caller, @NonNull Response<ResponseBody> main) {
                CommonUtils.hideProgressDialog();
                try {
                    if (main.body() != null) {
                        // The response body can be read only once, so it is kept in a string for
                        // logging and parsing.
                        final String responseBody = main.body().string();
                        LogUtil.d(responseBody);
                        final JSONObject jsonObject = new JSONObject(responseBody);
                        // getString throws JSONException when "statusType" is missing. The catch
                        // below only prints it, so the user sees no toast in that case.
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                            if (message.equalsIgnoreCase("Invalid OTP.")) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.mobile_number_verify_success, Toast.LENGTH_LONG).show();
                                // On real success, the phone field is refreshed from a new profile
                                // fetch and VerifyMobile is popped off the back stack.
                                fetchUpdatedAccountDetail(true);
                                getFragmentManager().popBackStack();
                            }
                        } else {
                            // When the server gives no message, the status type itself is shown
                            // after "Error Code: ".
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        // A null body shows the generic error text followed by the HTTP status
                        // code.
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + main.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(@NonNull Call<ResponseBody> caller, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects the same response shape as verifyOTP. Any message is shown as it is, and a success
     * without a message shows "Success".
     */
    private void resendOTP(String mobile) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = service.resendOTP(mobile);
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(@NonNull Call<ResponseBody> caller, @NonNull Response<ResponseBody> main) {
                CommonUtils.hideProgressDialog();
                try {
                    if (main.body() != null) {
                        final String responseBody = main.body().string();
                        LogUtil.d(responseBody);
                        final JSONObject jsonObject = new JSONObject(responseBody);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Success";
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        } else {
                            String message = jsonObject.has("message") ? jsonObject.getString("message") : "Error Code: " + statusType;
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LogUtil.d("VERIFY OTP ELSE: ");
                        Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + main.code(), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(@NonNull Call<ResponseBody> caller, @NonNull Throwable t) {
                Log.e(TAG, t.toString());
                CommonUtils.hideProgressDialog();
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * This is the first of two confirmation dialogs. Confirm opens showConfirmActionAlert and
     * cancel just dismisses. The transparent window background lets the custom layout's own shape
     * show.
     */
    private void showActionAlert(String title, String msg) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(msg);
        dialog.setPositiveText(getResources().getString(R.string.confirm));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                showConfirmActionAlert(getResources().getString(R.string.delete_account), getResources().getString(R.string.delete_account_confirmation));
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This is the final delete dialog. prefs is created here if it is still null, so the user id
     * can always be read before the delete call.
     */
    private void showConfirmActionAlert(String title, String msg) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(msg);
        dialog.setPositiveText(getResources().getString(R.string.delete));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (prefs == null) {
                    prefs = new SharedPrefsHandler(getActivity());
                }
                viewModel.deleteUserAccount(prefs.getUserId(), new CustomProgressDialog.ProgressDialogHandler() {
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
                        // This is the same local sign-out sequence as the email poller, minus
                        // clearing notifications. It runs before navigating to
                        // LoginOptionsActivity and finishing the activity.
                        try {
                            prefs.setLogin(false);
                            DatabaseHandler db = new DatabaseHandler(getActivity());
                            db.resetCurrencyTable();
                            db.resetNotificationTable();
                            CommonUtils.clearCookies(getActivity());
                            LoginManager.getInstance().logOut();
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                            GoogleSignIn.getClient(getActivity(), gso).signOut();
                            startActivity(new Intent(getActivity(), LoginOptionsActivity.class));
                            getActivity().finish();
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                        // Runs after the try, so the server logout is attempted even if a local
                        // step failed. It still reads the token through the prefs instance held by
                        // this fragment.
                        logoutCurrentUser();
                    }
                });
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the stored token as "Token " plus the value, along with the platform string "android"
     * and the FCM token. The response is only logged: a body is parsed for statusType, a 401 logs
     * UNAUTHORIZED, and anything else logs INVALID RESPONSE.
     */
    public void logoutCurrentUser() {
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        String token = "Token " + prefs.getToken();
        Call<ResponseBody> call = ai.logoutUser(token, "android", prefs.getFcmToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> caller, @NonNull Response<ResponseBody> main) {
                try {
                    if (main.body() != null) {
                        final String responseBody = main.body().string();
                        LogUtil.d(responseBody);
                        final JSONObject jsonObject = new JSONObject(responseBody);
                        String status = jsonObject.getString("statusType");

                    } else if (main.code() == 401) {
                        LogUtil.d("UNAUTHORIZED");
                    } else {
                        LogUtil.d("INVALID RESPONSE");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> caller, @NonNull Throwable t) {
                LogUtil.e(t.getMessage());
            }
        });
    }

    /**
     * The email text is trimmed before matching, so surrounding spaces do not make it invalid.
     */
    private boolean isEmailValid() {
        return Patterns.EMAIL_ADDRESS.matcher(binding.edtAccountEmail.getText().toString().trim()).matches();
    }

    /**
     * Returns true for 6 or more trimmed characters, so a 6-character password passes.
     */
    private boolean isPasswordLengthGreaterThan6() {
        return binding.edtPassword.getText().toString().trim().length() >= 6;
    }

    /**
     * Applies the same rule as the PASSWORD_PATTERN field, compiled from a local copy on each
     * call. For example, "abc123" passes, while "abcdef" and a 21-character value both fail.
     */
    private boolean isPasswordValid() {
        Pattern pattern;
        Matcher matcher;
        final String PASSWORD_PATTERN = "^(?=.*[a-zA-Z])(?=.*[0-9]).{6,20}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(binding.edtPassword.getText().toString().trim());
        return matcher.matches();
    }

    /**
     * Uses the same 6-or-more rule on the trimmed confirm field.
     */
    private boolean isConfirmPasswordLengthGreaterThan6() {
        return binding.edtConfirmPassword.getText().toString().trim().length() >= 6;
    }

    /**
     * The comparison is exact and case-sensitive after trimming both fields, so "Pass12" and
     * "pass12" do not match.
     */
    private boolean doesBothPasswordMatch() {
        return binding.edtPassword.getText().toString().trim().equals(binding.edtConfirmPassword.getText().toString().trim());
    }

    /**
     * A Spinner reports a position of -1 when it has nothing selected, for example while its list
     * is still empty. The country index is checked before countriesList.get, so -1 is never used
     * as an index, and a state is required only when the country is India.
     */
    private boolean areSpinnersLoaded() {
        int country = binding.spnCountry.getSelectedItemPosition();
        return binding.spnCountryCode.getSelectedItemPosition() >= 0 && country >= 0
                && (!countriesList.get(country).getName().equalsIgnoreCase("India") || binding.spnState.getSelectedItemPosition() >= 0);
    }

    /**
     * The length is counted without trimming, so spaces count toward the 8 to 12 limit.
     */
    private boolean isMobileLengthValid() {
        return binding.edtPhoneNo.getText().toString().length() >= 8 && binding.edtPhoneNo.getText().toString().length() <= 12;
    }

    /**
     * Stops the email poller so it cannot keep fetching or navigating after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fetchTimer != null) {
            fetchTimer.cancel();
            fetchTimer.purge();
        }
    }
}
