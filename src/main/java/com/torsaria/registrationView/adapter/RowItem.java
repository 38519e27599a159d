/*
 * Carries a two-string pair plus two independent selection flags and, for media, a block of post
 * fields. The post strings default to empty, the counts to zero and the flags to false, while the
 * tagged-user collections are null until set. Everything is a plain field behind a getter and
 * setter with nothing derived or checked. Callers keep related values consistent themselves, for
 * example isLiked with likeCount.
 */
package com.torsaria.registrationView.adapter;

import com.torsaria.groupsView.model.GroupUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A name and a code: a spinner row (title and value) or a media file (its url and its id). A media
 * file also carries the post it belongs to: counts, owner, caption, visibility and tagged users.
 * Serializable because Course and Modules are written with their RowItem lists.
 */
public class RowItem implements Serializable {

    /**
     * The display text of a spinner row, or a media file's url.
     */
    private String name;
    /**
     * The value sent for a spinner row, or a media file's id.
     */
    private String code;
    /**
     * Kept apart from isCheckboxSelected: a row can be the chosen item and have its checkbox
     * ticked independently, and setting one never changes the other.
     */
    private boolean isSelected = false;
    private boolean isCheckboxSelected = false;
    /**
     * Zero until set, so a caller that sizes a view from these must treat 0 as unknown.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Starts as "" rather than null, like the other post strings, so getters return null only if a
     * setter was given null.
     */
    private String postId = "";
    private String postOwnerId = "";
    private String postOwnerName = "";
    private String postDate = "";
    private String postVisibility = "";
    private String groupId = "";
    private String caption = "";
    /**
     * Plain int counts starting at 0; changing isLiked does not adjust likeCount, so a caller that
     * toggles a like updates both.
     */
    private int likeCount;
    private int commentCount;
    private int shareCount;
    private boolean isLiked = false;
    private boolean isFollowing = false;
    private boolean isPrivateGroup = false;
    private boolean isMediaOwner = false;
    /**
     * Marks a post with more than one media file; the row itself holds only one.
     */
    private boolean hasMultipleMedia = false;
    /**
     * Set by whoever builds the feed list to mark a sponsored entry; nothing here reads it.
     */
    private boolean isAdvertisement = false;
    /**
     * Null until setTaggedUsers, so readers check for null before iterating. Writing a RowItem
     * through Java serialization requires this list and its GroupUser elements to be serializable
     * as well.
     */
    private List<GroupUser> taggedUsers;
    /**
     * Null until set, like taggedUsers; the two are set separately and are not kept in step by
     * this class.
     */
    private HashMap<String, String> taggedUsersIds;

    /**
     * Only name and code are required; every other field keeps its default until a setter runs.
     */
    public RowItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCheckboxSelected() {
        return isCheckboxSelected;
    }

    public void setCheckboxSelected(boolean checkboxSelected) {
        isCheckboxSelected = checkboxSelected;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostOwnerId() {
        return postOwnerId;
    }

    public void setPostOwnerId(String postOwnerId) {
        this.postOwnerId = postOwnerId;
    }

    public String getPostOwnerName() {
        return postOwnerName;
    }

    public void setPostOwnerName(String postOwnerName) {
        this.postOwnerName = postOwnerName;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getPostVisibility() {
        return postVisibility;
    }

    public void setPostVisibility(String postVisibility) {
        this.postVisibility = postVisibility;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public boolean isPrivateGroup() {
        return isPrivateGroup;
    }

    public void setPrivateGroup(boolean privateGroup) {
        isPrivateGroup = privateGroup;
    }

    public boolean isMediaOwner() {
        return isMediaOwner;
    }

    public void setMediaOwner(boolean mediaOwner) {
        isMediaOwner = mediaOwner;
    }

    public boolean isHasMultipleMedia() {
        return hasMultipleMedia;
    }

    public void setHasMultipleMedia(boolean hasMultipleMedia) {
        this.hasMultipleMedia = hasMultipleMedia;
    }

    public boolean isAdvertisement() {
        return isAdvertisement;
    }

    public void setAdvertisement(boolean advertisement) {
        isAdvertisement = advertisement;
    }

    /**
     * Returns the stored list itself, so changes through it are seen by every holder of this
     * RowItem.
     */
    public List<GroupUser> getTaggedUsers() {
        return taggedUsers;
    }

    /**
     * Keeps the caller's list by reference, with no copy.
     */
    public void setTaggedUsers(List<GroupUser> taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    /**
     * Returns the live map, as with getTaggedUsers.
     */
    public HashMap<String, String> getTaggedUsersIds() {
        return taggedUsersIds;
    }

    public void setTaggedUsersIds(HashMap<String, String> taggedUsersIds) {
        this.taggedUsersIds = taggedUsersIds;
    }
}
