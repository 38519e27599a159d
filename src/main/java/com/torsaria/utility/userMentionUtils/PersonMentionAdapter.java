/*
 * Binds mention suggestions into a RecyclerView, reusing the notification item layout and its view
 * holder for each row. Only GroupUser suggestions are bound, and a tap on a bound row hands that
 * user and its position to the SearchItemViewCallback given at construction.
 */
package com.torsaria.utility.userMentionUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

import java.util.List;

/*
    Adapter for the list of mention suggestions shown as the user types.
 */
public class PersonMentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<? extends Suggestible> suggestions;
    private Context context;
    SearchItemViewCallback listener;

    /**
     * Keeps the given list itself, so item count and binding follow later changes to it, which the
     * adapter must be notified of.
     */
    public PersonMentionAdapter(Context context, List<? extends Suggestible> suggestions, SearchItemViewCallback listener) {
        this.suggestions = suggestions;
        this.context = context;
        this.listener = listener;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, so viewType has no effect.
        ItemNotificationBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_notification, parent, false);
        return new NotificationsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mention, final int pos) {
        final Suggestible suggestion = suggestions.get(pos);

        // Other Suggestible types return here without binding or a click listener, leaving the row
        // as it was.
        if (!(suggestion instanceof GroupUser)) {
            return;
        }

        final GroupUser groupUser = (GroupUser) suggestion;

        ((NotificationsViewHolder) mention).bindMentionItemViewHolder(context, groupUser, pos, listener);


        // pos is captured at bind time, so the callback gets the position the row had when it was
        // last bound.
        mention.itemView.setOnClickListener(v -> listener.onSearchItemViewClick(groupUser, pos));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public interface SearchItemViewCallback {
        void onSearchItemViewClick(GroupUser groupUser, int pos);
    }


}
