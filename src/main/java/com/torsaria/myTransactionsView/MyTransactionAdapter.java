/*
 * Shows a list of MyTransaction records in a RecyclerView, building each row from the
 * item_transaction data-binding layout and handing the record, its position, the isSale flag and
 * the click listener to MyTransactionViewHolder. The adapter keeps the caller's list by reference,
 * so edits to that list appear only after a notify call. updateSale changes the flag passed to
 * every row and redraws them all at once.
 */
package com.torsaria.myTransactionsView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemTransactionBinding;

import java.util.List;

public class MyTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes used by onCreateViewHolder; getItemViewType returns TYPE_NOTIFICATION for
     * every position, so each row gets the transaction layout.
     */
    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;
    private Context context;
    private List<MyTransaction> transactionList;
    private LayoutInflater layoutInflater;
    private boolean isSale;
    private TransactionClickListener listener;

    public MyTransactionAdapter(Context context, List<MyTransaction> transactionList, boolean isSale, TransactionClickListener listener) {
        this.context = context;
        this.transactionList = transactionList;
        this.isSale = isSale;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so each one receives the new isSale value on
     * its next bind.
     */
    public void updateSale(boolean isSale) {
        this.isSale = isSale;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Created once from the parent's context on the first call and reused for every later row.
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_NOTIFICATION) {
            ItemTransactionBinding itemTransactionBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_transaction, parent, false);
            return new MyTransactionViewHolder(itemTransactionBinding);
        } else {
            // Any view type other than TYPE_NOTIFICATION falls back to the shared empty
            // placeholder layout.
            ItemDefaultEmptyBinding itemDefaultEmptyBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(itemDefaultEmptyBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This check matches the branch in onCreateViewHolder and guards the cast to
        // MyTransactionViewHolder.
        if (getItemViewType(position) == TYPE_NOTIFICATION) {
            ((MyTransactionViewHolder) holder).bindTransactionDetails(context, transactionList.get(position), position, isSale, listener);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; the constructor takes the list as given, so a null list
        // throws here.
        return transactionList.size();
    }

    /**
     * Callback passed to each row, receiving the record and its adapter position.
     */
    public interface TransactionClickListener{
        void onTransactionClicked(MyTransaction bookmarkModal,int pos);
    }

}
