/*
 * Mutable bean filled through setters after construction. Its strings are null and activeUsers is
 * 0 until they are set.
 */
package com.torsaria.courseAndSessionView.sessionsView.model;

/**
 * One duration a session price offers ("hh:mm"), with how many streams may be live in it.
 */
public class SessionDuration {

    private String id;
    private String duration;
    private int activeUsers;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returned as set. SpinnerSessionDurationDropdownAdapter displays it directly.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setActiveUsers(int activeUsers) {
        this.activeUsers = activeUsers;
    }
}
