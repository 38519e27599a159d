/*
 * Gives other screens one entry point to the trimmer. The shared key constants carry the source
 * URI into ActivityVideoTrimmer and the trimmed file's path back out, so both sides must use these
 * same names.
 */
package com.torsaria.utility.customViews.videoTrimmer.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.torsaria.utility.customViews.videoTrimmer.ActivityVideoTrimmer;

/**
 * Entry to the video trimmer: TrimVideo.activity(uri).start(fragment) opens ActivityVideoTrimmer
 * for a result with VIDEO_TRIMMER_REQ_CODE, and getTrimmedVideoPath reads the trimmed file's path
 * from the result.
 */
public class TrimVideo {
    /**
     * Callers compare this with the request code in onActivityResult before calling
     * getTrimmedVideoPath.
     */
    public static final int VIDEO_TRIMMER_REQ_CODE = 324;
    public static final String TRIM_VIDEO_URI = "trim_video_uri";
    public static final String TRIMMED_VIDEO_PATH = "trimmed_video_path";

    public static ActivityBuilder activity(String uri) {
        return new ActivityBuilder(uri);
    }

    public static String getTrimmedVideoPath(Intent intent) {
        return intent.getStringExtra(TRIMMED_VIDEO_PATH);
    }

    public static final class ActivityBuilder {
        private final String uri;

        private ActivityBuilder(String uri) {
            this.uri = uri;
        }

        public void start(Fragment fragment) {
            Intent intent = new Intent(fragment.requireContext(), ActivityVideoTrimmer.class);
            intent.putExtra(TRIM_VIDEO_URI, uri);
            // The result goes to the fragment's onActivityResult, not to the activity that hosts
            // it.
            fragment.startActivityForResult(intent, VIDEO_TRIMMER_REQ_CODE);
        }
    }
}
