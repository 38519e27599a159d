/*
 * Lists saved payment entries held as RowItem values, with one SavedPaymentViewHolder per entry,
 * and tracks which entry is chosen. Every row receives the same isUPI and showDelete flags plus
 * the SavedCardsAdapter listener, so row events go to the same handler that serves saved cards.
 * The owner writes changes back with updateCardSelection, updateItemAtPosition or
 * removeItemAtPosition, and reads the choice with getSelectedCard.
 */
package com.torsaria.paymentMethodsView.checkoutView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemPaymentMethodBinding;
import com.torsaria.paymentMethodsView.paymentViewHolders.SavedPaymentViewHolder;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class SavedPaymentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<RowItem> savedCardsList;
    /**
     * Same value for every row; handed to the holder together with each entry.
     */
    private boolean isUPI;
    private boolean showDelete;

    private SavedCardsAdapter.SavedCardsListener savedCardsListener;

    public SavedPaymentsAdapter(Context context, List<RowItem> savedCardsList, boolean isUPI, boolean showDelete, SavedCardsAdapter.SavedCardsListener savedCardsListener) {
        this.context = context;
        this.savedCardsList = savedCardsList;
        this.isUPI = isUPI;
        this.showDelete = showDelete;
        this.savedCardsListener = savedCardsListener;

    }

    /**
     * Changes only the flag at position; any earlier choice stays set unless another call clears
     * it.
     */
    public void updateCardSelection(boolean isSelected, int position) {
        if(savedCardsList.size() > position) {
            savedCardsList.get(position).setSelected(isSelected);

            notifyItemChanged(position);
        }
    }

    /**
     * Replaces the entry only when position is in range, but the row is asked to redraw in either
     * case.
     */
    public void updateItemAtPosition(RowItem rowItem, int position) {
        if(savedCardsList.size() > position)
            savedCardsList.set(position, rowItem);

        notifyItemChanged(position);
    }


    /**
     * Removes the entry and rebinds the rows after it so their positions stay current; positions
     * at or past the end are ignored.
     */
    public void removeItemAtPosition(int position) {
        if(savedCardsList.size() > position) {
            savedCardsList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, savedCardsList.size());
        }
    }

    /**
     * Returns the first entry whose flag is set, or null when none is set or the list is empty.
     */
    public RowItem getSelectedCard() {
        for(int i = 0; i < savedCardsList.size(); i ++){
            if(savedCardsList.get(i).isSelected())
                return savedCardsList.get(i);
        }
        return null;
    }

    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    /**
     * Every row uses the item_payment_method layout with a SavedPaymentViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(layoutInflater == null){
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_NOTIFICATION) {
            ItemPaymentMethodBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_payment_method, parent, false);
            return new SavedPaymentViewHolder(binding);
        } else {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NOTIFICATION){
            ((SavedPaymentViewHolder)holder).bindSavedPaymentDetails(context, savedCardsList.get(position), isUPI, showDelete, position, savedCardsListener);
        }
    }

    /**
     * Row count equals the list size, which keeps get(position) in onBindViewHolder within range.
     */
    @Override
    public int getItemCount() {
        return savedCardsList.size();
    }
}
