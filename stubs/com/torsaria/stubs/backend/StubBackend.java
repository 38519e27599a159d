package com.torsaria.stubs.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's REST backend, which can't be had here. It runs on this machine
 * (OkHttp's MockWebServer), keeps its data in memory ({@link Store}) and computes every answer
 * from the requests it got, in the JSON shapes that the app's parsing code reads. Each part of the
 * app registers the endpoints of ApiInterface that it calls in a *Routes class of this folder;
 * the answer shapes, the sign-in check and the small list helpers that several parts share are
 * the static helpers here (success, failed, signedIn, unauthorized, now, page, ids, contains).
 * It starts with the data that only an administrator enters (see seed()).
 *
 * The system property "torsaria.server", the setting that ApiClient and MyApplication read, points
 * the app here (see start()).
 */
public final class StubBackend {

    /**
     * Answers one request: a JSONObject, JSONArray or String is sent with status 200, a
     * MockResponse (a websocket upgrade) as it is.
     */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    /** Answers one request for the signed-in user (see signedIn). */
    public interface UserHandler {
        Object answer(JSONObject user) throws Exception;
    }

    /** An answer with another status than 200. */
    public static final class Reply {
        final int status;
        final Object body;

        private Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }

        public static Reply of(int status, Object body) {
            return new Reply(status, body);
        }
    }

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        /** The {name} parts of the route's pattern. */
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        /** Form fields and the text parts of a multipart body. */
        public final Map<String, List<String>> fields = new LinkedHashMap<>();
        /** The file parts of a multipart body: part name to file name. */
        public final Map<String, String> files = new LinkedHashMap<>();
        public final JSONObject json;
        private final RecordedRequest recorded;
        private final StubBackend backend;

        Request(StubBackend backend, RecordedRequest recorded, String path, String body) {
            this.backend = backend;
            this.recorded = recorded;
            this.method = recorded.getMethod();
            this.path = path;
            String target = recorded.getPath();
            int q = target.indexOf('?');
            if (q >= 0) {
                parseForm(target.substring(q + 1), query);
            }
            String type = String.valueOf(recorded.getHeader("Content-Type"));
            JSONObject parsed = null;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, fields);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(type, body);
            } else if (body.startsWith("{")) {
                try {
                    parsed = new JSONObject(body);
                } catch (JSONException e) {
                    parsed = null;
                }
            }
            json = parsed;
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        /** A field of the body, else of the query string, else of a JSON body; null if absent. */
        public String param(String name) {
            List<String> values = fields.get(name);
            if (values == null) {
                values = query.get(name);
            }
            if (values != null && !values.isEmpty()) {
                return values.get(0);
            }
            return json != null && json.has(name) ? json.opt(name).toString() : null;
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null ? fallback : value;
        }

        public String header(String name) {
            return recorded.getHeader(name);
        }

        /** The signed-in user named by "Authorization: Token ...", or null. */
        public JSONObject user() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Token ")) {
                return null;
            }
            String userId = backend.store.tokens.get(auth.substring("Token ".length()));
            return userId == null ? null : backend.store.table("users").get(userId);
        }

        private static void parseForm(String text, Map<String, List<String>> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void parseMultipart(String type, String body) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!m.find()) return;
            for (String part : body.split("--" + Pattern.quote(m.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (file.find()) {
                    files.put(name.group(1), file.group(1));
                } else {
                    fields.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(content);
                }
            }
        }
    }

    private static StubBackend running;

    public final Store store = new Store();
    private final MockWebServer server = new MockWebServer();
    private final List<Object[]> routes = new ArrayList<>();
    private final List<RecordedRequest> received = Collections.synchronizedList(new ArrayList<>());

    private StubBackend() {
    }

    /**
     * The one backend of this process, started on the first call, with every part's routes, on
     * the port of the setting "torsaria.server" when it is set, else on a free port that the
     * setting then names.
     */
    public static synchronized StubBackend start() {
        if (running == null) {
            StubBackend backend = new StubBackend();
            EntryRoutes.register(backend);
            ShellRoutes.register(backend);
            CommonRoutes.register(backend);
            FeedPostRoutes.register(backend);
            FeedCommentRoutes.register(backend);
            ProfileRoutes.register(backend);
            CourseRoutes.register(backend);
            GroupRoutes.register(backend);
            LiveRoutes.register(backend);
            LibraryRoutes.register(backend);
            PaymentRoutes.register(backend);
            SettingsRoutes.register(backend);
            ScrapbookRoutes.register(backend);
            CloudinaryRoutes.register(backend);
            PayURoutes.register(backend);
            backend.seed();
            backend.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return backend.dispatch(request);
                }
            });
            // A setting given before the app starts (the tests' build gives one) names the port.
            String setting = System.getProperty("torsaria.server");
            try {
                if (setting == null || setting.isEmpty()) {
                    backend.server.start();
                    String url = backend.server.url("/").toString();
                    System.setProperty("torsaria.server", url.substring(0, url.length() - 1));
                } else {
                    URI uri = URI.create(setting);
                    backend.server.start(InetAddress.getByName(uri.getHost()), uri.getPort());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            running = backend;
        }
        return running;
    }

    /** Forgets all data and the requests seen; the backend then holds the data that it starts with (seed). */
    public void reset() {
        store.clear();
        seed();
        received.clear();
    }

    /**
     * The data that only an administrator enters and no screen of the app writes, which each part
     * holds beside its routes: price tiers, hobbies, help categories and their questions, report
     * reasons for a user and a group, the contact row and the advertise-with-us page.
     */
    private void seed() {
        try {
            CommonRoutes.seed(store);
            ProfileRoutes.seed(store);
            SettingsRoutes.seed(store);
            FeedCommentRoutes.seed(store);
            ShellRoutes.seed(store);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The requests received so far, oldest first. */
    public List<RecordedRequest> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * Adds an endpoint. The pattern is the path of ApiInterface with its {name} parts, as
     * "retrieve-profile/{userId}/", and matches below any prefix (the app's base path).
     */
    public void route(String method, String pattern, Handler handler) {
        StringBuilder regex = new StringBuilder(".*/");
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(pattern);
        List<String> names = new ArrayList<>();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Object[]{method, Pattern.compile(regex.toString()), names, handler});
    }

    @SuppressWarnings("unchecked")
    private MockResponse dispatch(RecordedRequest recorded) {
        received.add(recorded);
        String target = recorded.getPath();
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Buffer copy = recorded.getBody().clone();
        String body = copy.readUtf8();
        for (Object[] route : routes) {
            if (!route[0].equals(recorded.getMethod())) continue;
            Matcher m = ((Pattern) route[1]).matcher(path);
            if (!m.matches()) continue;
            Request request = new Request(this, recorded, path, body);
            List<String> names = (List<String>) route[2];
            for (int i = 0; i < names.size(); i++) {
                request.pathParams.put(names.get(i), Request.decode(m.group(i + 1)));
            }
            try {
                Object answer;
                synchronized (store) {
                    answer = ((Handler) route[3]).answer(request);
                }
                if (answer instanceof MockResponse) {
                    return (MockResponse) answer;
                }
                int status = 200;
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    answer = ((Reply) answer).body;
                }
                return new MockResponse().setResponseCode(status)
                        .setHeader("Content-Type", "application/json")
                        .setBody(answer == null ? "" : answer.toString());
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
        return new MockResponse().setResponseCode(404)
                .setBody("{\"status\":\"failed\",\"message\":\"No such endpoint\"}");
    }

    /**
     * The backend's data: named tables of JSON rows, each row with a string "id", and the
     * sign-in tokens.
     */
    public static final class Store {
        final Map<String, String> tokens = new LinkedHashMap<>();
        private final Map<String, Table> tables = new LinkedHashMap<>();
        private int nextId = 1;

        public synchronized Table table(String name) {
            return tables.computeIfAbsent(name, n -> new Table(this));
        }

        /** Signs a user in: a new token for the user's id. */
        public synchronized String newToken(String userId) {
            String token = "t" + (nextId++) + "-" + userId;
            tokens.put(token, userId);
            return token;
        }

        synchronized String nextId() {
            return String.valueOf(nextId++);
        }

        /** Empties every table, keeping the Table objects that routes hold on to. */
        synchronized void clear() {
            for (Table table : tables.values()) {
                table.rows.clear();
            }
            tokens.clear();
        }
    }

    /** Rows in the order they were added. */
    public static final class Table {
        private final Store store;
        private final Map<String, JSONObject> rows = new LinkedHashMap<>();

        Table(Store store) {
            this.store = store;
        }

        /** Adds the row, giving it a new "id" when it has none, and returns it. */
        public JSONObject insert(JSONObject row) {
            try {
                if (!row.has("id")) {
                    // Passes over the ids of the rows that the backend starts with.
                    String id = store.nextId();
                    while (rows.containsKey(id)) id = store.nextId();
                    row.put("id", id);
                }
                rows.put(row.getString("id"), row);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return row;
        }

        public JSONObject get(String id) {
            return id == null ? null : rows.get(id);
        }

        public JSONObject remove(String id) {
            return rows.remove(id);
        }

        public List<JSONObject> all() {
            return new ArrayList<>(rows.values());
        }

        /** The rows whose key holds the value, compared as text. */
        public List<JSONObject> where(String key, Object value) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : rows.values()) {
                if (row.has(key) && String.valueOf(row.opt(key)).equals(String.valueOf(value))) {
                    found.add(row);
                }
            }
            return found;
        }
    }

    /** Runs the handler for the signed-in user; a request without a valid token gets 401, no body. */
    static Object signedIn(Request request, UserHandler handler) throws Exception {
        JSONObject user = request.user();
        return user == null ? unauthorized() : handler.answer(user);
    }

    static Reply unauthorized() {
        return Reply.of(401, "");
    }

    /**
     * {"statusType":"success"} with "message" and "detail", each left out when null. Each part's
     * routes use the overload of the shape that its parsing code reads.
     */
    static JSONObject success(String message, JSONObject detail) throws JSONException {
        return new JSONObject().put("statusType", "success").put("message", message).put("detail", detail);
    }

    static JSONObject success(JSONObject detail) throws JSONException {
        return success(null, detail);
    }

    static JSONObject success(String message) throws JSONException {
        return success(message, null);
    }

    static JSONObject success() throws JSONException {
        return success(null, null);
    }

    static JSONObject failed(String message) throws JSONException {
        return new JSONObject().put("statusType", "failed").put("message", message);
    }

    /** The time now as "yyyy-MM-dd'T'HH:mm:ss" in GMT. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** The rows from offset, at most limit of them, as a JSON array. */
    public static JSONArray page(List<JSONObject> rows, String limit, String offset) {
        int from = offset == null ? 0 : Integer.parseInt(offset);
        int count = limit == null ? rows.size() : Integer.parseInt(limit);
        JSONArray array = new JSONArray();
        for (int i = from; i < rows.size() && i < from + count; i++) {
            array.put(rows.get(i));
        }
        return array;
    }

    /** The ids of a comma-separated list, trimmed, without empty ones. */
    static List<String> ids(String commaSeparated) {
        List<String> ids = new ArrayList<>();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    /** True when the array (null: none) holds the id, compared as text. */
    static boolean contains(JSONArray ids, String id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (String.valueOf(ids.opt(i)).equals(id)) return true;
        }
        return false;
    }
}
