/*
 * Binds one gallery cell: it loads an image or a video thumbnail with Glide and shows a selection
 * checkbox in edit mode. Taps, long presses and checkbox taps go to MyGalleryAdapterCallback along
 * with the positions given at bind time. The holder keeps no state beyond its binding, so each
 * bind sets the thumbnail, play icon, checkbox and listeners again.
 */
package com.torsaria.profileView.myGalleryView.myGalleryViewHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemMyGalleryBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

public class MyGalleryViewHolder extends RecyclerView.ViewHolder {

    private final ItemMyGalleryBinding binding;

    /**
     * Each method receives the RowItem or the positions that were captured when the cell was last
     * bound.
     */
    public interface MyGalleryAdapterCallback {
        void onMediaClicked(RowItem rowItem, int childPosition, int categoryPosition);

        void onViewMoreClick(int categoryPosition);

        void onDeleteMediaClicked(int categoryPosition);

        void onMediaLongPressed(RowItem rowItem, int childPosition, int categoryPosition);

        void onMediaCheckboxClicked(RowItem rowItem, int childPosition, int categoryPosition);
    }

    public MyGalleryViewHolder(ItemMyGalleryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindMediaWithUrlViewHolder(Context context,
                                           RowItem item,
                                           boolean displayVideo,
                                           boolean isEditable,
                                           boolean checkboxVisible,
                                           int childPosition,
                                           int sectionPosition,
                                           MyGalleryAdapterCallback callback) {
        // For images the item name is loaded directly as the URL and the play icon is hidden.
        // Glide shows ic_default_post if loading fails.
        if (!displayVideo) {
            binding.ivVideoPlay.setVisibility(View.GONE);
            Glide.with(context)
                    .load(item.getName())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_default_post)
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivThumbnail);
        } else {
            if (item.getName().trim().length() > 0) {
                try {
                    // A 500-sized cropped thumbnail URL is built from the video URL. If this
                    // throws, the error is logged and neither the thumbnail nor the play icon is
                    // changed for this bind.
                    String thumbnailUrl = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, item.getName());
                    Glide.with(context)
                            .load(thumbnailUrl)
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post)
                                    .centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivThumbnail);

                    binding.ivVideoPlay.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                // A video with a blank URL still shows the play icon, over the default post image.
                binding.ivVideoPlay.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.drawable.ic_default_post)
                        .apply(new RequestOptions()
                                .error(R.drawable.ic_default_post)
                                .centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivThumbnail);
            }
        }

        // The checkbox shows only when the gallery is editable and checkboxes are turned on.
        if (!isEditable || !checkboxVisible) {
            binding.ivImageEdit.setVisibility(View.GONE);
        } else {
            binding.ivImageEdit.setVisibility(View.VISIBLE);
        }

        // The checkbox drawable follows the item's selected state even while the checkbox is
        // hidden, so a recycled cell shows the right state once it is shown again.
        if (item.isCheckboxSelected()) {
            binding.ivImageEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_filled));
        } else {
            binding.ivImageEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checkbox_empty));
        }

        // The positions are captured in the lambdas at bind time, so they stay correct only if the
        // adapter rebinds cells after items move.
        binding.layoutMedia.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            callback.onMediaClicked(item, childPosition, sectionPosition);
        });

        // Returning true consumes the long press, so the click listener above does not also fire.
        binding.layoutMedia.setOnLongClickListener(v -> {
            callback.onMediaLongPressed(item, childPosition, sectionPosition);
            return true;
        });

        binding.ivImageEdit.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            callback.onMediaCheckboxClicked(item, childPosition, sectionPosition);
        });
    }
}
