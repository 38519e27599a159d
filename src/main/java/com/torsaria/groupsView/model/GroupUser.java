package com.torsaria.groupsView.model;

import android.os.Parcel;

import com.linkedin.android.spyglass.mentions.Mentionable;

/**
 * A user as lists, groups, comments and mentions show them. It is the Mentionable that the post
 * editors insert: the mention text is first and last name, and its id is the user id, which the
 * editors write into the post's tag markup and send as the tagged user ids.
 */
public class GroupUser implements Mentionable {

    private String id;
    private String firstName;
    private String lastName;
    private String username;
    private String email;
    private String phone;
    private String profileType;
    private String profilePic;
    /**
     * The member's role in a group ("owner", "admin" …), empty where no group is concerned.
     */
    private String groupStatus;
    private boolean isPrivate = false;
    private boolean isFollowing = false;
    private boolean showFollowing = false;
    private boolean showFollowBack = false;
    private boolean isRequestSent = false;
    private boolean isInvited = false;
    private boolean isAlreadyMember = false;
    private boolean isBlocked = false;
    /**
     * Where the mention starts in the text; moved on by the characters typed before it, back by
     * those deleted.
     */
    private int startIndex;

    /**
     * A user known only by id and display name, as read back from a post's tag markup.
     */
    public GroupUser(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public GroupUser(String id, String firstName, String lastName, String username, String email,
                     String phone, String profileType, String profilePic, String groupStatus) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.profileType = profileType;
        this.profilePic = profilePic;
        this.groupStatus = groupStatus;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setShowFollowing(boolean showFollowing) {
        this.showFollowing = showFollowing;
    }

    public void setShowFollowBack(boolean showFollowBack) {
        this.showFollowBack = showFollowBack;
    }

    public void setRequestSent(boolean requestSent) {
        isRequestSent = requestSent;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }

    public boolean isAlreadyMember() {
        return isAlreadyMember;
    }

    public void setAlreadyMember(boolean alreadyMember) {
        isAlreadyMember = alreadyMember;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void increaseStartPos(int by) {
        startIndex += by;
    }

    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        switch (mode) {
            case FULL:
                return getSuggestiblePrimaryText();
            case PARTIAL:
                return firstName;
            default:
                return "";
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.FULL_DELETE;
    }

    /**
     * User ids are numbers; an id that is not one gives 0.
     */
    @Override
    public int getSuggestibleId() {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return lastName == null ? firstName : firstName + " " + lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{id, firstName, lastName, username, email, phone,
                profileType, profilePic, groupStatus});
    }

    public static final Creator<GroupUser> CREATOR = new Creator<GroupUser>() {
        @Override
        public GroupUser createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            return new GroupUser(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8]);
        }

        @Override
        public GroupUser[] newArray(int size) {
            return new GroupUser[size];
        }
    };
}
