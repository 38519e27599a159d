package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's live part.
 */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
