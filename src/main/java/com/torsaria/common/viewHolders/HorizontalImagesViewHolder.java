/*
 * Binds one thumbnail in a horizontal strip. Selected rows load the row's name directly as an
 * image. Other rows show a play icon and load a preview URL that CloudinaryHelper.getGifFromVideo
 * derives from the name. Both paths load through Glide with center crop, cross-fade and a default
 * error drawable, and a tap on the thumbnail reports the bound position through
 * HorizontalScrollingImageClick.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemCourseImageFullBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

public class HorizontalImagesViewHolder extends RecyclerView.ViewHolder {

    public final ItemCourseImageFullBinding binding;

    public View parent;

    public HorizontalImagesViewHolder(ItemCourseImageFullBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindImageViewHolder(final Context context, final RowItem rowItem, final int position , HorizontalScrollingImageClick callback) {

        if (rowItem.isSelected()) {
            binding.ivVideoPlay.setVisibility(View.GONE);
            binding.ivCourse.setVisibility(View.VISIBLE);
            // If the load fails, Glide shows ic_default_post instead of leaving the view blank.
            RequestOptions mapRequestOptions = new RequestOptions()
                    .error(R.drawable.ic_default_post);

            Glide.with(context)
                    .load(rowItem.getName())
                    .apply(mapRequestOptions.centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivCourse);
        } else {
            binding.ivVideoPlay.setVisibility(View.VISIBLE);
            binding.ivCourse.setVisibility(View.VISIBLE);

            // If building the preview URL throws, the failure is logged (Exception) or printed
            // (other Throwable). The image view then keeps whatever it last showed, with the play
            // icon already visible.
            try {
                String url = CloudinaryHelper.getGifFromVideo(rowItem.getName());

                RequestOptions mapRequestOptions = new RequestOptions()
                        .error(R.drawable.ic_default_post);

                Glide.with(context)
                        .load(url)
                        .apply(mapRequestOptions.centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivCourse);
            }catch (Exception exception){
                LogUtil.e(exception.getMessage());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // The position captured here is the one reported, even if the item later moves without
        // being rebound.
        binding.ivCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                callback.onRecyclerImageClicked(position);
            }
        });
    }

    /**
     * Implemented by the owner of the strip; it receives the position passed to
     * bindImageViewHolder.
     */
    public interface HorizontalScrollingImageClick{
        void onRecyclerImageClicked(int position);
    }

}
