/*
 * Holds the data for one item of a profile screen. This covers display text, a numeric type, an
 * extra string and a JSON key, plus an optional feed post, follow and privacy state, permission
 * flags, a list of social users and thumbnail paths. It extends BaseObservable for data binding,
 * but its setters only store values and call no notifyPropertyChanged, so bound views show changes
 * only when rebound.
 */
package com.torsaria.profileView;

import androidx.databinding.BaseObservable;

import com.torsaria.common.model.FeedPost;
import com.torsaria.groupsView.model.GroupUser;

import java.util.ArrayList;
import java.util.List;

public class ProfileDetail extends BaseObservable {

    private String title;
    private String description;
    /**
     * The meaning of each type number is decided by the code that reads it; nothing here checks
     * its range.
     */
    private int type;
    private String extra;
    private String jsonKey;
    private FeedPost feedPost;
    /**
     * All flags start false, so a new item reads as not following, no request sent, not private
     * and without permissions until they are set.
     */
    private boolean isFollowing = false;
    private boolean isRequestSent = false;
    private boolean isPrivate = false;
    private boolean hasPermission = false;
    private boolean myClassroomPermission = false;
    private boolean purchasedClassroomPermission = false;
    /**
     * Starts as an empty list rather than null. setSocialUsers replaces it with whatever list is
     * given, and getSocialUsers returns the held list itself, so callers that change it change
     * this item.
     */
    private List<GroupUser> socialUsers = new ArrayList<>();
    /**
     * Both thumbnails default to an empty string, not null.
     */
    private String photoThumbnail = "";
    private String videoThumbnail = "";

    /**
     * Leaves title, description, extra, jsonKey and feedPost null, and type 0.
     */
    public ProfileDetail() {
    }

    /**
     * Sets only these five fields; flags, list and thumbnails keep their defaults.
     */
    public ProfileDetail(String title, String description, int type, String extra, String jsonKey) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.extra = extra;
        this.jsonKey = jsonKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getJsonKey() {
        return jsonKey;
    }

    public void setJsonKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public FeedPost getFeedPost() {
        return feedPost;
    }

    public void setFeedPost(FeedPost feedPost) {
        this.feedPost = feedPost;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public boolean isRequestSent() {
        return isRequestSent;
    }

    public void setRequestSent(boolean requestSent) {
        isRequestSent = requestSent;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean isMyClassroomPermission() {
        return myClassroomPermission;
    }

    public void setMyClassroomPermission(boolean myClassroomPermission) {
        this.myClassroomPermission = myClassroomPermission;
    }

    public boolean isPurchasedClassroomPermission() {
        return purchasedClassroomPermission;
    }

    public void setPurchasedClassroomPermission(boolean purchasedClassroomPermission) {
        this.purchasedClassroomPermission = purchasedClassroomPermission;
    }

    public List<GroupUser> getSocialUsers() {
        return socialUsers;
    }

    public void setSocialUsers(List<GroupUser> socialUsers) {
        this.socialUsers = socialUsers;
    }

    public String getPhotoThumbnail() {
        return photoThumbnail;
    }

    public void setPhotoThumbnail(String photoThumbnail) {
        this.photoThumbnail = photoThumbnail;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
