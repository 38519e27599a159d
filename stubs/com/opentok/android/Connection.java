package com.opentok.android;

/**
 * Stand-in for OpenTok's connection (see {@link Session}): one client's link to a session.
 */
public final class Connection {

    private final String connectionId;

    Connection(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionId() {
        return connectionId;
    }
}
