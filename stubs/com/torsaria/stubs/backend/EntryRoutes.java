package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's entry part.
 */
final class EntryRoutes {

    private EntryRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
