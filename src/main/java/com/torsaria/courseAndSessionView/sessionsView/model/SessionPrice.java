/*
 * Pairs an id and a price value, kept as text, with a list of SessionDuration entries, as a plain
 * mutable bean with no checks on any field.
 */
package com.torsaria.courseAndSessionView.sessionsView.model;

import java.util.List;

public class SessionPrice {
    private String id;
    /**
     * Stored as a String, so any numeric parsing or formatting is left to the caller.
     */
    private String inrValue;
    private List<SessionDuration> duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInrValue() {
        return inrValue;
    }

    public void setInrValue(String inrValue) {
        this.inrValue = inrValue;
    }

    public List<SessionDuration> getDuration() {
        return duration;
    }

    public void setDuration(List<SessionDuration> duration) {
        this.duration = duration;
    }
}
