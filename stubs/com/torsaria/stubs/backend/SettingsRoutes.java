package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's settings part.
 */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
