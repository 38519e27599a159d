/*
 * Builds a fresh ExoPlayer each time the screen becomes visible and releases it each time it
 * stops, carrying the playback position across in seekPosition. The start position is taken from
 * the extras, or from saved state after recreation, and is applied when the media item is set. A
 * playback-state listener drives the buffering spinner and hides the thumbnail once frames are
 * ready.
 */
package com.torsaria.common;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.ActivityFullscreenVideoBinding;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;

/**
 * Plays one video full screen with the player's own controls. The path comes in the "video_uri"
 * extra and the start position, in milliseconds, in "seekPosition" (some callers name it
 * "position"). The video's thumbnail shows until the first frames are ready; back closes the
 * screen.
 */
public class FullscreenVideoActivity extends AppCompatActivity {

    private ActivityFullscreenVideoBinding binding;
    private SimpleExoPlayer player;
    private String videoUri;
    private long seekPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_video);
        videoUri = getIntent().getStringExtra("video_uri");
        // Falls back from seekPosition to position to zero; an intent with only position=5000
        // starts five seconds in.
        seekPosition = getIntent().getLongExtra("seekPosition", getIntent().getLongExtra("position", 0L));
        if (savedInstanceState != null) {
            // After recreation the saved position wins over the extras, which would restart from
            // the original point.
            seekPosition = savedInstanceState.getLong("seekPosition", seekPosition);
        }

        // Casting needs the cast framework, which this build does not have.
        binding.mediaRouteButton.setVisibility(View.GONE);
        binding.castControlView.setVisibility(View.GONE);
        Glide.with(this).load(CloudinaryHelper.getCroppedThumbnailUrl(videoUri)).into(binding.ivThumbnail);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player exists only between onStart and onStop; outside that window player is null.
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                binding.spinnerVideoDetails.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                // The thumbnail is hidden the first time the state is READY and is not shown again
                // for this screen instance.
                if (state == Player.STATE_READY) {
                    binding.ivThumbnail.setVisibility(View.GONE);
                }
            }
        });
        binding.playerView.setPlayer(player);
        // The position is in milliseconds and takes effect once prepare loads the item.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUri)), seekPosition);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.get().setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position is kept so that coming back continues where the video stopped.
        seekPosition = player.getCurrentPosition();
        // The view is detached before release so it never holds a released player.
        binding.playerView.setPlayer(null);
        player.release();
        player = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // On newer Android versions this runs after onStop, when player is already null, so the
        // position saved in onStop is used.
        outState.putLong("seekPosition", player != null ? player.getCurrentPosition() : seekPosition);
    }
}
