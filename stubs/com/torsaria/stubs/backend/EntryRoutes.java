/*
 * Each handler that is registered here answers one entry request. Accounts are looked up by
 * byContact, which matches an email in any case or an exact, non-empty phone, and returns the
 * first row that matches. Registration either fills the row named by user_id or inserts a new row.
 * For a mentor or parent it also stores a six-digit OTP. Login checks its gates in a fixed order:
 * password, then user type, then a required reset (status 401 with a fresh token), then phone
 * verification (status 403 with a new OTP). Only after all four does it send a copy of the row,
 * with id, password, otp and the reset fields stripped, along with a session token from the store.
 * The reset-password path matches users on the encrypted_id and reset_token that resetLink last
 * wrote, and a successful reset removes the token, so each link works only once.
 */
package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's entry part: countries and states, registration,
 * login, OTP, forgot and reset password. Users are rows of table "users"; a parent's or mentor's
 * mobile number must be verified by OTP (row "otp", "phone_verified") before login, and a row with
 * "password_reset_required" must set a new password first.
 */
final class EntryRoutes {

    /** Each country: name, dialling code, then its states. The first is the default country. */
    static final String[][] COUNTRIES = {
            {"India", "91", "Delhi", "Karnataka", "Maharashtra", "Tamil Nadu"},
            {"United Kingdom", "44", "England", "Scotland", "Wales"},
            {"United States", "1", "California", "New York", "Texas"},
    };

    private static final Random RANDOM = new Random();

    private EntryRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route("GET", "register/", request -> {
            JSONArray countries = new JSONArray();
            for (String[] country : COUNTRIES) {
                countries.put(country[0]);
            }
            return success().put("detail", new JSONObject()
                    .put("countries", countries).put("states", states(COUNTRIES[0])));
        });

        backend.route("POST", "states/", request -> {
            for (String[] country : COUNTRIES) {
                if (country[0].equalsIgnoreCase(request.param("country", ""))) {
                    return success().put("detail", new JSONObject()
                            .put("states_list", states(country)).put("country_code", country[1]));
                }
            }
            return failed("No such country.");
        });

        backend.route("POST", "register/", request -> {
            String email = request.param("email", "").trim();
            String userType = request.param("userType", "");
            if (email.isEmpty() || request.param("full_name", "").trim().isEmpty()
                    || !userType.matches("student|parent|mentor")) {
                return failed("Name, email and user type are required.");
            }
            if (!request.param("password1", "").equals(request.param("password2"))) {
                return failed("The two password fields didn't match.");
            }
            JSONObject row = backend.store.table("users").get(request.param("user_id"));
            JSONObject other = byContact(backend, email);
            if (other != null && other != row) {
                return failed("A user with this email already exists.");
            }
            if (row == null) {
                row = backend.store.table("users").insert(new JSONObject()
                        .put("created_by_admin", false).put("is_bank_detail_filled", false));
            }
            String[] name = request.param("full_name").trim().split("\\s+", 2);
            row.put("first_name", name[0]).put("last_name", name.length > 1 ? name[1] : "")
                    .put("email", email).put("phone", request.param("phone", ""))
                    .put("country_code", request.param("country_code", ""))
                    .put("dob", request.param("dob", ""))
                    .put("country", request.param("country", ""))
                    .put("state", request.param("state", "")).put("user_type", userType)
                    .put("password", request.param("password1"))
                    .put("phone_verified", userType.equals("student"));
            for (String key : new String[]{"schoolName", "occupation", "qualification"}) {
                if (request.param(key) != null) {
                    row.put(key.equals("schoolName") ? "school_name" : key, request.param(key));
                }
            }
            String message = "Registered successfully. A verification email has been sent.";
            if (!userType.equals("student")) {
                row.put("otp", newOtp());
                message = "Registered successfully. An OTP has been sent to your mobile number.";
            }
            return success(message).put("detail", new JSONObject()
                    .put("user", new JSONObject().put("user", row.getString("id")))
                    .put("email", email));
        });

        backend.route("POST", "login/", request -> {
            JSONObject row = byContact(backend, request.param("email", "").trim());
            if (row == null || !row.optString("password").equals(request.param("password"))) {
                return failed("Invalid email or password.");
            }
            if (!row.optString("user_type").equalsIgnoreCase(request.param("userType", ""))) {
                return failed("This account is not a " + request.param("userType") + " account.");
            }
            if (row.optBoolean("password_reset_required")) {
                return success("Please set a new password.").put("status", "401")
                        .put("detail", resetLink(row));
            }
            if (!row.optBoolean("phone_verified")) {
                row.put("otp", newOtp());
                return success("Please verify your mobile number with the OTP sent to it.")
                        .put("status", "403")
                        .put("detail", new JSONObject().put("email", row.getString("email")));
            }
            JSONObject user = new JSONObject(row.toString());
            for (String secret : new String[]{"id", "password", "otp", "reset_token",
                    "encrypted_id"}) {
                user.remove(secret);
            }
            user.put("user", row.getString("id"));
            return success("Logged in successfully.").put("status", "200")
                    .put("detail", new JSONObject().put("user", user)
                            .put("token", backend.store.newToken(row.getString("id"))));
        });

        backend.route("POST", "verify-otp/", request -> {
            JSONObject row = byContact(backend, request.param("email", "").trim());
            if (row == null) {
                return failed("No account is registered with this email or mobile number.");
            }
            if (!row.has("otp") || !row.getString("otp").equals(request.param("otp"))) {
                // The app reads this answer as a success that keeps the OTP screen open.
                return success("Invalid OTP.");
            }
            row.remove("otp");
            row.put("phone_verified", true);
            if (row.has("pending_phone")) row.put("phone", row.remove("pending_phone"));
            return success("Your mobile number has been verified.");
        });

        backend.route("POST", "resend-otp/", request -> {
            JSONObject row = byContact(backend, request.param("userId", "").trim());
            if (row == null) {
                return failed("No account is registered with this email or mobile number.");
            }
            if (Boolean.parseBoolean(request.param("send_email"))) {
                return success("A verification email has been sent to "
                        + row.getString("email") + ".");
            }
            row.put("otp", newOtp());
            return success("A new OTP has been sent to your mobile number.");
        });

        backend.route("POST", "forgot-password/", request -> {
            JSONObject row = byContact(backend, request.param("userId", "").trim());
            if (row == null) {
                return failed("No account is registered with this email.");
            }
            resetLink(row);
            return success("A link to reset your password has been sent to your email.");
        });

        backend.route("POST", "reset-password/{encryptedId}/{token}/", request -> {
            JSONObject row = null;
            StubBackend.Table users = backend.store.table("users");
            for (JSONObject candidate : users.where("encrypted_id", request.path("encryptedId"))) {
                if (candidate.optString("reset_token").equals(request.path("token"))) {
                    row = candidate;
                }
            }
            if (row == null) {
                return failed("This password reset link is invalid or has expired.");
            }
            if (!request.param("password1", "").equals(request.param("password2"))) {
                return failed("The two password fields didn't match.");
            }
            row.put("password", request.param("password1")).put("password_reset_required", false);
            row.remove("reset_token");
            return success("Your password has been reset. Please login.");
        });
    }

    /** The user whose email (any case) or phone is the given text, or null. */
    private static JSONObject byContact(StubBackend backend, String contact) {
        for (JSONObject row : backend.store.table("users").all()) {
            if (row.optString("email").equalsIgnoreCase(contact)
                    || (!contact.isEmpty() && row.optString("phone").equals(contact))) {
                return row;
            }
        }
        return null;
    }

    /** Gives the user a new reset token and returns it with the user's encrypted id. */
    private static JSONObject resetLink(JSONObject row) throws Exception {
        if (!row.has("encrypted_id")) {
            row.put("encrypted_id", UUID.randomUUID().toString());
        }
        row.put("reset_token", UUID.randomUUID().toString());
        return new JSONObject().put("token", row.getString("reset_token"))
                .put("encrypted_id", row.getString("encrypted_id"));
    }

    static String newOtp() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static JSONArray states(String[] country) {
        JSONArray states = new JSONArray();
        for (int i = 2; i < country.length; i++) {
            states.put(country[i]);
        }
        return states;
    }
}
