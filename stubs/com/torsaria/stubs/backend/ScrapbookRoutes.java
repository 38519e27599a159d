package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's scrapbook part.
 */
final class ScrapbookRoutes {

    private ScrapbookRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
