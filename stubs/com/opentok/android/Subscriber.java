package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for OpenTok's subscriber (see {@link Session}): the local end of another client's
 * stream. Nothing is received, so its view is a plain dark panel.
 */
public class Subscriber {

    private final Context context;
    private final Stream stream;
    private View view;

    public Subscriber(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    /** Whether to play the stream's audio: none arrives. */
    public void setSubscribeToAudio(boolean subscribeToAudio) {
    }

    /** Whether to show the stream's video: none arrives. */
    public void setSubscribeToVideo(boolean subscribeToVideo) {
    }

    /** The video scale style: nothing is drawn, so there is nothing to scale. */
    public void setStyle(String key, String value) {
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
            view.setBackgroundColor(Color.DKGRAY);
        }
        return view;
    }
}
