/*
 * Holds the two time strings unparsed, each null until it is set. Nothing here checks or converts
 * their format; the getters return exactly what was stored.
 */
package com.torsaria.groupsView.model;

/**
 * The start and end times the server reports for a group session, as the raw strings it sends.
 */
public class SessionStartEndTime {

    private String sessionStartTime;
    private String sessionEndTime;

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }
}
