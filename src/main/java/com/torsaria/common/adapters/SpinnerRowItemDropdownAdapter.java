package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

/**
 * Spinner rows showing each RowItem's name in the txtName view of the given layout. The list is
 * held by reference, so callers change it and call notifyDataSetChanged.
 */
public class SpinnerRowItemDropdownAdapter extends ArrayAdapter<RowItem> {
    private final LayoutInflater mInflater;
    private final int mResource;

    public SpinnerRowItemDropdownAdapter(Context context, int resource, List<RowItem> items) {
        super(context, resource, 0, items);
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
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
        ((TextView) view.findViewById(R.id.txtName)).setText(getItem(position).getName());
        return view;
    }
}
