/*
 * Binds each SearchItem into the notification row through bindMultiSelectItemViewHolder, handing
 * over the current selection map and the listener on every bind.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.searchView.SearchItem;

import java.util.HashMap;
import java.util.List;

/**
 * Users or groups to share with, each with a checkbox that starts from selectedIdsMap (keyed by
 * redirection id). A tap flips the item and reports it; the caller keeps the map.
 */
public class MultiSelectUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private final Context context;
    private final List<SearchItem> itemList;
    /**
     * Replaced through updateHashMap; the map object itself is the caller's, not a copy.
     */
    private HashMap<String, String> selectedIdsMap;
    private final NotificationsViewHolder.MultiSelectItemViewCallback listener;

    /**
     * Keeps the list and the map by reference.
     */
    public MultiSelectUserAdapter(Context context, List<SearchItem> itemList,
                                  HashMap<String, String> selectedIdsMap,
                                  NotificationsViewHolder.MultiSelectItemViewCallback listener) {
        this.context = context;
        this.itemList = itemList;
        this.selectedIdsMap = selectedIdsMap;
        this.listener = listener;
    }

    /**
     * Swaps the map without notifying, so rows already on screen keep their checkbox state until
     * they are rebound or the caller notifies.
     */
    public void updateHashMap(HashMap<String, String> selectedIdsMap) {
        this.selectedIdsMap = selectedIdsMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and then reused.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false);
        return new NotificationsViewHolder(binding);
    }

    /**
     * itemList is read live by position; after the caller changes it, a notify must follow.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationsViewHolder) holder).bindMultiSelectItemViewHolder(context, itemList.get(position), position,
                selectedIdsMap, listener);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
