/*
 * RecyclerView adapter that shows search results as SearchItem rows, using the notification row
 * layout and NotificationsViewHolder, and reports taps through SearchViewQueryResultCallback. The
 * list is stored by reference, so the caller changes it and then notifies the adapter.
 */
package com.torsaria.searchView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;

import java.util.List;

public class SearchViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SearchViewQueryResultCallback listener;
    private LayoutInflater layoutInflater;
    private List<SearchItem> searchItems;
    private Context context;
    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    /**
     * The list passed as notificationItems is kept as searchItems; it is not copied.
     */
    public SearchViewAdapter(Context context, List<SearchItem> notificationItems, SearchViewQueryResultCallback listener) {
        this.context = context;
        this.searchItems = notificationItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // TYPE_NOTIFICATION rows get the notification layout, and any other view type gets the
        // empty placeholder holder.
        if (viewType == TYPE_NOTIFICATION) {
            ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false);
            return new NotificationsViewHolder(binding);
        } else {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check skips binding when position is past the list, leaving the row as it was
        // inflated.
        if (getItemViewType(position) == TYPE_NOTIFICATION) {
            if (searchItems.size() > position) {
                ((NotificationsViewHolder) holder).bindSearchViewHolder(context, searchItems.get(position), position, listener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_NOTIFICATION, so each row is created as a
        // NotificationsViewHolder.
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows and no placeholder.
        return searchItems.size();
    }

    public interface SearchViewQueryResultCallback {
        void onSearchItemClicked(SearchItem searchItem, int pos);
    }
}
