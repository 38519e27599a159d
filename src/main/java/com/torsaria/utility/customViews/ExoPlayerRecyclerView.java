/*
 * Keeps one ExoPlayer and one PlayerView for the whole list and moves the view into the media
 * container of whichever row should play. When scrolling settles, playVideo scores the attached
 * rows by their on-screen height. It then either resumes the current row or resets it and starts
 * the winner with startVideo. resetVideoView gives the old row back its thumbnail and play icon.
 * All these paths share playingHolder, which names the row owning the surface, or is null when
 * none plays.
 */
package com.torsaria.utility.customViews;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.feedPostView.feedPostViewHolders.PostVideoPlayerViewHolder;
import com.torsaria.groupsView.model.GroupDetail;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed list that plays, muted at first, the video of the single-video post that shows the most
 * when scrolling stops. The posts are the list given to setMediaObjects, in adapter order; a row
 * takes part when its holder (stored as the row view's tag) is a PostVideoPlayerViewHolder.
 */
public class ExoPlayerRecyclerView extends RecyclerView {
    /**
     * Rows in adapter order. The list may hold FeedPost, ProfileDetail or GroupDetail elements,
     * which postAt sorts out, and it is indexed by getChildAdapterPosition, so it must line up
     * with the adapter.
     */
    private List<?> mediaObjects = new ArrayList<>();
    private PlayerView videoSurfaceView;
    private SimpleExoPlayer player;
    private PostVideoPlayerViewHolder playingHolder;

    public ExoPlayerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    playVideo();
                }
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if (playingHolder != null && playingHolder.itemView == view) {
                    // A recycled or scrolled-off row must not keep the surface or a running video,
                    // so playback stops as soon as that row leaves.
                    resetVideoView();
                }
            }
        });
    }

    public void setMediaObjects(List<FeedPost> mediaObjects) {
        // Stores the list itself, so playVideo sees later changes to it without this being called
        // again.
        this.mediaObjects = mediaObjects;
    }

    /** The profile's rows, of which the post rows can play. */
    public void setProfileMediaObjects(List<ProfileDetail> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    /** The group's rows, of which the post rows can play. */
    public void setGroupMediaObjects(List<GroupDetail> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    /** The post shown at the adapter position, or null for a row that holds none. */
    private FeedPost postAt(int position) {
        Object row = mediaObjects.get(position);
        if (row instanceof ProfileDetail) {
            return ((ProfileDetail) row).getFeedPost();
        }
        if (row instanceof GroupDetail) {
            return ((GroupDetail) row).getGroupPost();
        }
        // Any other element is taken as a FeedPost; a null element gives null and the row is
        // skipped.
        return (FeedPost) row;
    }

    public void onPausePlayer() {
        if (player != null) {
            // Only pauses: the surface stays in its row and the position is kept, so resumeVideo
            // carries on from there.
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Plays on in the same row, or starts the row that now shows the most.
     */
    public void resumeVideo() {
        if (playingHolder != null && player != null) {
            player.setPlayWhenReady(true);
        } else {
            playVideo();
        }
    }

    /**
     * Position in milliseconds of the video playing now, 0 when none plays.
     */
    public long getVideoProgress() {
        return player != null && playingHolder != null ? player.getCurrentPosition() : 0L;
    }

    private void playVideo() {
        PostVideoPlayerViewHolder target = null;
        String videoUrl = null;
        int bestHeight = 0;
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            // Skips rows whose tag is another holder, rows with no adapter position yet
            // (getChildAdapterPosition gives −1), positions beyond the list, and rows without a
            // post.
            if (!(child.getTag() instanceof PostVideoPlayerViewHolder) || position < 0 || position >= mediaObjects.size()
                    || postAt(position) == null) {
                continue;
            }
            List<RowItem> media = postAt(position).getMediaFiles();
            // As in the holder: one file, not flagged as an image, with a name.
            if (media.size() != 1 || media.get(0).isSelected() || media.get(0).getName().trim().length() == 0) {
                continue;
            }
            // Pixel height of the part of the row on screen, 0 when none is. bestHeight starts at
            // 0 and the test is strict, so a hidden row never wins and the earlier of two equal
            // rows does; with 300 and 500 visible, the 500 row plays.
            int visibleHeight = child.getGlobalVisibleRect(rect) ? rect.height() : 0;
            if (visibleHeight > bestHeight) {
                bestHeight = visibleHeight;
                target = (PostVideoPlayerViewHolder) child.getTag();
                videoUrl = media.get(0).getName();
            }
        }
        // Also covers both being null, when nothing plays and nothing qualifies; the same row
        // keeps or resumes playing without reloading.
        if (target == playingHolder) {
            if (player != null && target != null) {
                player.setPlayWhenReady(true);
            }
            return;
        }
        // The surface must leave its old container before startVideo adds it to the new one,
        // because addView throws for a view that already has a parent.
        resetVideoView();
        if (target != null) {
            startVideo(target, videoUrl);
        }
    }

    private void startVideo(final PostVideoPlayerViewHolder holder, String videoUrl) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            // Every new player starts muted; the volume belongs to that one player, so a row the
            // user unmuted leaves the next video unmuted too.
            player.setVolume(0f);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // The listener reads playingHolder as each event arrives, so it follows
                    // whichever row plays now and ignores events that come when none does.
                    if (playingHolder == null) {
                        return;
                    }
                    playingHolder.binding.progressBar.setVisibility(state == Player.STATE_BUFFERING ? VISIBLE : GONE);
                    // The thumbnail gives way to the video once the first frames are ready.
                    playingHolder.binding.ivPostImage.setVisibility(state == Player.STATE_READY ? GONE : VISIBLE);
                }
            });
            videoSurfaceView = new PlayerView(getContext());
            videoSurfaceView.setUseController(false);
            videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            videoSurfaceView.setPlayer(player);
        }
        playingHolder = holder;
        holder.binding.mediaContainer.addView(videoSurfaceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.binding.ivVideoPlay.setVisibility(GONE);
        holder.binding.ivVolumeControl.setVisibility(VISIBLE);
        showVolume(holder);
        holder.binding.ivVolumeControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between silent and full volume and redraws the icon of the row this
                // listener was set on.
                player.setVolume(player.getVolume() == 0f ? 1f : 0f);
                showVolume(holder);
            }
        });
        // The item must be set before prepare; setPlayWhenReady(true) then starts playback as soon
        // as enough is buffered.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void showVolume(PostVideoPlayerViewHolder holder) {
        holder.binding.ivVolumeControl.setImageResource(player.getVolume() == 0f ? R.drawable.ic_speaker_off : R.drawable.ic_speaker);
    }

    /**
     * Stops the video and gives the row back its thumbnail.
     */
    private void resetVideoView() {
        // Does nothing when no row plays, so it may run on every detach and before every start.
        if (playingHolder == null) {
            return;
        }
        player.stop();
        if (videoSurfaceView.getParent() != null) {
            ((ViewGroup) videoSurfaceView.getParent()).removeView(videoSurfaceView);
        }
        playingHolder.binding.ivPostImage.setVisibility(VISIBLE);
        playingHolder.binding.progressBar.setVisibility(GONE);
        playingHolder.binding.ivVideoPlay.setVisibility(VISIBLE);
        playingHolder.binding.ivVolumeControl.setVisibility(GONE);
        playingHolder = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reset runs while the player still exists; the fields are then cleared so a later start
        // builds a new player and surface.
        resetVideoView();
        if (player != null) {
            player.release();
            player = null;
            videoSurfaceView = null;
        }
    }
}
