package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's common part.
 */
final class CommonRoutes {

    private CommonRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
