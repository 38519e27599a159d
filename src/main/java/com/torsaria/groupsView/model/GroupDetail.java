/*
 * Pairs a group with an optional feed post; the one-argument constructor leaves the post null
 * until setGroupPost is called.
 */
package com.torsaria.groupsView.model;

import com.torsaria.common.model.FeedPost;

public class GroupDetail {

    private MyGroup group;
    private FeedPost groupPost;

    /**
     * groupPost stays null here, so readers of getGroupPost must handle a missing post.
     */
    public GroupDetail(MyGroup group) {
        this.group = group;
    }

    public GroupDetail(MyGroup group, FeedPost groupPost) {
        this.group = group;
        this.groupPost = groupPost;
    }

    public MyGroup getGroup() {
        return group;
    }

    public void setGroup(MyGroup group) {
        this.group = group;
    }

    public FeedPost getGroupPost() {
        return groupPost;
    }

    public void setGroupPost(FeedPost groupPost) {
        this.groupPost = groupPost;
    }
}
