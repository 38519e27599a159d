/*
 * Runs the first registration step: a full-name field, a school, occupation or specialisation
 * field chosen by user type, a date-of-birth picker, and country and state spinners filled from
 * the server. On creation it builds both spinners with a placeholder row, then fetches the country
 * list and a default state list. Selecting a country fetches that country's states and its country
 * code. The fields selectedCountry, selectedState and selectedCountryCode are written by the
 * spinner listeners and network callbacks and read by the proceed check. The proceed check
 * forwards the details through the static RegistrationForm1Callback only when every check passes.
 */
package com.torsaria.registrationView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.ActivityRegisterBinding;
import com.torsaria.registrationView.adapter.CountrySpinnerAdapter;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registration1Fragment extends Fragment {
    private RegistrationViewModel.Registration1Callback callback;
    /**
     * Log tag for the network failure callbacks, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Read from the host activity's intent extras in onCreateView, not from the arguments bundle
     * that newInstance fills; it must be set before setDatePicker and changeFieldForUserType run.
     */
    private String userType;

    private ActivityRegisterBinding binding;
    private Spinner countrySpinner, stateSpinner;
    /**
     * Each list holds a placeholder row with id "0" at index 0, and server items are appended
     * after it, so a server item at index i shows at spinner position i + 1.
     */
    private List<RowItem> countryList, stateList;
    private CountrySpinnerAdapter countrySpinnerAdapter, stateSpinnerAdapter;
    /**
     * These stay empty until a real item is picked; the proceed check rejects empty values and the
     * placeholder texts.
     */
    private String selectedCountry = "";
    private String selectedCountryCode = "";
    private String selectedState = "";
    private UserRegistration userRegistration;
    private RegistrationViewModel registrationViewModel;
    /**
     * Static, so one receiver is shared by every instance of this fragment.
     */
    private static RegistrationForm1Callback registrationForm1Callback;

    /**
     * Receives the validated form once onProceedClick passes all of its checks.
     */
    interface RegistrationForm1Callback {
        void getForm1Details(UserRegistration userRegistration, String countryCode, String country, String state);
    }

    /**
     * Stores userType in the arguments and sets the shared callback before returning the new
     * fragment.
     */
    public static Fragment newInstance(String userType, RegistrationForm1Callback registrationForm1Callback) {
        Fragment registration1Fragment = new Registration1Fragment();
        Bundle args = new Bundle();
        args.putString("userType", userType);
        registration1Fragment.setArguments(args);
        // The callback is held in a static field, so every instance shares it. The latest
        // newInstance call, or the host activity in onAttach, decides where form details go.
        Registration1Fragment.registrationForm1Callback = registrationForm1Callback;
        return registration1Fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements the interface replaces whatever callback newInstance
        // stored.
        if (context instanceof RegistrationForm1Callback) {
            registrationForm1Callback = (RegistrationForm1Callback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_register, container, false);
        View view = binding.getRoot();
        // The ViewModel is scoped to this fragment, and the binding uses it for the layout's data
        // and the proceed click.
        registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        binding.setRegistrationViewModel(registrationViewModel);
        // Setting the lifecycle owner lets the binding observe LiveData from the ViewModel.
        binding.setLifecycleOwner(this);

        userRegistration = registrationViewModel.getRegistrationDetails().getValue();
        Bundle extras = getActivity().getIntent().getExtras();
        // With no extras the screen defaults to the student form.
        if (extras != null) {
            userType = extras.getString("userType");
        } else {
            userType = "student";
        }
        if (userType.equalsIgnoreCase("student")) {
            binding.ivInfo.setVisibility(View.GONE);
        } else {
            binding.ivInfo.setVisibility(View.GONE);
        }
        // Both spinners and their adapters must exist before the countries request, because its
        // callback appends to countryList and stateList.
        setCountrySpinner(view);
        setStateSpinner(view);
        setDatePicker();
        changeFieldForUserType(userType);
        setButtonClickCallbacks();

        // Without a network the spinners keep only their placeholder rows until the user selects a
        // country again.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            getDefaultStateAndCountry();
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * Registers the proceed handler on the ViewModel, which calls it with the current
     * UserRegistration.
     */
    private void setButtonClickCallbacks() {
        callback = new RegistrationViewModel.Registration1Callback() {
            @Override
            public void onProceedClick(UserRegistration userDetail) {
                // Checks run in order (empty name, invalid name, empty school, country, state),
                // and only the first failure is reported. When userDetail is null the three field
                // checks are skipped.
                if (userDetail != null && TextUtils.isEmpty(userDetail.getFullName())) {
                    Toast.makeText(getActivity(), R.string.please_enter_name, Toast.LENGTH_LONG).show();
                } else if (userDetail != null && !userDetail.isNameValid()) {
                    Toast.makeText(getActivity(), R.string.invalid_name, Toast.LENGTH_LONG).show();
                } else if (userDetail != null && TextUtils.isEmpty(userDetail.getSchool())) {
                    binding.edtSchool.setError(getString(R.string.required_field));
                    binding.edtSchool.requestFocus();
                } else if (!TextUtils.isEmpty(selectedCountry) && !selectedCountry.equalsIgnoreCase(getString(R.string.select_country))) {
                    if (!TextUtils.isEmpty(selectedState) && !selectedState.equalsIgnoreCase(getString(R.string.state))) {
                        // selectedCountryCode is only set by a successful states response, so
                        // until one arrives it is still empty here.
                        registrationForm1Callback.getForm1Details(userDetail, selectedCountryCode, selectedCountry, selectedState);
                    } else {
                        Toast.makeText(getContext(), R.string.select_valid_state, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.select_valid_country, Toast.LENGTH_LONG).show();
                }
            }
        };
        registrationViewModel.setCallback(callback);
    }

    private void setDatePicker() {
        Calendar myCalendar = Calendar.getInstance();
        // The dialog opens on today's date, and the same dialog instance is reused on every tap.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar myCalendar = Calendar.getInstance();
                // DatePicker months are zero-based, so one is added for display: picking 5 March
                // 2010 gives month 2 and the text "3/5/2010".
                myCalendar.set(year, month + 1, dayOfMonth);
                String dob = ((month + 1) + "/" + dayOfMonth + "/" + year);
                binding.edtDOB.setText(dob);
                // After a date is set, input moves on to the school field.
                changeFocus();
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        if (userType.equalsIgnoreCase("student")) {
            myCalendar.set(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        } else {
            myCalendar.set(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        }
        // no dates after today can be picked
        datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());

        binding.edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });

        binding.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), R.string.student_dob_info_msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Clears focus from the name field, focuses the school field and opens the keyboard on it.
     */
    private void changeFocus() {
        binding.edtFullName.clearFocus();
        binding.edtSchool.requestFocus();
        CommonUtils.showKeyboard(getActivity(), binding.edtSchool);
    }

    /**
     * Any type other than student or parent gets the mentor title and hint.
     */
    private void changeFieldForUserType(String userType) {
        if (userType.equalsIgnoreCase("student")) {
            registrationViewModel.setRegisterTitle(getString(R.string.register_as_student));
            binding.edtSchool.setHint(R.string.school_collge_institute);
            // This replaces the plain hint set just above with one whose last character is red.
            setEditTextHintColor(binding.edtSchool, getString(R.string.school_collge_institute));
        } else if (userType.equalsIgnoreCase("parent")) {
            registrationViewModel.setRegisterTitle(getString(R.string.register_as_parent));
            binding.edtSchool.setHint(R.string.occupation);
            setEditTextHintColor(binding.edtSchool, getString(R.string.occupation));
        } else {
            registrationViewModel.setRegisterTitle(getString(R.string.register_as_mentor));
            binding.edtSchool.setHint(R.string.specialisation_expertise);
            setEditTextHintColor(binding.edtSchool, getString(R.string.specialisation_expertise));
        }
        setEditTextHintColor(binding.edtFullName, getString(R.string.enter_your_full_name));
    }

    /**
     * Fills the country spinner with only its placeholder; real countries arrive from
     * getDefaultStateAndCountry.
     */
    private void setCountrySpinner(View view) {
        countrySpinner = view.findViewById(R.id.spnCountry);
        countryList = new ArrayList<RowItem>();
        countryList.add(new RowItem(getString(R.string.select_country), "0"));
        countrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), R.layout.item_register_country_state, countryList);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RowItem rItem = (RowItem) adapterView.getSelectedItem();
                // The spinner reports its initial placeholder selection too, and that selection is
                // ignored here, as are blank names.
                if (rItem.getName().trim().length() > 0 && !rItem.getName().equalsIgnoreCase(getString(R.string.select_country))) {
                    if (CommonUtils.isNetworkAvailable(getActivity())) {
                        // The states request is keyed by the country name, not by an id.
                        getStatesForSelectedCountry(rItem.getName());  // PASS NAME
                    } else {
                        Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the state spinner with only its placeholder; states arrive from either network
     * request.
     */
    private void setStateSpinner(View view) {
        stateSpinner = view.findViewById(R.id.spnState);
        stateList = new ArrayList<RowItem>();
        stateList.add(new RowItem(getString(R.string.state), "0"));

        stateSpinnerAdapter = new CountrySpinnerAdapter(getActivity(), R.layout.item_register_country_state, stateList);
        stateSpinner.setAdapter(stateSpinnerAdapter);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RowItem rItem = (RowItem) adapterView.getSelectedItem();
                // Only a real state is stored. Choosing the placeholder again leaves selectedState
                // as it was.
                if (rItem.getName().trim().length() > 0 && !rItem.getName().equalsIgnoreCase(getString(R.string.state))) {
                    selectedState = rItem.getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * One request returns both the country list and a state list under "detail". A status other
     * than success, a parse error or a network failure leaves the spinners as they are and is only
     * logged or printed.
     */
    private void getDefaultStateAndCountry() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getCountries();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A screen rotated or left since the request was sent is detached: the answer is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    if (response.body() != null) {
                        String apiResponse = response.body().string();
                        LogUtil.d(apiResponse);
                        JSONObject jsonObject = new JSONObject(apiResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObj = null;
                            if (jsonObject.has("detail")) {
                                detailObj = jsonObject.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                JSONArray country_list = detailObj.getJSONArray("countries");
                                int cPosition = 0;
                                JSONArray states = detailObj.getJSONArray("states");
                                for (int i = 0; i < country_list.length(); i++) {
                                    String item;
                                    // With no country chosen yet, "india" is matched
                                    // case-insensitively; otherwise the current choice is matched.
                                    // For example, with ["Nepal", "India"] and nothing chosen, i =
                                    // 1 matches and cPosition becomes 2. With no match, cPosition
                                    // stays 0 and the placeholder remains selected.
                                    if (selectedCountry.trim().length() <= 0 || selectedCountry.equalsIgnoreCase(getString(R.string.select_country))) {
                                        item = "india";
                                    } else {
                                        item = selectedCountry;
                                    }
                                    if (country_list.getString(i).equalsIgnoreCase(item)) {
                                        cPosition = i + 1;
                                    }
                                    countryList.add(new RowItem(country_list.getString(i), country_list.getString(i)));
                                }
                                countrySpinnerAdapter.notifyDataSetChanged();
                                // When this moves the spinner to a country, the country listener
                                // runs and requests that country's states.
                                countrySpinner.setSelection(cPosition);

                                for (int j = 0; j < states.length(); j++) {
                                    // These states are appended after any rows already in the
                                    // list.
                                    stateList.add(new RowItem(states.getString(j), states.getString(j)));
                                }
                                stateSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Keeps selectedState when the same country is chosen again, so the states response can
     * restore that state in the spinner.
     */
    private void getStatesForSelectedCountry(String countryName) {
        // A different country was selected, so discard the selected state
        if (!countryName.equalsIgnoreCase(selectedCountry)) {
            selectedState = "";
            selectedCountry = countryName;
        }

        // The list is reset to the placeholder at once, but the adapter is only notified when the
        // response arrives.
        stateList.clear();
        stateList.add(new RowItem(getString(R.string.state), "0"));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getStates(countryName);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    if (response.body() != null) {
                        String apiResponse = response.body().string();
                        LogUtil.d(apiResponse);
                        JSONObject jsonObject = new JSONObject(apiResponse);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObj = null;
                            if (jsonObject.has("detail")) {
                                detailObj = jsonObject.getJSONObject("detail");
                            }
                            if (detailObj != null) {
                                JSONArray statesList = detailObj.getJSONArray("states_list");
                                // Each answer fills the list after the placeholder afresh, so that a
                                // country reported as selected twice doesn't list its states twice.
                                stateList.subList(1, stateList.size()).clear();
                                int spinnerItemPosition = 0;
                                for (int i = 0; i < statesList.length(); i++) {
                                    // With no state kept, the position stays 0 (the placeholder).
                                    // Otherwise the matching state's index plus one is used: a
                                    // kept "B" in ["A", "B"] selects position 2.
                                    if (selectedState.trim().length() <= 0 || selectedState.equalsIgnoreCase(getString(R.string.state))) {
                                        selectedState = "";
                                    } else {
                                        if (statesList.getString(i).equalsIgnoreCase(selectedState)) {
                                            spinnerItemPosition = i + 1;
                                        }
                                    }
                                    stateList.add(new RowItem(statesList.getString(i), statesList.getString(i)));
                                }
                                stateSpinnerAdapter.notifyDataSetChanged();
                                stateSpinner.setSelection(spinnerItemPosition);
                                // The code is read after the list is updated, so a missing
                                // "country_code" key throws JSONException with the new states
                                // already shown and the old code kept.
                                selectedCountryCode = detailObj.getString("country_code");
                            }
                        } else {
                            // Unlike the countries request, a non-success status here is shown to
                            // the user, using the server's message or the status text.
                            String errorMessage;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
                            } else {
                                errorMessage = "Error Code:" + statusType;
                            }
                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Colors only the last character of the hint red. The hint must be non-empty, since the span
     * starts at length - 1.
     */
    private void setEditTextHintColor(EditText et, String hint) {
        Spannable wordtoSpan = new SpannableString(hint);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), hint.length() - 1, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(wordtoSpan);
    }

    /**
     * Applies the same last-character red hint to a Button.
     */
    private void setButtonHintColor(Button et, String hint) {
        Spannable wordtoSpan = new SpannableString(hint);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), hint.length() - 1, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(wordtoSpan);
    }
}
