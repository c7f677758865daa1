/* Replacement of the app's back end (the ApiStore endpoints the app calls), its file-storage gateway
 * (LUBAN_URL and the upload URLs it hands out) and the Baidu/WeChat OAuth token endpoints, on the JDK's
 * HTTP server. State lives in memory, seeded from stubs/server/data.json ("{base}" in a JSON answer
 * becomes http://<Host header>/; a text answer is gzipped for a request that accepts gzip). The endpoints
 * are in Api and Works. */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Req {
        String method, path, host;
        Headers headers;
        byte[] body;
        JsonElement json;
        Map<String, String> params = new HashMap<>();
        List<Part> parts = new ArrayList<>();

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return headers.getFirst(name);
        }
    }

    static class Part {
        String name, filename, type;
        byte[] data;
    }

    /** An answer other than a 200 JSON one; also thrown by a handler to refuse a request. */
    static class Reply extends RuntimeException {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, JsonElement json) {
            this(status, "application/json;charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    final JsonObject db;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(int port, String dataFile) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        new Api(this);
        new Works(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new StubServer(port, System.getProperty("stubserver.data", "stubs/server/data.json"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live state, for tests that want to change it (e.g. publish a newer version). */
    public JsonObject data() {
        return db;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at http://127.0.0.1:" + server.port() + "/ ; seeded users:");
        for (JsonObject u : server.list("users")) {
            System.out.println("  " + str(u, "loginName") + "  " + str(u, "name") + "  phone " + str(u, "mobileNum")
                    + "  md5 " + str(u, "password") + (u.get("active").getAsBoolean() ? "" : "  (not active)"));
        }
    }

    /** A path ending in "/" takes any rest, others match as path suffix. */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private Handler find(Req r) {
        String path = "/" + r.path;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            if (key[0].equals(r.method)
                    && (key[1].endsWith("/") ? path.contains("/" + key[1]) : path.endsWith("/" + key[1]))) {
                return e.getValue();
            }
        }
        return null;
    }

    static String rest(Req r, String prefix) {
        return r.path.substring(r.path.indexOf(prefix) + prefix.length());
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply out;
        Req r = null;
        try {
            r = parse(ex);
            Handler handler = find(r);
            if (handler == null) {
                throw new Reply(404, result(404, "no such endpoint: " + r.path, null));
            }
            Object answer;
            synchronized (this) {
                answer = handler.handle(r);
            }
            out = answer instanceof Reply ? (Reply) answer : new Reply(200, GSON.toJsonTree(answer));
        } catch (Reply e) {
            out = e;
        } catch (Exception e) {
            e.printStackTrace();
            out = new Reply(500, result(500, String.valueOf(e), null));
        }
        byte[] body = out.body;
        if (out.type.startsWith("application/json") && r != null) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", "http://" + r.host + "/").getBytes(StandardCharsets.UTF_8);
        }
        if (out.type.startsWith("text/") && r != null && String.valueOf(r.header("Accept-Encoding")).contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + out.status);
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        r.headers = ex.getRequestHeaders();
        r.host = r.header("Host") != null ? r.header("Host") : "127.0.0.1:" + ex.getLocalAddress().getPort();
        r.body = ex.getRequestBody().readAllBytes();
        form(ex.getRequestURI().getRawQuery(), r.params);
        String type = String.valueOf(r.header("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            form(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (type.contains("json") && r.body.length > 0) {
            r.json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            r.parts = multipart(r.body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static List<Part> multipart(byte[] b, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 2 > b.length || (b[start] == '-' && b[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(b, delimiter, headEnd);
            if (next < 0) {
                break;
            }
            Part part = new Part();
            for (String line : new String(b, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) {
                    part.type = line.substring(13).trim();
                } else if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                }
            }
            part.data = Arrays.copyOfRange(b, headEnd + 4, next);
            parts.add(part);
            pos = next + 2;
        }
        return parts;
    }

    private static String attribute(String line, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- state and JSON helpers ----

    List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(list)) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    JsonObject settings(String name) {
        return db.getAsJsonObject("settings").getAsJsonObject(name);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        }
        return a;
    }

    static JsonObject result(int code, String msg, Object data) {
        return obj("rtnCode", code, "msg", msg, "data", data);
    }

    static JsonObject ok(Object data) {
        return result(200, "成功", data);
    }

    static String hex(int chars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < chars) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "K14+100" -> 14100 metres. */
    static int zh(String stake) {
        if (empty(stake)) {
            return 0;
        }
        String[] parts = stake.replaceAll("[^0-9+.]", "").split("\\+");
        return parts.length == 1 ? (int) Double.parseDouble(parts[0])
                : Integer.parseInt(parts[0]) * 1000 + (int) Double.parseDouble(parts[1]);
    }
}
