/*
 * RecyclerView adapter that shows each RowItem as a selectable tag chip, keeps at most one tag
 * selected, and passes clicks to a SearchTagClickListener. The list is held by reference, so
 * selection changes are written into the caller's items.
 */
package com.torsaria.searchView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemSearchBinding;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class SearchTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SearchTagClickListener listener;
    private LayoutInflater layoutInflater;
    private List<RowItem> tagsList;
    private Context context;
    /**
     * getItemViewType returns TYPE_NOTIFICATION for every row, and onCreateViewHolder ignores
     * viewType, so every row uses the same item_search layout.
     */
    private int TYPE_DEFAULT = 0;
    private int TYPE_SEARCH = 1;
    private int TYPE_NOTIFICATION = 2;

    public SearchTagsAdapter(Context context, List<RowItem> tagsList, SearchTagClickListener listener) {
        this.context = context;
        this.tagsList = tagsList;
        this.listener = listener;
    }

    /**
     * Picks the tag by pos only: it flips that tag and clears all others. Example: [A selected,
     * B], pos 1 gives B selected and returns B, and pos 1 again deselects B. A pos outside the
     * list clears every tag and returns item 0, and an empty list throws
     * IndexOutOfBoundsException.
     */
    public RowItem setSelectedTag(RowItem tagItem, int pos) {
        int selectedPosition = 0;
        for (int i=0;i<tagsList.size();i++){
            if (i == pos){
                selectedPosition = i;
                tagsList.get(pos).setSelected(!tagsList.get(pos).isSelected());
            } else {
                tagsList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
        return tagsList.get(selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemSearchBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_search, parent, false);
        return new SearchTagsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchTagsViewHolder) holder).bindSearchTagItem(context, tagsList.get(position), position, listener);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return tagsList.size();
    }

    public interface SearchTagClickListener {
        void onSearchTagClicked(RowItem tagItem, int pos);
    }
}
