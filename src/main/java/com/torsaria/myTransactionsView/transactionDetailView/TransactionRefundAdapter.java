/*
 * Feeds a spinner-style list of transactions, showing each item's refund id. Both the closed view
 * and the dropdown rows go through createItemView. That method inflates the given layout, writes
 * the item's refund id into txtName and colours it black. The list passed to the constructor is
 * kept and indexed by position.
 */
package com.torsaria.myTransactionsView.transactionDetailView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torsaria.R;
import com.torsaria.myTransactionsView.MyTransaction;

import java.util.List;

public class TransactionRefundAdapter extends ArrayAdapter<MyTransaction> {

    private final Context mContext;

    private final List<MyTransaction> items;

    private final int mResource;

    private final LayoutInflater mInflater;

    /**
     * The raw List is stored as List<MyTransaction>, so every element must be a MyTransaction, or
     * the cast in createItemView fails. The 0 text-view id given to the superclass is not used,
     * because both view methods are overridden.
     */
    public TransactionRefundAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row view is inflated on every call.
        final View view = mInflater.inflate(mResource, parent, false);

        // The layout given as resource must contain a TextView with id txtName.
        TextView offTxt = (TextView) view.findViewById(R.id.txtName);
        MyTransaction coupon = items.get(position);

        offTxt.setText(coupon.getRefundId());

        // The text colour is set here on every row rather than taken from the layout.
        int color = mContext.getResources().getColor(R.color.colorBlack);
        offTxt.setTextColor(color);

        return view;
    }

}
