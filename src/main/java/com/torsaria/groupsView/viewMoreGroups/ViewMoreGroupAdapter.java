/*
 * RecyclerView adapter that shows one section's MyGroup list. Each row is inflated from item_group
 * through data binding and filled by GroupItemViewHolder, which gets the context, the group, the
 * section, its position and the callback. The list is kept by reference, so deleteGroup also
 * shrinks the caller's list.
 */
package com.torsaria.groupsView.viewMoreGroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemGroupBinding;
import com.torsaria.groupsView.MyGroupsAdapter;
import com.torsaria.groupsView.groupViewHolders.GroupItemViewHolder;
import com.torsaria.groupsView.model.MyGroup;
import com.torsaria.utility.LogUtil;

import java.util.List;

public class ViewMoreGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyGroup> myGroupsList;
    private LayoutInflater layoutInflater;
    /**
     * Passed unchanged to every row bind.
     */
    private int section;
    private MyGroupsAdapter.GroupAdapterCallback callback;

    public ViewMoreGroupAdapter(Context context, List<MyGroup> myGroupsList, int section, MyGroupsAdapter.GroupAdapterCallback callback) {
        this.context = context;
        this.myGroupsList = myGroupsList;
        this.section = section;
        this.callback = callback;
        LogUtil.d("Adapter List: " + myGroupsList.size());
    }


    /**
     * Positions at or past the end are ignored. The rows after the removed one shift up, so they
     * are re-notified to rebind with their new position index.
     */
    public void deleteGroup(int position) {
        if (myGroupsList.size() > position) {
            myGroupsList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, myGroupsList.size());
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemGroupBinding itemGroupBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_group, parent, false);
        return new GroupItemViewHolder(itemGroupBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GroupItemViewHolder) holder).bindGroupDetailViewHolder(context,myGroupsList.get(position),section,position,callback);
    }

    @Override
    public int getItemCount() {
        LogUtil.d("Adapter List123: " + myGroupsList.size());
        return myGroupsList.size();
    }
}
