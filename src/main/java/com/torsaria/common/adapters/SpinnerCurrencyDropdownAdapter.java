package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.common.model.Currency;

import java.util.List;

/**
 * Spinner of price tiers showing each tier's INR amount, or its USD amount once the chosen
 * currency is not INR (updateCurrency).
 */
public class SpinnerCurrencyDropdownAdapter extends ArrayAdapter<Currency> {
    private final LayoutInflater mInflater;
    private final int mResource;
    private boolean isINR;

    public SpinnerCurrencyDropdownAdapter(Context context, int resource, boolean isINR, List<Currency> items) {
        super(context, resource, 0, items);
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.isINR = isINR;
    }

    public void updateCurrency(boolean isINR) {
        this.isINR = isINR;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(mResource, parent, false);
        Currency currency = getItem(position);
        ((TextView) view.findViewById(R.id.txtName)).setText(isINR ? currency.getInr() : currency.getUsd());
        return view;
    }
}
