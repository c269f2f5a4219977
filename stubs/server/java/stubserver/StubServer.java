/*
 * Stand-in for the app's two backends (the main API under /api, the training API under /train)
 * and the analytics log collector, on localhost. Written from the app's callers: it keeps its data
 * in memory, seeded from seed.json beside this class, and answers each endpoint the way the app's
 * callbacks read it (main API: the bean itself with HTTP 200, errors as HTTP 4xx with
 * {code, message}; training API: the {code: 1200, message, data} envelope).
 *
 * Run alone: java stubserver.StubServer [port]; tests start it in-process with start(0).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Gson GSON = new Gson();

    /** One request as a handler sees it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** A query parameter; absent, empty or the text "null" (an unset value the app sends): def. */
        public String query(String name, String def) {
            String v = query.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? def : v;
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A reply: HTTP status and a JSON (or other) body. */
    public static class Reply {
        final int status;
        final String body;
        final String contentType;
        /** A binary body (an image), sent in place of [body] when set. */
        byte[] bytes;

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** The main API's success: the value itself. */
        public static Reply ok(Object value) {
            return new Reply(200, GSON.toJson(value), "application/json");
        }

        /** A PNG image. */
        public static Reply png(byte[] png) {
            Reply r = new Reply(200, "", "image/png");
            r.bytes = png;
            return r;
        }

        /** The main API's error: an HTTP error status with {code, message}. */
        public static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(status));
            o.addProperty("message", message);
            return new Reply(status, o.toString(), "application/json");
        }

        /** The training API's envelope. */
        public static Reply train(int code, String message, Object data) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("message", message);
            o.add("data", GSON.toJsonTree(data));
            return new Reply(200, o.toString(), "application/json");
        }

        public static Reply train(Object data) {
            return train(1200, "ok", data);
        }
    }

    public interface Handler {
        Reply handle(Request request);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    final Accounts accounts;
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        Analytics.register(this, store);
        MainApi.register(this, store);
        CommonApi.register(this, store);
        DiscoverApi.register(this, store);
        ResourceApi.register(this, store);
        TrainApi.register(this, store);
        LiveApi.register(this, store);
        CourseApi.register(this, store);
        AlbumsApi.register(this, store);
        PayApi.register(this, store);
        accounts = Accounts.register(this, store);
        TrainhomeApi.register(this, store);
        WebApi.register(this, store);
        SearchApi.register(this, store);
        MineApi.register(this, store);
        InfoApi.register(this, store);
        SetResourceApi.register(this, store);
    }

    public StubServer() {
        this(Store.seeded());
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to [mobile], as its owner would read it; null if none was sent. */
    public String lastSmsCode(String mobile) {
        return accounts.lastCodeFor(mobile);
    }

    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /** Starts listening on 127.0.0.1:port (0: a free port). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value of the app's `app.server` setting that points it here. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Request request = new Request(exchange.getRequestMethod(), path, readBody(exchange.getRequestBody()));
            parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            reply = dispatch(request);
        } catch (RuntimeException e) {
            reply = Reply.error(500, "服务器错误：" + e);
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Reply dispatch(Request request) {
        for (Route route : routes) {
            if (!route.method.equals(request.method)) continue;
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.pathParams.put(route.names.get(i), decode(m.group(i + 1)));
            }
            return route.handler.handle(request);
        }
        return Reply.error(404, "接口不存在：" + request.method + " " + request.path);
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static JsonElement readJson(String resource) {
        InputStream in = StubServer.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("missing " + resource);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer().start(port);
        System.out.println("stand-in server on " + server.url());
    }
}
