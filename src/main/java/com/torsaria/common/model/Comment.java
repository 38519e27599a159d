/*
 * Holds one comment as a node in a tree. The constructor fixes its id, author, text and
 * timestamps. The like count, the liked, owner and expanded flags and the reply list change after
 * creation through setters. Replies are Comment objects too, so a reply can carry its own replies.
 */
package com.torsaria.common.model;

import com.torsaria.groupsView.model.GroupUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a post or a media file, or a reply to one: its author, text and times, likes, and
 * its replies. hasLimit says the server holds more replies than it sent.
 */
public class Comment {

    private String id;
    private GroupUser user;
    private String comment;
    /**
     * Both timestamps are kept as the text given and are never parsed here.
     */
    private String createdAt;
    private String updatedAt;
    /**
     * Stays 0 until setLikeCount is called. isLiked is set separately and is not derived from the
     * count.
     */
    private int likeCount;
    private boolean isLiked = false;
    private boolean isCommentOwner = false;
    /**
     * Starts false, so a comment starts collapsed; only setExpanded changes it.
     */
    private boolean isExpanded = false;
    private boolean hasLimit = false;
    /**
     * Starts as an empty list, so getReplies returns a list until setReplies stores another one,
     * which may be null.
     */
    private List<Comment> replies = new ArrayList<>();

    public Comment(String id, GroupUser user, String comment, String createdAt, String updatedAt) {
        this.id = id;
        this.user = user;
        this.comment = comment;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getId() {
        return id;
    }

    public GroupUser getUser() {
        return user;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isCommentOwner() {
        return isCommentOwner;
    }

    public void setCommentOwner(boolean commentOwner) {
        isCommentOwner = commentOwner;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setHasLimit(boolean hasLimit) {
        this.hasLimit = hasLimit;
    }

    /**
     * Returns the list itself, so adding to it changes this comment's replies directly.
     */
    public List<Comment> getReplies() {
        return replies;
    }

    public void setReplies(List<Comment> replies) {
        this.replies = replies;
    }
}
