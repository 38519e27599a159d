package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.torsaria.stubs.backend.StubBackend.failed;
import static com.torsaria.stubs.backend.StubBackend.signedIn;
import static com.torsaria.stubs.backend.StubBackend.success;

/**
 * The stand-in backend's endpoints for the app's payments part: the payout bank account, the saved
 * UPI ids and Paytm numbers, the cart's price, PayU's transaction ids and hashes, and the outcome
 * of a payment.
 *
 * Tables: "bank_accounts" (user_id and the fields of the bank form and its documents; saving one
 * sets the user's "is_bank_detail_filled"), "payment_options" (user_id, type "upi" or "paytm",
 * value) and "orders", one per transaction id (txnid, user_id, prod_type "course", "session" or
 * "group_session", prod_id, items [the module or day ids bought], price, tax, amount, the GST
 * details, status "pending", "paid" or "failed"). Prices come from the courses part's "courses"
 * and "sessions" and the groups part's "group_sessions" with "price_tiers"; 18% tax is added.
 * Only a "success" answer of the payment for a pending order of the signed-in user, with the
 * order's amount, marks it paid: its items then join the buyer's row of "purchases" (user_id,
 * prod_type, prod_id, modules [ids] or days [numeric ids]) and it becomes a row of
 * "transactions", as the library part reads them.
 */
final class PaymentRoutes {

    /** The merchant's secret that the PayU hashes are made with; the app never sees it. */
    private static final String SALT = "stand-in-salt";
    private static final String[][] BANKS = {{"SBIN", "State Bank of India"}, {"HDFC", "HDFC Bank"}, {"ICIC", "ICICI Bank"}};

    private PaymentRoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Store store = backend.store;

        backend.route("GET", "bank-account/{userId}/", r -> own(r, me -> {
            JSONArray banks = new JSONArray();
            for (String[] bank : BANKS) {
                banks.put(new JSONArray().put(bank[0]).put(bank[1]));
            }
            JSONObject account = first(store.table("bank_accounts").where("user_id", me.getString("id")));
            return success(new JSONObject().put("bank_lists", banks).put("is_bank_detail_filled", account != null)
                    .put("bank_account", account == null ? new JSONArray() : new JSONArray().put(account)));
        }));

        // form1 saves the bank fields, form2 the paths of the uploaded documents.
        backend.route("POST", "bank-account/{userId}/", r -> own(r, me -> {
            JSONObject account = first(store.table("bank_accounts").where("user_id", me.getString("id")));
            if ("form2".equals(r.param("form_type"))) {
                if (account == null) return failed("Please save your bank details first");
                account.put("adhar_card", r.param("adhar_card", "")).put("pan_card", r.param("pan_card", ""))
                        .put("gst_card", r.param("gst_card", "")).put("account_statement", r.param("bank_statement", ""));
            } else {
                String[] fields = {"account_no", "account_holder", "bank_name", "ifsc_code", "account_type", "country"};
                for (String field : fields) {
                    if (r.param(field, "").trim().isEmpty()) return failed("Please fill in all the bank details");
                }
                if (account == null) {
                    account = store.table("bank_accounts").insert(new JSONObject().put("user_id", me.getString("id"))
                            .put("adhar_card", "").put("pan_card", "").put("gst_card", "").put("account_statement", "")
                            .put("approved", false));
                }
                for (String field : fields) {
                    account.put(field, r.param(field).trim());
                }
                account.put("state", r.param("states", ""));
                me.put("is_bank_detail_filled", true);
            }
            return success("Your bank details have been saved", new JSONObject().put("bank_account", account));
        }));

        backend.route("GET", "get-user-payment-options/{userId}/", r -> own(r, me -> success(options(store, me, r))));
        backend.route("POST", "save-payment-option/{userId}/", r -> own(r, me -> {
            String value = r.param(valueKey(r), "").trim();
            if (value.isEmpty()) return failed("Please enter a value");
            store.table("payment_options").insert(new JSONObject().put("user_id", me.getString("id"))
                    .put("type", r.param("type", "")).put("value", value));
            return success(options(store, me, r)).put("message", "Saved");
        }));
        backend.route("PUT", "update-payment-option/{userId}/", r -> own(r, me -> {
            JSONObject option = option(store, me, r);
            String value = r.param(valueKey(r), "").trim();
            if (option == null || value.isEmpty()) return failed("No such payment method");
            option.put("value", value);
            return success(options(store, me, r)).put("message", "Payment method updated");
        }));
        backend.route("DELETE", "get-user-payment-options/{userId}/", r -> own(r, me -> {
            JSONObject option = option(store, me, r);
            if (option == null) return failed("No such payment method");
            store.table("payment_options").remove(option.getString("id"));
            return success(options(store, me, r)).put("message", "Payment method deleted");
        }));

        backend.route("POST", "checkout-product/", r -> signedIn(r, me -> {
            JSONObject order = order(store, r);
            return order == null ? failed("This item is not available") : success(new JSONObject()
                    .put("price", order.get("price")).put("tax", order.get("tax")).put("total_price", order.get("amount")));
        }));

        // type transaction_id opens an order; hash and webservice sign PayU's requests.
        backend.route("POST", "get-payment-hash/", r -> signedIn(r, me -> {
            String type = r.param("type", "");
            if (type.equals("transaction_id")) {
                JSONObject order = order(store, r);
                if (order == null) return failed("This item is not available");
                store.table("orders").insert(order.put("user_id", me.getString("id")).put("status", "pending")
                        .put("gst_available", r.param("gst_available", "false")).put("company_name", r.param("company_name", ""))
                        .put("registration_number", r.param("registration_number", "")).put("state", r.param("state", "")));
                order.put("txnid", "TXN" + order.getString("id"));
                return success(new JSONObject().put("txnid", order.getString("txnid")));
            }
            if (type.equals("webservice")) {
                return success(new JSONObject().put("hash", sha512(r, "key", "command", "var1")));
            }
            JSONObject order = pending(store, me, r.param("txnid"));
            if (!type.equals("hash") || order == null) return failed("No such transaction");
            if (!sameAmount(order, r.param("amount"))) return failed("The amount does not match the order");
            return success(new JSONObject().put("hash", sha512(r, "key", "txnid", "amount", "productinfo", "firstname",
                    "email", "udf1", "udf2", "udf3", "udf4", "udf5", "", "", "", "", "")));
        }));

        backend.route("POST", "payment-success/", r -> signedIn(r, me -> {
            JSONObject order = pending(store, me, r.param("txnid"));
            if (order == null) return failed("No such transaction");
            if (!"success".equals(r.param("status")) || !sameAmount(order, r.param("amount"))) {
                order.put("status", "failed");
                return failed("The payment was not successful");
            }
            order.put("status", "paid");
            record(store, me, order, r);
            return success("Payment successful", new JSONObject().put("transaction_id", order.getString("txnid")));
        }));

        backend.route("POST", "transaction-fail/", r -> signedIn(r, me -> {
            JSONObject order = pending(store, me, r.param("transaction_id"));
            if (order == null) return failed("No such transaction");
            order.put("status", "failed");
            return success("Transaction failed");
        }));
    }

    /**
     * The order that the request's prod_type, prod_id and buy_data (ids, comma-separated) make:
     * the modules' prices, or the course's price for all of its modules; the day price times the
     * days for a session. Null when the product or an id is unknown.
     */
    private static JSONObject order(StubBackend.Store store, StubBackend.Request r) throws JSONException {
        String type = r.param("prod_type", "");
        JSONObject product = store.table(type + "s").get(r.param("prod_id"));
        if (product == null) return null;
        List<String> ids = StubBackend.ids(r.param("buy_data", ""));
        JSONArray items = product.optJSONArray(type.equals("course") ? "modules" : "session_days");
        double price = 0;
        int found = 0;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!ids.contains(item.getString("id"))) continue;
            found++;
            if (type.equals("course")) {
                price += amount(item.optJSONObject("price"));
            } else if (type.equals("session")) {
                price += Double.parseDouble(product.getJSONObject("session_price").optString("inr_price", "0"));
            } else {
                price += amount(store.table("price_tiers").get(product.optString("session_price")));
            }
        }
        if (found != ids.size()) return null;
        if (type.equals("course") && found > 0 && found == items.length()) {
            price = amount(product.optJSONObject("price"));
        }
        double tax = Math.round(price * 18) / 100.0;
        return new JSONObject().put("prod_type", type).put("prod_id", product.getString("id"))
                .put("items", new JSONArray(ids)).put("currency_symbol", product.optString("currency_symbol"))
                .put("price", money(price)).put("tax", money(tax)).put("amount", money(price + tax));
    }

    /** Adds the paid order's items to the buyer's purchase and writes its transaction. */
    private static void record(StubBackend.Store store, JSONObject me, JSONObject order, StubBackend.Request r)
            throws JSONException {
        String type = order.getString("prod_type");
        String key = type.equals("course") ? "modules" : "days";
        JSONObject bought = CourseRoutes.purchase(store, type, order.getString("prod_id"), me.getString("id"));
        if (bought == null) {
            bought = store.table("purchases").insert(new JSONObject().put("user_id", me.getString("id"))
                    .put("prod_type", type).put("prod_id", order.getString("prod_id")).put(key, new JSONArray()));
        }
        JSONArray items = bought.getJSONArray(key);
        List<String> owned = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            owned.add(items.getString(i));
        }
        JSONArray paid = order.getJSONArray("items");
        for (int i = 0; i < paid.length(); i++) {
            if (!owned.contains(paid.getString(i))) {
                items.put(type.equals("course") ? paid.getString(i) : (Object) Integer.valueOf(paid.getString(i)));
            }
        }
        store.table("transactions").insert(new JSONObject().put("user_id", me.getString("id")).put("prod_type", type)
                .put("prod_id", order.getString("prod_id")).put(key, paid).put("price", order.getString("price"))
                .put("tax_amount", order.getString("tax")).put("amount", order.getString("amount"))
                .put("currency_symbol", order.optString("currency_symbol")).put("transaction_id", order.getString("txnid"))
                .put("payment_id", r.param("mihpayid", "")).put("payment_mode", r.param("mode", "")).put("status", "success")
                .put("payment_date_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date())));
    }

    /** The user's saved UPI ids or Paytm numbers, in the shape the app reads. */
    private static JSONObject options(StubBackend.Store store, JSONObject me, StubBackend.Request r) throws JSONException {
        String type = r.param("type", "");
        JSONArray list = new JSONArray();
        for (JSONObject row : store.table("payment_options").where("user_id", me.getString("id"))) {
            if (type.equals(row.optString("type"))) {
                list.put(new JSONObject().put("id", row.getString("id")).put(valueKey(r), row.getString("value")));
            }
        }
        return new JSONObject().put(type.equals("upi") ? "upi" : "paytm_wallet", list);
    }

    private static JSONObject option(StubBackend.Store store, JSONObject me, StubBackend.Request r) throws JSONException {
        JSONObject row = store.table("payment_options").get(r.param("id"));
        return row != null && row.getString("user_id").equals(me.getString("id"))
                && row.optString("type").equals(r.param("type", "")) ? row : null;
    }

    private static String valueKey(StubBackend.Request r) {
        return "upi".equals(r.param("type")) ? "upi" : "paytm_number";
    }

    private static JSONObject pending(StubBackend.Store store, JSONObject me, String txnid) throws JSONException {
        for (JSONObject order : store.table("orders").where("txnid", String.valueOf(txnid))) {
            if (order.getString("user_id").equals(me.getString("id")) && "pending".equals(order.optString("status"))) return order;
        }
        return null;
    }

    private static boolean sameAmount(JSONObject order, String amount) {
        try {
            return Math.abs(Double.parseDouble(order.optString("amount")) - Double.parseDouble(amount)) < 0.005;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    private static double amount(JSONObject tier) {
        return tier == null ? 0 : Double.parseDouble(tier.optString("price", "0"));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** PayU's hash: SHA-512 of the named fields of the request, then the salt, joined by "|". */
    private static String sha512(StubBackend.Request r, String... fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(field.isEmpty() ? "" : r.param(field, "")).append('|');
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest((text + SALT).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject first(List<JSONObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Only the signed-in user's own {userId}. */
    private static Object own(StubBackend.Request request, StubBackend.UserHandler handler) throws Exception {
        return signedIn(request, me -> me.getString("id").equals(request.path("userId"))
                ? handler.answer(me) : StubBackend.Reply.of(403, ""));
    }
}
