/*
 * Shows a list of SearchItem users in a RecyclerView, with every row inflated from the
 * item_notification layout into a NotificationsViewHolder. Binding casts each holder back to
 * NotificationsViewHolder and hands it the stored context, the item at that position and the
 * position. The list is kept by reference, so the row count follows whatever the caller's list
 * holds at the time of each call.
 */
package com.torsaria.courseAndSessionView.buyersList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.searchView.SearchItem;

import java.util.List;

public class CourseSessionBuyersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    private List<SearchItem> userList;
    private Context context;
    private LayoutInflater layoutInflater;

    public CourseSessionBuyersAdapter(Context context, List<SearchItem> userList) {
        this.context = context;
        this.userList = userList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built once, from the first parent's context, and reused for every later
        // row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false);
        RecyclerView.ViewHolder viewHolder = new NotificationsViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NotificationsViewHolder)holder).bindLikedUserViewHolder(context, userList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so onCreateViewHolder always receives 2 and builds
        // the same holder regardless of viewType.
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
