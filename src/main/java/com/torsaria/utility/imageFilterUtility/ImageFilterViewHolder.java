/*
 * Shows one filter choice as a round thumbnail with a text label. When it is tapped, it produces
 * the filtered bitmap and hands it, with its ImageFilter, to an ApplyFilterOnImageCallback.
 * bindImageViewHolder sets the image, the click handler and the label. The tap then runs
 * changeFilter, which picks a PhotoFilter method by the item's filter number. Filtering happens at
 * tap time on the main thread, not at bind time.
 */
package com.torsaria.utility.imageFilterUtility;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemFilterThumbnailBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.PhotoFilter;

public class ImageFilterViewHolder
        extends RecyclerView.ViewHolder {

    private final ItemFilterThumbnailBinding binding;

    public ImageFilterViewHolder(final ItemFilterThumbnailBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindImageViewHolder(final Context context, final ImageFilter imageFilter, int position, final PhotoFilter photoFilter, final ApplyFilterOnImageCallback filterOnImage) {

        // Glide crops the bitmap to a circle and shows the default profile drawable while it loads
        // or if the load fails.
        Glide.with(context)
                .load(imageFilter.getBitmap())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile))
                .into(binding.thumbnail);

        // A new listener replaces the previous one on every bind, so a recycled row acts on the
        // item it now shows rather than the one it showed before.
        binding.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The filter is applied and the callback runs before preventMultipleClicks is
                // called on the tapped view.
                changeFilter(context, imageFilter, photoFilter, filterOnImage);
                CommonUtils.preventMultipleClicks(view);
            }
        });

        // The label follows the row position, not the item's filter number. Rows 0, 1 and 2 get
        // the original, mono and sepia strings, and every later row gets empty text.
        if (position == 0) {
            binding.txtName.setText(context.getResources().getString(R.string.original));
        } else if (position == 1) {
            binding.txtName.setText(context.getResources().getString(R.string.mono));
        } else if (position == 2) {
            binding.txtName.setText(context.getResources().getString(R.string.sepia));
        } else {
            // Clearing the text matters because holders are recycled; without it a row could keep
            // the label from an earlier position.
            binding.txtName.setText("");
        }
    }

    /**
     * Maps the item's filter number to a bitmap. 0 passes the item's own bitmap unchanged, and 1
     * to 16 each call the matching PhotoFilter method with the context and that bitmap; for
     * example, 3 calls three(context, bitmap). Any other number matches no case, so the tap
     * produces no callback.
     */
    private void changeFilter(final Context context, ImageFilter imageFilter, PhotoFilter photoFilter, final ApplyFilterOnImageCallback filterOnImage) {
        switch (imageFilter.getFilter()) {
            case 0:
                filterOnImage.onFilterThumbnailClick(imageFilter.getBitmap(), imageFilter);
                break;
            case 1:
                filterOnImage.onFilterThumbnailClick(photoFilter.one(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 2:
                filterOnImage.onFilterThumbnailClick(photoFilter.two(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 3:
                filterOnImage.onFilterThumbnailClick(photoFilter.three(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 4:
                filterOnImage.onFilterThumbnailClick(photoFilter.four(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 5:
                filterOnImage.onFilterThumbnailClick(photoFilter.five(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 6:
                filterOnImage.onFilterThumbnailClick(photoFilter.six(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 7:
                filterOnImage.onFilterThumbnailClick(photoFilter.seven(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 8:
                filterOnImage.onFilterThumbnailClick(photoFilter.eight(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 9:
                filterOnImage.onFilterThumbnailClick(photoFilter.nine(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 10:
                filterOnImage.onFilterThumbnailClick(photoFilter.ten(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 11:
                filterOnImage.onFilterThumbnailClick(photoFilter.eleven(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 12:
                filterOnImage.onFilterThumbnailClick(photoFilter.twelve(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 13:
                filterOnImage.onFilterThumbnailClick(photoFilter.thirteen(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 14:
                filterOnImage.onFilterThumbnailClick(photoFilter.fourteen(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 15:
                filterOnImage.onFilterThumbnailClick(photoFilter.fifteen(context, imageFilter.getBitmap()), imageFilter);
                break;
            case 16:
                filterOnImage.onFilterThumbnailClick(photoFilter.sixteen(context, imageFilter.getBitmap()), imageFilter);
                break;
        }
    }

    /**
     * Receives the result bitmap together with the tapped ImageFilter, whose getFilter value tells
     * which case produced it.
     */
    public interface ApplyFilterOnImageCallback {
        void onFilterThumbnailClick(Bitmap bmp, ImageFilter imageFilter);
    }

}
