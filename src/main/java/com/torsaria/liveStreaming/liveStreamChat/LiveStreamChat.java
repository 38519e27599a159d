/*
 * An immutable message: all five fields are final and set once by the constructor, with no
 * setters, so a changed message needs a new object. The time is kept as the text it was given and
 * is neither parsed nor checked here.
 */
package com.torsaria.liveStreaming.liveStreamChat;

/**
 * One chat message of a live class; self marks the messages this user sent.
 */
public class LiveStreamChat {

    private final String userName;
    private final String userProfilePic;
    private final String chatMessage;
    private final String time;
    private final boolean self;

    public LiveStreamChat(String userName, String userProfilePic, String chatMessage, String time, boolean self) {
        this.userName = userName;
        this.userProfilePic = userProfilePic;
        this.chatMessage = chatMessage;
        this.time = time;
        this.self = self;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelf() {
        return self;
    }
}
