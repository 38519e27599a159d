/*
 * Shows GroupUser items as bound member cards and filters them by name. The caller's list starts
 * as both the source and the shown list, so changes the caller makes to it appear after a notify.
 * A filter with text swaps in a new shown list, and an empty filter restores the source. Invite
 * and removal marks set flags on shown items, and the listener is handed to each bound card for
 * profile and invite clicks.
 */
package com.torsaria.groupsView.addGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemGroupAddMemberBinding;
import com.torsaria.groupsView.groupViewHolders.GroupMemberViewHolder;
import com.torsaria.groupsView.model.GroupUser;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GroupUser> userList;
    /**
     * The same object as userList until a filter publishes results. getItemCount and binding read
     * only this list.
     */
    private List<GroupUser> userListFiltered;
    private boolean isAddNew, isRemoveMember;
    private AddMemberAdapterListener listener;


    public AddGroupMemberAdapter(Context context, List<GroupUser> userList, boolean isAddNew, boolean isRemoveMember, AddMemberAdapterListener listener) {
        this.context = context;
        this.userList = userList;
        this.userListFiltered = userList;
        this.isAddNew = isAddNew;
        this.isRemoveMember = isRemoveMember;
        this.listener = listener;
    }

    /**
     * Flags the first item whose id matches, ignoring case, as invited, then redraws every row. If
     * nothing matches, only the redraw happens.
     */
    public void setSelectedMember(GroupUser user) {
        for (int i=0;i<userListFiltered.size();i++){
            if (userListFiltered.get(i).getId().equalsIgnoreCase(user.getId())){
                userListFiltered.get(i).setInvited(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches the same way as setSelectedMember but clears the already-member flag.
     */
    public void setRemovedMember(GroupUser user) {
        for (int i=0;i<userListFiltered.size();i++){
            if (userListFiltered.get(i).getId().equalsIgnoreCase(user.getId())){
                userListFiltered.get(i).setAlreadyMember(false);
                break;
            }
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent, and reused after that.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemGroupAddMemberBinding itemBinding = DataBindingUtil.inflate(layoutInflater,
                R.layout.item_group_add_member, parent, false);
        return new GroupMemberViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GroupMemberViewHolder) holder).bindGroupViewAddMemberViewHolder(context, userListFiltered.get(position), position, isAddNew, isRemoveMember, listener);
    }

    @Override
    public int getItemCount() {
        return userListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<GroupUser> result;
                if (charString.isEmpty()) {
                    result = userList;
                } else {
                    List<GroupUser> filteredList = new ArrayList<>();
                    for (GroupUser row : userList) {
                        // match against the full name
                        if ((row.getFirstName() + " " + row.getLastName()).toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws. Later setSelectedMember and
                // setRemovedMember calls act on this new list.
                userListFiltered = (ArrayList<GroupUser>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface AddMemberAdapterListener {
        void onMemberProfileClick(GroupUser user);

        void onSendInvitationClick(GroupUser user, int position, String id);
    }
}
