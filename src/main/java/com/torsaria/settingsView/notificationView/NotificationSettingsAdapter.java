/*
 * Feeds the notification settings list to a RecyclerView, building one switch row for each entry
 * in a list it shares with the fragment that creates it. getItemViewType returns TYPE_ITEM for
 * every position, so every row is inflated and bound as a NotificationSettingViewHolder, and a
 * row's position is also its list index. The owning fragment changes the shared list and then
 * calls notifyDataSetChanged or enableToggle so the rows are rebound. Row taps go to the listener
 * given in the constructor, which calls handleUserBlock before it reports the change.
 */
package com.torsaria.settingsView.notificationView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.SearchViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemSearchViewBinding;
import com.torsaria.databinding.ItemSettingsNotificationBinding;
import com.torsaria.notificationView.Notifications;
import com.torsaria.settingsView.settingsViewHolders.BlockingItemViewHolder;
import com.torsaria.settingsView.settingsViewHolders.NotificationSettingViewHolder;

import java.util.List;

/**
 * Notification settings adapter
 */
public class NotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created once from the first parent's context, then reused for every later view type.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Same list instance the fragment clears and refills, so getItemCount and binding always read
     * its current contents, but rows only refresh after a notify call.
     */
    private List<Notifications> notificationsList;
    private BlockingItemViewHolder.BlockingAdapterListener listener;
    /**
     * View type codes; onCreateViewHolder sends any value other than these two to the empty
     * holder.
     */
    private final int TYPE_SEARCH = 1;
    private final int TYPE_ITEM = 2;
    /**
     * Starts true and is applied to every row's switch at bind time, so rows accept taps until
     * enableToggle(false) is called.
     */
    private boolean isToggleEnabled = true;


    public NotificationSettingsAdapter(Context mContext, List<Notifications> notificationsList, BlockingItemViewHolder.BlockingAdapterListener mListener) {
        this.context = mContext;
        this.notificationsList = notificationsList;
        listener = mListener;
    }


    /**
     * To enable/ disable toggle button
     *
     * @param isToggleEnabled is toggle enabled
     */
    public void enableToggle(boolean isToggleEnabled) {
        this.isToggleEnabled = isToggleEnabled;
        // Rebinding all rows is what pushes the new enabled flag onto switches already on screen;
        // without it, visible rows would keep their old state.
        notifyDataSetChanged();
    }

    /**
     * To Block item
     *
     * @param notifications Notifications object
     * @param position      position of item
     */
    public void handleUserBlock(Notifications notifications, int position) {
        // Writes the opposite of the passed item's seen flag into the stored item at that index,
        // e.g. seen true becomes false; a position at or past the list size is ignored.
        if (notificationsList.size() > position)
            notificationsList.get(position).setSeen(!(notifications.isSeen()));

    }


    /**
     * Create the viewholder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Lazily set here because the constructor gets no parent view to inflate against.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == TYPE_SEARCH) {
            // bind item_search_view layout.
            ItemSearchViewBinding mBinder = DataBindingUtil.inflate(layoutInflater, R.layout.item_search_view, parent, false);
            return new SearchViewHolder(mBinder);
        } else if (viewType == TYPE_ITEM) {

            // bind item_settings_notification layout.
            ItemSettingsNotificationBinding mBinder = DataBindingUtil.inflate(layoutInflater, R.layout.item_settings_notification, parent, false);
            return new NotificationSettingViewHolder(mBinder);
        } else {
            // return empty viewholder.
            ItemDefaultEmptyBinding mBinder = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(mBinder);
        }

    }


    /**
     * Bind item according to viewholder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read back from getItemViewType so the cast below matches the holder
        // onCreateViewHolder built for it.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_SEARCH) {
            ((SearchViewHolder) holder).bindSearchViewHolder(context.getResources().getString(R.string.settings));
        } else if (viewType == TYPE_ITEM) {
            ((NotificationSettingViewHolder) holder).bindPushNotificationViewHolder(context, notificationsList.get(position), position, isToggleEnabled, listener);
        } else {
            ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
        }
    }


    /**
     * Get notificationsList Size
     *
     * @return notificationsList Size
     */
    @Override
    public int getItemCount() {
        // An empty list yields no rows at all.
        return notificationsList.size();
    }


    /**
     * Get item view type
     *
     * @param position : position of item in list
     * @return item view type
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
