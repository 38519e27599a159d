/*
 * Shows each RowItem of a list as one hobby row, putting only its name into the row's text view.
 * The list given to the constructor or to updateList is held by reference, and updateList redraws
 * every row.
 */
package com.torsaria.profileView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemProfileHobbiesBinding;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class HobbiesAdapter extends RecyclerView.Adapter<HobbiesAdapter.MyViewHolder> {

    private LayoutInflater layoutInflater;
    private List<RowItem> hobbyList;

    public HobbiesAdapter(List<RowItem> hobbyList) {
        this.hobbyList = hobbyList;
    }

    public void updateList(List<RowItem> hobbyList) {
        this.hobbyList = hobbyList;
        // No diff is computed, so all rows are rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HobbiesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemProfileHobbiesBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_profile_hobbies, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.binding.txtHobby.setText(hobbyList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, so an empty list shows no rows.
        return hobbyList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemProfileHobbiesBinding binding;

        public MyViewHolder(@NonNull ItemProfileHobbiesBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
