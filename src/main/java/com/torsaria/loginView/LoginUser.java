/*
 * Holds the login form's two values, fixed at construction, and checks only the shape of the
 * email; the password is passed through unchecked.
 */
package com.torsaria.loginView;

import android.util.Patterns;

/**
 * The email and password typed on the login screen.
 */
public class LoginUser {
    private String strEmailAddress;
    private String strPassword;

    public LoginUser(String strEmailAddress, String strPassword) {
        this.strEmailAddress = strEmailAddress;
        this.strPassword = strPassword;
    }

    public String getStrEmailAddress() {
        return strEmailAddress;
    }

    public String getStrPassword() {
        return strPassword;
    }

    /**
     * Checks the trimmed email with Android's EMAIL_ADDRESS pattern.
     */
    public boolean isEmailValid() {
        return Patterns.EMAIL_ADDRESS.matcher(getStrEmailAddress().trim()).matches();
    }
}
