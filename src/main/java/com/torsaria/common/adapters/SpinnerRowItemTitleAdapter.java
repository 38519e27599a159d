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
 * Spinner of RowItem names whose first row is a title ("Select session"): it is shown in the hint
 * colour and every other row in black.
 */
public class SpinnerRowItemTitleAdapter extends ArrayAdapter<RowItem> {
    private final LayoutInflater mInflater;
    private final int mResource;

    public SpinnerRowItemTitleAdapter(Context context, int resource, List<RowItem> items) {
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
        TextView nameView = view.findViewById(R.id.txtName);
        nameView.setText(getItem(position).getName());
        nameView.setTextColor(getContext().getResources().getColor(position == 0 ? R.color.colorTextHintGray : R.color.colorBlack));
        return view;
    }
}
