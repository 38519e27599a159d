/*
 * Fills the shared spinner row with a Currency tier's INR or USD field, chosen by the isINR flag
 * at each bind.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.widget.TextView;

import com.torsaria.common.model.Currency;

import java.util.List;

/**
 * Spinner of price tiers showing each tier's INR amount, or its USD amount once the chosen
 * currency is not INR (updateCurrency).
 */
public class SpinnerCurrencyDropdownAdapter extends SpinnerDropdownAdapter<Currency> {
    /**
     * Not final, since updateCurrency can flip it after construction.
     */
    private boolean isINR;

    public SpinnerCurrencyDropdownAdapter(Context context, int resource, boolean isINR, List<Currency> items) {
        super(context, resource, items);
        this.isINR = isINR;
    }

    public void updateCurrency(boolean isINR) {
        this.isINR = isINR;
        // Rebinds every row so the closed spinner and any open dropdown switch currency together.
        notifyDataSetChanged();
    }

    @Override
    protected void bindName(TextView nameView, int position) {
        Currency currency = getItem(position);
        nameView.setText(isINR ? currency.getInr() : currency.getUsd());
    }
}
