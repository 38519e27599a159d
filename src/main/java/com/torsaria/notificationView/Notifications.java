/*
 * A mutable holder for one notification. With the no-argument constructor every string is empty
 * rather than null, isSeen is false and commentPosition is 0. The nine-argument constructor sets
 * the fields it lists and leaves mediaId empty and commentPosition 0. Only the title, message, id,
 * seen flag, media id and comment position can change afterwards; the time, type, user type,
 * picture and redirection id stay as constructed.
 */
package com.torsaria.notificationView;

/**
 * A notification of the activity list or a push message: who and what it is about, when, whether
 * it was seen, and where it leads (its type, the redirection id, a media id and a comment's
 * position). The notification settings list reuses it for its options.
 */
public class Notifications {

    private String notificationId = "";
    private String title = "";
    private String message = "";
    private String time = "";
    private String notificationType = "";
    private String userType = "";
    private String profilePic = "";
    private boolean isSeen = false;
    private String redirectionId = "";
    private String mediaId = "";
    /**
     * An int, so a position that was never set reads as 0, the same as a set position of 0.
     */
    private int commentPosition;

    public Notifications() {
    }

    /**
     * Values are stored as given, so a null argument replaces the empty default.
     */
    public Notifications(String notificationId, String title, String message, String time,
                         String notificationType, String userType, String profilePic,
                         boolean isSeen, String redirectionId) {
        this.notificationId = notificationId;
        this.title = title;
        this.message = message;
        this.time = time;
        this.notificationType = notificationType;
        this.userType = userType;
        this.profilePic = profilePic;
        this.isSeen = isSeen;
        this.redirectionId = redirectionId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getUserType() {
        return userType;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public boolean isSeen() {
        return isSeen;
    }

    /**
     * The only way to change the seen state after construction.
     */
    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public String getRedirectionId() {
        return redirectionId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }
}
