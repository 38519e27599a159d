/*
 * Carries a session mostly as text: times, dates, currency and duration are stored as given. The
 * price is a Currency tier, and images, days and NGOs are lists. Of the constructor values, only
 * status has a setter. The purchase and per-viewer fields below start as false, empty or 0 and
 * change only through their setters. Every list is stored by reference, never copied.
 */
package com.torsaria.courseAndSessionView.sessionsView.model;

import com.torsaria.common.model.Currency;
import com.torsaria.profileView.NGO;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A live session as the server describes it: images, days, the NGOs it is free for, its price,
 * times and owner. The constructor takes what every session reply carries; purchase, wishlist,
 * language, participant and day lists are set afterwards where a reply has them.
 */
public class MySession {

    /**
     * These three lists are null if the caller passes null. Unlike the lists further down, they
     * have no defaults.
     */
    private List<RowItem> sessionImages;
    private List<SessionDay> sessionDays;
    private List<NGO> ngoList;
    private String id;
    private String type;
    private String name;
    private String profileType;
    private String description;
    /**
     * A price tier holding INR and USD text. The currency and currencySymbol fields are stored
     * beside it and are not linked to it here.
     */
    private Currency price;
    /**
     * Read through both getStatus and isStatus, which return the same field.
     */
    private boolean status;
    private String duration;
    private String fromTime;
    private String toTime;
    private String currencySymbol;
    private String currency;
    private String timeZone;
    /**
     * isFree comes with the session data. isFreeForLoggedInNGO is a separate flag set later, and
     * neither is computed from ngoList here.
     */
    private boolean isFree;
    private boolean isActive;
    private String deactivationNote;
    private boolean isDeleted;
    private String addedOn;
    private String userId;
    private String userFullName;
    private String username;
    private String email;
    private String phone;
    private String startDate;
    private String endDate;
    private boolean isEditable;

    /**
     * Defaults for replies that carry no purchase or wishlist data: false flags, empty lists and
     * empty strings. The getters therefore return non-null values until a setter stores null.
     */
    private boolean isPurchased = false;
    private boolean isAddedToWishlist = false;
    private boolean isRepurchaseAvailable = false;
    private boolean isFreeForLoggedInNGO = false;
    private List<SessionDay> purchasedDays = new ArrayList<>();
    private List<SessionDay> allSessionDays = new ArrayList<>();
    private String purchasedDate = "";
    private String language = "";
    /**
     * Stays 0 until setMaxParticipants is called; nothing here treats 0 specially.
     */
    private int maxParticipants;

    /**
     * Arguments must follow the field order exactly. Many neighbours share a type, for example
     * fromTime, toTime and currencySymbol are all String, so swapped arguments still compile but
     * store the wrong values.
     */
    public MySession(List<RowItem> sessionImages, List<SessionDay> sessionDays, List<NGO> ngoList,
                     String id, String type, String name, String profileType, String description,
                     Currency price, boolean status, String duration, String fromTime, String toTime,
                     String currencySymbol, String currency, String timeZone, boolean isFree,
                     boolean isActive, String deactivationNote, boolean isDeleted, String addedOn,
                     String userId, String userFullName, String username, String email, String phone,
                     String startDate, String endDate, boolean isEditable) {
        this.sessionImages = sessionImages;
        this.sessionDays = sessionDays;
        this.ngoList = ngoList;
        this.id = id;
        this.type = type;
        this.name = name;
        this.profileType = profileType;
        this.description = description;
        this.price = price;
        this.status = status;
        this.duration = duration;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.currencySymbol = currencySymbol;
        this.currency = currency;
        this.timeZone = timeZone;
        this.isFree = isFree;
        this.isActive = isActive;
        this.deactivationNote = deactivationNote;
        this.isDeleted = isDeleted;
        this.addedOn = addedOn;
        this.userId = userId;
        this.userFullName = userFullName;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isEditable = isEditable;
    }

    public List<RowItem> getSessionImages() {
        return sessionImages;
    }

    public List<SessionDay> getSessionDays() {
        return sessionDays;
    }

    public List<NGO> getNgoList() {
        return ngoList;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getDescription() {
        return description;
    }

    public Currency getPrice() {
        return price;
    }

    /**
     * Same value as isStatus.
     */
    public boolean getStatus() {
        return status;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * The only setter for a constructor value, so status can change after creation.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDuration() {
        return duration;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isFree() {
        return isFree;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public boolean isAddedToWishlist() {
        return isAddedToWishlist;
    }

    public void setAddedToWishlist(boolean addedToWishlist) {
        isAddedToWishlist = addedToWishlist;
    }

    public boolean isRepurchaseAvailable() {
        return isRepurchaseAvailable;
    }

    public void setRepurchaseAvailable(boolean repurchaseAvailable) {
        isRepurchaseAvailable = repurchaseAvailable;
    }

    public boolean isFreeForLoggedInNGO() {
        return isFreeForLoggedInNGO;
    }

    public void setFreeForLoggedInNGO(boolean freeForLoggedInNGO) {
        isFreeForLoggedInNGO = freeForLoggedInNGO;
    }

    /**
     * Returns the list itself, so edits through it change this session.
     */
    public List<SessionDay> getPurchasedDays() {
        return purchasedDays;
    }

    public void setPurchasedDays(List<SessionDay> purchasedDays) {
        this.purchasedDays = purchasedDays;
    }

    /**
     * A separate list from the sessionDays given to the constructor; the two are not kept in step
     * here.
     */
    public List<SessionDay> getAllSessionDays() {
        return allSessionDays;
    }

    public void setAllSessionDays(List<SessionDay> allSessionDays) {
        this.allSessionDays = allSessionDays;
    }

    public void setPurchasedDate(String purchasedDate) {
        this.purchasedDate = purchasedDate;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Replaces the "" default. A null argument makes getLanguage return null.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public int getMaxParticipants() {
        return maxParticipants;
    }

    public void setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
    }
}
