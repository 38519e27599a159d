/*
 * Fills a grid of exactly six cells from a list of GroupUser entries. Each cell's view holder
 * receives its user, position, a context and a ProfileAdapter callback to bind and to report taps.
 * Cells past the end of the list are bound with a null user.
 */
package com.torsaria.profileView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemProfileSocialGridBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.profileViewHolders.ProfileSocialGridViewHolder;

import java.util.List;

public class ProfileSocialGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;

    private Context context;
    private List<GroupUser> suggestionList;
    private ProfileAdapter.ProfileAdapterCallback callback;

    public ProfileSocialGridAdapter(Context context, List<GroupUser> suggestionList, ProfileAdapter.ProfileAdapterCallback callback) {
        this.context = context;
        this.suggestionList = suggestionList;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemProfileSocialGridBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_social_grid, parent, false);
        ProfileSocialGridViewHolder viewHolder = new ProfileSocialGridViewHolder(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With four users, positions 4 and 5 get null, so the view holder must handle a null user.
        // With more than six users, only the first six are shown.
        GroupUser user = suggestionList.size() > position ? suggestionList.get(position) : null;
        ((ProfileSocialGridViewHolder) holder).bindSocialGridViewHolder(context, user, position, callback);
    }

    @Override
    public int getItemCount() {
        // The count is fixed regardless of list size, so an empty list still gives six cells.
        return 6;
    }
}
