/*
 * Holds what the user typed and answers yes/no questions about whether it is valid. Form-one
 * fields come only from the five-argument constructor, while email, mobile and both passwords are
 * set afterwards through setters. The validators for those fields call methods on them, so their
 * setters must run first, or the checks throw NullPointerException. Every check except the
 * password match trims the value before testing it.
 */
package com.torsaria.registrationView;

import android.util.Patterns;

/**
 * What the two registration forms collect: form 1 fills name, date of birth, school (or
 * occupation, or qualification), country and state; form 2 fills email, mobile and passwords.
 */
public class UserRegistration {
    /**
     * The two lookaheads each require a letter and a digit somewhere in the text, and .{6,20}
     * bounds the whole length: "abc123" matches, "abcdef" fails (no digit), and "a1" fails (too
     * short).
     */
    private static final String PASSWORD_PATTERN = "^(?=.*[a-zA-Z])(?=.*[0-9]).{6,20}$";

    private String fullName;
    private String dob;
    private String school;
    private String country;
    private String state;
    private String email;
    private String mobile;
    private String password;
    private String confirmPassword;

    public UserRegistration() {
    }

    /**
     * Fills only the form-one fields; email, mobile and the passwords stay null until their
     * setters are called.
     */
    public UserRegistration(String fullName, String dob, String school, String country, String state) {
        this.fullName = fullName;
        this.dob = dob;
        this.school = school;
        this.country = country;
        this.state = state;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDob() {
        return dob;
    }

    public String getSchool() {
        return school;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /**
     * Letters, spaces, dots and apostrophes only, e.g. "Ana Lee" or "J. O'Neil".
     */
    public boolean isNameValid() {
        // Trimmed first, so outer spaces are ignored; an empty or all-space name fails because the
        // class needs at least one character, and any digit fails.
        return fullName.trim().matches("[\\p{L} .']+");
    }

    public boolean isEmailValid() {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * An Indian number has 10 digits; other countries' numbers have 8 to 12.
     */
    public boolean isMobileLengthValid(boolean isIndianNumber) {
        // Counts trimmed characters only; whether they are digits is left to isMobileValid, so
        // callers run both checks.
        int length = mobile.trim().length();
        return isIndianNumber ? length == 10 : length >= 8 && length <= 12;
    }

    public boolean isMobileValid() {
        // One or more ASCII digits and nothing else, so "+91…" or "98-76" fail.
        return mobile.trim().matches("[0-9]+");
    }

    public boolean isPasswordLengthGreaterThan6() {
        // Trimmed, so "  abc  " counts as 3 characters and fails.
        return password.trim().length() >= 6;
    }

    /**
     * At least one letter and one digit, 6 to 20 characters in all.
     */
    public boolean isPasswordValid() {
        // The trimmed value is matched, so outer spaces neither count toward the 6-to-20 length
        // nor make it fail.
        return password.trim().matches(PASSWORD_PATTERN);
    }

    public boolean doesBothPasswordMatch() {
        // Compared untrimmed and case-sensitively, so "abc123 " and "abc123" differ; a null
        // confirmPassword gives false.
        return password.equals(confirmPassword);
    }
}
