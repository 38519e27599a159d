package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;

import java.util.List;

/**
 * Spinner of the durations a session price offers, each shown as its "hh:mm" text. The flag is
 * taken in the same form as the price adapters'; the rows do not depend on it.
 */
public class SpinnerSessionDurationDropdownAdapter extends ArrayAdapter<SessionDuration> {
    private final LayoutInflater mInflater;
    private final int mResource;

    public SpinnerSessionDurationDropdownAdapter(Context context, int resource, boolean isINR, List<SessionDuration> items) {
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
        ((TextView) view.findViewById(R.id.txtName)).setText(getItem(position).getDuration());
        return view;
    }
}
