package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's shell part.
 */
final class ShellRoutes {

    private ShellRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
