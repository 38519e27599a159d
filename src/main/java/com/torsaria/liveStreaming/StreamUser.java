/*
 * Holds one stream's display state for whatever binds the tiles and participant rows; it does no
 * work itself. Whether this is the own stream depends only on the publisher field, so setting a
 * publisher turns an entry into the own stream even when a subscriber is also set. The profile
 * strings start empty and every audio, video and toggle flag starts true, so a new object shows a
 * live stream with usable controls until a caller says otherwise.
 */
package com.torsaria.liveStreaming;

import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

/**
 * One stream of a live class as a tile and a participant row show it: the own camera or screen
 * (a publisher) or another member's stream (a subscriber), with its user's profile. For the own
 * stream, audio and video enabled mean published; for another's, played here.
 */
public class StreamUser {

    /**
     * Starts empty rather than null, though a setter can still store null here.
     */
    private String userId = "";
    private String userName = "";
    private String profilePic = "";
    private Publisher publisher;
    private Subscriber subscriber;
    /**
     * Whether audio or video is on, as the class note describes; separate from whether the user
     * may flip it, which the toggle fields hold.
     */
    private boolean videoEnabled = true;
    private boolean audioEnabled = true;
    /**
     * Whether the video control can be used at all; it starts true and is independent of
     * videoEnabled, so a control can be disabled while video stays on.
     */
    private boolean videoToggleEnable = true;
    private boolean audioToggleEnable = true;
    /**
     * Kept apart from audioEnabled, and nothing here keeps the two in step: setting one leaves the
     * other unchanged.
     */
    private boolean participantAudioEnabled = true;
    /**
     * Defaults to false, so isShowAudioVideoToggle returns true until a share is marked.
     */
    private boolean screenSharing;
    private boolean loading;
    private boolean sessionOwner;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * No separate flag: setting the publisher to null makes this false at once.
     */
    public boolean isPublisher() {
        return publisher != null;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isVideoToggleEnable() {
        return videoToggleEnable;
    }

    public void setVideoToggleEnable(boolean videoToggleEnable) {
        this.videoToggleEnable = videoToggleEnable;
    }

    public boolean isAudioToggleEnable() {
        return audioToggleEnable;
    }

    public void setAudioToggleEnable(boolean audioToggleEnable) {
        this.audioToggleEnable = audioToggleEnable;
    }

    /** Whether the member sends audio, which the participant list shows. */
    public boolean isParticipantAudioEnabled() {
        return participantAudioEnabled;
    }

    public void setParticipantAudioEnabled(boolean participantAudioEnabled) {
        this.participantAudioEnabled = participantAudioEnabled;
    }

    /** A shared screen, whose tile shows a close control instead of the audio and video ones. */
    public boolean isScreenSharing() {
        return screenSharing;
    }

    public void setScreenSharing(boolean screenSharing) {
        this.screenSharing = screenSharing;
    }

    /**
     * Derived, with no setter: a sharing tile returns false, a camera tile true.
     */
    public boolean isShowAudioVideoToggle() {
        return !screenSharing;
    }

    /** True while the member's profile is being loaded. */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isSessionOwner() {
        return sessionOwner;
    }

    public void setSessionOwner(boolean sessionOwner) {
        this.sessionOwner = sessionOwner;
    }
}
