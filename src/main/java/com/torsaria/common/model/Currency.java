/*
 * Has no setters: every field is set once in the constructor and only read back, so a changed tier
 * needs a new object.
 */
package com.torsaria.common.model;

import java.io.Serializable;

/**
 * A price tier: its id and tier name with the amount in INR and in USD, all held as text as the
 * server and the local currency table give them. Serializable because Course and Modules carry it.
 */
public class Currency implements Serializable {

    private String id;
    private String tier;
    /**
     * Both amounts stay text and are never parsed here. Callers that calculate with them must
     * convert them themselves.
     */
    private String inr;
    private String usd;
    private String updatedOn;

    public Currency(String id, String tier, String inr, String usd, String updatedOn) {
        this.id = id;
        this.tier = tier;
        this.inr = inr;
        this.usd = usd;
        this.updatedOn = updatedOn;
    }

    public String getId() {
        return id;
    }

    public String getTier() {
        return tier;
    }

    public String getInr() {
        return inr;
    }

    public String getUsd() {
        return usd;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }
}
