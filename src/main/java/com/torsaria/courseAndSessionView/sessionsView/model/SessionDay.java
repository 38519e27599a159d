/*
 * Mutable bean built with the no-argument constructor and filled through setters. Every string
 * starts as "" and every flag as false, so a day read before its setters run yields empty values
 * rather than null.
 */
package com.torsaria.courseAndSessionView.sessionsView.model;

/**
 * One day of a session: its id, weekday name and date, whether a refund or cancellation was
 * requested for it, and when (and whether from iOS) it was bought.
 */
public class SessionDay {

    private String id = "";
    private String name = "";
    private String date = "";
    /**
     * The two flags change only through their own setters and never affect each other.
     */
    private boolean isSelected = false;
    private boolean isCancelRequested = false;
    private boolean purchasedFromiOS = false;
    /**
     * Text as given. It stays "" until setPurchasedDate runs.
     */
    private String purchasedDate = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Accepts null, which then replaces the "" default and is returned by getId.
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isCancelRequested() {
        return isCancelRequested;
    }

    public void setCancelRequested(boolean cancelRequested) {
        isCancelRequested = cancelRequested;
    }

    public void setPurchasedFromiOS(boolean purchasedFromiOS) {
        this.purchasedFromiOS = purchasedFromiOS;
    }

    public String getPurchasedDate() {
        return purchasedDate;
    }

    public void setPurchasedDate(String purchasedDate) {
        this.purchasedDate = purchasedDate;
    }
}
