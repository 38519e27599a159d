/*
 * Bundles a section's title, its id and whether it is the search header row with the groups listed
 * under it. The list is stored as passed and not copied, so later changes the caller makes to it
 * show through getGroups.
 */
package com.torsaria.groupsView.model;

import java.util.List;

/**
 * One titled section of the My groups screen (joined, created or requests) and its groups.
 */
public class Groups {

    private String sectionName;
    private boolean isSearchHeader;
    private int sectionId;
    private List<MyGroup> groups;

    public Groups(String sectionName, boolean isSearchHeader, int sectionId, List<MyGroup> groups) {
        this.sectionName = sectionName;
        this.isSearchHeader = isSearchHeader;
        this.sectionId = sectionId;
        this.groups = groups;
    }

    public String getSectionName() {
        return sectionName;
    }

    public boolean isSearchHeader() {
        return isSearchHeader;
    }

    public int getSectionId() {
        return sectionId;
    }

    public List<MyGroup> getGroups() {
        return groups;
    }
}
