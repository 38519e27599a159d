/*
 * Shows session price tiers in a spinner. The base adapter calls bindName for each row and this
 * class writes the tier's INR text into it. updateCurrency lets callers force a redraw.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.widget.TextView;

import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;

import java.util.List;

/**
 * Spinner of session price tiers. A tier holds only its INR amount, so that amount is shown
 * whichever currency is chosen; updateCurrency only redraws the rows.
 */
public class SpinnerSessionPriceDropdownAdapter extends SpinnerDropdownAdapter<SessionPrice> {

    public SpinnerSessionPriceDropdownAdapter(Context context, int resource, boolean isINR, List<SessionPrice> items) {
        super(context, resource, items);
    }

    public void updateCurrency(boolean isINR) {
        // notifyDataSetChanged makes the spinner rebind every row through bindName. The flag
        // passed in is not kept.
        notifyDataSetChanged();
    }

    @Override
    protected void bindName(TextView nameView, int position) {
        nameView.setText(getItem(position).getInrValue());
    }
}
