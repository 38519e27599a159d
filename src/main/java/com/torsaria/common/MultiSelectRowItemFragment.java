/*
 * Builds seven weekday rows, Monday first, marks those named in the incoming day string, and lets
 * the row holders toggle them in place. Two buttons open date pickers that store yyyy-MM-dd text,
 * with the end date bounded by the start. Done joins the ticked day names in week order, refuses
 * an empty choice with a toast, pops this screen and reports to the static callback set by the
 * latest newInstance. State lives in fields read from the arguments in onCreateView.
 */
package com.torsaria.common;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.MultiSelectRowItemViewHolder;
import com.torsaria.databinding.ItemMultiselectRowitemBinding;
import com.torsaria.databinding.MultiselectRowitemFragmentBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks the weekdays a session runs on ("Mon,Wed") and the dates it runs between (yyyy-MM-dd).
 * Done pops this screen and hands the days, their count, the two dates and the caller's tag to the
 * callback; nothing is checked here, the session forms check what they need.
 */
public class MultiSelectRowItemFragment extends Fragment implements MultiSelectRowItemViewHolder.MultiSelectViewCallback {

    /**
     * Used to parse stored dates back into the pickers; pickDate writes new dates in this same
     * shape.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private MultiselectRowitemFragmentBinding binding;
    private final List<RowItem> dayList = new ArrayList<>();
    private String selectedFrom = "", startDate = "", endDate = "", selectedDays = "";
    private boolean hideDates = false;

    /**
     * Static like the other pickers' listeners: the latest newInstance call sets it.
     */
    private static MultiSelectRowItemCallback callback;

    /**
     * selectedDays are day names joined by commas, as the callback gives them back; hideDates
     * leaves the date range out.
     */
    public static Fragment newInstance(String selectedFrom, String startDate, String endDate,
                                       String selectedDays, boolean hideDates,
                                       MultiSelectRowItemCallback multiSelectRowItemCallback) {
        Fragment fragment = new MultiSelectRowItemFragment();
        Bundle args = new Bundle();
        args.putString("selectedFrom", selectedFrom);
        args.putString("startDate", startDate);
        args.putString("endDate", endDate);
        args.putString("selectedDays", selectedDays);
        args.putBoolean("hideDates", hideDates);
        fragment.setArguments(args);
        // Kept outside the Bundle, which cannot hold a listener, so it is null again if the
        // process is recreated.
        callback = multiSelectRowItemCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.multiselect_rowitem_fragment, container, false);
        binding.setLifecycleOwner(this);
        Bundle bundle = getArguments();
        // Without arguments all strings stay blank and the dates stay visible.
        if (bundle != null) {
            selectedFrom = bundle.getString("selectedFrom", "");
            startDate = bundle.getString("startDate", "");
            endDate = bundle.getString("endDate", "");
            selectedDays = bundle.getString("selectedDays", "");
            hideDates = bundle.getBoolean("hideDates", false);
        }
        // initView needs the fields read just above, so it must run after them.
        initView();
        setClickListeners();
        return binding.getRoot();
    }

    private void initView() {
        binding.layoutHeader.setVisibility(View.GONE);
        binding.layoutSearchBar.setVisibility(View.VISIBLE);
        binding.layoutSearchBar.setTitle(getString(R.string.multiselect_days));
        // Hidden dates are still handed back on Done, unchanged from the arguments.
        binding.layoutDate.setVisibility(hideDates ? View.GONE : View.VISIBLE);
        showDate(binding.btnStartDate, startDate);
        showDate(binding.btnEndDate, endDate);

        // Monday first; the short English names are the ones the server's session days use.
        String[] weekdays = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();
        List<String> selected = new ArrayList<>();
        // Names are trimmed and lower-cased, so " mon,Wed " selects Monday and Wednesday.
        for (String day : selectedDays.split(",")) {
            selected.add(day.trim().toLowerCase(Locale.ENGLISH));
        }
        dayList.clear();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed by Calendar day, 1 Sunday to 7 Saturday: i=0 reads index
            // 2 (Mon), i=5 index 7 (Sat), and i=6 wraps to index 1 (Sun).
            String name = weekdays[(i + 1) % 7 + 1];
            // The row id is the position as text, "0" for Monday through "6" for Sunday.
            RowItem day = new RowItem(name, String.valueOf(i));
            day.setSelected(selected.contains(name.toLowerCase(Locale.ENGLISH)));
            dayList.add(day);
        }
        binding.recyclerView.setAdapter(new RowItemAdapter());
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
    }

    /**
     * A blank date leaves the button's layout text in place instead of clearing it.
     */
    private void showDate(Button button, String date) {
        if (date.trim().length() > 0) {
            button.setText(date);
        }
    }

    private void setClickListeners() {
        binding.btnStartDate.setOnClickListener(view -> {
            CommonUtils.preventMultipleClicks(view);
            // The start date may not be before now.
            pickDate(startDate, System.currentTimeMillis(), date -> {
                startDate = date;
                showDate(binding.btnStartDate, date);
            });
        });
        binding.btnEndDate.setOnClickListener(view -> {
            CommonUtils.preventMultipleClicks(view);
            Date start = CommonUtils.getDateFromString(startDate, DATE_FORMAT);
            // The end date may not precede the start; when the start does not parse,
            // getDateFromString gives null and now is the limit.
            pickDate(endDate, start != null ? start.getTime() : System.currentTimeMillis(), date -> {
                endDate = date;
                showDate(binding.btnEndDate, date);
            });
        });
        binding.btnAction.setOnClickListener(view -> {
            StringBuilder days = new StringBuilder();
            int count = 0;
            // Walks dayList, not tap order, so ticking Fri then Mon yields "Mon,Fri" with count 2.
            for (RowItem day : dayList) {
                if (day.isSelected()) {
                    if (count > 0) {
                        days.append(",");
                    }
                    days.append(day.getName());
                    count++;
                }
            }
            // With nothing ticked the screen stays open and the callback is not called.
            if (count == 0) {
                Toast.makeText(getActivity(), R.string.please_select_atleast_one_option, Toast.LENGTH_SHORT).show();
                return;
            }
            // Popped before reporting; the null check covers a callback lost with the static
            // field.
            getParentFragmentManager().popBackStack();
            if (callback != null) {
                callback.onMultiSelectButtonClick(days.toString(), count, startDate, endDate, selectedFrom);
            }
        });
    }

    /**
     * Opens a date picker on the current value (today when blank) that allows no day before
     * minDate, and hands the chosen day on as yyyy-MM-dd.
     */
    private void pickDate(String current, long minDate, DateListener listener) {
        Calendar calendar = Calendar.getInstance();
        // When getDateFromString gives null the calendar stays on today.
        Date date = CommonUtils.getDateFromString(current, DATE_FORMAT);
        if (date != null) {
            calendar.setTime(date);
        }
        // DatePicker months run from 0, so month 2 and day 5 become "-03-05"; all three fields are
        // zero-padded.
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), (picker, year, month, dayOfMonth) ->
                listener.onDatePicked(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before minDate are disabled in the picker.
        dialog.getDatePicker().setMinDate(minDate);
        dialog.show();
    }

    private interface DateListener {
        void onDatePicked(String date);
    }

    @Override
    public void onRowItemClick(RowItem rowItem, int position) {
        // The row has already written the new state into the item.
    }

    /**
     * Holders get the same RowItem objects that dayList holds, so a holder that changes its item
     * changes what Done reads.
     */
    private class RowItemAdapter extends RecyclerView.Adapter<MultiSelectRowItemViewHolder> {
        @NonNull
        @Override
        public MultiSelectRowItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemMultiselectRowitemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_multiselect_rowitem, parent, false);
            return new MultiSelectRowItemViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull MultiSelectRowItemViewHolder holder, int position) {
            // Passes this fragment as the row callback, whose onRowItemClick does nothing further.
            holder.bindRowItemViewHolder(getActivity(), dayList.get(position), position, MultiSelectRowItemFragment.this);
        }

        @Override
        public int getItemCount() {
            return dayList.size();
        }
    }

    public interface MultiSelectRowItemCallback {
        void onMultiSelectButtonClick(String selectedDays, int selectedDaysCount, String startDate, String endDate, String selectedFrom);
    }
}
