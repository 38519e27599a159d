package com.torsaria.myLibraryView;

import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Courses, sessions and payments in the stand-in backend's tables, in the shapes its routes keep.
 */
public final class LibraryData {

    private LibraryData() {
    }

    /** A course of the owner with one module, whose video is at the given address. */
    public static JSONObject course(StubBackend backend, JSONObject owner, String name, String video) throws Exception {
        JSONObject tier = backend.store.table("price_tiers").insert(new JSONObject().put("tier", "1").put("price", "100"));
        JSONObject module = backend.store.table("modules").insert(new JSONObject().put("module_name", "intro")
                .put("price", tier).put("currency", "INR").put("module_video", video));
        return backend.store.table("courses").insert(new JSONObject().put("course_name", name).put("user", owner(owner))
                .put("course_images", new JSONArray()).put("modules", new JSONArray().put(module))
                .put("ngos_list", new JSONArray()).put("price", tier).put("currency", "INR")
                .put("currency_symbol", "&#8377;").put("status", true));
    }

    public static JSONObject session(StubBackend backend, JSONObject owner, String title) throws Exception {
        return backend.store.table("sessions").insert(new JSONObject().put("session_title", title).put("user", owner(owner))
                .put("session_images", new JSONArray()).put("session_days", new JSONArray()).put("ngos_list", new JSONArray())
                .put("session_price", new JSONObject().put("id", "1").put("tier", "1").put("inr_price", "50"))
                .put("currency_symbol", "&#8377;").put("status", true));
    }

    /** The user buys the whole course on 3 May 2024; returns the payment, whose status is given. */
    public static JSONObject buy(StubBackend backend, JSONObject user, JSONObject course, String status) throws Exception {
        JSONArray modules = new JSONArray().put(course.getJSONArray("modules").getJSONObject(0).getString("id"));
        backend.store.table("purchases").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("prod_type", "course").put("prod_id", course.getString("id")).put("modules", modules));
        return backend.store.table("transactions").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("prod_type", "course").put("prod_id", course.getString("id")).put("modules", modules)
                .put("price", "100").put("tax_amount", "18").put("amount", "118").put("currency_symbol", "&#8377;")
                .put("transaction_id", "TX" + course.getString("id")).put("payment_mode", "card").put("status", status)
                .put("payment_date_time", "2024-05-03T10:00:00"));
    }

    private static JSONObject owner(JSONObject user) throws Exception {
        return new JSONObject().put("id", user.getString("id")).put("first_name", user.optString("first_name"))
                .put("last_name", user.optString("last_name"));
    }
}
