package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's profile part: profiles, follows and their lists,
 * the suggestions of people, courses and sessions (home feed and profile), the gallery, the
 * classroom thumbnails, hobbies, blocking and the contact sync.
 *
 * Tables: "users" (the profile fields are kept on the user row), "follows" (follower, following,
 * status "accepted" or "requested"), "gallery" (user, list_type "images" or "videos", t "upload",
 * "tagged", "liked" or "scrapbook", image_url or video_url), "hobbies" (title),
 * "synced_contacts" (owner, name, profile_pic, email, phone, invited), and the courses part's
 * "courses" and "sessions", whose rows are kept in the shape the app reads (a "user" object, and
 * course_images or session_images), and its "purchases" (prod_type, prod_id), the buyers.
 */
final class ProfileRoutes {

    /** Profile fields counted for the completion score. */
    private static final List<String> SCORED = Arrays.asList("first_name", "last_name", "email",
            "phone", "dob", "about_me", "profile_picture_url", "hobbies");

    /** The hobbies that the backend starts with, whose ids are 1, 2, ... in this order. */
    static final String[] HOBBIES = {"Chess", "Music", "Painting", "Reading", "Swimming"};

    private ProfileRoutes() {
    }

    static void seed(StubBackend.Store store) throws JSONException {
        for (int i = 0; i < HOBBIES.length; i++) {
            store.table("hobbies").insert(new JSONObject().put("id", String.valueOf(i + 1)).put("title", HOBBIES[i]));
        }
    }

    static void register(StubBackend backend) {
        StubBackend.Table users = backend.store.table("users");
        StubBackend.Table follows = backend.store.table("follows");

        backend.route("GET", "retrieve-profile/{userId}/", r -> signedIn(r, me -> {
            JSONObject user = users.get(r.path("userId"));
            if (user == null) return failed("No such user");
            String id = user.getString("id");
            boolean own = id.equals(me.getString("id"));
            boolean mentor = "mentor".equals(user.optString("user_type"));
            return success(new JSONObject().put("user", userDetail(backend, user, me))
                    .put("profile_type", user.optString("user_type"))
                    .put("score", String.valueOf(score(user)))
                    .put("permission", own || !isPrivate(user) || accepted(follows, me, id))
                    .put("own_classroom_perm", mentor)
                    .put("purchase_classroom_perm", own && !mentor));
        }));

        backend.route("PUT", "update-profile/{userId}/", r -> signedIn(r, me -> {
            if (!me.getString("id").equals(r.path("userId"))) return failed("Not allowed");
            // Settings sends the name whole as full_name and the dialling code as code. A parent's
            // or mentor's new phone waits, with an OTP, until verify-otp/ confirms it.
            boolean otp = false;
            for (Map.Entry<String, List<String>> field : r.fields.entrySet()) {
                String key = field.getKey();
                String value = field.getValue().get(0);
                if (key.equals("full_name")) {
                    String[] name = value.trim().split("\\s+", 2);
                    me.put("first_name", name[0]).put("last_name", name.length > 1 ? name[1] : "");
                } else if (key.equals("code")) {
                    me.put("country_code", value);
                } else if (key.equals("phone") && !"student".equals(me.optString("user_type"))) {
                    me.put("pending_phone", value).put("otp", EntryRoutes.newOtp());
                    otp = true;
                } else if (!Arrays.asList("id", "user", "password", "user_type").contains(key)) {
                    me.put(key, value);
                }
            }
            for (String file : r.files.values()) {
                me.put("profile_picture_url", "/media/" + file);
            }
            JSONObject detail = new JSONObject().put("user", userDetail(backend, me, me))
                    .put("score", String.valueOf(score(me)));
            return success(otp ? detail.put("email", me.optString("email")) : detail)
                    .put("message", otp ? "An OTP has been sent to your new mobile number." : "Profile updated");
        }));

        backend.route("GET", "hobbies-list/", r -> {
            JSONArray hobbies = new JSONArray();
            for (JSONObject hobby : backend.store.table("hobbies").all()) {
                hobbies.put(new JSONObject().put("id", hobby.getString("id"))
                        .put("title", hobby.getString("title")));
            }
            return success(new JSONObject().put("hobbies", hobbies));
        });

        backend.route("POST", "block-user/{userId}/", r -> signedIn(r, me -> {
            JSONObject user = users.get(r.path("userId"));
            if (user == null) return failed("No such user");
            JSONArray blockedBy = user.optJSONArray("blocked_by_user");
            JSONArray kept = new JSONArray();
            for (int i = 0; blockedBy != null && i < blockedBy.length(); i++) {
                if (!blockedBy.getString(i).equals(me.getString("id"))) kept.put(blockedBy.getString(i));
            }
            if ("block".equals(r.param("type"))) kept.put(me.getString("id"));
            user.put("blocked_by_user", kept);
            return success(new JSONObject()).put("message", "");
        }));

        backend.route("GET", "social-grid/{userId}/", r -> signedIn(r, me -> {
            JSONArray mutual = new JSONArray();
            JSONArray following = new JSONArray();
            for (JSONObject user : followed(backend, r.path("userId"))) {
                following.put(gridUser(user));
                if (accepted(follows, me, user.getString("id"))) mutual.put(gridUser(user));
            }
            return success(new JSONObject().put("mutual_grid", mutual).put("following_grid", following));
        }));

        backend.route("GET", "mygallery/{userId}/", r -> {
            JSONArray images = new JSONArray();
            JSONArray videos = new JSONArray();
            for (JSONObject media : backend.store.table("gallery").where("user", r.path("userId"))) {
                if (media.has("video_url")) videos.put(media.getString("video_url"));
                else images.put(media.optString("image_url"));
            }
            return success(new JSONObject().put("media",
                    new JSONObject().put("images", images).put("videos", videos)));
        });

        backend.route("GET", "gallery-media/{userId}/", r -> {
            List<JSONObject> media = new ArrayList<>();
            for (JSONObject row : backend.store.table("gallery").where("user", r.path("userId"))) {
                if (row.optString("list_type").equals(r.param("list_type"))
                        && row.optString("t").equals(r.param("t"))) {
                    media.add(row);
                }
            }
            return success(new JSONObject().put("media",
                    StubBackend.page(media, r.param("limit"), r.param("offset"))));
        });

        backend.route("DELETE", "delete-gallery-media/{userId}/", r -> signedIn(r, me -> {
            StubBackend.Table gallery = backend.store.table("gallery");
            for (String id : r.param("deleted_ids", "").split(",")) {
                JSONObject media = gallery.get(id.trim());
                if (media != null && media.optString("user").equals(me.getString("id"))) {
                    gallery.remove(id.trim());
                }
            }
            return success(new JSONObject()).put("message", "Deleted");
        }));

        backend.route("GET", "get-classroom-thumbnails/{userId}/", r -> success(new JSONObject()
                .put("course_thumbnails", images(owned(backend, "courses", r.path("userId")), "course"))
                .put("session_thumbnails", images(owned(backend, "sessions", r.path("userId")), "session"))));

        backend.route("GET", "get-classroom-list/", r -> success(new JSONObject().put("queryset",
                StubBackend.page(owned(backend, "session".equals(r.param("list_type")) ? "sessions" : "courses",
                        r.param("user_id")), r.param("limit"), r.param("offset")))));

        backend.route("GET", "profile-stats/{userId}/", r -> signedIn(r, me -> {
            String userId = r.path("userId");
            String type = r.param("type", "followers");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject follow : follows.all()) {
                String follower = follow.getString("follower");
                String following = follow.getString("following");
                boolean isAccepted = "accepted".equals(follow.getString("status"));
                String other = null;
                if (type.equals("followers") && isAccepted && following.equals(userId)) other = follower;
                if (type.equals("following") && isAccepted && follower.equals(userId)) other = following;
                if (type.equals("requests") && !isAccepted && following.equals(userId)) other = follower;
                if (type.equals("sent_requests") && !isAccepted && follower.equals(userId)) other = following;
                if (type.equals("mutual") && isAccepted && follower.equals(userId)
                        && accepted(follows, me, following)) other = following;
                if (other != null && users.get(other) != null) {
                    list.add(listUser(follows, users.get(other), me)
                            .put("request_type", type.equals("requests") ? "received_request" : ""));
                }
            }
            return success(new JSONObject()
                    .put("users", StubBackend.page(list, r.param("limit"), r.param("offset")))
                    .put("follower_count", count(follows, "following", userId, "accepted"))
                    .put("following_count", count(follows, "follower", userId, "accepted"))
                    .put("request_count", count(follows, "following", userId, "requested")));
        }));

        backend.route("GET", "search-follow-following/{userId}/", r -> signedIn(r, me -> {
            String key = "following".equals(r.param("type")) ? "follower" : "following";
            String otherKey = key.equals("follower") ? "following" : "follower";
            String q = r.param("q", "").toLowerCase();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject follow : follows.where(key, r.path("userId"))) {
                JSONObject user = users.get(follow.getString(otherKey));
                if (user != null && "accepted".equals(follow.getString("status"))
                        && fullName(user).toLowerCase().contains(q)) {
                    list.add(listUser(follows, user, me));
                }
            }
            return success(new JSONObject()
                    .put("users", StubBackend.page(list, r.param("limit"), r.param("offset"))));
        }));

        StubBackend.Handler follow = r -> signedIn(r, me -> {
            JSONObject user = users.get(r.path("userId"));
            if (user == null) return failed("No such user");
            String type = r.param("type", "");
            String myId = me.getString("id");
            String id = user.getString("id");
            if (type.equals("follow")) {
                removeFollow(follows, myId, id);
                follows.insert(new JSONObject().put("follower", myId).put("following", id)
                        .put("status", r.path.contains("public-follow") || !isPrivate(user)
                                ? "accepted" : "requested"));
            } else if (type.equals("remove")) {
                removeFollow(follows, id, myId);
            } else {
                removeFollow(follows, myId, id);
            }
            return success(new JSONObject()).put("message", "");
        });
        backend.route("GET", "public-follow-request/{userId}/", follow);
        backend.route("GET", "follow-request/{userId}/", follow);

        // People whom I neither follow nor asked to, those whom more of the people I follow follow
        // first; or others' active courses or sessions that I haven't bought, most bought first.
        backend.route("GET", "profile-course/", r -> signedIn(r, me -> {
            String type = r.param("suggestion_type", "friends");
            String myId = me.getString("id");
            List<JSONObject> found = new ArrayList<>();
            if (type.equals("course") || type.equals("session")) {
                boolean course = type.equals("course");
                for (JSONObject row : backend.store.table(type + "s").all()) {
                    JSONObject owner = row.optJSONObject("user");
                    String id = row.getString("id");
                    if (owner == null || owner.optString("id").equals(myId) || row.optBoolean("deleted_by_user")
                            || !row.optBoolean("status") || CourseRoutes.purchase(backend.store, type, id, myId) != null) {
                        continue;
                    }
                    JSONObject image = row.getJSONArray(type + "_images").optJSONObject(0);
                    found.add(new JSONObject().put("id", id).put("result_type", type).put("typ", type)
                            .put("title", row.optString(course ? "course_name" : "session_title"))
                            .put(course ? "pic" : "pic_url", image == null ? "" : image.optString(type + "_image_url"))
                            .put("detail_uri", "").put("user_id", owner.optString("id"))
                            .put("user_name", fullName(owner))
                            .put("buyer_count", backend.store.table("purchases").where("prod_id", id).stream()
                                    .filter(p -> type.equals(p.optString("prod_type"))).count())
                            .put(course ? "price" : "session_price", row.get(course ? "price" : "session_price"))
                            .put("currency", row.optString("currency")));
                }
                found.sort((a, b) -> b.optInt("buyer_count") - a.optInt("buyer_count"));
            } else {
                for (JSONObject user : users.all()) {
                    String id = user.getString("id");
                    if (id.equals(myId) || findFollow(follows, myId, id) != null) continue;
                    int mutual = 0;
                    for (JSONObject followed : followed(backend, id)) {
                        if (accepted(follows, me, followed.getString("id"))) mutual++;
                    }
                    found.add(gridUser(user).put("mutual_count", mutual)
                            .put("profile_status", user.optString("profile_status", "public")));
                }
                found.sort((a, b) -> b.optInt("mutual_count") - a.optInt("mutual_count"));
            }
            return success(new JSONObject()
                    .put("users", StubBackend.page(found, r.param("limit"), r.param("offset"))));
        }));

        backend.route("GET", "accept-reject-request/{userId}/", r -> signedIn(r, me -> {
            for (JSONObject row : follows.where("follower", r.path("userId"))) {
                if (row.getString("following").equals(me.getString("id"))
                        && "requested".equals(row.getString("status"))) {
                    if ("accept".equals(r.param("type"))) row.put("status", "accepted");
                    else follows.remove(row.getString("id"));
                }
            }
            return success(new JSONObject()).put("message", "");
        }));

        backend.route("POST", "user-sync/", r -> signedIn(r, me -> {
            JSONArray contacts = r.json == null ? null : r.json.optJSONArray("contacts");
            StubBackend.Table synced = backend.store.table("synced_contacts");
            for (int i = 0; contacts != null && i < contacts.length(); i++) {
                JSONObject contact = contacts.getJSONObject(i);
                synced.insert(new JSONObject().put("owner", me.getString("id"))
                        .put("name", contact.optString("name"))
                        .put("profile_pic", contact.optString("profile_pic"))
                        .put("email", contact.optString("email"))
                        .put("phone", contact.optString("phone")).put("invited", false));
            }
            return success(new JSONObject()).put("message", "");
        }));

        backend.route("GET", "user-sync/", r -> signedIn(r, me -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject contact : backend.store.table("synced_contacts").where("owner", me.getString("id"))) {
                JSONObject item = new JSONObject(contact.toString());
                for (JSONObject user : users.all()) {
                    if (matches(contact, user)) {
                        item.put("user", listUser(follows, user, me));
                        break;
                    }
                }
                list.add(item);
            }
            return success(new JSONObject()
                    .put("contacts", StubBackend.page(list, r.param("limit"), r.param("offset"))));
        }));

        backend.route("POST", "send-invite/", r -> signedIn(r, me -> {
            JSONObject invite = new JSONObject().put("email", r.param("email", ""))
                    .put("phone", r.param("phone", ""));
            for (JSONObject contact : backend.store.table("synced_contacts").where("owner", me.getString("id"))) {
                if (matches(invite, contact)) contact.put("invited", true);
            }
            return success(new JSONObject()).put("message", "Invitation sent");
        }));
    }

    private static String fullName(JSONObject user) {
        return user.optString("first_name") + " " + user.optString("last_name");
    }

    private static boolean isPrivate(JSONObject user) {
        return "private".equalsIgnoreCase(user.optString("profile_status"));
    }

    private static int score(JSONObject user) {
        int filled = 0;
        for (String key : SCORED) {
            if (!user.optString(key).trim().isEmpty()) filled++;
        }
        return filled * 100 / SCORED.size();
    }

    private static JSONObject findFollow(StubBackend.Table follows, String follower, String following) {
        for (JSONObject row : follows.where("follower", follower)) {
            if (row.optString("following").equals(following)) return row;
        }
        return null;
    }

    private static boolean accepted(StubBackend.Table follows, JSONObject me, String userId) {
        JSONObject row = findFollow(follows, me.optString("id"), userId);
        return row != null && "accepted".equals(row.optString("status"));
    }

    private static void removeFollow(StubBackend.Table follows, String follower, String following) {
        JSONObject row = findFollow(follows, follower, following);
        if (row != null) follows.remove(row.optString("id"));
    }

    /** How many follows with the status have the user on the given side (follower or following). */
    static int count(StubBackend.Table follows, String key, String userId, String status) {
        int count = 0;
        for (JSONObject row : follows.where(key, userId)) {
            if (status.equals(row.optString("status"))) count++;
        }
        return count;
    }

    private static List<JSONObject> followed(StubBackend backend, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : backend.store.table("follows").where("follower", userId)) {
            JSONObject user = backend.store.table("users").get(row.optString("following"));
            if (user != null && "accepted".equals(row.optString("status"))) list.add(user);
        }
        return list;
    }

    private static JSONObject gridUser(JSONObject user) throws JSONException {
        return new JSONObject().put("id", user.getString("id"))
                .put("first_name", user.optString("first_name"))
                .put("last_name", user.optString("last_name"))
                .put("email", user.optString("email")).put("phone", user.optString("phone"))
                .put("profile_type", user.optString("user_type"))
                .put("profile_picture_url", user.optString("profile_picture_url"));
    }

    /** A user as the lists of follows, search and sync show one, seen by me. */
    private static JSONObject listUser(StubBackend.Table follows, JSONObject user, JSONObject me)
            throws JSONException {
        JSONObject mine = findFollow(follows, me.optString("id"), user.getString("id"));
        JSONObject theirs = findFollow(follows, user.getString("id"), me.optString("id"));
        return new JSONObject().put("id", user.getString("id")).put("title", fullName(user))
                .put("typ", user.optString("user_type"))
                .put("pic", user.optString("profile_picture_url"))
                .put("detail_uri", "").put("result_type", "user")
                .put("profile_status", user.optString("profile_status", "public"))
                .put("is_following", mine != null && "accepted".equals(mine.optString("status")))
                .put("is_request_sent", mine != null && "requested".equals(mine.optString("status")))
                .put("follow_back", mine == null && theirs != null
                        && "accepted".equals(theirs.optString("status")));
    }

    /** The user row as retrieve-profile and update-profile send it, seen by me. */
    private static JSONObject userDetail(StubBackend backend, JSONObject user, JSONObject me)
            throws JSONException {
        StubBackend.Table follows = backend.store.table("follows");
        String id = user.getString("id");
        JSONObject detail = new JSONObject(user.toString());
        detail.remove("password");
        detail.remove("otp");
        JSONArray hobbies = new JSONArray();
        for (String hobbyId : user.optString("hobbies").split(",")) {
            JSONObject hobby = backend.store.table("hobbies").get(hobbyId.trim());
            if (hobby != null) {
                hobbies.put(new JSONObject().put("id", hobby.getString("id"))
                        .put("title", hobby.getString("title")));
            }
        }
        JSONArray mutualImages = new JSONArray();
        int mutual = 0;
        for (JSONObject followed : followed(backend, id)) {
            if (accepted(follows, me, followed.getString("id"))) {
                mutual++;
                mutualImages.put(followed.optString("profile_picture_url"));
            }
        }
        JSONObject mine = findFollow(follows, me.getString("id"), id);
        return detail.put("user", id).put("hobbies", hobbies)
                .put("blocked_by_user", user.optJSONArray("blocked_by_user") == null
                        ? new JSONArray() : user.getJSONArray("blocked_by_user"))
                .put("followers_count", count(follows, "following", id, "accepted"))
                .put("following_count", count(follows, "follower", id, "accepted"))
                .put("follow_requests", count(follows, "following", id, "requested"))
                .put("mutual_count", mutual).put("mutual_images", mutualImages)
                .put("is_following", mine != null && "accepted".equals(mine.optString("status")))
                .put("is_request_sent", mine != null && "requested".equals(mine.optString("status")));
    }

    /** The rows of the courses part's table whose "user" is the given user. */
    private static List<JSONObject> owned(StubBackend backend, String table, String userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : backend.store.table(table).all()) {
            JSONObject user = row.optJSONObject("user");
            if (user != null && user.optString("id").equals(userId)) rows.add(row);
        }
        return rows;
    }

    /** The first image of each course or session. */
    private static JSONArray images(List<JSONObject> rows, String kind) {
        JSONArray images = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject image = row.optJSONArray(kind + "_images") == null ? null
                    : row.optJSONArray(kind + "_images").optJSONObject(0);
            if (image != null) images.put(image.optString(kind + "_image_url"));
        }
        return images;
    }

    /** True when one of the comma-separated emails or phone numbers of a is b's. */
    private static boolean matches(JSONObject a, JSONObject b) {
        for (String email : a.optString("email").split(",")) {
            if (!email.trim().isEmpty() && email.trim().equalsIgnoreCase(b.optString("email"))) return true;
        }
        String phone = b.optString("phone").replaceAll("[^0-9]", "");
        for (String number : a.optString("phone").split(",")) {
            String digits = number.replaceAll("[^0-9]", "");
            if (!digits.isEmpty() && !phone.isEmpty() && (digits.endsWith(phone) || phone.endsWith(digits))) {
                return true;
            }
        }
        return false;
    }
}
