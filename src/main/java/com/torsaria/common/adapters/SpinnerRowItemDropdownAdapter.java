/*
 * Supplies the text for each spinner row. The base SpinnerDropdownAdapter calls bindName with the
 * row's name view and a position, and this class fills it from the RowItem at that position.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.widget.TextView;

import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

/**
 * Spinner rows showing each RowItem's name in the txtName view of the given layout. The list is
 * held by reference, so callers change it and call notifyDataSetChanged.
 */
public class SpinnerRowItemDropdownAdapter extends SpinnerDropdownAdapter<RowItem> {

    public SpinnerRowItemDropdownAdapter(Context context, int resource, List<RowItem> items) {
        super(context, resource, items);
    }

    @Override
    protected void bindName(TextView nameView, int position) {
        // getItem reads the list given to the constructor. A null name shows as empty text.
        nameView.setText(getItem(position).getName());
    }
}
