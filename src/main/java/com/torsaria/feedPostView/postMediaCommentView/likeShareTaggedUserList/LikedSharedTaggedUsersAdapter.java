/*
 * Lists users from a SearchItem list, one row per item. Each row is inflated from the notification
 * item layout and bound through NotificationsViewHolder's liked-user binding with the item and its
 * position.
 */
package com.torsaria.feedPostView.postMediaCommentView.likeShareTaggedUserList;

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

public class LikedSharedTaggedUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_NOTIFICATION for every position, so onCreateViewHolder ignores
     * viewType and always builds the same holder.
     */
    private int TYPE_DEFAULT = 0, TYPE_SEARCH = 1, TYPE_NOTIFICATION = 2;

    private Context context;
    private List<SearchItem> userList;
    private LayoutInflater layoutInflater;

    public LikedSharedTaggedUsersAdapter(Context context, List<SearchItem> userList) {
        this.context = context;
        this.userList = userList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is made once from the first parent's context, then reused.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater,
                R.layout.item_notification, parent, false);
        return new NotificationsViewHolder(binding);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns NotificationsViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NotificationsViewHolder) holder).bindLikedUserViewHolder(context, userList.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        // The row count follows the stored list, which is kept by reference, so an empty list
        // shows no rows.
        return userList.size();
    }
}
