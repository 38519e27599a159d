/*
 * Shows a list of SearchItem users in a RecyclerView, reusing the notification row layout and
 * NotificationsViewHolder. Every position reports one view type, so each created holder is a
 * NotificationsViewHolder and the bind step can cast without checking. The item count and bound
 * data come straight from the list passed to the constructor.
 */
package com.torsaria.feedPostView.likedByUsersView;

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

public class LikedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    private LayoutInflater layoutInflater;


    private List<SearchItem> userList;
    private Context context;

    public LikedUsersAdapter(Context context, List<SearchItem> userList) {
        this.context = context;
        // The list is stored by reference, so the adapter shows changes to it only after being
        // notified.
        this.userList = userList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is made once from the first parent's context and reused for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false);
        return new NotificationsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NotificationsViewHolder.
        NotificationsViewHolder notificationsViewHolder = (NotificationsViewHolder) holder;
        notificationsViewHolder.bindLikedUserViewHolder(context, userList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_NOTIFICATION is returned for every position; the other type constants are never
        // returned.
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
