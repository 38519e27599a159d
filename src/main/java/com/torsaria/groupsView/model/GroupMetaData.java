/*
 * Carries the group type names and the addable users in one object, keeping the very lists it is
 * given.
 */
package com.torsaria.groupsView.model;

import java.util.List;

/**
 * What the add and edit group screens load first: the group types for the spinner and the users
 * that can be added as members.
 */
public class GroupMetaData {

    private List<String> groupType;
    private List<GroupUser> groupUsers;

    public GroupMetaData(List<String> groupType, List<GroupUser> groupUsers) {
        this.groupType = groupType;
        this.groupUsers = groupUsers;
    }

    /**
     * Returns the stored list itself, so changes a caller makes are seen by every other holder.
     */
    public List<String> getGroupType() {
        return groupType;
    }

    public List<GroupUser> getGroupUsers() {
        return groupUsers;
    }
}
