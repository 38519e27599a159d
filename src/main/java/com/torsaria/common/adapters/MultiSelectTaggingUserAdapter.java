/*
 * Reuses the notification row layout and holder, binding each GroupUser through
 * bindMentionTagViewHolder with the current selection map and listener. The map is passed anew at
 * every bind, so a row draws whatever map is held at that moment.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * The users that can be tagged in a media file; those whose id is in selectedIdsMap are shown
 * highlighted. The caller filters userList itself and notifies.
 */
public class MultiSelectTaggingUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private final Context context;
    private final List<GroupUser> userList;
    /**
     * Not final: updateHashMap swaps in the caller's new map.
     */
    private HashMap<String, String> selectedIdsMap;
    private final NotificationsViewHolder.MultiSelectTaggingViewCallback listener;

    /**
     * Both the list and the map are kept by reference, not copied.
     */
    public MultiSelectTaggingUserAdapter(Context context, List<GroupUser> userList,
                                         HashMap<String, String> selectedIdsMap,
                                         NotificationsViewHolder.MultiSelectTaggingViewCallback listener) {
        this.context = context;
        this.userList = userList;
        this.selectedIdsMap = selectedIdsMap;
        this.listener = listener;
    }

    /**
     * Takes the new selection and redraws the row at position, whose highlight it changes.
     */
    public void updateHashMap(HashMap<String, String> selectedIdsMap, int position) {
        // Only the given row is redrawn; other rows showing a changed id keep their old highlight
        // until rebound.
        this.selectedIdsMap = selectedIdsMap;
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false);
        return new NotificationsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationsViewHolder) holder).bindMentionTagViewHolder(context, userList.get(position), position,
                selectedIdsMap, listener);
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
