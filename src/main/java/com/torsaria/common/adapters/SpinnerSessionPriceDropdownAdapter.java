package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;

import java.util.List;

/**
 * Spinner of session price tiers. A tier holds only its INR amount, so that amount is shown
 * whichever currency is chosen; updateCurrency only redraws the rows.
 */
public class SpinnerSessionPriceDropdownAdapter extends ArrayAdapter<SessionPrice> {
    private final LayoutInflater mInflater;
    private final int mResource;

    public SpinnerSessionPriceDropdownAdapter(Context context, int resource, boolean isINR, List<SessionPrice> items) {
        super(context, resource, 0, items);
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
    }

    public void updateCurrency(boolean isINR) {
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
        ((TextView) view.findViewById(R.id.txtName)).setText(getItem(position).getInrValue());
        return view;
    }
}
