package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's profile part.
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
