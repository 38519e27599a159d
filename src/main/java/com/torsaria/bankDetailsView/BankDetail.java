/*
 * Plain data holder for one payout account: every setter stores its argument unchanged and every
 * getter returns it, with no checks or conversions. Nothing is filled in by default, so each field
 * stays null, and approved false, until something sets it.
 */
package com.torsaria.bankDetailsView;

/**
 * The user's saved payout account as BankDetailViewModel reads it from the server: the bank
 * fields, the country and state, and the paths of the uploaded documents.
 */
public class BankDetail {

    private String id;
    private String accountHolder;
    /**
     * Kept as text, so the number comes back exactly as it was set, leading zeros included, and is
     * never treated as an amount.
     */
    private String accountNo;
    private String bankName;
    private String ifscCode;
    private String accountType;
    private String country;
    private String state;
    /**
     * These four hold the paths of the uploaded documents as strings; this class neither opens nor
     * checks them, and null means none was set.
     */
    private String panCard;
    private String adharCard;
    private String gstCard;
    private String accountStatement;
    /**
     * A primitive, so it reads false, not null, until setApproved runs.
     */
    private boolean approved;

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPanCard() {
        return panCard;
    }

    public void setPanCard(String panCard) {
        this.panCard = panCard;
    }

    public String getAdharCard() {
        return adharCard;
    }

    public void setAdharCard(String adharCard) {
        this.adharCard = adharCard;
    }

    public String getGstCard() {
        return gstCard;
    }

    public void setGstCard(String gstCard) {
        this.gstCard = gstCard;
    }

    public String getAccountStatement() {
        return accountStatement;
    }

    public void setAccountStatement(String accountStatement) {
        this.accountStatement = accountStatement;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
