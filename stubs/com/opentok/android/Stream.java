package com.opentok.android;

/**
 * Stand-in for OpenTok's stream (see {@link Session}): what a publisher sends into a session,
 * named by the publisher and owned by its connection. No audio or video travels.
 */
public final class Stream {

    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final Connection connection;
    private final String name;
    private final StreamVideoType videoType;
    boolean hasAudio;
    boolean hasVideo;

    Stream(Connection connection, Publisher publisher) {
        this.connection = connection;
        this.name = publisher.getName();
        this.videoType = publisher.videoType == Publisher.PublisherKitVideoType.PublisherKitVideoTypeScreen
                ? StreamVideoType.StreamVideoTypeScreen : StreamVideoType.StreamVideoTypeCamera;
        this.hasAudio = publisher.publishAudio;
        this.hasVideo = publisher.publishVideo;
    }

    public Connection getConnection() {
        return connection;
    }

    public String getName() {
        return name;
    }

    public StreamVideoType getStreamVideoType() {
        return videoType;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }
}
