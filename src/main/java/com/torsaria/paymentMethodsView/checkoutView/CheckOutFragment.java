/*
 * Runs one checkout. The caller creates it with newInstance, then passes the items through one
 * detail setter and calls setGSTDetail before the view is built, because onCreateView reads those
 * values into the PayU params. initPayU asks the server to hash a details request, and PayU
 * answers in onPaymentRelatedDetailsResponse with the stored cards and banks. Each pay button
 * validates its tab, fills the params, then gets a transaction id and a payment hash one after the
 * other before starting PayU's activity. onActivityResult either sends a successful answer to the
 * server or marks the transaction failed, and showResult swaps this screen, and the cart below it,
 * for the thank-you screen. mPaymentParams and checksumMap are shared by all of these steps and
 * keep their last values between attempts.
 */
package com.torsaria.paymentMethodsView.checkoutView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.FragmentPaymentMethodsBinding;
import com.torsaria.paymentMethodsView.CheckoutViewModel;
import com.torsaria.paymentMethodsView.SavedCard;
import com.torsaria.paymentMethodsView.ThankYouFragment;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.Payu;
import com.payu.india.Payu.PayuConstants;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The checkout screen. The cart (ViewCartFragment) and the retry link of ThankYouFragment open it
 * with the selected course modules or session days, their total and the GST details. It pays
 * through PayU with a saved or new card, net banking, a Paytm number or a UPI id, in the layout
 * that SavedPaymentsFragment shares: the server gives the transaction id and the hashes, PayU's
 * payment screen answers, and only a successful answer goes to the server, which records the
 * purchase. ThankYouFragment then shows the outcome in place of this screen and the cart.
 */
public class CheckOutFragment extends Fragment implements PaymentRelatedDetailsListener, SavedCardsAdapter.SavedCardsListener {

    /**
     * The same key goes into the payment params, the hash inputs and the details request, so a
     * change here changes all three.
     */
    private static final String MERCHANT_KEY = "YOUR_MERCHANT_KEY";
    private FragmentPaymentMethodsBinding binding;
    private CheckoutViewModel viewModel;
    private SharedPrefsHandler prefs;
    /**
     * Reset from the arguments in onCreateView. When both flags are false, the order is a course.
     */
    private boolean isSession = false;
    private boolean isGroupSession = false;
    private List<SessionDay> selectedDays = new ArrayList<>();
    private List<Modules> selectedModules = new ArrayList<>();
    private MySession session;
    private Course course;
    /**
     * Passed unchanged as the amount to PayU, to the hash inputs and to the server; it is never
     * parsed here.
     */
    private String totalPrice = "";
    private UpdateClassroomPageCallback classroomPageCallback;
    private boolean gstAvailable = false;
    private String companyName = "";
    private String regNumber = "";
    private String state = "";
    /**
     * The adapters hold these same list objects, so the lists are refilled in place and never
     * reassigned.
     */
    private List<SavedCard> savedCards = new ArrayList<>();
    private List<RowItem> paytmNumberList = new ArrayList<>();
    private List<RowItem> upiIdList = new ArrayList<>();
    private List<RowItem> netBankingList = new ArrayList<>();
    private List<String> expiryMonthList;
    private List<String> expiryYearList;
    private SavedCardsAdapter savedCardsAdapter;
    private SavedPaymentsAdapter savedPaytmAdapter;
    private SavedPaymentsAdapter savedUPIsAdapter;
    private SpinnerRowItemDropdownAdapter netBankingSpinnerAdapter;
    /**
     * Created once per fragment and reused for every attempt; updatePaymentParams clears the
     * fields of each way to pay before every payment.
     */
    private final PayuConfig payuConfig = new PayuConfig();
    private final PaymentParams mPaymentParams = new PaymentParams();
    private final PayuHashes payuHashes = new PayuHashes();
    private final PayuUtils payuUtils = new PayuUtils();
    /**
     * The inputs the server hashes: initPayU fills the common fields and the details command, and
     * pay adds the txnid of each attempt.
     */
    private final HashMap<String, String> checksumMap = new HashMap<>();

    /**
     * The flags go into the arguments and win over those of the detail setters, as in the cart
     * and the thank-you screen.
     */
    public static Fragment newInstance(boolean isSession, boolean isGroupSession) {
        Fragment fragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSession", isSession);
        bundle.putBoolean("isGroupSession", isGroupSession);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSessionDetail(List<SessionDay> selectedDays, MySession session, String totalPrice, UpdateClassroomPageCallback classroomPageCallback) {
        this.selectedDays = selectedDays;
        this.session = session;
        this.totalPrice = totalPrice;
        this.classroomPageCallback = classroomPageCallback;
        this.isSession = true;
    }

    public void setGroupSessionDetail(List<SessionDay> selectedDays, MySession session, String totalPrice, UpdateClassroomPageCallback classroomPageCallback) {
        this.selectedDays = selectedDays;
        this.session = session;
        this.totalPrice = totalPrice;
        this.classroomPageCallback = classroomPageCallback;
        this.isGroupSession = true;
    }

    /**
     * Sets no flag; a course is the case where both flags stay false.
     */
    public void setCourseDetail(List<Modules> selectedModules, Course course, String totalPrice, UpdateClassroomPageCallback classroomPageCallback) {
        this.selectedModules = selectedModules;
        this.course = course;
        this.totalPrice = totalPrice;
        this.classroomPageCallback = classroomPageCallback;
    }

    /**
     * Stored as given, then sent with the order in orderDetails and handed on to the thank-you
     * screen.
     */
    public void setGSTDetail(boolean gstAvailable, String companyName, String regNumber, String state) {
        this.gstAvailable = gstAvailable;
        this.companyName = companyName;
        this.regNumber = regNumber;
        this.state = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_methods, container, false);
        binding.setLifecycleOwner(this);
        // Read before initPayU because productInfo depends on these flags; when arguments are
        // present they overwrite whatever a detail setter set.
        Bundle args = getArguments();
        if (args != null) {
            isSession = args.getBoolean("isSession");
            isGroupSession = args.getBoolean("isGroupSession");
        }
        binding.layoutSearchBar.setTitle(getString(R.string.checkout));
        prefs = new SharedPrefsHandler(getActivity());
        viewModel = ViewModelProviders.of(this).get(CheckoutViewModel.class);
        // Must run before the observers and handleLayoutToggle, since both use the adapters it
        // creates.
        initLists();
        setClickListeners();
        // Each fetch refills the shared list in place; a null result is ignored by replace.
        viewModel.paytmLiveData.observe(getViewLifecycleOwner(), rowItems -> replace(paytmNumberList, rowItems, savedPaytmAdapter));
        viewModel.upiLiveData.observe(getViewLifecycleOwner(), rowItems -> replace(upiIdList, rowItems, savedUPIsAdapter));
        // Opens the card tab first; tab 0 starts no fetch.
        handleLayoutToggle(0);
        // Runs last because it needs prefs and viewModel, which are assigned above.
        initPayU();
        return binding.getRoot();
    }

    private void initLists() {
        // Shown until PayU's answer, after which onPaymentRelatedDetailsResponse hides it when
        // there are cards.
        binding.txtTitleSavedCards.setText(R.string.no_cards_available);
        savedCardsAdapter = new SavedCardsAdapter(getContext(), savedCards, false, this);
        savedPaytmAdapter = new SavedPaymentsAdapter(getContext(), paytmNumberList, false, false, this);
        savedUPIsAdapter = new SavedPaymentsAdapter(getContext(), upiIdList, true, false, this);
        initRecyclerView(binding.rvCards, savedCardsAdapter);
        initRecyclerView(binding.rvPaytm, savedPaytmAdapter);
        initRecyclerView(binding.rvUpi, savedUPIsAdapter);
        // The spinners index these fixed-size lists by selected position when updatePaymentParams
        // reads the expiry month and year.
        expiryMonthList = Arrays.asList(getResources().getStringArray(R.array.card_month));
        expiryYearList = Arrays.asList(getResources().getStringArray(R.array.card_year));
        binding.spnMonth.setAdapter(new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, expiryMonthList));
        binding.spnYear.setAdapter(new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, expiryYearList));
        // Empty until PayU lists the banks; pay refuses net banking while it stays empty.
        netBankingSpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, netBankingList);
        binding.spnBanks.setAdapter(netBankingSpinnerAdapter);
    }

    private void initRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        // Lets the parent layout do the scrolling, so the list does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void setClickListeners() {
        binding.txtSavedCards.setOnClickListener(v -> handleLayoutToggle(0));
        binding.txtNetBanking.setOnClickListener(v -> handleLayoutToggle(1));
        binding.txtPaytm.setOnClickListener(v -> handleLayoutToggle(2));
        binding.txtUPI.setOnClickListener(v -> handleLayoutToggle(3));
        // The index passed to pay matches the tab numbers of handleLayoutToggle; pay does not
        // check which tab is visible.
        binding.btnPayByCard.setOnClickListener(v -> pay(0));
        binding.btnPayByNetBank.setOnClickListener(v -> pay(1));
        binding.btnPayByPaytm.setOnClickListener(v -> pay(2));
        binding.btnPayByUPI.setOnClickListener(v -> pay(3));
        // A typed card number shows its issuer and takes the mark off the saved cards, so that
        // the typed card is the one paid with.
        binding.edtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are removed before the issuer lookup, so "4111 1111" is read as
                // "41111111".
                binding.ivCard.setImageResource(CommonUtils.getIssuerImage(payuUtils.getIssuer(editable.toString().replace(" ", ""))));
                for (SavedCard savedCard : savedCards) {
                    savedCard.setSelected(false);
                }
                savedCardsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tabs 0 = cards, 1 = net banking, 2 = Paytm, 3 = UPI; opening Paytm or UPI fetches the saved
     * numbers or ids again.
     */
    private void handleLayoutToggle(int pos) {
        binding.layoutSavedCards.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
        binding.layoutNetBanking.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        binding.layoutPaytm.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
        binding.layoutUPI.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);
        if (pos == 2) {
            // progress(null) only shows and hides the dialog; the numbers arrive through
            // paytmLiveData.
            viewModel.getSavedPaytmNumbers(progress(null));
        } else if (pos == 3) {
            viewModel.getSaveUpiIds(progress(null));
        }
    }

    /**
     * A null result leaves the list as it was. Otherwise the list is cleared and refilled in
     * place, because the adapter holds this same object.
     */
    private void replace(List<RowItem> list, List<RowItem> rowItems, SavedPaymentsAdapter adapter) {
        if (rowItems != null) {
            list.clear();
            list.addAll(rowItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The payment params in the form SavedPaymentsFragment uses, with the cart's total and item and
     * empty udf fields. The saved cards and the banks come from PayU once the server has hashed
     * that request.
     */
    private void initPayU() {
        Payu.setInstance(getActivity());
        String userType = prefs.getUserType();
        // The PayU user credentials are the key, a colon, a role prefix and the user id. For
        // example, a student with id 42 gives the key followed by ":STUD-42", and any role other
        // than the three listed gives the key followed by ":" and nothing else.
        String userCredentials = MERCHANT_KEY + ":" + (userType.equalsIgnoreCase("student") ? "STUD-" + prefs.getUserId()
                : userType.equalsIgnoreCase("parent") ? "PARE-" + prefs.getUserId()
                : userType.equalsIgnoreCase("mentor") ? "MENT-" + prefs.getUserId() : "");
        // Read when the view is built, so session or course must be set by then; if the object is
        // null, the value is empty.
        String productInfo = isSession || isGroupSession ? (session == null ? "" : session.getName())
                : (course == null ? "" : course.getCourseName());
        mPaymentParams.setKey(MERCHANT_KEY);
        mPaymentParams.setFirstName(prefs.getFullName());
        mPaymentParams.setEmail(prefs.getEmail());
        mPaymentParams.setPhone(prefs.getPhone());
        // The success and failure return addresses; the notify address below reuses the success
        // one.
        mPaymentParams.setSurl("https://payuresponse.firebaseapp.com/success");
        mPaymentParams.setFurl("https://payuresponse.firebaseapp.com/failure");
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        mPaymentParams.setAmount(totalPrice);
        mPaymentParams.setProductInfo(productInfo);
        mPaymentParams.setUdf1("");
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");
        mPaymentParams.setUserCredentials(userCredentials);
        // These repeat the values set on mPaymentParams; if a value changes in one place and not
        // the other, the hash covers different data from what is sent to PayU.
        checksumMap.put("key", MERCHANT_KEY);
        checksumMap.put("firstname", prefs.getFullName());
        checksumMap.put("email", prefs.getEmail());
        checksumMap.put("amount", totalPrice);
        checksumMap.put("productinfo", productInfo);
        for (String udf : new String[]{"udf1", "udf2", "udf3", "udf4", "udf5"}) {
            checksumMap.put(udf, "");
        }
        checksumMap.put("var1", userCredentials);
        checksumMap.put("command", "payment_related_details_for_mobile_sdk");
        payuConfig.setEnvironment(0);
        // Once the server returns the hash, the details request for the stored cards and banks is
        // built with the same key, command and credentials.
        viewModel.getOtherPayUHashes(checksumMap, progress(null), hash -> {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(MERCHANT_KEY);
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(userCredentials);
            merchantWebService.setHash(hash);
            PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
            // A code other than 0 means no request is made, so the saved cards stay empty and the
            // bank list stays empty; pay(1) then reports please_select_bank.
            if (postData.getCode() == 0) {
                payuConfig.setData(postData.getResult());
                // This fragment is the listener, so the answer comes back in
                // onPaymentRelatedDetailsResponse.
                new GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            }
        });
    }

    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        // A missing answer leaves both lists as they were.
        if (payuResponse == null || binding == null) {
            return;
        }
        // A null card list keeps the previous cards. Each card brand serves as both the bank label
        // and the key for the issuer image.
        if (payuResponse.getStoredCards() != null) {
            savedCards.clear();
            for (StoredCard storedCard : payuResponse.getStoredCards()) {
                SavedCard savedCard = new SavedCard();
                savedCard.setStoredCard(storedCard);
                savedCard.setIssuingBank(storedCard.getCardBrand());
                savedCard.setCardImg(CommonUtils.getIssuerImage(storedCard.getCardBrand()));
                savedCards.add(savedCard);
            }
            savedCardsAdapter.notifyDataSetChanged();
        }
        // Recomputed on every answer: with no cards, the "no cards" title shows and layoutOrCard
        // is hidden.
        binding.txtTitleSavedCards.setVisibility(savedCards.isEmpty() ? View.VISIBLE : View.GONE);
        binding.layoutOrCard.setVisibility(savedCards.isEmpty() ? View.GONE : View.VISIBLE);
        if (payuResponse.getNetBanks() != null) {
            netBankingList.clear();
            for (PaymentDetails paymentDetails : payuResponse.getNetBanks()) {
                // The bank code becomes the RowItem code, which updatePaymentParams later sends as
                // the bank code.
                netBankingList.add(new RowItem(paymentDetails.getBankName(), paymentDetails.getBankCode()));
            }
            netBankingSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the chosen way to pay, saves a new Paytm number or UPI id when asked, then gets the
     * transaction id for this order and the payment hash from the server and opens PayU's
     * payment screen.
     */
    private void pay(int tab) {
        // A selected saved Paytm number or UPI id takes precedence over anything typed into the
        // matching field.
        SavedCard card = savedCardsAdapter.getSelectedCard();
        RowItem savedPaytm = savedPaytmAdapter.getSelectedCard();
        RowItem savedUpi = savedUPIsAdapter.getSelectedCard();
        String paytmNumber = savedPaytm != null ? savedPaytm.getName() : binding.edtPaytmNo.getText().toString().trim();
        String upiId = savedUpi != null ? savedUpi.getName() : binding.edtUPIId.getText().toString().trim();
        // 0 means no error; otherwise it holds a string resource id, and the first check in the
        // chain that fails is the one shown.
        int error = 0;
        // With a saved card selected, only its CVV is checked and the typed card fields are
        // ignored; a CVV of "12" gives please_enter_cvv.
        if (tab == 0 && card != null) {
            error = card.getCvv().length() < 3 ? R.string.please_enter_cvv : 0;
        } else if (tab == 0 && !Boolean.TRUE.equals(payuUtils.validateCardNumber(binding.edtCardNumber.getText().toString().replace(" ", "")))) {
            error = R.string.please_enter_valid_card_number;
        } else if (tab == 0 && binding.edtCardholderName.getText().toString().trim().isEmpty()) {
            error = R.string.please_enter_name_on_card;
        } else if (tab == 0 && binding.edtCVV.getText().toString().trim().length() < 3) {
            error = R.string.please_enter_cvv;
        } else if (tab == 1 && netBankingList.isEmpty()) {
            error = R.string.please_select_bank;
        } else if (tab == 2 && paytmNumber.isEmpty()) {
            error = R.string.please_enter_paytm_number;
        } else if (tab == 3 && upiId.isEmpty()) {
            error = R.string.please_enter_upi_id;
        }
        if (error != 0) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            return;
        }
        // A method is saved only when it was typed rather than chosen from the saved list and its
        // box is ticked. The save request is not awaited before the payment continues.
        if (tab == 2 && savedPaytm == null && binding.cbSavePaytm.isChecked()) {
            viewModel.savePaymentMethod(paytmNumber, false, progress(null));
        } else if (tab == 3 && savedUpi == null && binding.cbSaveUpi.isChecked()) {
            viewModel.savePaymentMethod(upiId, true, progress(null));
        }
        // The params are filled before the server calls, so the activity receives them together
        // with the transaction id and the hash.
        String paymentType = updatePaymentParams(tab, card, paytmNumber, upiId);
        // Each step runs inside the callback of the step before: transaction id, then hash, then
        // PayU's activity.
        viewModel.getPayUTransactionId(orderDetails(), progress(null), transactionId -> {
            mPaymentParams.setTxnId(transactionId);
            // Overwritten on every attempt, so the hash always covers the current transaction id.
            checksumMap.put("txnid", transactionId);
            viewModel.getPayUHash(checksumMap, progress(null), hash -> {
                payuHashes.setPaymentHash(hash);
                mPaymentParams.setHash(hash);
                Intent intent = new Intent(getActivity(), PayUBaseActivity.class);
                intent.putExtra(PayuConstants.PAYU_CONFIG, payuConfig);
                intent.putExtra(PayuConstants.PAYMENT_PARAMS, mPaymentParams);
                intent.putExtra(PayuConstants.PAYU_HASHES, payuHashes);
                intent.putExtra("PaymentType", paymentType);
                startActivityForResult(intent, PayuConstants.PAYU_REQUEST_CODE);
            });
        });
    }

    /** Fills the params of the chosen way to pay, clears the others, and returns PayU's type. */
    private String updatePaymentParams(int tab, SavedCard card, String paytmNumber, String upiId) {
        // Every method field is cleared first, so a retry on another tab carries none of the
        // previous tab's details. The phone is reset because the Paytm case overwrites it.
        mPaymentParams.setCardNumber(null);
        mPaymentParams.setCardToken(null);
        mPaymentParams.setNameOnCard(null);
        mPaymentParams.setCardName(null);
        mPaymentParams.setExpiryMonth(null);
        mPaymentParams.setExpiryYear(null);
        mPaymentParams.setCvv(null);
        mPaymentParams.setStoreCard(0);
        mPaymentParams.setBankCode(null);
        mPaymentParams.setVpa(null);
        mPaymentParams.setPhone(prefs.getPhone());
        switch (tab) {
            case 0:
                // A new card is sent by its number. A saved card is sent by its token and its
                // stored details, with the CVV that was typed into the adapter.
                if (card == null) {
                    mPaymentParams.setCardNumber(binding.edtCardNumber.getText().toString().replace(" ", ""));
                    mPaymentParams.setNameOnCard(binding.edtCardholderName.getText().toString().trim());
                    mPaymentParams.setCardName(binding.edtCardholderName.getText().toString().trim());
                    mPaymentParams.setExpiryMonth(expiryMonthList.get(binding.spnMonth.getSelectedItemPosition()));
                    mPaymentParams.setExpiryYear(expiryYearList.get(binding.spnYear.getSelectedItemPosition()));
                    mPaymentParams.setCvv(binding.edtCVV.getText().toString().trim());
                    // 1 asks PayU to store the new card; a saved card always leaves this at 0.
                    mPaymentParams.setStoreCard(binding.cbSaveCard.isChecked() ? 1 : 0);
                } else {
                    mPaymentParams.setCardToken(card.getStoredCard().getCardToken());
                    mPaymentParams.setNameOnCard(card.getStoredCard().getNameOnCard());
                    mPaymentParams.setCardName(card.getStoredCard().getCardName());
                    mPaymentParams.setExpiryMonth(card.getStoredCard().getExpiryMonth());
                    mPaymentParams.setExpiryYear(card.getStoredCard().getExpiryYear());
                    mPaymentParams.setCvv(card.getCvv());
                }
                return PayuConstants.CC;
            case 1:
                // pay has already refused an empty bank list, so this position exists.
                mPaymentParams.setBankCode(netBankingList.get(binding.spnBanks.getSelectedItemPosition()).getCode());
                return PayuConstants.NB;
            case 2:
                // Paytm is sent as the bank code "PAYTM", with the Paytm number in place of the
                // profile phone.
                mPaymentParams.setBankCode("PAYTM");
                mPaymentParams.setPhone(paytmNumber);
                return PayuConstants.CASH;
            default:
                // Any tab other than 0, 1 or 2 is treated as UPI.
                mPaymentParams.setVpa(upiId);
                return PayuConstants.UPI;
        }
    }

    /** What the server needs to issue the transaction: the item, the ids bought and the GST details. */
    private HashMap<String, String> orderDetails() {
        // The ids are joined with commas: days with ids 5, 7 and 9 give "5,7,9", and an empty
        // selection gives "".
        StringBuilder buyData = new StringBuilder();
        if (isSession || isGroupSession) {
            for (SessionDay day : selectedDays) {
                buyData.append(buyData.length() == 0 ? "" : ",").append(day.getId());
            }
        } else {
            for (Modules module : selectedModules) {
                buyData.append(buyData.length() == 0 ? "" : ",").append(module.getId());
            }
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("prod_id", isSession || isGroupSession ? (session == null ? "" : session.getId()) : (course == null ? "" : course.getCourseId()));
        // isSession is checked first, so it wins if both flags are true.
        body.put("prod_type", isSession ? "session" : isGroupSession ? "group_session" : "course");
        body.put("buy_data", buyData.toString());
        body.put("amount", totalPrice);
        // Sent as the text "true" or "false".
        body.put("gst_available", String.valueOf(gstAvailable));
        body.put("company_name", companyName);
        body.put("registration_number", regNumber);
        body.put("state", state);
        return body;
    }

    /**
     * PayU's answer: a successful one is sent to the server, which records the purchase, and any
     * other is reported as failed. The thank-you screen shows what the server accepted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        if (requestCode != PayuConstants.PAYU_REQUEST_CODE) {
            return;
        }
        // A missing intent or a missing response extra both become "".
        String response = data == null || data.getStringExtra(PayuConstants.PAYU_RESPONSE) == null
                ? "" : data.getStringExtra(PayuConstants.PAYU_RESPONSE);
        // Any result other than RESULT_OK, including a cancel, marks the current transaction as
        // failed and shows the thank-you screen without waiting for that request.
        if (resultCode != Activity.RESULT_OK) {
            viewModel.markTransactionAsFailed(mPaymentParams.getTxnId(), false, progress(null));
            showResult(response);
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        // Each JSON field is copied in as a string. If parsing fails, the error is logged and the
        // body carries only request_from.
        try {
            JSONObject json = new JSONObject(response);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        body.put("request_from", "android");
        // Has its own handler instead of progress() because the outcome decides what is shown: a
        // server error shows an empty result, and success shows PayU's response.
        viewModel.updatePurchaseStatus(body, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
                showResult("");
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                showResult(response);
            }
        });
    }

    private void showResult(String paymentData) {
        // The thank-you screen gets the same flags and details so it can start this checkout
        // again.
        Fragment fragment = ThankYouFragment.newInstance(paymentData, isSession, isGroupSession, false);
        if (isSession) {
            ((ThankYouFragment) fragment).setSessionDetail(selectedDays, session, totalPrice, classroomPageCallback);
        } else if (isGroupSession) {
            ((ThankYouFragment) fragment).setGroupSessionDetail(selectedDays, session, totalPrice, classroomPageCallback);
        } else {
            ((ThankYouFragment) fragment).setCourseDetail(selectedModules, course, totalPrice, classroomPageCallback);
        }
        ((ThankYouFragment) fragment).setGSTDetail(gstAvailable, companyName, regNumber, state);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The cart under this screen goes too, so that the thank-you link returns to the course
        // or session page.
        int below = fragmentManager.getBackStackEntryCount() - 2;
        // For example, with 5 entries whose last two are the cart and this screen, below is 3; if
        // entry 3 is the cart, it is popped too. The pops are queued ahead of the add, so they run
        // first.
        if (below >= 0 && ViewCartFragment.class.getSimpleName().equals(fragmentManager.getBackStackEntryAt(below).getName())) {
            fragmentManager.popBackStack();
        }
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * onError only hides the dialog and drops the message; onSuccess also runs the given step, if
     * any.
     */
    private CustomProgressDialog.ProgressDialogHandler progress(Runnable onSuccess) {
        return new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }
        };
    }

    @Override
    public void onCardSelected(SavedCard selectedItem, int position) {
        // Computed before the clearing loop resets every flag, so tapping the selected card
        // deselects it.
        boolean select = !selectedItem.isSelected();
        for (SavedCard savedCard : savedCards) {
            savedCard.setSelected(false);
        }
        savedCardsAdapter.notifyDataSetChanged();
        savedCardsAdapter.updateCardSelection(select, position);
    }

    @Override
    public void onCardPayNowClicked(SavedCard selectedItem, int position) {
        // Always pays by card, whichever tab is open.
        pay(0);
    }

    @Override
    public void onCardCVVAdded(String cvv, int position) {
    }

    @Override
    public void onDeleteCard(SavedCard selectedItem, int position) {
    }

    @Override
    public void onSavedUPISelected(RowItem selectedItem, int position) {
        select(upiIdList, savedUPIsAdapter, selectedItem, position);
    }

    @Override
    public void onSavedPaytmSelected(RowItem selectedItem, int position) {
        select(paytmNumberList, savedPaytmAdapter, selectedItem, position);
    }

    @Override
    public void onEditUPI(RowItem selectedItem, int position) {
        edit(selectedItem, true);
    }

    @Override
    public void onEditPaytmNumber(RowItem selectedItem, int position) {
        edit(selectedItem, false);
    }

    @Override
    public void onDeleteUPIClicked(RowItem selectedItem, int position) {
        // The entry leaves the list at once, before the server is asked to delete it by its code.
        savedUPIsAdapter.removeItemAtPosition(position);
        viewModel.deleteSavedPaymentMethod(selectedItem.getCode(), true, progress(null));
    }

    @Override
    public void onDeletePaytmNumberClicked(RowItem selectedItem, int position) {
        savedPaytmAdapter.removeItemAtPosition(position);
        viewModel.deleteSavedPaymentMethod(selectedItem.getCode(), false, progress(null));
    }

    private void select(List<RowItem> list, SavedPaymentsAdapter adapter, RowItem selectedItem, int position) {
        // Uses the same toggle as onCardSelected: tapping the selected entry clears the selection.
        boolean select = !selectedItem.isSelected();
        for (RowItem rowItem : list) {
            rowItem.setSelected(false);
        }
        adapter.notifyDataSetChanged();
        adapter.updateCardSelection(select, position);
    }

    /** Edits a saved UPI id or Paytm number in a dialog, then fetches that list again. */
    private void edit(RowItem payment, boolean isUPI) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getString(R.string.update_payment_method));
        dialog.setDescription(getString(isUPI ? R.string.update_upi : R.string.update_paytm_number));
        dialog.setPositiveText(getString(R.string.update));
        dialog.setNegativeText(getString(R.string.cancel));
        dialog.showEditText(true);
        dialog.setEditTextDescription(payment.getName());
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // An empty value after trimming keeps the dialog open and sends nothing.
                String value = dialog.getEditTextDescription().trim();
                if (!value.isEmpty()) {
                    dialog.dismiss();
                    // After a successful edit, that list's tab is opened again, which fetches the
                    // updated list.
                    viewModel.editPaymentMethod(payment.getCode(), value, isUPI, progress(() -> handleLayoutToggle(isUPI ? 3 : 2)));
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
