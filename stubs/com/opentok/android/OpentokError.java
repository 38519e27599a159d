package com.opentok.android;

/**
 * Stand-in for OpenTok's error report (see {@link Session}).
 */
public class OpentokError {

    private final String message;

    OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
