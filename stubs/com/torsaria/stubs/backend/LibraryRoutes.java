package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's library part.
 */
final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
