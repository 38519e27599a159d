package com.torsaria.stubs.backend;

import org.json.JSONObject;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's scrapbook part: the scrapbook wallpaper, kept as
 * "scrapbook_wallpaper" on the user's row. (The scrapbook's posts come from the feed-posts part's
 * share-status-list/ with post_type "scrapbook".)
 */
final class ScrapbookRoutes {

    /** The wallpaper a reset gives back; the app tells it apart by this file name. */
    private static final String DEFAULT_WALLPAPER = "/media/default_scrpbook_wallpaper.png";

    private ScrapbookRoutes() {
    }

    static void register(StubBackend backend) {
        // type "upload" comes with the image as the multipart part "wallpaper"; "remove" resets.
        backend.route("POST", "scrapbook-wallpaper/", request -> signedIn(request, me -> {
            String type = request.param("type", "");
            String file = request.files.get("wallpaper");
            if (type.equals("upload") && file != null) {
                me.put("scrapbook_wallpaper", "/media/scrapbook/" + file);
            } else if (type.equals("remove")) {
                me.put("scrapbook_wallpaper", DEFAULT_WALLPAPER);
            } else {
                return failed("Please select an image");
            }
            return success("Wallpaper updated",
                    new JSONObject().put("scrapbook_wallpaper", me.getString("scrapbook_wallpaper")));
        }));
    }
}
