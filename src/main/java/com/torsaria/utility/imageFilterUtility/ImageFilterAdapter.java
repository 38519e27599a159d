/*
 * Feeds a list of ImageFilter items to a RecyclerView as filter thumbnails. Each row is inflated
 * through data binding into an ImageFilterViewHolder, which draws the thumbnail and, on a tap,
 * hands the filtered bitmap to the callback given here. The context, PhotoFilter and callback are
 * passed unchanged to every bind, so all rows share them.
 */
package com.torsaria.utility.imageFilterUtility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemFilterThumbnailBinding;
import com.torsaria.utility.PhotoFilter;

import java.util.List;

public class ImageFilterAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ImageFilter> imagesList;
    private PhotoFilter photoFilter;
    private LayoutInflater layoutInflater;
    private ImageFilterViewHolder.ApplyFilterOnImageCallback filterOnImageCallback;

    public ImageFilterAdapter(Context context, List<ImageFilter> imagesList, PhotoFilter photoFilter, ImageFilterViewHolder.ApplyFilterOnImageCallback filterOnImageCallback) {
        this.context = context;
        this.imagesList = imagesList;
        this.photoFilter = photoFilter;
        this.filterOnImageCallback = filterOnImageCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Created once from the parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        ItemFilterThumbnailBinding itemFilterThumbnailBinding = DataBindingUtil
                .inflate(layoutInflater, R.layout.item_filter_thumbnail, parent, false);
        return new ImageFilterViewHolder(itemFilterThumbnailBinding);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns an ImageFilterViewHolder.
        ImageFilterViewHolder imageFilterViewHolder = (ImageFilterViewHolder) holder;
        imageFilterViewHolder.bindImageViewHolder(context, imagesList.get(position), position, photoFilter, filterOnImageCallback);
    }

    @Override
    public int getItemCount() {
        // The size is read from the held list on each call, so changes the caller makes to that
        // same list are counted here.
        return imagesList.size();
    }
}
