/*
 * Holds one contact's identity, contact details and relationship flags as a mutable bean whose
 * defaults are empty strings, empty lists and false. The primary phone and email getters fall back
 * to the first list entry and store it in the field. The string-join methods first add the primary
 * value to an empty list. Both fallbacks change state, so the order of calls can change later
 * results. Comma-joined strings link the lists to flat text: the join methods build them and the
 * setString methods split them back.
 */
package com.torsaria.common.model;

import com.torsaria.utility.SharedPrefsHandler;

import java.util.ArrayList;
import java.util.List;

public class SocialContact {

    private String userId = "";
    private String name = "";
    private String userType = "";
    private String primaryPhoneNumber = "";
    private String primaryEmail = "";
    private String profilePic = "";
    private String facebookId = "";
    /**
     * These lists are handed out and replaced by reference, so callers and this object share one
     * list and see each other's changes.
     */
    private List<String> emails = new ArrayList<>();
    private List<String> phoneNumbers = new ArrayList<>();
    private boolean isPrivate = false;
    private boolean isFollowing = false;
    private boolean isRequestSent = false;
    private boolean isInvited = false;
    private boolean isPreviouslyInvited = false;
    private boolean isRegisteredUser = false;
    private boolean showFollowBack = false;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPrimaryPhoneNumber() {
        // A blank stored number is replaced by the first list entry and kept in the field, so
        // later list changes no longer affect it.
        if(primaryPhoneNumber.trim().length() == 0)
            primaryPhoneNumber = phoneNumbers.size() > 0 ? phoneNumbers.get(0): "";
        // Only the returned copy is decoded: a stored "%2B15551234" is returned as "+15551234",
        // but the field keeps "%2B".
        return primaryPhoneNumber.replace("%2B","+");
    }

    public void setPrimaryPhoneNumber(String primaryPhoneNumber) {
        this.primaryPhoneNumber = primaryPhoneNumber;
    }

    public String getPrimaryEmail() {
        // Same fallback as the phone getter, without any decoding.
        if(primaryEmail.trim().length() == 0)
            primaryEmail = emails.size() > 0 ? emails.get(0): "";
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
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

    public boolean isRequestSent() {
        return isRequestSent;
    }

    public void setRequestSent(boolean requestSent) {
        isRequestSent = requestSent;
    }

    public boolean isPreviouslyInvited() {
        return isPreviouslyInvited;
    }

    public void setPreviouslyInvited(boolean previouslyInvited) {
        isPreviouslyInvited = previouslyInvited;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }

    public boolean isRegisteredUser() {
        return isRegisteredUser;
    }

    public void setRegisteredUser(boolean registeredUser) {
        isRegisteredUser = registeredUser;
    }

    public boolean isShowFollowBack() {
        return showFollowBack;
    }

    public void setShowFollowBack(boolean showFollowBack) {
        this.showFollowBack = showFollowBack;
    }

    public String getEmailAsString(){
        // Adding the primary email changes the list for good, so getEmails returns it from then
        // on.
        if(emails.size() == 0 && primaryEmail.trim().length() > 0)
            emails.add(primaryEmail);
        StringBuilder strEmails = new StringBuilder();
        for(int i = 0;i < emails.size();i++){
            // Stops after index 5, so at most six entries are joined: eight emails give six.
            if(i > 5)
                break;
            else if(strEmails.toString().trim().length() == 0)
                strEmails.append(emails.get(i));
            else
                strEmails.append(",").append(emails.get(i));
        }
        return strEmails.toString();
    }

    public String getPhoneNumberAsString(){
        StringBuilder strNumbers = new StringBuilder();
        // As with emails, this seeding persists, and the join below is also capped at six entries.
        if(phoneNumbers.size() == 0 && primaryPhoneNumber.trim().length() > 0)
            phoneNumbers.add(primaryPhoneNumber);
        for(int i = 0;i < phoneNumbers.size();i++){
            if(i > 5)
                break;
            else if(strNumbers.toString().trim().length() == 0)
                strNumbers.append(phoneNumbers.get(i));
            else
                strNumbers.append(",").append(phoneNumbers.get(i));
        }
        return strNumbers.toString();
    }

    public String getPhoneNumberAsFormattedString(SharedPrefsHandler sharedPrefsHandler){
        StringBuilder strNumbers = new StringBuilder();
        // This formatter has no six-entry cap and joins every number.
        if(phoneNumbers.size() == 0 && primaryPhoneNumber.trim().length() > 0)
            phoneNumbers.add(primaryPhoneNumber);
        for(int i = 0;i < phoneNumbers.size();i++){
            String strPhone = phoneNumbers.get(i).trim();
            // Strips parentheses, hyphens and spaces: "(555) 123-4567" becomes "5551234567".
            strPhone = strPhone.replace("(", "");
            strPhone = strPhone.replace(")", "");
            strPhone = strPhone.replace("-", "");
            strPhone = strPhone.replace(" ", "");
            // Non-empty numbers without a leading "+" get the stored country code in front. Empty
            // entries stay empty but still add a comma.
            if (!strPhone.startsWith("+") && strPhone.length() > 0)
                strPhone = sharedPrefsHandler.getCountryCode() +strPhone;
            if(strNumbers.toString().trim().length() == 0)
                strNumbers.append(strPhone);
            else
                strNumbers.append(",").append(strPhone);
        }
        return strNumbers.toString();
    }

    public void setStringEmails(String strEmailString){
        // Blank input returns early and leaves the list as it is. Any other input replaces the
        // whole list.
        if(strEmailString.trim().length() == 0)
            return;
        // Clears the existing list in place, so a list given earlier to setEmails is emptied too.
        emails.clear();
        // Trailing empty pieces are dropped by split, but an inner one stays: "a, ,b" gives ["a",
        // "", "b"].
        String[] strEmails = strEmailString.split(",");
        for(String strEmail : strEmails){
            emails.add(strEmail.trim());
        }
    }

    public void setStringPhoneNumbers(String strNumbersString){
        // Same parsing as setStringEmails: blank input does nothing, otherwise the list is cleared
        // in place and refilled.
        if(strNumbersString.trim().length() == 0)
            return;
        phoneNumbers.clear();
        String[] strNumbers = strNumbersString.split(",");
        for(String strNumber : strNumbers){
            phoneNumbers.add(strNumber.trim());
        }
    }

    public void addNewEmail(String strNewEmail){
        // Adds the value as given, with no trimming or duplicate check.
        emails.add(strNewEmail);
    }

    public void addNewPhoneNumber(String strNewNumber){
        phoneNumbers.add(strNewNumber);
    }

}
