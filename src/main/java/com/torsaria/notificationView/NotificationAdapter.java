/*
 * Shows a list of notifications in a RecyclerView, binding every row through
 * NotificationsViewHolder together with the click listener. The list is the same object the caller
 * passed in. markAsReadNotification and removeItemAtPosition change it in place and then notify
 * the RecyclerView, so the caller's copy changes with it. Every position reports
 * TYPE_NOTIFICATION, so only item_notification rows are created.
 */
package com.torsaria.notificationView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Shared with the caller, so items the caller adds or clears show up after it calls a notify
     * method.
     */
    private List<Notifications> notificationsList;

    private LayoutInflater layoutInflater;

    /**
     * Passed to each holder at bind time, together with the row's position.
     */
    private NotificationClickListener listener;

    private int TYPE_DEFAULT = 0;

    private int TYPE_SEARCH = 1;

    private int TYPE_NOTIFICATION = 2;

    public NotificationAdapter(Context context, List<Notifications> notificationsList, NotificationClickListener listener) {
        this.context = context;
        this.notificationsList = notificationsList;
        this.listener = listener;
    }

    public interface NotificationClickListener {
        void onNotificationClicked(Notifications notifications, int position);
        void onNotificationMenuClicked(Notifications notifications, int position, View view);
    }

    /**
     * Only the upper bound is checked, so a negative index would throw. A full refresh runs even
     * when the index is out of range.
     */
    public void markAsReadNotification(int index) {
        if (notificationsList.size() > index) {
            Notifications notifications = notificationsList.get(index);
            notifications.setSeen(true);
        }
        notifyDataSetChanged();
    }

    public void removeItemAtPosition(int index) {
        // Rows after the removed one are re-bound by the range-changed call, so the positions
        // handed to the listener shift down. For example, removing index 1 of 5 gives the old row
        // 2 position 1.
        if (notificationsList.size() > index) {
            notificationsList.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, notificationsList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_NOTIFICATION) {
            ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false);
            return new NotificationsViewHolder(binding);
        } else {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true, because getItemViewType returns TYPE_NOTIFICATION for every position.
        if (getItemViewType(position) == TYPE_NOTIFICATION) {
            ((NotificationsViewHolder) holder).bindNotificationViewHolder(context, notificationsList.get(position), position, listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return notificationsList.size();
    }
}
