// Stand-in for the app's backend server (the "dmao" API behind Constant.BASE_URL), which can't be had.
// A plain JDK HTTP server on 127.0.0.1 answering the app's paths from an in-memory store seeded from
// seed.json beside this class. The areas' paths live in CommonApi, OrderApi, PlaceOrderApi, ShareApi
// and GoodsApi; this class holds the server, the request parameters and the reply shapes.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    public static final String CONTEXT = "/dmao/";

    /** One path's work: reads the request, changes or reads the store, returns the reply. */
    interface Handler {
        JsonObject handle(Req r);
    }

    /** Thrown by a handler for a bad request; answered as an "error" reply with this text. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final JsonObject store;
    private final Map<String, Handler> routes = new HashMap<>();
    private long nextId = 1000;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = loadSeed(http.getAddress().getPort());
        CommonApi.register(this);
        OrderApi.register(this);
        PlaceOrderApi.register(this);
        ShareApi.register(this);
        GoodsApi.register(this);
        http.createContext(CONTEXT, this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Constant.BASE_URL should hold, ending in "/dmao/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The whole in-memory store (the seed's tree, changed by the requests). Top-level keys are the
     * areas of seed.json. Lock on it while reading from another thread: every request runs locked.
     */
    public JsonObject store() {
        return store;
    }

    /** The signed-in account, looked up per request (a test may put a fresh copy in the store). */
    JsonObject account() {
        return store.getAsJsonObject("account");
    }

    /** The store's array under key (e.g. "orders"). */
    public JsonArray list(String key) {
        return store.getAsJsonArray(key);
    }

    /** The object with this id in the store's array under key, or null. */
    public JsonObject byId(String key, long id) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server: " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- for the area classes ----

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    long newId() {
        return ++nextId;
    }

    /** The objects of the store's array under key that pass the filter. */
    List<JsonObject> select(String key, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Like byId, but an unknown id is a bad request. */
    JsonObject need(String key, long id) {
        JsonObject o = byId(key, id);
        if (o == null) throw new Fail("不存在的记录: " + key + " " + id);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return reply("success", "操作成功", data);
    }

    static JsonObject ok(String content, JsonElement data) {
        return reply("success", content, data);
    }

    static JsonObject reply(String type, String content, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("errorCode", type.equals("success") ? 0 : 1);
        JsonObject o = new JsonObject();
        o.add("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    /** The page that pageNumber/pageSize ask for (defaults 1 and 10) with its pageModel. */
    static JsonObject page(Req r, List<? extends JsonElement> items) {
        int number = Math.max(1, r.num("pageNumber", 1));
        int size = Math.max(1, r.num("pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            data.add(items.get(i));
        }
        JsonObject reply = ok(data);
        JsonObject model = new JsonObject();
        model.addProperty("pageNumber", number);
        model.addProperty("pageSize", size);
        model.addProperty("total", items.size());
        model.addProperty("totalPages", (items.size() + size - 1) / size);
        reply.add("pageModel", model);
        return reply;
    }

    /** A plain web page (for the links the app shares or opens in its web screens). */
    static JsonObject html(String title, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("_html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>");
        return o;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A request's parameters (query string and urlencoded form body alike). */
    static class Req {
        final Map<String, String> params;
        final StubServer server;

        Req(Map<String, String> params, StubServer server) {
            this.params = params;
            this.server = server;
        }

        /** The parameter, or null when it is missing, empty or "null". */
        String opt(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
        }

        String str(String name) {
            String v = opt(name);
            if (v == null) throw new Fail("缺少参数 " + name);
            return v;
        }

        long id(String name) {
            try {
                return Long.parseLong(str(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数 " + name + " 不是数字");
            }
        }

        double dbl(String name) {
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数 " + name + " 不是数字");
            }
        }

        int num(String name, int def) {
            return opt(name) == null ? def : (int) id(name);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
        try {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "application/json;charset=UTF-8",
                        reply("error", "没有这个接口: " + path, null).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply;
            synchronized (store) {
                try {
                    reply = h.handle(new Req(params, this));
                } catch (Fail f) {
                    reply = reply("error", f.getMessage(), null);
                }
            }
            if (reply.has("_html")) {
                send(ex, 200, "text/html;charset=UTF-8", reply.get("_html").getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private JsonObject loadSeed(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path beside StubServer");
            String text = new String(readAll(in), StandardCharsets.UTF_8)
                    .replace("{base}", "http://127.0.0.1:" + port + CONTEXT);
            return new JsonParser().parse(text).getAsJsonObject();
        }
    }

    /**
     * A 21x21 two-colour PNG for img/... paths (product pictures, pay QR codes): its cells come
     * from the name's hash, so each image differs and the same name gives the same image.
     */
    static byte[] png(String name) throws IOException {
        int cells = 21, scale = 8, w = cells * scale;
        long seed = name.hashCode() * 0x9E3779B97F4A7C15L;
        boolean[] on = new boolean[cells * cells];
        for (int i = 0; i < on.length; i++) {
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            on[i] = (seed >>> 62) % 2 == 0;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(on[(y / scale) * cells + x / scale] ? 0 : 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 0, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
