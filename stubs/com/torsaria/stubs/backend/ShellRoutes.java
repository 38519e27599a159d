package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in backend's endpoints for the app's shell part: notifications and their count, the
 * global search, the advertiser page, the app version check and logout.
 *
 * Tables: "notifications" (rows with "user_id", the receiver, and the fields the app lists),
 * "pages" (the row "advertise_with_us" holds "banner_title" and "content"), "app_versions" (a row
 * per device type with "min_version"); the search reads "users" and, for course, session and
 * group results, the rows of "courses", "sessions" and "groups" by their "title" or "name".
 */
final class ShellRoutes {

    private ShellRoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;

        backend.route("GET", "notifications/", r -> signedIn(r, user -> {
            JSONArray page = StubBackend.page(store.table("notifications").where("user_id", user.get("id")),
                    r.param("limit"), r.param("offset"));
            return success().put("detail", new JSONObject().put("notification", page));
        }));

        backend.route("GET", "notification-count/", r -> signedIn(r, user -> {
            int unseen = 0;
            for (JSONObject row : store.table("notifications").where("user_id", user.get("id"))) {
                if (!row.optBoolean("is_seen")) unseen++;
            }
            return success().put("detail", new JSONObject().put("notification_count", unseen));
        }));

        backend.route("GET", "notification-seen/{notificationId}/", r -> signedIn(r, user -> {
            JSONObject row = ownNotification(store, r, user);
            if (row == null) return failed("Notification not found");
            row.put("is_seen", true);
            return success();
        }));

        backend.route("DELETE", "remove-notification/{notificationId}/", r -> signedIn(r, user -> {
            JSONObject row = ownNotification(store, r, user);
            if (row == null) return failed("Notification not found");
            store.table("notifications").remove(row.getString("id"));
            return success().put("message", "Notification deleted");
        }));

        backend.route("GET", "search/", r -> signedIn(r, user -> {
            String type = r.param("type", "");
            String key = r.param("key", "").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : store.table("users").all()) {
                String userType = row.optString("user_type");
                String name = (row.optString("first_name") + " " + row.optString("last_name")).trim();
                if ((type.isEmpty() || type.equalsIgnoreCase(userType)) && name.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(result(name, userType, row.optString("profile_picture_url"), userType, row.getString("id")));
                }
            }
            for (String kind : new String[]{"course", "session", "group"}) {
                if (!type.isEmpty() && !type.equalsIgnoreCase(kind)) continue;
                for (JSONObject row : store.table(kind + "s").all()) {
                    String title = row.optString("title", row.optString("name"));
                    if (title.toLowerCase(Locale.ROOT).contains(key)) {
                        found.add(result(title, kind, row.optString("pic"), kind, row.getString("id")));
                    }
                }
            }
            return success().put("result", StubBackend.page(found, r.param("limit"), r.param("offset")));
        }));

        backend.route("GET", "advertise-with-us/", r -> signedIn(r, user -> {
            JSONObject detail = new JSONObject();
            JSONObject page = store.table("pages").get("advertise_with_us");
            if (page != null) {
                detail.put("privacy_policy", new JSONObject().put("banner_title", page.optString("banner_title"))
                        .put("content", page.optString("content")));
            }
            return success().put("detail", detail);
        }));

        // "check" is false when the app's version is below the lowest one allowed for its device.
        backend.route("GET", "api-version-check/", r -> signedIn(r, user -> {
            JSONObject min = store.table("app_versions").get(r.param("device_type"));
            boolean check = min == null || compareVersions(r.param("version", "0"), min.getString("min_version")) >= 0;
            return success().put("check", check);
        }));

        backend.route("GET", "logout/", r -> signedIn(r, user -> {
            store.tokens.remove(r.header("Authorization").substring("Token ".length()));
            return success().put("message", "Logged out");
        }));
    }

    private interface UserHandler {
        Object answer(JSONObject user) throws Exception;
    }

    /** Runs the handler for the signed-in user; a request without a valid token gets 401. */
    private static Object signedIn(StubBackend.Request request, UserHandler handler) throws Exception {
        JSONObject user = request.user();
        if (user == null) {
            return StubBackend.Reply.of(401, new JSONObject().put("detail", "Invalid token."));
        }
        return handler.answer(user);
    }

    private static JSONObject ownNotification(StubBackend.Store store, StubBackend.Request request, JSONObject user) {
        JSONObject row = store.table("notifications").get(request.path("notificationId"));
        return row != null && row.optString("user_id").equals(user.optString("id")) ? row : null;
    }

    private static JSONObject result(String title, String subTitle, String pic, String type, String id) throws Exception {
        return new JSONObject().put("title", title).put("typ", subTitle).put("detail_uri", "")
                .put("pic_url", pic).put("result_type", type).put("id", id);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static JSONObject success() throws Exception {
        return new JSONObject().put("statusType", "success");
    }

    private static JSONObject failed(String message) throws Exception {
        return new JSONObject().put("statusType", "failed").put("message", message);
    }
}
