/*
 * Shows two lists as one run of rows: positions below pathList.size() come from pathList, the rest
 * from urlList shifted down by that size. Each row binds through the path or URL binder of
 * MediaFilesViewHolder with the same caption and delete settings and the caller's callback.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.databinding.ItemCourseImageBinding;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

/**
 * The media of a post, course or session being written: first the files picked on this screen
 * (pathList), then the ones already uploaded (urlList). Both lists are held by reference, so the
 * caller changes them and notifies. Callers with only new media give an empty urlList, editors an
 * empty pathList; isLocalMedia is taken in that form, the list an item is in tells how it is shown.
 */
public class MediaFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private final Context context;
    private final List<RowItem> pathList;
    private final List<?> urlList;
    private final boolean showCaption;
    private final boolean isCrossDelete;
    private final MediaFilesViewHolder.MediaFileAdapterCallback callback;

    public MediaFilesAdapter(Context context, boolean isLocalMedia, List<RowItem> pathList, List<?> urlList,
                             boolean showCaption, boolean isCrossDelete,
                             MediaFilesViewHolder.MediaFileAdapterCallback callback) {
        this.context = context;
        this.pathList = pathList;
        this.urlList = urlList;
        this.showCaption = showCaption;
        this.isCrossDelete = isCrossDelete;
        this.callback = callback;
    }

    /**
     * Writes the caption into the item at the adapter position and redraws that row.
     */
    public void updateCaption(String caption, int position) {
        // position must be an adapter position below getItemCount, or getItem throws.
        getItem(position).setCaption(caption);
        notifyItemChanged(position);
    }

    private RowItem getItem(int position) {
        // With 2 picked files and 3 uploaded ones, position 3 maps to urlList index 1; items past
        // pathList are cast to RowItem, so urlList must hold RowItems for captions and binding.
        return position < pathList.size() ? pathList.get(position) : (RowItem) urlList.get(position - pathList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // Only one view type exists, so every row uses item_course_image.
        return new MediaFilesViewHolder((ItemCourseImageBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_course_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaFilesViewHolder mediaHolder = (MediaFilesViewHolder) holder;
        if (position < pathList.size()) {
            mediaHolder.bindMediaWithPathViewHolder(context, pathList.get(position), position, showCaption, isCrossDelete, callback);
        } else {
            mediaHolder.bindMediaWithUrlViewHolder(context, getItem(position), position, showCaption, isCrossDelete, callback);
        }
    }

    @Override
    public int getItemCount() {
        // Both sizes are read on each call, so a caller who edits either list must notify before
        // the RecyclerView relies on the count.
        return pathList.size() + urlList.size();
    }
}
