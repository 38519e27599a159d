/*
 * Holds the display data for one row of the chat thread list: the user's name, the profile picture
 * value, the time label, the message preview and the count label, all stored as plain strings. Its
 * getters carry @Bindable, so the item layout binds to them through data binding.
 */
package com.torsaria.chatThread;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class ChatThread extends BaseObservable {
    String userName;
    String userProfilePic;
    String chatDateTime;
    String chatDescription;
    String chatCount;

    /**
     * Leaves every field null until the setters are called.
     */
    public ChatThread(){

    }

    /**
     * Stores each argument as given, with no checks, so a null or empty string reaches the bound
     * view unchanged.
     */
    public ChatThread(String userName, String userProfilePic, String chatDateTime, String chatDescription, String chatCount) {
        this.userName = userName;
        this.userProfilePic = userProfilePic;
        this.chatDateTime = chatDateTime;
        this.chatDescription = chatDescription;
        this.chatCount = chatCount;
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Bindable
    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    @Bindable
    public String getChatDateTime() {
        return chatDateTime;
    }

    public void setChatDateTime(String chatDateTime) {
        this.chatDateTime = chatDateTime;
    }

    @Bindable
    public String getChatDescription() {
        return chatDescription;
    }

    public void setChatDescription(String chatDescription) {
        this.chatDescription = chatDescription;
    }

    /**
     * The count is kept as text, such as "10", and is shown as it is, never parsed as a number.
     */
    @Bindable
    public String getChatCount() {
        return chatCount;
    }

    public void setChatCount(String chatCount) {
        this.chatCount = chatCount;
    }
}
