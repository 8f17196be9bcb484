/*
 * Stand-in for the app's backend, which cannot be had here: a small working server on the JDK's
 * HttpServer with its state in memory, seeded from seed.json beside this class. It answers the paths
 * the app calls, each area in its own class (Accounts, ...). Start it alone with
 * `mvn -q test-compile exec:java -Dexec.mainClass=backend.Backend -Dexec.classpathScope=test [-Dexec.args=PORT]`
 * and point the app at it with -Ddudumall.server=http://127.0.0.1:PORT.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {

    /** Answers one call: a JsonElement is sent as JSON, a String as an HTML page, a byte[] as a file. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** The seeded data, changed in place by the handlers. */
    public final JsonObject db;
    /** API token ("tk") to user id. */
    final Map<String, String> sessions = new HashMap<>();

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;

    public Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Accounts.install(this);
        Profile.install(this);
        Pages.install(this);
        Customers.install(this);
        SignUp.install(this);
        Chat.install(this);
        Shares.install(this);
        Shop.install(this);
        Wallet.install(this);
        Study.install(this);
        Mall.install(this);
        Messages.install(this);
        Start.install(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + backend.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a path (no leading slash, no query), e.g. "small/login.html". */
    public void route(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type;
        int code = 200;
        try {
            // From the raw request line: the URI parser would take the start of a path such as
            // "//screen/..." for a host.
            Handler handler = routes.get(exchange.getRequestURI().toString().replaceFirst("[?#].*", ""));
            Object result;
            if (handler == null) {
                code = 404;
                result = "<html><body>not found</body></html>";
            } else {
                Call call = new Call(this, params(exchange));
                synchronized (this) {
                    result = handler.handle(call);
                }
            }
            if (result instanceof byte[]) {
                body = (byte[]) result;
                type = "application/octet-stream";
            } else if (result instanceof String) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=UTF-8";
            } else {
                body = new Gson().toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=UTF-8";
            }
        } catch (Exception e) {
            code = e instanceof Refused ? ((Refused) e).code : 500;
            body = (e instanceof Refused ? e.getMessage() : String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query string's parameters and then a form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        parse(body.toString("UTF-8"), params);
        return params;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    // ---- helpers the areas share ----

    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** The row of a table whose "id" is the given one, or null. */
    public JsonObject find(String table, String id) {
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) return row.getAsJsonObject();
        }
        return null;
    }

    /** A new id for a table: one more than the largest numeric id in it. */
    public String nextId(String table) {
        long max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsLong());
        }
        return String.valueOf(max + 1);
    }

    /**
     * Puts page "start" (from 1; 1 when absent or bad) of the rows, "size" a page, under "key" in
     * "into"; whether a later page has rows.
     */
    public static boolean page(Iterable<? extends JsonElement> rows, String start, int size, JsonObject into, String key) {
        int page = start.matches("\\d+") ? Math.max(1, Integer.parseInt(start)) : 1;
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonElement row : rows) {
            if (i >= (page - 1) * size && i < page * size) list.add(row);
            i++;
        }
        into.add(key, list);
        return i > page * size;
    }

    /** Whether the row's "userId" is the user's id. */
    public static boolean own(JsonObject row, JsonObject me) {
        return row.get("userId").getAsString().equals(me.get("id").getAsString());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** {key: status, "message": message}. */
    public static JsonObject answer(String key, String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty(key, status);
        answer.addProperty("message", message);
        return answer;
    }

    public static JsonObject status(String status, String message) {
        return answer("status", status, message);
    }

    /** Thrown by a handler to answer an error status with a short text. */
    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** The parameters of one call, and the user its token names. */
    public static class Call {
        public final Backend backend;
        public final Map<String, String> params;

        Call(Backend backend, Map<String, String> params) {
            this.backend = backend;
            this.params = params;
        }

        /** The parameter, or "" when it is absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The user whose session "tk" names, or null. */
        public JsonObject user() {
            String id = backend.sessions.get(param("tk"));
            return id == null ? null : backend.find("users", id);
        }
    }
}
