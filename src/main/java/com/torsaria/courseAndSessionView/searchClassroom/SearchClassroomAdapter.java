/*
 * Lists classroom search results, drawing each SearchItem through NotificationsViewHolder with the
 * notification row layout and passing clicks to a SearchViewQueryResultCallback. getItemViewType
 * returns TYPE_NOTIFICATION for every position, so onCreateViewHolder and onBindViewHolder both
 * take the notification path for every row.
 */
package com.torsaria.courseAndSessionView.searchClassroom;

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
import com.torsaria.searchView.SearchItem;
import com.torsaria.searchView.SearchViewAdapter;

import java.util.List;

public class SearchClassroomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. They must differ from each other because onCreateViewHolder and
     * onBindViewHolder choose the holder by comparing against them.
     */
    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    private Context context;
    private List<SearchItem> searchItems;
    private LayoutInflater layoutInflater;
    private SearchViewAdapter.SearchViewQueryResultCallback listener;

    public SearchClassroomAdapter(Context context, List<SearchItem> searchItems,
                                  SearchViewAdapter.SearchViewQueryResultCallback listener) {
        this.context = context;
        // The list is kept by reference, so changes the creator makes to it show up once the
        // adapter is notified.
        this.searchItems = searchItems;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == TYPE_NOTIFICATION) {
            //Inflating notification view holder layout
            ItemNotificationBinding binding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.item_notification, parent, false);
            return new NotificationsViewHolder(binding);
        } else {
            //Inflating default layout
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks the same view type that onCreateViewHolder used, so the cast to
        // NotificationsViewHolder matches the holder created for this position.
        if (getItemViewType(position) == TYPE_NOTIFICATION) {
            //Binding notification view holder
            ((NotificationsViewHolder) holder).bindSearchViewHolder(context, searchItems.get(position), position,
                    listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the notification type, whatever the SearchItem holds.
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes as soon as the creator adds or clears
        // items.
        return searchItems.size();
    }
}
