/*
 * Shows one video page of an auto-scrolling media pager. It reads the video path, page index and
 * audio flags from its arguments, loads a cropped thumbnail with Glide, and builds an ExoPlayer
 * that starts muted or with sound according to enableAudio. The host drives playback through
 * resumePlayer, recreatePlayer, resetPlayer and releasePlayer, while player state events swap the
 * thumbnail, spinner, icons and time labels. When a video ends, when the battery is low, or when
 * no player exists at resume, the callback's onAutoScroll gets this page's position so the pager
 * can move on. The player field is built only in initializePlayer and nulled by releasePlayer, so
 * most methods check it for null first.
 */
package com.torsaria.common.autoScrollMediaViewPager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.databinding.ViewPagerAutoplayVideoFragmentBinding;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the player's listener only while playing; pausing, stopping and resetting remove
 * it, so state callbacks and the auto-scroll on end fire only for a page that is actually playing.
 */
public class AutoScrollViewPagerVideoFragment extends Fragment implements Player.EventListener {
    private ViewPagerAutoplayVideoFragmentBinding binding;
    private SimpleExoPlayer player;
    /**
     * Set only through setCallback; every use checks for null, so without it taps, mute changes
     * and auto-scroll requests are silently dropped.
     */
    private PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick callback;
    /**
     * Used three ways: as the source for the Cloudinary thumbnail, as the player's media URI, and
     * as the extra handed to the fullscreen activity.
     */
    private String videoPath = "";
    private String TAG = getClass().getSimpleName();
    /**
     * The page index inside the pager, reported back with every callback; it is not a playback
     * time, which getPlayerPosition supplies.
     */
    private int position = 0;
    private Context context;
    private boolean hasVideoEnded = false;
    /**
     * enableAudio is the wanted audio state that muteVideo and initializePlayer apply to the
     * player; showSpeaker only decides whether the ivVolume button is visible.
     */
    private boolean enableAudio = false, showSpeaker;

    /**
     * Only the path, page index and the two flags go into the arguments, under the keys
     * onCreateView reads back; the click callback is attached separately through setCallback.
     */
    public static Fragment newInstance(String videoPath, int pos, boolean showSpeaker, boolean enableAudio, PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick autoScrollVideoClick) {
        Fragment fragment = new AutoScrollViewPagerVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putInt("videoPosition", pos);
        bundle.putBoolean("showSpeaker", showSpeaker);
        bundle.putBoolean("enableAudio", enableAudio);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The callback lives only in this field, not in the arguments, so a fragment recreated by the
     * system has none until this is called again.
     */
    public void setCallback(PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Making the fragment the lifecycle owner lets bound observable data in the layout follow
        // the fragment's lifecycle.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_pager_autoplay_video_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Without arguments, fixed fallbacks are used: page 0, speaker hidden, audio off.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            videoPath = bundle.getString("videoPath");
            position = bundle.getInt("videoPosition");
            showSpeaker = bundle.getBoolean("showSpeaker");
            enableAudio = bundle.getBoolean("enableAudio");
        } else {
            videoPath = "00";
            position = 0;
            showSpeaker = false;
            enableAudio = false;
        }

        // The application context is used for Glide and resources so those calls do not depend on
        // the fragment still being attached.
        context = MyApplication.get();
        // Both overlays start hidden; the thumbnail comes back on STATE_ENDED, on low battery and
        // when resumePlayer finds no player, and the play overlay on low battery.
        binding.ivThumbnail.setVisibility(View.GONE);
        binding.ivVideoPlay.setVisibility(View.GONE);
        // binding must exist before these calls, since initView and initializePlayer both write to
        // its views; initializePlayer also overwrites the ivVolume icon to match enableAudio.
        initView();
        initializePlayer();
        setClickListeners();

        return view;
    }

    /**
     * Only stores the flag; the player's volume changes on the next muteVideo, initializePlayer or
     * resumePlayer call.
     */
    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    private void initView() {
        if (showSpeaker) {
            binding.ivVolume.setVisibility(View.VISIBLE);
        } else {
            binding.ivVolume.setVisibility(View.GONE);
        }

        // Asks for a 500-wide cropped frame derived from the video URL; if loading fails the
        // default post drawable is shown instead.
        String videoUrl = CloudinaryHelper.getCroppedThumbnailFromVideoUrl(500, videoPath);

        Glide
                .with(context)
                .load(videoUrl)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_post))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivThumbnail);

        // Toggles on isPlaying: a playing video pauses, anything else resumes from its current
        // spot, or from 0 if it had ended.
        binding.playerPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                // Taps before the player is built or after it is released do nothing.
                if (player == null) return;

                if (player.isPlaying()) {
                    pausePlayer();
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_play));
                } else {
                    resumePlayerFromPosition();
                    binding.playerPlay.setImageDrawable(getResources().getDrawable(R.drawable.exo_icon_pause));
                }
            }
        });

        binding.playerVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (player == null) return;

                // Exactly 0 counts as muted and any other volume as on; enableAudio is updated so
                // later muteVideo calls keep this choice.
                if (player.getVolume() == 0.0f) {

                    player.setVolume(1.0f);
                    binding.playerVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker));
                    enableAudio = true;
                } else {
                    player.setVolume(0.0f);
                    binding.playerVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker_off));
                    enableAudio = false;
                }
            }
        });

        // Unlike playerVolume, this speaker button also reports the new audio state with the page
        // index to the host.
        binding.ivVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (player == null) return;

                // bVolumeOn is true after unmuting and false after muting; that value goes to
                // onAutoMuteVideoClicked.
                boolean bVolumeOn = false;
                if (player.getVolume() == 0.0f) {

                    player.setVolume(1.0f);
                    bVolumeOn = true;
                    if (binding != null) {
                        if (context != null)
                            binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker));
                    }

                } else {
                    player.setVolume(0.0f);
                    bVolumeOn = false;
                    if (binding != null) {

                        if (context != null)
                            binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker_off));
                    }
                }

                if (callback != null)
                    callback.onAutoMuteVideoClicked(bVolumeOn, position);
            }
        });

        // Opens the fullscreen player at the current time, e.g. a video stopped at 12345 ms sends
        // seekPosition 12345L; stopVideo pauses and mutes this copy first.
        binding.playerFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (player == null) return;

                stopVideo();

                Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                intent.putExtra("video_uri", videoPath);
                // After the video has ended, 0 is sent so the fullscreen view starts from the
                // beginning instead of at the end.
                if (player.getPlaybackState() != Player.STATE_ENDED) {
                    intent.putExtra("seekPosition", player.getCurrentPosition());
                } else {
                    intent.putExtra("seekPosition", 0L);
                }

                startActivity(intent);
            }
        });

        // Only the end of a drag seeks; start and move are ignored, so the video is not seeked on
        // every small drag step.
        binding.playerProgress.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                player.seekTo(position);
                binding.playerProgress.setPosition(position);
            }
        });
    }


    private void initializePlayer() {
        // The context can be missing if this runs from recreatePlayer's delayed task, so it is
        // restored from the application.
        if (context == null) context = MyApplication.get();
        try {
            // Pauses, mutes and detaches any player already present before deciding whether to
            // build a new one.
            stopVideo();

            if (player == null) {
                new DefaultBandwidthMeter();
                new DefaultExtractorsFactory();
                // Builds a player with its own track selector for this page; every page fragment
                // holds a separate player until releasePlayer.
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
                player = new SimpleExoPlayer.Builder(context)
                        .setTrackSelector(trackSelector)
                        .build();
                List<MediaItem> mediaItems = new ArrayList<>();
                MediaItem item = new MediaItem.Builder()
                        .setUri(Uri.parse(videoPath))
                        .setMediaMetadata(
                                new MediaMetadata.Builder()
                                        .setTitle(getResources().getString(R.string.app_name))
                                        .build()
                        )
                        .setMimeType("video/x-unknown")
                        .build();
                mediaItems.add(item);
                // One item, started at index 0 and time 0; prepare starts loading, but
                // playWhenReady is never set here, so nothing plays until a resume method is
                // called.
                player.setMediaItems(mediaItems, 0, 0);
                player.prepare();
                // Removing first keeps the fragment from being registered twice, which would
                // double every state callback.
                player.removeListener(this);
                player.addListener(this);

                // The built-in controller is off because the layout's own play, volume and
                // progress views drive the player.
                binding.videoView.setUseController(false);
                binding.videoView.setPlayer(player);

                try {
                    player.seekTo(0);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                // On low battery the video is not started: the thumbnail and play overlay show,
                // the spinner hides, and batteryLowShowNextItem schedules the move to the next
                // page.
                if (!CommonUtils.isBatteryLow(context)) {
                    binding.ivVideoPlay.setVisibility(View.GONE);
                } else {
                    binding.ivVideoPlay.setVisibility(View.VISIBLE);
                    binding.ivThumbnail.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.GONE);
                    batteryLowShowNextItem();
                }

                // Sets the starting volume and the ivVolume icon from enableAudio: 1 with the
                // speaker icon, 0 with the speaker-off icon.
                if (enableAudio) {
                    player.setVolume(1f);
                    if (binding != null) {
                        if (context != null)
                            binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker));
                    }
                } else {
                    player.setVolume(0.0f);
                    if (binding != null) {

                        if (context != null)
                            binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker_off));
                    }
                }
            } else {
                // An existing player is reattached to the view, which may have been inflated
                // again, and its volume is reapplied from enableAudio.
                binding.videoView.setUseController(false);
                binding.videoView.setPlayer(player);
                muteVideo();
            }
        } catch (Exception e) {
            // Failures are only logged; if the player was never built, later resumePlayer calls
            // take their no-player branch.
            LogUtil.e(e.getMessage());
        }
    }

    private void setClickListeners() {
        // All four tap targets report the same thing: the page index and the current playback time
        // in ms, or 0 when there is no player.
        binding.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onAutoScrollMediaClicked(position, getPlayerPosition());
            }
        });

        binding.ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onAutoScrollMediaClicked(position, getPlayerPosition());
            }
        });

        binding.layoutVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onAutoScrollMediaClicked(position, getPlayerPosition());
            }
        });

        binding.layoutControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onAutoScrollMediaClicked(position, getPlayerPosition());
            }
        });
    }

    /**
     * With a player, it stores the audio choice and restarts playback from 0; without one, it
     * builds and starts it after 500 ms, skipping that work if the view is gone by then.
     */
    public void recreatePlayer(boolean isAudioOn) {
        if (player != null) {
            enableAudio = isAudioOn;
            resumePlayer();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding != null) {
                        enableAudio = isAudioOn;
                        initializePlayer();
                        resumePlayer();
                        // Reapplies enableAudio to the volume and icon once resumePlayer has run.
                        muteVideo();
                    }
                }
            }, 500);
        }
    }

    /**
     * Acts only while playback is wanted; removing the listener means no STATE_ENDED auto-scroll
     * while paused, and either resume method adds it back.
     */
    private void pausePlayer() {
        if (player != null && player.getPlayWhenReady()) {

            player.removeListener(this);
            player.setPlayWhenReady(false);
            if (binding != null) {
                if (context != null)
                    binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_play));
            }
        }
    }

    /**
     * Continues from the current position and rewinds to 0 only when the video had ended; it does
     * not touch the volume. With no binding or context it does nothing.
     */
    public void resumePlayerFromPosition() {
        if (player != null) {
            player.removeListener(this);
            player.addListener(this);
            if (binding != null) {
                if (context != null) {
                    binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_pause));

                    // On low battery the video stays paused and the pager is asked to move on
                    // instead.
                    if (!CommonUtils.isBatteryLow(context)) {
                        binding.ivVideoPlay.setVisibility(View.GONE);
                        if (player.getPlaybackState() == Player.STATE_ENDED) {
                            player.seekTo(0);
                        }
                        player.setPlayWhenReady(true);
                    } else {
                        binding.ivVideoPlay.setVisibility(View.VISIBLE);
                        batteryLowShowNextItem();
                    }
                }
            }
        }
    }

    /**
     * Applies enableAudio in both directions: true gives volume 1 and the speaker icon, false
     * gives 0 and the speaker-off icon. With a null player the exception is caught and logged.
     */
    private void muteVideo() {
        try {
            if (enableAudio) {
                player.setVolume(1.0f);
                if (binding != null) {
                    if (context != null)
                        binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker));
                }
            } else {
                player.setVolume(0.0f);
                if (binding != null) {

                    if (context != null)
                        binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker_off));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Unlike resumePlayerFromPosition, this always restarts the video at 0 and reapplies the audio
     * choice.
     */
    public void resumePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.addListener(this);
            if (binding != null) {
                if (context != null) {
                    binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_pause));

                    if (!CommonUtils.isBatteryLow(context)) {
                        binding.ivVideoPlay.setVisibility(View.GONE);
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                        muteVideo();
                    } else {
                        binding.ivVideoPlay.setVisibility(View.VISIBLE);
                        batteryLowShowNextItem();
                    }
                }
            }
        } else {
            // With no player the page can never play or end, so the thumbnail is shown and after
            // 3000 ms the host is asked to scroll on so the pager does not stall here.
            if (binding != null) {
                binding.progressBar.setVisibility(View.GONE);
                binding.ivThumbnail.setVisibility(View.VISIBLE);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onAutoScroll(position);
                }
            }, 3000);
        }
    }


    /**
     * Pauses, mutes and detaches the listener, and resets both icons; enableAudio is left as it
     * is, so a later muteVideo restores sound.
     */
    private void stopVideo() {
        if (player != null) {
            player.removeListener(this);
            player.setPlayWhenReady(false);
            player.setVolume(0.0f);
        }

        if (binding != null) {
            if (context != null)
                binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_play));
        }

        if (binding != null) {

            if (context != null)
                binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker_off));
        }
    }

    /**
     * Like stopVideo but also rewinds to 0, so the next play starts fresh; unlike stopVideo it
     * leaves the play icon untouched.
     */
    public void resetPlayer() {
        if (player != null) {
            player.removeListener(this);
            player.setPlayWhenReady(false);
            player.seekTo(0);
            player.setVolume(0.0f);
            if (binding != null) {

                if (context != null)
                    binding.ivVolume.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_speaker_off));
            }
        }
    }

    /**
     * The field is cleared after release so later calls treat the player as absent and
     * initializePlayer can build a new one.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // On low battery the video is not played; the thumbnail is shown and the pager moves on after a delay
    private void batteryLowShowNextItem() {
        // Checks the battery again before acting; on a normal battery it does nothing.
        try {
            if (CommonUtils.isBatteryLow(context)) {
                // Resetting detaches the listener, so no STATE_ENDED event can trigger a second
                // auto-scroll for this page.
                resetPlayer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task checks binding because the view may be destroyed during
                        // the 3000 ms wait.
                        if (binding != null) {
                            binding.progressBar.setVisibility(View.GONE);
                            binding.ivThumbnail.setVisibility(View.VISIBLE);
                            if (callback != null)
                                callback.onAutoScroll(position);
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    public long getPlayerPosition() {
        // This local shadows the page-index field; the method returns playback time in ms, or 0
        // without a player or on error.
        long position = 0;
        try {
            if (player != null) {
                position = player.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the application context if it is missing.
        if (context == null)
            context = MyApplication.get();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses, keeping the player and its position; the player is released in onDestroy.
        pausePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and buffers; after this only initializePlayer can create a
        // new one.
        releasePlayer();
    }

    /**
     * These remaining Player.EventListener callbacks are required by the interface and left empty
     * here.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Events can arrive when the view is gone; with no binding there is nothing to update.
        if (binding == null) return;

        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // While buffering, the spinner shows and the progress bar's buffered mark is moved
                // to how far the player has loaded.
                binding.progressBar.setVisibility(View.VISIBLE);

                if (player != null)
                    binding.playerProgress.setBufferedPosition(player.getBufferedPosition());
                break;

            case Player.STATE_READY:
                // READY means frames can render, so the thumbnail and spinner hide and the time
                // labels and progress duration are filled from the player.
                binding.ivThumbnail.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);

                hasVideoEnded = false;

                if (player != null) {
                    binding.playerPosition.setText("" + CommonUtils.getVideoDuration(player.getCurrentPosition()));
                    binding.playerProgress.setDuration(player.getDuration());
                    binding.playerDuration.setText("" + CommonUtils.getVideoDuration(player.getDuration()));
                }
                break;

            case Player.STATE_ENDED:
                // On end the thumbnail covers the last frame, the button shows play again, and the
                // host is asked to scroll to the next page.
                binding.ivThumbnail.setVisibility(View.VISIBLE);
                binding.playerPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.exo_icon_play));

                if (callback != null)
                    callback.onAutoScroll(position);

                break;
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
