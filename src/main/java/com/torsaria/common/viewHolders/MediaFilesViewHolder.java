/*
 * Binds a thumbnail tile for a picked or uploaded media item, choosing the image source from the
 * item's selected flag, its code and its name, then wiring the caption and delete controls.
 * bindMediaWithPathViewHolder covers three cases: selected items load their name as an image, an
 * empty code means a local video whose frame is read on the device, and a non-empty code means a
 * remote video shown through a cropped thumbnail address from CloudinaryHelper.
 * bindMediaWithUrlViewHolder handles remote items and falls back to a default drawable when the
 * name is blank. Both report taps to one MediaFileAdapterCallback, each through a different delete
 * overload.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemCourseImageBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

public class MediaFilesViewHolder extends RecyclerView.ViewHolder {
    private final ItemCourseImageBinding binding;

    public MediaFilesViewHolder(ItemCourseImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    /**
     * In every branch here the edit icon is hidden, and failed loads fall back to ic_default_post
     * through Glide's error option. The play icon is hidden for a selected item and shown when a
     * video thumbnail is set.
     */
    public void bindMediaWithPathViewHolder(Context ttx, RowItem mediaItem, int position, boolean showCaption, boolean isCrossDelete, MediaFileAdapterCallback callback) {
        // A selected item is treated as an image: its name is loaded directly and both overlay
        // icons are hidden.
        if (mediaItem.isSelected()) {
            binding.ivImageEdit.setVisibility(View.GONE);
            binding.ivVideoPlay.setVisibility(View.GONE);

            Glide.with(ttx)
                    .load(mediaItem.getName())
                    .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivCourse);


        } else if (mediaItem.getCode().trim().length() == 0) {

            // An empty code after trimming marks a local file whose video frame is read on the
            // device. For example, a code of "  " trims to length 0 and takes this path.
            binding.ivImageEdit.setVisibility(View.GONE);

            // Thumbnail of a local video file
            Bitmap bMap = ThumbnailUtils.createVideoThumbnail(mediaItem.getName(), MediaStore.Video.Thumbnails.MICRO_KIND);
            // createVideoThumbnail returns null when no frame can be read, for example for a
            // non-video file. In that case this bind leaves the image and the play icon as they
            // were.
            if (bMap != null) {
                binding.ivVideoPlay.setVisibility(View.VISIBLE);


                Glide.with(ttx)
                        .load(bMap)
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivCourse);
            }

        } else if (mediaItem.getCode().trim().length() > 0) {

            // A non-empty code marks a remote video. The helper builds a thumbnail address at size
            // 500 from the video URL, and any failure there is logged so the caption and delete
            // wiring below still runs.
            binding.ivImageEdit.setVisibility(View.GONE);

            try {
                // Cropped thumbnail of a remote video
                String gif = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, mediaItem.getName());

                Glide.with(ttx)
                        .load(gif)
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivCourse);

                // Set after the load request, so the play icon appears only when the thumbnail
                // address was built without throwing.
                binding.ivVideoPlay.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else {

            binding.ivImageEdit.setVisibility(View.GONE);
            binding.ivVideoPlay.setVisibility(View.VISIBLE);

            Glide.with(ttx)
                    .load(R.drawable.ic_default_video_post)
                    .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivCourse);

        }


        // Caption text is capitalized by CommonUtils before display. When showCaption is false the
        // button is hidden but keeps its listener.
        if (showCaption) {
            binding.btnCaption.setVisibility(View.VISIBLE);
            binding.btnCaption.setText(CommonUtils.capitalizeString(mediaItem.getCaption()));
        } else {

            binding.btnCaption.setVisibility(View.GONE);
        }

        // isCrossDelete picks which of the two delete icons is shown. Both are wired to the same
        // callback, so either style deletes the item.
        if (isCrossDelete) {
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivDeleteCross.setVisibility(View.VISIBLE);
        } else {
            binding.ivDelete.setVisibility(View.VISIBLE);
            binding.ivDeleteCross.setVisibility(View.GONE);
        }

        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path binder reports deletion by position only, through the int overload.
                callback.onDeleteMediaClicked(position);
                CommonUtils.preventMultipleClicks(view);
            }
        });
        binding.ivDeleteCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onDeleteMediaClicked(position);
                CommonUtils.preventMultipleClicks(view);


            }
        });
        binding.ivImageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onEditImageClicked(mediaItem, position);
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.btnCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onMediaCaptionClicked(mediaItem, position);
                CommonUtils.preventMultipleClicks(view);
            }
        });
    }

    /**
     * Same layout as the path binder, for items that already have a remote address. A selected
     * item loads its name as an image; otherwise a non-blank name is treated as a remote video
     * URL. The edit icon is not touched here, and deletion is reported through the overload that
     * also passes the item.
     */
    public void bindMediaWithUrlViewHolder(Context ttx, RowItem mediaItem, int position, boolean showCaption, boolean isCrossDelete, MediaFileAdapterCallback callback) {
        if (mediaItem.isSelected()) {

            binding.ivVideoPlay.setVisibility(View.GONE);
            Glide.with(ttx)
                    .load(mediaItem.getName())
                    .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.ivCourse);
        } else {

            // For example, a name of "" or " " trims to length 0 and falls to the default drawable
            // branch, which still shows the play icon.
            if (mediaItem.getName().trim().length() > 0) {

                // Same thumbnail path as the path binder's remote branch. An exception leaves the
                // play icon unchanged and only logs the message.
                try {
                    // Cropped thumbnail of a remote video
                    String gif = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, mediaItem.getName());

                    Glide.with(ttx)
                            .load(gif)
                            .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.ivCourse);

                    binding.ivVideoPlay.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                } catch (Throwable e) {
                    e.printStackTrace();
                }


            } else {

                binding.ivVideoPlay.setVisibility(View.VISIBLE);

                Glide.with(ttx)
                        .load(R.drawable.ic_default_post)
                        .apply(new RequestOptions().error(R.drawable.ic_default_post).centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.ivCourse);
            }
        }

        if (showCaption) {
            binding.btnCaption.setVisibility(View.VISIBLE);
            binding.btnCaption.setText(CommonUtils.capitalizeString(mediaItem.getCaption()));
        } else {

            binding.btnCaption.setVisibility(View.GONE);
        }
        if (isCrossDelete) {
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivDeleteCross.setVisibility(View.VISIBLE);
        } else {
            binding.ivDelete.setVisibility(View.VISIBLE);
            binding.ivDeleteCross.setVisibility(View.GONE);
        }
        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                // Passes the item as well as the position, unlike the path binder's delete
                // handler.
                callback.onDeleteMediaClicked(mediaItem, position);
                CommonUtils.preventMultipleClicks(view);
            }
        });
        binding.ivDeleteCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                callback.onDeleteMediaClicked(mediaItem, position);
                CommonUtils.preventMultipleClicks(view);

            }
        });
        binding.btnCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onMediaCaptionClicked(mediaItem, position);
                CommonUtils.preventMultipleClicks(view);
            }
        });
    }

    /**
     * The two onDeleteMediaClicked overloads match the two binders: one takes only the position
     * and the other also takes the item.
     */
    public interface MediaFileAdapterCallback {
        void onDeleteMediaClicked(RowItem rowItem, int position);

        void onEditImageClicked(RowItem rowItem, int position);

        void onDeleteMediaClicked(int position);

        void onMediaCaptionClicked(RowItem rowItem, int position);

    }
}
