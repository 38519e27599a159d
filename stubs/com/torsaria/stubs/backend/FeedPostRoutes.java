package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's feed-posts part.
 */
final class FeedPostRoutes {

    private FeedPostRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
