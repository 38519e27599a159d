/*
 * Fills each spinner row with a RowItem's name and chooses its colour by position, so index 0
 * reads as a prompt rather than a choice.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

/**
 * Spinner of RowItem names whose first row is a title ("Select session"): it is shown in the hint
 * colour and every other row in black.
 */
public class SpinnerRowItemTitleAdapter extends SpinnerDropdownAdapter<RowItem> {

    public SpinnerRowItemTitleAdapter(Context context, int resource, List<RowItem> items) {
        super(context, resource, items);
    }

    @Override
    protected void bindName(TextView nameView, int position) {
        nameView.setText(getItem(position).getName());
        // Both colours are set on every bind. A view first bound for position 0 and later bound
        // for another position therefore does not stay gray.
        nameView.setTextColor(getContext().getResources().getColor(position == 0 ? R.color.colorTextHintGray : R.color.colorBlack));
    }
}
