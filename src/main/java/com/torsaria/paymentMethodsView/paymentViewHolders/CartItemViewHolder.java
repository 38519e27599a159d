/*
 * Binds cart rows in two modes. The overloads that take a CartListener make btnRemove report the
 * removal of a module or session day. The overloads without one hide the button, giving a
 * read-only summary row. Module prices follow the same currency rule in both modes: the Rs
 * resource with the INR amount when the code is INR, otherwise "$ " with the USD amount. The
 * read-only session row puts the date into the title as a day with an ordinal suffix and a short
 * month name.
 */
package com.torsaria.paymentMethodsView.paymentViewHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ItemCartBinding;
import com.torsaria.paymentMethodsView.cartView.CartItemAdapter;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.text.SimpleDateFormat;

public class CartItemViewHolder extends RecyclerView.ViewHolder {

    private final ItemCartBinding binding;

    public CartItemViewHolder(ItemCartBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bindCartCourseDetails(Context context, Modules modules, int position, CartItemAdapter.CartListener cartListener) {
        binding.txtItemName.setText(CommonUtils.capitalizeString(modules.getModuleName()));
        // The price stays empty when the module has no Currency object. It becomes the Rs resource
        // plus the INR amount for an "INR" code in any case, and "$ " plus the USD amount for any
        // other code.
        String itemValue = "";
        Currency currency = modules.getModuleCurrency();
        if (currency != null) {
            if (modules.getCurrency().equalsIgnoreCase("INR")){
                itemValue = context.getResources().getString(R.string.Rs)+" "+currency.getInr();
            } else {
                itemValue = "$ "+currency.getUsd();
            }
        }
        binding.txtItemValue.setText(itemValue);
        binding.txtDate.setVisibility(View.GONE);
        // The listener is called without a null check, so callers of this overload must pass a
        // non-null listener.
        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No model state changes here. The module and the position captured at bind time
                // are passed on, and the row's label and visibility are left as they are.
                cartListener.onCourseModuleRemoved(modules, position);
            }
        });
    }

    public void bindCartSessionDetails(Context context, SessionDay sessionDay, String itemValue, int position, CartItemAdapter.CartListener cartListener) {
        binding.txtItemName.setText(CommonUtils.capitalizeString(sessionDay.getName()));
        binding.txtItemValue.setText(itemValue);
        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartListener.onSessionDayRemoved(sessionDay, position);
            }
        });
        // A non-blank date is shown in its own view, converted from year-month-day to day,
        // abbreviated month and year. A blank date hides that view.
        if (sessionDay.getDate().trim().length() > 0) {
            binding.txtDate.setVisibility(View.VISIBLE);
            binding.txtDate.setText(CommonUtils.changeDateFormat(sessionDay.getDate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        } else {
            binding.txtDate.setVisibility(View.GONE);
        }
    }

    /**
     * This read-only module row matches the editable one but hides the remove button instead of
     * attaching a click handler.
     */
    public void bindCartCourseDetails(Context context, Modules modules, int position) {
        binding.txtItemName.setText(CommonUtils.capitalizeString(modules.getModuleName()));
        String itemValue = "";
        Currency currency = modules.getModuleCurrency();
        if (currency != null) {
            if (modules.getCurrency().equalsIgnoreCase("INR")){
                itemValue = context.getResources().getString(R.string.Rs)+" "+currency.getInr();
            } else {
                itemValue = "$ "+currency.getUsd();
            }
        }
        binding.txtItemValue.setText(itemValue);
        binding.txtDate.setVisibility(View.GONE);
        binding.btnRemove.setVisibility(View.GONE);
    }

    public void bindCartSessionDetails(Context context, SessionDay sessionDay, String itemValue, int position) {
        binding.txtItemValue.setText(itemValue);
        binding.btnRemove.setVisibility(View.GONE);
        // The separate date view stays hidden in this mode because the date goes into the title
        // text instead.
        binding.txtDate.setVisibility(View.GONE);
        if (sessionDay.getDate().trim().length() > 0) {
            try {
                // Pattern "d" gives the day of the month without a leading zero, for example "5"
                // rather than "05". This way the suffix checks below look at the real last digit.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d");
                String date = simpleDateFormat.format(CommonUtils.getDateFromString(sessionDay.getDate(), "yyyy-MM-dd"));
                // Append the English ordinal suffix to the day of month
                String day = "";
                // The 11 to 13 cases are excluded first, so 1 gives "1st", 11 gives "11th", 21
                // gives "21st", 12 gives "12th", 22 gives "22nd", 13 gives "13th" and 23 gives
                // "23rd".
                if (date.endsWith("1") && !date.endsWith("11")) {
                    day = date + "st";
                } else if (date.endsWith("2") && !date.endsWith("12")) {
                    day = date + "nd";
                } else if (date.endsWith("3") && !date.endsWith("13")) {
                    day = date + "rd";
                } else {
                    day = date + "th";
                }
                // The title becomes the capitalised name, a comma, the suffixed day and the short
                // month name, for example the name followed by ", 21st" and the month
                // abbreviation.
                binding.txtItemName.setText(CommonUtils.capitalizeString(sessionDay.getName())+", "+day+" "+CommonUtils.changeDateFormat(sessionDay.getDate(), "yyyy-MM-dd", "MMM"));
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                binding.txtItemName.setText(CommonUtils.capitalizeString(sessionDay.getName()));
            }
        } else {
            binding.txtDate.setVisibility(View.GONE);
            binding.txtItemName.setText(CommonUtils.capitalizeString(sessionDay.getName()));
        }
    }
}
