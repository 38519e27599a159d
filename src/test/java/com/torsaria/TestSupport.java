package com.torsaria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in backend, a signed-in user, and waiting for answers that
 * arrive on the main thread.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stand-in backend with no data, the app's URLs pointing at it. */
    public static StubBackend backend() {
        StubBackend backend = StubBackend.start();
        backend.reset();
        return backend;
    }

    /**
     * Adds a user of the given type ("student", "parent" or "mentor") to the backend and stores
     * it, with a token, as the app's signed-in user. Returns the backend's user row.
     */
    public static JSONObject signIn(StubBackend backend, String userType) throws Exception {
        JSONObject user = backend.store.table("users").insert(new JSONObject()
                .put("first_name", "Ana").put("last_name", "Lee")
                .put("email", "ana@example.org").put("phone", "9876543210")
                .put("user_type", userType).put("password", "secret1"));
        String token = backend.store.newToken(user.getString("id"));
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        prefs.setUserPref(user.getString("id"), "Ana", "Lee", "ana@example.org", "9876543210",
                "2000-01-01", "India", "+91", "Delhi", "", "", userType, false, token, "");
        prefs.setLogin(true);
        return user;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
