package com.torsaria.stubs.backend;

/**
 * The stand-in backend's endpoints for the app's payments part.
 */
final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(StubBackend backend) {
    }
}
