package com.torsaria.stubs.backend;

import org.json.JSONObject;

/**
 * Stand-in for Cloudinary's upload API, the media host that the app uploads pictures and videos
 * to (utility/CloudinaryUtils). MyApplication points Cloudinary's upload_prefix at this backend
 * when the setting "torsaria.server" is set. Each upload is recorded in table "uploads" and
 * answered with the address where the file now stands.
 */
final class CloudinaryRoutes {

    private CloudinaryRoutes() {
    }

    static void register(StubBackend backend) {
        backend.route("POST", "v1_1/{cloud}/{type}/upload", r -> {
            String fileName = r.files.isEmpty() ? "upload" : r.files.values().iterator().next();
            String type = "auto".equals(r.path("type"))
                    ? (fileName.matches("(?i).*\\.(mp4|mov|3gp|mkv|webm)") ? "video" : "image")
                    : r.path("type");
            JSONObject upload = backend.store.table("uploads").insert(new JSONObject()
                    .put("file_name", fileName).put("upload_preset", r.param("upload_preset", ""))
                    .put("resource_type", type));
            String publicId = "u" + upload.getString("id");
            String format = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
            String url = System.getProperty("torsaria.server") + "/" + r.path("cloud") + "/" + type
                    + "/upload/" + publicId + (format.isEmpty() ? "" : "." + format);
            return new JSONObject().put("public_id", publicId).put("resource_type", type)
                    .put("format", format).put("url", url).put("secure_url", url);
        });
    }
}
