package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's library part: the wishlist, archived and
 * purchased courses and sessions of My Library, removing a purchase from the library, and the
 * transactions with their invoices and monthly sales sheets (plain text files served here).
 *
 * Reads the courses part's tables "courses", "sessions", "modules" and "wishlist", and
 * "purchases" (user_id, prod_type, prod_id, modules [ids], days [ids]); a purchase that its buyer
 * deleted from the library gets "deleted_from_library": true. Table "transactions" holds one row
 * per payment, as the payments part records it: user_id (the buyer), prod_type, prod_id, modules
 * [ids] (none: the whole course), days [ids], price, tax_amount, amount, currency_symbol,
 * transaction_id, payment_id, payment_mode, status, payment_date_time (yyyy-MM-dd'T'HH:mm:ss),
 * optionally purchase_type, is_invoice_sent and refunds [{id, refund_transaction_reference_id,
 * refund_status, refund_approve_date_time, refund_price, refund_tax_amount, total_refunded,
 * modules [ids], days [ids]}]. Buyer, author, product name, modules, days and invoice links are
 * computed from the other tables.
 */
final class LibraryRoutes {

    private LibraryRoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;

        // type: wishlist_courses, wishlist_sessions or archived_courses
        backend.route("GET", "archive-wishlist-list/", r -> signedIn(r, me -> {
            String type = r.param("type", "");
            String kind = type.endsWith("sessions") ? "session" : "course";
            String list = type.startsWith("wishlist") ? "wishlist" : "archive";
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject entry : store.table("wishlist").where("user_id", me.getString("id"))) {
                JSONObject row = store.table(kind + "s").get(entry.optString("item_id"));
                if (row != null && kind.equals(entry.optString("type")) && list.equals(entry.optString("list"))) {
                    rows.add(CourseRoutes.viewed(store, kind, row, me.getString("id")));
                }
            }
            return success(new JSONObject().put(kind, StubBackend.page(rows, r.param("limit"), r.param("offset"))));
        }));

        for (String kind : new String[]{"course", "session"}) {
            backend.route("GET", "purchase-" + kind + "-list/{userId}/", r -> signedIn(r, me -> {
                String userId = r.path("userId");
                Map<String, JSONObject> rows = new LinkedHashMap<>();
                for (JSONObject bought : store.table("purchases").where("user_id", userId)) {
                    JSONObject row = store.table(kind + "s").get(bought.optString("prod_id"));
                    if (row != null && kind.equals(bought.optString("prod_type")) && !bought.optBoolean("deleted_from_library")
                            && CourseRoutes.listed(store, "archive", kind, row.getString("id"), userId) == null) {
                        rows.put(row.getString("id"), CourseRoutes.viewed(store, kind, row, userId));
                    }
                }
                return success(new JSONObject().put(kind,
                        StubBackend.page(new ArrayList<>(rows.values()), r.param("limit"), r.param("offset"))));
            }));
        }

        backend.route("DELETE", "delete-purchased-item/{prodType}/{prodId}/", r -> signedIn(r, me -> {
            boolean found = false;
            for (JSONObject row : store.table("purchases").where("user_id", me.getString("id"))) {
                if (row.optString("prod_type").equals(r.path("prodType")) && row.optString("prod_id").equals(r.path("prodId"))) {
                    row.put("deleted_from_library", true);
                    found = true;
                }
            }
            return found ? success("Removed from your library") : failed("This item is not in your library");
        }));

        // Purchases of the user, or with type=sale the sales of the user's courses and sessions,
        // newest first, between the dates from and to (yyyy-MM-dd) when given.
        backend.route("GET", "transactions-list/{userId}/", r -> signedIn(r, me -> {
            String userId = r.path("userId");
            boolean sales = "sale".equals(r.param("type"));
            List<JSONObject> found = new ArrayList<>();
            TreeSet<String> months = new TreeSet<>(Comparator.reverseOrder());
            for (JSONObject row : store.table("transactions").all()) {
                JSONObject product = product(store, row);
                String who = sales ? (product == null ? "" : product.getJSONObject("user").optString("id")) : row.optString("user_id");
                String date = row.optString("payment_date_time");
                if (!who.equals(userId) || date.length() < 10) continue;
                months.add(date.substring(0, 7));
                if (date.compareTo(r.param("from", "")) >= 0 && date.substring(0, 10).compareTo(r.param("to", "9999")) <= 0) {
                    found.add(row);
                }
            }
            found.sort(Comparator.comparing((JSONObject row) -> row.optString("payment_date_time")).reversed());
            JSONArray list = new JSONArray();
            JSONArray page = StubBackend.page(found, r.param("limit"), r.param("offset"));
            for (int i = 0; i < page.length(); i++) {
                list.put(transaction(store, page.getJSONObject(i), r));
            }
            JSONArray sheets = new JSONArray();
            for (String month : sales ? months : new TreeSet<String>()) {
                sheets.put(new JSONObject().put("from_date", month + "-01T00:00:00")
                        .put("to_date", YearMonth.parse(month).atEndOfMonth() + "T23:59:59")
                        .put("sheet_link", base(r) + "monthly-sheet/" + userId + "/" + month + ".csv"));
            }
            JSONObject user = store.table("users").get(userId);
            return success(new JSONObject().put("transaction_list", list).put("monthly_sheets", sheets)
                    .put("email_notification_receive", user != null && user.optBoolean("email_notification_receive")));
        }));

        backend.route("GET", "transactions-detail/{userId}/{transactionId}/", r -> signedIn(r, me -> {
            JSONObject row = store.table("transactions").get(r.path("transactionId"));
            JSONObject product = row == null ? null : product(store, row);
            String userId = r.path("userId");
            if (row == null || !userId.equals(row.optString("user_id"))
                    && (product == null || !userId.equals(product.getJSONObject("user").optString("id")))) {
                return failed("Transaction not found");
            }
            return success(new JSONObject().put("transaction_obj", transaction(store, row, r)));
        }));

        backend.route("POST", "purchase-email-notification/", r -> signedIn(r, me -> {
            me.put("email_notification_receive", Boolean.parseBoolean(r.param("email_notification_receive", "false")));
            return success("Updated");
        }));

        // The files behind the invoice and sheet links: purchase.txt or refund.txt of a
        // transaction, and the sales of one month (yyyy-MM.csv).
        backend.route("GET", "invoice/{transactionId}/{file}", r -> {
            JSONObject row = store.table("transactions").get(r.path("transactionId"));
            if (row == null) return StubBackend.Reply.of(404, "");
            JSONObject json = transaction(store, row, r);
            StringBuilder text = new StringBuilder(r.path("file").startsWith("refund") ? "CREDIT NOTE\n" : "INVOICE\n")
                    .append("Transaction: ").append(json.optString("transaction_id")).append('\n')
                    .append("Date: ").append(json.optString("payment_date_time")).append('\n')
                    .append("Item: ").append(json.optString("product_name")).append('\n')
                    .append("Price: ").append(json.optString("price")).append('\n')
                    .append("Tax: ").append(json.optString("tax_amount")).append('\n')
                    .append("Total: ").append(json.optString("amount")).append('\n');
            JSONArray refunds = json.getJSONArray("refund");
            for (int i = 0; r.path("file").startsWith("refund") && i < refunds.length(); i++) {
                JSONObject refund = refunds.getJSONObject(i);
                text.append("Refund ").append(refund.optString("refund_transaction_reference_id")).append(": ")
                        .append(refund.optString("total_refunded")).append('\n');
            }
            return text.toString();
        });
        backend.route("GET", "monthly-sheet/{userId}/{file}", r -> {
            String month = r.path("file").replace(".csv", "");
            StringBuilder csv = new StringBuilder("transaction_id,date,item,amount\n");
            for (JSONObject row : store.table("transactions").all()) {
                JSONObject product = product(store, row);
                if (product != null && product.getJSONObject("user").optString("id").equals(r.path("userId"))
                        && row.optString("payment_date_time").startsWith(month)) {
                    csv.append(row.optString("transaction_id")).append(',').append(row.optString("payment_date_time"))
                            .append(',').append(name(row, product)).append(',').append(row.optString("amount")).append('\n');
                }
            }
            return csv.toString();
        });
    }

    /** A transactions row in the shape the app reads. */
    private static JSONObject transaction(StubBackend.Store store, JSONObject row, StubBackend.Request r) throws JSONException {
        JSONObject product = product(store, row);
        String kind = row.optString("prod_type");
        String link = base(r) + "invoice/" + row.getString("id") + "/";
        JSONObject json = new JSONObject(row.toString());
        JSONArray modules = items(product, "modules", row.optJSONArray("modules"));
        json.remove("refunds");
        json.put("product_type", kind).put("product_id", row.optString("prod_id"))
                .put("purchase_type", row.optString("purchase_type", kind)).put("product_name", name(row, product))
                .put("user", person(store.table("users").get(row.optString("user_id"))))
                .put("author", product == null ? null : product.getJSONObject("user"))
                .put("course_modules", modules).put("session_days", items(product, "session_days", row.optJSONArray("days")))
                .put("session_price", row.optString("price")).put("tax_applied", !row.optString("tax_amount").isEmpty())
                .put("is_full_course_purchase", kind.equals("course") && product != null
                        && modules.length() == product.getJSONArray("modules").length())
                .put("is_invoice_sent", row.optBoolean("is_invoice_sent", kind.equals("course")))
                .put("owner_invoice", link + "purchase.txt");
        JSONArray refunds = row.optJSONArray("refunds") == null ? new JSONArray() : row.getJSONArray("refunds");
        JSONArray refund = new JSONArray();
        for (int i = 0; i < refunds.length(); i++) {
            JSONObject entry = new JSONObject(refunds.getJSONObject(i).toString());
            refund.put(entry.put("refund_modules", items(product, "modules", entry.optJSONArray("modules")))
                    .put("refund_or_cancel_days", items(product, "session_days", entry.optJSONArray("days")))
                    .put("product_name", name(row, product)).put("user_refund_invoice", link + "refund.txt"));
        }
        if (refund.length() > 0) json.put("user_refund_invoice", link + "refund.txt");
        return json.put("refund", refund);
    }

    /** The product's modules or session days whose ids are listed; no list gives all of them. */
    private static JSONArray items(JSONObject product, String key, JSONArray ids) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = product == null ? new JSONArray() : product.optJSONArray(key);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject item = new JSONObject(all.getJSONObject(i).toString());
            if (ids == null || StubBackend.contains(ids, item.getString("id"))) {
                found.put(key.equals("modules") ? item.put("is_purchased", true) : item);
            }
        }
        return found;
    }

    private static JSONObject product(StubBackend.Store store, JSONObject row) {
        return store.table(row.optString("prod_type") + "s").get(row.optString("prod_id"));
    }

    private static String name(JSONObject row, JSONObject product) {
        return product == null ? "" : product.optString(row.optString("prod_type").equals("course") ? "course_name" : "session_title");
    }

    /** A user as the transactions (and the settings part's lists) show one; none gives {}. */
    static JSONObject person(JSONObject user) throws JSONException {
        return user == null ? new JSONObject() : new JSONObject().put("id", user.getString("id"))
                .put("first_name", user.optString("first_name")).put("last_name", user.optString("last_name"))
                .put("username", user.optString("email")).put("email", user.optString("email"))
                .put("phone", user.optString("phone")).put("profile_type", user.optString("user_type"))
                .put("profile_picture_url", user.optString("profile_picture_url"));
    }

    private static String base(StubBackend.Request r) {
        return "http://" + r.header("Host") + "/";
    }
}
