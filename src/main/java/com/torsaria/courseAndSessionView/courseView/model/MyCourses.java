/*
 * A section holds either courses or sessions, depending on the constructor used. The unused list
 * stays an empty list unless null is passed or set. Lists are stored by reference and never
 * copied.
 */
package com.torsaria.courseAndSessionView.courseView.model;

import com.torsaria.courseAndSessionView.sessionsView.model.MySession;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a classroom or library list: its title and id with either its courses or its
 * sessions. type is handed to the section header as its search-bar flag.
 */
public class MyCourses {

    private String sectionName;
    /**
     * Only the course constructor sets it; session sections keep false.
     */
    private boolean type = false;
    private int sectionId;
    private List<Course> courses = new ArrayList<>();
    private List<MySession> sessions = new ArrayList<>();

    /**
     * Builds a session section: courses stays an empty list and type stays false.
     */
    public MyCourses(String sectionName, int sectionId, List<MySession> sessions) {
        this.sectionName = sectionName;
        this.sectionId = sectionId;
        this.sessions = sessions;
    }

    /**
     * Builds a course section: sessions stays an empty list.
     */
    public MyCourses(String sectionName, boolean type, int sectionId, List<Course> courses) {
        this.sectionName = sectionName;
        this.type = type;
        this.sectionId = sectionId;
        this.courses = courses;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean getType() {
        return type;
    }

    public int getSectionId() {
        return sectionId;
    }

    public List<Course> getCourses() {
        return courses;
    }

    /**
     * Replaces the list reference. A null argument makes getCourses return null.
     */
    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<MySession> getSessions() {
        return sessions;
    }

    public void setSessions(List<MySession> sessions) {
        this.sessions = sessions;
    }
}
