/*
 * Shows the cart summary for a session, a group session or a course and walks the user to
 * checkout. A caller creates it through newInstance and then calls one of the three detail
 * setters, which fill the selected and available lists that every later step reads. Once the view
 * exists, a delayed step wires the view-model observers, the header, the item list and the
 * buttons, then asks CheckoutViewModel for the price, tax and total. The adapter calls back
 * through the CartListener methods on add or remove, and each callback refreshes the count text,
 * the button visibility and the totals. Proceed to pay checks the selection and, when GST is
 * ticked, the GST fields, then opens CheckOutFragment with the selection, the last total and the
 * GST details.
 */
package com.torsaria.paymentMethodsView.cartView;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ViewCartFragmentBinding;
import com.torsaria.paymentMethodsView.CheckoutViewModel;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.paymentMethodsView.checkoutView.AddMoreCartFragment;
import com.torsaria.paymentMethodsView.checkoutView.CheckOutFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class    :   ViewCartFragment
 * Purpose  :   Fragment to display the cart items.
 */
public class ViewCartFragment extends Fragment implements CartItemAdapter.CartListener {

    /**
     * Inflated data-binding object for view_cart_fragment; it is null until onCreateView runs, so
     * nothing that touches views may run before then.
     */
    private ViewCartFragmentBinding binding;

    private String TAG = getClass().getSimpleName();
    /**
     * Built per fragment in onCreateView; it publishes the price, tax and total strings that
     * setObservers displays.
     */
    private CheckoutViewModel viewModel;
    /**
     * Cart mode flags: isSession selects the session branch, else isGroupSession selects the
     * group-session branch, else the course branch is used. Every branching method checks them in
     * that order.
     */
    private boolean isSession = false;
    private boolean isGroupSession = false;

    /**
     * Days of the session that are not already purchased; the "out of" count and the Add More
     * visibility are measured against its size.
     */
    private List<SessionDay> allAvailableDays = new ArrayList<>();
    /**
     * Days currently in the cart. The same list object goes to CartItemAdapter and
     * AddMoreCartFragment, and this class edits it in place and then notifies the adapter.
     */
    private List<SessionDay> selectedDays = new ArrayList<>();
    /**
     * Backing list of the state spinner adapter; it is filled in place by the states request.
     */
    private List<RowItem> stateList = new ArrayList<>();
    private List<Modules> allAvailableModules = new ArrayList<>();
    /**
     * Modules currently in the cart; it is shared with CartItemAdapter in the same way as
     * selectedDays.
     */
    private List<Modules> selectedModules = new ArrayList<>();

    private double taxPercent = 0.18;
    private CartItemAdapter cartItemAdapter;
    private SpinnerRowItemDropdownAdapter stateSpinnerAdapter;
    /**
     * Code of the chosen state. It stays empty until the states request succeeds or the user picks
     * a named row, and an empty value blocks checkout when GST is ticked.
     */
    private String selectedState = "";
    private UpdateClassroomPageCallback classroomPageCallback;
    /**
     * Last total string emitted by the view model. It is passed to CheckOutFragment, and it is
     * still empty if no total has arrived yet.
     */
    private String textTotalPrice = "";
    private MySession session;
    private Course course;

    /**
     * Method  :    ViewCartFragment
     * Purpose :    Default Constructor
     */
    public ViewCartFragment() {

    }

    /**
     * Method  :    newInstance
     * Purpose :    To create new instance of this fragment class
     * <p>
     * Argument:    whether the cart is for a session or a group session
     */
    public static Fragment newInstance(boolean isSession, boolean isGroupSession) {
        // The two flags travel in the arguments bundle so they survive re-creation; onCreateView
        // reads them back under the same keys.
        Fragment mFragment = new ViewCartFragment();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isSession", isSession);
        mBundle.putBoolean("isGroupSession", isGroupSession);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Method  :    onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
     * Purpose :    To return the View for the fragment's UI.
     * <p>
     * Arguments :  inflater,container,savedInstanceState.
     * Returns   :  view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_cart_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);


        // These values overwrite any flag a detail setter set earlier, so the booleans given to
        // newInstance decide which branch every later method takes.
        Bundle args = getArguments();
        if (args != null) {
            isSession = args.getBoolean("isSession");
            isGroupSession = args.getBoolean("isGroupSession");
        } else {
            isSession = false;
            isGroupSession = false;
        }

        // Scoped to this fragment, so a new cart fragment gets a fresh view model with no earlier
        // totals.
        viewModel = ViewModelProviders.of(this).get(CheckoutViewModel.class);

        //Total price card stays hidden until the cart details are loaded
        binding.cardTotalPrice.setVisibility(View.GONE);

        // The setup is posted 200 ms later on the looper of the calling thread, so observers,
        // list, labels and listeners are built after onCreateView has returned. Any detail setter
        // called by then is seen by initRecyclerView; one called later is not shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setObservers();
                initView();
                initRecyclerView();
                setClickListeners();
            }
        }, 200);

        // Runs right away rather than in the delayed block, so the states request starts while the
        // rest of the view is still waiting.
        stateSpinnerAdapter();

        return view;
    }

    /**
     * Fills the cart for a single session. The given days are appended, not swapped in, so calling
     * it twice adds the days twice. The available list is rebuilt from the session, so it must be
     * called before the view setup reads it.
     */
    public void setSessionDetail(List<SessionDay> sessionDays,
                                 MySession mySession,
                                 UpdateClassroomPageCallback updateClassroomPageCallback) {

        if (sessionDays != null) {
            selectedDays.addAll(sessionDays);
        }

        classroomPageCallback = updateClassroomPageCallback;

        session = mySession;
        isSession = true;

        if (selectedDays == null) {
            selectedDays = new ArrayList<>();
        }

        // Available days are the session's days minus the purchased ones, matched by id ignoring
        // case. For example, days d1, d2 and d3 with d2 purchased leave d1 and d3. Each day is
        // compared against every purchased day.
        if (session != null) {
            allAvailableDays.clear();
            List<SessionDay> sessionList = new ArrayList<>();
            try {
                for (int i = 0; i < session.getSessionDays().size(); i++) {
                    boolean isPurchased = false;
                    for (int j = 0; j < session.getPurchasedDays().size(); j++) {
                        if (session.getSessionDays().get(i).getId().equalsIgnoreCase(
                                session.getPurchasedDays().get(j).getId())) {
                            isPurchased = true;
                            break;
                        }
                    }
                    if (!isPurchased) {
                        sessionList.add(session.getSessionDays().get(i));
                    }
                }
            } catch (Exception e) {
                // If reading the session throws part way through, the days gathered so far are
                // still added below, so the available list can come out short and not empty.
                LogUtil.e(e.getMessage());
            }
            allAvailableDays.addAll(sessionList);
        }
    }

    /**
     * Same as setSessionDetail for a group session, with one extra rule: when no days are passed
     * in, every session day is selected.
     */
    public void setGroupSessionDetail(List<SessionDay> sessionDays,
                                      MySession mySession,
                                      UpdateClassroomPageCallback updateClassroomPageCallback) {

        if (sessionDays != null) {
            selectedDays.addAll(sessionDays);
        }

        classroomPageCallback = updateClassroomPageCallback;

        session = mySession;
        isGroupSession = true;

        if (selectedDays == null) {
            selectedDays = new ArrayList<>();
        }

        if (session != null) {
            allAvailableDays.clear();

            List<SessionDay> sessionList = new ArrayList<>();
            try {
                for (int i = 0; i < session.getSessionDays().size(); i++) {
                    boolean isPurchased = false;
                    for (int j = 0; j < session.getPurchasedDays().size(); j++) {
                        if (session.getSessionDays().get(i).getId().equalsIgnoreCase(
                                session.getPurchasedDays().get(j).getId())) {
                            isPurchased = true;
                            break;
                        }
                    }
                    if (!isPurchased) {
                        sessionList.add(session.getSessionDays().get(i));
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            allAvailableDays.addAll(sessionList);

            // The default uses getSessionDays, the full list, not allAvailableDays, so purchased
            // days are included when nothing was preselected.
            if (selectedDays.size() == 0) {
                selectedDays.clear();
                selectedDays.addAll(session.getSessionDays());
            }
        }
    }

    /**
     * Fills the cart for a course. The given modules are appended, and the course's full module
     * list, purchased ones included, becomes the available list; later steps filter purchased
     * modules out when they count. It sets isSession to false and leaves isGroupSession untouched.
     */
    public void setCourseDetail(List<Modules> modules,
                                Course mCourse,
                                UpdateClassroomPageCallback updateClassroomPageCallback) {

        if (modules != null) {
            selectedModules.addAll(modules);
        }

        classroomPageCallback = updateClassroomPageCallback;

        course = mCourse;
        isSession = false;

        if (course != null) {
            allAvailableModules.clear();
            allAvailableModules.addAll(course.getModules());

            // With nothing preselected, every module, purchased ones included, goes into the cart.
            if (selectedModules.size() == 0) {
                selectedModules.addAll(allAvailableModules);
            }
        }
    }

    /**
     * Method  :    initView
     * Purpose :    Used to set the header title.
     * <p>
     * Arguments :  NA
     * Returns   :  void.
     */
    private void initView() {
        binding.layoutHeader.setTitle(getString(R.string.cart_summary));
    }

    /**
     * Method  :    initRecyclerView
     * Purpose :    Used to initialize the cart item adapter and fill the cart details.
     * <p>
     * Arguments :  NA
     * Returns   :  void.
     */
    private void initRecyclerView() {
        // The item animator is turned off and nested scrolling is disabled, so the list moves
        // along with the surrounding scroll view.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setNestedScrollingEnabled(false);

        String price = "";

        if (session != null) {
            // The per-day price shown in session rows is the symbol plus the INR amount for an
            // "INR" session and the USD amount for any other. For a course, or with no session, it
            // stays empty.
            price = Html.fromHtml(session.getCurrencySymbol()) + " ";
            Currency currency = session.getPrice();
            if (currency != null) {
                if (session.getCurrency().equalsIgnoreCase("INR")) {
                    price += currency.getInr();
                } else {
                    price += currency.getUsd();
                }
            }
        }

        // The adapter receives the live selection lists and this fragment as its CartListener,
        // which is how the remove and add callbacks below are reached.
        cartItemAdapter = new CartItemAdapter(getContext(),
                isSession,
                isGroupSession,
                selectedDays,
                selectedModules,
                price,
                this);
        binding.recyclerView.setAdapter(cartItemAdapter);

        try {
            // Chooses labels and detail rows by mode. Both session modes hide the buy-course row
            // and show the session row, and the course mode does the opposite, subject to the
            // module checks further down.
            if (isSession) {
                binding.layoutBuyCourse.setVisibility(View.GONE);
                binding.layoutSessionDetail.setVisibility(View.VISIBLE);
                binding.txtCartTitle.setText(getResources().getString(R.string.session_name));
                binding.txtCartItemTitle.setText(getResources().getString(R.string.days) + ":");

                // A plain session stores its dates and times apart. Only the times go through the
                // GMT-to-local conversion, parsed as full timestamps and shown as 12-hour clock
                // values. The dates are only reformatted.
                if (session != null) {
                    binding.txtCourseSessionName.setText(CommonUtils.capitalizeAllFirstLetters(
                            session.getName()));
                    binding.txtMentorName.setText(CommonUtils.capitalizeAllFirstLetters(
                            session.getUserFullName()));
                    binding.txtSessionStart.setText(CommonUtils.changeDateFormat(
                            session.getStartDate(),
                            "yyyy-MM-dd",
                            "dd-MMM-yyyy"));
                    binding.txtSessionEnd.setText(CommonUtils.changeDateFormat(
                            session.getEndDate(),
                            "yyyy-MM-dd",
                            "dd-MMM-yyyy"));
                    binding.txtSessionTiming.setText(CommonUtils.convertGMTtoLocalDate(
                            session.getFromTime(),
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "hh:mm aa") + " - " + CommonUtils.convertGMTtoLocalDate(
                            session.getToTime(),
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "hh:mm aa"));
                    setSelectedCountText();

                    // Add More hides once every unpurchased day is in the cart. Only the two sizes
                    // are compared, not which days they hold.
                    if (selectedDays.size() == allAvailableDays.size()) {
                        binding.btnAddMore.setVisibility(View.GONE);
                    } else {
                        binding.btnAddMore.setVisibility(View.VISIBLE);
                    }
                }
            } else if (isGroupSession) {
                binding.layoutBuyCourse.setVisibility(View.GONE);
                binding.layoutSessionDetail.setVisibility(View.VISIBLE);
                binding.txtCartTitle.setText(getResources().getString(R.string.session_name));
                binding.txtCartItemTitle.setText(getResources().getString(R.string.days) + ":");

                if (session != null) {
                    binding.txtCourseSessionName.setText(CommonUtils.capitalizeAllFirstLetters(
                            session.getName()));
                    binding.txtMentorName.setText(CommonUtils.capitalizeAllFirstLetters(
                            session.getUserFullName()));

                    String date_format;

                    // The pattern depends on whether the start time carries seconds. For example,
                    // "10:30:00" splits into three parts and gets "yyyy-MM-dd HH:mm:ss", while
                    // "10:30" gets "yyyy-MM-dd HH:mm". The end time is parsed with the same
                    // pattern.
                    if (session.getFromTime().split(":").length > 2) {
                        date_format = "yyyy-MM-dd HH:mm:ss";
                    }
                    else {
                        date_format = "yyyy-MM-dd HH:mm";
                    }

                    // Date and time are joined before the GMT-to-local conversion, so a shift
                    // across midnight also moves the shown date. The converted strings are then
                    // reformatted for the date and time labels.
                    String sessionStart = session.getStartDate() + " " + session.getFromTime();
                    String sessionEnd = session.getEndDate() + " " + session.getToTime();

                    String sessionStrt = CommonUtils.convertGMTtoLocalDate(sessionStart,
                            date_format,
                            date_format);
                    String sessionStp = CommonUtils.convertGMTtoLocalDate(sessionEnd,
                            date_format,
                            date_format);

                    binding.txtSessionStart.setText(CommonUtils.changeDateFormat(sessionStrt,
                            date_format,
                            "dd-MMM-yyyy"));
                    binding.txtSessionEnd.setText(CommonUtils.changeDateFormat(sessionStp,
                            date_format,
                            "dd-MMM-yyyy"));
                    binding.txtSessionTiming.setText(CommonUtils.changeDateFormat(sessionStrt,
                            date_format,
                            "hh:mm aa") + " - " + CommonUtils.changeDateFormat(sessionStp,
                            date_format,
                            "hh:mm aa"));

                    setSelectedCountText();

                    if (selectedDays.size() == allAvailableDays.size()) {
                        binding.btnAddMore.setVisibility(View.GONE);
                    } else {
                        binding.btnAddMore.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Course mode: this row may still be hidden below, depending on purchased modules
                // and the current selection.
                binding.layoutBuyCourse.setVisibility(View.VISIBLE);
                binding.layoutSessionDetail.setVisibility(View.GONE);
                binding.txtCartTitle.setText(getResources().getString(R.string.course_name));
                binding.txtCartItemTitle.setText(getResources().getString(R.string.modules) + ":");

                if (course != null) {
                    binding.txtCourseSessionName.setText(
                            CommonUtils.capitalizeAllFirstLetters(course.getCourseName()));
                    binding.txtMentorName.setText(CommonUtils.capitalizeAllFirstLetters(
                            course.getUserFullName()));
                    // The buy button shows the course symbol and the full course price in INR for
                    // an INR course and in USD otherwise. The whole string is rendered as HTML so
                    // an entity in the symbol displays as its character.
                    String htmlPrice = "";
                    if (course.getCurrency().equalsIgnoreCase("INR")) {
                        htmlPrice = course.getCurrencySymbol() + " " + course.getTotalPrice().getInr();
                    } else {
                        htmlPrice = course.getCurrencySymbol() + " " + course.getTotalPrice().getUsd();
                    }

                    binding.btnBuyCourse.setText(Html.fromHtml(htmlPrice));

                    setSelectedCountText();

                    // This count of unpurchased modules, plus the flag for whether any module is
                    // already bought, is recomputed the same way after every module change in this
                    // class.
                    List<Modules> modules = new ArrayList<>();
                    boolean isPurchased = false;
                    for (int i = 0; i < allAvailableModules.size(); i++) {
                        if (!allAvailableModules.get(i).isPurchased()) {
                            modules.add(allAvailableModules.get(i));
                        }
                        else {
                            isPurchased = true;
                        }
                    }

                    // Example: 5 modules with 1 purchased leaves 4 unpurchased. With 3 selected,
                    // Add More shows; with 4 selected, it hides.
                    if (selectedModules.size() == modules.size()) {
                        binding.btnAddMore.setVisibility(View.GONE);
                    } else {
                        binding.btnAddMore.setVisibility(View.VISIBLE);
                    }

                    // The buy-whole-course row hides when the cart already holds every unpurchased
                    // module, or when any module was bought before, because a partly owned course
                    // is never offered whole.
                    if ((selectedModules.size() == modules.size()) || isPurchased) {
                        binding.layoutBuyCourse.setVisibility(View.GONE);
                    } else {
                        binding.layoutBuyCourse.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Runs only if no step above threw; an exception skips the price request and leaves
            // the total card hidden.
            getUpdatedCartDetails();

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Method  : stateSpinnerAdapter
     * Purpose : To set up the state spinner and load its states from the API call.
     * <p>
     * Argument: NA
     */
    private void stateSpinnerAdapter() {

        // The adapter wraps stateList itself, so the states request only has to fill that list and
        // notify.
        stateSpinnerAdapter = new SpinnerRowItemDropdownAdapter(
                getActivity(),
                R.layout.item_register_country_state,
                stateList);

        binding.spnState.setAdapter(stateSpinnerAdapter);

        // The listener is attached in a posted runnable, so it is registered after this call
        // returns and not while the adapter is first being set.
        binding.spnState.post(new Runnable() {
            public void run() {
                binding.spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        RowItem selectedFromList = (RowItem) (parent.getSelectedItem());
                        String rowItem;
                        // A row with a blank name leaves selectedState unchanged.
                        if (selectedFromList.getName().trim().length() > 0) {
                            rowItem = selectedFromList.getCode();
                            selectedState = rowItem;
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });

        // The states request starts only after the adapter and listener are in place, so its
        // result has an adapter to notify.
        getStatesForSelectedCountry();
    }

    /**
     * Method  :    setClickListeners
     * Purpose :    Used to set click listeners for views which are present in xml layout file.
     * <p>
     * Arguments :  NA
     * Returns   :  void.
     */
    private void setClickListeners() {

        // Opens AddMoreCartFragment on top of this one, adding it and pushing it onto the back
        // stack so back returns here.
        binding.btnAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                Fragment fragment = AddMoreCartFragment.newInstance();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // Both session modes go through setSessionDetail on the add-more screen. Each call
                // passes the live selection list, the session or course, and this fragment.
                if (isSession) {
                    ((AddMoreCartFragment) fragment).setSessionDetail(selectedDays, session, ViewCartFragment.this);
                }
                else if (isGroupSession){
                    ((AddMoreCartFragment) fragment).setSessionDetail(selectedDays, session, ViewCartFragment.this);
                }
                else {
                    ((AddMoreCartFragment) fragment).setCourseDetail(selectedModules, course, ViewCartFragment.this);
                }

                transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        // Buys the whole course: the selection becomes every unpurchased module, then the list,
        // count text and totals are refreshed.
        binding.btnBuyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                //Add all modules that are not purchased yet
                selectedModules.clear();
                for (int i = 0; i < allAvailableModules.size(); i++) {
                    if (!allAvailableModules.get(i).isPurchased()) {
                        selectedModules.add(allAvailableModules.get(i));
                    }
                }

                cartItemAdapter.notifyDataSetChanged();
                setSelectedCountText();
                getUpdatedCartDetails();

                // Just after the reset above, the selection size equals the unpurchased count, so
                // both Add More and the buy-course row end up hidden.
                List<Modules> modules = new ArrayList<>();
                boolean isPurchased = false;
                for (int i = 0; i < allAvailableModules.size(); i++) {
                    if (!allAvailableModules.get(i).isPurchased()) {
                        modules.add(allAvailableModules.get(i));
                    }
                    else {
                        isPurchased = true;
                    }
                }

                if (selectedModules.size() == modules.size()) {
                    binding.btnAddMore.setVisibility(View.GONE);
                } else {
                    binding.btnAddMore.setVisibility(View.VISIBLE);
                }

                if ((selectedModules.size() == modules.size()) || isPurchased) {
                    binding.layoutBuyCourse.setVisibility(View.GONE);
                } else {
                    binding.layoutBuyCourse.setVisibility(View.VISIBLE);
                }

            }
        });

        // Back pops the fragment back stack.
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                getFragmentManager().popBackStack();
            }
        });

        // Checkout validation. The selection must be non-empty for the active mode, and when GST
        // is ticked the company name, the registration number with a valid format, and a state are
        // also required, checked in that order. Only the first failing check shows a toast.
        binding.btnProceedPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (binding.cbGST.isChecked()) {
                    // Each empty-selection check matches one exact pair of flags, so when
                    // isSession and isGroupSession are both true none of them applies.
                    if (isSession && !isGroupSession && selectedDays.size() == 0) {
                        Toast.makeText(getActivity(), R.string.please_select_atleast_one_item, Toast.LENGTH_SHORT).show();
                    } else if (!isSession && isGroupSession && selectedDays.size() == 0) {
                        Toast.makeText(getActivity(), R.string.please_select_atleast_one_item, Toast.LENGTH_SHORT).show();
                    } else if (!isSession && !isGroupSession && selectedModules.size() == 0) {
                        Toast.makeText(getActivity(), R.string.please_select_atleast_one_item, Toast.LENGTH_SHORT).show();
                    } else if (binding.edtCompanyName.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), R.string.please_enter_company_name, Toast.LENGTH_SHORT).show();
                    } else if (binding.edtRegistrationNumber.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), R.string.please_enter_registration_number, Toast.LENGTH_SHORT).show();
                    } else if (!checkGST(binding.edtRegistrationNumber.getText().toString())) {
                        Toast.makeText(getActivity(), R.string.please_enter_valid_registration_number, Toast.LENGTH_SHORT).show();
                    } else if (selectedState.isEmpty()) {
                        Toast.makeText(getActivity(), R.string.please_select_state, Toast.LENGTH_SHORT).show();
                    } else {
                        // Both checkout paths build CheckOutFragment the same way: the mode's
                        // setter gets the selection, the item, the last total string and the
                        // caller's callback, and setGSTDetail gets the checkbox state and field
                        // text.
                        Fragment fragment = CheckOutFragment.newInstance(isSession, isGroupSession);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                        if (isSession) {
                            ((CheckOutFragment) fragment).setSessionDetail(selectedDays,
                                    session,
                                    textTotalPrice,
                                    classroomPageCallback);
                        } else if (isGroupSession) {
                            ((CheckOutFragment) fragment).setGroupSessionDetail(selectedDays,
                                    session,
                                    textTotalPrice,
                                    classroomPageCallback);
                        } else {
                            ((CheckOutFragment) fragment).setCourseDetail(selectedModules,
                                    course,
                                    textTotalPrice,
                                    classroomPageCallback);
                        }

                        ((CheckOutFragment) fragment).setGSTDetail(
                                binding.cbGST.isChecked(),
                                binding.edtCompanyName.getText().toString(),
                                binding.edtRegistrationNumber.getText().toString(),
                                selectedState);

                        // Added on top and pushed onto the back stack, so back from checkout
                        // returns to this cart.
                        transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                    }
                } else if (isSession && !isGroupSession && selectedDays.size() == 0) {
                    // GST not ticked: only the selection is checked. setGSTDetail below still
                    // receives false plus whatever text is in the GST fields.
                    Toast.makeText(getActivity(), R.string.please_select_atleast_one_item, Toast.LENGTH_SHORT).show();
                } else if (!isSession && isGroupSession && selectedDays.size() == 0) {
                    Toast.makeText(getActivity(), R.string.please_select_atleast_one_item, Toast.LENGTH_SHORT).show();
                } else if (!isSession && !isGroupSession && selectedModules.size() == 0) {
                    Toast.makeText(getActivity(), R.string.please_select_atleast_one_item, Toast.LENGTH_SHORT).show();
                } else {
                    Fragment fragment = CheckOutFragment.newInstance(isSession, isGroupSession);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    if (isSession) {
                        ((CheckOutFragment) fragment).setSessionDetail(selectedDays,
                                session,
                                textTotalPrice,
                                classroomPageCallback);
                    } else if (isGroupSession) {
                        ((CheckOutFragment) fragment).setGroupSessionDetail(selectedDays,
                                session,
                                textTotalPrice,
                                classroomPageCallback);
                    } else {
                        ((CheckOutFragment) fragment).setCourseDetail(selectedModules,
                                course,
                                textTotalPrice,
                                classroomPageCallback);
                    }

                    ((CheckOutFragment) fragment).setGSTDetail(
                            binding.cbGST.isChecked(),
                            binding.edtCompanyName.getText().toString(),
                            binding.edtRegistrationNumber.getText().toString(),
                            selectedState);

                    transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
            }
        });

        // The GST fields are shown only while the box is ticked. Their contents are kept when it
        // is unticked.
        binding.cbGST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.layoutGST.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutGST.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Method  :    getStatesForSelectedCountry
     * Purpose :    Used to get the states of India using retrofit
     * from getStates(name) API call of {@link ApiInterface}.
     * <p>
     * Arguments :  NA
     * Returns   :  void.
     */
    private void getStatesForSelectedCountry() {
        // The list is emptied before the request, so the spinner shows nothing until the response
        // fills it.
        stateList.clear();
        ApiInterface retrofitInterface = ApiClient.getClient().create(ApiInterface.class);
        // The country is fixed here, so the spinner only ever offers the states returned for this
        // one query.
        Call<ResponseBody> call = retrofitInterface.getStates("India");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        String strJson = response.body().string();
                        LogUtil.d(strJson);

                        // Expected body: statusType, and on success a detail object holding a
                        // states_list array of strings. A missing detail object leaves the list
                        // empty and no error is shown.
                        JSONObject jsonObject = new JSONObject(strJson);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject jsonObjDetail = null;
                            if (jsonObject.has("detail")) {
                                jsonObjDetail = jsonObject.getJSONObject("detail");
                            }
                            if (jsonObjDetail != null) {
                                JSONArray jsonArray = jsonObjDetail.getJSONArray("states_list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each state string is used as both the display name and the
                                    // code, so selectedState holds the state name.
                                    stateList.add(new RowItem(jsonArray.getString(i), jsonArray.getString(i)));
                                }
                                // The first state is the default choice, so GST checkout can
                                // proceed without the user touching the spinner.
                                selectedState = stateList.get(0).getCode();
                                stateSpinnerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-success status shows the server message when present,
                            // otherwise "Error Code:" followed by the status.
                            String errorMessage = "Error Code:" + statusType;
                            if (jsonObject.has("message")) {
                                errorMessage = jsonObject.getString("message");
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
                // Network failure is only logged; the spinner stays empty and selectedState stays
                // empty.
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Each observer prefixes the value with the currency symbol of the session or course, chosen
     * in the same flag order as elsewhere. Nothing is written if that object is null.
     */
    private void setObservers() {

        // Bound to the view lifecycle, so the observers stop when the view is destroyed and are
        // added again if setup runs again.
        viewModel.priceLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (isSession) {
                    if (session != null) {
                        binding.txtPrice.setText(Html.fromHtml(session.getCurrencySymbol()) + " " + s);
                    }
                }
                else if (isGroupSession) {
                    if (session != null) {
                        binding.txtPrice.setText(Html.fromHtml(session.getCurrencySymbol()) + " " + s);
                    }
                }
                else {
                    if (course != null) {
                        binding.txtPrice.setText(Html.fromHtml(course.getCurrencySymbol()) + " " + s);
                    }
                }
            }
        });

        viewModel.taxLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (isSession) {
                    if (session != null) {
                        binding.txtTax.setText(Html.fromHtml(session.getCurrencySymbol()) + " " + s);
                    }
                }
                else if (isGroupSession) {
                    if (session != null) {
                        binding.txtTax.setText(Html.fromHtml(session.getCurrencySymbol()) + " " + s);
                    }
                }
                else {
                    if (course != null) {
                        binding.txtTax.setText(Html.fromHtml(course.getCurrencySymbol()) + " " + s);
                    }
                }
            }
        });

        viewModel.totalLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Stored before the null checks, so checkout gets the latest total even when no
                // label could be written.
                textTotalPrice = s;
                if (isSession) {
                    if (session != null) {
                        binding.txtTotalPrice.setText(Html.fromHtml(session.getCurrencySymbol()) + " " + textTotalPrice);
                    }
                }
                else if (isGroupSession) {
                    if (session != null) {
                        binding.txtTotalPrice.setText(Html.fromHtml(session.getCurrencySymbol()) + " " + textTotalPrice);
                    }
                }
                else {
                    if (course != null) {
                        binding.txtTotalPrice.setText(Html.fromHtml(course.getCurrencySymbol()) + " " + textTotalPrice);
                    }
                }
            }
        });
    }

    /**
     * Requests fresh totals for the current selection. It sends the session or course id and the
     * selected day or module ids joined by commas. For example, ids a, b and c give "a,b,c". An
     * empty selection sends an empty string.
     */
    private void getUpdatedCartDetails() {
        String checkoutItemId = "";
        StringBuilder modulesSB = new StringBuilder();

        if (isSession) {
            if (session != null) {
                checkoutItemId = session.getId();
                for (int i = 0; i < selectedDays.size(); i++) {
                    // A separator is added only once the builder holds visible text, so a blank
                    // first id makes the next id follow with no comma.
                    if (modulesSB.toString().trim().length() == 0) {
                        modulesSB.append(selectedDays.get(i).getId());
                    } else {
                        modulesSB.append(",").append(selectedDays.get(i).getId());
                    }
                }
            }
        }
        else if (isGroupSession) {
            if (session != null) {
                checkoutItemId = session.getId();
                for (int i = 0; i < selectedDays.size(); i++) {
                    if (modulesSB.toString().trim().length() == 0) {
                        modulesSB.append(selectedDays.get(i).getId());
                    } else {
                        modulesSB.append(",").append(selectedDays.get(i).getId());
                    }
                }
            }
        }
        else {
            if (course != null) {
                checkoutItemId = course.getCourseId();
                for (int i = 0; i < selectedModules.size(); i++) {
                    if (modulesSB.toString().trim().length() == 0) {
                        modulesSB.append(selectedModules.get(i).getId());
                    } else {
                        modulesSB.append(",").append(selectedModules.get(i).getId());
                    }
                }
            }
        }


        // The results come back through the LiveData fields watched in setObservers, not through
        // this handler.
        viewModel.getCheckOutCartDetails(isSession,
                isGroupSession,
                checkoutItemId,
                modulesSB.toString(),
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Error and success both close the progress dialog and show the total
                        // card, so the card appears even when the totals failed to load. The error
                        // message is not shown.
                        CommonUtils.hideProgressDialog();
                        binding.cardTotalPrice.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        binding.cardTotalPrice.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds an HTML line such as "You have selected <a href=count>3</a> out of <a
     * href=count>5</a> days". The two numbers are links only so they pick up the link colour.
     */
    private void setSelectedCountText() {
        String selectedCount = getResources().getString(R.string.you_have_selected) + "  <a href=count>";

        if (isSession) {
            selectedCount += selectedDays.size();
        }
        else if (isGroupSession) {
            selectedCount += selectedDays.size();
        }
        else {
            selectedCount += selectedModules.size();
        }

        selectedCount += "</a> ";
        selectedCount += getResources().getString(R.string.out_of) + "  <a href=count>";

        // The "out of" number is the count of unpurchased items. For sessions, allAvailableDays
        // already excludes purchased days. For courses, purchased modules are filtered out here.
        if (isSession) {
            selectedCount += allAvailableDays.size();
        }
        else if (isGroupSession) {
            selectedCount += allAvailableDays.size();
        }
        else {
            List<Modules> modules = new ArrayList<>();
            for (int i = 0; i < allAvailableModules.size(); i++) {
                if (!allAvailableModules.get(i).isPurchased()) {
                    modules.add(allAvailableModules.get(i));
                }
            }
            selectedCount += modules.size();
        }

        selectedCount += "</a>";

        if (isSession) {
            selectedCount += " " + getResources().getString(R.string.days);
        }
        else if (isGroupSession) {
            selectedCount += " " + getResources().getString(R.string.days);
        }
        else {
            selectedCount += " " + getResources().getString(R.string.modules);
        }

        // Links are coloured magenta and their underlines are removed, so the counts read as
        // highlighted numbers.
        binding.txtSelectedCount.setLinkTextColor(getResources().getColor(R.color.colorMagenta));
        binding.txtSelectedCount.setText(R.string.you_have_selected);

        // The cast holds because Html.fromHtml returns a Spanned that is also a Spannable. The
        // placeholder text set just above is replaced at once.
        Spannable spans = (Spannable) Html.fromHtml(selectedCount);
        binding.txtSelectedCount.setText(CommonUtils.removeUnderlines(spans), TextView.BufferType.SPANNABLE);

        // Link taps and long presses are only logged. Returning true consumes them, so the "count"
        // links never try to open anything.
        BetterLinkMovementMethod
                .linkifyHtml(binding.txtSelectedCount)
                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        LogUtil.d("Clicked URL: " + url);
                        return true;
                    }
                })
                .setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                    @Override
                    public boolean onLongClick(TextView textView, String url) {
                        LogUtil.d("Long clicked URL: " + url);
                        return true;
                    }
                });
    }

    /**
     * Adapter callback for removing a module. The position is checked against the list size before
     * removing, and the rows from that position on are rebound so their positions stay correct.
     * The Add More and buy-course visibility and the totals are refreshed even when nothing was
     * removed.
     */
    @Override
    public void onCourseModuleRemoved(Modules module, int position) {

        if (selectedModules.size() > position) {
            selectedModules.remove(position);

            cartItemAdapter.notifyItemRemoved(position);
            cartItemAdapter.notifyItemRangeChanged(position, selectedModules.size());

            setSelectedCountText();
        }

        List<Modules> modules = new ArrayList<>();
        boolean isPurchased = false;
        for (int i = 0; i < allAvailableModules.size(); i++) {
            if (!allAvailableModules.get(i).isPurchased()) {
                modules.add(allAvailableModules.get(i));
            }
            else {
                isPurchased = true;
            }
        }

        if (selectedModules.size() == modules.size()) {
            binding.btnAddMore.setVisibility(View.GONE);
        } else {
            binding.btnAddMore.setVisibility(View.VISIBLE);
        }

        if ((selectedModules.size() == modules.size()) || isPurchased) {
            binding.layoutBuyCourse.setVisibility(View.GONE);
        } else {
            binding.layoutBuyCourse.setVisibility(View.VISIBLE);
        }

        getUpdatedCartDetails();
    }

    /**
     * Adapter callback for adding a module. The module is appended whatever the position value,
     * with no duplicate check, and the whole list is rebound before the visibility and totals are
     * recomputed.
     */
    @Override
    public void onNewModuleAdded(Modules module, int position) {
        selectedModules.add(module);
        cartItemAdapter.notifyDataSetChanged();

        setSelectedCountText();

        List<Modules> modules = new ArrayList<>();
        boolean isPurchased = false;
        for (int i = 0; i < allAvailableModules.size(); i++) {
            if (!allAvailableModules.get(i).isPurchased()) {
                modules.add(allAvailableModules.get(i));
            }
            else {
                isPurchased = true;
            }
        }

        if (selectedModules.size() == modules.size()) {
            binding.btnAddMore.setVisibility(View.GONE);
        } else {
            binding.btnAddMore.setVisibility(View.VISIBLE);
        }

        if ((selectedModules.size() == modules.size()) || isPurchased) {
            binding.layoutBuyCourse.setVisibility(View.GONE);
        } else {
            binding.layoutBuyCourse.setVisibility(View.VISIBLE);
        }

        getUpdatedCartDetails();
    }

    /**
     * Day counterpart of onCourseModuleRemoved. Only Add More visibility is recomputed, by
     * comparing the selected count with the available count.
     */
    @Override
    public void onSessionDayRemoved(SessionDay day, int position) {
        if (selectedDays.size() > position) {
            selectedDays.remove(position);

            cartItemAdapter.notifyItemRemoved(position);
            cartItemAdapter.notifyItemRangeChanged(position, selectedDays.size());

            setSelectedCountText();
        }

        if (selectedDays.size() == allAvailableDays.size()) {
            binding.btnAddMore.setVisibility(View.GONE);
        } else {
            binding.btnAddMore.setVisibility(View.VISIBLE);
        }

        getUpdatedCartDetails();
    }

    /**
     * Day counterpart of onNewModuleAdded. The day is appended whatever the position value, and a
     * duplicate day counts toward hiding Add More.
     */
    @Override
    public void onNewDayAdded(SessionDay day, int position) {
        selectedDays.add(day);
        cartItemAdapter.notifyDataSetChanged();

        setSelectedCountText();

        if (selectedDays.size() == allAvailableDays.size()) {
            binding.btnAddMore.setVisibility(View.GONE);
        } else {
            binding.btnAddMore.setVisibility(View.VISIBLE);
        }

        getUpdatedCartDetails();
    }

    /**
     * Method  :    onDestroy()
     * Purpose :    based on lifecycle onDestroy()
     * <p>
     * Arguments :  NA
     * Returns   :  void.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the GST registration number format: 15 characters, made of 2 digits, 5 capital
     * letters, 4 digits, a letter, a digit 1-9 or a letter, a literal Z, then a digit or letter.
     * For example, "22ABCDE1234F1Z5" passes, and any lowercase letter fails.
     */
    private boolean checkGST(String gstNumber) {

        String regex = "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$";
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(gstNumber);

        if (m.matches()) {
            return true;
        }

        return false;
    }

}
