package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.torsaria.stubs.backend.FeedPostRoutes.ids;
import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.now;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's feed-comments part: comments and replies on posts
 * and on single media, their likes, liking, tagging and deleting a single media, the liked-by,
 * shared-by and tagged lists, sharing a post or a media, tagging and untagging, and reporting.
 *
 * Tables: "comments" (post_id, user_id, comment, comment_tag_ids, created_at, updated_at; a reply
 * has parent_id instead of post_id), "media_comments" (the same with media_id), "comment_likes"
 * (comment_id, user_id) for both, "reports" (object_id, report_type, user_id, report_arr,
 * report_reason) and "report_categories" (list_type, name). A share is a row of the feed-posts
 * part's "posts" with shared_post_id (or shared_media_id), shared_by_text and a copy of what it
 * shares. A media is an entry of a post's images or videos; its likes are the rows of
 * "media_likes" (media_id, user_id); its tagged users are its post's, or its own tagged_ids once
 * it was tagged on its own.
 */
final class FeedCommentRoutes {

    /** The report reasons that the backend starts with, ids 1, 2, ... in this order: list_type, then its names. */
    static final String[][] REPORT_CATEGORIES = {
            {"profile", "Fake account", "Spam", "Harassment", "Pretending to be someone"},
            {"group", "Spam", "Hate speech", "Scam", "Violence"}};

    private FeedCommentRoutes() {
    }

    static void seed(StubBackend.Store store) throws JSONException {
        int id = 1;
        for (String[] type : REPORT_CATEGORIES) {
            for (int i = 1; i < type.length; i++) {
                store.table("report_categories").insert(new JSONObject().put("id", String.valueOf(id++))
                        .put("list_type", type[0]).put("name", type[i]));
            }
        }
    }

    static void register(StubBackend backend) {
        StubBackend.Table posts = backend.store.table("posts");
        StubBackend.Table comments = backend.store.table("comments");
        StubBackend.Table mediaComments = backend.store.table("media_comments");
        StubBackend.Table likes = backend.store.table("comment_likes");

        backend.route("GET", "comments-list/{postId}/", r -> signedIn(r, viewer -> success("",
                new JSONObject().put("comments", commentPage(backend, comments.where("post_id", r.path("postId")), r, viewer)))));
        backend.route("GET", "media-comments-list/{mediaId}/", r -> signedIn(r, viewer -> success("",
                new JSONObject().put("comments", commentPage(backend, mediaComments.where("media_id", r.path("mediaId")), r, viewer)))));

        backend.route("POST", "add-comment/{postId}/", r -> signedIn(r, viewer -> {
            if (posts.get(r.path("postId")) == null) return failed("Post not found");
            return addComment(backend, comments, new JSONObject().put("post_id", r.path("postId")), r, viewer);
        }));
        backend.route("POST", "add-media-comment/{postId}/{mediaId}/", r -> signedIn(r, viewer -> {
            if (findMedia(backend, r.path("mediaId")) == null) return failed("Media not found");
            return addComment(backend, mediaComments, new JSONObject().put("post_id", r.path("postId"))
                    .put("media_id", r.path("mediaId")), r, viewer);
        }));
        backend.route("POST", "comment-reply/{commentId}/", r -> signedIn(r, viewer -> reply(backend, comments, r, viewer)));
        backend.route("POST", "media-comment-reply/{commentId}/", r -> signedIn(r, viewer -> reply(backend, mediaComments, r, viewer)));

        for (String path : new String[]{"like-comment/{commentId}/", "like-media-comment/{commentId}/"}) {
            backend.route("POST", path, r -> signedIn(r, viewer -> {
                String id = r.path("commentId");
                if (comments.get(id) == null && mediaComments.get(id) == null) return failed("Comment not found");
                // "status" names comment or reply, "type" like or dislike.
                FeedPostRoutes.like(likes, "comment_id", id, viewer, r);
                return success("", new JSONObject().put("likes_count", likes.where("comment_id", id).size()));
            }));
        }

        backend.route("GET", "comment-detail/{id}/", r -> signedIn(r, viewer -> {
            JSONObject comment = comments.get(r.path("id"));
            if (comment == null) comment = mediaComments.get(r.path("id"));
            if (comment == null) return failed("Comment not found");
            return success("", new JSONObject().put("comment", commentJson(backend, comment, viewer)));
        }));

        for (StubBackend.Table table : new StubBackend.Table[]{comments, mediaComments}) {
            String path = table == comments ? "update-comment/{commentId}/" : "update-media-comment/{commentId}/";
            backend.route("PUT", path, r -> signedIn(r, viewer -> {
                JSONObject comment = table.get(r.path("commentId"));
                if (comment == null || !comment.getString("user_id").equals(viewer.getString("id"))) {
                    return failed("You can't edit this comment");
                }
                comment.put("comment", r.param("comment", "")).put("comment_tag_ids", r.param("comment_tag_ids", ""))
                        .put("updated_at", now());
                return success("Comment updated successfully", commentJson(backend, comment, viewer));
            }));
            backend.route("DELETE", path, r -> signedIn(r, viewer -> {
                JSONObject comment = table.get(r.path("commentId"));
                if (comment == null) return failed("Comment not found");
                JSONObject parent = table.get(comment.optString("parent_id", null));
                JSONObject post = posts.get((parent == null ? comment : parent).optString("post_id"));
                if (!comment.getString("user_id").equals(viewer.getString("id"))
                        && (post == null || !post.getString("user_id").equals(viewer.getString("id")))) {
                    return failed("You can't delete this comment");
                }
                for (JSONObject reply : table.where("parent_id", comment.getString("id"))) table.remove(reply.getString("id"));
                table.remove(comment.getString("id"));
                return success("Comment deleted successfully", new JSONObject());
            }));
        }

        backend.route("GET", "shared-media-detail/{mediaId}/", r -> signedIn(r, viewer -> {
            JSONObject[] found = findMedia(backend, r.path("mediaId"));
            if (found == null) return failed("Media not found");
            return success("", new JSONObject().put("post", mediaJson(backend, found, viewer)));
        }));

        backend.route("GET", "liked-user-list/{id}/", r -> signedIn(r, viewer -> {
            String type = r.param("list_type", "status");
            List<JSONObject> rows = type.equals("status") ? backend.store.table("post_likes").where("post_id", r.path("id"))
                    : type.equals("media") ? backend.store.table("media_likes").where("media_id", r.path("id"))
                    : likes.where("comment_id", r.path("id"));
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject user : users(backend, rows, r.param("q", ""))) {
                users.add(new JSONObject().put("id", user.getString("id"))
                        .put("title", (user.optString("first_name") + " " + user.optString("last_name")).trim())
                        .put("typ", user.optString("user_type")).put("result_type", "user")
                        .put("profile_status", user.optString("profile_status", "public"))
                        .put("pic_url", user.optString("profile_picture_url")));
            }
            return success("", new JSONObject().put("user", StubBackend.page(users, r.param("limit"), r.param("offset"))))
                    .put("count", rows.size());
        }));
        backend.route("GET", "sharedby-user-list/{postId}/", r -> signedIn(r, viewer ->
                userList(backend, posts.where("shared_post_id", r.path("postId")), r)));
        backend.route("GET", "sharedbymedia-user-list/{postId}/", r -> signedIn(r, viewer ->
                userList(backend, posts.where("shared_media_id", r.path("postId")), r)));
        backend.route("GET", "media-tagged-user-list/{postId}/", r -> signedIn(r, viewer -> {
            JSONObject[] found = findMedia(backend, r.path("postId"));
            if (found == null) return failed("Media not found");
            List<JSONObject> tags = new ArrayList<>();
            for (String id : ids(mediaTags(found))) tags.add(new JSONObject().put("user_id", id));
            return userList(backend, tags, r);
        }));

        backend.route("POST", "share-by-post/{postId}/", r -> signedIn(r, viewer -> {
            JSONObject post = posts.get(r.path("postId"));
            if (post == null) return failed("Post not found");
            JSONObject share = share(post, r, viewer).put("shared_post_id", post.getString("id"))
                    .put("images", post.getJSONArray("images")).put("videos", post.getJSONArray("videos"));
            posts.insert(share);
            return success("Post shared successfully",
                    new JSONObject().put("shared_post", FeedPostRoutes.postJson(backend, share, viewer)));
        }));
        backend.route("POST", "share-by-media/{postId}/{mediaId}/", r -> signedIn(r, viewer -> {
            JSONObject[] found = findMedia(backend, r.path("mediaId"));
            if (found == null) return failed("Media not found");
            JSONObject share = share(found[0], r, viewer).put("shared_media_id", r.path("mediaId"))
                    .put("images", new JSONArray()).put("videos", new JSONArray());
            share.getJSONArray(found[2].getString("list")).put(found[1]);
            posts.insert(share);
            return success("Media shared successfully",
                    new JSONObject().put("shared_post", FeedPostRoutes.postJson(backend, share, viewer)));
        }));

        backend.route("POST", "tag-post-user/{postId}/", r -> signedIn(r, viewer -> {
            JSONObject post = posts.get(r.path("postId"));
            if (post == null) return failed("Post not found");
            post.put("tagged_ids", retag(post.optString("tagged_ids"), r));
            return success("Tags updated", new JSONObject().put("post", FeedPostRoutes.postJson(backend, post, viewer)));
        }));
        // A media of a post with several media gets tags of its own.
        backend.route("POST", "tag-media-user/{mediaId}/", r -> signedIn(r, viewer -> {
            JSONObject[] found = findMedia(backend, r.path("mediaId"));
            if (found == null) return failed("Media not found");
            found[1].put("tagged_ids", retag(mediaTags(found), r));
            return success("Tags updated", new JSONObject().put("post", mediaJson(backend, found, viewer)));
        }));
        backend.route("POST", "like-media/{postId}/{mediaId}/", r -> signedIn(r, viewer -> {
            JSONObject[] found = findMedia(backend, r.path("mediaId"));
            if (found == null) return failed("Media not found");
            FeedPostRoutes.like(backend.store.table("media_likes"), "media_id", r.path("mediaId"), viewer, r);
            return success("", new JSONObject().put("post", mediaJson(backend, found, viewer)));
        }));
        backend.route("DELETE", "delete-media/{mediaId}/", r -> signedIn(r, viewer -> {
            JSONObject[] found = findMedia(backend, r.path("mediaId"));
            if (found == null || !found[0].getString("user_id").equals(viewer.getString("id"))) {
                return failed("You can't delete this media");
            }
            JSONArray media = found[0].getJSONArray(found[2].getString("list"));
            for (int i = 0; i < media.length(); i++) {
                if (media.getJSONObject(i) == found[1]) media.remove(i--);
            }
            return success("Media deleted successfully", new JSONObject());
        }));
        backend.route("GET", "untag-user/{userId}/{postId}/", r -> signedIn(r, viewer -> {
            JSONObject post = posts.get(r.path("postId"));
            if (post == null || !r.path("userId").equals(viewer.getString("id"))) return failed("You can't untag this user");
            List<String> tagged = new ArrayList<>(ids(post.optString("tagged_ids")));
            tagged.remove(r.path("userId"));
            post.put("tagged_ids", String.join(",", tagged));
            return success("You are untagged from this post",
                    new JSONObject().put("post", FeedPostRoutes.postJson(backend, post, viewer)));
        }));

        backend.route("GET", "report-category/", r -> signedIn(r, viewer -> {
            JSONArray data = new JSONArray();
            for (JSONObject row : backend.store.table("report_categories").where("list_type", r.param("list_type"))) {
                data.put(new JSONObject().put("id", row.getString("id")).put("name", row.optString("name")));
            }
            return success("", new JSONObject().put("data", data));
        }));
        backend.route("POST", "report-post/{postId}/", r -> signedIn(r, viewer -> {
            String type = r.param("report_type", "status");
            backend.store.table("reports").insert(new JSONObject().put("object_id", r.path("postId"))
                    .put("report_type", type).put("user_id", viewer.getString("id"))
                    .put("report_arr", r.param("report_arr", "")).put("report_reason", r.param("report_reason", "")));
            // A reported post leaves the reporter's feed.
            JSONObject post = posts.get(r.path("postId"));
            if (type.equals("status") && post != null && post.has("hidden_by")) post.getJSONArray("hidden_by").put(viewer.getString("id"));
            return success("Reported successfully", new JSONObject());
        }));
    }

    private static Object addComment(StubBackend backend, StubBackend.Table table, JSONObject row,
                                     StubBackend.Request r, JSONObject viewer) throws JSONException {
        String now = now();
        row.put("user_id", viewer.getString("id")).put("comment", r.param("comment", ""))
                .put("comment_tag_ids", r.param("comment_tag_ids", "")).put("created_at", now).put("updated_at", now);
        if (row.getString("comment").trim().isEmpty()) return failed("Comment cannot be empty");
        table.insert(row);
        return success("Comment added", new JSONObject().put("comment", commentJson(backend, row, viewer)));
    }

    private static Object reply(StubBackend backend, StubBackend.Table table, StubBackend.Request r, JSONObject viewer)
            throws JSONException {
        JSONObject parent = table.get(r.path("commentId"));
        if (parent == null) return failed("Comment not found");
        String now = now();
        JSONObject reply = table.insert(new JSONObject().put("parent_id", parent.getString("id"))
                .put("user_id", viewer.getString("id")).put("comment", r.param("comment", ""))
                .put("comment_tag_ids", r.param("comment_tag_ids", "")).put("created_at", now).put("updated_at", now));
        return success("Reply added", new JSONObject().put("comment", commentJson(backend, reply, viewer))
                .put("has_reply_limit", false));
    }

    /** A comment or reply as the lists send it; a comment carries its replies, oldest first. */
    private static JSONObject commentJson(StubBackend backend, JSONObject row, JSONObject viewer) throws JSONException {
        JSONObject author = backend.store.table("users").get(row.getString("user_id"));
        List<JSONObject> rowLikes = backend.store.table("comment_likes").where("comment_id", row.getString("id"));
        boolean liked = false;
        for (JSONObject like : rowLikes) liked |= like.getString("user_id").equals(viewer.getString("id"));
        JSONArray replies = new JSONArray();
        if (!row.has("parent_id")) {
            String table = row.has("media_id") ? "media_comments" : "comments";
            for (JSONObject reply : backend.store.table(table).where("parent_id", row.getString("id"))) {
                replies.put(commentJson(backend, reply, viewer));
            }
        }
        return new JSONObject().put("id", row.getString("id"))
                .put("user", author == null ? new JSONObject() : FeedPostRoutes.userJson(author))
                .put("comment", row.optString("comment")).put("comment_tag_ids", row.optString("comment_tag_ids"))
                .put("created_at", row.optString("created_at")).put("updated_at", row.optString("updated_at"))
                .put("likes_count", rowLikes.size()).put("is_liked", liked).put("comment_reply", replies);
    }

    private static JSONArray commentPage(StubBackend backend, List<JSONObject> rows, StubBackend.Request r, JSONObject viewer)
            throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject row : rows) all.add(commentJson(backend, row, viewer));
        return StubBackend.page(all, r.param("limit"), r.param("offset"));
    }

    /** The post and media entry of a media id (the entry's list in found[2]), or null. */
    private static JSONObject[] findMedia(StubBackend backend, String mediaId) throws JSONException {
        for (JSONObject post : backend.store.table("posts").all()) {
            if (post.has("shared_post_id") || post.has("shared_media_id")) continue;
            for (String list : new String[]{"images", "videos"}) {
                JSONArray media = post.optJSONArray(list);
                for (int i = 0; media != null && i < media.length(); i++) {
                    if (media.getJSONObject(i).getString("id").equals(mediaId)) {
                        return new JSONObject[]{post, media.getJSONObject(i), new JSONObject().put("list", list)};
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject mediaJson(StubBackend backend, JSONObject[] found, JSONObject viewer) throws JSONException {
        JSONObject post = found[0];
        JSONObject media = found[1];
        String mediaId = media.getString("id");
        String viewerId = viewer.getString("id");
        JSONObject owner = backend.store.table("users").get(post.getString("user_id"));
        boolean liked = false;
        List<JSONObject> mediaLikes = backend.store.table("media_likes").where("media_id", mediaId);
        for (JSONObject like : mediaLikes) liked |= like.getString("user_id").equals(viewerId);
        boolean following = false;
        for (JSONObject follow : backend.store.table("follows").where("follower", viewerId)) {
            following |= follow.optString("following").equals(post.getString("user_id"))
                    && "accepted".equals(follow.optString("status"));
        }
        return new JSONObject(media.toString()).put("media_type", found[2].getString("list").equals("images") ? "image" : "video")
                .put("likes_count", mediaLikes.size()).put("liked_by_user", liked)
                .put("comments_count", backend.store.table("media_comments").where("media_id", mediaId).size())
                .put("shares_count", backend.store.table("posts").where("shared_media_id", mediaId).size())
                .put("post_id", post.getString("id")).put("post_visibility", post.optString("post_visibility"))
                .put("group_id", ids(post.optString("share_in_group")).get(0))
                .put("is_owner", post.getString("user_id").equals(viewerId))
                .put("owner_id", post.getString("user_id"))
                .put("owner_name", owner == null ? "" : (owner.optString("first_name") + " " + owner.optString("last_name")).trim())
                .put("created_at", post.optString("created_at")).put("following", following)
                .put("multiple_media", post.getJSONArray("images").length() + post.getJSONArray("videos").length() > 1)
                .put("tagged_user", FeedPostRoutes.taggedUsers(backend, mediaTags(found)));
    }

    /** The ids tagged on a media: its own once tag-media-user has set them, else its post's. */
    private static String mediaTags(JSONObject[] found) {
        return found[1].optString("tagged_ids", found[0].optString("tagged_ids"));
    }

    /** The comma-separated ids after the request's tag (tag_ids) or untag (untag_ids). */
    private static String retag(String current, StubBackend.Request r) {
        Set<String> tagged = new LinkedHashSet<>(ids(current));
        if ("untag".equals(r.param("type"))) {
            tagged.removeAll(ids(r.param("untag_ids", "")));
        } else {
            tagged.addAll(ids(r.param("tag_ids", "")));
        }
        tagged.remove("");
        return String.join(",", tagged);
    }

    /** A new share row by the viewer, with the post's content and the request's own fields. */
    private static JSONObject share(JSONObject post, StubBackend.Request r, JSONObject viewer) throws JSONException {
        String now = now();
        String visibility = r.param("share_visibility", "2");
        JSONObject scrapbook = new JSONObject();
        for (String key : new String[]{"who", "what", "where", "when", "why"}) scrapbook.put(key, r.param(key, ""));
        return new JSONObject().put("user_id", viewer.getString("id"))
                .put("status_text", post.optString("status_text")).put("share_status_text", post.optString("share_status_text"))
                .put("shared_by_text", r.param("shared_by_text", "")).put("share_date_time", now)
                .put("post_visibility", visibility).put("share_in_group", r.param("share_in_groups", ""))
                .put("users_to_share_with", r.param("users_to_share_with", "")).put("tagged_ids", r.param("tag_ids", ""))
                .put("scrapbook", scrapbook).put("is_scrapbook", visibility.equals("4") || visibility.equals("7"))
                .put("hidden_by", new JSONArray()).put("created_at", now).put("updated_at", now);
    }

    /** The users named by the rows' user_id, once each, matching the search text. */
    private static List<JSONObject> users(StubBackend backend, List<JSONObject> rows, String q) throws JSONException {
        Set<String> seen = new LinkedHashSet<>();
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject user = backend.store.table("users").get(row.optString("user_id"));
            String name = user == null ? "" : (user.optString("first_name") + " " + user.optString("last_name")).toLowerCase(Locale.ROOT);
            if (user != null && seen.add(user.getString("id")) && name.contains(q.toLowerCase(Locale.ROOT))) users.add(user);
        }
        return users;
    }

    private static JSONObject userList(StubBackend backend, List<JSONObject> rows, StubBackend.Request r) throws JSONException {
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject user : users(backend, rows, r.param("q", ""))) users.add(FeedPostRoutes.userJson(user));
        return success("", new JSONObject().put("users", StubBackend.page(users, r.param("limit"), r.param("offset"))));
    }
}
