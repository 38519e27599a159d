/*
 * Binds session days to RecyclerView rows, drawing each one with NotificationsViewHolder, which
 * gets the shared selected-id map and the fragment's callback for taps. It keeps the full list and
 * a filtered list. Rows index the filtered list, and the filter swaps in a name-matched list and
 * then redraws every row. Positions also serve as view types and item ids.
 */
package com.torsaria.courseAndSessionView.sessionsView.selectDays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ItemNotificationBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectSessionDaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private LayoutInflater layoutInflater;

    private List<SessionDay> rowItemList;
    private List<SessionDay> userListFiltered;
    private NotificationsViewHolder.MultiSelectSessionDaysCallback listener;
    private HashMap<String, String> selectedIdsMap;

    public MultiSelectSessionDaysAdapter(Context context, List<SessionDay> rowItemList,
                                        HashMap<String, String> selectedIdsMap,
                                        NotificationsViewHolder.MultiSelectSessionDaysCallback listener) {
        this.context = context;
        this.rowItemList = rowItemList;
        // Both fields start as the same list, so before any filtering the full list is shown as
        // given.
        this.userListFiltered = rowItemList;
        this.selectedIdsMap = selectedIdsMap;
        this.listener = listener;
        // Ids come from getItemId, which returns the position, so an id names a slot rather than a
        // particular day.
        setHasStableIds(true);
    }

    public void updateHashMap(HashMap<String, String> selectedIdsMap) {
        this.selectedIdsMap = selectedIdsMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemNotificationBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_notification, parent, false);
        return new NotificationsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationsViewHolder itemHolder = (NotificationsViewHolder) holder;
        itemHolder.bindMultiSelectSessionDayViewHolder(context, userListFiltered.get(position), position,
                selectedIdsMap, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the same position.
        // onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public int getItemCount() {
        // Logs the selection size on every call, and RecyclerView calls this often.
        LogUtil.d("Selected Ids: " + selectedIdsMap.size());
        return userListFiltered.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<SessionDay> resultList;
                // Empty text restores the full list. Otherwise only days whose name contains the
                // text, ignoring case, are kept, so "su" matches "Sunday".
                if (charString.isEmpty()) {
                    resultList = rowItemList;
                } else {
                    List<SessionDay> filteredList = new ArrayList<>();
                    for (SessionDay sessionDay : rowItemList) {
                        if (sessionDay.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(sessionDay);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws all rows, since no per-item change is worked
                // out.
                userListFiltered = (ArrayList<SessionDay>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
