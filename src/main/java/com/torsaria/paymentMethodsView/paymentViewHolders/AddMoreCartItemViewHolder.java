/*
 * Binds one cart row, for a course module or a session day, that the user can still add to the
 * cart. The btnRemove button serves as an add button here. Its label shows the item's state:
 * purchased, added, or "Add". A click is passed to the CartListener first; after that the model is
 * marked as added and the label is changed in place, so the row shows the added state without
 * being bound again. Clicks on purchased or already added items do nothing.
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

public class AddMoreCartItemViewHolder extends RecyclerView.ViewHolder {

    private final ItemCartBinding binding;

    public AddMoreCartItemViewHolder(ItemCartBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    /**
     * The price text depends on the module's Currency object. If it exists and getCurrency()
     * equals "INR" in any case, the text is the Rs string resource, a space and the INR amount.
     * Any other code gives "$ " and the USD amount. For example, "inr" with an INR amount of 500
     * shows the Rs symbol then "500". With no Currency object the value text is set to an empty
     * string.
     */
    public void bindCartCourseDetails(Context context, Modules modules, int position, CartItemAdapter.CartListener cartListener) {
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
        // Module rows have no date. The date view is hidden on every bind because a recycled
        // holder may still show one from a session row.
        binding.txtDate.setVisibility(View.GONE);
        // Purchased is checked before added, so a module flagged as both shows the purchased
        // label.
        if (modules.isPurchased()) {
            binding.btnRemove.setText(context.getResources().getString(R.string.purchased));
            binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorTextGray));
        } else if (modules.isAddedInCart()) {
            binding.btnRemove.setText(context.getResources().getString(R.string.added));
            binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorTextGray));
        } else {
            binding.btnRemove.setText("Add");
            binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        }
        // The listener is replaced on each bind, so it always holds the current module and
        // position rather than those of an earlier bind.
        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the click is ignored fully: neither the model nor the label
                // changes.
                if (cartListener != null) {
                    if (!modules.isPurchased() && !modules.isAddedInCart()) {
                        // The listener runs before setAddedInCart(true), so it still sees the
                        // module as not added.
                        cartListener.onNewModuleAdded(modules, position);
                        modules.setAddedInCart(true);
                        binding.btnRemove.setText(context.getResources().getString(R.string.added));
                        binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                    }
                }
            }
        });
    }

    /**
     * The price text comes ready from the caller. Only the name, label and date are worked out
     * here.
     */
    public void bindCartSessionDetails(Context context, SessionDay sessionDay, String itemValue, int position, CartItemAdapter.CartListener cartListener) {
        binding.txtItemName.setText(CommonUtils.capitalizeString(sessionDay.getName()));
        binding.txtItemValue.setText(itemValue);
        if (sessionDay.isSelected()) {
            binding.btnRemove.setText(context.getResources().getString(R.string.added));
            binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorTextGray));
        } else {
            binding.btnRemove.setText("Add");
            binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        }
        // A blank or whitespace-only date hides the date view. Otherwise the stored year-month-day
        // value is shown as day, abbreviated month name and year.
        if (sessionDay.getDate().trim().length() > 0) {
            binding.txtDate.setVisibility(View.VISIBLE);
            binding.txtDate.setText(CommonUtils.changeDateFormat(sessionDay.getDate(), "yyyy-MM-dd", "dd-MMM-yyyy"));
        } else {
            binding.txtDate.setVisibility(View.GONE);
        }
        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartListener != null) {
                    // The same one-way rule as for modules applies: only an unselected day reports
                    // the add and is then marked selected locally.
                    if (!sessionDay.isSelected()) {
                        cartListener.onNewDayAdded(sessionDay, position);
                        sessionDay.setSelected(true);
                        binding.btnRemove.setText(context.getResources().getString(R.string.added));
                        binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                    }
                }
            }
        });
    }
}
