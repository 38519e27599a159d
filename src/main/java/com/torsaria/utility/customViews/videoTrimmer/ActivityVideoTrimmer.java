/*
 * Lets the user choose a whole-second span of a video and writes that span to its own MP4 file.
 * onCreate connects an ExoPlayer preview and sizes a RangeSlider from the duration that
 * MediaMetadataRetriever reports. Moving either thumb seeks the preview to the start thumb. Done
 * converts both thumbs from seconds to microseconds and calls trim, which reads samples with
 * MediaExtractor and hands them unchanged to MediaMuxer; the activity then returns the file's path
 * as its result. The player is built in onCreate and released in onDestroy.
 */
package com.torsaria.utility.customViews.videoTrimmer;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.slider.RangeSlider;
import com.torsaria.R;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.videoTrimmer.utils.TrimVideo;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Shows the video given in TrimVideo.TRIM_VIDEO_URI with a slider for the part to keep (whole
 * seconds). Done copies that part, without re-encoding, into a new MP4 file in the cache folder
 * and returns its path in TrimVideo.TRIMMED_VIDEO_PATH.
 */
public class ActivityVideoTrimmer extends AppCompatActivity {
    /**
     * Built in onCreate and released in onDestroy, so it is only usable between those two calls.
     */
    private SimpleExoPlayer player;
    private RangeSlider rangeSlider;
    private Uri videoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        // The string comes from TrimVideo.ActivityBuilder.start, which stores it under the same
        // key.
        videoUri = Uri.parse(getIntent().getStringExtra(TrimVideo.TRIM_VIDEO_URI));

        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(videoUri));
        player.prepare();

        long durationMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, videoUri);
            // The duration is in milliseconds. If it cannot be read or parsed, the catch keeps
            // durationMs at 0.
            durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // Integer division drops the fraction, so 90500 ms gives 90 seconds. Math.max keeps the
        // slider range at least 0 to 1 when the duration is 0, under one second, or unreadable.
        float seconds = Math.max(1, durationMs / 1000);
        rangeSlider = findViewById(R.id.rangeSlider);
        rangeSlider.setValueTo(seconds);
        rangeSlider.setValues(0f, seconds);
        rangeSlider.addOnChangeListener(new RangeSlider.OnChangeListener() {
            @Override
            public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
                // This fires for either thumb but always seeks to the start thumb. A start of 12
                // seconds seeks to 12000 ms.
                player.seekTo((long) (slider.getValues().get(0) * 1000));
            }
        });

        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Float> values = rangeSlider.getValues();
                try {
                    // The timestamp in the name gives each trim its own file in the cache folder.
                    File output = new File(getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
                    // The slider holds seconds and trim takes microseconds, so 12f becomes
                    // 12,000,000.
                    trim(videoUri.getPath(), output, (long) (values.get(0) * 1_000_000), (long) (values.get(1) * 1_000_000));
                    setResult(RESULT_OK, new Intent().putExtra(TrimVideo.TRIMMED_VIDEO_PATH, output.getAbsolutePath()));
                    finish();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    Toast.makeText(ActivityVideoTrimmer.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the audio and video samples from startUs to endUs (microseconds) of source into
     * output. The copy starts at the key frame at or before startUs.
     */
    static void trim(String source, File output, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(source);
        MediaMuxer muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Indexed by the extractor's track number and holding the muxer's track number. Tracks
        // that are neither audio nor video are never selected, so their slots stay 0 and are not
        // looked up.
        int[] trackMap = new int[extractor.getTrackCount()];
        // Starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE among the kept tracks, so
        // that one buffer can hold any sample.
        int bufferSize = 1024 * 1024;
        for (int i = 0; i < trackMap.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                extractor.selectTrack(i);
                // MediaMuxer accepts tracks only before start(), which is why every track is added
                // in this loop first.
                trackMap[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
        }
        // Lands on the sync sample at or before startUs, so the output begins on a frame that can
        // be decoded without earlier frames.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Stops at end of stream (readSampleData returns -1) or at the first sample of any track
        // whose time passes endUs. That sample has been read into the buffer but is not written.
        while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
            info.offset = 0;
            info.presentationTimeUs = extractor.getSampleTime();
            // Carries the extractor's sync flag over as the muxer's key-frame flag; every other
            // sample is written with no flags.
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        // stop() finishes the MP4 before release frees the muxer and the extractor.
        muxer.stop();
        muxer.release();
        extractor.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
