package com.torsaria.stubs.backend;

import com.opentok.android.Session;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's live part: the video session and token of a live
 * class, its start and end times, ending it (expire) and disconnecting a connection from it, which
 * the backend asks of the video service (the OpenTok stand-in in this process).
 *
 * Table "live_rooms": a row per class, id "session:ID" or "group_session:ID", with the video
 * "session_id", "expired" once the owner ended it, and "start_time" and "end_time" as the app
 * reported them. A group session's times also go to its row of the groups part's
 * "group_sessions" (session_start, session_end): one that has ended can't be joined until it is
 * started again.
 */
final class LiveRoutes {

    private static final String API_KEY = "stand-in";

    private LiveRoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;

        backend.route("POST", "tokbox-session-create/{sessionId}/", r -> signedIn(r, me -> {
            boolean group = "true".equals(r.param("group_session"));
            JSONObject room = room(store, group ? "group_session" : "session", r.path("sessionId"));
            JSONObject groupSession = group ? store.table("group_sessions").get(r.path("sessionId")) : null;
            if (room.optBoolean("expired") || (groupSession != null && !groupSession.isNull("session_end"))) {
                return failed("This session has ended");
            }
            // The token is a made-up string and the session id is one made here, whereas tokens
            // from OpenTok's server SDK are signed and session ids come from OpenTok.
            return success(new JSONObject().put("api_key", API_KEY).put("session_id", room.getString("session_id"))
                    .put("token", "token-" + me.getString("id") + "-" + UUID.randomUUID()));
        }));

        backend.route("POST", "session-timing/", r -> signedIn(r, me -> {
            String sessionId = r.param("session_id");
            if (sessionId == null) return failed("session_id is required");
            JSONObject room = room(store, r.param("session_type", "session"), sessionId);
            JSONObject groupSession = "group_session".equals(r.param("session_type"))
                    ? store.table("group_sessions").get(sessionId) : null;
            for (String key : new String[]{"start", "end"}) {
                String time = r.param(key + "_time");
                if (time == null) continue;
                room.put(key + "_time", time);
                if (groupSession != null) {
                    groupSession.put("session_" + key, time);
                    // Started again (on another of its days): it can be joined until it ends.
                    if (key.equals("start")) groupSession.remove("session_end");
                }
            }
            return success(new JSONObject(room.toString()));
        }));

        backend.route("POST", "force-disconnect-tokbox/", r -> signedIn(r, me -> {
            String sessionId = r.param("session_id");
            if (store.table("live_rooms").where("session_id", sessionId).isEmpty()) return failed("No such session");
            if (!Session.forceDisconnect(sessionId, r.param("connection_id"))) return failed("No such connection");
            return success("Disconnected");
        }));
    }

    /**
     * Ends a (course) session's class: what create-session/ does when asked with
     * expire_session=true and session_id. The courses part's route of that path hands such
     * requests here.
     */
    static Object expire(StubBackend.Store store, StubBackend.Request r) throws Exception {
        return signedIn(r, me -> {
            String sessionId = r.param("session_id");
            if (sessionId == null) return failed("session_id is required");
            room(store, "session", sessionId).put("expired", true);
            return success(new JSONObject()).put("message", "Session expired");
        });
    }

    /** The class's row, made with a new video session id on first use. */
    private static JSONObject room(StubBackend.Store store, String type, String sessionId) throws JSONException {
        StubBackend.Table rooms = store.table("live_rooms");
        JSONObject room = rooms.get(type + ":" + sessionId);
        if (room == null) {
            room = rooms.insert(new JSONObject().put("id", type + ":" + sessionId)
                    .put("session_id", "room-" + UUID.randomUUID()).put("expired", false));
        }
        return room;
    }
}
