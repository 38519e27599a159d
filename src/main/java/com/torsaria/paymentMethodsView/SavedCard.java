/*
 * Pairs a PayU StoredCard with per-row state kept beside it: an int image value, a selection flag,
 * a CVV string and an issuing bank name, all exposed through plain getters and setters.
 */
package com.torsaria.paymentMethodsView;

import com.payu.india.Model.StoredCard;

public class SavedCard {
    private int cardImg;
    private StoredCard storedCard;
    /**
     * Starts unselected, with CVV and bank empty rather than null, so they can be read before any
     * setter runs.
     */
    private boolean isSelected = false;
    private String cvv = "";
    private String issuingBank = "";

    public int getCardImg() {
        return cardImg;
    }

    public void setCardImg(int cardImg) {
        this.cardImg = cardImg;
    }

    public StoredCard getStoredCard() {
        return storedCard;
    }

    public void setStoredCard(StoredCard storedCard) {
        this.storedCard = storedCard;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }
}
