/*
 * Routes both the closed spinner view and each dropdown row through createItemView, which inflates
 * the given layout or reuses convertView and then asks the subclass to fill txtName.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsaria.R;

import java.util.List;

/**
 * Spinner rows, closed and dropped down alike, of the given layout; each subclass says what the
 * layout's txtName view shows for an item. The list is held by reference, so callers change it and
 * call notifyDataSetChanged.
 */
public abstract class SpinnerDropdownAdapter<T> extends ArrayAdapter<T> {
    private final LayoutInflater mInflater;
    private final int mResource;

    protected SpinnerDropdownAdapter(Context context, int resource, List<T> items) {
        // Text view id 0 is passed, but getView and getDropDownView are overridden, so
        // ArrayAdapter's own text binding is never used.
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
        // Recycled rows are rebound fully through bindName, so a subclass must set the text for
        // every item.
        View view = convertView != null ? convertView : mInflater.inflate(mResource, parent, false);
        // Every layout given to this adapter needs a TextView with id txtName, or this lookup
        // fails.
        bindName((TextView) view.findViewById(R.id.txtName), position);
        return view;
    }

    /**
     * Shows the item at position in the row's txtName view.
     */
    protected abstract void bindName(TextView nameView, int position);
}
