/*
 * Holds two kinds of data in one bindable model. One is a settings-menu row: an icon resource, a
 * label and an integer code that SettingsFragment switches on. The other is the user's settings as
 * returned through SettingsViewModel: the post, chat, tagged and profile type codes, the private
 * flag, an id and a GroupUser. The data-binding layer reads only the icon and name getters. The
 * other fields are plain accessors.
 */
package com.torsaria.settingsView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.torsaria.groupsView.model.GroupUser;

public class Setting extends BaseObservable {
    private String id, postType, chatType, taggedType, profileType;
    private boolean isPrivate;
    private int itemIcon, itemCode;
    private String itemName;
    private GroupUser user;

    public Setting() {
    }

    /**
     * Used for menu rows. Only the icon, name and code are set, and all the settings fields stay
     * null or false.
     */
    public Setting(int imgResId, String text, int i) {
        this.itemIcon = imgResId;
        this.itemName = text;
        this.itemCode = i;
    }

    @Bindable
    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    @Bindable
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemCode() {
        return itemCode;
    }

    public void setItemCode(int itemCode) {
        this.itemCode = itemCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GroupUser getUser() {
        return user;
    }

    public void setUser(GroupUser user) {
        this.user = user;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getTaggedType() {
        return taggedType;
    }

    public void setTaggedType(String taggedType) {
        this.taggedType = taggedType;
    }

    /**
     * PrivacySettingsFragment uses this flag to choose between the two-row private and three-row
     * public visibility lists.
     */
    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }
}
