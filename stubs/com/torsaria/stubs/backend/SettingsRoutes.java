package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.torsaria.stubs.backend.StubBackend.contains;
import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.ids;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's settings part: privacy and tagging settings,
 * blocked users, push-notification choices, country codes, password change, account deletion,
 * the FAQ, contact details and help queries, and refund or cancellation requests.
 *
 * Tables: "users" (profile_status "public" or "private", as the profile part reads it, and
 * blocked_by_user [ids of the users who blocked this one], as the profile part's block-user/
 * writes it); "settings" (one row a user, id = the user's id: post, chat, tagged, profile, codes
 * "1" followers, "2" everyone, "5" mutual, "7" only me, default "2"; push_notification and
 * push_off [ids of the activities switched off]); "help_categories" (category), "faqs"
 * (category_id, question, answer), "help_queries" (user_id, category_id, message); "contact" (its
 * first row: support_email, image, title, address, pin, contact, latitude, longitude, enable);
 * the courses and groups parts' "courses", "sessions", "group_sessions" and "price_tiers", and
 * "purchases" (user_id, prod_type "course", "session" or "group_session", prod_id, modules [ids],
 * none for the whole course, days [ids], purchased_on yyyy-MM-dd'T'HH:mm:ss.SSS in GMT, refunded).
 * A refund request is kept in "refund_requests" and marks the purchase's refund_days,
 * refund_modules or full_course_refund.
 */
final class SettingsRoutes {

    /** The push-notification activities: id, activity, description. */
    private static final String[][] ACTIVITIES = {
            {"1", "likes", "When someone likes your post"},
            {"2", "comments", "When someone comments on your post"},
            {"3", "follow requests", "When someone wants to follow you"},
            {"4", "tags", "When someone tags you in a post"},
            {"5", "live sessions", "When a session you bought goes live"}};
    private static final List<String> VISIBILITY = Arrays.asList("1", "2", "5", "7");
    /** The help categories that the backend starts with, ids 1, 2, ...: category, then question and answer pairs. */
    static final String[][] HELP = {
            {"Payments", "How do I pay for a course?", "At checkout, by card, UPI or net banking.",
                    "Where do I see what I paid?", "Under Transactions."},
            {"Courses and sessions", "Who can create a course?", "Mentors, from their courses page.",
                    "Can I cancel a session day?", "Yes, before the day, under Help and Support."}};
    /** The contact row that the backend starts with: support_email, title, address, pin, contact. */
    static final String[] CONTACT = {"help@example.org", "Head office", "1 Main Road", "560001", "+91 80 1234"};

    private SettingsRoutes() {
    }

    static void seed(StubBackend.Store store) throws JSONException {
        for (int i = 0; i < HELP.length; i++) {
            String id = String.valueOf(i + 1);
            store.table("help_categories").insert(new JSONObject().put("id", id).put("category", HELP[i][0]));
            for (int q = 1; q < HELP[i].length; q += 2) {
                store.table("faqs").insert(new JSONObject().put("category_id", id)
                        .put("question", HELP[i][q]).put("answer", HELP[i][q + 1]));
            }
        }
        store.table("contact").insert(new JSONObject().put("support_email", CONTACT[0])
                .put("title", CONTACT[1]).put("address", CONTACT[2]).put("pin", CONTACT[3]).put("contact", CONTACT[4]));
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;
        StubBackend.Table users = store.table("users");

        backend.route("GET", "retrieve-settings/{userId}/", r -> signedIn(r, me -> {
            if (!me.getString("id").equals(r.path("userId"))) return failed("Not allowed");
            JSONObject setting = new JSONObject(settings(store, me).toString())
                    .put("profile_status", me.optString("profile_status", "public"))
                    .put("user", LibraryRoutes.person(me));
            setting.remove("push_off");
            return success("").put("detail", new JSONObject().put("setting", setting));
        }));

        backend.route("PUT", "update-settings/{userId}/", r -> signedIn(r, me -> {
            if (!me.getString("id").equals(r.path("userId"))) return failed("Not allowed");
            JSONObject settings = settings(store, me);
            for (String key : new String[]{"post", "chat", "tagged", "profile"}) {
                String value = r.param(key);
                if (value != null && !VISIBILITY.contains(value)) return failed("Invalid choice for " + key);
                if (value != null) settings.put(key, value);
            }
            String status = r.param("profile_status");
            if (status != null && !status.matches("public|private")) return failed("Invalid account type");
            if (status != null) me.put("profile_status", status);
            return success("Settings updated");
        }));

        // Without a search text: the users I blocked; with one: every other user whose name or
        // email holds it.
        backend.route("GET", "block-user-list/", r -> signedIn(r, me -> {
            String key = r.param("key", "").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : users.all()) {
                boolean blocked = blockedBy(user, me.getString("id"));
                String text = (user.optString("first_name") + " " + user.optString("last_name") + " "
                        + user.optString("email")).toLowerCase(Locale.ROOT);
                if (!user.getString("id").equals(me.getString("id")) && (key.isEmpty() ? blocked : text.contains(key))) {
                    found.add(LibraryRoutes.person(user).put("blocked", blocked));
                }
            }
            return success("").put("detail", new JSONObject()
                    .put("user", StubBackend.page(found, r.param("limit"), r.param("offset"))));
        }));

        backend.route("GET", "push-notification-list/", r -> signedIn(r, me -> {
            JSONObject settings = settings(store, me);
            JSONArray options = new JSONArray();
            for (String[] activity : ACTIVITIES) {
                options.put(new JSONObject().put("id", activity[0]).put("activity", activity[1])
                        .put("description", activity[2]).put("status", !contains(settings.getJSONArray("push_off"), activity[0])));
            }
            return success("").put("detail", new JSONObject().put("user", new JSONObject()
                    .put("push_notification", settings.getBoolean("push_notification"))
                    .put("push_notification_options", options)));
        }));

        // One activity (notification_id) or all of them (push_notification) switched to status.
        backend.route("POST", "push-notification-list/", r -> signedIn(r, me -> {
            JSONObject settings = settings(store, me);
            boolean on = "true".equalsIgnoreCase(r.param("status"));
            String id = r.param("notification_id");
            JSONArray off = new JSONArray();
            for (String[] activity : ACTIVITIES) {
                boolean wasOff = contains(settings.getJSONArray("push_off"), activity[0]);
                if (id == null ? !on : activity[0].equals(id) ? !on : wasOff) off.put(activity[0]);
            }
            if (id != null && Arrays.stream(ACTIVITIES).noneMatch(a -> a[0].equals(id))) return failed("No such notification");
            if (id == null) settings.put("push_notification", on);
            settings.put("push_off", off);
            return success(on ? "Notifications switched on" : "Notifications switched off");
        }));

        backend.route("GET", "country-codes/", r -> signedIn(r, me -> {
            JSONArray codes = new JSONArray();
            for (String[] country : EntryRoutes.COUNTRIES) codes.put("+" + country[1]);
            return success("").put("detail", new JSONObject().put("codes", codes));
        }));

        backend.route("POST", "get-country-code/", r -> signedIn(r, me -> {
            String code = r.param("code", "").replace("+", "").trim();
            for (String[] country : EntryRoutes.COUNTRIES) {
                if (country[0].equalsIgnoreCase(r.param("country", "")) || country[1].equals(code)) {
                    return success("").put("country", country[0]).put("country_code", country[1]);
                }
            }
            return failed("No such country");
        }));

        backend.route("POST", "change-password/{userId}/", r -> signedIn(r, me -> {
            if (!me.getString("id").equals(r.path("userId"))) return failed("Not allowed");
            if (!me.optString("password").equals(r.param("old_password"))) return failed("Your old password is incorrect.");
            String password = r.param("new_password", "");
            if (!password.equals(r.param("confirm_password"))) return failed("The two password fields didn't match.");
            if (!password.matches("^(?=.*[a-zA-Z])(?=.*[0-9]).{6,20}$")) {
                return failed("The password needs 6 to 20 characters with letters and digits.");
            }
            me.put("password", password);
            return success("Your password has been changed.");
        }));

        backend.route("DELETE", "delete/user/confirmation/{userId}/", r -> signedIn(r, me ->
                me.getString("id").equals(r.path("userId")) ? success("") : failed("Not allowed")));

        backend.route("DELETE", "delete/user/{userId}/", r -> signedIn(r, me -> {
            if (!me.getString("id").equals(r.path("userId"))) return failed("Not allowed");
            users.remove(me.getString("id"));
            store.tokens.values().removeIf(me.getString("id")::equals);
            return success("Your account has been deleted.");
        }));

        backend.route("GET", "faq-list/", r -> signedIn(r, me -> {
            JSONObject faq = new JSONObject();
            for (JSONObject category : store.table("help_categories").all()) {
                JSONArray answers = new JSONArray();
                for (JSONObject row : store.table("faqs").where("category_id", category.getString("id"))) {
                    answers.put(new JSONObject().put("question", row.optString("question")).put("answer", row.optString("answer")));
                }
                faq.put(category.optString("category"), answers);
            }
            return success("").put("detail", new JSONObject().put("faq", faq).put("select_options_list", categories(store)));
        }));

        backend.route("GET", "contact/", r -> signedIn(r, me -> {
            JSONObject detail = new JSONObject().put("select_options_list", categories(store));
            List<JSONObject> rows = store.table("contact").all();
            if (!rows.isEmpty()) {
                JSONObject row = rows.get(0);
                JSONObject address = new JSONObject(row.toString());
                for (String key : new String[]{"id", "support_email", "image"}) address.remove(key);
                detail.put("contact", new JSONObject().put("image", row.optString("image"))
                        .put("support_email", new JSONArray().put(new JSONObject().put("email", row.optString("support_email"))))
                        .put("address", new JSONArray().put(address)));
            }
            return success("").put("detail", detail);
        }));

        backend.route("POST", "submit-help-support-query/", r -> signedIn(r, me -> {
            if (store.table("help_categories").get(r.param("category_id")) == null) return failed("Please select a category");
            if (r.param("message", "").trim().isEmpty()) return failed("Please describe your query");
            store.table("help_queries").insert(new JSONObject().put("user_id", me.getString("id"))
                    .put("category_id", r.param("category_id")).put("message", r.param("message").trim()));
            return success("Your query has been submitted. We will get back to you soon.");
        }));

        backend.route("GET", "purchased-course-session-list/", r -> signedIn(r, me -> {
            String type = r.param("type", "");
            JSONArray list = new JSONArray();
            for (JSONObject bought : store.table("purchases").where("user_id", me.getString("id"))) {
                if (!type.equals(bought.optString("prod_type"))) continue;
                JSONObject item = type.equals("group_session") ? groupSession(store, bought.optString("prod_id"))
                        : store.table(type + "s").get(bought.optString("prod_id"));
                if (item == null) continue;
                item = new JSONObject(item.toString()).put("purchase_status", "true")
                        .put("refunded", bought.optBoolean("refunded")).put("purchased_on", bought.optString("purchased_on"));
                if (type.equals("course")) {
                    boolean full = !bought.has("modules");
                    JSONArray modules = item.getJSONArray("modules");
                    for (int i = 0; i < modules.length(); i++) {
                        JSONObject module = modules.getJSONObject(i);
                        module.put("is_purchased", full || contains(bought.getJSONArray("modules"), module.getString("id")))
                                .put("purchased_on", bought.optString("purchased_on"))
                                .put("refund_requested", bought.optBoolean("full_course_refund")
                                        || contains(bought.optJSONArray("refund_modules"), module.getString("id")));
                    }
                    item.put("full_course_bought", full);
                } else {
                    JSONArray days = item.getJSONArray("session_days");
                    for (int i = 0; i < days.length(); i++) {
                        days.getJSONObject(i).put("purchased_on", bought.optString("purchased_on"))
                                .put("refund_cancel_requested", contains(bought.optJSONArray("refund_days"), days.getJSONObject(i).getString("id")));
                    }
                    item.put("purchased_days", bought.optJSONArray("days") == null ? new JSONArray() : bought.getJSONArray("days"));
                }
                list.put(item);
            }
            return success("").put("detail", new JSONObject().put(type.equals("course") ? "course" : "session", list));
        }));

        backend.route("POST", "generate-refund-request/", r -> signedIn(r, me -> {
            String type = r.param("type", "");
            String id = r.param(type.equals("course") ? "course_id" : "session_id", "");
            JSONObject bought = CourseRoutes.purchase(store, type, id, me.getString("id"));
            if (bought == null) return failed("This purchase was not found");
            if (r.param("reason", "").isEmpty()) return failed("Please select a reason");
            JSONObject request = new JSONObject().put("user_id", me.getString("id")).put("type", type).put("prod_id", id)
                    .put("reason", r.param("reason")).put("reason_text", r.param("reason_text", ""))
                    .put("image", r.files.getOrDefault("image", ""));
            if (type.equals("course")) {
                if ("true".equals(r.param("full_course_bought"))) {
                    if (bought.has("modules") || bought.optBoolean("full_course_refund")) return failed("This course cannot be refunded");
                    bought.put("full_course_refund", true);
                } else {
                    List<String> modules = ids(r.param("module_ids", ""));
                    String error = mark(bought, "modules", "refund_modules", modules);
                    if (error != null) return failed(error);
                    request.put("module_ids", new JSONArray(modules));
                }
            } else {
                List<String> days = ids(r.param("session_cancel_ids", ""));
                days.addAll(ids(r.param("session_refund_ids", "")));
                String error = mark(bought, "days", "refund_days", days);
                if (error != null) return failed(error);
                request.put("cancel_ids", r.param("session_cancel_ids", "")).put("refund_ids", r.param("session_refund_ids", ""));
            }
            store.table("refund_requests").insert(request);
            return success("Your request has been submitted.");
        }));
    }

    /** Adds the ids to the purchase's list marked, if each was bought and not asked for before. */
    private static String mark(JSONObject bought, String boughtKey, String markedKey, List<String> ids) throws Exception {
        if (ids.isEmpty()) return "Please select at least one item";
        JSONArray marked = bought.optJSONArray(markedKey) == null ? new JSONArray() : bought.getJSONArray(markedKey);
        for (String id : ids) {
            if (!contains(bought.optJSONArray(boughtKey), id) || contains(marked, id)) return "Item " + id + " cannot be refunded";
        }
        for (String id : ids) marked.put(id);
        bought.put(markedKey, marked);
        return null;
    }

    /** The groups part's session row in the shape of a purchased session. */
    private static JSONObject groupSession(StubBackend.Store store, String id) throws Exception {
        JSONObject row = store.table("group_sessions").get(id);
        if (row == null) return null;
        JSONObject owner = store.table("users").get(row.optString("user_id"));
        JSONObject tier = store.table("price_tiers").get(row.optString("session_price"));
        JSONObject session = new JSONObject(row.toString())
                .put("currency_symbol", CourseRoutes.symbol(row.optString("currency")))
                .put("user", new JSONObject().put("id", row.optString("user_id"))
                        .put("first_name", owner == null ? "" : owner.optString("first_name"))
                        .put("last_name", owner == null ? "" : owner.optString("last_name")));
        session.put("session_price", tier == null ? JSONObject.NULL : new JSONObject().put("id", tier.getString("id"))
                .put("tier", tier.optString("tier")).put("inr_price", tier.optString("price")).put("usd_price", tier.optString("price")));
        return session;
    }

    /** The user's settings row, made with the defaults on first use. */
    private static JSONObject settings(StubBackend.Store store, JSONObject user) throws Exception {
        JSONObject row = store.table("settings").get(user.getString("id"));
        return row != null ? row : store.table("settings").insert(new JSONObject().put("id", user.getString("id"))
                .put("post", "2").put("chat", "2").put("tagged", "2").put("profile", "2")
                .put("push_notification", true).put("push_off", new JSONArray()));
    }

    private static JSONArray categories(StubBackend.Store store) throws Exception {
        JSONArray options = new JSONArray();
        for (JSONObject category : store.table("help_categories").all()) {
            options.put(new JSONObject().put("id", category.getString("id")).put("category", category.optString("category")));
        }
        return options;
    }

    private static boolean blockedBy(JSONObject user, String blockerId) {
        return contains(user.optJSONArray("blocked_by_user"), blockerId);
    }
}
