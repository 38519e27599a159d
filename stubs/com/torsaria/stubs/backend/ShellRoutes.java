package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static com.torsaria.stubs.backend.CommonRoutes.signedIn;
import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's shell part: notifications and their count, the
 * global search, the advertiser page, the app version check and logout.
 *
 * Tables: "notifications" (rows with "user_id", the receiver, and the fields the app lists),
 * "pages" (the row "advertise_with_us" holds "banner_title" and "content"), "app_versions" (a row
 * per device type with "min_version"); the search reads "users" and the rows of the courses
 * part's "courses" (course_name, course_images) and "sessions" (session_title, session_images)
 * and the groups part's "groups" (title, pic, owner, members). The socket.io endpoint (see
 * Sockets) reads these tables and the profile part's "follows".
 */
final class ShellRoutes {

    /** The advertise-with-us page that the backend starts with: banner_title, content (HTML). */
    static final String[] ADVERTISE_WITH_US = {"Reach learners",
            "<p>Show your courses, sessions or brand on the home feed of learners and mentors.</p>"
                    + "<p>Write to ads@example.org for prices and dates.</p>"};

    private ShellRoutes() {
    }

    static void seed(StubBackend.Store store) throws JSONException {
        store.table("pages").insert(new JSONObject().put("id", "advertise_with_us")
                .put("banner_title", ADVERTISE_WITH_US[0]).put("content", ADVERTISE_WITH_US[1]));
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;

        backend.route("GET", "notifications/", r -> signedIn(r, user -> {
            JSONArray page = StubBackend.page(store.table("notifications").where("user_id", user.get("id")),
                    r.param("limit"), r.param("offset"));
            return success().put("detail", new JSONObject().put("notification", page));
        }));

        backend.route("GET", "notification-count/", r -> signedIn(r, user ->
                success().put("detail", new JSONObject().put("notification_count", unseen(store, user.getString("id"))))));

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
            // group_list=true asks for the user's own groups only (owned or joined).
            boolean myGroups = Boolean.parseBoolean(r.param("group_list", "false"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : store.table("users").all()) {
                if (myGroups) break;
                String userType = row.optString("user_type");
                String name = (row.optString("first_name") + " " + row.optString("last_name")).trim();
                if ((type.isEmpty() || type.equalsIgnoreCase(userType)) && name.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(result(name, userType, row.optString("profile_picture_url"), userType, row.getString("id")));
                }
            }
            for (String kind : new String[]{"course", "session", "group"}) {
                if ((!type.isEmpty() && !type.equalsIgnoreCase(kind)) || (myGroups && !kind.equals("group"))) continue;
                for (JSONObject row : store.table(kind + "s").all()) {
                    String title = row.optString(kind.equals("group") ? "title" : kind.equals("course") ? "course_name" : "session_title");
                    JSONArray images = row.optJSONArray(kind + "_images");
                    String pic = kind.equals("group") ? row.optString("pic") : images != null && images.length() > 0
                            ? images.getJSONObject(0).optString(kind + "_image_url") : "";
                    boolean mine = user.getString("id").equals(row.optString("owner"))
                            || String.valueOf(row.optJSONArray("members")).contains("\"" + user.getString("id") + "\"");
                    if (title.toLowerCase(Locale.ROOT).contains(key) && !row.optBoolean("deleted_by_user") && (mine || !myGroups)) {
                        found.add(result(title, kind, pic, kind, row.getString("id")));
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

        Sockets sockets = new Sockets(store);
        // This endpoint turns every GET on this path into a websocket upgrade and ignores the
        // transport query parameter. A socket.io server also offers HTTP long-polling on the same
        // path, so a client that starts with polling gets no polling handshake here.
        backend.route("GET", "socket.io/", r -> sockets.open(r.param("user_id", "")));

        backend.route("GET", "logout/", r -> signedIn(r, user -> {
            store.tokens.remove(r.header("Authorization").substring("Token ".length()));
            return success().put("message", "Logged out");
        }));
    }

    /**
     * The socket.io endpoint that MainActivity joins (MyApplication.getSocket(): the websocket
     * transport, engine.io 3 and socket.io 1 packets: "0{...}" open, "40" connect, "2"/"3" ping
     * and pong, "42[event, data]" events). An app's get_notification_count, which MainActivity
     * sends every 3 s, is answered with notification_message and, for each post added since the
     * connection's last ask, new_post_message. An app's post_message (a like, comment, share or
     * comment deletion on a post or media) goes on to every connection as post_message or
     * media_message with the counters of that post or media. A connection whose user the data
     * doesn't hold (any more) is told nothing.
     */
    private static final class Sockets {
        private final StubBackend.Store store;
        /** The open connections, each with the ids of the posts it has been told of. */
        private final Map<WebSocket, Set<String>> open = new ConcurrentHashMap<>();
        /** The user of each open connection. */
        private final Map<WebSocket, String> users = new ConcurrentHashMap<>();

        Sockets(StubBackend.Store store) {
            this.store = store;
        }

        MockResponse open(String userId) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    Set<String> told = new HashSet<>();
                    synchronized (store) {
                        for (JSONObject post : store.table("posts").all()) told.add(post.optString("id"));
                    }
                    open.put(socket, told);
                    users.put(socket, userId);
                    // The stub only answers the client's pings and never closes a connection that
                    // stops pinging. An engine.io 3 server drops a client that sends no ping
                    // within pingInterval plus pingTimeout.
                    socket.send("0{\"sid\":\"" + UUID.randomUUID() + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
                    socket.send("40");
                }

                @Override
                public void onMessage(WebSocket socket, String text) {
                    if (text.equals("2")) {
                        socket.send("3");
                    } else if (text.startsWith("42")) {
                        try {
                            synchronized (store) {
                                // Only a "42" packet on the default namespace with no
                                // acknowledgement id is parsed here. A socket.io server also takes
                                // a namespace ("42/name,[...]") or an ack id ("421[...]"). This
                                // stub fails to parse those as a JSON array and answers with a
                                // "44" error packet.
                                event(socket, userId, new JSONArray(text.substring(2)));
                            }
                        } catch (Exception e) {
                            socket.send("44" + JSONObject.quote(String.valueOf(e)));
                        }
                    }
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    open.remove(socket);
                    users.remove(socket);
                    socket.close(1000, null);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    open.remove(socket);
                    users.remove(socket);
                }
            });
        }

        private void event(WebSocket socket, String userId, JSONArray event) throws Exception {
            if (store.table("users").get(userId) == null) {
                return; // a user the data doesn't hold (any more) is told nothing
            }
            if (event.getString(0).equals("get_notification_count")) {
                // notification_count, request_count, followers_count, following_count, profile_id, user_id
                StubBackend.Table follows = store.table("follows");
                String counts = unseen(store, userId) + "," + ProfileRoutes.count(follows, "following", userId, "requested")
                        + "," + ProfileRoutes.count(follows, "following", userId, "accepted")
                        + "," + ProfileRoutes.count(follows, "follower", userId, "accepted")
                        + "," + userId + "," + userId;
                send(socket, "notification_message", counts);
                for (JSONObject post : store.table("posts").all()) {
                    if (!open.getOrDefault(socket, new HashSet<>()).add(post.getString("id"))) continue;
                    // The author, then what the post went to: scrapbook, group_post and the groups, or post.
                    String groups = post.optString("share_in_group").replace(" ", "");
                    send(socket, "new_post_message", post.optString("user_id") + (post.optBoolean("is_scrapbook") ? ",scrapbook"
                            : groups.isEmpty() ? ",post" : ",group_post," + groups));
                }
            } else if (event.getString(0).equals("post_message")) {
                JSONObject activity = new JSONObject(event.getString(1));
                boolean media = activity.optBoolean("manipulate_media");
                String action = activity.optString("activity").replace("media_", "post_");
                String id = activity.optString("post_id");
                String commentId = activity.optString("comment", activity.optString("comment_id"));
                if (action.equals("post_comment")) {
                    JSONObject comment = store.table(media ? "media_comments" : "comments").get(commentId);
                    id = comment == null ? "" : comment.optString(media ? "media_id" : "post_id");
                }
                if (id.isEmpty() || !Arrays.asList("post_like", "post_share", "post_comment", "comment_delete").contains(action)) return;
                // user_id, likes_count, comment_count, share_count, [comment_id of a post,] post or media id
                String key = media ? "media_id" : "post_id";
                String data = userId + "," + store.table(media ? "media_likes" : "post_likes").where(key, id).size()
                        + "," + store.table(media ? "media_comments" : "comments").where(key, id).size()
                        + "," + store.table("posts").where(media ? "shared_media_id" : "shared_post_id", id).size()
                        + (!media && action.contains("comment") ? "," + commentId : "") + "," + id;
                for (Map.Entry<WebSocket, String> other : users.entrySet()) {
                    if (store.table("users").get(other.getValue()) == null) continue; // told nothing, as above
                    send(other.getKey(), media ? "media_message" : "post_message", new JSONObject().put("action", action).put("data", data));
                }
            }
        }

        private static void send(WebSocket socket, String event, Object data) throws Exception {
            socket.send("42" + new JSONArray().put(event).put(new JSONObject().put("data", data)));
        }
    }

    /** How many of the user's notifications are not seen yet. */
    private static int unseen(StubBackend.Store store, String userId) {
        int unseen = 0;
        for (JSONObject row : store.table("notifications").where("user_id", userId)) {
            if (!row.optBoolean("is_seen")) unseen++;
        }
        return unseen;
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
}
