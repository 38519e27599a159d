/*
 * Holds one NGO user's identity and contact fields, set once in the constructor and only read back
 * through getters, since no setters exist.
 */
package com.torsaria.profileView;

import java.io.Serializable;

/**
 * An NGO user that a course or session is free for. Serializable because Course carries its list.
 */
public class NGO implements Serializable {

    private String id;
    private String firstName;
    private String lastName;
    private String username;
    private String email;
    private String phone;
    private String profileType;

    /**
     * Arguments are stored as given with no null or format checks, so any field may be null and
     * callers reading them must allow for that.
     */
    public NGO(String id, String firstName, String lastName, String username, String email,
               String phone, String profileType) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.profileType = profileType;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileType() {
        return profileType;
    }
}
