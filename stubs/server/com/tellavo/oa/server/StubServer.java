// Backend stand-in for this project (test code, not part of the app): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers every path the app's Api interfaces name, keeps what
// the app sends in memory (Store) and answers from it. Start: new StubServer().start(0).
package com.tellavo.oa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Paths the app calls through its no-auth client: they need no g-auth token. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("blade-auth/oauth/token",
            "blade-auth/oauth/register", "blade-auth/oauth/send-code", "blade-auth/oauth/reset-password"));

    /**
     * The path segment of {@link #baseUrl()}. Retrofit sends the app's relative paths under it and
     * its root paths ("/x") without it; both are served. It also keeps UploadFileUtil's
     * BASE_URL + "/system/…" from starting with "//", which the JDK server refuses.
     */
    static final String PREFIX = "api/";

    /** A route: answers the data of the envelope, or throws Fail. */
    interface Route {
        JsonElement run(Req r);
    }

    /** An error answer: {code, msg} with HTTP status 200 (401 for a missing token). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its normalized path, merged parameters, JSON body, uploaded file and caller. */
    static final class Req {
        String method, path, host, contentType;
        final Map<String, String> p = new LinkedHashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        String fileName;
        byte[] file;
        JsonObject user;
        String me, tenantId;

        String get(String k) {
            return p.get(k);
        }

        /** The JSON object body, or the form/query fields as an object. */
        JsonObject fields() {
            return body.isJsonObject() ? body.getAsJsonObject() : Store.toJson(p);
        }
    }

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    public StubServer() {
        this(Store.load());
    }

    StubServer(Store store) {
        this.store = store;
        Users.register(store, routes);
        Flows.register(store, routes);
        Figures.register(store, routes);
        Docs.register(store, routes);
    }

    /** Starts on a loopback port (0 = a free one) and returns the port bound. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        return server.getAddress().getPort();
    }

    /** The URL to give RetrofitHelper.BASE_URL once started: http://127.0.0.1:PORT/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + PREFIX;
    }

    /** The file address to give MyApplication's url prefix: the stored files (uploads' names) are served under it. */
    public String fileUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The SMS code last "sent" to a phone (tests read it here or from stdout). */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.sms.get(phone);
        }
    }

    /** The stored documents of a collection, as JSON text (for tests). */
    public String documents(String collection) {
        synchronized (store) {
            return Store.GSON.toJson("checkins".equals(collection) ? store.checkins : store.coll(collection).values());
        }
    }

    /** A stored account by phone, as JSON text (null when there is none), for tests. */
    public String user(String phone) {
        synchronized (store) {
            JsonObject u = store.userByPhone(phone);
            return u == null ? null : Store.GSON.toJson(u);
        }
    }

    /** Replaces a top-level seed entry while running, e.g. setSeed("version", "{…}") for the update check ("messages" also replaces the stored messages). */
    public void setSeed(String key, String json) {
        synchronized (store) {
            store.seed.add(key, JsonParser.parseString(json));
            if (key.equals("messages")) {
                store.messages.clear();
                for (com.google.gson.JsonElement e : store.seed.getAsJsonArray("messages")) store.messages.add(e.getAsJsonObject());
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = new StubServer();
        server.start(port);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            Req r = parse(ex);
            byte[] file;
            synchronized (store) {
                file = r.method.equals("GET") ? store.files.get(r.path) : null;
            }
            if (file != null) {
                send(ex, 200, r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", file);
                return;
            }
            synchronized (store) {
                Route route = routes.get(r.path);
                if (route == null && !Docs.known(store, r.path)) throw new Fail(404, "unknown path: /" + r.path);
                if (!OPEN.contains(r.path)) {
                    String h = ex.getRequestHeaders().getFirst("g-auth");
                    String token = h == null ? null : h.substring(h.indexOf(' ') + 1).trim();
                    r.me = token == null ? null : store.tokens.get(token);
                    if (r.me == null || !store.users.containsKey(r.me)) throw new Fail(401, "请求未授权，请重新登录");
                    r.user = store.users.get(r.me);
                    r.tenantId = Store.empty(Store.str(r.user, "tenantId")) ? "" : Store.str(r.user, "tenantId");
                }
                JsonElement data = route != null ? route.run(r) : Docs.generic(store, r);
                if (data == null) throw new Fail(404, "unknown path: /" + r.path);
                answer = Store.obj("code", 200, "success", true, "msg", "操作成功", "subCode", "10000");
                answer.add("data", data);
            }
        } catch (Fail f) {
            status = f.code == 401 || f.code == 404 ? f.code : 200;
            answer = Store.obj("code", f.code, "success", false, "msg", f.getMessage(), "subCode", "");
            answer.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = Store.obj("code", 500, "success", false, "msg", "stand-in error: " + e, "subCode", "");
        }
        send(ex, status, "application/json; charset=utf-8", Store.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        r.path = decode(path.startsWith("/") ? path.substring(1) : path);
        if (r.path.startsWith(PREFIX)) r.path = r.path.substring(PREFIX.length());
        if (r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (r.contentType.startsWith("multipart/")) {
            multipart(r, raw, r.contentType.substring(r.contentType.indexOf("boundary=") + 9));
        } else if (text.startsWith("{") || text.startsWith("[")) {
            r.body = JsonParser.parseString(text);
            if (r.body.isJsonObject()) for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
        } else {
            form(r.p, text);
        }
        return r;
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Reads the form fields and the first file of a multipart body. */
    private static void multipart(Req r, byte[] raw, String boundary) {
        String latin = new String(raw, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        List<String> parts = new ArrayList<>(Arrays.asList(latin.split(java.util.regex.Pattern.quote(sep))));
        for (String part : parts) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                if (r.file == null) {
                    r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                    r.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            } else if (name != null) {
                r.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<![A-Za-z])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
