/*
 * Lists a user's saved cards as RecyclerView rows and tracks which one is chosen. Each row is a
 * SavedCardViewHolder bound with its card, its position, the showDelete flag and a
 * SavedCardsListener. The owning screen handles those callbacks and writes the results back
 * through updateCardSelection, updateCardCVV or removeItemAtPosition, each of which changes the
 * stored card and refreshes only the affected rows. getSelectedCard then reads the choice from the
 * cards' own flags.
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
import com.torsaria.databinding.ItemDebitCardBinding;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.paymentMethodsView.SavedCard;
import com.torsaria.paymentMethodsView.paymentViewHolders.SavedCardViewHolder;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class SavedCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<SavedCard> savedCardsList;
    /**
     * Passed to every row; the holder uses it when binding each card.
     */
    private boolean showDelete;

    private SavedCardsListener savedCardsListener;

    public SavedCardsAdapter(Context context, List<SavedCard> savedCardsList, boolean showDelete, SavedCardsListener savedCardsListener) {
        this.context = context;
        this.savedCardsList = savedCardsList;
        this.showDelete = showDelete;
        this.savedCardsListener = savedCardsListener;

    }

    /**
     * Sets one card's flag and redraws only that row. Other cards keep their flags, so clearing an
     * earlier choice needs a separate call.
     */
    public void updateCardSelection(boolean isSelected, int position) {
        if(savedCardsList.size() > position) {
            savedCardsList.get(position).setSelected(isSelected);

            notifyItemChanged(position);
        }
    }

    /**
     * Stores the entered CVV on the card at position and redraws that row; a position past the end
     * is ignored.
     */
    public void updateCardCVV(String cvv, int position) {
        if(savedCardsList.size() > position) {
            savedCardsList.get(position).setCvv(cvv);

            notifyItemChanged(position);
        }
    }

    /**
     * Removes the card and rebinds the rows after it so their stored positions match their new
     * indexes; out-of-range positions are ignored.
     */
    public void removeItemAtPosition(int position) {
        if(savedCardsList.size() > position) {
            savedCardsList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, savedCardsList.size());
        }
    }

    /**
     * Scans from the top and returns the first card whose flag is set, or null when none is set or
     * the list is empty.
     */
    public SavedCard getSelectedCard() {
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
     * Every row uses the item_debit_card layout with a SavedCardViewHolder.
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
            ItemDebitCardBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_debit_card, parent, false);
            return new SavedCardViewHolder(binding);
        } else {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NOTIFICATION){
            ((SavedCardViewHolder)holder).bindSavedCardDetails(context, savedCardsList.get(position), position, showDelete, savedCardsListener);
        }
    }

    @Override
    public int getItemCount() {
        // Row count equals the number of cards, so an empty list shows no rows.
        return savedCardsList.size();
    }

    /**
     * Callbacks from saved-payment rows. The card methods carry SavedCard items; the remaining
     * methods carry RowItem values, the entry type of SavedPaymentsAdapter, which passes this same
     * listener to its rows.
     */
    public interface SavedCardsListener {
        void onCardSelected(SavedCard selectedItem, int position);
        void onCardPayNowClicked(SavedCard selectedItem, int position);
        void onCardCVVAdded(String cvv, int position);
        void onDeleteCard(SavedCard selectedItem, int position);


        void onSavedUPISelected(RowItem selectedItem, int position);
        void onSavedPaytmSelected(RowItem selectedItem, int position);
        void onEditUPI(RowItem selectedItem, int position);
        void onEditPaytmNumber(RowItem selectedItem, int position);
        void onDeleteUPIClicked(RowItem selectedItem, int position);
        void onDeletePaytmNumberClicked(RowItem selectedItem, int position);
    }
}
