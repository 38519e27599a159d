/*
 * Shows a list of media RowItems in a grid, each row bound through a data-binding
 * MyGalleryViewHolder. Rows can be checked for deletion. The list is kept by reference, so the
 * owning screen can append to it or clear it and then notify this adapter. Checkbox state lives on
 * each RowItem. getSelectedIds turns the checked items into the comma-joined id string used for
 * removal. setShowDelete switches every row between normal and delete mode by rebinding all of
 * them.
 */
package com.torsaria.profileView.myGalleryView.allGalleryMediaView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemMyGalleryBinding;
import com.torsaria.profileView.myGalleryView.myGalleryViewHolders.MyGalleryViewHolder;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class MyGalleryViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. The caller's additions and clears show up here once the
     * adapter is notified, and checkbox flags are written straight onto these elements.
     */
    private List<RowItem> suggestionList;
    /**
     * Created lazily from the first parent seen in onCreateViewHolder and reused for every later
     * row.
     */
    private LayoutInflater layoutInflater;
    private boolean isTypeVideo;
    private boolean isSameUser;
    private int sectionPosition;
    /**
     * Handed to every row at bind time. Changing it through setShowDelete takes effect only
     * because that method rebinds all rows.
     */
    private boolean showDelete;
    private MyGalleryViewHolder.MyGalleryAdapterCallback callback;

    public MyGalleryViewAllAdapter(Context context, List<RowItem> suggestionList,
                                   boolean isTypeVideo, boolean isSameUser, int sectionPosition,
                                   boolean showDelete,
                                   MyGalleryViewHolder.MyGalleryAdapterCallback callback) {
        this.context = context;
        this.suggestionList = suggestionList;
        this.isTypeVideo = isTypeVideo;
        this.isSameUser = isSameUser;
        this.sectionPosition = sectionPosition;
        this.showDelete = showDelete;
        this.callback = callback;
    }

    /**
     * notifyDataSetChanged makes every visible holder bind again and read the new delete-mode
     * flag.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    /**
     * Flips the selection flag of the item at position, guarded against an index past the end of
     * the list, then redraws that single row.
     */
    public void onCheckboxClick(int position) {
        if (suggestionList.size() > position){
            suggestionList.get(position).setCheckboxSelected(!suggestionList.get(position).isCheckboxSelected());
        }
        notifyItemChanged(position);
    }

    /**
     * Joins the codes of checked items in list order. For example, checked codes 7 and 9 give
     * "7,9", and nothing checked gives an empty string, which the delete button treats as "select
     * something first".
     */
    public String getSelectedIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < suggestionList.size(); i++) {
            if (suggestionList.get(i).isCheckboxSelected()) {
                // An empty buffer marks the first match, so no leading comma is written.
                if (stringBuffer.toString().trim().length() == 0) {
                    stringBuffer.append(suggestionList.get(i).getCode());
                } else {
                    stringBuffer.append(",");
                    stringBuffer.append(suggestionList.get(i).getCode());
                }
            }
        }
        return stringBuffer.toString();
    }

    public void removeItemAtPosition(int position){
        if (suggestionList.size() > position){
            suggestionList.remove(position);
            notifyItemRemoved(position);
            // Rebinds every row from position onward, because each holder was given its index at
            // bind time and those indexes shift down by one after the removal.
            notifyItemRangeChanged(position, suggestionList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // Every row uses the same layout whatever the viewType, so one holder class serves the
        // whole list.
        ItemMyGalleryBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_my_gallery, parent, false);
        return new MyGalleryViewHolder(binding);
    }

    /**
     * The cast holds because onCreateViewHolder only creates MyGalleryViewHolder. The row's
     * position and sectionPosition are passed so the holder can report them back through the
     * callback.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyGalleryViewHolder) holder).bindMediaWithUrlViewHolder(context, suggestionList.get(position), isTypeVideo,
                isSameUser, showDelete, position, sectionPosition, callback);
    }

    @Override
    public int getItemCount() {
        return suggestionList.size();
    }
}
