/*
 * Binds a list of GroupUser requesters to item_group_pending_request rows through
 * GroupPendingRequestViewHolder, handing each row the listener for profile, accept and reject
 * taps. It keeps the caller's list rather than a copy, so the owner edits that list and then calls
 * notifyDataSetChanged.
 */
package com.torsaria.groupsView.pendingRequests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemGroupPendingRequestBinding;
import com.torsaria.groupsView.groupViewHolders.GroupPendingRequestViewHolder;
import com.torsaria.groupsView.model.GroupUser;

import java.util.List;

public class PendingRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GroupUser> userList;
    /**
     * Points at the same list object as userList; nothing here reassigns it, so both always hold
     * identical contents.
     */
    private List<GroupUser> userListFiltered;
    private PendingRequestAdapterListener listener;
    private LayoutInflater layoutInflater;

    public PendingRequestsAdapter(Context context, List<GroupUser> userList, PendingRequestAdapterListener listener) {
        this.context = context;
        this.userList = userList;
        this.userListFiltered = userList;
        this.listener = listener;
    }

    /**
     * Implemented by the host screen; each callback receives the tapped user and its adapter
     * position.
     */
    public interface PendingRequestAdapterListener {
        void onMemberProfileClick(GroupUser user, int position);

        void onMemberAcceptClick(GroupUser user, int position);

        void onMemberRejectClick(GroupUser user, int position);
    }

    /**
     * Marks the first user whose id matches ignoring case as invited, then redraws all rows even
     * when nothing matched; users in the list must have non-null ids because equalsIgnoreCase is
     * called on them.
     */
    public void setSelectedMember(GroupUser user) {
        for (int i = 0; i < userListFiltered.size(); i++) {
            if (userListFiltered.get(i).getId().equalsIgnoreCase(user.getId())) {
                userListFiltered.get(i).setInvited(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        return new GroupPendingRequestViewHolder((ItemGroupPendingRequestBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_group_pending_request, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((GroupPendingRequestViewHolder) holder).bindGroupPendingRequestsViewHolder(context, userListFiltered.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes as soon as the owner edits that list.
        return userListFiltered.size();
    }
}
