/*
 * Feeds a RecyclerView with group users for editing a group's members, binds each row through
 * GroupMemberViewHolder, and narrows the rows by a name search. Two list references are held:
 * userList is the full source and userListFiltered is what the rows show. They start as the same
 * list and diverge only after a non-empty filter publishes a new one. setSelectedMember and the
 * row buttons change flags on the GroupUser objects themselves, so a change made through either
 * list is seen through the other.
 */
package com.torsaria.groupsView.editGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemGroupAddMemberBinding;
import com.torsaria.groupsView.groupViewHolders.GroupMemberViewHolder;
import com.torsaria.groupsView.model.GroupUser;

import java.util.ArrayList;
import java.util.List;

public class EditGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private List<GroupUser> userList;
    private List<GroupUser> userListFiltered;
    private EditMemberAdapterListener listener;
    private LayoutInflater layoutInflater;
    public EditGroupMemberAdapter(Context context, List<GroupUser> userList, EditMemberAdapterListener listener) {
        this.context = context;
        this.userList = userList;
        this.userListFiltered = userList;
        this.listener = listener;
    }

    /**
     * Marks the first visible row whose id matches the given user's id, ignoring case, as invited,
     * then redraws all rows. A user not among the visible rows is left unchanged, but the redraw
     * still runs.
     */
    public void setSelectedMember(GroupUser user) {
        for(int i=0; i<userListFiltered.size(); i++){
            if(userListFiltered.get(i).getId().equalsIgnoreCase(user.getId())){
                userListFiltered.get(i).setInvited(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemGroupAddMemberBinding binding;
        // The inflater is created once from the first parent and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());

        }
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_group_add_member, parent, false);
        return new GroupMemberViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GroupMemberViewHolder) holder).bindEditGroupDetailViewHolder(context, userListFiltered.get(position), position, listener);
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
                // An empty query restores the full list itself rather than a copy. Otherwise the
                // query is matched, ignoring case, as a substring of "first last": "n sm" matches
                // first name "Ann" with last name "Smith" because the joined string is "ann
                // smith".
                String charString = charSequence.toString();

                List<GroupUser> result;
                if (charString.isEmpty()) {
                    result = userList;
                } else {
                    List<GroupUser> filteredList = new ArrayList<>();

                    for (GroupUser row : userList) {
                        if ((row.getFirstName()+" "+row.getLastName()).toLowerCase().contains(charString.toLowerCase())) {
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
                // Swaps in the list the filter produced and redraws every row, since row positions
                // no longer line up with the previous list.
                userListFiltered = (ArrayList<GroupUser>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Row actions the hosting screen handles; the position passed is the row's index in the
     * visible list at bind time.
     */
    public interface EditMemberAdapterListener {
        void onRemoveMemberClick(GroupUser groupUser, int position);

        void onSendInvitationClick(GroupUser groupUser, int position);

        void onMemberProfileClick(GroupUser groupUser);
    }
}
