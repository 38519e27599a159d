/*
 * Holds one result row's display text, image, routing type and id, plus request and selection
 * flags that the list screens flip as the user acts. The strings default to empty, so an item
 * built with the no-argument constructor and filled by setters never returns null from them. The
 * price object is the exception and stays null until set. Subtitle, picture, type and redirection
 * id can only be given through the six-argument constructor.
 */
package com.torsaria.searchView;

import com.torsaria.common.model.Currency;

/**
 * One result of a search or a suggestion list: a user, group, course or session. The type says
 * which ("student", "mentor", "group", "course" …) and the redirection id is the id its screen
 * opens with. Course and session suggestions add the buyer count, the price and its currency.
 */
public class SearchItem {

    /**
     * Empty-string defaults mean callers can call length() or equals() without a null check unless
     * a constructor or setter passed null.
     */
    private String title = "";
    private String subTitle = "";
    private String description = "";
    private String profilePic = "";
    private String type = "";
    private String redirectionId = "";
    private String username = "";
    private String userId = "";
    /**
     * A per-row UI flag for pickers such as tagging or sharing, flipped by setSelected.
     */
    private boolean isSelected = false;
    private boolean isPrivate = false;
    /**
     * isRequestSent and isReceivedRequest are separate flags: one for a request this user sent,
     * one for a request sent to them. They are not exclusive by code, so a caller decides which
     * button wins.
     */
    private boolean isRequestSent = false;
    private boolean isReceivedRequest = false;
    /**
     * Zero by default, which is also what a user or group result carries.
     */
    private int buyerCount;
    /**
     * The only reference field without a default, so getPrice() returns null for items that never
     * had setPrice called.
     */
    private Currency price;
    /**
     * A plain currency string kept alongside the Currency object; the two are set separately.
     */
    private String currency = "";

    /**
     * Leaves every field at its default, for items filled entirely through setters.
     */
    public SearchItem() {
    }

    /**
     * Any null argument replaces the empty-string default with null.
     */
    public SearchItem(String title, String subTitle, String description, String profilePic,
                      String type, String redirectionId) {
        this.title = title;
        this.subTitle = subTitle;
        this.description = description;
        this.profilePic = profilePic;
        this.type = type;
        this.redirectionId = redirectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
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

    public String getType() {
        return type;
    }

    public String getRedirectionId() {
        return redirectionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isRequestSent() {
        return isRequestSent;
    }

    public void setRequestSent(boolean requestSent) {
        isRequestSent = requestSent;
    }

    public boolean isReceivedRequest() {
        return isReceivedRequest;
    }

    public void setReceivedRequest(boolean receivedRequest) {
        isReceivedRequest = receivedRequest;
    }

    public int getBuyerCount() {
        return buyerCount;
    }

    public void setBuyerCount(int buyerCount) {
        this.buyerCount = buyerCount;
    }

    public Currency getPrice() {
        return price;
    }

    public void setPrice(Currency price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
