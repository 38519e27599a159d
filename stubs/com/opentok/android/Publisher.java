package com.opentok.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for OpenTok's publisher (see {@link Session}): the local camera or screen stream. No
 * device is captured: its view is a plain dark panel, and what it publishes is only whether audio
 * and video are on, which the other clients of the session learn of.
 */
public class Publisher {

    public interface PublisherListener {
        void onStreamCreated(Publisher publisher, Stream stream);

        void onStreamDestroyed(Publisher publisher, Stream stream);

        void onError(Publisher publisher, OpentokError error);
    }

    public enum PublisherKitVideoType {
        PublisherKitVideoTypeCamera,
        PublisherKitVideoTypeScreen
    }

    private final Context context;
    private final String name;
    private View view;
    private PublisherListener listener;
    boolean publishAudio = true;
    boolean publishVideo = true;
    PublisherKitVideoType videoType = PublisherKitVideoType.PublisherKitVideoTypeCamera;
    Session session;
    Stream stream;

    public Publisher(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    PublisherListener getListener() {
        return listener;
    }

    public void setPublisherVideoType(PublisherKitVideoType videoType) {
        this.videoType = videoType;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
        if (stream != null && stream.hasAudio != publishAudio) {
            stream.hasAudio = publishAudio;
            session.propertiesChanged(stream, true, publishAudio);
        }
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null && stream.hasVideo != publishVideo) {
            stream.hasVideo = publishVideo;
            session.propertiesChanged(stream, false, publishVideo);
        }
    }

    /** The video scale style: nothing is drawn, so there is nothing to scale. */
    public void setStyle(String key, String value) {
    }

    /** Switches between the device's cameras; none is captured here. */
    public void cycleCamera() {
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
            view.setBackgroundColor(Color.DKGRAY);
        }
        return view;
    }
}
