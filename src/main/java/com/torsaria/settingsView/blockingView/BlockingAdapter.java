/*
 * Shows a list of GroupUser entries, one BlockingItemViewHolder per row built from
 * item_settings_block, which gets the context, the entry, its position and the listener to report
 * taps. The adapter keeps the caller's list reference rather than a copy, so entries the owner
 * adds or clears appear once the adapter is notified.
 */
package com.torsaria.settingsView.blockingView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemSettingsBlockBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.settingsView.settingsViewHolders.BlockingItemViewHolder;

import java.util.List;

public class BlockingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_SEARCH = 1;
    private final int TYPE_ITEM = 2;

    private Context context;
    private LayoutInflater layoutInflater;
    private List<GroupUser> searchItems;
    private BlockingItemViewHolder.BlockingAdapterListener listener;

    public BlockingAdapter(Context context, List<GroupUser> searchItems, BlockingItemViewHolder.BlockingAdapterListener listener) {
        this.context = context;
        this.searchItems = searchItems;
        this.listener = listener;
    }

    /**
     * The stored entry at position takes the opposite of the given user's blocked flag, so true
     * becomes false. A position at or past the list size is ignored. No notify call is made here.
     */
    public void handleUserBlock(GroupUser user, int position) {
        if (searchItems.size() > position) {
            searchItems.get(position).setBlocked(!user.isBlocked());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is made once from the first parent's context and reused for every later
        // row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        return new BlockingItemViewHolder((ItemSettingsBlockBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_settings_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((BlockingItemViewHolder) holder).bindBlockUserViewHolder(context, searchItems.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return searchItems.size();
    }

    /**
     * Every position reports the item type, and onCreateViewHolder builds the same holder whatever
     * type it gets.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
