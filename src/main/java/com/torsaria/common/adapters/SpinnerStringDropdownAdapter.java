/*
 * Lets a plain list of strings back a spinner. bindName writes the string at each position
 * straight into the row's name view.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows showing each string in the txtName view of the given layout. The list is held by
 * reference, so callers change it and call notifyDataSetChanged.
 */
public class SpinnerStringDropdownAdapter extends SpinnerDropdownAdapter<String> {

    public SpinnerStringDropdownAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }

    @Override
    protected void bindName(TextView nameView, int position) {
        // getItem returns the list entry as it is, so a null entry shows as empty text.
        nameView.setText(getItem(position));
    }
}
