/*
 * Turns a list of SessionDuration entries into spinner rows. bindName puts the duration text of
 * the item at each position into the row's name view.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.widget.TextView;

import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;

import java.util.List;

/**
 * Spinner of the durations a session price offers, each shown as its "hh:mm" text. The flag is
 * taken in the same form as the price adapters'; the rows do not depend on it.
 */
public class SpinnerSessionDurationDropdownAdapter extends SpinnerDropdownAdapter<SessionDuration> {

    public SpinnerSessionDurationDropdownAdapter(Context context, int resource, boolean isINR, List<SessionDuration> items) {
        // Only the context, layout and list reach the base adapter; the flag is not stored.
        super(context, resource, items);
    }

    @Override
    protected void bindName(TextView nameView, int position) {
        // The duration text is shown as stored, with no parsing into hours and minutes.
        nameView.setText(getItem(position).getDuration());
    }
}
