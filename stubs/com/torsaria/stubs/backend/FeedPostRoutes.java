package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.now;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's feed-posts part: the user list for tagging,
 * creating, listing, reading, editing, liking, hiding and deleting posts.
 *
 * Tables: "posts" (one row a post: user_id, status_text, share_status_text, post_visibility,
 * share_in_group, tagged_ids, users_to_share_with, is_scrapbook, scrapbook {who, what, where,
 * when, why}, images and videos [{id, image_url or video_url, width, height, caption}],
 * hidden_by [user ids], created_at, updated_at) and "post_likes" (post_id, user_id). A post's
 * comments_count counts the rows of "comments" with its post_id, its shares_count the rows of
 * "posts" with shared_post_id equal to its id. A row with share_type and shared_id is a course or
 * session that the courses part shared; it shows that item's name and pictures.
 */
final class FeedPostRoutes {

    private FeedPostRoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Table posts = backend.store.table("posts");
        StubBackend.Table likes = backend.store.table("post_likes");

        backend.route("GET", "tag-user-list/", request -> signedIn(request, viewer -> {
            boolean students = "student".equals(request.param("list_type"));
            JSONArray users = new JSONArray();
            for (JSONObject user : backend.store.table("users").all()) {
                if (user.getString("id").equals(viewer.getString("id"))) continue;
                if (students && !"student".equals(user.optString("user_type"))) continue;
                users.put(userJson(user));
            }
            return success("", new JSONObject().put("user", users));
        }));

        backend.route("POST", "share-status/", request -> signedIn(request, viewer -> {
            String now = now();
            JSONObject post = new JSONObject().put("user_id", viewer.getString("id"))
                    .put("created_at", now).put("images", new JSONArray()).put("videos", new JSONArray())
                    .put("hidden_by", new JSONArray());
            applyFields(backend, request, post, now);
            posts.insert(post);
            return success("Post created successfully", new JSONObject().put("post", postJson(backend, post, viewer)));
        }));

        backend.route("GET", "share-status-list/", request -> signedIn(request, viewer -> {
            String viewerId = viewer.getString("id");
            String type = request.param("post_type", "wall");
            String userId = request.param("user_id", "");
            String groupId = request.param("group_id", "");
            List<JSONObject> visible = new ArrayList<>();
            for (JSONObject post : posts.all()) {
                boolean own = post.getString("user_id").equals(viewerId);
                if (!own && ("7".equals(post.optString("post_visibility"))
                        || post.getJSONArray("hidden_by").toString().contains("\"" + viewerId + "\""))) continue;
                if (type.equals("profile") && !post.getString("user_id").equals(userId.isEmpty() ? viewerId : userId)) continue;
                if (type.equals("group") && !ids(post.optString("share_in_group")).contains(groupId)) continue;
                if (type.equals("scrapbook") != post.optBoolean("is_scrapbook")) continue;
                visible.add(postJson(backend, post, viewer));
            }
            Collections.reverse(visible);
            return success("", new JSONObject().put("posts",
                    StubBackend.page(visible, request.param("limit"), request.param("offset"))));
        }));

        backend.route("GET", "shared-post-detail/{postId}/", request -> signedIn(request, viewer -> {
            JSONObject post = posts.get(request.path("postId"));
            if (post == null) return failed("Post not found");
            return success("", new JSONObject().put("post", postJson(backend, post, viewer)));
        }));

        backend.route("PUT", "update-status/{postId}/", request -> signedIn(request, viewer -> {
            JSONObject post = posts.get(request.path("postId"));
            if (post == null || !post.getString("user_id").equals(viewer.getString("id"))) {
                return failed("You can't edit this post");
            }
            if (post.has("shared_post_id") || post.has("shared_media_id") || post.has("shared_id")) {
                // A share keeps the shared content; only the sharer's words and audience change.
                post.put("shared_by_text", request.param("shared_by_text", ""))
                        .put("post_visibility", request.param("post_visibility", post.optString("post_visibility")))
                        .put("updated_at", now());
                return success("Post updated successfully", new JSONObject().put("post", postJson(backend, post, viewer)));
            }
            keepMedia(post, "images", request.param("exist_images_id", ""));
            keepMedia(post, "videos", request.param("exist_videos_id", ""));
            for (String pair : request.param("edited_caption", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) setCaption(post, pair.substring(0, eq), pair.substring(eq + 1));
            }
            applyFields(backend, request, post, now());
            return success("Post updated successfully", new JSONObject().put("post", postJson(backend, post, viewer)));
        }));

        backend.route("DELETE", "update-status/{postId}/", request -> signedIn(request, viewer -> {
            JSONObject post = posts.get(request.path("postId"));
            if (post == null || !post.getString("user_id").equals(viewer.getString("id"))) {
                return failed("You can't delete this post");
            }
            posts.remove(post.getString("id"));
            return success("Post deleted successfully", new JSONObject());
        }));

        backend.route("POST", "like-post/{postId}/", request -> signedIn(request, viewer -> {
            JSONObject post = posts.get(request.path("postId"));
            if (post == null) return failed("Post not found");
            like(likes, "post_id", post.getString("id"), viewer, request);
            return success("", new JSONObject().put("post", postJson(backend, post, viewer)));
        }));

        backend.route("POST", "hide-shared-post/{postId}/", request -> signedIn(request, viewer -> {
            JSONObject post = posts.get(request.path("postId"));
            if (post == null) return failed("Post not found");
            post.getJSONArray("hidden_by").put(viewer.getString("id"));
            return success("Post hidden from your feed", new JSONObject());
        }));
    }

    /**
     * Takes the viewer's like of the row whose id is under key out of the likes table, and adds
     * it again when the request's type is "like" (else it is a dislike).
     */
    static void like(StubBackend.Table likes, String key, String id, JSONObject viewer, StubBackend.Request request)
            throws JSONException {
        for (JSONObject like : likes.where(key, id)) {
            if (like.getString("user_id").equals(viewer.getString("id"))) likes.remove(like.getString("id"));
        }
        if ("like".equals(request.param("type"))) {
            likes.insert(new JSONObject().put(key, id).put("user_id", viewer.getString("id")));
        }
    }

    /** Fills the post's own fields from a create or edit request; new media get ids. */
    private static void applyFields(StubBackend backend, StubBackend.Request request, JSONObject post, String now)
            throws JSONException {
        post.put("status_text", request.param("status_text", ""))
                .put("share_status_text", request.param("share_status_text", ""))
                .put("post_visibility", request.param("post_visibility", "2"))
                .put("share_in_group", request.param("share_in_groups", ""))
                .put("tagged_ids", request.param("tagged_ids", ""))
                .put("users_to_share_with", request.param("users_to_share_with", ""))
                .put("updated_at", now);
        JSONObject scrapbook = new JSONObject();
        for (String key : new String[]{"who", "what", "where", "when", "why"}) {
            scrapbook.put(key, request.param(key, ""));
        }
        post.put("scrapbook", scrapbook)
                .put("is_scrapbook", "7".equals(post.getString("post_visibility"))
                        || "4".equals(post.getString("post_visibility")));
        addMedia(backend, post, "images", "image_url", request.param("image"));
        addMedia(backend, post, "videos", "video_url", request.param("video"));
    }

    private static void addMedia(StubBackend backend, JSONObject post, String list, String urlKey, String json)
            throws JSONException {
        if (json == null || json.trim().isEmpty()) return;
        JSONObject items = new JSONObject(json);
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = items.keys(); it.hasNext(); ) keys.add(it.next());
        keys.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
        for (String key : keys) {
            JSONObject item = items.getJSONObject(key);
            post.getJSONArray(list).put(new JSONObject().put("id", backend.store.nextId())
                    .put(urlKey, item.optString("url")).put("width", item.optInt("width"))
                    .put("height", item.optInt("height")).put("caption", item.optString("caption")));
        }
    }

    /** Drops the media of the list whose ids are not in the comma-separated keep list. */
    private static void keepMedia(JSONObject post, String list, String keep) throws JSONException {
        JSONArray kept = new JSONArray();
        JSONArray media = post.getJSONArray(list);
        for (int i = 0; i < media.length(); i++) {
            if (ids(keep).contains(media.getJSONObject(i).getString("id"))) kept.put(media.getJSONObject(i));
        }
        post.put(list, kept);
    }

    private static void setCaption(JSONObject post, String mediaId, String caption) throws JSONException {
        for (String list : new String[]{"images", "videos"}) {
            JSONArray media = post.getJSONArray(list);
            for (int i = 0; i < media.length(); i++) {
                if (media.getJSONObject(i).getString("id").equals(mediaId)) media.getJSONObject(i).put("caption", caption);
            }
        }
    }

    /** A post as share-status-list/ and the post answers send it, seen by viewer. */
    static JSONObject postJson(StubBackend backend, JSONObject post, JSONObject viewer) throws JSONException {
        String id = post.getString("id");
        JSONObject owner = backend.store.table("users").get(post.getString("user_id"));
        boolean liked = false;
        List<JSONObject> likes = backend.store.table("post_likes").where("post_id", id);
        for (JSONObject like : likes) {
            liked |= like.getString("user_id").equals(viewer.getString("id"));
        }
        JSONArray tagged = taggedUsers(backend, post.optString("tagged_ids"));
        int shares = backend.store.table("posts").where("shared_post_id", id).size();
        JSONObject original = backend.store.table("posts").get(post.optString("shared_post_id", null));
        String shareType = post.optString("share_type");
        // A course or session that the courses part's share route posted.
        JSONObject course = shareType.isEmpty() ? null : backend.store.table(shareType + "s").get(post.optString("shared_id", null));
        JSONObject json = new JSONObject().put("id", id);
        JSONObject shown = post;
        if (original != null) {
            // A share shows the original author's post under the sharer's words.
            json.put("shared_by", owner == null ? new JSONObject() : userJson(owner))
                    .put("shared_by_text", post.optString("shared_by_text"))
                    .put("share_date_time", post.optString("share_date_time"));
            owner = backend.store.table("users").get(original.getString("user_id"));
        } else if (course != null) {
            // The sharer's words over the item, which the post opens; the share route keeps them
            // in status_text, an edit in shared_by_text.
            json.put("shared_by", owner == null ? new JSONObject() : userJson(owner))
                    .put("shared_by_text", post.optString("shared_by_text", post.optString("status_text")))
                    .put("share_date_time", post.optString("created_at"))
                    .put("share_type", shareType).put("obj_id", course.getString("id"))
                    .put("share_by_course_session_name", course.optString(shareType.equals("course") ? "course_name" : "session_title"));
            JSONObject author = course.optJSONObject("user");
            owner = author == null ? null : backend.store.table("users").get(author.optString("id"));
            JSONArray images = course.optJSONArray(shareType + "_images");
            shown = new JSONObject().put("images", new JSONArray()).put("videos", new JSONArray());
            for (int i = 0; images != null && i < images.length(); i++) {
                shown.getJSONArray("images").put(new JSONObject().put("id", images.getJSONObject(i).optString("id"))
                        .put("image_url", images.getJSONObject(i).optString(shareType + "_image_url")));
            }
        }
        json.put("user", owner == null ? new JSONObject() : userJson(owner))
                .put("status_type", post.optString("status_type", "status"))
                .put("status_text", post.optString("status_text"))
                .put("share_status_text", post.optString("share_status_text"))
                .put("post_visibility", post.optString("post_visibility"))
                .put("share_in_group", post.optString("share_in_group"))
                .put("is_scrapbook", post.optBoolean("is_scrapbook"))
                .put("scrapbook", post.optJSONObject("scrapbook"))
                .put("created_at", post.optString("created_at"))
                .put("updated_at", post.optString("updated_at"))
                .put("likes_count", likes.size())
                .put("liked_by_user", liked)
                .put("comments_count", backend.store.table("comments").where("post_id", id).size())
                .put("shares_count", shares)
                .put("share_count", shares)
                .put("user_share_ids", post.optString("users_to_share_with"))
                .put("is_tagged", ids(post.optString("tagged_ids")).contains(viewer.getString("id")))
                .put("tagged_user", tagged);
        for (String list : new String[]{"images", "videos"}) {
            JSONArray media = new JSONArray();
            JSONArray stored = shown.getJSONArray(list);
            for (int i = 0; i < stored.length(); i++) {
                JSONObject entry = stored.getJSONObject(i);
                media.put(new JSONObject(entry.toString()).put("post_id", id)
                        .put("post_visibility", post.optString("post_visibility"))
                        .put("created_at", post.optString("created_at"))
                        .put("multiple_media", stored.length() > 1)
                        .put("tagged_user", entry.has("tagged_ids") ? taggedUsers(backend, entry.getString("tagged_ids")) : tagged));
            }
            json.put(list, media);
        }
        return json;
    }

    /** The users of the comma-separated ids, as userJson gives them. */
    static JSONArray taggedUsers(StubBackend backend, String ids) throws JSONException {
        JSONArray users = new JSONArray();
        for (String userId : ids(ids)) {
            JSONObject user = backend.store.table("users").get(userId);
            if (user != null) users.put(userJson(user));
        }
        return users;
    }

    static JSONObject userJson(JSONObject user) throws JSONException {
        return new JSONObject().put("id", user.getString("id"))
                .put("first_name", user.optString("first_name"))
                .put("last_name", user.optString("last_name"))
                .put("username", user.optString("username", user.optString("email")))
                .put("email", user.optString("email"))
                .put("phone", user.optString("phone"))
                .put("profile_type", user.optString("user_type"))
                .put("profile_picture_url", user.optString("profile_picture_url"))
                .put("profile_status", user.optString("profile_status", "public"));
    }

    /** The comma-separated ids as they are, an empty text giving one empty id. */
    static List<String> ids(String commaSeparated) {
        return Arrays.asList(commaSeparated.split(","));
    }
}
