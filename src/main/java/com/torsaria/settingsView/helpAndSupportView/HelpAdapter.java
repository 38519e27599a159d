/*
 * Lists SearchItem entries, one HelpViewHolder per row built from item_help_support, which
 * receives the context, its entry and its position. The list is kept by reference, so the owner's
 * changes appear after it notifies the adapter.
 */
package com.torsaria.settingsView.helpAndSupportView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemHelpSupportBinding;
import com.torsaria.searchView.SearchItem;
import com.torsaria.settingsView.settingsViewHolders.HelpViewHolder;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<SearchItem> helpList;

    public HelpAdapter(Context context, List<SearchItem> helpList) {
        this.context = context;
        this.helpList = helpList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One inflater is made from the first parent's context and reused for all later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new HelpViewHolder((ItemHelpSupportBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_help_support, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns a HelpViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((HelpViewHolder) holder).bindHelpViewHolder(context, helpList.get(position), position);
    }

    /**
     * The row count follows the shared list's current size, with no empty placeholder row.
     */
    @Override
    public int getItemCount() {
        return helpList.size();
    }


}
