package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's groups part.
 */
final class GroupRoutes {

    private GroupRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
