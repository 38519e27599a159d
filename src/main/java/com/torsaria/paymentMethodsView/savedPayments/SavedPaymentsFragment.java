/*
 * Runs the saved-payments screen on top of the PayU SDK: a card list, a net-banking spinner, and
 * saved Paytm numbers and UPI ids, each in its own section. When the network is up, onCreateView
 * sets up views, tab clicks and PayU parameters. initPayU starts a chain of view-model hash
 * requests that fill payuHashes one command at a time. The last step asks PayU for payment-related
 * details, and onPaymentRelatedDetailsResponse turns them into the card list and bank list. Paytm
 * and UPI entries arrive through LiveData observers whenever their tab is opened, and are edited
 * or deleted through the view model. The adapters share the field lists by reference, so every
 * update changes those lists in place and then notifies the adapter.
 */
package com.torsaria.paymentMethodsView.savedPayments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.databinding.FragmentPaymentMethodsBinding;
import com.torsaria.paymentMethodsView.CheckoutViewModel;
import com.torsaria.paymentMethodsView.SavedCard;
import com.torsaria.paymentMethodsView.checkoutView.SavedCardsAdapter;
import com.torsaria.paymentMethodsView.checkoutView.SavedPaymentsAdapter;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Interfaces.DeleteCardApiListener;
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
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.DeleteCardTask;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Receives PayU payment-detail responses as PaymentRelatedDetailsListener and taps on card, Paytm
 * and UPI rows as SavedCardsAdapter.SavedCardsListener; each callback works on the shared lists
 * below.
 */
public class SavedPaymentsFragment extends Fragment implements PaymentRelatedDetailsListener, SavedCardsAdapter.SavedCardsListener {

    private String TAG = getClass().getSimpleName();
    FragmentPaymentMethodsBinding binding;
    private PayuConfig payuConfig;
    private PaymentParams mPaymentParams;
    private PayuUtils payuUtils;
    private String userCredentials;
    /**
     * Holds the same name/value pairs that are set on mPaymentParams, plus var1 and command, and
     * is passed whole to every hash request; each call of getOtherHashesFromServer overwrites
     * command.
     */
    HashMap<String, String> checksumMap = new HashMap<>();
    private PayUChecksum checksum;
    private SharedPrefsHandler prefs;
    private CheckoutViewModel viewModel;
    /**
     * These lists are the ones handed to the adapters at construction, so they must be cleared and
     * refilled rather than reassigned, or the adapters would keep showing the old lists.
     */
    private List<SavedCard> savedCards = new ArrayList<>();
    private List<RowItem> paytmNumberList = new ArrayList<>();
    private List<RowItem> upiIdList = new ArrayList<>();
    private List<RowItem> netBankingList = new ArrayList<>();
    private List<String> expiryMonthList = new ArrayList<>();
    private List<String> expiryYearList = new ArrayList<>();
    private SavedCardsAdapter savedCardsAdapter;
    private SavedPaymentsAdapter savedPaytmAdapter;
    private SavedPaymentsAdapter savedUPIsAdapter;
    private SpinnerRowItemDropdownAdapter netBankingSpinnerAdapter;
    private SpinnerStringDropdownAdapter expiryMonthSpinner;
    private SpinnerStringDropdownAdapter expiryYearSpinner;
    /**
     * Last issuer PayU found for the typed card number; it picks the card icon.
     */
    private String issuer = "";
    /**
     * Separator inserted between four-digit groups of the typed card number.
     */
    private final char space = ' ';
    /**
     * Filled step by step by the hash chain; the hashes that delete cards and fetch payment
     * details read from it, so those calls need the chain to have finished.
     */
    private PayuHashes payuHashes = new PayuHashes();
    /**
     * Used as the amount both in the payment params and in the checksum map.
     */
    private String testAmount = "100";

    public static Fragment newInstance() {
        return new SavedPaymentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding with this fragment as lifecycle owner, so LiveData bound in the layout updates
        // with it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_methods, container, false);
        binding.setLifecycleOwner(this);
        // Without a network nothing is wired up: no adapters, listeners or PayU setup. The user
        // gets a toast and the bare inflated layout.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // Order matters: initView builds the adapters and SharedPrefsHandler that initPayU
            // reads, and initPayU creates the payuUtils that the card-number watcher needs.
            initView();
            setClickListener();
            initPayU();
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return binding.getRoot();
    }

    private void initView() {
        // Hides the add-new and title sections and sets the "no cards" text up front.
        // getPayUSavedPayments later shows or hides the title from the real card count.
        binding.layoutSearchBar.setTitle(getString(R.string.saved_payment));
        binding.layoutAddNewCard.setVisibility(View.GONE);
        binding.txtTitleSavedCards.setVisibility(View.GONE);
        binding.layoutNetBankingTitle.setVisibility(View.GONE);
        binding.layoutPaytmTitle.setVisibility(View.GONE);
        binding.layoutUPITitle.setVisibility(View.GONE);
        binding.layoutNetBanking.setVisibility(View.GONE);
        binding.layoutAddNewPaytm.setVisibility(View.GONE);
        binding.layoutAddNewUPI.setVisibility(View.GONE);
        binding.txtTitleSavedCards.setText(getResources().getString(R.string.no_cards_available));
        prefs = new SharedPrefsHandler(getActivity());
        // The view model must exist before setObserver registers on its LiveData.
        viewModel = ViewModelProviders.of(this).get(CheckoutViewModel.class);
        // Starts on the cards section. Tab 0 does not trigger a fetch.
        handleLayoutToggle(0);
        // Observers are registered before the Paytm and UPI adapters are created. LiveData
        // delivers values only once the view lifecycle is started, which comes after onCreateView,
        // so the adapters exist by then.
        setObserver();
        initCardsRecyclerView();
        initPaytmRecyclerView();
        initUPIRecyclerView();
        settingNetBankingAdapter();
    }

    private void initCardsRecyclerView() {
        binding.rvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        // Item animations are off, so the full notifyDataSetChanged refreshes used here redraw at
        // once.
        binding.rvCards.setItemAnimator(null);
        binding.rvCards.setNestedScrollingEnabled(false);
        savedCardsAdapter = new SavedCardsAdapter(getContext(), savedCards, true, this);
        binding.rvCards.setAdapter(savedCardsAdapter);
        setCardExpirySpinner();
        binding.edtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Backspace handling: when a deletion leaves a space as the last character at a
                // length divisible by five, that space is removed too. Example: deleting the 5
                // from "1234 5" leaves "1234 " (length 5), which becomes "1234".
                if (editable.length() > 0 && editable.length() % 5 == 0) {
                    final char c = editable.charAt(editable.length() - 1);
                    if (space == c) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                }
                // Grouping: when a fifth, tenth or fifteenth character is a digit, a space goes in
                // before it. Example: typing 5 after "1234" gives "12345" (length 5, one group),
                // which becomes "1234 5". Changing the Editable calls this watcher again, and that
                // second pass finds length 6 and does nothing.
                if (editable.length() > 0 && (editable.length() % 5 == 0)) {
                    final char c = editable.charAt(editable.length() - 1);
                    // The limit of three space-split parts stops grouping after three spaces.
                    // "1234 5678 9012 3456" plus a digit is length 20 with four parts, so no space
                    // is added.
                    if (Character.isDigit(c) && TextUtils.split(editable.toString(), String.valueOf(space)).length <= 3) {
                        editable.insert(editable.length() - 1, String.valueOf(space));
                    }
                }
                // Spaces are stripped before PayU's issuer lookup, so only digits are matched.
                issuer = payuUtils.getIssuer(editable.toString().replace(" ", ""));
                // A null or one-character issuer falls back to the generic card icon.
                if (issuer != null && issuer.length() > 1) {
                    binding.ivCard.setImageResource(CommonUtils.getIssuerImage(issuer));
                } else {
                    binding.ivCard.setImageResource(R.drawable.icon_card);
                }
                // Typing a new number clears every saved card's selection, so the typed card and a
                // saved card are never both marked.
                updateCardSelection(false);
            }
        });

    }

    private void initPaytmRecyclerView() {
        binding.rvPaytm.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvPaytm.setItemAnimator(null);
        binding.rvPaytm.setNestedScrollingEnabled(false);
        // The Paytm and UPI adapters differ only in the first boolean: false here, true for UPI.
        savedPaytmAdapter = new SavedPaymentsAdapter(getContext(), paytmNumberList, false, true, this);
        binding.rvPaytm.setAdapter(savedPaytmAdapter);
    }

    private void initUPIRecyclerView() {
        binding.rvUpi.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvUpi.setItemAnimator(null);
        binding.rvUpi.setNestedScrollingEnabled(false);
        savedUPIsAdapter = new SavedPaymentsAdapter(getContext(), upiIdList, true, true, this);
        binding.rvUpi.setAdapter(savedUPIsAdapter);
    }

    private void initPayU() {
        payuUtils = new PayuUtils();
        Payu.setInstance(getActivity());
        // Builds "<merchant key>:<prefix><user id>" from the stored user type, compared without
        // case. For example, type "Parent" with id 42 gives "...:PARE-42". Any type other than
        // student, parent or mentor gives an empty suffix, leaving just the key and colon.
        userCredentials = "YOUR_MERCHANT_KEY" + ":" + (prefs.getUserType().equalsIgnoreCase("student") ?
                "STUD-" + prefs.getUserId() : (prefs.getUserType().equalsIgnoreCase("parent") ?
                "PARE-" + prefs.getUserId() : (prefs.getUserType().equalsIgnoreCase("mentor") ?
                        "MENT-" + prefs.getUserId() : "")));
        // Each PaymentParams setter below is paired with a checksum map entry of the same value,
        // so the hash requests see exactly what will be sent to PayU.
        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey("YOUR_MERCHANT_KEY");
        checksumMap.put("key", "YOUR_MERCHANT_KEY");

        mPaymentParams.setFirstName(prefs.getFullName());
        checksumMap.put("firstname", prefs.getFullName());

        mPaymentParams.setEmail(prefs.getEmail());
        checksumMap.put("email", prefs.getEmail());

        mPaymentParams.setPhone(prefs.getPhone());
        checksumMap.put("phone", prefs.getPhone());

        mPaymentParams.setSurl("https://payuresponse.firebaseapp.com/success");
        checksumMap.put("surl", "https://payuresponse.firebaseapp.com/success");

        mPaymentParams.setFurl("https://payuresponse.firebaseapp.com/failure");
        checksumMap.put("furl", "https://payuresponse.firebaseapp.com/failure");

        // notifyurl reuses the success URL in both the params and the map.
        mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
        checksumMap.put("notifyurl", "https://payuresponse.firebaseapp.com/success");

        // A failure inside this block is only logged. Fields after the failing setter stay unset
        // in both the params and the map, and setup goes on to set credentials.
        try {
            mPaymentParams.setAmount(testAmount);
            checksumMap.put("amount", testAmount);

            mPaymentParams.setProductInfo("Saved Payments");
            checksumMap.put("productinfo", "Saved Payments");

            mPaymentParams.setUdf1("");
            checksumMap.put("udf1", "");

            mPaymentParams.setUdf2("");
            checksumMap.put("udf2", "");

            mPaymentParams.setUdf3("");
            checksumMap.put("udf3", "");

            // udf4 is "no" while udf1–udf3 and udf5 are empty. Both sides must agree for the
            // checksum.
            mPaymentParams.setUdf4("no");
            checksumMap.put("udf4", "no");

            checksumMap.put("udf5", "");
            mPaymentParams.setUdf5("");

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        mPaymentParams.setUserCredentials(userCredentials);
        checksumMap.put("usercredentials", userCredentials);
        // The config built here carries the post data for later SDK tasks. deleteCard and
        // getPayUSavedCards overwrite its data each time.
        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(0);
        // The progress dialog shown here stays up through the whole hash chain. An error callback
        // or the last step of getOtherHashesFromServer hides it.
        CommonUtils.showProgressDialog(getActivity());
        // The chain starts at payment_related_details_for_mobile_sdk. The separate payment hash
        // from getHashFromServer is not part of this start.
        getOtherHashesFromServer("payment_related_details_for_mobile_sdk");
    }

    private void setClickListener() {
        // Tab indices here must match the cases in handleLayoutToggle and updatePaymentParams: 0
        // cards, 1 net banking, 2 Paytm, 3 UPI.
        binding.txtSavedCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLayoutToggle(0);
            }
        });
        binding.txtNetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLayoutToggle(1);
            }
        });
        binding.txtPaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLayoutToggle(2);
            }
        });
        binding.txtUPI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLayoutToggle(3);
            }
        });
    }

    private void setObserver() {
        // A null list is ignored. Otherwise the contents are copied into the list the adapter
        // already holds, so the adapter sees the change after notify.
        viewModel.paytmLiveData.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> rowItems) {
                if (rowItems != null) {
                    paytmNumberList.clear();
                    paytmNumberList.addAll(rowItems);
                    savedPaytmAdapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.upiLiveData.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> rowItems) {
                if (rowItems != null) {
                    upiIdList.clear();
                    upiIdList.addAll(rowItems);
                    savedUPIsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the UPI ids when isUPI is true, else the Paytm numbers. Results come back through
     * the LiveData observers, not through this handler, which only shows and hides progress.
     */
    private void getSavedPaymentMethods(boolean isUPI) {
        if (isUPI) {
            viewModel.getSaveUpiIds(new CustomProgressDialog.ProgressDialogHandler() {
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
                }
            });
        } else {
            viewModel.getSavedPaytmNumbers(new CustomProgressDialog.ProgressDialogHandler() {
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
                }
            });
        }
    }

    /**
     * Results from launchSdkUI (request code 100) arrive here; the body takes no action on them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void setCardExpirySpinner() {
        expiryMonthList.clear();
        expiryYearList.clear();
        // The month and year lists come from resource arrays. updatePaymentParams indexes them by
        // spinner position, so each list's order must match its spinner's.
        expiryMonthList = Arrays.asList(getResources().getStringArray(R.array.card_month));
        expiryYearList = Arrays.asList(getResources().getStringArray(R.array.card_year));
        expiryMonthSpinner = new SpinnerStringDropdownAdapter(getActivity(),
                R.layout.item_register_country_state, expiryMonthList);
        binding.spnMonth.setAdapter(expiryMonthSpinner);
        binding.spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        expiryYearSpinner = new SpinnerStringDropdownAdapter(getActivity(),
                R.layout.item_register_country_state, expiryYearList);
        binding.spnYear.setAdapter(expiryYearSpinner);
        binding.spnYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Gets the payment hash for the current checksum map, stores it, then starts the same hash
     * chain as initPayU from its first command. Only onError hides progress here; on success the
     * chain takes over.
     */
    private void getHashFromServer() {
        viewModel.getPayUHash(checksumMap, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {

            }
        }, new CheckoutViewModel.PayUHashListener() {
            @Override
            public void onPayuHashReceived(String hash) {
                payuHashes.setPaymentHash(hash);
                getOtherHashesFromServer("payment_related_details_for_mobile_sdk");
            }
        });
    }

    /**
     * command is captured by the callback, so each response knows which PayuHashes field it fills.
     * Seven requests run one after another: payment-related details, VAS, merchant ibibo codes,
     * get, save, delete and edit user card. After the edit-card hash, progress is hidden and
     * getPayUSavedCards runs.
     */
    private void getOtherHashesFromServer(final String command) {
        // var1 is always the user credentials, and command is rewritten on every call, because the
        // map is shared across the chain.
        checksumMap.put("var1", userCredentials);
        checksumMap.put("command", command);
        viewModel.getOtherPayUHashes(checksumMap, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {
                // An error ends the chain where it is. The later hashes stay unset and the saved
                // cards are not fetched.
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {

            }
        }, new CheckoutViewModel.PayUHashListener() {
            @Override
            public void onPayuHashReceived(String hash) {
                // Each hash received triggers the request for the next command in the chain
                if (command.equalsIgnoreCase("payment_related_details_for_mobile_sdk")) {
                    payuHashes.setPaymentRelatedDetailsForMobileSdkHash(hash);
                    getOtherHashesFromServer("vas_for_mobile_sdk");
                } else if (command.equalsIgnoreCase("vas_for_mobile_sdk")) {
                    payuHashes.setVasForMobileSdkHash(hash);
                    getOtherHashesFromServer("get_merchant_ibibo_codes");
                } else if (command.equalsIgnoreCase("get_merchant_ibibo_codes")) {
                    payuHashes.setMerchantIbiboCodesHash(hash);
                    getOtherHashesFromServer("get_user_cards");
                } else if (command.equalsIgnoreCase("get_user_cards")) {
                    payuHashes.setStoredCardsHash(hash);
                    getOtherHashesFromServer("save_user_card");
                } else if (command.equalsIgnoreCase("save_user_card")) {
                    payuHashes.setSaveCardHash(hash);
                    getOtherHashesFromServer("delete_user_card");
                } else if (command.equalsIgnoreCase("delete_user_card")) {
                    payuHashes.setDeleteCardHash(hash);
                    getOtherHashesFromServer("edit_user_card");
                } else if (command.equalsIgnoreCase("edit_user_card")) {
                    payuHashes.setEditCardHash(hash);
                    CommonUtils.hideProgressDialog();
                    getPayUSavedCards(payuHashes);
                } else {
                    CommonUtils.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Starts the PayU SDK activity with the current config, params, hashes and a payment type
     * string; the result comes back to onActivityResult with request code 100.
     */
    private void launchSdkUI(PayuHashes payuHashes, String paymentType) {
        Intent intent = new Intent(getActivity(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        intent.putExtra("PaymentType", paymentType);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        getPayUSavedPayments(payuResponse);
    }

    /**
     * Shared by the details response and the delete-card response, so any PayU response carrying
     * stored cards or net banks rebuilds those lists. Progress is hidden first, and an exception
     * is only logged, which can leave a list partly rebuilt.
     */
    private void getPayUSavedPayments(PayuResponse payuResponse) {
        try {
            CommonUtils.hideProgressDialog();
            if (payuResponse != null) {
                //get stored cards from payu
                if (payuResponse.getStoredCards() != null) {
                    // The list is cleared only when stored cards are present. A response with null
                    // cards leaves the old list in place and just shows the "no cards" text.
                    savedCards.clear();
                    for (StoredCard storedCard : payuResponse.getStoredCards()) {
                        SavedCard savedCard = new SavedCard();
                        savedCard.setStoredCard(storedCard);
                        savedCard.setIssuingBank(storedCard.getCardBrand());
                        // Icons come from the brand string through the local getIssuerImage, not
                        // from the typed-number lookup.
                        savedCard.setCardImg(getIssuerImage(storedCard.getCardBrand()));
                        savedCards.add(savedCard);
                    }
                    savedCardsAdapter.notifyDataSetChanged();
                    // When cards exist, the "or" divider between saved cards and new entry is
                    // shown. When the list is empty, the "no cards" text takes its place.
                    if (savedCards.size() > 0) {
                        binding.txtTitleSavedCards.setVisibility(View.GONE);
                        binding.layoutOrCard.setVisibility(View.VISIBLE);
                    } else {
                        binding.txtTitleSavedCards.setVisibility(View.VISIBLE);
                        binding.txtTitleSavedCards.setText(getResources().getString(R.string.no_cards_available));
                    }
                    LogUtil.d("Saved cards list: " + savedCards.size());
                } else {
                    binding.txtTitleSavedCards.setVisibility(View.VISIBLE);
                    binding.txtTitleSavedCards.setText(getResources().getString(R.string.no_cards_available));
                }
                //set netbanking options
                if (payuResponse.getNetBanks() != null) {
                    // Each bank becomes a RowItem of display name and bank code.
                    // updatePaymentParams later reads the code by spinner position.
                    netBankingList.clear();
                    for (PaymentDetails paymentDetails : payuResponse.getNetBanks()) {
                        netBankingList.add(new RowItem(paymentDetails.getBankName(), paymentDetails.getBankCode()));
                    }
                    netBankingSpinnerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Fetches stored cards and net banks. It needs the details hash from the chain and does
     * nothing if params, hashes or config are null.
     */
    private void getPayUSavedCards(PayuHashes payuHashes) {
        if (mPaymentParams != null && payuHashes != null && payuConfig != null) {
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(mPaymentParams.getKey());
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            // Null credentials fall back to "default" as var1.
            merchantWebService.setVar1(mPaymentParams.getUserCredentials() == null ? "default" : mPaymentParams.getUserCredentials());
            merchantWebService.setHash(payuHashes.getPaymentRelatedDetailsForMobileSdkHash());

            PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
            // Code 0 means PayU built the post data, and the result string is the body to send.
            // Any other code makes the result an error message, which is toasted.
            if (postData.getCode() == 0) {
                payuConfig.setData(postData.getResult());
                CommonUtils.showProgressDialog(getActivity());
                // The response returns through onPaymentRelatedDetailsResponse, since this
                // fragment is the listener.
                new GetPaymentRelatedDetailsTask(this).execute(payuConfig);
            } else {
                Toast.makeText(getActivity(), postData.getResult(), Toast.LENGTH_LONG).show();
                CommonUtils.hideProgressDialog();
            }
        }
    }

    private void settingNetBankingAdapter() {
        netBankingSpinnerAdapter = new SpinnerRowItemDropdownAdapter(getActivity(),
                R.layout.item_register_country_state, netBankingList);
        binding.spnBanks.setAdapter(netBankingSpinnerAdapter);
        // The selection listener is attached from a Runnable posted to the spinner, so it runs on
        // the UI thread after view creation rather than during it.
        binding.spnBanks.post(new Runnable() {
            @Override
            public void run() {
                binding.spnBanks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        RowItem status = (RowItem) adapterView.getSelectedItem();
                        status.getName().trim().length();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });
    }

    /**
     * Needs initPayU to have run (for mPaymentParams) and the chain to have reached
     * delete_user_card (for the delete hash). The card is identified by its token in var2.
     */
    private void deleteCard(StoredCard storedCard) {
        CommonUtils.showProgressDialog(getActivity());
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(mPaymentParams.getKey());
        merchantWebService.setCommand("delete_user_card");
        merchantWebService.setVar1(mPaymentParams.getUserCredentials());
        merchantWebService.setVar2(storedCard.getCardToken());
        merchantWebService.setHash(payuHashes.getDeleteCardHash());

        PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
        if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            payuConfig.setEnvironment(payuConfig.getEnvironment());
            new DeleteCardTask(new DeleteCardApiListener() {
                @Override
                public void onDeleteCardApiResponse(PayuResponse payuResponse) {
                    getPayUSavedPayments(payuResponse);
                }
            }).execute(payuConfig);
        } else {
            // Post-data failure hides progress and toasts PayU's message. The caller has already
            // removed the card from the adapter.
            CommonUtils.hideProgressDialog();
            Toast.makeText(getActivity(), postData.getResult(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills mPaymentParams for the method at tab index pos and clears the fields of the other
     * methods, so values from a tab visited earlier are not sent along.
     */
    private void updatePaymentParams(int pos) {
        switch (pos) {
            case 0:
                SavedCard savedCard = savedCardsAdapter.getSelectedCard();
                // With no saved card selected, the typed entry is used. Spaces and dashes are
                // stripped from the number, so "1234 5678-9012" becomes "123456789012". Store-card
                // is 1 when the checkbox is ticked, else 0.
                if (savedCard == null) {
                    mPaymentParams.setCardNumber(binding.edtCardNumber.getText().toString().trim().replace(" ", "").replace("-", ""));
                    mPaymentParams.setNameOnCard(binding.edtCardholderName.getText().toString().trim());
                    mPaymentParams.setExpiryMonth(expiryMonthList.get(binding.spnMonth.getSelectedItemPosition()));
                    mPaymentParams.setExpiryYear(expiryYearList.get(binding.spnYear.getSelectedItemPosition()));
                    mPaymentParams.setCvv(binding.edtCVV.getText().toString().trim());
                    mPaymentParams.setCardName(binding.edtCardholderName.getText().toString().trim());
                    mPaymentParams.setStoreCard(binding.cbSaveCard.isChecked() ? 1 : 0);
                } else {
                    // A selected saved card pays by its token and its stored name and expiry.
                    mPaymentParams.setCardToken(savedCard.getStoredCard().getCardToken());
                    mPaymentParams.setNameOnCard(savedCard.getStoredCard().getNameOnCard());
                    mPaymentParams.setCardName(savedCard.getStoredCard().getCardName());
                    mPaymentParams.setExpiryMonth(savedCard.getStoredCard().getExpiryMonth());
                    mPaymentParams.setExpiryYear(savedCard.getStoredCard().getExpiryYear());
                }
                mPaymentParams.setBankCode(null);
                mPaymentParams.setPhone(null);
                mPaymentParams.setVpa(null);
                break;
            case 1:
                mPaymentParams.setCardNumber(null);
                mPaymentParams.setNameOnCard(null);
                mPaymentParams.setExpiryMonth(null);
                mPaymentParams.setExpiryYear(null);
                mPaymentParams.setCvv(null);
                mPaymentParams.setCardName(null);
                mPaymentParams.setStoreCard(0);
                // Needs the bank list loaded, because the spinner's selected position is used
                // directly as an index into netBankingList.
                mPaymentParams.setBankCode(netBankingList.get(binding.spnBanks.getSelectedItemPosition()).getCode());
                mPaymentParams.setPhone(null);
                mPaymentParams.setVpa(null);
                break;
            case 2:
                mPaymentParams.setCardNumber(null);
                mPaymentParams.setNameOnCard(null);
                mPaymentParams.setExpiryMonth(null);
                mPaymentParams.setExpiryYear(null);
                mPaymentParams.setCvv(null);
                mPaymentParams.setCardName(null);
                mPaymentParams.setStoreCard(0);
                // Paytm goes as bank code "PAYTM" with the phone field carrying the number: the
                // selected saved one, or else the typed one.
                mPaymentParams.setBankCode("PAYTM");
                RowItem savedPaytmNo = savedPaytmAdapter.getSelectedCard();
                if (savedPaytmNo == null) {
                    mPaymentParams.setPhone(binding.edtPaytmNo.getText().toString().trim());
                } else {
                    mPaymentParams.setPhone(savedPaytmNo.getName());
                }
                mPaymentParams.setVpa(null);
                break;
            case 3:
                mPaymentParams.setCardNumber(null);
                mPaymentParams.setNameOnCard(null);
                mPaymentParams.setExpiryMonth(null);
                mPaymentParams.setExpiryYear(null);
                mPaymentParams.setCvv(null);
                mPaymentParams.setCardName(null);
                mPaymentParams.setStoreCard(0);
                mPaymentParams.setBankCode(null);
                mPaymentParams.setPhone(null);
                RowItem savedVPA = savedUPIsAdapter.getSelectedCard();
                if (savedVPA == null) {
                    // The typed UPI id is used untrimmed, unlike the Paytm number.
                    mPaymentParams.setVpa(binding.edtUPIId.getText().toString());
                } else {
                    mPaymentParams.setVpa(savedVPA.getName());
                }
                break;
        }

    }

    /**
     * Shows exactly one of the four sections. Paytm and UPI also re-fetch their saved lists every
     * time their tab is opened.
     */
    private void handleLayoutToggle(int pos) {
        switch (pos) {
            case 0:
                binding.layoutSavedCards.setVisibility(View.VISIBLE);
                binding.layoutNetBanking.setVisibility(View.GONE);
                binding.layoutPaytm.setVisibility(View.GONE);
                binding.layoutUPI.setVisibility(View.GONE);
                break;
            case 1:
                binding.layoutSavedCards.setVisibility(View.GONE);
                binding.layoutNetBanking.setVisibility(View.VISIBLE);
                binding.layoutPaytm.setVisibility(View.GONE);
                binding.layoutUPI.setVisibility(View.GONE);
                break;
            case 2:
                binding.layoutSavedCards.setVisibility(View.GONE);
                binding.layoutNetBanking.setVisibility(View.GONE);
                binding.layoutPaytm.setVisibility(View.VISIBLE);
                binding.layoutUPI.setVisibility(View.GONE);
                getSavedPaymentMethods(false);
                break;
            case 3:
                binding.layoutSavedCards.setVisibility(View.GONE);
                binding.layoutNetBanking.setVisibility(View.GONE);
                binding.layoutPaytm.setVisibility(View.GONE);
                binding.layoutUPI.setVisibility(View.VISIBLE);
                getSavedPaymentMethods(true);
                break;
        }
    }

    /**
     * Maps a PayU card brand string to a drawable. Both SDK branches map the same names, and any
     * unlisted brand returns 0.
     */
    private int getIssuerImage(String issuer) {
        if (Build.VERSION.SDK_INT < 21) {
            switch (issuer) {
                case "VISA":
                    return R.drawable.logo_visa;
                case "MAESTRO":
                    return R.drawable.mas_icon;
                case "MASTERCARD":
                    return R.drawable.mc_icon;
                case "AMEX":
                    return R.drawable.amex;
                case "DINR":
                    return R.drawable.diner;
                case "JCB":
                    return R.drawable.jcb;
                case "DISCOVER":
                    return R.drawable.discover;
                case "RUPAY":
                    return R.drawable.rupay;
                case "LASER":
                    return R.drawable.laser;
                case "SMAE":
                    return R.drawable.maestro;
            }
        } else {
            switch (issuer) {
                case "VISA":
                    return R.drawable.logo_visa;
                case "MAESTRO":
                    return R.drawable.mas_icon;
                case "MASTERCARD":
                    return R.drawable.mc_icon;
                case "AMEX":
                    return R.drawable.amex;
                case "DINR":
                    return R.drawable.diner;
                case "JCB":
                    return R.drawable.jcb;
                case "DISCOVER":
                    return R.drawable.discover;
                case "RUPAY":
                    return R.drawable.rupay;
                case "LASER":
                    return R.drawable.laser;
                case "SMAE":
                    return R.drawable.maestro;
            }
        }
        return 0;
    }

    //SaveCardsListener implementation..
    @Override
    public void onCardSelected(SavedCard savedCard, int position) {
        // Every card's flag is cleared first, then the adapter updates the tapped position, so an
        // earlier choice does not stay selected.
        updateCardSelection(false);
        savedCardsAdapter.updateCardSelection(!savedCard.isSelected(), position);
    }

    @Override
    public void onCardPayNowClicked(SavedCard savedCard, int position) {
    }

    @Override
    public void onDeleteCard(SavedCard savedCard, int position) {
        // The card is removed from the adapter at once, while the delete request runs in the
        // background. The refreshed list from the delete response replaces it later.
        if (savedCard.getStoredCard() != null) {
            deleteCard(savedCard.getStoredCard());
            savedCardsAdapter.removeItemAtPosition(position);
        }
        // When the last card is gone, both the "no cards" title and the "or" divider are hidden.
        if (savedCardsAdapter.getItemCount() == 0) {
            binding.txtTitleSavedCards.setVisibility(View.GONE);
            binding.layoutOrCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCardCVVAdded(String cvv, int position) {
    }

    @Override
    public void onSavedPaytmSelected(RowItem rowItem, int position) {
        // Same clear-then-select order as onCardSelected, applied to the Paytm list.
        updatePaytmSelection(false);
        savedPaytmAdapter.updateCardSelection(!rowItem.isSelected(), position);
    }

    @Override
    public void onEditPaytmNumber(RowItem rowItem, int position) {
        showActionAlert(rowItem, position, false);
    }

    @Override
    public void onDeletePaytmNumberClicked(RowItem rowItem, int position) {
        // The row is removed locally before the view-model delete is sent. The handler is empty,
        // so there is no progress dialog and no re-fetch afterwards.
        updatePaytmSelection(false);
        savedPaytmAdapter.removeItemAtPosition(position);
        viewModel.deleteSavedPaymentMethod(rowItem.getCode(), false, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void onSavedUPISelected(RowItem rowItem, int position) {
        // Same clear-then-select order as onCardSelected, applied to the UPI list.
        updateUPISelection(false);
        savedUPIsAdapter.updateCardSelection(!rowItem.isSelected(), position);
    }

    @Override
    public void onEditUPI(RowItem rowItem, int position) {
        showActionAlert(rowItem, position, true);
    }

    @Override
    public void onDeleteUPIClicked(RowItem rowItem, int position) {
        // UPI counterpart of onDeletePaytmNumberClicked, with the delete flagged as UPI.
        updateUPISelection(false);
        savedUPIsAdapter.removeItemAtPosition(position);
        viewModel.deleteSavedPaymentMethod(rowItem.getCode(), true, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Sets one flag on every card and redraws the list. The callers here always pass false to
     * clear selection.
     */
    private void updateCardSelection(boolean isSelected) {
        for (int index = 0; index < savedCards.size(); index++) {
            savedCards.get(index).setSelected(isSelected);
        }
        savedCardsAdapter.notifyDataSetChanged();
    }

    private void updatePaytmSelection(boolean isSelected) {
        for (int index = 0; index < paytmNumberList.size(); index++) {
            paytmNumberList.get(index).setSelected(isSelected);
        }
        savedPaytmAdapter.notifyDataSetChanged();
    }

    private void updateUPISelection(boolean isSelected) {
        for (int index = 0; index < upiIdList.size(); index++) {
            upiIdList.get(index).setSelected(isSelected);
        }
        savedUPIsAdapter.notifyDataSetChanged();
    }

    /**
     * Opens an edit dialog prefilled with the entry's current value. On confirm it sends the
     * entry's code and the new text to the view model, marked UPI or Paytm by isUPI.
     */
    private void showActionAlert(RowItem payment, int position, boolean isUPI) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getString(R.string.update_payment_method));
        dialog.setPositiveText(getResources().getString(R.string.update));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(true);
        if (isUPI) {
            dialog.setDescription(getString(R.string.update_upi));
        } else {
            dialog.setDescription(getString(R.string.update_paytm_number));
        }
        dialog.setEditTextDescription(payment.getName());
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    // Empty input keeps the dialog open and shows a toast. A network check is done
                    // before this.
                    if (dialog.getEditTextDescription().length() == 0) {
                        Toast.makeText(getActivity(), R.string.please_enter_reason_to_report, Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        if (isUPI) {
                            viewModel.editPaymentMethod(payment.getCode(), dialog.getEditTextDescription(),
                                    true, new CustomProgressDialog.ProgressDialogHandler() {
                                        @Override
                                        public void onShowProgress() {

                                        }

                                        @Override
                                        public void onError(String message) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            // After a successful edit the matching list is fetched
                                            // again, and the new values reach the adapter through
                                            // the LiveData observer.
                                            getSavedPaymentMethods(true);
                                        }
                                    });
                        } else {
                            viewModel.editPaymentMethod(payment.getCode(), dialog.getEditTextDescription(),
                                    false, new CustomProgressDialog.ProgressDialogHandler() {
                                        @Override
                                        public void onShowProgress() {

                                        }

                                        @Override
                                        public void onError(String message) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            getSavedPaymentMethods(false);
                                        }
                                    });
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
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
