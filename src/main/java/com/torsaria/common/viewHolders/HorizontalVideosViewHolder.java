/*
 * Binds one row of a horizontal RecyclerView list to a playable video. The bind hides the row's
 * spinner and passes the item's name, parsed as a URI, to the object returned by
 * ExoPlayerViewManager.getInstance(). That object prepares playback from position 0 in the row's
 * player view, and then the player controls are hidden. A tap on the player view goes back to the
 * caller with the row's position, through the click interface declared in
 * HorizontalImagesViewHolder.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.torsaria.databinding.ItemHorizontalVideoBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.ExoPlayerViewManager;

public class HorizontalVideosViewHolder extends RecyclerView.ViewHolder {
    public final ItemHorizontalVideoBinding binding;
    public View parent;

    public HorizontalVideosViewHolder(ItemHorizontalVideoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The click callback is the interface declared in HorizontalImagesViewHolder, not the one at
     * the bottom of this class. The position is captured now, so a tap reports the index from the
     * most recent bind.
     */
    public void bindImageViewHolder(Context htx, RowItem mediaItem, int position, HorizontalImagesViewHolder.HorizontalScrollingImageClick callback) {

        binding.spinnerVideoDetails.setVisibility(View.GONE);
        try {
            // Start position 0L means each bind prepares the video from its beginning. Every
            // listener override below is empty, so no player event changes this row.
            ExoPlayerViewManager.getInstance().prepareExoPlayer(htx, Uri.parse(mediaItem.getName()), 0L, binding.playerView, new Player.EventListener() {
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters p) {

                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int p) {

                }

                @Override
                public void onIsPlayingChanged(boolean p) {

                }

                @Override
                public void onTimelineChanged(Timeline p, Object manifest, int r) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException p1) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray p, TrackSelectionArray p1) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                }


                @Override
                public void onPositionDiscontinuity(int p) {

                }

                @Override
                public void onRepeatModeChanged(int p) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean p) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });
            binding.playerView.hideController();

        } catch (Exception e) {
            // Errors from preparing are logged and swallowed, so the click listener below is still
            // attached even when the video cannot be set up.
            LogUtil.e(e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        binding.playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);

                callback.onRecyclerImageClicked(position);
            }
        });
    }


    /**
     * Has the same single method as the image holder's interface, but the bind method above does
     * not take this type.
     */
    public interface HorizontalScrollingImageClick {
        void onRecyclerImageClicked(int position);
    }
}
