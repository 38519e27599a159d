package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.torsaria.stubs.backend.StubBackend.contains;
import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.ids;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's courses part: the course and session lists,
 * details, creation, editing, activation and deletion, modules, the choices of the create screens,
 * the session prices, the classroom search, wishlist and archive, sharing and the buyers.
 *
 * Tables: "courses" and "sessions", rows kept in the shape the app reads (a "user" object,
 * course_images or session_images, modules, ngos_list, price or session_price, session_days...);
 * "modules" (module_name, module_price, price, currency, module_video, user_id); the common part's
 * "price_tiers" (tier, price), whose ids are the course, module and session prices; "wishlist"
 * (user_id, type, item_id, list "wishlist" or "archive"); "purchases" (user_id, prod_type
 * "course" or "session", prod_id, modules [ids], days [ids]) as the payments part records them;
 * shares go into the feed part's "posts". NGOs are the users whose user_type is "ngo".
 */
final class CourseRoutes {

    static final List<String> DAYS = Arrays.asList("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
    /** Minutes:seconds, as the session screens read a price's durations ("45:00" is 45 minutes). */
    private static final List<String> DURATIONS = Arrays.asList("30:00", "60:00");

    private CourseRoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;
        StubBackend.Table courses = store.table("courses");
        StubBackend.Table sessions = store.table("sessions");

        backend.route("GET", "courses-list/", r -> signedIn(r, me -> success(new JSONObject().put("course",
                list(store, "course", r.param("_id", me.getString("id")), me, r)))));
        backend.route("GET", "session-list/", r -> signedIn(r, me -> success(new JSONObject().put("session",
                list(store, "session", r.param("_id", me.getString("id")), me, r)))));

        backend.route("GET", "course-detail/{id}/", r -> signedIn(r, me -> {
            JSONObject row = courses.get(r.path("id"));
            return row == null ? failed("Course not found")
                    : success(new JSONObject().put("course", viewed(store, "course", row, me.getString("id"))));
        }));
        backend.route("GET", "session-detail/{id}/", r -> signedIn(r, me -> {
            JSONObject row = sessions.get(r.path("id"));
            return row == null ? failed("Session not found")
                    : success(new JSONObject().put("session", viewed(store, "session", row, me.getString("id"))));
        }));

        backend.route("DELETE", "course-detail/{id}/", r -> signedIn(r, me -> delete(store, "course", r.path("id"), me)));
        backend.route("DELETE", "session-detail/{id}/", r -> signedIn(r, me -> delete(store, "session", r.path("id"), me)));

        backend.route("GET", "create-course/", r -> signedIn(r, me -> success(meta(store, me))));
        backend.route("GET", "create-session/", r -> signedIn(r, me -> success(meta(store, me)
                .put("session_type", new JSONArray(Arrays.asList("Individual", "Group")))
                .put("session_duration", new JSONArray(DURATIONS))
                .put("session_days", new JSONArray(DAYS))
                .put("time_zone", new JSONArray(Arrays.asList("Asia/Kolkata", "UTC"))))));

        backend.route("GET", "session-price-list/", r -> signedIn(r, me -> {
            JSONArray prices = new JSONArray();
            for (JSONObject tier : store.table("price_tiers").all()) {
                prices.put(sessionPrice(tier));
            }
            return success(new JSONObject().put("session_price", prices));
        }));

        backend.route("POST", "create-module/", r -> signedIn(r, me -> {
            JSONObject module = store.table("modules").insert(new JSONObject().put("user_id", me.getString("id")));
            String error = setModule(store, module, r);
            if (error != null) {
                store.table("modules").remove(module.getString("id"));
                return failed(error);
            }
            return success(new JSONObject().put("module", module)).put("message", "Module saved");
        }));
        backend.route("PUT", "update-module/{id}/", r -> signedIn(r, me -> {
            JSONObject module = store.table("modules").get(r.path("id"));
            if (module == null || !module.getString("user_id").equals(me.getString("id"))) return failed("Module not found");
            String error = setModule(store, module, r);
            return error != null ? failed(error) : success(new JSONObject().put("module", module)).put("message", "Module updated");
        }));

        backend.route("POST", "create-course/", r -> signedIn(r, me -> {
            JSONObject row = new JSONObject().put("user", owner(me)).put("profile_type", me.optString("user_type"))
                    .put("email", me.optString("email")).put("added_on", today()).put("state", "approved")
                    .put("status", true).put("activate", true).put("deleted_by_user", false)
                    .put("course_images", new JSONArray()).put("course_videos", new JSONArray());
            String error = setCourse(store, row, r);
            if (error != null) return failed(error);
            courses.insert(row);
            return success(new JSONObject().put("course", row)).put("message", "Course created successfully");
        }));
        backend.route("POST", "create-session/", r -> signedIn(r, me -> {
            if (Boolean.parseBoolean(r.param("expire_session", "false"))) {
                return LiveRoutes.expire(store, r);
            }
            JSONObject row = new JSONObject().put("user", owner(me)).put("profile_type", me.optString("user_type"))
                    .put("added_on", today()).put("status", true).put("activate", true).put("deleted_by_user", false)
                    .put("session_images", new JSONArray()).put("session_videos", new JSONArray());
            String error = setSession(store, row, r);
            if (error != null) return failed(error);
            sessions.insert(row);
            return success(new JSONObject().put("session", row)).put("message", "Session created successfully");
        }));

        backend.route("PUT", "update-course/{id}/", r -> signedIn(r, me -> update(store, "course", r, me)));
        backend.route("PUT", "update-session/{id}/", r -> signedIn(r, me -> update(store, "session", r, me)));

        backend.route("GET", "search-classroom/{userId}/", r -> signedIn(r, me -> {
            String q = r.param("q", "").trim().toLowerCase(Locale.ROOT);
            boolean purchased = Boolean.parseBoolean(r.param("purchased", "false"));
            List<JSONObject> found = new ArrayList<>();
            for (String type : r.param("search_type", "course,session").split(",")) {
                if (!type.equals("course") && !type.equals("session")) continue;
                for (JSONObject row : store.table(type + "s").all()) {
                    boolean mine = purchased ? purchase(store, type, row.getString("id"), r.path("userId")) != null
                            : ownerId(row).equals(r.path("userId")) && !row.optBoolean("deleted_by_user");
                    String title = row.optString(type.equals("course") ? "course_name" : "session_title");
                    if (!mine || !title.toLowerCase(Locale.ROOT).contains(q)) continue;
                    JSONArray images = row.getJSONArray(type + "_images");
                    found.add(new JSONObject().put("id", row.getString("id")).put("title", title)
                            .put("typ", type).put("result_type", type).put("detail_uri", "")
                            .put("pic_url", images.length() > 0 ? images.getJSONObject(0).optString(type + "_image_url") : ""));
                }
            }
            return new JSONObject().put("statusType", "success")
                    .put("result", StubBackend.page(found, r.param("limit"), r.param("offset")));
        }));

        backend.route("POST", "archive-wishlist-course-session/", r -> signedIn(r, me -> {
            String type = r.param("type", "");
            String itemId = r.param(type + "_id");
            String action = r.param("q", "");
            if (store.table(type + "s").get(itemId) == null) return failed("Not found");
            String list = action.contains("wishlist") ? "wishlist" : "archive";
            JSONObject entry = listed(store, list, type, itemId, me.getString("id"));
            if (action.startsWith("add") || action.equals("archive")) {
                if (entry == null) store.table("wishlist").insert(new JSONObject().put("user_id", me.getString("id"))
                        .put("type", type).put("item_id", itemId).put("list", list));
            } else if (entry != null) {
                store.table("wishlist").remove(entry.getString("id"));
            }
            return success("Updated");
        }));

        backend.route("GET", "buyer-list/{id}/", r -> signedIn(r, me -> {
            String q = r.param("q", "").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> buyers = new ArrayList<>();
            for (JSONObject bought : store.table("purchases").where("prod_id", r.path("id"))) {
                JSONObject user = store.table("users").get(bought.optString("user_id"));
                String name = user == null ? "" : user.optString("first_name") + " " + user.optString("last_name");
                if (!bought.optString("prod_type").equals(r.param("type")) || user == null
                        || !name.toLowerCase(Locale.ROOT).contains(q)) continue;
                buyers.add(new JSONObject().put("id", user.getString("id")).put("first_name", user.optString("first_name"))
                        .put("last_name", user.optString("last_name")).put("profile_type", user.optString("user_type"))
                        .put("profile_picture_url", user.optString("profile_picture_url"))
                        .put("profile_status", user.optString("profile_status")));
            }
            return success(new JSONObject().put("users", StubBackend.page(buyers, r.param("limit"), r.param("offset"))));
        }));

        backend.route("POST", "share-course-session/{id}/", r -> signedIn(r, me -> {
            String type = r.param("share_type", "");
            JSONObject row = store.table(type + "s").get(r.path("id"));
            if (row == null || !row.optBoolean("status")) return failed("This " + type + " is not available");
            String now = now();
            store.table("posts").insert(new JSONObject().put("user_id", me.getString("id"))
                    .put("status_text", r.param("shared_by_text", "")).put("post_visibility", r.param("share_visibility", "2"))
                    .put("tagged_ids", r.param("tagged_ids", "")).put("share_in_group", r.param("share_in_groups", ""))
                    .put("users_to_share_with", r.param("users_to_share_with", ""))
                    .put("share_type", type).put("shared_id", row.getString("id")).put("is_scrapbook", false)
                    .put("images", new JSONArray()).put("videos", new JSONArray()).put("hidden_by", new JSONArray())
                    .put("created_at", now).put("updated_at", now));
            return success("Shared successfully");
        }));
    }

    /** The owner's courses or sessions that are not deleted, a page of them, as the viewer sees them. */
    private static JSONArray list(StubBackend.Store store, String type, String ownerId, JSONObject me,
                                  StubBackend.Request r) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.table(type + "s").all()) {
            if (ownerId(row).equals(ownerId) && !row.optBoolean("deleted_by_user")) rows.add(viewed(store, type, row, me.getString("id")));
        }
        return StubBackend.page(rows, r.param("limit"), r.param("offset"));
    }

    /** A copy of the row with what depends on the viewer: purchase, wishlist, archive, editable. */
    static JSONObject viewed(StubBackend.Store store, String type, JSONObject row, String userId) throws JSONException {
        JSONObject json = new JSONObject(row.toString());
        String id = row.getString("id");
        JSONObject bought = purchase(store, type, id, userId);
        json.put("purchase_status", String.valueOf(bought != null))
                .put("editable", String.valueOf(store.table("purchases").where("prod_id", id).stream()
                        .noneMatch(p -> type.equals(p.optString("prod_type")))))
                .put("added_to_wishlist", listed(store, "wishlist", type, id, userId) != null)
                .put("added_to_archive", listed(store, "archive", type, id, userId) != null);
        JSONArray bits = bought == null ? null : bought.optJSONArray(type.equals("course") ? "modules" : "days");
        if (type.equals("course")) {
            JSONArray modules = json.getJSONArray("modules");
            for (int i = 0; i < modules.length(); i++) {
                modules.getJSONObject(i).put("is_purchased", contains(bits, modules.getJSONObject(i).getString("id")));
            }
        } else {
            // A buyer may buy again when some of the session's days are not among those bought.
            JSONArray days = json.getJSONArray("session_days");
            boolean more = false;
            for (int i = 0; i < days.length(); i++) {
                more |= !contains(bits, days.getJSONObject(i).getString("id"));
            }
            json.put("purchased_days", bits == null ? new JSONArray() : bits).put("for_repurchase", bought != null && more);
            bookable(days, bits);
        }
        return json;
    }

    /**
     * Sets each day's refund_cancel_requested, which the session screens offer a day for purchase
     * by: true for a day that the viewer can still book, not among the ids bought and not past.
     */
    static void bookable(JSONArray days, JSONArray bought) throws JSONException {
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            day.put("refund_cancel_requested", !contains(bought, day.getString("id"))
                    && day.getString("day_date").compareTo(today()) >= 0);
        }
    }

    private static Object delete(StubBackend.Store store, String type, String id, JSONObject me) throws JSONException {
        JSONObject row = store.table(type + "s").get(id);
        if (row == null || !ownerId(row).equals(me.getString("id"))) return failed("Not found");
        if (store.table("purchases").where("prod_id", id).stream().anyMatch(p -> type.equals(p.optString("prod_type")))) {
            row.put("deleted_by_user", true);
        } else {
            store.table(type + "s").remove(id);
        }
        return success("Deleted successfully");
    }

    /** Activation ("status" alone), or an edit of the course or session with the create fields. */
    private static Object update(StubBackend.Store store, String type, StubBackend.Request r, JSONObject me) throws JSONException {
        JSONObject row = store.table(type + "s").get(r.path("id"));
        if (row == null || !ownerId(row).equals(me.getString("id"))) return failed("Not found");
        if (r.fields.size() == 1 && r.param("status") != null) {
            boolean active = Boolean.parseBoolean(r.param("status").toLowerCase(Locale.ROOT));
            row.put("status", active).put("activate", active);
            return success(active ? "Activated" : "Deactivated");
        }
        if (!viewed(store, type, row, me.getString("id")).getString("editable").equals("true")) {
            return failed("This " + type + " has been purchased and cannot be changed");
        }
        JSONObject edited = new JSONObject(row.toString());
        keepMedia(edited, type + "_images", r.param(type + "_images_id", ""));
        keepMedia(edited, type + "_videos", r.param(type + "_videos_id", ""));
        String error = type.equals("course") ? setCourse(store, edited, r) : setSession(store, edited, r);
        if (error != null) return failed(error);
        for (String key : iterable(edited)) row.put(key, edited.get(key));
        return success(new JSONObject().put(type, row)).put("message", "Updated successfully");
    }

    private static String setModule(StubBackend.Store store, JSONObject module, StubBackend.Request r) throws JSONException {
        JSONObject tier = store.table("price_tiers").get(r.param("price"));
        if (r.param("module_name", "").trim().isEmpty() || tier == null) return "Module name and price are required";
        module.put("module_name", r.param("module_name").trim()).put("module_price", tier.getString("id"))
                .put("price", tier).put("currency", r.param("currency", "INR"))
                .put("currency_symbol", symbol(r.param("currency", "INR")));
        if (!r.param("module_video", "").isEmpty()) module.put("module_video", r.param("module_video"));
        return null;
    }

    private static String setCourse(StubBackend.Store store, JSONObject row, StubBackend.Request r) throws JSONException {
        JSONObject tier = store.table("price_tiers").get(r.param("price"));
        if (r.param("course_name", "").trim().isEmpty() || tier == null) return "Course name and price are required";
        addMedia(store, row, "course_images", "course_image_url", r.param("course_images", ""));
        addMedia(store, row, "course_images", "course_image_url", r.param("course_images_new", ""));
        addMedia(store, row, "course_videos", "course_video_url", r.param("course_videos", ""));
        addMedia(store, row, "course_videos", "course_video_url", r.param("course_videos_new", ""));
        JSONArray modules = new JSONArray();
        for (String id : ids(r.param("modules", ""))) {
            JSONObject module = store.table("modules").get(id);
            if (module != null) modules.put(module);
        }
        row.put("course_name", r.param("course_name").trim()).put("course_type", r.param("course_type", "Regular"))
                .put("course_description", r.param("course_description", "")).put("language", r.param("language", ""))
                .put("modules", modules).put("price", tier).put("currency", r.param("currency", "INR"))
                .put("currency_symbol", symbol(r.param("currency", "INR")));
        return setNgos(store, row, r);
    }

    private static String setSession(StubBackend.Store store, JSONObject row, StubBackend.Request r) throws JSONException {
        JSONObject tier = store.table("price_tiers").get(r.param("session_price"));
        String start = r.param("start_date", ""), end = r.param("end_date", "");
        if (r.param("session_title", "").trim().isEmpty() || tier == null || start.isEmpty() || end.isEmpty()) {
            return "Session title, price and dates are required";
        }
        addMedia(store, row, "session_images", "session_image_url", r.param("session_images", ""));
        addMedia(store, row, "session_images", "session_image_url", r.param("session_images_new", ""));
        addMedia(store, row, "session_videos", "session_video_url", r.param("session_videos", ""));
        addMedia(store, row, "session_videos", "session_video_url", r.param("session_videos_new", ""));
        JSONArray days;
        try {
            days = sessionDays(store, start, end, Arrays.asList(r.param("session_days", "").replace(" ", "").split(",")));
        } catch (ParseException e) {
            return "Dates must be given as yyyy-MM-dd";
        }
        if (days.length() == 0) return "No session day falls between the dates";
        row.put("session_title", r.param("session_title").trim()).put("session_description", r.param("session_description", ""))
                .put("session_type", r.param("session_type", "")).put("session_duration", r.param("session_duration", ""))
                .put("language", r.param("language", "")).put("start_date", start).put("end_date", end)
                .put("from_date", start + "T" + r.param("from_date", "00:00") + ":00")
                .put("to_date", end + "T" + r.param("to_date", "00:00") + ":00")
                .put("session_days", days).put("session_price", sessionPrice(tier))
                .put("currency", r.param("currency", "INR")).put("currency_symbol", symbol(r.param("currency", "INR")));
        return setNgos(store, row, r);
    }

    /**
     * The days from start through end (yyyy-MM-dd, as text) whose names (of DAYS) are chosen, at
     * most 366, each with a new numeric id; the groups part's sessions have them too.
     */
    static JSONArray sessionDays(StubBackend.Store store, String start, String end, List<String> chosen)
            throws JSONException, ParseException {
        JSONArray days = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        day.setTime(format.parse(start));
        while (format.format(day.getTime()).compareTo(end) <= 0 && days.length() < 366) {
            String name = DAYS.get((day.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            if (chosen.contains(name)) {
                days.put(new JSONObject().put("id", Integer.parseInt(store.nextId())).put("name", name)
                        .put("day_date", format.format(day.getTime())).put("refund_cancel_requested", false));
            }
            day.add(Calendar.DATE, 1);
        }
        return days;
    }

    private static String setNgos(StubBackend.Store store, JSONObject row, StubBackend.Request r) throws JSONException {
        boolean forNgos = Boolean.parseBoolean(r.param("free_for_ngos", "False").toLowerCase(Locale.ROOT));
        JSONArray ngos = new JSONArray();
        for (String id : ids(r.param("ngos_list", ""))) {
            JSONObject ngo = store.table("users").get(id);
            if (ngo != null && "ngo".equals(ngo.optString("user_type"))) ngos.put(new JSONObject().put("id", id));
        }
        if (forNgos && ngos.length() == 0) return "Please select at least one NGO";
        row.put("free_for_ngos", forNgos).put("ngos_list", ngos);
        return null;
    }

    /** The choices of the create screens; a mentor or parent prices in their own country's currency. */
    private static JSONObject meta(StubBackend.Store store, JSONObject me) throws JSONException {
        JSONArray ngos = new JSONArray();
        for (JSONObject user : store.table("users").where("user_type", "ngo")) {
            ngos.put(new JSONObject().put("id", user.getString("id")).put("first_name", user.optString("first_name"))
                    .put("last_name", user.optString("last_name")).put("username", user.optString("email"))
                    .put("email", user.optString("email")).put("phone", user.optString("phone"))
                    .put("profile_type", "ngo"));
        }
        return new JSONObject().put("currency", new JSONArray(Arrays.asList("INR", "USD")))
                .put("is_indian", "India".equalsIgnoreCase(me.optString("country")))
                .put("ngos_list", ngos).put("languages", new JSONArray(Arrays.asList("English", "Hindi")));
    }

    private static JSONObject sessionPrice(JSONObject tier) throws JSONException {
        JSONArray durations = new JSONArray();
        for (int i = 0; i < DURATIONS.size(); i++) {
            durations.put(new JSONObject().put("id", String.valueOf(i + 1)).put("duration", DURATIONS.get(i))
                    .put("no_of_active_stream", 4));
        }
        return new JSONObject().put("id", tier.getString("id")).put("tier", tier.optString("tier"))
                .put("inr_price", tier.optString("price")).put("usd_price", tier.optString("price"))
                .put("duration", durations);
    }

    private static void addMedia(StubBackend.Store store, JSONObject row, String list, String key, String urls) throws JSONException {
        for (String url : ids(urls)) {
            row.getJSONArray(list).put(new JSONObject().put("id", store.nextId()).put(key, url));
        }
    }

    /** Keeps the media whose ids are listed (comma-separated); an edit sends the ones it keeps. */
    private static void keepMedia(JSONObject row, String list, String keep) throws JSONException {
        JSONArray kept = new JSONArray();
        JSONArray media = row.getJSONArray(list);
        for (int i = 0; i < media.length(); i++) {
            if (ids(keep).contains(media.getJSONObject(i).getString("id"))) kept.put(media.getJSONObject(i));
        }
        row.put(list, kept);
    }

    static JSONObject purchase(StubBackend.Store store, String type, String id, String userId) {
        for (JSONObject row : store.table("purchases").where("prod_id", id)) {
            if (type.equals(row.optString("prod_type")) && userId.equals(row.optString("user_id"))) return row;
        }
        return null;
    }

    static JSONObject listed(StubBackend.Store store, String list, String type, String id, String userId) {
        for (JSONObject row : store.table("wishlist").where("item_id", id)) {
            if (list.equals(row.optString("list")) && type.equals(row.optString("type"))
                    && userId.equals(row.optString("user_id"))) return row;
        }
        return null;
    }

    private static JSONObject owner(JSONObject me) throws JSONException {
        return new JSONObject().put("id", me.getString("id")).put("first_name", me.optString("first_name"))
                .put("last_name", me.optString("last_name")).put("username", me.optString("email"))
                .put("email", me.optString("email")).put("phone", me.optString("phone"));
    }

    private static String ownerId(JSONObject row) {
        JSONObject user = row.optJSONObject("user");
        return user == null ? "" : user.optString("id");
    }

    static String symbol(String currency) {
        return "INR".equalsIgnoreCase(currency) ? "&#8377;" : "$";
    }

    private static List<String> iterable(JSONObject json) {
        List<String> keys = new ArrayList<>();
        json.keys().forEachRemaining(keys::add);
        return keys;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime());
    }
}
