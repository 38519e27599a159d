/*
 * Supplies country and state rows to a spinner, drawing the same row layout for both the closed
 * spinner and its dropdown list. A row whose name matches the select-country or state string,
 * ignoring case, is drawn as a gray placeholder with its last character red. Every other row is
 * drawn in black.
 */
package com.torsaria.registrationView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsaria.R;

import java.util.List;

public class CountrySpinnerAdapter extends ArrayAdapter<RowItem> {
    private final List<RowItem> items;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;

    /**
     * The super call passes 0 as the text view id; both view methods are overridden and find
     * txtName themselves, so ArrayAdapter never uses that id.
     */
    public CountrySpinnerAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.items = items;
    }
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each row gets its text and color set from
        // scratch.
        convertView = this.mInflater.inflate(this.mResource, parent, false);
        TextView nameView = (TextView) convertView.findViewById(R.id.txtName);
        RowItem rowItem = this.items.get(position);
        if (rowItem.getName().equalsIgnoreCase(this.mContext.getString(R.string.select_country))) {
            nameView.setText(setTextColor(this.mContext.getString(R.string.select_country)));
            nameView.setTextColor(this.mContext.getResources().getColor(R.color.colorTextHintGray));
        } else if (rowItem.getName().equalsIgnoreCase(this.mContext.getString(R.string.state))) {
            nameView.setText(setTextColor(this.mContext.getString(R.string.state)));
            nameView.setTextColor(this.mContext.getResources().getColor(R.color.colorTextHintGray));
        } else {
            nameView.setText(rowItem.getName());
            nameView.setTextColor(this.mContext.getResources().getColor(R.color.colorBlack));
        }
        return convertView;
    }

    // Colors the last character of the text red
    private Spannable setTextColor(String text) {
        Spannable spannable = new SpannableString(text);
        // The span runs from length-1 to length, so a six-character text colors only index 5; a
        // ForegroundColorSpan overrides the TextView's color for its character, so the rest of the
        // placeholder stays gray.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), text.length() - 1, text.length(), 33);
        return spannable;
    }
}
