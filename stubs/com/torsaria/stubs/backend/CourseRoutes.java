package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's courses part.
 */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
