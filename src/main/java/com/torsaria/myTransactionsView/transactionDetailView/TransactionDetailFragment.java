/*
 * Shows one transaction fetched by id, with a purchase tab and a refund tab that share the same
 * views. onCreateView reads the arguments, creates the view model, observes transactionLiveData
 * and starts the fetch. Each non-null transaction is stored in the transaction field and drawn by
 * showTransactionDetail, which rewrites titles, amounts, the status badge and the item list for
 * the active tab. A spinner of refunded transactions lets setRefundDetails redraw the refund tab
 * from one refund. Both drawing methods set downloadInvoice and downloadFileName, which the
 * download link passes to an invoice viewer after a storage permission check.
 */
package com.torsaria.myTransactionsView.transactionDetailView;

import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ViewTransactionFragmentBinding;
import com.torsaria.myTransactionsView.InvoiceWebViewFragment;
import com.torsaria.myTransactionsView.MyTransaction;
import com.torsaria.myTransactionsView.TransactionViewModel;
import com.torsaria.settingsView.helpAndSupportView.HelpAndSupportFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailFragment extends Fragment {

    private String TAG = getClass().getSimpleName();

    private ViewTransactionFragmentBinding binding;
    private TransactionViewModel viewModel;

    /**
     * Id handed to the view model fetch. It is set only from the arguments, or from the "00"
     * fallback when there are none.
     */
    private String transactionId;

    /**
     * Created once, on the first showTransactionDetail call, with the session flags and currency
     * text of that call. Later calls leave those values as they were and only notify the adapter
     * after refilling selectedDays or selectedModules.
     */
    private TransactionItemAdapter cartItemAdapter;

    /**
     * Session and group-session transactions fill selectedDays, and every other purchase type
     * fills selectedModules. Each list is cleared and refilled in place, then cartItemAdapter is
     * notified, so the list objects given to the adapter are never replaced.
     */
    private List<SessionDay> selectedDays = new ArrayList<>();
    private List<Modules> selectedModules = new ArrayList<>();

    /**
     * Backing list of the refund spinner's adapter. It is refilled in place from
     * getRefundedTransaction() so the single adapter built in setRefundItemAdapter stays bound to
     * it.
     */
    private List<MyTransaction> refundedTransactions = new ArrayList<>();

    private TransactionRefundAdapter refundItemAdapter;
    /**
     * When isSale is true, the name row shows the buyer (purchased by) instead of the author, and
     * the refund tab shows the penalty invoice. showRefundTabSelected only decides which tab the
     * first delivered transaction opens on.
     */
    private boolean isSale, showRefundTabSelected;
    /**
     * Link and file name passed to InvoiceWebViewFragment. They are empty until a render sets
     * them, and a blank link makes the download tap show a no-invoice toast.
     */
    private String downloadInvoice = "";
    private String downloadFileName = "";
    /**
     * Latest non-null value from transactionLiveData. Until the first delivery it is null, and
     * showTransactionDetail returns at once.
     */
    private MyTransaction transaction;
    /**
     * Recomputed from the purchase type and the invoice flag on each render. They choose between
     * the days list and the modules list, and they gate the download link. All three stay false
     * until a transaction arrives.
     */
    private boolean isSession = false, isGroupSession = false, isInvoiceSent = false;

    private String status = "";

    /**
     * The bundle keys written here must match the keys read in onCreateView. A mismatched key
     * would read back as null for the strings and false for the booleans.
     */
    public static Fragment newInstance(String transactionId, String status, boolean isSale, boolean showRefundTabSelected) {
        Fragment fragment = new TransactionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("transactionId", transactionId);
        bundle.putString("status", status);
        bundle.putBoolean("isSale", isSale);
        bundle.putBoolean("showRefundTabSelected", showRefundTabSelected);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned root. Setting the lifecycle owner lets any LiveData bound in the layout update
        // the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_transaction_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // With no arguments the screen falls back to id "00", an empty status and the purchase
        // tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            transactionId = bundle.getString("transactionId");
            status = bundle.getString("status");
            isSale = bundle.getBoolean("isSale");
            showRefundTabSelected = bundle.getBoolean("showRefundTabSelected");

        } else {
            transactionId = "00";
            status = "";
            isSale = false;
            showRefundTabSelected = false;
        }

        // The order matters. initView creates viewModel, which setObserver and
        // getTransactionDetail then use. The refund adapter is built last. The observer, whose
        // callback can reach that adapter, only receives values once the view lifecycle is
        // started, which is after onCreateView returns.
        initView();
        setObserver();
        getTransactionDetail();
        setClickListener();
        setRefundItemAdapter();

        return view;
    }


    private void initView() {
        binding.layoutHeader.setTitle(getString(R.string.transaction));
        // The view model is scoped to this fragment, not to the activity, so each instance of this
        // screen has its own.
        viewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);
        // The purchase tab starts highlighted. The observer swaps the styling when
        // showRefundTabSelected is true.
        binding.txtSuccess.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
        binding.txtSuccess.setTextColor(getResources().getColor(R.color.colorWhite));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the whole-list notifyDataSetChanged calls redraw without change
        // animations. Turning off nested scrolling leaves scroll gestures to the enclosing parent.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.txtClickHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help screen is added over R.id.container with a back-stack entry. Because
                // this uses add rather than replace, this fragment stays underneath and pressing
                // back returns to it.
                Fragment fragment = HelpAndSupportFragment.newInstance();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        });
    }

    private void getTransactionDetail() {
        // The handler only shows and hides the progress dialog. An error message is dropped
        // without being shown. The screen is filled only from transactionLiveData in setObserver.
        viewModel.getTransaction(transactionId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String err) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });

    }

    private void setObserver() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // onChanged never touches a binding that belongs to a destroyed view.
        viewModel.transactionLiveData.observe(getViewLifecycleOwner(), new Observer<MyTransaction>() {
            @Override
            public void onChanged(MyTransaction myTransaction) {
                if (myTransaction != null) {
                    transaction = myTransaction;

                    // Only refund statuses can show the header tags. "refund" in any case matches,
                    // and so does anything starting with lowercase "refund" such as "refunded".
                    // "Refunded" matches neither check, because startsWith is case-sensitive and
                    // equalsIgnoreCase needs the exact word.
                    if (transaction.getStatus().equalsIgnoreCase("refund")
                            || transaction.getStatus().startsWith("refund")) {

                        // "session" and "Group Session" are matched case-insensitively, so "group
                        // session" also sets isGroupSession. These flags are set again in
                        // showTransactionDetail.
                        isSession = transaction.getPurchaseType().equalsIgnoreCase("session");
                        isGroupSession = transaction.getPurchaseType().equalsIgnoreCase("Group Session");
                        // For a sale, the tags show only for a session or group session with a
                        // non-blank mentor penalty. For a purchase, every refund status shows
                        // them.
                        if (isSale) {
                            if ((isSession || isGroupSession)
                                    && transaction.getMentorPenalty().trim().length() > 0) {
                                binding.layoutHeaderTags.setVisibility(View.VISIBLE);
                            } else {
                                binding.layoutHeaderTags.setVisibility(View.GONE);
                            }

                        } else {
                            binding.layoutHeaderTags.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.layoutHeaderTags.setVisibility(View.GONE);
                    }

                    // The styling moves the highlight to the refund tab before drawing it. Unlike
                    // a tap on txtRefund, this path does not pick the first refund or call
                    // setRefundDetails.
                    if (showRefundTabSelected) {
                        binding.txtSuccess.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                        binding.txtSuccess.setTextColor(getResources().getColor(R.color.colorMagenta));
                        binding.txtRefund.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                        binding.txtRefund.setTextColor(getResources().getColor(R.color.colorWhite));

                        showTransactionDetail(false);
                    } else {
                        binding.txtSuccess.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                        binding.txtSuccess.setTextColor(getResources().getColor(R.color.colorWhite));
                        binding.txtRefund.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                        binding.txtRefund.setTextColor(getResources().getColor(R.color.colorMagenta));

                        showTransactionDetail(true);
                    }
                }
            }
        });
    }

    private void setClickListener() {
        binding.txtDownloadInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Traced by case: a course with no invoice sent passes the outer check, fails the
                // inner one, and gets the email toast. A course or session with the invoice sent
                // goes on to download. A session or group session with no invoice sent gets the
                // after-completion toast. Before any transaction loads, all flags are false, so a
                // tap gives the email toast.
                if (!isSession && !isGroupSession
                        || isInvoiceSent) {

                    if (isSession || isGroupSession
                            || isInvoiceSent) {

                        // A blank link stops here, before any permission request.
                        if (downloadInvoice.trim().length() == 0) {
                            Toast.makeText(getActivity(), R.string.no_invoice_available_to_download, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // If storage read permission is already held, the viewer opens at once.
                        // Otherwise request code 100 sends the user's answer to
                        // onRequestPermissionsResult, which opens the viewer when it is granted.
                        if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                            showWebview();
                        } else {
                            requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                        }

                    } else {
                        Toast.makeText(getActivity(), "You will get an email once your invoice is ready", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.invoice_available_after_session_completion, Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Redraws the purchase tab from the stored transaction without fetching again. If nothing
        // has loaded yet, only the tab styling changes.
        binding.txtSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.txtSuccess.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtSuccess.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.txtRefund.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtRefund.setTextColor(getResources().getColor(R.color.colorMagenta));

                showTransactionDetail(true);
            }
        });

        binding.txtRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.txtSuccess.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtSuccess.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtRefund.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtRefund.setTextColor(getResources().getColor(R.color.colorWhite));

                // The spinner list is refilled before drawing. showTransactionDetail(false) then
                // refills it again from the same source.
                if (transaction != null) {
                    refundedTransactions.clear();
                    refundedTransactions.addAll(transaction.getRefundedTransaction());
                    refundItemAdapter.notifyDataSetChanged();
                }
                // This call also creates cartItemAdapter if needed, which setRefundDetails below
                // requires.
                showTransactionDetail(false);

                // With at least one refund, the spinner moves to the first entry and that refund
                // is applied by a direct call, so the details do not depend on the spinner
                // reporting a change of selection. With no refunds, the parent transaction's
                // refund fields from showTransactionDetail stay on screen.
                if (refundedTransactions.size() > 0) {
                    binding.spnRefundItem.setSelection(0);

                    setRefundDetails(refundedTransactions.get(0));
                }

            }
        });

    }

    private void setRefundItemAdapter() {
        // The adapter is built once and bound to refundedTransactions. A repeated call would only
        // register the selection listener again.
        if (refundItemAdapter == null) {
            refundItemAdapter = new TransactionRefundAdapter(getActivity(), R.layout.item_register_country_state, refundedTransactions);
            binding.spnRefundItem.setAdapter(refundItemAdapter);
        }

        // Posting delays registration of the listener until this queued runnable runs on the main
        // thread after view creation. Any selection event fired before then reaches no listener.
        binding.spnRefundItem.post(new Runnable() {
            @Override
            public void run() {

                binding.spnRefundItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // getSelectedItem returns the entry at the current position, or null when
                        // the list is empty, and the null check skips that case.
                        MyTransaction item = (MyTransaction) parent.getSelectedItem();
                        if (item != null) {
                            setRefundDetails(item);
                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });


    }

    /**
     * Opens whichever link and file name were written last: by the purchase tab, the refund tab,
     * or a spinner pick. The viewer is added over this fragment with a back-stack entry.
     */
    private void showWebview() {
        Fragment fragment = InvoiceWebViewFragment.newInstance(downloadInvoice, downloadFileName);
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 100 is handled here. Other codes go only to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // An empty grantResults array, which Android uses for an interrupted request, is
                // treated as a denial and gets the storage-permission toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    showWebview();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Draws the stored transaction into the shared views: true draws the purchase tab, false the
     * refund tab. The outer catch logs any exception, so a failure partway through leaves the
     * views that were already written in their updated state.
     */
    private void showTransactionDetail(boolean isTransaction) {
        if (transaction == null) {
            return;
        }
        try {

            // Recomputed on every render, because the observer only sets these flags for refund
            // statuses and never sets isInvoiceSent.
            isSession = transaction.getPurchaseType().equalsIgnoreCase("session");
            isGroupSession = transaction.getPurchaseType().equalsIgnoreCase("Group Session");
            isInvoiceSent = transaction.isInvoiceSent();
            // The item detail block is hidden only for a full-course purchase of a course. Nothing
            // in this file makes it visible again.
            if (!isSession
                    && !isGroupSession) {
                // if full course is purchased
                if (transaction.isFullCoursePurchase()) {
                    binding.layoutItemDetail.setVisibility(View.GONE);
                }
            }
            // Html.fromHtml turns the HTML-encoded currency text into display text, which is then
            // joined with the session price. This value reaches the adapter only when the adapter
            // is first created.
            String currency = Html.fromHtml(transaction.getPurchaseCurrency()) + " " + transaction.getSessionPrice();

            if (cartItemAdapter == null) {
                cartItemAdapter = new TransactionItemAdapter(getContext(), isSession, isGroupSession, selectedDays, selectedModules,
                        currency);
                binding.recyclerView.setAdapter(cartItemAdapter);
            }


            // If getPrice() is empty, Double.parseDouble throws before txtPrice is written. The
            // catch then shows the raw purchase amount as the total, and the price row keeps
            // whatever text it had before.
            try {
                double price = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getPrice()));
                binding.txtPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + price);

                // With tax applied, the SGST row is always hidden. The CGST row is relabelled as
                // taxes and shown only when the tax amount is non-blank. Without tax, both rows
                // are hidden.
                if (transaction.isTaxApplied()) {
                    binding.layoutSGST.setVisibility(View.GONE);
                    if (transaction.getTaxAmount().trim().length() > 0) {
                        binding.layoutCGST.setVisibility(View.VISIBLE);

                        double taxAmount = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getTaxAmount()));
                        binding.txtCgstIgst.setText(getResources().getString(R.string.taxes));
                        binding.txtCGST.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + taxAmount);
                    } else {
                        binding.layoutCGST.setVisibility(View.GONE);
                    }
                } else {
                    binding.layoutSGST.setVisibility(View.GONE);
                    binding.layoutCGST.setVisibility(View.GONE);
                }
                double total = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getPurchaseAmount()));
                binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));

                // For apple_pay, matched in any case, the price and total rows both show the
                // rounded total and the tax text becomes the inclusive-of-taxes label. Only text
                // changes here; row visibility stays as set above.
                if (transaction.getPaymentMode().equalsIgnoreCase("apple_pay")) {
                    binding.txtPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                    binding.txtCGST.setText(getResources().getString(R.string.inclusive_of_all_taxes));
                    binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                }

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + transaction.getPurchaseAmount());
            }

            // OR-ing with the current flags adds underlining and keeps the flags already on the
            // paint.
            binding.txtDownloadInvoice.setPaintFlags(binding.txtDownloadInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            binding.txtMentorNameTitle.setText(getResources().getText(R.string.mentor_name_colon));

            // A null author gives an empty name. Otherwise the first and last names are each
            // capitalized and joined with one space.
            if (transaction.getAuthor() != null) {
                binding.txtMentorName.setText(CommonUtils.capitalizeString(transaction.getAuthor().getFirstName())
                        + " " + CommonUtils.capitalizeString(transaction.getAuthor().getLastName()));
            } else {
                binding.txtMentorName.setText("");
            }

            // The purchase tab hides the refund row and the spinner, and restores the titles that
            // the refund tab and setRefundDetails overwrite.
            if (isTransaction) {
                binding.layoutRefund.setVisibility(View.GONE);
                binding.spnRefundItem.setVisibility(View.GONE);
                binding.txtPriceTitle.setText(getResources().getString(R.string.price));
                binding.txtTotalPriceTitle.setText(getResources().getString(R.string.total_amount));

                binding.txtTransactionDateTitle.setText(getResources().getString(R.string.transaction_date_colon));

                // The payment time is converted from the yyyy-MM-dd'T'HH:mm:ss pattern to day,
                // short month name and four-digit year.
                binding.txtTransactionDate.setText(CommonUtils.changeDateFormat(transaction.getPaymentDateTime(),
                        "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy"));

                binding.txtPurchaseTypeTitle.setText(getResources().getString(R.string.purchase_type_colon));

                binding.txtDownloadInvoice.setText(Html.fromHtml(getResources().getString(R.string.download_invoice_underline)));
                binding.txtDownloadInvoiceNote.setText(getResources().getString(R.string.you_can_download_invoice));
                binding.txtOrderSummary.setText(getResources().getString(R.string.order_summary));

                // For example, transaction id "T1" and product "Yoga" give the file name
                // "T1_Yoga".
                downloadFileName = transaction.getPayUTransactionId() + "_" + transaction.getProductName();
                downloadInvoice = transaction.getDownloadOwnerInvoice();

                binding.txtPurchaseStatus.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getStatus()));

                binding.txtPurchaseStatus.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getStatus()));

                // Refund and success statuses, under the same case rules as the observer, get the
                // active background and the "successful" text. Any other status keeps its
                // capitalized text on the inactive background.
                if (transaction.getStatus().equalsIgnoreCase("refund")
                        || transaction.getStatus().startsWith("refund")
                        || transaction.getStatus().equalsIgnoreCase("success")
                        || transaction.getStatus().startsWith("success")) {
                    binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
                    binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                    binding.txtPurchaseStatus.setText(getResources().getString(R.string.successful));
                } else {
                    binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_inactive));
                    binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                }

                // For a sale, the name row switches to the buyer, or to blank when no buyer is
                // set.
                if (isSale) {
                    binding.txtMentorNameTitle.setText(getResources().getText(R.string.purchased_by_colon));
                    if (transaction.getPurchasedBy() != null) {
                        binding.txtMentorName.setText(CommonUtils.capitalizeString(transaction.getPurchasedBy().getFirstName())
                                + " " + CommonUtils.capitalizeString(transaction.getPurchasedBy().getLastName()));
                    } else {
                        binding.txtMentorName.setText("");
                    }
                }


                // Refills the list used by the item adapter: session days for sessions and group
                // sessions, course modules for everything else.
                if (isSession
                        || isGroupSession) {
                    selectedDays.clear();
                    selectedDays.addAll(transaction.getSessionDays());
                } else {
                    selectedModules.clear();
                    selectedModules.addAll(transaction.getCourseModules());
                }

                cartItemAdapter.notifyDataSetChanged();

            } else {
                // The refund tab first shows the parent transaction's own refund fields.
                // setRefundDetails can later replace them with a single refund from the spinner.
                binding.layoutRefund.setVisibility(View.VISIBLE);
                binding.spnRefundItem.setVisibility(View.VISIBLE);
                binding.txtRefundTitle.setText(getResources().getString(R.string.refund_id_colon));
                binding.txtRefundId.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getRefundId()));
                binding.txtTransactionDateTitle.setText(getResources().getString(R.string.refund_date_colon));

                binding.txtTransactionDate.setText(CommonUtils.changeDateFormat(transaction.getRefundDateTime(),
                        "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy"));

                binding.txtPurchaseTypeTitle.setText(getResources().getString(R.string.refund_type_colon));

                binding.txtDownloadInvoice.setText(Html.fromHtml(getResources().getString(R.string.download_credit_note_underline)));
                binding.txtDownloadInvoiceNote.setText(getResources().getString(R.string.you_can_download_credit_note));
                binding.txtOrderSummary.setText(getResources().getString(R.string.refund_summary));

                // The credit-note file name uses the refund id in place of the transaction id.
                downloadFileName = transaction.getRefundId() + "_" + transaction.getProductName();
                downloadInvoice = transaction.getDownloadUserInvoice();

                binding.txtPurchaseStatus.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getStatus()));

                if (transaction.getStatus().equalsIgnoreCase("refund")
                        || transaction.getStatus().startsWith("refund")) {
                    binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
                    binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_inactive));
                    binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
                binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));

                // Refund amounts come from the refund price, the refund tax (shown only when
                // non-blank) and the total refunded. A parse failure shows the raw total refunded
                // instead.
                try {
                    double price = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getRefundPrice()));
                    binding.txtPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + price);

                    binding.layoutSGST.setVisibility(View.GONE);
                    if (transaction.getRefundTaxAmount().trim().length() > 0) {
                        binding.layoutCGST.setVisibility(View.VISIBLE);

                        double cgst = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getRefundTaxAmount()));
                        binding.txtCgstIgst.setText(getResources().getString(R.string.taxes));
                        binding.txtCGST.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + cgst);
                    } else {
                        binding.layoutCGST.setVisibility(View.GONE);
                    }
                    double total = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getTotalRefunded()));
                    binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));

                    if (transaction.getPaymentMode().equalsIgnoreCase("apple_pay")) {
                        binding.txtPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                        binding.txtCGST.setText(getResources().getString(R.string.inclusive_of_all_taxes));
                        binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                    }

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + transaction.getTotalRefunded());
                }

                // Shows only the refunded days or modules, chosen by the same session check as the
                // purchase tab.
                if (isSession
                        || isGroupSession) {
                    selectedDays.clear();
                    selectedDays.addAll(transaction.getRefundedSessionDays());
                } else {
                    selectedModules.clear();
                    selectedModules.addAll(transaction.getRefundedCourseModules());
                }

                cartItemAdapter.notifyDataSetChanged();

                // Keeps the spinner's entries in step with the refunds of the stored transaction.
                refundedTransactions.clear();
                refundedTransactions.addAll(transaction.getRefundedTransaction());
                refundItemAdapter.notifyDataSetChanged();

                // For a sale, the refund labels just written are replaced by the penalty invoice:
                // its id, its date, invoice titles, the owner penalty invoice link and the buyer's
                // name.
                if (isSale) {
                    // refund invoice
                    binding.txtRefundTitle.setText(getResources().getString(R.string.invoice_id_colon));
                    binding.txtRefundId.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getMentorPenaltyTransactionId()));
                    binding.txtTransactionDateTitle.setText(getResources().getString(R.string.invoice_date_colon));

                    binding.txtTransactionDate.setText(CommonUtils.changeDateFormat(transaction.getRefundDateTime(),
                            "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy"));

                    binding.txtPurchaseTypeTitle.setText(getResources().getString(R.string.type));

                    binding.txtDownloadInvoice.setText(Html.fromHtml(getResources().getString(R.string.download_invoice_underline)));
                    binding.txtDownloadInvoiceNote.setText(getResources().getString(R.string.you_can_download_invoice));
                    binding.txtOrderSummary.setText(getResources().getString(R.string.invoice_summary));

                    downloadFileName = transaction.getMentorPenaltyTransactionId() + "_" + transaction.getProductName();
                    downloadInvoice = transaction.getOwnerPenaltyInvoice();

                    binding.txtMentorNameTitle.setText(getResources().getText(R.string.purchased_by_colon));
                    if (transaction.getPurchasedBy() != null) {
                        binding.txtMentorName.setText(CommonUtils.capitalizeString(transaction.getPurchasedBy().getFirstName())
                                + " " + CommonUtils.capitalizeString(transaction.getPurchasedBy().getLastName()));
                    } else {
                        binding.txtMentorName.setText("");
                    }

                    binding.txtPriceTitle.setText(getResources().getString(R.string.price));

                    // Amounts for the penalty invoice: price from the refund value, tax from the
                    // mentor refund tax when tax applies, and total from the mentor total penalty
                    // under the after-tax title. This catch only logs, so the rows written before
                    // a failure keep their new values.
                    try {
                        double price = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getRefundValue()));
                        binding.txtPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + price);

                        if (transaction.isTaxApplied()) {
                            binding.layoutSGST.setVisibility(View.GONE);
                            if (transaction.getMentorRefundTaxAmount().trim().length() > 0) {
                                binding.layoutCGST.setVisibility(View.VISIBLE);

                                double taxAmount = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getMentorRefundTaxAmount()));
                                binding.txtCgstIgst.setText(getResources().getString(R.string.taxes));
                                binding.txtCGST.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + taxAmount);
                            } else {
                                binding.layoutCGST.setVisibility(View.GONE);
                            }
                        } else {
                            binding.layoutSGST.setVisibility(View.GONE);
                            binding.layoutCGST.setVisibility(View.GONE);
                        }

                        double total = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getMentorTotalPenalty()));
                        binding.txtTotalPriceTitle.setText(getResources().getString(R.string.total_amount_after_tax));
                        binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));

                        // For a session or group session with a non-blank mentor penalty, the
                        // price row is retitled to the penalty charged and shows that penalty. The
                        // tax row then shows the penalty tax, or is hidden when that value is
                        // blank.
                        if ((isSession
                                || isGroupSession)
                                && transaction.getMentorPenalty().trim().length() > 0) {
                            double mentorPenalty = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getMentorPenalty()));
                            binding.txtPriceTitle.setText(getResources().getString(R.string.penalty_charged));
                            binding.txtPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + mentorPenalty);

                            if (transaction.getMentorPenaltyTax().trim().length() > 0) {
                                binding.layoutCGST.setVisibility(View.VISIBLE);

                                double mentorPenaltyTax = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(transaction.getMentorPenaltyTax()));
                                binding.txtCgstIgst.setText(getResources().getString(R.string.taxes));
                                binding.txtCGST.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + mentorPenaltyTax);
                            } else {
                                binding.layoutCGST.setVisibility(View.GONE);
                            }

                        }

                        // For apple_pay, the price and total rows both show the rounded total
                        // penalty, and the tax text becomes the inclusive-of-taxes label.
                        if (transaction.getPaymentMode().equalsIgnoreCase("apple_pay")) {
                            binding.txtPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                            binding.txtCGST.setText(getResources().getString(R.string.inclusive_of_all_taxes));
                            binding.txtTotalPrice.setText(Html.fromHtml(transaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }

            }

            // These fields are written for both tabs after the branch, so the transaction id,
            // product name and purchase type always come from the parent transaction.
            binding.txtTransactionId.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getPayUTransactionId()));
            binding.txtSessionName.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getProductName()));
            binding.txtPurchaseType.setText(CommonUtils.capitalizeAllFirstLetters(transaction.getPurchaseType()));

            // All three branches hide the session detail block. Sessions and group sessions label
            // the rows as session name and days; courses label them as course name and modules.
            if (isSession) {
                binding.layoutSessionDetail.setVisibility(View.GONE);
                binding.txtCourseSession.setText(getResources().getString(R.string.session_name_colon));
                binding.txtCartItemTitle.setText(getResources().getString(R.string.days_colon));
            } else if (isGroupSession) {
                binding.layoutSessionDetail.setVisibility(View.GONE);
                binding.txtCourseSession.setText(getResources().getString(R.string.session_name_colon));
                binding.txtCartItemTitle.setText(getResources().getString(R.string.days_colon));
            } else {
                binding.layoutSessionDetail.setVisibility(View.GONE);
                binding.txtCourseSession.setText(getResources().getString(R.string.course_name_colon));
                binding.txtCartItemTitle.setText(getResources().getString(R.string.modules_colon));
            }

            // A failed status hides the download link and its note. Otherwise the link shows for
            // sales and for any payment other than apple_pay, so an apple_pay purchase hides it.
            if (transaction.getStatus().equalsIgnoreCase("fail")
                    || transaction.getStatus().startsWith("fail")) {
                binding.txtDownloadInvoice.setVisibility(View.GONE);
                binding.txtNoteOne.setVisibility(View.GONE);
            } else {
                if (isSale || !transaction.getPaymentMode().equalsIgnoreCase("apple_pay")) {
                    binding.txtDownloadInvoice.setVisibility(View.VISIBLE);
                    binding.txtNoteOne.setVisibility(View.VISIBLE);
                } else {
                    binding.txtDownloadInvoice.setVisibility(View.GONE);
                    binding.txtNoteOne.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Redraws the refund tab from one refund, reading its fields in the same way as the refund
     * branch of showTransactionDetail. It uses isSession and isGroupSession from the parent
     * transaction and requires cartItemAdapter to exist, which an earlier showTransactionDetail
     * call ensures.
     */
    private void setRefundDetails(MyTransaction myTransaction) {
        binding.txtRefundTitle.setText(getResources().getString(R.string.refund_id_colon));
        binding.txtRefundId.setText(CommonUtils.capitalizeAllFirstLetters(myTransaction.getRefundId()));
        binding.txtTransactionDateTitle.setText(getResources().getString(R.string.refund_date_colon));

        binding.txtTransactionDate.setText(CommonUtils.changeDateFormat(myTransaction.getRefundDateTime(),
                "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy"));

        binding.txtPurchaseTypeTitle.setText(getResources().getString(R.string.refund_type_colon));

        binding.txtDownloadInvoice.setText(Html.fromHtml(getResources().getString(R.string.download_credit_note_underline)));
        binding.txtDownloadInvoiceNote.setText(getResources().getString(R.string.you_can_download_credit_note));
        binding.txtOrderSummary.setText(getResources().getString(R.string.refund_summary));

        // Replaces the link and file name so that a later download opens this refund's credit
        // note.
        downloadFileName = myTransaction.getRefundId() + "_" + myTransaction.getProductName();
        downloadInvoice = myTransaction.getDownloadUserInvoice();

        binding.txtPurchaseStatus.setText(CommonUtils.capitalizeAllFirstLetters(myTransaction.getStatus()));

        if (myTransaction.getStatus().equalsIgnoreCase("refund")
                || myTransaction.getStatus().startsWith("refund")) {
            binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
            binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_inactive));
            binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        binding.txtPurchaseStatus.setBackground(getResources().getDrawable(R.drawable.round_corner_active));
        binding.txtPurchaseStatus.setTextColor(getResources().getColor(R.color.colorWhite));

        // A parse failure on the refund price, refund tax or total refunded shows the raw total
        // refunded instead.
        try {
            double price = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getRefundPrice()));
            binding.txtPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + price);

            binding.layoutSGST.setVisibility(View.GONE);
            if (myTransaction.getRefundTaxAmount().trim().length() > 0) {
                binding.layoutCGST.setVisibility(View.VISIBLE);

                double cgst = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getRefundTaxAmount()));
                binding.txtCgstIgst.setText(getResources().getString(R.string.taxes));
                binding.txtCGST.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + cgst);
            } else {
                binding.layoutCGST.setVisibility(View.GONE);
            }
            double total = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getTotalRefunded()));
            binding.txtTotalPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));

            if (myTransaction.getPaymentMode().equalsIgnoreCase("apple_pay")) {
                binding.txtPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                binding.txtCGST.setText(getResources().getString(R.string.inclusive_of_all_taxes));
                binding.txtTotalPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            binding.txtTotalPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + myTransaction.getTotalRefunded());
        }

        // The item list switches to the days or modules refunded in this refund alone.
        if (isSession
                || isGroupSession) {
            selectedDays.clear();
            selectedDays.addAll(myTransaction.getRefundedSessionDays());
        } else {
            selectedModules.clear();
            selectedModules.addAll(myTransaction.getRefundedCourseModules());
        }

        cartItemAdapter.notifyDataSetChanged();


        // For a sale, the refund labels are replaced by this refund's penalty invoice id, date,
        // link and buyer name.
        if (isSale) {
            // refund invoice
            binding.txtRefundTitle.setText(getResources().getString(R.string.invoice_id_colon));
            binding.txtRefundId.setText(CommonUtils.capitalizeAllFirstLetters(myTransaction.getMentorPenaltyTransactionId()));
            binding.txtTransactionDateTitle.setText(getResources().getString(R.string.invoice_date_colon));

            binding.txtTransactionDate.setText(CommonUtils.changeDateFormat(myTransaction.getRefundDateTime(),
                    "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy"));

            binding.txtPurchaseTypeTitle.setText(getResources().getString(R.string.type));

            binding.txtDownloadInvoice.setText(Html.fromHtml(getResources().getString(R.string.download_invoice_underline)));
            binding.txtDownloadInvoiceNote.setText(getResources().getString(R.string.you_can_download_invoice));
            binding.txtOrderSummary.setText(getResources().getString(R.string.invoice_summary));

            downloadFileName = myTransaction.getMentorPenaltyTransactionId() + "_" + myTransaction.getProductName();
            downloadInvoice = myTransaction.getOwnerPenaltyInvoice();

            binding.txtMentorNameTitle.setText(getResources().getText(R.string.purchased_by_colon));
            if (myTransaction.getPurchasedBy() != null) {
                binding.txtMentorName.setText(CommonUtils.capitalizeString(myTransaction.getPurchasedBy().getFirstName())
                        + " " + CommonUtils.capitalizeString(myTransaction.getPurchasedBy().getLastName()));
            } else {
                binding.txtMentorName.setText("");
            }

            binding.txtPriceTitle.setText(getResources().getString(R.string.price));

            // This catch only logs, so rows written before a parse failure keep their new values
            // and the rest keep older text.
            try {
                double price = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getRefundValue()));
                binding.txtPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + price);

                if (myTransaction.isTaxApplied()) {
                    binding.layoutSGST.setVisibility(View.GONE);
                    if (myTransaction.getMentorRefundTaxAmount().trim().length() > 0) {
                        binding.layoutCGST.setVisibility(View.VISIBLE);

                        double taxAmount = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getMentorRefundTaxAmount()));
                        binding.txtCgstIgst.setText(getResources().getString(R.string.taxes));
                        binding.txtCGST.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + taxAmount);
                    } else {
                        binding.layoutCGST.setVisibility(View.GONE);
                    }
                } else {
                    binding.layoutSGST.setVisibility(View.GONE);
                    binding.layoutCGST.setVisibility(View.GONE);
                }

                double total = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getMentorTotalPenalty()));
                binding.txtTotalPriceTitle.setText(getResources().getString(R.string.total_amount_after_tax));
                binding.txtTotalPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));

                // The penalty values replace the price and tax rows only for sessions or group
                // sessions with a non-blank mentor penalty.
                if ((isSession
                        || isGroupSession)
                        && myTransaction.getMentorPenalty().trim().length() > 0) {
                    double mentorPenalty = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getMentorPenalty()));
                    binding.txtPriceTitle.setText(getResources().getString(R.string.penalty_charged));
                    binding.txtPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + mentorPenalty);

                    if (myTransaction.getMentorPenaltyTax().trim().length() > 0) {
                        binding.layoutCGST.setVisibility(View.VISIBLE);

                        double mentorPenaltyTax = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(myTransaction.getMentorPenaltyTax()));
                        binding.txtCgstIgst.setText(getResources().getString(R.string.taxes));
                        binding.txtCGST.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + mentorPenaltyTax);
                    } else {
                        binding.layoutCGST.setVisibility(View.GONE);
                    }

                }

                // For apple_pay, the price and total both show the rounded total penalty, with the
                // inclusive-of-taxes label in place of the tax amount.
                if (myTransaction.getPaymentMode().equalsIgnoreCase("apple_pay")) {
                    binding.txtPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                    binding.txtCGST.setText(getResources().getString(R.string.inclusive_of_all_taxes));
                    binding.txtTotalPrice.setText(Html.fromHtml(myTransaction.getPurchaseCurrency()) + " " + CommonUtils.roundOffDoubleDecimal(total));
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * Builds a download-completed dialog with fixed title and description text. The window
     * background is cleared, and both buttons only dismiss the dialog.
     */
    private void showActionAlert(String desc) {

        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.download_completed));
        dialog.setDescription(getString(R.string.invoice_downloaded_you_can_access_from));
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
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
}
