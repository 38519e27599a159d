/*
 * Shows a paged list of the user's purchase or sale transactions, fed by a TransactionViewModel
 * whose LiveData streams the fragment observes. onCreateView builds the list adapter, click
 * handlers, monthly-sheet spinner and observers, then fetches the first page. Each reset path
 * (setObserver, swipe refresh, searchTransaction) zeroes offset, clears transactionList and
 * unbinds any Paginate before a fresh request. One second after a first page succeeds, Paginate is
 * bound, and its onLoadMore advances offset by limit. Pages arrive through
 * transactionsLiveDataList and are appended to the shared list. An empty or null page sets
 * hasLoadedAllItems, which ends paging.
 */
package com.torsaria.myTransactionsView;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.databinding.MyTransactionFragmentBinding;
import com.torsaria.myTransactionsView.transactionDetailView.TransactionDetailFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the adapter's click callback so a tapped row opens the transaction detail screen with
 * the current purchase/sale mode.
 */
public class MyTransactionFragment extends Fragment implements MyTransactionAdapter.TransactionClickListener{
    // Initializing the variable's
    private String TAG = this.getClass().getSimpleName();
    private MyTransactionFragmentBinding binding;
    private TransactionViewModel viewModel;
    private SharedPrefsHandler prefs;
    private MyTransactionAdapter mAdapter;
    /**
     * Handed to the adapter at construction. The fragment changes it in place with clear and
     * addAll, then notifies the adapter; it never hands over a new list.
     */
    private List<MyTransaction> transactionList = new ArrayList<>();
    private List<RowItem> monthlySheetsList = new ArrayList<>();
    /**
     * limit is the page size and offset is the index of the next page's first item. With limit 30,
     * the second page is requested at offset 30 and the third at 60.
     */
    private int limit = 30, offset = 0;
    private Paginate paginate;
    /**
     * Returned to Paginate by isLoading, so it does not start another onLoadMore while a page
     * request is running. It is set only once the request's onShowProgress fires.
     */
    private boolean loadingInProgress = false;
    /**
     * Returned to Paginate by hasLoadedAllItems. The transactions observer sets it when a page
     * comes back empty or null, and every reset clears it.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * Both hold yyyy-MM-dd strings for the API and stay empty until a date is picked. The search
     * icon checks both for emptiness, and a swipe refresh empties them again.
     */
    private String startDate = "", endDate = "";
    /**
     * Chooses which transactions are fetched. It is pushed to the adapter through updateSale and
     * passed on to the detail screen.
     */
    private boolean isSale = false;
    private SpinnerRowItemDropdownAdapter dropdownAdapter;

    public static Fragment newInstance() {
        return new MyTransactionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_transaction_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Order matters: initRecyclerView creates viewModel and mAdapter, and
        // setDownloadMonthlyAdapter creates dropdownAdapter. setObserver uses all three and sends
        // the first request.
        initRecyclerView();
        setClickListeners();
        setDownloadMonthlyAdapter();
        setObserver();
        return view;
    }

    private void initRecyclerView() {
        binding.layoutSearchBar.setTitle(getString(R.string.my_transactions));
        // The ViewModel is scoped to this fragment, so the same instance and its LiveData outlive
        // a rebuilt view.
        viewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);
        prefs = new SharedPrefsHandler(getActivity());
        // Student accounts lose the sale tab and the email checkbox, which leaves them with
        // purchases only.
        if (prefs.getUserType().equalsIgnoreCase("student")) {
            binding.txtSale.setVisibility(View.GONE);
            binding.checkbox.setVisibility(View.GONE);
        } else {
            binding.txtSale.setVisibility(View.VISIBLE);
        }
        // Highlights the purchase tab at start, which matches the initial isSale of false.
        binding.txtPurchase.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
        binding.txtPurchase.setTextColor(getResources().getColor(R.color.colorWhite));
        binding.layoutHeaderTags.setVisibility(View.VISIBLE);

        // The adapter gets the current isSale value here. Later tab switches reach it only through
        // updateSale.
        mAdapter = new MyTransactionAdapter(getActivity(), transactionList, isSale, this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);

        // Fields outlive the view when the fragment comes back from the back stack. Paging state,
        // dates and any old Paginate binding are therefore reset before a new load.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        transactionList.clear();
        if (paginate != null)
            paginate.unbind();

        startDate = "";
        endDate = "";
        binding.btnStartDate.setText("");
        binding.btnEndDate.setText("");

        viewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInternetAvailable) {
                // Swaps the list for the no-internet layout and stops a running refresh spinner,
                // since no reply is coming.
                binding.layoutNoInternet.setVisibility(isInternetAvailable ? View.GONE : View.VISIBLE);
                binding.recyclerView.setVisibility(isInternetAvailable ? View.VISIBLE : View.GONE);
                if (!isInternetAvailable) binding.swipeRefreshView.setRefreshing(false);
            }
        });

        // A pull-to-refresh also clears both date filters. It always reloads the first unfiltered
        // page of the current purchase/sale mode.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                transactionList.clear();
                // Notifies at once so the old rows disappear before the first page arrives.
                mAdapter.notifyDataSetChanged();
                if (paginate != null)
                    paginate.unbind();

                startDate = "";
                endDate = "";
                binding.btnStartDate.setText("");
                binding.btnEndDate.setText("");

                viewModel.getTransactions(startDate, endDate, isSale, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.playRefreshStartSound(getActivity());
                    }
                    @Override
                    public void onError(String message) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                    @Override
                    public void onSuccess() {
                        CommonUtils.playRefreshStopSound(getActivity());
                        binding.swipeRefreshView.setRefreshing(false);
                        // Paginate is bound only after the first page succeeded, as a new instance
                        // one second later. The previous binding was unbound in the reset above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPaginationList();
                            }
                        }, 1000);
                    }
                });
            }
        });
    }

    private void setClickListeners() {
        binding.btnStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "START" or "END" tag tells launchDatePicker which button and field to fill,
                // and which way checkDateValidation compares.
                launchDatePicker("START");
            }
        });
        binding.btnEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDatePicker("END");
            }
        });
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A filtered search needs both ends of the range. Otherwise only a toast is shown
                // and the list is left as it is.
                if (!startDate.isEmpty() && !endDate.isEmpty()) {
                    searchTransaction();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_start_end_date), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The purchase tab restyles both tabs and hides the sale-only checkbox and monthly
        // spinner. It updates the adapter before searchTransaction, so new rows bind in purchase
        // mode. Any chosen dates are kept.
        binding.txtPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.txtPurchase.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtPurchase.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.txtSale.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtSale.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.checkbox.setVisibility(View.GONE);
                binding.spnDownloadMonthly.setVisibility(View.GONE);
                isSale = false;
                mAdapter.updateSale(isSale);
                searchTransaction();
            }
        });
        // Mirror of the purchase tab: the sale-only controls are shown and isSale becomes true
        // before the search.
        binding.txtSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.txtPurchase.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtPurchase.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtSale.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtSale.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.checkbox.setVisibility(View.VISIBLE);
                binding.spnDownloadMonthly.setVisibility(View.VISIBLE);
                isSale = true;
                mAdapter.updateSale(isSale);
                searchTransaction();
            }
        });
        // CompoundButton also calls this listener when setChecked changes the state. A value
        // delivered by isEmailNotificationEnabled is therefore sent back through
        // enableEmailNotification as well.
        binding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All three callbacks are empty, so the request shows no progress, success or
                // error to the user.
                viewModel.enableEmailNotification(isChecked, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {}
                    @Override
                    public void onError(String message) {}
                    @Override
                    public void onSuccess() {}
                });
            }
        });
    }

    /**
     * The spinner shows monthlySheetsList, which stays empty until monthlySheetLiveData delivers
     * rows.
     */
    private void setDownloadMonthlyAdapter() {
        dropdownAdapter = new SpinnerRowItemDropdownAdapter(
                getActivity(),
                R.layout.item_register_country_state,
                monthlySheetsList
        );
        binding.spnDownloadMonthly.setAdapter(dropdownAdapter);
        // The listener is registered from a posted Runnable, not directly. It is attached only
        // after the current UI-thread work, including the adapter assignment, has run.
        binding.spnDownloadMonthly.post(new Runnable() {
            public void run() {
                binding.spnDownloadMonthly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int itemPos, long id) {
                        RowItem country = (RowItem) parent.getSelectedItem();
                        // A row with a blank name does nothing. A blank code shows a "no invoice"
                        // toast, and a code of "-1" is ignored. Any other code opens the invoice
                        // screen with the trimmed code and name.
                        if (country.getName().trim().length() > 0) {
                            if (country.getCode().trim().length() == 0) {
                                Toast.makeText(getActivity(), R.string.no_invoice_available_to_download, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (country.getCode().trim().equalsIgnoreCase("-1")) {
                                return;
                            }
                            Fragment fragment = InvoiceWebViewFragment.newInstance(country.getCode().trim(), country.getName().trim());
                            // The screen is added on top of R.id.container, not swapped in, and
                            // pushed to the back stack under its class name, so Back returns to
                            // this list.
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                        }
                    }
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
            }
        });
    }

    /**
     * Besides resetting paging, this registers the three observers and sends the first page
     * request with a blocking progress dialog. The dates are empty at this point, so the first
     * page is unfiltered.
     */
    private void setObserver() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        transactionList.clear();
        if (paginate != null)
            paginate.unbind();

        startDate = "";
        endDate = "";
        binding.btnStartDate.setText("");
        binding.btnEndDate.setText("");

        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();

        viewModel.isEmailNotificationEnabled.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEnabled) {
                binding.checkbox.setChecked(isEnabled);
            }
        });

        viewModel.monthlySheetLiveData.observe(getViewLifecycleOwner(), new Observer<List<RowItem>>() {
            @Override
            public void onChanged(List<RowItem> rowItems) {
                // Refills the same list object that dropdownAdapter was built on, so
                // notifyDataSetChanged is enough to show the new months.
                monthlySheetsList.clear();
                monthlySheetsList.addAll(rowItems);
                dropdownAdapter.notifyDataSetChanged();
            }
        });

        // Each delivered page is appended and nothing here clears the list. That is why every
        // reset clears transactionList before it requests offset 0. For example, 30 rows are
        // appended, then a page of 0 rows sets hasLoadedAllItems and Paginate stops asking for
        // more.
        viewModel.transactionsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MyTransaction>>() {
            @Override
            public void onChanged(List<MyTransaction> orderList) {
                if(orderList != null) {
                    if(orderList.size() > 0) {
                        transactionList.addAll(orderList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasLoadedAllItems = true;
                    }
                } else {
                    hasLoadedAllItems = true;
                }
            }
        });

        viewModel.getTransactions(startDate, endDate, isSale, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Restarts the list from offset 0 with the current dates and mode. The swipe spinner stands in
     * for a progress dialog.
     */
    private void searchTransaction() {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        transactionList.clear();
        if (paginate != null)
            paginate.unbind();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        viewModel.getTransactions(startDate, endDate, isSale, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                binding.swipeRefreshView.setRefreshing(true);
            }
            @Override
            public void onError(String message) {
                binding.swipeRefreshView.setRefreshing(false);
            }
            @Override
            public void onSuccess() {
                binding.swipeRefreshView.setRefreshing(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Paginate reads the shared fields through its callbacks, so every reset must unbind it before
     * the fields are rewound. Otherwise a stale binding could load more at the wrong offset.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");
                // offset moves forward before the request, so it already names the page being
                // loaded. From 0 it becomes 30 for the second page.
                offset += limit;
                viewModel.getTransactions(startDate, endDate, isSale, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }
                    @Override
                    public void onError(String message) {
                        // Rolls offset back on failure so the next onLoadMore asks for the same
                        // page again, for example 30 → 0 → 30.
                        offset = offset - limit;
                        loadingInProgress = false;
                    }
                    @Override
                    public void onSuccess() {
                        loadingInProgress = false;
                    }
                });
            }

            @Override
            public boolean isLoading() {
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return hasLoadedAllItems;
            }
        })
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

    private void showTransactionDetails(MyTransaction data) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_transaction_details, null);
        final AlertDialog invoiceDialog = new AlertDialog.Builder(getActivity()).create();
        invoiceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        invoiceDialog.setView(dialogView);
        invoiceDialog.show();

        TextView tvDate = invoiceDialog.findViewById(R.id.tvDate);
        TextView tvTime = invoiceDialog.findViewById(R.id.tvTime);
        TextView tvAmount = invoiceDialog.findViewById(R.id.tvAmount);
        Button downloadButton = invoiceDialog.findViewById(R.id.btDownload);

        tvDate.setText(data.getProductType());
        tvTime.setText(data.getPayUTransactionId());
        tvAmount.setText(data.getPurchaseAmount());

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Invoice Saved", Toast.LENGTH_SHORT).show();
                invoiceDialog.dismiss();
            }
        });
    }

    /**
     * Opens a picker set to today. The chosen day is shown on the button as dd/MM/yyyy and kept in
     * the field as yyyy-MM-dd. Day 5 of month index 2 in year Y gives "05/03/Y" and "Y-03-05".
     */
    private void launchDatePicker(final String type) {
        Calendar mcurrentDate = Calendar.getInstance();

        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // Calendar.MONTH is zero-based like the picker's month, so selectedmonth is set as
                // is. The current time of day stays but is not part of either format.
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, selectedyear);
                myCalendar.set(Calendar.MONTH, selectedmonth);
                myCalendar.set(Calendar.DAY_OF_MONTH, selectedday);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                boolean isValidDate = true;
                String selectedDate = dateFormat.format(myCalendar.getTime());
                if (type.equals("START")) {
                    isValidDate = checkDateValidation("START", selectedDate);
                    if (isValidDate) {
                        binding.btnStartDate.setText(selectedDate);
                        startDate = apiDateFormat.format(myCalendar.getTime());
                    }
                } else if (type.equals("END")) {
                    isValidDate = checkDateValidation("END", selectedDate);
                    if (isValidDate) {
                        binding.btnEndDate.setText(selectedDate);
                        endDate = apiDateFormat.format(myCalendar.getTime());
                    }
                }
            }
        }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));

        // Caps the picker at the current moment, so no future date can be chosen.
        mDatePicker.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * Parses the chosen date and the other button's dd/MM/yyyy text, then returns false only when
     * the start would fall after the end. Equal dates pass. If the other button reads "DD/MM/YYYY"
     * no check is made. An empty text makes parse throw ParseException, which is caught and leaves
     * the result true.
     */
    private boolean checkDateValidation(String type, String selectedDate) {
        boolean isValid = true;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        if (type.equals("START")) {
            if (!binding.btnEndDate.getText().toString().equals("DD/MM/YYYY")) {
                try {
                    Date date1 = sdf.parse(selectedDate);
                    Date date2 = sdf.parse(binding.btnEndDate.getText().toString());
                    // In the start branch, date1 is the candidate start and date2 is the end
                    // already shown.
                    if (date1.compareTo(date2) > 0) {
                        Log.i("app", "Date1 is after Date2");
                        Toast.makeText(getActivity(), getString(R.string.start_date_before_end_date), Toast.LENGTH_SHORT).show();
                        isValid = false;
                    } else if (date1.compareTo(date2) < 0) {
                        Log.i("app", "Date1 is before Date2");
                        isValid = true;
                    } else if (date1.compareTo(date2) == 0) {
                        Log.i("app", "Date1 is equal to Date2");
                        isValid = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!binding.btnStartDate.getText().toString().equals("DD/MM/YYYY")) {
                try {
                    // In the end branch, date1 is the start already shown and date2 is the
                    // candidate end, so the same "date1 after date2" test rejects it.
                    Date date1 = sdf.parse(binding.btnStartDate.getText().toString());
                    Date date2 = sdf.parse(selectedDate);
                    if (date1.compareTo(date2) > 0) {
                        Log.i("app", "Date1 is after Date2");
                        Toast.makeText(getActivity(), getString(R.string.end_date_after_start_date), Toast.LENGTH_SHORT).show();
                        isValid = false;
                    } else if (date1.compareTo(date2) < 0) {
                        Log.i("app", "Date1 is before Date2");
                        isValid = true;
                    } else if (date1.compareTo(date2) == 0) {
                        Log.i("app", "Date1 is equal to Date2");
                        isValid = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return isValid;
    }

    @Override
    public void onTransactionClicked(MyTransaction obj, int position) {
        // Opens the detail screen for this transaction's id and status in the current mode, added
        // over the container with a back-stack entry.
        Fragment transactionDetailsFragment = TransactionDetailFragment.newInstance(obj.getTransactionId(), obj.getStatus(), isSale, false);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, transactionDetailsFragment).addToBackStack(transactionDetailsFragment.getClass().getSimpleName()).commit();
    }
}
