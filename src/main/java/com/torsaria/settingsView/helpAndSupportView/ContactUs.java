/*
 * A value object filled once through its constructor; it has getters and no setters, so a screen
 * can read it but cannot change it.
 */
package com.torsaria.settingsView.helpAndSupportView;

/**
 * The support contact shown on the contact-us screen: the support email, one office address
 * (title, address, pin, phone number, map position and whether it is enabled) and a picture.
 */
public class ContactUs {

    private String supportEmail;
    private String title;
    private String address;
    private String pin;
    private String contact;
    private String picture;
    /**
     * Plain doubles with no range check; 0.0 is both the default and a valid coordinate.
     */
    private double latitude;
    private double longitude;
    private boolean enable;

    /**
     * Every field is fixed here, and none can change after construction.
     */
    public ContactUs(String supportEmail, String title, String address, String pin, String contact,
                     String picture, double latitude, double longitude, boolean enable) {
        this.supportEmail = supportEmail;
        this.title = title;
        this.address = address;
        this.pin = pin;
        this.contact = contact;
        this.picture = picture;
        this.latitude = latitude;
        this.longitude = longitude;
        this.enable = enable;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPin() {
        return pin;
    }

    public String getContact() {
        return contact;
    }

    public String getPicture() {
        return picture;
    }
}
