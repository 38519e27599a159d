/*
 * Holds the email entered to reset a password and checks its format.
 */
package com.torsaria.forgotPasswordView;

import android.util.Patterns;

/**
 * The email typed on the forgot-password screen.
 */
public class UserMail {
    private String email;

    public UserMail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Checks the trimmed email with Android's EMAIL_ADDRESS pattern.
     */
    public boolean isEmailValid() {
        // Throws a NullPointerException if the email is null; surrounding spaces are ignored.
        return Patterns.EMAIL_ADDRESS.matcher(getEmail().trim()).matches();
    }
}
