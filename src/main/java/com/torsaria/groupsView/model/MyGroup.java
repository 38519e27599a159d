/*
 * Holds one group's details as a mutable bean: identity and display text, owner and member lists,
 * and session, purchase and balance state. The constructor sets only ten core fields, and the
 * session flags, session lists, balance and logo keep their field defaults until their setters
 * run. No method checks or derives one value from another, so each getter returns exactly what was
 * last stored.
 */
package com.torsaria.groupsView.model;

import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDuration;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.ArrayList;
import java.util.List;

public class MyGroup {

    private String id;
    private String title;
    private String groupType;
    private String description;
    private String profilePic;

    /**
     * owner, members and invitedMembers have no default and come only from the constructor or
     * setters, so they may be null.
     */
    private GroupUser owner;
    private List<GroupUser> members;
    private List<GroupUser> invitedMembers;

    private String status;
    /**
     * requestCount is kept as text rather than a number; callers that need arithmetic must parse
     * it.
     */
    private String requestCount;
    /**
     * The four booleans default to false, so a group built only by the constructor reports no
     * session, no purchase, not created by an admin, and checkUserCreateSession false.
     */
    private boolean hasSession = false;
    private boolean hasPurchased = false;
    /**
     * session stays null until setSession, and setSession does not touch hasSession; the two are
     * kept in step only by callers.
     */
    private MySession session;
    private boolean isCreatedByAdmin = false;
    /**
     * Unlike the member lists, sessionDuration and activeStreams start as empty lists, so their
     * getters return an empty list rather than null unless a setter stores null.
     */
    private List<SessionDuration> sessionDuration = new ArrayList<>();
    private List<RowItem> activeStreams = new ArrayList<>();
    /**
     * Defaults to 0 when never set.
     */
    private int remainingBalance;
    private String groupLogo;
    private boolean checkUserCreateSession = false;


    public MyGroup(String id, String title, String groupType, String description, String profilePic, GroupUser owner, List<GroupUser> members, List<GroupUser> invitedMembers, String status, String requestCount) {
        this.id = id;
        this.title = title;
        this.groupType = groupType;
        this.description = description;
        this.profilePic = profilePic;
        this.owner = owner;
        this.members = members;
        this.invitedMembers = invitedMembers;
        this.status = status;
        this.requestCount = requestCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public GroupUser getOwner() {
        return owner;
    }

    public void setOwner(GroupUser owner) {
        this.owner = owner;
    }

    /**
     * Returns the stored list itself, so edits made through the result change this group's
     * members.
     */
    public List<GroupUser> getMembers() {
        return members;
    }

    public void setMembers(List<GroupUser> members) {
        this.members = members;
    }

    public List<GroupUser> getInvitedMembers() {
        return invitedMembers;
    }

    public void setInvitedMembers(List<GroupUser> invitedMembers) {
        this.invitedMembers = invitedMembers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(String requestCount) {
        this.requestCount = requestCount;
    }

    public boolean isHasSession() {
        return hasSession;
    }

    public void setHasSession(boolean hasSession) {
        this.hasSession = hasSession;
    }

    public boolean isHasPurchased() {
        return hasPurchased;
    }

    public void setHasPurchased(boolean hasPurchased) {
        this.hasPurchased = hasPurchased;
    }

    public MySession getSession() {
        return session;
    }

    public void setSession(MySession session) {
        this.session = session;
    }

    /**
     * The accessor pair drops the field's is prefix: isCreatedByAdmin and setCreatedByAdmin both
     * read and write the isCreatedByAdmin field.
     */
    public boolean isCreatedByAdmin() {
        return isCreatedByAdmin;
    }

    public void setCreatedByAdmin(boolean createdByAdmin) {
        isCreatedByAdmin = createdByAdmin;
    }

    public List<SessionDuration> getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(List<SessionDuration> sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    /**
     * As with getMembers, the stored list is returned rather than a copy.
     */
    public List<RowItem> getActiveStreams() {
        return activeStreams;
    }

    public void setActiveStreams(List<RowItem> activeStreams) {
        this.activeStreams = activeStreams;
    }

    public int getRemainingBalance() {
        return remainingBalance;
    }

    public void setRemainingBalance(int remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public boolean isCheckUserCreateSession() {
        return checkUserCreateSession;
    }

    public void setCheckUserCreateSession(boolean checkUserCreateSession) {
        this.checkUserCreateSession = checkUserCreateSession;
    }
}
