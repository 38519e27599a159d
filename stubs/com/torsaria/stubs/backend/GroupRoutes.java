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
import java.util.TimeZone;

import static com.torsaria.stubs.backend.StubBackend.contains;
import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.ids;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's groups part: my groups, creating, editing and
 * deleting a group, inviting and removing members, joining, leaving and answering invitations and
 * join requests, and the group's live session.
 *
 * Tables: "groups" (title, group_type, description, pic, owner (user id), members, invited and
 * requests [user ids], remaining_minutes for a closed group) and "group_sessions" (group, user_id,
 * session_title, session_type, session_duration "HH:mm:ss", session_price (a "price_tiers" id),
 * currency, session_start_time and session_end_time "HH:mm:ss" in GMT, session_start_date,
 * session_end_date, session_days [{id, name, day_date}], no_of_active_stream, and session_start /
 * session_end once the stream has started or ended). A viewer's purchase of a session is a row of
 * "purchases" with prod_type "group_session" and prod_id the session's id, as the payments part
 * records it. The start of a group's session notifies its members through the shell part's
 * "notifications".
 */
final class GroupRoutes {

    private static final List<String> GROUP_TYPES = Arrays.asList("Private", "Public", "Closed");
    private static final List<String> DURATIONS = Arrays.asList("30:00", "60:00");

    private GroupRoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;
        StubBackend.Table groups = store.table("groups");
        StubBackend.Table sessions = store.table("group_sessions");

        backend.route("GET", "group-list/", r -> signedIn(r, me -> {
            String id = me.getString("id");
            List<JSONObject> joined = new ArrayList<>(), created = new ArrayList<>(), invited = new ArrayList<>();
            for (JSONObject group : groups.all()) {
                if (group.getString("owner").equals(id)) created.add(groupJson(store, group, me));
                if (has(group, "members", id)) joined.add(groupJson(store, group, me));
                if (has(group, "invited", id)) invited.add(groupJson(store, group, me));
            }
            String limit = r.param("limit"), offset = r.param("offset");
            return success("", new JSONObject().put("status", "joined")
                    .put("joined_group", StubBackend.page(joined, limit, offset))
                    .put("created_group", StubBackend.page(created, limit, offset))
                    .put("group_request", StubBackend.page(invited, limit, offset)));
        }));

        backend.route("GET", "create-group/", r -> signedIn(r, me ->
                success("", new JSONObject().put("group_type", new JSONArray(GROUP_TYPES))
                        .put("user", users(store, null, me.getString("id"), r)))));

        backend.route("POST", "create-group/", r -> signedIn(r, me -> {
            if (r.param("title", "").trim().isEmpty()) return failed("Group title is required");
            JSONObject group = new JSONObject().put("owner", me.getString("id"))
                    .put("members", new JSONArray()).put("invited", new JSONArray()).put("requests", new JSONArray());
            set(store, group, r);
            groups.insert(group);
            return success("Group created successfully", new JSONObject().put("group", groupJson(store, group, me)));
        }));

        backend.route("GET", "group-detail/{groupId}/", r -> signedIn(r, me -> {
            JSONObject group = groups.get(r.path("groupId"));
            if (group == null) return failed("Group not found");
            return success("", new JSONObject().put("group", groupJson(store, group, me))
                    .put("status", status(group, me.getString("id")))
                    .put("request_count", String.valueOf(group.getJSONArray("requests").length())));
        }));

        backend.route("DELETE", "group-detail/{groupId}/", r -> signedIn(r, me -> {
            JSONObject group = owned(groups, r, me);
            if (group == null) return failed("Only the group owner can delete the group");
            groups.remove(group.getString("id"));
            for (JSONObject session : sessions.where("group", group.getString("id"))) {
                sessions.remove(session.getString("id"));
            }
            return success("Group deleted successfully", new JSONObject());
        }));

        backend.route("GET", "group-update/{groupId}/", r -> signedIn(r, me -> {
            JSONObject group = groups.get(r.path("groupId"));
            if (group == null) return failed("Group not found");
            return success("", new JSONObject().put("group_type", new JSONArray(GROUP_TYPES))
                    .put("user", users(store, group, group.getString("owner"), r)));
        }));

        backend.route("PUT", "group-update/{groupId}/", r -> signedIn(r, me -> {
            JSONObject group = owned(groups, r, me);
            if (group == null) return failed("Only the group owner can edit the group");
            set(store, group, r);
            for (String id : ids(r.param("removed_members", ""))) {
                remove(group, "members", id);
                remove(group, "invited", id);
            }
            return success("Group updated successfully", new JSONObject().put("group", groupJson(store, group, me)));
        }));

        backend.route("GET", "group-members/{groupId}/", r -> signedIn(r, me -> {
            JSONObject group = groups.get(r.path("groupId"));
            if (group == null) return failed("Group not found");
            String key = r.param("key", "").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            ids.add(group.getString("owner"));
            ids.addAll(list(group, "members"));
            for (String id : ids) {
                JSONObject user = store.table("users").get(id);
                if (user != null && name(user).contains(key)) {
                    found.add(FeedPostRoutes.userJson(user).put("status", status(group, id).equals("owner") ? "owner" : "joined_member"));
                }
            }
            return success("", new JSONObject().put("users", StubBackend.page(found, r.param("limit"), r.param("offset"))));
        }));

        backend.route("GET", "group-requests/{groupId}/", r -> signedIn(r, me -> {
            JSONObject group = owned(groups, r, me);
            if (group == null) return failed("Only the group owner can see the requests");
            JSONArray users = new JSONArray();
            for (String id : list(group, "requests")) {
                JSONObject user = store.table("users").get(id);
                if (user != null) users.put(FeedPostRoutes.userJson(user));
            }
            return success("", new JSONObject().put("user", users));
        }));

        backend.route("POST", "join-accept-group/{groupId}/", r -> signedIn(r, me -> {
            JSONObject group = groups.get(r.path("groupId"));
            if (group == null) return failed("Group not found");
            String id = me.getString("id");
            String member = r.param("member", "");
            boolean owner = group.getString("owner").equals(id);
            String message;
            switch (r.param("requestType", "")) {
                case "join":
                    if (!status(group, id).isEmpty()) return failed("You are already in this group");
                    group.getJSONArray("requests").put(id);
                    message = "Your request to join has been sent";
                    break;
                case "accept":
                    if (!remove(group, "invited", id)) return failed("You have no invitation to this group");
                    group.getJSONArray("members").put(id);
                    message = "You have joined the group";
                    break;
                case "reject":
                    if (!remove(group, "invited", id)) return failed("You have no invitation to this group");
                    message = "Invitation rejected";
                    break;
                case "remove":
                    if (!remove(group, "members", id)) return failed("You are not a member of this group");
                    message = "You have left the group";
                    break;
                case "owner_accept":
                    if (!owner || !remove(group, "requests", member)) return failed("No such request");
                    group.getJSONArray("members").put(member);
                    message = "Request accepted";
                    break;
                case "owner_reject":
                    if (!owner || !remove(group, "requests", member)) return failed("No such request");
                    message = "Request rejected";
                    break;
                default:
                    return failed("Unknown request type");
            }
            return success(message, new JSONObject().put("group", group.getString("id")));
        }));

        backend.route("GET", "group-session-create/", r -> signedIn(r, me -> {
            String sessionId = r.param("session_id");
            if (sessionId != null) {
                JSONObject session = sessions.get(sessionId);
                if (session == null) return failed("Session not found");
                return success("", new JSONObject())
                        .put("session_start", session.has("session_start") ? session.get("session_start") : JSONObject.NULL)
                        .put("session_end", session.has("session_end") ? session.get("session_end") : JSONObject.NULL);
            }
            return success("", new JSONObject().put("currency", new JSONArray(Arrays.asList("INR", "USD")))
                    .put("is_indian", "India".equalsIgnoreCase(me.optString("country")))
                    .put("session_type", new JSONArray(Arrays.asList("Audio", "Video")))
                    .put("session_duration", new JSONArray(DURATIONS)).put("session_days", new JSONArray(CourseRoutes.DAYS))
                    .put("time_zone", new JSONArray().put("UTC")).put("ngos_list", new JSONArray()));
        }));

        backend.route("POST", "group-session-create/", r -> signedIn(r, me -> {
            if (Boolean.parseBoolean(r.param("expire_session", "false"))) {
                JSONObject session = sessions.get(r.param("session_id"));
                if (session == null) return failed("Session not found");
                session.put("session_end", now());
                return success("Session ended", new JSONObject());
            }
            JSONObject group = groups.get(r.param("group"));
            if (group == null || !group.getString("owner").equals(me.getString("id"))) {
                return failed("Only the group owner can create a session");
            }
            if (!sessions.where("group", group.getString("id")).isEmpty()) return failed("This group already has a session");
            JSONObject session = new JSONObject().put("group", group.getString("id")).put("user_id", me.getString("id"))
                    .put("added_on", CourseRoutes.today());
            String error = setSession(store, session, r);
            if (error != null) return failed(error);
            sessions.insert(session);
            return success("Session created successfully", new JSONObject().put("session", session.getString("id")));
        }));

        backend.route("PUT", "group-session-create/", r -> signedIn(r, me -> {
            JSONObject session = sessions.get(r.param("session_id"));
            if (session == null || !session.getString("user_id").equals(me.getString("id"))) {
                return failed("Only the group owner can edit the session");
            }
            String error = setSession(store, session, r);
            if (error != null) return failed(error);
            return success("Session updated successfully", new JSONObject().put("session", session.getString("id")));
        }));

        // The owner has started the group's live session: each member gets a notification (the
        // shell part's table) that opens the group.
        backend.route("POST", "create-notification/", r -> signedIn(r, me -> {
            JSONObject group = groups.get(r.param("group_id"));
            if (group == null || !group.getString("owner").equals(me.getString("id"))) return failed("Group not found");
            for (String member : list(group, "members")) {
                store.table("notifications").insert(new JSONObject().put("user_id", member)
                        .put("title", me.optString("first_name") + " " + me.optString("last_name"))
                        .put("message", "started a live session in " + group.optString("title"))
                        .put("typ", me.optString("user_type")).put("pic", me.optString("profile_picture_url"))
                        .put("redirection_type", "Group").put("redirection_id", group.getString("id"))
                        .put("is_seen", false).put("created_at", StubBackend.now()));
            }
            return success("Notification sent", new JSONObject());
        }));

        backend.route("DELETE", "group-session-create/", r -> signedIn(r, me -> {
            JSONObject session = sessions.get(r.param("session_id"));
            if (session == null || !session.getString("user_id").equals(me.getString("id"))) {
                return failed("Only the group owner can delete the session");
            }
            sessions.remove(session.getString("id"));
            return success("Session deleted successfully", new JSONObject());
        }));
    }

    /** Title, type, description and picture from the request when given; new invitations. */
    private static void set(StubBackend.Store store, JSONObject group, StubBackend.Request r) throws JSONException {
        for (String[] field : new String[][]{{"title", "title"}, {"group_type", "group_type"},
                {"description", "description"}, {"pic_url", "pic"}}) {
            String value = r.param(field[0]);
            if (value != null) group.put(field[1], value.trim());
        }
        for (String id : ids(r.param("invited_members", ""))) {
            if (store.table("users").get(id) != null && status(group, id).isEmpty()) group.getJSONArray("invited").put(id);
        }
    }

    /** The session's fields from a create or edit request; null, or what is wrong. */
    private static String setSession(StubBackend.Store store, JSONObject session, StubBackend.Request r) throws JSONException {
        String start = r.param("session_start_date", ""), end = r.param("session_end_date", "");
        if (r.param("session_title", "").trim().isEmpty()) return "Session title is required";
        if (store.table("price_tiers").get(r.param("session_price")) == null) return "Please select a price";
        JSONArray days;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            days = CourseRoutes.sessionDays(store, start, format.format(format.parse(end)), ids(r.param("session_days", "")));
        } catch (ParseException e) {
            return "Please select the start and end dates";
        }
        if (days.length() == 0) return "No session day falls between the dates";
        int minutes = Integer.parseInt(r.param("session_duration", "0").trim());
        session.put("session_title", r.param("session_title").trim()).put("session_type", r.param("session_type", ""))
                .put("session_duration", String.format(Locale.US, "%02d:%02d:00", minutes / 60, minutes % 60))
                .put("session_price", r.param("session_price")).put("currency", r.param("currency", "INR"))
                .put("session_start_time", r.param("session_start_time", "00:00") + ":00")
                .put("session_end_time", r.param("session_end_time", "00:00") + ":00")
                .put("session_start_date", start).put("session_end_date", end).put("session_days", days)
                .put("no_of_active_stream", Integer.parseInt(r.param("no_of_active_stream", "4").trim()));
        return null;
    }

    /** A group as the app reads it, its session seen by viewer. */
    private static JSONObject groupJson(StubBackend.Store store, JSONObject group, JSONObject viewer) throws JSONException {
        JSONObject json = new JSONObject().put("id", group.getString("id")).put("title", group.optString("title"))
                .put("group_type", group.optString("group_type")).put("description", group.optString("description"))
                .put("pic", group.optString("pic")).put("logo_pic", group.optString("logo_pic"))
                .put("remaining_minutes_for_session", group.optInt("remaining_minutes"))
                .put("owner", userJson(store, group.getString("owner")))
                .put("members", usersJson(store, list(group, "members")))
                .put("invited_members", usersJson(store, list(group, "invited")));
        JSONArray durations = new JSONArray(), streams = new JSONArray();
        for (int i = 0; i < DURATIONS.size(); i++) {
            durations.put(new JSONObject().put("id", String.valueOf(i + 1)).put("duration", DURATIONS.get(i)));
            streams.put(new JSONObject().put("id", String.valueOf(i + 1)).put("count", String.valueOf(2 * (i + 1))));
        }
        json.put("duration", durations).put("no_of_active_stream", streams);
        List<JSONObject> sessions = store.table("group_sessions").where("group", group.getString("id"));
        json.put("has_session", !sessions.isEmpty());
        if (!sessions.isEmpty()) {
            json.put("group_session", sessionJson(store, sessions.get(0), viewer));
        }
        return json;
    }

    private static JSONObject sessionJson(StubBackend.Store store, JSONObject session, JSONObject viewer) throws JSONException {
        JSONObject tier = store.table("price_tiers").get(session.getString("session_price"));
        JSONObject purchase = CourseRoutes.purchase(store, "group_session", session.getString("id"), viewer.getString("id"));
        // The days bought, all of them when the purchase names none.
        JSONArray purchased = new JSONArray();
        JSONArray days = session.getJSONArray("session_days");
        JSONArray bought = purchase == null ? null : purchase.optJSONArray("days");
        for (int i = 0; purchase != null && i < days.length(); i++) {
            String id = days.getJSONObject(i).getString("id");
            if (bought == null || bought.length() == 0 || contains(bought, id)) purchased.put(Integer.parseInt(id));
        }
        JSONObject owner = store.table("users").get(session.getString("user_id"));
        String currency = session.getString("currency");
        JSONObject json = new JSONObject(session.toString());
        CourseRoutes.bookable(json.getJSONArray("session_days"), purchased);
        return json.put("user", userJson(store, session.getString("user_id")))
                .put("profile_type", owner == null ? "" : owner.optString("user_type"))
                .put("session_price", new JSONObject().put("id", tier == null ? "" : tier.getString("id"))
                        .put("tier", tier == null ? "" : tier.optString("tier"))
                        .put("inr_price", tier == null ? "0" : tier.optString("price"))
                        .put("usd_price", tier == null ? "0" : tier.optString("price")).put("duration", new JSONArray()))
                .put("currency_symbol", CourseRoutes.symbol(currency))
                .put("time_zone", "UTC").put("status", true).put("activate", true)
                .put("editable", purchase == null && session.getString("user_id").equals(viewer.getString("id")))
                .put("is_purchased", purchase != null).put("purchased_days", purchased);
    }

    /** Users other than exceptId whose name holds the request's key, each with its group_status. */
    private static JSONArray users(StubBackend.Store store, JSONObject group, String exceptId, StubBackend.Request r)
            throws JSONException {
        String key = r.param("key", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject user : store.table("users").all()) {
            if (user.getString("id").equals(exceptId) || !name(user).contains(key)) continue;
            String status = group == null ? "" : status(group, user.getString("id"));
            found.add(FeedPostRoutes.userJson(user).put("group_status", status.isEmpty() ? "" : status + "_member"));
        }
        return StubBackend.page(found, r.param("limit"), r.param("offset"));
    }

    /** "owner", "joined", "invited", "requested" or "" for a user who is none of them. */
    private static String status(JSONObject group, String userId) throws JSONException {
        if (group.optString("owner").equals(userId)) return "owner";
        if (has(group, "members", userId)) return "joined";
        if (has(group, "invited", userId)) return "invited";
        return has(group, "requests", userId) ? "requested" : "";
    }

    private static JSONObject owned(StubBackend.Table groups, StubBackend.Request r, JSONObject me) throws JSONException {
        JSONObject group = groups.get(r.path("groupId"));
        return group != null && group.getString("owner").equals(me.getString("id")) ? group : null;
    }

    private static JSONObject userJson(StubBackend.Store store, String id) throws JSONException {
        JSONObject user = store.table("users").get(id);
        return user == null ? new JSONObject().put("id", id) : FeedPostRoutes.userJson(user);
    }

    private static JSONArray usersJson(StubBackend.Store store, List<String> ids) throws JSONException {
        JSONArray users = new JSONArray();
        for (String id : ids) users.put(userJson(store, id));
        return users;
    }

    private static String name(JSONObject user) {
        return (user.optString("first_name") + " " + user.optString("last_name")).toLowerCase(Locale.ROOT);
    }

    private static List<String> list(JSONObject group, String key) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONArray array = group.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) ids.add(array.getString(i));
        return ids;
    }

    private static boolean has(JSONObject group, String key, String id) throws JSONException {
        return list(group, key).contains(id);
    }

    /** Takes the id out of the group's list; false when it was not there. */
    private static boolean remove(JSONObject group, String key, String id) throws JSONException {
        List<String> ids = list(group, key);
        boolean removed = ids.remove(id);
        group.put(key, new JSONArray(ids));
        return removed;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(Calendar.getInstance().getTime());
    }
}
