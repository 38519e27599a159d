/*
 * Hosts the second registration form (email, mobile, password, confirmation and terms checkbox),
 * bound to an activity-scoped Registration2ViewModel. The fragment registers a
 * Registration2Callback on that view model, and sign-up clicks arrive there with a
 * UserRegistration built from the bound fields. The callback validates the fields in a fixed order
 * and toasts the first failure. Only when every check passes does it hand the user and country
 * code to the static RegistrationForm2Callback. The user type and country code arrive as fragment
 * arguments and decide whether the mobile number is required and which length rule applies.
 */
package com.torsaria.registrationView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.ActivityRegister2Binding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class Registration2Fragment extends Fragment {

    private ActivityRegister2Binding binding;
    private Registration2ViewModel registrationViewModel;
    /**
     * Read from the view model in onCreateView but not used anywhere else in this class.
     */
    private UserRegistration userRegistration2;
    /**
     * Static, so all instances share it. Each newInstance call replaces it, and so does a host
     * activity that implements it when a fragment attaches.
     */
    private static RegistrationForm2Callback registrationForm2Callback;
    /**
     * Filled from the arguments, or from defaults, in onCreateView before any method that reads
     * them runs.
     */
    private String userType, countryCode;

    private Registration2ViewModel.Registration2Callback callback;

    /**
     * Receives the form only after all checks in onSignUpClick pass, together with the country
     * code taken from the arguments.
     */
    interface RegistrationForm2Callback{
        void getForm2Details(UserRegistration user, String countryCode);
    }

    public static Fragment newInstance(String userType, String countryCode, RegistrationForm2Callback registrationForm2Callback2) {
        Fragment fragment = new Registration2Fragment();
        Bundle args = new Bundle();
        args.putString("userType",userType);
        args.putString("countryCode",countryCode);
        fragment.setArguments(args);
        registrationForm2Callback = registrationForm2Callback2;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Overrides whatever newInstance stored only when the host activity itself implements the
        // interface; otherwise the earlier value stays in place.
        if (context instanceof RegistrationForm2Callback) {
            registrationForm2Callback = (RegistrationForm2Callback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_register_2, container, false);
        View view = binding.getRoot();
        // Scoped to the activity, so the same view model instance and its field values survive
        // fragment recreation and are shared with anything else in that activity that asks for it.
        registrationViewModel = ViewModelProviders.of(getActivity()).get(Registration2ViewModel.class);

        // Without a lifecycle owner, LiveData fields referenced in the layout would not push
        // updates to the views.
        binding.setLifecycleOwner(this);
        binding.setRegistration2ViewModel(registrationViewModel);

        // Calling getRegistrationDetails here creates the view model's LiveData on first use and
        // resets the terms checkbox to false, so the LiveData exists before signUpClick calls
        // setValue on it.
        userRegistration2 = registrationViewModel.getRegistrationDetails().getValue();

        Bundle bundle = getArguments();
        // Without arguments the form falls back to the "student" type, which makes the mobile
        // number optional.
        if(bundle!=null){
            userType = bundle.getString("userType");
            countryCode = bundle.getString("countryCode");
        }else{
            userType = "student";
            countryCode = "00";
        }

        // userType and countryCode must already be set at this point, because addHintColor and the
        // validation callback both read them.
        setButtonClickCallbacks();
        addHintColor();
        setTermsNConditionsText();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);

        return view;
    }

    private void setButtonClickCallbacks() {
        callback = new Registration2ViewModel.Registration2Callback() {
            @Override
            public void onSignUpClick(UserRegistration user) {
                // The checks run as one else-if chain, so the user sees one toast at a time, and
                // the first failure ends the handler without notifying the host.
                if (user!=null) {
                    if (TextUtils.isEmpty(user.getEmail())) {
                        Toast.makeText(getActivity(), R.string.please_enter_email, Toast.LENGTH_LONG).show();
                    } else if (!user.isEmailValid()) {
                        Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_LONG).show();
                    } else if(!userType.equalsIgnoreCase("student") && (TextUtils.isEmpty(user.getMobile()))){
                        Toast.makeText(getActivity(), R.string.invalid_mobile, Toast.LENGTH_LONG).show();
                    } else if(!userType.equalsIgnoreCase("student") && countryCode.equalsIgnoreCase("91") && !user.isMobileLengthValid(true)){
                        Toast.makeText(getActivity(), R.string.invalid_mobile_length, Toast.LENGTH_LONG).show();
                    } else if(!userType.equalsIgnoreCase("student") && !countryCode.equalsIgnoreCase("91") && !user.isMobileLengthValid(false)){
                        Toast.makeText(getActivity(), R.string.invalid_mobile_length_other, Toast.LENGTH_LONG).show();
                    } else if (!(userType.equalsIgnoreCase("student")) && !user.isMobileValid()) {
                        Toast.makeText(getActivity(), R.string.invalid_mobile, Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(user.getPassword())) {
                        Toast.makeText(getActivity(), R.string.please_enter_password, Toast.LENGTH_LONG).show();
                    } else if (!user.isPasswordLengthGreaterThan6()) {
                        Toast.makeText(getActivity(), R.string.password_requirement, Toast.LENGTH_LONG).show();
                    } else if (!user.isPasswordValid()) {
                        Toast.makeText(getActivity(), R.string.password_requirement, Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(user.getConfirmPassword())) {
                        Toast.makeText(getActivity(), R.string.confirm_new_password, Toast.LENGTH_LONG).show();
                    } else if (!user.doesBothPasswordMatch()) {
                        Toast.makeText(getActivity(), R.string.password_does_not_match, Toast.LENGTH_LONG).show();
                    } else if (!registrationViewModel.getCheckboxTnC()) {
                        Toast.makeText(getActivity(), R.string.please_accept_terms_and_conditions, Toast.LENGTH_LONG).show();
                    } else {
                        // Reached only after every check above has passed, including the terms
                        // checkbox.
                        registrationForm2Callback.getForm2Details(user,countryCode);
                    }
                }
            }

            @Override
            public void onLoginClick() {
                getActivity().finish();
            }

            @Override
            public void onTnCClick() {
                CommonUtils.openWebPage(getActivity(), "https://www.app-site.example/terms-and-conditions/?key=True");
            }
        };

        // Stores the callback in the view model, where getCallback2 returns it.
        registrationViewModel.setCallback2(callback);
    }

    private void addHintColor() {
        setEditTextHintColor(binding.edtEmail, getString(R.string.enter_email_address));

        // The country code is shown with a leading plus sign, so the "00" default appears as +00.
        binding.txtCountryCode.setText("+" + countryCode);
        // Student users get a plain hint without the red marker, which matches the optional mobile
        // number in the validation.
        if(userType.equalsIgnoreCase("student"))
        binding.edtMobile.setHint(getString(R.string.enter_mobile_number_not_mandatory));
        else
        setEditTextHintColor(binding.edtMobile, getString(R.string.enter_mobile_number));

        setEditTextHintColor(binding.edtPassword, getString(R.string.create_your_password));
        setEditTextHintColor(binding.edtConfirmPassword, getString(R.string.confirm_password));
    }

    // Colours the last character of the hint (the mandatory-field marker) red
    private void setEditTextHintColor(EditText editText, String hint) {
        Spannable spannable = new SpannableString(hint);
        // The hint must be non-empty, because an empty string would give a span start of -1. For a
        // hint of length 10, the span covers index 9 to 10.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), hint.length()-1, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(spannable);
    }

    private void setTermsNConditionsText() {
        // The hrefs are the bare words terms and privacy; the click handlers below match on them
        // rather than on real addresses.
        String htmlText = getResources().getString(R.string.i_accept_torsaria) + " <a href=terms>" + getResources().getString(R.string.terms_and_conditions) + "</a>" +
                " &amp; <a href=privacy>" + getResources().getString(R.string.privacy_policy) + "</a>";

        binding.txtTnCandPrivacy.setLinkTextColor(getResources().getColor(R.color.colorMagenta));
        binding.txtTnCandPrivacy.setText(R.string.accept_terms_and_conditions);

        // The HTML string replaces the text set just above, and removeUnderlines is applied to the
        // parsed spans before they are displayed.
        Spannable spanTxt = (Spannable) Html.fromHtml(htmlText);
        binding.txtTnCandPrivacy.setText(CommonUtils.removeUnderlines(spanTxt), TextView.BufferType.SPANNABLE);
        BetterLinkMovementMethod.linkifyHtml(binding.txtTnCandPrivacy)
                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        LogUtil.d("Clicked URL: " + url);
                        // Any link whose href lacks "terms" opens the privacy page, so the privacy
                        // href falls through to the else branch.
                        if(url.contains("terms"))
                            CommonUtils.openWebPage(getActivity(), "https://www.app-site.example/terms-and-conditions/?key=True");
                        else
                            CommonUtils.openWebPage(getActivity(), "https://www.app-site.example/privacy-policy/?key=True");
                        // Returning true marks the click as handled by this listener.
                        return true;
                    }
                })
                .setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                    @Override
                    public boolean onLongClick(TextView textView, String url) {
                        // A long press behaves exactly like a tap and opens the same pages.
                        LogUtil.d("Long clicked URL: " + url);
                        if(url.contains("terms"))
                            CommonUtils.openWebPage(getActivity(), "https://www.app-site.example/terms-and-conditions/?key=True");
                        else
                            CommonUtils.openWebPage(getActivity(), "https://www.app-site.example/privacy-policy/?key=True");
                        return true;
                    }
                });
    }
}
