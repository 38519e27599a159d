package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's feed-comments part.
 */
final class FeedCommentRoutes {

    private FeedCommentRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
