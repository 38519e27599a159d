package com.torsaria.stubs.backend;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

/**
 * Stand-in for PayU's merchant web service (postservice), the billing service whose SDK
 * (com.payu.india) the payment screens call for the saved cards and the net-banking banks, and to
 * delete a saved card. The served SDK stays as it is: register() makes this process's https
 * requests to PayU's hosts reach this backend on the same path; other hosts keep Java's own
 * handler.
 *
 * Table "payu_cards": the cards that PayU keeps, each with user_credentials (the var1 of the
 * requests, "key:user") and the fields of PayU's stored card (name_on_card, card_name, card_no
 * masked, card_brand, card_type, card_mode, card_bin, issuingBank, isDomestic, expiry_month,
 * expiry_year); a card's token is "card" and its id (the SDK takes no token of under three
 * characters).
 */
final class PayURoutes {

    private static final String[][] BANKS = {{"SBIB", "State Bank of India"}, {"HDFB", "HDFC Bank"}, {"ICIB", "ICICI Bank"}};
    private static final String[] CARD_FIELDS = {"name_on_card", "card_name", "card_no", "card_brand", "card_type",
            "card_mode", "card_bin", "issuingBank", "isDomestic", "expiry_month", "expiry_year"};

    private PayURoutes() {
    }

    static void register(StubBackend backend) {
        StubBackend.Table cards = backend.store.table("payu_cards");
        // Any request gets an answer from the commands below, whereas PayU's postservice rejects a
        // request whose hash does not match the merchant key, command, var1 and salt; this route
        // checks neither the key nor the hash.
        backend.route("POST", "merchant/postservice.php", r -> {
            String user = r.param("var1", "");
            if ("payment_related_details_for_mobile_sdk".equals(r.param("command"))) {
                JSONObject banks = new JSONObject();
                // The net-banking list is always these three banks, whatever the merchant key,
                // whereas PayU lists the banks enabled for the merchant.
                for (int i = 0; i < BANKS.length; i++) {
                    banks.put(BANKS[i][0], new JSONObject().put("bank_id", String.valueOf(i + 1))
                            .put("title", BANKS[i][1]).put("pgId", "8"));
                }
                JSONObject saved = new JSONObject();
                for (JSONObject card : cards.where("user_credentials", user)) {
                    JSONObject json = new JSONObject().put("card_token", token(card)).put("is_expired", expired(card) ? 1 : 0);
                    for (String field : CARD_FIELDS) {
                        json.put(field, card.optString(field));
                    }
                    saved.put(token(card), json);
                }
                return new JSONObject().put("status", 1).put("ibiboCodes", new JSONObject().put("netbanking", banks))
                        .put("userCards", new JSONObject().put("user_cards", saved));
            }
            if ("delete_user_card".equals(r.param("command"))) {
                for (JSONObject card : cards.where("user_credentials", user)) {
                    if (!token(card).equals(r.param("var2"))) continue;
                    cards.remove(card.getString("id"));
                    return new JSONObject().put("status", 1).put("msg", card.optString("card_name") + " deleted successfully");
                }
                return new JSONObject().put("status", 0).put("msg", "Card not found");
            }
            return new JSONObject().put("status", 0).put("msg", "Unknown command");
        });
        reachHere();
    }

    private static String token(JSONObject card) {
        return "card" + card.optString("id");
    }

    /** Past the end of its expiry month. */
    private static boolean expired(JSONObject card) {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        try {
            return Integer.parseInt(card.optString("expiry_year")) * 12 + Integer.parseInt(card.optString("expiry_month")) < month;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sends https requests to hosts under payu.in to the setting "torsaria.server". The handler
     * is set once a process; the setting names the same backend for every test.
     */
    private static void reachHere() {
        try {
            URL web = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // A URL made from web's keeps Java's own handler.
                    return url.getHost().endsWith("payu.in") ? new Forward(url) : new URL(web, url.toString()).openConnection();
                }
            });
        } catch (Error | MalformedURLException e) {
            // Set already, by an earlier start in this process.
        }
    }

    /** A request to PayU's host, sent to this backend with its body when its answer is read. */
    private static final class Forward extends HttpsURLConnection {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private HttpURLConnection here;

        Forward(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (here != null) return;
            here = (HttpURLConnection) new URL(System.getProperty("torsaria.server") + url.getFile()).openConnection();
            here.setRequestMethod(method);
            here.setRequestProperty("Content-Type", getRequestProperty("Content-Type"));
            if (doOutput) {
                here.setDoOutput(true);
                here.getOutputStream().write(body.toByteArray());
            }
            connected = true;
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return here.getInputStream();
        }

        @Override
        public void disconnect() {
            if (here != null) here.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            // Always null, even once connected, whereas the JDK's own https connection gives the
            // negotiated suite and throws IllegalStateException before it connects.
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            return null;
        }
    }
}
