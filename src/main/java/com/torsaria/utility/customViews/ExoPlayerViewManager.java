/*
 * Keeps one ExoPlayer for the whole process behind getInstance, so callers can drive it without
 * holding it. prepareExoPlayer builds the player on first use and detaches it from the previous
 * view and listener. It then loads, prepares and starts the clip and attaches the player to the
 * given view. The play, pause, volume, position and status methods act on that player. Once
 * releaseVideoPlayer has dropped it they do nothing or return a neutral value, and the next
 * prepareExoPlayer call builds a fresh player.
 */
package com.torsaria.utility.customViews;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * One video player shared by the screens that play a single clip. Preparing a new clip moves the
 * player to the new view and replaces the previous listener; the player lives until
 * releaseVideoPlayer.
 */
public class ExoPlayerViewManager {
    /**
     * Created lazily by getInstance and never replaced, so the fields below carry the last view
     * and listener from one prepareExoPlayer call to the next.
     */
    private static ExoPlayerViewManager instance;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private Player.EventListener listener;

    public static ExoPlayerViewManager getInstance() {
        if (instance == null) {
            instance = new ExoPlayerViewManager();
        }
        return instance;
    }

    /**
     * Plays uri in playerView from seekPosition (milliseconds).
     */
    public void prepareExoPlayer(Context context, Uri uri, long seekPosition, PlayerView playerView, Player.EventListener listener) {
        if (player == null) {
            // Built from the application context so that the long-lived player does not keep a
            // reference to the calling screen's context.
            player = new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
        }
        // The old listener is removed first so that events from the new clip reach only the caller
        // that prepared it.
        if (this.listener != null) {
            player.removeListener(this.listener);
        }
        // Unhooks the previous view so the shared player shows only in the new one; preparing
        // again into the same view leaves it attached.
        if (this.playerView != null && this.playerView != playerView) {
            this.playerView.setPlayer(null);
        }
        this.listener = listener;
        this.playerView = playerView;
        if (listener != null) {
            player.addListener(listener);
        }
        // seekPosition is the start offset in milliseconds, so a clip can resume where it stopped;
        // for example, 12500 starts 12.5 seconds in.
        player.setMediaItem(MediaItem.fromUri(uri), seekPosition);
        player.prepare();
        // Playback begins once enough is buffered; pauseVideo and startPlayingVideo only toggle
        // this same flag afterwards.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    /**
     * Clears all three fields, so every other method is a no-op until the next prepareExoPlayer.
     */
    public void releaseVideoPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        listener = null;
    }

    /**
     * Pauses when the screen leaves the foreground; the clip stays loaded.
     */
    public void goToBackground() {
        pauseVideo();
    }

    public boolean isVideoPlaying() {
        return player != null && player.isPlaying();
    }

    public void pauseVideo() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void startPlayingVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public float getVolume() {
        return player != null ? player.getVolume() : 0f;
    }

    public void changeVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public int getPlayBackStatus() {
        // With no player this reports STATE_IDLE, the same value a player with nothing loaded
        // gives.
        return player != null ? player.getPlaybackState() : Player.STATE_IDLE;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public void seekPosition(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }
}
