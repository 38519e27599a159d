/*
 * Shows the outcome of a payment by parsing the JSON response passed in its arguments, then offers
 * one link that either returns to the previous screen or reopens checkout. newInstance stores the
 * response and the flow flags in the arguments, and onCreateView reads them back. initView must
 * run before setClickHereText, because it sets isPaymentSuccessful, which the link text and the
 * link handlers both read. The detail and GST setters fill plain fields that only retryPayment
 * uses to seed a new CheckOutFragment; those fields are not in the arguments. onDestroy notifies
 * the refresh callback once the fragment is being removed.
 */
package com.torsaria.paymentMethodsView;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ThankYouFragmentBinding;
import com.torsaria.paymentMethodsView.checkoutView.CheckOutFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.payu.india.Payu.PayuUtils;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class ThankYouFragment extends Fragment {

    private String TAG = ThankYouFragment.this.getClass().getSimpleName();
    private ThankYouFragmentBinding binding;

    /**
     * Raw JSON payment response; an empty or blank value goes straight to the failure screen
     * without parsing.
     */
    private String paymentData = "";
    private PayuUtils payuUtils;
    private String issuer = "";
    private final char space = ' ';
    private MySession session;
    private int taxAmount = 100;
    private boolean gstAvailable = false;
    private String companyName = "";
    private String regNumber = "";
    private String state = "";
    private Course course;
    /**
     * Both flags can be set by the detail setters, but onCreateView overwrites them from the
     * arguments when a bundle exists, so the values given to newInstance win.
     */
    private boolean isSession = false;
    private boolean isGroupSession = false;
    private List<SessionDay> selectedDays = new ArrayList<>();
    private List<Modules> selectedModules = new ArrayList<>();
    private String totalPrice;
    /**
     * Stays false when parsing throws, so a malformed response gets the retry link.
     */
    private boolean isPaymentSuccessful = false;
    private UpdateClassroomPageCallback classroomPageCallback;
    private boolean isPaytm = false;

    /**
     * Returns the base Fragment type, so callers must cast to ThankYouFragment to reach the detail
     * setters.
     */
    public static Fragment newInstance(String paymentData, boolean isSession, boolean isGroupSession, boolean isPaytm) {
        Fragment fragment = new ThankYouFragment();
        Bundle bundle = new Bundle();
        bundle.putString("paymentData", paymentData);
        bundle.putBoolean("isSession", isSession);
        bundle.putBoolean("isGroupSession", isGroupSession);
        bundle.putBoolean("isPaytm", isPaytm);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores what retryPayment needs to rebuild a session checkout; it clears isGroupSession so
     * retryPayment takes the session branch.
     */
    public void setSessionDetail(List<SessionDay> selectedDays, MySession session, String totalPrice, UpdateClassroomPageCallback classroomPageCallback) {
        this.selectedDays = selectedDays;
        this.session = session;
        this.totalPrice = totalPrice;
        this.classroomPageCallback = classroomPageCallback;
        this.isSession = true;
        this.isGroupSession = false;
    }

    /**
     * Leaves isSession untouched, and retryPayment tests isSession first, so a still-true
     * isSession sends these details through setSessionDetail instead.
     */
    public void setGroupSessionDetail(List<SessionDay> selectedDays, MySession session, String totalPrice, UpdateClassroomPageCallback classroomPageCallback) {
        this.selectedDays = selectedDays;
        this.session = session;
        this.totalPrice = totalPrice;
        this.classroomPageCallback = classroomPageCallback;
        this.isGroupSession = true;
    }

    /**
     * Clears both flags so retryPayment falls through to the course branch.
     */
    public void setCourseDetail(List<Modules> selectedModules, Course course, String totalPrice, UpdateClassroomPageCallback classroomPageCallback) {
        this.selectedModules = selectedModules;
        this.course = course;
        this.totalPrice = totalPrice;
        this.classroomPageCallback = classroomPageCallback;
        this.isSession = false;
        this.isGroupSession = false;
    }

    /**
     * Kept only to pass unchanged to CheckOutFragment.setGSTDetail on retry.
     */
    public void setGSTDetail(boolean gstAvailable, String companyName, String regNumber, String state) {
        this.gstAvailable = gstAvailable;
        this.companyName = companyName;
        this.regNumber = regNumber;
        this.state = state;
    }

    /**
     * Sets only the refresh callback, for callers that never retry and so supply no details.
     */
    public void setPageRefreshCallback(UpdateClassroomPageCallback classroomPageCallback) {
        this.classroomPageCallback = classroomPageCallback;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = DataBindingUtil.inflate(inflater, R.layout.thank_you_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        Bundle bundle = getArguments();
        // Without arguments, everything resets to defaults, so the empty paymentData shows the
        // failure screen.
        if (bundle != null) {
            paymentData = bundle.getString("paymentData");
            isSession = bundle.getBoolean("isSession");
            isGroupSession = bundle.getBoolean("isGroupSession");
            isPaytm = bundle.getBoolean("isPaytm");

        } else {
            paymentData = "";
            isSession = false;
            isGroupSession = false;
            isPaytm = false;
        }

        // Must precede setClickHereText, which reads the isPaymentSuccessful flag set here.
        initView();

        setClickHereText();

        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        // Hides the keyboard again after 1000 ms on the current thread's looper; the try/catch
        // keeps a failure there, such as the fragment no longer being attached, from crashing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtils.hideKeyboard(getActivity());
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }, 1000);
        CommonUtils.hideKeyboard(getActivity());

        return view;
    }

    private void initView() {
        try {
            // trim() makes a whitespace-only response count as empty and show the failure screen.
            if (paymentData.trim().length() > 0) {
                // The two branches read different keys. With the flag set,
                // {"STATUS":"TXN_SUCCESS","ORDERID":"A1"} shows success with A1 as the transaction
                // id; otherwise the keys are status, success and txnid.
                if (isPaytm) {
                    JSONObject response;
                    response = new JSONObject(paymentData);
                    // The status comparison ignores case, so "txn_success" also counts as success.
                    if (CommonUtils.checkKeyStringExists(response, "STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                        binding.ivTick.setVisibility(View.VISIBLE);
                        // Drops any tint so the success drawable keeps its own colours; the
                        // failure branches tint red instead.
                        binding.ivTick.clearColorFilter();
                        binding.ivTick.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_success));
                        binding.layoutSearchBar.setTitle(getString(R.string.thank_you));
                        binding.txtStatus.setText(getResources().getString(R.string.thank_you_for_making_the_payment));
                        binding.txtDescription.setText(getResources().getString(R.string.an_email_has_also_been_sent_to_your_registered_email_id));
                        binding.txtTransactionId.setText(CommonUtils.checkKeyStringExists(response, "ORDERID"));
                        isPaymentSuccessful = true;

                    } else {
                        binding.ivTick.setVisibility(View.VISIBLE);
                        // On failure there is no id to show, so the whole transaction row is
                        // hidden.
                        binding.layoutTransaction.setVisibility(View.GONE);
                        binding.ivTick.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_close_light));
                        binding.ivTick.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorRed));
                        binding.layoutSearchBar.setTitle(CommonUtils.capitalizeString("Error"));
                        binding.txtStatus.setText(getResources().getString(R.string.transaction_failed));
                        binding.txtDescription.setText(R.string.transaction_failed_due_to_technical_reason);
                        isPaymentSuccessful = false;
                    }
                } else {
                    JSONObject response;
                    response = new JSONObject(paymentData);
                    if (CommonUtils.checkKeyStringExists(response, "status").equalsIgnoreCase("success")) {
                        binding.ivTick.setVisibility(View.VISIBLE);
                        binding.ivTick.clearColorFilter();
                        binding.ivTick.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_success));
                        binding.layoutSearchBar.setTitle(getString(R.string.thank_you));
                        binding.txtStatus.setText(getResources().getString(R.string.thank_you_for_making_the_payment));
                        binding.txtDescription.setText(getResources().getString(R.string.an_email_has_also_been_sent_to_your_registered_email_id));
                        binding.txtTransactionId.setText(CommonUtils.checkKeyStringExists(response, "txnid"));
                        isPaymentSuccessful = true;

                    } else {
                        binding.ivTick.setVisibility(View.VISIBLE);
                        binding.layoutTransaction.setVisibility(View.GONE);
                        binding.ivTick.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_close_light));
                        binding.ivTick.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorRed));
                        binding.layoutSearchBar.setTitle(CommonUtils.capitalizeString("Error"));
                        binding.txtStatus.setText(getResources().getString(R.string.transaction_failed));
                        binding.txtDescription.setText(R.string.transaction_failed_due_to_technical_reason);
                        isPaymentSuccessful = false;
                    }
                }

            } else {
                // A missing response is treated as a failed payment, with the same failure UI.
                binding.ivTick.setVisibility(View.VISIBLE);
                binding.layoutTransaction.setVisibility(View.GONE);
                binding.ivTick.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_close_light));
                binding.ivTick.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorRed));
                binding.layoutSearchBar.setTitle(CommonUtils.capitalizeString("Error"));
                binding.txtStatus.setText(getResources().getString(R.string.transaction_failed));
                binding.txtDescription.setText(R.string.transaction_failed_due_to_technical_reason);
                isPaymentSuccessful = false;
            }

            // Skipped when parsing throws, because the catch below only logs.
            CommonUtils.hideKeyboard(getActivity());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setClickHereText() {
        String clickHereText = "";
        // The href value "back" is only logged by the handlers below; the click action depends on
        // isPaymentSuccessful, not on the URL.
        clickHereText = getResources().getString(R.string.please) + " <a href=" + "back" + ">" + getResources().getString(R.string.click_here) + "</a> ";
        // Session and group flows share the session wording, and every other flow uses the course
        // wording; any failure uses the retry wording in both.
        if (isSession || isGroupSession) {
            if (isPaymentSuccessful)
                clickHereText = clickHereText + getResources().getString(R.string.to_view_session) + ".";
            else
                clickHereText = clickHereText + getResources().getString(R.string.to_retry) + ".";
        } else {
            if (isPaymentSuccessful)
                clickHereText = clickHereText + getResources().getString(R.string.to_view_course) + ".";
            else
                clickHereText = clickHereText + getResources().getString(R.string.to_retry) + ".";
        }

        binding.txtClickHere.setLinkTextColor(getResources().getColor(R.color.colorMagenta));
        // Html.fromHtml turns the anchor into a clickable span, and removeUnderlines then strips
        // the underline while the colour set above stays.
        Spannable spannable = (Spannable) Html.fromHtml(clickHereText);
        binding.txtClickHere.setText(CommonUtils.removeUnderlines(spannable), TextView.BufferType.SPANNABLE);

        // Click and long click act the same: success pops back to the previous screen and failure
        // reopens checkout. Returning true marks the link event as handled.
        BetterLinkMovementMethod.linkifyHtml(binding.txtClickHere).setOnLinkClickListener((textView, url) -> {
            LogUtil.d("Clicked URL: " + url);
            if (isPaymentSuccessful) {
                getFragmentManager().popBackStack();

            } else {
                retryPayment();
            }
            return true;

        }).setOnLinkLongClickListener((textView, url) -> {
            LogUtil.d("Long clicked URL: " + url);
            if (isPaymentSuccessful) {
                getFragmentManager().popBackStack();

            } else {
                retryPayment();
            }
            return true;
        });
    }

    private void retryPayment() {
        // The same flags are reused, so the retried checkout matches the flow that failed.
        Fragment fragment = CheckOutFragment.newInstance(isSession, isGroupSession);
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // isSession is tested before isGroupSession, so if both are true the session details are
        // used.
        if (isSession) {
            ((CheckOutFragment) fragment).setSessionDetail(selectedDays, session, totalPrice, classroomPageCallback);

        } else {
            if (isGroupSession) {
                ((CheckOutFragment) fragment).setGroupSessionDetail(selectedDays, session, totalPrice, classroomPageCallback);

            } else {
                ((CheckOutFragment) fragment).setCourseDetail(selectedModules, course, totalPrice, classroomPageCallback);
            }
        }
        ((CheckOutFragment) fragment).setGSTDetail(gstAvailable, companyName, regNumber, state);
        // Pops this page before adding checkout to the container, so it is removed, and onDestroy
        // fires the refresh callback for the retry too. The back-stack entry is named after the
        // CheckOutFragment class.
        getFragmentManager().popBackStack();
        fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Fires on every destroy that takes the page off, whether after success, after a retry, or on
     * leaving the page; not when the activity itself goes, with the page to refresh. The callback
     * is null unless a setter supplied it, for example after recreation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (classroomPageCallback != null && isRemoving())
            classroomPageCallback.onPageRefresh();
    }
}
