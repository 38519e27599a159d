package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's common part: the user pickers of the post screens
 * (people to share with or tag, and the students for a scrapbook post), the price tiers and the
 * push-notification device registration.
 *
 * Tables: "users" and the profile part's "follows" (follower, following, status): a user's
 * connections are the users linked to them by an accepted follow in either direction; the
 * students are the connections whose user_type is "student". "price_tiers" (tier, price) and
 * "devices" (user_id, registration_token, device_type).
 */
final class CommonRoutes {

    /** The price tiers that the backend starts with: id, tier, price (the same in each currency); the first is free. */
    static final String[][] PRICE_TIERS = {{"1", "Free", "0"}, {"2", "Tier 1", "100"}, {"3", "Tier 2", "500"}};

    private CommonRoutes() {
    }

    static void seed(StubBackend.Store store) throws JSONException {
        for (String[] tier : PRICE_TIERS) {
            store.table("price_tiers").insert(new JSONObject().put("id", tier[0]).put("tier", tier[1]).put("price", tier[2]));
        }
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;

        backend.route("GET", "user-share-list/", r -> signedIn(r, user ->
                users(connections(store, user, r.param("q", ""), false), r)));

        backend.route("GET", "scrapbook-student-list/", r -> signedIn(r, user ->
                users(connections(store, user, r.param("q", ""), true), r)));

        backend.route("GET", "prices-list/", r -> signedIn(r, user -> success().put("detail",
                new JSONObject().put("price_choices", new JSONArray(store.table("price_tiers").all())))));

        backend.route("POST", "register-device/{userId}/", r -> signedIn(r, user -> {
            if (!user.getString("id").equals(r.path("userId"))) {
                return failed("Not allowed");
            }
            store.table("devices").insert(new JSONObject().put("user_id", r.path("userId"))
                    .put("registration_token", r.param("registration_token"))
                    .put("device_type", r.param("device_type")));
            return success();
        }));
    }

    /** The user's connections whose name holds q (any case), students only if asked. */
    private static List<JSONObject> connections(StubBackend.Store store, JSONObject user, String q, boolean studentsOnly) throws Exception {
        String me = user.getString("id");
        String key = q.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> accepted = store.table("follows").where("status", "accepted");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject other : store.table("users").all()) {
            String id = other.getString("id");
            String name = (other.optString("first_name") + " " + other.optString("last_name")).toLowerCase(Locale.ROOT);
            if (id.equals(me) || !name.contains(key)
                    || (studentsOnly && !"student".equals(other.optString("user_type")))) {
                continue;
            }
            for (JSONObject follow : accepted) {
                String follower = follow.getString("follower");
                String following = follow.getString("following");
                if ((follower.equals(me) && following.equals(id)) || (follower.equals(id) && following.equals(me))) {
                    found.add(other);
                    break;
                }
            }
        }
        return found;
    }

    private static JSONObject users(List<JSONObject> rows, StubBackend.Request r) throws Exception {
        JSONArray users = new JSONArray();
        JSONArray page = StubBackend.page(rows, r.param("limit"), r.param("offset"));
        for (int i = 0; i < page.length(); i++) {
            JSONObject row = page.getJSONObject(i);
            users.put(new JSONObject().put("id", row.getString("id"))
                    .put("first_name", row.optString("first_name"))
                    .put("last_name", row.optString("last_name"))
                    .put("username", row.optString("username", row.optString("email")))
                    .put("profile_type", row.optString("user_type"))
                    .put("profile_picture_url", row.optString("profile_picture_url")));
        }
        return success().put("detail", new JSONObject().put("users", users));
    }

    /**
     * Runs the handler for the signed-in user; a request without a valid token gets 401 with
     * {"detail": "Invalid token."}, as the common and shell parts' endpoints answer it.
     */
    static Object signedIn(StubBackend.Request request, StubBackend.UserHandler handler) throws Exception {
        JSONObject user = request.user();
        if (user == null) {
            return StubBackend.Reply.of(401, new JSONObject().put("detail", "Invalid token."));
        }
        return handler.answer(user);
    }
}
