package com.torsaria.groupsView;

import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Groups stored in the stand-in backend the way its group endpoints keep them.
 */
final class GroupRows {

    private GroupRows() {
    }

    /** A public group of owner; list is "members", "invited" or "requests", holding the users. */
    static JSONObject group(StubBackend backend, JSONObject owner, String title, String list, JSONObject... users)
            throws Exception {
        JSONObject group = new JSONObject().put("title", title).put("group_type", "Public")
                .put("description", title + " talks").put("owner", owner.getString("id"))
                .put("members", new JSONArray()).put("invited", new JSONArray()).put("requests", new JSONArray());
        for (JSONObject user : users) {
            group.getJSONArray(list).put(user.getString("id"));
        }
        return backend.store.table("groups").insert(group);
    }

    static boolean in(JSONObject group, String list, JSONObject user) {
        return group.optJSONArray(list).toString().contains("\"" + user.optString("id") + "\"");
    }
}
