/*
 * Shows a filterable list of RowItem entries, each bound through NotificationsViewHolder's
 * multi-select popup binding together with a shared map of selected ids and a callback. Rows and
 * the item count both read userListFiltered, never the full list. getFilter narrows that list by a
 * case-insensitive substring match on names and swaps the result in. updateHashMap replaces the
 * selection map that later binds use.
 */
package com.torsaria.profileView.hobbiesView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectHobbiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private List<RowItem> rowItemList;
    /**
     * Starts as the same list object as rowItemList, so until a filter runs, both fields refer to
     * one list.
     */
    private List<RowItem> userListFiltered;
    private HashMap<String, String> selectedIdsMap;
    private LayoutInflater layoutInflater;
    private NotificationsViewHolder.MultiSelectPopUpCallback listener;

    public MultiSelectHobbiesAdapter(Context context, List<RowItem> rowItemList, HashMap<String, String> selectedIdsMap, NotificationsViewHolder.MultiSelectPopUpCallback listener) {
        this.context = context;
        this.rowItemList = rowItemList;
        this.userListFiltered = rowItemList;
        this.selectedIdsMap = selectedIdsMap;
        this.listener = listener;
        // Ids are positions (see getItemId), so an id belongs to a slot rather than a RowItem;
        // after filtering, the same id can name a different row.
        setHasStableIds(true);
    }

    /**
     * Swaps only the reference and does not notify, so rows on screen keep their old selection
     * state until they are rebound.
     */
    public void updateHashMap(HashMap<String, String> selectIds) {
        selectedIdsMap = selectIds;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView never reuses a holder from one
        // position at another.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for all later rows.
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());
        return new NotificationsViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((NotificationsViewHolder)holder).bindMultiSelectPopupViewHolder(context,userListFiltered.get(position),position,selectedIdsMap,listener);
    }



    @Override
    public int getItemCount() {
        LogUtil.d("Selected Ids: " + selectedIdsMap.size());
        return userListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<RowItem> resultList;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = rowItemList;
                } else {
                    List<RowItem> filteredList = new ArrayList<>();
                    for (RowItem row : rowItemList) {
                        // Both sides are lowercased, so the query "ART" matches the name "Martial
                        // arts".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android's Filter calls this on the UI thread after performFiltering has run on a
                // worker thread; notifyDataSetChanged then rebinds every row.
                userListFiltered = (ArrayList<RowItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
