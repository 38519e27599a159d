/*
 * Feeds item_course_image rows to a RecyclerView from one of two lists, chosen once at
 * construction: local file paths or RowItem entries for remote images. AddEditImagesViewHolder
 * binds each row with its position and the shared callback.
 */
package com.torsaria.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.AddEditImagesViewHolder;
import com.torsaria.databinding.ItemCourseImageBinding;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.List;

public class AddEditImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<String> imagesLocalList;
    private List<RowItem> imagesUrlList;
    private Context context;
    /**
     * Fixed at construction, it decides which list is counted and bound; the other list is never
     * read.
     */
    private boolean isLocal;
    private AddEditImagesViewHolder.AddEditImagesAdapterCallback callback;

    public AddEditImagesAdapter(Context context, boolean isLocal, List<String> imagesLocalList,
                                List<RowItem> imagesUrlList, AddEditImagesViewHolder.AddEditImagesAdapterCallback callback) {
        this.context = context;
        this.isLocal = isLocal;
        this.imagesLocalList = imagesLocalList;
        this.imagesUrlList = imagesUrlList;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new AddEditImagesViewHolder((ItemCourseImageBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_course_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLocal) {
            ((AddEditImagesViewHolder) holder).bindImageWithPathViewHolder(context, imagesLocalList.get(position), position, callback);
        } else {
            ((AddEditImagesViewHolder) holder).bindImageWithUrlViewHolder(context, imagesUrlList.get(position), position, callback);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads, so every bound position is in range
        // for that list.
        if (isLocal) {
            return imagesLocalList.size();
        } else {
            return imagesUrlList.size();
        }
    }
}
