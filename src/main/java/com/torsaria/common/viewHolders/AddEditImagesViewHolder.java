/*
 * Binds one row of an image list used for adding or editing images. Each bind loads a picture into
 * the row with Glide and wires the delete icon to a callback. One bind method takes a plain path
 * or URL string, and the other takes a RowItem whose name is the image source. They differ mainly
 * in which callback overload the delete tap reaches. The callback and position are captured at
 * bind time, so the row must be rebound whenever its position changes for the reported index to
 * stay right.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torsaria.R;
import com.torsaria.databinding.ItemCourseImageBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;

public class AddEditImagesViewHolder extends RecyclerView.ViewHolder {
    /**
     * The binding is kept so that every bind reuses the same picture and delete views.
     */
    private final ItemCourseImageBinding binding;

    public AddEditImagesViewHolder(@NonNull ItemCourseImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The string itself is the Glide model, center-cropped. ic_default_post is shown if the load
     * fails, and the result cross-fades in.
     */
    public void bindImageWithPathViewHolder(final Context context, final String url, final int position, final AddEditImagesAdapterCallback callback) {

        Glide.with(context).load(url).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false from both listener methods lets Glide go on and put the
                        // error drawable or the loaded image on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivCourse);

        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bound index is reported, so the receiver must find the image to drop in
                // its own list.
                callback.onDeleteImageClicked(position);
                CommonUtils.preventMultipleClicks(view);
            }
        });

    }

    /**
     * Loads item.getName() as the image source, with the same crop, error drawable and cross-fade
     * as the path variant.
     */
    public void bindImageWithUrlViewHolder(final Context context, final RowItem item, final int position, final AddEditImagesAdapterCallback callback) {

        Glide.with(context).load(item.getName()).apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivCourse);

        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                // Passes the bound RowItem with its index, so the receiver gets the entry itself
                // and does not have to look it up.
                callback.onDeleteImageClicked(item, position);
                CommonUtils.preventMultipleClicks(view);
            }
        });

    }

    /**
     * The two overloads match the two bind methods: the path bind reports an index only, and the
     * RowItem bind reports the item as well.
     */
    public interface AddEditImagesAdapterCallback {
        void onDeleteImageClicked(int position);

        void onDeleteImageClicked(RowItem item, int position);
    }
}
